package com.cisco.serviceability.diagportal.ui.job;

import com.cisco.serviceability.diagportal.common.DPLogger;
import com.cisco.serviceability.diagportal.controller.trace.DPOnDemandDownload;
import com.cisco.serviceability.diagportal.deviceservices.DeviceComponent;
import com.cisco.serviceability.diagportal.ui.common.CancellableTask;
import com.cisco.serviceability.diagportal.ui.util.SendEmailNotification;
import com.cisco.serviceability.soap.DPService.Dpjob;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class ScheduledJob implements Runnable, CancellableTask {
	protected TASK_RESULT lastRunsResult = TASK_RESULT.FAILED;
	protected String lastRunsFailureReason;  // if lastRunsResult == TASK_RESULT.FAILED, what's the reason for failure
	protected boolean cancelled;
	protected boolean expired;
	protected boolean cancelReqProcessed;
	protected JobConfig jobConfig;
	protected Dpjob dpjob;
	protected String jobID;
	protected int iteration = 0;
	protected Logger log = DPLogger.getLogger();
	protected long currScheduledRuntime;
	protected long prevScheduledRuntime;
	protected long nextScheduledRuntime;
	protected JobManager jobManager = JobManager.getInstance();
	protected DPOnDemandDownload dPOnDemandDownload = null;
	private long frequency = 0;
	public static final SimpleDateFormat dateFormatter = new SimpleDateFormat(
	"EEE MMM dd HH:mm:ss z yyyy", Locale.getDefault());
	protected String basedDLDirFullPath;  // dir to put downloaded traces for this scheduled job
	protected String basedDLDir;  // name of the base download dir, derived from the job's name
	public static final String RESULT_FILE_SUFFIX = " Summary.txt";
	protected String fileNameForRunSummary;
	// store query result, over all runs
	protected String fileNameForQuerySummary;
	protected BufferedWriter bufferedWriterForRunSummary;
	protected BufferedWriter bufferedWriterForQuerySummary;
	
	protected ScheduledJob(JobConfig cfg) {
		jobConfig = cfg;  // config entered on UI
		dpjob = jobConfig.getDpJob();  // in DB
		
		if (cfg.getPeriod() != 0) {
			// frequency stays 0 for a job with no period, so the run times never advance.
			frequency = TimeUnit.MILLISECONDS.convert(cfg.getPeriod(),cfg.getTimeUnit());
		}
		
		nextScheduledRuntime = jobConfig.getFirstScheduledRunTimeMsec();
		// This is a placeholder so that the first run's prevScheduledRuntime falls one period
		// before the first run. With period 0 it equals the first run time.
		currScheduledRuntime = nextScheduledRuntime - frequency;  // not used for first run
		
		// the job's name is used as its unique id
		jobID = dpjob.getName();
		
		// create base download dir based on job's name
		basedDLDir = createDLDirFromJobsName(dpjob.getName());
		basedDLDirFullPath = DPOnDemandDownload.generateBaseDLDirStr(basedDLDir);
		File baseDLDir = new File(basedDLDirFullPath);
		if (!baseDLDir.exists()) {
			baseDLDir.mkdirs();
		}
		
		// if this job is recovered, then continue to write results into same file
		fileNameForQuerySummary = basedDLDirFullPath + File.separator + basedDLDir + RESULT_FILE_SUFFIX;
		iteration = jobConfig.getNextIteration();  // if this is a new job, next-iteration will be 0
		try {
			// The file is opened in append mode so that a recovered job keeps adding to the
			// summary it wrote before. If opening fails, the writer stays null and only a log
			// entry is made.
			bufferedWriterForQuerySummary = new BufferedWriter(new FileWriter(fileNameForQuerySummary, true));
			if (iteration == 0) { // new job
				bufferedWriterForQuerySummary.write("Result summary for scheduled job \"" +
						jobID + "\": " + fileNameForQuerySummary);
			} else { // recovered job
				bufferedWriterForQuerySummary.write("Recovered scheduled job \"" +
						jobID + "\" at run #" + (iteration+1)); // iteration basis 0
			}
			bufferedWriterForQuerySummary.newLine();
			bufferedWriterForQuerySummary.flush();
		} catch (IOException e) {
			log.severe("ScheduledJob.ScheduledJob(): jobID-" + jobID + ": caught exception:" + e);
		}
		
		if (log.isLoggable(Level.INFO)) {
			log.info("**** Created a new instance of ScheduledJob with name="+jobID);
			log.info("ScheduledJob.run(): jobID-" + jobID + ": first scheduled run will be at " +
					dateFormatter.format(new Date(nextScheduledRuntime)) );
			log.info("ScheduledJob.run(): jobID-" + jobID + ": scheduled end time is " +
					dateFormatter.format(new Date(cfg.getLocalEndTimeMSec())) );
		}
	} // end ScheduledJob()
	
	
	public JobConfig getJobConfig() {
		return jobConfig;
	}


	@Override
	public synchronized void run() {
		TASK_RESULT result = TASK_RESULT.FAILED;
		
		try {
			if (cancelled) {
				log.info("ScheduledJob.run(): jobID-" + jobID + ": job already cancelled.");
				return;
			}
			if (expired) {
				log.info("ScheduledJob.run(): jobID-" + jobID + ": job already completed.");
				return;
			}
		} catch (Throwable t) {
			log.severe("ScheduledJob(): jobID-" + jobID + ": caught exception:" + t);
			log.throwing(getClass().getName(), "run()", t);
		}
		try {
			// Setup runs only for a new job. A recovered job starts with a nonzero iteration from
			// the config and skips it.
			if (iteration == 0) {
				log.info("ScheduledJob.run(): jobID-" + jobID + ": calling setupScheduleJob()...");
				setupScheduleJob();			
			}
			// iteration is 1-based from here on, so the first run is logged and summarized as "Run
			// #1".
			++iteration;
			
			log.info("***** ScheduledJob.run(): jobID-" + jobID + ": Calling executeTask() at " +
			"scheduled run#"+ iteration);

			// update schedule simulation vars before calling executeTask
			prevScheduledRuntime = currScheduledRuntime;
			// The window for each run's download covers from the previous run's start to now. On
			// the first run, prevScheduledRuntime is first run time minus one period, so the first
			// window spans one period back.
			currScheduledRuntime = System.currentTimeMillis();
			// The next run time advances by the configured period, not from the actual start time,
			// so drift in when run() is called does not shift later scheduled times. With a 1 hour
			// period and a first run at 10:00, the values are 11:00, 12:00 and so on.
			nextScheduledRuntime += frequency;
			if (log.isLoggable(Level.INFO)) {
				log.info("ScheduledJob.run(): jobID-" + jobID +
						": prevScheduledRuntime=" + dateFormatter.format(new Date(prevScheduledRuntime)) +
						", currScheduledRuntime=" +	dateFormatter.format(new Date(currScheduledRuntime))+ 
						", nextScheduledRuntime=" + dateFormatter.format(new Date(nextScheduledRuntime)) );
			}
			
			log.info("ScheduledJob.run(): jobID-" + jobID + ": changing job status to " + JobStatus.RUNNING.toString());
			// Status is stored by ordinal, so reordering the JobStatus constants changes the
			// meaning of values already saved.
			dpjob.setTkdpjobStatus(JobStatus.RUNNING.ordinal());
			jobManager.updateJobData(dpjob, false);
			
			result = executeTask(); // lengthy task
		} catch (Throwable t) {
			log.severe("ScheduledJob(): jobID-" + jobID + ": caught exception while calling executeTask():" + t);
			log.throwing(getClass().getName(), "run()", t);
		} finally {
			log.info("***** ScheduledJob.run(): jobID-" + jobID + ": After calling executeTask() at " +
			"scheduled run#"+ iteration);
			// This runs even when executeTask() threw, in which case the result stays FAILED.
			lastRunsResult = result;
			// The result is stored by ordinal, so the TASK_RESULT order must stay fixed.
			dpjob.setStatusoflastrun(lastRunsResult.ordinal());
			
			if (lastRunsResult == TASK_RESULT.FAILED) {
				// Without a reason from executeTask(), the failure reason already on the dpjob is
				// left as it is.
				if (lastRunsFailureReason != null) {  // executeTask() can override the default reason
					dpjob.setFailurereason(lastRunsFailureReason);
				}
				if (isEmailOptionConfigured()) {  // notify failure if email is configured
					notifyFailure();
				}
			}
			
			// A job cancelled during this run keeps the CANCELLED status set by cancel() and is
			// not moved to PENDING or COMPLETED.
			if (!cancelled) {
				if (!isExpired()) {  // ready for next run
					log.info("ScheduledJob.run(): jobID-" + jobID + ": changing job status to " + JobStatus.PENDING.toString());
					dpjob.setTkdpjobStatus(JobStatus.PENDING.ordinal());
					jobManager.updateJobData(dpjob, false);
				} else {  // job completed or aborted
					// Setting expired makes any later call to run() or cancel() return without
					// action.
					expired = true;
					log.info("ScheduledJob.run(): jobID-" + jobID + ": changing job status to " + JobStatus.COMPLETED.toString());
					dpjob.setTkdpjobStatus(JobStatus.COMPLETED.ordinal());
					jobManager.updateJobData(dpjob, false);
					
					// this is done so that returning from this call will cause ScheduledExecutor to remove
					// this instance of runnable (ScheduledJob) from its internal queue
					try {
						// This is called from inside run(), so the removal must not wait on this
						// job's own completion.
						jobManager.removeScheduledJob(jobID);
					} catch (Exception e) {
						log.severe("ScheduledJob(): jobID-" + jobID + ": caught exception while calling " +
								"removeScheduledJob():" + e);
						log.throwing(getClass().getName(), "run()", e);
					}
					
					log.info("ScheduledJob.run(): jobID-" + jobID + ": calling executeBeforeTerminate()...");
					executeBeforeTerminate();
					
					if (isEmailOptionConfigured()) {  // notify completion if email is configured
						notifyCompletion();
					}
				} // end else job completed or aborted
			}
		}  // end try-finally
	} // end run()
	
	private boolean isExpired() {
		/* also use nextScheduledRuntime to check for remaining time, since next run may
		 * not occur immediately. For instance, just started a once scheduled job, and the difference
		 * between current time and next scheduled time is only a couple seconds. Technically we
		 * know (when) we will run next (see above). But the task has not run yet.
		 */
		return (System.currentTimeMillis() > jobConfig.getLocalEndTimeMSec()) ||
		       (nextScheduledRuntime > jobConfig.getLocalEndTimeMSec());
	}
	
	@Override
	public void cancel() {
		// cancel() is not synchronized, so it can run while run() is inside executeTask(). The
		// in-progress download is told to stop instead of waiting for the run to finish.
		if (cancelled || expired) {
			return;
		}
		log.info("ScheduledJob.cancel(): jobID-" + jobID + ": cancel() called.");
		cancelled = true;
		
		// notify the trace download in progress, if any
		if (dPOnDemandDownload != null) {
			log.info("ScheduledJob.cancel(): jobID-" + jobID + ": notifying trace download process...");
			dPOnDemandDownload.cancel();
		}
		
		log.info("ScheduledJob.cancel(): jobID-" + jobID + ": changing job status to " + JobStatus.CANCELLED.toString());
		dpjob.setTkdpjobStatus(JobStatus.CANCELLED.ordinal());
		jobManager.updateJobData(dpjob, false);
		
		log.info("ScheduledJob.cancel(): jobID-" + jobID + ": calling executeBeforeTerminate()...");
		// Termination cleanup happens here for cancelled jobs and in run() for expired ones. The
		// expired and cancelled flags keep each path to one call.
		executeBeforeTerminate();
	}


	@Override
	public boolean isCancelled() {
		return cancelled;
	}
	
	protected abstract TASK_RESULT executeTask();
	
	protected abstract void setupScheduleJob();
	
	protected abstract void executeBeforeTerminate();
	
	protected TASK_RESULT downloadTraces(Map<String,List<DeviceComponent>> sessionMap) {
		TASK_RESULT result = TASK_RESULT.FAILED;

		// create dir for storing downloaded traces and summary, for a particular run
		String timeStampSubDirStr = DPOnDemandDownload.generateTimeStampSubDirName();
		String dlDirFullPathName = basedDLDirFullPath + File.separator + timeStampSubDirStr;
		fileNameForRunSummary = dlDirFullPathName + File.separator + timeStampSubDirStr + RESULT_FILE_SUFFIX;
		File dlDir = new File(dlDirFullPathName);
		if (!dlDir.exists()) {
			dlDir.mkdirs();
		}

		try {
			log.info("ScheduledJob.downloadTraces(): jobID-" + jobID + ": starting trace download...");
			// Each run gets its own summary file, opened without append inside its timestamped
			// subdirectory.
			bufferedWriterForRunSummary = new BufferedWriter(new FileWriter(fileNameForRunSummary));
			StringBuffer sb = new StringBuffer();
			sb.append("Run #").append(iteration).append(": ").append(fileNameForRunSummary).append('\n');
			// The same header goes to both the all-runs query summary and this run's summary.
			DPOnDemandDownload.writeToResultFiles(bufferedWriterForQuerySummary, bufferedWriterForRunSummary, sb.toString(), true, true);
			dPOnDemandDownload = new DPOnDemandDownload(sessionMap, prevScheduledRuntime,
					currScheduledRuntime, dlDirFullPathName);
			dPOnDemandDownload.setDpjob(dpjob);
			dPOnDemandDownload.setBufferedWriters(bufferedWriterForQuerySummary, bufferedWriterForRunSummary);
			// for now, just download traces and ignore everything else, e.g. corefiles, etc

			dPOnDemandDownload.startTraceDownload(); // returns immediately, but runs in a different thread
		} catch (Exception e) {
			log.severe("ScheduledJob.downloadTraces(): jobID-" + jobID + ": caught exception:" + e);
			log.throwing(getClass().getName(), "downloadTraces()", e);
		} finally {
			if (dPOnDemandDownload != null) {
				log.info("ScheduledJob.downloadTraces(): jobID-" + jobID + ": waiting for download result...");
				// This blocks until the download thread reports its result. If no download object
				// was created, the result stays FAILED.
				result = dPOnDemandDownload.getQueryResult();
			}
			if (bufferedWriterForRunSummary != null) {
				try {
					bufferedWriterForRunSummary.flush();
					bufferedWriterForRunSummary.close();
				} catch (IOException e) {
					log.severe("ScheduledJob.downloadTraces(): jobID-" + jobID + ": error while closing result file:" + e);
				}
			}
		} // end try-finally

		if (log.isLoggable(Level.INFO)) {
			log.info("ScheduledJob.executeTask(): jobID-" + jobID + ": download result is " + result.toString());
		}
		return result;
	}

	private String createDLDirFromJobsName(String str) {
		String dlDirNameStr = str;
		if (dlDirNameStr != null) {
			// replace \ / : * ? " < > | SPACE with -
			dlDirNameStr = dlDirNameStr.replaceAll("[\\\\/:*?\"<>| ]", "-");
		}
		return dlDirNameStr;
	}

	private void notifyCompletion()
	{
		String subject;
		StringBuffer contents = new StringBuffer();

		subject = "Analysis Manager: scheduled job \"" + jobID + "\" completed";
		
		contents.append("Scheduled job ").append("\"").append(jobID).
				append("\"").append(" completed.  Please see summary below.\n\n");
		// The whole all-runs summary is included in the completion email.
		contents.append(getFilesContents(fileNameForQuerySummary)); 

		log.info("notifyCompletion(): sending email...");
		if(SendEmailNotification.sendNotificationMail(jobConfig.getEmailList(), subject, contents.toString())) {
			log.info("notifyCompletion(): sending email successful.");
		} else {
			log.info("notifyCompletion(): sending email failed.");
		}
	}

	private void notifyFailure()
	{
		String subject;
		StringBuffer contents = new StringBuffer();

		subject = "Analysis Manager: scheduled job \"" + jobID + "\" encountered error";

		contents.append("Scheduled job ").append("\"").append(jobID).
				append("\"").append(" encountered an error.  Please see details below.\n\n");
		// This uses the most recent run's summary. If no run has created one yet, the name is null
		// and the email body has only the heading.
		if (fileNameForRunSummary != null) {
			contents.append(getFilesContents(fileNameForRunSummary));
		}

		log.info("notifyFailure(): sending email...");
		if(SendEmailNotification.sendNotificationMail(jobConfig.getEmailList(), subject, contents.toString())) {
			log.info("notifyFailure(): sending email successful.");
		} else {
			log.info("notifyFailure(): sending email failed.");
		}
	}


	private StringBuffer getFilesContents(String fileName) {
		StringBuffer buf = new StringBuffer();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(fileName));
			String line;
			while ((line = reader.readLine()) != null) {
				buf.append(line).append('\n');
			}
		} catch (IOException e) {
			// On a read failure the lines read so far are still returned, so the email may be
			// partial.
			log.severe("getFilesContents(): " + e);
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					log.severe("getFilesContents(): jobID-" + jobID + ": caught exception:" + e);
				}
			}
		}
		return buf;
	}

	// return true only if there are at least 1 email addr configured
	private boolean isEmailOptionConfigured() {
		boolean configuredEmail = false;
		List emails = jobConfig.getEmailList();
		// A null or empty list means no notification is sent.
		if (emails != null && emails.size() > 0) {  // at least one email
			configuredEmail = true;
		}
		return configuredEmail;
	}

	/**
	 * Constants are persisted by ordinal() through setTkdpjobStatus. New constants must be
	 * appended, not inserted.
	 */
	public enum JobStatus {
		SCHEDULED {
			public String toString() {
				return "SCHEDULED";
			}
		},
		RUNNING {
			public String toString() {
				return "RUNNING";
			}
		},
		COMPLETED {
			public String toString() {
				return "COMPLETED";
			}
		},
		PENDING {
			public String toString() {
				return "PENDING";
			}
		},
		ABORTED {
			public String toString() {
				return "ABORTED";
			}
		},
		CANCELLED {
			public String toString() {
				return "CANCELLED";
			}
		}
	}

	public enum ScheduledJobType {
    	SCHEDULE_TRACE_COLLECTION {
    		public String toString() {
    			return "SCHEDULE_TRACE_COLLECTION";
    		}
    	},
    	SCHEDULE_TRACE_COLLECTION_AND_SETTING {
    		public String toString() {
    			return "SCHEDULE_TRACE_COLLECTION_AND_SETTING";
    		}
    	}
    }
} // end class ScheduledJob
