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
import com.syrerio.pf.sc.external.IScUIActionInfo;
import com.syrerio.pf.sc.external.ScUIActionInfo;
import com.syrerio.pf.sc.external.ScViewerUtils;
import com.syrerio.pfdk.ful.navigation.viewer.util.FulViewerTable;
import com.syrerio.pfdk.ful.navigation.viewer.util.IFulViewerComponentUser;
import com.syrerio.pfdk.uil.util.UilImageLoader;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;

/**
 * FulDefaultTableViewer - The default UI representation of navigation
 * data in table form.  See the {@link FulViewerTable} for the structure
 * and appearance of the table.  The viewer provides an Edit menu with
 * select all, select none and copy items, and a copy toolbar button.
 * 
 * @see AFulViewer AFulViewer
 */
public class FulDefaultTableViewer
extends AFulViewer
implements
IFulViewerComponentUser
{
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Sample Vendor" + "\n5698-TKS" + "\n(C) Copyright Sample Vendor 2000. All rights reserved." + "\n\nUS Government Users Restricted Rights - Use, duplication, or"
	+ "\ndisclosure restricted by GSA ADP Schedule Contract with Sample Vendor."
	+ "\n\n";

	/** The name of this class. */
	private static final String CLASSNAME = "FulDefaultTableViewer";

	/** The constructor name for logging. */
	private static final String CTOR = CLASSNAME
	+ "()";

	/** The name of the getUIContext method for logging. */
	private static final String GET_UI = "getUIContext()";

	/** The handlePresent method for logging. */
	private static final String HANDLE_PRES = "handlePresent(IFmkContext)";
	
	/**
	 * One listener serves the Edit menu items, the copy action and the table's keyboard actions.
	 * It dispatches on the action command, which is one of the three *_COMMAND strings.
	 */
	private ActionListener uiActionListener_ = new ActionListener()
	{
		public void actionPerformed(ActionEvent actionEvent)
		{
			String menuGroupId = actionEvent.getActionCommand();

			if (menuGroupId.equals(SELECT_ALL_COMMAND))
			{
				//Invoke method on Table
				viewTable_.selectAll();

				// enable the selectNone button
				selectNoneItem_.setEnabled(true);
				// Select all and select none are toggled together, so after either command only
				// the other one stays enabled.
				selectAllItem_.setEnabled(false);

				// enable copy action.
				copyAction_.setEnabled(true);
			}
			else if (menuGroupId.equals(SELECT_NONE_COMMAND))
			{
				//Invoke method on Table
				viewTable_.unselectAll();

				// disable the select none button.
				selectNoneItem_.setEnabled(false);
				selectAllItem_.setEnabled(true);

				// disable actions that required a selection.
				copyAction_.setEnabled(false);
			}
			else if (menuGroupId.equals(COPY_COMMAND))
			{
				// The copy does not check the selection here; the copy action is only enabled
				// after something has been selected.
				PfTypeSafeList v = viewTable_.getSelectedViewObjectList();

				// send the copy to the clipboard.
				ScViewerUtils.copyToClipboard(getContext(), v);
			}
		}
	};

	private static final String NOTIF_SEL = "notifySelection(Object)";

	/** The notifyShowPopupMenu method for logging. */
	private static final String SHOW_POPUP = "notifyShowPopupMenu(PfTypeSafeList, Component, Point)";

	private FulViewerTable viewTable_ = null;

	/** The menu buttons.*/
	private JcMenuContribution menuContrib_ = null;

	/** The toolbar buttons.*/
	private JcToolbarContribution toolbarContrib_ = null;

	private JcMenuItemInfo selectAllItem_ = null;

	private JcMenuItemInfo selectNoneItem_ = null;

	private JcMenuItemInfo copyItem_ = null;

	private JcToolbarItemInfo copyButton_ = null;

	private IScUIActionInfo copyAction_ = null;

	private IFmkIntlService intlService_ = null;
	
	private static final String NLS_BUNDLE = "com.syrerio.pfdk.ful.nls.FulViewerResources";
	private static final String MESSAGE_BUNDLE = "com.syrerio.pfdk.ful.nls.FulMessageResources";
	private static final String COMMON_RES_BUNDLE = "com.syrerio.pfdk.uil.resources.UilCommonResources";
	private static final String COMMON_ICON_BUNDLE = "com.syrerio.pfdk.uil.resources.icons.UilCommonIconBundle";	
	/**
	 * These strings are both the action commands tested in uiActionListener_ and the keys looked
	 * up in COMMON_RES_BUNDLE, so renaming one changes both uses.
	 */
	private final String COPY_COMMAND = "COPY_MENU";		
	private final String SELECT_ALL_COMMAND = "SELECT_ALL_MENU";
	private final String SELECT_NONE_COMMAND = "SELECT_NONE_MENU";	
	
	/**
	 * Filled in createUI; they must be set before getMenuContribution first builds the menu, or
	 * the labels are null.
	 */
	private String NLS_EDIT_MENU = null;
	private String NLS_COPY = null;
	private String NLS_COPY_ICON = null;	
	private String NLS_SELECT_ALL = null;
	private String NLS_SELECT_NONE = null;
	
	private JcViewerUtils viewerUtils_ = new JcViewerUtils();


	/** The action performed listener..executes the chosen popup menu action on the selected objects.*/
	private ActionListener actionExecListener_ = new ActionListener()
	{
		private static final String ACT_PERF = "actionPerformed()";

		public void actionPerformed(ActionEvent e)
		{

			// retrieve the McrId from the event
			JcMenuItemInfo mII = (JcMenuItemInfo) e.getSource();
			McrComponent action = mII.getMcrAction();
			McrID actionId = action.getID();
			

			// An action without an ID is reported as an error against the table instead of being
			// run.
			if (actionId != null)
			{
				PfTypeSafeList selectedObjects = viewTable_.getSelectedViewObjectList();
				// With a null or empty selection the popup action does nothing.
				if (selectedObjects != null && selectedObjects.size() > 0)
				{
					viewerUtils_.requestActionExec(actionId, getContext(), selectedObjects, getNavigator(), false);
				}
			}
			else
			{
				JcViewerUtils.indicateError(MESSAGE_BUNDLE, viewTable_, ACT_PERF, "FWP1810", null, null);
			}
		}
	};

	/**
	 * Order matters: the service, the texts and copyAction_ must exist before the menu and toolbar
	 * contributions are built, since both wrap copyAction_ and read the NLS_ texts.
	 */
	protected void createUI()  {
		IFmkContext context = getContext();
		intlService_ = (IFmkIntlService) context.getService (IFmkIntlService.class);
		viewTable_ = new FulViewerTable(context, getNavResult(), this, null, true);
		
		// need menu texts
		NLS_COPY = intlService_.getString(context, COMMON_RES_BUNDLE, COPY_COMMAND);		
				
		NLS_COPY_ICON = intlService_.getString(context, COMMON_ICON_BUNDLE, "ICON_TB_COPY_24");
				
		NLS_EDIT_MENU =	intlService_.getString(context, COMMON_RES_BUNDLE, "EDIT_MENU");
		NLS_SELECT_ALL = intlService_.getString(context, COMMON_RES_BUNDLE, SELECT_ALL_COMMAND);
		NLS_SELECT_NONE = intlService_.getString(context, COMMON_RES_BUNDLE, SELECT_NONE_COMMAND);	
		
		copyAction_ = new ScUIActionInfo(
				NLS_COPY, 
				UilImageLoader.getImageIcon( NLS_COPY_ICON ), 
				COPY_COMMAND, 
				uiActionListener_);
		
		// initially the copy is disabled .. indicating no selection.
		copyAction_.setEnabled(false);
		
		// set the menu action listener
		viewTable_.setKeyboardActionListener(uiActionListener_);
		
		// These calls build the lazy contributions now, while the texts and copyAction_ are set;
		// later calls return the same instances.
		menuContrib_ = getMenuContribution();
		toolbarContrib_ = getToolbarContribution();
	}

	public FulDefaultTableViewer()
	{
		super();
	}

	/**
	 * Retrieve the {@link JComponent} of this viewer.
	 */
	public JComponent getJComponent()
	{
		// The table supplies its own scroll pane, which is why isSelfScrolling returns true.
		return viewTable_.getScroller();
	}


	/**
	 * Retrieves the menu contribution for this viewer.
	 */
	public JcMenuContribution getMenuContribution()
	{
		// Built only once; every later call returns the same contribution and its item fields.
		if (menuContrib_ == null)
		{
			IFmkContext ctx = getContext();

			menuContrib_ = new JcMenuContribution();

			// the viewer contributes an "Edit" menu
			JcMenuInfo editMenu = new JcMenuInfo(NLS_EDIT_MENU);
			ScUIActionInfo action = new ScUIActionInfo(NLS_SELECT_ALL, SELECT_ALL_COMMAND, uiActionListener_);
			selectAllItem_ = new JcMenuItemInfo(action);
			editMenu.add(selectAllItem_);
			
			action = new ScUIActionInfo(NLS_SELECT_NONE, SELECT_NONE_COMMAND, uiActionListener_);
	
			selectNoneItem_ = new JcMenuItemInfo(action);
			// Nothing is selected yet, so there is nothing to clear.
			selectNoneItem_.setEnabled(false);
			editMenu.add(selectNoneItem_);

			// The menu item and the toolbar copy button are both built from the same copyAction_.
			copyItem_ = new JcMenuItemInfo(copyAction_);
			editMenu.add(copyItem_);

			menuContrib_.add(editMenu);
		}

		return menuContrib_;
	}

	/**
	 * Retrieves the toolbar contribution for this viewer.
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

	protected IJcUIContext getUIContext()
	{
		// locals
		final boolean C_LOG = FulViewerLogger.TraceLog.isLogging();

		// C_LOG is tested first so isLoggable is not called when tracing is off.
		if (C_LOG && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16512L))
		{
			FulViewerLogger.TraceLog.entry(16512L, this, GET_UI);
		}

		if (C_LOG && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16640L))
		{
			FulViewerLogger.TraceLog.exit(16640L, this, GET_UI, this);
		}

		// The viewer serves as its own UI context.
		return this;
	}

	protected void handlePresent(IFmkContext fmkCtx)
	{
		// locals
		final boolean C_LOG = FulViewerLogger.TraceLog.isLogging();

		if (C_LOG && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16512L))
		{
			FulViewerLogger.TraceLog.entry(16512L, this, HANDLE_PRES, fmkCtx);
		}

		// The work area manager comes from the context passed in, not from getContext().
		IJcWorkAreaManager workAreaMgr = (IJcWorkAreaManager) fmkCtx.getService(IJcWorkAreaManager.class);
		workAreaMgr.present(this);

		if (C_LOG && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16640L))
		{
			FulViewerLogger.TraceLog.exit(16640L, this, HANDLE_PRES);
		}

	}

	public boolean isSelfScrolling()
	{
		return true;
	}

	public void notifyActivation(Object param)
	{
		// the user clicked on an item in the table.  Enable the copy button
		// and execute the default action for this metric.
		// param should be the object that was clicked on.
		if (param instanceof INsViewObject)
		{
			copyAction_.setEnabled(true);
			selectNoneItem_.setEnabled(true);
			
			INsViewObject viewObj = (INsViewObject) param;
			// Unlike notifySelection, activation also runs the default action on the clicked
			// object.
			viewerUtils_.requestDefaultActionExec(getContext(), viewObj, getNavigator(), false);

		}
		else
		{
			PfUnitTest.debug(NOTIF_SEL + "Selection is not a TreePath. It is: " + param);
		}
	}

	public void notifyClosed()
	{
		// perform destroy
		if (super.isDestroyEnabled())
		{
			performDestroy();
		}
	}

	public void notifyClosing()
	throws JcCloseVetoException
	{

		// the close result is not known yet at this point, so the
		// destroy enabled flag is set unconditionally.
		setDestroyEnabled(true);
		super.closeViewModel();
	}

	public void notifySelection(Object param)
	{
		// the user clicked on an item in the table.  Enable the copy button.

		// param should be the object that was clicked on.
		if (param instanceof INsViewObject)
		{
			copyAction_.setEnabled(true);
			selectNoneItem_.setEnabled(true);
		}
		else
		{
			PfUnitTest.debug(NOTIF_SEL + "Selection is not a TreePath. It is: " + param);
		}
	}

	public void notifyShowPopupMenu(PfTypeSafeList selectedCol, Component component, Point point)
	{

		// display the popup menu if the table allows a context menu.

		// locals
		final boolean C_LOG = FulViewerLogger.TraceLog.isLogging();
		// Computed once so the data trace check is not repeated for each text entry.
		final boolean C_LOG_DATA = C_LOG ? PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 17408L)
				: false;

		if (C_LOG && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16512L))
		{
			FulViewerLogger.TraceLog.entry(16512L, this, SHOW_POPUP, selectedCol, point);
		}

		boolean contMenuEnabled = viewTable_.isContextMenuEnabled();

		if (C_LOG_DATA)
		{
			FulViewerLogger.TraceLog.text(17408L, this, SHOW_POPUP, "Context Menu Enabled = {0}", new Boolean(contMenuEnabled));
		}

		if (contMenuEnabled)
		{
			// The copy item is enabled whenever the popup is shown, whatever the selection.
			copyItem_.setEnabled(true);
			super.showPopupMenu(selectedCol, component, point, actionExecListener_);
		}

		if (C_LOG && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16640L))
		{
			FulViewerLogger.TraceLog.exit(16640L, this, SHOW_POPUP);
		}
	}

	protected void performDestroy()
	{
		// The superclass cleanup runs first; the table and menu contribution are released
		// afterwards, and only when destroy is enabled.
		super.performDestroy();

		if (super.isDestroyEnabled())
		{
			menuContrib_ = null;
			viewTable_ = null;
		}
	}

	
	

}
