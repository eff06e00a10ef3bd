/*
 * Shows per-host route activity as four strip charts (routes learned, domains unique, routes
 * published, routes rejected) in a two-row grid, with a sortable read-only table below them.
 * createPollingThread supplies a JUCMViPRActivityThread that shares mSubject, and init reads that
 * thread's storeVec and store to get the host list and per-host items. Each chart source
 * subscribes to one metric topic the thread publishes, and the table subscribes to "ALL" so it
 * redraws after every poll. init expects mPollingThread to already be that thread type with
 * storeVec filled.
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
import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

public class JUCMViPRAcitivityPanel extends JRightMonitorThreadPanel {
	/**
	 * Host names copied from storeVec once in init; index i names both chart series i and table
	 * row i.
	 */
	String hostNames[];
	int iLclPollingRate = pollingInterval;

	/**
	 * Sharing mSubject is what routes this thread's notifications to the chart sources and table
	 * subscribed in init.
	 */
	protected JDataPollingThread createPollingThread() {
		return new JUCMViPRActivityThread(pollingInterval, mSubject);
	}

	protected String[] getHelpCtx() {
		return new String[] { "IME Client", "IME Client Activity Statistics" };
	}

	protected void init(Container cp) {
		super.init(cp);

		// The same value is passed to all four chart sources.
		int iRefreshNumInt = 10;
		String TITLE_LEARNED_ROUTES = "Routes Learned";
		String TITLE_UNIQUE_DOMAINS = "Domains Unique";
		String TITLE_PUBLISHED_ROUTES = "Routes Published";
		String TITLE_REJECTED_ROUTES = "Routes Rejected";

		// Host names taken from the polling thread's storeVec
		hostNames = ViPRSystem.convertToStringArray(((JUCMViPRActivityThread) mPollingThread).storeVec);
		JDynamicStripChart stripChart = new JDynamicStripChart(new Dimension(600, 300), TITLE_LEARNED_ROUTES);
		// Each source has one series per host, matching the per-host arrays the thread publishes
		// in storeVec order.
		JDynamicStripChartSource source = new JDynamicStripChartSource(stripChart, hostNames.length, hostNames,
				iRefreshNumInt, "Hosts", pollingInterval);
		stripChart.setDataSource(source);
		// The topic string must match the name the thread publishes, or this chart gets no data.
		mSubject.subscribe(source, "NUMBEROFLEARNEDROUTES");
		stripChart.setName("Routing.Chart.Routes Learned");

		JDynamicStripChart domainsChart = new JDynamicStripChart(new Dimension(600, 300), TITLE_UNIQUE_DOMAINS);
		JDynamicStripChartSource domainsSource = new JDynamicStripChartSource(domainsChart, hostNames.length,
				hostNames, iRefreshNumInt, "Hosts", pollingInterval);
		domainsChart.setDataSource(domainsSource);
		mSubject.subscribe(domainsSource, "NUMOFUNIQUEDOMAINS");
		domainsChart.setName("Routing.Chart.Domains Unique");

		JDynamicStripChart publishedRoutesChart = new JDynamicStripChart(new Dimension(600, 300),
				TITLE_PUBLISHED_ROUTES);
		JDynamicStripChartSource publishedRoutesSource = new JDynamicStripChartSource(publishedRoutesChart,
				hostNames.length, hostNames, iRefreshNumInt, "Hosts", pollingInterval);
		publishedRoutesChart.setDataSource(publishedRoutesSource);
		mSubject.subscribe(publishedRoutesSource, "NUMOFPUBLISHEDROUTES");
		publishedRoutesChart.setName("Routing.Chart.Routes Published");

		JDynamicStripChart rejectedRoutesChart = new JDynamicStripChart(new Dimension(600, 300),
				TITLE_REJECTED_ROUTES);
		JDynamicStripChartSource rejectedRoutesSource = new JDynamicStripChartSource(rejectedRoutesChart,
				hostNames.length, hostNames, iRefreshNumInt, "Hosts", pollingInterval);
		rejectedRoutesChart.setDataSource(rejectedRoutesSource);
		mSubject.subscribe(rejectedRoutesSource, "NUMOFREJECTEDROUTES");
		rejectedRoutesChart.setName("Routing.Chart.Routes Rejected");

		// Each watch panel holds two charts, so the grid below has two rows of two charts.
		JPanel jpLearnedAndDomains = com.cisco.ccm.serviceability.rtmt.utils.UiUtils.createWatchPanel(
				new JDynamicStripChart[] { stripChart, domainsChart }, false);
		JPanel jpPublishedAndRejected = com.cisco.ccm.serviceability.rtmt.utils.UiUtils.createWatchPanel(
				new JDynamicStripChart[] { publishedRoutesChart, rejectedRoutesChart }, false);
		JPanel jpAll = new JPanel();
		jpAll.setLayout(new GridLayout(2, 1));
		jpAll.add(jpLearnedAndDomains);
		jpAll.add(jpPublishedAndRejected);
		cp.setLayout(new BorderLayout());
		cp.add(jpAll, BorderLayout.CENTER);
		UCMViPRActivityPane table = new UCMViPRActivityPane();
		// The "ALL" notification carries an empty array and serves here only as a signal to
		// refresh.
		mSubject.subscribe(table, "ALL");
		cp.add(table, BorderLayout.SOUTH);
	}

	class UCMViPRActivityPane extends JPanel implements Observer {
		JTable _table;

		AbstractTableModel _tableModel;

		String _colNames[] = { "Host Name", "Routes Learned", "Domains Unique", "Routes Published", "Routes Rejected" };

		UCMViPRActivityPane() {
			// These references are captured once, while getRowCount goes back through
			// mPollingThread on every call.
			final Hashtable store = ((JUCMViPRActivityThread) mPollingThread).store;
			final Vector storeVec = ((JUCMViPRActivityThread) mPollingThread).storeVec;
			_tableModel = new AbstractTableModel() {
				public int getColumnCount() {
					return _colNames.length;
				}

				public int getRowCount() {
					if (mPollingThread == null) {
						return 0;
					}
					// Rows are counted from store but read by position in storeVec, so a row past
					// storeVec's end throws and is caught below.
					return ((JUCMViPRActivityThread) mPollingThread).store.size();
				}

				public String getColumnName(int col) {
					return _colNames[col];
				}

				// Declaring Long lets the row sorter order the count columns numerically rather
				// than as text.
				public Class getColumnClass(int col) {
					if (col == 0)
						return String.class;
					else
						return Long.class;
				}

				public boolean isCellEditable(int row, int col) {
					return false;
				}

				public Object getValueAt(int row, int col) {
					try {
						// A row maps to a host name through storeVec, then to that host's item in
						// store.
						String value = (String) (storeVec.elementAt(row));
						JUCMViPRActivityThread.UCMViPRActivityDataItem item = (JUCMViPRActivityThread.UCMViPRActivityDataItem) store.get(value);
						if (item == null) {
							return null;
						}
						// A node reporting an error gets a fully blank row, host name included.
						if (item.nodeStatus != 0) {
							return null;
						}
						if (col == 0) {
							// The name comes from the hostNames snapshot taken in init, not from
							// storeVec.
							return hostNames[row];
						} else if (col == 1) {
							return item.lNumOfLearnedRoutes;
						} else if (col == 2) {
							return item.lNumOfUniqueDomains;
						} else if (col == 3) {
							return item.lNumOfPublishedRoutes;
						} else if (col == 4) {
							return item.lNumOfRejectedRoutes;
						}
						return null;
					} catch (Exception ex) {
						Debug.trace("JUCMViPRActivityPanel:UCMViPRActivityPane::Ex:=", DebugPriority.DP_ERROR, ex
								.getMessage());
					}
					return null;
				}
			};
			_table = new JTable(_tableModel);
			// The sorter translates view rows to model rows, so getValueAt always receives model
			// indices.
			TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>(_tableModel);
			_table.setRowSorter(sorter);
			_table.setName("Routing.Table.Routing");
			Dimension d = new Dimension(450, 25);
			JPanel jPanel = com.cisco.ccm.serviceability.rtmt.utils.UiUtils.createScrollTablePanel(_table, d);
			jPanel.setBorder(BorderFactory.createEmptyBorder());
			this.setLayout(new BorderLayout());
			this.add(jPanel, BorderLayout.CENTER);

		}

		public void update(Observable o, Object arg) {
			// Only JNotify arguments trigger a refresh; fireTableDataChanged makes the table
			// re-read every row.
			if (arg instanceof JNotify) {
				_tableModel.fireTableDataChanged();
			}
		}
	}
}
