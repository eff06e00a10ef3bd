/*
 * Shows the raw field/value pairs of one call record in a non-sortable table and lets the user
 * save them to a file chosen through a save dialog. The constructor stores the record source and
 * row index, builds the table from a RawCallDetailsDataModel, then wires the Close and Save
 * buttons to actionPerformed. Saving proposes a default location, then hands the record source and
 * index in a map to a SaveReportHandler task. That task's "progress" property changes come back
 * through propertyChange to drive a ProgressDialog. Close hides the panel and disposes the dialog
 * given to the constructor or to setParentDialog.
 */
package com.cisco.serviceability.diagportal.ui.systemcalltrack;

import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.utils.UiUtils;
import com.cisco.ccm.serviceability.rtmt.widgets.CustomFileChooser;
import com.cisco.serviceability.diagportal.common.DPLogger;
import com.cisco.serviceability.diagportal.controller.systemcalltrack.CallRecordUtils;
import com.cisco.serviceability.diagportal.controller.systemcalltrack.Constants;
import com.cisco.serviceability.diagportal.ui.widget.ProgressDialog;
import com.cisco.serviceability.diagportal.ui.widget.SearchSortJTable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.HashMap;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

/**
 * The <code>RawCallDetailPanel</code> class is an implementation for handling
 * the UI component used to display the raw call details.
 */
public class RawCallDetailPanel extends JPanel implements ActionListener, PropertyChangeListener {

	/**
	 * Source of the raw record data; when null, initComponents installs an empty table model and a
	 * status message instead.
	 */
	private CallRecordUtils _callRecordUtils;
	/**
	 * Index of the record inside _callRecordUtils; it is passed unchanged both to the table model
	 * and, through paramObj, to the save task.
	 */
	private int _rowIndex;
	/**
	 * Static, so every constructor call reassigns the one logger shared by all instances.
	 */
	protected static Logger log;
    private JButton jRawCallCloseButton;
    private JButton jSaveButton;
    private JPanel jPanel12;
    private JScrollPane jRawDetailsScrollPane;
    private JLabel jStatusLabel;
	private SearchSortJTable jDetailTable;
	/**
	 * Dialog disposed on Close; it may be null, in which case Close only hides the panel.
	 */
	private JDialog jParentDialog;
	private CustomFileChooser jFilePathChooser;
	private ProgressDialog progressDialog;
    /**
     * Assigned only in saveReport, so propertyChange relies on a save having started before any
     * progress event arrives.
     */
    private SaveReportHandler saveReportTask;
    /**
     * Carries the "CallRecordUtils" and "CallRecordIndex" entries that SaveReportHandler receives
     * for a RAWCALLDETAIL report.
     */
    protected HashMap paramObj;
	
	/**
	 * Creates a RawCallDetailPanel contained within the parentDialog with
	 * <code>CallRecordUtils</code> and row index/rec no, record index for a particular selected row.
	 */
	public RawCallDetailPanel(JDialog parentDialog, CallRecordUtils callRecordUtils, int rowIndex) {
		super();
		jParentDialog = parentDialog;
		_callRecordUtils = callRecordUtils;
		_rowIndex = rowIndex;
		log = DPLogger.getLogger();
		// The fields must be set before this call because initComponents reads _callRecordUtils
		// and _rowIndex, and it must run before addListeners, which registers on the buttons it
		// creates.
		initComponents();
		addListeners();
	}
	
	public void setParentDialog(JDialog parentDialog)
	{
	 jParentDialog = parentDialog;
	}
	
	public void addListeners()
	{
		jSaveButton.addActionListener(this);
		jRawCallCloseButton.addActionListener(this);
	}
	
	/**
	 * Handles the events for Close and Save button.
	 * 
	 * @param e
	 *            Registered event.
	 */
	public void actionPerformed(ActionEvent e) {
		// The event source is a single button, so at most one of these two independent checks
		// matches.
		if (e.getSource().equals(jRawCallCloseButton))
		{
			setVisible(false);
			if(jParentDialog != null) {
				jParentDialog.dispose();
			}
			this.invalidate();
		}
		if (e.getSource().equals(jSaveButton)) {
			saveReport();
		}
	}
	
	public void saveReport()
	{
		log.entering("RawCallDetailPanel", "saveReport");
    	String defaultFilePath = new String();
    	
    	try {
  			// Any failure reading the configured path is logged and treated like a blank path.
  			defaultFilePath = CallSearchUtility.getDefaultSCTPath();
  		}
  		catch(Exception e)
  		{
  			log.info("Could not read default path from rtml config file " + e.toString());
  			defaultFilePath = new String();
  		}
  		// A null or blank path falls back to the fixed SCT_DIR folder.
  		if(defaultFilePath == null || (defaultFilePath.trim().length() == 0))
  		{
  			defaultFilePath = CallSearchUtility.SCT_DIR;
  		}
  		
    	jFilePathChooser = new CustomFileChooser("Save Raw Call Details");
        
        try
        {
      	   
      	   File selectedFolder = new File(defaultFilePath);
      	   // A file is pre-selected only when the path exists; otherwise the chooser opens with no
      	   // suggested file.
      	   if(selectedFolder != null && selectedFolder.exists())
      	   {
      		   // The timestamp keeps repeated saves from colliding, e.g. a clock reading of 123456
      		   // gives RecordDetails-123456.csv.
      		   String filenameStr = "RecordDetails-"+ System.currentTimeMillis() + ".csv";
      		   File selectedFile = null;
      		   if(selectedFolder.isDirectory())
      		   {
      		      selectedFile = new File(selectedFolder.getAbsolutePath() + File.separator + filenameStr); 
      		   }
      		   else
      		   {
      			 // When the stored path names a file, such as a previously saved report, the new
      			 // name is placed beside it in that file's folder.
      			 selectedFile = new File(selectedFolder.getParent() + File.separator + filenameStr); 
      		   }
      		   jFilePathChooser.setSelectedFile(selectedFile);
      	   }
      	   
        }
        catch(Exception ex)
        {
      	     System.out.println(" Exceptions while opening default location "+ ex.toString());
      	     log.severe(" Exceptions while opening default location for Call Search Report " + ex.toString());
        }
        
        // Blocks until the user approves or cancels; any result other than approval ends the
        // method after logging.
        int returnVal = jFilePathChooser.showSaveDialog(this);
        
        if (returnVal == JFileChooser.APPROVE_OPTION)
        {
        	
        	// A rejected name shows a message and returns before any file is touched.
        	if(!jFilePathChooser.isValidFileName())
        	{
                JOptionPane.showMessageDialog(Env._parentFrame,
                    		UiUtils.getResourceBundle().getString("SCT_InvalidFilename"),
                    		"Save Report", JOptionPane.INFORMATION_MESSAGE);
                return;
        	}
            File selectedFile = jFilePathChooser.getSelectedFile();
            log.info("jFileChooseButton: selectedFile "+selectedFile.getAbsolutePath());
            if(selectedFile.exists())
            {
            	// Overwriting an existing file needs an explicit Yes; No or closing the prompt
            	// aborts the save.
            	if (JOptionPane.showConfirmDialog(Env._parentFrame, 
            			selectedFile.getAbsolutePath() +
            			UiUtils.getResourceBundle().getString("SCT_DuplicateFile"),
            			"Save File", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
            			return;
            }
            
            
            String title = "Saving Call Record Details to "+ selectedFile.getAbsolutePath();
            paramObj = new HashMap();
            paramObj.put("CallRecordUtils", _callRecordUtils);
            paramObj.put("CallRecordIndex", Integer.valueOf(_rowIndex));
        	 
        	// The progress range is 0 to 5, which bounds the values propertyChange forwards.
        	progressDialog = new ProgressDialog(0,5,title,"","Save Reports");
        	
            saveReportTask = new SaveReportHandler(selectedFile.getAbsolutePath(), Constants.ReportType.RAWCALLDETAIL, paramObj, progressDialog); 
                
            // The listener is registered before execute so that no progress event from the
            // background task is missed.
            saveReportTask.addPropertyChangeListener(this);
            saveReportTask.execute();
            
            // The dialog is shown only after the task has been started, so the work is already
            // running.
            progressDialog.showDialog();
            
            try
            {
            	 // Stores the chosen file as the next default location; a failure here is only
            	 // logged and does not affect the save.
            	 CallSearchUtility.setLastSelectedSCTPath(selectedFile.getAbsolutePath());
            }
            catch(Exception ex)
            {
            	System.out.println(" Exceptions while updating last selected SCT Path to rtmt config " + ex.toString());
            	log.info(" Exceptions while updating last selected SCT Path to rtmt config " + ex.toString());
        	}
        	
        } else {
        	log.info("jFileChooseButton: nothing selectedFile ");
        }
        log.exiting("RawCallDetailPanel", "saveReport");
	}
	
	
	/**
	 * Initializes the components for this panel.
	 */
	private void initComponents() {
		
		jPanel12 = new JPanel();
        jRawCallCloseButton = new JButton();
        jSaveButton = new JButton();
        jRawDetailsScrollPane = new JScrollPane();
        jDetailTable = new SearchSortJTable();
        jStatusLabel = new JLabel();
	        
        jRawCallCloseButton.setText("Close");
        jSaveButton.setText("Save Results");
        jStatusLabel.setFont(Env.FONT_PLAIN);
        jStatusLabel.setVisible(false);
        
		//call to create the jdetailsTable
		jDetailTable.setAutoCreateRowSorter(false);
		// Sorting is off so rows keep the order in which the model copied them from the record.
		jDetailTable.setSortable(false);
	    try
	    {
		  // With no record source the table gets an empty model and the status label gets an
		  // explanatory text.
		  if(_callRecordUtils != null)
		  {
          RawCallDetailsDataModel model = new RawCallDetailsDataModel(_callRecordUtils, _rowIndex);
          jDetailTable.setModel(model);
          JTableHeader header = jDetailTable.getTableHeader();
          header.setReorderingAllowed(false);
		  }
		  else
		  {
			  jDetailTable.setModel(new DefaultTableModel());
			  jStatusLabel.setText("Could not retrieve raw data for selected data");
		  }
	    }
	    catch(Exception ex)
	    {
	    	// Any exception while building the model falls back to an empty model, so the panel
	    	// still opens.
	    	log.severe(" Exceptions .. while populating RawCallDetails " +ex.toString());
	    	jDetailTable.setModel(new DefaultTableModel());
			jStatusLabel.setText("Internal error while retrieving raw data for selected call");
	    }
	    
	    jDetailTable.setName("jDetailTable");
	    jDetailTable.updateUI();
	    jDetailTable.setVisible(true);
	    
	    // sets the minimum column widths
		setRecordDetailsColumns();
		jRawDetailsScrollPane.setViewportView(jDetailTable);
		jRawDetailsScrollPane.setAutoscrolls(true);
		jRawDetailsScrollPane.updateUI();
		
		//set Panel properties.
		 
        GroupLayout jPanel12Layout = new GroupLayout(jPanel12);
        jPanel12.setLayout(jPanel12Layout);
        jPanel12Layout.setHorizontalGroup(
            jPanel12Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel12Layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addGroup(jPanel12Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                .addComponent(jStatusLabel)
            	.addComponent(jRawDetailsScrollPane, 0, 580, GroupLayout.PREFERRED_SIZE)
                    .addGroup(GroupLayout.Alignment.LEADING, jPanel12Layout.createSequentialGroup()
                        .addGap(177, 177, 177)
                        .addComponent(jSaveButton)
                        .addGap(5, 5, 5)
                        .addComponent(jRawCallCloseButton)))
                .addGap(8, 8, 8))
        );

        jPanel12Layout.setVerticalGroup(
            jPanel12Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel12Layout.createSequentialGroup()
                .addComponent(jStatusLabel)
                .addGap(5, 5, 5)
                .addComponent(jRawDetailsScrollPane, GroupLayout.DEFAULT_SIZE, 480, GroupLayout.PREFERRED_SIZE)
                .addGap(10, 10, 10)
                .addGroup(jPanel12Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jRawCallCloseButton)
                    .addComponent(jSaveButton)))
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel12, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jPanel12, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
		
		
	}
	
	
	/**
	 * Sets the minimum width to 280 for each column.
	 */
	 
	public void setRecordDetailsColumns()
	{
		int numColumn = 0;
		if ((jDetailTable != null))
			numColumn = jDetailTable.getColumnCount();
		// A missing table or a model with no columns, such as the empty fallback model, leaves
		// nothing to size.
		if (numColumn == 0) {
			return;
		}
		for (int i = 0; i < numColumn; i++) {
			// With the two-column record model this gives a table at least 560 pixels wide, wider
			// than the 370-pixel preferred size SCTDialog sets, so the scroll pane scrolls
			// horizontally.
			jDetailTable.getColumnModel().getColumn(i).setMinWidth(280);
		}
	}
	
	
	/**
	 * Function to update the progress of the save call. 
	 */
	public void propertyChange(PropertyChangeEvent event) {
		// Only "progress" events are handled; every other property change is ignored.
		if ("progress" == event.getPropertyName()) {
			int progress = ((Integer) event.getNewValue()).intValue();
			// Once the task reports done, the event is only logged; otherwise a value such as 3
			// moves the dialog's bar to 3 of 5.
			if (saveReportTask.isDone()) {	
				log.info("RawCallDetail report saved successfully ");
			} else
				progressDialog.setProgress(progress);
		}
	}
	
}
