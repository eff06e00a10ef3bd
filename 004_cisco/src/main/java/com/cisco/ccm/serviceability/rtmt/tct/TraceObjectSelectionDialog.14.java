package com.cisco.ccm.serviceability.rtmt.tct;

import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.JRtmtMainEnv;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Vector;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import jbc.beans.JbcDateTimeChooser;

public class TraceObjectSelectionDialog extends JDialog implements
		ActionListener {
	TraceObject _traceObject;
	Vector columnNames;
	JButton _nextButton;
	JButton _runQueryButton;
	JButton _downloadTraceButton;
	JFileChooser chooser = new JFileChooser();
	JCheckBoxList chkList;
	String filePath = "";

	class QueryWizardPane extends JPanel implements ActionListener {
		JPanel optionDataPanel;
		JRadioButton presavedQueryRadio;
		JRadioButton createQueryRadio;
		JComboBox presavedQueryCombo;
		JTextField textBox;
		JButton browseButton;

		ButtonGroup queryGroup;

		Vector servers;
		boolean errorFlag = false;
		String queryWizardAction = "";

		QueryWizardPane() {
			setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
			optionDataPanel = new JPanel();
			optionDataPanel.setLayout(new GridBagLayout());

			presavedQueryRadio = new JRadioButton();
			presavedQueryRadio.setFont(Env.FONT_PLAIN);
			presavedQueryRadio.setText("Saved Query");
			// Component names are built from the trace object's name, so _traceObject must be set
			// before this pane is created.
			presavedQueryRadio.setName(_traceObject._name
					+ ".RadioButton.Saved Query");
			presavedQueryRadio.setSelected(true);
			presavedQueryRadio.addActionListener(this);

			queryGroup = new ButtonGroup();

			createQueryRadio = new JRadioButton();
			createQueryRadio.setFont(Env.FONT_PLAIN);
			createQueryRadio.setText("Create Query");
			createQueryRadio.addActionListener(this);
			createQueryRadio.setName(_traceObject._name
					+ ".RadioButton.Create Query");
			queryGroup.add(createQueryRadio);
			queryGroup.add(presavedQueryRadio);
			String property = System.getProperty("user.home");
			textBox = new JTextField(property, 10);
			textBox.setEditable(true);
			textBox.setName(_traceObject._name + ".TextField.Browse");

			browseButton = new JButton();
			browseButton.setText("Browse");
			browseButton.addActionListener(this);
			browseButton.setName(_traceObject._name + ".Button.Browse");

			// The checkbox list starts with an empty model. It is filled only when a saved query
			// file is loaded.
			servers = new Vector();
			chkList = new JCheckBoxList(servers);
			servers = null;

			optionDataPanel.add(presavedQueryRadio, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, 10, 1, new Insets(0, 0, 0, 0), 0, 0));
			optionDataPanel.add(textBox, new GridBagConstraints(1, 0, 1, 1, 0.0D, 0.0D, 10, 0, new Insets(0, 0, 0, 0), 0, 0));
			optionDataPanel.add(browseButton, new GridBagConstraints(2, 0, 1, 1, 0.0D, 0.0D, 10, 0, new Insets(0, 0, 0, 0), 0, 0));
			optionDataPanel.add(chkList, new GridBagConstraints(3, 0, 1, 1, 0.0D, 0.0D, 10, 2, new Insets(0, 10, 0, 0), 0, 0));
			optionDataPanel.add(createQueryRadio, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, 10, 1, new Insets(0, 0, 0, 0), 0, 0));

			setBorder(new CompoundBorder(
					new TitledBorder("Query Wizard Options"), new EmptyBorder(
							2, 2, 2, 2)));
			add(optionDataPanel);
		}

		public void actionPerformed(ActionEvent e) {
			// Create Query turns off the saved-file controls and allows only Next.
			if (e.getSource().equals(createQueryRadio)) {
				browseButton.setEnabled(false);
				chkList.setEnabled(false);
				_runQueryButton.setEnabled(false);
				_downloadTraceButton.setEnabled(false);
				_nextButton.setEnabled(true);
			}
			if (e.getSource().equals(presavedQueryRadio)) {
				browseButton.setEnabled(true);
				chkList.setEnabled(true);
				// Selecting Saved Query again restores the button states from the last file load
				// rather than reparsing it. With no file loaded, all three buttons stay disabled.
				if (!filePath.equals("")) {
					if (this.errorFlag) {
						TraceObjectSelectionDialog.this._nextButton
								.setEnabled(false);

						TraceObjectSelectionDialog.this._runQueryButton
								.setEnabled(false);
						TraceObjectSelectionDialog.this._downloadTraceButton
								.setEnabled(false);
					} else {
						TraceObjectSelectionDialog.this._nextButton
								.setEnabled(true);

						// The wizard action decides which buttons are enabled. Schedule Download
						// allows only Next, Trace Browse adds Run Query, and On Demand Trace
						// Collection adds Download. An unrecognised action leaves Run Query and
						// Download as they were.
						if (this.queryWizardAction.equals("Schedule Download")) {
							TraceObjectSelectionDialog.this._runQueryButton
									.setEnabled(false);
							TraceObjectSelectionDialog.this._downloadTraceButton
									.setEnabled(false);
						} else if (this.queryWizardAction
								.equals("Trace Browse")) {
							TraceObjectSelectionDialog.this._runQueryButton
									.setEnabled(true);
							TraceObjectSelectionDialog.this._downloadTraceButton
									.setEnabled(false);
						} else if (this.queryWizardAction
								.equals("On Demand Trace Collection")) {
							TraceObjectSelectionDialog.this._runQueryButton
									.setEnabled(false);
							TraceObjectSelectionDialog.this._downloadTraceButton
									.setEnabled(true);
						}
					}
				} else {
					TraceObjectSelectionDialog.this._downloadTraceButton
							.setEnabled(false);
					TraceObjectSelectionDialog.this._runQueryButton
							.setEnabled(false);
					TraceObjectSelectionDialog.this._nextButton.setEnabled(false);
				}
			}

			if (e.getSource().equals(browseButton)) {
				String property = System.getProperty("user.home");

				JFileChooser chooser = new JFileChooser(new File(property));
				// Mode 2 lets the user pick both files and directories. A directory then fails
				// parsing and is reported as an invalid query.
				chooser.setFileSelectionMode(2);

				chooser.setFileHidingEnabled(true);
				chooser.setFileFilter(new TCTFileFilter());

				int returnVal = chooser.showOpenDialog(this);
				// A return value of 0 means the user approved a selection.
				if (returnVal == 0) {
					File selFile = chooser.getSelectedFile();
					filePath = selFile.getAbsolutePath();
				}
				// filePath keeps its previous value when the chooser is cancelled, so a cancel
				// after an earlier pick reloads that same file.
				if (!filePath.equals("")) {
					_runQueryButton.setEnabled(true);
					this.errorFlag = false;
					String host = "";
					try {
						servers = new Vector();
						textBox.setText(filePath);
						File tctXmlFile = new File(filePath);
						XMLParser xml = new XMLParser(tctXmlFile);

						if (xml.getChildNodeCount("Query") > 0) {
							// When the file has no QueryWizrdAction element the query is treated
							// as a Trace Browse query. The misspelled tag name has to match the
							// saved file.
							this.queryWizardAction = xml.getNodeText(
									"QueryWizrdAction", 0);
							if (this.queryWizardAction == null) {
								this.queryWizardAction = "Trace Browse";
							}
							int singleCount = xml
									.getChildNodeCount("Single");
							int allCount = xml.getChildNodeCount("All");
							int nodeCount = xml.getChildNodeCount("Node");
							// Only one of Single, All or Node is applied, in that order of
							// precedence. Single selects only the local server, All selects every
							// server, and Node selects the named servers.
							if (singleCount > 0) {
								CollectTracePane ctp = new CollectTracePane();
								ctp.getColumnNames();
								// Columns 0 and 1 of columnNames are skipped; only entries from
								// index 2 onward are taken as server names. The CollectTracePane
								// created above is not read here, so columnNames must already hold
								// the cluster's columns.
								for (int i = 2; i < columnNames.size(); i++) {
									String name = (String) columnNames
											.elementAt(i);
									servers.addElement(name);
								}
								chkList.setModel(servers);

								for (int i = 0; i < servers.size(); i++) {
									host = (String) servers.get(i);
									String hostName = InetAddress
											.getByName(
													(String) servers.get(i))
											.getHostAddress();

									// host is overwritten before the second lookup, so an
									// UnknownHostException from that lookup names the local
									// address, while one from the first lookup names the server.
									host = JRtmtMainEnv.ipAddress.toString();
									// Names are compared by resolved IP address, so a server
									// listed by hostname still matches the local address given by
									// JRtmtMainEnv.ipAddress.
									if (hostName.equals(InetAddress.getByName(
											JRtmtMainEnv.ipAddress.toString())
											.getHostAddress())) {
										chkList.select(servers.get(i));
									}
								}

							} else if (allCount > 0) {
								CollectTracePane ctp = new CollectTracePane();

								ctp.getColumnNames();

								for (int i = 2; i < columnNames.size(); i++) {
									String name = (String) columnNames
											.elementAt(i);

									servers.addElement(name);
								}

								chkList.setModel(servers);

								chkList.selectAll();
							} else if (nodeCount > 0) {
								int count = 0;

								CollectTracePane ctp = new CollectTracePane();
								ctp.getColumnNames();

								for (int i = 2; i < columnNames.size(); i++) {
									String name = (String) columnNames
											.elementAt(i);

									servers.addElement(name);
								}

								// Every Node name in the query must appear among the cluster
								// servers. For example, three Node entries with only two found
								// gives count 2 against nodeCount 3, and loading fails.
								for (int i = 0; i < nodeCount; i++) {
									if (servers.contains(xml
											.getNodeAttribute("Node",
													"name", i))) {
										count++;
									}
								}

								// On a mismatch the checkbox model is left unchanged, and
								// errorFlag disables Next, Run Query and Download in the finally
								// block.
								if (count != nodeCount) {
									JOptionPane
											.showMessageDialog(
													this,
													"The Selected Query should not Open on this Cluster. Make sure that Query Nodes are matched with the Cluster Nodes",
													"Error", 0);

									this.errorFlag = true;
								} else {
									chkList.setModel(servers);

									for (int a = 0; a < nodeCount; a++) {
										for (int i = 0; i < servers.size(); i++) {
											if (servers.get(i)
													.equals(xml
															.getNodeAttribute(
																	"Node",
																	"name", a))) {
												chkList.select(servers.get(i));
												break;
											}
										}
									}

								}

							}

						} else {
							JOptionPane.showMessageDialog(this,
									"The Selected TCT file does not contain valid Query",
									"Error", 0);

							this.errorFlag = true;
						}
					} catch (UnknownHostException ex) {
						JOptionPane.showMessageDialog(this,
								"The host name " + host
										+ " could not be resolved. The query loading failed.",
								"Error", 0);

						this.errorFlag = true;
					} catch (Exception ex) {
						JOptionPane.showMessageDialog(this,
								"The Selected TCT file does not contain valid Query",
								"Error", 0);

						this.errorFlag = true;
					} finally {
						// servers is cleared on every exit path, including parse errors. The
						// checkbox list holds its own reference to the Vector passed to setModel.
						this.servers = null;
						if (this.errorFlag) {
							TraceObjectSelectionDialog.this._nextButton
									.setEnabled(false);

							TraceObjectSelectionDialog.this._runQueryButton
									.setEnabled(false);
							TraceObjectSelectionDialog.this._downloadTraceButton
									.setEnabled(false);
						} else {
							TraceObjectSelectionDialog.this._nextButton
									.setEnabled(true);

							// queryWizardAction can only be null here if the file had no Query
							// element, and in that case errorFlag is already set.
							if (this.queryWizardAction != null) {
								if (this.queryWizardAction
										.equals("Schedule Download")) {
									TraceObjectSelectionDialog.this._runQueryButton
											.setEnabled(false);
									TraceObjectSelectionDialog.this._downloadTraceButton
											.setEnabled(false);
								} else if (this.queryWizardAction
										.equals("Trace Browse")) {
									TraceObjectSelectionDialog.this._runQueryButton
											.setEnabled(true);
									TraceObjectSelectionDialog.this._downloadTraceButton
											.setEnabled(false);
								} else if (this.queryWizardAction
										.equals("On Demand Trace Collection")) {
									TraceObjectSelectionDialog.this._runQueryButton
											.setEnabled(false);
									TraceObjectSelectionDialog.this._downloadTraceButton
											.setEnabled(true);
								}
							} else {
								TraceObjectSelectionDialog.this._runQueryButton
										.setEnabled(true);
								TraceObjectSelectionDialog.this._downloadTraceButton
										.setEnabled(false);
							}
						}
					}
				}
			}
		}

		public Vector getQueryVec() {
			Vector queryVec = new Vector();
			String property = System.getProperty("user.home");
			String folderName = property + File.separator + "PresavedQuery";
			File presavedQueryFolder = new File(folderName);
			if (presavedQueryFolder.isDirectory()) {
				File[] queryCollectionFiles = presavedQueryFolder.listFiles();
				// listFiles can return null if the directory cannot be read.
				for (int i = 0; i < queryCollectionFiles.length; i++) {
					String nameofFile = queryCollectionFiles[i].getName();
					// Only .xml files are saved queries
					int extIndex = nameofFile.indexOf(".xml");
					if (extIndex < 0) {
						continue;
					}
					queryVec.addElement(nameofFile.substring(0, extIndex));
				}
			}
			return queryVec;
		}
	}

	class CollectTracePane extends JPanel implements ActionListener {
		JPanel queryPanel;
		JPanel collectionPanel;
		JPanel downloadPanel;
		JPanel searchPanel;
		JPanel notePanel;
		JPanel serverImpactPanel;
		JPanel relativeTimePanel;
		JLabel timeZoneLbl;
		JLabel fromTimeLbl;
		JLabel toTimeLbl;
		JLabel search2Lbl;
		JLabel search1Lbl;
		JLabel relTimeLbl;
		JLabel fileDownloadPathLbl;
		JLabel resultDownloadNote;
		JLabel resultDownloadNote1;
		JLabel partitionLabel;
		JButton timeZoneButton;
		JButton filePathButton;
		JComboBox timeZoneCombo;
		JComboBox relNumCombo;
		JComboBox relTextCombo;
		JComboBox logPartionCombo;
		JbcDateTimeChooser toDate;
		JbcDateTimeChooser fromDate;
		JTextField search2Txt;
		JTextField search1Txt;
		JTextField fileDownloadPathTxt;
		JRadioButton absTimeRadio;
		JRadioButton relTimeRadio;
		JRadioButton allTimeRadio;
		JRadioButton andRadio;
		JRadioButton orRadio;
		JCheckBox caseSensitiveCheck;
		JCheckBox zipCheck;
		JCheckBox purgeCheck;
		ButtonGroup searchStringGroup;
		ButtonGroup timeGroup;
		JPanel _userInput;
		JRadioButton zipRadioButton;
		JRadioButton nozipRadioButton;
		String classname;
		JComboBox serverImpactCombo;
		JLabel serverImpactLabel;
		JLabel serverImpactMsg;
		JPanel impactMsgPanel;
		JPanel impactComboPanel;
		JCheckBox compressionCheck;

		CollectTracePane() {
		}
	}

}
