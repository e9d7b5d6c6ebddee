// Stand-in for the pf web console (com.syrerio.pf.wc), written from our callers; no part of the product.
package com.syrerio.pf.wc;

import com.syrerio.pf.wc.external.IWcServletContext;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/** A request of the web console being served, with its response and the browser's session. */
public class WcServletContext implements IWcServletContext {
    private final HttpServletRequest request_;
    private final HttpServletResponse response_;
    private final HttpSession session_;

    public WcServletContext(HttpServletRequest request, HttpServletResponse response) {
        request_ = request;
        response_ = response;
        session_ = request.getSession(true);
    }

    public String getParameter(String name) {
        return request_.getParameter(name);
    }

    public HttpServletRequest getHttpRequest() {
        return request_;
    }

    public HttpServletResponse getHttpResponse() {
        return response_;
    }

    public HttpSession getSession() {
        return session_;
    }

    public String getWebServerURL() {
        return request_.getScheme() + "://" + request_.getServerName() + ":" + request_.getServerPort();
    }

    public String getServletURL() {
        return getWebServerURL() + request_.getContextPath() + request_.getServletPath();
    }

    /** True while the session has not been invalidated. */
    public boolean isValid() {
        try {
            session_.getLastAccessedTime();
            return true;
        } catch (IllegalStateException ex) {
            return false;
        }
    }
}
