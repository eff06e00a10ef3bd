package com.cisco.ccm.serviceability.rtmt.tct;

import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Vector;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import jbc.beans.JbcDateTimeChooser;

public class TraceObjectSelectionDialog extends JDialog implements ActionListener {

	ViewRTDFirstPane _vrtdfPane;
	UserEventFirstPane _uefPane;
	TraceObject _traceObject;
	/**
	 * The static tables are shared by every dialog instance, so reachability and time zone results
	 * found once persist for the whole session.
	 */
	static Hashtable nodesReached = new Hashtable();
	Hashtable hostip = new Hashtable();
	static Hashtable ipReached = new Hashtable();
	static Hashtable tzInfoAvailable = new Hashtable();

	/**
	 * Options panel for monitoring a user event. It copies the user's search, time window, time
	 * zone and action choices onto the trace object. The constructor reads _traceObject._name and
	 * _vrtdfPane.NodeCombo, so both must be set before this panel is created.
	 */
	class UserEventSecondPane extends JPanel implements ActionListener, DocumentListener, ChangeListener {
		JPanel optionDataPanel;
		JPanel actionPanel;
		JPanel searchPanel;
		JPanel timePanel;
		JCheckBox caseSensitiveCheck;
		JCheckBox lsyslogCheckBox;
		JCheckBox rsyslogCheckBox;
		JCheckBox downloadFileCheckBox;
		JCheckBox sftpServerCheckBox;
		JCheckBox alertCheckBox;
		JTextField searchStringtextfield;
		JbcDateTimeChooser fromDateTimeChooser;
		JbcDateTimeChooser endDateTimeChooser;
		JComboBox timeZoneCombo;
		JButton sftpButton;
		JTextField srverNameTxtfield;
		JLabel serverName;
		Vector nodeVector;
		SFTParametersDialog sftpdlg;

		UserEventSecondPane() {
			this.setLayout(new BoxLayout(this, 1));

			optionDataPanel = new JPanel();
			optionDataPanel.setLayout(new BoxLayout(optionDataPanel, 1));

			searchPanel = new JPanel();
			searchPanel.setLayout(new GridBagLayout());
			JLabel label = new JLabel("Search String    ");
			label.setFont(Env.FONT_PLAIN);
			searchStringtextfield = new JTextField();
			searchStringtextfield.setColumns(19);
			searchStringtextfield.setText("");
			searchStringtextfield.setName(_traceObject._name + ".TextField.Search String");
			caseSensitiveCheck = new JCheckBox();
			caseSensitiveCheck.setFont(Env.FONT_PLAIN);
			caseSensitiveCheck.setText("Case Sensitive");
			caseSensitiveCheck.setName(_traceObject._name + ".CheckBox.Case Sensitive");
			searchPanel.add(label, new GridBagConstraints(0, 0, 1, 1, 0.5, 0.5, 10, 1, new Insets(0, 0, 0, 0), 0, 0));
			searchPanel.add(searchStringtextfield, new GridBagConstraints(1, 0, 1, 1, 0.5, 0.5, 10, 1, new Insets(0, 0, 0, 0), 0, 0));
			searchPanel.add(caseSensitiveCheck, new GridBagConstraints(2, 0, 1, 1, 0.5, 0.5, 10, 1, new Insets(0, 50, 0, 0), 0, 0));
			searchPanel.setBorder(new CompoundBorder(new TitledBorder("Search Options"), new EmptyBorder(20, 2, 20, 2)));
			optionDataPanel.add(searchPanel);

			timePanel = new JPanel();
			timePanel.setLayout(new GridBagLayout());
			JLabel timeZoneLabel = new JLabel();
			timeZoneLabel.setFont(Env.FONT_PLAIN);
			timeZoneLabel.setText("Select Reference Server Time Zone  ");
			timePanel.add(timeZoneLabel, new GridBagConstraints(0, 0, 1, 1, 0.5, 0.5, 10, 1, new Insets(0, 0, 0, 0), 0, 0));
			timeZoneCombo = new JComboBox();
			timeZoneCombo.setFont(Env.FONT_PLAIN);
			timePanel.add(timeZoneCombo, new GridBagConstraints(1, 0, 1, 1, 0.5, 0.5, 10, 1, new Insets(0, 0, 0, 0), 0, 0));
			getTimeZone();

			JLabel fromLabel = new JLabel("From Date/Time");
			fromLabel.setFont(Env.FONT_PLAIN);
			fromDateTimeChooser = new JbcDateTimeChooser();
			fromDateTimeChooser.setStylePattern(3);
			fromDateTimeChooser.setFont(Env.FONT_PLAIN);
			fromDateTimeChooser.setLocale(Locale.ENGLISH);
			timePanel.add(fromLabel, new GridBagConstraints(0, 1, 1, 1, 0.5, 0.5, 10, 1, new Insets(0, 0, 0, 0), 0, 0));
			timePanel.add(fromDateTimeChooser, new GridBagConstraints(1, 1, 1, 1, 0.5, 0.5, 10, 1, new Insets(0, 0, 0, 0), 0, 0));

			JLabel toLabel = new JLabel("To Date/Time");
			toLabel.setFont(Env.FONT_PLAIN);
			endDateTimeChooser = new JbcDateTimeChooser();
			long currentLongDate = 0;
			// the end time defaults to one hour after now
			long currentTime = endDateTimeChooser.getDate().getTime();
			// 60 * 60 * 1000 milliseconds is one hour.
			currentTime += 60 * 60 * 1000;
			endDateTimeChooser.setTime(currentTime);
			endDateTimeChooser.setFont(Env.FONT_PLAIN);
			endDateTimeChooser.setStylePattern(3);
			endDateTimeChooser.setLocale(Locale.ENGLISH);
			timePanel.add(toLabel, new GridBagConstraints(0, 2, 1, 1, 0.5, 0.5, 10, 1, new Insets(0, 0, 0, 0), 0, 0));
			timePanel.add(endDateTimeChooser, new GridBagConstraints(1, 2, 1, 1, 0.5, 0.5, 10, 1, new Insets(0, 0, 0, 0), 0, 0));
			timePanel.setBorder(new CompoundBorder(new TitledBorder("Monitoring Time"), new EmptyBorder(20, 2, 20, 2)));
			optionDataPanel.add(timePanel);

			actionPanel = new JPanel();
			actionPanel.setLayout(new GridBagLayout());

			alertCheckBox = new JCheckBox("Alert");
			alertCheckBox.setFont(Env.FONT_PLAIN);
			alertCheckBox.setSelected(false);
			alertCheckBox.setName(_traceObject._name + ".CheckBox.Alert");

			lsyslogCheckBox = new JCheckBox("Local Syslog");
			lsyslogCheckBox.setFont(Env.FONT_PLAIN);
			lsyslogCheckBox.setSelected(false);
			lsyslogCheckBox.setName(_traceObject._name + ".CheckBox.Local Syslog");

			rsyslogCheckBox = new JCheckBox("Remote Syslog");
			rsyslogCheckBox.setFont(Env.FONT_PLAIN);
			rsyslogCheckBox.setSelected(false);
			rsyslogCheckBox.addActionListener(this);
			rsyslogCheckBox.setName(_traceObject._name + ".CheckBox.Remote Syslog");

			serverName = new JLabel("Server Name ");
			serverName.setFont(Env.FONT_PLAIN);
			serverName.setEnabled(false);

			srverNameTxtfield = new JTextField();
			srverNameTxtfield.setColumns(20);
			srverNameTxtfield.setName("Server Name ");
			srverNameTxtfield.setFont(Env.FONT_PLAIN);
			srverNameTxtfield.setEnabled(false);
			srverNameTxtfield.setName(_traceObject._name + ".TextField.Server Name");

			downloadFileCheckBox = new JCheckBox("Download File");
			downloadFileCheckBox.setName(_traceObject._name + ".CheckBox.Download File");
			downloadFileCheckBox.setFont(Env.FONT_PLAIN);
			downloadFileCheckBox.addActionListener(this);
			downloadFileCheckBox.setSelected(false);
			sftpButton = new JButton("SFTP");
			sftpButton.setEnabled(false);
			sftpButton.addActionListener(this);

			actionPanel.add(alertCheckBox, new GridBagConstraints(0, 0, 1, 1, 0.5, 0.5, 10, 1, new Insets(0, 0, 0, 0), 0, 0));
			actionPanel.add(lsyslogCheckBox, new GridBagConstraints(0, 1, 1, 1, 0.5, 0.5, 10, 1, new Insets(0, 0, 0, 0), 0, 0));
			actionPanel.add(rsyslogCheckBox, new GridBagConstraints(0, 2, 1, 1, 0.5, 0.5, 10, 1, new Insets(0, 0, 0, 40), 0, 0));
			actionPanel.add(serverName, new GridBagConstraints(1, 2, 1, 1, 0.5, 0.5, 10, 1, new Insets(0, 0, 0, 0), 0, 0));
			actionPanel.add(srverNameTxtfield, new GridBagConstraints(2, 2, 1, 1, 0.5, 0.5, 10, 1, new Insets(0, 0, 0, 0), 0, 0));
			actionPanel.add(downloadFileCheckBox, new GridBagConstraints(0, 3, 1, 1, 0.5, 0.5, 10, 1, new Insets(0, 0, 0, 40), 0, 0));
			actionPanel.setBorder(new CompoundBorder(new TitledBorder("Action Options"), new EmptyBorder(20, 2, 20, 2)));
			optionDataPanel.add(actionPanel);

			JPanel warningPanel = new JPanel();
			warningPanel.setLayout(new GridBagLayout());
			JLabel warningLabel = new JLabel();
			warningLabel.setFont(Env.FONT_PLAIN);
			warningLabel.setForeground(Color.red);
			warningLabel.setText("<html>Warning:<br> 1. If trace compression is enabled, there might be a delay <br>in catching the event after it occurs, due to buffering of data.<br> 2.Configure the Remote Syslogs for Cisco Trace Collection Service from Alarm Configuration page <br>in Cisco Unified Serviceability to send the alarms to Remote Syslog server.</html>");
			warningPanel.add(warningLabel, new GridBagConstraints(0, 0, 1, 1, 0.5, 0.5, 10, 1, new Insets(0, 0, 0, 0), 0, 0));
			warningPanel.setBorder(new CompoundBorder(new TitledBorder("Warning"), new EmptyBorder(20, 2, 20, 2)));
			optionDataPanel.add(warningPanel);

			optionDataPanel.setBorder(new CompoundBorder(new TitledBorder("Monitor User Event Options"), new EmptyBorder(2, 2, 2, 2)));
			this.add(optionDataPanel);
			// collect every real node, skipping the placeholder entry
			nodeVector = new Vector();
			for (int i = 0; i < _vrtdfPane.NodeCombo.getItemCount(); i++) {
				if (!_vrtdfPane.NodeCombo.getItemAt(i).equals("-- Select a Node")) {
					nodeVector.add(_vrtdfPane.NodeCombo.getItemAt(i));
				}
			}
			// The SFTP dialog shares this dialog's host table and the static reachability tables,
			// so updates it makes are seen by every instance.
			sftpdlg = new SFTParametersDialog(nodeVector, hostip, nodesReached, ipReached);
		}

		/**
		 * Opens the SFTP dialog when downloading is switched on or the SFTP button is pressed, and
		 * enables the server name field only while Remote Syslog is checked.
		 */
		public void actionPerformed(ActionEvent event) {
			if (event.getSource().equals(downloadFileCheckBox)) {
				if (downloadFileCheckBox.isSelected()) {
					sftpButton.setEnabled(true);
					sftpdlg.setLocationRelativeTo(Env._parentFrame);
					sftpdlg.updateUI();
					// The node list is reset to the single node currently selected before the SFTP
					// dialog opens. This overwrites the full list built in the constructor,
					// because the same vector is shared with the dialog.
					nodeVector.removeAllElements();
					// Throws if no node is selected in the node combo.
					nodeVector.add(_vrtdfPane.NodeCombo.getSelectedItem().toString());
					sftpdlg.setNodeVec(nodeVector);
					sftpdlg.setVisible(true);

				} else
					sftpButton.setEnabled(false);
			} else if (event.getSource().equals(sftpButton)) {
				sftpdlg.setLocationRelativeTo(Env._parentFrame);
				sftpdlg.updateUI();
				nodeVector.removeAllElements();
				nodeVector.add(_vrtdfPane.NodeCombo.getSelectedItem().toString());

				sftpdlg.setNodeVec(nodeVector);
				sftpdlg.setVisible(true);
			} else if (event.getSource().equals(rsyslogCheckBox)) {
				if (rsyslogCheckBox.isSelected()) {
					serverName.setEnabled(true);
					srverNameTxtfield.setEnabled(true);
				} else {
					serverName.setEnabled(false);
					srverNameTxtfield.setEnabled(false);
				}
			}
		}

		public void changedUpdate(DocumentEvent arg0) {
		}

		public void insertUpdate(DocumentEvent arg0) {
		}

		public void removeUpdate(DocumentEvent arg0) {
		}

		/**
		 * Fills the time zone combo and prunes unreachable hosts from the node combos. It is
		 * called from the constructor before the node list is built, so hosts removed here never
		 * reach the SFTP dialog's initial node list.
		 */
		public void getTimeZone() {

			// Server time zones are added only when host to IP mappings exist; otherwise only the
			// client zone appears.
			if (hostip != null && !hostip.isEmpty()) {
				List selectedTimeZone = getTimeZoneInfo();
				if (selectedTimeZone != null && !selectedTimeZone.isEmpty()) {

					for (int i = 0; i < selectedTimeZone.size(); i++) {
						timeZoneCombo.addItem(selectedTimeZone.get(i));
					}

				}
			}
			// Each host is looked up first by hostname, then by IP, in the shared time zone
			// availability table; a host found under neither key is recorded as unavailable under
			// its hostname, so later dialogs skip the lookup and treat it as unreachable.
			Enumeration e = hostip.keys();
			while (e.hasMoreElements()) {
				String hostname = e.nextElement().toString();
				String ip = (String) hostip.get(hostname);
				
				// Defaults to false so that a host missing from the availability table is handled
				// as unreachable.
				Boolean isNodeReachable = false;

				if (tzInfoAvailable.containsKey(hostname)) {
					isNodeReachable = (Boolean) tzInfoAvailable.get(hostname);
					Debug.trace(this, DebugPriority.DP_INFO, "Soap response for Node with hostname " + hostname + " is " + isNodeReachable);
				} else if (tzInfoAvailable.containsKey(ip)) {
					isNodeReachable = (Boolean) tzInfoAvailable.get(ip);
					Debug.trace(this, DebugPriority.DP_INFO, "Soap response for Node with ipAddress " + ip + " is " + isNodeReachable);
				} else {
					tzInfoAvailable.put(hostname, isNodeReachable);
					Debug.trace(this, DebugPriority.DP_INFO, "Unidentified Node " + hostname + " in soap response.");
				}

				// A host that is unreachable or unknown is removed from both node combos, which
				// changes the nodes offered by both first panes, not just this dialog.
				if (isNodeReachable != null && isNodeReachable) {
					initNodeReached(ip, hostname);
				} else {

					Debug.trace(this, DebugPriority.DP_INFO, "Node with hostname " + hostname + " is not reachable");
					_uefPane.NodeCombo.removeItem(hostname);
					_vrtdfPane.NodeCombo.removeItem(hostname);

				}

			}

			// The client zone is always appended last, so the combo is never empty even when no
			// host information is available.
			String clientTimeZone = TimeZoneUtil.getLocalTimeZone();
			timeZoneCombo.addItem("Client:" + clientTimeZone);

			for (int i = 0; i < timeZoneCombo.getItemCount(); i++) {
			    
			    String item = (String) timeZoneCombo.getItemAt(i);
			    
			    // Every item ending in the client zone is selected in turn, so when a server zone
			    // and the client entry both match, the last match wins, which is the "Client:"
			    // entry added just above.
			    if (item.endsWith(clientTimeZone)) {
			        timeZoneCombo.setSelectedItem(item);
			    }
			}
		}

		/**
		 * Copies the current control state onto the trace object. Call it only after the user has
		 * confirmed the dialog.
		 */
		public void getParameters() {
			_traceObject.setSearchString(searchStringtextfield.getText());
			if (caseSensitiveCheck.isSelected())
				_traceObject.setCaseSensitive(true);
			else
				_traceObject.setCaseSensitive(false);
			fromDateTimeChooser.setStylePattern(3);
			endDateTimeChooser.setStylePattern(3);
			// If either date fails to parse, both dates are cleared together, so the trace object
			// never holds a half-set time window.
			try{
			String fromDate = parseDate(fromDateTimeChooser);
			_traceObject.setFromDate(fromDate);
			
			String toDate = parseDate(endDateTimeChooser);
			_traceObject.setToDate(toDate);
			}
			catch(Exception e)
			{
				_traceObject.setFromDate("");
				_traceObject.setToDate("");
			}
			// The selected item is split on the first colon, but the full selected item, including
			// any "Client:" prefix, is what gets stored on the trace object; the stripped value is
			// not used.
			String timezone = (String) timeZoneCombo.getSelectedItem();
			timezone = timezone.substring(timezone.indexOf(":") + 1, timezone.length());
			_traceObject.setTimeZone((String) timeZoneCombo.getSelectedItem());

			/* set the LocalSyslog object value */
			if (lsyslogCheckBox.isSelected())
				_traceObject.setLocalSyslog(true);
			else
				_traceObject.setLocalSyslog(false);
			
			/* set the RemoteSyslog object values */

			if (rsyslogCheckBox.isSelected()) {
				_traceObject.setRemoteSyslog(true);
				_traceObject.setRemoteServer(srverNameTxtfield.getText());
			} else {
				_traceObject.setRemoteSyslog(false);
				_traceObject.setRemoteServer("");
			}
			
			if (downloadFileCheckBox.isSelected()) {
				_traceObject.setDownload(true);
				_traceObject.setTraceDonldServer(sftpdlg.getdownloadServer());
				// Protocol, address, credentials, directory and fingerprint are copied only for
				// the "SFTPFTP" server choice; for any other choice they are left as they were on
				// the trace object.
				if (sftpdlg.getdownloadServer().equals("SFTPFTP")) {
					_traceObject.setprotocol(sftpdlg.getdownloadProtocol());
					_traceObject.setSftpIP(sftpdlg.getIpaddress());
					_traceObject.setSftpPort(sftpdlg.getPort());
					_traceObject.setSftpUser(sftpdlg.getUsername());
					_traceObject.setSftpPswd(sftpdlg.getPassword());
					_traceObject.setDownloadDir(sftpdlg.getDir());
					_traceObject.setSftpFingerPrint(sftpdlg.getFingerPrint());
				}
			} else {
				_traceObject.setDownload(false);
				_traceObject.setTraceDonldServer("");
			}
			if (alertCheckBox.isSelected())
				_traceObject.setAlert(true);
			else
				_traceObject.setAlert(false);

		}

		public void stateChanged(ChangeEvent arg0) {
		}

	}
}
