/*
 * Shows email configuration templates in a table panel and wires its buttons to add, edit and
 * delete them. A single click enables Edit and Delete only when the clicked template's standard
 * flag is not true. A double click or the Edit button opens the edit dialog filled with the
 * selected row's data. Delete asks for confirmation, removes the template on the server through
 * the object cache on the event queue, and then drops its row from the model by name.
 */
package com.cisco.serviceability.diagportal.ui.preferences.emailconfig;

import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.Utils;
import com.cisco.serviceability.diagportal.common.DPLogger;
import com.cisco.serviceability.diagportal.ui.common.DPObjectCache;
import com.cisco.serviceability.diagportal.ui.common.DPTablePanel;
import com.cisco.serviceability.soap.DPService.Dptemplate;

import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;

import javax.swing.JOptionPane;

public class EmailConfigTablePanel extends DPTablePanel implements ActionListener {

    /**
     * Mode strings handed to DPAddEmailConfigDlg: ADD goes with a null row map and EDIT with the
     * selected row's map.
     */
    public static final String ADD = "Add Email Config";
    public static final String EDIT = "Edit Email Config";

    public EmailConfigTablePanel(EmailConfigTableModel model) {
        super(model);

        setName("Email Configuration");

        // Connectivity test, discovery, import and export from the base panel are hidden. Only
        // add, edit and delete get listeners below, so the refresh button is not wired here.
        testConnectButton.setVisible(false);
        discoverButton.setVisible(false);
        importButton.setVisible(false);
        exportButton.setVisible(false);

        // Add Mouse Listener to Enable disable buttons
        table.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {

                if (e.getClickCount() == 1) {
                	
                	int selRow = table.getSelectedRow();
                	if (selRow != -1) {
                		// The template is found by the name in column 0, not by row index.
                		String val = table.getModel().getValueAt(selRow, 0).toString();
                		Dptemplate dpTemplate = ((EmailConfigTableModel) tableModel).getDpTemplate(val);
                		
                		// This listener only ever enables the buttons. Clicking a standard
                		// template leaves them in whatever state they already had.
                		if (dpTemplate.getIsstandard()!=true)
                		{
                			deleteButton.setEnabled(true);
                			editButton.setEnabled(true);
                		}
                	}
                }
                // Invoke edit panel if double click
                else if (e.getClickCount() >= 2) {
                    invokeEditDlg();
                }
            }
        });

        // Button Listeners
        addButton.addActionListener(this);
        editButton.addActionListener(this);
        deleteButton.addActionListener(this);
    }

    /**
     * Opens the edit dialog for the selected row, so a row must be selected. Beyond building the
     * dialog, this method only logs it.
     */
    private void invokeEditDlg() {
        int selRow = table.getSelectedRow();
        String val = table.getModel().getValueAt(selRow, 0).toString();
        System.out.println("######### val is ####" + val);
        HashMap hm = ((EmailConfigTableModel) tableModel).getRowData(val);
        DPAddEmailConfigDlg emailConfigDlg = new DPAddEmailConfigDlg(Env._frame, this, true,hm, EDIT);
        DPLogger.getLogger().info("Edit dialog opened." + emailConfigDlg);
    }

    public void actionPerformed(ActionEvent arg0) {
        if (arg0.getSource().equals(deleteButton)) {
            int selResult = JOptionPane.showConfirmDialog(Env._frame, "Are you sure you want delete the Template?");
            // showConfirmDialog returns 0 (YES_OPTION) for Yes. No, Cancel and closing the dialog
            // all return other values and end the handler without changes.
            if (selResult != 0) {
                // select No or Cancel
                return;
            } else {
                int selRow = table.getSelectedRow();
                String strTemplateName = table.getModel().getValueAt(selRow, 0).toString();
                // The template object is resolved now, before the task is queued. The row name
                // used for removal is read again inside the task.
                final Dptemplate dpTemplate = ((EmailConfigTableModel) tableModel).getDpTemplate(strTemplateName);
                // The deletion runs later on the event dispatch thread. The cursor saved at the
                // start is put back on success, on a server error and on any other Throwable.
                EventQueue.invokeLater(new Runnable() {
                    public synchronized void run() {
                        Cursor oldCursor = Env._frame.getCursor();
                        try {
                        	Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));                            
                            try {
                                System.out.println("#### Calling deleteTemplate");
                                DPObjectCache.deleteTemplate(dpTemplate);
                                System.out.println("#### Done calling deleteTemplate");
                                // The row is dropped only after deleteTemplate returns without
                                // throwing, so a server error leaves the table unchanged and shows
                                // a message instead.
                                int selRow = table.getSelectedRow();
                                String deleteValue = table.getModel().getValueAt(selRow, 0).toString();
                                ((EmailConfigTableModel) tableModel).removeRowAt(deleteValue);
                                Utils.setCursor(Env._frame, oldCursor);
                                
                            } catch (Exception e) {
                                DPLogger.getLogger().severe("Template Deletion failed" + e.toString());
                                JOptionPane.showMessageDialog(Env._frame, "Server Error Deleting Template");
                                Utils.setCursor(Env._frame, oldCursor);
                            }
                        } catch (Throwable t) {
                            DPLogger.getLogger().severe(t.toString());
                            Utils.setCursor(Env._frame, oldCursor);
                        }
                    }
                });
            }
        } else if (arg0.getSource().equals(addButton)) {
            // A null row map with ADD opens the dialog with no existing data.
            DPAddEmailConfigDlg emailConfigDlg = new DPAddEmailConfigDlg(Env._frame, this, true,null, ADD);
            DPLogger.getLogger().info("Add dialog opened." + emailConfigDlg);
        }

        else if (arg0.getSource().equals(editButton)) {

            invokeEditDlg();

      }
    }

    /**
     * Returns the base panel's model cast to its concrete type.
     */
    public EmailConfigTableModel getTableModel() {
        return (EmailConfigTableModel) tableModel;
    }
}
