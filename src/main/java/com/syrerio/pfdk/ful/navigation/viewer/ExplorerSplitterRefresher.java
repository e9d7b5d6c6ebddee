package com.syrerio.pfdk.ful.navigation.viewer;

/**
 * A Runnable used to refresh the explorer viewer's splitter asynchronously.
 *
 */

final class ExplorerSplitterRefresher implements Runnable
{
	private final FulExplorerViewer.ExplorerActionResponder responder;

	ExplorerSplitterRefresher(FulExplorerViewer.ExplorerActionResponder responder)
	{
		this.responder = responder;
	}

	/**
	 * Revalidating before repainting lets the splitter lay out again for the changed content
	 * before it is drawn.
	 */
	public void run()
	{
		// Repaint the view.
		responder.explorer.leftRightSplitter_.revalidate();
		responder.explorer.leftRightSplitter_.repaint();
	}
} // ExplorerSplitterRefresher
