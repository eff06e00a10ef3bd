/*
 * Serves as a static layer over the SOAP port returned by DPUtil.getPort(). Most public methods
 * either pass one add, update, delete or list call through, or fetch a listing and join its
 * parallel arrays by matching pkid and fk ids into maps and lists the UI uses. The entities
 * covered are devices, groups, call record servers, trace servers, FTP and mail servers, templates
 * and scheduled jobs. Several lookups build a DeviceConInfo by resolving a stored host name with
 * InetAddress, falling back to an alternate name where one is set. The static array fields hold
 * the latest listing fetched by the map-building methods, and the private helpers getDpDevice and
 * getPkIdsOf... read only those fields, so each map builder refills them before calling the
 * helpers.
 */
package com.cisco.serviceability.diagportal.ui.common;

import com.cisco.serviceability.diagportal.common.DPLogger;
import com.cisco.serviceability.diagportal.deviceservices.ComponentTraceLevel;
import com.cisco.serviceability.diagportal.deviceservices.Constants.ProductType;
import com.cisco.serviceability.diagportal.deviceservices.Constants.TraceLevels;
import com.cisco.serviceability.diagportal.deviceservices.Constants.WebProtocol;
import com.cisco.serviceability.diagportal.deviceservices.DeviceComponent;
import com.cisco.serviceability.diagportal.deviceservices.DeviceConnectionInfo;
import com.cisco.serviceability.diagportal.ui.job.JobConfig;
import com.cisco.serviceability.diagportal.ui.job.SchedTraceColJobConfig;
import com.cisco.serviceability.diagportal.ui.job.SchedTraceSetAndColJobConfig;
import com.cisco.serviceability.diagportal.ui.job.ScheduledJob;
import com.cisco.serviceability.diagportal.ui.trace.DPTraceComponent;
import com.cisco.serviceability.diagportal.ui.util.DPUtil;
import com.cisco.serviceability.soap.DPService.Callrecordserverconfiglist;
import com.cisco.serviceability.soap.DPService.Crsconfig;
import com.cisco.serviceability.soap.DPService.DeviceAccess;
import com.cisco.serviceability.soap.DPService.DeviceGroupconfigList;
import com.cisco.serviceability.soap.DPService.Deviceconfig;
import com.cisco.serviceability.soap.DPService.Devicegroupconfig;
import com.cisco.serviceability.soap.DPService.DpJobConfig;
import com.cisco.serviceability.soap.DPService.DpJobConfigList;
import com.cisco.serviceability.soap.DPService.Dpcallrecordserver;
import com.cisco.serviceability.soap.DPService.Dpdevice;
import com.cisco.serviceability.soap.DPService.Dpdeviceaccess;
import com.cisco.serviceability.soap.DPService.Dpdevicecallrecordservermap;
import com.cisco.serviceability.soap.DPService.Dpdevicegroupmap;
import com.cisco.serviceability.soap.DPService.Dpdevicejobcomponent;
import com.cisco.serviceability.soap.DPService.Dpdeviceproductcomponent;
import com.cisco.serviceability.soap.DPService.Dpdevicetraceservermap;
import com.cisco.serviceability.soap.DPService.Dpemaillist;
import com.cisco.serviceability.soap.DPService.Dpftpserver;
import com.cisco.serviceability.soap.DPService.Dpgroup;
import com.cisco.serviceability.soap.DPService.Dpjob;
import com.cisco.serviceability.soap.DPService.Dpjobemaillistmap;
import com.cisco.serviceability.soap.DPService.Dpmailserver;
import com.cisco.serviceability.soap.DPService.Dptemplate;
import com.cisco.serviceability.soap.DPService.Dptemplatecomponentdata;
import com.cisco.serviceability.soap.DPService.Dptemplatemetacomponentlist;
import com.cisco.serviceability.soap.DPService.Dptraceserver;
import com.cisco.serviceability.soap.DPService.Editdeviceconfig;
import com.cisco.serviceability.soap.DPService.Groupconfig;
import com.cisco.serviceability.soap.DPService.ReturnCode;
import com.cisco.serviceability.soap.DPService.TemplateConfigurationList;
import com.cisco.serviceability.soap.DPService.Templateconfig;
import com.cisco.serviceability.soap.DPService.Traceserverconfig;
import com.cisco.serviceability.soap.DPService.TraceserverdeviceConfigList;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Every member is static, so the cached arrays below are shared by all callers in the JVM, and
 * each map-building call replaces what an earlier call stored.
 */
public class DPObjectCache {
    /**
     * Device rows from the latest CRS, group or trace-server listing; getDpDevice searches only
     * this array. Methods that declare a local dpDeviceList (getDevNames, getDeviceCon,
     * mapToHostName, updateDeviceConfig) shadow it and leave it untouched.
     */
    private static Dpdevice[] dpDeviceList = null;
    /**
     * Device-to-group link rows from the latest listDevicesGroups call;
     * getPkIdsOfDeviceGroupMapList reads it, so getGroups or getGroupDeviceAssociation must fill
     * it first.
     */
    private static Dpdevicegroupmap[] deviceGroupMapList = null;
    /**
     * Group rows stored through setDpGroupList by the group listing methods and read back through
     * getDpGroupList inside their loops.
     */
    private static Dpgroup[] dpGroupList = null;
    /**
     * Device-to-CRS link rows from the latest listCRSConfig call, read by
     * getPkIdsOfDeviceCRSMapList.
     */
    private static Dpdevicecallrecordservermap[] deviceCallRecordServerMapList = null;
    /**
     * CRS rows from the latest listCRSConfig call; getCRSDeviceMap and getCRSDevice iterate over
     * it after refilling it.
     */
    private static Dpcallrecordserver[] callRecordServerList = null;

    /**
     * Template rows, filled only by listTemplateConfig, where they are searched for the selected
     * template's pkid.
     */
    private static Dptemplate[] dpTemplateList = null;
    /**
     * Template component metadata rows, filled by listTemplateConfig and joined there to component
     * data rows by pkid.
     */
    private static Dptemplatemetacomponentlist[] dpTemplateMetaComponentList =null;
    /**
     * Template component data rows, filled by listTemplateConfig; that method rewrites some trace
     * level values in place on these rows.
     */
    private static Dptemplatecomponentdata[] dpTemplateComponentData = null;
    /**
     * Device-to-trace-server link rows, filled by getFTSDeviceMap and getFTSDeviceMapObject and
     * read by getPkIdsOfDeviceTraceServerMapList.
     */
    private static Dpdevicetraceservermap[] deviceTraceServerMapList = null;
    /**
     * Trace server rows from the latest listTraceServerDeviceConfig call, iterated by the two
     * trace server map builders.
     */
    private static Dptraceserver[] dpTraceServerList = null;
    /**
     * Separator placed between component path and component type when a job component is stored,
     * and used again by createTraceComponent to split them apart.
     */
    private static String strDelimiter = ":::::";



    /**
     * Returns the device listing from listTestedDevices with the fixed argument "dpdevice". A null
     * result is passed back as-is; callers such as getDevNames, getDeviceCon and mapToHostName
     * differ in whether they check it.
     */
    public static Deviceconfig getTestedDeviceConfig() throws Exception {
        try {
            DPLogger.getLogger().finest(" ::Calling getTestedDeviceConfig in ObjectCache");
            Deviceconfig deviceConfig = DPUtil.getPort().listTestedDevices("dpdevice");
            DPLogger.getLogger().finest(" ::Done calling getTestedDeviceConfig in ObjectCache");

            return deviceConfig;
        } catch (Exception ex) {
            DPLogger.getLogger().severe("Exception calling listTestedDevices API");
            throw ex;
        }
    }

    /**
     * Passes the DeviceAccess straight to the port; the failure is logged and rethrown unchanged.
     */
    public static void addDevice(DeviceAccess deviceAccess) throws Exception {
        try {
            DPUtil.getPort().addDevice(deviceAccess);
        } catch (Exception ex) {
            DPLogger.getLogger().severe("Exception calling addDevice API");
            throw ex;
        }
    }

    /**
     * Unlike getTestedDeviceConfig, lists every stored device through listDevice, which
     * getCompleteDeviceCon and getDevicePkId rely on.
     */
    public static Deviceconfig getDeviceConfig() throws Exception {
        try {
            DPLogger.getLogger().finest(" :: Before calling getDeviceList in object cache");
            Deviceconfig deviceConfig = DPUtil.getPort().listDevice("dpdevice");
            DPLogger.getLogger().finest("::After calling getDeviceList in object cache" + deviceConfig);
            return deviceConfig;
        } catch (Exception ex) {
            DPLogger.getLogger().severe("Exception calling getDeviceList API");

            throw ex;
        }
    }

    /**
     * Success is signalled by returning without an exception; rc is never assigned, so the
     * ReturnCode returned is null.
     */
    public static ReturnCode deleteDevice(Dpdevice dpDevice) throws Exception {
        ReturnCode rc = null;
        try {
            DPUtil.getPort().deleteDPDevice(dpDevice);
        } catch (Exception ex) {
            DPLogger.getLogger().severe("Exception calling deleteDPDevice API");
            throw ex;
        }
        return rc;
    }

    /**
     * Same shape as deleteDevice: the port call's own result is not read and the returned
     * ReturnCode is null.
     */
    public static ReturnCode updateDevice(DeviceAccess dpDeviceAccess) throws Exception {
        ReturnCode rc = null;
        try {
            DPUtil.getPort().updateDevice(dpDeviceAccess);
        } catch (Exception ex) {
            DPLogger.getLogger().severe("Exception calling update Device API");
            throw ex;
        }
        return rc;
    }

    /**
     * Picks the tested or full listing, then checks that the config, its device array and its
     * access array are all non-null, throwing a described exception for the first that is null.
     * Only names from the device array are returned; the access array is checked but not otherwise
     * used.
     */
    private static List<String> getDevNames(boolean isTested) throws Exception {
        List<String> devNamesCollectionList = new ArrayList<String>();
        Dpdevice[] dpDeviceList = null;
        Dpdeviceaccess[] dpDeviceAccessList = null;

        try {
            Deviceconfig deviceConfig = null;
            if (isTested) {
                deviceConfig = getTestedDeviceConfig();
            } else {
                deviceConfig = getDeviceConfig();
            }
            String excpnMssg;
            if (deviceConfig == null) {
                excpnMssg = "Device Config object returned null";
                DPLogger.getLogger().severe(excpnMssg);
                throw new Exception(excpnMssg);
            }
            dpDeviceList = deviceConfig.getDpdeviceList();

            if (dpDeviceList == null) {
                excpnMssg = "DpDeviceList is null";
                DPLogger.getLogger().severe(excpnMssg);
                throw new Exception(excpnMssg);
            }
            dpDeviceAccessList = deviceConfig.getDeviceaccessList();
            if (dpDeviceAccessList == null) {
                excpnMssg = "dpDeviceAccessList is null";
                DPLogger.getLogger().severe(excpnMssg);
                throw new Exception(excpnMssg);
            }
        } catch (Exception ex) {
            // This catch logs the validation message and does not rethrow, so execution continues
            // to the loop below.
            DPLogger.getLogger().severe("Exception getting DeviceNames" + ex.getMessage());
        }
        // Names come out in device-array order with duplicates kept, e.g. devices named n1, n2, n1
        // give [n1, n2, n1].
        for (int i = 0; i < dpDeviceList.length; i++) {
            devNamesCollectionList.add(dpDeviceList[i].getName());
        }
        return devNamesCollectionList;
    }

    /**
     * Full-listing form of the name lookup; the catch only rethrows.
     */
    public static List<String> getDeviceNames() throws Exception {
        try {
            return getDevNames(false);
        } catch (Exception excpn) {
            throw excpn;
        }
    }

    /**
     * Tested-listing form of the name lookup; the catch only rethrows.
     */
    public static List<String> getTestedDeviceNames() throws Exception {
        try {
            return getDevNames(true);
        } catch (Exception excpn) {
            throw excpn;
        }
    }

    /**
     * Copies the tested names into an array of the same length and order.
     */
    public static String[] getTestedDevNames() throws Exception {
        List<String> devNamesCollectionList = null;
        try {
            devNamesCollectionList = getDevNames(true);
        } catch (Exception excpn) {
            throw excpn;
        }
        // The array is sized from the list, so an empty listing gives a zero-length array.
        String[] testedDevNames = new String[devNamesCollectionList.size()];
        for (int i = 0; i < devNamesCollectionList.size(); i++) {
            testedDevNames[i] = devNamesCollectionList.get(i).toString();
        }
        return testedDevNames;
    }

    /**
     * Array form of getDeviceNames, built by the same copy as getTestedDevNames.
     */
    public static String[] getDevNames() throws Exception {
        List<String> devNamesCollectionList = null;
        try {
            devNamesCollectionList = getDevNames(false);
        } catch (Exception excpn) {
            throw excpn;
        }
        String[] devNames = new String[devNamesCollectionList.size()];

        for (int i = 0; i < devNamesCollectionList.size(); i++) {
            devNames[i] = devNamesCollectionList.get(i).toString();
        }
        return devNames;
    }

    /**
     * Scans the whole access list and keeps the last row whose fkdpdevice equals the device's
     * pkid, returning null when none match. For pkid p1 and rows A(fk p1), B(fk p2), C(fk p1) the
     * result is C. A null element anywhere throws, even after a match was already found.
     */
    public static Dpdeviceaccess getDpDeviceAccess(Dpdevice dpDevice, Dpdeviceaccess[] dpDeviceAccessList) throws Exception {
        //finally returned, null if nothing is found
        Dpdeviceaccess dpDevAccess = null;

        if (dpDevice == null) {
            String excpnMssg = "DpDevice is null";
            DPLogger.getLogger().severe(excpnMssg);
            throw new Exception(excpnMssg);
        }

        if (dpDeviceAccessList == null) {
            String excpnMssg = "DpDeviceAccess List is null";
            DPLogger.getLogger().severe(excpnMssg);
            throw new Exception(excpnMssg);
        }

        String dpDevPkId = null;
        for (int i = 0; i < dpDeviceAccessList.length; i++) {
            dpDevPkId = dpDevice.getPkid();
            Dpdeviceaccess t_dpDevAccess = dpDeviceAccessList[i];
            if (t_dpDevAccess == null) {
                String excpnMssg = "dpDeviceAccessList has a null element";
                DPLogger.getLogger().severe(excpnMssg);
                throw new Exception(excpnMssg);
            }
            String t_dpDevPkId = t_dpDevAccess.getFkdpdevice();
            // Exact, case-sensitive comparison, unlike the equalsIgnoreCase matching in
            // getPkIdsOf... and getDpDevice.
            if (dpDevPkId.equals(t_dpDevPkId)) {
                dpDevAccess = t_dpDevAccess;
            }
        }
        return dpDevAccess;
    }

    /**
     * Same scan as getDpDeviceAccess applied to product component rows: last row whose fkdpdevice
     * equals the device pkid wins, null if none, and any null element throws.
     */
    public static Dpdeviceproductcomponent getDpProdComp(Dpdevice dpDevice, Dpdeviceproductcomponent[] prodCompList) throws Exception {
        //finally returned, null if nothing is found
        Dpdeviceproductcomponent dpProdComp = null;

        if (dpDevice == null) {
            String excpnMssg = "DpDevice is null";
            DPLogger.getLogger().severe(excpnMssg);
            throw new Exception(excpnMssg);
        }

        if (prodCompList == null) {
            String excpnMssg = "DpProductCompList is null";
            DPLogger.getLogger().severe(excpnMssg);
            throw new Exception(excpnMssg);
        }

        String dpDevPkId = null;
        for (int i = 0; i < prodCompList.length; i++) {
            dpDevPkId = dpDevice.getPkid();
            Dpdeviceproductcomponent t_dpProdComp = prodCompList[i];
            if (t_dpProdComp == null) {
                String excpnMssg = "prodcompList has a null element";
                DPLogger.getLogger().severe(excpnMssg);
                throw new Exception(excpnMssg);
            }
            String t_dpDevPkId = t_dpProdComp.getFkdpdevice();
            // Later matches overwrite earlier ones because the loop never breaks.
            if (dpDevPkId.equals(t_dpDevPkId)) {
                dpProdComp = t_dpProdComp;
            }
        }
        return dpProdComp;
    }

    /**
     * Gets HashMap of dpDeviceAccess from dpDevicesList.
     */
    public static HashMap<Dpdevice, Dpdeviceaccess> getdpDevdpDevAccessMap(ArrayList<Dpdevice> dpDevicesList, Dpdeviceaccess[] dpDevAccessList) {
        //Instatiate the dpDev-dpDeviceAccess map
        HashMap dpDevdpDevAccessMap = new HashMap();

        // Each device is compared with every access row; HashMap.put replaces the value, so a
        // device with several matching rows ends up mapped to the last one. Keys are the Dpdevice
        // objects, so lookups depend on Dpdevice.equals and hashCode.
        String fkdpDevice = null;
        String pkdpDevice = null;
        Dpdevice dpDevice = null;
        Dpdeviceaccess dpDevAccess = null;

        // A null device ends the whole scan, so with devices [d1, null, d3] only d1 can appear in
        // the map.
        for (int i = 0; i < dpDevicesList.size(); i++) {
            //Get dpDevice from dpDevicesList
            dpDevice = dpDevicesList.get(i);
            //If dpDevice is null break out of for loop and return
            if (dpDevice == null) {
                //We return what we have so far
                break;
            }

            for (int j = 0; j < dpDevAccessList.length; j++) {
                //Get dpDevAccess
                dpDevAccess = dpDevAccessList[j];
                //If dpDevAccess is null break out of the inner loop
                if (dpDevAccess == null) {
                    // A null access row ends only this device's inner scan; rows after it are
                    // skipped for this device but checked again for the next one.
                    break;
                }
                //Check if matched for fkdpdevice-pkdpdevice
                pkdpDevice = dpDevice.getPkid();
                fkdpDevice = dpDevAccess.getFkdpdevice();

                // Exact string match of device pkid against the row's foreign key.
                if (pkdpDevice.equals(fkdpDevice)) {
                    //add to map
                    dpDevdpDevAccessMap.put(dpDevice, dpDevAccess);
                }
            }
        }

        return dpDevdpDevAccessMap;
    }

    /**
     * Builds connection info for a tested device: finds the device by name, finds its access row,
     * resolves the device name and any alternate access name, and if the main name cannot be
     * resolved promotes the alternate address into the main slot. It throws when the device, its
     * access row, or both addresses cannot be found.
     */
    public static DeviceConInfo getDeviceCon(String deviceName) throws Exception {
        Dpdevice[] dpDeviceList = null;
        Dpdeviceaccess[] dpDeviceAccessList = null;
        Deviceconfig deviceConfig = null;
        try {
            deviceConfig = getTestedDeviceConfig();

            String excpnMssg;
            // This throw happens inside the try, so it is logged by the catch below and rethrown
            // unchanged.
            if (deviceConfig == null) {
                excpnMssg = "Device Config is null";
                DPLogger.getLogger().severe(excpnMssg);
                throw new Exception(excpnMssg);
            }
            dpDeviceList = deviceConfig.getDpdeviceList();
            dpDeviceAccessList = deviceConfig.getDeviceaccessList();
        } catch (Exception ex) {
            String eMssg = "Exception getting device list";
            DPLogger.getLogger().severe(eMssg);
            throw ex;
        }

        if (dpDeviceList == null) {
            String excpnMssg = "DPDevice List was found to be null";
            DPLogger.getLogger().severe(excpnMssg);
            throw new Exception(excpnMssg);
        }

        // A null access list is only logged here; getDpDeviceAccess then throws for it, and that
        // is turned into the "No match found" exception further down.
        if (dpDeviceAccessList == null) {
            String excpnMssg = "DPDeviceAccess List was found to be null";
            DPLogger.getLogger().severe(excpnMssg);
        }

        Dpdevice dpDevice = null;
        // First device whose trimmed name equals deviceName exactly wins; deviceName itself is not
        // trimmed, so a caller passing " host" never matches.
        for (int i = 0; i < dpDeviceList.length; i++) {
            if (dpDeviceList[i].getName().trim().equals(deviceName)) {
                dpDevice = dpDeviceList[i];
                break;
            }
        }

        if (dpDevice == null) {
            String excpnMssg = "DPDevice was found to be null";
            DPLogger.getLogger().severe(excpnMssg);
            throw new Exception(excpnMssg);
        }

        DeviceConInfo dci = null;
        Dpdeviceaccess dpdevacc = null;
        try {
            // Any failure in the lookup, including a null element in the access list, is rethrown
            // as a new exception with the "No match found" text; the original message only reaches
            // the log.
            dpdevacc = getDpDeviceAccess(dpDevice, dpDeviceAccessList);
        } catch (Exception ex) {
            String eMssg = "Exception in getDpDeviceAccess: " + ex.getMessage();
            DPLogger.getLogger().severe(eMssg);
            eMssg = "No match found for dpdevacc";
            DPLogger.getLogger().severe(eMssg);
            throw new Exception(eMssg);
        }
        if (dpdevacc == null) {
            String eMssg = "No match found for dpdevacc";
            DPLogger.getLogger().severe(eMssg);
            throw new Exception(eMssg);
        }

        // The stored device name doubles as the host to connect to and may be a DNS name or an IP
        // literal.
        String host = dpDevice.getName();
        int port = dpdevacc.getPort();
        String username = dpdevacc.getUsername();
        String password = dpdevacc.getPassword();
        InetAddress inet = null;
        try {
            // Resolution failure is not fatal here: inet stays null and the alternate address
            // decides whether the method can still succeed.
            inet = InetAddress.getByName(host);
        } catch (Exception e) {
            String msg = "Exception in getDeviceCon while creating inet: " + e.getMessage();
            DPLogger.getLogger().severe(msg);
            inet = null;
        }

        //Get the alternate inet address
        InetAddress alternateInet = null;
        // Stays 0 when no alternate name is set, and that 0 is still passed to the factory as the
        // string "0".
        int alternatePort = 0;

        String alternateAccessName = dpDevice.getAlternateaccessname();
        // Null and empty alternate names are treated alike, so no alternate lookup is done and
        // alternateInet stays null.
        if (alternateAccessName != null && !alternateAccessName.equals("")) {
            alternatePort = dpdevacc.getAlternateport();
            try {
                alternateInet = InetAddress.getByName(alternateAccessName);
            } catch (Exception e) {
                String msg = "Exception in getDeviceCon while creating the alternate inet: " + e.getMessage();
                DPLogger.getLogger().severe(msg);
                alternateInet = null;
            }
        }
        // The product code is read from the device row and passed through unchanged to
        // DeviceConInfo.
        int dpProd = dpDevice.getTkdpproduct();

        // Check if either inet or alternate inet is not null.
        // Always return the inet as the Inet and alternate inet as the alternate inet.

        if (inet != null) {
            // Good to go, no need to do any swapping
        } else {
            // Swap example: main name fails, alternate resolves, main port 8443 and alternate port
            // 9443; the result has inet set to the alternate address, port 9443 and no alternate
            // address. alternatePort keeps 9443, so both port strings passed below are "9443".
            if (alternateInet != null) {
                // Set this as inet, NULL the alternate Inet and set the alternate port to original port.
                inet = alternateInet;
                port = alternatePort;
                alternateInet = null;
            } else {
                String eMssg = "Failed to get both Inet and Alternate Inet.";
                DPLogger.getLogger().severe(eMssg);
                throw new Exception(eMssg);
            }

        }

        // Ports go in as decimal strings; alternateInet is null when no alternate was set, when it
        // failed to resolve, or after the swap above.
        DeviceConnectionInfo deviceconnInfo = DeviceConnectionInfo.Factory.newInstance(inet, Integer.toString(port), username, password, alternateInet, Integer.toString(alternatePort));
        // Wraps the connection info with the device's product code, passing null and an empty
        // string for the other two arguments.
        dci = new DeviceConInfo(deviceconnInfo, null, dpProd, "");
        return dci;
    }

    /**
     * Same steps as getDeviceCon, but searches the full device listing from getDeviceConfig
     * instead of only tested devices, so devices that are not in the tested list can also be
     * found.
     */
    public static DeviceConInfo getCompleteDeviceCon(String deviceName) throws Exception {
        Dpdevice[] dpDeviceList = null;
        Dpdeviceaccess[] dpDeviceAccessList = null;
        Deviceconfig deviceConfig = null;
        try {
            deviceConfig = getDeviceConfig();
            String excpnMssg = "";
            if (deviceConfig == null) {
                excpnMssg = "Device Config is null";
                DPLogger.getLogger().severe(excpnMssg);
                throw new Exception(excpnMssg);
            }
            dpDeviceList = deviceConfig.getDpdeviceList();
            dpDeviceAccessList = deviceConfig.getDeviceaccessList();
        } catch (Exception ex) {
            String eMssg = "Exception getting device list";
            DPLogger.getLogger().severe(eMssg);
            throw ex;
        }

        // As in getDeviceCon, a null device list is fatal but a null access list is only logged at
        // the next check.
        if (dpDeviceList == null) {
            String excpnMssg = "DPDevice List was found to be null";
            DPLogger.getLogger().severe(excpnMssg);
            throw new Exception(excpnMssg);
        }

        if (dpDeviceAccessList == null) {
            String excpnMssg = "DPDeviceAccess List was found to be null";
            DPLogger.getLogger().severe(excpnMssg);
        }

        Dpdevice dpDevice = null;
        for (int i = 0; i < dpDeviceList.length; i++) {
            // Exact match on the trimmed stored name; the first matching device is used.
            if (dpDeviceList[i].getName().trim().equals(deviceName)) {
                dpDevice = dpDeviceList[i];
                break;
            }
        }

        if (dpDevice == null) {
            String excpnMssg = "DPDevice was found to be null";
            DPLogger.getLogger().severe(excpnMssg);
            throw new Exception(excpnMssg);
        }

        DeviceConInfo dci = null;
        Dpdeviceaccess dpdevacc = null;
        try {
            // Failures inside the access lookup are replaced by a generic "No match found"
            // exception after logging the cause.
            dpdevacc = getDpDeviceAccess(dpDevice, dpDeviceAccessList);
        } catch (Exception ex) {
            String eMssg = "Exception in getDpDeviceAccess: " + ex.getMessage();
            DPLogger.getLogger().severe(eMssg);
            eMssg = "No match found for dpdevacc";
            DPLogger.getLogger().severe(eMssg);
            throw new Exception(eMssg);
        }
        if (dpdevacc == null) {
            String eMssg = "No match found for dpdevacc";
            DPLogger.getLogger().severe(eMssg);
            throw new Exception(eMssg);
        }

        String host = dpDevice.getName();
        int port = dpdevacc.getPort();
        String username = dpdevacc.getUsername();
        String password = dpdevacc.getPassword();
        InetAddress inet = null;
        try {
            // A failed lookup is logged and inet simply stays null; the swap block below decides
            // the outcome.
            inet = InetAddress.getByName(host);
        } catch (Exception e) {
            String msg = "Exception in getCompleteDeviceCon while creating inet: " + e.getMessage();
            DPLogger.getLogger().severe(msg);
        }
        //Get the alternate inet address
        InetAddress alternateInet = null;
        int alternatePort = 0;

        String alternateAccessName = dpDevice.getAlternateaccessname();
        // Only a non-empty alternate name is resolved; its port is read from the access row at the
        // same time.
        if (alternateAccessName != null && !alternateAccessName.equals("")) {
            alternatePort = dpdevacc.getAlternateport();
            try {
                alternateInet = InetAddress.getByName(alternateAccessName);
            } catch (Exception e) {
                String msg = "Exception in getCompleteDeviceCon while creating alternate inet: " + e.getMessage();
                DPLogger.getLogger().severe(msg);
            }
        }

        int dpProd = dpDevice.getTkdpproduct();

        if (inet != null) {
            // Good to go, no need to do any swapping
        } else {
            // Promotes the alternate address when the main one failed, as in getDeviceCon; if both
            // failed the method throws.
            if (alternateInet != null) {
                // Set this as inet, NULL the alternate Inet and set the alternate port to original port.
                inet = alternateInet;
                port = alternatePort;
                alternateInet = null;
            } else {
                String eMssg = "Exception creating Inet: Failed to get both Inet and Alternate Inet.";
                DPLogger.getLogger().severe(eMssg);
                throw new Exception(eMssg);
            }
        }

        DeviceConnectionInfo deviceconnInfo = DeviceConnectionInfo.Factory.newInstance(inet, Integer.toString(port), username, password, alternateInet, Integer.toString(alternatePort));
        dci = new DeviceConInfo(deviceconnInfo, null, dpProd, "");
        return dci;
    }

    /**
     * Forwards the group to the port's deleteGroup; errors are logged and rethrown.
     */
    public static void deleteGroup(Dpgroup dpgroup) throws Exception {
        try {
            DPUtil.getPort().deleteGroup(dpgroup);
        } catch (Exception ex) {
            DPLogger.getLogger().severe("Exception calling deleteGroup API");
            throw ex;
        }
    }

    /**
     * Forwards the group to updateGroup on the port.
     */
    public static void updateGroup(Dpgroup dpgroup) throws Exception {
        try {
            DPUtil.getPort().updateGroup(dpgroup);
        } catch (Exception ex) {
            DPLogger.getLogger().severe("Exception calling updateGroup API");
            throw ex;
        }
    }

    /**
     * Forwards the new group to addGroup on the port.
     */
    public static void addGroup(Dpgroup dpgroup) throws Exception {
        try {
            DPUtil.getPort().addGroup(dpgroup);
        } catch (Exception ex) {
            DPLogger.getLogger().severe("Exception calling addGroup API");
            throw ex;
        }
    }

    /**
     * Sends a device-to-group relation through addDeviceGroupRelation; the log text on failure is
     * shared with addGroup.
     */
    public static void addDeviceGroupRelation(Groupconfig groupconfig) throws Exception {
        try {
            DPUtil.getPort().addDeviceGroupRelation(groupconfig);
        } catch (Exception ex) {
            DPLogger.getLogger().severe("Exception calling addGroup API");
            throw ex;
        }
    }

    /**
     * Forwards the CRS row to deleteCallRecordServer.
     */
    public static void deleteCallRecordServer(Dpcallrecordserver dpCallRecordServer) throws Exception {
        try {
            DPUtil.getPort().deleteCallRecordServer(dpCallRecordServer);
        } catch (Exception ex) {
            DPLogger.getLogger().severe("Exception calling deleteGroup API");
            throw ex;
        }
    }

    /**
     * Forwards the CRS row to updateCallRecordServer.
     */
    public static void updateCallRecordServer(Dpcallrecordserver dpCallRecordServer) throws Exception {
        try {
            DPUtil.getPort().updateCallRecordServer(dpCallRecordServer);
        } catch (Exception ex) {
            DPLogger.getLogger().severe("Exception calling updateGroup API");
            throw ex;
        }
    }

    /**
     * Forwards the new CRS row to addCallRecordServer.
     */
    public static void addCallRecordServer(Dpcallrecordserver dpCallRecordServer) throws Exception {
        try {
            DPUtil.getPort().addCallRecordServer(dpCallRecordServer);
        } catch (Exception ex) {
            DPLogger.getLogger().severe("Exception calling addGroup API");
            throw ex;
        }
    }

    /**
     * Links devices to a CRS through addCallRecordServerDeviceConfig using the given Crsconfig.
     */
    public static void addCRSDeviceConfig(Crsconfig crsconfig) throws Exception {
        try {
            DPUtil.getPort().addCallRecordServerDeviceConfig(crsconfig);
        } catch (Exception ex) {
            DPLogger.getLogger().severe("Exception calling addGroup API");
            throw ex;
        }
    }

    /**
     * Fetches the CRS configuration, stores its device, link and CRS arrays in the static fields,
     * then for each CRS gathers the devices linked to it. CRSs with no links are left out, and
     * keys are CRS names, so two servers sharing a name keep only the later one's list. Example:
     * CRS S1 with pkid p1 and links (p1,d1), (p1,d2), (p2,d3) gives S1 mapped to [device d1,
     * device d2].
     */
    public static Map<String, List<Dpdevice>> getCRSDeviceMap() throws Exception {
        Map<String, List<Dpdevice>> CRSDeviceMap = new HashMap<String, List<Dpdevice>>(0);
        try {
            Callrecordserverconfiglist crsConfigList = DPUtil.getPort().listCRSConfig("dummy");
            // These three assignments must come before the loop because the helpers called inside
            // read the static fields, not local copies.
            dpDeviceList = crsConfigList.getDpdeviceList();
            deviceCallRecordServerMapList = crsConfigList.getDevicecallrecordservermaplist();
            callRecordServerList = crsConfigList.getCallRecordServerList();

            for (int i = 0; i < callRecordServerList.length; i++) {
                String pkId = callRecordServerList[i].getPkid();
                String crsName = callRecordServerList[i].getName();

                ArrayList<String> pkIdsList = getPkIdsOfDeviceCRSMapList(pkId);
                if (pkIdsList.size() > 0) {
                    List<Dpdevice> devices4CRS = new ArrayList();
                    for (int j = 0; j < pkIdsList.size(); j++) {
                        String pkIdTemp = pkIdsList.get(j);
                        // getDpDevice returns null when no device row has that pkid, and that null
                        // is added to the list as-is.
                        Dpdevice curDp = getDpDevice(pkIdTemp);
                        devices4CRS.add(curDp);
                    }
                    CRSDeviceMap.put(crsName, devices4CRS);
                }
            }
            return CRSDeviceMap;
        } catch (Exception ex) {
            DPLogger.getLogger().severe("Exception calling getTestedCRS API");
            throw ex;
        }

    }

    /**
     * Copies the CRS array from listTestedCallRecordServer into a new list in the same order.
     */
    public static List<Dpcallrecordserver> getTestedCRS() throws Exception {
        List<Dpcallrecordserver> crsList = new ArrayList();
        try {
            Dpcallrecordserver[] crsArray = DPUtil.getPort().listTestedCallRecordServer("dummy").getCallRecordServerList();
            for (int i = 0; i < crsArray.length; i++) {
                crsList.add(crsArray[i]);
            }

            return crsList;
        } catch (Exception ex) {
            DPLogger.getLogger().severe("Exception calling addGroup API");
            throw ex;
        }
    }

    /**
     * Same join as getCRSDeviceMap but over groups: stores the listing in the static fields, then
     * maps each group name to the devices linked to it, omitting groups that have no devices.
     * Duplicate group names keep the later list.
     */
    public static Map<String, List<Dpdevice>> getGroups() throws Exception {
        Map<String, List<Dpdevice>> groupMap = new HashMap<String, List<Dpdevice>>(0);
        try {
            DeviceGroupconfigList dGCList = DPUtil.getPort().listDevicesGroups("dummy");
            dpDeviceList = dGCList.getDpdeviceList();
            deviceGroupMapList = dGCList.getDevicegroupmapList();
            // The group array goes through the setter so getDpGroupList, used in the loop, sees
            // this listing.
            setDpGroupList(dGCList.getGroupList());
            for (int i = 0; i < getDpGroupList().length; i++) {
                String pkId = getDpGroupList()[i].getPkid();
                String groupName = getDpGroupList()[i].getName();
                ArrayList<String> pkIdsList = getPkIdsOfDeviceGroupMapList(pkId);
                if (pkIdsList.size() > 0) {
                    List<Dpdevice> devices4Group = new ArrayList<Dpdevice>();
                    for (int j = 0; j < pkIdsList.size(); j++) {
                        String pkIdTemp = pkIdsList.get(j);
                        Dpdevice curDp = getDpDevice(pkIdTemp);
                        devices4Group.add(curDp);
                    }
                    groupMap.put(groupName, devices4Group);
                }
            }
        } catch (Exception ex) {
            DPLogger.getLogger().severe("Exception calling getGroups API");
            throw ex;
        }
        return groupMap;
    }

    /**
     * Returns the device ids of every link row whose CRS id equals pkId ignoring case, in row
     * order with duplicates kept. It reads deviceCallRecordServerMapList, so listCRSConfig results
     * must have been stored first.
     */
    private static ArrayList<String> getPkIdsOfDeviceCRSMapList(String pkId) {
        ArrayList<String> pkIdsList = new ArrayList<String>();
        for (int i = 0; i < deviceCallRecordServerMapList.length; i++) {
            if (deviceCallRecordServerMapList[i].getFkdpcallrecordserver().equalsIgnoreCase(pkId)) {
                pkIdsList.add(deviceCallRecordServerMapList[i].getFkdpdevice());
            }
        }
        return pkIdsList;
    }

    /**
     * Group counterpart of getPkIdsOfDeviceCRSMapList: device ids of link rows whose group id
     * equals pkId ignoring case, read from deviceGroupMapList.
     */
    private static ArrayList<String> getPkIdsOfDeviceGroupMapList(String pkId) {
        ArrayList<String> pkIdsList = new ArrayList<String>();
        for (int i = 0; i < deviceGroupMapList.length; i++) {
            if (deviceGroupMapList[i].getFkdpgroup().equalsIgnoreCase(pkId)) {
                pkIdsList.add(deviceGroupMapList[i].getFkdpdevice());
            }
        }
        return pkIdsList;
    }

    /**
     * Looks up a device by pkid ignoring case in the static dpDeviceList; the loop does not break,
     * so the last match wins, and null is returned when none match.
     */
    private static Dpdevice getDpDevice(String pkId) {
        Dpdevice dpd = null;
        for (int i = 0; i < dpDeviceList.length; i++) {
            if (dpDeviceList[i].getPkid().equalsIgnoreCase(pkId)) {
                dpd = dpDeviceList[i];
            }
        }
        return dpd;
    }

    /**
     * Returns the array last stored by setDpGroupList, which is null until a group listing has
     * run.
     */
    public static Dpgroup[] getDpGroupList() {
        return dpGroupList;
    }

    /**
     * Replaces the shared group array for every caller.
     */
    public static void setDpGroupList(Dpgroup[] dpGroupList) {
        DPObjectCache.dpGroupList = dpGroupList;
    }

    /**
     * Returns names of tested devices whose cluster id equals the delimiter argument and whose
     * node id equals the fileName argument, both ignoring case. With delimiter "c1" and fileName
     * "n2", a device with cluster "C1" and node "n2" is included. Any exception is logged and the
     * names gathered so far are returned instead of being thrown.
     */
    public static List<String> mapToHostName(String fileName, String delimiter) {
        Dpdevice dpDeviceList[] = null;
        List<String> devHostNames = new ArrayList<String>();
        String clusterId = "";
        String nodeId = "";

        try {
            Deviceconfig testedDevConfig = getTestedDeviceConfig();
            dpDeviceList = testedDevConfig.getDpdeviceList();
            for (int i = 0; i < dpDeviceList.length; i++) {
                clusterId = dpDeviceList[i].getClusterid();
                nodeId = dpDeviceList[i].getNodeid();
                // Only the cluster id and fileName are checked for null here; the node id is
                // compared directly.
                if (clusterId != null && fileName != null) {
                    if (clusterId.equalsIgnoreCase(delimiter) && nodeId.equalsIgnoreCase(fileName)) {
                        devHostNames.add(dpDeviceList[i].getName());
                    }
                }
            }
        } catch (Exception ex) {
            Logger.getLogger(DPObjectCache.class.getName()).log(Level.SEVERE, null, ex);
        }
        return devHostNames;
    }

    /**
     * For each group from getGroups, lists the distinct product codes of its devices in first-seen
     * order; devices with codes 1, 3, 1 give [1, 3]. Groups with no devices never appear, since
     * getGroups omits them. Failures are logged and the map built so far is returned.
     */
    public static Map<String, List<Integer>> getProductsInGroup() {
        List<Integer> prodList = null;
        List<Dpdevice> devicesList = null;
        int prod = 0;
        Map<String, List<Integer>> prodGroupsMap = new HashMap<String, List<Integer>>();

        try {
            Map<String, List<Dpdevice>> grpCrsMap = getGroups();
            Iterator it = grpCrsMap.keySet().iterator();
            String grpName = "";

            while (it.hasNext()) {
                // A new list per group keeps products from one group out of another's entry.
                prodList = new ArrayList<Integer>();
                grpName = it.next().toString();
                devicesList = grpCrsMap.get(grpName);

                for (int j = 0; j < devicesList.size(); j++) {
                    prod = devicesList.get(j).getTkdpproduct();
                    // The int is boxed, so contains compares Integer values rather than
                    // references.
                    if (!prodList.contains(prod)) {
                        prodList.add(prod);
                    }
                }
                prodGroupsMap.put(grpName, prodList);
            }
        } catch (Exception ex) {
            Logger.getLogger(DPObjectCache.class.getName()).log(Level.SEVERE, null, ex);
        }
        return prodGroupsMap;
    }

    /**
     * Collects the devices of one group, or of every group when groupName is null, "all", "null"
     * or empty (ignoring case). Group names are matched ignoring case, and devices already
     * collected are skipped with List.contains, which relies on Dpdevice.equals. Order follows
     * HashMap key iteration and is not stable between runs.
     */
    public static List<Dpdevice> getDevicesInGroup(String groupName) throws Exception {
        List<Dpdevice> devicesList = new ArrayList<Dpdevice>();

        try {
            Map<String, List<Dpdevice>> grpCrsMap = getGroups();
            Iterator it = grpCrsMap.keySet().iterator();
            String grpName = "";

            while (it.hasNext()) {
                grpName = it.next().toString();
                // The wildcard test is repeated for every key; a wildcard accumulates all groups,
                // otherwise only groups whose name equals groupName ignoring case contribute.
                if (groupName == null || groupName.equalsIgnoreCase("all") || groupName.equalsIgnoreCase("null") || groupName.equalsIgnoreCase("")) {
                    List<Dpdevice> passDevicesList = grpCrsMap.get(grpName);
                    for (int j = 0; j < passDevicesList.size(); j++) {
                        if (!devicesList.contains(passDevicesList.get(j))) {
                            devicesList.add(passDevicesList.get(j));
                        }
                    }
                } else {
                    if (grpName.equalsIgnoreCase(groupName)) {
                        List<Dpdevice> passDevicesList = grpCrsMap.get(grpName);
                        for (int j = 0; j < passDevicesList.size(); j++) {
                            if (!devicesList.contains(passDevicesList.get(j))) {
                                devicesList.add(passDevicesList.get(j));
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Logger.getLogger(DPObjectCache.class.getName()).log(Level.SEVERE, null, ex);
            throw ex;
        }
        return devicesList;
    }

    /**
     * For each CRS from getCRSDeviceMap, keeps the devices that also appear in the devices
     * argument and, unless prod is a wildcard (null, "all", "null" or empty), whose product type
     * name equals prod ignoring case. Every CRS from the map gets an entry, even when its filtered
     * list is empty.
     */
    public static Map<String, List<Dpdevice>> getDevicesInCRSWithProdType(List<Dpdevice> devices, String prod) throws Exception {
        Map<String, List<Dpdevice>> devicesMap = new HashMap<String, List<Dpdevice>>();
        String shortName = "";

        try {
            Map<String, List<Dpdevice>> grpCrsMap = getCRSDeviceMap();
            Iterator it = grpCrsMap.keySet().iterator();
            String crsName = "";

            while (it.hasNext()) {
                List<Dpdevice> devicesList = new ArrayList<Dpdevice>();
                crsName = it.next().toString();
                if (prod == null || prod.equalsIgnoreCase("all") || prod.equalsIgnoreCase("null") || prod.equalsIgnoreCase("")) {
                    List<Dpdevice> passDevicesList = grpCrsMap.get(crsName);
                    for (int i = 0; i < passDevicesList.size(); i++) {
                        if (devices.contains(passDevicesList.get(i))) {
                            if (!devicesList.contains(passDevicesList.get(i))) {
                                devicesList.add(passDevicesList.get(i));
                            }
                        }
                    }
                } else {
                    List<Dpdevice> passDevicesList = grpCrsMap.get(crsName);
                    for (int i = 0; i < passDevicesList.size(); i++) {
                        // The device's product code is converted to a ProductType and compared by
                        // its string form.
                        shortName = DPUtil.convertToProdType(passDevicesList.get(i).getTkdpproduct()).toString();
                        // A device must pass both the product test and membership in the caller's
                        // list; duplicates within one CRS's list are dropped.
                        if (shortName.equalsIgnoreCase(prod) && (devices.contains(passDevicesList.get(i)))) {
                            if (!devicesList.contains(passDevicesList.get(i))) {
                                devicesList.add(passDevicesList.get(i));
                            }
                        }
                    }
                }
                devicesMap.put(crsName, devicesList);
            }
        } catch (Exception ex) {
            Logger.getLogger(DPObjectCache.class.getName()).log(Level.SEVERE, null, ex);
            throw ex;
        }
        return devicesMap;
    }

    /**
     * Chains the two filters: devices of the chosen group first, then those devices split by CRS
     * and filtered by product type. This costs one group listing and one CRS listing per call.
     */
    public static Map<String, List<Dpdevice>> getCRSDeviceSet(String groupName, String prodType) throws Exception {
        Map<String, List<Dpdevice>> devMap = new HashMap<String, List<Dpdevice>>();

        try {
            List<Dpdevice> passDevices = getDevicesInGroup(groupName);

            devMap = getDevicesInCRSWithProdType(passDevices, prodType);
        } catch (Exception ex) {
            Logger.getLogger(DPObjectCache.class.getName()).log(Level.SEVERE, null, ex);
            throw ex;
        }
        return devMap;
    }

    /**
     * Builds six hard-coded devices in memory without any port call: four named device1 to device4
     * and two named "device without CRS1" and "device without CRS2". All share cluster
     * "clusternew", node "nodenew" and the product code DPUtil.DP_PRODUCT_CUCM.
     */
    public static List<Dpdevice> getDevicesInGroup() throws Exception {
        List<Dpdevice> inputList = new ArrayList<Dpdevice>();

        Dpdevice device1 = new Dpdevice();
        device1.setName("device1");
        device1.setAlternateaccessname("altdevice1");
        device1.setClusterid("clusternew");
        device1.setIsseeddevice(false);
        device1.setNodeid("nodenew");
        device1.setPkid("pkid1");
        device1.setTkdpproduct(DPUtil.DP_PRODUCT_CUCM);

        Dpdevice device2 = new Dpdevice();
        device2.setName("device2");
        device2.setAlternateaccessname("altdevice2");
        device2.setClusterid("clusternew");
        device2.setIsseeddevice(false);
        device2.setNodeid("nodenew");
        device2.setPkid("pkid2");
        device2.setTkdpproduct(DPUtil.DP_PRODUCT_CUCM);

        Dpdevice device3 = new Dpdevice();
        device3.setName("device3");
        device3.setAlternateaccessname("altdevice3");
        device3.setClusterid("clusternew");
        device3.setIsseeddevice(false);
        device3.setNodeid("nodenew");
        device3.setPkid("pkid3");
        device3.setTkdpproduct(DPUtil.DP_PRODUCT_CUCM);

        Dpdevice device4 = new Dpdevice();
        device4.setName("device4");
        device4.setAlternateaccessname("altdevice4");
        device4.setClusterid("clusternew");
        device4.setIsseeddevice(false);
        device4.setNodeid("nodenew");
        device4.setPkid("pkid4");
        device4.setTkdpproduct(DPUtil.DP_PRODUCT_CUCM);

        Dpdevice device5 = new Dpdevice();
        device5.setName("device without CRS1");
        device5.setAlternateaccessname("altdevice without CRS1");
        device5.setClusterid("clusternew");
        device5.setIsseeddevice(false);
        device5.setNodeid("nodenew");
        device5.setPkid("pkid without CRS1");
        device5.setTkdpproduct(DPUtil.DP_PRODUCT_CUCM);

        Dpdevice device6 = new Dpdevice();
        device6.setName("device without CRS2");
        device6.setAlternateaccessname("altdevice without CRS2");
        device6.setClusterid("clusternew");
        device6.setIsseeddevice(false);
        device6.setNodeid("nodenew");
        device6.setPkid("pkid without CRS2");
        device6.setTkdpproduct(DPUtil.DP_PRODUCT_CUCM);

        // The list order is fixed: device1 to device4 first, then the two devices without CRS.
        inputList.add(device1);
        inputList.add(device2);
        inputList.add(device3);
        inputList.add(device4);

        inputList.add(device5);
        inputList.add(device6);

        return inputList;
    }

    /**
     * Forwards the template row to addTemplate on the port.
     */
    public static void addTemplate(Dptemplate dptemplate) throws Exception {
        try {
            DPUtil.getPort().addTemplate(dptemplate);
        } catch (Exception ex) {
            DPLogger.getLogger().severe("Exception calling addDevice API");
            throw ex;
        }
    }

    /**
     * Flattens the product-to-components map into two arrays filled in step, one metadata row and
     * one component data row per component, so index i in each describes the same component. For
     * product P with components c1 and c2 the arrays are [m1, m2] and [d1, d2]. Both are sent
     * together with the template in one addTemplateConfigMap call.
     */
    public static void addTemplateConfigMap(Dptemplate dptemplate, Map<ProductType, List<DPTemplateComponent>> mapRequest) throws Exception {
        try {
            Templateconfig templconfig = new Templateconfig();
            List<Dptemplatemetacomponentlist> metaCompList = null;
            List<Dptemplatecomponentdata> compDataList = null;
            metaCompList = new ArrayList<Dptemplatemetacomponentlist>();
            compDataList = new ArrayList<Dptemplatecomponentdata>();

            List<DPTemplateComponent> compList = null;
            for (ProductType product : mapRequest.keySet()) {
                compList = mapRequest.get(product);

                for (int index = 0; index < compList.size(); index++) {
                    Dptemplatemetacomponentlist metaCompData = new Dptemplatemetacomponentlist();
                    Dptemplatecomponentdata compData = new Dptemplatecomponentdata();

                    // The product enum's name is turned into the integer product code stored on
                    // the row.
                    metaCompData.setTkdpproduct(DPUtil.convertToProdInt(product.toString()));
                    metaCompData.setComponentpath(compList.get(index).getComponentPath());
                    metaCompData.setIslogcollectable(compList.get(index).isCollectable());
                    metaCompData.setIsstandard(compList.get(index).isIsStandard());
                    metaCompData.setIstracesetable(compList.get(index).isSettable());
                    // The trace level enum's name is turned into its integer code; this throws if
                    // getTraceLevel returns null.
                    compData.setTkdptracelevel(DPUtil.convertToTraceInt(compList.get(index).getTraceLevel().toString()));
                    compData.setIsstandard(compList.get(index).isIsStandard());

                    metaCompList.add(metaCompData);
                    compDataList.add(compData);

                }
            }

            templconfig.setDptemplate(dptemplate);
            templconfig.setTemplateMetaComponentList(metaCompList.toArray(new Dptemplatemetacomponentlist[metaCompList.size()]));
            // Sized from metaCompList, which always has the same length as compDataList because
            // both grow once per component.
            templconfig.setTemplatecomponentdataMap(compDataList.toArray(new Dptemplatecomponentdata[metaCompList.size()]));
            DPUtil.getPort().addTemplateConfigMap(templconfig);
        } catch (Exception ex) {
            DPLogger.getLogger().severe("Exception calling addGroup API");
            throw ex;
        }
    }

    /**
     * Reads all template component metadata rows and groups them by product type. Every component
     * starts with trace level NOCHANGE and its check box cleared, so the result describes the
     * available components rather than any saved template.
     */
    public static Map<ProductType, List<DPTemplateComponent>> getTemplateMetaData() throws Exception {

        Map<ProductType, List<DPTemplateComponent>> mapList = new HashMap<ProductType, List<DPTemplateComponent>>();

        try {
            Dptemplatemetacomponentlist[] dptemplatemetacomponentlistList = DPUtil.getPort().listTemplateMetaComponentList("dummy");
            ProductType prodType = null;

            for (int index = 0; index < dptemplatemetacomponentlistList.length; index++) {
                // Product codes that map to the same ProductType share one list.
                prodType = DPUtil.convertToProdType(dptemplatemetacomponentlistList[index].getTkdpproduct());
                List<DPTemplateComponent> lstTemplateComps = mapList.get(prodType);

                // The list is created the first time a product type is seen; the put below
                // re-stores the same list each time.
                if (lstTemplateComps == null) {
                    lstTemplateComps = new ArrayList<DPTemplateComponent>();
                }
                DPTemplateComponent dpTComp = new DPTemplateComponent();
                dpTComp.setComponentPath(dptemplatemetacomponentlistList[index].getComponentpath());
                dpTComp.setCollectable(dptemplatemetacomponentlistList[index].getIslogcollectable());
                dpTComp.setSettable(dptemplatemetacomponentlistList[index].getIstracesetable());
                dpTComp.setIsStandard(dptemplatemetacomponentlistList[index].getIsstandard());
                dpTComp.setTraceLevel(TraceLevels.NOCHANGE);
                dpTComp.setChkBoxSelected(false);
                dpTComp.setProdType(dptemplatemetacomponentlistList[index].getTkdpproduct());
                lstTemplateComps.add(dpTComp);
                mapList.put(prodType, lstTemplateComps);
            }

        } catch (Exception ex) {
            Logger.getLogger(DPObjectCache.class.getName()).log(Level.SEVERE, null, ex);
            throw ex;
        }

        return mapList;
    }

    /**
     * Loads the template listing for the selected template and joins it in three steps. First it
     * finds the template's pkid by exact name, taking the first match. Next it gathers that
     * template's component data rows and their trace levels, and last it joins each row to the
     * metadata row whose pkid matches ignoring case, grouping results by product type. An unknown
     * name gives an empty map.
     */
    public static Map<ProductType, List<DPTemplateComponent>> listTemplateConfig(String selectedTemplate) throws Exception {

        Map<ProductType, List<DPTemplateComponent>> mapList = new HashMap<ProductType, List<DPTemplateComponent>>();
        ProductType prodType = null;

        try {
            // This freshly built object is replaced by the port's result on the next line.
            TemplateConfigurationList templSoapList = new TemplateConfigurationList();
            templSoapList = DPUtil.getPort().listTemplateConfig(selectedTemplate);

            // These assignments overwrite the shared template fields on every call.
            dpTemplateList = templSoapList.getTemplateList();
            dpTemplateMetaComponentList = templSoapList.getTemplateMetaComponentList();
            dpTemplateComponentData = templSoapList.getTemplatecomponentdataMap();

            String templatePkId = null;
            for (int i = 0; i < dpTemplateList.length; i++) {
                if (dpTemplateList[i].getName().equals(selectedTemplate)) {
                    templatePkId = dpTemplateList[i].getPkid();
                    break;
                }
            }

            ArrayList<String> templateCompId = new ArrayList<String>();
            ArrayList<Integer> templateCompTrcLvls = new ArrayList<Integer>();

            // The templatePkId check in the loop condition skips the whole scan when no template
            // matched the name.
            for (int i = 0; i < dpTemplateComponentData.length && (templatePkId != null); i++) {
                if (dpTemplateComponentData[i].getFkdptemplate().equals(templatePkId)) {
                    String fkId = dpTemplateComponentData[i].getFkdptemplatemetacomponentlist();
                    // Stored level 99 is rewritten to 4 and 100 to 5 on the fetched row itself
                    // before it is read, so the shared dpTemplateComponentData array keeps the
                    // rewritten values.
                    if (dpTemplateComponentData[i].getTkdptracelevel().intValue() == 99) {
                        dpTemplateComponentData[i].setTkdptracelevel(4);
                    }
                    if (dpTemplateComponentData[i].getTkdptracelevel().intValue() == 100) {
                        dpTemplateComponentData[i].setTkdptracelevel(5);
                    }
                    Integer tracelvl = dpTemplateComponentData[i].getTkdptracelevel();
                    templateCompId.add(fkId);
                    templateCompTrcLvls.add(tracelvl);
                }
            }

            // Component ids and levels sit at the same index in their two lists, so
            // templateCompTrcLvls.get(i) below is the level for templateCompId.get(i).
            for (int i = 0; i < templateCompId.size(); i++) {
                for (int j = 0; j < dpTemplateMetaComponentList.length; j++) {
                    if (templateCompId.get(i).equalsIgnoreCase(dpTemplateMetaComponentList[j].getPkid())) {
                        prodType = DPUtil.convertToProdType(dpTemplateMetaComponentList[j].getTkdpproduct());
                        List<DPTemplateComponent> lstTemplateComps = mapList.get(prodType);
                        if (lstTemplateComps == null) {
                            lstTemplateComps = new ArrayList<DPTemplateComponent>();
                        }
                        DPTemplateComponent dpTComp = new DPTemplateComponent();
                        dpTComp.setComponentPath(dpTemplateMetaComponentList[j].getComponentpath());
                        dpTComp.setCollectable(dpTemplateMetaComponentList[j].getIslogcollectable());
                        dpTComp.setSettable(dpTemplateMetaComponentList[j].getIstracesetable());
                        dpTComp.setIsStandard(dpTemplateMetaComponentList[j].getIsstandard());
                        // The trace level comes from the saved component data, not from the
                        // metadata row.
                        dpTComp.setTraceLevel(DPUtil.convertToTraceLevels(templateCompTrcLvls.get(i).intValue()));
                        // The check box starts selected exactly when the component is log
                        // collectable.
                        dpTComp.setChkBoxSelected(dpTemplateMetaComponentList[j].getIslogcollectable());
                        dpTComp.setProdType(dpTemplateMetaComponentList[j].getTkdpproduct());
                        lstTemplateComps.add(dpTComp);
                        mapList.put(prodType, lstTemplateComps);
                    }
                }

            }
        } catch (Exception ex) {
            Logger.getLogger(DPObjectCache.class.getName()).log(Level.SEVERE, null, ex);
            throw ex;
        }

        return mapList;
    }

    /**
     * Returns the port's template array as-is, which may be null if the port returns null.
     */
    public static Dptemplate[] listTemplates() throws Exception {
        Dptemplate[] dpTemplate = null;
        try {
            dpTemplate = DPUtil.getPort().listTemplates("dummy");
        } catch (Exception ex) {
            DPLogger.getLogger().severe("Exception calling deleteGroup API");
            throw ex;
        }
        return dpTemplate;
    }

    /**
     * Returns two hard-coded templates ("template name1" and "template name2") that are both
     * mapped to the same metadata map from getTemplateMetaData. Because the map instance is
     * shared, changing a component list through one key changes it for the other.
     */
    public static Map<Dptemplate, Map<ProductType, List<DPTemplateComponent>>> getListOfTemplates() throws Exception {
        Map<Dptemplate, Map<ProductType, List<DPTemplateComponent>>> templateMap = new HashMap<Dptemplate, Map<ProductType, List<DPTemplateComponent>>>();

        try {
            Map<ProductType, List<DPTemplateComponent>> metaMap = new HashMap<ProductType, List<DPTemplateComponent>>();
            Dptemplate dpTemplate = new Dptemplate();

            dpTemplate.setPkid("pkId1");
            dpTemplate.setName("template name1");
            dpTemplate.setIsstandard(false);
            dpTemplate.setDescription("template desc1");
            Dptemplate dpTemplate2 = new Dptemplate();

            dpTemplate2.setPkid("pkId2");
            dpTemplate2.setName("template name2");
            dpTemplate2.setIsstandard(false);
            dpTemplate2.setDescription("template desc2");
            metaMap = getTemplateMetaData();

            templateMap.put(dpTemplate, metaMap);
            templateMap.put(dpTemplate2, metaMap);
        } catch (Exception ex) {
            Logger.getLogger(DPObjectCache.class.getName()).log(Level.SEVERE, null, ex);
            throw ex;
        }

        return templateMap;
    }

    /**
     * Forwards the template to deleteTemplate on the port.
     */
    public static void deleteTemplate(Dptemplate dpTemplate) throws Exception {
        try {
            DPUtil.getPort().deleteTemplate(dpTemplate);
        } catch (Exception ex) {
            DPLogger.getLogger().severe("Exception calling deleteGroup API");
            throw ex;
        }
    }

    /**
     * Forwards the template to updateTemplate on the port.
     */
    public static void updateTemplate(Dptemplate dpTemplate) throws Exception {
        try {
            DPUtil.getPort().updateTemplate(dpTemplate);
        } catch (Exception ex) {
            DPLogger.getLogger().severe("Exception calling deleteGroup API");
            throw ex;
        }
    }

    /**
     * Sends the whole metadata array in a single addTemplateMetaComponentList call.
     */
    public static void addTemplateMetaData(Dptemplatemetacomponentlist[] dpTemplateMetaCompData) throws Exception {
        try {
            DPUtil.getPort().addTemplateMetaComponentList(dpTemplateMetaCompData);
        } catch (Exception ex) {
            DPLogger.getLogger().severe("Exception calling deleteGroup API");
            throw ex;
        }
    }

    /**
     * Copies the full CRS array from listCallRecordServer into a list in the same order.
     */
    public static List<Dpcallrecordserver> getAllCRS() throws Exception {

        List<Dpcallrecordserver> dpCallRecordArrayList = new ArrayList<Dpcallrecordserver>();
        try {
            Dpcallrecordserver[] dpCallRecordServerList = DPUtil.getPort().listCallRecordServer("dummy");

            for (int i = 0; i < dpCallRecordServerList.length; i++) {
                dpCallRecordArrayList.add(dpCallRecordServerList[i]);
            }
        } catch (Exception ex) {
            DPLogger.getLogger().severe("Exception calling addGroup API");
            throw ex;
        }
        return dpCallRecordArrayList;
    }

    /**
     * Finds a CRS by name and builds its connection info. For each server, in order, it tries the
     * exact trimmed name first. If the server has an alternate name it then tries that name
     * ignoring case, or its resolved address when crsName looks numeric and the alternate does
     * not. Without an alternate name it instead compares crsName with the resolved address of the
     * server's name. The first server that matches is used.
     */
    public static DeviceConInfo getCRSdci(String crsName) throws Exception {
        DeviceConInfo dci= null;
        Dpcallrecordserver[] crsArray = null;
        try {
            crsArray = DPUtil.getPort().listCallRecordServer("dummy");
        } catch (Exception ex) {
            String eMssg = "Exception getting device list";
            DPLogger.getLogger().severe(eMssg);
            throw ex;
        }

        if (crsArray == null) {
            String excpnMssg = "CRS List was found to be null";
            DPLogger.getLogger().severe(excpnMssg);
            throw new Exception(excpnMssg);
        }

        Dpcallrecordserver dpcrs = null;
        boolean isIP = crsName.matches("[\\d\\.]*");

        for (int i=0; i<crsArray.length; i++){
            String crsArrayHostName = crsArray[i].getName().trim();
            String crsAlternatename = crsArray[i].getAlternatename();
            if (crsArrayHostName.equals(crsName)) {
                dpcrs = crsArray[i];
                break;
            }else if(crsAlternatename!=null && !crsAlternatename.equals("")){
                if (crsAlternatename.trim().equalsIgnoreCase(crsName)) {
                    
                    dpcrs = crsArray[i];
                    break;
                }else if(isIP && !crsAlternatename.matches("[\\d\\.]*")){ //alternatename isn't null. But is not equal to IP. crsName is IP.

                    // An unresolvable alternate is logged and the search moves on to the next
                    // server.
                    try {
                        //system resolves any valid hostname and IP dynamically.                    
                        String crsAlternateIP = ( InetAddress.getByName(crsAlternatename) ).getHostAddress();
                        if (crsAlternateIP.equals(crsName)){
                            dpcrs = crsArray[i];
                            break;
                        }
                    } catch (UnknownHostException ex) {
                        DPLogger.getLogger().severe("Exception in getting the list of CRS: "+ ex.getMessage()+". This CRS cannot be resolved and will be ignored.");
                    }
                 }
            }
            else { //alternatename is null or empty.
                if (isIP && !crsArrayHostName.matches("[\\d\\.]*")){ //crsarrayhostname is not an IP. crsName is IP.
                    try {
                        //system resolves any valid hostname and IP dynamically.
                        String crsNameIP = ( InetAddress.getByName(crsArrayHostName) ).getHostAddress();
                        if (crsNameIP.equals(crsName)){
                            dpcrs = crsArray[i];
                            break;
                        }
                    } catch (UnknownHostException ex) {
                        DPLogger.getLogger().severe("Exception in getting the list of CRS: "+ ex.getMessage()+". This CRS cannot be resolved and will be ignored.");                                                
                    }
                }
            }
        }       
        if (dpcrs == null) {
            String excpnMssg = "CRS was found to be null";
            DPLogger.getLogger().severe(excpnMssg);
            throw new Exception(excpnMssg);
        }

        String host = dpcrs.getName();
        int port = dpcrs.getPort();
        String username = dpcrs.getUsername();
        String domainName = dpcrs.getDomainname();
        // A null domain name is turned into an empty string before it is handed to the factory.
        domainName = (domainName == null) ? "" : domainName;
        String password = dpcrs.getPassword();
        InetAddress inet = null;
        try {
            // If the main name cannot be resolved, the method continues with inet null only when
            // an alternate name exists; otherwise it throws. Unlike getDeviceCon, the alternate is
            // not moved into the main slot.
            inet = InetAddress.getByName(host);
        } catch (Exception e) {
            String msg = "Exception in getCRSdci" + e.getMessage();
            DPLogger.getLogger().severe(msg);
            String eMssg = "Exception creating Inet";
            DPLogger.getLogger().severe(eMssg);
            if ((dpcrs.getAlternatename() != null) && !dpcrs.getAlternatename().equals("")) {
                inet = null;
            } else {
                throw new Exception(eMssg);
            }

        }

        //Get the instancename
        String instancename = dpcrs.getInstancename();


        //Get the alternate inet address
        String altPortStr = null;

        String alternateAccessName = dpcrs.getAlternatename();
        InetAddress alternateInet = null;
        if (alternateAccessName != null && !alternateAccessName.equals("")) {
            // The alternate port is read only when an alternate name is set; otherwise altPortStr
            // stays null.
            altPortStr = Integer.toString(dpcrs.getAlternateport().intValue());
            try {
                // A set but unresolvable alternate name is fatal here, even when the main name
                // resolved.
                alternateInet = InetAddress.getByName(alternateAccessName);
            } catch (Exception e) {
                String msg = "Exception in getCRSdci" + e.getMessage();
                DPLogger.getLogger().severe(msg);
                String eMssg = "Exception creating Inet for Alternate IP";
                DPLogger.getLogger().severe(eMssg);
                throw new Exception(eMssg);
            }
        }


        // This factory form also carries the host name, instance name and domain name besides
        // addresses, ports and credentials.
        DeviceConnectionInfo dcInfo = DeviceConnectionInfo.Factory.newInstance(inet, Integer.toString(port), username, password, host, instancename, domainName, alternateInet, altPortStr);
        int dpProd = dpcrs.getTkdpproduct();
        dci = new DeviceConInfo(dcInfo, null, dpProd, "");
        return dci;
    }

    /**
     * Same join as getCRSDeviceMap, but the keys are the Dpcallrecordserver objects, so servers
     * that share a name stay separate. It refills the same static fields.
     */
    public static Map<Dpcallrecordserver, List<Dpdevice>> getCRSDevice() throws Exception {
        Map<Dpcallrecordserver, List<Dpdevice>> CRSDeviceMap = new HashMap<Dpcallrecordserver, List<Dpdevice>>(0);
        try {
            Callrecordserverconfiglist crsConfigList = DPUtil.getPort().listCRSConfig("dummy");
            dpDeviceList = crsConfigList.getDpdeviceList();
            deviceCallRecordServerMapList = crsConfigList.getDevicecallrecordservermaplist();
            callRecordServerList = crsConfigList.getCallRecordServerList();

            for (int i = 0; i < callRecordServerList.length; i++) {
                String pkId = callRecordServerList[i].getPkid();
                ArrayList<String> pkIdsList = getPkIdsOfDeviceCRSMapList(pkId);
                if (pkIdsList.size() > 0) {
                    List<Dpdevice> devices4CRS = new ArrayList();
                    for (int j = 0; j < pkIdsList.size(); j++) {
                        String pkIdTemp = pkIdsList.get(j);
                        Dpdevice curDp = getDpDevice(pkIdTemp);
                        devices4CRS.add(curDp);
                    }
                    CRSDeviceMap.put(callRecordServerList[i], devices4CRS);
                }
            }
            return CRSDeviceMap;
        } catch (Exception ex) {
            DPLogger.getLogger().severe("Exception calling getTestedCRS API");
            throw ex;
        }
    }

    /**
     * Returns, by name, the CRSs whose product code equals the code for prod and whose
     * ikdpcallrecordserver_primary is null, each with its linked devices. Only servers that have
     * linked devices are considered, since getCRSDevice leaves the others out.
     */
    public static Map<String, List<Dpdevice>> getCRSByProdType (String prod) throws Exception{
        Map<String, List<Dpdevice>> crsDeviceMap = new HashMap<String, List<Dpdevice>>();
        Map<Dpcallrecordserver, List<Dpdevice>> prodCrsMap = new HashMap<Dpcallrecordserver, List<Dpdevice>>();
        try {
            List<Dpcallrecordserver> crsList = new ArrayList<Dpcallrecordserver>();
            prodCrsMap = getCRSDevice();
            Set<Dpcallrecordserver> crsSet = prodCrsMap.keySet();
            Iterator crsSetIter = crsSet.iterator();
            Dpcallrecordserver dpCRS = null;

            while (crsSetIter.hasNext()){
                dpCRS = (Dpcallrecordserver)crsSetIter.next();
                if (dpCRS.getTkdpproduct() == DPUtil.convertToProdInt(prod)){
                    List<Dpdevice> devices4Prod = prodCrsMap.get(dpCRS);
                    // Servers that point to another server through ikdpcallrecordserver_primary
                    // are skipped here; getSecCRSByPri is where those are looked up.
                    if(dpCRS.getIkdpcallrecordserver_primary() == null)
                        crsDeviceMap.put(dpCRS.getName(),devices4Prod);
                }
            }
        } catch (Exception ex) {
            Logger.getLogger(DPObjectCache.class.getName()).log(Level.SEVERE, null, ex);
            throw ex;
        }
        return crsDeviceMap;
    }

    /**
     * Maps each CRS's resolved address string to the CRS row. Names that cannot be resolved are
     * logged and skipped, and when two servers resolve to the same address the later one replaces
     * the earlier one.
     */
    private static Map<String, Dpcallrecordserver> getCRSPkId(Dpcallrecordserver[] callRecordServerList) throws Exception {

        Map<String, Dpcallrecordserver> crsPkMap = new HashMap<String, Dpcallrecordserver>();

        try {
            String deviceName="";
            String deviceIPAddress = "";
            InetAddress inetAdd = null;
            for (int i = 0; i < callRecordServerList.length; i++) {
                deviceName = callRecordServerList[i].getName();
                try {
                    inetAdd = InetAddress.getByName(deviceName); 
                    deviceIPAddress = inetAdd.getHostAddress();
                } catch (Exception ex) {
                    DPLogger.getLogger().severe("Exception in getting the list of CRS: " + ex.getMessage()+". This CRS cannot be resolved and will be ignored.");
                    continue;
                }
                crsPkMap.put(deviceIPAddress, callRecordServerList[i]);
            }
        } catch (Exception exception) {
            DPLogger.getLogger().severe("Exception calling addFTPServer API");
            throw exception;
        }
        return crsPkMap;
    }

    /**
     * Finds the server whose ikdpcallrecordserver_primary refers to the server named priCrsName
     * and returns that server's connection info, or null when no server refers to it. The primary
     * is found by address, so priCrsName may be a host name or an IP literal, as long as it
     * resolves. Resolution failures of the found server's own names are only logged, so its
     * addresses may be null.
     */
    public static DeviceConInfo getSecCRSByPri(String priCrsName) throws Exception {
        Dpcallrecordserver[] crsArray = null;
        String secCRSName = null;
        InetAddress inet = null;
        Dpcallrecordserver dpcrs = null;
        DeviceConInfo dci = null;
        try {
            crsArray = DPUtil.getPort().listCallRecordServer("dummy");

            if (crsArray == null) {
                String excpnMssg = "CRS List was found to be null";
                DPLogger.getLogger().severe(excpnMssg);
                throw new Exception(excpnMssg);
            }
            Map<String,Dpcallrecordserver> crsMap = getCRSPkId(crsArray);
            // priCrsName is resolved directly; if it cannot be resolved the exception reaches the
            // outer catch and is rethrown.
            Dpcallrecordserver dpPriCRS  = crsMap.get(InetAddress.getByName(priCrsName).getHostAddress());

            for (int i=0; i<crsArray.length; i++){
                String prIkId = crsArray[i].getIkdpcallrecordserver_primary();
                // The loop does not break, so if several servers refer to the same primary the
                // last one's name is used.
                if(prIkId !=null && dpPriCRS != null && prIkId.equalsIgnoreCase(dpPriCRS.getPkid())){
                    secCRSName = crsArray[i].getName();
                }
            }
            // Absence of a referring server is reported by returning null rather than by throwing.
            if (secCRSName == null)
                return null;

            // The referring server is found again by its trimmed name, or by its alternate name
            // ignoring case.
            for (int i = 0; i < crsArray.length; i++) {
                String crsArrayHostName = crsArray[i].getName().trim();
                String crsAlternatename = crsArray[i].getAlternatename();
                if (crsArrayHostName.equals(secCRSName)) {
                    dpcrs = crsArray[i];
                    break;
                }else if(crsAlternatename!=null && !crsAlternatename.equals("")){
                    if (crsAlternatename.trim().equalsIgnoreCase(secCRSName)) {
                        dpcrs = crsArray[i];
                        break;
                    }
                }
            }

            if (dpcrs == null) {
                String excpnMssg = "CRS was found to be null";
                DPLogger.getLogger().severe(excpnMssg);
                throw new Exception(excpnMssg);
            }

            String host = dpcrs.getName();
            int port = dpcrs.getPort();
            String username = dpcrs.getUsername();
            String domainname = dpcrs.getDomainname();
            // A backslash in the stored user name splits it: "corp\svc" gives domain "corp" and
            // user "svc", while "\svc" gives user "svc" and keeps the stored domain.
            int charloc = username.indexOf("\\");
            if (charloc==0) {
                username = username.substring(1, username.length());
            } else if (charloc > 0) {
                domainname = username.substring(0, charloc);
                username = username.substring(charloc+1, username.length());
            }
            String password = dpcrs.getPassword();

            try {
                // Unlike getCRSdci, a failed lookup here is only logged and inet may reach the
                // factory as null.
                inet = InetAddress.getByName(host);
            } catch (Exception e) {
                String msg = "Exception in getCRSdci" + e.getMessage();
                DPLogger.getLogger().severe(msg);
                String eMssg = "Exception creating Inet";
                DPLogger.getLogger().severe(eMssg);
            }

            //Get the instancename
            String instancename = dpcrs.getInstancename();

            //Get the alternate inet address
            String altPortStr = null;

            String alternateAccessName = dpcrs.getAlternatename();
            InetAddress alternateInet = null;
            if (alternateAccessName != null && !alternateAccessName.equals("")) {
                altPortStr = Integer.toString(dpcrs.getAlternateport().intValue());
                try {
                    // A failed alternate lookup is also only logged, leaving alternateInet null
                    // while altPortStr is still set.
                    alternateInet = InetAddress.getByName(alternateAccessName);
                } catch (Exception e) {
                    String msg = "Exception in getCRSdci" + e.getMessage();
                    DPLogger.getLogger().severe(msg);
                    String eMssg = "Exception creating Inet for Alternate IP";
                    DPLogger.getLogger().severe(eMssg);
                }
            }

            DeviceConnectionInfo dcInfo = DeviceConnectionInfo.Factory.newInstance(inet, Integer.toString(port), username, password, host, instancename, domainname, alternateInet, altPortStr);
            int dpProd = dpcrs.getTkdpproduct();
            dci = new DeviceConInfo(dcInfo, null, dpProd, "");
        } catch (Exception ex) {
            Logger.getLogger(DPObjectCache.class.getName()).log(Level.SEVERE, null, ex);
            throw ex;
        }
        return dci;
    }

    /**
     * Replaces the password on the caller's object with the RTMTEncryption.decrypt result before
     * sending, so the object passed in is changed even if the port call fails.
     */
    public static void addTraceServer(Dptraceserver dptraceserver) throws Exception {
        try {
            dptraceserver.setPassword(new String(RTMTEncryption.decrypt(dptraceserver.getPassword())));
            DPLogger.getLogger().severe("Password Decrypted Successfully");
            DPUtil.getPort().addDpTraceServer(dptraceserver);
        } catch (Exception ex) {
            DPLogger.getLogger().severe("Exception calling addTraceServer API");
            throw ex;
        }
    }

    /**
     * Forwards the trace server to updateDpTraceServer; the password is sent as it is, without the
     * decryption done in addTraceServer.
     */
    public static void updateFileTraceServer(Dptraceserver dptraceserver) throws Exception {
        try {

            DPUtil.getPort().updateDpTraceServer(dptraceserver);

        } catch (Exception ex) {
            DPLogger.getLogger().severe("Exception calling updateFileTraceServer API");
            throw ex;
        }
    }

    /**
     * Forwards the trace server to deleteDpTraceServer.
     */
    public static void deleteFileTraceServer(Dptraceserver dptraceserver) throws Exception {
        try {

            DPUtil.getPort().deleteDpTraceServer(dptraceserver);

        } catch (Exception ex) {
            DPLogger.getLogger().severe("Exception calling deleteFileTraceServer API");
            throw ex;
        }
    }

    /**
     * Returns the port's trace server array unchanged, possibly null.
     */
    public static Dptraceserver[] getAllFTS() throws Exception {
        Dptraceserver[] traceServerArray = null;
        try {

            traceServerArray = DPUtil.getPort().listDpTraceServer("dummy");

        } catch (Exception ex) {
            DPLogger.getLogger().severe("Exception calling getAllFTS API");
            throw ex;
        }
        return traceServerArray;
    }

    /**
     * Trace server counterpart of getCRSDeviceMap: refills the static device, link and trace
     * server arrays, then maps each trace server name to its linked devices, leaving out servers
     * with no links. Servers sharing a name keep the later list.
     */
    public static Map<String, List<Dpdevice>> getFTSDeviceMap() throws Exception {
        Map<String, List<Dpdevice>> FTSDeviceMap = new HashMap<String, List<Dpdevice>>(0);
        try {
            TraceserverdeviceConfigList crsConfigList = DPUtil.getPort().listTraceServerDeviceConfig("dummy");
            dpDeviceList = crsConfigList.getDpdeviceList();
            deviceTraceServerMapList = crsConfigList.getDpdevicetraceservermapList();
            dpTraceServerList = crsConfigList.getDptraceserverList();

            for (int i = 0; i < dpTraceServerList.length; i++) {
                String pkId = dpTraceServerList[i].getPkid();
                String crsName = dpTraceServerList[i].getName();

                ArrayList<String> pkIdsList = getPkIdsOfDeviceTraceServerMapList(pkId);
                if (pkIdsList.size() > 0) {
                    List<Dpdevice> devices4CRS = new ArrayList();
                    for (int j = 0; j < pkIdsList.size(); j++) {
                        String pkIdTemp = pkIdsList.get(j);
                        Dpdevice curDp = getDpDevice(pkIdTemp);
                        devices4CRS.add(curDp);
                    }
                    FTSDeviceMap.put(crsName, devices4CRS);
                }
            }
            return FTSDeviceMap;
        } catch (Exception ex) {
            DPLogger.getLogger().severe("Exception calling getGroups API");
            throw ex;
        }
    }

    /**
     * Device ids of link rows whose trace server id equals pkId ignoring case, in row order, read
     * from deviceTraceServerMapList.
     */
    private static ArrayList<String> getPkIdsOfDeviceTraceServerMapList(String pkId) {
        ArrayList<String> pkIdsList = new ArrayList<String>();
        for (int i = 0; i < deviceTraceServerMapList.length; i++) {
            if (deviceTraceServerMapList[i].getFkdptraceserver().equalsIgnoreCase(pkId)) {
                pkIdsList.add(deviceTraceServerMapList[i].getFkdpdevice());
            }
        }
        return pkIdsList;
    }

    /**
     * Links devices to a trace server through addTraceServerDeviceConfig.
     */
    public static void addFTSDeviceConfig(Traceserverconfig traceserverconfig) throws Exception {
        try {
            DPUtil.getPort().addTraceServerDeviceConfig(traceserverconfig);
        } catch (Exception ex) {
            DPLogger.getLogger().severe("Exception calling addFTSDeviceConfig API");
            throw ex;
        }
    }

    /**
     * Like addTraceServer, decrypts the password on the caller's object before sending it to
     * addDpFTPServer.
     */
    public static void addFTPServer(Dpftpserver dpFTPServer) throws Exception {
        try {

            dpFTPServer.setPassword(new String(RTMTEncryption.decrypt(dpFTPServer.getPassword())));
            DPLogger.getLogger().severe("Password Decrypted Successfully");
            DPUtil.getPort().addDpFTPServer(dpFTPServer);

        } catch (Exception ex) {
            DPLogger.getLogger().severe("Exception calling addFTPServer API");
            throw ex;
        }
    }

    /**
     * Forwards the FTP server to deleteDpFTPServer.
     */
    public static void deleteFTPServer(Dpftpserver dpFTPServer) throws Exception {
        try {

            DPUtil.getPort().deleteDpFTPServer(dpFTPServer);

        } catch (Exception ex) {
            DPLogger.getLogger().severe("Exception calling deleteFTPServer API");
            throw ex;
        }
    }

    /**
     * Forwards the FTP server to updateDpFTPServer without touching its password.
     */
    public static void updateFTPServer(Dpftpserver dpFTPServer) throws Exception {
        try {

            DPUtil.getPort().updateDpFTPServer(dpFTPServer);

        } catch (Exception ex) {
            DPLogger.getLogger().severe("Exception calling updateFTPServer API");
            throw ex;
        }
    }

    /**
     * Returns the port's FTP server array unchanged, possibly null.
     */
    public static Dpftpserver[] listFTPServers() throws Exception {
        Dpftpserver[] dpFTPServerArray = null;
        try {

            dpFTPServerArray = DPUtil.getPort().listDpFTPServer("dummy");

        } catch (Exception ex) {
            DPLogger.getLogger().severe("Exception calling listFTPServers API");
            throw ex;
        }
        return dpFTPServerArray;
    }

    /**
     * Builds connection info for a trace server found by exact trimmed name, with the same
     * alternate-address fallback as getDeviceCon. The local list shadows the static
     * dpTraceServerList, which this method leaves alone, and the product code passed on is always
     * 0.
     */
    public static DeviceConInfo getTraceServerDCI(String deviceName) throws Exception {
        Dptraceserver[] dpTraceServerList = null;
        try {

            dpTraceServerList = DPUtil.getPort().listDpTraceServer("dummy");

        } catch (Exception ex) {
            String eMssg = "Exception getting TraceServer list";
            DPLogger.getLogger().severe(eMssg);
            throw ex;
        }

        if (dpTraceServerList == null) {
            String excpnMssg = "Trace Server List was found to be null";
            DPLogger.getLogger().severe(excpnMssg);
            throw new Exception(excpnMssg);
        }

        Dptraceserver dpTraceServer = null;
        for (int i = 0; i < dpTraceServerList.length; i++) {
            // First server whose trimmed name equals deviceName wins.
            if (dpTraceServerList[i].getName().trim().equals(deviceName)) {
                dpTraceServer = dpTraceServerList[i];
                break;
            }
        }

        if (dpTraceServer == null) {
            String excpnMssg = "Trace Server was found to be null";
            DPLogger.getLogger().severe(excpnMssg);
            throw new Exception(excpnMssg);
        }

        String host = dpTraceServer.getName();
        int port = dpTraceServer.getPort();
        String username = dpTraceServer.getUsername();
        String password = dpTraceServer.getPassword();
        InetAddress inet = null;
        try {
            inet = InetAddress.getByName(host);
        } catch (Exception e) {
            e.getMessage();
            String msg = "Exception creating Inet";
            DPLogger.getLogger().severe(msg);
        }

        //Get the alternate inet address
        InetAddress alternateInet = null;
        int alternatePort = 0;

        String alternateAccessName = dpTraceServer.getAlternatename();
        if (alternateAccessName != null && !alternateAccessName.equals("")) {
            alternatePort = dpTraceServer.getAlternateport();
            try {
                alternateInet = InetAddress.getByName(alternateAccessName);
            } catch (Exception e) {
                e.getMessage();
                String msg = "Exception creating Inet for Alternate IP";
                DPLogger.getLogger().severe(msg);
            }
        }

        // If the main name failed and the alternate resolved, the alternate address and port take
        // the main slot; if both failed the method throws.
        if (inet != null) {
            // Good to go, no need to do any swapping
        } else {
            if (alternateInet != null) {
                // Set this as inet, NULL the alternate Inet and set the alternate port to original port.
                inet = alternateInet;
                port = alternatePort;
                alternateInet = null;
            } else {
                String eMssg = "Failed to get both Inet and Alternate Inet.";
                DPLogger.getLogger().severe(eMssg);
                throw new Exception(eMssg);
            }
        }

        DeviceConnectionInfo deviceconnInfo = DeviceConnectionInfo.Factory.newInstance(inet, Integer.toString(port), username, password, alternateInet, Integer.toString(alternatePort));
        DeviceConInfo dci = new DeviceConInfo(deviceconnInfo, null, 0, "");
        return dci;
    }

    /**
     * Builds connection info for an FTP server found by exact trimmed name. There is no alternate
     * address, so an unresolvable host is fatal and produces a multi-line message aimed at the
     * user.
     */
    public static DeviceConInfo getFTPDCI(String deviceName) throws Exception {
        Dpftpserver[] dpFTPServerList = null;
        try {
            dpFTPServerList = DPUtil.getPort().listDpFTPServer("dummy");
        } catch (Exception ex) {
            String eMssg = "Exception getting FTP list";
            DPLogger.getLogger().severe(eMssg);
            throw ex;
        }

        if (dpFTPServerList == null) {
            String excpnMssg = "FTP Server List was found to be null";
            DPLogger.getLogger().severe(excpnMssg);
            throw new Exception(excpnMssg);
        }

        Dpftpserver dpFTPServer = null;
        for (int i = 0; i < dpFTPServerList.length; i++) {
            if (dpFTPServerList[i].getName().trim().equals(deviceName)) {
                dpFTPServer = dpFTPServerList[i];
                break;
            }
        }

        if (dpFTPServer == null) {
            String excpnMssg = "FTP Server was found to be null";
            DPLogger.getLogger().severe(excpnMssg);
            throw new Exception(excpnMssg);
        }

        String host = dpFTPServer.getName();
        int port = dpFTPServer.getPort();
        String username = dpFTPServer.getUsername();
        String password = dpFTPServer.getPassword();
        InetAddress inet = null;
        try {
            inet = InetAddress.getByName(host);
        } catch (Exception e) {
            String msg = "Exception creating Inet." + e.getMessage();
            DPLogger.getLogger().severe(msg);
            String message = "Host:" + host + " " + "is not reachable.\n"
                    + "1. Please check if the FTP/SFTP server is reachable from this machine.\n"
                    + "2. Please check if the hostname is resolvable correctly, or check you DNS settings.\n"
                    + "3. Try configuring the FTP/SFTP server with its IP address rather than the hostname.";
            throw new Exception(message);
        }

        // Alternate address and alternate port are both passed as null.
        DeviceConnectionInfo deviceconnInfo = DeviceConnectionInfo.Factory.newInstance(inet, Integer.toString(port), username, password, null, null);
        return new DeviceConInfo(deviceconnInfo, null, 0, "");
    }

    /**
     * Inverts the trace-server-to-devices map into device name to trace server names, then returns
     * the names for the device matching deviceName ignoring case as a List.toString string, e.g.
     * "[fts1, fts2]", or "" when the device has none. If device names differ only in case, the
     * last key iterated wins.
     */
    public static String getAssociatedFTS(String deviceName) throws Exception {
        String associatedFTS = "";
        Map<String, List<String>> ftsDeviceMap = new HashMap<String, List<String>>();
        Map<String, List<Dpdevice>> ftsDeviceMapObject = getFTSDeviceMap();
        for (Object object : ftsDeviceMapObject.keySet()) {
            String ftsName = object.toString();
            List<Dpdevice> devices = ftsDeviceMapObject.get(ftsName);
            List<String> ftsNames = new ArrayList<String>();
            for (int i = 0; i < devices.size(); i++) {
                String devicestring = devices.get(i).getName();

                // An existing list is extended in place, so a device linked to two servers
                // collects both names in one list.
                if (ftsDeviceMap.containsKey(devicestring)) {
                    ftsNames = ftsDeviceMap.get(devicestring);
                    ftsNames.add(ftsName);
                } else {
                    ftsNames = new ArrayList<String>();
                    ftsNames.add(ftsName);
                }
                ftsDeviceMap.put(devicestring, ftsNames);
            }
        }        
        for (Object key : ftsDeviceMap.keySet()) {
            String deviceNameKey = key.toString();
            if (deviceNameKey.equalsIgnoreCase(deviceName)) {
                associatedFTS = ftsDeviceMap.get(deviceNameKey).toString();
            }
        }
        return associatedFTS;
    }

    /**
     * Sends the device access through updateDevice, then sends an Editdeviceconfig holding the
     * device, every given group, and only the first trace server and first CRS. A non-null server
     * list must hold at least one element because get(0) is called, and dpGroup must not be null.
     * The two calls are separate, so if the second fails the first update has already been
     * applied.
     */
    public static ReturnCode updateDeviceConfig(DeviceAccess dpDeviceAccess,List<Dptraceserver> dpTraceServer, List<Dpcallrecordserver> dpCallRecordServer, List<Dpgroup> dpGroup) throws Exception {
        ReturnCode rc = null;
        try {

            Editdeviceconfig editdeviceconfig = new Editdeviceconfig();
            Dpdevice[] dpDevice = new Dpdevice[1];
            dpDevice[0]=dpDeviceAccess.getDpdevice();
            Dpgroup[] dpGroupList = null;
            
            // The whole group list is sent, converted to an array of the same size.
            dpGroupList = dpGroup.toArray(new Dpgroup[dpGroup.size()]);

            editdeviceconfig.setGroupList(dpGroupList);
            // Only element 0 is used; further trace servers in the list are ignored.
            editdeviceconfig.setDptraceserver(dpTraceServer == null ? null : dpTraceServer.get(0));
            editdeviceconfig.setDpcallrecordserver(dpCallRecordServer == null ? null : dpCallRecordServer.get(0));
            editdeviceconfig.setDpdevice(dpDevice[0]);
            DPUtil.getPort().updateDevice(dpDeviceAccess);
            DPUtil.getPort().updateDeviceConfig(editdeviceconfig);
            
        } catch (Exception ex) {
            DPLogger.getLogger().severe("Exception calling update Device API");
            throw ex;
        }
        return rc;
    }
    
    /**
     * Adds the device, then one Traceserverconfig per trace server and one Crsconfig per CRS, each
     * linking the same single-device array, then one group relation holding all groups. Null lists
     * are skipped, and an empty group list sends no group call. Each step is its own port call, so
     * a failure part way leaves the earlier additions in place.
     */
    public static ReturnCode addDeviceConfig(DeviceAccess dpDeviceAccess,List<Dptraceserver> dpTraceServer, List<Dpcallrecordserver> dpCallRecordServer, List<Dpgroup> dpGroup) throws Exception {
        ReturnCode rc = null;
        try {

            Dpdevice[] dpDevice = new Dpdevice[1];
            dpDevice[0] = dpDeviceAccess.getDpdevice();
            // The device must be added before the link calls that refer to it.
            DPUtil.getPort().addDevice(dpDeviceAccess);
            if(dpTraceServer!=null){
            for(int i=0;i<dpTraceServer.size();i++ ){
            Traceserverconfig dpTraceServerConfig = new Traceserverconfig();
            dpTraceServerConfig.setDptraceserver(dpTraceServer.get(i));
            dpTraceServerConfig.setDpdeviceList(dpDevice);
            DPUtil.getPort().addTraceServerDeviceConfig(dpTraceServerConfig);
        }        
            }
            if(dpCallRecordServer!=null){
            for(int i=0;i<dpCallRecordServer.size();i++ ){
            Crsconfig dpCallRecordServerConfig = new Crsconfig();
            dpCallRecordServerConfig.setDpcallrecordserver(dpCallRecordServer.get(i));
            dpCallRecordServerConfig.setDpdeviceList(dpDevice);
            DPUtil.getPort().addCallRecordServerDeviceConfig(dpCallRecordServerConfig);
        }
            }
             // Groups go in one addDeviceGroupRelationEx call rather than one call per group.
             if(dpGroup!=null && dpGroup.size()>0){
            Devicegroupconfig groupConfig = new Devicegroupconfig();
            Dpgroup[] groups = dpGroup.toArray(new Dpgroup[dpGroup.size()]);

            groupConfig.setDpdevice(dpDevice[0]);
            groupConfig.setGroupList(groups);
            DPUtil.getPort().addDeviceGroupRelationEx(groupConfig);
             }
            
        } catch (Exception ex) {
            DPLogger.getLogger().severe("Exception calling update Device API");
            throw ex;
        }
        return rc;
    }
    
    /**
     * Same join as getGroups but keyed by Dpgroup objects, so groups sharing a name stay separate;
     * it refills the static group, link and device fields.
     */
    public static Map<Dpgroup, List<Dpdevice>> getGroupDeviceAssociation() throws Exception {
        Map<Dpgroup, List<Dpdevice>> groupMap = new HashMap<Dpgroup, List<Dpdevice>>(0);
        try {
            DeviceGroupconfigList dGCList = DPUtil.getPort().listDevicesGroups("dummy");
            dpDeviceList = dGCList.getDpdeviceList();
            deviceGroupMapList = dGCList.getDevicegroupmapList();
            setDpGroupList(dGCList.getGroupList());
            for (int i = 0; i < getDpGroupList().length; i++) {
                String pkId = getDpGroupList()[i].getPkid();                
                ArrayList<String> pkIdsList = getPkIdsOfDeviceGroupMapList(pkId);
                if (pkIdsList.size() > 0) {
                    List<Dpdevice> devices4Group = new ArrayList<Dpdevice>();
                    for (int j = 0; j < pkIdsList.size(); j++) {
                        String pkIdTemp = pkIdsList.get(j);
                        Dpdevice curDp = getDpDevice(pkIdTemp);
                        devices4Group.add(curDp);
                    }
                    groupMap.put(getDpGroupList()[i], devices4Group);
                }
            }
        } catch (Exception ex) {
            DPLogger.getLogger().severe("Exception calling getGroups API");
            throw ex;
        }
        return groupMap;
    }
    
    /**
     * Same join as getFTSDeviceMap but keyed by Dptraceserver objects, so same-named servers stay
     * separate.
     */
    public static Map<Dptraceserver, List<Dpdevice>> getFTSDeviceMapObject() throws Exception {
        Map<Dptraceserver, List<Dpdevice>> FTSDeviceMap = new HashMap<Dptraceserver, List<Dpdevice>>(0);
        try {
            TraceserverdeviceConfigList crsConfigList = DPUtil.getPort().listTraceServerDeviceConfig("dummy");
            dpDeviceList = crsConfigList.getDpdeviceList();
            deviceTraceServerMapList = crsConfigList.getDpdevicetraceservermapList();
            dpTraceServerList = crsConfigList.getDptraceserverList();

            for (int i = 0; i < dpTraceServerList.length; i++) {
                String pkId = dpTraceServerList[i].getPkid();                

                ArrayList<String> pkIdsList = getPkIdsOfDeviceTraceServerMapList(pkId);
                if (pkIdsList.size() > 0) {
                    List<Dpdevice> devices4CRS = new ArrayList<Dpdevice>();
                    for (int j = 0; j < pkIdsList.size(); j++) {
                        String pkIdTemp = pkIdsList.get(j);
                        Dpdevice curDp = getDpDevice(pkIdTemp);
                        devices4CRS.add(curDp);
                    }
                    FTSDeviceMap.put(dpTraceServerList[i], devices4CRS);
                }
            }
            return FTSDeviceMap;
        } catch (Exception ex) {
            DPLogger.getLogger().severe("Exception calling getGroups API");
            throw ex;
        }
    }
    
    /**
     * Inverts getCRSDevice into device name to CRS list and returns the list for the device
     * matching deviceName ignoring case, or an empty list when none match.
     */
    public static List<Dpcallrecordserver> getAssociatedCRS(String deviceName) throws Exception{
        List<Dpcallrecordserver> associatedCRS = new ArrayList<Dpcallrecordserver>();
        Map<String, List<Dpcallrecordserver>> crsDeviceMap = new HashMap<String, List<Dpcallrecordserver>>();
        Map<Dpcallrecordserver, List<Dpdevice>> crsDeviceMapObject = getCRSDevice();
        for (Object object : crsDeviceMapObject.keySet()) {
            Dpcallrecordserver crsName = (Dpcallrecordserver) object;
            List<Dpdevice> devices = crsDeviceMapObject.get(crsName);
            List<Dpcallrecordserver> crsNames = new ArrayList<Dpcallrecordserver>();
            for (int i = 0; i < devices.size(); i++) {
                String devicestring = devices.get(i).getName();

                // Reusing the stored list means a device linked to two CRSs gets both in one list.
                if (crsDeviceMap.containsKey(devicestring)) {
                    crsNames = crsDeviceMap.get(devicestring);
                    crsNames.add(crsName);
                } else {
                    crsNames = new ArrayList<Dpcallrecordserver>();
                    crsNames.add(crsName);
                }
                crsDeviceMap.put(devicestring, crsNames);
            }
        }        
        for (Object key : crsDeviceMap.keySet()) {
            String deviceNameKey = key.toString();
            if (deviceNameKey.equalsIgnoreCase(deviceName)) {
                associatedCRS = crsDeviceMap.get(deviceNameKey);
            }
        }
        return associatedCRS;
    }
    
    /**
     * Trace server object counterpart of getAssociatedFTS: returns the list of Dptraceserver rows
     * linked to the named device, or an empty list.
     */
    public static List<Dptraceserver> getAssociatedFTSObject(String deviceName) throws Exception {
        List<Dptraceserver> associatedFTS = new ArrayList<Dptraceserver>();        
        Map<String, List<Dptraceserver>> ftsDeviceMap = new HashMap<String, List<Dptraceserver>>();
        Map<Dptraceserver, List<Dpdevice>> ftsDeviceMapObject = getFTSDeviceMapObject();
        for (Object object : ftsDeviceMapObject.keySet()) {
            Dptraceserver ftsName = (Dptraceserver) object;
            List<Dpdevice> devices = ftsDeviceMapObject.get(ftsName);
            List<Dptraceserver> ftsNames = new ArrayList<Dptraceserver>();
            for (int i = 0; i < devices.size(); i++) {
                String devicestring = devices.get(i).getName();

                if (ftsDeviceMap.containsKey(devicestring)) {
                    ftsNames = ftsDeviceMap.get(devicestring);
                    ftsNames.add(ftsName);
                } else {
                    ftsNames = new ArrayList<Dptraceserver>();
                    ftsNames.add(ftsName);
                }
                ftsDeviceMap.put(devicestring, ftsNames);
            }
        }        
        for (Object key : ftsDeviceMap.keySet()) {
            String deviceNameKey = key.toString();
            if (deviceNameKey.equalsIgnoreCase(deviceName)) {
                associatedFTS = ftsDeviceMap.get(deviceNameKey);
            }
        }
        return associatedFTS;
    }

    /**
     * Returns the Dpgroup rows containing the named device, matched ignoring case, or an empty
     * list when it belongs to none.
     */
    public static List<Dpgroup> getAssociatedGroups(String deviceName) throws Exception {
        List<Dpgroup> associatedGroups = new ArrayList<Dpgroup>();
        Map<String, List<Dpgroup>> associationMap = new HashMap<String, List<Dpgroup>>();
        Map<Dpgroup, List<Dpdevice>> groupDeviceAsso = getGroupDeviceAssociation();
        for (Object groupObject : groupDeviceAsso.keySet()) {
            Dpgroup groupName = (Dpgroup) groupObject;
            List<Dpdevice> devices = groupDeviceAsso.get(groupName);
            List<Dpgroup> groupNames = new ArrayList<Dpgroup>();
            for (int i = 0; i < devices.size(); i++) {
                String devicestring = devices.get(i).getName();

                if (associationMap.containsKey(devicestring)) {
                    groupNames = associationMap.get(devicestring);
                    groupNames.add(groupName);
                } else {
                    groupNames = new ArrayList<Dpgroup>();
                    groupNames.add(groupName);
                }
                associationMap.put(devicestring, groupNames);
            }
        }
        for (Object deviceNameObject : associationMap.keySet()) {
            String deviceNameKey = deviceNameObject.toString();
            if (deviceNameKey.equalsIgnoreCase(deviceName)) {
                associatedGroups = associationMap.get(deviceNameKey);
            }
        }
        return associatedGroups;
    }

    /**
     * Forwards the mail server to addDpMailServer; no password handling is done here.
     */
    public static void addMailServer(Dpmailserver dpMailServer) throws Exception {
        try {

            DPUtil.getPort().addDpMailServer(dpMailServer);

        } catch (Exception ex) {
            DPLogger.getLogger().severe("Exception calling addFTPServer API");
            throw ex;
        }
    }
    
    /**
     * Forwards the mail server to deleteDpMailServer.
     */
    public static void deleteMailServer(Dpmailserver dpMailServer) throws Exception {
        try {

            DPUtil.getPort().deleteDpMailServer(dpMailServer);

        } catch (Exception ex) {
            DPLogger.getLogger().severe("Exception calling deleteFTPServer API");
            throw ex;
        }
    }
    
    /**
     * Forwards the mail server to updateDpMailServer.
     */
    public static void updateMailServer(Dpmailserver dpMailServer) throws Exception {
        try {

            DPUtil.getPort().updateDpMailServer(dpMailServer);

        } catch (Exception ex) {
            DPLogger.getLogger().severe("Exception calling updateFTPServer API");
            throw ex;
        }
    }
    
    /**
     * Returns the port's mail server array unchanged, possibly null.
     */
    public static Dpmailserver[] listMailServers() throws Exception {
        Dpmailserver[] dpMailServerArray = null;
        try {

            dpMailServerArray = DPUtil.getPort().listDpMailServer("dummy");

        } catch (Exception ex) {
            DPLogger.getLogger().severe("Exception calling listFTPServers API");
            throw ex;
        }
        return dpMailServerArray;
    }

    /**
     * Loads every job through getJobs and keeps those whose job MAC address equals macaddress
     * ignoring case, in the original order.
     */
    public static List<JobConfig> getLocalJobs(String macaddress) throws Exception{
        List<JobConfig> jobList = new ArrayList<JobConfig>();
        try {
            List<JobConfig> tempJobList = getJobs();
            for (int i = 0; i < tempJobList.size(); i++) {
                if(tempJobList.get(i).getDpJob().getMacaddress().equalsIgnoreCase(macaddress)){
                    jobList.add(tempJobList.get(i));
                }
            }
        } catch (Exception ex) {
            DPLogger.getLogger().severe("Exception calling updateFTPServer API");
            throw ex;
        }     
        return jobList;
    }

    /**
     * Builds connection info for a mail server found by exact trimmed name; it carries only
     * address and port, with empty user name and password and no alternate.
     */
    public static DeviceConInfo getMailServerDCI(String deviceName) throws Exception {
        Dpmailserver[] dpMailServerList = null;
        try {           

            dpMailServerList = DPUtil.getPort().listDpMailServer("dummy");

        } catch (Exception ex) {
            String eMssg = "Exception getting MailServer list";
            DPLogger.getLogger().severe(eMssg);
            throw ex;
        }

        if (dpMailServerList == null) {
            String excpnMssg = "Mail Server List was found to be null";
            DPLogger.getLogger().severe(excpnMssg);
            throw new Exception(excpnMssg);
        }

        Dpmailserver dpMailServer = null;
        for (int i = 0; i < dpMailServerList.length; i++) {
            if (dpMailServerList[i].getName().trim().equals(deviceName)) {
                dpMailServer = dpMailServerList[i];
                break;
            }
        }

        if (dpMailServer == null) {
            String excpnMssg = "Mail Server was found to be null";
            DPLogger.getLogger().severe(excpnMssg);
            throw new Exception(excpnMssg);
        }

        String host = dpMailServer.getName();
        int port = dpMailServer.getPort();

        InetAddress inet = null;
        try {
            // An unresolvable mail server host is fatal, reported with a generic message.
            inet = InetAddress.getByName(host);
        } catch (Exception e) {
            e.getMessage();
            String msg = "Exception creating Inet";
            DPLogger.getLogger().severe(msg);
            throw new Exception(msg);
        }

        DeviceConnectionInfo deviceconnInfo = DeviceConnectionInfo.Factory.newInstance(inet, Integer.toString(port), "", "", null, null);
        return new DeviceConInfo(deviceconnInfo, null, 0, "");
    }

    
    /**
     * Converts a scheduled job into a Dpjob, an email list array and one Dpdevicejobcomponent per
     * selected component, then calls addDpJob and afterwards addJobConfig. The pkid returned by
     * addDpJob is written back onto the caller's job. Both job types are built the same way; other
     * types skip both branches.
     */
    public static void addJob(JobConfig jobConfig) throws Exception {

        try {
            Dpjob dpJob = null;
            JobConfig trcColJob = null;
            Dpemaillist[] dpEmailArray = null;
            List<Dpdevicejobcomponent> dpDeviceJobCompList = new ArrayList<Dpdevicejobcomponent>();
            // Fetched once up front; device names missing from this map give a null device id on
            // their component rows.
            Map<String, String> devicePkIdsMap = getDevicePkId();
            if (jobConfig.getType() == ScheduledJob.ScheduledJobType.SCHEDULE_TRACE_COLLECTION) {
                trcColJob = (SchedTraceColJobConfig) jobConfig;

                dpJob = trcColJob.getDpJob();
                List<String> emailList = ((SchedTraceColJobConfig) trcColJob).getEmailList();
                dpEmailArray = new Dpemaillist[emailList.size()];
                DPLogger.getLogger().info("dpEmailArray.length::::: "+dpEmailArray.length);

                // An empty email list is sent as one entry with an empty name, so the array is
                // never empty: 0 emails give 1 blank row, 2 emails give 2 named rows.
                if(dpEmailArray.length==0){
                    dpEmailArray = new Dpemaillist[1];
                    dpEmailArray[0]= new Dpemaillist();
                                        dpEmailArray[0].setName("");
                }else{
                for (int i = 0; i < dpEmailArray.length; i++) {
                    dpEmailArray[i] = new Dpemaillist();
                    
                    dpEmailArray[i].setName(emailList.get(i));
                    DPLogger.getLogger().info("mail id: "+dpEmailArray[i].getName());
                }
            }

                Map<String, List<DPTraceComponent>> nodeDPTraceCompMap = ((SchedTraceColJobConfig) trcColJob).getNodeDPTraceCompMap();
                for (Object object : nodeDPTraceCompMap.keySet()) {
                    String deviceName = object.toString();
                    String deviceId = devicePkIdsMap.get(deviceName);
                    List<DPTraceComponent> devCompList = nodeDPTraceCompMap.get(deviceName);
                    for (int i = 0; i < devCompList.size(); i++) {
                        Dpdevicejobcomponent dpDeviceJobComp = new Dpdevicejobcomponent();
                        String compPath = devCompList.get(i).getDeviceComponent().getPath();
                        String compName = devCompList.get(i).getDeviceComponent().getType();

                        String compType = "";
                        compPath = compPath == null ? "" : compPath;
                        compName = compName == null ? "" : compName;
                        // Path "a/b" and type "T" are stored as "a/b:::::T"; null parts become
                        // empty strings first.
                        compType = compPath + strDelimiter + compName;

                        dpDeviceJobComp.setIsLogCollectable(devCompList.get(i).getDeviceComponent().isCollectable());
                        dpDeviceJobComp.setIsTraceComponent(devCompList.get(i).getDeviceComponent().isTrace());
                        dpDeviceJobComp.setComponentPath(compType);
                        // Cookie, previous trace level and web protocol default to "", NOCHANGE
                        // and SOAP when null. If anything in this block throws, such as a null
                        // component trace level, all three fall back to "", 100 and 0 together.
                        try {
                            String temp = "";
                            temp = devCompList.get(i).getComponentTraceLevel().getCookie();
                            if (temp == null) {
                                DPLogger.getLogger().info("Adding dummy entries to cookieString as the values provided is null");
                                temp = "";
                            }
                            dpDeviceJobComp.setCustomCookieString(temp);
                            
                            TraceLevels traceLevel = devCompList.get(i).getComponentTraceLevel().getTraceLevel();
                            if(traceLevel==null){
                                DPLogger.getLogger().info("Adding dummy entries to prevTraceLevel as the values provided is null");
                                traceLevel = TraceLevels.NOCHANGE;
                            }                            
                            dpDeviceJobComp.setTkDPTraceLevel_Previous(DPUtil.convertToTraceInt(traceLevel.toString()));
                            
                            WebProtocol webProtocol = devCompList.get(i).getComponentTraceLevel().getWebProtocol();
                            if(webProtocol==null){
                                DPLogger.getLogger().info("Adding dummy entries to webProtocol as the values provided is null");
                                webProtocol = WebProtocol.SOAP;
                            }
                            dpDeviceJobComp.setTkDPWebProtocol(DPUtil.convertToWebProtInt(webProtocol.toString()));
                        }catch(Exception ex){
                            String msg = ex.getMessage();
                            DPLogger.getLogger().severe("Adding dummy entries to the job component as the values provided are null");
                            dpDeviceJobComp.setCustomCookieString("");
                            // A stored 100 is read back as 5 by createTraceComponent when the job
                            // is loaded again.
                            dpDeviceJobComp.setTkDPTraceLevel_Previous(100);
                            dpDeviceJobComp.setTkDPWebProtocol(0);
                        }

                        // A missing new trace level becomes NOCHANGE; if reading or converting it
                        // throws, 100 is stored instead.
                        try{
                        TraceLevels traceLevelNew = devCompList.get(i).getNewTraceLevel();
                            if(traceLevelNew==null){
                                DPLogger.getLogger().info("Adding dummy entries to traceLevelNew as the values provided is null");
                                traceLevelNew = TraceLevels.NOCHANGE; 
                            }
                        dpDeviceJobComp.setTkDPTraceLevel(DPUtil.convertToTraceInt(traceLevelNew.toString()));
                            }catch(Exception e){
                                e.getMessage();
                                DPLogger.getLogger().info("Adding dummy entries to traceLevelNew as the values provided is null");
                                dpDeviceJobComp.setTkDPTraceLevel(100);
                            }
                        dpDeviceJobComp.setFkDPDevice(deviceId);
                        dpDeviceJobCompList.add(dpDeviceJobComp);
                    }
                }
            } else if (jobConfig.getType() == ScheduledJob.ScheduledJobType.SCHEDULE_TRACE_COLLECTION_AND_SETTING) {
                // This branch repeats the collection branch step for step for jobs that both set
                // and collect traces.
                trcColJob = (SchedTraceSetAndColJobConfig) jobConfig;

                dpJob = trcColJob.getDpJob();
                List<String> emailList = ((SchedTraceSetAndColJobConfig) trcColJob).getEmailList();
                dpEmailArray = new Dpemaillist[emailList.size()];
                DPLogger.getLogger().info("dpEmailArray.length::::: "+dpEmailArray.length);
                
                if(dpEmailArray.length==0){
                    dpEmailArray = new Dpemaillist[1];
                    dpEmailArray[0]= new Dpemaillist();
                                        dpEmailArray[0].setName("");
                }else{
                for (int i = 0; i < dpEmailArray.length; i++) {
                    dpEmailArray[i] = new Dpemaillist();
                    
                    dpEmailArray[i].setName(emailList.get(i));
                    DPLogger.getLogger().info("mail id: "+dpEmailArray[i].getName());
                }
            }

                // One component row is produced for each component of each device, in map
                // iteration order.
                Map<String, List<DPTraceComponent>> nodeDPTraceCompMap = ((SchedTraceSetAndColJobConfig) trcColJob).getNodeDPTraceCompMap();
                for (Object object : nodeDPTraceCompMap.keySet()) {
                    String deviceName = object.toString();
                    String deviceId = devicePkIdsMap.get(deviceName);
                    List<DPTraceComponent> devCompList = nodeDPTraceCompMap.get(deviceName);
                    for (int i = 0; i < devCompList.size(); i++) {
                        Dpdevicejobcomponent dpDeviceJobComp = new Dpdevicejobcomponent();
                        String compPath = devCompList.get(i).getDeviceComponent().getPath();
                        String compName = devCompList.get(i).getDeviceComponent().getType();

                        String compType = "";
                        compPath = compPath == null ? "" : compPath;
                        compName = compName == null ? "" : compName;
                        compType = compPath + strDelimiter + compName;

                        dpDeviceJobComp.setIsLogCollectable(devCompList.get(i).getDeviceComponent().isCollectable());
                        dpDeviceJobComp.setIsTraceComponent(devCompList.get(i).getDeviceComponent().isTrace());
                        dpDeviceJobComp.setComponentPath(compType);
                        try {
                            String temp = "";
                            temp = devCompList.get(i).getComponentTraceLevel().getCookie();
                            if (temp == null) {
                                DPLogger.getLogger().info("Adding dummy entries to cookieString as the values provided is null");
                                temp = "";
                            }
                            dpDeviceJobComp.setCustomCookieString(temp);

                            TraceLevels traceLevel = devCompList.get(i).getComponentTraceLevel().getTraceLevel();
                            if(traceLevel==null){
                                DPLogger.getLogger().info("Adding dummy entries to prevTraceLevel as the values provided is null");
                                traceLevel = TraceLevels.NOCHANGE;
                            }
                            dpDeviceJobComp.setTkDPTraceLevel_Previous(DPUtil.convertToTraceInt(traceLevel.toString()));

                            WebProtocol webProtocol = devCompList.get(i).getComponentTraceLevel().getWebProtocol();
                            if(webProtocol==null){
                                DPLogger.getLogger().info("Adding dummy entries to webProtocol as the values provided is null");
                                webProtocol = WebProtocol.SOAP;
                            }
                            dpDeviceJobComp.setTkDPWebProtocol(DPUtil.convertToWebProtInt(webProtocol.toString()));
                        }catch(Exception ex){
                            ex.getMessage();
                            DPLogger.getLogger().severe("Adding dummy entries to the job component as the values provided are null");
                            dpDeviceJobComp.setCustomCookieString("");
                            dpDeviceJobComp.setTkDPTraceLevel_Previous(100);
                            dpDeviceJobComp.setTkDPWebProtocol(0);
                        }
                        try{
                        TraceLevels traceLevelNew = devCompList.get(i).getNewTraceLevel();
                            if(traceLevelNew==null){
                                DPLogger.getLogger().info("Adding dummy entries to traceLevelNew as the values provided is null");
                                traceLevelNew = TraceLevels.NOCHANGE;
                            }
                        dpDeviceJobComp.setTkDPTraceLevel(DPUtil.convertToTraceInt(traceLevelNew.toString()));
                        }catch(Exception ex){
                            ex.getMessage();
                            DPLogger.getLogger().info("Adding dummy entries to traceLevelNew as the values provided is null");                            
                            dpDeviceJobComp.setTkDPTraceLevel(100); 
                        }

                        dpDeviceJobComp.setFkDPDevice(deviceId);
                        dpDeviceJobCompList.add(dpDeviceJobComp);
                    }
                }
            }

            DpJobConfig dpJobConfig = new DpJobConfig();
            dpJobConfig.setDpjob(dpJob);
            // The device list is sent empty; the devices are identified by the device ids on the
            // component rows instead.
            Dpdevice[] deviceModel = new Dpdevice[0];
            dpJobConfig.setDpdeviceList(deviceModel);
            
                // Holds at least one entry because of the blank-row rule above.
                dpJobConfig.setArrayDpEmailList(dpEmailArray);
            
            dpJobConfig.setDpdevicejobcomponentList(dpDeviceJobCompList.toArray(new Dpdevicejobcomponent[dpDeviceJobCompList.size()]));
            String pkId = null;
            try {
                // The job row is created first so its pkid exists; the config is added afterwards,
                // and if addJobConfig fails the job row stays.
                pkId = DPUtil.getPort().addDpJob(dpJob);
                jobConfig.getDpJob().setPkid(pkId);
            } catch (Exception ex) {
                DPLogger.getLogger().severe("Exception calling addDpJob SOAP API");
                throw ex;
            }

            try {
                DPUtil.getPort().addJobConfig(dpJobConfig);
            } catch (Exception ex) {
                DPLogger.getLogger().severe("Exception calling addJobConfig SOAP API");
                throw ex;
            }

        } catch (Exception ex) {
            DPLogger.getLogger().severe("Exception calling addJob API");
            throw ex;
        }
    }    

    /**
     * Sends only the Dpjob row; components and email lists are left as they are.
     */
    public static void updateJob(Dpjob dpJob) throws Exception {
        try {

            DPUtil.getPort().updateDpJob(dpJob);

        } catch (Exception ex) {
            DPLogger.getLogger().severe("Exception calling updateFTPServer API");
            throw ex;
        }
    }

     /**
      * Groups email names by email list pkid, then maps each job pkid to the names of the list its
      * map row points at. For names n1 and n2 in list L1 and a map row (J1, L1), the result is J1
      * mapped to [n1, n2]. A job with several map rows keeps the last, and an unknown list id
      * gives null, which getJobs turns into an empty list.
      */
     private static Map<String, ArrayList<String>> createJobEmailListMap(Dpemaillist[] emailList, Dpjobemaillistmap[] emailListMap) {       
                
        Map<String, ArrayList<String>> jobEmailListMap = new HashMap<String, ArrayList<String>>();
        ArrayList<String> emailListArray ;
        HashMap<String, ArrayList<String>> emailIdNameMap = new HashMap<String, ArrayList<String>>();
               
        String listKey=null;
        for (int i=0; i<emailList.length; i++){
            listKey = emailList[i].getPkid();            
            if(emailIdNameMap.get(listKey)==null){
                emailListArray = new ArrayList<String>();
                emailListArray.add(emailList[i].getName());
                emailIdNameMap.put(listKey, emailListArray);
            }else{
                emailIdNameMap.get(listKey).add(emailList[i].getName());
            }
        }
        
        String ikJob = null;
        String ikEmail= null;
        for (int i=0; i<emailListMap.length; i++){
            
        ikJob = emailListMap[i].getFkdpjob();// the job id or job pkid
        ikEmail = emailListMap[i].getFkdpemailList();
        jobEmailListMap.put(ikJob, emailIdNameMap.get(ikEmail));
        }
        return jobEmailListMap;
    }

     /**
      * Turns one stored job component row into a DPTraceComponent. Trace levels 99 and 100 are
      * rewritten to 4 and 5 on the row itself before conversion, the stored path is split back
      * into path and type, and the previous level, cookie and web protocol form the
      * ComponentTraceLevel.
      */
     private static DPTraceComponent createTraceComponent(Dpdevicejobcomponent jobComponent){

         DPTraceComponent dpTrcComp = new DPTraceComponent();

         // The previous level and the new level are normalised separately, so either or both may
         // be rewritten.
         if(jobComponent.getTkDPTraceLevel_Previous().intValue()==99){
            jobComponent.setTkDPTraceLevel_Previous(4);
        }else if(jobComponent.getTkDPTraceLevel_Previous().intValue()==100){
            jobComponent.setTkDPTraceLevel_Previous(5);
        }

        if(jobComponent.getTkDPTraceLevel().intValue()==99){
            jobComponent.setTkDPTraceLevel(4);
        }else if(jobComponent.getTkDPTraceLevel().intValue()==100){
            jobComponent.setTkDPTraceLevel(5);
        }
        
        String compPath = "";
        String compName = "";
        String compType1 = jobComponent.getComponentPath();
        
        //split the stored value back into component path and type
               if (compType1 != null && compType1.contains(strDelimiter)) {
                   // Path is taken up to the first separator and type after the last one, so
                   // "p:::::q:::::r" gives path "p" and type "r"; without a separator both stay
                   // empty.
                   int delim1 = compType1.indexOf(strDelimiter);
                   int delim2 = compType1.lastIndexOf(strDelimiter);
                   compPath = compType1.substring(0, delim1);
                   compName = compType1.substring(delim2+strDelimiter.length());
           }
        
        // Path, previous level, cookie and web protocol come from the row; the fourth argument is
        // always an empty string.
        ComponentTraceLevel compTraceLev = ComponentTraceLevel.Factory.newInstance(compPath, DPUtil.convertToTraceLevels(jobComponent.getTkDPTraceLevel_Previous().intValue()), jobComponent.getCustomCookieString(), "", DPUtil.convertIntToWebProt(jobComponent.getTkDPWebProtocol()));        
        // Both the collectable flag and the trace flag come from the row, while the other two
        // boolean arguments are always true.
        DeviceComponent component = DeviceComponent.Factory.newInstance(compPath, compName, "", jobComponent.getIsLogCollectable(), true, jobComponent.getIsTraceComponent(), true, DPUtil.convertIntToWebProt(jobComponent.getTkDPWebProtocol()));              
        dpTrcComp.setComponentTraceLevel(compTraceLev);
        dpTrcComp.setDeviceComponent(component);
        dpTrcComp.setNewTraceLevel(DPUtil.convertToTraceLevels(jobComponent.getTkDPTraceLevel().intValue()));
        // Trace collection counts as selected exactly when the row is marked as a trace component.
        dpTrcComp.setTraceCollectionSelected(jobComponent.getIsTraceComponent());
        return dpTrcComp;
    }
           

    /**
     * Builds job pkid to device name to components, keeping component rows in their original
     * order. Device pkids are turned into names through the device list; a pkid missing from it
     * gives a null device-name key.
     */
    private static Map<String, Map<String, List<DPTraceComponent>>> createJobTraceComponentMap(Dpdevice[] deviceList,  Dpdevicejobcomponent[] jobComponent) {
        
        Map<String, List<DPTraceComponent>> compMap;
       
        Map<String, Map<String, List<DPTraceComponent>>> jobTrcCompMap = new HashMap<String, Map<String, List<DPTraceComponent>>>();
        HashMap<String, String> deviceMap = new HashMap<String, String>();
        DPTraceComponent dpTrcComp;
        String deviceName;
        String fkId; //same as fkdpjob. it holds the job id
        // A duplicate device pkid keeps the later name.
        for (int i=0; i<deviceList.length; i++){
            Dpdevice device = deviceList[i];
            deviceMap.put(device.getPkid(), device.getName());
        }
        
        for (int i=0; i<jobComponent.length; i++){
          
            Dpdevicejobcomponent jobCom = jobComponent[i];
        fkId = jobCom.getFkDPJob();
        deviceName=deviceMap.get(jobCom.getFkDPDevice());
        
        dpTrcComp = createTraceComponent(jobCom);
        // The first component of a job creates its inner map; later ones reuse it, adding a new
        // list only for a device not yet seen.
        if (jobTrcCompMap.get(fkId)==null){
            compMap = new HashMap<String, List<DPTraceComponent>>();
            List<DPTraceComponent> dpOrigTrcList = new ArrayList<DPTraceComponent>();
            dpOrigTrcList.add(dpTrcComp);
            compMap.put(deviceName, dpOrigTrcList);//adding the component map to device. for a particular jobPkId
            jobTrcCompMap.put(fkId, compMap); //since we get jobPkId here
        }else{
            compMap = jobTrcCompMap.get(fkId);
            if (compMap.get(deviceName)==null){
                List<DPTraceComponent> dpOrigTrcList = new ArrayList<DPTraceComponent>();
                dpOrigTrcList.add(dpTrcComp);
                compMap.put(deviceName, dpOrigTrcList);//adding trace component to device.
            }else{
            compMap.get(deviceName).add(dpTrcComp);            
            }
        }
    }
        return jobTrcCompMap;
    }

    /**
     * Loads all jobs with their emails, devices, email links and component rows in one
     * listJobConfig call, builds the two lookup maps, then creates one config per job. Jobs whose
     * type converts to SCHEDULE_TRACE_COLLECTION become SchedTraceColJobConfig, and every other
     * type becomes SchedTraceSetAndColJobConfig. Missing emails or components become an empty list
     * or map.
     */
    public static List<JobConfig> getJobs() throws Exception {

        List<JobConfig> jobConfigList = new ArrayList<JobConfig>();
        try {
            DpJobConfigList dpJobConfigList = DPUtil.getPort().listJobConfig("dummy");

            Dpjob[] dpJobList = dpJobConfigList.getDpjobList();
            Dpemaillist[] dpEmailArray = dpJobConfigList.getArrayDpEmailList();
            Dpdevice[] deviceList = dpJobConfigList.getDpdeviceList();
            Dpjobemaillistmap[] emailListMap = dpJobConfigList.getDpjobemaillistmapList();
            Dpdevicejobcomponent[] jobComponent = dpJobConfigList.getDpdevicejobcomponentList();
            
            Map<String, ArrayList<String>> jobEmailListMap;
            Map<String, Map<String, List<DPTraceComponent>>> jobTrcCompMap;
            jobEmailListMap = createJobEmailListMap(dpEmailArray, emailListMap);
            jobTrcCompMap = createJobTraceComponentMap(deviceList, jobComponent);
            Dpjob dpJob;
            String jobId;
            for (int i = 0; i < dpJobList.length; i++) {
                dpJob = dpJobList[i];
                jobId = dpJob.getPkid();
                if (DPUtil.convertIntToJobType(dpJob.getTkdpjobfeature()) == ScheduledJob.ScheduledJobType.SCHEDULE_TRACE_COLLECTION) {
                    SchedTraceColJobConfig trcColJobConfig = new SchedTraceColJobConfig (dpJob, jobEmailListMap.get(jobId)==null?new ArrayList<String>():jobEmailListMap.get(jobId), jobTrcCompMap.get(jobId)==null? new HashMap<String, List<DPTraceComponent>>():jobTrcCompMap.get(jobId));
                    jobConfigList.add(trcColJobConfig);
                } else {
                    SchedTraceSetAndColJobConfig trcSetColJobConfig = new SchedTraceSetAndColJobConfig(dpJob, jobEmailListMap.get(jobId)==null?new ArrayList<String>():jobEmailListMap.get(jobId), jobTrcCompMap.get(jobId)==null? new HashMap<String, List<DPTraceComponent>>():jobTrcCompMap.get(jobId));
                    jobConfigList.add(trcSetColJobConfig);
                }
            }

        } catch (Exception ex) {
            DPLogger.getLogger().severe("Exception calling listJobConfig API");
            throw ex;
        }

        return jobConfigList;
    }

    /**
     * Maps device name to pkid from the full device listing; two devices with the same name keep
     * the later pkid.
     */
    private static Map<String, String> getDevicePkId() throws Exception{
        Map<String, String> devicePkIdsMap = new HashMap<String, String>();
        try {
            Deviceconfig deviceConfig = getDeviceConfig();
            Dpdevice[] devices = deviceConfig.getDpdeviceList();
            for (int i = 0; i < devices.length; i++) {
                devicePkIdsMap.put(devices[i].getName(), devices[i].getPkid());
            }

        } catch (Exception ex) {
            DPLogger.getLogger().severe("Exception calling addFTPServer API");
            throw ex;
        }

        return devicePkIdsMap;
    }

    /**
     * Rebuilds the component rows exactly as addJob does, but also stamps each with the job's
     * pkid, then sends them all in one updateDpDeviceJob call. The job row itself and its email
     * list are not sent here. Job types other than the two handled send an empty array.
     */
    public static void updateJobConfig(JobConfig jobConfigObject) throws Exception {
        try {
            JobConfig jobConfig = null;

            Map<String, String> devicePkIdsMap = getDevicePkId();
           
            List<Dpdevicejobcomponent> deviceJobComponentsList = new ArrayList<Dpdevicejobcomponent>();

            jobConfig = jobConfigObject;
            
            if(jobConfigObject.getType() == ScheduledJob.ScheduledJobType.SCHEDULE_TRACE_COLLECTION){
                SchedTraceColJobConfig trcColJobConfig = (SchedTraceColJobConfig) (jobConfig);
                Map<String, List<DPTraceComponent>> nodeDPTraceCompMap = trcColJobConfig.getNodeDPTraceCompMap();

                for (Object object : nodeDPTraceCompMap.keySet()) {
                    String deviceName = object.toString();
                    // A device name missing from the pkid map leaves the row's device id null.
                    String deviceId = devicePkIdsMap.get(deviceName);
                    
                    List<DPTraceComponent> devCompList = nodeDPTraceCompMap.get(deviceName);
                    for (int j = 0; j < devCompList.size(); j++) {
                        Dpdevicejobcomponent dpDeviceJobComp = new Dpdevicejobcomponent();

                        String compPath = devCompList.get(j).getDeviceComponent().getPath();
                        String compName = devCompList.get(j).getDeviceComponent().getType();
                        String compType = "";
                        compPath = compPath == null ? "" : compPath;
                        compName = compName == null ? "" : compName;
                        compType = compPath + strDelimiter + compName;

                        dpDeviceJobComp.setIsLogCollectable(devCompList.get(j).getDeviceComponent().isCollectable());
                        dpDeviceJobComp.setIsTraceComponent(devCompList.get(j).getDeviceComponent().isTrace());
                        dpDeviceJobComp.setComponentPath(compType);
                        try {
                            String temp = "";
                            temp = devCompList.get(j).getComponentTraceLevel().getCookie();
                            if (temp == null) {
                                DPLogger.getLogger().info("Adding dummy entries to cookieString as the values provided is null");
                                temp = "";
                            }
                            dpDeviceJobComp.setCustomCookieString(temp);

                            TraceLevels traceLevel = devCompList.get(j).getComponentTraceLevel().getTraceLevel();
                            if(traceLevel==null){
                                DPLogger.getLogger().info("Adding dummy entries to prevTraceLevel as the values provided is null");
                                traceLevel = TraceLevels.NOCHANGE;
                            }
                            dpDeviceJobComp.setTkDPTraceLevel_Previous(DPUtil.convertToTraceInt(traceLevel.toString()));

                            WebProtocol webProtocol = devCompList.get(j).getComponentTraceLevel().getWebProtocol();
                            if(webProtocol==null){
                                DPLogger.getLogger().info("Adding dummy entries to webProtocol as the values provided is null");
                                webProtocol = WebProtocol.SOAP;
                            }
                            dpDeviceJobComp.setTkDPWebProtocol(DPUtil.convertToWebProtInt(webProtocol.toString()));
                        }catch(Exception ex){
                            ex.getMessage();
                            DPLogger.getLogger().severe("Adding dummy entries to the job component as the values provided are null");
                            dpDeviceJobComp.setCustomCookieString("");
                            dpDeviceJobComp.setTkDPTraceLevel_Previous(100);
                            dpDeviceJobComp.setTkDPWebProtocol(0);
                        }
                        try{
                        TraceLevels traceLevelNew = devCompList.get(j).getNewTraceLevel();
                            if(traceLevelNew==null){
                                DPLogger.getLogger().info("Adding dummy entries to traceLevelNew as the values provided is null");
                                traceLevelNew = TraceLevels.NOCHANGE;
                            }
                        dpDeviceJobComp.setTkDPTraceLevel(DPUtil.convertToTraceInt(traceLevelNew.toString()));
                        }catch(Exception ex){
                            ex.getMessage();
                            DPLogger.getLogger().info("Adding dummy entries to traceLevelNew as the values provided is null");                            
                            dpDeviceJobComp.setTkDPTraceLevel(100); 
                        }

            
                        dpDeviceJobComp.setFkDPDevice(deviceId);
                        // Tying the row to the job here needs the pkid that addJob wrote back onto
                        // the job.
                        dpDeviceJobComp.setFkDPJob(jobConfig.getDpJob().getPkid());
                        
                        
                        deviceJobComponentsList.add(dpDeviceJobComp);
                    }
                }
            } else if(jobConfigObject.getType() == ScheduledJob.ScheduledJobType.SCHEDULE_TRACE_COLLECTION_AND_SETTING){
                SchedTraceSetAndColJobConfig trcSetAndColJobConfig = (SchedTraceSetAndColJobConfig) (jobConfig);
                Map<String, List<DPTraceComponent>> nodeDPTraceCompMap = trcSetAndColJobConfig.getNodeDPTraceCompMap();

                for (Object object : nodeDPTraceCompMap.keySet()) {
                    String deviceName = object.toString();
                    // Same per-device loop as above, for jobs that both set and collect traces.
                    String deviceId = devicePkIdsMap.get(deviceName);
                    
                    List<DPTraceComponent> devCompList = nodeDPTraceCompMap.get(deviceName);
                    for (int j = 0; j < devCompList.size(); j++) {
                        Dpdevicejobcomponent dpDeviceJobComp = new Dpdevicejobcomponent();

                        String compPath = devCompList.get(j).getDeviceComponent().getPath();
                        String compName = devCompList.get(j).getDeviceComponent().getType();
                        String compType = "";
                        compPath = compPath == null ? "" : compPath;
                        compName = compName == null ? "" : compName;
                        compType = compPath + strDelimiter + compName;

                        dpDeviceJobComp.setIsLogCollectable(devCompList.get(j).getDeviceComponent().isCollectable());
                        dpDeviceJobComp.setIsTraceComponent(devCompList.get(j).getDeviceComponent().isTrace());
                        dpDeviceJobComp.setComponentPath(compType);
                        try {
                            String temp = "";
                            temp = devCompList.get(j).getComponentTraceLevel().getCookie();
                            if (temp == null) {
                                DPLogger.getLogger().info("Adding dummy entries to cookieString as the values provided is null");
                                temp = "";
                            }
                            dpDeviceJobComp.setCustomCookieString(temp);

                            TraceLevels traceLevel = devCompList.get(j).getComponentTraceLevel().getTraceLevel();
                            if(traceLevel==null){
                                DPLogger.getLogger().info("Adding dummy entries to prevTraceLevel as the values provided is null");
                                traceLevel = TraceLevels.NOCHANGE;
                            }
                            dpDeviceJobComp.setTkDPTraceLevel_Previous(DPUtil.convertToTraceInt(traceLevel.toString()));

                            WebProtocol webProtocol = devCompList.get(j).getComponentTraceLevel().getWebProtocol();
                            if(webProtocol==null){
                                DPLogger.getLogger().info("Adding dummy entries to webProtocol as the values provided is null");
                                webProtocol = WebProtocol.SOAP;
                            }
                            dpDeviceJobComp.setTkDPWebProtocol(DPUtil.convertToWebProtInt(webProtocol.toString()));
                        }catch(Exception ex){
                            ex.getMessage();
                            DPLogger.getLogger().severe("Adding dummy entries to the job component as the values provided are null");
                            dpDeviceJobComp.setCustomCookieString("");
                            dpDeviceJobComp.setTkDPTraceLevel_Previous(100);
                            dpDeviceJobComp.setTkDPWebProtocol(0);
                        }
                        try{
                        TraceLevels traceLevelNew = devCompList.get(j).getNewTraceLevel();
                            if(traceLevelNew==null){
                                DPLogger.getLogger().info("Adding dummy entries to traceLevelNew as the values provided is null");
                                traceLevelNew = TraceLevels.NOCHANGE;
                            }
                        dpDeviceJobComp.setTkDPTraceLevel(DPUtil.convertToTraceInt(traceLevelNew.toString()));
                        }catch(Exception ex){
                            ex.getMessage();
                            DPLogger.getLogger().info("Adding dummy entries to traceLevelNew as the values provided is null");                            
                            dpDeviceJobComp.setTkDPTraceLevel(100); 
                        }

            
                        dpDeviceJobComp.setFkDPDevice(deviceId);
                        dpDeviceJobComp.setFkDPJob(jobConfig.getDpJob().getPkid());
                        
                        
                        deviceJobComponentsList.add(dpDeviceJobComp);
                    }
                }                
            }

            // All rows from every device go in a single port call.
            Dpdevicejobcomponent[] deviceJobComp = deviceJobComponentsList.toArray(new Dpdevicejobcomponent[deviceJobComponentsList.size()]);
            DPUtil.getPort().updateDpDeviceJob(deviceJobComp);


        } catch (Exception ex) {
            DPLogger.getLogger().severe("Exception calling updateJobConfig API");
            throw ex;
        }

    }
    
}
