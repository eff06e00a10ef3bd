/*
 * Callback that Timer calls on its own thread at each tick.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import java.util.EventListener;

public interface TimerListener extends EventListener
{
	public void timerTick();
}
