package com.syrerio.pfdk.ful.navigation.navigator;

import com.syrerio.pf.common.PfUnitTest;
import com.syrerio.pf.common.external.APfResponder;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfTypeSafeList;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.FmkTransient;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUCommand;
import com.syrerio.pf.fmk.external.IFmkInvokableService;
import com.syrerio.pf.mcr.external.McrAccessException;
import com.syrerio.pf.mcr.external.McrConnectException;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrPropertyName;
import com.syrerio.pf.mcr.external.McrResourceType;
import com.syrerio.pf.mcr.internal.IMcrPrivilegedServices;
import com.syrerio.pf.ns.external.INsPresentationObject;
import com.syrerio.pf.ns.external.INsResource;
import com.syrerio.pf.ns.external.INsSelectionCriteria;
import com.syrerio.pf.ns.external.INsViewModel;
import com.syrerio.pf.ns.external.INsViewObject;
import com.syrerio.pf.sc.external.AScNavigator;
import com.syrerio.pf.sc.external.IScFUGUI;
import com.syrerio.pf.sc.external.ScViewerUtils;
import com.syrerio.pfdk.ful.navigation.viewmodelmapper.FulTreeViewModel;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * <p> Expandable navigator supporting navigation of Tree view models. </p>
 *
 * <p> Supported navigation mechanisms:
 * <ul>
 * <li>Resource based - in this case, the viewer will initially display the one resource 
 * that was provided as navigation parameter
 * <li>ResourceType based - the initial set of resources is obtained from a resource type;
 * these resources are not expanded any further
 * </ul>
 * </p>
 */
public class FulExpandableTreeNavigator
    extends AScNavigator
    implements IPfRASConstants
{
    private static final String COPYRIGHT =
        "\n\nLicensed Materials - Property of Example Corp\n" +
        "5698-TKS\n" +
        "(C) Copyright Example Corp. 2000. All rights reserved.\n\n" +
        "US Government Users Restricted Rights - Use, duplication, or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    //
    // Class name
    //
    private static final String CLASS_NAME = "FulExpandableTreeNavigator";

    // 
    // Logging tokens
    //
    private static final String CTOR           = "FulExpandableTreeNavigator()";
    private static final String EDA            = "executeDefaultAction( IFmkContext, INsViewObject )";
    private static final String EDAA           = "executeDefaultActionAsync( IFmkContext, INsViewObject, APfResponder )";
    private static final String REQUESTCLOSEVIEWMODEL = "requestCloseViewModel( INsViewModel vm )";
    private static final String CLOSEVIEWMODELONNS = "closeViewModelOnNS( FulTreeViewModel vm )";
    private static final String DESTROY        = "destroy()";
    private static final String HANDLE_FU_CMD  = "handleProcessFUCommand(IFmkFUCommand fuCommand, McrReferenceSet guiDefs)";
    private static final String VALIDATEINITPROPS = "validateInitProps(IFmkFUCommand fuCommand,IFmkContext actionContext)";
    private static final String INIT_NAV       = "doInitNavigation()";
    private static final String CREATE_VWR     = "createViewer(IFmkFUCommand , IFmkContext, FulNavigationResult)";
    private static final String VALIDATE_NR    = "validateNavResult( FulNavigationResult navResult )";
    private static final String VALIDATE_TREE  = "validateTreeViewModel( INsViewModel vm )";

    // Navigation methods
    private static final String REQ_VM1        = "navigate( viewObj, relation, vmType)";
    private static final String REQ_VM2        = "navigate( viewObj, vmType)";
    private static final String REQ_VM3        = "navigate( res, relation, vmType)";
    private static final String REQ_VM4        = "navigate( resType, vmType)";

    private static final String SET_REL        = "setRelationshipsToNavigate( fuCommand )";
    private static final String GET_REL        = "getRelationshipsToNavigate( INsViewObject )";
    private static final String HAS_NAV        = "hasMoreNavigations( McrResourceType, String )";
    private static final String KEY_NAVS       = "createMoreNavsKey( McrResourceType, String )";
    private static final String ADD_NAVS       = "addMoreNavs( McrResourceType, String, Boolean )";
    private static final String FIND_NAVS      = "findMoreNavs( McrResourceType, String )";
    private static final String CLEAR_NAVS     = "clearMoreNavs( )";

    private static final String SET_NAVS_VO    = "setMoreNavigationsInVO( INsViewModel )";
    private static final String SET_NAVS_TREE  = "setMoreNavigationsInTree( DefaultMutableTreeNode )";

    // Internal reference handles
    private IMcrPrivilegedServices mcrClient_ = null;
    /**
     * This holds every view model added to the tree. Its add returns the consolidated model, and
     * its findNode maps a view object to its tree node.
     */
    private FulTreeVMExpander      treeVMExpander_ = new FulTreeVMExpander(this);
    /**
     * These are the view objects whose expansion is currently inside executeDefaultAction.
     */
    private HashSet                outstandingRequests_ = new HashSet();
    private FulNavigationResult    navResult_ = null;

    // Navigation parameters
    private String                 navType_ = null;
    private McrID                  vmmID_   = null; 
    private String                 relationship_ = null;
    private McrID                  resTypeID_ = null;
    private INsResource            res_       = null;
    private INsSelectionCriteria   selCrit_   = null;
    private String                 defaultRelationship_ = null;
    /**
     * This maps the McrID of a resource type to the relationship to navigate from objects of that
     * type. It is filled once, from the RelationshipToNavigate<n> properties.
     */
    private HashMap                relTable_ = new HashMap();
    private HashMap                moreNavsCache_ = new HashMap(); // <ResourceType, relationship> -> Boolean
    private final String           resourceClassName_ = "com.syrerio.pfdk.ful.nls.FulMessageResources";
    /**
     * The first handleProcessFUCommand clears this flag, and only that call starts navigation.
     */
    private boolean                isFirstInvokation_ = true;
    
    /**
     * ctor
     */
    public FulExpandableTreeNavigator()
    {
        // This pattern is used throughout the class. isLogging is read once per method, and each
        // entry, exit or text record is further gated by isLoggable for its level, so parameter
        // arrays are only built when that level is enabled.
        boolean logging = FulNavigatorLogger.TraceLog.isLogging();

        if (logging)
        {
            if (PfisLoggable.isLoggable
                (FulNavigatorLogger.TraceLog, 18560L))
            {
                FulNavigatorLogger.TraceLog.entry
                    (18560L,
                     CLASS_NAME,
                     CTOR);
            }
        }

        if (logging)
        {
            if (PfisLoggable.isLoggable
                (FulNavigatorLogger.TraceLog, 18688L))
            {
                FulNavigatorLogger.TraceLog.exit
                    (18688L,
                     CLASS_NAME,
                     CTOR);
            }
        }
    }    

    /**
     * Adds a navigation relationship type to the internal "cache" of MORE navs
     *
     * @param resType McrResourceType
     * @param relationship String
     * @param hasMoreNavs Boolean
     */
    private void addMoreNavs(McrResourceType resType, String relationship, Boolean hasMoreNavs)
    {
        boolean logging = FulNavigatorLogger.TraceLog.isLogging();

        if (logging) 
        {
            if (PfisLoggable.isLoggable
                (FulNavigatorLogger.TraceLog, 8320L)) 
            {
                final Object[] params = new Object[3];
                params[0] = resType;
                params[1] = relationship;
                params[2] = hasMoreNavs;

                FulNavigatorLogger.TraceLog.entry
                    (8320L, 
                     CLASS_NAME,
                     ADD_NAVS,
                     params);
            }
        }

        Object key = createMoreNavsKey(resType, relationship);
        moreNavsCache_.put(key, hasMoreNavs);

        if (logging) 
        { 
            if (PfisLoggable.isLoggable
                (FulNavigatorLogger.TraceLog, 8448L)) 
            { 
                FulNavigatorLogger.TraceLog.exit
                    (8448L, 
                     CLASS_NAME,
                     ADD_NAVS); 
            } 
        }
    }

    /**
     * Clears the internal "cache" of more navigations
     *
     * @see #addMoreNavs
     */
    private void clearMoreNavs()
    {
        boolean logging = FulNavigatorLogger.TraceLog.isLogging();

        if (logging) 
        {
            if (PfisLoggable.isLoggable
                (FulNavigatorLogger.TraceLog, 8320L)) 
            {
                FulNavigatorLogger.TraceLog.entry
                    (8320L, 
                     CLASS_NAME,
                     CLEAR_NAVS);
            }
        }

        moreNavsCache_.clear();

        if (logging) 
        { 
            if (PfisLoggable.isLoggable
                (FulNavigatorLogger.TraceLog, 8448L)) 
            { 
                FulNavigatorLogger.TraceLog.exit
                    (8448L, 
                     CLASS_NAME,
                     CLEAR_NAVS); 
            } 
        }
    }	 
	
    /**
     * Closes the given view model on the NS.
     */
    public void closeViewModelOnNS(FulTreeViewModel fulTreeVM)
    { 
        boolean logging = FulNavigatorLogger.TraceLog.isLogging();

        if (logging) 
        {
            if (PfisLoggable.isLoggable
                (FulNavigatorLogger.TraceLog, 16512L)) 
            {
                FulNavigatorLogger.TraceLog.entry
                    (16512L, 
                     CLASS_NAME, 
                     CLOSEVIEWMODELONNS,
                     fulTreeVM);
            }
        }

        // The model is closed through the navigator's current session. This is used for empty
        // expansion results, which never reach the expander.
        closeViewModelOnNS(getSession(), fulTreeVM);

        if (logging) 
        { 
            if (PfisLoggable.isLoggable
                (FulNavigatorLogger.TraceLog, 16640L)) 
            { 
                FulNavigatorLogger.TraceLog.exit
                    (16640L, 
                     CLASS_NAME, 
                     CLOSEVIEWMODELONNS); 
            }
        }
    } 	 

    /**
     * Creates a "key" for the cache of more navigations based on a resource type 
     * - relationship tuple
     *
     * @return Object
     * @param resType McrResourceType
     * @param relationship String
     */
    private Object createMoreNavsKey(McrResourceType resType, String relationship)
    {
        boolean logging = FulNavigatorLogger.TraceLog.isLogging();

        if (logging) 
        { 
            if (PfisLoggable.isLoggable
                (FulNavigatorLogger.TraceLog, 8320L)) 
            {
                FulNavigatorLogger.TraceLog.entry
                    (8320L, 
                     CLASS_NAME,
                     KEY_NAVS,
                     resType,
                     relationship); 
            } 
        }
 
        // Vector equality and hash code are computed element by element. Two keys built from equal
        // resource types and the same relationship therefore address one cache entry; for example,
        // [typeA, "contains"] built twice finds the same entry. Null elements are allowed, so a
        // null resource type or relationship still forms a usable key.
        Vector key = new Vector();
        key.addElement(resType);
        key.addElement(relationship);

        if (logging) 
        { 
            if (PfisLoggable.isLoggable
                (FulNavigatorLogger.TraceLog, 8448L)) 
            {
                FulNavigatorLogger.TraceLog.exit
                    (8448L,
                     CLASS_NAME,
                     KEY_NAVS,
                     key);
            }
        }

        return key;
    }

    /**
     * Creates the viewer (if parameters are valid)
     *
     * @param fuCommand com.syrerio.pf.fmk.external.IFmkFUCommand
     * @param ctx com.syrerio.pf.fmk.external.IFmkContext
     */
    private void createViewer(IFmkFUCommand fuCommand, IFmkContext ctx)
    {
        // This method relies on navResult_ from doInitNavigation. It does nothing when navResult_
        // is null or its model is not a FulTreeViewModel.
        boolean logging = FulNavigatorLogger.TraceLog.isLogging();

        if (logging) 
        {
            if (PfisLoggable.isLoggable
                (FulNavigatorLogger.TraceLog, 8320L)) 
            {
                final Object[] params = new Object[2];
                params[0] = fuCommand;
                params[1] = ctx;

                FulNavigatorLogger.TraceLog.entry
                    (8320L, 
                     CLASS_NAME,
                     CREATE_VWR,
                     params);
            }
        }

        // Ensure that the view model from the navigation results is "set" on the navigator
        // AND that said navresults are valid
        if (validateTreeViewModel(navResult_ /*should have been obtained by doInitNavigation() */)) 
        {
            // set the view model 
            super.setViewModel(navResult_.getViewModel());

            // Ensure that input properties AND transients are set in the navigation results in 
            // order for the viewer to pick up these properties
            navResult_.setInputProperties(fuCommand.getInputProperties());
            navResult_.setInputTransients(fuCommand.getInputTransients());

            // load the correct viewer
            IScFUGUI view = loadViewers(ctx, this, navResult_);

            if (logging)
            {
                if (PfisLoggable.isLoggable
                    (FulNavigatorLogger.TraceLog, 9216L))
                {
                    FulNavigatorLogger.TraceLog.text
                        (9216L,
                         CLASS_NAME,
                         CREATE_VWR,
                         "Viewer loaded = {0}",
                         view);
                }
            }

            // Without a viewer, no selection is published and SC_INVALID_VIEWER is indicated
            // instead.
            if (view != null)
            {
                view.present();

                //
                // Update output property list with po selection
                //
                PfTypeSafeList poSelection = getSelectedList();
                // The selection is read after present() has run. It is published as the
                // POSelection output transient only when publishing is enabled and a selection
                // exists.
                if ((isPublishSelection()) && (poSelection != null))
                {
                    // build transient property
                    final McrPropertyName pName = new McrPropertyName
                        (
                         "POSelection",
                         "com.syrerio.pf.common.external.PfTypeSafeList"
                         );
                    
                    final FmkTransient poSelectionTransient = new FmkTransient(pName, poSelection);
                    
                    // Add transient to output of the FUCommand
                    fuCommand.putOutputTransient(poSelectionTransient);
                    
                    if (logging)
                    {
                        if (PfisLoggable.isLoggable
                            (FulNavigatorLogger.TraceLog, 9216L))
                        {
                            FulNavigatorLogger.TraceLog.text
                                (9216L,
                                 CLASS_NAME,
                                 CREATE_VWR,
                                 "PO Selection Output Property = {0}",
                                 poSelectionTransient);
                        }
                    }
                }
            }
            else
            {
                indicateError(HANDLE_FU_CMD,
                              "SC_INVALID_VIEWER",
                              null,
                              null);
            }
        }
        
        if (logging) 
        { 
            if (PfisLoggable.isLoggable
                (FulNavigatorLogger.TraceLog, 8448L)) 
            {
                FulNavigatorLogger.TraceLog.exit
                    (8448L, 
                     CLASS_NAME,
                     CREATE_VWR); 
            }
        }
    }

    /**
     * Performs all relevant cleanup tasks: the parent class cleanup, then
     * clearing of the more navigations cache
     */
    public void destroy()
    {
        boolean logging = FulNavigatorLogger.TraceLog.isLogging();

        if (logging) 
        {
            if (PfisLoggable.isLoggable
                (FulNavigatorLogger.TraceLog, 16512L)) 
            {
                FulNavigatorLogger.TraceLog.entry
                    (16512L, 
                     CLASS_NAME, 
                     DESTROY);
            }
        }

        // Base-class cleanup runs first. Once the cache is cleared, findMoreNavs misses for every
        // pair, so each pair would be looked up again if asked.
        super.destroy();
        clearMoreNavs();

        if (logging) 
        { 
            if (PfisLoggable.isLoggable
                (FulNavigatorLogger.TraceLog, 16640L)) 
            { 
                FulNavigatorLogger.TraceLog.exit
                    (16640L, 
                     CLASS_NAME, 
                     DESTROY); 
            }
        }
    }
    
    /**
     * Performs the initial navigation
     */
    private void doInitNavigation(IFmkFUCommand fuCommand, IFmkContext actionContext)
    {        
        boolean logging = FulNavigatorLogger.TraceLog.isLogging();

        if (logging) 
        {
            if (PfisLoggable.isLoggable
                (FulNavigatorLogger.TraceLog, 8320L)) 
            {
                FulNavigatorLogger.TraceLog.entry
                    (8320L, 
                     CLASS_NAME,
                     INIT_NAV,
                     fuCommand,
                     actionContext);
            }
        }

        // navResult_ is set only when the navigation returns a model. A null model, or a
        // navigation type other than the two handled here, leaves navResult_ as it was, which is
        // null on the first start.
        FulTreeViewModel vm = null;
        FulTreeViewModel mergedVM = null;
        DefaultMutableTreeNode curRoot = null;  // current root

        if (logging)
        {
            if (PfisLoggable.isLoggable
                (FulNavigatorLogger.TraceLog, 9216L))
            {
                FulNavigatorLogger.TraceLog.text
                    (9216L,
                     CLASS_NAME,
                     INIT_NAV,
                     "NavigationType = {0}, ViewModelType = {1}",
                     navType_,
                     vmmID_);
            }
        }

        // Obtain an instance of a view model.
        if (navType_.equals("ResourceType Based"))
        {
            // Resource type based navigation, use resource Type and ViewModelType to obtain VM
            vm = (FulTreeViewModel)navigate(resTypeID_, vmmID_);

            if (vm != null)
            {
                // add new VM to the treeVMExpander
                mergedVM = treeVMExpander_.add(null, vm);

                //
                // For the Tree viewer, set the values of "hasMoreNavigations"
                //
                setMoreNavigationsInVO(mergedVM);

                // Also set the "allows children" flag within each tree node
                curRoot = (DefaultMutableTreeNode)vm.getRoot();
                if (curRoot != null)
                {
                    // This call must follow setMoreNavigationsInVO. It reads each view object's
                    // hasMoreNavigations, which is the flag the VO pass has just stored with
                    // setMoreNavigations. The VO pass covers the merged model, while this pass
                    // walks the tree of the newly obtained vm.
                    setMoreNavigationsInTree(curRoot);
                }

                // Create the navigation results
                navResult_ = new FulNavigationResult(mergedVM, resTypeID_);
            }
        }
        else if (navType_.equals("Resource Based"))
        {
            // Resource based navigation, use resource, relationship and ViewModelType to obtain VM
            vm = (FulTreeViewModel)navigate(res_, relationship_, vmmID_);

            if (vm != null)
            {
                // add new VM to the treeVMExpander
                mergedVM = treeVMExpander_.add(null, vm);

                //
                // For the Tree viewer, set the values of "hasMoreNavigations"
                //
                setMoreNavigationsInVO(mergedVM);

                // Also set the "allows children" flag within each tree node
                curRoot = (DefaultMutableTreeNode)vm.getRoot();
                if (curRoot != null)
                {
                    setMoreNavigationsInTree(curRoot);
                }

                // Create the navigation results
                navResult_ = new FulNavigationResult(mergedVM, res_, relationship_);
            }
        }
        
        if (logging)
        {
            if (PfisLoggable.isLoggable
                (FulNavigatorLogger.TraceLog, 9216L))
            {
                FulNavigatorLogger.TraceLog.text
                    (9216L,
                     CLASS_NAME,
                     INIT_NAV,
                     "Navigation Result obtained = {0}",
                     navResult_);
            }
        }

        if (logging) 
        { 
            if (PfisLoggable.isLoggable
                (FulNavigatorLogger.TraceLog, 8448L)) 
            {
                FulNavigatorLogger.TraceLog.exit
                    (8448L, 
                     CLASS_NAME, 
                     INIT_NAV, 
                     navResult_);
            }
        }
    }
  
    /**
     * Processes selection of an item in an expandable list of resources
     *
     *@param actionContext IFmkContext
     *@param obj INsViewObject
     *
     *@return Object
     */
    public Object executeDefaultAction(IFmkContext actionContext, INsViewObject obj)
    {
        boolean logging = FulNavigatorLogger.TraceLog.isLogging();

        if (logging) 
        {
            if (PfisLoggable.isLoggable
                (FulNavigatorLogger.TraceLog, 16512L)) 
            {
                FulNavigatorLogger.TraceLog.entry
                    (16512L, 
                     CLASS_NAME, 
                     EDA, 
                     actionContext,
                     obj);
            }
        }

        FulExpanderTreeDefActionResult navRes = null;

        // For a resource type based navigation, we must do NOTHING
        if (navType_.equals("ResourceType Based"))
        {
            // Resource-type based trees are never expanded, and null tells the caller that nothing
            // was navigated. The check comes before obj is used, so a null obj is accepted in this
            // mode.
            return null;
        }

        // CASE 1: check if the view object has any child navigations
        if (!obj.hasMoreNavigations()) {
            return null;
        } 
        // CASE 2: check if we are already trying to expand this node
        else if (outstandingRequests_.contains(obj)) {
            // An expansion of this same object is already under way. Returning null avoids a
            // second navigation and avoids adding its view model to the expander twice.
            return null;
        }
        else
        {
            // The object is marked as in progress before the navigation call, so a repeated
            // request for it (matched by HashSet equality) is turned away by the check above. The
            // remove at the end of this block runs after both the valid and the empty outcome.
            outstandingRequests_.add(obj);

            // CASE 3: the node in question can be expanded AND has not already 
            // been expanded; go ahead and expand it
            String tempRel = getRelationshipToNavigate(obj);
            // Expansion navigates from the object's resource over the relationship resolved for
            // its resource type. It uses the same view model type as the initial navigation and,
            // when present, the same selection criteria.
            FulTreeViewModel vm = (FulTreeViewModel)navigate(obj, tempRel, vmmID_);

            // After the navigation to the NS, make SURE we process valid data
            if (validateResult(vm)) {
                // add new VM to the treeVMExpander; the expander returns
                // the 'consolidated' view model on which to call operations
                FulTreeViewModel realVM = treeVMExpander_.add(obj, vm);

                //
                // For the Tree viewer, set the values of "hasMoreNavigations"
                //
                setMoreNavigationsInVO(realVM);

                // Also set the "allows children" flag within each tree node
                DefaultMutableTreeNode node = treeVMExpander_.findNode(obj);
                
                // ensure node is NOT null
                if (node != null)
                {
                    // The order matches doInitNavigation: flags on the view objects first, then
                    // the allows-children flags for the expanded node's subtree. A null node
                    // leaves the tree flags untouched, although the view objects have still been
                    // updated.
                    setMoreNavigationsInTree(node);
                }

                // Notify the navigation results object
                navResult_.notifyValidated();

                // Create a result object for the AT...
                navRes = new FulExpanderTreeDefActionResult(node, tempRel);
            }
            // CASE 5: the node is set as if it DID have navigations, but the navigation yielded NO results
            else if (vm != null)
            {
                // A non-null but empty model is never added to the expander, so
                // requestCloseViewModel would not close it later; it is closed on the NS here
                // instead. A null vm leaves navRes null.
                if (vm.getSize() == 0) 
                {
                    // the empty view model goes nowhere: it is closed at once
                    closeViewModelOnNS(vm);

                    // return a result for this node even though it has no children
                    DefaultMutableTreeNode nd = treeVMExpander_.findNode(obj);
                    // Unlike the null-vm case, a result is returned here, carrying the node and
                    // the relationship that was tried. This lets the caller tell an empty
                    // expansion apart from no expansion.
                    navRes = new FulExpanderTreeDefActionResult(
                        nd,
                        tempRel);
                }
            }
            
            outstandingRequests_.remove(obj);
        }

        if (logging) 
        { 
            if (PfisLoggable.isLoggable
                (FulNavigatorLogger.TraceLog, 16640L)) 
            {
                FulNavigatorLogger.TraceLog.exit
                    (16640L, 
                     CLASS_NAME, 
                     EDA, 
                     navRes);
            }
        }
        
        return navRes;
    }

    /**
     * Processes selection of an item in an expandable list of resources
     *
     *@param actionContext IFmkContext
     *@param obj INsViewObject
     *@param responder APfResponder
     *
     */
    public void executeDefaultActionAsync(IFmkContext actionContext, 
                                          INsViewObject obj, 
                                          APfResponder responder)
    {
        // This is the asynchronous variant. A FulExpandableTreeNavigatorClosure holding this
        // navigator and obj is handed to the context's IFmkInvokableService, and the responder is
        // passed along with it.
        boolean logging = FulNavigatorLogger.TraceLog.isLogging();

        if (logging) 
        {
            if (PfisLoggable.isLoggable
                (FulNavigatorLogger.TraceLog, 16512L)) 
            {
                FulNavigatorLogger.TraceLog.entry
                    (16512L, 
                     CLASS_NAME, 
                     EDAA,
                     new Object[] {actionContext, obj, responder});
            }
        }

            ((IFmkInvokableService)actionContext.
                  getService(IFmkInvokableService.class)).execute(actionContext, 
                                                                  new FulExpandableTreeNavigatorClosure(actionContext, this, obj), 
                                                                  responder);

        if (logging) 
        { 
            if (PfisLoggable.isLoggable
                (FulNavigatorLogger.TraceLog, 16640L)) 
            {
                FulNavigatorLogger.TraceLog.exit
                    (16640L,
                     CLASS_NAME,
                     EDAA);
            }
        }
    }

    /**
     * Searches the more navigations cache for a particular resource type -
     * relationship to navigate combination.
     *
     * @return Boolean (TRUE indicates the resourceType can be "more naved");
     * this method returns NULL if the entry is not found
     * @param resType McrResourceType
     * @param relationship String
     *
     * @see #addMoreNavs
     */
    private Boolean findMoreNavs(McrResourceType resType, String relationship)
    {
        boolean logging = FulNavigatorLogger.TraceLog.isLogging();

        if (logging) 
        {
            if (PfisLoggable.isLoggable
                (FulNavigatorLogger.TraceLog, 8320L)) 
            {
                FulNavigatorLogger.TraceLog.entry
                    (8320L, 
                     CLASS_NAME,
                     FIND_NAVS,
                     resType,
                     relationship);
            }
        }

        // Create key
        Object key = createMoreNavsKey(resType, relationship);

        // Find an entry in the internal "cache" that corresponds to this
        // particular key
        Boolean hasMoreNavs = (Boolean)moreNavsCache_.get(key);

        if (logging) 
        { 
            if (PfisLoggable.isLoggable
                (FulNavigatorLogger.TraceLog, 8448L)) 
            {
                FulNavigatorLogger.TraceLog.exit
                    (8448L, 
                     CLASS_NAME,
                     FIND_NAVS,
                     hasMoreNavs);
            }
        }    
    
        // null means the pair has never been looked up, while Boolean.FALSE means it was looked up
        // and cannot be navigated. Callers must keep these two outcomes apart.
        return hasMoreNavs; 
    }    

    /**
     * Returns the relationship to be navigated from a particular view object
     *
     *@param obj INsViewObject
     *@return String
     */
    private String getRelationshipToNavigate(INsViewObject obj)
    {
        boolean logging = FulNavigatorLogger.TraceLog.isLogging();

        String rel = null;
        McrID resType = null;

        // Obtain resourceType from view object if present...
        if (obj != null)
        {
            resType = obj.getResourceTypeID();
            if (resType != null)
            {
                // relTable_ is keyed by McrIDs built from the RelationshipToNavigate properties,
                // so this lookup relies on McrID equality with the view object's resource type ID.
                rel = (String)relTable_.get(resType);
            }
        }

        // if we could not find the relationship based on the resourcetype,
        // use the DEFAULT relationship set 
        if (rel == null)
        {
            // The precedence is the per-type entry, then DefaultRelationshipToNavigate, then the
            // mandatory relationship. For example, with RelationshipToNavigate1 = "typeA,contains"
            // and a default of "uses", a typeA object navigates "contains" and any other type
            // navigates "uses".
            rel = defaultRelationship_;
        }

        // if those were not set, use the only relationship available; this 
        // could be null
        if (rel == null)
        {
            // validateInitProps only returns true with relationship_ non-null, so after a
            // successful start this method never returns null.
            rel = relationship_;
        }

        if (logging)
        {
            if (PfisLoggable.isLoggable
                (FulNavigatorLogger.TraceLog, 9216L))
            {
                FulNavigatorLogger.TraceLog.text
                    (9216L,
                     CLASS_NAME,
                     GET_REL,
                     "resource type = {0}, relationship to navigate = {1}",
                     resType,
                     rel);
            }
        }

        return rel;
    }

    /*
     * Implementation of base function handle
     */
    protected void handleProcessFUCommand(IFmkFUCommand fuCommand, IFmkContext actionContext)
    {
        boolean logging = FulNavigatorLogger.TraceLog.isLogging();

        if (logging) 
        {
            if (PfisLoggable.isLoggable
                (FulNavigatorLogger.TraceLog, 16512L)) 
            {
                FulNavigatorLogger.TraceLog.entry
                    (16512L, 
                     CLASS_NAME,
                     HANDLE_FU_CMD,
                     fuCommand,
                     actionContext);
            }
        }

        if (isFirstInvokation_)
        {
            // The flag is cleared before validation. A first command that fails validation still
            // uses up the one allowed start, and every later command is reported with FWP1807.
            isFirstInvokation_ = false;

            // Set up cached values of private data
            if (validateInitProps(fuCommand, actionContext) == true)
            {
                // Order matters here: createViewer reads navResult_, which only doInitNavigation
                // sets. If the initial navigation yields no view model, navResult_ stays null and
                // createViewer loads no viewer.
                doInitNavigation(fuCommand, actionContext);
                createViewer(fuCommand, actionContext);
            }
            else
            {
                indicateError(resourceClassName_,
                              HANDLE_FU_CMD,
                              "FWP1806",
                              null,
                              null);
            }
        }
        else
        {
            // Only the first invocation is processed
            indicateError(resourceClassName_,
                          HANDLE_FU_CMD,
                          "FWP1807",
                          null,
                          null);
        }
        
        if (logging) 
        { 
            if (PfisLoggable.isLoggable
                (FulNavigatorLogger.TraceLog, 16640L)) 
            { 
                FulNavigatorLogger.TraceLog.exit
                    (16640L, 
                     CLASS_NAME,
                     HANDLE_FU_CMD); 
            } 
        }
    }

    /**
     * Check if the given resourceType - relationship combination can be navigated
     *
     *@param resType McrResourceType
     *@param relationship String
     *@return boolean
     */
    private boolean hasMoreNavigations(McrResourceType resType, String relationship)
    { 
        boolean logging = FulNavigatorLogger.TraceLog.isLogging();

        if (logging) 
        {
            if (PfisLoggable.isLoggable
                (FulNavigatorLogger.TraceLog, 8320L)) 
            {
                FulNavigatorLogger.TraceLog.entry
                    (8320L, 
                     CLASS_NAME,
                     HAS_NAV,
                     resType,
                     relationship);
            }
        }
        
        boolean hasNavs = false;
        
        // The service is fetched from the action context on first use and kept. If it is
        // unavailable, the field stays null, the method answers false, and the fetch is tried
        // again on the next call.
        if (mcrClient_ == null)
        {
            mcrClient_ = (IMcrPrivilegedServices)super.
                getActionContext().
                getService(IMcrPrivilegedServices.class);
        }

        // A null resource type, a null relationship, or no available service all mean no further
        // navigation.
        if (resType != null && relationship != null && mcrClient_ != null)
        {
            try
            {
                // A provider definition for the combination means it can be navigated
                if (mcrClient_.getProviderDefinition(resType, relationship) != null)
                {
                    hasNavs = true;
                }
            }
            catch(McrConnectException mcrce)
            {
            }
            catch (McrAccessException mcrae)
            {
            }
        } 

        if (logging) 
        { 
            if (PfisLoggable.isLoggable
                (FulNavigatorLogger.TraceLog, 8448L)) 
            {
                FulNavigatorLogger.TraceLog.exit
                    (8448L, 
                     CLASS_NAME,
                     HAS_NAV,
                     hasNavs);
            }
        }
        
        // Connection and access failures also end in false, and setMoreNavigationsInVO caches that
        // false like any other answer.
        return hasNavs;
    }

    /**
     * Create and return a view model based on a particular resource type and view model
     * type. It is assumed the caller has checked all parameters.
     *
     *@param resType McrID
     *@param viewModelType McrID
     *@return INsViewModel
     */
    private INsViewModel navigate(McrID resType, McrID viewModelType)
    {
        boolean logging = FulNavigatorLogger.TraceLog.isLogging();

        if (logging) 
        {
            if (PfisLoggable.isLoggable
                (FulNavigatorLogger.TraceLog, 8320L)) 
            {
                final Object[] o = new Object[2];
                o[0] = resType;
                o[1] = viewModelType;

                FulNavigatorLogger.TraceLog.entry
                    (8320L, 
                     CLASS_NAME,
                     REQ_VM4,
                     o);
            }
        }  

        INsViewModel vm = null;

        // When SelectionCriteria was supplied, every navigation is filtered by it, including node
        // expansions; otherwise the unfiltered request is made.
        if (selCrit_ == null)
        {
            vm = super.requestViewModelFromNS(getActionContext(), resType, viewModelType);
        }
        else 
        {
            vm = super.requestViewModelFromNS(getActionContext(), resTypeID_, selCrit_, viewModelType);
        }
        
        if (logging) 
        { 
            if (PfisLoggable.isLoggable
                (FulNavigatorLogger.TraceLog, 8448L)) 
            {
                FulNavigatorLogger.TraceLog.exit
                    (8448L, 
                     CLASS_NAME,
                     REQ_VM4,
                     vm);
            }
        }
        
        return vm;
    }
    
    /**
     * Create and return a view model based on a particular resource, relationship to navigate
     * and view model type. It is assumed the caller has checked all parameters.
     *
     *@param res INsResource
     *@param relationship String
     *@param viewModelType McrID
     *@return INsViewModel
     */
    private INsViewModel navigate(INsResource res, String relationship, McrID viewModelType)
    {
        boolean logging = FulNavigatorLogger.TraceLog.isLogging();

        if (logging) 
        {
            if (PfisLoggable.isLoggable
                (FulNavigatorLogger.TraceLog, 8320L)) 
            {
                final Object[] o = new Object[3];
                o[0] = res;
                o[1] = relationship;
                o[2] = viewModelType;

                FulNavigatorLogger.TraceLog.entry
                    (8320L, 
                     CLASS_NAME,
                     REQ_VM3,
                     o);
            }
        }  

        INsViewModel vm = null;

        if (selCrit_ == null)
        {
            vm = super.requestViewModelFromNS(getActionContext(), res, relationship, viewModelType);
        }
        else
        {
            vm = super.requestViewModelFromNS(getActionContext(), res, relationship, selCrit_, viewModelType);
        }

        if (logging) 
        { 
            if (PfisLoggable.isLoggable
                (FulNavigatorLogger.TraceLog, 8448L)) 
            {
                FulNavigatorLogger.TraceLog.exit
                    (8448L, 
                     CLASS_NAME,
                     REQ_VM3,
                     vm);
            }
        }
        
        return vm;
    }
    
    /**
     * Create and return a view model based on a resource view and view model type. 
     * It is assumed the caller has checked all parameters.
     *
     *@param viewObj INsViewObject
     *@param viewModelType McrID
     *@return INsViewModel
     */
    private INsViewModel navigate(INsViewObject viewObj, McrID viewModelType)
    {
        boolean logging = FulNavigatorLogger.TraceLog.isLogging();

        if (logging) 
        {
            if (PfisLoggable.isLoggable
                (FulNavigatorLogger.TraceLog, 8320L)) 
            {
                final Object[] o = new Object[2];
                o[0] = viewObj;
                o[1] = viewModelType;

                FulNavigatorLogger.TraceLog.entry
                    (8320L, 
                     CLASS_NAME,
                     REQ_VM2,
                     o);
            }
        }  

        INsViewModel vm = null;

        if (selCrit_ == null)
        {
            vm = super.requestViewModelFromNS(getActionContext(), viewObj.getResourceTypeID(), viewModelType);
        }
        else 
        {
            vm = super.requestViewModelFromNS(getActionContext(), viewObj.getResourceTypeID(), selCrit_, viewModelType);
        }
        
        if (logging) 
        { 
            if (PfisLoggable.isLoggable
                (FulNavigatorLogger.TraceLog, 8448L)) 
            {
                FulNavigatorLogger.TraceLog.exit
                    (8448L, 
                     CLASS_NAME,
                     REQ_VM2,
                     vm);
            }
        }
        
        return vm;
    }
    
    /**
     * Create and return a view model based on a particular resource view, relationship to navigate
     * and view model type. It is assumed the caller has checked all parameters.
     *
     *@param viewObj INsViewObject
     *@param relationship String
     *@param viewModelType McrID
     *@return INsViewModel
     */
    private INsViewModel navigate(INsViewObject viewObj, String relationship, McrID viewModelType)
    {
        boolean logging = FulNavigatorLogger.TraceLog.isLogging();

        if (logging) 
        {
            if (PfisLoggable.isLoggable
                (FulNavigatorLogger.TraceLog, 8320L)) 
            {
                final Object[] o = new Object[3];
                o[0] = viewObj;
                o[1] = relationship;
                o[2] = viewModelType;

                FulNavigatorLogger.TraceLog.entry
                    (8320L, 
                     CLASS_NAME,
                     REQ_VM1,
                     o);
            }
        }  

        INsViewModel vm = null;

        if (selCrit_ == null)
        {
            vm = super.requestViewModelFromNS(getActionContext(), viewObj.getResource(), relationship, viewModelType);
        }
        else
        {
            vm = super.requestViewModelFromNS(getActionContext(), viewObj.getResource(), relationship, selCrit_, viewModelType);
        }

        if (logging) 
        { 
            if (PfisLoggable.isLoggable
                (FulNavigatorLogger.TraceLog, 8448L)) 
            {
                FulNavigatorLogger.TraceLog.exit
                    (8448L, 
                     CLASS_NAME,
                     REQ_VM1,
                     vm);
            }
        }
        
        return vm;
    }

    /**
     * This method is called when the view model is closed by the caller. This navigator has obtained
     * more than one view model from the namespace, on account of a request to navigate on a relationship
     * coming from an expandable object. We also need to close any and all view models created in this 
     * manner.
     */
    public void requestCloseViewModel(INsViewModel vm)
    {
        boolean logging = FulNavigatorLogger.TraceLog.isLogging();

        if (logging) 
        {
            if (PfisLoggable.isLoggable
                (FulNavigatorLogger.TraceLog, 16512L)) 
            {
                FulNavigatorLogger.TraceLog.entry
                    (16512L, 
                     CLASS_NAME, 
                     REQUESTCLOSEVIEWMODEL,
                     vm);
            }
        }

        // Ensure we have something to cleanup
        if (vm != null)
        {
            // Only the initial model, matched by view model key, triggers cleanup; passing any
            // other model does nothing. navResult_ must have been set by a successful start.
            if ((vm.getViewModelKey()).equals(navResult_.getViewModel().getViewModelKey()))
            {
                // Close all view models obtained from the namespace
                final List allVMs = treeVMExpander_.getAllVMs();
                
                // The expander received the initial model and every non-empty expansion, so each
                // of those NS view models is closed here. The base class is then notified with
                // null.
                for (Iterator iter = allVMs.iterator(); iter.hasNext();)
                {
                    closeViewModelOnNS(getSession(), (INsViewModel)iter.next());
                }
            
                // Use the parent class function to indicate close
                super.requestCloseViewModel(null);
            }
        }

        if (logging) 
        { 
            if (PfisLoggable.isLoggable
                (FulNavigatorLogger.TraceLog, 16640L)) 
            {
                FulNavigatorLogger.TraceLog.exit
                    (16640L, 
                     CLASS_NAME,
                     REQUESTCLOSEVIEWMODEL);
            }
        }
    }
    
    /**
     * Goes through a specific Tree node and its subnodes and sets the "allows children"
     * flag based on whether the node has children OR it can be expanded
     *@param curNode DefaultMutableTreeNode
     */
    public void setMoreNavigationsInTree(DefaultMutableTreeNode curNode)
    {
        boolean logging = FulNavigatorLogger.TraceLog.isLogging();

        if (logging) 
        {
            if (PfisLoggable.isLoggable
                (FulNavigatorLogger.TraceLog, 16512L)) 
            {
                FulNavigatorLogger.TraceLog.entry
                    (16512L, 
                     CLASS_NAME,
                     SET_NAVS_TREE,
                     curNode);
            }
        }

        // depthFirstEnumeration visits children before their parent and includes curNode itself,
        // so the starting node also gets its flag recomputed. A node whose user object is null
        // keeps whatever allows-children flag it already had.
        final Enumeration nodes = curNode.depthFirstEnumeration();

        while (nodes.hasMoreElements())
        {
            final DefaultMutableTreeNode node = (DefaultMutableTreeNode)nodes.nextElement();

            // For each node, find the corresponding View Object and check if 
            // it has more navigations
            INsViewObject vo = (INsViewObject)node.getUserObject();

            if (vo != null)
            {
                boolean hasMore = vo.hasMoreNavigations();
                boolean allowsChildren = false;

                // If the node IS NOT a leaf OR has potential more navigations to expand
                if ((node.isLeaf() == false) || (hasMore == true))
                {
                    allowsChildren = true;
                }
                // false is only ever set on a node that has no children.
                // DefaultMutableTreeNode.setAllowsChildren(false) removes any existing children,
                // so testing isLeaf first keeps populated nodes intact. A childless node that can
                // still be navigated gets true, so the viewer can offer to expand it.
                node.setAllowsChildren(allowsChildren);
            }
        }

        if (logging) 
        { 
            if (PfisLoggable.isLoggable
                (FulNavigatorLogger.TraceLog, 16640L)) 
            {
                FulNavigatorLogger.TraceLog.exit
                    (16640L, 
                     CLASS_NAME, 
                     SET_NAVS_TREE);
            }
        }
    }

    /**
     * Goes through the entire view model and finds the resource type and relationship
     * information from each view object contained within the view model. Using this
     * information, it finds out if that particular resource type can be further navigated
     * on its own, and sets that value within the corresponding view object.
     *
     * A table is maintained for every resource type and relationship to "navigate to",
     * since multiple view objects within a view model can contain the same resource type.
     *
     * @param vm com.syrerio.pf.ns.external.INsViewModel
     */
    public void setMoreNavigationsInVO(INsViewModel vm)
    {
        boolean logging = FulNavigatorLogger.TraceLog.isLogging();

        if (logging) 
        { 
            if (PfisLoggable.isLoggable
                (FulNavigatorLogger.TraceLog, 16512L)) 
            {
                FulNavigatorLogger.TraceLog.entry
                    (16512L, 
                     CLASS_NAME,
                     SET_NAVS_VO,
                     vm);
            } 
        }

        // Go through each view object in the view model, one by one
        for (int s = 0; s < vm.getSize(); s++)
        {
            final INsViewObject obj = (INsViewObject)vm.getElementAt(s);
            
            // obtain relationship and resource information for the view object
            final McrResourceType resType = ScViewerUtils.getResourceType(super.getActionContext(), 
                                                                    obj.getResourceTypeID());
            final String relationship = getRelationshipToNavigate(obj);
            
            // Find the entry within the Hash table for the <resource Type, relationship> tuple
            Boolean navs = findMoreNavs(resType, relationship);
            
            // Only a miss triggers the metadata lookup, and a cached FALSE is reused. Each
            // <resource type, relationship> pair is therefore queried at most once until destroy
            // clears the cache. Objects of the same type, in this model or in later expansions,
            // share the answer.
            if (navs == null)
            {
                // Find out if this particular resource type can be navigated on its own;
                // once the results are obtained, set them in the hash table for future lookups
                navs = new Boolean(hasMoreNavigations(resType, relationship));
                addMoreNavs(resType, relationship, navs);
            }
            
            // Set the information on the view object now
            obj.setMoreNavigations(navs);
        }
       
        if (logging) 
        { 
            if (PfisLoggable.isLoggable
                (FulNavigatorLogger.TraceLog, 16640L)) 
            {
                FulNavigatorLogger.TraceLog.exit
                    (16640L, 
                     CLASS_NAME, 
                     SET_NAVS_VO);
            } 
        }
    }

    /**
     * Sets the desired relationship to navigate within a resource for all resource
     * types in the current name space.
     *
     * @param fuCommand com.syrerio.pf.fmk.external.IFmkFUCommand
     */
    private void setRelationshipsToNavigate(IFmkFUCommand fuCommand)
    {
        boolean logging = FulNavigatorLogger.TraceLog.isLogging();

        if (logging) 
        {
            if (PfisLoggable.isLoggable
                (FulNavigatorLogger.TraceLog, 8320L)) 
            {
                FulNavigatorLogger.TraceLog.entry
                    (8320L,
                     CLASS_NAME,
                     SET_REL,
                     fuCommand);
            }
        }

        // 
        // DEFAULT relationship to navigate on all resourceTypes
        //
        
        defaultRelationship_ = (String)super.extractProperty(
            "DefaultRelationshipToNavigate", 
            "java.lang.String", 
            fuCommand);

        if (logging)
        {
            if (PfisLoggable.isLoggable
                (FulNavigatorLogger.TraceLog, 9216L))
            {
                FulNavigatorLogger.TraceLog.text
                    (9216L,
                     CLASS_NAME,
                     SET_REL,
                     "Default relationship to navigate = {0}",
                     defaultRelationship_);
            }
        }

        //
        // Relationship to navigate per resourceType
        //
        
        try 
        {
            boolean showRel = true;
            int counter = 0;
            
            // Indexes are read from 1 upward, and the first missing property ends the scan. A gap
            // therefore hides later entries: with properties 1, 2 and 4 set, entry 4 is never
            // read.
            while (showRel != false)
            {                
                counter++;

                // Properties are named "RelationshipToNavigate<index>" and hold "<resourceType>,<relationship>"
                final String relString = (String)super.extractProperty(
                   new StringBuffer("RelationshipToNavigate").
                   append(new Integer(counter).toString()).toString(),                     
                   "java.lang.String", fuCommand);

                if (relString != null)
                {
                    // StringTokenizer drops empty tokens, so "typeA,,contains" still yields two
                    // tokens. Whitespace around each part is trimmed below, so "typeA , contains"
                    // maps McrID("typeA") to "contains".
                    StringTokenizer st = new StringTokenizer(relString, ",", false);
                    
                    // A value that does not split into exactly two parts, such as "typeA" or
                    // "a,b,c", is skipped, and the scan continues with the next index.
                    if (st.countTokens() == 2)
                    {
                        final String curRes = ((String)st.nextElement()).trim();
                        McrID resType = new McrID(curRes);
                        String rel = ((String)st.nextElement()).trim();
                        // The first entry for a resource type wins; a later index naming the same
                        // type is ignored.
                        if (relTable_.containsKey(resType) == false)
                        {
                            relTable_.put(resType, rel);
                        }
                    }
                }
                else
                {
                    showRel = false;
                }
            } 
        } 
        catch (NoSuchElementException nse) 
        {
        }  

        if (logging)
        {
            if (PfisLoggable.isLoggable
                (FulNavigatorLogger.TraceLog, 9216L))
            {
                FulNavigatorLogger.TraceLog.text
                    (9216L,
                     CLASS_NAME,
                     SET_REL,
                     "resource type / relationship pairs = {0}",
                     relTable_.toString());
            }
        }

        if (logging) 
        { 
            if (PfisLoggable.isLoggable
                (FulNavigatorLogger.TraceLog, 8448L)) 
            {
                FulNavigatorLogger.TraceLog.exit
                    (8448L,
                     CLASS_NAME,
                     SET_REL);
            }
        }
    }

    /**
     * Returns string version of this object
     * @return String
     */
    public String toString() 
    {
        // The result looks like FulExpandableTreeNavigator@1b6d3586: identity only, with no
        // navigation state.
        return new StringBuffer(CLASS_NAME + "@").
            append(Integer.toHexString(hashCode())).
            toString();
    }

    /**
     * Determines if the essential input properties and transients were passed in,
     * namely:
     * 1) The navigation type - resourcetype based OR resource based
     * 2) The navigation result - view model type
     * 3) A resource type (resourcetype based navigation) -OR- a resource
     * (resource based navigation)
     * 4) Extract all other related input properties and transients ie., those properties
     * that are not required
     *
     *@param fuCommand com.syrerio.pf.fmk.external.IFmkFUCommand
     *@param actionContext com.syrerio.pf.fmk.external.IFmkContext
     *@return boolean
     */
    private boolean validateInitProps(IFmkFUCommand fuCommand, IFmkContext actionContext)
    {      
        boolean logging = FulNavigatorLogger.TraceLog.isLogging();

        if (logging) 
        {
            if (PfisLoggable.isLoggable
                (FulNavigatorLogger.TraceLog, 8320L)) 
            {
                FulNavigatorLogger.TraceLog.entry
                    (8320L, 
                     CLASS_NAME,
                     VALIDATEINITPROPS,
                     fuCommand);
            }
        }
       
        boolean paramsValid = false;

        // Navigation Type, Navigation Result and relationship mandatory
        navType_ = super.getNavigationType();
        vmmID_   = super.getViewModelTypeID();
        relationship_ = super.getRelationship();

        // All three values are required for either navigation type. If any is missing, nothing
        // else is extracted, false is returned, and handleProcessFUCommand reports FWP1806.
        if (navType_ != null && vmmID_ != null && relationship_ != null)
        {      
            // Navigation types are compared as exact strings. Any other value leaves paramsValid
            // false, but SelectionCriteria and the relationship properties below are still read.
            if (navType_.equals("ResourceType Based"))
            {
                // resourcetype string value
                final String resourceType = (String)super.extractProperty("ResourceType", 
                                                                    "java.lang.String", 
                                                                    fuCommand);

                // resourceType string value must have been set by the caller
                if (resourceType != null)
                {
                    resTypeID_ = new McrID(resourceType);
                    paramsValid = true;
                }
                else
                {
                    indicateError(HANDLE_FU_CMD,
                                  "SC_RESOURCETYPE_NOT_SPECIFIED",
                                  null,
                                  null);
                }
            }
            else if (navType_.equals("Resource Based"))
            {                
                // An explicit Resource property takes precedence; POList is consulted only when
                // Resource is absent.
                res_ = (INsResource)super.extractProperty("Resource",
                                                             "com.syrerio.pf.ns.external.INsResource", 
                                                             fuCommand);

                // If null, find the resource from the first element of POLIST
                if (res_ == null)
                {
                    final PfTypeSafeList poList = (PfTypeSafeList)super.extractProperty
                        (
                            "POList", 
                            "com.syrerio.pf.common.external.PfTypeSafeList",
                            fuCommand
                        );

                    // Test for valid POLIST property
                    if ((poList != null) && (poList.size() > 0))
                    {
                        // Take first item in the POLIST
                        final INsPresentationObject po = (INsPresentationObject)poList.get(0);
                        
                        // Only the first presentation object is used, and the rest of the list is
                        // ignored. A null first element, or an empty or missing list, leaves res_
                        // null and the start invalid.
                        if (po != null)
                        {
                            // Obtain the Resource handle
                            res_ = po.getResource();
                        }                       
                    }
                }

                // A missing resource only makes this method return false; unlike the missing
                // resource type above, no error is indicated here.
                if (res_ != null)
                {
                    paramsValid = true;
                }
			}

            // Obtain Selection Criteria; this is an OPTIONAL property
            selCrit_ = (INsSelectionCriteria)super.extractProperty("SelectionCriteria", 
                                                                "com.syrerio.pf.ns.external.INsSelectionCriteria", 
                                                                fuCommand);

            // Use the same utility method to find the relationship to navigate for 
            // different resource types
            setRelationshipsToNavigate(fuCommand);
        }

        if (logging) 
        { 
            if (PfisLoggable.isLoggable
                (FulNavigatorLogger.TraceLog, 8448L)) 
            {
                FulNavigatorLogger.TraceLog.exit
                    (8448L, 
                     CLASS_NAME,
                     VALIDATEINITPROPS,
                     paramsValid);
            }
        }

        return paramsValid;
    }

    /**
     * Validates the view model resulting from a navigation
     *@param vm FulTreeViewModel
     *@return boolean
     */
    private boolean validateResult(FulTreeViewModel vm)
    {        
        boolean logging = FulNavigatorLogger.TraceLog.isLogging();

        boolean validNR = false;

        // ensure NOT null
        if (vm != null)
        {
            // An empty view model also counts as invalid. executeDefaultAction tells the two cases
            // apart by checking vm for null itself.
            if (vm.getSize() > 0)
            {
                validNR = true;
            }
            else
            {
                PfUnitTest.debug("validateNavResult( FulNavigationResult navResult ): " + 
                                 "ViewModel has NO ViewObjects."); 
            }
        }
        else
        {
            PfUnitTest.debug("validateNavResult( FulNavigationResult navResult ): " + 
                             "ViewModel is null");   
        }

        if (logging)
        {
            if (PfisLoggable.isLoggable
                (FulNavigatorLogger.TraceLog, 9216L))
            {
                FulNavigatorLogger.TraceLog.text
                    (9216L,
                     CLASS_NAME,
                     VALIDATE_NR,
                     "VM validity = {0}",
                     new Boolean(validNR));
            }
        }

        return validNR;
    }

    /**
     * Ensures the navigation result holds a tree view model
     * @param navResult FulNavigationResult
     *@return boolean
     */
    private boolean validateTreeViewModel(FulNavigationResult navResult)
    {  
        boolean logging = FulNavigatorLogger.TraceLog.isLogging();

        boolean validVM = false;

        // ensure NOT null
        if (navResult != null)
        {
            final INsViewModel vm = navResult.getViewModel();

            // instanceof is false for a null view model, so a result without a model is rejected
            // as well.
            if (vm instanceof FulTreeViewModel)
            {
                validVM = true;
            }
            else
            {
                PfUnitTest.debug("ViewModel not an instance of FulTreeViewModel! ViewModel = " + 
                                 vm);
            }
        }
        else
        {
            PfUnitTest.debug("validateTreeViewModel( INsViewModel vm ): " + 
                             "NavResult is null");   
        }

        if (logging)
        {
            if (PfisLoggable.isLoggable
                (FulNavigatorLogger.TraceLog, 9216L))
            {
                FulNavigatorLogger.TraceLog.text
                    (9216L,
                     CLASS_NAME,
                     VALIDATE_TREE,
                     "Tree VM validity = {0}",
                     new Boolean(validVM));
            }
        }

        return validVM;
    }
}
