/*
 * Shows diagnostic jobs in a sortable table and lets the user view, abort, clone or restore trace
 * levels for the selected job, or reload every row. The constructor registers the panel with the
 * JobManager singleton, which is how Poller and the Refresh button reach updateAllJobs. init
 * builds the table and buttons, and the constructor body needs that table to exist when it
 * attaches the JobTableModel and a mouse listener. A single click enables buttons from the
 * selected job's status, locality and feature type. actionPerformed then dispatches each button,
 * and the handlers turn the row's key in column 0 back into a JobConfig through the model.
 */
package com.cisco.serviceability.diagportal.ui.job;

import com.cisco.ccm.serviceability.rtmt.mainui.JRightMonitorPanel;
import com.cisco.ccm.serviceability.rtmt.mainui.SelectionEvent;
import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.Utils;
import com.cisco.ccm.serviceability.rtmt.utils.UiUtils;
import com.cisco.serviceability.diagportal.common.DPLogger;
import com.cisco.serviceability.diagportal.ui.trace.DPDialog;
import com.cisco.serviceability.diagportal.ui.trace.ScheduleTraceCollectionModDialog;
import com.cisco.serviceability.diagportal.ui.widget.SearchSortJTable;
import com.cisco.serviceability.soap.DPService.Dpjob;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Map;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

@SuppressWarnings("serial")
public class JobTablePanel extends JRightMonitorPanel implements ActionListener {
        
    private JPanel  tablePanel;
    private JPanel      buttonPanel;
    protected JButton viewDetailsButton;
    protected JButton abortButton;
    protected JButton cloneButton;
    protected JButton       restoreTraceLvlButton;
    protected JButton refreshButton;
    
    private JScrollPane tableScroll = null;
    protected SearchSortJTable table;
    
    /**
     * Stays null if constructing JobTableModel throws; updateAllJobs, updateJob and
     * updateTableModel check for null before using it.
     */
    protected JobTableModel tableModel = null;
    
    /**
     * Job polling interval
     */
    public static final int JOB_POLLING_INTERVAL = 30;
    
    private Logger log = DPLogger.getLogger();
    
    public JobTablePanel() {
        // Registration comes first, so JobManager can hand out this panel even if the model below
        // fails to build.
        JobManager.getInstance().setJobStatusPanel(this);
        
        // A failing model is only logged, so the panel still appears with an empty table instead
        // of aborting construction.
        try {
            tableModel = new JobTableModel();
        } catch (Exception e) {
            log.severe("Failed initializing Job Table model" + e.toString());
        }
        
        if (tableModel != null) {
            table.setModel(tableModel);
        }
        
        table.setName("Job Status.Table.Job Status");
        
        table.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) { 
               // A single click only changes which buttons are enabled; a double click opens the
               // details dialog further down.
               if (e.getClickCount() == 1) { 
                   int row = table.getSelectedRow();
                   // getSelectedRow returns -1 when nothing is selected, and the buttons then keep
                   // their current state.
                   if (row != -1) {
                                               
                       viewDetailsButton.setEnabled(true);
                       cloneButton.setEnabled(true);
                       
                       // Column 0 holds the job key used to look up the JobConfig, and column 4
                       // holds the status text, which is compared with the JobStatus constants'
                       // toString values.
                       String pkid = table.getModel().getValueAt(row, 0).toString();
                       
                       String     jobStatus     = table.getModel().getValueAt(row, 4).toString();
                       JobConfig  rowData       = tableModel.getRowData(pkid);
                       Dpjob             dpJob = rowData.getDpJob();
                       // The feature number is used as an ordinal index into ScheduledJobType: 0
                       // picks the first constant, 1 the second, and a number past the last
                       // constant throws ArrayIndexOutOfBoundsException.
                       ScheduledJob.ScheduledJobType type = ScheduledJob.ScheduledJobType.values()[dpJob.getTkdpjobfeature().intValue()];
                       
                       restoreTraceLvlButton.setEnabled(true);
                       
                       // Jobs the model does not report as local never get Abort or Restore
                       // enabled, but View Details and Clone stay enabled for them.
                       if(tableModel.isJobLocal(pkid)) {
                           //Disable Abort button for "Completed", "Cancelled", etc jobs 
                           if (jobStatus.equals(ScheduledJob.JobStatus.RUNNING.toString()) ||
                               jobStatus.equals(ScheduledJob.JobStatus.PENDING.toString()) ||
                               jobStatus.equals(ScheduledJob.JobStatus.SCHEDULED.toString())) {
                               abortButton.setEnabled(true);
                           } else {
                               abortButton.setEnabled(false);
                           }
                           
                           //Enable Restore Trace level for aborted "SchedTraceSetAndColJob" only
                           if(jobStatus.equals(ScheduledJob.JobStatus.ABORTED.toString()) &&
                               (type == ScheduledJob.ScheduledJobType.SCHEDULE_TRACE_COLLECTION_AND_SETTING)) {
                                   restoreTraceLvlButton.setEnabled(true);
                           } else {
                               restoreTraceLvlButton.setEnabled(false);
                           }
                     } else {
                         abortButton.setEnabled(false);
                         restoreTraceLvlButton.setEnabled(false);
                     }                      
                   }
               } else if (e.getClickCount() >= 2) {
                   invokeViewJobDlg();
               }
            }
        });
    }
    
    /**
     * Opens ViewJobDlg for the selected row's JobConfig; if the key no longer maps to a config, it
     * shows an error and logs it.
     */
    private void invokeViewJobDlg() {
        int row = table.getSelectedRow();
        
        if (row > -1) {
            String pkid = table.getModel().getValueAt(row, 0).toString();
            JobConfig rowData = tableModel.getRowData(pkid);
            
            if (rowData != null) {
                new ViewJobDlg(Env._frame, true, "Job Details", rowData);
            } else {
                JOptionPane.showMessageDialog(Env._frame, "Failure viewing Job Details. See log for details");
                log.severe("JobConfig from table model is null");
            }
        }
    }
    
    /**
     * Cancels the selected job through JobManager using the Dpjob's own pkid; any exception is
     * turned into an error dialog plus a log entry and is not rethrown.
     */
    private void cancelJob() {
        int row = table.getSelectedRow();
        
        if (row > -1) {
            String pkid = table.getModel().getValueAt(row, 0).toString();
            JobConfig rowData = tableModel.getRowData(pkid);
            
            if (rowData != null) {
                Dpjob dpJob = rowData.getDpJob();
                try {
                    JobManager.getInstance().cancelJob(dpJob.getPkid());
                    JOptionPane.showMessageDialog(Env._frame, "Success Aborting Job");
                } catch (Exception e) {
                    JOptionPane.showMessageDialog(Env._frame, "Failure Aborting Job. See log for details");
                    log.severe("cancelJob: Failure Aborting Job:" + e.toString());
                }
            } else {
                JOptionPane.showMessageDialog(Env._frame, "Failure viewing Job Details. See log for details");
                log.severe("JobConfig from table model is null");
            }
        }
    }
    
    /**
     * Restores trace levels for an aborted trace settings and collection job from its
     * node-to-component map; a missing config does nothing and shows no message.
     */
    private void restoreTraceLevels(){
        int row = table.getSelectedRow();
        if (row > -1){
            String pkid = table.getModel().getValueAt(row, 0).toString();
            JobConfig rowData = tableModel.getRowData(pkid);
            
            if (rowData != null){
                // The cast depends on the click handler, which only enables Restore for
                // SCHEDULE_TRACE_COLLECTION_AND_SETTING jobs.
                Map nodeDpTraceCompMap = ((SchedTraceSetAndColJobConfig)rowData).getNodeDPTraceCompMap();
                Dpjob dpJob = rowData.getDpJob();
                try {
                    JobManager.getInstance().restoreTraceLevels(null, nodeDpTraceCompMap, dpJob);
                    JOptionPane.showMessageDialog(Env._frame, "Success Restoring Trace Levels");
                } catch (Exception e) {
                    JOptionPane.showMessageDialog(Env._frame, "Failure restoring Trace Levels. See log for details");
                    log.severe("restoreTraceLevels: Failure restoring Trace Levels" + e.toString());
                }
            }            
        }
    }
    
    /**
     * Opens a trace collection dialog prefilled from the selected job, so the user can schedule a
     * copy; only the two trace collection job types can be cloned.
     */
    private void cloneJob(){
        int row = table.getSelectedRow();
        
        if(row < 0){
            return;
        }
        
        String pkid = table.getModel().getValueAt(row, 0).toString();
        
        log.info("cloneJob(): cloning job \"" + pkid + "\"...");
        
        JobConfig rowData = tableModel.getRowData(pkid);
        
        if(rowData == null){
            log.info("cloneJob(): cloning job \"" + pkid + "\" failed: job config not found.");
            return;
        }
        
        Dpjob dpJob = rowData.getDpJob();
        ScheduledJob.ScheduledJobType type = ScheduledJob.ScheduledJobType.values()[dpJob.getTkdpjobfeature().intValue()];
        
        // Any other feature type, such as a job that is not about trace collection, gets an error
        // dialog and no dialog is built.
        if(type != ScheduledJob.ScheduledJobType.SCHEDULE_TRACE_COLLECTION &&
            type != ScheduledJob.ScheduledJobType.SCHEDULE_TRACE_COLLECTION_AND_SETTING){
            JOptionPane.showMessageDialog(this, "This job does not support cloning", UiUtils.getResourceBundle().getString("Trace_ErrorDialogTittle"), JOptionPane.ERROR_MESSAGE);
            return;
        }
        
        ScheduleTraceCollectionModDialog scheduleTraceCollectionDlg = null;
        
        // Plain collection jobs use the SCHEDULE_TRACE_COLLECTION feature, while
        // collection-with-settings jobs use the modification feature with a two-line HTML title.
        if(type == ScheduledJob.ScheduledJobType.SCHEDULE_TRACE_COLLECTION){
            scheduleTraceCollectionDlg = new ScheduleTraceCollectionModDialog(Env._frame, true, "AnalysisManager", "Schedule Trace Collection", DPDialog.Feature.SCHEDULE_TRACE_COLLECTION);
        } else {
            scheduleTraceCollectionDlg = new ScheduleTraceCollectionModDialog(Env._frame, true, "AnalysisManager", "<html>Schedule Trace Settings <br></br> and Collection</html>", DPDialog.Feature.SCHEDULE_TRACE_COLLECTION_MODIFICATION);
        }
        
        // The dialog is launched first, and the matching view is then opened through a synthetic
        // OPEN_EVENT; the view path strings must match the entries for those two features.
        scheduleTraceCollectionDlg.launchDialog();
            
        if (type == ScheduledJob.ScheduledJobType.SCHEDULE_TRACE_COLLECTION) {
            String[] input = new String[] {"View", "AnalysisManager", "Schedule Trace Collection_" };
            Env._controlCenter.fakeSelectionValueChanged(SelectionEvent.EventType.OPEN_EVENT, input);
        } else {
            String[] input = new String[] {"View", "AnalysisManager", "Schedule Trace Settings and Collection_" };
            Env._controlCenter.fakeSelectionValueChanged(SelectionEvent.EventType.OPEN_EVENT, input);
        }
        
        // A cloned job is a new submission, so the dialog's Abort button is hidden before the old
        // job's data is copied in.
        scheduleTraceCollectionDlg.setAbortButtonInvisible();
        
        scheduleTraceCollectionDlg.populateJobData(rowData);
    }
    
    
    /**
     * Lays out the table and button panel into the given parent container, not into this panel.
     * createButtonPanel runs before parent.add because buttonPanel must already exist.
     */
    protected void init(Container parent) {
        super.init(parent);
        
        setLayout(new BorderLayout());
        
        tablePanel = new JPanel();
        tablePanel.setLayout(new BorderLayout());

        createButtonPanel();
        
        table = new SearchSortJTable();

        // This gives the scroll pane a small preferred viewport of 200 by 100 pixels; the
        // BorderLayout CENTER area can stretch it.
        table.setPreferredScrollableViewportSize(new Dimension(200, 100));

        tableScroll = new JScrollPane();
        tablePanel.add(tableScroll);
        tableScroll.getViewport().add(table, null);
        
        parent.setLayout(new BorderLayout());
        parent.add(tablePanel, BorderLayout.CENTER);        
        parent.add(buttonPanel, BorderLayout.SOUTH);
        
        validate();
    }
    
    
    /**
     * Builds the five buttons and sends all their clicks to actionPerformed. Every button except
     * Refresh starts disabled until a row is clicked.
     */
    private void createButtonPanel() {
        buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout());
        
        viewDetailsButton = new JButton();
        viewDetailsButton.setText("View Details");
        viewDetailsButton.setEnabled(false);
        viewDetailsButton.addActionListener(this);
        buttonPanel.add(viewDetailsButton);
        
        
        abortButton = new JButton();
        abortButton.setText("Abort");
        abortButton.setEnabled(false);
        abortButton.addActionListener(this);
        buttonPanel.add(abortButton);
        
        cloneButton = new JButton();
        cloneButton.setText("Clone");
        cloneButton.setEnabled(false);
        cloneButton.addActionListener(this);
        buttonPanel.add(cloneButton);
        
        
        //Restore Trace Level button
        restoreTraceLvlButton = new JButton();
        restoreTraceLvlButton.setText("Restore Trace Levels");
        restoreTraceLvlButton.setEnabled(false);
        restoreTraceLvlButton.addActionListener(this);
        buttonPanel.add(restoreTraceLvlButton);
        
        refreshButton = new JButton();
        refreshButton.setText("Refresh");
        refreshButton.addActionListener(this);
        buttonPanel.add(refreshButton);

        // Fixed component names in the form "Job Status.Button.<label>" let other code find each
        // button by name.
        viewDetailsButton.setName("Job Status.Button.View Details");
        abortButton.setName("Job Status.Button.Abort");
        cloneButton.setName("Job Status.Button.Clone");
        restoreTraceLvlButton.setName("Job Status.Button.Restore Trace Levels");
        refreshButton.setName("Job Status.Button.Refresh");
    }
    
    public SearchSortJTable getTable() {
        return table;
    }
    
    /**
     * Reloads every row by re-running the model's init; exceptions are logged and swallowed, so a
     * failed poll does not propagate to Poller or the Refresh handler.
     */
    public void updateAllJobs() {
        
        try {            
            if (tableModel != null) {
                tableModel.init(); 
                
            } else {
               log.severe("Error updating All Jobs. Table model is NULL"); 
            }
            
        } catch (Exception e) {
            log.severe("Exception updating jobs table : " + e.toString());
        }
    }
    
    /**
     * Passes a single changed job to the model. A null model is skipped silently here, unlike
     * updateAllJobs, which logs it.
     */
    public void updateJob(Dpjob dpjob) {
        
        try {
            if (tableModel != null) {
                tableModel.update(dpjob);              
            }
        } catch (Exception e) {
            log.severe("Exception updating job table : " + e.toString());
        }
    }    
    
    
    /**
     * Causes the table model to fire a tableChanged event.
     */
    public void updateTableModel(){
        if (tableModel != null) {
            tableModel.fireTableDataChanged();          
        }
    }    
        
    /**
     * Handles button click events
     */
    public void actionPerformed(ActionEvent e) {	       
        
        // Buttons are matched by identity of the event source, so each branch handles exactly one
        // button.
        if (e.getSource().equals(viewDetailsButton)) {  
            invokeViewJobDlg();
                    
        } else if (e.getSource().equals(abortButton)) {
        
            int option = JOptionPane.showConfirmDialog(Env._frame, UiUtils.getResourceBundle().getString("DPJob_AbortConfirm"), "Warning", JOptionPane.YES_NO_OPTION);
            // Anything but Yes, including closing the dialog, leaves the job untouched.
            if (option != JOptionPane.YES_OPTION) {
                return;
            }
            
            this.cancelJob(); 
        }else if(e.getSource().equals(restoreTraceLvlButton)){
            int option = JOptionPane.showConfirmDialog(Env._frame, UiUtils.getResourceBundle().getString("DPJob_RestoreTraceLvl"), "Warning", JOptionPane.YES_NO_OPTION);
            
            if (option != JOptionPane.YES_OPTION) {
                return;
            }
            this.restoreTraceLevels();
        } else if (e.getSource().equals(cloneButton)){
            // The frame's current cursor is saved and shown as a wait cursor while the clone
            // dialog is built, then put back.
            Cursor cr = Env._frame.getCursor();
            Utils.setCursor(this, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            this.cloneJob();
            Utils.setCursor(this, cr);
        } else if (e.getSource().equals(refreshButton)){
            Cursor cr = Env._frame.getCursor();
            Utils.setCursor(this, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            try {
                // Refresh goes through the panel registered in JobManager, which is this one
                // unless another panel registered later.
                JobManager.getInstance().getJobStatusPanel().updateAllJobs();
            } catch (Exception e1) {
                log.severe("Exception calling updateAllJobs : " + e1.toString());            
            }
            Utils.setCursor(this, cr);
        }
    }	
}
