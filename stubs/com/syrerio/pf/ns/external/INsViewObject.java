// Stand-in for the pf navigation service (com.syrerio.pf.ns), written from our callers; no part of the product.
package com.syrerio.pf.ns.external;

import com.syrerio.pf.common.external.PfDynamicAttribute;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.mcr.external.McrID;

public interface INsViewObject {
    PfDynamicAttribute getAttribute(IFmkContext context, String attributeName);
    String getDisplayName(IFmkContext context);
    INsPresentationObject getPresentationObject();
    INsResource getResource();
    McrID getResourceTypeID();
    boolean hasMoreNavigations();
    void setMoreNavigations(Boolean moreNavigations);
}
