/*
 * Runs one report fetch for a single node on its own thread. It locks the panel's controls, asks
 * the node to initialize the report, polls the status until the report is ready, downloads it to a
 * temporary XML file and passes that file to the CCMReportParser to fill the panel's event table.
 * Requests first go to whichever address, host name or IP, last worked for that node, as
 * remembered in two static tables shared by every instance. After a failure the thread retries
 * once on the other address. The finally block restores controls, cursor and table structure
 * whichever step failed.
 */
package com.cisco.ccm.serviceability.rtmt.reports;

import com.cisco.ccm.serviceability.rtmt.mainui.JInfoBar;
import com.cisco.ccm.serviceability.rtmt.tct.ConnectionHandler;
import com.cisco.ccm.serviceability.rtmt.tct.TCTMessageDialog;
import com.cisco.ccm.serviceability.rtmt.tct.TraceUtil;
import com.cisco.ccm.serviceability.rtmt.tct.XMLParser;
import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.JRtmtMainEnv;
import com.cisco.ccm.serviceability.rtmt.ui.UrlFactory;
import com.cisco.ccm.serviceability.rtmt.ui.Utils;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;

import java.awt.Cursor;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.Hashtable;

import javax.swing.JButton;

public class JCMReportThread extends Thread
{

    private JCMReportPanel panel;
    static int cntr = 0;
    JInfoBar infoBar;
    String nodeName;
    String ipName;
    CCMReportParser reportparser;
    /**
     * Holds chunks for the download loop; it is set to null at the end of run, so an instance
     * cannot download twice.
     */
    byte readBuffer[] = new byte[10000]; 
    /**
     * Keyed by IP and by node name and shared by all instances; true marks the address whose last
     * init request succeeded, false one that failed.
     */
    static Hashtable ipReached = new Hashtable();
    static Hashtable nodeReached = new Hashtable();
    /**
     * Pause in milliseconds taken by the download loop each time the read counter rolls over.
     */
    public static final int delayAfterXReads = 50;
    /**
     * The counter climbs to 100 and the following read triggers the pause, so there is one pause
     * per 101 reads, at most about 1 MB with the 10000-byte buffer.
     */
    public static final int numReadsBeforeDelay = 100;

	/**
	 * Only stores references; nothing runs until the thread is started.
	 */
	JCMReportThread(JCMReportPanel panelvalue, JInfoBar infobar, String node, String ip,
			CCMReportParser reportparservalue) {
        panel = panelvalue;
        infoBar = infobar;
        nodeName = node;
        ipName = ip;
        reportparser = reportparservalue;
    }

    @Override
    public void run()
    {
        FileOutputStream fout = null;
        URLConnection conn = null;
        InputStream fin1 = null;
        URL reportAction = null;
        StringBuffer sb = null; 
        String data = "";
         infoBar.showSprite(true);
        // The current cursor is saved so finally can restore it; predefined cursor 3 is the AWT
        // wait cursor.
        Cursor cursor = Env._frame.getCursor();
        
        Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(3));         
         
        // The bound comes from buttonNames but buttonsVec is indexed, so both lists must be the
        // same length.
        for(int i = 0; i < panel.buttonNames.size(); i++ )  {
		    ((JButton)panel.buttonsVec.get(i)).setEnabled(false);
        }
        
        panel.nodeCombo.setEnabled(false);
        // Rows and headers are emptied before the fetch so the parser fills fresh lists and the
        // table shows empty meanwhile.
        panel.eventVector.removeAllElements();
        panel.columnNames.removeAllElements();
        
        panel.eventTableModel.fireTableDataChanged();
    
        String reportName = panel.reportName; 
        
        Boolean reached = false;
        Boolean exception = false;
        
        String checkNode = nodeName;
		// A remembered address is used only when both tables know this node: the IP if its last
		// attempt succeeded, otherwise the host name. After a run where the host name failed and
		// the IP worked, ipReached holds true and the next run starts with the IP.
		if(ipReached.containsKey(ipName) && nodeReached.containsKey(nodeName) ) {
			Boolean ipval = (Boolean) ipReached.get(ipName);
				Boolean nodeval = (Boolean) nodeReached.get(nodeName);
				if (ipval.booleanValue()){
					checkNode = ipName;
				} else if(nodeval.booleanValue()){
					checkNode = nodeName;
				} else {
					// If none of the above blocks happen, try to connect to the node with Hostname
					checkNode = nodeName;
				}
        } 
        
		// Log the value in the trace
		try {
			// Resolves to an IP and then asks for that IP's canonical name; an unknown host leaves
			// checkNode unchanged. If the canonical name matches neither nodeName nor ipName, none
			// of the reach-table updates below apply.
			checkNode = InetAddress.getByName(checkNode).getHostAddress();
			checkNode = InetAddress.getByName(checkNode).getCanonicalHostName();
			System.out.println("Reached node value after IP resolution " + checkNode);
		}
		catch (UnknownHostException e) {
		}
		                
        try
        {    
        	// The init action starts report generation on the node; its reply is XML with a Status
        	// element.
        	reportAction = UrlFactory.GetReportURL(checkNode, reportName, "init");
			// Log the value in the trace
        	System.out.println("\n\nthe url in get report thread is " + reportAction.toString());
            conn = ConnectionHandler.getInstance().getURLConnection(reportAction.toString());
			// In SSO mode the session cookies are added to this first request only, not to the
			// retry or later requests.
			if (JRtmtMainEnv.isSSOMode) {
				conn.addRequestProperty("Cookie", JRtmtMainEnv.jSessionID);
				conn.addRequestProperty("Cookie", JRtmtMainEnv.jSessionSSOID);
			}
            TraceUtil.handleCookie4URLConnection(conn);
            InputStream fin = conn.getInputStream();
            int i = 0;
            sb = new StringBuffer();
            // Each byte becomes one char, so multi-byte text in the reply is not decoded.
            while( (i = fin.read()) != -1)
                sb.append((char)i);
            // Based on the input actual node in reached, saving in a hashtable
            if (checkNode.equals(nodeName)) {
            	nodeReached.put(nodeName, true);
				ipReached.put(ipName, false);
            } else if (checkNode.equals(ipName)) {
            	nodeReached.put(nodeName, false);
				ipReached.put(ipName, true); 
            }                   
        }
        catch(Exception exp)
        {
       		Debug.trace("JCMReportThread:run", DebugPriority.DP_ERROR, exp.getMessage() );
       		try{	
				// Switches to the other address for one retry. If checkNode matches neither name,
				// the retry repeats the same address.
				if(checkNode.equals(nodeName))
                {
                	nodeReached.put(nodeName, false);
					checkNode = ipName;
                } else if(checkNode.equals(ipName)){
					ipReached.put(ipName, false);
					checkNode = nodeName;
                }
                    reportAction = UrlFactory.GetReportURL(checkNode, reportName, "init");	
					// Log the value in the trace
        			System.out.println("\n\nthe url in get report thread is " + reportAction.toString());
                    conn = ConnectionHandler.getInstance().getURLConnection(reportAction.toString());		
                    TraceUtil.handleCookie4URLConnection(conn);	
                    InputStream fin = conn.getInputStream();
                    int i = 0;
                    sb = new StringBuffer();
                    while( (i = fin.read()) != -1) {
                       sb.append((char)i);
                    }   
                    if (checkNode.equals(nodeName)){
						nodeReached.put(nodeName, true);
					} else if (checkNode.equals(ipName)){
						ipReached.put(ipName, true);
                	}           
            	}
				catch(Exception exx) {

					// With both entries false, the next run's check finds neither true and starts
					// from the host name.
					nodeReached.put(nodeName, false);
					ipReached.put(ipName, false);

               		Debug.trace("JCMReportThread:run", DebugPriority.DP_FATAL, exx.getMessage() );
               		Debug.trace("JCMReportThread:run", DebugPriority.DP_FATAL, exx.getStackTrace() );
    	       		infoBar.showError("Report canceled for node " + nodeName + " due to the error");
        	        // Both attempts failed here, so sb may still be null and the parsing block
        	        // below is skipped.
        	        DisplayMessageReport.displayIO(conn, exx, nodeName, true, true);
                }//end of catch    
        }
        try 
        {
        	
             // sb stays null when neither request reached the read loop; only the finally block
             // then runs.
             if(sb != null)
             {
                XMLParser parser = new XMLParser(sb.toString().trim());
                int i = 0;
                    
                // A reply without a Status element is ignored and nothing is downloaded.
                if(parser.getChildNodeCount("Status") != 0) {
                    data = parser.getNodeText("Status", 0); 
                    boolean initComplete = false;
                    // Error means the node refused the report; the Reason text is shown in a
                    // dialog.
                    if(data.equals("Error")) {
                            data = parser.getNodeText("Reason", 0);
                            TCTMessageDialog msgDialog = new TCTMessageDialog(Env._frame, "Error", data);
                            msgDialog.show();
                            // Skip the error bar when the report service itself is down
                            if (!data.equalsIgnoreCase("The CCD Report Service is not working!"))
                            	infoBar.showError("Report canceled for node " + nodeName + " due to the error");
                    }
                    else
                    if(data.equals("Ready")) {
                            // Ready lets the download start without polling.
                            initComplete = true;
                    }
                    else
                    if(data.equals("InProgress")) {
                        // Poll the report status until it is no longer in progress
                        while(data.equals("InProgress"))
                        {

                            // The busy indicator and cursor are reapplied on every poll.
                            infoBar.showSprite(true);
                            infoBar.showStatus("Report is in progress for node " + nodeName);
                            Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(3));    
                            
                            // Each poll opens a new connection with the status action.
                            reportAction = UrlFactory.GetReportURL(checkNode, reportName, "status");	
							// Log the value in the trace
        					System.out.println("\n\nthe url in get report thread is " + reportAction.toString());                            
                            conn = ConnectionHandler.getInstance().getURLConnection(reportAction.toString());                            
                            TraceUtil.handleCookie4URLConnection(conn);
                            fin1 = conn.getInputStream();
                            i = 0;
                            // The buffer is reused for the status reply.
                            sb.delete(0, sb.length());
                            boolean report_done = false;                            
                            // report_done is never set, so the loop ends only through the break at
                            // end of stream.
                            while(!report_done) {
                                if( (i = fin1.read()) == -1)
                                    break;
                                sb.append((char)i);
                            } 
                            
                            XMLParser params = new XMLParser(sb.toString().trim());
                            // Reset so a status reply without a Status element leaves data empty,
                            // ending the polling loop without initComplete.
                            data = "";
                            if(params.getChildNodeCount("Status") != 0)
                            {  
                                data = params.getNodeText("Status", 0); 
                                if(data.equals("Ready")) {
                                        initComplete = true;
                                        break;
                                }
                                else
                                if(data.equals("Error")) {
                                        data = params.getNodeText("Reason", 0);
                                        TCTMessageDialog msgDialog = new TCTMessageDialog(Env._frame, "Error", data);
                                        msgDialog.show();
                                        infoBar.showError("Report canceled for node " + nodeName + " due to the error");
                                        break;
                                }
                            }
                            // Three seconds between polls; an interrupt here reaches the generic
                            // catch below and cancels the report.
                            sleep(3000);
                        }
                      }
                    if(initComplete)
                    {
                        infoBar.showStatus("Report is downloading for node " + nodeName);
                        infoBar.showSprite(true);
                        // The temp file is user.home/.jrtmt/lptemp.xml; if that directory is
                        // missing, FileOutputStream throws and the IOException handler reports the
                        // error.
                        String rtmpPath = System.getProperty("user.home").concat(File.separator).concat(".jrtmt");
                        String xmlFile =rtmpPath.concat(File.separator +"lptemp.xml");
                        File downloadedfile = new File(xmlFile);
                        
                        fout = new FileOutputStream(downloadedfile);
                        reportAction = UrlFactory.GetReportURL(checkNode, reportName, "download");
						// Log the value in the trace
        				System.out.println("\n\nthe url in get report thread is " + reportAction.toString());                        
                        conn = ConnectionHandler.getInstance().getURLConnection(reportAction.toString());                        
                        // The stream returned by the cookie helper is the one the download reads.
                        fin1 = TraceUtil.handleCookie4URLConnection(conn);                        
                            
                            int l = -1; 
                            int counter = 0;
                            while(true)  { 
                             infoBar.showSprite(true);
                             infoBar.showStatus("Report is downloading for node " + nodeName);    
                             Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(3));  
                                                    
                             // read returns up to 10000 bytes per call, or -1 at end of stream.
                             l = fin1.read(readBuffer); 
                             //Sleep for 50 millis after every 100 reads
                             //This is kind of limiting bandwidth usage for the report servlet
                             //Should be easily tunable   
                               
                             if(l == -1)                               
                                 break; 
                             // write to temp file
                             fout.write(readBuffer, 0, l);                                       
                             // Each chunk is flushed because fout is closed only in finally, after
                             // the parser has already read the file.
                             fout.flush();
                             // counter counts reads since the last pause and is reset to zero once
                             // the pause is taken.
                             if (counter < numReadsBeforeDelay) {
                                 counter++;
                                 continue;
                             }
                             counter = 0;
                             try {
                                 sleep(delayAfterXReads);
                             } catch (InterruptedException ee) {
                                 //Log the exception if needed
                                 Debug.trace("TraceCollectionThread:", DebugPriority.DP_INFO
                                         , ee.toString());
                             }
                         }
                           
                         // At end of stream the buffer still holds the last chunk read. A short
                         // error reply fits in one chunk, so it starts with this envelope and is
                         // shown instead of being parsed.
                         if(new String(readBuffer).startsWith("<Response><Status>Error</Status><Reason>") ) {
                             
                             XMLParser xmlParser1 = new XMLParser(new String(readBuffer).trim());
                             String data1 = xmlParser1.getNodeText("Reason", 0);                                                         
                             //Handle exception 
                             infoBar.showError("Report canceled for node " + nodeName + " due to error");
                             TCTMessageDialog msgDialog = new TCTMessageDialog(Env._frame, "Error", data1);
                             msgDialog.show(); 
                         }
                         else if(reportparser.parse(downloadedfile, panel.eventVector, panel.columnNames) )
                         {
                            infoBar.showStatus("Report finishes downloading for node " + nodeName);            
                         }
                         else
                            infoBar.showError("Report canceled for node " + nodeName + " due to error");
                    
                         // delete temp file when the download is done
                         downloadedfile.delete();                   
                    }
                }                  
             } 
             }
             catch(IOException e){   
                    // I/O failures while polling or downloading end here; conn is whichever
                    // connection was opened last.
                    Debug.trace("JCMReportThread:run", DebugPriority.DP_FATAL, e.getMessage() );
                    Debug.trace("JCMReportThread:run", DebugPriority.DP_FATAL, e.getStackTrace() );
                    infoBar.showError("Report canceled for node " + nodeName + " due to error");
                    DisplayMessageReport.displayIO(conn, e, nodeName, true, true);
             }
             catch (Exception ei) {
            	 // Any other failure, such as an interrupt while polling or a parser error, ends
            	 // here.
            	 ei.printStackTrace();
            	 Debug.trace("JCMReportThread:downloadFile", DebugPriority.DP_FATAL, ei.getMessage() );
                 Debug.trace("JCMReportThread:downloadFile", DebugPriority.DP_FATAL, ei.getStackTrace() );
            	 infoBar.showError("Report canceled for node " + nodeName + " due to error");
            	 DisplayMessageReport.displayIO(conn, ei, nodeName, true, true);
             }
         
         finally 
         {
                // Stores the finish time for this node in the panel even when the fetch failed.
                panel.timeThresholdHash.put(nodeName, System.currentTimeMillis());

                // With no headers from the parser, five blank column names keep the table
                // drawable.
                if (panel.columnNames.size() == 0) {
                    for (int i = 0; i < 5; i ++) {
                        panel.columnNames.add(" ");
                    }
                }
                
                // Structure must change before data so the table rebuilds its columns for the new
                // headers.
                panel.eventTableModel.fireTableStructureChanged();
                panel.eventTableModel.fireTableDataChanged();
                 
                // Action buttons come back only when rows were loaded; clear filter stays off
                // because no filter applies to fresh data.
                if(panel.eventVector.size() > 0) {
                    for(int i = 0; i < panel.buttonNames.size(); i++ )
                        ((JButton)panel.buttonsVec.get(i)).setEnabled(true);
                    if(panel.clearFilterButton != null)
                        panel.clearFilterButton.setEnabled(false);
                }       
                if(panel.refreshButton != null)
                            panel.refreshButton.setEnabled(true);
                // The node combo and refresh button are re-enabled in every case so another report
                // can be requested.
                panel.nodeCombo.setEnabled(true);
                infoBar.showSprite(false);
                Utils.setCursor(Env._frame,cursor);
                
                readBuffer = null;
                //Close the RTMT temp file stream
                if(fout != null)
                    try {
                            // Closing only after parsing keeps the temp file open for writing
                            // until then; the references are cleared afterwards.
                            fout.close();
                            fout = null;
                            fin1 = null;
                            conn = null;
             } catch (Exception e) {
                    //Log the exception if needed
                    Debug.trace("TraceCollectionThread:", DebugPriority.DP_INFO
                                    , e.toString());
             }

                
         }
    }
 }
