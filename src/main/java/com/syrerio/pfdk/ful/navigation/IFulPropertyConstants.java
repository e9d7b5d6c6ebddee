/*
 * Names the input properties that configure FUL navigation views and records the Java type each
 * value is expected to have. It covers the detail pane count, titles and layout, the resource type
 * and column info lists, the column flags, and the relationship to navigate. Most *_PROP_NAME
 * constants pair with a *_PROP_TYPE holding the fully qualified class of the value. The two
 * column-flag names and RemoveEmptyColumns have no type constant here. IScPropertyConstants is
 * extended, so its constants are reachable through this interface too.
 */
package com.syrerio.pfdk.ful.navigation;

import com.syrerio.pf.sc.external.IScPropertyConstants;

public interface IFulPropertyConstants
    extends IScPropertyConstants
{
    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n5698-TKS\n(C) " +
                                           "Copyright Example Corp. 2000. All rights reserved.\n\n" +
                                           "US Government Users Restricted Rights - Use, duplication, or\n" +
                                           "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    public static final String CLASSNAME = "IFulPropertyConstants";

    //static constants for the detail pane layout names
    public static final String HORIZONTAL_LAYOUT = "Horizontal Layout";
    /**
     * Display names for the two detail pane layouts.
     */
    public static final String VERTICAL_LAYOUT = "Vertical Layout";

    //static constants that define input map, output map property names, etc.
    public static final String MAX_DETAIL_PANES_INPUT_PROP_NAME = "MaxNumberOfDetailPanes";
    /**
     * The maximum number of detail panes is passed as a Long, not as an int.
     */
    public static final String MAX_DETAIL_PANES_INPUT_PROP_TYPE = "java.lang.Long";
    public static final String DEFAULT_TITLE_FOR_DETAIL_PANE_1_INPUT_PROP_NAME = "DefaultTitleForDetailPane1";
    public static final String DEFAULT_TITLE_FOR_DETAIL_PANE_1_INPUT_PROP_TYPE = "java.lang.String";
    public static final String DEFAULT_TITLE_FOR_DETAIL_PANE_2_INPUT_PROP_NAME = "DefaultTitleForDetailPane2";
    public static final String DEFAULT_TITLE_FOR_DETAIL_PANE_2_INPUT_PROP_TYPE = "java.lang.String";
    public static final String MULTIPLE_DETAIL_PANE_LAYOUT_INPUT_PROP_NAME = "IsHorizontalDetailPaneLayout";
    public static final String MULTIPLE_DETAIL_PANE_LAYOUT_INPUT_PROP_TYPE = "java.lang.Boolean";

    public static final String RES_TYPE_INFO_LIST_INPUT_PROP_NAME = "ResourceTypeInfoList";
    /**
     * Both the resource type info list and the column info list are passed as PfTypeSafeList.
     */
    public static final String RES_TYPE_INFO_LIST_INPUT_PROP_TYPE = "com.syrerio.pf.common.external.PfTypeSafeList";
    public static final String COLUMN_INFO_LIST_INPUT_PROP_NAME = "TableColumnInfoList";
    public static final String COLUMN_INFO_LIST_INPUT_PROP_TYPE = "com.syrerio.pf.common.external.PfTypeSafeList";
    public static final String ENABLE_VIEW_OBJECT_COLUMN_INPUT_PROP_NAME = "EnableViewObjectColumn";
    public static final String ENABLE_RESOURCE_TYPE_COLUMN_INPUT_PROP_NAME = "EnableResourceTypeColumn";
    public static final String REMOVE_EMPTY_COLUMNS_INPUT_PROP_NAME = "RemoveEmptyColumns";

    //static constants for navigation actions that involve an explicit relationship that can be traversed
    public static final String DEF_RELATIONSHIP_TO_NAVIGATE_INPUT_PROP_NAME = "DefaultRelationshipToNavigate";
    public static final String DEF_RELATIONSHIP_TO_NAVIGATE_INPUT_PROP_TYPE = "java.lang.String";
    public static final String RELATIONSHIP_TO_NAVIGATE_INPUT_PROP_NAME = "RelationshipToNavigate";
    public static final String RELATIONSHIP_TO_NAVIGATE_INPUT_PROP_TYPE = "java.lang.String";
}
