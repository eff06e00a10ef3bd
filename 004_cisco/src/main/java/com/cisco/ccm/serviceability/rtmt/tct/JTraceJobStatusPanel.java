/*
 * Shows the scheduled trace jobs of one chosen node in a sortable table and lets the user cancel a
 * job that is still running or pending. init builds the node list, the table and the Cancel
 * button, then fills the node list from the server. Choosing a node starts a
 * JTraceJobStatusThread, which polls that node and fills eventVector through eventTableModel on
 * the Swing thread; this panel reads the same vector through the model. The poller and the detail
 * dialog live in static fields, so only one of each exists across all instances, and terminate
 * stops both.
 */
package com.cisco.ccm.serviceability.rtmt.tct;

import com.cisco.ccm.serviceability.rtmt.mainui.JRightMonitorPanel;
import com.cisco.ccm.serviceability.rtmt.ui.AstApplet;
import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.UrlFactory;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

public class JTraceJobStatusPanel extends JRightMonitorPanel implements ActionListener{
	JPanel tablePanel;
	JPanel buttonPanel;
	JPanel nodePanel;
	TraceObject _traceObject;
	JButton deleteButton;
	JScrollPane tableScroll;
	JTable eventTable;
	EventTableModel eventTableModel;
    /**
     * Rows of the table: each element is a Vector read by column index through EventTableModel and
     * filled by the polling thread.
     */
    Vector eventVector;
    /**
     * The table shows the sorter, not the model, so every row index from eventTable is a view
     * index and is read through sorter.
     */
    JTableSorter sorter;
    byte[] b = new byte[5000];
    JComboBox nodeCombo;
    JLabel nodeLabel;
	/**
	 * Static, so a new poller or dialog replaces the one left by any earlier panel instance.
	 */
	static EventDialog ev;
	static JTraceJobStatusThread jt = null;
	/**
	 * Maps each name shown in nodeCombo to the address sent with requests for that node; filled by
	 * getNodes.
	 */
	Hashtable hostip;
	
	protected void init(Container contentPane){
		super.init(contentPane);
		setLayout(new BorderLayout());
		tablePanel = new JPanel();
		tablePanel.setLayout(new BorderLayout());
		buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout());
        nodePanel = new JPanel();
        nodePanel.setLayout(new FlowLayout());
        nodePanel.setName("Job Status");
        nodeLabel = new JLabel("Select a Node");
        nodePanel.add(nodeLabel);
        nodeCombo = new JComboBox();
        // This placeholder is item 0; actionPerformed treats selecting it as clearing the table.
        nodeCombo.addItem("--Select a Node");
        nodeCombo.addActionListener(this);
        nodeCombo.setName("Job Status.DropDownList.Select a Node");
        nodePanel.add(nodeCombo);
		deleteButton = new JButton();
		deleteButton.setText("Cancel");
		deleteButton.setName("Job Status.Button.Delete");
		deleteButton.setEnabled(false);
		deleteButton.addActionListener(this);
	    buttonPanel.add(deleteButton);
	     
		eventTableModel = new EventTableModel();
        sorter = new JTableSorter(eventTableModel);
        eventTable = new JTable(sorter);
        eventTable.setName("Job Status.Table.Job Status");
        sorter.setTableHeader(eventTable.getTableHeader());
		ListSelectionModel rowSM = eventTable.getSelectionModel();
		rowSM.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		rowSM.addListSelectionListener(eventTable);
		
		eventTable.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {                
                // A single click enables Cancel only for a RUNNING or PENDING job and only when
                // the permission is READ_WRITE, compared without regard to case.
                if (e.getClickCount() == 1){
                	int row = eventTable.getSelectedRow();
                	if (row != -1) {
                	   
                       if (jobStatusValid(row) && AstApplet.rtmtAlertConfigPermission.equalsIgnoreCase("READ_WRITE"))
                       {
                    		deleteButton.setEnabled(true);
                       }
                       else
                       {
                    	   deleteButton.setEnabled(false);
                       }
                	}
                }
                else if (e.getClickCount()>=2){
                	// A double click opens the query string in column 3 of the selected row. Only
                	// the text between the first pair of each password tag is removed and the tags
                	// are kept, so <Password>abc</Password> becomes <Password></Password>.
                	String tmpStr = sorter.getValueAt(eventTable.getSelectedRow(), 3).toString();
                	int beginIndex = tmpStr.indexOf("<Password>");
                	int endIndex = tmpStr.indexOf("</Password>");
                	//hide passwords from the user
                    if (beginIndex>=0) {
                    	tmpStr = tmpStr.substring(0,beginIndex+"<Password>".length()) + tmpStr.substring(endIndex, tmpStr.length());;
                    }
                	beginIndex = tmpStr.indexOf("<sftpPassword>");
                	endIndex = tmpStr.indexOf("</sftpPassword>");
                	//hide passwords from the user
                    if (beginIndex>=0) {
                    	tmpStr = tmpStr.substring(0,beginIndex+"<sftpPassword>".length()) + tmpStr.substring(endIndex, tmpStr.length());;
                    }
                    // Any earlier detail dialog is closed first, so at most one is open.
                    if (ev != null)
                    	ev.dispose();
                    ev = new EventDialog(tmpStr);
                }    
            } 
           
            private boolean jobStatusValid(int row)
            {
            	// eventTable's model is the sorter, so row is a view row, matching getSelectedRow;
            	// column 1 holds the status.
            	String str =  ((JTableSorter)eventTable.getModel()).getValueAt(row, 1).toString();
            	return "RUNNING".equalsIgnoreCase(str) || "PENDING".equalsIgnoreCase(str);
            }
        });
		tableScroll = new JScrollPane();
		tablePanel.add(tableScroll);
		tableScroll.getViewport().add(eventTable, null);
        eventVector = new Vector();	
        
        //Put everything together
        contentPane.setLayout(new BorderLayout());
        contentPane.add(nodePanel, BorderLayout.NORTH);
		contentPane.add(tablePanel, BorderLayout.CENTER);
		contentPane.add(buttonPanel, BorderLayout.SOUTH);
		this.validate();
		deleteButton.setEnabled(false);
        hostip = new Hashtable();
        // The node list is fetched here, during init, on whichever thread runs init.
        getNodes();
        
	}
	
	/**
	 * Asks the server for the node list and adds each node to nodeCombo and hostip. If the reply
	 * carries an error, it is shown and nothing is added, leaving only the placeholder on a first
	 * call.
	 */
	public void getNodes()
    {
        URLConnection conn = null;
        
        try {
            Vector nodeVec = new Vector(); 
            URL getNodeURL = UrlFactory.GetNodesURL();
            conn = ConnectionHandler.getInstance().getURLConnection(getNodeURL.toString());
            UrlFactory.setAuthenticationHeader(conn);
            InputStream istream = TraceUtil.handleCookie4URLConnection(conn);
            int n;
            StringBuffer sb = new StringBuffer();
            // Each byte read becomes one char in the buffer.
            while ((n = istream.read()) != -1)
                sb.append((char)n);
            String result = sb.toString();
            int cnodes = 0;
            XMLParser parser = new XMLParser(result);
            
    		// An ErrorMsg element means failure; its text is read under Error first, then under
    		// Status if that gave null or an empty string.
    		if(parser.getChildNodeCount("ErrorMsg")>0) {
    			String msg = parser.getChildNodeText("Error","ErrorMsg", 0);
    			if(msg==null || msg.equals(""))
    			    msg = parser.getChildNodeText("Status", "ErrorMsg", 0);
                JOptionPane.showMessageDialog(Env._frame, msg, "Error", JOptionPane.ERROR_MESSAGE);	        	        	        	        	
    			return;
    		}
        	cnodes = parser.getChildNodeCount("NodeList", "Node", 0);
        	for(int nn = 0;nn<cnodes;nn++){
        		String nodeVar = parser.getNodeAttribute("Node", "value2", nn);
        		// When value2 is set it is shown in lower case and mapped to value1, so value2
        		// NodeA with value1 x gives the item nodea mapped to x. Without value2, value1 is
        		// both the item and its mapped value.
        		if(nodeVar!=null && !nodeVar.equals("")){
        			String lcoase = nodeVar.toLowerCase();
        			nodeCombo.addItem(lcoase);
        			String ip = parser.getNodeAttribute("Node", "value1", nn);
        			hostip.put(lcoase, ip);
        			
        		}else{
        		nodeVar = parser.getNodeAttribute("Node", "value1", nn);
        		nodeCombo.addItem(nodeVar);
    			hostip.put(nodeVar, nodeVar);
        		}  			
        	}	
        }
        catch (IOException io) {
            DisplayMessage.displayIO(conn, io, "");
            Debug.trace("JTraceJobStatusPanel:getNodes", DebugPriority.DP_FATAL, io.getMessage());
		    Debug.trace("JTraceJobStatusPanel:getNodes", DebugPriority.DP_FATAL, io.getStackTrace());
        } catch (Exception ge) {
            DisplayMessage.displayGeneral(ge);
            Debug.trace("JTraceJobStatusPanel:getNodes", DebugPriority.DP_FATAL, ge.getMessage());
		    Debug.trace("JTraceJobStatusPanel:getNodes", DebugPriority.DP_FATAL, ge.getStackTrace());
        }
        
    }
    
    /**
     * Handles both the Cancel button and node selection, told apart by the event source.
     */
    public void actionPerformed(ActionEvent e){
    	if (e.getSource().equals(deleteButton)){
    	TCTConnection tctCon;
    	int i  = eventTable.getSelectedRow();    	
    	// The job id is column 0 of the selected view row, read through the sorter.
    	String id = sorter.getValueAt(eventTable.getSelectedRow(), 0).toString();
        String hostName = nodeCombo.getSelectedItem().toString();
    	try {
    		
    			// The cancel request names the job by id and goes to the node's DemandStatus
    			// service at the address stored for the selected node.
    			String cancelStr = "cmd=cancel&schId="+id+"&";
    			String ip = (String)hostip.get(hostName);
            	tctCon = new TCTConnection(ip, hostName,  
        				"DemandStatus", cancelStr,null,null);

           		StringBuffer result = tctCon.buildconnection();
           		// An empty reply is ignored without any message.
           		if(result.length()!=0){    			
                XMLParser parser = new XMLParser(result.toString());
        		if(parser.getChildNodeCount("ErrorMsg")>0) {
        			String em = parser.getNodeText("ErrorMsg", 0);
                    JOptionPane.showMessageDialog(Env._frame, em, "Error", JOptionPane.ERROR_MESSAGE);	        	        	        	        	        			
        		}else{
        			String msg = parser.getNodeText("JobStatus", 0);
        			// If the node still reports RUNNING or PENDING, the cancel did not take effect
        			// and the row is left as is; any other status is written into column 1 and
        			// Cancel is disabled.
        			if(msg.equals("RUNNING") || msg.equals("PENDING")){
        				JOptionPane.showMessageDialog(this,
        						"The job status is "+msg+"."+"This job could not be cancelled.");
        			}
        			else {
        				if(eventTable.getSelectedRow()>=0)
        					sorter.setValueAt(msg, eventTable.getSelectedRow(), 1);
        				eventTableModel.fireTableDataChanged();
        				deleteButton.setEnabled(false);
        				JOptionPane.showMessageDialog(this, "The job status is "+msg+".");    	
        			}
        		}
           	}
    	}catch(Exception ex){
    		DisplayMessage.displayGeneral(ex);
    		Debug.trace("JTraceJobStatusPanel:actionPerformed", DebugPriority.DP_FATAL, ex.getMessage());
		    Debug.trace("JTraceJobStatusPanel:actionPerformed", DebugPriority.DP_FATAL, ex.getStackTrace());
    	}
    	}
    	
        if (e.getSource().equals(nodeCombo)) {
            String hostName = nodeCombo.getSelectedItem().toString();
            if (!hostName.equals("--Select a Node"))
            {            
	    			// The old poller is stopped before a new one starts, so only one node is
	    			// polled at a time; the new poller fetches at once.
	    			if (jt != null) {
	                	jt.terminate();
	            	}
	            	String ip = (String)hostip.get(hostName);
	        		jt = new JTraceJobStatusThread(this, mInfoBar, hostName, ip);
	    		}
	    	else {
	    		// Choosing the placeholder empties the table and disables Cancel.
	    		eventVector.removeAllElements();
	            eventTableModel.fireTableDataChanged();        
	            deleteButton.setEnabled(false);
	    	}
    	}  	
	}
	
	/**
	 * Stops polling and closes the detail dialog; both are static, so this also affects them when
	 * another instance created them.
	 */
	public void terminate(){
        if (jt != null) {
        	jt.terminate();
        }
        if(ev!=null)
        	ev.dispose();
				
	}
	
	/**
	 * Serves rows straight from eventVector, in the order they were added, with four fixed column
	 * titles.
	 */
	class EventTableModel extends AbstractTableModel { 
		String[] columnNames = {"Job Id", "Status", "Job Type", "Query String"};

        public int getColumnCount() {
            return columnNames.length;
        }

        public int getRowCount() { 
        	// A null vector is replaced by an empty one, so the count is 0 rather than a failure.
        	if(eventVector == null){
        		eventVector = new Vector();
        		return eventVector.size();}
        	else{
                return eventVector.size();
        	}
        }

        public String getColumnName(int column) {
            return columnNames[column];
        }

        public Object getValueAt(int row, int col) {
            return ((Vector)eventVector.elementAt(row)).elementAt(col);
        }

        /**
         * Both branches return false, so no cell can be edited.
         */
        public boolean isCellEditable(int row, int col) {
            //Note that the data/cell address is constant, no matter where the cell 
        	//appears onscreen.
            if (col < 1) { 
                return false;
            } else { 
                return false;
            }
        }

        /**
         * Replaces one value in the row's vector and notifies listeners of that single cell.
         */
        public void setValueAt(Object value, int row, int col) {
            
            ((Vector)eventVector.elementAt(row)).setElementAt(value, col);
            fireTableCellUpdated(row, col);
        }  
	}

}
