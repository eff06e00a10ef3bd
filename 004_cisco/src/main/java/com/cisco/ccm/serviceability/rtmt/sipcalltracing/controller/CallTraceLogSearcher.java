/*
 * Scans one node's trace log file for the lines that belong to a given SIP call's CIs, collecting
 * those lines and recording which CIs have been released. searchLogsForData opens the file,
 * converts the call start time to UTC and hands the reader to a TraceLogParser that has this
 * object as its listener, so analyzeLogLine runs for the lines it reads. Each line is turned by
 * the data provider into CC or SIP-device data and sent to a handler. The handlers share
 * ciToSearch, whose flags flip to true on RELEASE, and logLineData, the line being handled. After
 * parsing, analyzeData sets the search status and passes the recorded correlation-message tags to
 * the SDI query.
 */
package com.cisco.ccm.serviceability.rtmt.sipcalltracing.controller;

import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;
import com.cisco.serviceability.diagportal.ui.util.TimeZoneUtil;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Each instance holds mutable state for one file search, and the handler methods depend on the
 * fields that analyzeLogLine sets just before it calls them.
 */
public class CallTraceLogSearcher implements LogSearcherInterface,
		CCMsgHandler, LogParserListener, SIPDeviceMsgHandler {

	TraceLogParser parser = null;

	/**
	 * Maps each CI of interest to whether its RELEASE has been seen; the map passed in is stored
	 * as is and updated in place, so the caller can read the flags afterwards.
	 */
	HashMap<String, Boolean> ciToSearch = null;
	/**
	 * Only the first SIP-device line seen for a CI sets its entry, and the value is null when that
	 * line lacked a correlation ID or message tag.
	 */
	HashMap<String, String> ciToCorrelationMessageTag = null;// stores
																// CI-to-correlationMessageTags
																// [correlationID][messageTag]

	SIPCall sipCall = null;

	String nodeName = null;
	CallTraceLogCCData ccLogData = null;
	CallTraceLogSIPDeviceData sipDeviceLogData = null;

	String timeZoneForNode = null;

	/**
	 * Call start time in UTC milliseconds; it keeps its previous value if the start time can't be
	 * parsed.
	 */
	long sipCallTimeInLong;

	LogSearchStatus logSearchStatus;

	/**
	 * 2 * 60 * 60 * 1000 = 7,200,000 ms.
	 */
	public static long MAX_CALL_DURATION = 2 * 60 * 60 * 1000; // 2 hours

	/**
	 * Once the call's own release line has been seen, a line stamped more than this many ms after
	 * it stops the scan; with the release at t, a line at t+10,001 ms ends parsing.
	 */
	public static long MAX_DURATION_POST_EXITCRITERIA = 10000; // 10 seconds

	/**
	 * Stays 0 until handleRelease sees the release for the call's own calling/called CI pair.
	 */
	long exitLineTimeStamp; // time at which release statement was encountered,
							// to prevent file parsing once we have all the
							// calls

	private volatile boolean cancelled = false;
	/**
	 * Set by validate once a line falls outside the post-release window; analyzeLogLine then
	 * cancels the parser.
	 */
	boolean exitFile;

	private boolean exitCriteriaMet = false;

	String fileLocation;

	BufferedReader logReader = null;
	ArrayList logStatements;
	/**
	 * Raw text of the line currently being analyzed; addToQualifiedLogs appends exactly this
	 * value.
	 */
	String logLineData;

	boolean includeSIPMessages;
	SDIQueryCriteria sdiQuery;

	/**
	 * Every timestamp parse in this instance shares this formatter; SimpleDateFormat keeps
	 * internal state, so these parses must not run concurrently.
	 */
	SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.S",
			Locale.getDefault());

	CallTraceLogDataProviderInterface logDataProviderInterface;

	boolean releasedAllCIs = false;

	public CallTraceLogSearcher(SIPCall sipCall,
			HashMap<String, Boolean> ciToSearch, String nodeName,
			String fileLocation, String timeZoneForNode,
			boolean includeSIPMessages, SDIQueryCriteria sdiQuery) {
		this.ciToSearch = ciToSearch;
		this.nodeName = nodeName;
		this.fileLocation = fileLocation;
		this.ccLogData = null;

		logDataProviderInterface = CallTraceLogDataProviderInterface.Factory
				.getInstanceOfDataProvider();

		this.sipCall = sipCall;

		this.logStatements = new ArrayList();

		this.timeZoneForNode = timeZoneForNode;

		this.exitLineTimeStamp = 0;

		this.includeSIPMessages = includeSIPMessages;
		this.ciToCorrelationMessageTag = new HashMap<String, String>();
		this.sdiQuery = sdiQuery;
	}

	public ArrayList getLogData() {
		return logStatements;
	}

	/**
	 * Joins the collected lines with a newline between entries and none at either end; ["a","b"]
	 * gives "a\nb", and an empty list gives an empty buffer.
	 */
	public StringBuffer generateLogDataStringBuffer() {

		StringBuffer logBuffer = new StringBuffer();

		for (String logStmt : (ArrayList<String>) logStatements) {

			if (logBuffer.length() == 0) {
				logBuffer.append(logStmt);
			} else {
				logBuffer.append("\n");
				logBuffer.append(logStmt);
			}
		}

		return logBuffer;
	}

	public void cancel() {
		// The volatile flag lets a call from another thread be seen by the parsing thread, where
		// the next analyzeLogLine cancels the parser.
		cancelled = true;
	}

	public void addToQualifiedLogs() {
		logStatements.add(logLineData);
	}

	public void searchLogsForData() throws TraceLogException {
		Debug.trace("CallTraceLogSearcher.searchLogsForData",
				DebugPriority.DP_DEBUG, "searchLogsFor data related to sipCall  ");

		// If the file can't be opened, the error is only traced and parser stays unset, so the
		// check below turns it into a TraceLogException.
		try {
			logReader = new BufferedReader(new InputStreamReader(
					new FileInputStream(fileLocation)));
			parser = new TraceLogParser(logReader, this);
		} catch (Exception e) {
			Debug.trace(
					"CallTraceLogSearcher.searchLogsForData",
					DebugPriority.DP_DEBUG,
					"Exceptions while reading log file  " + fileLocation
							+ " .Ex:" + e.getMessage());
		}

		if (parser == null) {
			throw new TraceLogException("Invalid parser  .. ");
		}

		// Cleared before parsing so only this pass can set it.
		exitFile = false;
		try {
			// On a parse or time-zone failure the error is printed and the search still goes on.
			Date sipCallTime = dateFormatter.parse(sipCall.getStartTimeAsString());
			sipCallTimeInLong = TimeZoneUtil.getUTCValue(sipCallTime,
					timeZoneForNode);

		} catch (Exception e) {

			System.out.println(" Exception " + e.toString());
			Debug.trace("CallTraceLogSearcher.searchLogsForData",
					DebugPriority.DP_INFO,
					"Exceptions while regtreiving TimeZone infomartion  ");

		}

		parser.parse();

		// Runs only after parse returns, so the RELEASE flags and tags reflect every line the
		// parser delivered.
		analyzeData();
		System.out.println(" exiting out of searchLogsForData  ");

	}

	public void stopAnalysis() {
		Debug.trace("CallTraceSearcher.stopAnalysis", DebugPriority.DP_DEBUG,
				"Search for SIP calls stopped ");

		// Close failures are printed and otherwise ignored.
		if (logReader != null) {
			try {
				logReader.close();
			} catch (Exception e) {
				System.out.println(" Exceptions .. while closing Reader  "
						+ e.toString());
			}
		}
	}

	/**
	 * The status is COMPLETE only when every CI flag is true; a null or empty map also yields
	 * COMPLETE, since no flag can fail the check.
	 */
	public void analyzeData() {
		Debug.trace("CallTraceLogSearcher.analyzeData", DebugPriority.DP_DEBUG,
				"analyzing data ");

		releasedAllCIs = true;
		if (ciToSearch != null) {

			for (String ci : ciToSearch.keySet()) {
				if (ciToSearch.get(ci) == false) {
					System.out.println(" Some flags are still not RELEASED ");
					releasedAllCIs = false;
					logSearchStatus = LogSearchStatus.INSUFFICIENT_DATA;
				}// end if
				

				System.out.println(" Look for SDI Info ");

				// Tags are handed to the SDI query for every searched CI that has one, released or
				// not, but only when SIP messages were requested and a query exists.
				if (includeSIPMessages && sdiQuery != null
						&& this.ciToCorrelationMessageTag.containsKey(ci)) {
					// sdi info needs to be extracted
					String correlationMessageTag = ciToCorrelationMessageTag
							.get(ci);
					System.out
							.println(" add CorrelationId-MsgTags to sdiQuery");
					sdiQuery.addCorrelationMessageToList(correlationMessageTag);
				}

			}// next ci
		}// end if not null

		if (releasedAllCIs) {
			logSearchStatus = LogSearchStatus.COMPLETE;
			Debug.trace("CallTraceLogSearcher.analyzeData",
					DebugPriority.DP_DEBUG, "Search completed successfully ");
		} else {
			logSearchStatus = LogSearchStatus.INSUFFICIENT_DATA;
			Debug.trace("CallTraceLogSearcher.analyzeData",
					DebugPriority.DP_DEBUG,
					"Search incomplete, insufficient data ");
		}

	}

	/**
	 * Compares the operation name case-insensitively against six operations; any other operation
	 * is ignored and its line is not collected.
	 */
	public void analyzeCCMessage() {

		String ccOperation = ccLogData.getCCOperation();

		if (ccOperation.equalsIgnoreCase(Constants.CCOperation.SETUP.toString())) {
			handleSetup();
		} else if (ccOperation.equalsIgnoreCase(Constants.CCOperation.OFFERED.toString())) {
			handleOffered();
		} else if (ccOperation.equalsIgnoreCase(Constants.CCOperation.JOIN.toString())) {
			handleJoin();
		} else if (ccOperation
				.equalsIgnoreCase(Constants.CCOperation.RELEASE.toString())) {
			handleRelease();
		} else if (ccOperation.equalsIgnoreCase(Constants.CCOperation.REJECT.toString())) {
			handleReject();
		} else if (ccOperation.equalsIgnoreCase(Constants.CCOperation.SPLIT.toString())) {
			handleSplit();
		}

	}

	/**
	 * The line is kept when either its calling or its called CI is one of the CIs being searched.
	 */
	public void handleJoin() {

		boolean matchFound = false;
		String callingCI = ccLogData.getCallingCI();

		String calledCI = ccLogData.getCalledCI();

		if (ciToSearch.containsKey(callingCI)) {
			matchFound = true;
		}

		if (ciToSearch.containsKey(calledCI)) {
			matchFound = true;
		}

		if (matchFound) {
			System.out.println(" Adding this statement " + logLineData);
			addToQualifiedLogs();

		}

	}

	/**
	 * Every searched CI named on a RELEASE line is flagged released and the line is kept.
	 */
	public void handleRelease() {

		boolean matchFound = false;
		String callingCI = ccLogData.getCallingCI();
		String calledCI = ccLogData.getCalledCI();

		String timeStampString = ccLogData.getTimeStamp();

		if (ciToSearch.containsKey(callingCI)) {
			matchFound = true;
			ciToSearch.put(callingCI, Boolean.TRUE);// sets this flag to
													// TRUE
		}

		if (ciToSearch.containsKey(calledCI)) {
			matchFound = true;
			ciToSearch.put(calledCI, Boolean.TRUE);// sets this flag to TRUE
		}

		if (matchFound) {
			addToQualifiedLogs();
		}

		// The exit sequence starts only for the call's own pair, matched case-insensitively and in
		// order: for a call from A to B, a release line (A,B) starts it, but (B,A) only flags the
		// CIs.
		if (this.sipCall.getCallingCI().equalsIgnoreCase(callingCI)
				&& this.sipCall.getCalledCI().equalsIgnoreCase(calledCI)) {
			// check if values match
			// then start exit sequence
			this.exitLineTimeStamp = getReleaseStatementTime(timeStampString);
			Debug.trace("CallTraceLogSearcher.handleRelease",
					DebugPriority.DP_DEBUG,
					" Release statement encountered for call from  "
							+ sipCall.getCallingDN() + " to "
							+ sipCall.getFinalCalledDN());
			this.exitCriteriaMet = true;

		}

	}

	/**
	 * Returns the release time in UTC milliseconds, or 0 when the stamp is null or can't be
	 * parsed.
	 */
	public long getReleaseStatementTime(String timeStampString) {

		long releaseTime = 0;

		if (timeStampString == null) {
			return releaseTime;
		}

		try {
			Date timeStamp = dateFormatter.parse(timeStampString);
			releaseTime = TimeZoneUtil.getUTCValue(timeStamp, timeZoneForNode);

		} catch (Exception e) {
			System.out.println(" Exceptions in getReleaseStatementTime "
					+ e.toString());
		}

		return releaseTime;
	}

	/**
	 * Same matching as handleJoin.
	 */
	public void handleSetup() {

		boolean matchFound = false;
		String callingCI = ccLogData.getCallingCI();
		String calledCI = ccLogData.getCalledCI();

		if (ciToSearch.containsKey(callingCI)) {
			matchFound = true;
		}

		if (ciToSearch.containsKey(calledCI)) {
			matchFound = true;
		}

		if (matchFound) {
			addToQualifiedLogs();
		}

	}

	/**
	 * Same matching as handleJoin.
	 */
	public void handleReject() {

		boolean matchFound = false;
		String callingCI = ccLogData.getCallingCI();
		String calledCI = ccLogData.getCalledCI();

		if (ciToSearch.containsKey(callingCI)) {
			matchFound = true;
		}

		if (ciToSearch.containsKey(calledCI)) {
			matchFound = true;
		}

		if (matchFound) {
			addToQualifiedLogs();
		}

	}

	/**
	 * Same matching as handleJoin.
	 */
	public void handleOffered() {

		boolean matchFound = false;
		String callingCI = ccLogData.getCallingCI();
		String calledCI = ccLogData.getCalledCI();

		if (ciToSearch.containsKey(callingCI)) {
			matchFound = true;
		}

		if (ciToSearch.containsKey(calledCI)) {
			matchFound = true;
		}

		if (matchFound) {
			addToQualifiedLogs();
		}

	}

	/**
	 * Same matching as handleJoin.
	 */
	public void handleSplit() {

		boolean matchFound = false;
		String callingCI = ccLogData.getCallingCI();
		String calledCI = ccLogData.getCalledCI();

		if (ciToSearch.containsKey(callingCI)) {
			matchFound = true;
		}

		if (ciToSearch.containsKey(calledCI)) {
			matchFound = true;
		}

		if (matchFound) {
			System.out.println(" Adding this statement " + logLineData);
			addToQualifiedLogs();
		}

	}

	/**
	 * Checks run in a fixed order: cancellation, a null line, conversion by the data provider,
	 * then the time window; a line that fails any of them is dropped before any handler sees it.
	 */
	public void analyzeLogLine(String logLineData) {

		if (cancelled) {
			parser.cancel();
			return;
		}

		if (logLineData == null) {
			return;
		}

		// Stored before any handler runs, because addToQualifiedLogs reads this field.
		this.logLineData = logLineData;
		CallTraceLogData callTraceData = logDataProviderInterface
				.getLogData(logLineData);

		if (callTraceData == null) {
			System.out.println(" TraceLogData is null");
			return;
		}

		if (!validate(callTraceData.getTimeStamp())) {
			// A line can fail validation without exitFile being set, for example when its stamp
			// can't be parsed; such a line is skipped and parsing goes on.
			if (exitFile) {
				System.out.println(" EXIT PARSING FILE .. ");
				Debug.trace("CallTraceLogSearcher.analyzeLogLine",
						DebugPriority.DP_DEBUG, " Exiting file parsing ");
				parser.cancel();
			}
			return;
		}

		String logLineMessageType = callTraceData.getMessageType();
		// Any type other than CC is cast to SIP-device data.
		if (logLineMessageType
				.equalsIgnoreCase(Constants.CallTraceMessageType.CC.toString())) {
			// cast callTraceData to CallTraceLogCCData
			ccLogData = (CallTraceLogCCData) callTraceData;
			if (ccLogData == null) {
				System.out.println(" EXIt LINE as value is ccLOgData is NULL ");
				return;
			}

			analyzeCCMessage();

		} else {

			// cast callTraceData to CallTraceLogSIPDeviceData
			sipDeviceLogData = (CallTraceLogSIPDeviceData) callTraceData;
			if (sipDeviceLogData == null) {
				System.out
						.println(" EXIt LINE as value is sipDeviceLogData is NULL ");
				return;
			}

			analyzeSIPDeviceMessage();
		}

	}

	/**
	 * Builds the bracketed tag, e.g. ("42","INVITE") gives "[42][INVITE]"; if either part is null
	 * the result is null.
	 */
	public String createCorrelationMessage(String correlationID,
			String messageTag) {

		String correlationMessageTag = null;

		if (correlationID != null && messageTag != null) {

			correlationMessageTag = "[" + correlationID + "]" + "[" + messageTag
					+ "]";
		}

		return correlationMessageTag;
	}

	public void analyzeSIPDeviceMessage() {

		boolean matchFound = false;

		String ci = sipDeviceLogData.getCI();

		if (ciToSearch.containsKey(ci)) {
			matchFound = true;

			// Only the first line per CI is recorded; because containsKey is true even for a null
			// value, a first line without tags blocks later ones.
			if (includeSIPMessages
					&& !ciToCorrelationMessageTag.containsKey(ci)) {
				// extract correlation ID and message tag
				String correlationMessageTag = createCorrelationMessage(
						sipDeviceLogData.getCorrelationID(),
						sipDeviceLogData.getMessageTag());
				ciToCorrelationMessageTag.put(ci, correlationMessageTag);

			}

		}

		if (matchFound) {
			addToQualifiedLogs();
		}
	}

	/**
	 * Returns false for a null or unparseable stamp, and for any line more than the allowed time
	 * after the call's release, in which case it also sets exitFile; e.g. release at 12:00:00.0
	 * and a line at 12:00:10.5 gives 10,500 > 10,000.
	 */
	public boolean validate(Object timeStampObject) {
		boolean validEntry = true;
		long timeat = 0;

		Date d = null;

		if (timeStampObject == null) {
			return false;
		}

		String timeStamp = (String) timeStampObject;

		try {
			d = dateFormatter.parse(timeStamp);

			if (d == null) {
				return false;
			}

			// With no zone given, the local zone's display name is used and kept in the field for
			// later lines.
			if (timeZoneForNode == null) {
				this.timeZoneForNode = com.cisco.serviceability.diagportal.ui.util.TimeZoneUtil
						.getLocalTimeZoneDisplayName();
			}

			timeat = com.cisco.serviceability.diagportal.ui.util.TimeZoneUtil
					.getUTCValue(d, timeZoneForNode);

			long deltaInMS = timeat - sipCallTimeInLong;

			if (exitCriteriaMet) {

				if ((timeat - this.exitLineTimeStamp) > MAX_DURATION_POST_EXITCRITERIA) {
					exitFile = true;
					Debug.trace("CallTraceLogSearcher.validate",
							DebugPriority.DP_DEBUG,
							" Max duration post exit criteria  ");
					return false;
				}

			}

			if (deltaInMS < 0) {
				long deltaInSeconds = deltaInMS * -1;
			}

		} catch (Exception e) {
			System.out.println("Exceptions e " + e.toString());
			validEntry = false;
		}

		return validEntry;

	}

	/**
	 * Null until analyzeData has run.
	 */
	public synchronized LogSearchStatus getSearchStatus() {
		return this.logSearchStatus;
	}

}
