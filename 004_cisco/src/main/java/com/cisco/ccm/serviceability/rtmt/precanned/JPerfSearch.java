/*
 * Builds the performance counter view: a cluster tree in a narrow scroll pane on the left and a
 * counter tab pane on the right, joined by a split pane. The tree is shared through the static
 * AstApplet._gClusterDomTree, so the first panel creates it and every later one reuses and
 * refreshes it. init must run before getActions, serialize, deserialize or terminate touch
 * _perfmonTabPane. init also installs this panel as ClusterObject's static update handler, so
 * updateTreeNode calls land here. serialize and deserialize wrap and unwrap the tab pane's own XML
 * inside a Content element.
 */
package com.cisco.ccm.serviceability.rtmt.precanned;

import com.cisco.ccm.serviceability.rtmt.mainui.ActionManager;
import com.cisco.ccm.serviceability.rtmt.mainui.JRightMonitorPanel;
import com.cisco.ccm.serviceability.rtmt.ui.AstApplet;
import com.cisco.ccm.serviceability.rtmt.ui.ClusterDomTree;
import com.cisco.ccm.serviceability.rtmt.ui.ClusterObject;
import com.cisco.ccm.serviceability.rtmt.ui.NodeUpdateHandler;
import com.cisco.ccm.serviceability.rtmt.ui.PerfmonTabPane;
import com.cisco.ccm.serviceability.rtmt.ui.TreeNodeMouseListener;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;

import javax.swing.Action;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;
import javax.swing.text.TextAction;
import javax.swing.tree.DefaultMutableTreeNode;

import org.w3c.dom.Node;

public class JPerfSearch extends JRightMonitorPanel implements NodeUpdateHandler {

    public PerfmonTabPane _perfmonTabPane;
    ClusterDomTree _perfmonDomTree;
    JScrollPane _scrollPane;

    TreeNodeMouseListener _treeNodeMouseListener;

    /**
     * The tree may already exist from an earlier getPerfmonDomTree call, so it is created only
     * when missing; the same listener object handles clicks, motion and the divider.
     */
    protected void init(Container parent) {
        if (_perfmonDomTree == null)
            initPerfmonDomTree();
        _treeNodeMouseListener = new TreeNodeMouseListener();
        _perfmonDomTree.addMouseListener(this._treeNodeMouseListener);
        _perfmonDomTree.addMouseMotionListener(this._treeNodeMouseListener);

        _scrollPane = new JScrollPane(_perfmonDomTree);
        // Preferred and maximum width are both 150 and the minimum is 120, so the tree column can
        // shrink a little but never grows past 150.
        _scrollPane.setPreferredSize(new Dimension(150, 100));
        _scrollPane.setMinimumSize(new Dimension(120, 100));
        _scrollPane.setMaximumSize(new Dimension(150, 100));

        _perfmonTabPane = new PerfmonTabPane("Perfmon Counters", mInfoBar);
        _perfmonTabPane.setName("MonitorPanel.Chart.Perfmon Counters");

        // The true argument turns on continuous layout, so both sides redraw while the divider is
        // dragged.
        JSplitPane mainSplit = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, true, _scrollPane, _perfmonTabPane);
        mainSplit.setDividerSize(2);
        // The cast relies on the split pane using a BasicSplitPaneUI, which is how the divider is
        // reached for the listener.
        BasicSplitPaneUI bsui = (BasicSplitPaneUI) mainSplit.getUI();
        BasicSplitPaneDivider divider = bsui.getDivider();

        _treeNodeMouseListener.createDefaultDivider(divider);

        parent.setLayout(new BorderLayout());
        parent.add(mainSplit, BorderLayout.CENTER);

        // A static slot: a panel initialised later replaces this one as the handler.
        ClusterObject._updateHandler = this;

    }

    /**
     * Publishes a newly made tree to the global slot or picks up the existing one and refreshes
     * its cluster contents; either way the tree gets the same component name.
     */
    public void initPerfmonDomTree() {
        if (AstApplet._gClusterDomTree == null) {
            _perfmonDomTree = new ClusterDomTree();
            AstApplet._gClusterDomTree = _perfmonDomTree;
        } else {
            _perfmonDomTree = AstApplet._gClusterDomTree;
            _perfmonDomTree.refreshCluster();
        }
        _perfmonDomTree.setName("Performance.Tree.Performance");
    }

    public ClusterDomTree getPerfmonDomTree() {
        if (_perfmonDomTree == null)
            initPerfmonDomTree();
        return _perfmonDomTree;
    }


    /**
     * The node argument is ignored; each update reruns initPerfmonDomTree, which refreshes the
     * shared tree.
     */
    public void updateTreeNode(DefaultMutableTreeNode treeNode) {
        initPerfmonDomTree();
    }

    /**
     * Nulling the tree at the end makes a second call do nothing, because of the null check.
     */
    public void terminate() {
        if (_perfmonDomTree != null) {
            _perfmonDomTree.removeMouseListener(this._treeNodeMouseListener);

            // need to terminate the perf mon chart
            _perfmonTabPane.terminate();

            // ready for GC.
            _perfmonDomTree = null;
        }

    }


    /**
     * Actions are combined in order: tree, tab pane, then the superclass; before init only the
     * superclass actions come back.
     */
    public Action[] getActions() {
        Action[] superActions = super.getActions();

        if (_perfmonDomTree == null)
            return superActions;


        Action[] newActions = _perfmonDomTree.getActions();
        newActions = TextAction.augmentList(newActions, _perfmonTabPane.getActions());
        return TextAction.augmentList(newActions, superActions);
    }

    public Action[] getReverseActions() {
        return new Action[]{
                ActionManager.getInstance().getGlobalAction("perfmon_monitoring"),
        };
    }


    /**
     * Produces, for example, <Content
     * Class="com.cisco.ccm.serviceability.rtmt.precanned.JPerfSearch" > followed by the tab pane
     * XML and </Content>.
     */
    public String serialize() {
        StringBuffer buff = new StringBuffer();
        buff.append("<Content Class=\"");
        buff.append(getClass().getName());
        buff.append("\" >");

        buff.append(_perfmonTabPane.serialize());
        buff.append("</Content>");
        return buff.toString();
    }

    /**
     * Only the first child is looked at, and only when it is an element; a leading text node means
     * nothing is restored. Always returns null.
     */
    public Object deserialize(Node xmlNode, String sch) throws Exception {
        Node node = xmlNode.getFirstChild();
        if (node != null && node.getNodeType() == Node.ELEMENT_NODE)
            _perfmonTabPane.deserialize(node, sch);

        return null;
    }


}
