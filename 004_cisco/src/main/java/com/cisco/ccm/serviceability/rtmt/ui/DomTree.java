/*
 * Loads an XML document from a URL into a Swing tree whose nodes come from a pluggable
 * DomNodeListener. setDocument opens the connection, parses the stream into a DOM and hands it to
 * the inner model. The model asks the listener to validate the document and pick its top-level
 * nodes, then walks element nodes recursively, optionally sorting siblings by their Name
 * attribute. The listener must be set before a document is loaded, because the model calls it
 * without a null check.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;

import javax.swing.Action;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreeSelectionModel;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public abstract class DomTree extends JTree {
	DomTreeModel _treeModel = new DomTreeModel();
	DomNodeListener _listener;
	
	public DomTree() {
		super();
		
		// The tree always shows the shared inner model, and its empty root is hidden so the
		// listener's top-level nodes appear as the first rows.
		setModel(_treeModel);
		setRootVisible(false);
		getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		putClientProperty("JTree.lineStyle", "Angled");
		setRowHeight(18);
		setFont(Env.FONT_PLAIN);
	}
	
	public void setDomNodeListener(DomNodeListener l) {
		_listener = l;
	}
	
	public Action[] getActions() {
        return new Action[0];
    }
    
	/**
	 * Any failure, from connecting through building the tree, is caught and only printed, so
	 * callers get no signal. The tree keeps its previous content when parsing fails.
	 */
	public void setDocument(URL url, boolean sort) {
		try {
			DOMParser parser = new DOMParser();
			// External general and parameter entities and external DTD loading are turned off, so
			// the parser reads only the fetched stream.
			parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
								
			InputStream is=null;
	    	URLConnection connection = null;
	    	if(UrlFactory._bIsSecureEnabled){
	    		String strUrl = url.toString();
	    		connection = HttpsConnectionHandler.getInstance().getHttpsURLConnection(strUrl);
	    	}
	    	else{	    		
	    		connection = url.openConnection();	    		
	    	}
			// The authentication header has to be set before the stream is obtained, since a
			// URLConnection's request properties can't change once it has connected.
			UrlFactory.setAuthenticationHeader(connection);			
			is = UrlFactory.handleCookie4URLConnection(connection);
    		InputSource inputSource = new InputSource(is);
			parser.parse(inputSource);
			
			Document doc = parser.getDocument();
			if (doc == null)
				throw new Exception("Unable to get DOM Tree for:" + url + "\n");
	
			_treeModel.setDocument(doc, sort);
			expandRow(0);
		}
		catch (Exception e) {
			System.out.println("DomTree.setDocument(): caught java.lang.Exception, e=" + e);
		}
	}
	
	public void refreshNode(DefaultMutableTreeNode node) {
		_treeModel.refreshNode(node);
	}
	
	class SortedNodeList extends SortableVector {
		/**
		 * Orders nodes by their Name attribute, ignoring case, so "alpha" is less than "Beta". A
		 * node with no attributes or no Name attribute is never less than another.
		 */
		protected boolean isLess(Object o1, Object o2) {
			NamedNodeMap n1_map = ((Node)o1).getAttributes();
			NamedNodeMap n2_map = ((Node)o2).getAttributes();
			
			if (n1_map == null || n2_map == null)
				return false;
			
			Node n1_attr = n1_map.getNamedItem("Name");
			Node n2_attr = n2_map.getNamedItem("Name");
	
			if (n1_attr == null || n2_attr == null)
				return false;
			
			String n1_name = n1_attr.getNodeValue();
			String n2_name = n2_attr.getNodeValue();
			String n1_nameCmp = n1_name.toLowerCase();
			String n2_nameCmp = n2_name.toLowerCase();
			
			return n1_nameCmp.compareTo(n2_nameCmp) < 0;
		}
	}
	
	class DomTreeModel extends DefaultTreeModel {
		Document _document;
		boolean _isSorted;
		
		public DomTreeModel() {
			super(new DefaultMutableTreeNode());
		}
					
		/**
		 * Appends tree nodes for the document's top-level element nodes after the root's current
		 * children, then fires a single structure change from the root.
		 */
		public synchronized void setDocument(Document document, boolean sort) {
			_document = document;
			_isSorted = sort;

			// A rejected document still replaces _document and _isSorted, but no nodes are added
			// and no event fires.
			if (!_listener.validateContent(document)) // this is a validation hook
				return;
			
			NodeList object_nodes = _listener.getObjectNodeList(document);
			int numNodes = (object_nodes != null) ? object_nodes.getLength() : 0;
	
			for (int i = 0; i < numNodes; i++) {
				Node node = object_nodes.item(i);
				switch (node.getNodeType()) {
				case Node.ELEMENT_NODE:
					insertElementNode(node, (MutableTreeNode) getRoot());
					break;
	
				default:
					// ignore this node type
					break;
				}
			}
			fireTreeStructureChanged(this, new Object[] {getRoot()}, new int[0], new Object[0]);
		}
	
		/**
		 * Adds the listener's tree node for this element and recurses into its element children.
		 * When the listener returns null, the children attach to the given parent instead, so that
		 * DOM level is skipped in the tree.
		 */
		private MutableTreeNode insertElementNode(Node node, MutableTreeNode parentNode) {
			if (_listener == null) return null;
			
			MutableTreeNode newNode = _listener.domNode2TreeNode(node);
						
			// there is possibility that domNode2TreeNode return null
			if (newNode != null) {
				insertNodeInto(newNode, parentNode, parentNode.getChildCount());
				parentNode = newNode;
			}
			
			NodeList child_nodes = node.getChildNodes();
			if (child_nodes != null) {
				SortedNodeList list = new SortedNodeList();
				for (int i = 0; i < child_nodes.getLength(); i++)
					list.addElement(child_nodes.item(i));
				if (_isSorted) list.sort();

				for (Enumeration i = list.elements(); i.hasMoreElements(); ) {
					Node child = (Node) i.nextElement();
					switch (child.getNodeType()) {
					case Node.ELEMENT_NODE:
						insertElementNode(child, parentNode);
						break;
					default:
						// ignore other nodes
					}
				}
			}
			
			return newNode;
		}
	
		/**
		 * Notifies listeners that a node and its subtree changed, for example after children were
		 * edited directly on it. A node without a parent, such as the root, produces no event.
		 */
		public void refreshNode(DefaultMutableTreeNode node) {
			DefaultMutableTreeNode parent = (DefaultMutableTreeNode) node.getParent();
			if (parent != null) {
				TreeNode[] path = parent.getPath();
				int[] child = { parent.getIndex(node) };
				Object[] children = new Object[] { node };
				fireTreeNodesChanged(node, path, child, children);
				fireTreeStructureChanged(node, path, child, children);
			}
		}
	}
}
