/*
 * Merges the tree view models of one top-level object's sub views into a single merged tree view
 * model, and keeps that merged model in step with them. The first call to add deep-copies a sub
 * view model and builds the merged model on the copy's root. Later calls attach a copy at each
 * merged-tree node that holds the given view object and has nothing attached yet. attach,
 * attachChildren and attachChild then register a tree listener on each copy, count how many copies
 * use each original model, and enter every node's view object into the merged model's list,
 * counted per presentation object. Tree events from the copies are relayed to the merged model,
 * and removals undo those counts; once no copy uses an original model, it is closed through the
 * navigator. The listener callbacks and the synchronized methods all lock on this instance.
 */
package com.syrerio.pfdk.ful.navigation.navigator;

import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.jc.external.JcViewerUtils;
import com.syrerio.pf.ns.external.INsEventConstants;
import com.syrerio.pf.ns.external.INsPresentationObject;
import com.syrerio.pf.ns.external.INsViewObject;
import com.syrerio.pf.ns.external.NsViewObject;
import com.syrerio.pf.sc.external.AScNavigator;
import com.syrerio.pfdk.ful.navigation.viewmodelmapper.FulTreeViewModel;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * This is the class that holds all of the sub view models for a given top
 * level object.  This is the class where the majority of the tree merging
 * code is located.
 */
public final class FulTreeVMExpander implements IPfRASConstants, INsEventConstants{

    private static final String COPYRIGHT =
        "\n\nLicensed Materials - Property of Example Vendor\n5698-TKS\n(C) Copyright "
            + "Example Vendor 2000. All rights reserved.\n\nUS Government Users "
            + "Restricted Rights - Use, duplication, or\ndisclosure restricted "
            + "by GSA ADP Schedule Contract with Example Vendor.\n\n";
    /**
     * Class and method names passed to the trace log's entry and exit calls.
     */
    private static final String CLASS_NAME =       "FulTreeVMExpander";
    private static final String ADD =              "add( INsViewObject vo, FulTreeViewModel newVM )";
    private static final String ATTACH =           "attach( )";   
    private static final String ATTACHCHILDREN =   "attachChildren( )";
    private static final String ATTACHCHILD =      "attachChild( )";
    private static final String MANAGELISTVIEWMODEL =         "manageListViewModel( )";
    private static final String FINDNODE =         "findNode( INsViewObject vo )";
    private static final String GETMASTERVM =      "getMasterVM( INsViewObject vo )";
    private static final String FINDNODES =        "findNode( INsViewObject vo )";
    
    /**
     * Null until the first add; it is then built on the root node of the first deep copy, so later
     * attach, find and list calls all require add to have run once.
     */
    private FulTreeViewModel mergedTreeVM_ = null;
    /**
     * Every sub view model passed to add, in call order. One is removed only when its use count in
     * viewUseCountMap_ drops to zero.
     */
    private List list_ = new LinkedList();

    /**
     * Maps the root node of each attached copy to an entry holding the original sub view model and
     * the listener installed on that copy. A node that is a key here counts as already expanded,
     * and add and attachChild skip it.
     */
    private Map nodeToViewMap_ = new HashMap();
    /**
     * Original sub view model mapped to the number of copies of it that are currently attached.
     * attach raises the count and removeChild lowers it, closing the model at zero.
     */
    private Map viewUseCountMap_ = new HashMap();
    /**
     * Supplies the action context for view object comparison, and is told to refresh navigation
     * state and to close view models that are no longer used.
     */
    private FulExpandableTreeNavigator treeNavigator_ = null;
    /**
     * Presentation object mapped to the number of merged-tree nodes that currently carry a view
     * object with it. The list entry is added on the first occurrence and removed when the count
     * returns to zero.
     */
    private Map poListViewModelMap_ = new HashMap();
    
    private static final boolean DEBUG  = false;
    /**
     * Direction flags for manageListViewModel: LEAVING lowers a presentation object's count and
     * ENTERING raises it.
     */
    private static final int LEAVING = 0;
    private static final int ENTERING = 1;
    
    /**
     * Only stores the navigator; the maps and the merged model are filled later by add.
     */
    public FulTreeVMExpander(FulExpandableTreeNavigator treeNavigator)
    {
        // isLogging is read once and reused for the exit trace, so both trace calls see the same
        // setting.
        boolean logging = FulNavigatorLogger.TraceLog.isLogging();
        if (logging && PfisLoggable.isLoggable(FulNavigatorLogger.TraceLog, 18560L)) {
            FulNavigatorLogger.TraceLog.entry(
                18560L,
                CLASS_NAME,
                CLASS_NAME);
        }
        treeNavigator_ = treeNavigator;
        if (logging && PfisLoggable.isLoggable(FulNavigatorLogger.TraceLog, 18688L)){
        	FulNavigatorLogger.TraceLog.exit(
                18688L,
                CLASS_NAME,
                CLASS_NAME);
        }
    }

    /**
     *Adds the given sub-treeViewModel to the merged tree view model and
     *notifies the merged tree listener on each node where the attach occurred.
     *@param vo       The view object the new tree view model belongs to.
     *@param newVM    The new tree view model to be added.
     *@return The merged tree view model containing the new object.
     */
  
    public synchronized FulTreeViewModel add(INsViewObject vo,
                                                FulTreeViewModel newVM) {

        boolean logging = FulNavigatorLogger.TraceLog.isLogging();
        if (logging && PfisLoggable.isLoggable(FulNavigatorLogger.TraceLog, 16512L)) {
            FulNavigatorLogger.TraceLog.entry(
                16512L,
                CLASS_NAME,
                ADD,
                vo,
                newVM);
        }
        // Recorded before any attach or error check, so the model is listed even when no matching
        // node is found.
        list_.add(newVM);

        // First call: the merged model is created here and has to exist before attach runs,
        // because attach and manageListViewModel call methods on it.
        if (mergedTreeVM_ == null) {
            FulTreeViewModel clonedNewVM =(FulTreeViewModel) newVM.deepCopy();

            // The merged model takes the copy's key, lock, root node and root-in-list flag. The
            // merged tree and this copy therefore share the same node objects, and changes seen by
            // the copy's listener refer to merged-tree nodes.
            mergedTreeVM_ =             new FulTreeViewModel(
                clonedNewVM.getViewModelKey(),
                clonedNewVM.getLock(),
                (DefaultMutableTreeNode)clonedNewVM.getRoot(),
                clonedNewVM.getIncludeRootInList());
           
            // Only this first copy gets a list listener; it passes rows equal to the merged root's
            // object on to the merged model's list.
            clonedNewVM.addListDataListener(new EFulVMExpanderListListener(clonedNewVM));
            // The copy is attached under the original model, so use counts and closing are tracked
            // against the caller's model and not the copy.
            attach(clonedNewVM, newVM);

        }

        //There may be multiple nodes with the same user object (because children
        //in subtrees can get the same object as parents from the parent
        //bindings). So attach a copy of the new view model once at each matching
        //node that has not been attached yet. If no matching node can be
        //found, an error is indicated.
        else {
            Object key;
            List toMerge = null;
            // Breadth-first over the merged tree; every node whose user object equals vo is a
            // possible attach point.
            toMerge = findNodes(vo);
            if ( toMerge.size() > 0){
                Iterator itr = toMerge.iterator();           
                while (itr.hasNext())
                {
                    key = itr.next();
                    // Skips nodes that already have a copy attached. For example, if vo sits at
                    // three nodes and one is already expanded, only the other two receive copies.
                    if (nodeToViewMap_.get(key) == null) {
                        // A model whose root has one leaf child equal to vo would only repeat the
                        // node it is attached to, so nothing is attached for it.
                        if (isEmptyVM(vo, newVM) == false) 
                            attach(((FulTreeViewModel) newVM.deepCopy((DefaultMutableTreeNode) key)), newVM);
                    }
                }
            }
            else {
            	// Reached when the merged tree holds no node for vo; nothing is attached, but
            	// newVM stays in list_.
            	JcViewerUtils.indicateError(
                    this,
                    ADD,
                    "FWP1811",
                    null,
                    null);
            }
        }
        if (logging && PfisLoggable.isLoggable(FulNavigatorLogger.TraceLog, 16640L)) {
            FulNavigatorLogger.TraceLog.exit(
                16640L,
                CLASS_NAME,
                ADD,
                mergedTreeVM_);
        }
        // The same merged model instance is returned on every call once it exists.
        return mergedTreeVM_;
    }

    // add the node user objects to the list view model and install the listener
    private void attach(FulTreeViewModel newVM, FulTreeViewModel orig_subVM) {

        boolean logging = FulNavigatorLogger.TraceLog.isLogging();
        if (logging && PfisLoggable.isLoggable(FulNavigatorLogger.TraceLog, 8320L)) {
            FulNavigatorLogger.TraceLog.entry(
                8320L,
                CLASS_NAME,
                ATTACH,
                new Object[] { newVM, orig_subVM });
        }
        // The copy's root becomes the attach point key, and the listener is bound to the copy so
        // that removeChild can later detach it.
        DefaultMutableTreeNode newRootNode = (DefaultMutableTreeNode) newVM.getRoot();
        EFulVMExpanderTreeListener listener =
            new EFulVMExpanderTreeListener(newVM);

        nodeToViewMap_.put(
            newRootNode,
            new EFulViewModelEntry(orig_subVM, listener));

        newVM.addTreeModelListener(listener);
        // Counts copies per original model. For example, a model attached at two nodes has count
        // 2, and removeChild closes it only after both nodes are gone.
        Integer count = (Integer) viewUseCountMap_.get(orig_subVM);
        int useCount = 0;
        if (count == null) {
            useCount = 1;
            viewUseCountMap_.put(orig_subVM, new Integer(useCount));
        }
        else {
            useCount = count.intValue();
            useCount++;
            viewUseCountMap_.put(orig_subVM, new Integer(useCount));
        }

        // put all the nodes from the view into the list view model and the 
        // mapping
        attachChildren(newVM);

        // Update the merged tree such that listeners are notified
        // of node structural change that starts at the root.
        mergedTreeVM_.nodeStructureChanged(newRootNode);
        if (logging && PfisLoggable.isLoggable(FulNavigatorLogger.TraceLog, 8448L)) {
            FulNavigatorLogger.TraceLog.exit(
                8448L,
                CLASS_NAME,
                ATTACH);
        }
    }
    //attaches listeners, node to view entries and other housekeeping
    // to a child in a subtree of the new VM.
    private void attachChild(
        DefaultMutableTreeNode attachingNode,
        boolean reference) {

        boolean logging = FulNavigatorLogger.TraceLog.isLogging();
        if (logging && PfisLoggable.isLoggable(FulNavigatorLogger.TraceLog, 8320L)) {
            FulNavigatorLogger.TraceLog.entry(
                8320L,
                CLASS_NAME,
                ATTACHCHILD,
                attachingNode);
        }
        NsViewObject vo = (NsViewObject) attachingNode.getUserObject();
        // A node that is already an attach point is not expanded again, which also ends the
        // recursion through attach.
        if (((EFulViewModelEntry) nodeToViewMap_.get(attachingNode)) == null) {
            // Looks for any attached node carrying the same view object; if one exists, its
            // original model is copied and attached here too, so repeated objects show the same
            // subtree.
            FulTreeViewModel orig_subVM = getMasterVM(vo);
            if (orig_subVM != null) {
                FulTreeViewModel clonedNewVM = 
                    (FulTreeViewModel)orig_subVM.deepCopy(attachingNode);

                // Recursive: attach walks the new copy's descendants through attachChildren, which
                // calls back into attachChild.
                attach(clonedNewVM, orig_subVM);
            }
        }

        //need to add the children of the added node as well to the 
        // filtered list. The
        // child(ren) of the added node(s) (top node(s) in the new tree)
        // will get a listener when their parent (the added node) gets 
        // attached to the root.
        manageListViewModel(attachingNode,ENTERING);
        
        //add children of the attachingNode.
        if(reference) {
            
            // For inserted nodes, the descendants are entered here because no outer walk covers
            // them. When reference is false, the breadth-first loop in attachChildren already
            // visits each descendant.
            Enumeration breadthFirst = attachingNode.breadthFirstEnumeration();
            if(breadthFirst.hasMoreElements()) {
                breadthFirst.nextElement();  // Skip first node
            }
            while(breadthFirst.hasMoreElements()) {
                manageListViewModel(((DefaultMutableTreeNode)breadthFirst.nextElement()), ENTERING);
            }
            
        }
        if (logging && PfisLoggable.isLoggable(FulNavigatorLogger.TraceLog, 8448L)) {
            FulNavigatorLogger.TraceLog.exit(
                8448L,
                CLASS_NAME,
                ATTACHCHILD);
        }
    }

    //add the new VM's nodes to the filtered list view model.
    private void attachChildren(FulTreeViewModel newVM) {

        boolean logging = FulNavigatorLogger.TraceLog.isLogging();
        if (logging && PfisLoggable.isLoggable(FulNavigatorLogger.TraceLog, 8320L)) {
            FulNavigatorLogger.TraceLog.entry(
                8320L,
                CLASS_NAME,
                ATTACHCHILDREN,
                newVM);
        }
        
        DefaultMutableTreeNode attachingNode =
            (DefaultMutableTreeNode) newVM.getRoot();

        // The root is skipped because it is the attach point, which was already entered into the
        // list when it was reached in its own tree.
        Enumeration breadthFirst = attachingNode.breadthFirstEnumeration();
        if(breadthFirst.hasMoreElements()) {
            breadthFirst.nextElement();  // Skip first node
        }
        while(breadthFirst.hasMoreElements()) {
            attachChild(((DefaultMutableTreeNode)breadthFirst.nextElement()), false);
        }
        
        // Runs after all descendants are attached, so the navigator sees the fully expanded
        // subtree.
        treeNavigator_.setMoreNavigationsInVO(newVM);
        treeNavigator_.setMoreNavigationsInTree(attachingNode);
        if (logging && PfisLoggable.isLoggable(FulNavigatorLogger.TraceLog, 8448L)) {
            FulNavigatorLogger.TraceLog.exit(
                8448L,
                CLASS_NAME,
                ATTACHCHILDREN);
        }
    }

    /**
     * Prints the event, the changed node with its identity hash, and each child index with its
     * child to standard output. This relies on the children array being at least as long as the
     * indices array.
     */
    static public void dumpEvent(TreeModelEvent e) {
        System.out.println(e);
        Object node = e.getTreePath().getLastPathComponent();
        System.out.println("---changedNode is " + System.identityHashCode(node) + " " + node);
        int[] childIndices = e.getChildIndices();
        if (childIndices != null) {
            Object[] children = e.getChildren();
            for (int i=0;i < childIndices.length;i++) {
                Object o = children[i];
                System.out.println("------childIndex is " + childIndices[i] + " " +
                                   System.identityHashCode(o)+ " " + o);        
            }
        }
        
    }
    
    /**
     * Returns the first node, in breadth-first order from the merged root, whose user object
     * equals modifiedVO, or null when there is none. Each node's user object must be non-null,
     * since equals is called on it.
     */
    public DefaultMutableTreeNode findNode(INsViewObject modifiedVO)
    {
        boolean logging = FulNavigatorLogger.TraceLog.isLogging();
        if (logging && PfisLoggable.isLoggable(FulNavigatorLogger.TraceLog, 16512L)) {
            FulNavigatorLogger.TraceLog.entry(
                16512L,
                CLASS_NAME,
                FINDNODE,
                modifiedVO);
        }
        
        DefaultMutableTreeNode foundNode = null;
        DefaultMutableTreeNode rootNode =
            (DefaultMutableTreeNode) mergedTreeVM_.getRoot();

        DefaultMutableTreeNode treeNode = null;
        Enumeration breadthFirst = rootNode.breadthFirstEnumeration();
        while (breadthFirst.hasMoreElements()) {
            treeNode = (DefaultMutableTreeNode) breadthFirst.nextElement();
            INsViewObject viewObject =
                (INsViewObject) treeNode.getUserObject();
            if(viewObject.equals(modifiedVO )) {
                foundNode = treeNode;
                break;
            }
        }
        if (logging && PfisLoggable.isLoggable(FulNavigatorLogger.TraceLog, 16640L)) {
            FulNavigatorLogger.TraceLog.exit(
                16640L,
                CLASS_NAME,
                FINDNODE,
                foundNode);
        }
        return foundNode;

    }

    // Returns all nodes of the merged tree whose user object equals the
    // given view object.
    private List findNodes(INsViewObject modifiedVO) {

        boolean logging = FulNavigatorLogger.TraceLog.isLogging();
        if (logging && PfisLoggable.isLoggable(FulNavigatorLogger.TraceLog, 8320L)) {
            FulNavigatorLogger.TraceLog.entry(
                8320L,
                CLASS_NAME,
                FINDNODES,
                modifiedVO);
        }
        
        // Unlike findNode, this collects every match in breadth-first order and returns an empty
        // list, never null, when nothing matches.
        List foundNodes = new ArrayList();
        DefaultMutableTreeNode rootNode =
            (DefaultMutableTreeNode) mergedTreeVM_.getRoot();

        DefaultMutableTreeNode treeNode = null;
        Enumeration breadthFirst = rootNode.breadthFirstEnumeration();
        while (breadthFirst.hasMoreElements()) {
            treeNode = (DefaultMutableTreeNode) breadthFirst.nextElement();
            INsViewObject viewObject =
                (INsViewObject) treeNode.getUserObject();
            if(viewObject.equals(modifiedVO)) {
                foundNodes.add(treeNode);
            }
        }
        if (logging && PfisLoggable.isLoggable(FulNavigatorLogger.TraceLog, 8448L)) {
            FulNavigatorLogger.TraceLog.exit(
                8448L,
                CLASS_NAME,
                FINDNODES,
                foundNodes);
        }
        return foundNodes;

    }



    /**
     * Returns the live list, not a copy, so changes made by add and removeChild show through it.
     */
    public List getAllVMs(){
    	return list_;
    }
    
    /**
     * Linear scan of nodeToViewMap_ for an attach point whose user object equals vo, returning
     * that entry's original model, or null if there is none.
     */
    private FulTreeViewModel getMasterVM(INsViewObject vo) {
        
        boolean logging = FulNavigatorLogger.TraceLog.isLogging();
        if (logging && PfisLoggable.isLoggable(FulNavigatorLogger.TraceLog, 8320L)) {
            FulNavigatorLogger.TraceLog.entry(
                8320L,
                CLASS_NAME,
                GETMASTERVM,
                vo);
        }
        
        FulTreeViewModel masterVM = null;
        Map tmpMap = this.nodeToViewMap_;
        
        if (tmpMap != null) {
            Iterator i = tmpMap.entrySet().iterator();
            Map.Entry me = null;
            EFulViewModelEntry vme = null;
            INsViewObject key = null;
            // Stops at the first match; with several matches, the one returned depends on the hash
            // map's iteration order.
            while ((i.hasNext()&& masterVM == null )) {
                me = (Map.Entry) i.next();
                key = (INsViewObject) ((DefaultMutableTreeNode)me.getKey()).getUserObject();
                vme = (EFulViewModelEntry) me.getValue();      
                
                if ( (key != null) && key.equals(vo))
                   masterVM =  vme.getTreeViewModel();
            }
        }
 
        if (logging && PfisLoggable.isLoggable(FulNavigatorLogger.TraceLog, 8448L)) {
            FulNavigatorLogger.TraceLog.exit(
                8448L,
                CLASS_NAME,
                GETMASTERVM,
                masterVM);
        }
        return masterVM;
        
      }
      

    /**
     *   Returns true if the root of the given treeviewmodel has a single child
     *   that matches the given view object and has no children itself.
     */
    private synchronized boolean isEmptyVM(INsViewObject vo, FulTreeViewModel newVM) {

        DefaultMutableTreeNode newRootNode = (DefaultMutableTreeNode) newVM.getRoot();

        boolean empty =  false; 
        if (newRootNode.getChildCount() == 1) {

            // For the root, getNextNode returns the first node in preorder, which is its only
            // child here.
            DefaultMutableTreeNode firstChild = (DefaultMutableTreeNode) newRootNode.getNextNode();
            INsViewObject firstChildVO = (INsViewObject) firstChild.getUserObject();

            if(firstChildVO != null) {
                // Uses the navigator's comparison with the current action context rather than
                // equals. For example, root with one leaf child X and vo matching X gives true,
                // while X with any child gives false.
                if( AScNavigator.compareViewObjects(
                        treeNavigator_.getActionContext(),
                        vo, 
                        firstChildVO)
                    &&
                        firstChild.getChildCount() == 0){
                        empty = true;
                    }
                }
        }       
        return empty;
    }

    /**
     * Reference-counts list entries per presentation object, so a presentation object reached
     * through several nodes appears once in the merged model's list.
     */
    private void manageListViewModel(DefaultMutableTreeNode attachingNode, int leaveOrEnter) {

    	boolean logging = FulNavigatorLogger.TraceLog.isLogging();
            if (logging && PfisLoggable.isLoggable(FulNavigatorLogger.TraceLog, 8320L)) {
                FulNavigatorLogger.TraceLog.entry(
                    8320L,
                    CLASS_NAME,
                    MANAGELISTVIEWMODEL,
                    attachingNode,
                    new Integer(leaveOrEnter));
                }
 
    	INsViewObject vo = (INsViewObject) attachingNode.getUserObject();
    	INsPresentationObject po = vo.getPresentationObject();
        // Keyed by the view object's presentation object, not by the view object itself.
        Integer poCount = (Integer) poListViewModelMap_.get(po);
        if ( leaveOrEnter == ENTERING ) {     		
        	// First occurrence: the count starts at 1 and the view object is added to the merged
        	// list; later ones only raise the count.
        	if ( poCount == null ) {
        		Integer one = new Integer(1);
        		poListViewModelMap_.put(po, one);

        		mergedTreeVM_.add(vo);
        		
        	}
        	else {
        		// already in the list, just count another occurrence
                int oValue = (poCount.intValue())+1;
                Integer nValue = new Integer(oValue);
                poListViewModelMap_.put(po, nValue);
            }
        }
        else if ( leaveOrEnter == LEAVING) {
        	// LEAVING for a presentation object that has no count is ignored.
        	if (poCount != null) {
                int oValue = poCount.intValue();
                oValue--;
                // For example, a count of 2 becomes 1 and the entry stays; a count of 1 becomes 0,
                // and the map entry and the list entry are both removed.
                if (oValue == 0) {
                	// last occurrence left the tree, drop it from the list
                    poListViewModelMap_.remove(po);                  
                    mergedTreeVM_.remove(vo);
                 }
                else {
                    Integer nValue = new Integer(oValue);
                    poListViewModelMap_.put(po, nValue);	                    		
                }
            }
        }
        if (logging && PfisLoggable.isLoggable(FulNavigatorLogger.TraceLog, 8448L)) {
            FulNavigatorLogger.TraceLog.exit(
                8448L,
                CLASS_NAME,
                MANAGELISTVIEWMODEL);
            }
    }

    //If a node is removed, remove it and its children from the list view model
    //and detach any sub view model attached at them.
    private void removeChild(DefaultMutableTreeNode removingNode) {

            // Recursive walk from the removed node down: each node leaves the list first, then its
            // children are handled, then any copy attached at this node is detached.
            manageListViewModel(removingNode,LEAVING);
            
            //and their children      
            int n = removingNode.getChildCount();
            // The child count is read once; the recursion changes only the maps and the list, not
            // the tree, so the count stays valid.
            for (int i = 0; i < n; i++) {
                DefaultMutableTreeNode nextNode =  (DefaultMutableTreeNode) removingNode.getChildAt(i);
                removeChild(nextNode);                
            }
            
            // An entry exists only if a copy was attached at this node; other nodes need only the
            // list update above.
            EFulViewModelEntry viewEntry =
                (EFulViewModelEntry)nodeToViewMap_.get(removingNode);
            if (viewEntry != null) {
                EFulVMExpanderTreeListener listener =
                    viewEntry.getTreeModelListener();
                FulTreeViewModel viewModel = viewEntry.getTreeViewModel();
                FulTreeViewModel clonedtreeModel = listener.getClonedTreeViewModel();
                // The listener is removed from the copy it was installed on, so that copy's later
                // events no longer reach the merged model.
                clonedtreeModel.removeTreeModelListener(listener);

                // the view model is closed once no attached subtree uses it any more
                int useCount = ((Integer)viewUseCountMap_.get(viewModel)).intValue();
                useCount--;
                // The use count comes from attach, which always sets it for any model stored in an
                // entry. At zero the model is removed from list_, closed through the navigator,
                // and dropped from the count map.
                if (useCount == 0) {                                    
                    list_.remove(viewModel);
                    treeNavigator_.closeViewModelOnNS(viewModel);
                    viewUseCountMap_.remove(viewModel);
                }     
                else {
                    Integer nuVal = new Integer(useCount);
                    viewUseCountMap_.put(viewModel,nuVal);
                }
                // Clearing the key lets the same node be expanded again if it is later
                // re-inserted.
                nodeToViewMap_.remove(removingNode);
            }
        }

    /**
     * Value stored in nodeToViewMap_: the original sub view model used for counting and closing,
     * paired with the listener installed on its attached copy.
     */
    public final class EFulViewModelEntry {

    private static final String COPYRIGHT =
        "\n\nLicensed Materials - Property of Example Vendor\n5698-TKS\n(C) Copyright "
            + "Example Vendor 2000. All rights reserved.\n\nUS Government Users "
            + "Restricted Rights - Use, duplication, or\ndisclosure restricted "
            + "by GSA ADP Schedule Contract with Example Vendor.\n\n";

        private static final String CLASS_NAME =
            "EFulViewModelEntry";

        private  FulTreeViewModel aTreeViewModel_ = null;
        private  EFulVMExpanderTreeListener aTreeModelListener_ = null;

        private EFulViewModelEntry(
            FulTreeViewModel viewModel_,
            EFulVMExpanderTreeListener listener) {

            aTreeViewModel_ = viewModel_;
            aTreeModelListener_ = listener;
        }

        private EFulVMExpanderTreeListener getTreeModelListener() {
            return aTreeModelListener_;
        }

        private FulTreeViewModel getTreeViewModel() {
            return aTreeViewModel_;
        }
    }

    /**
     * Listens to one attached copy, relays its tree events to the merged model, and keeps the
     * merged list and the attach points up to date.
     */
    public final class EFulVMExpanderTreeListener implements TreeModelListener {
        private static final String COPYRIGHT =
            "\n\nLicensed Materials - Property of Example Vendor\n5698-TKS\n(C) Copyright "
                + "Example Vendor 2000. All rights reserved.\n\nUS Government Users "
                + "Restricted Rights - Use, duplication, or\ndisclosure restricted "
                + "by GSA ADP Schedule Contract with Example Vendor.\n\n";

        private static final String CLASS_NAME =
            "EFulVMExpanderTreeListener";

        /**
         * The copy this listener is registered on; removeChild reads it to unregister the
         * listener, and the insert and remove handlers pass it to the navigator.
         */
        private  FulTreeViewModel subViewModel_ = null;

        private EFulVMExpanderTreeListener(FulTreeViewModel newVM) {
            subViewModel_ = newVM;
        }

        private FulTreeViewModel getClonedTreeViewModel() {
            return subViewModel_;
        }

        /**
         * Invoked when a node's or nodes' data is changed.
         */
        public void treeNodesChanged(TreeModelEvent e) {

            // Locks on the enclosing instance, the same monitor as add, so tree updates never
            // interleave with an attach in progress.
            synchronized (FulTreeVMExpander.this) {

                DefaultMutableTreeNode changedNode =
                    (DefaultMutableTreeNode) e.getTreePath().getLastPathComponent();
                int indices[] = e.getChildIndices();
                // Non-null indices mean the children at those indices changed; otherwise the
                // event's path ends at the changed node itself.
                if(indices != null) {
                    mergedTreeVM_.nodesChanged(
                        changedNode,
                        e.getChildIndices());
                    // Make sure to update the list entries of the changed children.
                    Object[] changedObjs = e.getChildren();
                    NsViewObject changed;
                    for(int i = 0; i < changedObjs.length; i++) {
                        changed =
                            (NsViewObject) ((DefaultMutableTreeNode) changedObjs[i]).getUserObject();
                        mergedTreeVM_.set(changed);
                    }

                }
                else {
                    // The merged model gets the same node, since both trees share node objects,
                    // and set refreshes that view object's list entry.
                    mergedTreeVM_.nodeChanged(changedNode);
                    // Make sure to update the list entry of the changed node.
                    NsViewObject changedVO = (NsViewObject)changedNode.getUserObject();
                    mergedTreeVM_.set(changedVO);
                }
            }
            return;

        } //treeNodesChanged()

        /**
         * Invoked when nodes have been inserted into the tree.
         */
        public void treeNodesInserted(TreeModelEvent e) {

            // Inserted nodes are attached before the merged model is notified, so its listeners
            // see list entries and repeated-object subtrees already in place.
            synchronized (FulTreeVMExpander.this) {

                DefaultMutableTreeNode parentNode =
                    (DefaultMutableTreeNode) e.getTreePath().getLastPathComponent();

                Object[] insertedNodes = e.getChildren();
                DefaultMutableTreeNode t = null;
                for(int i = 0; i < insertedNodes.length; i++) {

                    t = (DefaultMutableTreeNode)insertedNodes[i];
                    // reference is true so that each inserted node's whole subtree enters the
                    // list, and not only the node itself.
                    attachChild(t, true);

                }
                treeNavigator_.setMoreNavigationsInVO(subViewModel_);
                if(parentNode != null) {
                    treeNavigator_.setMoreNavigationsInTree(parentNode);
                }
                // The clone's parent node and child indices are passed on unchanged, which relies
                // on both models holding the same node objects.
                mergedTreeVM_.nodesWereInserted(parentNode, e.getChildIndices());
            }

            return;

        } // treeNodesInserted()

        /**
         * Invoked when nodes have been removed from the tree.
         */
        public void treeNodesRemoved(TreeModelEvent e) {

            synchronized (FulTreeVMExpander.this) {

                Object[] removedNodes = e.getChildren();
                DefaultMutableTreeNode t = null;
                for(int i = 0; i < removedNodes.length; i++) {
                    t = (DefaultMutableTreeNode)removedNodes[i];
                    // Each removed subtree leaves the list and detaches its copies before the
                    // merged model is notified.
                    removeChild(t);
                }
                DefaultMutableTreeNode changedNode =
                    (DefaultMutableTreeNode) e.getTreePath().getLastPathComponent();
                treeNavigator_.setMoreNavigationsInVO(subViewModel_);
                if(changedNode != null) {
                    treeNavigator_.setMoreNavigationsInTree(changedNode);
                }
                
                // Reported as a structure change of the parent rather than as a removal with
                // indices.
                mergedTreeVM_.nodeStructureChanged(changedNode);
                
            }
        }

        /**
         * Invoked when the tree's structure has changed in a significant way.
         * Nothing is done for this event.
         */
        public void treeStructureChanged(TreeModelEvent e) {

            // Takes the lock but changes nothing in the merged model or the maps.
            synchronized (FulTreeVMExpander.this) {
            }

            return;

        }

    }

    /**
     * Installed only on the first copy in add; it mirrors that copy's list and passes rows equal
     * to the merged root's object on to the merged list.
     */
    public final class EFulVMExpanderListListener implements ListDataListener {

        private static final String COPYRIGHT =
            "\n\nLicensed Materials - Property of Example Vendor\n5698-TKS\n(C) Copyright "
                + "Example Vendor 2000. All rights reserved.\n\nUS Government Users "
                + "Restricted Rights - Use, duplication, or\ndisclosure restricted "
                + "by GSA ADP Schedule Contract with Example Vendor.\n\n";

        private static final String CLASS_NAME =
            "EFulVMExpanderListListener";

        private  FulTreeViewModel subViewModel_ = null;
        /**
         * Local copy of the copy's list rows. Removal events arrive after the rows are gone from
         * the model, so this mirror is the only place the removed objects can still be read.
         */
        private  ArrayList mirroredVOList_= null;

        private EFulVMExpanderListListener(FulTreeViewModel newVM) {
            subViewModel_ = newVM;
            // Starts as a snapshot of the current rows; the three callbacks must then see every
            // change, or the indices would drift apart.
            mirroredVOList_ = new ArrayList(subViewModel_.getSize());
            for(int i = 0; i < subViewModel_.getSize(); i++) {
                mirroredVOList_.add(subViewModel_.getElementAt(i));
            }
        }

        public void contentsChanged(ListDataEvent e) {
            // keep the mirrored list in step with the sub view model
            int index0 = e.getIndex0();
            int index1 = e.getIndex1();
            // The indices are inclusive, so index0 equal to index1 updates one row.
            for (int i = index0; i <= index1; i++) {
                mirroredVOList_.set(i, subViewModel_.getElementAt(i));
            }
        }

        public void intervalAdded(ListDataEvent e) {
            int index0 = e.getIndex0();
            int index1 = e.getIndex1();
            INsViewObject toAdd = null;
            // Each new row is inserted at its own index in ascending order, which keeps the mirror
            // aligned as the later rows shift.
            for (int i = index0; i <= index1; i++) {
                toAdd = (INsViewObject)subViewModel_.getElementAt(i);
                mirroredVOList_.add(i, toAdd);
                // check that this is a root object being pulled
                // and not something already in the middle of the tree
                if ((toAdd != null) && toAdd.equals((INsViewObject) ((DefaultMutableTreeNode) mergedTreeVM_.getRoot()).getUserObject())) {
                    // Only a row equal to the merged root's user object is added to the merged
                    // list from here; other rows enter it through manageListViewModel.
                    mergedTreeVM_.add(toAdd);
                }
            }
        }

        public void intervalRemoved(ListDataEvent e) {
            // only the merged tree's root object is removed from the merged list here
            int index0 = e.getIndex0();
            int index1 = e.getIndex1();
            Object removedRow = null;
            // Removes index1 minus index0 plus one rows, always at index0, because each removal
            // shifts the next row down. For example, index0 2 and index1 4 means three removals at
            // position 2.
            for (int i = 0; i <= index1-index0; i++) {
                removedRow = (INsViewObject)mirroredVOList_.remove(index0);
                if ((removedRow != null) && removedRow.equals((INsViewObject) ((DefaultMutableTreeNode) mergedTreeVM_.getRoot()).getUserObject())) {
                    mergedTreeVM_.remove((INsViewObject)removedRow);
                }
            }
        }
    } // view model list listener
}
