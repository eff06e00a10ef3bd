/*
 * Builds the trunk activity monitor view: a drop-down that switches between one card of two strip
 * charts per trunk type, above a read-only table with one row per node. createPollingThread
 * supplies a JActivityTrunkThread, and both the chart sources and the table read node names and
 * values from its storeVec and store. Each chart source subscribes to mSubject under its bar
 * label, while the table pane subscribes under "ALL" and redraws the whole table on each JNotify
 * it receives. createCardContainer casts mPollingThread to JActivityTrunkThread to read storeVec,
 * so that thread must already exist when init builds the cards.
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

/** 
 * Trunk Activity precanned monitor panel.
 * <p>
 * Companion to the controller, JActivityTrunkThread.
 * <p>
 * The main panel is further divided into two panels.
 * The top panel holds the trunk type selection and the charts. The bottom panel is 
 * a small data table.
 *
 */
public class JActivityTrunkPanel extends JRightMonitorThreadPanel {
    
    /**
     * The thread polls at pollingInterval and publishes to mSubject; the rest of this panel casts
     * mPollingThread back to this type to reach its store and storeVec.
     */
    protected JDataPollingThread createPollingThread() {
        return new JActivityTrunkThread(pollingInterval, mSubject); 
  }

    protected void init(Container parent) {
        super.init(parent);
        
        // The card container goes in the center and the node table in the south, so the charts
        // take any extra space.
        JPanel cardsPanel = createCardContainer();
        
        // lay this bad dog out....
        parent.setLayout(new BorderLayout());
        parent.add(cardsPanel, BorderLayout.CENTER);

        ActivityCmPane cmp = new ActivityCmPane();
        // Subscribing under "ALL" rather than a chart label lets the table refresh on that
        // notification instead of once per chart series.
        mSubject.subscribe(cmp, "ALL");
        parent.add(cmp, BorderLayout.SOUTH);
  }

  /**
   * Creates the swing panel widget with the trunk type drop-down list and the
   * stripchart based views for each trunk type.
   */
  public JPanel createCardContainer() {
    // These strings are both the combo box items and the CardLayout keys; the item listener shows
    // the card whose key equals the selected item, so the two uses must stay identical.
    final String cardNames[] = {
      "H323 Trunk",
      "SIP Trunk"
    };

    //Put the drop-down list in a labeled panel.
    JLabel cbPanel = new JLabel("Trunk Type  ");
    Font font = new Font("Helvetica", Font.BOLD, 16);
    cbPanel.setFont(font);
    cbPanel.setHorizontalAlignment(SwingConstants.CENTER);
    final JComboBox comboBox = new JComboBox(cardNames);
    comboBox.setSelectedIndex(0);
    comboBox.setName("Trunk Activity.DropDownList.Trunk Type");

    JPanel topCbPanel = new JPanel();
    topCbPanel.setLayout(new FlowLayout());
    topCbPanel.add(cbPanel);
    topCbPanel.add(comboBox);
  
    // create the panel to hold the various cards
    final JPanel cards = new JPanel();
    cards.setLayout(new CardLayout());

    // Index jj of this array names chart jj of every card, so each card has exactly two charts.
    final String labelNames[] = {
      "Calls InProgress",
      "Calls Completed"
    };
        
    // Every chart is 250 by 200 and its source keeps 10 samples of history.
    Dimension size = new Dimension(250,200);
    int nHistory = 10;
    
    for (int ii=0; ii<cardNames.length; ii++) {
      JDynamicStripChart chartWidgets[] = new JDynamicStripChart[2];
      JDynamicStripChartSource sourceWidgets[] = new JDynamicStripChartSource[2];

      String sourceName = null;
      // Maps the card name to a short prefix; for example "SIP Trunk" gives "SIP", so the second
      // chart is labelled "SIP Trunk: Calls Completed".
      if (cardNames[ii].equalsIgnoreCase("H323 Trunk")) {
        sourceName = "H323";
      }
      else if (cardNames[ii].equalsIgnoreCase("SIP Trunk")) {
        sourceName = "SIP";
      }
      
      // Node names are read from storeVec once, while the cards are built, so each chart gets one
      // series per node in storeVec order.
      String sources[] = CmSystem.convertToStringArray(((JActivityTrunkThread)mPollingThread).storeVec);
      // create the strip charts of this card
      for (int jj=0; jj<2; jj++) { 
        String barLabel = null;
        if (sourceName != null) {
          barLabel = sourceName + " Trunk: " + labelNames[jj];
        }
        else {
          // Fallback for a card name with no known prefix; the two names are joined with no
          // separator.
          barLabel = cardNames[ii] + labelNames[jj];
        }
        chartWidgets[jj] = new JDynamicStripChart(size, barLabel);
        sourceWidgets[jj] = new JDynamicStripChartSource(chartWidgets[jj], sources.length, sources, nHistory, "CM Nodes", pollingInterval);
        chartWidgets[jj].setDataSource(sourceWidgets[jj]);
        chartWidgets[jj].setName("Trunk Activity.Chart."+barLabel);        
        chartWidgets[jj].setBorder(BorderFactory.createRaisedBevelBorder());
        // The bar label is also the key this source subscribes under, so editing the label text
        // changes which notifications reach the chart.
        mSubject.subscribe(sourceWidgets[jj], barLabel);
      }          
      JActionListener bindingAction = null;
      JPanel watchPanel = UiUtils.createWatchPanel(chartWidgets, false);
      cards.add(watchPanel, cardNames[ii]);
    }

    // JComboBox raises a deselect event for the old item and then a select event for the new one;
    // both call show, and the later one leaves the selected card visible.
    comboBox.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent ievt) {
        CardLayout cl = (CardLayout)(cards.getLayout());
        cl.show(cards, (String)ievt.getItem());
      }
    });
  
    // Put the combo box & cards on one pane
    JPanel topPane = new JPanel();
    topPane.setLayout(new BorderLayout());
    topPane.add(topCbPanel, BorderLayout.NORTH);
    topPane.add(cards, BorderLayout.CENTER);
    topPane.setBorder(BorderFactory.createLoweredBevelBorder());

    return topPane;
  }

  // ================================= ActivityCmPane ===========================
  /**
   * The trunk activity data table, one row per node
   */	
    class ActivityCmPane extends JPanel implements Observer {
        JTable _table;
        AbstractTableModel _tableModel;
        
        String []_colNames = { "Node", "H323 Trunk Calls InProgress", "H323 Trunk Calls Completed", "SIP Trunk Calls InProgress", "SIP Trunk Calls Completed"};
 
        ActivityCmPane() {
            _tableModel = new AbstractTableModel() {
                
                public int getColumnCount() {
                    return _colNames.length;
                }
                                
                // One row per entry in the thread's store, and zero rows before the polling thread
                // exists.
                public int getRowCount() {
                    if (mPollingThread == null)
                        return 0;
                    
                    return ((JActivityTrunkThread) mPollingThread).store.size();
                }
                
                
                public String getColumnName(int column) {
                    return _colNames[column];
                }
                
                
                public Class getColumnClass(int columnIndex) {
                    if (columnIndex == 0)
                        return String.class;
                    else
                        return Long.class;
                }

                
                public boolean isCellEditable(int rowIndex, int columnIndex) {
                    return false;
                }
                
                
                // The row index is a position in storeVec, whose name is then looked up in store.
                // A node with a nonzero nodeStatus keeps its name but shows empty counter cells.
                // Any exception, such as a row index past the end of storeVec, is traced and
                // yields an empty cell.
                public Object getValueAt(int rowIndex, int columnIndex) {
                    try {
                        JActivityTrunkThread.TrunkDataItem item = (JActivityTrunkThread.TrunkDataItem) ((JActivityTrunkThread) mPollingThread).store.get((String) ((JActivityTrunkThread)mPollingThread).storeVec.elementAt(rowIndex));

                        if (item == null)
                            return null;
                        
                        if (columnIndex != 0 && item.nodeStatus != 0)
                            return null;

                        if (columnIndex == 0)
                            return item.cmName;
                        else if (columnIndex == 1)
                            return item.h323TrunkCallsInProgress;
                        else if (columnIndex == 2)
                            return item.h323TrunkCallsCompleted;
                        else if (columnIndex == 3)
                            return item.sipTrunkCallsInProgress;
                        else if (columnIndex == 4)
                            return item.sipTrunkCallsCompleted;
                        else
                            return null;
                    }
                    catch (Exception exp) {
                        Debug.trace("JActivityTrunkPanel Table", DebugPriority.DP_ERROR, exp);                          
                        return null;
                    }
                }
            };

            // create the gui controls...
            _table = new JGroupTable(_tableModel);

            // Because getColumnClass reports Long for columns 1 to 4, the sorter orders the
            // counter columns numerically, while the Node column sorts as text.
            TableRowSorter sorter = new TableRowSorter(_tableModel);
            _table.setRowSorter(sorter);            
            
            _table.setName("Trunk Activity.Table.Trunk Activity");
            
            // Column 0 (Node) stays ungrouped; columns 1 and 2 go under the H323 header group, and
            // columns 3 and 4 under the SIP group, matching the order of _colNames.
            int nColumn = 1;

            TableColumnModel cModel = _table.getColumnModel();

            TableHeaderColumnGroup h323Trunk = new TableHeaderColumnGroup("H323 Trunk");
            h323Trunk.add(cModel.getColumn(nColumn++));
            h323Trunk.add(cModel.getColumn(nColumn++));

            TableHeaderColumnGroup sipTrunk = new TableHeaderColumnGroup("SIP Trunk");
            sipTrunk.add(cModel.getColumn(nColumn++));
            sipTrunk.add(cModel.getColumn(nColumn++));
            
            JTableGroupHeader header = (JTableGroupHeader) _table.getTableHeader();
            header.addColumnGroup(h323Trunk);
            header.addColumnGroup(sipTrunk);

            JPanel panel = UiUtils.createScrollTablePanel(_table, new Dimension(500,100));
            
            setLayout(new BorderLayout());
            add(panel, BorderLayout.CENTER);
        }
        
        
        /**
         * Any JNotify argument redraws every row, since the model reads live values from the
         * thread's store; other arguments are ignored.
         */
        public void update(Observable o, Object arg) {
            if (arg instanceof JNotify) {
                _tableModel.fireTableDataChanged();
            }
        }
    } // ActivityCmPane
}
