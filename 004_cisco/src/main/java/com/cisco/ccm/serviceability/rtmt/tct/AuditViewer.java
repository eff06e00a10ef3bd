/*
 * Builds an audit-log viewer panel: a node drop-down and an auto-refresh checkbox sit above a
 * tabbed pane holding one AuditEventViewer. Choosing a node first cancels any server jobs through
 * terminate and clears the shared buffers. It then posts an XML query for the node's active audit
 * log files and hands the names to AuditEventViewer's static state. The checkbox starts an
 * auto-refresh thread on the selected tree file and toggles AuditEventViewer's static buttons.
 * Much of the state is static and shared with AuditEventViewer, so init must run before any
 * listener fires, because terminate uses logViewer and autorefreshbox without null checks.
 */
package com.cisco.ccm.serviceability.rtmt.tct;

import com.cisco.ccm.serviceability.rtmt.mainui.JRightMonitorPanel;
import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.UrlFactory;
import com.cisco.ccm.serviceability.rtmt.ui.Utils;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;
import com.cisco.ccm.serviceability.rtmt.utils.RtmtUtils;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.tree.DefaultMutableTreeNode;

import org.w3c.dom.Node;

public class AuditViewer extends JRightMonitorPanel implements ActionListener, ChangeListener, ItemListener
{
  
  /**
   * Static, so every AuditViewer shares one combo; each init call replaces it.
   */
  static JComboBox cmbServer;
  JLabel serverLabel;
  JPanel browsePanel;
  JLabel autorefreshlabel = null;
  static JCheckBox autorefreshbox = null;
  JTabbedPane viewerPane = null;
  Vector nodeNames;
  String[] fileList;
  /**
   * Fixed 5000-byte scratch buffer, allocated once per instance.
   */
  byte[] b = new byte[5000];
  final String ChooseNodeMsg = "--Select a Node";
  /**
   * Static and assigned in init; terminate and the action handler dereference it directly.
   */
  static AuditEventViewer logViewer = null;
    
  /**
   * Passed to TCTConnection together with ipReached on each file-list query.
   */
  Hashtable nodesReached;
  /**
   * Maps a node name to its IP address, looked up when contacting a node.
   */
  Hashtable hostip;
  /**
   * Maps an IP address to a Boolean; actionPerformed reads it to choose whether the viewer
   * addresses a node by IP or by name.
   */
  Hashtable ipReached;
  
 /** Creates a new instance of AuditViewer */
  public AuditViewer()
  {
     clearBuffers();
  }
  
  public void init(Container pane) 
  {
    nodeNames = new Vector();
    // The placeholder is always index 0, so setSelectedIndex(0) means no node is chosen.
    nodeNames.add(ChooseNodeMsg);
    nodesReached = new Hashtable();
    hostip = new Hashtable();
    ipReached = new Hashtable();
    hostip = RtmtUtils.getHostIPs();
    // Get saved node names
    Vector savedNodeNames = RtmtUtils.getSavedNodeNames();
    nodeNames.addAll(savedNodeNames);
    
    cmbServer = new JComboBox(nodeNames);
    // Added after the combo is built, so filling it with saved names fires no action events.
    cmbServer.addActionListener(this);
    cmbServer.setName("AuditLog Viewer.DropDownList.Select a Node");
        
    browsePanel = new JPanel();
    browsePanel.setLayout(new BoxLayout(browsePanel, BoxLayout.X_AXIS));
    FlowLayout flowLayout1 = new FlowLayout(FlowLayout.RIGHT);
    JPanel p1 = new JPanel();
    p1.setLayout(flowLayout1);
    browsePanel.add(p1);
    serverLabel = new JLabel("Select a Node");
    p1.add(serverLabel);
    p1.add(cmbServer);
    
    JPanel p2 = new JPanel();
    p2.setLayout(flowLayout1);
    browsePanel.add(p2);
    autorefreshlabel = new JLabel("Auto Refresh");
    autorefreshbox=new JCheckBox();
    autorefreshbox.setText("Auto Refresh");
    autorefreshbox.setSelected(false);
    autorefreshbox.addItemListener(this);
    autorefreshbox.setName("AuditLog Viewer.CheckBox.Auto Refresh");
    p2.add(autorefreshbox);
    
    viewerPane = new JTabbedPane();
    // A tab change makes the log viewer repopulate.
    viewerPane.addChangeListener(this);
    
    pane.setLayout(new BorderLayout());
    // logViewer is assigned before addTab, so a change event fired while the first tab is added
    // already finds it non-null.
    logViewer = new AuditEventViewer("");
    viewerPane.addTab("Logs", logViewer);
    viewerPane.setName("AuditLog Viewer.TabbedPane.Logs");
    pane.add(browsePanel, BorderLayout.NORTH);
    pane.add(viewerPane, BorderLayout.CENTER);
  }
  
  /** Invoked when the target of the listener has changed its state.
    * @param e  a ChangeEvent object
    */
  public void stateChanged(ChangeEvent e)
  {
    // Guards change events that arrive while logViewer has not been created yet.
    if (logViewer != null)
        logViewer.repopulate();
  }
  
  /** Invoked when an action occurs.
    * @param e  an ActionEvent object
    */
  public void actionPerformed(ActionEvent e)
  {
      //terminate the last node job
      terminate();
      
      // Clearing filePathHash stops paths from the previous node carrying over to the new one.
      clearBuffers();
      AuditEventViewer.filePathHash.clear();
      JComboBox cb = (JComboBox) e.getSource();
      // The current cursor is saved so the finally block restores it even when the query fails.
      Cursor cursor = Env._frame.getCursor();
      URLConnection con = null;
      try
      {
        Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // First get the list from the new server
        if (!ChooseNodeMsg.equals(cb.getSelectedItem().toString())) 
        {
             clearBuffers();
            fileList = getListFromServer((cb.getSelectedItem()).toString());
            if (fileList != null) 
            {
              // Now populate the data store for the new files.
              String currentNode=(cb.getSelectedItem()).toString();
              String currentIP = (String) hostip.get(currentNode);
              // ipReached is read right after getListFromServer has passed it to TCTConnection. If
              // it holds TRUE for this node's IP, the viewer gets the IP as its node name.
              // Otherwise it gets the display name, as it also does when the IP was never recorded
              // and the value is null.
              Boolean reached = (Boolean) ipReached.get(currentIP);
              nodesReached.get(currentNode);
              
              String nodename = currentNode;
              if(reached!=null && reached.booleanValue()) {
              	nodename = currentIP;
              }
              AuditEventViewer.setFileList(fileList,nodename,currentNode);
            }
            // Runs even when fileList is null, so the tree is rebuilt from the cleared state.
            logViewer.addNodes();
        }
      }
      catch (IOException ex)
      {
        DisplayMessage.displayIO(con, ex, (cb.getSelectedItem()).toString());
        Debug.trace("Viewer:actionPerformed",DebugPriority.DP_FATAL,ex.getMessage());
        Debug.trace("Viewer:actionPerformed",DebugPriority.DP_FATAL,ex.getStackTrace());         
        // Resetting to index 0 fires actionPerformed again, which takes the placeholder path and
        // sends no query.
        cmbServer.setSelectedIndex(0);
      }
      finally
      {
        Utils.setCursor(Env._frame, cursor);;
      }
    }
 
  /**
   * Posts an on-demand XML query for the node's active audit logs and returns the file names in
   * service order. It returns null on an empty reply, on any Status or Error element, on a missing
   * QueryResult, or on any exception. As a side effect it records each file's size in
   * AuditEventViewer.fileSizeHash.
   */
  public String[] getListFromServer(String node) throws IOException
  {
    URLConnection con = null;
    
    try
    {
      Env._statusBar.showStatus("Please wait collect files in progress");
      
      StringBuffer sXmlTrn = null;
      String targetNode = node;
      // Null when the node is absent from hostip; TCTConnection receives both the IP and the name.
      String ipname = (String)hostip.get(targetNode);
      StringBuffer xmlString = new StringBuffer();
      xmlString.append("xmlQuery=<?xml version=\"1.0\"?>")
               .append("<Query><Partition>Active</Partition><fileType>Trace</fileType>")      		
               .append("<SystemLogs>Cisco Audit Logs</SystemLogs>").append("</Query>");
               
      sXmlTrn =new TCTConnection(ipname,node,"LiteOnDemand",(xmlString.toString()), ipReached, nodesReached).buildconnection();
      
      if(sXmlTrn.length() == 0)
      {
        return null;
      }
      
      XMLParser parser = new XMLParser(sXmlTrn.toString().trim());
      // get the number of Status elements
      int count1 = parser.getChildNodeCount("Status");
      // get the number of Error elements
      int count2 = parser.getChildNodeCount("Error");
      String errorMsg = "";
      // if there are nodes check for errors, if there is an error display it
      // in a dialog box.
      if (count1 != 0 || count2 != 0)
      {
        String error1 = "ErrorMsg";
        String errString = "Error";
        errorMsg = parser.getChildNodeText("Status", error1, 0);
        if (errorMsg == null)
          errorMsg = parser.getChildNodeText(errString, error1, 0);
        new TCTMessageDialog(Env._frame, "Error", errorMsg).show();
        return null;
      }
      
      count1 = parser.getChildNodeCount("QueryResult");
      int index = 0;

      if (count1==0){
        return null;
      }
      
      // Sized by the FileName count across the whole reply; index keeps running across services,
      // so names from all services fill one flat array.
      String[] s = new String[parser.getChildNodeCount("FileName")];
      int servCount = parser.getChildNodeCount("ServiceName");
      int fileCount;
      for(int i=0;i<servCount;i++)
      {
      	// i selects the i-th ServiceName under ServiceList, and j below selects the j-th FileName
      	// inside that service.
      	Node child = parser.getChildNode("ServiceList","ServiceName",0,i);
      	fileCount = parser.getChildNodeCount(child,"FileName");
      	for(int j=0;j<fileCount;j++)
      	{
      		Node fchild = parser.getChildNode("ServiceName","FileName",i,j);
      		 s[index]= parser.getNodeAttribute(fchild, "FileName", "name", j);
      		 System.out.println("the filename :"+s[index] );
             String fsize = parser.getNodeAttribute(fchild, "FileName", "size", j);  
             System.out.println("the filesize :"+fsize );            
             // A non-numeric size throws NumberFormatException, which the generic catch turns into
             // a null result.
             int size = Integer.parseInt(fsize);
             // Integer division truncates to whole megabytes: 3,000,000 bytes / 1,048,576 gives 2,
             // and any file under 1 MB records 0.
             int size1 = size / (1024 * 1024);  
             AuditEventViewer.fileSizeHash.put(s[index], new Integer(size1) );             
             index++;
             Debug.trace(this,DebugPriority.DP_INFO,"File name list  : " + s[j]);
      	}
      }

        return s;
    }
    catch (IOException e)
    {
      // Failures are reported here rather than rethrown, so the caller receives null.
      DisplayMessage.displayIO(con, e, node);
      Debug.trace("AuditViewer:getListFromServer",DebugPriority.DP_FATAL,e.getMessage());
      Debug.trace("AuditViewer:getListFromServer",DebugPriority.DP_FATAL,e.getStackTrace());
    }
    catch(Exception e)
    {
      DisplayMessage.displayGeneral(e);
      Debug.trace("AuditViewer:getListFromServer",DebugPriority.DP_FATAL,e.getMessage());
      Debug.trace("AuditViewer:getListFromServer",DebugPriority.DP_FATAL,e.getStackTrace());
    }
    return null;
  }
  
  /**
   * Empties the viewer data and both per-node file lists. It is also called from the constructor,
   * when logViewer may not exist yet.
   */
  private void clearBuffers()
  {
    if(logViewer != null)
        logViewer.resetData();
    
    //auditappFileList and vosFileList has to be removed when the node is changed. do not remove in
    // refresh scenario.
    AuditEventViewer.auditappFileList.clear();
    AuditEventViewer.vosFileList.clear();
  }
  
  /**
   * When the box is checked with no file selected, the method returns without starting anything
   * and the box stays checked. Otherwise it disables refresh and starts auto-refresh on the
   * selected file's name. Unchecking re-enables filter always, and refresh and clear only when the
   * current file sits under one of the two log-type parents.
   */
  public void itemStateChanged(ItemEvent e)
  {
  	if(e.getSource().equals(autorefreshbox))
  	{
  		if(autorefreshbox.isSelected())
      {
        if (AuditEventViewer.currentFileTreeNode == null)
          return;
	    		AuditEventViewer.refreshButton.setEnabled(false);
	    		
        // A file is selected in the tree at this point.
        DefaultMutableTreeNode treeNode = AuditEventViewer.currentFileTreeNode;   //get selected treeNode
        String fileName = treeNode.toString();
        // Assumes the selected tree node has a parent.
        String parentName = AuditEventViewer.currentFileTreeNode.getParent().toString();
        // Filter controls are locked and any open filter dialog is closed only while a job id
        // exists for the file's log type.
        if ((treeNode != null && parentName.equals("AuditApp Logs") && (logViewer.auditappID != null)) 
          || (treeNode != null && parentName.equals("Cisco Unified OS Logs") && (logViewer.vosID != null)))
         {
        	AuditEventViewer.filterButton.setEnabled(false);
        	AuditEventViewer.clearFilterButton.setEnabled(false);
          AuditEventViewer.clearButton.setEnabled(true);          
          if(logViewer.filterDiag!=null)
          {
          	logViewer.filterDiag.dispose();
          	AuditEventViewer.logTypeTree.setEnabled(true);
          }          
         }
         System.out.println("AuditViewer....nodeName :"+fileName);
        logViewer.startAutoRefThread(fileName);
      }
    	else
    	{
          if((AuditEventViewer.currentFileTreeNode != null && AuditEventViewer.currentFileTreeNode.getParent().toString().equals("AuditApp Logs")) || 
            (AuditEventViewer.currentFileTreeNode != null && AuditEventViewer.currentFileTreeNode.getParent().toString().equals("Cisco Unified OS Logs")))
        {
          AuditEventViewer.refreshButton.setEnabled(true);
          AuditEventViewer.clearButton.setEnabled(true);          
        }
        AuditEventViewer.filterButton.setEnabled(true);
    	}
  	}
  }
  
  /**
   * Cancels any running AuditApp or OS log job on AuditEventViewer.selectedNode, then resets all
   * shared viewer state and disables every action control. The reset after the try runs even if a
   * cancel request fails.
   */
  public void terminate() {
	    //Lets stop jobs if they are running.
	    autorefreshbox.setSelected(false);

	    URLConnection con = null;
	      // Unchecking first fires itemStateChanged's unchecked branch when the box had been
	      // checked.
	      try
	      {
	          // Each job posts "&cmd=cancel&schId=<id>&" to the node's on-demand status URL and
	          // reads the full reply. An ErrorMsg element is shown as an error, and so is a
	          // JobStatus still PENDING or RUNNING after the cancel.
	          if (logViewer.auditappID != null) //if running job is an Auditapp job
	          {
	            URL serverURL = UrlFactory.GetOnDemandStatusURL(AuditEventViewer.selectedNode);
	            con = ConnectionHandler.getInstance().getURLConnection(serverURL.toString());
	            UrlFactory.setAuthenticationHeader(con);
	            String query = "&cmd=cancel&schId=" + logViewer.auditappID + "&";
	            System.out.println(query);
	            OutputStream outStream = TraceUtil.handleCookie4URLOutputConnection(con);
	            outStream.write(query.getBytes());
	            outStream.flush();
	            StringBuffer responseString = new StringBuffer();
	            InputStream in = con.getInputStream();
	            int ret_code = 0;
	            // Cookies are stored only after getInputStream has received the response headers.
	            TraceUtil.storeCookies(con);
	            int c;
	            while (true)
	            {
	              c = in.read();
	              if (c == -1)
	                break;
	              // Each byte becomes one char, so multi-byte text in the reply is not decoded as
	              // UTF-8.
	              responseString.append((char) c);
	            }
	            String buffer = new String(responseString);
	            ret_code = 0;
	            XMLParser oParser;
	            oParser = new XMLParser(buffer.toString());
	            if (oParser.getChildNodeCount("ErrorMsg") > 0)
	            {
	              String errMsg = oParser.getNodeText("ErrorMsg", 0);
	              new TCTMessageDialog(Env._frame, "Error", errMsg).show();
	            }
	            else
	            {
	              String terminationMsg = oParser.getNodeText("JobStatus", 0);
	              if (terminationMsg.equals("PENDING") || terminationMsg.equals("RUNNING"))
	              {
	                new TCTMessageDialog(Env._frame, "Error", "Error encountered while terminating the job on the server.").show();
	              }
	            }
	            System.out.print(responseString.toString());
	            System.out.println("AuditApp ===" + serverURL.toString());
	          }
	          // Both jobs can be cancelled in one call, but an exception in the first request
	          // skips the second.
	          if (logViewer.vosID != null) //if running job is an VOS job
	          {
	            URL serverURL = UrlFactory.GetOnDemandStatusURL(AuditEventViewer.selectedNode);
	            con = ConnectionHandler.getInstance().getURLConnection(serverURL.toString());
	            UrlFactory.setAuthenticationHeader(con);
	            OutputStream outStream = TraceUtil.handleCookie4URLOutputConnection(con);
	            String query = "&cmd=cancel&schId=" + logViewer.vosID + "&";
	            outStream.write(query.getBytes());
	            outStream.flush();
	            StringBuffer responseString = new StringBuffer();
	            InputStream in = con.getInputStream();
	            int ret_code = 0;
	            TraceUtil.storeCookies(con);
	            int c;
	            while (true)
	            {
	              c = in.read();
	              if (c == -1)
	                break;
	              responseString.append((char) c);
	            }
	            System.out.print(responseString.toString());
	            String buffer = new String(responseString);
	            ret_code = 0;
	            XMLParser oParser;
	            oParser = new XMLParser(buffer.toString());
	            if (oParser.getChildNodeCount("ErrorMsg") > 0)
	            {
	              String errMsg = oParser.getNodeText("ErrorMsg", 0);
	              new TCTMessageDialog(Env._frame, "Error", errMsg).show();
	            }
	            else
	            {
	              String terminationMsg = oParser.getNodeText("JobStatus", 0);
	              if (terminationMsg.equals("PENDING") || terminationMsg.equals("RUNNING"))
	              {
	                new TCTMessageDialog(Env._frame, "Error", "Error encountered while terminating the job on the server.").show();
	              }
	            }
	            System.out.println("Vos===" + serverURL.toString());
	            System.out.println("Vos===" + query);
	          }
	      }
	      catch (IOException e)
	      {
	        DisplayMessage.displayIO(con, e, AuditEventViewer.selectedNode);
	        Debug.trace("AuditViewer:terminate", DebugPriority.DP_FATAL, e.getMessage());
	        Debug.trace("AuditViewer:terminate", DebugPriority.DP_FATAL, e.getStackTrace());
	        e.printStackTrace();
	        
	      }
	      catch (Exception e)
	      {
	    	  System.out.print(e.getStackTrace());
	        DisplayMessage.displayGeneral(e);
	        Debug.trace("AuditViewer:terminate", DebugPriority.DP_FATAL, e.getMessage());
	        Debug.trace("AuditViewer:terminate", DebugPriority.DP_FATAL, e.getStackTrace());
	       
	      }

	    // reset the job ids and viewer state
	    logViewer.artAuditApp = null;
	    // Clearing the ids keeps a later terminate call from cancelling the same jobs again.
	    logViewer.auditappID = null;
	    logViewer.artVos = null;
	    logViewer.vosID = null;
	    
	    // setting the variable to null
	    AuditEventViewer.currentFileTreeNode = null;
	    logViewer.lastNode = null;
	    // These vectors are static on AuditEventViewer and EventViewer, so clearing them affects
	    // every viewer that shares them.
	    AuditEventViewer.auditappvector.removeAllElements();
	    AuditEventViewer.vosvector.removeAllElements();
	    AuditEventViewer.rowData.removeAllElements();
	    AuditEventViewer.auditappFilterVec.removeAllElements();
	    AuditEventViewer.vosFilterVec.removeAllElements();
	    EventViewer.archiveVec.removeAllElements();
	    
	    if (logViewer.msgDiag != null)
	    {
	      logViewer.msgDiag.dispose();
	    }
	    if (logViewer.filterDiag != null)
	    {
	      logViewer.filterDiag.dispose();
	      AuditEventViewer.logTypeTree.setEnabled(true);
	    }
	    if (logViewer.srhDiag != null)
	    {
	      logViewer.srhDiag.dispose();
	    }
	    
	    // All six buttons and the checkbox stay disabled until other code enables them again.
	    AuditEventViewer.refreshButton.setEnabled(false);
	    AuditEventViewer.clearButton.setEnabled(false);
	    AuditEventViewer.filterButton.setEnabled(false);
	    AuditEventViewer.clearFilterButton.setEnabled(false);
	    AuditEventViewer.grepButton.setEnabled(false);
	    AuditEventViewer.saveButton.setEnabled(false);
	    autorefreshbox.setSelected(false);
	    autorefreshbox.setEnabled(false);
	   System.out.println("Test Message: Syslog Viewer has termianated the server and client side job threads when the window is closed.\n");
	  }
}
