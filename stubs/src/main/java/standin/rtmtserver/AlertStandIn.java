// Stand-in for the alert manager of the server the desktop monitoring client talks to (AstIsapi.dll?...Alert..., alert actions, e-mail server and suspension settings).
package standin.rtmtserver;

import com.cisco.ccm.serviceability.soap.perfport.CounterInfoType;
import com.cisco.ccm.serviceability.soap.perfport.CounterNameType;
import com.cisco.ccm.serviceability.soap.perfport.CounterType;
import com.cisco.ccm.serviceability.soap.perfport.PerfmonBindingImpl;
import com.cisco.ccm.serviceability.soap.perfport.SessionHandleType;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The alert manager of the server: keeps, in memory, the alerts, alert actions, e-mail server and
 * suspension settings the client sends, answers the client's lists from them, and raises the
 * alerts whose input is a performance counter.
 * <p>
 * Alerts: AddAlert stores an alert configuration (the AlertConfig document the client writes),
 * SetAlertConfig replaces it, GetAlertConfig gives it back, RemoveAlert drops a user-defined one,
 * EnableAlert switches it on or off, GetNodeAlertStatus/SetNodeAlertStatus keep the nodes an alert
 * is on for, ClearAlert puts a raised alert back to its safe state. GetAlertSummaryList lists
 * every alert with its state, GetClusterWideAlertList the cluster-wide ones, GetAlertLog the
 * alerts raised (only the new ones when the client sends back the StateInfo of its last reply),
 * GetAlertDetail the message of the last time an alert was raised. Alert actions:
 * ListAlertAction, GetAlertActionConfig, AddAlertAction, SetAlertActionConfig and
 * RemoveAlertAction on the ActionConfig documents (the action "Default", with no recipients, is
 * there from the start; an action an alert uses cannot be removed). GetEmailConfig/SetEmailConfig
 * keep the e-mail server settings (none at first), GetAlertSuspend/
 * SetAlertSuspend the suspension of alerts, cluster wide or per node.
 * <p>
 * An alert whose input is a counter (InputSource CounterObject and CounterName; a user-defined
 * alert names it in its display name, \\host\Object(instance)\Counter) is checked when the client
 * asks for the alert list or the alert log, at most every 5 seconds: the counter's value is read
 * through the project's performance service (PerfmonBindingImpl, this machine's values), taken
 * as it is, as the change since the previous check or as that change in percent (Evaluation
 * Method 0, 1, 2), and compared with the thresholds (Threshold user_AlertOver, user_AlertUnder;
 * -1 is none). The alert is raised when the value has been out of range for the duration
 * (user_Duration seconds), within its schedule (Period), while it and its node are enabled and
 * not suspended; then once per check (NotifyFrequency user_TriggerPerPoll 1) or at most
 * user_NumOfTimes times in user_Interval minutes. Values of the form "(default)current" count
 * with their current part. A raised alert gets a log entry, mailed (through the e-mail server set)
 * to the enabled recipients of its action when its e-mail action is on; it goes back to the safe
 * range when the value does.
 * <p>
 * Return codes are the client's: 0 success, 1 not found, 2 invalid request, 5 configuration
 * error (an action of that name exists), 70 XML parse error, 80 action in use, 81 alert already
 * defined.
 * <p>
 * Setting (system property): rtmt.standin.alerts, a folder whose *.xml files each hold one or
 * more AlertConfig elements; they are the server's own (predefined) alerts at start.
 */
public class AlertStandIn {

    private static final List<String> REQUESTS = Arrays.asList("GetAlertSummaryList", "GetClusterWideAlertList",
            "GetAlertConfig", "SetAlertConfig", "AddAlert", "RemoveAlert", "EnableAlert", "ClearAlert", "GetAlertDetail",
            "GetAlertLog", "GetNodeAlertStatus", "SetNodeAlertStatus", "GetAlertSuspend", "SetAlertSuspend",
            "ListAlertAction", "GetAlertActionConfig", "SetAlertActionConfig", "AddAlertAction", "RemoveAlertAction",
            "GetEmailConfig", "SetEmailConfig");

    /** Least time between two checks of the counters, in milliseconds. */
    private static final long CHECK_INTERVAL = 5000;

    /** One alert: its configuration and its state. */
    private static final class Alert {
        Element config;
        final boolean predefined;
        /** Node name -> alert on for the node (predefined alerts). */
        final Map<String, Boolean> nodes = new LinkedHashMap<String, Boolean>();
        boolean triggered;
        boolean safe = true;
        long raised;
        long cleared;
        String detail = "";
        /** Since when the value is out of range (ms), 0 when in range. */
        long outSince;
        /** Times raised in the current notification interval, and when that interval began. */
        int raisedInInterval;
        long intervalStart;

        Alert(Element config, boolean predefined) {
            this.config = config;
            this.predefined = predefined;
        }
    }

    private final Map<String, Alert> alerts = new LinkedHashMap<String, Alert>();

    /** Action name -> ActionConfig element. */
    private final Map<String, Element> actions = new LinkedHashMap<String, Element>();

    private Element emailConfig;

    private boolean clusterWide = true;

    private boolean clusterSuspended;

    /** Node name -> alerts enabled (not suspended) on the node. */
    private final Map<String, Boolean> suspension = new LinkedHashMap<String, Boolean>();

    /** The alert log: each entry the attributes of an AlertLog element. */
    private final List<Map<String, String>> log = new ArrayList<Map<String, String>>();

    private final long loggerStart = System.currentTimeMillis();

    /** Counter name -> value at the previous check (for the change since then). */
    private final Map<String, Double> lastValues = new HashMap<String, Double>();

    private long lastCheck;

    private final PerfmonBindingImpl perfmon = new PerfmonBindingImpl();

    public AlertStandIn() {
        actions.put("Default", parse("<ActionConfig Name=\"Default\" Value=\"email\" Desc=\"Default\"><RecipientList/></ActionConfig>"));
        String dir = System.getProperty("rtmt.standin.alerts");
        File[] files = dir == null ? null : new File(dir).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File f : files) {
                if (!f.getName().endsWith(".xml")) {
                    continue;
                }
                try {
                    Element root = parse(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
                    List<Element> configs = "AlertConfig".equals(root.getNodeName()) ? Arrays.asList(root)
                            : children(root, "AlertConfig");
                    for (Element c : configs) {
                        alerts.put(c.getAttribute("AlertID"), new Alert(c, true));
                    }
                } catch (IOException | RuntimeException e) {
                    System.out.println("[rtmt stand-in] alert file " + f + " not read: " + e);
                }
            }
        }
    }

    /** True for the requests this class answers (the request name as RtmtServerStandIn cuts it at '&'). */
    public static boolean serves(String query) {
        return query != null && REQUESTS.contains(name(query));
    }

    /** The request name: the query up to its first parameter ('&', or '?' as SetEmailConfig writes it). */
    private static String name(String query) {
        int end = query.length();
        for (char c : new char[] {'&', '?'}) {
            if (query.indexOf(c) >= 0) {
                end = Math.min(end, query.indexOf(c));
            }
        }
        return query.substring(0, end);
    }

    /**
     * The reply document of a request.
     *
     * @param rawQuery the whole query of the request (name and parameters, URL-encoded)
     * @param host     the node of this server, the one node of the cluster
     */
    public synchronized String answer(String rawQuery, String host) {
        String request = name(rawQuery);
        Map<String, String> p = parameters(rawQuery.substring(request.length()));
        suspension.putIfAbsent(host, Boolean.TRUE);
        String id = p.get("Name");
        Alert a = id == null ? null : alerts.get(id);
        if (request.equals("GetAlertSummaryList")) {
            check(host);
            StringBuilder b = new StringBuilder();
            for (Map.Entry<String, Alert> e : alerts.entrySet()) {
                Alert x = e.getValue();
                b.append("<AlertSummary DisplayName=\"").append(RtmtServerStandIn.xml(general(x, "display_Name")))
                        .append("\" AlertID=\"").append(RtmtServerStandIn.xml(e.getKey()))
                        .append("\" IsEnabled=\"").append(flag(general(x, "userOnly_IsEnabled")))
                        .append("\" IsUserDefined=\"").append(x.predefined ? 0 : 1)
                        .append("\" IsWithinSafeRange=\"").append(x.safe ? 1 : 0)
                        .append("\" IsTriggered=\"").append(x.triggered ? 1 : 0)
                        .append("\" Action=\"").append(RtmtServerStandIn.xml(attr(x.config, "ActionEmail", "userOnly_ActionProfile")))
                        .append("\" TimeStamp=\"").append(x.raised)
                        .append("\" SystemClearedTimeStamp=\"").append(x.cleared)
                        .append("\" Group=\"").append(RtmtServerStandIn.xml(group(x))).append("\"/>");
            }
            return reply("GetAlertSummaryListReply", 0, b.toString());
        } else if (request.equals("GetClusterWideAlertList")) {
            StringBuilder b = new StringBuilder();
            for (Alert x : alerts.values()) {
                if ("1".equals(general(x, "IsClusterWide"))) {
                    b.append("<Alert Name=\"").append(RtmtServerStandIn.xml(general(x, "display_Name"))).append("\"/>");
                }
            }
            return reply("GetClusterWideAlertListReply", 0, b.toString());
        } else if (request.equals("GetAlertConfig")) {
            return a == null ? reply("GetAlertConfigReply", 1, "") : reply("GetAlertConfigReply", 0, write(a.config));
        } else if (request.equals("AddAlert") || request.equals("SetAlertConfig")) {
            String tag = request + "Reply";
            boolean add = request.equals("AddAlert");
            Element config = parseOrNull(p.get("AlertConfig"));
            if (id == null || config == null || !"AlertConfig".equals(config.getNodeName())) {
                return reply(tag, id == null ? 2 : 70, "");
            }
            String newId = config.getAttribute("AlertID").length() > 0 ? config.getAttribute("AlertID") : id;
            if (add ? alerts.containsKey(newId) : a == null) {
                return reply(tag, add ? 81 : 1, "");
            }
            if (!add && !newId.equals(id) && alerts.containsKey(newId)) {
                return reply(tag, 81, "");
            }
            if (add) {
                alerts.put(newId, new Alert(config, false));
            } else {
                a.config = config;
                a.outSince = 0;
                if (!newId.equals(id)) {
                    alerts.remove(id);
                    alerts.put(newId, a);
                }
            }
            return reply(tag, 0, "");
        } else if (request.equals("RemoveAlert")) {
            if (a == null) {
                return reply("RemoveAlertReply", 1, "");
            }
            if (a.predefined) {
                return reply("RemoveAlertReply", 2, "");
            }
            alerts.remove(id);
            return reply("RemoveAlertReply", 0, "");
        } else if (request.equals("EnableAlert")) {
            if (a == null) {
                return reply("EnableAlertReply", 1, "");
            }
            String on = p.get("IsEnabled");
            if (!"1".equals(on) && !"0".equals(on)) {
                return reply("EnableAlertReply", 2, "");
            }
            Element general = child(a.config, "General");
            if (general == null) {
                return reply("EnableAlertReply", 5, "");
            }
            general.setAttribute("userOnly_IsEnabled", on);
            a.outSince = 0;
            return reply("EnableAlertReply", 0, "");
        } else if (request.equals("ClearAlert")) {
            if (a == null) {
                return reply("ClearAlertReply", 1, "");
            }
            a.triggered = false;
            a.safe = true;
            a.outSince = 0;
            return reply("ClearAlertReply", 0, "");
        } else if (request.equals("GetAlertDetail")) {
            return a == null ? reply("GetAlertDetailReply", 1, "")
                    : reply("GetAlertDetailReply", 0, "<AlertDetail Value=\"" + RtmtServerStandIn.xml(a.detail) + "\"/>");
        } else if (request.equals("GetAlertLog")) {
            check(host);
            int from = 0;
            Element state = parseOrNull(p.get("StateInfo"));
            if (!"1".equals(p.get("IsInitialRequest")) && state != null
                    && String.valueOf(loggerStart).equals(state.getAttribute("LoggerStartTime"))) {
                try {
                    from = Math.min(log.size(), Math.max(0, Integer.parseInt(state.getAttribute("StateId"))));
                } catch (NumberFormatException e) {
                    from = 0;
                }
            }
            StringBuilder b = new StringBuilder("<StateInfo NodeId=\"").append(RtmtServerStandIn.xml(host)).append("\" LoggerStartTime=\"")
                    .append(loggerStart).append("\" StateId=\"").append(log.size()).append("\"/>");
            for (Map<String, String> entry : log.subList(from, log.size())) {
                b.append("<AlertLog");
                for (Map.Entry<String, String> e : entry.entrySet()) {
                    b.append(' ').append(e.getKey()).append("=\"").append(RtmtServerStandIn.xml(e.getValue())).append('"');
                }
                b.append("/>");
            }
            return reply("GetAlertLogReply", 0, b.toString());
        } else if (request.equals("GetNodeAlertStatus")) {
            if (a == null) {
                return reply("GetNodeAlertStatusReply", 1, "");
            }
            a.nodes.putIfAbsent(host, Boolean.TRUE);
            return reply("GetNodeAlertStatusReply", 0, nodeList(a.nodes));
        } else if (request.equals("SetNodeAlertStatus")) {
            if (a == null) {
                return reply("SetNodeAlertStatusReply", 1, "");
            }
            Element list = parseOrNull(p.get("NodeList"));
            if (list == null) {
                return reply("SetNodeAlertStatusReply", 70, "");
            }
            readNodes(list, a.nodes);
            return reply("SetNodeAlertStatusReply", 0, "");
        } else if (request.equals("GetAlertSuspend")) {
            return reply("GetAlertSuspendReply", 0, "<ClusterAlertSuspend IsClusterWide=\"" + (clusterWide ? 1 : 0)
                    + "\" IsClusterWideSuspended=\"" + (clusterSuspended ? 1 : 0) + "\">" + nodeList(suspension)
                    + "</ClusterAlertSuspend>");
        } else if (request.equals("SetAlertSuspend")) {
            Element s = parseOrNull(p.get("ClusterAlertSuspend"));
            if (s == null) {
                return reply("SetAlertSuspendReply", 70, "");
            }
            clusterWide = "1".equals(s.getAttribute("IsClusterWide"));
            clusterSuspended = clusterWide && "1".equals(s.getAttribute("IsClusterWideSuspended"));
            readNodes(s, suspension);
            if (clusterWide) {
                for (Map.Entry<String, Boolean> e : suspension.entrySet()) {
                    e.setValue(Boolean.valueOf(!clusterSuspended));
                }
            }
            return reply("SetAlertSuspendReply", 0, "");
        } else if (request.equals("ListAlertAction")) {
            StringBuilder b = new StringBuilder();
            for (String name : actions.keySet()) {
                b.append("<AlertAction Name=\"").append(RtmtServerStandIn.xml(name)).append("\"/>");
            }
            return reply("ListAlertActionReply", 0, b.toString());
        } else if (request.equals("GetAlertActionConfig")) {
            Element action = id == null ? null : actions.get(id);
            return action == null ? reply("GetAlertActionConfigReply", 1, "")
                    : reply("GetAlertActionConfigReply", 0, write(action));
        } else if (request.equals("AddAlertAction") || request.equals("SetAlertActionConfig")) {
            boolean add = request.equals("AddAlertAction");
            String tag = add ? "AddAlertActionReply" : "SetAlertActionReply";
            Element action = parseOrNull(p.get("ActionConfig"));
            if (id == null || id.length() == 0 || action == null || !"ActionConfig".equals(action.getNodeName())) {
                return reply(tag, id == null || id.length() == 0 ? 2 : 70, "");
            }
            if (add == actions.containsKey(id)) {
                return reply(tag, add ? 5 : 1, "");
            }
            action.setAttribute("Name", id);
            actions.put(id, action);
            return reply(tag, 0, "");
        } else if (request.equals("RemoveAlertAction")) {
            if (id == null || !actions.containsKey(id)) {
                return reply("RemoveAlertActionReply", 1, "");
            }
            if (id.equals("Default")) {
                return reply("RemoveAlertActionReply", 2, "");
            }
            for (Alert x : alerts.values()) {
                if (id.equals(attr(x.config, "ActionEmail", "userOnly_ActionProfile"))) {
                    return reply("RemoveAlertActionReply", 80, "");
                }
            }
            actions.remove(id);
            return reply("RemoveAlertActionReply", 0, "");
        } else if (request.equals("GetEmailConfig")) {
            return reply("GetEmailConfigReply", 0, emailConfig == null ? "" : write(emailConfig));
        } else {
            // SetEmailConfig
            Element config = parseOrNull(p.get("EmailConfig"));
            if (config == null || !"EmailConfig".equals(config.getNodeName())) {
                return reply("SetEmailConfigReply", 70, "");
            }
            emailConfig = config;
            return reply("SetEmailConfigReply", 0, "");
        }
    }

    // ---- raising alerts ----

    /**
     * Checks the alerts whose input is a counter (at most every CHECK_INTERVAL): reads the
     * counters of the enabled ones on their nodes and raises or clears each.
     */
    private void check(String host) {
        long now = System.currentTimeMillis();
        if (now - lastCheck < CHECK_INTERVAL) {
            return;
        }
        lastCheck = now;
        Map<Alert, List<String>> counters = new LinkedHashMap<Alert, List<String>>();
        for (Alert a : alerts.values()) {
            Element in = child(a.config, "InputSource");
            if (in == null || in.getAttribute("CounterObject").length() == 0 || in.getAttribute("CounterName").length() == 0
                    || !"1".equals(general(a, "userOnly_IsEnabled"))) {
                continue;
            }
            List<String> names = new ArrayList<String>();
            if (!a.predefined && general(a, "display_Name").startsWith("\\\\")) {
                String name = general(a, "display_Name");
                String node = name.substring(2, Math.max(2, name.indexOf('\\', 2)));
                if (!Boolean.FALSE.equals(suspension.get(node)) && !clusterSuspended) {
                    names.add(name);
                }
            } else {
                a.nodes.putIfAbsent(host, Boolean.TRUE);
                String instance = in.getAttribute("CounterInstance");
                for (Map.Entry<String, Boolean> n : a.nodes.entrySet()) {
                    if (n.getValue().booleanValue() && !Boolean.FALSE.equals(suspension.get(n.getKey())) && !clusterSuspended) {
                        names.add("\\\\" + n.getKey() + "\\" + in.getAttribute("CounterObject")
                                + (instance.length() > 0 ? "(" + instance + ")" : "") + "\\" + in.getAttribute("CounterName"));
                    }
                }
            }
            counters.put(a, names);
        }
        if (counters.isEmpty()) {
            return;
        }
        Map<String, Double> values = read(counters);
        for (Map.Entry<Alert, List<String>> e : counters.entrySet()) {
            Alert a = e.getKey();
            String out = null;
            for (String name : e.getValue()) {
                Double v = values.get(name);
                if (v == null) {
                    continue;
                }
                String why = outOfRange(a, name, v.doubleValue());
                if (why != null && out == null) {
                    out = why;
                }
            }
            decide(a, out, now);
        }
    }

    /** Reads the counters through one session of the performance service; a counter it cannot read is left out. */
    private Map<String, Double> read(Map<Alert, List<String>> counters) {
        Map<String, Double> values = new HashMap<String, Double>();
        SessionHandleType session = null;
        try {
            session = perfmon.perfmonOpenSession();
            for (List<String> names : counters.values()) {
                for (String name : names) {
                    try {
                        perfmon.perfmonAddCounter(session, new CounterType[] {new CounterType(new CounterNameType(name))});
                    } catch (Exception e) {
                        // a counter this machine does not have: not checked
                    }
                }
            }
            for (CounterInfoType v : perfmon.perfmonCollectSessionData(session)) {
                boolean valid = v.getCStatus() == null || v.getCStatus().longValue() == 0;
                if (valid) {
                    values.put(v.getName().getValue(), Double.valueOf(v.getValue()));
                }
            }
        } catch (Exception e) {
            System.out.println("[rtmt stand-in] alert counters not read: " + e);
        } finally {
            if (session != null) {
                try {
                    perfmon.perfmonCloseSession(session);
                } catch (Exception e) {
                    // the session is gone already
                }
            }
        }
        return values;
    }

    /** Why a counter value is out of the alert's range (as the alert evaluates it), or null when it is in range. */
    private String outOfRange(Alert a, String counter, double value) {
        Double before = lastValues.put(counter, Double.valueOf(value));
        int method = (int) number(attr(a.config, "Evaluation", "Method"), 0);
        double v = value;
        String what = "value";
        if (method == 1 || method == 2) {
            if (before == null) {
                return null;
            }
            v = value - before.doubleValue();
            what = "change";
            if (method == 2) {
                if (before.doubleValue() == 0) {
                    return null;
                }
                v = 100 * v / before.doubleValue();
                what = "change in percent";
            }
        }
        double over = number(attr(a.config, "Threshold", "user_AlertOver"), -1);
        double under = number(attr(a.config, "Threshold", "user_AlertUnder"), -1);
        if (over != -1 && v > over) {
            return counter + " " + what + " " + format(v) + " is over " + format(over);
        }
        if (under != -1 && v < under) {
            return counter + " " + what + " " + format(v) + " is under " + format(under);
        }
        return null;
    }

    /** Raises, keeps or clears an alert after a check: out is why it is out of range, or null. */
    private void decide(Alert a, String out, long now) {
        if (out == null) {
            a.outSince = 0;
            if (!a.safe) {
                a.safe = true;
                a.cleared = now;
            }
            return;
        }
        if (a.outSince == 0) {
            a.outSince = now;
        }
        long duration = (long) number(attr(a.config, "Threshold", "user_Duration"), 0);
        if (duration > 0 && now - a.outSince < duration * 1000) {
            return;
        }
        if (!inSchedule(a, now)) {
            return;
        }
        a.safe = false;
        boolean everyCheck = number(attr(a.config, "NotifyFrequency", "user_TriggerPerPoll"), 1) == 1;
        if (!everyCheck) {
            long times = (long) number(attr(a.config, "NotifyFrequency", "user_NumOfTimes"), 1);
            long minutes = (long) number(attr(a.config, "NotifyFrequency", "user_Interval"), 0);
            if (a.intervalStart == 0 || now - a.intervalStart >= Math.max(1, minutes) * 60000) {
                a.intervalStart = now;
                a.raisedInInterval = 0;
            }
            if (a.raisedInInterval >= Math.max(1, times)) {
                return;
            }
            a.raisedInInterval++;
        }
        raise(a, out, now);
    }

    /** True when now is within the alert's schedule (all day, or between the start and stop times of day). */
    private static boolean inSchedule(Alert a, long now) {
        Element period = child(a.config, "Period");
        if (period == null || !"0".equals(period.getAttribute("userOnly_Is24Hours"))) {
            return true;
        }
        ZoneId zone = ZoneId.systemDefault();
        LocalTime t = Instant.ofEpochMilli(now).atZone(zone).toLocalTime();
        LocalTime start = Instant.ofEpochMilli((long) number(period.getAttribute("userOnly_StartTime"), 0)).atZone(zone).toLocalTime();
        LocalTime stop = Instant.ofEpochMilli((long) number(period.getAttribute("userOnly_StopTime"), 0)).atZone(zone).toLocalTime();
        return start.isAfter(stop) ? !t.isBefore(start) || !t.isAfter(stop) : !t.isBefore(start) && !t.isAfter(stop);
    }

    /** Raises an alert: its state, its detail message and an entry in the alert log. */
    private void raise(Alert a, String why, long now) {
        a.triggered = true;
        a.raised = now;
        String name = general(a, "display_Name");
        String message = attr(a.config, "ActionEmail", "userOnly_CustomMessage");
        a.detail = (why.startsWith(name) ? "" : name + ": ") + why + (message.length() > 0 ? ". " + message : "");
        Map<String, String> entry = new LinkedHashMap<String, String>();
        entry.put("Name", name);
        entry.put("TimeStamp", String.valueOf(now));
        entry.put("Severity", String.valueOf((long) number(general(a, "user_Severity"), 4)));
        String node = why.startsWith("\\\\") ? why.substring(2, Math.max(2, why.indexOf('\\', 2))) : "";
        entry.put("Node", node);
        entry.put("Description", a.detail);
        entry.put("AlertSentTo", recipients(a));
        entry.put("AlertGroupID", group(a));
        log.add(entry);
        mail(entry.get("AlertSentTo"), name, a.detail);
    }

    /** Mails the alert through the e-mail server of SetEmailConfig (JavaMail, SMTP) to the recipients. */
    private void mail(String to, String subject, String text) {
        if (to.length() == 0 || emailConfig == null || attr(emailConfig, "EmailServer", "Name").length() == 0) {
            return;
        }
        java.util.Properties p = new java.util.Properties();
        p.setProperty("mail.smtp.host", attr(emailConfig, "EmailServer", "Name"));
        p.setProperty("mail.smtp.port", attr(emailConfig, "EmailServer", "Port").length() > 0 ? attr(emailConfig, "EmailServer", "Port") : "25");
        p.setProperty("mail.smtp.connectiontimeout", "10000");
        p.setProperty("mail.smtp.timeout", "10000");
        String sender = attr(emailConfig, "DefaultSender", "Name");
        String domain = attr(emailConfig, "DefaultDomain", "Name");
        try {
            javax.mail.internet.MimeMessage m = new javax.mail.internet.MimeMessage(javax.mail.Session.getInstance(p));
            m.setFrom(new javax.mail.internet.InternetAddress(domain.length() > 0 ? sender + "@" + domain : sender));
            m.setRecipients(javax.mail.Message.RecipientType.TO, javax.mail.internet.InternetAddress.parse(to));
            m.setSubject(subject);
            m.setText(text);
            javax.mail.Transport.send(m);
        } catch (javax.mail.MessagingException e) {
            System.out.println("[alert stand-in] mail to " + to + " not sent: " + e);
        }
    }

    /** The enabled recipients of the alert's action, comma separated, when its e-mail action is on. */
    private String recipients(Alert a) {
        if (!"1".equals(attr(a.config, "ActionEmail", "userOnly_IsEnabled"))) {
            return "";
        }
        Element action = actions.get(attr(a.config, "ActionEmail", "userOnly_ActionProfile"));
        StringBuilder b = new StringBuilder();
        NodeList list = action == null ? null : action.getElementsByTagName("Recipient");
        for (int i = 0; list != null && i < list.getLength(); i++) {
            Element r = (Element) list.item(i);
            if ("1".equals(r.getAttribute("IsEnabled"))) {
                b.append(b.length() > 0 ? "," : "").append(r.getAttribute("Name"));
            }
        }
        return b.toString();
    }

    // ---- helpers ----

    /** The group the client sorts the alert into: Custom for its own alerts, else the Group's ProductID. */
    private static String group(Alert a) {
        if (!a.predefined) {
            return "Custom";
        }
        String product = attr(a.config, "Group", "ProductID");
        return product.length() > 0 ? product : "System";
    }

    private static String general(Alert a, String name) {
        return attr(a.config, "General", name);
    }

    /** An attribute of the first child element of that name ("" when there is none). */
    private static String attr(Element parent, String child, String name) {
        Element c = child(parent, child);
        return c == null ? "" : c.getAttribute(name);
    }

    private static Element child(Element parent, String name) {
        List<Element> c = children(parent, name);
        return c.isEmpty() ? null : c.get(0);
    }

    private static List<Element> children(Element parent, String name) {
        List<Element> out = new ArrayList<Element>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && name.equals(n.getNodeName())) {
                out.add((Element) n);
            }
        }
        return out;
    }

    /** A number, or of the form "(default)current" its current part ("(default)" alone: the default). */
    private static double number(String s, double otherwise) {
        if (s == null) {
            return otherwise;
        }
        s = s.trim();
        if (s.startsWith("(") && s.indexOf(')') > 0) {
            String current = s.substring(s.indexOf(')') + 1).trim();
            s = current.length() > 0 ? current : s.substring(1, s.indexOf(')'));
        }
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static String format(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    private static String flag(String s) {
        return "1".equals(s) ? "1" : "0";
    }

    private static String nodeList(Map<String, Boolean> nodes) {
        StringBuilder b = new StringBuilder("<NodeList>");
        for (Map.Entry<String, Boolean> e : nodes.entrySet()) {
            b.append("<Node Name=\"").append(RtmtServerStandIn.xml(e.getKey())).append("\" IsEnabled=\"")
                    .append(e.getValue().booleanValue() ? 1 : 0).append("\"/>");
        }
        return b.append("</NodeList>").toString();
    }

    /** Takes the Node elements under an element into a node map. */
    private static void readNodes(Element parent, Map<String, Boolean> nodes) {
        NodeList list = parent.getElementsByTagName("Node");
        for (int i = 0; i < list.getLength(); i++) {
            Element n = (Element) list.item(i);
            if (n.getAttribute("Name").length() > 0) {
                nodes.put(n.getAttribute("Name"), Boolean.valueOf("1".equals(n.getAttribute("IsEnabled"))));
            }
        }
    }

    static String reply(String tag, int code, String body) {
        return "<?xml version=\"1.0\"?><" + tag + " ReturnCode=\"" + code + "\">" + body + "</" + tag + ">";
    }

    /** The parameters after the request name (name=value pairs, URL-encoded, joined by '&'). */
    static Map<String, String> parameters(String rest) {
        Map<String, String> p = new HashMap<String, String>();
        for (String pair : rest.split("[&?]")) {
            if (pair.length() == 0) {
                continue;
            }
            int eq = pair.indexOf('=');
            try {
                p.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                // a parameter that is not URL-encoded properly is left out
            }
        }
        return p;
    }

    static Element parseOrNull(String s) {
        if (s == null || s.length() == 0) {
            return null;
        }
        try {
            return parse(s);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static Element parse(String s) {
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            DocumentBuilder b = f.newDocumentBuilder();
            b.setErrorHandler(null);
            return b.parse(new ByteArrayInputStream(s.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
        } catch (Exception e) {
            throw new IllegalArgumentException("not XML: " + e.getMessage(), e);
        }
    }

    /** An element written back as XML (elements and attributes; these documents hold no text). */
    private static String write(Element e) {
        StringBuilder b = new StringBuilder();
        write(e, b);
        return b.toString();
    }

    private static void write(Element e, StringBuilder b) {
        b.append('<').append(e.getNodeName());
        NamedNodeMap atts = e.getAttributes();
        for (int i = 0; i < atts.getLength(); i++) {
            Attr at = (Attr) atts.item(i);
            b.append(' ').append(at.getName()).append("=\"").append(RtmtServerStandIn.xml(at.getValue())).append('"');
        }
        boolean any = false;
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                if (!any) {
                    b.append('>');
                    any = true;
                }
                write((Element) n, b);
            }
        }
        if (any) {
            b.append("</").append(e.getNodeName()).append('>');
        } else {
            b.append("/>");
        }
    }
}
