// Stand-in for the pf repository of definitions (com.syrerio.pf.mcr), written from our callers; no part of the product.
package com.syrerio.pf.mcr.external;

/** A named, typed property value. */
public class McrProperty {
    private final McrPropertyName name_;
    private final Object value_;

    public McrProperty(McrPropertyName name, Object value) {
        name_ = name;
        value_ = value;
    }

    public McrPropertyName getName() {
        return name_;
    }

    public Object getValue() {
        return value_;
    }

    public String toString() {
        return name_ + "=" + value_;
    }
}
