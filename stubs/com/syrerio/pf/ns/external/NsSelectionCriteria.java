// Stand-in for the pf navigation service (com.syrerio.pf.ns), written from our callers; no part of the product.
package com.syrerio.pf.ns.external;

/** Selects the objects whose attribute has a value: "attribute=value". */
public class NsSelectionCriteria implements INsSelectionCriteria {
    private final String attribute_;
    private final String value_;

    public NsSelectionCriteria(String text) {
        int eq = text.indexOf('=');
        if (eq < 1)
            throw new IllegalArgumentException("a selection criteria is attribute=value: " + text);
        attribute_ = text.substring(0, eq).trim();
        value_ = text.substring(eq + 1).trim();
    }

    public boolean matches(INsPresentationObject po) {
        return value_.equals(String.valueOf(po.getAttributeValue(null, attribute_)));
    }

    public String toString() {
        return attribute_ + "=" + value_;
    }
}
