package com.syrerio.pfdk.ful.navigation.navigator;

import com.syrerio.pf.common.external.PfCheck;
import com.syrerio.pf.fmk.external.FmkTransientMap;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrPropertyMap;
import com.syrerio.pf.ns.external.INsResource;
import com.syrerio.pf.ns.external.INsViewModel;
import com.syrerio.pf.ns.external.INsViewObject;
import com.syrerio.pfdk.uil.util.threadsafe.IUilNamedPropertyChangeSource;
import com.syrerio.pfdk.uil.util.threadsafe.UilSafePropertyChangeSupportForAWT;

import java.beans.PropertyChangeListener;

/**
 * Holds the start state of a particular FUL navigation step:
 * <li>the view model the navigation happens in
 * <li>the initial view object, resource or resource type ID
 * <li>the relation to traverse, for resource based navigation
 * <li>a McrPropertyMap containing the input properties to pass
 * <li>a FmkTransientMap containing the input transients to pass
 */
public class FulNavigationResult implements IUilNamedPropertyChangeSource {

  private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n5698-TKS\n(C) " +
                                                        "Copyright Example Corp. 2000. All rights reserved.\n\n" +
                                                        "US Government Users Restricted Rights - Use, duplication, or\n" +
                                                        "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

  private static final String CLASSNAME   = "FulNavigationResult";

  /**
   * The default action "ViewModel Updated" property name.
   * @see java.beans.PropertyChangeEvent
   */
  public static final String VIEW_MODEL_UPDATED_PROPERTY = "Property: View Model Updated";

  /**
   * The default action "Nav Result is Valid" property name,
   * fired by notifyValidated().
   * @see java.beans.PropertyChangeEvent
   */
  public static final String NAV_RESULT_VALIDATED_PROPERTY = "Property: Nav Result is Valid";

  private static final String CTOR        = "FulNavigationResult(INsViewModel , INsViewObject , String)";
  private static final String CTOR2       = "FulNavigationResult(INsViewModel, INsViewObject )";

  private static final String CTOR3       = "FulNavigationResult(INsViewModel , INsResource , String)";
  private static final String CTOR4       = "FulNavigationResult(INsViewModel, McrResourceType )";

  private static final String EQUALS      = "equals( Object obj )";
  private static final String NOTIF_VD    = "notifyValidated()";

  //
  // Member Variables
  // ----------------
  UilSafePropertyChangeSupportForAWT 
          pcs_ = new UilSafePropertyChangeSupportForAWT(this);

  private INsViewObject         initViewObject_  = null;
  private INsViewModel          viewModel_       = null;
  private INsResource           resource_        = null;
  private McrID                 resTypeID_       = null;
  private String                relation_        = null;
  /**
   * The navigation type is one of two strings: "ResourceType Based" (type ID set) or "Resource
   * Based" (resource and relation set). Every constructor sets it again.
   */
  private String                navType_         = "ResourceType Based";
  private McrPropertyMap        inputProps_      = null;
  private FmkTransientMap       inputTrans_      = null;

  //
  // Constructors
  // --------------------------------------------
  
  /**
   * Instantiates an instance of the FulNavigationResult class,
   * which stores the data and state associated with an individual navigation result. 
   * 
   * @param viewModel the view model within which the viewObject resides.
   * @param resourceTypeID the resource type ID of the resource we would like to create.
   *
   */
  
  FulNavigationResult(INsViewModel viewModel, McrID resourceTypeID)
  {
    super();
	//check if the viewModel is null or not
    PfCheck.notNull(viewModel);
    PfCheck.notNull(resourceTypeID);

    viewModel_  = viewModel;
    resTypeID_ = resourceTypeID;
    this.navType_    = "ResourceType Based";
  }

  /**
   * Instantiates an instance of the FulNavigationResult class,
   * which stores the data and state associated with an individual
   * navigation result
   * 
   * @param viewModel the view model within which the viewObject and resource reside.
   * @param res the resource the navigation starts from.
   * @param relation the relation to navigate.
   */
  FulNavigationResult(INsViewModel viewModel, INsResource res, String relation) {
    // Navigation from a resource without a view object: initViewObject_ and resTypeID_ stay null.
    super();
    PfCheck.notNull(viewModel);
    PfCheck.notNull(res);
    PfCheck.notNull(relation);

    viewModel_  = viewModel;
    resource_   = res;
    relation_   = relation;
    this.navType_    = "Resource Based";
  }

  /**
   * Instantiates an instance of the FulNavigationResult class,
   * which stores the data and state associated with an individual
   * navigation result
   * 
   * @param viewModel the view model within which the viewObject resides.
   * @param VO the viewObject the navigation starts from.
   */
  public FulNavigationResult(INsViewModel viewModel, INsViewObject VO)
  {
    // Only the view object's resource type ID is cached. resource_ and relation_ stay null, even
    // though the view object has a resource.
    super();
    PfCheck.notNull(viewModel);
    PfCheck.notNull(VO);

    viewModel_  = viewModel;
    initViewObject_ = VO;

    //cache the known explicit info -- we know he's the init VO so we can
    //infer the rest from this.
    resTypeID_ = VO.getResourceTypeID();
    this.navType_    = "ResourceType Based";
  }

  /**
   * Instantiates an instance of the FulNavigationResult class
   * for resource based navigation from a view object.
   * 
   * @param viewModel the view model within which the viewObject and resource reside.
   * @param VO the viewObject the navigation starts from.
   * @param relation the relation to navigate.
   */
  FulNavigationResult(INsViewModel viewModel, INsViewObject VO, String relation) {
    // The resource is taken from the view object. resTypeID_ stays null in this mode.
    super();
    PfCheck.notNull(viewModel);
    PfCheck.notNull(VO);
    PfCheck.notNull(relation);
    viewModel_  = viewModel;
    initViewObject_ = VO;

    //cache the known explicit info -- we know he's the init VO so we can
    //infer the rest from this.
    resource_   = VO.getResource();
    relation_   = relation;
    this.navType_    = "Resource Based";
  }

  //
  //  Public Methods
  // ----------------

  /**
   * Add a PropertyChangeListener for a specific property. The listener
   * will be invoked ONLY if the property name in a PropertyChangeEvent
   * has this same name.
   * @param propertyName The name of the property to listen on
   * @param listener The PropertyChangeListener to be added
   */
  public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		this.pcs_.addPropertyChangeListener(propertyName, listener);
	}

  /**
   * Return true if the other object is an instance of this class
   * with an equal view model.
   */
  public boolean equals(Object obj) {
		// Only the view model is compared. Two results with different starting points, relations
		// or types in the same view model are equal.
		boolean returnVal = false;
		if (obj instanceof FulNavigationResult )  {
			FulNavigationResult result = (FulNavigationResult)obj;
			if (result != null)
				if (this.getViewModel().equals(result.getViewModel())   ) {
					returnVal = true;
			}
		}
		return returnVal;
	}

  /**
   * This method returns the initial viewObject, but 
   * may return null because the object may only have
   * the resType info or resource info.
   */
  public INsViewObject getInitViewObject() { return this.initViewObject_; }

  /**
   * Input properties and transients are null until set.
   */
  public McrPropertyMap getInputProperties()        { return this.inputProps_;                      }
  public FmkTransientMap getInputTransients() {        return this.inputTrans_;                      }
  public String getNavigationType()           { return this.navType_;                         }
	public String getRelationship()        { return this.relation_; }
  public INsResource getResource()   {        return this.resource_;       }
  public McrID getResourceTypeID()   {        return this.resTypeID_;      }
  public INsViewModel getViewModel() {        return this.viewModel_;  }
  
  /**
   * Returns <code>true</code> if the specified property has
   * any listeners.
   * @param propertyName the name of the property in question.
   */
  public boolean hasListeners(String propertyName) {
		return pcs_.hasListeners(propertyName);
	}
  
  /**
   * Reports the old value false and the new value true. Because the two values always differ, each
   * call notifies the listeners registered under NAV_RESULT_VALIDATED_PROPERTY.
   */
  void notifyValidated() {
    this.pcs_.firePropertyChange(NAV_RESULT_VALIDATED_PROPERTY, false , true);
  }

  /**
   * Remove a PropertyChangeListener for a specific property.
   * @param propertyName the name of the property to listen on
   * @param listener the PropertyChangeListener to be removed
   */
  public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		pcs_.removePropertyChangeListener(propertyName,	listener);
	}

  /**
   * Stores the given reference as is. null is accepted and clears the previous value.
   */
  public void setInputProperties(McrPropertyMap properties)  {      this.inputProps_ = properties;  }
  public void setInputTransients(FmkTransientMap transients) {      this.inputTrans_ = transients;  }

  /**
   * Simple string returner designed for error messages and tracing.
   */
  public String toString() {	
    StringBuffer strBuf = new StringBuffer(300);
    strBuf.append("FulNavigationResult");
    strBuf.append("\n");

    strBuf.append("Navigation Result: ");
    strBuf.append("\n");
    strBuf.append("NavigationType: ");    strBuf.append(navType_ );      strBuf.append("\n");
    strBuf.append("Relationship: ");      strBuf.append(relation_ );     strBuf.append("\n");
    strBuf.append("Resource: ");          strBuf.append(resource_ );     strBuf.append("\n");
    strBuf.append("Resource Type ID: ");  strBuf.append(resTypeID_ );    strBuf.append("\n");
    strBuf.append("Init View Object: ");  strBuf.append(initViewObject_ );  strBuf.append("\n");
    strBuf.append("ViewModel: ");         strBuf.append(viewModel_ );       strBuf.append("\n");
    return strBuf.toString();
	}
}
