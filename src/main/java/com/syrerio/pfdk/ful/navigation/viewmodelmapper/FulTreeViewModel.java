package com.syrerio.pfdk.ful.navigation.viewmodelmapper;

import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.ns.external.INsLock;
import com.syrerio.pf.ns.external.INsPresentationObject;
import com.syrerio.pf.ns.external.INsViewModelKey;
import com.syrerio.pf.ns.external.INsViewObject;
import com.syrerio.pf.ns.external.NsAssociation;
import com.syrerio.pf.ns.external.NsAssociationUtil;
import com.syrerio.pf.ns.external.NsEvent;
import com.syrerio.pf.ns.external.NsViewObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * The tree view model: a tree of DefaultMutableTreeNodes whose user objects are view
 * objects, and the list of those view objects (the root's only if it is included).
 * Contains associations hang a child under its parent; the navigation service's events
 * keep the tree and the list up to date, and so the copies made by deepCopy that are in use.
 */
public class FulTreeViewModel extends FulListViewModel implements TreeModel, IFulTreeViewModel {

    private static final String CLASS_NAME = "FulTreeViewModel";
    private static final String FUL_MESSAGE_BUNDLE =
        "com.syrerio.pfdk.ful.nls.FulMessageResources"; //$NON-NLS-1$

    // the tree; its events come from this model
    private DefaultTreeModel tree_ = null;
    private boolean includeRootInList_ = false;
    // the node last made for each view object, where addAssoc hangs its children
    private Map lastNode_ = new HashMap();
    // the copies made by deepCopy, which follow this model's updates while they are in use
    private Set copies_ = Collections.newSetFromMap(new WeakHashMap());

    /**
     * A tree of the root object alone (from the mapper).
     */
    public FulTreeViewModel(INsViewModelKey key, INsLock lock, INsPresentationObject root, boolean includeRootInList) {
        this(key, lock, new DefaultMutableTreeNode(new NsViewObject(root)), includeRootInList);
    }

    /**
     * A tree of the root node and the nodes below it; the list holds the root's view
     * object (if it is included) and no other.
     */
    public FulTreeViewModel(INsViewModelKey key, INsLock lock, DefaultMutableTreeNode root, boolean includeRootInList) {
        super(key, lock);
        // The events name this model as their source, not the inner tree, so listeners added
        // through addTreeModelListener see the TreeModel they registered with.
        tree_ = new DefaultTreeModel(root) {
            protected void fireTreeNodesChanged(Object source, Object[] path, int[] indices, Object[] children) {
                super.fireTreeNodesChanged(FulTreeViewModel.this, path, indices, children);
            }
            protected void fireTreeNodesInserted(Object source, Object[] path, int[] indices, Object[] children) {
                super.fireTreeNodesInserted(FulTreeViewModel.this, path, indices, children);
            }
            protected void fireTreeNodesRemoved(Object source, Object[] path, int[] indices, Object[] children) {
                super.fireTreeNodesRemoved(FulTreeViewModel.this, path, indices, children);
            }
            protected void fireTreeStructureChanged(Object source, Object[] path, int[] indices, Object[] children) {
                super.fireTreeStructureChanged(FulTreeViewModel.this, path, indices, children);
            }
        };
        includeRootInList_ = includeRootInList;
        // The root is the first place addAssoc can hang children; a lookup finds it only if a view
        // object built later for the same object equals this one.
        lastNode_.put(root.getUserObject(), root);
        // A root with no user object is never put in the list.
        if (includeRootInList && root.getUserObject() != null) {
            add((INsViewObject)root.getUserObject());
        }
    }

    public boolean getIncludeRootInList() {
        return includeRootInList_;
    }

    /**
     * Hangs the child of the association (Contains: direction 2, endPt1 is the parent;
     * 3, endPt2 is the parent) under the node last made for its parent.
     */
    private static final String addAssoc = "addAssoc(NsAssociation assoc)"; //$NON-NLS-1$
    public void addAssoc(NsAssociation assoc) {
        boolean tracing = FulVMMRAS.TraceLogger.isLogging();
        if(tracing && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger,8320L)) {
            FulVMMRAS.TraceLogger.entry(8320L, CLASS_NAME, addAssoc, assoc);
        }

        // Direction 3 makes endPt2 the parent; every other direction takes endPt1 as the parent.
        boolean parentIsEndPt2 = assoc.getDirection() == 3;
        INsPresentationObject parent = (INsPresentationObject)(parentIsEndPt2 ? assoc.getEndPt2() : assoc.getEndPt1());
        INsPresentationObject child = (INsPresentationObject)(parentIsEndPt2 ? assoc.getEndPt1() : assoc.getEndPt2());
        DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode)lastNode_.get(new NsViewObject(parent));
        // If the parent has no node yet, the association is dropped, so associations must arrive
        // parents first.
        if (parentNode != null) {
            // one view object for all the nodes of an object, the one in the list
            INsViewObject vo = new NsViewObject(child);
            // Reusing the list's instance gives every node of one object the same view object.
            int index = indexOf(vo);
            if (index < 0) {
                add(vo);
            } else {
                vo = (INsViewObject)getElementAt(index);
            }
            DefaultMutableTreeNode node = new DefaultMutableTreeNode(vo);
            parentNode.add(node);
            // Overwrites any earlier node, so an object under two parents gets its later children
            // only under its newest node.
            lastNode_.put(vo, node);
        }

        if(tracing && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger,8448L)) {
            FulVMMRAS.TraceLogger.exit(8448L, CLASS_NAME, addAssoc, parentNode);
        }
    }

    /**
     * Returns an independent copy of this view model: its own nodes and view objects.
     */
    public Object deepCopy() {
        Map copies = new HashMap();
        Object rootVO = ((DefaultMutableTreeNode)getRoot()).getUserObject();
        return copyOnto(new DefaultMutableTreeNode(copyOf(rootVO, copies)), copies);
    }

    /**
     * Returns an independent copy of this view model whose root is the given node: the
     * copies of this root's children are appended to it.
     */
    public Object deepCopy(DefaultMutableTreeNode node) {
        Map copies = new HashMap();
        // Parts of the list equal to this root become the given node's own object instead of a new
        // copy.
        copies.put(((DefaultMutableTreeNode)getRoot()).getUserObject(), node.getUserObject());
        return copyOnto(node, copies);
    }

    private static final String deepCopy = "deepCopy(DefaultMutableTreeNode node)"; //$NON-NLS-1$
    private FulTreeViewModel copyOnto(DefaultMutableTreeNode node, Map copies) {
        boolean tracing = FulVMMRAS.TraceLogger.isLogging();
        if(tracing && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger,16528L)) {
            FulVMMRAS.TraceLogger.entry(16528L, CLASS_NAME, deepCopy, node);
        }

        DefaultMutableTreeNode root = (DefaultMutableTreeNode)getRoot();
        for (int i = 0; i < root.getChildCount(); i++) {
            // Set only when there are children to add, since add throws IllegalStateException on a
            // node that disallows children.
            node.setAllowsChildren(true);
            node.add(copyNode((DefaultMutableTreeNode)root.getChildAt(i), copies));
        }
        // The new model's lastNode_ knows only this node, and if the root is included its object
        // is already in the list; the check below keeps it from being added twice.
        FulTreeViewModel copy = new FulTreeViewModel(getViewModelKey(), getLock(), node, includeRootInList_);
        for (int i = 0; i < getSize(); i++) {
            INsViewObject vo = (INsViewObject)copyOf(getElementAt(i), copies);
            if (copy.indexOf(vo) < 0) {
                copy.add(vo);
            }
        }
        // The set is weak: a copy follows updates only while something else still references it.
        copies_.add(copy);

        if(tracing && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger,16656L)) {
            FulVMMRAS.TraceLogger.exit(16656L, CLASS_NAME, deepCopy, copy);
        }
        return copy;
    }

    // The copy of a view object, one for all its nodes.
    private static Object copyOf(Object vo, Map copies) {
        // Keyed by the original, so each object is copied once and all its copied nodes share that
        // copy. A null object stays null.
        Object copy = copies.get(vo);
        if (copy == null && vo != null) {
            copy = new NsViewObject(((INsViewObject)vo).getPresentationObject());
            ((INsViewObject)copy).setMoreNavigations(Boolean.valueOf(((INsViewObject)vo).hasMoreNavigations()));
            copies.put(vo, copy);
        }
        return copy;
    }

    // A copy of the node and the nodes below it; with copies, of their view objects too.
    private static DefaultMutableTreeNode copyNode(DefaultMutableTreeNode node, Map copies) {
        // With no map, the new nodes share the original user objects; place uses this to hang the
        // same object under one more parent.
        DefaultMutableTreeNode copy = new DefaultMutableTreeNode(
            copies == null ? node.getUserObject() : copyOf(node.getUserObject(), copies));
        for (int i = 0; i < node.getChildCount(); i++) {
            copy.add(copyNode((DefaultMutableTreeNode)node.getChildAt(i), copies));
        }
        return copy;
    }

    /**
     * Returns the first node (breadth first) that holds an equal view object, or null.
     */
    public DefaultMutableTreeNode findNodeForViewObject(INsViewObject vo) {
        List nodes = findNodes(vo);
        return nodes.isEmpty() ? null : (DefaultMutableTreeNode)nodes.get(0);
    }

    // All the nodes that hold an equal view object, breadth first.
    private List findNodes(Object vo) {
        List nodes = new ArrayList();
        for (Enumeration e = ((DefaultMutableTreeNode)getRoot()).breadthFirstEnumeration(); e.hasMoreElements();) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode)e.nextElement();
            // vo must not be null; nodes with no user object never match.
            if (vo.equals(node.getUserObject())) {
                nodes.add(node);
            }
        }
        return nodes;
    }

    /**
     * Applies the navigation service's events to the list and the tree: an added object
     * hangs under the nodes of its parents (under the root if it has none), a removed
     * object's nodes go (their children of this model that are nowhere else hang under the root), a
     * changed object's nodes get its new view object and move if its parents changed.
     */
    private static final String update = "update(IFmkContext context, List events)"; //$NON-NLS-1$
    public void update(IFmkContext context, List events) {
        boolean tracing = FulVMMRAS.TraceLogger.isLogging();
        if(tracing && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger,16528L)) {
            FulVMMRAS.TraceLogger.entry(16528L, CLASS_NAME, update, events);
        }

        DefaultMutableTreeNode root = (DefaultMutableTreeNode)getRoot();
        for (Iterator i = events.iterator(); i.hasNext();) {
            NsEvent event = (NsEvent)i.next();
            INsViewObject vo = updateList(event);
            List nodes = findNodes(vo);
            // The root is never removed or moved by an event.
            nodes.remove(root);
            if (event.getType() == OBJECT_REMOVED) {
                for (Iterator n = nodes.iterator(); n.hasNext();) {
                    DefaultMutableTreeNode node = (DefaultMutableTreeNode)n.next();
                    // The node is taken out through tree_ so listeners hear of it; its children
                    // are then detached without events, as they are already outside the tree.
                    tree_.removeNodeFromParent(node);
                    while (node.getChildCount() > 0) {
                        DefaultMutableTreeNode child = (DefaultMutableTreeNode)node.getChildAt(0);
                        node.remove(0);
                        // (not the nodes hung on by others, such as the expandable tree's sub trees)
                        if (findNodes(child.getUserObject()).isEmpty() && indexOf((INsViewObject)child.getUserObject()) >= 0) {
                            insert(child, root);
                        }
                    }
                }
                // A removed object is never placed again.
                continue;
            }
            if (event.getType() == OBJECT_CHANGED) {
                // Searched again, so that the root's node is included this time and every equal
                // node gets the new instance.
                for (Iterator n = findNodes(vo).iterator(); n.hasNext();) {
                    DefaultMutableTreeNode node = (DefaultMutableTreeNode)n.next();
                    node.setUserObject(vo);
                    tree_.nodeChanged(node);
                }
            }
            if (!vo.equals(root.getUserObject())) {
                place(vo, event, nodes);
            }
        }
        // Copies apply the same events after this model, and each copy passes them on to its own
        // copies.
        for (Iterator i = copies_.iterator(); i.hasNext();) {
            ((FulTreeViewModel)i.next()).update(context, events);
        }

        if(tracing && PfisLoggable.isLoggable(FulVMMRAS.TraceLogger,16656L)) {
            FulVMMRAS.TraceLogger.exit(16656L, CLASS_NAME, update);
        }
    }

    // Hangs the object's nodes under the nodes of its parents, or under the root.
    private void place(INsViewObject vo, NsEvent event, List nodes) {
        List parents = new ArrayList();
        // With no Contains association, the object goes under the root.
        Set assocs = NsAssociationUtil.getAssociations(event.getAssociations(), "Contains");
        for (Iterator a = assocs.iterator(); a.hasNext();) {
            NsAssociation assoc = (NsAssociation)a.next();
            parents.addAll(findNodes(new NsViewObject((INsPresentationObject)(assoc.getDirection() == 3 ? assoc.getEndPt2() : assoc.getEndPt1()))));
        }
        if (assocs.isEmpty()) {
            parents.add(getRoot());
        }
        DefaultMutableTreeNode moving = null;
        for (Iterator n = nodes.iterator(); n.hasNext();) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode)n.next();
            // Nodes under a parent the object no longer has are taken out; the last one taken out
            // is reused below so that its subtree is kept.
            if (!parents.contains(node.getParent())) {
                tree_.removeNodeFromParent(node);
                moving = node;
            }
        }
        for (Iterator p = parents.iterator(); p.hasNext();) {
            DefaultMutableTreeNode parent = (DefaultMutableTreeNode)p.next();
            boolean there = false;
            for (int i = 0; i < parent.getChildCount(); i++) {
                // A parent that already holds the object is skipped.
                there |= vo.equals(((DefaultMutableTreeNode)parent.getChildAt(i)).getUserObject());
            }
            if (there) {
                continue;
            }
            // The object would become its own ancestor, which would make the tree endless.
            if (Arrays.asList(parent.getUserObjectPath()).contains(vo)) {
                // the object would be its own ancestor: that branch is left out
                FulVMMRAS.MessageLogger.msg(1L, CLASS_NAME, update, "FWP1800", FUL_MESSAGE_BUNDLE, vo);
                continue;
            }
            // The moved node serves only the first parent that needs it; every later parent gets a
            // copy of the first node that shares its view objects, or a new leaf if the object had
            // no node.
            if (moving != null && moving.getParent() == null) {
                insert(moving, parent);
            } else {
                insert(nodes.isEmpty() ? new DefaultMutableTreeNode(vo) : copyNode((DefaultMutableTreeNode)nodes.get(0), null), parent);
            }
        }
    }

    private void insert(DefaultMutableTreeNode node, DefaultMutableTreeNode parent) {
        // insertNodeInto throws on a parent that disallows children, so a leaf parent is opened
        // first.
        parent.setAllowsChildren(true);
        // Always appended as the last child.
        tree_.insertNodeInto(node, parent, parent.getChildCount());
    }

    // TreeModel, and the DefaultTreeModel notifiers, through the tree
    public Object getRoot() {
        return tree_.getRoot();
    }

    public Object getChild(Object parent, int index) {
        return tree_.getChild(parent, index);
    }

    public int getChildCount(Object parent) {
        return tree_.getChildCount(parent);
    }

    public int getIndexOfChild(Object parent, Object child) {
        return tree_.getIndexOfChild(parent, child);
    }

    public boolean isLeaf(Object node) {
        return tree_.isLeaf(node);
    }

    public void valueForPathChanged(TreePath path, Object newValue) {
        tree_.valueForPathChanged(path, newValue);
    }

    public void addTreeModelListener(TreeModelListener l) {
        tree_.addTreeModelListener(l);
    }

    public void removeTreeModelListener(TreeModelListener l) {
        tree_.removeTreeModelListener(l);
    }

    public void nodeChanged(TreeNode node) {
        tree_.nodeChanged(node);
    }

    public void nodesChanged(TreeNode node, int[] childIndices) {
        tree_.nodesChanged(node, childIndices);
    }

    public void nodesWereInserted(TreeNode node, int[] childIndices) {
        tree_.nodesWereInserted(node, childIndices);
    }

    public void nodeStructureChanged(TreeNode node) {
        tree_.nodeStructureChanged(node);
    }
}
