/*
 * Hosts CTI object monitor panels in a tabbed pane. The constructor opens one tab with an empty
 * panel, registers the pane for persistence and installs it as CtiObject's action listener. When a
 * new object is to be monitored, addCtiObjectMonitorPanel reuses the selected panel if it has no
 * table yet; otherwise it swaps in a fresh panel at the same tab position. The right-click menu
 * adds a Re-Select entry to the base menu, and that entry acts on the selected panel.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import com.cisco.ccm.serviceability.rtmt.mainui.JInfoBar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/*
    This class implements a tabbed pane that houses CTI apps monitor panels.
*/
public class CtiObjectMonitorTabPane extends MonitorTabPane implements CtiObjectActionListener
{
    public CtiObjectMonitorTabPane(String tabName, JInfoBar infoBar)
    {
        super(tabName, infoBar);

        // Add a new tab for CTI Object monitor panel.
        MonitorPanel mp = new CtiObjectMonitorPanel(this);
        addTab(tabName, mp);
        setSelectedIndex(0);

        ConfigManager.addPersistObject(getClass().getName(), this);

        // A static field, so this one listener is shared by all CtiObject instances.
        CtiObject._actionListener = this;
    }


    public CtiObjectMonitorPanel addCtiObjectMonitorPanel(CtiObject ctiObject, Vector devices)
    {
        CtiObjectMonitorPanel ctiObjMonPanel = (CtiObjectMonitorPanel)getSelectedComponent();

        if (ctiObjMonPanel._table != null)
        {
            // Monitored objects already exist, remove the monitor panel
            // to make room for a new panel.
            int selIndex = getSelectedIndex();
            // Index, interval and title are read before remove, because removing the tab discards
            // its title and shifts later indexes.
            int pollInterval = ctiObjMonPanel.getPollingInterval();
            String tabName = getTitleAt(selIndex);

            ctiObjMonPanel.terminate();
            remove(ctiObjMonPanel);

            ctiObjMonPanel = new CtiObjectMonitorPanel(this);
            // Preserve the polling interval of the replaced panel.
            ctiObjMonPanel.setPollingInterval(pollInterval);
            // The new panel goes back in at the old index under the old title, so the tab keeps
            // its place.
            insertTab(tabName, null, ctiObjMonPanel, null, selIndex);
            Utils.setTabPaneBackground(this);
            setSelectedComponent(ctiObjMonPanel);
        }

        ctiObjMonPanel.addCtiObjectMonitor(ctiObject, devices);
        return ctiObjMonPanel;
    }


    public MonitorPanel createMonitorPanel()
    {
        return new CtiObjectMonitorPanel(this);
    }


    public JPopupMenu popupMenu(MouseEvent e)
    {
        // Build menu.
        JMenuItem menuItem = Utils.constructMenuItem(
            "Re-Select", Env.FONT_PLAIN,
            new ActionListener()
            {
                public void actionPerformed(ActionEvent ae)
                {
                    ((CtiObjectMonitorPanel)getSelectedComponent()).reSelectApp();
                }
            });
        // Re-Select is enabled only once the selected panel has been populated.
        menuItem.setEnabled(((CtiObjectMonitorPanel)getSelectedComponent())._isPopulated);
        menuItem.setName(_infoBar.getName() + ".TabbedPane.RightClick.Re-Select");

        // Construct tabbed pane popup menu.
        JPopupMenu popupMenu = super.popupMenu(e);
        popupMenu.addSeparator();
        popupMenu.add(menuItem);

        return popupMenu;
    }
}
