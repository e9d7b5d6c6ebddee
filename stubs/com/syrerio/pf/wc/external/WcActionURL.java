// Stand-in for the pf web console (com.syrerio.pf.wc), written from our callers; no part of the product.
package com.syrerio.pf.wc.external;

import com.syrerio.pf.wc.WcServletContext;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * A URL back to the page being served that carries the properties as parameters; a request to
 * it has the work area manager call the callback, then show the page again.
 */
public class WcActionURL {
    public static final String ACTION = "pfAction";
    private static int next_;
    private final String id_;
    private final String text_;
    private final IWcActionURLCallback callback_;

    public WcActionURL(IWcServletContext context, WcUIContextAdapter page, Properties properties, IWcActionURLCallback callback) {
        synchronized (WcActionURL.class) {
            id_ = String.valueOf(++next_);
        }
        callback_ = callback;
        StringBuffer url = ((WcServletContext) context).getHttpRequest().getRequestURL().append('?').append(ACTION).append('=').append(id_);
        for (Iterator i = properties.entrySet().iterator(); i.hasNext();) {
            Map.Entry entry = (Map.Entry) i.next();
            url.append('&').append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        text_ = url.toString();
    }

    private static String encode(Object text) {
        try {
            return URLEncoder.encode(String.valueOf(text), "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            throw new IllegalStateException(ex);
        }
    }

    public String getID() {
        return id_;
    }

    public IWcActionURLCallback getCallback() {
        return callback_;
    }

    public String toString() {
        return text_;
    }
}
