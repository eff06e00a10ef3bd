/*
 * Shows database change-notification statistics per host as five strip charts and, below them, a
 * table. Each chart source subscribes on mSubject under the key its polling thread publishes for
 * that counter. The table reads the thread's store directly. The host list and its order come from
 * the thread's storeVec, so chart series and table rows follow the order in which the thread fills
 * its value arrays. The table redraws whenever a JNotify arrives, which the thread sends under
 * "ALL" after the five arrays of each poll.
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
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableRowSorter;

/**
 * Summary for Performance Monitoring
 * 
 */
public class JDBChangeNotificationPanel extends JRightMonitorThreadPanel
{
	static protected Vector counterNames = null;

	/**
	 * The casts to JDBChangeNotificationThread in init and in the table model rely on this being
	 * the thread type created here.
	 */
	protected JDataPollingThread createPollingThread()
	{
		return new JDBChangeNotificationThread(pollingInterval, mSubject);
	}

	protected void init(Container contentPane)
	{
		super.init(contentPane);
		// mPollingThread must be set by this point for the cast. As built by the thread's init,
		// the list ends with the cluster ID after the node names.
		String hostList[] = CmSystem.convertToStringArray(((JDBChangeNotificationThread)mPollingThread).storeVec);
		
		String caption = "Change Notification Requests Queued in DB";
		JDynamicStripChart requestsChart = new JDynamicStripChart(gPreferredChartSize, caption);
		JDynamicStripChartSource requestsSource =
		    new JDynamicStripChartSource(requestsChart, hostList.length, hostList, 20, "Hosts", pollingInterval);
		requestsChart.setDataSource(requestsSource);
		requestsChart.setName("Database Summary.Chart." + caption);
		// This key matches the second argument of the JNotify the thread publishes for this
		// counter, here CN_REQUESTS_QUEUED_IN_DB.
		mSubject.subscribe(requestsSource,"CN_REQUESTS_QUEUED_IN_DB");
		
		caption = "Change Notification Requests Queued in Memory";
		JDynamicStripChart requestsMemChart = new JDynamicStripChart(gPreferredChartSize, caption);
		// This source, and the three that follow, are built with their own chart, and each is set
		// as the data source of that chart.
		JDynamicStripChartSource requestsMemSource =
		    new JDynamicStripChartSource(requestsMemChart, hostList.length, hostList, 20, "Hosts", pollingInterval);
		requestsMemChart.setDataSource(requestsMemSource);
		requestsMemChart.setName("Database Summary.Chart." + caption);
		mSubject.subscribe(requestsMemSource,"CN_REQUESTS_QUEUED_IN_MEMORY");
		
		caption = "Total Number of Connection Clients";
		JDynamicStripChart clientsChart = new JDynamicStripChart(gPreferredChartSize, caption);
		JDynamicStripChartSource clientsSource =
		    new JDynamicStripChartSource(clientsChart, hostList.length, hostList, 20, "Hosts", pollingInterval);
		clientsChart.setDataSource(clientsSource);
		clientsChart.setName("Database Summary.Chart." + caption);
		mSubject.subscribe(clientsSource,"CN_TOTAL_CLIENTS");
		
		caption = "Replicates Created";
		JDynamicStripChart replicatesCreatedChart = new JDynamicStripChart(gPreferredChartSize, caption);
		JDynamicStripChartSource replicatesCreatedSource =
		    new JDynamicStripChartSource(replicatesCreatedChart, hostList.length, hostList, 20, "Hosts", pollingInterval);
		replicatesCreatedChart.setDataSource(replicatesCreatedSource);
		replicatesCreatedChart.setName("Database Summary.Chart." + caption);
		mSubject.subscribe(replicatesCreatedSource,"REPLICATESCREATED");
		
		caption = "Replication Status";
		JDynamicStripChart replicationStatusChart = new JDynamicStripChart(gPreferredChartSize, caption);
		JDynamicStripChartSource replicationStatusSource =
		    new JDynamicStripChartSource(replicationStatusChart, hostList.length, hostList, 20, "Hosts", pollingInterval);
		replicationStatusChart.setDataSource(replicationStatusSource);
		replicationStatusChart.setName("Database Summary.Chart." + caption);
		mSubject.subscribe(replicationStatusSource,"REPLICATIONSTATUS");
	
		// The first watch panel holds three charts and the second holds two. The 2x1 grid below
		// stacks the two panels in equal-height rows.
		JPanel chartPane1 = UiUtils.createWatchPanel(new JDynamicStripChart[]{ requestsChart,
																			   requestsMemChart,
																			   clientsChart});
		JPanel chartPane2 = UiUtils.createWatchPanel(new JDynamicStripChart[]{
																			   replicatesCreatedChart,
																			   replicationStatusChart});

        
        JPanel chartPane = new JPanel();
        chartPane.setLayout(new GridLayout(2,1));
        chartPane.add(chartPane1);
        chartPane.add(chartPane2);

		contentPane.setLayout(new BorderLayout());
		contentPane.add(chartPane, BorderLayout.CENTER);
		//now the panel with text numbers
		ActivityCmPane actPane = new ActivityCmPane();
		// The table subscribes to the "ALL" key, which the thread fires with an empty array after
		// the five counter arrays, so it refreshes once per poll after the charts.
		mSubject.subscribe(actPane, "ALL");	//subscribe for communication
		contentPane.add(actPane, BorderLayout.SOUTH);

	}

	/**
	 * Per-host table that keeps no copy of the data and reads the outer panel's polling thread on
	 * every call.
	 */
	class ActivityCmPane extends JPanel implements Observer
	{
		JTable _table;
		AbstractTableModel	_tableModel;
		String _colNames[] = {"Node","CN Requests Queued in DB",
							  "CN Requests Queued in Memory","Total Number of Connection Clients","Replicates Created","Replication Status"};

		ActivityCmPane()
		{
			_tableModel = new AbstractTableModel()
			{
				public int getColumnCount()
				{
					return _colNames.length;
				}
				public int getRowCount()
				{
					if (mPollingThread == null)
						return 0;
					// The row count comes from store while getValueAt maps rows through storeVec,
					// so both are expected to hold the same hosts.
					return ((JDBChangeNotificationThread) mPollingThread).store.size();
				}
				public String getColumnName(int col)
				{
					return _colNames[col];
				}
				public Class getColumnClass(int col)
				{
					// Declaring counter columns as Long lets the row sorter compare them
					// numerically instead of as text.
					if (col == 0)
						return String.class;
					else
						return Long.class;
				}
				public boolean isCellEditable(int rowIndex, int columnIndex)
				{
					return false;
				}
				public Object getValueAt(int row, int column)
				{
					try
					{
						// Row i shows the store entry for the host at position i of storeVec. Any
						// exception, such as a row past the end of storeVec, is logged and leaves
						// the cell empty.
						JDBChangeNotificationThread.DBDataItem item =
							(JDBChangeNotificationThread.DBDataItem) ((JDBChangeNotificationThread) mPollingThread).store
							.get((String)((JDBChangeNotificationThread) mPollingThread).storeVec.elementAt(row));
						if (item == null)
							return null;
						else
						{
							// A node whose reply carried a non-zero status shows only its name,
							// and its five counter cells stay empty.
							if ( column != 0 &&  item.nodeStatus != 0)
								return null;
							if (column == 0)
								return item.hostName;
							else if (column == 1)
								return item.QueuedInDB ;
							else if (column == 2)
								return item.QueuedInMemory ;
							else if (column == 3)
								return item.TotalNumberOfClients;
							else if (column == 4)
								return item.ReplicatesCreated;
							else if (column == 5)
								return item.ReplicationStatus;
							else
								return null;
						}
					}
					catch(Exception exception)
					{
						Debug.trace("JDBChangeNotificationPanel Table",DebugPriority.DP_ERROR, exception);
						return null;
					}
				}
			};
			_table = new JTable(_tableModel);
			 // Sorting reorders only the view, and model rows keep storeVec order.
			 TableRowSorter sorter = new TableRowSorter(_tableModel);
			 _table.setRowSorter (sorter);
			_table.setName("Database Summary.Chart.Database Summary");
			JPanel panel = UiUtils.createScrollTablePanel(_table, new Dimension(
			    500, 100));

			setLayout(new BorderLayout());
			this.add(panel, BorderLayout.CENTER);
		}

		public void update(Observable obs, Object objNotify)
		{
			// Any JNotify refreshes the whole table, and other notifications are ignored.
			if (objNotify instanceof JNotify)
				_tableModel.fireTableDataChanged();
		}
	}
}
