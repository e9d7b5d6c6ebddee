package com.syrerio.pfdk.ful.navigation.viewmodelmapper;

import com.syrerio.pf.ns.external.INsViewObject;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A tree model of DefaultMutableTreeNodes whose user objects are view objects.
 */
public interface IFulTreeViewModel {

    /**
     * Returns the first node (breadth first) that holds an equal view object, or null.
     */
    DefaultMutableTreeNode findNodeForViewObject(INsViewObject viewObject);
}
