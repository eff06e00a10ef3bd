/*
 * Abstract search panel whose subclasses supply the calling and called numbers, the time range,
 * the time zone and the log type from their own widgets. createDataTable validates these through
 * buildCallQueryCriteria, then starts a SwingWorker that runs one download thread per saved node.
 * The worker polls until those threads end and checks each node's download status in the message
 * handler. It then parses the per-host file lists with SIPCallSearcher, sorts the calls and shows
 * up to 500 in the table card. A Cancel click on the progress dialog sets isCancelled and ends the
 * download threads.
 */
package com.cisco.ccm.serviceability.rtmt.sipcalltracing.ui;

import com.cisco.ccm.serviceability.rtmt.sipcalltracing.controller.CallQueryCriteria;
import com.cisco.ccm.serviceability.rtmt.sipcalltracing.controller.Constants;
import com.cisco.ccm.serviceability.rtmt.sipcalltracing.controller.PhoneCIInfo;
import com.cisco.ccm.serviceability.rtmt.sipcalltracing.controller.SIPCall;
import com.cisco.ccm.serviceability.rtmt.sipcalltracing.controller.SIPCallSearcher;
import com.cisco.ccm.serviceability.rtmt.sipcalltracing.controller.SIPCallUtil;
import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.JRtmtMainEnv;
import com.cisco.ccm.serviceability.rtmt.ui.Utils;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;
import com.cisco.ccm.serviceability.rtmt.utils.RtmtUtils;
import com.cisco.ccm.serviceability.rtmt.utils.UiUtils;
import com.cisco.serviceability.diagportal.common.DPLogger;
import com.cisco.serviceability.diagportal.deviceservices.CollectableFile;
import com.cisco.serviceability.diagportal.ui.systemcalltrack.InvalidSearchCriteriaException;
import com.cisco.serviceability.diagportal.ui.widget.ProgressDialog;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingWorker;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.BadLocationException;

public abstract class BaseTracing extends JPanel implements ActionListener, ListSelectionListener {

	
	abstract protected JPanel initComponents();
	abstract protected void setLogType();
	abstract protected String getCallingNumber();
	abstract protected String getCalledNumber();
	/**
	 * Any exception thrown here is turned into a localized InvalidSearchCriteriaException by
	 * buildCallQueryCriteria. The worker also calls this again when it builds the query.
	 */
	abstract protected Long getUTCStartTime() throws Exception;
	abstract protected Long getUTCEndTime() throws Exception;
	abstract protected String getTimeZoneValue();
	
	Constants.LogType logType;
	public String DEFAULT_PHONE_NUM = "*";
	String callingNumber;
	String calledNumber;
	/**
	 * Filled by buildCallQueryCriteria, then handed to every download thread.
	 */
	Long startTimeL = null;
	Long endTimeL = null;
	/**
	 * Node name to IP address; replaced from RtmtUtils.getHostIPs() on each search.
	 */
	Hashtable hostip = new Hashtable();
    Vector nodeNames;
    /**
     * Static, so shared by all panels and kept across searches. Node name to Boolean;
     * initNodeReached adds only missing keys, so values set by earlier searches remain.
     */
    static Hashtable nodesReached = new Hashtable();
	/**
	 * Static IP-to-Boolean map. True means the node is addressed by its IP rather than its name
	 * when the download thread is created.
	 */
	static Hashtable ipReached = new Hashtable();
	/**
	 * Node name to the name or IP the download thread actually uses, filled in the worker's node
	 * loop.
	 */
	HashMap nodeNameMap = new HashMap();
	/**
     * HashMap of host names vs matching files found at server side.
     */
    protected HashMap<String,List<CollectableFile>> matchingFileListFromServer = null;
    /**
     * HashMap of host names vs deviceFiles already download to client dir.
     */
    protected HashMap<String,List<CollectableFile>> alreadyDownloadedFiles = null;
    /**
     * List of files downloaded to client
     */
    protected List<String> filesDownloadedToClient = null;
	/**
	 * Host to matching file names, filled by generateHostFillist. The worker checks it before
	 * parsing and hands it to SIPCallSearcher.
	 */
	HashMap<String,List<String>> hostFileList = new HashMap<String ,List<String>>();
	HashMap<String,List<String>> hostFileList1 = new HashMap<String ,List<String>>();
	HashMap<String,PhoneCIInfo> ciToDNMap;
	List<SIPCall> listOfCalls;
	CallSearchResultDataModel csrdmodel = null;
	CallTraceRowSorter jre6Sorter;
    CallTraceMessageHandler ctmh;
    CallQueryCriteria queryCriteria;
	CallSearchPanel _parentpanel;
	JPanel resultPane ;
	ProgressDialog _pDlg;
	JTable logData;
	/**
	 * Checked before each download thread is started, so after a cancel no further threads begin.
	 */
	Boolean isCancelled = false;
	/**
	 * Every download thread started is kept here; canceldownload and the worker's wait loop walk
	 * this list.
	 */
	final Vector _threads = new Vector();
	/**
	 * Disabled while the worker runs and re-enabled in done.
	 */
	protected JButton searchjButton;
	
	 public void setMatchingFilesListFromServer (HashMap<String,List<CollectableFile>> matchingFileListFromServer) {
		 this.matchingFileListFromServer = matchingFileListFromServer;
	 }
	 public HashMap<String,List<CollectableFile>> getMatchingFilesListFromServer () {
		return matchingFileListFromServer;
	 }
	 
	 public void setAlreadyDownloadedFilesList(HashMap alreadyDownloadedFiles) {
		 this.alreadyDownloadedFiles = alreadyDownloadedFiles;
	 }
	 
	 public HashMap<String,List<CollectableFile>> getAlreadyDownloadedFilesList() {
		 return alreadyDownloadedFiles;
	 }
	 
	 public void setFilesDownloadedToClient (List filesDownloadedToClient) {
		 this.filesDownloadedToClient = filesDownloadedToClient;
	 }
	 
	 public List<String> getFilesDownloadedToClient() {
		 return this.filesDownloadedToClient;
	 }
	 
	 public HashMap<String,String> getNodeNameMap(){
		 return nodeNameMap;
	 }
	 
	 public void setNodeNameMap(HashMap nodeNameMap){
		this.nodeNameMap = nodeNameMap;	 
	 }
	 
	 /**
	  * Calls endthread and then interrupts every listed thread, except one that has both finished
	  * and already been interrupted.
	  */
	 public void canceldownload(){
		isCancelled =true;
		System.out.println("in calltracing cancel pressed");
		for(int i=0; i<_threads.size();i++){
			if( ((CallSearchLogDownloadThread)_threads.get(i)).isAlive() || !((CallSearchLogDownloadThread)_threads.get(i)).isInterrupted() ){
			((CallSearchLogDownloadThread)_threads.get(i)).endthread();
			((CallSearchLogDownloadThread)_threads.get(i)).interrupt();
			}
		}
	 }
	 
	 /**
	     * Create the hostfilelist hashmap which contains list of files for each node on which the search will be done.
	     * @param host host for which the list of matching files needs to be created.
	     * @param fileNames list of file names to filter for that host
	     */
	    public void generateHostFillist(String host, List<String> fileNames) 
		{
	        // A file belongs to a host when its name contains the host string. For example, host
	        // "cm1" keeps "sdl_cm1_001.txt" and drops "sdl_cm2_001.txt".
	        try
	        {
	     	// A null list leaves any earlier entry for this host as it was.
	     	if (fileNames == null)
					return;
							
				List matchingFiles = new ArrayList();
				String fileName;
				for (int i = 0; i < fileNames.size(); i++) {
					boolean isFileMatching = false;
					fileName = fileNames.get(i);
					if (fileName.contains(host)) {
						isFileMatching = true;
					}
					if (isFileMatching) {
						try {
							matchingFiles.add(fileName);
						} catch (Exception e) {
							Debug.trace("CallTracing:generatehostfillist",DebugPriority.DP_ERROR, e.getMessage());
						}
					}	
				}
				// Replaces any earlier list for the host. When nothing matches, an empty list is
				// stored, which the worker treats as having no files.
				hostFileList.put(host, matchingFiles);
	        }
	        catch (Exception e)
	        {
	            Debug.trace("CallTracing:generatehostfillist",DebugPriority.DP_ERROR, e.getMessage());
	        }
	    }
	 
	 /**
	  * Sets defaults only for unseen keys: the IP starts as not reached and the node name as
	  * reached. Entries already set to other values, such as after a failed name lookup, are kept.
	  */
	 private void initNodeReached(String ip, String nodeName) {
			if(!ipReached.containsKey(ip)){
			    Debug.trace("BaseTracing:initNodeReached", DebugPriority.DP_DEBUG,"Initialized ipReached with " + ip);
	            ipReached.put(ip, Boolean.valueOf(false));  
	        }
			
			if(!nodesReached.containsKey(nodeName)) {
			    Debug.trace("BaseTracing:initNodeReached", DebugPriority.DP_DEBUG,"Initialized nodesReached with " + nodeName);
			    nodesReached.put(nodeName, Boolean.valueOf(true));
			}
		}
	 
	 /**
	  * Reads the _pDlg field, which holds the dialog of the latest search.
	  */
	 public boolean getCancelonPD(){
		 return _pDlg.getCancel();
	 }
	/**
	 * Reads both numbers and validates them, then reads the start and end times. Each failure is
	 * reported as an InvalidSearchCriteriaException carrying a user message.
	 */
	public void buildCallQueryCriteria() throws InvalidSearchCriteriaException {
		 Object placeholder = null;
		 callingNumber = getCallingNumber();
		 calledNumber = getCalledNumber();
		 boolean uriCheckFailed = false;
		 try {
			 uriCheckFailed = ! validateCallNumUri(callingNumber);
			 if(uriCheckFailed){
				 String errMsg1 = "Invalid Calling Number, ";
				 String errMsg2 = UiUtils.getResourceBundle().getString("SIPCALLTRACE_InvalidCallID");
				 errMsg1 =  errMsg1 + errMsg2;
				 
				 throw new InvalidSearchCriteriaException(errMsg1);
			 }
			 uriCheckFailed = ! validateCallNumUri(calledNumber);
			 if(uriCheckFailed){
				 String errMsg1 = "Invalid Called Number, ";
				 String errMsg2 = UiUtils.getResourceBundle().getString("SIPCALLTRACE_InvalidCallID");
				 errMsg1 =  errMsg1 + errMsg2;
				 throw new InvalidSearchCriteriaException(errMsg1);
			 }
		 }catch (Exception ex) {
	            // The invalid-number exceptions thrown just above are also caught here and
	            // rewrapped with the same message.
	            throw new InvalidSearchCriteriaException(ex.getMessage(), ex.getCause());
	     }
		 try {
			 // Any failure in the subclass's time parsing becomes the localized invalid-start-time
			 // error.
			 startTimeL = getUTCStartTime();
		 }
		 catch (Exception ex) {
			 System.out.println(" Exception while UTC StartTime "+ ex.toString());
			 String s = UiUtils.getResourceBundle().getString("SCT_InvalidStartTime");
			 throw new InvalidSearchCriteriaException(s, ex.getCause());
		 }
		 
		 try {
        	endTimeL = getUTCEndTime();
		 }catch(Exception ex) {
			 System.out.println(" Exception while UTC endTime "+ ex.toString());
        	 String s = UiUtils.getResourceBundle().getString("SCT_InvalidDuration");
        	 Debug.trace("CallTracing.buildCallQueryCriteria:",DebugPriority.DP_ERROR, ex.getMessage());
        	 throw new InvalidSearchCriteriaException(s, ex.getCause());
        }
		
	}
	
	 /**
     * The CALL ID matching pattern.
     */
    private static final String REGEX_CALL_ID = "^[^\"'<>!#$^()_,]{0,50}$";
    /**
     * Optional leading "+" with star variants, then up to 50 digits, each optionally followed by
     * "*" or a backslash and "*". For example, "+1408*" matches and "12a*" does not.
     */
    private static final String REGEX_CALL_URIS = "^((\\+)?(\\*)?(\\\\\\*)?(\\*)?)([0-9](\\*)?(\\\\\\*)?(\\*)?){0,50}$";
    
    /**
     * Blank or null values pass, as does anything over 50 characters failing. Plain integers pass
     * at once; other values go to a regex. Examples: "1234" passes through parseInt; "alice" has
     * no "+" or "*" and passes REGEX_CALL_ID; "*" matches REGEX_CALL_URIS.
     */
    public boolean validateCallNumUri(String callURI) {
        boolean isMatch = true;
        Logger logger = DPLogger.getLogger();
      
        if ((callURI == null) || (callURI.trim().length() <= 0)) {
            return isMatch;
        }
        String callValue = callURI.trim();
        int totLength = callValue.trim().length();
        // The length limit is applied before any regex.
        if ((totLength == 0) || (totLength > 50)) {
            isMatch = false;
            return isMatch;
        }
        Integer val = null;
        boolean isRegex = false;
        int pos = 0;
        try{
            // Succeeds only for digit strings in int range. An 11-digit number throws here and is
            // then checked by REGEX_CALL_ID instead.
            val =  Integer.parseInt(callValue);
            return isMatch;
        } catch (Exception ex){
            logger.info("Exceptions while validating Called/Calling URI " + val + " :" + ex.toString());
            int plusPos = callValue.indexOf("+");
            int starPos = callValue.indexOf("*");
           if (plusPos <= -1 && starPos <= -1 ){
        	   isRegex = callValue.matches(REGEX_CALL_ID);
           }
            else{
            	isRegex = callValue.matches(REGEX_CALL_URIS);
            	// A lone "+" matches REGEX_CALL_URIS because every part of it is optional, so it
            	// is rejected here explicitly.
            	if(isRegex == true && totLength == 1 && "+".equals(callValue)){
            		isRegex = false;
                }
            }
        }
        return isRegex;
    }
	
	protected abstract String getFileLocation();
	
	/**
	 * Runs the whole search. A validation error only shows a message dialog. With no known host
	 * IPs, a timestamped error goes to the message pane. Otherwise the worker runs behind the
	 * progress dialog.
	 */
	public void createDataTable(){
    	 String errorMsg = null;
    	 try{
    		 buildCallQueryCriteria();
    	 }
    	 catch(InvalidSearchCriteriaException e) {
    		 System.out.println("Errors while build query for search ... " + e.toString());
    		 errorMsg = e.getUserMessage();
    		 Debug.trace("CallTracing.createDataTable:",DebugPriority.DP_ERROR, e.getMessage());
    	 }
    	 if(errorMsg == null)
         {
    		 // Card "0" is shown while searching; card "1" shows the results table once calls are
    		 // found.
    		 CardLayout cl = (CardLayout) resultPane.getLayout();
    		 cl.show(resultPane,String.valueOf(0));
        	 final Cursor origCursor =  Env._frame.getCursor();
        	 Utils.setCursor(this, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        	 hostip = RtmtUtils.getHostIPs();
             nodeNames = RtmtUtils.getSavedNodeNames();
             try {
                 ctmh.clearResultPane();
             } catch (BadLocationException e) {
                 Debug.trace("CallTracing.createDataTable:",DebugPriority.DP_ERROR, e.getMessage());
             }
             if(hostip != null && !hostip.isEmpty() ) {
            	// A new search: a cancel of an earlier one no longer stops its download threads.
            	isCancelled = false;
            	_pDlg = new ProgressDialog(0, 60, "Collecting session information",
                         "Collecting session information", "Collecting session information");
            	 _pDlg.setCloseButtonName("Cancel");
                 _pDlg.setName("Collecting session information");
                 // A final local copy so the anonymous worker can capture it; the _pDlg field is
                 // replaced by each new search.
                 final ProgressDialog pDlg = _pDlg;
                 SwingWorker<Object, Object> myWorker = new SwingWorker<Object, Object>() {
                	 // Steps run in order: seed reach-state, start the downloads, wait for them,
                	 // check statuses, parse, then fill the table. Each early return skips the
                	 // steps after it.
                	 public String doInBackground() {
                		 pDlg.setAutoProgressIncrement(true);
                           pDlg.setProgressMessage("Collecting session information from node(s)");
                           pDlg.starttimer();
                           // showDialog, after execute, shows the modal dialog; shown from this thread first, it would hold the worker until closed
                           pDlg.setCloseButtonVisible(true);
                           searchjButton.setEnabled(false);
          
                   // Seeds the reach maps for every known node before any name lookup decides how
                   // a node is addressed.
                   Enumeration keys = hostip.keys();
                    while (keys.hasMoreElements()) {
                    String nodename = keys.nextElement().toString();
                    String hostaddr = (String)hostip.get(nodename);
                    initNodeReached(hostaddr, nodename);
                     }
                    // Stops the downloads. A second listener added before parsing also cancels the
                    // parser, so a later click triggers both.
                    pDlg.getCloseButton().addActionListener(new ActionListener() {
	    	        	@Override
	    	            public void actionPerformed(ActionEvent e) {
	    	        	   isCancelled = true;
	    	        	   canceldownload();
	    	        	   System.out.println("pDlg action performed called-cancel clicked");
	    	        	   try{
	    	        		   ctmh.displayMessage("Parsing session information cancelled\n", Color.RED);
	    	        	   }catch(BadLocationException ble) {
                           	Debug.trace(CallSearchPanel.class.getName(),DebugPriority.DP_ERROR,ble.getMessage());
	    	        		}	    	           
	    	            }
                    });  
                    
                    for (int i = 0; i < nodeNames.size(); i++) {
                    String node = (String)nodeNames.elementAt(i);
                    String ip = (String)hostip.get(node);
                    String hostName = node;
                    InetAddress hostInAddr;
                    // A successful lookup keeps the node name; only an UnknownHostException
                    // changes the outcome.
                    try {
                    	hostInAddr = InetAddress.getByName(hostName);
                        if(hostInAddr != null){
                        	hostName = node;
                        }
                     } catch (UnknownHostException e) {
                    	// name does not resolve, so the node is reached through its IP address
                    	ipReached.put(ip, Boolean.valueOf(true));  
                        nodesReached.put(node, Boolean.valueOf(false));
                     }
                       	// True either from this search's failed lookup or from an earlier search,
                       	// since the map is static; the node is then addressed by IP.
                       	Boolean nodeReached = (Boolean)ipReached.get(ip);
                        if(nodeReached != null && nodeReached.booleanValue()) {
                        hostName = ip;
                        }
                        nodeNameMap.put(node, hostName);
                	
                	     // A per-node work directory under the user's home; the millisecond suffix
                	     // makes it new for each search.
                	     String impDir = System.getProperty("user.home") + File.separator + "Cisco" + 
                                 File.separator + "RTMT" + File.separator + "Session Trace" + File.separator +
                                 "work" + File.separator + node + System.currentTimeMillis();
                        // After a cancel, no thread is started for this node, though nodeNameMap
                        // still receives its entry.
                        if (!isCancelled){
                        // Each thread gets this panel, the message handler, the dialog and the
                        // shared file-list maps.
                        CallSearchLogDownloadThread calldownloadthrd = new CallSearchLogDownloadThread(node, hostName,
                            startTimeL,  endTimeL, impDir, logType,BaseTracing.this, ctmh, pDlg,matchingFileListFromServer,alreadyDownloadedFiles,filesDownloadedToClient);
                        _threads.add(calldownloadthrd);
                        calldownloadthrd.start();
                        }
                      }
                    try { 
                    	// wait until every download thread has finished
                    	boolean alive=true;
                    	// With no threads in the list, the wait is skipped entirely.
                    	if(_threads.size() == 0 ){ 
                    		alive=false; 
                    		}
                    	int deadCount=0; 
                    	// Polls once a second. A thread counts as done when it is interrupted or
                    	// no longer alive, and the loop ends once every listed thread counts as
                    	// done.
                    	while (alive) {   
                    		deadCount=0;   
                    		for(int ii=0;ii<_threads.size();ii++)    {   
                    			if( ((Thread) _threads.get(ii)).isInterrupted() || !((Thread) _threads.get(ii)).isAlive()){   					    
                    			deadCount++;     			
                                        
                    			if(deadCount == _threads.size()){
                    				alive=false;
                    				break;
                    			}	    
    	                }    
                    }    
                    	Thread.sleep(1000);
                    }  
                    	boolean continueParse = true;
                    	
                    	// A cancel during download ends the worker before parsing; done still
                    	// closes the dialog.
                    	if(getCancelonPD()) return "";
                    	 int temp =0;
                    	 // temp becomes 1 if any node has a non-empty file list. Otherwise parsing
                    	 // is skipped and the worker returns without a message.
                    	 for(int i=0;i<nodeNames.size();i++){
                    		String nde = (String)nodeNames.elementAt(i);
                    		List fileListTmp = (List)hostFileList.get(nde);
                    		if(fileListTmp != null && fileListTmp.size() != 0)
                    			temp =1;
                    	 
                    	 }
                    	 if(temp == 1) {
                    	  Constants.TraceDownload_Status dStatus = Constants.TraceDownload_Status.DOWNLOAD_COMPLETE;
                    	  // Starts as COMPLETE and takes each node's status in turn, stopping at
                    	  // the first error or cancel. With none, it ends as the last node's
                    	  // status.
                    	  Enumeration keys1 = ctmh.getResultHash().keys();
                    	  while (keys1.hasMoreElements()) {
                    		  String nodename = keys1.nextElement().toString();
                    		  dStatus = (Constants.TraceDownload_Status)ctmh.getResultHash().get(nodename);
	                         if (dStatus == Constants.TraceDownload_Status.DOWNLOAD_ERROR || dStatus == Constants.TraceDownload_Status.DOWNLOAD_CANCEL)  
	                         {
	                 	         break;  
	                         }
                        
                    	   }
                    	  System.out.println(" DOWNLOAD STATUS ... "+ dStatus + " Continue Parse "+continueParse);
               
                        // Collects the nodes that failed into a comma list, for example
                        // "node1,node3," trimmed to "node1,node3". It then asks the user whether
                        // to parse the rest. Only a No answer stops; closing the question dialog
                        // continues.
                        if (dStatus == Constants.TraceDownload_Status.DOWNLOAD_ERROR) 
                        {
                            pDlg.stoptimer();             
                            String errorNodes = "";
                            Enumeration keys2 = ctmh.getResultHash().keys();
                            while (keys2.hasMoreElements()) {
                           	 String nodename = keys2.nextElement().toString();
                           	Constants.TraceDownload_Status tdid = (Constants.TraceDownload_Status)ctmh.getResultHash().get(nodename);
                         	   if (tdid == Constants.TraceDownload_Status.DOWNLOAD_ERROR)  {
                         	   errorNodes = errorNodes + nodename + ",";
                         	 
                            }
                           }
                            errorNodes = errorNodes.substring(0,errorNodes.length()-1);
                            String msg = String.format(UiUtils.getResourceBundle().getString("CS_DownloadError"), errorNodes);
                        	        int option = JOptionPane.showConfirmDialog(pDlg,
                            		            msg,
                            		            "Error!  Unable to Retrieve Records",
                            		            JOptionPane.YES_NO_OPTION);    
                            if (option == JOptionPane.NO_OPTION)
                            {
                                continueParse = false;
                            }
                          } 
                      else if (dStatus == Constants.TraceDownload_Status.DOWNLOAD_CANCEL) 
                      {
                    	    continueParse = false;
                      }
             }
             else {
           	  continueParse = false;
             } 
                        	 
                        if(!continueParse) return "";
                       // Restarts the dialog timer, which the error branch stopped.
                       pDlg.starttimer();
                    // The times are read again from the subclass here. An exception now reaches
                    // the outer catch, which ends the worker.
                    queryCriteria = new CallQueryCriteria(getCallingNumber(), getCalledNumber(), getUTCStartTime(),
                            getUTCEndTime(), getTimeZoneValue(), false);
                    SIPCallSearcher scsdata = new SIPCallSearcher(hostFileList,ctmh,queryCriteria);
                    _pDlg.getCloseButton().addActionListener(new ActionListener() {
	    	        	@Override
	    	            public void actionPerformed(ActionEvent e) {
	    	        	   scsdata.cancel();
	    	        	   try{
	    	        	   ctmh.displayMessage("Parsing session information cancelled\n", Color.RED);
	    	        	   } catch(BadLocationException ble){   
                               Debug.trace(CallSearchPanel.class.getName(),DebugPriority.DP_ERROR,ble.getMessage());
                              }
	    	           
	    	            }
                    });
                    // Parsing runs in this worker thread and blocks until it finishes or is
                    // cancelled.
                    scsdata.call();
                    if(getCancelonPD()) return "";
                    listOfCalls = scsdata.getSIPCalls();
                    // The sorter gets the full list, and the list is sorted with the sorter's
                    // current comparator before any cap is applied.
                    jre6Sorter.setListOfCalls(listOfCalls);
                    Comparator comparator = jre6Sorter.getComparator();
                    Collections.sort(listOfCalls,comparator);
                    ciToDNMap = scsdata.getPhoneCIInfo();
                    if(listOfCalls != null && listOfCalls.size() >0 ) {
                   
                      // For example, 742 matches show the first 500 after sorting, plus an
                      // info-bar warning; otherwise the info bar is cleared.
                      if (listOfCalls.size() > 500)
                            {
                    	    	listOfCalls = listOfCalls.subList(0, 500);
                    	    	_parentpanel.sharedInfoBar().showError("More than 500 matching calls found.  Only the first 500 matches are shown. Please refine your query and search again if you do not find the call for which you are looking.");
                    	    }
                      else {
                          _parentpanel.sharedInfoBar().clearStatus();
                      }
                             
                    // Wraps the calls for the table model, refreshes the table and switches to the
                    // results card.
                    SIPCallUtil scUtil = new SIPCallUtil(listOfCalls,logType);
                    csrdmodel.setSipCalls(scUtil);
                    csrdmodel.fireTableDataChanged();
                    logData.updateUI();
                    CardLayout cl1 = (CardLayout) resultPane.getLayout();
                    cl1.show(resultPane,String.valueOf(1));
                    return "";
                    } 
                   else{
                	   System.out.println(" NODE RESULTS .. .IN TABLE ");
                       // With no calls, the localized no-records message is written to the message
                       // pane. done does not read the worker's return value.
                       String res = UiUtils.getResourceBundle().getString("CS_NoCallRecordAvailable");  
                       ctmh.displayMessage(res, Color.RED);
                       return "No Info Available ";
                      }
                 }
                 catch (Exception e) {
                	 // Any failure in the worker is traced and the worker ends normally, so done
                	 // still runs.
                	 Debug.trace("CallTracing.createDataTable:",DebugPriority.DP_ERROR, e.getMessage());
                     e.printStackTrace();
                   return "";
                   }
                	 }
                 
                	 
                	// Runs on the event thread after every outcome, including cancel and error: it
                	// closes the dialog and re-enables the search button.
                	protected void done() {
                		try {
                        pDlg.stoptimer();
                        pDlg.setVisible(false);
                        pDlg.dispose();
                        searchjButton.setEnabled(true);
                		}
                		catch (Exception ex) {
                			Debug.trace("CallTracing.SwingWorker.done:", DebugPriority.DP_ERROR, ex.getMessage());
                        }
                	}
                };
                myWorker.execute();
                pDlg.showDialog();
                // Runs once showDialog returns, so the wait cursor covers the whole search.
                Utils.setCursor(this,origCursor);
             } 
         else
         {
            // No host IPs: the message pane shows the current time, the address from JRtmtMainEnv
            // and a generic query error.
            String s2 = JRtmtMainEnv.ipAddress; 
        	SimpleDateFormat df = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.getDefault());
		 	Date today = new Date();
		 	String outputText = df.format(today);
		 	outputText= outputText + " " + s2 +UiUtils.getResourceBundle().getString("CS_GenericQueryError");
		    
		    try {
		         ctmh.displayMessage(outputText, Color.RED);
            }
            catch (BadLocationException ble) {
            	Debug.trace("CallTracing.createDataTable:",DebugPriority.DP_ERROR, ble.getMessage());
	    	     }
            
                  Utils.setCursor(this,origCursor);
                  return;
                
            }
     }
       else     
        {
        	// Shows the validation error's user message; no search is started.
        	JOptionPane.showMessageDialog(Env._parentFrame,errorMsg, "Invalid Search Criteria", JOptionPane.ERROR_MESSAGE);
            searchjButton.setVisible(true);
        }
    }
}
