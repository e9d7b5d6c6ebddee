// Stand-in for the pf shared console layer (com.syrerio.pf.sc), written from our callers; no part of the product.
package com.syrerio.pf.sc.external;

import java.util.ListResourceBundle;

/** The shared console's own messages (AScNavigator.indicateError). */
public class ScResources extends ListResourceBundle {
    protected Object[][] getContents() {
        return new Object[][] {
            {"SC_RESOURCETYPE_NOT_SPECIFIED", "SC0001E The navigator needs a resource type (the ResourceType property)."},
            {"SC_RESOURCE_NOT_SPECIFIED", "SC0002E The navigator needs a resource and a relationship (the Resource and Relationship properties)."},
            {"SC_UNKNOWN_NAVIGATION_TYPE", "SC0003E {0}: the navigation type is neither \"ResourceType Based\" nor \"Resource Based\"."},
            {"SC_INVALID_VIEWER", "SC0004E The viewer of the navigator cannot be loaded."},
            {"SC_VIEWMODEL_NOT_SPECIFIED", "SC0005E The navigator has no view model type."},
        };
    }
}
