// Stand-in for the UI tag library's tree node (a menu entry and its sub-entries).
package com.cisco.cusac.taglibs;

import java.util.ArrayList;
import java.util.List;

/**
 * One node of a menu tree: its name, icon, label, description, the action it leads to, the
 * window it opens in, whether it shows expanded, and its children in the order added.
 */
public class TreeControlNode {

    private final String name;
    private final String icon;
    private final String label;
    private final String description;
    private final String action;
    private final String target;
    private final boolean expanded;
    private final List<TreeControlNode> children = new ArrayList<TreeControlNode>();
    private TreeControlNode parent;

    public TreeControlNode(String name, String icon, String label, String description, String action, String target,
            boolean expanded) {
        this.name = name;
        this.icon = icon;
        this.label = label;
        this.description = description;
        this.action = action;
        this.target = target;
        this.expanded = expanded;
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    public String getAction() {
        return action;
    }

    /** Adds a child at the end and makes this node its parent. */
    public void addChild(TreeControlNode child) {
        synchronized (children) {
            child.parent = this;
            children.add(child);
        }
    }

    /** The children, in the order they were added. */
    public TreeControlNode[] findChildren() {
        synchronized (children) {
            return children.toArray(new TreeControlNode[0]);
        }
    }
}
