/*
 * Shows the real-time event monitoring jobs of one node in a single-selection table and lets the
 * user cancel one of them. addTraceObjectMonitor builds the panel and asks the node for its job
 * list over TCTConnection. It turns each job into a row of id, host name, status and a rebuilt XML
 * query string, and starts a TraceEventThread when the trace object's status is "Finish".
 * Double-clicking a row opens an EventDialog with its query string. The delete button sends a
 * cancel request and drops the row only if the node reports a status other than PENDING or
 * RUNNING; terminate disposes of the dialogs still open.
 */
package com.cisco.ccm.serviceability.rtmt.tct;

import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.MonitorPanel;
import com.cisco.ccm.serviceability.rtmt.ui.MonitorTabPane;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;
import com.cisco.ccm.serviceability.rtmt.utils.RtmtUtils;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.URLConnection;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

import org.w3c.dom.Node;

public class TraceEventMonitorPanel extends MonitorPanel implements ActionListener {

	TraceObject _traceObject;

	JPanel tablePanel;

	JButton deleteButton;
	JPanel buttonPanel;
	JTable eventTable;
	JScrollPane tableScroll;

	/**
	 * One Vector per table row, in column order: job id, host name, status, query string; shared
	 * by the table model, the mouse handler and the delete action.
	 */
	Vector eventVector;
	EventTableModel eventTableModel;
	byte[] b = new byte[5000];
	/**
	 * Thread started for a finished trace object; terminate only clears this reference.
	 */
	TraceEventThread ct = null;
	/**
	 * Each EventDialog opened by a double-click, kept so that terminate can dispose of it.
	 */
	Vector queryStringVect = new Vector();
	/**
	 * Lookup tables taken from the trace object: hostip maps a node name to the address given to
	 * TCTConnection, and ipReached maps that address to a Boolean that decides whether the node is
	 * contacted by address.
	 */
	Hashtable hostip, ipReached, hostReached;

	public TraceEventMonitorPanel(MonitorTabPane tabPane) {
		super(tabPane);
	}

	public void populateData(boolean bForce) {

	}

	/**
	 * Must run before the button or table is used, since it creates them and eventVector. A null
	 * or empty reply from the node returns early, leaving the table empty and delete disabled.
	 */
	public void addTraceObjectMonitor(TraceObject tace_object) {
		URLConnection ulink = null;
		try {
			_traceObject = tace_object;

			setLayout(new BorderLayout());
			tablePanel = new JPanel();
			tablePanel.setLayout(new BorderLayout());

			buttonPanel = new JPanel();
			buttonPanel.setLayout(new FlowLayout());
			deleteButton = new JButton();
			deleteButton.setText("Delete");
			deleteButton.setEnabled(false);
			deleteButton.addActionListener(this);
			deleteButton.setName("Trace & Log Central.Monitor User Event.Button.Delete");
			buttonPanel.add(deleteButton);

			eventTableModel = new EventTableModel();
			eventTable = new JTable(eventTableModel);
			eventTable.setName("Trace & Log Central.Monitor User Event.Table.Monitor User Event");
			ListSelectionModel rowSM = eventTable.getSelectionModel();
			rowSM.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			rowSM.addListSelectionListener(eventTable);
			eventTable.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent event) {
					// A single click on a row only enables delete; the button is turned off again
					// after each refresh and after a successful delete.
					if (event.getClickCount() == 1) {
						int row = eventTable.getSelectedRow();
						if (row != -1) {
							deleteButton.setEnabled(true);
						}
					} else if (event.getClickCount() >= 2) {
						// A double-click opens a dialog on column 3, the query string, of the
						// selected row.
						Vector vect = (Vector) eventVector.get(eventTable.getSelectedRow());
						queryStringVect.add(new EventDialog((vect.get(3)).toString()));
					}
				}
			});

			tableScroll = new JScrollPane();
			tablePanel.add(tableScroll);
			tableScroll.getViewport().add(eventTable, null);

			eventVector = new Vector();
			add(tablePanel, "Center");

			add(buttonPanel, "South");
			validate();
			hostip = _traceObject.gethostip();
			ipReached = _traceObject.getiphash();
			hostReached = _traceObject.gethosthash();

			String _Hostname = _traceObject.getNodeName();
			StringBuffer sb = null;
			String sc = (String) hostip.get(_Hostname);
			String reachableHost = _Hostname;
			// Asks the node, by its address from hostip, for its job list; the same lookup tables
			// are passed on to the connection.
			TCTConnection tcp = new TCTConnection(sc, _Hostname, "EventJobList", null, ipReached, hostReached);
			sb = tcp.buildconnection();
			if (sb == null || sb.toString().equals(""))
				return;
			XMLParser xml = new XMLParser(sb.toString());

			// A reply carrying ErrorMsg is shown to the user and no rows are added, but the rest
			// of the method still runs.
			if (xml.getChildNodeCount("ErrorMsg") > 0) {
				String errMsg = xml.getNodeText("ErrorMsg", 0);
				TCTMessageDialog dlg = new TCTMessageDialog(Env._frame, "Error", errMsg);
				dlg.show();
			} else {
				int jobNum = xml.getChildNodeCount("RealTimeFileSearchJob");
				for (int index = 0; index < jobNum; index++) {
					int j = 0;
					// Takes the index-th job under the first job list; its id attribute and Status
					// come from this node.
					Node nd = xml.getChildNode("RealTimeFileSearchJobList", "RealTimeFileSearchJob", 0, index);
					String id = xml.getNodeAttribute(nd, "RealTimeFileSearchJob", "id", index);
					String status = xml.getChildNodeText(nd, "Status", j++);

					// The job's query fields are read from the first child of its XMLQuery
					// element.
					nd = xml.getChildNode("RealTimeFileSearchJob", "XMLQuery", index, j++);
					nd = nd.getFirstChild();
					String buffer = "";
					// i advances once for each field read, in this fixed order, even when the
					// field comes back null, so the index each later lookup gets depends on how
					// many fields were read before it.
					int i = 0;
					String jobType = xml.getChildNodeText(nd, "JobType", i++);
					// Most fields are written as empty elements when absent, so every row carries
					// them; LocalSysLog, RemoteSysLog, FileDownload, the download fields and Alert
					// are left out instead.
					if (jobType != null) {
						buffer += "<JobType>" + jobType + "</JobType>\n";
					} else {
						buffer += "<JobType></JobType>\n";
					}
					String svcName = xml.getChildNodeText(nd, "svcName", i++);
					if (svcName != null) {
						buffer += "<svcName>" + svcName + "</svcName>\n";
					} else {
						buffer += "<svcName></svcName>\n";
					}
					String traceType = xml.getChildNodeText(nd, "TraceType", i++);
					if (traceType != null) {
						buffer += "<TraceType>" + traceType + "</TraceType>\n";
					} else {
						buffer += "<TraceType></TraceType>\n";
					}
					String startTime = xml.getChildNodeText(nd, "startTime", i++);
					if (startTime != null) {
						buffer += "<startTime>" + startTime + "</startTime>\n";
					} else {
						buffer += "<startTime></startTime>\n";
					}
					String endTime = xml.getChildNodeText(nd, "endTime", i++);
					if (endTime != null) {
						buffer += "<endTime>" + endTime + "</endTime>\n";
					} else {
						buffer += "<endTime></endTime>\n";
					}
					String timeZone = xml.getChildNodeText(nd, "TimeZone", i++);
					if (timeZone != null) {
						buffer += "<TimeZone>" + timeZone + "</TimeZone>\n";
					} else {
						buffer += "<TimeZone></TimeZone>\n";
					}
					String searchStr = xml.getChildNodeText(nd, "SearchStr", i++);
					// An empty search string gives the same empty element as a missing one.
					if (searchStr != null && !searchStr.equals("")) {
						buffer += "<SearchStr>" + searchStr + "</SearchStr>\n";
					} else {
						buffer += "<SearchStr></SearchStr>\n";
					}
					String caseSensitive = xml.getChildNodeText(nd, "CaseSensitive", i++);
					if (caseSensitive != null) {
						buffer += "<CaseSensitive>" + caseSensitive + "</CaseSensitive>\n";
					} else {
						buffer += "<CaseSensitive></CaseSensitive>\n";
					}
					String localSysLog = xml.getChildNodeText(nd, "LocalSysLog", i++);
					if (localSysLog != null) {
						buffer += "<LocalSysLog>" + localSysLog + "</LocalSysLog>\n";
					}
					String remoteSysLog = xml.getChildNodeText(nd, "RemoteSysLog", i++);
					if (remoteSysLog != null) {
						buffer += "<RemoteSysLog>" + remoteSysLog + "</RemoteSysLog>\n";
					}
					String remoteSysLogServer = xml.getChildNodeText(nd, "RemoteSysLogServer", i++);
					if (remoteSysLogServer != null) {
						buffer += "<RemoteSysLogServer>" + remoteSysLogServer + "</RemoteSysLogServer>\n";
					} else {
						buffer += "<RemoteSysLogServer></RemoteSysLogServer>\n";
					}
					String fileDownload = xml.getChildNodeText(nd, "FileDownload", i++);
					if (fileDownload != null) {
						buffer += "<FileDownload>" + fileDownload + "</FileDownload>\n";
					}

					// Download fields are read only when FileDownload is exactly "true", and the
					// SFTP fields only when DownloadServer is "SFTPFTP"; when they are skipped, i
					// does not advance for them.
					if ("true".equals(fileDownload)) {
						String downloadServer = xml.getChildNodeText(nd, "DownloadServer", i++);
						if (downloadServer != null) {
							buffer += "<DownloadServer>" + downloadServer + "</DownloadServer>\n";
						}

						if (downloadServer != null && downloadServer.equals("SFTPFTP")) {
							String sftpServerName = xml.getChildNodeText(nd, "sftpServerName", i++);
							if (sftpServerName != null) {
								buffer += "<sftpServerName>" + sftpServerName + "</sftpServerName>\n";
							}
							String sftpUserName = xml.getChildNodeText(nd, "sftpUserName", i++);
							if (sftpUserName != null) {
								buffer += "<sftpUserName>" + sftpUserName + "</sftpUserName>\n";
							}
							// the password entry is skipped and not shown
							i++;
							String sftpPortNumber = xml.getChildNodeText(nd, "sftpPortNumber", i++);
							if (sftpPortNumber != null) {
								buffer += "<sftpPortNumber>" + sftpPortNumber + "</sftpPortNumber>\n";
							}
							String downloadDir = xml.getChildNodeText(nd, "DownloadDir", i++);
							if (downloadDir != null) {
								buffer += "<DownloadDir>" + downloadDir + "</DownloadDir>\n";
							}
							String fingerPrint = xml.getChildNodeText(nd, "FingerPrint", i++);
							if (fingerPrint != null) {
								buffer += "<FingerPrint>" + fingerPrint + "</FingerPrint>\n";
							}
						}
					}
					String alert = xml.getChildNodeText(nd, "Alert", i++);
					if (alert != null) {
						buffer += "<Alert>" + alert + "</Alert>\n";
					}

					// Element order must match columnNames in EventTableModel, since getValueAt
					// indexes the row by column number.
					Vector vect = new Vector();
					vect.addElement(id);
					vect.addElement(_Hostname);
					vect.addElement(status);
					vect.addElement(buffer);
					eventVector.addElement(vect);
				}
			}
			// The node is contacted by address rather than host name only when ipReached maps that
			// address to true.
			Boolean b = (Boolean) ipReached.get(sc);
			if (b != null && b.booleanValue()) {
				reachableHost = sc;
			}

			// Only a trace object in status "Finish" starts a TraceEventThread; its request is
			// built from the trace object and passed through printXMLOnConsole first.
			if (_traceObject.getStatus().equals("Finish")) {
				XMLBuilder xmlbuilder = new XMLBuilder(_traceObject);
				String xml_str = xmlbuilder.CreateMonitorUserEventXML();

				RtmtUtils obj = new RtmtUtils();

				xml_str = obj.printXMLOnConsole(xml_str, "", true, true);

				ct = new TraceEventThread(_Hostname, reachableHost, xml_str, this);
				ct.start();
				deleteButton.setEnabled(false);
				eventTableModel.fireTableDataChanged();
			}
			// Reached whether or not a thread was started, so the table shows the rows just added
			// and delete stays off until a row is clicked.
			deleteButton.setEnabled(false);
			eventTableModel.fireTableDataChanged();
		} catch (IOException ie) {
			DisplayMessage.displayIO(ulink, ie, _traceObject.getNodeName());
			Debug.trace("TraceEventMonitorPanel:addTraceObjectMonitor", DebugPriority.DP_FATAL, ie.getMessage());
			Debug.trace("TraceEventMonitorPanel:addTraceObjectMonitor", DebugPriority.DP_FATAL, ie.getStackTrace());
		} catch (Exception e) {
			DisplayMessage.displayGeneral(e);
			Debug.trace("TraceEventMonitorPanel:addTraceObjectMonitor", DebugPriority.DP_FATAL, e.getMessage());
			Debug.trace("TraceEventMonitorPanel:addTraceObjectMonitor", DebugPriority.DP_FATAL, e.getStackTrace());
			System.out.print("There is error in the server side.");
		} //end of catch
	}

	public String serialize() {
		return "";
	}

	public Object deserialize(Node nd, String version) throws Exception {
		return this;
	}

	public int getMinPollingRate() {
		return 60;
	}

	/**
	 * Cancels the job in the selected row on the node that row came from, using the row's id and
	 * host name.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource().equals(deleteButton)) {
			// Relies on a selected row, since the button is enabled only after a click on one.
			int j = eventTable.getSelectedRow();
			Vector vect = (Vector) eventVector.get(j);
			String jobId = vect.get(0).toString();
			String _nodeName = vect.get(1).toString();

			String sc = (String) hostip.get(_nodeName);
			try {
				// Request parameters for the cancel; job id 12 gives "cmd=cancel&schId=12&".
				String s1 = "cmd=cancel&" + "schId=" + jobId + "&";
				StringBuffer sb = null;
				TCTConnection tcp = new TCTConnection(sc, _nodeName, "DemandStatus", s1, ipReached, hostReached);
				sb = tcp.buildconnection();
				System.out.print(sb.toString());
				XMLParser p = new XMLParser(sb.toString());

				if (p.getChildNodeCount("ErrorMsg") > 0) {
					String errMsg = p.getNodeText("ErrorMsg", 0);
					TCTMessageDialog dlg = new TCTMessageDialog(Env._frame, "Error", errMsg);
					dlg.show();
				} else {
					String status = p.getNodeText("JobStatus", 0);
					// PENDING or RUNNING jobs are refused and kept; any other status removes the
					// row locally.
					if (status.equals("PENDING") || status.equals("RUNNING")) {
						TCTMessageDialog dlg = new TCTMessageDialog(
							Env._frame,
							"Error",
							"This job is in the status " + status + ".This job can not be cancelled.");
						dlg.show();
					} else {
						eventVector.removeElementAt(j);
						eventTableModel.fireTableDataChanged();
						deleteButton.setEnabled(false);
					}
				}
			} catch (Exception ie) {
				Debug.trace(this, DebugPriority.DP_ERROR, "Exception in User Event Monitor" + ie);
				TCTMessageDialog dlg = new TCTMessageDialog(Env._frame, "Error", ie.toString());
				dlg.show();
			}
		}
	}

	/**
	 * Clears the thread reference, disposes of each still-visible dialog opened from the table,
	 * then empties the list.
	 */
	public void terminate() {
		ct = null;
		for (int i = 0; i < queryStringVect.size(); i++) {
			EventDialog dialog = (EventDialog) queryStringVect.get(i);
			if (dialog != null && dialog.isVisible())
				dialog.dispose();
		}
		queryStringVect.removeAllElements();
	}

	/**
	 * Read-only view of eventVector with four fixed columns.
	 */
	class EventTableModel extends AbstractTableModel {

		String[] columnNames = { "RealTimeMonJob id", "HostName", "Status", "Query String" };

		public int getColumnCount() {
			return columnNames.length;
		}

		/**
		 * Creates eventVector if it is still null, so the table gets a count of zero when it asks
		 * before addTraceObjectMonitor has filled it.
		 */
		public int getRowCount() {
			if (eventVector == null) {
				eventVector = new Vector();
				return eventVector.size();
			}
			return eventVector.size();
		}

		public String getColumnName(int col) {
			return columnNames[col];
		}

		public Object getValueAt(int row, int col) {

			Vector vect = (Vector) eventVector.elementAt(row);
			return vect.elementAt(col);
		}

		/**
		 * Both branches return false, so no cell is editable.
		 */
		public boolean isCellEditable(int row, int col) {
			if (col < 1)
				return false;
			else
				return false;
		}

		/**
		 * Writes into the row's Vector and notifies the table of that one cell.
		 */
		public void setValueAt(Object value, int row, int col) {
			Vector vect = (Vector) eventVector.elementAt(row);
			vect.setElementAt(value, col);
			fireTableCellUpdated(row, col);
		}

	}
}
