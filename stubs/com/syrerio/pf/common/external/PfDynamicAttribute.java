// Stand-in for the pf framework (com.syrerio.pf.common.external), written from our callers; no part of the product.
package com.syrerio.pf.common.external;

/** An attribute value of a view object. */
public class PfDynamicAttribute {
    private final Object value_;

    public PfDynamicAttribute(Object value) {
        value_ = value;
    }

    public Object getValue() {
        return value_;
    }
}
