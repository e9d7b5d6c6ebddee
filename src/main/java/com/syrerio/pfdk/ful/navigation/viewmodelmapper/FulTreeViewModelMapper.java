/*
 * Builds a tree view model from presentation objects and their Contains associations, and passes
 * later change events on to it. map first asks inferRoot for a root: the key's starting point, the
 * target of the single Root association, or a newly built root PO. createChildren then walks
 * Contains links depth-first from that root and adds each accepted association to the model, while
 * an ancestor set stops cycles. findOrphans collects the POs that no Contains association names as
 * a child, and map hangs each one under the root with a new Contains association. init must run
 * before map or update, since root building and update both use the stored framework context.
 */
package com.syrerio.pfdk.ful.navigation.viewmodelmapper;

import com.ibm.logging.IRecordType;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.mcr.external.IMcrServices;
import com.syrerio.pf.mcr.external.McrCatalogEntry;
import com.syrerio.pf.mcr.external.McrDisplayInfo;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrResourceType;
import com.syrerio.pf.ns.external.INsLock;
import com.syrerio.pf.ns.external.INsPresentationObject;
import com.syrerio.pf.ns.external.INsResource;
import com.syrerio.pf.ns.external.INsViewModel;
import com.syrerio.pf.ns.external.INsViewModelKey;
import com.syrerio.pf.ns.external.INsViewModelMapper;
import com.syrerio.pf.ns.external.NsAssociation;
import com.syrerio.pf.ns.external.NsAssociationUtil;
import com.syrerio.pf.ns.external.NsDisplayableText;
import com.syrerio.pf.ns.external.NsPlugInException;
import com.syrerio.pf.ns.external.NsPresentationObject;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class FulTreeViewModelMapper implements INsViewModelMapper, IRecordType, IPfRASConstants {
	private static final String COPYRIGHT =
    	"\n" +
        "\nLicensed Materials - Property of Example Corp" +
        "\n5698-TKS" +
        "\n(C) Copyright Example Corp. 2000. All rights reserved." +
        "\n" +
        "\nUS Government Users Restricted Rights - Use, duplication, or" +
        "\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp." +
        "\n"+
        "\n";

    private static final String CLASS_NAME = 
        "FulTreeViewModelMapper";
    
  
    /**
     * Set by init; inferRoot reads it to look up IMcrServices and to set the built root's display
     * name, and update passes it to the view model.
     */
    private IFmkContext fmkContext_ = null;
    
    private static final boolean PARENT = true;
    /**
     * Flag that makes getParentChild return the child end of an association; createChildren and
     * findOrphans pass only this value.
     */
    private static final boolean CHILD = false;
  
  public FulTreeViewModelMapper(){
  }
  

	/**
	 * Initializes this class.
	 *
	 */
  private static final String init = 
      "init(IFmkContext fmkContext, String initData)"; //$NON-NLS-1$

  public void init(IFmkContext fmkContext, String initData){
	boolean tracing = FulVMMRAS.TraceLogger.isLogging();

	if(tracing && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger,16528L)) {
		  FulVMMRAS.TraceLogger.entry(16528L, CLASS_NAME,init,initData);
	  }

    fmkContext_ = fmkContext;

    if(tracing && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger,16656L)) {
		  FulVMMRAS.TraceLogger.exit(16656L, CLASS_NAME,init);
    }
  }
    
  private static final String term = "term(String termData)"; //$NON-NLS-1$

  public void term(String termData){

    boolean tracing = FulVMMRAS.TraceLogger.isLogging();
    if(tracing && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger,16528L)) {
        FulVMMRAS.TraceLogger.entry(16528L, CLASS_NAME,term,termData);
    }

    if(tracing && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger,16656L)) {
        FulVMMRAS.TraceLogger.exit(16656L, CLASS_NAME,term);
    }
  }
   
  
  // Recursively descend down this PO's tree, adding the passed
  // association and the Contains associations below it to the model.
  private static final String FUL_MESSAGE_BUNDLE = 
      "com.syrerio.pfdk.ful.nls.FulMessageResources"; //$NON-NLS-1$
  private static final String createChildren = 
      "createChildren( DefaultMutableTreeNode parent, Object child, " //$NON-NLS-1$
      +"Set poSet, Set poAssociationSet)"; //$NON-NLS-1$
  /**
   * Adds passedAssociation to the model, then recurses depth-first into the child end of each
   * Contains association whose parent is this PO. ancestorSet holds the POs on the current branch
   * and is empty again when the outermost call returns. A PO reachable along two different
   * branches is walked once per branch, so addAssoc is called again for its subtree each time.
   */
  private void createChildren(INsPresentationObject parent, 
      FulTreeViewModel model, Set poSet, 
      Set poAssociationSet, Set processedSet,
      Set ancestorSet, NsAssociation passedAssociation ) {
      
    boolean tracing = FulVMMRAS.TraceLogger.isLogging();
    if(tracing && PfisLoggable.isLoggable(
            FulVMMRAS.TraceLogger,8320L)) {
        FulVMMRAS.TraceLogger.entry( 8320L, CLASS_NAME,
            createChildren, 
            new Object[] {parent, poSet, poAssociationSet});
    }
	
    INsPresentationObject child = null;

		//This child is an intermediate node, so check if it has
		//already been processed or it will infinitely recurse.
		if(poSet.contains(parent)) {
            // If the PO is already on the current branch, this association closes a cycle. With
            // Contains A→B and B→A and root A, the call for A again finds A in ancestorSet, logs
            // the message and never adds the B→A association.
            if(!ancestorSet.contains(parent)) {
                if(!processedSet.contains(parent)) {
                    processedSet.add(parent);
                }
                ancestorSet.add(parent);
                
                // Null only for the root call from map, which has no incoming association; an
                // association is added only after its child has passed the poSet and cycle checks.
                if(passedAssociation != null) {
                    model.addAssoc(passedAssociation);
                }

                // Contains associations with direction 2 (endPt1 is the parent)
                Set associations = NsAssociationUtil.getAssociations(
                    poAssociationSet, "Contains", parent, 
                    2);

                // Each child is fully expanded, down to its leaves, before the next association of
                // this parent is handled.
                for (Iterator it = associations.iterator(); it.hasNext();) {
                    NsAssociation association = (NsAssociation)it.next();

                    child = getParentChild(association, CHILD);
                    
                    createChildren(child, model, poSet, poAssociationSet, 
                                   processedSet, ancestorSet, association);
                }
                
                // Removing the PO on the way back lets a sibling branch reach it again without it
                // being taken for a cycle; only POs on the path from the root stay in ancestorSet.
                ancestorSet.remove(parent);
			} else {
                // Show that we've detected a loop and we're pruning away the branch that makes this loop
                FulVMMRAS.MessageLogger.msg(1L, CLASS_NAME,
                    createChildren, "FWP1800",FUL_MESSAGE_BUNDLE,parent);
			}
		} else {
            // A child outside poSet is skipped with only a trace line, so its association and
            // everything below it stay out of the model. A built root, which is not in poSet, adds
            // nothing through this call either.
            if(tracing && PfisLoggable.isLoggable(
                    FulVMMRAS.TraceLogger,9216L)) {
                FulVMMRAS.TraceLogger.text(9216L, CLASS_NAME, 
                    createChildren, 
                    new StringBuffer("Child not found in poSet.  \nChild:"
                            ).append(parent).toString());
            }
        }
    if (tracing && PfisLoggable.isLoggable(
        FulVMMRAS.TraceLogger,8448L)) {

        FulVMMRAS.TraceLogger.exit(8448L,
            CLASS_NAME,createChildren);
    }
  }
    
  // Returns the POs that are not the child of any Contains association
    private static final String findOrphans = "findOrphans( Set poSet, Set poAssociationSet)"; //$NON-NLS-1$

  /**
   * Starts from a copy of poSet so the caller's set is left unchanged, then removes the child end
   * of every Contains association in poAssociationSet. For poSet {A, B, C} and Contains A→B, the
   * result is {A, C}. A PO that is a child anywhere is never returned, even if that parent link
   * lies only inside a cycle or comes from a parent outside poSet.
   */
  private Set findOrphans(Set poSet, Set poAssociationSet){
      boolean tracing = FulVMMRAS.TraceLogger.isLogging();
      if(tracing && PfisLoggable.isLoggable(
          FulVMMRAS.TraceLogger,8320L)) {
          FulVMMRAS.TraceLogger.entry( 8320L, CLASS_NAME,
              findOrphans, poSet, poAssociationSet);
      }

      HashSet orphanSet = new HashSet(poSet);

      NsAssociation association = null;
      Set associations = NsAssociationUtil.getAssociations(
        poAssociationSet, "Contains");

      if(!associations.isEmpty()) {
        for (Iterator it = associations.iterator(); it.hasNext();) {
            association = (NsAssociation)it.next();
            // Associations whose direction is neither 2 nor 3 give null here, and removing null
            // leaves the set unchanged.
            orphanSet.remove(getParentChild(association, CHILD));
        }
      }

      if (tracing && PfisLoggable.isLoggable(
          FulVMMRAS.TraceLogger,8448L)) {

          FulVMMRAS.TraceLogger.exit(8448L,
              CLASS_NAME,findOrphans,orphanSet);
      }
    return orphanSet;
  }
  
  /**
   * getParentChild 
   * Depending on the direction of a parent/child relationship between
   * two POs, we need to be able to figure out which of these two POs is
   * the parent.
   * 
   *
   * true == parent returns the parent PO, false returns the child PO.
   */
  private static final String getParentChild = 
      "getParentChild(NsAssociation assoc, boolean parent)"; //$NON-NLS-1$
  private INsPresentationObject getParentChild(NsAssociation assoc, 
      boolean parent) {
  	
    boolean tracing = FulVMMRAS.TraceLogger.isLogging();
    if(tracing && PfisLoggable.isLoggable(
            FulVMMRAS.TraceLogger,8320L)) {
        FulVMMRAS.TraceLogger.entry( 8320L, CLASS_NAME,
            getParentChild, assoc,(parent ? "Parent": "Child"));
    }
    
    INsPresentationObject ret = null;
    // Only directions 2 and 3 are handled; for any other value ret stays null whether parent or
    // child is asked for.
    int direction = assoc.getDirection();
    // direction 2: endPt1 is the parent; direction 3: endPt2 is the parent
    if(direction == 2) {
    	if(parent) {
    		ret = (INsPresentationObject)assoc.getEndPt1();
    	} else {
    		ret = (INsPresentationObject)assoc.getEndPt2();
        }
	} else if(direction == 3) {
    	if(parent) {
    		ret = (INsPresentationObject)assoc.getEndPt2();
    	} else {
    		ret = (INsPresentationObject)assoc.getEndPt1();
        }
    }

    if (tracing && PfisLoggable.isLoggable(
        FulVMMRAS.TraceLogger,8448L)) {

        FulVMMRAS.TraceLogger.exit(8448L,
            CLASS_NAME,getParentChild,ret);
    }
    return ret;
  }
    
    private static final String inferRoot = 
        "inferRoot(Set poAssociationSet, INsPresentationObject startingPointPO)";
    /**
     * Picks the tree root in order of precedence. A starting point resource on the key requires
     * startingPointPO and uses it. Otherwise at most one Root association is allowed, and its
     * second end is used. With none, a new root PO over a fresh FulResource is built. Returns null
     * only when building that PO fails.
     */
    private INsPresentationObject inferRoot( Set poAssociationSet, 
                                             INsPresentationObject startingPointPO,
                                             INsViewModelKey key) throws NsPlugInException {

        boolean tracing = FulVMMRAS.TraceLogger.isLogging();
        if(tracing && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger,8336L)) {
            FulVMMRAS.TraceLogger.entry( 8336L, CLASS_NAME,
                inferRoot, new Object[] {poAssociationSet, startingPointPO,key});
        }

        Set rootSet = null;
        INsPresentationObject root = null;
        INsResource resource = key.getStartingPointResource();
        McrID typeID = key.getResourceTypeID();
        
        if( resource != null ) {
            // A key naming a starting point resource but no matching PO is an error: message
            // FWP1831 is logged and NsPlugInException thrown.
            if(startingPointPO == null) {
                FulVMMRAS.MessageLogger.msg( 1L, CLASS_NAME, inferRoot,
                    "FWP1831", FUL_MESSAGE_BUNDLE,key);
                throw new NsPlugInException("FWP1831");
            }
            root = startingPointPO;
        } else { 
            rootSet =  NsAssociationUtil.getAssociations(poAssociationSet, "Root");
            int rootIndex = 0;
            int rootSize = rootSet.size();
            // Two or more Root associations are ambiguous, so FWP1830 is logged and
            // NsPlugInException thrown rather than one being chosen.
            if(rootSize > 1) {
                FulVMMRAS.MessageLogger.msg( 1L, CLASS_NAME, inferRoot,
                    "FWP1830", FUL_MESSAGE_BUNDLE,key);
                throw new NsPlugInException("FWP1830");
            }
            if(rootSize == 1) {
                rootIndex = 1;
                root = (INsPresentationObject)(((NsAssociation)rootSet.iterator().next()).getEndPt2());
            } else {
                // create a fake file & associated root po
                try {
                    // The built root appears in no Contains association, so the tree below it
                    // comes only from the orphans that map attaches.
                    FulResource fileResource = new FulResource();
                    // The resource type is looked up through the stored context, so init must run
                    // first. A null context throws NullPointerException here, which the catch
                    // below absorbs, leaving root null.
                    IMcrServices mcrServices = (IMcrServices)fmkContext_.getService(IMcrServices.class);
                    McrResourceType type = 
                        mcrServices.getResourceType(typeID);
                    NsPresentationObject rootPO = 
                        new NsPresentationObject(fileResource, null);

                    // Do we know our display name key and catalog?
                    McrDisplayInfo displayInfo = type.getDisplayInfo();
                    // Without display info the root gets no display name. With it, the catalog,
                    // key and default text of the type's display name entry become the root's
                    // display name.
                    if(displayInfo != null) {
                        McrCatalogEntry ce = 
                            displayInfo.getDisplayNameEntry();
                        NsDisplayableText ns = 
                            new NsDisplayableText(ce.getCatalog(), 
                                                ce.getKey(), ce.getDefaultText() );
                        rootPO.setDisplayNameAttributeValue(fmkContext_, ns);
                    }
                    root = rootPO;
                } catch(Exception e) {
        			// Any failure while building the root is logged and swallowed, leaving root
        			// null so that map returns null instead of throwing.
        			FulVMMRAS.MessageLogger.exception(4L,CLASS_NAME,inferRoot,e);
        		
                    if(tracing && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger,512L)) {
        		        FulVMMRAS.TraceLogger.exception(512L, CLASS_NAME,inferRoot,e);
                    }
                }
            }
        }
        
        if (tracing && PfisLoggable.isLoggable(
            FulVMMRAS.TraceLogger,8464L)) {

            FulVMMRAS.TraceLogger.exit(8464L,
                CLASS_NAME,inferRoot,root);
        } 
        return root;
    } 
    
  /**
   *
   * @param poSet java.util.Set the INsPresentationObjects that are associated with this TreeViewModel.
   * @param poAssociationSet java.util.Set the associations between INsPresentationObjects
   * @param key com.syrerio.pf.ns.external.INsViewModelKey the key of the view
   * @param lock com.syrerio.pf.ns.external.INsLock the lock of the view model
   * @param startingPointPO com.syrerio.pf.ns.external.INsPresentationObject the starting point PO
   * @return com.syrerio.pf.ns.external.INsViewModel treeviewmodel, or null if no root was found
   */
    private static final String map = 
        "map( Set poSet, Set poAssociationSet, Object key, INsLock lock)"; //$NON-NLS-1$

    /**
     * Builds the model in two passes that share processedSet and ancestorSet: first the Contains
     * tree under the root, then each orphan attached to the root. Returns null when inferRoot
     * yields no root; an NsPlugInException from inferRoot passes through unchanged.
     */
    public INsViewModel map( Set poSet, Set poAssociationSet, INsViewModelKey key, 
                                    INsLock lock, INsPresentationObject startingPointPO )
    throws NsPlugInException
    {

        boolean tracing = FulVMMRAS.TraceLogger.isLogging();
        if(tracing && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger,16528L)) {
            FulVMMRAS.TraceLogger.entry(16528L, CLASS_NAME,
                                        map, poSet,poAssociationSet);
        }

        FulTreeViewModel model = null;
        Set orphanSet = null;
        
        // POs already visited and POs on the current branch
        Set processedSet = new HashSet();
        Set ancestorSet = new HashSet();

        INsPresentationObject root = inferRoot(poAssociationSet, startingPointPO,key);
        if( root == null ) {
            if(tracing && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger,16656L)) {
                FulVMMRAS.TraceLogger.exit(16656L, CLASS_NAME,map, "null");
            }
            return null;
        }

        // The last argument tells the model whether the root itself is one of the given POs; it is
        // false for a built root.
        model = new FulTreeViewModel(key, lock, root, poSet.contains(root));
        
        // Null is passed as the association because the root has no incoming edge; createChildren
        // adds the root's descendants but never an association into the root.
        createChildren(root, model, poSet, poAssociationSet, processedSet, ancestorSet, null);
        orphanSet = findOrphans(poSet,poAssociationSet);

        // Attach every orphan below the root
        for (Iterator iter = orphanSet.iterator(); iter.hasNext();) {
            INsPresentationObject po = (INsPresentationObject)iter.next();
            // The root is an orphan whenever nothing contains it, and it is skipped so its subtree
            // is not walked twice. Example: poSet {R, A, C} with Root R and Contains R→A gives
            // orphans {R, C}. R is skipped, and C is linked by a new direction-2 Contains R→C,
            // then expanded like any other branch.
            if(!po.equals(root)) 
               createChildren(po, model, poSet, poAssociationSet, processedSet, ancestorSet, new NsAssociation(root, po, "Contains", 2));
        }
        
        if(tracing && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger,16656L)) {
            FulVMMRAS.TraceLogger.exit(16656L, CLASS_NAME,map,model);
        }
        return model;
    }

    private static final String update = "update(List eventList, INsViewModel vm)"; //$NON-NLS-1$
    /**
     * Lets the view model apply the events with the stored context, then returns the same list
     * object that was passed in.
     */
    public List update(List eventList, INsViewModel vm) {
        boolean tracing = FulVMMRAS.TraceLogger.isLogging();
        if(tracing && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger,16528L)) {
            FulVMMRAS.TraceLogger.entry(16528L, CLASS_NAME,update, new Object[]{eventList, vm});
        }

        vm.update(fmkContext_, eventList);

        if(tracing && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger,16656L)) {
            FulVMMRAS.TraceLogger.exit(16656L, CLASS_NAME,update,eventList);
        }
        return eventList;
    }

}
