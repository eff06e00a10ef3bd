package com.cisco.serviceability.diagportal.ui.job;

import com.cisco.serviceability.diagportal.ui.trace.DPTraceComponent;
import com.cisco.serviceability.soap.DPService.Dpjob;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * Job configuration for scheduled Trace Collection tasks.
 */
public class SchedTraceColJobConfig extends JobConfig {
    
    /**
     * Map of selected nodes and components for this Job 
     */
    private Map<String, List<DPTraceComponent>> nodeDPTraceCompMap = new HashMap<String, List<DPTraceComponent>>();
    
                        
    /**
     * The map is stored as passed, replacing the empty default. Passing null makes
     * getNodeDPTraceCompMap return null.
     */
    public SchedTraceColJobConfig(Dpjob     dpjob, 
                                  List<String>   nodes,
                                  Map<String, List<DPTraceComponent>>               nodeDPTraceCompMap){
        
        super(dpjob, nodes);
                
        this.nodeDPTraceCompMap         = nodeDPTraceCompMap;               
    }
    
    /**
     * Gets the trace components for this job
     * @return A map of selected nodes and components for this Job
     */
    public Map<String, List<DPTraceComponent>>  getNodeDPTraceCompMap(){
        return this.nodeDPTraceCompMap; 
    }
}
