package com.syrerio.pfdk.ful.navigation.viewer.util;

import com.syrerio.pf.common.PfUnitTest;
import com.syrerio.pf.common.external.PfDynamicAttribute;
import com.syrerio.pf.common.external.PfTypeSafeList;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkIntlService;
import com.syrerio.pf.jc.external.JcViewerUtils;
import com.syrerio.pf.mcr.external.McrResourceType;
import com.syrerio.pf.ns.external.INsViewModel;
import com.syrerio.pf.ns.external.INsViewObject;
import com.syrerio.pf.sc.external.ScViewerUtils;
import com.syrerio.pfdk.ful.navigation.navigator.FulNavigationResult;
import com.syrerio.pfdk.ful.navigation.viewer.layout.FulTableColumnInfo;

import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * <pre>
 *
 * This is a JTable Model for viewer tables.
 *
 * This class will store:
 * 1) A list of TableColumnInfos describing the columns to display;
 * 2) A list of viewobjects to display.
 *
 * Each row is built from one viewobject, using the attribute named by each
 * TableColumnInfo as the value of the corresponding column.
 *
 * </pre>
 */
public class FulViewerTableModel extends DefaultTableModel 
{
    private static final String COPYRIGHT =
        "\n\nLicensed Materials - Property of Northwind\n" +
        "5698-TKS\n" +
        "(C) Copyright Northwind 2000. All rights reserved.\n\n" +
        "US Government Users Restricted Rights - Use, duplication, or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Northwind.\n\n";

    /**
     * These strings label trace and error reports with a method name.
     */
    private static final String CLASSNAME   = "FulViewerTableModel";
    private static final String CTOR        = "FulViewerTableModel(PfTypeSafeList, PfTypeSafeList)";
    private static final String CTOR4       = "FulViewerTableModel(INsViewModel, PfTypeSafeList)";
    private static final String CTOR5       = "FulViewerTableModel(FulNavigationResult, PfTypeSafeList)";
    private static final String CTOR6       = "FulViewerTableModel(Set, PfTypeSafeList)";
    private static final String CTOR2       = "FulViewerTableModel(FulNavigationResult)";
    private static final String CTOR3       = "FulViewerTableModel(Set)";
    private static final String CTOR7       = "FulViewerTableModel(FulNavigationResult, PfTypeSafeList)";
    private static final String CTOR8       = "FulViewerTableModel()";

    private static final String SET_VM      = "setViewModel( INsViewModel nsViewModel, PfTypeSafeList columnInfoList )";
    private static final String SET_VM2     = "setViewModel( FulNavigationResult navResult, PfTypeSafeList columnInfoList )";
    private static final String SET_VM3     = "setViewModel( INsViewModel nsViewModel)";
    private static final String SET_VM4     = "setViewModel( FulNavigationResult navResult)";

    private static final String SET_VO1     = "setViewObjects( Set viewObjectSet, PfTypeSafeList columnInfoList )";
    private static final String SET_VO2     = "setViewObjects( Set viewObjectSet)";
    private static final String SET_VO3     = "setViewObjects( PfTypeSafeList voList)";
    private static final String SET_VO4     = "setViewObjects( PfTypeSafeList voList)";

    private static final String METHOD      = "clearTableModel()";
    private static final String BUILD_COL   = "buildColumns( PfTypeSafeList colInfoList )";
    private static final String POP_DEF_COL = "populateDefaultColumns( Set, FulTableColumnInfo, FulTableColumnInfo )";
    private static final String POP_TABLE2  = "populateTableModel( Set viewObjectSet, PfTypeSafeList columnInfoList )";
    private static final String POP_TABLE   = "populateTableModel( INsViewModel nsViewModel, PfTypeSafeList newColumnInfoList )";
    private static final String POP_TABLE3  = "populateTableModel( PfTypeSafeList, PfTypeSafeList )";
    private static final String RAS_REM_EMPTY_COLS = "FulViewerTableModel.removeEmptyColumns()";

    private static final String RAS_REMROW  = "FulViewerTableModel.removeRow( int index )";
    private static final String RAS_ADDROW  = "FulViewerTableModel.addRow( INsViewObject viewObj )";
    private static final String RAS_INSROW  = "insertRow( int index, INsViewObject viewObj )";
    private static final String RAS_BUILD_ROW = "buildRow( INsViewObject viewObj )";

    private static final String CLEAR       = "clearRowData()";

    private static final String GET_VO_LIST = "getViewObjectList()";
    private static final String GET_VO_ROW  = "getViewObjectAt( int row)";
    private static final String GET_VOS_ROWS= "getViewObjectListForRows( int[] rows)";

    // Our handle to the frameworks context...a must have!
    private IFmkContext fmkContext_;

    // removeEmptyColumns boolean used to determine if the table should remove empty columns
    private boolean removeEmptyColumns_ = false;


    // State related private members:

    private FulNavigationResult navResult_ = null;

    // The following Lists are  used to store as much information as was provided by the user
    // for the purpose of building table columns or extracting the viewobject's attributes to them individually.
    private PfTypeSafeList viewObjList_ = 
	new PfTypeSafeList(INsViewObject.class);
    /**
     * Entry i describes column i. getColumnClass and removeEmptyColumns both rely on that order.
     */
    private PfTypeSafeList colInfoList_ = 
	new PfTypeSafeList(FulTableColumnInfo.class);

    /**
     * This holds its initial value until initialize() fills it on the first resource type
     * fallback.
     */
    private String defaultResTypeStr_ = "";
    
    /**
     * Constructor for ViewerTableModel.
     * @param environ IFmkContext object for the Framework.
     */
    public FulViewerTableModel(IFmkContext environ) 
    {
        super();

        // The context must be set before any population call, since row building uses it.
        this.fmkContext_ = environ;
    }

    /**
     * Constructor for ViewerTableModel.
     * @param environ IFmkContext object for the Framework.
     * @param viewObjects PfTypeSafeList from the navigation result.
     * @param columnInfos PfTypeSafeList of columnInfos to use for the table.
     */
    public FulViewerTableModel(
	IFmkContext environ, 
	PfTypeSafeList viewObjects, 
	PfTypeSafeList columnInfos) 
    {
        super();
        // The context is assigned before populating because buildRow and initialize read
        // fmkContext_.
        this.fmkContext_ = environ;
        setViewObjects(viewObjects, columnInfos);
    }

    /**
     * Constructor for FulViewerTableModel with table data extracted from the supplied INsViewModel.
     * @param environ - IFmkContext object for the Framework.
     * @param nsViewModel - INsViewModel assigned to the table.
     * @param columnInfos - PfTypeSafeList of columnInfos to use for the table.
     */
    public FulViewerTableModel(
	IFmkContext environ, 
	INsViewModel nsViewModel, 
	PfTypeSafeList columnInfos)
    {
        super();
        this.fmkContext_ = environ;
        setViewModel(nsViewModel, columnInfos);
    }

    /**
     * Constructor for FulViewerTableModel with table data extracted from the supplied NavigationResult.
     * @param environ - IFmkContext object for the Framework.
     * @param navigationResult - NavigationResult.
     */
    public FulViewerTableModel(IFmkContext environ, 
			       FulNavigationResult navigationResult)
    {
        super();
        this.fmkContext_ = environ;
        setViewModel(navigationResult);
    }

    /**
     * Constructor for FulViewerTableModel with initially extracted table data 
     *    from the supplied NavigationResult assigned to the table.
     * @param environ IFmkContext.
     * @param navigationResult FulNavigationResult.
     * @param columnInfos PfTypeSafeList of columnInfos to use for the table.
     */
    public FulViewerTableModel(
	IFmkContext environ,
	FulNavigationResult navigationResult, 
	PfTypeSafeList columnInfos) 
    {
        super();
        this.fmkContext_ = environ;
        setViewModel(navigationResult, columnInfos);
    }

    /**
     * Constructor for FulViewerTableModel with initially extracted table data 
     *    from the supplied NavigationResult assigned to the table.
     * @param environ IFmkContext.
     * @param navigationResult FulNavigationResult.
     * @param columnInfos PfTypeSafeList of columnInfos to use for the table.
     * @param removeEmptyColumns boolean, tells us if we should instruct the table
     *       to remove empty columns.
     */
    public FulViewerTableModel(
	IFmkContext environ,
	FulNavigationResult navigationResult, 
	PfTypeSafeList columnInfos, 
	boolean removeEmptyColumns) 
    {
        super();
	// The flag is set before setViewModel so that the first population already honours it. Setting
	// it afterwards would only affect later populations.
	this.removeEmptyColumns_ = removeEmptyColumns;
        this.fmkContext_ = environ;
        setViewModel(navigationResult, columnInfos);
    }

    /**
     * Constructor for ViewerTableModel.
     * @param environ IFmkContext object for the Framework.
     * @param set of INsViewObjects
     */
    public FulViewerTableModel(IFmkContext environ, Set set) 
    {
        super();
        this.fmkContext_ = environ;
        setViewObjects(set);
    }

    /**
     * Constructor for ViewerTableModel.
     * @param environ IFmkContext object for the Framework.
     * @param set Set of ViewObjects from the navigation result.
     * @param columnInfos PfTypeSafeList of TableColumnInfos to use for the table.
     */
    public FulViewerTableModel(
	IFmkContext environ, 
	Set set, 
	PfTypeSafeList columnInfos) 
    {
        super();
        this.fmkContext_ = environ;
        setViewObjects(set, columnInfos);
    }


    /**
     * Method for internally adding a row to the table after it has been created and instantiated
     * NOTE - This method will simply create and add the row to the table, 
     *      rows are exposed via whatever selected columns are present in the table at the time of the add.
     * @param viewObj to add to the table.
     */
    public void addRow(INsViewObject viewObj) 
    {
	// For example, with 3 rows the appended row gets index 3.
	int rowIdx = super.getRowCount(); // getRowCount() starts at 0 so this is last indx for added row.
	Vector rowArray = null;

        if ((rowArray = buildRow(viewObj, rowIdx)) != null)
        {
            // The row bypasses DefaultTableModel.addRow, so it is not padded. It holds one cell
            // per entry of colInfoList_.
            super.getDataVector().addElement(rowArray);

	    // Also update the underlying data structures which store the viewobjects
	    this.viewObjList_.add(viewObj);

	    // The event is fired only after both the data vector and viewObjList_ are updated, so
	    // listeners that call back see consistent state.
	    super.fireTableRowsInserted(rowIdx, rowIdx);
        }
        else
        {
            PfUnitTest.debug("FulViewerTableModel.addRow( INsViewObject viewObj ): Row is null!");
        }
    }
    
    /**
     * Method for building columns  into the table after it has been created and instantiated
     * with the supplied PfTypeSafeList of TableColumnInfos, while using each TableColumnInfo's
     * getColumnHeader() method's returned value as the column title.
     * If a null or empty list is passed-in, the table will clear it's columns and report zero columns.
     * 
     * @param colInfoList - PfTypeSafeList of TableColumnInfos.
     * @return number of columns added to table.
     */
    private int buildColumns(PfTypeSafeList colInfoList)
    {
        final String METH = BUILD_COL;

        boolean logging = FulViewerUtilLogger.TraceLog.isLogging();

        if (logging && PfisLoggable.isLoggable(FulViewerUtilLogger.TraceLog, 8320L))
        {
            FulViewerUtilLogger.TraceLog.entry(8320L, this,
            METH, colInfoList);
        }
        
	int colCount = 0;
	Iterator it = null;

	Vector columnList = null;
        FulTableColumnInfo tciObj = null;

	if (colInfoList != null && !colInfoList.isEmpty()) 
        {
	    columnList = new Vector(colInfoList.size());

	    for (it = colInfoList.iterator(); it.hasNext();) 
            {
		// Null infos are skipped, so the count returned can be smaller than the list size.
		if ((tciObj = (FulTableColumnInfo) it.next()) != null)
                {
                    columnList.add(tciObj.getColumnHeader());
                    colCount++;
                }
	    }

            // Trim the Collection...
            columnList.trimToSize();
        }

	// DefaultTableModel pads or truncates every existing row to the new column count and fires a
	// structure change. A null list gives zero columns and cuts existing rows to zero cells.
	super.setColumnIdentifiers(columnList);

        if (logging && PfisLoggable.isLoggable(FulViewerUtilLogger.TraceLog, 8448L))
        {
            FulViewerUtilLogger.TraceLog.exit(8448L, this,
            METH, colCount);
        }
        
	return colCount;
    }

    /**
     * Method for building a single Row Vector based on the passed Viewobject
     * and using the value of colInfoList_ to determine which columns to build data for...
     * NOTE - the row index is ONLY used for reporting error conditions or heuristic-values
     *    retrieved based on non-attributes.
     * @param viewObj with the attributes to add to the row.
     * @param rowIdx - int, the index of the row in the actual table.
     * @return Vector of row Objects to add to the table.
     */
    private Vector buildRow(INsViewObject viewObj, int rowIdx)
    {
	final String METH = RAS_BUILD_ROW;
        boolean logging = FulViewerUtilLogger.TraceLog.isLogging();

        if (logging && PfisLoggable.isLoggable(FulViewerUtilLogger.TraceLog, 8320L))
        {
	    FulViewerUtilLogger.TraceLog.entry(8320L, this, METH, viewObj );
	}

        // Variable for holding a reference to ScViewerUtils:EScPictureText if
        // neccessary...
        ScViewerUtils.EScPictureText sivc = null;
        Object data = null;

	if (viewObj != null)
        {
            Vector rowArray = null;

	    // The row gets one cell per column info, in colInfoList_ order.
	    int numColumns = this.colInfoList_.size(); // number of columns in the row.

	    rowArray = new Vector(numColumns);

            Iterator col = this.colInfoList_.iterator();

            FulTableColumnInfo tci = null;

            while( col.hasNext() )
            {
		PfDynamicAttribute attr = null;
                tci = (FulTableColumnInfo)col.next();
		
		// The reset is needed because data lives outside the loop. Without it, a column whose
		// attribute is missing would repeat the previous column's value instead of holding null.
		data = null;  // reset data to null so error condition can be isolated easier.

		// First check for the view object display name column
                if (tci.getColumnAttributeName().equals("ViewObjectDisplayName"))
                {		
		    // The cell holds the picture-text object itself rather than a String. If it has no
		    // text, the cell stays null and the failure is reported with this row index.
		    sivc = new ScViewerUtils.EScPictureText(fmkContext_, viewObj);

		    if (sivc != null && sivc.getText() != null)
		    {
		        data = sivc;
		    }
		    else
		    {
			// Report indicating we've not been able to extract name for VO
			JcViewerUtils.indicateError("com.syrerio.pfdk.ful.nls.FulMessageResources", this,  POP_TABLE2, 
						    "FWP1812", new Integer(rowIdx), null);
                    } 
                }  // end if(display name requested)
                else if( tci.getColumnAttributeName().equals("ResourceTypeDisplayName") )
                    {
                        String sivcText = null;

			// sivc is reused only when the display-name column comes earlier in colInfoList_ for
			// this row. Otherwise the resource type is looked up directly from the view object's
			// resource type ID.
			if( sivc != null )
			{
                            sivcText = sivc.getResourceTypeText( fmkContext_ );
			}
			else
			{
                            McrResourceType mcrRT = 
				ScViewerUtils.getResourceType(fmkContext_, viewObj.getResourceTypeID() );

			    if (mcrRT != null)
			    {
				sivcText = ScViewerUtils.EScPictureText.getText(fmkContext_, mcrRT);
			    }
                        }

                        if( sivcText != null )
                        {
                            data = sivcText;
                        }
			else
			{
			    // The default name is fetched from the intl service each time a resource type name
			    // cannot be resolved.
			    initialize();
			    // The cell falls back to the default resource type name, so this column is not
			    // left null.
			    data = defaultResTypeStr_;

			    // Report indicating we've not been able to extract name for RT
			    JcViewerUtils.indicateError("com.syrerio.pfdk.ful.nls.FulMessageResources", this,  POP_DEF_COL, 
						    "FWP1813", new Integer(rowIdx), null);
			}
                }   // end if(ResType requested)
                else if( (attr = viewObj.getAttribute( fmkContext_, tci.getColumnAttributeName() )) != null)
		{
                    data = attr.getValue();
		}
		
                rowArray.add(data);
            }   // end while(More Columns)

	    if (logging && PfisLoggable.isLoggable(FulViewerUtilLogger.TraceLog, 8448L))
            {
                FulViewerUtilLogger.TraceLog.exit(8448L, this, METH, rowArray );
            }

	    return rowArray;
        }   // end if( viewobj != null )
        else
        {
            // A null view object yields no row, and callers treat the null result as nothing to
            // add.
            PfUnitTest.debug(POP_TABLE2 + ": VO is null: " + viewObj );
        }

        return null;
    }

    /**
     * Method to clear out the data vector without clearing out the columns.
     */
    void clearRowData()
    {
	// The deletion event is fired only for a non-empty model, since an empty model would give the
	// range 0 to -1. With 5 rows it reports rows 0 to 4.
	int rows = super.getRowCount();

	// Only clear the data vector if the model actually contains rows...
	if( rows > 0 )
	{
	    super.getDataVector().removeAllElements();
	    super.fireTableRowsDeleted(0, rows -1);
	}

	// Also clear the ViewObjectList.
	if (this.viewObjList_ != null && !viewObjList_.isEmpty() )
        {
            viewObjList_.removeAll();
        }
    }

    /** 
     * Method to clear the table data,  column model elements and column objects
     * without interfering with any structural nuances of the table itself.
     */
    void clearTableModel()
    {
        // When the model has no columns, the rows and viewObjList_ are left untouched; only
        // colInfoList_ is purged below. Rows are cleared only if there were both columns and rows.
        if( super.getColumnCount() > 0 )
        {
	    // Call clearRowData(), but only if the model actually contains rows...
            if( super.getRowCount() > 0 )
		clearRowData();

	    // Now clear the columns.
            super.setColumnIdentifiers((Vector) null );
        }

	// Also purge the colInfoList_ of old ColumnInfos
        if( this.colInfoList_ != null && !colInfoList_.isEmpty() )
        {
            // Column infos are purged even when the model reported no columns, so the next
            // population starts from the list it is given.
            colInfoList_.removeAll();
        }
    }

    /** 
     * (non-Javadoc)
     * @see javax.swing.table.TableModel#getColumnClass(int)
     */
    public Class getColumnClass(int col)
    {
	Class retClass = Object.class;

        // Make sure the col value is within the bounds of the
        // FulTableColumnInfo objects stored in the list.
        int colInfoSize = colInfoList_.size();

	// For an out-of-range column, or an info with no class, the result is Object.class. JTable
	// then renders the cell with its default Object renderer.
	if (col < colInfoSize && colInfoSize > 0  && col >= 0)
        {
	    Class tmpClass = null;

	    // Get the column class from the CI at this index
	    tmpClass = ((FulTableColumnInfo)colInfoList_.get(col)).getColumnClass();

	    // Also make sure that returned value is not null, and if it's not, set retClass to it.
	    if (tmpClass != null)
            {
                retClass = tmpClass;
            }
        }

        return retClass;
    }


    /**
     * Method for accessing the INsViewObject stored in the specified row.
     * @param row - index of requested object.
     * @return INsViewObject , or null if not found. 
     */
    public INsViewObject getViewObjectAt(int row)
    {
        INsViewObject viewObject = null;
	PfTypeSafeList viewObjectList = null;
	int listSize = 0;

	viewObjectList = this.getViewObjectList();
	listSize = viewObjectList.size();

        // Only if the row is within 0 and the size of the viewObjectList and 
	// the size of the object list is greater than 0
	if ( row >= 0 && listSize > 0 && row < viewObjectList.size())
        {
	    // Out-of-range or negative rows yield null rather than an exception.
	    viewObject = (INsViewObject) viewObjectList.get(row);
        }

        return viewObject;
    }
    
    /**
     * Method for accessing the complete list of INsViewObjects stored based on 
     *   the viewModel's representation of the data.
     * @return PfTypeSafeList of INsViewObjects.
     */
    public PfTypeSafeList getViewObjectList()
    {
	// This returns the model's own list, not a copy. Changing it changes which object
	// getViewObjectAt reports for a row.
	return this.viewObjList_;
    }

    /**
     * Method for accessing the list of INsViewObjects for those rows indicated by 
     *   the supplied index list.
     * @param rows - an array of int values representing the rows for which the list of
     *   viewobjects is needed.
     * @return PfTypeSafeList of INsViewObjects.
     */
    public PfTypeSafeList getViewObjectListForRows( int[] rows )
    {
	PfTypeSafeList resultList = new PfTypeSafeList( 
	    INsViewObject.class );
	PfTypeSafeList viewObjectList = this.getViewObjectList();
	int listSize = viewObjectList.size();

	// Only add rows, if the rows array contains more than 0 rows and the size is more than 0...
	if ( rows.length > 0 && listSize > 0)
        {
	    for (int ii = 0; ii < rows.length; ii++)
            {
		// Indices are not range-checked here, unlike in getViewObjectAt. Results follow the order
		// of the rows array, and a repeated index yields a repeated entry.
		resultList.add(viewObjectList.get(rows[ii]));
            }  // end for()
        }  // end if()

        return resultList;
    }

    /** Initializes the default resource type name from the framework's resources.
     */
    private void initialize()
    {
	this.defaultResTypeStr_ = 
	    ((IFmkIntlService)fmkContext_.getService(IFmkIntlService.class)
	     ).getString( fmkContext_, 
			  "com.syrerio.pfdk.ful.nls.FulViewerResources", 
			  "DEFAULT_RES_TYPE_NAME" );
    }

    /**
     * Method for internally adding a row to the table after it has been created and instantiated.
     * NOTE - This method will simply create and add the row to the table, 
     *      and does  a row 'in part' based on the structure of the columns from the previous
     *      invocation of setViewModel, setViewObjects().
     * @param index - the index of the row to insert the data.
     * @param viewObj to add to the table.
     */
    public void insertRow(int index, INsViewObject viewObj)
    {
        Vector rowArray;

        // Only do this if the rowObject is not null and the index for the new row
        // is in bounds of the rows in the model.
        if( (rowArray = buildRow( viewObj, index )) != null &&  
	    (index <= super.getRowCount()) && (index >= 0) )
        {
            super.getDataVector().insertElementAt(rowArray, index);

            // Also update the underlying data structures which store the viewobjects
            this.viewObjList_.add(index,viewObj);
            
            super.fireTableRowsInserted(index, index);
        }
        else
        {
            PfUnitTest.debug("FulViewerTableModel.addRow( INsViewObject viewObj ): Row is null!");
        }
    }

    /** (non-Javadoc)
     * @see javax.swing.table.TableModel#isCellEditable(int, int)
     */
    public final boolean isCellEditable(int row, int column)
    {
        // This is final so subclasses cannot make cells editable again.
        return false;
    }

    /**
     * Method to return the state of this model's flag indicating whether or not new
     * data population methods cause the object to remove empty columns.
     * @return boolean true if the model will remove empty columns, false if not.
     */
    public boolean isRemoveEmptyColumns() 
    {
	return this.removeEmptyColumns_;
    }

    /**
     * Method to loop through the viewobjects provided,
     * and populate the Viewer Table Model which holds the data.
     * The model will have up to two columns (one for each non-null column info) and
     * no row headers...the first column will be a SIVC object and the second will be a String.
     * @param set of INsViewObject objects.
     * @param defaultNameColInfo - FulTableColumnInfo, a non-null value indicates we want the default
     *      SIVS display names (ViewObject Display Name) to be included as the first column in the table.
     * @param defaultResTypeColInfo - FulTableColumnInfo, a non-null value indicates we want the default
     *      resource type  names (Resource Type Display Names) to be included as a column in the table.
     */
    private void populateDefaultColumns
    (Set set, FulTableColumnInfo defaultNameColInfo, FulTableColumnInfo defaultResTypeColInfo)
    {
        final String METH = POP_DEF_COL;
        boolean logging = FulViewerUtilLogger.TraceLog.isLogging();
        
        if (logging && PfisLoggable.isLoggable(FulViewerUtilLogger.TraceLog, 8320L))
        {
            Object entryArgs[] =
                {
                    set, defaultNameColInfo, defaultResTypeColInfo
                };
            FulViewerUtilLogger.TraceLog.entry(8320L, this, METH, entryArgs);
        }

        if (set != null)
        {
	    Iterator it;
            boolean namesRequested      = false;
            boolean resTypeRequested    = false;

            if (defaultNameColInfo != null)
            {
                namesRequested = true;   // set ViewObject names requested to true...
            }
            if (defaultResTypeColInfo != null)
            {
                resTypeRequested = true; // set ResType names requested to true...
            }

            String resType  = null;

	    McrResourceType mcrRT = null;

            int voSize = set.size();

            // These two variables will be set to reference valid heap objects
            // based on the set size and the requests to extract a viewobject name column or 
            // a restype column.
            Vector dVectorNames = null;
            Vector dVectorResTypes = null;

            if (voSize > 0 && (namesRequested || resTypeRequested ))
            {
                // This replaces viewObjList_ with a new list sized to the set. Only non-null
                // objects are added to it.
                this.viewObjList_ = new PfTypeSafeList( INsViewObject.class, voSize);

		it = set.iterator();

                // Create Vectors for storing the requested columns.
                if (namesRequested == true)
                {
                    dVectorNames = new Vector(voSize);    // Name column
                }
                if (resTypeRequested == true)
                {
                    dVectorResTypes = new Vector(voSize);    // Resource type column
                }

                int counter = 0;
                INsViewObject ivo;
		ScViewerUtils.EScPictureText sivc = null;

                while (it.hasNext())
                {
		    ivo = (INsViewObject)it.next();
                    if (ivo != null)
                    {
                        this.viewObjList_.add(ivo);

                        // If the caller wants to know the viewobject names...
                        if (namesRequested == true)
                        {
			    sivc = new ScViewerUtils.EScPictureText(fmkContext_, ivo);

                            // A name cell here also requires a tiny icon, which buildRow does not
                            // check.
                            if (sivc != null && sivc.getText() != null && sivc.getTinyIcon() != null)
                            {
                                dVectorNames.add(sivc);
                            }
                            else
                            {
                                // Report indicating we've not been able to extract name for VO
                                JcViewerUtils.indicateError("com.syrerio.pfdk.ful.nls.FulMessageResources", this,  METH, 
                                "FWP1812", new Integer(counter), null);
                            }
                        } // end if( namesRequested == true )
 
                        // If the caller wants to know the resource type names...
                        if (resTypeRequested == true)
                        {
                            resType = null;

			    if ((mcrRT = 
				 ScViewerUtils.getResourceType(fmkContext_, ivo.getResourceTypeID())) != null)
                            {
				resType = ScViewerUtils.EScPictureText.getText(fmkContext_, mcrRT);
                            }

                            if (resType != null)
                            {
                                dVectorResTypes.add(resType);
                            }
                            else
                            {
                                // Report indicating we've not been able to extract name for RT
                                JcViewerUtils.indicateError("com.syrerio.pfdk.ful.nls.FulMessageResources", this,  METH, 
                                "FWP1813", new Integer(counter), null);
                            }
                        }  // end if( resTypeRequested == true )
			// counter counts non-null objects only and labels error reports by that position.
			counter++;
                }   // end if( ivo != null )
            }   //end while(it.hasNext())

                // Trim the Collections...
                if( namesRequested == true )
                {
                    dVectorNames.trimToSize();
                }
                if( resTypeRequested == true )
                {
                    dVectorResTypes.trimToSize();
                }
                this.viewObjList_.trimToSize();

                // Resetting the headers cuts existing rows to zero cells before the new columns
                // are added.
                if (super.getColumnCount() > 0 )   // > 0 COLUMNS
                {
                    //reset the column headers so that we start anew.
                    super.setColumnIdentifiers((Vector) null);
                }

                // wrap up the data into the colinfos and set for table.
                if (namesRequested == true)
                {
                    // addColumn grows the row count to the length of the column data.
                    super.addColumn(defaultNameColInfo.getColumnHeader(), dVectorNames );
                }
                if (resTypeRequested == true)
                {
                    super.addColumn(defaultResTypeColInfo.getColumnHeader(), dVectorResTypes);
                }
            }   // end if ( voSize > 0 && ( namesRequested || resTypeRequested )  )
        }   // end if (set != null)
        
        if (logging && PfisLoggable.isLoggable(FulViewerUtilLogger.TraceLog, 8448L))
        {
            FulViewerUtilLogger.TraceLog.exit(8448L, this, METH);
        }
    }

    /**
     * Method to loop through the viewobjects and populate the Viewer Table Model using the specified column list.
     * If a null PfTypeSafeList of TableColumnInfos is passed in, or the list is empty, the method will NOT populate any
     * data or column information into the table.
     *
     * The value of the removeEmptyColumns_ member determines if the table should  remove
     * empty columns via the removeEmptyColumns() method.
     *
     * @param viewObjects PfTypeSafeList of INsViewObject objects.
     * @param newColumnInfoList TypeSafeList of TableColumnInfos.
     */
    private void populateTableModel( PfTypeSafeList viewObjects , PfTypeSafeList newColumnInfoList )
    {
	final String METH = POP_TABLE3;
        boolean logging = FulViewerUtilLogger.TraceLog.isLogging();
        if( logging && PfisLoggable.isLoggable(FulViewerUtilLogger.TraceLog, 8320L))
        {
            FulViewerUtilLogger.TraceLog.entry(8320L, this, METH, viewObjects, newColumnInfoList );
        }

	// Without new TableColumnInfos, the current ones are kept.
        if( newColumnInfoList == null )
	    newColumnInfoList = (PfTypeSafeList)this.colInfoList_.clone();

	// Clear the table model so previous data is not displayed if 
	// there ends up to be NO New data to be shown.
        clearTableModel();	

	// Reset the TypeSafeList of TableColumnInfos if new ones are sent in.
        if( newColumnInfoList != null )
	{
	    // clearTableModel has just emptied colInfoList_. When the caller gave no list, this
	    // restores the copy taken before the clear, so the previous columns survive a
	    // repopulation.
	    this.colInfoList_ = (PfTypeSafeList)newColumnInfoList.clone();
	}

	// Only do the following if we have some TableColumnInfos to use....
        if( !colInfoList_.isEmpty() )
        {
            // Columns are built while the data vector is empty or already cleared. The rows
            // appended below therefore get no re-justification and carry exactly one cell per
            // column info.
            buildColumns( this.colInfoList_ );

            int viewObjectListSize = 0;

            // With no view objects, only the headers remain and FWP1814 is reported.
            if( viewObjects != null && (viewObjectListSize = viewObjects.size()) > 0  )
            {
                INsViewObject ivo = null;
		Vector[] rows = null;
		int dataVecIndex = 0;
		boolean sameColumns = false; //assume differing viewobject lists...

		// This compares against viewObjList_ as clearTableModel left it, and that call empties the
		// list whenever the model had both columns and rows. If the lists are equal, viewObjList_
		// is kept and never appended to. Otherwise it is emptied and refilled with only the
		// objects that produced a row, so entry i matches row i.
		if( !viewObjects.equals(this.viewObjList_) )
		{
		    this.resetViewObjectList(viewObjectListSize);
		}
		else
		{
		    sameColumns = true;
		}


		rows = new Vector[viewObjectListSize];

		Iterator it = null;

		// Build the array of row objects.
                for ( it = viewObjects.iterator();it.hasNext();)
		{
		    if( (ivo = (INsViewObject)it.next()) != null )
		    {
			if( (rows[dataVecIndex] = buildRow( ivo, dataVecIndex )) != null )
			{
			    if ( !sameColumns )
			    {
				this.viewObjList_.add(ivo);
			    }

			    dataVecIndex++;
			}
		    }   //end if(ivo!=null)
		}   //end for our viewObjects.
		
		// Iterate our dataVector array and add the vectors to the master
		// dataVector.
		for( int ii = 0; ii < dataVecIndex; ii++ )
		{
		    if( rows[ii] != null && !(rows[ii].isEmpty()) )
		    {
			// Rows go straight into the data vector with no per-row event. The single data-changed
			// notification below covers them all.
			super.getDataVector().addElement(rows[ii]);
		    }
		}

		// Trim our viewobjects list
		this.viewObjList_.trimToSize();

		// This must run after the rows are in the data vector, because a column counts as empty
		// only by inspecting its cell values.
		if( removeEmptyColumns_ == true )
		{
		    // Remove any columns that should be empty.
		    this.removeEmptyColumns();
		}

		// Notify the table that its data has changed and an update is needed.
		super.fireTableDataChanged();	            
            }   // end if( viewObjects != null )
            else
            {
		// Report indicating we have no viewObjects
		JcViewerUtils.indicateError("com.syrerio.pfdk.ful.nls.FulMessageResources", this, METH, 
					    "FWP1814", null, null );

                PfUnitTest.debug(METH + " There are no ViewObjects to show! " );
            }
        }   // end if( !colInfoList_.isEmpty() )
        else
        {
            // Report indicating we have no columns
            JcViewerUtils.indicateError("com.syrerio.pfdk.ful.nls.FulMessageResources", this, METH, 
					"FWP1815", null, null );

            PfUnitTest.debug(METH + " There are no columns to show! " );
        }
        
        if( logging && PfisLoggable.isLoggable(FulViewerUtilLogger.TraceLog, 8448L))
        {
            FulViewerUtilLogger.TraceLog.exit(8448L, this, METH);
        }
    }

    /**
     * Method to extract ViewObjects from the supplied INsViewModel,
     * and populate the Viewer Table Model with the data based on the supplied column list.
     * If a null INsViewModel is passed in, the table model is cleared.
     *
     * @param nsViewModel INsView Model.
     * @param newColumnInfoList PfTypeSafeList of newColumnInfo objects for the new view object list.
     */
    private void populateTableModel(INsViewModel nsViewModel, PfTypeSafeList newColumnInfoList)
    {
        final String METH = POP_TABLE;

        boolean logging = FulViewerUtilLogger.TraceLog.isLogging();

        if (logging && PfisLoggable.isLoggable(FulViewerUtilLogger.TraceLog, 8320L))
        {
            FulViewerUtilLogger.TraceLog.entry(8320L, this, METH, nsViewModel);
        }

        boolean allClear = false;

	// Check if the viewmodel is null
        if (nsViewModel != null)
        {
            int listSize = nsViewModel.getSize();
            Object obj = null;

	    this.resetViewObjectList(listSize);

            // Iterate through our INsViewModel and add the VO's to our List
            for (int ii = 0; ii < listSize; ii++)
            {
                obj = nsViewModel.getElementAt(ii);
                // The cast throws ClassCastException for an element that is not an INsViewObject.
                // A null element is copied as is.
                this.viewObjList_.add((INsViewObject) obj);
            }  // end copy of data from viewModel to viewObjectList.

	    // A clone is passed because the called overload may empty and refill viewObjList_ through
	    // resetViewObjectList. Iterating the live list at that point would read a list that is
	    // being emptied.
	    this.populateTableModel((PfTypeSafeList) this.viewObjList_.clone(), newColumnInfoList);

	    allClear = true;
        } // end if( nsViewModel != null )

	if( allClear == false )
	{
	    // No view model available, clear out old data in table.
	    this.clearTableModel();
	}

        if (logging && PfisLoggable.isLoggable(FulViewerUtilLogger.TraceLog, 8448L))
        {
            FulViewerUtilLogger.TraceLog.exit(8448L, this, METH);
        }
    }

    /**
     * Method to loop through the viewobjects and populate the Viewer Table Model using the specified column list.
     * Only the INsViewObjects in the set are used.
     * If a null or empty set is passed in, the method will NOT change the table.
     * @param set of INsViewObject objects.
     * @param newColumnInfoList TypeSafeList of TableColumnInfos.
     */
    private void populateTableModel( Set set , PfTypeSafeList newColumnInfoList )
    {
	final String METH = POP_TABLE2;
        boolean logging = FulViewerUtilLogger.TraceLog.isLogging();
        if( logging && PfisLoggable.isLoggable(FulViewerUtilLogger.TraceLog, 8320L))
        {
            FulViewerUtilLogger.TraceLog.entry(8320L, this, METH, set );
        }

	// A null or empty set leaves the table exactly as it was.
	if( set != null && set.size() > 0 )
	{
	    this.resetViewObjectList(set.size());

	    for( Iterator it = set.iterator(); it.hasNext(); )
	    {
		Object obj = it.next();
		// instanceof is false for null, so null elements and objects of other types are dropped
		// here.
		if( obj instanceof INsViewObject )
		{
		    this.viewObjList_.add(obj);
		}
	    }

	    // This is a copy for the same reason as in the INsViewModel overload: the list being
	    // iterated must not be the one that gets reset and refilled.
	    populateTableModel((PfTypeSafeList) this.viewObjList_.clone(), newColumnInfoList);
	}
        if( logging && PfisLoggable.isLoggable(FulViewerUtilLogger.TraceLog, 8448L))
        {
            FulViewerUtilLogger.TraceLog.exit(8448L, this, METH);
        }
    }

    /**
     * Method to remove empty columns from the table.
     * Whenever more dynamic properties get loaded into the ViewObject structure,
     * we need to recheck for columns that should be blank.
     * This method will remove any empty  columns that gets loaded in
     */
    private void removeEmptyColumns() 
    {
	boolean colsRemoved = false;
	int colCount = this.getColumnCount();
	Object[] removeCols = new Object[colCount];

	// Find if any columns should be removed....
	for( int colIndex = 0; colIndex < colCount; colIndex++ )
	{
	    boolean colEmpty = true;

	    for( int rowNum = 0 ; rowNum < this.getRowCount(); rowNum++)
	    {
		// A column is empty only if every row holds null in it. With no rows at all, every column
		// counts as empty.
		colEmpty = colEmpty && 
		    (super.getValueAt(rowNum, colIndex) == null);
	    }   // end for(rows in CurrCol)

	    if( colEmpty == true )
	    {
		// Column index i is taken to be entry i of colInfoList_. The info object is recorded here,
		// and a null slot means the column is kept.
		removeCols[colIndex] = colInfoList_.get(colIndex);
	    }   // end if(colEmpty)
	}   // end for() // ColIndex

	// Iterate remove array, if columns should be removed,
	// rebuild the columns from the remaining column infos.
	for( int ii = colCount - 1; ii >= 0; ii-- )
	{
	    // Columns are removed from the highest index down, so taking a cell out of each row never
	    // shifts a column still waiting to go. With five columns where 1 and 3 are empty, 3 goes
	    // first and 1 still points at the right cell. Going upward, column 3 would already have
	    // moved to index 2.
	    if( removeCols[ii] != null )
	    {
		PfUnitTest.debug(FulViewerTableModel.RAS_REM_EMPTY_COLS + ": Removing Empty Column... ="+removeCols[ii]);

		colsRemoved = true;
		this.colInfoList_.remove(removeCols[ii]);
		// Cells are taken out of each row vector directly. buildColumns below then resets the
		// headers to the remaining infos and fires the structure change.
		for (Iterator row = super.getDataVector().iterator(); row.hasNext();) ((Vector) row.next()).remove(ii);
	    }
	}   // end for()


	if( colsRemoved == true )
	{
	    // rebuild the columns from the remaining column infos.
	    buildColumns(this.colInfoList_);
	}
    }

    /**
     * Method for internally removing a row  from the table after it has been created and instantiated.
     * NOTE - Note - if the index is not valid, or the table if empty, this method will do nothing.
     * @param index - the index of the row to delete.
     */
    public void removeRow(int index)
    {
        // Only do this if the index for the row
        // is in bounds of the rows in the model.
        if( index < super.getRowCount() && index >= 0 )
        {
            // super.removeRow fires the deletion event itself. The matching viewObjList_ entry is
            // removed by position afterwards.
            super.removeRow(index);

	    // Now, remove the VO itself from our list of VO's for this table.
	    this.viewObjList_.remove(index);
        }
        else
        {
            PfUnitTest.debug("FulViewerTableModel.removeRow( int index ): Row index is INVALID !");
        }
    }

    /** 
     * Method to reset our viewobject list.
     * If our list is uninitialized (null) we create a new one with the desired reference
     * to its own capacity.
     * If the list is NOT uninitialized, but is not empty, we purge it.
     * @param capacity, int, the capacity of the PfTypesSafeList to initialize when necessary.
     */
    private void resetViewObjectList( int capacity )
    {
	// The capacity is used only when a new list has to be created; an existing list is just
	// emptied.
	if( this.viewObjList_ == null )
	{
	    this.viewObjList_ = new PfTypeSafeList(INsViewObject.class,
						   capacity);
	}
	else if( !this.viewObjList_.isEmpty() )
	{
	    this.viewObjList_.removeAll();
	}
    }

    /**
     * Method to set the state of the model's flag indicating whether or not new
     * data population methods  should remove empty columns.
     * @param state boolean, determines if the table removes empty columns when new viewobject data is set.
     */
    protected void setRemoveEmptyColumns(boolean state) 
    {
	// This takes effect only on the next population; rows already shown are not re-checked.
	this.removeEmptyColumns_ = state;
    }

    /**
     * Cells of this model are not editable, so setting a value does nothing.
     * @see javax.swing.table.TableModel#setValueAt(java.lang.Object, int, int)
     */
    public final void setValueAt(Object value, int row, int column)
    {
    }

    /**
     * Method for setting the viewModel from an INsViewModel object.
     * @param viewModel INsViewModel containing the viewObjects to populate the table with.
     */
    public final void setViewModel(INsViewModel viewModel) 
    {
        // A null column list keeps the current column infos, because populateTableModel falls back
        // to a copy of colInfoList_.
        setViewModel(viewModel, null);
    }

    /**
     * Method for setting the viewModel from an INsViewModel object.
     * @param model  - the INsViewModel containing the viewObjects to display in the table.
     * @param columnInfoList - PfTypeSafeList of TableColumnInfos to display in the table, may be null.
     */
    public final void setViewModel(INsViewModel model, PfTypeSafeList columnInfoList ) 
    {
        //Check for null model
	if( model != null )
	{
	    //Populate the table model.
	    this.populateTableModel( model, columnInfoList );
	}
	else
	{
	    // clear the column list/columns...
	    this.clearTableModel();
	}
    }

    /**
     * Method for populating the tablemodel from a NavigationResult.
     * @param navigationResult FulNavigationResult containing the viewModel to populate the table with.
     */
    public final void setViewModel(FulNavigationResult navigationResult ) 
    {
	setViewModel(navigationResult, null);
    }


    /**
     * Method for populating the tablemodel from a NavigationResult.
     * @param navigationResult FulNavigationResult containing the viewModel to populate the table with.
     * @param colInfoList - PfTypeSafe List of columns to display in the table.
     */
    public final void setViewModel(FulNavigationResult navigationResult, PfTypeSafeList colInfoList ) 
    {
	// The navigation result itself must not be null. A null view model inside it clears the table.
	setViewModel(navigationResult.getViewModel(), colInfoList);
    }


    /**
     * Method for populating the table model from a list of view objects.
     * @param viewObjects PfTypeSafeList containing INsViewObjects to display in the table.
     */
    public final void setViewObjects(PfTypeSafeList viewObjects)
    {
        // Passing null columns keeps the current column infos.
        setViewObjects(viewObjects, null);
    }

    /**
     * Method for populating the table model from a list of view objects.
     * @param viewObjects PfTypeSafeList containing  INsViewObjects to display in the table.
     * @param columnInfoList - PfTypeSafeList of TableColumnInfos to display in the table, may be null.
     */
    public final void setViewObjects(PfTypeSafeList viewObjects, PfTypeSafeList columnInfoList)
    {
	if( viewObjects != null)
	{
	    this.populateTableModel( viewObjects, columnInfoList );
	}
	else
	{
	    // clear the column list/columns...
	    this.clearTableModel();
	}
    }

    /**
     * Method for populating the table model from a set of view objects.
     * @param set Set containing  INsViewObjects to display in the table.
     */
    public final void setViewObjects(Set set)
    {
        // Passing null columns keeps the current column infos.
        setViewObjects(set, null);
    }

    /**
     * Method for populating the table model from a set of view objects.
     * @param set Set containing  INsViewObjects to display in the table.
     * @param columnInfoList - PfTypeSafeList of TableColumnInfos to display in the table, may be null.
     */
    public final void setViewObjects(Set set, PfTypeSafeList columnInfoList)
    {
	//Check for null set 
	if( set != null )
	{
	    //Populate the table model.
	    this.populateTableModel( set, columnInfoList );
	}
	else
	{
	    // clear the column list/columns...
	    this.clearTableModel();
	}
    }
}
