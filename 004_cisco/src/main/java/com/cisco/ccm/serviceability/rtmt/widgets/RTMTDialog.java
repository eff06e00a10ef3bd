package com.cisco.ccm.serviceability.rtmt.widgets;

import com.cisco.serviceability.diagportal.ui.trace.DPDialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Base of the add/edit dialogs: the dialog's own panel (made by initComponents) above a row of
 * buttons: Test Connection, Save (okButton) and Cancel. Subclasses hook their listeners to the
 * buttons and may hide or rename them.
 */
public abstract class RTMTDialog extends JDialog {

    protected JButton testConButton = new JButton("Test Connection");
    protected JButton okButton = new JButton("Save");
    protected JButton cancelButton = new JButton("Cancel");

    protected JPanel contentPanel;

    /** A dialog whose content the subclass lays out itself. */
    public RTMTDialog() {
        super();
    }

    /** A dialog showing the panel made by initComponents(title). */
    public RTMTDialog(Frame owner, String title, boolean modal) {
        super(owner, title, modal);
        // initComponents runs inside this constructor, before the subclass's field initializers.
        // Overrides must not rely on subclass fields.
        build(initComponents(title));
    }

    /** A dialog of a tool feature, showing the panel made by initComponents(title, feature). */
    public RTMTDialog(Frame owner, String title, boolean modal, DPDialog.Feature feature) {
        super(owner, title, modal);
        build(initComponents(title, feature));
    }

    private void build(JPanel panel) {
        // If the chosen overload returns null, the no-title one is tried. If that is null too,
        // only the button row is shown.
        contentPanel = panel != null ? panel : initComponents();
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(testConButton);
        buttons.add(okButton);
        buttons.add(cancelButton);
        JPanel all = new JPanel(new BorderLayout());
        all.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        if (contentPanel != null) {
            all.add(contentPanel, BorderLayout.CENTER);
        }
        all.add(buttons, BorderLayout.SOUTH);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(all, BorderLayout.CENTER);
        // Enter presses Save.
        getRootPane().setDefaultButton(okButton);
        // pack comes before centring, so the dialog is placed by its final size.
        pack();
        setLocationRelativeTo(owner());
    }

    private java.awt.Component owner() {
        return getOwner();
    }

    /** The dialog's panel when no title is given; none by default. */
    protected JPanel initComponents() {
        return null;
    }

    /** The dialog's panel for a title; by default the one without title. */
    protected JPanel initComponents(String title) {
        return initComponents();
    }

    /** The dialog's panel for a tool feature; by default the one for the title. */
    protected JPanel initComponents(String title, DPDialog.Feature feature) {
        // The defaults chain feature, then title, then none, so a subclass overrides only the most
        // specific one it needs.
        return initComponents(title);
    }
}
