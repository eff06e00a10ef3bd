/*
 * Shows live memory and CPU usage for a set of hosts as two strip charts, with per-host processor
 * and memory tables below them. init reads the host list held in the polling thread's storeVec and
 * builds both charts. Each chart's source subscribes to its own topic on mSubject ("MEMORY" or
 * "CPU"). createCardContainer then stacks one TablePane per host in a CardLayout, and a host combo
 * box switches between those cards by name. Each TablePane subscribes to "ALL" and, on a JNotify,
 * makes both of its table models re-read the polling thread's store for its host. Column counts,
 * headers and cell values all depend on whether the server OS is Windows.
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
import java.awt.Rectangle;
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
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableRowSorter;

public class JServerCpuMemPanel extends JRightMonitorThreadPanel {

	/**
	 * Filled in init from the polling thread's storeVec and used as the combo box items, so
	 * createCardContainer must run after init has set it.
	 */
	String [] hostNames;
	String [] hostRoles;
	/**
	 * Starts as an empty Vector and is replaced in init by the role-host name list that labels the
	 * chart series.
	 */
	Vector hostRolesVec = new Vector();

	/**
	 * The casts of mPollingThread to JServerCpuMemThread throughout this class rely on the thread
	 * being of the type created here.
	 */
	protected JDataPollingThread createPollingThread() {
		return new JServerCpuMemThread(pollingInterval, this.mSubject);
	}

	protected void init(Container container) {
		// Base setup runs first, before anything below reads mPollingThread's storeVec.
		super.init(container);

		//create the memory chart
		final int TIME_WINDOW = 10;  //values to keep in chart
		// The memory chart title follows the server OS, matching the memory table's Windows and
		// non-Windows columns.
		String title;
		if (OSUtils.isServerOSWindows())
			title = "% Committed Bytes";
		else
			title = "Virtual Memory Usage";

		//convert Vector to arrays
		hostNames = CmSystem.convertToStringArray(((JServerCpuMemThread) mPollingThread).storeVec);
		
		// Series names for both charts come from this list, so the two charts always have the same
		// number of series in the same order.
		hostRolesVec = CmSystem.getRoleHostNamesVector(((JServerCpuMemThread) mPollingThread).storeVec);

		String[] roleNames = CmSystem.convertToStringArray(hostRolesVec);
		
		JDynamicStripChart memoryBar = new JDynamicStripChart(new Dimension(600,300), title);
		// Each series keeps TIME_WINDOW (10) values, and the same polling interval is passed so
		// both sources advance at the polling rate.
		JDynamicStripChartSource memorySource = new JDynamicStripChartSource(memoryBar, roleNames.length, roleNames, TIME_WINDOW, "Hosts", pollingInterval);
		memoryBar.setDataSource(memorySource);
		memoryBar.setName("CPU and Memory.Chart.Virtual Memory Usage");
		memoryBar.setYAxisPercentage();
		//register the memory bar
		mSubject.subscribe(memorySource, "MEMORY");

		JDynamicStripChart cpuBar = new JDynamicStripChart(new Dimension(600,300), "CPU Usage");
		JDynamicStripChartSource cpuSource = new JDynamicStripChartSource(cpuBar, roleNames.length, roleNames, TIME_WINDOW, "Hosts", pollingInterval);
		cpuBar.setDataSource(cpuSource);
		cpuBar.setName("CPU and Memory.Chart.CPU Usage");
		cpuBar.setYAxisPercentage();
		//register the CPU bar
		mSubject.subscribe(cpuSource, "CPU");

		//watch panel of resource bars
		JPanel watchPanel = UiUtils.createWatchPanel(new JDynamicStripChart[] {memoryBar, cpuBar});

		// Charts fill the center and the host tables sit below them; createCardContainer reads
		// hostNames, which was set above.
		container.setLayout(new BorderLayout());
		//add the components
		container.add(watchPanel, BorderLayout.CENTER);
		container.add(createCardContainer(), BorderLayout.SOUTH);
	}


	protected String[] getHelpCtx()
	{
		return new String[] {"summary.xml", "CPU and Memory Usage"};
	}


	/**
	 * Returns the lower half of the view: a host selector, a "Processor" heading and a card stack
	 * holding one table pane per host.
	 */
	public JPanel createCardContainer() {
		//topLabel of container
		JLabel hostLabel = new JLabel("Host: ");
		hostLabel.setFont(new Font("Helvetica",Font.BOLD,16));
		hostLabel.setHorizontalAlignment(SwingConstants.CENTER);
		hostLabel.setName("CPU and Memory.Label.Host");
		
		JLabel roleProc = new JLabel("Processor");
		roleProc.setFont(new Font("Helvetica",Font.BOLD,14));
		roleProc.setHorizontalAlignment(SwingConstants.CENTER);
		roleProc.setName("CPU and Memory.Label.Processor");
		
		//drop down list of hosts
		JComboBox hostList = new JComboBox(hostNames);
		hostList.setName("CPU and Memory.DropDownList.Host");
		JPanel hostPanel = new JPanel();
		hostPanel.setLayout(new FlowLayout());
		hostPanel.add(hostLabel);
		hostPanel.add(hostList);
		
		JPanel rolePanel = new JPanel();
		rolePanel.setLayout(new FlowLayout());
		rolePanel.add(roleProc);	

		// Card names are built from the same storeVec as hostNames, so every combo box entry
		// matches a card name and cardLayout.show can find that card.
		String [] cards = CmSystem.convertToStringArray(((JServerCpuMemThread) mPollingThread).storeVec);

		//table panel
		final JPanel cardsContainer = new JPanel();
		final CardLayout cardLayout = new CardLayout();
		cardsContainer.setBounds(new Rectangle(new  Dimension(450, 300)));
		cardsContainer.setLayout(cardLayout);

		


		// Each pane subscribes to "ALL", so it receives every notification; its update method then
		// ignores anything that is not a JNotify.
		for (int i=0; i<cards.length;++i) {
			TablePane pane = new TablePane(cards[i]);
			mSubject.subscribe(pane, "ALL");
			cardsContainer.add(pane, cards[i]);
		}
		
		// With no hosts, an empty-named placeholder pane is added; its models look up "" in the
		// store and show zero rows when nothing is stored under that key.
		if(cards.length == 0)
			cardsContainer.add(new TablePane(""), "");

		// JComboBox fires a DESELECTED event for the old item and then a SELECTED event for the
		// new one, so the card that ends up shown is the selected host's.
		hostList.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent ie) {
				cardLayout.show(cardsContainer, (String) ie.getItem());
			}
		});

		JPanel container = new JPanel();		
		container.setLayout(new BorderLayout());
		container.add(hostPanel, BorderLayout.NORTH);
		container.add(rolePanel, BorderLayout.CENTER);
		container.add(cardsContainer, BorderLayout.SOUTH);

		return container;
	}

	/**
	 * Holds the processor and memory tables for one host, named by _hostName, which is both its
	 * store key and its card name.
	 */
	class TablePane extends JPanel implements Observer {
		TablePane(String name) {		
			_hostName = name;
			
			_procTableModel = new AbstractTableModel() {
				public int getColumnCount() {
					if (OSUtils.isServerOSWindows())
						return _procColNamesWin.length;
					else
						return _procColNames.length;
				}

				// Rows are counted from the host's processorMap on each call, so the count follows
				// the latest poll; a missing thread or host gives zero rows.
				public int getRowCount() {
					if (mPollingThread == null)
						return 0;
					JServerCpuMemThread.HostDataItem hostItem = (JServerCpuMemThread.HostDataItem) ((JServerCpuMemThread) mPollingThread).store.get(_hostName);
					if (hostItem==null) 
						return 0;
					
					return hostItem.processorMap.size();
				}
				
				public String getColumnName(int col) {
					if (OSUtils.isServerOSWindows())
						return _procColNamesWin[col];
					else
						return _procColNames[col];
				}
				
				// Column 0 holds names and every other column is declared Long; the row sorter
				// compares cells according to these classes.
				public Class getColumnClass(int col) {
					if (col==0)
						return String.class;
					return Long.class;
				}

				public boolean isCellEditable(int row, int col) {
					return false;
				}

				// When nodeStatus is nonzero, every cell is blank but the row count is kept. On
				// Windows only columns 0 to 4 exist, so columns 5 to 8 occur only in the
				// non-Windows layout. For example, column 3 returns percentagePrivilegedTime on
				// Windows and percentageSystem otherwise. Any other index falls through to the
				// processor name.
				public Object getValueAt(int row, int col) {
					try
					{
						JServerCpuMemThread.HostDataItem hostItem = (JServerCpuMemThread.HostDataItem) ((JServerCpuMemThread) mPollingThread).store.get(_hostName);
						if (hostItem==null)
							return null;

						if (hostItem.nodeStatus != 0)
							return null;
						JServerCpuMemThread.ProcessorDataItem item = hostItem.getProcessorAtIndex(row);
						if (item==null)
							return null;
						
						if (col==1)
							if (OSUtils.isServerOSWindows()) 
								return item.percentageProcessorTime;
							else
								return item.percentageUsed;
						else
							if (col==2)
								if (OSUtils.isServerOSWindows()) 
									return item.percentageUserTime;
								else
									return item.percentageNice;
						else
							if (col==3)
								if (OSUtils.isServerOSWindows()) 
									return item.percentagePrivilegedTime;
								else	
									return item.percentageSystem;
						else
							if (col==4)
								if (OSUtils.isServerOSWindows()) 
									return item.percentageInterruptTime;
								else
									return item.percentageIdle;
						else
							if (col==5)
								return item.PercentageIrq;
						else
							if (col==6)
								return item.PercentageSoftIrq;	
						else
							if (col==7)
								return item.PercentageIOWait;	
						else
							if (col==8)
								return item.percentageCPU;
						else
							return item.name; //col==0
					}catch(Exception ex)
					{
						// Any failure while reading the store is logged and the cell is shown
						// empty instead of the exception reaching the table.
						Debug.trace("JServerCpuMemPanel Processor Table", DebugPriority.DP_ERROR, ex);
						return null;
					}

				}
			};

			this._memTableModel = new AbstractTableModel() {

				public int getColumnCount() {
					if (OSUtils.isServerOSWindows())
						return _memColNamesWin.length;
					else
						return _memColNames.length;
				}

				// Memory rows come from the host's memoryVector, with zero rows when there is no
				// thread or no entry for this host.
				public int getRowCount() {
					if (mPollingThread == null)
						return 0;
					JServerCpuMemThread.HostDataItem hostItem = (JServerCpuMemThread.HostDataItem) ((JServerCpuMemThread) mPollingThread).store.get(_hostName);
					if (hostItem==null) 
						return 0;
					
					return hostItem.memoryVector.size();
				}

				public String getColumnName(int col) {
					if (OSUtils.isServerOSWindows())
						return _memColNamesWin[col];
					else
						return _memColNames[col];
				}

				public Class getColumnClass(int col) {
					if (col==0) 
						return String.class;
					return Long.class;
				}

				public boolean isCellEditable(int row, int col) {
					return false;
				}

				// On Windows only columns 0 to 3 are used, starting with usedKbytesWin. Otherwise
				// there are ten columns, from availKbytes at column 0 to VmPercentageUsed at
				// column 9. Any index beyond these gives null.
				public Object getValueAt(int row, int col) {
					try
					{
						JServerCpuMemThread.HostDataItem hostItem = (JServerCpuMemThread.HostDataItem) ((JServerCpuMemThread) mPollingThread).store.get(_hostName);
						if (hostItem==null)
							return null;
						if (hostItem.nodeStatus != 0)
							return null;
						JServerCpuMemThread.MemoryDataItem item = hostItem.getMemoryAtIndex(row);
						if (item == null)
							return null;

						if (col==0)
							if (OSUtils.isServerOSWindows())
								return item.usedKbytesWin;
							else
								return item.availKbytes;
						else
							if (col==1)
								if (OSUtils.isServerOSWindows())
									return item.totalKbytes;
								else
									return item.usedKbytes;
						else
							if (col==2)
								if (OSUtils.isServerOSWindows())
									return item.percentageUsed;
								else
									return item.freeKbytes;
						else
							if (col==3)
								if (OSUtils.isServerOSWindows())
									return item.committedBytesPercentageUsed;
								else
									return item.sharedKbytes;
						else
							if (col==4)
								return item.buffersKbytes;
						else
							if (col==5)
								return item.cachedKbytes;
						else
							if (col==6)
								return item.availSwapKbytes;
						else
							if (col==7)
								return item.usedSwapKbytes;
						else
							if (col==8)
								return item.freeSwapKbytes;
						else
							if (col==9)
								return item.VmPercentageUsed;
						else
							return null;
					}catch(Exception ex)
					{
						Debug.trace("JServerCpuMemPanel Memory Table", DebugPriority.DP_ERROR, ex);
						return null;
					}				
				}
			};

			_procTable = new JTable(_procTableModel);
			_memTable = new JTable(_memTableModel);
			
			// Sorters let the user sort by clicking a header; JTable maps view rows back to model
			// rows before calling getValueAt.
			TableRowSorter<AbstractTableModel> procTableSorter = new TableRowSorter<AbstractTableModel>(_procTableModel);

			_procTable.setRowSorter
			
			(procTableSorter);
			
			_procTable.setName("CPU and Memory.Table.Processor");
			
			TableRowSorter<AbstractTableModel> memTableSorter = new TableRowSorter<AbstractTableModel>(_memTableModel);

			_memTable.setRowSorter
			
			(memTableSorter);
			
			_memTable.setName("CPU and Memory.Table.Memory");
			
			// Users may drag columns into another order; the models still return values by model
			// column index, so data stays under its header.
			_procTable.getTableHeader().setReorderingAllowed(true);
			_memTable.getTableHeader().setReorderingAllowed(true);
			JPanel procPanel = UiUtils.createScrollTablePanel(_procTable, new Dimension(450,50));
			procPanel.setBorder(BorderFactory.createEmptyBorder());
			JPanel memPanel = UiUtils.createScrollTablePanel(_memTable, new Dimension(450, 35));
			memPanel.setBorder(BorderFactory.createEmptyBorder());
			JLabel memLabel = new JLabel("Memory");
			memLabel.setFont(new Font("Helvetica",Font.BOLD,14));
			memLabel.setHorizontalAlignment(SwingConstants.CENTER);
			memLabel.setName("CPU and Memory.Label.Memory");
			
			setLayout(new BorderLayout());
			add(procPanel, BorderLayout.NORTH);
			add(memLabel, BorderLayout.CENTER);
			add(memPanel, BorderLayout.SOUTH);
		}

		/**
		 * Only a JNotify refreshes the tables; fireTableDataChanged makes each table re-query its
		 * row count and cells from the store and re-sort.
		 */
		public void update(Observable o, Object arg) {
			if (arg instanceof JNotify){
				_procTableModel.fireTableDataChanged();
				_memTableModel.fireTableDataChanged();
			}
		}

		JTable _procTable;
		JTable _memTable;
		AbstractTableModel _procTableModel;
		AbstractTableModel _memTableModel;
		/**
		 * The array lengths set the column counts: 9 and 10 on non-Windows, 5 and 4 on Windows.
		 * The getValueAt branches must stay aligned with these indexes.
		 */
		String[] _procColNames = {
			    "Processor", "% User", "% Nice", "% System", "% Idle", "% Irq", "% SoftIrq", "% IOWait", "% CPU"
		};

		String[] _memColNames = {
			 "Total", "Used", "Free", "Shared", "Buffers", "Cached", "Total Swap", "Used Swap", "Free Swap", "% VM Used"		
		};
		
		String[] _procColNamesWin = {
			     "Processor","% Processor Time","% User Time", "% Privileged Time", "% Interrupt Time"
		};

		String[] _memColNamesWin = {
			    "Used", "Total", "% Used", "% Commited Bytes Used"
		};
		/**
		 * Key used in every store lookup by both table models; it is also this pane's card name.
		 */
		String _hostName;

	}

}
