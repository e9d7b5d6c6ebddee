package com.syrerio.pfdk.ful.navigation.viewer;

import com.syrerio.pf.common.PfUnitTest;
import com.syrerio.pf.common.external.PfTypeSafeList;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.FmkTransientMap;
import com.syrerio.pf.fmk.external.IFmkActionResults;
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
import com.syrerio.pf.mcr.external.McrPropertyMap;
import com.syrerio.pf.ns.external.INsViewObject;
import com.syrerio.pf.sc.external.IScUIActionInfo;
import com.syrerio.pf.sc.external.ScUIActionInfo;
import com.syrerio.pf.sc.external.ScViewerUtils;
import com.syrerio.pfdk.ful.navigation.navigator.FulExpanderTreeDefActionResult;
import com.syrerio.pfdk.ful.navigation.navigator.FulNavigationResult;
import com.syrerio.pfdk.ful.navigation.viewer.layout.FulExplorerLayoutModel;
import com.syrerio.pfdk.ful.navigation.viewer.util.AFulViewerComponent;
import com.syrerio.pfdk.ful.navigation.viewer.util.FulViewerTable;
import com.syrerio.pfdk.ful.navigation.viewer.util.FulViewerTree;
import com.syrerio.pfdk.ful.navigation.viewer.util.IFulViewerComponentUser;
import com.syrerio.pfdk.ful.navigation.viewmodelmapper.FulTreeViewModel;
import com.syrerio.pfdk.uil.util.UilImageLoader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Iterator;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/** Explorer viewer showing a navigation tree with detail tables */
public class FulExplorerViewer extends AFulViewer implements IFulViewerComponentUser
{
	private static final String COPYRIGHT = 
			"\n\nLicensed Materials - Property of Example Vendor\n" +
			"5698-TKS\n" + 
			"(C) Copyright Example Vendor 2000. All rights reserved.\n" +
			"\nUS Government Users Restricted Rights - Use, duplication, or\n" + 
			"disclosure restricted by GSA ADP Schedule Contract with Example Vendor\n\n";
	
	// CLASSNAME constant
	private static final String CLASSNAME = "FulExplorerViewer";
	private static final String CTOR = "FulExplorerViewer()";
	
	// Method name constants
	private static final String CREATE_UI = "createUI ( )";
	private static final String CREATE_LM = "createLayoutModel( FulNavigationResult navResult )";
	private static final String HANDLE_PRESENT = "handlePresent(IFmkContext)";
	private static final String HIDE = "hide()";
	private static final String GET_UI = "getUIContext()";
	private static final String NOTIF_SEL = "notifySelection()";
	private static final String NOTIF_ACT = "notifyActivation( Object )";
	private static final String SHOW_POPUP = "notifyShowPopupMenu()";

	/**
	 * This is null until the tree or a table first gets focus.
	 */
	private AFulViewerComponent currentFocusComp_ = null;
	private int detailLayout_ = JSplitPane.VERTICAL_SPLIT;
	private final int DIVIDER_SIZE = 3;

	// AWT/Swing components in mainPane
	final JSplitPane leftRightSplitter_ = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
																true);
	/**
	 * This must stay declared after detailLayout_, because field initializers run in order and
	 * read its value here. createUI later resets the orientation from the layout model.
	 */
	final private JSplitPane twoTableSplitter_ = new JSplitPane(detailLayout_,true);
	
	final private JPanel mainPane_ = new JPanel(new BorderLayout());
	final private JPanel oneTablePane_ = new JPanel(new BorderLayout());
	final private JPanel emptyTablePane_ = new JPanel(new BorderLayout());
	final private JPanel twoTablePane_ = new JPanel(new BorderLayout());
	
	private FulViewerTree expTree_ = null;
	private final int MAX_DETAIL_PANES = 2;
	/**
	 * The size of this array is only an initial one, and createUI replaces it with the layout
	 * model's pane count.
	 */
	private FulViewerTable[] expTables_ = new FulViewerTable[MAX_DETAIL_PANES];
	
	private int currentTableIndex_ = 0;

    //Layout Model and common action definitions
	private FulExplorerLayoutModel expLayoutModel_ = null;
	private IScUIActionInfo copyAction_ = null;

	private JcMenuContribution menuContrib_ = null;
	private JcMenuItemInfo expandItem_ = null;
	private JcMenuItemInfo collapseItem_ = null;
	private JcMenuItemInfo selectAllItem_ = null;
	private JcMenuItemInfo selectNoneItem_ = null;
	private JcMenuItemInfo copyItem_ = null;
	
	private JcToolbarContribution toolbarContrib_ = null;
	private JcToolbarItemInfo copyButton_ = null;

	private IFmkIntlService intlService_ = null;

	// Resource Bundles
	private static final String NLS_BUNDLE = "com.syrerio.pfdk.ful.nls.FulViewerResources";
	private static final String MESSAGE_BUNDLE = "com.syrerio.pfdk.ful.nls.FulMessageResources";
	private static final String COMMON_RES_BUNDLE = "com.syrerio.pfdk.uil.resources.UilCommonResources";
	private static final String COMMON_ICON_BUNDLE = "com.syrerio.pfdk.uil.resources.icons.UilCommonIconBundle";
	
	// Command Constants
	private final String COPY_COMMAND = "COPY_MENU";
	private final String EXPAND_ALL_COMMAND = "TREE_EXPAND_ALL";
	private final String COLLAPSE_ALL_COMMAND = "TREE_COLLAPSE_ALL";
	private final String SELECT_ALL_COMMAND = "SELECT_ALL_MENU";
	private final String SELECT_NONE_COMMAND = "SELECT_NONE_MENU";
	private final String OK_COMMAND = "BUTTON_OK";
	private final String CANCEL_COMMAND = "BUTTON_CANCEL";

	// NLS Constants
	private String NLS_EXPLORER_NAME = null;
	private String NLS_EXPLORER_MENU = null;
	private String NLS_EDIT_MENU = null;
	private String NLS_VIEW_MENU = null;
	private String NLS_COPY = null;
	private String NLS_EXPAND_ALL = null;
	private String NLS_COLLAPSE_ALL = null;
	private String NLS_SELECT_ALL = null;
	private String NLS_SELECT_NONE = null;
	private String NLS_OK = null;
	private String NLS_CANCEL = null;
	private String NLS_COPY_ICON = null;
	
	// Utilities
	private JcViewerUtils viewerUtils_ = new JcViewerUtils();
	private ExplorerActionResponder responder_;

////////////////////////////////////////////////////////////////////////////
////            FOCUS LISTENER CLASS                                    /////
////////////////////////////////////////////////////////////////////////////

    private FocusListener focusListener_ = new FocusListener()
    {
    	private static final String FOCUS_GAINED = "focusGained(FocusEvent fe)";
    	private static final String FOCUS_LOST = "focusLost(FocusEvent fe)";
        //Invoked when a component gains the keyboard focus. 
        public void focusGained(FocusEvent fe) {
        	Component focComp = fe.getComponent();
        	setFocus( focComp, true );
		}
        
        //Invoked when a component loses the keyboard focus.
        public void focusLost(FocusEvent fe){
        	Component focComp = fe.getComponent();
        	// setFocus is skipped on temporary focus loss, so an open menu does not disable the
        	// items of the component it came from.
        	if( !fe.isTemporary() ) // (an open menu takes the focus for a while)
        	setFocus( focComp, false );
        }

    };

////////////////////////////////////////////////////////////////////////////
////            MENU ACTION EXECUTE RESPONDER CLASS                     /////
////////////////////////////////////////////////////////////////////////////
    static class ExplorerActionResponder extends ScViewerUtils.EScViewerActionResponder
    {
        /**
         * This receives the result of the async default action that notifySelection starts for a
         * leaf node that has more navigations.
         */
        final FulExplorerViewer explorer;

        private static final String HANDLE_RESP = "handleRespond()";

        public ExplorerActionResponder( FulExplorerViewer exp, IFmkContext ctx )
        {
            super( ctx );
            explorer = exp;
        }

        /**
         * Define what to do when the response becomes available.
         */
        protected void handleRespond()
        {
        	//Logging Support
            final boolean logging = FulViewerLogger.TraceLog.isLogging();
            final boolean detailedTraceActive = logging &&
                    PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 17408L);

            if( logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16512L) )
                FulViewerLogger.TraceLog.entry( 16512L, this, HANDLE_RESP);

            Object response = this.getResponse();
            if( detailedTraceActive ) FulViewerLogger.TraceLog.text( 17408L,
                    this, HANDLE_RESP, "Response= {0}", response );

            // Only responses that are not IFmkActionResults change the UI. Action results are
            // traced and nothing else.
            if( !(response instanceof IFmkActionResults) ){
                // A null response clears the tree selection, and the splitter refresh is still
                // queued.
                if( response == null ){
                    // Response contains no data (ie, null)
                    explorer.expTree_.setSelection( (TreePath)null );
                }else if( response instanceof FulExpanderTreeDefActionResult ){
                    // The returned root's children fill the detail tables, the same as selecting a
                    // node with children.
                    DefaultMutableTreeNode root = ((FulExpanderTreeDefActionResult)response).getRoot();
                    explorer.showDetailsFor(root);
                }

                // Finish on the event dispatch thread
                SwingUtilities.invokeLater( new ExplorerSplitterRefresher( this ) );
            }else{
                IFmkActionResults result = (IFmkActionResults)this.getResponse();
                if( result != null && detailedTraceActive ){
                    FulViewerLogger.TraceLog.text( 17408L, this, HANDLE_RESP,
                                        "CompletionValue= {0}", result.getCompletionValue() );
                    FulViewerLogger.TraceLog.text( 17408L, this, HANDLE_RESP,
                                        "Output Properties= {0}", result.getOutputProperties() );
                    FulViewerLogger.TraceLog.text( 17408L, this, HANDLE_RESP,
                                        "Output Transients= {0}", result.getOutputTransients() );
                }
            }

            if( logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16640L) )
                FulViewerLogger.TraceLog.exit( 16640L, this, HANDLE_RESP);
        }
    }

////////////////////////////////////////////////////////////////////////////
////            UI ACTION LISTENER CLASS                                /////
////////////////////////////////////////////////////////////////////////////
    private ActionListener uiActionListener_ = new ActionListener()
    {
    	private static final String ACT_PERF = "actionPerformed()";
        public void actionPerformed( ActionEvent ae )
        {
            String command = ae.getActionCommand();
            // The command strings are the ones given to ScUIActionInfo in getMenuContribution and
            // createUI.
            if( command.equals(EXPAND_ALL_COMMAND) ){
                JcViewerUtils.expandAll( expTree_.getTree() );
            }else if( command.equals(COLLAPSE_ALL_COMMAND) ){
                JcViewerUtils.collapseAll( expTree_.getTree() );
            }else if( command.equals(SELECT_ALL_COMMAND) ){
                // This acts on the table that last had focus, or on table 0 if no table has had
                // focus yet.
                expTables_[currentTableIndex_].selectAll();
            }else if( command.equals(SELECT_NONE_COMMAND) ){
                expTables_[currentTableIndex_].unselectAll();
            }else if( command.equals(COPY_COMMAND) && currentFocusComp_ != null ){
                // Nothing is copied until the tree or a table has had focus.
                ScViewerUtils.copyToClipboard( getContext(),
                                        currentFocusComp_.getSelectedViewObjectList() );
            }
        }
    };

////////////////////////////////////////////////////////////////////////////
////            TREE ACTION EXECUTE LISTENER CLASS                      /////
////////////////////////////////////////////////////////////////////////////
     private ActionListener treeActionExecListener_ = new ActionListener()
    {
		private static final String ACT_PERF = "actionPerformed()";
         public void actionPerformed( ActionEvent ae ){

			// The event source must be a JcMenuItemInfo, as supplied by showPopupMenu.
			JcMenuItemInfo actionItemInfo = (JcMenuItemInfo)ae.getSource();
			McrComponent mcrAction = actionItemInfo.getMcrAction();
			McrID id = (mcrAction == null) ? null : mcrAction.getID();
			 //Execute the selected action AS LONG AS THE MCRID IS INTACT
			if (id != null) {
				// The action runs on the view object of the selected tree node only. With no
				// selection or no user object, nothing happens.
				DefaultMutableTreeNode node = (expTree_.getSelection() == null) ? null : (DefaultMutableTreeNode)expTree_.getSelection().getLastPathComponent();
				if (node != null) {
					INsViewObject vo = (INsViewObject)node.getUserObject();
					if( vo != null )viewerUtils_.requestActionExec( id, getContext(),
							vo, getNavigator(), false );
				}
			}
			 //McrID is null - report the error and do nothing else
			else {
				// When a menu item carries no usable action ID, an error from MESSAGE_BUNDLE is
				// shown and nothing runs.
				JcViewerUtils.indicateError( MESSAGE_BUNDLE, mainPane_,ACT_PERF, "FWP1810",null,null );
			}
         }
    };

     private ActionListener tableActionExecListener_ = new ActionListener()
    {
    	private static final String ACT_PERF = "actionPerformed()";
    	public void actionPerformed( ActionEvent ae ){

			JcMenuItemInfo actionItemInfo = (JcMenuItemInfo)ae.getSource();
			McrComponent mcrAction = actionItemInfo.getMcrAction();
			McrID id = (mcrAction == null) ? null : mcrAction.getID();
			//Execute the selected action AS LONG AS THE MCRID IS INTACT
			if( id != null ){
			   PfTypeSafeList voList = expTables_[currentTableIndex_].getSelectedViewObjectList();
			   // The action runs on all selected rows of the current table, and an empty selection
			   // runs nothing.
			   if( voList != null && voList.size() > 0 )
				   viewerUtils_.requestActionExec( id, getContext(),
					voList, getNavigator(), false );
			}
			//McrID is null - report the error and do nothing else
			else {
			   JcViewerUtils.indicateError( MESSAGE_BUNDLE, mainPane_,ACT_PERF, "FWP1810",null, null );
			}

		}
   };

////////////////////////////////////////////////////////////////////////////
////            TREE MODEL LISTENER CLASS                               /////
////////////////////////////////////////////////////////////////////////////
   private TreeModelListener treeUpdateListener_ = new TreeModelListener()
   {
   	private static final String TNC = "TreeModelListener.treeNodesChanged(TreeModelEvent)";
   	private static final String TNI = "TreeModelListener.treeNodesInserted(TreeModelEvent)";
   	private static final String TNR = "TreeModelListener.treeNodesRemoved(TreeModelEvent)";
   	private static final String TSC = "TreeModelListener.treeStructureChanged(TreeModelEvent)";

       public void treeNodesChanged(TreeModelEvent e){
           if (FulViewerLogger.TraceLog.isLogging() && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16512L))
               FulViewerLogger.TraceLog.entry(16512L,this, TNC,e);

           boolean updated = false;
           TreeModel tm = getTreeViewModel();
           TreePath selection = expTree_.getSelection();
           TreePath path = e.getTreePath();
           Object modified = path.getLastPathComponent();
           /* Check to see if the selected node has changed */
           Object child = null;
           // The selection's tables are refreshed if the changed node is the selection itself or
           // one of the listed changed children. A null selection never matches.
           if( path == selection || path.equals(selection))
              updated = true;
           else
           {
              // Check to see if the modified node is an ancestor of the selected node
              /* If there are more than one nodes removed or inserted, they would have been
               * combined into this one child indices array. We need to traverse through it
               * and check against the current selection to see if any changes took place
               */
              int[] indices = e.getChildIndices();
              // getChildIndices is null when the root itself changed. The loop is then skipped and
              // only the path check above applies.
              for (int i = 0; indices != null && i < indices.length; i++){
                 child = tm.getChild(modified, indices[i]);
                 TreePath pathChild = path.pathByAddingChild(child);
                 if( pathChild == selection || pathChild.equals(selection))
                 {
                   updated = true;
                   break;
                 }
              }
           }

          if (updated)  updateTables(selection);

          if (FulViewerLogger.TraceLog.isLogging() && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16640L))
              FulViewerLogger.TraceLog.exit(16640L,this,	TNC);
       }

       public void treeNodesInserted(TreeModelEvent e){
           if (FulViewerLogger.TraceLog.isLogging() && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16512L))
               FulViewerLogger.TraceLog.entry(16512L,this, TNI,e);

           boolean updated = false;
           TreeModel tm = getTreeViewModel();
           TreePath selection = expTree_.getSelection();
           TreePath pathInserted = e.getTreePath();
           // The tables are refreshed when nodes were inserted directly under the selection, or
           // under one of its direct children.
           if( pathInserted == selection || pathInserted.equals(selection))
           {
               updated = true;
           }
           else
           if (selection != null)
           {
               // new child is being inserted. Loop through each child and notify if necessary
               Object parent = selection.getLastPathComponent();
               int count = tm.getChildCount(parent);
               Object child;
               for( int i=0; i <count; i++){
                   child = tm.getChild(parent, i);
                   // update if this child is in the inserted sub-tree
                   TreePath pathChild = selection.pathByAddingChild(child);
                   if( pathInserted == pathChild || pathInserted.equals(pathChild)){
                       updated = true;
                       break;
                   }
               }
           }	

          if (updated)  updateTables(selection);

          if (FulViewerLogger.TraceLog.isLogging() && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16640L))
              FulViewerLogger.TraceLog.exit(16640L,this, TNI);
       }

       // A removal event's path is the parent of the removed nodes. Removing children of the
       // selected node therefore matches the selection in treeStructureChanged and refreshes its
       // tables.
       public void treeNodesRemoved(TreeModelEvent e){
           if (FulViewerLogger.TraceLog.isLogging() && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16512L))
               FulViewerLogger.TraceLog.entry(16512L,this, TNR,e);

           // A node has been removed or deleted from the model... treat it just like structureChanged
           treeStructureChanged(e);

          if (FulViewerLogger.TraceLog.isLogging() && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16640L))
              FulViewerLogger.TraceLog.exit(16640L,this, TNR);
       }

       public void treeStructureChanged(TreeModelEvent e)
       {
           if (FulViewerLogger.TraceLog.isLogging() && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16512L))
               FulViewerLogger.TraceLog.entry(16512L,this, TSC,e);

           boolean updated = false;
           TreeModel tm = getTreeViewModel();
           TreePath selection = expTree_.getSelection();
           TreePath modified = e.getTreePath();
          // If the changed path is the selection, only its tables are refreshed and the selection
          // stays.
          if( modified == selection || modified.equals(selection))
          {
              updateTables(modified);
          }
          else
          if (selection != null)
          {
              // The parent of the selected node has changed... notify if updated
              Object parent = modified.getLastPathComponent();
              // If the changed node is a direct child of the selected node, the tree selection
              // moves to the changed path.
              Object selectionNode = selection.getLastPathComponent();
              int count = tm.getChildCount(selectionNode);
              Object child;
              for( int i=0; i <count; i++){
                  child = tm.getChild(selectionNode, i);
                  if( child == parent || child.equals(parent)){
                      updated = true;
                      break;
                  }
              }
          }	

          if (updated)
              expTree_.setSelection(modified);

          if (FulViewerLogger.TraceLog.isLogging() && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16640L))
              FulViewerLogger.TraceLog.exit(16640L,this, TSC);
       }

       private void updateTables(TreePath modified)
       {
           if (modified != null)
          {
              // The tables are rebuilt from the node at the end of the path.
              DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode)modified.getLastPathComponent();
             showDetailsFor(selectedNode);
          }
       }
   
   };


////////////////////////////////////////////////////////////////////////////
////           EXPLORER VIEWER CONSTRUCTOR                              ////
////////////////////////////////////////////////////////////////////////////

    /** Construct a new explorer viewer */
    public FulExplorerViewer()
    {
        super();
        // no actual initialization necessary at this time
    }
    
////////////////////////////////////////////////////////////////////////////
////      METHODS TO CREATE LAYOUT MODELS AND UI                       ////
////////////////////////////////////////////////////////////////////////////

    private void createLayoutModel(FulNavigationResult navResult )
    {
    	//Logging Support
		final boolean logging = FulViewerLogger.TraceLog.isLogging();
		final boolean detailedTraceActive = logging &&
											PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 9216L);
	
		if (logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 8320L))
			FulViewerLogger.TraceLog.entry(8320L,this, CREATE_LM, navResult);

        //Create layout model from properties and transients in
        //preparation for Layout
        FmkTransientMap inputTransients = navResult.getInputTransients();
        // navResult must be non-null. Its input properties and transients both go to the layout
        // model.
        McrPropertyMap inputProperties = navResult.getInputProperties();

        //Create the Explorer Layout Model from those properties
        expLayoutModel_  = new FulExplorerLayoutModel( inputProperties, inputTransients);
        if (detailedTraceActive) FulViewerLogger.TraceLog.text( 9216L,this, CREATE_LM,
        															"ExplorerLayoutModel created from properties = {0}", expLayoutModel_);

        // If Layout Model Wasn't made for some reason, then just create
        // with defaults
        if (expLayoutModel_ == null){
            expLayoutModel_  = new FulExplorerLayoutModel();
        }

        if (logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 8448L))
            FulViewerLogger.TraceLog.exit(8448L,this, CREATE_LM);
    }

	/** Handles UI creation for this viewer */
    protected void createUI ( )
    {
    	//Logging Support
		final boolean logging = FulViewerLogger.TraceLog.isLogging();
	
		if (logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16512L))
			FulViewerLogger.TraceLog.entry(16512L,this, CREATE_UI);

        IFmkContext ctx = getContext();

        //Create the action executor object
        responder_ = new ExplorerActionResponder( this, ctx );

        //Get the Internationalization Service to load Resource Bundle strings
        intlService_ = (IFmkIntlService)ctx.getService( IFmkIntlService.class );

        //Load menu string constants from the resource bundle
        NLS_EXPLORER_NAME = intlService_.getString(ctx,NLS_BUNDLE, "EXPLORER_VIEWER_NAME");
        // All labels are loaded before getMenuContribution runs below, which reads them when it
        // builds the menus.
        NLS_EXPLORER_MENU = intlService_.getString(ctx,NLS_BUNDLE, "EXPLORER_VIEWER_MENU");
        NLS_EDIT_MENU = intlService_.getString(ctx,COMMON_RES_BUNDLE, "EDIT_MENU");
        NLS_VIEW_MENU = intlService_.getString(ctx,COMMON_RES_BUNDLE, "VIEW_MENU");
        NLS_COPY = intlService_.getString(ctx,COMMON_RES_BUNDLE, "COPY_MENU");
        NLS_EXPAND_ALL = intlService_.getString(ctx,NLS_BUNDLE, "TREE_EXPAND_ALL");
        NLS_COLLAPSE_ALL = intlService_.getString(ctx,NLS_BUNDLE, "TREE_COLLAPSE_ALL");
        NLS_SELECT_ALL  = intlService_.getString(ctx,COMMON_RES_BUNDLE, "SELECT_ALL_MENU");
        NLS_SELECT_NONE   = intlService_.getString(ctx,COMMON_RES_BUNDLE, "SELECT_NONE_MENU");
        NLS_OK  = intlService_.getString(ctx,COMMON_RES_BUNDLE, OK_COMMAND);
        NLS_CANCEL = intlService_.getString(ctx,COMMON_RES_BUNDLE, CANCEL_COMMAND);
        NLS_COPY_ICON = intlService_.getString(ctx,COMMON_ICON_BUNDLE, "ICON_TB_COPY_24");

        // Get the Navigation Result from the superclass
        FulNavigationResult navResult  = getNavResult();

        //Create the layout model from properties in the navigation result
        createLayoutModel( navResult );

        //Assemble the UI...create the tree and table scroll panes
        expTree_ = new FulViewerTree(ctx,navResult, this, true);

        //Set to 150 so tree/search panel doesn't get too small
        expTree_.setMinimumSize(new Dimension(150,150));
        expTree_.setTitle("...");
        expTree_.addFocusListener(focusListener_);
        expTree_.setKeyboardActionListener( uiActionListener_);
        expTree_.getTree().setRootVisible(true);

        //Set up for using a splitter pane
		leftRightSplitter_.setDividerSize(DIVIDER_SIZE);
		leftRightSplitter_.setLeftComponent(expTree_);
        // A proportional divider location has no effect until the splitter is realized on screen,
        // which is why handlePresent sets it again.
        leftRightSplitter_.setDividerLocation(0.3);
		mainPane_.add(leftRightSplitter_, BorderLayout.CENTER);
        mainPane_.setBorder( 
                new CompoundBorder(new LineBorder(new Color(102, 102, 153), 2),
                                        new LineBorder(new Color(204, 204, 204), 2)) );

        //Initialize the table array based on the Data Driven Layout properties
		int defaultPanes = expLayoutModel_.getMaxDetailPanes();
		// A layout model value of 0 or less falls back to MAX_DETAIL_PANES (2).
		final int numberOfPanes = (defaultPanes > 0)?defaultPanes:MAX_DETAIL_PANES;

		// This replaces the array made at field initialization. Its length is what setFocus and
		// performDestroy iterate.
		expTables_ = new FulViewerTable[numberOfPanes];
        for (int i = 0; i < numberOfPanes; i++) {
            expTables_[i] = new FulViewerTable(getContext(),navResult, this, false,
                                               expLayoutModel_.getDefaultColumnInfos());
            expTables_[i].setMinimumSize(new Dimension(150, 150)); //Magic Number
            expTables_[i].addFocusListener(focusListener_);
            expTables_[i].removeAllViewObjects();
            expTables_[i].setTitle("...");
            expTables_[i].setKeyboardActionListener(uiActionListener_);
        }

        // The inner splitter is installed only when exactly two tables exist.
        if( numberOfPanes == MAX_DETAIL_PANES ){
			twoTableSplitter_.setDividerSize(DIVIDER_SIZE);
			twoTableSplitter_.setDividerLocation(0.5);
			twoTableSplitter_.setContinuousLayout(true);
            twoTablePane_.add(twoTableSplitter_,BorderLayout.CENTER);
		}

		//Load the appropriate tables based on # of default detail panes
		if( expLayoutModel_.getDefaultDetailPanes() == MAX_DETAIL_PANES ){
			leftRightSplitter_.setRightComponent(twoTablePane_);
		}else{
			leftRightSplitter_.setRightComponent(oneTablePane_);
		}

        //Set up the SplitPane Orientation of the table panes
        final String defaultDetailsLayout = expLayoutModel_.getDetailsLayout();
        // Any value other than these two keeps the current orientation, which is VERTICAL_SPLIT
        // unless changed. The layout model's details layout must be non-null.
        if( defaultDetailsLayout.equals("Vertical Layout") ){
            detailLayout_ =  JSplitPane.VERTICAL_SPLIT;
        }else if( defaultDetailsLayout.equals("Horizontal Layout") ){
            detailLayout_ = JSplitPane.HORIZONTAL_SPLIT;
        }
        // update the partition for the details to match the layout model
        twoTableSplitter_.setOrientation(detailLayout_);

        //Create the common actions and item info objects
        copyAction_ = new ScUIActionInfo( 
                                             NLS_COPY,
                                             UilImageLoader.getImageIcon(NLS_COPY_ICON),
                                             COPY_COMMAND,
                                             uiActionListener_);
        // Copy stays disabled until notifySelection or notifyActivation sees a tree path or a view
        // object.
        copyAction_.setEnabled( false );
        
        // copyAction_ must exist before this point, because the menu and toolbar items wrap it.
        menuContrib_ = getMenuContribution();
        toolbarContrib_ = getToolbarContribution();
        // The listener is registered last, so tree model events only arrive once the tree, the
        // tables and the layout model exist.
        getTreeViewModel().addTreeModelListener( treeUpdateListener_);

        if (logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16640L))
            FulViewerLogger.TraceLog.exit(16640L,this, CREATE_UI);
    }

    /**
     * Matching entries are removed from sourceVOs, so the caller's list shrinks. With null or
     * empty resourceIDs, the result is empty and the source is left as it was.
     */
    private PfTypeSafeList extractVOs( PfTypeSafeList sourceVOs, McrID [] resourceIDs)
    {
 		//Logging Support
		final boolean logging = FulViewerLogger.TraceLog.isLogging();
		final String EXT_VOS = "extractVOs( PfTypeSafeList, McrID[] )";
		if (logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 8320L))
			FulViewerLogger.TraceLog.entry(8320L,this, EXT_VOS, sourceVOs, resourceIDs);
		
        PfTypeSafeList returnList = new PfTypeSafeList( INsViewObject.class );

        if( resourceIDs != null && resourceIDs.length > 0 ){
            if( sourceVOs != null ){
                Iterator iter = sourceVOs.iterator();
                INsViewObject vo;
                McrID rID;
                while( iter.hasNext() ){
                    vo = (INsViewObject) iter.next();
                    // Each view object needs a non-null resource type ID here, because equals is
                    // called on it.
                    rID = vo.getResourceTypeID();
                    for( int i=0; i<resourceIDs.length; i++ ){
                        if( rID.equals(resourceIDs[i]) ){
                            returnList.add(vo);
                            // Removing through the iterator keeps the ongoing iteration valid. The
                            // break keeps a view object from being added twice when it matches two
                            // IDs.
                            iter.remove();
                            break;
                        }
                    }
                }
            }
        }
		if (logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 8448L))
			FulViewerLogger.TraceLog.exit(8448L,this, EXT_VOS, returnList);
		// The returned list is trimmed to the number of matches and is never null.
		returnList.trimToSize(); 
        return returnList;

    }
    
////////////////////////////////////////////////////////////////////////////
////      IFMKVIEWER INTERFACE METHODS                                 /////
////////////////////////////////////////////////////////////////////////////

	public JComponent getJComponent()
    {
        return mainPane_;
    }

    /**
     * Specifies an optional menu contribution for this viewer.
     * @return A menu contribution for this viewer.
     */
    public JcMenuContribution getMenuContribution()
    {
        // Built once, on the first call, using labels loaded in createUI. Calls made before
        // createUI see null labels.
        if (menuContrib_ == null){
            // create default menu contribution and return it.
            menuContrib_ = new JcMenuContribution();

            // View Menu
            JcMenuInfo viewMenu = new  JcMenuInfo(NLS_VIEW_MENU);
            ScUIActionInfo expAll = new ScUIActionInfo(NLS_EXPAND_ALL,
                                                       EXPAND_ALL_COMMAND,
                                                       uiActionListener_ );
            expandItem_ = new JcMenuItemInfo(expAll);
            viewMenu.add(expandItem_);
            ScUIActionInfo clpsAll = new ScUIActionInfo(NLS_COLLAPSE_ALL,
                                                        COLLAPSE_ALL_COMMAND,
                                                        uiActionListener_ );
            collapseItem_= new JcMenuItemInfo(clpsAll);
            viewMenu.add(collapseItem_);
            menuContrib_.add( viewMenu );

            // Edit Menu
            JcMenuInfo editMenu = new JcMenuInfo( NLS_EDIT_MENU );
            ScUIActionInfo selAll = new ScUIActionInfo(NLS_SELECT_ALL,
                                                       SELECT_ALL_COMMAND,
                                                       uiActionListener_ );
            selectAllItem_ = new JcMenuItemInfo(selAll);
            // Select All and Select None start disabled, and setFocus enables them when a table
            // gains focus.
            selectAllItem_.setEnabled(false);
            editMenu.add(selectAllItem_);
            ScUIActionInfo selNone = new ScUIActionInfo(NLS_SELECT_NONE,
                                                        SELECT_NONE_COMMAND,
                                                        uiActionListener_ );
            selectNoneItem_ = new JcMenuItemInfo(selNone);
            selectNoneItem_.setEnabled(false);
            editMenu.add(selectNoneItem_);
            // The menu item and the toolbar button share copyAction_, so enabling it affects both.
            copyItem_ = new JcMenuItemInfo( copyAction_);
            editMenu.add( copyItem_ );
            menuContrib_.add(editMenu);
        }

        return menuContrib_;
    }

    /**
     * Specifies optional toolbar contributions for this viewer.
     * @return A toolbar contribution for this viewer.
     */
  	public JcToolbarContribution getToolbarContribution()
    {
        if (toolbarContrib_ == null) {
            // create toolbar contribution and return it.
            toolbarContrib_ = new JcToolbarContribution();

            // add toolbar actions
            copyButton_ = new JcToolbarItemInfo( copyAction_);
            // The toolbar holds only the shared copy action.
            toolbarContrib_.add(copyButton_);
        }

        return toolbarContrib_;
    }

////////////////////////////////////////////////////////////////////////////
////      IUIVIEWER INTERFACE METHODS                                  /////
////////////////////////////////////////////////////////////////////////////
    private FulTreeViewModel getTreeViewModel()
    {
        // The navigation result's view model must be a FulTreeViewModel.
        return (FulTreeViewModel) super.getNavResult().getViewModel();
    }

    protected IJcUIContext getUIContext()
    {
        return this;
    }

    /**
     * Override from AFulViewer
     */
    protected void handlePresent( IFmkContext ctx )
    {
        final boolean logging = FulViewerLogger.TraceLog.isLogging();
        if( logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16512L) )
            FulViewerLogger.TraceLog.entry( 16512L, this, HANDLE_PRESENT, ctx);

        IJcWorkAreaManager wam = (IJcWorkAreaManager)ctx.getService(IJcWorkAreaManager.class);
        wam.present(this);
        // Presenting first gives the splitter a real size, so the proportional divider location
        // below applies.
        leftRightSplitter_.setDividerLocation(0.3); // again, now that the splitter has its size

        // clear the tree selection
        expTree_.setSelection((TreePath)null);

        if( logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16640L) )
            FulViewerLogger.TraceLog.exit( 16640L, this, HANDLE_PRESENT);
    }

    public void hide()
    {
		//Logging Support
		final boolean logging = FulViewerLogger.TraceLog.isLogging();
		if (logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16512L))
		    FulViewerLogger.TraceLog.entry(16512L,
		                                   this, HIDE);
    
        super.hide();

		if (logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16640L))
		    FulViewerLogger.TraceLog.exit(16640L,
		                                  this, HIDE);
    }

    public boolean isSelfScrolling()
    {
        return true;
    }

    public void notifyActivation( Object value )
    {
        final boolean logging = FulViewerLogger.TraceLog.isLogging();
        if( logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16512L) )
            FulViewerLogger.TraceLog.entry( 16512L, this, NOTIF_ACT, value);

        // Values that are not view objects, null included, are ignored.
        if( value instanceof INsViewObject ){
            copyAction_.setEnabled( true );
            INsViewObject vo = (INsViewObject) value;
            // A navigable view object is selected in the tree, which leads to notifySelection. Any
            // other view object runs its default action directly.
            if( vo.hasMoreNavigations() ){
                // select the node in the tree
                expTree_.setSelection(vo);
            }else{
                viewerUtils_.requestDefaultActionExec( getContext(), vo,
                                                       getNavigator(), false );
            }
        }
        if( logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16640L) )
            FulViewerLogger.TraceLog.exit( 16640L, this, NOTIF_ACT);
    }

    /**
     * Destroys this viewer if destroying has been enabled.
     */
    public void notifyClosed()
    {
        if (isDestroyEnabled())
        {
            this.performDestroy();
        }
    }

    /**
     * Enables destroying of this viewer and closes its view model.
     */
    public void notifyClosing() throws JcCloseVetoException
    {
        // Destroying is enabled here, before the close, so that notifyClosed only destroys a
        // viewer that went through closing.
        setDestroyEnabled( true );
        closeViewModel();
    }

    //Executes when the selection in the tree UI is changed
    public void notifySelection(Object value) {
        //Logging Support
        final boolean logging = FulViewerLogger.TraceLog.isLogging();
        final boolean detailedTraceActive = logging &&
                                    PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 17408L);

        if (logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16512L))
            FulViewerLogger.TraceLog.entry(16512L, this, NOTIF_SEL, value);
    
        if (value instanceof TreePath) {
            copyAction_.setEnabled(true);
            TreePath selectedPath = (TreePath)value;
            // The path's node is looked up again in the tree view model, and the model's node
            // decides leaf status and supplies the children.
            DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) selectedPath.getLastPathComponent();
            if (selectedNode != null) {
                INsViewObject vo = (INsViewObject)selectedNode.getUserObject();
    
                if (vo != null) {
                    //Find the node for the view object in the tree view model
                    DefaultMutableTreeNode actualNode = getTreeViewModel().findNodeForViewObject(vo);
                    if (actualNode != null){
                        if( actualNode.isLeaf() ){
                            if ( vo.hasMoreNavigations() ){
    
                                // The result arrives in responder_, which fills the tables from
                                // the returned root.
                                getNavigator().executeDefaultActionAsync
                                            ( getContext(),
                                              vo,
                                              responder_
                                            );
                            }else{
                                // A leaf with nothing more to navigate leaves no selection and
                                // does not change the tables.
                                expTree_.setSelection((TreePath)null);
                            }
                        }
                        //Selected node has children (is either an expander or an endpoint)
                        //...our job: display details
                        else{
                        	// This covers non-leaf nodes of every kind, with details shown from
                        	// the model node.
                        	showDetailsFor( actualNode );
                        }
                    }else{
                        PfUnitTest.debug( NOTIF_SEL+"ActualNode in the merged VM is null... tree copy sync error!" );
                        if (detailedTraceActive) FulViewerLogger.TraceLog.text( 17408L,
                                                                                 this, NOTIF_SEL,
                                                                                 "ActualNode in the merged VM is null... tree copy sync error!");
                    }
                }else{
                    PfUnitTest.debug( NOTIF_SEL+"View Object is null." );
                }
            }else{
               PfUnitTest.debug( NOTIF_SEL+"Node is null." );
            }
        }else if (value instanceof INsViewObject) {
			//Enable the Copy button when view objects are selected
			copyAction_.setEnabled( true );
        }else{
            // IGNORE NULL AND NON-TREE PATH Object
            if (detailedTraceActive) FulViewerLogger.TraceLog.text( 17408L,
                                                                     this, NOTIF_SEL,
                                                                     "Selection is neither a TreePath nor a ViewObject. It is: {0}",
                                                                     value);
        }
    
        if (logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16640L))
            FulViewerLogger.TraceLog.exit(16640L, this, NOTIF_SEL);
    }

    public void notifyShowPopupMenu(PfTypeSafeList selectedRows, Component comp, Point location)
		{
		//Logging Support
		final boolean logging = FulViewerLogger.TraceLog.isLogging();
		final boolean detailedTraceActive = logging &&
		                            PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 17408L);
	
		if (logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16512L))
			FulViewerLogger.TraceLog.entry(16512L, this, SHOW_POPUP, selectedRows, location);
	
		// The tree's setting decides whether a popup is shown for the tables as well.
		boolean contextMenuEnabled = expTree_.isContextMenuEnabled();
		if (detailedTraceActive) 
	    	FulViewerLogger.TraceLog.text(17408L, this, SHOW_POPUP,
	                                       "Context Menu Enabled = {0}", new Boolean(contextMenuEnabled));
	
		if (contextMenuEnabled)
		{
		    ActionListener execMenuActionListener = treeActionExecListener_;
		    //if the popup-menu call came from one of the tables...
		    if (comp instanceof JTable) {
		        // The call came from a table, so the actions run on the current table's selected
		        // rows instead of the tree node.
		        execMenuActionListener = tableActionExecListener_;
		    }
    
	        super.showPopupMenu( selectedRows, comp, location, execMenuActionListener);
		}
	
		if (logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 16640L))
			FulViewerLogger.TraceLog.exit(16640L, this, SHOW_POPUP);
	}

////////////////////////////////////////////////////////////////////////////
////      OTHER METHODS                                                /////
////////////////////////////////////////////////////////////////////////////
   /**
    * Releases references to objects held by this instance and sets its
    * reference to null.
    */
   protected void performDestroy()
   {
       super.performDestroy();
       // The fields are released only when destroying is enabled. Afterwards, methods that read
       // expTree_ or expTables_ must not run.
       if (super.isDestroyEnabled() ){
           //Unregister the Listeners
           expTree_.removeFocusListener( focusListener_ );
           for (int i = 0; i < expTables_.length; i++) {
               expTables_[i].removeFocusListener( focusListener_ );
           }
           // Reset everything
           expTree_ = null;
           expTables_ = null;
           menuContrib_ = null;
           responder_ = null;
           viewerUtils_ = null;
           focusListener_ = null;
       }
   }

    /**
     * A thread-safe method to place the detail tables in the UI for the
     * given number of panes. Off the event dispatch thread the call is
     * rescheduled on it.
     *
     * @param expTables_ the detail tables to place
     * @param numOfPanes an integer #of panes needed (can be 0, 1, or 2 only);
     *                   any other value is reported as invalid.
     *
     */
    final void placeTables( final FulViewerTable expTables_[], final int numOfPanes)
    {
    	//Logging Support
		final boolean logging = FulViewerLogger.TraceLog.isLogging();
		final boolean detailedTraceActive = logging &&
											PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 9216L);
		final String PLACE_TAB2 = "placeTables(FulViewerTable[] expTables, int count)";
		if (logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 8320L))
			FulViewerLogger.TraceLog.entry(8320L,this, PLACE_TAB2,
																	expTables_, new Integer(numOfPanes));
		//Make sure we are on the Event Dispatch Thread
        if (SwingUtilities.isEventDispatchThread())
        {
            // Only 0 to MAX_DETAIL_PANES (2) are valid. Any other count is logged and leaves the
            // current layout unchanged.
            if( numOfPanes > MAX_DETAIL_PANES || numOfPanes < 0){
                PfUnitTest.debug( PLACE_TAB2 + ": Invalid number of tables! " + numOfPanes );
                if (detailedTraceActive) FulViewerLogger.TraceLog.text( 9216L,this, PLACE_TAB2,
	                                                                        "Invalid number of tables = {0}", new Integer(numOfPanes));
            }else{
                // get the current detail panes on screen
                final Component detailComponent = leftRightSplitter_.getRightComponent();

                // do the UI toggling based on #of panes needed
                if( numOfPanes == 0 ){
                    // setup Panel with Empty Rectangle (white) Panel
                    if( !detailComponent.equals(emptyTablePane_) ){
                        leftRightSplitter_.setRightComponent(emptyTablePane_);
                        leftRightSplitter_.repaint();
                    }
                }else if( numOfPanes == 1 ){
                    // setup Panel with 1 detail
                    if( oneTablePane_.getComponentCount() <=0 ){
                        // Only the first table ever placed here stays. Later calls find a
                        // component already present and skip the add.
                        oneTablePane_.add(expTables_[0],BorderLayout.CENTER);
                        oneTablePane_.revalidate();
                        oneTablePane_.repaint();
                    }
                    if( !detailComponent.equals(oneTablePane_) ){
                        leftRightSplitter_.setRightComponent(oneTablePane_);
                        leftRightSplitter_.repaint();
                    }
                }else if( numOfPanes == 2 ){
                    // setup Panel with Detail Splitter containing 2 Panels
                    if( !(twoTableSplitter_.getTopComponent() instanceof FulViewerTable) )
                    {
                        // A table already in the splitter is left in place. In a vertical split
                        // the left and right components are the top and bottom ones.
                        twoTableSplitter_.setLeftComponent(expTables_[0]);
                    }
                    if( !(twoTableSplitter_.getBottomComponent() instanceof FulViewerTable) )
                    {
                        twoTableSplitter_.setRightComponent(expTables_[1]);
                    }

                    // update the splitter pane layout
                    twoTableSplitter_.setDividerLocation(0.5);
                    twoTableSplitter_.repaint();

                    // set the new 2-pane component
                    if( !(detailComponent instanceof JSplitPane) ){
                        // Placing the right component needs createUI to have run, because
                        // detailComponent is the splitter's current right component.
                        leftRightSplitter_.setRightComponent(twoTablePane_);
                        leftRightSplitter_.repaint();
                    }
                }
            }
        }else{
         // Swing components must only be touched on the event dispatch thread, so off it the same
         // placement is queued through ExplorerTablePlacer and this call returns at once.
         SwingUtilities.invokeLater( new ExplorerTablePlacer( numOfPanes, expTables_, this ) );
        }
        
        if (logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 8448L))
            FulViewerLogger.TraceLog.exit(8448L, this, PLACE_TAB2 );
    }

    /**
     * A synchronized method that fills the detail tables with the given
     * view object lists and places them in the UI.
     *
     * @param initVO the view object the details belong to (can be null)
     * @param titles the titles of the detail panes
     * @param columnInfo the column info PfTypeSafeList per pane (entries can be null)
     * @param tableVOLists the detail panes VO's if any
     */
    private synchronized void resetTables(INsViewObject initVO,
                            String[] titles,
                            PfTypeSafeList [] columnInfo,
                            PfTypeSafeList [] tableVOLists)
    {
    	//Logging Support
		final boolean logging = FulViewerLogger.TraceLog.isLogging();
		final boolean detailedTraceActive = logging &&
											PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 9216L);
		final String RESET_TAB = "resetTables( INsViewObject initVO, PfTypeSafeList[] voLists )";
		if (logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 8320L)) {
			FulViewerLogger.TraceLog.entry(8320L,this, RESET_TAB, new Object [] {initVO, titles, columnInfo, tableVOLists});
		}
	
        // This stays 0 when no lists are given, and placeTables then shows the empty pane.
        int tableCount = 0;

        // setup the Tables for the detail areas
        if( tableVOLists != null && tableVOLists.length > 0 ){
            for( int i = 0; i < tableVOLists.length; i++ ){
                // Any non-null list counts as a pane here, even an empty one, so an empty pane
                // still gets a title and raises tableCount.
                if( tableVOLists[i] != null && tableVOLists[i].size() >= 0 ){
                    if( expTables_[i] == null ){
                        expTables_[i] = new FulViewerTable(getContext(),
                                                           this.getNavResult(), this,
                                                           expLayoutModel_.getDefaultColumnInfos() );
                        expTables_[i].addFocusListener(focusListener_);
                        expTables_[i].setKeyboardActionListener( uiActionListener_);
                        expTables_[i].removeAllViewObjects();
                    }else{
                        if( columnInfo[i] != null )
                            expTables_[i].setViewObjects( tableVOLists[i], columnInfo[i]);
                        else
                            expTables_[i].setViewObjects( tableVOLists[i], expLayoutModel_.getDefaultColumnInfos() );
                    }

                    // set the pane title
					expTables_[i].setTitle(initVO,titles[i]);
                    // increment the table count
                    tableCount++;
                }else{
                    if (detailedTraceActive) FulViewerLogger.TraceLog.text( 9216L,this, RESET_TAB,
                                    "Null or Empty VO List at index = " + i);
                }
                // This runs once per list with the running count, so the last call, made with the
                // full count, decides the final layout. Each intermediate call may briefly switch
                // panes.
                placeTables( expTables_, tableCount);
            }

        }else{
            if (detailedTraceActive) FulViewerLogger.TraceLog.text( 9216L,this, RESET_TAB,
                                                                        "Null or Empty VO List array");
            // inject table pane count
            placeTables( expTables_, tableCount );
        }
        if (logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 8448L))
            FulViewerLogger.TraceLog.exit( 8448L, this, RESET_TAB );
    }

    /* utility method to set or unset the focus on tables and trees and adjust
     * executables accordingly
     */
    private void setFocus( Component focComp, boolean focus){
        //Update Table/Tree focus Setting and
        if( focComp instanceof JTable ){
            // Reset the selected table state to unfocused if at all set.
            for( int i=0; i<expTables_.length; i++){
                // Get the JTable component within the table viewer
                JTable jt = expTables_[i].getTable();
                if( jt.equals(focComp) ){
                    // currentTableIndex_ is what Select All, Select None and the table popup
                    // actions act on, so it follows the last table to gain or lose focus. A table
                    // that is not in expTables_ changes nothing.
                    currentTableIndex_ = i;
                    expTables_[i].setFocus(focus);
                    currentFocusComp_ = expTables_[i];
                    // Enable or Disable the selection menu item based on focus
                    selectAllItem_.setEnabled(focus);
                    // Table focus enables the selection items and disables expand and collapse.
                    // Tree focus below does the opposite. Losing focus inverts both, so at most
                    // one group is tied to the focused component. The menu items exist only after
                    // getMenuContribution has run.
                    selectNoneItem_.setEnabled(focus);
                    // make sure the 'unfocused' collapse and expand are turned ON
                    collapseItem_.setEnabled(!focus);
                    expandItem_.setEnabled(!focus);
                    break;
                }
            }
        }else if( focComp instanceof JTree ){
            // set the tree node appearance to focused
            expTree_.setFocus(focus);
            // Copy works on whichever of the tree and the tables last gained or lost focus.
            currentFocusComp_ = expTree_;
            // Enable or Disable the collapse and expand based on focus
            collapseItem_.setEnabled(focus);
            expandItem_.setEnabled(focus);
            // make sure the 'unfocused' select all is turned ON
            selectAllItem_.setEnabled(!focus);
            selectNoneItem_.setEnabled(!focus);
        }
    }

    // Showed Details regardless of node leaf or non-leaf status.
    private void showDetailsFor( INsViewObject vo )
    {
    	final String SHOW_DETAILS1 = "showDetailsFor( INsViewObject viewObj )";
    	if( vo!=null ){
            FulTreeViewModel viewModel = getTreeViewModel();
            DefaultMutableTreeNode copyNode = viewModel.findNodeForViewObject(vo);
            showDetailsFor( copyNode );
        }else{
            PfUnitTest.debug( SHOW_DETAILS1 + "ViewObj is null." );
        }
    }

	/* Gets Called when the Selection Changes in the Tree UI. It determines
	 * the children of the selected node, gets their View Objects, separates 
	 * them into lists based on a property in the layout model, creates the 
	 * titles for the panels, updates the column info for each table, and then 
	 * calls the resetTables method.
	 */ 
    private void showDetailsFor( DefaultMutableTreeNode selNode )
    {
    	//Logging Support
		final boolean logging = FulViewerLogger.TraceLog.isLogging();
		final boolean detailedTraceActive = logging &&
											PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 9216L);
		final String SHOW_DETAILS2 = "showDetailsFor( DefaultMutableTreeNode node )";
		if (logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 8320L))
			FulViewerLogger.TraceLog.entry(8320L,this, SHOW_DETAILS2, selNode);
		
        // A null node only writes a debug line. The tables keep what they showed before.
        if( selNode != null ){
            INsViewObject selectedVO = (INsViewObject) selNode.getUserObject();
    
            //Get Selected Resource Type using the userObject in the selected node
            McrID selectedRT = null;
            if (selectedVO != null)
            {
                selectedRT = selectedVO.getResourceTypeID();
            }
            TreeModel tm = getTreeViewModel();
            DefaultMutableTreeNode child;
            INsViewObject childVO;
    
            //Get the view objects of the node's children
            int count = tm.getChildCount( selNode );
            // The count is only the initial capacity. Children with a null user object are
            // skipped, so the list can end up shorter than count.
            PfTypeSafeList combinedVOList = new PfTypeSafeList( INsViewObject.class,count);
            if( detailedTraceActive ) FulViewerLogger.TraceLog.text( 9216L,
                                                                    this, SHOW_DETAILS2,
                                                                    "Child count for given node = {0}", new Integer(count));
            for( int i=0; i <count; i++ ){
                child = (DefaultMutableTreeNode) tm.getChild(selNode, i);
                childVO = (INsViewObject)child.getUserObject();
                if( childVO != null ) 
                    combinedVOList.add(childVO);
            }
            
            //Trim the size of the list so that there isn't extra space on the end of the list
            //after it is done being built
            combinedVOList.trimToSize();
    
            /* Extract the appropriate VOs from the combinedVOList
            *  into the lists for the tables
            */
            //Determine the # of panes from the layout model
            int numOfPanes  = expLayoutModel_.getNumberOfPanesFor(selectedRT);
            if( detailedTraceActive ) FulViewerLogger.TraceLog.text( 9216L,
                                                                        this, SHOW_DETAILS2, 
                                                                        "List size ="+ combinedVOList.size() + " and Panes = "+numOfPanes);
    
            // The arrays hold one slot more than the pane count, and slot 0 also collects
            // leftovers. For example, with numOfPanes 2 the arrays have length 3 and the loop
            // below asks the layout model for panes 0, 1 and 2.
            PfTypeSafeList [] tableVOLists = new PfTypeSafeList [numOfPanes+1];
            String [] titles = new String [numOfPanes+1];
            PfTypeSafeList[] columns = new PfTypeSafeList[numOfPanes+1];
    
            if(numOfPanes >= 1){
                PfTypeSafeList tableVOList;
                McrID[] controlledRTs;
                //Setup the tableVOLists array
                for (int i = 0; i < numOfPanes+1; i++) {
                    // Each pass moves its matches out of combinedVOList, so a view object whose
                    // type is listed for two panes lands only in the lower-numbered one. For
                    // example, 5 children where pane 0 matches 2 and pane 1 matches 2 leave 1 in
                    // the combined list.
                    controlledRTs  = null;
                    tableVOList = null;
    
                    //Get array of controlled RTs from the name of the property array
                    controlledRTs  = expLayoutModel_.getDetailResourceTypesFor(selectedRT,i);
                    if( controlledRTs != null ){
                        //Move the matching VOs out of the combined VO List
                        tableVOList = extractVOs(combinedVOList, controlledRTs );
                        tableVOLists[i] = tableVOList;
                        titles[i] = expLayoutModel_.getTitleForDetailPane( selectedRT, i );
                        columns[i] = expLayoutModel_.getDetailColumnInfoFor( selectedRT, i );
                    }
                }
            }
    
            //If the number of panes is less than 1 or we have leftover VO's in the
            //combined list, then set them to the first table
            if(numOfPanes == 0 || combinedVOList.size() > 0 || tableVOLists[0] == null){
                // Reached when no panes are configured, when some children matched no pane's
                // types, or when pane 0 had no resource types. In the 5-child example above, the 1
                // leftover is appended to pane 0, giving it 3 rows. If pane 0 had no list, the
                // whole remaining combined list becomes pane 0's list.
                if( tableVOLists[0] != null ){
                    Iterator iter = combinedVOList.iterator();
                    Object vo;
                    while( iter.hasNext() ){
                        vo = iter.next();
                        if( vo!= null ){
                            tableVOLists[0].add(vo);
                            iter.remove();
                        }
                    }
                }else{
                    tableVOLists[0] = combinedVOList;
                }
                titles[0] = expLayoutModel_.getTitleForDetailPane(selectedRT,0);
                columns[0] = expLayoutModel_.getDetailColumnInfoFor( selectedRT, 0 );
    
            }
            if( detailedTraceActive ) {
                FulViewerLogger.TraceLog.text( 9216L, this, SHOW_DETAILS2, 
                                                "Remaining VO List size = "+ combinedVOList.size());
            }
            if( detailedTraceActive ) {
                FulViewerLogger.TraceLog.text( 9216L, this, SHOW_DETAILS2,
                                                "# of Pane VO Lists="+tableVOLists.length);
            }                                   
    
            //Pass the VO lists for the tables to the resetTables method
            resetTables(selectedVO,titles, columns, tableVOLists);
                                
        }else{
            PfUnitTest.debug( SHOW_DETAILS2+"Node is null." );
        }
        
        if (logging && PfisLoggable.isLoggable(FulViewerLogger.TraceLog, 8448L))
            FulViewerLogger.TraceLog.exit(8448L,this, SHOW_DETAILS2);
    }

/////////////////////////////////////////////////////////////////////////////////
}
