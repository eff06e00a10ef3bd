package com.cisco.serviceability.diagportal.ui.util;

import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * Address validation used when nodes and servers are added.
 */
public class DPUtilTest {

    @Test
    public void wellFormedIpv6AddressIsAccepted() {
        // Null means no error was reported; the compressed :: form must pass.
        assertNull(DPUtil.validateip("2001:db8::1"));
    }
}
