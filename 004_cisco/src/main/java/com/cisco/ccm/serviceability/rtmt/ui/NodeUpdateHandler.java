/*
 * Declares one callback that updates a given Swing tree node.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import javax.swing.tree.DefaultMutableTreeNode;

public interface NodeUpdateHandler
{
    public void updateTreeNode (DefaultMutableTreeNode node);
}
