/*
 * A Swing tree viewer that shows the view objects of a navigation result in a FulViewerTree and
 * adds a View menu, an Edit menu and a copy toolbar button. createUI has to run first: it caches
 * localized strings, builds the tree and the shared copy action, and then builds the menu and
 * toolbar contributions from them. Menu items, the toolbar button and tree keystrokes all go
 * through uiActionListener_, which switches on the command string. Popup menu items go through
 * actionExecListener_, which runs the chosen action on the selected node's view object. Closing is
 * two steps: notifyClosing sets the destroy flag, then notifyClosed calls performDestroy, which
 * drops references.
 */
package com.syrerio.pfdk.ful.navigation.viewer;

import com.syrerio.pf.common.PfUnitTest;
import com.syrerio.pf.common.external.PfTypeSafeList;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUGUIInitializer;
import com.syrerio.pf.fmk.external.IFmkIntlService;
import com.syrerio.pf.jc.external.IJcUIContext;
import com.syrerio.pf.jc.external.IJcWorkAreaManager;
import com.syrerio.pf.jc.external.JcCloseVetoException;
import com.syrerio.pf.jc.external.JcMenuContribution;
import com.syrerio.pf.jc.external.JcMenuInfo;
import com.syrerio.pf.jc.external.JcMenuItemInfo;
import com.syrerio.pf.jc.external.JcToolbarContribution;
import com.syrerio.pf.jc.external.JcToolbarItemInfo;
import com.syrerio.pf.jc.external.JcViewerUtils;
import com.syrerio.pf.mcr.external.McrComponent;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.ns.external.INsViewObject;
import com.syrerio.pf.sc.external.IScNavigator;
import com.syrerio.pf.sc.external.IScUIActionInfo;
import com.syrerio.pf.sc.external.ScUIActionInfo;
import com.syrerio.pf.sc.external.ScViewerUtils;
import com.syrerio.pfdk.ful.navigation.viewer.util.FulViewerTree;
import com.syrerio.pfdk.ful.navigation.viewer.util.IFulViewerComponentUser;
import com.syrerio.pfdk.ful.navigation.viewmodelmapper.FulTreeViewModel;
import com.syrerio.pfdk.uil.util.UilImageLoader;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
* This is a tree viewer that displays viewObjects resulting from a 
* RequestNavigation (or similar action).  
* It utilizes FulViewerTree, which is an overlay to a JTree. 
*
*/
public class FulDefaultTreeViewer extends AFulViewer
  implements IFulViewerComponentUser
{

    private static final String COPYRIGHT =
        "\n\nLicensed Materials - Property of Acme Vendor\n" +
        "5698-TKS\n" +
        "(C) Copyright Acme Vendor 2000. All rights reserved.\n\n" +
        "US Government Users Restricted Rights - Use, duplication, or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Acme Vendor.\n\n";

    private static final String CLASSNAME = "FulDefaultTreeViewer";
    private static final String CTOR = CLASSNAME + "()";

    private static final String CREATE_UI = "createUI()";
    private static final String PRESENT = "handlePresent(IFmkContext)";

    private static final String PERF_DEST = "performDestroy()";
    /**
     * Shared by the copy action, the Expand All and Collapse All menu items and the tree's
     * keyboard actions, so all of them dispatch on the action command string here. A command that
     * matches none of the three constants is ignored.
     */
    private ActionListener uiActionListener_ =
        new ActionListener()
        {
            public void actionPerformed(ActionEvent actionEvent)
            {
                String command = actionEvent.getActionCommand();
                if (command.equals(EXPAND_ALL_COMMAND))
                {
                    // Works on the inner JTree of viewerTree_, so it only works after createUI has
                    // set that field and before performDestroy clears it.
                    JcViewerUtils.expandAll(getViewerTree().getTree());
                }
                else if (command.equals(COLLAPSE_ALL_COMMAND))
                {
                    JcViewerUtils.collapseAll(getViewerTree().getTree());
                }

                else if (command.equals(COPY_COMMAND))
                {
                    // Collects the view object of every selected node, not just the lead
                    // selection, and hands the list to the clipboard helper together with this
                    // viewer's context.
                    ScViewerUtils.copyToClipboard(getContext(),
                        JcViewerUtils.getSelectedViewObjectList(getViewerTree().getTree()));
                }
            }
        };

    private static final String NOTIF_SEL = "notifySelection()";
    private static final String SHOW_POPUP = "notifyShowPopupMenu()";

    // Utilities...
    private JcViewerUtils viewerUtils_ = new JcViewerUtils();

    // Launch Default Action on Selection.
    private boolean isLaunchDefaultActionEnabled_ = true;

    // Sc Actions...
    private IScUIActionInfo copyAction_ = null;

    // Menu...
    private JcMenuContribution menuContrib_ = null;
    private JcMenuItemInfo expandItem_ = null;
    private JcMenuItemInfo collapseItem_ = null;
    private JcMenuItemInfo copyItem_ = null;

    // Toolbar...
    private JcToolbarContribution toolbarContrib_ = null;
    private JcToolbarItemInfo copyButton_ = null;

    // Localization...
    private IFmkIntlService intlService_ = null;

    // NLS Bundle Names
    private static final String NLS_BUNDLE = "com.syrerio.pfdk.ful.nls.FulViewerResources";
    private static final String MESSAGE_BUNDLE = "com.syrerio.pfdk.ful.nls.FulMessageResources";
    private static final String COMMON_RES_BUNDLE = "com.syrerio.pfdk.uil.resources.UilCommonResources";
    private static final String COMMON_ICON_BUNDLE = "com.syrerio.pfdk.uil.resources.icons.UilCommonIconBundle";

    // String identifiers...
    private final String COPY_COMMAND = "COPY_MENU";
    private final String EXPAND_ALL_COMMAND = "TREE_EXPAND_ALL";
    private final String COLLAPSE_ALL_COMMAND = "TREE_COLLAPSE_ALL";
    private final String OK_COMMAND = "BUTTON_OK";
    private final String CANCEL_COMMAND = "BUTTON_CANCEL";

    // Cached strings...
    private String NLS_EDIT_MENU = null;
    private String NLS_VIEW_MENU = null;
    private String NLS_COPY = null;
    private String NLS_EXPAND_ALL = null;
    private String NLS_COLLAPSE_ALL = null;
    private String NLS_OK = null;
    private String NLS_CANCEL = null;
    private String NLS_COPY_ICON = null;

    // Note: FulViewerTree replaces JTree, but it is composed of a JTree.
    // Any old JTree operations are likely still valid on the composed JTree.
    private FulViewerTree viewerTree_ = null;

    private JTree tree_ = JcViewerUtils.createViewerTree();

    private IFmkFUGUIInitializer guiInit_ = null;

    private FulTreeViewModel viewModel_ = null;
    private IScNavigator navigator_ = null;

    private boolean doCleanupOnNotifyClosed_ = false;
    private boolean isPresented_ = false;
    private boolean isContextMenuEnabled_ = true;

    /**
     * Passed to showPopupMenu, so every event source must be a JcMenuItemInfo, because of the cast
     * below. If the item has no MCR action or the action has no ID, an error is shown on the tree
     * with message key "FWP1810" from MESSAGE_BUNDLE. Otherwise the action ID is run against the
     * selected node's view object.
     */
    private ActionListener actionExecListener_ = new ActionListener()
    {
        private static final String ACT_PERF = "actionPerformed()";

        public void actionPerformed(ActionEvent event)
        {
            McrComponent action = ((JcMenuItemInfo) event.getSource()).getMcrAction();

            McrID actionID = (action == null) ? null : action.getID();

            if (actionID != null)
            {
                // The target is the tree's current selection, not the point where the popup
                // opened. Its last path component is taken as the node.
                TreePath selPath =
                    viewerTree_.getSelection();
                DefaultMutableTreeNode selNode =
                    (DefaultMutableTreeNode) selPath.getLastPathComponent();
                if (selNode != null)
                {
                    INsViewObject vob =
                        (INsViewObject) selNode.getUserObject();
                    // The final false argument is passed the same way as in notifySelection's
                    // default-action request.
                    if (vob != null)
                        viewerUtils_.requestActionExec(actionID, getContext(), vob, getNavigator(), false);
                }

            }
            else
            {
                JcViewerUtils.indicateError(MESSAGE_BUNDLE, viewerTree_, ACT_PERF, "FWP1810", null, null);
            }
        }
    };

    protected void createUI()
    {
        final String mName = CREATE_UI;
        // The log flags are computed once per call. The entry is written only when level 16512 is
        // loggable, and the exit only when 16640 is loggable, so a trace can hold one without the
        // other.
        final boolean log = FulViewerLogger.TraceLog.isLogging();
        final boolean trace = log && (PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16512L));
        final boolean path = log && (PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16640L));

        if (trace)
        {
            FulViewerLogger.TraceLog.entry(16512L, this, mName);
        }

        IFmkContext context = getContext();
        // The intl service is stored in a field, but the strings below are fetched now and cached.
        // Changing the locale later does not relabel the menus.
        intlService_ = (IFmkIntlService) context.getService(IFmkIntlService.class);

        NLS_EDIT_MENU = intlService_.getString(context, COMMON_RES_BUNDLE, "EDIT_MENU");
        NLS_VIEW_MENU = intlService_.getString(context, COMMON_RES_BUNDLE, "VIEW_MENU");
        NLS_COPY = intlService_.getString(context, COMMON_RES_BUNDLE, COPY_COMMAND);
        NLS_EXPAND_ALL = intlService_.getString(context, NLS_BUNDLE, EXPAND_ALL_COMMAND);
        NLS_COLLAPSE_ALL = intlService_.getString(context, NLS_BUNDLE, COLLAPSE_ALL_COMMAND);
        NLS_OK = intlService_.getString(context, COMMON_RES_BUNDLE, OK_COMMAND);
        NLS_CANCEL = intlService_.getString(context, COMMON_RES_BUNDLE, CANCEL_COMMAND);
        NLS_COPY_ICON = intlService_.getString(context, COMMON_ICON_BUNDLE, "ICON_TB_COPY_24");

        // Built from the context and the navigation result, with this viewer passed as the
        // IFulViewerComponentUser, and with the title turned off.
        viewerTree_ = new FulViewerTree(getContext(), getNavResult(), this);
        viewerTree_.setTitleEnabled(false);

        // The label and the icon-path entry both come from the cached strings above. The action
        // stays disabled until something is selected or a popup is shown.
        copyAction_ = new ScUIActionInfo(NLS_COPY, UilImageLoader.getImageIcon(NLS_COPY_ICON), COPY_COMMAND,
            uiActionListener_);
        copyAction_.setEnabled(false);

        // Keyboard actions on the tree go through the same dispatcher as the menus, so the same
        // command strings apply.
        viewerTree_.setKeyboardActionListener(uiActionListener_);

        // Both builders are lazy and cache their result. Calling them here, after copyAction_
        // exists, makes the Copy menu item and the toolbar button wrap the real action instead of
        // null.
        menuContrib_ = getMenuContribution();
        toolbarContrib_ = getToolbarContribution();

        if (path)
        {
            FulViewerLogger.TraceLog.exit(16640L, this, mName);
        }
    }

    /**
     * Returns the scroll pane that wraps the tree, which is why isSelfScrolling returns true. It
     * fails if createUI has not run.
     */
    public JComponent getJComponent()
    {
        return viewerTree_.getScroller();
    }

    /**
     * Built once: a View menu with Expand All and Collapse All, then an Edit menu with Copy
     * wrapping copyAction_. Later calls return the same contribution object.
     */
    public JcMenuContribution getMenuContribution()
    {
        if (menuContrib_ == null)
        {
            menuContrib_ = new JcMenuContribution();
            JcMenuInfo viewMenuInfo = new JcMenuInfo(NLS_VIEW_MENU);
            ScUIActionInfo expandAllInfo =
                new ScUIActionInfo(NLS_EXPAND_ALL, EXPAND_ALL_COMMAND, uiActionListener_);
            expandItem_ = new JcMenuItemInfo(expandAllInfo);
            viewMenuInfo.add(expandItem_);
            ScUIActionInfo collapseAllInfo =
                new ScUIActionInfo(NLS_COLLAPSE_ALL, COLLAPSE_ALL_COMMAND, uiActionListener_);
            collapseItem_ = new JcMenuItemInfo(collapseAllInfo);
            viewMenuInfo.add(collapseItem_);

            menuContrib_.add(viewMenuInfo);

            JcMenuInfo editMenuInfo = new JcMenuInfo(NLS_EDIT_MENU);
            copyItem_ = new JcMenuItemInfo(copyAction_);
            editMenuInfo.add(copyItem_);

            menuContrib_.add(editMenuInfo);
        }
        return menuContrib_;

    }

    /**
     * Built once and holding a single button that shares copyAction_, so its enabled state follows
     * selection the same way the Copy menu item does.
     */
    public JcToolbarContribution getToolbarContribution()
    {
        if (toolbarContrib_ == null)
        {
            toolbarContrib_ = new JcToolbarContribution();
            copyButton_ = new JcToolbarItemInfo(copyAction_);
            toolbarContrib_.add(copyButton_);
        }
        return toolbarContrib_;
    }

    /**
     * This viewer acts as its own UI context.
     */
    protected IJcUIContext getUIContext()
    {
        return this;
    }

    /**
     * Returns the viewerTree_.
     * @return FulViewerTree
     */
    protected FulViewerTree getViewerTree()
    {
        return viewerTree_;
    }

    /**
     * Obtains and presents the viewer's work area.
     * @param context The external execution context.
     */
    protected void handlePresent(IFmkContext context)
    {
        final String mName = PRESENT;
        final boolean log = FulViewerLogger.TraceLog.isLogging();
        final boolean trace = log && (PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16512L));

        if (trace)
        {
            FulViewerLogger.TraceLog.entry(16512L, this, mName, context);
        }

        ((IJcWorkAreaManager) context.getService(IJcWorkAreaManager.class)).present(this);

        if (log && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16640L))
        {
            FulViewerLogger.TraceLog.exit(16640L, this, mName);
        }

    }

    public boolean isContextMenuEnabled()
    {
        // This calls the subpart viewer object's
        // isContextMenuEnabled... 
        return viewerTree_.isContextMenuEnabled();
    }

    public boolean isLaunchDefaultActionEnabled()
    {
        return isLaunchDefaultActionEnabled_;
    }

    /**
     * True because getJComponent already returns the tree inside its own scroll pane.
     */
    public boolean isSelfScrolling()
    {
        return true;
    }

    /**
     * Notifies this object that it has been activated.
     */
    public void notifyActivation(Object context)
    {
    }

    /**
     * Tears down only when the destroy flag is set, which notifyClosing does. A close notice
     * without a prior notifyClosing leaves the viewer intact.
     */
    public void notifyClosed()
    {
        if (isDestroyEnabled() == true)
        {
            performDestroy();
        }
    }

    /**
     * The flag is set before the view model is closed, so the following notifyClosed goes on to
     * performDestroy.
     */
    public void notifyClosing() throws JcCloseVetoException
    {
        super.setDestroyEnabled(true);
        super.closeViewModel();
    }

    /**
     * Handles only TreePath selections; any other object just gets a debug message. Any TreePath
     * enables Copy, even for a folder node. The default action runs only for a leaf whose path is
     * still selected. For example, clicking a folder enables Copy but runs nothing, while clicking
     * a leaf with a view object also requests its default action.
     */
    public void notifySelection(Object selectedObject)
    {
        final String mName = NOTIF_SEL;

        final boolean log = FulViewerLogger.TraceLog.isLogging();
        final boolean debug = log && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 17408L);
        final boolean trace = log && (PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16512L));
        if (trace)
        {
            FulViewerLogger.TraceLog.entry(16512L, this, mName, selectedObject);
        }
        if (selectedObject instanceof TreePath)
        {
            copyAction_.setEnabled(true);
            TreePath selPath = (TreePath) selectedObject;
            DefaultMutableTreeNode selNode =
                (DefaultMutableTreeNode) selPath.getLastPathComponent();
            if (selNode != null)
            {
                // The isPathSelected check skips events for a path that is no longer selected, so
                // only a leaf that is still selected triggers the default action.
                if (selNode.isLeaf() && viewerTree_.getTree().isPathSelected(selPath))
                {
                    INsViewObject vob = (INsViewObject) selNode.getUserObject();
                    if (vob != null)
                    {
                        // The default action is requested through the helper with this viewer's
                        // context and navigator, and the view object is the node's user object.
                        viewerUtils_.requestDefaultActionExec(getContext(), vob, getNavigator(), false);
                    }
                    else
                    {
                        PfUnitTest.debug("notifySelection()View Object is null.");
                        if (debug)
                        {
                            FulViewerLogger.TraceLog.text(17408L, this, mName, "View Object is null!");
                        }
                    }
                }
            }
            else
            {
                PfUnitTest.debug("notifySelection()Node is null.");
                if (debug)
                {
                    FulViewerLogger.TraceLog.text(17408L, this, mName, "TreeNode is null!");
                }
            }
        }
        else
        {
            PfUnitTest.debug("notifySelection()Selection is not a TreePath. It is: " + selectedObject);
            if (debug)
            {
                FulViewerLogger.TraceLog.text(17408L, this, mName, "Selection is not a TreePath. It is: {0}", selectedObject);
            }
        }
        if (log && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16640L))
        {
            FulViewerLogger.TraceLog.exit(16640L, this, mName);
        }
    }

    /**
     * The popup appears only when the tree reports its context menu enabled; otherwise the call
     * only logs. Copy is enabled first so the popup's clipboard entry is usable. Item clicks in
     * the popup go to actionExecListener_.
     */
    public void notifyShowPopupMenu(PfTypeSafeList list, Component c, Point p)
    {
        final String mName = SHOW_POPUP;
        final boolean log = FulViewerLogger.TraceLog.isLogging();
        final boolean debug = log && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 17408L);
        final boolean trace = log && (PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16512L));
        if (trace)
        {
            FulViewerLogger.TraceLog.entry(16512L, this, mName, list, p);
        }
        boolean isContextEnabled = viewerTree_.isContextMenuEnabled();
        if (debug)
        {
            FulViewerLogger.TraceLog.text(17408L, this, mName, "Context Menu Enabled = {0}", new Boolean(isContextEnabled));
        }
        if (isContextEnabled)
        {
            // Clipboard will need selections...
            copyAction_.setEnabled(true);
            super.showPopupMenu(list, c, p, actionExecListener_);
        }
        if (log && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16640L))
        {
            FulViewerLogger.TraceLog.exit(16640L, this, mName);
        }
    }

    /**
     * The superclass teardown runs first. The local references are dropped only when the destroy
     * flag is set. After that, getJComponent, the context-menu accessors and the tree actions must
     * not be called, because they dereference viewerTree_.
     */
    protected void performDestroy()
    {
        final String mName = PERF_DEST;
        final boolean log = FulViewerLogger.TraceLog.isLogging();
        final boolean trace = log && (PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16512L));
        if (trace)
        {
            FulViewerLogger.TraceLog.entry(16512L, this, mName);
        }
        super.performDestroy();
        if (super.isDestroyEnabled())
        {
            viewerTree_ = null;
            menuContrib_ = null;
            viewerUtils_ = null;
        }
        if (log && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16640L))
        {
            FulViewerLogger.TraceLog.exit(16640L, this, mName);
        }
    }

    /**
     * Delegates to the tree, so createUI must already have run.
     */
    public void setContextMenuEnabled(boolean isContextMenuEnabled)
    {
        viewerTree_.setContextMenuEnabled(isContextMenuEnabled);
    }

    /**
     * Only stores the flag that isLaunchDefaultActionEnabled returns.
     */
    public void setLaunchDefaultActionEnabled(boolean launchDefAction)
    {
        isLaunchDefaultActionEnabled_ = launchDefAction;
    }

}
