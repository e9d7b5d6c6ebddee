/*
 * Builds a flat list view model from a set of presentation objects and passes later change events
 * on to that model. init stores the framework context. map wraps each presentation object of poSet
 * in its own view object and adds it to a new FulListViewModel in the set's iteration order.
 * update hands the event list, together with the stored context, to the model's own update. Each
 * public method wraps its work in optional entry and exit tracing.
 */
package com.syrerio.pfdk.ful.navigation.viewmodelmapper;

import com.ibm.logging.IRecordType;
import com.syrerio.pf.common.external.IPfRASConstants;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.ns.external.INsLock;
import com.syrerio.pf.ns.external.INsPresentationObject;
import com.syrerio.pf.ns.external.INsViewModel;
import com.syrerio.pf.ns.external.INsViewModelKey;
import com.syrerio.pf.ns.external.INsViewModelMapper;
import com.syrerio.pf.ns.external.NsViewObject;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class FulListViewModelMapper implements INsViewModelMapper, IPfRASConstants, IRecordType {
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

    private static final String CLASS_NAME = "FulListViewModelMapper";
  
  
    /**
     * Framework context saved by init and passed to each view model update; it stays null until
     * init runs, so update should only be called after init.
     */
    private IFmkContext fmkContext_ = null;
    
  
  public FulListViewModelMapper() {
  }
  
  
  /**
   * Initializes this class.
   *
   */
  private static final String init = "init(IFmkContext fmkContext, String initData)"; //$NON-NLS-1$
  public void init(IFmkContext fmkContext, String initData) {
	// The logger's on/off state is read once and cached, so when logging is off each later
	// isLoggable check is skipped by the short-circuit and no entry or exit record is written.
	boolean tracing = FulVMMRAS.TraceLogger.isLogging();
	if(tracing && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger,16528L)) {
		  FulVMMRAS.TraceLogger.entry(16528L, CLASS_NAME,init,initData);
	  }

    fmkContext_ = fmkContext;

    if(tracing && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger,16656L)) {
		  FulVMMRAS.TraceLogger.exit(16656L,CLASS_NAME,init);
    }
  }
    
  /**
   * Terminates the NsViewModelMapper plugin.
   */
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
  
   /**
   *
   * @param poSet java.util.Set the INsPresentationObjects to put into this list view model.
   * @param poAssociationSet java.util.Set the associations between INsPresentationObjects
   * @param key com.syrerio.pf.ns.external.INsViewModelKey the key of the view
   * @param lock com.syrerio.pf.ns.external.INsLock the lock of the view model
   * @param startingPointPO com.syrerio.pf.ns.external.INsPresentationObject the starting point PO
   * @return com.syrerio.pf.ns.external.INsViewModel actual INsViewModel
   */
    private static final String map = "map(Set poSet, Set poAssociationSet, Object key, INsLock lock)"; //$NON-NLS-1$
  /**
   * Creates one FulListViewModel under the given key and lock and adds one NsViewObject per
   * element of poSet. Each element must be an INsPresentationObject or the cast throws
   * ClassCastException. An empty poSet yields an empty model, not null.
   */
  public INsViewModel map( Set poSet, Set poAssociationSet, INsViewModelKey key, INsLock lock, INsPresentationObject startingPointPO ) { 
    boolean tracing = FulVMMRAS.TraceLogger.isLogging();
    if(tracing && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger,16528L)) {
        FulVMMRAS.TraceLogger.entry(16528L, CLASS_NAME,map, poSet,poAssociationSet);
    }

    FulListViewModel model = null;

    model = new FulListViewModel(key,lock);
    for (Iterator i = poSet.iterator(); i.hasNext();) {
		INsPresentationObject po = (INsPresentationObject)i.next();
		model.add(new NsViewObject(po));
	}

    if(tracing && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger,16656L)) {
        FulVMMRAS.TraceLogger.exit(16656L, CLASS_NAME,map,model);
    }
    return model;
  }
  
  
    private static final String update = "update(List eventList, INsViewModel vm)"; //$NON-NLS-1$
  /**
   * Lets the view model apply the events itself using the stored context, then returns the same
   * list object that was passed in.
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
