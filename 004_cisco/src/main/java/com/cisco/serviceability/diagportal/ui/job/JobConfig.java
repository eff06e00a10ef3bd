package com.cisco.serviceability.diagportal.ui.job;

import com.cisco.serviceability.diagportal.common.DPLogger;
import com.cisco.serviceability.soap.DPService.Dpjob;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

/**
 * Stores configuration data for scheduling a job
 *
 */
public abstract class JobConfig {
	/**
	 * Used to convert the job's minute-based times into milliseconds: 60,000 per minute.
	 */
	public static final long MSEC_PER_MINUTES = 1000*60;

	protected Dpjob dpjob;
	protected List<String> emailList = new ArrayList<String>();
	protected long initialDelay = 0L;
	protected long localStartTime = 0L;
	protected long localEndTime = 0L;
	private long period = 0L;
	protected long localStartTimeMSec = 0L;
	protected long localEndTimeMSec = 0L;
	protected long firstScheduledRunTimeMsec;
	protected int nextIteration = 0;
	protected Logger log = DPLogger.getLogger();

	protected JobConfig(Dpjob dpjob, List<String> emailList) {
		this.dpjob = dpjob;
		this.emailList = emailList;
		init();
	}

	/**
	 * Called from the constructor, so dpjob must be non-null and carry its start time, end time
	 * and frequency, all in minutes since the epoch, before the subclass constructor body runs.
	 */
	private void init(){
		period = dpjob.getFrequency();
		localStartTime = dpjob.getStarttime();
		localStartTimeMSec = localStartTime*MSEC_PER_MINUTES;
		localEndTime = dpjob.getEndtime();
		localEndTimeMSec = localEndTime*MSEC_PER_MINUTES;
		calculateInitialDelay();
	}

	/**
	 * Description: Calculates initial delay in minutes.
	 * If the start time has already passed, the delay is taken up to
		the next run aligned to the start time and period.
	 */
	private void calculateInitialDelay(){
		
		long currentTimeMSec = System.currentTimeMillis();
		long currentTimeMinutes = currentTimeMSec/MSEC_PER_MINUTES;
		//If job was scheduled to start in future
		if(currentTimeMinutes <= localStartTime){
			// Start time still ahead or equal to now: the first run waits exactly the gap in
			// minutes, and nextIteration stays 0.
			initialDelay = localStartTime - currentTimeMinutes;
		}else{
			// Start time has passed: step forward by whole periods until the run time is at or
			// past now. Example: start 100, period 30, now 175 gives runs 130, 160, 190, so the
			// delay is 15 and nextIteration is 3. A period of 0 with a past start skips
			// this loop and runs with no delay.
			long nextRunTime = localStartTime + period;
			nextIteration++;
			while(period > 0 && nextRunTime < currentTimeMinutes){
				nextRunTime += period;
				nextIteration++;
			}
			initialDelay = Math.max(0L, nextRunTime - currentTimeMinutes);
		}
		// Absolute wall-clock time of the first run, kept in milliseconds so it can be compared
		// with System.currentTimeMillis().
		firstScheduledRunTimeMsec = currentTimeMSec + (initialDelay*MSEC_PER_MINUTES);
	}

	public long getLocalStartTime() {
		return localStartTime;
	}

	public long getLocalStartTimeMSec() {
		return localStartTimeMSec;
	}

	public long getLocalEndTime() {
		return localEndTime;
	}

	public long getLocalEndTimeMSec() {
		return localEndTimeMSec;
	}

	public long getInitialDelay() {
		return initialDelay;
	}

	public long getPeriod() {
		return period;
	}

	public TimeUnit getTimeUnit(){
		return TimeUnit.MINUTES;
	}

	public long getFirstScheduledRunTimeMsec() {
		return firstScheduledRunTimeMsec;
	}

	public Dpjob getDpJob() {
		return dpjob;
	}

	public List<String> getEmailList() {
		return emailList;
	}

	/**
	 * The feature code stored on the job is read as an ordinal of ScheduledJobType. A value
	 * outside the enum's range throws ArrayIndexOutOfBoundsException.
	 */
	public ScheduledJob.ScheduledJobType getType(){
		int jobTypeOrdinal = dpjob.getTkdpjobfeature();
		return ScheduledJob.ScheduledJobType.values()[jobTypeOrdinal];
	}
	
	public int getNextIteration(){
		return nextIteration;
	}
	
}
