// Stand-in for the pf Java console (com.syrerio.pf.jc), written from our callers; no part of the product.
package com.syrerio.pf.jc.external;

public interface IJcWorkAreaManager {
    void present(IJcUIContext context);
    void presentAndWait(IJcUIContext context);
    void close(IJcUIContext context);
}
