/*
 * Provides a modal dialog that adds a node to the device inventory or edits one, collecting host,
 * product type, transport, port, credentials, description and the node's associated call record
 * repository, trace file repository and groups. The mode comes from the title string: "Add Node"
 * or "Edit Node", and in edit mode setData fills the form from the row map before the dialog is
 * shown. When Save is pressed, handleAdd or handleEdit runs isValid, checks for a duplicate name,
 * and calls getData to build a DeviceAccess; getData also stores the selected repositories and
 * groups in fields. A task queued on the event thread then reads those fields, sends them through
 * DPObjectCache and refreshes the inventory table. The optional advanced dialog held in
 * dpnodeaddlg supplies the alternate host and port, which both isValid and getData read.
 */
package com.cisco.serviceability.diagportal.ui;

import com.cisco.ccm.serviceability.rtmt.mainui.JRightMonitorPanel;
import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.Utils;
import com.cisco.ccm.serviceability.rtmt.utils.RtmtUtils;
import com.cisco.ccm.serviceability.rtmt.utils.UiUtils;
import com.cisco.ccm.serviceability.rtmt.widgets.RTMTDialog;
import com.cisco.serviceability.diagportal.common.DPLogger;
import com.cisco.serviceability.diagportal.ui.common.DPObjectCache;
import com.cisco.serviceability.diagportal.ui.util.DPUtil;
import com.cisco.serviceability.diagportal.ui.widget.SearchSortJTable;
import com.cisco.serviceability.soap.DPService.DeviceAccess;
import com.cisco.serviceability.soap.DPService.Deviceconfig;
import com.cisco.serviceability.soap.DPService.Dpcallrecordserver;
import com.cisco.serviceability.soap.DPService.Dpdevice;
import com.cisco.serviceability.soap.DPService.Dpdeviceaccess;
import com.cisco.serviceability.soap.DPService.Dpgroup;
import com.cisco.serviceability.soap.DPService.Dptraceserver;
import com.jidesoft.swing.CheckBoxList;

import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Acts as its own ActionListener for Save and Cancel, and also for the product combo box, which
 * actionPerformed does not handle itself; the inner DPDevicePanel builds every form component and
 * holds the handlers for the product, transport and Advanced controls.
 */
public class DPAddNodeDlg extends RTMTDialog implements ActionListener {

	/**
	 * Result of the latest getData call; the deferred add or edit task reads it after the dialog
	 * has been disposed.
	 */
	private DeviceAccess deviceaccess;
	private DeviceTablePanel tablePanel;
	private String title;
	/**
	 * Primary keys copied from the row map by setData; getData writes them back only in edit mode
	 * so the backend updates the existing records.
	 */
	private String devicepkid; // Used for editing the node
	private String devaccesspkid; // Used for editing the node

	/**
	 * Values captured by setData when editing; getData compares them with the current form
	 * contents to decide whether the verification status is reset.
	 */
	private String strHostName;
	private String strAlternateHost;
	private String strUserName;
	private String strPassword;

	private int iProduct;
	private int iAlternatePort;
	private int iPort;

	/**
	 * Advanced dialog, created on the first Advanced click and reused after that; it stays null if
	 * the user never opens it, and isValid, getData and the Cancel branch each check it for null
	 * first.
	 */
	DPAddFileTraceServerAdvancedDlg dpnodeaddlg=null;
	private JButton advancejButton;
	private JComboBox associatedcrsjComboBox;
	private JLabel associatedcrsjLabel;
	private JLabel associatedgroupjLabel;
	private JComboBox associatedtfsjComboBox;
	private JLabel associatedtfsjLabel;
	private CheckBoxList associationgroupjList;
	private JPasswordField confirmjPasswordField;
	private JLabel confirmpasswordjLabel;
	private JLabel descriptionjLabel;
	private JTextArea descriptionjTextArea;
	private JLabel ipjLabel;
	private JTextField ipjTextField;
	private JLabel jLabel12;
	private JLabel jLabel13;
	private JList jList1;
	private JPasswordField jPasswordField;
	private JScrollPane jScrollPane1;
	private JScrollPane jScrollPane2;
	private JScrollPane jScrollPane3;
	private JLabel passwordjLabel;
	private JLabel portjLabel;
	private JTextField portjTextField;
	private JComboBox producttypejComboBox;
	private JLabel producttypejLabel;
	private JLabel transportjLabel;
	private JComboBox transportprotocoljComboBox;
	private JLabel usernamejLabel;
	private JTextField usernamejTextField;
	/**
	 * Every call record repository returned by the cache, minus entries that reference a primary;
	 * the product handler filters this list again each time the product changes.
	 */
	private List<Dpcallrecordserver> crsList;
	/**
	 * Selections written by getData and read later by the deferred backend call; either repository
	 * list may be null, meaning none is selected.
	 */
	private List<Dpcallrecordserver> crsselList;
	private List<Dptraceserver> tfsselList;
	private List<Dpgroup> groupselList;
	/**
	 * Model behind the call record combo box; index 0 always holds a null entry, which stands for
	 * no repository.
	 */
	private MyCRSComboBoxModel mcrsmodel;
	MyGroupListModel gmodel;
	/**
	 * Row map passed in by the caller, with "Device" and "DeviceAccess" entries; it is null when
	 * adding, and the Advanced handler uses it to choose between the add and edit titles.
	 */
	private HashMap rowDatalocal;
	private String previousName = ""; // Original node name, used by the
										// duplicate check on edit.
	private int allNodesIndex;
	private JLabel requiredjLabel;

	/**
	 * Constructor
	 * 
	 * @param frame
	 * @param jrmp
	 * @param modal
	 * @param rowDatalocal
	 * @param defaultTitle
	 */
	public DPAddNodeDlg(Frame frame, JRightMonitorPanel jrmp, boolean modal,
			HashMap rowDatalocal, String defaultTitle) {
		super(frame, defaultTitle, modal);
		setName(defaultTitle);
		setResizable(false);
		title = defaultTitle;
		// The caller's panel must be a DeviceTablePanel, or this cast throws ClassCastException.
		tablePanel = (DeviceTablePanel) jrmp;
		testConButton.setVisible(false);
		// Needs producttypejComboBox to exist already, which means DPDevicePanel.initComponents
		// has run by this point.
		initComboBoxes();

		this.rowDatalocal = rowDatalocal;

		// Edit data is loaded only when a row map is given and the title is exactly "Edit Node";
		// with any other title the form keeps its defaults.
		if (rowDatalocal != null && title.equals("Edit Node")) {
			setData(rowDatalocal);
		}
		addListeners();
		// Listeners are attached before the dialog is shown, so events fired while setData fills
		// the form never reach actionPerformed.
		setVisible(true);
	}

	@Override
	protected JPanel initComponents(String arg0) {
		// Supplies the dialog's content panel, and DPDevicePanel creates all of the form
		// components in its constructor.
		return new DPDevicePanel(arg0);
	}

	@Override
	protected JPanel initComponents() {
		return new JPanel();
	}

	/**
	 * Hook up action Listeners
	 */
	private void addListeners() {
		// The component names use the title as a prefix, for example "Add Node.Button.Save", in
		// the same way the panel names its own fields.
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		okButton.setName(title + ".Button.Save");
		cancelButton.setName(title + ".Button.Cancel");

		producttypejComboBox.addActionListener(this);
	}

	private void initComboBoxes() {
		// Replaces the model with the fixed list of product labels; the first label is the
		// default, and it matches the DP_PRODUCT_UCCX filter that the panel applies when it first
		// fills the call record list.
		producttypejComboBox.removeAllItems();
		producttypejComboBox
		.setModel(new DefaultComboBoxModel(new String[] { "Unified CCX",
				"CUCM Voice/Video", "Unified CM Business Edition",
				"Unified CVP", "Unified ICM/CCE", "CUCM IM and Presence",
				"Unity Connection", "IOS Gateway" }));
	}

	/**
	 * Appends one message to sb for each failed check and keeps going, so the user sees every
	 * problem together; the password and description checks form one else-if chain, so at most one
	 * message comes from that group.
	 */
	private boolean isValid(StringBuffer sb) {
		boolean valid = true;

		/*
		 * Validate IP address
		 */
		String host = ipjTextField.getText().trim();

		// A non-null return from DPUtil.validateip is the error text itself, and the same
		// convention applies to validateport and validatepassword below.
		String vip = DPUtil.validateip(host);
		if (vip != null) {
			valid = false;
			sb.append(vip);
		}
		// Either address may be blank, but when both are filled they must differ: if the host
		// field and the advanced dialog's alternate host hold the same text, the check fails, and
		// it is skipped entirely while the advanced dialog has never been opened.
		if ((!host.equals("")) && (dpnodeaddlg!=null) && (dpnodeaddlg.pnl.getalertnateip() != null) && (!dpnodeaddlg.pnl.getalertnateip().equals("")) && (host.equals(dpnodeaddlg.pnl.getalertnateip())))
		{
			/*
			 * IP address and Alternate IP address can either be blank , but if a value is there they cant be same 
			 */
			valid = false;
        	sb.append(UiUtils.getResourceBundle().getString("TFSInven_IPAlterIPSame"));
		}

		/*
		 * Validate Port
		 */

		String vport = DPUtil.validateport(portjTextField.getText().trim());
		if (vport != null) {
			valid = false;
			sb.append(vport);
		}

		/*
		 * Validate UserName
		 */
		if (usernamejTextField.getText().trim().equals("")) {
			// An empty user name gets the empty-name message only, and the length check runs only
			// when the name is present.
			valid = false;
			sb.append(UiUtils.getResourceBundle().getString("NodeInven_EmptyUserName"));
		} else {
			if(!DPUtil.isValidFieldLength(usernamejTextField.getText().trim())){
				valid = false;
				sb.append(UiUtils.getResourceBundle().getString("CRSInven_InvalidUserNameLength"));
			}
		}

		/*
		 * Validate PassWord and Description
		 */

		String vpassword= DPUtil.validatepassword(jPasswordField.getText().trim(),confirmjPasswordField.getText().trim());
		// The length and character checks run only when validatepassword succeeds, and the
		// description is checked only when every password check passes, so a bad password hides a
		// bad description until the next Save.
		if (vpassword!= null) {
			valid = false;
			sb.append(vpassword);
		}
		else if(!DPUtil.isValidFieldLength(jPasswordField.getText().trim())){
			valid = false;
			sb.append(UiUtils.getResourceBundle().getString("CRSInven_InvalidPasswordLength"));
		}
		else if(!DPUtil.isValidFieldLength(confirmjPasswordField.getText().trim())){
			valid = false;
			sb.append(UiUtils.getResourceBundle().getString("CRSInven_InvalidConfirmPSWLength"));
		}
		else if(!DPUtil.isValidFieldCharLength(jPasswordField.getText().trim())){
			valid = false;
			sb.append(UiUtils.getResourceBundle().getString("NodeInven_InvalidHttpsPasswordLength"));
		}
		else if(!DPUtil.isValidFieldCharLength(confirmjPasswordField.getText().trim())){
			valid = false;
			sb.append(UiUtils.getResourceBundle().getString("NodeInven_InvalidHttpsPasswordLength"));
		}
		else if (!DPUtil.validateDescription(descriptionjTextArea.getText().trim())) {
			valid = false;
			sb.append(UiUtils.getResourceBundle().getString("CRSInven_InvalidDescription"));
		}

		return valid;
	}

	/**
	 * Expects the "Device" and "DeviceAccess" entries to be present; the controls are set in a
	 * chosen order because selecting a combo item fires its action listeners.
	 */
	public void setData(HashMap hm) {
		Dpdevice dpdevice = (Dpdevice) hm.get("Device");
		Dpdeviceaccess dpdeviceaccess = (Dpdeviceaccess) hm.get("DeviceAccess");
		// Kept as the node's original name, which handleEdit passes to the duplicate check.
		previousName = dpdevice.getName();

		devicepkid = dpdevice.getPkid();
		devaccesspkid = dpdeviceaccess.getPkid();

		String sProduct = DPUtil.convertToProdName(dpdevice.getTkdpproduct());

		// Selecting the product fires the panel's product handler, which clears the host, user,
		// password and description fields and resets the transport, so those fields are filled
		// only after this line.
		producttypejComboBox.setSelectedItem(sProduct);

		int iProtocol = dpdeviceaccess.getTkdpdeviceprotocol();

		// Selecting the transport fires the handler that writes a default port, so the stored port
		// is set further down to override that default.
		transportprotocoljComboBox.setSelectedItem(DPUtil
				.convertToProtocolName(iProtocol));

		ipjTextField.setText(dpdevice.getName());
		ipjTextField.getText();
		descriptionjTextArea.setText(dpdevice.getDescription());

		strHostName = dpdevice.getName();
		iProduct = dpdevice.getTkdpproduct();
		strAlternateHost = dpdevice.getAlternateaccessname();
		// A null alternate port from the record is kept as 0.
		iAlternatePort = (dpdeviceaccess.getAlternateport() != null) ? dpdeviceaccess.getAlternateport() : 0;

		usernamejTextField.setText(dpdeviceaccess.getUsername());
		jPasswordField.setText(dpdeviceaccess.getPassword());
		confirmjPasswordField.setText(dpdeviceaccess.getPassword());
		// Set after the product and transport selections, because both of those write a default
		// into this field.
		portjTextField
		.setText(new Integer(dpdeviceaccess.getPort().intValue())
				.toString());

		strUserName = dpdeviceaccess.getUsername().toString();
		strPassword = dpdeviceaccess.getPassword().toString();
		iPort = dpdeviceaccess.getPort();

		List assoc_crs = null;
		try {
			// If the cache call throws, the exception is printed and assoc_crs stays null.
			assoc_crs = DPObjectCache.getAssociatedCRS(dpdevice.getName());
		} catch (Exception e) {
			e.printStackTrace();
		}

		// When the node has several call record associations, the last one in the list is the one
		// selected.
		if (assoc_crs.size() > 0) {
			associatedcrsjComboBox
			.setSelectedItem(((Dpcallrecordserver) assoc_crs
					.get(assoc_crs.size() - 1)).getName());
		} else {
			associatedcrsjComboBox.setSelectedIndex(0);
		}

		List assoc_tfs = null;
		try {
			assoc_tfs = DPObjectCache.getAssociatedFTSObject(dpdevice
					.getName());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (assoc_tfs.size() > 0) {
			// For the trace file repository the first association is selected, and index 0, the
			// null entry, is used when there are none.
			associatedtfsjComboBox.setSelectedItem(((Dptraceserver) assoc_tfs
					.get(0)).getName());
		} else {
			associatedtfsjComboBox.setSelectedIndex(0);
		}

		List assoc_grp = null;
		try {
			assoc_grp = DPObjectCache.getAssociatedGroups(dpdevice.getName());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Checks the node's groups by name, and only when the lookup returned a list.
		if (assoc_grp != null) {
			Vector msv = new Vector();
			for (int i = 0; i < assoc_grp.size(); i++) {
				msv.addElement(((Dpgroup) assoc_grp.get(i)).getName());
			}
			associationgroupjList.setSelectedObjects(msv);
		}

	}

	/**
	 * Builds a new Dpdevice and Dpdeviceaccess from the form and also refreshes the tfsselList,
	 * crsselList and groupselList fields; callers run isValid first, since the port text is parsed
	 * as an int here.
	 */
	public DeviceAccess getData(String mode) {
		String hostname = ipjTextField.getText().trim();
		String description = descriptionjTextArea.getText().trim();

		int iProduct = DPUtil.convertToProdInt(producttypejComboBox
				.getSelectedItem().toString());

		Dpdevice dpdevice = new Dpdevice();
		Dpdeviceaccess dpdeviceaccess = new Dpdeviceaccess();
		// Only in edit mode do the stored keys carry over, which links the access record to its
		// device through the device key.
		if (mode.equals("Edit Node")) {
			if (devicepkid != null) {
				dpdevice.setPkid(devicepkid);
			}

			if (devaccesspkid != null) {
				dpdeviceaccess.setPkid(devaccesspkid);
				dpdeviceaccess.setFkdpdevice(devicepkid);
			}

		}

		// TraceFileServer selection
		if (associatedtfsjComboBox.getItemCount() > 0) {
			// A selection whose model entry is null, such as index 0, sets the list to null
			// instead of leaving it empty; if the combo box has no items at all, the list from the
			// previous call is kept.
			tfsselList = new ArrayList<Dptraceserver>();
			int iSel = associatedtfsjComboBox.getSelectedIndex();
			if (iSel >= 0) {
				Dptraceserver dptfsat = ((MyTFSComboBoxModel) associatedtfsjComboBox
						.getModel()).getDptfsat(iSel);
				if (dptfsat != null) {
					tfsselList.add(dptfsat);
				} else tfsselList = null;
			} else tfsselList = null;
		}

		// Call Record Server selection
		if (associatedcrsjComboBox.getItemCount() > 0) {
			crsselList = new ArrayList<Dpcallrecordserver>();
			int iSel = associatedcrsjComboBox.getSelectedIndex();
			if (iSel >= 0) {
				Dpcallrecordserver dpcrsat = ((MyCRSComboBoxModel) associatedcrsjComboBox
						.getModel()).getDpcrsat(iSel);
				if (dpcrsat != null) {
					crsselList.add(dpcrsat);
				} else crsselList = null;
			} else crsselList = null;
		}

		// Associate Group selection
		groupselList = getgroups();

		// Set Dpdevice properties
		dpdevice.setName(hostname);
		// The alternate host and port are set only when the advanced dialog exists and was not
		// cancelled; otherwise they are left unset on the new objects.
		dpdevice.setDescription(description);
		dpdevice.setTkdpproduct(iProduct);
		if(dpnodeaddlg!=null && !dpnodeaddlg.cancelFlag){
			dpdevice.setAlternateaccessname(dpnodeaddlg.pnl.getalertnateip());
			// A blank alternate port falls back to the main port, so port 8443 with an empty
			// alternate port gives an alternate port of 8443.
			if ((dpnodeaddlg.pnl.getaltertnateport().equals("")) || (dpnodeaddlg.pnl.getaltertnateport() == null)) //check empty port
				dpdeviceaccess.setAlternateport(Integer.parseInt(portjTextField.getText().trim())); //set alternate port as port if empty
			else
				dpdeviceaccess.setAlternateport(Integer.parseInt(dpnodeaddlg.pnl.getaltertnateport()));
		}
		String sUserName = "";
		String sPassword = "";
		int iPort = 0;
		/*
		 * Set Dpdeviceaccess properties
		 */

		dpdeviceaccess.setTkdpdeviceprotocol(DPUtil
				.convertToProtocolInt((String) transportprotocoljComboBox
						.getSelectedItem()));
		String userName = usernamejTextField.getText().trim();
		String password = jPasswordField.getText().trim();
		// A non-numeric port throws NumberFormatException here, and isValid's port check is what
		// prevents that on the Save path.
		int port = new Integer(portjTextField.getText().trim());
		dpdeviceaccess.setUsername(userName);
		dpdeviceaccess.setPassword(password);
		dpdeviceaccess.setPort(port);

		// In edit mode the values captured by setData are compared with the new ones; handleEdit
		// also sets the not-done status unconditionally after this method returns.
		if (mode.equals("Edit Node")) {
			if ((!strHostName.equals(hostname))
					|| (!strAlternateHost.equals(""))
					|| (iAlternatePort != -1)
					|| (!strUserName.equals(sUserName))
					|| (!strPassword.equals(sPassword)) || (this.iPort != iPort)
					|| (this.iProduct != iProduct)) {
				// Edit Success Failure Status should be called again.
				dpdeviceaccess.setTkdpverificationstatus(DPUtil.DP_VERIFICATION_NOTDONE);
			}
		}

		if (mode.equals("Add Node")) {
			dpdeviceaccess.setTkdpverificationstatus(DPUtil.DP_VERIFICATION_NOTDONE);
		}
		// The backend record holds an array of access entries, and this dialog always sends
		// exactly one.
		Dpdeviceaccess[] deviceaccesslist = new Dpdeviceaccess[1];
		deviceaccesslist[0] = dpdeviceaccess;

		deviceaccess = new DeviceAccess(dpdevice, deviceaccesslist);

		return deviceaccess;
	}

	/**
	 * Reloads the whole device configuration from the cache and pushes it into the table model; on
	 * failure it logs, shows the error and returns without touching the table.
	 */
	private void refreshTable() {
		Deviceconfig devconfig = null;
		try {
			System.out.println("### Calling getDeviceConfig ###");

			devconfig = DPObjectCache.getDeviceConfig();

			System.out.println("### Done Calling getDeviceConfig ###");
		} catch (Exception e) {
			DPLogger.getLogger().severe("Device Add Failed" + e.toString());
			JOptionPane
			.showInternalMessageDialog(
					tablePanel,
					UiUtils.getResourceBundle()
					.getString(
							"NodeInven_ServerErrRefresh")
							+ e.toString());
			return;
		}

		System.out.println("### Before calling refresh ###");

		tablePanel.getTableModel().refresh(devconfig);

		System.out.println("##### After calling refresh ##");

	}

	/**
	 * Order matters: validate, then check for a duplicate, then build the data, then queue the
	 * backend call. Any early return leaves the dialog open so the user can correct the input.
	 */
	private void handleAdd() {
		/*
		 * Check
		 */
		StringBuffer sb = new StringBuffer();
		if (!isValid(sb)) {
			JOptionPane.showMessageDialog(this, sb.toString());
			return;
		}

		// An empty second argument is passed when adding, while handleEdit passes the original
		// name.
		if (tablePanel.getTableModel().isDuplicateDevice(
				ipjTextField.getText().trim(), "")) {
			JOptionPane.showMessageDialog(this, UiUtils.getResourceBundle()
					.getString("NodeInven_NodeExist"));
			return;
		}

		/*
		 * Send the input to Backend
		 */

		deviceaccess = getData("Add Node");
		// Sets the status again even though getData already does so in add mode.
		deviceaccess.getDeviceaccessList()[0].setTkdpverificationstatus(DPUtil.DP_VERIFICATION_NOTDONE);
		// The backend call runs later on the event dispatch thread, after dispose below, so it
		// works from the deviceaccess and selection fields captured now; a failure shows its
		// message over the table panel instead of the dialog.
		EventQueue.invokeLater(new Runnable() {
			public synchronized void run() {
				Cursor oldCursor = Env._frame.getCursor();
				Utils.setCursor(Env._frame,
						Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				try {
					System.out.println("### Calling Add Device ###");
					DPObjectCache.addDeviceConfig(deviceaccess, tfsselList,
							crsselList, groupselList);
					System.out.println("### Done Calling Add Device ###");
				} catch (Exception e) {
					DPLogger.getLogger().severe(
							"Device Add Failed" + e.toString());
					JOptionPane
					.showInternalMessageDialog(
							tablePanel,
							UiUtils.getResourceBundle()
							.getString(
									"NodeInven_ServerErrAddNode")
									+ e.toString());
					// The cursor is restored on the failure path too, because the return skips the
					// restore at the end.
					Utils.setCursor(Env._frame, oldCursor);
					return;
				}

				// Refreshes the table before searching it, so the new node's row is present.
				refreshTable();
				SearchSortJTable table = tablePanel.getJTable();
				int row = 0;
				// Searches column 0 of the model for the new name; if no row matches, row 0 is
				// selected.
				for (int i = 0; i < table.getRowCount(); i++) {
					String temp = (String) table.getModel().getValueAt(i, 0);
					if (temp.equals(deviceaccess.getDpdevice().getName())) {
						row = i;
						break;
					}
				}

				table.setRowSelectionInterval(row, row);
				Utils.setCursor(Env._frame, oldCursor);
			}
		});
		// Marks that another part of the UI needs a refresh; this runs right away, before the
		// queued add completes.
		RtmtUtils.setRefreshRequiredInSCTUI(true);
		dispose();

	}

	/**
	 * Follows the same sequence as handleAdd but calls updateDeviceConfig, and it does not select
	 * a row after the refresh.
	 */
	private void handleEdit() {
		/*
		 * Check
		 */

		StringBuffer sb = new StringBuffer();
		if (!isValid(sb)) {
			JOptionPane.showMessageDialog(this, sb.toString());
			return;
		}
		// Passes the original name so that keeping the same host name is not reported as a
		// conflict.
		if (tablePanel.getTableModel().isDuplicateDevice(
				ipjTextField.getText().trim(), previousName)) {
			JOptionPane.showMessageDialog(this, UiUtils.getResourceBundle()
					.getString("NodeInven_NodeExist"));
			return;
		}

		deviceaccess = getData("Edit Node");
		// After getData, every edit is sent with the verification status not done, whatever the
		// comparison inside getData decided.
		deviceaccess.getDeviceaccessList()[0].setTkdpverificationstatus(DPUtil.DP_VERIFICATION_NOTDONE);

		EventQueue.invokeLater(new Runnable() {
			public synchronized void run() {
				Cursor oldCursor = Env._frame.getCursor();
				Utils.setCursor(Env._frame,
						Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

				try {
					System.out.println("### Calling Edit Device SOAP API ###");
					DPObjectCache.updateDeviceConfig(deviceaccess, tfsselList,
							crsselList, groupselList);
					System.out.println("### Done Calling Edit Device SOAP API ###");
				} catch (Exception e) {
					DPLogger.getLogger().severe(
							"Device Edit failed" + e.toString());
					JOptionPane
					.showInternalMessageDialog(
							tablePanel,
							UiUtils.getResourceBundle()
							.getString(
									"NodeInven_ServerErrSave")
									+ e.toString());
					Utils.setCursor(Env._frame, oldCursor);
					return;
				}

				// The table is refreshed only after a successful update, since the catch block
				// returns first.
				refreshTable();
				Utils.setCursor(Env._frame, oldCursor);
			}
		});

		RtmtUtils.setRefreshRequiredInSCTUI(true);
		dispose();
	}

	/**
	 * Converts the checked indices into group objects through the list model, and returns an empty
	 * list, never null, when nothing is checked.
	 */
	public List<Dpgroup> getgroups() {
		List<Dpgroup> selgrouplist = new ArrayList<Dpgroup>();
		int[] selvals = associationgroupjList.getCheckBoxListSelectedIndices();
		if (selvals.length > 0) {
			for (int i = 0; i < selvals.length; i++) {
				selgrouplist.add(((MyGroupListModel) associationgroupjList
						.getModel()).getDpgroupat(selvals[i]));
			}
		}
		return selgrouplist;
	}

	/**
	 * Save is sent to handleAdd or handleEdit according to the title, and a title that is neither
	 * does nothing; events from the product combo box match neither button and are ignored here.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource().equals(okButton)) {
			if (title.equals("Add Node")) {
				handleAdd();
			} else if (title.equals("Edit Node")) {
				handleEdit();
			}
		} else if (e.getSource().equals(cancelButton)) {
			// If the advanced dialog was opened and not cancelled, the table is reloaded before
			// the dialog closes.
			if(dpnodeaddlg!=null && !dpnodeaddlg.cancelFlag){
				Cursor oldCursor = Env._frame.getCursor();
				Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				refreshTable();
				Utils.setCursor(Env._frame, oldCursor);
			}
			dispose();
		}
	}

	/**
	 * Inner form panel that writes the outer dialog's component fields, loads the repositories and
	 * groups from DPObjectCache, and handles the product, transport and Advanced controls.
	 */
	@SuppressWarnings("serial")
	public class DPDevicePanel extends JPanel {

		/** Creates new form DPDevicePanel */
		public DPDevicePanel() {
		}
		private String strLocalTitle = null;
		/**
		 * Only this constructor builds the form; the no-argument constructor leaves every
		 * component field null.
		 */
		public DPDevicePanel(String title) {
			strLocalTitle = title;
			initComponents();
		}

		/**
		 * This method is called from within the constructor to initialize the
		 * form.
		 */
		private void initComponents() {

			// All components are created before any is configured, because later steps such as the
			// product listener refer to other fields.
			jScrollPane2 = new JScrollPane();
			jList1 = new JList();
			producttypejLabel = new JLabel();
			producttypejComboBox = new JComboBox();
			ipjLabel = new JLabel();
			ipjTextField = new JTextField();
			transportjLabel = new JLabel();
			portjLabel = new JLabel();
			portjTextField = new JTextField();
			usernamejLabel = new JLabel();
			passwordjLabel = new JLabel();
			usernamejTextField = new JTextField();
			confirmpasswordjLabel = new JLabel();
			jPasswordField = new JPasswordField();
			confirmjPasswordField = new JPasswordField();
			descriptionjLabel = new JLabel();
			jScrollPane1 = new JScrollPane();
			descriptionjTextArea = new JTextArea();
			associatedcrsjLabel = new JLabel();
			associatedtfsjLabel = new JLabel();
			associatedcrsjComboBox = new JComboBox();
			associatedtfsjComboBox = new JComboBox();
			jLabel12 = new JLabel();
			jLabel13 = new JLabel();
			associatedgroupjLabel = new JLabel();
			jScrollPane3 = new JScrollPane();
			associationgroupjList = new CheckBoxList();
			advancejButton = new JButton();
			transportprotocoljComboBox = new JComboBox();
			requiredjLabel = new JLabel();

			jList1.setModel(new AbstractListModel() {
				String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4",
				"Item 5" };

				public int getSize() {
					return strings.length;
				}

				public Object getElementAt(int i) {
					return strings[i];
				}
			});
			jScrollPane2.setViewportView(jList1);

			producttypejLabel.setFont(new java.awt.Font("Arial", 1, 12));
			producttypejLabel.setText("Node Type*");

			producttypejComboBox.setFont(new java.awt.Font("Arial", 0, 12));
			producttypejComboBox.setName(strLocalTitle+".DropDownList.Node Type*");
			producttypejComboBox.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					producttypejComboBoxActionPerformed(evt);
				}
			});

			ipjLabel.setFont(new java.awt.Font("Arial", 1, 12));
			ipjLabel.setText("IP/Host Name*");

			ipjTextField.setFont(new java.awt.Font("Arial", 0, 12));
			ipjTextField.setName(strLocalTitle+".TextField.IP/Host Name*");

			transportjLabel.setFont(new java.awt.Font("Arial", 1, 12));
			transportjLabel.setText("Transport Protocol*");

			portjLabel.setFont(new java.awt.Font("Arial", 1, 12));
			portjLabel.setText("Port Number*");

			portjTextField.setFont(new java.awt.Font("Arial", 0, 12));
			// 8443 is the starting port, matching the default product and HTTPS.
			portjTextField.setText("8443");
			portjTextField.setName(strLocalTitle+".TextField.Port Number*");

			usernamejLabel.setFont(new java.awt.Font("Arial", 1, 12));
			usernamejLabel.setText("User Name*");

			passwordjLabel.setFont(new java.awt.Font("Arial", 1, 12));
			passwordjLabel.setText("Password*");

			confirmpasswordjLabel.setFont(new java.awt.Font("Arial", 1, 12));
			confirmpasswordjLabel.setText("Confirm Password*");

			descriptionjLabel.setFont(new java.awt.Font("Arial", 1, 12));
			descriptionjLabel.setText("Description");
			jScrollPane1.setAutoscrolls(true);
			jScrollPane1.setFont(new java.awt.Font("Arial", 0, 12));

			descriptionjTextArea.setColumns(20);
			descriptionjTextArea.setRows(2);
			jScrollPane1.setViewportView(descriptionjTextArea);
			descriptionjTextArea.setName(strLocalTitle+".TextArea.Description");
			usernamejTextField.setName(strLocalTitle+".TextField.User Name*");
			jPasswordField.setName(strLocalTitle+".TextField.Password*");
			confirmjPasswordField.setName(strLocalTitle+".TextField.Confirm Password*");

			associatedcrsjLabel.setFont(new java.awt.Font("Arial", 1, 12));
			associatedcrsjLabel
			.setText("Associated Call Record Repositories");

			associatedtfsjLabel.setFont(new java.awt.Font("Arial", 1, 12));
			associatedtfsjLabel
			.setText("Associated Trace File Repositories");
			associatedtfsjLabel.setEnabled(false);

			// The call record model must exist before the product combo box fires, since its
			// handler clears and refills this model.
			mcrsmodel = new MyCRSComboBoxModel();

			try {

				// If this call throws, crsList keeps its previous value, which is null the first
				// time.
				crsList = DPObjectCache.getAllCRS();

			} catch (Exception e) {
				e.printStackTrace();
			}
			/**
			 * Remove repositories that reference a primary repository
			 */
			for (int i = 0; i < crsList.size(); i++) {
				// Stepping i back after a removal keeps the next element from being skipped: with
				// [A, B*, C*, D], where the starred entries reference a primary, B is removed at
				// i=1, then C moves to index 1 and is removed too, and D is kept.
				String ref = crsList.get(i)
						.getIkdpcallrecordserver_primary();
				if (ref != null && !(ref.equals(""))) {
					crsList.remove(i);
					i--;
				}
			}

			// The leading null entry is the "none" choice, which getData turns into a null list.
			mcrsmodel.addElement(null);
			for (int i = 0; i < crsList.size(); i++) {
				// The first fill uses only DP_PRODUCT_UCCX entries to match the default product;
				// later product changes refill this list through
				// producttypejComboBoxActionPerformed.
				if (crsList.get(i).getTkdpproduct() == DPUtil.DP_PRODUCT_UCCX)
					mcrsmodel.addElement(crsList.get(i));
			}

			associatedcrsjComboBox.setModel(mcrsmodel);
			associatedcrsjComboBox.setFont(new java.awt.Font("Arial", 1, 12));
			associatedcrsjComboBox.setName(strLocalTitle+".DropDownList.Associated Call Record Repositories");
			
			
			associatedcrsjComboBox
			.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					associatedcrsjComboBoxActionPerformed(evt);
				}
			});

			associatedtfsjComboBox.setFont(new java.awt.Font("Arial", 1, 12));
			
			associatedtfsjComboBox.setName(strLocalTitle+".DropDownList.Associated Trace File Repositories");

			MyTFSComboBoxModel tfsat = new MyTFSComboBoxModel();
			Dptraceserver[] tfslist = null;

			try {

				tfslist = DPObjectCache.getAllFTS();

			} catch (Exception e) {
				e.printStackTrace();
			}

			// As with the call record model, index 0 is a null "none" entry ahead of the trace
			// file repositories.
			tfsat.addElement(null);

			for (int i = 0; i < tfslist.length; i++) {
				tfsat.addElement(tfslist[i]);
			}

			associatedtfsjComboBox.setModel(tfsat);
			// The trace file combo box starts disabled, and the product handler enables it for
			// just one product label, the second entry in the product list.
			associatedtfsjComboBox.setSelectedIndex(0);
			associatedtfsjComboBox.setEnabled(false);

			associatedgroupjLabel
			.setFont(new java.awt.Font("Arial", 1, 12));
			associatedgroupjLabel.setText("Associated Group");
			associatedgroupjLabel.setAutoscrolls(true);

			Dpgroup[] grouplist = null;
			try {
				// Its return value is discarded, and the groups are read from getDpGroupList on
				// the next line instead.
				DPObjectCache.getGroups();
			} catch (Exception e) {
				e.printStackTrace();
			}

			grouplist = DPObjectCache.getDpGroupList();

			gmodel = new MyGroupListModel();
			// Records the index of "AllNodes" in the list order, so the same index points to that
			// entry in the model.
			allNodesIndex = -1;
			for (int i = 0; i < grouplist.length; i++) {
				gmodel.addElement(grouplist[i]);
				if(grouplist[i].getName().equals("AllNodes"))
					allNodesIndex = i;
			}

			associationgroupjList
			.setFont(new java.awt.Font("Arial", 0, 12));
			associationgroupjList.setName(strLocalTitle+".DropDownList.Associated Group");
			// Replaces the list created earlier, so the font and name set just above apply to the
			// old instance, not to the one shown.
			associationgroupjList = new CheckBoxList(gmodel) {
			    @Override
			    public boolean isCheckBoxEnabled(int index) {
			         return !gmodel.getElementAt(index).equals("AllNodes");
			    }
			};
			//add the allnodes entry
			if(allNodesIndex >= 0)
				associationgroupjList.addCheckBoxListSelectedIndex(allNodesIndex);
			// The list is placed in its scroll pane only after it has been replaced, so the pane
			// shows the new instance.
			jScrollPane3.setViewportView(associationgroupjList);
			
			requiredjLabel.setFont(new java.awt.Font("Arial", 1, 12));
			requiredjLabel.setText("* Required Fields");

			advancejButton.setFont(new java.awt.Font("Arial", 1, 12));
			advancejButton.setText("Advanced...");
			advancejButton.setName(strLocalTitle+".Button.Advanced...");
			advancejButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					advancejButtonActionPerformed(evt);
				}
			});

			transportprotocoljComboBox.setFont(new java.awt.Font("Arial",
					0, 12));
			// Only HTTPS is offered at first; the product handler switches the choices to TELNET
			// and SSH for the gateway entry and back to HTTPS for every other product.
			transportprotocoljComboBox
			.setModel(new DefaultComboBoxModel(new String[] { "HTTPS" }));
			transportprotocoljComboBox.setSelectedIndex(0);
			transportprotocoljComboBox.setName(strLocalTitle+".DropDownList.Transport Protocol*");
			transportprotocoljComboBox
			.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(
						java.awt.event.ActionEvent evt) {
					transportprotocoljComboBoxActionPerformed(evt);
				}
			});

			// The labels sit in a leading column and the inputs in a column at least 247 pixels
			// wide; the group list has a separate row with a fixed 175-pixel gap.
			GroupLayout layout = new GroupLayout(this);
			this.setLayout(layout);
			layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
					.addContainerGap()
					.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
							.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
									.addComponent(ipjLabel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
									.addComponent(producttypejLabel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
									.addComponent(transportjLabel, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 116, GroupLayout.PREFERRED_SIZE))
								.addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
									.addComponent(usernamejLabel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
									.addComponent(portjLabel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
								.addComponent(confirmpasswordjLabel)
								.addComponent(descriptionjLabel)
								.addComponent(associatedcrsjLabel)
								.addComponent(associatedtfsjLabel)
								.addComponent(requiredjLabel)
								.addComponent(passwordjLabel, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE))
							.addGap(71, 71, 71)
							.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 247, Short.MAX_VALUE)
								.addComponent(confirmjPasswordField, GroupLayout.DEFAULT_SIZE, 247, Short.MAX_VALUE)
								.addComponent(ipjTextField, GroupLayout.DEFAULT_SIZE, 247, Short.MAX_VALUE)
								.addComponent(producttypejComboBox, 0, 247, Short.MAX_VALUE)
								.addComponent(portjTextField, GroupLayout.DEFAULT_SIZE, 247, Short.MAX_VALUE)
								.addComponent(usernamejTextField, GroupLayout.DEFAULT_SIZE, 247, Short.MAX_VALUE)
								.addComponent(jPasswordField, GroupLayout.DEFAULT_SIZE, 247, Short.MAX_VALUE)
								.addComponent(associatedcrsjComboBox, 0, 247, Short.MAX_VALUE)
								.addComponent(associatedtfsjComboBox, 0, 247, Short.MAX_VALUE)
								.addComponent(transportprotocoljComboBox, 0, 247, Short.MAX_VALUE)))
						.addGroup(layout.createSequentialGroup()
							.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addGroup(layout.createSequentialGroup()
									.addComponent(jLabel12)
									.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
									.addComponent(jLabel13))
								.addComponent(associatedgroupjLabel))
							.addGap(175, 175, 175)
							.addComponent(jScrollPane3, GroupLayout.DEFAULT_SIZE, 247, Short.MAX_VALUE))
						.addComponent(advancejButton))
					.addContainerGap()));
			layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
					.addContainerGap()
					.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(producttypejLabel)
						.addComponent(producttypejComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(ipjLabel)
						.addComponent(ipjTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(transportjLabel)
						.addComponent(transportprotocoljComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(portjLabel)
						.addComponent(portjTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(usernamejLabel)
						.addComponent(usernamejTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(passwordjLabel)
						.addComponent(jPasswordField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(confirmpasswordjLabel)
						.addComponent(confirmjPasswordField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addComponent(descriptionjLabel)
						.addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(layout.createSequentialGroup()
							.addComponent(associatedcrsjLabel)
							.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
							.addComponent(associatedtfsjLabel))
						.addGroup(layout.createSequentialGroup()
							.addComponent(associatedcrsjComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
							.addComponent(associatedtfsjComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(layout.createSequentialGroup()
							.addComponent(associatedgroupjLabel)
							.addGap(18, 18, 18)
							.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(jLabel12)
								.addComponent(jLabel13))
							.addGap(29, 29, 29)
							.addComponent(advancejButton))
						.addComponent(jScrollPane3, GroupLayout.PREFERRED_SIZE, 61, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(requiredjLabel)
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		}

		/**
		 * Writes a default port for the chosen transport and product, so a change of product or
		 * transport overwrites whatever port the user had typed.
		 */
		private void transportprotocoljComboBoxActionPerformed(
				java.awt.event.ActionEvent evt) {
			String selectedProtocol = (String) transportprotocoljComboBox
			.getSelectedItem();
			String selectedProduct = (String) producttypejComboBox
			.getSelectedItem();

			// This handler also fires from removeAllItems during a product change, when the
			// selection can be null, which is why that case is skipped.
			if (selectedProtocol != null) {
				if (selectedProtocol.equals("HTTPS")) {
					// Under HTTPS, each product label is mapped to 8443, 7890 or 8111, and a label
					// with no match leaves the port unchanged.
					if (selectedProduct.equalsIgnoreCase("CUCM Voice/Video")
							|| selectedProduct
							.equalsIgnoreCase("Unified CM Business Edition")
							|| selectedProduct
							.equalsIgnoreCase("Unified Connection")
							|| selectedProduct
							.equalsIgnoreCase("CUCM IM and Presence")
							|| selectedProduct
							.equalsIgnoreCase("Unified CCX")
							|| selectedProduct
							.equalsIgnoreCase("Unified Expert Advisor")) {
						portjTextField.setText("8443");
					} else if (selectedProduct
							.equalsIgnoreCase("Unified ICM/CCE")) {
						portjTextField.setText("7890");
					} else if (selectedProduct
							.equalsIgnoreCase("Unified CVP")) {
						portjTextField.setText("8111");
					}
				} else if (selectedProtocol.equals("TELNET")) {
					// TELNET sets port 23 and SSH sets port 22, whatever the product.
					portjTextField.setText("23");
				} else if (selectedProtocol.equals("SSH")) {
					portjTextField.setText("22");
				}
			}
		}

		/**
		 * Resets the form for the new product: it refills the call record list, resets the
		 * transport, enables or disables the trace file choice, and clears the host, credential,
		 * description and group fields.
		 */
		private void producttypejComboBoxActionPerformed(
				java.awt.event.ActionEvent evt) {
			String selected = (String) producttypejComboBox.getSelectedItem();
			// The list is cleared first and the null "none" entry added again, so index 0 still
			// means no repository.
			mcrsmodel.clearcrslist();
			mcrsmodel.addElement(null);
			int comboindex = -1;
			if (selected.equalsIgnoreCase("CUCM Voice/Video")) {
				for (int i = 0; i < crsList.size(); i++) {
					if ((crsList.get(i)).getTkdpproduct() == DPUtil.DP_PRODUCT_CUCM)
						mcrsmodel.addElement(crsList.get(i));
				}
			} else if (selected.equalsIgnoreCase("Unified CM Business Edition")) {
				for (int i = 0; i < crsList.size(); i++) {
					if ((crsList.get(i)).getTkdpproduct() == DPUtil.DP_PRODUCT_CUCMBE)
						mcrsmodel.addElement(crsList.get(i));
				}
			} else if (selected.equalsIgnoreCase("Unified CVP")) {
				for (int i = 0; i < crsList.size(); i++) {
					if ((crsList.get(i)).getTkdpproduct() == DPUtil.DP_PRODUCT_CVP)
						mcrsmodel.addElement(crsList.get(i));
				}
			} else if (selected.equalsIgnoreCase("Unified ICM/CCE")) {
				for (int i = 0; i < crsList.size(); i++) {
					if ((crsList.get(i)).getTkdpproduct() == DPUtil.DP_PRODUCT_ICM)
						mcrsmodel.addElement(crsList.get(i));
				}
			} else if (selected.equalsIgnoreCase("Unified CCX")) {
				for (int i = 0; i < crsList.size(); i++) {
					if ((crsList.get(i)).getTkdpproduct() == DPUtil.DP_PRODUCT_UCCX)
						mcrsmodel.addElement(crsList.get(i));
				}
			} else if (selected.equalsIgnoreCase("IOS Gateway")) {
				for (int i = 0; i < crsList.size(); i++) {
					if ((crsList.get(i)).getTkdpproduct() == DPUtil.DP_PRODUCT_IOS)
						mcrsmodel.addElement(crsList.get(i));
				}
			} else if (selected.equalsIgnoreCase("Unified Expert Advisor")) {
				for (int i = 0; i < crsList.size(); i++) {
					if ((crsList.get(i)).getTkdpproduct() == DPUtil.DP_PRODUCT_EA)
						mcrsmodel.addElement(crsList.get(i));
				}
			} else if (selected.equalsIgnoreCase("Unity Connection")) {
				for (int i = 0; i < crsList.size(); i++) {
					if ((crsList.get(i)).getTkdpproduct() == DPUtil.DP_PRODUCT_UC)
						mcrsmodel.addElement(crsList.get(i));
				}
			} else if (selected.equalsIgnoreCase("CUCM IM and Presence")) {
				for (int i = 0; i < crsList.size(); i++) {
					if ((crsList.get(i)).getTkdpproduct() == DPUtil.DP_PRODUCT_CUP)
						mcrsmodel.addElement(crsList.get(i));
				}
			}

			// Changing the transport items fires the transport handler, so the port follows:
			// choosing the gateway entry selects TELNET and writes 23, and any other product
			// selects HTTPS and writes its HTTPS default.
			if (selected.equalsIgnoreCase("IOS Gateway")) {
				transportprotocoljComboBox.removeAllItems();
				transportprotocoljComboBox.addItem("TELNET");
				transportprotocoljComboBox.addItem("SSH");
				transportprotocoljComboBox.setSelectedItem("TELNET");
			} else {
				transportprotocoljComboBox.removeAllItems();
				transportprotocoljComboBox.addItem("HTTPS");
				transportprotocoljComboBox.setSelectedItem("HTTPS");
			}

			// Resets the selection to the "none" entry, because the previous choice may not exist
			// in the refilled list.
			associatedcrsjComboBox.setSelectedIndex(0);

			// The trace file combo box is enabled only for the product label "CUCM Voice/Video"
			// and is disabled for every other product.
			if (selected.equalsIgnoreCase("CUCM Voice/Video")) {
				associatedtfsjComboBox.setEnabled(true);
				associatedtfsjLabel.setEnabled(true);

			} else {
				associatedtfsjComboBox.setEnabled(false);
				associatedtfsjLabel.setEnabled(false);
			}

			// The selection is reset even while the combo box is disabled, so getData sends no
			// trace file repository for products that cannot choose one.
			associatedtfsjComboBox.setSelectedIndex(0);
			confirmjPasswordField.setText("");
			descriptionjTextArea.setText("");
			ipjTextField.setText("");
			jPasswordField.setText("");
			usernamejTextField.setText("");
			// The indices are read once beforehand, so unchecking entries inside the loop does not
			// change what the loop visits; only the "AllNodes" entry stays checked.
			int[] selvals = associationgroupjList.getCheckBoxListSelectedIndices();
			for (int i=0; i< selvals.length;i++){
				//dont erase the AllNodes entry
				if(selvals[i] != allNodesIndex)
				associationgroupjList.removeCheckBoxListSelectedIndex(selvals[i]);
			}

		}

		/**
		 * Opens the advanced settings for the alternate host and port, passing the current host
		 * text so the advanced dialog can show it.
		 */
		private void advancejButtonActionPerformed(ActionEvent evt) {
			Dpdevice dpdeviceh = null;
			Dpdeviceaccess dpdeviceaccessh = null;

			// Without a row map, dpdeviceh stays null, and that is what selects the add title
			// below.
			if (rowDatalocal != null) {
				dpdeviceh = (Dpdevice) rowDatalocal.get("Device");
				dpdeviceaccessh = (Dpdeviceaccess) rowDatalocal
				.get("DeviceAccess");
			}
			// The advanced dialog is created only once; later clicks pass the current host and
			// record data to the existing one and show it again, so what the user entered there
			// carries over.
			if (dpnodeaddlg==null)
			{
				String title = null;
				if (dpdeviceh != null) { // edit case
					title = "Edit Node - Advanced";
				} else { // add case
					title = "Add Node - Advanced";
				}
				// Passes "NodeServer" and a null in the argument list, which the advanced dialog
				// receives as given.
				dpnodeaddlg = new DPAddFileTraceServerAdvancedDlg(Env._frame,
						tablePanel, "NodeServer", null, dpdeviceh, dpdeviceaccessh,
						ipjTextField.getText().trim(), true, title);
			}
			else
			{
				// The host passed here is read at click time, so changes made in the main form
				// since the last visit are passed on.
				dpnodeaddlg.pnl.setDataNode(dpdeviceh, dpdeviceaccessh,ipjTextField.getText().trim());
				dpnodeaddlg.setVisible(true);
			}
		}

		/**
		 * Registered as the call record combo box's listener, but the body is empty, so changing
		 * the selection does nothing until getData reads it.
		 */
		private void associatedcrsjComboBoxActionPerformed(ActionEvent evt) {
		}
	}
}
