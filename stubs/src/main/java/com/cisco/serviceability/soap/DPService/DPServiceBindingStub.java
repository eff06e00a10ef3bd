// Stand-in for the diagnostic portal SOAP service client (com.cisco.serviceability.soap.DPService), which no registry serves.
package com.cisco.serviceability.soap.DPService;

import java.net.URL;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * The diagnostic portal's configuration service, kept in this process: devices and their access
 * rows, groups, call record servers, trace file servers, FTP and mail servers, templates and
 * jobs, with the links between them. Every stub made for the same endpoint sees the same data
 * (for as long as the program runs). Rows go in and out as copies, as over the wire; adding a
 * row gives it a key (pkid) when it has none, and adding a row whose name is taken replaces the
 * row of that name. The argument of the list calls is not used. A row to update or delete is
 * found by its key, else by its name.
 */
public class DPServiceBindingStub implements java.rmi.Remote {

    /** Verification status of a row whose connection test passed. */
    static final int VERIFICATION_SUCCESS = 2;

    private static final Map<String, Store> STORES = new HashMap<String, Store>();

    private final URL endpoint;

    private final Store store;

    /**
     * Calls on this object never reach the endpoint: the URL only picks which in-process store to
     * use, and every stub made with a null URL shares one store. So no connection failure or SOAP
     * fault can occur here, unlike a client that sends each call to the service.
     */
    public DPServiceBindingStub(URL endpoint) {
        this.endpoint = endpoint;
        String key = endpoint == null ? "" : endpoint.toString();
        synchronized (STORES) {
            Store s = STORES.get(key);
            if (s == null) {
                s = new Store();
                STORES.put(key, s);
            }
            this.store = s;
        }
    }

    public URL getEndpoint() {
        return endpoint;
    }

    // ---------------- devices ----------------

    public Deviceconfig listDevice(String filter) throws RemoteException {
        synchronized (store) {
            return deviceConfig(d -> true);
        }
    }

    public Deviceconfig listTestedDevices(String filter) throws RemoteException {
        synchronized (store) {
            return deviceConfig(d -> {
                for (Dpdeviceaccess a : store.access.all()) {
                    if (d.getPkid().equals(a.getFkdpdevice()) && a.getTkdpverificationstatus() == VERIFICATION_SUCCESS) {
                        return true;
                    }
                }
                return false;
            });
        }
    }

    private Deviceconfig deviceConfig(Predicate<Dpdevice> filter) {
        List<Dpdevice> devices = store.devices.select(filter);
        List<String> keys = pkids(devices);
        List<Dpdeviceaccess> access = store.access.select(a -> keys.contains(a.getFkdpdevice()));
        List<Dpdeviceproductcomponent> comps = store.productComponents.select(c -> keys.contains(c.getFkdpdevice()));
        return new Deviceconfig(devices.toArray(new Dpdevice[0]), access.toArray(new Dpdeviceaccess[0]),
                comps.toArray(new Dpdeviceproductcomponent[0]));
    }

    public void addDevice(DeviceAccess deviceAccess) throws RemoteException {
        synchronized (store) {
            Dpdevice device = store.devices.put(need(deviceAccess, "device access").getDpdevice());
            store.access.removeWhere(a -> device.getPkid().equals(a.getFkdpdevice()));
            putAccess(device, deviceAccess.getDeviceaccessList());
        }
    }

    public void updateDevice(DeviceAccess deviceAccess) throws RemoteException {
        synchronized (store) {
            Dpdevice device = store.devices.update(need(deviceAccess, "device access").getDpdevice());
            if (deviceAccess.getDeviceaccessList() != null) {
                store.access.removeWhere(a -> device.getPkid().equals(a.getFkdpdevice()));
                putAccess(device, deviceAccess.getDeviceaccessList());
            }
        }
    }

    private void putAccess(Dpdevice device, Dpdeviceaccess[] list) throws RemoteException {
        if (list == null) {
            return;
        }
        for (Dpdeviceaccess a : list) {
            if (a != null) {
                Dpdeviceaccess copy = (Dpdeviceaccess) a.copy();
                copy.setFkdpdevice(device.getPkid());
                store.access.put(copy);
            }
        }
    }

    public void deleteDPDevice(Dpdevice dpdevice) throws RemoteException {
        synchronized (store) {
            Dpdevice device = store.devices.delete(dpdevice);
            String key = device.getPkid();
            store.access.removeWhere(a -> key.equals(a.getFkdpdevice()));
            store.productComponents.removeWhere(c -> key.equals(c.getFkdpdevice()));
            store.deviceGroups.removeWhere(m -> key.equals(m.getFkdpdevice()));
            store.deviceCallRecordServers.removeWhere(m -> key.equals(m.getFkdpdevice()));
            store.deviceTraceServers.removeWhere(m -> key.equals(m.getFkdpdevice()));
            store.jobComponents.removeWhere(c -> key.equals(c.getFkDPDevice()));
        }
    }

    public void updateDeviceConfig(Editdeviceconfig config) throws RemoteException {
        synchronized (store) {
            Dpdevice device = store.devices.update(need(config, "device configuration").getDpdevice());
            String key = device.getPkid();
            store.deviceGroups.removeWhere(m -> key.equals(m.getFkdpdevice()));
            linkGroups(device, config.getGroupList());
            store.deviceTraceServers.removeWhere(m -> key.equals(m.getFkdpdevice()));
            if (config.getDptraceserver() != null) {
                Dptraceserver ts = store.traceServers.find(config.getDptraceserver());
                Dpdevicetraceservermap m = new Dpdevicetraceservermap();
                m.setFkdpdevice(key);
                m.setFkdptraceserver(ts.getPkid());
                store.deviceTraceServers.put(m);
            }
            store.deviceCallRecordServers.removeWhere(m -> key.equals(m.getFkdpdevice()));
            if (config.getDpcallrecordserver() != null) {
                Dpcallrecordserver crs = store.callRecordServers.find(config.getDpcallrecordserver());
                Dpdevicecallrecordservermap m = new Dpdevicecallrecordservermap();
                m.setFkdpdevice(key);
                m.setFkdpcallrecordserver(crs.getPkid());
                store.deviceCallRecordServers.put(m);
            }
        }
    }

    // ---------------- groups ----------------

    public void addGroup(Dpgroup group) throws RemoteException {
        synchronized (store) {
            store.groups.put(group);
        }
    }

    public void updateGroup(Dpgroup group) throws RemoteException {
        synchronized (store) {
            store.groups.update(group);
        }
    }

    public void deleteGroup(Dpgroup group) throws RemoteException {
        synchronized (store) {
            String key = store.groups.delete(group).getPkid();
            store.deviceGroups.removeWhere(m -> key.equals(m.getFkdpgroup()));
        }
    }

    /** Makes the group's devices exactly the given ones. */
    public void addDeviceGroupRelation(Groupconfig config) throws RemoteException {
        synchronized (store) {
            Dpgroup group = store.groups.find(need(config, "group configuration").getDpgroup());
            String key = group.getPkid();
            store.deviceGroups.removeWhere(m -> key.equals(m.getFkdpgroup()));
            if (config.getDpdeviceList() != null) {
                for (Dpdevice d : config.getDpdeviceList()) {
                    Dpdevicegroupmap m = new Dpdevicegroupmap();
                    m.setFkdpgroup(key);
                    m.setFkdpdevice(store.devices.find(d).getPkid());
                    store.deviceGroups.put(m);
                }
            }
        }
    }

    /** Makes the device's groups exactly the given ones. */
    public void addDeviceGroupRelationEx(Devicegroupconfig config) throws RemoteException {
        synchronized (store) {
            Dpdevice device = store.devices.find(need(config, "device group configuration").getDpdevice());
            store.deviceGroups.removeWhere(m -> device.getPkid().equals(m.getFkdpdevice()));
            linkGroups(device, config.getGroupList());
        }
    }

    private void linkGroups(Dpdevice device, Dpgroup[] groups) throws RemoteException {
        if (groups == null) {
            return;
        }
        for (Dpgroup g : groups) {
            Dpdevicegroupmap m = new Dpdevicegroupmap();
            m.setFkdpdevice(device.getPkid());
            m.setFkdpgroup(store.groups.find(g).getPkid());
            store.deviceGroups.put(m);
        }
    }

    public DeviceGroupconfigList listDevicesGroups(String filter) throws RemoteException {
        synchronized (store) {
            return new DeviceGroupconfigList(store.groups.all().toArray(new Dpgroup[0]),
                    store.devices.all().toArray(new Dpdevice[0]), store.deviceGroups.all().toArray(new Dpdevicegroupmap[0]));
        }
    }

    // ---------------- call record servers ----------------

    public Dpcallrecordserver[] listCallRecordServer(String filter) throws RemoteException {
        synchronized (store) {
            return store.callRecordServers.all().toArray(new Dpcallrecordserver[0]);
        }
    }

    public Callrecordserverconfiglist listTestedCallRecordServer(String filter) throws RemoteException {
        synchronized (store) {
            return crsConfig(c -> c.getTkdpverificationstatus() == VERIFICATION_SUCCESS);
        }
    }

    public Callrecordserverconfiglist listCRSConfig(String filter) throws RemoteException {
        synchronized (store) {
            return crsConfig(c -> true);
        }
    }

    private Callrecordserverconfiglist crsConfig(Predicate<Dpcallrecordserver> filter) {
        List<Dpcallrecordserver> servers = store.callRecordServers.select(filter);
        List<String> keys = pkids(servers);
        return new Callrecordserverconfiglist(servers.toArray(new Dpcallrecordserver[0]),
                store.devices.all().toArray(new Dpdevice[0]),
                store.deviceCallRecordServers.select(m -> keys.contains(m.getFkdpcallrecordserver()))
                        .toArray(new Dpdevicecallrecordservermap[0]));
    }

    public void addCallRecordServer(Dpcallrecordserver server) throws RemoteException {
        synchronized (store) {
            store.callRecordServers.put(server);
        }
    }

    public void updateCallRecordServer(Dpcallrecordserver server) throws RemoteException {
        synchronized (store) {
            store.callRecordServers.update(server);
        }
    }

    public void deleteCallRecordServer(Dpcallrecordserver server) throws RemoteException {
        synchronized (store) {
            String key = store.callRecordServers.delete(server).getPkid();
            store.deviceCallRecordServers.removeWhere(m -> key.equals(m.getFkdpcallrecordserver()));
        }
    }

    /** Adds the server when it is new, and makes its devices exactly the given ones. */
    public void addCallRecordServerDeviceConfig(Crsconfig config) throws RemoteException {
        synchronized (store) {
            Dpcallrecordserver server = store.callRecordServers.findOrPut(need(config, "call record server configuration")
                    .getDpcallrecordserver());
            String key = server.getPkid();
            store.deviceCallRecordServers.removeWhere(m -> key.equals(m.getFkdpcallrecordserver()));
            if (config.getDpdeviceList() != null) {
                for (Dpdevice d : config.getDpdeviceList()) {
                    String dev = store.devices.find(d).getPkid();
                    store.deviceCallRecordServers.removeWhere(m -> dev.equals(m.getFkdpdevice()));
                    Dpdevicecallrecordservermap m = new Dpdevicecallrecordservermap();
                    m.setFkdpdevice(dev);
                    m.setFkdpcallrecordserver(key);
                    store.deviceCallRecordServers.put(m);
                }
            }
        }
    }

    // ---------------- trace file servers ----------------

    public Dptraceserver[] listDpTraceServer(String filter) throws RemoteException {
        synchronized (store) {
            return store.traceServers.all().toArray(new Dptraceserver[0]);
        }
    }

    public void addDpTraceServer(Dptraceserver server) throws RemoteException {
        synchronized (store) {
            store.traceServers.put(server);
        }
    }

    public void updateDpTraceServer(Dptraceserver server) throws RemoteException {
        synchronized (store) {
            store.traceServers.update(server);
        }
    }

    public void deleteDpTraceServer(Dptraceserver server) throws RemoteException {
        synchronized (store) {
            String key = store.traceServers.delete(server).getPkid();
            store.deviceTraceServers.removeWhere(m -> key.equals(m.getFkdptraceserver()));
        }
    }

    /** Adds the server when it is new, and makes its devices exactly the given ones. */
    public void addTraceServerDeviceConfig(Traceserverconfig config) throws RemoteException {
        synchronized (store) {
            Dptraceserver server = store.traceServers.findOrPut(need(config, "trace server configuration").getDptraceserver());
            String key = server.getPkid();
            store.deviceTraceServers.removeWhere(m -> key.equals(m.getFkdptraceserver()));
            if (config.getDpdeviceList() != null) {
                for (Dpdevice d : config.getDpdeviceList()) {
                    String dev = store.devices.find(d).getPkid();
                    store.deviceTraceServers.removeWhere(m -> dev.equals(m.getFkdpdevice()));
                    Dpdevicetraceservermap m = new Dpdevicetraceservermap();
                    m.setFkdpdevice(dev);
                    m.setFkdptraceserver(key);
                    store.deviceTraceServers.put(m);
                }
            }
        }
    }

    public TraceserverdeviceConfigList listTraceServerDeviceConfig(String filter) throws RemoteException {
        synchronized (store) {
            return new TraceserverdeviceConfigList(store.traceServers.all().toArray(new Dptraceserver[0]),
                    store.devices.all().toArray(new Dpdevice[0]),
                    store.deviceTraceServers.all().toArray(new Dpdevicetraceservermap[0]));
        }
    }

    // ---------------- FTP and mail servers ----------------

    public Dpftpserver[] listDpFTPServer(String filter) throws RemoteException {
        synchronized (store) {
            return store.ftpServers.all().toArray(new Dpftpserver[0]);
        }
    }

    public void addDpFTPServer(Dpftpserver server) throws RemoteException {
        synchronized (store) {
            store.ftpServers.put(server);
        }
    }

    public void updateDpFTPServer(Dpftpserver server) throws RemoteException {
        synchronized (store) {
            store.ftpServers.update(server);
        }
    }

    public void deleteDpFTPServer(Dpftpserver server) throws RemoteException {
        synchronized (store) {
            store.ftpServers.delete(server);
        }
    }

    public Dpmailserver[] listDpMailServer(String filter) throws RemoteException {
        synchronized (store) {
            return store.mailServers.all().toArray(new Dpmailserver[0]);
        }
    }

    public void addDpMailServer(Dpmailserver server) throws RemoteException {
        synchronized (store) {
            store.mailServers.put(server);
        }
    }

    public void updateDpMailServer(Dpmailserver server) throws RemoteException {
        synchronized (store) {
            store.mailServers.update(server);
        }
    }

    public void deleteDpMailServer(Dpmailserver server) throws RemoteException {
        synchronized (store) {
            store.mailServers.delete(server);
        }
    }

    // ---------------- templates ----------------

    public Dptemplate[] listTemplates(String filter) throws RemoteException {
        synchronized (store) {
            return store.templates.all().toArray(new Dptemplate[0]);
        }
    }

    public void addTemplate(Dptemplate template) throws RemoteException {
        synchronized (store) {
            store.templates.put(template);
        }
    }

    public void updateTemplate(Dptemplate template) throws RemoteException {
        synchronized (store) {
            store.templates.update(template);
        }
    }

    public void deleteTemplate(Dptemplate template) throws RemoteException {
        synchronized (store) {
            String key = store.templates.delete(template).getPkid();
            store.templateData.removeWhere(d -> key.equals(d.getFkdptemplate()));
        }
    }

    /** Adds components a template can name; a component already known (same product and path) is updated. */
    public void addTemplateMetaComponentList(Dptemplatemetacomponentlist[] components) throws RemoteException {
        synchronized (store) {
            if (components == null) {
                return;
            }
            for (Dptemplatemetacomponentlist c : components) {
                Dptemplatemetacomponentlist known = metaComponent(c);
                if (known != null && c.getPkid() == null) {
                    Dptemplatemetacomponentlist copy = (Dptemplatemetacomponentlist) c.copy();
                    copy.setPkid(known.getPkid());
                    store.metaComponents.update(copy);
                } else {
                    store.metaComponents.put(c);
                }
            }
        }
    }

    private Dptemplatemetacomponentlist metaComponent(Dptemplatemetacomponentlist c) {
        for (Dptemplatemetacomponentlist m : store.metaComponents.all()) {
            if (same(m.getTkdpproduct(), c.getTkdpproduct()) && same(m.getComponentpath(), c.getComponentpath())) {
                return m;
            }
        }
        return null;
    }

    public Dptemplatemetacomponentlist[] listTemplateMetaComponentList(String filter) throws RemoteException {
        synchronized (store) {
            return store.metaComponents.all().toArray(new Dptemplatemetacomponentlist[0]);
        }
    }

    /**
     * Adds the template when it is new and makes its component levels the given ones. A level
     * row names its component by key; a row without one is matched to the component at the
     * same position of the list.
     */
    public void addTemplateConfigMap(Templateconfig config) throws RemoteException {
        synchronized (store) {
            Dptemplate template = store.templates.findOrPut(need(config, "template configuration").getDptemplate());
            String key = template.getPkid();
            store.templateData.removeWhere(d -> key.equals(d.getFkdptemplate()));
            Dptemplatemetacomponentlist[] comps = config.getTemplateMetaComponentList();
            Dptemplatecomponentdata[] data = config.getTemplatecomponentdataMap();
            if (data == null) {
                return;
            }
            for (int i = 0; i < data.length; i++) {
                if (data[i] == null) {
                    continue;
                }
                Dptemplatecomponentdata copy = (Dptemplatecomponentdata) data[i].copy();
                copy.setPkid(null);
                copy.setFkdptemplate(key);
                if (copy.getFkdptemplatemetacomponentlist() == null && comps != null && i < comps.length) {
                    Dptemplatemetacomponentlist known = metaComponent(comps[i]);
                    if (known == null) {
                        known = store.metaComponents.put(comps[i]);
                    }
                    copy.setFkdptemplatemetacomponentlist(known.getPkid());
                }
                store.templateData.put(copy);
            }
        }
    }

    /** The named template (all templates for a null or empty name) with its components and levels. */
    public TemplateConfigurationList listTemplateConfig(String templateName) throws RemoteException {
        synchronized (store) {
            List<Dptemplate> templates = store.templates.select(t -> templateName == null || templateName.length() == 0
                    || templateName.equals(t.getName()));
            List<String> keys = pkids(templates);
            List<Dptemplatecomponentdata> data = store.templateData.select(d -> keys.contains(d.getFkdptemplate()));
            List<String> compKeys = new ArrayList<String>();
            for (Dptemplatecomponentdata d : data) {
                compKeys.add(d.getFkdptemplatemetacomponentlist());
            }
            return new TemplateConfigurationList(templates.toArray(new Dptemplate[0]),
                    store.metaComponents.select(c -> compKeys.contains(c.getPkid())).toArray(new Dptemplatemetacomponentlist[0]),
                    data.toArray(new Dptemplatecomponentdata[0]));
        }
    }

    // ---------------- jobs ----------------

    /** @return the key of the new job */
    public String addDpJob(Dpjob job) throws RemoteException {
        synchronized (store) {
            return store.jobs.put(withCounts(need(job, "job"), null)).getPkid();
        }
    }

    public void updateDpJob(Dpjob job) throws RemoteException {
        synchronized (store) {
            store.jobs.update(withCounts(need(job, "job"), store.jobs.find(job)));
        }
    }

    /**
     * A copy of the job row whose missing counts of transferred files and bytes are taken from
     * the stored row, or are 0 for a new job (nothing transferred yet).
     */
    private static Dpjob withCounts(Dpjob job, Dpjob stored) {
        Dpjob copy = (Dpjob) job.copy();
        if (copy.getNooffilestransferred() == null) {
            copy.setNooffilestransferred(stored != null && stored.getNooffilestransferred() != null
                    ? stored.getNooffilestransferred() : Integer.valueOf(0));
        }
        if (copy.getNoofbytestransferred() == null) {
            copy.setNoofbytestransferred(stored != null && stored.getNoofbytestransferred() != null
                    ? stored.getNoofbytestransferred() : Integer.valueOf(0));
        }
        return copy;
    }

    /** Adds the job when it is new, with its devices' components and its e-mail lists. */
    public void addJobConfig(DpJobConfig config) throws RemoteException {
        synchronized (store) {
            Dpjob given = need(config, "job configuration").getDpjob();
            Dpjob job = store.jobs.findOrPut(given == null ? null : withCounts(given, null));
            String key = job.getPkid();
            store.jobComponents.removeWhere(c -> key.equals(c.getFkDPJob()));
            store.jobEmailLists.removeWhere(m -> key.equals(m.getFkdpjob()));
            if (config.getDpdevicejobcomponentList() != null) {
                for (Dpdevicejobcomponent c : config.getDpdevicejobcomponentList()) {
                    Dpdevicejobcomponent copy = (Dpdevicejobcomponent) c.copy();
                    copy.setPkid(null);
                    copy.setFkDPJob(key);
                    store.jobComponents.put(copy);
                }
            }
            if (config.getArrayDpEmailList() != null) {
                for (Dpemaillist e : config.getArrayDpEmailList()) {
                    Dpemaillist list = store.emailLists.findOrPut(e);
                    Dpjobemaillistmap m = new Dpjobemaillistmap();
                    m.setFkdpjob(key);
                    m.setFkdpemailList(list.getPkid());
                    store.jobEmailLists.put(m);
                }
            }
        }
    }

    public void updateDpDeviceJob(Dpdevicejobcomponent[] components) throws RemoteException {
        synchronized (store) {
            if (components == null) {
                return;
            }
            for (Dpdevicejobcomponent c : components) {
                if (c.getPkid() != null && store.jobComponents.get(c.getPkid()) != null) {
                    store.jobComponents.update(c);
                } else {
                    store.jobComponents.removeWhere(x -> same(x.getFkDPJob(), c.getFkDPJob())
                            && same(x.getFkDPDevice(), c.getFkDPDevice()) && same(x.getComponentPath(), c.getComponentPath()));
                    store.jobComponents.put(c);
                }
            }
        }
    }

    public DpJobConfigList listJobConfig(String filter) throws RemoteException {
        synchronized (store) {
            return new DpJobConfigList(store.jobs.all().toArray(new Dpjob[0]), store.devices.all().toArray(new Dpdevice[0]),
                    store.emailLists.all().toArray(new Dpemaillist[0]), store.jobEmailLists.all().toArray(new Dpjobemaillistmap[0]),
                    store.jobComponents.all().toArray(new Dpdevicejobcomponent[0]));
        }
    }

    // ---------------- helpers ----------------

    private static <T> T need(T value, String what) throws RemoteException {
        // In this stub a RemoteException means only a missing argument or an unknown row, never a
        // transport failure.
        if (value == null) {
            throw new RemoteException("no " + what + " given");
        }
        return value;
    }

    private static boolean same(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    private static List<String> pkids(List<? extends BaseDiagObject> rows) {
        List<String> keys = new ArrayList<String>();
        for (BaseDiagObject row : rows) {
            keys.add(row.getPkid());
        }
        return keys;
    }

    /** One table: rows by key, in the order they were added. */
    private static final class Table<T extends BaseDiagObject> {
        private final String name;
        private final Function<T, String> nameOf;
        private final Map<String, T> rows = new LinkedHashMap<String, T>();
        private long next = 1;

        Table(String name, Function<T, String> nameOf) {
            this.name = name;
            this.nameOf = nameOf;
        }

        @SuppressWarnings("unchecked")
        private T copy(T row) {
            return (T) row.copy();
        }

        T get(String key) {
            return rows.get(key);
        }

        List<T> all() {
            return select(r -> true);
        }

        List<T> select(Predicate<T> filter) {
            List<T> out = new ArrayList<T>();
            for (T row : rows.values()) {
                if (filter.test(row)) {
                    out.add(copy(row));
                }
            }
            return out;
        }

        private T byName(String rowName) {
            if (nameOf == null || rowName == null) {
                return null;
            }
            for (T row : rows.values()) {
                if (rowName.equals(nameOf.apply(row))) {
                    return row;
                }
            }
            return null;
        }

        /** The stored row for the given one (by key, else by name), or null. */
        private T stored(T row) throws RemoteException {
            if (row == null) {
                throw new RemoteException("no " + name + " given");
            }
            T found = row.getPkid() == null ? null : rows.get(row.getPkid());
            if (found == null) {
                found = byName(nameOf == null ? null : nameOf.apply(row));
            }
            return found;
        }

        /** Adds a copy of the row, keeping its key or giving it one; a row of the same name is replaced. */
        T put(T row) throws RemoteException {
            if (row == null) {
                throw new RemoteException("no " + name + " given");
            }
            T copy = copy(row);
            T old = byName(nameOf == null ? null : nameOf.apply(copy));
            if (copy.getPkid() == null) {
                copy.setPkid(old != null ? old.getPkid() : name + "-" + (next++));
            } else if (old != null && !old.getPkid().equals(copy.getPkid())) {
                rows.remove(old.getPkid());
            }
            rows.put(copy.getPkid(), copy);
            return copy(copy);
        }

        /** The stored row for the given one (by key, else by name), or a failure. */
        T find(T row) throws RemoteException {
            T found = stored(row);
            if (found == null) {
                throw new RemoteException("no such " + name + ": " + (nameOf == null ? row.getPkid() : nameOf.apply(row)));
            }
            return copy(found);
        }

        T findOrPut(T row) throws RemoteException {
            T found = stored(row);
            return found != null ? copy(found) : put(row);
        }

        T update(T row) throws RemoteException {
            T found = find(row);
            T copy = copy(row);
            copy.setPkid(found.getPkid());
            rows.put(copy.getPkid(), copy);
            return copy(copy);
        }

        T delete(T row) throws RemoteException {
            T found = find(row);
            rows.remove(found.getPkid());
            return found;
        }

        void removeWhere(Predicate<T> filter) {
            rows.values().removeIf(filter);
        }
    }

    /** The tables of one service endpoint. */
    private static final class Store {
        final Table<Dpdevice> devices = new Table<Dpdevice>("device", Dpdevice::getName);
        final Table<Dpdeviceaccess> access = new Table<Dpdeviceaccess>("device access", null);
        final Table<Dpdeviceproductcomponent> productComponents = new Table<Dpdeviceproductcomponent>("product component", null);
        final Table<Dpgroup> groups = new Table<Dpgroup>("group", Dpgroup::getName);
        final Table<Dpdevicegroupmap> deviceGroups = new Table<Dpdevicegroupmap>("device group link", null);
        final Table<Dpcallrecordserver> callRecordServers = new Table<Dpcallrecordserver>("call record server", Dpcallrecordserver::getName);
        final Table<Dpdevicecallrecordservermap> deviceCallRecordServers = new Table<Dpdevicecallrecordservermap>("device call record server link", null);
        final Table<Dptraceserver> traceServers = new Table<Dptraceserver>("trace server", Dptraceserver::getName);
        final Table<Dpdevicetraceservermap> deviceTraceServers = new Table<Dpdevicetraceservermap>("device trace server link", null);
        final Table<Dpftpserver> ftpServers = new Table<Dpftpserver>("FTP server", Dpftpserver::getName);
        final Table<Dpmailserver> mailServers = new Table<Dpmailserver>("mail server", Dpmailserver::getName);
        final Table<Dpemaillist> emailLists = new Table<Dpemaillist>("e-mail list", Dpemaillist::getName);
        final Table<Dptemplate> templates = new Table<Dptemplate>("template", Dptemplate::getName);
        final Table<Dptemplatemetacomponentlist> metaComponents = new Table<Dptemplatemetacomponentlist>("template component", null);
        final Table<Dptemplatecomponentdata> templateData = new Table<Dptemplatecomponentdata>("template component level", null);
        final Table<Dpjob> jobs = new Table<Dpjob>("job", Dpjob::getName);
        final Table<Dpjobemaillistmap> jobEmailLists = new Table<Dpjobemaillistmap>("job e-mail link", null);
        final Table<Dpdevicejobcomponent> jobComponents = new Table<Dpdevicejobcomponent>("job component", null);
    }
}
