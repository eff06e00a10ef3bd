/*
 * A Swing panel lists call record repositories in a table and turns its buttons into add, edit,
 * delete, connectivity-test and refresh actions. The constructor makes clicks and row selection
 * enable the row buttons, and registers the panel itself as the listener for all six buttons, so
 * actionPerformed picks the action by event source. Each row is keyed by the host name in column
 * 0, which the model maps to a primary record and an optional secondary one. Delete, test and
 * refresh are queued on the event thread behind a wait cursor. testConnectivity resolves
 * connection info from DPObjectCache, tests the server through a device service, reports the
 * result and stores the verification status back in the cache.
 */
package com.cisco.serviceability.diagportal.ui;

import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.Utils;
import com.cisco.ccm.serviceability.rtmt.utils.RtmtUtils;
import com.cisco.ccm.serviceability.rtmt.utils.UiUtils;
import com.cisco.serviceability.diagportal.common.DPLogger;
import com.cisco.serviceability.diagportal.deviceservices.CallRecordServerDeviceService;
import com.cisco.serviceability.diagportal.deviceservices.ConnectivityStatus;
import com.cisco.serviceability.diagportal.deviceservices.Constants;
import com.cisco.serviceability.diagportal.deviceservices.DPDeviceService;
import com.cisco.serviceability.diagportal.deviceservices.DeviceConnectionInfo;
import com.cisco.serviceability.diagportal.deviceservices.DeviceServiceFactory;
import com.cisco.serviceability.diagportal.ui.common.DPObjectCache;
import com.cisco.serviceability.diagportal.ui.common.DPTablePanel;
import com.cisco.serviceability.diagportal.ui.common.DeviceConInfo;
import com.cisco.serviceability.diagportal.ui.common.TestAutomation;
import com.cisco.serviceability.diagportal.ui.util.DPUtil;
import com.cisco.serviceability.diagportal.ui.widget.SearchSortJTable;
import com.cisco.serviceability.soap.DPService.Dpcallrecordserver;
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

public class CRSTablePanel extends DPTablePanel implements ActionListener, TestAutomation {

    public static final String ADD = "Add Device";
    public static final String EDIT = "Edit Device";
    public static final String ADD1 = "Add Call Record Repository";
    public static final String EDIT1 = "Edit Call Record Repository";
    public static final HashMap prodTypeMap = new HashMap();
    public static final HashMap tempProdNameToProdIntMap = new HashMap();
    /**
     * Connection info for the record being tested; testConnectivity overwrites it on every call,
     * so testing a primary and then a secondary replaces the primary's value.
     */
    private DeviceConInfo deviceConInfo;
    /**
     * The same model object passed to the superclass constructor, kept with its concrete type for
     * host-name lookups, the device map and refreshCRSTable.
     */
    private CRSTableModel crstblModel;

    public CRSTablePanel(CRSTableModel tblModel) {
        super(tblModel);
        // The dotted name follows the same screen.kind.label pattern as the button names set at
        // the end of the constructor.
        table.setName("Call Record Repositories.Table.Call Record Repositories");
        table.setDragEnabled(false);
        this.crstblModel = tblModel;
        // Only column 1 gets the custom renderer; column 0 holds the host name that every action
        // reads back as the row key.
        table.getColumnModel().getColumn(1).setCellRenderer(new DesciptionRenderer());
        table.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                // A single click on a selected row enables the three row buttons but never
                // disables them. A double click first arrives with count 1 and then with count 2,
                // so it enables the buttons and then opens the edit dialog.
                if (evt.getClickCount() == 1) {
                    if (table.getSelectedRow() != -1) {
                        deleteButton.setEnabled(true);
                        editButton.setEnabled(true);
                        testConnectButton.setEnabled(true);
                    }
                } else if (evt.getClickCount() >= 2) {
                    invokeEditDlg();
                }
            }
        });

        ListSelectionModel listSelectionModel = table.getSelectionModel();
        // Single selection is needed because every action reads exactly one row through
        // getSelectedRow.
        listSelectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        listSelectionModel.addListSelectionListener(
                new ListSelectionListener() {

                    // This listener only enables the buttons; the only place they are disabled is
                    // the finally block of the delete action.
                    public void valueChanged(ListSelectionEvent e) {
                        ListSelectionModel lsm = (ListSelectionModel) e.getSource();
                        if (!lsm.isSelectionEmpty()) {
                            deleteButton.setEnabled(true);
                            editButton.setEnabled(true);
                            testConnectButton.setEnabled(true);
                        }
                    }
                });

        // All six buttons share this panel as their listener, and actionPerformed tells them apart
        // by comparing the event source.
        addButton.addActionListener(this);
        editButton.addActionListener(this);
        deleteButton.addActionListener(this);
        discoverButton.addActionListener(this);
        testConnectButton.addActionListener(this);
        refreshButton.addActionListener(this);

        // set component name for xml
        addButton.setName("Call Record Repositories.Button.Add");
        editButton.setName("Call Record Repositories.Button.Edit");
        deleteButton.setName("Call Record Repositories.Button.Delete");
        discoverButton.setName("Call Record Repositories.Button.Discover");
        testConnectButton.setName("Call Record Repositories.Button.Test Connectivity");
        refreshButton.setName("Call Record Repositories.Button.Refresh");

    }

    @Override
    public void modenaAutomation() {
    }

    /**
     * The selected view row is resolved to a host name through the table's model, and the model
     * supplies the matching primary/secondary pair and the full device map. The dialog opens with
     * this panel as its owner, the pair to edit and the edit title.
     */
    private void invokeEditDlg() {
        int selectedRow = table.getSelectedRow();
        String hostname = table.getModel().getValueAt(selectedRow, 0).toString();
        CRSPrimarySecondary crsps = crstblModel.getDpCrsPrimSec(hostname);
        HashMap crsDevicMap = crstblModel.getCRSDevicMap();
        new DPAddCallRecServerDlg(Env._frame, this, crsps, crsDevicMap, true, "Edit Call Record Repository");
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        // Delete: the user confirms, then both records of the pair are removed from the cache and
        // the row is removed from the model.
        if (ae.getSource().equals(deleteButton)) {
            int index = table.getSelectedRow();

            // Relies on a selected row; the delete button is only enabled by a click or selection
            // event.
            String hostname = table.getModel().getValueAt(index, 0).toString();  // these API's may throw exceptions!!
            // The resource string is a format pattern, and String.format puts the host name into
            // it.
            String deleteDevicePopupMessage =
                    String.format(UiUtils.getResourceBundle().getString("CRSInven_DeleteCRSYESNO"), hostname);
            int status = JOptionPane.showConfirmDialog(Env._frame, deleteDevicePopupMessage, "Select an Option", JOptionPane.YES_NO_OPTION);
            // Any answer other than Yes, including closing the dialog, returns with nothing
            // changed.
            if (status != JOptionPane.YES_OPTION) {
                return;
            }
            // The pair is looked up now, on the calling thread, and held in a final local so the
            // queued Runnable can use it.
            final CRSPrimarySecondary crsps = ((CRSTableModel) tableModel).getDpCrsPrimSec(hostname);

            // invokeLater runs the deletion after the current event finishes, so the
            // refresh-required flag set below this call is already set when the deletion runs.
            EventQueue.invokeLater(new Runnable() {
                public synchronized void run() {
                    Cursor orginalCursor = Env._frame.getCursor();
                    Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                    try {
                        System.out.println("#### Calling call record server");
                        // The primary is deleted before the optional secondary. If the primary
                        // delete throws, the secondary and the table update are skipped and the
                        // catch block shows the error.
                        DPObjectCache.deleteCallRecordServer(crsps.getPrimary());
                        if (crsps.getSecondary() != null) {
                            DPObjectCache.deleteCallRecordServer(crsps.getSecondary());
                        }
                        System.out.println("#### Done calling delete call record server");

                        // The selection is read again here, and the row is removed by host name
                        // rather than by index.
                        int ri = table.getSelectedRow();
                        String hname = table.getModel().getValueAt(ri, 0).toString();
                        ((CRSTableModel) tableModel).removeRowAt(hname);
                        ((CRSTableModel) tableModel).fireTableDataChanged();
                        // After the model removes the row and fires a data change, the whole table
                        // is reloaded as well.
                        crstblModel.refreshCRSTable();
                        // The cursor is restored separately on the success path and in the catch
                        // block, not in the finally block.
                        Utils.setCursor(Env._frame, orginalCursor);
                    } catch (Exception re) {
                        DPLogger.getLogger().severe("Device Deletion failed" + re.toString());
                        JOptionPane.showMessageDialog(Env._frame,
                                UiUtils.getResourceBundle().getString("CRSInven_ErrorDeleteNode"), "Error -- Delete Failed", JOptionPane.ERROR_MESSAGE);
                        Utils.setCursor(Env._frame, orginalCursor);
                    } finally {
                        // If there are no more items in the table. Disable the buttons
                        table.clearSelection();
                        // clearSelection makes getSelectedRow return -1, so this condition always
                        // holds and the three row buttons are disabled after every delete attempt,
                        // whether it succeeded or not.
                        int i = table.getSelectedRow();
                        int rows = tableModel.getRowCount();
                        if (rows == 0 || i == -1) {
                            deleteButton.setEnabled(false);
                            editButton.setEnabled(false);
                            testConnectButton.setEnabled(false);
                        }
                    }
                }
            });
            // Runs as soon as the user confirms, before the queued deletion has executed.
            RtmtUtils.setRefreshRequiredInSCTUI(true);
        } else if (ae.getSource().equals(addButton)) {
            // Add opens the same dialog as edit but with a null pair, which the add title marks as
            // a new repository.
            HashMap crsDevicMap = crstblModel.getCRSDevicMap();
            DPAddCallRecServerDlg addCallRecDlg = new DPAddCallRecServerDlg(Env._frame, this, null, crsDevicMap, true, "Add Call Record Repository");
        } else if (ae.getSource().equals(editButton)) {
            invokeEditDlg();
        } else if (ae.getSource().equals(testConnectButton)) {
            // Test runs on the event thread after this event. It tests the primary and then, if
            // present, the secondary, and each call shows its own result dialog.
            EventQueue.invokeLater(new Runnable() {
                public synchronized void run() {
                    try {
                        int index = table.getSelectedRow();
                        // A null host name in column 0 ends the test quietly, with no message.
                        if ((table.getModel().getValueAt(index, 0)) == null) {
                            return;
                        }
                        String hostname = table.getModel().getValueAt(index, 0).toString();  // these API's may throw exceptions!!
                        CRSPrimarySecondary crsps = ((CRSTableModel) tableModel).getDpCrsPrimSec(hostname);
                        if (crsps != null) {
                            Dpcallrecordserver dpcallrecordserver = crsps.getPrimary();
                            testConnectivity(dpcallrecordserver);
                            dpcallrecordserver = crsps.getSecondary();
                            if (dpcallrecordserver != null) {
                                testConnectivity(dpcallrecordserver);
                            }
                        }
                    } catch (Exception re) {
                        DPLogger.getLogger().severe("Test Connectivity failed" + re.toString());
                        JOptionPane.showMessageDialog(Env._frame, UiUtils.getResourceBundle().getString("DPTestCon_ErrorTestConnectivity"), "Error - Test Failed", JOptionPane.ERROR_MESSAGE);
                    }
                }
            });
        } else if (ae.getSource().equals(refreshButton)) {
            // Refresh unwraps the sorting wrapper that the table's model is expected to be and
            // reloads the underlying CRSTableModel.
            EventQueue.invokeLater(new Runnable() {
                public synchronized void run() {
                    try {
                        Cursor orginalCursor = Env._frame.getCursor();
                        Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                        // The inner catch reports exceptions to the user and restores the cursor.
                        // The outer catch of Throwable only logs, for errors that the inner catch
                        // does not handle.
                        try {
                            ((CRSTableModel) ((SortableTableModel) getTable().getModel()).getActualModel()).refresh();
                            Utils.setCursor(Env._frame, orginalCursor);
                        } catch (Exception re) {
                            DPLogger.getLogger().severe("Call Record Repositories Refresh failed" + re.toString());
                            JOptionPane.showMessageDialog(Env._frame, "Server Error Refreshing Call Record Repositories");
                            Utils.setCursor(Env._frame, orginalCursor);
                        }
                    } catch (Throwable th) {
                        DPLogger.getLogger().severe(th.toString());
                    }

                }
            });
        }
    }

    public DeviceTableModel getTableModel() {
        return (DeviceTableModel) tableModel;
    }

    public CRSTableModel getCRSTableModel() {
        return (CRSTableModel) tableModel;
    }

    public SearchSortJTable getJTable() {
        return table;
    }

    /**
     * Test connectivity
     *
     * @param dpcallrecordserver
     * @throws java.lang.Exception
     */
    public void testConnectivity(Dpcallrecordserver dpcallrecordserver) throws Exception {
        // The cursor is saved before the try so that the finally block can restore it on every
        // exit, including the early returns.
        Cursor orginalCursor = Env._frame.getCursor();
        Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        try {
            // The product index is read before the lookup and is only used by the switch below.
            int prodIdx = dpcallrecordserver.getTkdpproduct();
            try {
                // Connection info is looked up by the record's name. A failure here sets the
                // status to failed and returns, and the finally block still saves the record and
                // refreshes the table.
                deviceConInfo = DPObjectCache.getCRSdci(dpcallrecordserver.getName());
            } catch (Exception exc) {
                String msg = exc.getMessage();
                // A message containing this text gets its own resource string; any other failure
                // gets the generic test-connectivity error. Both are logged the same way.
                if (msg.contains("Exception creating Inet")) {
                    JOptionPane.showMessageDialog(Env._frame, UiUtils.getResourceBundle().getString("DPTestCon_InetError"), "Error - Test Failed", JOptionPane.ERROR_MESSAGE);
                    DPLogger.getLogger().severe("Test Connectivity failed: " + exc.toString());
                } else {
                    JOptionPane.showMessageDialog(Env._frame, UiUtils.getResourceBundle().getString("DPTestCon_ErrorTestConnectivity"), "Error - Test Failed", JOptionPane.ERROR_MESSAGE);
                    DPLogger.getLogger().severe("Test Connectivity failed: " + exc.toString());
                }
                dpcallrecordserver.setTkdpverificationstatus(DPUtil.DP_VERIFICATION_FAILED);
                return;
            }

            // The primary connection info goes to the first test. The alternate connection info is
            // only used if that test fails.
            DeviceConnectionInfo deviceConInfo1 = deviceConInfo.getDci();
            Constants.ProductType prodType;
            // Maps the stored product index to a ProductType; for example, an index equal to
            // DP_PRODUCT_CUCMBE gives UCMBE. DP_PRODUCT_OTHER maps to UCCE as well, and any
            // unmatched index leaves prodType null, which is passed to the factory as is.
            switch (prodIdx) {
                case DPUtil.DP_PRODUCT_CUCM:
                    prodType = Constants.ProductType.UCM;
                    break;
                case DPUtil.DP_PRODUCT_CUCMBE:
                    prodType = Constants.ProductType.UCMBE;
                    break;
                case DPUtil.DP_PRODUCT_CVP:
                    prodType = Constants.ProductType.CVP;
                    break;
                case DPUtil.DP_PRODUCT_ICM:
                    prodType = Constants.ProductType.ICM;
                    break;
                case DPUtil.DP_PRODUCT_UCCX:
                    prodType = Constants.ProductType.UCCX;
                    break;
                case DPUtil.DP_PRODUCT_IOS:
                    prodType = Constants.ProductType.IOS;
                    break;
                case DPUtil.DP_PRODUCT_EA:
                    prodType = Constants.ProductType.EA;
                    break;
                case DPUtil.DP_PRODUCT_UC:
                    prodType = Constants.ProductType.UC;
                    break;
                case DPUtil.DP_PRODUCT_CUP:
                    prodType = Constants.ProductType.CUP;
                    break;
                case DPUtil.DP_PRODUCT_UCCE:
                    prodType = Constants.ProductType.UCCE;
                    break;
                case DPUtil.DP_PRODUCT_OTHER:
                    prodType = Constants.ProductType.UCCE;
                    break;
                default:
                    prodType = null;
            }

            // The call-record-specific service is built from the product type and the primary
            // connection info.
            CallRecordServerDeviceService callRecordServerDeviceService = DeviceServiceFactory.getCallRecordServerDeviceServiceInstance(prodType, deviceConInfo1);

            // A null service marks the record failed and shows the generic error. The return still
            // goes through the finally block.
            if (callRecordServerDeviceService == null) {
                Logger.getLogger(DeviceTablePanel.class.getName()).log(Level.SEVERE, null, "Device Factory returned a null object");
                JOptionPane.showMessageDialog(Env._frame, UiUtils.getResourceBundle().getString("DPTestCon_ErrorTestConnectivity"), "Error - Test Failed", JOptionPane.ERROR_MESSAGE);
                dpcallrecordserver.setTkdpverificationstatus(DPUtil.DP_VERIFICATION_FAILED);
                return;
            }

            // The test status is compared through its string form, case-insensitively, against
            // "successful".
            ConnectivityStatus connectivityStat = callRecordServerDeviceService.testConnectivity();
            String testConnectivityStatus = connectivityStat.getTestStatus().toString();
            Constants.ReturnCode returnCode = connectivityStat.getReason();
            String pName = connectivityStat.getProductType();
            // This inner try means a failure while reporting or while testing the alternate still
            // marks the record failed and shows the generic error. The outer catch covers the
            // steps before it.
            try {
                if (testConnectivityStatus.equalsIgnoreCase("successful")) {
                    dpcallrecordserver.setTkdpverificationstatus(DPUtil.DP_VERIFICATION_SUCCESS);
                    JOptionPane.showMessageDialog(Env._frame, UiUtils.getResourceBundle().getString("CRSInven_TestConnSuccess") + "\"" + dpcallrecordserver.getName() + "\".");
                } else {
                    // On failure, the presence of alternate connection info chooses the path.
                    // Without it, the primary's reason code is reported. With it, the test is
                    // repeated against the alternate.
                    DeviceConnectionInfo deviceConInfoAlt = deviceConInfo.getAlternateDci();
                    if (deviceConInfoAlt == null) {
                        dpcallrecordserver.setTkdpverificationstatus(DPUtil.DP_VERIFICATION_FAILED);
                        // Each known reason code maps to its own resource string. The
                        // wrong-product-type case builds its text from the configured type and the
                        // type the server reported. Any other code, null included, falls through
                        // to the generic failure string.
                        if (returnCode == Constants.ReturnCode.WRONG_PRODUCT_TYPE_CODE) {
                            String message = "Test connectivity failed for \"" + dpcallrecordserver.getName() + "\".\n"
                                    + "Reason: \nProduct Type configured (" + prodType + ") does not match with the \n"
                                    + "Product Type (" + pName + ") on the server. \n\n"
                                    + "Please Go to Edit Call Record Server, correct the product type for this server and retry Test Connectivity";
                            JOptionPane.showMessageDialog(Env._frame, message, "Error - Test Failed", JOptionPane.ERROR_MESSAGE);
                        } else if (returnCode == Constants.ReturnCode.NOT_AUTHORIZED_CODE) {
                            JOptionPane.showMessageDialog(Env._frame, UiUtils.getResourceBundle().getString("DPTestCon_Notauthorized"), "Error - Test Failed", JOptionPane.ERROR_MESSAGE);
                        } else if (returnCode == Constants.ReturnCode.MISSING_SERVICE_CODE) {
                            JOptionPane.showMessageDialog(Env._frame, UiUtils.getResourceBundle().getString("DPTestCon_Missingservice"), "Error - Test Failed", JOptionPane.ERROR_MESSAGE);
                        } else if (returnCode == Constants.ReturnCode.SERVER_BUSY_CODE) {
                            JOptionPane.showMessageDialog(Env._frame, UiUtils.getResourceBundle().getString("DPTestCon_Serverbusy"), "Error - Test Failed", JOptionPane.ERROR_MESSAGE);
                        } else if (returnCode == Constants.ReturnCode.INVALID_PORT_CODE) {
                            JOptionPane.showMessageDialog(Env._frame, UiUtils.getResourceBundle().getString("DPTestCon_Invalidport"), "Error - Test Failed", JOptionPane.ERROR_MESSAGE);
                        } else if (returnCode == Constants.ReturnCode.CONNECTION_FAILED_CODE) {
                            JOptionPane.showMessageDialog(Env._frame, UiUtils.getResourceBundle().getString("DPTestCon_Connectionfailed"), "Error - Test Failed", JOptionPane.ERROR_MESSAGE);
                        } else if (returnCode == Constants.ReturnCode.NOT_SUPPORTED_CODE) {
                            JOptionPane.showMessageDialog(Env._frame, UiUtils.getResourceBundle().getString("DPTestCon_Notsupported"), "Error - Test Failed", JOptionPane.ERROR_MESSAGE);
                        } else if (returnCode == Constants.ReturnCode.CERTIFICATE_HANDLING_ERROR_CODE) {
                            JOptionPane.showMessageDialog(Env._frame, UiUtils.getResourceBundle().getString("DPTestCon_CertificateHandlingerror"), "Error - Test Failed", JOptionPane.ERROR_MESSAGE);
                        } else if (returnCode == Constants.ReturnCode.GENERAL_CONNECTION_ERROR_CODE) {
                            JOptionPane.showMessageDialog(Env._frame, UiUtils.getResourceBundle().getString("DPTestCon_GeneralConnectionerror"), "Error - Test Failed", JOptionPane.ERROR_MESSAGE);
                        } else {
                            JOptionPane.showMessageDialog(Env._frame, UiUtils.getResourceBundle().getString("CRSInven_TestConnFailed"), "Error - Test Failed", JOptionPane.ERROR_MESSAGE);
                        }
                    } else {
                        // The alternate is tested through the general DPDeviceService factory,
                        // with the same product type as the primary.
                        DPDeviceService dps = DeviceServiceFactory.getDPDeviceServiceInstance(prodType, deviceConInfoAlt);
                        if (dps != null) {
                            ConnectivityStatus connectivityStatAlt = dps.testConnectivity();
                            String testConnectivityStatusAlt = connectivityStatAlt.getTestStatus().toString();
                            Constants.ReturnCode returnCodeAlt = connectivityStatAlt.getReason();
                            String pNameAlt = connectivityStatAlt.getProductType();
                            // A success on the alternate alone counts as success for the record,
                            // and the message names the alternate host rather than the record
                            // name.
                            if (testConnectivityStatusAlt.equalsIgnoreCase("successful")) {
                                dpcallrecordserver.setTkdpverificationstatus(DPUtil.DP_VERIFICATION_SUCCESS);
                                JOptionPane.showMessageDialog(Env._frame, UiUtils.getResourceBundle().getString("CRSInven_TestConnSuccess") + "\"" + deviceConInfoAlt.getHostName() + "\".");
                            } else {
                                dpcallrecordserver.setTkdpverificationstatus(DPUtil.DP_VERIFICATION_FAILED);
                                // The product-type message is shown if either attempt reported a
                                // wrong product type. The server's type comes from the alternate
                                // unless that is null, in which case the primary's is used. The
                                // remaining branches check only the primary's code. For example, a
                                // primary CONNECTION_FAILED_CODE with an alternate
                                // WRONG_PRODUCT_TYPE_CODE gives the product-type message, while a
                                // primary NOT_AUTHORIZED_CODE with an alternate SERVER_BUSY_CODE
                                // gives the not-authorized message.
                                if ((returnCodeAlt == Constants.ReturnCode.WRONG_PRODUCT_TYPE_CODE) || (returnCode == Constants.ReturnCode.WRONG_PRODUCT_TYPE_CODE)) {
                                    String message = "Test connectivity failed on \"" + dpcallrecordserver.getName() + "\" and \"" + dpcallrecordserver.getAlternatename() + "\".\n"
                                            + "Reason: \nProduct Type configured (" + prodType + ") does not match with the \n"
                                            + "Product Type (" + (pNameAlt == null ? pName : pNameAlt) + ") on the server. \n\n"
                                            + "Please Go to Edit Device, correct the product type for this server and retry Test Connectivity";
                                    JOptionPane.showMessageDialog(Env._frame, message, "Error - Test Failed", JOptionPane.ERROR_MESSAGE);
                                } else if (returnCode == Constants.ReturnCode.NOT_AUTHORIZED_CODE) {
                                    JOptionPane.showMessageDialog(Env._frame, UiUtils.getResourceBundle().getString("DPTestCon_Notauthorized"), "Error - Test Failed", JOptionPane.ERROR_MESSAGE);
                                } else if (returnCode == Constants.ReturnCode.MISSING_SERVICE_CODE) {
                                    JOptionPane.showMessageDialog(Env._frame, UiUtils.getResourceBundle().getString("DPTestCon_Missingservice"), "Error - Test Failed", JOptionPane.ERROR_MESSAGE);
                                } else if (returnCode == Constants.ReturnCode.SERVER_BUSY_CODE) {
                                    JOptionPane.showMessageDialog(Env._frame, UiUtils.getResourceBundle().getString("DPTestCon_Serverbusy"), "Error - Test Failed", JOptionPane.ERROR_MESSAGE);
                                } else if (returnCode == Constants.ReturnCode.INVALID_PORT_CODE) {
                                    JOptionPane.showMessageDialog(Env._frame, UiUtils.getResourceBundle().getString("DPTestCon_Invalidport"), "Error - Test Failed", JOptionPane.ERROR_MESSAGE);
                                } else if (returnCode == Constants.ReturnCode.CONNECTION_FAILED_CODE) {
                                    JOptionPane.showMessageDialog(Env._frame, UiUtils.getResourceBundle().getString("DPTestCon_Connectionfailed"), "Error - Test Failed", JOptionPane.ERROR_MESSAGE);
                                } else if (returnCode == Constants.ReturnCode.NOT_SUPPORTED_CODE) {
                                    JOptionPane.showMessageDialog(Env._frame, UiUtils.getResourceBundle().getString("DPTestCon_Notsupported"), "Error - Test Failed", JOptionPane.ERROR_MESSAGE);
                                } else if (returnCode == Constants.ReturnCode.CERTIFICATE_HANDLING_ERROR_CODE) {
                                    JOptionPane.showMessageDialog(Env._frame, UiUtils.getResourceBundle().getString("DPTestCon_CertificateHandlingerror"), "Error - Test Failed", JOptionPane.ERROR_MESSAGE);
                                } else if (returnCode == Constants.ReturnCode.GENERAL_CONNECTION_ERROR_CODE) {
                                    JOptionPane.showMessageDialog(Env._frame, UiUtils.getResourceBundle().getString("DPTestCon_GeneralConnectionerror"), "Error - Test Failed", JOptionPane.ERROR_MESSAGE);
                                } else {
                                    JOptionPane.showMessageDialog(Env._frame, UiUtils.getResourceBundle().getString("CRSInven_TestConnFailed"), "Error - Test Failed", JOptionPane.ERROR_MESSAGE);
                                }
                            }
                        } else {
                            // When no service can be built for the alternate, only the generic
                            // failure message is shown.
                            JOptionPane.showMessageDialog(Env._frame, UiUtils.getResourceBundle().getString("CRSInven_TestConnFailed"), "Error - Test Failed", JOptionPane.ERROR_MESSAGE);
                        }
                    }
                }
            } catch (Exception exc) {
                // Catches failures from the reporting steps and from the alternate test, then
                // marks the record failed and logs the exception.
                dpcallrecordserver.setTkdpverificationstatus(DPUtil.DP_VERIFICATION_FAILED);
                JOptionPane.showMessageDialog(Env._frame, UiUtils.getResourceBundle().getString("DPTestCon_ErrorTestConnectivity"), "Error - Test Failed", JOptionPane.ERROR_MESSAGE);
                Logger.getLogger(DeviceTablePanel.class.getName()).log(Level.SEVERE, null, exc);
            }
        } catch (Exception re) {
            // Catches failures outside the inner try, such as getDci or the primary connectivity
            // test throwing.
            dpcallrecordserver.setTkdpverificationstatus(DPUtil.DP_VERIFICATION_FAILED);
            DPLogger.getLogger().severe("Test Connectivity failed" + re.toString());
            JOptionPane.showMessageDialog(Env._frame, UiUtils.getResourceBundle().getString("DPTestCon_ErrorTestConnectivity"), "Error - Test Failed", JOptionPane.ERROR_MESSAGE);
        } finally {
            // Runs on every exit, including the early returns: it writes the record with its new
            // verification status back to the cache, reloads the table so the status shows, and
            // restores the cursor.
            DPObjectCache.updateCallRecordServer(dpcallrecordserver);
            crstblModel.refreshCRSTable();
            Utils.setCursor(Env._frame, orginalCursor);
        }
    }
}
