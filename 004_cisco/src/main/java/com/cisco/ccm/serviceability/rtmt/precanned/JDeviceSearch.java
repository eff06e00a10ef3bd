/*
 * Builds a device view with a device tree in a narrow scroll pane on the left and a device monitor
 * tab pane on the right, joined by a horizontal split pane. The tree is created lazily by
 * whichever of init or getDeviceDomTree runs first, and it is also published through a static
 * field on AstApplet. getActions merges the tree's and tab pane's actions with the inherited ones
 * once the tree exists. serialize, deserialize and terminate all go through the tab pane, which
 * only init creates, so init must have run before any of them.
 */
package com.cisco.ccm.serviceability.rtmt.precanned;

import com.cisco.ccm.serviceability.rtmt.mainui.ActionManager;
import com.cisco.ccm.serviceability.rtmt.mainui.JRightMonitorPanel;
import com.cisco.ccm.serviceability.rtmt.ui.AstApplet;
import com.cisco.ccm.serviceability.rtmt.ui.DeviceDomTree;
import com.cisco.ccm.serviceability.rtmt.ui.DeviceMonitorTabPane;
import com.cisco.ccm.serviceability.rtmt.ui.TreeNodeMouseListener;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;

import javax.swing.Action;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.plaf.basic.BasicSplitPaneUI;
import javax.swing.text.TextAction;

import org.w3c.dom.Node;

public class JDeviceSearch extends JRightMonitorPanel {

    DeviceDomTree       _deviceDomTree;
    DeviceMonitorTabPane    _deviceTabPane;

    /**
     * The null check lets init reuse a tree that getDeviceDomTree already built; each call to init
     * adds one more mouse listener to that tree.
     */
    protected void init(Container container) {
        if (_deviceDomTree == null) {
            initDeviceDomTree();
        }

        // add the tree mouse listener
        TreeNodeMouseListener mouseListener = new TreeNodeMouseListener();
        _deviceDomTree.addMouseListener(mouseListener);

        // create a content pane for the tree view
        JScrollPane leftScrollPane = new JScrollPane(_deviceDomTree);
        leftScrollPane.setName("Device Search.ScrollPane." + "Device Search");
        leftScrollPane.setPreferredSize(new Dimension(150, 100));
        leftScrollPane.setMinimumSize(new Dimension(120, 100));
        leftScrollPane.setMaximumSize(new Dimension(150, 100));

        _deviceTabPane = new DeviceMonitorTabPane("Device Monitor", mInfoBar);
        _deviceTabPane.setName("Device Search.TabbedPane");
        // The true argument turns on continuous layout, so both sides are redrawn while the
        // divider is being dragged.
        JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, true, leftScrollPane, _deviceTabPane);
        splitPane.setDividerSize(2);
        // The cast assumes the installed split pane UI derives from BasicSplitPaneUI; the listener
        // is handed the divider component that this UI created.
        mouseListener.createDefaultDivider( ((BasicSplitPaneUI)splitPane.getUI()).getDivider());

        container.setLayout(new BorderLayout());
        container.add(splitPane, BorderLayout.CENTER);
    }

    /**
     * Before the tree exists, only the inherited actions are returned. augmentList lets an action
     * in its second list replace one with the same name in its first, so inherited actions win
     * over tab pane actions, and tab pane actions win over tree actions.
     */
    public javax.swing.Action[] getActions() {
        javax.swing.Action[] myActions = super.getActions();
        if(_deviceDomTree==null)
            return myActions;
        javax.swing.Action[] treeActions = TextAction.augmentList(_deviceDomTree.getActions(),_deviceTabPane.getActions() );

        return TextAction.augmentList(treeActions, myActions);

    }

    public Action[] getReverseActions() {
        Action array[] = new Action[1];
        array[0] = ActionManager.getInstance().getGlobalAction("open_devicemonitoring");
        return array;
    }

    /**
     * Each call replaces both this panel's tree and the static AstApplet reference with a new,
     * empty tree.
     */
    public void initDeviceDomTree() {
        _deviceDomTree = new DeviceDomTree();
        AstApplet._gDeviceDomTree = _deviceDomTree;
        _deviceDomTree.setName("Device Search.Tree." + "Device Search");
    }

    public DeviceDomTree getDeviceDomTree() {
        if (_deviceDomTree == null) {
            initDeviceDomTree();
        }
        return _deviceDomTree;
    }

    /**
     * After this, a later init or getDeviceDomTree builds a fresh tree because the field is null
     * again.
     */
    public void terminate() {
        _deviceTabPane.terminate();
        _deviceDomTree = null;
    }

    /**
     * getClass gives the runtime class, so the result is "<Content Class=\"" plus the concrete
     * class name plus "\" >", then the tab pane's own XML, then the closing tag.
     */
    public String serialize() {
        StringBuffer buf = new StringBuffer();
        buf.append("<Content Class=\"");
        buf.append(getClass().getName());
        buf.append("\" >");
        buf.append(_deviceTabPane.serialize());
        buf.append("</Content>");
        return buf.toString();
    }

    /**
     * Only the first child is read, and only if it is an element; when that child is, for example,
     * a whitespace text node, nothing is restored. The return value is always null.
     */
    public Object deserialize(Node obj, String baseURL) throws Exception {
        Node node = obj.getFirstChild();
        if (node != null && node.getNodeType() == Node.ELEMENT_NODE) {
            _deviceTabPane.deserialize(node, baseURL);
        }
        return null;
    }

}
