// Stand-in for the uil UI library (com.syrerio.pfdk.uil), written from our callers; no part of the product.
package com.syrerio.pfdk.uil.resources;

import java.util.ListResourceBundle;

/** The texts of the common menus and buttons. */
public class UilCommonResources extends ListResourceBundle {
    protected Object[][] getContents() {
        return new Object[][] {
            {"EDIT_MENU", "Edit"}, {"VIEW_MENU", "View"}, {"COPY_MENU", "Copy"}, {"SELECT_ALL_MENU", "Select All"},
            {"SELECT_NONE_MENU", "Select None"}, {"BUTTON_OK", "OK"}, {"BUTTON_CANCEL", "Cancel"},
        };
    }
}
