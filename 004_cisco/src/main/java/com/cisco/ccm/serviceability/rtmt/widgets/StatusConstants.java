package com.cisco.ccm.serviceability.rtmt.widgets;

/**
 * Shared values of the status bars: gap between their elements and the height of a bar.
 */
public interface StatusConstants {
    /** Pixels between two elements of a status bar. */
    int STATUS_GAP = 2;

    /** Height of a status bar in pixels. */
    int STATUS_HEIGHT = 20;
}
