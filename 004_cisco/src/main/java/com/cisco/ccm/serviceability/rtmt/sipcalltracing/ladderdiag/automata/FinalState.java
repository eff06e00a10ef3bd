/*
 * Describes one end state that some message groups reached under one automaton: the state id,
 * whether the model counts it as final, the grouping field name, how many groups and messages
 * ended there, and, for each group key, its messages and the transition path they took.
 */
package com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.automata;

import com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.parsing.GenericMessage;

import java.util.List;
import java.util.Map;

import org.apache.commons.scxml.model.Transition;

public class FinalState {
	
	/**
	 * Keyed by group value, with the same keys as paths, so one key finds both a group's messages
	 * and its path.
	 */
	private Map<String, List<GenericMessage>> groupedMessages;
	private Map<String, List<Transition>> paths;
	private int messageCount;
	private int keyCount;
	private String keyName;
	private boolean isFinal;
	private String stateName;
	
	public Map<String, List<GenericMessage>> getGroupedMessages() {
		return groupedMessages;
	}
	
	public void setGroupedMessages(Map<String, List<GenericMessage>> groupedMessages) {
		this.groupedMessages = groupedMessages;
	}
	
	public boolean isFinal() {
		return isFinal;
	}
	
	public void setFinal(boolean isFinal) {
		this.isFinal = isFinal;
	}
	
	public int getKeyCount() {
		return keyCount;
	}
	
	public void setKeyCount(int keyCount) {
		this.keyCount = keyCount;
	}
	
	public String getKeyName() {
		return keyName;
	}
	
	public void setKeyName(String keyName) {
		this.keyName = keyName;
	}
	
	public int getMessageCount() {
		return messageCount;
	}
	
	public void setMessageCount(int messageCount) {
		this.messageCount = messageCount;
	}
	
	public Map<String, List<Transition>> getPaths() {
		return paths;
	}
	
	public void setPaths(Map<String, List<Transition>> paths) {
		this.paths = paths;
	}
	
	public String getStateName() {
		return stateName;
	}
	
	public void setStateName(String stateName) {
		this.stateName = stateName;
	}
}
