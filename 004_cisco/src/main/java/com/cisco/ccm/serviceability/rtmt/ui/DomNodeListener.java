package com.cisco.ccm.serviceability.rtmt.ui;

import java.util.EventListener;

import javax.swing.tree.MutableTreeNode;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * DomNodeListener interface. This interface can be implemented by any object
 * which needs to validate or get details of the DOM node. DOM is used by many
 * panes viz., Alert, SessionTrace etc. So each component first validates and
 * gets the details of the corresponding DOM node which in turn is converted to
 * a treenode and then added to JTree.
 * 
 */
public interface DomNodeListener extends EventListener {

	/**
	 * Validate that content represented by the node is of interest to
	 * DomNodeListener.
	 * 
	 * @param node
	 *            DOM node
	 */
	boolean validateContent(Document node);

	/**
	 * Gets the DOM node list corresponding to the object represented by this
	 * node. There can be more than one DOM node representing same object.
	 * 
	 * @param node
	 *            DOM document object.
	 */
	NodeList getObjectNodeList(Document node);

	/**
	 * Converts DOM node to tree node.
	 * 
	 * @param node
	 *            DOM document object.
	 */
	MutableTreeNode domNode2TreeNode(Node node);
}
