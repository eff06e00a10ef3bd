package com.cisco.ccm.serviceability.rtmt.tct;

import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;
import com.cisco.ccm.serviceability.rtmt.utils.RtmtUtils;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

public class TraceObjectSelectionDialog extends JDialog implements ActionListener {

	TraceObject _traceObject;
	Vector servicesData;
	Vector columnNames;
	String actualPath;
	Hashtable hostip = new Hashtable();
	static Hashtable tzInfoAvailable = new Hashtable();

	JFileChooser chooser = new JFileChooser();

	boolean rbtracefile = true;
	boolean rbcrashdump = false;
	
	static String lastPathCollect="";
	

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
	
} // end of class
