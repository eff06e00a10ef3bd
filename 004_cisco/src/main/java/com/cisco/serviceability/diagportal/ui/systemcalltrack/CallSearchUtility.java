/*
 * Static helpers for a call-search UI. They read groups and CRS device lists from DPObjectCache,
 * fill a DeviceCRSModel table, open report dialogs, map termination-cause labels to CallQueryType
 * values, check party numbers, and read or write two settings through DPUtil. getGroups refreshes
 * the shared productsInGroupMap field, and getDefaultSCTPath stores its result in sctConfPath. The
 * static block fills the message buffers when the class loads, so they are complete before any
 * method can use them. The report dialogs are made visible first; the call-track panel is then
 * submitted to the system thread pool.
 */
package com.cisco.serviceability.diagportal.ui.systemcalltrack;

import com.cisco.ccm.serviceability.rtmt.mainui.JRightInternalFrame;
import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.SystemUtil;
import com.cisco.serviceability.diagportal.common.DPLogger;
import com.cisco.serviceability.diagportal.common.threadpool.ThreadManagerFactory;
import com.cisco.serviceability.diagportal.controller.systemcalltrack.CallRecordUtils;
import com.cisco.serviceability.diagportal.controller.systemcalltrack.Constants;
import com.cisco.serviceability.diagportal.deviceservices.CallRecord;
import com.cisco.serviceability.diagportal.deviceservices.Constants.CallQueryType;
import com.cisco.serviceability.diagportal.ui.common.DPObjectCache;
import com.cisco.serviceability.diagportal.ui.util.DPUtil;
import com.cisco.serviceability.soap.DPService.Dpdevice;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JFileChooser;

public class CallSearchUtility {
	
	/**
	 * Holds the last map fetched by getGroups, and is replaced on every call. getProductsInGroup
	 * reads the cache without touching it.
	 */
	protected static Map<String, List<Integer>> productsInGroupMap = null;
	
	public static final String ALL="All";
	public static final String TERMINATION_CAUSE_ALL="All";
	public static final String STRALLNODES = "AllNodes";
	
	/**
	 * Accepts 0 to 100 letters, digits, '-', '_' or '.'. The quantifier is possessive, and the 100
	 * limit matches the text in SCT_INVALID_FILENAME.
	 */
	public static final String SCT_FILE_NAME_PATTERN = "^[a-zA-Z0-9\\-_.]{0,100}+$";
	/**
	 * These buffers are public and mutable. They are filled once by the static initializer and
	 * appended to nowhere else in this class.
	 */
	public static StringBuffer SCT_MESSAGE = new StringBuffer();
	public static StringBuffer SCT_INVALID_FILENAME = new StringBuffer();
	public static StringBuffer SCT_INFO = new StringBuffer();
	
	public static StringBuffer SCT_INVALID_CALLID = new StringBuffer();
	
	private static String sctConfPath = null;
	private static Logger log = DPLogger.getLogger();
	public static int _timerInterval = 1000;
	public static int _timeout = 60 * 1000;
	/**
	 * Built as base dir, then JRtmt, then download, joined with the platform file separator.
	 * getDefaultSCTPath falls back to it without checking that it exists.
	 */
	public static String SCT_DIR = SystemUtil.getBaseDir() + SystemUtil.getFileSeparator()
											+ "JRtmt" + SystemUtil.getFileSeparator()
											+ "download";
	
	
	static {
		// Runs once at class load. It joins each message line by line with explicit newlines.
		SCT_MESSAGE.append("Operation cannot be completed. Please make sure you have the following configured:");
		SCT_MESSAGE.append("\n");
		SCT_MESSAGE.append("1.Node");
		SCT_MESSAGE.append("\n");
		SCT_MESSAGE.append("2.Group (with at least one node)");
		SCT_MESSAGE.append("\n");
		SCT_MESSAGE.append("3.Call Record Server");
		
		SCT_INVALID_FILENAME.append("Invalid File Name, could not save details.\n");
		SCT_INVALID_FILENAME.append("A File Name  \n");
		SCT_INVALID_FILENAME.append("- Cannot exceed 100 characters \n");
		SCT_INVALID_FILENAME.append("- Cannot have spaces and special characters except - . _ \n");
		
		SCT_INFO.append("Analyze Call Path Feature provides the capability to trace calls traversing multiple Cisco UC products (UCM, UCCE, UCCX, CVP, IOS Voice Gateway).\n");
		SCT_INFO.append("\n");
		SCT_INFO.append("Before using this feature to trace calls on a particular NODE please make sure \n");
		SCT_INFO.append("1. NODE is configured in Inventory \n");
		SCT_INFO.append("\t\t- Use \"Analysis Manager->Inventory-> Nodes\" to create a NODE \n");
		SCT_INFO.append("\t\t- Use \"Analysis Manager->Inventory-> Nodes\". Select Node, click Test Connectivity\n");
		SCT_INFO.append("2. A Call Record Repository is configured in Inventory and is associated with this NODE\n");
		SCT_INFO.append("\t\t- Use \"Analysis Manager->Inventory->Call Record Repositories\" to create a Call Record Server and associate it with the NODE\n");
		SCT_INFO.append("\t\t- Use \"Analysis Manager->Inventory->Call Record Repositories\". Select Call Record Repository, click Test Connectivity\n");
		SCT_INFO.append("\n");
		SCT_INFO.append("Analyze Call Path requires two steps\n");
		SCT_INFO.append("\t\t- Provide the criteria to search for the call records you are interested to track and run a Call search report.\n");
		SCT_INFO.append("\t\t- Select any call record in search report and click \"View Full Path\" to track that call\n");
		SCT_INFO.append("\n");
		SCT_INFO.append("Click on the link at the top of this window for more setup information or \"Help->For this Window\" menu item.\n");
		
		// This text describes the rules that validateCallNumUri applies: at most 50 characters,
		// '*' only at the start or end, a leading '+', or else any character outside the excluded
		// set.
		SCT_INVALID_CALLID.append("Calling/Called Party Number cannot exceed 50 characters.");
		SCT_INVALID_CALLID.append("\n");
		
		SCT_INVALID_CALLID.append("Following formats are allowed ");
		SCT_INVALID_CALLID.append("\n");
		
		SCT_INVALID_CALLID.append("-Numbers (e.g. 19725001212) ");
		SCT_INVALID_CALLID.append("\n");
		
		SCT_INVALID_CALLID.append("-Numbers with wild card (e.g. *, *1212, 1972*)");
		SCT_INVALID_CALLID.append("\n");
		
		SCT_INVALID_CALLID.append("-Numbers with normalization (e.g. +19725001212)");
		SCT_INVALID_CALLID.append("\n");
		
		SCT_INVALID_CALLID.append("-Letters and special characters except ^\"'<>!#$^()_,");
				
	}
	
	/**
	 * These two characters decide which branch validateCallNumUri takes for strings that are not
	 * plain integers.
	 */
	public static final String WILD_CHAR = "*";
	public static final String NORMALIZATION_CHAR = "+";
	
	/**
	 * Writes the info-pane flag as true through DPUtil, then reads it back through the same key
	 * and prints it.
	 */
	public static void main(String[] args) {

		CallSearchUtility.setShowSCTInfoPane(true);
		
		
		System.out.println("############## AFTER 1 - showSCTInfoPane " + CallSearchUtility.showSCTInfoPane());
		
	}
	
	/**
	 * Returns the cache's map directly and leaves productsInGroupMap unchanged.
	 */
	public static Map<String, List<Integer>> getProductsInGroup() {
		return DPObjectCache.getProductsInGroup();
	}
	
	
	/**
	 * Collects the group names, which are the map's non-null keys, in the map's iteration order. A
	 * null or empty map, or any exception, gives an empty Vector rather than null.
	 */
	public static Vector getGroups() {
		
		Vector vGroups = new Vector();
		
		try {
			
			productsInGroupMap = DPObjectCache.getProductsInGroup();
			
			if((productsInGroupMap != null) && (productsInGroupMap.size() > 0)) {
				Set<String> st = productsInGroupMap.keySet();
				
				Iterator<String> itG = st.iterator();
				
				while(itG.hasNext()) {
					Object obj = itG.next();
					if(obj != null){
					vGroups.add(obj.toString());
					}
				}
			}else{
				log.info(" DPObjectCache.getProductsInGroup returned empty list  ");
			}
		}catch(Exception e) {
			log.severe(" Exceptions while getting Groups List  .. " + e.toString());
			vGroups = new Vector();
		}
		
		return vGroups;
	}
	
	/**
	 * getNodes may return null, and that case goes to the else branch, which only clears the
	 * table. With a map, devices are first counted across every non-null list so the model can be
	 * sized once. Each device then takes one row: a true selection flag, the node name, the group
	 * key and the official product name. For example, groups with 2 and 3 devices give 5 rows,
	 * with idx running from 0 to 4.
	 */
	public static DeviceCRSModel updateDevicesTable(String item, String itemProd, DeviceCRSModel model) {
		
		//todo: error message ..
		Map<String, List<Dpdevice>> devicesMap = CallSearchUtility.getNodes(item, itemProd);
		model.clearAllRows();
		
		if(devicesMap != null && devicesMap.size() >0 ) {
			
			
			List<Dpdevice> groupDevicesList = null;
			Collection<List<Dpdevice>> col = devicesMap.values();
			Iterator<List<Dpdevice>> itColl = col.iterator();
			int intNumDevices =0;
			
			while(itColl.hasNext()) {
				groupDevicesList = itColl.next();
				if(groupDevicesList != null)
				intNumDevices = intNumDevices + groupDevicesList.size();
			}
			
			log.info(" Devices for selected group " + item + " and  product " + itemProd + "  =   " + intNumDevices);
			
			if(intNumDevices > 0){
			
				Set set = devicesMap.keySet();
				Iterator it = set.iterator();
				
				int idx = 0;
				int temp =0;
				String key = null;
				// Must come after the count loop, because the row total sizes the data object
				// before any setValueAt call.
				model.initializeDataObject(intNumDevices);
				Dpdevice nodeDevice = null;
				
				while(it.hasNext()) {
					key = (String)it.next() ;
					groupDevicesList = devicesMap.get(key);
					
					Iterator<Dpdevice> itNode = groupDevicesList.iterator();
					
					while(itNode.hasNext()) {
						nodeDevice = itNode.next();
						// Resetting the column counter for each device writes columns 0 to 3 of
						// row idx.
						temp = 0;
						String nodeName = nodeDevice.getName();
						
						model.setValueAt(true,idx,temp++);		
						model.setValueAt(nodeName,idx,temp++);
						model.setValueAt(key,idx,temp++);
						model.setValueAt(DPUtil.getOfficialProdName(nodeDevice.getTkdpproduct()),idx,temp++);
						idx++;
					}
				}
			}
		}else {
			log.info(" Devices for selected group " + item + " and  product " + itemProd + "  =  0 ");
			model.clearAllRows();
		}
		
		return model;
	}
	/**
	 * Returns the cache's map of group name to device list. Failures are printed and logged, not
	 * rethrown.
	 */
	public static Map<String, List<Dpdevice>> getNodes(String group, String product) {
		Map<String, List<Dpdevice>> crsDevicesMap = null;
		try {
			// If this call throws, the method returns null.
			crsDevicesMap = DPObjectCache.getCRSDeviceSet(group, product);
		}catch(Exception e) {
			System.out.println("Exceptions in getting nodes for Group "
								+ group 
								+ " and " + "Product " 
								+ product 
								+ " exceptions .." + e.toString());
			log.info("Exceptions in getting nodes for Group "
					+ group 
					+ " and " + "Product " 
					+ product 
					+ " exceptions .." + e.toString());
		}

		return crsDevicesMap;
	}
	
	/**
	 * The dialog is built around the report panel and shown before the panel is queued. The report
	 * therefore fills in asynchronously on a pool thread.
	 */
	public static void displayCallTrackReport(CallRecord call_rec, String mode, int catt) {
		
		CallTrackReportPanel displayReportPanel = new CallTrackReportPanel(null, call_rec);
		SCTDialog panel = new SCTDialog(displayReportPanel, Constants.ReportType.CALLTRACK, mode, catt);
		
		
		panel.setSize(800, 600);
		panel.setLocationRelativeTo(Env._parentFrame);	
		panel.setVisible(true);

		log.info("Started end to end call report for ");
		
		//start in java thread pool
		ThreadManagerFactory.getThreadPoolManager().getSystemThreadPool().submit(displayReportPanel);
	}
	
	
	/**
	 * Allows only one file at a time and hides hidden files. No start directory is set, so callers
	 * apply one, for example from getDefaultSCTPath.
	 */
	public static JFileChooser getSCTFileChooser() {
		
		JFileChooser fc = new JFileChooser();
		
		
		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fc.setMultiSelectionEnabled(false);
		fc.setFileHidingEnabled(true);
		
		return fc;

	}
	
	/**
	 * Uses the SCTDialog constructor that takes catt before mode. Unlike displayCallTrackReport,
	 * it queues no background task.
	 */
	public static void displayRawCallDetails(CallRecordUtils callRecUtils, String mode, int catt) {
		log.info(" calling displayRawCallDetails .. ");
		
		RawCallDetailPanel rawCallDetailsPan = new RawCallDetailPanel(null, callRecUtils, catt);
		SCTDialog panel = new SCTDialog(rawCallDetailsPan, Constants.ReportType.RAWCALLDETAIL, catt, mode);
		
		
		panel.setSize(600, 600);
		panel.setLocationRelativeTo(Env._parentFrame);	
		panel.setVisible(true);
	}
	
	/**
	 * Offers only four of the seven causes, in the order All, Abandoned, Dropped, Failed. The
	 * incoming and outgoing values are left out of this list.
	 */
	public static String[] getTerminationCauseList() {
		
		String[] arrTC = new String[4];
		arrTC[0] = TerminationCause.ALL_CALLS.toString();
		arrTC[1] = TerminationCause.ABANDONED_CALLS.toString();
		arrTC[2] = TerminationCause.DROPPED_CALLS.toString();
		arrTC[3] = TerminationCause.FAILED_CALLS.toString();
		
		return arrTC;
	}
	
	
	/**
	 * "Failed" is one of the four labels in getTerminationCauseList.
	 */
	public static String getDefaultTerminationCause() {
		
		
		return TerminationCause.FAILED_CALLS.toString();
	}
	
	/**
	 * Each constant overrides toString to give its display label. getCallQueryType matches these
	 * labels, ignoring case.
	 */
	public enum TerminationCause {
		
		ALL_CALLS {
			public String toString() {
				return "All";
			}
		},
		INCOMING_CALLS {
			public String toString() {
				return "Incoming";
			}
		},
		OUTGOING_CALLS {
			public String toString() {
				return "Outgoing";
			}
		},
		INCOMING_OUTGOING_CALLS {
			public String toString() {
				return "Incoming and Outgoing";
			}
		},
		FAILED_CALLS {
			public String toString() {
				return "Failed";
			}
		},
		ABANDONED_CALLS {
			public String toString() {
				return "Abandoned";
			}
		},
		DROPPED_CALLS {
			public String toString() {
				return "Dropped";
			}
		}
		
	}
				
	
	/**
	 * callType must be non-null, because equalsIgnoreCase is called on it. Any label that matches
	 * none of the seven, such as "Missed", keeps the ALL_CALLS default.
	 */
	public static CallQueryType getCallQueryType(String callType) {
		
		CallQueryType queryType = CallQueryType.ALL_CALLS;
		
		if(callType.equalsIgnoreCase(TerminationCause.ALL_CALLS.toString())) {
			queryType = CallQueryType.ALL_CALLS; 
		}else if(callType.equalsIgnoreCase(TerminationCause.ABANDONED_CALLS.toString())) {
			queryType = CallQueryType.ABANDONED_CALLS; 
		}else if(callType.equalsIgnoreCase(TerminationCause.DROPPED_CALLS.toString())) {
			queryType = CallQueryType.DROPPED_CALLS; 
		}else if(callType.equalsIgnoreCase(TerminationCause.FAILED_CALLS.toString())) {
			queryType = CallQueryType.FAILED_CALLS; 
		}else if(callType.equalsIgnoreCase(TerminationCause.INCOMING_CALLS.toString())) {
			queryType = CallQueryType.INCOMING_CALLS; 
		}else if(callType.equalsIgnoreCase(TerminationCause.INCOMING_OUTGOING_CALLS.toString())) {
			queryType = CallQueryType.INCOMING_OUTGOING_CALLS; 
		}else if(callType.equalsIgnoreCase(TerminationCause.OUTGOING_CALLS.toString())) {
			queryType = CallQueryType.OUTGOING_CALLS; 
		}
		
		return queryType;
	}
	
	
	/**
	 * A null or all-blank input returns true. After trimming, more than 50 characters returns
	 * false. Any string that Integer.parseInt accepts, such as "1212" or "-5", also returns true.
	 * Larger numbers like 19725001212 overflow int and fall through to the character checks.
	 */
	public static boolean validateCallNumUri(String callNumUri) {
		
		boolean bValid = true;
		String temp = null;
		Integer temp1 = null;
		
		if(callNumUri != null) {
			
			temp = callNumUri.trim();
			
			if(temp.length() > 0 ){
				
			int length = temp.trim().length();
			if(length == 0  || length > 50) {
				return false;
			}
			
			String strNormalization = CallSearchUtility.NORMALIZATION_CHAR; 
			String strWildCard  = CallSearchUtility.WILD_CHAR;		
			
			try {	
				temp1 = Integer.parseInt(temp);
			}catch(Exception e) {
				log.info("Exceptions while validating Called/Calling URI " + temp1 + " :" + e.toString());
				
				// Only the first '*' is located, so a second '*' is judged by the first one's
				// position.
				int nWildCharIndex = temp.indexOf(strWildCard);
				int indexOfNormalizationChar = temp.indexOf(strNormalization);
				
				if(indexOfNormalizationChar > -1  || nWildCharIndex > -1) {
					// Allows an optional leading '*', then an optional '+', then digits that may
					// each be followed by '*'. Example: "+1972*" matches, and its '*' sits at
					// index 5 = length-1, so it passes. "12*34" matches the pattern but has '*' at
					// index 2, which is neither 0 nor 4, so it fails.
					bValid = temp.matches("^((\\*)?(\\+)?)([0-9](\\*)?){0,50}$");
					if(bValid) {
						
						// A lone "+" matches the pattern with zero digit groups, so it is rejected
						// here.
						if((length == 1)&&(strNormalization.equals(temp))){
							return false;
						}
						
							// the wild card is only allowed at the start or the end
							if(nWildCharIndex  > -1) {
								
									if(nWildCharIndex != 0 && nWildCharIndex != (length -1) ) {
										return false;
									}
								
								
								
							}
						
						
					}
					
					
				}else {
					
					// Strings with neither '+' nor '*' only need to avoid the listed characters.
					// For example, "19725001212" or "alice" pass, while "a_b" fails because of the
					// underscore.
					bValid = temp.matches("^[^\"'<>!#$^()_,]{0,50}$");
												
														
				}			

				
			} } else {
				return bValid;
			}
		}
		
		
		return bValid;
	}
	
	
	
	/**
	 * Reads the showSCTInfoPane setting. The value is not trimmed before parsing, and new Boolean
	 * yields true only for "true" in any case, so " true" gives false. A missing value, a blank
	 * value or an exception also gives false.
	 */
	public static boolean showSCTInfoPane() {
		String strFlagName = "showSCTInfoPane";
		
		String temp = null;
		boolean bValue = false;
		
		try {
			
			Map<String, String> hMap = null;
			List<String> allKeys = new ArrayList<String>(1);
			allKeys.add(strFlagName);
			
			hMap = DPUtil.getConfigValuesForParams(allKeys);
			
			if(hMap != null) {
				temp = hMap.get(strFlagName);
			}
			if(temp != null  && temp.trim().length() != 0) {
				bValue = new Boolean(temp);
			}else {
				bValue = false;	
			}
			
		}catch(Exception e) {
			bValue = false;
			System.out.println("Exceptions while reading showSCTInfoPane " + e.toString());
			log.severe("Exceptions while reading showSCTInfoPane " + e.toString());
		}
		
		
		return bValue;
		
	}
	
	/**
	 * Reads sctDefaultPath. It uses SCT_DIR when the value is missing, blank, unreadable or names
	 * a path that does not exist on disk. The chosen path is also cached in sctConfPath.
	 */
	public static String getDefaultSCTPath() {
		String temp = null;
		String strPathKey = "sctDefaultPath";
		
		try {
			
			Map<String, String> hMap = null;
			List<String> allKeys = new ArrayList<String>(1);
			allKeys.add(strPathKey);
			
			hMap = DPUtil.getConfigValuesForParams(allKeys);
			
			if(hMap != null) {
				temp = hMap.get(strPathKey);
			}	
			
		}catch(Exception e) {
			System.out.println("Exceptions while reading SCT Default Path " + e.toString());
			
			log.severe("Exceptions while reading SCT Default Path from " + e.toString());
			
			temp = null;
		}
		
		if(temp == null  || temp.trim().length() == 0) {		
					temp = CallSearchUtility.SCT_DIR;
		}
		
		File file = new File(temp);
		
		
		if(file != null) {
			if(!file.exists()){
				temp = CallSearchUtility.SCT_DIR;
			}
		}else {
			temp = CallSearchUtility.SCT_DIR;
		}
		
		sctConfPath = temp;
		
		return temp;
		
	}
	
	/**
	 * Stores the flag as the string "true" or "false" under the key that showSCTInfoPane reads.
	 * Failures are only logged.
	 */
	public static void setShowSCTInfoPane(boolean bInfo) {
		
		
		
		String temp = "false";
		String key = "showSCTInfoPane";
		
		if(bInfo) {
			temp = Boolean.TRUE.toString();
		}
		
		try {
			
			DPUtil.setConfigValuesForParams(key, temp);
		}catch(Exception e) {
			log.severe(" CallSearchUtility:setShowSCTInfoPane:Exceptions .. " + e.toString());
		}
	}
	
	/**
	 * Writes the key that getDefaultSCTPath reads. A path saved here that later disappears from
	 * disk is replaced by SCT_DIR on the next read.
	 */
	public static void setLastSelectedSCTPath(String sctPath) {
				
		String key = "sctDefaultPath";
		
		try {
			
			DPUtil.setConfigValuesForParams(key, sctPath);
		}catch(Exception e) {
			log.severe(" CallSearchUtility:setLastSelectedPath:Exceptions .. " + e.toString());
		}
		
	}
	
	/**
	 * Synchronized on the class, so concurrent inventory notifications reach the panel one at a
	 * time. Component 0 is cast to SCTPanel. Any other component type throws ClassCastException,
	 * which the catch block logs.
	 */
	public synchronized static void handleInventoryUpdates(JRightInternalFrame frame) {
		
		try {
			// only when the call search panel is already displayed
			if(frame.getContentPane().getComponentCount() > 0) {
				
				SCTPanel csPanel = 
							(SCTPanel)frame.getContentPane().getComponent(0);
				if(csPanel != null) {
					csPanel.getInventoryUpdates();
					
				}
			}
			
		}catch(Exception e){
			System.out.println("handleInventoryUpdates : Exceptions ... e " + e.toString());
			log.info("handleInventoryUpdates : Exceptions ... e " + e.toString());
		}	
		
	}
	
}
