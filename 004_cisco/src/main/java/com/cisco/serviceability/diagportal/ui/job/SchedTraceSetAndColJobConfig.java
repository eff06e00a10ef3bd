package com.cisco.serviceability.diagportal.ui.job;

import com.cisco.serviceability.diagportal.ui.trace.DPTraceComponent;
import com.cisco.serviceability.soap.DPService.Dpjob;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implementation of job configuration for a schedule trace set and collect job.
 * Contains information to create a SchedTraceSetAndColJob instance.  
 *
 */
public class SchedTraceSetAndColJobConfig extends JobConfig {
	/**
	 * The constructor replaces this empty map with the argument, which may be null; the job's
	 * init() accepts null or empty.
	 */
	private Map<String, List<DPTraceComponent>> nodeDPTraceCompMap = new HashMap<String, List<DPTraceComponent>>(); 
	
	public SchedTraceSetAndColJobConfig(Dpjob dpjob, List<String> nodesList, Map<String, List<DPTraceComponent>> nodeDPTraceCompMap) {
		super(dpjob, nodesList);
		// The caller's map is stored as given, so later changes to it are visible to this config.
		this.nodeDPTraceCompMap = nodeDPTraceCompMap;
	}
	
	public Map<String, List<DPTraceComponent>> getNodeDPTraceCompMap() {
		return nodeDPTraceCompMap;
	}
}
