package com.cisco.ccm.serviceability.rtmt.mainui;

import java.beans.PropertyVetoException;

import javax.swing.JDesktopPane;

/**
 * The desktop of the main window, holding the windows (JRightInternalFrame) of the monitors and
 * tools.
 */
public class JRightDesktop extends JDesktopPane {

    /** Adds a window, shows it and brings it to the front. */
    public void addRightInternalFrame(JRightInternalFrame frame) {
        // A window already on this desktop is not added again.
        if (frame.getParent() != this) {
            add(frame);
        }
        // Only a window never sized gets a size: the desktop less 40 px, at least 400 x 300, as
        // for monitor windows.
        if (frame.getWidth() == 0 || frame.getHeight() == 0) {
            frame.setSize(Math.max(400, getWidth() - 40), Math.max(300, getHeight() - 40));
        }
        frame.setVisible(true);
        try {
            frame.setSelected(true);
        } catch (PropertyVetoException e) {
            // the window stays behind the selected one
        }
        frame.toFront();
    }
}
