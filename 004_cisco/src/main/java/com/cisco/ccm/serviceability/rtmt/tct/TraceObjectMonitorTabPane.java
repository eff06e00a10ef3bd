/*
 * Turns trace and log requests into monitor tabs, viewer windows or helper dialogs.
 * addTraceObjectMonitorPanel picks a branch by checking whether the runtime class name of the
 * TraceObject contains a fixed substring, and for some classes also by an action string. Most
 * branches add a panel tab titled with the current HH:MM:SS time, select it, hand it the object
 * and return it. The local-browse branch opens a file in a viewer on a background thread, first
 * extracting .gz and .gzo files through convertCompressedFile. The constructor sets this pane as
 * TraceObject's static action listener, so the pane constructed last receives those callbacks.
 */
package com.cisco.ccm.serviceability.rtmt.tct;

import com.cisco.ccm.serviceability.rtmt.mainui.JInfoBar;
import com.cisco.ccm.serviceability.rtmt.plugins.TraceViewer;
import com.cisco.ccm.serviceability.rtmt.ui.ConfigManager;
import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.MonitorPanel;
import com.cisco.ccm.serviceability.rtmt.ui.MonitorTabPane;
import com.cisco.ccm.serviceability.rtmt.ui.Utils;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Vector;
import java.util.zip.GZIPInputStream;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

/**
 * Tab pane holding the trace and log monitor panels.
 */
public class TraceObjectMonitorTabPane extends MonitorTabPane implements TraceObjectActionListener {
    /**
     * Collects the GenericViewerDialog opened for each real-time data request; being static, it is
     * shared by every instance of this pane.
     */
    static Vector vrtddlg = new Vector();
    static Vector logviewer = new Vector();
    /**
     * Remembers the last OpenWithDialog so that a later local-browse request with no mapped viewer
     * can dispose it while it is still visible.
     */
    OpenWithDialog opnDia;

    /**
     * Starts with one collect panel under the given name, then registers with ConfigManager under
     * this class name. It also writes itself into the static TraceObject._actionListener,
     * replacing any earlier pane.
     */
    public TraceObjectMonitorTabPane(String name, JInfoBar infoBar) {
        super(name, infoBar);

        addTab(name, new TraceCollectMonitorPanel(this));
        setSelectedIndex(0);

        //to persist the table content
        ConfigManager.addPersistObject(getClass().getName(), this);

        //add action listener in TraceObject
        TraceObject._actionListener = this;
    }

    /**
     * Add TraceObject Monitor Panel
     */
    public MonitorPanel addTraceObjectMonitorPanel(TraceObject monitorObject) {

        // Builds a zero-padded clock stamp used as a suffix in tab titles; for example 9:05:03
        // becomes "09:05:03" because each field below 10 gets a leading "0".
        GregorianCalendar c = new GregorianCalendar();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        int second = c.get(Calendar.SECOND);

        String time = (hour < 10 ? "0" + hour : Integer.toString(hour)) + ":"
                    + (minute < 10 ? "0" + minute : Integer.toString(minute)) +
                    ":" + (second < 10 ? "0" + second : Integer.toString(second));

        // When any tab titled "Trace&LogCentral" exists, the tab at position 0 is removed before
        // the new one is added.
        if (indexOfTab("Trace&LogCentral") != -1)
            remove(0);

        // Matching uses substrings of the fully qualified class name and the first matching branch
        // wins, so renaming one of these classes silently moves it to another branch or to the
        // null return at the end.
        if (monitorObject.getClass().getName().indexOf("TraceCollectObject") != -1
            || monitorObject.getClass().getName().indexOf("TraceInstallLogsObject") != -1) {

            String objectName = "";
            if (monitorObject.getClass().getName().indexOf("TraceCollectObject") != -1)
                objectName += "Collect Files_" + time;
            else
                objectName += "Collect Install Logs_" + time;

            // The pane's own name is set to the newest tab title, so it always follows the most
            // recently added panel.
            setName(objectName);
            TraceCollectMonitorPanel monitorPanel = new TraceCollectMonitorPanel(this);
            monitorPanel.setName(objectName);
            addTab(objectName, monitorPanel);
            Utils.setTabPaneBackground(this);
            setSelectedComponent(monitorPanel);

            // The object is handed over only after the panel is added and selected.
            monitorPanel.addTraceObjectMonitor(monitorObject);

            return ((MonitorPanel) monitorPanel);
        } else if (monitorObject.getClass().getName().indexOf("TraceAuditLogsObject") != -1) {

            // Only "browse", "onDemandDownload" and "scheduleDownload" are handled here. Any other
            // action drops through to return null.
            if (monitorObject.getAuditLogsAction().equals("browse")) {

                String objectName = "Audit Logs_" + time;
                setName(objectName);
                TraceQueryMonitorPanel monitorPanel = new TraceQueryMonitorPanel(this);
                monitorPanel.setName(objectName);

                addTab(objectName, monitorPanel);
                Utils.setTabPaneBackground(this);
                setSelectedComponent(monitorPanel);

                monitorPanel.addTraceObjectMonitor(monitorObject);

                return ((MonitorPanel) monitorPanel);

            } else if (monitorObject.getAuditLogsAction().equals("onDemandDownload")) {

                String objectName = "Collect Files_" + time;
                setName(objectName);
                TraceCollectMonitorPanel monitorPanel = new TraceCollectMonitorPanel(this);
                monitorPanel.setName(objectName);
                addTab(objectName, monitorPanel);
                Utils.setTabPaneBackground(this);
                setSelectedComponent(monitorPanel);

                monitorPanel.addTraceObjectMonitor(monitorObject);

                return ((MonitorPanel) monitorPanel);
            } else if (monitorObject.getAuditLogsAction().equals("scheduleDownload")) {

                // A schedule panel is built and fed the object but is not added as a tab here;
                // only the caller gets it.
                TraceScheduleMonitorPanel monitorPanel = new TraceScheduleMonitorPanel(this);
                monitorPanel.addTraceObjectMonitor(monitorObject);

                return ((MonitorPanel) monitorPanel);
            }

        } else if (monitorObject.getClass().getName().indexOf("TraceQueryObject") != -1) {

            // The Query Wizard action string picks among browsing, on-demand collection and a
            // schedule panel. Any unmatched action returns null.
            if (monitorObject.getQueryWizrdAction().equals("Trace Browse")) {
                String objectName = "Query Wizard_" + time;
                setName(objectName);
                TraceQueryMonitorPanel monitorPanel = new TraceQueryMonitorPanel(this);
                monitorPanel.setName(objectName);

                addTab(objectName, monitorPanel);
                Utils.setTabPaneBackground(this);
                setSelectedComponent(monitorPanel);

                monitorPanel.addTraceObjectMonitor(monitorObject);

                return ((MonitorPanel) monitorPanel);
            } else if (monitorObject.getQueryWizrdAction().equals("On Demand Trace Collection")) {
                String objectName = "Collect Files_" + time;
                setName(objectName);
                TraceCollectMonitorPanel monitorPanel = new TraceCollectMonitorPanel(this);
                monitorPanel.setName(objectName);
                addTab(objectName, monitorPanel);
                Utils.setTabPaneBackground(this);
                setSelectedComponent(monitorPanel);

                monitorPanel.addTraceObjectMonitor(monitorObject);

                return ((MonitorPanel) monitorPanel);
            } else if (monitorObject.getQueryWizrdAction().equals("Schedule Download")) {

                TraceScheduleMonitorPanel monitorPanel = new TraceScheduleMonitorPanel(this);
                monitorPanel.addTraceObjectMonitor(monitorObject);
                return ((MonitorPanel) monitorPanel);
            }

        } else if (monitorObject.getClass().getName().indexOf("TraceScheduleObject") != -1) {

            // As in the other schedule cases, the panel is returned without a tab being created.
            TraceScheduleMonitorPanel monitorPanel = new TraceScheduleMonitorPanel(this);
            monitorPanel.addTraceObjectMonitor(monitorObject);

            return ((MonitorPanel) monitorPanel);
        } else if (monitorObject.getClass().getName().indexOf("TraceCoreFileObject") != -1) {
            String objectName = "Collect Core Dump_" + time;
            setName(objectName);
            TraceCoreMonitorPanel monitorPanel = new TraceCoreMonitorPanel(this);
            monitorPanel.setName(objectName);
            addTab(objectName, monitorPanel);
            Utils.setTabPaneBackground(this);
            setSelectedComponent(monitorPanel);

            monitorPanel.addTraceObjectMonitor(monitorObject);

            return ((MonitorPanel) monitorPanel);

        } else if (monitorObject.getClass().getName().indexOf("TraceCreateUserEventObject") != -1) {

            // The title has no time suffix, so at most one such tab exists. An existing tab is
            // removed and its position reused. Otherwise index becomes getTabCount(), which
            // appends the new tab.
            String objectName = "Monitor User Event";
            setName(objectName);

            int index = indexOfTab(objectName);
            if (index != -1)
                remove(index);
            else
                index = getTabCount();

            TraceEventMonitorPanel monitorPanel = new TraceEventMonitorPanel(this);

            insertTab(objectName, null, monitorPanel, null, index);
            Utils.setTabPaneBackground(this);
            setSelectedComponent(monitorPanel);

            monitorPanel.addTraceObjectMonitor(monitorObject);

            return ((MonitorPanel) monitorPanel);
        } else if (monitorObject.getClass().getName().indexOf("TraceViewRealTimeDataObject") != -1) {

            // Opens a viewer dialog and records it in vrtddlg. No panel is created, so the method
            // returns null.
            GenericViewerDialog gvDlg = new GenericViewerDialog(monitorObject);
            this.vrtddlg.add(gvDlg);

        } else if (monitorObject.getClass().getName().indexOf("TraceLocalBrowseObject") != -1) {

            // Builds the static extension-to-viewer and plug-in viewer tables on
            // TraceQueryMonitorPanel the first time either is found null.
            if (TraceQueryMonitorPanel.extensiontoViewerHash == null) {
                TraceQueryMonitorPanel.createexttoviewerhash();
            }

            if (TraceQueryMonitorPanel.ucViewerInst == null)
                TraceQueryMonitorPanel.createucviewerclasshash();

            // Counts the open viewer windows: visible dialogs in dialogVec and visible plug-in
            // viewers in ucViewer. Processes in userViewer add nothing to the count.
            int count = 0;
            for (int i = 0; i < TraceQueryMonitorPanel.dialogVec.size(); i++) {

                JDialog genDia = (JDialog) TraceQueryMonitorPanel.dialogVec.get(i);
                if (genDia.isVisible()) {
                    count++;
                }

            }

            for (int i = 0; i < TraceQueryMonitorPanel.userViewer.size(); i++) {
            }

            for (int i = 0; i < TraceQueryMonitorPanel.ucViewer.size(); i++) {

                TraceViewer ucViewer = (TraceViewer) TraceQueryMonitorPanel.ucViewer.get(i);
                // A plug-in viewer whose isVisible throws is logged and left out of the count
                // instead of stopping the request.
                try {
                    if (ucViewer.isVisible())
                        count++;
                } catch (Throwable windowClosed) {
                    Debug.trace("TraceObjectMonitorTabPane:addTraceObjectMonitorPanel", DebugPriority.DP_FATAL, windowClosed.getMessage());
                    Debug.trace("TraceObjectMonitorTabPane:addTraceObjectMonitorPanel", DebugPriority.DP_FATAL, windowClosed.getStackTrace());
                }
            }

            // The request is refused when the count is exactly 5.
            if (count == 5) {
                JOptionPane.showMessageDialog(null, "You have 5 opened log files.\n Please close some of them and try again.");
            } else {
                final String fileName = monitorObject.getFilePath();
                String ext = null;
                final File fileSelected;

                // Compressed files are extracted to a temporary copy. Other files use the File
                // already held by the object.
                if (fileName.endsWith(".gz") || fileName.endsWith(".gzo"))
                    fileSelected = convertCompressedFile(fileName);
                else
                    fileSelected = monitorObject.getFileSelected();

                final String nonCompressedFileName = TraceUtil.truncateServerFileName(fileName);

                // The lookup key runs from the first dot of the name returned by
                // TraceUtil.truncateServerFileName, minus any .gz or .gzo suffix. For example,
                // "app.log.gz" has dotpos 3 and yields substring(3, 7) = ".log". "trace.001.txt"
                // yields ".001.txt". A name with no dot is used whole as the key.
                int dotpos = nonCompressedFileName.indexOf(".");
                if (dotpos != -1) {
                    if (nonCompressedFileName.endsWith(".gz")) {
                        ext = nonCompressedFileName.substring(dotpos, nonCompressedFileName.length() - 3);
                        // Here the only dot belongs to the suffix, so the slice is empty: "Log
                        // file.gz" has dotpos 8 and substring(8, 8) is "". The key then becomes
                        // the name without the suffix, "Log file".
                        if (ext.equals(""))//e.g.Log file.gz
                        {
                            ext = nonCompressedFileName.substring(0, nonCompressedFileName.length() - 3);
                        }
                    } else if (nonCompressedFileName.endsWith(".gzo")) {
                        ext = nonCompressedFileName.substring(dotpos, nonCompressedFileName.length() - 4);
                        if (ext.equals(""))//e.g.Log file.gzo
                        {
                            ext = nonCompressedFileName.substring(0, nonCompressedFileName.length() - 4);
                        }
                    } else {
                        ext = nonCompressedFileName.substring(dotpos, nonCompressedFileName.length());
                    }
                } else
                    ext = nonCompressedFileName;

                // A mapped key opens its viewer on a new thread, so the event thread is not held
                // while a dialog loads or an external program runs. An unmapped key falls to
                // OpenWithDialog.
                if ((ext != null) && (TraceQueryMonitorPanel.extensiontoViewerHash.containsKey(ext))) {
                    final String viewer = (String) TraceQueryMonitorPanel.extensiontoViewerHash.get(ext);

                    Thread t = new Thread(new Runnable() {
                        public void run() {
                            // Two fixed names pick the built-in dialogs. A viewer string
                            // containing File.separator is run as an external program. Anything
                            // else is looked up as a plug-in class.
                            if (viewer.equals("Cisco Generic Viewer")) {
                                GenericViewerDialog viewer = new GenericViewerDialog(fileSelected.getName(), fileSelected);
                                TraceQueryMonitorPanel.dialogVec.add(viewer);
                            } else if (viewer.equals("Cisco QRT Viewer")) {
                                try {
                                    QRTViewerDialog viewer = new QRTViewerDialog(fileSelected.getName(), fileSelected);
                                    TraceQueryMonitorPanel.dialogVec.add(viewer);
                                } catch (Exception ex) {
                                    JOptionPane.showMessageDialog(null, "Fail to open the file in Cisco QRT Viewer!", "ERROR", JOptionPane.ERROR_MESSAGE);
                                    Debug.trace("TraceQueryMonitorPanel:popupMenu", DebugPriority.DP_FATAL, ex.getMessage());
                                    Debug.trace("TraceQueryMonitorPanel:popupMenu", DebugPriority.DP_FATAL, ex.getStackTrace());
                                    if (fileName.endsWith(".gz") || fileName.endsWith(".gzo")) {
                                        fileSelected.delete();
                                        fileSelected.getParentFile().delete();
                                    }

                                } finally {
                                    Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                                }//finally
                            } else if (viewer.indexOf(File.separator) >= 0) //user viewer, can use the absolute path to test.
                            {
                                try {
                                    String userViewer = viewer;
                                    String[] execmds = new String[4];

                                    // On Windows the viewer program is run directly with the file
                                    // path. Elsewhere it is wrapped as "xterm -e viewer path", so
                                    // it runs inside a terminal window.
                                    if (System.getProperties().getProperty("os.name").indexOf("Windows") >= 0) {
                                        execmds = new String[2];
                                        execmds[0] = userViewer;
                                        execmds[1] = fileSelected.getAbsolutePath();
                                    } else {
                                        execmds[0] = "xterm";
                                        execmds[1] = "-e";
                                        execmds[2] = userViewer;
                                        execmds[3] = fileSelected.getAbsolutePath();
                                    }

                                    Runtime runtime = Runtime.getRuntime();
                                    // The process is recorded in userViewer and the cursor is
                                    // reset. waitFor then blocks this background thread until the
                                    // external viewer exits, so the cleanup after the branches
                                    // waits for it.
                                    Process proc = runtime.exec(execmds);
                                    TraceQueryMonitorPanel.userViewer.add(proc);
                                    Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                                    proc.waitFor();
                                } catch (Exception ex) {
                                    Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                                    JOptionPane.showMessageDialog(null, "Fail to open the file in selected viewer " + viewer, "ERROR", JOptionPane.ERROR_MESSAGE);
                                    Debug.trace("TraceQueryMonitorPanel:OpenDoubleclick", DebugPriority.DP_FATAL, ex.getMessage());
                                    Debug.trace("TraceQueryMonitorPanel:OpenDoubleclick", DebugPriority.DP_FATAL, ex.getStackTrace());
                                    if (fileName.endsWith(".gz") || fileName.endsWith(".gzo")) {
                                        fileSelected.delete();
                                        fileSelected.getParentFile().delete();
                                    }
                                }//catch
                            } else //Plug-in viewer
                            {
                                TraceViewer viewerInst = null;
                                try {
                                    // The keys of ucViewerInst are scanned for an exact name
                                    // match. The matching registered class is instantiated through
                                    // its no-argument constructor.
                                    Enumeration e = TraceQueryMonitorPanel.ucViewerInst.keys();

                                    while (e.hasMoreElements()) {
                                        String vwr = e.nextElement().toString();
                                        if (vwr.equals(viewer)) {
                                            Class viewerClass = (Class) TraceQueryMonitorPanel.ucViewerInst.get(vwr);
                                            viewerInst = (TraceViewer) viewerClass.newInstance();
                                            break;
                                        }
                                    }

                                    // viewerInst stays null when no key matched, which leads to
                                    // the error message and removal of the extracted copy.
                                    if (viewerInst != null) {
                                        viewerInst.displayViewer(fileSelected);
                                        TraceQueryMonitorPanel.ucViewer.add(viewerInst);
                                        Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                                    } else {
                                        Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                                        JOptionPane.showMessageDialog(null, "Fail to open the file in the viewer " + viewer, "ERROR", JOptionPane.ERROR_MESSAGE);

                                        if (fileName.endsWith(".gz") || fileName.endsWith(".gzo")) {
                                            fileSelected.delete();
                                            fileSelected.getParentFile().delete();
                                        }
                                    }
                                } catch (Throwable ex) {
                                    Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                                    JOptionPane.showMessageDialog(null, "Fail to open the file in the viewer " + viewer, "ERROR", JOptionPane.ERROR_MESSAGE);
                                    Debug.trace("TraceQueryMonitorPanel:OpenDoubleclick", DebugPriority.DP_FATAL, ex.getMessage());
                                    Debug.trace("TraceQueryMonitorPanel:OpenDoubleclick", DebugPriority.DP_FATAL, ex.getStackTrace());
                                    if (fileName.endsWith(".gz") || fileName.endsWith(".gzo")) {
                                        fileSelected.delete();
                                        fileSelected.getParentFile().delete();
                                    }
                                }
                            }
                            // After any branch, the extracted copy and its timestamp folder are
                            // deleted. Error paths may already have deleted them; File.delete then
                            // just returns false.
                            if (fileName.endsWith(".gz") || fileName.endsWith(".gzo")) {
                                fileSelected.delete();
                                fileSelected.getParentFile().delete();
                            }

                        }// run
                    });
                    t.start();
                } else {
                    //clear OpenWithDialog if it's open
                    if (opnDia != null && opnDia.isVisible())
                        opnDia.dispose();

                    // The third argument is true for compressed sources, where the path passed in
                    // is the extracted copy.
                    if (fileName.endsWith(".gz") || fileName.endsWith(".gzo")) {
                        opnDia = new OpenWithDialog(null, fileSelected.getAbsolutePath(), true);
                    } else
                        opnDia = new OpenWithDialog(null, fileSelected.getAbsolutePath(), false);
                }
            }//else
        } else if (monitorObject.getClass().getName().indexOf("TraceRemoteBrowseObject") != -1) {

            // Remote browse always gets a new query panel titled with the time stamp.
            String objectName = "Remote Browse_" + time;
            setName(objectName);
            TraceQueryMonitorPanel monitorPanel = new TraceQueryMonitorPanel(this);
            monitorPanel.setName(objectName);

            addTab(objectName, monitorPanel);
            Utils.setTabPaneBackground(this);
            setSelectedComponent(monitorPanel);

            monitorPanel.addTraceObjectMonitor(monitorObject);

            return ((MonitorPanel) monitorPanel);
        }
        // Reached for unmatched classes and unmatched action strings. The real-time data and
        // local-browse branches also end here, since they create no panel.
        return null;
    }

    /**
     * Create Trace Monitor Panel
     */
    public MonitorPanel createMonitorPanel() {
        // A collect panel is the default panel type for this pane.
        return new TraceCollectMonitorPanel(this);
    }

    /**
     * Removes two entries of the inherited popup menu.
     */
    public JPopupMenu popupMenu(MouseEvent me) {
        // Item 0 is removed first and the menu shifts down, so remove(3) drops what was originally
        // item 4.
        JPopupMenu popupMenu = super.popupMenu(me);
        popupMenu.remove(0);
        popupMenu.remove(3);

        return popupMenu;
    }//popupMenu

    /**
     * Extracts a gzip log into a new folder under the log's parent directory and returns the
     * extracted File; callers pass only names ending in .gz or .gzo. The path must contain
     * File.separator; otherwise lastIndex is -1 and substring(0, -1) throws
     * StringIndexOutOfBoundsException.
     */
    public File convertCompressedFile(String filePathName) {

        byte[] buf = new byte[10000];
        GZIPInputStream gzipinputstream = null;
        int len;
        FileInputStream fileinputstream;
        FileOutputStream fileoutputstream = null;
        // The millisecond timestamp names the temporary folder, so each extraction gets its own
        // directory, which the caller later deletes together with the file.
        String time = String.valueOf(System.currentTimeMillis());
        String path = null;


        int lastIndex = filePathName.lastIndexOf(File.separator);

        String parentLogFolder = filePathName.substring(0, lastIndex);
        String tmpFileParentFolder = parentLogFolder + File.separator + time;

        File tempFileParent = new File(tmpFileParentFolder);

        if (!tempFileParent.exists()) {
            tempFileParent.mkdir();
        }

        String compressedFileName = null;
        // The output name drops the suffix, so "C:\logs\a.txt.gz" extracts to
        // "C:\logs\<millis>\a.txt".
        if (filePathName.endsWith(".gz")) { //extract to a temp folder
            compressedFileName = filePathName.substring(lastIndex + 1, filePathName.length() - 3);
            path = tmpFileParentFolder + File.separator + compressedFileName;

        } else if (filePathName.endsWith(".gzo")) {
            compressedFileName = filePathName.substring(lastIndex + 1, filePathName.length() - 4);
            path = tmpFileParentFolder + File.separator + compressedFileName;
        }

        //Initiate a file output stream.
        try {
            fileoutputstream = new FileOutputStream(path);
        } catch (Exception e) {
            Debug.trace("TraceQueryMonitorPanel:convertCompressedFile", DebugPriority.DP_FATAL, e.getMessage());
            Debug.trace("TraceQueryMonitorPanel:convertCompressedFile", DebugPriority.DP_FATAL, e.getStackTrace());
        }

        try {
            fileinputstream = new FileInputStream(filePathName);
            gzipinputstream = new GZIPInputStream(fileinputstream);
            // Copies 10000-byte chunks until read signals end of data with -1.
            while ((len = gzipinputstream.read(buf)) > 0)
                fileoutputstream.write(buf, 0, len);
        } catch (EOFException eofe) {
            Debug.trace("TraceObjectMonitorTabPane:", DebugPriority.DP_INFO, eofe.toString());
            try {
                // Complete the extraction of the compressed log.
                if (fileoutputstream != null) {
                    fileoutputstream.flush();
                    fileoutputstream.close();
                }

            } catch (Exception e) {
                Debug.trace("TraceObjectMonitorTabPane:", DebugPriority.DP_INFO, e.toString());
            }

        } catch (IOException ioe) {
            ioe.printStackTrace();
            Debug.trace("TraceQueryMonitorPanel:convertCompressedFile", DebugPriority.DP_FATAL, ioe.getMessage());
            Debug.trace("TraceQueryMonitorPanel:convertCompressedFile", DebugPriority.DP_FATAL, ioe.getStackTrace());
        } finally {
            //Close all handles.
            if (gzipinputstream != null) {
                try {
                    gzipinputstream.close();
                    fileoutputstream.close();

                    fileinputstream = null;
                    fileoutputstream = null;
                    gzipinputstream = null;
                } catch (IOException closehandleerror) {
                    closehandleerror.printStackTrace();
                    Debug.trace("TraceQueryMonitorPanel:convertCompressedFile", DebugPriority.DP_FATAL, closehandleerror.getMessage());
                    Debug.trace("TraceQueryMonitorPanel:convertCompressedFile", DebugPriority.DP_FATAL, closehandleerror.getStackTrace());
                }
            }
        }//try

        // The returned File names the extraction target whether or not the copy completed.
        return new File(path);
    }

}//TraceObjectMonitorTabPane
