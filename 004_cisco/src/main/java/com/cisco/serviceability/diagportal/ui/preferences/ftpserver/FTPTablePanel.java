/*
 * Table panel that lets the user add, edit, delete, test and refresh FTP server entries held in an
 * FTPTableModel. A single click on a selected row enables Edit, Delete and Test Connectivity, and
 * a double click opens the edit dialog. Delete, test and refresh each run as a Runnable queued on
 * the event dispatch thread, with a wait cursor shown while they work. The test task writes the
 * resulting verification status back to the server through DPObjectCache.updateFTPServer and then
 * reloads the model, so the Protocol and status data come from the server again.
 */
package com.cisco.serviceability.diagportal.ui.preferences.ftpserver;

import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.Utils;
import com.cisco.ccm.serviceability.rtmt.utils.UiUtils;
import com.cisco.serviceability.diagportal.common.DPLogger;
import com.cisco.serviceability.diagportal.deviceservices.ConnectivityStatus;
import com.cisco.serviceability.diagportal.deviceservices.Constants;
import com.cisco.serviceability.diagportal.deviceservices.DeviceServiceFactory;
import com.cisco.serviceability.diagportal.deviceservices.FileTransferDeviceService;
import com.cisco.serviceability.diagportal.ui.common.DPObjectCache;
import com.cisco.serviceability.diagportal.ui.common.DPTablePanel;
import com.cisco.serviceability.diagportal.ui.common.DeviceConInfo;
import com.cisco.serviceability.diagportal.ui.util.DPUtil;
import com.cisco.serviceability.soap.DPService.Dpftpserver;
import com.jidesoft.grid.SortableTableModel;

import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;

import javax.swing.JOptionPane;

public class FTPTablePanel extends DPTablePanel implements ActionListener {
    /**
     * Mode strings for DPAddFTPDlg: ADD is paired with a null row map and EDIT with the selected
     * row's map.
     */
    public static final String ADD = "Add FTP";
    public static final String EDIT = "Edit FTP";

    public FTPTablePanel(FTPTableModel tableModel) {
        super(tableModel);

        // Of the optional base-panel buttons, only Test Connectivity stays visible. Discovery,
        // import and export are hidden.
        testConnectButton.setVisible(true);
        discoverButton.setVisible(false);
        importButton.setVisible(false);
        exportButton.setVisible(false);
        table.setName("Preferences.Table.Preferences");
        // Add Mouse Listener to Enable disable buttons
        table.addMouseListener(new MouseAdapter() {
            // The row buttons are enabled here and are disabled only when a delete is queued. A
            // click with no selection leaves them unchanged.
            public void mouseClicked(MouseEvent e) {

                if (e.getClickCount() == 1) {
                    if (table.getSelectedRow() != -1) {
                        deleteButton.setEnabled(true);
                        editButton.setEnabled(true);
                        testConnectButton.setEnabled(true);
                    }
                }
                // Invoke edit panel if double click
                else if (e.getClickCount() >= 2) {
                    // Any click count of two or more opens the edit dialog for the selected row.
                    invokeEditDlg();
                }
            }
        });

        addButton.addActionListener(this);
        editButton.addActionListener(this);
        deleteButton.addActionListener(this);

        testConnectButton.addActionListener(this);

        refreshButton.addActionListener(this);

        addButton.setName("Preferences.Button.Add");

        editButton.setName("Preferences.Button.Edit");

        deleteButton.setName("Preferences.Button.Delete");
        
        testConnectButton.setName("Preferences.Button.Test Connectivity");
        
        refreshButton.setName("Preferences.Button.Refresh");
    }

    /**
     * A row must be selected. Its name is handed to the FTP model rather than its index, because
     * the table's model is a sorting wrapper around the FTP model. The dialog receives the row map
     * in EDIT mode.
     */
    private void invokeEditDlg() {
        int selRow = table.getSelectedRow();
        String val = table.getModel().getValueAt(selRow, 0).toString();
        System.out.println("######### val is ####" + val);
        HashMap hm = ((FTPTableModel) tableModel).getRowData(val);
        DPAddFTPDlg ftpDlg = new DPAddFTPDlg(Env._frame, this, true, hm, EDIT);
        DPLogger.getLogger().info("Edit dialog opened." + ftpDlg);
    }

    public void actionPerformed(ActionEvent arg0) {

        if (arg0.getSource().equals(deleteButton)) {

            // The name and the server object are captured before the prompt, so the prompt can
            // quote the name and the task deletes this object.
            int selRow = table.getSelectedRow();
            final String val = table.getModel().getValueAt(selRow, 0).toString();
            final Dpftpserver dpFTPServer = ((FTPTableModel) tableModel).getDpFTPServer(val);

            int selResult = JOptionPane.showConfirmDialog(Env._frame, "Are you sure you want delete the FTP Server '" + val + "'?",
                    "Confirm Delete", JOptionPane.YES_NO_OPTION);
            // With YES_NO_OPTION, 0 means Yes. No, or closing the dialog, ends the handler without
            // changes.
            if (selResult != 0) {
                // select No or Cancel
                return;
            } else {
                // Deletes on the server first and removes the row by name only if that call
                // returns normally. Every path restores the cursor saved at the start. The inner
                // catch tells the user about the error; the outer one only logs it.
                Runnable deleteFTP = new Runnable() {
                    public synchronized void run() {
                        Cursor oldCursor = Env._frame.getCursor();
                        try {
                        	Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));                            
                            try {
                                System.out.println("#### Calling deleteTemplate");
                                DPObjectCache.deleteFTPServer(dpFTPServer);
                                System.out.println("#### Done calling deleteTemplate");
                                int selRow = table.getSelectedRow();
                                String deleteValue = table.getModel().getValueAt(selRow, 0).toString();
                                ((FTPTableModel) tableModel).removeRowAt(deleteValue);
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
                };
                // The three row buttons are disabled before the task is queued and stay off until
                // the user clicks a row again.
                editButton.setEnabled(false);
                deleteButton.setEnabled(false);
                testConnectButton.setEnabled(false);
                EventQueue.invokeLater(deleteFTP);
            }
        } else if (arg0.getSource().equals(addButton)) {
            DPAddFTPDlg ftpDlg = new DPAddFTPDlg(Env._frame, this, true, null, ADD);
            DPLogger.getLogger().info("Add dialog opened." + ftpDlg);
        }

        else if (arg0.getSource().equals(editButton)) {

            invokeEditDlg();

        } else if (arg0.getSource().equals(testConnectButton)) {
            System.out.println("testConnection button pressed");

            // The shared testConnectTask reads the selection itself when it runs, not at the
            // moment the button is pressed.
            EventQueue.invokeLater(testConnectTask);

        }
        else if(arg0.getSource().equals(refreshButton))
        {
            // The refresh runs later on the event queue, under a wait cursor.
            EventQueue.invokeLater(refreshFTPTask);
        }
    }

    /**
     * Tests connectivity to the selected server and records the outcome. It turns the row name
     * into a Dpftpserver and a DeviceConInfo, gets a FileTransferDeviceService for it, and calls
     * testConnectivity. The status text then decides the verification status and the message
     * shown. run is synchronized on this single shared instance, so overlapping runs execute one
     * at a time.
     */
    Runnable testConnectTask = new Runnable() {
        public synchronized void run() {
            Cursor oldCursor = Env._frame.getCursor();

            try {

                int selRow = table.getSelectedRow();
                // A null first-column value ends the task before the wait cursor is set.
                if (getTableModel().getValueAt(selRow, 0) == null) {
                    return;
                }

                String ftpName = table.getModel().getValueAt(selRow, 0).toString();
                Dpftpserver dpFTPServer = ((FTPTableModel) tableModel).getDpFTPServer(ftpName);

                Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                DeviceConInfo ftpDci = null;
                FileTransferDeviceService ftpDSvc = null;
                try {
                    ftpDci = DPObjectCache.getFTPDCI(ftpName);
                    ftpDSvc = DeviceServiceFactory.getFileTransferDeviceServiceInstance(ftpDci.getDci());
                    // When the factory returns no service, the task returns at once, so no status
                    // is saved and the table is not reloaded.
                    if (ftpDSvc == null) {
                        // CCS Debug Message
                        System.out.println("Device Factory returned a null object");
                        return;
                    } else {
                        ConnectivityStatus status = null;
                        String outStatus = "";
                        Constants.ReturnCode reasonCode = null;
                        status = ftpDSvc.testConnectivity();
                        outStatus = (status.getTestStatus()).toString();
                        reasonCode = status.getReason();
                        // The status text is compared ignoring case. 'successful' marks success,
                        // 'failed' marks failure and picks a message from the reason code, and any
                        // other text marks the test as not done without showing a message.
                        if (outStatus.equalsIgnoreCase("successful")) {
                            dpFTPServer.setTkdpverificationstatus(DPUtil.DP_VERIFICATION_SUCCESS);
                            JOptionPane.showMessageDialog(Env._frame, "Test Connectivity successful!!!"); // SUCCESS                                          
                        } else if (outStatus.equalsIgnoreCase("failed")) {
                            dpFTPServer.setTkdpverificationstatus(DPUtil.DP_VERIFICATION_FAILED);
                            // Each listed reason code has its own resource-bundle message. An
                            // unlisted or null reason falls through to the generic test-failed
                            // text.
                            if (reasonCode == Constants.ReturnCode.WRONG_PRODUCT_TYPE_CODE) // WRONG_PRODUCT_TYPE_CODE
                                JOptionPane.showMessageDialog(Env._frame, UiUtils.getResourceBundle().getString("DPTestCon_WrongProduct"));
                            else if (reasonCode == Constants.ReturnCode.NOT_AUTHORIZED_CODE) // NOT_AUTHORIZED_CODE
                                JOptionPane.showMessageDialog(Env._frame, UiUtils.getResourceBundle().getString("DPTestCon_Notauthorized"));
                            else if (reasonCode == Constants.ReturnCode.MISSING_SERVICE_CODE) // MISSING_SERVICE_CODE
                                JOptionPane.showMessageDialog(Env._frame, UiUtils.getResourceBundle().getString("DPTestCon_Missingservice"));
                            else if (reasonCode == Constants.ReturnCode.SERVER_BUSY_CODE) // SERVER_BUSY_CODE
                                JOptionPane.showMessageDialog(Env._frame, UiUtils.getResourceBundle().getString("DPTestCon_Serverbusy"));
                            else if (reasonCode == Constants.ReturnCode.INVALID_PORT_CODE) // INVALID_PORT_CODE
                                JOptionPane.showMessageDialog(Env._frame, UiUtils.getResourceBundle().getString("DPTestCon_Invalidport"));
                            else if (reasonCode == Constants.ReturnCode.CONNECTION_FAILED_CODE) // CONNECTION_FAILED_CODE
                                JOptionPane
                                        .showMessageDialog(Env._frame, UiUtils.getResourceBundle().getString("DPTestCon_Connectionfailed"));
                            else if (reasonCode == Constants.ReturnCode.NOT_SUPPORTED_CODE) // NOT_SUPPORTED_CODE
                                JOptionPane.showMessageDialog(Env._frame, UiUtils.getResourceBundle().getString("DPTestCon_Notsupported"));
                            else if (reasonCode == Constants.ReturnCode.CERTIFICATE_HANDLING_ERROR_CODE) // CERTIFICATE_HANDLING_ERROR_CODE
                                JOptionPane.showMessageDialog(Env._frame,
                                        UiUtils.getResourceBundle().getString("DPTestCon_CertificateHandlingerror"));
                            else if (reasonCode == Constants.ReturnCode.GENERAL_CONNECTION_ERROR_CODE) // GENERAL_CONNECTION_ERROR_CODE
                                JOptionPane.showMessageDialog(Env._frame,
                                        UiUtils.getResourceBundle().getString("DPTestCon_GeneralConnectionerror"));
                            else
                                JOptionPane.showMessageDialog(Env._frame, UiUtils.getResourceBundle().getString("CRSInven_TestConnFailed")); // TEST CONNECTION FAILED
                        } else {
                            dpFTPServer.setTkdpverificationstatus(DPUtil.DP_VERIFICATION_NOTDONE);
                        }
                    }
                } catch (Exception testconiexp) {

                    // An exception whose message contains "Exception creating Inet" gets its own
                    // error dialog; any other exception gets the general error message. In both
                    // cases the server is marked failed, and execution continues to the update
                    // below.
                    if (testconiexp.getMessage() != null && testconiexp.getMessage().contains("Exception creating Inet")) {
                        JOptionPane.showMessageDialog(Env._frame, UiUtils.getResourceBundle().getString("DPTestCon_InetError"), "Error",
                                JOptionPane.ERROR_MESSAGE);
                        DPLogger.getLogger().severe("Test Connectivity failed: " + testconiexp.toString());
                    } else {
                        JOptionPane.showMessageDialog(Env._frame, UiUtils.getResourceBundle().getString("DPTestCon_ErrorTestConnectivity")); // General Error
                        DPLogger.getLogger().severe("Test Connectivity failed: " + testconiexp.toString());
                    }

                    dpFTPServer.setTkdpverificationstatus(DPUtil.DP_VERIFICATION_FAILED);
                    Utils.setCursor(Env._frame, oldCursor);
                }
                // Runs after a completed test and after a caught test exception: it saves the
                // status on the server and reloads the model. A failure here falls to the outer
                // catch, which shows the general error and restores the cursor.
                DPObjectCache.updateFTPServer(dpFTPServer);
                getTableModel().refresh();
                Utils.setCursor(Env._frame, oldCursor);
            } catch (Exception testconiexp) {

                JOptionPane.showMessageDialog(Env._frame, UiUtils.getResourceBundle().getString("DPTestCon_ErrorTestConnectivity")); // General Error
                DPLogger.getLogger().severe("Test Connectivity failed: " + testconiexp.toString());
                Utils.setCursor(Env._frame, oldCursor);
            }

        }
    };
    
    /**
     * Reloads the FTP list from the server. The table's model is a SortableTableModel wrapping the
     * FTPTableModel, so getActualModel is needed to reach refresh.
     */
    Runnable refreshFTPTask =  new Runnable() {
        public synchronized void run() {
            try {
                Cursor oldCursor = Env._frame.getCursor();

	               Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	                                        
	                try {
	                	FTPTableModel ftpModel = (FTPTableModel) ((SortableTableModel) getTable().getModel()).getActualModel();
	                	ftpModel.refresh();
	                    Utils.setCursor(Env._frame, oldCursor);
	                } catch (Exception e) {
	                    		                   	
	                    DPLogger.getLogger().severe("FTP Refresh failed" + e.toString());
	                    // A failing refresh restores the cursor and tells the user. Anything that
	                    // escapes this block is only logged.
	                    JOptionPane.showMessageDialog(Env._frame, "Server Error Refreshing FTP");
	                    Utils.setCursor(Env._frame, oldCursor);
	                }
            } catch (Throwable t) {
                DPLogger.getLogger().severe(t.toString());
            }
        }
    };

    /**
     * Returns the underlying FTPTableModel, not the sorting wrapper that getTable().getModel()
     * returns.
     */
    public FTPTableModel getTableModel() {
        return (FTPTableModel) tableModel;
    }
}
