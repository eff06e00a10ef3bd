/*
 * Follows a call hop by hop for one product type. It takes call records matched by a user's search
 * and picks out the incoming (ingress) and outgoing (egress) call reference, protocol and time
 * window to follow next, then returns them as a CallAnalysisResult. analyzeCall dispatches on
 * direction: the both-directions path validates one seed record and queries that record's call
 * record server through CallRecordServerUtils, while the upstream and downstream paths work only
 * on the records handed in. All paths share mutable instance fields that hold the next hop's
 * references and time windows. Each path also appends every record it accepts to the caller's
 * display list, which isAlreadyTracked then uses as the set of records already visited.
 */
package com.cisco.serviceability.diagportal.controller.systemcalltrack.callanalyzer;

import com.cisco.serviceability.diagportal.controller.systemcalltrack.CallAnalysisResult;
import com.cisco.serviceability.diagportal.controller.systemcalltrack.CallAnalysisResultImpl;
import com.cisco.serviceability.diagportal.controller.systemcalltrack.CallAnalyzer;
import com.cisco.serviceability.diagportal.controller.systemcalltrack.CallRecordServerUtils;
import com.cisco.serviceability.diagportal.controller.systemcalltrack.SystemCallTrackException;
import com.cisco.serviceability.diagportal.deviceservices.CallRecord;
import com.cisco.serviceability.diagportal.deviceservices.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * Instance fields persist between calls, so one analyzer keeps the last hop's values until a later
 * path overwrites or clears them; a result built without touching a field carries its earlier
 * value.
 */
public class UCCXCallAnalyzer extends AbstractCallAnalyzer implements CallAnalyzer {
        
    /**
     * Field initializers, including crsUtils = null, run after super returns and before this body,
     * so the assignment here is the one that stays in effect.
     */
    public UCCXCallAnalyzer(com.cisco.serviceability.diagportal.deviceservices.Constants.ProductType prodType) {
        super(prodType);
        crsUtils = new CallRecordServerUtils();
    }

    /**
     * Fallback call length added to an originating time when the disconnect time is null or 0; for
     * example, a start of 1,000,000 gives an end of 1,060,000.
     */
    Long bufferTime = new Long(60000); //1 min

    /**
     * Record currently being examined; it is reassigned to the next-hop record when one is found,
     * so after a call it may no longer be the seed record.
     */
    private CallRecord callRecord = null;
    /**
     * The up* fields describe the incoming leg and the down* fields the outgoing leg; a null
     * reference means that side has nothing to follow. All eight are passed unchanged into
     * CallAnalysisResultImpl.
     */
    private Constants.CallProtocolType upcallRecordPrototype =   null;
    private Constants.CallProtocolType downcallRecordPrototype = null;
    private Long upStartTime =  null;
    private Long upEndTime = null;
    private Long downStartTime =  null;
    private Long downEndTime = null;
    private String upcallRecordRef = null;
    private String downcallRecordRef = null;
    /**
     * Last result built by any path; it is also what the early returns in the upstream and
     * downstream paths hand back.
     */
    private CallAnalysisResultImpl callAnalysisResImpl = null;
    /**
     * Set to true by every path that goes on to build a result.
     */
    private boolean analysisComplete = false; 
    /**
     * Gates result building; the upstream and downstream paths reset it to false before their
     * checks, but analyzeCallforBothStream does not reset it.
     */
    private boolean recordsFound = false;
    /**
     * Starts true and is set to false only when an upstream or downstream call finds nothing new
     * to track.
     */
    private boolean foundCallServer = true;
    private CallRecordServerUtils crsUtils = null;

    /**
     * This call will analyze the given list of call records and return call analysis result
     * @param direction - caller's perspective of the call (upstream or downstream)
     * @param analyzeCallRecordsList list of call records to be analyzed
     * @param displayCallRecordsList list of call records to be displayed to the user
     * @return CallAnalysisResult on finding valid call records
     * @throws SystemCallTrackException
     *
     */

    @Override
    public CallAnalysisResult analyzeCall(com.cisco.serviceability.diagportal.controller.systemcalltrack.Constants.DirectionType direction, List<CallRecord> analyzeCallRecordsList, List<CallRecord> displayCallRecordsList) throws SystemCallTrackException {
        log.info("analyzeCall() -->");
        // Null or empty input is reported as a NullPointerException, not a
        // SystemCallTrackException, so callers catching only the latter will not see it.
        if (analyzeCallRecordsList == null || analyzeCallRecordsList.size() == 0) {
            log.severe("analyzeCall(): List of call records to analyze is empty");
            throw new NullPointerException("There are no call records to analyze");
        }
        // Stays null, and null is returned, when direction matches none of the three branches,
        // including a null direction.
        CallAnalysisResult callAnalysisResult = null;
        if (direction == com.cisco.serviceability.diagportal.controller.systemcalltrack.Constants.DirectionType.BOTH) { //user enters both incoming and outgoing fields
            callAnalysisResult = analyzeCallforBothStream(analyzeCallRecordsList,displayCallRecordsList);
        }
        else if (direction == com.cisco.serviceability.diagportal.controller.systemcalltrack.Constants.DirectionType.UPSTREAM) {//user enters only incoming fields
            callAnalysisResult = analyzeCallforUpStream(analyzeCallRecordsList,displayCallRecordsList);
        }
        else if (direction == com.cisco.serviceability.diagportal.controller.systemcalltrack.Constants.DirectionType.DOWNSTREAM) {//user enters only outgoing fields
            callAnalysisResult = analyzeCallforDownStream(analyzeCallRecordsList,displayCallRecordsList);
        }
        log.info("analyzeCall() <--");
        return callAnalysisResult;
    }

    /**
     * This call will analyze the given list of call records and return call analysis result when user enters both incoming and outgoing streams
     * @param analyzeCallRecordsList list of call records to be analyzed
     * @param displayCallRecordsList list of call records to be displayed to the user
     * @return CallAnalysisResult on finding valid call records
     * @throws SystemCallTrackException
     *
     */

    public CallAnalysisResult analyzeCallforBothStream (List<CallRecord> analyzeCallRecordsList, List<CallRecord> displayCallRecordsList) throws SystemCallTrackException {
        log.info("analyzeCallforBothStream() -->");
        boolean encounteredError = false;
        String errorreason = null;
        List<CallRecord> crList = null;
        // This path starts a trace, so it needs a non-null, empty display list; a null or
        // non-empty list falls to the else branch and throws.
        if (displayCallRecordsList != null && displayCallRecordsList.size() == 0) {
            if (analyzeCallRecordsList.size() == 1) {
                log.info("analyzeCallforBothStream(): There is only 1 call record to analyze");
            }
            else {
                log.info("The support for analyzing multiple call records will be in future releases");
            }
            // Only a single record is expected here. With several records, only the first one
            // is analysed.
            callRecord = analyzeCallRecordsList.get(0);
            log.info("analyzeCallforBothStream(): call record is " +callRecord);
            // Both legs of the seed are read before validation so that the checks below can
            // compare reference and protocol for each side.
            upcallRecordRef = callRecord.getIngressCallRef();
            upcallRecordPrototype = callRecord.getIngressProtocolType();
            downcallRecordRef = callRecord.getEgressCallRef();
            downcallRecordPrototype = callRecord.getEgressProtocolType();

            //call record validations
            if ((upcallRecordRef == null || upcallRecordRef.length() == 0) && (upcallRecordPrototype == null) && (downcallRecordPrototype == null) && (downcallRecordRef == null || downcallRecordRef.length() == 0)) {
                errorreason = "Call record error!!!Both protocol type and call reference is null";
                encounteredError = true;
                log.severe("analyzeCallforBothStream(): " +errorreason);
            }
            else if ((upcallRecordRef != null && upcallRecordRef.length() != 0) && (upcallRecordPrototype == null)) {
                errorreason = "Call record error!!!Protocol type is null for incoming record";
                encounteredError = true;
                log.severe("analyzeCallforBothStream(): " +errorreason);
            }
            else if ((downcallRecordRef != null && downcallRecordRef.length() != 0) && (downcallRecordPrototype == null)) {
                errorreason = "Call record error!!!Protocol type is null for outgoing record";
                encounteredError = true;
                log.severe("analyzeCallforBothStream(): " +errorreason);
            }
            else if ((upcallRecordRef == null || upcallRecordRef.length() == 0) && (upcallRecordPrototype != null)) {
                errorreason = "Call record error!!!Call reference is null for incoming record";
                encounteredError = true;
                log.severe("analyzeCallforBothStream(): " +errorreason);
            }
            else if ((downcallRecordRef == null || downcallRecordRef.length() == 0) && (downcallRecordPrototype != null)) {
                errorreason = "Call record error!!!Call reference is null for outgoing record";
                encounteredError = true;
                log.severe("analyzeCallforBothStream(): " +errorreason);
            }
            // The chain above keeps only the first rule that failed, and its reason is thrown once
            // here.
            if (encounteredError) {
                throw new SystemCallTrackException(errorreason);
            }
            // This branch is taken whenever the seed has an ingress reference, even if it also has
            // an egress reference; the seed's egress leg is then discarded by the clearing below.
            if (upcallRecordRef != null && upcallRecordRef.length() != 0) {
                log.info("analyzeCallforBothStream(): Found a valid incoming call record");
                upStartTime = callRecord.getOriginatingTime();
                upEndTime = callRecord.getDisconnectTime();
                //calculate end time if disconnectTime was null or 0
                if (upEndTime == null || upEndTime == 0) {
                    // For example, an originating time of 500,000 with no disconnect time gives a
                    // window that ends at 560,000.
                    upEndTime = upStartTime + bufferTime;
                }
                recordsFound = true;
                foundCallServer = true;
                analysisComplete = true;
                // The down fields are cleared so that they hold a value only if the query below
                // finds a record with an egress reference.
                downcallRecordRef = null;
                downcallRecordPrototype = null;
                downStartTime = null;
                downEndTime = null;
                //Add call record to displayCallRecordslist
                displayCallRecordsList.add(callRecord);
                try {
                    // Asks the seed's call record server for incoming calls that match the ingress
                    // protocol and reference within the seed's window; both queries in this method
                    // pass the end time before the start time.
                    crList = crsUtils.getCallRecords(callRecord.getCallRecordServerHostname(), productType, Constants.CallQueryType.INCOMING_CALLS, null, null , upEndTime, upStartTime, upcallRecordPrototype, upcallRecordRef); 
                    if  (crList != null && crList.size() != 0) {
                        // Only results not already in the display list are kept, so records seen
                        // earlier, including the seed, are not followed again.
                        List<CallRecord> confirmedTrackedCalls = isAlreadyTracked(crList,displayCallRecordsList);
                        if (confirmedTrackedCalls.size() != 0) { //If there are no common records, remaining untracked records will be equal to crList
                            // The first untracked result with an egress reference becomes the
                            // outgoing leg to follow next; if none has one, the down fields stay
                            // null.
                            callRecord = getFirstRecordWithNonNullEgressCallRef(confirmedTrackedCalls);
                            if (callRecord == null) {
                                log.info("analyzeCallforBothStream():There are no call records with egress call ref");
                            }
                            else {
                                downcallRecordRef = callRecord.getEgressCallRef();
                                downcallRecordPrototype = callRecord.getEgressProtocolType();
                                downStartTime = callRecord.getOriginatingTime();
                                downEndTime = callRecord.getDisconnectTime();
                                if (downEndTime == null || downEndTime == 0) {
                                    downEndTime = downStartTime + bufferTime;
                                }
                            }
                        }
                        // Every untracked result is shown, whether or not it supplied the next
                        // leg.
                        for (int recordindex=0; recordindex< confirmedTrackedCalls.size(); recordindex++) {
                            displayCallRecordsList.add(confirmedTrackedCalls.get(recordindex));
                        }
                    }
                }
                catch (Exception e) {                    
                    log.info("Exiting getCallRecords with exception" +e);
                }
            }
            else if (downcallRecordRef != null && downcallRecordRef.length() != 0) {
                log.info("analyzeCallforBothStream(): Found a valid outgoing call record");
                downStartTime = callRecord.getOriginatingTime();
                downEndTime = callRecord.getDisconnectTime();
                //calculate end time if disconnectTime was null or 0
                if (downEndTime == null || downEndTime == 0) {
                    downEndTime = downStartTime + bufferTime;
                }
                recordsFound = true;
                foundCallServer = true;
                analysisComplete= true;
                // The incoming side is cleared so that it is filled only from a query result with
                // an ingress reference.
                upcallRecordRef = null;
                upcallRecordPrototype = null;
                upStartTime = null;
                upEndTime = null;
                //Add call record to displayCallRecordslist
                displayCallRecordsList.add(callRecord);
                try {
                    // Same query as the incoming branch but for outgoing calls; the window comes
                    // from the seed's egress leg.
                    crList = crsUtils.getCallRecords(callRecord.getCallRecordServerHostname(), productType, Constants.CallQueryType.OUTGOING_CALLS, null, null, downEndTime, downStartTime, downcallRecordPrototype, downcallRecordRef); 
                    if  (crList != null && crList.size() != 0) {
                        List<CallRecord> confirmedTrackedCalls = isAlreadyTracked(crList,displayCallRecordsList);
                        if (confirmedTrackedCalls.size() != 0) { //If there are no common records, remaining untracked records will be equal to crList
                            // The first untracked result with an ingress reference becomes the
                            // incoming leg to follow next; otherwise the up fields stay null.
                            callRecord = getFirstRecordWithNonNullIngressCallRef(confirmedTrackedCalls);
                            if (callRecord == null) {
                                log.info("analyzeCallforBothStream(): There are no call records with ingress call ref");
                            }
                            else {
                                upcallRecordRef = callRecord.getIngressCallRef();
                                upcallRecordPrototype = callRecord.getIngressProtocolType();
                                upStartTime = callRecord.getOriginatingTime();
                                upEndTime = callRecord.getDisconnectTime();
                                if (upEndTime == null || upEndTime == 0) {
                                    upEndTime = upStartTime + bufferTime;
                                }
                            }
                        }
                        for (int recordindex=0; recordindex< confirmedTrackedCalls.size(); recordindex++) {
                            displayCallRecordsList.add(confirmedTrackedCalls.get(recordindex));
                        }
                    }
                }
                catch (Exception e) {                    
                    log.info("Exiting getCallRecords with exception" +e);
                }
            }
        }
        else {
            // A non-empty display list means a trace is already under way, and that case belongs
            // to the upstream or downstream paths.
            log.severe("analyzeCallforBothStream(): Error!!! Call records are already present in display list");
            throw new SystemCallTrackException("Error!!! Call records are already present in display list");            
        }
        if (recordsFound == true) { 
            // The result carries the seed's own leg on one side and, if the query found one, the
            // opposite leg of the next hop on the other side.
            callAnalysisResImpl = new CallAnalysisResultImpl(upcallRecordPrototype, upcallRecordRef, downcallRecordPrototype, downcallRecordRef, upStartTime, upEndTime, downStartTime,  downEndTime, foundCallServer, analysisComplete);
        }
        else {
            log.severe("analyzeCallforBothStream(): No valid call records were found");
            throw new SystemCallTrackException("No valid call records were found");
        }
        log.info("analyzeCallforBothStream() <--");
        return callAnalysisResImpl;
    }

    /**
     * This call will analyze the given list of call records and return call analysis result when user enters only incoming stream
     * @param analyzeCallRecordsList list of call records to be analyzed
     * @param displayCallRecordsList list of call records to be displayed to the user
     * @return CallAnalysisResult on finding valid call records
     * @throws SystemCallTrackException
     *
     */

    public CallAnalysisResult analyzeCallforUpStream (List<CallRecord> analyzeCallRecordsList, List<CallRecord> displayCallRecordsList) throws SystemCallTrackException {
        log.info("analyzeCallforUpStream() -->");
        List<CallRecord> confirmedTrackedCalls = null;        
        // Upstream tracking continues an existing trace, so the display list must already hold
        // records; a null or empty list throws NullPointerException.
        if (displayCallRecordsList != null && displayCallRecordsList.size() != 0) {
            // Records already displayed are dropped, so only new records from this hop are
            // considered.
            confirmedTrackedCalls = isAlreadyTracked(analyzeCallRecordsList,displayCallRecordsList);
            // When every record handed in is already displayed, there is nothing new to follow.
            // The result is marked with foundCallServer false and carries whatever reference and
            // time fields this instance still holds.
            if (confirmedTrackedCalls == null || confirmedTrackedCalls.size() == 0) {
                foundCallServer = false;
                analysisComplete = true;
                log.info("analyzeCallforUpStream(): analyzeCallRecordList and displayCallRecordList are same");
                callAnalysisResImpl = new CallAnalysisResultImpl(upcallRecordPrototype, upcallRecordRef, downcallRecordPrototype, downcallRecordRef, upStartTime, upEndTime, downStartTime,  downEndTime, foundCallServer, analysisComplete);
                return callAnalysisResImpl; // no need for further tracking
            }
            log.info("analyzeCallforUpStream(): There are valid call records to analyze");
            // Reset so that only the egress check below can make this call succeed.
            recordsFound = false;
            // Only the first untracked record decides whether tracking goes on, and it must have
            // an egress reference. For example, [R1 with egress, R2 with ingress] continues, while
            // [R1 without egress, R2] throws below.
            callRecord = confirmedTrackedCalls.get(0);
            downcallRecordRef = callRecord.getEgressCallRef();
            log.info("analyzeCallforUpStream(): call record is " +callRecord);
            if (downcallRecordRef != null && downcallRecordRef.length() != 0) {
                log.info("analyzeCallforUpStream(): Found a valid outgoing call record");
                // With more than one untracked record, the first record with an ingress reference
                // supplies the next incoming leg, and that may be the first record itself. With
                // exactly one record, the up fields are left as they were before this call.
                if (confirmedTrackedCalls.size() > 1) {
                    callRecord = getFirstRecordWithNonNullIngressCallRef(confirmedTrackedCalls);
                    if (callRecord == null) {
                        log.info("analyzeCallforUpStream(): There are no further call records with ingress call ref, so upstream tracking ends here");
                        upcallRecordRef = null;
                        upcallRecordPrototype = null;
                        upStartTime = null;
                        upEndTime = null;
                    }
                    else {
                        upcallRecordRef = callRecord.getIngressCallRef();
                        upcallRecordPrototype = callRecord.getIngressProtocolType();
                        upStartTime = callRecord.getOriginatingTime();
                        upEndTime = callRecord.getDisconnectTime();
                        if (upEndTime == null || upEndTime == 0) {
                            // Same one-minute fallback as elsewhere when the matched record has no
                            // disconnect time.
                            upEndTime = upStartTime + bufferTime;
                        }
                    }
                }
                recordsFound = true;
                foundCallServer = true;
                analysisComplete= true;
                // The outgoing side is cleared, so this result points only further upstream.
                downcallRecordRef = null;
                downcallRecordPrototype = null;
                downStartTime = null;
                downEndTime = null;
                //Add call records to displayCallRecordslist
                for (int recordindex=0; recordindex< confirmedTrackedCalls.size(); recordindex++) {
                    displayCallRecordsList.add(confirmedTrackedCalls.get(recordindex));
                }
            }
            // If the first record has no egress reference, nothing is added and this throws.
            if (recordsFound == true) {
                callAnalysisResImpl = new CallAnalysisResultImpl(upcallRecordPrototype, upcallRecordRef, downcallRecordPrototype, downcallRecordRef, upStartTime, upEndTime, downStartTime,  downEndTime, foundCallServer, analysisComplete);
            }
            else {
                log.severe("analyzeCallforUpStream(): No valid call records were found");
                throw new SystemCallTrackException("No valid call records were found");
            }
        }
        else {
            log.severe("analyzeCallforUpStream(): No call records in display list");
            throw new NullPointerException("No call records in display list");
        }
        log.info("analyzeCallforUpStream() <--");
        return callAnalysisResImpl;
    }

    /**
     * This call will analyze the given list of call records and return call analysis result when user enters only outgoing stream
     * @param analyzeCallRecordsList list of call records to be analyzed
     * @param displayCallRecordsList list of call records to be displayed to the user
     * @return CallAnalysisResult on finding valid call records
     * @throws SystemCallTrackException
     *
     */

    public CallAnalysisResult analyzeCallforDownStream (List<CallRecord> analyzeCallRecordsList, List<CallRecord> displayCallRecordsList) throws SystemCallTrackException {
        log.info("analyzeCallforDownStream() -->");
        List<CallRecord> confirmedTrackedCalls = null;
        // Unlike the upstream path, an empty display list is accepted here, and then every record
        // handed in counts as untracked; only a null list throws.
        if  (displayCallRecordsList != null) {
            confirmedTrackedCalls = isAlreadyTracked(analyzeCallRecordsList,displayCallRecordsList);
            // Same early return as upstream: no new records gives foundCallServer false and a
            // result built from the fields this instance already holds.
            if (confirmedTrackedCalls == null || confirmedTrackedCalls.size() == 0) {
                foundCallServer = false;
                analysisComplete = true;
                log.info("analyzeCallforDownStream(): analyzeCallRecordList and displayCallRecordList are same");
                callAnalysisResImpl = new CallAnalysisResultImpl(upcallRecordPrototype, upcallRecordRef, downcallRecordPrototype, downcallRecordRef, upStartTime, upEndTime, downStartTime,  downEndTime, foundCallServer, analysisComplete);
                return callAnalysisResImpl; // no need for further tracking
            }
            log.info("analyzeCallforDownStream(): There are valid call records to analyze");
            recordsFound = false;
            // Mirror of the upstream walk: the first untracked record must have an ingress
            // reference, and among several records the first with an egress reference supplies the
            // next outgoing leg.
            callRecord = confirmedTrackedCalls.get(0);
            upcallRecordRef = callRecord.getIngressCallRef();
            log.info("analyzeCallforDownStream(): call record is " +callRecord);
            if (upcallRecordRef != null && upcallRecordRef.length() != 0) {
                log.info("analyzeCallforDownStream(): Found a valid incoming call record");
                // With exactly one untracked record, the down fields keep their earlier values.
                if (confirmedTrackedCalls.size() > 1) {
                    callRecord = getFirstRecordWithNonNullEgressCallRef(confirmedTrackedCalls);
                    if (callRecord == null) {
                        log.info("analyzeCallforDownStream(): There are no further call records with egress call ref, so downstream tracking ends here");
                        downcallRecordRef = null;
                        downcallRecordPrototype = null;
                        downStartTime = null;
                        downEndTime = null;
                    }
                    else {
                        downcallRecordRef = callRecord.getEgressCallRef();
                        downcallRecordPrototype = callRecord.getEgressProtocolType();
                        downStartTime = callRecord.getOriginatingTime();
                        downEndTime = callRecord.getDisconnectTime();
                        if (downEndTime == null || downEndTime == 0) {
                            // For example, a start of 2,000,000 with a disconnect time of 0 gives
                            // an end of 2,060,000.
                            downEndTime = downStartTime + bufferTime;
                        }
                    }
                }
                recordsFound = true;
                foundCallServer = true;
                analysisComplete= true;
                // The incoming side is cleared, so this result points only further downstream.
                upcallRecordRef = null;
                upcallRecordPrototype = null;
                upStartTime = null;
                upEndTime = null;
                //Add call records to displayCallRecordslist
                for (int recordindex=0; recordindex< confirmedTrackedCalls.size(); recordindex++) {
                    displayCallRecordsList.add(confirmedTrackedCalls.get(recordindex));
                }
            }
            // As in the upstream walk, if the first record has no ingress reference, nothing is
            // added and this throws.
            if (recordsFound == true) {
                callAnalysisResImpl = new CallAnalysisResultImpl(upcallRecordPrototype, upcallRecordRef, downcallRecordPrototype, downcallRecordRef, upStartTime, upEndTime, downStartTime,  downEndTime, foundCallServer, analysisComplete);
            }
            else {
                log.severe("analyzeCallforDownStream(): No valid call records were found");
                throw new SystemCallTrackException("No valid call records were found");
            }
        }
        else {
            log.severe("analyzeCallforDownStream(): No call records in display list");
            // Only a null display list reaches this branch; an empty one is handled above.
            throw new NullPointerException("No call records to display");
        }
        log.info("analyzeCallforDownStream() <--");
        return callAnalysisResImpl;
    }

    /**
     * This call compares call records in analyzeCallRecordList with displayCallRecordList and return the unique ones which do not intersect
     * @param analyzeCallRecordList list of call records to be analyzed
     * @param displayCallRecordList list of call records to be displayed to the user
     * @return List of Call Records from analyzeCallRecordList which are not present in displayCallRecordList
     *
     */
    public List<CallRecord> isAlreadyTracked (List<CallRecord> analyzeCallRecordList, List<CallRecord> displayCallRecordList) {
        log.info("isAlreadyTracked(): --> ");
        // Always returns a new list, never null; it is empty when every record is already
        // displayed or when the analyze list is empty.
        List<CallRecord> confirmedCallRecordsList = new ArrayList<CallRecord>();
        boolean callRecordFoundinList = false;
        // Each record is compared with equals against every display entry, so the cost grows with
        // the product of the two sizes. The order of the analyze list is kept, and duplicates
        // within it are both kept when neither is displayed.
        for (int analyzeCallRecordListIndex=0; analyzeCallRecordListIndex< analyzeCallRecordList.size(); analyzeCallRecordListIndex++) {
            CallRecord analyzeRecord = analyzeCallRecordList.get(analyzeCallRecordListIndex);
            // The flag is reset for each record; without this, one match would drop every later
            // record as well.
            callRecordFoundinList = false;
            for(int displayCallRecordListIndex=0; displayCallRecordListIndex < displayCallRecordList.size(); displayCallRecordListIndex++) {
                if (analyzeRecord.equals(displayCallRecordList.get(displayCallRecordListIndex))) {
                    callRecordFoundinList = true;
                    log.info("Record already tracked and present in final list : " +analyzeRecord);
                    break;
                }
            }
            if (!callRecordFoundinList) {
                confirmedCallRecordsList.add(analyzeRecord);
            }
        }
        log.info("isAlreadyTracked(): <-- ");
        return confirmedCallRecordsList;
    }

    /**
     * This call parses the given list from the beginning and returns the first record with non-null ingress call reference. 
     * @param CallRecordsList List of Call Records which has to be parsed.
     * @return CallRecord which has a non-null Ingress call reference
     */
    public CallRecord getFirstRecordWithNonNullIngressCallRef (List<CallRecord> CallRecordsList) {
        log.info("In getFirstRecordWithNonNullIngressCallRef -->");
        CallRecord finalRecord = null;
        String ingressCallRef= null;
        ingressCallRef = null;
        CallRecord record = null;
        // Scans from the start and stops at the first match; it returns null for an empty list or
        // when no record has a non-empty ingress reference.
        ListIterator recordIt = CallRecordsList.listIterator();
        while (recordIt.hasNext()) {
            record = (CallRecord) recordIt.next();
            ingressCallRef = record.getIngressCallRef();
            // A reference counts only when it is non-null and at least one character long; the
            // isEmpty and length checks test the same condition.
            if (ingressCallRef != null && !ingressCallRef.isEmpty() && ingressCallRef.length() != 0) { //non-null
                log.info("Record has non-null for ingress call ref. will return this ingress call ref to call tracker to continue with tracking : " +ingressCallRef);
                finalRecord = record;
                break;
            }
            else {
                log.info("Record has null for ingress call ref. will traverse to next record in list to find first record with non-null ingress info");
            }
        }
        // Clearing the locals does not affect the record being returned.
        record = null;
        ingressCallRef= null;
        log.info("In getFirstRecordWithNonNullIngressCallRef <--");
        return finalRecord;
    }

    /**
     * This call parses the given list from the beginning and returns the first record with non-null egress call reference. 
     * @param CallRecordsList List of Call Records which has to be parsed.
     * @return CallRecord which has a non-null egress call reference
     */
    public CallRecord getFirstRecordWithNonNullEgressCallRef (List<CallRecord> CallRecordsList) {
        log.info("In getFirstRecordWithNonNullEgressCallRef -->");
        CallRecord finalRecord = null;
        String egressCallRef= null;
        egressCallRef = null;
        CallRecord record = null;
        // Same scan as the ingress version but on the egress reference; it returns null for an
        // empty list or when no record qualifies.
        ListIterator recordIt = CallRecordsList.listIterator();
        while (recordIt.hasNext()) {
            record = (CallRecord) recordIt.next();
            egressCallRef = record.getEgressCallRef();
            // A null or zero-length egress reference makes the scan move on to the next record.
            if (egressCallRef != null && !egressCallRef.isEmpty() && egressCallRef.length() != 0) {
                log.info("Record has non-null for egress call ref. will return this egress call ref to call tracker to continue with tracking : " +egressCallRef);
                finalRecord = record;
                break;
            }
            else {
                log.info("Record has null for egress call ref. will traverse to next record in list to find first record with non-null egress info");
            }
        }
        record = null;
        egressCallRef= null;
        log.info("In getFirstRecordWithNonNullEgressCallRef <--");
        return finalRecord;
    }
}
