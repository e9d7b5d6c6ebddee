// Stand-in for the pf web console (com.syrerio.pf.wc), written from our callers; no part of the product.
package com.syrerio.pf.wc.external;

public interface IWcActionURLCallback {
    void handle(IWcServletContext context);
}
