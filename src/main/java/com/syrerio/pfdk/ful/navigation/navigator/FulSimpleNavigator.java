package com.syrerio.pfdk.ful.navigation.navigator;

import com.syrerio.pf.common.external.PfTypeSafeList;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.FmkTransient;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUCommand;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrPropertyName;
import com.syrerio.pf.ns.external.INsResource;
import com.syrerio.pf.ns.external.INsSelectionCriteria;
import com.syrerio.pf.ns.external.INsViewModel;
import com.syrerio.pf.sc.external.AScNavigator;
import com.syrerio.pf.sc.external.IScFUGUI;

/**
 * This class demonstrates the basic steps required by
 * a Navigator Feature Unit to request a View Model from
 * the Navigation System and present the result to
 * Visualization.
 *
 */
public class FulSimpleNavigator extends AScNavigator 
{
	/****************************************************************
	 Name:    COPYRIGHT
	 Purpose: Define copyright string for source and generated code.
	 Values:  String
	 ****************************************************************/
	private static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of IBM\n"
			+ "5698-TKS\n"
			+ "(C) Copyright IBM Corp. 2000. All rights reserved.\n\n"
			+ "US Government Users Restricted Rights - Use, duplication, or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	
	/****************************************************************
	 Name:    HANDLE_FU_CMD
	 Purpose: Define method signature string for trace/message usage.
	 Values:  String
	 ****************************************************************/
	private static final String HANDLE_FU_CMD = "handleProcessFUCommand(IFmkFUCommand fuCommand, IFmkContext actionContext)"; 

	/** results from the NavigationSystem */
	private FulNavigationResult navResult_;
		
	/**
     * Handles a Process command from the Framework.
     * This is where we get the View Model we want to view from the
     * Navigation System, and request that this view model be presented
     * in Visualization.
     * 
     * @param	fuCommand -	The command container.
     * @param	actionContext -	The context container
     */
	protected void handleProcessFUCommand(IFmkFUCommand fuCommand, IFmkContext actionContext)
	{
		// Trace state is read once for the whole call, but each trace call below must also pass
		// its own level check before it writes anything.
		boolean bTraceLoggable = FulNavigatorLogger.TraceLog.isLogging();
		if( bTraceLoggable && PfisLoggable.isLoggable(FulNavigatorLogger.TraceLog, 16512L))
			FulNavigatorLogger.TraceLog.entry(16512L, this, HANDLE_FU_CMD, fuCommand, actionContext);
		// This is only a starting value; every path that reaches presentation replaces it with the
		// result of a fresh request.
		INsViewModel nvm = super.getViewModel();
		
		//don't process if view model couldn't be found
		boolean error = false;
		
		// get the view model type
		McrID vmType = getViewModelTypeID();
		// Without a view model type nothing is requested. Only the error is reported, and the exit
		// trace still runs.
		if( vmType != null )
		{
			//typical steps for a Navigator:
			// 0. Extract any command specific view model info from the command
			//    -Selection Criteria
			//    -Resource Type
			//    -Resource
			
			String navType = getNavigationType();
			
			// if we are a ResourceType navigator it should have come with a resourcetype (criteria optional)
			// if we are a Resource navigator it should have come with a resource & rel. (criteria optional)
			// 
			// 1. Request the View Model from the Navigation System
			// 2. Request the view from visualization
			// 3. If a selection was requested, publish it
			
			INsSelectionCriteria criteria = (INsSelectionCriteria)extractProperty("SelectionCriteria", "com.syrerio.pf.ns.external.INsSelectionCriteria", fuCommand);
			// getNavigationType() must not return null here. The match is exact and
			// case-sensitive; any other value takes the unknown-type branch.
			if(navType.equals("ResourceType Based"))
			{
				// Resource Type Based
				
				// all Resource Type Based navigators should have a non-null
				// ResourceType property
				String resourceName = (String)extractProperty("ResourceType", "java.lang.String", fuCommand);
				// The ResourceType property is required, while the selection criteria are optional
				// and only choose which request overload is used.
				if ( resourceName  != null )
				{
					McrID resourceType = new McrID(resourceName);
						
					// typical NS communication
					// request the view model from navigation
					if( criteria == null )
						nvm = requestViewModelFromNS(actionContext, resourceType, vmType);
					else
						nvm = requestViewModelFromNS(actionContext, resourceType, criteria, vmType);

					// used later, to present the result
					if(nvm !=null)
						navResult_ = new FulNavigationResult(nvm, resourceType);
				}
				else
				{
					// we can't be a ResourceType navigator w/o a ResourceType property
					error = true;
					indicateError("handleProcessFUCommand(IFmkFUCommand fuCommand, IFmkContext actionContext)", "SC_RESOURCETYPE_NOT_SPECIFIED", null, null);
				}
			}
			else if (navType.equals("Resource Based"))
			{			  

				// all Resource Based navigators should have non-null
				// Resource and Relationship properties
				INsResource resource = (INsResource)extractProperty("Resource", "com.syrerio.pf.ns.external.INsResource", fuCommand);
				String rel = (String)extractProperty("Relationship", "java.lang.String", fuCommand);
				// Both Resource and Relationship are required. If either one is missing, the same
				// error code is reported.
				if(resource!=null && rel!=null)
				{
					// typical NS communication
					// request the view model from navigation
					if(criteria == null)
						nvm = requestViewModelFromNS(actionContext, resource, rel, vmType);
					else
						nvm = requestViewModelFromNS(actionContext, resource, rel, criteria, vmType);
					
					// used later, to present the result
					if(nvm !=null)
						navResult_ = new FulNavigationResult(nvm, resource, rel);	
				}
				else
				{
					// we can't be a Resource based navigator w/o a Resource & Relationship property
					error = true;
					indicateError("handleProcessFUCommand(IFmkFUCommand fuCommand, IFmkContext actionContext)", "SC_RESOURCE_NOT_SPECIFIED", null, null);
				}
			}
			else
			{
				// Setting error here skips both the view-model check and presentation below.
				error = true;
				indicateError("handleProcessFUCommand(IFmkFUCommand fuCommand, IFmkContext actionContext)", "SC_UNKNOWN_NAVIGATION_TYPE", "Unknown Navigation Type", null);
			}
			
			// make sure we got a view model
			if(nvm == null && error == false)
			{
				// A null view model from the Navigation System also skips presentation, but
				// indicateError is not called for this case.
				error = true;
			}
			
			// Reaching here means nvm is non-null and navResult_ was assigned in this call,
			// because both are set under the same nvm != null test.
			if( error == false )
			{
				// log view model returned to us
				if( bTraceLoggable && PfisLoggable.isLoggable(FulNavigatorLogger.TraceLog, 17408L))
					FulNavigatorLogger.TraceLog.text(17408L, this, HANDLE_FU_CMD, "View Model = {0}", nvm);
				
				// typical NS communication
				// install the view model into the Navigator
				super.setViewModel(nvm);
				
				//maintain these props for use in point-to-point invocations
				navResult_.setInputProperties(fuCommand.getInputProperties());
				// These are set before loadViewers receives navResult_, so the input properties
				// and transients are already on the result it gets.
				navResult_.setInputTransients(fuCommand.getInputTransients());
				
				// typical viz communication
				IScFUGUI viewer = loadViewers(actionContext, this, navResult_);

				// log viewer loaded
				if( bTraceLoggable && PfisLoggable.isLoggable(FulNavigatorLogger.TraceLog, 17408L))
					FulNavigatorLogger.TraceLog.text(17408L, this, HANDLE_FU_CMD, "Viewer Loaded = {0}", viewer);

				// If no viewer could be loaded, an error is reported and no selection is
				// published.
				if(viewer!=null)
				{
					// present the viewer
					viewer.present();
					
					// determine if we are to publish selection
					PfTypeSafeList selectedItems = getSelectedList();
					// The selection is published only after present(), only when publishing is
					// enabled, and only when a list exists; an empty list is still published.
					if( isPublishSelection() && selectedItems != null )
					{
						// User previously selected item in UI Viewer, and the map now 
						// contains the selection.  Now publish the selection to other Feature Units.
						McrPropertyName propname = new McrPropertyName("POSelection", "com.syrerio.pf.common.external.PfTypeSafeList");
						// Consumers of this output transient must use the same name,
						// "POSelection", and the same PfTypeSafeList type.
						FmkTransient serOutputTransient = new FmkTransient(propname, selectedItems);
						
						fuCommand.putOutputTransient(serOutputTransient);

						// log published selection
						if( bTraceLoggable && PfisLoggable.isLoggable(FulNavigatorLogger.TraceLog, 17408L))
							FulNavigatorLogger.TraceLog.text(17408L, this, HANDLE_FU_CMD, "PO Selection Output Property = {0}", serOutputTransient);
					}
				}
				else 
				{
				  // no viewer could be loaded
				  indicateError("handleProcessFUCommand(IFmkFUCommand fuCommand, IFmkContext actionContext)", "SC_INVALID_VIEWER", null, null);
				}
			}
		}
		else
		{
			// the view model type wasn't defined
			indicateError("handleProcessFUCommand(IFmkFUCommand fuCommand, IFmkContext actionContext)", "SC_VIEWMODEL_NOT_SPECIFIED", null, null);
		}
			
		// The exit trace runs on every path, including error paths, but it uses a different level
		// value than the entry trace.
		if(bTraceLoggable && PfisLoggable.isLoggable(FulNavigatorLogger.TraceLog, 16640L))
			FulNavigatorLogger.TraceLog.exit(16640L, this, HANDLE_FU_CMD);
	}
	
	/**
	 * Returns a string representation of this object.
	 * 
	 * @return java.lang.String	a string representation of this object.
	 */
    public String toString() 
    {
    	// The class name, '@' and hashCode() in lowercase hex; for example, a hash of 255 gives
    	// FulSimpleNavigator@ff.
    	return "FulSimpleNavigator@" + Integer.toHexString(hashCode());
    }
}
