/*
 * Single-method callback that receives an untyped event object from trace code.
 */
package com.cisco.serviceability.diagportal.ui.trace;

public interface TraceEventNotifier {
	
	public void notifyEvent(Object evt);

}
