package com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.rendering;

/**
 * The ladder diagram would be larger than the largest image allowed.
 */
public class ImageTooLargeException extends Exception {

    /**
     * Carries only a message and no size values.
     */
    public ImageTooLargeException(String message) {
        super(message);
    }
}
