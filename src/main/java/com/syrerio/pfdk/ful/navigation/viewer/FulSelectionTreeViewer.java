/*
 * Shows a tree of navigation results in a work area so the user can pick view objects, and sends
 * the chosen selection to registered listeners. The selection is sent when OK closes the viewer,
 * or on every tree selection change when dynamic selection is on. createUI loads the localized
 * labels, builds the FulViewerTree and the shared copy action, then builds and caches the button,
 * menu and toolbar contributions. All of these route their commands to one shared action listener.
 * The tree reports selection changes through notifySelection, which enables Copy and keeps the OK
 * button in step with whether anything is selected. Shutdown runs through close, or through the
 * notifyClosing and notifyClosed pair, which make the viewer destroyable, close the view model and
 * drop its UI references.
 */
package com.syrerio.pfdk.ful.navigation.viewer;

import com.syrerio.pf.common.PfUnitTest;
import com.syrerio.pf.common.external.PfTypeSafeList;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkIntlService;
import com.syrerio.pf.jc.external.IJcUIContext;
import com.syrerio.pf.jc.external.IJcWorkAreaManager;
import com.syrerio.pf.jc.external.JcButtonContribution;
import com.syrerio.pf.jc.external.JcButtonInfo;
import com.syrerio.pf.jc.external.JcCloseVetoException;
import com.syrerio.pf.jc.external.JcMenuContribution;
import com.syrerio.pf.jc.external.JcMenuInfo;
import com.syrerio.pf.jc.external.JcMenuItemInfo;
import com.syrerio.pf.jc.external.JcToolbarContribution;
import com.syrerio.pf.jc.external.JcToolbarItemInfo;
import com.syrerio.pf.jc.external.JcViewerUtils;
import com.syrerio.pf.mcr.external.McrComponent;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.sc.external.IScSelectionListener;
import com.syrerio.pf.sc.external.IScSelectionSource;
import com.syrerio.pf.sc.external.IScUIActionInfo;
import com.syrerio.pf.sc.external.ScUIActionInfo;
import com.syrerio.pf.sc.external.ScViewerUtils;
import com.syrerio.pfdk.ful.navigation.viewer.util.FulViewerTree;
import com.syrerio.pfdk.ful.navigation.viewer.util.IFulViewerComponentUser;
import com.syrerio.pfdk.uil.util.UilImageLoader;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.tree.TreePath;

/**
 * Serves as a selection source, handing listener registration to the tree, and as the tree's
 * component user, receiving its selection and popup callbacks.
 */
public class FulSelectionTreeViewer extends AFulViewer implements IScSelectionSource, IFulViewerComponentUser {
    
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n5698-TKS\n(C) Copyright Example Corp. 2000. All rights reserved.\n\n"
            + "US Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    private static final String CLASSNAME = "FulSelectionTreeViewer";

    private static final String CTOR = "FulSelectionTreeViewer()";

    private static final String CREATE_UI = "createUI()";

    private static final String PRESENT = "handlePresent(IFmkContext)";

    private static final String PERF_DEST = "performDestroy()";

    private static final String CLOSE = "close()";

    /**
     * Handles the viewer's UI actions.
     */
    private ActionListener uiActionListener_ = new ActionListener() {
        // Dispatches on the action command string, and a command that matches none of the five
        // branches is ignored. OK and Cancel differ only in the publish flag they set before
        // calling close, and that flag decides whether close fires a selection event.
        public void actionPerformed(ActionEvent event) {
            String actionCommand = event.getActionCommand();
            if (actionCommand.equals(EXPAND_ALL_COMMAND)) {
                JcViewerUtils.expandAll(viewerTree_.getTree());
            } else if (actionCommand.equals(COLLAPSE_ALL_COMMAND)) {
                JcViewerUtils.collapseAll(viewerTree_.getTree());
            } else if (actionCommand.equals(COPY_COMMAND)) {
                // Copies the tree selection as it stands when the command runs.
                ScViewerUtils.copyToClipboard(getContext(),getSelectedViewObjectList());
            } else if (actionCommand.equals(OK_COMMAND)) {
                publishSelection_ = true;
                close();
            } else if (actionCommand.equals(CANCEL_COMMAND)) {
                publishSelection_ = false;
                close();
            }
        }
    };

    private static final String GET_SEL_VOS = "getSelectedViewObjectList()";

    private static final String NOTIF_SEL = "notifySelection()";

    private static final String SHOW_POPUP = "notifyShowPopupMenu()";

    /**
     * Flag for enabling dynamic selection or not.
     */
    private boolean isDynamicSelectionEnabled_ = false;

    /**
     * Flag indicating whether to publish a selection on close or not.
     */
    private boolean publishSelection_ = false;

    /**
     * The tree viewer.
     */
    private FulViewerTree viewerTree_ = null;

    /**
     * Built once and cached. notifySelection treats index 0 of its buttons as the OK button, so
     * getButtonContribution must keep OK first.
     */
    private JcButtonContribution btnContrib_ = null;

    /**
     * Shared by the Edit menu Copy item and the toolbar Copy button, so enabling or disabling it
     * affects both. It starts disabled and is enabled by the first tree-path selection or popup.
     */
    private IScUIActionInfo copyAction_ = null;

    private JcMenuContribution menuContrib_ = null;

    private JcMenuItemInfo expandItem_ = null;

    private JcMenuItemInfo collapseItem_ = null;

    private JcMenuItemInfo copyItem_ = null;

    private JcToolbarContribution toolbarContrib_ = null;

    private JcToolbarItemInfo copyButton_ = null;

    /**
     * Created with the instance and returned by getJComponent. createUI adds the tree to its
     * center, and performDestroy drops the reference.
     */
    private JPanel viewerPanel_ = new JPanel(new BorderLayout());

    /**
     * The FMK NLS service.
     */
    private IFmkIntlService intlService_ = null;

    private static final String NLS_BUNDLE = "com.syrerio.pfdk.ful.nls.FulViewerResources";

    private static final String MESSAGE_BUNDLE = "com.syrerio.pfdk.ful.nls.FulMessageResources";

    private static final String COMMON_RES_BUNDLE = "com.syrerio.pfdk.uil.resources.UilCommonResources";

    private static final String COMMON_ICON_BUNDLE = "com.syrerio.pfdk.uil.resources.icons.UilCommonIconBundle";

    /**
     * These command strings also serve as resource keys: createUI looks up the expand and collapse
     * labels under these same names in the viewer bundle.
     */
    private final String COPY_COMMAND = "COPY_MENU";

    private final String EXPAND_ALL_COMMAND = "TREE_EXPAND_ALL";

    private final String COLLAPSE_ALL_COMMAND = "TREE_COLLAPSE_ALL";

    private final String OK_COMMAND = "BUTTON_OK";

    private final String CANCEL_COMMAND = "BUTTON_CANCEL";

    //NLS

    private String NLS_TREE_VIEWER_NAME = null;

    /**
     * Like the other NLS fields, this stays null until createUI fills it. Contributions built
     * before then would carry null labels and keep them, because the getters cache what they
     * build.
     */
    private String NLS_TREE_VIEWER_MENU = null;

    private String NLS_EDIT_MENU = null;

    private String NLS_VIEW_MENU = null;

    private String NLS_COPY = null;

    private String NLS_EXPAND_ALL = null;

    private String NLS_COLLAPSE_ALL = null;

    private String NLS_OK = null;

    private String NLS_CANCEL = null;

    /**
     * Holds an icon resource name, not display text; createUI passes it to UilImageLoader to load
     * the copy icon.
     */
    private String NLS_COPY_ICON = null;
    
    public FulSelectionTreeViewer() {}

    /**
     * Hands the listener to the tree, so this works only after createUI has built the tree.
     */
    public void addSelectionListener(IScSelectionListener selectionListener) {
        viewerTree_.addSelectionListener(selectionListener);
    }

    /**
     * Closes the selection viewer. This method is used by an action to close the viewer.
     */
    public void close() {
        // The logging state is read once and reused for both the entry and the exit trace checks.
        boolean isLogging = FulViewerLogger.TraceLog.isLogging();
        if (isLogging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16512L)) {
            FulViewerLogger.TraceLog.entry(16512L, this, CLOSE);
        }
        // Publishing on close if necessary
        if (publishSelection_) {//Only publish when OK button is pressed.
            // The publish flag is true here only when the OK command set it. Cancel clears it, so
            // closing through Cancel sends no selection event.
            viewerTree_.generateSelectionEvent(this, getSelectedViewObjectList(), true);
        }
        // Enabling destroy
        setDestroyEnabled(true);
        // Closing the view model
        closeViewModel();
        // A viewer that is on screen is hidden. Otherwise performDestroy runs here directly, and
        // because destroy was enabled just above, it clears the UI references.
        if (isPresented()) {
            hide();
        } else {
            performDestroy();
        }
        if (isLogging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16640L)) {
            FulViewerLogger.TraceLog.exit(16640L, this, CLOSE);
        }
    }

    /**
     * Creates the user interface for this viewer.
     */
    protected void createUI() {
        IFmkContext context = getContext();
        // The intl service is kept in a field and supplies every label and the icon name below.
        intlService_ = (IFmkIntlService) context.getService(IFmkIntlService.class);
        // Populating the NLS strings
        NLS_TREE_VIEWER_NAME = intlService_.getString(context, NLS_BUNDLE, "SELECTION_TREE_VIEWER_NAME");
        NLS_TREE_VIEWER_MENU = intlService_.getString(context, NLS_BUNDLE, "TREE_VIEWER_MENU");
        NLS_EDIT_MENU = intlService_.getString(context, COMMON_RES_BUNDLE, "EDIT_MENU");
        NLS_VIEW_MENU = intlService_.getString(context, COMMON_RES_BUNDLE, "VIEW_MENU");
        NLS_COPY = intlService_.getString(context, COMMON_RES_BUNDLE, "COPY_MENU");
        NLS_EXPAND_ALL = intlService_.getString(context, NLS_BUNDLE, EXPAND_ALL_COMMAND);
        NLS_COLLAPSE_ALL = intlService_.getString(context, NLS_BUNDLE, COLLAPSE_ALL_COMMAND);
        NLS_OK = intlService_.getString(context, COMMON_RES_BUNDLE, "BUTTON_OK");
        NLS_CANCEL = intlService_.getString(context, COMMON_RES_BUNDLE, "BUTTON_CANCEL");

        NLS_COPY_ICON = intlService_.getString(context, COMMON_ICON_BUNDLE, "ICON_TB_COPY_24");

        // The tree is shown without its title.
        viewerTree_ = new FulViewerTree(getContext(), getNavResult(), this);
        // The title is switched off before the tree is placed in the panel.
        viewerTree_.setTitleEnabled(false);

        viewerPanel_.add(viewerTree_, BorderLayout.CENTER);

        // copyAction_ has to exist before the menu and toolbar contributions are built below,
        // because both wrap this same object.
        copyAction_ = new ScUIActionInfo(NLS_COPY, UilImageLoader.getImageIcon(NLS_COPY_ICON), COPY_COMMAND, uiActionListener_);
        copyAction_.setEnabled(false);//initially disabled.
        // Keyboard commands from the tree go through the same listener as the menus and buttons.
        viewerTree_.setKeyboardActionListener(uiActionListener_);

        // Builds and caches the contributions now that the labels and copyAction_ are ready; later
        // calls to these getters return the same objects.
        btnContrib_ = getButtonContribution();

        menuContrib_ = getMenuContribution();

        toolbarContrib_ = getToolbarContribution();
    }

    private static final void debug(String s) {
        PfUnitTest.debug(s);
    }

    public JcButtonContribution getButtonContribution() {
        if (btnContrib_ == null) {
            // OK is placed first and starts disabled until notifySelection sees a non-empty
            // selection; Cancel stays enabled.
            JcButtonInfo[] buttonInfos = new JcButtonInfo[2];
            buttonInfos[0] = new JcButtonInfo(NLS_OK, OK_COMMAND, uiActionListener_);
            buttonInfos[0].setEnabled(false);
            buttonInfos[1] = new JcButtonInfo(NLS_CANCEL, CANCEL_COMMAND, uiActionListener_);
            btnContrib_ = new JcButtonContribution(buttonInfos);
        }
        return btnContrib_;
    }

    public JComponent getJComponent() {
        return viewerPanel_;
    }

    /**
     * The View Menu contains the following menu items:
     * <ul>
     *   <li> Expand All.</li>
     *   <li> Collapse All.</li>
     * </ul>
     * The Edit Menu contains the following menu items:
     * <ul>
     *   <li> Copy.</li>
     * </ul>
     */
    public JcMenuContribution getMenuContribution() {
        if (menuContrib_ == null) {
            // Only the first call builds the menus; expandItem_, collapseItem_ and copyItem_ are
            // set then and not rebuilt.
            menuContrib_ = new JcMenuContribution();
            // The contributed View menu
            JcMenuInfo viewMenu = new JcMenuInfo(NLS_VIEW_MENU);
            IScUIActionInfo expandAction = new ScUIActionInfo(NLS_EXPAND_ALL, EXPAND_ALL_COMMAND, uiActionListener_);
            expandItem_ = new JcMenuItemInfo(expandAction);
            viewMenu.add(expandItem_);
            IScUIActionInfo collapseAction = new ScUIActionInfo(NLS_COLLAPSE_ALL, COLLAPSE_ALL_COMMAND, uiActionListener_);
            collapseItem_ = new JcMenuItemInfo(collapseAction);
            viewMenu.add(collapseItem_);
            menuContrib_.add(viewMenu);
            // The contributed Edit menu
            JcMenuInfo editMenu = new JcMenuInfo(NLS_EDIT_MENU);
            copyItem_ = new JcMenuItemInfo(copyAction_);
            editMenu.add(copyItem_);
            menuContrib_.add(editMenu);
        }
        return menuContrib_;
    }

    /**
     * Returns the view objects selected in the tree.
     */
    private PfTypeSafeList getSelectedViewObjectList() {
        getViewerUtils();
        // Reads the selection directly from the tree's component, so it reflects the tree at the
        // moment of the call. notifySelection checks the result for null and for zero size.
        return JcViewerUtils.getSelectedViewObjectList(viewerTree_.getTree());
    }

    /**
     * Returns the selection mode of the tree.
     */
    public int getSelectionMode() {
        return viewerTree_.getSelectionMode();
    }

    /**
     * Only contains the copy button.
     */
    public JcToolbarContribution getToolbarContribution() {
        if (toolbarContrib_ == null) {
            toolbarContrib_ = new JcToolbarContribution();

            copyButton_ = new JcToolbarItemInfo(copyAction_);
            toolbarContrib_.add(copyButton_);
        }
        return toolbarContrib_;
    }

    /**
     * Gets the IJcUIContext associated with this presentable.
     * 
     * @return the UI context implementation.
     */
    protected IJcUIContext getUIContext() {
        return this;
    }

    /**
     * Asks that this presentable present itself.
     * 
     * @param context the FMK context
     */
    protected void handlePresent(IFmkContext context) {
        boolean isLogging = FulViewerLogger.TraceLog.isLogging();
        if (isLogging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16512L)) {
            FulViewerLogger.TraceLog.entry(16512L, this, PRESENT, context);
        }
        IJcWorkAreaManager manager = (IJcWorkAreaManager) context.getService(IJcWorkAreaManager.class);
        // The viewer hands itself to the work area manager to be presented, rather than showing a
        // window of its own.
        manager.presentAndWait(this);
        if (isLogging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16640L)) {
            FulViewerLogger.TraceLog.exit(16640L, this, PRESENT);
        }
    }

    /**
     * Returns true if selection dynamic is enabled in this object.
     * 
     * @return true if enabled
     */
    public boolean isDynamicSelectionEnabled() {
        return isDynamicSelectionEnabled_;
    }

    /**
     * Returns false.
     */
    public boolean isSelfScrolling() {
        return false;
    }

    /**
     * This does nothing.
     */
    public void notifyActivation(Object key) {}

    /**
     * Completes the closing.
     */
    public void notifyClosed() {
        // Destroy runs only if close or notifyClosing has enabled it first.
        if (isDestroyEnabled()) {
            performDestroy();
        }
    }

    /**
     * Sets this presentable destroyable. Also, instructs the view model to close.
     * 
     * @throws JcCloseVetoException
     *             if the model raises it
     */
    public void notifyClosing() throws JcCloseVetoException {
        // Sets the flag that notifyClosed checks. Any veto comes afterwards, from closeViewModel.
        setDestroyEnabled(true);
        closeViewModel();
    }

    /**
     * Notification of selection event for the object.
     * 
     * @param selection the selected object
     */
    public void notifySelection(Object selection) {
        boolean isLogging = FulViewerLogger.TraceLog.isLogging();
        boolean text = isLogging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 17408L);
        if (isLogging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16512L)) {
            FulViewerLogger.TraceLog.entry(16512L, this, NOTIF_SEL, selection);
        }
        // Only TreePath selections are handled; anything else is logged and leaves the actions and
        // buttons unchanged.
        if (selection instanceof TreePath) {
            copyAction_.setEnabled(true);

            PfTypeSafeList tsList = getSelectedViewObjectList();

            // If ok action is loaded then enabling it if the the selection is not empty
            if (btnContrib_ != null) {
                JcButtonInfo[] buttonArray = btnContrib_.getButtons();
                // Index 0 is OK, as laid out in getButtonContribution. For example, with two nodes
                // selected the list has size 2 and OK is enabled; after the selection is cleared
                // the size is 0 and OK is disabled.
                JcButtonInfo okButton = buttonArray[0];
                if (okButton != null) {
                    // Enabling ok action if selection is not empty and disabling otherwise
                    if (tsList != null && tsList.size() > 0) {
                        okButton.setEnabled(true);
                    } else {
                        okButton.setEnabled(false);
                    }
                }
            }
            if (isDynamicSelectionEnabled()) {
                // With dynamic selection, every change goes to listeners at once along with the
                // current publish flag, which stays false unless the OK command has set it.
                viewerTree_.generateSelectionEvent(this, tsList, publishSelection_);
            }
        } else {
            //Cannot process something unless it is TreePath.
            debug(NOTIF_SEL + "Selection is not a TreePath. It is: " + selection);
            if (text) {
                FulViewerLogger.TraceLog.text(17408L, this, NOTIF_SEL, "Selection is not a TreePath. It is: {0}!", selection);
            }
        }
        if (isLogging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16640L)) {
            FulViewerLogger.TraceLog.exit(16640L, this, NOTIF_SEL);
        }
    }

    /**
     * Shows the navigation viewer's popup menu if the context menu is enabled.
     * 
     * @param tsList the selection
     * @param invoker the invoker
     * @param location where to locate the menu
     */
    public void notifyShowPopupMenu(PfTypeSafeList tsList, Component invoker, Point location) {
        boolean isLogging = FulViewerLogger.TraceLog.isLogging();
        boolean text = isLogging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 17408L);
        if (isLogging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16512L)) {
            FulViewerLogger.TraceLog.entry(16512L, this, SHOW_POPUP, tsList, location);
        }

        // Enabled if context menu enabled.
        boolean isMenuEnabled = viewerTree_.isContextMenuEnabled();
        if (text) {
            FulViewerLogger.TraceLog.text(17408L, this, SHOW_POPUP, "Context Menu Enabled = {0}", new Boolean(isMenuEnabled));
        }
        if (isMenuEnabled) {
            // Copy is enabled before the popup opens so it is usable from the context menu.
            copyAction_.setEnabled(true);
            // Items in the popup report to actionExecListener_, not to the shared UI listener.
            super.showPopupMenu(tsList, invoker, location, actionExecListener_);
        }
        if (isLogging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16640L)) {
            FulViewerLogger.TraceLog.exit(16640L, this, SHOW_POPUP);
        }
    }

    private ActionListener actionExecListener_ = new ActionListener() {
        private static final String ACT_PERF = "actionPerformed()";

        public void actionPerformed(ActionEvent event) {
            // The event source is cast to a menu item info, and its MCR action supplies the ID
            // that is run against the current selection. A missing action gives a null ID.
            McrComponent action = ((JcMenuItemInfo) event.getSource()).getMcrAction();
            McrID actionID = (action == null) ? null : action.getID();
            if (actionID != null) {
                PfTypeSafeList tsList = getSelectedViewObjectList();
                // The request carries the current context, the selected view objects and the
                // navigator.
                getViewerUtils().requestActionExec(actionID, getContext(), tsList, getNavigator(), false);
            } else {
                // With no action ID there is nothing to run, so an error from the message bundle
                // is shown against the tree instead.
                JcViewerUtils.indicateError(MESSAGE_BUNDLE, viewerTree_, ACT_PERF, "FWP1810", null, null);
            }
        }

    };

    /**
     * Performs destroy. Removes the references to the UI objects if destroy is enabled.
     */
    protected void performDestroy() {
        boolean isLogging = FulViewerLogger.TraceLog.isLogging();
        if (isLogging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16512L)) {
            FulViewerLogger.TraceLog.entry(16512L, this, PERF_DEST);
        }
        // The superclass destroy runs first. The fields below are cleared only when destroy was
        // enabled by close or notifyClosing; after that, the button and menu getters would build
        // new objects on their next call.
        super.performDestroy();
        if (super.isDestroyEnabled()) {
            btnContrib_ = null;
            menuContrib_ = null;
            intlService_ = null;
            viewerPanel_ = null;
        }
        if (isLogging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16640L)) {
            FulViewerLogger.TraceLog.exit(16640L, this, PERF_DEST);
        }
    }

    public void removeSelectionListener(IScSelectionListener selectionListener) {
        viewerTree_.removeSelectionListener(selectionListener);
    }

    /**
     * Enables or disables dynamic selection.
     */
    public void setDynamicSelectionEnabled(boolean enable) {
        // notifySelection reads this flag on every tree-path selection, so a change takes effect
        // with the next selection.
        isDynamicSelectionEnabled_ = enable;
    }

    /**
     * Sets the selection mode of the tree.
     * 
     * @param selectionMode the new selection mode.
     */
    public void setSelectionMode(int selectionMode) {
        // Passed straight to the tree, so, like getSelectionMode, this works only after createUI
        // has run.
        viewerTree_.setSelectionMode(selectionMode);
    }
}
