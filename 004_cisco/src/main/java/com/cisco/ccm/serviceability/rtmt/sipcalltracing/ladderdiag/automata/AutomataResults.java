/*
 * Holds one template's outcome: the template itself, the total number of messages fed to its
 * automata, and one FinalStates for each automaton that reached any state.
 */
package com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.automata;

import com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.templates.Template;

import java.util.List;

public class AutomataResults {
	
	private Template t;
	private int msgCount;
	private List<FinalStates> finalStates;
	
	public List<FinalStates> getFinalStates() {
		return finalStates;
	}
	
	public void setFinalStates(List<FinalStates> finalStates) {
		this.finalStates = finalStates;
	}
	
	public int getMsgCount() {
		return msgCount;
	}
	
	public void setMsgCount(int msgCount) {
		this.msgCount = msgCount;
	}
	
	public Template getT() {
		return t;
	}
	
	public void setT(Template t) {
		this.t = t;
	}

}
