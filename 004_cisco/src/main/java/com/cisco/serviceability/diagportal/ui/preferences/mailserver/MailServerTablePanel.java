/*
 * Shows the configured mail servers in a table and handles the add, edit, delete,
 * test-connectivity and refresh buttons it inherits from DPTablePanel. Every button click goes to
 * actionPerformed, which picks a branch by event source. Delete, test and refresh are queued with
 * EventQueue.invokeLater; each shows a wait cursor and restores the earlier one when done. Add and
 * edit open DPAddMailServerDlg with this panel as its owner. Rows are keyed by their first-column
 * value, which is used to look up the Dpmailserver object, its attribute map or its connection
 * info.
 */
package com.cisco.serviceability.diagportal.ui.preferences.mailserver;

import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.Utils;
import com.cisco.ccm.serviceability.rtmt.utils.UiUtils;
import com.cisco.serviceability.diagportal.common.DPLogger;
import com.cisco.serviceability.diagportal.deviceservices.ConnectivityStatus;
import com.cisco.serviceability.diagportal.deviceservices.Constants;
import com.cisco.serviceability.diagportal.deviceservices.DeviceServiceFactory;
import com.cisco.serviceability.diagportal.deviceservices.EmailDeviceService;
import com.cisco.serviceability.diagportal.ui.common.DPObjectCache;
import com.cisco.serviceability.diagportal.ui.common.DPTablePanel;
import com.cisco.serviceability.diagportal.ui.common.DeviceConInfo;
import com.cisco.serviceability.diagportal.ui.util.DPUtil;
import com.cisco.serviceability.soap.DPService.Dpmailserver;
import com.jidesoft.grid.SortableTableModel;

import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;

import javax.swing.JOptionPane;

/**
 * Acts as its own ActionListener, so one actionPerformed serves all five buttons and tells them
 * apart only by event source.
 */
public class MailServerTablePanel extends DPTablePanel implements
		ActionListener {

	/**
	 * @param mailTableModel
	 */
	public MailServerTablePanel(MailServerTableModel mailTableModel) {
		// Every later cast of tableModel to MailServerTableModel depends on the base class holding
		// the model passed in here.
		super(mailTableModel);

		// Of the base class's optional buttons, only test connectivity is shown; discover, import
		// and export stay hidden.
		testConnectButton.setVisible(true);
		discoverButton.setVisible(false);
		importButton.setVisible(false);
		exportButton.setVisible(false);

		table.setName("Preferences.Table.Preferences");
		table.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// A single click enables delete, edit and test only when a row is selected, since
				// getSelectedRow returns -1 when none is. No code here disables those buttons
				// again.
				if (e.getClickCount() == 1) {
					if ((table.getSelectedRow() != -1)) {
						deleteButton.setEnabled(true);
						editButton.setEnabled(true);
						testConnectButton.setEnabled(true);
					}
				} else if (e.getClickCount() >= 2) {
					// Any click count of two or more opens the edit dialog for the row that is
					// currently selected.
					invokeEditDlg();
				}
			}
		});

		addButton.addActionListener(this); // Register to handle the action
											// event
		editButton.addActionListener(this); // Register to handle the action
											// events
		deleteButton.addActionListener(this);
		testConnectButton.addActionListener(this);
		refreshButton.addActionListener(this);

		addButton.setName("Preferences.Button.Add");
		editButton.setName("Preferences.Button.Edit");
		deleteButton.setName("Preferences.Button.Delete");
		testConnectButton.setName("Preferences.Button.Test Connectivity");
		refreshButton.setName("Preferences.Button.Refresh");
	}

	private void invokeEditDlg() {
		String val;
		int rownum = table.getSelectedRow();
		// The first column holds the key that getRowData and getDpMailServer expect. The selected
		// index is passed directly to table.getModel().
		val = table.getModel().getValueAt(rownum, 0).toString();
		System.out.println("######### val is ####" + val);
		MailServerTableModel dbTableModel = (MailServerTableModel) tableModel;
		// The attribute map for this key becomes the dialog's initial values. The add path passes
		// null instead.
		HashMap mailserverAttributes = dbTableModel.getRowData(val);
		DPAddMailServerDlg addMailServerDlg = new DPAddMailServerDlg(Env._frame, this, true,
				mailserverAttributes, EDIT);
		DPLogger.getLogger().info("Edit dialog opened." + addMailServerDlg);
	}

	/**
	 * Both strings are passed to DPAddMailServerDlg as its last argument, which tells the dialog
	 * whether it is adding or editing.
	 */
	public static final String ADD = "Add Mail Server", EDIT = "Edit Mail Server";

	public void actionPerformed(final ActionEvent event) {
		if (event.getSource().equals(deleteButton)) {
			int val = table.getSelectedRow();
			final String ivalue = table.getModel().getValueAt(val, 0)
					.toString();
			// The server object is taken from the row that was selected when the button was
			// clicked, before the confirmation dialog is shown.
			final Dpmailserver dpMailServer = ((MailServerTableModel) tableModel)
					.getDpMailServer(ivalue);
			int answer = JOptionPane.showConfirmDialog(Env._frame,
					"Are you sure you want delete the Mail Server '" + ivalue
							+ "'?", "Confirm Delete", JOptionPane.YES_NO_OPTION);
			// Any answer other than Yes, including closing the dialog, returns without deleting
			// anything.
			if (answer != JOptionPane.YES_OPTION) {
				return;
			}
			EventQueue.invokeLater(new Runnable() {

				public synchronized void run() {
					final Cursor cursor = Env._frame.getCursor();

					try {
						Utils.setCursor(Env._frame, Cursor
								.getPredefinedCursor(Cursor.WAIT_CURSOR));
						try {
							System.out.println("#### Calling deleteTemplate");
							// The server entry is deleted through DPObjectCache first. The row is
							// removed from the table model only if that call returns without
							// throwing.
							DPObjectCache.deleteMailServer(dpMailServer);
							System.out
									.println("#### Done calling deleteTemplate");

							// The selected row is read again inside the queued task to find which
							// row to remove from the model.
							int val = table.getSelectedRow();
							final String ivalue = table.getModel()
									.getValueAt(val, 0).toString();
							((MailServerTableModel) tableModel)
									.removeRowAt(ivalue);
							Utils.setCursor(Env._frame, cursor);
						} catch (Exception ex) {
							DPLogger.getLogger().severe(
									"Mail Server Deletion failed"
											+ ex.toString());
							// When the delete fails, the row stays in the table and the user sees
							// a generic server error message.
							JOptionPane.showMessageDialog(Env._frame,
									"Server Error Deleting Mail Server");
							Utils.setCursor(Env._frame, cursor);
						}
					} catch (Throwable e) {
						DPLogger.getLogger().severe(e.toString());
						Utils.setCursor(Env._frame, cursor);
					}
				}
			});
		} else if (event.getSource().equals(addButton)) {

			// Adding is allowed only while the table has fewer than 2 rows. With 0 or 1 row the
			// add dialog opens; with 2 the limit message is shown instead.
			if (table.getRowCount() < 2) {
				DPAddMailServerDlg addMailServerDlg = new DPAddMailServerDlg(Env._frame,
						this, true, null, ADD);
				DPLogger.getLogger().info(
						"Add dialog opened." + addMailServerDlg);
			} else {
				JOptionPane
						.showMessageDialog(Env._frame,
								"Maximum number of Mail servers cannot be greater than 2.");
			}

		} else if (event.getSource().equals(editButton)) {
			invokeEditDlg();
		} else if (event.getSource().equals(testConnectButton)) {
			System.out.println("testConnection button pressed");
			EventQueue.invokeLater(new Runnable() {
				public synchronized void run() {
					final Cursor cursor = Env._frame.getCursor();
					try {
						int val = table.getSelectedRow();
						// A null key in the selected row ends the task before the cursor or any
						// status is changed.
						if (getTableModel().getValueAt(val, 0) == null) {
							return;
						} else {
							final String ivalue = table.getModel()
									.getValueAt(val, 0).toString();

							final Dpmailserver dpMailServer = ((MailServerTableModel) tableModel)
									.getDpMailServer(ivalue);

							Utils.setCursor(Env._frame, Cursor
									.getPredefinedCursor(Cursor.WAIT_CURSOR));

							DeviceConInfo dci = null;
							EmailDeviceService conService = null;

							try {
								// Connection info is looked up by the row key. Its getDci() value
								// is what the factory uses to build the email service.
								dci = DPObjectCache.getMailServerDCI(ivalue);
								conService = DeviceServiceFactory
										.getEmailServiceInstance(dci.getDci());

								// If the factory returns null, the task returns here. The status
								// is not updated and the model is not refreshed.
								if (conService == null) {
									System.out
											.println("Device Factory returned a null object");
									return;
								}

								String testconnectionStatus = "";
								ConnectivityStatus status = null;
								Constants.ReturnCode rccode = null;

								// The result text is compared without regard to case. For example,
								// "SUCCESSFUL" counts as success.
								status = conService.testConnectivity();
								testconnectionStatus = status.getTestStatus()
										.toString();
								rccode = status.getReason();

								// Verification status: 2 = OK, 1 = failed, 0 = not verified
								if (testconnectionStatus
										.equalsIgnoreCase("successful")) {
									dpMailServer
											.setTkdpverificationstatus(DPUtil.DP_VERIFICATION_SUCCESS);
									JOptionPane
											.showMessageDialog(Env._frame,
													"Test Connectivity successful!!!");

								} else if (testconnectionStatus
										.equalsIgnoreCase("failed")) {
									// A failed test is marked as failed, and then the reason code
									// selects a resource-bundle message.
									dpMailServer
											.setTkdpverificationstatus(DPUtil.DP_VERIFICATION_FAILED);

									// Codes are compared by reference. A code that matches none of
									// the listed ones, including a null reason, falls through to
									// the generic CRSInven_TestConnFailed message.
									if (rccode == Constants.ReturnCode.WRONG_PRODUCT_TYPE_CODE)
										JOptionPane
												.showMessageDialog(
														Env._frame,
														UiUtils.getResourceBundle().getString("DPTestCon_WrongProduct"));
									else if (rccode == Constants.ReturnCode.NOT_AUTHORIZED_CODE)
										JOptionPane
												.showMessageDialog(
														Env._frame,
														UiUtils.getResourceBundle().getString("DPTestCon_Notauthorized"));
									else if (rccode == Constants.ReturnCode.MISSING_SERVICE_CODE)
										JOptionPane
												.showMessageDialog(
														Env._frame,
														UiUtils.getResourceBundle().getString("DPTestCon_Missingservice"));
									else if (rccode == Constants.ReturnCode.SERVER_BUSY_CODE)
										JOptionPane
												.showMessageDialog(
														Env._frame,
														UiUtils.getResourceBundle().getString("DPTestCon_Serverbusy"));
									else if (rccode == Constants.ReturnCode.INVALID_PORT_CODE)
										JOptionPane
												.showMessageDialog(
														Env._frame,
														UiUtils.getResourceBundle().getString("DPTestCon_Invalidport"));
									else if (rccode == Constants.ReturnCode.CONNECTION_FAILED_CODE)
										JOptionPane
												.showMessageDialog(
														Env._frame,
														UiUtils.getResourceBundle().getString("DPTestCon_Connectionfailed"));
									else if (rccode == Constants.ReturnCode.NOT_SUPPORTED_CODE)
										JOptionPane
												.showMessageDialog(
														Env._frame,
														UiUtils.getResourceBundle().getString("DPTestCon_Notsupported"));
									else if (rccode == Constants.ReturnCode.CERTIFICATE_HANDLING_ERROR_CODE)
										JOptionPane
												.showMessageDialog(
														Env._frame,
														UiUtils.getResourceBundle().getString("DPTestCon_CertificateHandlingerror"));
									else if (rccode == Constants.ReturnCode.GENERAL_CONNECTION_ERROR_CODE)
										JOptionPane
												.showMessageDialog(
														Env._frame,
														UiUtils.getResourceBundle().getString("DPTestCon_GeneralConnectionerror"));
									else
										JOptionPane
												.showMessageDialog(
														Env._frame,
														UiUtils.getResourceBundle().getString("CRSInven_TestConnFailed"));

								}

								else {
									// Any other result text marks the server as not verified and
									// shows no message.
									dpMailServer
											.setTkdpverificationstatus(DPUtil.DP_VERIFICATION_NOTDONE);
								}
							} catch (Exception te) {
								// An exception whose message contains "Exception creating Inet"
								// gets its own error dialog; any other exception gets the generic
								// one. Both cases are logged and mark the server as failed.
								if (te.getMessage() != null && te.getMessage().contains(
										"Exception creating Inet")) {
									JOptionPane
											.showMessageDialog(
													Env._frame,
													UiUtils.getResourceBundle().getString("DPTestCon_InetError"),
													"Error",
													JOptionPane.ERROR_MESSAGE);

									DPLogger.getLogger().severe(
											"Test Connectivity failed: "
													+ te.toString());

								} else {
									JOptionPane
											.showMessageDialog(
													Env._frame,
													UiUtils.getResourceBundle().getString("DPTestCon_ErrorTestConnectivity"));
									DPLogger.getLogger().severe(
											"Test Connectivity failed: "
													+ te.toString());
								}
								dpMailServer
										.setTkdpverificationstatus(DPUtil.DP_VERIFICATION_FAILED);
								Utils.setCursor(Env._frame, cursor);
							}
							// Reached after success, failure or a caught test exception, so the
							// new verification status is always saved through the cache. The model
							// is then refreshed so the table shows it.
							DPObjectCache.updateMailServer(dpMailServer);
							getTableModel().refresh();
							Utils.setCursor(Env._frame, cursor);
						}
					} catch (Exception ev) {

						// Catches exceptions from outside the inner try, such as reading the
						// selected row or saving the status. The user gets the generic error
						// message and the cursor is restored.
						System.out.println("Exception: " + ev.getMessage());
						JOptionPane
								.showMessageDialog(Env._frame,
										UiUtils.getResourceBundle().getString("DPTestCon_ErrorTestConnectivity"));
						DPLogger.getLogger().severe(
								"Test Connectivity failed: " + ev.toString());
						Utils.setCursor(Env._frame, cursor);

					}
				}
			});
		} else if (event.getSource().equals(refreshButton)) {

			EventQueue.invokeLater(new Runnable() {

				public synchronized void run() {
					try {
						final Cursor cursor = Env._frame.getCursor();
						Utils.setCursor(Env._frame, Cursor
								.getPredefinedCursor(Cursor.WAIT_CURSOR));
						// getTable().getModel() returns the sortable wrapper, so the code unwraps
						// it with getActualModel() to reach the MailServerTableModel that can
						// refresh.
						try {
							((MailServerTableModel) ((SortableTableModel) (getTable()
									.getModel())).getActualModel()).refresh();
							Utils.setCursor(Env._frame, cursor);
						} catch (Exception ex) {
							DPLogger.getLogger().severe(
									"MailServer Refresh failed" + ex.toString());
							JOptionPane.showMessageDialog(Env._frame,
									"Server Error Refreshing MailServer");
							Utils.setCursor(Env._frame, cursor);
						}
					} catch (Throwable e) {
						// Only logged. No dialog is shown and the cursor is not restored on this
						// path.
						DPLogger.getLogger().severe(e.toString());
					}

				}
			});
		}
	}

	/**
	 * @return mailServerTableModel
	 */
	public MailServerTableModel getTableModel() {
		// Throws ClassCastException if the base class holds a model of any other type.
		return ((MailServerTableModel) tableModel);
	}

}
