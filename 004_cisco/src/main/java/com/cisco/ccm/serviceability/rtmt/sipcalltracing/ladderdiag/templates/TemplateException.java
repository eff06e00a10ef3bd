package com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.templates;

/**
 * A template file could not be read or is not in the expected form; the message tells where.
 */
public class TemplateException extends Exception {

    public TemplateException(String message) {
        super(message);
    }

    /**
     * Keeps the underlying cause, such as a read or parse error, for tracing.
     */
    public TemplateException(String message, Throwable cause) {
        super(message, cause);
    }
}
