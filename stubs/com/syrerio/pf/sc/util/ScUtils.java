// Stand-in for the pf shared console layer (com.syrerio.pf.sc), written from our callers; no part of the product.
package com.syrerio.pf.sc.util;

import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkIntlService;

public class ScUtils {
    /** The key's text in the bundle, through the context's intl service; null if missing. */
    public static String getNLSString(IFmkContext context, String bundleName, String key) {
        return ((IFmkIntlService) context.getService(IFmkIntlService.class)).getString(context, bundleName, key);
    }
}
