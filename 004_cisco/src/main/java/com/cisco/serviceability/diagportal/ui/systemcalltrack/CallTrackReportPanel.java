/*
 * Shows the tracked path of one selected call record. run builds a CallTracker for that record,
 * registers this panel as its result handler, starts a Swing timer that turns the status icon, and
 * calls the tracker. Result batches arrive through refresh, which replaces the upper table with
 * the given records and sets the status text, the icon and the Save button by the batch status
 * (MORE, FINAL or ERROR). Selecting a row in the upper table rebuilds the lower detail table for
 * the record index stored in that row's last column. Save writes the latest non-empty batch to a
 * file the user picks, through a SaveReportHandler task whose progress events feed a progress
 * dialog, and closing asks for confirmation while results are still arriving.
 */
package com.cisco.serviceability.diagportal.ui.systemcalltrack;

import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.Utils;
import com.cisco.ccm.serviceability.rtmt.utils.UiUtils;
import com.cisco.ccm.serviceability.rtmt.widgets.CustomFileChooser;
import com.cisco.serviceability.diagportal.common.DPLogger;
import com.cisco.serviceability.diagportal.controller.systemcalltrack.CallRecordUtils;
import com.cisco.serviceability.diagportal.controller.systemcalltrack.CallTracker;
import com.cisco.serviceability.diagportal.controller.systemcalltrack.Constants;
import com.cisco.serviceability.diagportal.controller.systemcalltrack.Constants.ReportType;
import com.cisco.serviceability.diagportal.controller.systemcalltrack.Constants.Results_Status;
import com.cisco.serviceability.diagportal.controller.systemcalltrack.SystemCallTrackException;
import com.cisco.serviceability.diagportal.deviceservices.CallRecord;
import com.cisco.serviceability.diagportal.ui.util.DPUtil;
import com.cisco.serviceability.diagportal.ui.widget.ProgressDialog;
import com.cisco.serviceability.diagportal.ui.widget.SearchSortJTable;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.Timer;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

/**
 * CallTrackReportPanel
 *
 */
public class CallTrackReportPanel extends javax.swing.JPanel implements ActionListener,SystemCallTrackResultHandler,
ListSelectionListener,Runnable, PropertyChangeListener,WindowListener {
	
	/**
	 * Assigned in the constructor before initComponents runs, and initComponents logs through it,
	 * so that order in the constructor must be kept.
	 */
	private Logger log= null;
	boolean _resultsObtained = false;
	/**
	 * Status of the most recent result batch, null until the first refresh. handleProgress and
	 * handleCloseAction read it to tell whether tracking is still running; handleProgress treats
	 * null the same as MORE.
	 */
	Results_Status _resultsStatus;
	int MAX=30;
    private JLabel jStatusLabel;
    private JScrollPane jStatusScrollPane;
    private JLabel jRawDetailLabel;
    private JButton jSaveButton;
    private JButton jCallTrackClose;
    private JPanel jCallTrackPanel;
    private SearchSortJTable jRawCallDetailTable;
    private JScrollPane jCallTrackScrollPane;
    private JScrollPane jRawCallScrollPane;
    /**
     * Upper table of tracked call records; its selection model drives the detail table through
     * valueChanged.
     */
    private CallTrackResultHandler callTrackResults;
    private JDialog jParentDialog;
    private CallTracker _callTracker;
    /**
     * Record passed to the constructor; run builds the CallTracker from it.
     */
    private CallRecord _callRecord;
    /**
     * Built in refresh from the latest non-empty batch; setRawCallDetailPanel reads details from
     * it and hides the detail table while it is null.
     */
    private CallRecordUtils _callRecordUtils;
    /**
     * Latest non-empty batch; saveReport refuses to save while this is null.
     */
    private List<CallRecord> _callRecordList;
    private CustomFileChooser jFilePathChooser;
    private JSplitPane jSplitPane;
    private ProgressDialog saveReportProgress;
    private SaveReportHandler saveReportTask;
    protected HashMap paramObj;
    
    /**
     * Reset to null by clearResults on every refresh and set only when the batch has records, so
     * null means nothing is shown and Save ends up disabled at the end of refresh.
     */
    protected  CallTrackResultDataModel _dataModel = null;
	private ImageIcon successImage = Utils.loadImage( "success_icon.gif");
	private ImageIcon failureImage= Utils.loadImage("alert_minor_icon.gif");    
	private ImageIcon tabImageIcon=Utils.loadImage("Progress_Indicator.gif");
	/**
	 * Fires every 1000 ms once run starts it; each tick reaches handleProgress through
	 * actionPerformed. It is stopped on FINAL or ERROR, on an exception in refresh, or when run
	 * fails.
	 */
	private Timer guiTimer;
	
	/** 
     * Creates new form CallTrackReportPanel
     */
    public CallTrackReportPanel(JDialog parent, CallRecord selRecord) {
        this.setName("Analyze Call Path");
        log = DPLogger.getLogger();
        
        jParentDialog = parent;
        _callRecord = selRecord;
        // initComponents must run before addListeners, which registers on the buttons, the table
        // selection model and the timer created there.
        initComponents();   
        addListeners();
    }
    
    
    /**
     * Registers this panel for the Close and Save buttons, for row selection in the upper table
     * and for timer ticks; actionPerformed tells these apart by event source.
     */
    public void addListeners(){
      jCallTrackClose.addActionListener(this);
      jSaveButton.addActionListener(this);
      callTrackResults.getSelectionModel().addListSelectionListener(this);
      guiTimer.addActionListener(this);
    }
    /**
     * handle window events 
     * 
     */
    public void handleWindowsEvent(){
    	// Routes a close request on the parent dialog through handleCloseAction, so the same
    	// confirmation applies as for the Close button; does nothing when there is no parent
    	// dialog.
    	if(jParentDialog != null)
    	{
    		jParentDialog.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent evt) {
                	handleCloseAction();
                }
            });
    		
    		jParentDialog.addWindowListener(new WindowAdapter() {
                public void windowClosed(WindowEvent evt) {
                	
                }
            });
    		
    		
    	}
    }
    
    /**
     * Replaces the dialog that handleCloseAction disposes and that run and handleWindowsEvent
     * attach listeners to.
     */
    public void setParentDialog(JDialog parent){
    	jParentDialog = parent;
    }
    
    /**
     * clear the table contents 
     * 
     */
	public void clearResults(){
		 
		 // Drops the data model and gives both tables empty models, so the next refresh starts
		 // from nothing rather than adding to the earlier rows.
		 _dataModel = null;
		 callTrackResults.setModel(new DefaultTableModel());
	     jRawCallDetailTable.setModel(new DefaultTableModel());
	 }

	
	 /**
	  * Each call replaces the tables with recList alone; records from earlier calls are not
	  * merged. For FINAL or ERROR the timer stops and the label shows statusMessage if it is
	  * non-blank, otherwise a completion note when rows exist, otherwise the error text. ERROR
	  * also gets the failure icon and a disabled Save button. MORE only sets the in-progress text,
	  * and an exception shows the error state.
	  */
	 public void refresh(List<CallRecord> recList, Results_Status resultStatus, String statusMessage) { 
		log.entering("CallTrackReportPanel", "refresh");
		String _statusMessage = statusMessage;
		_resultsStatus=resultStatus;
        _resultsObtained=true;
        log.info("CallTrackReportPanel:results status"+resultStatus.name() + " StatusMessage "+ _statusMessage);
        clearResults();
        try
        {
        	if(recList!=null && recList.size() > 0)
            {
        			_callRecordList = recList;
        		    // Builds the CALLTRACK view of the batch, which both the row model and the
        		    // later detail models read from.
        		    _callRecordUtils = new CallRecordUtils(Constants.ReportType.CALLTRACK,recList);
        			_dataModel = new CallTrackResultDataModel(_callRecordUtils);
        	    	callTrackResults.setModel(_dataModel);
        	    	callTrackResults.getTableHeader().setReorderingAllowed(false);
        	    	callTrackResults.setSortable(true);
        	    	// The initial sort does not break the detail lookup, since
        	    	// setRawCallDetailPanel reads the record index from the last cell of the
        	    	// selected row rather than from its position.
        	    	callTrackResults.sortColumn(5);
        	    	callTrackResults.setAutoCreateRowSorter(false);
        	    	callTrackResults.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        			
        	    	// Selecting row 0 fires valueChanged, and the explicit call after it passes
        	    	// false so the detail pane is rebuilt from the record index held in the
        	    	// selected row.
        	    	callTrackResults.getSelectionModel().setSelectionInterval(0,0);
        	    	setRawCallDetailPanel(false);
            }
        	else
        	{
        		// Null or empty batch: both tables are hidden and emptied, and _dataModel stays
        		// null, so Save ends up disabled below.
        		callTrackResults.setVisible(false);
        		jRawCallDetailTable.setVisible(false);
        		_dataModel = null;
        		callTrackResults.setModel(new DefaultTableModel());
        	    jRawCallDetailTable.setModel(new DefaultTableModel());
        	}
         	
        	
        	if(_resultsStatus==Results_Status.FINAL || _resultsStatus==Constants.Results_Status.ERROR)
        	{
       		 if( guiTimer.isRunning() )
                 guiTimer.stop();
       		 // Example: FINAL with a blank message and 12 rows gives the italic completion text
       		 // with the column note; FINAL with a blank message and no rows gives the error text.
       		 if(_statusMessage!=null && _statusMessage.trim().length() > 0)
       		 {
       			 jStatusLabel.setText(_statusMessage);
       		 }
       		 else if(_dataModel!=null && _dataModel.getRowCount()> 0)
           		{
       		        jStatusLabel.setFont(Env.FONT_ITALIC);
           		 	jStatusLabel.setText(UiUtils.getResourceBundle().getString("SCT_CallTrackingComplete")+" ( "+UiUtils.getResourceBundle().getString("SCT_ColumnNote")+")");
           		}
        	   else
        	 	{
        		   jStatusLabel.setText(UiUtils.getResourceBundle().getString("SCT_CallTrackError"));
        	 	}
       		 
        	 // Only ERROR disables Save here. FINAL enables it, though the check after the try
        	 // still disables it when no rows are shown.
        	 if(_resultsStatus==Constants.Results_Status.ERROR )
          	 {
      		   jStatusLabel.setIcon(failureImage);
      		   jSaveButton.setEnabled(false);
          	 }
        	 else	 
        	 { 
               jStatusLabel.setIcon(successImage);
           	   jSaveButton.setEnabled(true);
        	 }  
        }
        else if (_resultsStatus ==Results_Status.MORE)
        {
       		// The timer keeps running for MORE, so handleProgress keeps turning the icon.
       		jStatusLabel.setText(UiUtils.getResourceBundle().getString("SCT_CallTrackInProgress"));
        }
      }
      catch (Exception ex){
    	  // Failure while building the models: the upper model is emptied, both tables and the
    	  // detail label are hidden, the error text and icon are shown and the timer is stopped.
    	  log.severe(" CallTrackReport: refresh() Internal error occurred while retrieving call details "+ ReportType.CALLTRACK.toString()+ "  error message "+ex.toString());
    	  callTrackResults.setModel(new DefaultTableModel());
    	  jStatusLabel.setIcon(failureImage);
      	  jStatusLabel.setText(UiUtils.getResourceBundle().getString("SCT_CallTrackError"));
    	  callTrackResults.setVisible(false);
    	  jRawDetailLabel.setVisible(false);
    	  jRawCallDetailTable.setVisible(false);
    	  System.out.println(" Exceptions in CallTrackReportPanel.refresh "+ex.toString());
    	  if( guiTimer.isRunning() )
              guiTimer.stop();
    	  ex.printStackTrace();
      }
        // Runs on every path, including after the catch, so the upper table ends visible with
        // single selection, and column widths are recomputed for whatever models are now set.
        callTrackResults.setVisible(true);
        callTrackResults.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setCallTrackColumns();
        setRecordDetailsColumns();
        
       log.exiting("CallTrackReportPanel", "refresh");
       // Save stays available only when rows are on screen, whatever the status.
       if(_dataModel==null)
    	   jSaveButton.setEnabled(false);
    }
	
	 
	 /**
	  * Adds this panel as a window listener on the parent, so that windowClosing goes to
	  * handleCloseAction. It then creates the tracker, registers the panel as its result handler,
	  * shows the progress icon and text, starts the timer and invokes call(). A failed
	  * registration is logged and marked, but call() is still attempted; any failure ends in the
	  * error text and icon, hidden tables and a stopped timer.
	  */
	 public void run()
	 {
		 boolean execution_success =true;
		 if(jParentDialog!=null)
		    jParentDialog.addWindowListener(this); 
		 
		 try
		 {
			 log.info(" CallTrackReportPanel: run");
		     _callTracker = new CallTracker(_callRecord);
	    	 
		     try
            {
	        	_callTracker.setResultHandler(this);
            }
	   	    catch (SystemCallTrackException e)
	        {
	    	   	  execution_success=false;
	    			log.severe( "Exceptions while setting ResultHandler "+ e.toString());
	        }
		     try
		     {
		            log.info("Before ..CallTrackReportPanel starting gui timer ");
		            // The rotation starts from this image; handleProgress rotates whatever icon
		            // the label holds at that moment.
		            jStatusLabel.setIcon(tabImageIcon);
		            jStatusLabel.setText(UiUtils.getResourceBundle().getString("SCT_CallTrackInProgress"));
		            guiTimer.start();
		        	_callTracker.call();
		        	 log.info(" after callTrackReportPanel .. " );
		      }
		      catch(Exception ex)
		      {
		      	 log.severe( "Exceptions while calling DeviceService "+ ex.toString());    	
		      	 execution_success=false;
		      }
		    }
		 catch (Exception e)
		 {	
		 	  log.severe( "Exceptions while calling CallTracker "+ e.toString());	
		 	 execution_success=false;
		 }
		 
		 if(execution_success==false)
		 {
			  jStatusLabel.setIcon(failureImage);
			  jStatusLabel.setText(UiUtils.getResourceBundle().getString("SCT_CallTrackError"));
			  callTrackResults.setVisible(false);
			  jRawDetailLabel.setVisible(false);
			  jRawCallDetailTable.setVisible(false);
			  guiTimer.stop();
		 }	 
		
	 }
	 
	 /**
	  * With isRefresh false, the record index is read from the last column of the selected row, or
	  * of row 0 when nothing is selected; with isRefresh true it stays 0. Example: a selected row
	  * 3 whose last cell holds 7 builds the details of record 7. A failed read becomes -1 and then
	  * 0, so record 0 is shown instead.
	  */
	 public void setRawCallDetailPanel(boolean isRefresh){
		log.entering("CallTrackReportPanel", "setRawDetailPanel");
    	int cur_index = 0;
    
    	try
    	{
    		if(!isRefresh)
    		{
            	if(callTrackResults.getRowCount() >0 && callTrackResults.getColumnCount() > 0)
            	{
            	    int sel_row = callTrackResults.getSelectedRow();
            	   if(sel_row == -1)
            			 sel_row = 0 ;
            	    // the last column holds the record index
            	    Object value = callTrackResults.getValueAt(sel_row, callTrackResults.getColumnCount() - 1);
            	// A null cell leaves the index at 0; a cell that is not an Integer throws and is
            	// caught below.
            	if(value!=null)
            		cur_index = ((Integer)value ).intValue();
            	}
    		}
    	}
    	catch (Exception ex)
    	{
    		log.info("Exceptions while getting row index for selected call record details " + ex.toString());
    		cur_index= -1;
    	}
    	if(cur_index==-1)
    		cur_index=0;
    	try
    	{
         // Without a built batch there is nothing to show in detail, so the lower table is emptied
         // and hidden along with its scroll pane and label.
         if(_callRecordUtils!=null)
         {
        	 log.info("Calling for RawCallDetail from selected CallRecord "+cur_index);
        	 RawCallDetailsDataModel model = new RawCallDetailsDataModel(_callRecordUtils,cur_index);
        	 jRawCallDetailTable.setModel(model);
        	 jRawCallDetailTable.getTableHeader().setReorderingAllowed(false);
        	 jRawCallDetailTable.setVisible(true);
         	 jRawCallScrollPane.setVisible(true);
         	 jRawDetailLabel.setVisible(true);
         }
         else
         {
        	 jRawCallDetailTable.removeAll();
        	 jRawCallDetailTable.setModel(new DefaultTableModel());
         	 jRawCallDetailTable.setVisible(false);
         	 jRawCallScrollPane.setVisible(false);
         	 jRawDetailLabel.setVisible(false);
         }
      }
     catch (Exception ex)
     {
    	 log.info("Errors while getting raw call details " + ex.toString());
    	 ex.printStackTrace();
     }
        log.exiting("CallTrackReportPanel", "setRawDetailPanel");
        
	 }
	
	 /**
	  * Runs on timer ticks. While no status has arrived or more results are expected, the label's
	  * current icon is rotated by a further 90 degrees on each call. FINAL stops the timer, and
	  * ERROR changes nothing here because refresh stops the timer itself.
	  */
	 public void handleProgress()
	 {
		if(_resultsStatus==null || _resultsStatus==Results_Status.MORE)
		{			
			// The cast needs the label to hold an ImageIcon; run sets one before it starts the
			// timer.
			ImageIcon rotatedImgIcon = DPUtil.createRotatedImage((ImageIcon)jStatusLabel.getIcon(), 90.0,this);
			jStatusLabel.setIcon(rotatedImgIcon);
		}
		else if(_resultsStatus==Results_Status.FINAL)
		{
			guiTimer.stop();
		}
	 }
    
   /**
    * Action Listeners
    */
	
	public void actionPerformed(ActionEvent evt)
    {
		// All three checks run for every event and match by source; the timer, the Save button and
		// the Close button are the registered sources.
		if(evt.getSource().equals(guiTimer))
    		handleProgress();
		
		if(evt.getSource().equals(jSaveButton))
			 saveReport();
    	
    	if(evt.getSource().equals(jCallTrackClose))
    		handleCloseAction();
    }
	
	
	/**
	 * handle close action 
	 * 
	 */
	public void handleCloseAction()
	{
		 // While results are still coming (MORE), the user must confirm; any answer other than
		 // YES, which is 0, keeps the dialog open. Otherwise the tables are repainted and the
		 // parent dialog, if any, is disposed.
		 if(_resultsStatus==Results_Status.MORE)
		 {
			 int confirm = JOptionPane.showConfirmDialog(Env._parentFrame, UiUtils.getResourceBundle().getString("SCT_CallTrackCloseConfirm" ), "Save File", JOptionPane.YES_NO_OPTION);
    			if (confirm != 0)
    				return;	
		 }
			jRawCallDetailTable.updateUI();
			jCallTrackPanel.updateUI();
			if(jParentDialog!=null)
	    	   jParentDialog.dispose();
			
	}
	
	/**
	 * Needs a saved batch; wraps it as a SAVEDREPORT in a one-element set for SaveReportHandler.
	 */
	public void saveReport()
    {
    	 CallRecordUtils recUtils=null;
    		if(_callRecordList==null)
    		{
    			JOptionPane.showMessageDialog(Env._parentFrame,"No call records available to Save", "Error", JOptionPane.ERROR_MESSAGE);
    			return;
    		}
    		 recUtils= new CallRecordUtils(Constants.ReportType.SAVEDREPORT,_callRecordList);
    	
    	Vector<CallRecordUtils> vRecordSet = new Vector<CallRecordUtils>();
    	vRecordSet.add(recUtils);
    	
    	String startPath =new String();
    	try
    	{
    		// The start folder is the configured default SCT path, or SCT_DIR when reading it
    		// fails or gives a null or blank path.
    		startPath = CallSearchUtility.getDefaultSCTPath();
    	}
    	catch (Exception ex)
    	{
    		log.info("Could not read default path from rtml config file "+ ex.toString());
    		startPath = new String();
    	}
    	if(startPath==null ||startPath.trim().length()==0)
    		startPath=CallSearchUtility.SCT_DIR;
    	
    	jFilePathChooser= new CustomFileChooser("Save Full Path");
    	File f=null;
        try
    	{
    	    f=  new File(startPath);
    	    // A start path that does not exist gets no suggested file. Example: for a folder the
    	    // suggestion is FullPath-<current millis>.csv inside it; for a file the same name goes
    	    // next to it in its parent folder.
    	    if(f!=null && f.exists())
    	    {
    	        String fileName = "FullPath-"+System.currentTimeMillis()+".csv";
    	        File new_file = null;
    	        if(f.isDirectory())
    	        {
    	       	 new_file = new File(f.getAbsolutePath()+File.separator+fileName);       	
    	        }
    	        else
    	        {
    	       	new_file = new File(f.getParent()+File.separator+fileName);           	
    	        }
    	        {
    	       	 jFilePathChooser.setSelectedFile(new_file);
    	        }
    	     }
    	}
        catch (Exception ex)
        {
       	  System.out.println(" Exceptions while opening " + ex.toString());
       	  log.severe(" Exceptions while opening default location for Call Search Report " + ex.toString());
    	}
		int returnVal = jFilePathChooser.showSaveDialog(this);
		if (returnVal== JFileChooser.APPROVE_OPTION )
    	{ 
    	  // An invalid name stops the save with a message instead of reopening the chooser.
    	  if(!jFilePathChooser.isValidFileName())
    	  {
    			JOptionPane.showMessageDialog(Env._parentFrame,UiUtils.getResourceBundle().getString("SCT_InvalidFilename"), "Save Report", JOptionPane.INFORMATION_MESSAGE);
    			return;
    	  }
    	  
			File targetFile = jFilePathChooser.getSelectedFile();
			
			// Overwriting needs YES; any other answer returns without saving.
			if (targetFile.exists()) {
				int confirm = JOptionPane.showConfirmDialog(Env._parentFrame,
				targetFile.getAbsolutePath()+UiUtils.getResourceBundle().getString("SCT_DuplicateFile"),"Save File",JOptionPane.YES_NO_OPTION);
				if (confirm != 0)
				{
				return;
				}
                
			}
			
			
			 String outFile = targetFile.getAbsolutePath();
			 String progress_message="Saving Full Path Details to "+ targetFile.getAbsolutePath();
			 // The progress range is 0 to 4 plus 2 per record set, which is 6 with the single set
			 // built above.
			 int max_count= 4+vRecordSet.size()*2;
			 
			 
			 saveReportProgress = new ProgressDialog(0, max_count, progress_message, "","Save Reports");
			 // The task gets the target path, the report type, the record set and the dialog. Its
			 // "progress" events reach propertyChange through the listener added next, and execute
			 // is called before the dialog is shown.
			 saveReportTask = new SaveReportHandler(outFile,ReportType.CALLTRACK,vRecordSet,saveReportProgress);
			 saveReportTask.addPropertyChangeListener(this);
			 saveReportTask.execute();
			 
             saveReportProgress.showDialog();
	      
			 try
			 {
		     // Stores the chosen path in the configuration for later saves; a failure is only
		     // logged.
		     CallSearchUtility.setLastSelectedSCTPath(targetFile.getAbsolutePath());
			 } 
			 catch (Exception ex)
			 {
				System.out.println(" Exceptions while updating last selected SCT Path to rtmt config " + ex.toString());
				log.info(" Exceptions while updating last selected SCT Path to rtmt config " + ex.toString());
			 }
			}
			else
			{
				log.info("jFileChooseButton: nothing selectedFile ");
			}
   }   

	 
   /**
    * Builds the widgets and the timer and lays out a 35-pixel status strip over a vertical split,
    * with the call list above the record details and Save and Close in one row below. Save starts
    * disabled until refresh enables it, and the detail label starts hidden until a detail model is
    * set.
    */
   private void initComponents() {
       log.info("CallTrackReportPanel:initComponents");
     
       jCallTrackPanel = new JPanel();
       jSaveButton = new JButton();
       jSaveButton.setEnabled(false);
       jCallTrackClose = new JButton();
       callTrackResults = new CallTrackResultHandler(ReportType.CALLTRACK);
       jRawCallDetailTable = new SearchSortJTable();
       jStatusLabel = new JLabel();
       jStatusLabel.setFont(Env.FONT_BOLD);
       jStatusLabel.setForeground(Color.BLUE);
       jRawDetailLabel = new JLabel();
       jCallTrackScrollPane = new JScrollPane();
       jStatusScrollPane = new JScrollPane();
       
       jStatusScrollPane.setViewportView(jStatusLabel);
       jStatusScrollPane.setAutoscrolls(true);
       jStatusScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
       jStatusScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED );   
       jStatusScrollPane.setBorder(null);
       

       jSaveButton.setText("Save Results");
       jCallTrackClose.setText("Close");
       jStatusLabel.setFont(Env.FONT_PLAIN);
       callTrackResults = new CallTrackResultHandler(ReportType.CALLTRACK);
       callTrackResults.setAutoCreateRowSorter(false);
       callTrackResults.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
       jCallTrackScrollPane.setViewportView(callTrackResults);
       jCallTrackScrollPane.setAutoscrolls(true);
       jCallTrackScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS );
       jCallTrackScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS );
     
       jRawDetailLabel.setText("Record Details");
       jRawDetailLabel.setVisible(false);
      
       jRawCallDetailTable.setAutoCreateRowSorter(false);
       jRawCallDetailTable.setSortable(false);
       jRawCallDetailTable.getTableHeader().setReorderingAllowed(false);
      
       jRawCallScrollPane = new JScrollPane();
       jRawCallScrollPane.setViewportView(jRawCallDetailTable);
       jRawCallScrollPane.setAutoscrolls(true);
       jRawCallScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS );
       jRawCallScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS );
       
       // One-second tick delivered to this panel's actionPerformed; it does not start until run.
       guiTimer = new Timer(1000,this); 
       // Vertical split with continuous layout: the call table on top and the detail table below.
       // The minimum sizes set next stop the divider from shrinking either pane below 780 by 240
       // or 780 by 210.
       jSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT,true,jCallTrackScrollPane,jRawCallScrollPane);
       jSplitPane.setOneTouchExpandable(true);
       jSplitPane.setDividerLocation(0.5);
       jSplitPane.setDividerSize(12);
       jSplitPane.setVisible(true);
       jCallTrackScrollPane.setMinimumSize(new Dimension(780,240));
       jRawCallScrollPane.setMinimumSize(new Dimension(780,210));
       
       GroupLayout trackPanelLayout = new GroupLayout(jCallTrackPanel);
       jCallTrackPanel.setLayout(trackPanelLayout);
      
       trackPanelLayout.setHorizontalGroup(
           trackPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
           .addGroup(trackPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER,true)
           .addComponent(jStatusScrollPane,GroupLayout.DEFAULT_SIZE ,780,780)
           .addComponent(jSplitPane, GroupLayout.DEFAULT_SIZE,780,780 ))   
           .addGroup(GroupLayout.Alignment.CENTER,trackPanelLayout.createSequentialGroup()
               .addComponent(jSaveButton)
               .addGap(5,5,5)
               .addComponent(jCallTrackClose))
           
       );
       
       trackPanelLayout.setVerticalGroup(
          trackPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addGroup(trackPanelLayout.createSequentialGroup()  
         .addGroup(trackPanelLayout.createSequentialGroup()
           .addComponent(jStatusScrollPane,35,35,35) 
           .addComponent(jSplitPane,GroupLayout.PREFERRED_SIZE ,450,GroupLayout.PREFERRED_SIZE ))
          .addGap(10, 10, 10) 
           .addGroup(trackPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)  
               .addComponent(jCallTrackClose)
               .addComponent(jSaveButton))
               .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))    
            );
       jCallTrackPanel.setSize(520,350);
      
       GroupLayout panelLayout = new GroupLayout(this);
       this.setLayout(panelLayout);
       panelLayout.setHorizontalGroup(
           panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
           .addGroup(panelLayout.createSequentialGroup()
               .addGap(8)
               .addComponent(jCallTrackPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
               .addGap(8))
       );
       panelLayout.setVerticalGroup(
           panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
           .addComponent(jCallTrackPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
       );
     
    }
    

	/**
	 * Every selection change, including the intermediate ones while the user drags, rebuilds the
	 * detail table for the selected row's record.
	 */
	@Override
	public void valueChanged(ListSelectionEvent evt) {
		
		setRawCallDetailPanel(false);
		
	}
	
	 /**
	  * Gives each upper-table column a minimum width of 70 pixels and returns at once when there
	  * are no columns; errors are only logged.
	  */
	 public void setCallTrackColumns()
	 {
	 	int columnWidth=0;
	 	int columnCount=0;

	 	try
	 	{
	 		if(callTrackResults!=null)
	 			columnCount = callTrackResults.getColumnCount();
	 		if(columnCount==0)
	 			return;
	 		columnWidth = jCallTrackScrollPane.getWidth()/columnCount;
	 		for(int i=0;i<columnCount;i++)
	 		{
	 			callTrackResults.getColumnModel().getColumn(i).setMinWidth(70);
	 		}
	 	}
	 	catch (Exception ex)
	 	{
	 		log.info("Exceptions while setting column width for call track details " + ex.toString());
	 	}

	 }
	 
    /**
     * Splits the detail scroll pane's current width evenly and uses it as each column's minimum
     * width; for example, 780 pixels over 4 columns gives 195 each. The zero-column check avoids
     * dividing by zero, and before the pane is laid out its width is 0, which gives minimum widths
     * of 0.
     */
    public void setRecordDetailsColumns()
   	 {
   	 	int columnWidth=0;
   	 	int columnCount=0;

   	 	try
   	 	{
   	 		if(jRawCallDetailTable!=null)
   	 			columnCount =jRawCallDetailTable.getColumnCount();
   	 		if(columnCount==0)
   	 			return;
   	 		columnWidth = jRawCallScrollPane.getWidth()/columnCount;
   	 		for(int i=0;i<columnCount;i++)
   	 		{
   	 			jRawCallDetailTable.getColumnModel().getColumn(i).setMinWidth(columnWidth);
   	 		}
   	 	}
   	 	catch (Exception ex)
   	 	{
   	 		log.info("Exceptions while setting column width for call record details " + ex.toString());
   	 	}

   	 }
    
    /**
     * progress update during save operation.
     */
    public void propertyChange(PropertyChangeEvent event) {
		
		// Only "progress" events are handled; their value goes to the progress dialog until the
		// task reports done, after which a success line is logged instead.
		if("progress"==event.getPropertyName() )
    	{
		   int value = (Integer)event.getNewValue();		 
    	   if(saveReportTask.isDone())
    	   {
    		   log.info("Full Path report saved successfully ");
    	   }
    	   else
    	   {
    		   saveReportProgress.setProgress(value);
    	   }
    	}
	}


	@Override
	public void windowActivated(WindowEvent arg0) {
		
	}


	@Override
	public void windowClosed(WindowEvent arg0) {
		
	}


	/**
	 * Closing the parent window (listener added in run) goes through the same confirmation as the
	 * Close button; the other window callbacks do nothing.
	 */
	@Override
	public void windowClosing(WindowEvent arg0) {
		 handleCloseAction();
	}


	@Override
	public void windowDeactivated(WindowEvent arg0) {
		
	}


	@Override
	public void windowDeiconified(WindowEvent arg0) {
		
	}


	@Override
	public void windowIconified(WindowEvent arg0) {
		
	}


	@Override
	public void windowOpened(WindowEvent arg0) {
		
	}


}
