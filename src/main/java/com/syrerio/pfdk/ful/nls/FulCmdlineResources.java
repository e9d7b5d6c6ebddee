package com.syrerio.pfdk.ful.nls;

import java.util.ListResourceBundle;

/**
 * The texts of the command line FU's window.
 */
public class FulCmdlineResources extends ListResourceBundle {

    private static final Object[][] contents = {
        {"Command Output", "Command Output"},
        {"Command Input", "Command Input"},
    };

    protected Object[][] getContents() {
        return contents;
    }
}
