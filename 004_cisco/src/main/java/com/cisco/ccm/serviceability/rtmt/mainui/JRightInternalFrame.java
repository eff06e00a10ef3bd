package com.cisco.ccm.serviceability.rtmt.mainui;

import java.awt.BorderLayout;

import javax.swing.Action;
import javax.swing.JInternalFrame;

/**
 * A window of the desktop (right-hand part of the main window) showing one monitor panel. It
 * knows the selection path it was opened for ({tab, group, label}), which names it in the task
 * bar and in saved profiles.
 */
public class JRightInternalFrame extends JInternalFrame {

    private final String[] path;
    private final JRightMonitorPanel panel;

    public JRightInternalFrame(String[] path, JRightMonitorPanel panel) {
        super(path[path.length - 1], true, true, true, true);
        this.path = path.clone();
        this.panel = panel;
        setName(path[path.length - 1]);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(panel, BorderLayout.CENTER);
        setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
    }

    /** The selection path of this window (a copy). */
    public String[] getPath() {
        return path.clone();
    }

    public JRightMonitorPanel getPanel() {
        return panel;
    }

    /** The actions of the panel shown. */
    public Action[] getActions() {
        return panel.getActions();
    }

    /** True when the window was opened for this path (compared ignoring case). */
    public boolean hasPath(String[] other) {
        if (other == null || other.length != path.length) {
            return false;
        }
        for (int i = 0; i < path.length; i++) {
            if (!path[i].equalsIgnoreCase(other[i])) {
                return false;
            }
        }
        return true;
    }
}
