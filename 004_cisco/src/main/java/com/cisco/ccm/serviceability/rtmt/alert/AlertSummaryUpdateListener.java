/*
 * Listener callback that is invoked, without arguments, when an alert summary changes.
 */
package com.cisco.ccm.serviceability.rtmt.alert;

import java.util.EventListener;

public interface AlertSummaryUpdateListener extends EventListener
{
	void update();	
}
