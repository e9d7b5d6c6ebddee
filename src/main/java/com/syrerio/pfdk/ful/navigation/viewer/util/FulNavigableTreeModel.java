package com.syrerio.pfdk.ful.navigation.viewer.util;

import com.syrerio.pf.common.external.PfCheck;
import com.syrerio.pf.ns.external.INsViewObject;

import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

class FulNavigableTreeModel extends DefaultTreeModel
{
	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme\n5698-TKS\n(C) Copyright Acme Corp. 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n\n";
	
	////    Class Name
	 private static final String CLASSNAME = "FulNavigableTreeModel";

	////    Method Names for Trace Logger
	 private static final String CTOR    = CLASSNAME+"()";
	 private static final String CTOR2   = CLASSNAME+"()";
	 private static final String SET_ROOT    = "setRoot(TreeNode)";
	 private static final String METHOD 	 = "clearTreeModel()";
	 private static final String SET_NODE    = "setNode( DefaultMutableTreeNode node )" ;
	private static final String COPY_TREE = "copyFilterSubTree(DefaultMutableTreeNode parentDestNode, DefaultMutableTreeNode srcNode)";
	private static int copyCount_ = 0;	
	private static final String COPY_NODE = "copyNode( DefaultMutableTreeNode parentDestNode, DefaultMutableTreeNode srcNode)" ;
	 private final static String FIND_VO 		   = "findNodeForViewObject (INsViewObject viewObj )";

     public FulNavigableTreeModel(TreeNode tn)
                                         { this(tn, false);}
		
	public FulNavigableTreeModel(TreeNode tn, boolean asksAllowsChildren)
					{
						// A placeholder root lets the overridden setRoot and clearTreeModel run
						// during construction; it stays the root if tn is not a
						// DefaultMutableTreeNode.
						super(new DefaultMutableTreeNode(), asksAllowsChildren);
						setRoot(tn);
					}

	public void clearTreeModel()
	{
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) super.getRoot();
		if ( null != node )
		{
			node.removeAllChildren();
			node = null;
		}
	}

////***************************************************************************
	////    Method: copyFilterSubTree()
/** Copies srcNode and its subtree below parentDestNode, skipping leaves
 that have no further navigations.
 @param     parentDestNode : parent to copy into, or null to create a new root.
 ---------
 @return    parentDestNode, or the newly created root
 ----------
 Exceptions: none
 *****************************************************************************/

	private DefaultMutableTreeNode copyFilterSubTree(DefaultMutableTreeNode parentDestNode, DefaultMutableTreeNode srcNode)
	{

		if ( null != srcNode )
				
			{
				INsViewObject viewObj = (INsViewObject) srcNode.getUserObject();
				// A leaf is dropped only when its view object reports no more navigations; branch
				// nodes are always kept.
				if ((srcNode.isLeaf() && (viewObj.hasMoreNavigations() == false))) {
					return parentDestNode;
				}

				DefaultMutableTreeNode newParentNode = null;
				if (parentDestNode == null) {
					// Creating root node
					newParentNode = new DefaultMutableTreeNode(viewObj);
					parentDestNode = newParentNode;
				} else {
					newParentNode = copyNode(parentDestNode, srcNode);
				}
				
				// Static, so it counts copied or merged nodes across every model instance.
				copyCount_++;

				if (srcNode.isLeaf() == false)
				{
					for (Enumeration e = srcNode.children(); e.hasMoreElements();)
					{
						DefaultMutableTreeNode child = (DefaultMutableTreeNode) e.nextElement();
						copyFilterSubTree(newParentNode, child);
					}

				}
			}

		return parentDestNode;

	}
////***************************************************************************
	////    Method: copyNode()
/** Duplicates a node in this tree
 @param     parentDestNode : parent of the node to add.
 ---------
 @return    the existing or newly added child node
 ----------
 Exceptions: none
 *****************************************************************************/

	private DefaultMutableTreeNode copyNode(DefaultMutableTreeNode parentDestNode, DefaultMutableTreeNode srcNode)
	{
		DefaultMutableTreeNode newNode = null;

		boolean foundDestNodeSwitch = false;

		if (!parentDestNode.isLeaf())
		{
			INsViewObject viewObj = (INsViewObject) srcNode.getUserObject();
			// Look for an existing child holding the same view object
			for (Enumeration e = parentDestNode.children(); e.hasMoreElements();)
			{
				DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.nextElement();
				INsViewObject ovo = (INsViewObject) n.getUserObject();

				// The first equal child wins, so equal view objects never get a second child under
				// the same parent.
				if (viewObj.equals(ovo))
				{
					newNode = n;
					foundDestNodeSwitch = true;
					break;
				}
			}
		}

		if (parentDestNode.isLeaf() || !foundDestNodeSwitch)
		{
			// If the parent is a leaf, or no destination node had 
			// been found, then create a new one.

			newNode = new DefaultMutableTreeNode(srcNode.getUserObject());
			parentDestNode.add(newNode);
		}

		return newNode;
	}

	////***************************************************************************
	//// Breadth-first search of the parent's subtree for the node
	//// holding the given view object.
//
	public DefaultMutableTreeNode findNodeForViewObject(DefaultMutableTreeNode parent, INsViewObject viewObject){
		DefaultMutableTreeNode childNode = null;
		INsViewObject viewObj = (INsViewObject) parent.getUserObject();
		if (viewObj != null && viewObj.equals(viewObject)){
			childNode = parent;
		}
		else if (!parent.isLeaf()){
			// The enumeration starts with parent itself, and every node needs a non-null user
			// object. The shallowest match is returned, or null if none is found.
			for  (Enumeration e = parent.breadthFirstEnumeration(); e.hasMoreElements(); ) {
				DefaultMutableTreeNode n = (DefaultMutableTreeNode)e.nextElement();
				viewObj = (INsViewObject)n.getUserObject();
				if (viewObj.equals(viewObject)) {
					childNode = n;
					break;
				}
			}
		}

		return childNode;
	}

public Object getChildXX(Object parent, int index)
{
	DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode) parent;
	DefaultMutableTreeNode child = (DefaultMutableTreeNode) dmtn.getChildAt(index);
	INsViewObject viewObj = null;
	boolean isFinalNode = false;
	// Only a childless node that allows children is returned; any other child gives null. An index
	// out of range throws from getChildAt.
	if (child != null && child.isLeaf() && child.getAllowsChildren())
	{
		isFinalNode = true;
		viewObj = (INsViewObject) child.getUserObject();
	}

	Object obj = null;

	if (isFinalNode)
	{
		obj = child;
	}

	return obj;
}

	public void setNode(DefaultMutableTreeNode node){
		if ( null != node)
		{
			 
			INsViewObject viewObj = (INsViewObject) node.getUserObject();
			 
			 DefaultMutableTreeNode parentNode = findNodeForViewObject(
																		 (DefaultMutableTreeNode) super.getRoot(), viewObj);
			 
			 // Only the parent of the match can take the copy; a match at the root has no parent,
			 // so nothing is copied.
			 parentNode = (null == parentNode) ? null : (DefaultMutableTreeNode) parentNode.getParent();
			 if (null == parentNode){
			 	
			 	return;
			 }
			
			 int count = parentNode.getChildCount();
			 // copyNode reuses the child whose view object equals the source's, so the copy merges
			 // into the node found above instead of adding a sibling.
			 copyFilterSubTree(parentNode, node);
			int nodes[] = {0};
			nodes[0]=parentNode.getChildCount()-1;
			
			// a new child was inserted, else an existing one took the copy (or none was made)
			if (parentNode.getChildCount() > count)
				nodesWereInserted(parentNode, nodes);
			else
				nodeStructureChanged(parentNode);
		}
	}

	public void setRoot(TreeNode root)
	{
		 PfCheck.notNull(root, "Root of tree is not allowed to be null!");
		if (root instanceof DefaultMutableTreeNode)
		{
			clearTreeModel();

			// Internally the root is a DefaultMutableTreeNode
			super.root = copyFilterSubTree(null, (DefaultMutableTreeNode)root);

			nodeStructureChanged(super.root);
		}
		}
}
