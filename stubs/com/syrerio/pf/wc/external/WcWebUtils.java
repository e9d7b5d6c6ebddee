// Stand-in for the pf web console (com.syrerio.pf.wc), written from our callers; no part of the product.
package com.syrerio.pf.wc.external;

import java.net.MalformedURLException;
import java.net.URL;

public class WcWebUtils {

    /** The URL made absolute against the web server's URL; an absolute one (or one that is no URL) as it is. */
    public static String convertToURL(IWcServletContext context, String url) {
        if (url == null)
            return null;
        try {
            return new URL(new URL(context.getWebServerURL() + "/"), url).toExternalForm();
        } catch (MalformedURLException ex) {
            return url;
        }
    }
}
