/*
 * Plays back perfmon CSV logs as charts. The user picks either a node's remote log service or the
 * local disk, opens a file, and then chooses which counters to draw. Remote opening runs on
 * background threads through TLCInterface, which calls back fileListDownloadNotification with the
 * file list and fileDownloadNotification with the downloaded file; these lead into showFileList
 * and loadFile. The downloadInProgress flag is set by disableLogLocationControls and cleared by
 * enableLogLocationControls, and it decides whether those callbacks act or treat the download as
 * cancelled. init must run before any handler, because it creates the widgets and the TLCInterface
 * and takes the data source that ScrollTimePerf and CountersPane share.
 */
package com.cisco.ccm.serviceability.rtmt.precanned.perfmonLog;

import com.cisco.ccm.serviceability.rtmt.precanned.JDataPollingThread;
import com.cisco.ccm.serviceability.rtmt.precanned.JRightMonitorThreadPanel;
import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.SystemUtil;
import com.cisco.ccm.serviceability.rtmt.ui.Utils;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;
import com.cisco.ccm.serviceability.rtmt.utils.RtmtUtils;
import com.cisco.ccm.serviceability.rtmt.utils.TLCDownloadListener;
import com.cisco.ccm.serviceability.rtmt.utils.TLCInterface;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileFilter;

/**
 * Acts as the action listener of every button, radio button and combo box that init creates, and
 * as the download listener handed to TLCInterface.
 */
public class PerfPlayGraphicPanel extends JRightMonitorThreadPanel implements ActionListener,
                                                                              TLCDownloadListener {
    JPanel optionDataPanel, openButtonPanel, graphPanel, graphButtonPanel;
    JRadioButton risLogRadio, localLogRadio;
    ButtonGroup queryGroup;
    JComboBox cmbServer;
    JButton openButton, cancelButton, addButton, resetButton, saveButton;
    JFileChooser fc;
    File currentDirectory = null;
    CountersPane table;
    ConfigCountersDialog selectDlg;

    /**
     * Placeholder first entry of the node combo. While it is selected and the remote source is
     * chosen, actionPerformed keeps Open disabled.
     */
    final String ChooseNodeMsg = "Select a Node";
    static String[] logSource = { "RisDC Perfmon Logs", "Local Perfmon Logs" };
    /**
     * Parallel to logSource by index. Entry 0 is the service name sent to getListFromServer, and
     * entry 1 only marks local mode in actionPerformed.
     */
    static String[] logService = { "Cisco RIS Data Collector PerfMonLog", "Local" };
    TLCInterface tlci;
    /**
     * Starts on the remote service to match risLogRadio being preselected in init.
     */
    String selectedService = logService[0];
    String selectedServer = ChooseNodeMsg;
    QuoteComDataSourcePerf datasource;
    ScrollTimePerf scrollTime;
    /**
     * Holds the most recently downloaded remote file. Only fileDownloadNotification sets it and
     * showFileList clears it on an empty list; loadFile and saveFile read it.
     */
    File file = null;
    /**
     * Result of the most recent chart load in loadFile.
     */
    boolean success = false;
    FileListDialog fld = null;
    /**
     * Counters chosen in the select dialog, kept in a field so the background thread started on
     * close can read them.
     */
    String[] inCounters = null;
    /**
     * The frame's normal cursor, captured at the end of init and restored after each wait cursor.
     */
    java.awt.Cursor cursor = null;
    /**
     * True from disableLogLocationControls until enableLogLocationControls; it is read by download
     * callbacks that may arrive on other threads.
     */
    boolean downloadInProgress = false;

    /**
     * init casts mPollingThread to PerfPlaybackThread, so this factory must keep returning that
     * type.
     */
    protected JDataPollingThread createPollingThread() {
        return new PerfPlaybackThread(pollingInterval, mSubject);
    }

    protected void init(Container j) {
        super.init(j);
        tlci = new TLCInterface(this);
        // Built first because the node list comes from TLCInterface; the placeholder goes ahead of
        // the nodes so it is the combo's initial selection.
        Vector nodes = tlci.getNodeNames();
        Vector vecServer = new Vector();
        vecServer.add(ChooseNodeMsg);
        for (int i = 0; i < nodes.size(); i++) {
            vecServer.add(nodes.elementAt(i));
        }

        optionDataPanel = new JPanel();
        optionDataPanel.setLayout(new GridBagLayout());
        queryGroup = new ButtonGroup();
        risLogRadio = new JRadioButton();
        risLogRadio.setFont(Env.FONT_PLAIN);
        risLogRadio.setText(logSource[0]);
        risLogRadio.setSelected(true);
        risLogRadio.addActionListener(this);
        risLogRadio.setName("Performance Log Viewer.Select Perfmon Log Location.RadioButton.RisDC Perfmon Logs");
        localLogRadio = new JRadioButton();
        localLogRadio.setFont(Env.FONT_PLAIN);
        localLogRadio.setText(logSource[1]);
        localLogRadio.addActionListener(this);
        localLogRadio.setName("Performance Log Viewer.Select Perfmon Log Location.RadioButton.Local Perfmon Logs");
        queryGroup.add(risLogRadio);
        queryGroup.add(localLogRadio);
        cmbServer = new JComboBox(vecServer);
        cmbServer.addActionListener(this);
        cmbServer
         .setName("Performance Log Viewer.Select Perfmon Log Location.DropDownList.Select a Node");
        optionDataPanel.add(risLogRadio, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                                                GridBagConstraints.CENTER,
                                                                GridBagConstraints.NONE,
                                                                new Insets(0, 0, 0, 0), 0, 0));

        optionDataPanel.add(cmbServer, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                                                              GridBagConstraints.CENTER,
                                                              GridBagConstraints.NONE,
                                                              new Insets(0, 0, 0, 0), 0, 0));

        optionDataPanel.add(localLogRadio, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                                                                  GridBagConstraints.CENTER,
                                                                  GridBagConstraints.HORIZONTAL,
                                                                  new Insets(0, 0, 0, 0), 0, 0));

        optionDataPanel.setBorder(new CompoundBorder(
                                                     new TitledBorder("Select Perfmon Log Location"),
                                                     new EmptyBorder(2, 2, 2, 2)));

        JScrollPane sp = new JScrollPane(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                                         ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        optionDataPanel.setName("Performance Log Viewer.Panel.Select Perfmon Log Location");
        openButton = new JButton("Open", Utils.loadImage("Add16.gif"));
        openButton.addActionListener(this);
        openButton.setToolTipText("Open");
        // Open starts disabled because the remote source is preselected and no node is chosen yet.
        openButton.setEnabled(false);
        openButton.setName("Performance Log Viewer.Button.Open");
        cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(this);
        cancelButton.setToolTipText("Cancel");
        cancelButton.setEnabled(false);
        cancelButton.setName("Performance Log Viewer.Button.Cancel");
        openButtonPanel = new JPanel();
        openButtonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
        openButtonPanel.add(openButton);
        openButtonPanel.add(cancelButton);
        JPanel jalldata = new JPanel();
        jalldata.setLayout(new FlowLayout());
        jalldata.add(optionDataPanel);
        jalldata.add(openButtonPanel);
        sp.setViewportView(jalldata);
        addButton = new JButton("Select Counters", Utils.loadImage("Add16.gif"));
        addButton.addActionListener(this);
        addButton.setToolTipText("Select counters");
        addButton.setEnabled(false);
        addButton.setName("Performance Log Viewer.Button.Select Counters");
        resetButton = new JButton("Reset View", Utils.loadImage("Reset16.gif"));
        resetButton.addActionListener(this);
        resetButton.setToolTipText("Reset view");
        resetButton.setEnabled(false);
        resetButton.setName("Performance Log Viewer.Button.Reset View");
        saveButton = new JButton("Save Downloaded File", Utils.loadImage("Save16.gif"));
        saveButton.addActionListener(this);
        saveButton.setToolTipText("Save Downloaded File");
        saveButton.setEnabled(false);
        saveButton.setName("Performance Log Viewer.Button.Save Downloaded File");
        graphButtonPanel = new JPanel();
        graphButtonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
        graphButtonPanel.add(addButton);
        graphButtonPanel.add(resetButton);
        graphButtonPanel.add(saveButton);
        // poll() creates the data source on its first call, so it must run before dataSource is
        // read. Otherwise ScrollTimePerf and CountersPane would receive null.
        PerfPlaybackThread mPollingThread = (PerfPlaybackThread) this.mPollingThread;
        mPollingThread.poll();
        datasource = mPollingThread.dataSource;

        scrollTime = new ScrollTimePerf(datasource);
        graphPanel = new javax.swing.JPanel();
        graphPanel.setLayout(new java.awt.BorderLayout());
        graphPanel.add(scrollTime, BorderLayout.CENTER);
        graphPanel.add(graphButtonPanel, BorderLayout.SOUTH);
        JPanel topPanel = new JPanel();
        topPanel.setLayout(new BorderLayout());
        topPanel.add(sp, BorderLayout.PAGE_START);
        topPanel.add(graphPanel, BorderLayout.CENTER);
        table = new CountersPane(scrollTime, datasource);
        JSplitPaneExt jsplit = new JSplitPaneExt(JSplitPane.VERTICAL_SPLIT);
        jsplit.add(topPanel);
        jsplit.add(table);

        jsplit.setDividerLocation(0.8d);

        //add all the components to this panel
        j.setLayout(new BorderLayout());
        j.add(jsplit, BorderLayout.CENTER);
        // The chooser starts in the local log directory from SystemUtil.
        String currentWorkingDirectory = SystemUtil.getLocalLogPath();
        fc = new JFileChooser(currentWorkingDirectory);
        FileFilter filter = new FileFilter() {

            public String getDescription() {
                return "*.csv";
            }

            // Accepts directories, so the user can navigate. It also accepts any name in which the
            // case-insensitive pattern ".csv" is found anywhere, not only at the end, so
            // REPORT.CSV is listed.
            public boolean accept(File f) {
                String imageString = f.getName();
                Pattern pattern = Pattern.compile(".csv", Pattern.CASE_INSENSITIVE);
                Matcher answer = pattern.matcher(imageString);
                if (f.isDirectory()) {
                    return true;
                } else if (imageString.endsWith(".csv") || answer.find()) {
                    return true;
                } else {
                    return false;
                }
            }
        };
        fc.addChoosableFileFilter(filter);
        // With "all files" removed, the CSV filter is the only choice in both the open and save
        // dialogs.
        fc.setAcceptAllFileFilterUsed(false);
        cursor = Env._frame.getCursor();
    }

    /**
     * Dispatches on the event source, then re-evaluates Open after every event. For example, with
     * the remote source on and "Select a Node" chosen, Open is disabled. In local mode it is
     * enabled whatever the node. With the remote source and a real node, it is enabled only if no
     * download is running.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource().equals(risLogRadio)) {
            selectedService = logService[0];
            cmbServer.setEnabled(true);
        } else if (e.getSource().equals(localLogRadio)) {
            selectedService = logService[1];
            cmbServer.setEnabled(false);
            // Local mode needs no node, so Open is enabled at once.
            openButton.setEnabled(true);
        } else if (e.getSource().equals(cmbServer)) {
            selectedServer = ((JComboBox) e.getSource()).getSelectedItem().toString();
        } else if (e.getSource().equals(openButton)) {
            if (logService[0].equals(selectedService)) {
                openRemoteFile();
            } else if (logService[1].equals(selectedService)) {
                openLocalFile();
            }
            // Runs as soon as the open call returns. A remote file arrives later on another
            // thread, and loadFile then resets the chart again.
            scrollTime.resetChart();
        } else if (e.getSource().equals(cancelButton)) {
            enableLogLocationControls();
        } else if (e.getSource().equals(addButton)) {
            // Disabled while the dialog is up; the dialog's close handler enables it again.
            addButton.setEnabled(false);
            selectCounters();
        } else if(e.getSource().equals(resetButton)){
            scrollTime.resetChart();
        } else if(e.getSource().equals(saveButton)){
            saveFile();
        }

        if (!ChooseNodeMsg.equals(selectedServer)) {
            if (!downloadInProgress)
                openButton.setEnabled(true);
        } else {
            if (selectedService.equals(logService[0])) {
                openButton.setEnabled(false);
            } else {
                openButton.setEnabled(true);
            }
        }
    }

    /**
     * Copies the downloaded file to a path the user picks, with ".csv" appended: typing "trace" in
     * /tmp writes /tmp/trace.csv. Each rejected choice reopens the dialog by calling this method
     * again, and the return stops the outer call once the nested one finishes.
     */
    public void saveFile() {
        int returnVal = fc.showSaveDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {

            File file1 = fc.getSelectedFile();
            String extension = ".csv";
            // Choosing a directory reopens the dialog instead of saving.
            if (file1.isDirectory()) {
                saveFile();
            } else {
                String input = file1.getName();
                if (input.trim().equals("")) {
                    JOptionPane.showMessageDialog(Env._parentFrame, "File Name cannot be empty!",
                                                  "Error", JOptionPane.ERROR_MESSAGE);
                    saveFile();
                    return;
                }
                File f = new File(file1.getAbsolutePath());
                File dir = f.getParentFile();
                String filename = input;
                filename = filename.trim();
                RtmtUtils rtmtUtil = new RtmtUtils();
                // RtmtUtils decides whether the trimmed name is acceptable inside the chosen
                // parent directory.
                boolean valid = rtmtUtil.isValidFileName(dir, filename);
                if (!valid) {
                    JOptionPane.showMessageDialog(Env._parentFrame, " Invalid File Name ! ",
                                                  "Error", JOptionPane.ERROR_MESSAGE);
                    saveFile();
                    return;
                }
                // When nothing has been downloaded, nothing is copied and no message is shown.
                if (file != null) {
                    try {
                        FileChannel srcChannel = new FileInputStream(file.getAbsolutePath())
                                .getChannel();

                        // Create channel on the destination
                        FileChannel dstChannel = new FileOutputStream(file1.getAbsolutePath() +
                                                                      extension).getChannel();

                        // Copy file contents from source to destination
                        dstChannel.transferFrom(srcChannel, 0, srcChannel.size());

                        srcChannel.close();
                        dstChannel.close();
                        JOptionPane.showMessageDialog(Env._parentFrame,
                                                      "" + file1.getAbsolutePath() +
                                                      " is saved to your local system",
                                                      "Information",
                                                      JOptionPane.INFORMATION_MESSAGE);
                    } catch (IOException fe) {

                        // An I/O failure is only traced; the user sees no message.
                        Debug.trace("PerfPlayGraphicPanel:", DebugPriority.DP_ERROR, "Ex:" + fe.getMessage());
                    }
                }
    }
        }
    }

    /**
     * Runs on the event thread and remembers the last directory so the next open starts there.
     */
    public void openLocalFile() {
        if (currentDirectory != null) {
            fc.setCurrentDirectory(currentDirectory);
        }

        int returnVal = fc.showOpenDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            currentDirectory = fc.getCurrentDirectory();
            File file1 = fc.getSelectedFile();
            // On failure, the graph controls are disabled. On success, enableGraphControls(true)
            // keeps Save off, since only downloaded files can be saved.
            if (!scrollTime.load_file_info_chart(file1.getPath())) {
                JOptionPane.showMessageDialog(Env._parentFrame, "Failed to load the selected file",
                                              "Error", JOptionPane.ERROR_MESSAGE);
                disableGraphControls();
            } else {
                enableGraphControls(true);
                table.fire_table_reset(); //new file loaded, reset table of counters
                // Nulling the dialog makes selectCounters build a new one for the new file's
                // counters.
                selectDlg = null; //force a new select counter dialog
                scrollTime.setHeaderText(file1.getName());
                table.fire_table_clear();	// unselect all counters
                addButton.setEnabled(false);
                selectCounters();
            }
        } else {	// Cancel the open file operation
            System.out.println("Enabling open Button");
            // After a cancelled open, Open is enabled again so the user can retry.
            openButton.setEnabled(true);
        }
    }

    /**
     * The list request runs on a new thread so the event thread is not blocked; the answer comes
     * back through fileListDownloadNotification.
     */
    public void openRemoteFile() {
        new Thread() {

            public void run() {
                getRemoteFileList();
            }

        }.start();
    }

    public void getRemoteFileList() {
        try {
            // Sets downloadInProgress before the request so that the list callback accepts the
            // answer.
            disableLogLocationControls();
            tlci.getListFromServer(selectedServer, selectedService);
        } catch (Exception e1) {

            Debug.trace("PerfPlayGraphicPanel:", DebugPriority.DP_ERROR, "Ex:" + e1.getMessage());
            // If the request throws, the controls are restored and the flag is cleared.
            enableLogLocationControls();
        }
    }

    /**
     * fld.fileSelected is read straight after the dialog is built. If a file was picked, it is
     * downloaded on a new thread and the result arrives in fileDownloadNotification. Otherwise the
     * log location controls come back. An empty list only clears file.
     */
    public void showFileList(Vector fileName, Vector date) {
        if (fileName.size() > 0) {
            fld = new FileListDialog(fileName, date);
            if (fld.fileSelected) {
                try {
                    // This try covers only creating and starting the thread; exceptions thrown
                    // inside run are not caught here.
                    new Thread() {

                        public void run() {
                            disableGraphControls();
                            tlci.downloadSelectedFile(selectedServer, fld.getSelectedFile());
                        }

                    }.start();
                } catch (Exception e) {

                    Debug.trace("PerfPlayGraphicPanel:", DebugPriority.DP_ERROR, "Ex:" + e.getMessage());
                }
            } else {
                enableLogLocationControls();
            }
        } else {
            file = null;
        }
    }

    /**
     * Loads the downloaded file held in file; filePath only supplies the header text. For example,
     * "/logs/perf.csv" gives "perf.csv", and a path without '/' gives lastIndexOf -1, so the whole
     * string is used.
     */
    public void loadFile(String filePath) {
        if (file != null) {
            try {
                success = scrollTime.load_file_info_chart(file.getPath());
            } catch (Exception e1) {

                Debug.trace("PerfPlayGraphicPanel:", DebugPriority.DP_ERROR, "Ex:" + e1.getMessage());
            }
            if (!success) {
                JOptionPane.showMessageDialog(Env._parentFrame, "Failed to load the selected file",
                                              "Error", JOptionPane.ERROR_MESSAGE);
            } else {
                selectDlg = null;    //force a new select counter dialog
                // Passing false enables Save, because a downloaded file exists.
                enableGraphControls(false);
                table.fire_table_reset();
                scrollTime.setHeaderText(filePath
                		                 .substring(filePath.lastIndexOf('/') + 1,
                				                        filePath.length()));
                scrollTime.resetChart();
                table.fire_table_clear();	// unselect all counters
                try {
                    addButton.setEnabled(false);
                    selectCounters();
                } catch (Exception e) {

                    Debug.trace("PerfPlayGraphicPanel:", DebugPriority.DP_ERROR, "Ex:" + e.getMessage());
                }
            }
        } else {
            JOptionPane.showMessageDialog(Env._parentFrame, "Selected file does not exist",
                                          "Error", JOptionPane.ERROR_MESSAGE);
        }
        // Always runs, whatever the outcome, so downloadInProgress is cleared and the location
        // controls return.
        enableLogLocationControls();
    }

    /**
     * The dialog is cached in selectDlg and built lazily under a wait cursor, so its close
     * listener is attached only once. On "Ok" with counters, a background thread adds them, resets
     * the table and chart, and restores the cursor. On "Ok" with none, the chart is told a new
     * file was loaded and the table is cleared.
     */
    public void selectCounters() {
        if (selectDlg == null) {
            Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            selectDlg = new ConfigCountersDialog(scrollTime, datasource);
            Utils.setCursor(Env._frame, cursor);
            selectDlg.addWindowListener(new java.awt.event.WindowAdapter() {

                public void windowClosing(java.awt.event.WindowEvent e) {
                    ConfigCountersDialog source = (ConfigCountersDialog) e.getSource();
                    source.setVisible(false);
                    source.dispose();
                    inCounters = source.getSeletecCounters();
                    if (source.actionPerformed.equals("Ok")) {
                        if (inCounters != null && inCounters.length > 0) {
                            new Thread() {
                                public void run() {
                                    Utils.setCursor(Env._frame,
                                                    Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                                    scrollTime.addSelectedCounters(inCounters);
                                    table.fire_table_reset();
                                    scrollTime.resetChart();
                                    Utils.setCursor(Env._frame, cursor);
                                    addButton.setEnabled(true);
                                }
                            }.start();
                        } else {
                            scrollTime.fire_new_file_loaded();
                            table.fire_table_clear();    //unselect all counters
                        }
                    }
                    // Runs on every close, including non-"Ok" ones, so Select Counters is always
                    // usable again; the background thread also enables it when it finishes.
                    addButton.setEnabled(true);
                }
            });
            selectDlg.setLocationRelativeTo(Env._parentFrame);
        }
        selectDlg.setVisible(true);
    }

    /**
     * Does nothing but report status if Cancel has already cleared downloadInProgress. Otherwise
     * it keeps .csv entries and parses their timestamp values in the form weekday, month, day,
     * time, zone, year. It shows the list only when at least one timestamp parsed; otherwise it
     * restores the controls and reports that no logs exist.
     */
    public void fileListDownloadNotification(Hashtable fileInfo) {
        if (downloadInProgress) {
            if (fileInfo != null) {
                System.out.println("File Info not null in fileListDownloadNotification");
                if (fileInfo.size() > 0) {
                    Vector logFileName = new Vector();
                    Vector logFileInfo = new Vector();

                    // Collect the .csv file names and parse their timestamps
                    String formateDate = "EEE MMM dd HH:mm:ss z yyyy";
                    SimpleDateFormat sdf = new SimpleDateFormat(formateDate);
                    Enumeration keys = fileInfo.keys();
                    while (keys.hasMoreElements()) {
                        String key = (String) keys.nextElement();
                        // Searches backwards from four characters before the end. For "perf.csv"
                        // (length 8) the search starts at index 4, finds ".csv" there and keeps
                        // the key. A key that begins with ".csv" gives 0 and is skipped.
                        if (key.lastIndexOf(".csv", key.length() - 4) > 0) {
                            String time = (String) fileInfo.get(key);
                            try {
                                logFileInfo.add(sdf.parse(time));
                            } catch (ParseException e) {

                                Debug.trace("PerfPlayGraphicPanel:", DebugPriority.DP_ERROR, "Ex:" + e.getMessage());
                                System.out.println("Invalid date format");
                            }
                            logFileName.add(key);
                        }
                    }
                    if (logFileInfo.size() > 0) {
                        showFileList(logFileName, logFileInfo);
                    } else {
                        enableLogLocationControls();
                        System.out.println("File Info is empty");
                        JOptionPane.showMessageDialog(Env._parentFrame,
                                                      "Perfmon Logs not available for this service and node",
                                                      "Information",
                                                      JOptionPane.INFORMATION_MESSAGE);
                    }
                } else {
                    enableLogLocationControls();
                    System.out.println("File Info is empty");
                    JOptionPane.showMessageDialog(Env._parentFrame,
                                                  "Perfmon Logs not available for this service and node",
                                                  "Information", JOptionPane.INFORMATION_MESSAGE);
                }
            } else {
                System.out.println("FileInfo is null in fileListDownloadNotification");
                enableLogLocationControls();
            }
        } else {
            System.out.println("File download cancelled and so enabling the LogLocation Controls");
            Env._statusBar.showStatus("File List Download cancelled");
        }
    }

    /**
     * A file that arrives after Cancel is not loaded. If an earlier download is still held, its
     * graph controls, Save included, are enabled again.
     */
    public void fileDownloadNotification(File targetFile, String filePath) {
        if (downloadInProgress) {
            if (targetFile != null) {
                file = targetFile;
                loadFile(filePath);
            }
        } else {
            if (file != null) {
                enableGraphControls(false);
            }
            Env._statusBar.showStatus("File Download cancelled");
        }
    }

    public boolean isDownloadInProgress() {
        return downloadInProgress;
    }

    /**
     * Sets the flag that download callbacks check, and also locks the graph controls for the
     * duration.
     */
    public void disableLogLocationControls() {
        System.out.println("Disabling log location controls");
        downloadInProgress = true;
        risLogRadio.setEnabled(false);
        localLogRadio.setEnabled(false);
        openButton.setEnabled(false);
        cmbServer.setEnabled(false);
        cancelButton.setEnabled(true);
        disableGraphControls();
    }

    public void disableGraphControls() {
        addButton.setEnabled(false);
        resetButton.setEnabled(false);
        saveButton.setEnabled(false);
    }

    /**
     * Leaves the graph controls alone; only a successful load enables them.
     */
    public void enableLogLocationControls() {
        System.out.println("Enabling log location controls");
        downloadInProgress = false;
        risLogRadio.setEnabled(true);
        localLogRadio.setEnabled(true);
        openButton.setEnabled(true);
        cmbServer.setEnabled(true);
        cancelButton.setEnabled(false);
    }

    /**
     * Save stays off for local files because saveFile copies only the downloaded file held in
     * file.
     */
    public void enableGraphControls(boolean isLocalFile) {
        addButton.setEnabled(true);
        resetButton.setEnabled(true);
        if (isLocalFile)
            saveButton.setEnabled(false);
        else
            saveButton.setEnabled(true);
    }

}
