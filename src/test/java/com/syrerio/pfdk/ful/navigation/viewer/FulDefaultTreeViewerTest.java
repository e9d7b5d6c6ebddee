/*
 * Runs the tree viewer on the Contains hierarchy from lon and checks its View menu, its selection
 * actions and its popup. The effects are read from the tree's row count and the fixture's log.
 */
package com.syrerio.pfdk.ful.navigation.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.syrerio.pfdk.ful.navigation.NavigatorFixture.path;
import static com.syrerio.pfdk.ful.navigation.NavigatorFixture.tree;

import com.syrerio.pfdk.ful.navigation.NavigatorFixture;

import java.awt.Rectangle;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JTree;

import org.junit.Rule;
import org.junit.Test;

/** Job 11: the tree viewer of the simple navigator. */
public class FulDefaultTreeViewerTest {
    @Rule
    public final NavigatorFixture fx_ = new NavigatorFixture();

    @Test
    public void showsTheContainsHierarchyExpandsCollapsesAndRunsTheActionsOfTheObjects() throws Exception {
        fx_.run("TreeNavigator", "Resource=lon", "Relationship=Contains");
        final JTree tree = (JTree) NavigatorFixture.find(JTree.class);
        assertEquals("London(alpha(www,db),beta)", tree(tree.getModel().getRoot()));
        JMenu view = ((JMenuBar) NavigatorFixture.find(JMenuBar.class)).getMenu(0);
        // Expand All shows all five nodes as rows, and Collapse All leaves only the root.
        // Expanding again makes visible the paths used below.
        view.getItem(0).doClick();
        assertEquals(5, tree.getRowCount());
        view.getItem(1).doClick();
        assertEquals(1, tree.getRowCount());
        view.getItem(0).doClick();

        tree.setSelectionPath(path(tree, "alpha"));
        tree.setSelectionPath(path(tree, "db"));
        assertEquals("service db\n", fx_.logWith("db"));
        tree.clearSelection(); // no action: nothing is selected
        Rectangle beta = tree.getPathBounds(path(tree, "beta"));
        // The right click on beta runs beta's own action as well as the chosen Other. db's action
        // is not run a second time.
        NavigatorFixture.press(tree, beta.getLocation(), 3, 1);
        assertEquals("Log,Other,Expand All,Collapse All,Copy", NavigatorFixture.popup("Other"));
        String log = fx_.logWith("other beta");
        assertTrue(log, log.startsWith("service db\n") && log.contains("host beta\n") && log.contains("other beta\n"));
        assertEquals(log, log.indexOf("service db"), log.lastIndexOf("service db"));
    }
}
