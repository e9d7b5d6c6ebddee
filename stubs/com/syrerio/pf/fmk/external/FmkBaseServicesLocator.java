// Stand-in for the pf framework (com.syrerio.pf.fmk), written from our callers; no part of the product.
package com.syrerio.pf.fmk.external;

/** Finds the base context of the console (the first one created). */
public class FmkBaseServicesLocator {
    private static IFmkContext broker_;

    public static IFmkContext getServiceBroker() {
        return broker_;
    }

    static void setServiceBroker(IFmkContext broker) {
        if (broker_ == null)
            broker_ = broker;
    }
}
