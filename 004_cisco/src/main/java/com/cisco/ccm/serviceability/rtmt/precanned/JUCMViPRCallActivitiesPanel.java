/*
 * Builds a call-activity monitoring view with six strip charts and a sortable table, all fed by
 * one polling thread. createPollingThread supplies a JUCMViPRActivityThread, and init casts
 * mPollingThread to that type and reads its storeVec, so the thread must already exist when init
 * runs. Each chart gets its own data source, subscribed on mSubject under one counter key. The
 * charts are laid out in two rows of three, with the table pane below them. The table pane
 * subscribes under "ALL" and redraws from the thread's store hashtable and storeVec whenever it
 * gets a JNotify.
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
import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableRowSorter;

public class JUCMViPRCallActivitiesPanel extends JRightMonitorThreadPanel
{
    /**
     * Host names read once in init. Column 0 of the table uses hostNames[i], while the other
     * columns look up element i of storeVec, so both must list the hosts in the same order.
     */
    String[] hostNames;

    /**
     * Hands the polling interval and the shared subject to the thread; the charts and the table
     * later read that thread's data.
     */
    protected JDataPollingThread createPollingThread()
    {
        return new JUCMViPRActivityThread(pollingInterval, mSubject);
    }

    protected void init(Container container)
    {
        super.init(container);
        int numberOfPoints;
        String attemptedTitle, receivedTitle, setupTitle, acceptedTitle, fallbackSuccessTitle, fallbackFailedTitle;
        // numberOfPoints is passed to every chart source as the same count; all six charts share it.
        numberOfPoints = 10;
        attemptedTitle = "Calls Attempted(*Delta)";
        receivedTitle = "Calls Received(*Delta)";
        setupTitle = "Calls Setup(*Delta)";
        acceptedTitle = "Calls Accepted(*Delta)";
        fallbackSuccessTitle = "Fallback Calls Successful(*Delta)";
        fallbackFailedTitle = "Fallback Calls Failed(*Delta)";

        // The length of this array fixes the series count passed to every chart source; each
        // series is named by the host at the same position.
        hostNames = ViPRSystem.convertToStringArray(((JUCMViPRActivityThread) mPollingThread).storeVec);
        JDynamicStripChart jdynamicstripchart = new JDynamicStripChart(new Dimension(600, 300), attemptedTitle);
        // One source per chart, built from the chart, the host count and names, the shared point
        // count, the axis label "Hosts" and the polling interval.
        JDynamicStripChartSource jdynamicstripchartsource = new JDynamicStripChartSource(jdynamicstripchart, hostNames.length, hostNames, numberOfPoints, "Hosts", pollingInterval);

        jdynamicstripchart.setDataSource(jdynamicstripchartsource);
        // The subscription key chooses which counter's notifications reach this source; each of
        // the six charts uses a different key.
        mSubject.subscribe(jdynamicstripchartsource, "NUMOFVIPRCALLSATTEMPTED");
        // Component names follow "Call Activities.Chart." plus the chart title, so each of the six
        // is distinct.
        jdynamicstripchart.setName("Call Activities.Chart.Calls Attempted(*Delta)");
        JDynamicStripChart jdynamicstripchart1 = new JDynamicStripChart(new Dimension(600, 300), receivedTitle);
        JDynamicStripChartSource jdynamicstripchartsource1 = new JDynamicStripChartSource(jdynamicstripchart1, hostNames.length, hostNames, numberOfPoints, "Hosts", pollingInterval);

        jdynamicstripchart1.setDataSource(jdynamicstripchartsource1);
        mSubject.subscribe(jdynamicstripchartsource1, "NUMOFVIPRCALLSRECEIVED");
        jdynamicstripchart1.setName("Call Activities.Chart.Calls Received(*Delta)");
        JDynamicStripChart jdynamicstripchart2 = new JDynamicStripChart(new Dimension(600, 300), setupTitle);
        JDynamicStripChartSource jdynamicstripchartsource2 = new JDynamicStripChartSource(jdynamicstripchart2, hostNames.length, hostNames, numberOfPoints, "Hosts", pollingInterval);

        jdynamicstripchart2.setDataSource(jdynamicstripchartsource2);
        mSubject.subscribe(jdynamicstripchartsource2, "NUMOFVIPRCALLSSETUP");
        jdynamicstripchart2.setName("Call Activities.Chart.Calls Setup(*Delta)");
        JDynamicStripChart jdynamicstripchart3 = new JDynamicStripChart(new Dimension(600, 300), acceptedTitle);
        JDynamicStripChartSource jdynamicstripchartsource3 = new JDynamicStripChartSource(jdynamicstripchart3, hostNames.length, hostNames, numberOfPoints, "Hosts", pollingInterval);

        jdynamicstripchart3.setDataSource(jdynamicstripchartsource3);
        mSubject.subscribe(jdynamicstripchartsource3, "NUMOFVIPRCALLSACCEPTED");
        jdynamicstripchart3.setName("Call Activities.Chart.Calls Accepted(*Delta)");
        JDynamicStripChart jdynamicstripchart4 = new JDynamicStripChart(new Dimension(600, 300), fallbackSuccessTitle);
        JDynamicStripChartSource jdynamicstripchartsource4 = new JDynamicStripChartSource(jdynamicstripchart4, hostNames.length, hostNames, numberOfPoints, "Hosts", pollingInterval);

        jdynamicstripchart4.setDataSource(jdynamicstripchartsource4);
        mSubject.subscribe(jdynamicstripchartsource4, "NUMOFSUCCESSFULFALLBACKCALLS");
        jdynamicstripchart4.setName("Call Activities.Chart.Fallback Calls Successful(*Delta)");
        JDynamicStripChart jdynamicstripchart5 = new JDynamicStripChart(new Dimension(600, 300), fallbackFailedTitle);
        JDynamicStripChartSource jdynamicstripchartsource5 = new JDynamicStripChartSource(jdynamicstripchart5, hostNames.length, hostNames, numberOfPoints, "Hosts", pollingInterval);

        jdynamicstripchart5.setDataSource(jdynamicstripchartsource5);
        mSubject.subscribe(jdynamicstripchartsource5, "NUMOFFAILEDFALLBACKCALLS");
        jdynamicstripchart5.setName("Call Activities.Chart.Fallback Calls Failed(*Delta)");
        // Top row is attempted, received and fallback-successful, and bottom row is setup,
        // accepted and fallback-failed; read across, this is the same order as the table columns 1
        // to 6.
        JPanel jpanel = UiUtils.createWatchPanel(new JDynamicStripChart[]{jdynamicstripchart, jdynamicstripchart1, jdynamicstripchart4}, false);
        JPanel jpanel1 = UiUtils.createWatchPanel(new JDynamicStripChart[]{jdynamicstripchart2, jdynamicstripchart3, jdynamicstripchart5}, false);
        JPanel jpanel2 = new JPanel();
        // Two rows, one column, so the two chart rows share the height equally.
        jpanel2.setLayout(new GridLayout(2, 1));
        jpanel2.add(jpanel);
        jpanel2.add(jpanel1);

        container.setLayout(new BorderLayout());
        container.add(jpanel2, "Center");
        ViPRCallActivityPane viprcallactivitypane = new ViPRCallActivityPane();

        // Subscribed under "ALL" rather than one counter key; its update ignores any notification
        // that is not a JNotify.
        mSubject.subscribe(viprcallactivitypane, "ALL");
        container.add(viprcallactivitypane, "South");
    }

    /**
     * Table of the latest per-host deltas, one row per host, refreshed by Observer notifications
     * from mSubject.
     */
    class ViPRCallActivityPane extends JPanel implements Observer
    {
        JTable _table;
        AbstractTableModel _tableModel;
        /**
         * Column order must match the j branches in getValueAt: 1 attempted, 2 received, 3
         * fallback successful, 4 setup, 5 accepted, 6 fallback failed.
         */
        String _colNames[] = {"Host Name", "Calls Attempted(*Delta)", "Calls Received(*Delta)", "Fallback Calls Successful(*Delta)", "Calls Setup(*Delta)", "Calls Accepted(*Delta)", "Fallback Calls Failed(*Delta)"};

        ViPRCallActivityPane()
        {
            // These references are captured once and used by getValueAt, while getRowCount reads
            // store through mPollingThread on every call.
            Hashtable hashtable = ((JUCMViPRActivityThread) mPollingThread).store;
            Vector vector = ((JUCMViPRActivityThread) mPollingThread).storeVec;
            _tableModel = new AbstractTableModel()
            {
                public int getColumnCount()
                {
                    return _colNames.length;
                }

                public int getRowCount()
                {
                    // No polling thread means an empty table instead of a null dereference.
                    if (mPollingThread == null)
                    {
                        return 0;
                    } else
                    {
                        // Row i maps to storeVec element i, so the row count from store only lines
                        // up when store and storeVec hold the same hosts.
                        return ((JUCMViPRActivityThread) mPollingThread).store.size();
                    }
                }

                public String getColumnName(int i)
                {
                    return _colNames[i];
                }

                // Long for the counter columns lets the TableRowSorter compare numerically instead
                // of as text, so 10 sorts after 9.
                public Class getColumnClass(int i)
                {
                    if (i == 0)
                    {
                        return String.class;
                    } else
                    {
                        return java.lang.Long.class;
                    }
                }

                public boolean isCellEditable(int i, int j)
                {
                    return false;
                }

                // A row whose data item is missing, or whose nodeStatus is not 0, shows blank in
                // all seven columns, host name included. For example, an item with nodeStatus 1
                // returns null for j = 0 through 6.
                public Object getValueAt(int i, int j)
                {
                    try
                    {
                        // The host key is taken from storeVec at the model row and used to find
                        // that host's item in store.
                        JUCMViPRActivityThread.UCMViPRActivityDataItem ucmvipractivitydataitem = (JUCMViPRActivityThread.UCMViPRActivityDataItem) hashtable.get((String) vector.elementAt(i));


                        if (ucmvipractivitydataitem == null)
                        {
                            return null;
                        }
                        // Checked before the j == 0 case, so a failed node's host name is blanked
                        // too.
                        if (ucmvipractivitydataitem.nodeStatus != 0)
                        {
                            return null;
                        }
                        if (j == 0)
                        {
                            return hostNames[i];
                        }
                        if (j == 1)
                        {
                            return ucmvipractivitydataitem.lNumOfViPRCallsAttemptedDelta;
                        }
                        if (j == 2)
                        {
                            return ucmvipractivitydataitem.lNumOfViPRCallsReceivedDelta;
                        }
                        if (j == 3)
                        {
                            return ucmvipractivitydataitem.lNumOfSuccessfulFallBackCallsDelta;
                        }
                        if (j == 4)
                        {
                            return ucmvipractivitydataitem.lNumOfViPRCallsSetupDelta;
                        }
                        if (j == 5)
                        {
                            return ucmvipractivitydataitem.lNumOfViPRCallsAcceptedDelta;
                        }
                        if (j == 6)
                        {
                            return ucmvipractivitydataitem.lNumOfFailedFallBackCallsDelta;
                        }
                        return null;

                    }
                    catch (Exception exception)
                    {
                        // Any exception, such as a row index past the end of storeVec or an item
                        // of the wrong type, is traced at error priority, and the cell shows
                        // empty.
                        Debug.trace("JUCMViPRActivityPanel:UCMViPRActivityPane::Ex:=", DebugPriority.DP_ERROR, exception.getMessage());
                    }
                    return null;
                }
            };

            _table = new JTable(_tableModel);
            TableRowSorter sorter = new TableRowSorter<>(_tableModel);
            // The sorter reorders only the view; getValueAt still receives model row indices.
            _table.setRowSorter(sorter);
            _table.setName("Call Activities.Table.Call Activities");
            JPanel jpanel = UiUtils.createScrollTablePanel(_table, new Dimension(450, 25));
            jpanel.setBorder(BorderFactory.createEmptyBorder());
            setLayout(new BorderLayout());
            add(jpanel, "Center");
            // Footnote for the "*Delta" marker used in every chart and column title.
            JLabel jlabel = new JLabel("* Delta : means (current value - previous value)");
            jlabel.setFont(Env.FONT_PLAIN);
            // 1 and 2 are SwingConstants.TOP and SwingConstants.LEFT.
            jlabel.setVerticalAlignment(1);
            jlabel.setHorizontalAlignment(2);
            add(jlabel, "South");
        }

        /**
         * fireTableDataChanged makes the table re-query every cell, so each JNotify redraws all
         * rows; any other notification object leaves the table unchanged.
         */
        public void update(Observable observable, Object obj)
        {
            if (obj instanceof JNotify)
            {
                _tableModel.fireTableDataChanged();
            }
        }
    }
}
