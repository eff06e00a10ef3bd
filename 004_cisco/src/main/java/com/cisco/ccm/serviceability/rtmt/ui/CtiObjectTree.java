/*
 * Shows a tree of CTI monitor categories: a hidden root, one cluster node, and application, device
 * and line children in that order. Building the model registers each category object in the static
 * _monitorObjectTable under its _name. getActions then merges the actions of every registered
 * object. Because the table is static, it is shared by all trees, and building another tree
 * replaces entries that have the same names.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.Action;
import javax.swing.JTree;
import javax.swing.text.TextAction;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

public class CtiObjectTree extends JTree {
    /**
     * Filled by CtiObjectTreeModel; getActions casts every value to CtiObject.
     */
    static Hashtable _monitorObjectTable = new Hashtable();

    public CtiObjectTree() {
        setModel(new CtiObjectTreeModel());
        setRootVisible(false);
        getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        putClientProperty("JTree.lineStyle", "Angled");
        setRowHeight(18);
        setFont(Env.FONT_PLAIN);
        // With the root hidden, row 0 is the cluster node, so its three categories start expanded.
        expandRow(0);
    }

    /**
     * Folds each registered object's actions into one array starting from empty. augmentList lets
     * actions already in sync replace those of the same name in act. Hashtable order is
     * unspecified, so the object whose action wins a name clash is also unspecified.
     */
    public Action[] getActions() {
        Action[] sync = new Action[]{};
        CtiObject monitorObject = null;
        Action[] act = null;
        Enumeration en = CtiObjectTree._monitorObjectTable.keys();
        while (en.hasMoreElements()) {
            String key = (String) en.nextElement();
            monitorObject = (CtiObject) CtiObjectTree._monitorObjectTable.get(key);
            act = monitorObject.getActions();
            sync = TextAction.augmentList(act, sync);
        }
        return sync;
    }

    class CtiObjectTreeModel extends DefaultTreeModel {
        CtiObjectTreeModel() {
            super(new DefaultMutableTreeNode());
            DefaultMutableTreeNode clusterNode = null;
            DefaultMutableTreeNode ctiNode = null;
            MonitorObject monitorObject = null;
            DefaultMutableTreeNode root = (DefaultMutableTreeNode) getRoot();
            // The cluster node's label comes from the device tree's cluster object.
            String clusterName = AstApplet._gDeviceDomTree.getClusterDeviceObject()._name;
            clusterNode = new DefaultMutableTreeNode(new ClusterCtiObject(clusterName));
            insertNodeInto(clusterNode, root, 0);
            monitorObject = new CtiAppObject();
            // Keyed by _name; a later object with the same name would replace this entry.
            CtiObjectTree._monitorObjectTable.put(monitorObject._name, monitorObject);
            ctiNode = new DefaultMutableTreeNode(monitorObject);
            insertNodeInto(ctiNode, clusterNode, 0);
            monitorObject = new CtiDeviceObject();
            CtiObjectTree._monitorObjectTable.put(monitorObject._name, monitorObject);
            ctiNode = new DefaultMutableTreeNode(monitorObject);
            insertNodeInto(ctiNode, clusterNode, 1);
            monitorObject = new CtiLineObject();
            CtiObjectTree._monitorObjectTable.put(monitorObject._name, monitorObject);
            ctiNode = new DefaultMutableTreeNode(monitorObject);
            insertNodeInto(ctiNode, clusterNode, 2);
        }
    }
}
