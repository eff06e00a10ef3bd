package com.cisco.ccm.serviceability.rtmt.utils;

import com.cisco.ccm.serviceability.rtmt.ui.AstError;
import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.UrlFactory;
import com.cisco.ccm.serviceability.rtmt.ui.XMLTagListener;
import com.cisco.ccm.serviceability.rtmt.ui.XMLTagParser;

import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;

/**
 * Builds the host name <-> CTI ID map of the CUCM nodes.
 */
public class GetCTIIDInfoHandler implements XMLTagListener {
	private XMLTagParser _parser;
	private boolean _isQuerySuccess = false;
 	private String installType = null;
	/**
	 * Shared by every instance and never cleared here, so repeated loads add to it and a host
	 * missing from a later reply keeps its old CTI ID.
	 */
	public static Map<String, String> hostCTIMap = new HashMap<String, String>();
	public GetCTIIDInfoHandler() {
	}

	/**
	 * Gets the CTI ID info list and parses the xml reply.
	 */
	public void initialiseCTIInfo() {
		_parser = new XMLTagParser();
		_parser.setTagListener(this);
		_parser.readDocument(UrlFactory.GetCTIIDInfoListURL());

	}

	/**
	 * Handles one tag of the CTI ID list reply.
	 */
	public void processTag(String elemName, Attributes attrs) {
		if (elemName.equals("GetCTIIDInformationListReply")) {
			String errorCodeStr = attrs.getValue("ErrorCode");
			// A missing or non-numeric ErrorCode makes parseInt throw here, before any status is
			// shown.
			int errorCode = Integer.parseInt(errorCodeStr);
			if (errorCode == 0) {
				_isQuerySuccess = true;
				Env._statusBar.clearStatus();
				Debug.trace("GetCTIIDInfoHandler:: initialiseCTIIDInfo",
						DebugPriority.DP_INFO,
						"received the response from the system");
			} else {
				// The error code is used as an index into AST_ERROR_STR, so a code outside that
				// array's range throws instead of showing the message.
				Env._statusBar.showError("Error retrieving CTI ID List - " + AstError.AST_ERROR_STR[errorCode]);
				Debug.trace("GetCTIIDInfoHandler:: initialiseCTIIDInfo", DebugPriority.DP_FATAL,
						"Error retrieving CTI ID List");
			}
			System.out.println("received the reply from the system");
		} else if (elemName.equals("Node-CTI-ID-List")) {
			Debug.trace("GetCTIIDInfoHandler:: initialiseCTIIDInfo",
					DebugPriority.DP_INFO,
					"entering node list");
		} else if (elemName.equals("Node")) {
			String hostname = attrs.getValue("CUCMHostName");
			// Keys are stored lower-cased, so lookups must pass a lower-cased host name to match.
			hostname = hostname.toLowerCase();
			String ptdId = attrs.getValue("CtiID");
			hostCTIMap.put(hostname, ptdId);
		} 
		
	}

	/**
	 * Get CTI ID for CUCM Node based on the nodeName.
	 * @param nodeName -host name of the CUCM node
	 */
	public int getCTIIDsOfCUCM(String nodeName) {
		if(hostCTIMap.containsKey(nodeName)){
			return Integer.parseInt(hostCTIMap.get(nodeName));
		}
		// -999 marks an unknown host; a stored CtiID that is not numeric throws from parseInt
		// instead.
		return -999;
	}

 
 

}
