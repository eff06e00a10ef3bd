/*
 * Builds a gateway activity monitor: a drop-down switches among five cards of strip charts, one
 * card per gateway type, and a grouped table below lists per-node counters. The polling thread
 * from createPollingThread publishes JNotify values through mSubject. Each chart source subscribes
 * to the channel named by its counter label, and the table pane subscribes to "ALL" and refreshes
 * on any notification it gets. Both the charts and the table read node names and data from the
 * thread's storeVec and store, and the charts take their node list when the cards are built.
 */
package com.cisco.ccm.serviceability.rtmt.precanned;

import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;
import com.cisco.ccm.serviceability.rtmt.utils.UiUtils;
import com.cisco.ccm.serviceability.rtmt.widgets.JDynamicStripChart;
import com.cisco.ccm.serviceability.rtmt.widgets.JDynamicStripChartSource;
import com.cisco.ccm.serviceability.rtmt.widgets.JGroupTable;
import com.cisco.ccm.serviceability.rtmt.widgets.JTableGroupHeader;
import com.cisco.ccm.serviceability.rtmt.widgets.TableHeaderColumnGroup;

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

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableRowSorter;

public class JActivityGwPanel extends JRightMonitorThreadPanel {
	/**
	 * The panel later casts mPollingThread to JActivityGwThread to read its store and storeVec, so
	 * the thread must be of this type.
	 */
	protected JDataPollingThread createPollingThread() {
        return new JActivityGwThread(pollingInterval, mSubject);
    }

	protected void init(Container cp) {
		// createCardContainer casts mPollingThread and reads its storeVec, so a thread that is
		// still null at this point would throw.
		super.init(cp);

        JPanel jPanel = createCardContainer();

		cp.setLayout(new BorderLayout());
		cp.add(jPanel, BorderLayout.CENTER);
		ActivityCmPane cmDetailPane = new ActivityCmPane();
        // JAbstractSubject routes setValueArray by subtype, so the table refreshes only for
        // notifications of subtype "ALL" or for broadcastNotify calls.
        mSubject.subscribe(cmDetailPane, "ALL");
        cp.add(cmDetailPane,BorderLayout.SOUTH);
	}
	public JPanel createCardContainer(){

		// Each string is both a drop-down item and the CardLayout name of its card, which lets the
		// item listener show a card by the selected string.
		String [] comboList = {"MGCP FXS", "MGCP FXO", "MGCP T1", "MGCP PRI", "H323"};
	    
		// Label for the drop-down list
		JLabel CardName = new JLabel("Gateway Type  ");
		CardName.setFont(new Font("Helvetica", Font.BOLD, 16));
		CardName.setHorizontalAlignment(SwingConstants.CENTER);

        JComboBox cards = new JComboBox(comboList);
        // Index 0 matches the first card added, which CardLayout shows at the start.
        cards.setSelectedIndex(0);
        cards.setName("Gateway Activity.DropDownList.Gateway Type");

        JPanel comboBoxPane = new JPanel(); //use FlowLayout
        comboBoxPane.setLayout(new FlowLayout());
        comboBoxPane.add(CardName);
        comboBoxPane.add(cards);
        
        final JPanel cardContainer = new JPanel();
        cardContainer.setLayout(new CardLayout());
		int i = 0;
		while( i < comboList.length) {
			// Three slots are made, but H323 fills only two, leaving fieldList[2] null; the H323
			// check below then skips the third chart.
			String [] fieldList = new String[3];
			if(comboList[i].equalsIgnoreCase("MGCP FXS")) {
				// These labels serve as chart titles, component names and channel names; a chart
				// gets data only when a notification's subtype equals its label exactly.
				fieldList[0] = "MGCP FXS : Ports Active";
				fieldList[1] = "MGCP FXS : Ports InService";
				fieldList[2] = "MGCP FXS : Calls Completed";
			}
			else if(comboList[i].equalsIgnoreCase("MGCP FXO")) {
				fieldList[0] = "MGCP FXO : Ports Active";
				fieldList[1] = "MGCP FXO : Ports InService";
				fieldList[2] = "MGCP FXO : Calls Completed";
			}
			else if(comboList[i].equalsIgnoreCase("MGCP T1")) {
				fieldList[0] = "MGCP T1 : Channel Active";
				fieldList[1] = "MGCP T1 : Spans InService";
				fieldList[2] = "MGCP T1 : Calls Completed";
			}
			else if(comboList[i].equalsIgnoreCase("MGCP PRI")) {
				fieldList[0] = "MGCP PRI : Channel Active";
				fieldList[1] = "MGCP PRI : Spans InService";
				fieldList[2] = "MGCP PRI : Calls Completed";
			}
			else if(comboList[i].equalsIgnoreCase("H323")) {
				fieldList[0] = "H323 : Calls InProgress";
				fieldList[1] = "H323 : Calls Completed";
			}
			
			// This snapshot fixes the node names and the series count passed to each chart source
			// of this card.
			String [] cmNodeNames = 
				CmSystem.convertToStringArray(((JActivityGwThread)mPollingThread).storeVec);
			
			final JDynamicStripChart chart = 
				new JDynamicStripChart(gPreferredChartSize, fieldList[0]);
			JDynamicStripChartSource chartListener1 = 
				new JDynamicStripChartSource(
													chart, 
													cmNodeNames.length, 
													cmNodeNames, 
													20,
													"CM Nodes",
													pollingInterval
												);
			chart.setDataSource(chartListener1);
			chart.setName("Gateway Activity.Chart."+fieldList[0]);
			chart.setBorder(BorderFactory.createRaisedBevelBorder());
			// Subscribing on the label's channel is what connects this chart source to the polling
			// thread's updates.
			mSubject.subscribe(chartListener1, fieldList[0]);

			final JDynamicStripChart chart1 = 
				new JDynamicStripChart(gPreferredChartSize, fieldList[1]);
			JDynamicStripChartSource chartListener2 = 
				new JDynamicStripChartSource(
													chart1, 
													cmNodeNames.length, 
													cmNodeNames, 
													20,
													"CM Nodes",
													pollingInterval
												);
			chart1.setDataSource(chartListener2);
			chart1.setName("Gateway Activity.Chart."+fieldList[1]);
			chart1.setBorder(BorderFactory.createRaisedBevelBorder());
			mSubject.subscribe(chartListener2, fieldList[1]);

			JDynamicStripChart chart2 = null;
			if(!comboList[i].equalsIgnoreCase("H323")) {
				chart2 = 
					new JDynamicStripChart(gPreferredChartSize, fieldList[2]);
				JDynamicStripChartSource chartListener3 = 
					new JDynamicStripChartSource(
														chart2, 
														cmNodeNames.length, 
														cmNodeNames,
														20,
														"CM Nodes",
														pollingInterval
													);
				chart2.setDataSource(chartListener3);
				chart2.setName("Gateway Activity.Chart."+fieldList[2]);
				chart2.setBorder(BorderFactory.createRaisedBevelBorder());
				mSubject.subscribe(chartListener3, fieldList[2]);
			}
			JPanel graphPanel = null;
			// A null chart2 means the H323 card, which gets a two-chart panel.
			if(chart2 == null) {
				graphPanel =
					UiUtils.createWatchPanel(
											new JDynamicStripChart[] 
											{chart, chart1},
											false
											);		
			}
			else {
				graphPanel =
					UiUtils.createWatchPanel(
											new JDynamicStripChart[] 
											{chart, chart1, chart2},
											false
											);	
			}

			// The card's name is its drop-down string, which is what cl.show receives in the
			// listener.
			cardContainer.add(graphPanel, comboList[i]);
			i++;
		}

        // Watch the dropdown list for selection and chenge cards
        cards.addItemListener(new ItemListener() {
            // JComboBox fires a deselect for the old item and then a select for the new one, so
            // show runs twice and ends on the newly chosen card.
            public void itemStateChanged(ItemEvent e) {
                CardLayout cl = (CardLayout)(cardContainer.getLayout());
				String itemName = (String)e.getItem();
				cl.show(cardContainer, itemName);
            }
        });
		JPanel jPanel = new JPanel();
		jPanel.setLayout(new BorderLayout());
	    jPanel.add(comboBoxPane, BorderLayout.NORTH);
		jPanel.add(cardContainer, BorderLayout.CENTER);
        jPanel.setBorder(BorderFactory.createLoweredBevelBorder());

		return jPanel;
	}

    class ActivityCmPane extends JPanel implements Observer {
        JTable _table;
        AbstractTableModel _tableModel;
		/**
		 * The order must match the indices in getValueAt and the grouping below: Node at 0, then
		 * groups of 3, 3, 3, 3 and 2 columns.
		 */
		String[] _colNames =
			new String[] 
			{"Node",
			 "MGCP FXS Ports Active",
			 "MGCP FXS Ports InService",
			 "MGCP FXS Calls Completed",
			 "MGCP FXO Ports Active",
			 "MGCP FXO Ports InService",
			 "MGCP FXO Calls Completed",
			 "MGCP T1 Channel Active",
			 "MGCP T1 Spans InService",
			 "MGCP T1 Calls Completed",
			 "MGCP PRI Channel Active",
			 "MGCP PRI Spans InService",
			 "MGCP PRI Calls Completed",
			 "H323 Calls InProgress",
			 "H323 Calls Completed"
			}; 

        ActivityCmPane() {
            _tableModel = new AbstractTableModel() {
                public int getColumnCount() {
                    return _colNames.length;
                    }
                public int getRowCount() {
					// The table may query the model before a polling thread exists, and it then
					// shows no rows.
					if(mPollingThread == null) {
						return 0;
					}
                    // Rows are looked up through storeVec.elementAt(row), so store and storeVec
                    // need equal sizes; an out-of-range row throws, and the catch below turns that
                    // into a blank cell.
                    return ((JActivityGwThread)mPollingThread).store.size();
                    }
                public String getColumnName(int column) {
                    return _colNames[column];
                    }
                // Counter columns report Long, which is Comparable, so the row sorter compares
                // them as numbers, not as text.
                public Class getColumnClass(int columnIndex) {
                    if(columnIndex == 0) {
                        return String.class;
                    }
                    else  
                    	return Long.class;
                }
                public boolean isCellEditable(int row, int column) {
					return false;
                }
                public Object getValueAt(int row, int column) {
					try {
    					// Row index to node name through storeVec, then node name to data item
    					// through store.
    					JActivityGwThread.GwDataItem di = 
							(JActivityGwThread.GwDataItem) ((JActivityGwThread)mPollingThread).store.get( 
							(String) ((JActivityGwThread)mPollingThread).storeVec.elementAt(row)
							);
						if(di == null)
							return null;
						// only the node name is shown for nodes that are not up
						if(column != 0) {
							if(di.nodeStatus != 0)
								return null;
						}
						// Each index follows _colNames; for example, column 8 returns
						// T1SpansInService under the "MGCP T1 Spans InService" header.
						if(column == 0) {
                        	return di.cmName;
                        }
						else if(column == 1) {
							return di.FXSPortsActive;
                        }
						else if(column == 2) {
							return di.FXSPortsInService;
                        }
						else if(column == 3) {
							return di.FXSCallsCompleted;
                        }
						else if(column == 4) {
							return di.FXOPortsActive;
                        }
						else if(column == 5) {
							return di.FXOPortsInService;
                        }
						else if(column == 6) {
							return di.FXOCallsCompleted;
                        }
						else if(column == 7) {
							return di.T1ChannelActive;
                        }
						else if(column == 8) {
							return di.T1SpansInService;
                        }
						else if(column == 9) {
							return di.T1CallsCompleted;
                        }
						else if(column == 10) {
							return di.PRIChannelActive;
                        }
						else if(column == 11) {
							return di.PRISpansInService;
                        }
						else if(column == 12) {
							return di.PRICallsCompleted;
                        }
						else if(column == 13) {
							return di.H323CallsInProgress;
                        }
						else if(column == 14) {
							return di.H323CallsCompleted;
                        }
						else {
                        	return null;
						}
					} catch (Exception e) {
                    	// Any lookup or cast failure is logged at error priority and the cell is
                    	// left blank.
                    	Debug.trace("JActivityGwPanel Table", DebugPriority.DP_ERROR, e);
						return null;
					}
                }
            }; // AbstractTableModel

			// The cast of getTableHeader below depends on this table type installing a
			// JTableGroupHeader.
			_table = new JGroupTable(_tableModel);
			TableRowSorter sorter = new TableRowSorter(_tableModel);
			_table.setRowSorter(sorter);
			_table.setName("Gateway Activity.Table.Gateway Activity");
			
			// Starting at 1 leaves Node ungrouped, and the 3+3+3+3+2 columns below bring the index
			// to 15, the length of _colNames.
			int column = 1;
			TableColumnModel cm = _table.getColumnModel();

			// The first column (Node) stays ungrouped; the remaining columns
			// are grouped under a header per gateway type.
			TableHeaderColumnGroup column_group1 = new TableHeaderColumnGroup("MGCP FXS");
			column_group1.add(cm.getColumn(column++));
			column_group1.add(cm.getColumn(column++));
			column_group1.add(cm.getColumn(column++));
			TableHeaderColumnGroup column_group2 = new TableHeaderColumnGroup("MGCP FXO");
			column_group2.add(cm.getColumn(column++));
			column_group2.add(cm.getColumn(column++));
			column_group2.add(cm.getColumn(column++));
			TableHeaderColumnGroup column_group3 = new TableHeaderColumnGroup("MGCP T1");
			column_group3.add(cm.getColumn(column++));
			column_group3.add(cm.getColumn(column++));
			column_group3.add(cm.getColumn(column++));
			TableHeaderColumnGroup column_group4 = new TableHeaderColumnGroup("MGCP PRI");
			column_group4.add(cm.getColumn(column++));
			column_group4.add(cm.getColumn(column++));
			column_group4.add(cm.getColumn(column++));
			TableHeaderColumnGroup column_group5 = new TableHeaderColumnGroup("H323");
			column_group5.add(cm.getColumn(column++));
			column_group5.add(cm.getColumn(column++));

			JTableGroupHeader header = (JTableGroupHeader)_table.getTableHeader();
			header.addColumnGroup(column_group1);
			header.addColumnGroup(column_group2);
			header.addColumnGroup(column_group3);
			header.addColumnGroup(column_group4);
			header.addColumnGroup(column_group5);

            // A 500 by 100 size is passed to the scroll panel for the table.
            JPanel panel = 
                UiUtils.createScrollTablePanel(_table, new Dimension(500, 100));

            // pack them all together
            setLayout(new BorderLayout());
            add(panel, BorderLayout.CENTER);
        }

        // used by this Observer to get nofyied by the observed subject.
        public void update(Observable obs, Object obj) {
			
			// Any JNotify, whatever its content, fires a full data-changed event, so the model
			// reads the thread's store again and the sorter sorts again.
			if (obj instanceof JNotify) {
				_tableModel.fireTableDataChanged();
            }
        }
    } // class ActivityCmPane

}
