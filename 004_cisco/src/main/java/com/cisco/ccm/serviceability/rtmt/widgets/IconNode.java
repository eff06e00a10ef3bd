package com.cisco.ccm.serviceability.rtmt.widgets;

import javax.swing.ImageIcon;

/**
 * User object of a tree node that has its own icon (drawn by IconNodeRenderer) and shows its
 * name.
 */
public class IconNode {

    private final String name;
    private final ImageIcon icon;

    public IconNode(String name, ImageIcon icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public ImageIcon getIcon() {
        return icon;
    }

    /**
     * The tree shows a node's user object through toString, so this is the label displayed.
     */
    public String toString() {
        return name;
    }
}
