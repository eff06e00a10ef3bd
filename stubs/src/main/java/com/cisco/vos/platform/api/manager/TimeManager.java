// Stand-in for the platform API of the appliance operating system: date, time zone and NTP servers of this machine (servers kept in ntp-servers.txt of the platform folder; a date set is kept as an offset to the machine clock, which is never changed).
package com.cisco.vos.platform.api.manager;

import com.cisco.vos.platform.api.element.NtpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.TimeZone;

public class TimeManager extends PlatformManager {

    private static final String SERVERS = "ntp-servers.txt";
    private static final String TIME = "time.properties";
    private static final int MAX_SERVERS = 5;

    public static TimeManager getInstance() {
        return held(TimeManager.class);
    }

    private static long offset() {
        return Long.parseLong(PlatformStore.load(TIME).getProperty("offset.millis", "0"));
    }

    /** The platform's current date and time as text. */
    public static String getDate() {
        SimpleDateFormat f = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy");
        return f.format(new Date(System.currentTimeMillis() + offset()));
    }

    public static String getTimeZone() {
        TimeZone tz = TimeZone.getDefault();
        return tz.getID() + " (" + tz.getDisplayName(tz.inDaylightTime(new Date()), TimeZone.SHORT) + ")";
    }

    /** Sets the platform time; not allowed while NTP servers are configured. */
    public void setDate(Date date) {
        if (!servers().isEmpty()) {
            addValidation("time.error.ntp.configured");
            return;
        }
        Properties p = new Properties();
        p.setProperty("offset.millis", String.valueOf(date.getTime() - System.currentTimeMillis()));
        try {
            PlatformStore.save(TIME, p);
        } catch (IOException e) {
            addError("time.error.save", String.valueOf(e.getMessage()));
        }
    }

    private static List<String> servers() {
        List<String> out = new ArrayList<String>();
        for (String l : PlatformStore.lines(PlatformStore.file(SERVERS))) {
            if (l.trim().length() > 0 && !l.startsWith("#")) {
                out.add(l.trim());
            }
        }
        return out;
    }

    /** The configured servers; each resolved here ("ntpserver.status.resolved" or ".unresolved"). */
    public ArrayList getNtpServers() {
        ArrayList out = new ArrayList();
        for (String s : servers()) {
            String address = "";
            String hostname = "";
            String status;
            try {
                InetAddress a = InetAddress.getByName(s);
                address = a.getHostAddress();
                hostname = s.equals(address) ? a.getCanonicalHostName() : s;
                status = "ntpserver.status.resolved";
            } catch (UnknownHostException e) {
                hostname = s;
                status = "ntpserver.status.unresolved";
            }
            out.add(new NtpServer(address, hostname, status));
        }
        return out;
    }

    public void addNtpServer(String server) {
        if (server == null || !server.trim().matches("[A-Za-z0-9.:-]+")) {
            addValidation("ntpserver.error.invalid", String.valueOf(server));
            return;
        }
        List<String> list = servers();
        for (String s : list) {
            if (s.equalsIgnoreCase(server.trim())) {
                addValidation("ntpserver.error.duplicate", server);
                return;
            }
        }
        if (list.size() >= MAX_SERVERS) {
            addValidation("ntpserver.error.maximum", String.valueOf(MAX_SERVERS));
            return;
        }
        list.add(server.trim());
        write(list);
    }

    /** Removes a server given by its name or by its address. */
    public void deleteNtpServer(String server) {
        List<String> list = servers();
        boolean removed = false;
        for (int i = list.size() - 1; i >= 0; i--) {
            String s = list.get(i);
            if (s.equalsIgnoreCase(server) || server.equals(NetworkManager.getIpAddress(s))) {
                list.remove(i);
                removed = true;
            }
        }
        if (!removed) {
            addError("ntpserver.error.not.found", server);
            return;
        }
        write(list);
    }

    private void write(List<String> list) {
        try {
            PlatformStore.writeLines(PlatformStore.file(SERVERS), list);
        } catch (IOException e) {
            addError("ntpserver.error.save", String.valueOf(e.getMessage()));
        }
    }
}
