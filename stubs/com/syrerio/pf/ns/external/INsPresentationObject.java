// Stand-in for the pf navigation service (com.syrerio.pf.ns), written from our callers; no part of the product.
package com.syrerio.pf.ns.external;

import com.syrerio.pf.fmk.external.IFmkContext;

public interface INsPresentationObject {
    Object getAttributeValue(IFmkContext context, String attributeName);
    INsResource getResource();
}
