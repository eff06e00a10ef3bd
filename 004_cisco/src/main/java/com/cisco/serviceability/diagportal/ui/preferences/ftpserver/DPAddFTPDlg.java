/*
 * Runs a dialog that adds a new FTP or SFTP server entry, or edits an existing one, in the table
 * held by an FTPTablePanel. The form fields belong to the dialog, but they are created and laid
 * out by the inner DPAddFTPPanel that initComponents(String) returns. The Finish button checks the
 * name format, then handleAdd validates the form and queues MyRunner on the event queue. MyRunner
 * builds a Dpftpserver, saves it through DPObjectCache and refreshes the table. Test Connection
 * validates the form and queues a connectivity test whose result, kept in flag and strStatus,
 * MyRunner turns into the saved verification status. The title picks the mode: only "Add FTP"
 * takes the add path in MyRunner, and only "Edit FTP" pre-fills the form.
 */
package com.cisco.serviceability.diagportal.ui.preferences.ftpserver;

import com.cisco.ccm.serviceability.rtmt.mainui.JRightMonitorPanel;
import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.Utils;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;
import com.cisco.ccm.serviceability.rtmt.utils.UiUtils;
import com.cisco.ccm.serviceability.rtmt.widgets.RTMTDialog;
import com.cisco.serviceability.diagportal.common.DPLogger;
import com.cisco.serviceability.diagportal.deviceservices.ConnectivityStatus;
import com.cisco.serviceability.diagportal.deviceservices.Constants;
import com.cisco.serviceability.diagportal.deviceservices.DeviceConnectionInfo;
import com.cisco.serviceability.diagportal.deviceservices.DeviceServiceFactory;
import com.cisco.serviceability.diagportal.deviceservices.FileTransferDeviceService;
import com.cisco.serviceability.diagportal.ui.common.DPObjectCache;
import com.cisco.serviceability.diagportal.ui.common.RTMTEncryption;
import com.cisco.serviceability.diagportal.ui.common.TestAutomation;
import com.cisco.serviceability.diagportal.ui.util.DPUtil;
import com.cisco.serviceability.soap.DPService.Dpftpserver;

import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * The dialog and its inner panel share the form field references below; the panel fills them and
 * the dialog's handlers read them.
 */
public class DPAddFTPDlg extends RTMTDialog implements ActionListener, TestAutomation {

    /**
     * RTMT Panel holding the table.
     */
    private FTPTablePanel tablePanel;
    /**
     * Holds the choices "FTP" and "SFTP" in that order; setEditData relies on indexes 0 and 1
     * matching them.
     */
    private javax.swing.JComboBox jComboBox1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    /**
     * These inputs are null until DPAddFTPPanel.initComponents runs, so every reader depends on
     * the panel having been built first.
     */
    private javax.swing.JTextField ftpServerName;
    private javax.swing.JTextField ftpServerPort;
    private javax.swing.JTextField ftpServerUserName;
    private javax.swing.JPasswordField ftpServerPassword;
    private javax.swing.JPasswordField ftpServerConfirmPwd;
    private javax.swing.JTextField ftpServerDestDir;
    private javax.swing.JLabel requiredjLabel;
    /**
     * Compared against "Add FTP" and "Edit FTP" to choose between adding and editing, and used as
     * the prefix of the button names.
     */
    private String title;
    private Logger log = null;
    /**
     * Set by validateData in both the save and the test paths; MyRunner builds and stores a record
     * only while it is true.
     */
    private boolean validFlag = false;
    /**
     * Becomes true once Test Connection passes validation and then stays true; it tells MyRunner
     * that strStatus may hold a test result.
     */
    boolean flag = false;
    /**
     * Set to the test status text by the test runnable; while it is still empty, a save records
     * the not-done verification status.
     */
    String strStatus = "";

    /**
     * tp must be an FTPTablePanel, or the cast below throws ClassCastException; when editing, map
     * must hold a Dpftpserver under the key "FTPServer".
     */
    public DPAddFTPDlg(Frame parent, JRightMonitorPanel tp, boolean modal, HashMap map, String title) {
        super(parent, title, modal);
        setName(title);
        setResizable(false);
        this.title=title;
        tablePanel = (FTPTablePanel) tp;
        log = DPLogger.getLogger();
        // addListeners replaces this name with title + ".Button.Save" a few lines later.
        okButton.setName("Finish");
        testConButton.setVisible(true);
        // The form is pre-filled only when a map is given and the title is exactly "Edit FTP"; the
        // form fields must already exist at this point.
        if (map != null && this.title.equals("Edit FTP")) {
            setEditData(map);
        }
        addListeners();
        // The dialog is shown last, after the data has been filled in and the listeners attached.
        setVisible(true);

    }

    /**
     * Builds the form: the DPAddFTPPanel constructor creates and lays out every input field the
     * dialog uses.
     */
    @Override
    protected JPanel initComponents(String title) {
        return new DPAddFTPPanel(title);

    }

    /**
     * This variant returns an empty panel and creates none of the form fields.
     */
    @Override
    protected JPanel initComponents() {
        return new JPanel();
    }

    /**
     * A single listener, this dialog, serves all three buttons; actionPerformed tells them apart
     * by event source. Each button name is prefixed with the title, following the scheme used for
     * the field names.
     */
    private void addListeners() {
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        testConButton.addActionListener(this);
        okButton.setName(title + ".Button.Save");
        cancelButton.setName(title + ".Button.Cancel");
        testConButton.setName(title +".Button.Test Connection");
    }

    /**
     * Method to refresh table.
     */
    private void refreshTable() {
        // Reloads the table model so that an added or updated server shows up in the panel.
        tablePanel.getTableModel().refresh();
    }

    /**
     * The duplicate check runs only in add mode and uses the trimmed name. A duplicate name or any
     * validation failure shows a message and leaves the dialog open. On success, MyRunner is
     * queued and the dialog is disposed at once. MyRunner reads the field components after
     * dispose, which frees the window but keeps the components and their text.
     */
    private void handleAdd() {
        if (title.equals("Add FTP") && this.tablePanel.getTableModel().isDuplicateTemplate(this.ftpServerName.getText().trim())) {
            JOptionPane.showMessageDialog(this, "FTP Server Already Exists. Please use another FTP Server Name");
            return;
        }
        StringBuffer sb = new StringBuffer();
        validFlag = validateData(sb);
        if (!validFlag) {
            JOptionPane.showMessageDialog(this, sb.toString());
            return;
        }
        // Insert data using MyRunner on the event queue...
        EventQueue.invokeLater(new MyRunner());
        this.dispose();
    }

    /**
     * Builds the Dpftpserver record from the form and stores it. The add path calls
     * DPObjectCache.addFTPServer. The edit path copies the pkid of the table's current server and
     * calls updateFTPServer. Errors are logged only, and the table is refreshed whether the save
     * worked or not.
     */
    class MyRunner implements Runnable {

        @Override
        public synchronized void run() {
            try {
                // Only handleAdd queues this runner, and it does so only after validFlag has been
                // set to true.
                if (validFlag) {
                    Dpftpserver newFTPServer = new Dpftpserver();
                    try {
                        if (title.equals("Add FTP")) {
                        	// protocol keeps 0 only for a selection that is neither "FTP" nor
                        	// "SFTP"; the combo model holds just those two.
                        	int protocol=0;
                    		String strProtocol= jComboBox1.getSelectedItem().toString();
                    		if (strProtocol.equalsIgnoreCase("FTP"))
                    			protocol = DPUtil.DP_DEVICE_PROTOCOL_FTP;
                    		else if (strProtocol.equalsIgnoreCase("SFTP"))
                    			protocol = DPUtil.DP_DEVICE_PROTOCOL_SFTP;

                            newFTPServer.setName(ftpServerName.getText().trim());
                            newFTPServer.setTkdpdeviceprotocol(protocol);
                            newFTPServer.setUsername(ftpServerUserName.getText().trim());
                            // The password comes from the JPasswordField as a char array and is
                            // stored in its encrypted form.
                            newFTPServer.setPassword(RTMTEncryption.encrypt(ftpServerPassword.getPassword()));
                            Debug.trace("Password Encrypted Successfully:", DebugPriority.DP_INFO, "SUCCESS");
                            // parseInt cannot fail here, because validateData has already parsed
                            // the same trimmed text.
                            newFTPServer.setPort(Integer.parseInt(ftpServerPort.getText().trim()));
                            newFTPServer.setDestinationdirectory(ftpServerDestDir.getText().trim());
                            
                            // verification status: 2 = successful, 1 = failed, 0 = not tested
                            if(flag){
                            	// A status such as "Successful" matches case-insensitively and
                            	// gives DP_VERIFICATION_SUCCESS; "Failed" gives
                            	// DP_VERIFICATION_FAILED. Any other text, or no test at all (flag
                            	// false), gives DP_VERIFICATION_NOTDONE.
                            	if(strStatus.equalsIgnoreCase("successful"))
    							newFTPServer.setTkdpverificationstatus(DPUtil.DP_VERIFICATION_SUCCESS);
    						else if(strStatus.equalsIgnoreCase("failed"))
    							newFTPServer.setTkdpverificationstatus(DPUtil.DP_VERIFICATION_FAILED);
    						else
    							newFTPServer.setTkdpverificationstatus(DPUtil.DP_VERIFICATION_NOTDONE);
                            }else
    					newFTPServer.setTkdpverificationstatus(DPUtil.DP_VERIFICATION_NOTDONE);

                            // The main frame shows a wait cursor while the cache call runs; the
                            // old cursor is put back both in the catch block and after it.
                            Cursor old = Env._frame.getCursor();
                            Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                            try {
                                //create
                                DPObjectCache.addFTPServer(newFTPServer);
                            } catch (Exception e) {
                            	// A failed add is only logged; the dialog is already gone, so the
                            	// user sees no message.
                            	Utils.setCursor(Env._frame,old);
                                log.severe("DPAddTemplateDlg: handleAdd(): Exception encountered while adding Template:: " + e.getMessage());
                            }
                            // This restore runs on success and also right after the catch block's
                            // restore.
                            Utils.setCursor(Env._frame,old);
                        } else {//edit part

                        	int protocol=0;
                    		String strProtocol= jComboBox1.getSelectedItem().toString();
                    		if (strProtocol.equalsIgnoreCase("FTP"))
                    			protocol = DPUtil.DP_DEVICE_PROTOCOL_FTP;
                    		else if (strProtocol.equalsIgnoreCase("SFTP"))
                    			protocol = DPUtil.DP_DEVICE_PROTOCOL_SFTP;

                            // The pkid of the server currently held by the table model is copied,
                            // so that the update targets the existing record; that value must not
                            // be null.
                            newFTPServer.setPkid(tablePanel.getTableModel().getDPFTPServerValue().getPkid());
                            newFTPServer.setName(ftpServerName.getText().trim());
    						newFTPServer.setTkdpdeviceprotocol(protocol); 
                            
                            newFTPServer.setUsername(ftpServerUserName.getText().trim());
                            // The edit path encrypts the password here and then decrypts it back
                            // before the update, so updateFTPServer receives the decrypted text
                            // while addFTPServer receives the encrypted form.
                            newFTPServer.setPassword(RTMTEncryption.encrypt(ftpServerPassword.getPassword()));
                            Debug.trace("In Update FTP Server:Password Encrypted Successfully:", DebugPriority.DP_INFO, "SUCCESS");
                            newFTPServer.setPort(new Integer(ftpServerPort.getText().trim()));
                            newFTPServer.setDestinationdirectory(ftpServerDestDir.getText().trim());
                            
                            if(flag){
                            
                            	if(strStatus.equalsIgnoreCase("successful"))
    							newFTPServer.setTkdpverificationstatus(DPUtil.DP_VERIFICATION_SUCCESS);
    						else if(strStatus.equalsIgnoreCase("failed"))
    							newFTPServer.setTkdpverificationstatus(DPUtil.DP_VERIFICATION_FAILED);
    						else
    							newFTPServer.setTkdpverificationstatus(DPUtil.DP_VERIFICATION_NOTDONE);
                            }else
    					newFTPServer.setTkdpverificationstatus(DPUtil.DP_VERIFICATION_NOTDONE);

                            Cursor old = Env._frame.getCursor();
                            Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                            try {
                                //update
                            	
                            	newFTPServer.setPassword(new String(RTMTEncryption.decrypt(newFTPServer.getPassword())));
            					// The decrypted text replaces the encrypted password on the record
            					// just before it is passed to updateFTPServer.
            					Debug.trace("In Update FTP Server:Password Decrypted Successfully:", DebugPriority.DP_INFO,"SUCCESS");
            					
                                DPObjectCache.updateFTPServer(newFTPServer);
                            } catch (Exception e) {
                            	Utils.setCursor(Env._frame,old);
                                log.severe("DPAddTemplateDlg: handleAdd(): Exception encountered while updating Template:: " + e.getMessage());
                            }
                            Utils.setCursor(Env._frame,old);
                        }

                    } catch (Exception ex) {
                        // Catches failures from building the record, such as a null combo
                        // selection; the problem is only logged.
                        log.severe("DPAddTemplateDlg: handleAdd(): Exception encountered in handleAdd() method:: " + ex.getMessage());
                    }

                }
                // Runs even when validFlag is false or the save failed, so the table always shows
                // the cache's current content.
                refreshTable();
            } catch (Throwable ex) {
                // The outer Throwable catch also covers a failure inside refreshTable.
                log.severe("DPAddTemplateDlg: handleAdd(): Throwable Exception encountered in handleAdd() method:: " + ex.getMessage());
            }
        }
    }

    /**
     * Creates and lays out the outer dialog's form fields; its own actionPerformed does nothing.
     */
    public class DPAddFTPPanel extends JPanel implements TestAutomation, ActionListener {

        private String strLocalTitle = null;

        /**
         * This constructor creates no fields, so the dialog's field references would stay null if
         * it were used.
         */
        public DPAddFTPPanel() {

        }

        /**
         * The title is kept as the prefix of the component names built in initComponents.
         */
        public DPAddFTPPanel(String Title) {
            this.strLocalTitle = Title;
            initComponents();

        }

        private void initComponents() {

            jLabel1 = new javax.swing.JLabel();
            jLabel2 = new javax.swing.JLabel();
            jLabel3 = new javax.swing.JLabel();
            jLabel4 = new javax.swing.JLabel();
            jLabel5 = new javax.swing.JLabel();
            jLabel6 = new javax.swing.JLabel();
            jLabel7 = new javax.swing.JLabel();
            ftpServerName = new javax.swing.JTextField();
            jComboBox1 = new javax.swing.JComboBox<String>();
            ftpServerPort = new javax.swing.JTextField();
            // Port 21 is the default because "FTP", the first combo item, is selected at first.
            ftpServerPort.setText("21");
            ftpServerUserName = new javax.swing.JTextField();
            ftpServerPassword = new javax.swing.JPasswordField();
            ftpServerConfirmPwd = new javax.swing.JPasswordField();
            ftpServerDestDir = new javax.swing.JTextField();
            requiredjLabel = new javax.swing.JLabel();

            jLabel1.setText("Name/IP Address: * ");

            jLabel2.setText("Protocol: * ");

            jLabel3.setText("Port: * ");

            jLabel4.setText("UserName:* ");

            jLabel5.setText("Password:* ");

            jLabel6.setText("Confirm Password: * ");

            jLabel7.setText("Default Download Path: * ");

            requiredjLabel.setText("* Required Fields");
            
            // Each component name joins the dialog title with the component kind and its label
            // text.
            ftpServerName.setName(strLocalTitle + ".TextField.Name/IP Address: *");
            jComboBox1.setName(strLocalTitle + ".DropDownList.Protocol: *");
            ftpServerPort.setName(strLocalTitle + ".TextField.Port: *");
            ftpServerUserName.setName(strLocalTitle + ".TextField.UserName:*");
            ftpServerPassword.setName(strLocalTitle + ".TextField.Password:*");
            ftpServerConfirmPwd.setName(strLocalTitle + ".TextField.Confirm Password: *");
            ftpServerDestDir.setName(strLocalTitle + ".TextField.Default Download Path: *");
            
            // This item order fixes the index mapping used by setEditData: 0 for FTP, 1 for SFTP.
            jComboBox1.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[]{"FTP", "SFTP"}));
            // Changing the protocol overwrites the port with the default for that protocol: 22 for
            // SFTP and 21 otherwise. Any port the user typed is lost.
            jComboBox1.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent ae) {
                    if (jComboBox1.getSelectedItem().toString().equalsIgnoreCase("SFTP")) {
                        ftpServerPort.setText("22");
                    } else {
                        ftpServerPort.setText("21");
                    }
                }
            });

            // Horizontally, the labels form one column and the inputs another, 65 pixels to the
            // right. The port field and the protocol combo stay fixed at 82 pixels wide, and the
            // name field starts at 180 pixels and may grow.
            javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
            this.setLayout(layout);
            layout.setHorizontalGroup(
                    layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                    .addGap(32, 32, 32)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2)
                    .addComponent(jLabel3)
                    .addComponent(jLabel4)
                    .addComponent(jLabel5)
                    .addComponent(jLabel6)
                    .addComponent(jLabel7)
                    .addComponent(requiredjLabel))
                    .addGap(65, 65, 65)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(ftpServerDestDir)
                    .addComponent(ftpServerConfirmPwd)
                    .addComponent(ftpServerPassword)
                    .addComponent(ftpServerName, javax.swing.GroupLayout.DEFAULT_SIZE, 180, Short.MAX_VALUE)
                    .addComponent(ftpServerUserName)
                    .addComponent(ftpServerPort, javax.swing.GroupLayout.PREFERRED_SIZE, 82, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jComboBox1, javax.swing.GroupLayout.PREFERRED_SIZE, 82, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addContainerGap(65, Short.MAX_VALUE))
            );
            // Vertically, each label sits in one row with its input, in form order, with the gaps
            // given; the required-fields note comes last.
            layout.setVerticalGroup(
                    layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                    .addGap(41, 41, 41)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(ftpServerName, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGap(26, 26, 26)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel2)
                    .addComponent(jComboBox1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGap(28, 28, 28)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(ftpServerPort, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGap(22, 22, 22)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel4)
                    .addComponent(ftpServerUserName, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGap(22, 22, 22)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel5)
                    .addComponent(ftpServerPassword, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGap(22, 22, 22)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel6)
                    .addComponent(ftpServerConfirmPwd, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGap(22, 22, 22)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel7)
                    .addComponent(ftpServerDestDir, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGap(12, 12, 12)
                    .addComponent(requiredjLabel)
                    .addContainerGap(15, Short.MAX_VALUE))
            );
        }

        /**
         * Any call throws UnsupportedOperationException.
         */
        @Override
        public void modenaAutomation() {
            throw new UnsupportedOperationException("Not supported modenaAutomation yet.");
        }

        /**
         * Does nothing; none of the panel's components registers it as a listener.
         */
        @Override
        public void actionPerformed(ActionEvent ae) {

        }
    }

    /**
     * Any call throws UnsupportedOperationException.
     */
    @Override
    public void modenaAutomation() {
        throw new UnsupportedOperationException("Not supported modenaAutomation yet.");
    }

    /**
     * A protocol value other than FTP or SFTP falls back to index 0, which is FTP. The stored
     * password goes into both password fields, so the confirm check in validateData passes unless
     * the user changes one of them.
     */
    private void setEditData(HashMap map) {
        Dpftpserver dpFTPServerObj = (Dpftpserver) map.get("FTPServer");
    	int protocol= dpFTPServerObj.getTkdpdeviceprotocol(); 
    	int indexValue=0;
    	if(protocol==DPUtil.DP_DEVICE_PROTOCOL_FTP)
    		indexValue= 0;
    	else if(protocol==DPUtil.DP_DEVICE_PROTOCOL_SFTP)
    		indexValue= 1;
                
        ftpServerName.setText(dpFTPServerObj.getName());
        // The protocol is selected before the port text is set, because the combo listener
        // overwrites the port with 21 or 22; this order keeps the stored port.
        jComboBox1.setSelectedIndex(indexValue);
        ftpServerUserName.setText(dpFTPServerObj.getUsername());
        ftpServerPassword.setText(dpFTPServerObj.getPassword());
        ftpServerConfirmPwd.setText(dpFTPServerObj.getPassword());
        // getPort() returns an object whose toString gives the text; a null port would throw here.
        ftpServerPort.setText(dpFTPServerObj.getPort().toString());
        ftpServerDestDir.setText(dpFTPServerObj.getDestinationdirectory());
    }

    /**
     * Appends one message for each problem to sb and returns false if any check fails. The first
     * chain stops at the first failure among name, user, password, confirm, match and length. The
     * port and the directory are checked on their own. For example, an empty name, the port "abc"
     * and an empty directory give three messages.
     */
    private boolean validateData(StringBuffer sb) {
        boolean bRetVal = true;
        String strIPAddress = this.ftpServerName.getText().trim();

        // The null test runs after length() has already been called, so in practice only the
        // empty-string case decides this branch.
        if (strIPAddress.length() == 0 || strIPAddress == null) { //Invalid host name passed.
            bRetVal = false;
            sb.append("IP Address/Host Name is Invalid \n");
        }
        else if(this.ftpServerUserName.getText().length()==0){
            bRetVal=false;  
            sb.append("UserName is Invalid \n");
        }
        else if(this.ftpServerPassword.getText().toString().length()==0){
            bRetVal=false;
            sb.append("Password is Invalid \n");
        }
        else if(this.ftpServerConfirmPwd.getText().toString().length()==0){
            bRetVal=false;
            sb.append("ConfirmPassword is Invalid \n");
        
        }
        else if (!this.ftpServerPassword.getText().toString().equals(this.ftpServerConfirmPwd.getText().toString()) ) { //Invalid User Credentials passed.
            bRetVal = false;
            sb.append("Password and Confirm Password fields are not the same \n");  
        }
        else if ( this.ftpServerPassword.getText().toString().length() >127 ) { //Invalid Password.
            bRetVal = false;
           sb.append("Length of the Password cannot exceed 127 characters");
        }
        
        // check port
        try {
            // Only whether the trimmed text parses as an int is checked: " 8021" passes and "21a"
            // fails.
            int portnum = Integer.parseInt(this.ftpServerPort.getText().trim());
            System.out.println("portnum: " + portnum);
        } catch (NumberFormatException e) {
            System.out.println("exception: " + e.getMessage());
            bRetVal = false;
            sb.append("Port Number is  Invalid\n");
        }
        
        if (this.ftpServerDestDir.getText().toString().length() == 0) {
        bRetVal=false;
        sb.append("Destination Directory is Invalid \n");
        }
        else if (!DPUtil.isValidFileName(this.ftpServerDestDir.getText().toString()) ) {
        bRetVal=false;
        sb.append("Destination Directory cannot have special characters : , ? , \" , ~ , ! , @ , # , ^ , $ , % , & , < , > , | , * . \n");
        }
        
        return bRetVal;
    }

	/**
	 * Sends each button press to its handler: Finish checks the name and saves, Cancel closes the
	 * dialog without saving, and Test Connection runs a connectivity check.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		
		if(e.getSource().equals(okButton)){
			// The name must have 1 to 50 characters drawn from letters, digits, '-', '_' and '.'.
			// For example, "ftp-01.lab" passes, while "my host" and a 51-character name fail.
			if (ftpServerName.getText().contains(" ") || ftpServerName.getText().length() == 0
					|| !(ftpServerName.getText().matches("^[a-zA-Z0-9\\-_.]+$")) || ftpServerName.getText().length() > 50  ) {
				JOptionPane
						.showMessageDialog(
								this,
								"Invalid FTP Server Name. \nFTP Server Name can contain letters, numbers, special characters like ' _ . - ' and up to 50 characters.");
				return;
			}
			System.out.println("add pressed");
			handleAdd();
		}
		else if(e.getSource().equals(cancelButton)){
			// Cancel closes the dialog without saving anything.
			this.dispose();
		}
		else if(e.getSource().equals(testConButton)){
			StringBuffer sb = new StringBuffer();
	        // The same validation as for a save must pass before a connection is tried.
	        validFlag = validateData(sb);
			if (!validFlag) {
				JOptionPane.showMessageDialog(this, sb.toString());
				return;
			}
			// Set before the test runs; strStatus stays empty until the test returns, and then
			// keeps the latest result.
			flag=true;
			// The test runs later on the event queue, with a wait cursor on the main frame while
			// it lasts.
			EventQueue.invokeLater(new Runnable() {

				@Override	
				public synchronized void run() {
					Cursor old = Env._frame.getCursor();

					try {
						// Animated Wait Cursor
						Utils.setCursor(
								Env._frame,
								Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

						String strIPAddress = null;
						String strPortNum = null;
						String strUserName = null;
						String strPassword = null;

							// Read from the UI
							strIPAddress = ftpServerName.getText();
							// The values are read untrimmed here, while MyRunner trims them before
							// saving.
							strPortNum = ftpServerPort.getText();
							strUserName = ftpServerUserName.getText();
							strPassword = ftpServerPassword.getText();
						// Connectivity
						try {

							// InetAddress.getByName resolves the host and may throw
							// UnknownHostException, which is handled below. The host text also
							// serves as the node ID and name, and the port is passed as a string.
							DeviceConnectionInfo deviceConnectionInfo = DeviceConnectionInfo.Factory.
									newInstance( InetAddress.getByName(strIPAddress), 
											strPortNum, 
											strUserName,
											strPassword,
											strIPAddress, // providing IP address for NodeID and NodeName
                                    		"", "", // providerHandle and providerName
											null,null );
							FileTransferDeviceService fileTransferDeviceServiceInstance= DeviceServiceFactory.
									getFileTransferDeviceServiceInstance(deviceConnectionInfo);
														
						// When the factory gives no service, the test ends with only a log entry
						// and no dialog.
						if (fileTransferDeviceServiceInstance == null) {
							DPLogger.getLogger().info("Device Factory returned a null object");
							return;
						}
						
						ConnectivityStatus objConStatus   = null;
						Constants.ReturnCode objCode = null;
						// The test status is stored in the shared strStatus for a later save, and
						// the reason code chooses which failure message appears.
						objConStatus = fileTransferDeviceServiceInstance.testConnectivity();
						strStatus = objConStatus.getTestStatus().toString();
						objCode = objConStatus.getReason();
						
						// A status text equal to "successful", in any case, counts as a pass.
						if (strStatus.equalsIgnoreCase("successful")) {
							JOptionPane.showMessageDialog(Env._frame, "Test Connectivity successful!!!");
						} else {
							// show specific errror msgs
							// response code
							if (objCode == Constants.ReturnCode.WRONG_PRODUCT_TYPE_CODE) {
								// Each known ReturnCode shows its own resource bundle message; any
								// other code, including null, falls through to the generic
								// failed-test message.
								JOptionPane
										.showMessageDialog(
												Env._frame,
												UiUtils.getResourceBundle().getString(
														"DPTestCon_WrongProduct"));
							} else if (objCode == Constants.ReturnCode.NOT_AUTHORIZED_CODE) {
								JOptionPane
										.showMessageDialog(
												Env._frame,
												UiUtils.getResourceBundle().getString(
														"DPTestCon_Notauthorized"));
							} else if (objCode == Constants.ReturnCode.MISSING_SERVICE_CODE) {
								JOptionPane
										.showMessageDialog(
												Env._frame,
												UiUtils.getResourceBundle().getString(
														"DPTestCon_Missingservice"));
							} else if (objCode == Constants.ReturnCode.SERVER_BUSY_CODE) {
								JOptionPane
										.showMessageDialog(
												Env._frame,
												UiUtils.getResourceBundle().getString(
														"DPTestCon_Serverbusy"));
							} else if (objCode == Constants.ReturnCode.INVALID_PORT_CODE) {
								JOptionPane
										.showMessageDialog(
												Env._frame,
												UiUtils.getResourceBundle().getString(
														"DPTestCon_Invalidport"));
							} else if (objCode == Constants.ReturnCode.CONNECTION_FAILED_CODE) {
								JOptionPane.showMessageDialog(Env._frame, UiUtils
										.getResourceBundle().getString(
												"DPTestCon_Connectionfailed"));

							} else if (objCode == Constants.ReturnCode.NOT_SUPPORTED_CODE) {
								JOptionPane
										.showMessageDialog(
												Env._frame,
												UiUtils.getResourceBundle().getString(
														"DPTestCon_Notsupported"));
							} else if (objCode == Constants.ReturnCode.CERTIFICATE_HANDLING_ERROR_CODE) {
								JOptionPane
										.showMessageDialog(
												Env._frame,
												UiUtils.getResourceBundle().getString(
														"DPTestCon_CertificateHandlingerror"));
							} else if (objCode == Constants.ReturnCode.GENERAL_CONNECTION_ERROR_CODE) {
								JOptionPane
										.showMessageDialog(
												Env._frame,
												UiUtils.getResourceBundle().getString(
														"DPTestCon_GeneralConnectionerror"));
							} else {
								JOptionPane.showMessageDialog(Env._frame, UiUtils
										.getResourceBundle().getString(
												"CRSInven_TestConnFailed"));
							}
						}
					

								} catch (UnknownHostException ue) {
								// Raised when the host name cannot be resolved.
								Utils.setCursor(Env._frame, old);
								JOptionPane.showMessageDialog(
										Env._frame,
										UiUtils.getResourceBundle().getString(
												"DPTestCon_InetError"), "Error",
										JOptionPane.ERROR_MESSAGE);
								DPLogger.getLogger().severe(
										"Test Connectivity failed: "
												+ ue.toString());
							} catch (Exception e) {
								Utils.setCursor(Env._frame, old);
								// Other exceptions whose message contains "Exception creating
								// Inet" get the same address error as an unresolved host; every
								// other exception gets the general test error.
								if (e.getMessage().contains(
										"Exception creating Inet")) {
									JOptionPane.showMessageDialog(
											Env._frame,
											UiUtils.getResourceBundle()
													.getString(
															"DPTestCon_InetError"),
											"Error", JOptionPane.ERROR_MESSAGE);
									DPLogger.getLogger().severe(
											"Test Connectivity failed: "
													+ e.toString());
								} else {
									JOptionPane.showMessageDialog(
											Env._frame,
											UiUtils.getResourceBundle()
													.getString(
															"DPTestCon_ErrorTestConnectivity"));
									DPLogger.getLogger().severe(
											"Test Connectivity failed: "
													+ e.toString());
								}
							}
							// Every inner path that does not return early reaches this restore;
							// then the runnable ends.
							Utils.setCursor(Env._frame, old);
							return;

						} catch (Exception e) {
							// Catches exceptions raised inside the inner catch blocks, such as a
							// failed resource bundle lookup.
							JOptionPane.showMessageDialog(Env._frame, UiUtils
									.getResourceBundle().getString(
											"DPTestCon_ErrorTestConnectivity"));
							DPLogger.getLogger().severe(
									"Test Connectivity failed: " + e.toString());
						}

						// Reached only after the outer catch, since the try block ends in its own
						// return.
						Utils.setCursor(Env._frame, old);
						return;
					}

				}
			);
			
		}
		
		
	}	
}
