package com.cisco.ccm.serviceability.rtmt.tct;

import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.UrlFactory;
import com.cisco.ccm.serviceability.rtmt.ui.Utils;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;
import com.cisco.ccm.serviceability.rtmt.utils.RtmtUtils;
import com.cisco.ccm.serviceability.rtmt.utils.TableColumnResizer;
import com.cisco.ccm.serviceability.rtmt.utils.UiUtils;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.AbstractTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Acts as the listener for its own buttons (dispatched by label text), for tree selection and
 * expansion, and for table row selection. The expansion and row-selection callbacks are empty, so
 * only tree selection and button clicks drive behaviour.
 */
public class EventViewer extends JPanel implements ActionListener, TreeExpansionListener,TreeSelectionListener, ListSelectionListener{
	
	/**
	 * Created by initTable and read through the sorter by the table. Every change to rowData must
	 * be followed by fireTableDataChanged on this model for the table to redraw.
	 */
	static MyTableModel eventTableModel;
	
	/**
	 * Cached rows of the live system log. The first download fills it, Refresh and
	 * AutoRefreshThread add to it, and it is copied into rowData whenever that file is shown. An
	 * empty vector makes the next selection download the file again. appvector, appaltvector and
	 * secvector play the same role for APPNAME, APPALTNAME and the live security file.
	 */
	static Vector syslogvector = new Vector();
	static Vector appvector = new Vector();
	static Vector appaltvector = new Vector();
	static Vector secvector = new Vector();
	/**
	 * Rows currently shown. Each element is a Vector of column strings that MyTableModel reads
	 * directly. Other vectors are copied into it with CopyVector, which shares the row objects
	 * rather than duplicating them.
	 */
	static Vector rowData = new Vector();
	/**
	 * Saved filtered rows for the system category; the next three vectors are the application,
	 * alternate application and security equivalents. valueChanged restores them when the same
	 * file is selected again and empties them when another file is picked.
	 */
	static Vector sysFilterVec = new Vector();
	static Vector appFilterVec = new Vector();
	static Vector appAltFilterVec = new Vector();
	static Vector secFilterVec = new Vector();
	/**
	 * Unfiltered snapshot of an archive file's rows, taken before the Filter dialog opens, so
	 * Clear Filter can restore them without a new download. It is emptied on every tree selection.
	 */
	static Vector archiveVec = new Vector();
	/**
	 * Maps a bare file name, as shown in the tree, to its directory with a trailing slash.
	 * Downloads rebuild the remote path as that directory plus the name.
	 */
	static Hashtable filePathHash = new Hashtable();
	static Hashtable fileSizeHash = new Hashtable();	
	String[] InitSysColumns = {"Date","Machine Name","Severity","Process","Message"};
	/**
	 * The application and security column arrays are the same array object as InitSysColumns, not
	 * copies.
	 */
	String[] InitAppColumns = InitSysColumns;
	String[] InitSecColumns = InitSysColumns;
	JScrollPane filePanel;
	JScrollPane tabPanel;
	JTable logData;
	static JTree logTypeTree;
	DefaultMutableTreeNode logNode;
	JSplitPane splitPane;
	JComboBox cmbDirectory;
	JPanel mainFilePanel;
	JPanel docPanel;
	JPanel filterPanel;
	JLabel filterLabel;
	JComboBox filterCombo;
	JButton clearFilter;
	/**
	 * The buttons are static so static methods and worker threads can toggle them; each new
	 * instance replaces them.
	 */
	static JButton refreshButton;
	static JButton saveButton;
	static JButton clearButton;
	static JButton filterButton;
	static JButton grepButton;
	static JButton clearFilterButton;
	JPanel buttonPanel;
	String typeOfLog;
	String[] logPath;
	String[] logName;
	String[] filterOption;
	
	/**
	 * A single static buffer used by downloadSelectedFile and shared by every call, including
	 * calls made from background threads.
	 */
	static byte[] readBuffer = new byte[10000];
	/**
	 * Full remote paths sorted by setFileList. Only the hostName constructor creates these lists,
	 * so setFileList needs that constructor to have run first.
	 */
	static Vector sysFileList;
	static Vector appFileList;
	static Vector secFileList;
	/**
	 * Server whose logs are shown. It is set by setFileList and passed to every download, status
	 * and job request, including those made by running AutoRefreshThreads.
	 */
	static String selectedNode;
	static String hostName;
	
	DefaultMutableTreeNode lastNode;
	/**
	 * Last selected file node per category. valueChanged compares its name with the new selection
	 * to decide whether the saved filtered rows still apply.
	 */
	DefaultMutableTreeNode sysLastNode;
	DefaultMutableTreeNode appLastNode;
	DefaultMutableTreeNode appAltLastNode;
	DefaultMutableTreeNode secLastNode;
	
    /** 
     * The currentFileTreeNode variable holds the currently selected log file node.
     */
    
    static DefaultMutableTreeNode currentFileTreeNode;
    MessageDialog msgDiag = null;
    SearchDialog srhDiag = null;
    FilterDialog filterDiag = null;
    DefaultTreeModel treeModel = null;
    DefaultMutableTreeNode kid = null;
    DefaultMutableTreeNode top = null;
    DefaultMutableTreeNode systemLogsNode = null; 
    DefaultMutableTreeNode applicationLogsNode = null;  
    DefaultMutableTreeNode securityLogsNode = null;
    DefaultMutableTreeNode sysArc = null; 
    DefaultMutableTreeNode appArc = null;  
    DefaultMutableTreeNode secArc = null;
    DefaultMutableTreeNode selectedsyslognode = null;
    DefaultMutableTreeNode selectedappnode = null;
    DefaultMutableTreeNode selectedsecnode = null;   
    
    /**
     * Real-time job ids returned by getRefreshJobId: one per category plus a separate one for
     * APPALTNAME. Null means no job yet, which sends the next selection of that live file down the
     * download path.
     */
    String sysJobID = null; 
    String appJobID = null; 
    String secJobID = null; 
    String appAltJobID = null; 
    
    /**
     * Polling threads per category. valueChanged creates them when auto-refresh is ticked and
     * tells the application threads which application file is open as the user switches.
     */
    AutoRefreshThread artSys = null;
    AutoRefreshThread artApp = null;
    AutoRefreshThread artAppAlt = null;
    AutoRefreshThread artSec = null;
    
    /**
     * Upper bound on cached rows per live file. Refresh and AutoRefreshThread drop rows from the
     * front once a vector grows past it.
     */
    int ROWDATALENGTH = 20000;

    
    /**
     * True while the selected file sits under an Archive node. Archive files are never cached or
     * auto-refreshed and are downloaded on each selection unless saved filtered rows apply.
     */
    boolean archiveFile = false;
    
    JTable fTable = null;
    
    /**
     * Directory of the last Save. The empty string makes the chooser open in the user's home
     * directory.
     */
    static String lastPath = "";
   
    /**
     * Tree and file names of the two application logs that get their own real-time jobs: APPNAME
     * uses trace type log and APPALTNAME uses altlog.
     */
    static final String APPNAME = "CiscoSyslog";
    
    static final String APPALTNAME = "AlternateSyslog";
    
	/**
	 * Runs jbInit, which is empty. This constructor therefore builds no tree, table or buttons,
	 * and it does not create the static file lists that setFileList fills.
	 */
	public EventViewer() {
		try {
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Builds the whole panel: the three-category tree above the log table and its button row. The
	 * hostName argument is not stored here; the static hostName field is set by setFileList. Each
	 * new instance replaces the static file lists, buttons, tree and table model that the static
	 * methods use.
	 */
	public EventViewer(String hostName) {
		selectedNode = null;
		sysFileList = new Vector();
		appFileList = new Vector();
		secFileList = new Vector();
		setLayout(new BorderLayout());
		//Create the nodes
	    top = new DefaultMutableTreeNode("Root");
	   
	    //Create the tree
	    treeModel = new DefaultTreeModel(top);
	   	systemLogsNode = new DefaultMutableTreeNode("System Logs"); 
	    top.add(systemLogsNode);
	    applicationLogsNode = new DefaultMutableTreeNode("Application Logs"); 
	    top.add(applicationLogsNode);
	    securityLogsNode = new DefaultMutableTreeNode("Security Logs"); 
	    top.add(securityLogsNode);
	    logTypeTree = new JTree(treeModel);
	    // The hidden root makes the three categories look like top-level entries.
	    logTypeTree.setRootVisible(false);
	    logTypeTree.setName("SysLog Viewer.Tree.Logs");
		logTypeTree.addTreeSelectionListener(this);
		logTypeTree.addTreeExpansionListener(this);
		// Single selection keeps getLastSelectedPathComponent equal to the one file whose rows the
		// table shows.
		logTypeTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		initTable();
		mainFilePanel = new JPanel();
		mainFilePanel.setLayout(new BoxLayout(mainFilePanel,BoxLayout.Y_AXIS));
		filePanel = new JScrollPane(logTypeTree);
		mainFilePanel.add(Box.createVerticalStrut(10));
		mainFilePanel.add(filePanel);
		docPanel = new JPanel();
		tabPanel = new JScrollPane(logData);
		
		refreshButton = new JButton("Refresh");
		clearButton = new JButton("Clear");
		filterButton = new JButton("Filter");
		clearFilterButton = new JButton("Clear Filter");
		grepButton = new JButton("Find");
		saveButton = new JButton("Save");
		
		refreshButton.addActionListener(this);
		refreshButton.setName("SysLog Viewer.Button.Refresh");
		clearButton.addActionListener(this);
		clearButton.setName("SysLog Viewer.Button.Clear");
		filterButton.addActionListener(this);
		filterButton.setName("SysLog Viewer.Button.Filter");
		clearFilterButton.addActionListener(this);
		clearFilterButton.setName("SysLog Viewer.Button.Clear Filter");
		grepButton.addActionListener(this);
		grepButton.setName("SysLog Viewer.Button.Find");
		saveButton.addActionListener(this);
		saveButton.setName("SysLog Viewer.Button.Save");
		
		// All buttons and the auto-refresh box start disabled and are enabled only after a file
		// has been selected and loaded.
		refreshButton.setEnabled(false);
		clearButton.setEnabled(false);
		filterButton.setEnabled(false);
		clearFilterButton.setEnabled(false);
		grepButton.setEnabled(false);
		saveButton.setEnabled(false);
		Viewer.autorefreshbox.setEnabled(false);
		buttonPanel = new JPanel();
		buttonPanel.add(refreshButton);
		buttonPanel.add(clearButton);
		buttonPanel.add(filterButton);
		buttonPanel.add(clearFilterButton);
		buttonPanel.add(grepButton);
		buttonPanel.add(saveButton);
		docPanel.setLayout(new BoxLayout(docPanel,BoxLayout.Y_AXIS));
		docPanel.add(tabPanel);
		docPanel.add(buttonPanel);
		
		splitPane=new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		splitPane.setDividerLocation(150);
		splitPane.setTopComponent(mainFilePanel);
		splitPane.setBottomComponent(docPanel);
		
		add(splitPane);
	}
	
		
	/**
	 * Wraps the model in a JTableSorter so header clicks sort the view, allows column reordering,
	 * and opens a MessageDialog on a double-click, passing it the table and the selected file's
	 * name.
	 */
	private void initTable() {
		eventTableModel = new MyTableModel();
		JTableSorter jSorter = new JTableSorter(eventTableModel);
		logData = new TCTTable(jSorter);
		// fTable refers to the same table; the column-resizing callbacks throughout the class use
		// this reference.
		fTable = logData;
		jSorter.setTableHeader(logData.getTableHeader());   
		logData.getTableHeader().setReorderingAllowed(true);
		logData.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		logData.getSelectionModel().addListSelectionListener(this);
		logData.setName("SysLog Viewer.Table.SysLog Viewer");
		logData.getColumnModel().getSelectionModel().addListSelectionListener(this);
		logData.addMouseListener( new MouseAdapter(){
            public void mouseClicked(MouseEvent e){
				if (e.getClickCount() >=2){
					// One dialog is created on first use and rebuilt in place for later
					// double-clicks. currentFileTreeNode must already be set, which happens once a
					// file leaf has been selected.
					if(msgDiag == null){
						msgDiag = new MessageDialog(logData, currentFileTreeNode.toString());
					}else {
					    msgDiag.getContentPane().removeAll();
						msgDiag.MsgDialogInit(currentFileTreeNode.toString());
						msgDiag.repaint();
					}
				}
            }
		});
		filterOption = InitSysColumns;
	}

	/**
	 * Sorts remote paths by their last path segment. Names starting with messages go to the system
	 * list, names with any of the three application prefixes go to the application list, and names
	 * starting with secure go to the security list; other names are dropped. Example: a path
	 * ending in /secure.1 lands in secFileList. The lists are appended to, not cleared, and
	 * rowData is emptied.
	 */
	public static void setFileList(String[] FileList, String selNode, String host) {
		selectedNode = selNode;
		hostName = host;
		for(int i=0; i<FileList.length; i++) {
			String[] tFile = FileList[i].split("/");
			
			if(tFile[tFile.length-1].startsWith("messages"))
			    sysFileList.add(FileList[i]);
			else if(tFile[tFile.length-1].startsWith("CallManager") || tFile[tFile.length-1].startsWith(APPNAME) || tFile[tFile.length-1].startsWith(APPALTNAME)) {
				appFileList.add(FileList[i]);
			}
				else if(tFile[tFile.length-1].startsWith("secure"))
				secFileList.add(FileList[i]);
		}
		rowData.removeAllElements();
	}
		//Update table when selected different file by user
	public void valueChanged(TreeSelectionEvent event){
		// Handles a tree click in one of three ways: restore saved filtered rows (filterFlag 1),
		// show the in-memory cache of a live file (not onDemand), or download and parse the file
		// on a worker thread. In every case it then records the selection per category.
		int filterFlag = 0;
		
		try{
			if(msgDiag != null){
				if(msgDiag.isVisible())
					msgDiag.setVisible(false);
			}	
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)logTypeTree.getLastSelectedPathComponent();
		
			if (node == null || node.equals(top))
        	    return;
        	// Only file leaves load data. An empty category or Archive node also counts as a leaf,
        	// hence the explicit name checks.
        	if(!node.isLeaf() || node.toString().equals("System Logs") || node.toString().equals("Application Logs") || node.toString().equals("Security Logs") || node.toString().equals("Archive"))
        		return;
        	
        	String serviceName = node.toString();
        	
        	currentFileTreeNode = (DefaultMutableTreeNode)logTypeTree.getLastSelectedPathComponent();
        	lastNode = currentFileTreeNode;
			TreeNode parent = currentFileTreeNode.getParent();
			
			// Archive files sit one level deeper, so their category is the grandparent.
			// archiveFile records which case applies, both for the rest of this method and for the
			// worker thread.
			if(parent.toString().equals("Archive")) {
				parent = parent.getParent();
				archiveFile = true;
			}
			else {
				archiveFile = false;
			}
			
			// The displayed column header reads Process for system and security logs and App ID
			// for application logs. Only the header value changes, not MyTableModel's column
			// names.
			if(parent.toString().equals("System Logs")) {
				for(int i=0; i<logData.getColumnCount(); i++) {
					if(((String)logData.getColumnModel().getColumn(i).getHeaderValue()).equals("App ID"))
					   logData.getColumnModel().getColumn(i).setHeaderValue("Process");
			    }
				// Saved filtered rows are reused (filterFlag 1) only when three things hold: the
				// same file name was last selected in this category, the saved vector is
				// non-empty, and the file is not a live one with auto-refresh ticked and a job id
				// present. Otherwise the saved filter is discarded.
				if(sysLastNode == null || !sysLastNode.toString().equals(currentFileTreeNode.toString()) || sysFilterVec.size() == 0 || (!archiveFile && Viewer.autorefreshbox.isSelected() && sysJobID != null))
				    filterFlag = 0;
				else
					filterFlag = 1;
				if(filterFlag == 0)//lastNode changed, so remove the filter in filterVec.
					sysFilterVec.removeAllElements();
				typeOfLog = "System Logs";
			}
			else if(parent.toString().equals("Application Logs")) {
				for(int i=0; i<logData.getColumnCount(); i++) {
					if(((String)logData.getColumnModel().getColumn(i).getHeaderValue()).equals("Process"))
					   logData.getColumnModel().getColumn(i).setHeaderValue("App ID");
			    }
				// APPNAME keeps its own saved filter and last node. Every other application file,
				// archived or live, shares the alternate ones.
				if(currentFileTreeNode.toString().equals(APPNAME)) {
					if(appLastNode == null || !appLastNode.toString().equals(currentFileTreeNode.toString()) || appFilterVec.size() == 0 || (!archiveFile && Viewer.autorefreshbox.isSelected() && appJobID != null))
					    filterFlag = 0;
					else
						filterFlag = 1;
					if(filterFlag == 0)//lastNode changed, so remove the filter in filterVec.
						appFilterVec.removeAllElements();
				}
				else {
					if(appAltLastNode == null || !appAltLastNode.toString().equals(currentFileTreeNode.toString()) || appAltFilterVec.size() == 0 || (!archiveFile && Viewer.autorefreshbox.isSelected() && appAltJobID != null))
					    filterFlag = 0;
					else
						filterFlag = 1;
					if(filterFlag == 0)//lastNode changed, so remove the filter in filterVec.
						appAltFilterVec.removeAllElements();
				}
				typeOfLog = "Application Logs";
			}
			else if(parent.toString().equals("Security Logs")) {
				for(int i=0; i<logData.getColumnCount(); i++) {
					if(((String)logData.getColumnModel().getColumn(i).getHeaderValue()).equals("App ID"))
					   logData.getColumnModel().getColumn(i).setHeaderValue("Process");
			    }
				if(secLastNode == null || !secLastNode.toString().equals(currentFileTreeNode.toString()) || secFilterVec.size() == 0 || (!archiveFile && Viewer.autorefreshbox.isSelected() && secJobID != null))
				    filterFlag = 0;
				else
					filterFlag = 1;
				if(filterFlag == 0)//lastNode changed, so remove the filter in filterVec.
					secFilterVec.removeAllElements();
				typeOfLog = "Security Logs";
			}

			// onDemand marks live files that need a download because their category has no job id
			// yet or an empty cache. Example: after Clear empties syslogvector, selecting the live
			// system file again downloads it even though sysJobID is set.
			boolean onDemand = false;
			if((sysJobID == null && parent.toString().equals("System Logs") && !archiveFile) || (syslogvector.size() == 0 && parent.toString().equals("System Logs") && !archiveFile)) {
				onDemand = true;
			}
			else if((appJobID == null && parent.toString().equals("Application Logs") && serviceName.equals(APPNAME) && !archiveFile) || (appvector.size() == 0 && parent.toString().equals("Application Logs") && serviceName.equals(APPNAME) && !archiveFile)) {
				onDemand = true;
			}
			else if((appAltJobID == null && parent.toString().equals("Application Logs") && serviceName.equals(APPALTNAME) && !archiveFile) || (appaltvector.size() == 0 && parent.toString().equals("Application Logs") && serviceName.equals(APPALTNAME) && !archiveFile)) {
				onDemand = true;
			}
			else if((secJobID == null && parent.toString().equals("Security Logs") && !archiveFile) || (secvector.size() == 0 && parent.toString().equals("Security Logs") && !archiveFile)) {
				onDemand = true;
			}
			else if(parent.toString().equals("Application Logs") && !serviceName.equals(APPNAME) && !serviceName.equals(APPALTNAME) && !archiveFile) {
				onDemand = true;
			}
			// Restores the saved filtered rows. Refresh and Clear are turned off for archive
			// files, because those have no job or cache behind them.
			if(filterFlag == 1) {
					TreeNode parent4 = currentFileTreeNode.getParent();
					if(parent4.toString().equals("Archive")) {
						parent4 = parent4.getParent();
						refreshButton.setEnabled(false);
					    clearButton.setEnabled(false);
					}
					else {
						refreshButton.setEnabled(true);
					    clearButton.setEnabled(true);
					}
					
					if(parent4.toString().equals("System Logs")) {						
						CopyVector(sysFilterVec, rowData);
					}
				    else if(parent4.toString().equals("Application Logs") && serviceName.equals(APPNAME)) {
				       CopyVector(appFilterVec, rowData);
				    }
					else if(parent4.toString().equals("Application Logs") && serviceName.equals(APPALTNAME)) {
				       CopyVector(appAltFilterVec, rowData);
				    }
				    else if(parent4.toString().equals("Security Logs")) {
				       CopyVector(secFilterVec, rowData);
				    }
					// Column widths are recomputed later on the event thread, after the data
					// change fired below.
					SwingUtilities.invokeLater( new Runnable(){
				  		public void run(){
				  			TableColumnResizer.adjustColumnPreferredWidths( fTable, true );
				  			fTable.revalidate();
					    }});	
					eventTableModel.fireTableDataChanged();
					filterButton.setEnabled(true);
					clearFilterButton.setEnabled(true);
			}
			else if(!onDemand && !archiveFile) {
				TreeNode parent5 = currentFileTreeNode.getParent();
				if(parent5.toString().equals("System Logs") && sysJobID != null) {
					CopyVector(syslogvector, rowData);
				}
			    else if(parent5.toString().equals("Application Logs") && serviceName.equals(APPNAME) && appJobID != null) {
			    	CopyVector(appvector, rowData);
			    	// Both application polling threads are told which application file is shown,
			    	// so only the matching thread copies its rows into rowData.
			    	if(artApp != null)
			    		artApp.setCurrentNode(serviceName);
			    	if(artAppAlt != null)
			    		artAppAlt.setCurrentNode(serviceName);
			    }
			    else if(parent5.toString().equals("Application Logs") && serviceName.equals(APPALTNAME) && appAltJobID != null) {
			    	CopyVector(appaltvector, rowData);
			    	if(artApp != null)
			    		artApp.setCurrentNode(serviceName);
			    	if(artAppAlt != null)
			    		artAppAlt.setCurrentNode(serviceName);
			    }
				else if(parent5.toString().equals("Security Logs") && secJobID != null)
					CopyVector(secvector, rowData);
				SwingUtilities.invokeLater( new Runnable(){
			  		public void run(){
			  			TableColumnResizer.adjustColumnPreferredWidths( fTable, true );
			  			fTable.revalidate();
				    }});	
				eventTableModel.fireTableDataChanged();
				// Refresh is manual only when auto-refresh is off; with it on, the polling thread
				// does the refreshing.
				if(!Viewer.autorefreshbox.isSelected())
				    refreshButton.setEnabled(true);
				else
					refreshButton.setEnabled(false);
				clearButton.setEnabled(true);
				filterButton.setEnabled(true);
				clearFilterButton.setEnabled(false);
				grepButton.setEnabled(true);
				saveButton.setEnabled(true);
				
			    // Filter stays allowed unless auto-refresh is ticked and this category's job is
			    // running; in that case an open filter dialog is closed. For an application file
			    // the test passes when either application job id is null.
			    if(archiveFile || !Viewer.autorefreshbox.isSelected() || (parent5.toString().equals("System Logs") && sysJobID == null) || (parent5.toString().equals("Application Logs") && appJobID == null) || (parent5.toString().equals("Application Logs") && appAltJobID == null) || (parent5.toString().equals("Security Logs") && secJobID == null)) {
				    filterButton.setEnabled(true);
				    clearFilterButton.setEnabled(false);
				}
				else {
					filterButton.setEnabled(false);
					clearFilterButton.setEnabled(false);
					if(filterDiag != null)
						filterDiag.dispose();
				}
				
			}
			else {
				  // Download path. It runs off the event thread, and the tree, server box,
				  // auto-refresh box and buttons are disabled meanwhile, so no second selection or
				  // server change can start while rowData is being rewritten.
				  new Thread(
					      new Runnable() {
					        public void run() {
					        	Cursor currentCursor = Env._frame.getCursor();
					        	Utils.setCursor(tabPanel, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
					        	refreshButton.setEnabled(false);
								clearButton.setEnabled(false);
								filterButton.setEnabled(false);
								clearFilterButton.setEnabled(false);
								grepButton.setEnabled(false);
								saveButton.setEnabled(false);
					            logTypeTree.setEnabled(false);
					            Viewer.cmbServer.setEnabled(false);
					            Viewer.autorefreshbox.setEnabled(false);
								// The remote path is the directory stored by addNodes followed by
								// the node name.
								String filePath = (String)filePathHash.get(currentFileTreeNode.toString());
								String fName = filePath+currentFileTreeNode.toString();
					            // Downloads to a local file and parses it into rowData using the
					            // typeOfLog chosen above.
					            tablePopulate(downloadSelectedFile(selectedNode, fName), true);
					            
					            // Archive files never get Refresh or Clear. Live files get Refresh
					            // only when auto-refresh is off.
					            if(currentFileTreeNode.getParent().toString().equals("Archive")) {
					            	filterButton.setEnabled(true);
					            	grepButton.setEnabled(true);
					            	saveButton.setEnabled(true);
								}
					            else {
					            	if(!Viewer.autorefreshbox.isSelected())
									    refreshButton.setEnabled(true);
									else
										refreshButton.setEnabled(false);
									clearButton.setEnabled(true);
									grepButton.setEnabled(true);
									saveButton.setEnabled(true);
					            }
					            logTypeTree.setEnabled(true);
					            Viewer.cmbServer.setEnabled(true);
					            Viewer.autorefreshbox.setEnabled(true);
					    		TreeNode parent6 = currentFileTreeNode.getParent();
					            // Caches the freshly parsed rows for live files. For an archive
					            // file the parent is the Archive node, so no branch matches and
					            // nothing is cached.
					            if(parent6.toString().equals("System Logs")) {
					            	CopyVector(rowData, syslogvector);
					            }
							    else if(parent6.toString().equals("Application Logs") && serviceName.equals(APPNAME)) {
							    	CopyVector(rowData, appvector);
							    }	
								else if(parent6.toString().equals("Application Logs") && serviceName.equals(APPALTNAME)) {
							    	CopyVector(rowData, appaltvector);
							    }
							    else if(parent6.toString().equals("Security Logs")) {
							    	CopyVector(rowData, secvector);
							    }		
							    Utils.setCursor(tabPanel, currentCursor);
							    System.out.print("TESTTESTTESTTESTTEST......");
							    
							    TreeNode parent7 = currentFileTreeNode.getParent();
								    
								// A live file without a job id gets one now, and later selections
								// and Refresh use it for incremental reads. Archive files skip
								// this step because their parent is Archive.
								if(parent7.toString().equals("System Logs") && sysJobID == null)
								    getRefreshJobId(selectedNode, "System Logs", "log");
								else if(parent7.toString().equals("Application Logs") && serviceName.equals(APPNAME) && appJobID == null)
								    getRefreshJobId(selectedNode, "Application Logs", "log");
								else if(parent7.toString().equals("Application Logs") && serviceName.equals(APPALTNAME) && appAltJobID == null)
									getRefreshJobId(selectedNode, "Application Logs", "altlog");
							    else if(parent7.toString().equals("Security Logs") && secJobID == null)
								    getRefreshJobId(selectedNode, "Security Logs", "log");
							   
								
								// Starts the category's polling thread once a job exists and
								// auto-refresh is ticked. The system and security threads are
								// started only if none exists yet; the application threads are
								// reused and pointed at the new file.
								if(Viewer.autorefreshbox.isSelected() && parent7.toString().equals("System Logs") && artSys == null && sysJobID != null) {
									artSys = new AutoRefreshThread(selectedNode, "System Logs", "log", serviceName);
						            artSys.start();
								}
								else if(Viewer.autorefreshbox.isSelected() && parent7.toString().equals("Application Logs") && serviceName.equals(APPNAME) && appJobID != null) {
									if(artApp == null) {
									    artApp = new AutoRefreshThread(selectedNode, "Application Logs", "log", serviceName);
							            artApp.start();
									}
									else {
										artApp.setCurrentNode(serviceName);
									}
									if(artAppAlt != null)
							    		artAppAlt.setCurrentNode(serviceName);
								}	
								else if(Viewer.autorefreshbox.isSelected() && parent7.toString().equals("Application Logs") && serviceName.equals(APPALTNAME) && appAltJobID != null) {
									if(artAppAlt == null) {
									    artAppAlt = new AutoRefreshThread(selectedNode, "Application Logs", "altlog", serviceName);
							            artAppAlt.start();
									}
									else {
										artAppAlt.setCurrentNode(serviceName);
									}
									if(artApp != null)
							    		artApp.setCurrentNode(serviceName);
								}
								else if(Viewer.autorefreshbox.isSelected() && parent7.toString().equals("Security Logs") && artSec == null && secJobID != null) {
									artSec = new AutoRefreshThread(selectedNode, "Security Logs", "log", serviceName);
						            artSec.start();
							    }
							
					    		TreeNode parent8 = currentFileTreeNode.getParent();
					         // Same Filter rule as on the cached path, but evaluated after the job
					         // id request, so a newly obtained id is taken into account.
					         if(archiveFile || !Viewer.autorefreshbox.isSelected() || (parent8.toString().equals("System Logs") && sysJobID == null) || (parent8.toString().equals("Application Logs") && appJobID == null) || (parent8.toString().equals("Application Logs") && appAltJobID == null) || (parent8.toString().equals("Security Logs") && secJobID == null)) {
									filterButton.setEnabled(true);
									clearFilterButton.setEnabled(false);
								}
								else {
									filterButton.setEnabled(false);
									clearFilterButton.setEnabled(false);
									if(filterDiag != null)
										filterDiag.dispose();
								}	
					        }
					}).start();
			}
			// Remembers the selected file per category for the next filterFlag decision. This runs
			// at once on the event thread, even while a download thread is still running.
			TreeNode parent3 = currentFileTreeNode.getParent();
			if(parent3.toString().equals("Archive"))
				parent3 = parent3.getParent();
			if(parent3.toString().equals("System Logs"))
				sysLastNode = currentFileTreeNode;
			else if(parent3.toString().equals("Application Logs")) {
				if(serviceName.equals(APPALTNAME))
				    appAltLastNode = currentFileTreeNode;
				else
					appLastNode = currentFileTreeNode;
			}
			else if(parent3.toString().equals("Security Logs"))
				secLastNode = currentFileTreeNode;
			// Any archive snapshot belongs to the previous file, so it is dropped on every
			// selection.
			archiveVec.removeAllElements();
		}
	
		catch(NullPointerException e){
			// A NullPointerException anywhere above is printed and traced. Whatever state was set
			// before it stays in place.
			e.printStackTrace();
			Debug.trace(this, DebugPriority.DP_ERROR,event.toString() );
        } 		
	}
	
	public void treeExpanded(TreeExpansionEvent event) {
		
	}

    //call automatically by system when user change cursor among different rows
	public void valueChanged(ListSelectionEvent event){
	}
	
	/**
	 * Downloads and parses the selected leaf again on the calling thread, with the frame's wait
	 * cursor shown meanwhile. Only null, root and non-leaf nodes are rejected here, and no
	 * category cache is updated.
	 */
	public void repopulate() {
		try{
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)logTypeTree.getLastSelectedPathComponent();
			lastNode = node;
			
			if (node == null || node.equals(top))
        	    return;
        	if(!node.isLeaf())
        		return;
        
        	Cursor currentCursor = Env._frame.getCursor();
        	Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      
			String filePath = (String)filePathHash.get(node.toString());
			String fName = filePath+node.toString();
            tablePopulate(downloadSelectedFile(selectedNode, fName), true);
            Utils.setCursor(Env._frame, currentCursor);
		}
		 catch(NullPointerException e){
			  
			e.printStackTrace();
        	Debug.trace(this, DebugPriority.DP_ERROR, e.toString());
         }		
	}
	
	/**
	 * Adds one leaf per listed file under its category. The exact active path of each category
	 * becomes a direct child; every other file goes under an Archive node, which is created only
	 * when the category lists more than one file. Each leaf's directory is recorded in
	 * filePathHash, and the nodeStructureChanged calls at the end make the tree show the new
	 * children.
	 */
	public void addNodes() {
		String tFile;
		Vector vec = new Vector();
		if(sysFileList.size() > 0) {
			if(sysFileList.size() > 1) {
				sysArc = new DefaultMutableTreeNode("Archive"); 
				systemLogsNode.add(sysArc);
			}
			for(int i=0; i<sysFileList.size(); i++) {
				if(sysFileList.elementAt(i).equals("/var/log/active/syslog/messages")) {
				    DefaultMutableTreeNode tnode = new DefaultMutableTreeNode("messages"); 
					systemLogsNode.add(tnode);
					filePathHash.put("messages", "/var/log/active/syslog/");
				}
				else {
					tFile = (String)sysFileList.elementAt(i);
					// Example: a path ending in /syslog/messages.2 splits at the last slash into
					// the name messages.2 and a directory ending in /syslog/.
					int index = tFile.lastIndexOf("/");
					String fName = tFile.substring(index+1, tFile.length());
					String path = tFile.substring(0, index+1);
					DefaultMutableTreeNode tnode = new DefaultMutableTreeNode(fName); 
					sysArc.add(tnode);
					filePathHash.put(fName, path);
				}
			}
		}
		if(appFileList.size() > 0) {
			if(appFileList.size() > 1) {
				appArc = new DefaultMutableTreeNode("Archive"); 
				applicationLogsNode.add(appArc);
			}
			for(int i=0; i<appFileList.size(); i++) {
				// Any application path other than the three fixed active paths is treated as an
				// archive file.
				if(!appFileList.elementAt(i).equals("/var/log/active/syslog/CallManager") && !appFileList.elementAt(i).equals("/var/log/active/syslog/"+APPNAME) && !appFileList.elementAt(i).equals("/var/log/active/syslog/"+APPALTNAME)) {
					tFile = (String)appFileList.elementAt(i);
					int index = tFile.lastIndexOf("/");
					String fName = tFile.substring(index+1, tFile.length());
					String path = tFile.substring(0, index+1);
					DefaultMutableTreeNode tnode = new DefaultMutableTreeNode(fName);
					appArc.add(tnode);
					filePathHash.put(fName, path);
				}
				else {
					DefaultMutableTreeNode tnode = null; 
					if(appFileList.elementAt(i).equals("/var/log/active/syslog/CallManager")) {
					    tnode = new DefaultMutableTreeNode("CallManager");
						filePathHash.put("CallManager", "/var/log/active/syslog/");
					}
					else if(appFileList.elementAt(i).equals("/var/log/active/syslog/"+APPNAME)) {
						tnode = new DefaultMutableTreeNode(APPNAME);
						filePathHash.put(APPNAME, "/var/log/active/syslog/");
					}
					else if(appFileList.elementAt(i).equals("/var/log/active/syslog/"+APPALTNAME)) {
						tnode = new DefaultMutableTreeNode(APPALTNAME);
						filePathHash.put(APPALTNAME, "/var/log/active/syslog/");
					}
					applicationLogsNode.add(tnode);
				}
			}
		}
		if(secFileList.size() > 0) {
			if(secFileList.size() > 1) {
				secArc = new DefaultMutableTreeNode("Archive"); 
				securityLogsNode.add(secArc);
			}
			for(int i=0; i<secFileList.size(); i++) {
				if(secFileList.elementAt(i).equals("/var/log/active/syslog/secure")) {
				    DefaultMutableTreeNode tnode = new DefaultMutableTreeNode("secure"); 
					securityLogsNode.add(tnode);
					filePathHash.put("secure", "/var/log/active/syslog/");
				} 
				else {
					tFile = (String)secFileList.elementAt(i);
					int index = tFile.lastIndexOf("/");
					String fName = tFile.substring(index+1, tFile.length());
					String path = tFile.substring(0, index+1);
					DefaultMutableTreeNode tnode = new DefaultMutableTreeNode(fName);
					secArc.add(tnode);
					filePathHash.put(fName, path);
				}
			}
		}
		treeModel.nodeStructureChanged(systemLogsNode);
		treeModel.nodeStructureChanged(applicationLogsNode);
		treeModel.nodeStructureChanged(securityLogsNode);
		logTypeTree.repaint();		
	}

	//Resets the log tree and clears the table
	public void resetData() {
	    // Firing the collapse events only notifies the tree's expansion listeners. The tree is
	    // then emptied back to its three categories and the table to zero rows, with no blank row.
	    logTypeTree.fireTreeCollapsed(new TreePath(systemLogsNode.getPath()));
	    logTypeTree.fireTreeCollapsed(new TreePath(applicationLogsNode.getPath()));
	    logTypeTree.fireTreeCollapsed(new TreePath(securityLogsNode.getPath()));
		//Call removeAllChildren.
		systemLogsNode.removeAllChildren();
		applicationLogsNode.removeAllChildren();
		securityLogsNode.removeAllChildren();
		treeModel.nodeStructureChanged(systemLogsNode);
		treeModel.nodeStructureChanged(applicationLogsNode);
		treeModel.nodeStructureChanged(securityLogsNode);
		logTypeTree.repaint();
		rowData.clear();
		if(fTable != null) {
			SwingUtilities.invokeLater( new Runnable(){
		  		public void run(){
		  			TableColumnResizer.adjustColumnPreferredWidths( fTable, true );
		  			fTable.revalidate();
			    }});	
		}
		eventTableModel.fireTableDataChanged();
	}

	public void treeCollapsed(TreeExpansionEvent arg0) {
		
	}
	
	/**
	 * Parses a local log file into rowData through LogParser, passing the table model, the current
	 * typeOfLog and the download flag, then refreshes the table. Any exception is only printed and
	 * traced.
	 */
	private void tablePopulate(File eventLog, boolean download) { 
		 try{
			Vector AddVector = new Vector();
			LogParser parser = new LogParser();
			parser.parse(eventTableModel, typeOfLog,eventLog,rowData,AddVector,download);
			SwingUtilities.invokeLater( new Runnable(){
			  public void run(){
		  			TableColumnResizer.adjustColumnPreferredWidths( fTable, true );
		  			fTable.revalidate();
                }});	
			eventTableModel.fireTableDataChanged();
	    }
		 catch(Exception e){
		   e.printStackTrace();
		   Debug.trace(this, DebugPriority.DP_ERROR, e.toString());
	    }		
	}
	
	/**
	 * Streams a remote file through the server's download servlet into one fixed local file,
	 * .jrtmt/syslog-file-list under the user's home, and returns that file. Each call overwrites
	 * the same file. On failure a dialog or message is shown and null is returned.
	 */
	private static File downloadSelectedFile(String host, String filename){
		int length = 0;
		URLConnection conn = null;
		
	    try{	
	    	URL url = UrlFactory.GetRemoteServerURI("MainServlet.class?htxtFunctionName=FileDownloadController&filePath="+filename+"&cmd="+"rtDownload", host);
	    	
	    	conn = ConnectionHandler.getInstance().getURLConnection(url.toString());
            UrlFactory.setAuthenticationHeader(conn);
            InputStream is = TraceUtil.handleCookie4URLConnection(conn);
            String userDir = System.getProperty("user.home")+File.separator+".jrtmt";
         	String sysLogFileList=userDir+File.separator+"syslog-file-list";
         	File sysLogFile = new File(sysLogFileList);
         	FileOutputStream out = new FileOutputStream(sysLogFileList);
         	
            int count = 0;
            
     		// The loop sleeps 50 ms on every 101st read: count climbs from 0 to 100 over reads 1
     		// to 100, and read 101 finds it at 100, resets it and pauses. With full 10000-byte
     		// reads that is one pause for about every 1 MB.
     		while ( ( length = is.read(readBuffer)) != -1) {
                out.write(readBuffer, 0, length);
                out.flush(); 
                if(count < 100) {
                    count++;
                    continue;
                }
                count = 0;
                //pause briefly after every batch of reads
            	try {
            	 Thread.sleep(50);
            	}catch (InterruptedException ienr) {}
            }
     		out.close();
     		return sysLogFile;
     	}catch (FileNotFoundException ex){
     		// A missing remote file surfaces as FileNotFoundException and is reported with the
     		// resource bundle's 404 text.
     		new TCTMessageDialog(Env._frame, "Error", UiUtils.getResourceBundle().getString("404")).show();
     		return null;
     	}catch(IOException ex){
     		DisplayMessage.displayIO(conn, ex, hostName);
            Debug.trace("EventViewer:downloadSelectedFile",  DebugPriority.DP_FATAL, ex.getMessage());
            Debug.trace("EventViewer:downloadSelectedFile",  DebugPriority.DP_FATAL, ex.getStackTrace());
     		return null;
	   }catch(Exception e){
	        DisplayMessage.displayGeneral(e);
	        Debug.trace("EventViewer:downloadSelectedFile",  DebugPriority.DP_FATAL, e.getMessage());
	        Debug.trace("EventViewer:downloadSelectedFile",  DebugPriority.DP_FATAL, e.getStackTrace());
	       	e.printStackTrace();
	      return null;
	   }
	}
	
	/**
	 * Dispatches on the button label. The Clear, Filter, Refresh and Clear Filter branches read
	 * currentFileTreeNode, so a file must already have been selected.
	 */
	public void actionPerformed(ActionEvent event) {
		// Empties the table, and for a live file also its category cache, so the next selection of
		// that file downloads it again. For an archive file the parent is Archive, so only the
		// table is cleared.
		if ( event.getActionCommand().equals("Clear")){
			rowData.clear();
			SwingUtilities.invokeLater( new Runnable(){
		  		public void run(){
		  			TableColumnResizer.adjustColumnPreferredWidths( fTable, true );
		  			fTable.revalidate();
			    }});	
			eventTableModel.fireTableDataChanged();
			TreeNode parent = currentFileTreeNode.getParent();
			String serviceName = currentFileTreeNode.toString();
			if(parent.toString().equals("System Logs"))
				syslogvector.removeAllElements();
			else if(parent.toString().equals("Application Logs") && serviceName.equals(APPNAME))
				appvector.removeAllElements();
			else if(parent.toString().equals("Application Logs") && serviceName.equals(APPALTNAME))
				appaltvector.removeAllElements();
			else if(parent.toString().equals("Security Logs"))
				secvector.removeAllElements();
		}
		else if ( event.getActionCommand().equals("Filter")){
			TreeNode parent = currentFileTreeNode.getParent();
			// For an archive file with no filter applied yet, the unfiltered rows are saved first
			// so Clear Filter can restore them. A dialog already showing is brought forward; a
			// hidden one is rebuilt over the current rowData.
			if(filterDiag == null){
				if(parent.toString().equals("Archive")&& !clearFilterButton.isEnabled()) {
					CopyVector(rowData, archiveVec);
				}
				filterDiag = new  FilterDialog(eventTableModel, rowData, fTable);
			}
			else if(filterDiag.isShowing())
				filterDiag.toFront();
			else {
				filterDiag.dispose();
				if(parent.toString().equals("Archive")&& !clearFilterButton.isEnabled()) {
					CopyVector(rowData, archiveVec);
				}
				filterDiag = new  FilterDialog(eventTableModel, rowData, fTable);
			}
		}else if ( event.getActionCommand().equals("Find")){
			// Same reuse rule as Filter: create once, bring to front if showing, otherwise
			// rebuild.
			if(srhDiag == null){
				srhDiag = new  SearchDialog(logData);
			}
			else if(srhDiag.isShowing())
				srhDiag.toFront();
			else {
				srhDiag.dispose();
				srhDiag = new  SearchDialog(logData);
			}
		}else if (event.getActionCommand().equals("Refresh")){
			// Incremental refresh of a live file. It asks the server for the job status, then
			// either restarts from a full download or adds the job's new output to the cache.
			File sLogFile = null;
		    Vector AddVector = new Vector();
		    LogParser parser = new LogParser();
            try{     
                DefaultMutableTreeNode fileNode = currentFileTreeNode;
                
                TreeNode parent = fileNode.getParent();
			    String serviceName = fileNode.toString();
			    if(parent.toString().equals("System Logs") && sysJobID != null){
			    	String sysStatus = getJobStatus(selectedNode, sysJobID);
			    	// A terminated, cancelled or missing job delivers no more lines, so the file
			    	// is downloaded in full on a worker thread and a fresh job id is requested.
			    	// The not-found test uses > 0, so it matches only when the phrase starts after
			    	// the first character of the status text.
			    	if(sysStatus.equals("TERMINATED") || sysStatus.indexOf("TCT job not found") > 0 || sysStatus.indexOf("CANCELLED") >= 0) {
			    	    new Thread(
			    			      new Runnable() {
			    			        public void run() {
			    			        	new TCTMessageDialog(Env._frame, "Warning", "Resume job for System Logs and download file again!").show();
			    			        	Cursor currentCursor = Env._frame.getCursor();
			    					   	Utils.setCursor(tabPanel, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			    					   	refreshButton.setEnabled(false);
			    						clearButton.setEnabled(false);
			    						filterButton.setEnabled(false);
			    						clearFilterButton.setEnabled(false);
			    						grepButton.setEnabled(false);
			    						saveButton.setEnabled(false);
			    			            logTypeTree.setEnabled(false);
			    			            Viewer.cmbServer.setEnabled(false);
			    			            Viewer.autorefreshbox.setEnabled(false);
			    						String filePath = (String)filePathHash.get(currentFileTreeNode.toString());
			    						String fName = filePath+currentFileTreeNode.toString();
			    			            tablePopulate(downloadSelectedFile(selectedNode, fName), true);
			    			            CopyVector(rowData, syslogvector);
			    					    getRefreshJobId(selectedNode, "System Logs", "log");
			    				
			    			        	refreshButton.setEnabled(true);
			    			            clearButton.setEnabled(true);
			    				        filterButton.setEnabled(true);
			    				        grepButton.setEnabled(true);
			    				        saveButton.setEnabled(true);
			    				        logTypeTree.setEnabled(true);
			                            Viewer.cmbServer.setEnabled(true);
			                            Viewer.autorefreshbox.setEnabled(true);
			    					    Utils.setCursor(tabPanel, currentCursor);
			    			        }
			    			    }).start();
			    	}
			    	else if(sysStatus.equals("")) {
			    		// An empty status means getJobStatus has already reported an error, so the
			    		// table is left untouched.
			    		return;
			    	}
			    	else {
				        sLogFile = getRefreshData(selectedNode, sysJobID);
						// The job's output file is parsed into syslogvector with no table model
						// passed; the result is then capped and shown.
						parser.parse(null, "System Logs", sLogFile, syslogvector, AddVector, false);
						
						// The loop re-reads the size on each pass while i grows. Example with
						// 20010 rows: passes i=0 to 5 each remove the oldest row, then the test 6
						// <= 20004-20000 fails, leaving 20004 rows.
						if(syslogvector.size() > ROWDATALENGTH) {
							for(int i=0; i<=syslogvector.size()-ROWDATALENGTH; i++) {
								syslogvector.remove(0);
							}
						}
	                    // The rows are shown from the cache, and Clear Filter is disabled because
	                    // the displayed set is unfiltered again.
	                    CopyVector(syslogvector, rowData);
	                    clearFilterButton.setEnabled(false);
			    	}
				}
			    else if(parent.toString().equals("Application Logs") && appJobID != null && serviceName.equals(APPNAME)){
			    	// Same sequence for APPNAME, using its log job and appvector.
			    	String appStatus = getJobStatus(selectedNode, appJobID);
			    	if(appStatus.equals("TERMINATED") || appStatus.indexOf("TCT job not found") > 0 || appStatus.indexOf("CANCELLED") >= 0) {
			    	  new Thread(
			    			      new Runnable() {
			    			        public void run() {
			    			        	new TCTMessageDialog(Env._frame, "Warning", "Resume job for Application Logs and download file again!").show();
			    			        	Cursor currentCursor = Env._frame.getCursor();
			    					   	Utils.setCursor(tabPanel, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			    					   	refreshButton.setEnabled(false);
			    						clearButton.setEnabled(false);
			    						filterButton.setEnabled(false);
			    						clearFilterButton.setEnabled(false);
			    						grepButton.setEnabled(false);
			    						saveButton.setEnabled(false);
			    			            logTypeTree.setEnabled(false);
			    			            Viewer.cmbServer.setEnabled(false);
			    			            Viewer.autorefreshbox.setEnabled(false);
			    						String filePath = (String)filePathHash.get(currentFileTreeNode.toString());
			    						String fName = filePath+currentFileTreeNode.toString();
			    			            tablePopulate(downloadSelectedFile(selectedNode, fName), true);
			    			            CopyVector(rowData, appvector);
			    					    getRefreshJobId(selectedNode, "Application Logs", "log");
			    				
			    			        	refreshButton.setEnabled(true);
			    			            clearButton.setEnabled(true);
			    				        filterButton.setEnabled(true);
			    				        grepButton.setEnabled(true);
			    				        saveButton.setEnabled(true);
			    				        logTypeTree.setEnabled(true);
			                            Viewer.cmbServer.setEnabled(true);
			                            Viewer.autorefreshbox.setEnabled(true);
			    					    Utils.setCursor(tabPanel, currentCursor);
			    			        }
			    			    }).start();
			    	}
			    	else if(appStatus.equals("")) {
			    		return;
			    	}
			    	else {
				        sLogFile = getRefreshData(selectedNode, appJobID);
						parser.parse(null, "Application Logs", sLogFile, appvector, AddVector, false);
						if(appvector.size() > ROWDATALENGTH) {
							for(int i=0; i<=appvector.size()-ROWDATALENGTH; i++) {
								appvector.remove(0);
							}
						}
						CopyVector(appvector, rowData);
						clearFilterButton.setEnabled(false);
			    	}
			    }
			    else if(parent.toString().equals("Application Logs") && appAltJobID != null && serviceName.equals(APPALTNAME)){
			    	// Same sequence for APPALTNAME. Its restart path requests an altlog job id and
			    	// the rows go to appaltvector.
			    	String appStatus = getJobStatus(selectedNode, appAltJobID);
			    	if(appStatus.equals("TERMINATED") || appStatus.indexOf("TCT job not found") > 0 || appStatus.indexOf("CANCELLED") >= 0) {
			    	  new Thread(
			    			      new Runnable() {
			    			        public void run() {
			    			        	new TCTMessageDialog(Env._frame, "Warning", "Resume job for Application Logs and download file again!").show();
			    			        	Cursor currentCursor = Env._frame.getCursor();
			    					   	Utils.setCursor(tabPanel, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			    					   	refreshButton.setEnabled(false);
			    						clearButton.setEnabled(false);
			    						filterButton.setEnabled(false);
			    						clearFilterButton.setEnabled(false);
			    						grepButton.setEnabled(false);
			    						saveButton.setEnabled(false);
			    			            logTypeTree.setEnabled(false);
			    			            Viewer.cmbServer.setEnabled(false);
			    			            Viewer.autorefreshbox.setEnabled(false);
			    						String filePath = (String)filePathHash.get(currentFileTreeNode.toString());
			    						String fName = filePath+currentFileTreeNode.toString();
			    			            tablePopulate(downloadSelectedFile(selectedNode, fName), true);
			    			            CopyVector(rowData, appaltvector);
			    					    getRefreshJobId(selectedNode, "Application Logs", "altlog");
			    				
			    			        	refreshButton.setEnabled(true);
			    			            clearButton.setEnabled(true);
			    				        filterButton.setEnabled(true);
			    				        grepButton.setEnabled(true);
			    				        saveButton.setEnabled(true);
			    				        logTypeTree.setEnabled(true);
			                            Viewer.cmbServer.setEnabled(true);
			                            Viewer.autorefreshbox.setEnabled(true);
			    					    Utils.setCursor(tabPanel, currentCursor);
			    			        }
			    			    }).start();
			    	}
			    	else if(appStatus.equals("")) {
			    		return;
			    	}
			    	else {
				        sLogFile = getRefreshData(selectedNode, appAltJobID);
						parser.parse(null, "Application Logs", sLogFile, appaltvector, AddVector, false);
						if(appaltvector.size() > ROWDATALENGTH) {
							for(int i=0; i<=appaltvector.size()-ROWDATALENGTH; i++) {
								appaltvector.remove(0);
							}
						}
						CopyVector(appaltvector, rowData);
						clearFilterButton.setEnabled(false);
			    	}
			    }
                else if(parent.toString().equals("Security Logs") && secJobID != null){
                	// Same sequence for the security category, using secvector.
                	String secStatus = getJobStatus(selectedNode, secJobID);
			    	if(secStatus.equals("TERMINATED") || secStatus.indexOf("TCT job not found") > 0 || secStatus.indexOf("CANCELLED") >= 0) {
			    	  new Thread(
			    			      new Runnable() {
			    			        public void run() {
			    			        	new TCTMessageDialog(Env._frame, "Warning", "Resume job for Security Logs and download file again!").show();
			    			        	Cursor currentCursor = Env._frame.getCursor();
			    					   	Utils.setCursor(tabPanel, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			    					   	refreshButton.setEnabled(false);
			    						clearButton.setEnabled(false);
			    						filterButton.setEnabled(false);
			    						clearFilterButton.setEnabled(false);
			    						grepButton.setEnabled(false);
			    						saveButton.setEnabled(false);
			    			            logTypeTree.setEnabled(false);
			    			            Viewer.cmbServer.setEnabled(false);
			    			            Viewer.autorefreshbox.setEnabled(false);
			    						String filePath = (String)filePathHash.get(currentFileTreeNode.toString());
			    						String fName = filePath+currentFileTreeNode.toString();
			    			            tablePopulate(downloadSelectedFile(selectedNode, fName), true);
			    			            CopyVector(rowData, secvector);
			    					    getRefreshJobId(selectedNode, "Security Logs", "log");
			    				
			    			        	refreshButton.setEnabled(true);
			    			            clearButton.setEnabled(true);
			    				        filterButton.setEnabled(true);
			    				        grepButton.setEnabled(true);
			    				        saveButton.setEnabled(true);
			    				        logTypeTree.setEnabled(true);
			                            Viewer.cmbServer.setEnabled(true);
			                            Viewer.autorefreshbox.setEnabled(true);
			    					    Utils.setCursor(tabPanel, currentCursor);
			    			        }
			    			    }).start();
			    	}
			    	else if(secStatus.equals("")) {
			    		return;
			    	}
			    	else {
				        sLogFile = getRefreshData(selectedNode, secJobID);
						parser.parse(null, "Security Logs", sLogFile, secvector, AddVector, false);
						if(secvector.size() > ROWDATALENGTH) {
							for(int i=0; i<=secvector.size()-ROWDATALENGTH; i++) {
								secvector.remove(0);
							}
						}
						CopyVector(secvector, rowData);
						clearFilterButton.setEnabled(false);
			    	}
			    }
                SwingUtilities.invokeLater( new Runnable(){
		  			public void run(){
		  			   TableColumnResizer.adjustColumnPreferredWidths( fTable, true );
		  			   fTable.revalidate();
			        }});	
                eventTableModel.fireTableDataChanged();
                sLogFile.delete();
			}
			catch ( Exception e ){
			}
			
		}else if(event.getActionCommand().equals("Save")){
				// Writes the displayed rows to a .syslog text file chosen by the user.
				JFileChooser dialog = null;
				
				if(lastPath.equals("")) {
				    String currentDirectory = System.getProperty("user.home");
				    dialog = new JFileChooser(new File(currentDirectory));
				}
                else {
                	dialog = new JFileChooser(new File(lastPath));
                }
		        dialog.setFileHidingEnabled(true);
		        
		        dialog.setAcceptAllFileFilterUsed(false);
                dialog.setName("Save");
                // Only .syslog files and directories are listed, since the accept-all filter is
                // disabled above.
                dialog.setFileFilter(new FileFilter()
	            {
	               public boolean accept(File f)
	               {
	                   return f.getName().toLowerCase().endsWith(".syslog") || f.isDirectory();
	               }
	               public String getDescription()
	               {
	                   return "Syslog Files (*.syslog)";
	               }
	            });
	            int result = dialog.showSaveDialog(this);
				
				if (result == JFileChooser.APPROVE_OPTION) {
					try {
						
						// The parent directory is remembered before the name is validated, so even
						// a rejected name changes the next dialog's starting folder.
						lastPath = dialog.getSelectedFile().getParent();
					    File f = dialog.getSelectedFile();	
					    String filename = f.getName();
					    if(filename.trim().equals("")) {
					    	JOptionPane.showMessageDialog(Env._parentFrame,"File Name cannot be empty!", "Error",JOptionPane.ERROR_MESSAGE);
					    	return;
					    }
					    File file = new File(f.getAbsolutePath());
            	        File parent = file.getParentFile();
            	        // The name is checked by RtmtUtils against the parent directory. The
            	        // output file is the chosen path with .syslog appended; choosing report
            	        // writes report.syslog.
            	        boolean bValid = new RtmtUtils().isValidFileName(parent, filename.trim());
            	        if(bValid){    
						     FileOutputStream fnew = new FileOutputStream(f+".syslog");				     
						     OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fnew);
							 BufferedWriter bwo = new BufferedWriter(outputStreamWriter);
	                	     for(int i=0;i<rowData.size();i++){	                	    	
	                	        int len = rowData.get(i).toString().length();
	                	        // Each row is a Vector whose toString looks like [a, b, c].
	                	        // Writing from offset 1 for length minus 2 drops the brackets, so
	                	        // the line becomes a, b, c.
	                	        bwo.write(rowData.get(i).toString(),1,len-2);
	                    	    bwo.newLine();
	                	     }
	                	     bwo.close();
            	        }else{
            	        	JOptionPane.showMessageDialog(Env._parentFrame," Invalid File Name ! ", "Error",JOptionPane.ERROR_MESSAGE);            	    	
            	        }
                    }
					catch(IOException e1) {
						System.out.println(e1.getMessage());
						// The error is classified from the message text. Disk-space and
						// missing-path messages both show the disk-space dialog, and any other
						// unmatched message is shown as it is.
						if(e1.getMessage().indexOf("space") == -1 && e1.getMessage().indexOf("No such file") == -1 && e1.getMessage().indexOf("The system cannot find the path") == -1) {
			    			if(e1.getMessage().indexOf("Too many open files") == -1) {
			    				new TCTMessageDialog(Env._frame, "Error", e1.getMessage()).show();
			    			    return;
			    			}
			    			else {
			    				new TCTMessageDialog(Env._frame, "Error", "Too many open files.").show();
			    				return;
			    			}
					    }
						else {
					        new TCTMessageDialog(Env._frame, "Error", "There is not enough space on the disk.").show();
					        return;
						}
					}
				}
		}
		else if ( event.getActionCommand().equals("Clear Filter")){
			// Restores unfiltered rows. An archive file takes them from archiveVec if a snapshot
			// exists, otherwise from a fresh download; a live file takes them from its category
			// cache. In both cases the category's saved filtered rows are emptied.
			TreeNode parent = currentFileTreeNode.getParent();
			String serviceName = currentFileTreeNode.toString();
			if(parent.toString().equals("Archive")) {
				if(archiveVec.size() != 0) {
					CopyVector(archiveVec, rowData);
					// filterDiag is used without a null check, so this branch relies on the Filter
					// dialog having been opened before. A visible dialog has its combo values
					// reset, and Clear Filter stays enabled.
					if(filterDiag.isVisible()){
						filterDiag.fPanel.setComboxValue();
						clearFilterButton.setEnabled(true);
					}
					else {
						clearFilterButton.setEnabled(false);
					}
				}
				else {
					// With no snapshot, the file is downloaded again on a worker thread. If the
					// filter dialog is open, a new snapshot is taken after parsing.
					new Thread(
						      new Runnable() {
						        public void run() {
						       	  Cursor currentCursor = Env._frame.getCursor();
	    					   	  Utils.setCursor(tabPanel, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
						       	  String filePath = (String)filePathHash.get(currentFileTreeNode.toString());
									String fName = filePath+currentFileTreeNode.toString();
					                tablePopulate(downloadSelectedFile(selectedNode, fName), true);
					                if(filterDiag.isVisible()){
						                filterDiag.fPanel.setComboxValue();
						                clearFilterButton.setEnabled(true);
						                CopyVector(rowData, archiveVec);
					                }
					                else {
						                clearFilterButton.setEnabled(false);
					                }
					                Utils.setCursor(tabPanel, currentCursor);
						        }
					        }).start();
				}	
				// The category is the Archive node's parent. This runs at once, not after the
				// worker thread above finishes.
				TreeNode parent8 = parent.getParent();
				if(parent8.toString().equals("System Logs"))
					sysFilterVec.removeAllElements();
				else if(parent8.toString().equals("Application Logs") && serviceName.equals(APPNAME))
					appFilterVec.removeAllElements();
				else if(parent8.toString().equals("Application Logs") && serviceName.equals(APPALTNAME))
					appAltFilterVec.removeAllElements();
				else if(parent8.toString().equals("Security Logs"))
					secFilterVec.removeAllElements();
			}
			else{
				if(parent.toString().equals("System Logs")){
				   CopyVector(syslogvector, rowData);
				   sysFilterVec.removeAllElements();
				}
			    else if(parent.toString().equals("Application Logs") && serviceName.equals(APPNAME)){
				   CopyVector(appvector, rowData);
				   appFilterVec.removeAllElements();
				}
			    else if(parent.toString().equals("Application Logs") && serviceName.equals(APPALTNAME)){
			   	   CopyVector(appaltvector, rowData);
				   appAltFilterVec.removeAllElements();
				}
			    else if(parent.toString().equals("Security Logs")){
				   CopyVector(secvector, rowData);
				   secFilterVec.removeAllElements();
				}
			    if(filterDiag.isVisible()){
				   filterDiag.fPanel.setComboxValue();
				   clearFilterButton.setEnabled(true);
				}
			    else
				   clearFilterButton.setEnabled(false);
			}
			
			SwingUtilities.invokeLater( new Runnable(){
		  		public void run(){
		  			TableColumnResizer.adjustColumnPreferredWidths( fTable, true );
		  			fTable.revalidate();
			    }});	
			eventTableModel.fireTableDataChanged();
        }
	}
	
	/**
	 * A shallow copy: the second vector ends up holding the same row objects as the first. Passing
	 * the same vector as both arguments empties it, because the target is cleared before anything
	 * is read.
	 */
	public static void CopyVector(Vector dest, Vector tgt) {
//		 Replace the contents of the second vector with all elements of the first
		tgt.clear();
		for(int i=0; i<dest.size(); i++){
            tgt.add(dest.get(i));
        }

	}
	
	/**
	 * The copied elements are the same objects as in the source, not duplicates.
	 */
	public void AttachVector(Vector vec, Vector tgt) {
//		 Append all elements of the first vector to the second
		
		for(int i=0; i<vec.size(); i++){
            tgt.add(vec.get(i));
        }

	}
	
    /**
     * Fetches a real-time job's new output. It posts cmd=result with the job id to the status URL,
     * takes the text between the RTFileOutput tags and writes it to a file named after the job id
     * under .jrtmt in the user's home. After showing an error it returns null, both when the reply
     * carries an ErrorMsg and when the request fails.
     */
    public static File getRefreshData(String host, String jName) {
		
			File optFile = null;
			URLConnection conn = null;
			try {
			   URL url = UrlFactory.GetOnDemandStatusURL(host);
			   conn = ConnectionHandler.getInstance().getURLConnection(url.toString());
			   UrlFactory.setAuthenticationHeader(conn);
			   String params = "&cmd=result&schId="+jName+"&";
		       System.out.println(params); 
		       OutputStream outStream = TraceUtil.handleCookie4URLOutputConnection(conn);
		    
		       outStream.write(params.getBytes());
		       outStream.flush();

			//Read response
		       StringBuffer respb = new StringBuffer();      
		       InputStream inStream = conn.getInputStream();
		       TraceUtil.storeCookies(conn);
		       
		       String userDir = System.getProperty("user.home")+File.separator+".jrtmt";
		       String fName=userDir+File.separator+jName;
		       System.out.println(fName);
	           optFile = new File(fName);
	           FileOutputStream out = new FileOutputStream(fName);
	           int status = 0;
	           // The reply is read one byte at a time, and each byte becomes one char with the
	           // same numeric value.
	           while (true) {
			        status = inStream.read();
			        if(status == -1)
			        	break;
			        respb.append((char)status);
		        }
	            String tempStr = respb.toString();
			    // An ErrorMsg tag found anywhere after the first character marks the reply as an
			    // error.
			    if(tempStr.indexOf("<ErrorMsg>") > 0) {
			       	XMLParser xParser = new XMLParser(tempStr);
					String errMsg = xParser.getNodeText("ErrorMsg", 0);
				    new TCTMessageDialog(Env._frame, "Error", errMsg).show();
				    return null;
			    }
		        else {
			        // Offset 14 is the length of <RTFileOutput>, so the substring starts just
			        // after the opening tag. Example: <RTFileOutput>ab\n</RTFileOutput> yields ab
			        // followed by a newline.
			        String log = tempStr.substring(tempStr.indexOf("<RTFileOutput>")+14, tempStr.indexOf("</RTFileOutput>"));
	                if(log != null && log.length() > 0) {   
				        // The last character of the extracted text is dropped and one newline is
				        // written in its place; in the example above the file receives ab and then
				        // a newline.
				        out.write(log.getBytes(), 0, log.length()-1);
				        out.write("\n".getBytes());
				        out.flush();
	                }
		        }
			    out.close();
			    return optFile;
			}catch (FileNotFoundException ex){
				new TCTMessageDialog(Env._frame, "Error", UiUtils.getResourceBundle().getString("404")).show();
				return null;
		    }
		    catch(IOException ex){
		        DisplayMessage.displayIO(conn, ex, hostName);
		        Debug.trace("EventViewer:getRefreshData",  DebugPriority.DP_FATAL, ex.getMessage());
		        Debug.trace("EventViewer:getRefreshData",  DebugPriority.DP_FATAL, ex.getStackTrace());
		        // On failure any partly written job file is deleted.
		        if(optFile != null)
		    	    optFile.delete();
		    	return null;
		    }
		    catch(Exception e){
		    	e.printStackTrace();
		    	// must show error message to user
		    	DisplayMessage.displayGeneral(e);
		        Debug.trace("EventViewer:getRefreshData",  DebugPriority.DP_FATAL, e.getMessage());
		        Debug.trace("EventViewer:getRefreshData",  DebugPriority.DP_FATAL, e.getStackTrace());
		        if(optFile != null)
		    	    optFile.delete();
		    	return null;
		    }
    }
	
	/**
	 * Read-only table model over the static rowData. Its column names always come from
	 * InitSysColumns, whatever the log type.
	 */
	class MyTableModel extends AbstractTableModel {
		String[] InitCols;

		Vector tmpVector = new Vector();
		int colLength;
		int rowLength;

		/**
		 * Seeds rowData with one row of empty strings, so the table starts with a single blank
		 * line.
		 */
		public MyTableModel() {
			InitCols = new String[InitSysColumns.length];
			InitCols = InitSysColumns;
			colLength = InitCols.length;
            rowLength = rowData.size();
			for (int i=0;i<colLength;i++){
				tmpVector.add("");
			}
			rowData.add(tmpVector);
		}
		
		public int getColumnCount() {
			return InitCols.length;
		}

		public int getRowCount() {
		    
			return (rowData.size());
		}

		public String getColumnName(int col) {
			return InitCols[col];
		
		}

		/**
		 * Each element of rowData must be a Vector with at least as many entries as there are
		 * columns, or this cast or index fails.
		 */
		public Object getValueAt(int rowIndex,int columnIndex) {
			return ((Vector)rowData.elementAt(rowIndex)).elementAt(columnIndex);
        }
		
	}
	
	/**
	 * Asks the server to create a real-time viewer job for a category and stores its id in the
	 * matching job id field. The XML query names the service, mapped from the category, and the
	 * trace type fName, which is log or altlog. An ErrorMsg reply or any failure leaves the field
	 * null, which later selections treat as no job.
	 */
	public void getRefreshJobId(String host, String sName, String fName) {
		
		String jobID = null;
		String svName = null;
		
		
		URLConnection conn = null;
		InputStream inStream;
		OutputStream outStream;
		
		 try {
			 // Only the three category names are mapped; any other name leaves svName null.
			 if(sName.equals("System Logs"))
				 svName = "Event Viewer-System Log";
			 else if(sName.equals("Application Logs"))
				 svName = "Event Viewer-Application Log";
			 else if(sName.equals("Security Logs"))
				 svName = "Security Logs";
			   URL url = UrlFactory.GetOnDemandURL(host,"Browse");
			   conn = ConnectionHandler.getInstance().getURLConnection(url.toString());
			   UrlFactory.setAuthenticationHeader(conn);
			   StringBuffer xmlsb = new StringBuffer();
		       //write request
		       xmlsb.append("<?xml version=\"1.0\"?><Query>\n");               
		       xmlsb.append("<JobType>RealTimeViewer</JobType>");
		       xmlsb.append("<svcName>"+svName+"</svcName>");
		       xmlsb.append("<TraceType>"+fName+"</TraceType>");
		       
		       
		       xmlsb.append("</Query>\n");
		       System.out.println(xmlsb);
		       // The query is sent in the POST body as the xmlQuery parameter.
		       String params = "xmlQuery="+xmlsb;
               outStream = TraceUtil.handleCookie4URLOutputConnection(conn);
		    
		       outStream.write(params.getBytes());
		       outStream.flush();

			//Read response
		       StringBuffer respb = new StringBuffer();      
		       inStream = conn.getInputStream();
		       TraceUtil.storeCookies(conn);
		       int status = 0;
		       // The status bar text is set again for every byte read while the reply streams in.
		       while (true) {
		    	        Env._statusBar.showStatus("Please wait for getting the job id");
			            status = inStream.read();
			            if(status == -1)
			        	   break;
			           respb.append((char)status);
		        }
		        
		       XMLParser xParser = new XMLParser(respb.toString());
		       if(xParser.getChildNodeCount("ErrorMsg") > 0 ) {
		    	   String errMsg = xParser.getNodeText("ErrorMsg", 0);
		    	   new TCTMessageDialog(Env._frame, "Error", errMsg).show();
		    	   jobID = null;
		       }
		       else
		    	   jobID = xParser.getNodeText("ID", 0);
		         
	       } catch(IOException e) {
		      DisplayMessage.displayIO(conn, e, hostName);
		      Debug.trace("EventViewer:getRefreshJobId",  DebugPriority.DP_FATAL, e.getMessage());
		      Debug.trace("EventViewer:getRefreshJobId",  DebugPriority.DP_FATAL, e.getStackTrace());
		      jobID = null;
	     } 
	     catch(Exception e){
		        e.printStackTrace();
		        jobID = null;
		        DisplayMessage.displayGeneral(e);
		        Debug.trace("EventViewer:getRefreshJobId",  DebugPriority.DP_FATAL, e.getMessage());
		        Debug.trace("EventViewer:getRefreshJobId",  DebugPriority.DP_FATAL, e.getStackTrace());
	    }
		 System.out.println("Job id is "+jobID);
		 // Application jobs are stored by trace type: log goes to appJobID and altlog to
		 // appAltJobID. The system and security categories ignore fName.
		 if(sName.equals("System Logs"))
	    	  sysJobID = jobID;
		 else if(sName.equals("Application Logs") && fName.equals("log"))
	    	  appJobID = jobID;
		 else if(sName.equals("Application Logs") && fName.equals("altlog"))
	    	  appAltJobID = jobID;
		 else if(sName.equals("Security Logs"))
	    	  secJobID = jobID;
			
	}	
	
	/**
	 * On a worker thread, starts polling for every category that already has a job, checking each
	 * job's status first in this order: system, application, alternate, security. A dead job is
	 * replaced by a full download of that category's active file and a new job id. An empty status
	 * unticks auto-refresh and returns, skipping the categories after it. currentNode tells the
	 * new threads which application file is on screen.
	 */
	public void startAutoRefThread(final String currentNode) {
		new Thread(
			      new Runnable() {
			        public void run() {
			        	LogParser parser = new LogParser();
					    Vector AddVector = new Vector();
			        	 try {
			        		 Cursor currentCursor = Env._frame.getCursor();
			        	     Utils.setCursor(tabPanel, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
						     if(sysJobID != null) {
						         String sysStatus = getJobStatus(selectedNode, sysJobID);
						         if(sysStatus.equals("TERMINATED") || sysStatus.indexOf("TCT job not found") > 0 || sysStatus.indexOf("CANCELLED") >= 0) {
							         new TCTMessageDialog(Env._frame, "Warning", "Resume job for System Logs and download file again!").show();
							         refreshButton.setEnabled(false);
					                 clearButton.setEnabled(false);
					                 filterButton.setEnabled(false);
					                 clearFilterButton.setEnabled(false);
					                 grepButton.setEnabled(false);
					                 saveButton.setEnabled(false);
					                 logTypeTree.setEnabled(false);
						             Viewer.cmbServer.setEnabled(false);
						             Viewer.autorefreshbox.setEnabled(false);
					                 // The live file's directory is looked up under its fixed tree
					                 // name.
					                 String filePath = (String)filePathHash.get("messages");
					                 String fName = filePath+"messages";
					    	
					                 // Parsing goes straight into the category cache with no table
					                 // model, and rowData is left for the polling thread to
					                 // update.
					                 parser.parse(null, "System Logs", downloadSelectedFile(selectedNode, fName), syslogvector, AddVector, true);
	                                 getRefreshJobId(selectedNode, "System Logs", "log");
							         if(currentFileTreeNode.getParent().toString().equals("Archive")) {
					            	 filterButton.setEnabled(true);
					            	 grepButton.setEnabled(true);
					            	 saveButton.setEnabled(true);
						     	   }
					               else {
					            	  if(!Viewer.autorefreshbox.isSelected())
					                      refreshButton.setEnabled(true);
					                  else
					            	     refreshButton.setEnabled(false);
					            	  clearButton.setEnabled(true);
					                  grepButton.setEnabled(true);
							          saveButton.setEnabled(true);
					               }
							      logTypeTree.setEnabled(true);
							      Viewer.cmbServer.setEnabled(true);
							      Viewer.autorefreshbox.setEnabled(true);
						         }
						         else if(sysStatus.equals("")) {
						        	Viewer.autorefreshbox.setSelected(false);
						        	Utils.setCursor(tabPanel, currentCursor);
						        	return;
						         }
						         // Checked again because a restart may have failed to obtain a new
						         // id.
						         if(sysJobID != null) {
						             artSys = new AutoRefreshThread(selectedNode, "System Logs", "log", currentNode);
						             artSys.start();
						         }
						     }
						     if(appJobID != null) {
						    	 String appStatus = getJobStatus(selectedNode, appJobID);
						    	 if(appStatus.equals("TERMINATED") || appStatus.indexOf("TCT job not found") > 0 || appStatus.indexOf("CANCELLED") >= 0) {
						        	new TCTMessageDialog(Env._frame, "Warning", "Resume job for Application Logs and download file again!").show();
						        	refreshButton.setEnabled(false);
					                clearButton.setEnabled(false);
					                filterButton.setEnabled(false);
					                clearFilterButton.setEnabled(false);
					 		        grepButton.setEnabled(false);
					                saveButton.setEnabled(false);
					                logTypeTree.setEnabled(false);
					                Viewer.cmbServer.setEnabled(false);
					                Viewer.autorefreshbox.setEnabled(false);
					                
					                String fName="";
					                // The application restart downloads the first of the two fixed
					                // names found in filePathHash, testing APPNAME second. If
					                // neither is present, the path stays empty.
					                if(filePathHash.containsKey("CallManager")) {
					                    String filePath = (String)filePathHash.get("CallManager");
					                    fName = filePath+"CallManager";
					                }
					                else if(filePathHash.containsKey(APPNAME)){
					                    String filePath = (String)filePathHash.get(APPNAME);
					                    fName = filePath+APPNAME;
					                }
							        
							    
							        parser.parse(null, "Application Logs", downloadSelectedFile(selectedNode, fName), appvector, AddVector, true);
	                                getRefreshJobId(selectedNode, "Application Logs", "log");
							        if(currentFileTreeNode.getParent().toString().equals("Archive")) {
					            	   filterButton.setEnabled(true);
					            	   grepButton.setEnabled(true);
					            	   saveButton.setEnabled(true);
						     	    }
					               else {
					            	  if(!Viewer.autorefreshbox.isSelected())
					            		  refreshButton.setEnabled(true);
						              else
						            	 refreshButton.setEnabled(false);	
						              clearButton.setEnabled(true);
						              grepButton.setEnabled(true);
						              saveButton.setEnabled(true);
					               }
							       logTypeTree.setEnabled(true);
							       Viewer.cmbServer.setEnabled(true);
							       Viewer.autorefreshbox.setEnabled(true);
							    }
							    else if(appStatus.equals("")) {
							    	Viewer.autorefreshbox.setSelected(false);
							    	Utils.setCursor(tabPanel, currentCursor);
						        	return;
							    }
						         
						        if(appJobID != null) {
						            artApp = new AutoRefreshThread(selectedNode, "Application Logs", "log", currentNode);
						            artApp.start();
						        }
						    }
						    if(appAltJobID != null) {
						    	 String appStatus = getJobStatus(selectedNode, appAltJobID);
						    	 if(appStatus.equals("TERMINATED") || appStatus.indexOf("TCT job not found") > 0 || appStatus.indexOf("CANCELLED") >= 0) {
						        	new TCTMessageDialog(Env._frame, "Warning", "Resume job for Application Logs AlternateSyslog and download file again!").show();
						        	refreshButton.setEnabled(false);
					                clearButton.setEnabled(false);
					                filterButton.setEnabled(false);
					                clearFilterButton.setEnabled(false);
					 		        grepButton.setEnabled(false);
					                saveButton.setEnabled(false);
					                logTypeTree.setEnabled(false);
					                Viewer.cmbServer.setEnabled(false);
					                Viewer.autorefreshbox.setEnabled(false);
					                
					                String filePath = (String)filePathHash.get(APPALTNAME);
					                String fName = filePath+APPALTNAME;
							        
							    
							        parser.parse(null, "Application Logs", downloadSelectedFile(selectedNode, fName), appaltvector, AddVector, true);
							        getRefreshJobId(selectedNode, "Application Logs", "altlog");
								    if(currentFileTreeNode.getParent().toString().equals("Archive")) {
					            	   filterButton.setEnabled(true);
					            	   grepButton.setEnabled(true);
					            	   saveButton.setEnabled(true);
						     	    }
					               else {
					            	  if(!Viewer.autorefreshbox.isSelected())
					            		  refreshButton.setEnabled(true);
						              else
						            	 refreshButton.setEnabled(false);	
						              clearButton.setEnabled(true);
						              grepButton.setEnabled(true);
						              saveButton.setEnabled(true);
					               }
							       logTypeTree.setEnabled(true);
							       Viewer.cmbServer.setEnabled(true);
							       Viewer.autorefreshbox.setEnabled(true);
							    }
							    else if(appStatus.equals("")) {
							    	Viewer.autorefreshbox.setSelected(false);
							    	Utils.setCursor(tabPanel, currentCursor);
						        	return;
							    }
						         
						        if(appAltJobID != null) {
						            artAppAlt = new AutoRefreshThread(selectedNode, "Application Logs", "altlog", currentNode);
						            artAppAlt.start();
						        }
						    }
						    if(secJobID != null) {
						    	 String secStatus = getJobStatus(selectedNode, secJobID);
						    	 if(secStatus.equals("TERMINATED") || secStatus.indexOf("TCT job not found") > 0 || secStatus.indexOf("CANCELLED") >= 0) {
						        	new TCTMessageDialog(Env._frame, "Warning", "Resume job for Security Logs and download file again!").show();
						        	refreshButton.setEnabled(false);
					                clearButton.setEnabled(false);
					                filterButton.setEnabled(false);
					                clearFilterButton.setEnabled(false);
					 		        grepButton.setEnabled(false);
					                saveButton.setEnabled(false);
					                logTypeTree.setEnabled(false);
					                Viewer.cmbServer.setEnabled(false);
					                Viewer.autorefreshbox.setEnabled(false);
					                
					                String filePath = (String)filePathHash.get("secure");
					                String fName = filePath+"secure";
							        
							    
							        parser.parse(null, "Security Logs", downloadSelectedFile(selectedNode, fName), secvector, AddVector, true);
	                                getRefreshJobId(selectedNode, "Security Logs", "log");
							        if(currentFileTreeNode.getParent().toString().equals("Archive")) {
					            	   filterButton.setEnabled(true);
					            	   grepButton.setEnabled(true);
					            	   saveButton.setEnabled(true);
						     	    }
					               else {
					            	  if(!Viewer.autorefreshbox.isSelected())
					            		  refreshButton.setEnabled(true);
						              else
						            	 refreshButton.setEnabled(false);	
						              clearButton.setEnabled(true);
						              grepButton.setEnabled(true);
						              saveButton.setEnabled(true);
					               }
							       logTypeTree.setEnabled(true);
							       Viewer.cmbServer.setEnabled(true);
							       Viewer.autorefreshbox.setEnabled(true);
						         }
						         else if(secStatus.equals("")) {
						        	Viewer.autorefreshbox.setSelected(false);
						        	Utils.setCursor(tabPanel, currentCursor);
						        	return;
						         }
						         if(secJobID != null) {
						             artSec = new AutoRefreshThread(selectedNode, "Security Logs", "log", currentNode);
						             artSec.start();
						         }
						     }
			        	    Utils.setCursor(tabPanel, currentCursor);
			        	 }
						 catch(Exception e) {
							 e.printStackTrace();
							 Debug.trace("EventViewer:startAutoRefThread", DebugPriority.DP_ERROR, e.toString());
							 // On an unexpected error the controls are re-enabled with the same
							 // rules as a normal finish, and the default cursor is restored
							 // because the saved cursor is declared inside the try.
							 boolean arcNode = currentFileTreeNode != null && currentFileTreeNode.getParent() != null && currentFileTreeNode.getParent().toString().equals("Archive");
							 if(!arcNode) {
								 refreshButton.setEnabled(!Viewer.autorefreshbox.isSelected());
								 clearButton.setEnabled(true);
							 }
							 else
								 filterButton.setEnabled(true);
							 grepButton.setEnabled(true);
							 saveButton.setEnabled(true);
							 logTypeTree.setEnabled(true);
							 Viewer.cmbServer.setEnabled(true);
							 Viewer.autorefreshbox.setEnabled(true);
							 Utils.setCursor(tabPanel, Cursor.getDefaultCursor());
						 }
			        }
			    }).start();	
	}
	
    /**
     * Polling loop for one category's real-time job. serviceName holds the category name, logType
     * chooses between the two application jobs, and currentNode is the file name the user has
     * open, kept current by setCurrentNode.
     */
    public class AutoRefreshThread extends Thread{
	   String node;
	   String serviceName;
	   String logType;
	   String currentNode;
		
	   AutoRefreshThread(String node, String serviceName, String logType, String currentNode) {
		   this.node = node;
		   this.serviceName = serviceName;
		   this.logType = logType;
		   this.currentNode = currentNode;
	   }
		
	   /**
	    * Loops while the auto-refresh box is ticked. Each pass fetches the job's new output,
	    * parses it into the category cache, caps the cache, copies it into rowData if that
	    * category is on screen, deletes the fetched file and sleeps five seconds. A failed fetch
	    * shows an error and ends the loop. Leaving the loop, or any exception, unticks the box,
	    * which also stops the other polling threads at their next check.
	    */
	   public void run() {
			File sLogFile = null;
		    
		    LogParser parser = new LogParser();
		    Vector AddVector = new Vector();
		     try { 
		        while(true) {
		            if(Viewer.autorefreshbox.isSelected()){
		            	if(serviceName.equals("System Logs")) {
		            	    // The job id is read from its field on every pass, so a new id
		            	    // obtained by a restart is picked up.
		            	    sLogFile = getRefreshData(selectedNode, sysJobID);
		            	    if(sLogFile == null) {
			            		new TCTMessageDialog(Env._frame, "Error", "There is an error, exit from auto refresh.").show(); 
				            	break;
			            	}
		            	    System.out.print("Alex Moore file size =="+sLogFile.length()+"   sysJob ID =="+sysJobID);
		            	    parser.parse(null, "System Logs", sLogFile, syslogvector,AddVector, false);
		            	    System.out.println(sysJobID+" ==" +sLogFile+"==="+Thread.currentThread());
		            	    // Same trimming arithmetic as in Refresh.
		            	    if(syslogvector.size() > ROWDATALENGTH) {
					    		for(int i=0; i<=syslogvector.size()-ROWDATALENGTH; i++) {
					    			syslogvector.remove(0);
					    		}
				    	    }
		            	}
		            	else if(serviceName.equals("Application Logs") && logType.equals("log")) {
		            	    sLogFile = getRefreshData(selectedNode, appJobID);
		            	    if(sLogFile == null) {
			            		new TCTMessageDialog(Env._frame, "Error", "There is an error, exit from auto refresh.").show();	
				            	break;
			            	}
		            	    System.out.print("Alex Moore file size =="+sLogFile.length()+"   sysJob ID =="+appJobID);
		            	    parser.parse(null, "Application Logs", sLogFile, appvector, AddVector, false);
		            	    System.out.println(appJobID+" ==" +sLogFile+"==="+Thread.currentThread());
		            	    if(appvector.size() > ROWDATALENGTH) {
		            		    for(int i=0; i<=appvector.size()-ROWDATALENGTH; i++) {
						    	    appvector.remove(0);
				     		    }
		    	            }
		            	}
		            	else if(serviceName.equals("Application Logs") && logType.equals("altlog")) {
		            	    sLogFile = getRefreshData(selectedNode, appAltJobID);
		            	    if(sLogFile == null) {
			            		new TCTMessageDialog(Env._frame, "Error", "There is an error, exit from auto refresh.").show();
				            	break;
			            	}
		            	    parser.parse(null, "Application Logs", sLogFile, appaltvector, AddVector, false);
		            	    System.out.println(appAltJobID+" Alex 111111==" +sLogFile.length()+"==="+Thread.currentThread());
		            	    if(appaltvector.size() > ROWDATALENGTH) {
		            		    for(int i=0; i<=appaltvector.size()-ROWDATALENGTH; i++) {
						    	    appaltvector.remove(0);
				     		    }
		    	            }
		            	}
		            	else if(serviceName.equals("Security Logs")) {
		            	    sLogFile = getRefreshData(selectedNode, secJobID);
		            	    if(sLogFile == null) {
			            		new TCTMessageDialog(Env._frame, "Error", "There is an error, exit from auto refresh.").show();
				            	break;
			            	}
		            	    parser.parse(null, "Security Logs", sLogFile, secvector, AddVector, false);
		            	    if(secvector.size() > ROWDATALENGTH) {
		            		    for(int i=0; i<=secvector.size()-ROWDATALENGTH; i++) {
						    	    secvector.remove(0);
				     		    }
		    	            }
		            	}
                
			        // Archive files have Archive as their parent, so the table is not touched
			        // while one is open, though the cache keeps growing.
			        TreeNode parent = currentFileTreeNode.getParent();
			    
			        if(parent.toString().equals("System Logs") && parent.toString().equals(serviceName)) {
	                    CopyVector(syslogvector, rowData);
	                    SwingUtilities.invokeLater( new Runnable(){
	      		  			public void run(){
	      			            TableColumnResizer.adjustColumnPreferredWidths( fTable, true );
	      			            fTable.revalidate();
	                         }});	
	                    eventTableModel.fireTableDataChanged();
			        }
			        else if(parent.toString().equals("Application Logs") && parent.toString().equals(serviceName) && logType.equals("log") && currentNode.equals(APPNAME)) {
	                    // Application rows are shown only when the open file matches this thread's
	                    // job, so the two application threads do not overwrite each other's view.
	                    CopyVector(appvector, rowData);
	                    SwingUtilities.invokeLater( new Runnable(){
	                        public void run(){
	      			           TableColumnResizer.adjustColumnPreferredWidths( fTable, true );
	      			           fTable.revalidate();
                          }});	
	                    eventTableModel.fireTableDataChanged();
			        }
                    else if(parent.toString().equals("Application Logs") && parent.toString().equals(serviceName) && logType.equals("altlog") && currentNode.equals(APPALTNAME)) {
			        	System.out.print("Alex Moore 3333333 ="+appaltvector.size()+"\n");
			            CopyVector(appaltvector, rowData);
			            SwingUtilities.invokeLater( new Runnable(){
                            public void run(){
      			                TableColumnResizer.adjustColumnPreferredWidths( fTable, true );
      			                fTable.revalidate();
                            }});	
                        eventTableModel.fireTableDataChanged();
                    }
			        else if(parent.toString().equals("Security Logs") && parent.toString().equals(serviceName)) {
	                    CopyVector(secvector, rowData);
	                    SwingUtilities.invokeLater( new Runnable(){
	                        public void run(){
	      			           TableColumnResizer.adjustColumnPreferredWidths( fTable, true );
	      			           fTable.revalidate();
                          }});	
	                    eventTableModel.fireTableDataChanged();
			        }
                }
                else {
                	break;
                }
		        sLogFile.delete();
		        sleep(5000);
		     }
		     Viewer.autorefreshbox.setSelected(false);
			}
			catch(Exception e){
			   Viewer.autorefreshbox.setSelected(false);
			   if(sLogFile != null)
			      sLogFile.delete();
			}  
	   }
		
	   /**
	    * Switches which application file this thread treats as on screen; the change takes effect
	    * from the next poll.
	    */
	   public void setCurrentNode(String currentNode) {
		   this.currentNode = currentNode;
	   }
	}

	private void jbInit() throws Exception {
				
		
	}

	/**
	 * Queries a job's state by posting cmd=status with the job id to the status URL, and returns
	 * the JobStatus text. When the reply reports a missing job, it returns the error text instead.
	 * After showing any other error or failure it returns the empty string, which callers treat as
	 * a signal to stop.
	 */
	public static String getJobStatus(String serverName, String jName) {
				
			URLConnection conn = null;
			InputStream inStream;
			OutputStream outStream;
			String jobStatus = "";			
			
			try {
				   URL urlServer = UrlFactory.GetOnDemandStatusURL(serverName);
				   conn = ConnectionHandler.getInstance().getURLConnection(urlServer.toString());
				   UrlFactory.setAuthenticationHeader(conn);
				   
				   String params = "&cmd=status&schId="+jName+"&";
			       System.out.println(params);
	               outStream = TraceUtil.handleCookie4URLOutputConnection(conn);
			       outStream.write(params.getBytes());
			       outStream.flush();

				//Read response
			       StringBuffer respb = new StringBuffer();      
			       inStream = conn.getInputStream();
			       TraceUtil.storeCookies(conn);
			       int status = 0;
			       while (true) {
				        status = inStream.read();
				        if(status == -1)
				        	break;
				        respb.append((char)status);
			        }
				 
			       XMLParser xmlresParser = new XMLParser(respb.toString());
			        if(xmlresParser.getChildNodeCount("ErrorMsg") > 0 ) {
				       String errMsg = xmlresParser.getNodeText("ErrorMsg", 0);
				       //a missing job is returned to the caller instead of being shown
			           if(errMsg.indexOf("TCT job not found") == -1) {
			               new TCTMessageDialog(Env._frame, "Error", errMsg).show();
			               return "";
			           }
			           else
			        	   return errMsg;
			       } 
			       else {
			          // An ordinary reply yields the text of the first JobStatus element, which
			          // callers compare with TERMINATED and search for CANCELLED.
			          jobStatus = xmlresParser.getNodeText("JobStatus",0);
			          return jobStatus;
			       }
	            } catch(IOException e) {
			          DisplayMessage.displayIO(conn, e, hostName);
			          Debug.trace("EventViewer:getJobStatus",  DebugPriority.DP_FATAL, e.getMessage());
			          Debug.trace("EventViewer:getJobStatus",  DebugPriority.DP_FATAL, e.getStackTrace());
			          return "";
		     } 
		     catch(Exception e){
			        e.printStackTrace();
			        DisplayMessage.displayGeneral(e);
			        Debug.trace("EventViewer:getJobStatus",  DebugPriority.DP_FATAL, e.getMessage());
			        Debug.trace("EventViewer:getJobStatus",  DebugPriority.DP_FATAL, e.getStackTrace());
			        return "";
		    }
			
	}
}
