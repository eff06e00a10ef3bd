/*
 * Shows phone registration figures for each node: five strip charts, each fed by one notification
 * sub type, plus a sortable table with a row per node. The data comes from a JPhoneSummaryThread
 * made in createPollingThread, and init reads that thread's storeVec, so the thread must exist
 * once super.init returns. Charts subscribe on mSubject under the sub type names the thread
 * publishes; the table subscribes to "ALL" and redraws whenever it is notified, reading the
 * thread's store directly.
 */
package com.cisco.ccm.serviceability.rtmt.precanned;

import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;
import com.cisco.ccm.serviceability.rtmt.utils.UiUtils;
import com.cisco.ccm.serviceability.rtmt.widgets.JDynamicStripChart;
import com.cisco.ccm.serviceability.rtmt.widgets.JDynamicStripChartSource;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableRowSorter;

public class JPhoneSummaryPanel extends JRightMonitorThreadPanel {

	/**
	 * Factory hook the superclass uses to create mPollingThread.
	 */
	protected JDataPollingThread createPollingThread() {
		return new JPhoneSummaryThread(pollingInterval, mSubject);
	}

	protected void init(Container parent) {
		super.init(parent);

		// Node names are read once, so each chart's series count and order are fixed to storeVec
		// as it stands at init; index i of a published array belongs to nodes[i].
		String[] nodes = CmSystem
				.convertToStringArray(((JPhoneSummaryThread) mPollingThread).storeVec);

		JDynamicStripChart rtc1 = new JDynamicStripChart(gPreferredChartSize,
				"Registered Phones");
		// Every chart source is built the same way, one series per entry in nodes.
		JDynamicStripChartSource ds1 = new JDynamicStripChartSource(rtc1,
				nodes.length, nodes, 20, "CM Nodes", pollingInterval);
		rtc1.setDataSource(ds1);
		rtc1.setName("Phone Summary.Chart.Registered Phones");

		// The key must equal the sub type the thread puts in its JNotify, or this chart gets no
		// data.
		mSubject.subscribe(ds1, "PHONE_SUMMARY_TOTAL");

		JDynamicStripChart rtc4 = new JDynamicStripChart(gPreferredChartSize,
				"Registered SIP Phones");
		JDynamicStripChartSource ds4 = new JDynamicStripChartSource(rtc4,
				nodes.length, nodes, 20, "CM Nodes", pollingInterval);
		rtc4.setDataSource(ds4);
		rtc4.setName("Phone Summary.Chart.Registered SIP Phones");

		mSubject.subscribe(ds4, "PHONE_SUMMARY_SIP");

		JDynamicStripChart rtc2 = new JDynamicStripChart(gPreferredChartSize,
				"Registered SCCP Phones");
		JDynamicStripChartSource ds2 = new JDynamicStripChartSource(rtc2,
				nodes.length, nodes, 20, "CM Nodes", pollingInterval);
		rtc2.setDataSource(ds2);
		rtc2.setName("Phone Summary.Chart.Registered SCCP Phones");

		mSubject.subscribe(ds2, "PHONE_SUMMARY_SCCP");

		JDynamicStripChart rtc3 = new JDynamicStripChart(gPreferredChartSize,
				"Partially Registered Phones");
		JDynamicStripChartSource ds3 = new JDynamicStripChartSource(rtc3,
				nodes.length, nodes, 20, "CM Nodes", pollingInterval);
		rtc3.setDataSource(ds3);
		rtc3.setName("Phone Summary.Chart.Partially Registered Phones");

		mSubject.subscribe(ds3, "PHONE_SUMMARY_PARTIALLYREG");

		JDynamicStripChart rtc5 = new JDynamicStripChart(gPreferredChartSize,
				"Failed Registration Attempts");
		JDynamicStripChartSource ds5 = new JDynamicStripChartSource(rtc5,
				nodes.length, nodes, 20, "CM Nodes", pollingInterval);
		rtc5.setDataSource(ds5);
		rtc5.setName("Phone Summary.Chart.Failed Registration Attempts");

		mSubject.subscribe(ds5, "PHONE_SUMMARY_FAILURES");

		// Three charts go in the top row and two in the bottom row of a two by one grid.
		JPanel watchPanel1 = UiUtils.createWatchPanel(new JDynamicStripChart[] {
				rtc1, rtc4, rtc2 });
		JPanel watchPanel2 = UiUtils.createWatchPanel(new JDynamicStripChart[] {
				rtc3, rtc5 });

		JPanel mainWatchPanel = new JPanel();
		mainWatchPanel.setLayout(new GridLayout(2, 1));
		mainWatchPanel.add(watchPanel1);
		mainWatchPanel.add(watchPanel2);

		parent.setLayout(new BorderLayout());
		parent.add(mainWatchPanel, BorderLayout.CENTER);

		// The thread sends "ALL" after the five value notifications, so the table refreshes after
		// the charts have their data.
		ActivityCmPane fcap = new ActivityCmPane();
		mSubject.subscribe(fcap, "ALL");
		parent.add(fcap, BorderLayout.SOUTH);
	}

	/**
	 * Table view over the polling thread's store; it keeps no copy of the figures.
	 */
	class ActivityCmPane extends JPanel implements Observer {

		String[] _colNames = { "Node", "Registered Phones",
				"Registered SIP Phones", "Registered SCCP Phones",
				"Partially Registered Phones", "Failed Registration Attempts" };
		AbstractTableModel _tableModel;
		JTable _table;

		ActivityCmPane() {
			_tableModel = new AbstractTableModel() {
				public int getColumnCount() {
					return _colNames.length;
				}

				// Zero rows until the polling thread exists; after that one row per entry in
				// store, the cluster entry included.
				public int getRowCount() {
					if (mPollingThread == null)
						return 0;
					else
						return ((JPhoneSummaryThread) mPollingThread).store
								.size();
				}

				public String getColumnName(int column) {
					return _colNames[column];
				}

				// Long numeric columns make the row sorter compare numbers rather than text.
				public Class getColumnClass(int col) {
					if (col == 0)
						return String.class;
					else
						return Long.class;
				}

				public boolean isCellEditable(int row, int col) {
					return false;
				}

				// Maps the row to a node name through storeVec, then finds that node's item in
				// store; any exception, such as a row past the end of storeVec, is logged and
				// shows as an empty cell.
				public Object getValueAt(int row, int col) {
					try {
						JPhoneSummaryThread.PhoneDataItem gi = (JPhoneSummaryThread.PhoneDataItem) ((JPhoneSummaryThread) mPollingThread).store
								.get((String) ((JPhoneSummaryThread) mPollingThread).storeVec
										.elementAt(row));

						if (gi == null)
							return null;
						// only the node name is shown for nodes that reported an error
						if (col != 0 && gi.nodeStatus != 0)
							return null;

						// Column indexes follow the order of _colNames.
						if (col == 0)
							return gi.cmName;
						else if (col == 1)
							return gi.total;
						else if (col == 2)
							return gi.totalSip;
						else if (col == 3)
							return gi.totalSccp;
						else if (col == 4)
							return gi.totalPartialReg;
						else if (col == 5)
							return gi.totalFailed;

						else
							return null;

					} catch (Exception e) {
						Debug.trace("JPhoneSummaryPanel Table",
								DebugPriority.DP_ERROR, e);
						return null;
					}
				}

			};

			_table = new JTable(_tableModel);

			// Sorting changes only the view order; the model still reads rows in storeVec order.
			TableRowSorter sorter = new TableRowSorter(_tableModel);
			_table.setRowSorter(sorter);

			_table.setName("Phone Summary.Table.Phone Summary");

			JPanel scrollpanel = UiUtils.createScrollTablePanel(_table,
					new Dimension(500, 100));

			setLayout(new BorderLayout());
			add(scrollpanel, BorderLayout.CENTER);

		}

		/**
		 * Any JNotify refreshes the whole table; other notification objects are ignored.
		 */
		public void update(Observable obj, Object args) {
			if (args instanceof JNotify)
				_tableModel.fireTableDataChanged();
		}
	}
}
