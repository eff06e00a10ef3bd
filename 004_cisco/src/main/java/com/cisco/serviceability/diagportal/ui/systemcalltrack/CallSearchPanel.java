/*
 * Runs call record searches across the selected call record servers and reports their progress.
 * Run validates the node selection and the criteria fields into one CallQueryCriteria. It then
 * adds a CallSearchReportPanel tab per selected server and submits each panel to the system thread
 * pool. A Swing Timer, also routed through actionPerformed, polls the tabs through updateStatus.
 * Once no tab is still waiting, it stops itself and re-enables Run. Abort and terminate abort only
 * the tabs without results. Save hands the tab pane to a SaveReportHandler behind a progress
 * dialog.
 */
package com.cisco.serviceability.diagportal.ui.systemcalltrack;

import com.cisco.ccm.serviceability.rtmt.mainui.JRightMonitorPanel;
import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.utils.UiUtils;
import com.cisco.serviceability.diagportal.common.DPLogger;
import com.cisco.serviceability.diagportal.common.threadpool.ThreadManagerFactory;
import com.cisco.serviceability.diagportal.controller.systemcalltrack.Constants;
import com.cisco.serviceability.diagportal.deviceservices.CallQueryCriteria;
import com.cisco.serviceability.diagportal.ui.widget.ProgressDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Date;
import java.util.Set;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SpinnerDateModel;
import javax.swing.Timer;

/**
 * The "Analyze Call Path" panel: the nodes to search (DeviceSearchPanel), the search criteria
 * (calling and called party, termination cause, start time and duration), and one
 * CallSearchReportPanel tab per selected call record server with the records found there.
 */
public class CallSearchPanel extends JRightMonitorPanel implements SCTPanel, ActionListener {

    /**
     * One logger for the panel, used to record each search's servers and criteria.
     */
    private static Logger log = DPLogger.getLogger();

    /** Longest search window, in minutes (SCT_InvalidDuration). */
    private static final int MAX_DURATION = 60;

    private DeviceSearchPanel jDeviceSearchPanel;
    private JTextField jCallingField;
    private JTextField jCalledField;
    private JComboBox jTerminationCause;
    private JSpinner jStartTime;
    private JTextField jDuration;
    private JButton jRunButton;
    private JButton jAbortButton;
    private JButton jSaveButton;
    private JLabel jStatusLabel;
    private JTabbedPane jResultsTabs;
    /**
     * Polls the report tabs while a search runs. It delivers its ticks to actionPerformed with
     * itself as the event source.
     */
    private Timer _statusTimer;

    public CallSearchPanel() {
        super();
    }

    /**
     * Builds the widgets, names them for automated tests, lays them out and only then registers
     * the listeners. The status timer is created here but not started.
     */
    protected void init(Container contentPane) {
        jDeviceSearchPanel = new DeviceSearchPanel();

        jCallingField = new JTextField(15);
        jCalledField = new JTextField(15);
        jTerminationCause = new JComboBox(CallSearchUtility.getTerminationCauseList());
        jTerminationCause.setSelectedItem(CallSearchUtility.getDefaultTerminationCause());
        // The start spinner defaults to now minus MAX_DURATION minutes (60 × 60000 = 3,600,000
        // ms). Together with the default duration of 60, the default window ends about now. Null
        // bounds leave it unlimited, and the arrows step by minutes.
        jStartTime = new JSpinner(new SpinnerDateModel(new Date(System.currentTimeMillis() - MAX_DURATION * 60000L), null,
                null, java.util.Calendar.MINUTE));
        jStartTime.setEditor(new JSpinner.DateEditor(jStartTime, "MM/dd/yyyy HH:mm"));
        jDuration = new JTextField(String.valueOf(MAX_DURATION), 4);
        jRunButton = new JButton("Run");
        jAbortButton = new JButton("Abort");
        // Abort stays disabled until a search is running; updateStatus disables it again once
        // every tab has results.
        jAbortButton.setEnabled(false);
        jSaveButton = new JButton("Save");
        jStatusLabel = new JLabel(" ");
        jResultsTabs = new JTabbedPane();

        jCallingField.setName("Analyze Call Path.TextField.Calling Party");
        jCalledField.setName("Analyze Call Path.TextField.Called Party");
        jTerminationCause.setName("Analyze Call Path.DropDownList.Termination Cause");
        jDuration.setName("Analyze Call Path.TextField.Duration");
        jRunButton.setName("Analyze Call Path.Button.Run");
        jAbortButton.setName("Analyze Call Path.Button.Abort");
        jSaveButton.setName("Analyze Call Path.Button.Save");

        // Five rows of two cells: each label is added just before its field, so the add order
        // fixes the pairing.
        JPanel criteria = new JPanel(new GridLayout(5, 2, 5, 5));
        criteria.add(label("Calling Party Number"));
        criteria.add(jCallingField);
        criteria.add(label("Called Party Number"));
        criteria.add(jCalledField);
        criteria.add(label("Termination Cause"));
        criteria.add(jTerminationCause);
        criteria.add(label("Start Time"));
        criteria.add(jStartTime);
        criteria.add(label("Duration (mins)"));
        criteria.add(jDuration);

        JPanel buttons = new JPanel(new FlowLayout());
        buttons.add(jRunButton);
        buttons.add(jAbortButton);
        buttons.add(jSaveButton);

        JPanel criteriaPanel = new JPanel(new BorderLayout());
        criteriaPanel.add(criteria, BorderLayout.NORTH);
        criteriaPanel.add(buttons, BorderLayout.SOUTH);

        JPanel top = new JPanel(new BorderLayout());
        top.add(jDeviceSearchPanel, BorderLayout.CENTER);
        top.add(criteriaPanel, BorderLayout.EAST);

        JPanel bottom = new JPanel(new BorderLayout());
        bottom.add(jStatusLabel, BorderLayout.NORTH);
        bottom.add(jResultsTabs, BorderLayout.CENTER);

        // The top part gets 40% of any extra height when resized, and the divider starts 300
        // pixels down.
        JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, top, bottom);
        split.setResizeWeight(0.4);
        split.setDividerLocation(300);
        contentPane.setLayout(new BorderLayout());
        contentPane.add(split, BorderLayout.CENTER);
        setName("Analyze Call Path");

        jRunButton.addActionListener(this);
        jAbortButton.addActionListener(this);
        jSaveButton.addActionListener(this);
        _statusTimer = new Timer(CallSearchUtility._timerInterval, this);
    }

    private JLabel label(String text) {
        JLabel l = new JLabel(text);
        l.setFont(Env.FONT_PLAIN);
        return l;
    }

    /** Reads the node inventory again (the devices table's groups, products and nodes). */
    public void getInventoryUpdates() {
        jDeviceSearchPanel.handleInventoryUpdates();
    }

    public void actionPerformed(ActionEvent e) {
        // Button clicks and status timer ticks all arrive here and are told apart only by their
        // event source.
        if (e.getSource() == jRunButton) {
            runSearch();
        } else if (e.getSource() == jAbortButton) {
            // Aborting needs a Yes in the confirmation dialog; any other answer leaves the
            // searches running.
            if (JOptionPane.showConfirmDialog(Env._parentFrame, UiUtils.getResourceBundle().getString("SCT_AbortConfirm"),
                    "Abort", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                abortAll();
            }
        } else if (e.getSource() == jSaveButton) {
            saveReport();
        } else if (e.getSource() == _statusTimer) {
            updateStatus();
        }
    }

    /** The criteria of the fields, or an exception whose user message tells what is wrong. */
    private CallQueryCriteria getCriteria() throws InvalidSearchCriteriaException {
        // Both numbers are trimmed before validation. If either fails CallSearchUtility's check,
        // the search stops with the invalid-call-ID message.
        String calling = jCallingField.getText().trim();
        String called = jCalledField.getText().trim();
        if (!CallSearchUtility.validateCallNumUri(calling) || !CallSearchUtility.validateCallNumUri(called)) {
            throw new InvalidSearchCriteriaException(UiUtils.getResourceBundle().getString("SCT_InvalidCallID"));
        }
        Date start = (Date) jStartTime.getValue();
        if (start == null) {
            throw new InvalidSearchCriteriaException(UiUtils.getResourceBundle().getString("SCT_InvalidStartTime"));
        }
        int minutes;
        try {
            // A non-numeric duration is reported with the same message as an out-of-range one,
            // with the parse exception kept as the cause.
            minutes = Integer.parseInt(jDuration.getText().trim());
        } catch (NumberFormatException ex) {
            throw new InvalidSearchCriteriaException(UiUtils.getResourceBundle().getString("SCT_InvalidDuration"), ex);
        }
        // The duration must be between 1 and MAX_DURATION minutes inclusive, so "0" and "61" are
        // both rejected.
        if (minutes < 1 || minutes > MAX_DURATION) {
            throw new InvalidSearchCriteriaException(UiUtils.getResourceBundle().getString("SCT_InvalidDuration"));
        }
        long startTime = start.getTime();
        // The 60000L literal makes the product long. For example, a 30-minute duration puts the
        // end 1,800,000 ms after the start.
        long endTime = startTime + minutes * 60000L;
        // The called party comes before the calling party in this argument list. An empty field is
        // passed as null rather than as an empty string.
        return CallQueryCriteria.Factory.newInstance(
                CallSearchUtility.getCallQueryType((String) jTerminationCause.getSelectedItem()),
                called.length() == 0 ? null : called, calling.length() == 0 ? null : calling,
                Long.valueOf(startTime), Long.valueOf(endTime), null, null);
    }

    private void runSearch() {
        Set<String> crsSet = jDeviceSearchPanel.getSelectedCRS();
        // With no server selected, nothing runs and the tabs are left untouched.
        if (crsSet == null || crsSet.isEmpty()) {
            JOptionPane.showMessageDialog(Env._parentFrame, UiUtils.getResourceBundle().getString("SCT_NoDeviceSelected"),
                    "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        CallQueryCriteria criteria;
        try {
            criteria = getCriteria();
        } catch (InvalidSearchCriteriaException ex) {
            // When the exception carries no user message, the generic invalid-criteria text is
            // shown instead.
            String message = ex.getUserMessage() != null ? ex.getUserMessage()
                    : UiUtils.getResourceBundle().getString("SCT_InvalidQueryCriteria");
            JOptionPane.showMessageDialog(Env._parentFrame, message, "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // Earlier results are replaced only after a Yes. Unfinished reports are aborted before
        // their tabs are removed, and answering No keeps the old results.
        if (jResultsTabs.getTabCount() > 0) {
            if (JOptionPane.showConfirmDialog(Env._parentFrame, UiUtils.getResourceBundle().getString("SCT_OverrideConfirm"),
                    "Run", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
                return;
            }
            abortAll();
            jResultsTabs.removeAll();
        }
        log.info("Analyze Call Path: searching " + crsSet + " for " + criteria);
        // Each report panel is both the tab for its server and the task run on the system thread
        // pool, so the search itself runs off the event thread.
        for (String crs : crsSet) {
            CallSearchReportPanel report = new CallSearchReportPanel(crs, criteria);
            jResultsTabs.addTab(crs, report);
            ThreadManagerFactory.getThreadPoolManager().getSystemThreadPool().submit(report);
        }
        // Run stays disabled and Abort enabled until updateStatus finds no tab still waiting for
        // results.
        jRunButton.setEnabled(false);
        jAbortButton.setEnabled(true);
        // An immediate update shows the pending server list before the first timer tick.
        updateStatus();
        _statusTimer.start();
    }

    private void abortAll() {
        for (int i = 0; i < jResultsTabs.getTabCount(); i++) {
            // The cast holds because runSearch is the only place that adds tabs, and it adds only
            // CallSearchReportPanels.
            CallSearchReportPanel report = (CallSearchReportPanel) jResultsTabs.getComponentAt(i);
            // Tabs that already have results keep them; only unfinished ones are marked "Abort"
            // and told to stop.
            if (!report.hasObtainedResults()) {
                report.setStatusMessage("Abort");
                report.abortReport();
            }
        }
        updateStatus();
    }

    /** Shows which servers are still searched, or that the search completed, with each tab's message. */
    private void updateStatus() {
        // Pending collects the servers still searching, comma-separated. Messages collects
        // finished servers that have a status message, as "server: message" joined by "; ". With
        // server A done with message "Abort" and B still running, the label shows the in-progress
        // text followed by "B".
        StringBuffer pending = new StringBuffer();
        StringBuffer messages = new StringBuffer();
        for (int i = 0; i < jResultsTabs.getTabCount(); i++) {
            CallSearchReportPanel report = (CallSearchReportPanel) jResultsTabs.getComponentAt(i);
            if (!report.hasObtainedResults()) {
                pending.append(pending.length() > 0 ? ", " : "").append(report.getCallRecordServerName());
            } else if (report.getStatusMessage() != null) {
                messages.append(messages.length() > 0 ? "; " : "").append(report.getCallRecordServerName()).append(": ")
                        .append(report.getStatusMessage());
            }
        }
        // With nothing pending, including when there are no tabs at all, the timer stops and the
        // buttons reset. The messages of the finished servers are added in parentheses after the
        // completed text.
        if (pending.length() > 0) {
            jStatusLabel.setText(UiUtils.getResourceBundle().getString("SCT_SearchInProgress") + pending);
        } else {
            _statusTimer.stop();
            jRunButton.setEnabled(true);
            jAbortButton.setEnabled(false);
            jStatusLabel.setText(UiUtils.getResourceBundle().getString("SCT_CompletedSearch")
                    + (messages.length() > 0 ? " (" + messages + ")" : ""));
        }
    }

    private void saveReport() {
        // With no tabs there is nothing to save, so only an information message is shown.
        if (jResultsTabs.getTabCount() == 0) {
            JOptionPane.showMessageDialog(Env._parentFrame, UiUtils.getResourceBundle().getString("SCT_EmptyReport"),
                    "Save Report", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        JFileChooser chooser = CallSearchUtility.getSCTFileChooser();
        chooser.setCurrentDirectory(new File(CallSearchUtility.getDefaultSCTPath()));
        if (chooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File target = chooser.getSelectedFile();
        // A name that does not match the SCT file name pattern is rejected and nothing is written.
        if (!target.getName().matches(CallSearchUtility.SCT_FILE_NAME_PATTERN)) {
            JOptionPane.showMessageDialog(Env._parentFrame, UiUtils.getResourceBundle().getString("SCT_InvalidFilename"),
                    "Save Report", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        // An existing file is overwritten only after the first option (Yes, value 0) is chosen.
        if (target.exists() && JOptionPane.showConfirmDialog(Env._parentFrame, target.getAbsolutePath()
                + UiUtils.getResourceBundle().getString("SCT_DuplicateFile"), "Save File", JOptionPane.YES_NO_OPTION) != 0) {
            return;
        }
        // The progress range is 0 to 2 plus 3 per tab; for example, 3 tabs give a maximum of 11.
        ProgressDialog progress = new ProgressDialog(0, 2 + 3 * jResultsTabs.getTabCount(),
                "Saving Call Search Report to " + target.getAbsolutePath(), "", "Save Reports");
        // The save handler is started before the progress dialog is shown, and it receives the tab
        // pane itself rather than a list of reports.
        new SaveReportHandler(target.getAbsolutePath(), Constants.ReportType.CALLSEARCH, jResultsTabs, progress).execute();
        progress.showDialog();
        // The chosen folder is remembered for the next save's file chooser; this runs only after
        // showDialog returns.
        CallSearchUtility.setLastSelectedSCTPath(target.getParent());
    }

    public void terminate() {
        // The timer is stopped first so no status tick runs during shutdown. Then unfinished
        // searches are aborted before the superclass terminates.
        _statusTimer.stop();
        abortAll();
        super.terminate();
    }
}
