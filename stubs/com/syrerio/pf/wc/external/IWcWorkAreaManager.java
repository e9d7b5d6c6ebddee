// Stand-in for the pf web console (com.syrerio.pf.wc), written from our callers; no part of the product.
package com.syrerio.pf.wc.external;

public interface IWcWorkAreaManager {
    void present(WcUIContextAdapter context);
    void close(WcUIContextAdapter context);
}
