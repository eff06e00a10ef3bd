/*
 * Analyzes call records for a call tracker and turns them into a CallAnalysisResult that carries
 * the upstream (ingress) and downstream (egress) call reference, protocol type and time window to
 * follow next. analyzeCall picks a path by direction. The BOTH path validates one record, displays
 * it, queries the call record server for related records with the same reference and passes them
 * to the opposite-direction method. The UPSTREAM and DOWNSTREAM paths display every record not yet
 * shown and report the values of the first one. The display list is shared by all the methods and
 * acts as the set of records already tracked, which isAlreadyTracked filters out. Instance fields
 * hold the current record, references, times and flags, and each method overwrites them, so
 * blnBothStream, set in analyzeCall, governs how the nested up- and downstream calls behave.
 */
package com.cisco.serviceability.diagportal.controller.systemcalltrack.callanalyzer;

import com.cisco.serviceability.diagportal.controller.systemcalltrack.CallAnalysisResult;
import com.cisco.serviceability.diagportal.controller.systemcalltrack.CallAnalysisResultImpl;
import com.cisco.serviceability.diagportal.controller.systemcalltrack.CallAnalyzer;
import com.cisco.serviceability.diagportal.controller.systemcalltrack.CallRecordServerUtils;
import com.cisco.serviceability.diagportal.controller.systemcalltrack.Constants.DirectionType;
import com.cisco.serviceability.diagportal.controller.systemcalltrack.SystemCallTrackException;
import com.cisco.serviceability.diagportal.deviceservices.CallRecord;
import com.cisco.serviceability.diagportal.deviceservices.Constants.CallProtocolType;
import com.cisco.serviceability.diagportal.deviceservices.Constants.CallQueryType;
import com.cisco.serviceability.diagportal.deviceservices.Constants.ProductType;

import java.util.ArrayList;
import java.util.List;

/**
 * log and productType are not declared here, so they are inherited from AbstractCallAnalyzer. All
 * analysis state lives in instance fields and is not reset between calls, so values left by one
 * call stay in place for the next call on the same instance.
 */
public class UCCECallAnalyzer extends AbstractCallAnalyzer implements CallAnalyzer {
	/**
	 * The record being examined right now. Every analysis method reassigns it, so after a nested
	 * call it points at the last record that call looked at.
	 */
	private CallRecord myCallRecord = null;

	/**
	 * Holds the last result that was built. Each non-null return path builds a new
	 * CallAnalysisResultImpl and stores it here before returning it.
	 */
	private CallAnalysisResultImpl callAnalysisResImpl = null;
	/**
	 * Client for the call record server. It is created once per analyzer in the constructor and is
	 * used only by the BOTH path to fetch related incoming or outgoing records.
	 */
	private CallRecordServerUtils crsUtils = null;

	/**
	 * Start and end of the upstream leg, read from a record's originating and disconnect times.
	 * The BOTH path may replace a missing end with start plus lngBufferTime, or clear both values.
	 */
	private Long lngUpstreamStartTime = null;
	private Long lngUpstreamEndTime = null;
	private Long lngDownstreamStartTime = null;
	private Long lngDownstreamEndTime = null;
	/**
	 * Ingress and egress call references. A record handled on the BOTH path may carry a usable
	 * value on only one side.
	 */
	private String strUpstreamCallRef = null;
	private String strDownstreamCallRef = null;

	/**
	 * Protocol types that go with the ingress and egress references. They are sent with the
	 * reference in the server query and copied into the result.
	 */
	private CallProtocolType upstreamProtocolType = null;
	private CallProtocolType downstreamProtocolType = null;

	/**
	 * Copied into every result that is built. Each method sets it to true before building a
	 * result.
	 */
	private boolean blnAnalysisCompleted = false;
	/**
	 * Set to true whenever a record is accepted and never set back to false in this class. The "No
	 * valid call record found" branches therefore depend on earlier calls as well.
	 */
	private boolean blnRecordsFound = false;
	/**
	 * Starts true and becomes false only when filtering against the display list leaves no new
	 * records to report.
	 */
	private boolean blnCallServerFound = true;

	// To distinguish if current call is related to Both or other direction.
	private boolean blnBothStream = false;

	/**
	 * Milliseconds added to the originating time when the disconnect time is missing or not
	 * positive. For example, a start of 5,000 ms gives an end of 65,000 ms.
	 */
	private Long lngBufferTime = new Long(60000); // 60 seconds of buffer time.

	/**
	 * Passes the product type to the superclass. Its value is later sent with each call record
	 * server query and written into the log.
	 */
	public UCCECallAnalyzer(ProductType productType) {
		super(productType);

		// Initialize.
		crsUtils = new CallRecordServerUtils();
	}

	/**
	 * analyzeCall(): analyze call record lists based on Protocol Type & Call
	 * Reference, in the requested direction.
	 */
	@Override
	public CallAnalysisResult analyzeCall(DirectionType directionType, 	List<CallRecord> analyzeCallRecordList,
			List<CallRecord> displayCallRecordList) throws SystemCallTrackException {
		// Checks the record list, stores in blnBothStream whether this is a BOTH analysis, and
		// then delegates. The flag must be set before delegating, because the up- and downstream
		// methods read it to decide whether the display list must already hold records and whether
		// to return null instead of a result.
		log.info("analyzeCall(): -->");

		// Declare & initialize local variable(s).
		CallAnalysisResult callAnalysisResult = null;

		// analyzeCallRecordList cannot be null or empty.
		if (analyzeCallRecordList == null || analyzeCallRecordList.size() == 0
				|| analyzeCallRecordList.isEmpty()) {
			log.severe("analyzeCall(): Error!! The analyze call record list is empty??!!");
			throw new SystemCallTrackException("Error!! The analyze call record list is empty??!!");
		}

		// BOTH needs exactly one record and an empty display list. UPSTREAM and DOWNSTREAM need a
		// display list that already holds the records tracked so far.
		if (directionType == DirectionType.BOTH) {
			blnBothStream = true;
			callAnalysisResult = analyzeCallforBothStream(analyzeCallRecordList,displayCallRecordList);

		} else if (directionType == DirectionType.UPSTREAM) {
			blnBothStream = false;
			callAnalysisResult = analyzeCallforUpStream(analyzeCallRecordList,	displayCallRecordList);

		}

		else if (directionType == DirectionType.DOWNSTREAM) {
			blnBothStream = false;
			callAnalysisResult = analyzeCallforDownStream(analyzeCallRecordList, displayCallRecordList);

		} else {
			// A null direction also ends here, because none of the three equality checks match it.
			log.severe("analyzeCall(): Error!! Invalid direction (" + directionType + ")! It's not neither BOTH nor UPSTREAM nor DOWNSTREAM??!!");
			throw new SystemCallTrackException("Error!! Invalid direction!");
		}

		log.info("analyzeCall(): <--");
		return callAnalysisResult;
	}

	/**
	 * Analyzes one record in both directions. It checks that at most one of the record's call
	 * references is usable, adds the record to the empty display list, then queries the server for
	 * records that share that reference and passes them to the opposite-direction method. The
	 * result always describes the first record only. It throws if the display list is null or not
	 * empty, if the analyze list does not hold exactly one record, or if the record fails
	 * validation.
	 */
	public CallAnalysisResult analyzeCallforBothStream(List<CallRecord> analyzeCallRecordList,List<CallRecord> displayCallRecordList)
			throws SystemCallTrackException {
		log.info("analyzeCallforBothStream(): -->");

		// Declare & initialize local variable(s).
		String errorMessage = null;

		// Snapshots of the first record's values. The nested analyzeCallforDownStream or
		// analyzeCallforUpStream call overwrites the shared fields, so the result is built from
		// these locals to keep reporting the first record.
		CallProtocolType upstreamProtocolTypeFirstRecord = null;
		Long upstreamStartTimeFirstRecord = null;
		Long upstreamEndTimeFirstRecord = null;

		CallProtocolType downstreamProtocolTypeFirstRecord = null;
		Long downstreamStartTimeFirstRecord = null;
		Long downstreamEndTimeFirstRecord = null;
		String strUpstreamCallRefFirstRecord = null;
		String strDownstreamCallRefFirstRecord = null;

		List<CallRecord> callRecordList = null;

		// displayCallRecordList must not be null and must be empty.
		if (displayCallRecordList != null && displayCallRecordList.size() == 0) {

			// analyzeCallRecordList can only be contains Call records size 1,
			// only one at a time.
			if (analyzeCallRecordList != null && analyzeCallRecordList.size() == 1) {
				log.info("analyzeCallforBothStream(): Analyzing the 1 call record for CallTracker's both UPSTREAM & DOWNSTREAM paths ...");

				// Analyze the call record to retrieve the last & farthest end
				// of the a call heading in the UP or DOWN direction ...
				myCallRecord = analyzeCallRecordList.get(0);
				log.info("analyzeCallforBothStream(): The call record to be analyzed: "	+ myCallRecord);

				// Read both the incoming and outgoing Call-Refs; only one of
				// them may have a value.
				strUpstreamCallRef = myCallRecord.getIngressCallRef();
				upstreamProtocolType = myCallRecord.getIngressProtocolType();
				strDownstreamCallRef = myCallRecord.getEgressCallRef();
				downstreamProtocolType = myCallRecord.getEgressProtocolType();

				strUpstreamCallRefFirstRecord = myCallRecord.getIngressCallRef();
				upstreamProtocolTypeFirstRecord = myCallRecord.getIngressProtocolType();
				strDownstreamCallRefFirstRecord = myCallRecord.getEgressCallRef();
				downstreamProtocolTypeFirstRecord = myCallRecord.getEgressProtocolType();

				log.info("analyzeCallforBothStream(): strUpstreamCallRef='"	+ strUpstreamCallRef
						+ "', upstreamProtocolType='"
						+ upstreamProtocolType + "', strDownstreamCallRef='"	+ strDownstreamCallRef
						+ "', downstreamProtocolType='"
						+ downstreamProtocolType + "'");

				// Validation cascade. Each failure only fills errorMessage, which is thrown after
				// the cascade. A record passes when both references are empty, or when exactly one
				// side has a reference and its own protocol type while the other side's protocol
				// type is null. For example, ingress "A" with a type, plus an empty egress
				// reference with a non-null egress type, fails with the outgoing-reference error.
				// The same record with a null egress type passes.
				if ((strUpstreamCallRef == null || strUpstreamCallRef.length() == 0) && 
					(strDownstreamCallRef == null || strDownstreamCallRef	.length() == 0)) {
					// Both references empty is not an error. The record falls through to the last
					// branch below and is displayed with every value cleared.
					log.info("analyzeCallforBothStream(): This record has both incoming and outgoing Call Reference as null.");

				} else if (upstreamProtocolType == null	&& downstreamProtocolType == null) {
					errorMessage = "Error!! This record has both incoming and outgoing Protocol Type as null!";
					log.severe("analyzeCallforBothStream(): " + errorMessage);

				} // if(...)
				else if (strUpstreamCallRef != null && strUpstreamCallRef.length() != 0	&& strDownstreamCallRef != null && strDownstreamCallRef.length() != 0) {
					errorMessage = "Error!! This record has both incoming and outgoing Call Reference values; we should only have either one!";
					log.severe("analyzeCallforBothStream(): " + errorMessage);

				} // if(...)
				else if (strUpstreamCallRef != null && strUpstreamCallRef.length() != 0 	|| upstreamProtocolType == null) {
					// Passes when the egress reference is set or the egress type is null.
					// Otherwise the egress reference is empty while the egress type is not, and
					// the outgoing-reference error is raised.
					if (strDownstreamCallRef != null && strDownstreamCallRef.length() != 0	|| downstreamProtocolType == null) {
						// A reference that is set but whose own protocol type is null is rejected
						// on either side. If neither of these checks matches, the record is valid.
						if (upstreamProtocolType == null && strUpstreamCallRef != null && strUpstreamCallRef.length() != 0) {
							errorMessage = "Error!! Protocol Type is null for incoming record (UPSTREAM)!";
							log.severe("analyzeCallforBothStream(): " + errorMessage);

						} // if(...)
						else if (downstreamProtocolType == null && strDownstreamCallRef != null	&& strDownstreamCallRef.length() != 0) {
							errorMessage = "Error!! Protocol Type is null for outgoing record (DOWNSTREAM)!";
							log.severe("analyzeCallforBothStream(): " + errorMessage);

						} // else if(...)
					} // if(...)
					else {
						errorMessage = "Error!! Call Reference is null for outgoing record (DOWNSTREAM)!";
						log.severe("analyzeCallforBothStream(): " + errorMessage);

					} // else(...)

				} // else if(...)
				else {
					errorMessage = "Error!! Call Reference is null for incoming record (UPSTREAM)!";
					log.severe("analyzeCallforBothStream(): " + errorMessage);

				} // else(...)

				// All validation errors surface here as a single SystemCallTrackException, before
				// anything is added to the display list.
				if (errorMessage != null) {
					throw new SystemCallTrackException(errorMessage);
				}

				// Upstream record. Its time window and reference drive an INCOMING_CALLS query,
				// and the records found are analyzed downstream.
				if (strUpstreamCallRef != null && strUpstreamCallRef.length() != 0 && upstreamProtocolType != null) {
					log.info("analyzeCallforBothStream(): Found a valid incoming call record to UCCE.");
					lngUpstreamStartTime = myCallRecord.getOriginatingTime();
					lngUpstreamEndTime = myCallRecord.getDisconnectTime();

					// Fallback for a missing end time. A start of 5,000 with an end of 0 gives an
					// end of 65,000. A start of 0 gives 60,000. A null or negative start clears
					// both times.
					if (lngUpstreamEndTime == null || lngUpstreamEndTime <= 0) {
						log.info("analyzeCallforBothStream(): Invalid lngUpstreamEndTime ("	+ lngUpstreamEndTime 
								+ "), add 1 min of buffer time to the originating time.");

						if (lngUpstreamStartTime == null || lngUpstreamStartTime < 0) {
							lngUpstreamStartTime = null;
							lngUpstreamEndTime = null;
						} else {
							lngUpstreamEndTime = (lngUpstreamStartTime + lngBufferTime);
						} // if(...)
					} // if(...)

					// The egress side is cleared so the result reports only the ingress leg. The
					// time snapshot is taken after the buffer adjustment, so it holds the derived
					// end time.
					blnRecordsFound = true;
					blnCallServerFound = true;
					blnAnalysisCompleted = true;
					strDownstreamCallRef = null;
					downstreamProtocolType = null;
					strDownstreamCallRefFirstRecord = null;
					downstreamProtocolTypeFirstRecord = null;
					upstreamStartTimeFirstRecord = lngUpstreamStartTime;
					upstreamEndTimeFirstRecord = lngUpstreamEndTime;

					// Add myCallRecord to display later ...

					log.info("analyzeCallforBothStream(): Add this myCallRecord to display."
							+ " (strUpstreamCallRef='"
							+ strUpstreamCallRef
							+ "', upstreamProtocolType='"
							+ upstreamProtocolType
							+ "', strDownstreamCallRef='"
							+ strDownstreamCallRef
							+ "', downstreamProtocolType='"
							+ downstreamProtocolType
							+ "'");
					// Added before the query, so isAlreadyTracked below removes this same record
					// from the server's answer.
					displayCallRecordList.add(myCallRecord);

					// Retrieve the incoming call records with the same
					// RCK+RCKD and analyze them downstream.

					// Running Direct API on INCOMING_CALLS
					try {
						log.info("analyzeCallforBothStream(): Running Direct API on INCOMING_CALLS with same RCK+RCKD: "
							+ "getCallRecords("+ myCallRecord.getCallRecordServerHostname()	+ ","	+ productType.name() + ","
							+ CallQueryType.INCOMING_CALLS+ ",null,null,"	+ (lngUpstreamEndTime / 1000) + ","+ (lngUpstreamStartTime / 1000) 
							+ "," + upstreamProtocolType + ","	+ strUpstreamCallRef + ")");

						// The arguments go in this order: hostname, product type, query type, two
						// nulls, end time, start time, protocol type and reference. The answer is
						// filtered against the display list. Surviving records go to
						// analyzeCallforDownStream, which appends them to the display list and
						// returns null because blnBothStream is true, so its return value is not
						// used.
						callRecordList = isAlreadyTracked(crsUtils.getCallRecords(myCallRecord.getCallRecordServerHostname(),
								productType,CallQueryType.INCOMING_CALLS, null, null,lngUpstreamEndTime, lngUpstreamStartTime,
								upstreamProtocolType, strUpstreamCallRef),displayCallRecordList);

						if (callRecordList == null || callRecordList.size() == 0) {

							log.info("analyzeCallforBothStream(): No additional record is fetched from Direct API on RCK+RCKD.");
						} else {
							analyzeCallforDownStream(callRecordList,displayCallRecordList);
						} // if(...)

					} catch (Exception ex) {
						// Any failure of the lookup or the nested analysis is only logged. The
						// method still returns the first record's result, and any records already
						// appended by the nested call stay on the display list.
						log.severe("analyzeCallforBothStream(): Direct API on INCOMING_CALLS failed with exception: "	+ ex);
						ex.printStackTrace();

					} // try(...)

				} // if(...)
				else if (strDownstreamCallRef != null && strDownstreamCallRef.length() != 0	&& downstreamProtocolType != null) {
					// Downstream record. This mirrors the upstream branch on the egress side, with
					// an OUTGOING_CALLS query, and the records it returns go to
					// analyzeCallforUpStream.
					log.info("analyzeCallforBothStream(): Found a valid outgoing call record from UCCE.");
					lngDownstreamStartTime = myCallRecord.getOriginatingTime();
					lngDownstreamEndTime = myCallRecord.getDisconnectTime();

					// Same fallback as upstream: a missing or non-positive end becomes start plus
					// 60,000 ms, and a null or negative start clears both times.
					if (lngDownstreamEndTime == null || lngDownstreamEndTime <= 0) {
						log.info("analyzeCallforBothStream(): Invalid lngDownstreamEndTime ("
								+ lngDownstreamEndTime
								+ "), add 1 min of buffer time to the originating time.");

						if (lngDownstreamStartTime == null || lngDownstreamStartTime < 0) {
							lngDownstreamStartTime = null;
							lngDownstreamEndTime = null;
						} else {
							lngDownstreamEndTime = (lngDownstreamStartTime + lngBufferTime);
						} // if(...)
					} // if(...)

					// The ingress side is cleared so the result reports only the egress leg. The
					// time locals take the values after adjustment.
					blnRecordsFound = true;
					blnCallServerFound = true;
					blnAnalysisCompleted = true;
					strUpstreamCallRef = null;
					upstreamProtocolType = null;
					strUpstreamCallRefFirstRecord = null;
					upstreamProtocolTypeFirstRecord = null;
					downstreamStartTimeFirstRecord = lngDownstreamStartTime;
					downstreamEndTimeFirstRecord = lngDownstreamEndTime;

					// Add myCallRecord to display later ...
					log.info("analyzeCallforBothStream(): Add this myCallRecord to display.."
							+ " (strUpstreamCallRef='"
							+ strUpstreamCallRef
							+ "', upstreamProtocolType='"
							+ upstreamProtocolType
							+ "', strDownstreamCallRef='"
							+ strDownstreamCallRef
							+ "', downstreamProtocolType='"
							+ downstreamProtocolType
							+ "'");
					// Added before the query so the filter drops this record from the server's
					// answer.
					displayCallRecordList.add(myCallRecord);

					// Retrieve the outgoing call records with the same
					// RCK+RCKD and analyze them upstream.
					// Running Direct API on OUTGOING_CALLS
					try {
						log.info("analyzeCallforBothStream(): Running Direct API on OUTGOING_CALLS with same RCK+RCKD: "
							+ "getCallRecords(" + myCallRecord.getCallRecordServerHostname() + ","
							+ productType.name() + "," + CallQueryType.OUTGOING_CALLS
							+ ",null,null,"	+ (lngDownstreamEndTime / 1000) + ","
							+ (lngDownstreamStartTime / 1000) + "," + downstreamProtocolType
							+ "," + strDownstreamCallRef+ ")");

						// Same argument order as the incoming query, with end before start.
						// Records not yet displayed are analyzed upstream, which appends them and
						// returns null in BOTH mode.
						callRecordList = isAlreadyTracked(crsUtils.getCallRecords(myCallRecord.getCallRecordServerHostname(),
										productType,CallQueryType.OUTGOING_CALLS, null, null,
										lngDownstreamEndTime,lngDownstreamStartTime,downstreamProtocolType,	strDownstreamCallRef),
										displayCallRecordList);

						if (callRecordList == null || callRecordList.size() == 0) {
							log.info("analyzeCallforBothStream(): No additional record is fetched from Direct API on RCK+RCKD.");

						} else {
							analyzeCallforUpStream(callRecordList,displayCallRecordList);
						} // if(...)

					} catch (Exception ex) {
						// As on the upstream side, a failure here does not stop the method from
						// returning the first record's result.
						log.severe("analyzeCallforBothStream(): Direct API on OUTGOING_CALLS failed with exception: "+ ex);
						ex.printStackTrace();

					} // try(...)

				} // else if (...)
				else {
					// Reached only when both references are empty, because validation rejects
					// every other combination that the two branches above do not take.
					log.info("analyzeCallforBothStream(): This record has empty CallReferenceID; both strUpstreamCallRef & strDownstreamCallRef are null.");

					// Every value is cleared, so the result carries no reference to follow. The
					// record is still displayed, and no server query is made.
					blnRecordsFound = true;
					blnCallServerFound = true;
					blnAnalysisCompleted = true;

					// Set both the upstream & downstream with empty Call refs &
					// time.
					strDownstreamCallRef = null;
					downstreamProtocolType = null;
					lngDownstreamStartTime = null;
					lngDownstreamEndTime = null;

					strUpstreamCallRef = null;
					upstreamProtocolType = null;
					lngUpstreamStartTime = null;
					lngUpstreamEndTime = null;

					downstreamProtocolTypeFirstRecord = null;
					strDownstreamCallRefFirstRecord = null;
					downstreamStartTimeFirstRecord = null;
					downstreamEndTimeFirstRecord = null;

					upstreamProtocolTypeFirstRecord = null;
					strUpstreamCallRefFirstRecord = null;
					upstreamStartTimeFirstRecord = null;
					upstreamEndTimeFirstRecord = null;

					// Add myCallRecord to display later ...
					log.info("analyzeCallforBothStream(): Add this myCallRecord to display..."
							+ " (strUpstreamCallRef='"
							+ strUpstreamCallRef
							+ "', upstreamProtocolType='"
							+ upstreamProtocolType
							+ "', strDownstreamCallRef='"
							+ strDownstreamCallRef
							+ "', downstreamProtocolType='"
							+ downstreamProtocolType
							+ "'");
					displayCallRecordList.add(myCallRecord);

					// Do NOT look for any other upstream or downstream call
					// records ...

				} // else(...)

				// If blnRecordsFound is true, return the analysis result ...
				if (blnRecordsFound) {
					// Built from the first-record locals, not from the fields the nested call may
					// have changed. Only the two flags come from the fields.
					log.info("analyzeCallforBothStream(): Returning CallAnalysisResult"
							+ " (upstreamProtocolTypeFirstRecord="	+ upstreamProtocolTypeFirstRecord
							+ ", strUpstreamCallRefFirstRecord=" + strUpstreamCallRefFirstRecord
							+ ", downstreamProtocolTypeFirstRecord=" + downstreamProtocolTypeFirstRecord
							+ ", strDownstreamCallRefFirstRecord=" + strDownstreamCallRefFirstRecord
							+ ", lngUpstreamStartTimeFirstRecord=" + upstreamStartTimeFirstRecord
							+ ", lngUpstreamEndTimeFirstRecord=" + upstreamEndTimeFirstRecord
							+ ", lngDownstreamStartTimeFirstRecord=" + downstreamStartTimeFirstRecord
							+ ", lngDownstreamEndTimeFirstRecord=" + downstreamEndTimeFirstRecord
							+ ", blnCallServerFound=" + blnCallServerFound
							+ ", blnAnalysisCompleted=" + blnAnalysisCompleted + ")");
					callAnalysisResImpl = new CallAnalysisResultImpl(
							upstreamProtocolTypeFirstRecord,strUpstreamCallRefFirstRecord,
							downstreamProtocolTypeFirstRecord,strDownstreamCallRefFirstRecord,
							upstreamStartTimeFirstRecord,upstreamEndTimeFirstRecord,
							downstreamStartTimeFirstRecord,downstreamEndTimeFirstRecord,
							blnCallServerFound,blnAnalysisCompleted);

					log.info("analyzeCallforBothStream(): <--");
					return callAnalysisResImpl;

				} // if(...)
				else {
					log.severe("analyzeCallforBothStream(): Error!! No valid call record found!");
					throw new SystemCallTrackException("Error!! No valid call record found!");

				} // else(...)

			}// if(...)
			else {
				// An analyze list that is null, empty or holds several records ends here. The BOTH
				// path handles one record only.
				log.severe("analyzeCallforBothStream(): Error!! Currently no support for analyzing multiple call records.");
				throw new SystemCallTrackException("Error!! The Currenlty no support for analyzing multiple call records.");
			} // else(...)

		}// if(...)
		else {
			log.severe("analyzeCallforBothStream(): Error!! Call record(s) found in display list?!");
			throw new SystemCallTrackException("Error!! Call record(s) found in display list?!");
		} // else(...)
	}

	/**
	 * analyzeCallForUpStream
	 * 
	 * Adds all call records that are not yet tracked to the display list and
	 * returns the upstream values of the first one.
	 * 
	 */
	public CallAnalysisResult analyzeCallforUpStream(List<CallRecord> analyzeCallRecordList,	List<CallRecord> displayCallRecordList)	throws SystemCallTrackException {
		// Filters out records already on the display list, appends every remaining one to it, and
		// reports the ingress values of the first remaining record, or of the first one with a
		// non-null ingress reference if the first has none. When nothing remains, it returns a
		// result with all values cleared and blnCallServerFound false. In BOTH mode it returns
		// null after appending the records.
		log.info("analyzeCallforUpStream(): -->");

		// Declare & initialize local variable(s).
		List<CallRecord> analyzeCallRecordListWithRecordsAlreadyTracked = null;

		// Unless called for both streams, displayCallRecordList cannot be
		// null or empty.
		if (blnBothStream == false) {
			// Outside BOTH mode, the display list must already hold the records tracked so far. In
			// BOTH mode, the calling method has already put its own record there before calling.
			if (displayCallRecordList == null || displayCallRecordList.size() == 0) {
				log.severe("analyzeCallforUpStream(): Error!! No call record found in display list?!");
				throw new SystemCallTrackException("Error!! No call record found in display list?!");
			} // if(...)
		}

		// displayCallRecordList holds the already tracked calls; drop them
		// from the records to analyze.
		analyzeCallRecordListWithRecordsAlreadyTracked = isAlreadyTracked(
				analyzeCallRecordList, displayCallRecordList);
		// Nothing new to show. blnCallServerFound becomes false and every reference and time is
		// cleared, so the result tells the caller there is no further leg. This result is returned
		// even in BOTH mode.
		if ((analyzeCallRecordListWithRecordsAlreadyTracked == null)
				|| (analyzeCallRecordListWithRecordsAlreadyTracked.size() == 0)) {
			// analyzeCallRecordList and displayCallRecordList are same.
			blnCallServerFound = false;
			blnAnalysisCompleted = true;

			// Set all variable to null, no records to track.
			strDownstreamCallRef = null;
			downstreamProtocolType = null;
			lngDownstreamStartTime = null;
			lngDownstreamEndTime = null;

			strUpstreamCallRef = null;
			upstreamProtocolType = null;
			lngUpstreamStartTime = null;
			lngUpstreamEndTime = null;
			log.info("analyzeCallforUpStream(): The analyzeCallRecordList and displayCallRecordList are the same?");

			log.info("analyzeCallforUpStream(): Returning CallAnalysisResult (upstreamProtocolType="
					+ upstreamProtocolType
					+ ", strUpstreamCallRef="
					+ strUpstreamCallRef
					+ ", downstreamProtocolType="
					+ downstreamProtocolType
					+ ", strDownstreamCallRef="
					+ strDownstreamCallRef
					+ ", lngUpstreamStartTime="
					+ lngUpstreamStartTime
					+ ", lngUpstreamEndTime="
					+ lngUpstreamEndTime
					+ ", lngDownstreamStartTime="
					+ lngDownstreamStartTime
					+ ", lngDownstreamEndTime="
					+ lngDownstreamEndTime
					+ ", blnCallServerFound="
					+ blnCallServerFound
					+ ", blnAnalysisCompleted=" + blnAnalysisCompleted + ")");
			callAnalysisResImpl = new CallAnalysisResultImpl(
					upstreamProtocolType, strUpstreamCallRef,
					downstreamProtocolType, strDownstreamCallRef,
					lngUpstreamStartTime, lngUpstreamEndTime,
					lngDownstreamStartTime, lngDownstreamEndTime,
					blnCallServerFound, blnAnalysisCompleted);
			return callAnalysisResImpl;
		} else {
			log.info("analyzeCallforUpStream(): There are "
					+ analyzeCallRecordListWithRecordsAlreadyTracked.size()
					+ " call record(s) in analyzeCallRecordList."
					+ " Display all of them but return only the first one.");

			// Loop through the list and get the value.
			for (int i2 = 0; i2 < analyzeCallRecordListWithRecordsAlreadyTracked.size(); i2++) {

				log.info("analyzeCallforUpStream(): Analyzing the #"
						+ (i2 + 1) + " call record for CallTracker's UPSTREAM path ...");

				// Analyze the call record to retrieve the last & farthest end
				// of the a call heading in the UP direction ...
				myCallRecord = analyzeCallRecordListWithRecordsAlreadyTracked.get(i2);
				// Read once per record to decide whether this record can stand in for a first
				// record that had no ingress reference.
				String ingressCallRef = myCallRecord.getIngressCallRef();
				log.info("analyzeCallforUpStream(): The call record to be analyzed: "
						+ myCallRecord);

				// The first record's values are the result.
				if (i2 == 0) {
					// The first record sets the result fields and clears the egress side. The
					// flags set here are what let the blnRecordsFound check after the loop build a
					// result.
					strUpstreamCallRef = myCallRecord.getIngressCallRef();
					upstreamProtocolType = myCallRecord.getIngressProtocolType();
					lngUpstreamStartTime = myCallRecord.getOriginatingTime();
					lngUpstreamEndTime = myCallRecord.getDisconnectTime();

					// Set all remaing varibales to null, no need to track
					// downstream call ever.
					strDownstreamCallRef = null;
					downstreamProtocolType = null;
					lngDownstreamStartTime = null;
					lngDownstreamEndTime = null;
					blnRecordsFound = true;
					blnCallServerFound = true;
					blnAnalysisCompleted = true;
				} // i=0

				// For UPSTREAM, leave its strDownstreamCallRef &
				// downstreamProtocolType as null.
				if (ingressCallRef != null && ingressCallRef.length() != 0) {
					log.info("analyzeCallforUpStream(): (#" + (i2 + 1) + ") Record's IngressCallRef (outgoing call) is non-null.");

					// Only a null value is replaced, not an empty string. For example, records
					// with ingress references null, "X" and "Y" report "X" and its times, while
					// all three are displayed.
					if (strUpstreamCallRef == null){// Just in case. first record is null.
							log.info("analyzeCallforUpStream(): Return this one to calltracker instead.");
							strUpstreamCallRef = myCallRecord.getIngressCallRef();
							upstreamProtocolType = myCallRecord.getIngressProtocolType();
							lngUpstreamStartTime = myCallRecord.getOriginatingTime();
							lngUpstreamEndTime = myCallRecord.getDisconnectTime();
					}

				}// if(...)
				else {
					log.info("analyzeCallforUpStream(): (#"	+ (i2 + 1) + ") Record's IngressCallRef (outgoing call) is null.");

				}// else(...)

				// Add the 1st or all the call records to the display.
				log.info("analyzeCallforUpStream(): Add this myCallRecord to display (#"+ (i2 + 1) + ")");
				// Every new record is displayed, so the loop must run to the end even after the
				// result values are fixed.
				displayCallRecordList.add(myCallRecord);
				// Can't break!

			}// for(...)

			// If blnBothStream is true,no need to return any result.
			if (blnBothStream) {
				// In BOTH mode the calling method builds its own result from its first-record
				// snapshot, so null is returned once the records have been appended.
				log.info("analyzeCallforUpStream(): Returning to Both Stream ...");
				return null;
			}//if(...)
			else if (blnRecordsFound) {
				log.info("analyzeCallforUpStream(): Returning CallAnalysisResult ("
							 + "upstreamProtocolType="
							+ upstreamProtocolType + ", strUpstreamCallRef="
							+ strUpstreamCallRef + ", downstreamProtocolType="
							+ downstreamProtocolType + ", strDownstreamCallRef="
							+ strDownstreamCallRef + ", lngUpstreamStartTime="
							+ lngUpstreamStartTime + ", lngUpstreamEndTime="
							+ lngUpstreamEndTime + ", lngDownstreamStartTime="
							+ lngDownstreamStartTime
							+ ", lngDownstreamEndTime="
							+ lngDownstreamEndTime + ", blnCallServerFound="
							+ blnCallServerFound + ", blnAnalysisCompleted="
							+ blnAnalysisCompleted + ")");
				callAnalysisResImpl = new CallAnalysisResultImpl(
							upstreamProtocolType, strUpstreamCallRef,
							downstreamProtocolType, strDownstreamCallRef,
							lngUpstreamStartTime, lngUpstreamEndTime,
							lngDownstreamStartTime, lngDownstreamEndTime,
							blnCallServerFound, blnAnalysisCompleted);

			    log.info("analyzeCallforUpStream(): <--");
				return callAnalysisResImpl;
			} // if(...)
			else {
				log.severe("analyzeCallforUpStream(): Error!! No valid call record found!");
				throw new SystemCallTrackException(
						"Error!! No valid call record found!");
			} // else(...)

		}// else(...)

	}

	/**
	 * analyzeCallForDownStream
	 * 
	 * Adds all call records that are not yet tracked to the display list and
	 * returns the downstream values of the first one.
	 * 
	 */
	public CallAnalysisResult analyzeCallforDownStream(
			List<CallRecord> analyzeCallRecordList,
			List<CallRecord> displayCallRecordList)
			throws SystemCallTrackException {
		// Mirror of analyzeCallforUpStream on the egress side. It filters out records already
		// displayed, appends the rest, and reports the egress values of the first remaining
		// record, or of the first one with a non-null egress reference. It returns a cleared
		// result with blnCallServerFound false when nothing remains, and null in BOTH mode.
		log.info("analyzeCallforDownStream(): -->");
		
		// Declare & initialize local variable(s).
		List<CallRecord> analyzeCallRecordListWithRecordsAlreadyTracked = null;

		// Unless called for both streams, displayCallRecordList cannot be
		// null or empty.
		if (blnBothStream == false) {
			// The non-empty display list rule is skipped in BOTH mode, where the caller has
			// already added its record.
			if (displayCallRecordList == null
					|| displayCallRecordList.size() == 0) {
				log.severe("analyzeCallforDownStream(): Error!! No call record found in display list?!");
				throw new SystemCallTrackException(
						"Error!! No call record found in display list?!");
			} // if(...)
		}

		// displayCallRecordList holds the already tracked calls; drop them
		// from the records to analyze.
		analyzeCallRecordListWithRecordsAlreadyTracked = isAlreadyTracked(
				analyzeCallRecordList, displayCallRecordList);
		// No new records. References and times are cleared and blnCallServerFound becomes false,
		// so the caller sees that no further server holds this call.
		if ((analyzeCallRecordListWithRecordsAlreadyTracked == null)
				|| (analyzeCallRecordListWithRecordsAlreadyTracked.size() == 0)) {
			// analyzeCallRecordList and displayCallRecordList are same.

			blnCallServerFound = false;
			blnAnalysisCompleted = true;
			// Set all variable to null, no records to track.
			strDownstreamCallRef = null;
			downstreamProtocolType = null;
			lngDownstreamStartTime = null;
			lngDownstreamEndTime = null;

			strUpstreamCallRef = null;
			upstreamProtocolType = null;
			lngUpstreamStartTime = null;
			lngUpstreamEndTime = null;
			log.info("analyzeCallforDownStream(): The analyzeCallRecordList and displayCallRecordList are the same?");

			log.info("analyzeCallforDownStream(): Returning CallAnalysisResult ("
					+ "upstreamProtocolType="
					+ upstreamProtocolType
					+ ", strUpstreamCallRef="
					+ strUpstreamCallRef
					+ ", downstreamProtocolType="
					+ downstreamProtocolType
					+ ", strDownstreamCallRef="
					+ strDownstreamCallRef
					+ ", lngUpstreamStartTime="
					+ lngUpstreamStartTime
					+ ", lngUpstreamEndTime="
					+ lngUpstreamEndTime
					+ ", lngDownstreamStartTime="
					+ lngDownstreamStartTime
					+ ", lngDownstreamEndTime="
					+ lngDownstreamEndTime
					+ ", blnCallServerFound="
					+ blnCallServerFound
					+ ", blnAnalysisCompleted=" + blnAnalysisCompleted + ")");
			callAnalysisResImpl = new CallAnalysisResultImpl(
					upstreamProtocolType, strUpstreamCallRef,
					downstreamProtocolType, strDownstreamCallRef,
					lngUpstreamStartTime, lngUpstreamEndTime,
					lngDownstreamStartTime, lngDownstreamEndTime,
					blnCallServerFound, blnAnalysisCompleted);
			return callAnalysisResImpl;

		} else {
			log.info("analyzeCallforDownStream(): There are "
					+ analyzeCallRecordListWithRecordsAlreadyTracked.size()
					+ " call record(s) in analyzeCallRecordList."
					+ " Display all of them but return only the first one.");

			// Loop through the list and get the value.
			for (int i1 = 0; i1 < analyzeCallRecordListWithRecordsAlreadyTracked.size(); i1++) {

				log.info("analyzeCallforDownStream(): Analyzing the #" + (i1 + 1)
						+ " call record for CallTracker's DOWNSTREAM path ...");

				// Analyze the call record to retrieve the last & farthest end
				// of the a call heading in the DOWN direction ...
				myCallRecord = analyzeCallRecordListWithRecordsAlreadyTracked.get(i1);
				// Used to let a later record stand in when the first record's egress reference is
				// null.
				String egressCallRef = myCallRecord.getEgressCallRef();
				log.info("analyzeCallforDownStream(): The call record to be analyzed: "	+ myCallRecord);

				// The first record's values are the result.
				if (i1 == 0) {
					// The first record's egress values become the result and the ingress side is
					// cleared.
					strUpstreamCallRef = null;
					upstreamProtocolType = null;
					lngUpstreamStartTime = null;
					lngUpstreamEndTime = null;
					strDownstreamCallRef = myCallRecord.getEgressCallRef();
					downstreamProtocolType = myCallRecord.getEgressProtocolType();
					lngDownstreamStartTime = myCallRecord.getOriginatingTime();
					lngDownstreamEndTime = myCallRecord.getDisconnectTime();
					blnRecordsFound = true;
					blnCallServerFound = true;
					blnAnalysisCompleted = true;
				} // i=0

				// For DOWNSTREAM, leave its strUpstreamCallRef &
				// upstreamProtocolType as null.
				if (egressCallRef != null && egressCallRef.length() != 0) {
					log.info("analyzeCallforDownStream(): (#" + (i1 + 1)+ ") Record's EgressCallRef (incoming call) is non-null");

					// Only a null reference is replaced, not an empty one. For example, egress
					// references null, "B" and "C" report "B", and all three records are
					// displayed.
					if (strDownstreamCallRef == null) {
						log.info("analyzeCallforDownStream(): Return this one to calltracker instead.");
						// Just in case. first record is null.
						strDownstreamCallRef = myCallRecord.getEgressCallRef();
						downstreamProtocolType = myCallRecord.getEgressProtocolType();
						lngDownstreamStartTime = myCallRecord.getOriginatingTime();
						lngDownstreamEndTime = myCallRecord.getDisconnectTime();
					}

				}// if(...)
				else {
					log.info("analyzeCallforDownStream(): (#"+ (i1 + 1)+ ") Record's EgressCallRef (incoming call) is null.");
				}// else(...)

				// Add the call record to the display.
				log.info("analyzeCallforDownStream(): Add this myCallRecord to display (#" + (i1 + 1) + ")");
				// Appended for every record, so the loop cannot stop after the first one.
				displayCallRecordList.add(myCallRecord);
				// Can't break;

			}// for(...)

			// If blnBothStream is true, return without a result.
			if (blnBothStream) {
				// BOTH mode: the caller keeps its own first-record result, so null is returned
				// after appending.
				log.info("analyzeCallforUpStream(): Return to Both Stream ...");
				return null;
			}
			// Else return the analysis result.
			else if (blnRecordsFound) {
				log.info("analyzeCallforDownStream(): Returning CallAnalysisResult ("
										+ "upstreamProtocolType="
										+ upstreamProtocolType
										+ ", strUpstreamCallRef="
										+ strUpstreamCallRef
										+ ", downstreamProtocolType="
										+ downstreamProtocolType
										+ ", strDownstreamCallRef="
										+ strDownstreamCallRef
										+ ", lngUpstreamStartTime="
										+ lngUpstreamStartTime
										+ ", lngUpstreamEndTime="
										+ lngUpstreamEndTime
										+ ", lngDownstreamStartTime="
										+ lngDownstreamStartTime
										+ ", lngDownstreamEndTime="
										+ lngDownstreamEndTime
										+ ", blnCallServerFound="
										+ blnCallServerFound
										+ ", blnAnalysisCompleted="
										+ blnAnalysisCompleted + ")");
				// The result carries only egress values. The ingress values were cleared when the
				// first record was read.
				callAnalysisResImpl = new CallAnalysisResultImpl(
										upstreamProtocolType, strUpstreamCallRef,
										downstreamProtocolType,	strDownstreamCallRef,
										lngUpstreamStartTime, lngUpstreamEndTime,
										lngDownstreamStartTime,	lngDownstreamEndTime,
										blnCallServerFound, blnAnalysisCompleted);
				log.info("analyzeCallforDownStream(): <--");
				return callAnalysisResImpl;
			}// else if(...)

			else {
				log.severe("analyzeCallforDownStream(): Error!! No valid call record found!");
				throw new SystemCallTrackException(	"Error!! No valid call record found!");
			} // else(...)

		}// else(...)

	}

	/******************************************************************************************
	 * Returns the call records of the first list that are not present in the
	 * second list.
	 * 
	 * @param  callRecord1 call records to check.
	 * @param  callRecord2 already tracked call records.
	 * @return Callrecord  list after removing already tracked call.
	 *****************************************************************************************/
	public List<CallRecord> isAlreadyTracked(List<CallRecord> callRecord1,
			List<CallRecord> callRecord2) {
		// Filters callRecord1 down to the records that are not in callRecord2.
		log.info("isAlreadyTracked(): -->");

		// Declare & initialize local variable(s).
		List<CallRecord> returnCallRecordList = new ArrayList<CallRecord>();
		CallRecord calRecord1 = null;
		CallRecord calRecord2 = null;
		boolean blnListedAlready = false;

		// Nothing to compare when both lists are empty.
		if ((callRecord1.size() == 0) && (callRecord2.size() == 0)) {
			// The early return gives the same empty list the loops would produce. Both arguments
			// must be non-null, since size() is called on each.
			log.info("isAlreadyTracked(): No record found in both CallRecordList1 & CallRecordList2. Simply return an empty list.");
			return returnCallRecordList;
		}

		log.info("isAlreadyTracked(): CallRecordList1 (size=" + callRecord1.size()
				+ "): " + callRecord1);
		log.info("isAlreadyTracked(): CallRecordList2 (size=" + callRecord2.size()
				+ "): " + callRecord2);

		// Nested scan that compares records with equals, so its cost grows with the product of the
		// two list sizes. The order of the first list is kept, and a record repeated in it is kept
		// each time if it is absent from the second list. For example, [A, B, C] checked against
		// [B] gives [A, C].
		for (int i = 0; i < callRecord1.size(); i++) {
			calRecord1 = callRecord1.get(i);
			blnListedAlready = false;

			// Check if the call record is listed or not in the second list
			for (int j = 0; j < callRecord2.size(); j++) {
					calRecord2 = callRecord2.get(j);
					if (calRecord1.equals(calRecord2)) {
							log.info("isAlreadyTracked(): The record in "
								 + "CallRecordList1 (i=" + i+ ") is already tracked and present in "
								 + "CallRecordList2 (j=" + j+ "): "
								+ calRecord1);
							blnListedAlready = true;
							// One match is enough to drop the record, so the inner scan stops at
							// the first one.
							break;
					}
			} // j=0;

			// If the call record1 is not listed in the second list,
			// then add it to the return call record list.
			
			if (!blnListedAlready) {
				returnCallRecordList.add(calRecord1);
			}
		}
		// i=0;
		log.info("isAlreadyTracked(): <--");
		// Always a new list. Neither argument is modified, so callers must add records to the
		// display list themselves.
		return returnCallRecordList;
	}

}
