// Stand-in for the pf framework (com.syrerio.pf.fmk), written from our callers; no part of the product.
package com.syrerio.pf.fmk.external;

import com.syrerio.pf.mcr.external.McrCatalogEntry;

public interface IFmkIntlService {
    String getString(IFmkContext context, McrCatalogEntry entry);
    String getString(IFmkContext context, String bundleName, String key);
}
