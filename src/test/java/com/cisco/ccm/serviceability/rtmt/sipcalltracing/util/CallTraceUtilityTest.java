package com.cisco.ccm.serviceability.rtmt.sipcalltracing.util;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Calling and called numbers typed into the session trace search.
 */
public class CallTraceUtilityTest {

    @Test
    public void digitOnlyNumberLongerThanTenDigitsIsValid() {
        // This number has thirteen digits, more than ten.
        assertTrue(CallTraceUtility.validateCallNum("4930123456789"));
    }
}
