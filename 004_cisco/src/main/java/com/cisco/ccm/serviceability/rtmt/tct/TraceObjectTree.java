/*
 * Builds the left-hand tree of trace and log actions. Under a hidden root sits one "Trace & Log
 * Central" node whose children wrap TraceObject subclasses. Each object is also stored in the
 * static _monitorObjectTable under its _name. A Windows server gets three entries. Other servers
 * get nine direct children, plus two nested under the real-time trace entry.
 */
package com.cisco.ccm.serviceability.rtmt.tct;

import com.cisco.ccm.serviceability.rtmt.ui.ClusterCtiObject;
import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.MonitorObject;
import com.cisco.ccm.serviceability.rtmt.utils.OSUtils;

import java.util.Hashtable;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

public class TraceObjectTree extends JTree
{
    //Create a hash table stores all the MonitorObject in table
    static Hashtable _monitorObjectTable = new Hashtable();

    /**
    * Constructor
    */
    public TraceObjectTree()
    {
        super();

        // The root is hidden, so the "Trace & Log Central" node is the top visible row.
        setModel(new TraceObjectTreeModel());
        setRootVisible(false);

        // Only one node can be selected at a time, so a selection always means one action.
        this.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        // Client property read by the Metal look-and-feel to draw angled connector lines.
        this.putClientProperty("JTree.lineStyle", "Angled");

        this.setRowHeight(18);
        this.setFont(Env.FONT_PLAIN);

        // With the root hidden, row 0 is the "Trace & Log Central" node, so its children show at
        // start.
        this.expandRow(0);
    }//TraceObjectTree

    class TraceObjectTreeModel extends DefaultTreeModel
    {
        TraceObjectTreeModel()
        {
            // The root is an empty DefaultMutableTreeNode, which stays invisible because
            // setRootVisible(false) is called.
            super(new DefaultMutableTreeNode());

            MonitorObject ccto = null ;
            ccto = null;
            DefaultMutableTreeNode root = (DefaultMutableTreeNode)getRoot();

            // A ClusterCtiObject carries the group label for the only top-level node.
            DefaultMutableTreeNode traceNode = new DefaultMutableTreeNode(new ClusterCtiObject("Trace & Log Central"));
            insertNodeInto(traceNode, root, 0);

            // OSUtils.isServerOSWindows decides between the three-entry list and the full list.
            if(OSUtils.isServerOSWindows()){
                ccto = new TraceRemoteBrowseObject();
                TraceObjectTree._monitorObjectTable.put(ccto._name, ccto);
                insertNodeInto(new DefaultMutableTreeNode(ccto), traceNode, 0);

                ccto = new TraceCollectObject();
                TraceObjectTree._monitorObjectTable.put(ccto._name, ccto);
                insertNodeInto(new DefaultMutableTreeNode(ccto), traceNode, 1);

                ccto = new TraceScheduleObject();
                TraceObjectTree._monitorObjectTable.put(ccto._name, ccto);
                insertNodeInto(new DefaultMutableTreeNode(ccto), traceNode, 2);

            }else{

                ccto = new TraceRemoteBrowseObject();
                TraceObjectTree._monitorObjectTable.put(ccto._name, ccto);
                insertNodeInto(new DefaultMutableTreeNode(ccto), traceNode, 0);

                ccto = new TraceCollectObject();
                TraceObjectTree._monitorObjectTable.put(ccto._name, ccto);
                insertNodeInto(new DefaultMutableTreeNode(ccto), traceNode, 1);

                ccto = new TraceQueryObject();
                TraceObjectTree._monitorObjectTable.put(ccto._name, ccto);
                insertNodeInto(new DefaultMutableTreeNode(ccto), traceNode, 2);

                ccto = new TraceScheduleObject();
                TraceObjectTree._monitorObjectTable.put(ccto._name, ccto);
                insertNodeInto(new DefaultMutableTreeNode(ccto), traceNode, 3);

                ccto = new TraceLocalBrowseObject();
                TraceObjectTree._monitorObjectTable.put(ccto._name, ccto);
                insertNodeInto(new DefaultMutableTreeNode(ccto), traceNode, 4);

                // The real-time node is kept in a variable so the view-data and user-event entries
                // can be inserted as its children at positions 0 and 1.
                ccto = new TraceRealTimeTraceObject();
                TraceObjectTree._monitorObjectTable.put(ccto._name, ccto);
                DefaultMutableTreeNode monitorRealTime = new DefaultMutableTreeNode(ccto);
                insertNodeInto(monitorRealTime, traceNode, 5);

                ccto = new TraceViewRealTimeDataObject();
                TraceObjectTree._monitorObjectTable.put(ccto._name, ccto);
                insertNodeInto(new DefaultMutableTreeNode(ccto), monitorRealTime, 0);

                ccto = new TraceCreateUserEventObject();
                TraceObjectTree._monitorObjectTable.put(ccto._name, ccto);
                insertNodeInto(new DefaultMutableTreeNode(ccto), monitorRealTime, 1);

                ccto = new TraceCoreFileObject();
                TraceObjectTree._monitorObjectTable.put(ccto._name, ccto);
                insertNodeInto(new DefaultMutableTreeNode(ccto), traceNode, 6);

                ccto = new TraceInstallLogsObject();
                TraceObjectTree._monitorObjectTable.put(ccto._name, ccto);
                insertNodeInto(new DefaultMutableTreeNode(ccto), traceNode, 7);

                ccto = new TraceAuditLogsObject();
                TraceObjectTree._monitorObjectTable.put(ccto._name, ccto);
                insertNodeInto(new DefaultMutableTreeNode(ccto), traceNode, 8);

            }//else
        }//TraceObjectTreeModel
    }//TraceObjectTreeModel
}//TraceObjectTree
