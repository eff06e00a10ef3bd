// Stand-in for the platform API of the appliance operating system: the network settings of this machine (read from it; changes are kept in network.properties of the platform folder and shown in place of the machine's values, the host itself is never reconfigured).
package com.cisco.vos.platform.api.manager;

import com.cisco.vos.platform.api.element.NetworkDevice;
import com.cisco.vos.platform.api.element.NetworkDeviceStatistics;
import com.cisco.vos.platform.api.element.SmtpServer;

import java.io.File;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

public class NetworkManager extends PlatformManager {

    private static final String NETWORK = "network.properties";

    public static NetworkManager getInstance() {
        return held(NetworkManager.class);
    }

    private static Properties props() {
        return PlatformStore.load(NETWORK);
    }

    private void save(String... kv) {
        Properties p = props();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (kv[i + 1] == null) {
                p.remove(kv[i]);
            } else {
                p.setProperty(kv[i], kv[i + 1]);
            }
        }
        try {
            PlatformStore.save(NETWORK, p);
        } catch (IOException e) {
            addError("network.error.save", String.valueOf(e.getMessage()));
        }
    }

    public static String getHostname() {
        String h = props().getProperty("hostname");
        if (h != null) {
            return h;
        }
        try {
            return InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException e) {
            String env = System.getenv("HOSTNAME");
            return env != null ? env : "localhost";
        }
    }

    /** The host name of an address, the address itself when it has none. */
    public static String getHostname(String address) {
        try {
            return InetAddress.getByName(address).getCanonicalHostName();
        } catch (UnknownHostException e) {
            return address;
        }
    }

    /** The address of a host name, the name itself when it does not resolve. */
    public static String getIpAddress(String hostname) {
        try {
            return InetAddress.getByName(hostname).getHostAddress();
        } catch (UnknownHostException e) {
            return hostname;
        }
    }

    public static boolean isDhcpEnabled() {
        return Boolean.parseBoolean(props().getProperty("dhcp", "false"));
    }

    public void setHostname(String hostname) {
        if (hostname == null || !hostname.matches("[A-Za-z0-9]([A-Za-z0-9-]{0,62})")) {
            addValidation("network.error.hostname.invalid", String.valueOf(hostname));
            return;
        }
        save("hostname", hostname);
    }

    public void enableDhcp() {
        save("dhcp", "true");
    }

    /** Keeps static settings (and turns DHCP off). */
    public void setNetworkInfo(String hostname, String ipAddress, String mask, String gateway) {
        if (!isIpv4(ipAddress)) {
            addValidation("network.error.ipaddress.invalid", String.valueOf(ipAddress));
        }
        if (!isIpv4(mask)) {
            addValidation("network.error.mask.invalid", String.valueOf(mask));
        }
        if (gateway != null && gateway.length() > 0 && !isIpv4(gateway)) {
            addValidation("network.error.gateway.invalid", gateway);
        }
        if (hasErrors()) {
            return;
        }
        setHostname(hostname);
        if (!hasErrors()) {
            save("dhcp", "false", "ipaddress", ipAddress, "mask", mask, "gateway", gateway);
        }
    }

    private static boolean isIpv4(String s) {
        if (s == null || !s.matches("\\d{1,3}(\\.\\d{1,3}){3}")) {
            return false;
        }
        for (String p : s.split("\\.")) {
            if (Integer.parseInt(p) > 255) {
                return false;
            }
        }
        return true;
    }

    private static String maskOf(int prefix) {
        long bits = prefix == 0 ? 0 : (0xffffffffL << (32 - prefix)) & 0xffffffffL;
        return ((bits >> 24) & 255) + "." + ((bits >> 16) & 255) + "." + ((bits >> 8) & 255) + "." + (bits & 255);
    }

    /** The default route of the IPv4 routing table. */
    private static String defaultGateway() {
        for (String l : PlatformStore.lines(new File("/proc/net/route"))) {
            String[] f = l.trim().split("\\s+");
            if (f.length > 2 && "00000000".equals(f[1])) {
                long g = Long.parseLong(f[2], 16);
                return (g & 255) + "." + ((g >> 8) & 255) + "." + ((g >> 16) & 255) + "." + ((g >> 24) & 255);
            }
        }
        return "";
    }

    private static String sys(String dev, String name) {
        String v = PlatformStore.read(new File("/sys/class/net/" + dev + "/" + name));
        return v == null ? "" : v;
    }

    private static NetworkDeviceStatistics stats(String dev, String dir) {
        String s = "statistics/" + dir + "_";
        return new NetworkDeviceStatistics(sys(dev, s + "bytes"), sys(dev, s + "packets"), sys(dev, s + "errors"),
                sys(dev, s + "dropped"), sys(dev, s + ("rx".equals(dir) ? "over_errors" : "fifo_errors")),
                sys(dev, "statistics/multicast"), sys(dev, s + "carrier_errors"), sys(dev, "statistics/collisions"));
    }

    /** The devices of this machine that are not loopback, with the DNS settings of resolv.conf. */
    public ArrayList getLogicalNetworkDevices() {
        ArrayList out = new ArrayList();
        List<String> dns = new ArrayList<String>();
        String domain = "", options = "";
        for (String l : PlatformStore.lines(new File("/etc/resolv.conf"))) {
            String[] f = l.trim().split("\\s+", 2);
            if (f.length == 2 && f[0].equals("nameserver")) {
                dns.add(f[1]);
            } else if (f.length == 2 && (f[0].equals("domain") || f[0].equals("search")) && domain.length() == 0) {
                domain = f[1];
            } else if (f.length == 2 && f[0].equals("options")) {
                options = f[1];
            }
        }
        Properties p = props();
        String gateway = defaultGateway();
        try {
            List<NetworkInterface> nis = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface ni : nis) {
                if (ni.isLoopback()) {
                    continue;
                }
                String ip = "", mask = "";
                for (InterfaceAddress ia : ni.getInterfaceAddresses()) {
                    if (ia.getAddress() instanceof Inet4Address) {
                        ip = ia.getAddress().getHostAddress();
                        mask = maskOf(ia.getNetworkPrefixLength());
                        break;
                    }
                }
                StringBuilder mac = new StringBuilder();
                byte[] hw = ni.getHardwareAddress();
                if (hw != null) {
                    for (byte b : hw) {
                        mac.append(mac.length() > 0 ? ":" : "").append(String.format("%02x", b));
                    }
                }
                NetworkDevice d = new NetworkDevice(ni.getName(), ni.isUp(), ip, mask, gateway, mac.toString(),
                        String.valueOf(ni.getMTU()), sys(ni.getName(), "tx_queue_len"),
                        "1".equals(sys(ni.getName(), "carrier")) ? "yes" : "no", dns.size() > 0 ? dns.get(0) : "",
                        dns.size() > 1 ? dns.get(1) : "", options, domain, stats(ni.getName(), "rx"), stats(ni.getName(), "tx"));
                if (out.isEmpty()) {
                    d.setIpAddress(p.getProperty("ipaddress", ip));
                    d.setIpMask(p.getProperty("mask", mask));
                    d.setGateway(p.getProperty("gateway", gateway));
                }
                out.add(d);
            }
        } catch (IOException e) {
            addError("network.error.devices", String.valueOf(e.getMessage()));
        }
        return out;
    }

    // ---- IPv6 ----

    public boolean isIPv6Enabled() {
        return Boolean.parseBoolean(props().getProperty("ipv6.enabled", String.valueOf(hasGlobalIPv6())));
    }

    private static boolean hasGlobalIPv6() {
        return machineGlobalIPv6() != null;
    }

    private static String machineGlobalIPv6() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InterfaceAddress ia : ni.getInterfaceAddresses()) {
                    InetAddress a = ia.getAddress();
                    if (a instanceof Inet6Address && !a.isLinkLocalAddress() && !a.isLoopbackAddress()) {
                        String s = a.getHostAddress();
                        int pct = s.indexOf('%');
                        return (pct > 0 ? s.substring(0, pct) : s) + "/" + ia.getNetworkPrefixLength();
                    }
                }
            }
        } catch (IOException e) {
            return null;
        }
        return null;
    }

    public boolean isDHCPv6Enabled() {
        return Boolean.parseBoolean(props().getProperty("ipv6.dhcp", "false"));
    }

    /** address/prefix of the static IPv6 address, or of the machine's global one. */
    public String getGlobalIPv6Address() {
        String s = staticIPv6();
        if (s != null) {
            return s;
        }
        String m = machineGlobalIPv6();
        return m == null ? "" : m;
    }

    /** Leaves the static address/prefix (if any) as an info message, as the callers read it. */
    public String getStaticIPv6Address() {
        String s = staticIPv6();
        if (s != null) {
            addInfo(s);
        }
        return s;
    }

    private static String staticIPv6() {
        Properties p = props();
        String a = p.getProperty("ipv6.address");
        return a == null ? null : a + "/" + p.getProperty("ipv6.mask", "64");
    }

    public void enableIPv6(boolean reboot) {
        save("ipv6.enabled", "true");
        restartNote(reboot);
    }

    public void disableIPv6(boolean reboot) {
        save("ipv6.enabled", "false");
        restartNote(reboot);
    }

    public void enableDHCPv6(boolean reboot) {
        save("ipv6.dhcp", "true");
        restartNote(reboot);
    }

    public void disableDHCPv6(boolean reboot) {
        save("ipv6.dhcp", "false");
        restartNote(reboot);
    }

    public void setIPv6StaticAddress(String address, String mask, boolean reboot) {
        try {
            if (address == null || !(InetAddress.getByName(address) instanceof Inet6Address) || !address.contains(":")) {
                addValidation("network.error.ipv6address.invalid", String.valueOf(address));
                return;
            }
        } catch (UnknownHostException e) {
            addValidation("network.error.ipv6address.invalid", address);
            return;
        }
        int prefix;
        try {
            prefix = Integer.parseInt(mask);
        } catch (NumberFormatException e) {
            prefix = -1;
        }
        if (prefix < 0 || prefix > 128) {
            addValidation("network.error.ipv6mask.invalid", String.valueOf(mask));
            return;
        }
        save("ipv6.address", address, "ipv6.mask", String.valueOf(prefix));
        restartNote(reboot);
    }

    public void unsetIPv6StaticAddress(boolean reboot) {
        save("ipv6.address", null, "ipv6.mask", null);
        restartNote(reboot);
    }

    private void restartNote(boolean reboot) {
        if (reboot) {
            addInfo("network.info.restart.required");
        }
    }

    // ---- mail ----

    public SmtpServer getSmtpServer() {
        String host = props().getProperty("smtp.host");
        if (host == null) {
            return new SmtpServer(null, null, "smtp.status.notconfigured");
        }
        String addr = getIpAddress(host);
        return new SmtpServer(host, addr, addr.equals(host) && !host.matches("[0-9.:]+") ? "smtp.status.unresolved" : "smtp.status.configured");
    }

    public void setSmtpServer(String hostname) {
        if (hostname == null || hostname.trim().length() == 0) {
            save("smtp.host", null);
        } else {
            save("smtp.host", hostname.trim());
        }
    }

    /** Keeps the mail server and the address to notify when an upgrade ends. */
    public void setEmailNotifier(String smtpHost, String emailAddress) {
        if (emailAddress != null && emailAddress.length() > 0 && !emailAddress.contains("@")) {
            addValidation("network.error.email.invalid", emailAddress);
            return;
        }
        save("notify.smtp", smtpHost, "notify.email", emailAddress);
    }

    // ---- ping ----

    /** Pings a host with the ping command, or with Java's reachability test where there is none. */
    public LocalProcessManager ping(final String hostname, final int count, final int packetSize, final double interval) {
        List<String> cmd = Arrays.asList("ping", "-c", String.valueOf(count), "-s", String.valueOf(packetSize), "-i",
                String.valueOf(interval), hostname);
        return LocalProcessManager.start(cmd, new LocalProcessManager.Work() {
            public void run(StringBuffer out, StringBuffer err) throws Exception {
                InetAddress a;
                try {
                    a = InetAddress.getByName(hostname);
                } catch (UnknownHostException e) {
                    err.append("ping: ").append(hostname).append(": Name or service not known\n");
                    return;
                }
                out.append("PING ").append(hostname).append(" (").append(a.getHostAddress()).append(") ")
                        .append(packetSize).append(" bytes of data.\n");
                int received = 0;
                for (int i = 1; i <= count; i++) {
                    long t0 = System.nanoTime();
                    boolean ok = a.isReachable(2000);
                    double ms = (System.nanoTime() - t0) / 1e6;
                    if (ok) {
                        received++;
                        out.append(packetSize + 8).append(" bytes from ").append(a.getHostAddress()).append(": seq=")
                                .append(i).append(String.format(" time=%.3f ms%n", ms));
                    } else {
                        out.append("no answer from ").append(a.getHostAddress()).append(": seq=").append(i).append('\n');
                    }
                    if (i < count) {
                        Thread.sleep((long) (interval * 1000));
                    }
                }
                out.append("--- ").append(hostname).append(" ping statistics ---\n").append(count)
                        .append(" packets transmitted, ").append(received).append(" received, ")
                        .append(count == 0 ? 0 : 100 * (count - received) / count).append("% packet loss\n");
            }
        });
    }
}
