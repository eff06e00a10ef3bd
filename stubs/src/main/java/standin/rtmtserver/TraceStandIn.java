// Stand-in for the trace collection service of the server the desktop monitoring client signs in to: the HTTPS pages under /tracecollection/.
package standin.rtmtserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.zip.GZIPInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.SftpException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Answers the trace and log requests of the client's Trace &amp; Log Central
 * (MainServlet.class?htxtFunctionName=...) from the trace files of a folder on this machine:
 * <ul>
 * <li>NodeListController: the one node, this server (its address as the client reached it);</li>
 * <li>ServiceListController (Type=Service): the services, one for each sub-folder of the trace
 * folder, under their product (rtmt.standin.services SERVICE=PRODUCTID, else the deployment type
 * rtmt.standin.deployment, default CallManager); Type=Core: the sub-folders of the core folder;
 * TCTRunningServiceListController: the same services with their log types;</li>
 * <li>TimeZoneController: this machine's time zone;</li>
 * <li>LiteOnDemandController (a query: the files of the chosen services, with size and time) and
 * ServiceabilityQueryController (a collection job; its status and result through
 * ServiceabilityStatusController): the files of the query's services and system logs whose
 * entries (from the previous file's modification time to their own) reach into the query's range
 * (absolute, FromDate/ToDate in the query's time zone, or relative, the last RelTime RelText
 * units) and, when the query has a search string, that hold it;</li>
 * <li>ServiceabilityQueryController with JobType RealTimeFileMon: a real time view of a service's
 * newest trace file (the result: what was written since the last look); JobType ScheduleTask: a
 * scheduled collection, kept and carried out at its times by TraceSchedule; cmd=cancel ends a job
 * (a schedule: no more runs);</li>
 * <li>SFTPTestController (the check of an SFTP server to send collections to): signs in with JSch
 * and checks the folder (a server key not yet accepted: its fingerprint to accept); FTP is refused;</li>
 * <li>JobListController: the jobs kept (schedules and real time monitors) with their state
 * (TraceSchedule);</li>
 * <li>SystemMonitorController: this machine's processor and I/O wait load, against thresholds;</li>
 * <li>FileDownloadController: download tokens (cmd=start / end) and the file contents
 * (cmd=download, deleting the file afterwards when delOption is true; cmd=rtDownload, one file
 * without a token).</li>
 * </ul>
 * A file is named to the client as it lies under the partition's log folder,
 * /var/log/active/SERVICE/FILE (the inactive partition: /var/log/inactive/...; blanks in the names
 * written '_'), which the client's download code cuts back to SERVICE/FILE.
 * <p>
 * Settings (system properties): rtmt.standin.traces (the trace folder of the active partition:
 * one sub-folder for each service, holding its trace files, at any depth),
 * rtmt.standin.traces.inactive (the same for the inactive partition; none when unset),
 * rtmt.standin.cores (the core file folder: one sub-folder for each process; none when unset),
 * rtmt.standin.collected (where scheduled collections put the files they collect, see TraceSchedule),
 * rtmt.standin.threshold.iowait, .cpu and .ccmdelay (the load thresholds, default 10, 90 and 20),
 * rtmt.standin.user and rtmt.standin.password (the account, default admin / admin).
 */
public class TraceStandIn implements HttpHandler {

    private static final String ACTIVE = "/var/log/active/";

    private static final String INACTIVE = "/var/log/inactive/";

    private static final String CORE = "/var/log/core/";

    private final String user = System.getProperty("rtmt.standin.user", "admin");

    private final String password = System.getProperty("rtmt.standin.password", "admin");

    private final SecureRandom random = new SecureRandom();

    /** Session cookies handed to signed-in callers. */
    private final Set<String> sessions = Collections.synchronizedSet(new java.util.HashSet<String>());

    /** Download tokens open now. */
    private final Set<String> tokens = Collections.synchronizedSet(new java.util.HashSet<String>());

    /** Collection jobs by id: the matched files, per service. */
    private final Map<String, Map<String, List<File>>> jobs = Collections.synchronizedMap(new HashMap<String, Map<String, List<File>>>());

    private int lastJob;

    /** The scheduled collections and the job list. */
    private final TraceSchedule schedule = new TraceSchedule();

    /** Real time file monitors by job id. */
    private final Map<String, Monitor> monitors = Collections.synchronizedMap(new HashMap<String, Monitor>());

    /**
     * A real time view of a service's trace: the newest file of the service's folder for the log
     * type ("Trace": the files right in the service's folder; another type: its sub-folder), read
     * on from where the last look stopped; when a newer file appears, on from its beginning.
     */
    static final class Monitor {

        final File dir;

        private File file;

        private long offset;

        Monitor(String service, String type) {
            File traces = folder("rtmt.standin.traces");
            File d = null;
            if (traces != null && service != null) {
                File s = new File(traces, service);
                if (type != null && !type.equals("Trace") && child(s, type) != null) {
                    s = child(s, type);
                }
                if (s.isDirectory() && within(traces, s)) {
                    d = s;
                }
            }
            dir = d;
            file = newest();
            offset = file == null ? 0 : file.length();
        }

        private File newest() {
            File best = null;
            File[] files = dir == null ? null : dir.listFiles();
            if (files != null) {
                for (File f : files) {
                    if (f.isFile() && (best == null || f.lastModified() > best.lastModified())) {
                        best = f;
                    }
                }
            }
            return best;
        }

        /** What was written to the file since the last look (at most the last 5 MB). */
        synchronized String newText() throws IOException {
            File now = newest();
            if (now != null && !now.equals(file)) {
                file = now;
                offset = 0;
            }
            if (file == null || !file.isFile()) {
                return "";
            }
            long length = file.length();
            if (length < offset) {
                offset = 0;
            }
            long from = Math.max(offset, length - 5 * 1024 * 1024);
            byte[] bytes = new byte[(int) (length - from)];
            java.io.RandomAccessFile in = new java.io.RandomAccessFile(file, "r");
            try {
                in.seek(from);
                in.readFully(bytes);
            } finally {
                in.close();
            }
            offset = length;
            return new String(bytes, StandardCharsets.ISO_8859_1);
        }
    }

    /** Serves /tracecollection/ on the given server. */
    public static void register(HttpServer server) {
        server.createContext("/tracecollection/", new TraceStandIn());
    }

    public void handle(HttpExchange ex) throws IOException {
        try {
            serve(ex);
        } catch (RuntimeException e) {
            log("  failed: " + e);
            RtmtServerStandIn.reply(ex, 500, "text/plain", e.toString());
        } finally {
            ex.close();
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        String body = new String(RtmtServerStandIn.readAll(ex.getRequestBody()), StandardCharsets.ISO_8859_1);
        Map<String, String> params = params(ex.getRequestURI().getRawQuery());
        String function = params.get("htxtFunctionName");
        String shown = body.replaceAll("<Password>[^<]*</Password>", "<Password>...</Password>");
        log(ex.getRequestMethod() + " " + ex.getRequestURI() + (shown.length() > 0 ? " body: "
                + shown.substring(0, Math.min(shown.length(), 300)) : ""));
        if (!signedIn(ex, params)) {
            ex.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"Cisco Systems\"");
            RtmtServerStandIn.reply(ex, 401, "text/plain", "unauthorized");
            return;
        }
        String host = ex.getLocalAddress().getHostString();
        if ("NodeListController".equals(function)) {
            RtmtServerStandIn.reply(ex, 200, "text/xml", "<?xml version=\"1.0\"?><NodeList><Node value1=\"" + RtmtServerStandIn.xml(host) + "\" value2=\""
                    + RtmtServerStandIn.xml(host) + "\"/></NodeList>");
        } else if ("ServiceListController".equals(function)) {
            RtmtServerStandIn.reply(ex, 200, "text/xml", serviceList(params(body).get("Type"), false));
        } else if ("TCTRunningServiceListController".equals(function)) {
            RtmtServerStandIn.reply(ex, 200, "text/xml", serviceList(null, true));
        } else if ("TimeZoneController".equals(function)) {
            RtmtServerStandIn.reply(ex, 200, "text/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><TimeZoneList><Node name=\"" + RtmtServerStandIn.xml(host)
                    + "\"><Status>Success</Status><LocalTimeZone value=\"" + RtmtServerStandIn.xml(timeZoneName(TimeZone.getDefault()))
                    + "\"/></Node></TimeZoneList>");
        } else if ("LiteOnDemandController".equals(function)) {
            Document query = query(body);
            if (query == null) {
                RtmtServerStandIn.reply(ex, 200, "text/xml", error("The query could not be read"));
                return;
            }
            RtmtServerStandIn.reply(ex, 200, "text/xml", fileList(query, match(query), false, null));
        } else if ("ServiceabilityQueryController".equals(function)) {
            Document query = query(body);
            if (query == null) {
                RtmtServerStandIn.reply(ex, 200, "text/xml", error("The query could not be read"));
                return;
            }
            String jobType = text(query, "JobType");
            String id;
            synchronized (this) {
                id = Integer.toString(++lastJob);
            }
            if ("ScheduleTask".equals(jobType)) {
                // kept and carried out at its times by the scheduler
                String refused = schedule.schedule(id, host, query);
                if (refused != null) {
                    RtmtServerStandIn.reply(ex, 200, "text/xml", error(refused));
                    return;
                }
            } else if ("RealTimeFileMon".equals(jobType)) {
                Monitor m = new Monitor(text(query, "svcName"), text(query, "TraceType"));
                if (m.dir == null) {
                    RtmtServerStandIn.reply(ex, 200, "text/xml", error("No such service: " + text(query, "svcName")));
                    return;
                }
                monitors.put(id, m);
                schedule.monitor(id, host, query);
            } else {
                jobs.put(id, match(query));
            }
            RtmtServerStandIn.reply(ex, 200, "text/xml", "<?xml version=\"1.0\"?><Status><ID>" + id + "</ID></Status>");
        } else if ("ServiceabilityStatusController".equals(function)) {
            Map<String, String> form = params(body);
            form.putAll(params);
            String id = form.get("schId");
            String cmd = form.get("cmd");
            Monitor monitor = id == null ? null : monitors.get(id);
            Map<String, List<File>> job = id == null ? null : jobs.get(id);
            String scheduled = "cancel".equals(cmd) && id != null ? schedule.cancel(id) : null;
            if ("cancel".equals(cmd) && (job != null || monitor != null || scheduled != null)) {
                jobs.remove(id);
                monitors.remove(id);
                RtmtServerStandIn.reply(ex, 200, "text/xml", "<?xml version=\"1.0\"?><Status><JobStatus>"
                        + (scheduled != null && monitor == null ? scheduled : "CANCELLED") + "</JobStatus></Status>");
            } else if (monitor != null) {
                if ("result".equals(cmd)) {
                    // the text as the client cuts it out of the reply: unescaped
                    RtmtServerStandIn.reply(ex, 200, "text/xml", "<?xml version=\"1.0\"?><RTResult><RTFileOutput>" + monitor.newText()
                            + "</RTFileOutput></RTResult>");
                } else {
                    RtmtServerStandIn.reply(ex, 200, "text/xml", "<?xml version=\"1.0\"?><Status><JobStatus>RUNNING</JobStatus></Status>");
                }
            } else if (job == null) {
                RtmtServerStandIn.reply(ex, 200, "text/xml", error("No such job: " + id));
            } else if ("result".equals(cmd)) {
                String token = newToken();
                RtmtServerStandIn.reply(ex, 200, "text/xml", fileList(null, job, true, token));
                jobs.remove(id);
            } else {
                RtmtServerStandIn.reply(ex, 200, "text/xml", "<?xml version=\"1.0\"?><Status><JobStatus>COMPLETED</JobStatus></Status>");
            }
        } else if ("SFTPTestController".equals(function)) {
            // the client shows the Status text in its connection summary; it drops the last
            // character of a Fingerprint (a key not yet accepted, trimmed), so a '.' follows it
            Document q = query(body);
            String status;
            if (q == null || "FTP".equals(text(q, "downloadProtocol"))) {
                status = q == null ? "The query could not be read" : "This server sends collected files by SFTP only; choose SFTP";
            } else {
                try {
                    ChannelSftp c = TraceSchedule.sftp(TraceSchedule.field(q, "IPAddress"), TraceSchedule.field(q, "Port"),
                            TraceSchedule.field(q, "UserName"), TraceSchedule.field(q, "Password"), text(q, "Fingerprint"));
                    try {
                        status = c.stat(TraceSchedule.field(q, "Dir")).isDir() ? "Success"
                                : TraceSchedule.field(q, "Dir") + " is no folder on the SFTP server";
                    } finally {
                        c.getSession().disconnect();
                    }
                } catch (TraceSchedule.UnknownKey e) {
                    RtmtServerStandIn.reply(ex, 200, "text/xml", "<?xml version=\"1.0\"?><SFTP><Status>Unknown server key</Status><Fingerprint>"
                            + e.fingerprint + ".</Fingerprint></SFTP>");
                    return;
                } catch (JSchException | SftpException e) {
                    status = "Failed: " + e.getMessage();
                }
            }
            RtmtServerStandIn.reply(ex, 200, "text/xml", "<?xml version=\"1.0\"?><SFTP><Status>" + RtmtServerStandIn.xml(status) + "</Status></SFTP>");
        } else if ("JobListController".equals(function)) {
            RtmtServerStandIn.reply(ex, 200, "text/xml", schedule.jobList());
        } else if ("SystemMonitorController".equals(function)) {
            RtmtServerStandIn.reply(ex, 200, "text/xml", systemMonitor());
        } else if ("FileDownloadController".equals(function)) {
            download(ex, params);
        } else {
            RtmtServerStandIn.reply(ex, 200, "text/xml", error("Not supported here: " + function));
        }
    }

    // ---------------- sign-in ----------------

    /**
     * A request is let in with the account's user name and password (HTTP Basic), a session
     * cookie handed out before, or (for a download) an open download token. A request signed in
     * by password gets a session cookie.
     */
    private boolean signedIn(HttpExchange ex, Map<String, String> params) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth != null && auth.startsWith("Basic ")) {
            String pair;
            try {
                pair = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                pair = "";
            }
            if (pair.equals(user + ":" + password)) {
                String session = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
                sessions.add(session);
                ex.getResponseHeaders().add("Set-Cookie", "TCSESSIONID=" + session + "; Path=/tracecollection; Secure");
                return true;
            }
        }
        List<String> cookies = ex.getRequestHeaders().get("Cookie");
        if (cookies != null) {
            for (String line : cookies) {
                for (String c : line.split(";")) {
                    c = c.trim();
                    if (c.startsWith("TCSESSIONID=") && sessions.contains(c.substring(12))) {
                        return true;
                    }
                }
            }
        }
        String token = params.get("TokenID");
        return "FileDownloadController".equals(params.get("htxtFunctionName")) && token != null && tokens.contains(token);
    }

    private String newToken() {
        String token = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        tokens.add(token);
        return token;
    }

    // ---------------- load ----------------

    /**
     * This machine's load before a collection: the I/O wait and processor use in percent over a
     * fifth of a second (/proc/stat), and the call processing delay (none here: no call
     * processing runs), each with its threshold (settings rtmt.standin.threshold.iowait,
     * .cpu and .ccmdelay; default 10, 90 and 20).
     */
    private static String systemMonitor() throws IOException {
        long[] a = cpuTimes();
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        long[] b = cpuTimes();
        long total = 0;
        for (int i = 0; i < a.length; i++) {
            total += b[i] - a[i];
        }
        if (total <= 0) {
            total = 1;
        }
        // user nice system idle iowait irq softirq steal
        long idle = b[3] - a[3];
        long iowait = b[4] - a[4];
        return "<?xml version=\"1.0\"?><SystemMonitor><ioWait threshold=\"" + System.getProperty("rtmt.standin.threshold.iowait", "10")
                + "\">" + (100 * iowait / total) + "</ioWait><CPUPerc threshold=\"" + System.getProperty("rtmt.standin.threshold.cpu", "90")
                + "\">" + (100 * (total - idle - iowait) / total) + "</CPUPerc><CCMAvgDelay threshold=\""
                + System.getProperty("rtmt.standin.threshold.ccmdelay", "20") + "\">0</CCMAvgDelay></SystemMonitor>";
    }

    private static long[] cpuTimes() throws IOException {
        for (String line : java.nio.file.Files.readAllLines(new File("/proc/stat").toPath(), StandardCharsets.US_ASCII)) {
            if (line.startsWith("cpu ")) {
                String[] f = line.trim().split("\\s+");
                long[] t = new long[8];
                for (int i = 0; i < t.length && i + 1 < f.length; i++) {
                    t[i] = Long.parseLong(f[i + 1]);
                }
                return t;
            }
        }
        return new long[8];
    }

    // ---------------- services and files ----------------

    static File folder(String property) {
        String dir = System.getProperty(property);
        return dir == null ? null : new File(dir);
    }

    /**
     * The service list: the sub-folders of the trace folder (Type=Core: of the core folder), by
     * product; for the running services, each with its log types (LogType: the sub-folders of
     * the service's folder that hold files, and "Trace" for files right in it).
     */
    private static String serviceList(String type, boolean logTypes) {
        boolean core = "Core".equalsIgnoreCase(type);
        File dir = folder(core ? "rtmt.standin.cores" : "rtmt.standin.traces");
        Map<String, String> productOf = new HashMap<String, String>();
        String deployment = System.getProperty("rtmt.standin.deployment", "CallManager");
        for (String s : System.getProperty("rtmt.standin.services", "").split(",")) {
            int eq = s.indexOf('=');
            if (eq > 0) {
                productOf.put(s.substring(0, eq).trim(), s.substring(eq + 1).trim());
            }
        }
        Map<String, List<String>> products = new TreeMap<String, List<String>>();
        for (String service : services(dir)) {
            String product = productOf.containsKey(service) ? productOf.get(service) : deployment;
            if (!products.containsKey(product)) {
                products.put(product, new ArrayList<String>());
            }
            products.get(product).add(service);
        }
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\"?><ServiceList><ProductList>");
        for (Map.Entry<String, List<String>> p : products.entrySet()) {
            b.append("<Product name=\"").append(RtmtServerStandIn.xml(p.getKey())).append("\">");
            for (String service : p.getValue()) {
                b.append("<Service name=\"").append(RtmtServerStandIn.xml(service)).append("\"");
                if (logTypes) {
                    b.append(">");
                    File[] entries = new File(dir, service).listFiles();
                    boolean direct = false;
                    List<String> types = new ArrayList<String>();
                    for (File e : entries == null ? new File[0] : entries) {
                        List<File> files = new ArrayList<File>();
                        if (e.isDirectory()) {
                            collect(e, files);
                            if (!files.isEmpty()) {
                                types.add(e.getName());
                            }
                        } else if (e.isFile()) {
                            direct = true;
                        }
                    }
                    if (direct) {
                        types.add("Trace");
                    }
                    Collections.sort(types);
                    for (String t : types) {
                        b.append("<LogType name=\"").append(RtmtServerStandIn.xml(t)).append("\"/>");
                    }
                    b.append("</Service>");
                } else {
                    b.append("/>");
                }
            }
            b.append("</Product>");
        }
        return b.append("</ProductList></ServiceList>").toString();
    }

    private static List<String> services(File dir) {
        List<String> names = new ArrayList<String>();
        File[] subs = dir == null ? null : dir.listFiles();
        if (subs != null) {
            for (File f : subs) {
                if (f.isDirectory() && !f.isHidden()) {
                    names.add(f.getName());
                }
            }
        }
        Collections.sort(names);
        return names;
    }

    /**
     * The files the query asks for, per service (in the query's order): every file under the
     * service's folder of the query's partition (core files for fileType Core) whose entries
     * (from its start, see starts, to its modification time) reach into the query's range and
     * that holds the search string, when there is one.
     */
    private static Map<String, List<File>> match(Document query) {
        return match(query, range(query));
    }

    /** The files the query asks for (as match(query)) whose entries reach into the given range. */
    static Map<String, List<File>> match(Document query, long[] range) {
        String partition = text(query, "Partition");
        boolean core = "Core".equalsIgnoreCase(text(query, "fileType"));
        File dir = folder(core ? "rtmt.standin.cores"
                : "Inactive".equalsIgnoreCase(partition) ? "rtmt.standin.traces.inactive" : "rtmt.standin.traces");
        String search = text(query, "SearchStr");
        boolean caseSensitive = "true".equalsIgnoreCase(text(query, "CaseSensitive"));
        if (search != null && search.length() > 0) {
            try {
                search = RtmtServerStandIn.unxml(URLDecoder.decode(search, "UTF-8"));
            } catch (IllegalArgumentException e) {
                search = RtmtServerStandIn.unxml(search);
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        } else {
            search = null;
        }
        Map<String, List<File>> result = new LinkedHashMap<String, List<File>>();
        for (String tag : new String[] { "Service", "SystemLogs" }) {
            NodeList names = query.getElementsByTagName(tag);
            for (int i = 0; i < names.getLength(); i++) {
                String service = names.item(i).getTextContent().trim();
                List<File> files = new ArrayList<File>();
                File serviceDir = dir == null ? null : new File(dir, service);
                if (serviceDir != null && within(dir, serviceDir)) {
                    collect(serviceDir, files);
                }
                Map<File, Long> starts = starts(files);
                for (java.util.Iterator<File> it = files.iterator(); it.hasNext();) {
                    File f = it.next();
                    if (f.lastModified() < range[0] || starts.get(f).longValue() > range[1]
                            || (search != null && !contains(f, search, caseSensitive))) {
                        it.remove();
                    }
                }
                result.put(service, files);
            }
        }
        return result;
    }

    /**
     * When each file's entries begin: a trace file holds what was written after the file before it
     * (in the same folder, by modification time) was closed, up to its own modification time; the
     * first file of a folder from its creation (when the file system keeps it) or the beginning.
     */
    private static Map<File, Long> starts(List<File> files) {
        Map<File, List<File>> byFolder = new HashMap<File, List<File>>();
        for (File f : files) {
            if (!byFolder.containsKey(f.getParentFile())) {
                byFolder.put(f.getParentFile(), new ArrayList<File>());
            }
            byFolder.get(f.getParentFile()).add(f);
        }
        Map<File, Long> starts = new HashMap<File, Long>();
        for (List<File> folder : byFolder.values()) {
            Collections.sort(folder, new java.util.Comparator<File>() {
                public int compare(File a, File b) {
                    return Long.compare(a.lastModified(), b.lastModified());
                }
            });
            long previous = -1;
            for (File f : folder) {
                long start = previous;
                if (start < 0) {
                    start = 0;
                    try {
                        long created = java.nio.file.Files.readAttributes(f.toPath(),
                                java.nio.file.attribute.BasicFileAttributes.class).creationTime().toMillis();
                        if (created < f.lastModified()) {
                            start = created;
                        }
                    } catch (IOException e) {
                        start = 0;
                    }
                }
                starts.put(f, Long.valueOf(start));
                previous = f.lastModified();
            }
        }
        return starts;
    }

    private static void collect(File dir, List<File> out) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        java.util.Arrays.sort(files);
        for (File f : files) {
            if (f.isDirectory()) {
                collect(f, out);
            } else if (f.isFile()) {
                out.add(f);
            }
        }
    }

    /**
     * The query's time range in milliseconds: FromDate to ToDate (format M/d/yyyy h:mm a, both
     * minutes whole) in the query's TimeZone, or the last RelTime RelText up to now; without either, all time.
     */
    private static long[] range(Document query) {
        String to = text(query, "ToDate");
        String from = text(query, "FromDate");
        String relText = text(query, "RelText");
        String relTime = text(query, "RelTime");
        long now = System.currentTimeMillis();
        if (to != null && from != null && to.length() > 0 && !"0".equals(to)) {
            SimpleDateFormat f = new SimpleDateFormat("M/d/yyyy h:mm a", Locale.ENGLISH);
            f.setTimeZone(timeZone(text(query, "TimeZone")));
            try {
                return new long[] { f.parse(from.replaceAll("\\s+", " ")).getTime(),
                        f.parse(to.replaceAll("\\s+", " ")).getTime() + 59999 };
            } catch (ParseException e) {
                log("  unreadable date range " + from + " - " + to);
                return new long[] { 0, Long.MAX_VALUE };
            }
        }
        if (relText != null && relTime != null && relText.length() > 0 && !"null".equals(relText)) {
            int n;
            try {
                n = Integer.parseInt(relTime.trim());
            } catch (NumberFormatException e) {
                return new long[] { 0, Long.MAX_VALUE };
            }
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(now);
            int field = relText.startsWith("Minute") ? Calendar.MINUTE : relText.startsWith("Hour") ? Calendar.HOUR
                    : relText.startsWith("Day") ? Calendar.DATE : relText.startsWith("Week") ? Calendar.WEEK_OF_YEAR
                            : Calendar.MONTH;
            c.add(field, -n);
            return new long[] { c.getTimeInMillis(), Long.MAX_VALUE };
        }
        return new long[] { 0, Long.MAX_VALUE };
    }

    /**
     * The zone of a time zone name as the client writes it, "[NODE:|Client:](GMT+h:m)Long name-ZONE/ID":
     * the zone ID at its end (IDs may hold '-' themselves); this machine's zone when none is found.
     */
    static TimeZone timeZone(String name) {
        if (name != null) {
            Set<String> ids = java.time.ZoneId.getAvailableZoneIds();
            int from = Math.max(0, name.indexOf(')'));
            for (int i = name.indexOf('-', from); i >= 0; i = name.indexOf('-', i + 1)) {
                String id = name.substring(i + 1).trim();
                if (ids.contains(id)) {
                    return TimeZone.getTimeZone(id);
                }
            }
        }
        return TimeZone.getDefault();
    }

    /** A zone named the way the client names its own: "(GMT+h:m)Long name-ZONE/ID". */
    private static String timeZoneName(TimeZone tz) {
        int raw = tz.getRawOffset();
        String offset = String.valueOf(raw / (1000 * 60 * 60));
        if (!offset.startsWith("-")) {
            offset = "+" + offset;
        }
        String mins = String.valueOf(Math.abs((raw / (1000 * 60)) % 60));
        return "(GMT" + offset + ":" + mins + ")" + tz.getDisplayName(tz.inDaylightTime(new Date()), TimeZone.LONG, Locale.ENGLISH)
                + "-" + tz.getID();
    }

    /** Whether the file (gunzipped when its name ends in gz or gzo) holds the text. */
    private static boolean contains(File f, String text, boolean caseSensitive) {
        String needle = caseSensitive ? text : text.toLowerCase(Locale.ENGLISH);
        try {
            InputStream in = new FileInputStream(f);
            try {
                if (f.getName().endsWith("gz") || f.getName().endsWith(".gzo")) {
                    in = new GZIPInputStream(in);
                }
                Reader r = new InputStreamReader(in, StandardCharsets.ISO_8859_1);
                StringBuilder window = new StringBuilder();
                char[] buf = new char[8192];
                int n;
                while ((n = r.read(buf)) > 0) {
                    window.append(buf, 0, n);
                    String s = caseSensitive ? window.toString() : window.toString().toLowerCase(Locale.ENGLISH);
                    if (s.indexOf(needle) >= 0) {
                        return true;
                    }
                    // keep the tail that may hold the start of a match
                    if (window.length() > needle.length()) {
                        window.delete(0, window.length() - needle.length());
                    }
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            log("  cannot search " + f + ": " + e);
        }
        return false;
    }

    /**
     * The query result: a ServiceList with, for each service, its files (name, size and
     * modification time); for a collection job the files sit in a FileType element ("Trace") and
     * the reply carries the download token.
     */
    private static String fileList(Document query, Map<String, List<File>> files, boolean collect, String token) {
        SimpleDateFormat f = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.ENGLISH);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\"?><QueryResult>");
        if (token != null) {
            b.append("<TokenID>").append(token).append("</TokenID>");
        }
        b.append("<ServiceList>");
        for (Map.Entry<String, List<File>> e : files.entrySet()) {
            b.append("<ServiceName name=\"").append(RtmtServerStandIn.xml(e.getKey())).append("\">");
            if (collect && !e.getValue().isEmpty()) {
                b.append("<FileType name=\"Trace\">");
            }
            for (File file : e.getValue()) {
                b.append("<FileName name=\"").append(RtmtServerStandIn.xml(virtualName(file))).append("\" size=\"").append(file.length())
                        .append("\" modifiedDate=\"").append(f.format(new Date(file.lastModified()))).append("\"/>");
            }
            if (collect && !e.getValue().isEmpty()) {
                b.append("</FileType>");
            }
            b.append("</ServiceName>");
        }
        return b.append("</ServiceList></QueryResult>").toString();
    }

    /** The name a file goes by towards the client: its place under the partition's log folder. */
    private static String virtualName(File file) {
        String[][] roots = { { "rtmt.standin.traces", ACTIVE }, { "rtmt.standin.traces.inactive", INACTIVE },
                { "rtmt.standin.cores", CORE } };
        for (String[] r : roots) {
            File dir = folder(r[0]);
            if (dir != null && within(dir, file)) {
                String rel = dir.getAbsoluteFile().toPath().normalize().relativize(file.getAbsoluteFile().toPath().normalize())
                        .toString().replace(File.separatorChar, '/');
                // as on the server, the names in the path hold no blanks (some of the client's
                // requests carry the path unencoded)
                return r[1] + rel.replace(' ', '_');
            }
        }
        return file.getPath();
    }

    /** The file on this machine a client-side name stands for, or null (outside the folders). */
    private static File realFile(String name) {
        String[][] roots = { { ACTIVE, "rtmt.standin.traces" }, { INACTIVE, "rtmt.standin.traces.inactive" },
                { CORE, "rtmt.standin.cores" } };
        for (String[] r : roots) {
            File dir = folder(r[1]);
            if (name.startsWith(r[0]) && dir != null) {
                File f = dir;
                for (String part : name.substring(r[0].length()).split("/")) {
                    f = child(f, part);
                    if (f == null) {
                        return null;
                    }
                }
                return within(dir, f) ? f : null;
            }
        }
        return null;
    }

    /** The entry of a folder a path name stands for: the one so named, else the one whose blanks are '_' there. */
    private static File child(File dir, String part) {
        if (part.length() == 0 || part.equals(".") || part.equals("..")) {
            return null;
        }
        File exact = new File(dir, part);
        if (exact.exists()) {
            return exact;
        }
        File[] entries = dir.listFiles();
        if (entries != null) {
            for (File e : entries) {
                if (e.getName().replace(' ', '_').equals(part)) {
                    return e;
                }
            }
        }
        return null;
    }

    private static boolean within(File dir, File f) {
        try {
            String base = dir.getCanonicalPath();
            String path = f.getCanonicalPath();
            return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    // ---------------- downloads ----------------

    /**
     * cmd=start: a new token (TokenID); cmd=end: closes the token; cmd=download: the file named by
     * filePath, for an open token (a missing file: status 450 with "File Does Not Exist:", a
     * closed token: 450 with "Invalid download request ID", told in the TLCErrorMsg header);
     * cmd=rtDownload: the file named by filePath without a token.
     */
    private void download(HttpExchange ex, Map<String, String> params) throws IOException {
        String cmd = params.get("cmd");
        String token = params.get("TokenID");
        if ("start".equals(cmd)) {
            RtmtServerStandIn.reply(ex, 200, "text/xml", "<?xml version=\"1.0\"?><Download><TokenID>" + newToken() + "</TokenID></Download>");
        } else if ("end".equals(cmd)) {
            if (token != null) {
                tokens.remove(token);
            }
            RtmtServerStandIn.reply(ex, 200, "text/xml", "<?xml version=\"1.0\"?><Download><Status>Success</Status></Download>");
        } else if ("download".equals(cmd) || "rtDownload".equals(cmd)) {
            // download: within a download session (its token); rtDownload: one file, signed in
            String name = params.get("filePath");
            if ("download".equals(cmd) && (token == null || !tokens.contains(token))) {
                ex.getResponseHeaders().add("TLCErrorMsg", "Invalid download request ID");
                RtmtServerStandIn.reply(ex, 450, "text/plain", "Invalid download request ID");
                return;
            }
            File f = name == null ? null : realFile(name);
            if (f == null || !f.isFile()) {
                ex.getResponseHeaders().add("TLCErrorMsg", "File Does Not Exist:" + name);
                RtmtServerStandIn.reply(ex, 450, "text/plain", "File Does Not Exist:" + name);
                return;
            }
            ex.getResponseHeaders().add("Content-Type", "application/octet-stream");
            ex.sendResponseHeaders(200, f.length());
            OutputStream out = ex.getResponseBody();
            java.nio.file.Files.copy(f.toPath(), out);
            out.close();
            if ("true".equalsIgnoreCase(params.get("delOption"))) {
                log("  deleting " + f + (f.delete() ? "" : " failed"));
            }
        } else {
            RtmtServerStandIn.reply(ex, 200, "text/xml", error("Unknown download command " + cmd));
        }
    }

    // ---------------- helpers ----------------

    /** The query document of a request body: the XML, with or without a leading "xmlQuery=". */
    private static Document query(String body) {
        String xmlText = body.startsWith("xmlQuery=") ? body.substring(9) : body;
        if (xmlText.indexOf('<') > 0) {
            xmlText = xmlText.substring(xmlText.indexOf('<'));
        }
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            return f.newDocumentBuilder().parse(new ByteArrayInputStream(xmlText.trim().getBytes(StandardCharsets.ISO_8859_1)));
        } catch (Exception e) {
            log("  unreadable query: " + e);
            return null;
        }
    }

    static String text(Document d, String tag) {
        NodeList l = d.getElementsByTagName(tag);
        return l.getLength() == 0 ? null : ((Element) l.item(0)).getTextContent().trim();
    }

    private static String error(String message) {
        return "<?xml version=\"1.0\"?><Status><ErrorMsg>" + RtmtServerStandIn.xml(message) + "</ErrorMsg></Status>";
    }

    private static Map<String, String> params(String query) {
        Map<String, String> m = new HashMap<String, String>();
        if (query == null) {
            return m;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            try {
                m.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (Exception e) {
                m.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return m;
    }

    private static void log(String line) {
        System.out.println("[trace stand-in] " + line);
    }
}
