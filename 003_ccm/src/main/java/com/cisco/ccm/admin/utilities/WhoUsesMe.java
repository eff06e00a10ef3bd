/*
 * Builds lookup tables that relate database table names to other tables, replacement name and
 * description columns, foreign key column names and admin edit pages (.do actions). Every method
 * is static and creates a fresh HashMap on each call, so a caller may change what it gets without
 * affecting later calls. In the maps with Object values, an entry is either a plain String or a
 * nested HashMap keyed by the moniker of a TypePatternUsage, TypePartitionUsage or TypeSAFService
 * value, and the reader must check which. getTablesWithType pairs tables with those same type
 * family names.
 */
package com.cisco.ccm.admin.utilities;

import com.cisco.ccm.dbl.TypeTables.TypePartitionUsage;
import com.cisco.ccm.dbl.TypeTables.TypePatternUsage;
import com.cisco.ccm.dbl.TypeTables.TypeSAFService;

import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class WhoUsesMe {

    public static final String TBL_DEFAULTS = "Defaults";
    public static final String TBL_PROCESS_CONFIG = "ProcessConfig";

    /**
     * Maps each link or member table to a paired name; many values are the two linked table names
     * run together, as devicenumplanmap → devicenumplan (device + numplan), while others differ in
     * order or wording, as regionmatrix → regioncodeclist.
     */
    public static HashMap<String,String> getMapTables() {
        HashMap<String,String> mapTables = new HashMap<String, String>();
        mapTables.put("devicenumplanmap", "devicenumplan");
        mapTables.put("enduserdevicemap", "enduserdevice");
        mapTables.put("endusernumplanmap", "endusernumplan");
        mapTables.put("pickupgrouplinemap", "pickupgroupnumplan");
        mapTables.put("routegroupdevicemap", "routegroupdevice");
        mapTables.put("applicationuserdirgroupmap", "applicationuserdirgroup");
        mapTables.put("enduserdirgroupmap", "enduserdirgroup");
        mapTables.put("linegroupnumplanmap", "linegroupnumplan");
        mapTables.put("functionroledirgroupmap", "functionroledirgroup");
        // Here the value puts routepartition before callingsearchspace, so no string rule on the
        // key yields the value and each pair has to be listed.
        mapTables.put("callingsearchspacemember", "routepartitioncallingsearchspace");
        mapTables.put("mediaresourcegroupmember", "mediaresourcegroupdevice");
        mapTables.put("mediaresourcelistmember", "mediaresourcegroupmediaresourcelist");
        mapTables.put("credential_applicationuser", "credentialpolicyapplicationuser");
        mapTables.put("credential_enduser", "credentialpolicyenduser");
        mapTables.put("callmanagergroupmember", "callmanagercallmanagergroup");
        mapTables.put("ntpserverdatetimesettingmap", "ntpserverdatetimesetting");
        mapTables.put("devicepooldevicemobilityinfomap", "devicepooldevicemobilityinfo");
        mapTables.put("resourceprioritynamespacemap", "resourceprioritynamespaceresourceprioritynamespacelist");
        mapTables.put("timescheduletimeperiodmap", "timeperiodtimeschedule");
        mapTables.put("viprservicedidpatterngroupmap", "viprserviceviprpublisheddidpatterngroup");
        mapTables.put("safclientcmnodemap", "safclientsettingscallmanager");
        mapTables.put("vpngroupvpngatewaymap", "vpngroupvpngateway");
        mapTables.put("vpngatewaycertificatemap", "vpngatewaycertificate");
        mapTables.put("regionmatrix", "regioncodeclist");
        mapTables.put("ucserviceprofiledetail", "ucserviceucserviceprofile");
        mapTables.put("wirelesslanprofilegroupmember", "wirelesslanprofilewirelesslanprofilegroup");
        mapTables.put("ucuserprofiledevicemap", "ucuserprofiledevice");
        mapTables.put("ucuserprofilenumplanmap", "ucuserprofilenumplan");
        mapTables.put("devicepoolroutegroupmap", "devicepoolroutegroup");
        mapTables.put("devicesipdevicemap","sipdevicedevice");
        mapTables.put("applicationuserdevicemap","applicationuserdevice");
        mapTables.put("telecastersubscribedservice", "devicetelecasterservice");
        mapTables.put("todaccesssetting", "todaccesscallerfilterlist");
        mapTables.put("safservicetrunkmap", "devicesafservices");
        return mapTables;
    }

    /**
     * Maps a dynamic table to a plain table name; callforwarddynamic and numplandynamic both map
     * to numplan, so inverting this map would lose one of them.
     */
    public static HashMap<String,String> getDynamicTables() {
        HashMap<String,String> dynamicTables = new HashMap<String, String>();
        dynamicTables.put("callforwarddynamic","numplan");
        dynamicTables.put("extensionmobilitydynamic","device");
        dynamicTables.put("numplandynamic","numplan");
        return dynamicTables;
    }

    /**
     * Runs the other way from getDynamicTables: the key is the plain table and the value its
     * dynamic table, and remotedestinationdynamic also appears in the name and description column
     * maps below.
     */
    public static HashMap<String,String> getReverseDynamicTables() {
        HashMap<String,String> reverseDynamicTables = new HashMap<String, String>();
        reverseDynamicTables.put("remotedestination", "remotedestinationdynamic");
        return reverseDynamicTables;
    }

    /**
     * Values are type family names shared across tables: numplan and remoteobjectpartitionrule
     * both give PatternUsage, callingsearchspace and routepartition both give PartitionUsage, so
     * the value alone does not identify the table.
     */
    public static HashMap<String,String> getTablesWithType() {
        HashMap<String,String> tablesWithType = new HashMap<String, String>();
        // Class is the one family here with no nested map in getTableActionMap, where device has
        // the single page gendeviceEdit.do.
        tablesWithType.put("device", "Class");
        tablesWithType.put("numplan", "PatternUsage");
        tablesWithType.put("remoteobjectpartitionrule", "PatternUsage");
        tablesWithType.put("callingsearchspace", "PartitionUsage");
        tablesWithType.put("routepartition", "PartitionUsage");
        tablesWithType.put("safservices", "SAFService");
        return tablesWithType;
    }

    /**
     * Keys join two table names with an underscore and values hold fk-prefixed column names; in
     * every entry the value starts with fk plus the part after the underscore, as
     * devicepool_routegroup → fkroutegroup_local.
     */
    public static HashMap<String,String> getTablesWithDiffFk() {
        HashMap<String,String> tablesWithDiffFk = new HashMap<String, String>();
        tablesWithDiffFk.put("pickupgrouplinemap_numplan", "fknumplan_line");
        tablesWithDiffFk.put("h323device_device", "fkdevice_gatekeeper");
        // Four different tables paired with matrix share the one value fkmatrix_presence.
        tablesWithDiffFk.put("device_matrix", "fkmatrix_presence");
        tablesWithDiffFk.put("numplan_matrix", "fkmatrix_presence");
        tablesWithDiffFk.put("enduser_matrix", "fkmatrix_presence");
        tablesWithDiffFk.put("applicationuser_matrix", "fkmatrix_presence");
        tablesWithDiffFk.put("devicepool_routegroup", "fkroutegroup_local");
        // This value packs four column names separated by commas with no spaces, each beginning
        // fkdevice_, so a reader must split it rather than treat it as a single column.
        tablesWithDiffFk.put("remotedestination_device", "fkdevice_remotedestinationtemplate,fkdevice_dualmode,fkdevice_mobilesmartclient,fkdevice_ctird");
        tablesWithDiffFk.put("pickupgroup_numplan", "fknumplan_pickup");
        tablesWithDiffFk.put("regionmatrix_region", "fkregion_a");
        tablesWithDiffFk.put("ldapsearchagreement_ucservice", "fkucservice_primary");
        return tablesWithDiffFk;
    }

    /**
     * Maps a table to the column listed for it in place of a name column; enduser → userid is the
     * same column UserRankDBNotification reads to name an end user.
     */
    public static HashMap<String,String> getTablesWithNoNameColumn() {
        HashMap<String,String> tablesWithNoNameColumn = new HashMap<String, String>();
        tablesWithNoNameColumn.put("enduser", "userid");
        tablesWithNoNameColumn.put("numplan", "dnorpattern");
        tablesWithNoNameColumn.put("credentialpolicy", "displayname");
        tablesWithNoNameColumn.put("applicationusercapfmap", "instanceid");
        tablesWithNoNameColumn.put("ccdhosteddn", "hostedpattern");
        // USE_PROPERTY, here and for interclusterserviceprofile, is a marker string and not a
        // column name, so a reader has to check for it before treating the value as a column.
        tablesWithNoNameColumn.put("dhcpserver", "USE_PROPERTY");
        tablesWithNoNameColumn.put("dhcpsubnet", "subnet");
        tablesWithNoNameColumn.put("endusercapfmap", "instanceid");
        tablesWithNoNameColumn.put("interclusterserviceprofile", "USE_PROPERTY");
        tablesWithNoNameColumn.put("viprpublisheddidpattern", "pattern");
        tablesWithNoNameColumn.put("voicemessagingpilot", "directorynumber");
        tablesWithNoNameColumn.put("mgcp", "domainname");
        tablesWithNoNameColumn.put("remotedestinationdynamic", "destination");
        tablesWithNoNameColumn.put("ldapsearchagreement", "distinguishedname");
        return tablesWithNoNameColumn;
    }

    /**
     * Same shape for description columns: most entries hold the marker COLUMN_NONE, and only
     * enduser, devicemobilityinfo and mohaudiosource name a column (lastname, subnet, sourceid).
     */
    public static HashMap<String,String> getTablesWithNoDescColumn() {
        HashMap<String,String> tablesWithNoDescColumn = new HashMap<String, String>();
        tablesWithNoDescColumn.put("enduser", "lastname");
        tablesWithNoDescColumn.put("remotedestinationdynamic", "COLUMN_NONE");
        tablesWithNoDescColumn.put("pickupgroup", "COLUMN_NONE");
        tablesWithNoDescColumn.put("devicepool", "COLUMN_NONE");
        tablesWithNoDescColumn.put("commondeviceconfig", "COLUMN_NONE");
        tablesWithNoDescColumn.put("routegroup", "COLUMN_NONE");
        tablesWithNoDescColumn.put("mediaresourcelist", "COLUMN_NONE");
        tablesWithNoDescColumn.put("dirgroup", "COLUMN_NONE");
        tablesWithNoDescColumn.put("linegroup", "COLUMN_NONE");
        tablesWithNoDescColumn.put("applicationuser", "COLUMN_NONE");
        tablesWithNoDescColumn.put("credentialpolicy", "COLUMN_NONE");
        tablesWithNoDescColumn.put("applicationusercapfmap", "COLUMN_NONE");
        tablesWithNoDescColumn.put("aarneighborhood", "COLUMN_NONE");
        tablesWithNoDescColumn.put("customannouncement", "COLUMN_NONE");
        tablesWithNoDescColumn.put("appserver", "COLUMN_NONE");
        // pickupgroup was already put above with the same value; HashMap keeps one entry per key,
        // so the map holds COLUMN_NONE for it either way.
        tablesWithNoDescColumn.put("pickupgroup", "COLUMN_NONE");
        tablesWithNoDescColumn.put("callmanagergroup", "COLUMN_NONE");
        tablesWithNoDescColumn.put("devicemobilityinfo", "subnet");
        tablesWithNoDescColumn.put("dhcpserver", "COLUMN_NONE");
        tablesWithNoDescColumn.put("dhcpsubnet", "COLUMN_NONE");
        tablesWithNoDescColumn.put("endusercapfmap", "COLUMN_NONE");
        tablesWithNoDescColumn.put("externalcallcontrolprofile", "COLUMN_NONE");
        tablesWithNoDescColumn.put("interclusterserviceprofile", "COLUMN_NONE");
        tablesWithNoDescColumn.put("recordingprofile", "COLUMN_NONE");
        tablesWithNoDescColumn.put("datetimesetting", "COLUMN_NONE");
        tablesWithNoDescColumn.put("region", "COLUMN_NONE");
        tablesWithNoDescColumn.put("mohaudiosource", "sourceid");
        tablesWithNoDescColumn.put("directorypluginconfig", "COLUMN_NONE");
        tablesWithNoDescColumn.put("ldapsearchagreement", "COLUMN_NONE");
        return tablesWithNoDescColumn;
    }

    /**
     * Maps a table to a related table name; the map is typed Object but every value here is a
     * String. No statement in this body throws the declared IllegalAccessException, yet callers
     * still have to handle it.
     */
    public static HashMap<String,Object> getSpecialTables() throws IllegalAccessException {
        HashMap<String,Object> specialTables = new HashMap<String,Object>();
        specialTables.put("h323device", "device");
        specialTables.put("ccdadvertisingserviceprofile", "safservices");
        specialTables.put("ccdrequestingserviceprofile", "safservices");
        specialTables.put("routelist", "device");
        specialTables.put("sipdevice", "device");
        // devicenumplanmap also appears in getMapTables with the value devicenumplan; each map
        // answers a different lookup, so merging them would lose one of the two values.
        specialTables.put("devicenumplanmap", "numplan");
        specialTables.put("deviceautoreg", "callmanager");
        specialTables.put("numplanuri", "numplan");
        specialTables.put("alternatenumber", "numplan");
        return specialTables;
    }

    /**
     * Only numplan has an entry, and its value is a nested map: looking up numplan and then the
     * moniker of PATTERN_CALL_PICK_UP_GROUP yields pickupgroup, while any other moniker gets null
     * from the nested map.
     */
    public static HashMap<String, Object> getReverseSpecialTables() throws IllegalAccessException {
        HashMap<String, Object> specialTables = new HashMap<String,Object>();
        HashMap<String,String> numplanSpecialMap = new HashMap<String,String>();
        // The key is the string EnumUtil.getMoniker returns for the constant, not the numeric
        // constant itself, so lookups must use monikers too; if the call throws, nothing here
        // catches it and no map is returned.
        numplanSpecialMap.put(EnumUtil.getMoniker(TypePatternUsage.class, TypePatternUsage.PATTERN_CALL_PICK_UP_GROUP), "pickupgroup");
        specialTables.put("numplan", numplanSpecialMap);
        return specialTables;
    }

    /**
     * Maps a table to its admin edit page. Exactly four keys (numplan, callingsearchspace,
     * routepartition, safservices) hold a nested moniker → page map; every other value is a
     * String, so a reader must check the value's type before use.
     */
    public static HashMap<String,Object> getTableActionMap() throws IllegalAccessException {
        HashMap<String,Object> tableActionMap = new HashMap<String,Object>();
        tableActionMap.put("aarneighborhood", "aarGroupEdit.do");
        tableActionMap.put("customannouncement", "announcementEdit.do");
        tableActionMap.put("appserver", "applicationServerEdit.do");
        tableActionMap.put("applicationusercapfmap", "appUserCAPFEdit.do");
        tableActionMap.put("applicationuser", "appUserEdit.do");
        tableActionMap.put("callerfilterlist", "callerFilterListEdit.do");
        tableActionMap.put("pickupgroup", "callPickupGroupEdit.do");
        tableActionMap.put("callmanager", "ccmEdit.do");
        tableActionMap.put("callmanagergroup", "ccmGroupEdit.do");
        tableActionMap.put("commondeviceconfig", "commonDeviceConfigEdit.do");
        tableActionMap.put("commonphoneconfig", "commonPhoneConfigEdit.do");
        tableActionMap.put("credentialpolicydefault", "credentialPolicyDefaultEdit.do");
        tableActionMap.put("credentialpolicy", "credentialPolicyEdit.do");
        tableActionMap.put("datetimesetting", "dateTimeGroupEdit.do");
        tableActionMap.put("devicemobilityinfo", "deviceMobilityInfoEdit.do");
        // devicenumplanmap leads to the same page as the PATTERN_DEVICE and
        // PATTERN_VOICE_MAIL_PORT numplan usages below.
        tableActionMap.put("devicenumplanmap", "directoryNumberEdit.do");
        tableActionMap.put("devicepool", "devicePoolEdit.do");
        tableActionMap.put("dhcpserver", "dhcpEdit.do");
        tableActionMap.put("dhcpsubnet", "dhcpSubnetEdit.do");
        tableActionMap.put("directorypluginconfig", "directoryEdit.do");
        tableActionMap.put("endusercapfmap", "endUserCAPFEdit.do");
        tableActionMap.put("externalcallcontrolprofile", "externalCallControlProfileEdit.do");
        tableActionMap.put("fallbackprofile", "fallbackProfileEdit.do");
        tableActionMap.put("mgcp", "gatewayEdit.do");
        tableActionMap.put("device", "gendeviceEdit.do");
        tableActionMap.put("ccdhosteddn", "hostedDNPatternsEdit.do");
        tableActionMap.put("interclusterserviceprofile", "interclusterSvcEdit.do");
        tableActionMap.put("linegroup", "lineGroupEdit.do");
        tableActionMap.put("mobilityprofile", "mobilityProfileEdit.do");
        tableActionMap.put("mediaresourcegroup", "mrsrcGroupEdit.do");
        tableActionMap.put("mediaresourcelist", "mediaRscListEdit.do");
        tableActionMap.put("recordingprofile", "recordingProfileEdit.do");
        tableActionMap.put("remotedestination", "remoteDestinationEdit.do");
        tableActionMap.put("resourceprioritynamespacelist", "resourcePriorityNamespaceListEdit.do");
        tableActionMap.put("functionrole", "roleEdit.do");
        tableActionMap.put("routegroup", "routeGroupEdit.do");
        tableActionMap.put("safclientsettings", "safForwarderEdit.do");
        tableActionMap.put("sipprofile", "sipProfileEdit.do");
        tableActionMap.put("timeschedule", "timeScheduleEdit.do");
        tableActionMap.put("incomingtransformationprofile", "transformationProfileEdit.do");
        tableActionMap.put("enduser", "userEdit.do");
        tableActionMap.put("dirgroup", "userGroupEdit.do");
        tableActionMap.put("vipre164transformation", "viPREDot164TransformationEdit.do");
        tableActionMap.put("viprpublisheddidpattern_viprexcludeddidpatterngroup", "viPRExclusionNumberEdit.do");
        tableActionMap.put("viprpublisheddidpattern_viprpublisheddidpatterngroup", "viPRPubDIDPatternEdit.do");
        tableActionMap.put("viprpublisheddidpatterngroup", "viPRPubDIDPatternGroupEdit.do");
        tableActionMap.put("viprfilterelement", "viPRRouteFilterElementEdit.do");
        tableActionMap.put("viprserver", "viPRServerEdit.do");
        tableActionMap.put("viprservice", "viPRServiceEdit.do");
        tableActionMap.put("voicemessagingpilot", "vmPilotEdit.do");
        tableActionMap.put("voicemessagingprofile", "vmProfileEdit.do");
        tableActionMap.put("vpngateway", "vpnGatewayEdit.do");
        tableActionMap.put("vpngroup", "vpnGroupEdit.do");
        tableActionMap.put("region", "regionEdit.do");
        tableActionMap.put("codeclist", "audioCodecPrefEdit.do");
        tableActionMap.put("lbmgroup", "locationBandWidthManagerEdit.do");
        tableActionMap.put("lbmhubgroup", "locationBandwidthManagerHubGroupEdit.do");
        tableActionMap.put("ucservice", "ucServiceEdit.do");
        tableActionMap.put("ucserviceprofile", "serviceProfileEdit.do");
        tableActionMap.put("featuregrouptemplate", "featureGroupTemplateEdit.do");
        tableActionMap.put("wirelesslanprofile", "wirelessLANProfileEdit.do");
        tableActionMap.put("wirelesslanprofilegroup", "wirelessLANProfileGroupEdit.do");
        tableActionMap.put("ucuserprofile", "userProfileEdit.do");
        tableActionMap.put("ccaprofile", "ccaProfileEdit.do");
        tableActionMap.put("wifihotspotprofile", "wifiHotspotProfileEdit.do");
        tableActionMap.put("mohaudiosource", "mohAudioEdit.do");
        tableActionMap.put("vohserver", "videoOnHoldServerEdit.do");
        // todaccess shares remoteDestinationEdit.do with remotedestination, so two tables can
        // resolve to one page.
        tableActionMap.put("todaccess", "remoteDestinationEdit.do");

        // The numplan page depends on pattern usage: the PATTERN_HUNT_PILOT moniker gives
        // huntPilotEdit.do, and a usage not listed here gets null from this nested map.
        HashMap<String,String> numplanActionMap = new HashMap<String,String>();
        numplanActionMap.put(EnumUtil.getMoniker(TypePatternUsage.class, TypePatternUsage.PATTERN_CALL_PARK), "callParkEdit.do");
        numplanActionMap.put(EnumUtil.getMoniker(TypePatternUsage.class, TypePatternUsage.PATTERN_CALL_PICK_UP_GROUP), "callPickupGroupEdit.do");
        numplanActionMap.put(EnumUtil.getMoniker(TypePatternUsage.class, TypePatternUsage.PATTERN_TRANSFORMATION_CALLED_PARTY_NUMBER), "calledTransformationPatternEdit.do");
        numplanActionMap.put(EnumUtil.getMoniker(TypePatternUsage.class, TypePatternUsage.PATTERN_DIRECTED_CALL_PARK), "directCallParkEdit.do");
        numplanActionMap.put(EnumUtil.getMoniker(TypePatternUsage.class, TypePatternUsage.PATTERN_DEVICE), "directoryNumberEdit.do");
        numplanActionMap.put(EnumUtil.getMoniker(TypePatternUsage.class, TypePatternUsage.PATTERN_MOBILITY_HANDOFF), "handoffMobilityEdit.do");
        numplanActionMap.put(EnumUtil.getMoniker(TypePatternUsage.class, TypePatternUsage.PATTERN_HUNT_PILOT), "huntPilotEdit.do");
        numplanActionMap.put(EnumUtil.getMoniker(TypePatternUsage.class, TypePatternUsage.PATTERN_DEVICE_INTERCOM), "intercomDirectoryNumberEdit.do");
        numplanActionMap.put(EnumUtil.getMoniker(TypePatternUsage.class, TypePatternUsage.PATTERN_TRANSLATION_INTERCOM), "intercomTranslationEdit.do");
        numplanActionMap.put(EnumUtil.getMoniker(TypePatternUsage.class, TypePatternUsage.PATTERN_CONF), "meetMeEdit.do");
        // These two entries pass the numbers 104L and 105L rather than named TypePatternUsage
        // constants; their monikers are still looked up through TypePatternUsage.
        numplanActionMap.put(EnumUtil.getMoniker(TypePatternUsage.class, 104L), "conferenceNowEdit.do");
        numplanActionMap.put(EnumUtil.getMoniker(TypePatternUsage.class, 105L), "elinGroupEdit.do");
        numplanActionMap.put(EnumUtil.getMoniker(TypePatternUsage.class, TypePatternUsage.PATTERN_MESSAGE_WAITING), "messageWaitingEdit.do");
        numplanActionMap.put(EnumUtil.getMoniker(TypePatternUsage.class, TypePatternUsage.PATTERN_MOBILITY_DTMF), "mobilityEFAEdit.do");
        numplanActionMap.put(EnumUtil.getMoniker(TypePatternUsage.class, TypePatternUsage.PATTERN_MOBILITY_IVR), "mobileVoiceAccessEdit.do");
        numplanActionMap.put(EnumUtil.getMoniker(TypePatternUsage.class, TypePatternUsage.PATTERN_ROUTE), "routePattern2Edit.do");
        // PATTERN_ROUTE_DOMAIN and PATTERN_ROUTE_IPNET both map to sipRoutePatternEdit.do, so
        // several usages share one page while each moniker key stays distinct.
        numplanActionMap.put(EnumUtil.getMoniker(TypePatternUsage.class, TypePatternUsage.PATTERN_ROUTE_DOMAIN), "sipRoutePatternEdit.do");
        numplanActionMap.put(EnumUtil.getMoniker(TypePatternUsage.class, TypePatternUsage.PATTERN_ROUTE_IPNET), "sipRoutePatternEdit.do");
        numplanActionMap.put(EnumUtil.getMoniker(TypePatternUsage.class, TypePatternUsage.PATTERN_TRANSLATION_CALLING_PARTY_NUMBER), "transformationPatternEdit.do");
        numplanActionMap.put(EnumUtil.getMoniker(TypePatternUsage.class, TypePatternUsage.PATTERN_TRANSLATION), "translationEdit.do");
        numplanActionMap.put(EnumUtil.getMoniker(TypePatternUsage.class, TypePatternUsage.PATTERN_DEVICE_TEMPLATE), "bulklinetemplateEdit.do");
        numplanActionMap.put(EnumUtil.getMoniker(TypePatternUsage.class, TypePatternUsage.PATTERN_DEVICE_INTERCOM_TEMPLATE), "bulkintercomdirectorynumberEdit.do");
        numplanActionMap.put(EnumUtil.getMoniker(TypePatternUsage.class, TypePatternUsage.PATTERN_VOICE_MAIL_PORT), "directoryNumberEdit.do");
        tableActionMap.put("numplan", numplanActionMap);

        // Calling search spaces pick a page by TypePartitionUsage moniker; only the general and
        // intercom usages are listed here, while routepartition below also lists the learned
        // usage.
        HashMap<String,String> cssActionMap = new HashMap<String,String>();
        cssActionMap.put(EnumUtil.getMoniker(TypePartitionUsage.class, TypePartitionUsage.PARTITION_USAGE_GENERAL), "cssEdit.do");
        cssActionMap.put(EnumUtil.getMoniker(TypePartitionUsage.class, TypePartitionUsage.PARTITION_USAGE_INTERCOM), "intercomCallingSearchSpaceEdit.do");
        tableActionMap.put("callingsearchspace", cssActionMap);
        // PARTITION_USAGE_INTERCOM keys both this map and cssActionMap with different pages; the
        // maps are separate, so the table name decides which page the same moniker gives.
        HashMap<String,String> routePartitionActionMap = new HashMap<String,String>();
        routePartitionActionMap.put(EnumUtil.getMoniker(TypePartitionUsage.class, TypePartitionUsage.PARTITION_USAGE_LEARNED), "ccdPartitionEdit.do");
        routePartitionActionMap.put(EnumUtil.getMoniker(TypePartitionUsage.class, TypePartitionUsage.PARTITION_USAGE_INTERCOM), "intercomRoutePartitionEdit.do");
        routePartitionActionMap.put(EnumUtil.getMoniker(TypePartitionUsage.class, TypePartitionUsage.PARTITION_USAGE_GENERAL), "partitionEdit.do");
        tableActionMap.put("routepartition", routePartitionActionMap);
        
        // getSpecialTables maps ccdadvertisingserviceprofile and ccdrequestingserviceprofile to
        // safservices, the table whose page this nested map chooses by TypeSAFService moniker.
        HashMap<String,String> safServiceActionMap = new HashMap<String,String>();
        safServiceActionMap.put(EnumUtil.getMoniker(TypeSAFService.class, TypeSAFService.SAF_SERVICE_CCD_ADVERTISING_SERVICE), "ccdAdvertisingSvcProfileEdit.do");
        safServiceActionMap.put(EnumUtil.getMoniker(TypeSAFService.class, TypeSAFService.SAF_SERVICE_CCD_REQUESTING_SERVICE), "ccdRequestingSvcProfileEdit.do");
        tableActionMap.put("safservices", safServiceActionMap);
    
        return tableActionMap;
    }

    /**
     * Keys are matched as whole strings: four begin with a table name and an underscore, as
     * enduser_fkfeaturegrouptemplate, while ldapsearchagreement is a bare table name with no entry
     * in getTableActionMap, so its page is found only here.
     */
    public static HashMap<String,String> getTableSpecialActionMap() throws IllegalAccessException {
        HashMap<String,String> tableSpecialActionMap = new HashMap<String,String>();
        tableSpecialActionMap.put("enduser_fkfeaturegrouptemplate", "userEdit.do");
        // Both mohaudiosource keys, initial and repeat, lead to fixedMohAudioEdit.do, whereas
        // plain mohaudiosource in getTableActionMap gives mohAudioEdit.do.
        tableSpecialActionMap.put("mohaudiosource_fkcustomannouncement_initial", "fixedMohAudioEdit.do");
        tableSpecialActionMap.put("mohaudiosource_fkcustomannouncement_repeat", "fixedMohAudioEdit.do");
        // enduser_template and enduser_fkfeaturegrouptemplate both give userEdit.do, the same page
        // getTableActionMap lists for enduser.
        tableSpecialActionMap.put("enduser_template", "userEdit.do");
        tableSpecialActionMap.put("ldapsearchagreement", "ldapSearchAgreementEdit.do");
        return tableSpecialActionMap;
    }

    private static final Log LOG =
			LogFactory.getLog(WhoUsesMe.class);
}
