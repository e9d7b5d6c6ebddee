// Stand-in for the pf web console (com.syrerio.pf.wc), written from our callers; no part of the product.
package com.syrerio.pf.wc.external;

/** The request being served: its parameters and the web server it came to. */
public interface IWcServletContext {
    String getParameter(String name);
    String getWebServerURL();
}
