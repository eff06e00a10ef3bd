/*
 * Shows directory server status for each node as a read-only, sortable table fed by a
 * JServiceDirThread. The panel creates the polling thread and places a titled container in its
 * centre. Inside it, a DirPane subscribes to "ALL" notices from the subject. Each such notice
 * makes DirPane's table model fire a full data change. The model then reads every cell straight
 * from the thread's store, using storeVec to map rows to node names.
 */
package com.cisco.ccm.serviceability.rtmt.precanned;

import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;
import com.cisco.ccm.serviceability.rtmt.utils.UiUtils;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableRowSorter;

public class JServiceDirPanel extends JRightMonitorThreadPanel
{
    /**
     * Called by the base class to create the poller, which shares this panel's pollingInterval and
     * mSubject.
     */
    protected JDataPollingThread createPollingThread()
    {
        return new JServiceDirThread(pollingInterval, mSubject);
    }

    /**
     * The base class init runs first, then the layout is replaced with a BorderLayout that holds
     * only the card container.
     */
    protected void init(Container container)
    {
        super.init(container);
        container.setLayout(new BorderLayout());
        container.add(createCardContainer(), BorderLayout.CENTER);
    }

    /**
     * Holds the status table and the footer note, and refreshes the table when the subject
     * publishes.
     */
    class DirPane extends JPanel implements Observer
    {
        JTable _table;
        AbstractTableModel _tableModel;
        String _colNames[] = { "Callmanager Node", "Directory Server", "Directory Type", "Connection Status(Reason)",
        "Replication Status(Reason)" };

        DirPane()
        {
            _tableModel = new AbstractTableModel()
            {
                public int getColumnCount()
                {
                    return _colNames.length;
                }
                
                // There are no rows until the polling thread exists. After that there is one row
                // for each entry in the thread's store.
                public int getRowCount()
                {
                    if (mPollingThread == null)
                    {
                        return 0;
                    }

                    return ((JServiceDirThread)mPollingThread).store.size();
                }

                public String getColumnName(int columnIndex)
                {
                    return _colNames[columnIndex];
                }
                
                public Class getColumnClass(int columnIndex)
                {
                    return String.class;
                }

                public boolean isCellEditable(int rowIndex, int columnIndex)
                {
                    return false;
                }

                public Object getValueAt(int rowIndex, int columnIndex)
                {
                    try {
                        // The row index selects a node name from storeVec, and that name is then
                        // looked up in store. A missing entry gives an empty row.
                        JServiceDirThread.DirectoryStatus status = (JServiceDirThread.DirectoryStatus)((JServiceDirThread)mPollingThread).store
                                                    .get((String)((JServiceDirThread)mPollingThread).storeVec.elementAt(rowIndex));
                        if (status == null)
                        {
                            return null;
                        }

                        // A node with a non-zero status shows only its name. For example, a node
                        // with nodeStatus 1 has column 0 filled and columns 1 to 4 returned as
                        // null.
                        if ((columnIndex != 0) && (status.nodeStatus != 0))
                        {
                            return null;
                        }

                        String result = null;
                        if (status == null)
                        {
                            result = "Unknown";
                        }
                        else if (columnIndex == 0)
                        {
                            result = status.cmName;
                        }
                        else if (columnIndex == 1)
                        {
                            result = status.dirNodeIpAddress;
                        }
                        else if (columnIndex == 2)
                        {
                            result = status.dirType;
                        }
                        else if (columnIndex == 3)
                        {
                            result = status.connectionStatus;
                        }
                        else if (columnIndex == 4)
                        {
                            result = status.replicationStatus;
                        }

                        return result;
                    } catch (Exception e) {
                        Debug.trace("JServiceDirPanel Table", DebugPriority.DP_ERROR, e);
                        return null;
                    }
                }
            };

            _table = new JTable(_tableModel);
            // Every column reports String as its class, so the sorter orders all columns,
            // including status text, as strings.
            TableRowSorter sorter = new TableRowSorter(_tableModel);
            _table.setRowSorter(sorter);
            _table.setRowHeight(26);
            JPanel scrollPane = UiUtils.createScrollTablePanel(_table, new Dimension(500, 200));
            scrollPane.setBorder(BorderFactory.createEmptyBorder());
            setLayout(new BorderLayout());
            add(scrollPane, BorderLayout.CENTER);
            JLabel bottomLabel = new JLabel("* Note:Directory Connection Status is updated every 10 minutes and Replication Status is updated per hour.");
            bottomLabel.setFont(Env.FONT_PLAIN);
            bottomLabel.setVerticalAlignment(SwingConstants.TOP);
            bottomLabel.setHorizontalAlignment(SwingConstants.LEFT);
            add(bottomLabel, BorderLayout.SOUTH);
        }

        /**
         * Only JNotify arguments cause a refresh, and each one marks the whole table as changed,
         * so every visible cell is read again.
         */
        public void update(Observable o, Object arg)
        {
            if (arg instanceof JNotify)
            {
                _tableModel.fireTableDataChanged();
            }
        }
    }

    /**
     * Wraps a DirPane under a bold, centred title and returns that wrapper, which init places in
     * the panel.
     */
    public JPanel createCardContainer()
    {
        JLabel titleLabels[] = new JLabel[1];
        titleLabels[0] = new JLabel("Directory Server ");
        titleLabels[0].setFont(new Font("Helvetica", Font.BOLD, 16));
        titleLabels[0].setHorizontalAlignment(SwingConstants.CENTER);
        JPanel cardPane = new JPanel();
        cardPane.setLayout(new CardLayout());
        DirPane dirPane = new DirPane();
        // Without this subscription the table would never be told to refresh after a poll.
        mSubject.subscribe(dirPane, "ALL");
        JPanel dbPaneA = new JPanel();
        dbPaneA.setLayout(new BorderLayout());
        dbPaneA.add(titleLabels[0], BorderLayout.NORTH);
        dbPaneA.add(dirPane, BorderLayout.CENTER);

        return dbPaneA;
    }
    
    /**
     * The minimum is the same 600 as the default polling interval.
     */
    public int getMinPollingInterval()
    {
        return 600;
    }

    public int getDefaultPollingInterval()
    {
        return 600;
    }
}
