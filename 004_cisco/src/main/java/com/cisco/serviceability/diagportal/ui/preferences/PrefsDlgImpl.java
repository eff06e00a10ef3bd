/*
 * Supplies a Swing action that opens the preferences dialog, modal, over the application's main
 * frame.
 */
package com.cisco.serviceability.diagportal.ui.preferences;

import com.cisco.ccm.serviceability.rtmt.ui.Env;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;

/**
 * This action opens a new client preferences dialog.
 *
 *
 */
public class PrefsDlgImpl implements ActionListener {

    public AbstractAction preferences = new PreferencesAction(
              "preferences");

    /**
     * getter for preferences action
     *
     * @return PreferencesAction
     */
    public PreferencesAction getPrefs() {
        // Each call replaces the public field with a new action, so references obtained earlier
        // keep the old instance.
        preferences = new PreferencesAction(
                  "preferences");



        return (PreferencesAction) preferences;

    }

    /**
     * Action that shows the modal preferences dialog.
     */
    protected class PreferencesAction extends AbstractAction {

        PreferencesAction(String name) {

            super(name);

        }

        @Override
        public void actionPerformed(ActionEvent e) {

            // The dialog shows itself in its constructor and, being modal, this call returns only
            // after the dialog closes.
            new PrefsDlg(Env._frame, "Preferences",
                      true);

        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
