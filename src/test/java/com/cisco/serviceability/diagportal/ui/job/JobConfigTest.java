package com.cisco.serviceability.diagportal.ui.job;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Test;

import com.cisco.serviceability.soap.DPService.Dpjob;

/**
 * The first run's delay that a job configuration works out from the job's start time and period.
 */
public class JobConfigTest {

    @Test(timeout = 10000)
    public void oneTimeJobWhoseStartHasPassedRunsWithoutDelay() {
        long now = System.currentTimeMillis() / JobConfig.MSEC_PER_MINUTES;
        Dpjob job = new Dpjob();
        job.setFrequency(0);
        // The start is 60 of these units before now and the end 60 after, so the window is open
        // but its start has passed.
        job.setStarttime((int) (now - 60));
        job.setEndtime((int) (now + 60));
        JobConfig config = new SchedTraceColJobConfig(job, new ArrayList<String>(), null);
        assertEquals(0L, config.getInitialDelay());
    }
}
