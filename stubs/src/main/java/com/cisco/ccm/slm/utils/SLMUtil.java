// Stand-in for the smart license manager's helpers. No license reservation can be made here.
package com.cisco.ccm.slm.utils;

/**
 * Smart license manager state.
 */
public class SLMUtil {

    /** Whether specific license reservation is on: never, since no license can be had here. */
    public static boolean getSLRStatus() {
        return false;
    }
}
