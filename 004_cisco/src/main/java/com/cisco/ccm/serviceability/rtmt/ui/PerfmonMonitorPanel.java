/*
 * Abstract base for monitor panels that chart perfmon counters. It declares the operations a
 * concrete panel must supply: adding counters by query string, accepting dropped counters, filling
 * in query results, and acting on the selected counter (remove, properties, alerts), plus logging
 * control. It holds no state of its own beyond what MonitorPanel keeps.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import java.awt.Point;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

abstract public class PerfmonMonitorPanel extends MonitorPanel {
	final	static	public	int	POLLING_INTERVAL = 10;
	public PerfmonMonitorPanel(MonitorTabPane tabPane) {
		super(tabPane);
	}
	abstract public void addCounter(String perfmonString);
	/**
	 * The overloads differ only in whether a target tab and position are passed; how a counter is
	 * placed is left to each subclass.
	 */
	abstract public void addCounter(String perfmonString, int tab, int index);
	abstract public void addCounter(String perfmonString, int tab);
	abstract public void populateData(Vector queryName, Vector queryValue, 
			Hashtable applianceHost) ;
	abstract public void onDrop(PerfmonCounter perfmonCounter, Point point);
	abstract public void onDropCounters(Collection counterList, 	boolean toAlert, Point point);
	abstract public boolean isEmpty();
	abstract public void removeSelectedCounter();
	abstract public boolean hasSelectedCounter();
	abstract public void propertySelectedCounter();
	abstract public void alertSelectedCounter();
	abstract public void unalertSelectedCounter();
	/**
	 * Two logging queries are declared alongside getIsLoggingEnabled; each subclass decides what
	 * each one reports.
	 */
	abstract public boolean isLoggingEnabled();
	abstract public boolean isChartLoggingEnabled();
	abstract public void startLogging();
	abstract public void stopLogging();
	abstract public boolean getIsLoggingEnabled();
}
