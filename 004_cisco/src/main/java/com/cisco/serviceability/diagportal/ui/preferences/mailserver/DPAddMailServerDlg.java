/*
 * Shows a dialog that adds a new mail server entry or edits an existing one, and picks the mode by
 * comparing the title with "Add Mail Server" and "Edit Mail Server". The inner
 * DPAddMailServerPanel creates the dialog's labels and text fields, which setEditData, the button
 * handlers and the save runner then read. OK checks the name, then handleAdd validates and queues
 * a MyRunner that builds a Dpmailserver, adds or updates it through DPObjectCache and refreshes
 * the owning table. Test Connection validates the same way, sets flag and stores the test result
 * in strStatus, and a later save reads both to choose the verification status it stores.
 */
package com.cisco.serviceability.diagportal.ui.preferences.mailserver;

import com.cisco.ccm.serviceability.rtmt.mainui.JRightMonitorPanel;
import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.Utils;
import com.cisco.ccm.serviceability.rtmt.utils.UiUtils;
import com.cisco.ccm.serviceability.rtmt.widgets.RTMTDialog;
import com.cisco.serviceability.diagportal.common.DPLogger;
import com.cisco.serviceability.diagportal.deviceservices.ConnectivityStatus;
import com.cisco.serviceability.diagportal.deviceservices.Constants;
import com.cisco.serviceability.diagportal.deviceservices.DeviceConnectionInfo;
import com.cisco.serviceability.diagportal.deviceservices.DeviceServiceFactory;
import com.cisco.serviceability.diagportal.deviceservices.EmailDeviceService;
import com.cisco.serviceability.diagportal.ui.common.DPObjectCache;
import com.cisco.serviceability.diagportal.ui.common.TestAutomation;
import com.cisco.serviceability.diagportal.ui.util.DPUtil;
import com.cisco.serviceability.soap.DPService.Dpmailserver;

import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class DPAddMailServerDlg extends RTMTDialog implements ActionListener, TestAutomation {
    /**
     * The monitor panel passed in, cast to the mail server table panel. Its table model is used
     * for the duplicate-name check, for the pkid of the entry being edited and for reloading rows
     * after a save.
     */
    private MailServerTablePanel tablePanel;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    /**
     * Holds the server name or IP address. jTextField2 holds the port and jTextField3 the disabled
     * sender field.
     */
    private JTextField jTextField1;
    private JTextField jTextField2;
    private JTextField jTextField3;
    private JLabel requiredjLabel;
    private String title;
    private Logger log = null;
    /**
     * Becomes true once Test Connection passes validation and stays true for the life of the
     * dialog. While false, a save stores "not done" as the verification status.
     */
    boolean flag = false;
    /**
     * Status text from the last connectivity test, compared case-insensitively with "successful"
     * and "failed" when saving. It stays "" if no test has set it.
     */
    String strStatus = "";
    private boolean validFlag = false;

    /**
     * The title decides the mode. Edit data is loaded only when data is non-null and the title is
     * exactly "Edit Mail Server". setVisible(true) comes last, so for a modal dialog the
     * constructor returns only after the dialog closes.
     */
    public DPAddMailServerDlg(Frame frame, JRightMonitorPanel monitorPanel, boolean isModal, HashMap data, String title) {
        super(frame, title, isModal);
        setName(title);
        setResizable(false);
        this.title = title;
        tablePanel = (MailServerTablePanel) monitorPanel;
        log = DPLogger.getLogger();
        super.okButton.setName("Finish");
        super.testConButton.setVisible(true);
        if ((data != null) && this.title.equals("Edit Mail Server")) {
            setEditData(data);
        }
        addListeners();
        this.setVisible(true);
    }

    @Override
    protected JPanel initComponents(String string) {
        // Creating this inner panel also assigns the outer dialog's label and text field fields.
        JPanel addPanel = new DPAddMailServerPanel(string);
        return addPanel;
    }

    @Override
    protected JPanel initComponents() {
        return new JPanel();
    }

    /**
     * Registers this dialog for all three buttons, so actionPerformed tells them apart by event
     * source. Component names are the title plus a suffix, for example "Edit Mail
     * Server.Button.Save".
     */
    private void addListeners() {
        super.okButton.addActionListener(this);
        super.cancelButton.addActionListener(this);
        super.testConButton.addActionListener(this);
        super.okButton.setName(this.title + ".Button.Save");
        super.cancelButton.setName(this.title + ".Button.Cancel");
        super.testConButton.setName(this.title + ".Button.Test Connection");

    }

    /**
     * Expects the "MailServer" key that MailServerTableModel.getRowData puts in the map. Only the
     * name and the port are copied, so a port of 25 becomes the text "25", and the sender field
     * keeps its default.
     */
    private void setEditData(HashMap data) {
        Dpmailserver dpEmailServer = (Dpmailserver) data.get("MailServer");
        jTextField1.setText(dpEmailServer.getName());
        jTextField2.setText(Integer.toString(dpEmailServer.getPort()));
    }

    private void refreshTable() {
        tablePanel.getTableModel().refresh();
    }

    /**
     * Saves the form after the checks pass. The duplicate check runs only in add mode, so editing
     * an entry without renaming it is not rejected as a copy of itself.
     */
    private void handleAdd() {
        if (this.title.equals("Add Mail Server")) {
            if (tablePanel.getTableModel().isDuplicateTemplate(jTextField1.getText().trim())) {
                JOptionPane.showMessageDialog(this, "Mail Server Already Exists. Please use another Mail Server Name");
                return;
            }
        }
        // validateData collects one message line per problem, so the user sees every problem in a
        // single dialog.
        StringBuffer buf = new StringBuffer();
        validFlag = validateData(buf);
        if (!validFlag) {
            JOptionPane.showMessageDialog(this, buf.toString());
            return;
        }

        // The save runs on a later event-queue turn, after this handler returns and the dialog is
        // disposed. The text fields it reads are still held by this object at that point.
        EventQueue.invokeLater(new MyRunner());

        dispose();
    }

    /**
     * Builds the Dpmailserver from the form and sends it to DPObjectCache. Add mode uses a fixed
     * sender value rather than jTextField3. Edit mode copies the pkid from the model's current
     * entry, which getRowData set when the row was chosen.
     */
    class MyRunner implements Runnable {
        @Override
        public synchronized void run() {
            Dpmailserver mailSrvForm = new Dpmailserver();
            try {
                Cursor savedCursor = null;
                if (title.equals("Add Mail Server")) {
                    mailSrvForm.setName(jTextField1.getText().trim());
                    mailSrvForm.setPort(Integer.parseInt(jTextField2.getText().trim()));
                    mailSrvForm.setSenderemail("sender@mailhost.example");
                    //verification status based on pressing testconnection button
                    if (flag) {
                        if (strStatus.equalsIgnoreCase("successful")) {
                            mailSrvForm.setTkdpverificationstatus(DPUtil.DP_VERIFICATION_SUCCESS);
                        } else if (strStatus.equalsIgnoreCase("failed")) {
                            mailSrvForm.setTkdpverificationstatus(DPUtil.DP_VERIFICATION_FAILED);
                        } else {
                            mailSrvForm.setTkdpverificationstatus(DPUtil.DP_VERIFICATION_NOTDONE);
                        }
                    } else {
                        mailSrvForm.setTkdpverificationstatus(DPUtil.DP_VERIFICATION_NOTDONE);
                    }
                    // Shows a wait cursor on the main frame during the cache call. The saved
                    // cursor is restored in the catch block and again after it, so both paths end
                    // with the old cursor.
                    savedCursor = Env._frame.getCursor();
                    Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                    try {
                        // A failure here is only logged; the user gets no message, and the table
                        // is still refreshed afterwards.
                        DPObjectCache.addMailServer(mailSrvForm);
                    } catch (Exception e) {
                        Utils.setCursor(Env._frame, savedCursor);
                        log.severe("DPAddMailServerDlg: handleAdd(): Exception encountered while adding MailServer:: " + e.getMessage());
                    }
                    Utils.setCursor(Env._frame, savedCursor);
                } else {
                    // Relies on getDPTemplateValue() returning the entry picked for editing, since
                    // its pkid identifies which record to update.
                    mailSrvForm.setPkid(tablePanel.getTableModel().getDPTemplateValue().getPkid());
                    mailSrvForm.setName(jTextField1.getText().trim());
                    mailSrvForm.setPort(Integer.parseInt(jTextField2.getText().trim()));
                    mailSrvForm.setSenderemail(jTextField3.getText().trim());
                    //verification status based on pressing testconnection button
                    if (flag) {
                        if (strStatus.equalsIgnoreCase("successful")) {
                            mailSrvForm.setTkdpverificationstatus(DPUtil.DP_VERIFICATION_SUCCESS);
                        } else if (strStatus.equalsIgnoreCase("failed")) {
                            mailSrvForm.setTkdpverificationstatus(DPUtil.DP_VERIFICATION_FAILED);
                        } else {
                            mailSrvForm.setTkdpverificationstatus(DPUtil.DP_VERIFICATION_NOTDONE);
                        }
                    } else {
                        mailSrvForm.setTkdpverificationstatus(DPUtil.DP_VERIFICATION_NOTDONE);
                    }
                    savedCursor = Env._frame.getCursor();
                    Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                    try {
                        DPObjectCache.updateMailServer(mailSrvForm);
                    } catch (Exception e) {
                        Utils.setCursor(Env._frame, savedCursor);
                        log.severe("DPAddTemplateDlg: handleAdd(): Exception encountered while updating Template:: " + e.getMessage());
                    }
                    Utils.setCursor(Env._frame, savedCursor);
                }
                // Reloads the table from the cache whether or not the add or update succeeded.
                refreshTable();
            } catch (Throwable t) {
                log.severe("DPAddTemplateDlg: handleAdd(): Throwable Exception encountered in handleAdd() method:: " + t.getMessage());
            }
        }
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource().equals(okButton)) {
            // The name must be non-empty, contain no spaces, use only letters, digits, '-', '_' or
            // '.', and have at most 50 characters. For example "relay_1.lab" passes and "mail
            // host" fails. The untrimmed text is tested here, so a leading space is rejected even
            // though later steps trim.
            if ((jTextField1.getText().contains(" ")) || (jTextField1.getText().length() == 0) || (!jTextField1.getText().matches("^[a-zA-Z0-9\\-_.]+$")) || jTextField1.getText().length() > 50) {
                JOptionPane.showMessageDialog(this, "Invalid Mail Server Name. \nMail Server Name can contain "
                        + "letters, numbers, special characters like ' _ . - ' and up to 50 characters.");


            } else {
                handleAdd();

            }
        } else if (e.getSource().equals(cancelButton)) {
            dispose();
        } else if (e.getSource().equals(testConButton)) {


            // Uses the same checks as a save, so the test never runs with an empty name or a
            // non-numeric port.
            StringBuffer buf = new StringBuffer();
            validFlag = validateData(buf);
            if (!validFlag) {
                JOptionPane.showMessageDialog(this, buf.toString());
                return;
            }

            //Calling Test Connectivity Method.
            flag = true;
            // Runs the connectivity test on a later event-queue turn, with a wait cursor on the
            // main frame.
            EventQueue.invokeLater(new Runnable() {
                @Override
                public synchronized void run() {
                    Cursor saveCursor = Env._frame.getCursor();
                    try {
                        Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                        EmailDeviceService em = null;
                        DeviceConnectionInfo info = null;
                        String emailServer = jTextField1.getText();
                        String portNo = jTextField2.getText();
                        try {
                            // Resolves the untrimmed name text to an address; an unresolvable name
                            // raises UnknownHostException and jumps to the address-error message.
                            // The name is also passed as a separate string argument, and the port
                            // stays a string.
                            info = DeviceConnectionInfo.Factory.newInstance(InetAddress.getByName(emailServer), portNo, "", "", emailServer, "", "", null, null);
                            em = DeviceServiceFactory.getEmailServiceInstance(info);
                            // A null service ends the test with only a console message and no
                            // dialog.
                            if (em == null) {
                                System.out.println("Device Factory returned a null object");
                                return;
                            }
                            ConnectivityStatus stat = null;
                            stat = em.testConnectivity();
                            Constants.ReturnCode connectivityErrorCode = null;
                            // strStatus is stored before any message is shown, so a later save
                            // sees this result even if the user only dismisses the dialog.
                            strStatus = stat.getTestStatus().toString();
                            connectivityErrorCode = stat.getReason();
                            // On failure, the reason code picks a resource-bundle message, and
                            // unrecognised codes fall back to a generic test-failed text.
                            if (strStatus.equalsIgnoreCase("successful")) {
                                JOptionPane.showMessageDialog(Env._frame, "Test Connectivity successful!!!");
                            } else if (connectivityErrorCode == Constants.ReturnCode.WRONG_PRODUCT_TYPE_CODE) {
                                JOptionPane.showMessageDialog(Env._frame, UiUtils.getResourceBundle().getString("DPTestCon_WrongProduct"));
                            } else if (connectivityErrorCode == Constants.ReturnCode.NOT_AUTHORIZED_CODE) {
                                JOptionPane.showMessageDialog(Env._frame, UiUtils.getResourceBundle().getString("DPTestCon_Notauthorized"));
                            } else if (connectivityErrorCode == Constants.ReturnCode.MISSING_SERVICE_CODE) {
                                JOptionPane.showMessageDialog(Env._frame, UiUtils.getResourceBundle().getString("DPTestCon_Missingservice"));
                            } else if (connectivityErrorCode == Constants.ReturnCode.SERVER_BUSY_CODE) {
                                JOptionPane.showMessageDialog(Env._frame, UiUtils.getResourceBundle().getString("DPTestCon_Serverbusy"));
                            } else if (connectivityErrorCode == Constants.ReturnCode.INVALID_PORT_CODE) {
                                JOptionPane.showMessageDialog(Env._frame, UiUtils.getResourceBundle().getString("DPTestCon_Invalidport"));
                            } else if (connectivityErrorCode == Constants.ReturnCode.CONNECTION_FAILED_CODE) {
                                JOptionPane.showMessageDialog(Env._frame, UiUtils.getResourceBundle().getString("DPTestCon_Connectionfailed"));
                            } else if (connectivityErrorCode == Constants.ReturnCode.NOT_SUPPORTED_CODE) {
                                JOptionPane.showMessageDialog(Env._frame, UiUtils.getResourceBundle().getString("DPTestCon_Notsupported"));
                            } else if (connectivityErrorCode == Constants.ReturnCode.CERTIFICATE_HANDLING_ERROR_CODE) {
                                JOptionPane.showMessageDialog(Env._frame, UiUtils.getResourceBundle().getString("DPTestCon_CertificateHandlingerror"));
                            } else if (connectivityErrorCode == Constants.ReturnCode.GENERAL_CONNECTION_ERROR_CODE) {
                                JOptionPane.showMessageDialog(Env._frame, UiUtils.getResourceBundle().getString("DPTestCon_GeneralConnectionerror"));
                            } else {
                                JOptionPane.showMessageDialog(Env._frame, UiUtils.getResourceBundle().getString("CRSInven_TestConnFailed"));
                            }
                        } catch (UnknownHostException uhException) {
                            Utils.setCursor(Env._frame, saveCursor);
                            JOptionPane.showMessageDialog(Env._frame, UiUtils.getResourceBundle().getString("DPTestCon_InetError"), "Error", JOptionPane.ERROR_MESSAGE);
                            DPLogger.getLogger().severe("Test Connectivity failed: " + uhException.toString());
                        } catch (Exception e) {
                            Utils.setCursor(Env._frame, saveCursor);

                            // Exceptions whose message contains "Exception creating Inet" get the
                            // same address error as an unresolvable host. Every other exception
                            // gets the generic connectivity error.
                            if (e.getMessage().contains("Exception creating Inet")) {
                                JOptionPane.showMessageDialog(Env._frame, UiUtils.getResourceBundle().getString("DPTestCon_InetError"), "Error", JOptionPane.ERROR_MESSAGE);
                                DPLogger.getLogger().severe("Test Connectivity failed: " + e.toString());
                            } else {
                                JOptionPane.showMessageDialog(Env._frame, UiUtils.getResourceBundle().getString("DPTestCon_ErrorTestConnectivity"));
                                DPLogger.getLogger().severe("Test Connectivity failed: " + e.toString());
                            }
                        }


                    } catch (Exception e) {
                        System.out.println("Exception: " + e.getMessage());
                        JOptionPane.showMessageDialog(Env._frame, UiUtils.getResourceBundle().getString("DPTestCon_ErrorTestConnectivity"));
                        DPLogger.getLogger().severe("Test Connectivity failed: " + e.toString());
                    }
                    // Restores the frame cursor on every path that reaches this point, including
                    // after the caught exceptions.
                    Utils.setCursor(Env._frame, saveCursor);
                }
            });

        }
    }

    //For Modena Automation
    public void modenaAutomation() {
        throw new UnsupportedOperationException("Not supported modenaAutomation yet.");
    }

    /**
     * Appends one line to sb for each problem and returns false if there was any. The name fails
     * only when empty after trimming. The port only has to parse as an int, so "0", "-1" and
     * "70000" pass while "25a" fails. An empty name with port "abc" yields two lines.
     */
    private boolean validateData(StringBuffer sb) {
        boolean validData = true;
        String emailServerORip = jTextField1.getText().trim();
        if (emailServerORip.length() == 0 || emailServerORip == null) {
            validData = false;
            sb.append("IP Address/Host Name is Invalid \n");
        }
        try {
            int portnum = Integer.parseInt(jTextField2.getText().trim());
            System.out.println("portnum: " + portnum);
        } catch (NumberFormatException n) {
            System.out.println("exception: " + n.getMessage());
            validData = false;
            sb.append("Port Number is  Invalid\n");
        }
        return validData;
    }

    /**
     * A non-static inner class, so its initComponents can assign the enclosing dialog's fields
     * directly.
     */
    public class DPAddMailServerPanel extends JPanel implements TestAutomation, ActionListener {

        private String strLocalTitle = null;

        public DPAddMailServerPanel() {
        }

        /**
         * The title becomes the prefix of each text field's component name.
         */
        public DPAddMailServerPanel(String titleText) {
            strLocalTitle = titleText;
            initComponents();
        }

        /**
         * Creates the form's controls with defaults. The port starts at "25", and the sender field
         * shows a fixed value and is disabled, so edit mode's save takes that value from it.
         */
        private void initComponents() {

            jLabel1 = new JLabel();
            jLabel2 = new JLabel();
            jLabel3 = new JLabel();
            jTextField1 = new JTextField();
            jTextField2 = new JTextField();
            jTextField3 = new JTextField();
            requiredjLabel = new JLabel();

            jLabel1.setText("Name / IP Address: * ");

            jLabel2.setText("Port No.: * ");

            jLabel3.setText("Sender UserID: *");

            jTextField1.setText("");

            jTextField2.setText("25");

            requiredjLabel.setText("* Required Fields");

            jTextField3.setText("sender@mailhost.example");
            jTextField3.setEnabled(false);


            // Names are title plus label, for example "Add Mail Server.TextField.Port No.: *",
            // giving each field a stable name to look up by.
            jTextField1.setName(strLocalTitle + ".TextField.Name / IP Address: *");
            jTextField2.setName(strLocalTitle + ".TextField.Port No.: *");
            jTextField3.setName(strLocalTitle + ".TextField.Sender UserID: *");

            // The horizontal layout uses a label column, a 20-pixel gap and a field column with
            // 25-pixel margins. The port field is fixed at 75 wide, and the name and sender fields
            // start at 135 and can stretch. The vertical layout places label and field pairs on a
            // shared baseline, separated by 25-pixel gaps.
            GroupLayout layout = new GroupLayout(this);
            this.setLayout(layout);
            layout.setHorizontalGroup(
                    layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap(25, 25).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jLabel1).addComponent(jLabel2).addComponent(jLabel3).addComponent(requiredjLabel)).addGap(20, 20, 20).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jTextField2, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE).addComponent(jTextField1, GroupLayout.DEFAULT_SIZE, 135, Short.MAX_VALUE).addComponent(jTextField3, GroupLayout.DEFAULT_SIZE, 135, Short.MAX_VALUE)).addContainerGap(25, 25)));
            layout.setVerticalGroup(
                    layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGap(30, 30, 30).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabel1).addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addGap(25, 25, 25).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabel2).addComponent(jTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addGap(25, 25, 25).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabel3).addComponent(jTextField3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addGap(20, 20, 20).addComponent(requiredjLabel).addContainerGap(25, Short.MAX_VALUE)));
        }

        @Override
        public void modenaAutomation() {
            throw new UnsupportedOperationException("Not supported modenaAutomation yet.");
        }

        public void actionPerformed(ActionEvent e) {
        }
    }
}
