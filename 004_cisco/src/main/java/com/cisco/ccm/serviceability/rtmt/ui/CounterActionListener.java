/*
 * Callback interface for receiving performance counters, either one or a collection tagged with an
 * id, and dropped objects with their drop location.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import java.awt.Point;
import java.util.Collection;
import java.util.EventListener;

public interface CounterActionListener extends EventListener {
	public void addCounter(PerfmonCounter counter, String id);
	public void addCounters(Collection counters, String id);
	public void dropCounters(Collection objects, boolean usedDND, Point location);
}
