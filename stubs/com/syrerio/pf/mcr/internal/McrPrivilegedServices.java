// Stand-in for the pf repository of definitions (com.syrerio.pf.mcr), written from our callers; no part of the product.
package com.syrerio.pf.mcr.internal;

import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.mcr.external.McrConnectException;
import com.syrerio.pf.mcr.external.McrResourceType;
import com.syrerio.pf.ns.external.NsNavigationService;

/** The provider definitions are the relationships of the context's navigation service's resource data. */
public class McrPrivilegedServices implements IMcrPrivilegedServices {
    private final IFmkContext context_;

    public McrPrivilegedServices(IFmkContext context) {
        context_ = context;
    }

    public Object getProviderDefinition(McrResourceType type, String relationship) throws McrConnectException {
        NsNavigationService ns = (NsNavigationService) context_.getService(NsNavigationService.class);
        if (ns == null)
            throw new McrConnectException("no navigation service");
        return ns.getProviderDefinition(type, relationship);
    }
}
