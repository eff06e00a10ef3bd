package com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.parsing;

/**
 * Parsing or filtering stopped because there were more messages than the limit it names.
 */
public class TooManyMessagesException extends Exception {

    /**
     * Kept apart from the message so callers can report the limit without reading the text.
     */
    private final int limit;

    public TooManyMessagesException(String message, int limit) {
        super(message);
        this.limit = limit;
    }

    /** The number of messages that was exceeded. */
    public int getLimit() {
        return limit;
    }
}
