/*
 * Keeps the in-memory record of the jobs scheduled on this host and ties together the job database
 * cache, the executor and the job table. addScheduledJob marks a Dpjob SCHEDULED and stamps it
 * with the local MAC address. It then builds a SchedTraceColJob or SchedTraceSetAndColJob from the
 * job type, hands it to JobScheduler, and records it in two maps: pkid to job, and job to its
 * ScheduledFuture. recoverJobsFromdDB reschedules this host's SCHEDULED or PENDING jobs read from
 * the database and marks its other unfinished jobs ABORTED. cancelJob and removeScheduledJob undo
 * the scheduling and drop both map entries.
 */
package com.cisco.serviceability.diagportal.ui.job;

import com.cisco.serviceability.diagportal.common.DPLogger;
import com.cisco.serviceability.diagportal.controller.trace.DataValidationException;
import com.cisco.serviceability.diagportal.controller.trace.TraceLevelsController;
import com.cisco.serviceability.diagportal.deviceservices.Constants;
import com.cisco.serviceability.diagportal.deviceservices.DeviceComponent;
import com.cisco.serviceability.diagportal.ui.common.DPObjectCache;
import com.cisco.serviceability.diagportal.ui.trace.DPTraceComponent;
import com.cisco.serviceability.diagportal.ui.util.DPUtil;
import com.cisco.serviceability.soap.DPService.Dpjob;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.logging.Level;
import java.util.logging.Logger;

public class JobManager {
	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static JobManager singleton;
	/**
	 * Keyed by Dpjob pkid. Recovery uses it to skip jobs already scheduled, and cancelJob and
	 * removeScheduledJob use it to find a job.
	 */
	private HashMap<String, ScheduledJob> localJobMap = new HashMap<String, ScheduledJob>();
	/**
	 * Holds the future the executor returned for each job, so removeScheduledJob can stop later
	 * runs. Entries are added and removed together with localJobMap.
	 */
	private HashMap<ScheduledJob, ScheduledFuture> schedJobSchedFutureMap = new HashMap<ScheduledJob, ScheduledFuture>();
	
	
	private JobTablePanel jobTablePanel;
	private static Logger log = DPLogger.getLogger();
	/**
	 * Marks which stored jobs belong to this host. It stays null until a JobManager is built, or
	 * if the lookup in the constructor throws. Since equals(null) is false, no stored job then
	 * counts as local.
	 */
	public static String STR_LOCAL_MACADDR = null;
	
	public JobManager(){
		try{
			STR_LOCAL_MACADDR = DPUtil.getMacAddress();
		}catch(Exception e){
			log.log(Level.SEVERE, "Failed getting Mac Address " + e.toString());
		}
	}
	
	public static JobManager getInstance(){
		if(singleton == null)
			singleton = new JobManager();
		
		return singleton;
	}
	
	/**
	 * Failures are logged and rethrown, so the table model and isJobDuplicate see the same
	 * exception.
	 */
	public List<JobConfig> getJobs() throws Exception{
		System.out.println("### Calling db to getJobs ###");
		List<JobConfig> jobconfigList = null;
		try{
			jobconfigList = DPObjectCache.getJobs();
		}catch(Exception e){
			log.log(Level.SEVERE, "Failed getting JobList from DB " + e.toString());
			throw e;
		}
		return jobconfigList;
	}
	
	/**
	 * Recovers scheduled jobs from db. Sets the status to ABORTED for old jobs that were not
	 * in SCHEDULED/PENDING state
	 * @return always true
	 * @throws Exception
	 */
	public boolean recoverJobsFromdDB(List<JobConfig> jobconfigList) throws Exception{
		List<JobConfig> mJobconfigList = jobconfigList;
		log.log(Level.INFO, "==========Start Job Recovery ==============");
		String localmacaddr = STR_LOCAL_MACADDR;
		// Only jobs whose stored MAC address matches this host are rescheduled or aborted. Jobs
		// from other hosts are left untouched.
		for(int i=0; i < mJobconfigList.size(); i++){
			JobConfig config = mJobconfigList.get(i);
			Dpjob dpjob = config.getDpJob();
			if(dpjob.getMacaddress().equals(localmacaddr)){
				int jobStatus = dpjob.getTkdpjobStatus();
				// These jobs are rescheduled with fromRecovery true, so addScheduledJob does not
				// insert them into the database a second time.
				if(jobStatus == ScheduledJob.JobStatus.SCHEDULED.ordinal() || jobStatus == ScheduledJob.JobStatus.PENDING.ordinal()){
					log.log(Level.INFO, "JobRecovery:Adding Job scheduledJob for:" + dpjob.getName());
					System.out.println("#### adding scheduledJob for ###" + dpjob.getName());
					// Guards against running recovery twice for the same pkid, which would start a
					// second executor task for one job.
					if(localJobMap.get(dpjob.getPkid()) == null){
						addScheduledJob(config, true);
					}
					else{
						log.log(Level.INFO, "Job Recovery will skip job: "+dpjob.getName()+ "since it already exists in cache");
						System.out.println("#### job already exists in the cache ###" + dpjob.getName());
					}
				}else{
					log.log(Level.INFO, "JobRecovery:Setting Job status to aborted for Job:" + dpjob.getName());
					// COMPLETED and CANCELLED jobs keep their status, but they are still written
					// back by the update below.
					if(jobStatus != ScheduledJob.JobStatus.COMPLETED.ordinal() && jobStatus != ScheduledJob.JobStatus.CANCELLED.ordinal()){
						System.out.println("#### Setting status to aborted for ###" + dpjob.getName());
						dpjob.setTkdpjobStatus(ScheduledJob.JobStatus.ABORTED.ordinal());	
					}
					try{
						DPObjectCache.updateJob(dpjob);
					}catch(Exception e){
						log.log(Level.SEVERE, "Update Job failed in db for Job:" + dpjob.getName()+ ":" +e.toString());
						// Rethrowing stops recovery at the first failed update. Later jobs in the
						// list are not processed and the table is not refreshed.
						throw e;
					}
				}
			}
		}
		// The table is refreshed once after the whole list, instead of once per recovered job.
		if(jobTablePanel != null)
			jobTablePanel.updateTableModel();
		
		return true;
	}
	
	public boolean addScheduledJob(JobConfig config, boolean fromRecovery) throws Exception{
 		ScheduledJob schedJob = null;
		try{
			Dpjob dpjob = config.getDpJob();
			// Status and MAC address are set before the database insert, so the stored record
			// already carries them.
			dpjob.setTkdpjobStatus(ScheduledJob.JobStatus.SCHEDULED.ordinal());
			dpjob.setMacaddress(STR_LOCAL_MACADDR);
			// A job from recovery already exists in the database, so only user-created jobs are
			// inserted.
			if(!fromRecovery)
				DPObjectCache.addJob(config);
			//If Schedules Trace Collection Job
			if(config.getType() == ScheduledJob.ScheduledJobType.SCHEDULE_TRACE_COLLECTION){
				schedJob = new SchedTraceColJob(config);
			}
			else if(config.getType() == ScheduledJob.ScheduledJobType.SCHEDULE_TRACE_COLLECTION_AND_SETTING){
				schedJob = new SchedTraceSetAndColJob(config);
			}
			// The returned future is kept because it is the handle removeScheduledJob needs to
			// stop later runs.
			ScheduledFuture schedFuture = JobScheduler.getInstance().scheduleJob(schedJob);
			schedJobSchedFutureMap.put(schedJob, schedFuture);
			localJobMap.put(config.getDpJob().getPkid(),schedJob);
			
			// Only user-added jobs refresh the table here. Recovery refreshes it once when its
			// loop ends.
			if(!fromRecovery){
				try{
					JobTablePanel jobTablePanel = JobManager.getInstance().getJobStatusPanel();
					if(jobTablePanel != null)
						jobTablePanel.updateAllJobs();
				}catch(Exception e){
					log.log(Level.SEVERE, "Failed updating Job table after adding job: "+ e.toString());
					throw e;
				}
			}
			
		}catch(Exception e){
			log.log(Level.SEVERE, "Failed adding Job: " + e.toString());
			throw e;
		}
		
		return true;
	}
	
	/**
	 * The job's own cancel runs first. removeScheduledJob then cancels the executor future and
	 * drops both map entries. An unknown pkId does nothing.
	 */
	public void cancelJob(String pkId) throws Exception{
		ScheduledJob schedJob = localJobMap.get(pkId);
		
		if(schedJob != null){
		     schedJob.cancel();
		     removeScheduledJob(pkId);
		}
	}
	
	public boolean removeScheduledJob(String pkId) throws Exception{
		ScheduledFuture schedFuture = null;
		boolean result = false;
		
		ScheduledJob schedJob = localJobMap.get(pkId);
		if(schedJob != null){
			schedFuture = schedJobSchedFutureMap.get(schedJob);
			System.out.println("### schedFuture is ####" + schedFuture);
			// When no future is recorded, the job stays in localJobMap and false is returned.
			if(schedFuture != null){
				// With true, a run already in progress is interrupted, and no later runs start.
				schedFuture.cancel(true);
				System.out.println("#### After calling Cancel on schedFuture####");
				schedJobSchedFutureMap.remove(schedJob);
				localJobMap.remove(pkId);
				log.log(Level.INFO, "RemoveScheduledJob: Job: " + schedJob.getJobConfig().getDpJob().getName()+"removed from JobMgr cache");
				result = true;
			}
		}else{
			System.out.println("#### RemoveScheduledJob: Could not find job in JobManager cache ####: " + pkId);
			log.log(Level.SEVERE, "RemoveScheduledJob: Could not find job in JobManager cache:" +pkId);
			result = false;
		}
		
		return result;
	}
	
	public void setJobStatusPanel(JobTablePanel jobTablePanel){
		this.jobTablePanel = jobTablePanel;
	}
	
	public JobTablePanel getJobStatusPanel(){
		return jobTablePanel;
	}
	
	/**
	 * A local update skips the database write. The table is updated only when the write succeeded
	 * or was skipped, and false is returned only when the write failed.
	 */
	public boolean updateJobData(Dpjob dpjob, boolean isLocal){
		boolean result = true;
		if(!isLocal){
			try{
				DPObjectCache.updateJob(dpjob);
			}catch(Exception e){
				log.log(Level.SEVERE, "Update Job failed: "+ e.toString());
				result = false;
			}
		}
		if(result && jobTablePanel != null){
			jobTablePanel.updateJob(dpjob);
		}
		
		return result;
	}
	
	/**
	 * Checks if a given job exists
	 * @param name - Name of the job
	 * @return - True if a job with the same name exists. False otherwise
	 * @throws Exception
	 */
	public boolean isJobDuplicate(String name)throws Exception{
		// Checks every job the database returns, including jobs from other hosts. The match uses
		// String.equals, so it is exact and case-sensitive.
		boolean result = false;
		List<JobConfig> jobConfigList = null;
		try{
			jobConfigList = getJobs();
		}catch(Exception e){
			throw e;
		}

		for(int i=0;i < jobConfigList.size(); i++){
			if((jobConfigList.get(i)).getDpJob().getName().equals(name)){
				result = true;
				break;
			}
		}
		
		return result;
	}
	
	/**
 	 * Restores(set) trace levels after a schedule trace collection job has finished.
 	 * This will need to retrieve the old trace levels before the scheduled trace set&collection
 	 * job was run.
 	 * NOTE: When scheduled trace set&collection job is executed and trace levels are changed
 	 * the current trace levels are stored
 	 * @param jobID - Provide the job ID for the scheduled trace set&collection job executed
 	 * @param productNameMap - trace components whose levels are restored
 	 * @param dpjob - job whose saved trace levels are read from DB
 	 * @throws Exception 
 	 */
 	public void restoreTraceLevels(String jobID,  Map<String,List<DPTraceComponent>> productNameMap,
 			Dpjob dpjob) throws Exception {
 		// jobID only changes the log text. The saved levels are always looked up from dpjob.
 		if(jobID != null) 
 			log.info("SchedTraceSetAndColJob.restoreTraceLevels(): jobID-"+jobID);
 		else
 			log.info("restoreTraceLevels():Restoring Trace Levels for:"+ dpjob.getName());
 		 Map savedTraceComponentData = null;
		 TraceLevelsController traceLevelsController;
		try{
			// A DataValidationException here is logged and rethrown, so nothing is read or
			// restored.
			traceLevelsController = new TraceLevelsController(productNameMap, true);
		 } catch(DataValidationException e) {
			log.severe("restoreTraceLevels(): error encountered while creating an "+
			"instance of TraceLevelsController:" + e);
			log.throwing(SchedTraceSetAndColJob.class.getName(), "restoreTraceLevels()", e);
			throw e;
		 }
		 
		 try{
			if(jobID != null)
				log.info("restoreTraceLevels(): jobID-"+jobID+": retrieving saved trace "+
			 	"levels from DB...");
			else
				log.info("restoreTraceLevels():Retrieving saved trace levels from DB ...");
			// A failure here is logged but not thrown. savedTraceComponentData then stays null,
			// and the else branch below throws a generic Exception.
			savedTraceComponentData = 
			 	traceLevelsController.getJobsCurrentTraceLevels(dpjob);
		} catch (Exception e){
			log.severe("restoreTraceLevels(): error encountered while retrieving " +
			"saved trace levels from DB:" + e);
			if(jobID != null)
				log.throwing(SchedTraceSetAndColJob.class.getName(), "restoreTraceLevels()", e);
		}
	   
	   // Null data and an empty map are both treated as a failed retrieval.
	   if(savedTraceComponentData != null && (!(savedTraceComponentData.size() == 0))){
		   try{
			 if(jobID != null)
				log.info("restoreTraceLevels(): jobID-"+jobID+": restoring saved trace levels "+
			 	"to nodes...");
			 else
				 log.info("restoreTraceLevels():restoring saved trace levels to nodes...");
			 traceLevelsController.setTraceLevels(savedTraceComponentData);
		 } catch (Exception e){
			 log.severe("restoreTraceLevels(): failed to restore saved trace levels to nodes:"
					 + e);
			 if(jobID != null)
			 log.throwing(SchedTraceSetAndColJob.class.getName(), "restoreTraceLevels()", e);
			 throw e;
		 }
	   } else {
		   log.info("restoreTraceLevels(): failed to retrieve saved trace levels from DB."); 
		   throw new Exception("restoreTraceLevels(): failed to retrieve saved trace levels from DB");
	   }
 	}//end-restoreTraceLevels()
	
	/**
	 * Runs testScheduler against the singleton.
	 */
	public static void main(String[] args) {
		
		JobManager.getInstance().testScheduler();
	}
	
	
	public void testScheduler(){
		
		
		Dpjob dpjob = new Dpjob();
	
		// Times are minutes since the epoch, the unit JobConfig expects. Starting one minute from
		// now with a frequency of 2 and an end of start plus 6 gives runs at start, start+2,
		// start+4 and start+6.
		int curtime = (int) (System.currentTimeMillis()/(1000*60));
		int starttime = curtime + 1;
		int freq = 2;
		int endtime = starttime + (freq*3) ;
		
		System.out.println("#### curTime in min is ###" + curtime);
		
		
	
		dpjob.setName("Job2");
		dpjob.setCreationtime(curtime);
		dpjob.setDescription("testjob1");
		dpjob.setDownloadlocation("/");
		dpjob.setEndtime(endtime);
		dpjob.setFailurereason("No failure");
		dpjob.setFrequency(freq);
		dpjob.setGroupname("Test");
		dpjob.setIsemailnotificationrequired(false);
		dpjob.setMacaddress("123456789012");
		dpjob.setStarttime(starttime);
		dpjob.setStatusoflastrun(0);
		dpjob.setTemplatename("newtemplate");
		dpjob.setTimezone("GMT-08:00");
		dpjob.setTkdpjobStatus(0);
		// JobConfig.getType reads a feature of 0 as the first constant of ScheduledJobType.
		dpjob.setTkdpjobfeature(0);
		dpjob.setIsscheduledtracesetting(false);
		
		List<String> emailList = new ArrayList<String>();
		
		emailList.add("user@mail.example");
		Map<String, List<DPTraceComponent>> productNameMap = new HashMap<String, List<DPTraceComponent>>(0);
		List<DPTraceComponent> traceComponentList = new ArrayList<DPTraceComponent>(0);
		String hostName =  "testhost.example";
		productNameMap.put(hostName, traceComponentList);
		
		String productName = "Cisco AMC Service";
		DeviceComponent deviceComp = DeviceComponent.Factory.newInstance(productName, productName, "component description", 
				true, true, true, false, Constants.WebProtocol.SOAP);
		
		DPTraceComponent newTraceComp = new DPTraceComponent(deviceComp);
		traceComponentList.add(newTraceComp);

		SchedTraceColJobConfig config = new SchedTraceColJobConfig(dpjob, emailList, productNameMap);
		
		try {
			// fromRecovery is false, so the job is inserted into the database and the table
			// refreshed if a panel is set.
			JobManager.getInstance().addScheduledJob(config, false);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("#### statck trace is ###" + e.toString());
		}
		
	}
	
}
