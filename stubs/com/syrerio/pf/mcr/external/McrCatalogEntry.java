// Stand-in for the pf repository of definitions (com.syrerio.pf.mcr), written from our callers; no part of the product.
package com.syrerio.pf.mcr.external;

/** A translatable text: a key in a catalog (resource bundle), with a default text. */
public class McrCatalogEntry {
    private final String catalog_;
    private final String key_;
    private final String defaultText_;

    public McrCatalogEntry(String catalog, String key, String defaultText) {
        catalog_ = catalog;
        key_ = key;
        defaultText_ = defaultText;
    }

    public String getCatalog() {
        return catalog_;
    }

    public String getKey() {
        return key_;
    }

    public String getDefaultText() {
        return defaultText_;
    }

    public String toString() {
        return defaultText_;
    }
}
