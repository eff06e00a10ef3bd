/*
 * Builds the call activity view: four strip charts and a table, all fed by a JActivityPhoneThread
 * through mSubject. init runs the superclass setup first, then reads the thread's storeVec to get
 * one series name per node. It subscribes each chart source to its own topic and lays out the
 * charts in two rows above the table pane. The table pane subscribes to ALL, and whenever a
 * notification arrives it reads rows directly from the thread's store in storeVec order.
 */
package com.cisco.ccm.serviceability.rtmt.precanned;

import com.cisco.ccm.serviceability.rtmt.ui.Env;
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

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableRowSorter;

public class JActivityPhonePanel
    extends JRightMonitorThreadPanel {

  protected JDataPollingThread createPollingThread() {
    return new JActivityPhoneThread(pollingInterval, mSubject);
  }

  protected void init(Container pane) {
	super.init(pane);
    // mPollingThread is read here, so super.init must already have created it. The chart series
    // names follow storeVec order.
    String[] cmNames = CmSystem.convertToStringArray(((JActivityPhoneThread) mPollingThread).storeVec);
    JDynamicStripChart chart0 = new JDynamicStripChart(gPreferredChartSize, "Calls Completed(Delta*)");
    // The source gets one series per entry of cmNames, so the chart draws a line for each node.
    JDynamicStripChartSource ds0 = new JDynamicStripChartSource(chart0, cmNames.length, cmNames, 20, "CM Nodes", pollingInterval);
    chart0.setDataSource(ds0);
    chart0.setName("Call Activity.Chart.Calls Completed(Delta*)");
    // The topic string ties this data source to the notifications the subject dispatches under
    // that name; the other three charts each use their own topic.
    mSubject.subscribe(ds0, "CALLS_COMPLETED");

    // chart1
    JDynamicStripChart chart1 = new JDynamicStripChart(gPreferredChartSize, "Calls Attempted(Delta*)");
    JDynamicStripChartSource ds1 = new JDynamicStripChartSource(chart1, cmNames.length, cmNames, 20, "CM Nodes", pollingInterval);
    chart1.setDataSource(ds1);
    chart1.setName("Call Activity.Chart.Calls Attempted(Delta*)");
    mSubject.subscribe(ds1, "CALLS_ATTEMPTED");

    // chart2
    JDynamicStripChart chart2 = new JDynamicStripChart(gPreferredChartSize, "Calls InProgress");
    JDynamicStripChartSource ds2 = new JDynamicStripChartSource(chart2, cmNames.length, cmNames, 20, "CM Nodes", pollingInterval);
    chart2.setDataSource(ds2);
    chart2.setName("Call Activity.Chart.Calls InProgress");
    mSubject.subscribe(ds2, "CALLS_INPROGRESS");

    // chart3
    JDynamicStripChart chart3 = new JDynamicStripChart(gPreferredChartSize, "Logical Partition Failures Total");
    JDynamicStripChartSource ds3 = new JDynamicStripChartSource(chart3, cmNames.length, cmNames, 20, "CM Nodes", pollingInterval);
    chart3.setDataSource(ds3);
    chart3.setName("Call Activity.Chart.Logical Partition Failures Total");
    mSubject.subscribe(ds3, "LOGICALPARTITIONFAILURESTOTAL");

    JPanel chartPanel1 = UiUtils.createWatchPanel(new JDynamicStripChart[] {
        chart0, chart1}
        ); // create a watch panel for two Data

    JPanel chartPanel2 = UiUtils.createWatchPanel(new JDynamicStripChart[] {
        chart2, chart3}
        ); // create a watch panel for two Data

    // Two rows fill the centre, each a watch panel holding two charts.
    JPanel chartPanel = new JPanel();
    chartPanel.setLayout(new GridLayout(2, 1));
    chartPanel.add(chartPanel1);
    chartPanel.add(chartPanel2);

    pane.setLayout(new BorderLayout());
    pane.add(chartPanel, BorderLayout.CENTER);

    // creating a pane
    ActivityCmPane p = new ActivityCmPane();
    // The table listens on ALL rather than on any single counter topic.
    mSubject.subscribe(p, "ALL");
    // add it below the charts
    pane.add(p, BorderLayout.SOUTH);
  }

  protected static Vector counterNames = null;

  class ActivityCmPane extends JPanel implements Observer {

    ActivityCmPane() {
      // first create JTable: JTable/Model
      _tableModel = new AbstractTableModel() {

        public int getColumnCount() {
          return _colNames.length;
        }

        // The row count comes from store's size, while getValueAt looks rows up through storeVec,
        // so both must hold the same number of entries.
        public int getRowCount() {
          if (mPollingThread == null) {
            return 0;
          }
          else {
            return ( (JActivityPhoneThread) mPollingThread).store.size();
          }
        }

        public String getColumnName(int nCol) {
          return _colNames[nCol];
        }

        // Declaring the data columns as Long lets the row sorter order them numerically rather
        // than as text.
        public Class getColumnClass(int nCol) {
        	if(nCol==0) {
        		return String.class;
        	}
        	else {
        		return Long.class;
        	}
        }

        public boolean isCellEditable(int nRow, int nCol) {
          return (false); // never by default
        }

        // nRow is a model index, because JTable converts view rows before calling the model, so
        // sorting does not break the storeVec lookup.
        public Object getValueAt(int nRow, int nCol) {
          try {
            JActivityPhoneThread.PhoneDataItem item = 
                (JActivityPhoneThread.PhoneDataItem) ( (JActivityPhoneThread) mPollingThread).store.get( (
                      (JActivityPhoneThread) mPollingThread).storeVec.elementAt(nRow));
            if (item == null) {
              return null;
            }
            // Data cells of a node with a nonzero status are left blank while its name still
            // shows.
            if (nCol != 0) { // if its a data col
              if (item.nodeStatus != 0) {
                return null;
              }
            }
            if (nCol == 0) { // node name
              return item.cmName;
            }
            else if(nCol == 1) {
            	return item.callsCompletedDelta;
            }
            else if(nCol == 2) {
            	return item.callsAttemptedDelta;
            }
            else if (nCol == 3) {
            	return item.callsInProgress;
            }
            else if( nCol == 4) {
            	return item.logicalPartitionFailuresTotal;
            }
            return null; // no such thing
          }
          catch (Exception ex) {
            Debug.trace(
                "JActivityPhonePanel Table",
                DebugPriority.DP_ERROR,
                ex);
            return null;
          }
        }

      };

      _table = new JTable(_tableModel);
      TableRowSorter sorter = new TableRowSorter(_tableModel);  
      _table.setRowSorter(sorter);
      _table.setName("Call Activity.Table.Call Activity");      
      JPanel tablePanel = UiUtils.createScrollTablePanel(_table,
          new Dimension(500, 100));

      setLayout(new BorderLayout());
      add(tablePanel, BorderLayout.CENTER);
      JLabel warning = new JLabel("* Delta : means (current value - previous value)");
      warning.setFont(Env.FONT_PLAIN);
      warning.setVerticalAlignment(JLabel.TOP);
      warning.setHorizontalAlignment(JLabel.LEFT);
      add(warning, BorderLayout.SOUTH);
    }

    /**
     * Any JNotify causes a full table refresh, and other update arguments are ignored.
     */
    public void update(Observable o, Object obj) {
      if (obj instanceof JNotify) {
        _tableModel.fireTableDataChanged();
      }
    }

    JTable _table; // apply my own model

    AbstractTableModel _tableModel;

    String _colNames[] = {
        "Node", 
        "Calls Completed(Delta*)",
        "Calls Attempted(Delta*)",
        "Calls InProgress",
        "Logical Partition Failures Total"};
  };
};
