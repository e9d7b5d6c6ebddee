package com.syrerio.pfdk.ful.navigation.viewer.util;

import com.syrerio.pf.common.PfUnitTest;
import com.syrerio.pf.common.external.PfCheck;
import com.syrerio.pf.common.external.PfTypeSafeList;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.FmkTransient;
import com.syrerio.pf.fmk.external.FmkTransientMap;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkIntlService;
import com.syrerio.pf.jc.external.JcViewerUtils;
import com.syrerio.pf.mcr.external.McrCatalogEntry;
import com.syrerio.pf.mcr.external.McrProperty;
import com.syrerio.pf.mcr.external.McrPropertyMap;
import com.syrerio.pf.mcr.external.McrPropertyName;
import com.syrerio.pf.mcr.external.McrResourceType;
import com.syrerio.pf.ns.external.INsResource;
import com.syrerio.pf.ns.external.INsViewObject;
import com.syrerio.pf.sc.external.ScViewerUtils;
import com.syrerio.pfdk.ful.navigation.navigator.FulNavigationResult;
import com.syrerio.pfdk.ful.navigation.viewer.layout.FulTableColumnInfo;
import com.syrerio.pfdk.uil.sftable.IUilSFTableModel;
import com.syrerio.pfdk.uil.sftable.UilSFTable;
import com.syrerio.pfdk.uil.util.UilKeyUtilities;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * File        : FulViewerTable.java<br>
 * Package     : com.syrerio.pfdk.ful.navigation.viewer.util <br>
 * Description : This class will create a JTable displaying the
 * navigation result view model data
 * 
 */
public class FulViewerTable extends AFulViewerComponent implements ListDataListener
{
    private static final String COPYRIGHT =
        "\n\nLicensed Materials - Property of Example Vendor\n" +
        "5698-TKS\n" +
        "(C) Copyright Example Vendor 2000. All rights reserved.\n\n" +
        "US Government Users Restricted Rights - Use, duplication, or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

    //-----------------------------------------------------------------------
    // Fully identify the trace component.
    //-----------------------------------------------------------------------
    private static final String CLASSNAME = "FulViewerTable";  
    //-----------------------------------------------------------------------
    // Method signatures for trace statements.
    //-----------------------------------------------------------------------
    private static final String CTOR = "FulViewerTable(FulNavigationResult, IFulViewerComponentUser)";
    private IFmkContext fmkContext_ = null; 
    private static final String CTOR2 = "FulViewerTable(FulNavigationResult, IFulViewerComponentUser, PfTypeSafeList, boolean)";
    private static final String CTOR3 = "FulViewerTable(FulNavigationResult, IFulViewerComponentUser, PfTypeSafeList)";
    private static final String CTOR4 = "FulViewerTable(FulNavigationResult, IFulViewerComponentUser, PfTypeSafeList)";
    private static final String SET_KAL = "setKeyboardActionListener( ActionListener listener )";
    private static final String EXT_COLUMN = "extractColumnInfo( FulNavigationResult navResult )";
    private static final String EXT_COLUMN_PROPS = "extractColumnProperties( FulNavigationResult navResult )";
    private static final String BUILD_COL_INFO = "buildColumnInfoList( PfTypeSafeList newColInfoList )";
    private static final String COMP_COLS = "hasColumnInfosChanged( PfTypeSafeList newColInfoList )";
    private static final String UPD_VM = "updateNavResult()";
    private static final String HANDLE_PCE = "handlePropertyChange( PropertyChangeEvent )";
    private static final String SET_VOS = "setViewObjects( Set viewObjSet )";
    private static final String SET_VOS2 = "setViewObjects( Set viewObjSet, PfTypeSafeList colInfoList )";
    private static final String SET_VOS3 = "setViewObjects( PfTypeSafeList voList )";
    private static final String SET_VOS4 = "setViewObjects( PfTypeSafeList voList, PfTypeSafeList colInfoList )";
    private static final String REM_ALL =  "removeAllViewObjects()";
    private static final String SET_TITLE = "setTitle( INsViewObject viewObj, String relation )";
    private static final String GET_SEL_VOS = "getSelectedViewObjectList()";

    // viewer table
    JTable table_ = JcViewerUtils.createViewerTable();
    /**
     * This is set once by the main constructor and wraps table_ in the centre of this component.
     */
    private JScrollPane scroller_ = null;

    // selected indices in view model
    private int[] selectedRows_ = null;

    // navigation viewer table model
    FulViewerTableModel tableModel_ = null;

    // list of FulTableColumnInfo objects
    private PfTypeSafeList columnInfoList_ = null;

    // column property values
    private boolean voColumnEnabled_ = true;
    private boolean rtColumnEnabled_ = true;
    private boolean removeEmptyCols_ = false;
    
    private IFmkIntlService intlService_ = null;
    
    // NLS resource bundle
    private static final String NLS_BUNDLE =
        "com.syrerio.pfdk.ful.nls.FulViewerResources";
    
    // NLS label for default TableTitle
    private String NLS_DEFAULT_TABLE_TITLE = "";
    
    // NLS label for the View Object Display Name FulTableColumnInfo
    private String NLS_VIEW_OBJECT_DISPLAY_NAME = "";
    
    // NLS label for the Resource Type Name FulTableColumnInfo
    private String NLS_RESOURCE_TYPE_NAME = "";


    // View Object Display Name FulTableColumnInfo
    private FulTableColumnInfo voNameColumnInfo_ =
        new FulTableColumnInfo(
			fmkContext_,
            NLS_VIEW_OBJECT_DISPLAY_NAME, 
            ScViewerUtils.EScPictureText.class,
            "ViewObjectDisplayName");


    // Definition of Resource Type Name FulTableColumnInfo
    private FulTableColumnInfo rtNameColumnInfo_ =
        new FulTableColumnInfo(
			fmkContext_,
            NLS_RESOURCE_TYPE_NAME, 
            String.class,
            "ResourceTypeDisplayName");
            
    //the internal mouse listener that is registered with the viewer table

    private MouseListener tableMouseListener_ = new FulViewerTableMouseListener(this);
  

    
/**
 * constructor for a FulViewerTable application.  It takes a FulNavigationResult
 * and PfTypeSafeList of FulTableColumnInfo objects as input.
 * <br>
 * @param result - navigation result
 * @param colInfoList - list of FulTableColumnInfo objects
 */
public FulViewerTable(
	IFmkContext fmkContext,
    FulNavigationResult result,
    IFulViewerComponentUser user,
    PfTypeSafeList colInfoList)
{    
    // This chains to the main constructor with useResult set to true, so the table is always
    // filled from the nav result's view model.
    this( fmkContext, result, user, true, colInfoList );    
}




/**
 * Constructor for a FulViewerTable that optionally registers the table as a
 * ListDataListener on the view model of the navigation result.
 *
 *     @param result         - FulNavigationResult object
 *     @param user           - user of this component.
 *     @param colInfoList    - PfTypeSafeList of FulTableColumnInfo objects (can be null)
 *     @param listenToModel  - true if the table should listen to view model changes
 *
 */
public FulViewerTable(
    IFmkContext fmkContext,
    FulNavigationResult result,
    IFulViewerComponentUser user,
    PfTypeSafeList colInfoList,
    boolean listenToModel)
{
    // The chained constructor builds the table model first, so tableModel_ exists before this
    // object is registered and starts receiving list events.
    this( fmkContext, result, user, colInfoList );
    boolean isLoggingEnabled = FulViewerUtilLogger.TraceLog.isLogging();

    //-----------------------------------------------------------------------
    // Trace method entry.
    //-----------------------------------------------------------------------
    if(isLoggingEnabled && 
        PfisLoggable.isLoggable(FulViewerUtilLogger.TraceLog, 18560L))
    {
        Object parms[] =
        {
            result,
            user,
            colInfoList,
            new Boolean(listenToModel)
        };
        
        FulViewerUtilLogger.TraceLog.entry(18560L, this, CTOR2, parms);
    }

    //-----------------------------------------------------------------------
    // Register this object as a ListDataListener for the navigation result
    // view model data; the model will broadcast list data events which will
    // then update the table rows
    //-----------------------------------------------------------------------
    if(listenToModel)
    {
        // The view model must be the one held by the nav result. addRowsToTable reads rows from
        // that same model using the indices carried by each event.
        ListModel viewModel = result.getViewModel();
        viewModel.addListDataListener(this);
    } 
    
    // Trace method exit.
    //--------------------------------
    if(isLoggingEnabled && 
        PfisLoggable.isLoggable(FulViewerUtilLogger.TraceLog, 18688L))
    {
        FulViewerUtilLogger.TraceLog.exit(18688L, this, CTOR2);
    }
}




/**
 * Constructor for NavViewerTable.  It will try to use a PfTypeSafeList of
 * FulTableColumnInfo as the table column info if it is passed into the 
 * constructor.  If not, it will attempt to get the FulTableColumnInfo list from
 * the navigation result input transients.  If they do not contain a list,
 * the columns will be built for the table using the display names of the set of all
 * attributes in the view objects contained in the view objects set.  The view objects
 * can be added later when the setViewObjects method is called.
 *
 * The boolean flag useResult specifies that the view model of the navigation result
 * should be used for the table data.
 *
 *     @param result         - FulNavigationResult object
 *     @param user           - user of this component.
 *     @param useResult      - true if the view model data should be used
 *     @param colInfoList    - PfTypeSafeList of FulTableColumnInfo objects (can be null)
 *
 */
public FulViewerTable(
     IFmkContext fmkContext,
    FulNavigationResult result,
    IFulViewerComponentUser user, 
    boolean useResult,
    PfTypeSafeList colInfoList)
{
    super(user);
    fmkContext_ = fmkContext;
    boolean isLoggingEnabled = FulViewerUtilLogger.TraceLog.isLogging();

    //-----------------------------------------------------------------------
    // Trace method entry.
    //-----------------------------------------------------------------------
    if(isLoggingEnabled && 
        PfisLoggable.isLoggable(FulViewerUtilLogger.TraceLog, 18560L))
    {
        Object parms[] =
        {
            result,
            user,
            colInfoList
        };
        
        FulViewerUtilLogger.TraceLog.entry(18560L, this, CTOR3, parms);
    }

    // result must be non-null. extractColumnInfo, extractColumnProperties and the model
    // constructor all dereference it.
    PfCheck.notNull(result);

    //-----------------------------------------------------------------------
    // Load the NLS labels
    //-----------------------------------------------------------------------
    intlService_ = (IFmkIntlService) fmkContext_.getService(IFmkIntlService.class);
    NLS_DEFAULT_TABLE_TITLE = intlService_.getString(fmkContext_, NLS_BUNDLE, "DEFAULT_TABLE_TITLE");
    NLS_VIEW_OBJECT_DISPLAY_NAME = intlService_.getString(fmkContext_, NLS_BUNDLE, "VIEW_OBJECT_DISPLAY_NAME");
    NLS_RESOURCE_TYPE_NAME = intlService_.getString(fmkContext_, NLS_BUNDLE, "RESOURCE_TYPE_NAME");
    // The field initializers run before this body, while fmkContext_ is still null and the labels
    // are still empty. Rebuilding both column infos here gives them the context and the labels
    // just loaded.
    voNameColumnInfo_ = new FulTableColumnInfo(fmkContext_, NLS_VIEW_OBJECT_DISPLAY_NAME, ScViewerUtils.EScPictureText.class, "ViewObjectDisplayName");
    rtNameColumnInfo_ = new FulTableColumnInfo(fmkContext_, NLS_RESOURCE_TYPE_NAME, String.class, "ResourceTypeDisplayName");

    //-----------------------------------------------------------------------
    // Use the column info list of the navigation result if none was passed in
    //-----------------------------------------------------------------------
    if(colInfoList == null)
    {
        // This may still be null when the input transients hold no usable list. The table then
        // starts with only the enabled VO/RT columns.
        colInfoList = extractColumnInfo(result);
    }
    
    // The VO, RT and remove-empty flags must be read before buildColumnInfoList runs, because that
    // method decides from them which default columns to insert.
    extractColumnProperties(result);
    buildColumnInfoList(colInfoList);

    // addRowsToTable reads the view model from the nav result set here, so this must be set before
    // any list data event can arrive.
    super.setNavResult(result);
    super.setLayout(new BorderLayout());

    // When useResult is false the model starts empty, and rows and columns are expected to come
    // later from setViewObjects.
    if(useResult)
    {
        // The model is built from columnInfoList_ and removeEmptyCols_, so both must already be
        // set by the two calls above.
        tableModel_ = new FulViewerTableModel(fmkContext_, result, columnInfoList_, removeEmptyCols_);
    }
    else
    {
        tableModel_ = new FulViewerTableModel(fmkContext_);
    }

    table_.setModel(tableModel_);
    table_.addMouseListener(tableMouseListener_);
    scroller_ = new JScrollPane(table_);
    add(scroller_, BorderLayout.CENTER);
    // This registers whatever keyboard listener the base component holds at this point.
    // setKeyboardActionListener later unregisters and replaces it.
    UilKeyUtilities.registerCutCopyPasteKeyboardActions(table_, super.getKeyboardActionListener(), JComponent.WHEN_FOCUSED);
    
    // Trace method exit.
    //--------------------------------
    if(isLoggingEnabled && 
        PfisLoggable.isLoggable(FulViewerUtilLogger.TraceLog, 18688L))
    {
        FulViewerUtilLogger.TraceLog.exit(18688L, this, CTOR3);
    }
}




/**
 * constructor for a FulViewerTable application.  It takes a FulNavigationResult
 * as input.  The table displayed is based on the navigation result.  If a list
 * of table column infos is not available, one will be generated based on
 * the properties specified on the navigation result.
 * <br>
 * @param result the navigation result used to determine columns
 */
public FulViewerTable(
	IFmkContext fmkContext,
    FulNavigationResult result,
    IFulViewerComponentUser user)
{
     this( fmkContext, result, user, null );
}




/**
 * The addRowsToTable method adds rows to the table based on the range
 * specified for the view model indices.
 * <br>
 * @param start starting index for table
 * @param end ending index for table
 */

public void addRowsToTable(int start, int end)
{
    ListModel viewModel =
        super.getNavResult().getViewModel();

    // Both ends are inclusive, and start > end adds nothing. Each index must be valid in the view
    // model, because getElementAt is called with no range check here.
    for(int i=start;i<=end;i++)
    {
		INsViewObject viewObj = (INsViewObject)viewModel.getElementAt(i);
		// Indices inside the current table insert a row and shift later rows down. Indices at or
		// past the end append, so a range that runs past the end still fills in order.
		if(i < tableModel_.getRowCount())
		{
			tableModel_.insertRow(i, viewObj);
		}
		else
		{
			tableModel_.addRow( viewObj );
		}
    }
}




/**
 * buildColumnInfoList allows the user to create the list of FulTableColumnInfo objects 
 * that is later used in the FulViewerTableModel constuctor to build the table 
 * columns.
 * 
 * The columns will be created based solely on the list of FulTableColumnInfo objects 
 * except "Resource Type" and "View object" columns and that they will
 * be the first 2 columns in the table if they are enabled.
 *     
 *     @param newColInfoList - PfTypeSafeList of FulTableColumnInfo objects
 */
private void buildColumnInfoList( PfTypeSafeList newColInfoList )
{    
     //-----------------------------------------------------------------------
     // Trace method entry.
     //-----------------------------------------------------------------------
     if(FulViewerUtilLogger.TraceLog.isLogging() && 
        PfisLoggable.isLoggable(FulViewerUtilLogger.TraceLog, 8320L))
     {
        FulViewerUtilLogger.TraceLog.entry(8320L, this, BUILD_COL_INFO, newColInfoList);
     }
     
     // The list is rebuilt only when the column infos differ. The comparison is against
     // columnInfoList_ as built, including any VO/RT columns inserted earlier. A null argument
     // always counts as changed, so the list is then rebuilt with only the enabled VO/RT columns.
     if( hasColumnInfosChanged( newColInfoList ) )
     {
         //--------------------------------------------------------------------
         // If the internal list already exists, clear the data in it;
         // if not, create it.
         //--------------------------------------------------------------------
         if( columnInfoList_ != null)
         {
             if(!columnInfoList_.isEmpty())
             {
                 columnInfoList_.removeAll();
             }
         } 
         else
         {
             columnInfoList_ =
                new PfTypeSafeList(FulTableColumnInfo.class);
         }
            
         //--------------------------------------------------------------------
         // If a new list of column info objects was passed in, check contents
         // to see if VO or RT column objects are present.
         //--------------------------------------------------------------------
         boolean voNameInList = false;
         boolean rtNameInList = false;
         
         if( newColInfoList != null )
         {
             for( Iterator iter = newColInfoList.iterator(); iter.hasNext(); )
             {
                 FulTableColumnInfo ci = (FulTableColumnInfo) iter.next();
                 
                 // Null entries in the caller's list are dropped. Every other entry is copied into
                 // the internal list in its given order.
                 if( ci != null )
                 {
                     // If the caller's list already holds a column for "ViewObjectDisplayName" or
                     // "ResourceTypeDisplayName", that column keeps its position and no default
                     // column of that kind is added. A disabled kind is never searched for, so
                     // such a column is kept as an ordinary entry.
                     if( voColumnEnabled_ || rtColumnEnabled_ )
                     {
                         String attName = ci.getColumnAttributeName();
                         
                         if( voColumnEnabled_ )
                         {
                             voNameInList = voNameInList || "ViewObjectDisplayName".equals( attName );
                         }
                         
                         if( rtColumnEnabled_ )
                         {
                             rtNameInList = rtNameInList || "ResourceTypeDisplayName".equals( attName );
                         }
                     }
                     
                     columnInfoList_.add( ci );
                 }
             }            
         }
         
         //--------------------------------------------------------------------
         // Insert the Resource Type display name column;
         // then the View Object display name column as the first columns in the table
         //--------------------------------------------------------------------        
         if( rtColumnEnabled_ && !rtNameInList )
         {
             columnInfoList_.add( 0, rtNameColumnInfo_ );
         }
         
         if( voColumnEnabled_ && !voNameInList )
         {
             columnInfoList_.add( 0, voNameColumnInfo_ );
         }
     }
     
     
     //-----------------------------------------------------------------------
     // Trace method exit.
     //-----------------------------------------------------------------------
     if(FulViewerUtilLogger.TraceLog.isLogging() && 
        PfisLoggable.isLoggable(FulViewerUtilLogger.TraceLog, 8448L))
     {
        FulViewerUtilLogger.TraceLog.exit(8448L, this, BUILD_COL_INFO);
     }
}




/**
 * This method is called by the navigation viewer when a ListDataEvent (i.e., model data
 * has been added or deleted from the viewer model) is broadcast
 * @param event ListDataEvent representing the add or delete operation
 */
public void contentsChanged(ListDataEvent event)
{
    int start = event.getIndex0();
    int stop = event.getIndex1();
    int viewObjListSize = tableModel_.getRowCount();

    // The branch depends on where the changed interval falls relative to the table's row count
    // before this event. For example, with 5 rows an event for 3..7 takes the middle branch: rows
    // 4 and 3 are removed, then view model entries 3..7 are added, leaving 8 rows. An event for
    // 1..2 takes the last branch: rows 2 and 1 are removed and then re-inserted from the view
    // model.
    if (start >= viewObjListSize)
    {
        // new elements have been added to the viewer list begin at
        // index start and end at index stop

        addRowsToTable(start, stop);
    }
    else if (stop >= viewObjListSize)
    {
        // the (remaining) elements in the list began at index start and
        // ended at tableModel_.getRowCount(). since stop is no longer valid
        // for the removal, replace it with the size of the list, remove all
        // elements past start and re-add the rows from the view model

        removeRowsFromTable(start, viewObjListSize);
        addRowsToTable(start, stop);
    }
    else
    {
        // elements have been added to, removed from, or re-
        // arranged in the list. the (remaining) elements in the
        // list began at index start and ended at index stop.

        //-----------------------------------------------------------------------
        // Remove the rows that have changed in the view model, then re-add
        // the rows from the view model.
        //-----------------------------------------------------------------------
        removeRowsFromTable(start, stop);
        addRowsToTable(start, stop);
    }
    
    //-----------------------------------------------------------------------
    // Notify the table of the updated rows if the indices were within the
    // previous row count.
    //-----------------------------------------------------------------------
    if( start < viewObjListSize && stop < viewObjListSize )
    {
        tableModel_.fireTableRowsUpdated(start, stop);
    }
    else
    {
        PfUnitTest.debug("FulViewerTable.contentsChanged:  indices are out of bounds!");
    }

        
}




/**
 * The extractColumnInfo method will return a PfTypeSafeList of
 * FulTableColumnInfo objects.  The list is taken from the
 * input transients of the navigation result.
 * 
 *     @param navResult - FulNavigationResult object
 *     @return PfTypeSafeList of FulTableColumnInfo objects, or null if the input
 *             transients do not contain a list of columns
 */
public PfTypeSafeList extractColumnInfo( FulNavigationResult navResult )
{
    boolean isLoggingEnabled = FulViewerUtilLogger.TraceLog.isLogging();
    
    //-----------------------------------------------------------------------
    // Trace method entry.
    //-----------------------------------------------------------------------
    if(isLoggingEnabled && 
        PfisLoggable.isLoggable(FulViewerUtilLogger.TraceLog, 16512L))
    {
        FulViewerUtilLogger.TraceLog.entry(16512L, CLASSNAME, EXT_COLUMN, navResult);
    }

    PfTypeSafeList retVal = null;
    boolean isFound = false;
    
    //-----------------------------------------------------------------------
    // Get the current navigation table list of FulTableColumnInfo objects
    // from the input properties (transients) of the navigation result
    //-----------------------------------------------------------------------
    FmkTransientMap tm = navResult.getInputTransients();
    
    if( tm != null && !tm.isEmpty() )
    {
        // The transient is looked up by both name and type name, so a "TableColumnInfoList" stored
        // under another type is not found. The stored value must be a PfTypeSafeList, or the cast
        // below throws ClassCastException.
        McrPropertyName propName =
            new McrPropertyName( "TableColumnInfoList",
                                "com.syrerio.pf.common.external.PfTypeSafeList" );

        FmkTransient fmkTrans = (FmkTransient) tm.get( propName );
        
        if( fmkTrans != null )
        {
            //---------------------------------------------------------------
            // Extract the PfTypeSafeList value, validate it has at least 
            // 1 element and the list items are FulTableColumnInfo objects
            //---------------------------------------------------------------
            retVal = (PfTypeSafeList) fmkTrans.getValue();
            
            if( retVal != null )
            {
                // The list is accepted only if it is non-empty and declared for
                // FulTableColumnInfo. Anything else makes the method return null, so the caller
                // falls back to the default columns.
                if( (retVal.size() > 0) && retVal.getType().equals(FulTableColumnInfo.class))
                {
                    isFound = true;
                }
            }
        }
    }
    
    
    //-----------------------------------------------------------------------
    // If a valid list wasn't found, return null
    //-----------------------------------------------------------------------
    if( !isFound )
    {
        // A value that was found but failed validation is discarded here, so callers get null for
        // both missing and invalid lists.
        retVal = null;
    }

    
    //-----------------------------------------------------------------------
    // Trace method exit.
    //-----------------------------------------------------------------------
    if(isLoggingEnabled && 
        PfisLoggable.isLoggable(FulViewerUtilLogger.TraceLog, 16640L))
    {
        FulViewerUtilLogger.TraceLog.exit(16640L, CLASSNAME, EXT_COLUMN, retVal);
    }

    return retVal;
}




/** The extractColumnProperties method will process the property values
 * contained in the navigation result input properties list.
 * 
 *     @param navResult - FulNavigationResult object
 */
public void extractColumnProperties( FulNavigationResult navResult )
{
    boolean isLoggingEnabled = FulViewerUtilLogger.TraceLog.isLogging();
    
    //-----------------------------------------------------------------------
    // Trace method entry.
    //-----------------------------------------------------------------------
    if(isLoggingEnabled && 
        PfisLoggable.isLoggable(FulViewerUtilLogger.TraceLog, 16512L))
    {
        FulViewerUtilLogger.TraceLog.entry(16512L, CLASSNAME, EXT_COLUMN_PROPS, navResult);
    }

    
    //-----------------------------------------------------------------------
    // Get navigation table properties from the nav result input properties;
    // validating the values.
    //-----------------------------------------------------------------------
    McrPropertyMap pm = navResult.getInputProperties();
    
    // A missing map or a missing property leaves the current flag unchanged. The defaults are true
    // for VO, true for RT and false for removing empty columns.
    if( pm != null && !pm.isEmpty() )
    {
        McrProperty prop_;
        
        //-------------------------------------------------------------------
        // Get the View Object Display Name Column enabled property
        //-------------------------------------------------------------------
        McrPropertyName propName =
            new McrPropertyName( "EnableViewObjectColumn",
                                 "java.lang.Boolean" );
        
        prop_ = (McrProperty) pm.get( propName );
        
        //-------------------------------------------------------------------
        // Validate the value
        //-------------------------------------------------------------------
        if( prop_ != null )
        {
            // The property value must be a non-null Boolean. Any other type fails the cast, and
            // null fails on booleanValue.
            Boolean b = (Boolean) prop_.getValue();
            voColumnEnabled_ = b.booleanValue();
        }

        
        //-------------------------------------------------------------------
        // Get the Resource Type Display Name Column enabled property
        //-------------------------------------------------------------------
        propName =
            new McrPropertyName( "EnableResourceTypeColumn",
                                 "java.lang.Boolean" );
        
        prop_ = (McrProperty) pm.get( propName );
        
        //-------------------------------------------------------------------
        // Validate the value
        //-------------------------------------------------------------------
        if( prop_ != null )
        {
            Boolean b = (Boolean) prop_.getValue();
            rtColumnEnabled_ = b.booleanValue();
        }

        
        //-------------------------------------------------------------------
        // Get the Remove Empty Columns property
        //-------------------------------------------------------------------
        propName =
            new McrPropertyName( "RemoveEmptyColumns",
                                 "java.lang.Boolean" );
        
        prop_ = (McrProperty) pm.get( propName );
        
        //-------------------------------------------------------------------
        // Validate the value
        //-------------------------------------------------------------------
        if( prop_ != null )
        {
            Boolean b = (Boolean) prop_.getValue();
            removeEmptyCols_ = b.booleanValue();
        }
    }

    
    //-----------------------------------------------------------------------
    // Trace method exit.
    //-----------------------------------------------------------------------
    if(isLoggingEnabled && 
        PfisLoggable.isLoggable(FulViewerUtilLogger.TraceLog, 16640L))
    {
        FulViewerUtilLogger.TraceLog.exit(16640L, CLASSNAME, EXT_COLUMN_PROPS);
    }
}




/**
 * The generateTableTitle method will create the title for the table
 * panel based on the navigation result information.  It will put the default
 * title on the panel if the method was unable to determine it based on
 * the nav result (e.g., nav result or resource or resource type is null)
 *
 *     @param navResult - FulNavigationResult object
 *     @return String containing the generated title for the panel
 */
private String generateTableTitle( FulNavigationResult navResult )
{
    String tableTitle_ = NLS_DEFAULT_TABLE_TITLE;
    INsResource selectedResource = null;
    INsViewObject initVO = null;
    String selectedRel = null;
    String resourceDescription = null;
    String resTypeDescription = null;
    McrResourceType selectedResType = null;
    
    //-----------------------------------------------------------------------
    // Use the input resource and relationship of the nav result if the next 
    // task view produces a resource based view; if the nav result is not
    // determined or if the resource type is determined to be null, the table
    // title will be the default title
    //-----------------------------------------------------------------------
    if( navResult == null )
    {
        tableTitle_ = NLS_DEFAULT_TABLE_TITLE;
    }
    else if( navResult.getNavigationType().equals("Resource Based") )
    {
        selectedRel = navResult.getRelationship();
        initVO = navResult.getInitViewObject();
        
        if( initVO != null )
        {
            resourceDescription = initVO.getDisplayName(fmkContext_);
        }
        else
        {
            selectedResource = navResult.getResource();
            
            if( selectedResource != null )
            {
                selectedResType =
                    ScViewerUtils.getResourceType( fmkContext_, selectedResource.getResourceTypeID() );
            }
    
            if( selectedResType != null )
            {
                McrCatalogEntry ce = selectedResType.getDisplayInfo().getDisplayNameEntry();
                resourceDescription = intlService_.getString(fmkContext_, ce );
            }            
        }
        
        if( resourceDescription != null && selectedRel != null )
        {
            StringBuffer buf = new StringBuffer();
            buf.append(" VOs for St.Pt.Resource: \"").append(resourceDescription);
            buf.append("\" & Relationship: \"").append(selectedRel).append("\"");
            
            tableTitle_ = buf.toString();
        }
    }
    else if( navResult.getNavigationType().equals("ResourceType Based") )
    {
        selectedResType =
            ScViewerUtils.getResourceType( fmkContext_, navResult.getResourceTypeID() );

        if( selectedResType != null )
        {
            McrCatalogEntry ce = selectedResType.getDisplayInfo().getDisplayNameEntry();
            resTypeDescription = intlService_.getString(fmkContext_, ce );
        }            

        if( resTypeDescription != null )
        {
            StringBuffer buffer = new StringBuffer();
            buffer.append(" VOs for ResourceType: \"").append(resTypeDescription).append("\"");
            tableTitle_ = buffer.toString();
        }
    }
    
    return( tableTitle_ );
}




/**
 * getScroller returns the scroll pane implementation associated with the table
 * @return scroll pane associated with table
 */
public JScrollPane getScroller()
{
  return scroller_;
}




/**
 * The getSelectedViewObjectList returns the list of currently selected
 * view objects as a PfTypeSafeList.  If no rows are currently selected 
 * in the table, returns null.
 * 
 * @return PfTypeSafeList of selected INsViewObject's, null otherwise
 */
public PfTypeSafeList getSelectedViewObjectList()
{
    PfTypeSafeList retVal = null;
    
    int[] tableSelectedRows_ = table_.getSelectedRows();
    if(tableSelectedRows_ != null && tableSelectedRows_.length > 0)
        {
            // Map sorted/filtered row indices back to the model rows
            if(table_ instanceof UilSFTable)
        		{
        			IUilSFTableModel sftm = ((UilSFTable)table_).getIUilSFTableModel();
        			selectedRows_ = new int[tableSelectedRows_.length];
        			for(int i=0; i < tableSelectedRows_.length; i++)
        				{
        					selectedRows_[i] = sftm.getOriginalRowIndex(tableSelectedRows_[i]);
        				}
        		}
            else
            	{
            		// The array returned by the table is kept as it is, since view and model rows
            		// coincide for a plain JTable.
            		selectedRows_ = tableSelectedRows_;
            	}
            retVal = tableModel_.getViewObjectListForRows( selectedRows_ );

        }
    else
    {
        // selectedRows_ keeps the model rows of the last call. It is reset to null when nothing is
        // selected, matching the null return value.
        selectedRows_ = null;
    }
    
    return( retVal );
}




/**
 *     getTable returns the JTable implementation being used as the viewer
 */

public JTable getTable()
{
  return table_;
}




/**
 * The handlePropertyChange method does nothing for the table.
 *
 *     @param  event - PropertyChangeEvent describing the change
 */
protected void handlePropertyChange( PropertyChangeEvent event )
{
}




/**
 * The hasColumnInfosChanged method will return true if the list contents have
 * changed as determined by comparing each element in the input list with
 * the elements in the existing list of table column info objects.
 * <br>
 * @param  newList   input PfTypeSafeList to be used to create the table columns
 * @return   true if there are changes in the column info objects based on elements
 *                     in the list; false otherwise
 */
private boolean hasColumnInfosChanged( PfTypeSafeList newList )
{
    boolean retval = false;
    boolean isLoggingEnabled = FulViewerUtilLogger.TraceLog.isLogging();
    
    //-----------------------------------------------------------------------
    // Trace method entry.
    //-----------------------------------------------------------------------
    if(isLoggingEnabled && 
        PfisLoggable.isLoggable(FulViewerUtilLogger.TraceLog, 8320L))
    {
        FulViewerUtilLogger.TraceLog.entry(8320L, this, COMP_COLS, newList);
    }

     // if either list is missing, they differ
    if( newList != null && columnInfoList_ != null )
    {
        // if both are empty lists, the list is the same
        if( newList.isEmpty() && columnInfoList_.isEmpty() )
        {
            retval = false;
        } 
        else
        {
            // the lists are different in size
            if(columnInfoList_.size() != newList.size())
            {
                retval = true;
            } 
            else
            {
                // lists are the same size;
                // compare each element in the input list with the existing FulTableColumnInfo list
                boolean foundFlag = true;
                Object oldSet[] = columnInfoList_.toArray();
                Object newSet[] = newList.toArray();
                
                for( int i = 0; i < oldSet.length; i++ )
                {
                                                            // Next old element
                    foundFlag = false;                      // Assume this old element isn't in the new list
                    for( int j = 0; j < newSet.length; j++ )// Compare it to each element in new list
                    {
                        if( oldSet[i].equals( newSet[j] ) )
                        {
                            foundFlag = true;
                            break;
                        }
                    }
                    
                    if( foundFlag == false )// Didn't find old element in new list
                    {
                        retval = true;      // List has changed
                        break;
                    }                                    
                }
            }                    
        }
    } 
    else
    {
        retval = true;
    }

    
    //-----------------------------------------------------------------------
    // Trace method exit.
    //-----------------------------------------------------------------------
    if(isLoggingEnabled && 
        PfisLoggable.isLoggable(FulViewerUtilLogger.TraceLog, 8448L))
    {
        FulViewerUtilLogger.TraceLog.exit(8448L, this, COMP_COLS, retval);
    }

    return( retval );
}




/**
 * This method is called by the navigation viewer when a ListDataEvent (i.e.,
 * model data has been added or deleted from the viewer model) is broadcast
 * @param event ListDataEvent representing the add or delete operation
 */
public void intervalAdded(ListDataEvent event)
{
    int start = event.getIndex0();
    int stop = event.getIndex1();
  
    // new elements have been added to the viewer list begin at
    // index start and end at index stop

    addRowsToTable(start, stop);
}




/**
 * This method is called by the navigation viewer when a ListDataEvent (i.e.,
 * model data has been added or deleted from the viewer model) is broadcast
 * @param event ListDataEvent representing the add or delete operation
 */
public void intervalRemoved(ListDataEvent event)
{
    int start = event.getIndex0();
    int stop = event.getIndex1();
  
    // elements have been removed from the viewer list begin at
    // index start and end at index stop

    removeRowsFromTable(start, stop);
}




/**
 * The isResourceTypeColumnEnabled method will return true if the "Resource Type"
 * column is enabled; false otherwise.
 *
 * @return   true if the "Resource Type" column if enabled;
 *           false otherwise
 */
public boolean isResourceTypeColumnEnabled()
{
    return( rtColumnEnabled_ );
}




/**
 * The isViewObjectColumnEnabled method will return true if the "View Object"
 * (the display name) column is enabled; false otherwise.
 *
 * @return   true if the "View Object" column if enabled;
 *           false otherwise
 */
public boolean isViewObjectColumnEnabled()
{
  return( voColumnEnabled_ );
}




/**
 * The removeAllViewObjects method removes all rows from the table.
 */
public void removeAllViewObjects()
{
    // Only the row data is cleared here. The column list is left as it is.
    tableModel_.clearRowData();
}




/**
 * The removeRowsFromTable method removes rows from the table based on the range
 * specified for the view model indices.
 * <br>
 * @param start starting index for table
 * @param end ending index for table
 */
public void removeRowsFromTable(int start, int end)
{
    // Rows are removed from the highest index down, so each removal leaves the lower indices in
    // the range pointing at the same rows. Indices at or past the current row count are skipped,
    // so an end beyond the table is tolerated.
    for(int i=end;i>=start;i--)
    {
        if(i < tableModel_.getRowCount())
        {
            tableModel_.removeRow(i);
        }
    }
}




/**
 * The selectAll method selects all rows in the table
 */
public void selectAll()
{
    table_.selectAll();
}




/**
 * The setKeyboardActionListener method will set the keyboard action listener
 * for the table.  If this component currently has a keyboard action listener,
 * any registered keyboard actions are removed prior to adding the listener.
 * 
 *     @param listener - java.awt.event.ActionListener for keyboard actions
 */
public void setKeyboardActionListener( ActionListener listener )
{
    //-----------------------------------------------------------------------
    // If a KeyboardActionListener exists on the component, unregister the
    // keyboard actions prior to setting the new listener on the component.
    //-----------------------------------------------------------------------
    if( super.getKeyboardActionListener() != null )
    {
        // The existing actions are unregistered before new ones are added, so that cut, copy and
        // paste are not bound twice on the table.
        UilKeyUtilities.unregisterCutCopyPasteKeyboardActions( table_ );
    }
    
    if( listener != null )
    {
                                                        // Set listener in base component
        super.setKeyboardActionListener( listener );
        
                                                        // Register new listener
        UilKeyUtilities.registerCutCopyPasteKeyboardActions( table_, listener, JComponent.WHEN_FOCUSED );
    }
}




/**
 * The setResourceTypeColumnEnabled method will set true if the "Resource Type"
 * column is enabled; false otherwise.
 * 
 * @param flag    true if the "Resource Type" column is to be enabled; false otherwise
 */
public void setResourceTypeColumnEnabled( boolean flag )
{
    // Only buildColumnInfoList reads this flag, so a change shows up the next time the column list
    // is rebuilt, such as through setViewObjects.
    rtColumnEnabled_ = flag;
}




/**
 * The setTitle method will generate the title for the table component
 * based on the input view object and relationship.
 *
 *     @param viewObj - INsViewObject selected on the table
 *     @param relation - input relationship
 */
public void setTitle( INsViewObject viewObj, String relation )
{
    //-----------------------------------------------------------------------
    // Construct the title for the viewer, based on the view object and the
    // relationship selected
    //-----------------------------------------------------------------------
    if( viewObj == null || relation == null )
    {
        // A missing view object or relation falls back to the default title loaded in the
        // constructor.
        setTitle(NLS_DEFAULT_TABLE_TITLE);
    }
    else
    {
        StringBuffer sb = new StringBuffer();
        String description = 
            new ScViewerUtils.EScPictureText( fmkContext_, viewObj ).getText();
                
        // The title is the relation followed by the view object's text in quotes. For example,
        // "owns" and "Disk1" give: owns "Disk1 ".
        sb.append(relation).append(" \"").append(description).append(" \"");
        
        setTitle( sb.toString() );
    }
}




/**
 * The setViewObjectColumnEnabled method will set true if the "View Object" 
 * column is enabled; false otherwise.
 * 
 * @param flag    true if the "View Object" column is to be enabled; false otherwise
 */
public void setViewObjectColumnEnabled( boolean flag )
{
  // Only buildColumnInfoList reads this flag, so a change shows up the next time the column list
  // is rebuilt, such as through setViewObjects.
  voColumnEnabled_ = flag;
}




/**
 * The setViewObjects method sets the view objects on the table.  Any existing
 * row data in the table is removed.  The columns may be optionally set by
 * passing a PfTypeSafeList of FulTableColumnInfo objects.  The columns will be
 * created based on the list of FulTableColumnInfo objects; if this list is null,
 * the columns will be created from the union of the attributes in the view
 * objects contained in the input view object list.
 * 
 * @param voList   PfTypeSafeList of INsViewObject objects
 */
public void setViewObjects( PfTypeSafeList voList )
{
    this.setViewObjects( voList, null );
}




/**
 * The setViewObjects method sets the view objects on the table.  Any existing
 * row data in the table is removed.  The columns may be optionally set by
 * passing a PfTypeSafeList of FulTableColumnInfo objects.  The columns will be
 * created based on the list of FulTableColumnInfo objects; if this list is null,
 * the columns will be created from the union of the attributes in the view
 * objects contained in the input view object list.
 * 
 * @param voList         PfTypeSafeList of INsViewObject objects
 * @param colInfoList    PfTypeSafeList of FulTableColumnInfo objects (optional)
 */
public void setViewObjects( PfTypeSafeList voList, PfTypeSafeList colInfoList )
{
  // The columns are rebuilt before the rows are set, so the model receives the current column list
  // together with the new view objects.
  buildColumnInfoList( colInfoList );
  tableModel_.setViewObjects( voList, columnInfoList_ );
  // Passing -1 asks JTable to fit all columns to the new column set.
  table_.sizeColumnsToFit(-1);
}




/**
 * The setViewObjects method sets the view objects on the table.  Any existing
 * row data in the table is removed.  The columns may be optionally set by
 * passing a PfTypeSafeList of FulTableColumnInfo objects.  The columns will be
 * created based on the list of FulTableColumnInfo objects; if this list is null,
 * the columns will be created from the union of the attributes in the view
 * objects contained in the input view object list.
 * 
 * @param voSet          Set of INsViewObject objects
 */
public void setViewObjects( Set voSet )
{
  this.setViewObjects( voSet, null );
}




/**
 * The setViewObjects method sets the view objects on the table.  Any existing
 * row data in the table is removed.  The columns may be optionally set by
 * passing a PfTypeSafeList of FulTableColumnInfo objects.  The columns will be
 * created based on the list of FulTableColumnInfo objects; if this list is null,
 * the columns will be created from the union of the attributes in the view
 * objects contained in the input view object list.
 * 
 * @param voSet          Set of INsViewObject objects
 * @param colInfoList    PfTypeSafeList of FulTableColumnInfo objects (optional)
 */
public void setViewObjects( Set voSet, PfTypeSafeList colInfoList )
{
  // The columns are rebuilt before the rows are set, so the model receives the current column list
  // together with the new view objects.
  buildColumnInfoList( colInfoList );
  tableModel_.setViewObjects( voSet, columnInfoList_ );
  // Passing -1 asks JTable to fit all columns to the new column set.
  table_.sizeColumnsToFit(-1);
}




/**
 * The unselectAll method removes all table selections
 */
public void unselectAll()
{
    // On an empty table the interval end would be -1, which JTable rejects.
    if (table_.getRowCount() > 0)
    {
        table_.removeRowSelectionInterval(0, table_.getRowCount() - 1);
    }
}




/**
 * The updateNavResult method does nothing for the table.
 *
 *     @param navResult - FulNavResult containing the view model
 */
protected void updateNavResult( FulNavigationResult navResult )
{
}
}
