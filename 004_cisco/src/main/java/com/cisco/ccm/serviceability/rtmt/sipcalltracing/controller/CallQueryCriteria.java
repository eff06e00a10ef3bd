/*
 * Holds the filters for a call search: calling and called numbers, a start and end time window as
 * long values, a time-zone name and a flag for ignoring timestamps.
 */
package com.cisco.ccm.serviceability.rtmt.sipcalltracing.controller;

public class CallQueryCriteria {

    private String callingDN;
    private String calledDN;
    private long startTime;
    private long endTime;
    private String timezoneLongName;
    /**
     * Boxed Boolean, so it may be null, and callers that unbox it must allow for that.
     */
    private Boolean isIgnoreTimeStamp;

    public CallQueryCriteria(String callingDN, String calledDN, long startTime, long endTime, String timezoneLongName, Boolean isIgnoreTimeStamp) {
        this.callingDN = callingDN;
        this.calledDN = calledDN;
        this.startTime = startTime;
        this.endTime = endTime;
        this.timezoneLongName = timezoneLongName;
        this.isIgnoreTimeStamp = isIgnoreTimeStamp;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }


    public String getCallingDN() {
        return callingDN;
    }

    public String getCalledDN() {
        return calledDN;
    }

    public String getTimeZoneLongName() {
        return timezoneLongName;
    }

    public Boolean getisIgnoreTimeStamp() {
        return isIgnoreTimeStamp;
    }

    /**
     * The time-zone name is the only field that can change after construction; the constructor
     * fixes all the others.
     */
    public void setTimeZoneLongName( String timezoneLongName ) {
        this.timezoneLongName = timezoneLongName;
    }
}
