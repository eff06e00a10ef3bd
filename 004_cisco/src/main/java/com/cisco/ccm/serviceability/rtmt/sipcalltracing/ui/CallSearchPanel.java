/*
 * Builds the session-trace monitor panel for one of three trace names. Each recognised name gets a
 * BaseTracing from TracingFactory: "CalledParty" passes its own name, "Session_RealTime" asks for
 * "Session", and "Session_ReviewFromProvided" asks for "Dynamic". The tracing object's input panel
 * sits above its result pane in a vertical split that fills the content panel stored by init, so
 * init must have run before updatePanel. terminate deletes two working directories under the
 * user's home, and getTimeZoneInfo serves a time-zone map shared by all instances.
 */
package com.cisco.ccm.serviceability.rtmt.sipcalltracing.ui;

import com.cisco.ccm.serviceability.rtmt.mainui.JRightMonitorPanel;
import com.cisco.ccm.serviceability.rtmt.precanned.perfmonLog.JSplitPaneExt;
import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;
import com.cisco.ccm.serviceability.rtmt.utils.TimeZoneSoapClient;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.apache.commons.io.FileUtils;

public class CallSearchPanel extends JRightMonitorPanel  implements ActionListener
{
   JPanel        optionDataPanel;
   JPanel    timeSelectionPanel;
   JPanel        buttonPanel;
   JPanel        callDataPanel;
   JPanel        resultPane;
   CallTracing calltr;
   String     callingNumber;
   String     calledNumber;
   Long startTimeL = null;
   Long endTimeL = null;
   /**
    * Holds the main frame's cursor as captured when updatePanel builds the panel.
    */
   Cursor cursor=null;
   String traceName;
   Container contentPanel;
   /**
    * Static, so one map is shared by every panel instance. It is replaced only through
    * getTimeZoneInfo.
    */
   static HashMap<String,String> timeZoneInfoForNodes = new HashMap<String, String>();
   
   
   public CallSearchPanel(String traceName){
      this.traceName = traceName;
      updatePanel();
   }
     
   /**
    * Deletes two directories recursively. Each deletion has its own try, so an IOException on the
    * first does not stop the second. A directory that does not exist is skipped.
    */
   public void terminate(){
      // For example, with user.home "/home/u" this becomes "/home/u/Cisco/RTMT/Session
      // Trace/work".
      String clientWorkDir = System.getProperty( "user.home") +
      File.separator + "Cisco" + File.separator +
      "RTMT" + File.separator + "Session Trace" +
      File.separator + "work";
      try
      {
         File workDir = new File( clientWorkDir) ;
         if ( workDir.exists() ){
            FileUtils.deleteDirectory(workDir);
         }
      }
      catch( IOException e ) {
          Debug.trace("CallSearchPanel.terminate:",DebugPriority.DP_ERROR,e.getMessage()  );
      }
      
      
      clientWorkDir = System.getProperty( "user.home") +
      File.separator + "Cisco" + File.separator +
      "RTMT" + File.separator + "Session Trace" +
      File.separator + "LadderDiagramLogs";
      
      try
      {
         File workDir = new File( clientWorkDir) ;
         if ( workDir.exists() ){
            FileUtils.deleteDirectory(workDir);
         }
      }
      catch( IOException e ) {
          Debug.trace("CallSearchPanel.terminate:",DebugPriority.DP_ERROR,e.getMessage()  );
      }
      
   }

   /**
    * Keeps the container that updatePanel later fills; updatePanel writes into this field, so it
    * must be set first.
    */
   protected void init(Container contentPanel)
   {
      super.init(contentPanel);
      this.contentPanel = contentPanel;

   }

   // Redraw the correct contents of this panel.
   public void updatePanel()
   {
      // Uses traceName.equals, so a null name throws. A name matching none of the three branches
      // leaves the content panel untouched.
      if(traceName.equals("CalledParty"))
      {
        	
    	  BaseTracing collectTrace = TracingFactory.newTracingInstance(this, traceName);
	         JPanel panel = collectTrace.initComponents();
	         JPanel panel1 = new JPanel();
	         panel1.setLayout(new GridBagLayout());
	         panel1.add(panel, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.FIRST_LINE_START,GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	         // Fixes the top area at 700 by 180, which matches the divider position of 180 set
	         // below.
	         panel1.setMinimumSize(new java.awt.Dimension(700, 180));
	         panel1.setPreferredSize(new java.awt.Dimension(700, 180));
	         JSplitPaneExt splitPane = new JSplitPaneExt(JSplitPaneExt.VERTICAL_SPLIT);
	         splitPane.add(panel1);
	         splitPane.add(collectTrace.resultPane);
	         splitPane.setDividerLocation(180);
	         splitPane.setOneTouchExpandable(true);
	         // Sets a new layout and adds the split pane without removing earlier children.
	         contentPanel.setLayout(new BorderLayout(0,0));
	         contentPanel.add(splitPane, BorderLayout.CENTER);
	         contentPanel.setName(traceName);
	         cursor = Env._frame.getCursor();
	         // Builds the data table only after the result pane is placed in the split.
	         collectTrace.createDataTable();
      
      } // end of traceName.equals("CalledParty")
      
      else if(traceName.equals("Session_RealTime")){
    	  
    	  JTabbedPane  tabPane = new JTabbedPane();
    	  // Asks the factory for type "Session" rather than passing the panel's own trace name.
    	  BaseTracing collectTrace = TracingFactory.newTracingInstance(this, "Session");
	         JPanel panel = collectTrace.initComponents();
	         JPanel panel1 = new JPanel();
	         panel1.setLayout(new GridBagLayout());
	         panel1.add(panel, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.FIRST_LINE_START,GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	         panel1.setMinimumSize(new java.awt.Dimension(700, 180));
	         panel1.setPreferredSize(new java.awt.Dimension(700, 180));
	         JSplitPaneExt splitPane = new JSplitPaneExt(JSplitPaneExt.VERTICAL_SPLIT);
	         splitPane.add(panel1);
	         splitPane.add(collectTrace.resultPane);
	         splitPane.setDividerLocation(180);
	         splitPane.setOneTouchExpandable(true);
	         contentPanel.setLayout(new BorderLayout(0,0));
	         contentPanel.add(splitPane, BorderLayout.CENTER);
	         splitPane.setName("Session.Real Time Data");
	         contentPanel.setName(traceName);
	         cursor = Env._frame.getCursor();
	         collectTrace.createDataTable();
      
      }
      
      
      
      else if (traceName.equals("Session_ReviewFromProvided")){
         JTabbedPane tabPane = new JTabbedPane();
    	 // Asks the factory for type "Dynamic". This branch sets up the same split layout as the
    	 // others.
    	 BaseTracing collectTrace = TracingFactory.newTracingInstance(this, "Dynamic");
         JPanel topPanel = collectTrace.initComponents();
         JPanel topPanel1 = new JPanel();
         topPanel1.setLayout(new GridBagLayout());
         topPanel1.add(topPanel, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.FIRST_LINE_START,GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
         topPanel1.setMinimumSize(new java.awt.Dimension(700, 180));
		 topPanel1.setPreferredSize(new java.awt.Dimension(700, 180));
         JSplitPaneExt splitPane = new JSplitPaneExt(JSplitPaneExt.VERTICAL_SPLIT);
         splitPane.add(topPanel1);
         splitPane.add(collectTrace.resultPane);
	     splitPane.setDividerLocation(180);
         splitPane.setOneTouchExpandable(true);
         contentPanel.setLayout(new BorderLayout(0,0));
         contentPanel.add(splitPane, BorderLayout.CENTER);            
         splitPane.setName("Session.Open from Local Disk");
         contentPanel.setName(traceName);
         cursor = Env._frame.getCursor();
      }//end of Reviewform Provided
   }

   /**
    * Does nothing, so action events delivered to this listener are ignored.
    */
   public void actionPerformed(ActionEvent e)
   {

   }//End of actionPerformed

   
   
   /**
    * Calls TimeZoneSoapClient only while the field is null; otherwise it returns the cached map
    * without checking it.
    */
   public static HashMap<String, String> getTimeZoneInfo(){
	   
	   if (timeZoneInfoForNodes ==  null){
	   		
	   		try {
	   			
	   			timeZoneInfoForNodes = TimeZoneSoapClient.getTimeZoneInfo();
	   			
	   		} catch (Exception ex) {
	   			
	   			Debug.trace("CallSearchPanel.getTimeZoneInfo",DebugPriority.DP_ERROR,ex.getMessage()  );
	   			// Leaving the field null makes the next call try the SOAP request again, and this
	   			// call returns null.
	   			timeZoneInfoForNodes = null;
	   		}
	   		
	   }
	   
	   return timeZoneInfoForNodes;   
   }



   
}
