/*
 * Loads the names of this machine and of the publisher node once, when the class loads, and then
 * builds two maps on each instance that show which database-provisioned servers are actually
 * installed. init first fills provisionedServers from the ProcessNode table. It then passes that
 * map to buildInstalledServers, which matches each name against a host table read from the Windows
 * registry or from /etc/hosts, so the installed map can only be built after the provisioned one.
 * The class also tests a server with a ping or a socket to port 8080, pads and checks IPv4 and
 * IPv6 text, builds a report header from the GRTSource table and formats command output. Many
 * failures are logged and turned into defaults, empty maps or false results instead of being
 * thrown.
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
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A class that personifies the utility methods used by the GRT to access server information.
 * it also provides db functions and other auxiliary services
 */
public class GRTUtils {

    /**
     * Keys are lowercase node names from the database and values are their descriptions. Stays
     * null until init or the setter runs.
     */
    private LinkedHashMap provisionedServers = null;
    /**
     * Keys are host names or IP addresses and values are two-slot {IPv4, IPv6} arrays. Stays null
     * until the second step of init finishes.
     */
    private LinkedHashMap installedServers = null;
    /**
     * Set by the static initializer. Stays null when no registry line matches on Windows or when
     * the lookup fails.
     */
    private static String localSystemName;
    /**
     * Only the non-Windows branch of the static initializer assigns this, so on Windows it stays
     * null.
     */
    private static String publisherName;
    /**
     * Command prefix used with Runtime.exec on Windows; callers append a registry key path in
     * double quotes.
     */
    public static final String REGQUERY_UTIL = "c:\\utils\\reg.exe query ";
    public static final String SQLHOSTS_REG_ENTRY = "HKEY_LOCAL_MACHINE\\SOFTWARE\\Informix\\SQLHOSTS";
    /**
     * Both the static initializer and buildInstalledServers read this query's output line by line
     * and keep only the lines that start with SQLHOSTS_REG_ENTRY.
     */
    public static final String SQLHOSTS_QUERY = REGQUERY_UTIL + '"'
            + SQLHOSTS_REG_ENTRY + '"';

    /**
     * Fixed name used for logging from the static initializer and static methods, where getClass
     * cannot be called.
     */
    private final static String thisClassName = "com.cisco.ccm.common.reports.GRTUtils";
    /**
     * Resolved at runtime, so a subclass instance logs under its own name. isServerPingable is the
     * only method that reads this field; getGRTSourceWithHeader declares a local variable of the
     * same name.
     */
    private String className = this.getClass().getName();

    // static initializer
    static {
        // local system name
        String osName = System.getProperty("os.name").toLowerCase();

        // Declared outside the try so the finally block can close all three streams, whichever
        // branch runs or fails.
        java.lang.Process process = null;
        try {
            if (osName.indexOf("windows") > -1) {
                try {
                    // Each output line that starts with the key path names one subkey, and the
                    // last segment of that path is treated as a server name.
                    process = Runtime.getRuntime().exec(SQLHOSTS_QUERY);

                    BufferedReader hostsFileReader =
                            new BufferedReader(new InputStreamReader(
                                    process.getInputStream()));

                    String input;
                    while ((input = hostsFileReader.readLine()) != null) {
                        if (input.startsWith(SQLHOSTS_REG_ENTRY)) {
                            // Takes the text after the last backslash, so a line ending in
                            // "\SQLHOSTS\node_1" yields "node_1".
                            String serverName =
                                    input.substring(
                                            input.lastIndexOf("\\") + 1, input.length()).toLowerCase();
                            // Hyphens become underscores before the comparison, so host "node-1"
                            // matches subkey "node_1". Because startsWith is used, "node_1abc"
                            // matches too, and if several lines match, the last one wins.
                            String dnsName =
                                    InetAddress.getLocalHost().getHostName().replace('-', '_').toLowerCase();

                            if (serverName.startsWith(dnsName)) {
                                localSystemName = serverName;
                            }
                        }
                    }

                } catch (Exception e) {
                    GRTLogger.writeErrorLog(thisClassName, e.getMessage(),
                            3);

                }
            } else {
                try {
                    // On other systems the host name is used as returned, with no lowercasing or
                    // character replacement.
                    localSystemName = InetAddress.getLocalHost().getHostName();
                    // publisher name
                    CCMConnector ccmcon = new CCMConnector();
                    // The row with tknodeusage = 0 is taken as the publisher; only the first row
                    // returned is read.
                    ResultSet rs =
                            ccmcon.executeQuery("SELECT name FROM ProcessNode WHERE tknodeusage = 0;");
                    if (rs.next()) {
                        publisherName = rs.getString("name");
                    }
                } catch (Exception e) {
                    GRTLogger.writeErrorLog(thisClassName,
                            "static initialization, acquiring machines names - "
                                    + e.getMessage(), 3);
                }
            }
        } catch (Exception e) {
            GRTLogger.writeErrorLog(thisClassName,
                    "static initialization " + e.getMessage(),
                    3);
        } finally {
            // Streams are closed even after a failed read; a failure while closing is logged and
            // does not stop class loading.
            if (process != null) {
                try {
                    process.getInputStream().close();
                    process.getOutputStream().close();
                    process.getErrorStream().close();
                } catch (Exception io) {
                    GRTLogger.writeErrorLog("GRTUtils",
                            "Could not close buffer\n" + io.toString(),
                            2);
                }
            }
        }
    }

    /**
     * ctor
     */
    public GRTUtils() {
        // The constructor only logs; both maps stay null until init is called.
        GRTLogger.writeInfoLog(thisClassName, "constructor",
                5);
    }

    /**
     * initialize the object
     *
     * @throws Exception
     */
    public void init() throws Exception {
        // build provisioned servers
        this.setProvisionedServers(buildProvisionedServers());
        // build the set of server names that are installed
        this.setInstalledServers(buildInstalledServers(
                this.getProvisionedServers()));
    }

    /**
     * get the Provisioned Servers
     *
     * @return
     */
    public LinkedHashMap getProvisionedServers() {
        // Returns the field itself, so every caller shares the same cached map.
        return provisionedServers;
    }

    /**
     * set the provisioned servers
     *
     * @param lhm
     */
    public void setProvisionedServers(LinkedHashMap lhm) {
        // Stores the caller's map as given. init uses this to cache the output of
        // buildProvisionedServers.
        this.provisionedServers = lhm;
    }

    /**
     * get the installed servers
     *
     * @return
     */
    public LinkedHashMap getInstalledServers() {
        // Null before init. Left unchanged if buildInstalledServers throws during init.
        return installedServers;
    }

    /**
     * set the installed servers
     *
     * @param lhm
     */
    public void setInstalledServers(LinkedHashMap lhm) {
        this.installedServers = lhm;
    }


    /**
     * build the Provisioned Servers Map
     *
     * @return
     * @throws Exception
     */
    public LinkedHashMap buildProvisionedServers() throws Exception {

        GRTLogger.writeDebugLog(thisClassName, "buildProvisionedServers()",
                1);
        // acquire the db connection
        CCMConnector con = null;
        // Created before the query, so a database failure still returns an empty, non-null map.
        LinkedHashMap lhm = new LinkedHashMap();
        try {
            con = new CCMConnector();
            // Ordering by nodeid fixes the insertion order of the LinkedHashMap, and
            // buildInstalledServers keeps that order when it walks the keys. The where clause
            // leaves out one fixed pkid.
            String sql = "select name,pkid,description from processnode where pkid <> '00000000-1111-0000-0000-000000000000' order by nodeid";
            ResultSet rs = con.executeQuery(sql);
            while (rs.next()) {
                // Names are lowercased so they compare directly with the lowercased host names.
                // Two names that differ only in case share one key, which keeps its first position
                // and takes the later description.
                lhm.put(rs.getString("name").toLowerCase(),
                        rs.getString("description"));
            }

        } catch (Exception e) {
            // Errors are logged, not thrown, so the rows read before the failure are still
            // returned.
            GRTLogger.writeErrorLog(thisClassName, "Could not access the database for Report - "
                            + e.getMessage(),
                    3);

        } finally {
            if (con != null) {
                // Closed in finally, so the connection is released on both the success and the
                // failure path.
                con.close();
            }
        }

        GRTLogger.writeDebugLog(thisClassName, "buildProvisionedServers()",
                4);
        return lhm;
    }

    /**
     * Parses the /etc/hosts or registry file to look for servers that are installed.
     * The logic is to loop through the set of servers that are provisioned in the DB,
     * and find the matching host name or IP address in the /etc/hosts file.
     * The keys of the returned LinkedHashMap are host names or IP addresses,
     * the values are String arrays of the form {IPv4, IPv6}.
     *
     * @param lhm
     * @return
     * @throws Exception
     */
    public LinkedHashMap buildInstalledServers(LinkedHashMap lhm)
            throws Exception {
        GRTLogger.writeDebugLog(thisClassName, "buildInstalledServers()",
                1);
        // make a map of the host file or registry by matching ip address to
        // hostname
        LinkedHashMap serverLHM = new LinkedHashMap();
        // Holds every host found, mapped to {IPv4, IPv6}; serverLHM gets only the entries that
        // match provisioned servers.
        LinkedHashMap hostLHM = new LinkedHashMap();
        BufferedReader hostsFileReader = null;
        try {
            String osName = System.getProperty("os.name").toLowerCase();
            // windows vs linux os check
            // build Host LHM based on the /etc/hosts file or the registry. the
            // key is the host name and
            // value is the {IPv4, IPv6} address pair.
            if (osName.indexOf("windows") > -1) {
                java.lang.Process process = null;
                try {
                    process =
                            Runtime.getRuntime().exec(SQLHOSTS_QUERY);
                    hostsFileReader =
                            new BufferedReader(new InputStreamReader(
                                    process.getInputStream()));

                    // The first pass collects every subkey path. A separate process is then
                    // started for each subkey to read its values.
                    ArrayList entryList = new ArrayList();
                    String input;
                    while ((input = hostsFileReader.readLine()) != null) {
                        if (input.startsWith(SQLHOSTS_REG_ENTRY)) {
                            entryList.add(input);
                        }
                    }
                    hostsFileReader.close();

                    // The first process is finished here because the loop below reuses the same
                    // variable, and only the last process started is closed in finally.
                    if (process != null) {
                        process.getInputStream().close();
                        process.destroy();
                    }

                    ListIterator iterator = entryList.listIterator();
                    while (iterator.hasNext()) {
                        String command =
                                REGQUERY_UTIL + '"' + iterator.next() + '"';

                        process = Runtime.getRuntime().exec(command);
                        hostsFileReader =
                                new BufferedReader(
                                        new InputStreamReader(process.getInputStream()));

                        while ((input = hostsFileReader.readLine()) != null) {
                            // Only lines whose trimmed text begins with HOST are used. The first
                            // two space-separated tokens are skipped and the third is taken as the
                            // host name.
                            if (input.trim().startsWith("HOST")) {
                                StringTokenizer tokenizer =
                                        new StringTokenizer(input, " ");

                                tokenizer.nextElement();
                                tokenizer.nextElement();

                                String host =
                                        tokenizer.nextToken().toLowerCase();
                                String ip = null;

                                StringBuffer ipBuf = new StringBuffer();

                                // resolve the hostname and build the dotted
                                // ip address string
                                InetAddress hostAddr = InetAddress.getByName(host);
                                // The address comes from a name lookup, not from the registry
                                // text, so a host that cannot be resolved throws and ends the
                                // whole Windows pass through the catch below.
                                byte[] bytes = hostAddr.getAddress();
                                for (int i = 0; i < bytes.length; i++) {
                                    // Java bytes are signed, so 256 is added to negative values to
                                    // get the unsigned octet; for example, -71 becomes 185.
                                    int iByte = (bytes[i] < 0) ? bytes[i] + 256
                                            : (int) bytes[i];
                                    ipBuf.append(iByte).append(".");

                                }
                                ip =
                                        ipBuf.toString().substring(0, ipBuf.length() - 1);

                                // Windows entries hold an empty string, not null, in the IPv6
                                // slot.
                                String[] serverIPEntry = {ip, ""};
                                hostLHM.put(host, serverIPEntry);
                            }
                        }
                        hostsFileReader.close();
                    }

                } catch (Exception e) {
                    // Errors in the Windows pass are logged and not rethrown, so matching
                    // continues with whatever hosts were collected.
                    GRTLogger.writeErrorLog(thisClassName,
                            "Error in acquiring host file-" + e.toString(),
                            3);

                } finally {
                    // Releases the last process started, even when a read failed partway through.
                    if (process != null) {
                        close(process.getInputStream());
                        close(process.getErrorStream());
                        process.destroy();
                    }
                }
            } else {
                // if the OS is not Windows, assume Linux-compatible hosts file.
                File theFile = new File("/etc/hosts");
                // parse the /etc/hosts file. the output map look like this.
                // <server1.example, {10.77.93.185, null}>
                // <server2.example, {10.77.93.186, null}>
                hostsFileReader = new BufferedReader(new FileReader(theFile));
                String myLine = "";
                while ((myLine = hostsFileReader.readLine()) != null) {
                    // ignore the comment, loopback and empty lines
                    if (myLine.startsWith("#") || myLine.startsWith("127")
                            || (myLine.trim().length() == 0)) {
                        // Comment lines, blank lines and every line starting with "127" are
                        // skipped, so loopback names never reach the table.
                        continue;
                    } else {
                        GRTLogger.writeDebugLog(thisClassName, myLine,
                                2);
                        // Tokenize the string on any run of spaces or tabs
                        String[] alias = myLine.split("\\s+");
                        String ip = alias[0].trim();
                        // loop the rest of hosts in a line
                        for (int i = 1; i < alias.length; i++) {
                            String host = alias[i].toLowerCase();

                            GRTLogger.writeDebugLog(thisClassName, host + ", " + ip,
                                    2);

                            // Check for previous matches of hostname and see
                            // which IP version is being added.
                            String[] serverIPEntry =
                                    (String[]) hostLHM.get(host);
                            // A host seen on an earlier line keeps its array. A name listed once
                            // with an IPv4 and once with an IPv6 address ends up with both slots
                            // filled, and a second address of the same version replaces the first.
                            if (serverIPEntry == null) {
                                serverIPEntry = new String[2];
                            }
                            // An address that passes neither check leaves both slots as they were,
                            // so a new host can be stored as {null, null}.
                            if (isIPv4(ip)) {
                                serverIPEntry[0] = ip;
                            } else if (isIPv6(ip)) {
                                serverIPEntry[1] = ip;
                            }

                            hostLHM.put(host, serverIPEntry);
                            GRTLogger.writeDebugLog(thisClassName,
                                    "Host added: <" + host + ", " + ip + ">",
                                    2);
                        }
                    }
                }
            }
        } catch (Exception e) {
            GRTLogger.writeErrorLog(thisClassName,
                    e.getClass().getName() + "-" + e.getMessage(),
                    3);
            // Unlike the Windows branch, failures here are rethrown, so init fails and
            // installedServers is not set.
            throw e; // don't swallow this
        } finally {
            if (hostsFileReader != null) {
                // Closes whichever reader was opened last, on every path.
                hostsFileReader.close();
            }
        }

        // loop the provisioned servers hash map.
        // if the host file also contains this server, add it to the return hash
        // map.
        Iterator it = lhm.keySet().iterator();
        // Each provisioned key is tested in two ways: as a host name against the table keys, and
        // as an address against the IPv4 and IPv6 values of every table entry.
        while (it.hasNext()) {
            // Compare the provisioned hostname with the /etc/hosts hostnames.
            String provisionedKey = ((String) it.next());
            // Hostnames are not trimmed before the name lookup.
            if (hostLHM.containsKey(provisionedKey)) {
                // the name matches directly
                serverLHM.put(provisionedKey,
                        (String[]) hostLHM.get(provisionedKey));
                GRTLogger.writeDebugLog(thisClassName,
                        "Installed server added with key matching "
                                + provisionedKey, 2);
            }

            // Also check whether either IP address matches the provisioned
            // name.
            Iterator hostIt = hostLHM.keySet().iterator();
            // This inner loop scans the whole host table for each provisioned key, so the work
            // grows with the product of the two map sizes.
            while (hostIt.hasNext()) {
                String hostFileKey = (String) hostIt.next();
                String[] hostFileEntry = (String[]) hostLHM.get(hostFileKey);
                if (hostFileEntry != null) // Format for provisionedKey is: new
                                           // String[] {IPv4, IPV6}
                {
                    if ((hostFileEntry[0] != null)
                            && hostFileEntry[0].equals(provisionedKey.trim())) {
                        String[] serverIPEntry = new String[2];
                        serverIPEntry[0] = hostFileEntry[0];
                        serverLHM.put(serverIPEntry[0], serverIPEntry);
                        GRTLogger.writeDebugLog(thisClassName,
                                "Installed server added, IPv4 value match: key/value = "
                                        + hostFileKey, 2);
                    }

                    // Same as the IPv4 case, but the match fills only the second slot.
                    if ((hostFileEntry[1] != null)
                            && hostFileEntry[1].equals(provisionedKey.trim())) {
                        String[] serverIPEntry = new String[2];
                        serverIPEntry[1] = hostFileEntry[1];
                        serverLHM.put(serverIPEntry[1], serverIPEntry);
                        GRTLogger.writeDebugLog(thisClassName,
                                "Installed server added, IPv6 value match: key/value = "
                                        + hostFileKey, 2);
                    }
                }
            }
        }

        GRTLogger.writeDebugLog(thisClassName, "buildInstalledServers()",
                4);
        // Entries follow the provisioned order; address matches are added in host-table order
        // within each key.
        return serverLHM;
    }

    /**
     * Returns true only when the output of one ping contains "1 received". The name is passed as
     * its own element of the argument array, so no shell parses it.
     */
    public boolean isServerPingable(String serverName) throws Exception {
        GRTLogger.writeDebugLog(thisClassName, "isServerPingable("
                + serverName + ")", 1);
        java.lang.Process proc = null;
        BufferedReader scanner = null;

        try {
            Runtime rt = Runtime.getRuntime();

            // Linux ping syntax; the server name is passed as a single argument
            proc = rt.exec(new String[] {"ping", "-c", "1", String.valueOf(serverName)});

            scanner =
                    new BufferedReader(new InputStreamReader(
                            proc.getInputStream()));
            String line;
            String result = "";
            // Lines are joined with no separator, which is enough because only a substring test
            // follows.
            while ((line = scanner.readLine()) != null) {
                result += line;
            }

            return result.contains("1 received");

        } catch (Exception e) {
            // A failure to run or read the command is passed to GRTLogger.throwError; if that call
            // returns, the method reports false.
            GRTLogger.throwError(e, className, "isServerPingable("
                    + serverName + ")", "Could not execute ping command");
            return false;
        } finally {
            // The process streams and the reader are closed in separate try blocks, so a failure
            // closing one still lets the other be closed.
            if (proc != null) {
                try {
                    proc.getInputStream().close();
                    proc.getOutputStream().close();
                    proc.getErrorStream().close();
                } catch (Exception io) {
                    GRTLogger.writeErrorLog(this.getClass().getName(),
                            "Could not close buffer\n" + io.toString(),
                            2);
                }
            }
            if (scanner != null) {
                try {
                    scanner.close();
                } catch (Exception io) {
                    GRTLogger.writeErrorLog(this.getClass().getName(),
                            "Could not close buffer\n" + io.toString(),
                            2);
                }
            }
        }
    }
    /**
     * check Is Server Reachable
     *
     * @param serverName
     * @return
     * @throws Exception
     */
    /*
     * Use the GRT SSL socket factory and check for port 8080 as being open.
     */
    public boolean isServerReachable(String serverName) throws Exception {
        // Reachable here means only that a socket to port 8080 could be created through
        // GRTSSLSocketFactory. No data is sent, and the socket is closed at once.
        GRTLogger.writeDebugLog(thisClassName, "isServerReachable("
                + serverName + ")", 1);
        Socket testSocket = null;
        try {
            GRTSSLSocketFactory socketFactory = new GRTSSLSocketFactory();
            testSocket =
                    socketFactory.createSocket(serverName, 8080);
        } catch (Exception e) {
            // Any failure to create the socket, not only a timeout, goes to throwError and gives
            // false if that call returns.
            GRTLogger.throwError(e, thisClassName, "isServerReachable",
                    "Socket Timeout");
            return false;
        } finally {
            if (testSocket != null) {
                // An IOException from close is not caught here and leaves the method through its
                // throws clause.
                testSocket.close();
            }
        }

        GRTLogger.writeDebugLog(thisClassName, "isServerReachable("
                + serverName + ")", 4);

        return true;
    }

    /**
     * Reads the "jdbcurl_super" preference, with the text NO_JDBCURL_PUB as the default, and
     * passes it through Helper.getURLWithEncryptedPassword. Returns everything after the first
     * "password" plus one more character, so "...;password=abc" yields "abc".
     */
    public static String getPwd() {
        GRTLogger.writeDebugLog(thisClassName, "getPwd()",
                1);
        String rtStr = null;
        String urlStr = null;
        urlStr =
                Helper.getURLWithEncryptedPassword(PreferencesSingle.getPreferences().get("jdbcurl_super", "NO_JDBCURL_PUB"));
        int idxNum;
        // Returns null when the URL is null, lacks the word, or starts with it. Any text after the
        // value is kept in the result.
        if ((urlStr != null) && (idxNum = urlStr.indexOf("password")) > 0) {
            rtStr = urlStr.substring(idxNum + 9);
        }

        GRTLogger.writeDebugLog(thisClassName, "getPwd()", 4);
        return rtStr;
    }

    /**
     * get the source document with header. header is constructed from Master GRT Table entries.
     *
     * @param fullClassName
     * @return
     * @throws Exception
     */
    public GRTSource getGRTSourceWithHeader(String fullClassName)
            throws Exception {
        GRTLogger.writeDebugLog(thisClassName, "getGRTSourceWithHeader("
                        + fullClassName + ")",
                1);
        // get the class name without the package
        // i.e. com.cisco.ccc.CallRoutedTableImpl -> CallRoutedTableImpl
        String className =
                fullClassName.substring(fullClassName.lastIndexOf(".") + 1);
        // acquire the db connection
        CCMConnector con = null;
        // These defaults remain when no row matches or the query fails: the title is the simple
        // class name and the description is "Unknown". For example, "a.b.CallRoutedTableImpl"
        // gives "CallRoutedTableImpl", and a name with no dot stays whole because lastIndexOf
        // returns -1.
        String titleFromDB = className;
        String descFromDB = "Unknown";

        try {
            con = new CCMConnector();
            // Single quotes are doubled before the name is placed in the SQL literal, so "a'b"
            // becomes "a''b".
            String sql =
                    "Select name, description from GRTSource where javaobj='"
                            + className.replace("'", "''") + "'";
            ResultSet rs = con.executeQuery(sql);
            // Only the first matching row is used.
            if (rs.next()) {
                titleFromDB = rs.getString("name");
                descFromDB = rs.getString("description");
            } else {
                GRTLogger.writeInfoLog(thisClassName,
                        "Could not find record for Report",
                        2);
            }

        } catch (Exception e) {
            // Database errors are logged and the defaults above are used instead.
            GRTLogger.writeErrorLog(thisClassName,
                    "Could not access the database for Report - "
                            + e.getMessage(), 3);

        } finally {
            if (con != null) {
                con.close();
            }
        }

        // The Title element is added before the Comment, so the header gives the title and then
        // the description.
        GRTSource rootNode = new GRTSource();
        Title title = new Title();
        title.addElement(titleFromDB);
        Comment comment1 = new Comment();
        comment1.addElement(descFromDB);
        rootNode.addElement(title).addElement(comment1);
        GRTLogger.writeDebugLog(thisClassName, "getGRTSourceWithHeader()",
                4);
        return rootNode;
    }

    public boolean isIPv4(String ip) {
        String normalizedIP = normalizeIPv4Address(ip);

        // See if it's a valid IPv4 address
        String ipV4Pattern =
                "^(([01][0-9][0-9])|(2(([0-4][0-9])|5[0-5])))"
                        + "(\\.(([01][0-9][0-9])|(2(([0-4][0-9])|5[0-5])))){3}$";

        Pattern pattern = Pattern.compile(ipV4Pattern);
        Matcher matcher = pattern.matcher(normalizedIP);

        return matcher.find();
    }

    public String normalizeIPv4Address(String ip) {
        String normalizedIP = "";

        int start = 0;
        int end = ip.indexOf('.');

        while (end != -1) {
            String section = ip.substring(start, end);
            while (section.length() < 3) {
                section = "0" + section;
            }

            // The first section gets no leading dot; each later section does.
            if (start == 0) {
                normalizedIP += section;
            } else {
                normalizedIP += "." + section;
            }

            start = end + 1;
            end = ip.indexOf('.', start);
        }

        // The text after the last dot is the final section; a trailing dot adds nothing.
        if (start < ip.length()) {
            String section = ip.substring(start);
            while (section.length() < 3) {
                section = "0" + section;
            }

            normalizedIP += "." + section;
        }

        return normalizedIP;
    }

    /**
     * Expands the text to eight four-digit hex groups and requires exactly that shape. For
     * example, "fe80::1" passes, while an IPv4 string keeps its dots and fails.
     */
    public boolean isIPv6(String ip) {
        String normalizedIP = normalizeIPv6Address(ip);

        // See if it's a valid IPv6 address
        String ipV6Pattern = "^(\\p{XDigit}{4})(:(\\p{XDigit}{4})){7}$";

        Pattern pattern = Pattern.compile(ipV6Pattern);
        Matcher matcher = pattern.matcher(normalizedIP);

        return matcher.find();
    }

    /**
     * Pads each colon-separated group to four characters and replaces one "::" with enough "0000"
     * groups to make eight. The text "::" on its own is handled at the start.
     */
    public String normalizeIPv6Address(String ip) {
        if (ip.equals("::")) {
            return "0000:0000:0000:0000:0000:0000:0000:0000";
        }

        String normalizedIP = "";

        // Counts only non-empty groups; the zero fill below uses this count.
        int numSections = 0;

        int start = 0;
        int end = ip.indexOf(':');

        while (end != -1) {
            // An empty section means two colons in a row, or a colon at the start or end. A colon
            // is added except at position 0, and one more at the very end, so the "::" marker
            // survives into the output.
            if (end == start) {
                if (end != 0) {
                    normalizedIP += ":";
                }

                if (end == ip.length() - 1) {
                    normalizedIP += ":";
                }
            } else {
                String section = ip.substring(start, end);
                while (section.length() < 4) {
                    section = "0" + section;
                }

                if (numSections == 0) {
                    normalizedIP += section;
                } else {
                    normalizedIP += ":" + section;
                }

                ++numSections;
            }

            start = end + 1;
            end = ip.indexOf(':', start);
        }

        // The text after the last colon is the final group and is counted.
        if (start < ip.length()) {
            String section = ip.substring(start);
            while (section.length() < 4) {
                section = "0" + section;
            }

            normalizedIP += ":" + section;

            ++numSections;
        }

        // The position of the marker decides where zeros are added. For example, "fe80::1" becomes
        // "fe80::0001" with numSections 2 and the marker at index 4, so six zero groups are
        // inserted to give "fe80:0000:0000:0000:0000:0000:0000:0001".
        int doubleColonIndex = normalizedIP.indexOf("::");
        // A marker at the start, as in "::1" (which becomes "::0001" with one group), is removed,
        // and seven "0000:" groups are added in front.
        if (doubleColonIndex == 0) {
            normalizedIP = normalizedIP.substring(2);
            for (int i = 0; i < 8 - numSections; ++i) {
                normalizedIP = "0000:" + normalizedIP;
            }
        } else if (doubleColonIndex == normalizedIP.length() - 2) {
            normalizedIP = normalizedIP.substring(0, normalizedIP.length() - 2);
            for (int i = 0; i < 8 - numSections; ++i) {
                normalizedIP += ":0000";
            }
        } else if (doubleColonIndex != -1) {
            String expandedSection = "0000";
            for (int i = 0; i < 7 - numSections; ++i) {
                expandedSection += ":0000";
            }
            normalizedIP =
                    normalizedIP.substring(0, doubleColonIndex + 1)
                            + expandedSection
                            + normalizedIP.substring(doubleColonIndex + 1);
        }

        return normalizedIP;
    }

    /**
     * Searches the given hostname for any characters that are not digits or periods,
     * and returns true if any of them are found. Otherwise returns false.
     *
     * @param hostname
     * @return result
     */
    public static boolean isHostname(String hostname) {
        char[] ca = hostname.toCharArray();

        for (int i = 0; i < ca.length; i++) {
            if (!Character.isDigit(ca[i])) {
                if (ca[i] != '.') {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Closes the specific input stream.
     */
    public static void close(InputStream s) {
        // Only IOException is caught, and it is printed to standard error; the stream must not be
        // null.
        try {
            s.close();
        } catch (IOException e) {
            System.err.println(e);
        }
    }

    /**
     * Closes the specific output stream.
     */
    public static void close(OutputStream s) {
        // Like the InputStream version, this catches only IOException and needs a non-null stream.
        try {
            s.close();
        } catch (IOException e) {
            System.err.println(e);
        }
    }

    /**
     * Takes the output of RunCmd for the command and turns each newline into the marker
     * "<filebr/>", so "a\nb" becomes "a<filebr/>b". Carriage returns are left in place.
     */
    public String runCommand(String cmdStr) throws Exception {
        GRTLogger.writeDebugLog(getClass().getName(), "Running cmdStr",
                2);
        RunCmd run = new RunCmd(cmdStr);
        String sbStr = run.getOutput();
        StringBuffer sb = new StringBuffer();
        sb.append(sbStr.replaceAll("\n", "<filebr/>"));
        return sb.toString();
    }

    /**
     * Runs init and prints the installed servers map between two marker lines; any failure is
     * printed instead of thrown.
     */
    public static void main(String argv[]) {
        try {
            GRTUtils gut = new GRTUtils();
            gut.init();
            // get installed servers
            System.out.println("<------------------------------- Source ----------------------------------------->");
            LinkedHashMap lhm = gut.getInstalledServers();
            System.out.println(lhm.toString());
            System.out.println("<------------------------------- Source ----------------------------------------->");
        } catch (Exception e) {
            System.out.println("Main program failed!" + e.toString());
        }
    }
    /**
     * @return Returns the localSystemName.
     */

    public static String getLocalSystemName() {
        // Filled by the static initializer before any call can reach this getter; the value may be
        // null.
        return localSystemName;
    }

    /**
     * @return Returns the publisherName.
     */
    public static String getPublisherName() {
        // Null on Windows, or when no ProcessNode row has tknodeusage 0.
        return publisherName;
    }
}
