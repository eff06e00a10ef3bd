// Stand-in for the platform API of the appliance operating system: the hardware of this machine, read from /proc and /sys.
package com.cisco.vos.platform.api.manager;

import com.cisco.vos.platform.api.element.Disk;
import com.cisco.vos.platform.api.element.HardwareModel;
import com.cisco.vos.platform.api.element.HardwareSettings;
import com.cisco.vos.platform.api.element.Memory;
import com.cisco.vos.platform.api.element.MemoryStatistics;
import com.cisco.vos.platform.api.element.Partition;
import com.cisco.vos.platform.api.element.Processor;
import com.cisco.vos.platform.api.element.ProcessorStatistics;

import java.io.File;
import java.io.IOException;
import java.net.NetworkInterface;
import java.nio.file.FileStore;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class HardwareManager extends PlatformManager {

    private static final String RESTART_FILE = "restart-request.properties";

    public static HardwareManager getInstance() {
        return held(HardwareManager.class);
    }

    private static String dmi(String name) {
        String v = PlatformStore.read(new File("/sys/class/dmi/id/" + name));
        return v == null ? "" : v;
    }

    private static List<String> cpuinfo() {
        return PlatformStore.lines(new File("/proc/cpuinfo"));
    }

    private static String cpuField(String field) {
        for (String l : cpuinfo()) {
            int c = l.indexOf(':');
            if (c > 0 && l.substring(0, c).trim().equals(field)) {
                return l.substring(c + 1).trim();
            }
        }
        return "";
    }

    public HardwareModel getHardwareModel() {
        String model = dmi("product_name");
        if (model.length() == 0) {
            model = System.getProperty("os.arch");
        }
        boolean virtual = cpuField("flags").contains("hypervisor") || new File("/.dockerenv").exists();
        String vendor = dmi("sys_vendor");
        return new HardwareModel(model, dmi("product_serial"), dmi("product_uuid").length() > 0 ? dmi("product_uuid") : vendor,
                true, virtual);
    }

    public HardwareSettings getHardwareSettings() {
        return new HardwareSettings(dmi("board_version").length() > 0 ? dmi("board_version") : dmi("product_version"),
                (dmi("bios_vendor") + " " + dmi("bios_version") + " " + dmi("bios_date")).trim(), writeCacheDisabled());
    }

    /** True when no disk of /sys/block has a write-back cache. */
    private static boolean writeCacheDisabled() {
        File[] devs = new File("/sys/block").listFiles();
        if (devs != null) {
            for (File d : devs) {
                if ("write back".equals(PlatformStore.read(new File(d, "queue/write_cache")))) {
                    return false;
                }
            }
        }
        return true;
    }

    public Memory getMemoryAttributes() {
        return getMemory();
    }

    /** One entry per physical processor package, with the number of logical CPUs. */
    public ArrayList getProcessors() {
        ArrayList list = new ArrayList();
        String type = cpuField("model name");
        if (type.length() == 0) {
            type = System.getProperty("os.arch");
        }
        String mhz = cpuField("cpu MHz");
        int speed = 0;
        try {
            speed = (int) Double.parseDouble(mhz);
        } catch (NumberFormatException e) {
            speed = 0;
        }
        list.add(new Processor(type, speed, Runtime.getRuntime().availableProcessors(), cpuStatistics()));
        return list;
    }

    public ArrayList getProcessorAttributes() {
        return getProcessors();
    }

    /** Shares of CPU time since boot, from the first line of /proc/stat. */
    private static ProcessorStatistics cpuStatistics() {
        for (String l : PlatformStore.lines(new File("/proc/stat"))) {
            if (l.startsWith("cpu ")) {
                String[] f = l.trim().split("\\s+");
                double user = Double.parseDouble(f[1]) + Double.parseDouble(f[2]);
                double system = Double.parseDouble(f[3]);
                double idle = Double.parseDouble(f[4]);
                double iowait = f.length > 5 ? Double.parseDouble(f[5]) : 0;
                double irq = f.length > 6 ? Double.parseDouble(f[6]) : 0;
                double softirq = f.length > 7 ? Double.parseDouble(f[7]) : 0;
                double total = 0;
                for (int i = 1; i < f.length; i++) {
                    total += Double.parseDouble(f[i]);
                }
                if (total > 0) {
                    return new ProcessorStatistics(100 * idle / total, 100 * system / total, 100 * user / total,
                            100 * iowait / total, 100 * irq / total, 100 * softirq / total, interruptsPerSecond());
                }
            }
        }
        return new ProcessorStatistics(0, 0, 0, 0, 0, 0, 0);
    }

    /** Interrupts since boot divided by the uptime. */
    private static double interruptsPerSecond() {
        String up = PlatformStore.read(new File("/proc/uptime"));
        for (String l : PlatformStore.lines(new File("/proc/stat"))) {
            if (l.startsWith("intr ") && up != null) {
                double secs = Double.parseDouble(up.split("\\s+")[0]);
                return secs > 0 ? Double.parseDouble(l.split("\\s+")[1]) / secs : 0;
            }
        }
        return 0;
    }

    private static Map<String, Integer> meminfo() {
        Map<String, Integer> m = new HashMap<String, Integer>();
        for (String l : PlatformStore.lines(new File("/proc/meminfo"))) {
            String[] f = l.split("[:\\s]+");
            if (f.length >= 2) {
                try {
                    m.put(f[0], Integer.valueOf(f[1]));
                } catch (NumberFormatException e) {
                    // not a number: skipped
                }
            }
        }
        return m;
    }

    private static int mem(Map<String, Integer> m, String k) {
        Integer v = m.get(k);
        return v == null ? 0 : v.intValue();
    }

    /** Total memory in megabytes, with its use in kilobytes. */
    public Memory getMemory() {
        Map<String, Integer> m = meminfo();
        int total = mem(m, "MemTotal");
        int free = mem(m, "MemFree");
        int available = m.containsKey("MemAvailable") ? mem(m, "MemAvailable") : free;
        MemoryStatistics stats = new MemoryStatistics(total, available, total - free, mem(m, "Cached"), mem(m, "Shmem"),
                mem(m, "Buffers"));
        return new Memory(total / 1024L, stats);
    }

    /**
     * The mounted file systems backed by a device, sizes in kilobytes; unrestricted when mounted
     * without noexec, nosuid and nodev.
     */
    public ArrayList getPartitions() {
        ArrayList list = new ArrayList();
        for (String l : PlatformStore.lines(new File("/proc/mounts"))) {
            String[] f = l.split("\\s+");
            if (f.length < 2 || !(f[0].startsWith("/dev/") || f[1].equals("/"))) {
                continue;
            }
            try {
                FileStore fs = Files.getFileStore(Paths.get(f[1]));
                int total = (int) (fs.getTotalSpace() / 1024);
                int avail = (int) (fs.getUsableSpace() / 1024);
                int free = (int) (fs.getUnallocatedSpace() / 1024);
                String opts = f.length > 3 ? f[3] : "";
                String unrestricted = (opts.contains("noexec") || opts.contains("nosuid") || opts.contains("nodev"))
                        ? "partition.unrestricted.false" : "partition.unrestricted.true";
                list.add(new Partition(f[1], total, total - free, avail, unrestricted));
            } catch (IOException e) {
                // an unreadable mount is left out
            }
        }
        return list;
    }

    /** The block devices of /sys/block that are disks, sizes in gigabytes. */
    public ArrayList getDisks() {
        ArrayList list = new ArrayList();
        File[] devs = new File("/sys/block").listFiles();
        if (devs == null) {
            return list;
        }
        List<File> sorted = new ArrayList<File>();
        Collections.addAll(sorted, devs);
        Collections.sort(sorted);
        int n = 0;
        for (File d : sorted) {
            if (d.getName().startsWith("loop") || d.getName().startsWith("ram") || !new File(d, "device").exists()) {
                continue;
            }
            String sectors = PlatformStore.read(new File(d, "size"));
            long size = 0;
            try {
                size = Long.parseLong(sectors) * 512L / (1024L * 1024L * 1024L);
            } catch (NumberFormatException e) {
                size = 0;
            }
            list.add(new Disk(n++, size));
        }
        return list;
    }

    /** True when every partition of every disk starts on a 1 MiB boundary. */
    public boolean areDisksAligned() {
        File[] devs = new File("/sys/block").listFiles();
        if (devs != null) {
            for (File d : devs) {
                File[] parts = d.listFiles();
                if (parts == null) {
                    continue;
                }
                for (File p : parts) {
                    String start = PlatformStore.read(new File(p, "start"));
                    if (start != null) {
                        try {
                            if ((Long.parseLong(start) * 512L) % (1024L * 1024L) != 0) {
                                return false;
                            }
                        } catch (NumberFormatException e) {
                            // not a partition
                        }
                    }
                }
            }
        }
        return true;
    }

    /** The MAC address of the first network device that has one. */
    public String getLicenseMac() {
        try {
            List<NetworkInterface> nis = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface ni : nis) {
                byte[] mac = ni.getHardwareAddress();
                if (mac != null && mac.length > 0 && !ni.isLoopback()) {
                    StringBuilder sb = new StringBuilder();
                    for (byte b : mac) {
                        sb.append(String.format("%02x", b));
                    }
                    return sb.toString();
                }
            }
        } catch (IOException e) {
            addError("hardware.error.network", e.getMessage());
        }
        return "";
    }

    /** The software RAID state from /proc/mdstat, or a note that there is none. */
    public String getRaidStatus() {
        List<String> md = PlatformStore.lines(new File("/proc/mdstat"));
        StringBuilder sb = new StringBuilder();
        for (String l : md) {
            if (l.startsWith("md") || l.trim().startsWith("[")) {
                sb.append(l).append('\n');
            }
        }
        return sb.length() > 0 ? sb.toString() : "No RAID configured";
    }

    public boolean hasMotorizedDriveTray() {
        return new File("/proc/sys/dev/cdrom/autoeject").isFile() && "1".equals(PlatformStore.read(new File("/proc/sys/dev/cdrom/autoeject")));
    }

    /**
     * A restart of the machine is only recorded here (the stand-in never restarts the host); the
     * status reads it back.
     */
    public void restartSystem() {
        request("restart");
    }

    public void shutdownSystem() {
        request("shutdown");
    }

    private void request(String what) {
        Properties p = new Properties();
        p.setProperty("request", what);
        p.setProperty("time", String.valueOf(new Date().getTime()));
        try {
            PlatformStore.save(RESTART_FILE, p);
        } catch (IOException e) {
            addError("hardware.error.restart", e.getMessage());
        }
    }

    /** "restart.status.<request>.requested" once recorded, "restart.status.none" before. */
    public String getRestartSystemStatus() {
        String what = PlatformStore.load(RESTART_FILE).getProperty("request");
        return what == null ? "restart.status.none" : "restart.status." + what + ".requested";
    }
}
