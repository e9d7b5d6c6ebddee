// Stand-in for the pf repository of definitions (com.syrerio.pf.mcr), written from our callers; no part of the product.
package com.syrerio.pf.mcr.external;

/** The name and type (a class name) of a property. */
public class McrPropertyName {
    private final String name_;
    private final String type_;

    public McrPropertyName(String name, String type) {
        name_ = name;
        type_ = type;
    }

    public String getName() {
        return name_;
    }

    public boolean equals(Object other) {
        return other instanceof McrPropertyName && name_.equals(((McrPropertyName) other).name_)
                && type_.equals(((McrPropertyName) other).type_);
    }

    public int hashCode() {
        return name_.hashCode();
    }

    public String toString() {
        return name_ + "(" + type_ + ")";
    }
}
