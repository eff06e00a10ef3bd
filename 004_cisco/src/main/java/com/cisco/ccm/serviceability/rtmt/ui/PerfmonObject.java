/*
 * Groups perfmon counters under a named object and records whether that object has instances.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import java.util.Enumeration;

public class PerfmonObject extends MonitorObject {
	boolean _hasInstances;
	SortableVector _perfmonCounterTable;
	PerfmonObject(String name, boolean hasInstances) {
		super(name);
		_hasInstances = hasInstances;
		_perfmonCounterTable = new SortableVector();
	}
	public void addPerfmonCounter(PerfmonCounter perfmonCounter) {
		_perfmonCounterTable.addElement(perfmonCounter);
	}
	/**
	 * Sorts the stored list in place on each call, so counters come back ordered whatever order
	 * they were added in.
	 */
	public Enumeration getPerfmonCounterList() {
		_perfmonCounterTable.sort();
		return _perfmonCounterTable.elements();
	}
}
