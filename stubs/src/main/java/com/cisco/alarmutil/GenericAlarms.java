// Stand-in for the platform alarm library's audit alarm sender: writes each audit event as one
// line to the audit log (java.util.logging logger "audit").
package com.cisco.alarmutil;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Sends the audit events of one application.
 */
public class GenericAlarms {

    private static final Logger AUDIT = Logger.getLogger("audit");

    private final String appId;

    GenericAlarms(String appId) {
        this.appId = appId;
    }

    /**
     * Records one audit event: who ({@code userId} from {@code userIpAddr}) did what
     * ({@code details}) to which resource, how severe it is, its kind and whether it worked.
     */
    public void sendAuditAlarm(String appId, String alarmName, String details, String userIpAddr, String userId,
            int severity, int eventType, int resourceAccessed, int status) {
        Level level = severity <= 3 ? Level.WARNING : Level.INFO;
        AUDIT.log(level, String.format("app=%s alarm=%s user=%s ip=%s severity=%d eventType=%d resource=%d status=%d details=%s",
                appId != null ? appId : this.appId, alarmName, userId, userIpAddr, severity, eventType, resourceAccessed,
                status, details));
    }
}
