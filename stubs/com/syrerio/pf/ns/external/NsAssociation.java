// Stand-in for the pf navigation service (com.syrerio.pf.ns), written from our callers; no part of the product.
package com.syrerio.pf.ns.external;

/**
 * A relationship between two presentation objects, such as Contains; direction 2: endPt1 is
 * the parent, 3: endPt2 is the parent. A Root association names the root (endPt2) of a view.
 */
public class NsAssociation {
    private final INsPresentationObject endPt1_;
    private final INsPresentationObject endPt2_;
    private final String type_;
    private final int direction_;

    public NsAssociation(INsPresentationObject endPt1, INsPresentationObject endPt2, String type, int direction) {
        endPt1_ = endPt1;
        endPt2_ = endPt2;
        type_ = type;
        direction_ = direction;
    }

    public Object getEndPt1() {
        return endPt1_;
    }

    public Object getEndPt2() {
        return endPt2_;
    }

    public String getType() {
        return type_;
    }

    public int getDirection() {
        return direction_;
    }

    public boolean equals(Object other) {
        if (!(other instanceof NsAssociation))
            return false;
        NsAssociation a = (NsAssociation) other;
        return type_.equals(a.type_) && direction_ == a.direction_
                && (endPt1_ == null ? a.endPt1_ == null : endPt1_.equals(a.endPt1_)) && endPt2_.equals(a.endPt2_);
    }

    public int hashCode() {
        return type_.hashCode() * 31 + endPt2_.hashCode();
    }

    public String toString() {
        return endPt1_ + " " + type_ + " " + endPt2_;
    }
}
