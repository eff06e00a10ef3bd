package com.cisco.ccm.serviceability.rtmt.mainui;

import com.cisco.ccm.serviceability.rtmt.ui.Env;

/**
 * Access to the right-hand part of the main window for windows opened outside the navigation bar
 * (such as the tool dialogs' result windows).
 */
public final class JRightContentPanel {

    private JRightContentPanel() {
    }

    /** The desktop of the main window (null before the main window exists). */
    public static JRightDesktop getSelectedRightDesktop() {
        // Null until the main panel exists; callers must check.
        return Env._mainPanel == null ? null : Env._mainPanel.getDesktop();
    }

    /** Puts the actions of a window in the menus and tool bar. */
    public static void setMenuAction(JRightInternalFrame frame) {
        // A null window leaves the menus and tool bar as they are.
        if (frame != null) {
            ActionManager.getInstance().updateActions(frame.getActions());
        }
    }
}
