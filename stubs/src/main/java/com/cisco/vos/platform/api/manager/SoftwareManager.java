// Stand-in for the platform API of the appliance operating system: versions, options and upgrades of the software on this machine.
package com.cisco.vos.platform.api.manager;

import com.cisco.vos.platform.api.element.InstalledComponent;
import com.cisco.vos.platform.api.element.OperatingSystem;
import com.cisco.vos.platform.api.element.OperatingSystemStatistics;
import com.cisco.vos.platform.api.element.Software;
import com.cisco.vos.platform.api.element.UpgradeFile;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Versions and options are kept in software.properties of the platform folder (keys
 * active.version, inactive.version, active.options, inactive.options, products, deployment).
 * Upgrade files are looked for in the folder given (absolute, or under upgrades/ of the platform
 * folder); "installing" one records its version as the inactive version, or an option file as an
 * active option, and writes the upgrade log.
 */
public class SoftwareManager extends PlatformManager {

    private static final String SOFTWARE = "software.properties";
    private static final Pattern VERSION = Pattern.compile("(\\d+(?:\\.\\d+)+(?:-\\d+)?)");

    private static volatile String upgradeStage = "upgrade.stage.none";
    private static volatile UpgradeState upgradeState;
    private static volatile UpgradeFile upgradeFile = new UpgradeFile();
    private static volatile File stagedFile;
    private static volatile String switchVersionStatus = "switch.status.none";

    public static SoftwareManager getInstance() {
        return held(SoftwareManager.class);
    }

    private static Properties props() {
        return PlatformStore.load(SOFTWARE);
    }

    private static List<String> list(String key) {
        List<String> out = new ArrayList<String>();
        String v = props().getProperty(key, "");
        for (String s : v.split(",")) {
            if (s.trim().length() > 0) {
                out.add(s.trim());
            }
        }
        return out;
    }

    private static void set(String key, String value) throws IOException {
        Properties p = props();
        p.setProperty(key, value);
        PlatformStore.save(SOFTWARE, p);
    }

    public static String getActiveVersion() {
        return props().getProperty("active.version", "");
    }

    public static String getInactiveVersion() {
        return props().getProperty("inactive.version", "");
    }

    private static ArrayList options(String key) {
        ArrayList out = new ArrayList();
        for (String s : list(key)) {
            out.add(new Software(s, ""));
        }
        return out;
    }

    public static ArrayList getActiveOptions() {
        return options("active.options");
    }

    public static ArrayList getInactiveOptions() {
        return options("inactive.options");
    }

    public static boolean isDeployedCoresident() {
        return "coresident".equalsIgnoreCase(props().getProperty("deployment", ""));
    }

    public static boolean isDeployedStandalone() {
        return "standalone".equalsIgnoreCase(props().getProperty("deployment", ""));
    }

    /** True when any of the products named is installed. */
    public static boolean isProductInstalled(String[] products) {
        List<String> installed = list("products");
        for (String p : products) {
            for (String i : installed) {
                if (i.equalsIgnoreCase(p)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The web applications listed in installed-components.txt: id|display name|version|admin URL. */
    public ArrayList<InstalledComponent> getInstalledComponents() {
        ArrayList<InstalledComponent> out = new ArrayList<InstalledComponent>();
        for (String l : PlatformStore.lines(PlatformStore.file("installed-components.txt"))) {
            String[] f = l.split("\\|", -1);
            if (f.length >= 4 && !l.startsWith("#")) {
                out.add(new InstalledComponent(f[1], f[2], f[0], f[3]));
            }
        }
        return out;
    }

    public OperatingSystem getOperatingSystem() {
        String name = System.getProperty("os.name");
        String version = System.getProperty("os.version");
        Properties rel = new Properties();
        try (InputStream in = new FileInputStream("/etc/os-release")) {
            rel.load(in);
            if (rel.getProperty("NAME") != null) {
                name = rel.getProperty("NAME").replace("\"", "") + " ";
                version = rel.getProperty("VERSION_ID", version).replace("\"", "");
            }
        } catch (IOException e) {
            // keeps the Java names
        }
        return new OperatingSystem(name, version, Locale.getDefault().toString(), statistics());
    }

    private static OperatingSystemStatistics statistics() {
        int days = 0, hours = 0, minutes = 0;
        String up = PlatformStore.read(new File("/proc/uptime"));
        if (up != null) {
            long secs = (long) Double.parseDouble(up.split("\\s+")[0]);
            days = (int) (secs / 86400);
            hours = (int) (secs % 86400 / 3600);
            minutes = (int) (secs % 3600 / 60);
        }
        double one = 0, five = 0, fifteen = 0;
        String load = PlatformStore.read(new File("/proc/loadavg"));
        if (load != null) {
            String[] f = load.split("\\s+");
            one = Double.parseDouble(f[0]);
            five = Double.parseDouble(f[1]);
            fifteen = Double.parseDouble(f[2]);
        }
        return new OperatingSystemStatistics(days, hours, minutes, loggedInUsers(), one, five, fifteen);
    }

    /** Counts the user-process records (type 7) of the utmp file. */
    private static int loggedInUsers() {
        File utmp = new File("/run/utmp");
        if (!utmp.isFile()) {
            utmp = new File("/var/run/utmp");
        }
        int n = 0;
        try {
            byte[] b = Files.readAllBytes(utmp.toPath());
            for (int off = 0; off + 384 <= b.length; off += 384) {
                if ((b[off] & 0xff) == 7 && b[off + 1] == 0) {
                    n++;
                }
            }
        } catch (IOException e) {
            n = 0;
        }
        return n;
    }

    // ---- upgrades ----

    public static String getUpgradeStage() {
        return upgradeStage;
    }

    public static UpgradeState getUpgradeState() {
        return upgradeState;
    }

    public static UpgradeFile getUpgradeFile() {
        return upgradeFile;
    }

    public static boolean isUpgradeInProgress() {
        String s = upgradeStage;
        return s.equals("upgrade.stage.downloading") || s.equals("upgrade.stage.checksumming")
                || s.equals("upgrade.stage.validating") || s.equals("upgrade.stage.installing");
    }

    public static boolean isUpgradeBeingConfigured() {
        String s = upgradeStage;
        return s.equals("upgrade.stage.configuring") || s.equals("upgrade.stage.validated");
    }

    private static File logFile() {
        return PlatformStore.file("upgrades/upgrade.log");
    }

    /** A reader of the upgrade log from its start. */
    public static BufferedReader getUpgradeLog() {
        try {
            return new BufferedReader(new FileReader(logFile()));
        } catch (IOException e) {
            return new BufferedReader(new StringReader(""));
        }
    }

    private static void log(String line) {
        try {
            Files.write(logFile().toPath(), Arrays.asList(new Date() + " " + line), StandardCharsets.UTF_8,
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            // the log is best effort
        }
    }

    private static File upgradeDir(String directory) {
        File d = new File(directory == null ? "" : directory);
        if (!d.isAbsolute()) {
            d = new File(PlatformStore.dir("upgrades"), directory == null ? "" : directory);
        }
        return d;
    }

    /** Lists the upgrade (.iso) and option (.cop, .cop.sgn) files of a folder on this machine. */
    public ArrayList getValidUpgrades(String directory, String sessionId, boolean takeOwnership) {
        return listUpgrades(directory, sessionId, null, null);
    }

    /**
     * The same from a remote server; only this machine can be reached here, so any other server
     * is an error.
     */
    public ArrayList getValidUpgrades(String user, String password, String directory, String server, String protocol,
            String sessionId, boolean takeOwnership) {
        if (!isThisMachine(server)) {
            addError("upgrade.error.server.unreachable", server);
            return new ArrayList();
        }
        return listUpgrades(directory, sessionId, server, user);
    }

    private static boolean isThisMachine(String server) {
        if (server == null || server.length() == 0) {
            return false;
        }
        try {
            InetAddress a = InetAddress.getByName(server);
            return a.isLoopbackAddress() || a.equals(InetAddress.getLocalHost())
                    || java.net.NetworkInterface.getByInetAddress(a) != null;
        } catch (IOException e) {
            return false;
        }
    }

    private ArrayList listUpgrades(String directory, String sessionId, String server, String user) {
        ArrayList out = new ArrayList();
        File dir = upgradeDir(directory);
        if (!dir.isDirectory()) {
            addError("upgrade.error.directory.not.found", directory);
            return out;
        }
        UpgradeState state = new UpgradeState(sessionId, directory, server, user);
        File[] files = dir.listFiles();
        Arrays.sort(files);
        for (File f : files) {
            if (!f.isFile()) {
                continue;
            }
            String n = f.getName();
            Matcher m = VERSION.matcher(n);
            String version = m.find() ? m.group(1) : "";
            boolean iso = n.endsWith(".iso");
            boolean cop = n.endsWith(".cop") || n.endsWith(".cop.sgn");
            UpgradeFile uf = new UpgradeFile(n, version, iso, server == null);
            if (!iso && !cop) {
                uf.setRejectCode("upgrade.reject.unknown.type");
                state.getInvalidUpgrades().put(n, uf);
            } else if (iso && version.equals(getActiveVersion())) {
                uf.setRejectCode("upgrade.reject.same.version");
                state.getInvalidUpgrades().put(n, uf);
            } else {
                state.getValidUpgrades().put(n, uf);
                out.add(uf);
            }
        }
        upgradeState = state;
        upgradeStage = "upgrade.stage.configuring";
        return out;
    }

    /** Copies the chosen file into the staging folder, then checksums and checks it. */
    public void prepareLocalUpgrade(String option, String sessionId, boolean takeOwnership) {
        prepare(option, true, sessionId, takeOwnership);
    }

    public void prepareRemoteUpgrade(String option, String sessionId, boolean takeOwnership) {
        prepare(option, true, sessionId, takeOwnership);
    }

    /** Checksums and checks the chosen file where it lies. */
    public void validateLocalUpgrade(String option, String sessionId, boolean takeOwnership) {
        prepare(option, false, sessionId, takeOwnership);
    }

    public void validateRemoteUpgrade(String option, String sessionId, boolean takeOwnership) {
        prepare(option, false, sessionId, takeOwnership);
    }

    /** Taking ownership hands the upgrade to the session given. */
    private void prepare(String option, boolean copy, String sessionId, boolean takeOwnership) {
        UpgradeState state = upgradeState;
        if (state == null || option == null || !state.getValidUpgrades().containsKey(option)) {
            upgradeStage = "upgrade.stage.error";
            addError("upgrade.error.file.not.valid", option);
            return;
        }
        state.setFilename(option);
        if (takeOwnership) {
            state.setSessionId(sessionId);
        }
        UpgradeFile chosen = state.getValidUpgrades().get(option);
        upgradeFile = chosen;
        File src = new File(upgradeDir(state.getDirectory()), option);
        try {
            File target = src;
            if (copy) {
                upgradeStage = "upgrade.stage.downloading";
                log("Copying " + src);
                target = new File(PlatformStore.dir("upgrades/staged"), option);
                try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(target)) {
                    byte[] buf = new byte[1 << 16];
                    long total = 0;
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                        total += n;
                        chosen.setFileSize(total / (1024 * 1024));
                    }
                }
            }
            upgradeStage = "upgrade.stage.checksumming";
            chosen.setChecksum(md5(target));
            log("Checksum of " + option + ": " + chosen.getChecksum());
            upgradeStage = "upgrade.stage.validating";
            if (target.length() == 0) {
                upgradeStage = "upgrade.stage.error";
                addError("upgrade.error.file.empty", option);
                return;
            }
            stagedFile = target;
            upgradeStage = "upgrade.stage.validated";
        } catch (IOException e) {
            upgradeStage = "upgrade.stage.error";
            addError("upgrade.error.copy", option, String.valueOf(e.getMessage()));
        }
    }

    private static String md5(File f) throws IOException {
        try (InputStream in = new FileInputStream(f)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[1 << 16];
            int n;
            while ((n = in.read(buf)) > 0) {
                md.update(buf, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    /**
     * Installs the validated file: an upgrade's version becomes the inactive version (switched to
     * at once when asked to), an option joins the active options.
     */
    public void startUpgrade(String sessionId, boolean takeOwnership, boolean reboot) {
        UpgradeFile f = upgradeFile;
        if (stagedFile == null || f == null || f.getName() == null || !"upgrade.stage.validated".equals(upgradeStage)) {
            addError("upgrade.error.not.validated");
            return;
        }
        upgradeStage = "upgrade.stage.installing";
        log("Installing " + f.getName());
        try {
            if (f.isUpgradeFile()) {
                set("inactive.version", f.getVersion());
                log("Version " + f.getVersion() + " installed on the inactive side");
                if (reboot) {
                    switchVersions();
                }
            } else {
                List<String> opts = list("active.options");
                if (!opts.contains(f.getName())) {
                    opts.add(f.getName());
                }
                set("active.options", String.join(",", opts));
                log("Option " + f.getName() + " installed");
            }
            log("Upgrade completed");
            upgradeStage = "upgrade.stage.completed";
            addInfo("upgrade.info.completed", f.getName());
        } catch (IOException e) {
            upgradeStage = "upgrade.stage.error";
            addError("upgrade.error.install", f.getName(), String.valueOf(e.getMessage()));
        }
        upgradeState = null;
    }

    /** Cancels an upgrade being configured or copied; one being installed cannot be cancelled. */
    public boolean cancelUpgrade() {
        if ("upgrade.stage.installing".equals(upgradeStage)) {
            return false;
        }
        log("Upgrade cancelled");
        upgradeStage = "upgrade.stage.cancelled";
        upgradeState = null;
        stagedFile = null;
        return true;
    }

    /** The current upgrade stage key. */
    public String getStatus() {
        return upgradeStage;
    }

    /** Exchanges the active and inactive versions. */
    public void switchVersions() {
        String inactive = getInactiveVersion();
        if (inactive.length() == 0) {
            switchVersionStatus = "switch.status.no.inactive.version";
            addError("switch.error.no.inactive.version");
            return;
        }
        try {
            String active = getActiveVersion();
            set("active.version", inactive);
            set("inactive.version", active);
            switchVersionStatus = "switch.status.completed";
        } catch (IOException e) {
            switchVersionStatus = "switch.status.failed";
            addError("switch.error", String.valueOf(e.getMessage()));
        }
    }

    public String getSwitchVersionStatus() {
        return switchVersionStatus;
    }
}
