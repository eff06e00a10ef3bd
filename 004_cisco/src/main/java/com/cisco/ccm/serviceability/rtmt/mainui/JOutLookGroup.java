package com.cisco.ccm.serviceability.rtmt.mainui;

import com.cisco.ccm.serviceability.rtmt.ui.Env;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * One group of a navigation bar: a button with the group's name and, below it, the tree of the
 * group's monitors. Clicking a monitor opens it: an OPEN event with the path {tab, group, label}
 * goes to the control center. Selecting the tree from code (as the bar does when a monitor is
 * opened elsewhere) sends nothing.
 */
public class JOutLookGroup extends JComponent {

    private final String tabName;
    private final JButton button;
    private final JScrollPane itemsPanel;
    private JOutLookBar parentBar;

    /** The monitors of the group (the root is hidden). */
    public JTree tree;

    public JOutLookGroup(String tabName, String groupName, String[] labels) {
        this.tabName = tabName;
        button = new JButton(groupName);
        button.setName(tabName + "." + groupName);
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(groupName);
        // With null labels the group is just its button over an empty tree.
        if (labels != null) {
            for (String l : labels) {
                root.add(new DefaultMutableTreeNode(l));
            }
        }
        tree = new JTree(new DefaultTreeModel(root));
        tree.setRootVisible(false);
        tree.setShowsRootHandles(false);
        // One monitor selected at a time, so the bar can show the open one.
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        tree.setName(groupName + ".Tree");
        // Events come from mouse clicks, not tree selection. Selecting from code sends nothing,
        // and clicking an already selected monitor sends OPEN again, which brings its window to
        // the front.
        tree.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                TreePath p = tree.getPathForLocation(e.getX(), e.getY());
                // A click outside every row gives no path and no event.
                if (p == null) {
                    return;
                }
                // The node's text is the label; the group is the button's current text.
                String label = p.getLastPathComponent().toString();
                Env._controlCenter.notifySelectionValueChanged(new SelectionEvent(JOutLookGroup.this,
                        SelectionEvent.EventType.OPEN_EVENT, new String[] { JOutLookGroup.this.tabName,
                                button.getText(), label }));
            }
        });
        itemsPanel = new JScrollPane(tree);
        setLayout(new BorderLayout());
        add(button, BorderLayout.NORTH);
        add(itemsPanel, BorderLayout.CENTER);
    }

    public JButton getButton() {
        return button;
    }

    /** The part below the button. */
    public JComponent getItemsPanel() {
        return itemsPanel;
    }

    public void setParent(JOutLookBar bar) {
        parentBar = bar;
    }

    public JOutLookBar getParentBar() {
        return parentBar;
    }

    /** {tab, group}. */
    public String[] getPath() {
        return new String[] { tabName, button.getText() };
    }

    public Dimension getPreferredBtnSize() {
        return button.getPreferredSize();
    }

    public Dimension getMinimumBtnSize() {
        return button.getMinimumSize();
    }
}
