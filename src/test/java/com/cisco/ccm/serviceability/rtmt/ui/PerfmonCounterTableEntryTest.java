package com.cisco.ccm.serviceability.rtmt.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * A counter's row in the performance table view shows its value as the counter reads it, as the
 * change since the previous reading, or as that change in percent of the previous reading.
 */
public class PerfmonCounterTableEntryTest {

    @Test
    public void percentageModeShowsTheChangeInPercentOfThePreviousReading() {
        PerfmonCounterTableEntry entry = new PerfmonCounterTableEntry("\\\\host\\Memory\\Used Kbytes");
        entry.setPercentage(true);
        entry.update(Long.valueOf(200), 1000);
        entry.update(Long.valueOf(300), 2000);
        assertEquals(50, entry._value);
    }
}
