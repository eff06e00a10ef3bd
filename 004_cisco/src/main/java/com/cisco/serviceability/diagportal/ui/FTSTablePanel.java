/*
 * Shows the trace file repositories in a table and turns its buttons into actions on the selected
 * row: add, edit, delete, connectivity test and refresh. Each row action reads the name in column
 * 0 and asks the FTSTableModel for the Dptraceserver with that name. Delete, test and refresh are
 * queued with EventQueue.invokeLater, so they run on the event dispatch thread under a wait cursor
 * and reach the server through DPObjectCache or the table model. The connectivity test records a
 * success or failure verification status on the server object, then saves that object back and
 * reloads the table.
 */
package com.cisco.serviceability.diagportal.ui;

import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.Utils;
import com.cisco.ccm.serviceability.rtmt.utils.UiUtils;
import com.cisco.serviceability.diagportal.common.DPLogger;
import com.cisco.serviceability.diagportal.deviceservices.ConnectivityStatus;
import com.cisco.serviceability.diagportal.deviceservices.Constants.ReturnCode;
import com.cisco.serviceability.diagportal.deviceservices.DeviceConnectionInfo;
import com.cisco.serviceability.diagportal.deviceservices.DeviceServiceFactory;
import com.cisco.serviceability.diagportal.deviceservices.TraceFileServerDeviceService;
import com.cisco.serviceability.diagportal.ui.common.DPObjectCache;
import com.cisco.serviceability.diagportal.ui.common.DPTablePanel;
import com.cisco.serviceability.diagportal.ui.common.DeviceConInfo;
import com.cisco.serviceability.diagportal.ui.common.TestAutomation;
import com.cisco.serviceability.diagportal.ui.util.DPUtil;
import com.cisco.serviceability.diagportal.ui.widget.SearchSortJTable;
import com.cisco.serviceability.soap.DPService.Dptraceserver;
import com.jidesoft.grid.SortableTableModel;

import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class FTSTablePanel extends DPTablePanel implements ActionListener, TestAutomation
{
    public final static String ADD = "Add Device";
    public final static String EDIT = "Edit Device";
    /**
     * Dialog title for the add path in actionPerformed, which passes it with a null server; EDIT1
     * goes with an existing server in invokeEditDlg.
     */
    public final static String ADD1 = "Add Trace File Repository";
    public final static String EDIT1 = "Edit Trace File Repository";
    public final static HashMap prodTypeMap = new HashMap();
    public final static HashMap tempProdNameToProdIntMap = new HashMap();

    /**
     * The model given to the constructor, kept with its concrete type so lookups by name
     * (getDpfts) and reloads (refreshFTSTable) need no cast.
     */
    private FTSTableModel ftstblModel;
    /**
     * Overwritten on every connectivity test with the cached connection info for the tested
     * server; testConnectivity reads both its primary and its alternate connection from here.
     */
    private DeviceConInfo deviceConInfo;

    public FTSTablePanel(FTSTableModel tableModel)
    {
        super(tableModel);

        this.ftstblModel = tableModel;

        // Column 0 holds the repository name that every row action looks up, and column 1 gets the
        // description renderer.
        table.getColumnModel().getColumn(1).setCellRenderer(new DesciptionRenderer());
        // Component names here and on the buttons follow a "screen.kind.label" pattern, giving
        // each widget a stable name to be found by.
        table.setName("Trace File Repositories.Table.Trace File Repositories");

        // Single click enables the row buttons, double click opens the edit dialog
        table.addMouseListener(new MouseAdapter() {

                    public void mouseClicked(MouseEvent me) {
                        // A single click on a real row only enables the row buttons; the selection
                        // listener below does the same for keyboard changes.
                        if (me.getClickCount() == 1) {
                            if(table.getSelectedRow() != -1){
                                deleteButton.setEnabled(true);
                                editButton.setEnabled(true);
                                testConnectButton.setEnabled(true);
                            }
                        } else if (me.getClickCount() >= 2) {
                            invokeEditDlg();
                        }
                    }
                });


                ListSelectionModel rowSM = table.getSelectionModel();

                // Single selection keeps getSelectedRow meaning the one row that edit, delete and
                // test all act on.
                rowSM.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
                rowSM.addListSelectionListener(new ListSelectionListener() {

                            public void valueChanged(ListSelectionEvent e)
                            {
                                ListSelectionModel lsm = (ListSelectionModel) e.getSource();
                                // This listener only enables buttons; in this class they are
                                // turned off again only in the cleanup after a delete.
                                if (!lsm.isSelectionEmpty()) {
                                    deleteButton.setEnabled(true);
                                    editButton.setEnabled(true);
                                    testConnectButton.setEnabled(true);
                                }
                            }
                        });



        // All six buttons share one listener, and actionPerformed tells them apart by event
        // source.
        addButton.addActionListener(this);
        editButton.addActionListener(this);
        deleteButton.addActionListener(this);
        discoverButton.addActionListener(this);
        testConnectButton.addActionListener(this);
        refreshButton.addActionListener(this);
        addButton.setName("Trace File Repositories.Button.Add");
        editButton.setName("Trace File Repositories.Button.Edit");
        deleteButton.setName("Trace File Repositories.Button.Delete");
        discoverButton.setName("Trace File Repositories.Button.Discover");
        testConnectButton.setName("Trace File Repositories.Button.Test Connectivity");
        refreshButton.setName("Trace File Repositories.Button.Refresh");

    }

    public void modenaAutomation() {
    }


    /**
     * Expects a selected row, which the callers give it: a double click or the Edit button,
     * enabled only after a selection.
     */
    private void invokeEditDlg() {
        int row = table.getSelectedRow();
        String deviceName = table.getModel().getValueAt(row, 0).toString();
        Dptraceserver tempSelFts = ftstblModel.getDpfts(deviceName);
        // If the model has no server under that name, nothing opens.
        if(tempSelFts != null){
            HashMap ftsDevicMap = ftstblModel.getFTSDevicMap();
            new DPAddFileTraceServerDlg(Env._frame,this, tempSelFts, ftsDevicMap, true, EDIT1);
        }
    }


    public void actionPerformed(ActionEvent e) {
        // Delete asks for confirmation, captures the server, then defers the server call and table
        // update to the event queue.
        if (e.getSource().equals(deleteButton)) {

            int row = table.getSelectedRow();

            Object deviceNameAsNewRow = table.getModel().getValueAt(row, 0);
            String deviceName = deviceNameAsNewRow.toString();

            String temp = UiUtils.getResourceBundle().getString("NodeInven_DeleteNodeYesNo");
            // The message template takes the device name twice.
            String confirmMsg = String.format(temp, deviceName, deviceName);
            int answer = JOptionPane.showConfirmDialog(Env._frame, confirmMsg, "Select an Option", JOptionPane.YES_NO_OPTION);
            // Zero is JOptionPane.YES_OPTION, so No or closing the dialog cancels the delete.
            if(answer != 0){
                return;
            }
            
            // Looked up before queuing and held final, so the runnable deletes the server the user
            // just confirmed.
            final com.cisco.serviceability.soap.DPService.Dptraceserver dpfts = ((FTSTableModel)tableModel).getDpfts(deviceName);
            
            EventQueue.invokeLater(new Runnable(){
            public synchronized void run() {
                Cursor cursor = null;
                cursor = Env._frame.getCursor();
                Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                try {
                    System.out.println("#### Calling call record server");
                    // If the server-side delete throws, the row removal below is skipped and the
                    // catch shows the error instead.
                    DPObjectCache.deleteFileTraceServer(dpfts);
                    System.out.println("#### Done calling delete file trace server");


                    // The name is read again from the still-selected row so the model can drop
                    // that entry by name.
                    int row = table.getSelectedRow();

                    Object deviceNameAsNewRow = table.getModel().getValueAt(row, 0);
                    String deviceName = deviceNameAsNewRow.toString();
                    ((FTSTableModel)tableModel).removeRowAt(deviceName);
                    // Update the table model
                    ((FTSTableModel)tableModel).fireTableDataChanged();


                    // After the local removal and change event, the model is reloaded as well.
                    ftstblModel.refreshFTSTable();

                    // The saved cursor is put back on the success path and in the catch, not in
                    // finally.
                    Utils.setCursor(Env._frame, cursor);
                    } catch (Exception exce) {
                        DPLogger.getLogger().severe("Device Deletion failed" + exce.toString());
                        JOptionPane.showMessageDialog(Env._frame, UiUtils.getResourceBundle().getString("NodeInven_ServerErr"), "Error -- Delete Failed", JOptionPane.ERROR_MESSAGE);
                        Utils.setCursor(Env._frame, cursor);
                    } finally {
                        // Clearing the selection makes getSelectedRow return -1, so the condition
                        // below always holds and delete, edit and test always end up disabled
                        // until a new row is picked.
                        table.clearSelection();
                        int selRow = table.getSelectedRow();
                        if (tableModel.getRowCount() == 0 || selRow == -1) {
                        // Disable the delete, edit and test buttons
                            deleteButton.setEnabled(false);
                            editButton.setEnabled(false);
                            testConnectButton.setEnabled(false);
                       }
                    }
                }
            });
        } else if(e.getSource().equals(addButton)) {
            HashMap ftsDevicMap = ftstblModel.getFTSDevicMap();
            // A null server with ADD1 opens the same dialog in add mode; the map of existing
            // repositories goes along in both modes.
            new DPAddFileTraceServerDlg(Env._frame,this, null, ftsDevicMap, true, ADD1);
        }else if(e.getSource().equals(editButton)) {
            invokeEditDlg();
        } else if (e.getSource().equals(testConnectButton)) {
            
            // The test runs later on the event dispatch thread; any exception from the lookup or
            // from testConnectivity, including one from its save in finally, ends in a generic
            // failure dialog.
            EventQueue.invokeLater(new Runnable(){
                public synchronized void run() {
                    try {
                       int row = table.getSelectedRow();                                
                    // A null name in column 0 ends the test without a message.
                    if(table.getModel().getValueAt(row, 0) == null)
                        return;

                    String deviceName = table.getModel().getValueAt(row, 0).toString();
                    com.cisco.serviceability.soap.DPService.Dptraceserver dptraceserver = ((FTSTableModel)tableModel).getDpfts(deviceName);
                    if(dptraceserver != null){
                        testConnectivity(dptraceserver);
                    }
                    }catch(Exception e){
                                        DPLogger.getLogger().severe("Test Connectivity failed" + e.toString());
                        JOptionPane.showMessageDialog(Env._frame, UiUtils.getResourceBundle().getString("CRSInven_TestConnFailed"), "Error Test Failed", JOptionPane.ERROR_MESSAGE);
                    }
            }
      });
         
         } else if ( e.getSource().equals(refreshButton)) {
            // Refresh is queued too; the inner catch reports failures from the reload, and the
            // outer catch takes any other Throwable and only logs it.
            EventQueue.invokeLater(new Runnable(){
                    public synchronized void run() {
                    try{
                    Cursor cursor = Env._frame.getCursor();
                    Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                    try {
                        ((FTSTableModel)((SortableTableModel)getTable().getModel()).getActualModel()).refresh();
                        Utils.setCursor(Env._frame, cursor);
                    } catch (Exception ex) {
                        DPLogger.getLogger().severe("Trace File Repositories Refresh failed" + ex.toString());
                        JOptionPane.showMessageDialog(Env._frame, "Server Error Refreshing Trace File Repositories");
                        Utils.setCursor(Env._frame, cursor);
                    }
                }catch(Throwable t){
                                   DPLogger.getLogger().severe(t.toString());
               }
                }
              });

        }
    }
 
      public DeviceTableModel getTableModel(){
        return (DeviceTableModel)tableModel;
      }

      public FTSTableModel getFTSTableModel(){
        return (FTSTableModel)tableModel;
      }

      public SearchSortJTable getJTable(){
            return table;
    }

    /**
     * Tests the primary connection and, when that fails and an alternate exists, the alternate;
     * the result goes into the server's verification status, and finally saves the server and
     * refreshes the table on every path, early returns included. Exceptions from that save or
     * refresh reach the caller.
     */
    public void testConnectivity(com.cisco.serviceability.soap.DPService.Dptraceserver dptraceserver) throws Exception
    {
        Cursor cursor = null;
        cursor = Env._frame.getCursor();
        Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        try {
            try {
                // The connection info comes from the cache by server name; any failure here marks
                // the test failed and returns, and finally still saves that status.
                deviceConInfo = DPObjectCache.getTraceServerDCI(dptraceserver.getName());
            } catch (Exception ex) {
                System.out.println("Exception: " + ex);
                JOptionPane.showMessageDialog(Env._frame, UiUtils.getResourceBundle().getString("CRSInven_TestConnFailed"), "Error Test Failed", JOptionPane.ERROR_MESSAGE);
                dptraceserver.setTkdpverificationstatus(DPUtil.DP_VERIFICATION_FAILED);
                return;
            }
            
            // The service is built from the primary connection info; a null service counts as a
            // failed test.
            TraceFileServerDeviceService tfsService = DeviceServiceFactory.getTraceFileServerDeviceServiceInstance(deviceConInfo.getDci());
            if (null == tfsService) {
            Logger.getLogger(DeviceTablePanel.class.getName()).log(Level.SEVERE, null, "Device Factory returned a null object");
               JOptionPane.showMessageDialog(Env._frame, UiUtils.getResourceBundle().getString("CRSInven_TestConnFailed"), "Error Test Failed", JOptionPane.ERROR_MESSAGE);
                dptraceserver.setTkdpverificationstatus(DPUtil.DP_VERIFICATION_FAILED);
                return;
            }
        
            // Exceptions from here to the start of the inner try go to the outer catch, which also
            // marks the test failed.
            ConnectivityStatus conn = tfsService.testConnectivity();

            String testStatus = conn.getTestStatus().toString();
            // The reason is taken from the primary attempt, and both failure branches below pick
            // their message from it.
            ReturnCode code = conn.getReason();
            try{
                // Success is recognised only by the status text "successful", compared without
                // regard to case.
                if (testStatus.equalsIgnoreCase("successful")){
                    dptraceserver.setTkdpverificationstatus(DPUtil.DP_VERIFICATION_SUCCESS);
                    JOptionPane.showMessageDialog(Env._frame, UiUtils.getResourceBundle().getString("CRSInven_TestConnSuccess") + "\"" + dptraceserver.getName() + "\".");
                }else{
                    // A failed primary attempt is retried over the alternate connection when the
                    // cached info has one; otherwise the reason code picks the message.
                    DeviceConnectionInfo alternateDci = deviceConInfo.getAlternateDci();
                    if (alternateDci == null) {

                        dptraceserver.setTkdpverificationstatus(DPUtil.DP_VERIFICATION_FAILED);
                        // Each known reason code maps to its own resource message, and any other
                        // code gets the generic failure text.
                        if (code == ReturnCode.WRONG_PRODUCT_TYPE_CODE) {
                            JOptionPane.showMessageDialog(Env._frame, UiUtils.getResourceBundle().getString("DPTestCon_WrongProduct"), "Error Test Failed", JOptionPane.ERROR_MESSAGE);
                        } else if (code == ReturnCode.NOT_AUTHORIZED_CODE) {
                            JOptionPane.showMessageDialog(Env._frame, UiUtils.getResourceBundle().getString("DPTestCon_Notauthorized"), "Error Test Failed", JOptionPane.ERROR_MESSAGE);
                        } else if (code == ReturnCode.MISSING_SERVICE_CODE) {
                            JOptionPane.showMessageDialog(Env._frame, UiUtils.getResourceBundle().getString("DPTestCon_Missingservice"), "Error Test Failed", JOptionPane.ERROR_MESSAGE);
                        } else if (code == ReturnCode.SERVER_BUSY_CODE) {
                            JOptionPane.showMessageDialog(Env._frame, UiUtils.getResourceBundle().getString("DPTestCon_Serverbusy"), "Error Test Failed", JOptionPane.ERROR_MESSAGE);
                        } else if (code == ReturnCode.INVALID_PORT_CODE) {
                            JOptionPane.showMessageDialog(Env._frame, UiUtils.getResourceBundle().getString("DPTestCon_Invalidport"), "Error Test Failed", JOptionPane.ERROR_MESSAGE);
                        } else if (code == ReturnCode.CONNECTION_FAILED_CODE) {
                            JOptionPane.showMessageDialog(Env._frame, UiUtils.getResourceBundle().getString("DPTestCon_Connectionfailed"), "Error Test Failed", JOptionPane.ERROR_MESSAGE);
                        } else if (code == ReturnCode.NOT_SUPPORTED_CODE) {
                            JOptionPane.showMessageDialog(Env._frame, UiUtils.getResourceBundle().getString("DPTestCon_Notsupported"), "Error Test Failed", JOptionPane.ERROR_MESSAGE);
                        } else if (code == ReturnCode.CERTIFICATE_HANDLING_ERROR_CODE) {
                            JOptionPane.showMessageDialog(Env._frame, UiUtils.getResourceBundle().getString("DPTestCon_CertificateHandlingerror"), "Error Test Failed", JOptionPane.ERROR_MESSAGE);
                        } else if (code == ReturnCode.GENERAL_CONNECTION_ERROR_CODE) {
                            JOptionPane.showMessageDialog(Env._frame, UiUtils.getResourceBundle().getString("DPTestCon_GeneralConnectionerror"), "Error Test Failed", JOptionPane.ERROR_MESSAGE);
                        } else {
                            JOptionPane.showMessageDialog(Env._frame, UiUtils.getResourceBundle().getString("CRSInven_TestConnFailed"), "Error Test Failed", JOptionPane.ERROR_MESSAGE);
                        }
                    } else { // retry over the alternate connection
                        TraceFileServerDeviceService tfsServiceAlt = DeviceServiceFactory.getTraceFileServerDeviceServiceInstance(alternateDci);
                        // The alternate attempt's status decides success or failure; its own
                        // reason is not read, so the failure message below still follows the
                        // primary attempt's code.
                        ConnectivityStatus conAlt = tfsServiceAlt.testConnectivity();
                        testStatus = conAlt.getTestStatus().toString();
                        if (testStatus.equalsIgnoreCase("successful")){
                            dptraceserver.setTkdpverificationstatus(DPUtil.DP_VERIFICATION_SUCCESS);
                            // The success message names the alternate host rather than the
                            // repository name.
                            JOptionPane.showMessageDialog(Env._frame, UiUtils.getResourceBundle().getString("CRSInven_TestConnSuccess") + "\"" + alternateDci.getHostName() + "\".");
                        } else {
                            dptraceserver.setTkdpverificationstatus(DPUtil.DP_VERIFICATION_FAILED);
                            if (code == ReturnCode.WRONG_PRODUCT_TYPE_CODE) {
                            JOptionPane.showMessageDialog(Env._frame, UiUtils.getResourceBundle().getString("DPTestCon_WrongProduct"), "Error Test Failed", JOptionPane.ERROR_MESSAGE);
                            } else if (code == ReturnCode.NOT_AUTHORIZED_CODE) {
                                JOptionPane.showMessageDialog(Env._frame, UiUtils.getResourceBundle().getString("DPTestCon_Notauthorized"), "Error Test Failed", JOptionPane.ERROR_MESSAGE);
                            } else if (code == ReturnCode.MISSING_SERVICE_CODE) {
                                JOptionPane.showMessageDialog(Env._frame, UiUtils.getResourceBundle().getString("DPTestCon_Missingservice"), "Error Test Failed", JOptionPane.ERROR_MESSAGE);
                            } else if (code == ReturnCode.SERVER_BUSY_CODE) {
                                JOptionPane.showMessageDialog(Env._frame, UiUtils.getResourceBundle().getString("DPTestCon_Serverbusy"), "Error Test Failed", JOptionPane.ERROR_MESSAGE);
                            } else if (code == ReturnCode.INVALID_PORT_CODE) {
                                JOptionPane.showMessageDialog(Env._frame, UiUtils.getResourceBundle().getString("DPTestCon_Invalidport"), "Error Test Failed", JOptionPane.ERROR_MESSAGE);
                            } else if (code == ReturnCode.CONNECTION_FAILED_CODE) {
                                JOptionPane.showMessageDialog(Env._frame, UiUtils.getResourceBundle().getString("DPTestCon_Connectionfailed"), "Error Test Failed", JOptionPane.ERROR_MESSAGE);
                            } else if (code == ReturnCode.NOT_SUPPORTED_CODE) {
                                JOptionPane.showMessageDialog(Env._frame, UiUtils.getResourceBundle().getString("DPTestCon_Notsupported"), "Error Test Failed", JOptionPane.ERROR_MESSAGE);
                            } else if (code == ReturnCode.CERTIFICATE_HANDLING_ERROR_CODE) {
                                JOptionPane.showMessageDialog(Env._frame, UiUtils.getResourceBundle().getString("DPTestCon_CertificateHandlingerror"), "Error Test Failed", JOptionPane.ERROR_MESSAGE);
                            } else if (code == ReturnCode.GENERAL_CONNECTION_ERROR_CODE) {
                                JOptionPane.showMessageDialog(Env._frame, UiUtils.getResourceBundle().getString("DPTestCon_GeneralConnectionerror"), "Error Test Failed", JOptionPane.ERROR_MESSAGE);
                            } else {
                                JOptionPane.showMessageDialog(Env._frame, UiUtils.getResourceBundle().getString("CRSInven_TestConnFailed"), "Error Test Failed", JOptionPane.ERROR_MESSAGE);
                            }
                        }
                     }
                }
               }catch(Exception ex){
                    // Exceptions thrown while handling the result, including the whole alternate
                    // attempt, mark the test failed and show the generic message.
                    dptraceserver.setTkdpverificationstatus(DPUtil.DP_VERIFICATION_FAILED);
                    JOptionPane.showMessageDialog(Env._frame, UiUtils.getResourceBundle().getString("CRSInven_TestConnFailed"), "Error Test Failed", JOptionPane.ERROR_MESSAGE);
                    Logger.getLogger(DeviceTablePanel.class.getName()).log(Level.SEVERE, null, ex);
           }
        }catch(Exception e){
                dptraceserver.setTkdpverificationstatus(DPUtil.DP_VERIFICATION_FAILED);
                DPLogger.getLogger().severe("Test Connectivity failed" + e.toString());
                JOptionPane.showMessageDialog(Env._frame, UiUtils.getResourceBundle().getString("CRSInven_TestConnFailed"), "Error Test Failed", JOptionPane.ERROR_MESSAGE);
        }finally{
                // Saving here stores whichever verification status was set above, and the reload
                // shows it in the table.
                DPObjectCache.updateFileTraceServer(dptraceserver);
                ftstblModel.refreshFTSTable();
                Utils.setCursor(Env._frame, cursor);
        }
    }
}
