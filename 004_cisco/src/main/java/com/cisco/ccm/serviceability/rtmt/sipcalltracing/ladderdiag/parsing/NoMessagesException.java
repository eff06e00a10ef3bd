package com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.parsing;

/**
 * No messages to work on: none given, none found, or none left after filtering.
 */
public class NoMessagesException extends Exception {

    /**
     * Checked, so callers must deal with the no-message case.
     */
    public NoMessagesException(String message) {
        super(message);
    }
}
