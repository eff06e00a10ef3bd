/*
 * Records what an SCXML executor reports: each fired transition is appended to a path, and the
 * most recently entered state is kept.
 */
package com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.automata;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.scxml.SCXMLListener;
import org.apache.commons.scxml.model.Transition;
import org.apache.commons.scxml.model.TransitionTarget;

public class GenericListener implements SCXMLListener {
	private List<Transition> path;
	private TransitionTarget finalState;
	/**
	 * Set by any transition and never cleared here; calling setTransitionHappened(false) lets a
	 * later check show whether a transition fired since then.
	 */
	private boolean transitionHappened;

	public GenericListener() {
		this.finalState = null;
		this.transitionHappened = false;
		this.path = new ArrayList<Transition>(16);
	}

	public void onEntry(TransitionTarget state) {
		// Overwritten on each entry, so it holds the latest state entered, which need not be a
		// final one.
		finalState = state;
	}

	public void onExit(TransitionTarget state) {
	}

	public void onTransition(TransitionTarget from, TransitionTarget to,
                             Transition transition) {
		transitionHappened = true;
		path.add(transition);
	}

	/**
	 * Returns the live list, so later transitions still appear in it.
	 */
	public List<Transition> getPath() {
		return path;
	}

	public TransitionTarget getFinalState() {
		return finalState;
	}

	public void setTransitionHappened(boolean transitionHappened) {
		this.transitionHappened = transitionHappened;
	}

	public boolean isTransitionHappened() {
		return transitionHappened;
	}
}
