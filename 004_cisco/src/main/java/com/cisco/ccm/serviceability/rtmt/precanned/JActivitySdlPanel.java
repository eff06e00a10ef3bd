/*
 * Builds the SDL queue monitoring panel. A drop-down chooses one of four queue types, each shown
 * as a card with two strip charts, and a table below lists every node's counters for all four
 * queues. The polling thread it creates owns the data. The strip-chart sources receive values by
 * subscribing to per-queue metric names on the shared subject. The table subscribes to ALL and
 * rereads the thread's store and storeVec on each notification. createCardContainer reads the
 * thread's storeVec, so mPollingThread must exist before it runs.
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
import java.awt.event.ItemListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

public class JActivitySdlPanel extends JRightMonitorThreadPanel
{
   /**
    * Supplies the thread whose store and storeVec the charts and table read; it is handed the same
    * mSubject this panel subscribes to.
    */
   protected JDataPollingThread createPollingThread()
   {
      return new JActivitySdlThread(pollingInterval, mSubject);
   }

   protected void init(Container mainPanel)
   {

      super.init(mainPanel);
      JPanel cardPnl = createCardContainer();

      mainPanel.setLayout(new BorderLayout());
      mainPanel.add(cardPnl, BorderLayout.CENTER);
      
      ActivityCmPane acm = new ActivityCmPane();
      // The table pane is subscribed to ALL, so it refreshes once per notification under that name
      // rather than once per metric.
      mSubject.subscribe(acm, "ALL");
      mainPanel.add(acm, BorderLayout.SOUTH);
   }

   /**
    * Card names are the same strings as the combo items, which lets the listener below pick a card
    * by the selected item alone.
    */
   public JPanel createCardContainer()
   {
   	  String[] startLabels = new String[] {
         "High Queue",
         "Normal Queue",
         "Low Queue",
         "Lowest Queue"
      };
      
      JLabel startLabel = new JLabel("SDL Queue Type  ");
      startLabel.setFont(new java.awt.Font("Helvetica", Font.BOLD, 16));
      startLabel.setHorizontalAlignment(SwingConstants.CENTER);
      JComboBox importBox = new JComboBox(startLabels);
      importBox.setSelectedIndex(0);
      importBox.setName("SDL Queue.DropDownList."+startLabel.getText());

      JPanel selectedPanel = new JPanel();
      selectedPanel.setLayout(new FlowLayout());
      selectedPanel.add(startLabel);
      selectedPanel.add(importBox);

      JPanel cardPnl = new JPanel();
      cardPnl.setLayout(new CardLayout());

   
      // Each pass maps a queue label to the two metric names its charts subscribe to. A label with
      // no matching branch would leave both metricSet entries null, so the labels and branches
      // must be kept in step.
      for (int pnlIndex = 0; pnlIndex < startLabels.length; pnlIndex++) {        
      	String[] metricSet = new String[2];
      	if(startLabels[pnlIndex].equalsIgnoreCase("High Queue"))
      	{
      		metricSet[0] = "High Que Num Of Signals In Queue";
      		metricSet[1] = "High Que Num Of Processed Signals";
      	}
      	else if(startLabels[pnlIndex].equalsIgnoreCase("Normal Queue"))
      	{
      	   metricSet[0] = "Mid Que Num Of Signals In Queue";
      	   
      	   metricSet[1] = "Mid Que Num Of Processed Signals";
      	}
      	else if(startLabels[pnlIndex].equalsIgnoreCase("Low Queue"))
      	{
      		metricSet[0] = "Low Que Num Of Signals In Queue";
      	   	
      	   metricSet[1] = "Low Que Num Of Processed Signals";
      	}
      	else if(startLabels[pnlIndex].equalsIgnoreCase("Lowest Queue"))
      	{
      		metricSet[0] = "Lowest Que Num Of Signals In Queue";
      		
      		metricSet[1] = "Lowest Que Num Of Processed Signals";
      	}
      	//set initial value based on CM nodes
      	String[] cmNames = CmSystem.convertToStringArray(((JActivitySdlThread)mPollingThread).storeVec);
      	// Both charts in a card get one series per node name read from storeVec when the panel is
      	// built.
      	JDynamicStripChart stripChart1 = new JDynamicStripChart (
            gPreferredChartSize, "Num Of Signals In Queue");

         JDynamicStripChartSource dss1 = new JDynamicStripChartSource (stripChart1, cmNames.length, cmNames,
               20, "CM Nodes", pollingInterval);
         stripChart1.setDataSource(dss1);
         stripChart1.setName("SDL Queue.Chart."+"Num Of Signals In Queue");
         stripChart1.setBorder(BorderFactory.createRaisedBevelBorder());
         mSubject.subscribe(dss1, metricSet[0]);

         JDynamicStripChart stripChart2 = new JDynamicStripChart (
            gPreferredChartSize, "Num Of Processed Signals");

         JDynamicStripChartSource dss2 = new JDynamicStripChartSource (stripChart2, cmNames.length, cmNames,
               20, "CM Nodes", pollingInterval);
         stripChart2.setDataSource(dss2);
         stripChart2.setName("SDL Queue.Chart."+"Num Of Processed Signals");
         stripChart2.setBorder(BorderFactory.createRaisedBevelBorder());
         mSubject.subscribe(dss2, metricSet[1]);

         JDynamicStripChart[] stripCharts = {stripChart1,  stripChart2}; 

         JComponent comp = UiUtils.createWatchPanel(stripCharts, false);
         cardPnl.add(comp, startLabels[pnlIndex]);
      }
      
      // JComboBox fires a deselect event for the old item and then a select event for the new one.
      // Both call show, and the later select leaves the chosen card visible.
      importBox.addItemListener(new ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {              
              CardLayout cl = (CardLayout)(cardPnl.getLayout());
              cl.show(cardPnl, (String)evt.getItem());
            }
          });
      JPanel resultPnl = new JPanel();
      resultPnl.setLayout(new BorderLayout());
      resultPnl.add(selectedPanel, BorderLayout.NORTH);
      resultPnl.add(cardPnl, BorderLayout.CENTER);
      resultPnl.setBorder(BorderFactory.createLoweredBevelBorder());
      
      return resultPnl;
   }
   
   
    /**
     * Table of all nodes with two columns per queue. It stores no data itself and reads the
     * polling thread's maps on every cell request.
     */
    class ActivityCmPane extends JPanel implements Observer
    {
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
                	// Returns zero rows while no polling thread exists, so the table can be
                	// painted before polling starts.
                	if(mPollingThread == null)
                	   return 0;
                   return ((JActivitySdlThread)mPollingThread).store.size();
                }
                public String getColumnName(int col)
                {
                   return _colNames[col];
                }

                public Class getColumnClass(int column)
                {
   	              // Declaring the counter columns as Long makes the row sorter compare them as
   	              // numbers rather than as text.
   	              if(column == 0)
                 	 return String.class;
                   return Long.class;
                }
                public boolean isCellEditable(int row, int col)
                {
                   return false;
                }
                public Object getValueAt(int row, int col)
                {
   	               try
   	               {
          		     // Row r is the r-th name in storeVec, looked up in store. An index past the
          		     // end of storeVec throws, is caught below, and gives an empty cell.
          		     JActivitySdlThread.SdlDataItem item = (JActivitySdlThread.SdlDataItem)((JActivitySdlThread)mPollingThread).store.get(
          		     	(String)((JActivitySdlThread)mPollingThread).storeVec.elementAt(row));
          		     
          		     if(item == null)
   	  		            return null;
   	  		         // A node with a non-zero status shows only its name; all its counter cells
   	  		         // are blank.
   	  		         if(col != 0 && item.nodeStatus != 0)
   	  		            return null;
   	  		         if(col == 0)
                       return item.cmName;
                       else if(col == 1)
                       return item.HighQueNumOfSignalsInQueue;
                       else if(col == 2)
                       return item.HighQueNumOfProcessedSignals;
                       else if(col == 3)
                       return item.MidQueNumOfSignalsInQueue;
                       else if(col == 4)
                       return item.MidQueNumOfProcessedSignals;
                       else if(col == 5)
                       return item.LowQueNumOfSignalsInQueue;
                       else if(col == 6)
                       return item.LowQueNumOfProcessedSignals;
                       else if(col == 7)
                       return item.LowestQueNumOfSignalsInQueue;
                       else if(col == 8)
                       return item.LowestQueNumOfProcessedSignals;
                  }
                  catch(Exception ex)
                  {
                  	  // Any failure while reading the live maps is traced, and the cell is shown
                  	  // empty instead of interrupting painting.
                  	  Debug.trace("JActivitySdlPanel Table",DebugPriority.DP_ERROR, ex);
                  }
   	              return null;
                }
             };
                    
             _table = new JGroupTable(_tableModel);

             // Sorting changes only the view order. getValueAt still receives model rows, which
             // map to storeVec positions.
             TableRowSorter sorter = new TableRowSorter<TableModel>(_tableModel);            
            _table.setRowSorter(sorter);
             	       	      
             _table.setName("SDL Queue.Table."+"SDL Queue");
             
             // Starts at 1 to skip the Node column. Each group takes the next two columns,
             // matching the pairs in _colNames, e.g. High Queue gets columns 1 and 2 and Lowest
             // Queue gets 7 and 8.
             int col = 1;
             TableColumnModel cm = _table.getColumnModel();
             
             TableHeaderColumnGroup colGrp1 = new TableHeaderColumnGroup("High Queue");
             colGrp1.add(cm.getColumn(col++));
             colGrp1.add(cm.getColumn(col++));
             
             TableHeaderColumnGroup colGrp2 = new TableHeaderColumnGroup("Normal Queue");
             colGrp2.add(cm.getColumn(col++));
             colGrp2.add(cm.getColumn(col++));
             
             TableHeaderColumnGroup colGrp3 = new TableHeaderColumnGroup("Low Queue");
             colGrp3.add(cm.getColumn(col++));
             colGrp3.add(cm.getColumn(col++));
            
             TableHeaderColumnGroup colGrp4 = new TableHeaderColumnGroup("Lowest Queue");
             colGrp4.add(cm.getColumn(col++));
             colGrp4.add(cm.getColumn(col++));
           
             
             // The cast requires the header installed by JGroupTable to be a JTableGroupHeader;
             // any other header type would throw here.
             JTableGroupHeader hdr = (JTableGroupHeader)_table.getTableHeader();
             hdr.addColumnGroup(colGrp1);
             hdr.addColumnGroup(colGrp2);
             hdr.addColumnGroup(colGrp3);
             hdr.addColumnGroup(colGrp4);
            
             JComponent comp1 = UiUtils.createScrollTablePanel(_table, new Dimension(500, 100));
             setLayout(new BorderLayout());
             add(comp1, BorderLayout.CENTER);
          }
          /**
           * Any JNotify triggers a full table refresh; other argument types are ignored.
           */
          public void update(Observable o, Object arg)
          {
          	if(arg instanceof JNotify) 
      		{    	  
      		   _tableModel.fireTableDataChanged();   
      		}
          }
          
          /**
           * The order must match the column cases in getValueAt and the pairs grouped in the
           * constructor.
           */
          String[] _colNames = {"Node", "High Queue Num Of Signals In Queue", "High Queue Num Of Processed Signals",
          							"Normal Queue Num Of Signals In Queue", "Normal Queue Num Of Processed Signals",
          							"Low Queue Num Of Signals In Queue", "Low Queue Num Of Processed Signals",
          							"Lowest Queue Num Of Signals In Queue", "Lowest Queue Num Of Processed Signals"};
          JTable _table;
          AbstractTableModel _tableModel;
    }
}
