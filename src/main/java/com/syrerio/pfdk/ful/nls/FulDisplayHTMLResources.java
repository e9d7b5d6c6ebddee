package com.syrerio.pfdk.ful.nls;

import java.util.ListResourceBundle;

/**
 * The texts of the display-HTML Feature Unit.
 */
public class FulDisplayHTMLResources extends ListResourceBundle {

    private static final Object[][] contents = {
        {"BROWSER", "Browser"},
    };

    protected Object[][] getContents() {
        return contents;
    }
}
