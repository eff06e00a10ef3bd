/*
 * Shows a per-node report in a sortable, read-only table and lets the user save, search and filter
 * its rows. Construction reads ReportConfig.xml to pick the parser class, the column titles and
 * the buttons for this report name. It then builds the node drop-down, the table and the buttons,
 * and fills the drop-down from the server's node list. Choosing a node or pressing Refresh starts
 * a JCMReportThread with the node name, its host value and the parser, but at most once per node
 * in any 30 second span. Rows live in eventVector, which the inner table model reads through a
 * JTableSorter; filtering changes those rows in place and keeps a copy in origDataVec for Clear
 * Filter.
 */
package com.cisco.ccm.serviceability.rtmt.reports;

import com.cisco.ccm.serviceability.rtmt.mainui.JRightMonitorPanel;
import com.cisco.ccm.serviceability.rtmt.tct.ConnectionHandler;
import com.cisco.ccm.serviceability.rtmt.tct.JTableSorter;
import com.cisco.ccm.serviceability.rtmt.tct.SearchDialog;
import com.cisco.ccm.serviceability.rtmt.tct.TCTMessageDialog;
import com.cisco.ccm.serviceability.rtmt.tct.TraceUtil;
import com.cisco.ccm.serviceability.rtmt.tct.XMLParser;
import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.UrlFactory;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;
import com.cisco.ccm.serviceability.rtmt.utils.TableColumnResizer;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.AbstractTableModel;

import org.w3c.dom.Node;

/*
 * Report view
 * This panel shows the report rows of a selected node in a sortable table.
 * Columns, buttons and the parser class are read from ReportConfig.xml.
 */
public class JCMReportPanel extends JRightMonitorPanel implements ActionListener
{
	JPanel tablePanel; //This is the panel to hold the table
    JPanel buttonPanel;
    JPanel nodePanel;
    JButton deleteButton;
    JButton clearFilterButton;
    JButton refreshButton;
    JScrollPane tableScroll;	//Scroll when there are too many rows in the table
    JTable eventTable;	//Table to hold the events
    EventTableModel eventTableModel;	//Model for the table
    /**
     * Each element is one table row, itself a Vector of cell values in column order; the table
     * model and the filter dialog both work on this same instance.
     */
    Vector eventVector;	//Record all the events
    JTableSorter sorter;	//Table sorter
    JComboBox nodeCombo;
    JLabel nodeLabel;
    /**
     * Static, so it holds the most recently started report thread across every panel instance.
     */
    static JCMReportThread jt = null;
    Container contentPanel;
    
    /**
     * Maps each drop-down entry to the node's value1 attribute, which is handed to the report
     * thread as its host value.
     */
    Hashtable hostip;
    
    String reportName;
    CCMReportParser rp;
    
    Vector columnNames = new Vector();
    Vector buttonNames = new Vector();
    Vector buttonsVec = new Vector();
    public SearchDialog srhDiag = null;
    /**
     * Static, so the last directory used for Save is shared by all report panels; empty means
     * start in the working directory.
     */
    static String lastPath = "" ;
    ReportFilterDialog reportFilterDiag = null;
    
    /**
     * Snapshot of the unfiltered rows, taken when Filter is opened while Clear Filter is disabled,
     * and copied back by Clear Filter.
     */
    Vector origDataVec = new Vector();
    
    /**
     * Per-node time in milliseconds of the last report request; 0 marks a node that may be
     * requested again at once.
     */
    public Hashtable<String, Long> timeThresholdHash = new Hashtable<String, Long>();
    /**
     * 30 * 1000 = 30000 ms, the minimum gap between two requests for the same node.
     */
    private long timeThreshold = 30 * 1000;
    
    
    public JCMReportPanel(String reportName) {
    	this.reportName = reportName;		
    	updatePanel();
    }
    protected void init(Container contentPanel) {
    	super.init(contentPanel);
    	this.contentPanel = contentPanel;
    }

    /**
     * Builds the whole panel; it dereferences contentPanel, so init must already have assigned it
     * before this runs.
     */
    public void updatePanel() {
		//Placeholder columns until the configuration provides the real ones
    	for (int i = 0; i < 5; i++) {
    		columnNames.add(" ");
    	}
    	
    	// Runs after the five blank columns are added, so those placeholders stay only when the
    	// configuration lists no FieldName.
    	readConfig();
    	
        this.setLayout(new BorderLayout());
        this.tablePanel = new JPanel();
        tablePanel.setLayout(new BorderLayout());
        
        buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout());
        
        nodePanel = new JPanel();
        nodePanel.setLayout(new FlowLayout());
        
        nodeLabel = new JLabel("Select a Node");
        nodePanel.add(nodeLabel);
        
        nodeCombo = new JComboBox();
        nodeCombo.addItem("--Select a Node");
        nodeCombo.setName(reportName.toString().toUpperCase() + ".DropDownList.Select a Node");
        nodeCombo.addActionListener(this);
        
        nodePanel.add(nodeCombo);
        
		// Buttons start disabled; Clear Filter and Refresh are also kept in fields so later
		// actions can enable or disable them directly.
		for (int i = 0; i < buttonNames.size(); i++) {
			JButton button = new JButton();
			button.setText((String)buttonNames.get(i));
	        button.setName(reportName.toString().toUpperCase() + ".Button." + (String)buttonNames.get(i));
	        if (((String)buttonNames.get(i)).equals("Clear Filter")) {
	        	this.clearFilterButton = button;
	        }else if (((String)buttonNames.get(i)).equals("Refresh")) {
	        	this.refreshButton = button;
	        }
	        buttonPanel.add(button);
	        button.setEnabled(false);
	        // A JButton's action command defaults to its text, which is how actionPerformed tells
	        // the buttons apart by name.
	        button.addActionListener(this);
	        
	        buttonsVec.add(button);
		}	        

        this.eventTableModel = new EventTableModel();
        sorter = new JTableSorter(eventTableModel);
        this.eventTable = new JTable(sorter);
        this.eventTable.setName(reportName.toString().toUpperCase() + ".Table." + reportName.toString().toUpperCase());
        sorter.setTableHeader(eventTable.getTableHeader());
        //Only one row can be selected
        ListSelectionModel selectionModel = eventTable.getSelectionModel();
        selectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        selectionModel.addListSelectionListener(eventTable);
        this.tableScroll = new JScrollPane();
        
        tablePanel.add(this.tableScroll);
        this.tableScroll.getViewport().add(eventTable, null);
        
      eventVector = new Vector();
      this.contentPanel.setLayout(new BorderLayout());
      
      this.contentPanel.add(nodePanel, BorderLayout.NORTH);
      this.contentPanel.add(tablePanel, BorderLayout.CENTER);
      this.contentPanel.add(buttonPanel, BorderLayout.SOUTH);
      
      this.validate();
      
      hostip = new Hashtable();
      
      // The drop-down must exist first, because getNodes adds one item per node to it.
      getNodes();
      
      setLayout(new BorderLayout());
      add(contentPanel, BorderLayout.CENTER);
      add(mInfoBar, BorderLayout.SOUTH);
    }
    
    /**
     * Reads the whole response one character at a time into a string, then parses it as XML.
     */
    public void getNodes() {
    	URLConnection urlConnection = null;
    	 try
         {
           URL aURL = UrlFactory.GetNodesURL();
           
           urlConnection = ConnectionHandler.getInstance().getURLConnection(aURL.toString());

           UrlFactory.setAuthenticationHeader(urlConnection);
           InputStream is = TraceUtil.handleCookie4URLConnection(urlConnection);
           
           int c = 0;
           StringBuffer sb = new StringBuffer();
           while((c = is.read()) != -1)
           {
             sb.append((char)c);
           }
           XMLParser parser = new XMLParser(sb.toString());
           int errMsgCnt = parser.getChildNodeCount("ErrorMsg");
           // On an error reply the Error text is shown, or Status when Error is empty, and the
           // drop-down keeps only its placeholder.
           if(errMsgCnt>0)
           {
             String error = parser.getChildNodeText("Error", "ErrorMsg", 0);
             if(error==null || error.equals(""))
               error = parser.getChildNodeText("Status", "ErrorMsg", 0);
             
             JOptionPane.showMessageDialog(Env._frame, error, "Error",  JOptionPane.ERROR_MESSAGE);
             return;
           }
           
           int nodeListCount = parser.getChildNodeCount("NodeList", "Node", 0);
           for(int i = 0; i<nodeListCount; i++)
           {
           	  String nodeValue2 = parser.getNodeAttribute("Node", "value2", i);
           	  // A node with a non-empty value2 is listed under value2 and mapped to value1;
           	  // otherwise value1 is both the label and the host value.
           	  if (nodeValue2 != null && !nodeValue2.equals("")) {
           		  nodeCombo.addItem(nodeValue2);
           		  String nodeValue1 = parser.getNodeAttribute("Node", "value1", i);
           		  hostip.put(nodeValue2, nodeValue1);
           	  }else {
           		  String nodeValue1 = parser.getNodeAttribute("Node", "value1", i);
           		  nodeCombo.addItem(nodeValue1);
           		  hostip.put(nodeValue1, nodeValue1);
           	  }
           }
         }
         catch(IOException e)
         { 
           DisplayMessageReport.displayIO(urlConnection, e, "");
           Debug.trace("JTraceJobStatusPanel:getNodes", DebugPriority.DP_FATAL, e.getMessage());
           Debug.trace("JTraceJobStatusPanel:getNodes", DebugPriority.DP_FATAL, e.getStackTrace());
         }
         catch(Exception ex)
         {
           DisplayMessageReport.displayGeneral(ex);
           Debug.trace("JTraceJobStatusPanel:getNodes", DebugPriority.DP_FATAL, ex.getMessage());
           Debug.trace("JTraceJobStatusPanel:getNodes", DebugPriority.DP_FATAL, ex.getStackTrace());
         }
    }
    
	public void actionPerformed(ActionEvent e) {
			// Refresh goes through the same path as choosing a node, so it uses the same throttle.
			if (e.getSource().equals(this.nodeCombo)|| e.getActionCommand().equals("Refresh")) {
				String selNode = nodeCombo.getSelectedItem().toString();
				long curTime = System.currentTimeMillis(); 
				boolean nodeFlag = false;
				// Example: a node requested at time T and refreshed at T+20000 gives a difference
				// of 20000, not above 30000, so nodeFlag stays false and the warning is shown.
				if (timeThresholdHash.containsKey(selNode)) {
					long nodeTimeLong = timeThresholdHash.get(selNode);
					if (nodeTimeLong == 0) {
						nodeFlag = true;
					}else {
						long timeDiff = curTime - nodeTimeLong;					
						if (timeDiff > timeThreshold) {
							nodeFlag = true;
						}
					}
				}else {
					nodeFlag = true;
				}
				
				// Only a drop-down change resets the other nodes to 0, so switching back to an
				// earlier node can request it again at once.
				if (e.getSource().equals(this.nodeCombo)) {
					Enumeration eks = timeThresholdHash.keys();
					while (eks.hasMoreElements()) {
						String ksel = eks.nextElement().toString();
						if (!ksel.equals(selNode)) {
							timeThresholdHash.put(ksel, 0l);
						}
					}
				}
				
				if ((!selNode.equals("--Select a Node")) && (nodeFlag)){	
					// The timestamp is stored before the thread starts, so a second click within
					// 30 s is refused even while the first request is still running.
					timeThresholdHash.put(selNode, System.currentTimeMillis());	
					String hostIP = (String) hostip.get(selNode);
					jt = new JCMReportThread(JCMReportPanel.this, mInfoBar,selNode,hostIP,rp);
		            jt.start();
		            
				}else if (selNode.equals("--Select a Node")) {
					Enumeration eks = timeThresholdHash.keys();
					while (eks.hasMoreElements()) {
						String ksel = eks.nextElement().toString();
						timeThresholdHash.put(ksel, 0l);
					}
					
					eventVector.removeAllElements();
					eventTableModel.fireTableDataChanged();
					columnNames.removeAllElements();
					for (int i = 0; i < 5; i++) {
			    		columnNames.add(" ");
			    	}
					// A structure change is needed, not only a data change, because the column
					// count may drop back to five.
					eventTableModel.fireTableStructureChanged();
					for (int i = 0; i < buttonNames.size(); i++) {
			        	((JButton)buttonsVec.get(i)).setEnabled(false);
					}
				}else if (!nodeFlag){
					new TCTMessageDialog(Env._frame, "Warning", "You generated the report in past 30 seconds, Please try later!").show();
	              	return;
				}
				
			}else if (e.getActionCommand().equals("Save")){
		           //Save to a file
		           SaveSelectionDialog dlg = new SaveSelectionDialog(Env._frame);
		           dlg.setVisible(true);
		           // closex means the format dialog was closed without a choice, so nothing is
		           // saved.
		           if(dlg.closex==true)
		           	return;
		           JFileChooser fc;
		           if (lastPath.equals("")){
		           	String Dir = System.getProperty("user.dir");
		           	fc = new JFileChooser(new File(Dir));
		           }
		           else{
		           	fc = new JFileChooser(new File(lastPath));
		           }
		           // Only the filter for the chosen format is offered; directories stay visible so
		           // the user can browse.
		           fc.setAcceptAllFileFilterUsed(false);
		           if(dlg.xmlSelected)
		           {
		               fc.setFileFilter(new FileFilter()
		               {
		                 public boolean accept(File f) {
		                           return f.getName().toLowerCase().endsWith(".xml")
		                              || f.isDirectory();
		                   }
		                 public String getDescription() 
		                 { 
		                   return "xml Files (*.xml)";
		                 }
		               });
		           }
		           else
		           {
		               fc.setFileFilter(new FileFilter()
		               {
		                 public boolean accept(File f) {
		                           return f.getName().toLowerCase().endsWith(".txt")
		                              || f.isDirectory();
		                   }
		                 public String getDescription() 
		                 { 
		                   return "txt Files (*.txt)";
		                 }
		               });
		           }
					
		           //Handle save button action.
		           if (fc.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) 
		           {
		           	try{
		           		FileOutputStream f;
		           		// Remembered before writing, so the next Save opens in this directory even
		           		// if writing fails.
		           		lastPath = fc.getSelectedFile().getParent();
		           		File file = fc.getSelectedFile();
						
		           		int i = 0;
						
		           		// The extension is always appended to the chosen name, whatever it already
		           		// ends with.
		           		if(dlg.xmlSelected)
		           			f = new FileOutputStream( file + ".xml" );
		           		else
		           			f = new FileOutputStream( file + ".txt");
		           		
		           		OutputStreamWriter out = new OutputStreamWriter(f);
		           		BufferedWriter writer = new BufferedWriter(out);	
		 
		           		if(!dlg.xmlSelected)
		           		{
		           			while(i < eventVector.size())
		           			{
		           				// Example: a row holding "a" and "b" prints as "[a, b]", length 6,
		           				// so 4 characters from offset 1 are written, giving "a, b".
		           				int textLength= eventVector.get(i).toString().length();
		           				String temp = ""+eventVector.get(i).toString();
		           				//Strip the surrounding brackets of the row's text form
		           				writer.write( temp, 1, textLength-2 );
		           				i++;
		           				writer.newLine();
		           			}
		           			writer.close();
		           		}
		           		else
		           		{
		           			writer.write("<table>\r\n");
		           			// Each row becomes a row element with one cell element per value;
		           			// every value is cast to String as written.
		           			while(i < eventVector.size())
		           			{
		           				writer.write("<row>\r\n");
		           				int textLength= eventVector.get(i).toString().length();
		           				Vector oneRow = (Vector)eventVector.get(i);
		           				int size1 = oneRow.size();
		           				for(int j = 0; j < size1; j++){
		           					writer.write("<cell>");
		           					writer.write((String)(oneRow.get(j)));
		           					writer.write("</cell>\r\n");
		           				}
		           				writer.write("</row>\r\n");
		           				i++;
		           				
		           			}
		           			writer.write("</table>\r\n");
		           			writer.close();
		           		}
		           	} catch( IOException ex ) 
		           	{ 
		           		
		           		
		           		System.out.println(ex.getMessage());
		           		// The dialog shown is picked by matching text in the exception message;
		           		// other IO failures are only printed to standard output.
		           		if(ex.getMessage().indexOf("space") != -1 || ex.getMessage().indexOf("No such file") != -1 || ex.getMessage().indexOf("The system cannot find the path") != -1){
		           			TCTMessageDialog infoDlg = new TCTMessageDialog(Env._frame, "Error", "There is not enough space on the disk.");
		           			infoDlg.show();
		           		}
		           		else if (ex.getMessage().indexOf("Too many open files") != -1) {
		           			TCTMessageDialog infoDlg = new TCTMessageDialog(Env._frame, "Error", "Too many open files.");
		           			infoDlg.show();
		           		}
						
		           	}
		           }
		       } else if (e.getActionCommand().equals("Find")) {
					// Reuses a search dialog that is still showing; a closed one is disposed and
					// replaced so it binds to the current table.
					if (srhDiag == null) {
						srhDiag = new SearchDialog(eventTable);
					} else if (srhDiag.isShowing()) {
						srhDiag.toFront();
					} else {
						srhDiag.dispose();
						srhDiag = new SearchDialog(eventTable);
					}
		 } else if (e.getActionCommand().equals("Filter")) {
			 if (this.reportFilterDiag == null) {
				 // A disabled Clear Filter means no filter is active, so eventVector still holds
				 // the full rows and is copied as the restore point.
				 if (this.clearFilterButton.isEnabled() == false) {
					 CopyVector(this.eventVector, this.origDataVec);
				 }
				 // The filter dialog gets the live model, rows and table, so its changes appear
				 // directly in this panel's table.
				 this.reportFilterDiag = new ReportFilterDialog(this.eventTableModel, this.eventVector, this.eventTable, this);
			 }else if (this.reportFilterDiag.isShowing()) {
				 this.reportFilterDiag.toFront();
			 }else {
				 this.reportFilterDiag.dispose();
				 if (this.clearFilterButton.isEnabled() == false) {
					 CopyVector(this.eventVector, this.origDataVec);
				 }
				 this.reportFilterDiag = new ReportFilterDialog(this.eventTableModel, this.eventVector, this.eventTable, this);
			 }
			 
			 this.clearFilterButton.setEnabled(true);
		 } else if (e.getActionCommand().equals("Clear Filter")) {
			 // Puts the unfiltered rows back into the same eventVector instance that the model and
			 // the filter dialog hold.
			 CopyVector(this.origDataVec,this.eventVector);
			 this.eventTableModel.fireTableDataChanged();
			 // If the filter dialog is still open its selections are reset and Clear Filter stays
			 // usable; otherwise the button is disabled until Filter is used again.
			 if (this.reportFilterDiag.isVisible()) {
				 this.reportFilterDiag.fPanel.setComboxValue();
				 this.clearFilterButton.setEnabled(true);
			 } else {
				 this.clearFilterButton.setEnabled(false);
			 }
			 // Column widths are worked out after the table has handled the data change, by
			 // queuing the work on the event thread.
			 SwingUtilities.invokeLater(new Runnable()
			 {
			   public void run()
			   {
			 	TableColumnResizer.adjustColumnPreferredWidths(eventTable, true);
			 	eventTable.revalidate();
			   }
			 });
			 
		 }
	}
	public void terminate() {
	}
	/**
	 * Looks for ReportConfig.xml in the working directory and reads every Report entry whose
	 * ReportClass matches reportName, ignoring case.
	 */
	public void readConfig(){
        String dir = System.getProperty("user.dir");
        XMLParser p = new XMLParser(new File(dir + File.separator + "ReportConfig.xml"));
        int numOfReport = p.getChildNodeCount("Report");
        
        for (int numOfReportOrg = 0; numOfReportOrg < numOfReport; numOfReportOrg++) {
        	Node reportClassNode = p.getChildNode("Report", "ReportClass", numOfReportOrg, 0);
        	String reportClassName = p.getChildNodeText("Report", "ReportClass", numOfReportOrg);
        	
        	if (reportClassName.equalsIgnoreCase(this.reportName)) {
        		String parserClassCode = p.getNodeText("ParserClass", numOfReportOrg);
        		// The ParserClass text is a class name within this package, loaded and created
        		// through its no-argument constructor.
        		String parserClass = "com.cisco.ccm.serviceability.rtmt.reports." + parserClassCode;
        		try {
        		   this.rp = (CCMReportParser)Class.forName(parserClass.trim()).newInstance();	
        		} catch (ClassNotFoundException ex)
  		        {
  			       ex.printStackTrace();
  	        	}
  		        catch (IllegalAccessException ex)
  		        {
  			        ex.printStackTrace();
  		        }
  		        catch (InstantiationException ex)
  		        {
  			        ex.printStackTrace();
  		        }
  		        catch (Throwable t)
  		        {
  			    Debug.trace("EventTableModel:readConfig", DebugPriority.DP_ERROR, t.getMessage());
  		        }
        		
        		
        		
        		Node supportedFields = p.getChildNode("Report", "SupportedFields", numOfReportOrg, 2);
        		int numOfFieldName = p.getChildNodeCount(supportedFields, "FieldName");
        		// The placeholder columns are replaced only when at least one FieldName is listed.
        		if (numOfFieldName > 0) {
        			columnNames.removeAllElements();
        			for (int numOfFieldNameOrg = 0; numOfFieldNameOrg < numOfFieldName; numOfFieldNameOrg++) {
        				String fieldName = p.getChildNodeText(supportedFields, "FieldName", numOfFieldNameOrg);
        				this.columnNames.add(fieldName);
        			}
        		}
        		
        		Node supportedButtons = p.getChildNode("Report", "SupportedButtons", numOfReportOrg, 3);
        		int numOfButtonName = p.getChildNodeCount(supportedButtons, "ButtonName");
        		// Button names are appended, so each matching Report entry adds its own buttons.
        		for (int numOfButtonNameOrg = 0; numOfButtonNameOrg < numOfButtonName; numOfButtonNameOrg++) {
    				String buttonName = p.getChildNodeText(supportedButtons, "ButtonName", numOfButtonNameOrg);
    				this.buttonNames.add(buttonName);
        		}
        		
        	}
        	
        }        
    }
	/**
	 * Clears des and then adds the elements of src in order; the row objects themselves are
	 * shared, not copied, and passing the same vector as both arguments leaves it empty.
	 */
	public static void CopyVector(Vector src, Vector des) {
		des.clear();
		for (int i = 0; i< src.size(); i++) {
			des.add(src.get(i));
		}
	}
    /**
     * Reads columnNames and eventVector of the enclosing panel, so changing either one needs the
     * matching fire call to refresh the table.
     */
    class EventTableModel extends AbstractTableModel{
    	
    	
    	public int getColumnCount() {
    		return columnNames.size();
    	}
    	public int getRowCount() {
    		// Creates an empty row list instead of failing when the rows have not been set up yet.
    		if(eventVector == null){
    			eventVector = new Vector();
    			return eventVector.size();
    		}

    		return eventVector.size();
    	}
   
    	public String getColumnName(int col) {
    		return (String) columnNames.elementAt(col);
    	}
    	public Object getValueAt(int row, int col) {
    		// Row and column here are model indexes; the JTableSorter between model and table maps
    		// them from the sorted view.
    		return ((Vector)eventVector.elementAt(row)).elementAt(col);
    	} 

		
    	/**
    	 * Returns false for every column, so cells cannot be edited from the table.
    	 */
    	public boolean isCellEditable(int row, int col) {
    		if (col < 1)
    			return false;
    		else
    			return false;
    		
    	}
    	
		/**
		 * Writes into the row Vector itself, so the new value also appears in any other vector
		 * that shares that row object.
		 */
		public void setValueAt(Object value, int row, int col) {						
			((Vector)eventVector.elementAt(row)).setElementAt(value, col);
		    fireTableCellUpdated(row, col);
			
		}
    
    }
	
}
