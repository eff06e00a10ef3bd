/*
 * Receives a counter's new values and names the counter it follows.
 */
package com.cisco.ccm.serviceability.rtmt.plugins;

import java.util.Vector;

public interface CupObserver {
    public void update(Vector<Long> newValue);
    public CupCounter getCounter();
}
