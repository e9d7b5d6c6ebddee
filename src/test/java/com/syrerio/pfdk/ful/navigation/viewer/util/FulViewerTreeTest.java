package com.syrerio.pfdk.ful.navigation.viewer.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.syrerio.pf.common.external.PfTypeSafeList;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.ns.external.INsViewObject;
import com.syrerio.pfdk.ful.navigation.NavigatorFixture;
import com.syrerio.pfdk.ful.navigation.navigator.FulNavigationResult;
import com.syrerio.pfdk.ful.navigation.viewmodelmapper.FulTreeViewModel;

import java.awt.Component;
import java.awt.Point;
import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The rules of the viewer tree: only the navigable objects when asked, and its selected objects. */
public class FulViewerTreeTest {
    private NavigatorFixture fx_;
    private final IFulViewerComponentUser user_ = new IFulViewerComponentUser() {
        public void notifyActivation(Object o) {
        }

        public void notifySelection(Object o) {
        }

        public void notifyShowPopupMenu(PfTypeSafeList list, Component c, Point p) {
        }
    };

    @Before
    public void setUp() throws Exception {
        fx_ = new NavigatorFixture();
    }

    @After
    public void tearDown() throws Exception {
        fx_.close();
    }

    private static String tree(Object node) {
        TreeNode n = (TreeNode) node;
        StringBuilder s = new StringBuilder(String.valueOf(((DefaultMutableTreeNode) n).getUserObject()));
        for (int i = 0; i < n.getChildCount(); i++)
            s.append(i == 0 ? "(" : ",").append(tree(n.getChildAt(i))).append(i == n.getChildCount() - 1 ? ")" : "");
        return s.toString();
    }

    private static DefaultMutableTreeNode node(Object root, String name) {
        for (Enumeration e = ((DefaultMutableTreeNode) root).breadthFirstEnumeration(); e.hasMoreElements();) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
            if (String.valueOf(node.getUserObject()).equals(name))
                return node;
        }
        return null;
    }

    @Test
    public void showsOnlyTheNavigableObjectsWhenAskedAndFollowsTheViewModel() throws Exception {
        FulTreeViewModel vm = (FulTreeViewModel) fx_.ns.requestViewModel(fx_.context, fx_.ns.getResource("lon"), "Contains", null,
                new McrID("com.syrerio.pfdk.ful.impl", "1.1.0", "FulTreeViewModelType"));
        INsViewObject www = (INsViewObject) node(vm.getRoot(), "www").getUserObject();
        www.setMoreNavigations(Boolean.TRUE);
        FulNavigationResult result = new FulNavigationResult(vm, www);
        FulViewerTree all = new FulViewerTree(fx_.context, result, user_);
        FulViewerTree navigable = new FulViewerTree(fx_.context, result, user_, true);
        assertEquals("London(alpha(www,db),beta)", tree(all.getTree().getModel().getRoot()));
        assertEquals("London(alpha(www))", tree(navigable.getTree().getModel().getRoot()));
        assertEquals("www", String.valueOf(navigable.findNodeForViewObject(www).getUserObject()));
        assertNull(navigable.findNodeForViewObject((INsViewObject) node(vm.getRoot(), "db").getUserObject()));

        fx_.write("resource alpha Host name=alpha", "resource beta Host name=beta", "beta Contains ftp", "resource ftp Service name=ftp");
        assertEquals("London(alpha(www,db),beta(ftp))", tree(all.getTree().getModel().getRoot()));
        assertEquals("London(alpha(www),beta)", tree(navigable.getTree().getModel().getRoot()));

        assertNull(navigable.getSelectedViewObjectList());
        Object root = navigable.getTree().getModel().getRoot();
        navigable.getTree().setSelectionPaths(new TreePath[] {new TreePath(node(root, "www").getPath()), new TreePath(node(root, "beta").getPath())});
        assertEquals("[www, beta]", navigable.getSelectedViewObjectList().toString());
    }
}
