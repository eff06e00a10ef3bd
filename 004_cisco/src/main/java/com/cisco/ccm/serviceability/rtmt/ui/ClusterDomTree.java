/*
 * Builds a tree of cluster services from the XML reply of the services query URL.
 * ClusterDomNodeListener accepts only a QueryServiceReply with ReturnCode 0. It turns Cluster
 * elements into ClusterObject nodes and Service elements into HostObject nodes, merging repeated
 * service names into one host. Each new host node gets a placeholder child, and expanding it makes
 * the HostObject load its perf objects. The selection listener limits multi-selection to counters
 * of one perf object and passes the current counter to the three actions; getActions must run
 * before any selection event, because the listener uses those fields without null checks.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/*
 * DomTree extension specially written for Cluster Nodes.
 */

public class ClusterDomTree extends DomTree
{
	/**
	 * Holds one HostObject per distinct service name; filled by domNode2TreeNode and emptied by
	 * refreshCluster.
	 */
	private Vector _hosts;
	/**
	 * Set from the Name attribute of the most recent Cluster element converted.
	 */
	private String _clusterId;


	/**
	 * Replaced by each getActions call; the selection listener updates whichever instances were
	 * created last.
	 */
	protected PerfCounterInstanceAction perfCounterInstanceAction = null;

	protected PerfCounterPropertyAction perfCounterPropertyAction = null;

	protected AddPerfCounterAction addPerfCounterAction = null;

	public ClusterDomTree()
	{
		_hosts = new Vector();
		setDomNodeListener(new ClusterDomNodeListener());
		setDocument(UrlFactory.queryServicesURL(), true);

		addTreeExpansionListener(new ClusterTreeExpansionListener());
		addTreeSelectionListener(new PerfNodeTreeSelectionListener());
	}

	Vector getHosts() { return _hosts; }
	String getClusterId() { return _clusterId; }

	/**
	 * Clearing _hosts before reloading matters: otherwise domNode2TreeNode would match service
	 * names against old HostObjects, attach hosts to them and return null, so those services would
	 * get no node in the rebuilt tree.
	 */
	public void refreshCluster()
	{
        // remove all the hosts
        _hosts.clear();

        // get the root node to be used to get rid of the old tree 
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) _treeModel.getRoot();
        // remove all the children
        root.removeAllChildren();
		// get the perf nodes and update the view 
		setDocument(UrlFactory.queryServicesURL(), true);

		// update this tree view
		revalidate();
	}

	/*
	 * check if specified node is already in the host list
	 */
	boolean isHostInCluster(String nodeName)
	{
		// Linear scan over _hosts comparing each HostObject's _name, the same field
		// domNode2TreeNode matches service names against.
		Enumeration e = _hosts.elements();
		while (e.hasMoreElements()) {
			if (((HostObject) e.nextElement())._name.equals(nodeName))
				return true;
		}
		return false;
	}


	public Action[] getActions()
	{
		// Creates new action objects on every call, each starting disabled until a counter is
		// selected.
		perfCounterInstanceAction = new PerfCounterInstanceAction("perfcounter_instances");

		perfCounterPropertyAction = new PerfCounterPropertyAction("perfcounter_description");

		addPerfCounterAction = new AddPerfCounterAction("add_perfcounter");

		return new Action[]
		{ perfCounterInstanceAction, perfCounterPropertyAction, addPerfCounterAction };
	}

	protected class PerfNodeTreeSelectionListener implements TreeSelectionListener
	{
		/**
		 * Perf object name that the current multi-selection is tied to; null means the next
		 * counter added sets it.
		 */
		String _previousNode = null;
		public void valueChanged(TreeSelectionEvent e)
		{
			TreePath[] paths = e.getPaths();

			PerfmonCounter mCounter = null;
			// A selection of exactly one path starts a new group, so the anchor is reset and the
			// first counter added claims it.
			if ((getSelectionPaths() != null) && 
				(getSelectionPaths().length == 1))
			{
				_previousNode = null;
			}

			for ( int i = 0; i < paths.length; i++)
			{
				if (e.isAddedPath(paths[i]))
				{
					DefaultMutableTreeNode node = (DefaultMutableTreeNode)paths[i].getLastPathComponent();
					// The cast also holds for placeholder nodes because DummyNode extends
					// MonitorObject.
					MonitorObject userObj = (MonitorObject)node.getUserObject();
					if (userObj instanceof PerfmonCounter) {
						// Allow for multiple selection
						getSelectionModel().setSelectionMode(
							TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
						String objName = ((PerfmonCounter) userObj)._object;
						// Example: after a counter of object A is accepted, _previousNode is A. A
						// second counter of object A passes and updates the actions. A counter of
						// object B fails the test and is deselected at once.
						if ((_previousNode == null) || objName.equals(_previousNode))
						{
							perfCounterInstanceAction.setPerfmonCounter((PerfmonCounter) userObj);
	
							perfCounterPropertyAction.setPerfmonCounter((PerfmonCounter) userObj);
	
							addPerfCounterAction.setPerfmonCounter((PerfmonCounter) userObj);
	
							_previousNode = objName;
						}
						else
						{
							// removeSelectionPath raises a further selection event in which this
							// path is removed, not added, so the loop skips it.
							removeSelectionPath(paths[i]);
						}
					} else {
						// Disable multiple selection
						getSelectionModel().setSelectionMode(
							TreeSelectionModel.SINGLE_TREE_SELECTION);
						perfCounterInstanceAction.setPerfmonCounter((PerfmonCounter) null);

						perfCounterPropertyAction.setPerfmonCounter((PerfmonCounter) null);

						addPerfCounterAction.setPerfmonCounter((PerfmonCounter) null);
						_previousNode = userObj._name;
					}
				}

			}
		}
	}

	/**
	 * Enabled only when the held counter reports instances.
	 */
	public class PerfCounterInstanceAction extends AbstractAction
	{
		String _name;
		PerfmonCounter counter = null;
		PerfCounterInstanceAction(String name)
		{
			super(name);

			_name = name;
			setEnabled(false);
		}

		public void actionPerformed(ActionEvent e)
		{
			if (counter != null) {
				counter.instanceAction();
			} else {
				return;// This shouldn't happen
			}
		}

		/**
		 * A null counter clears the reference and disables the action.
		 */
		public void setPerfmonCounter(PerfmonCounter counterObj)
		{
			if (counterObj != null) {
				counter = counterObj;
				setEnabled(counter.hasInstance());
			} else {
				counter = null;
				setEnabled(false);
			}
		}
	}

	/**
	 * Enabled for any counter, with or without instances.
	 */
	public class PerfCounterPropertyAction extends AbstractAction
	{
		String _name;
		PerfmonCounter counter = null;
		PerfCounterPropertyAction(String name)
		{
			super(name);

			_name = name;
			setEnabled(false);
		}

		public void actionPerformed(ActionEvent e)
		{
			if (counter != null) {
				counter.propertyAction();
			} else {
				return;// This shouldn't happen
			}
		}

		public void setPerfmonCounter(PerfmonCounter counterObj)
		{
			if (counterObj != null) {
				counter = counterObj;
				setEnabled(true);
			} else {
				counter = null;
				setEnabled(false);
			}
		}
	}

	public class AddPerfCounterAction extends AbstractAction
	{
		String _name;
		PerfmonCounter counter = null;
		AddPerfCounterAction(String name)
		{
			super(name);

			_name = name;
			setEnabled(false);
		}

		/**
		 * Does nothing when no counter is held. Counters without instances are monitored directly.
		 */
		public void actionPerformed(ActionEvent e)
		{
			if (counter != null) {
				if (!counter.hasInstance()) {
					counter.monitorAction();
				} else {
				counter.instanceAction();
				}
			}
		}

		public void setPerfmonCounter(PerfmonCounter counterObj)
		{
			// A counter with instances is held as well; actionPerformed sends its add through the
			// instance dialog.
			if (counterObj != null) {
				counter = counterObj;
				setEnabled(true);
			} else {
				counter = null;
				setEnabled(false);
			}
		}
	}

	/*
	 * gets notified when user expanded the tree returned by the most recent
	 * query of the Cluster Nodes perf nodes. If the expanded node is a host
	 * object, asks the host object to query for the list of available perf
	 * objects.
	 */
	class ClusterTreeExpansionListener implements TreeExpansionListener
	{
		/**
		 * Swaps in the wait cursor while the host loads its perf objects, then restores the cursor
		 * saved before.
		 */
		public void treeExpanded(TreeExpansionEvent event)
		{
			TreePath path = event.getPath();
			if (path == null)
				return;

			Cursor cur = Env._frame.getCursor();

			Utils.setCursor(Env._frame, Cursor
			                .getPredefinedCursor(Cursor.WAIT_CURSOR));
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) path
			                              .getLastPathComponent();
			MonitorObject mobj = (MonitorObject) node.getUserObject();
			if (mobj instanceof HostObject) {
				((HostObject) mobj).expandPerfmonObjects();
				// reload rebuilds the display of this node's subtree and collapses it, so
				// expandPath reopens it with the loaded children.
				_treeModel.reload(node);

				expandPath(path);
			}
			Utils.setCursor(Env._frame, cur);
		}

		public void treeCollapsed(TreeExpansionEvent event)
		{
		}
	}

	/**
	 * Placeholder child put under each new host node so the tree shows the host as expandable
	 * before its perf objects are loaded.
	 */
	class DummyNode extends MonitorObject
	{
		DummyNode()
		{
			super("Dummy");
		}
	}

	class ClusterDomNodeListener implements DomNodeListener
	{
		/**
		 * Returns true only when the first document node is QueryServiceReply with ReturnCode 0. A
		 * nonzero code shows a dialog whose text is AstError.AST_ERROR_STR indexed by that code,
		 * then returns false. Any other root name returns false with no dialog.
		 */
		public boolean validateContent(Document doc)
		{
			NodeList nodes = doc.getChildNodes();
			Node top = nodes.item(0);
			String nodeName = top.getNodeName();
			if (nodeName.equals("QueryServiceReply")) {
				int retCode = Integer.parseInt(top.getAttributes().getNamedItem(
				                                   "ReturnCode").getNodeValue());
				if (retCode != 0) {
					JOptionPane.showMessageDialog(Env._parentFrame,
					                              "Unable to retrieve performance info. Error=" +
					                              AstError.AST_ERROR_STR[retCode],
					                              "Error", JOptionPane.ERROR_MESSAGE);
				} else {
					return (true);
				}
			}
			return (false);
		}

		public NodeList getObjectNodeList(Document doc)
		{
			// Returns the children of the first document node, the reply root, as the elements to
			// convert.
			NodeList nodes = doc.getChildNodes();
			Node top = nodes.item(0);
			return (top.getChildNodes());
		}

		/**
		 * Example: two Service elements named S, under parents named h1 and h2. The first creates
		 * HostObject(S, h1, cid) with a tree node and placeholder child. The second finds S in
		 * _hosts, calls addService("h2") and returns null, so no second node appears. Elements
		 * other than Service and Cluster also return null.
		 */
		public MutableTreeNode domNode2TreeNode(Node dNode)
		{
			HostObject hostObj;
			NamedNodeMap attributes = dNode.getAttributes();
			Node callManagerId = attributes.getNamedItem("CallManagerId");
			String nodeName = dNode.getNodeName();
			if (nodeName.equals("Service")) {
				String serviceName = attributes.getNamedItem("Name")
				                     .getNodeValue();
				// The host name comes from the parent element's Name attribute, so each Service
				// must sit under an element carrying Name.
				String hostName = dNode.getParentNode().getAttributes()
				                  .getNamedItem("Name").getNodeValue();
				Enumeration e = _hosts.elements();
				while (e.hasMoreElements()) {
					hostObj = (HostObject) e.nextElement();
					if (hostObj._name.equals(serviceName)) {
						hostObj.addService(hostName);

						return (null);
					}
				}

				String cid = null;
				// CallManagerId is optional; without it the HostObject gets a null id.
				if (callManagerId != null)
					cid = callManagerId.getNodeValue();
				hostObj = new HostObject(serviceName, hostName, cid);
				_hosts.addElement(hostObj);
				hostObj._hostNode = new DefaultMutableTreeNode(hostObj);
				hostObj._hostNode.insert(new DefaultMutableTreeNode(
				                             new DummyNode()), 0);
				return (hostObj._hostNode);
			} else if (nodeName.equals("Cluster")) {
				// Also records the cluster id for getClusterId as a side effect.
				_clusterId = attributes.getNamedItem("Name").getNodeValue();
				ClusterObject clObj = new ClusterObject(_clusterId);
				clObj._clusterNode = new DefaultMutableTreeNode(clObj);
				return (clObj._clusterNode);
			}
			return (null);
		}
	}

}
