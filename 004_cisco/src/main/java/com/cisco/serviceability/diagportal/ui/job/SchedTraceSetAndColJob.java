package com.cisco.serviceability.diagportal.ui.job;

import com.cisco.serviceability.diagportal.controller.trace.DataValidationException;
import com.cisco.serviceability.diagportal.controller.trace.TraceLevelsController;
import com.cisco.serviceability.diagportal.deviceservices.ComponentTraceLevel;
import com.cisco.serviceability.diagportal.deviceservices.Constants;
import com.cisco.serviceability.diagportal.deviceservices.DeviceComponent;
import com.cisco.serviceability.diagportal.ui.common.CancellableTask;
import com.cisco.serviceability.diagportal.ui.trace.DPTraceComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

/**
 * This class represents a ScheduledJob to be executed by Trace Set and Collect
 * job manager. It sets the trace levels on the nodes specified in the job
 * configuration. It then runs the scheduled trace collection job. After the
 * scheduled trace collection is over, it restores the trace levels to their
 * previous state.
 * 
 */

public class SchedTraceSetAndColJob extends ScheduledJob {

	private SchedTraceSetAndColJobConfig schedTraceSetAndColJobConfig;

	/**
	 * Contains, per node, the device components selected for trace
	 * collection.
	 */
	protected Map<String, List<DeviceComponent>> nodeToDeviceComponentListMap = new HashMap<String, List<DeviceComponent>>(
			0);
	/**
	 * Contains trace levels for the nodes. These trace levels are used for
	 * setting the trace levels on nodes before scheduled job execution. Also,
	 * the same trace levels are used to restore the trace levels at the end of
	 * job execution.
	 */
	protected Map<String, List<DPTraceComponent>> nodeToDPTraceComponentListMap = new HashMap<String, List<DPTraceComponent>>(
			0);

	/**
	 * Constructs a new SchedTraceSetAndColJob instance. It's constructor
	 * invokes its parent class constructor with the given job configuration.
	 * 
	 * @param jobConfig
	 *            Configuration for this job.
	 */
	public SchedTraceSetAndColJob(JobConfig jobConfig) {
		super(jobConfig);
		this.init();
		log.info("SchedTraceSetAndColJob(): jobID-" + jobID
				+ ": Created a new instance of SchedTraceSetAndColJob");
	}
	
    /**
     * Initialize the data structures.
     */
    private void init() {
    	// The cast assumes the job was built from a SchedTraceSetAndColJobConfig; any other
    	// JobConfig type throws ClassCastException here.
    	schedTraceSetAndColJobConfig = (SchedTraceSetAndColJobConfig) jobConfig;
    	Map<String, List<DPTraceComponent>> nodeDPTraceCompMap = schedTraceSetAndColJobConfig
				.getNodeDPTraceCompMap();
    	
    	// With no per-node components configured, both maps stay empty, so setup, execution and
    	// restore all take their early-exit paths.
    	if ((nodeDPTraceCompMap == null) || (nodeDPTraceCompMap.size() == 0)) {
    		return;
    	}
    	
    	nodeToDPTraceComponentListMap = new HashMap<String, List<DPTraceComponent>>(
				0);
    	for(String nodeName : nodeDPTraceCompMap.keySet()) {
    		List<DPTraceComponent> dpTraceCompList = nodeDPTraceCompMap.get(nodeName);
    		if (dpTraceCompList == null || dpTraceCompList.size() == 0)
    			continue;
    		
    		List<DeviceComponent> deviceCompList = new ArrayList<DeviceComponent>(0);
    		List<DPTraceComponent> tlCompList = new ArrayList<DPTraceComponent>(0);
    		for (DPTraceComponent dpTraceComp : dpTraceCompList) {
    			DeviceComponent deviceComp = dpTraceComp.getDeviceComponent();
    			// A component is collected only when it has a device component and is selected;
    			// its trace level is judged separately below, so one component may land in either
    			// list, both or neither.
    			if (deviceComp != null && dpTraceComp.isTraceCollectionSelected()) {
    				deviceCompList.add(deviceComp);
    			}
    			
    			ComponentTraceLevel currentTL = dpTraceComp.getComponentTraceLevel();
    			if (currentTL == null) continue;
    			Constants.TraceLevels cTL = currentTL.getTraceLevel();
				if (cTL == null) continue;
				Constants.TraceLevels nTL = dpTraceComp.getNewTraceLevel();
    			// Only real level changes are kept: a missing or NOCHANGE new level, or one equal
    			// to the current level, needs neither setting nor restoring.
    			if( nTL != null
						&& nTL != Constants.TraceLevels.NOCHANGE
						&& nTL != cTL) {
    				tlCompList.add(dpTraceComp);
    			}
    		}
    		
    		// Nodes whose lists end up empty are left out, so the emptiness checks in the other
    		// methods mean "nothing to do" for the whole job.
    		if (deviceCompList.size() > 0) {
    			nodeToDeviceComponentListMap.put(nodeName, deviceCompList);
    		}
    		if (tlCompList.size() > 0) {
    			nodeToDPTraceComponentListMap.put(nodeName, tlCompList);
    		}
    	}
    }

	/**
	 * Implements abstract method defined in the parent class. This is the main
	 * task to be performed by this job when it is run at the scheduled time. It
	 * triggers the scheduled trace collection and returns the result from the
	 * downloadTraces() method.
	 * 
	 * @return Returns one of the Tasks Results:
	 * 		SUCCESSFUL - if traces are downloaded successfully or no trace
	 * 		             collection is configured.
	 *		FAILED - if failed to download traces.
	 *		CANCELLED - if the job is cancelled as a result of deleting the job.
	 */
	@Override
	protected CancellableTask.TASK_RESULT executeTask() {
		// A job that only sets trace levels still reports SUCCESSFUL on each run, since the level
		// changes happen in setup rather than here.
		if (this.nodeToDeviceComponentListMap.size() == 0) {
			log.info("SchedTraceSetAndColJob.executeTask(): jobID-" + jobID
					+ ": job not configured to collect traces.");
			return CancellableTask.TASK_RESULT.SUCCESSFUL;
		}

		CancellableTask.TASK_RESULT taskResult = CancellableTask.TASK_RESULT.FAILED;
		log.info("SchedTraceSetAndColJob.executeTask(): jobID-" + jobID);

		// cancelReqProcessed makes the cancel message appear once, while every later run still
		// returns CANCELLED.
		if (this.isCancelled()) {
			if (!this.cancelReqProcessed) {
				log.info("SchedTraceSetAndColJob.executeTask(): jobID-"
						+ jobID + ": cancelled at iteration#" + iteration);
				this.cancelReqProcessed = true;
			}
			return CancellableTask.TASK_RESULT.CANCELLED;
		}

    	log.info("SchedTraceSetAndColJob.executeTask(): jobID-"
				+ jobID + ": start scheduled run#" + iteration);

	    taskResult = downloadTraces(nodeToDeviceComponentListMap);
        if(log.isLoggable(Level.INFO)) {
        	log.info("SchedTraceSetAndColJob.executeTask(): jobID-"
    				+ jobID + ": task result=" + taskResult.toString());
        	log.info("SchedTraceSetAndColJob.executeTask(): jobID-"
    				+ jobID + ": end scheduled run#" + iteration);
        }
        return taskResult;
	}

	@Override
	protected void setupScheduleJob() {
		if (nodeToDPTraceComponentListMap.size() == 0) {
			log.info("SchedTraceSetAndColJob.setupScheduleJob(): jobID-"
					+ jobID + ": job not configured to set trace levels.");
			return;
		}
		
		log.info("SchedTraceSetAndColJob.setupScheduleJob(): jobID-"
				+ jobID + ": calling setTraceLevels()...");
		setTraceLevels();
	}

	@Override
	protected void executeBeforeTerminate() {
		// Restore works from the same map used for setting levels, so only components whose level
		// was changed get restored.
		if (nodeToDPTraceComponentListMap.size() == 0) {
			log.info("SchedTraceSetAndColJob.executeBeforeTerminate(): jobID-"
					+ jobID + ": job not configured to set trace levels.");
			return;
		}
		
		log.info("SchedTraceSetAndColJob.executeBeforeTerminate(): jobID-"
				+ jobID + ": calling restoreTraceLevels()...");
		// Any failure while restoring is logged and swallowed so that termination of the job goes
		// on.
		try {
			JobManager jm = JobManager.getInstance();
			jm.restoreTraceLevels(jobID, nodeToDPTraceComponentListMap, dpjob);
		} catch (Exception e) {
			log.severe("SchedTraceSetAndColJob.executeBeforeTerminate(): jobID-"
					+ jobID + ": Exception calling restoreTraceLevels():" + e.toString());
		}
	}

    private void setTraceLevels() {
		log.info("SchedTraceSetAndColJob.setTraceLevels(): jobID-" + jobID);

		TraceLevelsController tlc = null;
		Map<String, List<ComponentTraceLevel>> currentTraceLevels = null;
		
		try {
			tlc = new TraceLevelsController(nodeToDPTraceComponentListMap, true);
		} catch (DataValidationException dve) {
			log.severe("setTraceLevels(): error encountered while creating an instance of TraceLevelsController:" + dve);
			log.throwing(SchedTraceSetAndColJob.class.getName(), "setTraceLevels()", dve);
			return;
		}
		
		
		// A failure here leaves currentTraceLevels null, which the next check turns into an early
		// return, so no new levels are set without first reading the current ones.
		try {
			log.info("setTraceLevels(): jobID-" + jobID + ": getting current trace levels from nodes...");
			currentTraceLevels = tlc.getCurrentTraceLevelsFromDevice();
		} catch (Exception ex) {
			log.severe("setTraceLevels(): error encountered while getting current trace levels from nodes:" + ex);
			log.throwing(SchedTraceSetAndColJob.class.getName(), "setTraceLevels()", ex);
		}
		
		if (currentTraceLevels == null || currentTraceLevels.size() == 0) {
			log.info("setTraceLevels(): failed to get current trace levels.");
			return;
		}
		
		// A failure to save the current levels is only logged; new levels are still set after it.
		try {
			log.info("setTraceLevels(): jobID-" + jobID + ": saving current trace levels to DB...");
			tlc.saveJobsCurrentTraceLevels(schedTraceSetAndColJobConfig);
		} catch (Exception ex) {
			log.severe("setTraceLevels(): failed to save current trace levels:" + ex);
			log.throwing(SchedTraceSetAndColJob.class.getName(), "setTraceLevels()", ex);
		}
		
		Map<String, List<ComponentTraceLevel>> desiredTraceLevels = null;
		try {
			// The false flag here differs from the true passed to the constructor above; both
			// calls work on the same node-to-component map.
			desiredTraceLevels = tlc.toComponentTraceLevelType(nodeToDPTraceComponentListMap, false);
			log.info("setTraceLevels(): jobID-" + jobID + ": setting new trace levels...");
			tlc.setTraceLevels(desiredTraceLevels);
		} catch (Exception ex) {
			log.severe("setTraceLevels(): failed to set new trace levels:" + ex);
			log.throwing(SchedTraceSetAndColJob.class.getName(), "setTraceLevels()", ex);
		}
    }
}
