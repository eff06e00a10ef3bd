/*
 * Lets observers of counter updates be registered and removed again.
 */
package com.cisco.ccm.serviceability.rtmt.plugins;

public interface CupSubject {
    public void attachObserver(CupObserver observer);
    public void detachObserver(CupObserver observer);
}
