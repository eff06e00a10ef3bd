package com.cisco.ccm.common.reports;

import static org.junit.Assert.assertTrue;

import com.cisco.ccm.dbl.DblTestDatabase;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The error XML that GRTLogger.throwError builds for a report in place of its own output.
 */
public class GRTLoggerTest {

    @BeforeClass
    public static void database() throws Exception {
        DblTestDatabase.use();
    }

    @Test
    public void anErrorWithoutAnExceptionIsShownWithItsMessage() throws Exception {
        String xml = GRTLogger.throwError(null, "com.example.SomeSource", "generateReport()", "No data for the report").toString();
        assertTrue(xml, xml.contains("Error in: com.example.SomeSource.generateReport()"));
        assertTrue(xml, xml.contains("No data for the report"));
    }
}
