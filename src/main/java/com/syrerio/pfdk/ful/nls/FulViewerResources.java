/*
 * Supplies the English texts for tree and explorer viewer menus, titles and column names as a
 * ListResourceBundle, looked up by key.
 */
package com.syrerio.pfdk.ful.nls;

import java.util.ListResourceBundle;

/**
 * The texts of the FUL viewers.
 */
public class FulViewerResources extends ListResourceBundle {

    /**
     * Each row pairs a String key with its text; neither may be null.
     */
    private static final Object[][] contents = {
        {"TREE_EXPAND_ALL", "Expand All"},
        {"TREE_COLLAPSE_ALL", "Collapse All"},
        {"TREE_VIEWER_MENU", "Tree"},
        {"SELECTION_TREE_VIEWER_NAME", "Select Objects"},
        {"EXPLORER_VIEWER_NAME", "Explorer"},
        {"EXPLORER_VIEWER_MENU", "Explorer"},
        {"DEFAULT_TABLE_TITLE", "Objects"},
        {"DEFAULT_EXPLORER_TABLE_TITLE", "Details"},
        {"VIEW_OBJECT_DISPLAY_NAME", "Name"},
        {"RESOURCE_TYPE_NAME", "Resource Type"},
        {"DEFAULT_RES_TYPE_NAME", "Unknown"},
    };

    /**
     * Returns the shared array itself, which the base class reads to build its lookup table.
     */
    protected Object[][] getContents() {
        return contents;
    }
}
