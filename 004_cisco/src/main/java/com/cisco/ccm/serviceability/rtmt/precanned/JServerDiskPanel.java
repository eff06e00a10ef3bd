/*
 * Builds the disk usage view: three percentage strip charts with one series per host role name,
 * fed by COMMON, SWAP and SPARE notifications. Below them, a drop-down switches between per-host
 * partition tables. Both host lists come from storeVec of the JServerDiskThread this panel creates
 * as its polling thread. Each table model reads that thread's store on every call rather than
 * keeping a copy, and its pane redraws the table whenever an ALL notification arrives.
 */
package com.cisco.ccm.serviceability.rtmt.precanned;

import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;
import com.cisco.ccm.serviceability.rtmt.utils.OSUtils;
import com.cisco.ccm.serviceability.rtmt.utils.UiUtils;
import com.cisco.ccm.serviceability.rtmt.widgets.JDynamicStripChart;
import com.cisco.ccm.serviceability.rtmt.widgets.JDynamicStripChartSource;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableRowSorter;

public class JServerDiskPanel extends JRightMonitorThreadPanel {

	/**
	 * Drop-down entries; they come from the same storeVec as the card names, which the selection
	 * listener relies on to find a card.
	 */
	String [] hostNames;

	String [] hostRoles;
	Vector    hostRolesVec = new Vector();

	int counter;

	protected String [] getHelpCtx() {
		String [] ctx = {"DISK", "Disk Usage"};
		return ctx;
	}

	protected JDataPollingThread createPollingThread() {
		return new JServerDiskThread(pollingInterval, mSubject);
	}

	
	/**
	 * The casts below assume mPollingThread holds the JServerDiskThread returned by
	 * createPollingThread. Chart titles depend on the server OS, while the component names set on
	 * the charts stay fixed.
	 */
	protected void init(Container container) {

		super.init(container);
		final int maxSamples = 10;

		JDynamicStripChart  	commonChart, swapChart, spareChart;

		String LABEL1;	
		String LABEL2;	
		String LABEL3;	
		
		if( OSUtils.isServerOSWindows() == true)
		{
			LABEL1 = "C:drive";
			LABEL2 = "F:drive";
			LABEL3 = "D:drive";
		}
		else
		{
			LABEL1 = "Common Partition Usage";
			LABEL2 = "Swap Partition Usage";
			LABEL3 = "Spare Partition Usage";
		}

		hostNames     = CmSystem.convertToStringArray(((JServerDiskThread)mPollingThread).storeVec);
		hostRolesVec  = CmSystem.getRoleHostNamesVector(((JServerDiskThread)mPollingThread).storeVec);
		String [] hostRoleNames = CmSystem.convertToStringArray(hostRolesVec);

	
		commonChart = new JDynamicStripChart( new Dimension(600,300), LABEL1);
		JDynamicStripChartSource commonSource;
		// Each source gets one series per host role name, 10 samples and the polling interval, and
		// receives its values through the subscription set up after it.
		commonSource = new JDynamicStripChartSource( commonChart, hostRoleNames.length, hostRoleNames, maxSamples, "Hosts",pollingInterval);
		commonChart.setDataSource(commonSource);
		commonChart.setName("Disk Usage.Chart.Common Partition Usage");
		commonChart.setYAxisPercentage();
		mSubject.subscribe(commonSource, "COMMON");
		
		swapChart = new JDynamicStripChart( new Dimension(600,300), LABEL2);
		JDynamicStripChartSource swapSource;
		swapSource = new JDynamicStripChartSource( swapChart, hostRoleNames.length, hostRoleNames, maxSamples, "Hosts",pollingInterval);
		swapChart.setDataSource(swapSource);
		swapChart.setName("Disk Usage.Chart.Swap Partition Usage");
		swapChart.setYAxisPercentage();
		mSubject.subscribe(swapSource, "SWAP");
		
		spareChart = new JDynamicStripChart( new Dimension(600,300), LABEL3);
		JDynamicStripChartSource spareSource;
		spareSource = new JDynamicStripChartSource( spareChart, hostRoleNames.length, hostRoleNames, maxSamples, "Hosts",pollingInterval);
		spareChart.setDataSource(spareSource);
		spareChart.setName("Disk Usage.Chart.Spare Partition Usage");
		spareChart.setYAxisPercentage();
		mSubject.subscribe(spareSource, "SPARE");
	
		JPanel  chartPanel = UiUtils.createWatchPanel(
			new JDynamicStripChart[] {commonChart, swapChart, spareChart});

		container.setLayout(new BorderLayout());
		container.add(chartPanel, BorderLayout.CENTER);

		// Must run after hostNames is set above, because the drop-down is built from it.
		JPanel cardContainer = createCardContainer();

		container.add(cardContainer, BorderLayout.SOUTH);
	}

	/**
	 * Returns the host drop-down on top of a card stack holding one DiskPane per host, each card
	 * named by its host.
	 */
	public JPanel createCardContainer()
	{
		JLabel label = new JLabel("Disk Usage at Host: ");
		label.setFont(new Font("Helvetica", Font.BOLD, 16));
		label.setHorizontalAlignment(JLabel.CENTER);
		label.setName("Disk Usage.Label.Disk Usage at Host"); 

		final JComboBox jcb = new JComboBox(hostNames);
		jcb.setName("Disk Usage.DropDownList.Disk Usage at Host"); 

		JPanel comboPanel = new JPanel();
		comboPanel.setLayout(new FlowLayout());
		comboPanel.add(label);
		comboPanel.add(jcb);


		// Create entry for PlaceHolder Panel
  	final JPanel cards  = new JPanel();
  	cards.setLayout(new CardLayout());

		String [] storeHostNames = CmSystem.convertToStringArray(((JServerDiskThread)mPollingThread).storeVec);
		DiskPane diskPane;

		for (int i=0; i< storeHostNames.length; i++) 
		{
			diskPane = new DiskPane(storeHostNames[i]);
			mSubject.subscribe(diskPane, "ALL");
			cards.add(diskPane,	storeHostNames[i]);
		}

		// With no hosts a single blank-host card is added so the card stack still has a pane to
		// show.
		if (storeHostNames.length == 0)
			cards.add(new DiskPane(""), "");
  
		// Handle Drop down State Changes
		jcb.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) 
			{
				CardLayout c1 = (CardLayout)(cards.getLayout());
				c1.show(cards, (String)evt.getItem());
			}
		});

		JPanel returnPanel = new JPanel();
		returnPanel.setLayout(new BorderLayout());
		returnPanel.add(comboPanel, BorderLayout.NORTH);
		returnPanel.add(cards, BorderLayout.CENTER);

		return returnPanel;
	}

	/**
	 * Partition table for one host. It holds no data itself: the model looks the host up in the
	 * polling thread's store on every call.
	 */
	class DiskPane extends JPanel implements Observer 
	{

		JTable 				_table;
		AbstractTableModel    		_tableModel;

		String[]    _colNames = {"Partition", "Percentage Used", "Total Space(MB)", "Used Space(MB)"};	
		String      _hostName;

		
		DiskPane(String host)
		{
			super();
			_hostName = host;

		    _tableModel = new AbstractTableModel() {

				public int getColumnCount() {
					return _colNames.length;
				}

				// Row count is the host item's size, or 0 when there is no polling thread or no
				// entry for the host yet.
				public int getRowCount() { // fetch data from table
					if (mPollingThread == null)
						return 0;
					JServerDiskThread.DiskDataItem item
						= (JServerDiskThread.DiskDataItem)((JServerDiskThread) mPollingThread).store.get(_hostName);
					if (item == null)
						return 0;		
					return item.getSize();
				}

				public String getColumnName(int col) {
					return _colNames[col];
				}

				// Numeric columns report Long so the row sorter compares them as numbers rather
				// than as text.
				public Class getColumnClass(int col) {
					if (col == 0)
						return String.class;
					return Long.class;
				}

				public boolean isCellEditable(int x, int y) {
					return false;
				}

				public Object getValueAt(int row, int col) { // row, col

					try 
					{
						JServerDiskThread.DiskDataItem item
							= (JServerDiskThread.DiskDataItem)((JServerDiskThread) mPollingThread).store.get(_hostName);
						if (item == null)
							return null;	

						// A host that reported an error shows empty cells even though its rows may
						// remain.
						if (item.nodeStatus != 0)
							return null;

						String partitionName = item.getDiskNameOfIndex(row);
						if( partitionName == null )
							return null;

						Long [] partitionValues = item.getPartitionInfo(partitionName);
						// Columns 1, 2 and 3 take positions 0, 1 and 2 of the partition array;
						// column 0 and any other column show the partition name.
						if (col ==1 )
							return partitionValues[0];
						else if(col == 2)
							return partitionValues[1];
						else if(col == 3)
							return partitionValues[2];
						else 
							return partitionName;
					}
					catch(Exception ex) 
					{
						// Any failure while reading a cell, such as a short partition array, is
						// traced and the cell is left empty.
						Debug.trace("JServerDiskPanel Table", DebugPriority.DP_ERROR, ex);
						return null;
					}
				}
			};

			_table = new JTable(_tableModel);
			TableRowSorter sorter = new TableRowSorter(_tableModel);
			_table.setRowSorter(sorter);
			_table.setName("Disk Usage.Table.Disk Usage");
			JPanel scrollTablePanel = UiUtils.createScrollTablePanel(_table, new Dimension(450, 100));

			scrollTablePanel.setBorder(BorderFactory.createEmptyBorder());
			this.setLayout(new BorderLayout());
			this.add(scrollTablePanel, BorderLayout.CENTER);
		}

		/**
		 * Only a JNotify argument makes the table re-query the store; any other argument is
		 * ignored.
		 */
		public void update(Observable o, Object arg) 
		{
			if (arg instanceof JNotify) 
			{
				_tableModel.fireTableDataChanged();
			}
		}
	}
}
