/*
 * Builds a non-modal, fixed-size window around the application pane for one device. A Refresh
 * button re-queries through the pane, and an OK button closes the window.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class AppInformationDialog extends JDialog
{
    AppInformationPane  _infoPane;

    AppInformationDialog(String deviceName)
    {
        super(Env._frame);
        setTitle("Application Information");
        setModal(false);
        setResizable(false);

        _infoPane = new AppInformationPane(deviceName);

    	JPanel buttonPanel = Utils.createXPanel();

        JButton updateButton = new JButton("Refresh");
        updateButton.setFont(Env.FONT_BOLD);
        updateButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                Dialog       target = AppInformationDialog.this;
                Cursor	     oldCursor = target.getCursor();

                // Refresh runs the query on the event thread, so a wait cursor is shown while it
                // runs and the previous cursor is put back afterwards.
                Utils.setCursor(target, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                _infoPane.update();
                Utils.setCursor(target, oldCursor);
            }
        });

        JButton okButton = new JButton("OK");
        okButton.setFont(Env.FONT_BOLD);
        okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                // close the dialog the same way the window's close button does
                dispatchEvent(new WindowEvent(AppInformationDialog.this, WindowEvent.WINDOW_CLOSING));
            }
        });

        // Glue on both sides of the buttons centres the pair in the row.
        buttonPanel.add(Box.createHorizontalGlue());
        buttonPanel.add(updateButton);
    	buttonPanel.add(Utils.createXGap());
        buttonPanel.add(okButton);
    	buttonPanel.add(Box.createHorizontalGlue());

        JPanel mainPanel = Utils.createYPanel();
        _infoPane.setAlignmentX(Component.LEFT_ALIGNMENT);
        buttonPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
    	mainPanel.add(Utils.createYGap());
        mainPanel.add(_infoPane);
        mainPanel.add(Utils.createYGap());
    	mainPanel.add(buttonPanel);
    	mainPanel.add(Utils.createYGap());

        // Creating the native peer first makes getInsets return the real border sizes; before the
        // peer exists they are zero.
        this.addNotify();

        Insets insets = this.getInsets();

        getContentPane().add(mainPanel, BorderLayout.CENTER);

        // pack lays out the content, then the explicit size adds the window insets to the main
        // panel's preferred size so the whole panel fits inside the borders.
        pack();
        setSize(mainPanel.getPreferredSize().width + insets.right + insets.left,
                mainPanel.getPreferredSize().height + insets.top  + insets.bottom);
    }
}
