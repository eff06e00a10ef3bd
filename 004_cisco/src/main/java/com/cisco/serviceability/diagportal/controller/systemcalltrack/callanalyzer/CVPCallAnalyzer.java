package com.cisco.serviceability.diagportal.controller.systemcalltrack.callanalyzer;

import com.cisco.serviceability.diagportal.controller.systemcalltrack.CallAnalysisResult;
import com.cisco.serviceability.diagportal.controller.systemcalltrack.CallAnalysisResultImpl;
import com.cisco.serviceability.diagportal.controller.systemcalltrack.CallAnalyzer;
import com.cisco.serviceability.diagportal.controller.systemcalltrack.CallRecordServerUtils;
import com.cisco.serviceability.diagportal.controller.systemcalltrack.CallRecordUtils;
import com.cisco.serviceability.diagportal.controller.systemcalltrack.Constants.DirectionType;
import com.cisco.serviceability.diagportal.controller.systemcalltrack.SystemCallTrackException;
import com.cisco.serviceability.diagportal.deviceservices.CallRecord;
import com.cisco.serviceability.diagportal.deviceservices.Constants.CallProtocolType;
import com.cisco.serviceability.diagportal.deviceservices.Constants.CallQueryType;
import com.cisco.serviceability.diagportal.deviceservices.Constants.ProductType;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * Follows a CVP call one step at a time. It queries the call record server with the current refs,
 * adds the new records to the caller's display list, and returns the next upstream and downstream
 * refs to the tracker. The fields hold state between calls, so an instance should not be shared
 * across calls that run at the same time.
 */
public class CVPCallAnalyzer extends AbstractCallAnalyzer implements CallAnalyzer {

  // CVP Analyzer declarations
  // up stream call reference, used to query database for call records
  String upstreamCallRef = null;
  // down stream call reference, used to query database for call records
  String downstreamCallRef = null;
  // Call protocol types to be passed to Call Tracker
  CallProtocolType upstreamProtocolType = null;
  CallProtocolType downstreamProtocolType = null;
  // start and end times for query string
  Long upstreamStartTime = null;
  Long upstreamEndTime = null;
  Long downstreamStartTime = null;
  Long downstreamEndTime = null;
  boolean isServerFound = false;
  boolean isAnalysisComplete = false;
  //buffer time to add to origination time if disconnect time is equal to 0
  Long bufferTime = new Long(60000);
  List<CallRecord> callRecords = new ArrayList<CallRecord>();
  CallRecord startRecord = null;
  List<CallRecord> cvpAnalyzeList = new ArrayList<CallRecord>();
  //CallRecordServerUtils object
  CallRecordServerUtils crsUtils = null;

  /**
   * CVP Call Analyzer Constructor
   */
  public CVPCallAnalyzer(ProductType productType) {
    super(productType);
    //initialize call record server utils
    crsUtils = new CallRecordServerUtils();
  }

  @Override
  public CallAnalysisResult analyzeCall(DirectionType direction,
      List<CallRecord> analyzeRecordList, List<CallRecord> displayCallRecordList)
      throws SystemCallTrackException {
    log.info("In analyzeCall -->");
    CallAnalysisResult result = null;
    int displayCallRecordListSize;
    // A null or empty list is rejected here, so the direction-specific methods can assume there is
    // at least one record.
    if (analyzeRecordList == null || analyzeRecordList.size() == 0 || analyzeRecordList.isEmpty()) {
      log.severe("Error encountered, no record is sent to CVP Call Analyzer to track.");
      throw new SystemCallTrackException(
          "Error encountered, no record is sent to CVP Call Analyzer to track.");
    }

    // check to see if direction is both, upstream, or downstream
    if (direction == DirectionType.BOTH) {
      // direction is both
      result = getUpstreamDownstreamCalls(analyzeRecordList, displayCallRecordList);
    } else if (direction == DirectionType.UPSTREAM) {
      // direction is upstream
      result = getUpstreamCalls(analyzeRecordList, displayCallRecordList);
    } else if (direction == DirectionType.DOWNSTREAM) {
      // direction is downstream
      result = getDownstreamCalls(analyzeRecordList, displayCallRecordList);
    } else {
      // not a valid direction
      log.severe("Not a valid direction!!! Neither Both, Upstream, or Downstream.");
      throw new SystemCallTrackException("Not a valid direction!!!");
    }
    // displayCallRecordList must not be null. It was already used inside the chosen method.
    displayCallRecordListSize = displayCallRecordList.size();
    log.info("In analyzeCall, displayCallRecordList size is : " + displayCallRecordListSize);
    log.info("In analyzeCall, displayCallRecordList is : " + displayCallRecordList);
    log.info("In analyzeCall, isServerFound is : " + isServerFound);
    log.info("In analyzeCall, isAnalysisComplete is : " + isAnalysisComplete);
    log.info("In analyzeCall, Upstream Info passed to Call Tracker is : "
        + "CallRef = " + upstreamCallRef + ", ProtocolType = " + upstreamProtocolType);
    log.info("In analyzeCall, Downstream Info passed to Call Tracker is : "
        + "CallRef = " + downstreamCallRef + ", ProtocolType = " + downstreamProtocolType);

    log.info("In analyzeCall <--");
    return result;
  }

  /**
   * takes the full list of call records sent into the CVPCallAnalyzer and find upstream and downstream 
   * info.
   */
  public CallAnalysisResult getUpstreamDownstreamCalls(List<CallRecord> analyzeRecordList, List<CallRecord> displayCallRecordList) {

    log.info("In getUpstreamDownstreamCalls -->");
    CallAnalysisResultImpl result = null;
    List<CallRecord> tempCRList = new ArrayList<CallRecord>();
    CallRecord firstRecordIngress = null;
    CallRecord firstRecordEgress = null;
    Long duration = null;

    try {
      // startRecord is the first record passed in, however many there are.
      callRecords = analyzeRecordList;
      startRecord = callRecords.get(0);
      
      log.info("In getUpstreamDownstreamCalls, startRecord is: " + startRecord);
      // check the ingress and egress call reference and protocol type info of first record.
      // if both sets of info are null, there is no way to track further so set to null and
      // return to call tracker to stop tracking.
      if ((startRecord.getIngressCallRef() == null || startRecord.getIngressCallRef().length() == 0 || startRecord.getIngressCallRef().isEmpty()) && startRecord.getIngressProtocolType() == null && 
          (startRecord.getEgressCallRef() == null || startRecord.getEgressCallRef().length() == 0 || startRecord.getEgressCallRef().isEmpty()) && startRecord.getEgressProtocolType() == null) {
        log.info("both ingress/egress call ref and protocol type info is null, cannot proceed to track calls in both direction");
        upstreamCallRef = null;
        upstreamProtocolType = null;
        upstreamStartTime = null;
        upstreamEndTime = null;
        downstreamCallRef = null;
        downstreamProtocolType = null;
        downstreamStartTime = null;
        downstreamEndTime = null;
        isServerFound = true;
        isAnalysisComplete = true;
        displayCallRecordList.addAll(callRecords);
        
        //put call analysis result into a CallAnalysisResultImpl object and return the object
        result = new CallAnalysisResultImpl(upstreamProtocolType, upstreamCallRef,
            downstreamProtocolType, downstreamCallRef, upstreamStartTime,
            upstreamEndTime, downstreamStartTime, downstreamEndTime, isServerFound,
            isAnalysisComplete);
        
        return result;
  
      } else {
        // get the disconnect time of the first record
        duration = startRecord.getDisconnectTime();
        // A disconnect time that is missing or not positive is replaced by the originating time
        // plus bufferTime. For example, an origination at 1000000 with a disconnect of 0 gives an
        // end time of 1060000.
        if (duration == null || duration <= 0) {
          duration = startRecord.getOriginatingTime() + bufferTime;
        }
  
        // check if ingress call ref is null or not
        if((startRecord.getIngressCallRef() != null && startRecord.getIngressCallRef().length() != 0 && !startRecord.getIngressCallRef().isEmpty()) || startRecord.getIngressProtocolType() != null) {
          log.info("In getUpstreamDownstreamCalls, ingress info is not null, so query for more records.");
  
          //run getCallRecords to get incoming call records.
          //assign start and end time and call reference
          upstreamCallRef = startRecord.getIngressCallRef();
          upstreamProtocolType = startRecord.getIngressProtocolType();
          upstreamStartTime = startRecord.getOriginatingTime();
          upstreamEndTime = duration;
          downstreamCallRef = null;
          downstreamProtocolType = null;
          downstreamStartTime = null;
          downstreamEndTime = null;
  
          // run getCallRecords with the call reference
          cvpAnalyzeList = crsUtils.getCallRecords(startRecord.getCallRecordServerHostname(), productType, CallQueryType.INCOMING_CALLS, null, null, upstreamEndTime, upstreamStartTime, upstreamProtocolType, upstreamCallRef);
  
          // put results into analyze record list
          if (cvpAnalyzeList != null && cvpAnalyzeList.size() > 0) {
            // The new records are merged into callRecords with the existing ones kept, so both the
            // ingress query and the egress query add to the same list.
            callRecords = isAlreadyTracked(cvpAnalyzeList, callRecords, false);
          }
        } else {
          log.info("In getUpstreamDownstreamCalls, ingress info is null so unable to query for more records.");
        }
  
        if((startRecord.getEgressCallRef() != null && startRecord.getEgressCallRef().length() != 0 && !startRecord.getEgressCallRef().isEmpty()) || startRecord.getEgressProtocolType() != null) {
          log.info("In getUpstreamDownstreamCalls, egress info is not null, so query for more records.");
  
          // run getCallRecords to get outgoing call records
          upstreamCallRef = null;
          upstreamProtocolType = null;
          upstreamStartTime = null;
          upstreamEndTime = null;
          downstreamCallRef = startRecord.getEgressCallRef();
          downstreamProtocolType = startRecord.getEgressProtocolType();
          downstreamStartTime = startRecord.getOriginatingTime();
          downstreamEndTime = duration;
  
          // run getCallRecords with the call reference
          cvpAnalyzeList = crsUtils.getCallRecords(startRecord.getCallRecordServerHostname(), productType, CallQueryType.OUTGOING_CALLS, null, null, downstreamEndTime, downstreamStartTime, downstreamProtocolType, downstreamCallRef);
  
          // put results into analyze record list
          if (cvpAnalyzeList != null && cvpAnalyzeList.size() > 0) {
            callRecords = isAlreadyTracked(cvpAnalyzeList, callRecords, false);
          }
  
        } else {
          log.info("In getUpstreamDownstreamCalls, egress info is null so unable to query for more records.");
        }
        
        log.info("In getUpstreamDownstreamCalls, done with querying the cvp db for more records.");
        
        // check to see if first record's ingress/egress call ref info has already been tracked
        // if it has been tracked then set up/down to null and return to call tracker to avoid recursing
        // onto itself.
        tempCRList = isAlreadyTracked(callRecords, displayCallRecordList, true);
        if (tempCRList.size() == 0) {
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
          
          //put call analysis result into a CallAnalysisResultImpl object and return the object
          result = new CallAnalysisResultImpl(upstreamProtocolType, upstreamCallRef,
              downstreamProtocolType, downstreamCallRef, upstreamStartTime,
              upstreamEndTime, downstreamStartTime, downstreamEndTime, isServerFound,
              isAnalysisComplete);
  
          return result;
        }
        //sort call records by originating time
        //put call analysis result
        callRecords = sortCallRecords(tempCRList);
        displayCallRecordList.addAll(callRecords);
        
        //send ingress call reference back to Call Tracker
        firstRecordIngress = getFirstRecordWithNonNullIngressCallRef(callRecords);
        if(firstRecordIngress == null) {
          log.info("No non-null ingress call info found in record list so returning null to call tracker.");
          upstreamCallRef = null;
          upstreamProtocolType = null;
          upstreamStartTime = null;
          upstreamEndTime = null;
        } else {
          // get the disconnect time of the first record
          duration = firstRecordIngress.getDisconnectTime();
          if (duration == null || duration <= 0) {
            duration = firstRecordIngress.getOriginatingTime() + bufferTime;
          }
          upstreamCallRef = firstRecordIngress.getIngressCallRef();
          upstreamProtocolType = firstRecordIngress.getIngressProtocolType();
          upstreamStartTime = firstRecordIngress.getOriginatingTime();
          upstreamEndTime = duration;
        }
        
        //send egress call reference back to Call Tracker
        firstRecordEgress = getFirstRecordWithNonNullEgressCallRef(callRecords);
        if(firstRecordEgress == null) {
          log.info("No non-null egress call info found in record list so returning null to call tracker.");
          downstreamCallRef = null;
          downstreamProtocolType = null;
          downstreamStartTime = null;
          downstreamEndTime = null;
        } else {
          // get the disconnect time of the first record
          duration = firstRecordEgress.getDisconnectTime();
          if (duration == null || duration <= 0) {
            duration = firstRecordEgress.getOriginatingTime() + bufferTime;
          }
          downstreamCallRef = firstRecordEgress.getEgressCallRef();
          downstreamProtocolType = firstRecordEgress.getEgressProtocolType();
          downstreamStartTime = firstRecordEgress.getOriginatingTime();
          downstreamEndTime = duration;
        }
  
        isServerFound = true;
        isAnalysisComplete = true;
  
        //put call analysis result into a CallAnalysisResultImpl object and return the object
        result = new CallAnalysisResultImpl(upstreamProtocolType, upstreamCallRef,
            downstreamProtocolType, downstreamCallRef, upstreamStartTime,
            upstreamEndTime, downstreamStartTime, downstreamEndTime, isServerFound,
            isAnalysisComplete);
  
        return result;
      }
    } catch (IllegalArgumentException iae) {
      log.severe("Illegal Argument error encountered in getUpstreamDownstreamCalls(): " + iae.toString());
      throw iae;
    } catch (Exception ex) {
      log.severe("Error encountered in getUpstreamDownstreamCalls(): " + ex.toString());
      // Any exception other than IllegalArgumentException is logged and turned into a null result,
      // so callers must be ready for a null result.
      return result;
    } finally {
      tempCRList.clear();
      tempCRList = null;
      if (cvpAnalyzeList != null) {
        cvpAnalyzeList.clear();
      }
      cvpAnalyzeList = null;
      if (callRecords != null) {
        callRecords.clear();
      }
      callRecords = null;
    }
  }

  public CallAnalysisResult getUpstreamCalls(List<CallRecord> analyzeRecordList, List<CallRecord> displayCallRecordList) {
    log.info("In getUpstreamCalls -->");
    CallAnalysisResultImpl result = null;
    List<CallRecord> tempCRList = new ArrayList<CallRecord>();
    CallRecord firstRecord = null;
    Long duration = null;

    try {
      //check to see if first record's ingress call ref info has already been tracked
      //if it has been tracked then set up/down to null and return to call tracker to avoid recursing
      //onto itself.
      tempCRList = isAlreadyTracked(analyzeRecordList, displayCallRecordList, true);
      if(tempCRList.size() == 0) {
        log.info("In getUpstreamCalls, CVP Analyzer previously called to get all records, records already present in displayCallRecordList.");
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
        
        //put call analysis result into a CallAnalysisResultImpl object and return the object
        result = new CallAnalysisResultImpl(upstreamProtocolType, upstreamCallRef,
            downstreamProtocolType, downstreamCallRef, upstreamStartTime,
            upstreamEndTime, downstreamStartTime, downstreamEndTime, isServerFound,
            isAnalysisComplete);
        return result;
      }
      
      log.info("In getUpstreamCalls: There are "
          + tempCRList.size() + " call records in analyzeCallRecordList.");
      
      //sort call records by originating time
      callRecords = sortCallRecords(tempCRList);

      // startRecord is null when no record has an ingress call ref. The next line then throws, and
      // the catch block turns that into a null result.
      startRecord = getFirstRecordWithNonNullIngressCallRef(callRecords);
      //call to get disconnect time of record
      duration = startRecord.getDisconnectTime();
      if (duration == null || duration <= 0) {
        //no disconnect time, add 60000 to originating time to get end time
        duration = startRecord.getOriginatingTime() + bufferTime;
      }

      // check if ingress call ref is null or not
      if((startRecord.getIngressCallRef() != null && startRecord.getIngressCallRef().length() != 0 && !startRecord.getIngressCallRef().isEmpty()) || startRecord.getIngressProtocolType() != null) {
        log.info("In getUpstreamCalls, ingress info is not null, so query for incoming cvp records.");

        // run getCallRecords to get incoming records
        upstreamCallRef = startRecord.getIngressCallRef();
        upstreamProtocolType = startRecord.getIngressProtocolType();
        upstreamStartTime = startRecord.getOriginatingTime();
        upstreamEndTime = duration;
        
        downstreamCallRef = null;
        downstreamProtocolType = null;
        downstreamStartTime = null;
        downstreamEndTime = null;

        // run getCallRecords with the call reference
        cvpAnalyzeList = crsUtils.getCallRecords(startRecord.getCallRecordServerHostname(), productType, CallQueryType.INCOMING_CALLS, null, null, upstreamEndTime, upstreamStartTime, upstreamProtocolType, upstreamCallRef);

        // put results into analyze record list
        if (cvpAnalyzeList != null && cvpAnalyzeList.size() > 0) {
          // tempCRList is replaced only when the query returns records. Otherwise it keeps the
          // input records, because the earlier sort leaves its argument unchanged.
          tempCRList = isAlreadyTracked(cvpAnalyzeList, callRecords, false);
        }
      } else {
        log.info("In getUpstreamCalls, ingress info is null so unable to query for incoming cvp records.");
      }

      //send ingress call reference back to Call Tracker
      //sort call records by originating time
      //put call analysis result
      callRecords = sortCallRecords(tempCRList);
      firstRecord = getFirstRecordWithNonNullIngressCallRef(callRecords);
      if(firstRecord == null) {
        log.info("No non-null ingress call ref info is found in record list so returning null to call tracker.");
        upstreamCallRef = null;
        upstreamProtocolType = null;
        upstreamStartTime = null;
        upstreamEndTime = null;
      } else {
        // get the disconnect time of the first record
        duration = firstRecord.getDisconnectTime();
        if (duration == null || duration <= 0) {
          duration = firstRecord.getOriginatingTime() + bufferTime;
        }
        upstreamCallRef = firstRecord.getIngressCallRef();
        upstreamProtocolType = firstRecord.getIngressProtocolType();
        upstreamStartTime = firstRecord.getOriginatingTime();
        upstreamEndTime = duration;
      }
      downstreamCallRef = null;
      downstreamProtocolType = null;
      downstreamStartTime = null;
      downstreamEndTime = null;
      isServerFound = true;
      isAnalysisComplete = true;
      // The records are added to the display list before the result is built, so a later call will
      // treat them as already tracked.
      displayCallRecordList.addAll(callRecords);
      
      //put call analysis result into a CallAnalysisResultImpl object and return the object
      result = new CallAnalysisResultImpl(upstreamProtocolType, upstreamCallRef,
          downstreamProtocolType, downstreamCallRef, upstreamStartTime,
          upstreamEndTime, downstreamStartTime, downstreamEndTime, isServerFound,
          isAnalysisComplete);
      return result;
    } catch (IllegalArgumentException iae) {
      log.severe("Illegal Argument error encountered in getUpstreamCalls(): " + iae.toString());
      throw iae;
    } catch (Exception ex) {
      log.severe("Error encountered in getUpstreamCalls(): " + ex.toString());
    } finally {
      tempCRList.clear();
      tempCRList = null;
      firstRecord = null;
      if (cvpAnalyzeList != null) {
        cvpAnalyzeList.clear();
      }
      cvpAnalyzeList = null;
      if (callRecords != null) {
        callRecords.clear();
      }
      callRecords = null;
    }

    log.info("In getUpstreamCalls <--");
    return result;
  }

  public CallAnalysisResult getDownstreamCalls(List<CallRecord> analyzeRecordList, List<CallRecord> displayCallRecordList) {
    log.info("In getDownstreamCalls() -->");
    CallAnalysisResultImpl result = null;
    List<CallRecord> tempCRList = new ArrayList<CallRecord>();
    CallRecord firstRecord = null;
    Long duration = null;

    try {
      //check to see if first record's egress call ref info has already been tracked
      //if it has been tracked then set up/down to null and return to call tracker to avoid recursing
      //onto itself.
      tempCRList = isAlreadyTracked(analyzeRecordList, displayCallRecordList, true);
      if(tempCRList.size() == 0) {
        log.info("In getDownstreamCalls, CVP Analyzer previously called to get all records, records already present in displayCallRecordList.");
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
        
        //put call analysis result into a CallAnalysisResultImpl object and return the object
        result = new CallAnalysisResultImpl(upstreamProtocolType, upstreamCallRef,
            downstreamProtocolType, downstreamCallRef, upstreamStartTime,
            upstreamEndTime, downstreamStartTime, downstreamEndTime, isServerFound,
            isAnalysisComplete);
        return result;
      }
      
      log.info("In getDownstreamCalls: There are "
          + tempCRList.size() + " call records in analyzeCallRecordList.");

      //sort call records by originating time
      callRecords = sortCallRecords(tempCRList);

      // get the first record with non-null egress call ref
      startRecord = getFirstRecordWithNonNullEgressCallRef(callRecords);
      // call to get disconnect time of record
      duration = startRecord.getDisconnectTime();
      if (duration == null || duration <= 0) {
        //no disconnect time, add 60000 to originating time to get end time
        duration = startRecord.getOriginatingTime() + bufferTime;
      }

      // check if egress call ref is null or not
      if((startRecord.getEgressCallRef() != null && startRecord.getEgressCallRef().length() != 0 && !startRecord.getEgressCallRef().isEmpty()) || startRecord.getEgressProtocolType() != null) {
        log.info("In getDownstreamCalls, egress info is not null, so query for outgoing cvp records.");

        // run getCallRecords to get outgoing records
        upstreamCallRef = null;
        upstreamProtocolType = null;
        upstreamStartTime = null;
        upstreamEndTime = null;
        downstreamCallRef = startRecord.getEgressCallRef();
        downstreamProtocolType = startRecord.getEgressProtocolType();
        downstreamStartTime = startRecord.getOriginatingTime();
        downstreamEndTime = duration;

        // run getCallRecords with the call reference
        cvpAnalyzeList = crsUtils.getCallRecords(startRecord.getCallRecordServerHostname(), productType, CallQueryType.OUTGOING_CALLS, null, null, downstreamEndTime, downstreamStartTime, downstreamProtocolType, downstreamCallRef);

        // put results into analyze record list
        if (cvpAnalyzeList != null && cvpAnalyzeList.size() > 0) {
          // tempCRList is replaced only when the query returns records. Otherwise it keeps the
          // input records, because the earlier sort leaves its argument unchanged.
          tempCRList = isAlreadyTracked(cvpAnalyzeList, callRecords, false);
        }
      } else {
        log.info("In getDownstreamCalls, egress info is null so unable to query for outgoing cvp records.");
      }

      //send egress call reference back to Call Tracker
      //sort call records by originating time
      //put call analysis result
      callRecords = sortCallRecords(tempCRList);
      firstRecord = getFirstRecordWithNonNullEgressCallRef(callRecords);
      if(firstRecord == null) {
        log.info("No non-null egress call ref info is found in record list so returning null to call tracker.");
        downstreamCallRef = null;
        downstreamProtocolType = null;
        downstreamStartTime = null;
        downstreamEndTime = null;
      } else {
        // get the disconnect time of the first record
        duration = firstRecord.getDisconnectTime();
        if (duration == null || duration <= 0) {
          duration = firstRecord.getOriginatingTime() + bufferTime;
        }
        downstreamCallRef = firstRecord.getEgressCallRef();
        downstreamProtocolType = firstRecord.getEgressProtocolType();
        downstreamStartTime = firstRecord.getOriginatingTime();
        downstreamEndTime = duration;
      }
      upstreamCallRef = null;
      upstreamProtocolType = null;
      upstreamStartTime = null;
      upstreamEndTime = null;
      isServerFound = true;
      isAnalysisComplete = true;
      // The records are added to the display list before the result is built, so a later call will
      // treat them as already tracked.
      displayCallRecordList.addAll(callRecords);

      //put call analysis result into a CallAnalysisResultImpl object and return the object
      result = new CallAnalysisResultImpl(upstreamProtocolType, upstreamCallRef,
          downstreamProtocolType, downstreamCallRef, upstreamStartTime,
          upstreamEndTime, downstreamStartTime, downstreamEndTime, isServerFound,
          isAnalysisComplete);
      return result;
    } catch (IllegalArgumentException iae) {
      log.severe("Illegal Argument error encountered in getDownstreamCalls(): " + iae.toString());
      throw iae;
    } catch (Exception ex) {
      log.severe("Error encountered in getDownstreamCalls(): " + ex.toString());
    } finally {
      tempCRList.clear();
      tempCRList = null;
      firstRecord = null;
      if (cvpAnalyzeList != null) {
        cvpAnalyzeList.clear();
      }
      cvpAnalyzeList = null;
      if (callRecords != null) {
        callRecords.clear();
      }
      callRecords = null;
    }

    log.info("In getDownstreamCalls <--");
    return result;
  }

  /**
   * Returns the records from analyzeRecordList that do not match any record in
   * displayCallRecordList, and, when checkUpstream is false, also the whole displayCallRecordList.
   * The input lists are never changed.
   */
  public List<CallRecord> isAlreadyTracked(List<CallRecord> analyzeRecordList, List<CallRecord> displayCallRecordList, boolean checkUpstream) {
    log.info("In isAlreadyTracked --> ");
    List<CallRecord> tempCRList = new ArrayList<CallRecord>();
    CallRecord record = null;
    CallRecord displayRecord = null;
    int count = 0;
    String origCC = null;
    String destCC = null;
    String et = null;
    String tt = null;
    String clid = null;
    String et2 = null;
    String res = null;
    String aOrigCC = null;
    String aDestCC = null;
    String aEt = null;
    String aTt = null;
    String aClid = null;
    String aEt2 = null;
    String aRes = null;
    ArrayList<Integer> indexList = new ArrayList();
    Integer[] recordIndex = null;
    
    //if no records in either list
    if(analyzeRecordList.size() == 0 && displayCallRecordList.size() == 0) {
      log.info("No records in either lists");
      return tempCRList;
    }

    //go through displayCallRecordList and see if record has already been tracked
    //Convert list to iterator to go through list
    ListIterator<CallRecord> iterator = analyzeRecordList.listIterator();      
    while (iterator.hasNext()) {
      record = iterator.next();
      //check to see if call records equal one another
      log.info("inputRecord : " + record);
      origCC = record.getOrigTerminationCauseCode();
      if(origCC != null) {
        //do nothing
      } else {
        log.info("inputRecordOrigCauseCode is null");
        origCC = "";
      }
      
      destCC = record.getDestTerminationCauseCode();
      if(destCC != null) {
        //do nothing
      } else {
        log.info("inputRecordDestCauseCode is null");
        destCC = "";
      }
      
      et = CallRecordUtils.getValueFromRawData("eventtype", record);
      if(et != null) {
        //do nothing
      } else {
        log.info("inputRecordEventType is null");
        et = "";
      }
           
      tt = CallRecordUtils.getValueFromRawData("transfertype", record);
      if(tt != null) {
        //do nothing
      } else {
        log.info("inputRecordTransferType is null");
        tt = "";
      }
          
      clid = CallRecordUtils.getValueFromRawData("calllegid", record);
      if(clid != null) {
        //do nothing
      } else {
        log.info("inputRecordCallLegId is null");
        clid = "";
      }
      
      et2 = CallRecordUtils.getValueFromRawData("elementtype", record);
      if(et2 != null) {
        //do nothing
      } else {
        log.info("inputRecordElementType is null");
        et2 = "";
      }
          
      res = CallRecordUtils.getValueFromRawData("result", record);
      if(res != null) {
        //do nothing
      } else {
        log.info("inputRecordResult is null");
        res = "";
      }
        
      //check display call record list to see if record exists in list
      ListIterator<CallRecord> accIterator = displayCallRecordList.listIterator();
      while (accIterator.hasNext()) {
        displayRecord = accIterator.next();
        log.info("outputRecord : " + displayRecord);
        aOrigCC = displayRecord.getOrigTerminationCauseCode();
        if(aOrigCC != null) {
          //do nothing
        } else {
          log.info("outputRecordOrigCauseCode is null");
          aOrigCC = "";
        }
        
        aDestCC = displayRecord.getDestTerminationCauseCode();
        if(aDestCC != null) {
          //do nothing
        } else {
          log.info("outputRecordDestCauseCode is null");
          aDestCC = "";
        }
        
        aEt = CallRecordUtils.getValueFromRawData("eventtype", displayRecord);
        if(aEt != null) {
          //do nothing
        } else {
          log.info("outputRecordEventType is null");
          aEt = "";
        }
        
        aTt = CallRecordUtils.getValueFromRawData("transfertype", displayRecord);
        if(aTt != null) {
          //do nothing
        } else {
          log.info("outputRecordTransferType is null");
          aTt = "";
        }
        
        aClid = CallRecordUtils.getValueFromRawData("calllegid", displayRecord);
        if(aClid != null) {
          //do nothing
        } else {
          log.info("outputRecordCallLegId is null");
          aClid = "";
        }
        
        aEt2 = CallRecordUtils.getValueFromRawData("elementtype", displayRecord);
        if(aEt2 != null) {
          //do nothing
        } else {
          log.info("outputRecordElementType is null");
          aEt2 = "";
        }
        
        aRes = CallRecordUtils.getValueFromRawData("result", displayRecord);
        if(aRes != null) {
          //do nothing
        } else {
          log.info("outputRecordResult is null");
          aRes = "";
        }              
        
        //if records are equal then record is already tracked so remember its index
        if (record.getProductType().equals(displayRecord.getProductType()) && record.equals(displayRecord) && origCC.equals(aOrigCC) && destCC.equals(aDestCC) && et.equals(aEt) && tt.equals(aTt) && clid.equals(aClid) && et2.equals(aEt2) && res.equals(aRes)) {
          log.info("Record already tracked and present in final list : " + record);
          indexList.add(count);
        } else {
          continue;
        }
      }
    // count must move forward once per outer record, after the inner scan, so that it stays equal
    // to that record's index in analyzeRecordList.
    count++;
    }
    
    // Each index stored here is a position in analyzeRecordList whose record matched a display
    // record. One position can be stored more than once when it matches several display records,
    // and the skip loop below handles that without trouble.
    recordIndex = indexList.toArray(new Integer[indexList.size()]);
    
    //go through analyzeRecordList and skip all elements that are already in the displaycallrecordlist
    List<CallRecord> untrackedList;
    if(recordIndex.length == 0) {
      untrackedList = new ArrayList<CallRecord>();
      untrackedList.addAll(analyzeRecordList);
    } else {
      untrackedList = new ArrayList<CallRecord>();
      for (int i = 0; i < analyzeRecordList.size(); i++) {
        boolean skipRecord = false;
        for(int j = 0; j < recordIndex.length; j++) {
          if(i == recordIndex[j]) {
            skipRecord = true;
          } else {
            //do nothing
          }
        }
        if(!skipRecord) {
          untrackedList.add(analyzeRecordList.get(i));
        } else {
          //do nothing
        }
      }
    }
    
    //if checkUpstream is true, do not include displaycallrecordlist in final list.
    if(checkUpstream) {
      log.info("get final list");
      tempCRList.addAll(untrackedList);
    }
    //otherwise add both lists together
    else {
      log.info("get final list by adding the 2 lists together");
      tempCRList.addAll(untrackedList);
      tempCRList.addAll(displayCallRecordList);
    }
    log.info("In isAlreadyTracked <-- ");
    return tempCRList;
  }

  /**
   * Returns the records in ascending order of originating time. callRecordList itself is left
   * unchanged.
   */
  public List<CallRecord> sortCallRecords(List<CallRecord> callRecordList) {
    log.info("In sortCallRecords -->");
    List<Long> time = new ArrayList<Long>();
    for (CallRecord record : callRecordList) {
      time.add(record.getOriginatingTime());
    }
    log.info("start times is : " + time);
    // The shared sort removes its matches from the list it is given, so it gets a copy.
    List<CallRecord> callRecords = CallAnalyzerUtils.sortCallRecords(new ArrayList<CallRecord>(callRecordList));
    log.info("In sortCallRecords <--");
    return callRecords;
  }

  /**
   * Returns the first record, in list order, whose ingress call ref is non-null and non-empty, or
   * null if there is none. The protocol type is not checked here.
   */
  public CallRecord getFirstRecordWithNonNullIngressCallRef(List<CallRecord> callRecordList) {
    log.info("In getFirstRecordWithNonNullIngressCallRef -->");
    CallRecord cr = null;
    CallRecord firstRecord = null;
    String callRefIngress = null;
    ListIterator<CallRecord> lr = null;
    
    //convert list to iterator to go through list
    lr = callRecordList.listIterator();
    while(lr.hasNext()) {
      cr = lr.next();
      //check to see if record has non-null ingress call ref info
      callRefIngress = cr.getIngressCallRef();
      if(callRefIngress != null && !callRefIngress.isEmpty() && callRefIngress.length() != 0) {
        log.info("Record has non-null for ingress call ref. will return this ingress call ref to call tracker to continue with tracking : " + callRefIngress);
        firstRecord = cr;
        break;
      } else {
        log.info("Record has null for ingress call ref. will traverse to next record in list to find first record with non-null ingress info");
      }
    }
    
    //cleanup
    cr = null;
    lr = null;
    log.info("In getFirstRecordWithNonNullIngressCallRef <--");
    return firstRecord;
  }
  
  /**
   * Returns the first record, in list order, whose egress call ref is non-null and non-empty, or
   * null if there is none. The protocol type is not checked here.
   */
  public CallRecord getFirstRecordWithNonNullEgressCallRef(List<CallRecord> callRecordList) {
    log.info("In getFirstRecordWithNonNullEgressCallRef -->");
    CallRecord cr = null;
    CallRecord firstRecord = null;
    String callRefEgress = null;
    ListIterator<CallRecord> lr = null;
    
    //convert list to iterator to go through list
    lr = callRecordList.listIterator();
    while(lr.hasNext()) {
      cr = lr.next();
      //check to see if record has non-null egress call ref info
      callRefEgress = cr.getEgressCallRef();
      if(callRefEgress != null && !callRefEgress.isEmpty() && callRefEgress.length() != 0) {
        //get egress call ref info
        log.info("Record has non-null for egress call ref. will return this egress call ref to call tracker to continue with tracking : " + callRefEgress);
        firstRecord = cr;
        break;
      } else {
        log.info("Record has null for egress call ref. will traverse to next record in list to find first record with non-null egress info");
      }
    }
    
    //cleanup
    cr = null;
    lr = null;
    log.info("In getFirstRecordWithNonNullEgressCallRef <--");
    return firstRecord;
  }
}
