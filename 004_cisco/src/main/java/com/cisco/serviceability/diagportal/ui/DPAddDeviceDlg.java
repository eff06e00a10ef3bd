/*
 * Shows a dialog that collects a node's host name, description, product type, optional alternate
 * host and port, and one set of credentials, either HTTPS or CLI, then validates the input and
 * submits it through DPObjectCache. The constructor relies on the nested DPAddDevicePanel to
 * create every widget, preloads an existing node with setData when editing, and only then attaches
 * listeners. On OK, actionPerformed runs pattern checks and then calls handleAdd or handleEdit,
 * chosen by the dialog title. Both validate with isValid, build the payload with getData, and
 * queue the server call and a table refresh on the event queue before disposing. The selected
 * product decides which credential group is enabled, read and checked.
 */
package com.cisco.serviceability.diagportal.ui;

import com.cisco.ccm.serviceability.rtmt.mainui.JRightMonitorPanel;
import com.cisco.ccm.serviceability.rtmt.utils.RtmtUtils;
import com.cisco.ccm.serviceability.rtmt.utils.UiUtils;
import com.cisco.ccm.serviceability.rtmt.widgets.RTMTDialog;
import com.cisco.serviceability.diagportal.common.DPLogger;
import com.cisco.serviceability.diagportal.ui.common.DPObjectCache;
import com.cisco.serviceability.diagportal.ui.util.DPUtil;
import com.cisco.serviceability.soap.DPService.DeviceAccess;
import com.cisco.serviceability.soap.DPService.Deviceconfig;
import com.cisco.serviceability.soap.DPService.Dpdevice;
import com.cisco.serviceability.soap.DPService.Dpdeviceaccess;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;

/**
 * One class serves both adding and editing. The exact title strings "Add Node" and "Edit Node"
 * select the behaviour in the constructor, in actionPerformed and in getData. A title other than
 * these two opens the form, but OK then does nothing after the pattern checks. The OK, Cancel and
 * test-connection buttons are inherited fields.
 */
public class DPAddDeviceDlg extends RTMTDialog implements ActionListener  {		
	
	/**
	 * Holds the payload most recently built by getData. The Runnables queued by handleAdd and
	 * handleEdit read this field when they run, not when they are created.
	 */
	private DeviceAccess deviceaccess;
	/**
	 * The table panel that owns this dialog. It is used for duplicate checks, for refreshing after
	 * a save, for disabling discovery when edited access data changes, and as the parent of server
	 * error messages.
	 */
	private DeviceTablePanel tablePanel;
	
	private JCheckBox jCheckBox1;
	private JComboBox jComboBox1;
	private JComboBox jComboBox2;
	private JComboBox jComboBox3;
	private JComboBox jComboBox5;
	private JLabel jLabel1;
	private JLabel jLabel10;
	private JLabel jLabel11;
	private JLabel jLabel12;
	private JLabel jLabel13;
	private JLabel jLabel14;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JLabel jLabel4;
	private JLabel jLabel5;
	private JLabel jLabel6;
	private JLabel jLabel7;
	private JLabel jLabel8;
	private JLabel jLabel9;
	/**
	 * Widget roles as the code uses them: jTextField1 holds the host, jTextField5 the description,
	 * jTextField2 and jTextField3 the alternate host and port, jTextField4, jTextField6 and
	 * jTextField7 the HTTPS user, password and port, and jTextField8, jTextField9 and jTextField10
	 * the CLI user, password and port.
	 */
	private JTextField jTextField1;
	private JTextField jTextField10;
	private JTextField jTextField2;
	private JTextField jTextField3;
	private JTextField jTextField4;
	private JTextField jTextField5;
	private JPasswordField jTextField6;
	private JTextField jTextField7;
	private JTextField jTextField8;
	private JPasswordField jTextField9;
	private JPanel jPanel1;
	private JPanel jPanel2;
	private JPanel jPanel3;
	private JPanel jPanel4;
	private String title;
	
	/**
	 * Primary keys of the loaded device and access rows. setData fills them, and getData copies
	 * them into the payload only for "Edit Node". They stay null when the dialog adds a node.
	 */
	private String devicepkid;
	private String devaccesspkid;
	
	/**
	 * These values and the three ints below are a snapshot of the node as loaded by setData.
	 * getData compares the edited fields against them to decide whether verification must be
	 * reset. If setData does not run, they keep their defaults.
	 */
	private String strHostName;
	private String strAlternateHost;
	private String strUserName;
	private String strPassword;
	
	private int iProduct;
	private int iAlternatePort;
	private int iPort;
	
	
    /**
     * The widget fields read below are created only by DPAddDevicePanel.initComponents, so they
     * must already exist when this body runs. The parent panel must be a DeviceTablePanel,
     * otherwise the cast throws a ClassCastException.
     */
    public DPAddDeviceDlg(Frame parent, JRightMonitorPanel tablePanel, boolean modal, HashMap devAcc , String title) {
        super(parent,title, modal);
        this.setName(title);
        this.title=title;
        this.tablePanel = (DeviceTablePanel) tablePanel;
        // Hides the inherited test-connection button, because this dialog offers no connection
        // test.
        testConButton.setVisible(false);
        initComboBoxes();
        // Starts with alternate access off and the HTTPS group active. enableCLI(false) also
        // clears all six credential fields.
        enableAlternateAccess(false);
        enableCLI(false);
        // Data is loaded only for an edit with a map. An add, or an edit with no map, instead
        // disables the association combos.
        if((devAcc!=null) && this.title.equals("Edit Node") )
        this.setData(devAcc);
        else
        enableDeviceAssociations(false);
        // Listeners are attached only after setData. Because of this, the setSelectedItem call
        // inside setData fires no actionPerformed that would run enableCLI and wipe the
        // credentials that were just loaded.
        addListeners();
        // For a modal dialog, this call blocks until the dialog is disposed.
        this.setVisible(true);
    }
    
    @Override
    protected JPanel initComponents() {
        return new DPAddDevicePanel();
    }
    
    /**
     * Enables or disables the three association combos together with their labels. In this class
     * it is only called to disable them.
     */
    private void enableDeviceAssociations(boolean enable)
    {
    	jComboBox2.setEnabled(enable);
    	jComboBox3.setEnabled(enable);
    	jComboBox5.setEnabled(enable);
    	jLabel7.setEnabled(enable);
    	jLabel8.setEnabled(enable);
    	jLabel9.setEnabled(enable);
    }
    
    /**
     * Enables or disables the alternate host and port fields with their labels. It does not clear
     * the text; the checkbox handler in actionPerformed does that.
     */
    private void enableAlternateAccess(boolean enable)
    {
    	jTextField2.setEnabled(enable);
		jTextField3.setEnabled(enable);
		jLabel1.setEnabled(enable);
		jLabel2.setEnabled(enable);
    }
    
    /**
     * Switches between the two credential groups. true enables the CLI fields and disables the
     * HTTPS fields, and false does the reverse. All six fields are then cleared either way, so any
     * caller that wants values shown must set them after this call, as setData does.
     */
    private void enableCLI(boolean enable)
    {
    	jTextField8.setEnabled(enable);
		jTextField9.setEnabled(enable);
		jTextField10.setEnabled(enable);
		jLabel12.setEnabled(enable);
		jLabel13.setEnabled(enable);
		jLabel14.setEnabled(enable);
		
		jLabel5.setEnabled(!enable);
		jLabel11.setEnabled(!enable);
    	
		jTextField4.setEnabled(!enable);
		jTextField6.setEnabled(!enable);		
		
		jLabel10.setEnabled(!enable);
		jTextField7.setEnabled(!enable);
		
		// This clearing runs on every call. Switching the product in the combo therefore discards
		// any credentials already typed in either group.
		jTextField8.setText("");
		jTextField9.setText("");
		jTextField10.setText("");
		jTextField4.setText("");
		jTextField6.setText("");
		jTextField7.setText("");
		
    }
    
    /**
     * The dialog itself handles every event. actionPerformed tells them apart by comparing the
     * event source.
     */
    private void addListeners() {
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        jCheckBox1.addActionListener(this);
        jComboBox1.addActionListener(this);
    }
    
    /**
     * Fills the product combo from DPUtil.OfficialProductList and empties the other three. This
     * also removes the placeholder items that DPAddDevicePanel puts into jComboBox3.
     */
    private void initComboBoxes()
    {
    	jComboBox1.removeAllItems();
    	jComboBox1.setModel(new DefaultComboBoxModel<>(DPUtil.OfficialProductList));    	
    	jComboBox2.removeAllItems();
    	jComboBox3.removeAllItems();
    	jComboBox5.removeAllItems();
    }
    
    /**
     * Runs every check without stopping at the first failure, appending one message per failure to
     * msgBuf, and returns true only if all checks pass. The caller shows the joined text. The host
     * and alternate host are trimmed before checking, but the user names and passwords are tested
     * untrimmed.
     */
    private boolean isValid(StringBuffer msgBuf)
    {
        boolean bValid = true;
        String ip = jTextField1.getText().trim();
        String description = jTextField5.getText().trim();
       
        // A host made only of spaces trims to "" and is rejected here.
        if(ip.equals("") || (ip==null) )
        {
        	bValid = false;
        	String msg = UiUtils.getResourceBundle().getString("NodeInven_InvalidIPAddr");
        	msgBuf.append(msg);
        }
        
        // Alternate-access checks run only when the checkbox is ticked. Unticking it in
        // actionPerformed clears both fields, so nothing stale is checked later.
        if(jCheckBox1.isSelected())
		{
			
			String alternateip = jTextField2.getText().trim(); 
			
			if(alternateip.equals("") || (alternateip==null) )
	        {
	        	bValid = false;
	        	String msg = UiUtils.getResourceBundle().getString("NodeInven_InvalidAltIPAddr");
	        	msgBuf.append(msg);
	        }
			if(ip.equals(alternateip))
			{
				bValid = false;
	        	String msg = UiUtils.getResourceBundle().getString("NodeInven_IPAltIPNotSame");
	        	msgBuf.append(msg);
			}
			// A blank alternate port means "use the main port"; any other text must be an integer.
			String alternateport = jTextField3.getText().trim();
			if(!alternateport.equals(""))
			{
				try
				{
					Integer.parseInt(alternateport);
				}catch(NumberFormatException e)
				{
					bValid = false;
					msgBuf.append("Alternate Port No. is Invalid \n");
				}
			}
		}
		
		// The selected product decides which credential group is validated. This matches the group
		// that getData reads and that enableCLI made editable.
		if(isIOSSelected())
		{
			// if username is blank
			if((jTextField8.getText()).equals(""))
			{
				// A blank CLI user name fails here. The same rule is applied to the password
				// below.
				bValid = false;
				String msg = UiUtils.getResourceBundle().getString("NodeInven_InvalidCLIUserName");
	        	msgBuf.append(msg);
			}
			// if password is blank
			if((jTextField9.getText()).equals(""))
			{
				bValid = false;
	        	String msg = UiUtils.getResourceBundle().getString("NodeInven_InvalidCLIPassword");
	        	msgBuf.append(msg);
			}
			// if port number is invalid
			try
			{
				// Any text that Integer.parseInt accepts passes. For example "22" passes, while ""
				// and "22a" fail. The parsed value is discarded; this check is what lets getData
				// later convert the field with new Integer without throwing.
				int i = Integer.parseInt((jTextField10.getText().trim()));
			}catch(NumberFormatException e)
			{
				bValid = false;
				String msg = UiUtils.getResourceBundle().getString("NodeInven_InvalidCLIPort");
	        	msgBuf.append(msg);
				System.out.println("CLI Port Number is invalid\n"+ e.toString());
			}
		}
		else
		{
			//if username is blank
			if(jTextField4.getText().equals(""))
			{
				// Blank HTTPS user names and passwords are rejected, as in the CLI branch.
				bValid = false;
				String msg = UiUtils.getResourceBundle().getString("NodeInven_InvalidHttpsUserName");
	        	msgBuf.append(msg);
			}
			//if password is blank
			if(jTextField6.getText().equals(""))
			{
				bValid = false;
				String msg = UiUtils.getResourceBundle().getString("NodeInven_InvalidHttpsPassword");
	        	msgBuf.append(msg);
			}
			// The description length limit is checked only on this branch. The OK handler's
			// description pattern has already limited the text to 128 characters before isValid is
			// called.
			if((description.length() > 512))
			{
				bValid = false;
				String msg = UiUtils.getResourceBundle().getString("NodeInven_InvalidDescription");
	        	msgBuf.append(msg);
			}
			//if port number is invalid
			try
			{
				// The same parse-only check as the CLI port, applied to the HTTPS port field.
				// getData relies on it.
				int i = Integer.parseInt((jTextField7.getText().trim()));
			}catch(NumberFormatException e)
			{
				bValid = false;
				String msg = UiUtils.getResourceBundle().getString("NodeInven_InvalidHttpsPort");
	        	msgBuf.append(msg);
				System.out.println("Https Port Number is  invalid\n"+ e.toString());
			}
		}
		
        return bValid;
    }
    
    
    /**
     * Loads an existing node from a map with the keys "Device" and "DeviceAccess" into the form,
     * and records the loaded values as the baseline for change detection. Both entries must be
     * present, since their getters are called without null checks.
     */
    public void setData(HashMap devAcc) {
		
		Dpdevice dev =(Dpdevice) devAcc.get("Device");
		Dpdeviceaccess devaccess =(Dpdeviceaccess) devAcc.get("DeviceAccess");
		
		// These keys flow into getData so the edit updates the same rows instead of creating new
		// ones.
		devicepkid = dev.getPkid();
		devaccesspkid = devaccess.getPkid();
		
		jTextField1.setText(dev.getName());
		String alternateip = dev.getAlternateaccessname();
		
		
		
		// An empty alternate name leaves the checkbox off and its fields disabled. A non-empty one
		// ticks the box and enables the fields, because setSelected here fires no listener.
		if(!alternateip.equals(""))
		{
			jTextField2.setText(alternateip);
			// An alternate port of 0 is left blank, and blank means "use the main port" in isValid
			// and getData. For example, a stored 0 shows an empty field, while 8443 shows "8443".
			if((new Integer(devaccess.getAlternateport().toString().trim())).intValue() != 0)
				jTextField3.setText(devaccess.getAlternateport().toString());
			jCheckBox1.setSelected(true);
			enableAlternateAccess(true);
		}
		
		jTextField5.setText(dev.getDescription());	
		String  officialName = DPUtil.getOfficialProdName(dev.getTkdpproduct());
		jComboBox1.setSelectedItem(officialName);
		
		// These snapshots come straight from the loaded records, not from the form. Unlike the
		// form text in getData, they are not trimmed.
		strHostName = dev.getName();
		iProduct = dev.getTkdpproduct();
		strAlternateHost = dev.getAlternateaccessname();
		iAlternatePort = devaccess.getAlternateport();
		
		
		// Get the username, password and port no. for the HTTPS (2) or CLI (1) protocol
        int devprotocol=devaccess.getTkdpdeviceprotocol();
     	// The code maps 2 to the HTTPS group and 1 to the CLI group. enableCLI is called first
     	// because it clears the fields that are filled right after it. Any other protocol value
     	// only prints a message and leaves the credential snapshots unset.
     	if(devprotocol==2)
     	{
     		enableCLI(false);
     		
     		jTextField4.setText(devaccess.getUsername());
     		jTextField6.setText(devaccess.getPassword());     	
     		jTextField7.setText((new Integer(devaccess.getPort().intValue())).toString());
     		
     		strUserName = devaccess.getUsername().toString();
     		strPassword = devaccess.getPassword().toString();
     		iPort = devaccess.getPort();
     	}
     			
     	else if(devprotocol==1)
     	{
     		enableCLI(true);
     		
     		// The CLI group is filled after enableCLI(true), for the same reason as the HTTPS
     		// branch.
     		jTextField8.setText(devaccess.getUsername());
     		jTextField9.setText(devaccess.getPassword());     	
     		jTextField10.setText((new Integer(devaccess.getPort().intValue())).toString());
     		
     		strUserName = devaccess.getUsername().toString();
     		strPassword = devaccess.getPassword().toString();
     		iPort = devaccess.getPort();
     	}
     	else
     		System.out.println("####### Unknown Protocol ####");     	
	}    
    
    /**
     * A node is treated as CLI-managed only when the product combo shows exactly the gateway entry
     * compared here. isValid, getData and the product-combo handler all use this check.
     */
    private boolean isIOSSelected()
    {
    	return((jComboBox1.getSelectedItem()).equals("IOS Gateway"));
    	
    }
    
    /**
     * Builds a new DeviceAccess from the current form text. The caller must have passed isValid
     * first, because the port fields are converted with new Integer, which throws on non-numeric
     * text. The action string controls whether keys are copied and how the verification status is
     * set.
     */
    public DeviceAccess getData(String action) {
		
		// Fetch the data from the Dialog
		String hostname = jTextField1.getText().trim();
		String alternateip = jTextField2.getText().trim();
		String description = jTextField5.getText();
		
		// Converts the product name shown in the combo back to the product number stored on the
		// device. This number is also compared against the loaded iProduct below.
		int prodval = DPUtil.convertToProdInt(jComboBox1.getSelectedItem().toString());
		
		// create a device object to be submitted to soap service
		Dpdevice device = new Dpdevice();
		Dpdeviceaccess accessinfo = new Dpdeviceaccess();
		
		// Keys are copied only when editing. For an add they are left unset on both new records.
		if(action.equals("Edit Node"))
		{
			if(devicepkid!=null)
				device.setPkid(devicepkid);
			if(devaccesspkid!=null)
			{
				accessinfo.setPkid(devaccesspkid);
				accessinfo.setFkdpdevice(devicepkid);
			}
		}
		
		device.setName(hostname);
		device.setDescription(description);
		device.setAlternateaccessname(alternateip);
		device.setTkdpproduct(prodval);
		
		// The alternate port stays 0 when alternate access is off. Unticking the checkbox also
		// cleared the alternate host field, so the device is sent with an empty alternate name.
		int alternateport = 0;
		
		if(jCheckBox1.isSelected())
		{
			// A blank alternate port falls back to the active group's port. For example, with
			// HTTPS port 8443 and a blank alternate port, alternateport becomes 8443. With a typed
			// "9443" it becomes 9443.
			if(jTextField3.getText().trim().equals(""))
			{
				if(isIOSSelected())
					alternateport = (new Integer(jTextField10.getText().trim()));
				else
					alternateport = (new Integer(jTextField7.getText().trim()));
			}
			else
				alternateport = (new Integer(jTextField3.getText().trim()));
		}
			
			
		accessinfo.setAlternateport(alternateport);
		
		// These locals keep the trimmed credentials and port so the change check below can compare
		// them with the loaded snapshot.
		String username ="",password="";
		int port=0;
		
		// fill in the access information to be submitted to soap service
		if(isIOSSelected())
		{
			// The CLI group is sent with the SSH protocol constant, and the HTTPS group in the
			// else branch with the HTTPS constant. Values are trimmed here even though isValid
			// tested them untrimmed.
			username = jTextField8.getText().trim();
			password = jTextField9.getText().trim();
			port = (new Integer(jTextField10.getText().trim()));
			accessinfo.setUsername(username);
			accessinfo.setPassword(password);
			accessinfo.setPort(port);			
			accessinfo.setTkdpdeviceprotocol(DPUtil.DP_DEVICE_PROTOCOL_SSH);
		}
		else
		{
			username = jTextField4.getText().trim();
			password = jTextField6.getText().trim();
			port = (new Integer(jTextField7.getText().trim()));
			accessinfo.setUsername(username);
			accessinfo.setPassword(password);
			accessinfo.setPort(port);			
			accessinfo.setTkdpdeviceprotocol(DPUtil.DP_DEVICE_PROTOCOL_HTTPS);
		}
		
		// Check if any of the parameters is changed
		// username or password or port number or ip address or alternate ip address
		// or alternate port or product
		// If any of these fields is changed set the verification status to 0
		
		if(action.equals("Edit Node") && (!strHostName.equals(hostname) || !strAlternateHost.equals(alternateip)|| 
										 iAlternatePort != alternateport || !strUserName.equals(username)|| 
										 !strPassword.equals(password)     || iPort != port 				    ||
										 iProduct != prodval
				))
		{
			// Any difference from the loaded snapshot resets verification and tells the table
			// panel to disable discovery. For example, a port changed from 443 to 8443 gives iPort
			// != port and triggers the reset. A description-only edit changes none of these values
			// and leaves the status unset on the new record.
			accessinfo.setTkdpverificationstatus(DPUtil.DP_VERIFICATION_NOTDONE);
			tablePanel.disableDiscovery();
		}
		
		// A new node always starts as not verified.
		if(action.equals("Add Node"))
		{
			accessinfo.setTkdpverificationstatus(DPUtil.DP_VERIFICATION_NOTDONE);
		}
		
		// The payload always carries exactly one access record for the device.
		Dpdeviceaccess devAcc[]= new Dpdeviceaccess[1];
		devAcc[0] = accessinfo;
		
		deviceaccess= new DeviceAccess(device,devAcc);
		
		return deviceaccess;
	}
    
    /**
     * Fetches the current device configuration from DPObjectCache and reloads the table model with
     * it. If the fetch fails, it logs the error, shows the message on the table panel and leaves
     * the table unchanged.
     */
    private void refreshTable()
    {
    	Deviceconfig devconfig=null;
    	try {
    		devconfig = DPObjectCache.getDeviceConfig();
		} catch (Exception e) {
			DPLogger.getLogger().severe("Node Add Failed"+e.toString());
			JOptionPane.showInternalMessageDialog(this.tablePanel, "Server Error refreshing list:"+e.toString());
			return;
		}
		                		
		tablePanel.getTableModel().refresh(devconfig);
    }
    
    /**
     * Adds a node in this order: field validation, a duplicate-host check against the table model,
     * payload building, and then the server call queued on the event queue. Because the dialog is
     * disposed right after queuing, a server failure can be reported only through the table panel,
     * not through this dialog.
     */
    private void handleAdd() {

		StringBuffer msgBuffer = new StringBuffer();
		boolean bValid = this.isValid(msgBuffer);
		if (!bValid) {
			JOptionPane.showMessageDialog(this, msgBuffer.toString());
			return;
		}
		
		// bValid is reused here with the opposite meaning: true means the table already holds this
		// host, so the add stops.
		bValid = tablePanel.getTableModel().isDuplicateDevice(jTextField1.getText().trim(),"");
					
		if (bValid) {
			JOptionPane.showMessageDialog(this,UiUtils.getResourceBundle().getString("NodeInven_DuplicateNode"));
			return;
		}
				
		deviceaccess = getData("Add Node");
		
		
		// The server call runs later on the event dispatch thread and reads the deviceaccess field
		// at that time. A failure logs, shows a message and returns before refreshTable, so the
		// table is refreshed only after a successful add.
		EventQueue.invokeLater(new Runnable() {		
			
			public synchronized void run() {
				try {
					DPObjectCache.addDevice(deviceaccess);
				} catch (final Throwable e) {
					DPLogger.getLogger().severe("Node Add Failed"+e.toString());
					JOptionPane.showInternalMessageDialog(tablePanel, "Server Error Adding Device:"+e.toString());
					return;
				}

				refreshTable();
			}
		});
		
		// This flag is set and the dialog disposed without waiting for the queued add, so it runs
		// whether or not the server call later succeeds.
		RtmtUtils.setRefreshRequiredInSCTUI(true);
		this.dispose();
		return;
	}
    
    /**
     * Saves an edited node. It follows the same order as handleAdd but without a duplicate check,
     * so keeping the node's own host name is not rejected. It calls updateDevice with a payload
     * that carries the keys captured by setData.
     */
    private void handleEdit()
    {
    	StringBuffer msgBuffer = new StringBuffer();
		boolean bValid = this.isValid(msgBuffer);
		if (!bValid) {
			JOptionPane.showMessageDialog(this, msgBuffer.toString());
			return;
		}				
		
		deviceaccess = getData("Edit Node");
		
		// Deferred just like the add. When updateDevice throws, the message is shown and the
		// refresh is skipped.
		EventQueue.invokeLater(new Runnable() {		
			
			public synchronized void run() {
				try {
					DPObjectCache.updateDevice(deviceaccess);
				} catch (final Throwable e) {
					 DPLogger.getLogger().severe("Node Edit failed"+e.toString());
					 JOptionPane.showInternalMessageDialog(tablePanel, "Server Error Saving Node data:"+e.toString());
					 return;
				}				         
				refreshTable();
			}
		});
		
		RtmtUtils.setRefreshRequiredInSCTUI(true);
		this.dispose();
		return;    
    }
    
    /**
     * Routes events by source: the OK button triggers pattern checks and then the add or edit,
     * Cancel disposes, the product combo toggles the credential groups, and the checkbox toggles
     * alternate access.
     */
    public void actionPerformed(ActionEvent e) {
    	if (e.getSource().equals(okButton)) {
    		if(jTextField1.getText().contains(" ") || jTextField1.getText().equals("")|| !jTextField1.getText().matches("^[a-zA-Z0-9-_.]{1,255}+$")) {
    			JOptionPane.showMessageDialog(this, "Invalid IP Address/Host Name. \nIP Address/Host Name can contain letters, numbers, special characters like - , . , _ and up to 255 characters.");
    			return;
    		}
    		// The alternate host is checked only when the checkbox is ticked, using the same
    		// character set and length as the main host.
    		if(jCheckBox1.isSelected() && (jTextField2.getText().contains(" ") || jTextField2.getText().equals("")|| !jTextField2.getText().matches("^[a-zA-Z0-9-_.]{1,255}+$"))) {
    			JOptionPane.showMessageDialog(this, "Invalid Alternate IP Address/Host Name. \nAlternate IP Address/Host Name can contain letters, numbers, special characters like - , . , _ and up to 255 characters.");
    			return;
    		}
    		// The description may be empty or up to 128 characters, excluding double quote, %, &,
    		// backslash, <, > and colon. For example, "Lab router" passes and "a:b" fails.
    		if(!jTextField5.getText().matches("^[^\"\"%&\\\\<>:]{0,128}$")) {
    			JOptionPane.showMessageDialog(this, "Invalid Node Description. \nDescription can contain up to 128 characters.\nAll characters except \", %, &, :, <, > and \\ are allowed.");
    			return;
    		}
    		
    		// The exact title string decides the action. These pattern checks run before isValid,
    		// so a bad host shows only this message and none of isValid's.
    		if (title.equals("Add Node")) {
    			this.handleAdd();
    		}
    		
    		else if (title.equals("Edit Node"))
    		{
    			this.handleEdit();
    		}
    		
                }  	
    	else if (e.getSource().equals(cancelButton)) {
    		this.dispose();
    	}
    	else if (e.getSource().equals(jComboBox1)) {
    		// Changing the product empties the node-type combo and switches the credential groups.
    		// Through enableCLI, this also erases any credentials already typed.
    		jComboBox2.removeAllItems();
    		if( jComboBox1.getSelectedItem().equals("IOS Gateway") ){
    			enableCLI(true);
    		}
    		else{
    			enableCLI(false);
    		}     		    		
    	}
    	else if (e.getSource().equals(jCheckBox1)) {
    		if( jCheckBox1.isSelected())
    			enableAlternateAccess(true);
    		else
    		{
    			// Unticking clears both alternate fields before disabling them. getData then sends
    			// an empty alternate host and port 0, and isValid skips the alternate checks.
    			jTextField2.setText("");
    			jTextField3.setText("");
    			enableAlternateAccess(false);
    		}
    	}
               
    	
	}
    
    /**
     * Builds the form and assigns the outer dialog's widget fields as it goes. Four titled
     * sections are arranged in two columns: device attributes above node associations on the left,
     * alternate access above access info on the right.
     */
    public class DPAddDevicePanel extends JPanel {

        public DPAddDevicePanel() {
            initComponents();
        }

        /**
         * Every widget must be constructed here before the layouts below refer to it. The dialog's
         * constructor and handlers then use these same instances.
         */
        private void initComponents() {

                jPanel1 = new JPanel();
                jLabel5 = new JLabel();
                jLabel11 = new JLabel();
                jTextField4 = new JTextField();
                jTextField6 = new JPasswordField();
                jLabel10 = new JLabel();
                jTextField7 = new JTextField();
                jLabel12 = new JLabel();
                jTextField8 = new JTextField();
                jLabel13 = new JLabel();
                jTextField9 = new JPasswordField();
                jLabel14 = new JLabel();
                jTextField10 = new JTextField();
                jPanel4 = new JPanel();
                jLabel3 = new JLabel();
                jTextField1 = new JTextField();
                jLabel4 = new JLabel();
                jTextField5 = new JTextField();
                jLabel6 = new JLabel();
                jComboBox1 = new JComboBox();
                jPanel2 = new JPanel();
                jCheckBox1 = new JCheckBox();
                jLabel2 = new JLabel();
                jTextField2 = new JTextField();
                jLabel1 = new JLabel();
                jTextField3 = new JTextField();
                jPanel3 = new JPanel();
                jComboBox3 = new JComboBox();
                jLabel8 = new JLabel();
                jComboBox5 = new JComboBox();
                jLabel9 = new JLabel();
                jLabel7 = new JLabel();
                jComboBox2 = new JComboBox();

                // Sets the form's preferred size at 615 by 425 pixels.
                setPreferredSize(new Dimension(615, 425));
                
                
                jPanel1.setBorder(BorderFactory.createTitledBorder(null, "Access Info", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 0, 11), new Color(0, 0, 0)));

                jLabel5.setText("HTTPS UserName*");

                jLabel11.setText("HTTPS Password*");

                jTextField4.setPreferredSize(new Dimension(65, 20));

                jLabel10.setText("HTTPS Port No.*");

                jTextField7.setPreferredSize(new Dimension(65, 20));

                jLabel12.setText("CLI User Name*");

                jTextField8.setPreferredSize(new Dimension(65, 20));

                jLabel13.setText("CLI Password*");

                jTextField9.setPreferredSize(new Dimension(65, 20));

                jLabel14.setText("CLI Port No.*");

                // The access-info section puts the six labels in one column and the six fields in
                // another. The CLI port label sits in its own row with a fixed 87-pixel width and
                // a 32-pixel gap, so its field lines up with the others.
                GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
                jPanel1.setLayout(jPanel1Layout);
                jPanel1Layout.setHorizontalGroup(
                	jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                	.addGroup(jPanel1Layout.createSequentialGroup()
                		.addContainerGap()
                		.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)                			
                			.addGroup(jPanel1Layout.createSequentialGroup()
                				.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                					.addComponent(jLabel10, GroupLayout.DEFAULT_SIZE, 115, Short.MAX_VALUE)
                					.addComponent(jLabel5)
                					.addComponent(jLabel11)
                					.addComponent(jLabel12)
                					.addComponent(jLabel13))
                					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                			.addGroup(jPanel1Layout.createSequentialGroup()
                				.addComponent(jLabel14, GroupLayout.PREFERRED_SIZE, 87, GroupLayout.PREFERRED_SIZE)
                				.addGap(32, 32, 32)))
                			.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                				.addComponent(jTextField10, GroupLayout.DEFAULT_SIZE, 118, Short.MAX_VALUE)
                				.addComponent(jTextField9, GroupLayout.DEFAULT_SIZE, 118, Short.MAX_VALUE)
                				.addComponent(jTextField8, GroupLayout.DEFAULT_SIZE, 118, Short.MAX_VALUE)
                				.addComponent(jTextField7, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 118, Short.MAX_VALUE)
                				.addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                					.addComponent(jTextField6, GroupLayout.DEFAULT_SIZE, 118, Short.MAX_VALUE))
                				.addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                					.addComponent(jTextField4, GroupLayout.DEFAULT_SIZE, 118, Short.MAX_VALUE)))
                					.addGap(43, 43, 43))
                );
                // Vertically the rows run in this order: HTTPS user, password and port, then CLI
                // user, password and port. Each label is aligned to its field's baseline.
                jPanel1Layout.setVerticalGroup(
                	jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                	.addGroup(jPanel1Layout.createSequentialGroup()
                		.addContainerGap()
                		.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                			.addComponent(jLabel5)
                			.addComponent(jTextField4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                		.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                		.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                			.addComponent(jTextField6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                			.addComponent(jLabel11))
                			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                		.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                			.addComponent(jTextField7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                			.addComponent(jLabel10))
                			.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                		.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                			.addComponent(jTextField8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                			.addComponent(jLabel12))
                			.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                		.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                			.addComponent(jTextField9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                			.addComponent(jLabel13))
                			.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                		.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                			.addComponent(jLabel14, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                			.addComponent(jTextField10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                			.addContainerGap(56, Short.MAX_VALUE))
                );

                jPanel4.setBorder(BorderFactory.createTitledBorder(null, "Device Attributes", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 0, 11), new Color(0, 0, 0)));

                jLabel3.setText("IP Address/Host Name*");

                jTextField1.setPreferredSize(new Dimension(65, 20));
                // When this field gains focus, Swing skips the current focus owner's input
                // verifier.
                jTextField1.setVerifyInputWhenFocusTarget(false);

                jLabel4.setText("Description");

                jTextField5.setPreferredSize(new Dimension(65, 20));

                jLabel6.setText("Product Type*");

                jComboBox1.setPreferredSize(new Dimension(65, 20));

                // The device-attributes section places the host, description and product labels
                // beside stretchable controls that are at least 128 pixels wide.
                GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
                jPanel4.setLayout(jPanel4Layout);
                jPanel4Layout.setHorizontalGroup(
                    jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel4Layout.createSequentialGroup()
                        .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel4)
                            .addComponent(jLabel3)
                            .addComponent(jLabel6))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jComboBox1, 0, 128, Short.MAX_VALUE)
                            .addComponent(jTextField1, GroupLayout.DEFAULT_SIZE, 128, Short.MAX_VALUE)
                            .addComponent(jTextField5, GroupLayout.DEFAULT_SIZE, 128, Short.MAX_VALUE))
                        .addContainerGap())
                );
                jPanel4Layout.setVerticalGroup(
                    jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel4Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel3)
                            .addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGap(18, 18, 18)
                        .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel4)
                            .addComponent(jTextField5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 11, Short.MAX_VALUE)
                        .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel6)
                            .addComponent(jComboBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                );

                jPanel2.setBorder(BorderFactory.createTitledBorder(null, "Alternate Access", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 0, 11), new Color(0, 0, 0)));

                jCheckBox1.setText("Alternate Access");

                jLabel2.setText("IP Address/Host Name*");

                jTextField2.setPreferredSize(new Dimension(65, 20));

                jLabel1.setText("Port No.");

                jTextField3.setPreferredSize(new Dimension(65, 20));

                // The alternate-access section places the checkbox above the host and port rows,
                // with the fields stretching from 121 pixels.
                GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
                jPanel2.setLayout(jPanel2Layout);
                jPanel2Layout.setHorizontalGroup(
                    jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jCheckBox1)
                            .addComponent(jLabel1)
                            .addComponent(jLabel2))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jTextField2, GroupLayout.DEFAULT_SIZE, 121, Short.MAX_VALUE)
                            .addComponent(jTextField3, GroupLayout.DEFAULT_SIZE, 121, Short.MAX_VALUE))
                        .addContainerGap())
                );
                jPanel2Layout.setVerticalGroup(
                    jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(jCheckBox1)
                        .addGap(14, 14, 14)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel2)
                            .addComponent(jTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel1)
                            .addComponent(jTextField3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );

                jPanel3.setBorder(BorderFactory.createTitledBorder(null, "Node Associations", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 0, 11), new Color(0, 0, 0)));

                // These placeholder items are removed again by the dialog's initComboBoxes, which
                // runs after this panel is built.
                jComboBox3.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
                jComboBox3.setPreferredSize(new Dimension(65, 20));

                jLabel8.setText("Trace File Server");

                jComboBox5.setPreferredSize(new Dimension(65, 20));

                jLabel9.setText("Call Record Server");

                jLabel7.setText("Node Type");

                // The node-associations section holds three combos that share a trailing-aligned
                // column, so they stretch to a common width.
                GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
                jPanel3.setLayout(jPanel3Layout);
                jPanel3Layout.setHorizontalGroup(
                    jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel7)
                            .addComponent(jLabel8)
                            .addComponent(jLabel9))
                        .addGap(20, 20, 20)
                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                            .addComponent(jComboBox5, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jComboBox3, GroupLayout.Alignment.LEADING, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jComboBox2, GroupLayout.Alignment.LEADING, 0, 110, Short.MAX_VALUE))
                        .addContainerGap())
                );
                jPanel3Layout.setVerticalGroup(
                    jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jComboBox2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel7))
                        .addGap(18, 18, 18)
                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jComboBox3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel8))
                        .addGap(15, 15, 15)
                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel9)
                            .addComponent(jComboBox5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(136, Short.MAX_VALUE))
                );

                GroupLayout layout = new GroupLayout(this);
                this.setLayout(layout);
                // Horizontally, the left column holds device attributes and node associations, the
                // right column holds alternate access and access info, and a 21-pixel gap follows
                // on the right.
                layout.setHorizontalGroup(
                    layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGap(21, 21, 21))
                );
                // Vertically, alternate access and device attributes share the top row. Node
                // associations and access info share the second row and grow together to the same
                // height.
                layout.setVerticalGroup(
                    layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );
        }
    }

}
