// Stand-in for the pf Java console (com.syrerio.pf.jc), written from our callers; no part of the product.
package com.syrerio.pf.jc.external;

import com.syrerio.pf.common.external.PfTypeSafeList;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkMessageService;
import com.syrerio.pf.ns.external.INsViewObject;
import com.syrerio.pf.sc.external.IScUIActionInfo;
import com.syrerio.pf.sc.external.ScViewerUtils;
import com.syrerio.pfdk.uil.sftable.UilSFTable;

import java.awt.Component;
import java.awt.Window;

import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/** The viewer helpers of the Java console: its tables and trees, menu items and error messages. */
public class JcViewerUtils extends ScViewerUtils {

    public JcViewerUtils() {
    }

    /** A sortable, filterable table whose rows are selected whole. */
    public static JTable createViewerTable() {
        JTable table = new UilSFTable();
        table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        table.setFillsViewportHeight(true);
        return table;
    }

    /** An empty tree showing its root and the handles of the root's children. */
    public static JTree createViewerTree() {
        JTree tree = new JTree((TreeModel) null);
        tree.setShowsRootHandles(true);
        return tree;
    }

    public static void expandAll(JTree tree) {
        for (int row = 0; row < tree.getRowCount(); row++)
            tree.expandRow(row);
    }

    public static void collapseAll(JTree tree) {
        for (int row = tree.getRowCount() - 1; row >= 0; row--)
            tree.collapseRow(row);
    }

    /** The view objects of the selected nodes, or null if none is selected. */
    public static PfTypeSafeList getSelectedViewObjectList(JTree tree) {
        TreePath[] paths = tree.getSelectionPaths();
        if (paths == null)
            return null;
        PfTypeSafeList list = new PfTypeSafeList(INsViewObject.class, paths.length);
        for (int i = 0; i < paths.length; i++) {
            Object node = paths[i].getLastPathComponent();
            if (node instanceof DefaultMutableTreeNode && ((DefaultMutableTreeNode) node).getUserObject() instanceof INsViewObject)
                list.add(((DefaultMutableTreeNode) node).getUserObject());
        }
        return list.isEmpty() ? null : list;
    }

    public static JcMenuItemInfo[] createToggleViewerMenuItems(IFmkContext context, IScUIActionInfo[] actions) {
        JcMenuItemInfo[] items = new JcMenuItemInfo[actions.length];
        for (int i = 0; i < actions.length; i++)
            items[i] = new JcMenuItemInfo(actions[i]);
        return items;
    }

    public static JcToolbarItemInfo[] createToggleViewerToolbarItems(IFmkContext context, IScUIActionInfo[] actions) {
        JcToolbarItemInfo[] items = new JcToolbarItemInfo[actions.length];
        for (int i = 0; i < actions.length; i++)
            items[i] = new JcToolbarItemInfo(actions[i]);
        return items;
    }

    /** Shows the message of the key in the shared console's bundle (over the source's window). */
    public static void indicateError(Object source, String method, String key, Object arg1, Object arg2) {
        indicateError("com.syrerio.pf.sc.external.ScResources", source, method, key, arg1, arg2);
    }

    /** Shows the message of the key in the bundle with the arguments (null ones left out), over the source's window. */
    public static void indicateError(String bundle, Object source, String method, String key, Object arg1, Object arg2) {
        IFmkContext context = JcUserUtils.getBaseContext();
        Window parent = source instanceof Component ? SwingUtilities.getWindowAncestor((Component) source) : null;
        ((IFmkMessageService) context.getService(IFmkMessageService.class)).showMessage(context, key, bundle, parent, true, args(arg1, arg2));
    }
}
