/*
 * Shows live SIP activity for each CallManager node and for the whole cluster, as six strip charts
 * and a sortable table. The panel gets its data from a JSIPPhoneActivityThread. It reads that
 * thread's storeVec once, at init, to fix the order of the chart series. Each chart source
 * subscribes to the subject under one topic key, and the table subscribes under "ALL". As a
 * result, every publish from the thread moves the charts forward and then refreshes the table
 * rows, which the table reads straight from the thread's store.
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

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableRowSorter;

public class JSIPPhoneActivityPanel extends JRightMonitorThreadPanel {

    @Override
    protected JDataPollingThread createPollingThread() {
        // init and the table model cast mPollingThread to JSIPPhoneActivityThread, so this factory
        // must keep returning that type.
        return new JSIPPhoneActivityThread(pollingInterval, mSubject);
    }

    @Override
    protected void init(Container container) {
        super.init(container);

        // Series order is taken from storeVec as it stands now: the node names first, then the
        // cluster ID that the thread's init appends last. The positions in the arrays published by
        // publishContent match this order.
        String[] chartOrder = CmSystem.convertToStringArray(((JSIPPhoneActivityThread)mPollingThread).storeVec);
        JDynamicStripChart chartRequests = new JDynamicStripChart(gPreferredChartSize, "SummaryRequests");
        JDynamicStripChartSource sourceRequests = new JDynamicStripChartSource(chartRequests, chartOrder.length, chartOrder, 20,
            "CM Nodes", pollingInterval);
        chartRequests.setDataSource(sourceRequests);
        chartRequests.setName("SIP Activity.Chart.SummaryRequests");
        // The topic key must equal the one used in JSIPPhoneActivityThread.publishContent for the
        // same counter, or this chart never receives values; the same holds for the five
        // subscriptions below.
        mSubject.subscribe(sourceRequests, "SIP_SUMMARY_REQUESTS");

        JDynamicStripChart chartResponses = new JDynamicStripChart(gPreferredChartSize, "SummaryResponses");
        JDynamicStripChartSource sourceResponses = new JDynamicStripChartSource(chartResponses, chartOrder.length, chartOrder, 20,
            "CM Nodes", pollingInterval);
        chartResponses.setDataSource(sourceResponses);
        chartResponses.setName("SIP Activity.Chart.SummaryResponses");
        mSubject.subscribe(sourceResponses, "SIP_SUMMARY_RESPONSES");

        JDynamicStripChart chartFailureIn = new JDynamicStripChart(gPreferredChartSize, "SummaryFailureResponsesIn");
        JDynamicStripChartSource sourceFailureIn = new JDynamicStripChartSource(chartFailureIn, chartOrder.length, chartOrder, 20,
            "CM Nodes", pollingInterval);
        chartFailureIn.setDataSource(sourceFailureIn);
        chartFailureIn.setName("SIP Activity.Chart.SummaryFailureResponsesIn");
        mSubject.subscribe(sourceFailureIn, "SIP_STATS_FAILURE_IN_RESPONSES");

        JDynamicStripChart chartFailureOut = new JDynamicStripChart(gPreferredChartSize, "SummaryFailureResponsesOut");
        JDynamicStripChartSource sourceFailureOut = new JDynamicStripChartSource(chartFailureOut, chartOrder.length, chartOrder, 20,
            "CM Nodes", pollingInterval);
        chartFailureOut.setDataSource(sourceFailureOut);
        chartFailureOut.setName("SIP Activity.Chart.SummaryFailureResponsesOut");
        mSubject.subscribe(sourceFailureOut, "SIP_STATS_FAILURE_OUT_RESPONSES");

        JDynamicStripChart chartRetryRequest = new JDynamicStripChart(gPreferredChartSize, "RetryRequestsOut");
        JDynamicStripChartSource sourceRetryRequest = new JDynamicStripChartSource(chartRetryRequest, chartOrder.length, chartOrder, 20,
            "CM Nodes", pollingInterval);
        chartRetryRequest.setDataSource(sourceRetryRequest);
        chartRetryRequest.setName("SIP Activity.Chart.RetryRequestsOut");
        mSubject.subscribe(sourceRetryRequest, "RETRY_REQUEST");

        JDynamicStripChart chartRetryResponse = new JDynamicStripChart(gPreferredChartSize, "RetryResponsesOut");
        JDynamicStripChartSource sourceRetryResponse = new JDynamicStripChartSource(chartRetryResponse, chartOrder.length, chartOrder, 20,
            "CM Nodes", pollingInterval);
        chartRetryResponse.setDataSource(sourceRetryResponse);
        chartRetryResponse.setName("SIP Activity.Chart.RetryResponsesOut");
        mSubject.subscribe(sourceRetryResponse, "RETRY_RESPONSE");

        // Six charts are split three per row: requests, responses and inbound failures on top;
        // outbound failures and the two retry counts below.
        JPanel panelTop = UiUtils.createWatchPanel(new JDynamicStripChart[]{chartRequests, chartResponses, chartFailureIn});
        JPanel panelBottom = UiUtils.createWatchPanel(new JDynamicStripChart[]{chartFailureOut, chartRetryRequest, chartRetryResponse});

        JPanel panel = new JPanel();

        // One column of two rows, so the two chart rows share the centre space equally while the
        // table sits at the south edge.
        panel.setLayout(new GridLayout(2, 1));
        panel.add(panelTop);
        panel.add(panelBottom);

        container.setLayout(new BorderLayout());

        container.add(panel, BorderLayout.CENTER);

        ActivityCmPane activityCmPane = new ActivityCmPane();

        // The thread publishes "ALL" with an empty array after the six chart topics. Subscribing
        // here means the table refreshes once per poll, after the charts.
        mSubject.subscribe(activityCmPane, "ALL");

        container.add(activityCmPane, BorderLayout.SOUTH);
    }

    /**
     * A read-only table with one row per entry in the thread's store. It holds no copy of the
     * data; every cell is looked up live in the polling thread.
     */
    class ActivityCmPane extends JPanel implements Observer {
        JTable _table;

        AbstractTableModel _tableModel;

        String[] _colNames = new String[]{"Node", "SummaryRequests", "SummaryResponses", "SummaryFailureResponsesIn", "SummaryFailureResponsesOut", "RetryRequestsOut", "RetryResponsesOut"};

        ActivityCmPane() {
            _tableModel = new AbstractTableModel() {
                public int getColumnCount() {
                    return _colNames.length;
                }

                public int getRowCount() {
                    // Guards against the table asking for rows before a polling thread exists.
                    if (mPollingThread == null) return 0;

                    // The row count comes from store, but rows are addressed through storeVec in
                    // getValueAt. A mismatch between the two shows up as an exception there, which
                    // is caught and logged.
                    return ((JSIPPhoneActivityThread) mPollingThread).store.size();
                }

                public String getColumnName(int column) {
                    return _colNames[column];
                }

                public Class getColumnClass(int column) {
                    if (column == 0) return String.class;
                    return Long.class;
                }

                public boolean isCellEditable(int rowIndex, int columnIndex) {
                    return false;
                }

                public Object getValueAt(int row, int column) {
                    try {

                        // The row index is a model index (the sorter converts view rows before
                        // calling the model). It is turned into a name through storeVec, and the
                        // item is then fetched from store by that name.
                        JSIPPhoneActivityThread.PhoneDataItem item = (JSIPPhoneActivityThread.PhoneDataItem) ((JSIPPhoneActivityThread) mPollingThread).store.get((String) ((JSIPPhoneActivityThread) mPollingThread).storeVec.elementAt(row));
                        if (item == null) return null;
                        // counter columns stay empty for nodes that reported an error
                        if (column == 0 || item.nodeStatus == 0) {
                            if (column == 0) return item.cmName;
                            if (column == 1) return item.summaryRequests;
                            if (column == 2) return item.summaryResponses;
                            if (column == 3) return item.statsFailureInResponses;
                            if (column == 4) return item.statsFailureOutResponses;
                            if (column == 5) return item.retryRequest;
                            if (column == 6) return item.retryResponse;
                        }
                    }
                    catch (Exception ex) {
                        // A lookup failure, such as a bad cast or a row past the end of storeVec,
                        // is logged and the cell is left empty instead of breaking table painting.
                        Debug.trace("JSIPPhonePanel Table", DebugPriority.DP_ERROR, ex);
                    }
                    return null;
                }
            };

            _table = new JTable(_tableModel);
            // Sorting works because getColumnClass reports Long for the counter columns, so they
            // sort numerically rather than as text.
            TableRowSorter sorter = new TableRowSorter<AbstractTableModel>(_tableModel);
            _table.setRowSorter(sorter);
            _table.setName("SIP Activity.Table.SIP Activity");
            JPanel p = UiUtils.createScrollTablePanel(_table, new Dimension(500, 100));
            setLayout(new BorderLayout());
            add(p, BorderLayout.CENTER);
        }

        /**
         * Events that are not a JNotify are ignored; any JNotify, whatever its key, reloads the
         * whole table.
         */
        public void update(Observable o, Object arg) {
            if (arg instanceof JNotify) {
                _tableModel.fireTableDataChanged();
            }
        }
    }
}
