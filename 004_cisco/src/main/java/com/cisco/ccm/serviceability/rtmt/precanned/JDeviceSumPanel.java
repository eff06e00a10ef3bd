/*
 * Shows registered-device counts per node as four strip charts (phones, gateways, media resources,
 * other station devices) and a table below them. createPollingThread supplies a JDeviceSumThread.
 * The panel reads that thread's storeVec for series labels and reads its store and storeVec
 * directly for table rows. Each chart source subscribes to mSubject under the key the thread
 * publishes its array with, and the table pane subscribes to "ALL" and redraws from the shared
 * store when notified.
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
import java.awt.Container;
import java.awt.Dimension;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableRowSorter;

public class JDeviceSumPanel extends JRightMonitorThreadPanel {
    protected static Vector counterNames = null;

    public JDeviceSumPanel() {
    }

    /**
     * The thread polls at pollingInterval and publishes its notifications to mSubject, which the
     * chart sources and the table pane subscribe to below.
     */
    protected JDataPollingThread createPollingThread() {
        return new JDeviceSumThread(pollingInterval, mSubject);
    }

    protected void init(Container container) {
        super.init(container);

        // The cast relies on mPollingThread being the JDeviceSumThread from createPollingThread.
        // Labels follow storeVec order, with node names first and the cluster id last. That is the
        // same order the thread uses to fill each published array, so label i matches value i.
        String[] arTmp = CmSystem.convertToStringArray(((JDeviceSumThread) mPollingThread).storeVec);
        // RegisteredPhone
        JDynamicStripChart phoneChart = new JDynamicStripChart(gPreferredChartSize, "Registered Phone Devices");
        // The series count equals the number of labels, one line per node plus one for the
        // cluster.
        JDynamicStripChartSource phoneDs = new JDynamicStripChartSource(
            phoneChart,
            arTmp.length,
            arTmp,
            20,
            "CM Nodes",
            pollingInterval);
        phoneChart.setDataSource(phoneDs);
        phoneChart.setName("Device Summary.Chart." + "Registered Phone Devices");
        // "PHONE" matches the key of the phone array in publishContent; a mismatch would leave
        // this chart without data.
        mSubject.subscribe(phoneDs, "PHONE");

        // Gateway
        JDynamicStripChart gwChart = new JDynamicStripChart(gPreferredChartSize, "Registered Gateway Devices");
        JDynamicStripChartSource gwDs = new JDynamicStripChartSource(
            gwChart,
            arTmp.length,
            arTmp,
            20,
            "CM Nodes",
            pollingInterval);
        gwChart.setDataSource(gwDs);
        gwChart.setName("Device Summary.Chart." + "Registered Gateway Devices");
        mSubject.subscribe(gwDs, "GATEWAY");

        // MediaResource
        JDynamicStripChart mrChart = new JDynamicStripChart(gPreferredChartSize, "Registered Media Resource Devices");
        JDynamicStripChartSource mrDs = new JDynamicStripChartSource(
            mrChart,
            arTmp.length,
            arTmp,
            20,
            "CM Nodes",
            pollingInterval);
        mrChart.setDataSource(mrDs);
        mrChart.setName("Device Summary.Chart." + "Registered Media Resource Devices");
        mSubject.subscribe(mrDs, "MEDIARESOURCE");

        // RegisteredOtherStation
        JDynamicStripChart rosChart = new JDynamicStripChart(gPreferredChartSize, "Registered Other Station Devices");
        JDynamicStripChartSource rosChartSource = new JDynamicStripChartSource(
            rosChart,
            arTmp.length,
            arTmp,
            20,
            "CM Nodes",
            pollingInterval);
        rosChart.setDataSource(rosChartSource);
        rosChart.setName("Device Summary.Chart." + "Registered Other Station Devices");
        mSubject.subscribe(rosChartSource, "REGISTEREDOTHERSTATIONDEVICES");

        // The four charts are laid out in this order in the watch panel.
        JPanel watchPanel = UiUtils.createWatchPanel(new JDynamicStripChart[] {phoneChart, gwChart, mrChart, rosChart });

        container.setLayout(new BorderLayout());

        container.add(watchPanel, BorderLayout.CENTER);

        ActivityDevicePane bl = new ActivityDevicePane();
        // The "ALL" notification carries an empty array, so this pane ignores its values and
        // rereads the thread's store on each one.
        mSubject.subscribe(bl, "ALL");
        container.add(bl, BorderLayout.SOUTH);
    }

    /**
     * Table view of every counter per node, refreshed whenever a JNotify arrives.
     */
    class ActivityDevicePane extends JPanel implements Observer {

        JTable _table;
        AbstractTableModel _tableModel;

        /**
         * Indexes here must match the branches in getValueAt and the header groups: 6 is the
         * gateway total and 11 is the media resource total, hence the two "Total" names.
         */
        String[] _colNames =
            {
                "Node",
                "Registered Phone Devices",
                "FXS",
                "FXO",
                "T1CAS",
                "PRI",
                "Total",
                "MOH",
                "MTP",
                "CFB",
                "XCODE",
                "Total",
                "H.323 Gateway Devices",
                "RegisteredOtherStationDevices"};

        ActivityDevicePane() {

            _tableModel = new AbstractTableModel() {
                public int getColumnCount() {
                    return _colNames.length;
                }

                // Rows are fetched by storeVec index but counted from store, so the table stays
                // consistent only while both hold the same names.
                public int getRowCount() {
                    if (mPollingThread == null)
                        return 0;
                    return ((JDeviceSumThread) mPollingThread).store.size();
                }

                public String getColumnName(int col) {
                    return _colNames[col];
                }

                // Long for every count column makes the row sorter compare numerically rather than
                // as text; only the node name sorts as a string.
                public Class getColumnClass(int i) {
                    if (i == 0)
                        return String.class;
                    return Long.class;
                }

                public boolean isCellEditable(int row, int col) {
                    return false;
                }

                // Maps the row through storeVec to a node name, then to its item in store. For a
                // node whose nodeStatus is not 0, every column except the name returns null, so a
                // failed node shows only its name. Any exception, such as a row beyond storeVec,
                // is traced and yields an empty cell.
                public Object getValueAt(int row, int col) {
                    try {
                        JDeviceSumThread.DeviceDataItem nxtItem =
                            (JDeviceSumThread.DeviceDataItem) ((JDeviceSumThread) mPollingThread).store.get(
                                (String) ((JDeviceSumThread) mPollingThread).storeVec.elementAt(row));
                        if (nxtItem == null) {
                            return null;
                        } else {
                            if (col != 0) {
                                if (!(nxtItem.nodeStatus == 0)) {
                                    return null;
                                }
                            }

                            // Node Name
                            if (col == 0)
                                return nxtItem.cmName;
                            // Registered Phone Device
                            else if (col == 1)
                                return nxtItem.phone;
                            // FXS
                            else if (col == 2)
                                return nxtItem.FXS;
                            // FXO
                            else if (col == 3)
                                return nxtItem.FXO;
                            // T1CAS
                            else if (col == 4)
                                return nxtItem.T1CAS;
                            // PRI
                            else if (col == 5)
                                return nxtItem.PRI;
                            // GW Total
                            else if (col == 6)
                                return nxtItem.gwTotal;
                            // MOH
                            else if (col == 7)
                                return nxtItem.MOH;
                            // MTP
                            else if (col == 8)
                                return nxtItem.MTP;
                            // CFB
                            else if (col == 9)
                                return nxtItem.CFB;
                            // XCODE
                            else if (col == 10)
                                return nxtItem.XCODE;
                            // MR Total
                            else if (col == 11)
                                return nxtItem.mdTotal;
                            // H323
                            else if (col == 12)
                                return nxtItem.H323;
                            // RegisteredOtherStationDevices
                            else if (col == 13)
                                return nxtItem.regOtherStationDevices;
                            else
                                return null;

                        }

                    }
                    catch (Exception e) {
                        Debug.trace("JActivityGwPanel Table", DebugPriority.DP_ERROR, e);
                    }
                    return null;
                }
            };
            _table = new JGroupTable(_tableModel);
            // The sorter reorders only the view; getValueAt still receives model row indexes that
            // match storeVec positions.
            TableRowSorter sorter = new TableRowSorter(_tableModel);
            _table.setRowSorter(sorter);
            _table.setName("Device Summary.Table." + "Device Summary");

            // Starting at 2, the first five columns taken (FXS, FXO, T1CAS, PRI and the gateway
            // Total) fall under one header group, and the next five (MOH, MTP, CFB, XCODE and the
            // media Total) under another. Columns 0, 1, 12 and 13 stay ungrouped.
            int i = 2;
            TableColumnModel cmodel = _table.getColumnModel();
            TableHeaderColumnGroup group = new TableHeaderColumnGroup("Registered Gateway Devices");
            group.add(cmodel.getColumn(i++));
            group.add(cmodel.getColumn(i++));
            group.add(cmodel.getColumn(i++));
            group.add(cmodel.getColumn(i++));
            group.add(cmodel.getColumn(i++));

            TableHeaderColumnGroup mrgroup = new TableHeaderColumnGroup("Registered Media Resource Devices");
            mrgroup.add(cmodel.getColumn(i++));
            mrgroup.add(cmodel.getColumn(i++));
            mrgroup.add(cmodel.getColumn(i++));
            mrgroup.add(cmodel.getColumn(i++));
            mrgroup.add(cmodel.getColumn(i++));

            // The cast assumes JGroupTable installs a JTableGroupHeader as its header.
            JTableGroupHeader header = (JTableGroupHeader) _table.getTableHeader();
            header.addColumnGroup(group);

            header.addColumnGroup(mrgroup);

            //  RegisteredPhone
            _table.getColumnModel().getColumn(1).setPreferredWidth(60);

            JPanel jp = UiUtils.createScrollTablePanel(_table, new Dimension(500, 100));
            setLayout(new BorderLayout());
            add(jp, BorderLayout.CENTER);
        }

        /**
         * fireTableDataChanged makes the table reread the row count and every cell, which picks up
         * node additions as well as new counts.
         */
        public void update(Observable o, Object arg) {
            if (arg instanceof JNotify) {
                _tableModel.fireTableDataChanged();
            }
        }
    }
}
