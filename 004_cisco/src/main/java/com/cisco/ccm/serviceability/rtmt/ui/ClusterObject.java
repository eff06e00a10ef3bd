/*
 * Represents a cluster as a tree node with a right-click menu. One item opens the /ccmadmin page
 * on the host given by UrlFactory.getHost(). The other refreshes this node through the shared
 * _updateHandler. _clusterNode and _updateHandler must both be set before Refresh is chosen, since
 * the listener passes and calls them directly.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.tree.DefaultMutableTreeNode;

public class ClusterObject extends MonitorObject 
{        
    public DefaultMutableTreeNode _clusterNode;
    /**
     * Static and shared by every ClusterObject; nothing in this class assigns it.
     */
    public static NodeUpdateHandler _updateHandler;

    public ClusterObject(String clusterId)
    {
        super(clusterId);
    }

    public JPopupMenu popupMenu()
    {
        JPopupMenu popup = new JPopupMenu();
        JMenuItem menuItem;

        menuItem = Utils.constructMenuItem("CCMadmin", Env.FONT_PLAIN, new ActionListener() {
            public void actionPerformed(ActionEvent e) { 
                UrlFactory.openURL(UrlFactory.getHost(), "/ccmadmin");
            }
        });
        // A fixed component name lets this item be found by name rather than by label.
        menuItem.setName("Performance.Tree.RightClick.CCMadmin");

        JMenuItem menuRefresh = Utils.constructMenuItem("Refresh", Env.FONT_PLAIN,
                new ActionListener()
                {
                    public void actionPerformed(ActionEvent evt)
                    {
                        Cursor cur = Env._frame.getCursor();
                        // The update runs inside the listener, so the wait cursor shows until
                        // updateTreeNode returns, then the saved cursor is restored.
                        Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                        _updateHandler.updateTreeNode(_clusterNode);
                        Utils.setCursor(Env._frame, cur);

                    }
                });
        menuRefresh.setName("Performance.Tree.RightClick.Refresh");

        popup.add(menuItem);
        popup.addSeparator();
        popup.add(menuRefresh);

        return popup;
    }
}
