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
    private JRightMonitorPanel panel;

    public JRightInternalFrame(String[] path, JRightMonitorPanel panel) {
        // The title and name are the last path element; an empty path throws here.
        super(path[path.length - 1], true, true, true, true);
        // Copied here and in getPath, so no caller can change the path that hasPath compares.
        this.path = path.clone();
        this.panel = panel;
        setName(path[path.length - 1]);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(panel, BorderLayout.CENTER);
        // Disposing on close fires internalFrameClosed, which JMainContentPanel uses to stop the
        // panel.
        setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
    }

    /**
     * A window of its own title, not opened from the navigation bar (its path is just the title),
     * placed at x, y; its content is given with createContent.
     */
    public JRightInternalFrame(String title, int x, int y) {
        super(title, true, true, true, true);
        // A one-element path never matches a {tab, group, label} selection, so navigation events
        // leave this window alone.
        this.path = new String[] { title };
        setName(title);
        setLocation(x, y);
        getContentPane().setLayout(new BorderLayout());
        setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
    }

    /** Shows a component as the content of the window (a monitor panel also gives its actions). */
    public void createContent(javax.swing.JComponent content) {
        getContentPane().removeAll();
        getContentPane().add(content, BorderLayout.CENTER);
        if (content instanceof JRightMonitorPanel) {
            // Other content leaves panel as it was: null for a window made with a title, so
            // getPanel may return null.
            panel = (JRightMonitorPanel) content;
        }
        pack();
    }

    /** The selection path of this window (a copy). */
    public String[] getPath() {
        return path.clone();
    }

    public JRightMonitorPanel getPanel() {
        return panel;
    }

    /** The actions of the panel shown (none when the content is no monitor panel). */
    public Action[] getActions() {
        return panel == null ? new Action[0] : panel.getActions();
    }

    /** True when the window was opened for this path (compared ignoring case). */
    public boolean hasPath(String[] other) {
        // Paths of different length never match.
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
