package com.syrerio.pfdk.ful.navigation.viewer.util;

import com.syrerio.pf.common.external.PfTypeSafeList;

import java.awt.Component;
import java.awt.Point;

/**
 * IFulViewerComponentUser Interface - Our extension point into the Framework. The user
 * is intended to implement this interface. The user's instance would be assigned to
 * to a view instance on instantiating an AbstractFulViewer implementation.<br/>
 */
public interface IFulViewerComponentUser
{
	/**
	 * FulViewerComponent Interface Copyright Statement.
	 */	
	public static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of Example Corp."
		+ "\n5698-TKS"
		+ "\n(C) Copyright Example Corp. 2000. All rights reserved."
		+ "\n\nUS Government Users Restricted Rights - Use, duplication, or"
		+ "\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp."
		+ "\n\n";

	/** 
	 * The classname of the IFulViewerComponentUser.
	 */		
	public static final String CLASSNAME = "IFulViewerComponentUser";
	
	/**
	 * FulViewerTree passes the TreePath of a double-clicked leaf.
	 */
	abstract void notifyActivation( Object activeComponent );
	/**
	 * FulViewerTree passes the TreePath from each selection event, whether the path was added or
	 * removed.
	 */
	abstract void notifySelection( Object activeComponent );
	/**
	 * FulViewerTree passes a one-element list, the event source and the click point.
	 */
	abstract void notifyShowPopupMenu( 	PfTypeSafeList selectedViewObjects, 
										Component originator, 
										Point point );
}
