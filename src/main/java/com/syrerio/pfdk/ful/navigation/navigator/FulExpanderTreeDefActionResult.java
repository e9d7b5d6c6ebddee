package com.syrerio.pfdk.ful.navigation.navigator;

import com.syrerio.pf.common.external.PfCheck;
import com.syrerio.pf.ns.external.INsResource;
import com.syrerio.pf.ns.external.INsViewObject;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Result of a default action executed in the expander tree: the tree node
 * the navigation started from, holding the navigation results below it,
 * and the relationship that was navigated.
 */

public class FulExpanderTreeDefActionResult {

  private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n5698-TKS\n(C) " +
                                           "Copyright Example Corp. 2000. All rights reserved.\n\n" +
                                           "US Government Users Restricted Rights - Use, duplication, or\n" +
                                           "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

  private static final String CLASSNAME   = "FulExpanderTreeDefActionResult";
  private static final String CTOR        = "FulExpanderTreeDefActionResult(DefaultMutableTreeNode , String)";
  private static final String EQUALS      = "equals( Object obj )";

  //
  // Member Variables
  // ----------------

  private DefaultMutableTreeNode              treeNode_    = null;
  private String                              relation_    = null;

  //
  // Constructor
  // -----------

  /**
   * Instantiates an instance of the FulExpanderTreeDefActionResult class
   * for use as the result of the default action execution.
   * 
   * @param treeNode the logical origin of this navigation, which 
   * includes a representation of the navigation results.
   * @param relationship the relationship used to do the navigation
   */
 FulExpanderTreeDefActionResult(DefaultMutableTreeNode treeNode, String  relationship) {
		// Both arguments are checked for null, so getRoot() and getRelationship() never return
		// null. equals() depends on that.
		super(); 
    //check if the treeNode is null or not 
    PfCheck.notNull(treeNode);
    PfCheck.notNull(relationship);
    
    treeNode_ = treeNode;
    relation_ = relationship;
  }

  //
  //  Public Methods
  // ----------------

  /**
   * Return true if the two objects are both instances of this class
   * and all of the attributes are equal.
   */
  public boolean equals(Object obj) {
		// DefaultMutableTreeNode keeps Object.equals. Two results are therefore equal only when
		// they share the same node instance and have equal relationship strings. Equal-looking
		// trees built separately do not match.
		boolean returnVal = false;
		if (obj instanceof FulExpanderTreeDefActionResult )  {
			FulExpanderTreeDefActionResult result = (FulExpanderTreeDefActionResult)obj;
			if (result != null)  {
				if (getRoot().equals(result.getRoot())) {
					if (getRelationship().equals( result.getRelationship() ) ) {
						returnVal = true;
					}
				}
			}
		}
		return returnVal;
	}

    /**
     * Returns the view objects of the root and all nodes below it.
     */
    public Set getAllViewObjects() {
        // Walks the root and every node below it breadth first. The set keeps a view object once
        // even if several nodes hold it. A node with a null user object adds null. A user object
        // that is not an INsViewObject throws ClassCastException.
        Set result = new HashSet();
        Enumeration listNodes = treeNode_.breadthFirstEnumeration();
        while (listNodes.hasMoreElements() ){
            DefaultMutableTreeNode node = (DefaultMutableTreeNode)listNodes.nextElement();
            INsViewObject             vo  = (INsViewObject)node.getUserObject();
            result.add(vo);
        }
        return result;
    }

  /**
   * return the relationship from the specified source ViewObject 
   * to the target view objects discovered in this navigation.
   */
	public String getRelationship()        { return this.relation_; }

  public INsResource getResource()   {        return getViewObject().getResource();       }
  public DefaultMutableTreeNode getRoot() {        return this.treeNode_;                            }
  /**
   * Assumes the root's user object is an INsViewObject. getResource() throws NullPointerException
   * if that object is null.
   */
  public INsViewObject getViewObject() {        return (INsViewObject)this.treeNode_.getUserObject();  }

  /**
   * Simple string returner designed for error messages and tracing.
   */
  public String toString() {	
    StringBuffer strBuf = new StringBuffer(300);
    strBuf.append("FulExpanderTreeDefActionResult");  strBuf.append("\n");
    strBuf.append("Expander Tree Default Action Result: "); strBuf.append("\n");
    strBuf.append("Staring point node: ");    strBuf.append(this.treeNode_);           strBuf.append("\n");
    strBuf.append("Relationship: ");   strBuf.append(relation_ );    strBuf.append("\n");
    return strBuf.toString();
	}
}
