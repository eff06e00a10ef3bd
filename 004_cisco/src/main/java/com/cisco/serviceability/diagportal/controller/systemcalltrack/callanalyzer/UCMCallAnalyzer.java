/*
 * Tracks one call through Unified Communications Manager call records. It asks a call record
 * server for records that share the ingress or egress call reference and protocol type of a
 * starting record, within a time window. analyzeCall checks the input and picks one of three
 * tracking methods by direction. Each of these merges query results with isAlreadyTracked, drops
 * records already in the caller's display list, orders the rest with sortCallRecords and appends
 * them to that list. It then returns, in a CallAnalysisResultImpl, the call references from which
 * tracking can continue, plus two status flags. The query parameters, flags and working lists are
 * instance fields that each tracking method overwrites, so calls on one instance share them.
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
import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;

/**
 * This class handles CUCM/CUCMBE call records.
 * Call Tracking in this module is stopped when:
 *  1) Ingress/egress call ref and/or protocol type is missing.
 *  2) Input call records were already tracked (previously recorded).
 */
public class UCMCallAnalyzer extends AbstractCallAnalyzer implements CallAnalyzer {
    /**
     * Call reference used as the query key for its side and returned in the result. Before each
     * query a tracking method sets the side it queries and nulls the other side, then rewrites
     * both from the final list before building the result.
     */
    String upstreamCallRef = null;
    String downstreamCallRef = null;

    /**
     * Protocol type that goes with each side's call reference. It is set and nulled together with
     * that reference, so a reference and its type always describe the same record.
     */
    Constants.CallProtocolType upstreamProtocolType = null;
    Constants.CallProtocolType downstreamProtocolType = null;

    /**
     * Query window for each side. The start is a record's originating time; the end is its
     * disconnect time, or its originating time plus bufferTime when the disconnect time is null or
     * not positive.
     */
    Long upstreamStartTime = null;
    Long upstreamEndTime = null;
    Long downstreamStartTime = null;
    Long downstreamEndTime = null;

    /**
     * Status flags copied into every result this class builds. isServerFound is true when new
     * records were added, or when the start record had no ingress or egress data at all. It is
     * false when every record was already in the display list.
     */
    boolean isServerFound = false;
    /**
     * Set to true on every result built here, including the early returns.
     */
    boolean isAnalysisComplete = false;
    /**
     * Added to an originating time to close the query window when a record lacks a usable
     * disconnect time. For example, an originating time of 1000 gives a window end of 61000.
     */
    Long bufferTime = new Long(60000);
    /**
     * Working list for the current tracking run; query results are merged into it. Each tracking
     * method's finally block clears it and sets it to null, so it holds nothing between calls.
     */
    List<CallRecord> callRecords = new ArrayList<CallRecord>();
    /**
     * Latest result from the call record server. It is overwritten by each query, then cleared and
     * nulled in the finally block of the tracking method that used it.
     */
    List<CallRecord> ucmAnalyzeList = new ArrayList<CallRecord>();
    /**
     * Kept across calls; getUpstreamDownstreamCalls sets it to the first record it is given.
     */
    CallRecord startRecord = null;
    /**
     * Built once in the constructor and used for every call record server query this instance
     * makes.
     */
    CallRecordServerUtils crsUtils = null;

    /**
     * Hands the product type to the superclass; the inherited productType is then sent with every
     * getCallRecords query.
     */
    public UCMCallAnalyzer(Constants.ProductType productType) {
        super(productType);
        crsUtils = new CallRecordServerUtils();
    }
    
    /**
     * Analyze the call for UCM/UCMBE in either direction.
     */
    @Override
    public CallAnalysisResult analyzeCall( com.cisco.serviceability.diagportal.controller.systemcalltrack.Constants.DirectionType directionType,
            List<CallRecord> analyzeCallRecordList, List<CallRecord> displayCallRecordList) throws SystemCallTrackException {
        // Validates the input, dispatches by direction, then logs the shared fields. The
        // empty-input and direction checks sit outside any try block, so they reach the caller as
        // SystemCallTrackException. Errors inside the tracking methods are caught there and show
        // up as a null result instead.
        log.info("In analyzeCall -->");

        CallAnalysisResult callAnalysisResult = null;
        
        // ensure input record is not null, size 0, or empty. Otherwise throw exception
        if ( analyzeCallRecordList == null || analyzeCallRecordList.size() == 0 || analyzeCallRecordList.isEmpty() ) {
            // Reached for a null list or an empty one; size()==0 and isEmpty() test the same case.
            log.severe("Error encountered, no record is sent to UCM Call Analyzer to track.");
            throw new SystemCallTrackException("Error encountered, no record is sent to UCM Call Analyzer to track.");
        }        
        
        // get track direction, depending on track direction invoke appropriate call tracking method
        if ( directionType == com.cisco.serviceability.diagportal.controller.systemcalltrack.Constants.DirectionType.BOTH ) {
            // BOTH starts from the first input record without first filtering the input against
            // the display list, unlike the two single-direction branches.
            callAnalysisResult = getUpstreamDownstreamCalls(analyzeCallRecordList, displayCallRecordList);
        }
        else if ( directionType == com.cisco.serviceability.diagportal.controller.systemcalltrack.Constants.DirectionType.UPSTREAM ) {
            // UPSTREAM queries on ingress data and also follows the egress of the earliest egress
            // record, but returns only upstream continuation data.
            callAnalysisResult = getUpstreamCalls(analyzeCallRecordList, displayCallRecordList);
        }
        else if ( directionType == com.cisco.serviceability.diagportal.controller.systemcalltrack.Constants.DirectionType.DOWNSTREAM ) {
            // DOWNSTREAM mirrors the upstream case. It makes full egress queries and one outgoing
            // query on ingress data, and returns only downstream continuation data.
            callAnalysisResult = getDownstreamCalls(analyzeCallRecordList, displayCallRecordList);
        }
        else {
            // A null direction also lands here, since none of the equality checks above match it.
            log.severe("Not a valid direction!!! Neither Both, Upstream, or Downstream.");
            throw new SystemCallTrackException("Not a valid direction!!!");
        }

        // The size includes any records the tracking method appended. The fields logged next are
        // those used to build the returned result; after a caught exception they hold whatever was
        // set before it was thrown.
        int displayRecordListSize = displayCallRecordList.size();
        log.info("In analyzeCall, displayCallRecordList size is : " + displayRecordListSize);
        log.info("In analyzeCall, displayCallRecordList is : " + displayCallRecordList);
        log.info("In analyzeCall, isServerFound is : " + isServerFound);
        log.info("In analyzeCall, isAnalysisComplete is : " + isAnalysisComplete);
        log.info("In analyzeCall, Upstream Info passed to Call Tracker is : CallRef = " + upstreamCallRef + ", ProtocolType = " + upstreamProtocolType);
        log.info("In analyzeCall, Downstream Info passed to Call Tracker is : CallRef = " + downstreamCallRef + ", ProtocolType = " + downstreamProtocolType);
        
        log.info("In analyzeCall <--");
        // Null when the chosen tracking method caught an exception.
        return callAnalysisResult;
    }
    
    
    /**
     * Function to query CAR repeatedly to track calls in both directions.
     */
    public CallAnalysisResult getUpstreamDownstreamCalls(List<CallRecord> analyzeCallRecordList, List<CallRecord> displayCallRecordList) {
        // Starts from the first input record and queries the server with its ingress data and with
        // its egress data, each as incoming and as outgoing calls, merging every result into
        // callRecords. It then drops records already in the display list, sorts the rest by
        // originating time and appends them to the display list. Finally it reports the first
        // ingress and the first egress call reference among those new records as the points where
        // tracking continues.
        log.info("In getUpstreamDownstreamCalls -->");

        CallAnalysisResult callAnalysisResult = null;
        List<CallRecord> combinedCallRecordList = new ArrayList<CallRecord>();

        CallRecord firstCdrWithNonNullIngress = null;  // 1st record with non-null ingress info
        CallRecord firstCdrWithNonNullEgress = null;   // 1st record with non-null egress info
        // Reused for each window end: first for the start record, then for the first ingress
        // record and the first egress record of the final list.
        Long callDurationEndTime = null;

        // Any exception in this block, including the product check's own SystemCallTrackException,
        // is caught and logged below, and the method then returns null.
        try {
            // get 1st record to query for call records
            callRecords = analyzeCallRecordList;
            // callRecords now refers to the caller's own list. Until a merge or a sort reassigns
            // it, clearing it in the finally block also empties analyzeCallRecordList.
            startRecord = callRecords.get(0);
            
            // ensure product type is UCM or UCMBE. Otherwise throw exception
            if ( !startRecord.getProductType().toString().equals("Cisco Unified Communications Manager") && 
                 !startRecord.getProductType().toString().equals("Cisco Unified Call Manager Business Edition") && 
                 !startRecord.getProductType().toString().equals("CUCM Voice/Video") ) {
                // Product types are compared by their string form. This method accepts three
                // names; the single-direction methods accept only the first two.
                log.severe("Product is neither UCM or UCMBE, but " + startRecord.getProductType());
                throw new SystemCallTrackException("Product is neither UCM or UCMBE, but " + startRecord.getProductType());
            }
            
            log.info("Perform Call Analysis for " +  startRecord.getProductType());
            log.info("In getUpstreamDownstreamCalls, startRecord is: " + startRecord);

            // A side counts as usable when its call reference is non-null and non-empty, or when
            // its protocol type is non-null. So a record with only a protocol type still triggers
            // queries with a null call reference. The length check and isEmpty test the same
            // thing.
            if ( (startRecord.getIngressCallRef() != null && startRecord.getIngressCallRef().length() != 0 && !startRecord.getIngressCallRef().isEmpty()) ||
                 (startRecord.getIngressProtocolType() != null) || 
                 (startRecord.getEgressCallRef() != null && startRecord.getEgressCallRef().length() != 0 && !startRecord.getEgressCallRef().isEmpty()) ||
                 (startRecord.getEgressProtocolType() != null) ){

                // set callDurationEndTime
                callDurationEndTime = startRecord.getDisconnectTime();
                // A null or non-positive disconnect time is replaced by originating time plus
                // bufferTime. For example, originating 5000 with disconnect 0 gives a window end
                // of 65000. This one end time is used for both the ingress and the egress queries
                // below.
                if ( callDurationEndTime == null || callDurationEndTime <= 0 ) {
                  callDurationEndTime = startRecord.getOriginatingTime() + bufferTime;
                }
                
                // perform tracking in upstream direction        
                if ( (startRecord.getIngressCallRef() != null && startRecord.getIngressCallRef().length() != 0 && !startRecord.getIngressCallRef().isEmpty()) ||
                     (startRecord.getIngressProtocolType() != null) ){
                    
                    // Ingress branch: the start record's ingress key is queried as both incoming
                    // and outgoing calls.
                    log.info("In getUpstreamDownstreamCalls, ingress info is not null, query for more records.");

                    // set params to query for ingress records
                    upstreamCallRef = startRecord.getIngressCallRef();
                    // The upstream fields are set and the downstream fields nulled, so during this
                    // query the fields describe only the ingress side.
                    upstreamProtocolType = startRecord.getIngressProtocolType();
                    upstreamStartTime = startRecord.getOriginatingTime();
                    upstreamEndTime = callDurationEndTime;
                    downstreamCallRef = null;
                    downstreamProtocolType = null;
                    downstreamStartTime = null;
                    downstreamEndTime = null;

                    // query as incoming for ingress info
                    ucmAnalyzeList = crsUtils.getCallRecords(startRecord.getCallRecordServerHostname(), productType, 
                            Constants.CallQueryType.INCOMING_CALLS, null, null, upstreamEndTime, upstreamStartTime, 
                            upstreamProtocolType, upstreamCallRef);
                    // Each non-empty result is merged with false, which puts result records not
                    // yet in callRecords in front of callRecords. For example, results [X, A]
                    // against callRecords [A] give [X, A].
                    if ( ucmAnalyzeList != null && ucmAnalyzeList.size() > 0 ) {
                        // drop records that are previously tracked
                        callRecords = isAlreadyTracked(ucmAnalyzeList, callRecords, false);
                    }                    

                    // query as outgoing for ingress info
                    ucmAnalyzeList = crsUtils.getCallRecords(startRecord.getCallRecordServerHostname(), productType, 
                            Constants.CallQueryType.OUTGOING_CALLS, null, null, upstreamEndTime, upstreamStartTime, 
                            upstreamProtocolType, upstreamCallRef);
                    // A null or empty result leaves callRecords unchanged, so the outgoing query
                    // adds only to what the incoming query produced.
                    if ( ucmAnalyzeList != null && ucmAnalyzeList.size() > 0 ) {
                        // drop records that are previously tracked
                        callRecords = isAlreadyTracked(ucmAnalyzeList, callRecords, false);
                    }
                }
                else {
                    log.info("In getUpstreamDownstreamCalls, ingress info is null so unable to query for more records");
                }
                
                // perform tracking in downstream direction        
                if ( (startRecord.getEgressCallRef() != null && startRecord.getEgressCallRef().length() != 0 && !startRecord.getEgressCallRef().isEmpty()) ||
                     (startRecord.getEgressProtocolType() != null) ){
                    // The egress branch runs whether or not the ingress branch ran, so both sides
                    // are queried when both are usable, and all results merge into the same
                    // callRecords.
                    log.info("In getUpstreamDownstreamCalls, egress info is not null, query for more records.");

                    // set params to query for egress records
                    upstreamCallRef = null;
                    upstreamProtocolType = null;
                    upstreamStartTime = null;
                    upstreamEndTime = null;
                    // The downstream fields now describe the egress query and the upstream fields
                    // are nulled. The upstream values set above are rebuilt later from the final
                    // list, so losing them here is harmless.
                    downstreamCallRef = startRecord.getEgressCallRef();
                    downstreamProtocolType = startRecord.getEgressProtocolType();
                    downstreamStartTime = startRecord.getOriginatingTime();
                    downstreamEndTime = callDurationEndTime;
                
                    // query as incoming for egress records
                    ucmAnalyzeList = crsUtils.getCallRecords(startRecord.getCallRecordServerHostname(), productType, 
                            Constants.CallQueryType.INCOMING_CALLS, null, null, downstreamEndTime, downstreamStartTime, 
                            downstreamProtocolType, downstreamCallRef);
                    // Same incoming-then-outgoing pair as on the ingress side, keyed by the egress
                    // reference, the egress protocol type and the same window.
                    if ( ucmAnalyzeList != null && ucmAnalyzeList.size() > 0 ) {
                        // drop records that are previously tracked
                        callRecords = isAlreadyTracked(ucmAnalyzeList, callRecords, false);
                    }

                    // query as outgoing for egress info
                    ucmAnalyzeList = crsUtils.getCallRecords(startRecord.getCallRecordServerHostname(), productType, 
                            Constants.CallQueryType.OUTGOING_CALLS, null, null, downstreamEndTime, downstreamStartTime,
                            downstreamProtocolType, downstreamCallRef);
                    if ( ucmAnalyzeList != null && ucmAnalyzeList.size() > 0 ) {
                        // drop records that are previously tracked
                        callRecords = isAlreadyTracked(ucmAnalyzeList, callRecords, false);
                    }
                }
                else {
                    log.info("In getUpstreamDownstreamCalls, egress info is null so unable to query for more records");
                }                
            }
            else {
                // No usable data on either side, so nothing is queried. The input is copied to the
                // display list unfiltered and unsorted, and the result carries isServerFound true
                // with every continuation field null, marking the end of the chain.
                log.info("both ingress and egress info is null, cannot proceed to track calls in both direction");
                upstreamCallRef = null;
                upstreamProtocolType = null;
                upstreamStartTime = null;
                upstreamEndTime = null;
                downstreamCallRef = null;
                downstreamProtocolType = null;
                downstreamStartTime = null;
                downstreamEndTime = null;
                isServerFound = true;          // TRUE because CDR tracking has reached the last record
                isAnalysisComplete = true;
                
                // Elements are copied into the display list before the finally block clears
                // callRecords, so the display list keeps them.
                displayCallRecordList.addAll(callRecords);
                
                callAnalysisResult = new CallAnalysisResultImpl(upstreamProtocolType, upstreamCallRef, 
                        downstreamProtocolType, downstreamCallRef,  
                        upstreamStartTime, upstreamEndTime,
                        downstreamStartTime, downstreamEndTime,
                        isServerFound, isAnalysisComplete);
                
                return callAnalysisResult;
                
            }
            log.info("In getUpstreamDownstreamCalls, done with querying the car db for more records");

            // drop records already tracked
            combinedCallRecordList = isAlreadyTracked(callRecords, displayCallRecordList, true);  // true means only final list to be generated
            // With true, isAlreadyTracked returns only the merged records not already in the
            // display list. If none are new, the result reports isServerFound false with no
            // continuation data, and the display list is left unchanged.
            if ( combinedCallRecordList.size() == 0 ) {
                log.info("In getUpstreamDownstreamCalls, records already present in displayCallRecordList");

                upstreamCallRef = null;
                upstreamProtocolType = null;
                upstreamStartTime = null;
                upstreamEndTime = null;
                downstreamCallRef = null;
                downstreamProtocolType = null;
                downstreamStartTime = null;
                downstreamEndTime = null;
                isServerFound = false;
                isAnalysisComplete = true;
                
                callAnalysisResult = new CallAnalysisResultImpl(upstreamProtocolType, upstreamCallRef, 
                        downstreamProtocolType, downstreamCallRef,  
                        upstreamStartTime, upstreamEndTime,
                        downstreamStartTime, downstreamEndTime,
                        isServerFound, isAnalysisComplete);

                return callAnalysisResult;
            }
            
            // sort final list of records and set it to instance list
            callRecords = sortCallRecords(combinedCallRecordList);

            // pass records to display list
            displayCallRecordList.addAll(callRecords);
           
            // set info to be returned to base and call tracker
            firstCdrWithNonNullIngress = getFirstRecordWithNonNullIngressCallRef(callRecords);
            // sortCallRecords has emptied combinedCallRecordList while filling callRecords.
            // callRecords now holds only records new to the display list, in originating-time
            // order, so the record found here is the earliest with a non-empty ingress call
            // reference. Only the call reference is checked here, not the protocol type.
            if ( firstCdrWithNonNullIngress == null ) {
                log.info("No non-null ingress call ref info is found in record list so returning null to call tracker.");
                upstreamCallRef = null;
                upstreamProtocolType = null;
                upstreamStartTime = null;
                upstreamEndTime = null;
            }
            else {
                // The continuation window comes from this record's own times, worked out the same
                // way as for the start record.
                callDurationEndTime = firstCdrWithNonNullIngress.getDisconnectTime();
                if ( callDurationEndTime == null || callDurationEndTime <= 0 ) {
                    callDurationEndTime = firstCdrWithNonNullIngress.getOriginatingTime() + bufferTime;
                }
                upstreamCallRef = firstCdrWithNonNullIngress.getIngressCallRef();
                upstreamProtocolType = firstCdrWithNonNullIngress.getIngressProtocolType();
                upstreamStartTime = firstCdrWithNonNullIngress.getOriginatingTime();
                upstreamEndTime = callDurationEndTime;
            }
            // The egress continuation is picked separately, so it may come from a different record
            // than the ingress one.
            firstCdrWithNonNullEgress = getFirstRecordWithNonNullEgressCallRef(callRecords);
            if ( firstCdrWithNonNullEgress == null ) {
                log.info("No non-null egress call ref info is found in record list so returning null to call tracker.");
                downstreamCallRef = null;
                downstreamProtocolType = null;
                downstreamStartTime = null;
                downstreamEndTime = null;
            }
            else {
                callDurationEndTime = firstCdrWithNonNullEgress.getDisconnectTime();
                if ( callDurationEndTime == null || callDurationEndTime <= 0 ) {
                    callDurationEndTime = firstCdrWithNonNullEgress.getOriginatingTime() + bufferTime;
                }
                downstreamCallRef = firstCdrWithNonNullEgress.getEgressCallRef();
                downstreamProtocolType = firstCdrWithNonNullEgress.getEgressProtocolType();
                downstreamStartTime = firstCdrWithNonNullEgress.getOriginatingTime();
                downstreamEndTime = callDurationEndTime;
            }
            
            // Both continuation sides, one, or neither may be set here, while isServerFound is
            // true because new records were added.
            isServerFound = true;
            isAnalysisComplete = true;
            callAnalysisResult = new CallAnalysisResultImpl(upstreamProtocolType, upstreamCallRef, 
                    downstreamProtocolType, downstreamCallRef,  
                    upstreamStartTime, upstreamEndTime,
                    downstreamStartTime, downstreamEndTime,
                    isServerFound, isAnalysisComplete);
            
            return callAnalysisResult;
        }
        catch ( Exception e ) {
            // Results are assigned only just before each return, so after a caught exception the
            // method returns null.
            log.severe(  "Error encountered in getUpstreamDownstreamCalls(): " + e.toString() );
        }
        finally {        // be sure to clear variables
            // The finally block also runs after each early return, but only after the display list
            // has been filled. It empties the working lists so no records carry over into the next
            // call on this instance.
            if ( combinedCallRecordList != null ) {
                combinedCallRecordList.clear();
            }            
            if ( ucmAnalyzeList != null ) {
                ucmAnalyzeList.clear();
                ucmAnalyzeList = null;
            }            
            if ( callRecords != null ) {
                callRecords.clear();
                callRecords = null;
            }
        }
        return callAnalysisResult;
    }


    /**
     * Function to query CAR repeatedly to track calls in upstream direction.
     */
    public CallAnalysisResult getUpstreamCalls(List<CallRecord> analyzeCallRecordList, List<CallRecord> displayCallRecordList) {
        // Filters the input against the display list, then starts from the earliest record with an
        // ingress call reference, or the earliest record if none has one. It queries that record's
        // ingress key as incoming and outgoing calls, and the egress key of the earliest egress
        // record as incoming calls only. The merged records are filtered, sorted and appended to
        // the display list, and the result carries only the upstream continuation.
        log.info("In getUpstreamCalls -->");

        CallAnalysisResult callAnalysisResult = null;
        List<CallRecord> combinedCallRecordList = new ArrayList<CallRecord>();

        CallRecord firstCdrWithNonNullIngress = null;  // 1st record with non-null ingress info
        CallRecord firstCdrWithNonNullEgress = null;   // 1st record with non-null egress info
        Long callDurationEndTime = null;

        try {
            // drop records already tracked
            combinedCallRecordList = isAlreadyTracked(analyzeCallRecordList, displayCallRecordList, true);  // true means only final list to be generated
            // If every input record is already in the display list, nothing is queried, and the
            // result has isServerFound false and no continuation data.
            if ( combinedCallRecordList.size() == 0 ) {
                log.info("In getUpstreamCalls, UCM Analyzer previously called to get all records");

                upstreamCallRef = null;
                upstreamProtocolType = null;
                upstreamStartTime = null;
                upstreamEndTime = null;
                downstreamCallRef = null;
                downstreamProtocolType = null;
                downstreamStartTime = null;
                downstreamEndTime = null;
                isServerFound = false;
                isAnalysisComplete = true;
                
                callAnalysisResult = new CallAnalysisResultImpl(upstreamProtocolType, upstreamCallRef, 
                        downstreamProtocolType, downstreamCallRef,  
                        upstreamStartTime, upstreamEndTime,
                        downstreamStartTime, downstreamEndTime,
                        isServerFound, isAnalysisComplete);

                return callAnalysisResult;
            }
            log.info("In getUpstreamCalls: There are " + combinedCallRecordList.size() + " call records in analyzeCallRecordList.");
            
            // sort final list of records and set it to instance list
            callRecords = sortCallRecords(combinedCallRecordList);

            // get 1st record with non-null ingress info to query for call records
            startRecord = getFirstRecordWithNonNullIngressCallRef(callRecords);
            // Falls back to the earliest record when none has a non-empty ingress call reference.
            // callRecords is not empty here, because the check above returned early on an empty
            // filtered list and sortCallRecords places every record it is given.
            if ( startRecord == null ) {
                ListIterator<CallRecord> itr = callRecords.listIterator();
                startRecord = itr.next();
            }            
            
            // get 1st record with non-null egress info to query for call records
            firstCdrWithNonNullEgress = getFirstRecordWithNonNullEgressCallRef(callRecords);
            // Falls back to startRecord so the egress test below runs on a non-null record; if
            // startRecord has no egress data either, the egress query is skipped.
            if ( firstCdrWithNonNullEgress == null ) {
                firstCdrWithNonNullEgress = startRecord;  // set same startRecord so we can use the .getEgressCallRef() later
            }             
             
            // ensure product type is UCM or UCMBE. Otherwise throw exception
            if ( !startRecord.getProductType().toString().equals("Cisco Unified Communications Manager") && 
                 !startRecord.getProductType().toString().equals("Cisco Unified Call Manager Business Edition") ) {
                // Only two product names pass here. The check is made on startRecord, which need
                // not be the first record of the list.
                log.severe("Product is neither UCM or UCMBE, but " + startRecord.getProductType());
                throw new SystemCallTrackException("Product is neither UCM or UCMBE, but " + startRecord.getProductType());
            }
            
            log.info("Perform Call Analysis for " +  startRecord.getProductType());

            // perform tracking in upstream direction        
            if ( (startRecord.getIngressCallRef() != null && startRecord.getIngressCallRef().length() != 0 && !startRecord.getIngressCallRef().isEmpty()) ||
                 (startRecord.getIngressProtocolType() != null) ){

                // Uses the same usability test as the both-directions method. startRecord was
                // chosen by call reference alone, so after the fallback this test can still pass
                // on protocol type only.
                log.info("In getUpstreamCalls, ingress info is not null, query for more records");
                log.info("In getUpstreamCalls, startRecord is: " + startRecord);
                
                // set callDurationEndTime
                callDurationEndTime = startRecord.getDisconnectTime();
                // Window end from the ingress start record; for example, originating 2000 with no
                // disconnect time gives 62000.
                if ( callDurationEndTime == null || callDurationEndTime <= 0 ) {
                  callDurationEndTime = startRecord.getOriginatingTime() + bufferTime;
                }

                // set params to query for ingress records
                upstreamCallRef = startRecord.getIngressCallRef();
                // Upstream fields describe this query and downstream fields are nulled until the
                // egress step below.
                upstreamProtocolType = startRecord.getIngressProtocolType();
                upstreamStartTime = startRecord.getOriginatingTime();
                upstreamEndTime = callDurationEndTime;
                downstreamCallRef = null;
                downstreamProtocolType = null;
                downstreamStartTime = null;
                downstreamEndTime = null;
                
                // query as incoming for ingress info
                ucmAnalyzeList = crsUtils.getCallRecords(startRecord.getCallRecordServerHostname(), productType, 
                        Constants.CallQueryType.INCOMING_CALLS, null, null, upstreamEndTime, upstreamStartTime, 
                        upstreamProtocolType, upstreamCallRef);
                // Unseen incoming results go in front of callRecords; the outgoing results are
                // merged the same way next.
                if ( ucmAnalyzeList != null && ucmAnalyzeList.size() > 0 ) {
                    // drop records that are previously tracked
                    callRecords = isAlreadyTracked(ucmAnalyzeList, callRecords, false);
                }                    

                // query as outgoing for ingress info
                ucmAnalyzeList = crsUtils.getCallRecords(startRecord.getCallRecordServerHostname(), productType, 
                        Constants.CallQueryType.OUTGOING_CALLS, null, null, upstreamEndTime, upstreamStartTime, 
                        upstreamProtocolType, upstreamCallRef);
                // A null or empty outgoing result leaves callRecords as the incoming step left it.
                if ( ucmAnalyzeList != null && ucmAnalyzeList.size() > 0 ) {
                    // drop records that are previously tracked
                    callRecords = isAlreadyTracked(ucmAnalyzeList, callRecords, false);
                }
            }
            else {
                log.info("In getUpstreamCalls, ingress info is null so unable to query for more records");
            }

            // perform tracking in downstream direction as well because it is a continued tracking in call chain
            if ( (firstCdrWithNonNullEgress.getEgressCallRef() != null && firstCdrWithNonNullEgress.getEgressCallRef().length() != 0 && !firstCdrWithNonNullEgress.getEgressCallRef().isEmpty()) ||
                 (firstCdrWithNonNullEgress.getEgressProtocolType() != null) ){

                // Egress side of the chain: a single incoming-call query is made, using this
                // record's own server hostname and time window. Its results merge into callRecords
                // like the ingress results.
                log.info("In getUpstreamCalls, next startRecord is: " + firstCdrWithNonNullEgress);

                // set callDurationEndTime
                callDurationEndTime = firstCdrWithNonNullEgress.getDisconnectTime();
                // The window end here comes from the egress record, not from startRecord, so the
                // two queries can cover different time ranges.
                if ( callDurationEndTime == null || callDurationEndTime <= 0 ) {
                    callDurationEndTime = firstCdrWithNonNullEgress.getOriginatingTime() + bufferTime;
                }

                // set params to query for egress records
                upstreamCallRef = null;
                upstreamProtocolType = null;
                upstreamStartTime = null;
                upstreamEndTime = null;
                // Downstream fields now describe the egress query and upstream fields are nulled;
                // both are rebuilt from the final list below.
                downstreamCallRef = firstCdrWithNonNullEgress.getEgressCallRef();
                downstreamProtocolType = firstCdrWithNonNullEgress.getEgressProtocolType();
                downstreamStartTime = firstCdrWithNonNullEgress.getOriginatingTime();
                downstreamEndTime = callDurationEndTime;
                
                // query as incoming for egress info
                ucmAnalyzeList = crsUtils.getCallRecords(firstCdrWithNonNullEgress.getCallRecordServerHostname(), productType, 
                        Constants.CallQueryType.INCOMING_CALLS, null, null, downstreamEndTime, downstreamStartTime, 
                        downstreamProtocolType, downstreamCallRef);
                // Only incoming results are merged on this side.
                if ( ucmAnalyzeList != null && ucmAnalyzeList.size() > 0 ) {
                    // drop records that are previously tracked
                    callRecords = isAlreadyTracked(ucmAnalyzeList, callRecords, false);
                }                    
            }
            else {
                log.info("In getUpstreamCalls, egress info is null so unable to query for more records");
            }                
            log.info("In getUpstreamCalls, query for more records is done");
            
            // drop records already tracked
            combinedCallRecordList.clear();
            // Removes merged records already in the display list and keeps the rest in merged
            // order, ready for sorting.
            combinedCallRecordList = isAlreadyTracked(callRecords, displayCallRecordList, true);  // true means only final list to be generated
            if ( combinedCallRecordList.size() == 0 ) {
                log.info("In getUpstreamCalls, records already present in displayCallRecordList");

                upstreamCallRef = null;
                upstreamProtocolType = null;
                upstreamStartTime = null;
                upstreamEndTime = null;
                downstreamCallRef = null;
                downstreamProtocolType = null;
                downstreamStartTime = null;
                downstreamEndTime = null;
                isServerFound = false;
                isAnalysisComplete = true;
                
                callAnalysisResult = new CallAnalysisResultImpl(upstreamProtocolType, upstreamCallRef, 
                        downstreamProtocolType, downstreamCallRef,  
                        upstreamStartTime, upstreamEndTime,
                        downstreamStartTime, downstreamEndTime,
                        isServerFound, isAnalysisComplete);

                return callAnalysisResult;
            }
            
            // sort final list of records and set it to instance list
            callRecords = sortCallRecords(combinedCallRecordList);

            // set info to be returned to base and call tracker
            firstCdrWithNonNullIngress = getFirstRecordWithNonNullIngressCallRef(callRecords);
            // The upstream continuation is taken from the earliest new record with a non-empty
            // ingress call reference; if none has one, the upstream fields are returned as null.
            if ( firstCdrWithNonNullIngress == null ) {
                log.info("No non-null ingress call ref info is found in record list so returning null to call tracker.");
                upstreamCallRef = null;
                upstreamProtocolType = null;
                upstreamStartTime = null;
                upstreamEndTime = null;
            }
            else {
                callDurationEndTime = firstCdrWithNonNullIngress.getDisconnectTime();
                if ( callDurationEndTime == null || callDurationEndTime <= 0 ) {
                    callDurationEndTime = firstCdrWithNonNullIngress.getOriginatingTime() + bufferTime;
                }
                upstreamCallRef = firstCdrWithNonNullIngress.getIngressCallRef();
                upstreamProtocolType = firstCdrWithNonNullIngress.getIngressProtocolType();
                upstreamStartTime = firstCdrWithNonNullIngress.getOriginatingTime();
                upstreamEndTime = callDurationEndTime;
            }
            // Downstream fields are null in this method's successful result even though the egress
            // side was queried above.
            downstreamCallRef = null;
            downstreamProtocolType = null;
            downstreamStartTime = null;
            downstreamEndTime = null;
            
            isServerFound = true;
            isAnalysisComplete = true;
            
            // pass final output records to display list
            displayCallRecordList.addAll(callRecords);
            
            // Records reach the display list only after the continuation is chosen, so the next
            // call's filter will see them as already tracked.
            callAnalysisResult = new CallAnalysisResultImpl(upstreamProtocolType, upstreamCallRef, 
                    downstreamProtocolType, downstreamCallRef,  
                    upstreamStartTime, upstreamEndTime,
                    downstreamStartTime, downstreamEndTime,
                    isServerFound, isAnalysisComplete);
            
            return callAnalysisResult;
        }
        catch ( Exception e ) {
            // A caught exception, including the product check, ends the method with a null result.
            log.severe(  "Error encountered in getUpstreamCalls(): " + e.toString() );
        }
        finally {        // be sure to clear variables
            // Runs after every return as well as after the catch, emptying the working lists and
            // nulling the shared fields that refer to them.
            if ( combinedCallRecordList != null ) {
                combinedCallRecordList.clear();
            }            
            if ( ucmAnalyzeList != null ) {
                ucmAnalyzeList.clear();
                ucmAnalyzeList = null;
            }
            if ( callRecords != null ) {
                callRecords.clear();
                callRecords = null;
            }
        }
        // Reached only after the catch block, so the result returned below is null.
        log.info("In getUpstreamCalls <--");

        return callAnalysisResult;
    }

 
    /**
     * Function to query CAR repeatedly to track calls in downstream direction.
     */
    public CallAnalysisResult getDownstreamCalls(List<CallRecord> analyzeCallRecordList, List<CallRecord> displayCallRecordList) {
        // Mirror of getUpstreamCalls. It filters the input against the display list, starts from
        // the earliest record with an egress call reference (or the earliest record), and queries
        // its egress key as incoming and outgoing calls. It also queries the ingress key of the
        // earliest ingress record as outgoing calls only. The result carries only the downstream
        // continuation.
        log.info("In getDownstreamCalls -->");

        CallAnalysisResult callAnalysisResult = null;
        List<CallRecord> combinedCallRecordList = new ArrayList<CallRecord>();

        CallRecord firstCdrWithNonNullIngress = null;  // 1st record with non-null ingress info
        CallRecord firstCdrWithNonNullEgress = null;   // 1st record with non-null egress info
        Long callDurationEndTime = null;

        try {
            // drop records already tracked
            combinedCallRecordList = isAlreadyTracked(analyzeCallRecordList, displayCallRecordList, true);  // true means only final list to be generated
            // Every input record is already displayed, so nothing is queried and the result
            // reports isServerFound false.
            if ( combinedCallRecordList.size() == 0 ) {
                log.info("In getDownstreamCalls, UCM Analyzer previously called to get all records");

                upstreamCallRef = null;
                upstreamProtocolType = null;
                upstreamStartTime = null;
                upstreamEndTime = null;
                downstreamCallRef = null;
                downstreamProtocolType = null;
                downstreamStartTime = null;
                downstreamEndTime = null;
                isServerFound = false;
                isAnalysisComplete = true;
                
                callAnalysisResult = new CallAnalysisResultImpl(upstreamProtocolType, upstreamCallRef, 
                        downstreamProtocolType, downstreamCallRef,  
                        upstreamStartTime, upstreamEndTime,
                        downstreamStartTime, downstreamEndTime,
                        isServerFound, isAnalysisComplete);

                return callAnalysisResult;
            }
            // The logged count is of input records that survived the display-list filter.
            log.info("In getDownstreamCalls: There are " + combinedCallRecordList.size() + " call records in analyzeCallRecordList.");
            
            // sort final list of records and set it to instance list
            callRecords = sortCallRecords(combinedCallRecordList);

            // get 1st record with non-null egress info to query for call records
            startRecord = getFirstRecordWithNonNullEgressCallRef(callRecords);
            // Falls back to the earliest record when none has a non-empty egress call reference;
            // the list is non-empty here for the same reason as in getUpstreamCalls.
            if ( startRecord == null ) {
                ListIterator<CallRecord> itr = callRecords.listIterator();
                startRecord = itr.next();
            }    

            // get 1st record with non-null ingress info to query for call records
            firstCdrWithNonNullIngress = getFirstRecordWithNonNullIngressCallRef(callRecords);
            // Falls back to startRecord so the ingress test below runs on a non-null record; if
            // startRecord has no ingress data either, the ingress query is skipped.
            if ( firstCdrWithNonNullIngress == null ) {
                firstCdrWithNonNullIngress = startRecord;  // set same startRecord so we can use the .getIngressCallRef() later
            }              
            
            // ensure product type is UCM or UCMBE. Otherwise throw exception
            if ( !startRecord.getProductType().toString().equals("Cisco Unified Communications Manager") && 
                 !startRecord.getProductType().toString().equals("Cisco Unified Call Manager Business Edition") ) {
                // Only two product names pass; the check is made on the chosen egress start
                // record.
                log.severe("Product is neither UCM or UCMBE, but " + startRecord.getProductType());
                throw new SystemCallTrackException("Product is neither UCM or UCMBE, but " + startRecord.getProductType());
            }
            
            log.info("Perform Call Analysis for " +  startRecord.getProductType());
            
            // perform tracking in downstream direction
            if ( (startRecord.getEgressCallRef() != null && startRecord.getEgressCallRef().length() != 0 && !startRecord.getEgressCallRef().isEmpty()) ||
                 (startRecord.getEgressProtocolType() != null) ){

                // Same usability test as elsewhere: a non-empty egress call reference or a
                // non-null egress protocol type.
                log.info("In getDownstreamCalls, egress info is not null, query for more records");
                log.info("In getDownstreamCalls, startRecord is: " + startRecord);
                
                // set callDurationEndTime
                callDurationEndTime = startRecord.getDisconnectTime();
                // Window end from the egress start record, with the bufferTime fallback when the
                // disconnect time is null or not positive.
                if ( callDurationEndTime == null || callDurationEndTime <= 0 ) {
                  callDurationEndTime = startRecord.getOriginatingTime() + bufferTime;
                }

                // set params to query for egress records
                upstreamCallRef = null;
                upstreamProtocolType = null;
                upstreamStartTime = null;
                upstreamEndTime = null;
                // Downstream fields describe this query and upstream fields are nulled until the
                // ingress step below.
                downstreamCallRef = startRecord.getEgressCallRef();
                downstreamProtocolType = startRecord.getEgressProtocolType();
                downstreamStartTime = startRecord.getOriginatingTime();
                downstreamEndTime = callDurationEndTime;

                // query as incoming for egress info
                ucmAnalyzeList = crsUtils.getCallRecords(startRecord.getCallRecordServerHostname(), productType, 
                        Constants.CallQueryType.INCOMING_CALLS, null, null, downstreamEndTime, downstreamStartTime, 
                        downstreamProtocolType, downstreamCallRef);
                // Unseen incoming results go in front of callRecords.
                if ( ucmAnalyzeList != null && ucmAnalyzeList.size() > 0 ) {
                    // drop records that are previously tracked
                    callRecords = isAlreadyTracked(ucmAnalyzeList, callRecords, false);
                }

                // query as outgoing for egress info
                ucmAnalyzeList = crsUtils.getCallRecords(startRecord.getCallRecordServerHostname(), productType, 
                        Constants.CallQueryType.OUTGOING_CALLS, null, null, downstreamEndTime, downstreamStartTime, 
                        downstreamProtocolType, downstreamCallRef);
                // The outgoing results for the same egress key merge the same way.
                if ( ucmAnalyzeList != null && ucmAnalyzeList.size() > 0 ) {
                    // drop records that are previously tracked
                    callRecords = isAlreadyTracked(ucmAnalyzeList, callRecords, false);
                }
            }
            else {
                log.info("In getDownstreamCalls, egress info is null so unable to query for more records");
            }

            // perform tracking in upstream direction as well because it is a continued tracking in call chain
            if ( (firstCdrWithNonNullIngress.getIngressCallRef() != null && firstCdrWithNonNullIngress.getIngressCallRef().length() != 0 && !firstCdrWithNonNullIngress.getIngressCallRef().isEmpty()) ||
                 (firstCdrWithNonNullIngress.getIngressProtocolType() != null) ){
                
                // Ingress side of the chain is queried only as outgoing calls, the mirror of the
                // single incoming egress query in getUpstreamCalls.
                log.info("In getDownstreamCalls, ingress info is not null, so query for more records");
                log.info("In getDownstreamCalls, next startRecord is: " + firstCdrWithNonNullIngress);

                // set callDurationEndTime
                callDurationEndTime = firstCdrWithNonNullIngress.getDisconnectTime();
                // The window end here comes from the ingress record, so it can differ from the
                // egress window.
                if ( callDurationEndTime == null || callDurationEndTime <= 0 ) {
                    callDurationEndTime = firstCdrWithNonNullIngress.getOriginatingTime() + bufferTime;
                }

                // set params to query for ingress records
                upstreamCallRef = firstCdrWithNonNullIngress.getIngressCallRef();
                upstreamProtocolType = firstCdrWithNonNullIngress.getIngressProtocolType();
                upstreamStartTime = firstCdrWithNonNullIngress.getOriginatingTime();
                upstreamEndTime = callDurationEndTime;
                downstreamCallRef = null;
                downstreamProtocolType = null;
                downstreamStartTime = null;
                downstreamEndTime = null;
                
                // query as outgoing for ingress info
                ucmAnalyzeList = crsUtils.getCallRecords(firstCdrWithNonNullIngress.getCallRecordServerHostname(), productType, 
                        Constants.CallQueryType.OUTGOING_CALLS, null, null, upstreamEndTime, upstreamStartTime, 
                        upstreamProtocolType, upstreamCallRef);
                // Only outgoing results are merged on this side.
                if ( ucmAnalyzeList != null && ucmAnalyzeList.size() > 0 ) {
                    // drop records that are previously tracked
                    callRecords = isAlreadyTracked(ucmAnalyzeList, callRecords, false);
                }                    
            }
            else {
                log.info("In getDownstreamCalls, ingress info is null so unable to query for more records");
            }                
            log.info("In getDownstreamCalls, query for more records is done");

            // drop records already tracked
            combinedCallRecordList.clear();
            // Removes merged records already in the display list and keeps the rest in merged
            // order.
            combinedCallRecordList = isAlreadyTracked(callRecords, displayCallRecordList, true);  // true means only final list to be generated
            if ( combinedCallRecordList.size() == 0 ) {
                log.info("In getDownstreamCalls, records already present in displayCallRecordList");

                upstreamCallRef = null;
                upstreamProtocolType = null;
                upstreamStartTime = null;
                upstreamEndTime = null;
                downstreamCallRef = null;
                downstreamProtocolType = null;
                downstreamStartTime = null;
                downstreamEndTime = null;
                isServerFound = false;
                isAnalysisComplete = true;
                
                callAnalysisResult = new CallAnalysisResultImpl(upstreamProtocolType, upstreamCallRef, 
                        downstreamProtocolType, downstreamCallRef,  
                        upstreamStartTime, upstreamEndTime,
                        downstreamStartTime, downstreamEndTime,
                        isServerFound, isAnalysisComplete);
                
                return callAnalysisResult;
            }
            
            // sort final list of records and set it to instance list
            callRecords = sortCallRecords(combinedCallRecordList);

            // set info to be returned to base and call tracker
            firstCdrWithNonNullEgress = getFirstRecordWithNonNullEgressCallRef(callRecords);
            // The downstream continuation is taken from the earliest new record with a non-empty
            // egress call reference; if none has one, the downstream fields are null.
            if ( firstCdrWithNonNullEgress == null ) {
                log.info("No non-null egress call ref info is found in record list so returning null to call tracker.");
                downstreamCallRef = null;
                downstreamProtocolType = null;
                downstreamStartTime = null;
                downstreamEndTime = null;
            }
            else {
                callDurationEndTime = firstCdrWithNonNullEgress.getDisconnectTime();
                if ( callDurationEndTime == null || callDurationEndTime <= 0 ) {
                    callDurationEndTime = firstCdrWithNonNullEgress.getOriginatingTime() + bufferTime;
                }
                downstreamCallRef = firstCdrWithNonNullEgress.getEgressCallRef();
                downstreamProtocolType = firstCdrWithNonNullEgress.getEgressProtocolType();
                downstreamStartTime = firstCdrWithNonNullEgress.getOriginatingTime();
                downstreamEndTime = callDurationEndTime;
            }
            // Upstream fields are null in this method's successful result even though the ingress
            // side was queried above.
            upstreamCallRef = null;
            upstreamProtocolType = null;
            upstreamStartTime = null;
            upstreamEndTime = null;
            
            isServerFound = true;
            isAnalysisComplete = true;
            
            // pass final output records to display list
            displayCallRecordList.addAll(callRecords);
            
            // Records were appended to the display list just above, so a later call treats them as
            // already tracked.
            callAnalysisResult = new CallAnalysisResultImpl(upstreamProtocolType, upstreamCallRef, 
                    downstreamProtocolType, downstreamCallRef,  
                    upstreamStartTime, upstreamEndTime,
                    downstreamStartTime, downstreamEndTime,
                    isServerFound, isAnalysisComplete);
            
            return callAnalysisResult;
        }
        catch ( Exception e ) {
            // A caught exception, including the product check, ends the method with a null result.
            log.severe(  "Error encountered in getDownstreamCalls(): " + e.toString() );
        }
        finally {        // be sure to clear variables
            // Runs after every return as well as after the catch, so the working lists never
            // outlive one call.
            if ( combinedCallRecordList != null ) {
                combinedCallRecordList.clear();
            } 
            if ( ucmAnalyzeList != null ) {
                ucmAnalyzeList.clear();
                ucmAnalyzeList = null;
            } 
            if ( callRecords != null ) {
                callRecords.clear();
                callRecords = null;
            }
        }
        // Reached only after the catch block, so the result returned below is null.
        log.info("In getDownstreamCalls <--");

        return callAnalysisResult;
    }


    /**
     * Function to sort call records based on origination time.
     * Records are removed from the passed-in list as they are placed in the sorted list.
     */
    public List<CallRecord> sortCallRecords(List<CallRecord> crList) {
        // Sorts by sorting the originating times alone, then, for each sorted time, taking and
        // removing the first remaining input record with that time. Removing matched records makes
        // duplicate times work. For example, times [30, 10, 30] sort to [10, 30, 30], placing the
        // second record, then the first, then the third.
        log.info("In sortCallRecords -->");

        List<CallRecord> sortedArray = new ArrayList<CallRecord>();     // sorted return array
        // One entry per input record, in input order, before sorting.
        ArrayList<Long> startTimes = new ArrayList<Long>();        // array for start times per record
        ListIterator<CallRecord> li = crList.listIterator();
        Long startTime = null;
        CallRecord crRecord = null;
        
        // pass start times to a list and sort
        while ( li.hasNext() ) {
            crRecord = li.next();
            startTime = crRecord.getOriginatingTime();
            startTimes.add(startTime);
        }
        log.info("start times is : " + startTimes);
        Object[] startTimesArray = null;
        // Arrays.sort on the boxed Long values uses their natural ascending order.
        startTimesArray = startTimes.toArray();
        Arrays.sort(startTimesArray);
        
        // create the sorted list for return
        startTimes.clear();
        // inputArray is the caller's list itself, so remove(j) shrinks crList, and it ends up
        // empty once every record is placed.
        List<CallRecord> inputArray = crList;
        for (int i=0; i < startTimesArray.length; i++) {
            // Builds a Long again from the sorted element's string form before comparing it.
            Long sortedStartTime = new Long( startTimesArray[i].toString().trim() );
            for (int j=0; j < inputArray.size(); j++) {
                CallRecord compareCdr = inputArray.get(j);
                // compareTo matches by numeric value; break stops after one record, so each sorted
                // time takes exactly one record.
                if ( sortedStartTime.compareTo(compareCdr.getOriginatingTime()) == 0 ) {
                    sortedArray.add(compareCdr);
                    inputArray.remove(j);
                    break;
                }
            }
            
        }
        
        log.info("In sortCallRecords <--");

        // Holds each input record once, in ascending originating time, with equal times kept in
        // their input order.
        return sortedArray;
    }


    /**
     * Function to check and remove records (within this instance of call tracking module) that are previously tracked.
     */
    public List<CallRecord> isAlreadyTracked(List<CallRecord> inputList, List<CallRecord> origList, boolean getFinalListOnly) {
        // Returns the input records that match no record in origList, where a match needs equal
        // product types and equal records. With getFinalListOnly false, all of origList is
        // appended after them. For example, input [A, B, C] and origList [B, D] give [A, C] with
        // true and [A, C, B, D] with false.
        log.info("In isAlreadyTracked --> ");

        // final list of records returned by the call tracking module
        List<CallRecord> finalList = new ArrayList<CallRecord>();
        CallRecord cdrObjInList = null;
        CallRecord cdrObjInOrigList = null;
        ListIterator<CallRecord> inputListItr = null;
        ListIterator<CallRecord> origListItr = null;
        int i = 0;

        // Positions in inputList of records that have a match. An input record matching several
        // origList entries is listed more than once, which only repeats the membership test below.
        ArrayList<Integer> matchedIndices = new ArrayList<Integer>();
        
        // Returns an empty list when both are empty. If only inputList is empty, the loops add
        // nothing, so the result is empty with true or a copy of origList with false.
        if ( inputList.size() == 0 && origList.size() == 0 ) {
            log.info("No records in either lists");
            return finalList;
        }
        
        else {
            // iterate through input list
            inputListItr = inputList.listIterator();
    
            // compare records
            while ( inputListItr.hasNext() ) {
                cdrObjInList = inputListItr.next();
                
                // iterate through list that is already tracked.
                origListItr = origList.listIterator();
                // Every input record is compared with every origList record, so the work grows
                // with the product of the two sizes.
                while ( origListItr.hasNext() ) {
                    cdrObjInOrigList = origListItr.next();
                    // Product types must be equal as well as the records themselves, as judged by
                    // CallRecord.equals.
                    if ( cdrObjInList.getProductType().equals(cdrObjInOrigList.getProductType()) && (cdrObjInList.equals(cdrObjInOrigList)) ) {      	
                        log.info("Record already tracked and present in final list : " + cdrObjInList);
                        matchedIndices.add(i);  // index of the input record
                    }
                }
                // i tracks the position of cdrObjInList, since the iterator does not give one.
                i++;
            }
            
            // add unmatched records from input list to new list
            Integer[] overlapStartIndices = new Integer[matchedIndices.size()];
            overlapStartIndices = matchedIndices.toArray(overlapStartIndices);

            boolean bTemp = false;
            List<CallRecord> inputListNotOverlapped = null;
            
            // With no matches, the whole input list is copied in its order.
            if ( overlapStartIndices.length == 0 ) {
                inputListNotOverlapped = new ArrayList<CallRecord>();
                inputListNotOverlapped.addAll(inputList);
            }
            else {
                inputListNotOverlapped = new ArrayList<CallRecord>();
                // Keeps unmatched input records in their original order by testing each index
                // against the matched positions.
                for (i=0; i < inputList.size(); i++) {
                    bTemp = false;
                    for (int j=0; j < overlapStartIndices.length; j++) {
                        if ( i == overlapStartIndices[j] ) {
                            bTemp = true;
                        }
                    }
                    if ( bTemp == false ) {
                        inputListNotOverlapped.add(inputList.get(i));  // this is not overlapped, add to new list
                    }
                }
            }

            // getFinalListOnly = true returns only the not-overlapped input records,
            // otherwise the original list is appended to them
            if ( getFinalListOnly ) {
                log.info("get final list");
                finalList.addAll(inputListNotOverlapped);
            }
            else {
                log.info("get final list by adding the 2 lists together");
                finalList.addAll(inputListNotOverlapped);
                // origList is appended whole. So the tracking methods can pass the merged list
                // back in as origList for the next query result, and it keeps growing across
                // queries.
                finalList.addAll(origList);
            }
        }
        log.info("In isAlreadyTracked <-- ");

        // A new list each time, so callers may clear or sort it without touching either argument.
        return finalList;
    }
    

    /**
     * Function to go through the list of call records to get the 1st record with non-null ingress info
     */
    public CallRecord getFirstRecordWithNonNullIngressCallRef(List<CallRecord> callRecordsList) {
        // Scans in list order and returns the first record whose ingress call reference is
        // non-null and non-empty, or null when the list is empty or no record qualifies. The
        // protocol type is not considered here, unlike in the usability tests of the tracking
        // methods.
        log.info("In getFirstRecordWithNonNullIngressCallRef -->");

        CallRecord firstCdrWithNonNullIngress = null;
        ListIterator<CallRecord> j = null;
        CallRecord tmpRcdr1 = null;
        String ingressCallRef = null;
        
        j = callRecordsList.listIterator();
        
        while ( j.hasNext() ) {
            tmpRcdr1 = j.next();
            ingressCallRef = tmpRcdr1.getIngressCallRef();
            // The null test comes first, so isEmpty is never called on null.
            if ( ingressCallRef != null && !ingressCallRef.isEmpty() && ingressCallRef.length() != 0 ) {
            	log.info("Record has non-null for ingress call ref. will return this ingress call ref to call tracker to continue with tracking : "
                		+ ingressCallRef);
            	firstCdrWithNonNullIngress = tmpRcdr1;
                // Stops at the first match, so later records with ingress references are ignored.
                break;
            }
            else {
            	log.info("Record has null for ingress call ref. will traverse to next record in list to find first record with non-null ingress info");
            }
        }
        log.info("In getFirstRecordWithNonNullIngressCallRef <--");
        return firstCdrWithNonNullIngress;
    }

    
    /**
     * Function to go through the list of call records to get the 1st record with non-null egress info
     */
    public CallRecord getFirstRecordWithNonNullEgressCallRef(List<CallRecord> callRecordsList) {
        // Same scan as the ingress version, using the egress call reference. It returns the first
        // record with a non-null, non-empty one, or null when none has one, and ignores the
        // protocol type.
        log.info("In getFirstRecordWithNonNullEgressCallRef -->");

        CallRecord firstCdrWithNonNullEgress = null;
        ListIterator<CallRecord> j = null;
        CallRecord tmpRcdr1 = null;
        String egressCallRef = null;
        
        j = callRecordsList.listIterator();
        
        while ( j.hasNext() ) {
            tmpRcdr1 = j.next();
            egressCallRef = tmpRcdr1.getEgressCallRef();
            // The null test comes first, so isEmpty is never called on null.
            if ( egressCallRef != null && !egressCallRef.isEmpty() && egressCallRef.length() != 0 ) {
            	log.info("Record has non-null for egress call ref. will return this egress call ref to call tracker to continue with tracking : "
            		+ egressCallRef);
            	firstCdrWithNonNullEgress = tmpRcdr1;
                // Stops at the first match; on a list sorted by sortCallRecords this is the
                // earliest record with an egress reference.
                break;
            }
            else {
            	log.info("Record has null for egress call ref. will traverse to next record in list to find first record with non-null egress info");
            }
        }
        log.info("In getFirstRecordWithNonNullEgressCallRef <--");

        return firstCdrWithNonNullEgress;
    }
    
}
