package com.cisco.ccm.serviceability.rtmt.tct;

/**
 * TraceCreateUserEventObject is the TraceObject for the "Monitor User Event" entry.
 */
class TraceCreateUserEventObject extends TraceObject {

    /**
     * The label passed to TraceObject is the entry's display name.
     */
    TraceCreateUserEventObject() {
        super("Monitor User Event");
    }
}
