package com.syrerio.pfdk.ful.navigation.viewer.util;

import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.ns.external.INsViewObject;
import com.syrerio.pfdk.ful.navigation.viewmodelmapper.FulTreeViewModel;
import com.syrerio.pfdk.ful.navigation.viewmodelmapper.IFulTreeViewModel;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * FulTreeModelAdapter - the tree model FulViewerTree shows when it is to show only the
 * navigable view objects: a FulNavigableTreeModel copy of the tree view model, which leaves
 * out the leaves that have no further navigations. The copy is made again whenever the
 * tree view model changes.
 */
class FulTreeModelAdapter implements TreeModel, IFulTreeViewModel
{
    private static final String CLASSNAME = "FulTreeModelAdapter";
    private static final String CTOR = CLASSNAME + "(FulTreeViewModel)";
    private static final String COPY = "copyViewModel()";

    private FulTreeViewModel viewModel_ = null;
    private FulNavigableTreeModel navModel_ = null;

    // copies the tree view model again when it changes
    private TreeModelListener vmListener_ = new TreeModelListener()
    {
        public void treeNodesChanged(TreeModelEvent e)     { copyViewModel(); }
        public void treeNodesInserted(TreeModelEvent e)    { copyViewModel(); }
        public void treeNodesRemoved(TreeModelEvent e)     { copyViewModel(); }
        public void treeStructureChanged(TreeModelEvent e) { copyViewModel(); }
    };

    /**
     * @param viewModel the tree view model whose navigable view objects are shown
     */
    FulTreeModelAdapter(FulTreeViewModel viewModel)
    {
        if (FulViewerUtilLogger.TraceLog.isLogging() && PfisLoggable.isLoggable(FulViewerUtilLogger.TraceLog, 16512L))
            FulViewerUtilLogger.TraceLog.entry(16512L, this, CTOR, viewModel);

        viewModel_ = viewModel;
        navModel_ = new FulNavigableTreeModel((TreeNode) viewModel_.getRoot());
        viewModel_.addTreeModelListener(vmListener_);

        if (FulViewerUtilLogger.TraceLog.isLogging() && PfisLoggable.isLoggable(FulViewerUtilLogger.TraceLog, 16640L))
            FulViewerUtilLogger.TraceLog.exit(16640L, this, CTOR);
    }

    private void copyViewModel()
    {
        if (FulViewerUtilLogger.TraceLog.isLogging() && PfisLoggable.isLoggable(FulViewerUtilLogger.TraceLog, 17408L))
            FulViewerUtilLogger.TraceLog.text(17408L, this, COPY, "View model changed: {0}", viewModel_);

        navModel_.setRoot((TreeNode) viewModel_.getRoot());
    }

    /**
     * @return the node of the copy that holds the view object, or null
     */
    public DefaultMutableTreeNode findNodeForViewObject(INsViewObject viewObj)
    {
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) navModel_.getRoot();
        return (root == null) ? null : navModel_.findNodeForViewObject(root, viewObj);
    }

    public Object getRoot()                                { return navModel_.getRoot(); }
    public Object getChild(Object parent, int index)       { return navModel_.getChild(parent, index); }
    public int getChildCount(Object parent)                { return navModel_.getChildCount(parent); }
    public boolean isLeaf(Object node)                     { return navModel_.isLeaf(node); }
    public int getIndexOfChild(Object parent, Object child) { return navModel_.getIndexOfChild(parent, child); }
    public void valueForPathChanged(TreePath path, Object newValue) { navModel_.valueForPathChanged(path, newValue); }
    public void addTreeModelListener(TreeModelListener l)    { navModel_.addTreeModelListener(l); }
    public void removeTreeModelListener(TreeModelListener l) { navModel_.removeTreeModelListener(l); }
}
