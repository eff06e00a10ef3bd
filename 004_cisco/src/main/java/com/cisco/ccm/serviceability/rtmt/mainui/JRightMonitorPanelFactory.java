package com.cisco.ccm.serviceability.rtmt.mainui;

import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;

import java.lang.reflect.Constructor;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Makes the monitor panel of a navigation label (the last element of a selection path). The
 * panels are found by class name (and, for the call tracing and report panels, the name they are
 * built with), so a monitor whose class is not there is just not offered.
 *
 * panelExists tells whether the last request made (or found) a panel; the task bar adds a button
 * only then. isVLTexists tells whether the VLT monitor is there; this client has none.
 */
public class JRightMonitorPanelFactory {

    /**
     * Prefix of every class name in the table below.
     */
    private static final String P = "com.cisco.ccm.serviceability.rtmt.";

    /** Label -> {panel class, constructor argument or null}, in navigation order. */
    private static final Map<String, String[]> PANELS = new LinkedHashMap<String, String[]>();

    /** Label -> group of the navigation bar. */
    private static final Map<String, String> GROUPS = new LinkedHashMap<String, String>();

    public static final String GROUP_SYSTEM = "System";
    public static final String GROUP_VOICE_VIDEO = "Voice/Video";
    public static final String GROUP_ANALYSIS = "AnalysisManager";

    /**
     * Static and shared: reset by each createPanel or createPanelByClass call and read just after
     * it.
     */
    public static boolean panelExists = false;

    public static boolean isVLTexists = false;

    static {
        // The order of put is the navigation order. A label put twice keeps its first place but
        // takes the later class.
        put(GROUP_SYSTEM, MainUiConstants.CLUSTERSYSTEMSUMMARY, "precanned.JSystemSummaryPanel", null);
        put(GROUP_SYSTEM, MainUiConstants.CPUANDMEMORY, "precanned.JServerCpuMemPanel", null);
        put(GROUP_SYSTEM, MainUiConstants.PROCESS, "precanned.JServerProcessPanel", null);
        put(GROUP_SYSTEM, MainUiConstants.DISKUSAGE, "precanned.JServerDiskPanel", null);
        put(GROUP_SYSTEM, MainUiConstants.CRITICALSERVICES, "precanned.JServerServicePanel", null);
        put(GROUP_SYSTEM, "Performance", "precanned.JPerfSearch", null);
        put(GROUP_SYSTEM, "Performance Log Viewer", "precanned.perfmonLog.PerfPlayGraphicPanel", null);
        put(GROUP_SYSTEM, "Alert Central", "alert.JAlertSetup", null);
        put(GROUP_SYSTEM, "Trace & Log Central", "tct.JTraceCollectionTool", null);
        put(GROUP_SYSTEM, "Job Status", "tct.JTraceJobStatusPanel", null);
        put(GROUP_SYSTEM, "SysLog Viewer", "tct.Viewer", null);
        put(GROUP_SYSTEM, "AuditLog Viewer", "tct.AuditViewer", null);

        put(GROUP_VOICE_VIDEO, MainUiConstants.CLUSTERSUMMARY, "precanned.JCmSummaryPanel", null);
        put(GROUP_VOICE_VIDEO, MainUiConstants.CALLACTIVITY, "precanned.JActivityPhonePanel", null);
        put(GROUP_VOICE_VIDEO, MainUiConstants.GATEWAYACTIVITY, "precanned.JActivityGwPanel", null);
        put(GROUP_VOICE_VIDEO, MainUiConstants.TRUNKACTIVITY, "precanned.JActivityTrunkPanel", null);
        put(GROUP_VOICE_VIDEO, MainUiConstants.SDLQUEUES, "precanned.JActivitySdlPanel", null);
        put(GROUP_VOICE_VIDEO, MainUiConstants.SIPACTIVITY, "precanned.JSIPPhoneActivityPanel", null);
        // Both session trace labels build the same class with Session_RealTime; the constructor
        // argument, not the class, picks the mode.
        put(GROUP_VOICE_VIDEO, MainUiConstants.SESSIONTRACE, "sipcalltracing.ui.CallSearchPanel", "Session_RealTime");
        put(GROUP_VOICE_VIDEO, MainUiConstants.SESSIONTRACEREALTIME, "sipcalltracing.ui.CallSearchPanel", "Session_RealTime");
        put(GROUP_VOICE_VIDEO, MainUiConstants.SESSIONTRACEREVIEWFROMPROVIDED, "sipcalltracing.ui.CallSearchPanel",
                "Session_ReviewFromProvided");
        put(GROUP_VOICE_VIDEO, MainUiConstants.CALLEDPARTYTRACING, "sipcalltracing.ui.CallSearchPanel", "CalledParty");
        put(GROUP_VOICE_VIDEO, MainUiConstants.CISCOTFTP, "precanned.JServiceTftpPanel", null);
        put(GROUP_VOICE_VIDEO, "DirectoryServer", "precanned.JServiceDirPanel", null);
        put(GROUP_VOICE_VIDEO, MainUiConstants.HEARTBEAT, "precanned.JServiceHeartbeatPanel", null);
        put(GROUP_VOICE_VIDEO, MainUiConstants.DBCHNGNOTIFY, "precanned.JDBChangeNotificationPanel", null);
        put(GROUP_VOICE_VIDEO, MainUiConstants.CTIMANAGER, "precanned.JServiceCtiPanel", null);
        put(GROUP_VOICE_VIDEO, MainUiConstants.DEVICESUMMARY, "precanned.JDeviceSumPanel", null);
        put(GROUP_VOICE_VIDEO, MainUiConstants.PHONESUMMARY, "precanned.JPhoneSummaryPanel", null);
        put(GROUP_VOICE_VIDEO, "Device Search", "precanned.JDeviceSearch", null);
        put(GROUP_VOICE_VIDEO, "CTI Search", "precanned.JCtiSearch", null);
        // One report class serves both labels; its argument picks the report.
        put(GROUP_VOICE_VIDEO, "Learned Pattern", "reports.JCMReportPanel", "ccdreport");
        put(GROUP_VOICE_VIDEO, "SAF Forwarders", "reports.JCMReportPanel", "safreport");
        put(GROUP_VOICE_VIDEO, MainUiConstants.VIPR_ROUTING, "precanned.JUCMViPRAcitivityPanel", null);
        put(GROUP_VOICE_VIDEO, MainUiConstants.VIPR_CALLACTIVITY, "precanned.JUCMViPRCallActivitiesPanel", null);
    }

    /**
     * The labels of the AnalysisManager group (the diagnostic portal), in navigation order. They
     * are kept apart from the other groups because "Job Status" is also a System label. The
     * inventory labels, Job Status and Analyze Call Path open monitor panels; the others open the portal's dialogs,
     * which put their own results window on the desktop.
     */
    private static final String[] ANALYSIS_LABELS = { "Nodes", "Node Groups", "Call Record Repositories",
            "Trace File Repositories", "Trace Templates", "Job Status", "Set Trace Levels", "Collect Traces Now",
            "Schedule Trace Collection", "Schedule Trace Settings and Collection", "Analyze Call Path", "Upload Files",
            "View Configuration" };

    /**
     * Makes the portal panel of an AnalysisManager label, its table filled from the portal's
     * configuration service, or opens the portal dialog of the label and gives null.
     */
    private static JRightMonitorPanel createAnalysisPanel(String label) throws Exception {
        java.awt.Frame frame = com.cisco.ccm.serviceability.rtmt.ui.Env._frame;
        if (label.equals("Nodes")) {
            return new com.cisco.serviceability.diagportal.ui.DeviceTablePanel(new com.cisco.serviceability.diagportal.ui.DeviceTableModel(
                    com.cisco.serviceability.diagportal.ui.common.DPObjectCache.getDeviceConfig()));
        } else if (label.equals("Node Groups")) {
            return new com.cisco.serviceability.diagportal.ui.group.GroupTablePanel(new com.cisco.serviceability.diagportal.ui.group.GroupTableModel(
                    (java.util.HashMap) com.cisco.serviceability.diagportal.ui.common.DPObjectCache.getGroups()));
        } else if (label.equals("Call Record Repositories")) {
            com.cisco.serviceability.diagportal.ui.CRSTableModel m = new com.cisco.serviceability.diagportal.ui.CRSTableModel(
                    new java.util.ArrayList(), new java.util.HashMap());
            // refresh fills the model from the portal service before the panel is shown.
            m.refresh();
            return new com.cisco.serviceability.diagportal.ui.CRSTablePanel(m);
        } else if (label.equals("Trace File Repositories")) {
            com.cisco.serviceability.diagportal.ui.FTSTableModel m = new com.cisco.serviceability.diagportal.ui.FTSTableModel(
                    new java.util.ArrayList(), new java.util.HashMap());
            m.refresh();
            return new com.cisco.serviceability.diagportal.ui.FTSTablePanel(m);
        } else if (label.equals("Trace Templates")) {
            return new com.cisco.serviceability.diagportal.ui.template.TemplateTablePanel(
                    new com.cisco.serviceability.diagportal.ui.template.TemplateTableModel(
                            com.cisco.serviceability.diagportal.ui.common.DPObjectCache.listTemplates()));
        } else if (label.equals("Job Status")) {
            return new com.cisco.serviceability.diagportal.ui.job.JobTablePanel();
        } else if (label.equals("Set Trace Levels")) {
            // Dialog labels open the dialog and fall through to null, so panelExists stays false
            // and no window or task button is made.
            new com.cisco.serviceability.diagportal.ui.trace.TraceSettingDialog(frame, true, GROUP_ANALYSIS, label).launchDialog();
        } else if (label.equals("Collect Traces Now")) {
            new com.cisco.serviceability.diagportal.ui.trace.OnDemandCollectionDialog(frame, true, GROUP_ANALYSIS, label).launchDialog();
        } else if (label.equals("Schedule Trace Collection")) {
            new com.cisco.serviceability.diagportal.ui.trace.ScheduleTraceCollectionModDialog(frame, true, GROUP_ANALYSIS, label,
                    com.cisco.serviceability.diagportal.ui.trace.DPDialog.Feature.SCHEDULE_TRACE_COLLECTION).launchDialog();
        } else if (label.equals("Schedule Trace Settings and Collection")) {
            new com.cisco.serviceability.diagportal.ui.trace.ScheduleTraceCollectionModDialog(frame, true, GROUP_ANALYSIS, label,
                    com.cisco.serviceability.diagportal.ui.trace.DPDialog.Feature.SCHEDULE_TRACE_COLLECTION_MODIFICATION).launchDialog();
        } else if (label.equals("Analyze Call Path")) {
            return new com.cisco.serviceability.diagportal.ui.systemcalltrack.CallSearchPanel();
        } else if (label.equals("Upload Files")) {
            new com.cisco.serviceability.diagportal.ui.uploadfiles.UploadFilesDialog(frame, true, GROUP_ANALYSIS, label).launchDialog();
        } else if (label.equals("View Configuration")) {
            com.cisco.serviceability.diagportal.ui.trace.AbstractTraceWizard.launchWizard(
                    new com.cisco.serviceability.diagportal.ui.systeminfo.JSystemInfoWizardDialog(new String[] {
                            JMainContentPanel.VIEW_TAB, GROUP_ANALYSIS, label }));
        }
        // Also reached for a label this method does not know.
        return null;
    }

    private static void put(String group, String label, String className, String arg) {
        // A null argument means the public no-argument constructor is used.
        PANELS.put(label, new String[] { P + className, arg });
        GROUPS.put(label, group);
    }

    private JRightMonitorPanelFactory() {
    }

    private static Class classOf(String name) {
        try {
            // forName runs the class's static initializers. A missing class throws
            // ClassNotFoundException or NoClassDefFoundError, and catching Throwable takes both,
            // so any failure just means the monitor is not offered.
            Class c = Class.forName(name);
            // A class that is not a JRightMonitorPanel counts as missing.
            return JRightMonitorPanel.class.isAssignableFrom(c) ? c : null;
        } catch (Throwable t) {
            return null;
        }
    }

    /** The labels of a navigation group whose monitors are there, in order. */
    public static String[] getLabels(String group) {
        if (GROUP_ANALYSIS.equals(group)) {
            // A copy, so callers cannot change the AnalysisManager list.
            return ANALYSIS_LABELS.clone();
        }
        java.util.List<String> out = new java.util.ArrayList<String>();
        for (Map.Entry<String, String> e : GROUPS.entrySet()) {
            // Every label's class is loaded here to decide whether it is offered.
            if (e.getValue().equals(group) && classOf(PANELS.get(e.getKey())[0]) != null) {
                out.add(e.getKey());
            }
        }
        return out.toArray(new String[out.size()]);
    }

    /** True when a monitor is known for the label. */
    public static boolean hasPanel(String label) {
        String[] entry = PANELS.get(label);
        // AnalysisManager labels are not in PANELS, so this is false for them; "Job Status"
        // answers for the System monitor.
        return entry != null && classOf(entry[0]) != null;
    }

    /**
     * A new panel for the last element of a selection path, or null (and panelExists false) when
     * no monitor is known for it or it cannot be built.
     */
    public static JRightMonitorPanel createPanel(String[] path) {
        // Reset first, so every return below leaves a value for this request only.
        panelExists = false;
        if (path == null || path.length == 0) {
            return null;
        }
        // The group is the second-to-last element, compared exactly. "Job Status" under
        // AnalysisManager gives the portal panel, and under System the trace job panel.
        if (path.length >= 2 && GROUP_ANALYSIS.equals(path[path.length - 2])) {
            try {
                JRightMonitorPanel panel = createAnalysisPanel(path[path.length - 1]);
                // Dialog labels return null after opening their dialog.
                panelExists = panel != null;
                return panel;
            } catch (Throwable t) {
                Debug.trace("JRightMonitorPanelFactory.createPanel", DebugPriority.DP_ERROR,
                        path[path.length - 1] + ": " + t);
                return null;
            }
        }
        // Outside AnalysisManager only the label is looked up, case-sensitively; the group is not
        // checked.
        String[] entry = PANELS.get(path[path.length - 1]);
        Class c = entry == null ? null : classOf(entry[0]);
        if (c == null) {
            return null;
        }
        try {
            JRightMonitorPanel panel;
            if (entry[1] != null) {
                // The class needs a public constructor taking one String; getConstructor finds
                // only public ones.
                Constructor k = c.getConstructor(String.class);
                panel = (JRightMonitorPanel) k.newInstance(entry[1]);
            } else {
                panel = (JRightMonitorPanel) c.getConstructor().newInstance();
            }
            panelExists = true;
            return panel;
        } catch (Throwable t) {
            Debug.trace("JRightMonitorPanelFactory.createPanel", DebugPriority.DP_ERROR,
                    entry[0] + ": " + t);
            return null;
        }
    }

    /**
     * A new panel of a class named in a saved profile (a full name, or a simple name of one of
     * the known monitor classes), or null.
     */
    public static JRightMonitorPanel createPanelByClass(String className, String[] path) {
        panelExists = false;
        // The saved label's own entry is tried first, so a class shared by several labels
        // (CallSearchPanel) gets that label's argument.
        if (path != null && path.length > 0 && PANELS.containsKey(path[path.length - 1])) {
            String[] entry = PANELS.get(path[path.length - 1]);
            // A simple name matches on the part after the last dot: "JServerCpuMemPanel" matches P
            // + "precanned.JServerCpuMemPanel".
            if (entry[0].equals(className) || entry[0].endsWith("." + className)) {
                return createPanel(path);
            }
        }
        // Otherwise the first label in navigation order with that class is used, with its
        // constructor argument.
        for (Map.Entry<String, String[]> e : PANELS.entrySet()) {
            String name = e.getValue()[0];
            if (name.equals(className) || name.endsWith("." + className)) {
                // A one-element path goes through the table lookup, never the AnalysisManager
                // branch, which needs at least two elements.
                return createPanel(new String[] { e.getKey() });
            }
        }
        return null;
    }

    /**
     * Asks the user for the user name and password of the cluster (used when none is known yet);
     * true when both were given, which are then kept in JRtmtMainEnv.
     */
    public static boolean popUpAuthDlg() {
        javax.swing.JTextField user = new javax.swing.JTextField(20);
        javax.swing.JPasswordField password = new javax.swing.JPasswordField(20);
        javax.swing.JPanel p = new javax.swing.JPanel(new java.awt.GridLayout(2, 2, 4, 4));
        p.add(new javax.swing.JLabel("User Name:"));
        p.add(user);
        p.add(new javax.swing.JLabel("Password:"));
        p.add(password);
        int answer = javax.swing.JOptionPane.showConfirmDialog(com.cisco.ccm.serviceability.rtmt.ui.Env._frame, p,
                "Authentication Required", javax.swing.JOptionPane.OK_CANCEL_OPTION,
                javax.swing.JOptionPane.PLAIN_MESSAGE);
        // The name is trimmed, so a name of only spaces counts as empty.
        String name = user.getText().trim();
        char[] pw = password.getPassword();
        // Cancel, an empty name or an empty password gives false; the typed characters are blanked
        // in every case.
        if (answer != javax.swing.JOptionPane.OK_OPTION || name.length() == 0 || pw.length == 0) {
            java.util.Arrays.fill(pw, ' ');
            return false;
        }
        com.cisco.ccm.serviceability.rtmt.ui.JRtmtMainEnv.name = name;
        // The password is kept as a String in JRtmtMainEnv; only the char array is blanked.
        com.cisco.ccm.serviceability.rtmt.ui.JRtmtMainEnv.passWord = new String(pw);
        java.util.Arrays.fill(pw, ' ');
        return true;
    }

    /** The navigation group of a label, or null. */
    public static String getGroup(String label) {
        // Null for AnalysisManager labels, except "Job Status", which gives System.
        return GROUPS.get(label);
    }
}
