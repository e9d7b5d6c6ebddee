package com.syrerio.pfdk.ful.navigation.viewer;

import com.syrerio.pf.common.PfUnitTest;
import com.syrerio.pf.common.external.PfTypeSafeList;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.IFmkContext;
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
import com.syrerio.pf.sc.external.ScViewerUtils.EScViewerActionResponder;
import com.syrerio.pfdk.ful.navigation.viewer.util.FulViewerTree;
import com.syrerio.pfdk.ful.navigation.viewer.util.IFulViewerComponentUser;
import com.syrerio.pfdk.uil.util.UilImageLoader;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * A tree viewer for the navigation result, offering expand all, collapse all and copy
 * actions. Selecting a leaf executes the default action of its view object.
 *
 * Trace levels used: 16512 = entry, 16640 = exit, 17408 = text.
 */
public class FulExpandableTreeViewer extends AFulViewer implements IFulViewerComponentUser
{

	//----------------------------------------------------------------------------------
	//   Constants
	//----------------------------------------------------------------------------------

	private static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of Sample Vendor\n5698-TKS\n(C) Copyright Sample Vendor 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";

	private static final String CLASSNAME = "FulExpandableTreeViewer";
	private static final String CTOR = "FulExpandableTreeViewer()";
	private static final String HANDLE_PRES = "handlePresent(IFmkContext)";
	private static final String NOTIF_SEL = "notifySelection()";
	private static final String SHOW_POPUP = "notifyShowPopupMenu()";
	private static final String GET_UI = "getUIContext()";

	/** This listens for the UI actions such as menu click or toolbar button press. */
	private ActionListener uiActionListener_ =
		new ActionListener()
		{
			public void actionPerformed(ActionEvent actEvent)
			{
				// Determine what the action is.
				String actionString = actEvent.getActionCommand();

				// One listener serves the menus, the toolbar and keyboard accelerators, so the
				// command strings here must match those given to each ScUIActionInfo. Unknown
				// commands are ignored.
				if (actionString.equals(EXPAND_ALL_COMMAND))
					JcViewerUtils.expandAll(viewerTree_.getTree());
				else if (actionString.equals(COLLAPSE_ALL_COMMAND))
					JcViewerUtils.collapseAll(viewerTree_.getTree());
				else if (actionString.equals(COPY_COMMAND))
					ScViewerUtils.copyToClipboard(getContext(),
												  JcViewerUtils.getSelectedViewObjectList(viewerTree_.getTree()));
			} // actionPerformed
		};

	/** The navigator for this view. */
	private IScNavigator navigator_ = null;

	/** Performs a variety of common viewer activities such as action execution. */
	private JcViewerUtils viewerUtils_ = new JcViewerUtils();

	/** This wraps the tree component. */
	private FulViewerTree viewerTree_ = null;

	/** Copy action info - extracted as a convenience value member. */
	private IScUIActionInfo copyAction_ = null;

	/** The menu contribution object. */
	private JcMenuContribution menuContrib_ = null;

	/** The Expand All menu item. */
	private JcMenuItemInfo expandItem_ = null;

	/** The Collapse All menu item. */
	private JcMenuItemInfo collapseItem_ = null;

	/** The Copy menu item. */
	private JcMenuItemInfo copyItem_ = null;

	/** The toolbar contribution object. */
	private JcToolbarContribution toolbarContrib_ = null;

	/** The Copy toolbar button. */
	private JcToolbarItemInfo copyButton_ = null;


	/**
	 * This interface is used for internationalization.
	 */
	private IFmkIntlService intlService_ = null;

	/** Bundle containing viewer NLS resources. */
	private static final String NLS_BUNDLE =
			"com.syrerio.pfdk.ful.nls.FulViewerResources";

	/** Bundle containing viewer message resources. */
	private static final String MESSAGE_BUNDLE =
		"com.syrerio.pfdk.ful.nls.FulMessageResources";

	/** Bundle containing common workspace NLS resources. */
	private static final String COMMON_RES_BUNDLE =
			"com.syrerio.pfdk.uil.resources.UilCommonResources";

	/** The bundle containing the common icon GUI elements. */
	private static final String COMMON_ICON_BUNDLE =
		"com.syrerio.pfdk.uil.resources.icons.UilCommonIconBundle";

	/** Copy action command. */
	private final String COPY_COMMAND = "COPY_MENU";

	/** Expand all action command. */
	private final String EXPAND_ALL_COMMAND = "TREE_EXPAND_ALL";

	/** Collapse all action command. */
	private final String COLLAPSE_ALL_COMMAND = "TREE_COLLAPSE_ALL";

	/** OK button command. */
	private final String OK_COMMAND = "BUTTON_OK";

	/** Cancel button command. */
	private final String CANCEL_COMMAND = "BUTTON_CANCEL";

	private String NLS_EDIT_MENU = null;
	private String NLS_VIEW_MENU = null;

	private String NLS_COPY = null;
	private String NLS_EXPAND_ALL = null;
	private String NLS_COLLAPSE_ALL = null;

	private String NLS_OK = null;
	private String NLS_CANCEL = null;

	private String NLS_COPY_ICON = null;

	private IFmkContext actionContext_ = null;

	/** Responder for the default actions executed when a tree leaf is selected. */
	private EScViewerActionResponder responder_ = new ExpandableTreeResponder(super.getContext());

	/** Handles the pop-up menu actions. */
	private ActionListener actionExecListener_ =
		new ActionListener()
		{
			private static final String ACT_PERF = "actionPerformed()";

			public void actionPerformed(ActionEvent actionEvent)
			{
				final boolean logging = FulViewerLogger.TraceLog.isLogging();
				if (logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16512L))
                    FulViewerLogger.TraceLog.entry(16512L, this, ACT_PERF, actionEvent);

				McrID actionID = null;
				// The pop-up menu listener expects every event source to be a JcMenuItemInfo; any
				// other source fails on this cast. An item with no McrAction, or an action with no
				// ID, reports message FWP1810 instead of executing anything.
				JcMenuItemInfo menuItem = (JcMenuItemInfo) actionEvent.getSource();
				McrComponent menuAction = menuItem.getMcrAction();
				if (menuAction != null)
					actionID = menuAction.getID();

				if (actionID != null)
				{
					INsViewObject ao = null;
					// The action targets the last node of the current selection. A node without a
					// view object is skipped silently, with no error shown.
					DefaultMutableTreeNode node =
						(DefaultMutableTreeNode) viewerTree_.getSelection().getLastPathComponent();

					if (node != null)
						ao = (INsViewObject) node.getUserObject();

					if (ao != null)
						viewerUtils_.requestActionExec(actionID, getContext(), ao, getNavigator(), false);
				}
				else
					JcViewerUtils.indicateError(MESSAGE_BUNDLE,
												viewerTree_,
												ACT_PERF,
												"FWP1810",
												null,
												null);

				if (logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16640L))
                    FulViewerLogger.TraceLog.exit(16640L, this, ACT_PERF);
			} // actionPerformed
		};

	/**
	 * This must run before getMenuContribution and getToolbarContribution. Both read the NLS_
	 * strings and copyAction_ set here, and these stay null until this runs.
	 */
	protected void createUI()
	{
		IFmkContext context = getContext();

		// Look up the internationalization service.
		intlService_ = (IFmkIntlService)
		       context.getService(IFmkIntlService.class);

		NLS_EDIT_MENU = intlService_.getString(context, COMMON_RES_BUNDLE, "EDIT_MENU");
		NLS_VIEW_MENU = intlService_.getString(context, COMMON_RES_BUNDLE, "VIEW_MENU");

		NLS_COPY = intlService_.getString(context, COMMON_RES_BUNDLE, COPY_COMMAND);

		NLS_EXPAND_ALL = intlService_.getString(context, NLS_BUNDLE, EXPAND_ALL_COMMAND);
		NLS_COLLAPSE_ALL = intlService_.getString(context, NLS_BUNDLE, COLLAPSE_ALL_COMMAND);

		NLS_OK = intlService_.getString(context, COMMON_RES_BUNDLE, OK_COMMAND);
		NLS_CANCEL = intlService_.getString(context,	COMMON_RES_BUNDLE, CANCEL_COMMAND);

		NLS_COPY_ICON = intlService_.getString(context,	COMMON_ICON_BUNDLE, "ICON_TB_COPY_24");

		// Define all the panel components.
		viewerTree_ = new FulViewerTree(getContext(),
									 getNavResult(),
									 this);

		// The root node is shown, so the top of the navigation result can be selected as well.
		viewerTree_.getTree().setRootVisible(true);

		// Action events.
		copyAction_ = new ScUIActionInfo(NLS_COPY,
									          UilImageLoader.getImageIcon(NLS_COPY_ICON),
									          COPY_COMMAND,
									          uiActionListener_);

		// Copy starts disabled. Only a tree selection or a shown pop-up menu enables it, and
		// nothing shown here disables it again.
		copyAction_.setEnabled(false);

		// Used for keyboard accelerators and pop-up.
		viewerTree_.setKeyboardActionListener(uiActionListener_);

	} // createUI

	public JComponent getJComponent()
	{
		// The scroll pane is returned instead of the bare tree, which matches isSelfScrolling
		// returning true.
		return viewerTree_.getScroller();
	} // getJComponent


	/**
	 * Returns the menu contribution object.
	 *
	 * @return the menu contribution object
	 */
	public JcMenuContribution getMenuContribution()
	{
		// Construct if necessary.
		if (menuContrib_ == null)
		{
			// The menus are built once and then reused. The Copy menu item and the Copy toolbar
			// button both wrap the same copyAction_ object, so its enabled state is set in one
			// place.
			menuContrib_ = new JcMenuContribution();

			JcMenuInfo viewMenu = new JcMenuInfo(NLS_VIEW_MENU);

			IScUIActionInfo actionInfo = new ScUIActionInfo(NLS_EXPAND_ALL,
                                                                     EXPAND_ALL_COMMAND,
                                                                     uiActionListener_);

			expandItem_ = new JcMenuItemInfo(actionInfo);
			viewMenu.add(expandItem_);

			actionInfo = new ScUIActionInfo(NLS_COLLAPSE_ALL,
                                                     COLLAPSE_ALL_COMMAND,
                                                     uiActionListener_);

			collapseItem_ = new JcMenuItemInfo(actionInfo);
			viewMenu.add(collapseItem_);

			menuContrib_.add(viewMenu);

			JcMenuInfo editMenu = new JcMenuInfo(NLS_EDIT_MENU);
			copyItem_ = new JcMenuItemInfo(copyAction_);
			editMenu.add(copyItem_);
			menuContrib_.add(editMenu);
		} // if (menuContrib_ ...

		return menuContrib_;
	} // getMenuContribution


	/**
	 * Returns the toolbar contribution object.
	 *
	 * @return the toolbar contribution object
	 */
	public JcToolbarContribution getToolbarContribution()
	{
		// Construct if necessary.
		if (toolbarContrib_ == null)
		{
			toolbarContrib_ = new JcToolbarContribution();

			copyButton_ = new JcToolbarItemInfo(copyAction_);

			toolbarContrib_.add(copyButton_);
		} // if (toolbarContrib_ ...

		return toolbarContrib_;
	} // getToolbarContribution


	/**
	 * Get the menu and toolbar UI context.
	 *
	 * @return an IJcUIContext
	 *
	 */
	protected IJcUIContext getUIContext()
	{
		final boolean logging = FulViewerLogger.TraceLog.isLogging();
		if (logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16512L))
            FulViewerLogger.TraceLog.entry(16512L, this, GET_UI);

		// This object implements IJcUIContext.
		IJcUIContext thisUIContext = this;

		if (logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16640L))
            FulViewerLogger.TraceLog.exit(16640L, this, GET_UI, thisUIContext);

		return thisUIContext;
	} // getUIContext


	protected void handlePresent(IFmkContext context)
	{
		final boolean logging = FulViewerLogger.TraceLog.isLogging();
		if (logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16512L))
            FulViewerLogger.TraceLog.entry(16512L, this, HANDLE_PRES, context);

		// If this is a request from workspace to present / activate this view, use the
		// work area manager for the present call.
		IJcWorkAreaManager wsMgr = (IJcWorkAreaManager) context.getService(IJcWorkAreaManager.class);

		// The view is presented through the work area manager first. The selection is then
		// cleared, so a previously selected leaf must be selected again to rerun its default
		// action.
		wsMgr.present(this);

		// Clear selection.
		viewerTree_.setSelection((TreePath) null);

		if (logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16640L))
		{
          FulViewerLogger.TraceLog.exit(16640L, this, HANDLE_PRES);
		}
	} // handlePresent


	/**
	 * This method defines whether or not the viewer implements its own scrolling.
	 *
	 * @return boolean true if the viewer handles its own scrolling.
	 */
	public boolean isSelfScrolling() { return true; }


	public void notifyActivation(Object target)
	{
	}


	/**
	 * Resources are released only when notifyClosing has enabled destruction first.
	 */
	public void notifyClosed()
	{
		// If this is executed, we are committed to destroying what we've allocated.
		if (isDestroyEnabled())
			performDestroy();
	} // notifyClosed


	public void notifyClosing() throws JcCloseVetoException
	{
			// Destroy is enabled before the view model is closed, so that the notifyClosed call
			// that follows frees the viewer's resources.
			setDestroyEnabled(true);
			closeViewModel();
	} // notifyClosing


	public void notifySelection(Object target)
	{
		final boolean logging = FulViewerLogger.TraceLog.isLogging();
		final boolean traceEvent = logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 17408L);

		if (logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16512L))
            FulViewerLogger.TraceLog.entry(16512L, this, NOTIF_SEL, target);

		// Only TreePath targets are handled. Anything else, including null, is only reported
		// through debug output and the trace.
		if (target instanceof TreePath)
		{
			copyAction_.setEnabled(true);
			DefaultMutableTreeNode node =
				(DefaultMutableTreeNode) ((TreePath)target).getLastPathComponent();

			if (node != null)
			{
				// Only a leaf whose path is still selected runs the default action. An event that
				// carries the path of a node being deselected, or of a branch node, only enables
				// Copy. The action runs asynchronously, and its result goes to responder_, which
				// just traces it.
				if (node.isLeaf() && viewerTree_.getTree().isPathSelected((TreePath)target))
				{
					INsViewObject ao = (INsViewObject) node.getUserObject();
					if (ao != null)
						getNavigator().executeDefaultActionAsync(getContext(), ao, responder_);
					else
					{
						PfUnitTest.debug(NOTIF_SEL + "View Object is null.");

						if (traceEvent)
                            FulViewerLogger.TraceLog.text(17408L, this, NOTIF_SEL, "View Object is null!");
					}
				} // if (node.isLeaf() ...
			} // if (node...
			else
			{
				PfUnitTest.debug(NOTIF_SEL + "Node is null.");

				if (traceEvent)
                    FulViewerLogger.TraceLog.text(17408L, this, NOTIF_SEL, "TreeNode is null!");
			}
		} // if (target instanceof TreePath)
		else
		{
			PfUnitTest.debug(NOTIF_SEL + "Selection is not a TreePath. It is: " + target);

			if (traceEvent)
                FulViewerLogger.TraceLog.text(17408L,
                                               this,
                                               NOTIF_SEL,
                                               "Selection is not a TreePath. It is: {0}",
                                               target);
		}

		if (logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16640L))
		{
			FulViewerLogger.TraceLog.exit(16640L, this, NOTIF_SEL);
		}
	} // notifySelection


	public void notifyShowPopupMenu(PfTypeSafeList idlist,
			                        Component component,
			                        Point location)
	{
		final boolean logging = FulViewerLogger.TraceLog.isLogging();
		final boolean traceEvent = logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 17408L);

		if (logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16512L))
            FulViewerLogger.TraceLog.entry(16512L, this, SHOW_POPUP, idlist, location);

		// When the tree's context menu is disabled, no pop-up is shown and Copy keeps its current
		// state.
		boolean isEnabled = viewerTree_.isContextMenuEnabled();

		if (traceEvent)
            FulViewerLogger.TraceLog.text(17408L,
                                           this,
                                           SHOW_POPUP,
                                           "Context Menu Enabled = {0}",
                                           new Boolean(isEnabled));

		if (isEnabled == true)
		{
			// Copy is enabled before the pop-up is built, so that the menu shows it as available.
			copyAction_.setEnabled(true);
			super.showPopupMenu(idlist, component, location, actionExecListener_);
		}

		if (logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16640L))
			FulViewerLogger.TraceLog.exit(16640L, this, SHOW_POPUP);
	} // notifyShowPopupMenu



	protected void performDestroy()
	{
		// The superclass is destroyed first. The local references are dropped only when
		// destruction is enabled. After that, viewerTree_ is null, so getJComponent and the
		// listeners must not be used again.
		super.performDestroy();

		if (super.isDestroyEnabled())
		{
			menuContrib_ = null;
			toolbarContrib_ = null;
			viewerTree_ = null;
		} // if (isDestroyEnabled())
	} // performDestroy
} // FulExpandableTreeViewer
