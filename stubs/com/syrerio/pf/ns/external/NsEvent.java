// Stand-in for the pf navigation service (com.syrerio.pf.ns), written from our callers; no part of the product.
package com.syrerio.pf.ns.external;

import java.util.Set;

/**
 * A change of a view model's contents: an object added to it, removed from it, or changed (its
 * attributes or its parents). The associations are those of the view that end at the object
 * (endPt2, direction 2): its parents after the change.
 */
public class NsEvent implements INsEventConstants {
    private final int type_;
    private final INsPresentationObject po_;
    private final Set associations_;

    public NsEvent(int type, INsPresentationObject po, Set associations) {
        type_ = type;
        po_ = po;
        associations_ = associations;
    }

    public int getType() {
        return type_;
    }

    public INsPresentationObject getPresentationObject() {
        return po_;
    }

    public Set getAssociations() {
        return associations_;
    }

    public String toString() {
        return (type_ == OBJECT_ADDED ? "added " : type_ == OBJECT_REMOVED ? "removed " : "changed ") + po_;
    }
}
