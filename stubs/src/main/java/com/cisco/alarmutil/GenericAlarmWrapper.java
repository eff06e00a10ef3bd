// Stand-in for the platform alarm library's factory of audit senders.
package com.cisco.alarmutil;

/**
 * Gives the audit sender of an application and tells whether detailed audit logging is on
 * (system property {@code audit.detailed}).
 */
public class GenericAlarmWrapper {

    /** The audit sender of the application. */
    public static GenericAlarms getAuditInstance(String appId) throws Exception {
        if (appId == null) {
            throw new Exception("No application id for the audit log");
        }
        return new GenericAlarms(appId);
    }

    /** Whether detailed audit logging is on. */
    public static boolean isEnabledDetailedAuditLog() {
        return Boolean.getBoolean("audit.detailed");
    }
}
