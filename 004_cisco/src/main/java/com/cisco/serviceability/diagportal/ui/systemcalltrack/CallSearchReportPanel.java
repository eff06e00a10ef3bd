/*
 * Swing panel that runs one call search against a named call record server and shows the returned
 * call records in a table. run() looks up connection info in DPObjectCache, builds a CallSearcher
 * from it and the query criteria, registers this panel as the result handler and calls call().
 * Results come back through refresh(), which either fills the table model or leaves a status
 * message. A one-second Swing Timer ticks while waiting and stops once _resultsObtained turns
 * true. Listeners are attached only inside run(), so buttons and menu items react only after it
 * has executed; actions read a record index from the table's last column and pass it to
 * CallSearchUtility.
 */
package com.cisco.serviceability.diagportal.ui.systemcalltrack;

import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.Utils;
import com.cisco.ccm.serviceability.rtmt.utils.UiUtils;
import com.cisco.serviceability.diagportal.common.DPLogger;
import com.cisco.serviceability.diagportal.controller.systemcalltrack.CallRecordUtils;
import com.cisco.serviceability.diagportal.controller.systemcalltrack.CallSearcher;
import com.cisco.serviceability.diagportal.controller.systemcalltrack.Constants.ReportType;
import com.cisco.serviceability.diagportal.controller.systemcalltrack.Constants.Results_Status;
import com.cisco.serviceability.diagportal.controller.systemcalltrack.SystemCallTrackException;
import com.cisco.serviceability.diagportal.deviceservices.CallQueryCriteria;
import com.cisco.serviceability.diagportal.deviceservices.CallRecord;
import com.cisco.serviceability.diagportal.deviceservices.DeviceConnectionInfo;
import com.cisco.serviceability.diagportal.deviceservices.DeviceServiceException;
import com.cisco.serviceability.diagportal.ui.common.DPObjectCache;
import com.cisco.serviceability.diagportal.ui.common.DeviceConInfo;
import com.cisco.serviceability.soap.DPService.Dpdevice;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.Timer;
import javax.swing.table.DefaultTableModel;

/*
 * Displays the obtained results for system call track report
 */

public class CallSearchReportPanel extends JPanel implements ActionListener, Runnable, FocusListener,
		SystemCallTrackResultHandler, MouseListener {
	/**
	 * Table that also keeps the call records; actions read an Integer record index from its last
	 * column and ask it for the selected record.
	 */
	CallTrackResultHandler jResultsTable;
	JButton jCallTrackButton;
	JButton jRawCallRecordButton;
	JScrollPane jResultsScroll;
	JLabel jNodeInfoLabel;
	JLabel jInfoLabel;

	JPanel jButtonsPanel;
	JPanel jCenterPanel;
	JPanel jBottomPanel;

	CallQueryCriteria _callQueryCriteria;
	CallSearcher _callSearcher;

	JPopupMenu jPopupMenu;
	JMenuItem jViewEndToEndMenuItem;
	JMenuItem jViewRawCallDetailMenuItem;

	private Logger log = null;
	Timer _guiTimer;

	String _crsName;
	/**
	 * run() issues the query only while this is false, and sets it back to false after the call.
	 */
	boolean _queryIssued = false;
	/**
	 * Set true by refresh(), abortReport() and the no-response path in run(); the timer tick stops
	 * the timer once it sees true.
	 */
	boolean _resultsObtained = false;

	String _statusMessage = null;

	/**
	 * Grows by _timerInterval on each tick, so after 3 ticks of 1000 ms it holds 3000.
	 */
	int _timeElapsed = 0;
	int _timerInterval = 1000;
	private CallRecordUtils _callRecordUtils = null;
	private List<CallRecord> _callRecordList = null;

	public static final String VIEW_ENDTOEND_DETAILS = "View Full Path";
	public static final String VIEW_RECORD_DETAILS = "View Record Details";

	public CallSearchReportPanel(String crsName, CallQueryCriteria criteria) {
		setName("Analyze Call Path");
		log = DPLogger.getLogger();
		_callQueryCriteria = criteria;
		_crsName = crsName;
		// The panel itself is the timer's listener, so each tick arrives in actionPerformed; run()
		// starts it.
		_guiTimer = new Timer(_timerInterval, this);
		initComponents();
	}

	/*
	 * handles results pushed from CallSearcher
	 * 
	 * @see com.cisco.serviceability.diagportal.ui.systemcalltrack.
	 * SystemCallTrackResultHandler#refresh(java.util.List,
	 * com.cisco.serviceability.diagportal.controller.systemcalltrack.Constants.
	 * Results_Status, java.lang.String)
	 */

	public synchronized void refresh(List<CallRecord> callReportList, Results_Status status, String statusMessage) {

		// Called with the searcher's results; the status message is stored first so the log line
		// and the empty-result branch below see the new value.
		log.entering("CallSearchReportPanel", "refresh");
		CallTrackResultDataModel model = null;
		CallRecordUtils callRecordUtils = null;
		Results_Status resultStatus = status;

		setStatusMessage(statusMessage);

		log.info("CallSearchReportPanel response from " + _crsName + " Status Flag : " + resultStatus.toString()
				+ " , Status Message :  " + _statusMessage);

		try {
			// We have a record or message for this CRS
			_resultsObtained = true;

			// Any response, with or without records, ends the waiting ticks.
			if (_guiTimer.isRunning())
				_guiTimer.stop();

			if (callReportList != null && callReportList.size() > 0) {
				log.info("CallSearchReportPanel, obtained " + callReportList.size()
						+ " call records for the selected criteria ");
				_callRecordList = callReportList;
				// One CallRecordUtils instance is shared by the model and the table, and is kept
				// in _callRecordUtils for the raw-detail action.
				callRecordUtils = new CallRecordUtils(ReportType.CALLSEARCH, callReportList);
				_callRecordUtils = callRecordUtils;
				model = new CallTrackResultDataModel(callRecordUtils);
				jResultsTable.setModel(model);
				jResultsTable.getTableHeader().setReorderingAllowed(false);
				jResultsTable.setAutoCreateRowSorter(false);
				jResultsTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
				jResultsTable.setCallRecord(callReportList);
				jResultsTable.setCallRecordUtils(callRecordUtils);
				jInfoLabel.setFont(Env.FONT_ITALIC);
				jInfoLabel.setText(UiUtils.getResourceBundle().getString("SCT_ColumnNote"));
				// Done after the new model is set so the column count matches it;
				// resizeResultsTable returns early when there are no columns.
				resizeResultsTable();
			} else {
				jResultsTable.setVisible(false);
				jNodeInfoLabel.setText("");
				// A searcher message is kept as it is; only a null message is replaced by the
				// no-records text followed by the server name.
				if (statusMessage == null) {

					log.info("CallRecordList is empty, obtained message : " + _statusMessage + " from CallSearcher");
					setStatusMessage(UiUtils.getResourceBundle().getString("SCT_NoRecords") + _crsName);
				}

			}
		}

		catch (Exception e) {
			log.severe(" Exceptions while reading results for report type " + ReportType.CALLSEARCH.toString());
			log.severe(e.toString());
			// An empty model makes sure no rows from an earlier result stay on screen after a
			// failure.
			jResultsTable.setModel(new DefaultTableModel());
			setStatusMessage(UiUtils.getResourceBundle().getString("SCT_Error"));
		}

		// Single selection makes getSelectedRow name exactly one record for the view actions.
		jResultsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		jResultsTable.updateUI();
		log.info("Populated results ");
		log.exiting("CallSearchReport", "refresh", _statusMessage);
	}

	/*
	 * Set up caller details, calls CallSearcher thread
	 * 
	 * @see java.lang.Runnable#run()
	 */

	public void run() {
		// crsStatus 0 sends control to the generic error and abort block; noResponse 1, set on
		// DeviceServiceException, leads to a final refresh with a no-response message instead.
		int crsStatus = 1;
		int noResponse = 0;

		// Listeners are added here, not in the constructor, so each run() call adds one more set
		// of them.
		setNodesList();
		addListeners();

		log.entering("CallSearchReportPanel", "run()");
		try {

			_guiTimer.start();
			DeviceConnectionInfo dci = null;
			DeviceConInfo dc = null;
			try {
				dc = DPObjectCache.getCRSdci(_crsName);
			} catch (Exception e) {
				log.severe("Exceptions while getting ConnectionInfo for " + _crsName + " :" + e.toString());
				dc = null;
			}
			// Missing connection info returns early, so the specific message set here is not
			// replaced by the generic SCT_Error text below.
			if (dc == null) {
				log.severe("Connection information is not available for " + _crsName);
				setStatusMessage(UiUtils.getResourceBundle().getString("SCT_CRSConMissing") + _crsName);
				abortReport();
				return;
			}
			dci = dc.getDci();
			if (dci == null) {
				log.severe("Device Connection information is not available for " + _crsName);
				setStatusMessage(UiUtils.getResourceBundle().getString("SCT_DeviceConMissing") + _crsName);
				abortReport();
				return;
			}
			// The searcher gets the connection details, the product type from the cache entry and
			// the panel's criteria.
			_callSearcher = new CallSearcher(dci, dc.getProductType(), _callQueryCriteria);

			// set the reference to the handler which will handle results.
			try {
				_callSearcher.setResulthandler(this);
			}

			catch (SystemCallTrackException e) {
				crsStatus = 0;
				log.severe("Exceptions while setting ResultHandler " + e.toString());
			}

			// run the thread that gets the results.
			try {
				if (crsStatus != 0 && !_queryIssued) {
					_resultsObtained = false;
					log.info("CallSearcher:call()");
					// Results are delivered through refresh(), since this panel was registered as
					// the handler above.
					_callSearcher.call();
					log.info("After CallSearcher:call");
				}
				// crsStatus keeps the 0 of a handler that could not be registered, so the abort
				// block below runs for it as for an exception from the outer try.
				_queryIssued = false;
			} catch (DeviceServiceException e) {
				noResponse = 1;
				log.severe("Exceptions while calling DeviceService " + e.toString());
				System.out.println("Exceptions while calling DeviceService " + e.toString());
			}

		} catch (Exception e) {
			e.printStackTrace();
			log.severe("Exceptions while calling CallSearcher " + e.toString());
			crsStatus = 0;
		}

		// The generic error text overwrites any earlier status before the report is aborted.
		if (crsStatus == 0) {
			log.severe(" Errors while getting data from Call Record Server " + _crsName);
			_guiTimer.stop();
			setStatusMessage(UiUtils.getResourceBundle().getString("SCT_Error"));
			log.info("Abort report invoked for CRS " + _crsName + " because of internal errors ");
			abortReport();
		}

		if (noResponse != 0) {
			_guiTimer.stop();
			_resultsObtained = true;
			String timeoutMessage = UiUtils.getResourceBundle().getString("SCT_CRSNoResponse") + _crsName;

			// A null list takes the empty branch of refresh(); the message is non-null, so it is
			// shown instead of the no-records text.
			refresh(null, Results_Status.FINAL, timeoutMessage);
		}

	}

	/**
	 * Cancels the searcher if one was built, stops the timer, hides the table and marks results as
	 * obtained so waiting ends; clearing _callRecordList makes getResults() and
	 * getSavedCallRecordUtils() return null afterwards.
	 */
	public void abortReport() {
		log.info("Abort report invoked for CRS " + _crsName);
		if (_callSearcher != null)
			_callSearcher.cancel();
		if (_guiTimer.isRunning())
			_guiTimer.stop();
		jResultsTable.removeAll();
		jResultsTable.updateUI();
		jResultsTable.setVisible(false);
		_resultsObtained = true;
		_callRecordList = null;
	}

	protected synchronized void setStatusMessage(String message) {

		// The literal "Abort" is turned into the localized aborted text plus the server name; any
		// other value, null included, is stored unchanged.
		if (!"Abort".equals(message)) {
			_statusMessage = message;
		} else
			_statusMessage = UiUtils.getResourceBundle().getString("SCT_QueryAborted") + _crsName;
	}

	public synchronized String getStatusMessage() {
		return _statusMessage;
	}

	public void addListeners() {
		jCallTrackButton.addActionListener(this);
		jRawCallRecordButton.addActionListener(this);
		jResultsTable.addFocusListener(this);
		jResultsTable.addMouseListener(this);
		jViewRawCallDetailMenuItem.addActionListener(this);
		jViewEndToEndMenuItem.addActionListener(this);
		addFocusListener(this);
	}

	/**
	 * Both buttons start disabled in initComponents and are enabled the first time the table gains
	 * focus; nothing here disables them again.
	 */
	public void focusGained(FocusEvent e) {
		if (e.getSource().equals(jResultsTable)) {
			jCallTrackButton.setEnabled(true);
			jRawCallRecordButton.setEnabled(true);

		}
	}

	public void focusLost(FocusEvent arg0) {

	}

	public void actionPerformed(ActionEvent e) {

		// The full-path view needs a selected row; the wait cursor is set before the display call
		// and the saved cursor restored after it.
		if (e.getSource().equals(jCallTrackButton) || e.getSource().equals(jViewEndToEndMenuItem)) {

			if (jResultsTable.getSelectedRow() > -1) {
				Cursor savedCursor = Env._frame.getCursor();
				Utils.setCursor(this, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				int selectedRow = jResultsTable.getSelectedRow();
				Integer recordIndex = (Integer) jResultsTable.getValueAt(selectedRow, jResultsTable.getColumnCount() - 1);
				CallSearchUtility.displayCallTrackReport(jResultsTable.getSelectedCallRecord(), _crsName, recordIndex);
				Utils.setCursor(this, savedCursor);
			} else {
				JOptionPane.showMessageDialog(Env._parentFrame, "Please select a record to view full call path",
						"Error", JOptionPane.ERROR_MESSAGE);

			}
		}

		// The raw-detail view passes the stored CallRecordUtils rather than the selected record,
		// together with the index from the last column.
		if (e.getSource().equals(jRawCallRecordButton) || e.getSource().equals(jViewRawCallDetailMenuItem)) {
			int selectedRow = jResultsTable.getSelectedRow();
			if (selectedRow > -1) {
				Integer recordIndex = (Integer) jResultsTable.getValueAt(selectedRow, jResultsTable.getColumnCount() - 1);
				CallSearchUtility.displayRawCallDetails(_callRecordUtils, _crsName, recordIndex);
			} else {
				JOptionPane.showMessageDialog(Env._parentFrame, "Please select a record to view call record details ",
						"Error", JOptionPane.ERROR_MESSAGE);

			}
		}

		// On each tick the elapsed time grows and the panel repaints; the timer stops itself once
		// results are marked obtained.
		if (e.getSource().equals(_guiTimer)) {

			_timeElapsed = _timerInterval + _timeElapsed;
			if (_resultsObtained) {
				_guiTimer.stop();
			}
			updateUI();
		}

	}

	/**
	 * Splits the panel width evenly as a minimum column width, using 130 when the share falls
	 * below 100: 600 pixels over 8 columns gives 75, so each column gets 130 and the horizontal
	 * scrollbar appears; 1000 over 5 gives 200.
	 */
	public void resizeResultsTable() {

		int tableWidth = getWidth();
		int noColumns = jResultsTable.getColumnCount();
		if (noColumns == 0)
			return;

		int columnWidth = tableWidth / noColumns;
		if (columnWidth < 100)
			columnWidth = 130;
		for (int column = 0; column < noColumns; column++) {
			jResultsTable.getColumnModel().getColumn(column).setMinWidth(columnWidth);
		}
	}

	public void initComponents() {
		log.info("CallSearchReportPanel: initComponents()");
		jResultsTable = new CallTrackResultHandler(ReportType.CALLSEARCH);
		jResultsScroll = new JScrollPane();
		jCallTrackButton = new JButton();
		jRawCallRecordButton = new JButton();
		jNodeInfoLabel = new JLabel();
		jInfoLabel = new JLabel();
		jResultsTable = new CallTrackResultHandler(ReportType.CALLSEARCH);
		jResultsTable.setAutoCreateRowSorter(false);
		jResultsTable.setRowSelectionAllowed(true);
		jButtonsPanel = new JPanel();
		jCenterPanel = new JPanel();
		jBottomPanel = new JPanel();

		jResultsScroll.setViewportView(jResultsTable);
		jResultsScroll.setAutoscrolls(true);
		jResultsScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		jResultsScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);

		// Recomputes the minimum column widths whenever the scroll pane changes size.
		jResultsScroll.addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				resizeResultsTable();
			}

		});
		// Buttons share their labels with the popup items, and actionPerformed handles each pair
		// the same way.
		jCallTrackButton.setText(VIEW_ENDTOEND_DETAILS);
		jCallTrackButton.setEnabled(false);
		jRawCallRecordButton.setText(VIEW_RECORD_DETAILS);
		jRawCallRecordButton.setEnabled(false);
		setUILayout();

	}

	/**
	 * Node list on top, table in the middle, column note under it, buttons at the bottom;
	 * createPopup runs here so the menu items exist before run() adds listeners to them.
	 */
	public void setUILayout() {
		jCenterPanel.setLayout(new BorderLayout());

		jCenterPanel.add(jNodeInfoLabel, BorderLayout.PAGE_START);
		jCenterPanel.add(jResultsScroll, BorderLayout.CENTER);
		jCenterPanel.add(jInfoLabel, BorderLayout.PAGE_END);

		jButtonsPanel.setLayout(new FlowLayout());
		jButtonsPanel.add(jCallTrackButton);
		jButtonsPanel.add(jRawCallRecordButton);

		jBottomPanel.setLayout(new BorderLayout());
		jBottomPanel.add(jButtonsPanel, BorderLayout.CENTER);

		setLayout(new BorderLayout());
		add(jCenterPanel, BorderLayout.CENTER);
		add(jBottomPanel, BorderLayout.PAGE_END);
		setName("Call Search Report");
		createPopup();
	}

	/**
	 * Builds a text such as "Nodes: a, b, c" from the device list mapped to this server; the
	 * counter puts a comma before every name but the first.
	 */
	public void setNodesList() {
		StringBuffer nodesList = new StringBuffer();
		try {
			Map crsDeviceMap = DPObjectCache.getCRSDeviceSet(null, null);
			nodesList.append("Nodes: ");
			java.util.List devices = (java.util.List) crsDeviceMap.get(_crsName);
			int size = 0;
			for (Object i : devices) {
				if (size > 0)
					nodesList.append(", ");
				Dpdevice device = (Dpdevice) i;
				nodesList.append((device).getName());
				size++;
			}

		} catch (Exception e) {
			System.out.println("Exceptions while .. printling nodes list " + e.toString());
			log.severe("CallSearchReportPanel:setNodesList, could not get nodes for " + _crsName + " with error "
					+ e.toString());
		}

		jNodeInfoLabel.setText(nodesList.toString());

	}

	public synchronized boolean hasObtainedResults() {
		return _resultsObtained;
	}

	public String getCallRecordServerName() {
		return _crsName;
	}

	public synchronized List<CallRecord> getResults() {
		return _callRecordList;
	}

	public synchronized CallRecordUtils getCallRecordUtils() {
		return _callRecordUtils;
	}

	/**
	 * Returns a new SAVEDREPORT wrapper over the current records, or null when the list is null or
	 * empty, as it is after abortReport().
	 */
	public synchronized CallRecordUtils getSavedCallRecordUtils() {
		CallRecordUtils savedCallRecords = null;
		if (_callRecordList != null) {
			if (_callRecordList.size() > 0) {
				savedCallRecords = new CallRecordUtils(ReportType.SAVEDREPORT, _callRecordList);
			}
		}
		return savedCallRecords;
	}

	@Override
	public void mouseClicked(MouseEvent evt) {
		jResultsTable.setComponentPopupMenu(null);
		// A right click selects the row under the pointer and attaches the popup; any other click
		// removes it again.
		if (evt.getButton() == MouseEvent.BUTTON3) {
			int row = Math.round(evt.getY() / jResultsTable.getRowHeight());
			jResultsTable.setRowSelectionInterval(row, row);
			jResultsTable.setComponentPopupMenu(jPopupMenu);
			jResultsTable.updateUI();
		} else {
			jResultsTable.setComponentPopupMenu(null);
			// Double click
			if (evt.getClickCount() == 2) {
				int row = Math.round(evt.getY() / jResultsTable.getRowHeight());
				jResultsTable.setRowSelectionInterval(row, row);

				Cursor savedCursor = Env._frame.getCursor();
				Utils.setCursor(this, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				int selectedRow = jResultsTable.getSelectedRow();
				Integer recordIndex = (Integer) jResultsTable.getValueAt(selectedRow, jResultsTable.getColumnCount() - 1);
				CallSearchUtility.displayCallTrackReport(jResultsTable.getSelectedCallRecord(), _crsName, recordIndex);
				Utils.setCursor(this, savedCursor);
			}
		}
	}

	@Override
	public void mouseEntered(MouseEvent arg0) {

	}

	@Override
	public void mouseExited(MouseEvent arg0) {

	}

	@Override
	public void mousePressed(MouseEvent arg0) {

	}

	@Override
	public void mouseReleased(MouseEvent arg0) {

	}

	/**
	 * The two items share their labels with the buttons; their listeners are added in
	 * addListeners().
	 */
	private void createPopup() {
		jPopupMenu = new JPopupMenu("Select Action");

		jViewEndToEndMenuItem = new JMenuItem(VIEW_ENDTOEND_DETAILS);
		jPopupMenu.add(jViewEndToEndMenuItem);

		jViewRawCallDetailMenuItem = new JMenuItem(VIEW_RECORD_DETAILS);
		jPopupMenu.add(jViewRawCallDetailMenuItem);

	}

	/**
	 * Builds the panel with a fixed server name and null criteria and shows it without calling
	 * run(), so no query is sent and no listeners are attached.
	 */
	public static void main(String args[]) {

		CallSearchReportPanel crep = new CallSearchReportPanel("crs-host.example", null);
		crep.show();
	}
}
