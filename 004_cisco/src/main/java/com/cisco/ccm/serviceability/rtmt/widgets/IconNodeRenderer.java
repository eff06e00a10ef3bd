/*
 * Draws tree nodes with an icon taken from the node's user object: IconNode and RTMTScreen objects
 * supply their own, and everything else gets none. The default renderer first sets the text,
 * colours and default icon, and then the icon is replaced.
 */
package com.cisco.ccm.serviceability.rtmt.widgets;

import com.cisco.ccm.serviceability.rtmt.plugins.RTMTScreen;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

public class IconNodeRenderer extends DefaultTreeCellRenderer {

	public Component getTreeCellRendererComponent(JTree tree, Object value,
			boolean sel, boolean expanded, boolean leaf, int row,
			boolean hasFocus) {

		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row,
				hasFocus);
		ImageIcon nodeIcon = null;
		// The value must be a DefaultMutableTreeNode.
		Object nodeObj = ((DefaultMutableTreeNode) value).getUserObject();
		if (nodeObj != null) {
			if (nodeObj instanceof IconNode) {
				nodeIcon = ((IconNode) nodeObj).getIcon();
			} else if(nodeObj instanceof RTMTScreen){
				try {
					nodeIcon = ((RTMTScreen) nodeObj).getIcon();
				} catch (Throwable e) {
					// Any failure in the screen's getIcon, errors included, leaves the node
					// without an icon and logs the cause.
					nodeIcon = null;
					Debug.trace("IconNodeRenderer:", DebugPriority.DP_INFO,
							(e.getCause() != null ? e.getCause() : e).toString());
				} 
			}

				
		}
		setIcon(nodeIcon);

		return this;
	}
}
