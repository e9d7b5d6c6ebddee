// Stand-in for the pf Java console (com.syrerio.pf.jc), written from our callers; no part of the product.
package com.syrerio.pf.jc.external;

import com.syrerio.pf.fmk.external.FmkBaseServicesLocator;
import com.syrerio.pf.fmk.external.IFmkContext;

public class JcUserUtils {
    /** The console's base context. */
    public static IFmkContext getBaseContext() {
        return FmkBaseServicesLocator.getServiceBroker();
    }
}
