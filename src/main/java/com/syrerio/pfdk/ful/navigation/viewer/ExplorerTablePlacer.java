package com.syrerio.pfdk.ful.navigation.viewer;

import com.syrerio.pfdk.ful.navigation.viewer.util.FulViewerTable;

/**
 * A Runnable used to place the given tables in the explorer viewer asynchronously.
 *
 */

final class ExplorerTablePlacer implements Runnable
{
	private final FulExplorerViewer viewer;
	private final int count;
	private final FulViewerTable[] tables;

	ExplorerTablePlacer(int count, FulViewerTable[] tables, FulExplorerViewer viewer)
	{
		this.count = count;
		this.tables = tables;
		this.viewer = viewer;
	}


	/**
	 * Passes the tables and the count to placeTables as given; the array reference is held, not
	 * copied.
	 */
	public void run()
	{
		viewer.placeTables(tables, count);
	}
} // ExplorerTablePlacer
