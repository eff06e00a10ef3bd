/*
 * Receives an on/off alarm flag after each successful alert summary poll.
 */
package com.cisco.ccm.serviceability.rtmt.alert;

import java.util.EventListener;

public interface AlertNotificationListener extends EventListener
{
    public void setAlarmEnabled(boolean enabled);
}
