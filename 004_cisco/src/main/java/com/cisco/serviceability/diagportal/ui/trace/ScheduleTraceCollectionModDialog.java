/*
 * Provides the dialog that creates a scheduled trace-collection job, either for collection only or
 * for collection together with trace-level changes, depending on the Feature passed in. The user
 * enters a name, description, node or group, template, time window, interval and email list.
 * okButtonActionPerformed copies those widgets into fields, validates them and asks the controller
 * for the per-node component map. scheduleCollectionJob then turns the fields into a Dpjob, wraps
 * it in a job config and hands it to JobManager. populateJobData runs the other way and fills the
 * widgets from an existing job so it can be copied under a new name.
 */
package com.cisco.serviceability.diagportal.ui.trace;

import com.cisco.ccm.serviceability.rtmt.mainui.JOutLookBar;
import com.cisco.ccm.serviceability.rtmt.mainui.JOutLookGroup;
import com.cisco.ccm.serviceability.rtmt.mainui.ResourcesLoader;
import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.UrlFactory;
import com.cisco.ccm.serviceability.rtmt.ui.Utils;
import com.cisco.ccm.serviceability.rtmt.utils.UiUtils;
import com.cisco.serviceability.diagportal.controller.trace.DPOnDemandDownload;
import com.cisco.serviceability.diagportal.controller.trace.TraceController;
import com.cisco.serviceability.diagportal.deviceservices.ComponentTraceLevel;
import com.cisco.serviceability.diagportal.ui.common.CancellableTask;
import com.cisco.serviceability.diagportal.ui.common.DBEntryNotFoundException;
import com.cisco.serviceability.diagportal.ui.common.TestAutomation;
import com.cisco.serviceability.diagportal.ui.common.UIException;
import com.cisco.serviceability.diagportal.ui.job.JobConfig;
import com.cisco.serviceability.diagportal.ui.job.JobManager;
import com.cisco.serviceability.diagportal.ui.job.SchedTraceColJobConfig;
import com.cisco.serviceability.diagportal.ui.job.SchedTraceSetAndColJobConfig;
import com.cisco.serviceability.diagportal.ui.job.ScheduledJob;
import com.cisco.serviceability.diagportal.ui.job.ScheduledJob.ScheduledJobType;
import com.cisco.serviceability.diagportal.ui.trace.NodeGroupSelectionPanel.QUERY_LEVEL;
import com.cisco.serviceability.diagportal.ui.util.DPUtil;
import com.cisco.serviceability.soap.DPService.Dpjob;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Extends DPDialog for the shared controller, result panel, logger and resource bundle. As a
 * TraceEventNotifier it is told by the customize sub-dialog when trace levels change, which
 * decides whether the saved job also applies trace settings.
 */
public class ScheduleTraceCollectionModDialog extends DPDialog implements TestAutomation, TraceEventNotifier 
{

	/**
	 * Category and name of the navigation entry that opened the dialog;
	 * cancelButtonActionPerformed uses them to clear that entry's tree selection.
	 */
	private String strCategory = "";
	private String strName = "";
	/**
	 * Picks between the two job kinds everywhere in the class: window name, labels, sub-dialog
	 * type, job feature ordinal and job config class.
	 */
	private Feature feature= null;

	/**
	 * Limit shared by the job-name text field width, the validation in validateData and the
	 * truncation of copied names in populateJobData.
	 */
	private static int MAX_JOBNAME_LENGTH = 50;
    /**
     * Used both to split the typed email list in validateEmailList and to join a stored list back
     * into text in populateEmailList, so the two formats match.
     */
    private static String EMAIL_DELIMITER = ",";
    private boolean clonedJob=false;
    /**
     * Prepended to a job's name when it is copied; for example a job named Nightly is copied as
     * CopyOf_Nightly.
     */
    private static final String CLONED_JOB_NAMES_PREFIX = "CopyOf_";
	/** Creates new form ScheduleTraceCollectionModDialog */
	public ScheduleTraceCollectionModDialog(Frame parent, boolean modal, String strCategory, String strName,Feature feature)
	{
		
		// The superclass receives the same feature, category and name before any widget exists;
		// the title strings below must be set before initComponents, which passes strFeature to
		// the selection panels.
		super(parent, modal,feature,strCategory,strName);
		this.strCategory = strCategory;
		this.strName = strName;
		this.feature = feature;
		
		//  Schedule Trace Collection
		if(this.feature == Feature.SCHEDULE_TRACE_COLLECTION)
		{
			this.setName("Schedule Trace Collection");
			strFeature = "Schedule Trace Collection";
		}
		//  Schedule Trace Settings and Collection
		else if(this.feature == Feature.SCHEDULE_TRACE_COLLECTION_MODIFICATION)
		{
			this.setName("Schedule Trace Settings and Collection");
			strFeature = "Schedule Trace Settings and Collection";
		}
		
		// If the node or template panel cannot be built, initComponents reports the error,
		// disposes the dialog and returns early, leaving nodeGrpSelPane null.
		initComponents(strFeature);
		// Guards against the failed-construction case above, where nodeGrpSelPane was never
		// created.
		if(nodeGrpSelPane != null)
		{
			System.out.println(" FEATURE .. "+feature.toString());
			if(this.feature == Feature.SCHEDULE_TRACE_COLLECTION)
			{
				nodeGrpSelPane.setNodeGroupSelectionLabel("Schedule Trace Collection for");
			}
			else if(this.feature == Feature.SCHEDULE_TRACE_COLLECTION_MODIFICATION)
			{
				nodeGrpSelPane.setNodeGroupSelectionLabel("Schedule Trace Collection and Set Trace Levels for");
			}
		}
		
		// Registers both selection panels with the superclass after initComponents; after a
		// construction failure these may be null.
		super.setNodeGroupSelectionPanel(nodeGrpSelPane);
		super.setTemplateSelectionPanel(templateSelPane);
	}

	private JButton helpButton;
	private String strFeature;
	private JButton cancelButton;
	private JButton customizeButton;
	private JLabel endTimeLabel;
	private JPanel jPanel1;
	private JPanel jPanel3;
	private JPanel jPanel4;
	private JPanel jNameAndDescLabelPanel;
	private JPanel jNameAndDescValuePanel;
	private JTextArea jDescTextArea;
	private JTextField jNameTextBox;
	private JLabel jNameLabel;
	private JLabel jDescLabel;
	private JScrollPane jDescScrollPane;
	private NodeGroupSelectionPanel nodeGrpSelPane;
	private JButton okButton;
    private JLabel selectTemplateLabel;
    private JLabel selectTimeZoneLabel;
    private JLabel collectTracesEveryLabel;
    private JLabel collectTracesIntervalLimitLabel;
    private JLabel emailNotificationLabel;
    private JLabel helpNoteLabel;
    private JButton selectEmailListButton;
    
    private JCheckBox emailCheckBox;

    private JComboBox collectTracesInterval;
    private JTextArea emailTextArea;
    private JScrollPane emailScrollPane;
    private JLabel startTimeLabel;
    private TemplateSelectionPanel templateSelPane;
    private TimeCriteriaPanel timeCriteriaPanel;
    private JButton viewSummaryButton;
    
    /**
     * Parsed addresses, rebuilt on every validateEmailList call and cleared when notification is
     * turned off; this list object is passed into the job config.
     */
    List<String> emailList = new ArrayList<String>();
    
    /**
     * Filled by gatherQueryConfig with the node map converted to ComponentTraceLevel entries.
     */
    private Map<String, List<ComponentTraceLevel>> tracecompSelection = null;
    
    /**
     * Start and end are kept in minutes since the epoch, with -1 meaning not yet chosen;
     * validateData reports a missing time while either is still -1.
     */
    private long startTime = -1;
    private long endTime = -1;
    /**
     * Collection interval in minutes parsed from the combo box; -1 until
     * gatherUserConfiguredValues reads a selection.
     */
    private int frequency = -1;
    /**
     * These values are snapshots of the widgets taken by gatherUserConfiguredValues; validateData
     * and scheduleCollectionJob read the snapshots, not the widgets.
     */
    private boolean emailNotificationSelected = false;
    private String emailListStr = null;
    private String jobName = null;
    private String jobDescription = null;
    /**
     * Set only by notifyEvent and never reset here, so once the customize sub-dialog reports a
     * change the flag holds for the rest of this dialog's life.
     */
    private boolean traceSettingChanged = false;
    
	/**
	 * This method is called from within the constructor to initialize the form.
	 */
    
	private void initComponents(String featureName) 
	{
		// The two selection panels are built first because they load data from the hosting UCM;
		// any failure there stops the whole form from being built.
		try
		{	
			nodeGrpSelPane = new NodeGroupSelectionPanel(featureName);
			templateSelPane = new TemplateSelectionPanel(featureName);
		}
		catch(Exception e)
		{
			// A ConnectException gets the localized unreachable-host text; any other exception
			// gets a generic message pointing to the logs.
			if(e instanceof ConnectException)
					resultPanel.attachSummaryData(UiUtils.getResourceBundle().getString("HostingUCMNotReachable"));
			else
					resultPanel.attachSummaryData("Error occurred while retrieving data from hosting UCM.  Please check Diagnostic Portal logs for further details.");
			
            log.throwing(this.getClass().getName(),"initComponents()",e);	
			// Disposing here and returning leaves every other widget null; the constructor's null
			// check on nodeGrpSelPane is the only guard after this.
			dispose();
			return;			
		}
		
        jPanel3 = new JPanel();
        selectTemplateLabel = new JLabel();
        startTimeLabel = new JLabel();
        endTimeLabel = new JLabel();
        selectTimeZoneLabel = new JLabel();
        jPanel1 = new JPanel();
        timeCriteriaPanel = new TimeCriteriaPanel();
        jPanel4 = new JPanel();
        customizeButton = new JButton();
        viewSummaryButton = new JButton();
        okButton = new JButton();
        cancelButton = new JButton();
        helpButton = new JButton();
        collectTracesEveryLabel = new JLabel();
        collectTracesInterval = new JComboBox();
        collectTracesIntervalLimitLabel = new JLabel();
        emailNotificationLabel = new JLabel();
        helpNoteLabel = new JLabel();
        selectEmailListButton = new JButton();
        emailTextArea = new JTextArea();
        emailScrollPane = new JScrollPane();
        emailCheckBox = new JCheckBox();
        
        emailTextArea.setColumns(25);
        emailTextArea.setRows(2);
        emailTextArea.setLineWrap(true);
        emailTextArea.setWrapStyleWord(true);
        emailScrollPane.setViewportView(emailTextArea);
        // The email area starts disabled and is enabled only while emailCheckBox is ticked,
        // through emailCheckBoxUpdated.
        emailTextArea.setEnabled(false);
        
        // Ticking the box enables the email area; unticking clears and disables it.
        emailCheckBox.addActionListener(new ActionListener()
        {
        	public void actionPerformed(ActionEvent e)
            {
                emailCheckBoxUpdated(e);
            }
        });
        

        jNameLabel = new JLabel();
        // The field is created with MAX_JOBNAME_LENGTH columns, which only sets its preferred
        // width; the length limit itself is enforced in validateData.
        jNameTextBox = new JTextField(MAX_JOBNAME_LENGTH); 
        jDescLabel = new JLabel();
        jDescTextArea = new JTextArea();
        jDescScrollPane = new JScrollPane();
        jNameAndDescLabelPanel = new JPanel();
        jNameAndDescValuePanel = new JPanel();

        // The dialog disposes itself on window close, the same way the OK and Cancel paths end it.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle(feature.toString());
        setResizable(false);

        selectTemplateLabel.setFont(Env.FONT_PLAIN); // NOI18N
        selectTemplateLabel.setText("Use Template");

        startTimeLabel.setFont(Env.FONT_PLAIN); // NOI18N
        startTimeLabel.setText("Start Time");
        
        endTimeLabel.setFont(Env.FONT_PLAIN); // NOI18N
        endTimeLabel.setText("End Time");

        selectTimeZoneLabel.setFont(Env.FONT_PLAIN); // NOI18N
        selectTimeZoneLabel.setText("Time Zone");
        
        collectTracesEveryLabel.setFont(Env.FONT_PLAIN); // NOI18N
        collectTracesEveryLabel.setText("Collect Traces Every");

        collectTracesIntervalLimitLabel.setFont(Env.FONT_PLAIN); // NOI18N
        collectTracesIntervalLimitLabel.setText("minutes");

        emailNotificationLabel.setFont(Env.FONT_PLAIN); // NOI18N
        emailNotificationLabel.setText("Send Email Notification To");

        helpNoteLabel.setFont(Env.FONT_PLAIN); // NOI18N
        // The label text contains a newline, but a plain JLabel shows it on one line.
        StringBuffer sb = new StringBuffer();
        sb.append("For multiple email addresses, \n please seperate them using a comma");
        helpNoteLabel.setText(sb.toString());
        helpNoteLabel.setAlignmentX(LEFT_ALIGNMENT);
        helpNoteLabel.setVerticalTextPosition(JLabel.TOP);
        helpNoteLabel.setSize(0, 40);

        // Replaces the empty combo box created above with one holding the values from
        // getTraceIntervals; index 0 makes 30 minutes the default.
        collectTracesInterval = new JComboBox(getTraceIntervals());
        collectTracesInterval.setSelectedIndex(0);
        collectTracesInterval.setFont(Env.FONT_PLAIN); // NOI18N

        jNameLabel.setFont(Env.FONT_PLAIN); // NOI18N
        jNameLabel.setText("Job Name");

        jDescLabel.setFont(Env.FONT_PLAIN); // NOI18N
        jDescLabel.setText("Description");

        jDescTextArea.setColumns(25);
        jDescTextArea.setRows(2);
        jDescTextArea.setLineWrap(true);
        jDescTextArea.setWrapStyleWord(true);
        jDescScrollPane.setViewportView(jDescTextArea);

        // Every interactive widget gets a name of the form feature, widget kind, then label, for
        // example the feature's text followed by .Button.OK, so each can be looked up by name.
        jNameTextBox.setName(feature+".TextField."+"Job Name"); // NOI18N
        jDescTextArea.setName(feature+".TextArea."+"Description"); // NOI18N
        collectTracesInterval.setName(feature+".DropDownList."+"Collect Traces Every"); // NOI18N
        emailTextArea.setName(feature+".TextArea."+"Send Email Notification To"); // NOI18N
        okButton.setName(feature+".Button."+"OK"); // NOI18N
        cancelButton.setName(feature+".Button."+"Cancel"); // NOI18N
        helpButton.setName(feature+".Button."+"Help"); // NOI18N
        customizeButton.setName(feature+".Button."+"Customize"); // NOI18N
        viewSummaryButton.setName(feature+".Button."+"View Schedule Summary"); // NOI18N
        emailCheckBox.setName(feature+".Send Email Notification To"); // NOI18N


        // The name and description panels must be laid out before the content pane layout below
        // adds them.
        initNameAndDescriptionPanel();

        // jPanel3 holds the left column of labels; the fixed gaps below space them down the form,
        // beside the controls in jPanel1.
        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)                    
                    .addComponent(selectTemplateLabel)
                    .addComponent(startTimeLabel)
                    .addComponent(endTimeLabel)
                    .addComponent(selectTimeZoneLabel)
                    .addComponent(collectTracesEveryLabel)
                    .addGroup(jPanel3Layout.createSequentialGroup()
                    .addComponent(emailCheckBox)    
                    .addComponent(emailNotificationLabel)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // The gap sizes here were set by hand; changing a control's height in jPanel1 can push a
        // label out of line with its control.
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(selectTemplateLabel)
                .addGap(29, 29, 29)
                .addComponent(startTimeLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 30, Short.MAX_VALUE)
                .addComponent(endTimeLabel)
                .addGap(30, 30, 30)
                .addComponent(selectTimeZoneLabel)
                .addGap(20, 20, 20)
                .addComponent(collectTracesEveryLabel)
                .addGap(20, 20, 20)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(emailCheckBox)    
                .addComponent(emailNotificationLabel))
                .addContainerGap())
        );

        customizeButton.setFont(Env.FONT_BOLD); // NOI18N
        customizeButton.setText("Customize");
        customizeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                customizeButtonActionPerformed(evt);
            }
        });
        
        selectEmailListButton.setFont(Env.FONT_BOLD); // NOI18N
        selectEmailListButton.setText("Select");
        selectEmailListButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
               selectEmailListButtonActionPerformed(evt);
        }
        
    });
        
        // jPanel1 holds the right column: template selector with Customize, time criteria panel,
        // interval combo with its unit label, and the email area.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(timeCriteriaPanel,GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(templateSelPane)
                .addComponent(customizeButton))
                .addGroup(jPanel1Layout.createSequentialGroup()                
                .addComponent(collectTracesInterval,GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE)
                .addComponent(collectTracesIntervalLimitLabel))
                .addGroup(jPanel1Layout.createSequentialGroup()                
                .addComponent(emailScrollPane,GroupLayout.PREFERRED_SIZE, 165, GroupLayout.PREFERRED_SIZE))
                )
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)                    
                .addComponent(templateSelPane)
                .addComponent(customizeButton))
                        
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 18, Short.MAX_VALUE)                    
                .addComponent(timeCriteriaPanel,GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 10, Short.MAX_VALUE)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(collectTracesInterval)
                .addComponent(collectTracesIntervalLimitLabel))
                
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 10, Short.MAX_VALUE)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(emailScrollPane,GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE))))
                .addContainerGap())
        );

        viewSummaryButton.setFont(Env.FONT_BOLD); // NOI18N
        viewSummaryButton.setText("View Schedule Summary");
        viewSummaryButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {             
                 viewSummaryButtonActionPerformed(evt);
            }
        });

        okButton.setFont(Env.FONT_BOLD); // NOI18N
        okButton.setText("OK");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        cancelButton.setFont(Env.FONT_BOLD); // NOI18N
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        helpButton.setFont(Env.FONT_BOLD); // NOI18N
        helpButton.setText("Help");
        helpButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                helpButtonActionPerformed(evt);
            }
        });

        // The content pane stacks name and description, the node or group selector, then the label
        // and control columns side by side, and the button row at the bottom.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                	.addGroup(layout.createSequentialGroup()
                    .addComponent(jNameAndDescLabelPanel,GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)    
                    .addComponent(jNameAndDescValuePanel,GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(nodeGrpSelPane,GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE) 
                    .addGroup(layout.createSequentialGroup() 
                    .addComponent(jPanel3,GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(jPanel1,GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    )
                .addGroup(layout.createSequentialGroup()
                .addGap(18, 18, 18)   
                .addComponent(viewSummaryButton)
                .addGap(42, 42, 42)
                .addComponent(okButton)
                .addGap(18, 18, 18)
                .addComponent(cancelButton)
                .addGap(18, 18, 18)
                .addComponent(helpButton))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)                    
                    .addComponent(jNameAndDescLabelPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jNameAndDescValuePanel,GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addComponent(nodeGrpSelPane, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)                    
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(30, 30, 30)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(viewSummaryButton)
                .addComponent(okButton)
                .addComponent(cancelButton)
                .addComponent(helpButton))
                .addContainerGap())
        );

        // pack sizes the non-resizable dialog to the preferred sizes set by the layouts above.
        pack();
	}

	/**
	 * Wired to selectEmailListButton, but only prints to the console.
	 */
	private void selectEmailListButtonActionPerformed(ActionEvent evt) 
	{
		System.out.println(" selectEmailListButton clicked ");
	}
	
	/**
	 * Writes the outcome of scheduleCollectionJob to the result panel: on success a block of job
	 * details plus a summary line, otherwise a failure summary and a detail line naming the job.
	 */
	private void updateResultsPanel(JobConfig jobCfg,boolean scheduled)
	{
		if(scheduled)
		{
			// Success details are read back from jobCfg and its Dpjob instead of this dialog's
			// fields.
			String updJobName = jobCfg.getDpJob().getName();
			log.info("Job "+updJobName+" has been scheduled ");
			resultPanel.attachDetailData("========================================================\n");
			resultPanel.attachDetailData("Scheduled collection job configured \n");
			resultPanel.attachDetailData("========================================================\n");
			resultPanel.attachDetailData(" Job Name : "+jobCfg.getDpJob().getName()+" \n");
			// Uses the config's local millisecond times for display, while the Dpjob itself stores
			// minutes.
			resultPanel.attachDetailData(" Scheduled StartTime : "+ new Date(jobCfg.getLocalStartTimeMSec()).toString()+"\n");
			resultPanel.attachDetailData(" Scheduled EndTime : "+  new Date(jobCfg.getLocalEndTimeMSec()).toString() +"\n");
			resultPanel.attachDetailData(" Frequency : "+ jobCfg.getDpJob().getFrequency()   +"\n");
			resultPanel.attachDetailData(" TimeZone : "+  jobCfg.getDpJob().getTimezone()   +"\n");
			resultPanel.attachDetailData("========================================================\n");
			// The frequency doubles as the look-back window: with 30 the text says the last 30
			// minutes of traces are collected on each run.
			resultPanel.attachDetailData(" Last "+ jobCfg.getDpJob().getFrequency() +" minutes of Traces will be Collected at each run of the Job\n");
			resultPanel.attachSummaryData("Scheduled collection configured successfully");
	    }
		else
		{
			// The failure log line uses the jobName field, while the detail line below reads the
			// name from the job config.
			log.info("Job "+jobName+" could not be scheduled ");
			resultPanel.attachSummaryData("Scheduled collection could not be configured successfully");
			resultPanel.attachDetailData(" Job - "+jobCfg.getDpJob().getName() +" could not be scheduled, please check the logs for more details \n");
		}
	}		
	

	/**
	 * Opens the modal custom-selection sub-dialog with a wait cursor shown while it is built.
	 */
	private void customizeButtonActionPerformed(java.awt.event.ActionEvent e) 
	{
		Cursor cursor = Env._frame.getCursor();
        Utils.setCursor(this, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        
        // Only the settings-and-collection variant gets the sub-dialog that receives this dialog
        // as its notifier, so its trace-level changes reach notifyEvent and set
        // traceSettingChanged.
        if(feature == Feature.SCHEDULE_TRACE_COLLECTION_MODIFICATION)
        {
        	// this dialog is notified when trace settings are changed
        	System.out.println("---- TraceCollectionCustomSubDialog for Schedule Trace Collection & Modification - ");
        	new TraceCollectionCustomSubDialog(controller, this, "Custom Trace Collection", true,this);
        }
        else
        	new CustomSubDialog(controller, this, "Custom Trace Collection", true);
            
        // Restores the cursor captured from the main frame before the wait cursor was set.
        Utils.setCursor(this, cursor);
	}
	
	/**
	 * Shows a preview of the trace changes the scheduled job would make, after checking that a
	 * template or custom selection produces something to act on.
	 */
	private void viewSummaryButtonActionPerformed(java.awt.event.ActionEvent e)
	{
		final String dialogTittle = resourceBundle.getString("Trace_ErrorDialogTittle");
        // Early check before any controller query: with no template and nothing selected there is
        // nothing to preview.
        if(templateSelPane.getSelectedTemplateName() == null && controller.noComponentsAffected()){        	
        	DPUtil.showErrMesg(resourceBundle.getString("Trace_NoComponentsAffected"), 
        			              dialogTittle, this);     		
        	return;
        }        
        
        // Refreshes the controller's data store; per-node query errors land in the controller's
        // exception map checked next.
        gatherQueryConfig();
        Map queryErrorResponses = controller.getExceptionMap();
        if(queryErrorResponses != null && queryErrorResponses.size() > 0){
        	DPUtil.showErrMesg(queryErrorResponses, dialogTittle, this);
        }
        
        // Partial errors are shown but allow the preview to go on; only when every node failed
        // does it stop, with the errors already shown.
        if(controller.allNodesFailed()){
           log.severe("viewSummaryButtonActionPerformed(): failed to populate template for all nodes.");
           return;
        }
       
        // Checked again after the query, since the refreshed data may leave no component affected.
        if(controller.noComponentsAffected()){        	
    	   DPUtil.showErrMesg(resourceBundle.getString("Trace_NoComponentsAffected"), 
    			               dialogTittle, this);
    	   return;
        }        
        
        // On an exception the cursor is restored before the message box and again afterwards;
        // restoring twice has no extra effect.
        Cursor cursor = Env._frame.getCursor();
        Utils.setCursor(this, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        try{
           	new ViewTraceChangesDlg(controller, this, "View Trace Collection Changes", true);
         }
         catch(Exception e1){
        	  System.out.println("#### Exception caught in ViewTraceChanges instantiation ####"+ e1.toString());
        	  e1.printStackTrace();
        	  Utils.setCursor(this, cursor);
        	  JOptionPane.showMessageDialog(Env._frame, DPUtil.getExceptionMessg(e1));        	
         }        
         Utils.setCursor(this, cursor);
	}

    /**
     * Keeps the email area's state tied to the checkbox; unticking also erases the text so no old
     * addresses remain.
     */
    private void emailCheckBoxUpdated(ActionEvent e)
    {
        if(emailCheckBox.isSelected()){
      	   emailTextArea.setEnabled(true);
      	   emailTextArea.setEditable(true);
        }
        else{
        	emailTextArea.setText("");
     	    emailTextArea.setEditable(false);
        	emailTextArea.setEnabled(false);	
        }          
    } 
    
    /**
     * Runs the whole scheduling path: snapshot the widgets, validate, refresh the node data, then
     * schedule and close. Validation happens before the wait cursor is set, so an invalid form
     * returns with the cursor unchanged.
     */
    private void okButtonActionPerformed(java.awt.event.ActionEvent e) 
    {
        // Must run before validateData, which checks the snapshot fields and not the widgets.
        gatherUserConfiguredValues();
        // validateData has already shown its error dialog, so the dialog stays open for the user
        // to correct the input.
        if(validateData() == false)
        	return;
        
        Cursor cursor = Env._frame.getCursor();
        Utils.setCursor(this, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        // The returned node-to-component map becomes the job's node data; errors for some nodes
        // are only reported in the result panel.
        Map queryMap = gatherQueryConfig();
        Map queryErrorResponses = controller.getExceptionMap();
        if(queryErrorResponses != null && queryErrorResponses.size() > 0){
        	
           //formulate result string.
           String queryErrorResultMsg = DPUtil.getErrorMsg(queryErrorResponses);
           resultPanel.attachSummaryData(queryErrorResultMsg);
        }
        
        // When every node failed there is nothing to schedule, so the dialog closes without
        // creating a job.
        if(controller.allNodesFailed()){
            this.dispose();
            log.severe("okButtonActionPerformed(): all nodes failed query");
            return;
        }
        
        // An empty selection after the query also closes the dialog, with the reason put in the
        // result panel.
        if(controller.noComponentsAffected()){    
        	resultPanel.attachSummaryData(resourceBundle.getString("Trace_NoComponentsAffected"));
     	   	this.dispose();
        	return;
        }
        
        try        
        {
        	 // scheduleCollectionJob reports its own success or failure in the result panel; an
        	 // exception thrown out of it skips the following dispose, so the dialog stays open.
        	 scheduleCollectionJob(queryMap);
             resultPanel.setCancelButton(false);
             this.dispose();
        }
        catch(Throwable de)
        {
            // Any Throwable, including errors, is only logged here; the finally block still
            // restores the cursor.
            log.throwing(this.getClass().getName(),"okButtonActionPerformed()",de);
        }
        finally
        {
            Utils.setCursor(this, cursor);
        }
    
    }
    
    /**
     * Closes the dialog, clears the selection of the navigation entry that opened it and records
     * the cancellation in the result panel.
     */
    private void cancelButtonActionPerformed(java.awt.event.ActionEvent e) 
    {
        this.dispose();
        // A JOutLookBar is built from strName to find the group whose button matches strCategory;
        // a missing group only prints a console line.
        JOutLookBar bar = new JOutLookBar(strName);
        JOutLookGroup outlookGroup = bar.getGroupFromButtonName(strCategory);
        if(outlookGroup != null ) {
            outlookGroup.tree.clearSelection();
        }
        else
            System.out.println("outlookGroup is null here");
        
        resultPanel.attachSummaryData("User cancelled the operation");
    }
    
    /**
     * The help page is chosen by this class's fully qualified name through the resources loader.
     */
    private void helpButtonActionPerformed(java.awt.event.ActionEvent e)
    {        
        UrlFactory.showContextHelpPage(ResourcesLoader.getInstance().getContextHelpPageByObject(helperGetClassName()));
    }

    private String helperGetClassName(){
       return this.getClass().getName();
    }
   
    
   /**
    * Fetches the controller's per-node component map under a wait cursor and also stores its
    * ComponentTraceLevel form in tracecompSelection.
    */
   private Map<String, List<DPTraceComponent>> gatherQueryConfig(){
   	 Cursor cursor = Env._frame.getCursor();
        Utils.setCursor(this, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
       Map <String, List<DPTraceComponent>> selectedNodes = null;
       
       try{
          // getCommonDataStore is tried first; when it throws UIException the map for modified
          // nodes is used instead.
          selectedNodes = controller.getCommonDataStore();
       }
       catch(UIException ui){
            System.out.println("#### gatherQueryConfig(): #####"+ ui);
             selectedNodes = controller.getCommonDataStoreForModNodes();
          }
       
	  // Runs on whichever map was obtained above, including the fallback one.
	  tracecompSelection = TraceController.toComponentTraceLevelType(selectedNodes);
      Utils.setCursor(this, cursor);
      
      return selectedNodes;
   }
       
  private void gatherUserConfiguredValues() 
  {
  	
      //retrieve selected start, end time and tracelevel from respective panels.
  	
  	   long startTimeInUTC = timeCriteriaPanel.getStartTimeInUTC();  	    
  	   // Only positive times replace the field, so a zero or negative reading leaves the previous
  	   // value, initially -1, in place.
  	   if (startTimeInUTC > 0) {
 	        	// Integer division drops seconds: 1,230,000 ms becomes 20 minutes, not 20.5.
 	        	startTime = startTimeInUTC/60000L;   // convert from msec to mins
   		}
   
  	   long endTimeInUTC = timeCriteriaPanel.getEndTimeInUTC();  	   
  	   if (endTimeInUTC > 0) {
  	        	endTime = endTimeInUTC/60000L;    //  convert from msec to mins
  	   }
  	   
  	  // If the box is not ticked, the flag and list are cleared.
  	  if (emailCheckBox.isSelected()) {
  		  // The raw text is kept as typed; it is split and checked later by validateEmailList.
  		  emailNotificationSelected = true;
  		  emailListStr = emailTextArea.getText();
  	   }
  	   else {
  		  // Turning notification off clears the parsed list as well, so scheduleCollectionJob
  		  // passes an empty list.
  		  emailNotificationSelected = false;
  		  emailListStr = null;
  		  emailList.clear();
  	   }
  	  
  	  // Combo items are the strings from getTraceIntervals, so parsing "30" gives 30; with no
  	  // selection the old frequency stays.
  	  Object collectTracesIntervalObj = collectTracesInterval.getSelectedItem();
  	  if(collectTracesIntervalObj != null) {
  		  frequency = Integer.parseInt(collectTracesIntervalObj.toString());
  	  }
  	  
  	  // Name and description are stored untrimmed here; validateData trims the name only after the
  	  // length check.
  	  jobName = jNameTextBox.getText();
  	  jobDescription = jDescTextArea.getText();
        
   }
  
  
    /**
     * Checks every snapshot field, gathers all messages into one buffer and shows them in a single
     * error dialog; returns false when any message was added.
     */
    protected boolean validateData() 
    {
    	boolean isValid = true;
    	StringBuffer sb = new StringBuffer();
    	
    	// Job Name Validation 
    	boolean isJobNameInvalid = false;
               
        
    	// The 50-character limit is checked before trimming, so surrounding spaces count toward
    	// the length.
    	if ((jobName == null) || (jobName.length() > MAX_JOBNAME_LENGTH))    		 	   
    			isJobNameInvalid = true;
    	else {
    		// The trimmed name is written back to the field, so this is the form that is saved.
    		jobName = jobName.trim();       // trim the job name
        	// Only letters, digits, hyphen and underscore are accepted; "my job" fails on the
        	// space, "Trace_1" passes, and an empty name fails because + needs at least one
        	// character.
        	if (! jobName.matches("^[a-zA-Z0-9\\-_]+$"))             
        			isJobNameInvalid = true;
    	}    	
    	
        // Name errors and the duplicate check are exclusive, so the duplicate lookup only runs for
        // a well-formed name.
        if(isJobNameInvalid) 
        {
        	sb.append('\n');
        	sb.append("Invalid Job Name. A valid Job Name  \n");
        	sb.append("- Cannot exceed "+MAX_JOBNAME_LENGTH+" characters \n");
        	sb.append("- Cannot have spaces and special characters except - _ \n");
        }
        else
        {
        	// check for duplicate job name , if it already exists
        	try
        	{
        		// A failed lookup is only logged, so the name is then treated as not duplicate and
        		// validation goes on.
        		boolean isDuplicate = JobManager.getInstance().isJobDuplicate(jobName);
        		if(isDuplicate)
        		{
        			sb.append('\n');
        			sb.append("Job Name " +jobName +" already exists, please enter a different name \n");
        		}
        			
        	}
        	catch(Exception e)
        	{
        		log.info("Exceptions while checking for duplicate Job Name " + e.toString());
        		System.out.println("Exceptions while checking for duplicate Job Name " + e.toString());
        		e.printStackTrace();
        		boolean isValidTemp=false;
        	}

        }

        // Description rules: at most 128 characters and accepted by DPUtil.validateDescription;
        // null counts as invalid.
        boolean isJobDescriptionInvalid = false;    	
        if ((jobDescription == null) || (jobDescription.length() > 128))    		 	   
        	isJobDescriptionInvalid = true;
        else {
        	//  check for special characters in the Job Description 
        	if (! DPUtil.validateDescription(jobDescription))
        	    isJobDescriptionInvalid = true;
        }
        
        //  if Job Description is invalid
        if(isJobDescriptionInvalid) 
        {
        	sb.append('\n');
        	sb.append("Invalid Description. A valid Description  \n");
        	sb.append("- Cannot exceed 128 characters \n");
        	sb.append("- Cannot have special characters \" \\ < > & % : \n");
        }
        
        
    	// With no template the user must have picked components through Customize, otherwise
    	// nothing would change.
    	if(templateSelPane.getSelectedTemplateName() == null && controller.noComponentsAffected())
    	{
    		sb.append('\n');    
    		sb.append(resourceBundle.getString("Trace_NoComponentsAffected"));
    	}
    	
    	//  Start and End Time validation 
        if(startTime == -1 || endTime == -1) 
        {        		
        	// Picks one message for the missing-time case: both, start only or end only.
        	if(startTime == -1 && endTime == -1)
        	   sb.append('\n').append("Start time and end time not selected.\n");
        	else if (startTime == -1)
        	   sb.append('\n').append("Start time not selected.\n");
        	else
        	   sb.append('\n').append("End time not selected.\n");
        }
        
        // start time must not be after end time and must lie in the future
        if((startTime != -1) && (endTime != -1) && (startTime > endTime))
         {
        	 // Equal start and end are allowed; only a start strictly after the end is reported.
        	 sb.append('\n').append("Start time is greater than end time.\n");
         }
        
    	
        // Current time in whole minutes, the same unit as startTime, so the comparison below is in
        // minutes.
        long timeInMins = System.currentTimeMillis()/60000L;
    	
        // Only checked when both times are set; at current minute 1000 a start of 999 is reported,
        // while a start of 1000 passes.
        if((startTime != -1) && (endTime != -1) && (timeInMins > startTime))
        {
      	     sb.append('\n').append("Start time is set in the past.\n");
      	}
        
    	
    	boolean emailListInvalid = false;
    	
    	 //  Email Notification check --email list validation
    	if(emailCheckBox.isSelected() && (! validateEmailList()))
    	{
    		// Reached when the box is ticked and the list is empty, ends with a comma or holds an
    		// invalid entry.
    		sb.append('\n').append("One of the email id is invalid in the list \n");
    		sb.append("- Use comma (,) to separate multiple email ids \n");
    		emailListInvalid = true;     		
        }    		
    	
    	// pop up an error if any of the message is set
    	if(sb.length() > 0)
		{
    		// The validation title from the bundle is placed before the collected messages, each
    		// of which begins on a new line.
    		final String dialogTittle = resourceBundle.getString("Trace_ErrorDialogTittle");
    		DPUtil.showErrMesg(resourceBundle.getString("Trace_ValidationErrorTitle") + sb.toString(),dialogTittle,this);
    		isValid = false;	
            
		}
    	
         return isValid;
    }

    /**
     * Parses emailListStr into emailList and returns false for an empty string, a trailing comma,
     * an empty entry or an entry with characters outside letters, digits, hyphen, underscore, at
     * sign and dot.
     */
    public boolean validateEmailList()
    {
        boolean isValid = true;

        // Clearing first keeps addresses from a previous call out of the list; on failure the list
        // may hold the entries accepted before the bad one.
        emailList.clear();

        // A ticked box with no text is invalid, which is why validateData reports it.
        if(emailListStr == null || emailListStr.length() == 0) 
        {
            isValid = false;
        }
        else 
        {
            int index = emailListStr.trim().lastIndexOf(EMAIL_DELIMITER);
            if(index != -1 && index == emailListStr.trim().length()-1)              // a trailing delimiter is not allowed

                return false;
            
            String emailAddr[] = emailListStr.split(EMAIL_DELIMITER);
            if (emailAddr != null && emailAddr.length > 0)
            {
                for (int i = 0; i < emailAddr.length; i++)
                {
                    String email = emailAddr[i];
                    if(email == null || email.length() <= 0 )
                    {
                        isValid = false;
                        break;
                    }
                    else if(!email.matches("^[a-zA-Z0-9\\-_@.]+$"))
                    {
                        isValid = false;
                        break;
                    }

                    // Only entries that passed both checks are added, in the order typed.
                    emailList.add(email);

                }
            }
            else
                isValid = false;
        }
        return isValid;
    }
    
	
	/**
	 * Empty; calling it has no effect.
	 */
	public void modenaAutomation() {
	}
	
	/**
	 * Builds a Dpjob from the validated snapshot fields and the node map, wraps it in the config
	 * class for the current feature and asks JobManager to add it, then reports the outcome.
	 */
	public void scheduleCollectionJob(Map <String, List<DPTraceComponent>> selectedNodes)
	{
		Dpjob dpjob = new Dpjob();
		
		int startTimeLong;
		int endTimeLong;
		
		// Creation time is minutes since the epoch narrowed to int, the same unit as start and
		// end.
		int creationTimeLong = (int)(System.currentTimeMillis()/60000L); //convert from msecs to min to return an int
		
		Map <String, List<DPTraceComponent>> nodeDPTraceCompMap = selectedNodes;
		
		dpjob.setName(jobName);
		dpjob.setCreationtime(creationTimeLong);
		dpjob.setDescription(jobDescription);
		
		// Each job stores the client's configured download directory at creation time.
		String configuredDownloadDir = DPOnDemandDownload.getConfiguredDownloadDir();
		dpjob.setDownloadlocation(configuredDownloadDir);
		
		// The long minute values are narrowed to int with intValue for the Dpjob fields.
		startTimeLong = new Long(startTime).intValue();
        dpjob.setStarttime(startTimeLong);
        
        endTimeLong = new Long(endTime).intValue();
        dpjob.setEndtime(endTimeLong);
          
        // Frequency is saved in minutes, the value later shown in the result panel and restored
        // into the combo box when the job is copied.
        dpjob.setFrequency(new Integer(frequency));
        
        // A new job has no earlier run, so its last-run status is the NOTAPPLICABLE ordinal.
        dpjob.setStatusoflastrun(CancellableTask.TASK_RESULT.NOTAPPLICABLE.ordinal());
        
        //  node grp selected
        if (nodeGrpSelPane.getQueryLevel() == NodeGroupSelectionPanel.QUERY_LEVEL.GROUP)
        {
            // The group name is stored only for group-level selection;
            // populateNodeGrpSelectionPane relies on an empty group name meaning node-level
            // selection.
            dpjob.setGroupname(nodeGrpSelPane.getSelectedGroup().getName());             
        }
        
        //  if email notification is required
        if (emailNotificationSelected) {
            dpjob.setIsemailnotificationrequired(true);
        }
        else {
        	dpjob.setIsemailnotificationrequired(false);
        }
        
        //  template name selected
        String templateName = templateSelPane.getSelectedTemplateName();
        if(templateName != null) 
        {
        	// With no template the template name is left unset; the job then depends on the custom
        	// selections in the node map.
        	dpjob.setTemplatename(templateName);
        }
        
        //  Time zone selected
        
         String selectedTimeZone = timeCriteriaPanel.getSelectedTimeZoneAsString();
         // The time zone is stored as a string and must be non-blank for populateTimeCriteriaPane
         // to restore the times later.
         dpjob.setTimezone(selectedTimeZone);
        
        //  dp job status = 0
        dpjob.setTkdpjobStatus(0);
         
        // The feature is stored as the ordinal of ScheduledJobType; populateJobData reads it back
        // by indexing values(), so that enum's order must stay the same.
        if(feature == Feature.SCHEDULE_TRACE_COLLECTION)
        {
        	dpjob.setTkdpjobfeature(ScheduledJob.ScheduledJobType.SCHEDULE_TRACE_COLLECTION.ordinal());
        	dpjob.setIsscheduledtracesetting(false);
        }
        else if(feature == Feature.SCHEDULE_TRACE_COLLECTION_MODIFICATION)
        {
        	// For the settings variant the job applies trace settings only if the customize
        	// sub-dialog reported a change through notifyEvent.
        	dpjob.setTkdpjobfeature(ScheduledJob.ScheduledJobType.SCHEDULE_TRACE_COLLECTION_AND_SETTING.ordinal());
        	if(traceSettingChanged)
        	{
        		System.out.println(" Trace Setting Changed ");
        	    dpjob.setIsscheduledtracesetting(true);  
        	}
        	else
        	{
        		System.out.println(" Trace Setting has not Changed ");
        		dpjob.setIsscheduledtracesetting(false);
        	}
        }
        
        // MAC Address set
        String macAddress = null;
        
        // A failure to read the MAC address is only logged and the job is saved with a null
        // address.
        try
        {
        	macAddress = DPUtil.getMacAddress(); 
        }
        catch(Exception e)
        {
        	log.info("Exceptions while retrieving MAC Address of RTMT client machine " + e.toString());
        }
        
        dpjob.setMacaddress(macAddress);
         
        log.info("========= Scheduling Trace Collection Job for .... ");
        log.info(" Job Name : "+jobName +"... DES "+jobDescription);
        log.info(" StartTime : "+ new Date(startTime*60000L).toString() 
                       + "  EndTime : "+  new Date(endTime*60000L).toString() +".. TimeZone "+ selectedTimeZone);
        log.info(" Frequency : "+frequency);
        log.info(" TimeZone : "+selectedTimeZone);
        
        JobConfig jobCfg = null;
        // Each feature gets its own config class; populateJobData casts back to the class matching
        // the stored feature ordinal.
        if(feature == Feature.SCHEDULE_TRACE_COLLECTION)        
             jobCfg = new SchedTraceColJobConfig(dpjob,emailList,nodeDPTraceCompMap);
        else if(feature == Feature.SCHEDULE_TRACE_COLLECTION_MODIFICATION)        
             jobCfg = new SchedTraceSetAndColJobConfig(dpjob,emailList,nodeDPTraceCompMap);
        
        
        int count=1;
        boolean status = false;
        try
        {
           // The second argument to addScheduledJob is false here; its return value becomes the
           // status reported below.
           status = JobManager.getInstance().addScheduledJob(jobCfg,false);
        }
        catch(Exception ex)
        {
        	ex.printStackTrace();
        	log.info("Job "+jobName+" could not been scheduled  " + ex.toString());
        	System.out.println("Job "+jobName+" could not been scheduled  " + ex.toString());
        	// Any exception counts as a failed schedule, reported through updateResultsPanel like
        	// a false return.
        	status = false;
        }
           
        //  update results panel
        updateResultsPanel(jobCfg,status);
	}


	/**
	 * The two fixed intervals in minutes offered in the combo box; a copied job's frequency is
	 * matched against these strings.
	 */
	public static String[] getTraceIntervals() 
    {
        // collection intervals in minutes
        String str[] = new String[] {"30", "60"};   
    	
        return str;
    }

    /**
     * Opens the collection-only variant under a new frame with empty category and name.
     */
    public static void main(String[] args) {

        ScheduleTraceCollectionModDialog traceCollDlg = new ScheduleTraceCollectionModDialog(new JFrame(), true,"","",Feature.SCHEDULE_TRACE_COLLECTION);
        traceCollDlg.launchDialog();
    }
    
    /**
     * Hides the abort button on the shared result panel.
     */
    public void setAbortButtonInvisible() {     
		resultPanel.setAbortButtonVisible(false);  
	}
    
    /**
     * Called by TraceCollectionCustomSubDialog, which got this dialog as its notifier in
     * customizeButtonActionPerformed; it only sets the flag read by scheduleCollectionJob.
     */
    @Override
	public void notifyEvent(Object source)
	{
		log.info("Trace Setting has been changed while schedule collection ");
		traceSettingChanged = true;
	}
    
        
    /** 
     *   Used for duplicating a job:
     *   populates this dialog with the data of the original job.
     *   Jobs that are not trace collection jobs are ignored.
     */

    public void populateJobData(JobConfig jobCfg) {
        // A job config without a Dpjob leaves the form untouched.
        Dpjob job = jobCfg.getDpJob();
        
        // -- validation --
        if(job == null)
            return;
        // Turns the stored ordinal back into the enum that scheduleCollectionJob wrote; the value
        // must be a valid index into values().
        ScheduledJobType featureType = ScheduledJobType.values()[job.getTkdpjobfeature().intValue()];
        // validate if it is a Trace Collection configuration job or Trace Collection & Settings configuration job
        if(!((featureType == ScheduledJobType.SCHEDULE_TRACE_COLLECTION)
          || (featureType == ScheduledJobType.SCHEDULE_TRACE_COLLECTION_AND_SETTING)))
        {
            return;
        }
        // --  Set the job name and the job description --
        
        String clonedJobName = CLONED_JOB_NAMES_PREFIX + job.getName();
        // The copy's name is cut to 50 characters: a 48-character original plus the 7-character
        // prefix gives 55, so the last 5 are dropped.
        if(clonedJobName.length() > MAX_JOBNAME_LENGTH)
            clonedJobName = clonedJobName.substring(0,MAX_JOBNAME_LENGTH);
        jNameTextBox.setText(clonedJobName);
        jDescTextArea.setText(job.getDescription()); // copy job description
        
        Map <String, List<DPTraceComponent>> nodeDPTraceCompMap = null;
        // The stored feature decides which config subclass jobCfg is cast to for its node map.
        if(featureType == ScheduledJobType.SCHEDULE_TRACE_COLLECTION)
            nodeDPTraceCompMap = ((SchedTraceColJobConfig)jobCfg).getNodeDPTraceCompMap();        
        else
            nodeDPTraceCompMap = ((SchedTraceSetAndColJobConfig)jobCfg).getNodeDPTraceCompMap();        

        // Missing templates, groups or nodes are gathered here and shown in one error dialog at
        // the end, while the rest of the form is still filled in.
        StringBuffer dataMismatch = new StringBuffer();
        String templateName = job.getTemplatename();        
        // A blank template name means the original job used custom selections, so no template is
        // selected.
        if(templateName != null && !"".equals(templateName.trim())) {
          try {
            // -- Template Selection --
            templateSelPane.setSelectedTemplate(templateName);

          } catch (DBEntryNotFoundException e) {
            dataMismatch.append("Template '").append(templateName).append("' Does Not Exist.\n");
            log.severe("populateJobData():" + e);
          }          
        }
        String groupName = job.getGroupname();        
        // Selects the group or first node and hands the node map to the controller as the cloned
        // selections.
        try {
          // -- Node Group Selection --
           populateNodeGrpSelectionPane(nodeDPTraceCompMap, groupName);
        } catch (DBEntryNotFoundException e) {
            // The message names whichever item populateNodeGrpSelectionPane tried to select: the
            // group if one was stored, otherwise the first node key.
            if(groupName != null && !"".equals(groupName))
                dataMismatch.append("Group '").append(groupName).append("' Does Not Exist.\n");
            else {
                // Takes the first key in the same keySet order that populateNodeGrpSelectionPane
                // used, so the reported node is the one that was missing.
                String nodeName = (String) nodeDPTraceCompMap.keySet().toArray()[0];
                dataMismatch.append("Node '").append(nodeName).append("' Does Not Exist.\n");
            }
            
          log.severe("populateJobData(): error encountered while calling populateNodeGrpSelectionPane():" + e );
        } 

        // -- Time Criteria Selection --
        populateTimeCriteriaPane(job);
        
        // The email list is only restored when the job required notification; otherwise the box
        // stays unticked.
        if(job.getIsemailnotificationrequired()) {
            // -- Email List --
            List<String> emailList = jobCfg.getEmailList();
            populateEmailList(emailList);      
        }
        
        // Shown after all fields are filled, so the user sees the copied form together with the
        // list of items that could not be restored.
        if(dataMismatch.length() > 0) {
            log.severe(dataMismatch.toString());
            String dialogTittle = UiUtils.getResourceBundle().getString("Trace_ErrorDialogTittle");
            javax.swing.JOptionPane.showMessageDialog(this,dataMismatch.toString(),
                dialogTittle, javax.swing.JOptionPane.ERROR_MESSAGE);
        }

    }

    
 
    /**
     * Selects either the stored group or, with no group, the first node in the map's key order;
     * the node map reaches the controller only if that selection succeeds.
     */
    private void populateNodeGrpSelectionPane(Map<String, List<DPTraceComponent>> compList,String groupName) 
                            throws DBEntryNotFoundException {        
        String itemName = null;
        QUERY_LEVEL queryLevel = null;
        // An empty group name stands for node-level selection, matching scheduleCollectionJob,
        // which stores a group only at group level.
        if(groupName == null || "".equals(groupName)) {
            // no group configured: select the first node
            queryLevel = QUERY_LEVEL.NODE;
            itemName =  (String) compList.keySet().toArray()[0];
        } else {
            queryLevel = QUERY_LEVEL.GROUP;
            itemName = groupName;
        }
        try {
            // A DBEntryNotFoundException here skips setClonedJobsCompSelections and is passed on
            // to populateJobData.
            nodeGroupSelectionPanel.setSelectedItem(queryLevel, itemName);
            controller.setClonedJobsCompSelections(compList);
        } catch (DBEntryNotFoundException e) {
            throw e;
        }
    }
    
    
    
    /**
     * Restores start, end and time zone only when a non-blank zone is stored; the interval is
     * restored in every case.
     */
    private void populateTimeCriteriaPane(Dpjob job) {
        String timeZone = job.getTimezone();
        if(timeZone != null && !"".equals(timeZone.trim())) {
            
            // Start and end are minute values, converted for display using the job's own time
            // zone.
            timeCriteriaPanel.setSelectedStartTime(job.getStarttime().intValue(), timeZone);
            timeCriteriaPanel.setSelectedEndTime(job.getEndtime().intValue(), timeZone);
            timeCriteriaPanel.setSelectedTimeZone(timeZone);
        }
        int frequency = job.getFrequency().intValue();
        // The interval is selected by its string form; a value not among "30" and "60" leaves the
        // combo box's selection unchanged.
        collectTracesInterval.setSelectedItem(Integer.toString(frequency));
    }
    
    private void populateEmailList(List<String> emailList) {
        //copy list to internal buffer
        StringBuffer tempEmails = new StringBuffer();        
        if(emailList != null && emailList.size() > 0) {
            //code to copy those in an email list to the EmailID list 
            for(Iterator<String> i= emailList.iterator(); i.hasNext();){
                tempEmails.append(i.next());
                if(i.hasNext()){
                    tempEmails.append(EMAIL_DELIMITER);
                }                    
            }      
            // setSelected does not fire the checkbox's ActionListener, so the email area is
            // enabled and made editable here by hand, matching emailCheckBoxUpdated.
            emailCheckBox.setSelected(true);    
            emailTextArea.setEnabled(true);
            emailTextArea.setEditable(true); 
            emailTextArea.setText(tempEmails.toString());
        }
    }
    /**
     * Lays out the two name and description panels: labels on the left, and on the right the text
     * field and description area, both fixed at 280 pixels wide.
     */
    public void initNameAndDescriptionPanel() {
        
        // Layout for 'Job Name' and 'Description' labels
        GroupLayout nameAndDescLabelPanelLayout = new GroupLayout(jNameAndDescLabelPanel);
        jNameAndDescLabelPanel.setLayout(nameAndDescLabelPanelLayout);
        nameAndDescLabelPanelLayout.setHorizontalGroup(
            nameAndDescLabelPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(nameAndDescLabelPanelLayout.createSequentialGroup()
                .addContainerGap()
                    .addGroup(nameAndDescLabelPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jNameLabel)
                    .addComponent(jDescLabel))
                    .addGap(70,70,70)
                    .addContainerGap()));
                    
                    
        nameAndDescLabelPanelLayout.setVerticalGroup(
            nameAndDescLabelPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(nameAndDescLabelPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jNameLabel)
                .addGap(5, 5, 5)
                .addComponent(jDescLabel)));
                
                        
        // Layout for 'Name text box' and 'Description text area'
        GroupLayout nameAndDescTextPanelLayout = new GroupLayout(jNameAndDescValuePanel);
        jNameAndDescValuePanel.setLayout(nameAndDescTextPanelLayout);
        // The 20- and 35-pixel heights of the value widgets are paired with the 5-pixel label gap
        // so each label stays level with its field.
        nameAndDescTextPanelLayout.setHorizontalGroup(
           nameAndDescTextPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(nameAndDescTextPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGap(50,50,50)
                .addGroup(nameAndDescTextPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                      .addComponent(jNameTextBox,GroupLayout.PREFERRED_SIZE, 280, GroupLayout.PREFERRED_SIZE)
                      .addComponent(jDescScrollPane,GroupLayout.PREFERRED_SIZE, 280, GroupLayout.PREFERRED_SIZE)) 
                .addContainerGap()));
                      
              
        nameAndDescTextPanelLayout.setVerticalGroup(
            nameAndDescTextPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(nameAndDescTextPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(nameAndDescTextPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.LEADING, nameAndDescTextPanelLayout.createSequentialGroup()   
                    .addComponent(jNameTextBox,GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addGap(5, 5, 5)
                    .addComponent(jDescScrollPane,GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)))));           
                     
         
    }
}
