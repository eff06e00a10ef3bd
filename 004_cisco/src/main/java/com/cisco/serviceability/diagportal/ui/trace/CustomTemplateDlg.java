package com.cisco.serviceability.diagportal.ui.trace;

import com.cisco.ccm.serviceability.rtmt.widgets.RTMTDialog;

import java.awt.Frame;

import javax.swing.DefaultListModel;

/**
 *  Base class for creating a Dialog
 */
public abstract class CustomTemplateDlg extends RTMTDialog {

    protected DefaultListModel listModel;

    public CustomTemplateDlg(Frame owner, String title, boolean modal,
            DPDialog.Feature featureType) {

        // Modal is always true here, whatever value the caller passes.
        super(owner, title, true, featureType);

        // The test connection button of the base dialog has no use here and stays hidden.
        testConButton.setVisible(false);
        okButton.setText("OK");

        // add the appropriate listners
        addListeners();
    }

    // adds the actionListeners to the buttons present on the status bar
    protected abstract void addListeners();

    protected abstract void cleanupResources();
}
