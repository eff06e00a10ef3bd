package com.cisco.ccm.serviceability.rtmt.tct;

import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.JRtmtMainEnv;
import com.cisco.ccm.serviceability.rtmt.ui.Utils;
import java.awt.CardLayout;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import com.cisco.ccm.serviceability.rtmt.ui.UrlFactory;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;
import com.cisco.ccm.serviceability.rtmt.utils.GetClusterInfoHandler;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import jbc.beans.JbcDateTimeChooser;
import org.w3c.dom.Node;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import java.awt.Dimension;
import java.awt.GridLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.io.BufferedReader;
import java.io.FileReader;
import java.net.URLDecoder;
import com.cisco.ccm.serviceability.rtmt.utils.RtmtUtils;
import java.awt.Color;
import java.util.Collections;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.Box;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import com.cisco.ccm.serviceability.rtmt.utils.OSUtils;
import java.awt.BorderLayout;
import java.util.StringTokenizer;
import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Arrays;
import javax.swing.AbstractButton;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

/**
 * Dialog for selecting the options of a trace object. It holds one or more
 * content panes and navigates through them.
 * Dialog for picking trace objects. It holds an on-demand pane and a schedule pane, and both write
 * the user's choices into _traceObject.
 * Dialog for choosing what to do with a trace object. The static fields below are shared by every
 * instance, so state set in one dialog is seen by the next.
 */
public class TraceObjectSelectionDialog extends JDialog implements ActionListener
{
    // keep those service panes
	private ArrayList servicesTabPanes;
	private int firstServicePaneIdx;
	private ArrayList coresTabPanes;
    /**
     * Trace object being configured. The panes copy its _name into combo box names and write the
     * chosen node, service and log type back into it.
     */
	
	TraceObject _traceObject;
	
	JPanel _contentPane;
	CollectTracePane _collectTracePane;
	QueryWizardPane _queryWizardPane;
	SchedulePane _schedulePane;
	ViewRTDFirstPane _vrtdfPane;
	ViewRTDSecondPane _vrtdsPane;
	UserEventFirstPane _uefPane;
	UserEventSecondPane _uesPane;	
	InstallLogsPane _intallLogPane;
	
	QueryWizardActionPane _queryWizardActPane;
	AuditLogsActionPane _auditLogsActionPane;
	AuditLogsSchedulePane _auditLogsSchedulePane;
	AuditLogsOnDemandPane _auditLogsOnDemandPane;
	AuditLogsRemoteBrowsePane _auditLogsRemoteBrowsePane;
        Vector servicesData = new Vector();
	String previousNode;
	public static boolean collectFlag = false;
	public static boolean bolAuditLogDelFlag = true;
	
	public static boolean queryFlag = false;
	
	public static boolean coreFlag = false;
	
	public boolean cancelFlag = false;
	
	boolean backFlag = false;
	boolean createQueryFlag;
	/**
	 * These static tables are shared by all instances of the dialog and are never cleared here, so
	 * entries from earlier dialogs carry over.
	 */
	/**
	 * The static tables are shared by every dialog instance, so reachability and time zone results
	 * found once persist for the whole session.
	 */
    /**
     * Static, so reachability results survive across dialog instances. TCTConnection gets these
     * tables and the node name is the key looked up after a failed request.
     */
    /**
     * Shared by all dialogs and handed to the trace server dialog with ipReached, so entries added
     * in one dialog stay visible in later ones.
     */
    static Hashtable nodesReached = new Hashtable();//To store nodes reached
	/**
	 * Filled by getNodeNames with the cluster's host addresses; it starts empty until the node
	 * list is loaded.
	 */
    // host name -> IP address
    Hashtable hostip = new Hashtable();//For node-ip mapping 
    /**
     * Static and keyed by IP address. It is read together with nodesReached, and the error dialog
     * appears only when neither marks the host as up.
     */
    static Hashtable ipReached = new Hashtable();
	Vector nodeVec;
	boolean saveQuery;

	JButton _backButton;
	JButton _nextButton;
	JButton _finishButton;
	JButton _cancelButton;
	JButton _saveQueryButton;
	JButton _runQueryButton;
	JButton _downloadTraceButton;
		

	int _index = 0;
	JFileChooser chooser = new JFileChooser();
	/**
	 * This is replaced each time a SchedulePane is built. Only the most recently built pane's
	 * dialog is held.
	 */
    /**
     * Static: each new QueryWizardActionPane replaces it, so the checkbox handler always opens the
     * one built by the most recently constructed pane.
     */
	static SFTParametersDialog sftpDlg;
	
	boolean rbtracefile = true;
	boolean rbcrashdump = false;
	
	String qwPreAction="";//Variable used to preserv pre-action before back of next click
	static String lastPathLocalBrowse = "";
	CCMctiCheck ccmcti = new CCMctiCheck();
	
	@Override
	public void actionPerformed(ActionEvent e)
	{
		// The From/To range in epoch milliseconds, read from whichever pane is present. Both stay
		// 0 when no absolute range applies, so a later min > max test passes.
		long min = 0;
		long max = 0;
		// margin added to the To date/time
		long warning=30000;
		
		if (_collectTracePane != null)
		{
			if (_collectTracePane.absTimeRadio.isSelected())
			{
				min = _collectTracePane.fromDate.getDate().getTime();
				max = (_collectTracePane.toDate.getDate().getTime()) + warning;
			}
		}
		else if (_schedulePane != null)
		{
			min = _schedulePane.fromDate.getDate().getTime();
			max = (_schedulePane.toDate.getDate().getTime()) + warning;
		}
				
		// This listener is static on TraceObject. Each Finish branch below adds a monitor panel
		// only when it is non-null, and still closes the dialog otherwise.
		com.cisco.ccm.serviceability.rtmt.tct.TraceObjectActionListener al = TraceObject._actionListener;
		
		// The file chooser, Run Query and Download buttons all take the same finish path as the
		// Finish button. Each type block below is picked by a substring of the trace object's
		// class name, so several blocks can run for one click if the names overlap.
		if (e.getSource().equals(_finishButton) ||
		e.getSource().equals(chooser) ||
		e.getSource().equals(_runQueryButton) ||
		e.getSource().equals(_downloadTraceButton))
		{
			// This local vector shadows the nodeVec field, so nodes collected here never reach
			// this.nodeVec. Only the Save Query branch writes the field.
			Vector nodeVec = new Vector();
			// choice and choosefile stay 0 unless a confirmation dialog is answered with Cancel.
			// Completion below requires both to be 0 and isClicked false.
			int choice = 0;
			int choosefile = 0;
			// isClicked means a validation failed and the dialog must stay open.
			boolean isClicked = false;

			if (_traceObject.getClass().getName().indexOf("TraceLocalBrowseObject") != -1)
			{
				File selFile = chooser.getSelectedFile();//Getting users selected file

				// If no file was picked, nothing happens and the dialog stays open.
				if (selFile != null)
				{
					String selFilePath = selFile.getAbsolutePath();
					String selFileName = selFile.getName();

					// The dialog is closed before the trace object is filled in and handed to the
					// listener.
					this.dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING)); //Closing the TraceObjectSelectionDialog

					_traceObject.setFileSelected(selFile); //Setting the file selected by the user
					_traceObject.setFilePath(selFilePath);
					// The parent folder is kept in a static field, so it persists across dialog
					// instances.
					lastPathLocalBrowse = selFile.getParent();

					if (al != null) //al - Action Listener
					{
						_traceObject.finishFlag = true;
						al.addTraceObjectMonitorPanel(_traceObject); 
					}
				}
			}
			
			if (_traceObject.getClass().getName().indexOf("TraceAuditLogsObject") != -1)
			{
				// The action pane must be read first, because getAuditLogsAction() below reflects
				// the chosen radio only after getParameters().
				_auditLogsActionPane.getParameters();

				if(_traceObject.getAuditLogsAction().equals("browse"))
				{	
					_auditLogsRemoteBrowsePane.getParameters();
				}
				else if(_traceObject.getAuditLogsAction().equals("onDemandDownload"))
				{
					_auditLogsOnDemandPane.getParameters();
				}
				else if(_traceObject.getAuditLogsAction().equals("scheduleDownload"))
				{
					_auditLogsSchedulePane.getParameters();
				}
				
				Hashtable tmpTable = _traceObject.getSystemHash();
				Hashtable serviceTable = _traceObject.getServiceHash();
						
				 // Finish is blocked only when both the system table and the service table are
				 // empty.
				 if ((tmpTable.size() == 0) && (serviceTable.size() == 0)) 
				 {
					 JOptionPane.showMessageDialog(this, "Please select nodes.", "Error", JOptionPane.ERROR_MESSAGE); //For null node
					 isClicked = true;
				 }

				if(_traceObject.getAuditLogsAction().equals("onDemandDownload"))
				{
					bolAuditLogDelFlag = true;
					System.out.println("_auditLogsOnDemandPane.purgeCheck.isSelected()**:"+_auditLogsOnDemandPane.purgeCheck.isSelected());
					if (_auditLogsOnDemandPane.purgeCheck.isSelected()) {
					    // Purging audit logs requires permission level 3 or higher. A lower level
					    // blocks Finish and clears bolAuditLogDelFlag.
					    if(JRtmtMainEnv.iPermissionLevel < 3){			         	
					    	JOptionPane.showMessageDialog(this, "You do not have sufficient privilages to delete Audit Logs, Please unselect Audit Logs and try again");
							isClicked = true;
							bolAuditLogDelFlag = false;
					    } 
				    }	
					
					min = _auditLogsOnDemandPane.fromDate.getDate().getTime();
					max = (_auditLogsOnDemandPane.toDate.getDate().getTime()) + warning;
						
				}else if (_traceObject.getAuditLogsAction().equals("scheduleDownload"))
				{
					min = _auditLogsSchedulePane.fromDate.getDate().getTime();
					max = (_auditLogsSchedulePane.toDate.getDate().getTime()) + warning;
						
				}
					
					// For browse, neither date pane is read, so min and max keep their values from
					// the top of the method.
					if (min > max)
					{//The following checks whether the from date is greater than the to date
							isClicked = true;
							JOptionPane.showMessageDialog(this,
							"The From Date/Time is greater than the To Date/Time. Please change the From/To Date/Time Range");

					}
				
				if(_traceObject.getAuditLogsAction().equals("scheduleDownload"))
				{
					bolAuditLogDelFlag = true;
					System.out.println("_auditLogsSchedulePane.purgeCheck.isSelected()**:"+_auditLogsSchedulePane.purgeCheck.isSelected());
					if(_auditLogsSchedulePane.purgeCheck.isSelected())
					{
					    if(JRtmtMainEnv.iPermissionLevel < 3){			         	
					    	JOptionPane.showMessageDialog(this, "You do not have sufficient privilages to delete , Please unselect  and try again");
							isClicked = true;
							bolAuditLogDelFlag = false;
					    }					
					}
					
					// A scheduled audit log download needs the Download Files action. With an
					// SFTP/FTP server, it also needs a non-empty password in the static SFTP
					// dialog.
					if(_auditLogsSchedulePane.sftpdownloadCheck.isSelected())
					{
						String selectedServer = sftpDlg.getdownloadServer();
						if (selectedServer.equals("SFTPFTP")) {
							if (sftpDlg.getPassword() == null
									|| sftpDlg.getPassword().equals("")) {
								JOptionPane
										.showMessageDialog(
												this,
														"The SFTP Parameters haven't been configured for Download.\n Please recheck Download Files action and reconfigure.",
														"ERROR", JOptionPane.ERROR_MESSAGE);
								isClicked = true;
							}
						}
					}
					else
					{
						JOptionPane.showMessageDialog(this, "The Download Files action is not selected!", "ERROR", JOptionPane.ERROR_MESSAGE);
						isClicked = true;
					}
				}

				// The reachability tables are static and shared by every dialog instance. The node
				// to IP table belongs to this instance.
				_traceObject.sethosthash(nodesReached);
				_traceObject.setiphash(ipReached);
				_traceObject.sethostip(hostip);

				if(isClicked == false)
				{
					this.dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING)); //Closing the TraceObjectSelectionDialog

					_traceObject.finishFlag = true;

					if (al != null) //al - Action Listener
					{      							
						// Scheduled downloads skip the reachability warning and are queued
						// straight away.
						if(_traceObject.getAuditLogsAction().equals("scheduleDownload"))
						{
							al.addTraceObjectMonitorPanel(_traceObject);
						}
						else
						{
					
						// Every node the warning table maps to false is removed from the trace
						// object's node vector. The monitor panel is added only if at least one
						// node maps to true, so declining every node drops the request silently
						// after the dialog has already closed.
						Hashtable warningTable = dispalyWarning(_traceObject.getNodeVec(), _traceObject.gethostip() , _traceObject.getiphash(), _traceObject.gethosthash());
						boolean chosen = false;
						Vector tempVec = _traceObject.getNodeVec();
						Enumeration en = warningTable.keys();
						
						while(en.hasMoreElements())
						{
							String nodeName = en.nextElement().toString();
								
							if((Boolean)warningTable.get(nodeName) == true)
							{
								chosen = true;
							}
							else
							{
									tempVec.remove(nodeName);
							}
						}

						if(chosen == true)
						{
							al.addTraceObjectMonitorPanel(_traceObject);
						}
					  }	
					}       
				}
			}

			if (_traceObject.getClass().getName().indexOf("TraceInstallLogsObject") != -1)
			{
				_intallLogPane.getParameters();
							
				Hashtable tmpTable = _traceObject.getSystemHash();
				boolean bolFlag = false;
						
				 if (tmpTable.size() == 0)
				 {
					 JOptionPane.showMessageDialog(this, "Please select nodes.", "Error", JOptionPane.ERROR_MESSAGE); //For null node
					 bolFlag = true;
				 }	
	
				_traceObject.sethosthash(nodesReached);
				_traceObject.setiphash(ipReached);
				_traceObject.sethostip(hostip);

				if(bolFlag == false)
				{
					this.dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING)); //Closing the TraceObjectSelectionDialog

					_traceObject.finishFlag = true;

					if (al != null) //al - Action Listener
					{          	
						Hashtable warningTable = dispalyWarning(_traceObject.getNodeVec(), _traceObject.gethostip() , _traceObject.getiphash(), _traceObject.gethosthash());
						boolean chosen = false;
						Vector tempVec = _traceObject.getNodeVec();
						Enumeration en = warningTable.keys();
						
						while(en.hasMoreElements())
						{
							String nodeName = en.nextElement().toString();
								
							if((Boolean)warningTable.get(nodeName) == true)
							{
								chosen = true;
							}
							else
							{
									tempVec.remove(nodeName);
							}
						}

						if(chosen == true)
						{
							al.addTraceObjectMonitorPanel(_traceObject);
						}
					}
				}
			}

			if (_traceObject.getClass().getName().indexOf("TraceViewRealTimeDataObject") != -1)
			{
				_vrtdfPane.getParameters();
				_vrtdsPane.getParameters();
			
				// The field nodeVec is used here, not the shadowing local above, so the selected
				// node is appended to the field's vector.
				nodeVec.add(_traceObject.nodeName);
				_traceObject.setNodeVec(nodeVec);

				_traceObject.sethosthash(nodesReached);
				_traceObject.setiphash(ipReached);
				_traceObject.sethostip(hostip);

				String nodeRet =  _traceObject.getNodeName();
				String serviceRet =  _traceObject.getServiceName();
				String traceTypeRet =  _traceObject.getLogType();

				// These are the placeholder combo entries. Matching one means nothing was chosen,
				// and the dialog stays open.
				if (nodeRet.equals("-- Select a Node"))
				{
					JOptionPane.showMessageDialog(this, "Please select a node.", "Error", JOptionPane.ERROR_MESSAGE);
				}
				else if (serviceRet.equals("-- Select a Service"))
				{
					JOptionPane.showMessageDialog(this, "Please select a service.", "Error", JOptionPane.ERROR_MESSAGE);
				}
				else if (traceTypeRet.equals("-- Select a Trace File Type"))
				{
					JOptionPane.showMessageDialog(this, "Please select a trace file type.", "Error", JOptionPane.ERROR_MESSAGE);
				}
				else
				{
					this.dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING)); //Closing the TraceObjectSelectionDialog

					_traceObject.finishFlag = true;

					if (al != null) //al - Action Listener
					{
						Hashtable warningTable = dispalyWarning(_traceObject.getNodeVec(), _traceObject.gethostip() , _traceObject.getiphash(), _traceObject.gethosthash());
						boolean chosen = false;
						Vector tempVec = _traceObject.getNodeVec();
						Enumeration en = warningTable.keys();
						
						while(en.hasMoreElements()){
							String nodeName = en.nextElement().toString();
								
							if((Boolean)warningTable.get(nodeName) == true){
								chosen = true;
							}
							else{
									tempVec.remove(nodeName);
								}
						}
						
						if(chosen == true)
						{
							al.addTraceObjectMonitorPanel(_traceObject); 
						}
					}
				}
			}
			
			if (_traceObject.getClass().getName().indexOf("TraceCreateUserEventObject") != -1)
			{			
				_traceObject.sethosthash(nodesReached);
				_traceObject.setiphash(ipReached);
				_traceObject.sethostip(hostip);

				// View/configure only reads the node and marks the status "Cancel". Creating an
				// event reads all three panes and marks it "Finish".
				if (_uefPane.viewConfigureEventRadio.isSelected())
				{
					_uefPane.getParameters();

					_traceObject.setStatus("Cancel");

					String nodeRet =  _traceObject.getNodeName();

					if (nodeRet.equals("-- Select a Node"))
					{
						JOptionPane.showMessageDialog(this, "Please select a node.", "Error", JOptionPane.ERROR_MESSAGE);
						isClicked = true;
					}
				}
				else
				{
					_vrtdfPane.getParameters();
					_vrtdsPane.getParameters();
					_uesPane.getParameters();
			
					_traceObject.setStatus("Finish");
					
					String nodeRet =  _traceObject.getNodeName();
					String serviceRet =  _traceObject.getServiceName();
					String traceTypeRet =  _traceObject.getLogType();

					if (nodeRet.equals("-- Select a Node"))
					{
						JOptionPane.showMessageDialog(this, "Please select a node.", "Error", JOptionPane.ERROR_MESSAGE);
						isClicked = true;
					}
					else if (serviceRet.equals("-- Select a Service"))
					{
						JOptionPane.showMessageDialog(this, "Please select a service.", "Error", JOptionPane.ERROR_MESSAGE);
						isClicked = true;
					}
					else if (traceTypeRet.equals("-- Select a Trace File Type"))
					{
						JOptionPane.showMessageDialog(this, "Please select a trace file type.", "Error", JOptionPane.ERROR_MESSAGE);
						isClicked = true;
					}
					else if (_traceObject.getSearchString().equals(""))
					{
						JOptionPane.showMessageDialog(this, "Please enter the search string.", "Error", JOptionPane.ERROR_MESSAGE);
						isClicked = true;
					}
					else if((_uesPane.endDateTimeChooser.getDate().getTime() - _uesPane.fromDateTimeChooser.getDate().getTime()) < 60* 1000 )
					{
						JOptionPane.showMessageDialog(this, "The From Date/Time is greater than or equal to the To Date/Time. Please change the From/To Date/Time Range");
						isClicked = true;
					}
					else if(_traceObject.getRemoteSyslog() && _traceObject.getRemoteServer().equals(""))
					{
						JOptionPane.showMessageDialog(this, "Please enter the remote server name.");
						isClicked = true;
					}
					else if(_traceObject.getDownload() && (_traceObject.getSftpIP() == null || (_traceObject.getSftpIP() != null && _traceObject.getSftpIP().equals(""))) 
							&& _traceObject.getTraceDonldServer().equals("SFTPFTP"))
					{
						JOptionPane.showMessageDialog(this, "Please test the sftp server.");
						isClicked = true;
					}
					else if(_traceObject.getAlert() == false && _traceObject.getLocalSyslog() == false && _traceObject.getRemoteSyslog() == false && _traceObject.getDownload() == false)
					{
						JOptionPane.showMessageDialog(this, "Please select an action.");
						isClicked = true;
					}
				}

				if(isClicked == false)
				{
					this.dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING)); //Closing the TraceObjectSelectionDialog

					_traceObject.finishFlag = true;

					if (al != null) //al - Action Listener
					{
						al.addTraceObjectMonitorPanel(_traceObject);
					}
				}
			}

			// Core file collection is checked here but finishes in the generic block below.
			// isClicked set here carries into that block.
			if (_traceObject.getClass().getName().indexOf("TraceCoreFileObject") != -1) {
				coreFlag = true;
				_collectTracePane.getCollectParameters();
				bolAuditLogDelFlag = true;
				System.out.println("_collectTracePane.purgeCheck.isSelected()**:"+_collectTracePane.purgeCheck.isSelected());
				System.out.println("isAuditLogDeletable(servicesData)**:"+isAuditLogDeletable(servicesData));
				// The purge check is allowed only if isAuditLogDeletable(servicesData) holds for
				// the selected services.
				if (_collectTracePane.purgeCheck.isSelected()) {					
				    if(!isAuditLogDeletable(servicesData)){			         	
				    	JOptionPane.showMessageDialog(this, "You do not have sufficient privilages to delete Audit Logs, Please unselect Audit Logs and try again");
				    	isClicked = true;
						bolAuditLogDelFlag = false;
				    }
				}
			    if (!TraceUtil.checkForWritePermission(_collectTracePane.fileDownloadPathTxt.getText()))
			    {
			     JOptionPane.showMessageDialog(this, "Not able to write into download folder, check RTMT logs(under RTMT install folder) for details", "Download Error Message", JOptionPane.ERROR_MESSAGE);
			     isClicked = true;
			    }
			    if(!_collectTracePane.zipRadioButton.isSelected() && !_collectTracePane.nozipRadioButton.isSelected()){
		        	JOptionPane.showMessageDialog(this,"Please select either \"Zip Files\" or \"Do Not Zip Files\" option.");
		        	isClicked = true;
		        }
			 }
						
			// All remaining trace object types (query, collect, schedule, remote browse, core
			// file) share this path.
			if (_traceObject.getClass().getName().indexOf("TraceLocalBrowseObject") == -1 &&
			_traceObject.getClass().getName().indexOf("TraceViewRealTimeDataObject") == -1 &&
			_traceObject.getClass().getName().indexOf("TraceCreateUserEventObject") == -1 &&
			_traceObject.getClass().getName().indexOf("TraceInstallLogsObject") == -1 &&
			_traceObject.getClass().getName().indexOf("TraceAuditLogsObject") == -1)
			{
				if (_traceObject.getClass().getName().indexOf("TraceQueryObject") != -1)
				{
					queryFlag = true;
					// For a presaved query finished from the first page, the saved services,
					// collect and action settings are loaded into the panes before they are read
					// back.
					if (_queryWizardPane.presavedQueryRadio.isSelected()) {
						if (_index == 0) {
							setServicesTabPanes(true);
							_collectTracePane.setParameters();
							_queryWizardActPane.setParameters();
						}
						saveQuery = true;						
					}
					_collectTracePane.getCollectParameters();
					_queryWizardActPane.getActionParameters();
					if (_queryWizardActPane.scheduleDLRadio.isSelected()) {
						if (_collectTracePane.allTimeRadio.isSelected()) {
							JOptionPane.showMessageDialog(this, "You can not select the option \"All Available Traces\" for Schedule Collection.");
							isClicked = true;
						} else if (_collectTracePane.absTimeRadio.isSelected()) {
							JOptionPane.showMessageDialog(this, "You can not select the option \"Absolute Range\" for Schedule Collection.");
							isClicked = true;
						} else if (_collectTracePane.relTimeRadio.isSelected()) {
							String type = _collectTracePane.relTextCombo.getSelectedItem().toString();
							int mins = 0;
							if (type.equals("Minutes")) {
								// The combo value is negated and then tested as -mins, so the test
								// is value < 60. For example, "30" Minutes gives mins = -30 and is
								// rejected, while "60" passes. Units other than Minutes are not
								// range checked.
								mins = (new Integer(_collectTracePane.relNumCombo.getSelectedItem().toString())).intValue();
								mins = -mins;
								if (-mins < 60) {
								  JOptionPane.showMessageDialog(this, "You have to select more than one hour.");
								  isClicked = true;
								}
							}
						}
						min = _queryWizardActPane.fromDate.getDate().getTime();
						max = (_queryWizardActPane.toDate.getDate().getTime()) + warning;
						// In this check the range error sets isClicked without a message. The
						// generic min > max check later shows one.
						if (min > max) {
							isClicked = true;
						}
						String selectedServer = sftpDlg.getdownloadServer();
						if (selectedServer.equalsIgnoreCase("SFTPFTP")) {
							if (sftpDlg.getPassword() == null || sftpDlg.getPassword().equals("")) {
								JOptionPane.showMessageDialog(this, "The SFTP Parameters haven't been configured for Running another query or Download.\n Please recheck option and reconfigure.", "ERROR", JOptionPane.ERROR_MESSAGE);
								isClicked = true;
							}
						}
					} else if (_queryWizardActPane.onDemandDLRadio.isSelected()){
						bolAuditLogDelFlag = true;
						System.out.println("_queryWizardActPane.purgeCheck.isSelected()**:"+_queryWizardActPane.purgeCheck.isSelected());
						System.out.println("isAuditLogDeletable(servicesData)**:"+isAuditLogDeletable(servicesData));
						if (_queryWizardActPane.purgeCheck.isSelected()) {
							if (!isAuditLogDeletable(servicesData)) {
								JOptionPane.showMessageDialog(this, "You do not have sufficient privilages to delete Audit Logs, Please unselect Audit Logs and try again");
								isClicked = true;
								bolAuditLogDelFlag = false;
							}
						}
						if (_collectTracePane.allTimeRadio.isSelected()) {
							JOptionPane.showMessageDialog(this, "You can not select the option \"All Available Traces\" for On Demand Trace Collection.");
							isClicked = true;
						}						
					} else if (_queryWizardActPane.BrowseRadio.isSelected()){

					}
				}
				
				// Nodes are the keys of the node to services table built from servicesData. An
				// empty selection gives an empty vector and the "nothing selected" error below.
				Hashtable tmpTable = getNodeServiceList(servicesData);
 				_traceObject.setServiceHash(tmpTable);

				Enumeration e1 = tmpTable.keys();
				while(e1.hasMoreElements())
				{
					nodeVec.addElement(e1.nextElement());
				}
			
				if (((_traceObject.getClass().getName().indexOf("TraceQueryObject") != -1) && _queryWizardActPane.scheduleDLRadio.isSelected()) || 
				((_traceObject.getClass().getName().indexOf("TraceScheduleObject") != -1) && _schedulePane.downloadCheck.isSelected()))
				{
					// For SFTP/FTP scheduled downloads, any host whose connection test result does
					// not contain "Success" is removed from the node list.
					if(sftpDlg != null && sftpDlg.getdownloadServer().equals("SFTPFTP"))
					{
						Enumeration enu = sftpDlg.connectionHash.keys();
						while (enu.hasMoreElements()) 
						{
							String host = enu.nextElement().toString();
							String res = (String) sftpDlg.connectionHash.get(host);
							if (!res.contains("Success")) {
								nodeVec.removeElement(host);
							}
						}						
					}
				}

				_traceObject.setNodeVec(nodeVec);

				_traceObject.sethosthash(nodesReached);
				_traceObject.setiphash(ipReached);
				_traceObject.sethostip(hostip);
				
				if (_traceObject.getClass().getName().indexOf("TraceCollectObject") != -1)
				{
					collectFlag = true;
					bolAuditLogDelFlag = true;
					_collectTracePane.getCollectParameters();
                    if (!TraceUtil.checkForWritePermission(_collectTracePane.fileDownloadPathTxt.getText()))
                     {
                      JOptionPane.showMessageDialog(this, "Not able to write into download folder"
                        + ", check RTMT logs(under RTMT install folder) for details",
                        "Download Error Message", JOptionPane.ERROR_MESSAGE);
                      isClicked = true;
                     }
                    if(!_collectTracePane.zipRadioButton.isSelected() && !_collectTracePane.nozipRadioButton.isSelected()){
                    	JOptionPane.showMessageDialog(this,"Please select either \"Zip Files\" or \"Do Not Zip Files\" option.");
        			  isClicked = true;
        			}
					System.out.println("_collectTracePane.purgeCheck.isSelected()**:"+_collectTracePane.purgeCheck.isSelected());
					System.out.println("isAuditLogDeletable(servicesData)**:"+isAuditLogDeletable(servicesData));
					if (_collectTracePane.purgeCheck.isSelected()) {					
	                    if(!isAuditLogDeletable(servicesData)){			         	
	                    	JOptionPane.showMessageDialog(this, "You do not have sufficient privilages to delete Audit Logs, Please unselect Audit Logs and try again");
	                    	isClicked = true;
	    					bolAuditLogDelFlag = false;
	                    }
					}
				}
				
				if (_traceObject.getClass().getName().indexOf("TraceScheduleObject") != -1)
				{
					_traceObject.setStatus("Finish");
					// The return value of getParameters() replaces isClicked, so any earlier
					// failure flag for a schedule object is overwritten here.
					isClicked = _schedulePane.getParameters();
					bolAuditLogDelFlag = true;
					System.out.println("_schedulePane.purgeCheck.isSelected()**:"+_schedulePane.purgeCheck.isSelected());
					System.out.println("isAuditLogDeletable(servicesData)**:"+isAuditLogDeletable(servicesData));
					if (_schedulePane.purgeCheck.isSelected()) {					
	                    if(!isAuditLogDeletable(servicesData)){			         	
	                    	JOptionPane.showMessageDialog(this, "You do not have sufficient privilages to delete Audit Logs, Please unselect Audit logs and try again");
							isClicked = true;
							bolAuditLogDelFlag = false;
	                    }
					}
				}				

				if (_traceObject.getClass().getName().indexOf("TraceRemoteBrowseObject") != -1)
				{
					_traceObject.finishFlag = true;
					// Remote browse is always on demand, with "0" for both dates.
					_traceObject.setFromDate("0");
					_traceObject.setToDate("0");
					_traceObject.setFrequency("OnDemand");

					if (rbcrashdump)
					{
						_traceObject.setrbcrashdump(true);
					}
					else
					{
						_traceObject.setrbcrashdump(false);
					}
				}

				// The empty-list message refers to core dumps for core file objects or crash dump
				// browsing, and to services/system logs otherwise.
				if(nodeVec.size() == 0)
				{
					if(_traceObject.getClass().getName().indexOf("TraceCoreFileObject") != -1 || rbcrashdump)
					{
						JOptionPane.showMessageDialog(this, "No servers selected for core dump collection");
					}
					else
					{
						JOptionPane.showMessageDialog(this, "No Services/System Logs selected for trace collection");
					}
					isClicked = true;
				}
				else
				{
					if (min > max)
					{//The following checks whether the from date is greater than the to date
						isClicked = true;
						JOptionPane.showMessageDialog(this,
						"The From Date/Time is greater than the To Date/Time. Please change the From/To Date/Time Range");
					}
					else
					{
						// The purge confirmation appears only when no permission check failed.
						// Cancel sets choice to 1, which blocks completion.
						if (bolAuditLogDelFlag) {
							if ((_collectTracePane != null && _collectTracePane.purgeCheck.isSelected()) || 
							(_schedulePane != null && _schedulePane.purgeCheck.isSelected())) {
								String[] optionArray = new String[2];
								optionArray[0] = new String("Ok");
								optionArray[1] = new String("Cancel");
								choice = JOptionPane
										.showOptionDialog(
												this,
												"You have selected to delete files on the server,click OK to continue",
														"Warning", JOptionPane.DEFAULT_OPTION,
														JOptionPane.WARNING_MESSAGE, null,
														optionArray, optionArray[0]);
								if (choice == JOptionPane.OK_OPTION) {
									choice = 0;
								} else {
									choice = 1;
								}
							}
						}

						// The core dump performance warning is shown only when no validation
						// failed. Cancel also resets finishFlag.
						if ((_traceObject.getClass().getName().indexOf(
								"TraceCoreFileObject") != -1)
								&& (!isClicked)) {
							String[] optionArray = new String[2];
							optionArray[0] = new String("Ok");
							optionArray[1] = new String("Cancel");
							choosefile = JOptionPane
									.showOptionDialog(
											this,
											"You have selected to collect core dumps. This may affect the node performance. Do you want to continue?",
													"Warning", JOptionPane.DEFAULT_OPTION,
													JOptionPane.WARNING_MESSAGE, null, optionArray,
													optionArray[0]);
							if (choosefile == JOptionPane.OK_OPTION) {
								choosefile = 0;
							} else {
								_traceObject.finishFlag = false;
	
								choosefile = 1;
							}
						}
					}
				}
				// A schedule pane exists only for schedule objects. It needs at least one action,
				// and an SFTP password when Download or Run Query uses SFTPFTP.
				if (_schedulePane != null)
				{
					if (!_schedulePane.downloadCheck.isSelected() && !_schedulePane.sysLogCheck.isSelected() && !_schedulePane.runQueryCheck.isSelected())
					{
						JOptionPane.showMessageDialog(this, "No action is selected, please select an action to be perfomed.", "ERROR", JOptionPane.ERROR_MESSAGE);
						isClicked = true;
					}

					if ((_schedulePane.downloadCheck.isSelected() || _schedulePane.runQueryCheck.isSelected()) && sftpDlg.getdownloadServer().equals("SFTPFTP"))
					{
						if(sftpDlg.getPassword() == null || sftpDlg.getPassword().equals(""))
						{
							JOptionPane.showMessageDialog(this, "The SFTP Parameters haven't been configured for Running another query or Download.\n Please recheck option and reconfigure.", "ERROR", JOptionPane.ERROR_MESSAGE);
							isClicked = true;
						}
					}
					
					// A schedule is queued before the dialog closes. The other types close first
					// and are then queued.
					if (choice == 0 && choosefile == 0 && isClicked == false)
					{
						if (al != null)
						{
							al.addTraceObjectMonitorPanel(_traceObject);
						}

						_traceObject.finishFlag = true;

						this.dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING)); //Closing the TraceObjectSelectionDialog
					}
				}
				else
				{
		            if (choice == 0 && choosefile == 0 && isClicked == false)
					{
						this.dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING)); //Closing the TraceObjectSelectionDialog

						_traceObject.finishFlag = true;

						if (al != null) //al - Action Listener
						{
							// Scheduled query downloads bypass the reachability warning, like
							// scheduled audit log downloads.
							if(_traceObject.getQueryWizrdAction() != null && 
									_traceObject.getQueryWizrdAction().equals("Schedule Download"))
							{
								al.addTraceObjectMonitorPanel(_traceObject);
							}
							else
							{
								Hashtable warningTable = dispalyWarning(_traceObject.getNodeVec(), _traceObject.gethostip() , _traceObject.getiphash(), _traceObject.gethosthash());
								boolean chosen = false;
								Vector tempVec = _traceObject.getNodeVec();
								Enumeration en = warningTable.keys();
								
								while(en.hasMoreElements())
								{
									String nodeName = en.nextElement().toString();
									
									if((Boolean)warningTable.get(nodeName) == true)
									{
										chosen = true;
									}
									else
									{
										tempVec.remove(nodeName);
									}
								}

								if(chosen == true)
								{
									al.addTraceObjectMonitorPanel(_traceObject);
								}
							}
						} // if (al != null)
					}//if condition
				}//else condition
			}
		}
		else if (e.getSource().equals(_saveQueryButton))
		{
			// mins stays 0 unless the relative unit is Minutes, so the one hour check below
			// applies only to minute ranges.
			String type = "";
			int mins = 0;
			if (_queryWizardActPane.scheduleDLRadio.isSelected()) {
				if (_collectTracePane.relTimeRadio.isSelected()) {
					type = _collectTracePane.relTextCombo.getSelectedItem().toString();
					if (type.equals("Minutes")) {
						mins = -(new Integer(_collectTracePane.relNumCombo.getSelectedItem().toString())).intValue();
					}
				}
				min = _queryWizardActPane.fromDate.getDate().getTime();
				max = (_queryWizardActPane.toDate.getDate().getTime()) + warning;
			}

			// The node list is rebuilt from scratch on each save, so repeated saves do not
			// accumulate nodes.
			this.nodeVec = null;
			this.nodeVec = new Vector();
			Hashtable tmpTable = getNodeServiceList(servicesData);
			_traceObject.setServiceHash(tmpTable);

			Enumeration e1 = tmpTable.keys();
			while(e1.hasMoreElements())
			{
				this.nodeVec.addElement(e1.nextElement());
			}
			_traceObject.setNodeVec(this.nodeVec);

			if (this.nodeVec.size() == 0)
			{
				JOptionPane.showMessageDialog(this, "No Services/System Logs selected for trace collection");
			}
			else if (min > max)
			{
				JOptionPane.showMessageDialog(this,
				"The From Date/Time is greater than the To Date/Time. Please change the From/To Date/Time Range");
			}
			else if (_queryWizardActPane.scheduleDLRadio.isSelected() && _collectTracePane.allTimeRadio.isSelected())
			{
				JOptionPane.showMessageDialog(this, "You can not select the option \"All Available Traces\" for Schedule Collection.");
			}
			else if (_queryWizardActPane.scheduleDLRadio.isSelected() && _collectTracePane.absTimeRadio.isSelected())
			{
				JOptionPane.showMessageDialog(this, "You can not select the option \"Absolute Range\" for Schedule Collection.");
			}
			else if (_queryWizardActPane.scheduleDLRadio.isSelected() && type.equals("Minutes") && -mins < 60)
			{
				JOptionPane.showMessageDialog(this, "You have to select more than one hour.");
			}
			else if (_queryWizardActPane.scheduleDLRadio.isSelected() && sftpDlg.getdownloadServer().equals("SFTPFTP")
					&& (sftpDlg.getPassword() == null || sftpDlg.getPassword().equals("")))
			{
				JOptionPane.showMessageDialog(this, "The SFTP Parameters haven't been configured for Running another query or Download.\n Please recheck option and reconfigure.", "ERROR", JOptionPane.ERROR_MESSAGE);
			}
			else if (_queryWizardActPane.onDemandDLRadio.isSelected() && _collectTracePane.allTimeRadio.isSelected())
			{
				JOptionPane.showMessageDialog(this, "You can not select the option \"All Available Traces\" for On Demand Trace Collection.");
			}
			else
			{
				_collectTracePane.getCollectParameters();
				_queryWizardActPane.getActionParameters();

				// The wait cursor covers construction of the modal save dialog. The old cursor
				// comes back once setVisible returns.
				Cursor oldCursor = Env._frame.getCursor();
				Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

				TraceSaveDialog saveDialog = new TraceSaveDialog(this);
				saveDialog.addWindowListener(new WindowAdapter() {
					@Override
					public void windowClosing(WindowEvent we) {
						JDialog source = (JDialog) we.getSource();
						source.setVisible(false);
						source.dispose();
					}
				});
				saveDialog.setLocationRelativeTo(Env._parentFrame);
				saveDialog.setVisible(true);

				Utils.setCursor(Env._frame, oldCursor);
			}
		}
		else if (e.getSource().equals(_cancelButton))
		{
			this.dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING)); //Closing the TraceObjectSelectionDialog

			// These flags are static, so cancelling clears them for every instance as well.
			_traceObject.finishFlag = false;
			collectFlag = false;
			queryFlag = false;
			coreFlag = false;
			cancelFlag = true;
		}
		else if (e.getSource().equals(_backButton))
		{
			// Back never goes below 0 on its own, because the back button is disabled on page 0.
			_index--;
			
			if (_traceObject.getClass().getName().indexOf("TraceQueryObject") != -1) {
				// Returning to page 0 records which query mode was in use. Next then knows whether
				// to reset the panes filled from a presaved query.
				if (_index == 0) {
					backFlag = false;
					createQueryFlag = false;
					if (_queryWizardPane.presavedQueryRadio.isSelected()) {
						qwPreAction = "presavedQuery";
					} else {
						qwPreAction = "createQuery";
					}					
				} else {
					backFlag = true;
				}
			}else if (_traceObject.getClass().getName().indexOf("TraceRemoteBrowseObject") != -1){
				// In crash dump mode the services pages are skipped, so Back from the page just
				// before the cores pages returns to page 0.
				if (rbcrashdump && (_index == (firstServicePaneIdx + servicesTabPanes.size() - 1))) {
					_index = 0;						
				}				
			}else if (_traceObject.getClass().getName().indexOf("TraceAuditLogsObject") != -1){
				// Audit logs pages 1 to 3 are alternatives, so Back always returns to the action
				// page.
				_index = 0;
			}
		}
		else if (e.getSource().equals(_nextButton))
		{
			_index++;
			
			if (_traceObject.getClass().getName().indexOf("TraceQueryObject") != -1)
			{
				if (_queryWizardPane.presavedQueryRadio.isSelected())
				{
					// The saved query is loaded only when moving forward onto the first services
					// page.
					if (!backFlag && (_index == firstServicePaneIdx)) {
						setServicesTabPanes(true);
						_collectTracePane.setParameters();
						_queryWizardActPane.setParameters();
					}
				}
				else
				{
					if(!backFlag && !createQueryFlag) {
						// tmpIndx is the page just past the services pages, where the collect pane
						// sits. For example, with firstServicePaneIdx 1 and 3 services pages,
						// pages 1 to 3 reset the services and page 4 resets the collect and action
						// panes.
						int tmpIndx = firstServicePaneIdx + servicesTabPanes.size();
						if (_index >= firstServicePaneIdx && _index < tmpIndx) {
							if (!qwPreAction.equals("createQuery")) {
								resetServicesTabPanes(true);
							}
						} else if (_index == tmpIndx) {
							if (!qwPreAction.equals("createQuery")) {
								_collectTracePane.resetParameters();
								_queryWizardActPane.resetParameters();	
							}
						}
					}
				}
				
				// The compress option depends on the CCM/CTI check and is refreshed when the last
				// page is reached.
				if (_index == (_contentPane.getComponentCount() - 1)) {
					_queryWizardActPane.opeationOnCompressCheck(ccmcti.ccmctiCheck());
				}
			}
			else if (_traceObject.getClass().getName().indexOf("TraceViewRealTimeDataObject") != -1)
			{
				if (_index == 1)
				{
					_vrtdsPane.getServiceNames();
				}
			}
			else if (_traceObject.getClass().getName().indexOf("TraceCreateUserEventObject") != -1)
			{
				if (_index == 2)
				{
					_vrtdsPane.getServiceNames();
				}
			}
			else if (_traceObject.getClass().getName().indexOf("TraceRemoteBrowseObject") != -1)
			{
				if (rbcrashdump)
				{
					// In crash dump mode, Next jumps from the first services page straight past
					// all services pages to the cores pages.
					if (_index == (firstServicePaneIdx ))
					{
						_index = firstServicePaneIdx + servicesTabPanes.size();						
					}					
				} else if (rbtracefile) {

				}
			}else if (_traceObject.getClass().getName().indexOf("TraceAuditLogsObject") != -1){
				// The audit logs action picks the page directly: schedule is page 1, on demand is
				// page 2, browse is page 3.
				if (_auditLogsActionPane.BrowseRadio.isSelected()) {
					_index = 3;
				}else if (_auditLogsActionPane.onDemandDLRadio.isSelected()){
					_index = 2;
				}else if (_auditLogsActionPane.scheduleDLRadio.isSelected()){
					_index = 1;
				}				
			}else if (_traceObject.getClass().getName().indexOf("TraceCollectObject") != -1){
				if (_index == (_contentPane.getComponentCount() - 1)) {
					_collectTracePane.opeationOnCompressCheck(ccmcti.ccmctiCheck());
				}
			}
		}

		((CardLayout)_contentPane.getLayout()).show(_contentPane, String.valueOf(_index));
		// Cards are registered under their index as a string, so _index must always be a valid
		// card number.
		_backButton.setEnabled(_index != 0);

		if (_traceObject.getClass().getName().indexOf("TraceViewRealTimeDataObject") != -1)
		{
			if (_index == 0)
			{
				// On the node page, Next is enabled only once a real node is chosen. That node is
				// remembered in previousNode.
				if (!_vrtdfPane.NodeCombo.getSelectedItem().equals("-- Select a Node"))
				{
					previousNode = _vrtdfPane.NodeCombo.getSelectedItem().toString();
					_nextButton.setEnabled(true);
				}
				else
				{
					_nextButton.setEnabled(false);
				}

				_finishButton.setEnabled(false);
			}

			if (_index == 1)
			{
				if (_vrtdsPane.SrvCombo.getSelectedItem().equals("-- Select a Service") ||
				_vrtdsPane.TypeCombo.getSelectedItem().equals("-- Select a Trace File Type"))
				{
					_finishButton.setEnabled(false);
				}
				else
				{
					_finishButton.setEnabled(true);
				}

				_nextButton.setEnabled(false);
			}
		}
		else if (_traceObject.getClass().getName().indexOf("TraceCreateUserEventObject") != -1)
		{
			if (_index == 0)
			{
				if (_uefPane.createEventRadio.isSelected())
				{
					_nextButton.setEnabled(true);
					_finishButton.setEnabled(false);
				}
				else if (_uefPane.viewConfigureEventRadio.isSelected())
				{
					_nextButton.setEnabled(false);
					if (!_uefPane.NodeCombo.getSelectedItem().equals("-- Select a Node"))
					{
						_finishButton.setEnabled(true);
					}
					else
					{
						_finishButton.setEnabled(false);
					}
				}
			}

			if (_index == 1)
			{
				if (!_vrtdfPane.NodeCombo.getSelectedItem().equals("-- Select a Node"))
				{
					previousNode = _vrtdfPane.NodeCombo.getSelectedItem().toString();
					_nextButton.setEnabled(true);
				}
				else
				{
					_nextButton.setEnabled(false);
				}

				_finishButton.setEnabled(false);
			}

			if (_index == 2)
			{
				if (!_vrtdsPane.SrvCombo.getSelectedItem().equals("-- Select a Service") &&
				!_vrtdsPane.TypeCombo.getSelectedItem().equals("-- Select a Trace File Type"))
				{
					_nextButton.setEnabled(true);
				}
				else
				{
					_nextButton.setEnabled(false);
				}

				_finishButton.setEnabled(false);
			}

			if (_index == 3)
			{
				_finishButton.setEnabled(true);
				_nextButton.setEnabled(false);
			}
		}
		else if (_traceObject.getClass().getName().indexOf("TraceQueryObject") != -1)
		{
			// Save Query is available only on the last page.
			_saveQueryButton.setEnabled(_index == (_contentPane.getComponentCount() - 1));
						
			if ((_queryWizardPane.presavedQueryRadio.isSelected())) {
				if (!backFlag) {
					// Reaching page 0 by Finish or Back reloads the presaved query. The run or
					// download button is then enabled to match its saved action.
					if (_index == 0 && !cancelFlag) {
						setServicesTabPanes(true);
						_collectTracePane.setParameters();
						_queryWizardActPane.setParameters();
						
						if (_queryWizardActPane.BrowseRadio.isSelected()) {
							_runQueryButton.setEnabled(true);
							_downloadTraceButton.setEnabled(false);
						} else if (_queryWizardActPane.onDemandDLRadio.isSelected()) {
							_downloadTraceButton.setEnabled(true);
							_runQueryButton.setEnabled(false);
						} else if (_queryWizardActPane.scheduleDLRadio.isSelected()) {
							_downloadTraceButton.setEnabled(false);
							_runQueryButton.setEnabled(false);
						}												
					}					
				}
				// A scheduled presaved query with SFTP configured can be downloaded from any page.
				// Without a password, only the last page allows it.
				if (!_queryWizardActPane.BrowseRadio.isSelected() && !_queryWizardActPane.onDemandDLRadio.isSelected()) {
					if (sftpDlg.getPassword() == null || sftpDlg.getPassword().equals("")) {
						_downloadTraceButton.setEnabled(_index == (_contentPane.getComponentCount() - 1));
					} else {
						_downloadTraceButton.setEnabled(true);
					}
				}
			} else {
				if (_queryWizardActPane.BrowseRadio.isSelected()) {
					_runQueryButton.setEnabled(_index == (_contentPane.getComponentCount() - 1));
				} else {
					_downloadTraceButton.setEnabled(_index == (_contentPane.getComponentCount() - 1));
				}
			}
			
			_nextButton.setEnabled(_index != (_contentPane.getComponentCount() - 1));			
		}
		else if (_traceObject.getClass().getName().indexOf("TraceRemoteBrowseObject") != -1){
			if (rbtracefile) {
				if (_index == (firstServicePaneIdx + servicesTabPanes.size() - 1)) {
					_nextButton.setEnabled(false);
					_finishButton.setEnabled(true);
				} else {
					_nextButton.setEnabled(true);
					_finishButton.setEnabled(false);
				}				
			} else if (rbcrashdump) {
				// Crash dump browsing ends after the cores pages, and trace file browsing ends
				// after the services pages.
				if (_index == (firstServicePaneIdx + servicesTabPanes.size() + coresTabPanes.size() - 1)) {
					_nextButton.setEnabled(false);
					_finishButton.setEnabled(true);
				} else {
					_nextButton.setEnabled(true);
					_finishButton.setEnabled(false);
				}			
			}
		}
		else if (_traceObject.getClass().getName().indexOf("TraceAuditLogsObject") != -1)
		{
			// Every audit logs page after the action page is a final page.
			if (_index >= 1) 
			{				
				_nextButton.setEnabled(false);
				_finishButton.setEnabled(true);
			} 
			else 
			{
				_nextButton.setEnabled(true);				
				_finishButton.setEnabled(false);
			}
		}
		else
		{
			_nextButton.setEnabled(_index != (_contentPane.getComponentCount() - 1));
			_finishButton.setEnabled(_index == (_contentPane.getComponentCount() - 1));
		}
	}

// Private

    // keep those info from querying "server" for the available services

    private ArrayList productNamesForTraceType = null;
    private ArrayList productNamesForCoreType  = null;

    private HashMap servicesListMapping        = null;
    private HashMap coresListMapping           = null;

    private HashMap serviceToProductMapping    = null;
    private HashMap coreToProductMapping    = null;
  Vector columnNames = new Vector();
  JCheckBoxList chkList;


  String filePath="";

  private SimpleDateFormat dateFormatter =
				  new SimpleDateFormat("M/d/yyyy  h:mm a",Locale.ENGLISH);
  GetClusterInfoHandler clusterInfo = new GetClusterInfoHandler();
  String cucmnode=clusterInfo.getLiveCUCMNode();
  String cupnode=clusterInfo.getLiveCUPNode();

  
  Vector columnNameUCM;
  Vector columnNameSystem;
  Vector columnNameCUP;


  protected synchronized static void updateCounter() {
    _sysmonThreads++;
    // The waiter on _sys is woken only when every node has reported. _nodes>0 keeps an empty host
    // list from matching a zero count.
    if (_nodes>0 && _sysmonThreads==_nodes)
    {
      // notify() requires holding the monitor of _sys, which is why the call sits inside this
      // synchronized block.
      synchronized (_sys)
      {
        _sys.notify();
      }
    }
  }

  protected static int  _nodes;
  protected static int  _sysmonThreads;
  public static String _sys = new String("po");

  public static Hashtable dispalyWarning(Vector lists, Hashtable tableIP, Hashtable proxyIP, Hashtable authToken)
  {
              Hashtable currentRunningMap=new Hashtable();
              Vector  hostlist = lists;
              Hashtable hosttable = tableIP;
              Hashtable host = proxyIP;
              Hashtable auth = authToken;
              String status="";

              SystemMonitorThread _s[];
              // These counters are static and shared, so a new call resets them for everyone.
              _sysmonThreads=0;
              _nodes=hostlist.size();
              _s=new SystemMonitorThread[_nodes];

              long timestart=System.currentTimeMillis();

              for (int j=0; j<_nodes;j++)
              {
                try
                {
                    String key=(String)hostlist.elementAt(j);
                    String ip= (String)hosttable.get(key);
                    _s[j]=new SystemMonitorThread(key, ip, host, auth);
                    // run() is called directly, so each monitor executes in turn on the calling
                    // thread. Its host status is therefore set before the second loop reads it.
                    _s[j].run();
                }
                catch (Exception e)
                {
                  Debug.trace("TraceObjectSelectionDialog:displayWarning",DebugPriority.DP_ERROR, "Error while creating threads " + e.toString());
                  e.printStackTrace();
                }
              }

              for (int j=0; j<_nodes; j++)
              {
                try
                {

                  Debug.trace("TraceObjectSelectionDialog:displayWarning",DebugPriority.DP_DEBUG,"After SystemMonitorServlet call for hostname  "+_s[j].getHostName() +", status " +_s[j].getHostStatus());
                  // A host whose monitor failed to construct leaves a null slot, and the exception
                  // is logged here instead of ending the loop.
                  currentRunningMap.put(_s[j].getHostName(), _s[j].getHostStatus());
                }
                catch (Exception exception)
                {
                  Debug.trace("TraceObjectSelectionDialog:displayWarning",DebugPriority.DP_ERROR, exception.toString());
                  exception.printStackTrace();
                }
              }
              return currentRunningMap;

  }

  // maps each node column to the services that are selected on it

  public Hashtable getNodeServiceList(Vector presentlySelectedRows)
  {
              // node column -> services selected on that node (with boolean true)
              Hashtable nodeServiceList = new Hashtable();
              GetClusterInfoHandler getClusterInfoHandler=new GetClusterInfoHandler();

              if(presentlySelectedRows!=null)
              {
                for(int i=0;i<presentlySelectedRows.size();i++)
                {
                  Vector selectedServiceName = (Vector)presentlySelectedRows.get(i);
                  Object prod = null;
                  // Core-file objects and crash-dump mode look the service up in the core mapping,
                  // and everything else uses the service mapping. A row with no known product is
                  // skipped.
                  if(!rbcrashdump && _traceObject.getClass().getName().indexOf("TraceCoreFileObject") == -1)
                  {
                     prod=serviceToProductMapping.get(selectedServiceName.elementAt(0));
                  }
                  else
                  {
                    prod=coreToProductMapping.get(selectedServiceName.elementAt(0));
                  }
                  if(prod!= null)
                  {
                     Vector columns = new  Vector();
                     // When both UCM and IM_AND_PRESENCE nodes are present, each product has its
                     // own column list. Any other product value leaves columns empty, so its row
                     // adds nothing.
                     if (getClusterInfoHandler.isCucmNodeInCluster() && getClusterInfoHandler.isCupNodeInCluster())
                     {
                       if (prod.equals("UCM"))
                       {
                         columns=columnNameUCM;
                       }
                       if (prod.equals("System"))
                       {
                         columns=columnNameSystem;
                       }
                       if (prod.equals("IM_AND_PRESENCE"))
                       {
                         columns=columnNameCUP;
                       }
                     }
                     else
                       columns=columnNames;
                     // Node columns start at index 2, and element 0 of each row holds the service
                     // name. Every column from 2 up must hold a Boolean in the row.
                     for(int j=2;j<columns.size();j++)
                     {
                        Boolean locationNode=(Boolean)selectedServiceName.elementAt(j);
                        if(locationNode.booleanValue() == true)
                        {
                            Vector storedElement = (Vector)nodeServiceList.get(columns.elementAt(j));
                            if(storedElement!=null)
                            {
                              storedElement.addElement(selectedServiceName.elementAt(0));
                            }
                            else
                            {
                              // The first service seen for a node starts a new list. Later
                              // services for that node are appended to the stored list.
                              storedElement=new Vector();
                              storedElement.addElement(selectedServiceName.elementAt(0));
                            }
                            Debug.trace("TraceObjectSelectionDialog:displayWarning",DebugPriority.DP_FATAL,"serviceNames after the elements are added: " + selectedServiceName.elementAt(0));
                            if(storedElement!=null)
                            {
                              nodeServiceList.put(columns.elementAt(j),storedElement);
                            }
                         }
                      }
                   }
                }
              }
              return nodeServiceList;
  }

  public boolean isAuditLogDeletable(Vector presentlySelectedRows)
  {
              System.out.println("inside isAuditLogDeletable");
              Hashtable nodeServiceList = new Hashtable();
              Boolean canDelete= new Boolean(true);


              if(presentlySelectedRows!=null)
              {
                for(int i=0;i<presentlySelectedRows.size();i++)
                {
                  Vector sName = (Vector)presentlySelectedRows.get(i);
                  if(sName.elementAt(0).toString().equalsIgnoreCase("Cisco Audit Logs"))
                  {
                    // Every node cell of the audit-log row is checked. The last cell holding true
                    // decides the result, and a permission level below 3 denies deletion.
                    for(int j=2;j<sName.size();j++)
                    {
                      if(sName.elementAt(j).toString().equalsIgnoreCase("true"))
                      {
                        if(JRtmtMainEnv.iPermissionLevel <3)
                          canDelete=false;
                        else
                          canDelete=true;
                      }
                    }

                  }
                }
              }
            // With no selected rows, or no audit-log row, the result stays true.
            return canDelete;

  }

  private int addServicePanes(int firstServicePaneIdx,
                                boolean forTraceType) {
    Iterator it;
    if (forTraceType) {
      // remember where the service panes start

      this.firstServicePaneIdx = firstServicePaneIdx;

      // The service list is fetched from the server only when it has not been loaded yet or came
      // back empty.
      if (productNamesForTraceType==null || productNamesForTraceType.size()==0)
        updateServicesList(forTraceType);

      servicesTabPanes =
                createServicesTabPanes(productNamesForTraceType, servicesListMapping);
      it = servicesTabPanes.iterator();
    }
    else {
      if (productNamesForCoreType==null || productNamesForCoreType.size()==0)
        updateServicesList(forTraceType);

      coresTabPanes    =
                createServicesTabPanes(productNamesForCoreType, coresListMapping);
      it = coresTabPanes.iterator();
    }

    // Panes are added under consecutive string keys starting at the given index. The returned
    // value is the next free index.
    int paneIdx = firstServicePaneIdx;
    while (it.hasNext()) {
      ServiceTabPane serviceTabPane = (ServiceTabPane)it.next();
      _contentPane.add(String.valueOf(paneIdx++), serviceTabPane);
    }
	  return paneIdx;
  }


  /*
  * Connect to the server, and download a list of services for this forTraceType
  */
  private void updateServicesList(boolean forTraceType) {
    StringBuffer content = new StringBuffer();
    int charIn=0;

    boolean cluster_flag= false;
    if (clusterInfo.isLiveCUPNodeInCluster()&& clusterInfo.isLiveCUCMNodeInCluster()){
      cluster_flag=true;
    }
    try{
      URL cmdURL=null;

       // A live UCM node means the services are requested from cucmnode. Otherwise the default
       // services URL is used.
       if (clusterInfo.isLiveCUCMNodeInCluster()){
         cmdURL = UrlFactory.GetServicesURLCUPNode(cucmnode);
       }
       else
        cmdURL = UrlFactory.GetServicesURL();

      URLConnection connection=null;
      connection = ConnectionHandler.getInstance().getURLConnection(cmdURL.toString());
      UrlFactory.setAuthenticationHeader(connection);

      OutputStream os = TraceUtil.handleCookie4URLOutputConnection(connection);
      String postData=null;
      if(forTraceType)
      {
        postData="Type=Service";
      }
      else
      {
        postData="Type=Core";
      }
      os.write(postData.getBytes());
      os.flush();



  		InputStream is = connection.getInputStream();
      TraceUtil.storeCookies(connection);

  		while((charIn=is.read())!=-1)
  		{
  		  content.append((char)charIn);
  		}

      // With live nodes of both kinds, the IM and Presence node's list is appended to the same
      // buffer and merged below.
      if (cluster_flag){
        cmdURL = UrlFactory.GetServicesURLCUPNode(cupnode);
        URLConnection connection1 = ConnectionHandler.getInstance().getURLConnection(cmdURL.toString());
        UrlFactory.setAuthenticationHeader(connection1);
        OutputStream os1 = TraceUtil.handleCookie4URLOutputConnection(connection1);
        String postData1=null;
        if(forTraceType)
        {
          postData1="Type=Service";
        }
        else
        {
          postData1="Type=Core";
        }
        os1.write(postData1.getBytes());
        os1.flush();
        InputStream is1 = connection1.getInputStream();
        TraceUtil.storeCookies(connection1);

        int charIn1=0;
        while((charIn1=is1.read())!=-1)
        {
  		    content.append((char)charIn1);
  		  }

      }
      String responce = content.toString();
      if (cluster_flag){
        // merge the two product lists and drop the second "System" product
        String s1="</ProductList>";
        int i1 = responce.indexOf(s1);
        String s2="<ProductList>";
        int i2 = responce.lastIndexOf(s2);
        // The two responses are concatenated, so this cuts from the first response's closing
        // "</ProductList>" through the second response's opening "<ProductList>". The 13 is the
        // length of "<ProductList>", so that tag is removed too. What is left is a single list
        // holding the products of both nodes.
        responce = responce.replace(responce.substring(i1,i2+13),"");
        String sub1="<Product name=\"System\">";
        String  sub2="</ProductList>" ;
        // After the merge the last "System" product comes from the second response. This removes
        // it up to the final closing tag so that only one "System" product is parsed. It assumes
        // "System" is the last product in that response, because everything after it up to the
        // closing tag is removed as well.
        int ii1 =responce.lastIndexOf(sub1);
        int ii2 =responce.lastIndexOf(sub2);
        responce = responce.replace(responce.substring(ii1,ii2),"");
      }
      XMLParser parser = new XMLParser(responce);

  		// the number of "Product" nodes
  		int productNum = parser.getChildNodeCount("ProductList","Product",0);

      HashMap curServicesToProductMapping = null;
      if(forTraceType) {
        // create the productNamesForTraceType
        productNamesForTraceType = new ArrayList(productNum);

        // create the servicesListMapping
        servicesListMapping = new HashMap(productNum);
        // make serviceToProductMapping
        serviceToProductMapping = new HashMap();
        curServicesToProductMapping = serviceToProductMapping;
      }
      else {
        // create the productNamesForCoreType
        productNamesForCoreType = new ArrayList(productNum);

        // create the coresListMapping
        coresListMapping = new HashMap(productNum);
        coreToProductMapping = new HashMap();
        curServicesToProductMapping = coreToProductMapping;
      }

      // get the "Product" name and the number of "services" under it
  		for(int i=0;i<productNum;i++)
  		{
  		  String productName = parser.getNodeAttribute("Product","name",i);

  		  Node product = parser.getNode("Product", i);
  		  int  serviceNum = parser.getChildNodeCount(product,"Service");
        if (productName==null
          || serviceNum==0 || productName.equalsIgnoreCase("ELM")) { // ELM is not displayed
          continue;
        }
        System.out.println("> productName="+productName);

        if (forTraceType)
          productNamesForTraceType.add(productName);
        else
          productNamesForCoreType.add(productName);

        // The extra room covers the two services appended to "System" in a cluster.
        ArrayList servicesList = new ArrayList(serviceNum+4);
        if (forTraceType)
          servicesListMapping.put(productName, servicesList);
        else
          coresListMapping.put(productName, servicesList);

        System.out.println("serviceCount="+serviceNum);
      	for(int j=0;j<serviceNum;j++)
      	{
          Node service = parser.getChildNode(product, "Service", j);
      	  String serviceName = parser.getNodeAttribute(service, "name");
          if (serviceName==null
              ) {
            continue;
          }
          servicesList.add(serviceName);
          curServicesToProductMapping.put(serviceName, productName);
          System.out.println("\tserviceName="+serviceName);
          if (cluster_flag){
            // In a cluster the AXL and Bulk Provisioning services are taken out of UCM and
            // IM_AND_PRESENCE and mapped to "System". This way they appear once, under System.
            if ((productName.equalsIgnoreCase("UCM")||productName.equalsIgnoreCase("IM_AND_PRESENCE"))&&(servicesList.contains("Cisco AXL Web Service")||servicesList.contains("Cisco Bulk Provisioning Service"))){
              servicesList.remove("Cisco AXL Web Service");
              servicesList.remove("Cisco Bulk Provisioning Service");
              curServicesToProductMapping.put("Cisco AXL Web Service", "System");
              curServicesToProductMapping.put("Cisco Bulk Provisioning Service", "System");
            }
          }
        }
        // This adds the two services moved out of the other products.
        if (cluster_flag && productName.equalsIgnoreCase("System")){
          servicesList.add("Cisco AXL Web Service" );
          servicesList.add("Cisco Bulk Provisioning Service" );
        }
      }
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  private ArrayList createServicesTabPanes(ArrayList products, HashMap listMap) {
    // A null product list yields no panes.
    int productsSize = (products==null)?0:products.size();
    ArrayList servicesTabPanes = new ArrayList(productsSize);
    for(int i=0;i<productsSize;i++) {
      String productName = (String)products.get(i);
      servicesTabPanes.add(new ServiceTabPane((ArrayList)listMap.get(productName), productName));
    }
    return servicesTabPanes;
  }

  private void resetServicesTabPanes(boolean forTraceType) {
    ArrayList servicesTabPanes = null;
    if (forTraceType)
      servicesTabPanes = this.servicesTabPanes;
    else
      servicesTabPanes     = this.coresTabPanes;

    // Panes that were never created mean there is nothing to reset.
    if (servicesTabPanes==null)
      return;  // no service/core panes

    // reset all service panes
    for(ServiceTabPane pane : (ArrayList<ServiceTabPane>) servicesTabPanes)
    {
      pane.resetServiceNames();
    }
  }

  private void setServicesTabPanes(boolean forTraceType) {

    ArrayList servicesTabPanes = null;
    if (forTraceType)
      servicesTabPanes = this.servicesTabPanes;
    else
      servicesTabPanes     = this.coresTabPanes;
    if (servicesTabPanes==null)
      return;  // no service/core panes

    // reset all service panes
    for (ServiceTabPane pane : (ArrayList<ServiceTabPane>) servicesTabPanes)
    {
      pane.resetServiceNames();
    }

    // The saved query is read from filePath.
    XMLParser parser = new XMLParser(new File(filePath));

    int numALL=parser.getChildNodeCount("All");
    int numSingle=parser.getChildNodeCount("Single");
    int numNode=parser.getChildNodeCount("Node");
    // A query for all nodes takes precedence over a single-node query, and both take precedence
    // over node-specific entries.
    if(numALL>0)
    {
      handleGenericQueryForAllNodes(parser);
    }
    else
    {
      if(numSingle>0)
        handleGenericQueryForSingleNode(parser);
      else
      {
        if (numNode>0)
          handleNodeSpecificQuery(parser);
      }
    }


    // refresh all panes to display all services that are currently checked
    for (ServiceTabPane pane : (ArrayList<ServiceTabPane>) servicesTabPanes)
    {
      pane.refreshServicesTable();
    }
  }

  private void handleGenericQueryForAllNodes(XMLParser parser)
  {
      if (parser == null)
        return;

      Object[] columns=null;
      columns=chkList.getCheckedValues();
      // Checked values are matched against column names, and each match marks the saved services
      // in that column.
      int cLen = columns.length;

      int colLen=0;
      try
      {
        for(int i=0; i<columnNames.size(); i++)
        {
          for (int j=0; j<cLen; j++)
          {
             String checkedCol = columns[j].toString();
             String columnName = (String)columnNames.get(i);
             if(columnName.equals(checkedCol))
             {
               colLen=i;
               int cLen2 = parsePresavedQuery(parser,0,"All","Service",0,colLen);


               parsePresavedQuery(parser, 0, "All", "SystemLogs", cLen2, colLen);
             }
          }
        }
      } catch(Exception e)
      {
        e.printStackTrace();
      }
  }

    private void handleGenericQueryForSingleNode(XMLParser parser)
    {
        if (parser == null)
          return;

        Object[] columns=null;
        columns=chkList.getCheckedValues();
        int cLen = columns.length;

        int colLen=0;
        try
        {
          Vector nodeList = new Vector();
          for (int i=2; i<columnNames.size(); i++)
          {
            String serverName = (String)columnNames.get(i);
            // translate the serverName into ip address
            String serverIPAddr = InetAddress.getByName(serverName).getHostAddress();
            nodeList.addElement(serverIPAddr);
          }
          for (int i=0; i<nodeList.size(); i++)
          {
            String serverIP = (String)nodeList.get(i);

            // ip address of the current host
            String curIP = JRtmtMainEnv.ipAddress.toString();
            String _curIP = InetAddress.getByName(curIP).getHostAddress();

            if(serverIP.equals(_curIP))
            {
              // match, now we have to check to see if this service is running on this node

              for(int j=0; j<cLen; j++)
              {
                String checkedCol = columns[j].toString();
                String checkeIP = InetAddress.getByName(checkedCol).getHostAddress();
                if(_curIP.equals(checkeIP))
                {
                    // add this service only if it is a match
                    colLen=(nodeList.indexOf(checkeIP)+2);

                    int cLen2 = parsePresavedQuery(parser,0,"Single","Service",0,colLen);
                    // SystemLog Changes for Mixed Cluster
                    parsePresavedQuery(parser,0,"Single","SystemLogs",cLen2,colLen);
                }
              }
            }
          }
        } catch(Exception e)
        {
          e.printStackTrace();
        }
    }

  private void handleNodeSpecificQuery(XMLParser parser) {
      if (parser == null)
        return;

      Object[] columns = chkList.getCheckedValues();
      int cLen = columns.length;

      int colLen=0;
      try
      {
        int numNode=parser.getChildNodeCount("Node");
        // this is nodeIdx in xml file
        for(int i=0; i<numNode; i++)
        {
          String nodeName = parser.getNodeAttribute("Node", "name", i);
          // the node must still be in the node list before it can be highlighted
          if (!columnNames.contains(nodeName))
            continue;
          for (int j=0; j<cLen; j++)
          {
             String checkedCol = columns[j].toString();
             if(nodeName.equals(checkedCol))
             {
               colLen=columnNames.indexOf(nodeName);

               // the nodeName match, this means all the service names associated
               // with this node should be checked

               // first get all the services that are associated with this node
               int cLen2 = parsePresavedQuery(parser,i,"Node","Service",0,colLen);


               // SystemLog Changes for Mixed Cluster
               parsePresavedQuery(parser, i, "Node", "SystemLogs", cLen2, colLen);
             }
          }
        }
      } catch(Exception e)
      {
        e.printStackTrace();
      }
    }

	  // marks the services listed in a saved query as selected; returns the number of entries read
  private int parsePresavedQuery(XMLParser parser,int idx,String col1,String col2,int offset, int colLen) {

    Node queryNode=null;
    String nodeVal = null;
    boolean matchFound=false;

    int serviceNodeNum=parser.getChildNodeCount(col1, col2,idx);
    queryNode=parser.getChildNode("Query",col1, 0,idx);
    for(int i=0;i<serviceNodeNum;i++)
    {
      // SystemLogs entries are read after the Service entries, so their index is shifted by the
      // Service count passed in as offset. For example, with 3 services the first SystemLogs entry
      // is read at index 3.
      nodeVal =parser.getChildNodeText(queryNode,col2,i+offset);
    ROW_CHECK:
      for (int h=0; h<servicesData.size(); h++)
      {
        Vector row = (Vector)servicesData.elementAt(h);
        for(int k=0;k<row.size();k++){
            if(row.elementAt(k).equals(nodeVal))
            {
              // In a mixed cluster, IM_AND_PRESENCE services are marked one column to the left of
              // the saved node column. Other products use the column as given.
              if (serviceToProductMapping.get(nodeVal).toString().equalsIgnoreCase("IM_AND_PRESENCE") && clusterInfo.isMixedCluster())
                row.setElementAt(new Boolean(true), colLen-1);
              else
                row.setElementAt(new Boolean(true), colLen);
              matchFound=true;
              // Only the first matching cell is marked for each saved entry, and the search then
              // moves on to the next entry.
              break ROW_CHECK;
            }
        }
      }
      matchFound=false;
    }
    // The returned count is the number of col2 entries under this query element. Callers pass it
    // back as the offset for the SystemLogs pass.
    return serviceNodeNum;
  }

  // formats the chosen date into a string, or returns "" when none is chosen
  private String parseDate(JbcDateTimeChooser dateField)
  {
    Date dateObj;
    String dateTime = "";
    dateObj = dateField.getDate();
    // A null date gives an empty string. Otherwise the result is in the "M/d/yyyy  h:mm a" English
    // format, for example "3/7/2024  9:05 AM".
    if (dateObj != null)
    {
        dateTime = dateFormatter.format(dateObj);
    }

    return dateTime;
  }

    // register a node and its address if they are not known yet
  private void initNodeReached(String ipAddr, String nodeName)
  {
    // Known addresses and node names keep their current flags. New addresses start as FALSE and
    // new node names as TRUE.
    if (!ipReached.containsKey(ipAddr))
    {
      Debug.trace("TraceObjectSelectDialog:initNodeReached",DebugPriority.DP_DEBUG,"Initialized ipReached with " + ipAddr);

      ipReached.put(ipAddr, Boolean.FALSE);
    }
    if (!nodesReached.containsKey(nodeName))
    {
      Debug.trace("TraceObjectSelectDialog:initNodeReached",DebugPriority.DP_DEBUG,"Initialized nodesReached with " + nodeName);
      nodesReached.put(nodeName, Boolean.TRUE);
    }

  }

  /**
   * The dialog built last; follow-up messages of the trace threads use it as their parent.
   */
  static TraceObjectSelectionDialog dlg;

  /**
   * Set by the opener once at least one node answered with its time zone; the dialog is shown
   * only then (local browsing needs no node).
   */
  boolean terminateFlag = false;

  /**
   * Builds the pages for the kind of trace object (told by its class name) as cards named "0",
   * "1", ... of _contentPane, with the button row below. The node names and addresses are read
   * first (hostip) and every node gets its reachability entries; the panes ask the nodes for their
   * time zones as they are built, which fills tzInfoAvailable.
   */
  public TraceObjectSelectionDialog(TraceObject traceObject)
  {
    super(Env._frame, traceObject._name, false);
    _traceObject = traceObject;
    dlg = this;

    String name = _traceObject.getClass().getName();
    if (name.indexOf("TraceLocalBrowseObject") == -1)
    {
      nodeVec = new NodeNames().getNodeNames();
      if (hostip != null)
      {
        Enumeration en = hostip.keys();
        while (en.hasMoreElements())
        {
          String node = en.nextElement().toString();
          initNodeReached(String.valueOf(hostip.get(node)), node);
        }
      }
      else
      {
        hostip = new Hashtable();
      }
    }

    _contentPane = new JPanel(new CardLayout());
    int idx = 0;
    JPanel buttons;
    if (name.indexOf("TraceLocalBrowseObject") != -1)
    {
      if (lastPathLocalBrowse != null && lastPathLocalBrowse.length() > 0)
        chooser.setCurrentDirectory(new File(lastPathLocalBrowse));
      chooser.setControlButtonsAreShown(false);
      chooser.addActionListener(this);
      _contentPane.add(String.valueOf(idx++), chooser);
      buttons = new ButtonPane();
    }
    else if (name.indexOf("TraceAuditLogsObject") != -1)
    {
      _auditLogsActionPane = new AuditLogsActionPane();
      _auditLogsSchedulePane = new AuditLogsSchedulePane();
      _auditLogsOnDemandPane = new AuditLogsOnDemandPane();
      _auditLogsRemoteBrowsePane = new AuditLogsRemoteBrowsePane();
      _contentPane.add(String.valueOf(idx++), _auditLogsActionPane);
      _contentPane.add(String.valueOf(idx++), _auditLogsSchedulePane);
      _contentPane.add(String.valueOf(idx++), _auditLogsOnDemandPane);
      _contentPane.add(String.valueOf(idx++), _auditLogsRemoteBrowsePane);
      buttons = new ButtonPane();
    }
    else if (name.indexOf("TraceInstallLogsObject") != -1)
    {
      _intallLogPane = new InstallLogsPane();
      _contentPane.add(String.valueOf(idx++), _intallLogPane);
      buttons = new ButtonPane();
    }
    else if (name.indexOf("TraceViewRealTimeDataObject") != -1)
    {
      _vrtdfPane = new ViewRTDFirstPane();
      _vrtdsPane = new ViewRTDSecondPane();
      _contentPane.add(String.valueOf(idx++), _vrtdfPane);
      _contentPane.add(String.valueOf(idx++), _vrtdsPane);
      buttons = new ButtonPane();
    }
    else if (name.indexOf("TraceCreateUserEventObject") != -1)
    {
      _uefPane = new UserEventFirstPane();
      _vrtdfPane = new ViewRTDFirstPane();
      _vrtdsPane = new ViewRTDSecondPane();
      _uesPane = new UserEventSecondPane();
      _contentPane.add(String.valueOf(idx++), _uefPane);
      _contentPane.add(String.valueOf(idx++), _vrtdfPane);
      _contentPane.add(String.valueOf(idx++), _vrtdsPane);
      _contentPane.add(String.valueOf(idx++), _uesPane);
      buttons = new ButtonPane();
    }
    else if (name.indexOf("TraceQueryObject") != -1)
    {
      _queryWizardPane = new QueryWizardPane();
      _contentPane.add(String.valueOf(idx++), _queryWizardPane);
      _collectTracePane = new CollectTracePane(name);
      idx = addServicePanes(idx, true);
      _contentPane.add(String.valueOf(idx++), _collectTracePane);
      _queryWizardActPane = new QueryWizardActionPane();
      _contentPane.add(String.valueOf(idx++), _queryWizardActPane);
      buttons = new QueryWizardButtonPane();
    }
    else if (name.indexOf("TraceScheduleObject") != -1)
    {
      _schedulePane = new SchedulePane();
      idx = addServicePanes(idx, true);
      _contentPane.add(String.valueOf(idx++), _schedulePane);
      buttons = new ButtonPane();
    }
    else if (name.indexOf("TraceRemoteBrowseObject") != -1)
    {
      _contentPane.add(String.valueOf(idx++), new RmeoteBrowseFirstPane());
      _collectTracePane = new CollectTracePane(name);
      idx = addServicePanes(idx, true);
      idx = addServicePanes(idx, false);
      _contentPane.add(String.valueOf(idx++), _collectTracePane);
      buttons = new ButtonPane();
    }
    else if (name.indexOf("TraceCoreFileObject") != -1)
    {
      _collectTracePane = new CollectTracePane(name);
      idx = addServicePanes(idx, false);
      _contentPane.add(String.valueOf(idx++), _collectTracePane);
      buttons = new ButtonPane();
    }
    else
    {
      // collection of trace files
      _collectTracePane = new CollectTracePane(name);
      idx = addServicePanes(idx, true);
      _contentPane.add(String.valueOf(idx++), _collectTracePane);
      buttons = new ButtonPane();
    }

    _index = 0;
    ((CardLayout)_contentPane.getLayout()).show(_contentPane, "0");
    if (_contentPane.getComponentCount() == 1 && _finishButton != null && _nextButton != null
        && name.indexOf("TraceViewRealTimeDataObject") == -1 && name.indexOf("TraceCreateUserEventObject") == -1)
    {
      _nextButton.setEnabled(false);
      _finishButton.setEnabled(true);
    }

    getContentPane().setLayout(new java.awt.BorderLayout());
    getContentPane().add(_contentPane, java.awt.BorderLayout.CENTER);
    getContentPane().add(buttons, java.awt.BorderLayout.SOUTH);
    setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
    pack();
  }

  /** Reachability by node name, shared by every dialog. */
  public static Hashtable getNodesReachedInfo()
  {
    return nodesReached;
  }

  /** Reachability by address, shared by every dialog. */
  public static Hashtable getIpReachedInfo()
  {
    return ipReached;
  }

  /**
   * Asks every known node for its time zone ("node:zone" entries, in node order) and records
   * in tzInfoAvailable, by lower-cased node name, whether the node answered with Success. A node
   * that cannot be reached is recorded as not available.
   */
  public static List getTimeZoneInfo()
  {
    List zones = new ArrayList();
    Hashtable ips;
    try
    {
      ips = RtmtUtils.getHostIPs();
    }
    catch (Exception e)
    {
      Debug.trace("TraceObjectSelectionDialog:getTimeZoneInfo", DebugPriority.DP_ERROR, e.toString());
      return zones;
    }
    if (ips == null)
      return zones;
    Enumeration en = ips.keys();
    while (en.hasMoreElements())
    {
      String node = en.nextElement().toString();
      String ip = String.valueOf(ips.get(node));
      StringBuffer reply = new TCTConnection(ip, node, "TimeZoneURL", null, ipReached, nodesReached).buildconnection();
      if (reply == null || reply.length() == 0)
      {
        tzInfoAvailable.put(node.toLowerCase(), Boolean.FALSE);
        continue;
      }
      final TimeZoneTagListener listener = new TimeZoneTagListener();
      try
      {
        javax.xml.parsers.SAXParserFactory factory = javax.xml.parsers.SAXParserFactory.newInstance();
        factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        factory.newSAXParser().parse(new org.xml.sax.InputSource(new java.io.StringReader(reply.toString())),
            new org.xml.sax.helpers.DefaultHandler() {
              public void startElement(String uri, String local, String qName, org.xml.sax.Attributes atts) {
                listener.processTag(qName, atts);
              }
              public void characters(char[] ch, int start, int length) throws org.xml.sax.SAXException {
                listener.characters(ch, start, length);
              }
              public void endElement(String uri, String local, String qName) throws org.xml.sax.SAXException {
                listener.endTag(qName);
              }
            });
      }
      catch (Exception e)
      {
        Debug.trace("TraceObjectSelectionDialog:getTimeZoneInfo", DebugPriority.DP_ERROR, e.toString());
      }
      zones.addAll(listener.getTimeZonesList());
      Hashtable avail = listener.getTimeZoneAvailableInfo();
      if (avail.isEmpty())
        tzInfoAvailable.put(node.toLowerCase(), Boolean.FALSE);
      else
        tzInfoAvailable.putAll(avail);
    }
    return zones;
  }

  //Construct the dialog
  public TraceObjectSelectionDialog()
  {

    try
    {
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }
  //Component initialization
  private void jbInit() throws Exception
  {

  }
    String actualPath;

    /**
     * Panel for browsing audit logs on remote nodes: builds one check box per
     * server and fills the trace object with the chosen settings.
     */
    class AuditLogsRemoteBrowsePane
          extends JPanel
          implements ActionListener {
       JPanel optionDataPanel;

       Vector currentserverVec = new Vector();
       JCheckBox allNodes;
       Vector checkBoxVec = new Vector();

       AuditLogsRemoteBrowsePane() {
          this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

          Border optionDataBd = new CompoundBorder(new TitledBorder("Nodes Selection Options"), new EmptyBorder(0, 0,
                                                                                                                0, 0));
          optionDataPanel = new JPanel();
          optionDataPanel.setBorder(optionDataBd);

          GridBagLayout layout = new GridBagLayout();
          optionDataPanel.setLayout(layout);

          // retrieve nodes from audit log selection panel
          int size = _auditLogsSchedulePane.currentserverVec.size();
          // The node list is copied from the schedule pane when this pane is built, so nodes added
          // there later do not appear here until the pane is rebuilt.
          currentserverVec.removeAllElements();
          for (int i = 0; i < size; i++)
             currentserverVec.add(_auditLogsSchedulePane.currentserverVec.get(i));

          allNodes = new JCheckBox();
          allNodes.setText("Select All Servers");
          allNodes.setFont(Env.FONT_PLAIN);
          // Component names combine the trace object's name with the box text, so they are unique
          // only while server names are unique.
          allNodes.setName(_traceObject._name + ".CheckBox." + "Select All Servers");
          allNodes.addActionListener(this);

          optionDataPanel.add(allNodes, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                                               GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));

          // lay the server check boxes out two per row, below the "select all" box
          int align = 0;
          int k = 1;
          for (int i = 0; i < currentserverVec.size(); i++) {
             JCheckBox jpcb = new JCheckBox();
             checkBoxVec.add(jpcb);
             jpcb.setSelected(false);
             jpcb.setFont(Env.FONT_PLAIN);
             jpcb.setText(currentserverVec.get(i).toString());
             jpcb.setName(_traceObject._name + ".CheckBox." + currentserverVec.get(i).toString());
             // Server boxes go two per row in columns 0 and 1; after two boxes the column resets
             // and the row advances. Row 0 holds only the "select all" box, so five servers fill
             // rows 1 to 3 as 2, 2 and 1.
             if (align > 1) {
                align = 0;
                k++;
             }
             optionDataPanel.add(jpcb, new GridBagConstraints(align, k, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                                              GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
             align++;
          }

          this.add(optionDataPanel);
       }

       // for all nodes check box listener
       public void actionPerformed(ActionEvent event)
       {
          // Only the "select all" box drives bulk changes; its state is copied onto every server
          // box. Unticking a single server box leaves "select all" ticked.
          if (event.getSource().equals(allNodes)) {
             if (allNodes.isSelected()) {
                for (int i = 0; i < checkBoxVec.size(); i++) {
                   JCheckBox jpcb = (JCheckBox) checkBoxVec.get(i);
                   jpcb.setSelected(true);
                }
             }
             else {
                for (int i = 0; i < checkBoxVec.size(); i++) {
                   JCheckBox jpcb = (JCheckBox) checkBoxVec.get(i);
                   jpcb.setSelected(false);
                }
             }
          }
       }

       public void getParameters() {
          // set default values
          _traceObject.setFromDate("0");
          _traceObject.setToDate("0");
          _traceObject.setPartionName("");
          _traceObject.setDownloadResultPath(actualPath);
          _traceObject.setSearchString("");
          _traceObject.setCaseSensitive(false);
          _traceObject.setFrequency("OnDemand");
          _traceObject.setZipInfo(false);
          _traceObject.setDeleteInfo(false);
          _traceObject.setserverimpact("");

          Vector nodeVec = new Vector();
          JCheckBox cb;
          // get the selected nodes from the node checkboxes and add them to
          // the vector.
          Vector serviceVec = new Vector();
          serviceVec.add("Cisco Audit Logs");
          Hashtable serviceHash = new Hashtable();
          String service = "";
          // If no box is ticked, the trace object still gets an empty node vector and an empty
          // service table.
          for (int i = 0; i < checkBoxVec.size(); i++) {
             cb = (JCheckBox) checkBoxVec.get(i);
             if (cb.isSelected()) {
                // The check box text is used as the node name, so it must match the server names
                // taken from the schedule pane.
                service = cb.getText();
                nodeVec.add(service);
                // Every selected node maps to the same shared service vector, so changing that
                // vector changes the entry for every node.
                serviceHash.put(service, serviceVec);
             }
          }
          _traceObject.setServiceHash(serviceHash);
          _traceObject.setNodeVec(nodeVec);
          //Add productNames and servicetoProductMapping.
          productNamesForTraceType = new ArrayList(1);
          productNamesForTraceType.add("System");
          // The product list and the service-to-product map must agree: the one service, "Cisco
          // Audit Logs", maps to "System", which is the only product listed.
          _traceObject.setProductNames(true, productNamesForTraceType);
          serviceToProductMapping = new HashMap();
          serviceToProductMapping.put("Cisco Audit Logs", "System");
          _traceObject.setServiceToProductMapping(true, serviceToProductMapping);
       }
    }
    /**
     * Last directory chosen for on-demand collection, kept across dialogs. An empty string means
     * nothing has been chosen yet, and callers then fall back to user.home.
     */
    static String lastPathCollect ="";

    /**
     * Panel for one-time audit log collection. It copies the server list and time zones from the
     * schedule pane and fills _traceObject in getParameters.
     */
    class AuditLogsOnDemandPane extends JPanel implements ActionListener
    {
	JCheckBox allNodes;
	Vector currentserverVec = new Vector();
	JPanel optionDataPanel,collectionPanel;
	JCheckBox zipCheck, purgeCheck;
	JLabel fromTimeLbl, toTimeLbl, timeZoneLbl;
	JbcDateTimeChooser fromDate, toDate;
	JPanel relativeTimePanel;
	JRadioButton absTimeRadio, relTimeRadio;
	JComboBox relNumCombo, relTextCombo,timeZoneCombo;
	JLabel relTimeLbl;
	JPanel actionPanel;
	JButton browseButton;
	JLabel  downloadFileLabel;
        JTextField pathField;
        ButtonGroup timeGroup;
        Vector checkBoxVec = new Vector();

	AuditLogsOnDemandPane()
	{
	    JScrollPane dpane;
	    GridLayout gl2;

	    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

	    optionDataPanel = new JPanel();

            optionDataPanel.setBorder(new CompoundBorder(new TitledBorder("Nodes Selection Options"),
                new EmptyBorder(0,0,0,0)));

            dpane = new JScrollPane(optionDataPanel);
            // Zero rows lets the grid grow downward, two servers per row.
            gl2 = new GridLayout(0,2);
            optionDataPanel.setLayout(gl2);

            currentserverVec.removeAllElements();
            // The server list is copied from _auditLogsSchedulePane. That field and _traceObject
            // must be set before this pane is built, or this constructor throws
            // NullPointerException.
            for(int i=0;i<_auditLogsSchedulePane.currentserverVec.size();i++)
            {
		currentserverVec.add(_auditLogsSchedulePane.currentserverVec.get(i));
            }
           
            timeZoneCombo = new JComboBox();
            timeZoneCombo.setFont(Env.FONT_PLAIN);
            timeZoneCombo.setName(_traceObject._name+".DropDownList."+"Select Reference Server Time Zone");
            timeZoneCombo.removeAllItems();

            for(int i=0;i<_auditLogsSchedulePane.timeZoneCombo.getItemCount();i++)
            {
		timeZoneCombo.addItem(_auditLogsSchedulePane.timeZoneCombo.getItemAt(i));
	    }

	    allNodes = new JCheckBox();
	    allNodes.setText("Select All Servers");
	    allNodes.setFont(Env.FONT_PLAIN);
	    allNodes.addActionListener(this);
	    allNodes.setName(_traceObject._name+".CheckBox."+"Select All Servers");
            optionDataPanel.add(allNodes );
	    // This empty label fills the second column so server boxes start on a new row.
	    optionDataPanel.add(new JLabel(""));

	    // Each checkbox is added to checkBoxVec in the same order as currentserverVec.
	    // getParameters reads the server name back from the checkbox text.
	    for(int i=0;i<currentserverVec.size();i++) 
	    {
                JCheckBox checkBox = new JCheckBox();
                checkBoxVec.add(checkBox);
                checkBox.setSelected(false);
		checkBox.setFont(Env.FONT_PLAIN);
		checkBox.setText(currentserverVec.get(i).toString());
		checkBox.setName(_traceObject._name+".CheckBox."+currentserverVec.get(i).toString());
		optionDataPanel.add(checkBox);
	    }

	    collectionPanel = new JPanel();
	    collectionPanel.setLayout(new GridBagLayout());
	    collectionPanel.setBorder(new CompoundBorder(new TitledBorder("Collection Time"),
		   new EmptyBorder(0,0,0,0)));

	    actionPanel = new JPanel();
	    actionPanel.setLayout(new GridBagLayout());
	    actionPanel.setBorder(new CompoundBorder(new TitledBorder("Downlad File Options"),new EmptyBorder(0,0,0,0)));

	    relativeTimePanel = new JPanel();
	    relativeTimePanel.setLayout(new GridBagLayout());

	    absTimeRadio = new JRadioButton();
	    absTimeRadio.addActionListener(this);
	    absTimeRadio.setText("Absolute Range");
	    absTimeRadio.setFont(Env.FONT_PLAIN);
	    absTimeRadio.setSelected(true);
	    absTimeRadio.setName(_traceObject._name+".RadioButton."+"Absolute Range");

	    relTimeRadio = new JRadioButton();
	    relTimeRadio.addActionListener(this);
	    relTimeRadio.setText("Relative Range");
	    relTimeRadio.setFont(Env.FONT_PLAIN);
	    relTimeRadio.setName(_traceObject._name+".RadioButton."+"Relative Range");

	    timeGroup = new ButtonGroup();
	    timeGroup.add(relTimeRadio);
	    timeGroup.add(absTimeRadio);

	    timeZoneLbl = new JLabel();
	    timeZoneLbl.setFont(Env.FONT_PLAIN);
	    timeZoneLbl.setText("Select Reference Server Time Zone");

	    fromTimeLbl = new JLabel();
	    fromTimeLbl.setFont(Env.FONT_PLAIN);
	    fromTimeLbl.setText("From Date/Time");

	    toTimeLbl = new JLabel();
	    toTimeLbl.setFont(Env.FONT_PLAIN);
	    toTimeLbl.setText("To Date/Time");

	    toDate = new JbcDateTimeChooser();
	    long diff=0;
	    // 3600000 ms is one hour, so the end time starts one hour after the chooser's initial
	    // time.
	    diff =3600000 ;
	    long diffdate = toDate.getDate().getTime()+diff;
	    toDate.setTime(diffdate);
	    toDate.setFont(Env.FONT_PLAIN);
	    toDate.setStylePattern(3);
	    toDate.setSecondEnabled(false);
	    toDate.setLocale(Locale.ENGLISH);
	    toDate.setName(_traceObject._name+".DateTimeChooser."+"Schedule End Date/Time");

	    fromDate = new JbcDateTimeChooser();
	    fromDate.setFont(Env.FONT_PLAIN);
	    fromDate.setLocale(Locale.ENGLISH);
	    fromDate.setSecondEnabled(false);
	    fromDate.setStylePattern(3);
	    fromDate.setName(_traceObject._name+".DateTimeChooser."+"Schedule Start Date/Time");

	    relNumCombo = new JComboBox();
	    relNumCombo.setFont(Env.FONT_PLAIN);
	    relNumCombo.setName(_traceObject._name+".DropDownList."+"Minutes");

	    relTextCombo = new JComboBox();
	    relTextCombo.setFont(Env.FONT_PLAIN);
	    // The listener is registered before addRelTextValues on purpose. Adding "Minutes" to the
	    // empty combo selects it and fires actionPerformed, and that call fills relNumCombo with 5
	    // to 60. Without this order, relNumCombo would stay empty.
	    relTextCombo.addActionListener(this);
	    relTextCombo.setName(_traceObject._name+".DropDownList."+"Files Generated in the last");
	    addRelTextValues();

	    relTimeLbl = new JLabel();
	    relTimeLbl.setFont(Env.FONT_PLAIN);
	    relTimeLbl.setText("Files Generated in the last");

	    //Disable appropriate components
	    relNumCombo.setEnabled(false);
	    relTextCombo.setEnabled(false);
	    relTimeLbl.setEnabled(false);

	    downloadFileLabel = new JLabel("Download File Directory");
	    downloadFileLabel.setFont(Env.FONT_PLAIN);

	    //Setup default download file parameters
	    String path = System.getProperty("user.home");
	    pathField = new JTextField();
	    pathField.setFont(Env.FONT_PLAIN);

	    pathField.setText(path);
	    pathField.setColumns(20);
	    pathField.setName(_traceObject._name+".TextField."+"Download File Directory");
	    
            browseButton = new JButton();
            browseButton.setText("Browse");
            browseButton.addActionListener(this);
            browseButton.setEnabled(true);
	    browseButton.setName(_traceObject._name+".Button."+"Browse");

            //Action Panel  - Set options for Download File Directory, Browse buttons, Zip and Purge items. 
            pathField.setEnabled(false);

            zipCheck = new JCheckBox();
            zipCheck.setFont(Env.FONT_PLAIN);
            zipCheck.setText("Zip all Files");
	    zipCheck.setName(_traceObject._name+".CheckBox."+"Zip all Files");

            purgeCheck = new JCheckBox();
            purgeCheck.setFont(Env.FONT_PLAIN);
            purgeCheck.setText("Delete Collected Log Files from Server");
	    purgeCheck.setName(_traceObject._name+".CheckBox."+"Delete Collected Log Files from Server");

	    // In these constraints, anchor 10 is GridBagConstraints.CENTER, fill 2 is HORIZONTAL and
	    // fill 1 is BOTH.
	    relativeTimePanel.add(relNumCombo, new GridBagConstraints(0, 0, 1, 1, 0.5, 0.5, 10, 2, new Insets(0, 0, 0, 0), 0, 0));
	    relativeTimePanel.add(relTextCombo, new GridBagConstraints(1, 0, 1, 1, 0.5, 0.5, 10, 2, new Insets(0, 0, 0, 0), 0, 0));

	    collectionPanel.add(absTimeRadio, new GridBagConstraints(0, 0, 1, 1, 0.5, 0.5, 10, 2, new Insets(5, 0, 5, 0), 0, 0));
	    collectionPanel.add(timeZoneLbl, new GridBagConstraints(0, 1, 1, 1, 0.5, 0.5, 10, 2, new Insets(5, 0, 5, 0), 0, 0));
	    collectionPanel.add(timeZoneCombo, new GridBagConstraints(1, 1, 1, 1, 0.5, 0.5, 10, 2, new Insets(5, 0, 5, 0), 0, 0));
	    collectionPanel.add(fromTimeLbl, new GridBagConstraints(0, 2, 1, 1, 0.5, 0.5, 10, 2, new Insets(5, 0, 5, 0), 0, 0));
	    collectionPanel.add(toTimeLbl, new GridBagConstraints(0, 3, 1, 1, 0.5, 0.5, 10, 2, new Insets(5, 0, 5, 0), 0, 0));
	    collectionPanel.add(fromDate, new GridBagConstraints(1, 2, 1, 1, 0.5, 0.5, 10, 1, new Insets(5, 0, 5, 0), 0, 0));
	    collectionPanel.add(toDate, new GridBagConstraints(1, 3, 1, 1, 0.5, 0.5, 10, 1, new Insets(5, 0, 5, 0), 0, 0));
	    collectionPanel.add(relTimeRadio, new GridBagConstraints(0, 4, 1, 1, 0.5, 0.5, 10, 2, new Insets(5, 0, 5, 0), 0, 0));
	    collectionPanel.add(relativeTimePanel, new GridBagConstraints(1, 5, 1, 1, 0.5, 0.5, 10, 2, new Insets(5, 0, 5, 0), 0, 0));
	    collectionPanel.add(relTimeLbl, new GridBagConstraints(0, 5, 1, 1, 0.5, 0.5, 10, 2, new Insets(0, 0, 0, 0), 0, 0));
            
	    actionPanel.add(downloadFileLabel, new GridBagConstraints(0, 0, 1, 1, 0.5, 0.5, 10, 2, new Insets(0, 0, 0, 0), 0, 0));
	    actionPanel.add(pathField, new GridBagConstraints(1, 0, 1, 1, 0.5, 0.5, 10, 2, new Insets(0, 0, 0, 0), 0, 0));
	    actionPanel.add(browseButton, new GridBagConstraints(2, 0, 1, 1, 0.5, 0.5, 10, 2, new Insets(0, 5, 0, 0), 0, 0));
	    actionPanel.add(zipCheck, new GridBagConstraints(0, 1, 1, 1, 0.5, 0.5, 10, 2, new Insets(0, 0, 0, 0), 0, 0));
	    actionPanel.add(purgeCheck, new GridBagConstraints(0, 2, 1, 1, 0.5, 0.5, 10, 2, new Insets(0, 0, 0, 0), 0, 0));
	    
	    add(dpane);
	    add(collectionPanel);
	    add(actionPanel);
	    // The server list is capped at 100 pixels high and scrolls past that, so a long list does
	    // not push the time and download panels off screen.
	    dpane.setMaximumSize(new Dimension(getPreferredSize().width, 100));
            dpane.setPreferredSize(new Dimension(getPreferredSize().width, 100));
        }

        public void actionPerformed(ActionEvent e)
        {
	    // Sources are compared by identity against each control built in the constructor.
	    if(e.getSource().equals(allNodes))
	    {
		// The "all" box only pushes its state to each server box. Changing a single server box
		// does not update allNodes.
		if ( allNodes.isSelected() ) 
		{
		    for (int i=0; i < checkBoxVec.size(); i ++ )
		    {
			((JCheckBox)checkBoxVec.get(i)).setSelected(true);
		    }
		}
		else 
		{
		    for (int i=0; i < checkBoxVec.size(); i ++ )
		    {
			((JCheckBox)checkBoxVec.get(i)).setSelected(false);
		    }
		}
	    }
	    else if(e.getSource().equals(relTimeRadio))
	    {
		fromTimeLbl.setEnabled(false);
		fromDate.setEnabled(false);
		toTimeLbl.setEnabled(false);
		toDate.setEnabled(false);
		relNumCombo.setEnabled(true);
		relTextCombo.setEnabled(true);
		relTimeLbl.setEnabled(true);
		timeZoneCombo.setEnabled(false);
		timeZoneLbl.setEnabled(false);
            }
	    else if (e.getSource().equals(absTimeRadio))
	    {
		timeZoneCombo.setEnabled(true);
		timeZoneLbl.setEnabled(true);
		fromTimeLbl.setEnabled(true);
		fromDate.setEnabled(true);
		toTimeLbl.setEnabled(true);
		toDate.setEnabled(true);
		relNumCombo.setEnabled(false);
		relTextCombo.setEnabled(false);
		relTimeLbl.setEnabled(false);
	    }
	    else if (e.getSource().equals(browseButton))
	    {
		// This local actualPath hides the outer dialog field of the same name. Only
		// lastPathCollect and pathField receive the chosen directory.
		String actualPath = "";
		// The chooser opens at the directory currently shown in pathField.
		JFileChooser fileChooser = new JFileChooser(new File(pathField.getText().toString()));
		fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		fileChooser.setFileHidingEnabled(true);
		int returnValue = fileChooser.showOpenDialog(this);
		if (returnValue == JFileChooser.APPROVE_OPTION) 
		{
		    //get the user selected file
		    actualPath = fileChooser.getSelectedFile().getAbsolutePath();
		    // lastPathCollect is static, so the last chosen directory is shared by every instance
		    // of this dialog.
		    lastPathCollect  =  actualPath;
		    pathField.setText(actualPath);

		    lastPathCollect  =  actualPath;
		}
	    }
	    else if (e.getSource().equals(relTextCombo))
            {
	        //Get the last relNumCombo selection and restore that value if
	        //it is still in the range of the relTextCombo selection.
	        int nPrevSelection = 5;
	        String strPrevSelection = "5";
	        if (relNumCombo.getSelectedItem() != null)
	        {
	            strPrevSelection = relNumCombo.getSelectedItem().toString();
	            if (strPrevSelection != null)
	                nPrevSelection = new Integer(strPrevSelection).intValue();
	        }

	        // After the list is cleared, the first addItem selects entry one. So when the old
	        // value is not restored, the selection falls back to the first entry in the new range.
	        relNumCombo.removeAllItems();
	        if (relTextCombo.getSelectedItem().toString().equals("Minutes"))
	        {
	            // Minutes offers 5 to 60. The old value is kept only if it is at least 5. If
	            // setSelectedItem gets a value that is not in the list, the first entry stays
	            // selected.
	            for (int i = 5; i < 61; i++)
	                relNumCombo.addItem(""+i);
                    if (nPrevSelection >= 5 )
	                relNumCombo.setSelectedItem (strPrevSelection);
                }
	        else if (relTextCombo.getSelectedItem().toString().equals("Hours"))
	        {
                    // Hours offers 1 to 24. The bound checks in these branches only decide whether
                    // a restore is attempted. An absent value has no effect.
                    for (int i = 1; i < 25; i++)
                        relNumCombo.addItem(""+i);
                    if (nPrevSelection <= 25 )
                        relNumCombo.setSelectedItem (strPrevSelection);
                }
	        else if (relTextCombo.getSelectedItem().toString().equals("Days"))
                {
                    for (int i = 1; i < 32; i++)
                        relNumCombo.addItem(""+i);
                    if (nPrevSelection <= 32 )
                        relNumCombo.setSelectedItem (strPrevSelection);
                }
	        else if (relTextCombo.getSelectedItem().toString().equals("Weeks"))
                {
                    for (int i = 1; i < 5; i++)
                        relNumCombo.addItem(""+i);
                    if (nPrevSelection <= 5 )
                        relNumCombo.setSelectedItem (strPrevSelection);
                }
	        else if (relTextCombo.getSelectedItem().toString().equals("Months"))
                {
                    for (int i = 1; i < 13; i++)
                        relNumCombo.addItem(""+i);
                    if (nPrevSelection <=13 )
                        relNumCombo.setSelectedItem (strPrevSelection);
                }
            }
    	}

	/**
	 * The order matters: "Minutes" is added first, so it becomes the initial unit and sets up the
	 * 5 to 60 range.
	 */
	public void addRelTextValues()
        {
	    relTextCombo.addItem("Minutes");
	    relTextCombo.addItem("Hours");
	    relTextCombo.addItem("Days");
	    relTextCombo.addItem("Weeks");
	    relTextCombo.addItem("Months");
	}

	/**
	 * Writes the current selections into _traceObject. The frequency is always "OnDemand".
	 */
	public void getParameters()
        {
	    // In absolute mode a null relText means "use fromDate/toDate". In relative mode toDate is
	    // cleared instead, so each mode leaves exactly one time description on _traceObject.
	    if (absTimeRadio.isSelected())
	    {
		_traceObject.setRelText(null);
		String fDate =  parseDate(fromDate); 
		_traceObject.setFromDate(fDate);
		String tDate = parseDate(toDate);
		_traceObject.setToDate(tDate);
	    }
	    else
	    {
		_traceObject.setRelText(relTextCombo.getSelectedItem().toString());
		// relNumCombo must have a selection here, or getSelectedItem() returns null and this
		// throws. Its items are always numeric strings, so the Integer parse succeeds.
		int relMinutes, relValue = (new Integer(relNumCombo.getSelectedItem().toString())).intValue();
	        // The two negations cancel, so setRelTime gets the number from relNumCombo unchanged.
	        // It is a count in the unit stored by setRelText (for example 3 with "Hours"), not a
	        // count of minutes.
	        relMinutes = -relValue;	
	        relMinutes = -relMinutes;	
		_traceObject.setRelTime(relMinutes);
		_traceObject.setToDate(null);
	    }

	    // The time zone is read in both modes, even though the combo is disabled in relative mode.
	    _traceObject.setTimeZone((String)timeZoneCombo.getSelectedItem());
	    _traceObject.setDownloadDir(pathField.getText());
	    // The results file always goes directly under the chosen directory with this fixed name,
	    // for example <home>/CiscoCallManagerTraceCollection.xml.
	    actualPath = pathField.getText() + File.separator + "CiscoCallManagerTraceCollection.xml";
	    _traceObject.setDownloadResultPath(actualPath);
	    // On-demand audit collection always clears the search string and uses case-insensitive
	    // matching.
	    _traceObject.setSearchString("");
	    _traceObject.setCaseSensitive(false);
	    
            _traceObject.setFrequency("OnDemand");
	     
	    if (zipCheck.isSelected())
	    {	
		_traceObject.setZipInfo(true);
	    }
	    else
	    {
		_traceObject.setZipInfo(false);
	    }

	    if (purgeCheck.isSelected())
	    {
		_traceObject.setDeleteInfo(true);
	    }
	    else
	    {
		_traceObject.setDeleteInfo(false);
	    }

	    // Style pattern 3 is applied again after the dates are read, matching the pattern set in
	    // the constructor.
	    fromDate.setStylePattern(3);
  	    toDate.setStylePattern(3);
		// Partition name and impact are left empty

	    _traceObject.setPartionName("");
        	_traceObject.setserverimpact("");

		//Map each selected server to the audit log service in the Hashtable
		Vector ng = new Vector();
		Vector sg = new Vector();
		sg.add("Cisco Audit Logs");
		Hashtable h = new Hashtable();

		String sysName = "";

		// Only checked servers are sent. If none are checked, both the node vector and the
		// hashtable are empty.
		for(int icount=0;icount<checkBoxVec.size();icount++) 
		{
                    JCheckBox checkBox = (JCheckBox)checkBoxVec.get(icount);
		    if(checkBox.isSelected())
		    {
		        sysName = checkBox.getText();
		       	ng.add(sysName);
		        // Every selected server maps to the same one-element service vector instance, so
		        // changing it for one server changes it for all.
		        h.put(sysName,sg);
		    }
		}

	        _traceObject.setSystemHash(h);  
	        _traceObject.setNodeVec(ng);     
	}
    }

    /**
     * All Audit Logs fields are added in this pane.
     * Here user can choose multiple nodes, reference time zone, from date, to date, frequency and
     * the zip, delete from server and download (sftp) actions of the Scheduler.
     */
    /**
     * Panel holding the schedule controls. Its currentserverVec and timeZoneCombo are the source
     * lists for the on-demand pane.
     */
    class AuditLogsSchedulePane extends JPanel implements ActionListener
    {
	JPanel optionDataPanel;
	JPanel downloadPanel;
	JLabel fileDownloadPathLbl;
	JTextField fileDownloadPathTxt;
	JButton filePathButton;
	JCheckBox zipCheck;
	JCheckBox purgeCheck;
	JPanel schedulePanel;
	JCheckBox sftpCheckBox;
	JLabel fromTimeLbl;
	JLabel toTimeLbl;
	JbcDateTimeChooser toDate;
	JbcDateTimeChooser fromDate;
	Vector nsv = new Vector();
	Vector allserverVec = new Vector();
	Vector currentserverVec = new Vector();
	JPanel collectionPanel;
	JPanel relativeTimePanel;
	JLabel timeZoneLbl;
	JRadioButton allTimeRadio;
	JRadioButton absTimeRadio;
	JRadioButton relTimeRadio;
	JCheckBox allNodes;
	JComboBox timeZoneCombo;
	JPanel actionPanel;
	JTextField pathField;
	JButton browseButton;
	JPanel dzPanel;
	JCheckBox sftpdownloadCheck;
	JLabel frequencyLbl;
	JComboBox schFreqCombo;
	Vector checkBoxVec = new Vector();
       
        /**
         * During construction, adding Time Zone, multiple nodes,
         * action options, Scheduler frequency etc..
         */
        AuditLogsSchedulePane()
        {
            super();

            this.setLayout(new BoxLayout(this, javax.swing.BoxLayout.Y_AXIS));
             optionDataPanel = new JPanel();
             optionDataPanel.setBorder(new CompoundBorder (new TitledBorder("Nodes Selection Options"),new EmptyBorder(0, 0, 0, 0)));
             JScrollPane jsp = new JScrollPane(optionDataPanel);
             GridLayout optionDataLayout = new GridLayout(0, 2);
             optionDataPanel.setLayout(optionDataLayout);
             allserverVec = (new NodeNames()).getNodeNames() ;
             currentserverVec.removeAllElements();
             for(int i = 0;i<allserverVec.size();i++){
            	 currentserverVec.add(allserverVec.get(i));
             }

             timeZoneCombo = new JComboBox();
             timeZoneCombo.setFont(Env.FONT_PLAIN);
             timeZoneCombo.removeAllItems();
             // The component names built from _traceObject._name all follow the pattern name +
             // ".Type." + label, so _traceObject must be set before this pane is constructed or
             // these lines throw.
             timeZoneCombo.setName(_traceObject._name +".DropDownList.Select Reference Server Time Zone");
             // Reference time zones are only offered when hostip has entries; with an empty map
             // the combo ends up holding just the client's own zone.
             if(hostip!=null && !hostip.isEmpty()) {
                 List tzlist = TraceObjectSelectionDialog.getTimeZoneInfo();
                 if (tzlist != null && !tzlist.isEmpty()) {
                     for(int i=0; i< tzlist.size(); i++){
                         timeZoneCombo.addItem(tzlist.get(i));
                     }
                 }
             }
             final Enumeration keys1 = hostip.keys();
             while (keys1.hasMoreElements()) {
                 final String key = keys1.nextElement().toString();
                 final String ip = (String)hostip.get(key);
                 Boolean isReachable = false;
                 // The reachability result may be keyed by hostname or by IP, so both are tried,
                 // hostname first. A node found under neither is recorded as unreachable under its
                 // hostname.
                 if(tzInfoAvailable.containsKey(key)){
                     isReachable = (Boolean)tzInfoAvailable.get(key);
                     Debug.trace(this, DebugPriority.DP_INFO, "Soap response for Node with hostname "+ key +" is " + isReachable);
                 }else if(tzInfoAvailable.containsKey(ip)){
                     isReachable = (Boolean)tzInfoAvailable.get(ip);
                     Debug.trace(this, DebugPriority.DP_INFO, "Soap response for Node with ipAddress "+ ip +" is "+ isReachable);
                 }else{
                     tzInfoAvailable.put(key, false);
                     Debug.trace(this, DebugPriority.DP_INFO, "Unidentified Node "+ key +" in soap response.");
                 }

                 if(!isReachable){
                     Debug.trace(this, DebugPriority.DP_INFO, "Node with hostname "+ key +" is not reachable");
                     // Only reachable nodes stay in currentserverVec, so only they get a checkbox
                     // below; allserverVec keeps the full list.
                     currentserverVec.removeElement(key);
                 }else{
                	 initNodeReached(ip, key);
                 }
             }
            
             // The download dialog is built after the loop above, so it receives nodesReached and
             // ipReached as filled by initNodeReached for the reachable nodes. It is static, so
             // the newest pane's instance replaces any earlier one.
             sftpDlg = new SFTParametersDialog(nodeVec,hostip,nodesReached,ipReached);
            // Add the client's local time zone and select it
            String localTimezone = TimeZoneUtil.getLocalTimeZone();
            timeZoneCombo.addItem("Client:"+localTimezone);

            // Every item ending with the local zone gets selected in turn, so if a server zone
            // also matches, the last match wins; the "Client:" entry was added last, so it is
            // selected whenever nothing later matches.
            for (int i = 0; i < timeZoneCombo.getItemCount(); i++) {

                String item=(String)timeZoneCombo.getItemAt(i);

                 if(item.endsWith(localTimezone)){
                      timeZoneCombo.setSelectedItem(item);
                 }

            }

             allNodes = new JCheckBox();
             allNodes.setText("Select All Servers");
             allNodes.setFont(Env.FONT_PLAIN);
             allNodes.addActionListener(this);
             allNodes.setName(_traceObject._name + ".CheckBox." + "Select All Servers"); //$NON-NLS-1$

             optionDataPanel.add(allNodes);
             // The empty label fills the second column of the two-column grid, so the node
             // checkboxes start on a fresh row.
             optionDataPanel.add(new JLabel(""));
             for(int i = 0;i<currentserverVec.size();i++){
                 JCheckBox nodeCheck = new JCheckBox();
                 checkBoxVec.add(nodeCheck);
                 nodeCheck.setSelected(false);
                 nodeCheck.setFont(Env.FONT_PLAIN);
                 nodeCheck.setText((currentserverVec.get(i)).toString());
                 nodeCheck.setName(_traceObject._name + ".CheckBox." + (currentserverVec.get(i)).toString()); //$NON-NLS-1$
                 optionDataPanel.add(nodeCheck);
             }

             collectionPanel = new JPanel();
             collectionPanel.setLayout(new GridBagLayout());
             collectionPanel.setBorder(new CompoundBorder (new TitledBorder("Schedule Time"),new EmptyBorder(0, 0, 0, 0)));
             actionPanel = new JPanel();
             actionPanel.setLayout(new GridBagLayout());
             actionPanel.setBorder(new CompoundBorder (new TitledBorder("Action Options"),new EmptyBorder(0, 0, 0, 0)));
             relativeTimePanel = new JPanel();
             relativeTimePanel.setLayout(new GridBagLayout());

             timeZoneLbl = new JLabel();
             timeZoneLbl.setFont(Env.FONT_PLAIN);
             timeZoneLbl.setText("Select Reference Server Time Zone");

             fromTimeLbl = new JLabel();
             fromTimeLbl.setFont(Env.FONT_PLAIN);
             fromTimeLbl.setText("Schedule Start Date/Time");

             toTimeLbl = new JLabel();
             toTimeLbl.setFont(Env.FONT_PLAIN);
             toTimeLbl.setText("Schedule End Date/Time");

             //set To date to one hour from now
             toDate = new JbcDateTimeChooser();

             // Start from the chooser's initial date and add one hour, 3,600,000 ms, for the
             // default end time.
             final long d=0;
             long dh3 = toDate.getDate().getTime();
             dh3 = dh3+(60*60*1000); //60min*60sec*1000msec
             toDate.setTime(dh3);
             toDate.setFont(Env.FONT_PLAIN);
             toDate.setStylePattern(DateFormat.SHORT);
             toDate.setSecondEnabled(false);
             toDate.setLocale(Locale.ENGLISH);
             toDate.setName(_traceObject._name + ".DateTimeChooser." + "Schedule End Date/Time"); //$NON-NLS-1$

             fromDate = new JbcDateTimeChooser();
             fromDate.setFont(Env.FONT_PLAIN);
             fromDate.setLocale(Locale.ENGLISH);
             fromDate.setSecondEnabled(false);
             fromDate.setStylePattern(DateFormat.SHORT);
             fromDate.setName(_traceObject._name + ".DateTimeChooser." + "Schedule Start Date/Time"); //$NON-NLS-1$

             frequencyLbl = new JLabel();
             frequencyLbl.setFont(Env.FONT_PLAIN);
             frequencyLbl.setText("Scheduler Frequency");

             schFreqCombo = new JComboBox();
             schFreqCombo.setFont(Env.FONT_PLAIN);
             schFreqCombo.addItem("Hourly");
             schFreqCombo.addItem("Daily");
             schFreqCombo.addItem("Weekly");
             schFreqCombo.addItem("Monthly");
             schFreqCombo.setName(_traceObject._name + ".DropDownList." + "Scheduler Frequency");

             dzPanel = new JPanel();
             dzPanel.setLayout(new GridBagLayout());

             zipCheck = new JCheckBox();
             zipCheck.setFont(Env.FONT_PLAIN);
             zipCheck.setText("Zip all Files");
             zipCheck.setName(_traceObject._name + ".CheckBox." + "Zip all Files"); //$NON-NLS-1$

             purgeCheck = new JCheckBox();
             purgeCheck.setFont(Env.FONT_PLAIN);
             purgeCheck.setText("Delete Collected Log Files from Server"); //$NON-NLS-1$
             purgeCheck.setName(_traceObject._name + ".CheckBox." + "Delete Collected Log Files from Server"); //$NON-NLS-1$

             sftpdownloadCheck = new JCheckBox();
             sftpdownloadCheck.setFont(Env.FONT_PLAIN);
             sftpdownloadCheck.setText("Download Files");
             sftpdownloadCheck.addActionListener(this);
             sftpdownloadCheck.setName(_traceObject._name + ".CheckBox." + "Download Files"); //$NON-NLS-1$

             collectionPanel.add(timeZoneLbl, new GridBagConstraints(0, 0, 1, 1, 0.5, 0.5, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 0), 0, 0));
             collectionPanel.add(timeZoneCombo, new GridBagConstraints(1, 0, 1, 1, 0.5, 0.5, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 0), 0, 0));

             collectionPanel.add(fromTimeLbl, new GridBagConstraints(0, 1, 1, 1, 0.5, 0.5, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 0), 0, 0));
             collectionPanel.add(fromDate, new GridBagConstraints(1, 1, 1, 1, 0.5, 0.5, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 5, 0), 0, 0));
             collectionPanel.add(toTimeLbl, new GridBagConstraints(0, 2, 1, 1, 0.5, 0.5, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 0), 0, 0));
             collectionPanel.add(toDate, new GridBagConstraints(1, 2, 1, 1, 0.5, 0.5, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 5, 0), 0, 0));
             collectionPanel.add(frequencyLbl, new GridBagConstraints(0, 3, 1, 1, 0.5, 0.5, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 0), 0, 0));
             collectionPanel.add(schFreqCombo, new GridBagConstraints(1, 3, 1, 1, 0.5, 0.5, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

             dzPanel.add(zipCheck, new GridBagConstraints(0, 0, 1, 1, 0.5, 0.5, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
             dzPanel.add(purgeCheck, new GridBagConstraints(0, 1, 1, 1, 0.5, 0.5, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

             //Action Panel
             actionPanel.add(sftpdownloadCheck,   new GridBagConstraints(0, 0, 1, 1, 0.5, 0.5, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

              this.add(jsp);
             this.add(collectionPanel);
             this.add(dzPanel);
             this.add(actionPanel);
             // Height is capped at 100 pixels so a long node list scrolls instead of pushing the
             // schedule and action panels down.
             jsp.setMaximumSize(new Dimension(this.getPreferredSize().width, 100));
             jsp.setPreferredSize(new Dimension(this.getPreferredSize().width, 100));


        }


        /**
         * Handles the "Select All Servers" toggle, which sets every node checkbox to its own
         * state, and the "Download Files" toggle, which opens the download parameters dialog for
         * the nodes checked right now.
         */
        public void actionPerformed(ActionEvent e)
        {
        	if(e.getSource().equals(allNodes)){
        		 if(allNodes.isSelected()){
        	            for(int i=0;i<checkBoxVec.size();i++){
        	            	((JCheckBox)checkBoxVec.get(i)).setSelected(true);
        	            }
        	        }else{
        	        	for(int i=0;i<checkBoxVec.size();i++){
        	            	((JCheckBox)checkBoxVec.get(i)).setSelected(false);
        	            }
        	        }
        	}else	if(e.getSource().equals(sftpdownloadCheck)){
                if(sftpdownloadCheck.isSelected())
                {
                    // A new close listener is added every time the box is ticked, so repeated
                    // ticks stack up listeners on the same static dialog.
                    sftpDlg.addWindowListener(new WindowAdapter()
                            {
                                public void windowClosing(WindowEvent e)
                                {
                                    JDialog dlg = (JDialog) e.getSource();
                                    dlg.setVisible(false);
                                    dlg.dispose();
                                }
                            });
                    sftpDlg.setLocationRelativeTo(Env._parentFrame);
                    // nsv is rebuilt from the current checkbox states each time the download box
                    // is ticked, so the dialog always gets the latest selection.
                    nsv.removeAllElements();
                    for(int i=0;i<checkBoxVec.size();i++){
                    	if(((JCheckBox)checkBoxVec.get(i)).isSelected()){
                    		nsv.add(((JCheckBox)checkBoxVec.get(i)).getText());
                    	}
                    }
                    // With no node checked the dialog is not opened, but sftpdownloadCheck stays
                    // ticked.
                    if(nsv.size()==0){
                    	JOptionPane.showMessageDialog(null, "No nodes selected!",
                        "Error", JOptionPane.ERROR_MESSAGE); return;
                    }
                	sftpDlg.setNodeVec(nsv);
                    sftpDlg.updateUI();
                    sftpDlg.setVisible(true);

                }

        	}

        }

        /**
         * Default Relative to Frequecny value based on frquency selected
         * */
        public Vector getDefaultRelTime(String frequency)
        {
           Vector relVec = new Vector();

            if(frequency.equals("Hourly"))
            {
                relVec.add(0,"Minutes");
                relVec.add(1,new Integer(60));
            }else if(frequency.equals("Daily"))
            {
                relVec.add(0,"Hours");
                relVec.add(1,new Integer(24));
            }else if(frequency.equals("Weekly"))
            {
                relVec.add(0,"Days");
                relVec.add(1,new Integer(7));
            }else if(frequency.equals("Monthly"))
            {
                GregorianCalendar gc = new GregorianCalendar();
                int maxNum = gc.getActualMaximum(Calendar.DAY_OF_MONTH);
                relVec.add(0,"Days");
                relVec.add(1,new Integer(maxNum));
            }

            return relVec;
        }


        //This function retrievs the parameter values in this panel back to the actual trace object.
        public void getParameters(){
            fromDate.setStylePattern(DateFormat.SHORT);
            toDate.setStylePattern(DateFormat.SHORT);
            try{
                // If either date fails to parse, both dates are cleared together; the
                // relative-time fields are then left unchanged, because they are set after the
                // dates inside the same try.
                String fromDateTime = TraceObjectSelectionDialog.this.parseDate(fromDate);
                _traceObject.setFromDate(fromDateTime);

                String toDateTime = TraceObjectSelectionDialog.this.parseDate(toDate);
                _traceObject.setToDate(toDateTime);

                Vector relVec = getDefaultRelTime(schFreqCombo.getSelectedItem().toString());
                _traceObject.setRelText(relVec.get(0).toString());
                _traceObject.setRelTime((Integer)relVec.get(1));
            }catch(Exception e){
                _traceObject.setFromDate("");
                _traceObject.setToDate("");
            }
            _traceObject.setTimeZone((String)timeZoneCombo.getSelectedItem());
            _traceObject.setFrequency(schFreqCombo.getSelectedItem().toString());

            if(zipCheck.isSelected())
                _traceObject.setZipInfo(true);
            else
                _traceObject.setZipInfo(false);

            if(purgeCheck.isSelected())
                _traceObject.setDeleteInfo(true);
            else
                _traceObject.setDeleteInfo(false);
            
            
            if(sftpdownloadCheck.isSelected())
                _traceObject.setDownloadFlag(true);
            else
                _traceObject.setDownloadFlag(false);
            // Audit log collection always runs without syslog, whatever the other options say.
            _traceObject.setSysLogFlag(false);

            // The download settings are copied from the dialog even when download is unchecked.
            // The block below copies the same values again only for the "SFTPFTP" server type.
            _traceObject.setprotocol(sftpDlg.getdownloadProtocol());
            _traceObject.setSftpIP(sftpDlg.getIpaddress());
            _traceObject.setSftpPort(sftpDlg.getPort());
            _traceObject.setSftpUser(sftpDlg.getUsername());
            _traceObject.setSftpPswd(sftpDlg.getPassword());
            _traceObject.setDownloadDir(sftpDlg.getDir());
            _traceObject.setSftpFingerPrint(sftpDlg.getFingerPrint());
            fromDate.setStylePattern(DateFormat.SHORT);
            toDate.setStylePattern(DateFormat.SHORT);

            _traceObject.setTraceDonldServer(sftpDlg.getdownloadServer());
            if(sftpDlg.getdownloadServer().equals("SFTPFTP")){
                _traceObject.setprotocol(sftpDlg.getdownloadProtocol());
                _traceObject.setSftpIP(sftpDlg.getIpaddress());
                _traceObject.setSftpPort(sftpDlg.getPort());
                _traceObject.setSftpUser(sftpDlg.getUsername());
                _traceObject.setSftpPswd(sftpDlg.getPassword());
                _traceObject.setDownloadDir(sftpDlg.getDir());
                _traceObject.setSftpFingerPrint(sftpDlg.getFingerPrint());
            }

            fromDate.setStylePattern(DateFormat.SHORT);

            _traceObject.setSearchString("");

            _traceObject.setCaseSensitive(false);
            _traceObject.setQueryString(new String(""));

            Vector trVec = new Vector();
            Vector srvcVec = new Vector();
            // Every selected node is mapped to the same single-entry service vector, so all nodes
            // share one vector instance.
            srvcVec.add("Cisco Audit Logs");
            Hashtable systemHash = new Hashtable();
            String nodeNames = "";
            for(int i = 0;i<checkBoxVec.size();i++){
            	JCheckBox nodeCheckBox = (JCheckBox)(checkBoxVec.get(i));
            	
            	if(nodeCheckBox.isSelected()){
                    // The node name is the checkbox text, which is the entry taken from
                    // currentserverVec.
                    nodeNames = nodeCheckBox.getText();
                    trVec.add(nodeNames);
                    systemHash.put(nodeNames, srvcVec);
            	}
            }
            _traceObject.setSystemHash(systemHash);

            // Drop nodes whose connection to the download server did not succeed
            if(sftpDlg.getdownloadServer().equals("SFTPFTP")){
                Enumeration enumConnect = sftpDlg.connectionHash.keys();
                while (enumConnect.hasMoreElements()){
                    String node = "";
                    node = enumConnect.nextElement().toString();
                    if( ((String)sftpDlg.connectionHash.get(node)).contains("Success")){
                        continue;
                    }
                    trVec.removeElement(node);
                }
            }
            _traceObject.setNodeVec(trVec);
        }
    }
    /**
     * Static. Keyed by node name or by IP address, whichever the cluster reply matched. Nodes not
     * found there are stored under their name as FALSE.
     */
    static Hashtable tzInfoAvailable = new Hashtable();

/**
* Wizard panel for choosing the query action (browse, on demand
* collection or scheduled download) and its download options
*/
    /**
     * Action pane for ordinary traces with three mutually exclusive modes: browse, on-demand
     * download and scheduled download. Each mode enables its own controls and one of the two outer
     * buttons.
     */
    class QueryWizardActionPane extends JPanel implements ActionListener {

        JPanel optionDataPanel;
        JRadioButton BrowseRadio, onDemandDLRadio, scheduleDLRadio;
        ButtonGroup queryGroup;
        JPanel downloadPanel;
        JLabel fileDownloadPathLbl;
        JTextField fileDownloadPathTxt;
        JButton filePathButton;
        JCheckBox zipCheck;
        JCheckBox purgeCheck;
        JPanel schedulePanel;
        JCheckBox sftpCheckBox;
        JLabel fromTimeLbl;
        JLabel toTimeLbl;
        JbcDateTimeChooser toDate;
        JbcDateTimeChooser fromDate;
        SelectedNode nsv;
        JCheckBox uncompressionCheck;

        QueryWizardActionPane() {

            setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
            optionDataPanel = new JPanel();
            optionDataPanel.setLayout(new GridBagLayout());
            optionDataPanel.setBorder(new CompoundBorder(new TitledBorder(("Action Options")), new EmptyBorder(0, 0, 0, 0)));


            BrowseRadio = new JRadioButton();
            BrowseRadio.setFont(Env.FONT_PLAIN);
            BrowseRadio.setText("Trace Browse");
            // Browse is the default mode, which is why every download and schedule control below
            // starts disabled.
            BrowseRadio.setSelected(true);
            BrowseRadio.addActionListener(this);
            // _traceObject must be assigned before this pane is built, since every component name
            // is derived from _traceObject._name.
            BrowseRadio.setName(_traceObject._name + ".RadioButton.Trace Browse");

            onDemandDLRadio = new JRadioButton();
            onDemandDLRadio.setFont(Env.FONT_PLAIN);
            onDemandDLRadio.setText("On Demand Trace Collection");
            onDemandDLRadio.setName(_traceObject._name + ".RadioButton.On Demand Trace Collection");
            onDemandDLRadio.addActionListener(this);

            scheduleDLRadio = new JRadioButton();
            scheduleDLRadio.setFont(Env.FONT_PLAIN);
            scheduleDLRadio.setText("Schedule Download");
            scheduleDLRadio.setName(_traceObject._name + ".RadioButton.Schedule Download");
            scheduleDLRadio.addActionListener(this);

            queryGroup = new ButtonGroup();
            queryGroup.add(BrowseRadio);
            queryGroup.add(onDemandDLRadio);
            queryGroup.add(scheduleDLRadio);


            downloadPanel = new JPanel();
            downloadPanel.setLayout(new GridBagLayout());

            fileDownloadPathLbl = new JLabel();
            fileDownloadPathLbl.setFont(Env.FONT_PLAIN);
            fileDownloadPathLbl.setText("Download File Directory");
            fileDownloadPathLbl.setEnabled(false);

            fileDownloadPathTxt = new JTextField();
            fileDownloadPathTxt.setFont(Env.FONT_PLAIN);
            fileDownloadPathTxt.setColumns(20);
            fileDownloadPathTxt.setEnabled(false);
            fileDownloadPathTxt.setName(_traceObject._name + ".TextField.Download File Directory");

            String lFilePath = "";
            // Starts from the last directory chosen in any dialog. It falls back to the user's
            // home directory until a folder has been picked.
            if (lastPathCollect.equals("")) {
                lFilePath = System.getProperty("user.home");
            } else {
                lFilePath = lastPathCollect;
            }

            fileDownloadPathTxt.setText(lFilePath);

            filePathButton = new JButton();
            filePathButton.setFont(Env.FONT_PLAIN);
            filePathButton.addActionListener(this);
            filePathButton.setText("Browse");
            filePathButton.setEnabled(false);
            filePathButton.setName(_traceObject._name + ".Button.Browse");

            zipCheck = new JCheckBox();
            zipCheck.setFont(Env.FONT_PLAIN);
            zipCheck.setText("Zip Files");
            zipCheck.setEnabled(false);
            zipCheck.setName(_traceObject._name + ".CheckBox.Zip Files");

            //uncompressionCheck
            uncompressionCheck = new JCheckBox();
            uncompressionCheck.setFont(Env.FONT_PLAIN);
            uncompressionCheck.setText("Uncompress Log Files");
            uncompressionCheck.addActionListener(this);
            // Starts cleared, and it is only enabled by switching to on-demand mode or through
            // opeationOnCompressCheck.
            uncompressionCheck.setSelected(false);
            uncompressionCheck.setName(_traceObject._name + ".CheckBox.Uncompress Log Files");

            purgeCheck = new JCheckBox();
            purgeCheck.setFont(Env.FONT_PLAIN);
            purgeCheck.setText("Delete Collected Log Files from Server");
            purgeCheck.setEnabled(false);
            purgeCheck.setName(_traceObject._name + ".CheckBox.Delete Collected Log Files from Server");

            downloadPanel.add(fileDownloadPathLbl, new GridBagConstraints(0, 0, 1, 1, 0.5, 0.5,
                    GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                    new Insets(5, 40, 0, 5), 0, 0));

            downloadPanel.add(fileDownloadPathTxt, new GridBagConstraints(1, 0, 1, 1, 0.5, 0.5,
                    GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                    new Insets(5, 5, 5, 0), 0, 0));

            downloadPanel.add(filePathButton, new GridBagConstraints(2, 0, 1, 1, 0.5, 0.5,
                    GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                    new Insets(5, 5, 5, 0), 0, 0));

            downloadPanel.add(zipCheck, new GridBagConstraints(0, 1, 1, 1, 0.5, 0.5,
                    GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
                    new Insets(5, 40, 5, 00), 0, 0));

            downloadPanel.add(uncompressionCheck, new GridBagConstraints(0, 2, 1, 1, 0.5, 0.5,
                    GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
                    new Insets(5, 40, 5, 00), 0, 0));

            downloadPanel.add(purgeCheck, new GridBagConstraints(0, 3, 1, 1, 0.5, 0.5,
                    GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
                    new Insets(5, 40, 5, 00), 0, 0));

            schedulePanel = new JPanel();
            schedulePanel.setLayout(new GridBagLayout());

            sftpCheckBox = new JCheckBox();
            sftpCheckBox.setFont(Env.FONT_PLAIN);
            sftpCheckBox.setText("Configure Trace Server");
            sftpCheckBox.addActionListener(this);
            sftpCheckBox.setEnabled(false);
            sftpCheckBox.setName(_traceObject._name + ".CheckBox.Configure Trace Server");

            fromTimeLbl = new JLabel();
            fromTimeLbl.setFont(Env.FONT_PLAIN);
            fromTimeLbl.setText("Schedule Start Date/Time");
            fromTimeLbl.setEnabled(false);

            toTimeLbl = new JLabel();
            toTimeLbl.setFont(Env.FONT_PLAIN);
            toTimeLbl.setText("Schedule End Date/Time");
            toTimeLbl.setEnabled(false);

            toDate = new JbcDateTimeChooser();
            // end time defaults to one hour after the chooser's current time
            long t1 = 0;
            java.util.Date d1 = toDate.getDate();
            t1 = d1.getTime();
            // 3600000 ms is one hour, so a chooser showing 10:00 gets an end time of 11:00.
            t1 = t1 + 3600000;

            toDate.setTime(t1);
            toDate.setFont(Env.FONT_PLAIN);
            toDate.setSecondEnabled(false);
            toDate.setStylePattern(3);
            toDate.setLocale(java.util.Locale.ENGLISH);
            toDate.setEnabled(false);
            toDate.setName(_traceObject._name + ".DateTimeChooser.Schedule End Date/Time");

            fromDate = new JbcDateTimeChooser();
            fromDate.setFont(Env.FONT_PLAIN);
            fromDate.setSecondEnabled(false);
            fromDate.setStylePattern(3);
            fromDate.setLocale(java.util.Locale.ENGLISH);
            fromDate.setEnabled(false);
            fromDate.setName(_traceObject._name + ".DateTimeChooser.Schedule Start Date/Time");

            schedulePanel.add(fromTimeLbl, new GridBagConstraints(0, 0, 1, 1, 0.5, 0.5,
                    GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                    new Insets(5, 40, 0, 5), 0, 0));

            schedulePanel.add(fromDate, new GridBagConstraints(1, 0, 1, 1, 0.5, 0.5,
                    GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                    new Insets(5, 0, 0, 5), 0, 0));

            schedulePanel.add(toTimeLbl, new GridBagConstraints(0, 1, 1, 1, 0.5, 0.5,
                    GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                    new Insets(5, 40, 0, 5), 0, 0));

            schedulePanel.add(toDate, new GridBagConstraints(1, 1, 1, 1, 0.5, 0.5,
                    GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                    new Insets(5, 0, 0, 5), 0, 0));

            schedulePanel.add(sftpCheckBox, new GridBagConstraints(0, 2, 1, 1, 0.5, 0.5,
                    GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                    new Insets(5, 40, 0, 00), 0, 0));



            optionDataPanel.add(BrowseRadio, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.EAST, GridBagConstraints.BOTH,
                    new Insets(0, 0, 0, 0), 0, 0));

            optionDataPanel.add(onDemandDLRadio, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    new Insets(40, 0, 0, 0), 0, 0));

            optionDataPanel.add(downloadPanel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE,
                    new Insets(0, 0, 0, 0), 0, 0));

            optionDataPanel.add(scheduleDLRadio, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    new Insets(40, 0, 0, 0), 0, 0));

            optionDataPanel.add(schedulePanel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    new Insets(0, 0, 0, 0), 0, 0));

            add(optionDataPanel);

            // Built from nodeVec and the host tables as they are when this pane is constructed.
            // The selected nodes are set again just before the dialog is shown.
            sftpDlg = new com.cisco.ccm.serviceability.rtmt.tct.SFTParametersDialog(nodeVec, hostip, nodesReached, ipReached);
            nsv = new SelectedNode();
        }

        /**
         * The uncompress option is usable only while compression is on and on-demand collection is
         * selected. In every other case it is both disabled and cleared, so a hidden choice cannot
         * stay selected.
         */
        public void opeationOnCompressCheck(boolean value) {
            if (value && onDemandDLRadio.isSelected()) {
                uncompressionCheck.setEnabled(true);
            } else {
                uncompressionCheck.setEnabled(false);
                uncompressionCheck.setSelected(false);
            }
        }

        /**
         * Mode radios switch which controls are enabled. _runQueryButton and _downloadTraceButton
         * must already be assigned when a radio fires, because both are dereferenced here without
         * a null check.
         */
        public void actionPerformed(ActionEvent ae) {

            if (ae.getSource().equals(BrowseRadio)) {
                fileDownloadPathLbl.setEnabled(false);
                fileDownloadPathTxt.setEnabled(false);
                filePathButton.setEnabled(false);
                zipCheck.setEnabled(false);
                uncompressionCheck.setEnabled(false);
                purgeCheck.setEnabled(false);
                sftpCheckBox.setEnabled(false);
                fromTimeLbl.setEnabled(false);
                toTimeLbl.setEnabled(false);
                fromDate.setEnabled(false);
                toDate.setEnabled(false);
                // Only browse mode runs a query, and both download modes use the download button.
                _runQueryButton.setEnabled(true);
                _downloadTraceButton.setEnabled(false);
            } else if (ae.getSource().equals(onDemandDLRadio)) {
                fileDownloadPathLbl.setEnabled(true);
                fileDownloadPathTxt.setEnabled(true);
                filePathButton.setEnabled(true);
                zipCheck.setEnabled(true);
                purgeCheck.setEnabled(true);
                //uncompressionCheck
                if (ccmcti.ccmctiCheck()) {
                    uncompressionCheck.setEnabled(true);
                } else {
                    uncompressionCheck.setEnabled(false);
                }
                sftpCheckBox.setEnabled(false);
                fromTimeLbl.setEnabled(false);
                toTimeLbl.setEnabled(false);
                fromDate.setEnabled(false);
                toDate.setEnabled(false);
                _runQueryButton.setEnabled(false);
                _downloadTraceButton.setEnabled(true);
            } else if (ae.getSource().equals(scheduleDLRadio)) {
                fileDownloadPathLbl.setEnabled(false);
                fileDownloadPathTxt.setEnabled(false);
                filePathButton.setEnabled(false);
                zipCheck.setEnabled(false);
                uncompressionCheck.setEnabled(false);
                purgeCheck.setEnabled(false);
                // The trace server option and the start and end times apply only to scheduled
                // downloads.
                sftpCheckBox.setEnabled(true);
                fromTimeLbl.setEnabled(true);
                toTimeLbl.setEnabled(true);
                fromDate.setEnabled(true);
                toDate.setEnabled(true);
                _runQueryButton.setEnabled(false);
                _downloadTraceButton.setEnabled(true);
            } else if (ae.getSource().equals(filePathButton)) {
                String lFilePath = "";
                if (lastPathCollect.equals("")) {
                    lFilePath = System.getProperty("user.home");
                } else {
                    lFilePath = lastPathCollect;
                }

                // Only directories can be picked, because the chosen path is a download target
                // folder.
                JFileChooser fileChooser = new JFileChooser(new File(lFilePath));
                fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                fileChooser.setFileHidingEnabled(true);
                int retF = fileChooser.showOpenDialog(this);
                // Cancelling leaves both the text field and lastPathCollect unchanged.
                if (retF == JFileChooser.APPROVE_OPTION) {
                    lFilePath = fileChooser.getSelectedFile().getAbsolutePath();
                    // Remembered statically so later dialogs and the next Browse start in this
                    // folder.
                    lastPathCollect = lFilePath;
                    fileDownloadPathTxt.setText(lFilePath);
                    lastPathCollect = lFilePath;
                }
            } else if (ae.getSource().equals(sftpCheckBox)) {
                //configure trace server;
                if (sftpCheckBox.isSelected()) {
                    // Closing the window hides it and then releases its resources.
                    sftpDlg.addWindowListener(new WindowAdapter() {
                        @Override
                        public void windowClosing(WindowEvent we) {
                            JDialog jb = (JDialog) we.getSource();
                            jb.setVisible(false);
                            jb.dispose();
                        }
                    });

                    sftpDlg.setLocationRelativeTo(Env._parentFrame);
                    // With no selected services or logs, an error is shown and the trace server
                    // dialog is not opened. The checkbox stays selected.
                    if (nsv.getSelectedNode().size() == 0) {
                        JOptionPane.showMessageDialog(null, "No Services/System Logs selected!", "Error", JOptionPane.ERROR_MESSAGE);
                    } else {
                        sftpDlg.setNodeVec(nsv.getSelectedNode());
                        sftpDlg.updateUI();
                        sftpDlg.setVisible(true);
                    }
                }
            } else if (ae.getSource().equals(uncompressionCheck)) {
                // The warning appears only when the option is turned on. Turning it off is silent.
                if (uncompressionCheck.isSelected()) {
                    JOptionPane.showMessageDialog(this, "You have chosen to uncompress the *.gz files while downloading. This will increase the download time.");
                }
            }
        }

  public void getActionParameters()
  {
    if(BrowseRadio.isSelected())
    {
         _traceObject.setQueryWizrdAction("Trace Browse");
    }
    else if(onDemandDLRadio.isSelected())
    {
         _traceObject.setQueryWizrdAction("On Demand Trace Collection");
         //set the path here
         _traceObject.setDownloadDir(fileDownloadPathTxt.getText());
         // The result file always sits directly under the chosen directory; an empty field gives a
         // path that starts with the separator.
         actualPath = fileDownloadPathTxt.getText() +
          File.separator + "CiscoCallManagerTraceCollection.xml";
			  _traceObject.setDownloadResultPath(actualPath);
        _traceObject.setFrequency("OnDemand");
        if(zipCheck.isSelected())
        {
           _traceObject.setZipInfo(true);
        }
        else
        {
           _traceObject.setZipInfo(false);
        }
        _traceObject.setuncompressionFlag(uncompressionCheck.isSelected());
        if(purgeCheck.isSelected())
        {
           _traceObject.setDeleteInfo(true);
        }
        else
        {
           _traceObject.setDeleteInfo(false);
        }
    }
    else if(scheduleDLRadio.isSelected())
    {
        _traceObject.setQueryWizrdAction("Schedule Download");
		// Both choosers are switched to style pattern 3 before parseDate reads them, so the stored
		// dates follow that one pattern whatever style was showing.
		fromDate.setStylePattern(3);
        toDate.setStylePattern(3);
        //set the date, time and frequency parameters here
        try
        {
          String date = parseDate(fromDate);
          _traceObject.setFromDate(date);
          date = parseDate(toDate);
          _traceObject.setToDate(date);

          String frequency = _collectTracePane.relTextCombo.getSelectedItem().toString();
          _traceObject.setFrequency(frequency);
          String frequencyValue = _collectTracePane.relNumCombo.getSelectedItem().toString();
		  // The chooser holds the value negated and the next calls negate it back, so a choice of
		  // "30" reaches setFrequencyValue and setRelTime as 30. A non-numeric choice throws here
		  // and lands in the catch below, which blanks both dates.
		  int minutes = -(new Integer(frequencyValue).intValue());
          _traceObject.setFrequencyValue(-minutes);
          _traceObject.setRelText(frequency);
          _traceObject.setRelTime(-minutes);
        }
        catch (Exception e)
        {
          _traceObject.setFromDate("");
          _traceObject.setToDate("");
        }

        //set the sftp parameters
        if(sftpCheckBox.isSelected())
        {
           _traceObject.setDownloadFlag(true);
        }
        else
        {
           _traceObject.setDownloadFlag(false);
        }
        _traceObject.setTraceDonldServer(sftpDlg.getdownloadServer());
        // Server, protocol, address, port, user, password, directory and fingerprint are copied
        // only when the server is "SFTPFTP"; for any other server only the server name is stored.
        if((sftpDlg.getdownloadServer()).equals("SFTPFTP"))
        {
            _traceObject.setprotocol(sftpDlg.getdownloadProtocol());
            _traceObject.setSftpIP(sftpDlg.getIpaddress());
            _traceObject.setSftpPort(sftpDlg.getPort());
            _traceObject.setSftpUser(sftpDlg.getUsername());
            _traceObject.setSftpPswd(sftpDlg.getPassword());
            _traceObject.setDownloadDir(sftpDlg.getDir());
			_traceObject.setSftpFingerPrint(sftpDlg.getFingerPrint());
        }
        //no query parameters in case of schedule download
        _traceObject.setQueryString(new String(""));
        _traceObject.setTimeZone("");
        _traceObject.setZipInfo(false);
        _traceObject.setDeleteInfo(false);
        _traceObject.setSysLogFlag(false);
    }

  }

  /**
   * Restores the pane from the saved settings file at filePath. The whole file is read into one
   * string with line breaks dropped, then URL-decoded and parsed as XML.
   */
  public void setParameters()
  {
     String str = "";
    char[] filebuf = null;
    int fileCt = 0;
    String decodedString = "";
    BufferedReader in = null;
    try
    {
      in = new BufferedReader(new FileReader(filePath));
      while((str = in.readLine()) != null)
      {
        fileCt = str.length();
        filebuf = new char[fileCt];
        str.getChars(0, fileCt, filebuf, 0);
        String filestr = new String(filebuf);
        decodedString = decodedString + filestr;
      }
    }
    catch (Exception e)
    {
        Debug.trace("TraceObjectSelectionDialog:setParameters", DebugPriority.DP_FATAL, e.toString());
    }

    try
    {
      decodedString = URLDecoder.decode(decodedString);
      XMLParser _xmlParser = new XMLParser(decodedString);
      String tag = "QueryWizrdAction";

      String action = _xmlParser.getNodeText(tag, 0);
      // A missing action tag falls back to browse mode, the same as an explicit "Trace Browse".
      if(action == null || action.equals("Trace Browse"))
      {
          BrowseRadio.setSelected(true);
          fileDownloadPathLbl.setEnabled(false);
	  fileDownloadPathTxt.setEnabled(false);
	  filePathButton.setEnabled(false);
	  zipCheck.setEnabled(false);
	  purgeCheck.setEnabled(false);
          sftpCheckBox.setEnabled(false);
	  fromTimeLbl.setEnabled(false);
	  toTimeLbl.setEnabled(false);
	  fromDate.setEnabled(false);
	  toDate.setEnabled(false);
      }
      else if(action.equals("On Demand Trace Collection"))
      {
          //set on demand download parameters
          onDemandDLRadio.setSelected(true);
          String path = _xmlParser.getNodeText("DownloadDirInfo", 0);
          fileDownloadPathTxt.setText(path);
		  // The restored directory becomes the shared starting path for later on demand
		  // collections.
		  lastPathCollect = path;
          String zip = _xmlParser.getNodeText("ZipInfo", 0);
          // A missing ZipInfo, uncompressionInfo or DelInfo tag throws here and ends the restore;
          // the outer catch drops it, leaving the remaining fields and enable states as they were.
          if(zip.equals("true"))
          {
              zipCheck.setSelected(true);
          }
          else if(zip.equals("false"))
          {
              zipCheck.setSelected(false);
          }
          zip =  _xmlParser.getNodeText("uncompressionInfo",0);
          if(zip.equals("true"))
          {
              uncompressionCheck.setSelected(true);
          }
          else if(zip.equals("false"))
          {
              uncompressionCheck.setSelected(false);
          }
          zip = _xmlParser.getNodeText("DelInfo", 0);
          if(zip.equals("true"))
          {
              purgeCheck.setSelected(true);
          }
          else if(zip.equals("false"))
          {
              purgeCheck.setSelected(false);
          }
          fileDownloadPathLbl.setEnabled(true);
	  fileDownloadPathTxt.setEnabled(true);
	  filePathButton.setEnabled(true);
	  zipCheck.setEnabled(true);
	  purgeCheck.setEnabled(true);
                  sftpCheckBox.setEnabled(false);
	  fromTimeLbl.setEnabled(false);
	  toTimeLbl.setEnabled(false);
	  fromDate.setEnabled(false);
	  toDate.setEnabled(false);
      }
      else if(action.equals("Schedule Download"))
      {
        scheduleDLRadio.setSelected(true);
        //set Schedule download parameters
        String toDate = "";
        String fromDate = "";
        try
        {
          toDate = _xmlParser.getNodeText("ToDate", 0);
          fromDate = _xmlParser.getNodeText("FromDate", 0);
          // Dates are first parsed in the default locale's date format; if that fails they are
          // read with the Date(String) constructor instead.
          DateFormat formatter = DateFormat.getDateInstance();
		  this.toDate.setDate(formatter.parse(toDate));
          this.fromDate.setDate(formatter.parse(fromDate));
        }
        catch (Exception e)
        {
          this.toDate.setDate(new Date(toDate));
          this.fromDate.setDate(new Date(fromDate));
        }
        String relText = _xmlParser.getNodeText("Frequency", 0);
        String relNum = _xmlParser.getNodeText("FrequencyValue", 0);
		_collectTracePane.relTextCombo.setSelectedItem(relText);
        _collectTracePane.relNumCombo.setSelectedItem(relNum);
         _collectTracePane.relTimeRadio.setSelected(true);

		// Restoring a schedule switches the collect pane to relative time, so its absolute range
		// and time zone controls are turned off and the relative ones on.
		_collectTracePane.fromTimeLbl.setEnabled(false);
		_collectTracePane.fromDate.setEnabled(false);
		_collectTracePane.toTimeLbl.setEnabled(false);
		_collectTracePane.toDate.setEnabled(false);
		_collectTracePane.relNumCombo.setEnabled(true);
		_collectTracePane.relTextCombo.setEnabled(true);
		_collectTracePane.relTimeLbl.setEnabled(true);
		_collectTracePane.timeZoneCombo.setEnabled(false);
		_collectTracePane.timeZoneLbl.setEnabled(false);

	    fileDownloadPathLbl.setEnabled(false);
	    fileDownloadPathTxt.setEnabled(false);
	    filePathButton.setEnabled(false);
	    zipCheck.setEnabled(false);
	    purgeCheck.setEnabled(false);
                    sftpCheckBox.setEnabled(true);
	    fromTimeLbl.setEnabled(true);
	    toTimeLbl.setEnabled(true);
	    this.fromDate.setEnabled(true);
	    this.toDate.setEnabled(true);
            // The SFTP box always starts cleared on restore; the saved server details are only
            // preloaded into the SFTP dialog.
            sftpCheckBox.setSelected(false);

        String ip = _xmlParser.getNodeText("IPAddress", 0);
        sftpDlg.setIpaddress(ip);
        String port = _xmlParser.getNodeText("Port", 0);
        sftpDlg.setPort(port);
        String user = _xmlParser.getNodeText("UserName", 0);
        sftpDlg.setUsername(user);
        String dir = _xmlParser.getNodeText("DownloadDir", 0);
        sftpDlg.setDir(dir);
        String protocol = _xmlParser.getNodeText("DownloadProtocol", 0);
        sftpDlg.setdownloadProtocol(protocol);
        // The password is never restored from the file and must be entered again.
        sftpDlg.setPassword("");
      }

    }
    catch (Exception e)
    {
         //settings that cannot be read are ignored
    }
  }
	
  /**
   * Returns the pane to browse mode with every option cleared and both dates set to now.
   */
  public void resetParameters()
  {
  	BrowseRadio.setSelected(true);
  	fileDownloadPathLbl.setEnabled(false);
 	fileDownloadPathTxt.setEnabled(false);
  	filePathButton.setEnabled(false);
  	zipCheck.setEnabled(false);
  	purgeCheck.setEnabled(false);
  	zipCheck.setSelected(false);
  	uncompressionCheck.setSelected(false);
  	purgeCheck.setSelected(false);
        sftpCheckBox.setEnabled(false);
  	fromTimeLbl.setEnabled(false);
  	toTimeLbl.setEnabled(false);
  	fromDate.setEnabled(false);
  	toDate.setEnabled(false);
  	toDate.setDate(new Date());
  	fromDate.setDate(new Date());
        sftpCheckBox.setSelected(false);
  }
    }

    /**
     * Action pane for audit logs. It offers the same three modes but has no extra controls, so the
     * choice is read only when getParameters is called.
     */
    class AuditLogsActionPane extends JPanel implements ActionListener {

        JPanel optionDataPanel;
        JRadioButton BrowseRadio, onDemandDLRadio, scheduleDLRadio;
        ButtonGroup queryGroup;

        AuditLogsActionPane() {

            setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
            optionDataPanel = new JPanel();
            optionDataPanel.setLayout(new GridBagLayout());
            optionDataPanel.setBorder(new CompoundBorder(new TitledBorder(("Action Options")), new EmptyBorder(0, 0, 0, 0)));


            BrowseRadio = new JRadioButton();
            BrowseRadio.setFont(Env.FONT_PLAIN);
            BrowseRadio.setText("Browse Audit Logs");
            // Default mode, so getParameters always finds a selected radio.
            BrowseRadio.setSelected(true);
            BrowseRadio.addActionListener(this);
            BrowseRadio.setName(_traceObject._name + ".RadioButton.Browse Audit Logs");

            onDemandDLRadio = new JRadioButton();
            onDemandDLRadio.setFont(Env.FONT_PLAIN);
            onDemandDLRadio.setText("Download Audit Logs");
            onDemandDLRadio.addActionListener(this);
            onDemandDLRadio.setName(_traceObject._name + ".RadioButton.Download Audit Logs");

            scheduleDLRadio = new JRadioButton();
            scheduleDLRadio.setFont(Env.FONT_PLAIN);
            scheduleDLRadio.setText("Schedule Download of Audit Logs");
            scheduleDLRadio.addActionListener(this);
            scheduleDLRadio.setName(_traceObject._name + ".RadioButton.Schedule Download of Audit Logs");
            queryGroup = new ButtonGroup();
            queryGroup.add(BrowseRadio);
            queryGroup.add(onDemandDLRadio);
            queryGroup.add(scheduleDLRadio);

            optionDataPanel.add(BrowseRadio, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.EAST, GridBagConstraints.BOTH,
                    new Insets(0, 0, 0, 0), 0, 0));

            optionDataPanel.add(onDemandDLRadio, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    new Insets(40, 0, 0, 0), 0, 0));

            // Grid row 3 is used with row 2 left empty, so the layout matches the trace pane's row
            // numbering.
            optionDataPanel.add(scheduleDLRadio, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    new Insets(40, 0, 0, 0), 0, 0));

            add(optionDataPanel);
        }

        /**
         * Intentionally empty: radio changes enable nothing here, and the selected mode is read
         * later by getParameters.
         */
        public void actionPerformed(ActionEvent ae) {
        }

        /**
         * Stores the selected mode on the trace object as "browse", "onDemandDownload" or
         * "scheduleDownload". Browse starts selected within the group, so one of the three always
         * applies.
         */
        public void getParameters() {
            if (BrowseRadio.isSelected()) {
                _traceObject.setAudtiLogsAction("browse");
            } else if (onDemandDLRadio.isSelected()) {
                _traceObject.setAudtiLogsAction("onDemandDownload");
            } else if (scheduleDLRadio.isSelected()) {
                _traceObject.setAudtiLogsAction("scheduleDownload");
            }
        }
    }
	

	class InstallLogsPane extends JPanel implements ActionListener {
		JScrollPane optionScrollDataPanel;
		JPanel optionDataPanel;
		Vector allserverVec = new Vector();
		Vector currentserverVec = new Vector();
		Vector checkBoxVec = new Vector();
		JCheckBox allNodes;
		JButton filePathButton;
		JTextField fileDownloadPathTxt;
		
		
			InstallLogsPane(){
				setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
				optionDataPanel = new JPanel();
	            optionDataPanel.setLayout(new GridBagLayout());
			    optionScrollDataPanel = new JScrollPane(optionDataPanel,javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			    
			    JPanel serverPanel = new JPanel();
			    serverPanel.setLayout(new GridBagLayout());
				serverPanel.setBorder(new CompoundBorder(new TitledBorder("Select Servers Options")
                , new EmptyBorder(0,0,0,0)));
				serverPanel.setLayout(new GridBagLayout());
				allNodes = new JCheckBox();
				allNodes.setText("Select All Servers");
				allNodes.setFont(Env.FONT_PLAIN);
				allNodes.addActionListener(this);
				serverPanel.add(allNodes, new GridBagConstraints(0, 0, 1, 1,
                0, 0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0, 0, 0, 0), 0, 0));
				NodeNames curNodeNamesPanel = new NodeNames();
				// getNodeNames also replaces the outer hostip field as a side effect. The checks
				// that follow depend on that, so this call must run before them.
				allserverVec = curNodeNamesPanel.getNodeNames();
				// The working copy is pruned below while allserverVec keeps the full list.
				currentserverVec.removeAllElements();
				for (int i = 0; i<allserverVec.size(); i++){
					currentserverVec.add(allserverVec.get(i));
					}
				// getTimeZoneInfo runs only when getNodeNames filled hostip. With an empty map the
				// loop below does nothing and every saved node is listed.
				if (hostip != null && !hostip.isEmpty()) {
					getTimeZoneInfo();
				}
				// keep only the nodes that answered the time zone query
				for (Enumeration e=hostip.keys(); e.hasMoreElements();) {
					String hostname = e.nextElement().toString();
					String ipaddress = (String) hostip.get(hostname);
					Boolean tzInfoAvailableMapEntry = false;
					if (tzInfoAvailable.containsKey(hostname)) {
						tzInfoAvailableMapEntry = ((Boolean)tzInfoAvailable.get(hostname)
								).booleanValue();
						Debug
								.trace(
										this,
										DebugPriority.DP_INFO,
										"Soap response for Node with hostname "
												+ hostname + " is "
												+ tzInfoAvailableMapEntry);
					} else if (tzInfoAvailable.containsKey(ipaddress)) {
						tzInfoAvailableMapEntry = ((Boolean)tzInfoAvailable
								.get(ipaddress)).booleanValue();
						Debug.trace(this, DebugPriority.DP_INFO,
								"Soap response for Node with ipAddress "
										+ ipaddress + " is "
										+ tzInfoAvailableMapEntry);
					} else {
						// A node missing from the response is recorded as FALSE in the static map,
						// so later dialogs treat it as unreachable without asking again.
						tzInfoAvailable.put(hostname, Boolean.FALSE);
						Debug.trace(this, DebugPriority.DP_INFO,
								"Unidentified Node "
										+ hostname
										+ " in soap response.");
					}
					// An entry that is present but false is treated the same as a missing one: the
					// node is dropped from the list.
					if (tzInfoAvailableMapEntry != null && tzInfoAvailableMapEntry.booleanValue()) {
								initNodeReached(ipaddress, hostname);	
					} else {
							Debug.trace(this, DebugPriority.DP_INFO,
									"Node with hostname " + hostname
											+ " is not reachable");
							currentserverVec.removeElement(hostname);
					}
				}
				// Check boxes are placed in rows 1 and down, because row 0 holds the "Select All
				// Servers" box.
				for (int i =0; i < currentserverVec.size();i++){
					JCheckBox curNode = new JCheckBox();
					checkBoxVec.add(curNode);
					curNode.setSelected(false);
					curNode.setFont(Env.FONT_PLAIN);
					curNode.setText(currentserverVec.get(i).toString());
					serverPanel.add(curNode,new GridBagConstraints(0, i+1, 1, 1,
			                0, 0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0, 20, 0, 0), 0, 0));
					
				}
				
				
				JPanel downloadPanel = new JPanel();
				downloadPanel.setLayout(new GridBagLayout());
				downloadPanel.setBorder(new CompoundBorder(new TitledBorder("Download File Options")
                , new EmptyBorder(0,0,0,0)));
				JLabel downloadFileLabel = new JLabel();
				downloadFileLabel.setFont(Env.FONT_PLAIN);
				downloadFileLabel.setText("Download File Directory");
				
				// The path starts from the last directory chosen in any instance, since
				// lastPathCollect is static. If none has been chosen it falls back to the user's
				// home directory.
				String browseDir ="";
				if(lastPathCollect.equals("")) 
					 browseDir = System.getProperty("user.home");
				
				else
					browseDir = lastPathCollect;
				
				fileDownloadPathTxt = new JTextField();
				fileDownloadPathTxt.setFont(Env.FONT_PLAIN);
				fileDownloadPathTxt.setColumns(20);
				fileDownloadPathTxt.setText(browseDir.toString());
				// The field is disabled, so the path can only change through the Browse button.
				fileDownloadPathTxt.setEnabled(false);
				filePathButton = new JButton();
				filePathButton.setFont(Env.FONT_PLAIN);
				filePathButton.addActionListener(this);
				filePathButton.setText("Browse");
				
				downloadPanel.add(downloadFileLabel,
						new GridBagConstraints(0, 0, 1, 1, 0, 0,GridBagConstraints.WEST,GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 10), 0, 0));
				downloadPanel.add(fileDownloadPathTxt,new GridBagConstraints(1, 0, 1, 1,
                0, 0,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(0, 0, 0, 10), 0, 0));
				
				 	
				downloadPanel.add(filePathButton,new GridBagConstraints(2, 0, 1, 1, 
                0, 0,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(0, 0, 0, 0), 0, 0));
				
				optionDataPanel.add(serverPanel, new GridBagConstraints(0, 0, 1,
						1, 0, 0, 
						GridBagConstraints.CENTER,
						GridBagConstraints.BOTH,
						new Insets(0, 0, 0, 0), 0, 0));
				optionDataPanel.add(downloadPanel, new GridBagConstraints(0, 1, 1,
						1, 0, 0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH,
						new Insets(0, 0, 0, 0), 0, 0));
				
				add(optionScrollDataPanel);
				
				setBorder(new CompoundBorder(new TitledBorder("Collect Install Logs")
				, new EmptyBorder(2,2,2,2)));
			
			}
		
		public void actionPerformed(ActionEvent e){
			
			// The select-all box sets every node box to its own state. Clearing one node box later
			// does not clear it.
			if (e.getSource().equals(allNodes)) {
				if (allNodes.isSelected()) {
					for (int i =0; i<checkBoxVec.size(); i++ ){
						((JCheckBox)checkBoxVec.get(i)).setSelected(true);
					}
				}
				else {
					for (int i =0; i<checkBoxVec.size(); i++ ){
						((JCheckBox)checkBoxVec.get(i)).setSelected(false);
					}
				}
			} else if (e.getSource().equals(filePathButton)) {
				       
				String browseDir="";
			    browseDir = fileDownloadPathTxt.getText().toString();
				// Drops the last path element, so the chooser opens on the parent of the shown
				// directory. A path with no separator makes lastIndexOf return -1 and substring
				// throws.
				browseDir = browseDir.substring(0,browseDir.lastIndexOf(File.separator));
				
				  JFileChooser fd = new JFileChooser(new File(browseDir));
				  fd.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
				  fd.setFileHidingEnabled(true);
				  int returnVal = fd.showOpenDialog(this);
			      
				  if (returnVal == JFileChooser.APPROVE_OPTION){
			    	  File file = fd.getSelectedFile();
			    	  String saveFilePath = file.getAbsolutePath();
			    	  fileDownloadPathTxt.setText(saveFilePath);
			    	  // The choice is kept in the static field so the next dialog opens on this
			    	  // directory.
			    	  lastPathCollect = saveFilePath;
			    
				  }
                 
	            }
		}

		/**
		 * Copies the install-log choices into _traceObject. Dates are "0", with no search string,
		 * zip or delete, and the frequency is on demand.
		 */
		public void getParameters() {	
			_traceObject.setFromDate("0");
			_traceObject.setToDate("0");
			_traceObject.setPartionName("");
			_traceObject.setDownloadDir(fileDownloadPathTxt.getText());
			// The result file goes directly inside the chosen download directory.
			actualPath = fileDownloadPathTxt.getText()+File.separator+"CiscoCallManagerTraceCollection"+".xml";
				_traceObject.setDownloadResultPath(actualPath);
			_traceObject.setSearchString("");
			_traceObject.setCaseSensitive(false);
			_traceObject.setFrequency("OnDemand");
			_traceObject.setZipInfo(false);
			_traceObject.setDeleteInfo(false);
			_traceObject.setserverimpact("");
					
            Vector selectedNode = new Vector();
            Vector selectedServiceForSelectedNode = new Vector();
            String serviceName = "";
            // This one vector is shared as the value for every selected node, so a change made
            // through one node's entry shows under all of them.
            selectedServiceForSelectedNode.add("Install and Upgrade Logs");
            Hashtable systemHash = new Hashtable();
           
			// Only boxes that are checked are collected. If none are checked, the hash and node
			// vector come back empty.
			for (int i =0; i<checkBoxVec.size(); i++ ){
				JCheckBox curButton = (JCheckBox)checkBoxVec.get(i);
				if (curButton.isSelected()) {
					String curNode = curButton.getText();
					selectedNode.add(curNode);
					systemHash.put(curNode, selectedServiceForSelectedNode);
				}
				
			}
			 _traceObject.setSystemHash(systemHash);
		    _traceObject.setNodeVec(selectedNode);
			
		}
		
	}
	
	class NodeNames {
		Vector allServerVector = new Vector();
		/**
		 * Returns the saved node names only when host IPs were found. Otherwise, or if an
		 * exception occurs, it returns an empty or partly filled vector.
		 */
		public Vector getNodeNames(){
			try {
				// This assignment replaces the outer dialog's hostip map, not a local one.
				hostip = RtmtUtils.getHostIPs();
				Vector allNodes = RtmtUtils.getSavedNodeNames();
				
				if (hostip != null && !hostip.isEmpty()) {
					for (int i = 0; i < allNodes.size(); i++){
                         String curNode = (String)allNodes.elementAt(i);
                         allServerVector.addElement(curNode);
					}
				} 
				
				
			} catch (Exception e) {
				DisplayMessage.displayGeneral(e);
				Debug.trace("TraceObjectSelectionDialog:" + "CollectTracePane:"
						+ "getColumnNames", DebugPriority.DP_FATAL, e
						.toString());
				Debug.trace("TraceObjectSelectionDialog:" + "CollectTracePane:"
						+ "getColumnNames", DebugPriority.DP_FATAL, e
						.getStackTrace());
			}
			return allServerVector;

		}
	
	}
	
	class CCMctiCheck {
		
		/**
		 * Returns true if any checked cell belongs to a row whose first column is "Cisco
		 * CallManager" or "Cisco CTIManager". Every cell from index 2 onward must hold a Boolean,
		 * or the cast fails.
		 */
		public boolean ccmctiCheck(){
			boolean flagCCM = false;
			if (servicesData != null) {
				for (int row = 0; row < servicesData.size(); row++) {
					Vector curVec = (Vector) servicesData.get(row);
					for (int col = 2; col < curVec.size(); col++) { // node columns start at index 2
						if (((Boolean) curVec.elementAt(col)).booleanValue()){
							
							if ((curVec.elementAt(0).equals("Cisco CallManager"))
									|| (curVec.elementAt(0).equals("Cisco CTIManager"))){
								    flagCCM = true;
							        // This break exits only the column loop, so the remaining rows
							        // are still scanned.
							        break;
							}
						}
					}
				}
				
			}
			return flagCCM;
		}
	}
		
	class SelectedNode {
		Vector nodeSelectedVec = new Vector();
		
		/**
		 * Returns the column names of every node column that has at least one checked cell, with
		 * each name listed once. The vector is reused and cleared on every call.
		 */
		public Vector getSelectedNode (){
			nodeSelectedVec.removeAllElements();
			if (servicesData != null) {
				for (int row = 0; row < servicesData.size(); row++) {
					Vector curVec = (Vector) servicesData.get(row);
					for (int col = 2; col < curVec.size(); col++) { // node columns start at index 2
						if (((Boolean) curVec.elementAt(col)).booleanValue()
								&& (!nodeSelectedVec.contains(columnNames
										.elementAt(col)))) {
							nodeSelectedVec.add(columnNames
									.elementAt(col));
						}
					}
				// Columns 0 and 1 are not nodes. For example, 5 columns give 3 nodes, so the scan
				// stops early once all 3 have been found.
				if (nodeSelectedVec.size() == (columnNames
						.size() - 2)) {
					break;
				}
			}
			}
			
			return nodeSelectedVec;
			
		}
	}
	
	class RmeoteBrowseFirstPane extends JPanel implements ActionListener{
		JPanel optionDataPanel;
		JRadioButton traceFile;
		JRadioButton crashDump;
		ButtonGroup queryGroup;
		RmeoteBrowseFirstPane(){
			    		
			setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

			optionDataPanel = new JPanel();
			optionDataPanel.setLayout(new GridBagLayout());
			traceFile = new JRadioButton();
			traceFile.setFont(Env.FONT_PLAIN);
			traceFile.setText("Trace Files");
			traceFile.setName("Remote Browse.Remote Browse.RadioButton.Trace Files");
			traceFile.setSelected(true);
			traceFile.addActionListener(this);
			queryGroup = new ButtonGroup();
			
			crashDump = new JRadioButton();
			crashDump.setFont(Env.FONT_PLAIN);
			crashDump.setText("Crash Dumps");
			crashDump.setName("Remote Browse.Remote Browse.RadioButton.Crash Dumps");
			crashDump.addActionListener(this);
			queryGroup.add(traceFile);
			queryGroup.add(crashDump);
			optionDataPanel.add(traceFile, new GridBagConstraints(0, 0, 1,
				1, 0, 0,GridBagConstraints.CENTER,GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
			optionDataPanel.add(crashDump, new GridBagConstraints(0,1, 1,
						1, 0, 0,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
			
			setBorder(new CompoundBorder(new TitledBorder("Remote Browse")
			, new EmptyBorder(2,2,2,2)));
			add(optionDataPanel);
			
		}
		
		/**
		 * Keeps the dialog's two flags mutually exclusive, matching the button group. Trace files
		 * is the default choice.
		 */
		public void actionPerformed(ActionEvent e) {
			if (e.getSource().equals(traceFile)) {
                 rbtracefile = true;  
                 rbcrashdump = false;
			}
			else if (e.getSource().equals(crashDump)) {
				rbtracefile = false;
				rbcrashdump = true;
			}
		}
		
		
	}

    /**
     * Pane for choosing category, service and trace file type of the selected node.
     */
    class ViewRTDSecondPane extends JPanel implements ActionListener {
        JPanel optionDataPanel;
        JLabel SrvLabel;
        JLabel TypeLabel;
        JLabel productLabel;
        JComboBox productCombo;
        ArrayList productNames;
        HashMap productToServicesListMap;
        HashMap serviceToLogTypesListMap = new HashMap<>();
        private static final String PRODUCT_DEFAULT_SELECTION = "-- Select a Category";
        private static final String SERVICE_DEFAULT_SELECTION = "-- Select a Service";
        private static final String TRACE_TYPE_DEFAULT_SELECTION = "-- Select a Trace File Type";
        JComboBox SrvCombo;
        JComboBox TypeCombo;
        Hashtable serviceTypeHash;

        ViewRTDSecondPane() {
            setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

            //Option Data Panel
            optionDataPanel = new JPanel();
            optionDataPanel.setLayout(new GridBagLayout());

            //Category
            productLabel = new JLabel("Category");
            productLabel.setFont(Env.FONT_PLAIN);
            optionDataPanel.add(productLabel,
                    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER,
                            GridBagConstraints.BOTH,
                            new Insets(0, 0, 20, 10), 0, 0));
            productCombo = new JComboBox();
            productCombo.setFont(Env.FONT_PLAIN);
            // The combo box names derive from the trace object's name. For example, a trace object
            // named "RTD" gives the name "RTD.DropDownList.Products".
            productCombo.setName(_traceObject._name + ".DropDownList.Products");
            optionDataPanel.add(productCombo,
                    new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER,
                            GridBagConstraints.BOTH,
                            new Insets(0, 0, 20, 0), 0, 0));
            // The placeholder must stay at index 0. actionPerformed treats "nothing selected" as
            // the selected text equalling this string.
            productCombo.insertItemAt(PRODUCT_DEFAULT_SELECTION, 0);
            productCombo.setSelectedIndex(0);
            productCombo.addActionListener(this);

            //Services
            SrvLabel = new JLabel("Services");
            SrvLabel.setFont(Env.FONT_PLAIN);
            optionDataPanel.add(SrvLabel,
                    new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER,
                            GridBagConstraints.BOTH,
                            new Insets(0, 0, 20, 10), 0, 0));
            SrvCombo = new JComboBox();
            SrvCombo.setFont(Env.FONT_PLAIN);
            SrvCombo.setName(_traceObject._name + ".DropDownList.Services");
            optionDataPanel.add(SrvCombo,
                    new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER,
                            GridBagConstraints.BOTH,
                            new Insets(0, 0, 20, 0), 0, 0));
            SrvCombo.insertItemAt(SERVICE_DEFAULT_SELECTION, 0);
            SrvCombo.setSelectedIndex(0);
            SrvCombo.addActionListener(this);

            //Trace File Type
            TypeLabel = new JLabel("Trace File Type");
            TypeLabel.setFont(Env.FONT_PLAIN);
            optionDataPanel.add(TypeLabel,
                    new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER,
                            GridBagConstraints.BOTH,
                            new Insets(0, 0, 20, 10), 0, 0));
            TypeCombo = new JComboBox();
            // The listener is added before the name and font are set. This is harmless because no
            // selection event fires here after setSelectedIndex.
            TypeCombo.insertItemAt(TRACE_TYPE_DEFAULT_SELECTION, 0);
            TypeCombo.setSelectedIndex(0);
            TypeCombo.addActionListener(this);
            TypeCombo.setName(_traceObject._name + ".DropDownList.Trace File Type");
            TypeCombo.setFont(Env.FONT_PLAIN);
            optionDataPanel.add(TypeCombo,
                    new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER,
                            GridBagConstraints.BOTH,
                            new Insets(0, 0, 20, 0), 0, 0));

            setBorder(new CompoundBorder(new TitledBorder("Real Time Trace Option"), new EmptyBorder(2,2,2,2)));
            add(optionDataPanel);

            //warning shown only for real time data viewing
            if (_traceObject.getClass().getName().indexOf("TraceViewRealTimeDataObject") != -1) {
                JPanel warningPanel = new JPanel();
                JLabel warningLabel = new JLabel();
                warningLabel.setFont(Env.FONT_PLAIN);
                warningLabel.setForeground(Color.red);
                warningLabel.setText("<html>If trace compression is enabled, the data seen<br>in this window can be bursty due to buffering of data.</html>");
                warningPanel.add(warningLabel,
                        new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                GridBagConstraints.NORTH,
                                GridBagConstraints.BOTH,
                                new Insets(0, 0, 0, 0), 0, 0));
                add(warningPanel);
            }
            setMinimumSize(new Dimension(500, 400));
            setPreferredSize(new Dimension(500, 400));
            setSize(500, 400);
        }

        /**
         * Fills the dependent combo boxes and enables the NEXT or FINISH button
         * once category, service and trace file type are all selected.
         */
        public void actionPerformed(ActionEvent evt) {
            // All three flags are read before any box is reset. A product change therefore still
            // sees the old service and type, but the later enable check uses these values.
            boolean productSelected = !productCombo.getSelectedItem().toString().equals(PRODUCT_DEFAULT_SELECTION);
            boolean serviceSelected = !SrvCombo.getSelectedItem().toString().equals(SERVICE_DEFAULT_SELECTION);
            boolean typeSelected = !TypeCombo.getSelectedItem().toString().equals(TRACE_TYPE_DEFAULT_SELECTION);
            if (evt.getSource().equals(productCombo)) {
                // The listener is removed while the box is refilled. Otherwise every addItem could
                // fire this handler again, re-entrantly.
                resetComboBox(SrvCombo, SERVICE_DEFAULT_SELECTION, false);
                if (productSelected) {
                    String productName = productCombo.getSelectedItem().toString();
                    // The product must have an entry in productToServicesListMap.
                    // updateRunningServicesList adds a product to the combo only together with its
                    // map entry.
                    Iterator services = ((ArrayList) productToServicesListMap.get(productName)).iterator();
                    while (services.hasNext()) {
                        SrvCombo.addItem((String) services.next());
                    }
                }
                // The listener is re-attached only after filling, so the refilled items cause no
                // events.
                SrvCombo.addActionListener(this);
                resetComboBox(TypeCombo, TRACE_TYPE_DEFAULT_SELECTION, true);
            } else if (evt.getSource().equals(SrvCombo)) {
                resetComboBox(TypeCombo, TRACE_TYPE_DEFAULT_SELECTION, false);
                if (serviceSelected) {
                    String serviceName = SrvCombo.getSelectedItem().toString();
                    // The service name is the only key here, so two products offering a service of
                    // the same name share one log type list, and the last one parsed wins.
                    Iterator logTypes = ((ArrayList) serviceToLogTypesListMap.get(serviceName)).iterator();
                    while (logTypes.hasNext()) {
                        TypeCombo.addItem((String) logTypes.next());
                    }
                }
                TypeCombo.addActionListener(this);
            }
            // When the dialog has no user event first pane, this is the final step and FINISH is
            // enabled. Otherwise NEXT is enabled.
            if (productSelected && serviceSelected && typeSelected) {
                if (typeSelected && serviceSelected && typeSelected) {
                    if (_uefPane == null) {
                        _finishButton.setEnabled(true);
                    } else {
                        _nextButton.setEnabled(true);
                    }
                }
            } else if (_uefPane == null) {
                _finishButton.setEnabled(false);
            } else {
                _nextButton.setEnabled(false);
            }
        }

        /**
         * Requests the service list of the selected node and fills the category list.
         */
        public void getServiceNames() {
            try {
                // Node entries may carry a "--role" suffix added by getNodeNames. For example,
                // "node1--Publisher" becomes "node1".
                String nodeName = _vrtdfPane.NodeCombo.getSelectedItem().toString();
                if (nodeName.lastIndexOf("--") != -1) {
                    nodeName = nodeName.substring(0, nodeName.lastIndexOf("--"));
                }
                _traceObject.setNodeName(nodeName);
                // The lists are cleared only when the node actually changed, so returning to the
                // same node keeps the user's earlier choices.
                if (!nodeName.equals(previousNode)) {
                    resetComboBox(productCombo, PRODUCT_DEFAULT_SELECTION, true);
                    resetComboBox(SrvCombo, SERVICE_DEFAULT_SELECTION, true);
                    resetComboBox(TypeCombo, TRACE_TYPE_DEFAULT_SELECTION, true);
                    if (_traceObject instanceof TraceCreateUserEventObject) {
                        _uesPane = new UserEventSecondPane();
                        // A fresh user event pane is registered under card name "3" each time the
                        // node changes.
                        _contentPane.add(String.valueOf(3), _uesPane);
                    }
                }
                if (!_vrtdfPane.NodeCombo.getSelectedItem().toString().equals("-- Select a Node")) {
                    String hostName = nodeName;
                    // This may be null when the node is not in hostip. TCTConnection then receives
                    // a null IP.
                    String hostIP = (String) hostip.get(hostName);
                    StringBuffer response = new TCTConnection(hostIP, hostName, "ServiceList", null,
                            ipReached, nodesReached).buildconnection();
                    // An empty response means the connection failed. A non-empty response can
                    // still carry an ErrorMsg element, which is shown instead of the lists.
                    if (response.length() != 0) {
                        XMLParser parser = new XMLParser(response.toString());
                        if (parser.getChildNodeCount("ErrorMsg") > 0) {
                            JOptionPane.showMessageDialog(null, parser.getNodeText("ErrorMsg", 0), "Error",
                                    JOptionPane.ERROR_MESSAGE);
                        } else {
                            updateRunningServicesList(parser);
                        }
                    } else {
                        Boolean ipUp = (Boolean) ipReached.get(hostIP);
                        Boolean nodeUp = (Boolean) nodesReached.get(hostName);
                        // The error appears only if neither the IP nor the host name was ever
                        // recorded as reached. A null entry counts as not reached.
                        if ((ipUp == null || !ipUp) && (nodeUp == null || !nodeUp)) {
                            JOptionPane.showMessageDialog(null,
                                    "Could not connect to 'Server : " + nodeName
                                    + "'.\nPlease check and correct the following:\na. If IPAddress is used in CCMAdministration page, check that the server is reachable. \n    If NAT is configured, change IPAddress to hostname in CCMAdministration page. \nb. If HostName is used in CCMAdministration page, check that the server is reachable.\nc. If the web service is running on the server. \nd.If Cisco Trace Collection Servlet is down, make sure it is running, close this window and try again.",
                                    "ERROR", JOptionPane.ERROR_MESSAGE);
                            resetComboBox(productCombo, PRODUCT_DEFAULT_SELECTION, true);
                            resetComboBox(SrvCombo, SERVICE_DEFAULT_SELECTION, true);
                            resetComboBox(TypeCombo, TRACE_TYPE_DEFAULT_SELECTION, true);
                        }
                    }
                }
            } catch (Exception ex) {
                // Errors are only printed, so the panes stay in their current state.
                ex.printStackTrace();
            }
        }

        /**
         * Empties the box, leaves only the default item and optionally listens to it again.
         */
        private void resetComboBox(JComboBox box, String defaultItem, boolean addListener) {
            // The listener is removed only when there are items to clear. An empty box gets the
            // placeholder added without losing its listener.
            if (box.getItemCount() > 0) {
                box.removeActionListener(this);
                box.removeAllItems();
            }
            // The box always ends with exactly one item, the placeholder, selected.
            box.addItem(defaultItem);
            box.setSelectedItem(defaultItem);
            if (addListener) {
                box.addActionListener(this);
            }
        }

        /**
         * Builds the category, service and log type lists from the service list response.
         */
        private void updateRunningServicesList(XMLParser parser) {
            int productCount = parser.getChildNodeCount("ProductList", "Product", 0);
            productNames = new ArrayList<>(productCount);
            productToServicesListMap = new HashMap<>(productCount);
            for (int i = 0; i < productCount; i++) {
                String productName = parser.getNodeAttribute("Product", "name", i);
                // Products without a name, and the "ELM" product (ignoring case and surrounding
                // spaces), are skipped.
                if (productName != null && !productName.trim().equalsIgnoreCase("ELM")) {
                    Node productNode = parser.getNode("Product", i);
                    int serviceCount = parser.getChildNodeCount(productNode, "Service");
                    // Products with no services are left out of both the combo and the maps.
                    if (serviceCount != 0) {
                        productNames.add(productName);
                        // This guard limits how many items are appended. Items already in the
                        // combo from a previous fill are not removed here, because getServiceNames
                        // resets the combo only when the node changed.
                        if (productCombo.getItemCount() <= productCount) {
                            productCombo.addItem(productName);
                        }
                        ArrayList services = new ArrayList<>(serviceCount);
                        productToServicesListMap.put(productName, services);
                        for (int j = 0; j < serviceCount; j++) {
                            Node serviceNode = parser.getChildNode(productNode, "Service", j);
                            String serviceName = parser.getNodeAttribute(serviceNode, "name");
                            if (serviceName != null) {
                                int logTypeCount = parser.getChildNodeCount(serviceNode, "LogType");
                                // Services without log types are dropped, so every listed service
                                // has a non-empty log type list.
                                if (logTypeCount != 0) {
                                    services.add(serviceName);
                                    ArrayList logTypes = new ArrayList<>(logTypeCount);
                                    for (int k = 0; k < logTypeCount; k++) {
                                        logTypes.add(parser.getNodeAttribute(
                                                parser.getChildNode(serviceNode, "LogType", k), "name"));
                                    }
                                    // Both lists are sorted in natural String order, which is
                                    // case-sensitive. The combo boxes show them in that order.
                                    Collections.sort(logTypes);
                                    serviceToLogTypesListMap.put(serviceName, logTypes);
                                }
                            }
                        }
                        Collections.sort(services);
                    }
                }
            }
        }

        /**
         * This copies the current service and type selections into the trace object without
         * checking for the placeholders. Callers rely on the buttons being enabled only after a
         * full selection.
         */
        public void getParameters() {
            _traceObject.setServiceName(SrvCombo.getSelectedItem().toString());
            _traceObject.setLogType(TypeCombo.getSelectedItem().toString());
        }
    }

    class ViewRTDFirstPane extends  JPanel implements ActionListener {
    	
    	//controls to choose nodes/services
    	JPanel optionDataPanel;
        JLabel NodeLabel, SrvLabel, TypeLabel;
        JComboBox NodeCombo, SrvCombo, TypeCombo;	
    		
    	ViewRTDFirstPane() {
	    		
    		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    		
    		//Option Data Panel
            optionDataPanel = new JPanel();
            optionDataPanel.setLayout(new GridBagLayout());
                     
			//Node 
			NodeLabel = new JLabel("Nodes");
			NodeLabel.setFont(Env.FONT_PLAIN);
			optionDataPanel.add(NodeLabel,
						new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
								GridBagConstraints.CENTER,
								GridBagConstraints.BOTH,
								new Insets(0, 0, 20, 10), 0, 0));

				NodeCombo = new JComboBox();
				NodeCombo.setFont(Env.FONT_PLAIN);
				optionDataPanel.add(NodeCombo,
						new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
								GridBagConstraints.CENTER,
								GridBagConstraints.BOTH,
								new Insets(0, 0, 20, 0), 0, 0));
							
                // The nodes are added before the placeholder, which is then inserted at index 0 so
                // it stays first and selected.
                getNodeNames();
                NodeCombo.insertItemAt("-- Select a Node",0);                      
                NodeCombo.setSelectedIndex(0);                     
                NodeCombo.addActionListener(this);
                NodeCombo.setName(_traceObject._name+".DropDownList.Nodes");
                
                // Time zone information is requested only when there is at least one host to
                // query. The loop below then treats every host absent from tzInfoAvailable as
                // down.
                if (hostip != null && !hostip.isEmpty()) {
        			//get the Timezone Information from the cluster
        			getTimeZoneInfo();                    					
        		}
        			
        		for(Enumeration enumeration = hostip.keys(); enumeration.hasMoreElements(); ) {
    					String nodeName = enumeration.nextElement().toString();										
    					String hostIP = (String)hostip.get(nodeName);
    					Boolean nodeUp = Boolean.FALSE;
    					// The node name is tried first, then its IP. The reply may identify a node
    					// either way.
    					if(tzInfoAvailable.containsKey(nodeName)) {
    						nodeUp = (Boolean)tzInfoAvailable.get(nodeName);
    						Debug.trace(this, DebugPriority.DP_INFO, "Soap response for Node with hostname " + nodeName + " is " + nodeUp);
    					}else if(tzInfoAvailable.containsKey(hostIP)){
    						nodeUp = (Boolean)tzInfoAvailable.get(hostIP);
    						Debug.trace(this, DebugPriority.DP_INFO, "Soap response for Node with ipAddress " + hostIP + " is " + nodeUp);
    					}else{
    						//node missing from the soap response
    						tzInfoAvailable.put(nodeName, Boolean.FALSE);
    						Debug.trace(this, DebugPriority.DP_INFO, "Unidentified Node " + nodeName + " in soap response.");    						
    					}
    					if(nodeUp != null && nodeUp) {
    						initNodeReached(hostIP, nodeName);
    					}else{
    						// Unreachable nodes are removed by their plain name. Entries shown
    						// with a "--role" suffix do not match this name, so they stay in the
    						// list.
    						NodeCombo.removeItem(nodeName);
    						Debug.trace(this, DebugPriority.DP_INFO, "Node with hostname " + nodeName + " is not reachable");
    					}
                        
    				}
			setBorder(new CompoundBorder(new TitledBorder("Real Time Trace Option"), new EmptyBorder(2,2,2,2)));
			add(optionDataPanel);
			setSize(200,400);
    	}

    	/**
         * This method enables and disables NEXT button of the first pane.
         * **/

    	public void actionPerformed(ActionEvent evt) {
           if(evt.getSource().equals(NodeCombo)) {
                // The placeholder leaves both buttons disabled. Any real node enables only NEXT,
                // because the service selection pane still follows.
                if(NodeCombo.getSelectedItem().equals("-- Select a Node")) {
                    _nextButton.setEnabled(false);
                    _finishButton.setEnabled(false);
                }
                else{
                    _nextButton.setEnabled(true);
                    _finishButton.setEnabled(false);
                }
            }
        }
        
        
        @SuppressWarnings("unchecked")
		public void getNodeNames() {
			//add only if not added already
			if (NodeCombo.getItemCount() == 0) {
				try {
					//get hostname/ip
					hostip = RtmtUtils.getHostIPs();					
					Vector nodes = RtmtUtils.getSavedNodeNames();
					GetClusterInfoHandler clusterInfo = new GetClusterInfoHandler();
					//remove dead nodes
					nodes.removeAll(clusterInfo.getDeadTCTNodesinFQDN());						
					boolean CucmCupExist = false;

					// A role suffix is shown only when the cluster has both node kinds, which lets
					// the user tell the two apart.
					if ((clusterInfo.isCupNodeInCluster()) && (clusterInfo.isCucmNodeInCluster())) {
						CucmCupExist = true;
					}
				
					//Restore node names into node drop down box
					Object servernames = null;
					for (int i = 0; i < nodes.size(); i++) {
						
						// For example, if roleOfHostName returns "CUP" for "node1", the entry
						// becomes "node1--CUP". getParameters and getServiceNames strip everything
						// from the last "--" onward.
						String s = "--" + clusterInfo.roleOfHostName(nodes
								.elementAt(i).toString());
						
						if ((clusterInfo.isFQDNCUPNode(nodes.elementAt(i)
								.toString()))
								&& (CucmCupExist == true)) {
							
							NodeCombo.addItem(nodes.elementAt(i).toString()
									.concat(s));
							
						} else if ((clusterInfo.isFQDNCUCMNode(nodes
								.elementAt(i).toString()))
								&& (CucmCupExist == true)) {							
							NodeCombo.addItem(nodes.elementAt(i).toString().concat(s));
						} else {						
							NodeCombo.addItem((String) nodes.elementAt(i));
						 }
						

					}//end for		
					
				} catch (Exception ex) {
					DisplayMessage.displayGeneral(ex);
					Debug.trace("TraceObjectSelectionDialog:UserEventFirstPane:getNodeNames",DebugPriority.DP_FATAL, ex.toString());
					Debug.trace("TraceObjectSelectionDialog:UserEventFirstPane:getNodeNames",DebugPriority.DP_FATAL, ex.getStackTrace());
				}//end of catch
			}
		}
        
    	public void getParameters() {
    		String nodeName = NodeCombo.getSelectedItem().toString();
            // Names that themselves contain "--" lose the text after their last "--" when no role
            // suffix was added.
            if (nodeName.lastIndexOf("--") !=-1){
            	nodeName = nodeName.substring(0, nodeName.lastIndexOf("--"));
            }
    		_traceObject.setNodeName(nodeName);
    	}
    	

    }

	/**
	 * Options panel for monitoring a user event. It copies the user's search, time window, time
	 * zone and action choices onto the trace object. The constructor reads _traceObject._name and
	 * _vrtdfPane.NodeCombo, so both must be set before this panel is created.
	 */
	class UserEventSecondPane extends JPanel implements ActionListener, DocumentListener, ChangeListener {
		JPanel optionDataPanel;
		JPanel actionPanel;
		JPanel searchPanel;
		JPanel timePanel;
		JCheckBox caseSensitiveCheck;
		JCheckBox lsyslogCheckBox;
		JCheckBox rsyslogCheckBox;
		JCheckBox downloadFileCheckBox;
		JCheckBox sftpServerCheckBox;
		JCheckBox alertCheckBox;
		JTextField searchStringtextfield;
		JbcDateTimeChooser fromDateTimeChooser;
		JbcDateTimeChooser endDateTimeChooser;
		JComboBox timeZoneCombo;
		JButton sftpButton;
		JTextField srverNameTxtfield;
		JLabel serverName;
		Vector nodeVector;
		SFTParametersDialog sftpdlg;

		UserEventSecondPane() {
			this.setLayout(new BoxLayout(this, 1));

			optionDataPanel = new JPanel();
			optionDataPanel.setLayout(new BoxLayout(optionDataPanel, 1));

			searchPanel = new JPanel();
			searchPanel.setLayout(new GridBagLayout());
			JLabel label = new JLabel("Search String    ");
			label.setFont(Env.FONT_PLAIN);
			searchStringtextfield = new JTextField();
			searchStringtextfield.setColumns(19);
			searchStringtextfield.setText("");
			searchStringtextfield.setName(_traceObject._name + ".TextField.Search String");
			caseSensitiveCheck = new JCheckBox();
			caseSensitiveCheck.setFont(Env.FONT_PLAIN);
			caseSensitiveCheck.setText("Case Sensitive");
			caseSensitiveCheck.setName(_traceObject._name + ".CheckBox.Case Sensitive");
			searchPanel.add(label, new GridBagConstraints(0, 0, 1, 1, 0.5, 0.5, 10, 1, new Insets(0, 0, 0, 0), 0, 0));
			searchPanel.add(searchStringtextfield, new GridBagConstraints(1, 0, 1, 1, 0.5, 0.5, 10, 1, new Insets(0, 0, 0, 0), 0, 0));
			searchPanel.add(caseSensitiveCheck, new GridBagConstraints(2, 0, 1, 1, 0.5, 0.5, 10, 1, new Insets(0, 50, 0, 0), 0, 0));
			searchPanel.setBorder(new CompoundBorder(new TitledBorder("Search Options"), new EmptyBorder(20, 2, 20, 2)));
			optionDataPanel.add(searchPanel);

			timePanel = new JPanel();
			timePanel.setLayout(new GridBagLayout());
			JLabel timeZoneLabel = new JLabel();
			timeZoneLabel.setFont(Env.FONT_PLAIN);
			timeZoneLabel.setText("Select Reference Server Time Zone  ");
			timePanel.add(timeZoneLabel, new GridBagConstraints(0, 0, 1, 1, 0.5, 0.5, 10, 1, new Insets(0, 0, 0, 0), 0, 0));
			timeZoneCombo = new JComboBox();
			timeZoneCombo.setFont(Env.FONT_PLAIN);
			timePanel.add(timeZoneCombo, new GridBagConstraints(1, 0, 1, 1, 0.5, 0.5, 10, 1, new Insets(0, 0, 0, 0), 0, 0));
			getTimeZone();

			JLabel fromLabel = new JLabel("From Date/Time");
			fromLabel.setFont(Env.FONT_PLAIN);
			fromDateTimeChooser = new JbcDateTimeChooser();
			fromDateTimeChooser.setStylePattern(3);
			fromDateTimeChooser.setFont(Env.FONT_PLAIN);
			fromDateTimeChooser.setLocale(Locale.ENGLISH);
			timePanel.add(fromLabel, new GridBagConstraints(0, 1, 1, 1, 0.5, 0.5, 10, 1, new Insets(0, 0, 0, 0), 0, 0));
			timePanel.add(fromDateTimeChooser, new GridBagConstraints(1, 1, 1, 1, 0.5, 0.5, 10, 1, new Insets(0, 0, 0, 0), 0, 0));

			JLabel toLabel = new JLabel("To Date/Time");
			toLabel.setFont(Env.FONT_PLAIN);
			endDateTimeChooser = new JbcDateTimeChooser();
			long currentLongDate = 0;
			// the end time defaults to one hour after now
			long currentTime = endDateTimeChooser.getDate().getTime();
			// 60 * 60 * 1000 milliseconds is one hour.
			currentTime += 60 * 60 * 1000;
			endDateTimeChooser.setTime(currentTime);
			endDateTimeChooser.setFont(Env.FONT_PLAIN);
			endDateTimeChooser.setStylePattern(3);
			endDateTimeChooser.setLocale(Locale.ENGLISH);
			timePanel.add(toLabel, new GridBagConstraints(0, 2, 1, 1, 0.5, 0.5, 10, 1, new Insets(0, 0, 0, 0), 0, 0));
			timePanel.add(endDateTimeChooser, new GridBagConstraints(1, 2, 1, 1, 0.5, 0.5, 10, 1, new Insets(0, 0, 0, 0), 0, 0));
			timePanel.setBorder(new CompoundBorder(new TitledBorder("Monitoring Time"), new EmptyBorder(20, 2, 20, 2)));
			optionDataPanel.add(timePanel);

			actionPanel = new JPanel();
			actionPanel.setLayout(new GridBagLayout());

			alertCheckBox = new JCheckBox("Alert");
			alertCheckBox.setFont(Env.FONT_PLAIN);
			alertCheckBox.setSelected(false);
			alertCheckBox.setName(_traceObject._name + ".CheckBox.Alert");

			lsyslogCheckBox = new JCheckBox("Local Syslog");
			lsyslogCheckBox.setFont(Env.FONT_PLAIN);
			lsyslogCheckBox.setSelected(false);
			lsyslogCheckBox.setName(_traceObject._name + ".CheckBox.Local Syslog");

			rsyslogCheckBox = new JCheckBox("Remote Syslog");
			rsyslogCheckBox.setFont(Env.FONT_PLAIN);
			rsyslogCheckBox.setSelected(false);
			rsyslogCheckBox.addActionListener(this);
			rsyslogCheckBox.setName(_traceObject._name + ".CheckBox.Remote Syslog");

			serverName = new JLabel("Server Name ");
			serverName.setFont(Env.FONT_PLAIN);
			serverName.setEnabled(false);

			srverNameTxtfield = new JTextField();
			srverNameTxtfield.setColumns(20);
			srverNameTxtfield.setName("Server Name ");
			srverNameTxtfield.setFont(Env.FONT_PLAIN);
			srverNameTxtfield.setEnabled(false);
			srverNameTxtfield.setName(_traceObject._name + ".TextField.Server Name");

			downloadFileCheckBox = new JCheckBox("Download File");
			downloadFileCheckBox.setName(_traceObject._name + ".CheckBox.Download File");
			downloadFileCheckBox.setFont(Env.FONT_PLAIN);
			downloadFileCheckBox.addActionListener(this);
			downloadFileCheckBox.setSelected(false);
			sftpButton = new JButton("SFTP");
			sftpButton.setEnabled(false);
			sftpButton.addActionListener(this);

			actionPanel.add(alertCheckBox, new GridBagConstraints(0, 0, 1, 1, 0.5, 0.5, 10, 1, new Insets(0, 0, 0, 0), 0, 0));
			actionPanel.add(lsyslogCheckBox, new GridBagConstraints(0, 1, 1, 1, 0.5, 0.5, 10, 1, new Insets(0, 0, 0, 0), 0, 0));
			actionPanel.add(rsyslogCheckBox, new GridBagConstraints(0, 2, 1, 1, 0.5, 0.5, 10, 1, new Insets(0, 0, 0, 40), 0, 0));
			actionPanel.add(serverName, new GridBagConstraints(1, 2, 1, 1, 0.5, 0.5, 10, 1, new Insets(0, 0, 0, 0), 0, 0));
			actionPanel.add(srverNameTxtfield, new GridBagConstraints(2, 2, 1, 1, 0.5, 0.5, 10, 1, new Insets(0, 0, 0, 0), 0, 0));
			actionPanel.add(downloadFileCheckBox, new GridBagConstraints(0, 3, 1, 1, 0.5, 0.5, 10, 1, new Insets(0, 0, 0, 40), 0, 0));
			actionPanel.setBorder(new CompoundBorder(new TitledBorder("Action Options"), new EmptyBorder(20, 2, 20, 2)));
			optionDataPanel.add(actionPanel);

			JPanel warningPanel = new JPanel();
			warningPanel.setLayout(new GridBagLayout());
			JLabel warningLabel = new JLabel();
			warningLabel.setFont(Env.FONT_PLAIN);
			warningLabel.setForeground(Color.red);
			warningLabel.setText("<html>Warning:<br> 1. If trace compression is enabled, there might be a delay <br>in catching the event after it occurs, due to buffering of data.<br> 2.Configure the Remote Syslogs for Cisco Trace Collection Service from Alarm Configuration page <br>in Cisco Unified Serviceability to send the alarms to Remote Syslog server.</html>");
			warningPanel.add(warningLabel, new GridBagConstraints(0, 0, 1, 1, 0.5, 0.5, 10, 1, new Insets(0, 0, 0, 0), 0, 0));
			warningPanel.setBorder(new CompoundBorder(new TitledBorder("Warning"), new EmptyBorder(20, 2, 20, 2)));
			optionDataPanel.add(warningPanel);

			optionDataPanel.setBorder(new CompoundBorder(new TitledBorder("Monitor User Event Options"), new EmptyBorder(2, 2, 2, 2)));
			this.add(optionDataPanel);
			// collect every real node, skipping the placeholder entry
			nodeVector = new Vector();
			for (int i = 0; i < _vrtdfPane.NodeCombo.getItemCount(); i++) {
				if (!_vrtdfPane.NodeCombo.getItemAt(i).equals("-- Select a Node")) {
					nodeVector.add(_vrtdfPane.NodeCombo.getItemAt(i));
				}
			}
			// The SFTP dialog shares this dialog's host table and the static reachability tables,
			// so updates it makes are seen by every instance.
			sftpdlg = new SFTParametersDialog(nodeVector, hostip, nodesReached, ipReached);
		}

		/**
		 * Opens the SFTP dialog when downloading is switched on or the SFTP button is pressed, and
		 * enables the server name field only while Remote Syslog is checked.
		 */
		public void actionPerformed(ActionEvent event) {
			if (event.getSource().equals(downloadFileCheckBox)) {
				if (downloadFileCheckBox.isSelected()) {
					sftpButton.setEnabled(true);
					sftpdlg.setLocationRelativeTo(Env._parentFrame);
					sftpdlg.updateUI();
					// The node list is reset to the single node currently selected before the SFTP
					// dialog opens. This overwrites the full list built in the constructor,
					// because the same vector is shared with the dialog.
					nodeVector.removeAllElements();
					// Throws if no node is selected in the node combo.
					nodeVector.add(_vrtdfPane.NodeCombo.getSelectedItem().toString());
					sftpdlg.setNodeVec(nodeVector);
					sftpdlg.setVisible(true);

				} else
					sftpButton.setEnabled(false);
			} else if (event.getSource().equals(sftpButton)) {
				sftpdlg.setLocationRelativeTo(Env._parentFrame);
				sftpdlg.updateUI();
				nodeVector.removeAllElements();
				nodeVector.add(_vrtdfPane.NodeCombo.getSelectedItem().toString());

				sftpdlg.setNodeVec(nodeVector);
				sftpdlg.setVisible(true);
			} else if (event.getSource().equals(rsyslogCheckBox)) {
				if (rsyslogCheckBox.isSelected()) {
					serverName.setEnabled(true);
					srverNameTxtfield.setEnabled(true);
				} else {
					serverName.setEnabled(false);
					srverNameTxtfield.setEnabled(false);
				}
			}
		}

		public void changedUpdate(DocumentEvent arg0) {
		}

		public void insertUpdate(DocumentEvent arg0) {
		}

		public void removeUpdate(DocumentEvent arg0) {
		}

		/**
		 * Fills the time zone combo and prunes unreachable hosts from the node combos. It is
		 * called from the constructor before the node list is built, so hosts removed here never
		 * reach the SFTP dialog's initial node list.
		 */
		public void getTimeZone() {

			// Server time zones are added only when host to IP mappings exist; otherwise only the
			// client zone appears.
			if (hostip != null && !hostip.isEmpty()) {
				List selectedTimeZone = getTimeZoneInfo();
				if (selectedTimeZone != null && !selectedTimeZone.isEmpty()) {

					for (int i = 0; i < selectedTimeZone.size(); i++) {
						timeZoneCombo.addItem(selectedTimeZone.get(i));
					}

				}
			}
			// Each host is looked up first by hostname, then by IP, in the shared time zone
			// availability table; a host found under neither key is recorded as unavailable under
			// its hostname, so later dialogs skip the lookup and treat it as unreachable.
			Enumeration e = hostip.keys();
			while (e.hasMoreElements()) {
				String hostname = e.nextElement().toString();
				String ip = (String) hostip.get(hostname);
				
				// Defaults to false so that a host missing from the availability table is handled
				// as unreachable.
				Boolean isNodeReachable = false;

				if (tzInfoAvailable.containsKey(hostname)) {
					isNodeReachable = (Boolean) tzInfoAvailable.get(hostname);
					Debug.trace(this, DebugPriority.DP_INFO, "Soap response for Node with hostname " + hostname + " is " + isNodeReachable);
				} else if (tzInfoAvailable.containsKey(ip)) {
					isNodeReachable = (Boolean) tzInfoAvailable.get(ip);
					Debug.trace(this, DebugPriority.DP_INFO, "Soap response for Node with ipAddress " + ip + " is " + isNodeReachable);
				} else {
					tzInfoAvailable.put(hostname, isNodeReachable);
					Debug.trace(this, DebugPriority.DP_INFO, "Unidentified Node " + hostname + " in soap response.");
				}

				// A host that is unreachable or unknown is removed from both node combos, which
				// changes the nodes offered by both first panes, not just this dialog.
				if (isNodeReachable != null && isNodeReachable) {
					initNodeReached(ip, hostname);
				} else {

					Debug.trace(this, DebugPriority.DP_INFO, "Node with hostname " + hostname + " is not reachable");
					_uefPane.NodeCombo.removeItem(hostname);
					_vrtdfPane.NodeCombo.removeItem(hostname);

				}

			}

			// The client zone is always appended last, so the combo is never empty even when no
			// host information is available.
			String clientTimeZone = TimeZoneUtil.getLocalTimeZone();
			timeZoneCombo.addItem("Client:" + clientTimeZone);

			for (int i = 0; i < timeZoneCombo.getItemCount(); i++) {
			    
			    String item = (String) timeZoneCombo.getItemAt(i);
			    
			    // Every item ending in the client zone is selected in turn, so when a server zone
			    // and the client entry both match, the last match wins, which is the "Client:"
			    // entry added just above.
			    if (item.endsWith(clientTimeZone)) {
			        timeZoneCombo.setSelectedItem(item);
			    }
			}
		}

		/**
		 * Copies the current control state onto the trace object. Call it only after the user has
		 * confirmed the dialog.
		 */
		public void getParameters() {
			_traceObject.setSearchString(searchStringtextfield.getText());
			if (caseSensitiveCheck.isSelected())
				_traceObject.setCaseSensitive(true);
			else
				_traceObject.setCaseSensitive(false);
			fromDateTimeChooser.setStylePattern(3);
			endDateTimeChooser.setStylePattern(3);
			// If either date fails to parse, both dates are cleared together, so the trace object
			// never holds a half-set time window.
			try{
			String fromDate = parseDate(fromDateTimeChooser);
			_traceObject.setFromDate(fromDate);
			
			String toDate = parseDate(endDateTimeChooser);
			_traceObject.setToDate(toDate);
			}
			catch(Exception e)
			{
				_traceObject.setFromDate("");
				_traceObject.setToDate("");
			}
			// The selected item is split on the first colon, but the full selected item, including
			// any "Client:" prefix, is what gets stored on the trace object; the stripped value is
			// not used.
			String timezone = (String) timeZoneCombo.getSelectedItem();
			timezone = timezone.substring(timezone.indexOf(":") + 1, timezone.length());
			_traceObject.setTimeZone((String) timeZoneCombo.getSelectedItem());

			/* set the LocalSyslog object value */
			if (lsyslogCheckBox.isSelected())
				_traceObject.setLocalSyslog(true);
			else
				_traceObject.setLocalSyslog(false);
			
			/* set the RemoteSyslog object values */

			if (rsyslogCheckBox.isSelected()) {
				_traceObject.setRemoteSyslog(true);
				_traceObject.setRemoteServer(srverNameTxtfield.getText());
			} else {
				_traceObject.setRemoteSyslog(false);
				_traceObject.setRemoteServer("");
			}
			
			if (downloadFileCheckBox.isSelected()) {
				_traceObject.setDownload(true);
				_traceObject.setTraceDonldServer(sftpdlg.getdownloadServer());
				// Protocol, address, credentials, directory and fingerprint are copied only for
				// the "SFTPFTP" server choice; for any other choice they are left as they were on
				// the trace object.
				if (sftpdlg.getdownloadServer().equals("SFTPFTP")) {
					_traceObject.setprotocol(sftpdlg.getdownloadProtocol());
					_traceObject.setSftpIP(sftpdlg.getIpaddress());
					_traceObject.setSftpPort(sftpdlg.getPort());
					_traceObject.setSftpUser(sftpdlg.getUsername());
					_traceObject.setSftpPswd(sftpdlg.getPassword());
					_traceObject.setDownloadDir(sftpdlg.getDir());
					_traceObject.setSftpFingerPrint(sftpdlg.getFingerPrint());
				}
			} else {
				_traceObject.setDownload(false);
				_traceObject.setTraceDonldServer("");
			}
			if (alertCheckBox.isSelected())
				_traceObject.setAlert(true);
			else
				_traceObject.setAlert(false);

		}

		public void stateChanged(ChangeEvent arg0) {
		}

	}

	class UserEventFirstPane extends JPanel implements ActionListener {
		JPanel optionDataPanel;
		JRadioButton viewConfigureEventRadio;
		JRadioButton createEventRadio;
		ButtonGroup queryGroup;
		JComboBox NodeCombo;

		UserEventFirstPane() {
			setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
			optionDataPanel = new JPanel();
			optionDataPanel.setLayout(new GridBagLayout());
			viewConfigureEventRadio = new JRadioButton();
			viewConfigureEventRadio.setFont(Env.FONT_PLAIN);
			viewConfigureEventRadio.setText("View Configured Events");
			viewConfigureEventRadio.setSelected(true);
			viewConfigureEventRadio.addActionListener(this);
			// This inner pane reads _traceObject during construction, so the outer field must be
			// set before the pane is created, or a NullPointerException is thrown here.
			viewConfigureEventRadio.setName(_traceObject._name + ".RadioButton.View Configured Events");
			queryGroup = new ButtonGroup();
			createEventRadio = new JRadioButton();
			createEventRadio.setFont(Env.FONT_PLAIN);
			createEventRadio.setText("Create Events");
			createEventRadio.addActionListener(this);
			createEventRadio.setName(_traceObject._name + ".RadioButton.Create Events");
			queryGroup.add(createEventRadio);
			queryGroup.add(viewConfigureEventRadio);
			NodeCombo = new JComboBox();
			NodeCombo.setFont(Env.FONT_PLAIN);
			// getNodeNames fills the combo only while it is empty, so it must run before the
			// placeholder item is added.
			getNodeNames();
			// The placeholder is inserted after the node names so it sits at index 0; Finish stays
			// disabled while it is selected, because the check compares against this exact text.
			NodeCombo.insertItemAt("-- Select a Node", 0);
			NodeCombo.setSelectedIndex(0);
			NodeCombo.addActionListener(this);
			NodeCombo.setName(_traceObject._name + ".DropDownList.View Configured Events");
			optionDataPanel.add(viewConfigureEventRadio,
					new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
			optionDataPanel.add(NodeCombo,
					new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
			optionDataPanel.add(createEventRadio,
					new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
			setBorder(new CompoundBorder(new TitledBorder("Monitor User Event Option"), new EmptyBorder(2, 2, 2, 2)));
			add(optionDataPanel);
		}

		public void actionPerformed(ActionEvent e) {
			// Each radio button sets its own enabled state on the shared wizard buttons: creating
			// goes through Next, viewing ends with Finish once a node is chosen.
			if (e.getSource().equals(createEventRadio)) {
				NodeCombo.setEnabled(false);
				_backButton.setEnabled(false);
				_nextButton.setEnabled(true);
				_finishButton.setEnabled(false);
				_cancelButton.setEnabled(true);
			} else if (e.getSource().equals(viewConfigureEventRadio)) {
				NodeCombo.setEnabled(true);
				_backButton.setEnabled(false);
				_nextButton.setEnabled(false);
				// Switching back to viewing keeps Finish disabled until a real node is chosen, so
				// a view request never carries the placeholder text.
				if (!NodeCombo.getSelectedItem().equals("-- Select a Node"))
					_finishButton.setEnabled(true);
				else
					_finishButton.setEnabled(false);
				_cancelButton.setEnabled(true);
			} else if (e.getSource().equals(NodeCombo)) {
				if (!NodeCombo.getSelectedItem().equals("-- Select a Node"))
					_finishButton.setEnabled(true);
				else
					_finishButton.setEnabled(false);
			}
		}

		public void getNodeNames() {
			if (NodeCombo.getItemCount() == 0) {
				try {
					hostip = RtmtUtils.getHostIPs();
					Vector savedNodeNames = RtmtUtils.getSavedNodeNames();
					GetClusterInfoHandler handler = new GetClusterInfoHandler();
					// Dead nodes are removed before the combo is filled, so they are never offered
					// as choices.
					savedNodeNames.removeAll(handler.getDeadTCTNodesinFQDN());
					// node roles are only shown when the cluster mixes CUP and CUCM nodes
					int mixedCluster = 0;
					if (handler.isCupNodeInCluster() && handler.isCucmNodeInCluster())
						mixedCluster = 1;
					Object item = null;
					for (int index = 0; index < savedNodeNames.size(); index++) {
						// The role suffix is computed for every node but only appended in a mixed
						// cluster; for example, a CUP node shows as its name followed by "--" and
						// its role.
						String roleSuffix = "--" + handler.roleOfHostName(savedNodeNames.elementAt(index).toString());
						if (handler.isFQDNCUPNode(savedNodeNames.elementAt(index).toString()) && mixedCluster == 1)
							NodeCombo.addItem(savedNodeNames.elementAt(index).toString().concat(roleSuffix));
						else if (handler.isFQDNCUCMNode(savedNodeNames.elementAt(index).toString()) && mixedCluster == 1)
							NodeCombo.addItem(savedNodeNames.elementAt(index).toString().concat(roleSuffix));
						else
							NodeCombo.addItem((String) savedNodeNames.elementAt(index));
					}
				} catch (Exception e) {
					DisplayMessage.displayGeneral(e);
					Debug.trace("TraceObjectSelectionDialog:UserEventFirstPane:getNodeNames", DebugPriority.DP_FATAL, e.toString());
					Debug.trace("TraceObjectSelectionDialog:UserEventFirstPane:getNodeNames", DebugPriority.DP_FATAL, e.getStackTrace());
				}
			}
		}

		/**
		 * Copies the chosen node onto the shared trace object for the next steps.
		 */
		public void getParameters() {
			// Only the view option sets a node name; when the create option is selected the trace
			// object's node name is left as it was.
			if (_uefPane.viewConfigureEventRadio.isSelected()) {
				String nodeName = NodeCombo.getSelectedItem().toString();
				// strip the role suffix appended in getNodeNames
				if (nodeName.lastIndexOf("--") != -1)
					nodeName = nodeName.substring(0, nodeName.lastIndexOf("--"));
				_traceObject.setNodeName(nodeName);
			}
		}
	}

	class SchedulePane extends JPanel implements ActionListener {
		JPanel schedulePanel;
		JPanel sftpPanel;
		JPanel fileRangePanel;
		JPanel searchPanel;

		JLabel timeZoneLbl = null;
		JLabel fromTimeLbl = null;
		JLabel toTimeLbl = null;
		JLabel searchLbl = null;
		JLabel frequencyLbl = null;
		JLabel relTimeLbl = null;
		JButton timeZoneButton = null;
		JComboBox timeZoneCombo = null;
		JComboBox relNumCombo = null;
		JComboBox relTextCombo = null;
		JbcDateTimeChooser toDate = null;
		JbcDateTimeChooser fromDate = null;
		JComboBox schFreqCombo = null;
		JCheckBox caseSensitiveCheck = null;

		JCheckBox zipCheck = null;
		JCheckBox purgeCheck = null;
		JCheckBox downloadCheck = null;
		JCheckBox runQueryCheck = null;

		JTextField pathField;
		JButton browseButton;
		JCheckBox sysLogCheck = null;
		JTextField searchTxt = null;

		SelectedNode nsv;

		SchedulePane() {
			this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
			sftpPanel = new JPanel();
			sftpPanel.setLayout(new GridBagLayout());
			fileRangePanel = new JPanel();
			fileRangePanel.setLayout(new GridBagLayout());
			schedulePanel = new JPanel();
			schedulePanel.setLayout(new GridBagLayout());
			searchPanel = new JPanel();
			searchPanel.setLayout(new GridBagLayout());

			timeZoneLbl = new JLabel();
			timeZoneLbl.setFont(Env.FONT_PLAIN);
			timeZoneLbl.setText("Select Reference Server Time Zone");
			fromTimeLbl = new JLabel();
			fromTimeLbl.setFont(Env.FONT_PLAIN);
			fromTimeLbl.setText("Schedule Start Date/Time");
			toTimeLbl = new JLabel();
			toTimeLbl.setFont(Env.FONT_PLAIN);
			toTimeLbl.setText("Schedule End Date/Time");
			frequencyLbl = new JLabel();
			frequencyLbl.setFont(Env.FONT_PLAIN);
			frequencyLbl.setText("Scheduler Frequency");
			relTimeLbl = new JLabel();
			relTimeLbl.setFont(Env.FONT_PLAIN);
			relTimeLbl.setText("Collect Files generated In the last");
			searchLbl = new JLabel();
			searchLbl.setFont(Env.FONT_PLAIN);
			searchLbl.setText("Search String");
			caseSensitiveCheck = new JCheckBox();
			caseSensitiveCheck.setFont(Env.FONT_PLAIN);
			caseSensitiveCheck.setText("Case Sensitive");
			// This reads the outer dialog's _traceObject, so it must be set before a SchedulePane
			// is created. Each component name follows the pattern "<trace object
			// name>.<kind>.<label>".
			caseSensitiveCheck.setName(_traceObject._name + ".CheckBox."
					+ "Case Sensitive");

			timeZoneButton = new JButton();
			timeZoneButton.setFont(Env.FONT_PLAIN);
			timeZoneButton.setText("Show Sever TimeZones");
			timeZoneButton.setName(_traceObject._name + ".Button."
					+ "Show Sever TimeZones");

			zipCheck = new JCheckBox();
			zipCheck.setFont(Env.FONT_PLAIN);
			zipCheck.setText("Zip all Files");
			zipCheck.setName(_traceObject._name + ".CheckBox."
					+ "Zip all Files");

			purgeCheck = new JCheckBox();
			purgeCheck.setFont(Env.FONT_PLAIN);
			purgeCheck.setText("Delete Collected Log Files from Server");
			purgeCheck.setName(_traceObject._name + ".CheckBox."
					+ "Delete Collected Log Files from Server");
			downloadCheck = new JCheckBox();
			downloadCheck.setFont(Env.FONT_PLAIN);
			downloadCheck.setText("Download Files");
			downloadCheck.setName(_traceObject._name + ".CheckBox."
					+ "Download Files");
			// This pane listens to downloadCheck, runQueryCheck, browseButton and relTextCombo.
			// Changing which components register here changes which ones reach actionPerformed.
			downloadCheck.addActionListener(this);
			runQueryCheck = new JCheckBox();
			runQueryCheck.setFont(Env.FONT_PLAIN);
			runQueryCheck.setText("Run Another Query");
			runQueryCheck.addActionListener(this);
			runQueryCheck.setName(_traceObject._name + ".CheckBox."
					+ "Run Another Query");

			String userDir = System.getProperty("user.home");
			pathField = new JTextField();
			pathField.setFont(Env.FONT_PLAIN);
			pathField.setText(userDir);
			pathField.setColumns(20);
			pathField.setName(_traceObject._name + ".TextField." + "Browse");

			browseButton = new JButton();
			browseButton.setText("Browse");
			browseButton.addActionListener(this);
			// The browse button and the path field start disabled. The path field starts out
			// holding the user's home directory.
			browseButton.setEnabled(false);
			browseButton.setName(_traceObject._name + ".Button." + "Browse");
			pathField.setEnabled(false);
			sysLogCheck = new JCheckBox();
			sysLogCheck.setFont(Env.FONT_PLAIN);
			sysLogCheck.setText("Generate Syslog");
			sysLogCheck.setName(_traceObject._name + ".CheckBox."
					+ "Generate Syslog");
			timeZoneCombo = new JComboBox();
			timeZoneCombo.setFont(Env.FONT_PLAIN);
			timeZoneCombo.setName(_traceObject._name + ".DropDownList."
					+ "Select Reference Server Time Zone");

			timeZoneCombo.removeAllItems();
			getColumnNames();
			Vector tempColumnNames = new Vector();
			// Only entries from index 2 on are copied, so the first two column names never reach
			// the node list. The copy is made before unreachable nodes are removed below, so
			// tempColumnNames still holds every node and SFTParametersDialog receives that full
			// list.
			for (int i = 2; i < columnNames.size(); i++) {
				tempColumnNames.addElement((String) columnNames.elementAt(i));
			}
			// Server time zones are added only when hostip has entries. The client entry below is
			// added in every case, so the combo is never empty.
			if (hostip != null && !hostip.isEmpty()) {
				List timeZoneList = TraceObjectSelectionDialog
						.getTimeZoneInfo();
				if (timeZoneList != null && !timeZoneList.isEmpty()) {
					for (int i = 0; i < timeZoneList.size(); i++) {
						timeZoneCombo.addItem(timeZoneList.get(i));
					}
				}
			}

			// Nodes without time zone information are treated as unreachable
			for (Enumeration e = hostip.keys(); e.hasMoreElements();) {
				String key = e.nextElement().toString();
				String ipAddress = (String) hostip.get(key);
				Boolean tzInfo = false;
				if (tzInfoAvailable.containsKey(key)) {
					tzInfo = (Boolean) tzInfoAvailable.get(key);
					Debug.trace(this, DebugPriority.DP_INFO,
							"Soap response for Node with hostname " + key
									+ " is " + tzInfo);
				} else if (tzInfoAvailable.containsKey(ipAddress)) {
					tzInfo = (Boolean) tzInfoAvailable.get(ipAddress);
					Debug.trace(this, DebugPriority.DP_INFO,
							"Soap response for Node with ipAddress "
									+ ipAddress + " is " + tzInfo);
				} else {
					// This write goes into the static table, so the false entry stays for every
					// later dialog instance as well.
					tzInfoAvailable.put(key, false);
					Debug.trace(this, DebugPriority.DP_INFO,
							"Unidentified Node " + key + " in soap response.");
				}
				// Unreachable nodes are removed from columnNames and skip initNodeReached, so
				// nodesReached and ipReached only ever gain nodes whose flag is true.
				if (!tzInfo) {
					Debug.trace(this, DebugPriority.DP_INFO, "Node with hostname " + key + " is not reachable");
					columnNames.removeElement(key);
					continue;
				}

				initNodeReached(ipAddress, key);
			}

			sftpDlg = new SFTParametersDialog(tempColumnNames, hostip,
					nodesReached, ipReached);
			nsv = new SelectedNode();
			String localTimeZone = TimeZoneUtil.getLocalTimeZone();
			// The client entry is appended last. The loop below keeps the last item that ends with
			// the local zone, so this client entry is always the one selected, even when a server
			// reports the same zone.
			timeZoneCombo.addItem("Client:" + localTimeZone);

			for (int i = 0; i < timeZoneCombo.getItemCount(); i++) {
				String timeZoneName = (String) timeZoneCombo.getItemAt(i);
				if (timeZoneName.endsWith(localTimeZone))
					timeZoneCombo.setSelectedItem(timeZoneName);
			}

			relNumCombo = new JComboBox();
			relNumCombo.setFont(Env.FONT_PLAIN);
			relNumCombo.setName(_traceObject._name + ".DropDownList."
					+ "Collect Files generated In the last");

			relTextCombo = new JComboBox();
			relTextCombo.setFont(Env.FONT_PLAIN);
			// relTextCombo notifies this pane, so the listener is attached before addRelTextValues
			// fills it. Adding items can fire events to this pane.
			relTextCombo.addActionListener(this);
			relTextCombo.setName(_traceObject._name + ".DropDownList."
					+ "Minutes");

			fileRangePanel.add(relNumCombo, new GridBagConstraints(0, 0, 1, 1,
					0.5, 0.5, GridBagConstraints.CENTER,
					GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
			fileRangePanel.add(relTextCombo, new GridBagConstraints(1, 0, 1, 1,
					0.5, 0.5, GridBagConstraints.CENTER,
					GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
			// This fills the unit combo after both combos are placed in fileRangePanel.
			addRelTextValues();

			toDate = new JbcDateTimeChooser();

			long offset = 0L;
			// The end time defaults to one hour after the chooser's current time, 60 * 60 * 1000 =
			// 3,600,000 ms. For example, 10:00 becomes 11:00. The start chooser keeps its own
			// default.
			long currTime = toDate.getDate().getTime();

			offset = currTime + (60 * 60 * 1000);
			toDate.setTime(offset);
			toDate.setFont(Env.FONT_PLAIN);
			toDate.setSecondEnabled(false);
			toDate.setStylePattern(3);
			toDate.setLocale(Locale.ENGLISH);
			toDate.setName(_traceObject._name + ".DateTimeChooser."
					+ "Schedule End Date/Time");
			fromDate = new JbcDateTimeChooser();
			fromDate.setFont(Env.FONT_PLAIN);
			fromDate.setSecondEnabled(false);
			fromDate.setStylePattern(3);
			fromDate.setLocale(Locale.ENGLISH);
			fromDate.setName(_traceObject._name + ".DateTimeChooser."
					+ "Schedule Start Date/Time");

			schFreqCombo = new JComboBox();
			schFreqCombo.setFont(Env.FONT_PLAIN);
			schFreqCombo.addItem("Hourly");
			schFreqCombo.addItem("Daily");
			schFreqCombo.addItem("Weekly");
			schFreqCombo.addItem("Monthly");
			schFreqCombo.setName(_traceObject._name + ".DropDownList."
					+ "Scheduler Frequency");

			searchTxt = new JTextField();
			searchTxt.setFont(Env.FONT_PLAIN);
			searchTxt.setName(_traceObject._name + ".TextField."
					+ "Search String");

			schedulePanel.add(timeZoneLbl, new GridBagConstraints(0, 0, 1, 1,
					0.5, 0.5, GridBagConstraints.CENTER,
					GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), 0, 0));
			schedulePanel.add(fromTimeLbl, new GridBagConstraints(0, 1, 1, 1,
					0.5, 0.5, GridBagConstraints.CENTER,
					GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), 0, 0));
			schedulePanel.add(toTimeLbl, new GridBagConstraints(0, 2, 1, 1,
					0.5, 0.5, GridBagConstraints.CENTER,
					GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), 0, 0));
			schedulePanel.add(frequencyLbl, new GridBagConstraints(0, 3, 1, 1,
					0.5, 0.5, GridBagConstraints.CENTER,
					GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), 0, 0));
			schedulePanel.add(relTimeLbl, new GridBagConstraints(0, 4, 1, 1,
					0.5, 0.5, GridBagConstraints.CENTER,
					GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), 0, 0));

			searchPanel.add(searchLbl, new GridBagConstraints(0, 0, 1, 1, 0.5,
					0.5, GridBagConstraints.CENTER,
					GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
			searchPanel.add(searchTxt, new GridBagConstraints(1, 0, 1, 1, 0.5,
					0.5, GridBagConstraints.CENTER,
					GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 200, 0));
			searchPanel.add(caseSensitiveCheck, new GridBagConstraints(2, 0, 1,
					1, 0.5, 0.5, GridBagConstraints.CENTER,
					GridBagConstraints.HORIZONTAL, new Insets(0, 50, 0, 0), 0, 0));
			searchPanel.setBorder(new CompoundBorder(new TitledBorder(
					"Search Options"), new EmptyBorder(20, 2, 20, 2)));
			schedulePanel.add(searchPanel, new GridBagConstraints(0, 5, 2, 1,
					0.5, 0.5, GridBagConstraints.CENTER,
					GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
			schedulePanel.add(zipCheck, new GridBagConstraints(0, 6, 1, 1, 0.5,
					0.5, GridBagConstraints.CENTER,
					GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
			schedulePanel.add(purgeCheck, new GridBagConstraints(0, 7, 1, 1,
					0.5, 0.5, GridBagConstraints.CENTER,
					GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
			schedulePanel.add(timeZoneCombo, new GridBagConstraints(1, 0, 1, 1,
					0.5, 0.5, GridBagConstraints.CENTER,
					GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
			schedulePanel.add(fromDate, new GridBagConstraints(1, 1, 1, 1, 0.5,
					0.5, GridBagConstraints.CENTER,
					GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
			schedulePanel.add(toDate, new GridBagConstraints(1, 2, 1, 1, 0.5,
					0.5, GridBagConstraints.CENTER,
					GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
			schedulePanel.add(schFreqCombo, new GridBagConstraints(1, 3, 1, 1,
					0.5, 0.5, GridBagConstraints.CENTER,
					GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
			schedulePanel.add(fileRangePanel, new GridBagConstraints(1, 4, 1, 1,
					0.5, 0.5, GridBagConstraints.CENTER,
					GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

			sftpPanel.add(downloadCheck, new GridBagConstraints(0, 0, 1, 1,
					0.5, 0.5, GridBagConstraints.CENTER,
					GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
			sftpPanel.add(runQueryCheck, new GridBagConstraints(0, 1, 1, 1,
					0.5, 0.5, GridBagConstraints.CENTER,
					GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
			sftpPanel.add(pathField, new GridBagConstraints(1, 1, 1, 1, 0.5,
					0.5, GridBagConstraints.CENTER,
					GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
			sftpPanel.add(browseButton, new GridBagConstraints(2, 1, 1, 1, 0.5,
					0.5, GridBagConstraints.CENTER,
					GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
			sftpPanel.add(sysLogCheck, new GridBagConstraints(0, 2, 1, 1, 0.5,
					0.5, GridBagConstraints.CENTER,
					GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
			sftpPanel.setBorder(new CompoundBorder(new TitledBorder(
					"Action Options"), new EmptyBorder(2, 2, 2, 2)));
			this.add(Box.createVerticalGlue());
			this.setBorder(new CompoundBorder(new TitledBorder(
					"Schedule Options"), new EmptyBorder(2, 2, 2, 2)));
			this.add(schedulePanel);
			this.add(sftpPanel);

			// SchedulePane is a JPanel, so this call sizes the enclosing dialog, not the panel.
			pack();
		}

		/**
		 * This shows a chooser starting at pathFileName and writes the chosen path into pathField
		 * before checking it. Any rejected choice shows an error and calls this method again,
		 * starting at that path. The loop ends only when a choice is accepted or the chooser is
		 * cancelled, and each retry adds a level of recursion.
		 */
		private void openDialog(final String pathFileName) {
			final JFileChooser myFileChooser = new JFileChooser(new File(
					pathFileName));
			// Directories can be picked in the chooser, but picking one is rejected below and the
			// chooser reopens inside it.
			myFileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
			myFileChooser.removeChoosableFileFilter(myFileChooser
					.getAcceptAllFileFilter());
			// The all-files filter is removed, so only TCTFileFilter is offered. Hidden files are
			// also not shown.
			myFileChooser.addChoosableFileFilter(new TCTFileFilter());
			myFileChooser.setFileHidingEnabled(true);
			int returnVal = myFileChooser.showOpenDialog(this);
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				String pathName = myFileChooser.getSelectedFile()
						.getAbsolutePath();
				pathField.setText(pathName);
				File fname = new File(pathField.getText());
				if (fname.isDirectory()) {
					JOptionPane.showMessageDialog(this,
							"Please select a valid query, ",
							"Select Query Error", JOptionPane.ERROR_MESSAGE);
					openDialog(pathField.getText());
				} else {
					if (fname.isFile()
							&& fname.getName().indexOf(".tct") != -1) {
						try {
							// The parser is built only to check that the file parses. Any
							// exception counts as an invalid query, and the result is discarded.
							new XMLParser(fname);
						} catch (Exception ex) {
							JOptionPane.showMessageDialog(this,
									"The Query Could not be parsed, please check the query",
									"Select Query Error",
									JOptionPane.ERROR_MESSAGE);
							openDialog(pathField.getText());
						}
					} else {
						JOptionPane
								.showMessageDialog(
										this,
										"The query could not be parsed, please select a valid query",
										"Select Query Error",
										JOptionPane.ERROR_MESSAGE);
						openDialog(pathField.getText());
					}

				}
			}
		}


        /**
         * Parses a saved query file and rebuilds it as the XML query string on _traceObject. It
         * returns true on failure and false on success, the same convention getParameters uses.
         * Any exception returns true and leaves the query string unchanged.
         */
        protected boolean getContents(File f) {

            String childNodeText = "";
            String opStr = new String();

            try {
                XMLParser parser = new XMLParser(f);
                childNodeText = parser.getNodeText("TimeZone", 0);
                opStr += "<TimeZone>" + childNodeText + "</TimeZone>";

                String searchStr = parser.getNodeText("SearchStr", 0);
                // Only the search string is URL-encoded. The other values are copied into the
                // output exactly as they are stored.
                if (searchStr != null) { // the search string may be empty
                    if (!searchStr.equals("")) {
                        opStr += "<SearchStr>" + URLEncoder.encode(searchStr) + "</SearchStr>";
                    }
                }

                // A non-empty RelText means the query uses a relative time range, and only RelText
                // and RelTime are copied. A missing or empty RelText falls back to the absolute
                // FromDate and ToDate.
                childNodeText = parser.getNodeText("RelText", 0);
                if (childNodeText != null) {
                    if (!childNodeText.equals("")) {                        // handling only relative time
                        opStr += "<RelText>" + childNodeText + "</RelText>";

                        childNodeText = parser.getNodeText("RelTime", 0);
                        opStr += "<RelTime>" + childNodeText + "</RelTime>";

                    } else {
                        // checking for the fromdate and todate
                        childNodeText = parser.getNodeText("FromDate", 0);
                        opStr += "<FromDate>" + childNodeText + "</FromDate>";

                        childNodeText = parser.getNodeText("ToDate", 0);
                        opStr += "<ToDate>" + childNodeText + "</ToDate>";
                    }
                } else {
                    childNodeText = parser.getNodeText("FromDate", 0);
                    opStr += "<FromDate>" + childNodeText + "</FromDate>";

                    childNodeText = parser.getNodeText("ToDate", 0);
                    opStr += "<ToDate>" + childNodeText + "</ToDate>";

                }

                // determine if its generic or single
                String serviceType;
                Node serviceNode;
                System.out.println(parser.getChildNodeCount("Service"));

                // An "All" section takes precedence. "Single" is used only when there are no "All"
                // children, even if that count is also zero.
                int singleNodecount = parser.getChildNodeCount("All");
                if (singleNodecount != 0)
                {
                    serviceType = "All";
                } else {
                    singleNodecount = parser.getChildNodeCount("Single");
                    serviceType = "Single";
                }



                int noOfNodes = parser.getChildNodeCount("Node");
                serviceNode = parser.getParentNode(serviceType, 0);

                // A query that lists any Node elements is tied to specific servers, so it is
                // rejected. This still returns true, which the caller treats as a failure.
                if (noOfNodes != 0)     // only generic queries are accepted
                {
                    JOptionPane.showMessageDialog(this, "The Query selected should be a generic query, please select another query", "Select Query Error", JOptionPane.ERROR_MESSAGE);
                    return true;
                }

                Vector child = parser.getChildNodes(serviceType);
                Node childNode;
                for (int i = 0; i < child.size(); i++) {
                    childNode = (Node) child.elementAt(i);
                    if (childNode.getNodeType() == Node.ELEMENT_NODE) {
                        // The index i counts every child, text nodes included, not just elements,
                        // so it is passed as the position among all children of serviceNode.
                        childNodeText = parser.getChildNodeText(serviceNode, childNode.getNodeName(), i);

                        opStr += "<" + childNode.getNodeName() + ">" + childNodeText + "</" + childNode.getNodeName() + ">";
                    }
                }
                _traceObject.setQueryString(opStr);

            }
            catch (Exception e) {
                return true;
            }

            return false;
        }

        /**
         * One handler for the check boxes, the browse button and the relative-unit combo. Sources
         * are tested one after another, not in an else chain.
         */
        public void actionPerformed(ActionEvent e) {
            if (e.getSource().equals(runQueryCheck)) {
                if (runQueryCheck.isSelected()) {
                    browseButton.setEnabled(true);
                    pathField.setEnabled(true);
                    // Closing the SFTP dialog from its window frame hides and disposes it. A new
                    // listener is added each time the box is checked.
                    sftpDlg.addWindowListener(new WindowAdapter() {

                        public void windowClosing(WindowEvent e) {

                            JDialog sftp = (JDialog) e.getSource();
                            sftp.setVisible(false);
                            sftp.dispose();
                        }
                    });
                    // The SFTP dialog opens only while sftpflag is false. It also needs at least
                    // one selected service or system log; otherwise an error is shown and the
                    // dialog stays closed.
                    if (sftpDlg.sftpflag == false) {
                        sftpDlg.setLocationRelativeTo(Env._parentFrame);
                        if (nsv.getSelectedNode().size() == 0) {
                            JOptionPane.showMessageDialog(null, "No Services/System Logs selected!", "Error", JOptionPane.ERROR_MESSAGE);

                        } else {
                            sftpDlg.setNodeVec(nsv.getSelectedNode());
                            sftpDlg.updateUI();
                            sftpDlg.setVisible(true);
                        }
                    }
                } else {
                    browseButton.setEnabled(false);
                    pathField.setEnabled(false);
                    // The flag is cleared only when neither runQueryCheck nor downloadCheck is
                    // still selected. Either box alone keeps the earlier SFTP settings.
                    if (downloadCheck.isSelected() == false) {
                        sftpDlg.sftpflag = false;
                    }

                }
            }
            if (e.getSource().equals(downloadCheck)) {
                if (!runQueryCheck.isSelected()) {
                    browseButton.setEnabled(false);
                    pathField.setEnabled(false);
                }

                if (downloadCheck.isSelected()) {

                    sftpDlg.addWindowListener(new WindowAdapter() {

                        public void windowClosing(WindowEvent e) {
                            JDialog sftp = (JDialog) e.getSource();
                            sftp.setVisible(false);
                            sftp.dispose();
                        }
                    });

                    if (sftpDlg.sftpflag == false) {
                        sftpDlg.setLocationRelativeTo(Env._parentFrame);
                        if (nsv.getSelectedNode().size() == 0) {
                            JOptionPane.showMessageDialog(null, "No Services/System Logs selected!", "Error", JOptionPane.ERROR_MESSAGE);

                        } else {
                            sftpDlg.setNodeVec(nsv.getSelectedNode());
                            sftpDlg.updateUI();
                            sftpDlg.setVisible(true);
                        }
                    }
                } else {
                    if (runQueryCheck.isSelected() == false) {
                        sftpDlg.sftpflag = false;
                    }
                }
            }

            if (e.getSource().equals(sysLogCheck)) {
                if (!runQueryCheck.isSelected()) {
                    browseButton.setEnabled(false);
                    pathField.setEnabled(false);
                }

            }
            if (e.getSource().equals(browseButton)) {

                String initDir = pathField.getText().toString();
                openDialog(initDir);
            }
            // Rebuilds the number choices for the chosen unit and keeps the old number where the
            // bound allows. With no previous selection, the default is 5.
            if (e.getSource().equals(relTextCombo)) {
                /* Remember the earlier value of the number combo */
                int oldNew = 5;
                String oldOld = "5";
                if (relNumCombo.getSelectedItem() != null) {
                    oldOld = relNumCombo.getSelectedItem().toString();
                    if (oldOld != null) {
                        oldNew = new Integer(oldOld).intValue();
                    }
                }

                /* Remove all the elements in the relNumCombo and repopulate with values based on the entries in relTextCombo */
                relNumCombo.removeAllItems();
                if (relTextCombo.getSelectedItem().toString().equals("Minutes")) {
                    for (int i = 5; i < 61; i++) {
                        relNumCombo.addItem("" + i);
                    }
                    // Example: going from Hours 3 to Minutes gives 3, which is below the bound of
                    // 5, so the old value is not reselected. Going from Minutes 30 to Hours gives
                    // 30, which is above 25, so it is also not kept.
                    if (oldNew >= 5) {
                        relNumCombo.setSelectedItem(oldOld);
                    }
                } else if (relTextCombo.getSelectedItem().toString().equals("Hours")) {
                    for (int i = 1; i < 25; i++) {
                        relNumCombo.addItem("" + i);
                    }
                    if (oldNew <= 25) {
                        relNumCombo.setSelectedItem(oldOld);
                    }
                } else if (relTextCombo.getSelectedItem().toString().equals("Days")) {
                    for (int i = 1; i < 32; i++) {
                        relNumCombo.addItem("" + i);
                    }
                    if (oldNew <= 32) {
                        relNumCombo.setSelectedItem(oldOld);
                    }
                } else if (relTextCombo.getSelectedItem().toString().equals("Weeks")) {
                    for (int i = 1; i < 5; i++) {
                        relNumCombo.addItem("" + i);
                    }
                    if (oldNew <= 5) {
                        relNumCombo.setSelectedItem(oldOld);
                    }
                } else if (relTextCombo.getSelectedItem().toString().equals("Months")) {
                    for (int i = 1; i < 13; i++) {
                        relNumCombo.addItem("" + i);
                    }
                    if (oldNew <= 13) {
                        relNumCombo.setSelectedItem(oldOld);
                    }
                }
            }
        }

        public void getColumnNames() {

            // Columns are built only once. A non-empty vector is left as it is, so calling this
            // again adds nothing.
            if (columnNames.size() == 0) {
                columnNames.addElement("Name");
                columnNames.addElement("All Servers");


                try {
                    hostip = RtmtUtils.getHostIPs();

                    Vector savedNodeNames = RtmtUtils.getSavedNodeNames();
                    // Saved node names become extra columns only when the host IP table is
                    // non-empty. Otherwise only "Name" and "All Servers" remain.
                    if (hostip != null && !(hostip.isEmpty())) {
                        for (int i = 0; i < savedNodeNames.size(); i++) {
                            String hname = (String) savedNodeNames.elementAt(i);
                            columnNames.addElement(hname);
                        }
                    }
                } catch (Exception e) {
                    javax.swing.JOptionPane.showMessageDialog(this, "getColumnNames 2 .." + e.toString(), "Error", JOptionPane.ERROR_MESSAGE);
                    DisplayMessage.displayGeneral(e);
                    Debug.trace("TraceObjectSelectionDialog:CollectTracePane:getColumnNames", DebugPriority.DP_FATAL, e.toString());
                    Debug.trace("TraceObjectSelectionDialog:CollectTracePane:getColumnNames", DebugPriority.DP_FATAL, e.getStackTrace());

                }


            }

        }

        /**
         * Copies every dialog setting into _traceObject. It returns true when something is invalid
         * and the dialog should stay open, and false when all values were accepted.
         */
        public boolean getParameters() {

            fromDate.setStylePattern(3);
            toDate.setStylePattern(3);
            try {
                String fromDateStr = parseDate(fromDate);
                _traceObject.setFromDate(fromDateStr);
                String toDateStr = parseDate(toDate);
                _traceObject.setToDate(toDateStr);
                _traceObject.setRelText(relTextCombo.getSelectedItem().toString());
                int selectedTime = new Integer(relNumCombo.getSelectedItem().toString()).intValue();
                _traceObject.setRelTime(selectedTime);
            } catch (Exception e) {          // must be a parse data
                _traceObject.setFromDate("");
                _traceObject.setToDate("");
                return true;
            }
            String tzone = (String) timeZoneCombo.getSelectedItem();
            int ind = -1;
            String temp = "";
            ind = tzone.indexOf(":");
            temp = tzone.substring(ind + 1, tzone.length());
            _traceObject.setTimeZone((String) timeZoneCombo.getSelectedItem());

            _traceObject.setFrequency(schFreqCombo.getSelectedItem().toString());
            if (zipCheck.isSelected()) {
                _traceObject.setZipInfo(true);
            } else {
                _traceObject.setZipInfo(false);
            }

            if (purgeCheck.isSelected()) {
                _traceObject.setDeleteInfo(true);
            } else {
                _traceObject.setDeleteInfo(false);
            }

            if (downloadCheck.isSelected()) {
                _traceObject.setDownloadFlag(true);
            } else {
                _traceObject.setDownloadFlag(false);
            }

            if (sysLogCheck.isSelected()) {

                _traceObject.setSysLogFlag(true);

            } else {
                _traceObject.setSysLogFlag(false);
            }

            // The download server is always stored. Protocol, address, port, credentials,
            // directory and fingerprint are copied only for "SFTPFTP".
            _traceObject.setTraceDonldServer(sftpDlg.getdownloadServer());
            if (sftpDlg.getdownloadServer().equals("SFTPFTP") == true) {

                _traceObject.setprotocol(sftpDlg.getdownloadProtocol());
                _traceObject.setSftpIP(sftpDlg.getIpaddress());

                _traceObject.setSftpPort(sftpDlg.getPort());
                _traceObject.setSftpUser(sftpDlg.getUsername());
                _traceObject.setSftpPswd(sftpDlg.getPassword());
                _traceObject.setDownloadDir(sftpDlg.getDir());
                _traceObject.setSftpFingerPrint(sftpDlg.getFingerPrint());

            }


            fromDate.setStylePattern(3);
            toDate.setStylePattern(3);
            _traceObject.setSearchString(searchTxt.getText().trim());

            if (caseSensitiveCheck.isSelected()) {
                _traceObject.setCaseSensitive(true);
            } else {
                _traceObject.setCaseSensitive(false);
            }

            if (runQueryCheck.isSelected()) {
                // code for query parsing and updation of the trace object
                // using the xmlparser file.
                File fname = new File(pathField.getText());
                // The path is checked in this order: not a directory, an existing file, and a name
                // containing ".tct". Each failure shows its own message and returns true.
                if (fname.isDirectory()) {
                    JOptionPane.showMessageDialog(this, "Please select a valid query, ", "Select Query Error", JOptionPane.ERROR_MESSAGE);
                    return true;
                } else {
                    if (!(fname.isFile())) {
                        JOptionPane.showMessageDialog(this, "The query could not be parsed, please select a valid query", "Select Query Error", JOptionPane.ERROR_MESSAGE);
                        return true;
                    } else if (fname.getName().indexOf(".tct") != -1) {
                        // getting the query details and storing them in the trace object
                        XMLParser parser = null;
                        // This parse only confirms that the file is readable XML. getContents
                        // opens the file again and does the actual extraction.
                        try {
                            parser = new XMLParser(fname);
                        } catch (Exception e) {
                            JOptionPane.showMessageDialog(this, "The Query Could not be parsed, please check the query", "Select Query Error", JOptionPane.ERROR_MESSAGE);
                            return true;
                        }
                        return getContents(fname);
                    } else {
                        JOptionPane.showMessageDialog(this, "The query could not be parsed, please select a valid query", "Select Query Error", JOptionPane.ERROR_MESSAGE);
                        return true;
                    }
                }
            } else {
                // With no query to run, the query string is reset to empty so that a value from an
                // earlier run is not kept.
                _traceObject.setQueryString(new String(""));
                return false;
            }
        }

        /**
         * Lists the presaved query names from the PresavedQuery folder in the user's home
         * directory. A missing folder gives an empty vector.
         */
        public Vector getQueryVec() {
            Vector queryVec = new Vector();
            String homeDir = System.getProperty("user.home");
            String fName = homeDir + File.separator + "PresavedQuery";
            File saveDir = new File(fName);
            // Collect the names of the presaved queries, without the ".xml" extension.
            if (saveDir.isDirectory()) {
                File qFile[] = saveDir.listFiles();
                int noOfFiles = qFile.length;
                for (int i = 0; i < noOfFiles; i++) {
                    String fileName = qFile[i].getName();
                    // Each name is cut at its first ".xml", so "a.xml" yields "a".
                    String qName = fileName.substring(0, fileName.indexOf(".xml"));
                    queryVec.addElement(qName);
                }
            }
            return queryVec;
        }

        /**
         * These labels must match the strings compared in actionPerformed, which picks each unit's
         * number range.
         */
        public void addRelTextValues() {
            relTextCombo.addItem("Minutes");
            relTextCombo.addItem("Hours");
            relTextCombo.addItem("Days");
            relTextCombo.addItem("Weeks");
            relTextCombo.addItem("Months");

        }

	}

    class BrowsePane extends JPanel implements ActionListener {

        JPanel optionDataPanel;
        JTextField pathField;
        JButton browseButton;

        /**
         * Local path field with a Browse button. The field starts at the user's home directory.
         */
        BrowsePane() {

            setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
            optionDataPanel = new JPanel();
            optionDataPanel.setLayout(new GridBagLayout());

            String fName = System.getProperty("user.home");
            pathField = new JTextField();
            pathField.setFont(Env.FONT_PLAIN);
            pathField.setText(fName);
            browseButton = new JButton();
            browseButton.setText("Browse");
            browseButton.addActionListener(this);
            browseButton.setName(_traceObject._name + ".Button.Browse");
            optionDataPanel.add(pathField, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                    GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                    new Insets(0, 0, 0, 20), 0, 2));
            optionDataPanel.add(browseButton, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,
                    GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 2));

            setBorder(new CompoundBorder(
                    new TitledBorder("Local Browse"),
                    new EmptyBorder(2, 2, 2, 2)));
            add(optionDataPanel);
        }

        public void actionPerformed(ActionEvent ae) {
            if (ae.getSource().equals(browseButton)) {
                String dirPath = System.getProperty("user.home");
                // The chooser always opens at the home directory, not at the path typed in the
                // field. It accepts files and directories, and hidden entries are not shown.
                JFileChooser fileChooser = new JFileChooser(new File(dirPath));
                fileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
                fileChooser.setFileHidingEnabled(true);
                int retVal = fileChooser.showOpenDialog(this);
                // The field is changed only when the user approves a selection. Cancel leaves it
                // as it was.
                if (retVal == JFileChooser.APPROVE_OPTION) {
                    dirPath = fileChooser.getSelectedFile().getAbsolutePath();
                    pathField.setText(dirPath);
                }
            }
        }
    }

	class QueryWizardPane extends JPanel implements ActionListener {
		JPanel optionDataPanel;
		JRadioButton presavedQueryRadio;
		JRadioButton createQueryRadio;
		JComboBox presavedQueryCombo;
		JTextField textBox;
		JButton browseButton;

		ButtonGroup queryGroup;

		Vector servers;
		boolean errorFlag = false;
		String queryWizardAction = "";

		QueryWizardPane() {
			setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
			optionDataPanel = new JPanel();
			optionDataPanel.setLayout(new GridBagLayout());

			presavedQueryRadio = new JRadioButton();
			presavedQueryRadio.setFont(Env.FONT_PLAIN);
			presavedQueryRadio.setText("Saved Query");
			// Component names are built from the trace object's name, so _traceObject must be set
			// before this pane is created.
			presavedQueryRadio.setName(_traceObject._name
					+ ".RadioButton.Saved Query");
			presavedQueryRadio.setSelected(true);
			presavedQueryRadio.addActionListener(this);

			queryGroup = new ButtonGroup();

			createQueryRadio = new JRadioButton();
			createQueryRadio.setFont(Env.FONT_PLAIN);
			createQueryRadio.setText("Create Query");
			createQueryRadio.addActionListener(this);
			createQueryRadio.setName(_traceObject._name
					+ ".RadioButton.Create Query");
			queryGroup.add(createQueryRadio);
			queryGroup.add(presavedQueryRadio);
			String property = System.getProperty("user.home");
			textBox = new JTextField(property, 10);
			textBox.setEditable(true);
			textBox.setName(_traceObject._name + ".TextField.Browse");

			browseButton = new JButton();
			browseButton.setText("Browse");
			browseButton.addActionListener(this);
			browseButton.setName(_traceObject._name + ".Button.Browse");

			// The checkbox list starts with an empty model. It is filled only when a saved query
			// file is loaded.
			servers = new Vector();
			chkList = new JCheckBoxList(servers);
			servers = null;

			optionDataPanel.add(presavedQueryRadio, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, 10, 1, new Insets(0, 0, 0, 0), 0, 0));
			optionDataPanel.add(textBox, new GridBagConstraints(1, 0, 1, 1, 0.0D, 0.0D, 10, 0, new Insets(0, 0, 0, 0), 0, 0));
			optionDataPanel.add(browseButton, new GridBagConstraints(2, 0, 1, 1, 0.0D, 0.0D, 10, 0, new Insets(0, 0, 0, 0), 0, 0));
			optionDataPanel.add(chkList, new GridBagConstraints(3, 0, 1, 1, 0.0D, 0.0D, 10, 2, new Insets(0, 10, 0, 0), 0, 0));
			optionDataPanel.add(createQueryRadio, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, 10, 1, new Insets(0, 0, 0, 0), 0, 0));

			setBorder(new CompoundBorder(
					new TitledBorder("Query Wizard Options"), new EmptyBorder(
							2, 2, 2, 2)));
			add(optionDataPanel);
		}

		public void actionPerformed(ActionEvent e) {
			// Create Query turns off the saved-file controls and allows only Next.
			if (e.getSource().equals(createQueryRadio)) {
				browseButton.setEnabled(false);
				chkList.setEnabled(false);
				_runQueryButton.setEnabled(false);
				_downloadTraceButton.setEnabled(false);
				_nextButton.setEnabled(true);
			}
			if (e.getSource().equals(presavedQueryRadio)) {
				browseButton.setEnabled(true);
				chkList.setEnabled(true);
				// Selecting Saved Query again restores the button states from the last file load
				// rather than reparsing it. With no file loaded, all three buttons stay disabled.
				if (!filePath.equals("")) {
					if (this.errorFlag) {
						TraceObjectSelectionDialog.this._nextButton
								.setEnabled(false);

						TraceObjectSelectionDialog.this._runQueryButton
								.setEnabled(false);
						TraceObjectSelectionDialog.this._downloadTraceButton
								.setEnabled(false);
					} else {
						TraceObjectSelectionDialog.this._nextButton
								.setEnabled(true);

						// The wizard action decides which buttons are enabled. Schedule Download
						// allows only Next, Trace Browse adds Run Query, and On Demand Trace
						// Collection adds Download. An unrecognised action leaves Run Query and
						// Download as they were.
						if (this.queryWizardAction.equals("Schedule Download")) {
							TraceObjectSelectionDialog.this._runQueryButton
									.setEnabled(false);
							TraceObjectSelectionDialog.this._downloadTraceButton
									.setEnabled(false);
						} else if (this.queryWizardAction
								.equals("Trace Browse")) {
							TraceObjectSelectionDialog.this._runQueryButton
									.setEnabled(true);
							TraceObjectSelectionDialog.this._downloadTraceButton
									.setEnabled(false);
						} else if (this.queryWizardAction
								.equals("On Demand Trace Collection")) {
							TraceObjectSelectionDialog.this._runQueryButton
									.setEnabled(false);
							TraceObjectSelectionDialog.this._downloadTraceButton
									.setEnabled(true);
						}
					}
				} else {
					TraceObjectSelectionDialog.this._downloadTraceButton
							.setEnabled(false);
					TraceObjectSelectionDialog.this._runQueryButton
							.setEnabled(false);
					TraceObjectSelectionDialog.this._nextButton.setEnabled(false);
				}
			}

			if (e.getSource().equals(browseButton)) {
				String property = System.getProperty("user.home");

				JFileChooser chooser = new JFileChooser(new File(property));
				// Mode 2 lets the user pick both files and directories. A directory then fails
				// parsing and is reported as an invalid query.
				chooser.setFileSelectionMode(2);

				chooser.setFileHidingEnabled(true);
				chooser.setFileFilter(new TCTFileFilter());

				int returnVal = chooser.showOpenDialog(this);
				// A return value of 0 means the user approved a selection.
				if (returnVal == 0) {
					File selFile = chooser.getSelectedFile();
					filePath = selFile.getAbsolutePath();
				}
				// filePath keeps its previous value when the chooser is cancelled, so a cancel
				// after an earlier pick reloads that same file.
				if (!filePath.equals("")) {
					_runQueryButton.setEnabled(true);
					this.errorFlag = false;
					String host = "";
					try {
						servers = new Vector();
						textBox.setText(filePath);
						File tctXmlFile = new File(filePath);
						XMLParser xml = new XMLParser(tctXmlFile);

						if (xml.getChildNodeCount("Query") > 0) {
							// When the file has no QueryWizrdAction element the query is treated
							// as a Trace Browse query. The misspelled tag name has to match the
							// saved file.
							this.queryWizardAction = xml.getNodeText(
									"QueryWizrdAction", 0);
							if (this.queryWizardAction == null) {
								this.queryWizardAction = "Trace Browse";
							}
							int singleCount = xml
									.getChildNodeCount("Single");
							int allCount = xml.getChildNodeCount("All");
							int nodeCount = xml.getChildNodeCount("Node");
							// Only one of Single, All or Node is applied, in that order of
							// precedence. Single selects only the local server, All selects every
							// server, and Node selects the named servers.
							if (singleCount > 0) {
								CollectTracePane ctp = new CollectTracePane();
								ctp.getColumnNames();
								// Columns 0 and 1 of columnNames are skipped; only entries from
								// index 2 onward are taken as server names. The CollectTracePane
								// created above is not read here, so columnNames must already hold
								// the cluster's columns.
								for (int i = 2; i < columnNames.size(); i++) {
									String name = (String) columnNames
											.elementAt(i);
									servers.addElement(name);
								}
								chkList.setModel(servers);

								for (int i = 0; i < servers.size(); i++) {
									host = (String) servers.get(i);
									String hostName = InetAddress
											.getByName(
													(String) servers.get(i))
											.getHostAddress();

									// host is overwritten before the second lookup, so an
									// UnknownHostException from that lookup names the local
									// address, while one from the first lookup names the server.
									host = JRtmtMainEnv.ipAddress.toString();
									// Names are compared by resolved IP address, so a server
									// listed by hostname still matches the local address given by
									// JRtmtMainEnv.ipAddress.
									if (hostName.equals(InetAddress.getByName(
											JRtmtMainEnv.ipAddress.toString())
											.getHostAddress())) {
										chkList.select(servers.get(i));
									}
								}

							} else if (allCount > 0) {
								CollectTracePane ctp = new CollectTracePane();

								ctp.getColumnNames();

								for (int i = 2; i < columnNames.size(); i++) {
									String name = (String) columnNames
											.elementAt(i);

									servers.addElement(name);
								}

								chkList.setModel(servers);

								chkList.selectAll();
							} else if (nodeCount > 0) {
								int count = 0;

								CollectTracePane ctp = new CollectTracePane();
								ctp.getColumnNames();

								for (int i = 2; i < columnNames.size(); i++) {
									String name = (String) columnNames
											.elementAt(i);

									servers.addElement(name);
								}

								// Every Node name in the query must appear among the cluster
								// servers. For example, three Node entries with only two found
								// gives count 2 against nodeCount 3, and loading fails.
								for (int i = 0; i < nodeCount; i++) {
									if (servers.contains(xml
											.getNodeAttribute("Node",
													"name", i))) {
										count++;
									}
								}

								// On a mismatch the checkbox model is left unchanged, and
								// errorFlag disables Next, Run Query and Download in the finally
								// block.
								if (count != nodeCount) {
									JOptionPane
											.showMessageDialog(
													this,
													"The Selected Query should not Open on this Cluster. Make sure that Query Nodes are matched with the Cluster Nodes",
													"Error", 0);

									this.errorFlag = true;
								} else {
									chkList.setModel(servers);

									for (int a = 0; a < nodeCount; a++) {
										for (int i = 0; i < servers.size(); i++) {
											if (servers.get(i)
													.equals(xml
															.getNodeAttribute(
																	"Node",
																	"name", a))) {
												chkList.select(servers.get(i));
												break;
											}
										}
									}

								}

							}

						} else {
							JOptionPane.showMessageDialog(this,
									"The Selected TCT file does not contain valid Query",
									"Error", 0);

							this.errorFlag = true;
						}
					} catch (UnknownHostException ex) {
						JOptionPane.showMessageDialog(this,
								"The host name " + host
										+ " could not be resolved. The query loading failed.",
								"Error", 0);

						this.errorFlag = true;
					} catch (Exception ex) {
						JOptionPane.showMessageDialog(this,
								"The Selected TCT file does not contain valid Query",
								"Error", 0);

						this.errorFlag = true;
					} finally {
						// servers is cleared on every exit path, including parse errors. The
						// checkbox list holds its own reference to the Vector passed to setModel.
						this.servers = null;
						if (this.errorFlag) {
							TraceObjectSelectionDialog.this._nextButton
									.setEnabled(false);

							TraceObjectSelectionDialog.this._runQueryButton
									.setEnabled(false);
							TraceObjectSelectionDialog.this._downloadTraceButton
									.setEnabled(false);
						} else {
							TraceObjectSelectionDialog.this._nextButton
									.setEnabled(true);

							// queryWizardAction can only be null here if the file had no Query
							// element, and in that case errorFlag is already set.
							if (this.queryWizardAction != null) {
								if (this.queryWizardAction
										.equals("Schedule Download")) {
									TraceObjectSelectionDialog.this._runQueryButton
											.setEnabled(false);
									TraceObjectSelectionDialog.this._downloadTraceButton
											.setEnabled(false);
								} else if (this.queryWizardAction
										.equals("Trace Browse")) {
									TraceObjectSelectionDialog.this._runQueryButton
											.setEnabled(true);
									TraceObjectSelectionDialog.this._downloadTraceButton
											.setEnabled(false);
								} else if (this.queryWizardAction
										.equals("On Demand Trace Collection")) {
									TraceObjectSelectionDialog.this._runQueryButton
											.setEnabled(false);
									TraceObjectSelectionDialog.this._downloadTraceButton
											.setEnabled(true);
								}
							} else {
								TraceObjectSelectionDialog.this._runQueryButton
										.setEnabled(true);
								TraceObjectSelectionDialog.this._downloadTraceButton
										.setEnabled(false);
							}
						}
					}
				}
			}
		}

		public Vector getQueryVec() {
			Vector queryVec = new Vector();
			String property = System.getProperty("user.home");
			String folderName = property + File.separator + "PresavedQuery";
			File presavedQueryFolder = new File(folderName);
			if (presavedQueryFolder.isDirectory()) {
				File[] queryCollectionFiles = presavedQueryFolder.listFiles();
				// listFiles can return null if the directory cannot be read.
				for (int i = 0; i < queryCollectionFiles.length; i++) {
					String nameofFile = queryCollectionFiles[i].getName();
					// Only .xml files are saved queries
					int extIndex = nameofFile.indexOf(".xml");
					if (extIndex < 0) {
						continue;
					}
					queryVec.addElement(nameofFile.substring(0, extIndex));
				}
			}
			return queryVec;
		}
	}

	class CollectTracePane extends JPanel implements ActionListener {
		JPanel queryPanel;
		JPanel collectionPanel;
		JPanel downloadPanel;
		JPanel searchPanel;
		JPanel notePanel;
		JPanel serverImpactPanel;
		JPanel relativeTimePanel;
		JLabel timeZoneLbl;
		JLabel fromTimeLbl;
		JLabel toTimeLbl;
		JLabel search2Lbl;
		JLabel search1Lbl;
		JLabel relTimeLbl;
		JLabel fileDownloadPathLbl;
		JLabel resultDownloadNote;
		JLabel resultDownloadNote1;
		JLabel partitionLabel;
		JButton timeZoneButton;
		JButton filePathButton;
		JComboBox timeZoneCombo;
		JComboBox relNumCombo;
		JComboBox relTextCombo;
		JComboBox logPartionCombo;
		JbcDateTimeChooser toDate;
		JbcDateTimeChooser fromDate;
		JTextField search2Txt;
		JTextField search1Txt;
		JTextField fileDownloadPathTxt;
		JRadioButton absTimeRadio;
		JRadioButton relTimeRadio;
		JRadioButton allTimeRadio;
		JRadioButton andRadio;
		JRadioButton orRadio;
		JCheckBox caseSensitiveCheck;
		JCheckBox zipCheck;
		JCheckBox purgeCheck;
		ButtonGroup searchStringGroup;
		ButtonGroup timeGroup;
		JPanel _userInput;
		JRadioButton zipRadioButton;
		JRadioButton nozipRadioButton;
		String classname;
		JComboBox serverImpactCombo;
		JLabel serverImpactLabel;
		JLabel serverImpactMsg;
		JPanel impactMsgPanel;
		JPanel impactComboPanel;
		JCheckBox compressionCheck;

		CollectTracePane() {
		}
        CollectTracePane(String classname) {
            this.classname = classname;
            setLayout(new BorderLayout());
            queryPanel = new JPanel();
            notePanel =new JPanel(new BorderLayout());

            collectionPanel = new JPanel();
            collectionPanel.setLayout(new GridBagLayout());
            collectionPanel.setBorder(new CompoundBorder(new TitledBorder("Collection Time"), new EmptyBorder(0, 0, 0, 0)));



            downloadPanel = new JPanel();
            downloadPanel.setLayout(new GridBagLayout());
            downloadPanel.setBorder(new CompoundBorder(new TitledBorder("Download File Options"), new EmptyBorder(0, 0, 0, 0)));



            queryPanel.setLayout(new GridBagLayout());

            searchPanel = new JPanel();
            searchPanel.setLayout(new GridBagLayout());
            searchPanel.setBorder(new CompoundBorder(new TitledBorder("Search Options"), new EmptyBorder(0, 0, 0, 0)));


            //serverImpactPanel
            serverImpactPanel = new JPanel();
            serverImpactPanel.setLayout(new GridBagLayout());
            serverImpactPanel.setBorder(new CompoundBorder(new TitledBorder("Call Processing Impact Options"), new EmptyBorder(0, 0, 0, 0)));

            impactComboPanel = new JPanel();
            impactComboPanel.setLayout(new GridBagLayout());

            impactMsgPanel = new JPanel();
            impactMsgPanel.setLayout(new GridBagLayout());
            relativeTimePanel=new JPanel();
            relativeTimePanel.setLayout(new GridBagLayout());

            timeZoneLbl = new JLabel();
            timeZoneLbl.setFont(Env.FONT_PLAIN);
            timeZoneLbl.setText("Select Reference Server Time Zone");

            fromTimeLbl = new JLabel();
            fromTimeLbl.setFont(Env.FONT_PLAIN);
            fromTimeLbl.setText("From Date/Time");

            toTimeLbl = new JLabel();
            toTimeLbl.setFont(Env.FONT_PLAIN);
            toTimeLbl.setText("To Date/Time");

            search1Lbl = new JLabel();;
            search1Lbl.setFont(Env.FONT_PLAIN);
            search1Lbl.setText("Search String");

            search2Lbl = new JLabel();
            search2Lbl.setFont(Env.FONT_PLAIN);
            search2Lbl.setText("Search String");

            caseSensitiveCheck=new JCheckBox();
            caseSensitiveCheck.setFont(Env.FONT_PLAIN);
            caseSensitiveCheck.setText("Case Sensitive");
            // _traceObject is read here, so the outer dialog must have it set before this pane is
            // built, or this line throws a NullPointerException. The same holds for every setName
            // call below that uses _traceObject._name.
            caseSensitiveCheck.setName(_traceObject._name+".CheckBox."+"Case Sensitive");

            relTimeLbl = new JLabel();
            relTimeLbl.setFont(Env.FONT_PLAIN);
            relTimeLbl.setText("Files Generated in the last");

            partitionLabel =new JLabel();
            partitionLabel.setFont(Env.FONT_PLAIN);
            partitionLabel.setText("Select Partition");

            fileDownloadPathLbl = new JLabel();
            fileDownloadPathLbl.setFont(Env.FONT_PLAIN);;
            fileDownloadPathLbl.setText("Download File Directory");

            resultDownloadNote = new JLabel();
            resultDownloadNote.setFont(Env.FONT_PLAIN);;
            resultDownloadNote.setText("Note: The result file can be found in the directory named <Node Name> created under");

            resultDownloadNote1 = new JLabel();
            resultDownloadNote1.setFont(Env.FONT_PLAIN);;
            resultDownloadNote1.setText("the user specified directory structure.The File Name is as specified by the user.");

            timeZoneButton = new JButton();
            timeZoneButton.setFont(Env.FONT_PLAIN);;
            timeZoneButton.setText("Show Sever TimeZones");
            timeZoneButton.addActionListener(this);

            filePathButton = new JButton();
            filePathButton.setFont(Env.FONT_PLAIN);;
            filePathButton.addActionListener(this);
            filePathButton.setText("Browse");
            filePathButton.setName(_traceObject._name+"Button.Browse");



            timeZoneCombo = new JComboBox();
            timeZoneCombo.setFont(Env.FONT_PLAIN);;
            timeZoneCombo.removeAllItems();

            logPartionCombo=new JComboBox();
            logPartionCombo.setFont(Env.FONT_PLAIN);;
            logPartionCombo.addItem("Active Partition");
            logPartionCombo.addItem("Inactive Partition");
            logPartionCombo.setName(_traceObject._name+".DropDownList."+"Select Partition");

            serverImpactLabel=new JLabel();
            serverImpactLabel.setFont(Env.FONT_PLAIN);;
            serverImpactLabel.setText("Select Impact Level");

            serverImpactMsg=new JLabel("<html>This query operation may impact Call Processing. " +
            		"Select the appropriate level. <br>Low -- Least impact on call " +
            		"processing, but slower response time. <br>High -- Higher impact on call " +
            		"processing, but better response time.</html>");
            serverImpactMsg.setFont(Env.FONT_PLAIN);

            serverImpactCombo=new JComboBox();
            serverImpactCombo.setFont(Env.FONT_PLAIN);
            StringTokenizer  strToken=null;
            // Only the first token of each serverImpact entry, the label, goes into the combo. So
            // the combo index matches the array index: index 0 is Low with level 1, index 2 is
            // High with level 3.
            for ( int i=0;i<serverImpact.length;i++){
            	strToken=new StringTokenizer( serverImpact[i],";");
            	serverImpactCombo.addItem(strToken.nextToken());

            }
            serverImpactCombo.setPreferredSize(new Dimension(275,25));

            String hostname=null;
            // getColumnNames runs before the time zone lookup and the reachability loop, because
            // that loop removes unreachable host names from columnNames. Calling it afterwards
            // would bring the dropped nodes back.
            getColumnNames();
            if(hostip !=null &&  (!hostip.isEmpty())) {
            	List timeZones=getTimeZoneInfo();
            	if(timeZones != null && (!timeZones.isEmpty())){
            		for(int index=0;index<timeZones.size();index++){
            			timeZoneCombo.addItem(timeZones.get(index));
            		}
            	}
            }
            // Drop nodes without a time zone response; set up the reachable ones
            Enumeration enumeratr=hostip.keys();
            while (enumeratr.hasMoreElements()) {


            	hostname=enumeratr.nextElement().toString();
            	String ip =(String)hostip.get(hostname);

            	Boolean isSoapSuccess=false;
            	// The host name lookup is tried first, so an entry under the host name takes
            	// priority over one under the IP address.
            	if(tzInfoAvailable.containsKey(hostname))	{
            		isSoapSuccess=(Boolean)tzInfoAvailable.get(hostname);
            		Debug.trace(this, DebugPriority.DP_INFO,"Soap response for Node with hostname "+
            				hostname+" is "+isSoapSuccess);
            	}
            	else if(tzInfoAvailable.containsKey(ip))	{
            		isSoapSuccess=(Boolean)tzInfoAvailable.get(ip);
            		Debug.trace(this, DebugPriority.DP_INFO,"Soap response for Node with ipAddress "+
            				ip+" is "+isSoapSuccess);
            	}
            	else 	{
            		// tzInfoAvailable is static, so this false entry is shared by every dialog
            		// instance. A later pane built in the same run finds the host name key and
            		// skips the node without reaching the IP lookup.
            		tzInfoAvailable.put(hostname, false);
            		Debug.trace(this, DebugPriority.DP_INFO,"Unidentified Node "+hostname+" in soap response.");
            	}
            	// Unboxing is safe here only while every value stored in tzInfoAvailable is a
            	// non-null Boolean. A null value stored under a matching key would throw at this
            	// point.
            	if(!isSoapSuccess) {
            		Debug.trace(this, DebugPriority.DP_INFO,"Node with hostname "+hostname+" is not reachable");
            		// The enumeration runs over hostip, not columnNames, so removing from
            		// columnNames inside the loop does not disturb the iteration.
            		columnNames.removeElement(hostname);
            		continue;
            	}
            	initNodeReached(ip, hostname);
            }
            // The client zone is added after the server zones, so it is always the last entry in
            // the combo.
            String localTimeZone=TimeZoneUtil.getLocalTimeZone();
            timeZoneCombo.addItem("Client:"+localTimeZone);
            // Every entry whose text ends with the local zone name is selected in turn, so the
            // last match wins. That match is the "Client:" entry added just above, unless a server
            // entry with the same ending comes after it, which cannot happen since the client
            // entry is last.
            for(int index=0 ;index < timeZoneCombo.getItemCount();index++){
            	String str =(String)timeZoneCombo.getItemAt(index);
            	if(str.endsWith(localTimeZone)){
            		timeZoneCombo.setSelectedItem(str);
            	}
            }

            relNumCombo = new JComboBox();
            relNumCombo.setFont(Env.FONT_PLAIN);
            relNumCombo.setName(_traceObject._name+".DropDownList."+"Files Generated in the last");
            relTextCombo = new JComboBox();
            relTextCombo.setFont(Env.FONT_PLAIN);
            relTextCombo.addActionListener(this);
            relTextCombo.setName(_traceObject._name+".DropDownList."+"Minutes");
            addRelTextValues();
            collectionPanel.add(relTimeLbl,
                    new GridBagConstraints(0, 6, 1, 1, .5, .5, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
            relativeTimePanel.add(relNumCombo,
                    new GridBagConstraints(0, 0, 1, 1, .5, .5, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
            relativeTimePanel.add(relTextCombo,
                    new GridBagConstraints(1, 0, 1, 1, .5, .5, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

            long lastHour = 0;



            toDate = new JbcDateTimeChooser();
            // The default end time is one hour past the chooser's current time. 1 * 3600 * 1000 =
            // 3,600,000 ms. The long on the left keeps the sum from overflowing.
            long toTime = toDate.getDate().getTime() + 1 * 3600 * 1000;
            toDate.setTime(toTime);
            toDate.setFont(Env.FONT_PLAIN);
            toDate.setStylePattern(3);
            toDate.setSecondEnabled(false);
            toDate.setLocale(Locale.ENGLISH);
            toDate.setName(_traceObject._name+".DateTimeChooser."+"To Date/Time");

            fromDate = new JbcDateTimeChooser();
            fromDate.setFont(Env.FONT_PLAIN);
            fromDate.setLocale(Locale.ENGLISH);
            fromDate.setSecondEnabled(false);
            fromDate.setStylePattern(3);
            fromDate.setName(_traceObject._name+".DateTimeChooser."+"From Date/Time");

            search1Txt = new JTextField();
            search1Txt.setFont(Env.FONT_PLAIN);;
            search1Txt.setPreferredSize(new Dimension(250,25));
            search1Txt.setName(_traceObject._name+".TextField."+"Search String");
            search1Txt.setText("");
            search2Txt = new JTextField();
            search2Txt.setPreferredSize(new Dimension(250,25));
            search2Txt.setFont(Env.FONT_PLAIN);
            search2Txt.setText("");
            search2Txt.setName(_traceObject._name+".TextField."+"Search String");


            String maxDir = "";
            // lastPathCollect is static and starts as the empty string, which means no directory
            // has been chosen yet in this run. In that case the user's home directory is the
            // starting point.
            if (lastPathCollect.equals("")) {
                maxDir = System.getProperty("user.home");
            } else {
                maxDir = lastPathCollect;
            }

            // actualPath is always the chosen directory plus this fixed file name, joined with the
            // platform separator.
            actualPath=maxDir+File.separator+"CiscoCallManagerTraceCollection.xml";
            fileDownloadPathTxt = new JTextField();
            fileDownloadPathTxt.setFont(Env.FONT_PLAIN);
            fileDownloadPathTxt.setColumns(20);
            fileDownloadPathTxt.setText(maxDir);
            // The path field is disabled, so the directory can only be changed through the Browse
            // button.
            fileDownloadPathTxt.setEnabled(false);
            fileDownloadPathTxt.setName(_traceObject._name+".TextField."+"Download File Directory");

            andRadio=new JRadioButton();
            andRadio.setText("AND");
            andRadio.setSelected(true);
            andRadio.setFont(Env.FONT_PLAIN);

            orRadio=new JRadioButton();
            orRadio.setText("OR");
            orRadio.setFont(Env.FONT_PLAIN);
            allTimeRadio = new JRadioButton();
            allTimeRadio.addActionListener(this);
            allTimeRadio.setText("All Available Traces");
            allTimeRadio.setFont(Env.FONT_PLAIN);
            allTimeRadio.setName(_traceObject._name+".RadioButton."+"All Available Traces");

            absTimeRadio = new JRadioButton();
            absTimeRadio.addActionListener(this);
            absTimeRadio.setText("Absolute Range");
            absTimeRadio.setName(_traceObject._name+".RadioButton."+"Absolute Range");
            absTimeRadio.setFont(Env.FONT_PLAIN);
            absTimeRadio.setSelected(false);



            // A query pane defaults to all available traces, with the time zone and absolute date
            // controls disabled. Every other pane defaults to the absolute range with those
            // controls enabled.
            if(classname.equals("TraceQueryObject")){

              allTimeRadio.setSelected(true);
              timeZoneCombo.setEnabled(false);
              timeZoneLbl.setEnabled(false);
              fromTimeLbl.setEnabled(false);
              fromDate.setEnabled(false);
              toTimeLbl.setEnabled(false);
              toDate.setEnabled(false);

            }else {
                absTimeRadio.setSelected(true);
                timeZoneCombo.setEnabled(true);
                timeZoneLbl.setEnabled(true);
                fromTimeLbl.setEnabled(true);
                fromDate.setEnabled(true);
                toTimeLbl.setEnabled(true);
                toDate.setEnabled(true);
            }


            //The relative range controls start disabled
            relNumCombo.setEnabled(false);
            relTextCombo.setEnabled(false);
            relTimeLbl.setEnabled(false);



            relTimeRadio = new JRadioButton();
            relTimeRadio.addActionListener(this);
            relTimeRadio.setText("Relative Range");
            relTimeRadio.setName(_traceObject._name+".RadioButton."+"Relative Range");
            relTimeRadio.setFont(Env.FONT_PLAIN);

            searchStringGroup = new ButtonGroup();
            searchStringGroup.add(andRadio);
            searchStringGroup.add(orRadio);

            timeGroup = new ButtonGroup();
            timeGroup.add(relTimeRadio);
            timeGroup.add(absTimeRadio);
            timeGroup.add(allTimeRadio);

            ButtonGroup compress=new ButtonGroup();
            zipRadioButton=new JRadioButton("Zip Files");
            zipRadioButton.setFont(Env.FONT_PLAIN);
            zipRadioButton.addActionListener(this);
            zipRadioButton.setName(_traceObject._name+".RadioButton."+"Zip Files");
            nozipRadioButton=new JRadioButton("Do Not Zip Files");
            nozipRadioButton.setFont(Env.FONT_PLAIN);
            nozipRadioButton.setName(_traceObject._name+".RadioButton."+"Do Not Zip Files");
            // Only collect panes start with "Do Not Zip Files" selected. Other panes start with
            // neither compression radio selected.
            if (classname.equals("TraceCollectObject"))
            	nozipRadioButton.setSelected(true);
            nozipRadioButton.addActionListener(this);
            compress.add(zipRadioButton);
            compress.add(nozipRadioButton);

            compressionCheck=new JCheckBox();
            compressionCheck.setFont(Env.FONT_PLAIN);
            compressionCheck.setText("Uncompress Log Files");
            compressionCheck.addActionListener(this);
            compressionCheck.setName(_traceObject._name+".CheckBox."+"Uncompress Log Files");

            purgeCheck=new JCheckBox();
            purgeCheck.setFont(Env.FONT_PLAIN);
            purgeCheck.setText("Delete Collected Log Files from Server");
            purgeCheck.setName(_traceObject._name+".CheckBox."+"Delete Collected Log Files from Server");


            if(classname.equals("TraceQueryObject")){
                // The "All Available Traces" radio is laid out only on query panes, but it is
                // created and added to timeGroup on every pane.
                collectionPanel.add(allTimeRadio,
                        new GridBagConstraints(0, 0, 1, 1, .5, .5, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 0), 0, 0));
            }
            collectionPanel.add(timeZoneLbl,
                    new GridBagConstraints(0, 2, 1, 1, .5, .5, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 0), 0, 0));
            collectionPanel.add(absTimeRadio,
                    new GridBagConstraints(0, 1, 1, 1, .5, .5, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 0), 0, 0));
            collectionPanel.add(fromTimeLbl,
                    new GridBagConstraints(0, 3, 1, 1, .5, .5, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 0), 0, 0));

            collectionPanel.add(toTimeLbl,
                    new GridBagConstraints(0, 4, 1, 1, .5, .5, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 0), 0, 0));


            collectionPanel.add(fromDate,
                    new GridBagConstraints(1, 3, 1, 1, .5, .5, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 5, 0), 0, 0));

            collectionPanel.add(toDate,
                    new GridBagConstraints(1, 4, 1, 1, .5, .5, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 5, 0), 0, 0));
            collectionPanel.add(relTimeRadio,
                    new GridBagConstraints(0, 5, 1, 1, .5, .5, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 0), 0, 0));

            collectionPanel.add(relativeTimePanel,
                    new GridBagConstraints(1, 6, 1, 1, .5, .5, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 0), 0, 0));

            // Search and case-sensitivity controls appear only when the pane is neither a collect
            // pane nor a core file pane. For those panes the collection border title is replaced
            // as well.
            if(!classname.equals("TraceCollectObject")
            		&& !classname.equals("TraceCoreFileObject"))
            {
				collectionPanel.setBorder(new CompoundBorder(new TitledBorder("Query Time Options"), new EmptyBorder(0, 0, 0, 0)));



				searchPanel.add(search1Lbl,
						new GridBagConstraints(0, 0, 1, 1, .5, .5, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(20, 0, 20, 0), 0, 0));
				searchPanel.add(caseSensitiveCheck,
						new GridBagConstraints(2, 0, 1, 1, .5, .5, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(20, 50, 20, 0), 0, 0));

            }

			// Download options (partition, directory, zip choice and notes) appear on every pane
			// except the query pane.
			if (!classname.equals("TraceQueryObject"))
			{
				downloadPanel.setBorder(new CompoundBorder(new TitledBorder("Download File Options"), new EmptyBorder(0, 0, 0, 0)));
				downloadPanel.add(partitionLabel,
						new GridBagConstraints(0, 4, 1, 1, .5, .5, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
            	downloadPanel.add(fileDownloadPathLbl,
						new GridBagConstraints(0, 5, 1, 1, .5, .5, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
            	notePanel.add(resultDownloadNote,BorderLayout.CENTER);
            	notePanel.add(resultDownloadNote1,BorderLayout.SOUTH);
                downloadPanel.add(notePanel,
                        new GridBagConstraints(0, 11, 3, 1, .5, .5, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 0), 0, 0));
				downloadPanel.add(zipRadioButton,new GridBagConstraints(0, 7, 2, 1, .5, .5, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 0), 0, 0));
				downloadPanel.add(nozipRadioButton,new GridBagConstraints(0, 8, 2, 1, .5, .5, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 0), 0, 0));
				if(classname.equals("TraceCollectObject"))
				{
					downloadPanel.add(compressionCheck,new GridBagConstraints(0, 9, 2, 1, .5, .5, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 0), 0, 0));
				}
				// The purge option is offered only when the server operating system is Linux.
				if( OSUtils.isServerOSLinux()){
					downloadPanel.add(purgeCheck,
						new GridBagConstraints(0, 10, 2, 1, .5, .5, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 0), 0, 0));
				}

			}

			collectionPanel.add(timeZoneCombo,
					new GridBagConstraints(1, 2, 1, 1, .5, .5, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 0), 0, 0));


            // This block builds the search field and the impact level panel, under the same
            // condition as the search labels above. It also sets the outer border to "Query File
            // Options:".
            if(!classname.equals("TraceCollectObject") && !classname.equals("TraceCoreFileObject"))
			{

                searchPanel.add(search1Txt,new GridBagConstraints(1, 0, 1, 1, .5, .5, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 5, 0), 0, 0));

				queryPanel.add(searchPanel,
						new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
				impactComboPanel.add(serverImpactLabel,new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 0), 0, 0));
				impactComboPanel.add(serverImpactCombo,new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 0), 0, 0));
				impactMsgPanel.add(serverImpactMsg,new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 0), 0, 0));
				serverImpactPanel.add(impactComboPanel,new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
				serverImpactPanel.add(impactMsgPanel,new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

				queryPanel.add(serverImpactPanel,
						new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
				this.setBorder(new CompoundBorder(new TitledBorder("Query File Options:"), new EmptyBorder(0, 0, 0, 0)));
			}

            // These controls fill column 1 and 2 of rows 4 and 5, beside the labels that the block
            // at 436 placed in column 0 under the same condition.
            if (!classname.equals("TraceQueryObject"))
            {
				downloadPanel.add(logPartionCombo,
					new GridBagConstraints(1, 4, 1, 1, .5, .5, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 0), 0, 0));
				downloadPanel.add(fileDownloadPathTxt,
					new GridBagConstraints(1, 5, 1, 1, .5, .5, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 0), 0, 0));
				downloadPanel.add(filePathButton,
					new GridBagConstraints(2, 5, 1, 1, .5, .5, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 0), 0, 0));
			}

            queryPanel.add(collectionPanel,
                    new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
			// For non-query panes this border replaces the "Query File Options:" border when both
			// blocks run, as they do for any class name other than the three named here.
			if (!classname.equals("TraceQueryObject"))
            {
                queryPanel.add(downloadPanel,
                        new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
				this.setBorder(new CompoundBorder(new TitledBorder("Collect File Options:"), new EmptyBorder(0, 0, 0, 0)));
            }
            add(queryPanel, BorderLayout.CENTER);
        }

         public void getColumnNames()
         {
             // The column list is filled only once. The node names are added only when host IPs
             // were found, after "Name" and "All Servers".
             if ( columnNames.size() == 0 )
             {
                 columnNames.addElement("Name");

                 columnNames.addElement( "All Servers" );

                 try
                 {
                     hostip = RtmtUtils.getHostIPs();
                     Vector vec = RtmtUtils.getSavedNodeNames();

                     if ( hostip != null && !hostip.isEmpty() )
                     {
                       // vec is read without a null check. Any exception here is both shown to the
                       // user and traced at fatal priority.
                       for ( int i = 0 ; i < vec.size(); i++ )
                           columnNames.addElement( (String) vec.elementAt( i ));
                     }
                  }
                  catch ( Exception e  )
                  {
                    JOptionPane.showMessageDialog( this ,"getColumnNames .." + e.toString(), "Error",JOptionPane.ERROR_MESSAGE );
                    DisplayMessage.displayGeneral( e );
                    Debug.trace("TraceObjectSelectionDialog:CollectTracePane:getColumnNames", DebugPriority.DP_FATAL, e.toString() );
                    Debug.trace("TraceObjectSelectionDialog:CollectTracePane:getColumnNames", DebugPriority.DP_FATAL, e.getStackTrace() );

                 }
             }
         }

         public void actionPerformed(ActionEvent evt)
         {
             if ( evt.getSource().equals(compressionCheck) && compressionCheck.isSelected())
                 JOptionPane.showMessageDialog(this, "You have chosen to uncompress the *.gz files while downloading. This will increase the download time.");

             if ( evt.getSource().equals( timeZoneButton ) )
             {
                 ServerTimeDialog ps = new ServerTimeDialog();
                 ps.show();
             }

             if ( evt.getSource().equals(allTimeRadio) )
             {
                 fromTimeLbl.setEnabled( false );
                 fromDate.setEnabled( false );
                 toTimeLbl.setEnabled( false );
                 toDate.setEnabled( false );
                 relNumCombo.setEnabled( false );
                 relTextCombo.setEnabled( false );
                 relTimeLbl.setEnabled( false );
                 timeZoneCombo.setEnabled( false );
                 timeZoneLbl.setEnabled( false );
             }

             if ( evt.getSource().equals(relTimeRadio) )
             {
                 fromTimeLbl.setEnabled( false );
                 fromDate.setEnabled( false );
                 toTimeLbl.setEnabled( false );
                 toDate.setEnabled( false );
                 relNumCombo.setEnabled( true );
                 relTextCombo.setEnabled( true );
                 relTimeLbl.setEnabled( true );
                 timeZoneCombo.setEnabled( false );
                 timeZoneLbl.setEnabled( false );
             }

             if ( evt.getSource().equals(absTimeRadio) )
             {
                 timeZoneCombo.setEnabled( true );
                timeZoneLbl.setEnabled( true );
                fromTimeLbl.setEnabled( true );
                fromDate.setEnabled( true );
                toTimeLbl.setEnabled( true );
                toDate.setEnabled( true );
                relNumCombo.setEnabled( false );
                relTextCombo.setEnabled( false );
                relTimeLbl.setEnabled( false );
            }

            if ( evt.getSource().equals( filePathButton ) )
            {
                String pathForCollect = fileDownloadPathTxt.getText().toString();

                // This local chooser hides the dialog-level field of the same name. The browser
                // starts at the folder currently typed in the path field.
                JFileChooser chooser = new JFileChooser( new File( pathForCollect ) );
                chooser.setFileSelectionMode( JFileChooser.DIRECTORIES_ONLY );
                chooser.setFileHidingEnabled( true );

                int val = chooser.showOpenDialog( this );

                if (val == JFileChooser.APPROVE_OPTION)
                {
                    String fileNamePath = chooser.getSelectedFile().getAbsolutePath();

                    // The static lastPathCollect is shared by all dialogs and keeps the most
                    // recently chosen download folder.
                    lastPathCollect = fileNamePath;

                    fileDownloadPathTxt.setText( fileNamePath );

                    lastPathCollect = fileNamePath;
                }
             }

             if ( evt.getSource().equals( relTextCombo ) )
             {
                 int i = 5;
                 int j = 5;
                 String times = "5";
                 if( relNumCombo.getSelectedItem() != null)
                 {
                     times = relNumCombo.getSelectedItem().toString();
                     if(times != null)
                     {
                         // Throws NumberFormatException if the count is not an integer; it is
                         // parsed before the list is cleared, so a failure leaves the count list
                         // as it was.
                         i = (new Integer(times)).intValue();
                     }
                 }
                 // Clearing fires the count list's own events, and the previous count is
                 // reselected only when it fits the new unit's range. For example, 20 Minutes
                 // switched to Hours selects nothing, because 20 is not an hour option.
                 relNumCombo.removeAllItems();
                 if( relTextCombo.getSelectedItem().toString().equals("Minutes"))
                 {
                    for(int n = 5; n < 61; n++)
                         relNumCombo.addItem( "" + n );

                     // Any count already held is at least 5, so this test always passes. A held
                     // value of 3 from Hours or Days is not in the 5..60 list, and the selection
                     // stays unchanged.
                     if(i >= j)
                         relNumCombo.setSelectedItem(times);
                 }
                 else if( relTextCombo.getSelectedItem().toString().equals("Hours"))
                 {

                     for(int n = 1; n < 25; n++)
                         relNumCombo.addItem( "" + n);

                     // The bound is one higher than the largest option, 24, so a held 25 is looked
                     // up without a match. The Days, Weeks and Months tests use the same
                     // off-by-one style of bound.
                     if(i <= 25)
                         relNumCombo.setSelectedItem(times);
                 }
                 else if( relTextCombo.getSelectedItem().toString().equals("Days"))
                 {
                     for(int n = 1; n < 32; n++)
                         relNumCombo.addItem("" + n );

                     if(i <= 32)
                         relNumCombo.setSelectedItem(times);
                 }
                 else if( relTextCombo.getSelectedItem().toString().equals("Weeks"))
                 {
                     for(int n = 1; n < 5; n++)
                         relNumCombo.addItem("" + n);

                     if(i <= 5)
                         relNumCombo.setSelectedItem(times);
                 }
                 else if( relTextCombo.getSelectedItem().toString().equals("Months"))
                 {
                     for(int n = 1; n < 13; n++)
                         relNumCombo.addItem("" + n );

                     if(i <= 13)
                         relNumCombo.setSelectedItem(times);
                 }
             }

             // classname is read without a null check. The zip warnings apply only to the
             // TraceCoreFileObject kind.
             if (  evt.getSource().equals(zipRadioButton) && classname.equals("TraceCoreFileObject") )
             {
                 JOptionPane.showMessageDialog( this,"You have selected \"Zip Files\". It might impact server CPU.");
             }

             if (  evt.getSource().equals(nozipRadioButton) && classname.equals("TraceCoreFileObject"))
             {
                 JOptionPane.showMessageDialog( this,"You have selected \"Do Not Zip Files\". This might take longer to download.");
             }
         }

         public void getCollectParameters()
         {
              if( absTimeRadio.isSelected() )
              {
                    fromDate.setStylePattern( 3 );
                    toDate.setStylePattern( 3 );
              }

              try
              {
                 if ( allTimeRadio.isSelected() )
                 {
                    // "0" for both dates is the all-time marker. setParameters reads the same pair
                    // back to select the all-time radio button.
                    _traceObject.setFromDate("0");
                    _traceObject.setToDate("0");
                 }
                 else if (absTimeRadio.isSelected())
                 {
                    _traceObject.setRelText(null);

                    //Start Date or From Date
                    String startDate = parseDate(fromDate);
                    _traceObject.setFromDate(startDate);

                    //End Date or To Date
                    String endDate = parseDate(toDate);
                    _traceObject.setToDate(endDate);
                 }
                 else
                 {
                    _traceObject.setRelText(relTextCombo.getSelectedItem().toString());

                    // The value is negated here and negated again on the next call, so setRelTime
                    // receives the positive count. For example, "3" becomes -3 and then 3.
                    int relativeTime = -(new Integer(relNumCombo.getSelectedItem().toString())).intValue();

                    _traceObject.setRelTime(-relativeTime);

                    // The relative branch clears the to-date but leaves the from-date as it was.
                    // The absolute branch clears the relative unit instead, so only one time
                    // mode's fields stay meaningful.
                    _traceObject.setToDate(null);

                 }
              }
              catch( Exception e)
              {
                 _traceObject.setFromDate( "" );
                 _traceObject.setToDate( "" );
              }

              String timezone1 = (String)timeZoneCombo.getSelectedItem();
              // This result is never used. The full combo text, including the part before the
              // colon, is what gets stored.
              timezone1 = timezone1.substring(timezone1.indexOf(":") + 1, timezone1.length()) ;

              _traceObject.setTimeZone( (String) timeZoneCombo.getSelectedItem() );

              _traceObject.setDownloadDir(fileDownloadPathTxt.getText());

              // The result file always sits directly under the chosen download folder with this
              // fixed name.
              actualPath = fileDownloadPathTxt.getText() + File.separator + "CiscoCallManagerTraceCollection.xml";
              _traceObject.setDownloadResultPath( actualPath );

              _traceObject.setSearchString( search1Txt.getText().trim() );

              if( caseSensitiveCheck.isSelected() )
                 _traceObject.setCaseSensitive( true );
              else
                 _traceObject.setCaseSensitive( false );


              _traceObject.setFrequency("OnDemand");

              // If neither zip option is selected, the zip flag on the trace object keeps its
              // earlier value.
              if( zipRadioButton.isSelected() )
                 _traceObject.setZipInfo( true );
              else if( nozipRadioButton.isSelected() )
                 _traceObject.setZipInfo( false );

              if( purgeCheck.isSelected() )
                 _traceObject.setDeleteInfo( true );
              else
                 _traceObject.setDeleteInfo( false );

              fromDate.setStylePattern( 3 );
              toDate.setStylePattern( 3 );

              String name = logPartionCombo.getSelectedItem().toString();

              _traceObject.setPartionName( name );

              // The cast fails if the impact combo holds anything other than Strings, and the
              // equals call fails if nothing is selected.
              String impact = (String)serverImpactCombo.getSelectedItem();
              StringTokenizer   tokenizer;

              // Each serverImpact entry has the form label;level;description. The chosen label is
              // mapped to its level, for example "Medium" to "2". If no label matches, the stored
              // impact stays unchanged.
              for ( int i=0; i < serverImpact.length; i++ )
              {
                 tokenizer = new StringTokenizer( serverImpact[i], ";" );
                 String obj = tokenizer.nextToken();
                 if ( impact.equals(obj) )
                 {
                    _traceObject.setserverimpact( tokenizer.nextToken() );
                    break;
                 }
              }

              _traceObject.setuncompressionFlag( compressionCheck.isSelected() );

         }

         public void opeationOnCompressCheck(boolean decision)
         {
             compressionCheck.setEnabled( decision );
         }

         public void resetParameters()
         {
                // This resets to the all-time mode and disables every time control, matching what
                // a click on the all-time radio button does.
                this.allTimeRadio.setSelected(true);
                this.absTimeRadio.setSelected(false);
                timeZoneCombo.setEnabled(false);
                timeZoneLbl.setEnabled(false);
                fromTimeLbl.setEnabled(false);
                fromDate.setEnabled(false);
                toTimeLbl.setEnabled(false);
                toDate.setEnabled(false);
                relNumCombo.setEnabled(false);
                relTextCombo.setEnabled(false);
                relTimeLbl.setEnabled(false);

                String timezone = TimeZoneUtil.getLocalTimeZone();

                // The local zone is matched by suffix; if several items match, the last one is
                // selected. If none match, the current selection is kept.
                for( int m = 0; m < timeZoneCombo.getItemCount(); m++ )
                 {
                    String tz = (String)timeZoneCombo.getItemAt(m);
                    if( tz.endsWith( timezone ) )

                      timeZoneCombo.setSelectedItem(tz);
                 }

                 toDate.setDate(new Date());
                 fromDate.setDate(new Date());
                 search1Txt.setText("");

                 caseSensitiveCheck.setSelected(false);
                 serverImpactCombo.setSelectedIndex(0);

         }

         public void setParameters()
         {
                BufferedReader      br = null;
                String              s = "";
                String              str = "";

                try
                {
                   FileReader fr = new FileReader( filePath );

                   br = new BufferedReader( fr );

                   // Lines are joined without separators, so the line breaks in the saved file are
                   // dropped before decoding.
                   while( (str = br.readLine())!= null )
                          s = s + str;
                }
                catch( Exception e )
                {
                    Debug.trace( "TraceObjectSelectionDialog:setParameters",DebugPriority.DP_FATAL, e.toString() );
                }

                try
                {
                   // The saved file is stored URL-encoded, so decoding has to happen before XML
                   // parsing. This single-argument form decodes with the platform's default
                   // charset.
                   s = URLDecoder.decode(s);
                   XMLParser doc1 = new XMLParser(s);

                   //timezone
                   String zone = doc1.getNodeText( "TimeZone", 0 );
                   if( zone != null )
                   {
                      for( int i = 0; i < this.timeZoneCombo.getItemCount(); i++)
                      {
                         String zoneopt = (String)this.timeZoneCombo.getItemAt(i);
                         // Items are matched by suffix, so a saved zone selects the combo entry
                         // whose text ends with it. If several entries match, the last one wins.
                         if( zoneopt.endsWith( zone ) )
                            this.timeZoneCombo.setSelectedItem(zoneopt);
                      }
                   }

                   String search = doc1.getNodeText( "SearchStr", 0 );
                   if( search != null && !search.equals( "" ) )
                   {
                      search1Txt.setText(search);

                      // The saved case-sensitive flag is honoured only when a search string was
                      // saved. A missing CaseSensitive node gives a null here, which ends the
                      // restore through the outer catch.
                      String casesensitive = doc1.getNodeText( "CaseSensitive", 0 );
                      if( casesensitive.equals( "true" ) )
                         caseSensitiveCheck.setSelected( true );
                      else
                         caseSensitiveCheck.setSelected( false );

                   }
                   else
                   {
                      search1Txt.setText("");
                      caseSensitiveCheck.setSelected( false );
                   }
                   String impact = doc1.getNodeText( "SvrImpactLevel",0);

                   if ( impact != null && !impact.equals(""))
                   {
                     for ( int i = 0;i < serverImpact.length;i++)
                     {
                         StringTokenizer   tokenizer = new StringTokenizer( serverImpact[i], ";");
                         String obj = tokenizer.nextToken();
                         // This is the reverse of the lookup in getCollectParameters: the level
                         // number is matched back to its label.
                         if ( impact.equals( tokenizer.nextToken() ) )
                          {
                             serverImpactCombo.setSelectedItem(obj);
                             break;
                          }
                     }
                   }
                   //Absolute or relative part

                   String reltext = doc1.getNodeText( "RelText", 0 );
                   String fromdate = doc1.getNodeText( "FromDate", 0 );
                   String todate = doc1.getNodeText( "ToDate", 0 );

                   // A non-empty RelText takes precedence over the dates when choosing the time
                   // mode. If the dates are missing and RelText is absent, the equals call fails
                   // and the restore stops early.
                   if( reltext != null && !reltext.equals( "" ) )
                   {
                     relTimeRadio.setSelected( true );
                     String reltime = doc1.getNodeText( "RelTime", 0 );
                     relTextCombo.setSelectedItem( reltext );
                     relNumCombo.setSelectedItem( reltime );
                   }
                   else if( (fromdate.equals( "0" ) && todate.equals( "0" ) ) )
                           allTimeRadio.setSelected(true);
                   else
                   {
                     absTimeRadio.setSelected( true );
                     DateFormat dateFormat = null;
                     try
                     {
                        // The default-locale date format is tried first. If it fails, the fallback
                        // uses the deprecated Date(String) parser, and a failure there is
                        // swallowed by the outer catch.
                        dateFormat = DateFormat.getDateInstance();
                        toDate.setDate( dateFormat.parse(todate) );
                        fromDate.setDate( dateFormat.parse(fromdate) );
                     }
                     catch (Exception e)
                     {
                        toDate.setDate( new Date(todate) );
                        fromDate.setDate( new Date(fromdate) );
                     }
                   }

                   // The enabled states are set after the radio button is chosen because
                   // setSelected fires no action event here, so the listener that normally does
                   // this work does not run.
                   if( this.allTimeRadio.isSelected() )
                    {
                       fromTimeLbl.setEnabled(false);
                       fromDate.setEnabled(false);
                       toTimeLbl.setEnabled(false);
                       toDate.setEnabled(false);
                       relNumCombo.setEnabled(false);
                       relTextCombo.setEnabled(false);
                       relTimeLbl.setEnabled(false);
                       timeZoneCombo.setEnabled(false);
                       timeZoneLbl.setEnabled(false);
                    }
                    else if(this.relTimeRadio.isSelected() )
                    {
                       fromTimeLbl.setEnabled(false);
                       fromDate.setEnabled(false);
                       toTimeLbl.setEnabled(false);
                       toDate.setEnabled(false);
                       relNumCombo.setEnabled(true);
                       relTextCombo.setEnabled(true);
                       relTimeLbl.setEnabled(true);
                       timeZoneCombo.setEnabled(false);
                       timeZoneLbl.setEnabled(false);
                    }
                    else if( this.absTimeRadio.isSelected() )
                    {
                       timeZoneCombo.setEnabled(true);
                       timeZoneLbl.setEnabled(true);
                       fromTimeLbl.setEnabled(true);
                       fromDate.setEnabled(true);
                       toTimeLbl.setEnabled(true);
                       toDate.setEnabled(true);
                       relNumCombo.setEnabled(false);
                       relTextCombo.setEnabled(false);
                       relTimeLbl.setEnabled(false);
                    }

                 }
                 catch( Exception e )
                 {
                 }
          }
          public void addRelTextValues()
          {
             relTextCombo.addItem("Minutes");
             relTextCombo.addItem("Hours");
             relTextCombo.addItem("Days");
             relTextCombo.addItem("Weeks");
             relTextCombo.addItem("Months");
          }
	}
    // Each entry: label;level;description
    String[] serverImpact={"Low;1;This low will provide the lower impact to the server, it will take longer time"+ " to get response from server.","Medium;2;This medium will provide the medium impact to the server, it will take"+ " long time to get response from server.","High;3;This high will provide the higher impact to the server, it will take "+  "short time to get response from server."} ;
    Vector mixedClusterColumnNames;
    String [] cucmnodes_arrfqdn = clusterInfo.listHostNamesOfCUCMasFQDNs();
    String [] cupnodes_arrfqdn = clusterInfo.listHostNamesOfCUPasFQDNs();

    class ServiceTabPane extends JPanel implements  ActionListener, ItemListener
    {
        JTabbedPane serviceTabPane;
        JPanel collectPanel;
        JCheckBox tmpChk;
        JPanel serviceListPanel;
        JPanel servicesCheckPanel;
        JCheckBox servicesCheck;
        JPanel servicesTablePanel;
        JScrollPane serviceScroll;
        JTable serviceTable;
        ServiceTableModel serviceModel;
        Vector servicesData = new Vector(); // for service names that is to be displayed in the panel
        //For each item i.e. Service name, a Vector is created with false as value for each server
        ArrayList servicesList = null;

        ServiceTabPane(ArrayList list, String name) {
            setLayout(new BorderLayout());
            collectPanel = new JPanel();
            collectPanel.setLayout(new BorderLayout());

            serviceTabPane = new JTabbedPane();
            serviceListPanel = new JPanel();
            servicesCheckPanel = new JPanel();
            servicesTablePanel = new JPanel();
            serviceScroll = new JScrollPane();
            servicesCheck = new JCheckBox();
            serviceModel = new ServiceTableModel(name);
            servicesCheck.setSelected(false);
            tmpChk = new JCheckBox();

            tmpChk.addItemListener(this);

            servicesCheck.setText("Select all Services on all Servers");
            servicesCheck.setFont(Env.FONT_PLAIN);
            servicesCheck.addActionListener(this);
            servicesCheck.setName(_traceObject._name + ".Select " + name + " Services/Applications.CheckBox.Select all Services on all Servers");

            serviceListPanel.setLayout(new BorderLayout());
            servicesCheckPanel.setLayout(new FlowLayout());
            servicesTablePanel.setLayout(new BorderLayout());
            serviceListPanel.add(servicesCheckPanel, BorderLayout.NORTH);
            serviceListPanel.add(servicesTablePanel, BorderLayout.CENTER);
            
            serviceTable =new TCTTable(serviceModel);
            serviceTable.setName(_traceObject._name + ".Select " + name + " Services/Applications.Table.Select " + name + " Services/Applications");
            // Columns come from the column model, not the model, so the renderers set later are
            // kept when the data or structure changes.
            serviceTable.setAutoCreateColumnsFromModel(false);
            serviceTable.getTableHeader().setReorderingAllowed(false);
            
            servicesCheckPanel.add(servicesCheck, null);
            serviceScroll.getViewport().add(serviceTable, null);

            servicesTablePanel.add(serviceScroll, BorderLayout.CENTER);
            serviceTabPane.setFont(Env.FONT_PLAIN);
            serviceTabPane.add(serviceListPanel, "Select " + name + " Services/Applications");

            // Component names are built from the trace object's name plus a label path, so each
            // control gets its own distinct name.
            serviceTabPane.setName(_traceObject._name + ".TabbedPane");
            this.servicesList = list;
            collectPanel.add(serviceTabPane, BorderLayout.CENTER);

            add(collectPanel, BorderLayout.CENTER);
            populateServicesTabPane();
            // Check Box added to Service Table
            MyItemListener collectionItemListener = new MyItemListener();
            TraceCheckBoxHeader t;
			// Header check boxes go on each node column only. Name and All Servers keep the
			// default header, and resetServiceNames and actionPerformed rely on that when they
			// cast header renderers.
			for(Enumeration enumeration = serviceTable.getColumnModel().getColumns(); enumeration.hasMoreElements();)
            {
                TableColumn tmpColumn = (TableColumn) enumeration.nextElement();
                String headerValue = tmpColumn.getHeaderValue().toString();
                if(!headerValue.equals("Name") && !headerValue.equals("All Servers"))
                {	
                	t = new TraceCheckBoxHeader(collectionItemListener);
                	tmpColumn.setHeaderRenderer(t);
                }
            }
            // Selecting tmpChk installs the check box cell renderers, then the rows are sorted by name
            int column = 0;
            boolean order = true;
            tmpChk.setSelected(true);
            serviceModel.sortColumn(serviceModel, column, order);
            serviceModel.fireTableDataChanged();


            TableColumn tableColumn = null;
            int tableColumnCount = serviceTable.getColumnModel().getColumnCount();

            for (int i = 0; i < tableColumnCount; i++) {
                tableColumn = serviceTable.getColumnModel().getColumn(i);
                // Column 0 holds the service name and is given more width than the node columns.
                if (i == 0) {
                    tableColumn.setPreferredWidth(250);
                } else {
                    tableColumn.setPreferredWidth(150);
                }
            }

        }
        /**
         * One TraceCheckBox renderer instance is shared by every column except Name, and
         * MyServerItemListener reacts to its toggles.
         */
        public void itemStateChanged(ItemEvent e1) {
        	MyServerItemListener comboItemListener = new MyServerItemListener();
        	TraceCheckBox chkbox1 = new TraceCheckBox(comboItemListener);	
        	for (Enumeration enumeration1 = serviceTable.getColumnModel().getColumns(); enumeration1.hasMoreElements();) {
                TableColumn tableColumn1 = (TableColumn) enumeration1.nextElement();
                if (!tableColumn1.getHeaderValue().toString().equals("Name")) {
                	tableColumn1.setCellRenderer(chkbox1);
                }
            }

        }


        private void populateServicesTabPane() {
            for (Iterator itr = servicesList.iterator(); itr.hasNext();) {
                Vector tmp = new Vector();
                String name = (String) itr.next();
                // With permission level 0, this service gets no row and is only logged.
                if (name.equals("Cisco Called Party Tracing") && JRtmtMainEnv.directoryNumberTracingPermissionLevel == 0) {
                    Debug.trace("ServicesTabPane:populateServicesTabPane", DebugPriority.DP_INFO,
                            "Service Name " + name + " blocked. User is not authorized.");
                    continue;
                }
                tmp.addElement(name);
                // Each row gets the name followed by getColumnCount() false flags, one more than
                // the table shows. Index 0 is the name, and flags start at index 1 to line up with
                // the table columns.
                for (int i = 1, ncol = serviceModel.getColumnCount(); i < ncol + 1; i++) {
                    tmp.addElement(new Boolean(false));
                }
                servicesData.addElement(tmp);
                // The same row Vector also goes into the dialog-wide list, so later edits through
                // this table appear there as well.
                TraceObjectSelectionDialog.this.servicesData.add(tmp);
            }
        }

        class MyServerItemListener implements ItemListener {
            /**
             * A state change of 1 is ItemEvent.SELECTED. The row's flags are set from column 2 to
             * the last column, leaving Name and column 1 untouched.
             */
            public void itemStateChanged(ItemEvent e1) {
            	String state = "";
    			state = e1.getStateChange() == 1 ? "checked" : "unchecked";
            	int row =  ((TraceCheckBox)e1.getItem()).getRow();
            	System.out.println("row"+row);
    			System.out.println("state"+state);
    			if(state.equals("checked"))
    			{
    				
    				for (int i = 2;i < serviceTable.getColumnCount(); i++) {
    					    serviceTable.setValueAt(new Boolean(true), row, i);
    				}	
    			}
    			else
    			{
    				for (int i = 2; i <serviceTable.getColumnCount(); i++) {
   					         serviceTable.setValueAt(new Boolean(false), row, i);	
    				}
    			}
            	
            }
        }
        
        
        class MyItemListener implements ItemListener {
            /**
             * A header check box toggles the same flag on every row of its own column.
             */
            public void itemStateChanged(ItemEvent e1) {
            	
            	Object source =e1.getSource();
            	if (source instanceof AbstractButton) {
					((AbstractButton) source).getText();
					String state = "";
					state = e1.getStateChange() == 1 ? "checked" : "unchecked";
					// Only TraceCheckBoxHeader items reach this listener, so the cast depends on
					// it being registered only with those headers.
					TraceCheckBoxHeader t = (TraceCheckBoxHeader)e1.getItem();
					int column = t.getColumn();
					if(state.equals("checked"))
					{
						for (int i = 0; i < serviceTable.getRowCount(); i++) {
   					         serviceTable.setValueAt(new Boolean(true), i , column);
						}	
					}
					else
					{
						for (int i = 0; i < serviceTable.getRowCount(); i++) {
   					         serviceTable.setValueAt(new Boolean(false), i , column);	
						}
					}
            	}
            }
        }

        public void  refreshServicesTable() {
            serviceModel.fireTableDataChanged();
        }

        public void resetServiceNames() {
            // Every flag from index 1 on is cleared, including the extra trailing flag added at
            // population time. Names at index 0 stay.
            for (int i = 0, nrow = servicesData.size(); i < nrow; i++) {
                Vector curServiceData = (Vector) servicesData.elementAt(i);

                for (int j = 1, ncol = curServiceData.size(); j < ncol; j++) {
                    curServiceData.setElementAt(new Boolean(false), j);
                }
            }
            servicesCheck.setSelected(false);
            Enumeration columns = serviceTable.getColumnModel().getColumns();
            while (columns.hasMoreElements()) {
                TableColumn col = (TableColumn) columns.nextElement();
                String colname = col.getHeaderValue().toString();
                // Only node columns carry a TraceCheckBoxHeader, so Name and All Servers are
                // skipped before the cast.
                if (!colname.equals("Name") && !colname.equals("All Servers")) {
                    ((TraceCheckBoxHeader) col.getHeaderRenderer()).setSelected(false);
                }
            }
            // The header is repainted on its own because changing a header renderer's state does
            // not fire a table event.
            serviceTable.getTableHeader().repaint();
            serviceModel.fireTableDataChanged();
        }

        public void actionPerformed(ActionEvent event) {
            Object o = event.getSource();
            if (o.equals(this.servicesCheck)) {
                // Select-all sets every cell from column 1 on, All Servers included, and then
                // checks every node column header to match.
                if (servicesCheck.isSelected()) {
                    for (int i = 0; i < serviceTable.getRowCount(); i++) {
                        for (int j = 1; j < serviceTable.getColumnCount(); j++) {
                            serviceTable.setValueAt(new Boolean(true), i, j);
                        }
                    }
                    Enumeration enumerate = serviceTable.getColumnModel().getColumns();
                    while (enumerate.hasMoreElements()) {
                        TableColumn col = (TableColumn) enumerate.nextElement();
                        String colname = col.getHeaderValue().toString();
                        if (!colname.equals("Name") && !colname.equals("All Servers")) {
                            ((TraceCheckBoxHeader) col.getHeaderRenderer()).setSelected(true);
                        }
                    }
                    serviceTable.getTableHeader().repaint();
                } else {
                    for (int i = 0; i < serviceTable.getRowCount(); i++) {
                        for (int j = 1; j < serviceTable.getColumnCount(); j++) {
                            serviceTable.setValueAt(new Boolean(false), i, j);
                        }
                    }
                    Enumeration enumerate = serviceTable.getColumnModel().getColumns();
                    while (enumerate.hasMoreElements()) {
                        TableColumn col = (TableColumn) enumerate.nextElement();
                        String colname = col.getHeaderValue().toString();
                        if (!colname.equals("Name") && !colname.equals("All Servers")) {
                            ((TraceCheckBoxHeader) col.getHeaderRenderer()).setSelected(false);
                        }
                    }
                    serviceTable.getTableHeader().repaint();
                }
            }
            return;
        }


        class ServiceTableModel extends AbstractTableModel {
            public String productName = "";

            ServiceTableModel(String name) {
                this.productName = name;
            }

            public int getColumnCount() {
                // Each call rebuilds mixedClusterColumnNames from columnNames, dropping the IM and
                // Presence node FQDNs, so this table keeps only the shared columns and the UCM
                // nodes. For example, [Name, All Servers, n1, p1, n2] with p1 an IM and Presence
                // node gives 4 columns.
                if (productName.contains("UCM")) {//Mixed Cluster
                    mixedClusterColumnNames = (Vector) columnNames.clone();
                    for (int i = 0; i < cupnodes_arrfqdn.length ; i++){
                    	mixedClusterColumnNames.remove(cupnodes_arrfqdn[i]);
                    }
                    columnNameUCM = (Vector) mixedClusterColumnNames.clone();
                    return mixedClusterColumnNames.size();
                } else if (productName.contains("IM_AND_PRESENCE")) {//Mixed Cluster
                	mixedClusterColumnNames = (Vector) columnNames.clone();
                	for (int i = 0; i < cucmnodes_arrfqdn.length ; i++){
			    		mixedClusterColumnNames.remove(cucmnodes_arrfqdn[i]);
			        }
			        columnNameCUP = (Vector) mixedClusterColumnNames.clone();
                	return mixedClusterColumnNames.size();
                }
                else if (productName.contains("System")) {
                    columnNameSystem = (Vector) columnNames.clone();
                    return columnNames.size();
                }
                else {
                    return columnNames.size();
                }

            }

            public int getRowCount() {
                // If servicesData is null, an empty Vector is created so the table reports zero
                // rows.
                if (servicesData == null) {
                    servicesData = new Vector();
                    return servicesData.size();
                }
                return servicesData.size();
            }

            /**
             * For UCM and IM_AND_PRESENCE tables this reads mixedClusterColumnNames, which is only
             * set by getColumnCount. JTable asks for the count before the names, and the clone
             * must stay current for that order to hold.
             */
            public String getColumnName(int col) {
                if (productName.contains("IM_AND_PRESENCE") || productName.contains("UCM")) {
                    return (String) mixedClusterColumnNames.elementAt(col);
                } else {
                    return (String) columnNames.elementAt(col);
                }
            }

            public Object getValueAt(int row, int col) {
                return ((Vector) servicesData.elementAt(row)).elementAt(col);
            }

            /**
             * The column class comes from row 0, so this needs at least one row. Boolean cells
             * make JTable use its check box editor for every column except Name.
             */
            public Class getColumnClass(int c) {
                return getValueAt(0, c).getClass();
            }

            /**
             * Only the Name column is read-only.
             */
            public boolean isCellEditable(int row, int col) {
                return col >= 1;
            }

            public void setValueAt(Object value, int row, int col) {
                ((Vector) servicesData.elementAt(row)).setElementAt(value, col);
                fireTableCellUpdated(row, col);
            }

            /**
             * Only the values of the one column are sorted and written back row by row; the other
             * cells of each row stay where they were. It is called on column 0 while every flag is
             * still false, so names move without mismatching any checked flags.
             */
            public void sortColumn(AbstractTableModel model, int column, boolean order) {
                Object[] columnArray = new Object[model.getRowCount()];

                for (int i = 0; i < columnArray.length; i++) {
                    columnArray[i] = ((Vector) servicesData.get(i)).get(column);
                }
                Arrays.sort(columnArray, new ColumnSorter(order));
                for (int i = 0; i < columnArray.length; i++) {
                    ((Vector) servicesData.get(i)).set(column, columnArray[i]);
                }

                // Because autoCreateColumnsFromModel is false, the structure change keeps the
                // existing TableColumns, so the header and cell renderers installed in the
                // constructor survive it.
                model.fireTableStructureChanged();
            }

        }
    }

    /**
     * This pane and ButtonPane both assign the dialog's button fields, so whichever pane is built
     * last owns those fields for actionPerformed.
     */
    class QueryWizardButtonPane extends JPanel {
        QueryWizardButtonPane()
        {
            setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

            _backButton = new JButton("< Back");
            _backButton.setFont(Env.FONT_BOLD);
            _backButton.addActionListener(TraceObjectSelectionDialog.this);
            _backButton.setName(_traceObject._name + ".Button.< Back");

            _nextButton = new JButton("Next >");
            _nextButton.setFont(Env.FONT_BOLD);
            _nextButton.addActionListener(TraceObjectSelectionDialog.this);
            _nextButton.setName(_traceObject._name + ".Button.Next >");

            _saveQueryButton = new JButton("Save Query");
            _saveQueryButton.setFont(Env.FONT_BOLD);
            _saveQueryButton.addActionListener(TraceObjectSelectionDialog.this);
            _saveQueryButton.setName(_traceObject._name + ".Button.Save Query");

            _runQueryButton = new JButton("Run Query");
            _runQueryButton.setFont(Env.FONT_BOLD);
            _runQueryButton.addActionListener(TraceObjectSelectionDialog.this);
            _runQueryButton.setName(_traceObject._name + ".Button.Run Query");

            _downloadTraceButton = new JButton("Download Trace");
            _downloadTraceButton.setFont(Env.FONT_BOLD);
            _downloadTraceButton.addActionListener(TraceObjectSelectionDialog.this);
            _downloadTraceButton.setName(_traceObject._name + ".Button.Download Trace");

            _cancelButton = new JButton("Cancel");
            _cancelButton.setFont(Env.FONT_BOLD);
            _cancelButton.addActionListener(TraceObjectSelectionDialog.this);
            _cancelButton.setName(_traceObject._name + ".Button.Cancel");

            // Only Cancel starts enabled; the other buttons stay off until enabled elsewhere.
            _nextButton.setEnabled(false);
            _backButton.setEnabled(false);
            _saveQueryButton.setEnabled(false);
            _runQueryButton.setEnabled(false);
            _downloadTraceButton.setEnabled(false);

            add(Box.createHorizontalGlue());

            add(_backButton);
            add(_nextButton);
            add(Utils.createXGap());
            add(Utils.createXGap());
            add(_saveQueryButton);
            add(_runQueryButton);
            add(_downloadTraceButton);
            add(Utils.createXGap());
            add(_cancelButton);

            add(Box.createHorizontalGlue());
        }
    }

    class ButtonPane extends JPanel {
        ButtonPane()
        {
            setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

            _backButton = new JButton("< Back");
            _backButton.setFont(Env.FONT_BOLD);
            _backButton.addActionListener(TraceObjectSelectionDialog.this);
            _backButton.setName(_traceObject._name + ".Button.< Back");

            _nextButton = new JButton("Next >");
            _nextButton.setFont(Env.FONT_BOLD);
            _nextButton.addActionListener(TraceObjectSelectionDialog.this);
            _nextButton.setName(_traceObject._name + ".Button.Next >");

            _finishButton = new JButton("Finish");
            _finishButton.setFont(Env.FONT_BOLD);
            _finishButton.addActionListener(TraceObjectSelectionDialog.this);
            _finishButton.setName(_traceObject._name + ".Button.Finish");

            _cancelButton = new JButton("Cancel");
            _cancelButton.setFont(Env.FONT_BOLD);
            _cancelButton.addActionListener(TraceObjectSelectionDialog.this);
            _cancelButton.setName(_traceObject._name + ".Button.Cancel");
            //Set Finish and Back button to disabled
            _backButton.setEnabled(false);
            _finishButton.setEnabled(false);

            add(Box.createHorizontalGlue());

            add(_backButton);
            add(_nextButton);
            add(Utils.createXGap());
            add(Utils.createXGap());
            add(_finishButton);
            add(Utils.createXGap());
            add(_cancelButton);

            add(Box.createHorizontalGlue());

            // Matching is by substring of the TraceObject's class name. The checks run in order,
            // and a later match sets the final button state.
            if (_traceObject.getClass().getName().indexOf("TraceLocalBrowseObject") != -1) {
                _backButton.setEnabled(false);
                _nextButton.setEnabled(false);
                _finishButton.setEnabled(true);
            }
            // These object types leave Back, Next and Finish disabled, so only Cancel stays
            // active.
            if (_traceObject.getClass().getName().indexOf("TraceViewRealTimeDataObject") != -1 || _traceObject.getClass().getName().indexOf("TraceCreateUserEventObject") != -1) {
                _backButton.setEnabled(false);
                _nextButton.setEnabled(false);
                _finishButton.setEnabled(false);
            }
            // These object types allow only Finish and Cancel.
            if (_traceObject.getClass().getName().indexOf("TraceInstallLogsObject") != -1) {
                _backButton.setEnabled(false);
                _nextButton.setEnabled(false);
                _finishButton.setEnabled(true);
            }
        }
    }

}
