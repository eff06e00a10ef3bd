/*
 * Shows TFTP request counters for each TFTP node as two strip charts and a sortable table, all fed
 * by the JServiceTftpThread this panel creates. init builds the charts from the thread's storeVec
 * and subscribes each chart source to one counter key that the thread publishes. The table
 * subscribes to "ALL", which the thread sends last after every poll, and on that notice it rereads
 * the thread's store directly.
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
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableRowSorter;

public class JServiceTftpPanel extends JRightMonitorThreadPanel {

    /**
     * Table of per-node counters whose model holds no copy of the data; each call reads the
     * polling thread's store through storeVec.
     */
    class ServiceTftpPane extends JPanel implements Observer {

        JTable _table;
        AbstractTableModel _tableModel;
        String[] _colNames = { "Node", "Total Tftp Requests", "Total Tftp Requests Aborted" };


        ServiceTftpPane() {

            _tableModel = new AbstractTableModel() {

                public int getColumnCount() {
                    return _colNames.length;
                }

                // Reports zero rows until the polling thread exists, then one row per entry in the
                // thread's store.
                public int getRowCount() {
                    if( mPollingThread == null ) {
                        return 0;
                    }

                    return ((JServiceTftpThread)mPollingThread).store.size();
                }

                public String getColumnName( int column ) {
                    return _colNames[column];
                }

                // Column 0 holds the node name and columns 1 and 2 hold Long counters, which lets
                // the row sorter compare them as numbers.
                public Class   getColumnClass( int column ) {
                    if( column == 0 ) {
                        return String.class;
                    }
                    return Long.class;
                }

                public boolean isCellEditable( int row, int column ) {
                    return false;
                }

                // Row r maps to the name at storeVec[r], which is then looked up in store; for
                // example, row 1 with storeVec [n1, n2] shows n2's item.
                public Object getValueAt( int row, int column ) {
                    try {
                        JServiceTftpThread.TftpDataItem item = (JServiceTftpThread.TftpDataItem)((JServiceTftpThread)mPollingThread).store.get(
                            (String)((JServiceTftpThread)mPollingThread).storeVec.elementAt(row) );
                        if ( item == null ) return null;
                        // A node whose last reply carried a nonzero status keeps its name but
                        // shows empty counter cells.
                        if ( column != 0 && item.nodeStatus != 0 ) return null;

                        if ( column == 0 ) {
                            return item.tftpName;
                        }
                        if ( column == 1 ) {
                            return item.totalTftpRequests;
                        }
                        if ( column == 2 ) {
                            return item.totalTftpRequestsAborted;
                        }

                        return null;
                    }
                    catch ( Exception e ){
                        // Any failure, such as a row past the end of storeVec, is traced at error
                        // priority and the cell is left empty.
                        Debug.trace( "JServiceTftpPanel Table", DebugPriority.DP_ERROR, e);
                    }
                    return null;
                }
                                        };
	        _table = new JTable( _tableModel );

	        // Sorting reorders only the view; model rows still follow storeVec order.
	        TableRowSorter sorter = new TableRowSorter( _tableModel );
	        _table.setRowSorter( sorter );
	        _table.setName("Cisco TFTP.Table."+"Cisco TFTP");

        		JPanel tableSpecialPanel = UiUtils.createScrollTablePanel( _table, new Dimension( 500, 100 ) );

		        setLayout( new BorderLayout() );
		        add( tableSpecialPanel, BorderLayout.CENTER );
        }

        /**
         * Any JNotify, whatever its key, makes the whole table reread its data.
         */
        public void update(Observable o, Object arg) {
            if (arg instanceof JNotify) {
                _tableModel.fireTableDataChanged();
            }
        }

    }

    protected JDataPollingThread createPollingThread() {
        return new JServiceTftpThread( pollingInterval, mSubject );
    }

    /**
     * Reads storeVec from the polling thread, so it must run after super.init and after the thread
     * exists; each chart gets one series per node name in storeVec order, matching the index order
     * of the arrays the thread publishes.
     */
    protected void init( Container container ) {
        super.init( container );

        // node names for the dynamic strip charts
        String[] hostNames = CmSystem.convertToStringArray(((JServiceTftpThread)mPollingThread).storeVec);

        // Counter Pegging chart
        JDynamicStripChart tftpRequestsChart = new JDynamicStripChart(gPreferredChartSize, "Total Tftp Requests");
        // The 20 is passed in the position where JSummaryPanel passes its samplerDepth.
        JDynamicStripChartSource tftpRequestsSource = new JDynamicStripChartSource(tftpRequestsChart, hostNames.length, hostNames, 20, "TFTP Nodes", pollingInterval);
        tftpRequestsChart.setDataSource(tftpRequestsSource);
        tftpRequestsChart.setName("Cisco TFTP.Chart."+"Total Tftp Requests");
        // The key must match the one used in JServiceTftpThread.publishContent;
        // TOTAL_TFTP_REQUESTSNOTFOUND is published too but has no chart here.
        mSubject.subscribe(tftpRequestsSource, "TOTAL_TFTP_REQUESTS");

        JDynamicStripChart tftpRequestsAbortedChart = new JDynamicStripChart(gPreferredChartSize, "Total Tftp Requests Aborted");
        JDynamicStripChartSource tftpRequestsAbortedSource = new JDynamicStripChartSource(tftpRequestsAbortedChart, hostNames.length, hostNames, 20, "TFTP Nodes", pollingInterval);
        tftpRequestsAbortedChart.setDataSource(tftpRequestsAbortedSource);
        tftpRequestsAbortedChart.setName("Cisco TFTP.Chart."+"Total Tftp Requests Aborted");
        mSubject.subscribe(tftpRequestsAbortedSource, "TOTAL_TFTP_REQUESTSABORTED");

        
        // middle panel
        JPanel cmPanelNorth = UiUtils.createWatchPanel( new JDynamicStripChart[] { tftpRequestsChart, tftpRequestsAbortedChart } );

		      container.setLayout( new BorderLayout());
		      container.add( cmPanelNorth, BorderLayout.CENTER );
        // The table sits below the charts and refreshes on the "ALL" notice rather than on the
        // counter keys.
        ServiceTftpPane tabularPanelSouth = new ServiceTftpPane();
        mSubject.subscribe( tabularPanelSouth, "ALL" );
		      container.add( tabularPanelSouth, BorderLayout.SOUTH );
    }
}
