// Stand-in for the uil UI library (com.syrerio.pfdk.uil), written from our callers; no part of the product.
package com.syrerio.pfdk.uil.plaf;

import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.TreePath;

/**
 * A tree UI whose mouse clicks go to hooks: a left single click, a left double click and a right
 * click, each with the path at the mouse and whether the mouse is on that path's node. A click
 * on a node's expand control toggles it; a right click on a node selects it first.
 */
public class UilTivoliTreeUI extends BasicTreeUI {

    protected JTree getTree() {
        return tree;
    }

    protected MouseListener createMouseListener() {
        return new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                if (!tree.isEnabled())
                    return;
                tree.requestFocusInWindow();
                TreePath path = getClosestPathForLocation(tree, e.getX(), e.getY());
                if (path == null || isLocationInExpandControl(path, e.getX(), e.getY())) {
                    if (path != null && SwingUtilities.isLeftMouseButton(e))
                        handleExpandControlClick(path, e.getX(), e.getY());
                    return;
                }
                Rectangle bounds = getPathBounds(tree, path);
                boolean onNode = bounds != null && bounds.contains(e.getPoint());
                if (SwingUtilities.isRightMouseButton(e)) {
                    if (onNode) {
                        if (!tree.isPathSelected(path))
                            tree.setSelectionPath(path);
                        handleRightMouseSingleClick(path, e, onNode);
                    }
                } else if (SwingUtilities.isLeftMouseButton(e)) {
                    if (e.getClickCount() == 2)
                        handleLeftMouseDoubleClick(path, e, onNode);
                    else if (e.getClickCount() == 1)
                        handleLeftMouseSingleClick(path, e, onNode);
                }
            }
        };
    }

    /** The hooks of the clicks, for a subclass (ours is FulViewerTree's tree UI). */
    protected void handleLeftMouseSingleClick(TreePath path, MouseEvent e, boolean onNode) {
    }

    protected void handleLeftMouseDoubleClick(TreePath path, MouseEvent e, boolean onNode) {
    }

    protected void handleRightMouseSingleClick(TreePath path, MouseEvent e, boolean onNode) {
    }
}
