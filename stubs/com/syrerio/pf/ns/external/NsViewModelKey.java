// Stand-in for the pf navigation service (com.syrerio.pf.ns), written from our callers; no part of the product.
package com.syrerio.pf.ns.external;

import com.syrerio.pf.mcr.external.McrID;

/**
 * What a view model was asked for: the resources of a type, or a starting resource and what it
 * reaches by a relationship; either filtered by a selection criteria (or null); and the view
 * model type. The resource type of a resource based one is the starting resource's.
 */
public class NsViewModelKey implements INsViewModelKey {
    private final McrID resourceType_;
    private final INsResource start_;
    private final String relationship_;
    private final INsSelectionCriteria criteria_;
    private final McrID viewModelType_;

    public NsViewModelKey(McrID resourceType, INsResource start, String relationship, INsSelectionCriteria criteria, McrID viewModelType) {
        resourceType_ = resourceType;
        start_ = start;
        relationship_ = relationship;
        criteria_ = criteria;
        viewModelType_ = viewModelType;
    }

    public McrID getResourceTypeID() {
        return resourceType_;
    }

    public INsResource getStartingPointResource() {
        return start_;
    }

    public String getRelationship() {
        return relationship_;
    }

    public INsSelectionCriteria getSelectionCriteria() {
        return criteria_;
    }

    public McrID getViewModelTypeID() {
        return viewModelType_;
    }

    public String toString() {
        return viewModelType_ + "(" + (start_ == null ? "type " + resourceType_ : start_ + " " + relationship_)
                + (criteria_ == null ? "" : " where " + criteria_) + ")";
    }
}
