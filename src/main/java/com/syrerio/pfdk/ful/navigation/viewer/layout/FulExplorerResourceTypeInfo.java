package com.syrerio.pfdk.ful.navigation.viewer.layout;

import com.syrerio.pf.common.external.PfTypeSafeList;
import com.syrerio.pf.mcr.external.McrID;

import java.util.Arrays;

/**
 * Describes a detail pane of the explorer for the selected tree nodes of a resource type:
 * the pane's number (0 or 1) and title, the resource types of the children it shows and
 * its columns (a PfTypeSafeList of FulTableColumnInfo, null for the default ones).
 * Elements of the ResourceTypeInfoList transient.
 */
public class FulExplorerResourceTypeInfo
{
    private static final String CLASSNAME = "FulExplorerResourceTypeInfo";

    private McrID treeResTypeID_ = null;
    private int detailPaneNumber_ = 0;
    private String detailPaneTitle_ = null;
    private McrID[] detailResTypeIDs_ = null;
    private PfTypeSafeList detailColumnInfoList_ = null;

    /**
     * @param treeResTypeID the resource type of the selected tree node
     * @param detailPaneNumber the detail pane (0 or 1)
     * @param detailPaneTitle the pane's title (null for the default)
     * @param detailResTypeIDs the resource types of the children shown in the pane
     * @param detailColumnInfoList the pane's FulTableColumnInfos (null for the default)
     */
    public FulExplorerResourceTypeInfo(McrID treeResTypeID, int detailPaneNumber, String detailPaneTitle,
                                       McrID[] detailResTypeIDs, PfTypeSafeList detailColumnInfoList)
    {
        treeResTypeID_ = treeResTypeID;
        detailPaneNumber_ = detailPaneNumber;
        detailPaneTitle_ = detailPaneTitle;
        detailResTypeIDs_ = detailResTypeIDs;
        detailColumnInfoList_ = detailColumnInfoList;
    }

    public McrID getTreeResourceTypeID()            { return treeResTypeID_;        }
    public int getDetailPaneNumber()                { return detailPaneNumber_;     }
    public String getDetailPaneTitle()              { return detailPaneTitle_;      }
    public McrID[] getDetailResourceTypeIDs()       { return detailResTypeIDs_;     }
    public PfTypeSafeList getDetailColumnInfoList() { return detailColumnInfoList_; }

    public String toString()
    {
        return CLASSNAME + "[" + treeResTypeID_ + ", pane " + detailPaneNumber_ + ", " + detailPaneTitle_ + ", "
            + ((detailResTypeIDs_ == null) ? null : Arrays.asList(detailResTypeIDs_)) + ", " + detailColumnInfoList_ + "]";
    }
}
