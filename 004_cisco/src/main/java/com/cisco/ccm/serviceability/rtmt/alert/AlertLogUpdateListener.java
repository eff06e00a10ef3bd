/*
 * Callback through which new alert log entries arrive as a Vector.
 */
package com.cisco.ccm.serviceability.rtmt.alert;

import java.util.EventListener;
import java.util.Vector;

public interface AlertLogUpdateListener extends java.util.EventListener
{
	void update (Vector v);
}
