/*
 * Shows a modal dialog listing a perfmon counter's object instances and reports the user's choice
 * to a caller-supplied ActionListener. popup fetches the instances and shows an error message
 * instead when there are none; otherwise it builds the dialog and attaches a window listener that
 * hides and disposes it on closing. Add sends the selected values, joined by commas, as the
 * event's action command and then closes the dialog, while a double-click sends only the first
 * selected value and leaves the dialog open. Add and Cancel both close the dialog by dispatching
 * WINDOW_CLOSING, so disposal relies on popup's listener.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

public class PerfmonInstanceDialog extends JDialog {
    JList _instanceList;

    JButton _add = new JButton("Add");

    JButton _cancel = new JButton("Cancel");

    PerfmonInstanceDialog(Vector instances, ActionListener instanceListener) {
        super(Env._frame);

        // Add stays disabled until the first mouse press on the list.
        _add.setEnabled(false);

        _add.setFont(Env.FONT_BOLD);
        _cancel.setFont(Env.FONT_BOLD);

        _add.setName("Object Instances.Button.Add");
        _cancel.setName("Object Instances.Button.Cancel");

        // Because the dialog is modal, setVisible(true) in popup blocks until the dialog is
        // closed.
        setModal(true);
        setTitle("Object Instances");
        setResizable(true);

        JPanel global = Utils.createYPanel();
        JPanel panel = Utils.createYPanel();

        JLabel label = new JLabel("Select instance(s):");
        label.setFont(Env.FONT_PLAIN);
        label.setAlignmentX(Component.LEFT_ALIGNMENT);

        _instanceList = new JList(instances);

        _instanceList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        _instanceList.setFont(Env.FONT_PLAIN);
        _instanceList.setVisibleRowCount(8);

        _instanceList.setName("Object Instances.List.Select instance(s)");
        // The listener is copied into a final local so the anonymous classes below can capture it.
        final ActionListener selectionListener = instanceListener;
        _instanceList.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                _add.setEnabled(true);

                // A double-click passes getSelectedValue(), which is only the first selected item,
                // and it does not close the dialog.
                if (e.getClickCount() == 2) {
                    selectionListener
                            .actionPerformed(new ActionEvent(_add, ActionEvent.ACTION_PERFORMED, (String) _instanceList
                                    .getSelectedValue()));
                }
            }
        });

        panel.add(label);
        panel.add(Box.createRigidArea(new Dimension(1, 4)));

        JScrollPane scroll = new JScrollPane(_instanceList);
        scroll.setAlignmentX(Component.LEFT_ALIGNMENT);

        panel.add(scroll);

        JPanel buttons = Utils.createXPanel();
        final ActionListener listener = instanceListener;
        _add.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Example: a selection of A, B and C becomes the command "A,B,C".
                String instanceStr = convertArrayToString(_instanceList.getSelectedValues());
                listener.actionPerformed(new ActionEvent(_add, ActionEvent.ACTION_PERFORMED, instanceStr));

                // Closing goes through a WINDOW_CLOSING event rather than dispose(), so the window
                // listener added in popup does the hiding and disposal.
                dispatchEvent(new WindowEvent(PerfmonInstanceDialog.this, WindowEvent.WINDOW_CLOSING));
            }
        });
        _cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispatchEvent(new WindowEvent(PerfmonInstanceDialog.this, WindowEvent.WINDOW_CLOSING));
            }
        });

        buttons.add(Box.createRigidArea(new Dimension(10, 1)));
        buttons.add(_add);
        buttons.add(Box.createRigidArea(new Dimension(40, 1)));
        buttons.add(Box.createHorizontalGlue());
        buttons.add(_cancel);
        buttons.add(Box.createRigidArea(new Dimension(10, 1)));

        panel.setAlignmentX(Component.LEFT_ALIGNMENT);
        buttons.setAlignmentX(Component.LEFT_ALIGNMENT);

        global.add(Box.createRigidArea(new Dimension(1, 2)));
        global.add(panel);

        global.add(Box.createRigidArea(new Dimension(1, 2)));
        global.add(buttons);

        global.setBorder(new CompoundBorder(new EtchedBorder(), new EmptyBorder(2, 2, 2, 2)));

        global.add(Box.createVerticalGlue());

        // addNotify creates the native peer first, because getInsets reports zero insets until a
        // peer exists.
        this.addNotify();
        Insets insets = getInsets();

        getContentPane().add(global, BorderLayout.CENTER);
        pack();

        // Sizes the window to the content's preferred size plus the frame decorations. For
        // example, a 300x200 panel with insets of left 4, right 4, top 30 and bottom 4 gives a
        // 308x234 window.
        this.setSize(global.getPreferredSize().width + insets.right + insets.left, global
                .getPreferredSize().height
                + insets.top + insets.bottom);
    }

    public static void popup(PerfmonCounter counter, ActionListener listener) {
        final Vector instances = counter.getObjectInstances();

        // With an empty instance list, no dialog is built and the listener is never called.
        if (instances.size() != 0) {
            PerfmonInstanceDialog dialog = new PerfmonInstanceDialog(instances, listener);
            dialog.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    JDialog f = (JDialog) e.getSource();
                    f.setVisible(false);
                    f.dispose();
                }
            });
            // Note that the dialog's owner is Env._frame, but it is positioned relative to
            // Env._parentFrame.
            dialog.setLocationRelativeTo(Env._parentFrame);
            dialog.setVisible(true);
        }
        else {
            JOptionPane.showMessageDialog(Env._parentFrame, "No " + counter._object
                    + " instances available!", "No Instances", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Joins the items' toString values with commas and no trailing separator. An empty array gives
     * "", and a single item gives that item alone.
     */
    String convertArrayToString(Object[] array) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < array.length; i++) {
            buffer.append(array[i]);
            if (i < array.length - 1) {
                buffer.append(",");
            }
        }

        return buffer.toString();
    }

}
