package com.cisco.ccm.serviceability.rtmt.plugins;

import com.cisco.ccm.serviceability.soap2.perfport.PerfmonServiceStub;
import com.cisco.ccm.serviceability.soap2.perfport.SessionHandleType;

/**
 * Holds the perfmon session for one host. A server starts inactive, so its owner must call
 * setServerActive(true) before it is polled or its counters are added.
 */
public class CupSumPollerServer {
	private String hostName=null;
	private SessionHandleType queryHandle=null;
	private PerfmonServiceStub bindingStub=null;
	private boolean serverActive=false;

	public CupSumPollerServer(){}
	
	public CupSumPollerServer(String hostname, SessionHandleType query, PerfmonServiceStub stub){
		this.hostName=hostname;
		this.queryHandle=query;
		this.bindingStub=stub;
		// Even when the handle and stub are supplied, the server stays inactive until it is marked
		// active.
		this.serverActive=false;
	}
	
	/**
	 * @return the bindingStub
	 */
	public PerfmonServiceStub getBindingStub() {
		return bindingStub;
	}
	/**
	 * @param bindingStub the bindingStub to set
	 */
	public void setBindingStub(PerfmonServiceStub bindingStub) {
		this.bindingStub = bindingStub;
	}

	/**
	 * @return the hostName
	 */
	public String getHostName() {
		return hostName;
	}
	/**
	 * @param hostName the hostName to set
	 */
	public void setHostName(String hostName) {
		this.hostName = hostName;
	}
	/**
	 * @return the queryHandle
	 */
	public SessionHandleType getQueryHandle() {
		return queryHandle;
	}
	/**
	 * @param queryHandle the queryHandle to set
	 */
	public void setQueryHandle(SessionHandleType queryHandle) {
		this.queryHandle = queryHandle;
	}
	/**
	 * @return the serverActive
	 */
	public boolean isServerActive() {
		return serverActive;
	}
	/**
	 * @param serverActive the serverActive to set
	 */
	public void setServerActive(boolean serverActive) {
		this.serverActive = serverActive;
	}
}
