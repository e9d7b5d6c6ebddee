// Stand-in for the uil UI library (com.syrerio.pfdk.uil), written from our callers; no part of the product.
package com.syrerio.pfdk.uil.resources.icons;

import java.util.ListResourceBundle;

/** The resource names of the common icons (for UilImageLoader). */
public class UilCommonIconBundle extends ListResourceBundle {
    protected Object[][] getContents() {
        return new Object[][] {{"ICON_TB_COPY_24", "com/syrerio/pfdk/uil/resources/icons/copy_24.gif"}};
    }
}
