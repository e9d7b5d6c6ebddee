// Stand-in for the pf repository of definitions (com.syrerio.pf.mcr), written from our callers; no part of the product.
package com.syrerio.pf.mcr.external;

/** A definition of the repository. */
public class McrComponent {
    private final McrID id_;
    private final McrDisplayInfo displayInfo_;

    public McrComponent(McrID id, McrDisplayInfo displayInfo) {
        id_ = id;
        displayInfo_ = displayInfo;
    }

    public McrID getID() {
        return id_;
    }

    public McrDisplayInfo getDisplayInfo() {
        return displayInfo_;
    }

    public String toString() {
        return String.valueOf(id_);
    }
}
