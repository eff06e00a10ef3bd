/*
 * Holds a start and end time and compares them by both values, so two windows with the same bounds
 * act as one key in a hash map, such as the remaining queries of a trace server result.
 */
package com.cisco.serviceability.diagportal.deviceservices;

/** A time window in milliseconds. */
public class TimeRange {

    private final long startTime;

    private final long endTime;

    public TimeRange(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public boolean equals(Object o) {
        return o instanceof TimeRange && ((TimeRange) o).startTime == startTime && ((TimeRange) o).endTime == endTime;
    }

    /**
     * Multiplication binds before XOR, so the range [0,1] hashes to 31.
     */
    public int hashCode() {
        return (int) (startTime ^ (startTime >>> 32) ^ endTime * 31);
    }

    public String toString() {
        return "[" + startTime + "," + endTime + "]";
    }
}
