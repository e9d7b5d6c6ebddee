package com.syrerio.pfdk.ful.navigation.viewer;

import com.syrerio.pf.common.external.PfTypeSafeList;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.FmkBaseServicesLocator;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUGUIInitializer;
import com.syrerio.pf.fmk.external.IFmkFUImpl;
import com.syrerio.pf.jc.external.IJcUIContext;
import com.syrerio.pf.jc.external.IJcWorkAreaManager;
import com.syrerio.pf.jc.external.JcMenuContribution;
import com.syrerio.pf.jc.external.JcMenuInfo;
import com.syrerio.pf.jc.external.JcTitleContribution;
import com.syrerio.pf.jc.external.JcToolbarContribution;
import com.syrerio.pf.jc.external.JcUserUtils;
import com.syrerio.pf.jc.external.JcViewerUtils;
import com.syrerio.pf.ns.external.INsPresentationObject;
import com.syrerio.pf.sc.external.AScNavigator;
import com.syrerio.pf.sc.external.IScNavigator;
import com.syrerio.pf.sc.external.IScUIActionInfo;
import com.syrerio.pf.sc.external.ScViewerUtils;
import com.syrerio.pf.sc.util.ScUtils;
import com.syrerio.pfdk.ful.navigation.navigator.FulNavigationResult;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

/**
 *
 * AFulViewer is a standard implementation of an IScViewer that can be used as the base class for the navigation viewers (viewers created and displayed as the result of a navigation initiated by the FUF).
 */
public abstract class AFulViewer
	implements com.syrerio.pf.sc.external.IScViewer,
				com.syrerio.pf.jc.external.IJcUIContext
{
	/**
	 * Set by init() from its initObjects argument and cleared by performDestroy when the destroy
	 * flag is set.
	 */
	private FulNavigationResult navResult_ = null;
	/**
	 * Set by init() from the calling implementation and cleared with navResult_ on destroy.
	 */
	private com.syrerio.pf.sc.external.IScNavigator navigator_ = null;

	private com.syrerio.pf.fmk.external.IFmkContext context_ = null;
	private com.syrerio.pf.fmk.external.IFmkFUGUIInitializer guiInit_ = null;

	/**
	 * Set true by present() and set false only by hide() after the work area manager has closed
	 * the viewer.
	 */
	private boolean isPresented_ = false;
	/**
	 * Set only by close() in this class, and read by performDestroy.
	 */
	private boolean isDestroyEnabled_ = false;
	private com.syrerio.pf.jc.external.JcViewerUtils viewerUtils_ = new com.syrerio.pf.jc.external.JcViewerUtils();

	/**
	 * Built once in init() and never cleared.
	 */
	private String viewerTitle_ = null;
	private com.syrerio.pf.jc.external.JcTitleContribution titleContrib_ = null;

	// class and method macros (only used for LOG/TRACE calls)
	private static final String CLASSNAME = "AFulViewer";
	private static final String CTOR = "AFulViewer()";
	private static final String INIT = "init(Object, IFmkFUImpl)";
	private static final String PRESENT = "present()";
	private static final String HIDE = "hide()";
	private static final String CLOSE = "close()";
	private static final String CLOSE_VM = "closeViewModel()";
	private static final String PERF_DEST = "performDestroy()";
	private static final String SET_TOGGLE = "setToggleViewerActions( IScUIActionInfo[] )";
	private static final String SHOW_POPUP = "showPopupMenu(PfTypeSafeList, Component, Point, ActionListener)";

	private static final String COMMON_RES_BUNDLE = "com.syrerio.pfdk.uil.resources.UilCommonResources";

    /**
	 * Constructor
	 * Be sure to call init() before using other methods on this class
	 */
	public AFulViewer() {
		// init() must run before the other methods; until then the navigator, navigation result,
		// context and title are null.
		super();
	}

	public void close() {
		boolean isLogging = FulViewerLogger.TraceLog.isLogging();
		if ((isLogging) && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16512L))
		{
			FulViewerLogger.TraceLog.entry(16512L, this, CLOSE);
		}

		// The flag is set before either branch so that any performDestroy that follows, whether
		// called directly here or after hide(), releases the navigator, navigation result and
		// context instead of keeping them.
		setDestroyEnabled(true);
		// A presented viewer is only hidden here; performDestroy runs directly only for a viewer
		// that is not presented.
		if (isPresented())
		{
			hide();
		}
		else
		{
			performDestroy();
		}

		if ((isLogging) && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16640L))
		{
			FulViewerLogger.TraceLog.exit(16640L, this, CLOSE);
		}
	}

	/**
	 * close viewer model helper method.
	 */
	protected void closeViewModel()
	{
		boolean isLogging = FulViewerLogger.TraceLog.isLogging();
		boolean isDelta = isLogging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 17408L);

		if ((isLogging) && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16512L))
		{
			FulViewerLogger.TraceLog.entry(16512L, this, CLOSE_VM);
		}

		IScNavigator navigator = getNavigator();
		FulNavigationResult navResult = getNavResult();

		// Both references are null after a destroy with the flag set, and also before init(). In
		// that case no close request is made and the event is only traced.
		if ((navigator != null) && (navResult != null))
		{
			navigator.requestCloseViewModel(navResult.getViewModel());
		}
		else if (isDelta)
		{
			FulViewerLogger.TraceLog.text(17408L, this, CLOSE_VM,
							"Navigator or NavResult was NULL. Could not request closure of ViewModel. navigator={0}, NavResult={1}", navigator, navResult);
		}

		if ((isLogging) && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16640L))
		{
			FulViewerLogger.TraceLog.exit(16640L, this, CLOSE_VM);
		}
	}

	/**
	 * Create the viewer UI.
	 * Make calls to this viewer's JcUIContext to add the various UI contributions.
	 */
	protected abstract void createUI();

	/**
	 * Get this implementation's JcButtonContribution
	 * This method will be called by services.
	 * Implementation of this method can return null
	 * @return JcButtonContribution
	 */
	public com.syrerio.pf.jc.external.JcButtonContribution getButtonContribution() {
		// default implementation -- do nothing
		return null;
	}

	/**
	 * Get the current IFmkContext for the this Viewer
	 * @return IFmkContext
	 */
	public IFmkContext getContext()
	{
		return context_;
	}

	/**
	 * Get the FUGUIInitializer for this FmkFU
	 * @return IFmkFUGUIInitializer
	 */
	public com.syrerio.pf.fmk.external.IFmkFUGUIInitializer getFUGUIInitializer()
	{
		return guiInit_;
	}

	/**
	 * Get this implementation's JcHelpContribution
	 * This method will be called by services.
	 * Implementation of this method can return null
	 * @return JcHelpContribution
	 */
	public com.syrerio.pf.jc.external.JcHelpContribution getHelpContribution() {
		// default implementation -- do nothing
		return null;
	}

	/**
	 * Get this implementation's JcInfoContribution
	 * This method will be called by services.
	 * Implementation of this method can return null
	 * @return JcInfoContribution
	 */
	public com.syrerio.pf.jc.external.JcInfoContribution getInfoContribution() {
		// default implementation -- do nothing
		return null;
	}

	/**
	 * Get this viewer's JComponent.
	 * Creation of the primary component of the viewer is the responsibility of the viewer.
	 * Implementation of this method can return NULL
	 * @return JComponent
	 */
	public JComponent getJComponent() {
		// The default has no primary component; subclasses that build one return it here.
		return null;
	}

	/**
	 * Get this viewer's JcMenuContribution
	 * This method will be called by services.
	 * Implementation of this method can return null
	 * @return JcMenuContribution
	 */
	public com.syrerio.pf.jc.external.JcMenuContribution getMenuContribution() {
		// default implementation -- do nothing
		return null;
	}

	/**
	 * Get the navigation result for the Viewer
	 * @return FulNavigationResult
	 */
	protected FulNavigationResult getNavResult()
	{
		return navResult_;
	}

	/**
	 * Get the navigator for the Viewer
	 * @return IScNavigator
	 */
	protected IScNavigator getNavigator()
	{
		return navigator_;
	}

	/**
	 * Get this implementation's JcStatusContribution
	 * This method will be called by services.
	 * Implementation of this method can return null
	 * @return JcStatusContribution
	 */
	public com.syrerio.pf.jc.external.JcStatusContribution getStatusContribution() {
		// default implementation -- do nothing
		return null;
	}

	/**
	 * Get this implementation's JcTaskButtonContribution
	 * This method will be called by services.
	 * Implementation of this method can return null
	 * @return JcTaskButtonContribution
	 */
	public com.syrerio.pf.jc.external.JcTaskButtonContribution getTaskButtonContribution() {
		// default implementation -- do nothing
		return null;
	}

	/**
	 * Get this viewer's JcTitleContribution
	 * This method will be called by services.
	 * Implementation of this method can return null
	 * @return JcTitleContribution
	 */
	public com.syrerio.pf.jc.external.JcTitleContribution getTitleContribution() {
		if (titleContrib_ == null)
		{
			// cache for future calls to this method
			titleContrib_ = new JcTitleContribution(getViewerTitle());
		}
		return titleContrib_;
	}

	/**
	 * Get this implementation's JcToolbar
	 * This method will be called by services.
	 * Implementation of this method can return null
	 * @return JcToolbarContribution
	 */
	public com.syrerio.pf.jc.external.JcToolbarContribution getToolbarContribution() {
		// default implementation -- do nothing
		return null;
	}
	/**
	 * Helper method to get the current IJcUIContext for this viewer
	 * @return UIContext
	 */
	protected abstract IJcUIContext getUIContext();

/**
 * Get the console dialog title for this viewer.
 * @return String
 */
	protected String getViewerTitle()
	{
		return viewerTitle_;
	}
/**
 * Get the JcViewerUtils for this viewer
 * @return JcViewerUtils
 */
	protected com.syrerio.pf.jc.external.JcViewerUtils getViewerUtils()
	{
		return viewerUtils_;
	}

	/**
	 * Handle the present() methods. This viewer's GUI is considered mapped (made visible) after this method is called.
	 * @param context current context information for this viewer
	 */
	protected abstract void handlePresent(IFmkContext context);

	/**
	 * Hide the viewer, does not destroy the underlying viewmodel. Closes the viewer in the work area manager.
	 */
	public void hide() {
		boolean isLogging = FulViewerLogger.TraceLog.isLogging();
		if ((isLogging) && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16512L))
		{
			FulViewerLogger.TraceLog.entry(16512L, this, HIDE);
		}
		IJcWorkAreaManager wam = null;
		// A viewer whose context is null, for example after performDestroy, still finds the work
		// area manager through the base service broker.
		if(getContext() != null)
			wam = (IJcWorkAreaManager) getContext().getService(IJcWorkAreaManager.class);
		else
			wam = (IJcWorkAreaManager) FmkBaseServicesLocator.getServiceBroker().getService(IJcWorkAreaManager.class);
		if (wam != null)
		{
			wam.close(getUIContext());
			setPresented(false);
		}
		else
		{
			JcViewerUtils.indicateError("com.syrerio.pfdk.ful.nls.FulMessageResources", this, HIDE, "FWP1804", null, null);
		}

		if ((isLogging) && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16640L))
		{
			FulViewerLogger.TraceLog.exit(16640L, this, HIDE);
		}
	}

	/**
	 * Initialize this viewer.
	 * @param context IFmkContext for this viewer
	 * @param callingImplementation IFmkFUImpl for this viewer
	 * @param initObjects initialization objects for this viewer
	 * @param guiInitializer IFmkFUGUIInitializer to call to get Viewer's icon, img and displayName.
	 */
	public void init(IFmkContext context, IFmkFUImpl callingImplementation, Object initObjects, com.syrerio.pf.fmk.external.IFmkFUGUIInitializer guiInitializer)
	{
		boolean isLogging = FulViewerLogger.TraceLog.isLogging();
		if ((isLogging) && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16512L))
		{
			FulViewerLogger.TraceLog.entry(16512L, this, INIT, callingImplementation, initObjects);
		}

		// do a quick sanity check on the initObjects and callingImpl
		com.syrerio.pf.common.external.PfCheck.notNull( initObjects );
        // The checks come before each cast, so a wrong type is reported by PfCheck rather than
        // surfacing as a ClassCastException.
        com.syrerio.pf.common.external.PfCheck.isInstanceOf( initObjects, FulNavigationResult.class );
		navResult_ = (FulNavigationResult)initObjects;
		com.syrerio.pf.common.external.PfCheck.notNull( callingImplementation );
        com.syrerio.pf.common.external.PfCheck.isInstanceOf( callingImplementation, IScNavigator.class );
		navigator_ = (IScNavigator)callingImplementation;
		guiInit_ = guiInitializer;
		setContext( context );

		// create the UI now that the guiInit_ and navResult_ are set
		createUI();

		// prep for building the title
		getUIContext();

		// getNavigationType() must not be null, or equals() throws. Only "Resource Based"
		// navigation passes the initial view object into the title; every other type builds the
		// title from the input properties alone.
		if (navResult_.getNavigationType().equals("Resource Based"))
		{
			// guiInit_ must be non-null by this point, because its display name is read
			// unconditionally in both branches.
			viewerTitle_ = ScViewerUtils.createViewerTitle(
										getContext(), navResult_.getInitViewObject(), navResult_.getInputProperties(), "ViewerTitle", "com.syrerio.pf.mcr.external.McrCatalogEntry", guiInit_.getDisplayName());
		}
		else
		{
			viewerTitle_ = ScViewerUtils.createViewerTitle( getContext(), navResult_.getInputProperties(), "ViewerTitle", "com.syrerio.pf.mcr.external.McrCatalogEntry", guiInit_.getDisplayName());
		}

		if ((isLogging) && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16640L))
		{
			FulViewerLogger.TraceLog.exit(16640L, this, INIT);
		}
	}
	/**
	 * Is the destroy enabled flag set true?
	 * @return boolean
	 */
	protected boolean isDestroyEnabled()
	{
		return isDestroyEnabled_;
	}

	/**
	 * Is this viewer currently presented?
	 * @return boolean
	 */
	public boolean isPresented() {
		return isPresented_;
	}

	/**
	 * Is this viewer a self-scrolling viewer?
	 * @return boolean
	 */
	public boolean isSelfScrolling() {
		// default for this viewer, override as needed
		return false;
	}

	/**
	 * notifies the viewer implementation that the viewer was closed.
	 * When this method is called, the viewer implementation should perform clean up and remove the viewer
	 * dialog from it's console window.
	 */
	public abstract void notifyClosed();

	/**
	 * Notifies the viewer implementation that the viewer is about to close.
	 * @throws JcCloseVetoException to veto a close operation, this method must throw a exception
	 * JcCloseVetoException.
	 */
	public abstract void notifyClosing()
		throws com.syrerio.pf.jc.external.JcCloseVetoException;

	/**
	 * This method is responsible for performing destroy tasks; references are released only
	 * when the destroy enabled flag is set.
	 */
	protected void performDestroy()
	{
		boolean isLogging = FulViewerLogger.TraceLog.isLogging();
		if ((isLogging) && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16512L))
		{
			FulViewerLogger.TraceLog.entry(16512L, this, PERF_DEST);
		}

		// destroy tasks performed only when the viewer is ready to be GC'd

		if (isDestroyEnabled())
		{
			// prep for GC
			navigator_ = null;
			navResult_ = null;
			context_ = null;
		}

		if ((isLogging) && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16640L))
		{
			FulViewerLogger.TraceLog.exit(16640L, this, PERF_DEST);
		}
	}

	/**
	 * Shows this viewer.
	 * Note: rather than override this method, implement handlePresent()
	 */
	public final void present() {

		boolean isLogging = FulViewerLogger.TraceLog.isLogging();
		if ((isLogging) && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16512L))
		{
			FulViewerLogger.TraceLog.entry(16512L, this, PRESENT);
		}

		// mark the viewer as presented
		setPresented(true);

		// perform the work in an overridable method
		handlePresent(getContext());

		if ((isLogging) && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16640L))
		{
			FulViewerLogger.TraceLog.exit(16640L, this, PRESENT);
		}
	}

	/**
	 * Set the context for the this viewer
	 * @param context
	 */
	protected void setContext(IFmkContext context)
	{
		context_ = context;
	}

	/**
	 * Set the destroy enabled flag
	 * @param enabled
	 */
	protected void setDestroyEnabled(boolean enabled)
	{
		isDestroyEnabled_ = enabled;
	}

	/**
	 * Set the FUGUIInitializer for the this viewer
	 * @param guiInit IFmkFUGUIInitializer to call to get Viewer's icon, img and displayName.
	 */
	protected void setFUGUIInitializer(IFmkFUGUIInitializer guiInit)
	{
		guiInit_ = guiInit;
	}

	/**
	 * Set the presented flag
	 * @param presented
	 */
	protected void setPresented(boolean presented)
	{
		isPresented_ = presented;
	}

	/**
	 * Set/add the specified IScUIActionInfos as 'toggle viewer' actions in this viewer's menu and toolbar contributions.
	 * Viewer implementations are responsible for adding the menu and toolbar contributions to thier respective JcMenu and JcToolbar.
	 * Viewer implementations can override this method.
	 * @param actionInfoArray
	 */
	public void setToggleViewerActions(IScUIActionInfo[] actionInfoArray)
	{
		boolean isTrace = FulViewerLogger.TraceLog.isLogging();
		boolean isDelta = isTrace && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 17408L);

		if ((isTrace) && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16512L))
		{
			FulViewerLogger.TraceLog.entry(16512L, this, SET_TOGGLE, actionInfoArray);
		}

		// create and add the Viewer Menu items
		if ((actionInfoArray != null) && (actionInfoArray.length > 0))
		{
			// The viewer context is preferred, and the base user context is used when the viewer
			// has none or it was released by performDestroy.
			IFmkContext context = null;
			if (getContext() != null)
			{
				context = getContext();
			}
			else
			{
				context = JcUserUtils.getBaseContext();
			}
			// create and add the Toggle Viewer menu items
			com.syrerio.pf.jc.external.JcMenuItemInfo[] menuItemInfoArray = JcViewerUtils.createToggleViewerMenuItems(context, actionInfoArray);

			if ((menuItemInfoArray != null) && (menuItemInfoArray.length > 0))
			{
				JcMenuContribution menuContrib = getUIContext().getMenuContribution();
				if (menuContrib != null)
				{
					// create the menu info and add the items
					String menuName = ScUtils.getNLSString(context, COMMON_RES_BUNDLE, "VIEW_MENU");
					JcMenuInfo menuInfo = new JcMenuInfo( menuName );

					// blank line
					com.syrerio.pf.jc.external.JcMenuItemInfo emptyMenuItemInfo = new com.syrerio.pf.jc.external.JcMenuItemInfo();
					emptyMenuItemInfo.setSeparator(true);
					menuInfo.add(emptyMenuItemInfo);

					int arrayIndex;
					for (arrayIndex=0;arrayIndex< menuItemInfoArray.length;arrayIndex++)
					{
						menuInfo.add(menuItemInfoArray[arrayIndex]);
					}

					// blank line
					menuInfo.add(emptyMenuItemInfo);

					// add to the Viewer's MenuContribution
					menuContrib.add(menuInfo);
				}
				else
				{
					if (isDelta)
					{
						FulViewerLogger.TraceLog.text(17408L, this, SET_TOGGLE,
							"Viewer's Menu Contribution is null. Toggle Menu items wont be added by default.");
					}
				}
			}

			// create and add the Toggle Viewer toolbar items
			com.syrerio.pf.jc.external.JcToolbarItemInfo[] toolbarItemInfoArray = JcViewerUtils.createToggleViewerToolbarItems(JcUserUtils.getBaseContext(), actionInfoArray);

			if ((toolbarItemInfoArray != null) && (toolbarItemInfoArray.length > 0))
			{
				JcToolbarContribution toolbarContrib = getUIContext().getToolbarContribution();
				if (toolbarContrib != null)
				{
					int barArrayIndex;
					for (barArrayIndex=0;barArrayIndex< toolbarItemInfoArray.length;barArrayIndex++)
					{
						toolbarContrib.add(toolbarItemInfoArray[barArrayIndex]);
					}
				}
				else
				{
					if (isDelta)
					{
						FulViewerLogger.TraceLog.text(17408L, this, SET_TOGGLE,
							"Viewer's Toolbar Contribution is null. Toggle Toolbar items wont be added by default.");
					}
				}
			}
		}

		if ((isTrace) && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16640L))
		{
			FulViewerLogger.TraceLog.exit(16640L, this, SET_TOGGLE);
		}
	}

	/**
	 * Show the context popup menu at the specified Component by invoking a JcMenuContribution.
	 * This back-pane implementation uses the menu contributions of this viewer's UIContext to build the pop up menu.
	 * Viewer implementations can override this method if a different pop up behavior is desired.
	 * If you just want to modify the popup menu, override the method JcMenuContribution.getContextMenuPopup( ... )
	 * @param presentationObjectList to use for creating context popup menu
	 * @param parentComp container component on which to show the pop up menu
	 * @param loc  the point at which to place the pop up menu in the coordinate space of the container component
	 * @param actionListener the ActionListener for the menu Items
	 */
	public void showPopupMenu(com.syrerio.pf.common.external.PfTypeSafeList presentationObjectList, Component parentComp, Point loc, ActionListener actionListener)
	{
		boolean isTraceRoot = FulViewerLogger.TraceLog.isLogging();
		boolean isDelta = isTraceRoot && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 17408L);
		if (isTraceRoot && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16512L))
		{
			FulViewerLogger.TraceLog.entry(16512L, this, SHOW_POPUP, new Object[]{presentationObjectList, parentComp, loc});
		}

		// Without a parent component no popup is built or shown.
		if (parentComp != null)
		{
			PfTypeSafeList poList = null;
			poList = new PfTypeSafeList( INsPresentationObject.class );

			if ( (presentationObjectList != null) && (presentationObjectList.size() > 0) )
			{
				// A non-empty list is converted to presentation objects. Otherwise the typed empty
				// list stays in place, so poList is never null below.
				poList = AScNavigator.buildPOListFromVOList( presentationObjectList );
			}

			if (isDelta)
			{
				FulViewerLogger.TraceLog.text(17408L, this, SHOW_POPUP, "PresentationObjectList = {0}, List Size = {1}",
																												poList, new Integer(poList.size()));
			}

			JPopupMenu popupMenu = null;  // get null by default
			// With no menu contribution, popupMenu stays null and nothing is shown.
			JcMenuContribution jcMenuContrib = getUIContext().getMenuContribution();

			if (jcMenuContrib != null)
			{
				// An empty list selects the contribution's default popup, which takes neither the
				// context nor the action listener.
				if (poList.size() > 0)
				{
					// use presentation object list to get the contextMenuPopup
					popupMenu = jcMenuContrib.getContextMenuPopup( poList, getContext(), actionListener);
				}
				else
				{
					// get default context popup menu
					popupMenu = jcMenuContrib.getContextMenuPopup();
				}
			}

			if (isDelta)
			{
				FulViewerLogger.TraceLog.text(17408L, this, SHOW_POPUP, "ContextPopupMenu = {0}", popupMenu);
			}

			if (popupMenu != null)
			{
				// loc must be non-null whenever a popup menu was found.
				popupMenu.show(parentComp, loc.x, loc.y);
			}
		}

		if (isTraceRoot && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16640L))
		{
			FulViewerLogger.TraceLog.exit(16640L, this, SHOW_POPUP);
		}
	}
}
