/*
 * Runs a scheduled trace collection job. The constructor converts the config's
 * node-to-trace-component map once into device components. Each executeTask call downloads traces
 * for those devices unless the job was cancelled. The setup and before-terminate hooks only log,
 * and the jobID, iteration and cancel flags come from ScheduledJob.
 */
package com.cisco.serviceability.diagportal.ui.job;

import com.cisco.serviceability.diagportal.controller.trace.TraceController;
import com.cisco.serviceability.diagportal.deviceservices.DeviceComponent;
import com.cisco.serviceability.diagportal.ui.common.CancellableTask;

import java.util.List;
import java.util.Map;
import java.util.logging.Level;

public class SchedTraceColJob extends ScheduledJob {
    
    private SchedTraceColJobConfig schedTraceColJobConfig;
    protected Map <String, List <DeviceComponent>> deviceNameToDeviceComponentListMap;
    
    public SchedTraceColJob(JobConfig jobCfg) {
        super(jobCfg);
        
        // jobCfg must be a SchedTraceColJobConfig, or this cast throws ClassCastException.
        schedTraceColJobConfig = (SchedTraceColJobConfig) jobCfg;
        
        deviceNameToDeviceComponentListMap = TraceController.toDeviceComponentType(((SchedTraceColJobConfig) jobCfg).getNodeDPTraceCompMap()); //convert Map <NodeName, List<DPTraceComponent>> to Map <NodeName, List<DeviceComponent>>
        
        log.info("SchedTraceColJob(): jobID-" + jobID + ": Created a new instance of SchedTraceColJob");
    }
    
    protected CancellableTask.TASK_RESULT executeTask() {

        // FAILED is only a default; downloadTraces always replaces it on a non-cancelled run.
        CancellableTask.TASK_RESULT result = CancellableTask.TASK_RESULT.FAILED;
    
        log.info("SchedTraceColJob.executeTask(): jobID-" + jobID);
        
        // After cancellation every call returns CANCELLED without downloading, and
        // cancelReqProcessed makes sure the cancel message is logged only once.
        if (isCancelled()) {
            if (!cancelReqProcessed) {
                log.info("SchedTraceColJob.executeTask(): jobID-" + jobID + ": cancelled at iteration#" + iteration );
                cancelReqProcessed = true;
            }
            return CancellableTask.TASK_RESULT.CANCELLED;
        }
        
        log.info("SchedTraceColJob.executeTask(): jobID-" + jobID + ": start scheduled run#" + iteration);                

        result = downloadTraces(deviceNameToDeviceComponentListMap);

        // The guard avoids building the two log strings when INFO is disabled.
        if(log.isLoggable(Level.INFO)){         
            log.info("SchedTraceColJob.executeTask(): jobID-" + jobID + ": task result="+ result.toString());       
            log.info("SchedTraceColJob.executeTask(): jobID-" + jobID + ": end scheduled run#" + iteration);    
        }        
        
        return result;        
    }
    
    
    protected void executeBeforeTerminate() {   
        log.info("SchedTraceColJob.executeBeforeTerminate(): jobID-" + jobID + ": NO-OP" );
    }

    protected void setupScheduleJob() {
        log.info("SchedTraceColJob.setupScheduleJob(): jobID-" + jobID + ": NO-OP" );    
    }

}
