/*
 * Answers every device service interface from one folder per host. Each public call first runs
 * connect, which reads device.properties again and turns a failed check into the matching
 * DeviceServiceException; the call then reads or writes plain files under root. Properties files
 * go through load and store, comma separated files through csv, and copies out of or into root
 * through copy, with inside keeping downloads and uploads within root. Component folders feed
 * listComponents, getTraceLevels and both listFiles calls, and setTraceLevels rewrites
 * tracelevels.properties whole. Nothing is held open, so close does nothing and each call sees the
 * folder's current contents.
 */
package com.cisco.serviceability.diagportal.deviceservices;

import com.cisco.serviceability.diagportal.deviceservices.Constants.CallProtocolType;
import com.cisco.serviceability.diagportal.deviceservices.Constants.CallQueryType;
import com.cisco.serviceability.diagportal.deviceservices.Constants.ContentType;
import com.cisco.serviceability.diagportal.deviceservices.Constants.MediaType;
import com.cisco.serviceability.diagportal.deviceservices.Constants.ProductType;
import com.cisco.serviceability.diagportal.deviceservices.Constants.ReturnCode;
import com.cisco.serviceability.diagportal.deviceservices.Constants.TraceLevels;
import com.cisco.serviceability.diagportal.deviceservices.Constants.WebProtocol;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * The stand-in for a device, call record server, trace file server, FTP server or mail server:
 * a folder on this machine named after the host, under the folder set by the system property
 * diagportal.devices.dir (default: .diagportal/devices in the user's home folder). A host whose
 * folder is missing does not answer. In the folder:
 * <ul>
 * <li>device.properties: user, password, port and product (a ProductType name); each one that is
 * set is checked against the connection (wrong password: not authorized; wrong port: invalid
 * port; other product: wrong product type).</li>
 * <li>components/NAME/: one folder per component, holding its files; an optional
 * component.properties there sets settable, collectable, trace, enabled (true/false), protocol
 * (SOAP/REST) and description.</li>
 * <li>tracelevels.properties: the trace level (a TraceLevels name) per component path; set by
 * setTraceLevels.</li>
 * <li>info/: version*, license*, platform.* files and config/CATEGORY.* files for the system
 * information calls.</li>
 * <li>appservers.csv: the cluster's servers, one a line: name,port,user,password,cluster,nodeid,
 * product,primary.</li>
 * <li>callrecords.csv: call records, a header line of field names, then one record a line.</li>
 * <li>CATALOG/DEVICE/COMPONENT/: a trace file server's copies of a device's files.</li>
 * <li>uploads land in the folder named by the remote path; sent mail is written to outbox/.</li>
 * </ul>
 */
class LocalDevice implements DPDeviceService, CallRecordServerDeviceService, TraceFileServerDeviceService,
        FileTransferDeviceService, EmailDeviceService {

    /**
     * Subfolder of root with one folder per component; component paths are resolved under it by
     * listComponents, getTraceLevels and the device listFiles.
     */
    private static final String COMPONENTS = "components";

    /**
     * The product the caller asked for; null for trace file, FTP and mail servers, which skips the
     * product check in check.
     */
    private final ProductType productType;

    private final DeviceConnectionInfo info;

    /**
     * The host's folder; every file this class reads or writes is resolved from it.
     */
    private final File root;

    LocalDevice(ProductType productType, DeviceConnectionInfo info) {
        this.productType = productType;
        this.info = info;
        // The system property is read on each construction, so changing it affects only objects
        // created afterwards.
        String base = System.getProperty("diagportal.devices.dir",
                System.getProperty("user.home") + File.separator + ".diagportal" + File.separator + "devices");
        // The name InetAddress.getHostName gives names the folder, e.g. host pbx1 maps to
        // base/pbx1.
        String host = info == null || info.getHostName() == null ? "" : info.getHostName().getHostName();
        this.root = new File(base, host);
    }

    // ---------------- connection ----------------

    public ConnectivityStatus testConnectivity() {
        // Runs the same checks as connect, but a failure comes back as a FAILED status instead of
        // an exception.
        ReturnCode code = check();
        if (code != ReturnCode.SUCCESS_CODE) {
            return ConnectivityStatus.failed(code);
        }
        String product = props("device.properties").getProperty("product");
        // The reported product is device.properties' product value as written, else the requested
        // type's name, else null.
        return ConnectivityStatus.successful(product != null ? product : productType == null ? null : productType.name());
    }

    private ReturnCode check() {
        // A host without its folder counts as unreachable before any properties are read.
        if (info == null || info.getHostName() == null || !root.isDirectory()) {
            return ReturnCode.CONNECTION_FAILED_CODE;
        }
        // The checks run in a fixed order and the first failure wins: port, then user and
        // password, then product.
        Properties p = props("device.properties");
        String port = p.getProperty("port");
        // A port is compared only when the file sets one and the connection's port is not -1, the
        // factory's value for a missing or non-numeric port; e.g. port=8443 in the file against
        // 443 gives INVALID_PORT_CODE.
        if (port != null && info.getPort() >= 0 && !port.trim().equals(Integer.toString(info.getPort()))) {
            return ReturnCode.INVALID_PORT_CODE;
        }
        String user = p.getProperty("user");
        String password = p.getProperty("password");
        // User and password are each checked only when set in the file; a set value must equal the
        // connection's exactly, case included.
        if ((user != null && !user.equals(info.getUserName())) || (password != null && !password.equals(info.getPassword()))) {
            return ReturnCode.NOT_AUTHORIZED_CODE;
        }
        String product = p.getProperty("product");
        // The product comparison ignores case and surrounding spaces, e.g. " ucm " matches UCM; it
        // is skipped when either side is missing.
        if (product != null && productType != null && !product.trim().equalsIgnoreCase(productType.name())) {
            return ReturnCode.WRONG_PRODUCT_TYPE_CODE;
        }
        return ReturnCode.SUCCESS_CODE;
    }

    private void connect() throws DeviceServiceException {
        ReturnCode code = check();
        String where = root.getName();
        // Maps each check result to its exception; CONNECTION_FAILED_CODE and any code without its
        // own case fall to the default.
        switch (code) {
        case SUCCESS_CODE:
            return;
        case NOT_AUTHORIZED_CODE:
            throw new DeviceServiceUnAuthorizedException("user not authorized on " + where);
        case INVALID_PORT_CODE:
            throw new DeviceServiceInvalidPortException("nothing answers on port " + info.getPort() + " of " + where);
        case WRONG_PRODUCT_TYPE_CODE:
            throw new DeviceServiceNotSupportedException(where + " does not run " + productType);
        default:
            throw new DeviceServiceConnectionFailedException("cannot connect to " + where);
        }
    }

    /**
     * Nothing is kept between calls, so there is nothing to release.
     */
    public void close() {
    }

    // ---------------- components and trace levels ----------------

    public List<DeviceComponent> listComponents(boolean settableOnly, boolean all) throws DeviceServiceException {
        connect();
        List<DeviceComponent> list = new ArrayList<DeviceComponent>();
        // listFiles gives null when the components folder is missing, which yields an empty list
        // rather than an error.
        File[] dirs = new File(root, COMPONENTS).listFiles();
        if (dirs == null) {
            return list;
        }
        // Sorting by path gives a name-ordered result, since File.listFiles promises no order.
        Arrays.sort(dirs);
        for (File dir : dirs) {
            if (!dir.isDirectory()) {
                continue;
            }
            DeviceComponent c = component(dir);
            // settableOnly drops components that cannot be set, all=false drops disabled ones, and
            // both filters can apply together.
            if ((settableOnly && !c.isSettable()) || (!all && !c.isEnabled())) {
                continue;
            }
            list.add(c);
        }
        return list;
    }

    private DeviceComponent component(File dir) {
        // A missing component.properties loads as empty, so every flag defaults to true, the
        // protocol to SOAP, and type and description to the folder name.
        Properties p = load(new File(dir, "component.properties"));
        // Any protocol value other than REST, in any case, or none at all, means SOAP.
        WebProtocol protocol = "REST".equalsIgnoreCase(p.getProperty("protocol")) ? WebProtocol.REST : WebProtocol.SOAP;
        return DeviceComponent.Factory.newInstance(dir.getName(), p.getProperty("type", dir.getName()),
                p.getProperty("description", dir.getName()), flag(p, "collectable"), flag(p, "settable"), flag(p, "trace"),
                flag(p, "enabled"), protocol);
    }

    private static boolean flag(Properties p, String name) {
        // Only the word false, in any case and trimmed, turns a flag off; any other value such as
        // no leaves it on.
        return !"false".equalsIgnoreCase(p.getProperty(name, "true").trim());
    }

    public List<ComponentTraceLevel> getTraceLevels(List<DeviceComponent> components) throws DeviceServiceException {
        connect();
        // Read once per call, so every component in the list sees the same levels.
        Properties levels = props("tracelevels.properties");
        List<ComponentTraceLevel> list = new ArrayList<ComponentTraceLevel>();
        if (components == null) {
            return list;
        }
        for (DeviceComponent c : components) {
            // Each requested component must have its folder; one missing folder fails the whole
            // call with no partial list.
            if (!new File(new File(root, COMPONENTS), c.getPath()).isDirectory()) {
                throw new DeviceServiceException("no component " + c.getPath() + " on " + root.getName());
            }
            // A component with no entry reads as LEVEL0; its cookie is kept under the key
            // PATH.cookie and is null when absent.
            TraceLevels level = level(levels.getProperty(c.getPath()));
            // The description passed is the enum name, e.g. LEVEL2, not its text "Level 2".
            list.add(ComponentTraceLevel.Factory.newInstance(c.getPath(), level, levels.getProperty(c.getPath() + ".cookie"),
                    level.name(), c.getWebProtocol()));
        }
        return list;
    }

    private static TraceLevels level(String name) {
        if (name != null) {
            try {
                // Names match after trimming and upper-casing, e.g. level2 gives LEVEL2; an
                // unknown value such as verbose, or the text "Level 2", becomes CUSTOM instead of
                // failing.
                return TraceLevels.valueOf(name.trim().toUpperCase());
            } catch (IllegalArgumentException e) {
                return TraceLevels.CUSTOM;
            }
        }
        return TraceLevels.LEVEL0;
    }

    public void setTraceLevels(List<ComponentTraceLevel> levels) throws DeviceServiceException {
        connect();
        // Starts from the stored levels so components left out of the list keep theirs; the file
        // is then rewritten whole.
        Properties p = props("tracelevels.properties");
        if (levels != null) {
            for (ComponentTraceLevel l : levels) {
                // A null or NOCHANGE level leaves that component's stored entry as it was.
                if (l.getTraceLevel() == null || l.getTraceLevel() == TraceLevels.NOCHANGE) {
                    continue;
                }
                // Stored as the enum name, which level reads back exactly; a null cookie leaves
                // any earlier cookie for the path in place.
                p.setProperty(l.getPath(), l.getTraceLevel().name());
                if (l.getCookie() != null) {
                    p.setProperty(l.getPath() + ".cookie", l.getCookie());
                }
            }
        }
        // Written even when levels is null or every entry was skipped.
        store(p, new File(root, "tracelevels.properties"));
    }

    // ---------------- files ----------------

    public List<CollectableFile> listFiles(List<DeviceComponent> components, long startTime, long endTime)
            throws DeviceServiceException {
        connect();
        List<CollectableFile> list = new ArrayList<CollectableFile>();
        if (components != null) {
            for (DeviceComponent c : components) {
                // Components are not checked here: a missing folder just adds no files.
                collect(new File(new File(root, COMPONENTS), c.getPath()), c.getPath(), c.isTrace(), startTime, endTime, list);
            }
        }
        return list;
    }

    private static void collect(File dir, String componentPath, boolean trace, long start, long end,
            List<CollectableFile> out) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        // The window includes both ends and may be given in either order, e.g. start 200 and end
        // 100 keep files modified from 100 to 200.
        long from = Math.min(start, end);
        long to = Math.max(start, end);
        for (File f : files) {
            if (f.isDirectory()) {
                // Subfolders are walked recursively, and their files carry the top component's
                // path and trace flag.
                collect(f, componentPath, trace, start, end, out);
            } else if (!f.getName().equals("component.properties") && f.lastModified() >= from && f.lastModified() <= to) {
                out.add(CollectableFile.Factory.newInstance(f.getAbsolutePath(), f.lastModified(), f.length(), componentPath,
                        trace));
            }
        }
    }

    public void downloadFile(CollectableFile file, File folder) throws DeviceServiceException {
        connect();
        // The path comes from the caller's CollectableFile, so it is checked before anything is
        // copied.
        File source = new File(file.getAbsolutePath());
        // Only a regular file whose canonical path lies under root is served; anything else is
        // reported as not found, whether it exists or not.
        if (!source.isFile() || !inside(source)) {
            throw new DeviceServiceFileNotFoundException(file.getAbsolutePath());
        }
        copy(source, folder);
    }

    private boolean inside(File f) {
        try {
            // Canonical paths resolve .. and links, and the separator added to root keeps a
            // sibling such as base/pbx10 from matching root base/pbx1; root itself does not count
            // as inside.
            return f.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private static File copy(File source, File folder) throws DeviceServiceException {
        // The target folder is created on demand, parents included.
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new DeviceServiceException("cannot create folder " + folder);
        }
        // The copy keeps the source's name and replaces any file already there.
        File target = new File(folder, source.getName());
        try {
            Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            // Only when the folder's usable space is below the source's size is the failure
            // reported as disk full; otherwise it is a plain DeviceServiceException.
            if (folder.getUsableSpace() < source.length()) {
                throw new DeviceServiceDiskFullException("no room for " + source.getName() + " in " + folder, e);
            }
            throw new DeviceServiceException("cannot copy " + source + ": " + e.getMessage(), e);
        }
        return target;
    }

    // ---------------- system information ----------------

    public List<FileInfo> getProductVersion() throws DeviceServiceException {
        // Every file in info/ whose name starts with version, in any case, in name order.
        return infoFiles("version");
    }

    public List<FileInfo> getLicenseInfo() throws DeviceServiceException {
        return infoFiles("license");
    }

    public FileInfo getPlatformInfo(File folder) throws DeviceServiceException {
        // infoFiles runs connect first, so connection errors come before the not-supported one.
        List<FileInfo> list = infoFiles("platform");
        if (list.isEmpty()) {
            throw new DeviceServiceNotSupportedException("no platform information on " + root.getName());
        }
        // Only the first platform file in name order is used; it is copied into folder and the
        // result points at the copy, while the style sheet stays the one in info/.
        FileInfo first = list.get(0);
        return new FileInfo(copy(first.getFile(), folder), first.getType() == ContentType.FILE_XML_XSL
                ? xslOf(first.getFile()) : null, first.getType(), first.getWebProtocol());
    }

    public List<ConfigCategoryComponent> listConfigCategories() throws DeviceServiceException {
        connect();
        List<ConfigCategoryComponent> list = new ArrayList<ConfigCategoryComponent>();
        File[] files = new File(new File(root, "info"), "config").listFiles();
        if (files == null) {
            return list;
        }
        Arrays.sort(files);
        for (File f : files) {
            String name = f.getName();
            // .xsl files only style other entries and are not categories themselves.
            if (!f.isFile() || name.toLowerCase().endsWith(".xsl")) {
                continue;
            }
            int dot = name.lastIndexOf('.');
            // The category name is the file name without its last extension, e.g. users.xml gives
            // users; a name whose only dot comes first keeps its whole name.
            String base = dot > 0 ? name.substring(0, dot) : name;
            list.add(new ConfigCategoryComponent(base, "Configuration category " + base + " of " + root.getName()));
        }
        return list;
    }

    public FileInfo getConfigCategory(ConfigCategoryComponent category, MediaType mediaType, File folder)
            throws DeviceServiceException {
        connect();
        // Matches by the same base name rule as listConfigCategories but ignoring case, taking the
        // first hit in unsorted listing order.
        File[] files = new File(new File(root, "info"), "config").listFiles();
        if (files != null && category != null) {
            for (File f : files) {
                String name = f.getName();
                if (!f.isFile() || name.toLowerCase().endsWith(".xsl")) {
                    continue;
                }
                int dot = name.lastIndexOf('.');
                if ((dot > 0 ? name.substring(0, dot) : name).equalsIgnoreCase(category.getName())) {
                    ContentType type = contentType(f);
                    // The data file is copied into folder; its style sheet, if any, is referenced
                    // where it lies in info/config.
                    return new FileInfo(copy(f, folder), type == ContentType.FILE_XML_XSL ? xslOf(f) : null, type,
                            WebProtocol.SOAP);
                }
            }
        }
        // Also reached for a null category or a missing config folder.
        throw new DeviceServiceFileNotFoundException("no configuration category " + category + " on " + root.getName());
    }

    /**
     * Shared by the version, license and platform calls; prefix picks the kind.
     */
    private List<FileInfo> infoFiles(String prefix) throws DeviceServiceException {
        connect();
        List<FileInfo> list = new ArrayList<FileInfo>();
        File[] files = new File(root, "info").listFiles();
        if (files == null) {
            return list;
        }
        Arrays.sort(files);
        for (File f : files) {
            // The prefix test ignores case, e.g. license accepts License-2.txt; .xsl files are
            // skipped because they only go with XML files.
            if (f.isFile() && f.getName().toLowerCase().startsWith(prefix) && !f.getName().toLowerCase().endsWith(".xsl")) {
                ContentType type = contentType(f);
                list.add(new FileInfo(f, type == ContentType.FILE_XML_XSL ? xslOf(f) : null, type, WebProtocol.SOAP));
            }
        }
        return list;
    }

    private static File xslOf(File f) {
        String name = f.getName();
        int dot = name.lastIndexOf('.');
        // The style sheet sits beside the file with the last extension replaced, e.g.
        // info/version.xml pairs with info/version.xsl.
        return new File(f.getParentFile(), (dot > 0 ? name.substring(0, dot) : name) + ".xsl");
    }

    private static ContentType contentType(File f) {
        // Only .xml names, in any case, count as XML; FILE_XML_XSL needs the paired style sheet to
        // exist at the time of the call.
        if (!f.getName().toLowerCase().endsWith(".xml")) {
            return ContentType.FILE_TEXT;
        }
        return xslOf(f).isFile() ? ContentType.FILE_XML_XSL : ContentType.FILE_XML;
    }

    public List<AppServer> listAppServers() throws DeviceServiceException {
        connect();
        List<AppServer> list = new ArrayList<AppServer>();
        // Columns are name, port, user, password, cluster, node id, product, primary; a short line
        // takes the defaults below for the columns it lacks.
        for (String[] f : csv(new File(root, "appservers.csv"))) {
            // Lines with an empty first column are skipped.
            if (f.length < 1 || f[0].length() == 0) {
                continue;
            }
            // The port must be all digits, e.g. 8443 gives 8443, while x or a missing column gives
            // the connection's port.
            Integer port = f.length > 1 && f[1].matches("\\d+") ? Integer.valueOf(f[1]) : Integer.valueOf(info.getPort());
            ProductType product = productType;
            if (f.length > 6 && f[6].length() > 0) {
                try {
                    // An unknown product name falls back to the requested product type.
                    product = ProductType.valueOf(f[6].toUpperCase());
                } catch (IllegalArgumentException e) {
                    product = productType;
                }
            }
            // Missing columns give the connection's user and password, a null cluster, the server
            // name as node id and primary false; a column present but empty is kept as an empty
            // string.
            list.add(new AppServer(f[0], port, f.length > 2 ? f[2] : info.getUserName(), f.length > 3 ? f[3] : info.getPassword(),
                    f.length > 4 ? f[4] : null, f.length > 5 ? f[5] : f[0], product, f.length > 7 && "true".equalsIgnoreCase(f[7])));
        }
        // With no usable lines, the host itself becomes the only server, primary, named and
        // identified by its folder name.
        if (list.isEmpty()) {
            list.add(new AppServer(root.getName(), Integer.valueOf(info.getPort()), info.getUserName(), info.getPassword(),
                    null, root.getName(), productType, true));
        }
        return list;
    }

    // ---------------- call records ----------------

    /**
     * The records of callrecords.csv that match: the time window (either order) against the
     * originating time, the parties, and the call reference and the protocol against the leg
     * the query type names (incoming: ingress, outgoing: egress, else either).
     */
    public List<CallRecord> getCallRecords(CallQueryCriteria criteria) throws DeviceServiceException {
        connect();
        List<CallRecord> out = new ArrayList<CallRecord>();
        // The first non-blank, non-comment line is the header; every later line is one record.
        List<String[]> rows = csv(new File(root, "callrecords.csv"));
        if (rows.isEmpty()) {
            return out;
        }
        String[] header = rows.get(0);
        for (int i = 1; i < rows.size(); i++) {
            Record r = new Record(header, rows.get(i));
            // A null criteria keeps every record.
            if (criteria == null || r.matches(criteria)) {
                out.add(r);
            }
        }
        return out;
    }

    /** One line of callrecords.csv. */
    private final class Record implements CallRecord {
        /**
         * Keeps header order, so getRawFields lists columns as in the file; a repeated header name
         * keeps its first position with the last value.
         */
        private final Map<String, String> fields = new LinkedHashMap<String, String>();

        Record(String[] header, String[] values) {
            for (int i = 0; i < header.length; i++) {
                // A short row fills missing columns with empty strings; values beyond the header
                // are dropped.
                fields.put(header[i], i < values.length ? values[i] : "");
            }
        }

        /**
         * Field names match ignoring case by a linear scan, and an empty value reads as null so
         * blank columns act as absent.
         */
        private String get(String name) {
            for (Map.Entry<String, String> e : fields.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name)) {
                    return e.getValue().length() == 0 ? null : e.getValue();
                }
            }
            return null;
        }

        private Long time(String name) {
            String v = get(name);
            if (v == null) {
                return null;
            }
            try {
                // Times must be plain integers in milliseconds; anything else, such as a formatted
                // date, reads as null.
                return Long.valueOf(v.trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }

        private CallProtocolType protocol(String name) {
            String v = get(name);
            if (v == null) {
                return null;
            }
            try {
                return CallProtocolType.valueOf(v.trim().toUpperCase());
            } catch (IllegalArgumentException e) {
                return null;
            }
        }

        boolean matches(CallQueryCriteria c) {
            Long t = getOriginatingTime();
            // The time filter applies only when both bounds and the record's time are present, so
            // a record with no originating time passes it.
            if (c.getStartTime() != null && c.getEndTime() != null && t != null) {
                long from = Math.min(c.getStartTime().longValue(), c.getEndTime().longValue());
                long to = Math.max(c.getStartTime().longValue(), c.getEndTime().longValue());
                if (t.longValue() < from || t.longValue() > to) {
                    return false;
                }
            }
            // The called party must equal either the final or the original called number exactly.
            if (c.getCalledPartyId() != null && !c.getCalledPartyId().equals(getFinalCalledId())
                    && !c.getCalledPartyId().equals(getOrigCalledId())) {
                return false;
            }
            if (c.getCallingPartyId() != null && !c.getCallingPartyId().equals(getCallingId())) {
                return false;
            }
            CallQueryType q = c.getCallQueryType();
            String ref = c.getCallReference();
            // The reference is compared with the ingress leg for incoming queries, the egress leg
            // for outgoing, and either leg for every other type, a null type included.
            if (ref != null && (q == CallQueryType.INCOMING_CALLS ? !ref.equals(getIngressCallRef())
                    : q == CallQueryType.OUTGOING_CALLS ? !ref.equals(getEgressCallRef())
                    : !ref.equals(getIngressCallRef()) && !ref.equals(getEgressCallRef()))) {
                return false;
            }
            CallProtocolType p = c.getCallProtocolType();
            // The protocol test is the last check, so its result is the answer.
            if (p != null) {
                if (q == CallQueryType.INCOMING_CALLS) {
                    return p == getIngressProtocolType();
                } else if (q == CallQueryType.OUTGOING_CALLS) {
                    return p == getEgressProtocolType();
                }
                return p == getIngressProtocolType() || p == getEgressProtocolType();
            }
            return true;
        }

        public ProductType getProductType() {
            // A missing or unknown productType column gives the requested product type.
            String v = get("productType");
            if (v != null) {
                try {
                    return ProductType.valueOf(v.trim().toUpperCase());
                } catch (IllegalArgumentException e) {
                    return productType;
                }
            }
            return productType;
        }

        public String getCallRecordServerHostname() {
            // The same for every record of this server: the connection's address as text, not the
            // folder name.
            return info.getHostName().getHostAddress();
        }

        public String getHostName() {
            String v = get("hostName");
            // Defaults to the folder name when the hostName column is missing or empty.
            return v != null ? v : root.getName();
        }

        public String getNodeId() {
            return get("nodeId");
        }

        public String getClusterId() {
            return get("clusterId");
        }

        public String getCallingId() {
            return get("callingId");
        }

        public String getOrigCalledId() {
            return get("origCalledId");
        }

        public String getFinalCalledId() {
            return get("finalCalledId");
        }

        public Long getOriginatingTime() {
            return time("originatingTime");
        }

        public Long getConnectTime() {
            return time("connectTime");
        }

        public Long getDisconnectTime() {
            return time("disconnectTime");
        }

        public String getIngressCallRef() {
            return get("ingressCallRef");
        }

        public String getEgressCallRef() {
            return get("egressCallRef");
        }

        public CallProtocolType getIngressProtocolType() {
            return protocol("ingressProtocolType");
        }

        public CallProtocolType getEgressProtocolType() {
            return protocol("egressProtocolType");
        }

        public String getOrigTerminationCauseCode() {
            return get("origTerminationCauseCode");
        }

        public String getDestTerminationCauseCode() {
            return get("destTerminationCauseCode");
        }

        public List<NameValuePair> getRawFields() {
            // A new list on each call, values as read, empty strings included.
            List<NameValuePair> list = new ArrayList<NameValuePair>();
            for (Map.Entry<String, String> e : fields.entrySet()) {
                list.add(new NameValuePair(e.getKey(), e.getValue()));
            }
            return list;
        }

        public String toString() {
            return fields.toString();
        }

        /** The same line of the same server's file, read again, is the same record. */
        public boolean equals(Object o) {
            // Equal only with the same server address and the same field map; hashCode uses the
            // fields alone, which stays consistent because equal records have equal fields.
            return o instanceof Record && ((Record) o).getCallRecordServerHostname().equals(getCallRecordServerHostname())
                    && ((Record) o).fields.equals(fields);
        }

        public int hashCode() {
            return fields.hashCode();
        }
    }

    // ---------------- trace file server ----------------

    public TFSResult listFiles(long startTime, long endTime, String deviceName, List<DeviceComponent> components,
            String catalogDir) throws DeviceServiceException {
        connect();
        // Files are looked for under root/CATALOG/DEVICE/PATH, and a null catalog or device name
        // drops that level.
        File base = new File(new File(root, catalogDir == null ? "" : catalogDir), deviceName == null ? "" : deviceName);
        Map<String, List<CollectableFile>> found = new LinkedHashMap<String, List<CollectableFile>>();
        List<DeviceComponent> missing = new ArrayList<DeviceComponent>();
        if (components != null) {
            for (DeviceComponent c : components) {
                File dir = new File(base, c.getPath());
                // A component without its folder is reported back as remaining instead of failing
                // the call.
                if (!dir.isDirectory()) {
                    missing.add(c);
                    continue;
                }
                List<CollectableFile> files = new ArrayList<CollectableFile>();
                // Uses the same two-ended, either-order window as the device listFiles; a folder
                // with no matching files still gets an empty list under its path.
                collect(dir, c.getPath(), c.isTrace(), startTime, endTime, files);
                found.put(c.getPath(), files);
            }
        }
        Map<TimeRange, List<DeviceComponent>> remaining = new LinkedHashMap<TimeRange, List<DeviceComponent>>();
        if (!missing.isEmpty()) {
            // All missing components share one entry keyed by the whole requested window; the map
            // stays empty when none is missing.
            remaining.put(new TimeRange(startTime, endTime), missing);
        }
        return new TFSResult(found, remaining);
    }

    // ---------------- file transfer and mail ----------------

    public void uploadFile(File file, String remotePath) throws DeviceServiceException {
        connect();
        if (file == null || !file.isFile()) {
            throw new DeviceServiceFileNotFoundException(String.valueOf(file));
        }
        // The remote path is taken relative to root, null meaning root itself.
        File folder = new File(root, remotePath == null ? "" : remotePath);
        // The target file's path, not just the folder, must resolve under root, so a remote path
        // such as ../other is refused before any folder is made.
        if (!inside(new File(folder, file.getName()))) {
            throw new DeviceServiceException("remote path outside the server: " + remotePath);
        }
        copy(file, folder);
    }

    public void sendMail(EmailMessage message) throws DeviceServiceException {
        connect();
        File outbox = new File(root, "outbox");
        if (!outbox.isDirectory() && !outbox.mkdirs()) {
            throw new DeviceServiceException("cannot create " + outbox);
        }
        // The name is the current time in milliseconds, a dash and a number below 100000 taken
        // from the nanosecond clock, e.g. MILLIS-4211.eml.
        File mail = new File(outbox, System.currentTimeMillis() + "-" + Math.abs(System.nanoTime() % 100000) + ".eml");
        try {
            Writer w = new OutputStreamWriter(new FileOutputStream(mail), StandardCharsets.UTF_8);
            try {
                w.write("From: " + message.getFrom() + "\r\n");
                w.write("To: " + String.join(", ", message.getTo()) + "\r\n");
                // The Cc header is written only when the list has entries.
                if (!message.getCc().isEmpty()) {
                    w.write("Cc: " + String.join(", ", message.getCc()) + "\r\n");
                }
                // The date uses the mail header pattern in US English, so day and month names do
                // not depend on the default locale.
                w.write("Date: " + new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", java.util.Locale.US).format(new Date()) + "\r\n");
                w.write("Subject: " + message.getSubject() + "\r\n");
                // The blank line after Content-Type ends the headers; what follows is the body,
                // empty when the body is null.
                w.write("Content-Type: "
                        + (message.getContentType() == Constants.EmailContentType.HTML ? "text/html" : "text/plain")
                        + "; charset=UTF-8\r\n\r\n");
                w.write(message.getBody() == null ? "" : message.getBody());
            } finally {
                w.close();
            }
        } catch (IOException e) {
            throw new DeviceServiceException("cannot write " + mail + ": " + e.getMessage(), e);
        }
    }

    // ---------------- files of the folder ----------------

    private Properties props(String name) {
        return load(new File(root, name));
    }

    private static Properties load(File f) {
        Properties p = new Properties();
        // A missing file gives empty properties, so every check that reads it is skipped.
        if (f.isFile()) {
            try {
                InputStream in = new FileInputStream(f);
                try {
                    p.load(in);
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                // an unreadable file counts as empty
            }
        }
        return p;
    }

    private static void store(Properties p, File f) throws DeviceServiceException {
        try {
            // Replaces the file's contents; nothing is written when it cannot be opened.
            OutputStream out = new FileOutputStream(f);
            try {
                p.store(out, null);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            throw new DeviceServiceException("cannot write " + f + ": " + e.getMessage(), e);
        }
    }

    /** The lines of a comma separated file, each split and trimmed; a missing file gives none. */
    private static List<String[]> csv(File f) {
        List<String[]> rows = new ArrayList<String[]>();
        if (!f.isFile()) {
            return rows;
        }
        try {
            BufferedReader r = Files.newBufferedReader(f.toPath(), StandardCharsets.UTF_8);
            try {
                String line;
                while ((line = r.readLine()) != null) {
                    // Blank lines and lines starting with # in the first column are skipped.
                    if (line.trim().length() == 0 || line.startsWith("#")) {
                        continue;
                    }
                    // Limit -1 keeps trailing empty columns, e.g. "a,," gives three parts; quotes
                    // are not handled, so a comma inside a value splits it.
                    String[] parts = line.split(",", -1);
                    for (int i = 0; i < parts.length; i++) {
                        parts[i] = parts[i].trim();
                    }
                    rows.add(parts);
                }
            } finally {
                r.close();
            }
        } catch (IOException e) {
            // A read error returns the lines read up to that point.
            return rows;
        }
        return rows;
    }
}
