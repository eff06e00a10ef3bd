/*
 * Shows a process table for each server host polled by a JServerProcessThread, with a combo box
 * choosing which host's table is visible. init takes the host names from the thread's storeVec and
 * lays out a card container holding one ProcessorPane per host, each subscribed to the subject
 * under ALL. A pane's table model reads rows straight from the thread's store on every call, so a
 * JNotify only has to fire a full data change. The column sets and their meaning differ between
 * Windows and other server operating systems.
 */
package com.cisco.ccm.serviceability.rtmt.precanned;

import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;
import com.cisco.ccm.serviceability.rtmt.utils.OSUtils;
import com.cisco.ccm.serviceability.rtmt.utils.UiUtils;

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
import javax.swing.table.TableRowSorter;

public class JServerProcessPanel extends JRightMonitorThreadPanel {

    /**
     * Combo box entries, built from the same storeVec as the card names, so every selection names
     * an existing card.
     */
    String[] hostNames;

    protected JDataPollingThread createPollingThread() {
        return new JServerProcessThread(pollingInterval, mSubject);
    }

    protected void init(Container pane) {
        // super.init runs first; mPollingThread must already be a JServerProcessThread here, since
        // its storeVec is read right after.
        super.init(pane);
        hostNames = CmSystem
                .convertToStringArray(((JServerProcessThread)mPollingThread).storeVec);
        pane.setLayout(new BorderLayout());
        pane.add(createCardContainer(), BorderLayout.CENTER);
    }

    protected String[] getHelpCtx() {
        String[] helpCtx = new String[2];
        helpCtx[0] = "summary.xml";
        helpCtx[1] = "Process";
        return helpCtx;
    }

    public JPanel createCardContainer() {
        // create and add host combo picker
        JLabel proLabel = new JLabel("Process at Host: ");
        proLabel.setFont(new Font("Helvetica", Font.BOLD, 16));
        proLabel.setHorizontalAlignment(SwingConstants.CENTER);
        proLabel.setName("Process.Label.Process at Host");

        final JComboBox processorList = new JComboBox(hostNames);
        processorList.setName("Process.DropDownList.Process at Host");

        JPanel proCombo = new JPanel();
        proCombo.setLayout(new FlowLayout());
        proCombo.add(proLabel);
        proCombo.add(processorList);

        // host processor info card container
        final JPanel cp = new JPanel();
        cp.setLayout(new CardLayout());
        // Host list is read again from storeVec; card names must equal the combo items for
        // CardLayout.show to find them.
        String[] hosts = CmSystem
                .convertToStringArray(((JServerProcessThread)mPollingThread).storeVec);

        for (int i = 0; i < hosts.length; i++) {
            ProcessorPane pane = new ProcessorPane(hosts[i]);
            // Each pane is an Observer registered under the key ALL; its update refreshes the
            // table on any JNotify it receives.
            mSubject.subscribe(pane, "ALL");
            cp.add(pane, hosts[i]);
        }

        // With no hosts, a single unsubscribed pane named by the empty string keeps the card
        // container from being empty.
        if (hosts.length == 0) {
            ProcessorPane pane = new ProcessorPane("");
            cp.add(pane, "");
        }

        // register for item state change
        processorList.addItemListener(new ItemListener() {

            // JComboBox fires a deselect and then a select event on each change; both call show,
            // so the newly selected host's card ends up visible, and at start CardLayout shows the
            // first card, which matches the first combo item.
            public void itemStateChanged(ItemEvent e) {
                CardLayout cl = (CardLayout)(cp.getLayout());
                cl.show(cp, (String)e.getItem());
            }
        });

        JPanel p = new JPanel();
        p.setLayout(new BorderLayout());
        p.add(proCombo, BorderLayout.NORTH);
        p.add(cp, BorderLayout.CENTER);

        return p;
    }

    /**
     * A sortable table for one host; _hostName is the key into the polling thread's store and is
     * fixed at construction.
     */
    class ProcessorPane extends JPanel implements Observer {
        JTable _table;

        AbstractTableModel _tableModel;

        /**
         * Twelve non-Windows headers; getValueAt maps column indices 0 to 11 onto them in order.
         */
        String[] _colNames = { "Process", "PID", "% CPU", "Status",
                "Shared Memory (KB)", "Nice (Level)", "VmRSS (KB)",
                "VmSize (KB)", "VmData (KB)", "Thread Count",
                "Data Stack Size (KB)", "Page Fault Count", };

        /**
         * Nine Windows headers used when OSUtils reports a Windows server; getColumnCount then
         * stops the table asking for indices 9 to 11.
         */
        String[] _colNamesWin = { "Process", "PID", "% CPU",
                "HandleCount", "Thread Count", "Private KBytes",
                "Virtual KBytes", "Working Set", "Page Faults PerSec" };

        String _hostName;

        ProcessorPane(String hostName) {
            _hostName = hostName;

            _tableModel = new AbstractTableModel() {
                public int getColumnCount() {
                    if (OSUtils.isServerOSWindows()) return _colNamesWin.length;
                    return _colNames.length;
                }

                public int getRowCount() {
                    // Rows come from the host's processors vector at the moment of the call; no
                    // thread yet, or no item for the host, gives an empty table.
                    if (mPollingThread == null) return 0;
                    JServerProcessThread.HostDataItem item = (JServerProcessThread.HostDataItem)((JServerProcessThread)mPollingThread).store
                            .get(_hostName);
                    if (item == null) return 0;
                    return item.processors.size();
                }

                public String getColumnName(int columnIndex) {
                    if (OSUtils.isServerOSWindows())
                        return _colNamesWin[columnIndex];
                    else
                        return _colNames[columnIndex];
                }

                // Column 0 is reported as String and all others as Long; TableRowSorter uses the
                // reported class when it chooses how to compare values.
                public Class getColumnClass(int columnIndex) {
                    if ((columnIndex) == 0) return String.class;
                    return Long.class;
                }

                public boolean isCellEditable(int rowIndex, int columnIndex) {
                    return false;
                }

                public Object getValueAt(int rowIndex, int columnIndex) {
                    try {
                        JServerProcessThread.HostDataItem item = (JServerProcessThread.HostDataItem)((JServerProcessThread)mPollingThread).store
                                .get(_hostName);
                        if (item == null) return null;
                        // A host with a non-zero nodeStatus keeps its row count, but every cell
                        // reads null, so its rows appear blank.
                        if (item.nodeStatus != 0) return null;

                        JServerProcessThread.ProcessDataItem data = item
                                .getProcessorOfIndex(rowIndex);
                        if (data == null) return null;
                        if (columnIndex == 0)
                            return data.name;
                        else if (columnIndex == 1)
                            return data.pid;
                        else if (columnIndex == 2) {
                            // Column 2 is CPU percentage taken from a different field per OS:
                            // percentageProcessorTime on Windows, cpuPercentage elsewhere.
                            if (OSUtils.isServerOSWindows())
                                return data.percentageProcessorTime;
                            else
                                return data.cpuPercentage;
                        } else if (columnIndex == 3) {
                            // From column 3 on, the Windows and non-Windows values differ in
                            // meaning, matching _colNamesWin and _colNames at the same index.
                            if (OSUtils.isServerOSWindows())
                                return data.handleCount;
                            else {
                                // Status codes 0 to 5 map to display constants; for example 3
                                // gives PROCZOMBIE, and any other value gives PROCUNKNOWN.
                                int status = (int)data.status.longValue();
                                if (status == 0)
                                    return PreCannedConstants.PROCRUNNING;
                                else if (status == 1)
                                    return PreCannedConstants.PROCSLEEPING;
                                else if (status == 2)
                                    return PreCannedConstants.PROCDISKSLEEP;
                                else if (status == 3)
                                    return PreCannedConstants.PROCZOMBIE;
                                else if (status == 4)
                                    return PreCannedConstants.PROCTRACED;
                                else if (status == 5)
                                    return PreCannedConstants.PROCPAGING;
                                else
                                    return PreCannedConstants.PROCUNKNOWN;
                            }
                        } else if (columnIndex == 4) {
                            if (OSUtils.isServerOSWindows())
                                return data.threadCount;
                            else
                                return data.sharedMem;
                        } else if (columnIndex == 5) {
                            if (OSUtils.isServerOSWindows())
                                return data.privateKBytes;
                            else
                                return data.nice;
                        } else if (columnIndex == 6) {
                            if (OSUtils.isServerOSWindows())
                                return data.virtualKBytes;
                            else
                                return data.residentMem;
                        } else if (columnIndex == 7) {
                            if (OSUtils.isServerOSWindows())
                                return data.workingSet;
                            else
                                return data.vmSize;
                        } else if (columnIndex == 8) {
                            if (OSUtils.isServerOSWindows())
                                return data.pageFaultsPerSec;
                            else
                                return data.vmData;
                        } else if (columnIndex == 9) {
                            // Columns 9 to 11 only exist in the non-Windows header, so no OS check
                            // is made here.
                            return data.threads;
                        } else if (columnIndex == 10) {
                            return data.stackSize;
                        } else if (columnIndex == 11) {
                            return data.pageFaults;
                        } else
                            return null;
                    } catch (Exception e) {
                        // Any failure while reading a cell, such as a null status, is logged, and
                        // the cell shows null instead of breaking table painting.
                        Debug.trace("JServerProcessPanel Table",
                                DebugPriority.DP_ERROR, e);
                    }
                    return null;
                }

            };

            _table = new JTable(_tableModel);
            // JTable converts view rows to model rows when a sorter is set, so getValueAt always
            // receives model indices even after sorting.
            TableRowSorter sorter = new TableRowSorter(_tableModel);
            _table.setRowSorter(sorter);
            _table.getTableHeader().setReorderingAllowed(true);
            _table.setName("Process.Table.Process");

            // UiUtils wraps the table in a scroll panel given a 450 by 160 size, whose border is
            // then replaced with an empty one.
            JPanel p = UiUtils.createScrollTablePanel(_table, new Dimension(
                    450, 160));
            p.setBorder(BorderFactory.createEmptyBorder());

            setLayout(new BorderLayout());
            add(p, BorderLayout.CENTER);
        }

        /**
         * Only JNotify arguments trigger a refresh; fireTableDataChanged makes the table query row
         * count and every cell again from store.
         */
        public void update(Observable o, Object arg) {
            if (arg instanceof JNotify) {
                _tableModel.fireTableDataChanged();
            }
        }
    }
}
