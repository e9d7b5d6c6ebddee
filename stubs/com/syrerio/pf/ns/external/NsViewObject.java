// Stand-in for the pf navigation service (com.syrerio.pf.ns), written from our callers; no part of the product.
package com.syrerio.pf.ns.external;

import com.syrerio.pf.common.external.PfDynamicAttribute;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.mcr.external.McrID;

/** A presentation object as a view model holds it; equal when their presentation objects are. */
public class NsViewObject implements INsViewObject {
    private final INsPresentationObject po_;
    private boolean moreNavigations_;

    public NsViewObject(INsPresentationObject po) {
        po_ = po;
    }

    public PfDynamicAttribute getAttribute(IFmkContext context, String attributeName) {
        Object value = po_.getAttributeValue(context, attributeName);
        return value == null ? null : new PfDynamicAttribute(value);
    }

    public String getDisplayName(IFmkContext context) {
        return ((NsPresentationObject) po_).getDisplayName(context);
    }

    public INsPresentationObject getPresentationObject() {
        return po_;
    }

    public INsResource getResource() {
        return po_.getResource();
    }

    public McrID getResourceTypeID() {
        return po_.getResource().getResourceTypeID();
    }

    public boolean hasMoreNavigations() {
        return moreNavigations_;
    }

    public void setMoreNavigations(Boolean moreNavigations) {
        moreNavigations_ = moreNavigations.booleanValue();
    }

    public boolean equals(Object other) {
        return other instanceof NsViewObject && po_.equals(((NsViewObject) other).po_);
    }

    public int hashCode() {
        return po_.hashCode();
    }

    public String toString() {
        return String.valueOf(po_);
    }
}
