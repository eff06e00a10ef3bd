/*
 * Collects server information for reports from several sources. Provisioned server names come from
 * the processnode table through CCMConnector. Host-to-address pairs come from /etc/hosts or, on
 * Windows, from registry queries, and buildInstalledServers keeps only those that match a
 * provisioned name or address. A static initializer fills the shared localSystemName and
 * publisherName once when the class loads. Callers construct an instance and then call init, which
 * must build the provisioned map first because the installed map is filtered by its keys; other
 * helpers ping or open sockets to servers, normalize IPv4 and IPv6 text, run commands and pick
 * resource bundles for the instance's locale.
 */
package com.cisco.ccm.common.reports;

import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.dbl.Helper;
import com.cisco.ccm.dbl.PreferencesSingle;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.ListIterator;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GRTUtils {
    private static final Log LOG = LogFactory.getLog(GRTUtils.class);
    /**
     * Maps each lower-case processnode name to its description; null until init or
     * setProvisionedServers runs.
     */
    private LinkedHashMap provisionedServers = null;
    /**
     * Maps a provisioned name or matching address to a two-slot array, with the IPv4 text in slot
     * 0 and the IPv6 text in slot 1; null until init runs.
     */
    private LinkedHashMap installedServers = null;
    /**
     * Set once by the static initializer and shared by every instance; stays null if that lookup
     * fails.
     */
    private static String localSystemName = null;
    /**
     * Only the non-Windows branch of the static initializer sets this, from the first row of its
     * query, so it stays null on Windows or when no row comes back.
     */
    private static String publisherName = null;
    /**
     * Read by getBundle; a null set here is replaced by Locale.US the next time getBundle runs.
     */
    private java.util.Locale locale = java.util.Locale.US;

    public final static String REGQUERY_UTIL = "c:\\utils\\reg.exe query ";
    public final static String SQLHOSTS_REG_ENTRY = "HKEY_LOCAL_MACHINE\\SOFTWARE\\Informix\\SQLHOSTS";
    /**
     * The command line given to Runtime.exec in the static initializer and in
     * buildInstalledServers; each output line that starts with SQLHOSTS_REG_ENTRY names one
     * subkey.
     */
    public final static String SQLHOSTS_QUERY = REGQUERY_UTIL + "\"" + SQLHOSTS_REG_ENTRY + "\"";
    /**
     * A fixed logger source for static contexts, where getClass cannot be called.
     */
    private final static String THIS_CLASS_NAME = "com.cisco.ccm.common.reports.GRTUtils";

    /**
     * Holds the runtime class name, so a subclass instance logs under its own name;
     * isServerPingable uses it.
     */
    private String className = getClass().getName();

    static {
        // Runs once at class load. On Windows, each subkey line from the registry query is cut to
        // its last path segment in lower case. That segment is kept when it starts with the local
        // host name, lower-cased and with '-' turned into '_'. For host "CM-A", a line ending in
        // "\cm_a_x" gives localSystemName "cm_a_x", and a later matching line overwrites an
        // earlier one. On other systems the host name is used as is and the publisher name is read
        // from the database.
        String osName = System.getProperty("os.name").toLowerCase();
        Process process = null;
        BufferedReader hostsFileReader = null;
        try {
            if (osName.indexOf("windows") > -1) {
                try {
                    process = Runtime.getRuntime().exec(SQLHOSTS_QUERY);
                    hostsFileReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    String input;
                    while ((input = hostsFileReader.readLine()) != null) {
                        if (input.startsWith(SQLHOSTS_REG_ENTRY)) {
                            String serverName = (input.substring(input.lastIndexOf("\\") + 1, input.length())).toLowerCase();
                            String dnsName = InetAddress.getLocalHost().getHostName().replace('-', '_').toLowerCase();
                            if (serverName.startsWith(dnsName)) {
                                localSystemName = serverName;
                            }
                        }
                    }
                } catch (Exception e) {
                    GRTLogger.writeErrorLog(THIS_CLASS_NAME, e.getMessage(), 3);
                    // Logged here and rethrown, so the outer catch logs it a second time; the
                    // class still loads because that outer catch does not rethrow.
                    throw e;
                } finally {
                    if (hostsFileReader != null) {
                        hostsFileReader.close();
                    }
                }
            } else {
                try {
                    localSystemName = InetAddress.getLocalHost().getHostName();

                    // acquire publisher's name from the database
                    CCMConnector ccmcon = new CCMConnector();
                    ResultSet rs = ccmcon.executeQuery("SELECT name FROM ProcessNode WHERE tknodeusage = 0 AND tkprocessnoderole=1;");
                    // Only the first returned row is used.
                    if (rs.next()) {
                        publisherName = rs.getString("name");
                    }
                } catch (Exception e) {
                    LOG.error("Exception ", e);
                    GRTLogger.writeErrorLog(THIS_CLASS_NAME, "static initialization, acquiring machines names - " +
                        e.getMessage(), 3);
                }
            }
        } catch (Exception e) {
            LOG.error("Exception ", e);
            GRTLogger.writeErrorLog(THIS_CLASS_NAME, "static initialization " + e.getMessage(),
                3);
        } finally {
            // Only the Windows branch starts a process; its three streams are closed here whether
            // or not reading succeeded, and a failure while closing is only logged.
            if (process != null) {
                try {
                    process.getInputStream().close();
                    process.getOutputStream().close();
                    process.getErrorStream().close();
                } catch (Exception io) {
                    LOG.error("Exception ", io);
                    GRTLogger.writeErrorLog("GRTUtils", "Could not close buffer\n" + io.toString(), 2);
                }
            }
        }
    }

    /**
     * Does nothing but log; init must be called before the getters return data.
     */
    public GRTUtils() {
        GRTLogger.writeInfoLog(THIS_CLASS_NAME, "constructor", 5);
    }

    /**
     * Order matters: buildInstalledServers filters host entries by the keys of the provisioned
     * map, so that map is built first. If buildInstalledServers throws, provisionedServers is
     * already replaced while installedServers keeps its old value.
     */
    public void init() throws Exception {
        this.provisionedServers = this.buildProvisionedServers();
        this.installedServers = this.buildInstalledServers(provisionedServers);
    }

    /**
     * Returns the stored map object itself, so a caller's changes are seen by this instance.
     */
    public LinkedHashMap getProvisionedServers() {
        return provisionedServers;
    }

    public void setProvisionedServers(LinkedHashMap lhm) {
        this.provisionedServers = lhm;
    }

    public LinkedHashMap getInstalledServers() {
        return installedServers;
    }

    public void setInstalledServers(LinkedHashMap lhm) {
        this.installedServers = lhm;
    }

    /**
     * Reads each processnode row with tkprocessnoderole=1, except one fixed pkid, in nodeid order,
     * into a map of lower-case name to description. A database failure is logged and returns the
     * rows read so far, possibly an empty map, instead of throwing. Names that differ only in case
     * share one key: the later row's description replaces the earlier one, and the key keeps its
     * first position.
     */
    public LinkedHashMap buildProvisionedServers() throws Exception {
        GRTLogger.writeDebugLog(THIS_CLASS_NAME, "buildProvisionedServers()",
            1);
        CCMConnector con = null;
        LinkedHashMap lhm = new LinkedHashMap();
        try {
            con = new CCMConnector();
            String sql = "select name,pkid,description from processnode where pkid <> '00000000-1111-0000-0000-000000000000' AND tkprocessnoderole=1 order by nodeid";
            ResultSet rs = con.executeQuery(sql);
            while (rs.next()) {
                // Lower-casing lets these keys match the lower-cased host names that
                // buildInstalledServers collects.
                lhm.put(rs.getString("name").toLowerCase(), rs.getString("description"));
            }
        } catch (Exception e) {
            LOG.error("Exception ", e);
            GRTLogger.writeErrorLog(THIS_CLASS_NAME, "Could not access the database for Report - " +
                e.getMessage(), 3);
        } finally {
            // close connection
            if (con != null) {
                // Closed in finally so the connection is released on both the success and the
                // error path.
                con.close();
            }
        }
        GRTLogger.writeDebugLog(THIS_CLASS_NAME, "buildProvisionedServers()",
            4);
        return lhm;
    }

    /**
     * Builds a map of host name to {IPv4, IPv6} from the platform's host data, then keeps only
     * entries whose key is a key of lhm, plus entries whose address equals such a key. A failure
     * reading /etc/hosts is logged and rethrown. A failure during the Windows registry reads is
     * only logged and keeps whatever hosts were gathered before it.
     */
    public LinkedHashMap buildInstalledServers(LinkedHashMap lhm) throws Exception {
        GRTLogger.writeDebugLog(THIS_CLASS_NAME, "buildInstalledServers()",
            1);

        // Installed servers keyed by provisioned name or address.
        LinkedHashMap<String, String[]> serverLHM = new LinkedHashMap<String, String[]>();

        // Map to capture all host names mapped with IPv4 and IPv6 addresses
        LinkedHashMap<String, String[]> hostLHM = new LinkedHashMap<String, String[]>();

        // Temporary variable, to hold each line of command output
        String input;

        BufferedReader hostsFileReader = null;

        try {
            String osName = System.getProperty("os.name");
            if (osName != null) {
                osName = osName.toLowerCase();
            }
            // On Windows, host names come from the HOST values of each subkey listed by the first
            // registry query; elsewhere they come from /etc/hosts.
            if (osName.indexOf("windows") > -1) {
                Process process = null;
                try {
                    process = Runtime.getRuntime().exec(SQLHOSTS_QUERY);
                    hostsFileReader = new BufferedReader(new InputStreamReader(process.getInputStream()));

                    ArrayList entryList = new ArrayList();
                    while ((input = hostsFileReader.readLine()) != null) {
                        if (input.startsWith(SQLHOSTS_REG_ENTRY)) {
                            entryList.add(input);
                        }
                    }
                    // The first process is finished before the per-subkey queries start; the
                    // variable is then reused, so the finally block closes only the last process
                    // started.
                    hostsFileReader.close();
                    if (process != null) {
                        process.getInputStream().close();
                        process.destroy();
                    }
                    ListIterator iterator = entryList.listIterator();
                    while (iterator.hasNext()) {
                        // Runs one query per listed subkey, with the subkey path quoted.
                        String command = REGQUERY_UTIL + "\"" + iterator.next() + '"';
                        process = Runtime.getRuntime().exec(command);
                        hostsFileReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                        while ((input = hostsFileReader.readLine()) != null) {
                            // A HOST line is split into space-separated tokens; the first two are
                            // skipped and the third is the host value.
                            if (input.trim().startsWith("HOST")) {
                                StringTokenizer tokenizer = new StringTokenizer(input, " ");
                                tokenizer.nextElement();
                                tokenizer.nextElement();
                                String host = tokenizer.nextToken().toLowerCase();
                                String ip = null;
                                StringBuffer buffer = new StringBuffer();
                                // The host is resolved through InetAddress, so a name that does
                                // not resolve throws and stops the loop over the remaining
                                // subkeys.
                                InetAddress inetAddress = InetAddress.getByName(host);
                                byte[] address = inetAddress.getAddress();

                                int unsignedByte = 0;

                                for (int i = 0; i < address.length; i++) {
                                    // Java bytes are signed, so negative values are shifted into
                                    // 0–255; a byte of -64 becomes 192. A 4-byte address gives
                                    // dotted decimal such as 192.168.0.1. Each address is stored
                                    // in slot 0, with slot 1 left empty.
                                    unsignedByte = (address[i] < 0 ? address[i] + 256 : (int) address[i]);
                                    buffer.append(unsignedByte).append(".");
                                }
                                // Drops the trailing dot added after the last byte.
                                ip = buffer.toString().substring(0, buffer.length() - 1);
                                String[] serverIPEntry = {ip, ""};
                                hostLHM.put(host, serverIPEntry);
                            }
                        }
                        hostsFileReader.close();
                    }
                } catch (Exception e) {
                    LOG.error("Exception ", e);
                    GRTLogger.writeErrorLog(THIS_CLASS_NAME, "Error in acquiring host file-" + e.toString(),
                        3);
                } finally {
                    // close process buffers
                    if (process != null) {
                        close(process.getInputStream());
                        close(process.getErrorStream());
                        process.destroy();
                    }
                }
            } else {
                // If /etc/hosts is missing, FileReader throws, and the outer catch logs and
                // rethrows.
                File theFile = new File("/etc/hosts");
                hostsFileReader = new BufferedReader(new FileReader(theFile));
                String myLine = "";

                while ((myLine = hostsFileReader.readLine()) != null) {
                    // Skips comment lines, blank lines and lines that begin with 127.
                    if (myLine.startsWith("#") || myLine.startsWith("127") || myLine.trim().length() == 0) {
                        // ignore, not a valid line.
                    } else {
                        GRTLogger.writeDebugLog(THIS_CLASS_NAME, myLine, 2);
                        // Splits on any run of spaces or tabs, so each alias is a separate token.
                        String[] alias = myLine.split("\\s+");
                        String ip = alias[0].trim();
                        for (int i = 1; i < alias.length; i++) {
                            String host = alias[i].toLowerCase();
                            GRTLogger.writeDebugLog(THIS_CLASS_NAME, host + ", " + ip,
                                2);
                            // An existing entry is reused, so a name listed on both an IPv4 line
                            // and an IPv6 line ends up with both slots filled, and a second
                            // address of the same family overwrites the first. An address that is
                            // neither family leaves the slots unchanged, so a new entry can hold
                            // two nulls.
                            String[] serverIPEntry = hostLHM.get(host);
                            if (serverIPEntry == null) {
                                serverIPEntry = new String[2];
                            }

                            if (isIPv4(ip)) {
                                serverIPEntry[0] = ip;
                            } else if (isIPv6(ip)) {
                                serverIPEntry[1] = ip;
                            }
                            hostLHM.put(host, serverIPEntry);
                            GRTLogger.writeDebugLog(THIS_CLASS_NAME, "Host added: <" + host + ", " +
                                ip + '>', 2);
                        }
                    }
                }
            }
        } catch (Exception e) {
            GRTLogger.writeErrorLog(THIS_CLASS_NAME, e.getClass().getName() + '-' + e.getMessage(),
                3);
            throw e;
        } finally {
            // Closes whichever reader was opened last on either branch; an IOException here
            // propagates from the method.
            if (hostsFileReader != null) {
                hostsFileReader.close();
            }
        }

        String[] hostFileEntry;
        String[] serverIPEntry;
        for (Iterator it = lhm.keySet().iterator(); it.hasNext();) {
            String provisionedKey = (String) it.next();

            if (hostLHM.containsKey(provisionedKey)) {
                // The array stored is the same object held in hostLHM.
                serverLHM.put(provisionedKey, hostLHM.get(provisionedKey));
                GRTLogger.writeDebugLog(THIS_CLASS_NAME, "Installed server added with key matching " +
                    provisionedKey, 2);
            }

            // next iterator to look for the same value keyed by the alias/hostname
            for (Iterator hostIt = hostLHM.keySet().iterator(); hostIt.hasNext();) {
                String hostFileKey = (String) hostIt.next();
                hostFileEntry = hostLHM.get(hostFileKey);

                if (hostFileEntry != null) {
                    if (hostFileEntry[0] != null && hostFileEntry[0].equals(provisionedKey.trim())) {
                        serverIPEntry = new String[2];
                        serverIPEntry[0] = hostFileEntry[0];
                        serverLHM.put(serverIPEntry[0], serverIPEntry);

                        GRTLogger.writeDebugLog(THIS_CLASS_NAME, "Installed server added, IPv4 value match: " +
                            "key/value = " + hostFileKey, 2);
                    }
                    if (hostFileEntry[1] != null && hostFileEntry[1].equals(provisionedKey.trim())) {
                        serverIPEntry = new String[2];
                        serverIPEntry[1] = hostFileEntry[1];
                        serverLHM.put(serverIPEntry[1], serverIPEntry);

                        GRTLogger.writeDebugLog(THIS_CLASS_NAME, "Installed server added, IPv6 value match: " +
                            "key/value = " + hostFileKey, 2);
                    }

                }
            }
        }
        GRTLogger.writeDebugLog(THIS_CLASS_NAME, "buildInstalledServers()", 4);
        return serverLHM;
    }

    /**
     * Runs ping with a single echo request, passing the name as its own argument so no shell
     * parses it. Returns true only if the collected output contains "1 received". A name beginning
     * with '-' is refused first, so it cannot be read as a ping option. On any exception
     * GRTLogger.throwError is called, and if that call returns, the result is false.
     */
    public boolean isServerPingable(String serverName) throws Exception {
        GRTLogger.writeDebugLog(THIS_CLASS_NAME, "isServerPingable(" + serverName + ')',
            1);
        Process proc = null;
        BufferedReader scanner = null;
        try {
            if (serverName.trim().startsWith("-")) {
                return false;
            }
            Runtime rt = Runtime.getRuntime();
            proc = rt.exec(new String[] {"ping", "-c", "1", serverName});
            scanner = new BufferedReader(new InputStreamReader(proc.getInputStream()));
            // Lines are joined without separators before the check, since only the substring
            // matters.
            String result = "";
            for (String line = scanner.readLine(); line != null; line = scanner.readLine()) {
                result += line;
            }
            return result.contains("1 received");
        } catch (Exception e) {
            GRTLogger.throwError(e, className, "isServerPingable(" + serverName + ')', "Could not execute ping command");
            return false;
        } finally {
            // close process buffers
            if (proc != null) {
                // A failure while closing is logged and never changes the returned value.
                try {
                    proc.getInputStream().close();
                    proc.getOutputStream().close();
                    proc.getErrorStream().close();
                } catch (Exception io) {
                    LOG.error("Exception ", io);
                    GRTLogger.writeErrorLog(this.getClass().getName(), "Could not close buffer\n" +
                        io.toString(), 2);
                }
            }
            if (scanner != null) {
                try {
                    scanner.close();
                } catch (Exception io) {
                    LOG.error("Exception ", io);
                    GRTLogger.writeErrorLog(this.getClass().getName(), "Could not close buffer\n" +
                        io.toString(), 2);
                }
            }
        }
    }

    /**
     * A server counts as reachable when a socket to its port 8080 opens through
     * GRTSSLSocketFactory, and the socket is closed at once. A failure to open reports false after
     * GRTLogger.throwError, if that call returns. An IOException while closing propagates out of
     * the finally block.
     */
    public boolean isServerReachable(String serverName) throws Exception {
        GRTLogger.writeDebugLog(THIS_CLASS_NAME, "isServerReachable(" + serverName + ')',
            1);
        Socket testSocket = null;

        try {
            GRTSSLSocketFactory socketFactory = new GRTSSLSocketFactory();
            testSocket = socketFactory.createSocket(serverName, 8080);
        } catch (Exception e) {
            GRTLogger.throwError(e, THIS_CLASS_NAME, "isServerReachable", "Socket Timeout");
            return false;
        } finally {
            if (testSocket != null) {
                // close the test socket before finishing the method
                testSocket.close();
            }
        }
        GRTLogger.writeDebugLog(THIS_CLASS_NAME, "isServerReachable(" + serverName + ')',
            4);
        return true;
    }

    /**
     * Reads the jdbcurl_super preference (default "NO_JDBCURL_PUB") and passes it through
     * Helper.getURLWithEncryptedPassword. Returns everything after the first "password" plus one
     * more character, so "…;password=xyz" gives "xyz". Returns null when the word is absent or
     * starts the string.
     */
    public static String getPwd() {
        GRTLogger.writeDebugLog(THIS_CLASS_NAME, "getPwd()", 1);
        String rtStr = null;
        String urlStr = Helper.getURLWithEncryptedPassword(PreferencesSingle.getPreferences().get("jdbcurl_super",
            "NO_JDBCURL_PUB"));
        int idxNum;
        if ((urlStr != null) && (0 < (idxNum = urlStr.indexOf("password")))) {
            // 8 is the length of "password", and the extra 1 skips the separator that follows it.
            rtStr = urlStr.substring(idxNum + 8 + 1);
        }
        GRTLogger.writeDebugLog(THIS_CLASS_NAME, "getPwd()", 4);
        return rtStr;
    }

    /**
     * Builds the report root. The simple class name after the last dot ("a.b.DailyReport" →
     * "DailyReport") selects a GRTSource row, whose name becomes the Title child and whose
     * description becomes the description attribute. With no row, or on a database error that is
     * only logged, the title stays the simple name and the description stays "Unknown".
     */
    public GRTSource getGRTSourceWithHeader(String fullClassName, ResourceBundle bundle)
        throws Exception {
        GRTLogger.writeDebugLog(THIS_CLASS_NAME, "getGRTSourceWithHeader(" + fullClassName + ')',
            1);
        String className = fullClassName.substring(fullClassName.lastIndexOf(".") + 1);
        String titleFromDB = className;
        String descFromDB = "Unknown";

        CCMConnector con = null;
        try {
            con = new CCMConnector();
            // quotes are doubled so the name stays inside the SQL literal
            String sql = "Select name, description from GRTSource where javaobj=\'" +
                className.replace("'", "''") + '\'';
            ResultSet rs = con.executeQuery(sql);
            if (rs.next()) {
                titleFromDB = rs.getString("name");
                descFromDB = rs.getString("description");
                // A value with the i18n_key_ prefix is replaced from the bundle:
                // "i18n_key_rptTitle" splits into "" and "rptTitle", and "rptTitle" is looked up.
                // Without a bundle the prefixed text is kept. A missing key makes getString throw;
                // the catch below logs it and the raw database values stay.
                if (titleFromDB.startsWith("i18n_key_") && bundle != null) {
                    titleFromDB = bundle.getString(titleFromDB.split("i18n_key_")[1]);
                }
                if (descFromDB.startsWith("i18n_key_") && bundle != null) {
                    descFromDB = bundle.getString(descFromDB.split("i18n_key_")[1]);
                }
            } else {
                GRTLogger.writeInfoLog(THIS_CLASS_NAME, "Could not find record for Report",
                    2);
            }
        } catch (Exception e) {
            LOG.error("Exception ", e);
            GRTLogger.writeErrorLog(THIS_CLASS_NAME, "Could not access the database for Report - " +
                e.getMessage(), 3);
        } finally {
            // close connection
            if (con != null) {
                con.close();
            }
        }
        GRTSource rootNode = new GRTSource();
        Title title = new Title();
        title.addElement(titleFromDB);
        rootNode.addAttribute("description", descFromDB);
        rootNode.addElement(title);
        GRTLogger.writeDebugLog(THIS_CLASS_NAME, "getGRTSourceWithHeader()", 4);
        return rootNode;
    }

    /**
     * Same lookup with no bundle, so i18n_key_ values are returned unchanged.
     */
    public GRTSource getGRTSourceWithHeader(String fullClassName) throws Exception {
        return getGRTSourceWithHeader(fullClassName, null);
    }

    public boolean isIPv4(String ip) {
        String normalizeIPv4 = normalizeIPv4Address(ip);
        Pattern p = Pattern.compile("^(([01][0-9][0-9])|(2(([0-4][0-9])|5[0-5]))" +
            ")(\\.(([01][0-9][0-9])|(2(([0-4][0-9])|5[0-5])))){3}$");
        Matcher m = p.matcher(normalizeIPv4);
        return m.find();
    }

    public String normalizeIPv4Address(String ip) {
        String normalizedIP = "";
        int start = 0;
        int decimalIndex = ip.indexOf('.');

        // parse out each decimal section
        while (decimalIndex != -1) {
            String section = ip.substring(start, decimalIndex);

            // normalize decimal sections to 3 characters, prepend zeros as necessary
            while (section.length() < 3) {
                section = '0' + section;
            }
            if (start == 0) {
                normalizedIP += section;
            } else {
                normalizedIP += '.' + section;
            }
            start = decimalIndex + 1;
            decimalIndex = ip.indexOf('.', start);
        }
        // The text after the last dot is the final section; a trailing dot leaves nothing to add.
        if (start < ip.length()) {
            String section = ip.substring(start);
            while (section.length() < 3) {
                section = '0' + section;
            }
            normalizedIP += '.' + section;
        }

        return normalizedIP;
    }

    /**
     * Expands the text with normalizeIPv6Address and requires exactly eight groups of four hex
     * digits. "fe80::1" passes, while a form ending in a dotted IPv4 part, or a group longer than
     * four digits, fails.
     */
    public boolean isIPv6(String ip) {
        String normalizeIPv4 = normalizeIPv6Address(ip);
        Pattern p = Pattern.compile("^(\\p{XDigit}{4})(:(\\p{XDigit}{4})){7}$");
        Matcher m = p.matcher(normalizeIPv4);
        return m.find();
    }

    /**
     * Pads each colon-separated group to four hex digits, then replaces the single "::" with the
     * missing zero groups. "fe80::1" first becomes "fe80::0001" with two groups counted. The
     * middle case then inserts six "0000" groups, giving fe80:0000:0000:0000:0000:0000:0000:0001.
     */
    public String normalizeIPv6Address(String ip) {
        if ("::".equals(ip)) {
            return "0000:0000:0000:0000:0000:0000:0000:0000";
        }

        String normalizedIP = "";
        int numSections = 0;
        int start = 0;
        int colonIndex = ip.indexOf(':');

        // parse out each hexadecimal section
        while (colonIndex != -1) {
            // An empty group comes from two adjacent colons, and adding ':' keeps the "::" in
            // place. At index 0 nothing is added, because the second colon and the separator
            // before the next group already form "::". A trailing "::" gets its second colon from
            // the check below.
            if (colonIndex == start) {
                if (colonIndex != 0) {
                    normalizedIP += ":";
                }
                if (colonIndex == ip.length() - 1) {
                    normalizedIP += ":";
                }
            } else {
                String section = ip.substring(start, colonIndex);

                // normalize hex sections to 4 characters, prepend zeros as necessary
                while (section.length() < 4) {
                    section = '0' + section;
                }

                if (numSections == 0) {
                    normalizedIP += section;
                } else {
                    normalizedIP += ':' + section;
                }
                numSections += 1;
            }
            start = colonIndex + 1;
            colonIndex = ip.indexOf(':', start);
        }
        if (start < ip.length()) {
            String section = ip.substring(start);
            while (section.length() < 4) {
                section = '0' + section;
            }
            normalizedIP += ':' + section;
            numSections += 1;
        }

        // expand a double colon
        int doubleColonIndex = normalizedIP.indexOf("::");

        // check for it to be at the beginning
        if (doubleColonIndex == 0) {
            // A leading "::": "::0001" with one group loses its two colons and gets 8 - 1 = 7
            // "0000:" prefixes.
            normalizedIP = normalizedIP.substring(2);
            for (int i = 0; i < 8 - numSections; i++) {
                normalizedIP = "0000:" + normalizedIP;
            }
        } else if (doubleColonIndex == normalizedIP.length() - 2) {
            // A trailing "::": "fe80::" with one group becomes "fe80" followed by seven ":0000".
            normalizedIP = normalizedIP.substring(0, normalizedIP.length() - 2);
            for (int i = 0; i < 8 - numSections; i++) {
                normalizedIP += ":0000";
            }
        } else if (doubleColonIndex != -1) {
            // A middle "::": builds 8 - numSections zero groups (the first "0000" plus 7 -
            // numSections more) and splices them between the two colons.
            String expandedSection = "0000";
            for (int i = 0; i < 7 - numSections; i++) {
                expandedSection += ":0000";
            }
            normalizedIP = normalizedIP.substring(0, doubleColonIndex + 1) + expandedSection +
                normalizedIP.substring(doubleColonIndex + 1);
        }

        return normalizedIP;
    }

    public static boolean isHostname(String hostname) {
        // validate the host name before using in the UNIX command
        char[] ca = hostname.toCharArray();
        for (int i = 0; i < ca.length; i++) {
            if (!Character.isDigit(ca[i])) {
                if (ca[i] == '.') {
                    continue;
                } else { // valid host char so far, but not necessarily a host
                    return true;
                }
            }
        }
        // only numbers and . , so treat as IP
        return false;
    }

    public static void close(InputStream s) {
        try {
            // An IOException is logged instead of thrown, so callers can close streams in finally
            // blocks without further handling.
            s.close();
        } catch (IOException e) {
            LOG.error("IOException ", e);
            GRTLogger.writeErrorLog("GRTUtils", "error encountered while closing input stream\n" +
                e.getMessage(), 2);
        }
    }

    public static void close(OutputStream s) {
        try {
            s.close();
        } catch (IOException e) {
            LOG.error("IOException ", e);
            GRTLogger.writeErrorLog("GRTUtils", "error encountered while closing output stream\n" +
                e.getMessage(), 2);
        }
    }

    /**
     * Runs the command through RunCmd and returns its output with each newline replaced by the
     * <filebr/> marker, so "a\nb" becomes "a<filebr/>b".
     */
    public String runCommand(String cmdStr) throws Exception {
        GRTLogger.writeDebugLog(this.getClass().getName(), "Running cmdStr", 2);
        RunCmd run = new RunCmd(cmdStr);
        String sbStr = run.getOutput();
        StringBuffer sb = new StringBuffer();
        sb.append(sbStr.replaceAll("\n", "<filebr/>"));
        return sb.toString();
    }

    public static String getLocalSystemName() {
        // Computed once by the static initializer; may be null.
        return localSystemName;
    }

    public static String getPublisherName() {
        return publisherName;
    }

    public java.util.Locale getLocale() {
        return locale;
    }

    public void setLocale(java.util.Locale locale) {
        this.locale = locale;
    }

    /**
     * Picks a bundle named i18nPackage.i18nBundle. The US locale and any English locale use the
     * base name. Other locales append the locale string to the name when isPajaro is false, so
     * fr_FR gives "pkg.Reports_fr_FR", or use the standard locale lookup when it is true. If the
     * bundle is missing on either non-English path, the base name is used instead.
     */
    public ResourceBundle getBundle(String i18nPackage, String i18nBundle) {
        // default to en_US
        if (locale == null) {
            // Stores US in the field, so later getLocale calls also return US.
            locale = java.util.Locale.US;
        }
        ResourceBundle bundle;
        if (locale.equals(java.util.Locale.US) || locale.getLanguage().equalsIgnoreCase("en")) {
            bundle = ResourceBundle.getBundle(i18nPackage + "." + i18nBundle);
        } else {
            try {
                if (!isPajaro) {
                    bundle = ResourceBundle.getBundle(i18nPackage + "." + i18nBundle + '_' + locale.toString());
                } else {
                    bundle = ResourceBundle.getBundle(i18nPackage + "." + i18nBundle, locale);
                }
            } catch (java.util.MissingResourceException e) {
                LOG.error("MissingResourceException ", e);
                // fall back to the default bundle
                bundle = ResourceBundle.getBundle(i18nPackage + "." + i18nBundle);
            }
        }
        return bundle;
    }

    // setter for isPajaro
    public static void setIsPajaro(boolean isPajaroFlag) {
        // The flag is static, so the choice applies to getBundle on every instance.
        isPajaro = isPajaroFlag;
    }

    // getter for isPajaro
    public static boolean isPajaro() {
        return isPajaro;
    }

    /**
     * Defaults to false, which makes getBundle use locale-suffixed bundle names.
     */
    private static boolean isPajaro = false;

    // list of all servers and their type
    public LinkedHashMap<String, String> getProvisionedServerType() throws Exception {
        // Joins each processnode row, except the fixed excluded pkid, to its typeprocessnoderole
        // row by role enum. Maps the lower-case server name to the role's name, in nodeid order. A
        // database error is logged and gives a partial or empty map.
        GRTLogger.writeDebugLog(THIS_CLASS_NAME, "buildProvisionedServers()", 1);
        CCMConnector con = null;
        LinkedHashMap<String, String> serverTypeMap = new LinkedHashMap<String, String>();
        try {
            con = new CCMConnector();
            String sql = "select pn.name as serverName,tpnr.name as serverType from processnode pn, typeprocessnoderole tpnr " +
                "where pn.pkid <> '00000000-1111-0000-0000-000000000000' AND pn.tkprocessnoderole = tpnr.enum order by nodeid";
            ResultSet rs = con.executeQuery(sql);
            while (rs.next()) {
                serverTypeMap.put(rs.getString("serverName").toLowerCase(), rs.getString("serverType"));
            }
        } catch (Exception e) {
            LOG.error("Exception ", e);
            GRTLogger.writeErrorLog(THIS_CLASS_NAME, "Could not access the database for Report - " + e.getMessage(),
                3);
        } finally {
            // close connection
            if (con != null) {
                con.close();
            }
        }
        GRTLogger.writeDebugLog(THIS_CLASS_NAME, "buildProvisionedServers()", 4);
        return serverTypeMap;
    }

    /**
     * Method to get all ccms servers
     */
    public LinkedHashMap getCUCMProvisionedServers() throws Exception {
        // Uses the same filter as buildProvisionedServers but orders rows by tknodeusage instead
        // of nodeid, so the map's iteration order follows that column.
        GRTLogger.writeDebugLog(THIS_CLASS_NAME, "getCUCMProvisionedServers()", 1);
        CCMConnector con = null;
        LinkedHashMap<String, String> provisionedCUCMServerMap = new LinkedHashMap<String, String>();
        try {
            con = new CCMConnector();

            String sql = "select name,pkid,description from processnode where pkid <> '00000000-1111-0000-0000-000000000000' " +
                "and tkprocessnoderole=1 order by tknodeusage";
            ResultSet rs = con.executeQuery(sql);
            while (rs.next()) {
                provisionedCUCMServerMap.put(rs.getString("name").toLowerCase(), rs.getString("description"));
            }
        } catch (Exception e) {
            LOG.error("Exception ", e);
            GRTLogger.writeErrorLog(THIS_CLASS_NAME, "Could not access the database for Report - " + e.getMessage(),
                3);
        } finally {
            // close connection
            if (con != null) {
                con.close();
            }
        }
        GRTLogger.writeDebugLog(THIS_CLASS_NAME, "getCUCMProvisionedServers()", 4);
        return provisionedCUCMServerMap;
    }

    /**
     * Method to get all IMP servers
     */
    public LinkedHashMap getIMPProvisionedServers() throws Exception {
        // Like getCUCMProvisionedServers, but selects rows with tkprocessnoderole=2.
        GRTLogger.writeDebugLog(THIS_CLASS_NAME, "getIMPProvisionedServers()", 1);
        CCMConnector con = null;
        LinkedHashMap<String, String> provisionedIMPServerMap = new LinkedHashMap<String, String>();
        try {
            con = new CCMConnector();

            String sql = "select name,pkid,description from processnode where pkid <> '00000000-1111-0000-0000-000000000000' " +
                "and tkprocessnoderole=2 order by tknodeusage";
            ResultSet rs = con.executeQuery(sql);
            while (rs.next()) {
                provisionedIMPServerMap.put(rs.getString("name").toLowerCase(), rs.getString("description"));
            }
        } catch (Exception e) {
            LOG.error("Exception ", e);
            GRTLogger.writeErrorLog(THIS_CLASS_NAME, "Could not access the database for Report - " + e.getMessage(),
                3);
        } finally {
            // close connection
            if (con != null) {
                con.close();
            }
        }
        GRTLogger.writeDebugLog(THIS_CLASS_NAME, "getIMPProvisionedServers()", 4);
        return provisionedIMPServerMap;
    }

    public LinkedHashMap getAllProvisionedServers() throws Exception {
        // Takes every processnode row except the excluded pkid, with no role filter and no ORDER
        // BY, so the map's iteration order is the order the database returns.
        GRTLogger.writeDebugLog(THIS_CLASS_NAME, "buildProvisionedServers()", 1);
        CCMConnector con = null;
        LinkedHashMap provisionedServerMap = new LinkedHashMap();
        try {
            con = new CCMConnector();
            String sql = "select name,pkid,description from processnode where pkid <> '00000000-1111-0000-0000-000000000000'";
            ResultSet rs = con.executeQuery(sql);
            while (rs.next()) {
                provisionedServerMap.put(rs.getString("name").toLowerCase(), rs.getString("description"));
            }
        } catch (Exception e) {
            LOG.error("Exception ", e);
            GRTLogger.writeErrorLog(THIS_CLASS_NAME, "Could not access the database for Report - " +
                e.getMessage(), 3);
        } finally {
            // close connection
            if (con != null) {
                con.close();
            }
        }
        GRTLogger.writeDebugLog(THIS_CLASS_NAME, "buildProvisionedServers()", 4);
        return provisionedServerMap;
    }

    public static void main(String[] args) {
        try {
            // A manual check that runs init against the local database and host data, then prints
            // the installed-server map.
            GRTUtils gut = new GRTUtils();
            gut.init();
            System.out.println("<------------------------------- Source ----------------------------------------->");
            LinkedHashMap lhm = gut.getInstalledServers();
            System.out.println(lhm.toString());
            System.out.println("<------------------------------- Source ----------------------------------------->");
        } catch (Exception e) {
            LOG.error("Exception ", e);
            System.out.println("Main program failed!" + e.toString());
        }
    }

}
