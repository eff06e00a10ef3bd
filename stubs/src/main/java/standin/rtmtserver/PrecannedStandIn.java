// Stand-in for the server side of the desktop monitoring client's summary panels and device search (ASTIsapi.dll?GetPreCannedInfo, ListDeviceInfo, OpenDeviceSearch, PollDevice, CloseDeviceSearch, DeviceSearch, QueryDeviceDescription).
package standin.rtmtserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileStore;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Answers the monitoring module's summary requests, GetPreCannedInfo&amp;Items=ITEM;ITEM;..., with
 * one PreCannedReplies document holding a reply per item, and its device search.
 * <p>
 * What the items are made of: this machine's processors, memory and processes (/proc: the use
 * since the previous request, or since boot / process start on the first), its partitions (the
 * file systems of the folders named by rtmt.standin.partitions, as df counts them, and the swap
 * space of /proc/meminfo), its services (rtmt.standin.services, each up while a process named for
 * it in rtmt.standin.serviceprocesses runs), and the devices listed in the file named by
 * rtmt.standin.devices (registered devices per node and class, phones by protocol, CTI devices
 * and lines), and the calls listed in the file named by rtmt.standin.calls (calls attempted,
 * completed and in progress now, per node, through gateways and trunks). The device search
 * (ListDeviceInfo, OpenDeviceSearch, PollDevice, CloseDeviceSearch, DeviceSearch) searches the
 * device list, a "database only" search the database's device table; models are the database's
 * (typemodel, read through the project's dbl connector); open searches are kept by request id;
 * QueryDeviceDescription gives one device's attributes. Items with no source on this machine
 * (SDL queues, database change notification, SIP stack counters, and the call, directory and TFTP
 * items without their settings) are answered with ReturnCode 1 (not found) and a message saying so.
 * <p>
 * Settings (system properties):
 * <ul>
 * <li>rtmt.standin.partitions: NAME=FOLDER,... the partitions reported (default
 * Active=/,Common=/var); Swap is always added from /proc/meminfo.</li>
 * <li>rtmt.standin.services (as for RtmtServerStandIn: SERVICE=PRODUCTID,...) and
 * rtmt.standin.serviceprocesses: SERVICE=PROCESS,... (PROCESS: a process name as in
 * /proc/PID/comm); a service with a process is up (1) while one runs, down (0) otherwise, with
 * the seconds since that process started; a service without one is not activated (2).</li>
 * <li>rtmt.standin.directory: HOST:PORT of the directory server the nodes use (checked by opening a
 * connection to it), rtmt.standin.directorytype its type (1 embedded, 2 Active Directory, 3
 * Netscape; default 1).</li>
 * <li>rtmt.standin.tftp.dir and rtmt.standin.tftp.port: the folder PrecannedTftp serves over TFTP
 * (default port 69); the TFTP item reports its request counts.</li>
 * <li>rtmt.standin.collectingrate: the collecting rate in seconds reported (default 30).</li>
 * <li>rtmt.standin.devices: a text file of devices, re-read when it changes. The first line
 * that is not empty or a # comment names the columns (separated by tabs if it has any, otherwise
 * by commas); each further line is one device. Columns: Name, Class (Phone, Gateway, H323, CTI,
 * VoiceMail, MediaResource, HuntList, SIPTrunk or the class number 1-8), Model (a typemodel
 * name), Status (Registered, Unregistered, Rejected, PartiallyRegistered or 1-4; for a SIP trunk
 * 0-3), Node (the node it registers to, default this machine), and any further attribute the device
 * table shows (IpAddress, DirNumber, Description, Protocol, LoginUserId, DevicePool,
 * ActiveLoadId, DownloadStatus, ...), passed on as they are; a gateway's Ports column gives its
 * ports (default 1).</li>
 * <li>rtmt.standin.calls: a text file of calls, re-read when it changes, columns named as in the
 * device file: Start and End (seconds since 1970 or yyyy-MM-dd HH:mm:ss; no End: still going on),
 * Calling and Called (a device name or directory number of the device list), Via (the gateways or
 * trunks it goes through, ; separated), Node (default the calling device's), Result (empty or
 * Completed; anything else is a failed call, LogicalPartitionFailure counted as such). A call
 * counts as attempted once started, in progress between Start and End, completed after End.</li>
 * <li>rtmt.standin.deployment: the default deployment type (as RtmtServerStandIn reports it)
 * makes this machine a call processing, TFTP and CTI node.</li>
 * </ul>
 */
public class PrecannedStandIn {

    private static final String[] CLASS_NAMES = { "", "Phone", "Gateway Devices", "H323 Devices", "CTI Devices",
            "Voice Mail Devices", "Media Resources", "Hunt List", "SIP Trunk" };

    private static final String[] CLASS_KEYS = { "", "phone", "gateway", "h323", "cti", "voicemail", "mediaresource",
            "huntlist", "siptrunk" };

    private static final String[] STATUS_KEYS = { "", "registered", "unregistered", "rejected", "partiallyregistered" };

    private static final long STARTED = System.currentTimeMillis();

    /** Processor times of /proc/stat at the previous request, per cpu line. */
    private static final Map<String, long[]> LAST_CPU = new HashMap<String, long[]>();

    /** Per process: {utime + stime, total jiffies of /proc/stat} at the previous request. */
    private static final Map<String, long[]> LAST_PROC = new HashMap<String, long[]>();

    /** The devices of rtmt.standin.devices as last read, and when the file was read. */
    static List<Map<String, String>> devices = new ArrayList<Map<String, String>>();

    private static long devicesRead = -1;

    /** The calls of rtmt.standin.calls as last read (null without the setting), and when read. */
    private static List<Map<String, String>> calls;

    private static long callsRead = -1;

    /** Open device searches: request id -> the search's parameters. */
    private static final Map<String, Map<String, String>> SEARCHES = new HashMap<String, Map<String, String>>();

    private static int nextSearch = 1;

    /** Device -> {status, seconds since it has had that status}. */
    private static final Map<String, String[]> SINCE = new HashMap<String, String[]>();

    static {
        // the TFTP service runs from the first request the module makes, when its folder is set
        PrecannedTftp.start();
    }

    private PrecannedStandIn() {
    }

    /** True for the requests this class answers (the request name as RtmtServerStandIn cuts it). */
    public static boolean serves(String query) {
        String name = requestName(query);
        return name.equals("GetPreCannedInfo") || name.equals("ListDeviceInfo") || name.equals("OpenDeviceSearch")
                || name.equals("PollDevice") || name.equals("CloseDeviceSearch") || name.equals("DeviceSearch")
                || name.equals("QueryDeviceDescription");
    }

    private static String requestName(String query) {
        if (query == null) {
            return "";
        }
        int cut = 0;
        while (cut < query.length() && query.charAt(cut) != '?' && query.charAt(cut) != '&') {
            cut++;
        }
        return query.substring(0, cut);
    }

    /** The reply document of a request. */
    public static synchronized String answer(HttpExchange ex) throws IOException {
        String raw = ex.getRequestURI().getRawQuery();
        String host = ex.getLocalAddress().getHostString();
        String request = requestName(raw);
        Map<String, String> p = parameters(raw.length() > request.length() ? raw.substring(request.length() + 1) : "");
        if (request.equals("GetPreCannedInfo")) {
            return preCanned(host, p.containsKey("Items") ? p.get("Items") : "");
        }
        readDevices();
        if (request.equals("ListDeviceInfo")) {
            return listDeviceInfo();
        } else if (request.equals("OpenDeviceSearch")) {
            String id = "Q" + (nextSearch++) + "-" + Long.toHexString(System.nanoTime());
            SEARCHES.put(id, p);
            return deviceReply(host, p, id);
        } else if (request.equals("PollDevice")) {
            Map<String, String> search = SEARCHES.get(p.get("QueryId"));
            if (search == null) {
                return "<?xml version=\"1.0\"?><DeviceReply ReturnCode=\"50\"/>";
            }
            return deviceReply(host, search, p.get("QueryId"));
        } else if (request.equals("CloseDeviceSearch")) {
            boolean known = SEARCHES.remove(p.get("QueryId")) != null;
            return "<?xml version=\"1.0\"?><DeleteQueryReply ReturnCode=\"" + (known ? 0 : 1) + "\"/>";
        } else if (request.equals("DeviceSearch")) {
            return deviceReply(host, p, null);
        } else {
            return deviceDescription(host, p.get("DeviceName"));
        }
    }

    // ------------------------------------------------------------------ GetPreCannedInfo

    private static String preCanned(String host, String items) throws IOException {
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\"?><PreCannedReplies ReturnCode=\"0\">");
        long now = System.currentTimeMillis() / 1000;
        boolean deviceFileRead = false;
        for (String item : items.split(";")) {
            item = item.trim();
            if (item.length() == 0) {
                continue;
            }
            if (!deviceFileRead) {
                readDevices();
                readCalls();
                deviceFileRead = true;
            }
            if (item.equals("getCpuAndMemoryRequest")) {
                b.append("<getCpuAndMemoryReply ReturnCode=\"0\" Timestamp=\"").append(now).append("\" NumOfHosts=\"1\">");
                cpuAndMemory(b, host);
                b.append("</getCpuAndMemoryReply>");
            } else if (item.equals("getPartitionInfoRequest")) {
                b.append("<getPartitionInfoReply ReturnCode=\"0\" Timestamp=\"").append(now).append("\" NumOfHosts=\"1\">");
                partitions(b, host);
                b.append("</getPartitionInfoReply>");
            } else if (item.equals("getServiceInfoRequest")) {
                b.append("<getServiceInfoReply ReturnCode=\"0\" Timestamp=\"").append(now).append("\" NumOfHosts=\"1\">");
                services(b, host);
                b.append("</getServiceInfoReply>");
            } else if (item.equals("getRisCollectorInfoRequest")) {
                b.append("<getRisCollectorInfoReply ReturnCode=\"0\" Timestamp=\"").append(now)
                        .append("\"><RisCollectorInfo CollectingRate=\"")
                        .append(Integer.getInteger("rtmt.standin.collectingrate", 30)).append("\"/></getRisCollectorInfoReply>");
            } else if (item.equals("getHeartbeatInfoRequest")) {
                heartbeat(b, host, now);
            } else if (item.equals("getRegisteredDeviceRequest")) {
                registeredDevices(b, host, now, false);
            } else if (item.equals("getPhoneSummary")) {
                registeredDevices(b, host, now, true);
            } else if (item.equals("getRegisteredOtherStationDeviceRequest")) {
                otherStationDevices(b, host, now);
            } else if (item.equals("getCtiManagerInfoRequest")) {
                ctiManager(b, host, now);
            } else if (item.equals("getCallActivityRequest") && calls != null) {
                callActivity(b, host, now);
            } else if (item.equals("getGatewayActivityRequest") && calls != null) {
                gatewayActivity(b, host, now);
            } else if (item.equals("getTrunkActivityRequest") && calls != null) {
                trunkActivity(b, host, now);
            } else if (item.equals("getTftpInfoRequest") && PrecannedTftp.start()) {
                long[] c = PrecannedTftp.counts();
                b.append("<getTftpInfoReply ReturnCode=\"0\" Timestamp=\"").append(now).append("\" NumOfTftpNodes=\"1\"><TftpNode Name=\"")
                        .append(RtmtServerStandIn.xml(host)).append("\" ReturnCode=\"0\" TotalTftpRequests=\"").append(c[0])
                        .append("\" TotalTftpRequestsNotFound=\"").append(c[1]).append("\" TotalTftpRequestsAborted=\"").append(c[2])
                        .append("\"/></getTftpInfoReply>");
            } else if (item.equals("getServiceDirRequest") && System.getProperty("rtmt.standin.directory") != null) {
                directory(b, host, now);
            } else {
                String reply = item.endsWith("Request") ? item.substring(0, item.length() - 7) + "Reply" : item + "Reply";
                if (!reply.matches("[A-Za-z]+")) {
                    continue;
                }
                b.append('<').append(reply).append(" ReturnCode=\"1\" Timestamp=\"").append(now)
                        .append("\" ErrorMessage=\"no source for ").append(RtmtServerStandIn.xml(item)).append(" on this server\"/>");
            }
        }
        return b.append("</PreCannedReplies>").toString();
    }

    /** Host totals, processors, memory and processes of this machine. */
    private static void cpuAndMemory(StringBuilder b, String host) throws IOException {
        long totalJiffies = 0;
        StringBuilder processors = new StringBuilder();
        long totalCpu = 0;
        for (String line : Files.readAllLines(Paths.get("/proc/stat"), StandardCharsets.US_ASCII)) {
            if (!line.startsWith("cpu")) {
                continue;
            }
            String[] f = line.trim().split("\\s+");
            long[] now = new long[7];
            for (int i = 0; i < 7 && i + 1 < f.length; i++) {
                now[i] = Long.parseLong(f[i + 1]);
            }
            long[] before = LAST_CPU.put(f[0], now);
            long[] d = new long[7];
            long total = 0;
            for (int i = 0; i < 7; i++) {
                d[i] = now[i] - (before == null ? 0 : before[i]);
                total += d[i];
            }
            if (f[0].equals("cpu")) {
                for (long v : now) {
                    totalJiffies += v;
                }
            }
            if (total <= 0) {
                total = 1;
            }
            long busy = 100 * (total - d[3] - d[4]) / total;
            String name = f[0].equals("cpu") ? "_Total" : f[0].substring(3);
            if (name.equals("_Total")) {
                totalCpu = busy;
            }
            processors.append("<Processor Name=\"").append(name).append("\" PercentageUser=\"").append(100 * d[0] / total)
                    .append("\" PercentageNice=\"").append(100 * d[1] / total)
                    .append("\" PercentageSystem=\"").append(100 * d[2] / total)
                    .append("\" PercentageIdle=\"").append(100 * d[3] / total)
                    .append("\" PercentageIOWait=\"").append(100 * d[4] / total)
                    .append("\" PercentageIrq=\"").append(100 * d[5] / total)
                    .append("\" PercentageSoftIrq=\"").append(100 * d[6] / total)
                    .append("\" PercentageCPU=\"").append(busy).append("\"/>");
        }
        Map<String, Long> m = meminfo();
        long memTotal = kb(m, "MemTotal"), free = kb(m, "MemFree"), buffers = kb(m, "Buffers"), cached = kb(m, "Cached");
        long available = m.containsKey("MemAvailable") ? kb(m, "MemAvailable") : free + buffers + cached;
        long swapTotal = kb(m, "SwapTotal"), swapFree = kb(m, "SwapFree");
        long vmTotal = memTotal + swapTotal;
        long vmUsed = memTotal - free - buffers - cached + swapTotal - swapFree;
        b.append("<Host Name=\"").append(RtmtServerStandIn.xml(host)).append("\" ReturnCode=\"0\" TotalCpuUsuagePercentage=\"").append(totalCpu)
                .append("\" TotalAvailableMemoryPercentage=\"").append(memTotal > 0 ? 100 * available / memTotal : 0).append("\">");
        b.append(processors);
        b.append("<Memory TotalKbytes=\"").append(memTotal).append("\" UsedKbytes=\"").append(memTotal - free)
                .append("\" FreeKbytes=\"").append(free).append("\" SharedKbytes=\"").append(kb(m, "Shmem"))
                .append("\" BuffersKbytes=\"").append(buffers).append("\" CachedKbytes=\"").append(cached)
                .append("\" TotalSwapKbytes=\"").append(swapTotal).append("\" UsedSwapKbytes=\"").append(swapTotal - swapFree)
                .append("\" FreeSwapKbytes=\"").append(swapFree)
                .append("\" VmPercentageUsed=\"").append(vmTotal > 0 ? 100 * vmUsed / vmTotal : 0).append("\"/>");
        processes(b, memTotal, totalJiffies);
        b.append("</Host>");
    }

    /** One Process element per process of /proc. */
    private static void processes(StringBuilder b, long memTotal, long totalJiffies) {
        double uptime = uptime();
        int hz = 100;
        Set<String> seen = new LinkedHashSet<String>();
        File[] dirs = new File("/proc").listFiles();
        if (dirs == null) {
            return;
        }
        for (File dir : dirs) {
            String pid = dir.getName();
            if (!pid.matches("[0-9]+")) {
                continue;
            }
            String stat;
            Map<String, String> status;
            try {
                stat = new String(Files.readAllBytes(new File(dir, "stat").toPath()), StandardCharsets.UTF_8).trim();
                status = status(dir);
            } catch (IOException e) {
                continue; // the process ended meanwhile
            }
            int open = stat.indexOf('('), close = stat.lastIndexOf(')');
            if (open < 0 || close < open) {
                continue;
            }
            String name = stat.substring(open + 1, close);
            String[] f = stat.substring(close + 2).split(" ");
            // f[0] is field 3 of proc(5): state; f[i] is field i + 3
            long minflt = lng(f, 7), majflt = lng(f, 9), ticks = lng(f, 11) + lng(f, 12);
            long nice = lng(f, 16), threads = lng(f, 17), start = lng(f, 19);
            seen.add(pid + " " + start);
            long[] before = LAST_PROC.put(pid + " " + start, new long[] { ticks, totalJiffies });
            long cpu;
            int cpus = Math.max(1, Runtime.getRuntime().availableProcessors());
            if (before != null && totalJiffies > before[1]) {
                cpu = 100 * (ticks - before[0]) * cpus / (totalJiffies - before[1]);
            } else {
                double lived = uptime - start / (double) hz;
                cpu = lived > 0 ? (long) (100 * ticks / (double) hz / lived) : 0;
            }
            long rss = kbValue(status.get("VmRSS"));
            b.append("<Process Name=\"").append(RtmtServerStandIn.xml(name)).append("\" Pid=\"").append(pid)
                    .append("\" CpuUsuagePercentage=\"").append(cpu)
                    .append("\" MemoryUsuagePercentage=\"").append(memTotal > 0 ? 100 * rss / memTotal : 0)
                    .append("\" Status=\"").append(stateCode(f[0]))
                    .append("\" ElapsedTime=\"").append(Math.max(0, (long) (uptime - start / (double) hz)))
                    .append("\" VmRSS=\"").append(rss)
                    .append("\" SharedMemorySize=\"").append(kbValue(status.get("RssFile")) + kbValue(status.get("RssShmem")))
                    .append("\" Nice=\"").append(nice)
                    .append("\" VmSize=\"").append(kbValue(status.get("VmSize")))
                    .append("\" VmData=\"").append(kbValue(status.get("VmData")))
                    .append("\" NumOfThreads=\"").append(threads)
                    .append("\" StackSize=\"").append(kbValue(status.get("VmStk")))
                    .append("\" PageFaults=\"").append(minflt + majflt).append("\"/>");
        }
        LAST_PROC.keySet().retainAll(seen);
    }

    /** The module's process states: 0 running, 1 sleeping, 2 disk sleep, 3 zombie, 4 stopped, 5 paging. */
    private static int stateCode(String state) {
        switch (state.length() == 0 ? '?' : state.charAt(0)) {
        case 'R':
            return 0;
        case 'S':
        case 'I':
            return 1;
        case 'D':
            return 2;
        case 'Z':
            return 3;
        case 'T':
        case 't':
            return 4;
        case 'W':
            return 5;
        default:
            return 6;
        }
    }

    /** The named partitions (file systems of the folders of rtmt.standin.partitions) and swap. */
    private static void partitions(StringBuilder b, String host) {
        b.append("<Host Name=\"").append(RtmtServerStandIn.xml(host)).append("\" ReturnCode=\"0\">");
        for (String s : System.getProperty("rtmt.standin.partitions", "Active=/,Common=/var").split(",")) {
            int eq = s.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String name = s.substring(0, eq).trim();
            File folder = new File(s.substring(eq + 1).trim());
            try {
                FileStore store = Files.getFileStore(folder.toPath());
                long total = store.getTotalSpace(), used = total - store.getUnallocatedSpace(), avail = store.getUsableSpace();
                // as df: the percentage of the space a user may have that is used
                long percent = used + avail > 0 ? (100 * used + used + avail - 1) / (used + avail) : 0;
                b.append("<Partition Name=\"").append(RtmtServerStandIn.xml(name)).append("\" PercentageUsed=\"").append(percent)
                        .append("\" TotalMbytes=\"").append(total >> 20).append("\" UsedMbytes=\"").append(used >> 20)
                        .append("\"/>");
            } catch (IOException e) {
                // a folder that is not there is no partition of this machine
            }
        }
        Map<String, Long> m = meminfo();
        long swapTotal = kb(m, "SwapTotal"), swapUsed = swapTotal - kb(m, "SwapFree");
        b.append("<Partition Name=\"Swap\" PercentageUsed=\"").append(swapTotal > 0 ? 100 * swapUsed / swapTotal : 0)
                .append("\" TotalMbytes=\"").append(swapTotal >> 10).append("\" UsedMbytes=\"").append(swapUsed >> 10)
                .append("\"/></Host>");
    }

    /** The services of rtmt.standin.services, up while their process runs. */
    private static void services(StringBuilder b, String host) {
        b.append("<Host Name=\"").append(RtmtServerStandIn.xml(host)).append("\" ReturnCode=\"0\">");
        for (String[] s : serviceStates()) {
            b.append("<Service ServiceName=\"").append(RtmtServerStandIn.xml(s[0])).append("\" ServiceStatus=\"").append(s[1])
                    .append("\" ElapsedTime=\"").append(s[2]).append("\"/>");
        }
        b.append("</Host>");
    }

    /** Each service: {name, status (1 up, 0 down, 2 no process), seconds its process has run, its pid}. */
    static List<String[]> serviceStates() {
        Map<String, String> processOf = pairs(System.getProperty("rtmt.standin.serviceprocesses", ""));
        Map<String, long[]> running = runningProcesses();
        List<String[]> out = new ArrayList<String[]>();
        for (String service : pairs(System.getProperty("rtmt.standin.services", "")).keySet()) {
            String process = processOf.get(service);
            long[] r = process == null ? null : running.get(process);
            out.add(new String[] { service, process == null ? "2" : r == null ? "0" : "1", r == null ? "0" : String.valueOf(r[0]),
                    r == null ? "" : String.valueOf(r[1]) });
        }
        return out;
    }

    /** Process name (/proc/PID/comm) -> {seconds the longest-running one of that name has run, its pid}. */
    private static Map<String, long[]> runningProcesses() {
        Map<String, long[]> out = new HashMap<String, long[]>();
        double uptime = uptime();
        File[] dirs = new File("/proc").listFiles();
        for (File dir : dirs == null ? new File[0] : dirs) {
            if (!dir.getName().matches("[0-9]+")) {
                continue;
            }
            try {
                String stat = new String(Files.readAllBytes(new File(dir, "stat").toPath()), StandardCharsets.UTF_8).trim();
                int open = stat.indexOf('('), close = stat.lastIndexOf(')');
                String[] f = stat.substring(close + 2).split(" ");
                if (f[0].equals("Z")) {
                    continue;
                }
                String name = stat.substring(open + 1, close);
                long elapsed = Math.max(0, (long) (uptime - lng(f, 19) / 100.0));
                long[] had = out.get(name);
                if (had == null || had[0] < elapsed) {
                    out.put(name, new long[] { elapsed, Long.parseLong(dir.getName()) });
                }
            } catch (IOException e) {
                // ended meanwhile
            } catch (RuntimeException e) {
                // a line not in the form of proc(5)
            }
        }
        return out;
    }

    /**
     * The nodes of the call processing, TFTP and CTI services: this machine (in the default
     * deployment) and every node the device list names. Their heartbeat is the seconds this
     * server has run.
     */
    private static void heartbeat(StringBuilder b, String host, long now) {
        long beat = (System.currentTimeMillis() - STARTED) / 1000;
        b.append("<getHeartbeatInfoReply ReturnCode=\"0\" Timestamp=\"").append(now).append("\">");
        String[] groups = { "CMs", "TFTPs" };
        for (String g : groups) {
            b.append('<').append(g).append('>');
            for (String node : cmNodes(host)) {
                b.append("<Node NodeName=\"").append(RtmtServerStandIn.xml(node)).append("\" HeartbeatRate=\"").append(beat).append("\"/>");
            }
            b.append("</").append(g).append('>');
        }
        b.append("<TCDs/></getHeartbeatInfoReply>");
    }

    static Set<String> cmNodes(String host) {
        Set<String> nodes = new LinkedHashSet<String>();
        if ("CallManager".equals(System.getProperty("rtmt.standin.deployment", "CallManager"))) {
            nodes.add(host);
        }
        for (Map<String, String> d : devices) {
            nodes.add(nodeOf(d, host));
        }
        return nodes;
    }

    /**
     * Registered devices per node (phones, gateways by kind, media resources by kind, H323
     * devices), or for the phone summary the registered phones by protocol, partly registered
     * and rejected ones.
     */
    private static void registeredDevices(StringBuilder b, String host, long now, boolean phoneSummary) {
        Set<String> nodes = cmNodes(host);
        b.append("<getRegisteredDeviceReply ReturnCode=\"0\" Timestamp=\"").append(now).append("\" NumOfCmNodes=\"")
                .append(nodes.size()).append("\">");
        for (String node : nodes) {
            long phones = 0, sip = 0, sccp = 0, partial = 0, rejected = 0, h323 = 0;
            Map<String, Long> gw = new LinkedHashMap<String, Long>();
            Map<String, Long> media = new LinkedHashMap<String, Long>();
            for (String k : new String[] { "FXS", "FXO", "T1CAS", "PRI" }) {
                gw.put(k, Long.valueOf(0));
            }
            for (String k : new String[] { "MOH", "MTP", "XCODE", "CFB" }) {
                media.put(k, Long.valueOf(0));
            }
            long gwTotal = 0, mediaTotal = 0;
            for (Map<String, String> d : devices) {
                if (!nodeOf(d, host).equals(node)) {
                    continue;
                }
                int c = classOf(d), s = statusOf(d);
                if (c == 1 && s == 4) {
                    partial++;
                } else if (c == 1 && s == 3) {
                    rejected++;
                }
                if (s != 1) {
                    continue;
                }
                String model = value(d, "Model").toUpperCase();
                if (c == 1) {
                    phones++;
                    if (value(d, "Protocol").equalsIgnoreCase("SIP")) {
                        sip++;
                    } else if (value(d, "Protocol").equalsIgnoreCase("SCCP")) {
                        sccp++;
                    }
                } else if (c == 2) {
                    gwTotal++;
                    for (String k : new String[] { "PRI", "T1CAS", "FXO", "FXS" }) {
                        if (model.contains(k.equals("T1CAS") ? "T1" : k)) {
                            gw.put(k, Long.valueOf(gw.get(k).longValue() + 1));
                            break;
                        }
                    }
                } else if (c == 6) {
                    mediaTotal++;
                    for (String k : media.keySet()) {
                        if (model.contains(k) || (k.equals("XCODE") && model.contains("TRANSCOD"))
                                || (k.equals("MTP") && model.contains("TERMINATION"))
                                || (k.equals("CFB") && model.contains("CONFERENCE"))
                                || (k.equals("MOH") && model.contains("MUSIC"))) {
                            media.put(k, Long.valueOf(media.get(k).longValue() + 1));
                            break;
                        }
                    }
                } else if (c == 3) {
                    h323++;
                }
            }
            b.append("<CmNode Name=\"").append(RtmtServerStandIn.xml(node)).append("\" ReturnCode=\"0\">");
            if (phoneSummary) {
                b.append("<RegisteredPhone Total=\"").append(phones).append("\" TotalSIP=\"").append(sip)
                        .append("\" TotalSCCP=\"").append(sccp).append("\" TotalPartiallyRegistered=\"").append(partial)
                        .append("\" TotalFailedAttempts=\"").append(rejected).append("\"/>");
            } else {
                b.append("<RegisteredPhone Total=\"").append(phones).append("\"/><RegisteredGateway");
                for (Map.Entry<String, Long> e : gw.entrySet()) {
                    b.append(' ').append(e.getKey()).append("=\"").append(e.getValue()).append('"');
                }
                b.append(" Total=\"").append(gwTotal).append("\"/><RegisteredMediaResource");
                for (Map.Entry<String, Long> e : media.entrySet()) {
                    b.append(' ').append(e.getKey()).append("=\"").append(e.getValue()).append('"');
                }
                b.append(" Total=\"").append(mediaTotal).append("\"/><H323 Total=\"").append(h323).append("\"/>");
            }
            b.append("</CmNode>");
        }
        b.append("</getRegisteredDeviceReply>");
    }

    /** Registered CTI and voice mail devices per node. */
    private static void otherStationDevices(StringBuilder b, String host, long now) {
        Set<String> nodes = cmNodes(host);
        b.append("<getRegisteredOtherStationDeviceReply ReturnCode=\"0\" Timestamp=\"").append(now)
                .append("\" NumOfCmNodes=\"").append(nodes.size()).append("\">");
        for (String node : nodes) {
            long n = 0;
            for (Map<String, String> d : devices) {
                int c = classOf(d);
                if (nodeOf(d, host).equals(node) && statusOf(d) == 1 && (c == 4 || c == 5)) {
                    n++;
                }
            }
            b.append("<CmNode Name=\"").append(RtmtServerStandIn.xml(node)).append("\" ReturnCode=\"0\"><RegisteredOtherStationDevices Total=\"")
                    .append(n).append("\"/></CmNode>");
        }
        b.append("</getRegisteredOtherStationDeviceReply>");
    }

    /**
     * Per CTI node: the registered CTI devices (open devices), their directory numbers (open
     * lines), the call processing nodes it links to, and the CTI devices' distinct users
     * (connections).
     */
    private static void ctiManager(StringBuilder b, String host, long now) {
        Set<String> nodes = cmNodes(host);
        b.append("<getCtiManagerInfoReply ReturnCode=\"0\" Timestamp=\"").append(now).append("\" NumOfCtiNodes=\"")
                .append(nodes.size()).append("\">");
        for (String node : nodes) {
            long open = 0, lines = 0;
            Set<String> users = new LinkedHashSet<String>();
            for (Map<String, String> d : devices) {
                if (!nodeOf(d, host).equals(node) || classOf(d) != 4 || statusOf(d) != 1) {
                    continue;
                }
                open++;
                String dn = value(d, "DirNumber");
                if (dn.length() > 0) {
                    lines += dn.split("[,;]").length;
                }
                String user = value(d, "LoginUserId").length() > 0 ? value(d, "LoginUserId") : value(d, "UserId");
                if (user.length() > 0) {
                    users.add(user);
                }
            }
            b.append("<CtiNode Name=\"").append(RtmtServerStandIn.xml(node)).append("\" ReturnCode=\"0\" NumOfOpenDevices=\"").append(open)
                    .append("\" NumOfOpenLines=\"").append(lines).append("\" NumOfActiveCmLinks=\"").append(nodes.size())
                    .append("\" NumOfCtiConnections=\"").append(users.size()).append("\"/>");
        }
        b.append("</getCtiManagerInfoReply>");
    }

    /**
     * Per call processing node: the directory server of rtmt.standin.directory (HOST:PORT, port
     * default 389), its type (rtmt.standin.directorytype: 1 embedded, 2 Active Directory, 3
     * Netscape; default 1), whether a connection to it opens now (0; refused or unreachable: 1
     * with LDAP error -1000; no answer within 3 seconds: 1 with timeout error -1008), and
     * replication: not applicable on the publisher (1 with -1005), this one node being it.
     */
    private static void directory(StringBuilder b, String host, long now) {
        String dir = System.getProperty("rtmt.standin.directory").trim();
        int colon = dir.lastIndexOf(':');
        String dirHost = colon > 0 ? dir.substring(0, colon) : dir;
        int port = colon > 0 && dir.substring(colon + 1).matches("[0-9]+") ? Integer.parseInt(dir.substring(colon + 1)) : 389;
        String connection;
        java.net.Socket socket = new java.net.Socket();
        try {
            socket.connect(new java.net.InetSocketAddress(dirHost, port), 3000);
            connection = "<ConnectionStatus LdapConnError=\"0\">0</ConnectionStatus>";
        } catch (java.net.SocketTimeoutException e) {
            connection = "<ConnectionStatus LdapConnError=\"-1008\">1</ConnectionStatus>";
        } catch (IOException e) {
            connection = "<ConnectionStatus LdapConnError=\"-1000\">1</ConnectionStatus>";
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
                // nothing more to close
            }
        }
        Set<String> nodes = cmNodes(host);
        b.append("<getServiceDirReply ReturnCode=\"0\" Timestamp=\"").append(now).append("\" NumOfCmNodes=\"")
                .append(nodes.size()).append("\">");
        for (String node : nodes) {
            b.append("<CmNode Name=\"").append(RtmtServerStandIn.xml(node)).append("\" ReturnCode=\"0\"><Address IpAddress=\"").append(RtmtServerStandIn.xml(dirHost))
                    .append("\" Port=\"").append(port).append("\"/><DirType>")
                    .append(Integer.getInteger("rtmt.standin.directorytype", 1)).append("</DirType>").append(connection)
                    .append("<ReplicationStatus LdapReplError=\"-1005\">1</ReplicationStatus></CmNode>");
        }
        b.append("</getServiceDirReply>");
    }

    // ------------------------------------------------------------------ call activity

    /**
     * A call's time (Start, End): seconds since 1970, or yyyy-MM-dd HH:mm:ss / yyyy-MM-ddTHH:mm:ss
     * in this machine's time zone; -1 when empty or not a time.
     */
    private static long time(String s) {
        s = s.trim();
        if (s.matches("[0-9]+")) {
            return Long.parseLong(s);
        }
        try {
            return java.time.LocalDateTime.parse(s.replace(' ', 'T')).atZone(java.time.ZoneId.systemDefault()).toEpochSecond();
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** Whether a call has started by now, is over by now (and not failed), is going on now. */
    private static boolean started(Map<String, String> c, long now) {
        long start = time(value(c, "Start"));
        return start >= 0 && start <= now;
    }

    private static boolean failed(Map<String, String> c) {
        String r = value(c, "Result");
        return r.length() > 0 && !r.equalsIgnoreCase("Completed");
    }

    private static boolean completed(Map<String, String> c, long now) {
        long end = time(value(c, "End"));
        return started(c, now) && end >= 0 && end <= now && !failed(c);
    }

    private static boolean inProgress(Map<String, String> c, long now) {
        long end = time(value(c, "End"));
        return started(c, now) && !failed(c) && (end < 0 || end > now);
    }

    /** The device a call end names: a device of that name, or the device with that directory number. */
    private static Map<String, String> device(String nameOrNumber) {
        for (Map<String, String> d : devices) {
            if (value(d, "Name").equalsIgnoreCase(nameOrNumber)) {
                return d;
            }
        }
        for (Map<String, String> d : devices) {
            for (String dn : value(d, "DirNumber").split("[,;]")) {
                if (dn.trim().length() > 0 && dn.trim().equals(nameOrNumber)) {
                    return d;
                }
            }
        }
        return null;
    }

    /** The node that handles a call: its Node column, else the calling device's node, else this machine. */
    private static String callNode(Map<String, String> c, String host) {
        if (value(c, "Node").length() > 0) {
            return value(c, "Node");
        }
        Map<String, String> d = device(value(c, "Calling"));
        return d == null ? host : nodeOf(d, host);
    }

    /** The devices a call uses: its two ends and the gateways or trunks of its Via column (; separated). */
    private static List<Map<String, String>> callDevices(Map<String, String> c) {
        List<Map<String, String>> out = new ArrayList<Map<String, String>>();
        List<String> names = new ArrayList<String>();
        names.add(value(c, "Calling"));
        names.add(value(c, "Called"));
        for (String v : value(c, "Via").split(";")) {
            names.add(v.trim());
        }
        for (String n : names) {
            Map<String, String> d = n.length() == 0 ? null : device(n);
            if (d != null && !out.contains(d)) {
                out.add(d);
            }
        }
        return out;
    }

    /** Calls attempted, completed and in progress per node, and calls refused by partition (Result LogicalPartitionFailure). */
    private static void callActivity(StringBuilder b, String host, long now) {
        Set<String> nodes = cmNodes(host);
        b.append("<getCallActivityReply ReturnCode=\"0\" Timestamp=\"").append(now).append("\" NumOfCmNodes=\"")
                .append(nodes.size()).append("\">");
        for (String node : nodes) {
            long attempted = 0, done = 0, going = 0, partition = 0;
            for (Map<String, String> c : calls) {
                if (!callNode(c, host).equals(node) || !started(c, now)) {
                    continue;
                }
                attempted++;
                done += completed(c, now) ? 1 : 0;
                going += inProgress(c, now) ? 1 : 0;
                partition += value(c, "Result").equalsIgnoreCase("LogicalPartitionFailure") ? 1 : 0;
            }
            b.append("<CmNode Name=\"").append(RtmtServerStandIn.xml(node)).append("\" ReturnCode=\"0\" CallsAttempted=\"").append(attempted)
                    .append("\" CallsCompleted=\"").append(done).append("\" CallsInProgress=\"").append(going)
                    .append("\" LogicalPartitionFailuresTotal=\"").append(partition).append("\"/>");
        }
        b.append("</getCallActivityReply>");
    }

    /** The kind of a gateway by its model: PRI, T1CAS, FXO or FXS (null: none of them). */
    private static String gatewayKind(Map<String, String> d) {
        String model = value(d, "Model").toUpperCase();
        return model.contains("PRI") ? "PRI" : model.contains("T1") ? "T1CAS" : model.contains("FXO") ? "FXO"
                : model.contains("FXS") ? "FXS" : null;
    }

    /** Per node and gateway kind: ports or spans in service (registered gateways), active ones and completed calls. */
    private static void gatewayActivity(StringBuilder b, String host, long now) {
        Set<String> nodes = cmNodes(host);
        b.append("<getGatewayActivityReply ReturnCode=\"0\" Timestamp=\"").append(now).append("\" NumOfCmNodes=\"")
                .append(nodes.size()).append("\">");
        for (String node : nodes) {
            b.append("<CmNode Name=\"").append(RtmtServerStandIn.xml(node)).append("\" ReturnCode=\"0\">");
            for (String kind : new String[] { "FXO", "FXS", "T1CAS", "PRI" }) {
                long inService = 0, active = 0, done = 0;
                for (Map<String, String> d : devices) {
                    if (classOf(d) == 2 && statusOf(d) == 1 && nodeOf(d, host).equals(node) && kind.equals(gatewayKind(d))) {
                        inService += value(d, "Ports").matches("[0-9]+") ? Long.parseLong(value(d, "Ports")) : 1;
                    }
                }
                for (Map<String, String> c : calls) {
                    for (Map<String, String> d : callDevices(c)) {
                        if (classOf(d) == 2 && nodeOf(d, host).equals(node) && kind.equals(gatewayKind(d))) {
                            active += inProgress(c, now) ? 1 : 0;
                            done += completed(c, now) ? 1 : 0;
                        }
                    }
                }
                boolean ports = kind.startsWith("FX");
                b.append('<').append(kind).append(ports ? " PortsActive=\"" : " ChannelsActive=\"").append(active)
                        .append(ports ? "\" PortsInService=\"" : "\" SpansInService=\"").append(inService)
                        .append("\" CallsCompleted=\"").append(done).append("\"/>");
            }
            long[] h323 = trunkCalls(host, node, now, 3, false);
            b.append("<H323 CallsCompleted=\"").append(h323[0]).append("\" CallsInProgress=\"").append(h323[1]).append("\"/>");
            b.append("</CmNode>");
        }
        b.append("</getGatewayActivityReply>");
    }

    /**
     * Completed and going calls of a node through devices of a class (3 H323: the gateways, or with
     * trunk the ones whose model names a trunk; 8 SIP trunk).
     */
    private static long[] trunkCalls(String host, String node, long now, int deviceClass, boolean trunk) {
        long[] out = new long[2];
        for (Map<String, String> c : calls) {
            for (Map<String, String> d : callDevices(c)) {
                if (classOf(d) != deviceClass || !nodeOf(d, host).equals(node)) {
                    continue;
                }
                if (deviceClass == 3 && trunk != value(d, "Model").toUpperCase().contains("TRUNK")) {
                    continue;
                }
                out[0] += completed(c, now) ? 1 : 0;
                out[1] += inProgress(c, now) ? 1 : 0;
            }
        }
        return out;
    }

    /** Per node: calls through H323 trunks and SIP trunks. */
    private static void trunkActivity(StringBuilder b, String host, long now) {
        Set<String> nodes = cmNodes(host);
        b.append("<getTrunkActivityReply ReturnCode=\"0\" Timestamp=\"").append(now).append("\" NumOfCmNodes=\"")
                .append(nodes.size()).append("\">");
        for (String node : nodes) {
            long[] h323 = trunkCalls(host, node, now, 3, true);
            long[] sip = trunkCalls(host, node, now, 8, false);
            b.append("<CmNode Name=\"").append(RtmtServerStandIn.xml(node)).append("\" ReturnCode=\"0\"><H323-Trunk CallsCompleted=\"")
                    .append(h323[0]).append("\" CallsInProgress=\"").append(h323[1]).append("\"/><SIP-Trunk CallsCompleted=\"")
                    .append(sip[0]).append("\" CallsInProgress=\"").append(sip[1]).append("\"/></CmNode>");
        }
        b.append("</getTrunkActivityReply>");
    }

    // ------------------------------------------------------------------ device search

    /**
     * The cluster (rtmt.standin.cluster, default StandAloneCluster, as PerfmonStandIn names it)
     * with its device classes, the models of the database (typemodel) and the products.
     */
    private static String listDeviceInfo() {
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\"?><ListDeviceInfoReply ReturnCode=\"0\"><Cluster Name=\"")
                .append(RtmtServerStandIn.xml(System.getProperty("rtmt.standin.cluster", "StandAloneCluster"))).append("\">");
        for (int i = 1; i < CLASS_NAMES.length; i++) {
            b.append("<DeviceClass Id=\"").append(i).append("\" Name=\"").append(RtmtServerStandIn.xml(CLASS_NAMES[i])).append("\"/>");
        }
        b.append("</Cluster>");
        for (String[] m : rows("select enum, name, tkrisclass, tkclass from typemodel order by enum")) {
            int risClass = risClass(m[2], m[3], "", m[0]);
            for (Map<String, String> d : devices) {
                if (risClass != 0) {
                    break;
                }
                if (value(d, "Model").equals(m[1])) {
                    risClass = classOf(d);
                }
            }
            b.append("<DeviceModel Id=\"").append(m[0]).append("\" Name=\"").append(RtmtServerStandIn.xml(m[1]))
                    .append("\" RisClass=\"").append(risClass).append("\"/>");
        }
        for (Map.Entry<String, Integer> e : productIds().entrySet()) {
            b.append("<Product Id=\"").append(e.getValue()).append("\" Name=\"").append(RtmtServerStandIn.xml(e.getKey())).append("\"/>");
        }
        return b.append("</ListDeviceInfoReply>").toString();
    }

    /** The models of the database (typemodel): name -> enum. */
    private static Map<String, Integer> modelIds() {
        Map<String, Integer> out = new LinkedHashMap<String, Integer>();
        for (String[] m : rows("select name, enum from typemodel")) {
            out.put(m[0], Integer.valueOf(m[1]));
        }
        return out;
    }

    /** The configured devices of the database (device, its model's name from typemodel) for a "database only" search. */
    private static List<Map<String, String>> dbDevices() {
        List<Map<String, String>> out = new ArrayList<Map<String, String>>();
        for (String[] r : rows("select d.name, d.description, m.name, m.tkrisclass, d.tkclass, d.tkdeviceprotocol, d.tkmodel"
                + " from device d left join typemodel m on m.enum = d.tkmodel order by d.name")) {
            Map<String, String> d = new LinkedHashMap<String, String>();
            d.put("Name", r[0]);
            d.put("Description", r[1]);
            d.put("Model", r[2]);
            d.put("Class", String.valueOf(risClass(r[3], r[4], r[5], r[6])));
            out.add(d);
        }
        return out;
    }

    /** The device class the client searches by (1-8) of a model's tkrisclass, else of the device class, protocol and model. */
    private static int risClass(String risClass, String tkclass, String protocol, String model) {
        if (risClass.length() > 0) {
            return Integer.parseInt(risClass);
        }
        switch (tkclass.length() > 0 ? Integer.parseInt(tkclass) : 0) {
        case 1: return "72".equals(model) ? 4 : 1;
        case 2: return 2;
        case 4: case 5: case 12: case 19: return 6;
        case 7: return 7;
        case 8: return 5;
        case 10: return 4;
        case 18: return "11".equals(protocol) ? 8 : 3;
        default: return 0;
        }
    }

    /** The rows of a query through the project's database connector (dbl, the settings of PREFERENCES_ROOT); none when it fails. */
    static List<String[]> rows(String sql) {
        List<String[]> out = new ArrayList<String[]>();
        com.cisco.ccm.dbl.Connector c = new com.cisco.ccm.dbl.Connector();
        try (java.sql.ResultSet rs = c.prepareStatement(sql).executeQuery()) {
            int n = rs.getMetaData().getColumnCount();
            while (rs.next()) {
                String[] r = new String[n];
                for (int i = 0; i < n; i++) {
                    r[i] = rs.getString(i + 1) == null ? "" : rs.getString(i + 1).trim();
                }
                out.add(r);
            }
        } catch (java.sql.SQLException e) {
            System.out.println("[precanned stand-in] database: " + e);
        } finally {
            c.close();
        }
        return out;
    }

    private static Map<String, Integer> productIds() {
        return ids("Product");
    }

    private static Map<String, Integer> ids(String column) {
        Map<String, Integer> out = new LinkedHashMap<String, Integer>();
        for (Map<String, String> d : devices) {
            String v = value(d, column);
            if (v.length() > 0 && !out.containsKey(v)) {
                out.put(v, Integer.valueOf(out.size() + 1));
            }
        }
        return out;
    }

    /**
     * The devices that match a search, per node: Type (class number), NodeName, SubSystemType
     * ("dbonly": the devices of the database, whatever their state), Status, DownloadStatus, Model
     * (model ids, comma separated), SearchType (the attribute searched; empty: any) and
     * SearchPattern (* matches any text; an IpSubnet pattern is ADDRESS/BITS), Protocol, MaxDevices.
     */
    private static String deviceReply(String host, Map<String, String> q, String requestId) {
        Set<String> nodes = cmNodes(host);
        String nodeName = q.containsKey("NodeName") ? q.get("NodeName") : "";
        boolean dbOnly = "dbonly".equalsIgnoreCase(value(q, "SubSystemType"));
        int max = value(q, "MaxDevices").matches("[0-9]+") ? Integer.parseInt(value(q, "MaxDevices")) : Integer.MAX_VALUE;
        Map<String, List<Map<String, String>>> perNode = new LinkedHashMap<String, List<Map<String, String>>>();
        for (String node : nodes) {
            if (nodeName.length() == 0 || node.equalsIgnoreCase(nodeName)) {
                perNode.put(node, new ArrayList<Map<String, String>>());
            }
        }
        Map<String, Integer> models = modelIds();
        int total = 0;
        for (Map<String, String> d : dbOnly ? dbDevices() : devices) {
            List<Map<String, String>> list = perNode.get(nodeOf(d, host));
            if (list != null && matches(d, q, dbOnly, models)) {
                total++;
                if (total <= max) {
                    list.add(d);
                }
            }
        }
        Map<String, Integer> products = productIds();
        long now = System.currentTimeMillis() / 1000;
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\"?><DeviceReply ReturnCode=\"").append(total == 0 ? 1 : 0).append('"');
        if (!dbOnly) { // the client counts a database-only search's devices itself
            b.append(" TotalDevices=\"").append(total).append('"');
        }
        if (requestId != null) {
            b.append(" RequestId=\"").append(RtmtServerStandIn.xml(requestId)).append('"');
        }
        b.append('>');
        for (Map.Entry<String, List<Map<String, String>>> e : perNode.entrySet()) {
            b.append("<ReplyNode Name=\"").append(RtmtServerStandIn.xml(e.getKey())).append("\" ReturnCode=\"0\">");
            for (Map<String, String> d : e.getValue()) {
                b.append("<Device");
                for (Map.Entry<String, String> a : d.entrySet()) {
                    String k = a.getKey();
                    String v = a.getValue();
                    if (k.equals("Class") || k.equals("Node") || v.length() == 0) {
                        continue;
                    } else if (k.equals("Model") && !models.containsKey(v)) {
                        continue;
                    } else if (k.equals("Model")) {
                        v = models.get(v).toString();
                    } else if (k.equals("Product")) {
                        v = String.valueOf(products.get(v));
                    } else if (k.equals("Status")) {
                        v = String.valueOf(statusOf(d));
                    }
                    b.append(' ').append(k).append("=\"").append(RtmtServerStandIn.xml(v)).append('"');
                }
                b.append(" Type=\"").append(classOf(d)).append('"');
                if (!d.containsKey("TimeStamp")) {
                    b.append(" TimeStamp=\"").append(since(d, now)).append('"');
                }
                if (!d.containsKey("StatusReason")) {
                    b.append(" StatusReason=\"0\"");
                }
                b.append("/>");
            }
            b.append("</ReplyNode>");
        }
        return b.append("</DeviceReply>").toString();
    }

    /** When (seconds) the device was first seen by this server with the status it has now. */
    static long since(Map<String, String> d, long now) {
        String name = value(d, "Name");
        String status = String.valueOf(statusOf(d));
        String[] had = SINCE.get(name);
        if (had == null || !had[0].equals(status)) {
            had = new String[] { status, String.valueOf(now) };
            SINCE.put(name, had);
        }
        return Long.parseLong(had[1]);
    }

    private static boolean matches(Map<String, String> d, Map<String, String> q, boolean dbOnly,
            Map<String, Integer> models) {
        String type = value(q, "Type");
        if (type.length() > 0 && !type.equals(String.valueOf(classOf(d)))) {
            return false;
        }
        if (dbOnly) {
            return true;
        }
        String status = value(q, "Status");
        if (status.length() > 0 && !status.equals(String.valueOf(statusOf(d)))) {
            return false;
        }
        String download = value(q, "DownloadStatus");
        if (download.length() > 0 && !download.equals(value(d, "DownloadStatus"))) {
            return false;
        }
        String model = value(q, "Model");
        if (model.length() > 0) {
            Integer id = models.get(value(d, "Model"));
            boolean any = false;
            for (String m : model.split(",")) {
                any |= id != null && m.trim().equals(id.toString());
            }
            if (!any) {
                return false;
            }
        }
        String protocol = value(q, "Protocol");
        if (protocol.length() > 0 && !protocol.equalsIgnoreCase("Any") && !protocol.equals("null")
                && !protocol.equalsIgnoreCase(value(d, "Protocol"))) {
            return false;
        }
        String field = value(q, "SearchType");
        String pattern = value(q, "SearchPattern");
        if (pattern.length() == 0) {
            return true;
        }
        if (field.equals("IpSubnet")) {
            return inSubnet(value(d, "IpAddress"), pattern);
        }
        if (field.length() == 0) {
            for (String v : d.values()) {
                if (glob(pattern, v)) {
                    return true;
                }
            }
            return false;
        }
        if (field.equals("UserId")) {
            return glob(pattern, value(d, "LoginUserId")) || glob(pattern, value(d, "UserId"));
        }
        return glob(pattern, value(d, field));
    }

    static boolean glob(String pattern, String value) {
        StringBuilder re = new StringBuilder("(?is)");
        for (String part : pattern.split("\\*", -1)) {
            if (re.length() > 5) {
                re.append(".*");
            }
            re.append(java.util.regex.Pattern.quote(part));
        }
        return value.matches(re.toString());
    }

    static boolean inSubnet(String address, String subnet) {
        int slash = subnet.indexOf('/');
        try {
            long a = ipv4(address), net = ipv4(slash < 0 ? subnet : subnet.substring(0, slash));
            int bits = slash < 0 ? 32 : Integer.parseInt(subnet.substring(slash + 1).trim());
            long mask = bits == 0 ? 0 : (0xffffffffL << (32 - bits)) & 0xffffffffL;
            return a >= 0 && (a & mask) == (net & mask);
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static long ipv4(String s) {
        String[] f = s.trim().split("\\.");
        if (f.length != 4) {
            return -1;
        }
        long v = 0;
        for (String x : f) {
            v = (v << 8) | (Integer.parseInt(x) & 0xff);
        }
        return v;
    }

    /** The one device of a name with its attributes (QueryDeviceDescription; TotalDevices 0 when unknown). */
    private static String deviceDescription(String host, String name) {
        for (Map<String, String> d : devices) {
            if (value(d, "Name").equalsIgnoreCase(name == null ? "" : name)) {
                StringBuilder b = new StringBuilder("<?xml version=\"1.0\"?><DeviceReply ReturnCode=\"0\" TotalDevices=\"1\"><Device");
                for (Map.Entry<String, String> a : d.entrySet()) {
                    if (a.getValue().length() > 0 && !a.getKey().equals("Class") && !a.getKey().equals("Node")) {
                        b.append(' ').append(a.getKey()).append("=\"").append(RtmtServerStandIn.xml(a.getValue())).append('"');
                    }
                }
                return b.append(" Node=\"").append(RtmtServerStandIn.xml(nodeOf(d, host))).append("\"/></DeviceReply>").toString();
            }
        }
        return "<?xml version=\"1.0\"?><DeviceReply ReturnCode=\"0\" TotalDevices=\"0\"/>";
    }

    // ------------------------------------------------------------------ the device list

    /** Reads rtmt.standin.devices again when it changed since the last read. */
    static void readDevices() throws IOException {
        File file = file("rtmt.standin.devices");
        if (file == null) {
            devices = new ArrayList<Map<String, String>>();
            devicesRead = -1;
        } else if (file.lastModified() != devicesRead) {
            devices = readTable(file);
            devicesRead = file.lastModified();
        }
    }

    /** Reads rtmt.standin.calls again when it changed since the last read; null without the setting. */
    private static void readCalls() throws IOException {
        File file = file("rtmt.standin.calls");
        if (file == null) {
            calls = null;
            callsRead = -1;
        } else if (file.lastModified() != callsRead) {
            calls = readTable(file);
            callsRead = file.lastModified();
        }
    }

    private static File file(String property) {
        String path = System.getProperty(property);
        return path != null && new File(path).isFile() ? new File(path) : null;
    }

    /**
     * The rows of a table file: the first line that is not empty or a # comment names the
     * columns (separated by tabs if it has any, otherwise by commas); rows without a Name (devices)
     * or Start (calls) are skipped.
     */
    private static List<Map<String, String>> readTable(File file) throws IOException {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        String[] columns = null;
        String separator = ",";
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            if (line.trim().length() == 0 || line.trim().startsWith("#")) {
                continue;
            }
            if (columns == null) {
                separator = line.indexOf('\t') >= 0 ? "\t" : ",";
                columns = line.split(separator, -1);
                for (int i = 0; i < columns.length; i++) {
                    columns[i] = columns[i].trim();
                }
                continue;
            }
            String[] f = line.split(separator, -1);
            Map<String, String> d = new LinkedHashMap<String, String>();
            for (int i = 0; i < columns.length; i++) {
                d.put(columns[i], i < f.length ? f[i].trim() : "");
            }
            if (value(d, "Name").length() > 0 || value(d, "Start").length() > 0) {
                list.add(d);
            }
        }
        return list;
    }

    static int classOf(Map<String, String> d) {
        String c = value(d, "Class").length() > 0 ? value(d, "Class") : value(d, "Type");
        if (c.matches("[1-8]")) {
            return Integer.parseInt(c);
        }
        String key = c.toLowerCase().replaceAll("[^a-z0-9]", "");
        for (int i = 1; i < CLASS_KEYS.length; i++) {
            if (key.equals(CLASS_KEYS[i]) || key.equals(CLASS_KEYS[i] + "s") || key.equals(CLASS_NAMES[i].toLowerCase().replaceAll("[^a-z0-9]", ""))) {
                return i;
            }
        }
        return 0;
    }

    /** The status number: 1-4 (Registered, Unregistered, Rejected, PartiallyRegistered); a SIP trunk's 0-3 as given. */
    static int statusOf(Map<String, String> d) {
        String s = value(d, "Status");
        if (s.matches("[0-9]+")) {
            return Integer.parseInt(s);
        }
        String key = s.toLowerCase().replaceAll("[^a-z]", "");
        for (int i = 1; i < STATUS_KEYS.length; i++) {
            if (key.equals(STATUS_KEYS[i])) {
                return i;
            }
        }
        return 2;
    }

    static String nodeOf(Map<String, String> d, String host) {
        String n = value(d, "Node");
        return n.length() > 0 ? n : host;
    }

    // ------------------------------------------------------------------ helpers

    static String value(Map<String, String> m, String key) {
        String v = m.get(key);
        return v == null ? "" : v;
    }

    private static Map<String, String> pairs(String list) {
        Map<String, String> out = new LinkedHashMap<String, String>();
        for (String s : list.split(",")) {
            s = s.trim();
            if (s.length() == 0) {
                continue;
            }
            int eq = s.indexOf('=');
            out.put(eq < 0 ? s : s.substring(0, eq).trim(), eq < 0 ? null : s.substring(eq + 1).trim());
        }
        return out;
    }

    private static Map<String, Long> meminfo() {
        Map<String, Long> m = new HashMap<String, Long>();
        try {
            for (String line : Files.readAllLines(Paths.get("/proc/meminfo"), StandardCharsets.US_ASCII)) {
                String[] f = line.split(":\\s*|\\s+");
                if (f.length >= 2 && f[1].matches("[0-9]+")) {
                    m.put(f[0], Long.valueOf(f[1]));
                }
            }
        } catch (IOException e) {
            // no /proc: no figures
        }
        return m;
    }

    private static Map<String, String> status(File dir) throws IOException {
        Map<String, String> m = new HashMap<String, String>();
        for (String line : Files.readAllLines(new File(dir, "status").toPath(), StandardCharsets.UTF_8)) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                m.put(line.substring(0, colon), line.substring(colon + 1).trim());
            }
        }
        return m;
    }

    private static double uptime() {
        try {
            String s = new String(Files.readAllBytes(Paths.get("/proc/uptime")), StandardCharsets.US_ASCII).trim();
            return Double.parseDouble(s.split("\\s+")[0]);
        } catch (IOException e) {
            return 0;
        }
    }

    private static long kb(Map<String, Long> m, String key) {
        Long v = m.get(key);
        return v == null ? 0 : v.longValue();
    }

    private static long kbValue(String s) {
        if (s == null) {
            return 0;
        }
        String n = s.split("\\s+")[0];
        return n.matches("[0-9]+") ? Long.parseLong(n) : 0;
    }

    private static long lng(String[] f, int i) {
        return i < f.length && f[i].matches("-?[0-9]+") ? Long.parseLong(f[i]) : 0;
    }

    static Map<String, String> parameters(String query) {
        Map<String, String> p = new LinkedHashMap<String, String>();
        for (String pair : query.split("&")) {
            if (pair.length() == 0) {
                continue;
            }
            int eq = pair.indexOf('=');
            try {
                p.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            } catch (IllegalArgumentException e) {
                p.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
            }
        }
        return p;
    }
}
