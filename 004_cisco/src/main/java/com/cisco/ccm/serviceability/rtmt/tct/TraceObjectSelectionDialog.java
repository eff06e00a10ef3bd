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

public class TraceObjectSelectionDialog extends JDialog implements ActionListener
{
	private ArrayList servicesTabPanes;
	private int firstServicePaneIdx;
	private ArrayList coresTabPanes;
	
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
        Vector servicesData;
	String previousNode;
	public static boolean collectFlag = false;
	public static boolean bolAuditLogDelFlag = true;
	
	public static boolean queryFlag = false;
	
	public static boolean coreFlag = false;
	
	public boolean cancelFlag = false;
	
	boolean backFlag = false;
	boolean createQueryFlag;
    static Hashtable nodesReached = new Hashtable();//To store nodes reached
    Hashtable hostip = new Hashtable();//For node-ip mapping 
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

}
