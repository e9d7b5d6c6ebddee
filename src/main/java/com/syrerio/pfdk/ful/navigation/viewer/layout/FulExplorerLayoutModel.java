/*
 * Holds the explorer's detail-pane layout and answers questions about it for each tree resource
 * type: how many panes it gets, their titles, and the detail resource types and columns in each
 * pane. The constructor reads scalar settings (maximum panes, orientation, per-pane default
 * titles) from an optional property map. It then loads the resource-type info list and the default
 * column list from an optional transient map. Infos are kept in arrival order in resTypeList_, and
 * populateResTypeMap indexes them in resTypeMap_ by tree resource type ID. The per-pane lookups
 * scan the list for the first info matching both the type and the pane, and fall back to defaults.
 */
package com.syrerio.pfdk.ful.navigation.viewer.layout;

import com.syrerio.pf.common.external.PfCheck;
import com.syrerio.pf.common.external.PfTypeSafeList;
import com.syrerio.pf.fmk.external.FmkTransient;
import com.syrerio.pf.fmk.external.FmkTransientMap;
import com.syrerio.pf.fmk.services.FmkIntlService;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrProperty;
import com.syrerio.pf.mcr.external.McrPropertyMap;
import com.syrerio.pf.mcr.external.McrPropertyName;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/*Holds the layout of the explorer.
 The class provides access to the following:
 -Maximum allowable detail panes
 -Default number of detail panes each navigator (ResourceType) view
 will be displayed in.
 -Tree resource type - detail resource type hierarchy including number of panes
 to give each and titlebar information.
 -The default properties of each detail column (i.e. available columns and
 default column entries and visibility.*/


public class FulExplorerLayoutModel
{


/**
 * Collects the positions in resTypeList_ of the infos that share one tree resource type; total_
 * counts the accepted positions and is capped by the outer MAX_DETAIL_PANES.
 */
private class EResTypeIndices
{

private static final String CTOR = "EResTypeIndices()";
private static final String CLASSNAME = "EResTypeIndices";


private static final String COPYRIGHT =
	"\n\n" +
	"Licensed Materials - Property of ACME\n" +
	"5698-TKS\n" +
	"(C) Copyright ACME Corp. 2000. All rights reserved.\n\n" +
	"US Government Users Restricted Rights - Use, duplication, or\n" +
	"disclosure restricted by GSA ADP Schedule Contract with ACME Corp.\n\n";




public EResTypeIndices( int index )
{
	super();

	addIndex(index);
}


public void addIndex( int index )
{
	// Negative indices and any index past the cap are dropped without notice; e.g. adding 0, 3 and
	// 5 keeps 0 and 3, leaves total_ at 2, and ignores 5.
	if( index >= 0 && total_ < MAX_DETAIL_PANES ) // (the index is the info's in the whole list)
	{
		indices_.add( new Integer(index));
		total_++;

	}

}


/**
 * Returns null rather than an empty array when nothing was stored, e.g. after construction with a
 * negative index.
 */
public int[] getIndices()
{
	Integer[] objArr = (Integer[]) indices_.toArray( new Integer[ indices_.size()]);

	int[] indexArr = null;

	if( objArr != null && objArr.length > 0 )
	{
		indexArr = new int[ objArr.length];
		for( int i = 0; i < indexArr.length; i++ )
		{
			indexArr[i] = (objArr[i]).intValue();
		}
	}

	return indexArr;
}


private int total_ = 0;
private Vector indices_ = new Vector();


public int getTotal()
{
	return total_;
}

}


/**
 * Pairs a tree resource type ID with a pane number; the constructor passes the ID to
 * PfCheck.notNull before storing it.
 */
private final class EResTypeMapKey
{

private static final String CTOR = "FulExplorerLayoutModel(McrID, int)";

public EResTypeMapKey( McrID treeResTypeID, int paneNum )
{
	super();
	PfCheck.notNull( treeResTypeID, "Null ResourceType ID encountered!");
	this.treeResTypeID_ = treeResTypeID;
	this.paneNum_ = paneNum;
}


public int getPaneNumber()
{

	return this.paneNum_;
}


public McrID getResourceType()
{

	return this.treeResTypeID_;
}


public String toString()
{

	StringBuffer sb =
		new StringBuffer("TreeResourceType = ");

	sb.append( treeResTypeID_.toString());
	sb.append("\n Pane Number = ");
	sb.append( paneNum_);
	sb.append( "\n");
	return sb.toString();
}

private int paneNum_ = 0;
private McrID treeResTypeID_ = null;

}

private static final String COPYRIGHT =
	"\n\n" +
	"Licensed Materials - Property of ACME\n" +
	"5698-TKS\n" +
	"(C) Copyright ACME Corp. 2000. All rights reserved.\n\n" +
	"US Government Users Restricted Rights - Use, duplication, or\n" +
	"disclosure restricted by GSA ADP Schedule Contract with ACME Corp.\n\n";

private static final String CLASSNAME = "FulExplorerLayoutModel";
private static final String CTOR = "FulExplorerLayoutModel()";
private static final String CTOR2 =
	"FulExplorerLayoutModel(McrPropertyMap, FmkTransientMap)";
private static final String CTOR3 = "FulExplorerLayoutModel(McrPropertyMap)";
private static final String CTOR4 = "FulExplorerLayoutModel(FmkTransientMap)";
private static final String EXT_PROPS =
	"extractProperties( McrPropertyMap propMap )";
private static final String EXT_TRANS =
	"extractTransients( FmkTransientMap transMap )";
private static final String ADD =
	"addResourceTypeInfo( FulExplorerResourceTypeInfo info )";
private static final String POP_MAP = "populateResTypeMap()";
private static final String GET_NP = "getNumberOfPanesFor( McrID treeResTypeID )";
private static final String GET_RTS =
	"getDetailResourceTypesFor( McrID treeResTypeID, int paneNum )";
private static final String GET_COLS =
	"getDetailColumnInfoFor( McrID treeResTypeID, int paneNum )";
private static final String TO_STR = "toString()";

/**
 * The title array below has exactly two entries, so pane numbers that isPaneNumberValid accepts
 * (below maxDetailPanes_, itself at most this value) always index it in range.
 */
public static final int MAX_DETAIL_PANES = 2;
public static final int DEFAULT_DETAIL_PANES = 1;

/**
 * Looked up once per instance through FmkIntlService; getTitleForDetailPane returns it unchanged
 * when the ID is null or the pane number is out of range.
 */
private final String DEFAULT_TITLE_FOR_DETAIL_PANE =
	FmkIntlService.getString( "com.syrerio.pfdk.ful.nls.FulViewerResources", "DEFAULT_EXPLORER_TABLE_TITLE");

/**
 * Per-pane fallback titles, indexed by pane number; extractProperties may overwrite either entry.
 */
private String[] defaultTitleForPanes_ = { DEFAULT_TITLE_FOR_DETAIL_PANE,
	DEFAULT_TITLE_FOR_DETAIL_PANE};



//some of these are set from the maps handed in via the cstr.
private int maxDetailPanes_ = MAX_DETAIL_PANES;
private int defaultNumPanes_ = DEFAULT_DETAIL_PANES;
/**
 * Holds one of two literal strings, chosen by extractProperties from the
 * IsHorizontalDetailPaneLayout boolean.
 */
private String detailsLayout_ = "Horizontal Layout";
/**
 * Stays null until a non-empty TableColumnInfoList of FulTableColumnInfo arrives, so callers of
 * getDefaultColumnInfos may receive null.
 */
private PfTypeSafeList defaultColumnInfoList_ = null;

/**
 * Maps each tree resource type ID to an EResTypeIndices of positions in resTypeList_; it is
 * rebuilt from the list and never edited on its own.
 */
private HashMap resTypeMap_ = new HashMap();
private Vector resTypeList_ = new Vector();


public FulExplorerLayoutModel()
{

	this( null, null);
}


public FulExplorerLayoutModel( FmkTransientMap layoutTransients )
{

	this( null, layoutTransients);
}


public FulExplorerLayoutModel( McrPropertyMap layoutMap )
{

	this( layoutMap, null);
}


/**
 * Properties are read before transients, and either map may be null; a missing map leaves the
 * field initial values in place.
 */
public FulExplorerLayoutModel( McrPropertyMap layoutMap, FmkTransientMap layoutTransients )
{

	super();

	if (layoutMap != null)
	{
		extractProperties( layoutMap );
	}

	if( layoutTransients != null )
	{

		extractTransients(layoutTransients);
	}
}


/**
 * Only infos with a non-null tree resource type ID are stored, so populateResTypeMap can key on
 * that ID; duplicate types are kept.
 */
private boolean addResourceTypeInfo( FulExplorerResourceTypeInfo resTypeInfo )
{

	boolean add = false;

	if ( resTypeInfo != null && resTypeInfo.getTreeResourceTypeID() != null)
	{

	    add = resTypeList_.add( resTypeInfo);
	}

	return add;
}


/**
 * Extract Properties
 * @param propMap The layout properties
 */
protected void extractProperties( McrPropertyMap propMap )
{

	// propMap is dereferenced directly, so it must not be null (the constructor checks this). Each
	// setting is looked up by name and type string, and an absent or null value keeps the current
	// setting.
	if( propMap.size() > 0 )
	{

		McrProperty mp = propMap.get( new McrPropertyName("MaxNumberOfDetailPanes",
						"java.lang.Long"));

		if ( mp != null )
		{

			Long np = ( Long )mp.getValue();

			if( np != null )
			{

				int mxPanes = np.intValue();

				// Only values from 1 to MAX_DETAIL_PANES are taken; e.g. 1 sets one pane, while 0
				// or 3 leaves the previous maximum.
				if( mxPanes <= MAX_DETAIL_PANES && mxPanes > 0 )
				{

					this.maxDetailPanes_ = mxPanes;
				}

			}

		}



	    mp = propMap.get( new McrPropertyName("IsHorizontalDetailPaneLayout",
									"java.lang.Boolean"));

		if( mp != null )
		{

			Boolean val = ( Boolean )mp.getValue();

			if( val != null )
			{

				boolean isHr = val.booleanValue();

				if ( !isHr )
				{

					this.detailsLayout_ = "Vertical Layout";
				} else
				{

					this.detailsLayout_ = "Horizontal Layout";
				}

			}


		}



		mp = propMap.get( new McrPropertyName("DefaultTitleForDetailPane1",
										"java.lang.String"));

		if( mp != null )
		{

			String title = ( String )mp.getValue();

			if( title != null )
			{

				// Surrounding whitespace is removed before the title replaces the pane 0 fallback.
				title = title.trim();

				this.defaultTitleForPanes_[ 0] = title;
			}

		}


		mp = propMap.get( new McrPropertyName("DefaultTitleForDetailPane2",
										"java.lang.String"));

		if( mp != null )
		{

			String title = ( String )mp.getValue();

			if( title != null )
			{

				title = title.trim();

				this.defaultTitleForPanes_[ 1] = title;
			}

		}



	}


}


protected void extractTransients( FmkTransientMap transMap )
{

	if( transMap != null && !transMap.isEmpty())
	{

		FmkTransient trans =
			transMap.get( new McrPropertyName("ResourceTypeInfoList",
				"com.syrerio.pf.common.external.PfTypeSafeList"));

		if ( trans != null )
		{

			PfTypeSafeList tsl = ( PfTypeSafeList )trans.getValue();

			// The element type must equal FulExplorerResourceTypeInfo exactly, and the list must
			// be non-empty; otherwise no infos are loaded and the map is not rebuilt.
			if( tsl != null &&
				tsl.getType().equals(FulExplorerResourceTypeInfo.class) &&
				tsl.size() > 0 )
			{

				for( Iterator it = tsl.iterator(); it.hasNext(); )
				{

					FulExplorerResourceTypeInfo rt =
						( FulExplorerResourceTypeInfo )it.next();

					// The boolean result is ignored, so a rejected info takes no list slot and the
					// later indices stay contiguous.
					this.addResourceTypeInfo( rt);
				}

				// Runs only after the whole list is loaded, because the map stores positions into
				// resTypeList_.
				populateResTypeMap();
			}

		}



		PfTypeSafeList defColList = null;

		int mxIndex = 0;



		trans = transMap.get( new McrPropertyName("TableColumnInfoList",
				"com.syrerio.pf.common.external.PfTypeSafeList" ));

		if( trans != null )
		{

			PfTypeSafeList tsl = ( PfTypeSafeList )trans.getValue();

			// A list with any other element type is ignored, leaving defaultColumnInfoList_ as it
			// was.
			if( tsl != null && tsl.size() > 0 &&
						tsl.getType().equals(FulTableColumnInfo.class))
			{

				defaultColumnInfoList_ = tsl;
			}

		}


	}


}


/**
 * Linear scan where the first match wins, so a later info with the same type and pane is never
 * returned. Callers check that treeResTypeID is non-null before calling.
 */
private FulExplorerResourceTypeInfo findResTypeInfoFor( McrID treeResTypeID, int paneNum )
{

	FulExplorerResourceTypeInfo rti = null;

	for( int i = 0; i < resTypeList_.size(); i++ )
	{

		FulExplorerResourceTypeInfo temp =
				(FulExplorerResourceTypeInfo) resTypeList_.elementAt( i );

		if ( temp != null && temp.getDetailPaneNumber() == paneNum &&
			treeResTypeID.equals( temp.getTreeResourceTypeID()) )
		{

			rti = temp;
			break;
		}

	}

	return rti;
}



/**
 * Gets available table columns for this table in the EXPLORER VIEW ONLY. The
 * returned PfTypeSafeList contains FulTableColumnInfo elements.
 * @return FulTableColumns that describe detail
 */
public PfTypeSafeList getDefaultColumnInfos()
{

	return defaultColumnInfoList_;
}


/**
 * Provides access to the default number of panes that the detail area
 * is divided into.
 * @return The default number of detail panes.
 */
public int getDefaultDetailPanes()
{

	return defaultNumPanes_;
}


/**
 * A column info provider for the specified tree resource type.
 * @return The FulTableColumnInfos that are specified for the
 * specified detail pane.
 */
public PfTypeSafeList getDetailColumnInfoFor( McrID treeResTypeID, int paneNum )
{

	PfTypeSafeList retList = null;

	if( treeResTypeID != null && isPaneNumberValid( paneNum ) )
	{

		// Repeats the findResTypeInfoFor scan inline and returns the matching info's own column
		// list. It returns null on no match and does not fall back to defaultColumnInfoList_.
		for( int i = 0; i < resTypeList_.size(); i++ )
		{

			FulExplorerResourceTypeInfo temp =
				(FulExplorerResourceTypeInfo) resTypeList_.elementAt( i );

			if ( temp != null && temp.getDetailPaneNumber() == paneNum &&
				treeResTypeID.equals( temp.getTreeResourceTypeID()))
			{

				retList = temp.getDetailColumnInfoList();
				break;
			}

		}

	}

	return retList;
}


/**
 * Get resource types that exist in the specified detail pane for the
 * specified tree resource type
 * @return  The corresponding detail resource types for nodes of
 * the specified type in the specified pane
 */
public McrID[] getDetailResourceTypesFor( McrID treeResTypeID, int paneNum )
{

	McrID[] retArr = null;

	if( treeResTypeID != null && isPaneNumberValid( paneNum ) )
	{

		FulExplorerResourceTypeInfo rti =
					this.findResTypeInfoFor( treeResTypeID, paneNum);

		if( rti != null )
		{

			retArr = rti.getDetailResourceTypeIDs();
		}

	}

	return retArr;
}


/**
 * Returns the layout specification, either 'Vertical Layout' or
 * 'Horizontal Layout.'
 * @return The detail layout.
 */
public String getDetailsLayout()
{

	return detailsLayout_;
}


/**
 * The maximum number of detail panes allowed.
 * @return The maximum number of panes allowed.
 */
public int getMaxDetailPanes()
{

	return maxDetailPanes_;
}


/**
 * Gets the total number of detail panes that should be created for the specified
 * tree resource type.
 *
 */
public int getNumberOfPanesFor( McrID treeResTypeID )
{

	int mxPn = 0;

	// Returns 0 for a null or unknown ID, which includes every ID before transients have loaded
	// any infos.
	if( treeResTypeID != null && resTypeMap_.containsKey( treeResTypeID))
	{

		EResTypeIndices erti =
			( EResTypeIndices )resTypeMap_.get( treeResTypeID );

		if ( erti != null )
		{

			// Counts the infos stored for the type whatever their pane numbers; e.g. two infos
			// that both name pane 0 still give 2.
			mxPn = erti.getTotal();

			if( mxPn > FulExplorerLayoutModel.MAX_DETAIL_PANES )
			{

				mxPn = FulExplorerLayoutModel.MAX_DETAIL_PANES;
			}

		}


	}

	return mxPn;
}


/**
 * For a valid pane, an info with no title and a missing info both yield the per-pane fallback;
 * e.g. with maxDetailPanes_ of 2, pane 1 with no match returns defaultTitleForPanes_[1]. A null ID
 * or a pane of 2 returns the bundle default.
 */
public String getTitleForDetailPane( McrID treeResTypeID, int paneNum )
{

	String title = DEFAULT_TITLE_FOR_DETAIL_PANE;

	if( treeResTypeID != null && isPaneNumberValid( paneNum ) )
	{

		FulExplorerResourceTypeInfo rti =
					this.findResTypeInfoFor( treeResTypeID, paneNum );

		if( rti != null )
		{

			title = rti.getDetailPaneTitle();
		}


		if( rti == null || title == null )
		{

			title = defaultTitleForPanes_[ paneNum];
		}

	}


	return title;
}


private boolean isPaneNumberValid( int n )
{

	// The bound is the configured maximum rather than the constant, so after
	// MaxNumberOfDetailPanes is set to 1, pane 1 is rejected.
	return n >= 0 && n < maxDetailPanes_; // (not more panes than the explorer has tables)
}


private void populateResTypeMap()
{

	// Cleared first so that a rebuild does not add stale positions to existing entries.
	resTypeMap_.clear();

	for( int i = 0; i < resTypeList_.size(); i++ )
	{

		FulExplorerResourceTypeInfo erti =
				(FulExplorerResourceTypeInfo) resTypeList_.elementAt( i );

		McrID treeResID = erti.getTreeResourceTypeID();

		// Positions are list indices, so infos at 0 and 2 with the same type give that type the
		// indices 0 and 2.
		if ( resTypeMap_.containsKey( treeResID) )
		{

				EResTypeIndices indices =
						(EResTypeIndices) resTypeMap_.get( treeResID);

				if( indices != null )
				{

					indices.addIndex( i);
				} else
				{

					resTypeMap_.put( treeResID, new EResTypeIndices(i));
				}

		} else
		{

			resTypeMap_.put( treeResID, new EResTypeIndices( i));
		}

	}


}


/**
 * Lists the scalar settings and each info through its own toString; titles and column lists are
 * not included.
 */
public String toString()
{

	StringBuffer sb = new StringBuffer();

	sb.append("FulExplorerLayoutModel");
	sb.append(".");
	sb.append( TO_STR );
	sb.append("\n");

	sb.append("MaxDetailPanes = ");
	sb.append(maxDetailPanes_);

	sb.append("\nDefaultNumPanes = ");
	sb.append( defaultNumPanes_);

	sb.append("\nDetailsLayout = ");
	sb.append( detailsLayout_ );


	sb.append("\n ResTypeInfo List:");
	for( int i = 0; i < resTypeList_.size(); i++ )
	{

		sb.append("\n Element ");
		sb.append( i );
		sb.append("= ");

		FulExplorerResourceTypeInfo rti =
				(FulExplorerResourceTypeInfo) resTypeList_.elementAt( i );

		sb.append( rti );
	}

    sb.append("\n");

	return sb.toString();
}




}
