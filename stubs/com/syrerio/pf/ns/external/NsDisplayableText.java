// Stand-in for the pf navigation service (com.syrerio.pf.ns), written from our callers; no part of the product.
package com.syrerio.pf.ns.external;

import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkIntlService;
import com.syrerio.pf.mcr.external.McrCatalogEntry;

/** A display text: a key in a catalog (resource bundle), with a default text. */
public class NsDisplayableText {
    private final McrCatalogEntry entry_;

    public NsDisplayableText(String catalog, String key, String defaultText) {
        entry_ = new McrCatalogEntry(catalog, key, defaultText);
    }

    public String getText(IFmkContext context) {
        return ((IFmkIntlService) context.getService(IFmkIntlService.class)).getString(context, entry_);
    }

    public String toString() {
        return entry_.getDefaultText();
    }
}
