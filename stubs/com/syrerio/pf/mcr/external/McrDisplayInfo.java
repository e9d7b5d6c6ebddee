// Stand-in for the pf repository of definitions (com.syrerio.pf.mcr), written from our callers; no part of the product.
package com.syrerio.pf.mcr.external;

public class McrDisplayInfo {
    private final McrCatalogEntry displayName_;

    public McrDisplayInfo(McrCatalogEntry displayName) {
        displayName_ = displayName;
    }

    public McrCatalogEntry getDisplayNameEntry() {
        return displayName_;
    }
}
