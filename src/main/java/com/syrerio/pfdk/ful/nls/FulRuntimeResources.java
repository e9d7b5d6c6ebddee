/*
 * Supplies the four fixed English test messages of the runtime status FU's web console page, an
 * information, warning, error and yes/no decision text, through ListResourceBundle's getContents.
 */
package com.syrerio.pfdk.ful.nls;

import java.util.ListResourceBundle;

/**
 * The messages of the runtime status Feature Unit's test area.
 */
public class FulRuntimeResources extends ListResourceBundle {

    private static final Object[][] contents = {
        {"INFO_MSG", "INFO: This is an information message of the web console runtime page."},
        {"WARNING_MSG", "WARNING: This is a warning message of the web console runtime page."},
        {"ERROR_MSG", "ERROR: This is an error message of the web console runtime page."},
        {"DECISION_MSG", "Do you want to continue?"},
    };

    protected Object[][] getContents() {
        return contents;
    }
}
