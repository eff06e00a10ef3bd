// Stand-in for the UI tag library's tree (a menu built of TreeControlNode).
package com.cisco.cusac.taglibs;

/**
 * A tree of menu nodes under one root.
 */
public class TreeControl {

    private final TreeControlNode root;

    public TreeControl(TreeControlNode root) {
        this.root = root;
    }

    public TreeControlNode getRoot() {
        return root;
    }
}
