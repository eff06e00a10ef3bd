package com.cisco.ccm.serviceability.rtmt.tct;

import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Vector;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import jbc.beans.JbcDateTimeChooser;

public class TraceObjectSelectionDialog extends JDialog implements
		ActionListener {

	TraceObject _traceObject;
	Vector columnNames;
	/**
	 * These static tables are shared by all instances of the dialog and are never cleared here, so
	 * entries from earlier dialogs carry over.
	 */
	static Hashtable nodesReached = new Hashtable();
	Hashtable hostip = new Hashtable();
	static Hashtable ipReached = new Hashtable();
	static Hashtable tzInfoAvailable = new Hashtable();

	/**
	 * This is replaced each time a SchedulePane is built. Only the most recently built pane's
	 * dialog is held.
	 */
	static SFTParametersDialog sftpDlg = null;

	class SchedulePane extends JPanel implements ActionListener {
		JPanel schedulePanel;
		JPanel sftpPanel;
		JPanel fileRangePanel;
		JPanel searchPanel;

		JLabel timeZoneLbl = null;
		JLabel fromTimeLbl = null;
		JLabel toTimeLbl = null;
		JLabel searchLbl = null;
		JLabel frequencyLbl = null;
		JLabel relTimeLbl = null;
		JButton timeZoneButton = null;
		JComboBox timeZoneCombo = null;
		JComboBox relNumCombo = null;
		JComboBox relTextCombo = null;
		JbcDateTimeChooser toDate = null;
		JbcDateTimeChooser fromDate = null;
		JComboBox schFreqCombo = null;
		JCheckBox caseSensitiveCheck = null;

		JCheckBox zipCheck = null;
		JCheckBox purgeCheck = null;
		JCheckBox downloadCheck = null;
		JCheckBox runQueryCheck = null;

		JTextField pathField;
		JButton browseButton;
		JCheckBox sysLogCheck = null;
		JTextField searchTxt = null;

		SelectedNode nsv;

		SchedulePane() {
			this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
			sftpPanel = new JPanel();
			sftpPanel.setLayout(new GridBagLayout());
			fileRangePanel = new JPanel();
			fileRangePanel.setLayout(new GridBagLayout());
			schedulePanel = new JPanel();
			schedulePanel.setLayout(new GridBagLayout());
			searchPanel = new JPanel();
			searchPanel.setLayout(new GridBagLayout());

			timeZoneLbl = new JLabel();
			timeZoneLbl.setFont(Env.FONT_PLAIN);
			timeZoneLbl.setText("Select Reference Server Time Zone");
			fromTimeLbl = new JLabel();
			fromTimeLbl.setFont(Env.FONT_PLAIN);
			fromTimeLbl.setText("Schedule Start Date/Time");
			toTimeLbl = new JLabel();
			toTimeLbl.setFont(Env.FONT_PLAIN);
			toTimeLbl.setText("Schedule End Date/Time");
			frequencyLbl = new JLabel();
			frequencyLbl.setFont(Env.FONT_PLAIN);
			frequencyLbl.setText("Scheduler Frequency");
			relTimeLbl = new JLabel();
			relTimeLbl.setFont(Env.FONT_PLAIN);
			relTimeLbl.setText("Collect Files generated In the last");
			searchLbl = new JLabel();
			searchLbl.setFont(Env.FONT_PLAIN);
			searchLbl.setText("Search String");
			caseSensitiveCheck = new JCheckBox();
			caseSensitiveCheck.setFont(Env.FONT_PLAIN);
			caseSensitiveCheck.setText("Case Sensitive");
			// This reads the outer dialog's _traceObject, so it must be set before a SchedulePane
			// is created. Each component name follows the pattern "<trace object
			// name>.<kind>.<label>".
			caseSensitiveCheck.setName(_traceObject._name + ".CheckBox."
					+ "Case Sensitive");

			timeZoneButton = new JButton();
			timeZoneButton.setFont(Env.FONT_PLAIN);
			timeZoneButton.setText("Show Sever TimeZones");
			timeZoneButton.setName(_traceObject._name + ".Button."
					+ "Show Sever TimeZones");

			zipCheck = new JCheckBox();
			zipCheck.setFont(Env.FONT_PLAIN);
			zipCheck.setText("Zip all Files");
			zipCheck.setName(_traceObject._name + ".CheckBox."
					+ "Zip all Files");

			purgeCheck = new JCheckBox();
			purgeCheck.setFont(Env.FONT_PLAIN);
			purgeCheck.setText("Delete Collected Log Files from Server");
			purgeCheck.setName(_traceObject._name + ".CheckBox."
					+ "Delete Collected Log Files from Server");
			downloadCheck = new JCheckBox();
			downloadCheck.setFont(Env.FONT_PLAIN);
			downloadCheck.setText("Download Files");
			downloadCheck.setName(_traceObject._name + ".CheckBox."
					+ "Download Files");
			// This pane listens to downloadCheck, runQueryCheck, browseButton and relTextCombo.
			// Changing which components register here changes which ones reach actionPerformed.
			downloadCheck.addActionListener(this);
			runQueryCheck = new JCheckBox();
			runQueryCheck.setFont(Env.FONT_PLAIN);
			runQueryCheck.setText("Run Another Query");
			runQueryCheck.addActionListener(this);
			runQueryCheck.setName(_traceObject._name + ".CheckBox."
					+ "Run Another Query");

			String userDir = System.getProperty("user.home");
			pathField = new JTextField();
			pathField.setFont(Env.FONT_PLAIN);
			pathField.setText(userDir);
			pathField.setColumns(20);
			pathField.setName(_traceObject._name + ".TextField." + "Browse");

			browseButton = new JButton();
			browseButton.setText("Browse");
			browseButton.addActionListener(this);
			// The browse button and the path field start disabled. The path field starts out
			// holding the user's home directory.
			browseButton.setEnabled(false);
			browseButton.setName(_traceObject._name + ".Button." + "Browse");
			pathField.setEnabled(false);
			sysLogCheck = new JCheckBox();
			sysLogCheck.setFont(Env.FONT_PLAIN);
			sysLogCheck.setText("Generate Syslog");
			sysLogCheck.setName(_traceObject._name + ".CheckBox."
					+ "Generate Syslog");
			timeZoneCombo = new JComboBox();
			timeZoneCombo.setFont(Env.FONT_PLAIN);
			timeZoneCombo.setName(_traceObject._name + ".DropDownList."
					+ "Select Reference Server Time Zone");

			timeZoneCombo.removeAllItems();
			getColumnNames();
			Vector tempColumnNames = new Vector();
			// Only entries from index 2 on are copied, so the first two column names never reach
			// the node list. The copy is made before unreachable nodes are removed below, so
			// tempColumnNames still holds every node and SFTParametersDialog receives that full
			// list.
			for (int i = 2; i < columnNames.size(); i++) {
				tempColumnNames.addElement((String) columnNames.elementAt(i));
			}
			// Server time zones are added only when hostip has entries. The client entry below is
			// added in every case, so the combo is never empty.
			if (hostip != null && !hostip.isEmpty()) {
				List timeZoneList = TraceObjectSelectionDialog
						.getTimeZoneInfo();
				if (timeZoneList != null && !timeZoneList.isEmpty()) {
					for (int i = 0; i < timeZoneList.size(); i++) {
						timeZoneCombo.addItem(timeZoneList.get(i));
					}
				}
			}

			// Nodes without time zone information are treated as unreachable
			for (Enumeration e = hostip.keys(); e.hasMoreElements();) {
				String key = e.nextElement().toString();
				String ipAddress = (String) hostip.get(key);
				Boolean tzInfo = false;
				if (tzInfoAvailable.containsKey(key)) {
					tzInfo = (Boolean) tzInfoAvailable.get(key);
					Debug.trace(this, DebugPriority.DP_INFO,
							"Soap response for Node with hostname " + key
									+ " is " + tzInfo);
				} else if (tzInfoAvailable.containsKey(ipAddress)) {
					tzInfo = (Boolean) tzInfoAvailable.get(ipAddress);
					Debug.trace(this, DebugPriority.DP_INFO,
							"Soap response for Node with ipAddress "
									+ ipAddress + " is " + tzInfo);
				} else {
					// This write goes into the static table, so the false entry stays for every
					// later dialog instance as well.
					tzInfoAvailable.put(key, false);
					Debug.trace(this, DebugPriority.DP_INFO,
							"Unidentified Node " + key + " in soap response.");
				}
				// Unreachable nodes are removed from columnNames and skip initNodeReached, so
				// nodesReached and ipReached only ever gain nodes whose flag is true.
				if (!tzInfo) {
					Debug.trace(this, DebugPriority.DP_INFO, "Node with hostname " + key + " is not reachable");
					columnNames.removeElement(key);
					continue;
				}

				initNodeReached(ipAddress, key);
			}

			sftpDlg = new SFTParametersDialog(tempColumnNames, hostip,
					nodesReached, ipReached);
			nsv = new SelectedNode();
			String localTimeZone = TimeZoneUtil.getLocalTimeZone();
			// The client entry is appended last. The loop below keeps the last item that ends with
			// the local zone, so this client entry is always the one selected, even when a server
			// reports the same zone.
			timeZoneCombo.addItem("Client:" + localTimeZone);

			for (int i = 0; i < timeZoneCombo.getItemCount(); i++) {
				String timeZoneName = (String) timeZoneCombo.getItemAt(i);
				if (timeZoneName.endsWith(localTimeZone))
					timeZoneCombo.setSelectedItem(timeZoneName);
			}

			relNumCombo = new JComboBox();
			relNumCombo.setFont(Env.FONT_PLAIN);
			relNumCombo.setName(_traceObject._name + ".DropDownList."
					+ "Collect Files generated In the last");

			relTextCombo = new JComboBox();
			relTextCombo.setFont(Env.FONT_PLAIN);
			// relTextCombo notifies this pane, so the listener is attached before addRelTextValues
			// fills it. Adding items can fire events to this pane.
			relTextCombo.addActionListener(this);
			relTextCombo.setName(_traceObject._name + ".DropDownList."
					+ "Minutes");

			fileRangePanel.add(relNumCombo, new GridBagConstraints(0, 0, 1, 1,
					0.5, 0.5, GridBagConstraints.CENTER,
					GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
			fileRangePanel.add(relTextCombo, new GridBagConstraints(1, 0, 1, 1,
					0.5, 0.5, GridBagConstraints.CENTER,
					GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
			// This fills the unit combo after both combos are placed in fileRangePanel.
			addRelTextValues();

			toDate = new JbcDateTimeChooser();

			long offset = 0L;
			// The end time defaults to one hour after the chooser's current time, 60 * 60 * 1000 =
			// 3,600,000 ms. For example, 10:00 becomes 11:00. The start chooser keeps its own
			// default.
			long currTime = toDate.getDate().getTime();

			offset = currTime + (60 * 60 * 1000);
			toDate.setTime(offset);
			toDate.setFont(Env.FONT_PLAIN);
			toDate.setSecondEnabled(false);
			toDate.setStylePattern(3);
			toDate.setLocale(Locale.ENGLISH);
			toDate.setName(_traceObject._name + ".DateTimeChooser."
					+ "Schedule End Date/Time");
			fromDate = new JbcDateTimeChooser();
			fromDate.setFont(Env.FONT_PLAIN);
			fromDate.setSecondEnabled(false);
			fromDate.setStylePattern(3);
			fromDate.setLocale(Locale.ENGLISH);
			fromDate.setName(_traceObject._name + ".DateTimeChooser."
					+ "Schedule Start Date/Time");

			schFreqCombo = new JComboBox();
			schFreqCombo.setFont(Env.FONT_PLAIN);
			schFreqCombo.addItem("Hourly");
			schFreqCombo.addItem("Daily");
			schFreqCombo.addItem("Weekly");
			schFreqCombo.addItem("Monthly");
			schFreqCombo.setName(_traceObject._name + ".DropDownList."
					+ "Scheduler Frequency");

			searchTxt = new JTextField();
			searchTxt.setFont(Env.FONT_PLAIN);
			searchTxt.setName(_traceObject._name + ".TextField."
					+ "Search String");

			schedulePanel.add(timeZoneLbl, new GridBagConstraints(0, 0, 1, 1,
					0.5, 0.5, GridBagConstraints.CENTER,
					GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), 0, 0));
			schedulePanel.add(fromTimeLbl, new GridBagConstraints(0, 1, 1, 1,
					0.5, 0.5, GridBagConstraints.CENTER,
					GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), 0, 0));
			schedulePanel.add(toTimeLbl, new GridBagConstraints(0, 2, 1, 1,
					0.5, 0.5, GridBagConstraints.CENTER,
					GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), 0, 0));
			schedulePanel.add(frequencyLbl, new GridBagConstraints(0, 3, 1, 1,
					0.5, 0.5, GridBagConstraints.CENTER,
					GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), 0, 0));
			schedulePanel.add(relTimeLbl, new GridBagConstraints(0, 4, 1, 1,
					0.5, 0.5, GridBagConstraints.CENTER,
					GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), 0, 0));

			searchPanel.add(searchLbl, new GridBagConstraints(0, 0, 1, 1, 0.5,
					0.5, GridBagConstraints.CENTER,
					GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
			searchPanel.add(searchTxt, new GridBagConstraints(1, 0, 1, 1, 0.5,
					0.5, GridBagConstraints.CENTER,
					GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 200, 0));
			searchPanel.add(caseSensitiveCheck, new GridBagConstraints(2, 0, 1,
					1, 0.5, 0.5, GridBagConstraints.CENTER,
					GridBagConstraints.HORIZONTAL, new Insets(0, 50, 0, 0), 0, 0));
			searchPanel.setBorder(new CompoundBorder(new TitledBorder(
					"Search Options"), new EmptyBorder(20, 2, 20, 2)));
			schedulePanel.add(searchPanel, new GridBagConstraints(0, 5, 2, 1,
					0.5, 0.5, GridBagConstraints.CENTER,
					GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
			schedulePanel.add(zipCheck, new GridBagConstraints(0, 6, 1, 1, 0.5,
					0.5, GridBagConstraints.CENTER,
					GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
			schedulePanel.add(purgeCheck, new GridBagConstraints(0, 7, 1, 1,
					0.5, 0.5, GridBagConstraints.CENTER,
					GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
			schedulePanel.add(timeZoneCombo, new GridBagConstraints(1, 0, 1, 1,
					0.5, 0.5, GridBagConstraints.CENTER,
					GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
			schedulePanel.add(fromDate, new GridBagConstraints(1, 1, 1, 1, 0.5,
					0.5, GridBagConstraints.CENTER,
					GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
			schedulePanel.add(toDate, new GridBagConstraints(1, 2, 1, 1, 0.5,
					0.5, GridBagConstraints.CENTER,
					GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
			schedulePanel.add(schFreqCombo, new GridBagConstraints(1, 3, 1, 1,
					0.5, 0.5, GridBagConstraints.CENTER,
					GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
			schedulePanel.add(fileRangePanel, new GridBagConstraints(1, 4, 1, 1,
					0.5, 0.5, GridBagConstraints.CENTER,
					GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

			sftpPanel.add(downloadCheck, new GridBagConstraints(0, 0, 1, 1,
					0.5, 0.5, GridBagConstraints.CENTER,
					GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
			sftpPanel.add(runQueryCheck, new GridBagConstraints(0, 1, 1, 1,
					0.5, 0.5, GridBagConstraints.CENTER,
					GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
			sftpPanel.add(pathField, new GridBagConstraints(1, 1, 1, 1, 0.5,
					0.5, GridBagConstraints.CENTER,
					GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
			sftpPanel.add(browseButton, new GridBagConstraints(2, 1, 1, 1, 0.5,
					0.5, GridBagConstraints.CENTER,
					GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
			sftpPanel.add(sysLogCheck, new GridBagConstraints(0, 2, 1, 1, 0.5,
					0.5, GridBagConstraints.CENTER,
					GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
			sftpPanel.setBorder(new CompoundBorder(new TitledBorder(
					"Action Options"), new EmptyBorder(2, 2, 2, 2)));
			this.add(Box.createVerticalGlue());
			this.setBorder(new CompoundBorder(new TitledBorder(
					"Schedule Options"), new EmptyBorder(2, 2, 2, 2)));
			this.add(schedulePanel);
			this.add(sftpPanel);

			// SchedulePane is a JPanel, so this call sizes the enclosing dialog, not the panel.
			pack();
		}

		/**
		 * This shows a chooser starting at pathFileName and writes the chosen path into pathField
		 * before checking it. Any rejected choice shows an error and calls this method again,
		 * starting at that path. The loop ends only when a choice is accepted or the chooser is
		 * cancelled, and each retry adds a level of recursion.
		 */
		private void openDialog(final String pathFileName) {
			final JFileChooser myFileChooser = new JFileChooser(new File(
					pathFileName));
			// Directories can be picked in the chooser, but picking one is rejected below and the
			// chooser reopens inside it.
			myFileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
			myFileChooser.removeChoosableFileFilter(myFileChooser
					.getAcceptAllFileFilter());
			// The all-files filter is removed, so only TCTFileFilter is offered. Hidden files are
			// also not shown.
			myFileChooser.addChoosableFileFilter(new TCTFileFilter());
			myFileChooser.setFileHidingEnabled(true);
			int returnVal = myFileChooser.showOpenDialog(this);
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				String pathName = myFileChooser.getSelectedFile()
						.getAbsolutePath();
				pathField.setText(pathName);
				File fname = new File(pathField.getText());
				if (fname.isDirectory()) {
					JOptionPane.showMessageDialog(this,
							"Please select a valid query, ",
							"Select Query Error", JOptionPane.ERROR_MESSAGE);
					openDialog(pathField.getText());
				} else {
					if (fname.isFile()
							&& fname.getName().indexOf(".tct") != -1) {
						try {
							// The parser is built only to check that the file parses. Any
							// exception counts as an invalid query, and the result is discarded.
							new XMLParser(fname);
						} catch (Exception ex) {
							JOptionPane.showMessageDialog(this,
									"The Query Could not be parsed, please check the query",
									"Select Query Error",
									JOptionPane.ERROR_MESSAGE);
							openDialog(pathField.getText());
						}
					} else {
						JOptionPane
								.showMessageDialog(
										this,
										"The query could not be parsed, please select a valid query",
										"Select Query Error",
										JOptionPane.ERROR_MESSAGE);
						openDialog(pathField.getText());
					}

				}
			}
		}

	}
}
