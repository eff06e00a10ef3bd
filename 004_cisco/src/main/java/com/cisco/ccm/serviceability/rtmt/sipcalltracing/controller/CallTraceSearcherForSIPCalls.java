/*
 * Scans one node's trace log for call-control (CC) lines and builds a list of SIP calls whose
 * calling and called numbers match the query patterns and whose time falls in the queried range.
 * searchForSIPCalls first scans the file for OFFERED text, then gives a second reader to a
 * TraceLogParser, which calls analyzeLogLine back for each line. analyzeLogLine filters by time
 * and hands CC lines to analyzeCCMessage, which picks a handler by operation. The handlers share
 * the current ccLogData, the sipCalls result list and the phoneCIInfo map, which links each call
 * identifier (CI) to its number, its peer CIs and its last error code. CIs seen in JOIN lines but
 * not yet known are looked up in other nodes' files, and REJECT and RELEASE lines attach
 * cause-code text to results.
 */
package com.cisco.ccm.serviceability.rtmt.sipcalltracing.controller;

import com.cisco.ccm.serviceability.rtmt.sipcalltracing.util.CallTraceUtility;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;
import com.cisco.serviceability.diagportal.ui.util.TimeZoneUtil;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Pattern;

public class CallTraceSearcherForSIPCalls implements
		CallTraceSearcherForSIPCallsInterface, CCMsgHandler, LogParserListener {

	/**
	 * Created only in searchForSIPCalls; cancel and the exit check in analyzeLogLine call its
	 * cancel method, so they rely on a search having started.
	 */
	TraceLogParser parser = null;
	
    /**
     * Keyed by CI; supplied by the caller and changed in place, and getAssociatedCIInfo returns
     * this same map, so the caller sees every link added here.
     */
    HashMap<String,PhoneCIInfo> phoneCIInfo = null;
	/**
	 * Results in the order their lines were read; REJECT and RELEASE change entries in place by
	 * matching the calling and called CI pair.
	 */
	List<SIPCall> sipCalls;
	CallQueryCriteria callQueryCriteria;
	String nodeName;
	/**
	 * Zone that validate uses to turn log timestamps into UTC; taken from the node, or from the
	 * query when the node has none.
	 */
	String timeZoneForNode;

	/**
	 * Set by analyzeLogLine just before analyzeCCMessage runs; every handler reads the current
	 * line from here, so handlers only make sense right after that assignment.
	 */
	CallTraceLogCCData ccLogData;
	CallTraceLogSIPDeviceData sipDeviceLogData;

	private boolean cancelled = true;
	/**
	 * Checked for each line in analyzeLogLine, where true cancels the parser; searchForSIPCalls
	 * clears it before parsing.
	 */
	boolean exitFile; // flag to exit file ...
	String fileLocation;
	
	/**
	 * Node name to its list of log file paths; getCIObject reads the lists of every node except
	 * this one.
	 */
	HashMap<String, List<String>> filesToSearch = null;
	
	/**
	 * Kept as a field so stopAnalysis can close the parser's input from outside the parse.
	 */
	BufferedReader logReader = null;

	/**
	 * Timestamps in any other layout fail to parse, and validate then rejects the line.
	 */
	SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.S", Locale.getDefault());

	// to return appropriate type of log data object
	CallTraceLogDataProviderInterface logDataProviderInterface;
	
	// causeCode Properties
		private static Properties ucmCauseCodeProperties = null;
		/**
		 * Relative path, so it is resolved against the process's working directory.
		 */
		private static String ucmCauseCodePropertiesFile = "conf/ucmCauseCode.properties";
		/**
		 * Set by the scan in searchForSIPCalls; when true, SETUP lines are ignored and only
		 * OFFERED lines add calls, so a call that shows up in both kinds of line is not added
		 * twice.
		 */
		private boolean usesOFFERED=false;

	/**
	 * Reads no file; the log data provider is taken from the factory once here and reused for
	 * every line and by getCIObject.
	 */
	public CallTraceSearcherForSIPCalls(CallQueryCriteria callQueryCriteria,
			String nodeName, String nodeLocationInServer,  HashMap<String, List<String>>filesToSearch, HashMap<String,PhoneCIInfo>phoneCIInfo) {

		this.callQueryCriteria = callQueryCriteria;
		this.phoneCIInfo = phoneCIInfo;
		this.nodeName = nodeName;
		this.fileLocation = nodeLocationInServer;

		sipCalls = new ArrayList<SIPCall>();

		ccLogData = null;
	
		this.filesToSearch = filesToSearch;
		
		this.logDataProviderInterface = CallTraceLogDataProviderInterface.Factory.getInstanceOfDataProvider();
	}

	/* Controller calls this method to start parsing the log file */
	@Override
	public void searchForSIPCalls() throws TraceLogException {
		String line = "";
		
		// Reset so that the flag from an earlier run does not carry over.
		usesOFFERED = false;
		
		BufferedReader br = null;
		Debug.trace("CallTraceSearcherForSIPCalls.searchForSIPCalls", DebugPriority.DP_DEBUG,
				"searching for SIPCalls in " + fileLocation);
		if (callQueryCriteria == null) {
			throw new TraceLogException("Invalid query criteria");
		}
		timeZoneForNode = CallTraceUtility
				.getTimeZoneForNode(this.nodeName);
		if (timeZoneForNode == null) {
			timeZoneForNode = callQueryCriteria.getTimeZoneLongName();
		}

		// Two separate readers over the same file: br is used up by the OFFERED scan and closed,
		// while logReader begins again at the first line for the parser.
		try {
			// open a reader to read the lines of the log file
			
			logReader = new BufferedReader(
					new InputStreamReader(
							new FileInputStream(fileLocation)));
			
			br = new BufferedReader(
					new InputStreamReader(
							new FileInputStream(fileLocation)));
			
			// if the log contains OFFERED messages, SETUP messages are skipped
            while ((line = br.readLine()) != null) {
				// A plain substring test, so any line containing OFFERED, CC or not, sets the
				// flag; the scan stops at the first hit.
				if (line.contains("OFFERED")) {
					System.out.println("setting usesOFFERED to true");
					usesOFFERED = true;
					break;
				}
			}
            
            // create a parser with the reader
			parser = new TraceLogParser(logReader, this);

		} catch (Exception e) {
			// An open or read failure happens before the parser is created; it is only printed,
			// and on a new searcher the null check below turns it into a TraceLogException.
			System.out.println("Exceptions while in Br " + e.toString());
			e.printStackTrace();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
				Debug.trace("I/O Exception", DebugPriority.DP_ERROR, e.getMessage());
				}
			}
		}
		
		if (parser == null) {
			throw new TraceLogException("Invalid parser  .. ");
		}
		exitFile = false;
		
		// Results build up in sipCalls and phoneCIInfo as the parser calls analyzeLogLine.
		parser.parse();
	}


	/*
	 * controller calls this method for a quick exit from searching for a SIP
	 * message in the log file
	 */
	@Override
	public void stopAnalysis() {
		// Closing the reader the parser reads from makes any later readLine on it throw
		// IOException, which ends reading; the parser and the flags are left as they are.
		Debug.trace("CallTraceSearcherForSIPCalls.stopAnalysis", DebugPriority.DP_DEBUG,
				"stop searching for SIPCalls in " + fileLocation);
		if (logReader != null) {
			try {
				logReader.close();
			} catch (Exception e) {
				System.out.println(" Exceptions .. while closing Reader  "
						+ e.toString());
			}
		}

	}

	/* cancels the running parse */
	@Override
	public synchronized void cancel() {

		Debug.trace("CallTraceSearcherForSIPCalls.cancel", DebugPriority.DP_DEBUG,
				"cancel searching for SIPCalls in " + fileLocation);
		this.cancelled = true;
		
		parser.cancel();

	}


	@Override
	public void analyzeLogLine(String line) {

		// Null lines, and lines the provider cannot turn into log data, are ignored.
		if (line == null) {
			return;
		}

		// obtain log data to get details of the current line
		CallTraceLogData logData = this.logDataProviderInterface
				.getLogData(line);

		if (logData == null) {
			return;
		}

		String timeStamp = logData.getTimeStamp();

		// When the query ignores timestamps, every line is kept; otherwise lines out of range or
		// with timestamps that cannot be parsed are dropped, even before the exit check.
		if (callQueryCriteria.getisIgnoreTimeStamp() == false) {
			if (validate(timeStamp) == false) {
				Debug.trace("CallTraceSearcherForSIPCalls.analyzeLogLine", DebugPriority.DP_DEBUG,
						"Timestamp validation, out of range in  " + fileLocation);
				return;
			}
		}

		if (this.exitFile == true) {
			System.out.println(" EXIT PARSING FILE .. ");
			Debug.trace("CallTraceSearcherForSIPCalls.searchForSIPCalls", DebugPriority.DP_DEBUG,
					" exit, stop searching for SIPCalls in " + fileLocation);
	
			parser.cancel();
			return;
		}

		// Only CC lines reach the handlers; the provider is relied on to return CallTraceLogCCData
		// for them, or the cast fails.
		if (logData.getMessageType().equalsIgnoreCase(
				Constants.CallTraceMessageType.CC.toString())) {
			ccLogData = (CallTraceLogCCData) logData;
			if (ccLogData == null) {
				System.out.println(" EXIt LINE as value is ccLOgData is NULL ");
				return;
			}
			System.out.println(" ccLogData  " + ccLogData);
			this.analyzeCCMessage();
		}
	}


	/* parsing of the CC message starts */
	@Override
	public void analyzeCCMessage() {
		
		// Compared case-insensitively with the operation names; any other operation is ignored,
		// and SETUP is also ignored when usesOFFERED is set.
		String ccOperation = ccLogData.getCCOperation();
		
		
		if (ccOperation.equalsIgnoreCase(Constants.CCOperation.OFFERED
				.toString())) {
			this.handleOffered();
		} else if (ccOperation.equalsIgnoreCase(Constants.CCOperation.SETUP
				.toString())) {
			if(usesOFFERED==false)
			this.handleSetup();
		} else if (ccOperation.equalsIgnoreCase(Constants.CCOperation.JOIN
				.toString())) {
			this.handleJoin();
		} else if (ccOperation.equalsIgnoreCase(Constants.CCOperation.RELEASE
				.toString())) {
			this.handleRelease();
		} else if (ccOperation.equalsIgnoreCase(Constants.CCOperation.REJECT
				.toString())) {
			this.handleReject();
		} else if (ccOperation.equalsIgnoreCase(Constants.CCOperation.SPLIT
				.toString())) {
			this.handleSplit();
		}
	}

	@Override
	public void handleSetup() {
		// A result is added only when the line matches the query, but the CI links below are
		// recorded for every SETUP, so later JOIN and RELEASE lines can find the numbers of these
		// CIs.
		String callingDeviceName = ccLogData.getCallingDeviceName();
		String calledDeviceName = ccLogData.getCalledDeviceName();
		String callingDN = ccLogData.getCallingDN();
		String origCalledDN = ccLogData.getOrigCalledDN();
		String finalCalledDN = ccLogData.getFinalCalledDN();
		String callingCI = ccLogData.getCallingCI();
		String calledCI = ccLogData.getCalledCI();
		String timeStamp = ccLogData.getTimeStamp();
		
		Debug.trace("CallTraceSearcherForSIPCalls.handleSETUP", DebugPriority.DP_DEBUG,
				"handleSETUP log messages in " + fileLocation);
		if (matchCriteria(callingDN, origCalledDN, finalCalledDN)) {
			addInfoToResults(callingDeviceName, calledDeviceName, callingDN,
					origCalledDN, finalCalledDN, callingCI, calledCI,
					timeStamp, null);
			System.out.println("DURATION: " + timeStamp + ":SETUP "
					+ callingDN + " (CI " + callingCI + ") CALLS " + origCalledDN
					+ "(CI " + calledCI + ")");
			Debug.trace("CallTraceSearcherForSIPCalls.handleSETUP", DebugPriority.DP_DEBUG,
					"SIPCall in " + fileLocation + " -DURATION: " + timeStamp
							+ ":SETUP " + callingDN + " (CI " + callingCI + ") CALLS "
							+ origCalledDN + "(CI " + calledCI + ")"
							+ " (CalledDevName " + calledDeviceName + ")"
							+ " (CallingDevName " + callingDeviceName + ")" );

		}
		
		// The calling CI gets callingDN and the called CI gets finalCalledDN, each adding the
		// other CI as a peer; an entry that already exists keeps its stored number.
		if (phoneCIInfo.containsKey(callingCI)) {
			PhoneCIInfo info = phoneCIInfo.get(callingCI);
			info.addCIToSet(calledCI);
			phoneCIInfo.put(callingCI, info);
		} else {
			PhoneCIInfo info = new PhoneCIInfo(callingDN, callingCI);
			info.addCIToSet(calledCI);
			phoneCIInfo.put(callingCI, info);
		}
		
		if(phoneCIInfo.containsKey(calledCI)) {
			PhoneCIInfo info = phoneCIInfo.get(calledCI);
			info.addCIToSet(callingCI);
			phoneCIInfo.put(calledCI, info);
		} else {
			PhoneCIInfo info = new PhoneCIInfo(finalCalledDN, calledCI);
			info.addCIToSet(callingCI);
			phoneCIInfo.put(calledCI, info);
		}

	}

	@Override
	public void handleOffered() {
		// Same steps as handleSetup, applied to OFFERED lines, which are the only source of new
		// results when the scan found OFFERED text.
		String callingDeviceName = ccLogData.getCallingDeviceName();
		String calledDeviceName = ccLogData.getCalledDeviceName();
		String callingDN = ccLogData.getCallingDN();
		String origCalledDN = ccLogData.getOrigCalledDN();
		String finalCalledDN = ccLogData.getFinalCalledDN();
		String callingCI = ccLogData.getCallingCI();
		String calledCI = ccLogData.getCalledCI();
		String timeStamp = ccLogData.getTimeStamp();
		
		Debug.trace("CallTraceSearcherForSIPCalls.handleOFFERED", DebugPriority.DP_DEBUG,
				"handleOFFERED log messages in " + fileLocation);
		if (matchCriteria(callingDN, origCalledDN, finalCalledDN)) {
			addInfoToResults(callingDeviceName, calledDeviceName, callingDN,
					origCalledDN, finalCalledDN, callingCI, calledCI,
					timeStamp, null);
			System.out.println("DURATION: " + timeStamp + ":SETUP "
					+ callingDN + " (CI " + callingCI + ") CALLS " + origCalledDN
					+ "(CI " + calledCI + ")");
			Debug.trace("CallTraceSearcherForSIPCalls.handleOFFERED", DebugPriority.DP_DEBUG,
					"SIPCall in " + fileLocation + " -DURATION: " + timeStamp
							+ ":OFFERED " + callingDN + " (CI " + callingCI + ") CALLS "
							+ origCalledDN + "(CI " + calledCI + ")"
							+ " (CalledDevName " + calledDeviceName + ")"
							+ " (CallingDevName " + callingDeviceName + ")" );

		}
		
		if (phoneCIInfo.containsKey(callingCI)) {
			PhoneCIInfo info = phoneCIInfo.get(callingCI);
			info.addCIToSet(calledCI);
			phoneCIInfo.put(callingCI, info);
		} else {
			PhoneCIInfo info = new PhoneCIInfo(callingDN, callingCI);
			info.addCIToSet(calledCI);
			phoneCIInfo.put(callingCI, info);
		}
		
		if(phoneCIInfo.containsKey(calledCI)) {
			PhoneCIInfo info = phoneCIInfo.get(calledCI);
			info.addCIToSet(callingCI);
			phoneCIInfo.put(calledCI, info);
		} else {
			PhoneCIInfo info = new PhoneCIInfo(finalCalledDN, calledCI);
			info.addCIToSet(callingCI);
			phoneCIInfo.put(calledCI, info);
		}

	}


	@Override
	public void handleJoin() {
		// JOIN data is read here only for device names and CIs; the numbers come from phoneCIInfo
		// or, for a CI not yet known, from a line in another node's files that mentions it.
		String callingDeviceName = ccLogData.getCallingDeviceName();
		String calledDeviceName = ccLogData.getCalledDeviceName();
		String callingCI = ccLogData.getCallingCI();
		String calledCI = ccLogData.getCalledCI();
		String callingDN = null;
		String calledDN = null;
		
		
		String timeStamp = ccLogData.getTimeStamp();

		if (phoneCIInfo.containsKey(callingCI)) {
			PhoneCIInfo info = phoneCIInfo.get(callingCI);
			callingDN = info.getPhoneDN();
			info.addCIToSet(calledCI);
			phoneCIInfo.put(callingCI, info);
		} else {
			// For an unknown calling CI the found line's callingDN is used; if nothing is found,
			// the CI is not recorded and callingDN stays null, which blocks the result below.
			CallTraceLogCCData ciObject ;
			if((ciObject = getCIObject(callingCI)) != null) {
			callingDN = ciObject.getCallingDN();
			PhoneCIInfo info =new PhoneCIInfo(callingDN, callingCI);
			info.addCIToSet(calledCI);
			phoneCIInfo.put(callingCI,info);
			}
		}
		
		if (phoneCIInfo.containsKey(calledCI)) {
			PhoneCIInfo info = phoneCIInfo.get(calledCI);
			calledDN = info.getPhoneDN();
			info.addCIToSet(callingCI);
			this.phoneCIInfo.put(calledCI, info);
		} else {
			CallTraceLogCCData ciObject;
			if((ciObject = getCIObject(calledCI)) != null) {
			// For an unknown called CI the found line's origCalledDN is used.
			calledDN = ciObject.getOrigCalledDN();
			PhoneCIInfo info = new PhoneCIInfo(calledDN,calledCI);
			info.addCIToSet(callingCI);
			this.phoneCIInfo.put(calledCI,info);
			}
		}
				
		// Both numbers must be known; calledDN is passed as both the original and the final called
		// number, so it is the only number tested against the called pattern.
		if((calledDN != null) && (callingDN != null) &&  matchCriteria(callingDN, calledDN, calledDN)) {
			addInfoToResults(callingDeviceName, calledDeviceName, callingDN, calledDN, calledDN, callingCI, calledCI,
					timeStamp, null);
			
			System.out.println("DURATION: " + timeStamp + ":JOIN "
					+ callingDN + " (CI " + callingCI + ")  CALLS "
					+ calledDN + " (CI " + calledCI + ")");
			Debug.trace("CallTraceSearcherForSIPCalls.handleSETUP", DebugPriority.DP_DEBUG,
					"SIPCall in " + fileLocation + " -DURATION: " + timeStamp
							+ ":JOIN " + callingDN + " (CI " + callingCI + ")  CALLS "
							+ calledDN + " (CI " + calledCI + ")" );

		}
	
	}
	
	/**
	 * A matching REJECT sets cause text on the results that already hold this CI pair, or, if
	 * there are none, adds a new result carrying it.
	 */
	public void handleReject() {
		String callingDeviceName = ccLogData.getCallingDeviceName();
		String calledDeviceName = ccLogData.getCalledDeviceName();
		String callingDN = ccLogData.getCallingDN();
		String origCalledDN = ccLogData.getOrigCalledDN();
		String finalCalledDN = ccLogData.getFinalCalledDN();
		String errorCode = ccLogData.getErrorCode();
		String callingCI = ccLogData.getCallingCI();
		String calledCI = ccLogData.getCalledCI();
		String timeStamp = ccLogData.getTimeStamp();
		Debug.trace("CallTraceSearcherForSIPCalls.handleREJECT", DebugPriority.DP_DEBUG,
				"handleREJECT log messages in " + fileLocation);
		if (matchCriteria(callingDN, origCalledDN, finalCalledDN)) {
			if (Callispresent(calledCI, callingCI)){
				updateSIPCallObject(callingDN, origCalledDN, finalCalledDN,
						callingCI, calledCI, timeStamp,
						getCauseCodeString(errorCode));
			} else {
			addInfoToResults(callingDeviceName, calledDeviceName, callingDN,
					origCalledDN, finalCalledDN, callingCI, calledCI,
					timeStamp, getCauseCodeString(errorCode));
			System.out.println("DURATION: " + timeStamp + ":REJECT "
					+ callingDN + " (CI " + callingCI + ") CALLS " + origCalledDN
					+ "(CI " + calledCI + ")");
			Debug.trace("CallTraceSearcherForSIPCalls.handleREJECT", DebugPriority.DP_DEBUG,
					"SIPCall in " + fileLocation + " -DURATION: " + timeStamp
							+ ":REJECT " + callingDN + " (CI " + callingCI + ")  CALLS "
							+ origCalledDN + " (CI " + calledCI + ")"
							+ " (Error Code " + errorCode + ")" );

		}
		}
		// Both CI entries are recorded or updated for every REJECT, matched or not, and both take
		// this error code.
		if (phoneCIInfo.containsKey(callingCI)) {
			PhoneCIInfo info = phoneCIInfo.get(callingCI);
			info.addCIToSet(calledCI);
			info.setErrorCode(errorCode);
			phoneCIInfo.put(callingCI, info);
		} else {
			PhoneCIInfo info = new PhoneCIInfo(callingDN, callingCI);
			info.addCIToSet(calledCI);
			info.setErrorCode(errorCode);
			phoneCIInfo.put(callingCI, info);
		}
		
		if(phoneCIInfo.containsKey(calledCI)) {
			PhoneCIInfo info = phoneCIInfo.get(calledCI);
			info.addCIToSet(callingCI);
			info.setErrorCode(errorCode);
			phoneCIInfo.put(calledCI, info);
		} else {
			PhoneCIInfo info = new PhoneCIInfo(finalCalledDN, calledCI);
			info.addCIToSet(callingCI);
			info.setErrorCode(errorCode);
			phoneCIInfo.put(calledCI, info);
		}
		
	}

	public boolean matchCriteria(String callingDN, String origCalledDN,
			String finalCalledDN) {
		Boolean determiner = false;
		
		String calledDN = callQueryCriteria.getCalledDN();
		String callingDNQuery = callQueryCriteria.getCallingDN();
		determiner= (findMatch(origCalledDN, calledDN) || findMatch(finalCalledDN, calledDN) );
		return (determiner && findMatch(callingDN, callingDNQuery));
	}
	
	/**
	 * Turns a query pattern into a regular expression: * becomes the wildcard .*, an escaped \*
	 * stays a literal asterisk, and + is escaped. Pattern.matches needs the whole value to match.
	 * Example: +1408* becomes \+1408.* and matches +1408123 but not 1408123.
	 */
	public Boolean findMatch(String value, String pattern) {
		String temp;
		Boolean matchResult = false;
		temp = pattern.replace("\\*" , "!"); //all the DN patterns with escape sequence for '*' are protected and saved into temp for later use
		temp = temp.replace("*", ".*");
		temp = temp.replace("!", "\\*");	//all the saved escape sequences of '*' are restored in temp.
		temp = temp.replace("+", "\\+");
		matchResult = Pattern.matches(temp, value); //pattern matching is done based on the query criteria.
		return matchResult;
	}


	/*
	 * time stamp validation. check if entry is out of the queried time range.
	 */

	public boolean validate(Object someData) {
		// Parses the timestamp with dateFormatter, converts it to UTC with the node's zone and
		// accepts it only if start <= time <= end, both ends included; null or unparsable input
		// gives false.
		boolean result = false;
		String timeStamp = (String) someData;
		Date logDate = null;
		if (someData == null)
			return result;
		try {
			logDate = dateFormatter.parse(timeStamp);
			long logDateLong = TimeZoneUtil.getUTCValue(logDate, timeZoneForNode);
			long startTimeLong = callQueryCriteria.getStartTime();
			long endTimeLong = callQueryCriteria.getEndTime();
			if (startTimeLong <= logDateLong) {
				if (logDateLong <= endTimeLong) {
					result = true;
				}
			}
		} catch (Exception e) {
			System.out.println("Exceptions e " + e.toString());
			result = false;
		}

		return result;
	}

	
	/**
	 * RELEASE creates no entries: it only updates CIs already known, storing the error code and
	 * the peer. Cause text goes onto existing results only when both CIs are known, an error code
	 * is present and the numbers match; no result is added.
	 */
	@Override
	public void handleRelease() {
		String callingDN = null;
	    String  calledDN = null;
		String callingCI = ccLogData.getCallingCI();
		String calledCI = ccLogData.getCalledCI();
		String timeStamp = ccLogData.getTimeStamp();
		String errorCode = ccLogData.getErrorCode();
		Debug.trace("CallTraceSearcherForSIPCalls.handleRELEASE", DebugPriority.DP_DEBUG,
				"handle RELEASE log messages in " + fileLocation);
		if (phoneCIInfo.containsKey(callingCI)) {
			PhoneCIInfo info = phoneCIInfo.get(callingCI);
			info.setErrorCode(errorCode);
			callingDN = info.getPhoneDN();
			info.addCIToSet(calledCI);
			phoneCIInfo.put(callingCI, info);
		}
		
		if(phoneCIInfo.containsKey(calledCI)) {
			PhoneCIInfo info = phoneCIInfo.get(calledCI);
			info.setErrorCode(errorCode);
			calledDN = info.getPhoneDN();
			info.addCIToSet(callingCI);
			phoneCIInfo.put(calledCI, info);
		}
		if ((errorCode != null) && (calledDN != null) && (callingDN != null) && matchCriteria(callingDN, calledDN, calledDN) ) {
			updateSIPCallObject(callingDN, calledDN, calledDN, callingCI,
					calledCI, timeStamp, getCauseCodeString(errorCode));
		Debug.trace("CallTraceSearcherForSIPCalls.handleRELEASE", DebugPriority.DP_DEBUG,
				"SIPCall in " + fileLocation + " -DURATION: " + timeStamp
						+ ":RELEASE " + callingDN + " (CI " + callingCI + ")  CALLS "
						+ calledDN + " (CI " + calledCI + ")"
						+ " (Error Code " + errorCode + ")" );
		}
	}
	
	/**
	 * Only records the CI links for both sides, as SETUP does; no result is added or changed.
	 */
	@Override
	public void handleSplit() {
		String callingDN = ccLogData.getCallingDN();
		String origCalledDN = ccLogData.getOrigCalledDN();
		String finalCalledDN = ccLogData.getFinalCalledDN();
		String callingCI = ccLogData.getCallingCI();
		String calledCI = ccLogData.getCalledCI();
		String timeStamp = ccLogData.getTimeStamp();
		Debug.trace("CallTraceSearcherForSIPCalls.handleSPLIT", DebugPriority.DP_DEBUG,
				"handleSPLIT log messages in " + fileLocation);
		if (phoneCIInfo.containsKey(callingCI)) {
			PhoneCIInfo info = phoneCIInfo.get(callingCI);
			info.addCIToSet(calledCI);
			phoneCIInfo.put(callingCI, info);
		} else {
			PhoneCIInfo info = new PhoneCIInfo(callingDN, callingCI);
			info.addCIToSet(calledCI);
			phoneCIInfo.put(callingCI, info);
		}
		
		if(phoneCIInfo.containsKey(calledCI)) {
			PhoneCIInfo info = phoneCIInfo.get(calledCI);
			info.addCIToSet(callingCI);
			phoneCIInfo.put(calledCI, info);
		} else {
			PhoneCIInfo info = new PhoneCIInfo(finalCalledDN, calledCI);
			info.addCIToSet(callingCI);
			phoneCIInfo.put(calledCI, info);
		}

	}

	/**
	 * Adds the node name and file path to the result and appends it without looking for an entry
	 * with the same CIs; handleReject checks that first with Callispresent.
	 */
	public void addInfoToResults(String callingDeviceName,
			String calledDeviceName, String callingDN, String origCalledDN,
			String finalCalledDN, String callingCI, String calledCI,
			String timeStamp, String errorCode) {
		SIPCall sipCall = SIPCall.Factory.newSIPCallImpl(callingDeviceName,
				calledDeviceName, callingDN, origCalledDN, finalCalledDN,
				callingCI, calledCI, timeStamp, this.nodeName, this.fileLocation,
				errorCode);
			sipCalls.add(sipCall);
		
		
	}
	
	/**
	 * Every result whose called and calling CIs both equal the given ones gets the new error code,
	 * not only the first.
	 */
	public void updateSIPCallObject(String callingDN,String origCalledDN, String finalCalledDN, String callingCI, String calledCI, String timeStamp, String errorCode) {
		int sipCallLength = this.sipCalls.size();
		SIPCall sipCall;
		for(int i =0; i<sipCallLength; i++) {
			sipCall = sipCalls.get(i);
			if(sipCall.getCalledCI().equals(calledCI) && sipCall.getCallingCI().equals(callingCI))		 {
				sipCall.setErrorCode(errorCode);
				this.sipCalls.set(i, sipCall);
			}
		}

	}
	
	/**
	 * Returns the list held in the field, so later handler calls change what the caller holds.
	 */
	@Override
	public List<SIPCall> getSIPCalls() {
		return sipCalls;
	}


	@Override
	public HashMap<String, PhoneCIInfo> getAssociatedCIInfo() {
		
		return phoneCIInfo;
	}

	
	/**
	 * The properties are loaded once and cached for all instances; the method is synchronized, so
	 * only one thread loads them. After a load failure the cache goes back to null, so the next
	 * call tries to load again.
	 */
	public synchronized static String getCauseCodeString(String causeCode) {

		String causeCodeText = "( " + causeCode + " ) ";
		String description = null;
		String finalCauseCodeString = " ";

		InputStream inStream = null;

		if (ucmCauseCodeProperties == null) {
			ucmCauseCodeProperties = new Properties();
			try {
				inStream = new FileInputStream(ucmCauseCodePropertiesFile);
				ucmCauseCodeProperties.load(inStream);
			} catch (IOException e) {
				Debug.trace("I/O Exception", DebugPriority.DP_ERROR, e.getMessage());
				ucmCauseCodeProperties = null;
			} finally {
				if (inStream != null) {
					try {
						inStream.close();
					} catch (IOException e) {
					Debug.trace("I/O Exception", DebugPriority.DP_ERROR, e.getMessage());
					}
				}
			}
		}

		// Example for code 16: with a property value Normal the result is "( 16 ) Normal"; with no
		// entry it is the bare 16; if loading failed, the default " " is kept and the result is "(
		// 16 )  ".
		if (ucmCauseCodeProperties != null) {
			finalCauseCodeString = ucmCauseCodeProperties
					.getProperty(causeCode);
		}

		if (finalCauseCodeString != null) {
			if (description != null) {
				finalCauseCodeString = causeCodeText + finalCauseCodeString + " " + description;
			} else {
				finalCauseCodeString = causeCodeText + finalCauseCodeString;
			}
		} else {
			finalCauseCodeString = causeCode;
		}
		return finalCauseCodeString;
	}
	
	/**
	 * True as soon as one result has both the given called and calling CI; note that the called CI
	 * comes first in the arguments.
	 */
	private boolean Callispresent(String calledCI, String callingCI) {
		int sipCallsLength = this.sipCalls.size();
		boolean callIspresent = false;
		SIPCall sipCall; 
		for(int i = 0; i<sipCallsLength; i++) {
			sipCall = this.sipCalls.get(i);
			if (sipCall.getCalledCI().equals(calledCI) && sipCall.getCallingCI().equals(callingCI)) {
				callIspresent = true;
				break;
			}
		}
		return callIspresent;
	}
	
	
	/**
	 * Reads the files of every node except this one, line by line, for the first line that
	 * contains the CI anywhere as a substring, and parses it as CC data. If parsing or the cast
	 * throws, the error is caught and the scan goes on with the next line. The search stops at the
	 * first parsed hit across all nodes and files. It returns null if there is none, so a JOIN
	 * with unknown CIs may read all of those files.
	 */
	private CallTraceLogCCData getCIObject(String ci) {
			
		boolean CIfound = false;
		List<String> filePaths;
		FileReader fr = null;
		BufferedReader br = null;
		CallTraceLogCCData value = null;
		
		Set<String> keys = this.filesToSearch.keySet();
					
			for(String key: keys) {
				if(key.equals(this.nodeName))
					continue;
				// The search stops once an earlier node matched.
				if(CIfound == true)
					break;
				filePaths = this.filesToSearch.get(key);
				
				for(String file: filePaths) {
					if (filePaths != null) {
						
							try {
								
									fr = new FileReader(file);
									br = new BufferedReader(fr);
									String line = "";
								
									while ((line = br.readLine()) != null) {
										
										try {
											if ((line.indexOf(ci) >= 0)) {
												value = (CallTraceLogCCData) this.logDataProviderInterface
														.getLogData(line);
												CIfound = true;
											} 
											
										} catch (Exception e) {
											System.out.println("exception encountered while trying to search at ci" + ci);
											Debug.trace("Exception", DebugPriority.DP_ERROR, e.getMessage());
										}
										if(CIfound == true) {
											break;
										}
								}
							} catch(Exception e) {
							System.out.println("encounetered exception when searching downloaded files" + e.toString());
							} finally {
								if (fr != null) {
									try {
										fr.close();
									} catch (IOException e) {
										Debug.trace("I/O Exception", DebugPriority.DP_ERROR, e.getMessage());
									}
								}
								if (br != null) {
									try {
										br.close();
									} catch (IOException e) {
										Debug.trace("I/O Exception", DebugPriority.DP_ERROR, e.getMessage());
									}
								}
							}
							if(CIfound == true) {
							break;
							}
							
					}
					
				}
					
			
			
			}
				if(CIfound == true) {
				return value;
				}
				
				else {
				return null;
				}
				
		} // end of method
		
	}
