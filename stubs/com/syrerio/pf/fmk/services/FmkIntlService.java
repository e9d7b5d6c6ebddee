// Stand-in for the pf framework (com.syrerio.pf.fmk), written from our callers; no part of the product.
package com.syrerio.pf.fmk.services;

import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkIntlService;
import com.syrerio.pf.mcr.external.McrCatalogEntry;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** Reads texts from resource bundles; a missing bundle or key gives null. */
public class FmkIntlService implements IFmkIntlService {

    public static String getString(String bundleName, String key) {
        try {
            return ResourceBundle.getBundle(bundleName).getString(key);
        } catch (MissingResourceException ex) {
            return null;
        }
    }

    public String getString(IFmkContext context, String bundleName, String key) {
        return getString(bundleName, key);
    }

    /** The entry's text from its catalog, else its default text. */
    public String getString(IFmkContext context, McrCatalogEntry entry) {
        String text = entry.getCatalog() == null ? null : getString(entry.getCatalog(), entry.getKey());
        return text == null ? entry.getDefaultText() : text;
    }
}
