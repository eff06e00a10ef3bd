package com.cisco.ccm.admin.beans;

public class DnPool {

	//	First DN in the pool
	private String startDN;
	//	Last DN in the pool
	private String endDN;
	//	Next DN to hand out from the pool
	private String nextDN;
	/**
	 * Nothing in this class orders pools by priority or checks startDN, endDN or nextDN against
	 * each other.
	 */
	private int priority;
	private String prefix;
	
	public String getStartDN() {
	    return startDN;
	}
	
	public void setStartDN(String startDN) {
	    this.startDN = startDN;
	}
	
	public String getEndDN() {
	    return endDN;
	}
	
	public void setEndDN(String endDN) {
	    this.endDN = endDN;
	}
	
	public String getNextDN() {
	    return nextDN;
	}
	
	public void setNextDN(String nextDN) {
	    this.nextDN = nextDN;
	}
	
	public int getPriority() {
	    return priority;
	}
	
	public void setPriority(int priority) {
	    this.priority = priority;
	}
	
	public String getPrefix() {
	    return prefix;
	}
	
	public void setPrefix(String prefix) {
	    this.prefix = prefix;
	}

	
}
