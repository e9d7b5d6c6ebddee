// Stand-in for the pf navigation service (com.syrerio.pf.ns), written from our callers; no part of the product.
package com.syrerio.pf.ns.external;

import com.syrerio.pf.fmk.external.IFmkContext;

import java.util.Collections;
import java.util.Map;

/** A resource as the navigation service presents it: its attributes and its display name. */
public class NsPresentationObject implements INsPresentationObject {
    private final INsResource resource_;
    private final Map attributes_;
    private NsDisplayableText displayName_;

    /** attributes: a Map of attribute name to value, or null for none. */
    public NsPresentationObject(INsResource resource, Object attributes) {
        resource_ = resource;
        attributes_ = attributes == null ? Collections.EMPTY_MAP : (Map) attributes;
    }

    public Object getAttributeValue(IFmkContext context, String attributeName) {
        return attributes_.get(attributeName);
    }

    public Map getAttributes() {
        return attributes_;
    }

    public INsResource getResource() {
        return resource_;
    }

    public void setDisplayNameAttributeValue(IFmkContext context, NsDisplayableText displayName) {
        displayName_ = displayName;
    }

    public String getDisplayName(IFmkContext context) {
        return displayName_ == null ? String.valueOf(resource_) : displayName_.getText(context);
    }

    /** The same resource's objects are equal. */
    public boolean equals(Object other) {
        return other instanceof NsPresentationObject && resource_.equals(((NsPresentationObject) other).resource_);
    }

    public int hashCode() {
        return resource_.hashCode();
    }

    public String toString() {
        return displayName_ == null ? String.valueOf(resource_) : displayName_.toString();
    }
}
