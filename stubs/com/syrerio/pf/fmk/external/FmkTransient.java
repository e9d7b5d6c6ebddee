// Stand-in for the pf framework (com.syrerio.pf.fmk), written from our callers; no part of the product.
package com.syrerio.pf.fmk.external;

import com.syrerio.pf.mcr.external.McrPropertyName;

/** A named object handed between FUs (not a definition property). */
public class FmkTransient {
    private final McrPropertyName name_;
    private final Object value_;

    public FmkTransient(McrPropertyName name, Object value) {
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
