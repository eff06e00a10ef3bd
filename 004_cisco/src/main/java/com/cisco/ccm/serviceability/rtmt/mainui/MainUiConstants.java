package com.cisco.ccm.serviceability.rtmt.mainui;

/**
 * Labels of the monitors in the navigation bar. They are the last element of a monitor's
 * selection path ({tab, group, label}), the text of its navigation item and of its task bar
 * button, and the key by which JRightMonitorPanelFactory finds its panel. The device labels are
 * the keys of the device monitor objects (DeviceDomTree); the SKATE_ ones are the names older
 * saved profiles used for three of them.
 */
public final class MainUiConstants {

    // System group
    public static final String CLUSTERSYSTEMSUMMARY = "System Summary";
    /**
     * Each value is shown text and also a lookup key, so rewording a label changes the key too.
     */
    public static final String CPUANDMEMORY = "CPU and Memory";
    public static final String PROCESS = "Process";
    public static final String DISKUSAGE = "Disk Usage";
    public static final String CRITICALSERVICES = "Critical Services";

    // Voice/Video group
    public static final String CLUSTERSUMMARY = "Summary";
    public static final String CALLACTIVITY = "Call Activity";
    public static final String GATEWAYACTIVITY = "Gateway Activity";
    public static final String TRUNKACTIVITY = "Trunk Activity";
    public static final String SDLQUEUES = "SDL Queue";
    public static final String SIPACTIVITY = "SIP Activity";
    public static final String SESSIONTRACE = "Session Trace Log View";
    public static final String SESSIONTRACEREALTIME = "Real Time Data";
    public static final String SESSIONTRACEREVIEWFROMPROVIDED = "Open from Local Disk";
    public static final String CALLEDPARTYTRACING = "Called Party Trace";
    public static final String CISCOTFTP = "Cisco TFTP";
    public static final String HEARTBEAT = "Heartbeat";
    public static final String DBCHNGNOTIFY = "Database Change Notification";
    public static final String CTIMANAGER = "CTI Manager";
    public static final String DEVICESUMMARY = "Device Summary";
    public static final String PHONESUMMARY = "Phone Summary";
    /**
     * "IME Client" is also the start of the two labels that follow it.
     */
    public static final String VIPR_ROUTING = "IME Client";
    public static final String VIPR_CALLACTIVITY = "IME Client Call Activity";

    /** Suffix of the navigation node of the IME client monitors. */
    public static final String VIPR_CLIENT_ICON_NODE = "IME Client Activity";

    // Device monitor objects
    public static final String CTIDEVICES = "CTI Devices";
    public static final String VMAILDEVICES = "Voice Mail Devices";
    public static final String MEDIARESOURCES = "Media Resources";
    /**
     * The SKATE_ names are the singular forms "CTI Device" and "Voice Mail Device", and "Media
     * Device" for Media Resources. Keep them beside the current labels so the older names still
     * resolve.
     */
    public static final String SKATE_CTIDEVICES = "CTI Device";
    public static final String SKATE_VOICEMAILDEVICES = "Voice Mail Device";
    public static final String SKATE_MEDIADEVICES = "Media Device";

    /**
     * Holds only constants and is never instantiated.
     */
    private MainUiConstants() {
    }
}
