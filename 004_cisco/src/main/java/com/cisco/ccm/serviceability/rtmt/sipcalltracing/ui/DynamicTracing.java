/*
 * Builds a Swing search panel that reads SIP call logs from a local directory, filters them by
 * calling and called number and, optionally, a time window, and then traces one chosen call.
 * initComponents builds the form and a CardLayout result area: card "0" is the message pane from
 * CallTraceMessageHandler and card "1" is the call table. Pressing Run calls createDataTable,
 * which validates input through buildCallQueryCriteria and then starts a SwingWorker. That worker
 * expands compressed logs in place, picks files, runs SIPCallSearcher and fills the table while a
 * modal ProgressDialog is shown. A double click or Trace Call runs generateLadder, which runs
 * SIPCallTracker for the selected row and then waits on GeneratingLadderThread. Both workers share
 * the inherited queryCriteria, hostFileList, listOfCalls and ciToDNMap, so a trace uses the files
 * and calls from the most recent search.
 */
package com.cisco.ccm.serviceability.rtmt.sipcalltracing.ui;

import com.cisco.ccm.serviceability.rtmt.sipcalltracing.controller.CallQueryCriteria;
import com.cisco.ccm.serviceability.rtmt.sipcalltracing.controller.Constants;
import com.cisco.ccm.serviceability.rtmt.sipcalltracing.controller.LogSearcherInterface;
import com.cisco.ccm.serviceability.rtmt.sipcalltracing.controller.SIPCall;
import com.cisco.ccm.serviceability.rtmt.sipcalltracing.controller.SIPCallSearcher;
import com.cisco.ccm.serviceability.rtmt.sipcalltracing.controller.SIPCallTracker;
import com.cisco.ccm.serviceability.rtmt.sipcalltracing.controller.SIPCallUtil;
import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.Utils;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;
import com.cisco.ccm.serviceability.rtmt.utils.RtmtUtils;
import com.cisco.ccm.serviceability.rtmt.utils.UiUtils;
import com.cisco.ccm.serviceability.rtmt.widgets.CustomPopupComboBox;
import com.cisco.serviceability.diagportal.ui.systemcalltrack.InvalidSearchCriteriaException;
import com.cisco.serviceability.diagportal.ui.util.TimeZoneUtil;
import com.cisco.serviceability.diagportal.ui.widget.ProgressDialog;
import com.jidesoft.combobox.DateComboBox;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.zip.GZIPInputStream;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SwingWorker;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.BadLocationException;

/**
 * Searches SIP call logs stored in a local directory and traces a selected call.
 */

public class DynamicTracing extends BaseTracing {

    /**
     * Help text listing the accepted Calling/Called Number formats, built once by the static block
     * below; because it is a public static mutable buffer, any append made through it changes the
     * text for every instance.
     */
    public static StringBuffer SIPCALLTRACE_INVALID_CALLID = new StringBuffer();

    static {

        // Each rule is appended on its own line, separated by "\n", so a multi-line message box
        // shows one format per line.
        SIPCALLTRACE_INVALID_CALLID.append("Calling/Called Party Number cannot exceed 50 characters."); 
        SIPCALLTRACE_INVALID_CALLID.append("\n"); 
        SIPCALLTRACE_INVALID_CALLID.append("Following formats are allowed "); 
        SIPCALLTRACE_INVALID_CALLID.append("\n"); 
        SIPCALLTRACE_INVALID_CALLID.append("-Numbers (e.g. 15555550100) ");

        SIPCALLTRACE_INVALID_CALLID.append("\n"); 
        SIPCALLTRACE_INVALID_CALLID.append("-Numbers with wild card (e.g. *, *0100, 1555*)");

        SIPCALLTRACE_INVALID_CALLID.append("\n"); 
        SIPCALLTRACE_INVALID_CALLID.append("-Numbers with normalization (e.g. +15555550100)");

        SIPCALLTRACE_INVALID_CALLID.append("\n"); 
        SIPCALLTRACE_INVALID_CALLID.append("-Letters and special characters except ^\"'<>!#$^()_,"); 

        SIPCALLTRACE_INVALID_CALLID.append("\n"); 
        // In Java source "\\*" is the two characters backslash and star, so the message tells the
        // user to type 12\*45 to search for a literal star instead of a wildcard.
        SIPCALLTRACE_INVALID_CALLID.append("If you want to search for numbers with a \"*\" in them, use \"\\*\". \nFor example, to search for a Called number like 12*45, give 12\\*45 in the search box.");

    }

    /**
     * Search-form widgets. All are created in initComponents, and the getters below read their
     * current text each time a query is built.
     */
    private JLabel calledNumberjLabel;
    private JTextField calledNumberjTextField;
    private JLabel callingNumberjLabel;
    private JTextField callingNumberjTextField;
    private JLabel durationjLabel;
    private JTextField durationjTextField;
    private JLabel jLabel2;
    private JLabel jLabel4;
    private JTextField jTextField4;
    private JLabel minsjLabel;
    private JLabel startTimejLabel;
    private JTextField startTimejTextField;
    private JComboBox timezonejComboBox;
    private JLabel timezonejLabel;
    private JLabel fileLocationjLabel;
    private JTextField fileLocationjTextField;
    /**
     * Start of the time window; its date, the duration field and the selected zone together give
     * the UTC bounds returned by getUTCStartTime and getUTCEndTime.
     */
    private DateComboBox jStartTimeCombo;
    protected JButton browsejButton;
    /**
     * Text placed in the duration field whenever time search is switched on or defaults are reset;
     * the matching 30-minute start offset is written separately as 30 * 60 * 1000L and does not
     * follow this field.
     */
    public String DEFAULT_DURATION_MINS = "30";
    int collectNodeCnt;
    /**
     * Set by the ladder worker before its cancel listener can fire, and handed to
     * GeneratingLadderThread, so the listener and the ladder thread act on the same tracker.
     */
    SIPCallTracker tracker;
    JTextPane textPane;
    /**
     * Progress dialog of the latest ladder job; getCancelLdrPD reads it, so it must be assigned,
     * which generateLadder does first, before that getter is called.
     */
    ProgressDialog _ldrDlg;
    JScrollPane tableScrollPanel;
    JCheckBox sipm, time;
    JButton TraceCallButton;
    JFileChooser fileChooser;
    /**
     * Last directory chosen through Browse or typed into File Location (getFileLocation overwrites
     * it), so the next Browse opens there; null makes the chooser open at its default location.
     */
    File currentDirectory = null;
    /**
     * Search directory, set by buildCallQueryCriteria from the File Location text; the search
     * worker lists, expands and filters the files in it.
     */
    File directory;
    /**
     * Node names loaded at the end of initComponents; the search worker matches them against the
     * paths of directory entries.
     */
    List<String> nodeList;
    /**
     * Directory reported by the tracker after a trace, passed on to GeneratingLadderThread.
     */
    String logDir;
    /**
     * True from the start of a ladder worker's background work until its done() runs; while set,
     * double clicks are ignored and a new row selection does not enable Trace Call.
     */
    boolean inprogressglg = false;

    /**
     * Only stores the parent panel; all widgets are null until initComponents runs, so the getters
     * must not be used before it.
     */
    public DynamicTracing(CallSearchPanel panel) {
        _parentpanel = panel;
    }

    @Override
    protected void setLogType() {
        // CALLLOGS is later passed to every SIPCallUtil this panel creates, both for the empty
        // table model and for search results.
        logType = Constants.LogType.CALLLOGS;
        Debug.trace("CallTracing:setLogType", DebugPriority.DP_INFO,
                    "LogType:" + logType);
    }

    @Override
    protected JPanel initComponents() {
        // Must run before the table model is built, since SIPCallUtil receives logType.
        setLogType();
        // The handler's scroll pane becomes card "0", where progress, cancel and "no calls"
        // messages appear.
        ctmh = new CallTraceMessageHandler();
        JScrollPane sp = ctmh.createresultpanel();
        // Selected by default; its state decides whether SIP messages are passed to SIPCallTracker
        // and GeneratingLadderThread.
        sipm = new JCheckBox("Include SIP Message");
        sipm.setSelected(true);
        TraceCallButton = new JButton("Trace Call");
        TraceCallButton.addActionListener(this);
        // Starts disabled and is enabled only by the row-selection listener below, once a row is
        // selected.
        TraceCallButton.setEnabled(false);
        JPanel jcp = new JPanel();
        jcp.setLayout(new GridBagLayout());
        // Check box in grid column 0 with a 50-pixel right inset to separate it from the button in
        // column 1.
        jcp.add(sipm,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH,
                                       GridBagConstraints.HORIZONTAL,
                                       new Insets(0, 0, 0, 50), 0, 0));
        jcp.add(TraceCallButton,
                new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH,
                                       GridBagConstraints.HORIZONTAL,
                                       new Insets(0, 0, 0, 0), 0, 0));

        // These dotted names give each component a stable identifier retrievable through getName;
        // they do not change what is displayed.
        jcp.setName("ButtonPanel");
        TraceCallButton.setName("Open from Local Disk.Button.Trace Call");
        sipm.setName("Open from Local Disk.CheckBox.Include SIP Message");
        tableScrollPanel = new JScrollPane();
        // The table starts on a SIPCallUtil with a null call list; each successful search swaps in
        // a new one through setSipCalls.
        SIPCallUtil so = new SIPCallUtil(null, logType);
        csrdmodel = new CallSearchResultDataModel(so);
        logData = new JTable(csrdmodel);
        // The sorter also keeps the call list and its comparator, which the search worker and
        // generateLadder use to keep list order and table order in step.
        jre6Sorter = new CallTraceRowSorter(csrdmodel);
        logData.setRowSorter(jre6Sorter);
        logData.setName("Open from Local Disk.Table.Session Trace");
        logData.getTableHeader().setReorderingAllowed(false);
        logData.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // This class's own valueChanged is empty, so these registrations have no effect; the
        // anonymous listener below is what reacts to selection.
        logData.getSelectionModel().addListSelectionListener(this);
        logData.getColumnModel().getSelectionModel().addListSelectionListener(this);
        logData.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    // Only a double click (click count of 2 or more) starts a ladder, and not
                    // while one is already running.
                    if (e.getClickCount() >= 2 && !inprogressglg) {
                        generateLadder();
                    }
                }
            });
        // Wraps the table in a new scroll pane, replacing the empty one created above; this is the
        // one placed in card "1".
        tableScrollPanel = new JScrollPane(logData);
        ListSelectionModel rowSM = logData.getSelectionModel();
        rowSM.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Enables Trace Call when a row becomes selected and no ladder runs; it never disables the
        // button, so clearing the selection leaves the button state as it was.
        rowSM.addListSelectionListener(new ListSelectionListener() {
                @Override
                public void valueChanged(ListSelectionEvent e) {
                    ListSelectionModel lsm = (ListSelectionModel)e.getSource();
                    if (!lsm.isSelectionEmpty()) {
                        if(!inprogressglg){
                        TraceCallButton.setEnabled(true);
                    
                    }
                    }

                }
            });
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());
        panel.add(tableScrollPanel, BorderLayout.CENTER);
        panel.add(jcp, BorderLayout.SOUTH);
        // Card "0" holds the message pane and card "1" the table with its button row;
        // createDataTable shows "0" while searching and "1" when calls are found.
        resultPane = new JPanel();
        resultPane.setPreferredSize(new Dimension(700, 600));
        resultPane.setLayout(new CardLayout());
        resultPane.add(String.valueOf(0), sp);
        resultPane.add(String.valueOf(1), panel);
        fileLocationjLabel = new JLabel();
        fileLocationjTextField = new JTextField();
        // Read-only date and time picker formatted as year, three-letter US-English month, day and
        // 24-hour time, with an OK button and no None or Today buttons.
        jStartTimeCombo = new com.jidesoft.combobox.DateComboBox();
        jStartTimeCombo.setEditable(false);
        jStartTimeCombo.setFormat(new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss",
                                                       Locale.US));
        jStartTimeCombo.setShowNoneButton(false);
        jStartTimeCombo.setTimeDisplayed(true);
        jStartTimeCombo.setShowOKButton(true);
        jStartTimeCombo.setShowTodayButton(false);
        jTextField4 = new JTextField();
        callingNumberjLabel = new JLabel();
        callingNumberjTextField = new JTextField();
        jLabel2 = new JLabel();
        calledNumberjLabel = new JLabel();
        calledNumberjTextField = new JTextField();
        jLabel4 = new JLabel();
        startTimejLabel = new JLabel();
        startTimejTextField = new JTextField();
        minsjLabel = new JLabel();
        timezonejLabel = new JLabel();
        timezonejComboBox = new JComboBox();
        durationjTextField = new JTextField();
        durationjLabel = new JLabel();
        searchjButton = new JButton();
        browsejButton = new JButton();
        // Starts unchecked, so by default a search keeps every file in the directory without any
        // time filter.
        time = new JCheckBox("Enable Time Based Search");
        time.setSelected(false);
        time.setName("Open from Local Disk.Search Criteria.CheckBox.Enable Time Based Search");
        time.addActionListener(new java.awt.event.ActionListener() {
                @Override
                public void actionPerformed(java.awt.event.ActionEvent e) {


                    // Turning it on resets duration to 30, start to now minus 30 minutes and the
                    // zone to the local one; turning it off only disables the three fields and
                    // keeps their values.
                    if (time.isSelected()) {

                        durationjTextField.setText(DEFAULT_DURATION_MINS);
                        // start 30 minutes before now
                        long currentTime =
                            (System.currentTimeMillis() - (30 * 60 * 1000L));
                        Date jTimeStampWithMillisec = new Date(currentTime);
                        jStartTimeCombo.setDate(jTimeStampWithMillisec);
                        String getTimeZone = TimeZoneUtil.getLocalTimeZoneDisplayName();
                        // When no local zone display name is returned, the first zone in the list
                        // is selected instead.
                        if (getTimeZone != null) {
                            timezonejComboBox.setSelectedItem(getTimeZone);
                        } else {
                            timezonejComboBox.setSelectedIndex(0);
                        }
                        jStartTimeCombo.setEnabled(true);
                        durationjTextField.setEnabled(true);
                        timezonejComboBox.setEnabled(true);
                    } else {
                        jStartTimeCombo.setEnabled(false);
                        durationjTextField.setEnabled(false);
                        timezonejComboBox.setEnabled(false);

                    }

                }
            });
        jTextField4.setText("jTextField4");
        setBorder(BorderFactory.createTitledBorder(null, "Search Criteria",
                                                   TitledBorder.DEFAULT_JUSTIFICATION,
                                                   TitledBorder.DEFAULT_POSITION,
                                                   new java.awt.Font("Arial", 1,
                                                                     12),
                                                   new java.awt.Color(51, 0,
                                                                      51)));
        setFont(new java.awt.Font("Arial", 0, 12));
        fileLocationjLabel.setText("File Location");
        fileLocationjLabel.setName("Open from Local Disk.Search Criteria.Label.File Location");
        // This and the later "*" texts on the number fields are replaced by DEFAULT_PHONE_NUM when
        // setDefaults runs at the end of this method.
        calledNumberjTextField.setText("*");
        callingNumberjLabel.setText("Calling Number/URI");
        callingNumberjLabel.setName("Open from Local Disk.Search Criteria.Label.Calling Number/URI");
        calledNumberjLabel.setName("Open from Local Disk.Search Criteria.Label.Called Number/URI");
        fileLocationjLabel.setName("Open from Local Disk.Search Criteria.Label.File Location");
        callingNumberjTextField.setText("*");
        calledNumberjLabel.setText("Called Number/URI");
        calledNumberjTextField.setText("*");
        calledNumberjTextField.addActionListener(new java.awt.event.ActionListener() {
                @Override
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    calledNumberjTextFieldActionPerformed(evt);
                }
            });
        startTimejLabel.setText("Start Time");
        startTimejTextField.setText("jTextField3");
        minsjLabel.setText("mins");
        timezonejLabel.setText("Time Zone");
        startTimejLabel.setName("Open from Local Disk.Search Criteria.Label.Start Time");
        minsjLabel.setName("Open from Local Disk.Search Criteria.Label.mins");
        timezonejLabel.setName("Open from Local Disk.Search Criteria.Label.Time Zone");
        durationjLabel.setName("Open from Local Disk.Search Criteria.Label.Duration");
        // Replaces the plain JComboBox created earlier, before any layout, so the layout, the
        // listeners and getTimeZoneValue all use this one, whose items are zone display names.
        timezonejComboBox =
                new CustomPopupComboBox(TimeZoneUtil.getTimezoneDisplayNames());
        timezonejComboBox.setAutoscrolls(true);
        timezonejComboBox.setEditable(false);
        // Placeholder only; setDefaults puts the real default into this field.
        durationjTextField.setText("jTextField5");
        durationjTextField.addActionListener(new java.awt.event.ActionListener() {
                @Override
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    durationjTextFieldActionPerformed(evt);
                }
            });
        durationjLabel.setText("Duration");
        searchjButton.setText("Run");

        searchjButton.addActionListener(new java.awt.event.ActionListener() {
                @Override
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    searchjButtonActionPerformed(evt);
                }
            });

        browsejButton.setText("Browse");
        browsejButton.addActionListener(new java.awt.event.ActionListener() {
                @Override
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    browsejButtonActionPerformed(evt);
                }
            });
        callingNumberjTextField.setName("Open from Local Disk.Search Criteria.TextField.Calling Number/URI");
        calledNumberjTextField.setName("Open from Local Disk.Search Criteria.TextField.Called Number/URI");
        fileLocationjTextField.setName("Open from Local Disk.Search Criteria.TextField.File Location");
        searchjButton.setName("Open from Local Disk.Search Criteria.Button.Run");
        browsejButton.setName("Open from Local Disk.Search Criteria.Button.Browse");
        jStartTimeCombo.setName("Open from Local Disk.Search Criteria.DateTimeChooser.Start Time");
        durationjTextField.setName("Open from Local Disk.Search Criteria.TextField.Duration");
        timezonejComboBox.setName("Open from Local Disk.Search Criteria.DropDownList.Time Zone");
        // Horizontally: labels, number and location fields and Browse on the left; the time check
        // box next; then the start, duration and zone labels with their inputs; Run sits 400
        // pixels in on its own row.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup().addGap(21, 21, 21)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(fileLocationjLabel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 71, Short.MAX_VALUE)
                .addComponent(calledNumberjLabel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 71, Short.MAX_VALUE)
                .addComponent(jLabel2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 71, Short.MAX_VALUE)
                .addComponent(callingNumberjLabel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addComponent(fileLocationjTextField, GroupLayout.DEFAULT_SIZE, 188, Short.MAX_VALUE).addComponent(calledNumberjTextField)
                .addComponent(callingNumberjTextField, GroupLayout.DEFAULT_SIZE, 188, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup().addGap(77, 77, 77).addComponent(jLabel4))
                .addGroup(layout.createSequentialGroup().addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(browsejButton))))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup().addGap(67, 67, 67)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(time))))
                .addGap(4, 4, 4)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(timezonejLabel)
                .addComponent(startTimejLabel).addComponent(durationjLabel)).addGap(2, 2, 2)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup().addGap(18, 18, 18)
                .addComponent(timezonejComboBox, 0, 296, Short.MAX_VALUE))
                .addGroup(layout.createSequentialGroup().addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jStartTimeCombo, GroupLayout.PREFERRED_SIZE, 296, GroupLayout.PREFERRED_SIZE)
                .addGroup(layout.createSequentialGroup().addComponent(durationjTextField, GroupLayout.PREFERRED_SIZE, 116, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(minsjLabel))))))))
                .addGroup(layout.createSequentialGroup().addGap(400, 400, 400).addComponent(searchjButton)))
                .addContainerGap()));
        // Vertically there are three rows, file location with start time, calling number with
        // duration and called number with time zone, followed by Run 18 pixels below.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup().addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(fileLocationjLabel)
                .addComponent(fileLocationjTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(browsejButton).addComponent(jLabel4)
                .addComponent(time).addComponent(jStartTimeCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(startTimejLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(callingNumberjLabel)
                .addComponent(callingNumberjTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(minsjLabel)
                .addComponent(durationjTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(durationjLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 0, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(calledNumberjLabel)
                .addComponent(calledNumberjTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(timezonejLabel)
                .addComponent(timezonejComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18).addComponent(searchjButton)
                .addContainerGap(17, Short.MAX_VALUE)));
        // Defaults are applied only after every widget exists, since setDefaults touches the time
        // fields; node names are loaded last.
        setDefaults();
        nodeList=RtmtUtils.getNodeNames();
        return this;
    }

    private void searchjButtonActionPerformed(ActionEvent evt) {
        // Clears the inherited isCancelled flag before each new search.
        isCancelled = false;
        createDataTable();
    }

    /**
     * Opens at the last used directory when one is known.
     */
    private void browsejButtonActionPerformed(ActionEvent evt) {
        if (currentDirectory != null) {
            fileChooser = new JFileChooser(currentDirectory);
        } else {
            fileChooser = new JFileChooser();
        }
        if (fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {

            // The folder shown in the chooser when approved, not the chosen entry itself, becomes
            // the File Location text.
            currentDirectory = fileChooser.getCurrentDirectory();
            String path = currentDirectory.getPath();
            fileChooser.setCurrentDirectory(currentDirectory);
            
            fileLocationjTextField.setText(path);
        }


    }

    private void calledNumberjTextFieldActionPerformed(ActionEvent evt) {
    }

    private void durationjTextFieldActionPerformed(ActionEvent evt) {
    }

    /**
     * Both branches set the same defaults: numbers to DEFAULT_PHONE_NUM, duration 30, start 30
     * minutes ago and the local or first zone; the unchecked branch also disables the time fields,
     * which is the state at startup.
     */
    protected void setDefaults() {
        callingNumberjTextField.setText(DEFAULT_PHONE_NUM);
        calledNumberjTextField.setText(DEFAULT_PHONE_NUM);
        if (time.isSelected()) {
            durationjTextField.setText(DEFAULT_DURATION_MINS);
            long currentTime =
                (System.currentTimeMillis() - (30 * 60 * 1000L));
            Date jTimeStampWithMillisec = new Date(currentTime);
            jStartTimeCombo.setDate(jTimeStampWithMillisec);
            String getTimeZone = TimeZoneUtil.getLocalTimeZoneDisplayName();
            if (getTimeZone != null) {
                timezonejComboBox.setSelectedItem(getTimeZone);
            } else {
                timezonejComboBox.setSelectedIndex(0);
            }
        } else {
            durationjTextField.setText(DEFAULT_DURATION_MINS);
            long currentTime =
                (System.currentTimeMillis() - (30 * 60 * 1000L));
            Date jTimeStampWithMillisec = new Date(currentTime);
            jStartTimeCombo.setDate(jTimeStampWithMillisec);
            String getTimeZone = TimeZoneUtil.getLocalTimeZoneDisplayName();
            if (getTimeZone != null) {
                timezonejComboBox.setSelectedItem(getTimeZone);
            } else {
                timezonejComboBox.setSelectedIndex(0);
            }
            jStartTimeCombo.setEnabled(false);
            durationjTextField.setEnabled(false);
            timezonejComboBox.setEnabled(false);
        }
    }

    @Override
    public String getCallingNumber() {
        return callingNumberjTextField.getText();
    }

    @Override
    public String getCalledNumber() {
        return calledNumberjTextField.getText();
    }

    @Override
    public String getFileLocation() {
        // Side effect: the typed location becomes currentDirectory, so Browse opens there after a
        // search.
        currentDirectory = new File(fileLocationjTextField.getText());
        return fileLocationjTextField.getText();
    }

    public int getDurationValueInMins() throws Exception {
        int duration = 0;
        String dateStr = new String();
        String returnValue;
        returnValue = durationjTextField.getText();
        // parseInt does not trim, so "30" gives 30, while " 30", an empty field or "abc" throw
        // NumberFormatException to the caller.
        duration = Integer.parseInt(returnValue);
        return duration;
    }

    @Override
    public Long getUTCStartTime() throws Exception {
        Date jDate = null;
        jDate = jStartTimeCombo.getDate();
        Calendar timestampStart = Calendar.getInstance();
        timestampStart.setTime(jDate);
        String longTimezone = getTimeZoneValue();
        return TimeZoneUtil.getUTCValue(timestampStart.getTime(),
                                        longTimezone);
    }
    
    public boolean getIncludeSipMessageFlag() throws Exception{
    	return sipm.isSelected();
    }

    @Override
    public Long getUTCEndTime() throws Exception {
        Date jDate = null;
        jDate = jStartTimeCombo.getDate();
        Calendar timestampEnd = Calendar.getInstance();
        timestampEnd.setTime(jDate);
        int durMins = 0;

        durMins = getDurationValueInMins();

        if (durMins <= 0) {
            throw new InvalidSearchCriteriaException("Invalid value for duration");
        }
        timestampEnd.add(Calendar.MINUTE, durMins);
        String longTimezone = getTimeZoneValue();
        return TimeZoneUtil.getUTCValue(timestampEnd.getTime(), longTimezone);
    }

    @Override
    public String getTimeZoneValue() {
        String returnValue = new String();
        // The items are zone display names from TimeZoneUtil, so the cast to String matches what
        // the combo box holds.
        returnValue = (String)timezonejComboBox.getSelectedItem();

        return returnValue;
    }

    public boolean getCancelLdrPD() {

        // Precondition: a ladder must have been started at least once, since _ldrDlg is first
        // assigned in generateLadder.
        return _ldrDlg.getCancel();
    }

    /**
     * Selection handling for the table is done by the anonymous listener in initComponents; this
     * required override does nothing.
     */
    @Override
    public void valueChanged(ListSelectionEvent e) {
    }

    @Override
    public void createDataTable() {
        String message = null;
        
        try {
            // Validation failures are turned into a user message; a null message means the input
            // passed and the search goes ahead.
            buildCallQueryCriteria();
        } catch (InvalidSearchCriteriaException ise) {
            System.out.println("Errors while build query for search ... " +
                               ise.toString());
            message = ise.getUserMessage();
            Debug.trace("CallTracing.createDataTable:", DebugPriority.DP_ERROR,
                        ise.getMessage());
        }
        if (message == null)
        {
            CardLayout cl = (CardLayout)(resultPane.getLayout());
            // Shows the message pane so that progress and error text are visible while the search
            // runs.
            cl.show(resultPane, String.valueOf(0));
            // The frame's cursor is saved so it can be restored after the modal progress dialog
            // returns.
            Cursor c = Env._frame.getCursor();
            Utils.setCursor(this, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            try {
                ctmh.clearResultPane();
            } catch (BadLocationException ble) {
                Debug.trace("CallTracing.createDataTable:", DebugPriority.DP_ERROR,
                            ble.getMessage());
            }

            _pDlg =
                new ProgressDialog(0, 60, "Collecting call information",
                                   "Collecting call information",
                                   "Collecting call information");
            _pDlg.setCloseButtonName("Cancel");
            _pDlg.setName("Collecting session information");
            // The worker captures this final local, so its progress calls and done() reach this
            // search's dialog even if _pDlg is reassigned later.
            final ProgressDialog pDlg = _pDlg;
            SwingWorker sw = new SwingWorker() {
                    @Override
                    public String doInBackground() {
                        String strRet = "";
                        pDlg.setAutoProgressIncrement(true);
                        pDlg.setProgressMessage("Collecting call information from files(s)");
                        pDlg.starttimer();

                        // showDialog, after execute, shows the modal dialog; shown from this thread first, it would hold the worker until closed


                        pDlg.setCloseButtonVisible(true);

                        // Run stays disabled until done() re-enables it, so a second search cannot
                        // start while this one runs.
                        searchjButton.setEnabled(false);

                        try {

                            if (getCancelonPD() == true) {
                                return strRet;
                            }
                            pDlg.starttimer();
                            // The criteria are built here, not in buildCallQueryCriteria, and must
                            // exist before the file loop below, because validate reads their
                            // window and zone; without time search, zero times and no zone are
                            // passed.
                            if (true == time.isSelected()) {
                                queryCriteria =
                                        new CallQueryCriteria(getCallingNumber(),
                                                              getCalledNumber(),
                                                              getUTCStartTime(),
                                                              getUTCEndTime(),
                                                              getTimeZoneValue(),
                                                              false);
                            } else {
                                queryCriteria =
                                        new CallQueryCriteria(getCallingNumber(),
                                                              getCalledNumber(),
                                                              0L, 0L, null,
                                                              true);
                            }

                            String dir = directory.getAbsolutePath();

                            try {

                                File destDir = new File(dir);

                                // For each known node name, the first directory entry whose
                                // absolute path contains that name is collected; exceptions in
                                // this block are printed and the search continues.
                                File[] filesAndDirs = destDir.listFiles();
                                List<File> filesDir1 = new ArrayList<File>();
                                for (String name : nodeList) {
                                    for (File f : filesAndDirs) {
                                        if (f.getAbsolutePath().contains(name)){
                                        filesDir1.add(f);
                                        break;
                                    }
                                }
                                }



                            } catch (Exception e) {
                                System.out.println("encountered exception " +
                                                   e);
                                e.printStackTrace();
                            }


                            // Any name containing ".gz" is passed on, which also covers ".gzo";
                            // unzipGZFile itself only expands names ending in "gz" or ".gzo", so a
                            // name like "a.gz.bak" is passed but left as it is.
                            for (File f : directory.listFiles()) {
                                if ((f.getName().contains(".gzo")) ||
                                    (f.getName().contains(".gz"))) {


                                    unzipGZFile(f, directory);

                                }

                            }


                            // The directory is listed again so the expanded files are included and
                            // deleted archives are no longer seen.
                            File[] filesAndDirs1 = directory.listFiles();
                            List<String> matchingFiles = new ArrayList<String>();


                            // Without time search every entry is kept; with it, a file is kept
                            // only when validate finds a line stamped inside the window.
                            for (File f : filesAndDirs1) {

                                if (time.isSelected()) {

                                    if (validate(f)) {


                                        matchingFiles.add(f.getAbsolutePath());
                                    }
                                } else {
                                    matchingFiles.add(f.getAbsolutePath());
                                }

                            }
                            // All chosen files are grouped under the single host key "localhost"
                            // for the searcher and later for the tracker.
                            hostFileList.put("localhost", matchingFiles);


                            final SIPCallSearcher scsdata =
                                new SIPCallSearcher(hostFileList, ctmh,
                                                    queryCriteria);
                            // Cancel on the dialog stops the searcher and prints a cancellation
                            // note in the message pane.
                            _pDlg.getCloseButton().addActionListener(new ActionListener() {
                                    @Override
                                    public void actionPerformed(ActionEvent evt) {
                                        scsdata.cancel();

                                        try {
                                            ctmh.displayMessage("Parsing session information cancelled\n",
                                                                Color.red);
                                        } catch (BadLocationException ble) {
                                            Debug.trace(CallSearchPanel.class.getName(),
                                                        DebugPriority.DP_ERROR,
                                                        ble.getMessage());
                                        }

                                    }
                                });

                            // Runs synchronously on this worker thread; the cancel check right
                            // after it skips filling the table when the user stopped the search.
                            scsdata.call();
                            if (getCancelonPD()) {
                                return strRet;
                            }
                            listOfCalls = scsdata.getSIPCalls();
                            jre6Sorter.setListOfCalls(listOfCalls);
                            Comparator comp =
                                jre6Sorter.getComparator();
                            // Sorting with the sorter's comparator happens before the cap below,
                            // so the calls kept are the first ones in the table's sort order.
                            Collections.sort(listOfCalls, comp);

                            ciToDNMap = scsdata.getPhoneCIInfo();
                            if (listOfCalls != null &&
                                listOfCalls.size() > 0) {
                                // With 742 matches, for example, only subList(0, 500) is shown and
                                // the info bar warns; with 500 or fewer, the info bar is cleared.
                                if (listOfCalls.size() > 500) {
                                    listOfCalls =
                                            listOfCalls.subList(0, 500);
                                    _parentpanel.sharedInfoBar().showError("More than 500 matching calls found.  Only the first 500 matches are shown. Please refine your query and search again if you do not find the call for which you are looking.");//$NON-NLS-1$
                                } else {
                                    _parentpanel.sharedInfoBar().clearStatus();
                                }
                                // The capped list is wrapped in a new SIPCallUtil, the model is
                                // refreshed and card "1" is shown.
                                SIPCallUtil so =
                                    new SIPCallUtil(listOfCalls, logType);
                                //set new list of model
                                csrdmodel.setSipCalls(so);

                                csrdmodel.fireTableDataChanged();
                                logData.updateUI();
                                CardLayout cl =
                                    (CardLayout)(resultPane.getLayout());
                                cl.show(resultPane, String.valueOf(1));

                                return strRet;

                            } else {
                                // With no calls, the "no record" text from the resource bundle
                                // goes to the message pane, which stays on card "0".
                                System.out.println(" NODE RESULTS .. .IN TABLE ");

                                String resourceString =
                                    UiUtils.getResourceBundle().getString("CS_NoCallRecordAvailable");
                                ctmh.displayMessage(resourceString,
                                                    Color.red);


                                return "No Info Available ";
                            }
                        } catch (Exception e) {
                            // Any other failure is only logged, and the worker returns an empty
                            // string, leaving whatever the message pane shows.
                            Debug.trace("CallTracing.createDataTable:",
                                        DebugPriority.DP_ERROR,
                                        e.getMessage());
                            e.printStackTrace();
                        }
                        return strRet;
                    }

                    @Override
                    protected void done() {
                        try {
                            pDlg.stoptimer();
                            pDlg.setVisible(false);
                            pDlg.dispose();
                            searchjButton.setEnabled(true);
                        } catch (Exception e) {

                            Debug.trace("CallTracing.SwingWorker.done:",
                                        DebugPriority.DP_ERROR,
                                        e.getMessage());

                        }

                    }
                };
            sw.execute();

            // Control returns from showDialog only once the dialog is closed, so the cursor is
            // restored after the search ends.
            pDlg.showDialog();
            Utils.setCursor(this, c);

        } else {
            //inform user
              JOptionPane.showMessageDialog(Env._parentFrame, message,
                                          "Invalid Search Criteria",
                                          JOptionPane.ERROR_MESSAGE);
            searchjButton.setVisible(true);
          

        }
    }

    /**
     * Validate input and build the query for search
     */

    @Override
    public void buildCallQueryCriteria() throws  InvalidSearchCriteriaException {
        // Only stores the calling number, called number and directory and checks them; the
        // CallQueryCriteria object itself is made later inside the worker threads.
        String strRet = null;
        callingNumber = getCallingNumber();
        calledNumber = getCalledNumber();
        directory = new File(getFileLocation());


        try {
            // Calling number is checked first, so when both are invalid only the calling-number
            // message is reported.
            if (!validateCallNumUri(callingNumber)) {
                strRet = "Invalid Calling Number, "+UiUtils.getResourceBundle().getString("SIPCALLTRACE_InvalidCallID");
                throw new InvalidSearchCriteriaException(strRet);
            } else if (!validateCallNumUri(calledNumber)) {
                strRet = "Invalid Called Number, "+UiUtils.getResourceBundle().getString("SIPCALLTRACE_InvalidCallID");
                throw new InvalidSearchCriteriaException(strRet);
            }
        } catch (Exception eget) {
            throw new InvalidSearchCriteriaException(eget.getMessage(),
                                                     eget.getCause());
        }


        try {

            //Directory validations
            if (directory!=null && directory.exists()) {
            	
                // directory is usable
            } 
            else {
                throw new InvalidSearchCriteriaException("Please enter a valid Directory ");
            }
        } catch (Exception e) {
            throw new InvalidSearchCriteriaException(e.getMessage(),
                                                     e.getCause());
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // A row must be selected; the message box's parent is _ldrDlg, which is null before any
        // ladder run, in which case JOptionPane uses a default frame.
        if (logData.getSelectedRow() < 0) {
            //Popup about need to select at least one row
            String resourceString =
                UiUtils.getResourceBundle().getString("CS_NoRowSelected");
            JOptionPane.showMessageDialog(_ldrDlg, resourceString);
            return;
        }
        generateLadder();

    }

    private void generateLadder(){
        _ldrDlg =
                new ProgressDialog(0, 60, "Generating session information",
                                   "Generating session information",
                                   "Generating session information");
        _ldrDlg.setCloseButtonName("Cancel");


        // The worker keeps this final reference, while the cancel listener below is attached
        // through the _ldrDlg field.
        final ProgressDialog pDlg = _ldrDlg;
        SwingWorker sdsw = new SwingWorker() {
                @Override
                protected String doInBackground() {
                    String strRet = "";
                    // The button and the in-progress flag are switched at the start of the
                    // background work, and reset only in done().
                    TraceCallButton.setEnabled(false);
                    inprogressglg = true;
                    pDlg.setAutoProgressIncrement(true);
                    pDlg.setProgressMessage("Generating session information from node(s)");
                    pDlg.starttimer();

                    // showDialog, after execute, shows the modal dialog; shown from this thread first, it would hold the worker until closed
                    pDlg.setCloseButtonVisible(true);


                    try {

                        // The criteria are rebuilt from the current form values, so edits made
                        // after the search change the trace query; the untimed case here passes ""
                        // as zone rather than null.
                        if (true == time.isSelected()) {
                            queryCriteria =
                                    new CallQueryCriteria(getCallingNumber(),
                                                          getCalledNumber(),
                                                          getUTCStartTime(),
                                                          getUTCEndTime(),
                                                          getTimeZoneValue(),
                                                          false);
                        } else {
                            queryCriteria =
                                    new CallQueryCriteria(getCallingNumber(),
                                                          getCalledNumber(),
                                                          0L, 0L, "", true);
                        }
                        // The selected row is a view index; getsiprow maps it to a call through
                        // the model's column 7.
                        int selectedRow = logData.getSelectedRow();
                        // listOfCalls is replaced by the sorter's sorted list so the index taken
                        // from column 7 points into the same order.
                        listOfCalls = jre6Sorter.getSortedListOfCalls();
                        //get the corresponding sip call object. 
                        SIPCall call = getsiprow(selectedRow);
                        // The tracker reuses the host file list and ciToDNMap from the last
                        // search, plus the SIP-message flag and the inverse of the time check box.
                        tracker =
                                new SIPCallTracker(hostFileList, queryCriteria, call,
                                                   ciToDNMap, getIncludeSipMessageFlag(),
                                                   !time.isSelected(),true);
                        
                        _ldrDlg.getCloseButton().addActionListener(new ActionListener() {
                                @Override
                                public void actionPerformed(ActionEvent evt) {
                                    tracker.cancel();
                                    try {
                                        ctmh.displayMessage("Parsing session information cancelled\n",
                                                            Color.red);
                                    } catch (BadLocationException ble) {
                                        Debug.trace(CallSearchPanel.class.getName(),
                                                    DebugPriority.DP_ERROR,
                                                    ble.getMessage());
                                    }
                                }
                            });

                        // Runs synchronously; the final status is only printed, and logDir is
                        // taken in either case.
                        tracker.call();
                        LogSearcherInterface.LogSearchStatus status = tracker.getSearchStatus();
                        logDir = tracker.getDirectoryLocation();
                        if ((status != null) &&
                            (status.equals(LogSearcherInterface.LogSearchStatus.COMPLETE))) {
                            System.out.println(" TRACKING COMPLETE ");
                        } else {
                            System.out.println(" TRACKING IS NOT COMPLETE ");
                        }

                    } catch (Exception ex) {

                        Debug.trace(CallSearchPanel.class.getName(),
                                    DebugPriority.DP_ERROR, ex.getMessage());
                    }

                    // The ladder is only generated when the dialog was not cancelled during
                    // tracking.
                    if (!getCancelLdrPD()) {
             
                        GeneratingLadderThread genLadder=null;
                        try {
                           // The ladder thread receives this panel, the tracker, the dialog and
                           // the inherited download bookkeeping fields.
                           genLadder=new GeneratingLadderThread(logDir, pDlg,sipm.isSelected(), 
                            null,matchingFileListFromServer, alreadyDownloadedFiles,
                            filesDownloadedToClient,nodeNameMap,DynamicTracing.this,tracker);
                        } 
                        catch(Exception ex)
                        {
	        		System.out.println("exception while starting ladder thread"+ex.toString());
                        	Debug.trace("DynamicTracing",DebugPriority.DP_ERROR,ex.getMessage());
                        	ex.printStackTrace();
                        }
                        genLadder.start();
                        
                        try
                            {
                            // Polls every 100 ms until the ladder thread stops, keeping this
                            // worker and its dialog alive meanwhile; a 2-second ladder takes about
                            // 20 sleeps.
                            while(!genLadder.isInterrupted()&&genLadder.isAlive())
                            {
                                Thread.sleep(100);
                            }

                        }catch(InterruptedException ie){
                            Debug.trace(CallSearchPanel.class.getName(),DebugPriority.DP_ERROR,ie.getMessage());
                        }
                        

                    }
                    return strRet;
                }

                @Override
                protected void done() {
                    try {
                        pDlg.stoptimer();
                        pDlg.setVisible(false);
                        pDlg.dispose();
                        TraceCallButton.setEnabled(true);
                        inprogressglg = false;
                        
                    } catch (Exception e) {

                        Debug.trace("CallTracing.SwingWorker:",
                                    DebugPriority.DP_ERROR, e.getMessage());

                    }

                }
            };
        sdsw.execute();
        // The modal dialog keeps the calling handler here until done() hides it.
        pDlg.showDialog();

    }


  

    public SIPCall getsiprow(int row) {
    	int index=0;
    	// Column 7 of the model holds an index into listOfCalls as text, e.g. "12" selects
    	// listOfCalls.get(12).
    	Object value = csrdmodel.getValueAt(row, 7);
    	try {
            index=Integer.parseInt(value.toString());

        } catch(NumberFormatException ne) {
            // Text that is not a number leaves the index at 0, so the first call is returned.
            Debug.trace(CallSearchPanel.class, DebugPriority.DP_ERROR,ne.getMessage());
    }
    	// An index of -1 is also mapped to the first call.
    	if(index==-1)
    	{
    		System.out.println(" ==== BAS ");
    		index=0;
    	}
        return listOfCalls.get(index);
    }
    
    /**
     * The archive is read from outputDir plus the file's name, not from in's own path, so in must
     * lie directly in outputDir, as it does for the search worker.
     */
    private void unzipGZFile(File in,File outputDir){
        FileInputStream fis = null;
        GZIPInputStream gzipIstream = null;
        FileOutputStream fos = null;
        int x = -1;
        boolean extracted = false;
        // Data is copied in 10,000-byte chunks, each written and flushed before the next read.
        byte[] buf = new byte[10000];
        String inputfile=in.getName();

        String zipFile = outputDir.getAbsolutePath() + File.separator + inputfile;
        try {
            // Only names ending in ".gzo" or "gz" are expanded. Anything else passed in is left
            // alone, and the finally block keeps it.
            if (inputfile.endsWith(".gzo")||inputfile.endsWith("gz")) {
               
                
                fis = new FileInputStream(new File(zipFile));
                gzipIstream = new GZIPInputStream(fis);
                // strip the compression suffix from the output name
                if (inputfile.endsWith("gz")) {
                    // E.g. "trace.log.gz" loses 3 characters to give "trace.log", and
                    // "trace.log.gzo" loses 4 to give the same name.
                    inputfile = inputfile.substring(0, inputfile.length() - 3);
                } else if (inputfile.endsWith(".gzo")) {
                    inputfile = inputfile.substring(0, inputfile.length() - 4);
                }
                String unzipFile =
                    outputDir.getAbsolutePath() + File.separator + inputfile;
                if (unzipFile != null) {


                    // FileOutputStream replaces any existing file of the expanded name.
                    fos = new FileOutputStream(unzipFile);
                }
                while ((x = gzipIstream.read(buf)) != -1 && fos != null) {
                    fos.write(buf, 0, x);
                    fos.flush();
                }
                // Only set after the whole stream has been read, so the archive is deleted only
                // after a complete expansion.
                extracted = true;



            }
        } catch (EOFException eofe) {
            // A truncated archive ends with EOFException; the partial output is flushed and kept,
            // and because extracted stays false the archive is kept too.
            System.out.println(" EOF Exception ");
            Debug.trace("DynamicTracing:", DebugPriority.DP_INFO,
                        eofe.toString());

            try {

                if (fos != null) {
                    fos.flush();
                }
            } catch (Exception f) {
                Debug.trace("TraceCollectionThread:", DebugPriority.DP_INFO,
                            f.getCause().toString());

            }


        } catch (IOException e) {
            // Read or write failures are only logged, and the archive stays because extracted is
            // still false.
            Debug.trace("DynamicTracing", DebugPriority.DP_FATAL,
                        e.getMessage());
            Debug.trace("DynamicTracing", DebugPriority.DP_FATAL,
                        e.getStackTrace());
        } catch (Exception ge) {
            // Any other failure is reported in the message pane.
            try {
                ctmh.displayMessage("Error encountered while trying to Unzip the files",
                                    Color.red);
            } catch (BadLocationException ble) {
                Debug.trace("DynamicTracing.createDataTable:",
                            DebugPriority.DP_ERROR, ble.getMessage());
            }

        } finally {
            Debug.trace("DynamicTracing.unzip", DebugPriority.DP_INFO,
                        "zip file is " + zipFile);


            // Close the streams and delete the compressed file
            try {

                // Streams are closed with the decompressor before its underlying file stream,
                // output in between.
                if (gzipIstream != null) {
                    gzipIstream.close();
                }
                if (fos != null) {
                    fos.close();
                }
                if (fis != null) {
                    fis.close();
                }

                // The compressed file is deleted once the streams are closed, only when
                // extraction succeeded. After a search, the expanded copies remain in the
                // directory.
                File f = new File(zipFile);
                if (extracted && f.exists()) {
                    f.delete();
                }
            } catch (IOException ioe) {
                Debug.trace("DPCallTraceDownloader-downloadFromProdServer()",
                            DebugPriority.DP_ERROR,
                            " Encountered DeviceServiceException: " +
                            ioe.getMessage());
            }
        }


    }

    /**
     * Returns true as soon as a line's leading timestamp falls inside the query window, and false
     * at the first line past the end; reading stops at the end of the file or at the first empty
     * line.
     */
    public boolean validate(File file) {
        
        // Timestamps look like year/month/day hour:minute:second.fraction, for example "2020/01/02
        // 03:04:05.6", parsed in the default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.S",Locale.getDefault());
      
        Boolean ret = Boolean.valueOf(false);

        try {
            FileReader fr = new FileReader(file);
            BufferedReader br = new BufferedReader(fr);

            while (true) {


                String line = br.readLine();
                if (line == null || line.length() == 0) {

                    break;
                }

                //only get the time stamp
                String timesStamp = line.split("\\|")[0];
                java.util.Date start;
                try {
                    start = sdf.parse(timesStamp);
                    // Each timestamp is read as a time in the query's zone and converted to UTC
                    // before comparison with the window.
                    long startTime =
                        TimeZoneUtil.getUTCValue(start, queryCriteria.getTimeZoneLongName());
                    long queryStartTime = queryCriteria.getStartTime();
                    long queryEndTime = queryCriteria.getEndTime();
                    // With a window of 10:00 to 10:30 UTC, lines stamped 09:50 and then 10:05 give
                    // true on the second line; a first line at 10:45 gives false immediately.
                    if (queryStartTime <= startTime &&
                        startTime <= queryEndTime) {

                        return true;
                    } else if (startTime > queryEndTime) {
                        return false;
                    }

                } catch (Exception e) {
                    System.out.println("Exceptions e " + e.toString());
                    ret = Boolean.valueOf(false);
                }

            }
        } catch (Exception e) {
            Debug.trace("DynamicTracing", DebugPriority.DP_ERROR,
                        e.getMessage());
        }
        return false;
    }





}
