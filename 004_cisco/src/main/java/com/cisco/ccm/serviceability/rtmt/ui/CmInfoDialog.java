/*
 * Shows a non-modal dialog with one tab per cluster host, each holding a two-column table of
 * performance counter labels and values picked by the host's roles. A background querier thread
 * opens a perfmon query and registers every tab's counter query names. It then loops: it clears
 * the shared value table, fetches counter values, refreshes every tab and waits until Update or a
 * close wakes it. processTag turns the parsed reply tags into formatted strings in that shared
 * table, and the tables read from it when they repaint. Closing the dialog sets the terminate
 * flag, which ends the loop and closes the query.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.NumberFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.table.AbstractTableModel;

import org.xml.sax.Attributes;

public class CmInfoDialog extends JDialog {
    CmInfoQuerier   _querier;
    /**
     * The querier thread writes this table and the table models read it. It is keyed by the query
     * name string from PerfmonCounter.queryName, and its values are already formatted for display.
     */
    Hashtable       _queryNameToValueTable = new Hashtable();
    JTabbedPane     _tabPane;

    //  key, instance, counter name, display name to user
    String [][] CCM_INFO_COUNTERS = {
        {"Cisco CallManager", null, "CallsActive", "Calls Active"},
        {"Cisco CallManager", null, "CallsCompleted", "Calls Completed"},
        {"Cisco CallManager", null, "RegisteredHardwarePhones", "RegisteredPhones"},
        {"Cisco CallManager", null, "RegisteredAnalogAccess", "Registered Analog Access"},
        {"Cisco CallManager", null, "RegisteredMGCPGateway", "Registered MGCP Gateway"},
        {"Process", "ccm", "Elapsed Time", "CallManager UpTime"},
        {"Process", "ccm", "% Processor Time", "CallManager % Processor Time"},
        {"Process", "ccm", "Working Set", "CallManager Memory Usage"}
    };

    /**
     * Same row layout as the CallManager table; HostInfoPane adds these rows only for hosts whose
     * isTFTP holds.
     */
    public String [][] TFTP_INFO_COUNTERS = {
        {"Cisco Tftp", null, "TotalTftpRequests", "TFTP Total Requests"},
        {"Cisco Tftp", null, "TotalTftpRequestsAborted", "TFTP Requests Aborted"},
        {"Cisco Tftp", null, "TotalTftpRequestsNotFound", "TFTP Requests Not Found"},
        {"Process", "ctftp", "Elapsed Time", "TFTP UpTime"},
        {"Process", "ctftp", "% Processor Time", "TFTP % Processor Time"},
        {"Process", "ctftp", "Working Set", "TFTP Memory Usage"}
    };


    /**
     * Added only for publisher hosts; unlike the other two tables this one is static.
     */
    public static String [][] DB_INFO_COUNTERS = {
        {"Process", "Aupair", "Elapsed Time", "DB UpTime"},
        {"Process", "Aupair", "% Processor Time", "DB % Processor Time"},
        {"Process", "Aupair", "Working Set", "DB Memory Usage"}
    };

    /**
     * Tabs follow the enumeration order of the cluster tree's hosts, and each tab title is the
     * host name that setSelectedHost matches against.
     */
    CmInfoDialog() {
        super(Env._frame);
        setTitle("CallManager Cluster Info");
        setModal(false);
        setResizable(true);

        _tabPane = new JTabbedPane();
        _tabPane.setFont(Env.FONT_BOLD);
        // add tabs to the tab pane based on host objects in the dom tree
        for (Enumeration e = AstApplet._gClusterDomTree.getHosts().elements();
            e.hasMoreElements();) {
            HostObject hostObj = (HostObject) e.nextElement();
            _tabPane.addTab(hostObj._name, new HostInfoPane(hostObj));
        }
        Utils.setTabPaneBackground(_tabPane);

        //panel to put tab pane and button pane
        JPanel panel = Utils.createYPanel();
        panel.add(_tabPane);
        panel.add(Utils.createYGap());
        panel.add(buttonPane());
        panel.setBorder(new CompoundBorder(new EtchedBorder(), new EmptyBorder(2,2,2,2)));

        // Creates the native peer so that getInsets returns the real decoration sizes before the
        // size is worked out below.
        addNotify();
        Insets dialogInsets = getInsets();

        getContentPane().add(panel, BorderLayout.CENTER);

        this.pack();
        // Example: a preferred panel size of 400x300, with insets of 30 on top and 4 on every
        // other side, gives a dialog of 408x338.
        this.setSize(panel.getPreferredSize().width + dialogInsets.right + dialogInsets.left,
            panel.getPreferredSize().height + dialogInsets.top + dialogInsets.bottom);

        // Every close path, including Cancel, ends here, so the querier thread always gets its
        // terminate call.
        this.addWindowListener(new WindowAdapter(){
            public void windowClosing(WindowEvent e) {
                _querier.terminate();
            }
        });

        // Created after all tabs exist, because init reads the query names from every tab.
        _querier = new CmInfoQuerier();
        _querier.start();
    }

    private JPanel buttonPane(){
        JPanel panel = Utils.createXPanel();

        JButton updateButton = new JButton("Update");
        JButton cancelButton = new JButton("Cancel");

        cancelButton.setFont(Env.FONT_BOLD);
        updateButton.setFont(Env.FONT_BOLD);

        cancelButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                // Posts a closing event instead of calling terminate directly, so Cancel and the
                // window's close box share one handler.
                dispatchEvent(new WindowEvent(CmInfoDialog.this, WindowEvent.WINDOW_CLOSING));
            }
        });

        updateButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                // If the querier is mid-fetch, this blocks on its lock until run reaches wait, so
                // a click during a fetch still triggers one more fetch afterwards.
                _querier.update();
            }
        });

        panel.add(Box.createHorizontalGlue());
        panel.add(updateButton);
        panel.add(Box.createHorizontalGlue());
        panel.add(cancelButton);
        panel.add(Box.createHorizontalGlue());
        return panel;
    }

    /**
     * When no title matches, the selection is left as it was; with duplicate titles the last match
     * wins.
     */
    public void setSelectedHost(String hostname) {
    	for (int i = 0; i < _tabPane.getTabCount(); i++) {
    		if (_tabPane.getTitleAt(i).equals(hostname)) {
    			// Select the information panel
    			_tabPane.setSelectedIndex(i);
    		}
    	}
    }

    /**
     * _queryNames and _attributeNames run in parallel: index i in both describes table row i.
     */
    class HostInfoPane extends JPanel {
        JTable              _table;
        AbstractTableModel  _tableModel;

        Vector  _queryNames = new Vector();
        Vector  _attributeNames = new Vector();

        HostInfoPane(HostObject hostObj){
            // The roles are checked independently, so a host with several roles gets rows in
            // CallManager, TFTP, DB order, and a host with none gets an empty table.
            if (hostObj.isCCM()) {
                for (int i = 0; i < CCM_INFO_COUNTERS.length; i++) {
                    _queryNames.addElement(PerfmonCounter.queryName(hostObj._name,
                                                                    CCM_INFO_COUNTERS[i][0],
                                                                    CCM_INFO_COUNTERS[i][1],
                                                                    CCM_INFO_COUNTERS[i][2]));
                    _attributeNames.addElement(CCM_INFO_COUNTERS[i][3]);
                }
            }

            if (hostObj.isTFTP()) {
                for (int i = 0; i < TFTP_INFO_COUNTERS.length; i++) {
                    _queryNames.addElement(PerfmonCounter.queryName(hostObj._name,
                                                                    TFTP_INFO_COUNTERS[i][0],
                                                                    TFTP_INFO_COUNTERS[i][1],
                                                                    TFTP_INFO_COUNTERS[i][2]));
                    _attributeNames.addElement(TFTP_INFO_COUNTERS[i][3]);
                }
            }

            if (hostObj.isPublisher()) {
                for (int i = 0; i < DB_INFO_COUNTERS.length; i++) {
                    _queryNames.addElement(PerfmonCounter.queryName(hostObj._name,
                                                                    DB_INFO_COUNTERS[i][0],
                                                                    DB_INFO_COUNTERS[i][1],
                                                                    DB_INFO_COUNTERS[i][2]));
                    _attributeNames.addElement(DB_INFO_COUNTERS[i][3]);
                }
            }

            _tableModel = new AbstractTableModel() {

                String colNames[] = {"Name", "Value"};

                public int getColumnCount(){
                    return colNames.length;
                }

                public int getRowCount(){
                    return _attributeNames.size();
                }

                public String getColumnName(int col) {
                    return colNames[col];
                }

                public Class getColumnClass(int col) {
                    return String.class;
                }

                public boolean isCellEditable(int row, int col) {
                    return false;
                }

                public Object getValueAt (int row, int col) {
                    if (col == 0){
                        return _attributeNames.elementAt(row);
                    }
                    else {
                        // The table is empty before the first reply and right after each fetch
                        // clears it, so rows show blank instead of "Error".
                        if (_queryNameToValueTable.isEmpty()) {
                            return "";
                        }
                        Object res = _queryNameToValueTable.get((String)_queryNames.elementAt(row));
                        // A row whose query name got no Counter tag in the last reply shows
                        // "Error".
                        return res != null?res.toString():"Error";
                    }
                }
            };
            _table  = new JTable(_tableModel);
            _table.setFont(Env.FONT_PLAIN);
            // Keeps the table's natural width but fixes the viewport height at 200 pixels; more
            // rows than that scroll.
            _table.setPreferredScrollableViewportSize(new Dimension(_table.getPreferredScrollableViewportSize().width,
                200));
            add(new JScrollPane(_table));
        }

        public void update() {
            // Refreshes every row so getValueAt re-reads the shared table; with zero rows the
            // range passed is 0 to -1.
            _tableModel.fireTableRowsUpdated(0, _attributeNames.size() - 1);
        }
    }


    /**
     * Runs on its own thread. processTag receives the parsed tags and records the query handle,
     * the success flag and the counter values, which init and run then read.
     */
    class CmInfoQuerier implements XMLTagListener, Runnable {
        String _queryHandle;

        XMLTagParser _parser = new XMLTagParser();
        Thread _thread;
        boolean _isTerminating = false, _isQuerySuccess = false;

        CmInfoQuerier() {
            _parser.setTagListener(this);
            _thread = new Thread(this);
        }

        /**
         * The open-query reply sets _queryHandle only on return code 0. Only then are every tab's
         * query names concatenated and sent as counters to add; otherwise nothing is added.
         */
        public void init() {
            _parser.readDocument(UrlFactory.openQueryURL());
            String queryNames = "";
            if (_queryHandle != null) {
                for (int i = 0; i < _tabPane.getTabCount(); i++) {
                    for (Enumeration e = ((HostInfoPane)_tabPane.getComponentAt(i))._queryNames.elements();
                        e.hasMoreElements();) {
                        queryNames += (String) e.nextElement();
                    }
                }
            }
            if (queryNames.length() != 0) {
                _parser.readDocument(UrlFactory.addCounterInputStream(_queryHandle, queryNames));
            }

        }

        public void start(){
            synchronized(this){
                _thread.start();
            }
        }

        public void update(){
            synchronized(this){
                notifyAll();
            }
        }

        public void terminate(){
            // The flag is set before the notify, so the woken loop sees it and exits instead of
            // fetching again.
            _isTerminating = true;
            synchronized(this){
                notifyAll();
            }
        }

        /**
         * init runs once, outside the lock. Each pass of the loop then holds the lock for the
         * whole fetch and releases it only inside wait.
         */
        public void run(){
            init();
            while(!_isTerminating){
                synchronized(this){
                    try {
                        Env._statusBar.showStatus("Update cluster information...");
                        // Clearing first means only values from this reply remain, so a row
                        // missing from it shows "Error".
                        _queryNameToValueTable.clear();
                        _isQuerySuccess = false;
                        _parser.readDocument(UrlFactory.queryCounterURL(_queryHandle));
                        // Tabs are refreshed only when the reply carried return code 0; on failure
                        // the status bar keeps the error text.
                        if (_isQuerySuccess) {
                            for (int i = 0; i < _tabPane.getTabCount(); i++) {
                                ((HostInfoPane)_tabPane.getComponentAt(i)).update();
                            }
                            Env._statusBar.clearStatus();

                        }
                        wait();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
            // No close request is sent when the open failed or when return code 50 dropped the
            // handle.
            if (_queryHandle != null)
                _parser.readDocument(UrlFactory.closeQueryURL(_queryHandle));
        }

        public void processTag(String tag, Attributes attrs) {
            if (tag.equals("Counter")) {
                String queryName = attrs.getValue("Name");
                String queryValue = attrs.getValue("Value");
                // Divides by 1024, rounding to the nearest whole number: 1500000 + 512 = 1500512,
                // and 1500512 / 1024 = 1465, shown as "1,465 K" in a locale with comma grouping.
                if (queryName.indexOf("Working Set") != -1) {
                    NumberFormat formatter = NumberFormat.getInstance(Locale.getDefault());
                    int memorySize = Integer.parseInt(queryValue);
                    _queryNameToValueTable.put(queryName, formatter.format((memorySize + 512)/ 1024) + " K");
                }
                else if (queryName.indexOf("Elapsed Time") != -1) {
                    // The value is parsed as a count of seconds and turned into display text by
                    // Utils.elapseTime.
                    long seconds = Long.parseLong(queryValue);
                    _queryNameToValueTable.put(queryName,
                                               Utils.elapseTime(seconds));
                }
                else {
                    NumberFormat formatter = NumberFormat.getInstance(Locale.getDefault());
                    // Every other counter is parsed as an int and formatted with the default
                    // locale's grouping.
                    _queryNameToValueTable.put(queryName, formatter.format(Integer.parseInt(queryValue)));
                }
            }
            else if(tag.equals("PerfmonQueryCounterReply")) {
                // Code 0 marks success and 50 drops the handle. Any other code is reported using
                // the server's ErrorStr when it is 100 or more, and AstError.AST_ERROR_STR
                // otherwise.
                int retCode = Integer.parseInt(attrs.getValue("ReturnCode"));
                if (retCode == 0){
                    _isQuerySuccess = true;
                }
                else if (retCode == 50) {
                    Env._statusBar.showError("Cluster info query failed. Web server might have been restarted. Close the dialog and restart.");
                    _queryHandle = null;
                }
                else {
                    Env._statusBar.showError("Perfmon query failed. Error=" +
                                             (retCode >= 100?
                                              attrs.getValue("ErrorStr") :
                                              AstError.AST_ERROR_STR[retCode]));
                }
            }
            else if (tag.equals("PerfmonOpenQueryReply")) {
                int retCode = Integer.parseInt(attrs.getValue("ReturnCode"));
                if (retCode == 0){
                    // This handle is used by the add-counter, query and close requests.
                    _queryHandle = attrs.getValue("Value");
                }
                else {
                    Env._statusBar.showError("Open perfmon query failed. Error=" +
                                             (retCode >= 100?
                                              attrs.getValue("ErrorStr") :
                                              AstError.AST_ERROR_STR[retCode]));
                }
            }
            else if(tag.equals("PerfmonCloseQueryReply")) {
                int retCode = Integer.parseInt(attrs.getValue("ReturnCode"));
                // Only nonzero close codes are reported; success is silent.
                if (retCode != 0){
                    Env._statusBar.showError("Close perfmon query failed. Error=" +
                                             (retCode >= 100?
                                              attrs.getValue("ErrorStr") :
                                              AstError.AST_ERROR_STR[retCode]));
                }
            }
        }
    }
}
