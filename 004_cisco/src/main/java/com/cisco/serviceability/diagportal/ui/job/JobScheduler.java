/*
 * Runs scheduled jobs on one shared pool of ten threads, reached through a lazily created
 * instance. scheduleJob starts fixed-rate runs for the two trace-collection job types, using the
 * config's initial delay and period in minutes. It returns null for any other type.
 */
package com.cisco.serviceability.diagportal.ui.job;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/*
 *Maintains a list of threads to run the scheduled jobs
 */
public class JobScheduler {
	private ScheduledThreadPoolExecutor schedExecutor = new ScheduledThreadPoolExecutor(10);
	private static JobScheduler instance;
	
	public static JobScheduler getInstance(){
		if(instance == null){
			instance = new JobScheduler();
		}
		
		return instance;
	}
	
	public ScheduledFuture scheduleJob(ScheduledJob schedJob){
		
		ScheduledFuture schedFut = null;
		
		if(schedJob.getJobConfig().getType() == ScheduledJob.ScheduledJobType.SCHEDULE_TRACE_COLLECTION
				|| schedJob.getJobConfig().getType() == ScheduledJob.ScheduledJobType.SCHEDULE_TRACE_COLLECTION_AND_SETTING){
			JobConfig jobConfig = schedJob.getJobConfig();
			// ScheduledThreadPoolExecutor rejects a period of 0 or less with
			// IllegalArgumentException.
			schedFut = scheduleAtFixedRate(schedJob, jobConfig.getInitialDelay(), jobConfig.getPeriod(), jobConfig.getTimeUnit());
		}
		
		return schedFut;
	}
	
	/**
	 * Calls only the job's cancel. The executor future is not touched here.
	 */
	public void cancelJob(ScheduledJob schedJob){
		schedJob.cancel();
	}
	
	private ScheduledFuture<?> scheduleAtFixedRate(ScheduledJob command, long initialDelay, long period, TimeUnit unit){
		return schedExecutor.scheduleAtFixedRate(command, initialDelay, period, unit);
	}
}
