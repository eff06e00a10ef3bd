/*
 * Collects one automaton's end states keyed by state id, together with keyCount, the number of
 * message groups the automaton was run on.
 */
package com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.automata;

import java.util.Map;

public class FinalStates {
	
	private Automata automata;
	private int keyCount;
	private Map<String, FinalState> stateMap;
	
	public Automata getAutomata() {
		return automata;
	}
	
	public void setAutomata(Automata automata) {
		this.automata = automata;
	}
	
	public int getKeyCount() {
		return keyCount;
	}
	
	public void setKeyCount(int keyCount) {
		this.keyCount = keyCount;
	}
	
	public Map<String, FinalState> getStateMap() {
		return stateMap;
	}
	
	public void setStateMap(Map<String, FinalState> stateMap) {
		this.stateMap = stateMap;
	}

}
