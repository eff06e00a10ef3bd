// Stand-in for the platform API of the appliance operating system: the certificate store of this machine, kept under certs/ of the platform folder and worked with the JDK's keytool and KeyStore.
package com.cisco.vos.platform.api.manager;

import com.cisco.vos.platform.api.element.Certificate;
import com.cisco.vos.platform.api.element.CertificateGroup;
import com.cisco.vos.platform.api.element.CertificateMonitor;
import com.cisco.vos.platform.api.element.Pkcs12File;
import com.cisco.vos.platform.api.element.SftpInf;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;

/**
 * The store is certs/TYPE/GROUP/NAME/ under the platform folder: GROUP "certs" holds the
 * machine's own certificates (NAME.keystore with the private key, NAME.pem and NAME.der, NAME.csr),
 * GROUP "trust-certs" the trusted ones (any .pem or .der). Descriptions and root names are kept in
 * .meta.properties of each folder, store passwords in .storepass.
 */
public class CertificateManager extends PlatformManager {

    private static final String MONITOR = "certificate-monitor.properties";
    private static final String SFTP = "sftp.properties";

    public static CertificateManager getInstance() {
        return held(CertificateManager.class);
    }

    /** Makes sure the JDK's security providers are loaded. */
    public static void initSecurityProvider() {
        Security.getProviders();
    }

    private static File root() {
        return PlatformStore.dir("certs");
    }

    private static File dirOf(String type, String group, String name) {
        return new File(new File(new File(root(), type), group), name);
    }

    private static List<File> nameDirs() {
        List<File> out = new ArrayList<File>();
        File[] types = root().listFiles();
        if (types == null) {
            return out;
        }
        Arrays.sort(types);
        for (File t : types) {
            File[] groups = t.listFiles(File::isDirectory);
            if (groups == null) {
                continue;
            }
            Arrays.sort(groups);
            for (File g : groups) {
                File[] names = g.listFiles(File::isDirectory);
                if (names != null) {
                    Arrays.sort(names);
                    out.addAll(Arrays.asList(names));
                }
            }
        }
        return out;
    }

    private static Certificate named(File nameDir) {
        File group = nameDir.getParentFile();
        return new Certificate(nameDir.getName(), new CertificateGroup(group.getName(), group.getParentFile().getName()));
    }

    private static Properties meta(File dir) {
        return PlatformStore.load(new File(dir, ".meta.properties"));
    }

    private static void saveMeta(File dir, Properties p) throws IOException {
        PlatformStore.save(new File(dir, ".meta.properties"), p);
    }

    /** One entry per certificate name (folder) of the store. */
    public ArrayList<Certificate> getCertificateNames() {
        ArrayList<Certificate> out = new ArrayList<Certificate>();
        for (File d : nameDirs()) {
            out.add(named(d));
        }
        return out;
    }

    /** One entry per .pem or .der file of the store. */
    public ArrayList<Certificate> getCertificates() {
        ArrayList<Certificate> out = new ArrayList<Certificate>();
        for (File d : nameDirs()) {
            Properties meta = meta(d);
            File[] files = d.listFiles((dir, n) -> n.endsWith(".pem") || n.endsWith(".der"));
            if (files == null) {
                continue;
            }
            Arrays.sort(files);
            for (File f : files) {
                Certificate c = named(d);
                c.setName(f.getName());
                c.setPath(root().toPath().relativize(f.toPath()).toString());
                c.setCompletePath(f.getAbsolutePath());
                c.setDescription(meta.getProperty(f.getName() + ".description", ""));
                c.setRootCertificate(meta.getProperty(f.getName() + ".root", ""));
                out.add(c);
            }
        }
        return out;
    }

    private File existing(String group, String type, String name) {
        File d = dirOf(String.valueOf(type), String.valueOf(group), String.valueOf(name));
        if (!d.isDirectory()) {
            addError("certificate.error.not.found", String.valueOf(name));
            return null;
        }
        return d;
    }

    private static String storePassword(File dir) throws IOException {
        File f = new File(dir, ".storepass");
        if (!f.isFile()) {
            byte[] b = new byte[12];
            new SecureRandom().nextBytes(b);
            Files.write(f.toPath(), Base64.getUrlEncoder().withoutPadding().encodeToString(b).getBytes("UTF-8"));
        }
        return new String(Files.readAllBytes(f.toPath()), "UTF-8").trim();
    }

    private static X509Certificate parse(byte[] data) throws GeneralSecurityException {
        return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(data));
    }

    /**
     * The key or trust store of a certificate: for an own certificate its PKCS12 keystore, for a
     * trust folder a PKCS12 store built from the folder's certificates.
     */
    public Certificate getCertificate(String group, String type, String name) {
        File d = existing(group, type, name);
        if (d == null) {
            return null;
        }
        Certificate c = named(d);
        try {
            String pass = storePassword(d);
            File store = new File(d, name + ".keystore");
            if (!new CertificateGroup(group, type).isCertGroup()) {
                store = new File(d, ".truststore.p12");
                KeyStore ks = KeyStore.getInstance("PKCS12");
                ks.load(null, null);
                File[] files = d.listFiles((dir, n) -> n.endsWith(".pem") || n.endsWith(".der"));
                for (File f : files == null ? new File[0] : files) {
                    try {
                        ks.setCertificateEntry(f.getName(), parse(Files.readAllBytes(f.toPath())));
                    } catch (GeneralSecurityException e) {
                        addError("certificate.error.invalid", f.getName());
                    }
                }
                try (OutputStream out = new FileOutputStream(store)) {
                    ks.store(out, pass.toCharArray());
                }
            } else if (!store.isFile()) {
                addError("certificate.error.no.keystore", name);
                return null;
            }
            c.setStoreType("PKCS12");
            c.setStoreLocation(store.getAbsolutePath());
            c.setStorePassword(pass);
        } catch (IOException | GeneralSecurityException e) {
            addError("certificate.error.store", name, String.valueOf(e.getMessage()));
            return null;
        }
        return c;
    }

    /** The bytes of one file of a certificate. */
    public byte[] getCertificate(String group, String type, String name, String filename) {
        File d = existing(group, type, name);
        if (d == null) {
            return null;
        }
        File f = new File(d, new File(filename).getName());
        try {
            return Files.readAllBytes(f.toPath());
        } catch (IOException e) {
            addError("certificate.error.read", filename);
            return null;
        }
    }

    /** A readable dump of a certificate file (subject, issuer, validity, key, extensions). */
    public String getCertificateText(String group, String type, String name, String filename) {
        byte[] data = getCertificate(group, type, name, filename);
        if (data == null) {
            return "";
        }
        try {
            return parse(data).toString();
        } catch (GeneralSecurityException e) {
            addError("certificate.error.invalid", filename);
            return new String(data);
        }
    }

    /** The folder of the trusted certificates of a service (NAME-trust), made when missing. */
    public String getTrustCertsDirectory(String service) {
        for (File d : nameDirs()) {
            if (d.getName().equals(service + "-trust")) {
                return d.getAbsolutePath();
            }
        }
        File d = dirOf("product", "trust-certs", service + "-trust");
        d.mkdirs();
        return d.getAbsolutePath();
    }

    /** Adds a certificate file; it must parse as X.509. */
    public void uploadCertificate(String group, String type, String name, String filename, String rootCertificate,
            byte[] data, String description) {
        if (group == null || type == null || name == null) {
            addValidation("certificate.error.name.unknown", String.valueOf(name));
            return;
        }
        X509Certificate x;
        try {
            x = parse(data);
        } catch (GeneralSecurityException e) {
            addValidation("certificate.error.invalid", String.valueOf(filename));
            return;
        }
        File d = dirOf(type, group, name);
        d.mkdirs();
        String file = new File(filename == null ? name : filename).getName();
        if (!file.endsWith(".pem") && !file.endsWith(".der")) {
            file = file + ".pem";
        }
        try {
            if (file.endsWith(".pem")) {
                String pem = "-----BEGIN CERTIFICATE-----\n"
                        + Base64.getMimeEncoder(64, new byte[] {'\n'}).encodeToString(x.getEncoded())
                        + "\n-----END CERTIFICATE-----\n";
                Files.write(new File(d, file).toPath(), pem.getBytes("US-ASCII"));
            } else {
                Files.write(new File(d, file).toPath(), x.getEncoded());
            }
            Properties meta = meta(d);
            meta.setProperty(file + ".description", description == null ? "" : description);
            meta.setProperty(file + ".root", rootCertificate == null ? "" : rootCertificate);
            saveMeta(d, meta);
        } catch (IOException | GeneralSecurityException e) {
            addError("certificate.error.write", file, String.valueOf(e.getMessage()));
        }
    }

    /** Deletes a trusted certificate given by its file name (with or without extension). */
    public void deleteTrustCertificate(String group, String type, String name, String filename) {
        if (group == null || !new CertificateGroup(group, type).isTrustCertGroup()) {
            addValidation("certificate.error.delete.not.trust", String.valueOf(name));
            return;
        }
        File d = existing(group, type, name);
        if (d == null) {
            return;
        }
        String base = new File(filename).getName();
        File[] files = d.listFiles((dir, n) -> n.equals(base) || n.equals(base + ".pem") || n.equals(base + ".der"));
        if (files == null || files.length == 0) {
            addError("certificate.error.not.found", base);
            return;
        }
        for (File f : files) {
            if (!f.delete()) {
                addError("certificate.error.delete", f.getName());
            }
        }
    }

    private String keytool(List<String> args) {
        List<String> cmd = new ArrayList<String>();
        cmd.add(new File(System.getProperty("java.home"), "bin/keytool").getPath());
        cmd.addAll(args);
        try {
            Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
            p.getOutputStream().close();
            String out = new String(p.getInputStream().readAllBytes());
            if (p.waitFor() != 0) {
                return out.length() > 0 ? out.trim() : "keytool failed";
            }
            return null;
        } catch (IOException | InterruptedException e) {
            return String.valueOf(e.getMessage());
        }
    }

    /** Makes a new key pair and self-signed certificate (NAME.keystore, NAME.pem, NAME.der). */
    public void regenerateSelfSignedCertificate(String group, String type, String name) {
        if (group == null || type == null || name == null || !new CertificateGroup(group, type).isCertGroup()) {
            addValidation("certificate.error.regenerate.not.own", String.valueOf(name));
            return;
        }
        File d = dirOf(type, group, name);
        d.mkdirs();
        try {
            String pass = storePassword(d);
            File ks = new File(d, name + ".keystore");
            ks.delete();
            new File(d, name + ".csr").delete();
            String err = keytool(Arrays.asList("-genkeypair", "-alias", name, "-keyalg", "RSA", "-keysize", "2048",
                    "-validity", "1825", "-dname", "CN=" + NetworkManager.getHostname() + ", OU=" + type + ", O=" + name,
                    "-storetype", "PKCS12", "-keystore", ks.getPath(), "-storepass", pass, "-keypass", pass));
            if (err == null) {
                err = keytool(Arrays.asList("-exportcert", "-rfc", "-alias", name, "-keystore", ks.getPath(), "-storepass",
                        pass, "-file", new File(d, name + ".pem").getPath()));
            }
            if (err == null) {
                err = keytool(Arrays.asList("-exportcert", "-alias", name, "-keystore", ks.getPath(), "-storepass", pass,
                        "-file", new File(d, name + ".der").getPath()));
            }
            if (err != null) {
                addError("certificate.error.regenerate", name, err);
                return;
            }
            Properties meta = meta(d);
            meta.setProperty(name + ".pem.description", "Self-signed certificate generated by system");
            meta.setProperty(name + ".der.description", "Self-signed certificate generated by system");
            saveMeta(d, meta);
        } catch (IOException e) {
            addError("certificate.error.regenerate", name, String.valueOf(e.getMessage()));
        }
    }

    /**
     * The certificate signing request of an own certificate; made from its keystore when asked
     * to, otherwise only read (null when there is none).
     */
    public byte[] getCertificateSigningRequest(String group, String name, boolean generate) {
        File d = null;
        for (File nd : nameDirs()) {
            if (nd.getName().equals(name) && nd.getParentFile().getName().equals(group)) {
                d = nd;
            }
        }
        if (d == null) {
            if (generate) {
                addError("certificate.error.not.found", String.valueOf(name));
            }
            return null;
        }
        File csr = new File(d, name + ".csr");
        if (generate) {
            File ks = new File(d, name + ".keystore");
            if (!ks.isFile()) {
                addError("certificate.error.no.keystore", name);
                return null;
            }
            try {
                String err = keytool(Arrays.asList("-certreq", "-alias", name, "-keystore", ks.getPath(), "-storepass",
                        storePassword(d), "-file", csr.getPath()));
                if (err != null) {
                    addError("certificate.error.csr", name, err);
                    return null;
                }
            } catch (IOException e) {
                addError("certificate.error.csr", name, String.valueOf(e.getMessage()));
                return null;
            }
        }
        try {
            return csr.isFile() ? Files.readAllBytes(csr.toPath()) : null;
        } catch (IOException e) {
            return null;
        }
    }

    private static File ctl() {
        return new File(root(), "CTLFile.tlv");
    }

    public byte[] getCertificateTrustList() {
        try {
            return ctl().isFile() ? Files.readAllBytes(ctl().toPath()) : null;
        } catch (IOException e) {
            return null;
        }
    }

    public void uploadCertificateTrustList(String group, String name, String rootCertificate, byte[] data) {
        if (data == null || data.length == 0) {
            addValidation("certificate.error.ctl.empty");
            return;
        }
        try {
            Files.write(ctl().toPath(), data);
        } catch (IOException e) {
            addError("certificate.error.write", ctl().getName(), String.valueOf(e.getMessage()));
        }
    }

    // ---- expiry monitor ----

    public CertificateMonitor getCertificateMonitor() {
        Properties p = PlatformStore.load(MONITOR);
        ArrayList emails = new ArrayList();
        for (String e : p.getProperty("emails", "").split(",")) {
            if (e.trim().length() > 0) {
                emails.add(e.trim());
            }
        }
        return new CertificateMonitor(Integer.parseInt(p.getProperty("period", "30")),
                Integer.parseInt(p.getProperty("frequency", "24")), emails,
                p.getProperty("status", "certificate.monitor.notification.status.disabled"));
    }

    public void setCertificateMonitor(int period, int frequency, ArrayList emails, String status) {
        if (period < 1 || frequency < 1) {
            addValidation("certificate.monitor.error.values");
            return;
        }
        Properties p = new Properties();
        p.setProperty("period", String.valueOf(period));
        p.setProperty("frequency", String.valueOf(frequency));
        StringBuilder sb = new StringBuilder();
        for (Object e : emails) {
            sb.append(sb.length() > 0 ? "," : "").append(e);
        }
        p.setProperty("emails", sb.toString());
        p.setProperty("status", status);
        try {
            PlatformStore.save(MONITOR, p);
        } catch (IOException e) {
            addError("certificate.monitor.error.save", String.valueOf(e.getMessage()));
        }
    }

    // ---- bulk export and import through the SFTP server ----

    /** The SFTP settings, or null when none are kept. */
    public SftpInf getSftpConfig() {
        Properties p = PlatformStore.load(SFTP);
        if (p.getProperty("ip") == null) {
            return null;
        }
        return new SftpInf(p.getProperty("ip"), p.getProperty("port"), p.getProperty("user"), p.getProperty("password"),
                p.getProperty("dir"));
    }

    public void setSftpConfig(SftpInf si) {
        if (si.getIpAddr() == null || si.getIpAddr().length() == 0 || si.getRemoteDir() == null) {
            addValidation("sftp.error.settings.incomplete");
            return;
        }
        Properties p = new Properties();
        p.setProperty("ip", si.getIpAddr());
        p.setProperty("port", si.getPort() == null ? "22" : si.getPort());
        p.setProperty("user", si.getUserId() == null ? "" : si.getUserId());
        p.setProperty("password", si.getPasswd() == null ? "" : si.getPasswd());
        p.setProperty("dir", si.getRemoteDir());
        try {
            PlatformStore.save(SFTP, p);
        } catch (IOException e) {
            addError("sftp.error.save", String.valueOf(e.getMessage()));
        }
    }

    /**
     * The SFTP server's folder as a local copy: its .p12 files fetched by SFTP (JSch; the server's
     * key must be in ~/.ssh/known_hosts) into a scratch folder; sftpPut sends a file back.
     */
    private File sftpDir() {
        SftpInf si = getSftpConfig();
        if (si == null) {
            addError("sftp.error.not.configured");
            return null;
        }
        File d = new File(System.getProperty("java.io.tmpdir"), "platform-sftp-" + si.getIpAddr());
        d.mkdirs();
        for (File f : d.listFiles()) {
            f.delete();
        }
        try {
            ChannelSftp c = sftp(si);
            try {
                for (Object o : c.ls(si.getRemoteDir())) {
                    String n = ((ChannelSftp.LsEntry) o).getFilename();
                    if (n.endsWith(".p12")) {
                        c.get(si.getRemoteDir() + "/" + n, new File(d, n).getPath());
                    }
                }
            } finally {
                c.getSession().disconnect();
            }
        } catch (JSchException | SftpException e) {
            addError("sftp.error.server.unreachable", si.getIpAddr() + " (" + e.getMessage() + ")");
            return null;
        }
        return d;
    }

    private static ChannelSftp sftp(SftpInf si) throws JSchException {
        JSch jsch = new JSch();
        jsch.setKnownHosts(System.getProperty("user.home") + "/.ssh/known_hosts");
        Session s = jsch.getSession(si.getUserId(), si.getIpAddr(),
                si.getPort() != null && si.getPort().matches("[0-9]+") ? Integer.parseInt(si.getPort()) : 22);
        s.setConfig("StrictHostKeyChecking", "yes");
        s.setPassword(si.getPasswd() == null ? "" : si.getPasswd());
        s.connect(10000);
        ChannelSftp c = (ChannelSftp) s.openChannel("sftp");
        c.connect(10000);
        return c;
    }

    /** Sends a file written into the local copy to the SFTP server's folder. */
    private void sftpPut(File f) {
        SftpInf si = getSftpConfig();
        try {
            ChannelSftp c = sftp(si);
            try {
                c.put(f.getPath(), si.getRemoteDir() + "/" + f.getName());
            } finally {
                c.getSession().disconnect();
            }
        } catch (JSchException | SftpException e) {
            addError("sftp.error.server.unreachable", si.getIpAddr() + " (" + e.getMessage() + ")");
        }
    }

    private String sftpPassword() {
        SftpInf si = getSftpConfig();
        return si == null || si.getPasswd() == null ? "" : si.getPasswd();
    }

    /** Units are the names of the trust folders without "-trust". */
    public Collection getBulkUnitList() {
        TreeSet<String> units = new TreeSet<String>();
        for (File d : nameDirs()) {
            if (d.getName().endsWith("-trust")) {
                units.add(d.getName().substring(0, d.getName().length() - "-trust".length()));
            }
        }
        return new ArrayList<String>(units);
    }

    private File[] pkcs12Files() {
        File d = sftpDir();
        File[] f = d == null ? null : d.listFiles((dir, n) -> n.endsWith(".p12"));
        if (f == null) {
            return new File[0];
        }
        Arrays.sort(f);
        return f;
    }

    private static String unitOf(File p12) {
        String n = p12.getName().substring(0, p12.getName().length() - 4);
        int dash = n.indexOf('-');
        return dash > 0 ? n.substring(0, dash) : n;
    }

    public Collection getUnitsForImport() {
        TreeSet<String> units = new TreeSet<String>();
        for (File f : pkcs12Files()) {
            if (f.getName().endsWith("-consolidated.p12")) {
                units.add(unitOf(f));
            }
        }
        return new ArrayList<String>(units);
    }

    public Collection getUnitsForConsolidation() {
        TreeSet<String> units = new TreeSet<String>();
        for (File f : pkcs12Files()) {
            if (!f.getName().endsWith("-consolidated.p12")) {
                units.add(unitOf(f));
            }
        }
        return new ArrayList<String>(units);
    }

    public boolean canImportPkcs12() {
        return !getUnitsForImport().isEmpty();
    }

    public boolean canConsolidatePkcs12() {
        return !getUnitsForConsolidation().isEmpty();
    }

    public Collection<Pkcs12File> getBulkFileList() {
        ArrayList<Pkcs12File> out = new ArrayList<Pkcs12File>();
        for (File f : pkcs12Files()) {
            out.add(new Pkcs12File(f.getName(), unitOf(f), f.length(), new Date(f.lastModified())));
        }
        return out;
    }

    /** Writes the unit's trusted certificates to UNIT-HOST.p12 in the SFTP folder. */
    public void exportBulkCert(String unit) {
        File dir = sftpDir();
        if (dir == null) {
            return;
        }
        try {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(null, null);
            File trust = new File(getTrustCertsDirectory(unit));
            File[] files = trust.listFiles((d, n) -> n.endsWith(".pem") || n.endsWith(".der"));
            for (File f : files == null ? new File[0] : files) {
                ks.setCertificateEntry(NetworkManager.getHostname() + "_" + f.getName(), parse(Files.readAllBytes(f.toPath())));
            }
            File p12 = new File(dir, unit + "-" + NetworkManager.getHostname() + ".p12");
            try (OutputStream out = new FileOutputStream(p12)) {
                ks.store(out, sftpPassword().toCharArray());
            }
            sftpPut(p12);
        } catch (IOException | GeneralSecurityException e) {
            addError("bulk.error.export", unit, String.valueOf(e.getMessage()));
        }
    }

    /** Merges every UNIT-*.p12 of the SFTP folder into UNIT-consolidated.p12. */
    public void exportMasterCert(String unit) {
        File dir = sftpDir();
        if (dir == null) {
            return;
        }
        try {
            KeyStore all = KeyStore.getInstance("PKCS12");
            all.load(null, null);
            for (File f : pkcs12Files()) {
                if (!unitOf(f).equals(unit) || f.getName().endsWith("-consolidated.p12")) {
                    continue;
                }
                KeyStore ks = load(f);
                for (Enumeration<String> e = ks.aliases(); e.hasMoreElements();) {
                    String a = e.nextElement();
                    all.setCertificateEntry(a, ks.getCertificate(a));
                }
            }
            File p12 = new File(dir, unit + "-consolidated.p12");
            try (OutputStream out = new FileOutputStream(p12)) {
                all.store(out, sftpPassword().toCharArray());
            }
            sftpPut(p12);
        } catch (IOException | GeneralSecurityException e) {
            addError("bulk.error.consolidate", unit, String.valueOf(e.getMessage()));
        }
    }

    private KeyStore load(File f) throws IOException, GeneralSecurityException {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(f)) {
            ks.load(in, sftpPassword().toCharArray());
        }
        return ks;
    }

    /** Adds the certificates of UNIT-consolidated.p12 to the unit's trust folder. */
    public void importBulkCert(String unit) {
        File dir = sftpDir();
        if (dir == null) {
            return;
        }
        File f = new File(dir, unit + "-consolidated.p12");
        if (!f.isFile()) {
            addError("bulk.error.import.no.file", unit);
            return;
        }
        try {
            KeyStore ks = load(f);
            File trust = new File(getTrustCertsDirectory(unit));
            for (Enumeration<String> e = ks.aliases(); e.hasMoreElements();) {
                String a = e.nextElement();
                String file = a.endsWith(".pem") || a.endsWith(".der") ? a.substring(0, a.length() - 4) : a;
                Files.write(new File(trust, file + ".der").toPath(), ks.getCertificate(a).getEncoded());
            }
        } catch (IOException | GeneralSecurityException e) {
            addError("bulk.error.import", unit, String.valueOf(e.getMessage()));
        }
    }
}
