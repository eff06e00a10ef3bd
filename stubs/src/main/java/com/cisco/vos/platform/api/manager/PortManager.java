// Stand-in for the platform API of the appliance operating system: the ports this machine listens on, read from /proc/net.
package com.cisco.vos.platform.api.manager;

import com.cisco.vos.platform.api.element.Port;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class PortManager extends PlatformManager {

    /** Which ports to report. */
    public enum ReportType {
        ALL, TCP, UDP
    }

    public static PortManager getInstance() {
        return held(PortManager.class);
    }

    private static Map<String, String> services() {
        Map<String, String> m = new HashMap<String, String>();
        for (String l : PlatformStore.lines(new File("/etc/services"))) {
            String[] f = l.split("\\s+");
            if (f.length >= 2 && !l.startsWith("#") && f[1].contains("/")) {
                m.put(f[1], f[0]);
            }
        }
        return m;
    }

    /** One entry per listening TCP port and bound UDP port (IPv4 and IPv6), in port order. */
    public ArrayList getPortInfo(ReportType type) {
        Map<String, String> names = services();
        TreeMap<String, Port> ports = new TreeMap<String, Port>();
        String[][] tables = {{"tcp", "tcp"}, {"tcp6", "tcp"}, {"udp", "udp"}, {"udp6", "udp"}};
        for (String[] t : tables) {
            if (type == ReportType.TCP && !t[1].equals("tcp") || type == ReportType.UDP && !t[1].equals("udp")) {
                continue;
            }
            boolean first = true;
            for (String l : PlatformStore.lines(new File("/proc/net/" + t[0]))) {
                if (first) {
                    first = false;
                    continue;
                }
                String[] f = l.trim().split("\\s+");
                if (f.length < 4) {
                    continue;
                }
                boolean listening = t[1].equals("tcp") ? "0A".equals(f[3]) : "07".equals(f[3]);
                if (!listening) {
                    continue;
                }
                int port = Integer.parseInt(f[1].substring(f[1].indexOf(':') + 1), 16);
                String key = String.format("%s%05d", t[1], port);
                if (ports.containsKey(key)) {
                    continue;
                }
                String service = names.get(port + "/" + t[1]);
                ports.put(key, new Port(service == null ? "" : service, t[1].toUpperCase(), String.valueOf(port),
                        "port.type.listening", String.valueOf(port), "port.status.open",
                        service == null ? "" : service + " (" + t[1] + ")"));
            }
        }
        return new ArrayList(ports.values());
    }
}
