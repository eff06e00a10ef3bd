/*
 * Builds the actions behind the monitoring client's menus and toolbars, and keeps one shared
 * factory per class loader. Most actions hold a three-part selection path (tab label, group label,
 * node name). When fired, they ask JControlCenter to open that node as if the user had selected
 * it, and search actions also run a named action on the frame that opens. The other actions set
 * the debug level, exit or log out through IModule.notifyProxy, open browser pages, import server
 * certificates or show configuration dialogs. initGlobalActions merges globalActions with the
 * toggle pane, status bar and task bar actions into globalActionsTbl by name, so those Env
 * components must exist before it runs; creatActionProxy records proxies in dynamicActionsTbl.
 */
package com.cisco.ccm.serviceability.rtmt.mainui;

import com.cisco.ccm.serviceability.rtmt.alert.JAlertSetup;
import com.cisco.ccm.serviceability.rtmt.module.IModule;
import com.cisco.ccm.serviceability.rtmt.plugins.PluginManager;
import com.cisco.ccm.serviceability.rtmt.precanned.CmSystem;
import com.cisco.ccm.serviceability.rtmt.security.ui.RtmtCertificateManagerUI;
import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.HttpsConnectionHandler;
import com.cisco.ccm.serviceability.rtmt.ui.UrlFactory;
import com.cisco.ccm.serviceability.rtmt.utils.BrowserControl;
import com.cisco.ccm.serviceability.rtmt.utils.CounterLoggerPreferenceDialog;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;
import com.cisco.serviceability.diagportal.ui.preferences.PrefsDlgImpl;

import java.awt.event.ActionEvent;
import java.io.DataInputStream;
import java.net.URLConnection;
import java.util.Hashtable;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.text.TextAction;

public class ActionFactory {
    /**
     * initGlobalActions disables exitAction and logoutAction in applet mode, and disables
     * logoutAction alone when IModule.notifyProxy has no control.
     */
    protected AbstractAction exitAction = new ExitAction("exit");

    protected AbstractAction logoutAction = new LogoutAction("logout");

    /**
     * Each DebugAction gets a name and an int. The name goes to Debug.InitParameters and to the
     * plugin loggers, and the int goes to Debug.iTrace.setTraceLevel: NONE is -1, then FATAL 0,
     * ERROR 1, WARN 2, INFO 3 and DEBUG 4.
     */
    protected AbstractAction debugNoneAction = new DebugAction("NONE",
            -1);

    protected AbstractAction debugFatalAction = new DebugAction("FATAL",
            0);

    protected AbstractAction debugErrorAction = new DebugAction("ERROR",
            1);

    protected AbstractAction debugWarnAction = new DebugAction("WARN",
            2);

    /**
     * DEBUG is declared before INFO but carries the higher number, 4 against 3, so the order of
     * these fields does not follow level order.
     */
    protected AbstractAction debugDebugAction = new DebugAction("DEBUG",
            4);

    protected AbstractAction debugInfoAction = new DebugAction("INFO",
            3);

    /**
     * Each UrlAction passes UrlFactory.getHost() and its own suffix to UrlFactory.openURL, so this
     * one opens the current host with "/ccmadmin"; the first argument is only the action's name.
     */
    protected AbstractAction ccmAdminUrlAction = new UrlAction("goto_ccmadmin",
            "/ccmadmin");

    protected AbstractAction ccmServiceabilityUrlAction = new UrlAction(
            "goto_serviceability", "/ccmservice");

    protected AbstractAction ucAdminUrlAction = new UrlAction("goto_ucadmin",
            "/cuadmin");

    protected AbstractAction ucServiceabilityUrlAction = new UrlAction(
            "goto_ucserviceability", "/cuservice");

    /**
     * Unlike the UrlAction fields, this action ignores the current host and shows the fixed
     * UrlFactory.VOICE_DOWNLOAD_PAGE address.
     */
    protected AbstractAction ccoAction = new VoiceToolsAction("goto_cco");

    /**
     * These labels build the selection paths below: viewTabLabelSuffix is the first part of every
     * path, and one of the grp labels is the second. SearchAction reads the three parts back by
     * index when it looks for the opened frame.
     */
    protected String viewTabLabelSuffix = "View";
    protected String grpSystemLabelSuffix = "System";
    protected String grpCallManagerLabelSuffix = "Voice/Video";
    protected String catClusterLabelSuffix = "Summary";
    protected String catServerLabelSuffix = "Server";
    protected String catCallProcessLabelSuffix = "Call Process";
    protected String catDeviceLabelSuffix = "Device";
    protected String catServiceLabelSuffix = "Service";
    protected String catCtiLabelSuffix = "CTI";
    protected String catPerfmonLabelSuffix = "Performance";
    protected String catAlertLabelSuffix = "Alert";
    protected String grpDPLabelSuffix = "AnalysisManager";
    /**
     * DPMonitorAction appends these two to the last part of a path. They are declared above the
     * DPMonitorAction fields, so they are already set when those fields initialize.
     */
    protected String strSetTraceLevel = "Set Trace Level";
    protected String strCollectOnDemand = "Collect OnDemand";

    protected String catViPRClientSuffix = MainUiConstants.VIPR_CLIENT_ICON_NODE;

    /**
     * A MonitorAction field pairs a path with an action key. The key is only handed to the
     * ReverseAction constructor, and firing the action opens the node at the path.
     */
    protected AbstractAction cluster_System_SummaryAction = new MonitorAction(
            new String[] { viewTabLabelSuffix,
                    grpSystemLabelSuffix, MainUiConstants.CLUSTERSYSTEMSUMMARY },
            "cluster_system_summary");

    protected AbstractAction cluster_SummaryAction = new MonitorAction(
            new String[] { viewTabLabelSuffix,
                    grpCallManagerLabelSuffix, MainUiConstants.CLUSTERSUMMARY },
            "cluster_summary");

    protected AbstractAction server_CpuMemAction = new MonitorAction(
            new String[] { viewTabLabelSuffix,
                    grpSystemLabelSuffix, MainUiConstants.CPUANDMEMORY },
            "server_cpu_mem");

    protected AbstractAction server_ProcessAction = new MonitorAction(
            new String[] { viewTabLabelSuffix,
                    grpSystemLabelSuffix, MainUiConstants.PROCESS },
            "server_process");

    protected AbstractAction server_DiskAction = new MonitorAction(
            new String[] { viewTabLabelSuffix,
                    grpSystemLabelSuffix, MainUiConstants.DISKUSAGE },
            "server_disk");

    protected AbstractAction server_CriticalServiceAction = new MonitorAction(
            new String[] { viewTabLabelSuffix,
                    grpSystemLabelSuffix, MainUiConstants.CRITICALSERVICES },
            "server_criticalservice");
    
    protected AbstractAction callProcess_CallActivityAction = new MonitorAction(
            new String[] { viewTabLabelSuffix,
                    grpCallManagerLabelSuffix, MainUiConstants.CALLACTIVITY },
            "callprocess_callactivity");

    protected AbstractAction callProcess_GatewayAction = new MonitorAction(
            new String[] { viewTabLabelSuffix,
                    grpCallManagerLabelSuffix, MainUiConstants.GATEWAYACTIVITY },
            "callprocess_gateway");

    protected AbstractAction callProcess_TrunkAction = new MonitorAction(
            new String[] { viewTabLabelSuffix,
                    grpCallManagerLabelSuffix, MainUiConstants.TRUNKACTIVITY },
            "callprocess_trunk");

    protected AbstractAction callProcess_SDLAction = new MonitorAction(
            new String[] { viewTabLabelSuffix,
                    grpCallManagerLabelSuffix, MainUiConstants.SDLQUEUES },
            "callprocess_sdl");

    protected AbstractAction sip_ActivityAction = new MonitorAction(
            new String[] { viewTabLabelSuffix,
                    grpCallManagerLabelSuffix, MainUiConstants.SIPACTIVITY },
            "sip_activity");

    protected AbstractAction session_TraceAction = new MonitorAction(
            new String[] { viewTabLabelSuffix,
                    grpCallManagerLabelSuffix, MainUiConstants.SESSIONTRACE },
            "session_trace");

    protected AbstractAction session_RealTimeDataAction = new MonitorAction(
            new String[] { viewTabLabelSuffix,
                    grpCallManagerLabelSuffix, MainUiConstants.SESSIONTRACEREALTIME },
            "session_realtimedata");

    protected AbstractAction session_ReviewFromProvided = new MonitorAction(
            new String[] { viewTabLabelSuffix,
                    grpCallManagerLabelSuffix, MainUiConstants.SESSIONTRACEREVIEWFROMPROVIDED },
            "session_reviewfromprovided");

    protected AbstractAction calledparty_TraceAction = new MonitorAction(
            new String[] { viewTabLabelSuffix,
                    grpCallManagerLabelSuffix, MainUiConstants.CALLEDPARTYTRACING },
            "calledparty_trace");

    protected AbstractAction service_TFTPAction = new MonitorAction(
            new String[] { viewTabLabelSuffix,
                    grpCallManagerLabelSuffix, MainUiConstants.CISCOTFTP },
            "sevice_tftp");

    protected AbstractAction service_DirAction = new MonitorAction(
            new String[] { viewTabLabelSuffix,
                    grpCallManagerLabelSuffix, "DirectoryServer" },
            "service_dir");

    protected AbstractAction service_HeartbeatAction = new MonitorAction(
            new String[] { viewTabLabelSuffix,
                    grpCallManagerLabelSuffix, MainUiConstants.HEARTBEAT },
            "service_heartbeat");

    protected AbstractAction service_DbChngNotifyAction = new MonitorAction(
            new String[] { viewTabLabelSuffix,
                    grpCallManagerLabelSuffix, MainUiConstants.DBCHNGNOTIFY },
            "service_dbchngnotify");

    protected AbstractAction device_SummaryAction = new MonitorAction(
            new String[] { viewTabLabelSuffix,
                    grpCallManagerLabelSuffix, MainUiConstants.DEVICESUMMARY },
            "device_summary");

    protected AbstractAction phone_SummaryAction = new MonitorAction(
            new String[] { viewTabLabelSuffix,
                    grpCallManagerLabelSuffix, MainUiConstants.PHONESUMMARY },
            "phone_summary");

    /**
     * device_SearchAction, device_MonitoringAction and the SearchAction fields below all point at
     * the same "Device Search" node. The SearchAction fields differ only by key, which picks the
     * action to run on the opened search frame, e.g. "device_Phone".
     */
    protected AbstractAction device_SearchAction = new MonitorAction(
            new String[] { viewTabLabelSuffix, grpCallManagerLabelSuffix,
                    "Device Search" }, "device_search");

    protected AbstractAction device_phone_SearchAction = new SearchAction(
            new String[] { viewTabLabelSuffix, grpCallManagerLabelSuffix,
                    "Device Search" }, "device_Phone");

    protected AbstractAction device_gateway_SearchAction = new SearchAction(
            new String[] { viewTabLabelSuffix, grpCallManagerLabelSuffix,
                    "Device Search" }, "device_Gateway Devices");

    protected AbstractAction device_h323_SearchAction = new SearchAction(
            new String[] { viewTabLabelSuffix, grpCallManagerLabelSuffix,
                    "Device Search" }, "device_H323 Devices");

    protected AbstractAction device_cti_SearchAction = new SearchAction(
            new String[] { viewTabLabelSuffix, grpCallManagerLabelSuffix,
                    "Device Search" }, "device_CTI Devices");

    protected AbstractAction device_voicemail_SearchAction = new SearchAction(
            new String[] { viewTabLabelSuffix, grpCallManagerLabelSuffix,
                    "Device Search" }, "device_Voice Mail Devices");

    protected AbstractAction device_media_SearchAction = new SearchAction(
            new String[] { viewTabLabelSuffix, grpCallManagerLabelSuffix,
                    "Device Search" }, "device_Media Resources");

    protected AbstractAction device_huntlist_SearchAction = new SearchAction(
            new String[] { viewTabLabelSuffix, grpCallManagerLabelSuffix,
                    "Device Search" }, "device_Hunt List");

    protected AbstractAction device_siptrunk_SearchAction = new SearchAction(
            new String[] { viewTabLabelSuffix, grpCallManagerLabelSuffix,
                    "Device Search" }, "device_SIP Trunk");

    protected AbstractAction cti_CtiManagerAction = new MonitorAction(
            new String[] { viewTabLabelSuffix,
                    grpCallManagerLabelSuffix, MainUiConstants.CTIMANAGER }, "cti_ctimanager");

    /**
     * This opens the "CTI Search" node. The three SearchAction fields after it reuse that node
     * with the keys "cti_Applications", "cti_Devices" and "cti_Lines".
     */
    protected AbstractAction cti_SearchAction = new MonitorAction(new String[] {
            viewTabLabelSuffix, grpCallManagerLabelSuffix, "CTI Search" }, "cti_search");

    protected AbstractAction cti_app_SearchAction = new SearchAction(
            new String[] { viewTabLabelSuffix,
                    grpCallManagerLabelSuffix, "CTI Search" }, "cti_Applications");

    protected AbstractAction cti_device_SearchAction = new SearchAction(
            new String[] { viewTabLabelSuffix,
                    grpCallManagerLabelSuffix, "CTI Search" }, "cti_Devices");

    protected AbstractAction cti_line_SearchAction = new SearchAction(
            new String[] { viewTabLabelSuffix,
                    grpCallManagerLabelSuffix, "CTI Search" }, "cti_Lines");

    protected AbstractAction openccdReport = new MonitorAction(new String[] {
            viewTabLabelSuffix, grpCallManagerLabelSuffix, "Learned Pattern" }, "ccdreport");

    protected AbstractAction opensafReport = new MonitorAction(new String[] {
            viewTabLabelSuffix, grpCallManagerLabelSuffix, "SAF Forwarders" }, "safreport");

    /**
     * Under grpSystemLabelSuffix, the performance, alert, trace, log and job status viewers are
     * all opened through the same path mechanism as the summary nodes.
     */
    protected AbstractAction perfmon_MonitoringAction = new MonitorAction(
            new String[] { viewTabLabelSuffix,
                    grpSystemLabelSuffix, "Performance" }, "perfmon_monitoring");

    protected AbstractAction perfmon_ViewerAction = new MonitorAction(
            new String[] { viewTabLabelSuffix,
                    grpSystemLabelSuffix, "Performance Log Viewer" }, "perfmon_viewer");

    /**
     * This is not path based: firing it opens the counter logging dialog directly.
     */
    protected AbstractAction counterLoggingConfigurationAction = new CounterLoggingConfigurationAction(
            "counter_logging_configuration");

    protected AbstractAction device_MonitoringAction = new MonitorAction(
            new String[] { viewTabLabelSuffix, grpCallManagerLabelSuffix,
                    "Device Search" }, "open_devicemonitoring");
    
    protected AbstractAction alert_MonitoringAction = new MonitorAction(
            new String[] { viewTabLabelSuffix, grpSystemLabelSuffix,
                    "Alert Central" }, "open_alertmonitoring");
    
    /**
     * importCertAction and showCertificateManagerAction are plain AbstractActions with no path;
     * their inner classes below do the work.
     */
    protected AbstractAction importCertAction = new ImportCertAction("certDownload");
    
    protected AbstractAction showCertificateManagerAction = new ShowCertificateManagerAction("certmanager");

    protected AbstractAction openTCTAction = new MonitorAction(
            new String[] { viewTabLabelSuffix, grpSystemLabelSuffix,
                    "Trace & Log Central" }, "tctOpen");

    protected AbstractAction openSyslogAction = new MonitorAction(
            new String[] { viewTabLabelSuffix, grpSystemLabelSuffix,
                    "SysLog Viewer" }, "syslogViewerOpen");

    protected AbstractAction openVltAction = new MonitorAction(new String[] {
        viewTabLabelSuffix, grpSystemLabelSuffix,
        "VLT" }, "VLT");
    
    protected AbstractAction openAuditlogAction = new MonitorAction(
            new String[] { viewTabLabelSuffix, grpSystemLabelSuffix,
                    "AuditLog Viewer" }, "auditlogViewerOpen");
    
    protected AbstractAction openJobStatus = new MonitorAction(
            new String[] { viewTabLabelSuffix, grpSystemLabelSuffix,
                    "Job Status"}, "jobStatusOpen");
    
    /**
     * The paths from here down to trace_ststsc use grpDPLabelSuffix as their group label.
     */
    protected AbstractAction systemDP = new MonitorAction(
            new String[] { viewTabLabelSuffix, grpDPLabelSuffix,
                    "Administration"}, "systemDP");
    
    protected AbstractAction inventoryDP = new MonitorAction(
            new String[] { viewTabLabelSuffix, grpDPLabelSuffix,
                    "Inventory"}, "inventoryDP");
    
    protected AbstractAction inventory_devices = new MonitorAction(
            new String[] { viewTabLabelSuffix, grpDPLabelSuffix,
                    "Nodes"}, "inventory_devices");
    
    protected AbstractAction inventory_groups = new MonitorAction(
            new String[] { viewTabLabelSuffix, grpDPLabelSuffix,
                    "Node Groups"}, "inventory_groups");
    
    protected AbstractAction inventory_call_record_server = new MonitorAction(
            new String[] { viewTabLabelSuffix, grpDPLabelSuffix,
                    "Call Record Repositories"}, "inventory_call_record_server");
    
    protected AbstractAction inventory_templates = new MonitorAction(
            new String[] { viewTabLabelSuffix, grpDPLabelSuffix,
                    "Trace Templates"}, "inventory_templates");
    
    protected AbstractAction toolsDP = new MonitorAction(
            new String[] { viewTabLabelSuffix, grpDPLabelSuffix, "Tools"},
            "toolsDP");
    
    protected AbstractAction trace_stl = new MonitorAction(
            new String[] { viewTabLabelSuffix, grpDPLabelSuffix, 
                "Set Trace Level"}, "trace_stl");
    
    /**
     * DPMonitorAction's constructor rewrites this array literal, so this action opens "Device_Set
     * Trace Level" and not "Device"; likewise trace_stl_group opens "Group_Set Trace Level".
     */
    protected AbstractAction trace_stl_device = new DPMonitorAction(
            new String[] { viewTabLabelSuffix, grpDPLabelSuffix, 
                "Device"}, strSetTraceLevel, "trace_stl_device");
    
    protected AbstractAction trace_stl_group = new DPMonitorAction(
            new String[] { viewTabLabelSuffix, grpDPLabelSuffix, 
                "Group"}, strSetTraceLevel, "trace_stl_group");
    
    /**
     * trace_stcod is a MonitorAction, so its "Collect OnDemand" part stays as written. The two
     * DPMonitorAction fields after it open "Device_Collect OnDemand" and "Group_Collect OnDemand".
     */
    protected AbstractAction trace_stcod = new MonitorAction(
            new String[] { viewTabLabelSuffix, grpDPLabelSuffix, 
                "Collect OnDemand"}, "trace_stcod");
    
    protected AbstractAction trace_stcod_device = new DPMonitorAction(
            new String[] { viewTabLabelSuffix, grpDPLabelSuffix, 
                "Device"}, strCollectOnDemand, "trace_stcod_device");
    
    protected AbstractAction trace_stcod_group = new DPMonitorAction(
            new String[] { viewTabLabelSuffix, grpDPLabelSuffix, 
                "Group"}, strCollectOnDemand, "trace_stcod_group");
    
    protected AbstractAction sct = new MonitorAction(
            new String[] {viewTabLabelSuffix, grpDPLabelSuffix,
                    "Analyze Call Path"}, "sct");
    
    protected AbstractAction view_configuration = new MonitorAction(
            new String[] {viewTabLabelSuffix, grpDPLabelSuffix,
                "View Configuration"}, "view_configuration");
    
	protected AbstractAction preferences = new MonitorAction (
			new String[] { viewTabLabelSuffix, grpDPLabelSuffix,
				"Preferences" }, "preferences");
    
    protected AbstractAction inventory_trace_file_server = new MonitorAction (
            new String[] { viewTabLabelSuffix, grpDPLabelSuffix,
                    "Trace File Repositories" }, "inventory_trace_file_server");
    
    protected AbstractAction system_job_status = new MonitorAction (
            new String[] { viewTabLabelSuffix, grpDPLabelSuffix,
                    "Job Status" }, "system_job_status");
    
    protected AbstractAction system_import = new MonitorAction (
            new String[] { viewTabLabelSuffix, grpDPLabelSuffix,
                    "Import" }, "system_import");
    
    protected AbstractAction system_upload_files = new MonitorAction (
            new String[] { viewTabLabelSuffix, grpDPLabelSuffix,
                    "Upload Files" }, "system_upload_files");
    
    protected AbstractAction collect_traces = new MonitorAction (
            new String[] { viewTabLabelSuffix, grpDPLabelSuffix,
                    "Collect Traces Now" }, "collect_traces");
    
    protected AbstractAction trace_stsc = new MonitorAction (
            new String[] { viewTabLabelSuffix, grpDPLabelSuffix,
                    "Schedule Trace Collection" }, "trace_stsc");
    
    protected AbstractAction trace_set = new MonitorAction (
            new String[] { viewTabLabelSuffix, grpDPLabelSuffix,
                    "Set Trace Levels" }, "trace_set");
    
    protected AbstractAction trace_ststsc = new MonitorAction (
            new String[] { viewTabLabelSuffix, grpDPLabelSuffix,
                    "Schedule Trace Settings and Collection" }, "trace_ststsc");

    /**
     * These two use the MainUiConstants VIPR_ROUTING and VIPR_CALLACTIVITY node names under the
     * grpCallManagerLabelSuffix group.
     */
    protected AbstractAction b2blc_RoutingAction = new MonitorAction(
            new String[] { viewTabLabelSuffix,
                    grpCallManagerLabelSuffix, MainUiConstants.VIPR_ROUTING },
            "b2blclientrouting");

    protected AbstractAction b2blc_CallActivityAction = new MonitorAction(
            new String[] { viewTabLabelSuffix,
                    grpCallManagerLabelSuffix, MainUiConstants.VIPR_CALLACTIVITY },
            "b2blclientcallactivities");

    /**
     * This is created during field initialization ahead of globalActions, because the action
     * returned by its getPrefs() is the last element of that array.
     */
    PrefsDlgImpl prefsDlgImpl = new PrefsDlgImpl();
    
    /**
     * Instance fields initialize in textual order, so every action listed here is declared above
     * this array; one declared below would land here as null. The two JAlertSetup entries are
     * static fields of that class and are shared, not built by this factory.
     */
    protected Action[] globalActions = { exitAction, logoutAction, showCertificateManagerAction,
            debugNoneAction, debugFatalAction, debugErrorAction,
            debugWarnAction, debugDebugAction, debugInfoAction,  
            cluster_System_SummaryAction, server_CpuMemAction,
            server_ProcessAction, server_DiskAction, server_CriticalServiceAction, perfmon_MonitoringAction, perfmon_ViewerAction,counterLoggingConfigurationAction, 
            JAlertSetup.cfgEmailServerAction, JAlertSetup.rstAlerts2DefaultAction,
            alert_MonitoringAction, importCertAction, openTCTAction, openJobStatus, openSyslogAction, openVltAction, openAuditlogAction, 
            cluster_SummaryAction, callProcess_CallActivityAction, callProcess_GatewayAction,
            callProcess_TrunkAction, callProcess_SDLAction, sip_ActivityAction,
            session_TraceAction, session_RealTimeDataAction, session_ReviewFromProvided,
            calledparty_TraceAction, device_SummaryAction,
            device_SearchAction, phone_SummaryAction, device_phone_SearchAction, device_gateway_SearchAction,
            device_h323_SearchAction, device_cti_SearchAction,
            device_voicemail_SearchAction, device_media_SearchAction, device_huntlist_SearchAction, 
            device_siptrunk_SearchAction, device_MonitoringAction,
            service_TFTPAction, service_HeartbeatAction, service_DirAction,
            service_DbChngNotifyAction, cti_CtiManagerAction, cti_SearchAction, cti_app_SearchAction, cti_device_SearchAction, cti_line_SearchAction, 
            b2blc_RoutingAction, b2blc_CallActivityAction, openccdReport, opensafReport, 
            ccmAdminUrlAction, ccmServiceabilityUrlAction, ucAdminUrlAction,
            ucServiceabilityUrlAction, ccoAction, 
            systemDP,inventoryDP, inventory_devices, inventory_groups, 
            inventory_call_record_server, inventory_templates,toolsDP,
            trace_stl, trace_stl_device, trace_stl_group,
            trace_stcod, trace_stcod_device, trace_stcod_group, sct, 
            view_configuration,inventory_trace_file_server,system_job_status,
            system_import,system_upload_files,trace_set,trace_stsc,collect_traces,trace_ststsc ,prefsDlgImpl.getPrefs()};
    
    /**
     * Maps each ActionProxy's Action.NAME value to the proxy. Only creatActionProxy fills it.
     */
    public Hashtable dynamicActionsTbl = new Hashtable();
    
    /**
     * Maps Action.NAME to the action that wins the merge in initGlobalActions. It stays empty
     * until that method runs.
     */
    public Hashtable globalActionsTbl = new Hashtable();
    
    /**
     * The lazily created shared instance. It is read and written only inside the synchronized
     * static methods getInstance and destroyInstance.
     */
    private static ActionFactory factory=null;
    /**
     * only one instance is allowed in classloader.
     *
     */
    private ActionFactory(){
        
    }
    /**
     * Builds the factory on the first call and returns the same one afterwards. The method is
     * synchronized, so two threads calling at once cannot build two factories.
     */
    public static synchronized ActionFactory getInstance(){
        if (factory==null){
            factory = new ActionFactory();
        }
        return factory;
    }
    
    /**
     * Drops the shared reference, so the next getInstance builds a new factory with new action
     * objects. Callers still holding the old factory keep its old actions.
     */
    public static synchronized void destroyInstance(){
        factory= null;
    }
    
    /**
     * Requires Env._mainPanel with its mTogglePane, Env._statusBar and Env._taskBar to be set,
     * because each is dereferenced without a check. Running it again puts the same names again,
     * replacing the earlier table entries.
     */
    protected void initGlobalActions(){
        //first get all display ui's actions.
        Action[] actions = Env._mainPanel.mTogglePane.getActions();
        // When both lists hold an action with the same name, TextAction.augmentList keeps the one
        // from the second list, so a globalActions entry overrides a toggle pane action of that
        // name. The next two calls chain the same way, giving the order globalActions, then toggle
        // pane, then status bar, then task bar. For example, a name found in both the task bar and
        // globalActions maps to the globalActions action.
        actions = TextAction.augmentList(actions, globalActions);
        
        Action[] statusActions = Env._statusBar.getActions();
        statusActions = TextAction.augmentList(statusActions,actions);

        Action[] taskActions = Env._taskBar.getActions();
        taskActions = TextAction.augmentList(taskActions,statusActions);
        
        // augmentList has already merged actions that share a name, so each name reaches the table
        // once and is keyed by its Action.NAME value.
        for(int i = 0;i<taskActions.length;i++){
            Action action = taskActions[i];
            globalActionsTbl.put(action.getValue(Action.NAME), action);
        }
        
        // In applet mode both exit and logout are disabled, matching their actionPerformed
        // methods, which do nothing there. Outside an applet, only logout depends on notifyProxy
        // having a control.
        if(UrlFactory.isApplet()){
            exitAction.setEnabled(false);
            logoutAction.setEnabled(false);
        }else if (IModule.notifyProxy.getControl() == null){
            logoutAction.setEnabled(false);
        }
    }
    
    /**
     * Builds an ActionProxy for the key and records it in dynamicActionsTbl under the proxy's
     * Action.NAME. A second proxy with the same name replaces the first in the table, though
     * callers holding the first still have it.
     */
    public ActionProxy creatActionProxy(String key){
        ActionProxy actionProxy = new ActionProxy(key);
        dynamicActionsTbl.put(actionProxy.getValue(Action.NAME), actionProxy);
        return actionProxy;
    }
    
    /**
     * Sets the "selected" property to TRUE on the action that matches the current Debug state, and
     * touches only that one action per call. Debug.DEBUG being false takes priority over any
     * level, and a level that matches none of the five listed priorities falls back to FATAL.
     */
    public void synDebugLevel() {
        if (Debug.DEBUG==false){
            debugNoneAction.putValue("selected", Boolean.TRUE);
        }else if (Debug.debug_level == DebugPriority.DP_FATAL){
            debugFatalAction.putValue("selected", Boolean.TRUE);
        }else if (Debug.debug_level == DebugPriority.DP_ERROR){
            debugErrorAction.putValue("selected", Boolean.TRUE);
        }else if (Debug.debug_level == DebugPriority.DP_WARN){
            debugWarnAction.putValue("selected", Boolean.TRUE);
        }else if (Debug.debug_level == DebugPriority.DP_INFO){
            debugInfoAction.putValue("selected", Boolean.TRUE);
        }else if (Debug.debug_level == DebugPriority.DP_DEBUG){
            debugDebugAction.putValue("selected", Boolean.TRUE);
        }else{
            debugFatalAction.putValue("selected", Boolean.TRUE);
        }
    }
    
    /**
     * Opens a search node and then runs the matching action on its frame, so one menu item both
     * shows the search view and starts a specific search.
     */
    public class SearchAction extends ReverseAction {
        /**
         * This must be a three-part path: actionPerformed reads indexes 0 to 2, so a shorter array
         * throws ArrayIndexOutOfBoundsException there.
         */
        String[] _selPath;

        /**
         * The name looked for among the search frame's actions, compared ignoring case. It is also
         * passed to ReverseAction as this action's own key.
         */
        String _actionKey;

        SearchAction(String[] selPath, String actionKey) {
            super(actionKey);
            _selPath = selPath;
            _actionKey = actionKey;
        }

        public void actionPerformed(java.awt.event.ActionEvent e) {
            // The stored path array is passed directly here, while MonitorAction passes a copy.
            JControlCenter.getInstance().fakeSelectionValueChanged(SelectionEvent.EventType.OPEN_EVENT, _selPath);            
            //then need to execut action for searchframe
            JRightInternalFrame searchFrame = Env._mainPanel.getFrameOfDesktop(_selPath[0],_selPath[1],_selPath[2]);
            if (searchFrame != null){
                Action[] actions = searchFrame.getActions();
                for(int i=0;i<actions.length;i++){
                    String name = (String)actions[i].getValue(Action.NAME);
                    // The loop does not stop at the first match, so every frame action whose name
                    // equals the key, ignoring case, runs with the same event. Actions with no
                    // name are skipped.
                    if (name!=null && _actionKey.equalsIgnoreCase(name)){
                        actions[i].actionPerformed(e);
                    }
                }
            }
        }            
    }
    
    /**
     * Works like MonitorAction, but builds the node name from a shared label plus a suffix, so
     * that sub-nodes with the same label, such as "Device", are told apart.
     */
    public class DPMonitorAction extends ReverseAction {
        String[] selPath;

        /**
         * Changes the caller's array in place. When it has exactly three parts, the last becomes
         * part + "_" + suffix; for example, "Group" with "Collect OnDemand" gives "Group_Collect
         * OnDemand". An array of any other length is stored unchanged.
         */
        DPMonitorAction(String[] selPath,String suffix, String actionKey) {
            super(actionKey);
            if(selPath.length == 3){
                for(int i = 0;i < selPath.length;i++){
                    // Only the last index is rewritten; the loop passes over the earlier parts
                    // without changing them.
                    if(i == selPath.length - 1){
                        selPath[i] = selPath[i] + "_"+ suffix;
                    }
                }
            }
            this.selPath = selPath;
        }

        /**
         * Hands over the stored, already suffixed array itself rather than a copy.
         */
        public void actionPerformed(java.awt.event.ActionEvent e) {
            JControlCenter.getInstance().fakeSelectionValueChanged(SelectionEvent.EventType.OPEN_EVENT,
                    selPath);
        }
    }
    
    /**
     * Opens one node of the control centre by faking an open selection for its path.
     */
    public class MonitorAction extends ReverseAction {
        String[] selPath;

        MonitorAction(String[] selPath, String actionKey) {
            super(actionKey);
            this.selPath = selPath;
        }

        /**
         * A fresh copy goes out on each click, so the array passed on is never the one stored here
         * and later clicks still use the original path.
         */
        public void actionPerformed(java.awt.event.ActionEvent e) {
            String[] selPathCopy = new String[selPath.length];
            for (int i=0;i<selPath.length;i++){
                selPathCopy[i] = selPath[i];
            }
            JControlCenter.getInstance().fakeSelectionValueChanged(SelectionEvent.EventType.OPEN_EVENT,
                    selPathCopy);
        }
    }
    
    /**
     *  Set debug level and open/close debugging.
     *
     */
    protected class DebugAction extends AbstractAction {
        /**
         * The level name, e.g. "WARN", given both to Debug.InitParameters and to the plugin
         * loggers.
         */
        String debugLevel;
        
        /**
         * The numeric level for Debug.iTrace, from -1 for NONE up to 4 for DEBUG.
         */
        int nLevel;
        
        DebugAction(String debugLevel, int level) {
            super(debugLevel);
            this.debugLevel = debugLevel;
            this.nLevel = level;
        }
        
        /**
         * Applies the level in three places in turn: Debug's own parameters, the trace object when
         * one exists, and the plugin loggers through PluginManager.
         */
        public void actionPerformed(ActionEvent arg0) {
            Debug.InitParameters(debugLevel);
            // When iTrace is null, only the other two settings change.
            if (Debug.iTrace != null)
                Debug.iTrace.setTraceLevel(nLevel);
            PluginManager.getPluginManager().setLoggersLevel(debugLevel);
        }
    }

    protected class ExitAction extends AbstractAction {
        ExitAction(String name) {
            super(name);
        }
        
        /**
         * Does nothing in applet mode or when UrlFactory._applet is null. With no notifyProxy
         * control, the module is stopped and the JVM ends with status 0; with a control, exiting
         * is left to the proxy through an "ExitSystem" command event whose source is the module.
         */
        public void actionPerformed(ActionEvent arg0) {
            if (!UrlFactory.isApplet()) {
                if(UrlFactory._applet != null){
                    if (IModule.notifyProxy.getControl() == null){
                        ((IModule) UrlFactory._applet).stopModule();
                        // stopModule has to run before this line, since nothing after System.exit
                        // runs.
                        System.exit(0);
                    }else{
                        IModule.notifyProxy.moduleActionPerformed(new ActionEvent(UrlFactory._applet,
                                ActionEvent.ACTION_PERFORMED,
                                "ExitSystem"));
                    }
                }
            }
        }
    }
    
    protected class LogoutAction extends AbstractAction {
        LogoutAction(String name) {
            super(name);
        }
        
        /**
         * Logout is always handed to notifyProxy as a "Logout" command event, and does nothing in
         * applet mode or with no module set. It has no local fallback when the proxy lacks a
         * control; initGlobalActions disables it in that case.
         */
        public void actionPerformed(ActionEvent arg0) {
            if (!UrlFactory.isApplet()) {
                if(UrlFactory._applet != null){
                        IModule.notifyProxy.moduleActionPerformed(new ActionEvent(UrlFactory._applet,
                                ActionEvent.ACTION_PERFORMED,
                                "Logout"));
                }
            }
        }
    }
    /**
     * Opens a page on the current host. appendStr is the path part, e.g. "/cuservice" for
     * ucServiceabilityUrlAction.
     */
    protected class UrlAction extends AbstractAction {
        String appendStr;
        
        UrlAction(String actionName,String appendStr) {
            super(actionName);
            this.appendStr = appendStr;
        }
        
        public void actionPerformed(ActionEvent ev) {
            UrlFactory.openURL(UrlFactory.getHost(),appendStr);
        }
    }
    
    /**
     * Opens a fixed page in the browser, whichever host the client is connected to.
     */
    protected class VoiceToolsAction extends AbstractAction {
        
        VoiceToolsAction(String actionName) {
            super(actionName);
        }
        public void actionPerformed(ActionEvent ev) {
            BrowserControl.displayURL(UrlFactory.VOICE_DOWNLOAD_PAGE);
        }
    }

    protected class ImportCertAction extends AbstractAction {
        
        ImportCertAction(String actionName) {
            super(actionName);
        }
        /**
         * Connects to each known server over HTTPS so that each connection can trigger certificate
         * import, then reports the result in a dialog. The servers are tried in order.
         */
        public void actionPerformed(ActionEvent ev) {
            // If the list is empty, the loop is skipped and the completion message shows at once.
            String[] servers = CmSystem.getHostNames();
            // Only one read of up to 32 bytes is done and the bytes are not used; completing the
            // connection is the point.
            byte[] buffer = new byte[32];
            String url = null;
            DataInputStream in = null;
            URLConnection conn = null;
            
            for (int i = 0; i < servers.length; i++) {
                try {
                    url = "https://" + servers[i] + ":8443/ast/plugin/list.xml";
                    conn = HttpsConnectionHandler.getInstance().getHttpsURLConnection(url);
                    //set the authentication if required
                    UrlFactory.setAuthenticationHeader(conn);
                    
                    in = new DataInputStream(conn.getInputStream());
                    //A trick to trigger import certificate for each host name
                    in.read(buffer);
                } catch (Exception e) {
                	// The class is matched by its exact name, ignoring case, so a subclass of
                	// SSLHandshakeException takes the other branch. On a match, the method logs at
                	// INFO and returns at once, skipping the remaining servers and showing no
                	// dialog.
                	if (e.getClass().getName().equalsIgnoreCase("javax.net.ssl.SSLHandshakeException")){
                	     Debug.trace("ActionFactory:", DebugPriority.DP_INFO,
                	                "Exception!!!" + e.getMessage() + ". This was caught before, hence no error shown to user here.");
                	     return;
                	}
                    else{
                	     // Any other exception also ends the loop: the method logs at ERROR, shows
                	     // an error naming the failing server and returns, so the servers after it
                	     // are not tried.
                	     Debug.trace("ActionFactory", DebugPriority.DP_ERROR, "Exception!!!" + e.getMessage());
                	     String errMessage = "Certificate import failed for " +
                		"'Server : " + servers[i] + "'.\n" +
                		"Please check the following:\n" +
                		" a.If security is enabled on the Server.\n" +
                		"b.If IPaddress used, please check there is NAT in between RTMT and Callmanager.\n" +
                		"If NAT used Goto CallManager administrator page configure hostname.\n" +
                		"Define correct ip address in host table of the machine running RTMT or local DNS server.\n" +
                		"c.If Hostname used in CCM Administration page then correct ipaddress should be added \n" +
                		"to hosttable of the machine running RTMT or local DNS server.\n" +
                		"d.If Server is not down and can be pinged ";
                	     // With a null parent, JOptionPane uses a default frame instead of the
                	     // main window.
                	     JOptionPane.showMessageDialog(null, errMessage, "Error",JOptionPane.ERROR_MESSAGE);
                	     return;
                    }
                }
            }
            // Reached only when the read for every server in the list finished without an
            // exception.
            JOptionPane.showMessageDialog(null, "Importing of Server Certificates completed!",
                                          "Import Completed", JOptionPane.INFORMATION_MESSAGE);
        }
    }
    
    protected class ShowCertificateManagerAction extends AbstractAction
    {
      ShowCertificateManagerAction(String actionName) 
      {
        super(actionName);
      }
      
      public void actionPerformed(ActionEvent ev) 
      {
        // Constructing RtmtCertificateManagerUI with the parent frame is the whole action. The
        // reference is not kept, so each click builds a new one.
        RtmtCertificateManagerUI certManagerUI = new RtmtCertificateManagerUI(Env._parentFrame);
      }
    }
    
    protected class CounterLoggingConfigurationAction extends AbstractAction{
        CounterLoggingConfigurationAction(String actionName) {
            super(actionName);
        }
        
        /**
         * Constructing the dialog with the parent frame, true and the title is the whole action.
         * Each click builds a new dialog and keeps no reference to it.
         */
        public void actionPerformed(ActionEvent ev) {
            CounterLoggerPreferenceDialog dlg =
                new CounterLoggerPreferenceDialog(Env._parentFrame,
                        true,
                        "Counter Logging Configuration");
        }
    }
    
}
