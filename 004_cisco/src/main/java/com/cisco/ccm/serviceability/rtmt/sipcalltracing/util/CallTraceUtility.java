/*
 * Static helpers for session trace work: building a device connection for a peer host from the
 * login credentials held in JRtmtMainEnv, creating local download and ladder-diagram folders under
 * the user's home directory, checking calling numbers, and looking up node time zones. Node time
 * zones come from one SOAP request, and its map is cached in a static field. getTimeZoneForNode
 * fills that cache through getTimeZoneInfo when it is empty. Apart from that cache and a shared
 * date formatter, the class holds no mutable state.
 */
package com.cisco.ccm.serviceability.rtmt.sipcalltracing.util;

import com.cisco.ccm.serviceability.rtmt.ui.JRtmtMainEnv;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;
import com.cisco.ccm.serviceability.rtmt.utils.TimeZoneSoapClient;
import com.cisco.serviceability.diagportal.deviceservices.DeviceConnectionInfo;
import com.cisco.serviceability.diagportal.ui.common.DeviceConInfo;

import java.io.File;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class CallTraceUtility {
    
		public static final String[] TRACE_PATH_PREFIX = {"active/",
																											 "var/log/", 
                                                       "///",
																											 ";\\",
																											 ":\\"};
		public static final String DEFAULT_DOWNLOAD_DIR = System.getProperty("user.home")+ File.separator + "Cisco" + File.separator + "RTMT" + File.separator + "Session Trace";
		/**
		 * Shared by every caller of generateTimeStampSubDirName; the US locale keeps the digits
		 * and separators of the folder name independent of the default locale.
		 */
		private static SimpleDateFormat dateFormatterForFolder = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US);
		public static final String WILD_CHAR = "*";
    public static final String NORMALIZATION_CHAR = "+";
		public static final String LOG_VALUE_DELIMITER ="|";
		/**
		 * Accepts 0 to 100 characters drawn from letters, digits, hyphen, underscore and dot, so
		 * an empty name also matches; the trailing + makes the quantifier possessive.
		 */
		public static final String SCT_FILE_NAME_PATTERN="^[a-zA-Z0-9\\-_.]{0,100}+$";
		
		private static final String LOG_VALUE_DELIMITTER = "|";
		/**
		 * Lazily filled map of node name to time zone; it stays null after a failed fetch, so the
		 * next lookup tries again.
		 */
		private static HashMap<String, String> timeZoneInfoForNodes = null;
		private static final String SUBSETLOG_DIR_LADDERDIAGRAM = System.getProperty("user.home") + File.separator + "Cisco" + File.separator + "RTMT" + File.separator  + "Session Trace" + File.separator +  "LadderDiagramLogs";
	
    public static DeviceConInfo getCompleteDeviceCon(String peerAddress) {
	    InetAddress _peerInetAddress = null;
	    // The same port and peer address are each passed twice to the factory below.
	    String portI = JRtmtMainEnv.port;
	    String portS = portI;
	    String _userName = JRtmtMainEnv.name;
	    String _password = JRtmtMainEnv.passWord;
	    DeviceConInfo dCon = null;
	    DeviceConnectionInfo dconnection =  null;
	    try {
        _peerInetAddress = InetAddress.getByName(peerAddress);
	    } catch (UnknownHostException ue) {
		    Debug.trace("CallTraceUtility-getCompleteDeviceCon()", DebugPriority.DP_ERROR, "getCompleteDeviceCon - exception while obtaining hostname for "+peerAddress+" : " + ue.toString());
		    _peerInetAddress = null;
	    }
	    // An unresolvable host yields null rather than a half-built connection.
	    if (_peerInetAddress == null) {
		    return null;
	    }
        
	    try {
		    DeviceConnectionInfo deviceConnectionInfo =
            DeviceConnectionInfo.Factory.newInstance(_peerInetAddress,
                                                     portI,
                                                     _userName,
                                                     _password,
                                                     _peerInetAddress,
                                                     portS);
		    // dconnection is still null here; any exception from the factory or this constructor
		    // is logged and turns the result into null.
		    dCon = new DeviceConInfo(deviceConnectionInfo, dconnection, 0, "");
	    } catch (Exception e) {
		    dCon = null;
		    Debug.trace("CallTraceUtility-getCompleteDeviceCon()", DebugPriority.DP_ERROR, "getCompleteDeviceCon - exception while obtaining dci for "+peerAddress+" : " + e.toString());
	    }
	    return dCon;
    }
	   
	    
	public static String getConfiguredDownloadDir(String traceFileName){
		// The folder is named after the trace file and is created with any missing parents, so
		// callers can write into it at once.
		String downloadPath = System.getProperty("user.home") +File.separator + "Cisco" + File.separator + "RTMT" + File.separator  + "Session Trace"  + File.separator + "work" +File.separator + traceFileName;
       
		if (downloadPath == null || "".equals(downloadPath)) {
			Debug.trace("CallTraceUtility-getCompleteDeviceCon()", DebugPriority.DP_WARN, "getConfiguredDownloadDir(): setting download dir to default value:"+DEFAULT_DOWNLOAD_DIR);
			downloadPath=DEFAULT_DOWNLOAD_DIR;
		}
       
		File f = new File(downloadPath);
		if (!f.exists()) {
			f.mkdirs();
		}
		return downloadPath;
    }
	
	public static String getSubsetLogDir(String fileName) {
        String scenario = SUBSETLOG_DIR_LADDERDIAGRAM;
        scenario=scenario+File.separator+fileName;
        try {
        	File nodeDir = new File(scenario);
            if (!nodeDir.exists()) {
                 // mkdir creates only the last level, so this succeeds only when LadderDiagramLogs
                 // already exists; the path is returned whether or not creation worked.
                 nodeDir.mkdir();
            }

        } catch (Exception e) {
            System.out.println(" Exceptions while cdreating dirs .. " + e.toString());
        }
            return scenario;
    }

	public static String generateTimeStampSubDirName() {
    	return dateFormatterForFolder.format(new Date());
    }

    
    /**
     * This method validate the calling number string.
     * @param callStr String the value to be validated.
     * @return boolean true if the value is valid else false.
     */
    public static boolean validateCallNum(String callStr){
    	String rawValue = null;
        boolean isValidPn = true;
        int pnlen = 0;
        int wildCardIdx=-1;

        // Null or blank input skips every check and returns true, because isValidPn starts out
        // true.
        if(callStr!= null && callStr.trim().length()>0){
	    	rawValue = callStr.trim();
	    	pnlen= rawValue.trim().length();
	        // A trimmed length over 50 is rejected even when the value is numeric.
	        if(pnlen == 0 || pnlen >50 ){
	        	return false;
	        }

	        try{
	           // A purely numeric value of any length is accepted at once; other values fall
	           // through and are checked only if they hold "+" or "*".
	           BigInteger val=new BigInteger(rawValue);
	           return true;
	        }catch (Exception eUriOrPhNo) {
	            String msg= eUriOrPhNo.getMessage();
	            isValidPn = false;
	        }

    	    // A value that reaches this point and holds neither + nor * keeps isValidPn false; for
    	    // example, "abc" returns false.
    	    wildCardIdx=rawValue.indexOf(WILD_CHAR);
    	    if(rawValue.indexOf(NORMALIZATION_CHAR) > -1 || wildCardIdx>-1){
    	        // Allows an optional leading *, then an optional +, then up to 50 digits, each of
    	        // which may be followed by *; for example, "*+123" and "123*" match.
    	        isValidPn = rawValue.matches("^((\\*)?(\\+)?)([0-9](\\*)?){0,50}$");
    	        if (isValidPn) {
           	        // "+" alone passes the pattern with zero digits, so it is rejected here.
           	        if(pnlen==1 && NORMALIZATION_CHAR.equals(rawValue)){
           	            isValidPn = false;
           	        }else {
           	            // a wildcard is allowed only as the first or last character
           	            if(wildCardIdx>-1 && (wildCardIdx!=0&&wildCardIdx!=(pnlen-1))){
                            isValidPn = false;
           	            }
           	        }
    	        }
    	    }
        }

		Debug.trace("CallTraceUtility-validateCallNum", DebugPriority.DP_DEBUG, "Calling Num/URI::> " +callStr +"   validity= "+ isValidPn);
        return isValidPn;
    }
   public static HashMap<String, String> getTimeZoneInfo() {

	    // The SOAP request runs only while the cache is empty.
	    if (timeZoneInfoForNodes == null) {
		    try {
			    timeZoneInfoForNodes = TimeZoneSoapClient.getTimeZoneInfo();
		    } catch (Exception e) {
			    System.out.println("SIPCallSearcher-call () gettimg timezone information ... " + e.toString());
			    timeZoneInfoForNodes = null;
		    }
	    }
	    return timeZoneInfoForNodes;
    }

    public static String getTimeZoneForNode(String nodeName) {
	    String timeZone = null;
	    if (timeZoneInfoForNodes == null) {
		    timeZoneInfoForNodes = getTimeZoneInfo();
	    }
	    // Returns null when nodeName is null, when the fetch failed, or when the node is missing
	    // from the map.
	    if (nodeName != null && timeZoneInfoForNodes != null) {
		    timeZone = timeZoneInfoForNodes.get(nodeName);
		    System.out.println(" TIME ZONE FOR " + nodeName + " is " + timeZone);
	    }
	    return timeZone;
    }
	
}
