/*
 * Turns mouse presses on a viewer table into callbacks on the table's component user. A left press
 * looks up the view object under the pointer and reports one click as a selection and two as an
 * activation. A right single click first selects the row under the pointer if it is not already
 * selected, then reports that row and asks for a popup menu over all selected view objects.
 */
package com.syrerio.pfdk.ful.navigation.viewer.util;

import com.syrerio.pf.common.external.PfTypeSafeList;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.ns.external.INsViewObject;
import com.syrerio.pfdk.uil.sftable.UilSFTable;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

final class FulViewerTableMouseListener extends MouseAdapter
{
	private final static String MOUSE_PRESS 		   = "mousePressed()";
	
	/**
	 * Supplies the JTable, its model, the enable flags and the component user that every press
	 * consults.
	 */
	private final FulViewerTable	viewerTable;

	FulViewerTableMouseListener(FulViewerTable viewerTable)
	{
		this.viewerTable = viewerTable;
	}

	public void mousePressed(MouseEvent e)
	{
		boolean isTracing = FulViewerUtilLogger.TraceLog.isLogging();
		boolean isLogEntryLevel = isTracing && PfisLoggable.isLoggable(FulViewerUtilLogger.TraceLog, 16512L);
		boolean isLogDataLevel  = isTracing && PfisLoggable.isLoggable(FulViewerUtilLogger.TraceLog, 17408L);

		if (isTracing && isLogEntryLevel)
		{
			FulViewerUtilLogger.TraceLog.entry(16512L, this, MOUSE_PRESS, e);
		}

		int clickCount = e.getClickCount();

		// Check if this was a left button click
		if (SwingUtilities.isLeftMouseButton(e))
		{
			// left button
			Point p = e.getPoint();
			int row = viewerTable.table_.rowAtPoint(p);
			// rowAtPoint gives a view position; on a UilSFTable it is mapped back to the model's
			// original row index before the model lookup.
			if (viewerTable.table_ instanceof UilSFTable) row = ((UilSFTable) viewerTable.table_).getIUilSFTableModel().getOriginalRowIndex(row);

			INsViewObject viewObj = viewerTable.tableModel_.getViewObjectAt(row);

			if (isLogDataLevel)
			    FulViewerUtilLogger.TraceLog.text (17408L, this, MOUSE_PRESS, "View Object Selected = {0}", viewObj);
			
			if (viewObj != null){

				if (viewerTable.isNodeSelectionEnabled())
				{
					// Presses with more than two clicks fall through with no callback.
					if (clickCount == 1)
					{
						viewerTable.getComponentUser().notifySelection(viewObj);
					}
					else if (clickCount == 2)
					{
						viewerTable.getComponentUser().notifyActivation(viewObj);
					}

				}
			}
		}

		// Check if the application wants to show a popup menu
		else if (SwingUtilities.isRightMouseButton(e) && clickCount == 1)
		{
			Object o = e.getSource();
			if ((o instanceof JTable) && viewerTable.isContextMenuEnabled())
			{
				JTable table = (JTable) o;

				Point p = e.getPoint();
				int row = table.rowAtPoint(p);

				boolean rowIsSelected = table.isRowSelected(row);

				// An unselected row replaces the selection so the popup acts on it; a press below
				// the last row gives -1 and leaves the selection empty.
				if (rowIsSelected == false)
				{
					table.clearSelection();
					if (row >= 0)
						table.setRowSelectionInterval(row, row);
				}

				// Read after the selection change above, so the list includes the row just
				// selected.
				PfTypeSafeList viewObjList = viewerTable.getSelectedViewObjectList();
				if (table instanceof UilSFTable) row = ((UilSFTable) table).getIUilSFTableModel().getOriginalRowIndex(row);

				viewerTable.getComponentUser().notifySelection(viewerTable.tableModel_.getViewObjectAt(row));
				viewerTable.getComponentUser().notifyShowPopupMenu(viewObjList, table, e.getPoint());

			}
		}

		if (isTracing && PfisLoggable.isLoggable(FulViewerUtilLogger.TraceLog, 16640L))
		{
			FulViewerUtilLogger.TraceLog.exit(16640L, this, MOUSE_PRESS);
		}
	}
}
