/*
 * Shows CTI manager statistics for each node as three strip charts and a table, all fed by a
 * JServiceCtiThread through mSubject. Each chart subscribes to one topic, while the table
 * subscribes to "ALL" and rereads the thread's store on each notice. Node ids for the charts are
 * read once from storeVec during init, so the chart series follow that order.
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
import java.util.Observable;
import java.util.Observer;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

public class JServiceCtiPanel extends JRightMonitorThreadPanel {
	protected JDataPollingThread createPollingThread() {
		return new JServiceCtiThread(pollingInterval, mSubject);
	}

	/**
	 * mPollingThread is read after super.init, and the same ids array is given to each chart
	 * source.
	 */
	protected void init(Container top) {
		super.init(top);

		String ids[] = CmSystem
				.convertToStringArray(((JServiceCtiThread) mPollingThread).storeVec);

		JDynamicStripChart sth1 = new JDynamicStripChart(gPreferredChartSize,
				"Num Of Open Devices");
		JDynamicStripChartSource sts1 = new JDynamicStripChartSource(sth1,
				ids.length, ids, 20, "CtiManager Nodes", pollingInterval);
		sth1.setDataSource(sts1);
		sth1.setName("CTI Manager.Chart.Num Of Open Devices");
		mSubject.subscribe(sts1, "NUM_OPENDEVICES");

		JDynamicStripChart sth2 = new JDynamicStripChart(gPreferredChartSize,
				"Num Of Open Lines");
		JDynamicStripChartSource sts2 = new JDynamicStripChartSource(sth2,
				ids.length, ids, 20, "CtiManager Nodes", pollingInterval);
		sth2.setDataSource(sts2);
		sth2.setName("CTI Manager.Chart.Num Of Open Lines");
		mSubject.subscribe(sts2, "NUM_OPENLINES");

		JDynamicStripChart sth3 = new JDynamicStripChart(gPreferredChartSize,
				"Num Of Cti Connections");
		JDynamicStripChartSource sts3 = new JDynamicStripChartSource(sth3,
				ids.length, ids, 20, "CtiManager Nodes", pollingInterval);
		sth3.setDataSource(sts3);
		sth3.setName("CTI Manager.Chart.Num Of Cti Connections");
		mSubject.subscribe(sts3, "NUM_CTICONNECTIONS");

		JPanel strip = UiUtils.createWatchPanel(new JDynamicStripChart[] {
				sth1, sth2, sth3 });
		top.setLayout(new BorderLayout());
		top.add(strip, BorderLayout.CENTER);

		ServiceCtiPane jb = new ServiceCtiPane();
		mSubject.subscribe(jb, "ALL");
		top.add(jb, BorderLayout.SOUTH);
	}

	class ServiceCtiPane extends JPanel implements Observer {
		JTable _table;
		AbstractTableModel _tableModel;
		String _colNames[] = { "Node", "Num Of Open Devices",
				"Num Of Open Lines", "Num Of Cti Connections",
				"Num Of Active CmLinks" };

		/**
		 * Rows follow storeVec order, while the row count comes from store's size.
		 */
		ServiceCtiPane() {
			_tableModel = new AbstractTableModel() {
				public int getColumnCount() {
					return _colNames.length;
				}

				public int getRowCount() {
					// Returns no rows while the thread is absent so the table can be built before
					// polling starts.
					if (mPollingThread == null) {
						return 0;
					}
					return ((JServiceCtiThread) mPollingThread).store.size();
				}

				public String getColumnName(int col) {
					return _colNames[col];
				}

				// Declaring Long lets the row sorter compare the count columns as values rather
				// than as text.
				public Class getColumnClass(int col) {
					if (col == 0) {
						return String.class;
					}
					return Long.class;
				}

				public boolean isCellEditable(int rowIndex, int columnIndex) {
					return false;
				}

				public Object getValueAt(int rowIndex, int columnIndex) {
					Object result = null;
					try {
						JServiceCtiThread.CtiDataItem nd = (JServiceCtiThread.CtiDataItem) ((JServiceCtiThread) mPollingThread).store
								.get((String) ((JServiceCtiThread) mPollingThread).storeVec
										.elementAt(rowIndex));
						if (nd == null) {
							return null;
						}
						// A node reporting an error shows only its name, with blank count cells.
						if ((columnIndex != 0) && (nd.nodeStatus != 0)) {
							return null;
						}
						if (columnIndex == 0) {
							result = nd.ctiName;
						} else if (columnIndex == 1) {
							result = nd.numOfOpenDevices;
						} else if (columnIndex == 2) {
							result = nd.numOfOpenLines;
						} else if (columnIndex == 3) {
							result = nd.numOfCtiConnections;
						} else if (columnIndex == 4) {
							result = nd.numOfActiveCmLinks;
						}
					} catch (Exception e) {
						Debug.trace("JServiceCtiPanel Table",
								DebugPriority.DP_ERROR, e);
					}
					return result;
				}
			};
			_table = new JTable(_tableModel);
			RowSorter<TableModel> sorter = new TableRowSorter<TableModel>(
					_tableModel);
			_table.setRowSorter(sorter);
			_table.setName("CTI Manager.Table.CTI Manager");
			JPanel scroll = UiUtils.createScrollTablePanel(_table, new Dimension(500, 100));
			setLayout(new BorderLayout ());
			this.add(scroll, BorderLayout.CENTER);
		}

		/**
		 * Any JNotify triggers a full table refresh, since the model reads live data from the
		 * thread.
		 */
		public void update(Observable o, Object arg) {
			if (arg instanceof JNotify) {
				_tableModel.fireTableDataChanged();
			}
		}
	}
}
