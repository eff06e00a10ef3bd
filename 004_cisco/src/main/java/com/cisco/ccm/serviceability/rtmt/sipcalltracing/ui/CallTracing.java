/*
 * Provides the call search form and result view for call logs, and starts ladder generation for a
 * chosen call. initComponents builds two things: a criteria panel (calling and called number,
 * start time, duration, time zone, Run) and a card-layout result pane holding a message panel and
 * a call table with a Trace Call button. It then fills the form with defaults. Run clears the
 * per-search download state and calls createDataTable; selecting a row enables Trace Call, and a
 * double-click or the button calls generateLadder. generateLadder rebuilds the query from the form
 * and runs a SIPCallTracker for the selected call on a SwingWorker, then runs a
 * GeneratingLadderThread while a modal progress dialog is shown. The inprogressglg flag is set for
 * the length of that work, so double-clicks and row selection cannot start a second run or
 * re-enable the button.
 */
package com.cisco.ccm.serviceability.rtmt.sipcalltracing.ui;

import com.cisco.ccm.serviceability.rtmt.sipcalltracing.controller.CallQueryCriteria;
import com.cisco.ccm.serviceability.rtmt.sipcalltracing.controller.Constants;
import com.cisco.ccm.serviceability.rtmt.sipcalltracing.controller.LogSearcherInterface;
import com.cisco.ccm.serviceability.rtmt.sipcalltracing.controller.SIPCall;
import com.cisco.ccm.serviceability.rtmt.sipcalltracing.controller.SIPCallTracker;
import com.cisco.ccm.serviceability.rtmt.sipcalltracing.controller.SIPCallUtil;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;
import com.cisco.ccm.serviceability.rtmt.utils.UiUtils;
import com.cisco.ccm.serviceability.rtmt.widgets.CustomPopupComboBox;
import com.cisco.serviceability.diagportal.deviceservices.CollectableFile;
import com.cisco.serviceability.diagportal.ui.systemcalltrack.InvalidSearchCriteriaException;
import com.cisco.serviceability.diagportal.ui.util.TimeZoneUtil;
import com.cisco.serviceability.diagportal.ui.widget.ProgressDialog;
import com.jidesoft.combobox.DateComboBox;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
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
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.BadLocationException;

/**
 * The panel itself is the search form returned by initComponents, while resultPane is built
 * alongside it for the results; all component fields stay null until initComponents has run.
 */
public class CallTracing extends BaseTracing {
	
    private JLabel calledNumberjLabel;
    private JTextField  calledNumberjTextField;
    private JLabel callingNumberjLabel;
    private JTextField  callingNumberjTextField;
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
    private DateComboBox jStartTimeCombo;
    /**
     * Set to true at the start of the worker in generateLadder and back to false in its done().
     * While true, the table's double-click handler does nothing and row selection does not
     * re-enable Trace Call.
     */
    boolean inprogressglg = false;
    /**
     * Default text for the duration field, applied by setDefaults; with the default start of now
     * minus 30 minutes, it makes the default window end at the current time.
     */
    public String DEFAULT_DURATION_MINS = "30";
    int collectNodeCnt;
    JTextPane textPane ;
    ProgressDialog _ldrDlg;
    JScrollPane tableScrollPanel;
    JCheckBox sipm;
    JButton TraceCallButton;
    /**
     * Shared validation message, built once by the static initializer below; it lists the allowed
     * calling and called number formats and how to escape a literal asterisk.
     */
    public static StringBuffer SIPCALLTRACE_INVALID_CALLID = new StringBuffer();
    String logDir;
    /**
     * Tracker for the most recent Trace Call run; the dialog's Cancel listener calls cancel() on
     * it, and it is handed to GeneratingLadderThread.
     */
    SIPCallTracker tracker;
    
    static
    {
        SIPCALLTRACE_INVALID_CALLID.append("Calling/Called Party Number cannot exceed 50 characters.");
        SIPCALLTRACE_INVALID_CALLID.append("\n");
        SIPCALLTRACE_INVALID_CALLID.append("Following formats are allowed "); 
        SIPCALLTRACE_INVALID_CALLID.append("\n");
        SIPCALLTRACE_INVALID_CALLID.append("-Numbers (e.g. 19725001212) ");
        SIPCALLTRACE_INVALID_CALLID.append("\n");
        SIPCALLTRACE_INVALID_CALLID.append("-Numbers with wild card (e.g. *, *1212, 1972*)");
        SIPCALLTRACE_INVALID_CALLID.append("\n");
        SIPCALLTRACE_INVALID_CALLID.append("-Numbers with normalization (e.g. +19725001212)");
        SIPCALLTRACE_INVALID_CALLID.append("\n");
        SIPCALLTRACE_INVALID_CALLID.append("-Letters and special characters except ^\"'<>!#$^()_,");
        SIPCALLTRACE_INVALID_CALLID.append("\n");
        SIPCALLTRACE_INVALID_CALLID.append("If you want to search for numbers with a \"*\" in them, use \"\\*\". \nFor example, to search for a Called number like 12*45, give 12\\*45 in the search box.");
    }

    /**
     * Only stores the parent panel; no components exist until initComponents is called, so the
     * getters below must not be used before that.
     */
    public CallTracing(CallSearchPanel csp)
    {  
        _parentpanel = csp;
    }
    
    /**
     * Selects call logs as the log type; initComponents calls this first because the SIPCallUtil
     * built there reads logType.
     */
    protected void setLogType() {
        logType = Constants.LogType.CALLLOGS;
        Debug.trace("CallTracing:setLogType", DebugPriority.DP_INFO, "LogType:"+logType );
    }
    
    protected JPanel initComponents() {
    	setLogType();
        
        // The message handler's panel becomes card "0" of the result pane, and the same handler is
        // used later to print the red cancellation message.
        ctmh = new CallTraceMessageHandler();
        JScrollPane callTraceSummaryPanel = ctmh.createresultpanel();
        sipm = new JCheckBox("Include SIP Message");
        sipm.setSelected(true);
        TraceCallButton = new JButton("Trace Call");
        // Clicks on Trace Call go to this class's actionPerformed, which checks for a selected row
        // before calling generateLadder.
        TraceCallButton.addActionListener(this);
        // Starts disabled; the row selection listener enables it once a row is selected and no
        // ladder generation is running.
        TraceCallButton.setEnabled(false);
        JPanel jp = new JPanel();
        jp.setLayout(new GridBagLayout());
        jp.add(sipm, new GridBagConstraints(
                        0, 0, 1, 1, 0.0, 0.0
                        , GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0,0,0, 50), 0, 0));
        jp.add(TraceCallButton, new GridBagConstraints(
                        1, 0, 1, 1, 0.0, 0.0
                        , GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0,0,0, 0), 0, 0));
        
        jp.setName("ButtonPanel");
        TraceCallButton.setName("Real Time Data.Button.Trace Call");
        sipm.setName("Real Time Data.CheckBox.Include SIP Message");
        
        tableScrollPanel = new JScrollPane();
        // Must come after setLogType, since the util and the table model are built for the current
        // logType.
        SIPCallUtil util = new SIPCallUtil(null,logType);
        csrdmodel = new CallSearchResultDataModel(util);
        logData = new JTable(csrdmodel);
        
        // The sorter is kept because generateLadder takes the call list in sorted order from it
        // through getSortedListOfCalls.
        jre6Sorter = new CallTraceRowSorter(csrdmodel);
        logData.setRowSorter(jre6Sorter);
        
        logData.setName("Real Time Data.Table.Session Trace");
        logData.getTableHeader().setReorderingAllowed(false);
        logData.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        logData.getSelectionModel().addListSelectionListener(this);
        logData.getColumnModel().getSelectionModel().addListSelectionListener(this);
        
        // A double-click (click count 2 or more) starts ladder generation directly, skipping the
        // selected-row check in actionPerformed; it is ignored while a run is in progress.
        logData.addMouseListener( new MouseAdapter() { 
            public void mouseClicked(MouseEvent e) { 
                    if ( e.getClickCount()  >= 2 ) { 
                    	if (!inprogressglg)
                    	{
                    		generateLadder();
                    	}
                    } 
           } 
        } );
        // Replaces the empty scroll pane created above with one that wraps the table; this one is
        // added to the result pane.
        tableScrollPanel = new JScrollPane(logData);
        ListSelectionModel rowSM = logData.getSelectionModel();
        rowSM.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Only ever enables the button, and only for a non-empty selection while no run is in
        // progress; disabling is done by the worker in generateLadder.
        rowSM.addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                        ListSelectionModel lsm = (ListSelectionModel)e.getSource();
                        if (!lsm.isSelectionEmpty()) {
                        	if (!inprogressglg)
                                TraceCallButton.setEnabled(true);
                        }
                }
        });

        JPanel tableagg = new JPanel();
        tableagg.setLayout(new BorderLayout());
        tableagg.add(tableScrollPanel, BorderLayout.CENTER);
        tableagg.add(jp, BorderLayout.SOUTH);
        // CardLayout shows the first card added, so the message panel (card "0") is visible until
        // something switches the pane to the table card "1".
        resultPane = new JPanel();
        resultPane.setPreferredSize(new Dimension(700, 600));
        resultPane.setLayout(new CardLayout());
        resultPane.add(String.valueOf(0), callTraceSummaryPanel);
        resultPane.add(String.valueOf(1), tableagg);
        jStartTimeCombo = new DateComboBox();
        jStartTimeCombo.setEditable(false);
        // Locale.US keeps the month abbreviation in English whatever the default locale is, so the
        // shown start time has a fixed form.
        jStartTimeCombo.setFormat(new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss", Locale.US));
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

        // The placeholder texts set in this method on the duration and number fields are
        // overwritten by setDefaults at the end of initComponents.
        jTextField4.setText("jTextField4");

        setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Search Criteria", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Arial", 1, 12), new java.awt.Color(51, 0, 51)));
        setFont(new java.awt.Font("Arial", 0, 12));

        callingNumberjLabel.setText("Calling Number/URI");
        callingNumberjLabel.setName("Real Time Data.Search Criteria.Label.Calling Number/URI");

        calledNumberjLabel.setName("Real Time Data.Search Criteria.Label.Called Number/URI");
        
        callingNumberjTextField.setText("*");

        calledNumberjLabel.setText("Called Number/URI");

        calledNumberjTextField.setText("*");

        calledNumberjTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                calledNumberjTextFieldActionPerformed(evt);
            }
        });
        
        startTimejLabel.setText("Start Time");

        startTimejTextField.setText("jTextField3");
        
        minsjLabel.setText("mins");

        timezonejLabel.setText("Time Zone");

        startTimejLabel.setName("Real Time Data.Search Criteria.Label.Start Time");

        minsjLabel.setName("Real Time Data.Search Criteria.Label.mins");

        timezonejLabel.setName("Real Time Data.Search Criteria.Label.Time Zone");

        durationjLabel.setName("Real Time Data.Search Criteria.Label.Duration");
        
        // Replaces the plain combo box created above with one filled with time zone display names;
        // setDefaults later selects the local zone by its display name.
        timezonejComboBox = new CustomPopupComboBox(TimeZoneUtil.getTimezoneDisplayNames());
        timezonejComboBox.setAutoscrolls(true);
        timezonejComboBox.setEditable(false);
        
        durationjTextField.setText("jTextField5");
        durationjTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                durationjTextFieldActionPerformed(evt);
            }
        });

        durationjLabel.setText("Duration");
        searchjButton.setText("Run");
        searchjButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                searchjButtonActionPerformed(evt);
            }
        });     
        jStartTimeCombo.setName("Real Time Data.Search Criteria.DateTimeChooser.Start Time");
        
        durationjTextField.setName("Real Time Data.Search Criteria.TextField.Duration");
        
        callingNumberjTextField.setName("Real Time Data.Search Criteria.TextField.Calling Number/URI");
        
        calledNumberjTextField.setName("Real Time Data.Search Criteria.TextField.Called Number/URI");
        timezonejComboBox.setName("Real Time Data.Search Criteria.DropDownList.Time Zone");
        searchjButton.setName("Real Time Data.Search Criteria.Button.Run");
        // GroupLayout puts the number fields on the left and the start time, duration and time
        // zone controls on the right, across three rows. The Run button sits below them, offset
        // 326 pixels from the left.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(21, 21, 21)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(calledNumberjLabel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 71, Short.MAX_VALUE)
                            .addComponent(jLabel2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 71, Short.MAX_VALUE)
                            .addComponent(callingNumberjLabel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(calledNumberjTextField)
                            .addComponent(callingNumberjTextField, GroupLayout.DEFAULT_SIZE, 188, Short.MAX_VALUE))
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addGap(77, 77, 77)
                                .addComponent(jLabel4))
                            .addGroup(layout.createSequentialGroup()
                                .addGap(67, 67, 67)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(timezonejLabel)
                                    .addComponent(startTimejLabel)
                                    .addComponent(durationjLabel))
                                .addGap(2, 2, 2)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(layout.createSequentialGroup()
                                        .addGap(18, 18, 18)
                                        .addComponent(timezonejComboBox, 0, 296, Short.MAX_VALUE))
                                    .addGroup(layout.createSequentialGroup()
                                        .addGap(18, 18, 18)
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                            .addComponent(jStartTimeCombo, GroupLayout.PREFERRED_SIZE, 296, GroupLayout.PREFERRED_SIZE)
                                            .addGroup(layout.createSequentialGroup()
                                                .addComponent(durationjTextField, GroupLayout.PREFERRED_SIZE, 116, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(minsjLabel))))))))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(326, 326, 326)
                        .addComponent(searchjButton)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(callingNumberjLabel)
                    .addComponent(callingNumberjTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4)
                    .addComponent(jStartTimeCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(startTimejLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 0, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(calledNumberjLabel)
                    .addComponent(calledNumberjTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(minsjLabel)
                    .addComponent(durationjTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(durationjLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(timezonejLabel)
                    .addComponent(timezonejComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(searchjButton)
                .addContainerGap(17, Short.MAX_VALUE))
        );
        // Defaults are applied only after every field exists, since setDefaults writes into the
        // duration, number, date and time zone controls.
        setDefaults();
        return this;
    }
    

    /**
     * Each search starts with isCancelled cleared and new, empty file maps and list. These are
     * later passed to GeneratingLadderThread, so a new search does not reuse download state from
     * an earlier one.
     */
    private void searchjButtonActionPerformed(ActionEvent evt) {                                          
        isCancelled = false;
        matchingFileListFromServer = new HashMap<String, List<CollectableFile>>();
        alreadyDownloadedFiles = new HashMap<String, List<CollectableFile>>();
        alreadyDownloadedFiles = new HashMap<String, List<CollectableFile>>();
        filesDownloadedToClient = new ArrayList<String>();

        createDataTable();
    }      

    private void calledNumberjTextFieldActionPerformed(java.awt.event.ActionEvent evt) {                                                       
    }


    private void durationjTextFieldActionPerformed(java.awt.event.ActionEvent evt) {                                                   
    }
    
    protected void setDefaults() {
        
        durationjTextField.setText(DEFAULT_DURATION_MINS);
        callingNumberjTextField.setText(DEFAULT_PHONE_NUM);
        calledNumberjTextField.setText(DEFAULT_PHONE_NUM);
        // 1000*60*30 is 1,800,000 ms, so the start time defaults to 30 minutes before now; with
        // the 30 minute default duration the window ends at the current time.
        long millis = System.currentTimeMillis() - 1000*60*30;
        java.util.Date startTime = new java.util.Date(millis);
        jStartTimeCombo.setDate(startTime);
        String localTimeZoneDisplayName = TimeZoneUtil.getLocalTimeZoneDisplayName();
        // If the local zone's display name cannot be found, the first entry in the list is
        // selected instead.
        if(localTimeZoneDisplayName != null) {
            timezonejComboBox.setSelectedItem(localTimeZoneDisplayName);
        } else {
            timezonejComboBox.setSelectedIndex(0);
        }
    }
    
    @Override
    public String getCallingNumber() {
        return this.callingNumberjTextField.getText();
    }

    @Override
    public String getCalledNumber() {
        return this.calledNumberjTextField.getText();
    }
    
    /**
     * Integer.parseInt throws NumberFormatException on empty or non-numeric text such as "" or
     * "30m"; callers declare Exception and let it propagate. The range check is done in
     * getUTCEndTime, not here.
     */
    public int getDurationValueInMins() throws Exception {
        
        int duration = 0;
        String durationStr = new String();
        duration = Integer.parseInt(durationjTextField.getText());
        return duration;
    }
  
    @Override
    public Long getUTCStartTime() throws Exception{
        
        String timeZoneStr = null;
        // The Calendar round trip gives back the same instant as startDate. The combo's date and
        // the selected zone name are passed to TimeZoneUtil.getUTCValue to produce the start in
        // UTC.
        Date startDate = jStartTimeCombo.getDate();
        Calendar cal = Calendar.getInstance();
        cal.setTime(startDate);
        timeZoneStr = getTimeZoneValue();
        Long startTime = TimeZoneUtil.getUTCValue(cal.getTime(), timeZoneStr);
        return startTime;
    }
    
    public boolean getIncludeSipMessageFlag() throws Exception{
        return sipm.isSelected() ;
    }
    
    @Override
    public Long getUTCEndTime()throws Exception{
        
        String timeZoneStr = null;
        Date startDate = jStartTimeCombo.getDate();
        Calendar cal = Calendar.getInstance();
        cal.setTime(startDate);
        int durationMins = getDurationValueInMins();
        // Only 1 to 60 minutes is accepted. For example, a start of 10:00 with duration 30 gives
        // 10:30 before conversion to UTC, while 0 or 61 throws InvalidSearchCriteriaException.
        if (durationMins > 0 && durationMins <= 60) {
            cal.add(Calendar.MINUTE, durationMins);
        } else {
            throw new InvalidSearchCriteriaException(
                "Invalid value for duration");
        }
        timeZoneStr = getTimeZoneValue();
        Long endTime = TimeZoneUtil.getUTCValue(cal.getTime(), timeZoneStr);
        return endTime;
    }
    
    @Override
    public String getTimeZoneValue()
    {
        String timeZoneAbbrAndUTCOffset = new String();
        // Returns the selected display string as-is; the same string is passed to
        // TimeZoneUtil.getUTCValue and to GeneratingLadderThread.
        timeZoneAbbrAndUTCOffset = (String)this.timezonejComboBox.getSelectedItem();
        return timeZoneAbbrAndUTCOffset;
    }
    
    /**
     * Reads the cancel state of the dialog from the latest generateLadder call; _ldrDlg is only
     * assigned there, so this must not be called before a ladder run has started.
     */
    public boolean getCancelLdrPD() {
        return _ldrDlg.getCancel();
    }

    
    /*
     * Listening of Table Selection
     * (non-Javadoc)
     * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
     */
    public void valueChanged(ListSelectionEvent e) {
        }
 
    
    public void actionPerformed(ActionEvent ae) {
        
        // With no selected row, shows the localized "no row selected" message and returns without
        // starting a run.
        if( logData.getSelectedRow() < 0) {
            String selectRow = UiUtils.getResourceBundle().getString("CS_NoRowSelected");
            JOptionPane.showMessageDialog(_ldrDlg, selectRow);
            return;
        }
        generateLadder();
    }
    
    private void generateLadder(){
        // A new progress dialog is made for every run and stored in _ldrDlg, which the Cancel
        // listener and getCancelLdrPD read.
        _ldrDlg = new ProgressDialog(0,
                60, "Generating session information",
                "Generating session information",
                "Generating session information");
        _ldrDlg.setCloseButtonName("Cancel");
        // The final local pins this run's dialog for the anonymous worker, since a later call
        // would reassign _ldrDlg.
        final ProgressDialog pDlg = _ldrDlg;
        new SwingWorker<Object, Object>() {

            @Override
            public String doInBackground() {
                // Button disabled and flag set before any tracking, so neither the button nor a
                // double-click can start an overlapping run.
                TraceCallButton.setEnabled(false);
                inprogressglg = true;
                pDlg.setAutoProgressIncrement(true);
                pDlg.setProgressMessage("Generating session information from node(s)");
                pDlg.starttimer();
                // showDialog, after execute, shows the modal dialog; shown from this thread first, it would hold the worker until closed
                pDlg.setCloseButtonVisible(true);
                try{
                    // Criteria are rebuilt from the current form values, so edits made after the
                    // search apply to the trace. Invalid duration or time values throw here, and
                    // the catch below logs them and skips ladder generation.
                    queryCriteria = new CallQueryCriteria(getCallingNumber(),getCalledNumber(),getUTCStartTime(),getUTCEndTime(),getTimeZoneValue(),false);
                    // The table's selected row is passed to getsiprow, which uses the sorted call
                    // list taken from the sorter just before.
                    int selectedRow = logData.getSelectedRow();              
                    
                    listOfCalls = jre6Sorter.getSortedListOfCalls();
                    SIPCall sr = getsiprow(selectedRow);   
                    // The tracker receives the rebuilt criteria, the chosen call, the host file
                    // list and the SIP message checkbox state; the last two flags are fixed to
                    // false here.
                    tracker = new SIPCallTracker(hostFileList, queryCriteria, sr, ciToDNMap,getIncludeSipMessageFlag(),false,false);
                    
                    // The Cancel listener is added only after the tracker exists, so pressing
                    // Cancel calls cancel() on this run's tracker and prints a red cancellation
                    // line in the message panel.
                    _ldrDlg.getCloseButton().addActionListener(new java.awt.event.ActionListener() 
                    {

                        public void actionPerformed(java.awt.event.ActionEvent evt) 
                        {
                            tracker.cancel();
                            try
                            {
                                ctmh.displayMessage("Parsing session information cancelled\n",
                                        Color.red) ;
                            }
                            catch (BadLocationException ex) 
                            {
                                Debug.trace(CallSearchPanel.class.getName(), DebugPriority.DP_ERROR,
                                        ex.getMessage());
                            }
                        }
                    });
                    // call() runs the tracking synchronously on the worker thread; the search
                    // status and output directory are read only after it returns.
                    tracker.call();
                    
                    LogSearcherInterface.LogSearchStatus searchStatus = tracker.getSearchStatus();
                    logDir = tracker.getDirectoryLocation();
                    System.out.println(" _logDir "+logDir);
                    // The status is checked for null before equals, and only COMPLETE counts as
                    // finished; either way, logDir is what gets handed to the ladder thread.
                    if ((searchStatus != null) && searchStatus.equals(LogSearcherInterface.LogSearchStatus.COMPLETE)) {
                        System.out.println(" TRACKING COMPLETE ");
                    } else {
                        System.out.println(" TRACKING IS NOT COMPLETE ");
                    }
                }
                catch(Exception e)
                {
                    Debug.trace(CallSearchPanel.class.getName(), DebugPriority.DP_ERROR, e.getMessage());
                    // Any failure in criteria building or tracking is logged and ends the worker
                    // here; done() still runs, so the dialog is closed and the button re-enabled.
                    return "";
                }
                // If Cancel was pressed on the dialog during tracking, no ladder thread is
                // started.
                boolean fromCancel = getCancelLdrPD();
                if(!fromCancel) {
                    GeneratingLadderThread dlt = new GeneratingLadderThread(logDir,
                            pDlg, sipm.isSelected(), getTimeZoneValue(),
                            matchingFileListFromServer, alreadyDownloadedFiles,
                            filesDownloadedToClient, nodeNameMap, CallTracing.this,tracker);                        
                    dlt.start();
                    try {
                        // Polls every 100 ms until the ladder thread ends, so doInBackground, and
                        // with it done() and the dialog's closing, waits for ladder generation to
                        // finish.
                        while(!dlt.isInterrupted() && dlt.isAlive()) {
                            Thread.sleep(100);
                        }
                    } catch(InterruptedException e)
                    {
                        Debug.trace(CallSearchPanel.class.getName(), DebugPriority.DP_ERROR, e.getMessage());
                    }                        
                }
                return "";
            }

            // Runs on the event dispatch thread after doInBackground returns on every path: it
            // stops the timer, disposes the dialog, re-enables Trace Call and clears the
            // in-progress flag.
            protected void done()
            {
                try{
                    pDlg.stoptimer();
                    pDlg.setVisible(false);
                    pDlg.dispose();
                    TraceCallButton.setEnabled(true);
                    inprogressglg = false;
                }catch(Exception e)
                {
                    Debug.trace("CallTracing.SwingWorker:", DebugPriority.DP_ERROR, e.getMessage());
                }
            }
        }.execute();     
        pDlg.showDialog();
    }
    public SIPCall getsiprow(int selrow)
    {
        // The value in column 7 of the given row is parsed as an index into listOfCalls. Text that
        // does not parse is logged and leaves the index at 0, and -1 is also changed to 0, so
        // either case returns the first call.
        Object valueAt = csrdmodel.getValueAt(selrow, 7);
        int value = 0;
        try
        {
            value = Integer.parseInt(valueAt.toString());
        }catch(NumberFormatException e)
        {
            Debug.trace(CallSearchPanel.class, DebugPriority.DP_ERROR, e.getMessage());
        }
        if (value == -1)
        {
            System.out.println(" ==== BAS ");
            value = 0;
        }
        return listOfCalls.get(value);
    }

    @Override
    protected String getFileLocation() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
