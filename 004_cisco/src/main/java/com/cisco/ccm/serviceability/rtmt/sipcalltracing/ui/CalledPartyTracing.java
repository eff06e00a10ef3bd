/*
 * Builds the called party tracing criteria panel: a start-time chooser, a time-zone drop-down and
 * a Run button, above a result area that holds two cards. initComponents first checks the
 * permission level, then sets the log type, builds the message-handler result panel and a sortable
 * single-selection table backed by a CallSearchResultDataModel, lays out the controls with
 * GroupLayout and applies the defaults. Run checks the permission again, resets the three
 * download-tracking collections and hands off to createDataTable. The getters turn the chosen
 * start time and time zone into a UTC window that begins at the chosen time and ends six years
 * later, while the calling and called numbers are both DEFAULT_PHONE_NUM.
 */
package com.cisco.ccm.serviceability.rtmt.sipcalltracing.ui;

import com.cisco.ccm.serviceability.rtmt.sipcalltracing.controller.Constants;
import com.cisco.ccm.serviceability.rtmt.sipcalltracing.controller.SIPCallUtil;
import com.cisco.ccm.serviceability.rtmt.ui.JRtmtMainEnv;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;
import com.cisco.ccm.serviceability.rtmt.widgets.CustomPopupComboBox;
import com.cisco.serviceability.diagportal.ui.util.TimeZoneUtil;
import com.jidesoft.combobox.DateComboBox;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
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
import javax.swing.event.ListSelectionEvent;

public class CalledPartyTracing extends BaseTracing {

    /**
     * Negative because it is added to a Calendar, which moves the earliest selectable date back
     * five years.
     */
    final int MAX_CALENDAR_YEARS = -5;
    /**
     * Years added to the chosen start time to form the end of the search window.
     */
    final int MAX_SEARCH_YEARS = 6;
    private JLabel jLabel2;
    private JLabel jLabel4;
    private JTextField jTextField4;
    private JLabel startTimejLabel;
    private JTextField startTimejTextField;
    private JComboBox timezonejComboBox;
    private JLabel timezonejLabel;
    private DateComboBox jStartTimeCombo;
 
    int collectNodeCnt;
    JTextPane textPane;
    JScrollPane tableScrollPanel;
    String logDir;
    boolean inprogressglg = false;

    public CalledPartyTracing(CallSearchPanel caller) {
        this._parentpanel = caller;
    }

    @Override
    protected void setLogType() {
        logType = Constants.LogType.CALLEDPARTYTRACING;
        Debug.trace("CalledPartyTracing:setLogType", DebugPriority.DP_INFO, "LogType:" + logType);
    }

    @Override
    protected JPanel initComponents() {

        // A level of 0 means no access: the dialog is shown and the panel is returned with no
        // children, no log type and no defaults.
        if (JRtmtMainEnv.directoryNumberTracingPermissionLevel == 0) {
            JOptionPane.showMessageDialog(_parentpanel, "User is not authorized to view Called Party Tracing logs");
            return this;
        }

        // The log type has to be set before the SIPCallUtil below is built, because logType is
        // passed into it.
        setLogType();

        ctmh = new CallTraceMessageHandler();
        JScrollPane tmp = ctmh.createresultpanel();
        tableScrollPanel = new JScrollPane();

        SIPCallUtil util = new SIPCallUtil(null, logType);
        csrdmodel = new CallSearchResultDataModel(util);
        logData = new JTable(csrdmodel);
        jre6Sorter = new CallTraceRowSorter(csrdmodel);
        logData.setRowSorter(jre6Sorter);
        logData.setName("Session Trace.Table.Session Trace");
        logData.getTableHeader().setReorderingAllowed(false);
        logData.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The panel listens to both row and column selection changes, but its own valueChanged
        // does nothing.
        logData.getSelectionModel().addListSelectionListener(this);
        logData.getColumnModel().getSelectionModel().addListSelectionListener(this);

        tableScrollPanel = new JScrollPane(logData);

        logData.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        JPanel tmp1 = new JPanel();
        tmp1.setLayout(new BorderLayout());
        tmp1.add(tableScrollPanel, BorderLayout.CENTER);

        // CardLayout shows the first card added, "0" (the message-handler panel), until something
        // switches to card "1" (the table).
        resultPane = new JPanel();
        resultPane.setPreferredSize(new Dimension(700, 600));
        resultPane.setLayout(new CardLayout());

        resultPane.add(String.valueOf(0), tmp);
        resultPane.add(String.valueOf(1), tmp1);

        jStartTimeCombo = new DateComboBox();
        jStartTimeCombo.setEditable(false);
        // Locale.US keeps the month abbreviations in English whatever the default locale is, so
        // the shown text always follows the year-month-day 24-hour pattern.
        jStartTimeCombo.setFormat(new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss", Locale.US));
        jStartTimeCombo.setShowNoneButton(false);
        jStartTimeCombo.setTimeDisplayed(true);
        jStartTimeCombo.setShowOKButton(true);
        jStartTimeCombo.setShowTodayButton(false);

        jTextField4 = new JTextField();
        jLabel2 = new JLabel();
        jLabel4 = new JLabel();
        startTimejLabel = new JLabel();
        startTimejTextField = new JTextField();
        timezonejLabel = new JLabel();

        timezonejComboBox = new JComboBox();
        searchjButton = new JButton();

        jTextField4.setText("jTextField4");

        setBorder(BorderFactory.createTitledBorder(null, "Display Criteria", 0, 0, new Font("Arial", Font.BOLD, 12), new Color(51, 0, 51)));
        setFont(new Font("Arial", Font.PLAIN, 12));

        startTimejLabel.setText("Start Time");

        startTimejTextField.setText("jTextField3");

        timezonejLabel.setText("Time Zone");

        // The plain combo created above is replaced here by one filled with the time-zone display
        // names, so getTimeZoneValue can cast the selected item to String.
        timezonejComboBox = new CustomPopupComboBox(TimeZoneUtil.getTimezoneDisplayNames());
        timezonejComboBox.setAutoscrolls(true);
        timezonejComboBox.setEditable(false);

        searchjButton.setText("Run");
        // The permission level is read again on every click, not only when the panel was built,
        // and the search runs only when it is non-zero.
        searchjButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                if (JRtmtMainEnv.directoryNumberTracingPermissionLevel == 0) {
                    JOptionPane.showMessageDialog(_parentpanel, "User is not authorized to view Called Party Tracing logs");
                } else {
                    searchjButtonActionPerformed(evt);
                }
            }
        });

        jStartTimeCombo.setName("Session Trace.Search Calls.DateTimeChooser.Start Time");
        timezonejComboBox.setName("Called Party Tracing.Search Calls.DropDownList.Time Zone");
        searchjButton.setName("Called Party Tracing.Search Calls.Button.Run");

        GroupLayout layout = new GroupLayout(this);

        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGap(70, 70, 70).addComponent(jLabel4)).addGroup(layout.createSequentialGroup().addGap(20, 20, 20).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(timezonejLabel).addComponent(startTimejLabel)).addGap(2, 2, 2).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGap(18, 18, 18).addComponent(timezonejComboBox, 0, 296, Short.MAX_VALUE)).addGroup(layout.createSequentialGroup().addGap(18, 18, 18).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jStartTimeCombo, GroupLayout.PREFERRED_SIZE, 296, GroupLayout.PREFERRED_SIZE).addGroup(layout.createSequentialGroup().addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)))))))).addGroup(layout.createSequentialGroup().addGap(180, 180, 180).addComponent(searchjButton))).addContainerGap()));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabel4).addComponent(jStartTimeCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(startTimejLabel)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(timezonejLabel).addComponent(timezonejComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addGap(18, 18, 18).addComponent(searchjButton).addContainerGap(17, Short.MAX_VALUE)));

        // This must come after both the date chooser and the time-zone combo are created, because
        // setDefaults writes into both.
        setDefaults();

        return this;

    }

    /**
     * Fresh collections on each run mean no file list or download record from an earlier search
     * carries over into the new table.
     */
    private void searchjButtonActionPerformed(ActionEvent evt) {
        matchingFileListFromServer = new HashMap();
        alreadyDownloadedFiles = new HashMap();
        filesDownloadedToClient = new ArrayList();
        createDataTable();
    }

    /**
     * For example, if the current time is T ms, the chooser starts at T - 1,800,000 ms, and the
     * earliest selectable date is that instant minus five years.
     */
    protected void setDefaults() {

        //default start time is 30 minutes before now
        long curltimeInMilliSconds = (System.currentTimeMillis()) - (30 * 60 * 1000);
        Date defaultDate = new Date(curltimeInMilliSconds);
        jStartTimeCombo.setDate(defaultDate);

        //earliest selectable date is five years before the default date
        Calendar cal = Calendar.getInstance();
        cal.setTime(defaultDate);
        cal.add(Calendar.YEAR, MAX_CALENDAR_YEARS);
        jStartTimeCombo.getDateModel().setMinDate(cal);

        String localTimeZone = TimeZoneUtil.getLocalTimeZoneDisplayName();
        // When no local display name can be found, the first entry in the list is selected
        // instead.
        if (localTimeZone != null) {
            timezonejComboBox.setSelectedItem(localTimeZone);
        } else {
            timezonejComboBox.setSelectedIndex(0);
        }
    }

    /**
     * This panel has no number fields, so both the calling and the called number are the same
     * default constant.
     */
    public String getCallingNumber() {
        return DEFAULT_PHONE_NUM;
    }

    public String getCalledNumber() {
        return DEFAULT_PHONE_NUM;
    }

    /*
     * Return the start time in UTC format
     */
    public Long getUTCStartTime() throws Exception {
        //get date and time from the UI
        Date uiDate = null;
        // The chooser's date is read as a wall-clock time in the selected zone, and
        // TimeZoneUtil.getUTCValue converts that instant to UTC, so the same picked time gives
        // different UTC values for different zones.
        uiDate = jStartTimeCombo.getDate();

        Calendar cal = Calendar.getInstance();
        cal.setTime(uiDate);

        String localTimeZone = getTimeZoneValue();
        return TimeZoneUtil.getUTCValue(cal.getTime(), localTimeZone);

    }

    public Long getUTCEndTime() throws Exception {
        //get date and time from the UI
        Date uiDate = null;
        uiDate = jStartTimeCombo.getDate();

        Calendar cal = Calendar.getInstance();
        cal.setTime(uiDate);
        // For example, a start at 10:00 on some day of year Y gives an end at 10:00 on the same
        // day of year Y+6, and both ends are converted with the same zone.
        cal.add(Calendar.YEAR, MAX_SEARCH_YEARS);

        String localTimeZone = getTimeZoneValue();
        return TimeZoneUtil.getUTCValue(cal.getTime(), localTimeZone);

    }

    public String getTimeZoneValue() {
        String localTimeZone = new String();
        // This returns the selected display name, or null if nothing is selected, and both UTC
        // getters pass it to TimeZoneUtil.
        localTimeZone = (String) timezonejComboBox.getSelectedItem();
        return localTimeZone;
    }

    public void valueChanged(ListSelectionEvent e) {
    }

    public void actionPerformed(ActionEvent e) {
    }

    @Override
    protected String getFileLocation() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
