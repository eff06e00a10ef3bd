/*
 * Shows a table of devices and runs add, edit, delete, test connectivity, discover and refresh
 * from the buttons under it. Selecting a row enables the buttons that act on one row, and
 * discovery is enabled only when that device's access record is marked as verified and its product
 * is not DP_PRODUCT_IOS. actionPerformed handles every button: add and edit open DPAddNodeDlg, and
 * the other buttons post work to the event queue that goes through DPObjectCache and the device
 * services and then reloads the DeviceTableModel. Each handler finds its device by the text in
 * column 0 of the selected row, which is the key for getDpDevice, getRowData and, through the
 * Dpdevice, for the model's device-to-access map.
 */
package com.cisco.serviceability.diagportal.ui;

import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.Utils;
import com.cisco.ccm.serviceability.rtmt.utils.RtmtUtils;
import com.cisco.ccm.serviceability.rtmt.utils.UiUtils;
import com.cisco.serviceability.diagportal.common.DPLogger;
import com.cisco.serviceability.diagportal.controller.devicediscovery.DPDeviceDiscovery;
import com.cisco.serviceability.diagportal.deviceservices.ConnectivityStatus;
import com.cisco.serviceability.diagportal.deviceservices.Constants;
import com.cisco.serviceability.diagportal.deviceservices.DPDeviceService;
import com.cisco.serviceability.diagportal.deviceservices.DeviceConnectionInfo;
import com.cisco.serviceability.diagportal.deviceservices.DeviceServiceFactory;
import com.cisco.serviceability.diagportal.ui.common.DPObjectCache;
import com.cisco.serviceability.diagportal.ui.common.DPTablePanel;
import com.cisco.serviceability.diagportal.ui.common.DeviceConInfo;
import com.cisco.serviceability.diagportal.ui.util.DPUtil;
import com.cisco.serviceability.diagportal.ui.widget.SearchSortJTable;
import com.cisco.serviceability.soap.DPService.DeviceAccess;
import com.cisco.serviceability.soap.DPService.Deviceconfig;
import com.cisco.serviceability.soap.DPService.Dpdevice;
import com.cisco.serviceability.soap.DPService.Dpdeviceaccess;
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

/**
 * The table, the model field and the six buttons come from DPTablePanel; this class only wires
 * them, and it is the one ActionListener for all the buttons.
 */
public class DeviceTablePanel extends DPTablePanel implements ActionListener {

    /**
     * Mode strings passed to DPAddNodeDlg: ADD always goes with a null row map, and EDIT with the
     * selected device's row data.
     */
    public static final String ADD = "Add Node";
    public static final String EDIT = "Edit Node";

    /**
     * All listeners are registered here, so a panel built this way is ready for use; the given
     * model reaches the table through the superclass constructor.
     */
    public DeviceTablePanel(DeviceTableModel m) {
        super(m);
        table.setName("Nodes.Table.Nodes");
        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {

                // Clicking a row that is already selected fires no selection event, so a single
                // click applies the same button states as the selection listener below.
                if (e.getClickCount() == 1) {
                    int selectedRow = table.getSelectedRow();
                    // getSelectedRow is -1 when nothing is selected, for example after a click
                    // below the last row, and then the buttons are left as they are.
                    if (selectedRow != -1) {
                        deleteButton.setEnabled(true);
                        editButton.setEnabled(true);
                        testConnectButton.setEnabled(true);

                        // The name in column 0 is the lookup key; getDpDevice may find no device
                        // for it, and then the steps below keep discovery disabled.
                        String devName = table.getModel().getValueAt(selectedRow, 0).toString();


                        Dpdevice dev = ((DeviceTableModel) tableModel).getDpDevice(devName);

                        HashMap<Dpdevice, Dpdeviceaccess> deviceDeviceAccessMap = null;
                        if (null != dev) {
                            deviceDeviceAccessMap = getTableModel().getDeviceDeviceAccessMap();
                        }

                        Dpdeviceaccess dda = null;
                        if (null != deviceDeviceAccessMap) {
                            dda = deviceDeviceAccessMap.get(dev);
                        }

                        // A device with no access record keeps NOTDONE, so discovery stays
                        // disabled for it.
                        int verifyStatus = DPUtil.DP_VERIFICATION_NOTDONE;
                        if (null != dda) {
                            verifyStatus = dda.getTkdpverificationstatus();
                        }

                        // Here dev is never null when the first test passes: a SUCCESS status
                        // needs dda, dda needs the map, and the map is read only for a non-null
                        // dev. Example: SUCCESS on a non-IOS product enables Discover, while
                        // SUCCESS on IOS or a FAILED status disables it.
                        if (verifyStatus == DPUtil.DP_VERIFICATION_SUCCESS && dev.getTkdpproduct() != DPUtil.DP_PRODUCT_IOS) {
                            discoverButton.setEnabled(true);
                        } else {
                            discoverButton.setEnabled(false);
                        }

                    }

                } else if (e.getClickCount() >= 2) {
                    // invoke Edit Device Dlg
                    invokeEditDlg();
                }

            }
        });

        ListSelectionModel rowSM = table.getSelectionModel();

        // Single selection lets every handler treat getSelectedRow as the one device it acts on.
        rowSM.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        //Ask to be notified of selection changes.
        rowSM.addListSelectionListener(new ListSelectionListener() {
            // Also runs for changes made in code, such as clearSelection after a delete; an empty
            // selection changes no button here, so the delete path turns the buttons off itself.
            public void valueChanged(ListSelectionEvent e) {
                ListSelectionModel lsm =
                        (ListSelectionModel) e.getSource();
                if (!lsm.isSelectionEmpty()) {
                    {
                        deleteButton.setEnabled(true);
                        editButton.setEnabled(true);
                        testConnectButton.setEnabled(true);

                        int selectedRow = table.getSelectedRow();
                        if (selectedRow != -1) {
                            String devName = table.getModel().getValueAt(selectedRow, 0).toString();


                            Dpdevice dev = ((DeviceTableModel) tableModel).getDpDevice(devName);

                            HashMap<Dpdevice, Dpdeviceaccess> deviceDeviceAccessMap = null;
                            if (null != dev) {
                                deviceDeviceAccessMap = getTableModel().getDeviceDeviceAccessMap();
                            }

                            Dpdeviceaccess dda = null;
                            if (null != deviceDeviceAccessMap) {
                                dda = deviceDeviceAccessMap.get(dev);
                            }

                            int verifyStatus = DPUtil.DP_VERIFICATION_NOTDONE;
                            if (null != dda) {
                                verifyStatus = dda.getTkdpverificationstatus();
                            }

                            if (verifyStatus == DPUtil.DP_VERIFICATION_SUCCESS && dev.getTkdpproduct() != DPUtil.DP_PRODUCT_IOS) {
                                discoverButton.setEnabled(true);
                            } else {
                                discoverButton.setEnabled(false);
                            }
                        }
                    }
                }
            }
        });

        // Register an event listener with each button.
        addButton.addActionListener(this);
        // Each button sends its events to actionPerformed, which tells them apart by the event
        // source.
        editButton.addActionListener(this);
        deleteButton.addActionListener(this);
        discoverButton.addActionListener(this);
        testConnectButton.addActionListener(this);
        refreshButton.addActionListener(this);
        // Component names for the buttons, set in the same style as the table's name.
        addButton.setName("Nodes.Button.Add");
        editButton.setName("Nodes.Button.Edit");
        deleteButton.setName("Nodes.Button.Delete");
        discoverButton.setName("Nodes.Button.Discover");
        testConnectButton.setName("Nodes.Button.Test Connectivity");
        refreshButton.setName("Nodes.Button.Refresh");
    }

    /**
     * Needs a selected row, because the row index goes straight into getValueAt. It is called on a
     * double click and from the Edit button, which is enabled only once a row is selected. It
     * fetches the row's data map by device name and opens DPAddNodeDlg in EDIT mode, passing this
     * panel as well.
     */
    private void invokeEditDlg() {
        int selectedRow = table.getSelectedRow();

        String val = table.getModel().getValueAt(selectedRow, 0).toString();

        System.out.println("######### val is ####" + val);

        HashMap row = ((DeviceTableModel) tableModel).getRowData(val);
        DPAddNodeDlg addDlg = new DPAddNodeDlg(Env._frame, this, true,
                                               row, EDIT);


    }

    /**
     * Server work is posted with EventQueue.invokeLater, so it runs on the event thread after this
     * handler returns; the Delete branch first asks for confirmation on this same call.
     */
    @Override
    public void actionPerformed(ActionEvent ae) {
        if (ae.getSource().equals(deleteButton)) {



            // A row must be selected, which the Delete button's enabled state depends on.
            int selectedRow = table.getSelectedRow();

            String val = table.getModel().getValueAt(selectedRow, 0).toString();



            String message = UiUtils.getResourceBundle().getString("NodeInven_DeleteNodeYesNo");
            // The name is passed twice; the bundle message decides which format placeholders use
            // it.
            Object[] params = {val, val};
            String deleteNodeStr = String.format(message, params);


            int answer = JOptionPane.showConfirmDialog(Env._frame,
                                                       deleteNodeStr,
                                                       "Select an Option",
                                                       JOptionPane.YES_NO_OPTION);

            // Only YES goes on; NO or closing the dialog returns with nothing changed.
            if (answer == JOptionPane.YES_OPTION) {
            } else {
                return;
            }


            // The device is looked up now, while the row is surely selected, and captured as final
            // for the runnable.
            final Dpdevice dp = ((DeviceTableModel) tableModel).getDpDevice(val);
            EventQueue.invokeLater(new Runnable() {

                // synchronized locks only this runnable instance; each click creates a new one, so
                // separate deletes do not exclude each other.
                public synchronized void run() {

                    // The old cursor is saved so that every way out, error or success, puts it
                    // back after the wait cursor.
                    Cursor cs = Env._frame.getCursor();

                    Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                    try {

                        // The server delete comes first: on failure the row stays in the table, an
                        // error is shown and the method returns.
                        DPObjectCache.deleteDevice(dp);

                    } catch (Exception e) {
                        DPLogger.getLogger().severe("Device Deletion failed" + e.toString());
                        JOptionPane.showMessageDialog(Env._frame,
                                                      UiUtils.getResourceBundle().getString("NodeInven_ServerErr"),
                                                      "Error -- Delete Failed", JOptionPane.ERROR_MESSAGE);

                        Utils.setCursor(Env._frame, cs);
                        return;
                    }


                    // The row is read again at run time; the selection is unchanged from the click
                    // because this handler had returned before the runnable started.
                    int sR = table.getSelectedRow();
                    String val = table.getModel().getValueAt(sR, 0).toString();


                    ((DeviceTableModel) tableModel).removeRowAt(val);
                    Utils.setCursor(Env._frame, cs);


                    // After clearSelection, getSelectedRow is -1, so the block below runs every
                    // time and turns off all four row buttons.
                    table.clearSelection();
                    sR = table.getSelectedRow();
                    if (tableModel.getRowCount() == 0 || sR == -1) {
                        {
                            deleteButton.setEnabled(false);
                            editButton.setEnabled(false);
                            testConnectButton.setEnabled(false);
                            discoverButton.setEnabled(false);
                        }

                    }

                }
            });
            // These run at once, before the posted delete, so the row buttons are off while the
            // delete is pending; Discover is turned off only inside the runnable.
            deleteButton.setEnabled(false);
            editButton.setEnabled(false);
            testConnectButton.setEnabled(false);
            // Set as soon as the user confirms, before the posted delete has run and whatever its
            // outcome.
            RtmtUtils.setRefreshRequiredInSCTUI(true);
        } else if (ae.getSource().equals(addButton)) {
            // Add mode takes no row data; the dialog gets this panel the same way as in edit mode.
            DPAddNodeDlg addDlg = new DPAddNodeDlg(Env._frame, this, true,
                                                   null, ADD);
        } else if (ae.getSource().equals(editButton)) {
            // invoke Edit Device Dlg
            invokeEditDlg();
        } else if (ae.getSource().equals(testConnectButton)) {
            // Flow: find the device and its access record, load its connection info from the
            // cache, test through a device service chosen by product type, and on success mark the
            // record verified and run component discovery. On failure the alternate connection is
            // tried when there is one. In every case the access is then saved and the table
            // reloaded from the cache.
            EventQueue.invokeLater(new Runnable() {

                public synchronized void run() {
                    Cursor cs = Env._frame.getCursor();
                    try {
                        final int selRow = table.getSelectedRow();
                        // A null name in column 0 ends the test with no message and no cursor
                        // change.
                        if (null == getTableModel().getValueAt(selRow, 0)) {
                            return;
                        }
                        final String val = table.getModel().getValueAt(selRow, 0).toString();
                        // get the prod type and create the type of service


                        final Dpdevice dp = ((DeviceTableModel) tableModel).getDpDevice(val);
                        // The numeric product code is turned into a Constants.ProductType by
                        // DPUtil.convertToProdType below, and both tests and discovery use that
                        // type.
                        int prodVal = dp.getTkdpproduct();

                        Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

                        // The test sets dda's verification status, and the DeviceAccess built here
                        // from the device and dda is what updateDevice is given after the test.
                        final Dpdeviceaccess dda = getTableModel().getDeviceDeviceAccessMap().get(dp);

                        final DeviceAccess access = new DeviceAccess(dp, new Dpdeviceaccess[]{dda});

                        DeviceConInfo dci = null;
                        DeviceConnectionInfo dcis = null;
                        try {

                            // Fetches the device's full connection info by name; any failure here
                            // ends the test with an error dialog.
                            dci = DPObjectCache.getCompleteDeviceCon(val);


                        } catch (Exception e) {
                            Utils.setCursor(Env._frame, cs);
                            // A failure whose message contains this text gets the address-specific
                            // error; any other failure gets the general test error.
                            if (e.getMessage().contains("Exception creating Inet")) {
                                JOptionPane.showMessageDialog(
                                        Env._frame,
                                        UiUtils.getResourceBundle().getString("DPTestCon_InetError"),
                                        "Error",
                                        JOptionPane.ERROR_MESSAGE);
                                DPLogger.getLogger().severe("Test Connectivity failed: " + e.toString());
                                return;
                            }
                            JOptionPane.showMessageDialog(Env._frame,
                                                          UiUtils.getResourceBundle().getString("DPTestCon_ErrorTestConnectivity"),
                                                          "Error - Test Failed", JOptionPane.ERROR_MESSAGE);
                            DPLogger.getLogger().severe("Test Connectivity failed: " + e.toString());
                            return;


                        }


                        try {


                            // The primary connection info; if this throws, dcis stays null and the
                            // test still goes on with it.
                            dcis = dci.getDci();






                        } catch (Exception e) {
                            Utils.setCursor(Env._frame, cs);
                            System.out.println("Exception: " + e);
                        }




                        // Test connectivity to the default access
                        Constants.ProductType ptProd = DPUtil.convertToProdType(prodVal);
                        // The factory picks the service by product type; a null result is only
                        // logged here, and the test call below is then caught as an exception.
                        DPDeviceService dpDeviceService = DeviceServiceFactory.getDPDeviceServiceInstance(ptProd, dcis);

                        if (null == dpDeviceService) {
                            Logger.getLogger(DeviceTablePanel.class.getName()).log(Level.SEVERE, "Device Factory returned a null object");
                        }

                        ConnectivityStatus connstatus = null;
                        String resultStatus = "";
                        Constants.ReturnCode rcode = null;
                        String productType = "";

                        // Discover stays off for the whole test and is turned on again only by a
                        // successful result.
                        DeviceTablePanel.this.discoverButton.setEnabled(false);


                        try {

                            // If the test throws, connstatus stays null; the next block then
                            // throws too, leaving resultStatus as "" and rcode as null, which
                            // leads to the failure branch and, without an alternate, to the
                            // general error text.
                            connstatus = dpDeviceService.testConnectivity();
                        } catch (Exception e) {
                            Utils.setCursor(Env._frame, cs);
                            System.out.println("Exception: " + e);
                        }

                        try {

                            resultStatus = connstatus.getTestStatus().toString();
                            rcode = connstatus.getReason();
                            productType = connstatus.getProductType();
                        } catch (Exception e) {
                            Utils.setCursor(Env._frame, cs);
                            System.out.println("Exception: " + e);
                        }



                        try {

                            // Success is decided by the test status text matching "successful" in
                            // any case.
                            if (resultStatus.equalsIgnoreCase("successful")) {
                                // This is the status that the selection listeners read to enable
                                // Discover for this device.
                                dda.setTkdpverificationstatus(DPUtil.DP_VERIFICATION_SUCCESS);
                                DeviceTablePanel.this.discoverButton.setEnabled(true);
                                // Discovery runs right after a good test; if it throws, the
                                // CRSInven_TestConnSuccess text is shown with the device name, and
                                // the test still counts as successful.
                                DPDeviceDiscovery dpDiscovery = new DPDeviceDiscovery();
                                try {
                                    dpDiscovery.discoverComponents(ptProd, dcis);
                                } catch (Exception e) {
                                    JOptionPane.showMessageDialog(Env._frame,
                                                                  UiUtils.getResourceBundle().getString("CRSInven_TestConnSuccess") + "\"" + dp.getName() + "\".");


                                }


                            } else {
                                // After a failed primary test, whether an alternate connection
                                // exists decides between retrying it and reporting the failure
                                // now.
                                DeviceConnectionInfo adci = null;




                                String msg = "";
                                try {

                                    adci = dci.getAlternateDci();
                                } catch (Exception e) {
                                    Utils.setCursor(Env._frame, cs);
                                    System.out.println("Exception: " + e);
                                }


                                // With no alternate the device is marked FAILED and the primary
                                // reason code picks the message. The IOS Gateway check must come
                                // before the general NOT_SUPPORTED branch, or that branch would
                                // always catch it first.
                                if (adci == null) {
                                    {
                                        dda.setTkdpverificationstatus(DPUtil.DP_VERIFICATION_FAILED);
                                        // Names both types: for example a device configured as one
                                        // product type whose server reports another shows both in
                                        // the message.
                                        if (rcode == Constants.ReturnCode.WRONG_PRODUCT_TYPE_CODE) {
                                            msg = "Test connectivity failed for \"" + dp.getName() + "\".\n"
                                                    + "Reason: \nProduct Type configured (" + ptProd + ") does not match with the \n"
                                                    + "Product Type (" + productType + ") on the server. \n\n"
                                                    + "Please Go to Edit Device, correct the product type for this server and retry Test Connectivity";
                                            JOptionPane.showMessageDialog(Env._frame,
                                                                          msg, "Error - Test Failed", JOptionPane.ERROR_MESSAGE);


                                        } else if (rcode == Constants.ReturnCode.NOT_AUTHORIZED_CODE) {
                                            JOptionPane.showMessageDialog(Env._frame,
                                                                          UiUtils.getResourceBundle().getString("DPTestCon_Notauthorized"), "Error - Test Failed", JOptionPane.ERROR_MESSAGE);


                                        } else if (rcode == Constants.ReturnCode.MISSING_SERVICE_CODE) {
                                            JOptionPane.showMessageDialog(Env._frame,
                                                                          UiUtils.getResourceBundle().getString("DPTestCon_Missingservice"), "Error - Test Failed", JOptionPane.ERROR_MESSAGE);


                                        } else if (rcode == Constants.ReturnCode.SERVER_BUSY_CODE) {
                                            JOptionPane.showMessageDialog(Env._frame,
                                                                          UiUtils.getResourceBundle().getString("DPTestCon_Serverbusy"), "Error - Test Failed", JOptionPane.ERROR_MESSAGE);


                                        } else if (rcode == Constants.ReturnCode.INVALID_PORT_CODE) {
                                            JOptionPane.showMessageDialog(Env._frame,
                                                                          UiUtils.getResourceBundle().getString("DPTestCon_Invalidport"), "Error - Test Failed", JOptionPane.ERROR_MESSAGE);


                                        } else if (rcode == Constants.ReturnCode.CONNECTION_FAILED_CODE) {
                                            JOptionPane.showMessageDialog(Env._frame,
                                                                          UiUtils.getResourceBundle().getString("DPTestCon_Connectionfailed"), "Error - Test Failed", JOptionPane.ERROR_MESSAGE);


                                        } else if (ptProd.toString().equalsIgnoreCase("IOS Gateway")
                                                   && rcode == Constants.ReturnCode.NOT_SUPPORTED_CODE
                                                   && productType.equalsIgnoreCase("unsupported version product")) {
                                            JOptionPane.showMessageDialog(Env._frame,
                                                                          UiUtils.getResourceBundle().getString("DPTestCon_Notsupported_IOS"), "Error - Test Failed", JOptionPane.ERROR_MESSAGE);


                                        } else if (rcode == Constants.ReturnCode.NOT_SUPPORTED_CODE) {
                                            JOptionPane.showMessageDialog(Env._frame,
                                                                          UiUtils.getResourceBundle().getString("DPTestCon_Notsupported"), "Error - Test Failed", JOptionPane.ERROR_MESSAGE);


                                        } else if (rcode == Constants.ReturnCode.CERTIFICATE_HANDLING_ERROR_CODE) {
                                            JOptionPane.showMessageDialog(Env._frame,
                                                                          UiUtils.getResourceBundle().getString("DPTestCon_CertificateHandlingerror"), "Error - Test Failed", JOptionPane.ERROR_MESSAGE);


                                        } else if (rcode == Constants.ReturnCode.GENERAL_CONNECTION_ERROR_CODE) {
                                            JOptionPane.showMessageDialog(Env._frame,
                                                                          UiUtils.getResourceBundle().getString("DPTestCon_GeneralConnectionerror"), "Error - Test Failed", JOptionPane.ERROR_MESSAGE);


                                        } else {
                                            // Reason codes not listed above, and a null rcode,
                                            // fall back to the general connection error text.
                                            JOptionPane.showMessageDialog(Env._frame,
                                                                          UiUtils.getResourceBundle().getString("DPTestCon_GeneralConnectionerror"), "Error - Test Failed", JOptionPane.ERROR_MESSAGE);


                                        }
                                        Utils.setCursor(Env._frame, cs);


                                    }

                                } else {


                                    // The alternate test is not in its own try: if it throws, the
                                    // catch at the end of this block logs the error and puts the
                                    // cursor back, and updateDevice and the refresh still run.
                                    String adResultStatus = "";
                                    DPDeviceService adpDeviceService = DeviceServiceFactory.getDPDeviceServiceInstance(ptProd, adci);
                                    ConnectivityStatus adconnstatus = adpDeviceService.testConnectivity();
                                    adResultStatus = adconnstatus.getTestStatus().toString();
                                    Constants.ReturnCode adrcode = adconnstatus.getReason();
                                    String adproductType = adconnstatus.getProductType();

                                    // A good alternate test marks the access verified and runs
                                    // discovery through the alternate connection info.
                                    if (adResultStatus.equalsIgnoreCase("successful")) {
                                        dda.setTkdpverificationstatus(DPUtil.DP_VERIFICATION_SUCCESS);
                                        DeviceTablePanel.this.discoverButton.setEnabled(true);
                                        DPDeviceDiscovery dpDiscovery = new DPDeviceDiscovery();
                                        try {
                                            dpDiscovery.discoverComponents(ptProd, adci);
                                        } catch (Exception e) {
                                            // On a discovery failure the message names the
                                            // alternate access name rather than the device name.
                                            JOptionPane.showMessageDialog(Env._frame,
                                                                          UiUtils.getResourceBundle().getString("CRSInven_TestConnSuccess") + "\"" + dp.getAlternateaccessname() + "\".");
                                            System.out.println(" Test Connectivity successful " + e.toString());


                                        }






                                    } else {
                                        // Both connections failed. A product-type mismatch from
                                        // either test comes first, and its message shows the
                                        // alternate's reported type, or the primary's when that is
                                        // null. The other branches read the primary test's rcode
                                        // and productType only, and the last fallback uses
                                        // CRSInven_TestConnFailed rather than the general
                                        // connection error.
                                        dda.setTkdpverificationstatus(DPUtil.DP_VERIFICATION_FAILED);
                                        if ((adrcode == Constants.ReturnCode.WRONG_PRODUCT_TYPE_CODE) || (rcode == Constants.ReturnCode.WRONG_PRODUCT_TYPE_CODE)) {
                                            msg = "Test connectivity failed on \"" + dp.getName() + "\" and \"" + dp.getAlternateaccessname() + "\".\n"
                                                    + "Reason: \nProduct Type configured (" + ptProd + ") does not match with the \n"
                                                    + "Product Type (" + ((adproductType == null) ? productType : adproductType) + ") on the server. \n\n"
                                                    + "Please Go to Edit Device, correct the product type for this server and retry Test Connectivity";
                                            JOptionPane.showMessageDialog(Env._frame,
                                                                          msg, "Error - Test Failed", JOptionPane.ERROR_MESSAGE);


                                        } else if (rcode == Constants.ReturnCode.NOT_AUTHORIZED_CODE) {
                                            JOptionPane.showMessageDialog(Env._frame,
                                                                          UiUtils.getResourceBundle().getString("DPTestCon_Notauthorized"), "Error - Test Failed", JOptionPane.ERROR_MESSAGE);


                                        } else if (rcode == Constants.ReturnCode.MISSING_SERVICE_CODE) {
                                            JOptionPane.showMessageDialog(Env._frame,
                                                                          UiUtils.getResourceBundle().getString("DPTestCon_Missingservice"), "Error - Test Failed", JOptionPane.ERROR_MESSAGE);


                                        } else if (rcode == Constants.ReturnCode.SERVER_BUSY_CODE) {
                                            JOptionPane.showMessageDialog(Env._frame,
                                                                          UiUtils.getResourceBundle().getString("DPTestCon_Serverbusy"), "Error - Test Failed", JOptionPane.ERROR_MESSAGE);


                                        } else if (rcode == Constants.ReturnCode.INVALID_PORT_CODE) {
                                            JOptionPane.showMessageDialog(Env._frame,
                                                                          UiUtils.getResourceBundle().getString("DPTestCon_Invalidport"), "Error - Test Failed", JOptionPane.ERROR_MESSAGE);


                                        } else if (rcode == Constants.ReturnCode.CONNECTION_FAILED_CODE) {
                                            JOptionPane.showMessageDialog(Env._frame,
                                                                          UiUtils.getResourceBundle().getString("DPTestCon_Connectionfailed"), "Error - Test Failed", JOptionPane.ERROR_MESSAGE);


                                        } else if (ptProd.toString().equalsIgnoreCase("IOS Gateway")
                                                   && rcode == Constants.ReturnCode.NOT_SUPPORTED_CODE
                                                   && productType.equalsIgnoreCase("unsupported version product")) {
                                            JOptionPane.showMessageDialog(Env._frame,
                                                                          UiUtils.getResourceBundle().getString("DPTestCon_Notsupported_IOS"), "Error - Test Failed", JOptionPane.ERROR_MESSAGE);


                                        } else if (rcode == Constants.ReturnCode.NOT_SUPPORTED_CODE) {
                                            JOptionPane.showMessageDialog(Env._frame,
                                                                          UiUtils.getResourceBundle().getString("DPTestCon_Notsupported"), "Error - Test Failed", JOptionPane.ERROR_MESSAGE);


                                        } else if (rcode == Constants.ReturnCode.CERTIFICATE_HANDLING_ERROR_CODE) {
                                            JOptionPane.showMessageDialog(Env._frame,
                                                                          UiUtils.getResourceBundle().getString("DPTestCon_CertificateHandlingerror"), "Error - Test Failed", JOptionPane.ERROR_MESSAGE);


                                        } else if (rcode == Constants.ReturnCode.GENERAL_CONNECTION_ERROR_CODE) {
                                            JOptionPane.showMessageDialog(Env._frame,
                                                                          UiUtils.getResourceBundle().getString("DPTestCon_GeneralConnectionerror"), "Error - Test Failed", JOptionPane.ERROR_MESSAGE);


                                        } else {
                                            JOptionPane.showMessageDialog(Env._frame,
                                                                          UiUtils.getResourceBundle().getString("CRSInven_TestConnFailed"), "Error - Test Failed", JOptionPane.ERROR_MESSAGE);


                                        }
                                        Utils.setCursor(Env._frame, cs);
                                    }




                                }
                            }
                        } catch (Exception e) {
                            // Logs with a null message and the exception, puts the cursor back,
                            // and lets the flow go on to save the access and refresh.
                            Logger.getLogger(DeviceTablePanel.class.getName()).log(Level.SEVERE, null, e);
                            Utils.setCursor(Env._frame, cs);
                        }

                        // The access is saved whatever the test result, then the whole device
                        // config is read again so the table shows the new verification status.
                        DPObjectCache.updateDevice(access);

                        // now refresh the model
                        Deviceconfig result = DPObjectCache.getDeviceConfig();
                        getTableModel().refresh(result);


                        Utils.setCursor(Env._frame, cs);
                    } catch (Exception e) {
                        // Catches failures outside the inner handlers, such as the lookups,
                        // updateDevice or the refresh, and shows the general test error.
                        DPLogger.getLogger().severe("Test Connectivity failed" + e.toString());
                        JOptionPane.showMessageDialog(Env._frame,
                                                      UiUtils.getResourceBundle().getString("DPTestCon_ErrorTestConnectivity"),
                                                      "Error - Test Failed", JOptionPane.ERROR_MESSAGE);

                        Utils.setCursor(Env._frame, cs);
                        return;
                    }
                }
            });
        } else if (ae.getSource().equals(discoverButton)) {

            EventQueue.invokeLater(new Runnable() {
                // A field initializer, so the cursor is captured when the runnable is built in the
                // click handler, before the wait cursor is set.
                Cursor cs = Env._frame.getCursor();

                public synchronized void run() {

                    // Uses the row selected when the runnable runs; a null name in column 0 ends
                    // it with no message.
                    int selRow = table.getSelectedRow();
                    if (null == getTableModel().getValueAt(selRow, 0)) {
                        return;
                    }
                    final String val = table.getModel().getValueAt(selRow, 0).toString();


                    final Dpdevice dp = ((DeviceTableModel) tableModel).getDpDevice(val);


                    DeviceConInfo dci = null;


                    // As in the connectivity test, the product code picks the product type that
                    // discovery works with.
                    int prodVal = dp.getTkdpproduct();
                    Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));


                    try {


                        // If loading fails, dci stays null: discovery is skipped, but the config
                        // is still read again and the table refreshed below.
                        dci = DPObjectCache.getCompleteDeviceCon(val);


                    } catch (Exception e) {
                        Utils.setCursor(Env._frame, cs);
                        System.out.println("Exception: " + e);
                    }



                    // Find the Product Type
                    Constants.ProductType pt = DPUtil.convertToProdType(prodVal);

                    DPDeviceDiscovery dpDiscovery = new DPDeviceDiscovery();



                    Deviceconfig result = null;
                    try {
                        if (null != dci) {
                            // Uses discoverDevices with the full connection info, unlike the test
                            // path, which calls discoverComponents with one connection.
                            dpDiscovery.discoverDevices(pt, dci);
                        }

                        result = DPObjectCache.getDeviceConfig();


                    } catch (Exception e) {
                        System.out.println(e.toString());
                    }
                    // result is null when getDeviceConfig threw, and then the table keeps its
                    // rows.
                    if (result != null) {
                        getTableModel().refresh(result);
                    }
                    Utils.setCursor(Env._frame, cs);

                }
            });
        } else if (ae.getSource().equals(refreshButton)) {

            // Refresh reloads the model without a selection; it does not touch the enabled state
            // of any button.
            EventQueue.invokeLater(new Runnable() {

                public synchronized void run() {

                    try {


                        {

                            Cursor cs = Env._frame.getCursor();
                            Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                            // The table's model is a SortableTableModel wrapping the
                            // DeviceTableModel, so getActualModel unwraps it before the
                            // no-argument refresh.
                            try {
                                ((DeviceTableModel) ((SortableTableModel) DeviceTablePanel.this.getTable().getModel()).getActualModel()).refresh();
                                Utils.setCursor(Env._frame, cs);



                            } catch (Exception e) {
                                DPLogger.getLogger().severe("Device Refresh failed" + e.toString());
                                JOptionPane.showMessageDialog(Env._frame, "Server Error Refreshing Device");
                                Utils.setCursor(Env._frame, cs);
                                return;
                            }
                        }
                    } catch (Throwable e) {
                        // Catches anything not caught inside, including a class cast failure if
                        // the table's model is not wrapped as expected; it is logged only, with no
                        // dialog.
                        DPLogger.getLogger().severe(e.toString());
                    }
                }
            });
        }



    }

    /**
     * The same model field that the handlers cast inline, so callers and handlers share one
     * DeviceTableModel.
     */
    public DeviceTableModel getTableModel() {
        return ((DeviceTableModel) tableModel);
    }

    /**
     * Exposes the table typed as SearchSortJTable.
     */
    public SearchSortJTable getJTable() {
        return table;
    }

    /**
     * Lets other code turn Discover off; a later selection can turn it on again if the verified,
     * non-IOS rule holds.
     */
    public void disableDiscovery() {
        discoverButton.setEnabled(false);
    }
}
