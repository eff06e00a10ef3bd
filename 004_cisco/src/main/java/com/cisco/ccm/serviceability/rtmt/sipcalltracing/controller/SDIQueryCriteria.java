/*
 * Holds a search time window in milliseconds, plus either a map of correlation-message keys used
 * by SDILogSearcher.searchLogsForData or a list of SIPMessage objects used by getSIPMessage.
 * getSDIQueryForSIPCall derives a two-hour window centred on a call's start time.
 */
package com.cisco.ccm.serviceability.rtmt.sipcalltracing.controller;

import com.cisco.ccm.serviceability.rtmt.sipcalltracing.util.CallTraceUtility;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;
import com.cisco.serviceability.diagportal.ui.util.TimeZoneUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class SDIQueryCriteria {
    private long startTime;
	private long endTime;
	private HashMap<String, Boolean> correlationID_MessageTag;
	private ArrayList sdiSearchList;

    public SDIQueryCriteria(long startTime, long endTime){
    	this.startTime = startTime;
    	this.endTime = endTime;
    	correlationID_MessageTag = new HashMap<String, Boolean>();
    }

	/**
	 * The correlation map is not created here, so getCorrelationMessage returns null and
	 * searchLogsForData rejects such a query.
	 */
	public SDIQueryCriteria(long startTime, long endTime, ArrayList<SIPMessage> sdiSearchList){
    	this.startTime = startTime;
    	this.endTime = endTime;
		this.sdiSearchList = sdiSearchList;    	
    }

    public long getStartTime(){
    	return startTime;
    }

    public long getEndTime(){

    	return endTime;
    }

    public ArrayList getCoIdMsgTagArrayList()
    {
    	return sdiSearchList;
    }

    public HashMap<String, Boolean> getCorrelationMessage(){
    	return correlationID_MessageTag;
    }

	public void addCorrelationMessageToList(String CorrelationID, String messageTag){

		// Example: ID 12 and tag INVITE give the key [12][INVITE]; an existing key is overwritten
		// with the same FALSE value.
		String message = "["+CorrelationID+"]["+messageTag+"]";
		correlationID_MessageTag.put(message, Boolean.FALSE);
	}

	public void addCorrelationMessageToList(String message){
		// The raw message is used unchanged as the key and is added only if absent.
		if(correlationID_MessageTag.containsKey(message) == false){
			correlationID_MessageTag.put(message, Boolean.FALSE);
		}
	}

	
    public static SDIQueryCriteria getSDIQueryForSIPCall(SIPCall sipCall, String timezoneId){
    	long hr = 60 * 60 * 1000;

    	long start = 0;
    	long end = 0;

    	String s = sipCall.getStartTimeAsString();
    	SimpleDateFormat sdf1 = new SimpleDateFormat( "yyyy/MM/dd HH:mm:ss.S", Locale.getDefault());
    	// The time zone falls back from the node's configured zone to timezoneId and then to the
    	// local zone's display name, skipping null or empty values.
    	String nodeTimeZone = CallTraceUtility.getTimeZoneForNode(sipCall.getNodeName());
		if(nodeTimeZone == null || nodeTimeZone.length() == 0)
			nodeTimeZone = timezoneId;

		if(nodeTimeZone == null || nodeTimeZone.length() == 0)
			nodeTimeZone = TimeZoneUtil.getLocalTimeZoneDisplayName();


        SDIQueryCriteria queryCriteria = null;
		try{
			long startTime = TimeZoneUtil.getUTCValue(sdf1.parse(s), nodeTimeZone);
            // Example: a start time of 10:00:00.0 gives a start of 09:00:00.0 and an end of
            // 11:00:00.0, since hr is 3,600,000 ms.
            start = startTime - hr;
            end = startTime + hr;
            queryCriteria = new SDIQueryCriteria(start, end);
		}catch(ParseException e){
			Debug.trace(SDIQueryCriteria.class.getName(),DebugPriority.DP_ERROR, "Error while parsing "+ s + "Ex:" + e.getMessage());
			queryCriteria = null;
		}
		return queryCriteria;

    }
}
