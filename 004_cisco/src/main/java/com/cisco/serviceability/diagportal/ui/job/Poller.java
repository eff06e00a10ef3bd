/*
 * Periodically refreshes the job table: each poll calls updateAllJobs on the panel registered in
 * JobManager, then restarts the inherited _timer if it has stopped.
 */
package com.cisco.serviceability.diagportal.ui.job;

import com.cisco.ccm.serviceability.rtmt.ui.PollingThread;

public class Poller extends PollingThread {
    
    public Poller(int duration) {
        super(duration);
    }   
    
    public void poll() {
        System.out.println(" *** Inside Poll method ***");
        
        try {
            JobManager.getInstance().getJobStatusPanel().updateAllJobs();
        } catch (Exception e) {
            // Errors are only printed, so the timer restart below still runs.
            e.printStackTrace();
        }
        
        // Ensure timer is restarted
        if (! _timer.isRunning()) {
            _timer.start();
        }
    }

    public void cleanup() {
        // Do nothing
    }
}
