/*
 * Builds a panel with a node drop-down, an auto-refresh check box and one "Logs" tab holding an
 * EventViewer, and drives that viewer when the user picks a node. Picking a node first cancels any
 * log jobs the viewer still has on the server and resets the shared EventViewer state. It then
 * asks the node over a TCTConnection for its application, system and security log files and passes
 * the parsed names and sizes to EventViewer. Much of the state is static: the combo box, check box
 * and viewer here, plus many EventViewer fields. init must therefore run before any listener or
 * terminate is called.
 */
package com.cisco.ccm.serviceability.rtmt.tct;

import com.cisco.ccm.serviceability.rtmt.mainui.JRightMonitorPanel;
import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.UrlFactory;
import com.cisco.ccm.serviceability.rtmt.ui.Utils;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;
import com.cisco.ccm.serviceability.rtmt.utils.RtmtUtils;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.tree.DefaultMutableTreeNode;

import org.w3c.dom.Node;

public class Viewer extends JRightMonitorPanel implements ActionListener, ChangeListener, ItemListener {

    JLabel serverLabel;
    JPanel browsePanel;
    /**
     * Static, so it is shared by every Viewer. Item 0 is always ChooseNodeMsg, and actionPerformed
     * returns the selection to that index when loading fails.
     */
    static JComboBox cmbServer;
    JLabel autorefreshlabel = null;
    /**
     * Static. terminate unchecks and disables it, and itemStateChanged reacts only to events from
     * this box.
     */
    static JCheckBox autorefreshbox = null;
    JTabbedPane viewerPane = null;
    /**
     * Model for cmbServer: the placeholder first, then the saved node names in the order RtmtUtils
     * returns them.
     */
    Vector nodeNames;
    /**
     * Holds the last array from getListFromServer, or null when the query gave nothing usable.
     */
    String fileList[];
    byte b[] = new byte[5000];
    /**
     * Placeholder entry. Picking it still runs terminate and clears the buffers, but no server
     * query is made.
     */
    final String ChooseNodeMsg = "--Select a Node";

    /**
     * Static and created in init. stateChanged and clearBuffers check it for null because the
     * constructor can run before any init.
     */
    static EventViewer logViewer = null;

    /**
     * hostip maps a node name to its address. ipReached is keyed by address and holds Boolean
     * values. Both ipReached and nodesReached are handed to TCTConnection. actionPerformed reads
     * ipReached to decide whether to use the address or the node name.
     */
    Hashtable nodesReached, hostip, ipReached;

    /**
     * clearBuffers runs here before init. Unless another Viewer has already run init, logViewer is
     * still null, so only the three static EventViewer file lists are emptied.
     */
    public Viewer(){
        super();
        clearBuffers();
    }

    /**
     * Builds the whole UI into parent and fills the node list. Every listener and terminate relies
     * on the fields created here.
     */
    public void init(Container parent) {
        nodeNames = new Vector();
        nodeNames.add(ChooseNodeMsg);
        nodesReached = new Hashtable();
        hostip = new Hashtable();
        ipReached = new Hashtable();
        // The name-to-address map that actionPerformed and getListFromServer use to resolve the
        // selected node comes from this call.
        hostip = RtmtUtils.getHostIPs();
        Vector savedNodeNames = RtmtUtils.getSavedNodeNames();
        nodeNames.addAll(savedNodeNames);
        cmbServer = new JComboBox(nodeNames);
        // The combo box reports to this panel. Every selection change, including going back to the
        // placeholder, goes through actionPerformed.
        cmbServer.addActionListener(this);
        cmbServer.setName("SysLog Viewer.DropDownList.Select a Node");
        browsePanel = new JPanel();
        browsePanel.setLayout(new BoxLayout(browsePanel, BoxLayout.X_AXIS));
        // One FlowLayout instance is shared by both sub-panels, so both align their contents to
        // the right.
        FlowLayout flowLayout1 = new FlowLayout(FlowLayout.RIGHT);
        JPanel serverPanel = new JPanel();
        serverPanel.setLayout(flowLayout1);
        browsePanel.add(serverPanel);
        serverLabel = new JLabel("Select a Node");
        serverPanel.add(serverLabel);
        serverPanel.add(cmbServer);
        JPanel autoRefreshPanel = new JPanel();
        autoRefreshPanel.setLayout(flowLayout1);
        browsePanel.add(autoRefreshPanel);
        autorefreshlabel = new JLabel("Auto Refresh");
        autorefreshbox = new JCheckBox();
        autorefreshbox.setText("Auto Refresh");
        autorefreshbox.setSelected(false);
        // Starts unchecked, so no auto-refresh thread runs until the user ticks the box.
        autorefreshbox.addItemListener(this);
        autorefreshbox.setName("SysLog Viewer.CheckBox.Auto Refresh");
        autoRefreshPanel.add(autorefreshbox);
        viewerPane = new JTabbedPane();
        viewerPane.addChangeListener(this);
        parent.setLayout(new BorderLayout());
        // A single EventViewer is created per init and put into the only tab.
        logViewer = new EventViewer("");
        viewerPane.addTab("Logs", logViewer);
        viewerPane.setName("SysLog Viewer.TabbedPane.Logs");
        parent.add(browsePanel, BorderLayout.NORTH);
        parent.add(viewerPane, BorderLayout.CENTER);
    }

    /**
     * Any tab change repopulates the log viewer. There is only one tab, so this mainly fires when
     * the pane's selection is first set.
     */
    public void stateChanged(ChangeEvent e) {
        if (logViewer != null) {
            logViewer.repopulate();
        }
    }

    /**
     * Tears down the previous node's jobs and data, then loads the file list for the newly
     * selected node. terminate must come first because it cancels the server jobs using job IDs
     * that logViewer still holds; clearing runs after it.
     */
    public void actionPerformed(ActionEvent e) {
        terminate();
        clearBuffers();
        EventViewer.filePathHash.clear();
        JComboBox jternalNode;
        URLConnection urlconnection = null;
        jternalNode = (JComboBox) e.getSource();
        // Save cursor before show wait cursor 
        java.awt.Cursor cSave = Env._frame.getCursor();
        try {
            Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            // For the placeholder entry, only the teardown above happens and the list stays empty.
            if (!ChooseNodeMsg.equals(jternalNode.getSelectedItem().toString())) {
                //Need to clear before user change node.				
                clearBuffers();
                fileList = getListFromServer(jternalNode.getSelectedItem().toString());
                if (fileList != null) {
                    String selectedNode = jternalNode.getSelectedItem().toString();
                    // Picks the address to hand to EventViewer. The resolved address is used only
                    // when ipReached maps it to TRUE; otherwise the plain node name is passed. For
                    // example, if the address has no entry in ipReached, b is null and the node
                    // name is used.
                    String tmpNodeAddr = (String) hostip.get(selectedNode);
                    Boolean b = (Boolean) ipReached.get(tmpNodeAddr);
                    nodesReached.get(selectedNode);
                    String nodeAddr = selectedNode;
                    if (b != null && b.booleanValue() == true) {
                        nodeAddr = tmpNodeAddr;
                    }
                    EventViewer.setFileList(fileList, nodeAddr, selectedNode);
                }
                // addNodes runs even when fileList is null, so the viewer rebuilds its tree from
                // the lists that were just cleared.
                logViewer.addNodes();
            }
        } catch (IOException me) {
            DisplayMessage.displayIO(urlconnection, me, jternalNode.getSelectedItem().toString());
            Debug.trace("Viewer:actionPerformed", DebugPriority.DP_FATAL, me.getMessage());
            Debug.trace("Viewer:actionPerformed", DebugPriority.DP_FATAL, me.getStackTrace());
            // Selecting index 0 on the combo box fires actionPerformed again. That nested call
            // runs terminate and clearBuffers once more, then stops at the placeholder check.
            cmbServer.setSelectedIndex(0);
        } finally {
            Utils.setCursor(Env._frame, cSave);
        }
    }

    /**
     * Sends the log-file query for one node and returns the file names of all services in document
     * order. It returns null, after showing a dialog or message where noted, in these cases: an
     * empty reply, a Status or Error element, no QueryResult element, or any exception. File sizes
     * are stored in EventViewer.fileSizeHash as a side effect.
     */
    public String[] getListFromServer(String selectedNode) throws java.io.IOException {
        URLConnection urlconnection = null;
        StringBuffer fileListXML = new StringBuffer("");
        String[] fileNameList;
        String tmpNodeAddr = "";
        try {

            Env._statusBar.showStatus("Please wait collect files in progress");
            tmpNodeAddr = (String) hostip.get(selectedNode);
            // The query asks for the Active partition, the Trace file type and three system log
            // sets. The reached tables are shared with the connection.
            TCTConnection TCTCon = new TCTConnection(tmpNodeAddr, selectedNode, "LiteOnDemand", "xmlQuery=<?xml version=\"1.0\"?><Query><Partition>Active</Partition><fileType>Trace</fileType><SystemLogs>Event Viewer-Application Log</SystemLogs><SystemLogs>Event Viewer-System Log</SystemLogs><SystemLogs>Security Logs</SystemLogs></Query>", ipReached, nodesReached);
            fileListXML = TCTCon.buildconnection();
            int i = 0;
            // An empty reply returns null quietly, with no dialog.
            if (fileListXML.length() == 0) {
                return null;
            }
            XMLParser xmlParse = null;
            xmlParse = new XMLParser(new String(fileListXML.toString().trim()));
            int statusCount = xmlParse.getChildNodeCount("Status");
            int errorCount = xmlParse.getChildNodeCount("Error");
            String errorMsg = "";
            // When either element is present, the message comes from Status/ErrorMsg first and
            // falls back to Error/ErrorMsg; the error is then shown in a dialog.
            if (statusCount != 0 || errorCount != 0) {
                errorMsg = xmlParse.getChildNodeText("Status", "ErrorMsg", 0);
                if (errorMsg == null) {
                    errorMsg = xmlParse.getChildNodeText("Error", "ErrorMsg", 0);
                }
                TCTMessageDialog dialog = new TCTMessageDialog(Env._frame, "Error", errorMsg);
                dialog.show();
                return (null);
            } else {
                int queryCount = xmlParse.getChildNodeCount("QueryResult");
                int j = 0;
                int k = 0;
                if (queryCount == 0) {
                    return null;
                }

                // Collect the file names of every service and remember each file's size in MB
                fileNameList = new String[xmlParse.getChildNodeCount("FileName")];
                int sCount = xmlParse.getChildNodeCount("ServiceName");
                int fileCount;
                for (i = 0; i < sCount; i++) {
                    // Takes the i-th ServiceName under ServiceList and counts only the FileName
                    // children of that service.
                    Node parentNode = xmlParse.getChildNode("ServiceList", "ServiceName", 0, i);
                    fileCount = xmlParse.getChildNodeCount(parentNode, "FileName");
                    for (j = 0; j < fileCount; j++) {
                        Node fileNode = xmlParse.getChildNode("ServiceName", "FileName", i, j);
                        String fileName = xmlParse.getNodeAttribute(fileNode, "FileName", "name", j);
                        fileNameList[k] = fileName;
                        String fileSize = xmlParse.getNodeAttribute(fileNode, "FileName", "size", j);
                        // Integer division truncates to whole megabytes. A size of "3145728" gives
                        // 3, and anything under 1048576 bytes gives 0. A non-numeric size throws
                        // NumberFormatException, which the general catch turns into a null result.
                        int size = Integer.parseInt(fileSize) / (1024 * 1024);
                        // Keyed by file name, so a duplicate name from another service overwrites
                        // the earlier size.
                        EventViewer.fileSizeHash.put(fileName, new Integer(size));
                        k++;
                        Debug.trace(this, DebugPriority.DP_INFO, "File name list  : " + fileName);
                    }
                }
                return fileNameList;
            }
        } catch (IOException e) {
            DisplayMessage.displayIO(urlconnection, e, selectedNode);
            Debug.trace("Viewer:getListFromServer", DebugPriority.DP_FATAL, e.getMessage());
            Debug.trace("Viewer:getListFromServer", DebugPriority.DP_FATAL, e.getStackTrace());
            return (null);
        } catch (Exception e) {
            DisplayMessage.displayGeneral(e);
            Debug.trace("Viewer:getListFromServer", DebugPriority.DP_FATAL, e.getMessage());
            Debug.trace("Viewer:getListFromServer", DebugPriority.DP_FATAL, e.getStackTrace());
            return (null);
        }
    }

    /**
     * Resets the viewer's own data when it exists, then empties the three static file lists that
     * setFileList fills.
     */
    private void clearBuffers() {
        if (logViewer != null) {
            logViewer.resetData();
        }
        EventViewer.sysFileList.clear();
        EventViewer.appFileList.clear();
        EventViewer.secFileList.clear();
    }

    /**
     * Handles the auto-refresh box. Checking it with no file selected returns early and leaves the
     * box ticked with the buttons unchanged. Otherwise it disables refresh and starts the refresh
     * thread for the selected file. Unchecking re-enables the buttons.
     */
    public void itemStateChanged(ItemEvent e) {
        if (e.getSource().equals(autorefreshbox)) {
            if (autorefreshbox.isSelected()) {
                if (EventViewer.currentFileTreeNode == null)
                    return;
                EventViewer.refreshButton.setEnabled(false);
                // A file is selected in the tree at this point.
                DefaultMutableTreeNode leafNode = EventViewer.currentFileTreeNode;
                String leafNodeStr = leafNode.toString();
                // The parent's label tells which log group the selected file belongs to: "System
                // Logs", "Application Logs" or "Security Logs".
                String parentNodeStr = EventViewer.currentFileTreeNode.getParent().toString();
                // Application logs count as active when either appJobID or appAltJobID is set.
                // Only when the file's group has a running job are filtering disabled and an open
                // filter dialog closed.
                if ((leafNode != null && parentNodeStr.equals("System Logs") && logViewer.sysJobID != null)
                        || (leafNode != null && parentNodeStr.equals("Application Logs") && logViewer.appJobID != null)
                        || (leafNode != null && parentNodeStr.equals("Application Logs") && logViewer.appAltJobID != null)
                        || (leafNode != null && parentNodeStr.equals("Security Logs") && logViewer.secJobID != null)) {
                    EventViewer.filterButton.setEnabled(false);
                    EventViewer.clearFilterButton.setEnabled(false);
                    EventViewer.clearButton.setEnabled(true);
                    if (logViewer.filterDiag != null) {
                        logViewer.filterDiag.dispose();
                        // Closing the filter dialog re-enables the tree, which is presumably
                        // locked while the dialog is open.
                        EventViewer.logTypeTree.setEnabled(true);
                    }
                }
                // The thread is started for the leaf name even when no job matched above.
                logViewer.startAutoRefThread(leafNodeStr);
            } else {
                // Refresh and clear come back only when the selected file sits under one of the
                // three known groups. Filter is re-enabled in every case.
                if ((EventViewer.currentFileTreeNode != null && EventViewer.currentFileTreeNode.getParent().toString().equals("System Logs"))
                        || (EventViewer.currentFileTreeNode != null && EventViewer.currentFileTreeNode.getParent().toString().equals("Application Logs"))
                        || (EventViewer.currentFileTreeNode != null && EventViewer.currentFileTreeNode.getParent().toString().equals("Security Logs"))) {
                    EventViewer.refreshButton.setEnabled(true);
                    EventViewer.clearButton.setEnabled(true);
                }
                EventViewer.filterButton.setEnabled(true);
            }
        }
    }

    /**
     * Cancels every job the viewer has on the server, then resets all viewer state and disables
     * its controls. Each of the four job IDs that is set gets its own cancel request to the
     * on-demand status URL of EventViewer.selectedNode. The reset below runs whether or not the
     * cancels succeed.
     */
    public void terminate() {

        // If the box was ticked, unchecking it fires itemStateChanged, which re-enables some
        // buttons. Those buttons are disabled again at the end of this method.
        autorefreshbox.setSelected(false);

        StringBuffer responseBuff;
        URL url;
        URLConnection urlConnection = null;
        OutputStream outgoingDataStream;
        InputStream inputStream;
        String jobID = null, stopXML = null;
        String str = null;
        String cmdName = null;
        XMLParser xmlParse = null;
        int qrCnt = 0;
        // If any exception occurs in one block, the later blocks are skipped, so their jobs are
        // not cancelled. Control then falls through to the reset below.
        try {
            if (logViewer.sysJobID != null) {
                url = UrlFactory.GetOnDemandStatusURL(EventViewer.selectedNode);
                urlConnection = ConnectionHandler.getInstance().getURLConnection(url.toString());
                UrlFactory.setAuthenticationHeader(urlConnection);
                cmdName = "cancel";
                jobID = "&schId=" + logViewer.sysJobID;
                // Form-style body. For a job ID of 42 it reads "&cmd=cancel&schId=42&".
                stopXML = "&cmd=" + cmdName + jobID + "&";
                System.out.println(stopXML);
                outgoingDataStream = TraceUtil.handleCookie4URLOutputConnection(urlConnection);
                // The body is written and flushed before getInputStream, because asking for the
                // input stream sends the request and reads the reply.
                outgoingDataStream.write(stopXML.getBytes());
                outgoingDataStream.flush();
                responseBuff = new StringBuffer();
                int status = 0;
                inputStream = urlConnection.getInputStream();
                TraceUtil.storeCookies(urlConnection);
                // Each byte is cast straight to a char, so the reply is decoded one byte per
                // character.
                while ((status = inputStream.read()) != -1) {
                    responseBuff.append((char) status);
                }
                xmlParse = null;
                xmlParse = new XMLParser(responseBuff.toString());
                qrCnt = xmlParse.getChildNodeCount("ErrorMsg");
                // A reply with an ErrorMsg shows that message. Without one, a JobStatus of PENDING
                // or RUNNING means the job is still alive on the server, so a termination error is
                // reported.
                if (qrCnt > 0) {
                    String errorMsg = xmlParse.getNodeText("ErrorMsg", 0);
                    TCTMessageDialog dialog = new TCTMessageDialog(Env._frame, "Error", errorMsg);
                    dialog.show();
                } else {
                    str = xmlParse.getNodeText("JobStatus", 0);
                    if (str.equals("PENDING") || str.equals("RUNNING")) {
                        TCTMessageDialog dialog = new TCTMessageDialog(Env._frame, "Error", "Error encountered while terminating the job on the server.");
                        dialog.show();
                    }
                }
                System.out.print(responseBuff.toString());
                System.out.println("System ===" + url.toString());
            }
            // Same cancel request, reply parse and status check as the system job, this time for
            // the application job.
            if (logViewer.appJobID != null) {
                url = UrlFactory.GetOnDemandStatusURL(EventViewer.selectedNode);
                urlConnection = ConnectionHandler.getInstance().getURLConnection(url.toString());
                UrlFactory.setAuthenticationHeader(urlConnection);
                outgoingDataStream = TraceUtil.handleCookie4URLOutputConnection(urlConnection);
                cmdName = "cancel";
                jobID = "&schId=" + logViewer.appJobID;
                stopXML = "&cmd=" + cmdName + jobID + "&";
                outgoingDataStream.write(stopXML.getBytes());
                outgoingDataStream.flush();
                responseBuff = new StringBuffer();
                int status = 0;
                inputStream = urlConnection.getInputStream();
                TraceUtil.storeCookies(urlConnection);
                while ((status = inputStream.read()) != -1) {
                    responseBuff.append((char) status);
                }
                System.out.print(responseBuff.toString());
                xmlParse = null;
                xmlParse = new XMLParser(responseBuff.toString());
                qrCnt = xmlParse.getChildNodeCount("ErrorMsg");
                if (qrCnt > 0) {
                    String errorMsg = xmlParse.getNodeText("ErrorMsg", 0);
                    TCTMessageDialog dialog = new TCTMessageDialog(Env._frame, "Error", errorMsg);
                    dialog.show();
                } else {
                    str = xmlParse.getNodeText("JobStatus", 0);
                    if (str.equals("PENDING") || str.equals("RUNNING")) {
                        TCTMessageDialog dialog = new TCTMessageDialog(Env._frame, "Error", "Error encountered while terminating the job on the server.");
                        dialog.show();
                    }
                }
                System.out.println("Application===" + url.toString());
                System.out.println("Application===" + stopXML);
            }
            // Same sequence again for the alternate application job ID.
            if (logViewer.appAltJobID != null) {
                url = UrlFactory.GetOnDemandStatusURL(EventViewer.selectedNode);
                urlConnection = ConnectionHandler.getInstance().getURLConnection(url.toString());
                UrlFactory.setAuthenticationHeader(urlConnection);
                outgoingDataStream = TraceUtil.handleCookie4URLOutputConnection(urlConnection);
                cmdName = "cancel";
                jobID = "&schId=" + logViewer.appAltJobID;
                stopXML = "&cmd=" + cmdName + jobID + "&";
                outgoingDataStream.write(stopXML.getBytes());
                outgoingDataStream.flush();
                responseBuff = new StringBuffer();
                int status = 0;
                inputStream = urlConnection.getInputStream();
                TraceUtil.storeCookies(urlConnection);
                while ((status = inputStream.read()) != -1) {
                    responseBuff.append((char) status);
                }
                System.out.print(responseBuff.toString());
                xmlParse = null;
                xmlParse = new XMLParser(responseBuff.toString());
                qrCnt = xmlParse.getChildNodeCount("ErrorMsg");
                if (qrCnt > 0) {
                    String errorMsg = xmlParse.getNodeText("ErrorMsg", 0);
                    TCTMessageDialog dialog = new TCTMessageDialog(Env._frame, "Error", errorMsg);
                    dialog.show();
                } else {
                    str = xmlParse.getNodeText("JobStatus", 0);
                    if (str.equals("PENDING") || str.equals("RUNNING")) {
                        TCTMessageDialog dialog = new TCTMessageDialog(Env._frame, "Error", "Error encountered while terminating the job on the server.");
                        dialog.show();
                    }
                }
                System.out.println("Application===" + url.toString());
                System.out.println("Application===" + stopXML);
            }
            // Same sequence for the security log job, the last of the four.
            if (logViewer.secJobID != null) {
                url = UrlFactory.GetOnDemandStatusURL(EventViewer.selectedNode);
                urlConnection = ConnectionHandler.getInstance().getURLConnection(url.toString());
                UrlFactory.setAuthenticationHeader(urlConnection);
                outgoingDataStream = TraceUtil.handleCookie4URLOutputConnection(urlConnection);
                cmdName = "cancel";
                jobID = "&schId=" + logViewer.secJobID;
                stopXML = "&cmd=" + cmdName + jobID + "&";
                outgoingDataStream.write(stopXML.getBytes());
                outgoingDataStream.flush();
                responseBuff = new StringBuffer();
                int status = 0;
                inputStream = urlConnection.getInputStream();
                TraceUtil.storeCookies(urlConnection);
                while ((status = inputStream.read()) != -1) {
                    responseBuff.append((char) status);
                }
                System.out.print(responseBuff.toString());
                xmlParse = null;
                xmlParse = new XMLParser(responseBuff.toString());
                qrCnt = xmlParse.getChildNodeCount("ErrorMsg");
                if (qrCnt > 0) {
                    String errorMsg = xmlParse.getNodeText("ErrorMsg", 0);
                    TCTMessageDialog dialog = new TCTMessageDialog(Env._frame, "Error", errorMsg);
                    dialog.show();
                } else {
                    str = xmlParse.getNodeText("JobStatus", 0);
                    if (str.equals("PENDING") || str.equals("RUNNING")) {
                        TCTMessageDialog dialog = new TCTMessageDialog(Env._frame, "Error", "Error encountered while terminating the job on the server.");
                        dialog.show();
                    }
                }
                System.out.println("Security===" + url.toString());
            }
        } catch (IOException e) {
            DisplayMessage.displayIO(urlConnection, e, EventViewer.selectedNode);
            Debug.trace("Viewer:terminate", DebugPriority.DP_FATAL, e.getMessage());
            Debug.trace("Viewer:terminate", DebugPriority.DP_FATAL, e.getStackTrace());
            e.printStackTrace();
        } catch (Exception e) {
            System.out.print(e.getStackTrace());
            DisplayMessage.displayGeneral(e);
            Debug.trace("Viewer:terminate", DebugPriority.DP_FATAL, e.getMessage());
            Debug.trace("Viewer:terminate", DebugPriority.DP_FATAL, e.getStackTrace());
        }

        // Each job ID is cleared together with its paired art field. The tree selection is also
        // forgotten, so the next node starts with no active job or selected file.
        logViewer.artApp = null;
        logViewer.appJobID = null;
        logViewer.artAppAlt = null;
        logViewer.appAltJobID = null;
        logViewer.artSys = null;
        logViewer.sysJobID = null;
        logViewer.artSec = null;
        logViewer.secJobID = null;
        EventViewer.currentFileTreeNode = null;
        logViewer.lastNode = null;
        // Empties the static log, row, filter and archive vectors shared with EventViewer, so no
        // rows from the previous node remain.
        EventViewer.syslogvector.removeAllElements();
        EventViewer.appvector.removeAllElements();
        EventViewer.appaltvector.removeAllElements();
        EventViewer.secvector.removeAllElements();
        EventViewer.rowData.removeAllElements();
        EventViewer.sysFilterVec.removeAllElements();
        EventViewer.appFilterVec.removeAllElements();
        EventViewer.appAltFilterVec.removeAllElements();
        EventViewer.secFilterVec.removeAllElements();
        EventViewer.archiveVec.removeAllElements();
        if (logViewer.msgDiag != null) {
            logViewer.msgDiag.dispose();
        }
        // As in itemStateChanged, disposing the filter dialog is paired with re-enabling the log
        // type tree.
        if (logViewer.filterDiag != null) {
            logViewer.filterDiag.dispose();
            EventViewer.logTypeTree.setEnabled(true);
        }
        if (logViewer.srhDiag != null) {
            logViewer.srhDiag.dispose();
        }

        // Every action button and the auto-refresh box end up disabled, whatever the earlier steps
        // did to them.
        EventViewer.refreshButton.setEnabled(false);
        EventViewer.clearButton.setEnabled(false);
        EventViewer.filterButton.setEnabled(false);
        EventViewer.clearFilterButton.setEnabled(false);
        EventViewer.grepButton.setEnabled(false);
        EventViewer.saveButton.setEnabled(false);
        autorefreshbox.setSelected(false);
        autorefreshbox.setEnabled(false);
        System.out.println("Test Message: Syslog Viewer has termianated the server and client side job threads when the window is closed.\n");
    }

}
