// Stand-in for the server's native performance-counter library (com.cisco.ccm.serviceability.perfmon), which no registry serves.
package com.cisco.ccm.serviceability.perfmon;

import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.serviceability.risbean.RisBean;

import java.io.File;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.lang.management.OperatingSystemMXBean;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Query sessions over the performance counters of this machine. A session is opened with
 * openQuery, which returns its handle; counters are added and removed by their query names
 * ("\\host\Object(instance)\Counter") and query samples them all. The counters are read from
 * the running system: Processor (from /proc/stat: the shares of processor time since the
 * previous reading, since boot at the first), Memory (from /proc/meminfo, else the JVM's
 * view of the operating system), Process (one instance per process name, from /proc/PID/stat) and
 * the database's replication (the tables it publishes; 2, good, when they are the tables the data
 * dictionary marks replicated, else 1).
 * Only this machine is served: a host other than an empty one, localhost or one of this
 * machine's names and addresses is an error. After a failed call getError and getErrMsg tell why.
 */
public class PerfmonQuery {

    public static final int ERR_NONE = 0;
    public static final int ERR_INVALID_HANDLE = 1;
    public static final int ERR_INVALID_COUNTER = 2;
    public static final int ERR_INVALID_OBJECT = 3;
    public static final int ERR_INVALID_HOST = 4;

    private static final String PROCESSOR = "Processor";
    private static final String MEMORY = "Memory";
    private static final String PROCESS = "Process";
    private static final String REPLICATION = "Number of Replicates Created and State of Replication";

    private static final Map<String, String[]> COUNTERS = new LinkedHashMap<String, String[]>();
    private static final Map<String, String> DESCRIPTIONS = new HashMap<String, String>();

    static {
        COUNTERS.put(PROCESSOR, new String[] {"User Percentage", "Nice Percentage", "System Percentage",
                "Idle Percentage", "% CPU Time"});
        COUNTERS.put(MEMORY, new String[] {"Total KBytes", "Free KBytes", "Used KBytes"});
        COUNTERS.put(PROCESS, new String[] {"PID", "Process", "Nice", "UTime", "STime", "VmSize"});
        COUNTERS.put(REPLICATION, new String[] {"Number of Replicates Created", "State of Replication"});
        DESCRIPTIONS.put("Number of Replicates Created", "Number of tables the database replicates.");
        DESCRIPTIONS.put("State of Replication", "State of replication: 0 initializing, 1 wrong count, 2 good, 3 bad, 4 setup failed.");
        DESCRIPTIONS.put("User Percentage", "Share of processor time spent in user mode, in percent.");
        DESCRIPTIONS.put("Nice Percentage", "Share of processor time spent in user mode at low priority, in percent.");
        DESCRIPTIONS.put("System Percentage", "Share of processor time spent in system mode, in percent.");
        DESCRIPTIONS.put("Idle Percentage", "Share of processor time spent idle, in percent.");
        DESCRIPTIONS.put("% CPU Time", "Share of processor time spent not idle, in percent.");
        DESCRIPTIONS.put("Total KBytes", "Total physical memory, in kilobytes.");
        DESCRIPTIONS.put("Free KBytes", "Free physical memory, in kilobytes.");
        DESCRIPTIONS.put("Used KBytes", "Physical memory in use, in kilobytes.");
        DESCRIPTIONS.put("PID", "Process identifier of the process.");
        DESCRIPTIONS.put("Process", "Number of processes that run under this name.");
        DESCRIPTIONS.put("Nice", "Nice value (scheduling priority) of the process.");
        DESCRIPTIONS.put("UTime", "Processor time the process spent in user mode, in clock ticks.");
        DESCRIPTIONS.put("STime", "Processor time the process spent in system mode, in clock ticks.");
        DESCRIPTIONS.put("VmSize", "Virtual memory size of the process, in kilobytes.");
    }

    /** The connection to the real-time information service the counters come through. */
    private final RisBean risBean;

    private final Map<String, List<PerfmonCounter>> sessions = new HashMap<String, List<PerfmonCounter>>();

    private long nextHandle = 1;

    private int error = ERR_NONE;

    private String errMsg = "";

    public PerfmonQuery(RisBean risBean) {
        this.risBean = risBean;
    }

    public RisBean getRisBean() {
        return risBean;
    }

    public synchronized int getError() {
        return error;
    }

    public synchronized String getErrMsg() {
        return errMsg;
    }

    /** Opens a session and returns its handle. */
    public synchronized String openQuery() {
        clearError();
        String handle = Long.toString(System.currentTimeMillis(), 36) + "-" + (nextHandle++);
        sessions.put(handle, new ArrayList<PerfmonCounter>());
        return handle;
    }

    /**
     * Adds counters to a session. The names may stand one after another with no separator,
     * each starting with "\\"; every name must be valid or none is added.
     */
    public synchronized boolean addCounters(String handle, String counterNames) {
        clearError();
        List<PerfmonCounter> session = session(handle);
        if (session == null) {
            return false;
        }
        List<PerfmonCounter> toAdd = new ArrayList<PerfmonCounter>();
        for (String name : splitNames(counterNames)) {
            PerfmonCounter counter = PerfmonCounter.parse(name);
            if (counter == null || !isKnown(counter)) {
                return fail(ERR_INVALID_COUNTER, "Invalid counter: " + name);
            }
            if (!isLocal(counter._host)) {
                return fail(ERR_INVALID_HOST, "Unknown host: " + counter._host);
            }
            toAdd.add(counter);
        }
        if (toAdd.isEmpty()) {
            return fail(ERR_INVALID_COUNTER, "No counter given");
        }
        for (PerfmonCounter counter : toAdd) {
            if (indexOf(session, counter.toQueryName()) < 0) {
                session.add(counter);
            }
        }
        return true;
    }

    public synchronized boolean removeCounter(String handle, String counterName) {
        clearError();
        List<PerfmonCounter> session = session(handle);
        if (session == null) {
            return false;
        }
        PerfmonCounter counter = PerfmonCounter.parse(counterName);
        int index = counter == null ? -1 : indexOf(session, counter.toQueryName());
        if (index < 0) {
            return fail(ERR_INVALID_COUNTER, "Counter not in session: " + counterName);
        }
        session.remove(index);
        return true;
    }

    /** Samples every counter of a session; null for an unknown handle. */
    public synchronized Vector query(String handle) {
        clearError();
        snapshot = null;
        replication = null;
        List<PerfmonCounter> session = session(handle);
        if (session == null) {
            return null;
        }
        Vector result = new Vector();
        for (PerfmonCounter counter : session) {
            sample(counter);
            result.add(counter);
        }
        return result;
    }

    public synchronized boolean closeQuery(String handle) {
        clearError();
        if (handle == null || sessions.remove(handle) == null) {
            return fail(ERR_INVALID_HANDLE, "Invalid session handle: " + handle);
        }
        return true;
    }

    /** Instance names of a multi-instance object; an empty vector for a single-instance one. */
    public synchronized Vector listInstance(String host, String object) {
        clearError();
        if (!isLocal(host)) {
            fail(ERR_INVALID_HOST, "Unknown host: " + host);
            return null;
        }
        if (object == null || !COUNTERS.containsKey(object)) {
            fail(ERR_INVALID_OBJECT, "Invalid object: " + object);
            return null;
        }
        return new Vector(instances(object));
    }

    public synchronized String counterDescription(String counterName) {
        clearError();
        PerfmonCounter counter = PerfmonCounter.parse(counterName);
        if (counter == null || !isKnown(counter)) {
            fail(ERR_INVALID_COUNTER, "Invalid counter: " + counterName);
            return null;
        }
        return DESCRIPTIONS.get(counter._counter);
    }

    /** The objects of a host, each with its counter names. */
    public synchronized Vector listHostCounter(String host) {
        clearError();
        if (!isLocal(host)) {
            fail(ERR_INVALID_HOST, "Unknown host: " + host);
            return null;
        }
        Vector result = new Vector();
        for (Map.Entry<String, String[]> e : COUNTERS.entrySet()) {
            Vector names = new Vector();
            for (String c : e.getValue()) {
                names.add(c);
            }
            result.add(new PerfmonObject(e.getKey(), !MEMORY.equals(e.getKey()) && !REPLICATION.equals(e.getKey()), names));
        }
        return result;
    }

    /**
     * Samples every counter of an object: "Object" gives all its instances, "Object(instance)"
     * only the one.
     */
    public synchronized Vector queryAllCounter(String host, String object) {
        clearError();
        snapshot = null;
        replication = null;
        if (!isLocal(host)) {
            fail(ERR_INVALID_HOST, "Unknown host: " + host);
            return null;
        }
        String name = object == null ? "" : object.trim();
        String instance = null;
        int open = name.indexOf('(');
        if (open > 0 && name.endsWith(")")) {
            instance = name.substring(open + 1, name.length() - 1);
            name = name.substring(0, open);
        }
        if (!COUNTERS.containsKey(name)) {
            fail(ERR_INVALID_OBJECT, "Invalid object: " + object);
            return null;
        }
        List<String> insts = new ArrayList<String>();
        if (instance != null) {
            insts.add(instance);
        } else if (MEMORY.equals(name) || REPLICATION.equals(name)) {
            insts.add(null);
        } else {
            insts.addAll(instances(name));
        }
        Vector result = new Vector();
        for (String inst : insts) {
            for (String c : COUNTERS.get(name)) {
                PerfmonCounter counter = new PerfmonCounter(host, name, inst, c);
                sample(counter);
                result.add(counter);
            }
        }
        return result;
    }

    private List<PerfmonCounter> session(String handle) {
        List<PerfmonCounter> session = handle == null ? null : sessions.get(handle);
        if (session == null) {
            fail(ERR_INVALID_HANDLE, "Invalid session handle: " + handle);
        }
        return session;
    }

    private static int indexOf(List<PerfmonCounter> list, String queryName) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).toQueryName().equalsIgnoreCase(queryName)) {
                return i;
            }
        }
        return -1;
    }

    private static List<String> splitNames(String names) {
        List<String> result = new ArrayList<String>();
        if (names == null) {
            return result;
        }
        int start = names.indexOf("\\\\");
        if (start < 0) {
            if (names.trim().length() > 0) {
                result.add(names.trim());
            }
            return result;
        }
        while (start >= 0) {
            int next = names.indexOf("\\\\", start + 2);
            result.add(next < 0 ? names.substring(start) : names.substring(start, next));
            start = next;
        }
        return result;
    }

    private static boolean isKnown(PerfmonCounter counter) {
        String[] names = COUNTERS.get(counter._object);
        if (names == null) {
            return false;
        }
        for (String n : names) {
            if (n.equals(counter._counter)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isLocal(String host) {
        if (host == null || host.length() == 0 || "localhost".equalsIgnoreCase(host)
                || host.startsWith("127.") || "::1".equals(host)) {
            return true;
        }
        try {
            InetAddress local = InetAddress.getLocalHost();
            if (host.equalsIgnoreCase(local.getHostName()) || host.equals(local.getHostAddress())) {
                return true;
            }
            for (InetAddress a : InetAddress.getAllByName(local.getHostName())) {
                if (host.equals(a.getHostAddress())) {
                    return true;
                }
            }
        } catch (IOException e) {
            return false;
        }
        return false;
    }

    private void clearError() {
        error = ERR_NONE;
        errMsg = "";
    }

    private boolean fail(int code, String message) {
        error = code;
        errMsg = message;
        return false;
    }

    // ---- reading the system ----

    private static List<String> instances(String object) {
        List<String> result = new ArrayList<String>();
        if (PROCESSOR.equals(object)) {
            for (String line : readLines("/proc/stat")) {
                if (line.startsWith("cpu ")) {
                    result.add("_Total");
                } else if (line.startsWith("cpu")) {
                    result.add(line.substring(3, line.indexOf(' ')));
                }
            }
            if (result.isEmpty()) {
                result.add("_Total");
            }
        } else if (PROCESS.equals(object)) {
            for (String[] stat : processStats()) {
                if (!result.contains(stat[1])) {
                    result.add(stat[1]);
                }
            }
        }
        return result;
    }

    /** The process table read once per query call, so that many Process counters cost one scan. */
    private List<String[]> snapshot;

    private List<String[]> processes() {
        if (snapshot == null) {
            snapshot = processStats();
        }
        return snapshot;
    }

    private void sample(PerfmonCounter counter) {
        Long value = null;
        if (PROCESSOR.equals(counter._object)) {
            value = processorValue(counter._instance == null ? "_Total" : counter._instance, counter._counter);
        } else if (MEMORY.equals(counter._object)) {
            value = memoryValue(counter._counter);
        } else if (PROCESS.equals(counter._object)) {
            value = processValue(counter._instance, counter._counter);
        } else if (REPLICATION.equals(counter._object)) {
            value = replicationValue(counter._counter);
        }
        counter._isValid = value != null;
        counter._value = value == null ? 0 : value.longValue();
    }

    /** The cpu lines of /proc/stat at the latest reading and at the one before it, by name (cpu, cpu0, ...). */
    private Map<String, long[]> cpuLast;

    private Map<String, long[]> cpuBefore;

    private long cpuLastTime;

    /** Reads /proc/stat unless the latest reading is less than a second old (one per query call). */
    private void readCpu() {
        long now = System.currentTimeMillis();
        if (cpuLast != null && now - cpuLastTime < 1000) {
            return;
        }
        Map<String, long[]> reading = new HashMap<String, long[]>();
        for (String line : readLines("/proc/stat")) {
            if (!line.startsWith("cpu")) {
                continue;
            }
            String[] f = line.trim().split("\\s+");
            long[] times = new long[f.length - 1];
            for (int i = 1; i < f.length; i++) {
                times[i - 1] = Long.parseLong(f[i]);
            }
            reading.put(f[0], times);
        }
        cpuBefore = cpuLast;
        cpuLast = reading;
        cpuLastTime = now;
    }

    private Long processorValue(String instance, String counter) {
        readCpu();
        String key = "_Total".equals(instance) ? "cpu" : "cpu" + instance;
        long[] now = cpuLast.get(key);
        if (now != null && now.length >= 4) {
            long[] before = cpuBefore == null ? null : cpuBefore.get(key);
            long[] d = new long[now.length];
            long total = 0;
            for (int i = 0; i < now.length; i++) {
                d[i] = now[i] - (before == null || i >= before.length ? 0 : before[i]);
                total += d[i];
            }
            if (total <= 0 && before != null) {
                // no time passed on this processor since the previous reading: since boot
                total = 0;
                for (int i = 0; i < now.length; i++) {
                    d[i] = now[i];
                    total += d[i];
                }
            }
            long user = d[0];
            long nice = d[1];
            long system = d[2];
            long idle = d[3];
            if (total == 0) {
                return Long.valueOf(0);
            }
            if ("User Percentage".equals(counter)) {
                return Long.valueOf(user * 100 / total);
            } else if ("Nice Percentage".equals(counter)) {
                return Long.valueOf(nice * 100 / total);
            } else if ("System Percentage".equals(counter)) {
                return Long.valueOf(system * 100 / total);
            } else if ("Idle Percentage".equals(counter)) {
                return Long.valueOf(idle * 100 / total);
            } else {
                return Long.valueOf((total - idle) * 100 / total);
            }
        }
        if ("_Total".equals(instance) && "% CPU Time".equals(counter)) {
            OperatingSystemMXBean os = ManagementFactory.getOperatingSystemMXBean();
            double load = os.getSystemLoadAverage();
            if (load >= 0) {
                return Long.valueOf(Math.min(100, Math.round(load * 100 / os.getAvailableProcessors())));
            }
        }
        return null;
    }

    private static Long memoryValue(String counter) {
        long total = -1;
        long free = -1;
        for (String line : readLines("/proc/meminfo")) {
            String[] f = line.trim().split("\\s+");
            if (f.length >= 2 && "MemTotal:".equals(f[0])) {
                total = Long.parseLong(f[1]);
            } else if (f.length >= 2 && "MemAvailable:".equals(f[0])) {
                free = Long.parseLong(f[1]);
            } else if (f.length >= 2 && "MemFree:".equals(f[0]) && free < 0) {
                free = Long.parseLong(f[1]);
            }
        }
        if (total < 0) {
            OperatingSystemMXBean os = ManagementFactory.getOperatingSystemMXBean();
            if (os instanceof com.sun.management.OperatingSystemMXBean) {
                com.sun.management.OperatingSystemMXBean sun = (com.sun.management.OperatingSystemMXBean) os;
                total = sun.getTotalMemorySize() / 1024;
                free = sun.getFreeMemorySize() / 1024;
            } else {
                return null;
            }
        }
        if ("Total KBytes".equals(counter)) {
            return Long.valueOf(total);
        } else if ("Free KBytes".equals(counter)) {
            return Long.valueOf(free);
        } else {
            return Long.valueOf(total - free);
        }
    }

    /** The replicates created and the replicated tables, read once per query call like the process table; empty when unreadable. */
    private long[] replication;

    private Long replicationValue(String counter) {
        if (replication == null) {
            replication = new long[0];
            try (CCMConnector con = new CCMConnector();
                    ResultSet rs = con.executeQuery("select (select count(*) from pg_publication_tables),"
                            + " (select count(*) from typetableinfo where isreplicated)")) {
                rs.next();
                replication = new long[] { rs.getLong(1), rs.getLong(2) };
            } catch (Exception e) {
                // no value
            }
        }
        if (replication.length == 0) {
            return null;
        }
        long created = replication[0];
        return Long.valueOf("State of Replication".equals(counter) ? (created == replication[1] ? 2 : 1) : created);
    }

    private Long processValue(String instance, String counter) {
        if (instance == null) {
            return null;
        }
        long count = 0;
        String[] first = null;
        for (String[] stat : processes()) {
            if (stat[1].equals(instance)) {
                count++;
                if (first == null) {
                    first = stat;
                }
            }
        }
        if (first == null) {
            return null;
        }
        // first holds: pid, name, then the fields after the name (state is index 2).
        if ("PID".equals(counter)) {
            return Long.valueOf(first[0]);
        } else if ("Process".equals(counter)) {
            return Long.valueOf(count);
        } else if ("UTime".equals(counter)) {
            return Long.valueOf(first[13]);
        } else if ("STime".equals(counter)) {
            return Long.valueOf(first[14]);
        } else if ("Nice".equals(counter)) {
            return Long.valueOf(first[18]);
        } else {
            return Long.valueOf(Long.parseLong(first[22]) / 1024);
        }
    }

    /** Each entry: pid, name, and the /proc/PID/stat fields after the name (field 3 onwards). */
    private static List<String[]> processStats() {
        List<String[]> result = new ArrayList<String[]>();
        File[] dirs = new File("/proc").listFiles();
        if (dirs == null) {
            return result;
        }
        for (File dir : dirs) {
            String pid = dir.getName();
            if (!pid.matches("\\d+")) {
                continue;
            }
            List<String> lines = readLines("/proc/" + pid + "/stat");
            if (lines.isEmpty()) {
                continue;
            }
            String line = lines.get(0);
            int open = line.indexOf('(');
            int close = line.lastIndexOf(')');
            if (open < 0 || close < open) {
                continue;
            }
            String[] rest = line.substring(close + 1).trim().split("\\s+");
            if (rest.length < 21) {
                continue;
            }
            String[] entry = new String[rest.length + 2];
            entry[0] = pid;
            entry[1] = line.substring(open + 1, close);
            System.arraycopy(rest, 0, entry, 2, rest.length);
            result.add(entry);
        }
        return result;
    }

    private static List<String> readLines(String path) {
        try {
            return Files.readAllLines(new File(path).toPath(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return new ArrayList<String>();
        } catch (RuntimeException e) {
            return new ArrayList<String>();
        }
    }
}
