/*
 * Finds every database row that depends on the rows of one table whose column equals a given
 * value. It follows foreign keys recursively and stores the result as XML in the scratch table, or
 * in a file when the text is too large. The constructor reads the schema catalogue once: tables,
 * fk and ik columns, description columns, products and models. Find resets the per-search state,
 * walks references through ProcessTable while caching whole tables in m_Cache, sorts the rows in
 * ProcessUsageMap, and writes either one flat document or a summary with paged detail documents.
 * FindAffectedTables walks only the schema and lists every table reachable through foreign keys.
 */
package com.cisco.ccm.admin.utilities;

import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypePatternUsage;

import java.io.FileWriter;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.Collator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Instances are meant to be reused. Find clears the per-search fields, but the catalogue lists
 * loaded by the constructor last for the life of the instance, so schema changes made after
 * construction are not seen. All state is held in instance fields, so one instance cannot run two
 * searches at once.
 */
public class WhoUsesMe
{
    private static final Log LOG = LogFactory.getLog(WhoUsesMe.class);
	
	/**
	 * Element names used in the summary document: each table header gets a Name child and a
	 * DetailRecords child, and DetailRecords holds one DetailRecord per detail page.
	 */
	public static final String NAME_LITERAL = "Name",
							   DETAIL_RECORDS_LITERAL = "DetailRecords";
	
	/**
	 * Table-name constants. Inside this class they are matched with equalsIgnoreCase, except for
	 * the exact equals checks on TBL_VOICE_MAIL and TBL_CALL_PICKUP_GROUP in
	 * GenerateXMLDetailedNumplan. Those two checks rely on the constants having the same case as
	 * the entries in PATTERN_USAGE_TYPE_NAMES.
	 */
	public static final String TBL_CALLING_SEARCH_SPACE = "CallingSearchSpace";
    public static final String TBL_CALL_MANAGER = "CallManager";
    public static final String TBL_CALL_MANAGER_GROUP = "CallManagerGroup";
    public static final String TBL_DEVICE_POOL = "DevicePool";
    public static final String TBL_LDAP_FILTER = "LDAPFilter";
    public static final String TBL_LDAP_DIRECTORY = "DirectoryPluginConfig";
	public static final String TBL_DEVICE_MOBILITY_INFO = "devicemobilityinfo";
	
	public static final String TBL_ROUTE_PARTITION = "RoutePartition";
    public static final String TBL_ROUTE_GROUP = "RouteGroup";
    public static final String TBL_ROUTE_LIST = "RouteList";
    public static final String TBL_ROUTE_PATTERN = "RoutePattern";
    public static final String TBL_TRANSLATION_PATTERN = "TranslationPattern";
    public static final String TBL_DEVICE_NUM_PLAN_MAP = "DeviceNumPlanMap"; 

    public static final String TBL_PILOT = "Pilot";
    public static final String TBL_PILOT_HUNT_GROUP = "PilotHuntGroup";
    public static final String TBL_MTP = "MTP";
    public static final String TBL_CONFERENCE_BRIDGE = "ConferenceBridge";
    public static final String TBL_MUSIC_ON_HOLD = "MusicOnHold";
    public static final String TBL_MEDIA_RESOURCE_GROUP = "MediaResourceGroup";

    public static final String TBL_CALL_PARK = "CallPark";
    public static final String TBL_CALL_PICKUP_GROUP = "PickupGroup";
    public static final String TBL_CONF_PATTERN = "ConfPattern";
    public static final String TBL_VOICE_MAIL = "VoiceMail";
    public static final String TBL_MESSAGE_WAITING = "MessageWaiting";
    public static final String TBL_VOICE_MESSAGING_PILOT = "VoiceMessagingPilot";
	public static final String TBL_VOICE_MESSAGING_PROFILE = "VoiceMessagingProfile";
    public static final String TBL_CTI_ROUTE_POINT = "CTIRoutePoint";
    public static final String TBL_H323_DEVICE = "H323Device";
    public static final String TBL_GATE_KEEPER_DEVICE = "GatekeeperDevice";
    public static final String TBL_DEFAULTS = "Defaults";
    public static final String TBL_DEVICE_PROFILE = "DeviceProfile";   
    public static final String TBL_MEDIA_RESOURCE_LIST = "MediaResourceList";
    public static final String TBL_LINE_GROUP = "LineGroup";
    public static final String TBL_APPLICATION_USER = "ApplicationUser";
    public static final String TBL_DIR_GROUP = "DirGroup";
    public static final String TBL_END_USER = "EndUser";
    public static final String TBL_FUNCTION_ROLE = "FunctionRole";
    public static final String TBL_REGION = "Region";
    public static final String TBL_PHONE = "Phone";
    public static final String TBL_GATEWAY = "Gateway";
    public static final String TBL_ANNUNCIATOR = "Annunciator";
    public static final String TBL_TRUNK = "Trunk";
    public static final String TBL_DHCP_SERVER = "DHCPServer";
    public static final String TBL_CRS_APPLICATION = "CrsApplication";
    public static final String TBL_IPMA_USER = "IPMAUser";
    public static final String TBL_IPMA_MANAGER_ASSISTANT = "IPMAManagerAssistant";
    public static final String TBL_PERSONAL_PHONE_BOOK = "PersonalPhoneBook";
    public static final String TBL_PERSONAL_ADDRESS_BOOK = "PersonalAddressBook";
    public static final String TBL_MGCP = "Mgcp";
    public static final String TBL_NTP_SERVER = "NTPServer";
    public static final String TBL_COMMON_PROFILE = "CommonProfile";
    public static final String TBL_PATTERN_PARAM = "PatternParameterMap";
    public static final String TBL_DIAL_RULES_PATTERN = "DialRulesPatternMap";
    public static final String TBL_DIAL_RULES = "DialRules";
    public static final String TBL_DATE_TIME = "DateTimeSetting";
	public static final String TBL_APPUSER_CAPF = "ApplicationUserCAPFMap";
	public static final String TBL_ENDUSER_CAPF = "EndUserCAPFMap";
	public static final String TBL_HUNT_PILOT = "HuntPilot";
    public static final String TBL_TIME_PERIOD = "TimePeriod";
    public static final String TBL_TIME_SCHEDULE = "TimeSchedule";
    public static final String TBL_LICENSE_SERVER = "LicenseServer";   
    public static final String TBL_PROCESS_CONFIG = "ProcessConfig";
    public static final String TBL_REMOTE_DESTINATION = "RemoteDestination";

    public static final String TBL_DEVICE_INTERCOM          = "DeviceIntercom";
    public static final String TBL_TRANSLATION_INTERCOM     = "TranslationIntercom";
    public static final String TBL_DEVICE_INTERCOM_TEMPLATE = "DeviceIntercomTemplate";
	
    public static final String TBL_DOMAIN_ROUTING 			= "DomainRouting";
	public static final String TBL_DIRECTED_CALL_PARK 		= "DirectedCallPark";
	public static final String TBL_RECORDING_PROFILE 		= "RecordingProfile";
	public static final String TBL_COMMON_DEVICE_CONFIG 	= "CommonDeviceConfig";
	public static final String TBL_CALLER_FILTER_LIST 		= "CallerFilterList";
	public static final String TBL_BLF_DIRECTED_CALL_PARK 	= "BLFDirectedCallPark";
    public static final String TBL_MOBILITY_IVR 			= "MobilityIVR";
    public static final String TBL_REMOTE_DESTINATION_PROFILE = "RemoteDestinationProfile"; 
    public static final String TBL_TRANSFORMATION_PATTERN     = "TranslationCallingPartyNumber";
	public static final String TBL_MOBILITY_HANDOFF = "MobilityHandoff";
    public static final String TBL_TRANSFORMATION_CALLED_PARTY_NUMBER = "TransformationCalledPartyNumber";
	public static final String TBL_RESOURCE_PRIORITY_NAMESPACE = "resourcePriorityNamespace";
	public static final String TBL_RESOURCE_PRIORITY_NAMESPACE_LIST = "resourcePriorityNamespaceList";
	public static final String TBL_TODACCESS = "todaccess";
	public static final String TBL_MOBILITY_DTMF        = "MobilityDTMF";
	public static final String TBL_CREDENTIAL_POLICY    =  "CredentialPolicy";
	public static final String TBL_CREDENTIAL           =  "Credential";
	public static final String TBL_CREDENTIAL_POLICY_DEFAULT    =  "CredentialPolicyDefault";
	public static final String TBL_CALL_FORWARD_DYNAMIC  = "CallForwardDynamic";
	public static final String TBL_EXTENSION_MOBILITY_DYNAMIC  = "ExtensionMobilityDynamic";
    public static final String TBL_COMMON_PHONE_CONFIG  = "CommonPhoneConfig";
    
    public static final String TBL_REMOTE_DESTINATION_PROFILE_TEMPLATE = "RemoteDestinationProfileTemplate";
	public static final String TBL_GATEWAY_TEMPLATE = "GatewayTemplate";
	public static final String TBL_PHONE_TEMPLATE = "PhoneTemplate";
	public static final String TBL_DEVICE_PROFILE_TEMPLATE = "DeviceProfileTemplate";
    public static final String TBL_SAF_SECURITY_PROFILE = "SafSecurityProfile";
    public static final String TBL_SAF_CLIENT_SETTINGS = "SafClientSettings";
    public static final String TBL_EXTERNAL_CALL_CONTROL_PROFILE = "externalcallcontrolprofile";
    public static final String TBL_VPN_GATEWAY = "vpngateway";
    public static final String TBL_VPN_GROUP ="vpngroup";
    
    public static final String TBL_SAF_SERVICES = "SafServices";
    public static final String TBL_CCD_ADVERTISING_SERVICE_PROFILE = "CcdAdvertisingServiceProfile";
    public static final String TBL_CCD_REQUESTING_SERVICE_PROFILE = "CcdRequestingServiceProfile";
    public static final String TBL_CCD_HOSTED_DN_GROUP = "CcdHostedDnGroup";
    public static final String TBL_CCD_HOSTED_DN_PATTERNS = "CcdHostedDn";
    public static final String TBL_INCOMING_TRANSFORMATION_PROFILE = "IncomingTransformationProfile";
    public static final String TBL_VIPR_LEARNED_ROUTE     = "viprvalidateddid";
    public static final String TBL_VIPR_E164_TRANSFORMATION = "ViprE164Transformation";
    public static final String TBL_VIPR_PUB_DID_PATTERN_GROUP = "ViPRPublishedDIDPatternGroup";
    public static final String TBL_VIPR_PUB_DID_PATTERN = "ViPRPublishedDIDPattern";
    public static final String TBL_VIPR_EXLUSION_NUMBER_GROUP = "ViPRExcludedDIDPatternGroup";
    public static final String TBL_VIPR_EXLUSION_NUMBER = "ViPRExclusionNumber";
    public static final String TBL_VIPR_SERVER = "ViPRServer";
    public static final String TBL_VIPR_SERVICE = "ViPRService";
    public static final String TBL_VIPR_FILTER_GROUP = "ViPRFilterGroup";
    public static final String TBL_VIPR_FILTER_ELEMENT = "ViPRFilterElement";
    public static final String TBL_EMCC = "EMCC";
    public static final String TBL_EMCC_TEMPLATE = "EMCCTemplate";
    public static final String TBL_SIP_PROFILE = "SIPProfile";
    public static final String TBL_FALLBACK_PROFILE = "FallbackProfile";
    public static final String TBL_VIPR_FIREWALL = "ViprOffpathServer";
    public static final String TBL_INTERCLUSTER_SERVICE_PROFILE = "InterClusterServiceProfile";
    public static final String TBL_MOBILITY_PROFILE = "MobilityProfile";
    
	/**
	 * Product enum values compared against Device.tkProduct. GetClassIndex moves class-10 devices
	 * of the first product into the last device bucket. VerifyCTIRoutepointDevice accepts either
	 * product, so the detail records for those devices go through HandleCTIRoutepointDevice.
	 */
	private static final int PRODUCT_CTI_ROUTE_POINT = 26;
	private static final int PRODUCT_3RD_PARTY_CTI_ROUTE_POINT = 48;
	
    /**
     * The catalogue lists are loaded once by the constructor: m_ForeignKeys, m_Tables,
     * m_InternalKeyColumns, m_Columns, m_TablesWithDescription and m_TablesWithInternalKeys. The
     * per-search working lists are m_Cache, which holds one CTblInfo per table read during the
     * current Find; m_Processed, which holds the (table, column, value) triples already expanded;
     * and m_AffectedTables, which holds the tables found by FindAffectedTables.
     */
    private Vector m_ForeignKeys,
                   m_Tables,
                   m_InternalKeyColumns,
                   m_Columns,
                   m_Cache,
                   m_Processed,
                   m_TablesWithDescription,
                   m_TablesWithInternalKeys,
                   m_AffectedTables;
    /**
     * m_UsageMap collects each dependent row as a (table, "pkid", value) triple. ProcessUsageMap
     * then sorts Device rows into m_DeviceUsageMap by class index, NumPlan rows into
     * m_NumplanUsageMap by pattern usage, and kept DeviceNumPlanMap rows into
     * m_DeviceNumPlanMapUsageMap. m_ProductList and m_ModelList hold the catalogue rows used to
     * label devices.
     */
    private HashSet m_UsageMap,
					m_DeviceUsageMap[],
					m_NumplanUsageMap[],
					m_DeviceNumPlanMapUsageMap,
                    m_ProductList,
                    m_ModelList;

	/**
	 * m_Depth counts the non-map tables on the current recursion path and must return to its
	 * starting value after every ProcessTable or ProcessAffectedTables call. m_MaxDepth is its
	 * limit, from 1 to 100. m_TotalUsageItems counts recorded rows, m_TotalUsageTables counts
	 * distinct tables, and m_NumTablesToSkip counts the names parsed from the skip list.
	 */
	private int m_Depth,
                m_MaxDepth,
                m_NumTablesToSkip,
				m_ItemsPerPage,
				m_TotalUsageItems,
				m_TotalUsageTables;
    /**
     * Parallel arrays indexed 0 to m_TotalUsageTables-1. The first holds the catalogue id of each
     * table with recorded usage; the second holds how many rows were recorded for it. They have
     * room for 100 distinct tables.
     */
    private long[] m_UsageTableIds,
                   m_UsageTableCount;
    /**
     * m_Table is the table the search started from; the map-table rules compare against it.
     * m_ScratchName is the name of the last summary or flat document written, and it is what Find
     * and FindAffectedTables return. m_TablesToSkip holds up to 50 skip-list names.
     */
    private String m_Table,
                   m_ScratchName,
				   m_TablesToSkip[];
	/**
	 * m_SelfRecordFlag stays true until AddUsage meets the first new row, which is the searched
	 * row itself and is therefore not reported. m_ProcessedDNPFlag records that at least one
	 * DeviceNumPlanMap row was kept. m_LineGroupFlag marks a search that starts at LineGroup; it
	 * only changes debug logging.
	 */
	private boolean m_SelfRecordFlag,
					m_ProcessedDNPFlag,
					m_LineGroupFlag;	
	

    /**
     * The lookup methods return the first matching row. When a map table appears twice, as
     * TimeScheduleTimePeriodMap does in both orders, row order decides which side becomes column1.
     * The array belongs to the instance. Find rewrites the Credential row's second side when
     * customCode is "appuser", and the change stays for later searches on the same instance.
     */
    private String[][] TABLES_THAT_ARE_MAPS = 
    {
		// {map table, table 1, column 1, table 2, column 2}
		{"ApplicationUserDirGroupMap","ApplicationUser","fkApplicationUser","DirGroup","fkDirGroup"}, // ApplicationUser - fkApplicationUser - fkDirGroup - Dirgroup
		{"ApplicationUserDeviceMap","ApplicationUser","fkApplicationUser","Device","fkDevice"},
		{"CallManagerGroupMember","CallManager","fkCallManager","CallManagerGroup","fkCallManagerGroup"},
		{"CallingSearchSpaceMember","RoutePartition","fkRoutePartition","CallingSearchSpace","fkCallingSearchSpace"},	
		{"DeviceNumplanMap","Device","fkDevice","NumPlan","fkNumPlan"}, // Don't skip: gets handled specially
		{"DeviceNumplanMap","RecordingProfile","fkRecordingProfile","NumPlan","fkNumPlan"},
		{"DeviceNumplanMap","CallingSearchSpace","fkCallingSearchSpace_Monitoring","NumPlan","fkNumPlan"}, 
		{"BLFDirectedCallPark","Device","fkDevice","NumPlan","fkNumPlan"}, 
		{"DigitDiscardInstructionMember","DialPlanTag","fkDialPlanTag","DigitDiscardInstruction","fkDigitDiscardInstruction"},
		{"EndUserDeviceMap","EndUser","fkEnduser","Device","fkDevice"},
		{"EndUserDirGroupMap","EndUser","fkEndUser","DirGroup","fkDirGroup"},
		{"EndUserNumPlanMap","EndUser","fkEnduser","NumPLan","fkNumplan"},
		{"FunctionRoleDirGroupMap","FunctionRole","fkFunctionRole","DirGroup","fkDirGroup"},
		{"IPMALineInfo","EndUser","fkEnduser","NumPLan","fkNumplan"},
		{"LineGroupNumplanMap","LineGroup","fkLineGroup","Numplan","fkNumplan"},
		{"MediaResourceGroupMember","MediaResourceGroup","fkMediaResourceGroup","Device","fkDevice"},
		{"MediaResourceListMember","MediaResourceGroup","fkMediaResourceGroup","MediaResourceList","fkMediaResourceList"}, 
		{"MGCPDeviceMember","MGCP","fkMGCP","Device","fkDevice"}, 
		{"RegionMatrix","Region","fkRegion_A","Region","fkRegion_B"},
		{"RouteFilterMember","RouteFilter","fkRouteFilter","DialPlanTag","fkDialPlanTag"},
		{"RouteGroupDeviceMap","RouteGroup","fkRouteGroup","Device","fkDevice"},
		{"RouteList","Device","fkDevice","RouteGroup","fkRouteGroup"},
		{"RouteList","Device","fkDevice","LineGroup","fkLineGroup"},
		{"TelecasterSubscribedParameter","TelecasterSubscribedService","fkTelecasterSubscribedService","TelecasterServiceParameter","fkTelecasterServiceParameter"}, 
		{"TelecasterSubscribedService","TelecasterService","fkTelecasterService","Device","fkDevice"},
		{"XMLDisplayInstanceRuleMap","Scratch","fkScratch_Rule","Scratch","fkScratch_DisplayInstance"},
		{"NTPServerDateTimeSettingMap","NTPServer","fkntpserver","DateTimeSetting","fkdatetimesetting"},
		{"TimeScheduleTimePeriodMap","TimePeriod","fkTimePeriod","TimeSchedule","fkTimeSchedule"},
		{"TimeScheduleTimePeriodMap","TimeSchedule","fkTimeSchedule","TimePeriod","fkTimePeriod"},
		{"PickupGroupLineMap","PickupGroup","fkpickupgroup","NumPlan","fknumplan_line"},
		{"DevicePoolDeviceMobilityInfoMap","DeviceMobilityInfo", "fkdevicemobilityinfo","DevicePool","fkdevicepool"},
		{"ResourcePriorityNamespaceMap","ResourcePriorityNamespace","fkresourceprioritynamespace","ResourcePriorityNamespaceList","fkresourceprioritynamespacelist"},
		{"Credential","CredentialPolicy", "fkcredentialpolicy", "EndUser","fkenduser"}, 
		{"ExtensionMobilityDynamic","Phonetemplate","fkPhonetemplate","Device","fkDevice"}, 
		{"SafClientCmNodeMap","CallManager","fkcallmanager","SafClientSettings","fksafclientsettings"}, 
		{"SafClientCmNodeMap","SafClientSettings","fksafclientsettings","CallManager","fkcallmanager"},
		{"SafServiceTrunkMap","SafServices","fksafservices","Device","fkdevice"}, 
		{"ViprServiceDIDPatternGroupMap","ViPRService","fkviprservice", "ViPRPublishedDIDPatternGroup","fkviprpublisheddidpatterngroup"},		
		{"ViprServiceCCMExternalIPMap","ViPRService","fkviprservice", "CallManager", "fkcallmanager"},
		{"vpngroupvpngatewaymap","vpngroup","fkvpngroup","vpngateway","fkvpngateway"},
		{"DeviceMobilityDynamic","devicepool","fkDevicePool_DeviceMobility","device","fkdevice"},
		{"SipDevice","SIPNormalizationScript","fksipnormalizationscript","device","fkdevice"},
		{"SipDevice","CallingSearchSpace","fkCallingSearchSpace_CntdPNTransform","device","fkdevice"}
   };

    /**
     * Overrides for the name column that LoadTable selects and the XML writers show. An empty
     * column means the table has no name column to select; any table not listed uses "name".
     * Matching is case-insensitive and the first entry wins.
     */
    private final String[][] TABLE_NAME_EXCEPTIONS = {
		{"AlarmConfig",""},
		{"AnalogAccess",""},
		{"AnalogAccessPort",""},
		{"ApplicationUsercapfMap","instanceid"}, // special case 
		{"CallManagerGroupMember",""},
		{"ComponentVersion",""},
		{"CrsApplication",""},
		{"DefaultDeviceProfile",""},
		{"Defaults",""},
		{"DeviceAddOnModuleMap",""},
		{"DeviceFeatureMember",""},
		{"DHCPServer",""},
		{"DialPlanTag","tag"},
		{"DigitalAccessBri",""},
		{"DigitalAccessPri",""},
		{"DigitalAccessT1",""},
		{"DigitalAccessT1Port",""},
		{"EndUser","userid"},
		{"EndUserCapfMap","instanceid"}, // special case
		{"GateKeeper",""},     
		{"H323Device",""},
        {"IPMAStaticData",""},
		{"IPMAManagerAssistant",""},
		{"IPMAUser",""},
		{"MediaMixer",""},
		{"MGCP","domainname"},
		{"MGCPSlotConfig",""},
		{"MOHServer",""},
		{"MOHServerMulticastInfo",""},
		{"NsfInformationElement",""},
		{"NumPlan","dNOrPattern"},
		{"PersonalAddressBook",""},
		{"PersonalPhoneBook",""},
		{"Pilot",""},
		{"PilotHuntGroup",""},
		{"PilotUser","userId"},
		{"ProcessConfig","paramName"},
		{"ProcessNodeSec",""},
		{"ProcessNodeSecAck",""},
		{"ProcessNodeService",""},
		{"SipDevice",""},
		{"SpeedDial",""},
		{"Telecaster",""},
		{"TroubleshootingTraceSettings",""},
		{"DialRulesPatternMap","description"},
		{"PatternParameterMap","value"},
		{"VoiceMessagingPilot","description"},
		{"DevicepoolDeviceMobilityInfoMap",""},
		{"CredentialPolicy","displayname"},
		{"Credential",""},
		{"CredentialPolicyDefault",""},
		{"CallForwardDynamic",""},
    	{"CcdHostedDn","hostedpattern"},
    	{"CcdAdvertisingServiceProfile","fksafservices"},
    	{"CcdRequestingServiceProfile","fksafservices"},	
		{"ViprServiceDIDPatternGroupMap",""},
		{"ViprServiceCCMExternalIPMap",""},		
		{"Viprvalidateddid","e164did"},	
 		{"ViPRPublishedDIDPattern","pattern"},	
        {"InterClusterServiceProfile",""},
		{"DeviceMobilityDynamic",""}
   };
   
	// Following are the initial pivot tables for the map tables, not any other table unless it is one of the TABLES_THAT_ARE_MAPS.
    private final String[] TABLES_MAP_EXCEPTIONS = {"DeviceNumPlanMap"};
	
	// tkClass values; the last entry (9999) is not a real class and collects
	// CTI route points of product PRODUCT_CTI_ROUTE_POINT (see GetClassIndex).
    private final int[] DEVICE_CLASS_TYPES =  {
		1, 2, 4, 5, 7, 8, 10, 12, 13, 14, 15, 16, 17, 18, 19, 20,
		248, 249, 250, 251, 252, 253, 254,
		9999
	};

	// Keep this array in sync with the array DEVICE_CLASS_TYPES.
    private final String[] DEVICE_CLASS_TYPE_NAMES = {
		"Phone",
		"Gateway",
		"ConferenceBridge",
		"MTP",
		"RouteList",
		"VoiceMail",
		"CTIRoutePoint",
		"MusicOnHold",
		"Simulation_Device",
		"Pilot-Notused",
		"GatekeeperDevice",
		"AddOnModule",
		"HiddenPhone",
		"Trunk",
		"Annunciator",
		"RemoteDestinationProfile",
		"EMCCTemplate",
		"EMCC",
		"RemoteDestinationProfileTemplate",
		"GatewayTemplate",
		"DeviceProfileTemplate",
		"PhoneTemplate",
		"DeviceProfile",
		"Pilot",
	};
	
	// Indexed by the tkPatternUsage value.
    private final String[] PATTERN_USAGE_TYPE_NAMES = 
    {
		"CallPark",
		"ConfPattern",
		"DirectoryNumber",
		"TranslationPattern", 
		"PickupGroup", 
		"RoutePattern",
		"MessageWaiting",
		"HuntPilot",
		"VoiceMail",
		"DomainRouting", 
		"IPAddressRouting", 
		"Devicetemplate",
		"DirectedCallPark",
		"DeviceIntercom",
		"TranslationIntercom",
		"TranslationCallingPartyNumber",
		"MobilityHandoff",
		"MobilityDTMF",
		"MobilityIVR", 
		"DeviceIntercomTemplate",
		"TransformationCalledPartyNumber"
    };
	
	/**
	 * processSpecialTable reads entries 2 and 3. After finding the pkid of the matched row in the
	 * searched table, it reports every ProcessConfig row whose paramvalue equals that pkid.
	 */
	private final String[] SPECIAL_MAPPING_LIST =
	{
		"ApplicationUserCapfMap",		// map table to find special mapping information
		"pkid",							// column in the map table that points back to pivot table
		"ProcessConfig",				// pivot table
		"paramvalue"					// column in the pivot table that points to the map table 
	};
	
	/**
	 * Builds the empty per-search containers and then loads the catalogue. Each init method opens
	 * its own connection. On failure it only logs, so its field is left empty or partly filled and
	 * the instance is still created.
	 */
	public WhoUsesMe()
	{
        LOG.debug("WhoUsesMe");
		m_Depth = 0;	
		m_MaxDepth = 0;	
        m_NumTablesToSkip = 0;

		m_Cache = new Vector(1000);
		
        m_Processed = new Vector(1000);
		
        m_AffectedTables = new Vector(100);
		
		// Fixed capacities of 100 distinct usage tables and 50 skip-list names. UpdateUsageSummary
		// and ProcessSkipTableList index these arrays directly, so a larger input raises
		// ArrayIndexOutOfBoundsException.
		m_UsageTableIds = new long[100];
		m_UsageTableCount = new long[100];
		m_TablesToSkip = new String[50];
		
		m_UsageMap = new HashSet();
		
		// 24 buckets, one per DEVICE_CLASS_TYPES entry. The count must match that array because
		// GetClassIndex returns indexes into it.
		m_DeviceUsageMap = new HashSet[24];
        for(int i=0; i < 24; i++)
            m_DeviceUsageMap[i] = new HashSet();

        // 21 buckets, one per PATTERN_USAGE_TYPE_NAMES entry. ProcessUsageMap indexes this array
        // directly with a row's tkPatternUsage value.
        m_NumplanUsageMap = new HashSet[21];
		for(int i=0; i<m_NumplanUsageMap.length; i++)
		{
			m_NumplanUsageMap[i] = new HashSet();
		}

		m_DeviceNumPlanMapUsageMap = new HashSet();	
	
		// Each init call fills one catalogue field over its own connection, and none of them reads
		// another's result. Find and FindAffectedTables need all of them.
		initTables();
		initForeignKeys();
        initTablesWithInternalKeys();
		initInternalKeyColumns();
        initTablesWithDescription();
        initProductList();
        initModelList();
	}

    /**
    * Look up a product and copy its data into the given holder.
    * @param product product enum to look for.
    * @param _productInfo receives the product, model and name when found.
    * @return <code>true</code> if the product was found, <code>false</code> otherwise
    */
    private boolean findProduct(int product, Product _productInfo)
    {
        // Linear scan comparing the product enum. When nothing matches, the holder keeps the
        // defaults from Product(), so the caller goes on to look up model 0.
        Iterator itr = m_ProductList.iterator();
        Product productInfo = _productInfo;
        Product p;
        while(itr.hasNext())
        {
            p = (Product)itr.next();
            if( p.product == product)
            {
                productInfo.product = p.product;
                productInfo.model = p.model;
                productInfo.name = p.name;
                return true; 
            }
        }    
        return false;
    }

    /**
    * Look up a model and copy its data into the given holder.
    * @param model model enum to look for.
    * @param _modelInfo receives the model, class and name when found.
    * @return <code>true</code> if the model was found, <code>false</code> otherwise
    */
    private boolean findModel(int model, Model _modelInfo)
    {
        // Same scan for the model enum. A miss leaves class 0 in the holder. 0 is not in
        // DEVICE_CLASS_TYPES, so findClass then also misses and the class name stays empty.
        Iterator itr = m_ModelList.iterator();
        Model modelInfo = _modelInfo;
        Model m;
        while(itr.hasNext())
        {
            m = (Model)itr.next();
            if( m.model == model)
            {
                modelInfo.model = m.model;
                modelInfo.cls = m.cls;
                modelInfo.name = m.name;
                return true; 
            }
        }    
        return false;
    }

    /**
    * Look up a device class and copy its data into the given holder.
    * @param cls class value to look for.
    * @param _clsInfo receives the class and name when found.
    * @return <code>true</code> if the class was found, <code>false</code> otherwise
    */
    private boolean findClass(int cls, TkClass _clsInfo)
    {
        TkClass clsInfo = _clsInfo;
        // Searches the fixed arrays rather than the database. The name comes from the same index
        // in DEVICE_CLASS_TYPE_NAMES, so the two arrays must stay aligned; for example, class 9999
        // yields "Pilot".
        for(int i=0; i<DEVICE_CLASS_TYPES.length; i++)
        {
            if(DEVICE_CLASS_TYPES[i] == cls)
            {
                clsInfo.cls = DEVICE_CLASS_TYPES[i];
                clsInfo.name = DEVICE_CLASS_TYPE_NAMES[i];
                return true; 
            }
        }    
        return false;
    }

	/**
	 * Loads every catalogue table whose name does not start with "type" as an (enum, name) pair.
	 * GetTableName, GetTableId and GetListOfReferencingTables search this list.
	 */
	private void initTables()
	{
        LOG.debug("initTables");
        CCMConnector conn = null;
        try 
		{
            long t;
            String n;
			m_Tables = new Vector(10,10);
       
            conn = new CCMConnector();
        
            String sql_str = "select tablename, enum from typetableinfo where lower(tablename) NOT LIKE 'type%' ORDER BY tablename";
            ResultSet rs = conn.executeQuery(sql_str);
            while(rs.next()) 
            {
                t = rs.getInt("enum");
                n = rs.getString("tablename");
				TblInfo tblInfo = new TblInfo(t,n);
                m_Tables.addElement(tblInfo);
            }
        }
		catch(Exception e)
		{
            LOG.error("Exception: " + e.getMessage());
        }
        finally
        {
            if(conn != null)
                conn.close();
        }
	}

    /**
     * Reads every product with its model enum. findProduct later uses this to turn a
     * Device.tkProduct into a model enum and a display name.
     */
    private void initProductList()
    {
        LOG.debug("initProductList");
        CCMConnector conn = null;
        try 
		{
            int product, model;
            String name;
            m_ProductList = new HashSet();       
            conn = new CCMConnector();
        
            String sql_str = "SELECT enum, name, tkmodel FROM typeproduct";
            ResultSet rs = conn.executeQuery(sql_str);
            while(rs.next()) 
            {
                product = rs.getInt("enum");
                model = rs.getInt("tkmodel");
                name = rs.getString("name");
				Product productInfo = new Product(product,model, name);
                m_ProductList.add(productInfo);
            }
        }
		catch(Exception e)
		{
            LOG.error("Exception: " + e.getMessage());
        }
        finally
        {
            if(conn != null)
                conn.close();
        }
    }

    /**
     * Reads every model with its class enum. This is the second link of the product → model →
     * class chain used to label devices.
     */
    private void initModelList()
    {
        LOG.debug("initModelList");
        CCMConnector conn = null;
        try 
		{
            int model, cls;
            String name;
    
            m_ModelList = new HashSet();       
            conn = new CCMConnector();
        
            String sql_str = "SELECT enum, name, tkclass FROM typemodel";
            ResultSet rs = conn.executeQuery(sql_str);
            while(rs.next()) 
            {
                model = rs.getInt("enum");
                cls = rs.getInt("tkclass");
                name = rs.getString("name");
				Model modelInfo = new Model(model,cls, name);
                m_ModelList.add(modelInfo);
            }
        }
		catch(Exception e)
		{
            LOG.error("Exception: " + e.getMessage());
        }
        finally
        {
            if(conn != null)
                conn.close();
        }
    }

	/**
	 * Builds one FkeyInfo per column whose name starts with "fk". tblId2 is the table that owns
	 * the column, colId is the column enum, and tblId1 is the referenced table, found by name from
	 * the column name itself. GetListOfReferencingTables uses tblId1 to find who points at a
	 * table; GetListOfReverseReferencingTables uses tblId2 to find a table's own fk columns.
	 */
	private void initForeignKeys()
	{
        LOG.debug("initForeignKeys");
        CCMConnector conn = null;
        try 
		{
            long t1, t2, c;
            int idx;
            String table1, table2, col;
            StringBuffer sbtable2;
			m_ForeignKeys = new Vector(30,10);
            
            conn = new CCMConnector();

            StringBuffer sql_str = new StringBuffer();
            sql_str.append("SELECT f.enum as colenum, f.tktableinfo as tblenum, t.tablename, f.fieldname FROM typefieldinfo f");
            sql_str.append(" JOIN typetableinfo t on t.enum=f.tktableinfo");
            sql_str.append(" WHERE fieldname LIKE 'fk%'");
            LOG.debug(sql_str.toString());
            ResultSet rs = conn.executeQuery(sql_str.toString());
            while(rs.next()) 
            {
                table1 = rs.getString("tablename");
                t1 = rs.getInt("tblenum");
                col = rs.getString("fieldname");
                c = rs.getInt("colenum");
            
                t2 = 0;

                //find table2 name - we assume it is the string after the 'fk'
                sbtable2 = new StringBuffer();
                sbtable2.append(col);
                idx = sbtable2.indexOf("_");

                // Example: fkCallingSearchSpace_Monitoring has its first underscore at index 20,
                // so substring(2, 20) gives CallingSearchSpace. fkDevice has no underscore and
                // gives Device. A name that matches no catalogue table leaves t2 at 0.
                if(idx == -1)
                {
                    table2 = sbtable2.substring(2);
                }
                else
                {
                    table2 = sbtable2.substring(2, idx);
                }

                LOG.debug(table1 + ' ' + t1 + ' ' + table2 + ' ' + col + ' ' + c);

                ResultSet rs1 = conn.executeQuery(sql_str.toString());
                // The outer result set rs is already open, so the buffer can be cleared and reused
                // to build the lookup for this column's referenced table.
                sql_str.delete(0, sql_str.length());

                // lower() on both sides makes the match case-insensitive. This matters because a
                // column such as fkNumplan does not share the case of the table name NumPlan.
                sql_str.append("select enum from typetableinfo where lower(tablename) = lower('");
                sql_str.append(table2);
                sql_str.append("')");
                LOG.debug(sql_str.toString());
                rs1 = conn.executeQuery(sql_str.toString());
            
                if(rs1.next()) 
                {
                    t2 = rs1.getInt("enum");
                    LOG.debug("table " + table2 + " id " + t2);
                }
				// Argument order is (referenced table, owning table, column), which FkeyInfo names
				// tblId1, tblId2 and colId.
				FkeyInfo fkeyInfo = new FkeyInfo(t2,t1,c);
                m_ForeignKeys.addElement(fkeyInfo);
            }
        }
		catch(Exception e)
		{
            LOG.error("Exception: " + e.getMessage());
        }
        finally
        {
            if(conn != null)
                conn.close();
        }
	}

	/**
	 * Reads every fk and ik column. ik columns also go to m_InternalKeyColumns. m_Columns keeps
	 * both kinds and is the only list GetColumnName and GetColumnId search, so those methods
	 * return "" or 0 for any other column, such as pkid or name.
	 */
	private void initInternalKeyColumns()
	{
        LOG.debug("initInternalKeyColumns");
        CCMConnector conn = null;
        try 
		{
            long t, c;
            String n;
			m_InternalKeyColumns = new Vector(100,10);
			m_Columns = new Vector(100,30); //keep all columns for lookup later
            conn = new CCMConnector();
		    
			String sql_str = "SELECT f.enum as colenum, f.tktableinfo as tblenum, f.fieldname FROM typefieldinfo f WHERE f.fieldname LIKE 'fk%' or f.fieldname LIKE 'ik%' ORDER BY f.fieldname";
            ResultSet rs = conn.executeQuery(sql_str);
            while(rs.next())
            {
                t = rs.getInt("tblenum");
                c = rs.getInt("colenum");
                n = rs.getString("fieldname");
                
               if(n.startsWith("ik"))
                {
					ColInfo colInfo = new ColInfo(t,c,n);
					m_InternalKeyColumns.addElement(colInfo);
                }

				ColInfo colInfo = new ColInfo(t, c, n);
				m_Columns.addElement(colInfo);
            }
        }
		catch(Exception e)
		{
            LOG.error("Exception: " + e.getMessage());
        }
        finally
        {
            if(conn != null)
                conn.close();
        }
	}

	/**
	 * Names of tables with at least one ik column. LoadTable and HandleInternalKeyUsage call
	 * TableHasInternalKeys on this list before they scan m_InternalKeyColumns.
	 */
	private void initTablesWithInternalKeys()
    {
        LOG.debug("initTablesWithInternalKeys");
        CCMConnector conn = null;

        try
        {
            String tblname;
            m_TablesWithInternalKeys = new Vector(10,10);
            conn = new CCMConnector();

			String sql_str = "SELECT DISTINCT(t.tablename) FROM typefieldinfo f JOIN typetableinfo t on t.enum=f.tktableinfo WHERE f.fieldname LIKE 'ik%' ORDER BY t.tablename";
            ResultSet rs = conn.executeQuery(sql_str);
            while(rs.next())
            {
                tblname = rs.getString("tablename");				
                m_TablesWithInternalKeys.addElement(tblname);
            }
        }
		catch(Exception e)
		{
            LOG.error("Exception: " + e.getMessage());
        }
        finally
        {
            if(conn != null)
                conn.close();
        }
    }

	/**
	 * Names of tables that have a column called description, in any case. LoadTable selects
	 * description only for these tables, and GenerateXML only looks it up for them.
	 */
	public void initTablesWithDescription()
	{
        LOG.debug("initTablesWithDescription");
        CCMConnector conn = null;
        try 
		{
            String tblname;
			m_TablesWithDescription = new Vector(10,10);
            conn = new CCMConnector();
		    
			String sql_str = "SELECT DISTINCT(t.tablename) FROM typefieldinfo f JOIN typetableinfo t on t.enum=f.tktableinfo WHERE lower(f.fieldname) = 'description' ORDER BY t.tablename";
            ResultSet rs = conn.executeQuery(sql_str);
            while(rs.next())
            {
                tblname = rs.getString("tablename");
                m_TablesWithDescription.addElement(tblname);
            }
        }
		catch(Exception e)
		{
            LOG.error("Exception: " + e.getMessage());
        }
        finally
        {
            if(conn != null)
                conn.close();
        }
	}

	
    /**
     * Runs one dependency search and returns the scratch name of the document written. val is
     * matched case-insensitively against cached column text. skiplist is a comma list of table or
     * bucket names to leave out of the summary output; it must not be null, and empty means none.
     * depth 0 or above 100 means 100, itemsperpage 0 or above 10000 means 10000, and summary
     * selects the paged format over the flat one.
     */
    public String Find(String tbl, String col, String val, String skiplist, int depth, int itemsperpage, boolean summary, String customCode)
	{
        LOG.debug("Find: tbl=" + tbl + ", col=" + col + ", val=" + val + ", depth=" + depth);
		// In the appuser variant the Credential map links CredentialPolicy to ApplicationUser
		// instead of EndUser. The edit is written into this instance's TABLES_THAT_ARE_MAPS and is
		// not undone.
		if (customCode != null && "appuser".equalsIgnoreCase(customCode))
		{
			for(int i=0; i<TABLES_THAT_ARE_MAPS.length; i++)
			{
				//Resync App user
				if ("Credential".equalsIgnoreCase(TABLES_THAT_ARE_MAPS[i][0]))
				{
					TABLES_THAT_ARE_MAPS[i][3] = "ApplicationUser";
					TABLES_THAT_ARE_MAPS[i][4] = "fkapplicationuser";
				}
			}
		}
		m_Table = tbl;

		// The cache is emptied so that each search reads the tables afresh. Rows changed since the
		// previous Find are therefore seen.
		m_Cache.clear();
		m_Cache.ensureCapacity(100);
		
		m_UsageMap.clear();
		m_Processed.clear();
		m_Processed.ensureCapacity(10000);
		
		m_TotalUsageItems = 0;
		m_TotalUsageTables = 0;
		m_Depth = 0;
		m_ItemsPerPage = 0;
		// Stays true until the first new row reaches AddUsage, so the starting row itself is not
		// reported as a usage.
		m_SelfRecordFlag = true;
		m_ProcessedDNPFlag = false;
		
		// Example: with depth 2 the starting table counts as level 1 and the tables referencing it
		// as level 2. Rows at level 2 are recorded but not followed further.
		if(depth == 0 || depth > 100)
			m_MaxDepth = 100;
		else
			m_MaxDepth = depth;
			
		if(itemsperpage == 0 || itemsperpage > 10000)
			m_ItemsPerPage = 10000; 
		else
			m_ItemsPerPage = itemsperpage;

		// Only affects the debug messages written by IsTableInMapList.
		if (TBL_LINE_GROUP.equalsIgnoreCase(tbl))
			m_LineGroupFlag = true;
		else
			m_LineGroupFlag = false;
		LOG.debug("m_LineGroupFlag=" + m_LineGroupFlag);

		ProcessSkipTableList(skiplist);

		LOG.debug("Depth="+m_Depth+". Calling ProcessTable with " + tbl + ", " + col + ", " + val);
		// Order matters. ProcessTable fills m_UsageMap and m_Cache, ProcessUsageMap sorts the rows
		// using that cache, and the generators read both; run in any other order, the buckets
		// would be empty.
		ProcessTable(tbl,col,val);

		ProcessUsageMap();

		if(summary)
			GenerateXMLSummary(tbl);
		else 
			GenerateXML();	

		return m_ScratchName;
	}

	/**
	 * Schema-only search: lists every table reachable from tbl through foreign keys, up to depth
	 * levels of non-map tables, without reading any rows. depth 0 or above 100 means 100. m_Depth
	 * is not reset here, so this relies on every earlier recursion having restored it.
	 */
	public String FindAffectedTables(String tbl, int depth)
	{
        LOG.debug("FindAffectedTables: Tbl="+tbl+" depth="+depth);
		m_Table = tbl;
		
		m_AffectedTables.clear();
		
		if(depth == 0 || depth > 100)
			m_MaxDepth = 100;
		else
			m_MaxDepth = depth;
			
		ProcessAffectedTables(tbl);
		GenerateAffectedTablesSummary();
		return m_ScratchName;
	}

    /**
     * Splits skiplist on commas without trimming, so "a, b" yields " b", which never equals a
     * table name. Slots beyond the new count keep any names from an earlier call, and
     * IsTableInSkipList scans all 50 slots. More than 50 names overflows the array.
     */
    private void ProcessSkipTableList(String skiplist)
    {
        LOG.debug("ProcessSkipTableList: skiplist=" + skiplist);
        m_NumTablesToSkip = 0;

        if(skiplist.length() == 0)
            return;

        String [] tokens = skiplist.split(",");

        for(int i = 0; i<tokens.length; i++)
        {
            m_TablesToSkip[m_NumTablesToSkip++] = new String(tokens[i]);
        }
    }


	/**
	 * Core recursive step. It finds the rows of tbl whose col equals val, records them, and
	 * follows every foreign key that points at those rows. Map tables are crossed to their other
	 * side instead and do not count toward m_Depth, so a link through a map costs no depth. Each
	 * (tbl, col, val) triple is expanded at most once per Find.
	 */
	private void ProcessTable(String tbl, String col, String val)
	{
        LOG.debug("ProcessTable: Tbl=" + tbl + " col=" + col + " val=" + val);
		Vector l;
        boolean isMapTable;
		
		// Both matrix tables are cut off before any depth change or cache load. Neither their rows
		// nor anything reachable only through them is reported.
		if("RegionMatrix".equalsIgnoreCase(tbl) || "AARDialPrefixMatrix".equalsIgnoreCase(tbl) ) // Skip RegionMatrix table if passed in
		{
            LOG.debug("Skipping table: " + tbl);
			return;
		}
        // ApplicationUserCAPFMap gets the custom lookup only when it is the starting table. When
        // reached by recursion it is processed like any other table.
        if (TBL_APPUSER_CAPF.equalsIgnoreCase(tbl) && tbl.equalsIgnoreCase(m_Table))
        {
            LOG.debug("PROCESSING ApplicationUserCAPFMap");
            processSpecialTable(tbl, col, val);
            return;
        }
	    TblMap tblMap = new TblMap();
        // This column-aware test also matches when col is either map column, so a map table is
        // crossed even when the search started elsewhere.
        isMapTable = IsTableInMapList(tbl,tblMap,col);
        if(!isMapTable)
        {
            // Only non-map tables raise the depth. Each early return below must undo this
            // increment; the block at the end of the method does so on the normal path.
            m_Depth++;
            if(m_Depth > m_MaxDepth)
            {
                LOG.debug("Max recursion depth " + m_Depth + " reached");
                m_Depth--;
                return;
            }
        }
	    
        TblColValInfo p = new TblColValInfo(tbl,col,val);
	    
        // Linear scan of m_Processed using TblColValInfo.equals. This also ends reference cycles,
        // because reaching the same triple again returns here.
        for(int i=0; i<m_Processed.size(); i++)
        {
            TblColValInfo t = (TblColValInfo)m_Processed.elementAt(i);		    
            if (p.equals(t))
            {
               if(!isMapTable)
                   m_Depth--;

                return;
            }
        }

		// The triple is marked before expansion, so recursive calls started from this one stop if
		// they reach it again.
		m_Processed.add(p);
		
			
		// Returns one (tbl, "pkid", value) entry per matching row, loading tbl into the cache
		// first if it is not there yet.
		l = GetListOfTableColumnValue(tbl, col, val);
    
		if (!l.isEmpty())
		{
			// Rows are recorded even when the depth limit below stops further expansion.
			AddUsage(l);

			if(isMapTable)
			{
				for(int i=0; i<l.size(); i++)
				{
					// Augment previous results - replace one of either col (pkid)
					// with the other from the map collection entry until result
					// found.

					if( col.equalsIgnoreCase(tblMap.column1) )
					{
						LOG.debug("Match on column 1: " + tblMap.column1);

						// Example: reaching NTPServerDateTimeSettingMap through fkntpserver
						// matches column1, so each matched map row's fkdatetimesetting value
						// becomes ProcessTable("DateTimeSetting", "pkid", value). The far table is
						// loaded with no search column; pkid is always selected.
						LoadTable(tblMap.table2, "");

						TblColValInfo tblColVal = (TblColValInfo)l.elementAt(i);
						// Reads the opposite map column from the same map row. An empty result,
						// whether NULL or not cached, ends this branch.
						String v = GetValueFromCache(tblColVal.table, tblColVal.column, tblColVal.value, tblMap.column2);

						if (v.length() > 0)
							ProcessTable(tblMap.table2, "pkid", v);
					}
					else if( col.equalsIgnoreCase(tblMap.column2) )
					{						
						LOG.debug("Match on column 2: " + tblMap.column2);

						LoadTable(tblMap.table1, "");

						TblColValInfo tblColVal = (TblColValInfo)l.elementAt(i);
						String v = GetValueFromCache(tblColVal.table, tblColVal.column, tblColVal.value, tblMap.column1);

						if (v.length() > 0)
							ProcessTable(tblMap.table1, "pkid", v);
					}
					else
					{
						LOG.debug("Match not found in map list");
					}
				}
			}
			else
			{
				// At the limit, the rows found here are not followed. NumPlan is the exception:
				// DeviceNumPlanMap rows pointing at these numbers are still recorded, because
				// crossing a map costs no depth. The Device rows beyond the map exceed the limit
				// and are not recorded.
				if(m_Depth >= m_MaxDepth)
                    {
                    LOG.debug(tbl + " Reached max depth: "+m_MaxDepth);
                    if("NumPlan".equalsIgnoreCase(tbl))
                        {
                            for(int i=0; i<l.size(); i++)
                                {
                                    TblColValInfo tblColVal = (TblColValInfo)l.elementAt(i);

                                    LOG.debug("Depth " + m_Depth + ' ' + tbl + " Calling ProcessTable(" + TBL_DEVICE_NUM_PLAN_MAP + ", fkNumPlan, " + tblColVal.value + ')');
                                    ProcessTable(TBL_DEVICE_NUM_PLAN_MAP, "fkNumPlan", tblColVal.value);
                                }
                        }
					LOG.debug("Max recursion depth " + m_MaxDepth + " reached. Return");
					m_Depth--;
					return;
				}

		    	       
                        // Foreign keys whose referenced table is tbl. Each gives an (owning table,
                        // column) pair to search for every matched pkid.
                        Vector lr = GetListOfReferencingTables(tbl);

			for(int i=0; i<l.size(); i++)
			{
				TblColValInfo tblColVal = (TblColValInfo)l.elementAt(i);
		    	
				for (int j = 0; j < lr.size(); j++)
				{
					FkeyInfo fkeyInfo = (FkeyInfo)lr.elementAt(j);
					String t = GetTableName(fkeyInfo.tblId2);
					String c = GetColumnName(fkeyInfo.tblId2, fkeyInfo.colId);

					// An empty name means the owning table or column is missing from the catalogue
					// lists; that key is only logged.
					if(t.length() > 0 && c.length() > 0)
						ProcessTable(t, c, tblColVal.value);
					else
						LOG.debug("Table " + t + " Column " + c);
				}
			}
		}
    }
    if(!isMapTable)
    {
        m_Depth--;
    }
}

/**
 * Schema walk behind FindAffectedTables: each table is added once to m_AffectedTables, together
 * with whether it was treated as a map. A table counts as a map when one of its sides is the
 * starting table. Map tables recurse into both sides at no depth cost; other tables recurse into
 * every table that owns a foreign key to them.
 */
private void ProcessAffectedTables(String tbl)
{
    LOG.debug("ProcessTablesAffected: Proc "+tbl+" Current Depth " + m_Depth);
    TblMap tblMap = new TblMap();
    boolean isMapTable = IsTableInMapList(tbl,tblMap);
    if(!isMapTable)
    {
        m_Depth++;
        if(m_Depth > m_MaxDepth)
        {
            LOG.debug("Max recursion depth reached: " + m_MaxDepth);
            m_Depth--;
            return;
        }
    }
    int size =0;
    // Name check is case-insensitive. A table already in the list is not expanded again, which
    // also ends cycles.
    for(size = 0; size < m_AffectedTables.size(); size++)
    {
        if(tbl.equalsIgnoreCase(((CAffectedInfo)m_AffectedTables.elementAt(size)).table))
                break;
    } 
    if(size == m_AffectedTables.size())
    {
        Vector lr;
        // isMap is stored so that GenerateAffectedTablesSummary can leave map tables out of the
        // text.
        CAffectedInfo i = new CAffectedInfo(tbl,isMapTable);
        m_AffectedTables.add(i);
        LOG.debug("Added table to affected list " + tbl);
        if(isMapTable)
        {
            // Both sides are visited, table2 first. One side always equals the starting table,
            // which is already in the list from the first call, so that call stops at the
            // duplicate check.
            ProcessAffectedTables(tblMap.table2);
            ProcessAffectedTables(tblMap.table1);
        }
        else
        {
            lr = GetListOfReferencingTables(tbl);
            for(int i1 = 0; i1 < lr.size(); i1++)
            {
                FkeyInfo fkeyInfo = (FkeyInfo)lr.elementAt(i1);
                String t = GetTableName(fkeyInfo.tblId2);
                if(t.length() > 0)
                    ProcessAffectedTables(t);
                else
                    LOG.error("TableName error, id " + fkeyInfo.tblId2);
            }
        }
    }
    if( !isMapTable)
    {
       m_Depth--;
    }
}

	/**
	 * Name-only map test: tbl counts as a map only when it is a listed map table and one of its
	 * two sides is m_Table. The first such row fills tblMap. Example: with m_Table "NTPServer",
	 * NTPServerDateTimeSettingMap matches, but RouteList does not, because its rows name Device
	 * with RouteGroup or LineGroup.
	 */
	private boolean IsTableInMapList(String tbl, TblMap _tblMap)
	{
		boolean found = false;
        TblMap tblMap = _tblMap;
		
		int i=0;
		for(i=0; i<TABLES_THAT_ARE_MAPS.length; i++)
		{
			if (tbl.equalsIgnoreCase(TABLES_THAT_ARE_MAPS[i][0]))
			{
          if ((TABLES_THAT_ARE_MAPS[i][1].equalsIgnoreCase(m_Table) || TABLES_THAT_ARE_MAPS[i][3].equalsIgnoreCase(m_Table)) )
      	  {
				found = true;
                		
				if ( m_LineGroupFlag && TBL_ROUTE_LIST.equalsIgnoreCase(tbl) )
					LOG.debug("Returning pointer for LineGroup");
				break;
			}
		}
      }

		
		if(found)
		{
			tblMap.table = TABLES_THAT_ARE_MAPS[i][0];
			tblMap.table1 = TABLES_THAT_ARE_MAPS[i][1];
			tblMap.column1 = TABLES_THAT_ARE_MAPS[i][2];
			tblMap.table2 = TABLES_THAT_ARE_MAPS[i][3];
			tblMap.column2 = TABLES_THAT_ARE_MAPS[i][4];
		}

		return (found);
	}

	/**
	 * Like the two-argument test, but a row also matches when col is one of its map columns,
	 * whatever table the search started from. Example: DeviceNumPlanMap with col "fkNumPlan"
	 * matches the first DeviceNumplanMap row, giving Device and fkDevice as side 1. With col ""
	 * only the m_Table condition can hold.
	 */
	private boolean IsTableInMapList(String tbl, TblMap _tblMap, String col)
	{
		boolean found = false;
		TblMap tblMap = _tblMap;
		
		int i=0;
		for(i=0; i<TABLES_THAT_ARE_MAPS.length; i++)
		{
            if (     tbl.equalsIgnoreCase(TABLES_THAT_ARE_MAPS[i][0])
                 && ( TABLES_THAT_ARE_MAPS[i][2].equalsIgnoreCase(col) ||
                      TABLES_THAT_ARE_MAPS[i][4].equalsIgnoreCase(col) ||
                      TABLES_THAT_ARE_MAPS[i][1].equalsIgnoreCase(m_Table) ||
		      TABLES_THAT_ARE_MAPS[i][3].equalsIgnoreCase(m_Table)) )
      	  {
				found = true;
                		
				if ( m_LineGroupFlag && TBL_ROUTE_LIST.equalsIgnoreCase(tbl) )
					LOG.debug("Returning pointer for LineGroup");
				break;
			}
		}
		
		if(found)
		{
			tblMap.table = TABLES_THAT_ARE_MAPS[i][0];
			tblMap.table1 = TABLES_THAT_ARE_MAPS[i][1];
			tblMap.column1 = TABLES_THAT_ARE_MAPS[i][2];
			tblMap.table2 = TABLES_THAT_ARE_MAPS[i][3];
			tblMap.column2 = TABLES_THAT_ARE_MAPS[i][4];
		}

		return (found);
	}

    /**
     * Compares against every slot of the fixed array. Empty slots are null, and
     * equalsIgnoreCase(null) is false, so they never match.
     */
    private boolean IsTableInSkipList(String tbl)
    {
        for(int i=0; i < m_TablesToSkip.length; i++)
        {
            if(tbl.equalsIgnoreCase(m_TablesToSkip[i]))
                    return true;
        }
        return false;
    }
 
    /**
     * True only for the names in TABLES_MAP_EXCEPTIONS (DeviceNumPlanMap). GenerateXMLSummary uses
     * it to keep that map table in the summary.
     */
    private boolean IsTableInSpecialList(String tbl)
    {
        for(int i=0; i < TABLES_MAP_EXCEPTIONS.length; i++)
        {
            if(tbl.equalsIgnoreCase(TABLES_MAP_EXCEPTIONS[i]))
                    return true;
        }
        return false;
    }

	/**
	 * Case-insensitive linear search. It is false for every table if the catalogue failed to load.
	 */
	private boolean TableHasInternalKeys(String tbl)
	{
        for(int i=0; i < m_TablesWithInternalKeys.size(); i++)
        {
            if(tbl.equalsIgnoreCase((String)m_TablesWithInternalKeys.elementAt(i)))
                return true;
        }

		return false;
	}

	/**
	 * Returns the override from TABLE_NAME_EXCEPTIONS, "" for a table with no name column, or
	 * "name" by default. Example: EndUser gives userid, AlarmConfig gives "", and Phone, which is
	 * not listed, gives name.
	 */
	private String GetTablesNameColumn(String tbl)
	{
		for(int i=0; i<TABLE_NAME_EXCEPTIONS.length; i++)
		{
			if(tbl.equalsIgnoreCase(TABLE_NAME_EXCEPTIONS[i][0]))
				return(TABLE_NAME_EXCEPTIONS[i][1]);
		}
		return("name");
	}

	private boolean TableHasDescription(String tbl)
	{
        for(int i=0; i<m_TablesWithDescription.size(); i++)
        {
            if(tbl.equalsIgnoreCase((String)m_TablesWithDescription.elementAt(i)))
                return true;
        }

	    return false;
	}

	/**
	 * Answers from the cache, not with a WHERE clause. LoadTable reads the whole table once; then
	 * every row whose col text equals val, ignoring case, is returned as its pkid. The column must
	 * have been selected when tbl was first cached, otherwise the list is empty. An uncached table
	 * also gives an empty list.
	 */
	private Vector GetListOfTableColumnValue(String tbl, String col, String val)
	{
        LOG.debug("GetListOfTableColumnValue: " + tbl + ", " + col + ", " + val);

		CColInfo c2, cColInfo;
		Vector l = new Vector();
		
		l.ensureCapacity(1000);
		
		LoadTable(tbl, col);
		
		for(int i=0; i<m_Cache.size(); i++)
		{
			CTblInfo cTblInfo = (CTblInfo)m_Cache.elementAt(i);
			
			if(tbl.equalsIgnoreCase(cTblInfo.name))
			{
				for(int j=0; j<cTblInfo.v.size(); j++)
				{
					cColInfo = (CColInfo)cTblInfo.v.elementAt(j);
					
					if(col.equalsIgnoreCase(cColInfo.name))
					{
						for(int k=0; k<cColInfo.v.size(); k++)
						{
                            CValInfo cValInfo = (CValInfo)cColInfo.v.elementAt(k);
                            
                            if(val.equalsIgnoreCase(cValInfo.value))
							{
								// Column 0 of every cached table is pkid, because LoadTable
								// selects it first. Every column holds one value per row in the
								// same order, so index k in one column refers to the same row in
								// another.
								c2 = (CColInfo)cTblInfo.v.elementAt(0);
								CValInfo v2 = (CValInfo)c2.v.elementAt(k);
								l.add(new TblColValInfo(tbl, "pkid", v2.value));
							}
						}
						return l;
					}
				}
				return l;
			}
		}
		return l;
	}

/**
 * Returns copies of the foreign keys whose referenced table (tblId1) is tbl: columns in any table,
 * tbl included, that point at tbl's rows. Unlike GetTableId, an unknown name leaves tblid at -1
 * and gives an empty list.
 */
private Vector GetListOfReferencingTables(String tbl)
{
    LOG.debug("GetListOfReferencingTables for tbl= "+tbl);
	
    Vector l = new Vector(50);

	long tblid = -1;
	for(int i=0; i<m_Tables.size(); i++)
	{
		TblInfo tblInfo = (TblInfo)m_Tables.elementAt(i);
		if(tblInfo.name.equalsIgnoreCase(tbl) == true) 
		{
			tblid = tblInfo.Id;
			break;
		}
    }
    if(tblid < 0)
        return l;
    for(int i=0; i<m_ForeignKeys.size(); i++)
    {
        FkeyInfo fkeyInfo = (FkeyInfo)m_ForeignKeys.elementAt(i);
        if(fkeyInfo.tblId1 == tblid)
        {
            l.add(new FkeyInfo(fkeyInfo));
            LOG.debug("tblId1="+fkeyInfo.tblId1+", tblId2= "+fkeyInfo.tblId2+", colId="+fkeyInfo.colId);
        }
    }
    return l;
}

/**
 * Returns copies of the foreign keys owned by tbl (tblId2). LoadTable adds these columns to its
 * select list so later lookups and map crossings can read them. An unknown name looks up id 0.
 */
private Vector GetListOfReverseReferencingTables(String tbl)
{
    Vector l = new Vector();
	
	long tblid = GetTableId(tbl);
    LOG.debug("Tableid "+tblid);
    
    for(int i=0; i < m_ForeignKeys.size(); i++)
    {
        FkeyInfo fkeyInfo = (FkeyInfo)m_ForeignKeys.elementAt(i);
        if(fkeyInfo.tblId2 == tblid)
        {
            l.add(new FkeyInfo(fkeyInfo));
            LOG.debug("Add " + (fkeyInfo.tblId1));
            
        }
    }
    return l;
}

/**
 * Records each row in m_UsageMap as (table, "pkid", value) and counts it. A row given by another
 * column is first turned into its pkid through the cache; an empty result drops the entry. A row
 * already in the map is skipped. The first new row of a search is the starting row, so it is not
 * recorded, but its internal-key references are still followed.
 */
private void AddUsage(Vector l)
{
    for(int i=0; i<l.size(); i++)
    {
        TblColValInfo tblColVal = (TblColValInfo)l.elementAt(i);
		
        if("pkid".equalsIgnoreCase(tblColVal.column))
        {
            boolean found = m_UsageMap.contains(tblColVal);

            if(found == false)
            {
                if(m_SelfRecordFlag == false)
                {
                    m_UsageMap.add(new TblColValInfo(tblColVal));
                    UpdateUsageSummary(tblColVal.table);
                }
                else
                {
                    m_SelfRecordFlag = false;
                }
                HandleInternalKeyUsage(tblColVal.table,tblColVal.value); 
            }
        }
        else
        {
            String v = GetValueFromCache(tblColVal.table,tblColVal.column,tblColVal.value,"pkid");
            if(v.length() > 0)
            {
                TblColValInfo info = new TblColValInfo(tblColVal.table,"pkid",v);
                boolean found = m_UsageMap.contains(info);

                if(found == false)
                {
                    if(m_SelfRecordFlag == false)
                    {
                        m_UsageMap.add(new TblColValInfo(info));
                        UpdateUsageSummary(info.table);
                    }
                    else
                    {
                        m_SelfRecordFlag = false;
                    }
                    HandleInternalKeyUsage(info.table,info.value); 
                }
            }
        }
    }
}

/**
 * Accepts only non-empty strings of letters, digits and underscores. It uses
 * Character.isLetterOrDigit, so non-ASCII letters pass too. LoadTable and processSpecialTable
 * check names with it before putting them into SQL text.
 */
private static boolean isSqlIdentifier(String s)
{
    if(s == null || s.length() == 0)
        return false;
    for(int i=0; i<s.length(); i++)
    {
        char ch = s.charAt(i);
        if(!Character.isLetterOrDigit(ch) && ch != '_')
            return false;
    }
    return true;
}

/**
 * Reads all rows of tbl into m_Cache as parallel column vectors, at most once per Find. If tbl is
 * already cached it returns at once, so the available columns are those chosen on the first call.
 * The select list is pkid, col, the name column, description, per-table extras, the table's own fk
 * columns, then its ik columns. A rejected name caches nothing.
 */
private void LoadTable(String tbl, String col)
{
    CTblInfo ctblInfo;
    for(int i=0; i < m_Cache.size(); i++)
    {
        ctblInfo = (CTblInfo)m_Cache.elementAt(i);
        if(ctblInfo.name.equalsIgnoreCase(tbl))
            return;
    }

    // col may be empty, since map crossings pass "", and then only the table name is checked.
    if(!isSqlIdentifier(tbl) || (col.length() > 0 && !isSqlIdentifier(col)))
    {
        LOG.error("Invalid table or column name: " + tbl + ", " + col);
        return;
    }
    
    long tbl_id = GetTableId(tbl);
    
    Vector r = GetListOfReverseReferencingTables(tbl);

    LOG.debug("ref tables vector length " + r.size());
    
    StringBuffer sql = new StringBuffer();
    sql.append("SELECT pkid");
                
    Vector sv = new Vector();	
    sv.ensureCapacity(10);
    
    // pkid must stay at index 0, because GetListOfTableColumnValue and GetValueFromCache read
    // pkids from column 0.
    StrInfo sinfo = new StrInfo("pkid");
    sv.add(sinfo);
    LOG.debug("sv push pkid");
    
    String n;
    TblMap tblMap;
	
    LOG.debug("if not pkid, add column");
    
    if(col.length() > 0 && !"pkid".equalsIgnoreCase(col))
    {
        sql.append(",");
        sql.append(col);
        sinfo = new StrInfo(col);
        sv.add(sinfo);
        LOG.debug("sv push " + col);
    }

    LOG.debug(sql.toString());

    LOG.debug("Check tables name column");
    tblMap = new TblMap();
    // Map tables get no name column. With col "" this depends only on whether one side of the map
    // is the starting table.
    boolean isMapTable = IsTableInMapList(tbl,tblMap,col);
    if(isMapTable == false)
    {
        n = GetTablesNameColumn(tbl);
        // Skips the name column when it is already the search column, for example a search on
        // EndUser by userid, so the same column is not selected twice.
        if(n.length() > 0 && col.equalsIgnoreCase(n) == false)
        {
            sql.append(",");
            sql.append(n);
            sinfo = new StrInfo(n);
            sv.add(sinfo);
            LOG.debug("sv push " + n);
        }
    }			
    LOG.debug(sql.toString());
    
    LOG.debug("Has description");
    if(TableHasDescription(tbl))
    {
        n = "description";
        
        if(col.equalsIgnoreCase(n) == false)
        {
            sql.append(",");
            sql.append(n);
            sinfo = new StrInfo(n);
            sv.add(sinfo);
            LOG.debug("sv push " + n);
        }
    }

    LOG.debug(sql.toString());			
    
    LOG.debug("Check Device");
    // Device rows always carry tkClass, tkModel and tkProduct, because ProcessUsageMap and the
    // device writers classify devices from these cached values.
    if("device".equalsIgnoreCase(tbl))
    {
        if("tkClass".equalsIgnoreCase(col) == false)
        {
            sql.append(",tkClass");
            sinfo = new StrInfo("tkClass");
            sv.add(sinfo);
            LOG.debug("sv push tkClass");
        }

        if("tkModel".equalsIgnoreCase(col) == false)
        {
            sql.append(",tkModel");
            sinfo = new StrInfo("tkModel");
            sv.add(sinfo);
            LOG.debug("sv push tkModel");
        }

        if("tkProduct".equalsIgnoreCase(col) == false)
        {
            sql.append(",tkProduct");
	        sinfo = new StrInfo("tkProduct");
            sv.add(sinfo);
            LOG.debug("sv push tkProduct");
        }
    }
          
    LOG.debug(sql.toString());		
    LOG.debug("Check Numplan");
    // NumPlan rows need tkPatternUsage for sorting into buckets and fkRoutePartition for the
    // partition column in detail records.
    if("numplan".equalsIgnoreCase(tbl))
    {
        if("tkPatternUsage".equalsIgnoreCase(col) == false)
        {
            sql.append(",tkPatternUsage");
            sinfo = new StrInfo("tkPatternUsage");
            sv.add(sinfo);
            
            LOG.debug("sv push tkPatternUsage");
        }
        
        if("fkRoutePartition".equalsIgnoreCase(col) == false)
        {
            sql.append(",fkRoutePartition");
            sinfo = new StrInfo("fkRoutePartition");
            sv.add(sinfo);
            LOG.debug("sv push fkRoutePartition");
        }
    }
    
    LOG.debug(sql.toString());	
    LOG.debug("Check Pilot");
    // These extras supply values the detail writers look up later. Pilot, H323Device and SIPDevice
    // carry fkDevice for the device name; PilotHuntGroup carries fkPilot; RoutePartition and
    // CallingSearchSpace carry tkpartitionusage. CredentialPolicyDefault carries its two
    // credential types, and VoiceMessagingPilot carries directoryNumber.
    if(TBL_PILOT.equalsIgnoreCase(tbl))
        {
            if("fkDevice".equalsIgnoreCase(col) == false)
                {
                    sql.append(",fkDevice");	
                    sinfo = new StrInfo("fkDevice");
                    sv.add(sinfo);
                    LOG.debug("sv push fkDevice");
                }
        }
    
    LOG.debug(sql.toString());			
    LOG.debug("Check PilotHG");
    
    if(TBL_PILOT_HUNT_GROUP.equalsIgnoreCase(tbl))
        {
            if("fkPilot".equalsIgnoreCase(col) == false)
                {
                    sql.append(",fkPilot");
		            sinfo = new StrInfo("fkPilot");
                    sv.add(sinfo);
                    LOG.debug("sv push fkPilot");
                }
        }
    
    LOG.debug(sql.toString());
    LOG.debug("Check RoutePartition");
    if(tbl.equalsIgnoreCase(TBL_ROUTE_PARTITION) || tbl.equalsIgnoreCase(TBL_CALLING_SEARCH_SPACE))
        {
            if("tkpartitionusage".equalsIgnoreCase(col) == false)
                {
                    sql.append(",tkpartitionusage");
		            sinfo = new StrInfo("tkpartitionusage");
                    sv.add(sinfo);
                    LOG.debug("sv push tkpartitionusage");
                }
        } 
    
    LOG.debug(sql.toString());
    LOG.debug("Check CredentialPolicyDefault");
    if(TBL_CREDENTIAL_POLICY_DEFAULT.equalsIgnoreCase(tbl))
    {
        if("tkcredential".equalsIgnoreCase(col) == false)
            {
                sql.append(",tkcredential");
                sinfo = new StrInfo("tkcredential");
                sv.add(sinfo);	
                LOG.debug("sv push tkcredential");
            }

        if("tkcredentialuser".equalsIgnoreCase(col) == false)
            {
                sql.append(",tkcredentialuser");
                StrInfo sinfo2 = new StrInfo("tkcredentialuser");
                sv.add(sinfo2);	
                LOG.debug("sv push tkcredentialuser");
            }	
    }
   
    LOG.debug(sql.toString());		
    LOG.debug("Check VMP");
    if(TBL_VOICE_MESSAGING_PILOT.equalsIgnoreCase(tbl))
        {
            if("directoryNumber".equalsIgnoreCase(col) == false)
                {
                    sql.append(",directoryNumber");
                    sinfo = new StrInfo("directoryNumber");
                    sv.add(sinfo);	
                    LOG.debug("sv push directorynumber");
                }
        }
   
    LOG.debug(sql.toString());		
    LOG.debug("CheckH323");
	
    if(TBL_H323_DEVICE.equalsIgnoreCase(tbl))
        {
            if("fkDevice".equalsIgnoreCase(col) == false)
                {
                    sql.append(",fkDevice");
                    sinfo = new StrInfo("fkDevice");
                    sv.add(sinfo);	
                    LOG.debug("sv push fkDevice");
                }
        }
    
    LOG.debug(sql.toString());		
    LOG.debug("Check SIP");
    
    if("SIPDevice".equalsIgnoreCase(tbl))
        {
            if("fkDevice".equalsIgnoreCase(col) == false)
                {
                    sql.append(",fkDevice");
                    sinfo = new StrInfo("fkDevice");
                    sv.add(sinfo);	
                    LOG.debug("sv push fkDevice");
                }
        }
    
    LOG.debug(sql.toString());     
    LOG.debug("Referencing tables, get keys");    
    
	// Adds the table's own fk columns so that map crossings and detail writers can read them from
	// the cache. The duplicate test uses the default-locale Collator rather than equalsIgnoreCase.
	for(int i=0; i<r.size(); i++)
	{
        FkeyInfo fkeyInfo = (FkeyInfo)r.elementAt(i);
        LOG.debug("Bef if " + fkeyInfo.tblId1 + ' ' + fkeyInfo.tblId1 + ' ' + fkeyInfo.colId);				
        // r only holds keys owned by tbl, so this test holds for every entry.
        if(fkeyInfo.tblId2 == tbl_id)
        {
            String s = GetColumnName(fkeyInfo.tblId2, fkeyInfo.colId);
            LOG.debug(fkeyInfo.tblId2 + " " + fkeyInfo.colId + " Column [" + s + ']');
            // need to see if this column is already in col list
            boolean found = false;
            Collator myCollator = Collator.getInstance();

            for(int j=0; j<sv.size(); j++)
            {
                StrInfo strInfo = (StrInfo)sv.elementAt(j);
                LOG.debug("Compare j " + j + " [" + s + "] to [" + strInfo.s + ']');
                if(myCollator.compare(s, strInfo.s) == 0)
                {
                    found = true;
                    break;
                }
            }
            if(found == false)
            {
                sql.append(",");
                sql.append(s);
                sv.add(new StrInfo(s));
            }
        }
    }
    
	LOG.debug(sql.toString());
    LOG.debug("Check for internal keys");
    
	// Every ik column of the table is appended without a duplicate check. HandleInternalKeyUsage
	// later reads these columns from the cache.
	if(TableHasInternalKeys(tbl))
	{
		for(int i=0; i<m_InternalKeyColumns.size(); i++)
		{
			ColInfo colInfo = (ColInfo)m_InternalKeyColumns.elementAt(i);
			if(colInfo.tblId == tbl_id)
			{
				sql.append(",");
				sql.append(colInfo.name);
				StrInfo sinfo2 = new StrInfo(colInfo.name);
				sv.add(sinfo2);
			}
		}
	}
	sql.append(" FROM ");
	sql.append(tbl);
	

	LOG.debug(sql.toString());
	
	// One CColInfo per selected column, in select-list order. The fill loop below relies on cv[i]
	// belonging to sv[i].
	Vector cv = new Vector();
	cv.ensureCapacity(50);
	
    for(int i=0; i<sv.size(); i++)
	{
        StrInfo sInfo = (StrInfo)sv.elementAt(i);
		Vector v = new Vector();
		v.ensureCapacity(50);
        
        // Column ids come from m_Columns, so only fk and ik columns get a non-zero id.
        CColInfo cColInfo = new CColInfo(sInfo.s, GetColumnId(tbl_id,sInfo.s), v);
		cv.add(cColInfo);
    }

    CCMConnector conn = null;

    try
	{
		conn  = new CCMConnector();
	    
	    String patternUsage = "";
	    // Leaves out NumPlan rows whose usage is directed call park and whose iknumplan_parkcode
	    // is set. Those rows never enter the cache, so they are never matched or reported.
	    if ("Numplan".equalsIgnoreCase(tbl))
	    {
	          patternUsage =  " where (tkpatternusage = '" + TypePatternUsage.PATTERN_DIRECTED_CALL_PARK + "' AND iknumplan_parkcode IS NULL) OR tkpatternusage != '" + TypePatternUsage.PATTERN_DIRECTED_CALL_PARK +"' ";
	    }
	    
        String newsql = patternUsage;
		String sql_all = ""; 
	    if ("Numplan".equalsIgnoreCase(tbl))
	    {
	        sql_all = sql.toString()+newsql;
	    }
	    else
	    {
	        sql_all = sql.toString();
	    }
        // Only NumPlan gets the WHERE filter; every other table is read in full.
        ResultSet rs = conn.executeQuery(sql_all );
	    
	    while(rs.next()) 
		 {
           for(int i=0; i<sv.size(); i++)
			{
				StrInfo sInfo = (StrInfo)sv.elementAt(i);
				
				String value = rs.getString(sInfo.s);
				// SQL NULL is stored as "", the same value the lookups return for "not found".
				if(rs.wasNull())
					value = "";
				CValInfo v = new CValInfo(value);
				for(int j=0; j<cv.size(); j++)
				{
					CColInfo cColInfo = (CColInfo)cv.elementAt(i);
					if(cColInfo.name.equalsIgnoreCase(sInfo.s))
					{
						cColInfo.v.add(v);
						break;
					}
				}
			}
		}
	}
	catch(Exception e)
	{
        LOG.error(e.getMessage());
	}
	finally
	{
	    if(conn != null)
                conn.close();
	}

	// Added even when the query failed. The entry then has no rows, or only the rows read before
	// the failure, and LoadTable will not replace it during this Find.
	CTblInfo cTblInfo = new CTblInfo(tbl, tbl_id,cv); // v collection full columns full of values
	m_Cache.add(cTblInfo);
}

	/**
	 * Linear search of the catalogue list; returns "" for an unknown id.
	 */
	private String GetTableName(long id)
	{
		for(int i=0; i<m_Tables.size(); i++)
		{
			TblInfo tblInfo = (TblInfo)m_Tables.elementAt(i);
			if(tblInfo.Id == id)
			{
				return tblInfo.name;
			}
		}
        return "";
    }

    /**
     * Case-insensitive search; returns 0 for an unknown name.
     */
    private long GetTableId(String name)
	{
		for(int i=0; i<m_Tables.size(); i++)
		{
			TblInfo tblInfo = (TblInfo)m_Tables.elementAt(i);
			if(tblInfo.name.equalsIgnoreCase(name) == true)
			{
				return tblInfo.Id;
			}
		}
        return 0;
    }

/**
 * Searches m_Columns, which holds only fk and ik columns; returns "" when nothing matches.
 */
private String GetColumnName(long tbl_id, long col_id)
{
    for(int i=0; i<m_Columns.size(); i++)
    {
        ColInfo colInfo = (ColInfo)m_Columns.elementAt(i);
        if(colInfo.tblId == tbl_id && colInfo.colId == col_id)
        {
            return colInfo.name;
        }
    }
    return "";
}

/**
 * Returns 0 when the column is not an fk or ik column of that table.
 */
private long GetColumnId(long tbl_id, String name)
{
	long id = 0;
	for(int i=0; i<m_Columns.size(); i++)
	{
        ColInfo colInfo = (ColInfo)m_Columns.elementAt(i);
		if(colInfo.tblId == tbl_id && colInfo.name.equalsIgnoreCase(name))
		{
			id = colInfo.colId;
			break;
		}
	}
	return id;
}

/**
 * Finds the first cached row of tbl whose col text equals val, ignoring case, and returns that
 * row's newcol value. It returns "" when the table is not cached, col or newcol was not loaded, no
 * row matches or the value was NULL, and callers cannot tell these cases apart. Example:
 * ("NumPlan", "pkid", p, "dNOrPattern") gives the pattern of NumPlan row p.
 */
private String GetValueFromCache(String tbl, String col, String val, String newcol)
{
	String p="";
	for(int i=0; i<m_Cache.size(); i++)
	{
		CTblInfo cTblInfo = (CTblInfo)m_Cache.elementAt(i);
		if(cTblInfo.name.equalsIgnoreCase(tbl))
		{
			for(int j=0; j<cTblInfo.v.size(); j++)
			{
				CColInfo cColInfo = (CColInfo)cTblInfo.v.elementAt(j);
				if(cColInfo.name.equalsIgnoreCase(col))
				{
					for(int k=0; k<cColInfo.v.size(); k++)
					{
						CValInfo cValInfo = (CValInfo)cColInfo.v.elementAt(k);
						if(cValInfo.value.equalsIgnoreCase(val))
						{
							if("pkid".equalsIgnoreCase(newcol))
							{
								CColInfo c1 = (CColInfo)cTblInfo.v.elementAt(0);
								CValInfo v1 = (CValInfo)c1.v.elementAt(k);
								p = v1.value;
							}
							else
							{
								for(int m=0; m<cTblInfo.v.size(); m++)
								{
									CColInfo cColInfo1 = (CColInfo)cTblInfo.v.elementAt(m);
									if(cColInfo1.name.equalsIgnoreCase(newcol))
									{
											CValInfo v2 = (CValInfo)cColInfo1.v.elementAt(k);
											p = v2.value;
											break;
									}
								}
							}
							return p;
						}
					}
					return p;
				}
			}
			return p;
		}
	}
	return p;
}

	/**
	 * Like GetValueFromCache, but returns the value from every matching row, each copied into a
	 * new CValInfo. HandleInternalKeyUsage needs all the rows whose ik column points at one pkid.
	 */
	private Vector GetValuesFromCache(String tbl, String col, String val, String newcol)
	{
        Vector vv = new Vector(50);
		for(int i=0; i<m_Cache.size(); i++)
		{
			CTblInfo cTblInfo = (CTblInfo)m_Cache.elementAt(i);
			if(cTblInfo.name.equalsIgnoreCase(tbl))
			{
				for(int j=0; j<cTblInfo.v.size(); j++)
				{
					CColInfo cColInfo = (CColInfo)cTblInfo.v.elementAt(j);
					if(cColInfo.name.equalsIgnoreCase(col))
					{
						for(int k=0; k<cColInfo.v.size(); k++)
						{
						    CValInfo cValInfo = (CValInfo)cColInfo.v.elementAt(k);
						    if(cValInfo.value.equalsIgnoreCase(val))
							{
								if("pkid".equalsIgnoreCase(newcol))
								{
									CColInfo c1 = (CColInfo)cTblInfo.v.elementAt(0);
									CValInfo v1 = (CValInfo)c1.v.elementAt(k);
									vv.add(new CValInfo(v1));
								}
								else
								{
									for(int m=0; m<cTblInfo.v.size(); m++)
									{
										CColInfo cColInfo2 = (CColInfo)cTblInfo.v.elementAt(m);
										if(cColInfo2.name.equalsIgnoreCase(newcol))
										{
											CColInfo c2 = (CColInfo)cTblInfo.v.elementAt(m);
											CValInfo v2 = (CValInfo)c2.v.elementAt(k);
											vv.add(new CValInfo(v2));
										}
									}
								}
							}
						}
					return vv;
					}
				}
				return vv;
			}
		}
		return vv;
	}

	/**
	 * Seconds since the epoch as a decimal string, used as the suffix of scratch names.
	 */
	private String MakeTime()
	{
        long time = System.currentTimeMillis() / 1000;
        String timeString = Long.toString( time );
        return timeString;
	}

	/**
	 * Writes the summary document: ItemCount, TableCount, ItemsPerPage, and one Table entry per
	 * reported table or bucket, each listing its detail pages. Detail pages are written to scratch
	 * during this method and refer back to m_ScratchName. The name is therefore set before any
	 * table is generated, and the summary itself is written last.
	 */
	public void GenerateXMLSummary(String tbl)
	{
        LOG.debug("GenerateXMLSummary for tbl= " + tbl);
        XmlElement e02, e03, e04;
		long tablecount = 0;
		long itemcount = 0;
		long count = 0;

        LOG.debug("Usage Summary: Items "+m_TotalUsageItems+", tables "+m_TotalUsageTables);

		XmlElement element = new XmlElement();
		String pkid = (new RandomGUID(false)).toString();
		
                m_ScratchName = "WhoUsesMe-" + pkid + '-' + MakeTime();

		element.setName("WhoUsesMe-Summary");
		 

		// Created empty here so they come first in the document; their values are set once every
		// table has been counted.
		e02 = element.NewChild();
        e02.setName("ItemCount");

		e03 = element.NewChild();
        e03.setName("TableCount");

		AddXMLElement(element,"ItemsPerPage",Integer.toString(m_ItemsPerPage),true);
        
		e04 = element.NewChild();
        e04.setName("Tables");
            

		for(int i=0; i<m_TotalUsageTables; i++)
		{
            String tableName = GetTableName(m_UsageTableIds[i]);

        	TblMap tblMap = new TblMap();
            // The map test uses the searched table tbl, not tableName, so isMapTable has the same
            // value for every usage table in this loop. RouteList usage never gets a Table entry
            // here.
            boolean isMapTable = IsTableInMapList(tbl,tblMap);

            if((!IsTableInSpecialList(tableName) && isMapTable) || tableName.equalsIgnoreCase("routelist"))
            {
                LOG.debug("Not Generating XML for Table " + tableName);
            }
            else
            {
                LOG.debug("Generating XML for Table " + tableName);
                count = GenerateXMLTable(e04, i);
                if (count > 0)
                {
                    itemcount += count;
                    tablecount++;
                }
            }
        }
        // Now process the any Device Number Plan Map record that
        // have numplan pkids that have no relation to Device table.
        if(m_ProcessedDNPFlag == false)
        {
            // Skipped once ProcessUsageMap kept a DeviceNumPlanMap row. In that case the
            // DeviceNumPlanMap entry written by GenerateXMLTable counts the unassociated numbers
            // instead.
            count = GetUnassociatedDNCount();
            LOG.debug("Processing any Unassociated Dns " + count );
            if(count > 0)
            {
                itemcount += count;
                tablecount ++ ;
                // This reuses the DeviceNumPlanMap writer. Its first pass finds no kept rows, so
                // only unassociated numbers are listed.
                XmlElement dr = GenerateXMLSummaryTableHeader(e04, count,TBL_DEVICE_NUM_PLAN_MAP);
	            GenerateXMLDetailedDeviceNumPlanMap(dr);
            }
        }
        e03.setValue(Long.toString(tablecount));
        e02.setValue(Long.toString(itemcount));

		String content = element.print();		

		writeToDatabase(pkid, m_ScratchName, content);
	}

    
    /**
     * Writes the content to a file instead of the database.
     * @param pkid scratch record id used in the file name
     * @param name scratch record name
     * @param content content to write
     * @return 0 on success, 1 on failure
     */
    public int writeToFile(String pkid, String name, String content) {
    	int retcode = 0;
    	FileWriter outputFile = null;
    	
    	try {
    	  String osName = System.getProperty("os.name");
    	  if (null != osName) {
    		  osName = osName.toLowerCase();
    	  } else {
    		  LOG.debug("System.getProperty returned null os.name");
    		  osName = "";
    	  }
    	  // Path used when the OS name does not contain "windows". The directory must already
    	  // exist, because FileWriter does not create directories.
    	  String fileName = "/common/whousesme/WhoUsesMe-" + pkid + ".xml";

    	  // On Windows the directory lives under CISCO_COMMONDIR
    	  if (osName.indexOf("windows") > -1) {
    		  // On Windows the base directory comes from a system property. If that property is
    		  // unset, string concatenation makes the path start with "null".
    		  fileName = System.getProperty("CISCO_COMMONDIR") +  "\\whousesme\\WhoUsesMe-" + pkid + ".xml";
    	  }
    	  
    		outputFile = new FileWriter(fileName);
    	    outputFile.write(content);
    	    outputFile.flush();
    	}
    	catch(Exception e) {
    		LOG.error(this, e);
    		retcode = 1;
    	}
    	finally {
		   	 if (outputFile != null)
		   		 try {
		   			 outputFile.close();
		   		 } catch (Exception e) {
		   			 LOG.error(this, e);
		   		 }
    	}
    	return retcode;
	}
    
    
	/**
	 * Stores content in the scratch table under pkid and name, or in a file named after pkid when
	 * it is longer than 31000 characters. Single quotes in content are doubled for the SQL
	 * literal; pkid and name are inserted as given. Returns 0 on success and 1 on any failure,
	 * which is only logged.
	 */
	public int writeToDatabase(String pkid, String name, String content)
	{
        // check if we need to write to database, or to a file location
        if (content.length() > 31000) {
        	return writeToFile(pkid, name, content);
        }
        
		int retcode = 0;
		CCMConnector conn = null;
        try 
		{
			conn  = new CCMConnector();
            StringBuffer sql_str = new StringBuffer("INSERT INTO scratch (pkid, name, content) values('");
       		
			sql_str.append(pkid);
			sql_str.append("', '");
			sql_str.append(name);
			sql_str.append("', '");
			sql_str.append(content.replace("'", "''"));
			sql_str.append("')");
			conn.executeUpdate(sql_str.toString());
		}
		catch(Exception e) 
		{
			LOG.error("Exception: "+e.getMessage());
			retcode = 1;
		}
		finally 
		{
            if(conn != null)
                conn.close();
        }
		return(retcode);
	}

	/**
	 * Writes the FindAffectedTables result as plain text: one non-map table per line ending in
	 * CRLF, in discovery order starting with the searched table. An empty result becomes "No
	 * dependencies found".
	 */
	public void GenerateAffectedTablesSummary()
	{
        LOG.debug("GenerateAffectedTablesSummary");
		// Same naming scheme as the other documents: prefix, GUID, then seconds since the epoch.
		String pkid = (new RandomGUID(false)).toString();
		m_ScratchName = "WhoUsesMe-" + pkid + '-' + MakeTime();

        String summary = new String();
        for(int i = 0; i < m_AffectedTables.size(); i++)
        {

            CAffectedInfo affectedInfo = (CAffectedInfo)m_AffectedTables.elementAt(i);
            if(affectedInfo.isMap == false)
            {
                summary +=  affectedInfo.table;
                summary +=  "\r\n";
            }
        }
        if(summary.length() == 0)
            summary = "No dependencies found\r\n";
		writeToDatabase(pkid, m_ScratchName, summary);
	}
	
	/**
	 * Counts one recorded row. AlreadyInUsageTables both tests and, on a match, increments that
	 * table's count, so a new table starts at 1 here. Example: three Device rows and then one
	 * NumPlan row give ids [Device, NumPlan], counts [3, 1], 4 items and 2 tables.
	 */
	public void UpdateUsageSummary(String tbl)
	{
		long tblId;
		
		m_TotalUsageItems++;
		
        tblId = GetTableId(tbl);
		
		if(AlreadyInUsageTables(tblId) == false)
		{
            LOG.debug("Added table " + tbl + " into usage table list");
			
			m_UsageTableCount[m_TotalUsageTables] = 1;
			m_UsageTableIds[m_TotalUsageTables] = tblId;
			m_TotalUsageTables++;
		}

        LOG.debug("Items " + m_TotalUsageItems + ", tables " + m_TotalUsageTables);
	}
	
	/**
	 * Linear search. The increment on a match is part of what it does, so it must be called
	 * exactly once per recorded row.
	 */
	private boolean AlreadyInUsageTables(long tblId)
	{
		for(int i=0; i<m_TotalUsageTables; i++)
		{
			if(tblId == m_UsageTableIds[i])
			{
				m_UsageTableCount[i]++;
				return true;
			}
		}
		return false;
	}
	 
    /**
     * Writes the Table entries and detail pages for the usage table at index and returns the
     * number of items written. Device and NumPlan are split into their class or pattern-usage
     * buckets, each becoming its own Table entry named after the bucket. DeviceNumPlanMap counts
     * kept rows plus unassociated numbers; every other table uses its recorded count. For Device
     * and NumPlan the skip list is checked against bucket names, otherwise against the table name.
     */
    public long GenerateXMLTable(XmlElement element, int index)
	{
		XmlElement dr;
        LOG.debug("GenerateXMLTable");
		long itemcount = 0;
		long count = 0;
		
		String tbl = GetTableName(m_UsageTableIds[index]);

		LOG.debug("Processing table: " + tbl);
		
		if("device".equalsIgnoreCase(tbl))
		{

			for(int i=0; i<DEVICE_CLASS_TYPES.length; i++)
			{
				// PrintNumplan only writes debug log lines. The VoiceMail class is still written
				// below like any other class.
				if(TBL_VOICE_MAIL.equalsIgnoreCase(DEVICE_CLASS_TYPE_NAMES[i]))
				{
					PrintNumplan(i);
				}

                if(IsTableInSkipList(DEVICE_CLASS_TYPE_NAMES[i]) == false)
		        {
                    count = m_DeviceUsageMap[i].size();
                    if(count > 0)
                    {
                        // The returned count is the sum of bucket sizes, so Device rows that
                        // matched no class are not counted.
                        itemcount += count;
		                
                        dr = GenerateXMLSummaryTableHeader(element, count, DEVICE_CLASS_TYPE_NAMES[i]);
                        GenerateXMLDetailedDevice(dr, i);
                    }
		        }
				else
				{
                    LOG.debug("Skipping the table " + DEVICE_CLASS_TYPE_NAMES[i]);
				}
		    
			}
		}
		else if("numplan".equalsIgnoreCase(tbl))
		{
			for(int i=0; i<PATTERN_USAGE_TYPE_NAMES.length; i++)
			{
				    // The VoiceMail and DirectoryNumber pattern buckets are only logged, never
				    // written as Table entries. Directory numbers reach the output through the
				    // DeviceNumPlanMap section.
				    if(TBL_VOICE_MAIL.equalsIgnoreCase(PATTERN_USAGE_TYPE_NAMES[i]))
				    {
					    PrintNumplan(i);
				    }
				    else if("DirectoryNumber".equalsIgnoreCase(PATTERN_USAGE_TYPE_NAMES[i]))
				    {
					    PrintNumplan(i);
				    }
                    else if(IsTableInSkipList(PATTERN_USAGE_TYPE_NAMES[i]) == false)
		            {
				        count = m_NumplanUsageMap[i].size();
                        if(count > 0)
                        {
                            itemcount += count;
		                    dr = GenerateXMLSummaryTableHeader(element, count, PATTERN_USAGE_TYPE_NAMES[i]);
    	                    GenerateXMLDetailedNumplan(dr, i);
                        }
                    }
                    else
                    {
					    if(PATTERN_USAGE_TYPE_NAMES[i].length() > 0)
                        {
                            LOG.debug("Skipping the table " + PATTERN_USAGE_TYPE_NAMES[i]);
                        }
	                }
            }
		 }

        else if(TBL_DEVICE_NUM_PLAN_MAP.equalsIgnoreCase(tbl))
        {
            if(IsTableInSkipList(tbl) == false)
		    {
                // Kept DeviceNumPlanMap rows plus the NumPlan rows in pattern-usage buckets 2 and
                // 11 that have no DeviceNumPlanMap row. GenerateXMLDetailedDeviceNumPlanMap writes
                // both groups, so the header count matches the pages.
                itemcount = m_DeviceNumPlanMapUsageMap.size() + GetUnassociatedDNCount();
                if(itemcount > 0)
                {
                    dr = GenerateXMLSummaryTableHeader(element, itemcount, tbl);
                    GenerateXMLDetailedDeviceNumPlanMap(dr);
                }
                
            }
            else
            {
                LOG.debug("Skipping the table " + tbl);
			}

        }
	   else if(IsTableInSkipList(tbl) == false)
		{			
		    // m_UsageTableCount counts the UpdateUsageSummary calls for this table, which equals
		    // the number of its rows in m_UsageMap that GenerateXMLDetailed pages through.
		    itemcount = m_UsageTableCount[index];
            
            // When the search started from the excluded-pattern group table named here, only this
            // header is renamed. GenerateXMLDetailed reads the table name from the id again, so
            // its pages keep the original name.
            if("ViPRPublishedDIDPattern".equalsIgnoreCase(tbl) && "ViPRExcludedDIDPatternGroup".equalsIgnoreCase(m_Table))
            {
                tbl = "ViPRExclusionNumber";
            }

            dr = GenerateXMLSummaryTableHeader(element, itemcount, tbl);
            GenerateXMLDetailed(dr, index);
            
		}
		else
		{
            LOG.debug("Skipping the table " + tbl);
		}
        
	return itemcount;
	}
	
	/**
	 * Adds a Table element with Name and ItemCount children and returns its DetailRecords child.
	 * AddToScratchTable appends one DetailRecord per page to that child.
	 */
	public XmlElement GenerateXMLSummaryTableHeader(XmlElement element, long count, String tbl)
	{
        LOG.debug("GenerateXMLSummaryTableHeader: Table " + tbl + ", count " + count);
		
		XmlElement e, dr;
						
		e = element.NewChild();
        e.setName("Table");

		AddXMLElement(e,NAME_LITERAL,tbl,true);
		AddXMLElement(e,"ItemCount",Long.toString(count),true);
		
		dr = e.NewChild();
        dr.setName(DETAIL_RECORDS_LITERAL);

		return dr;
	}
	
	/**
	 * When hasVal is false the element is created without a value.
	 */
	private void AddXMLElement(XmlElement parent, String name, String val, boolean hasVal)
	{
		XmlElement e;
		e = parent.NewChild();
        e.setName(name);
		if(hasVal)
			e.setValue(val);
	}
	
	/**
	 * Writes the flat format: one document listing every recorded row of a non-map table, with
	 * pkid as an attribute plus its name and description columns. Device rows also get class,
	 * model and product names, resolved through the catalogues. Nothing is paged or split into
	 * buckets, and the document goes to scratch under a new m_ScratchName.
	 */
	public void GenerateXML()
	{
        LOG.debug("GenerateXML");
		XmlElement e1, e2, e3, e4, e5, e6;
		
        XmlElement element = new XmlElement();
        element.setName("WhoUsesMe");

		Iterator itr = m_UsageMap.iterator();
		 
		for(int i=0; itr.hasNext(); i++)
		{
			String n, val;
			TblColValInfo tblColVal = (TblColValInfo)itr.next();
        	TblMap tblMap = new TblMap();
            // Skips rows whose table is a map with one side equal to the starting table. Other map
            // tables are listed like ordinary tables.
            boolean isMapTable = IsTableInMapList(tblColVal.table,tblMap);

			if(!isMapTable )
			{
				e1 = element.NewChild();
                e1.setName("table");
                e1.setValue(tblColVal.table);
				
				n = GetTablesNameColumn(tblColVal.table);
				// The child is created before the name lookup, so a row without a name value still
				// gets an empty child element.
				e2 = e1.NewChild();
                if(n.length() > 0)
				{
					val = GetValueFromCache(tblColVal.table,tblColVal.column,tblColVal.value,n);
					if(val.length() > 0)
					{
                        e2.setName("column");
                        e2.setValue(val);
                        e2.setAttribute("name", n);
                    }
				}
				if(TableHasDescription(tblColVal.table))
				{
					val = GetValueFromCache(tblColVal.table,tblColVal.column,tblColVal.value,"description");
					if(val.length() > 0)
					{
						e3 = e1.NewChild();
                        e3.setName("column");
                        e3.setValue(val);
                        e3.setAttribute("name", "description");
					}
				}
        	
				e1.setAttribute("pkid",tblColVal.value);

				if("device".equalsIgnoreCase(tblColVal.table))
				{
					val = GetValueFromCache(tblColVal.table,tblColVal.column,tblColVal.value,"tkProduct");
					if(val.length() > 0)
					{
                        int tkProduct;
                        try
                            {
                                // A non-numeric tkProduct raises NumberFormatException, which is
                                // logged and then propagates out of Find.
                                tkProduct = Integer.parseInt(val);
                            }
                        catch (NumberFormatException nfe)
                            {
                                LOG.error("NumberFormatException: " + nfe.getMessage());

                                throw(nfe);
                            }

                        // Chain: tkProduct, then the product's model, then the model's class, then
                        // the class name from DEVICE_CLASS_TYPE_NAMES. A miss at any link leaves
                        // the defaults, so the corresponding columns are written with empty
                        // values.
                        Product p = (Product)new Product();
                        findProduct(tkProduct, p);
                        int tkModel =  p.model;
                        Model m = (Model)new Model();
                        findModel(tkModel, m);
                        int tkClass =  m.cls;
                        TkClass c = (TkClass) new TkClass();
                        findClass(tkClass, c);

						e4 = e1.NewChild();
                        e4.setName("column");
                        e4.setValue(c.name);
                        e4.setAttribute("name", "tkClass");
						
						e5 = e1.NewChild();
                        e5.setName("column");
                        e5.setValue(m.name);
                        e5.setAttribute("name", "tkModel");

						e6 = e1.NewChild();
                        e6.setName("column");
                        e6.setValue(p.name);
                        e6.setAttribute("name", "tkProduct");
					}
				}
			}
		}	
		String out = element.print();		
		
		// The flat document gets its own GUID. m_ScratchName can be set this late because no
		// detail pages refer to it.
		String pkid = (new RandomGUID(false)).toString();
		m_ScratchName = "WhoUsesMe-" + pkid + '-' + MakeTime();
		
		writeToDatabase(pkid, m_ScratchName,out);
	}
	
	/**
	 * Writes the detail pages for one ordinary usage table. Each page is a WhoUsesMe-Detail
	 * document with TableName, SummaryRecord, PageNumber, NumItems and up to m_ItemsPerPage Record
	 * elements; AddToScratchTable stores it and links it into summary. Example: 25 rows at 10 per
	 * page write pages 1 and 2 inside the loop and page 3, with 5 records, after it.
	 */
	public void GenerateXMLDetailed(XmlElement summary, int index)
	{
        LOG.debug("GenerateXMLDetailed");
		XmlElement e1, e04, e05;
		
		long tblId = m_UsageTableIds[index];

		String tbl = GetTableName(tblId);

		long itemCounter = 0;
		long pageNumber = 1;
    
        XmlElement element = new XmlElement();
        element.setName("WhoUsesMe-Detail");

		AddXMLElement(element,"TableName",tbl,true);
		AddXMLElement(element,"SummaryRecord",m_ScratchName,true);
		AddXMLElement(element,"PageNumber",Long.toString(pageNumber),true);
		
        e04 = element.NewChild();
        e04.setName("NumItems");
		
        e05 = element.NewChild();
        e05.setName("Items");

		// m_UsageMap holds the rows of every table, so each call walks the whole set and keeps
		// only the rows of tbl. Order within a page follows HashSet iteration.
		Iterator itr = m_UsageMap.iterator();

		for(int i=0; itr.hasNext();)
		{
			TblColValInfo tblColVal = (TblColValInfo)itr.next();
			if(!tblColVal.table.equalsIgnoreCase(tbl))
				continue;
				
			// A full page is written only when one more record arrives. A table with exactly
			// m_ItemsPerPage rows therefore gives a single page, and a table with no rows still
			// gives one page with NumItems 0.
			if(itemCounter >= m_ItemsPerPage)
			{
                e04.setValue(Long.toString(itemCounter));
				    
                // The page is written before the counter resets, so NumItems reflects the page
                // just closed.
                AddToScratchTable(element, summary, pageNumber);
				    
				itemCounter = 0;
				    
				pageNumber++;
				    
                element = new XmlElement();
                element.setName("WhoUsesMe-Detail");

				AddXMLElement(element,"TableName",tbl,true);
				AddXMLElement(element,"SummaryRecord",m_ScratchName,true);
				AddXMLElement(element,"PageNumber",Long.toString(pageNumber),true);
            	
                e04 = element.NewChild();
                e04.setName("NumItems");
                
				e05 = element.NewChild();
                e05.setName("Items");
			}
			
			itemCounter++;
			
            e1 = e05.NewChild();
            e1.setName("Record");

	        XmlElement e0 = e1.NewChild();
            e0.setName("column");
            e0.setValue(tblColVal.value);
            e0.setAttribute("name", "pkid");
			String n = GetTablesNameColumn(tblColVal.table);
            if(n.length() > 0)
            {
                String val = GetValueFromCache(tblColVal.table,tblColVal.column,tblColVal.value,n);
                if(val.length() > 0)
                {
				    XmlElement e2 = e1.NewChild();
                    e2.setName("column");
                    e2.setValue(val);
                    e2.setAttribute("name", n);
                }
            }
            if(TableHasDescription(tblColVal.table))
            {
                AddDescription(tblColVal.table, tblColVal.column, tblColVal.value, e1);
            }

            // Pilot, H323Device and SIPDevice rows are shown with the device they point to through
            // fkDevice, which LoadTable always selects for these tables. The device name also
            // needs Device to be in the cache.
            if (TBL_PILOT.equalsIgnoreCase(tbl))
            {
                String v = GetValueFromCache(tblColVal.table,tblColVal.column,tblColVal.value,"fkDevice");
                if(v.length() > 0)
                {
                    AddDeviceNameAndPkid(v, e1);
                    AddDeviceInfo(v, e1);
                }
                
            }
            
            if (TBL_H323_DEVICE.equalsIgnoreCase(tbl))
            {
                String v = GetValueFromCache(tblColVal.table,tblColVal.column,tblColVal.value,"fkDevice");
                if(v.length() > 0)
                {
                    AddDeviceNameAndPkid(v, e1);
                    AddDeviceInfo(v, e1);
                }
            }
            if ("SIPDevice".equalsIgnoreCase(tbl))
            {
                String v = GetValueFromCache(tblColVal.table,tblColVal.column,tblColVal.value,"fkDevice");
                if(v.length() > 0)
                {
                    AddDeviceNameAndPkid(v, e1);
                    AddDeviceInfo(v, e1);
                }
            }

            if (TBL_PILOT_HUNT_GROUP.equalsIgnoreCase(tbl))
            {
                // The hunt group's pilot is shown by its pkid, then its device through the cached
                // Pilot row. The device part needs Pilot to have been loaded during this search.
                String val = GetValueFromCache(tblColVal.table,tblColVal.column,tblColVal.value,"fkPilot");
                if(val.length() > 0)
				{
					String pilotpkid =  "pilotpkid";
                    XmlElement e3 = e1.NewChild();
                    e3.setName("column");
                    e3.setValue(val);
                    e3.setAttribute("name", pilotpkid);
					String v = GetValueFromCache("pilot","pkid",val,"fkDevice");
					if(v.length() > 0)
					{
					    AddDeviceNameAndPkid(v, e1);
					    AddDeviceInfo(v, e1);
					}
				}
            }

            if (TBL_CALL_FORWARD_DYNAMIC.equalsIgnoreCase(tbl))
            {
                // CallForwardDynamic shows the number as pattern:numplanpkid, read from the cached
                // NumPlan row, for example "1000:" followed by the NumPlan pkid.
                String val = GetValueFromCache(tblColVal.table,tblColVal.column,tblColVal.value,"fkNumplan");
                if(val.length() > 0)
				{
                    String dn = "dNOrPattern";
					String val1 = GetValueFromCache("numplan","pkid",val,dn);
					if(val1.length() > 0)
					{
                        XmlElement e3 = e1.NewChild();
                        e3.setName("column");
                        e3.setValue(val1+':'+val);
                        e3.setAttribute("name", dn);
					}
				}
            }

            if (TBL_CREDENTIAL_POLICY_DEFAULT.equalsIgnoreCase(tbl))
            {
                String val = GetValueFromCache(tblColVal.table,tblColVal.column,tblColVal.value,"tkcredential");
				if(val.length() > 0)
				{
					String tkcredential =  "tkcredential";
                    XmlElement e3 = e1.NewChild();
                    e3.setName("column");
                    e3.setValue(val);
                    e3.setAttribute("name", tkcredential);
				}
				
                String val2 = GetValueFromCache(tblColVal.table,tblColVal.column,tblColVal.value,"tkcredentialuser");
				if(val2.length() > 0)
				{
					String tkcredentialuser =  "tkcredentialuser";
                    XmlElement e4 = e1.NewChild();
                    e4.setName("column");
                    e4.setValue(val2);
                    e4.setAttribute("name", tkcredentialuser);
				}
            }

            if (tbl.equalsIgnoreCase(TBL_ROUTE_PARTITION) || tbl.equalsIgnoreCase(TBL_CALLING_SEARCH_SPACE))
            {
                String v = GetValueFromCache(tblColVal.table,tblColVal.column,tblColVal.value,"tkpartitionusage");
				if(v.length() > 0)
				{
                    String tkpartitionusage = "tkpartitionusage";
                    XmlElement e3 = e1.NewChild();
                    e3.setName("column");
                    e3.setValue(v);
                    e3.setAttribute("name", tkpartitionusage);
						
					
				}
            }

            // The voice messaging pilot's directoryNumber is written under the column name
            // dNOrPattern, the name used for NumPlan patterns.
            if (TBL_VOICE_MESSAGING_PILOT.equalsIgnoreCase(tbl))
            {
                String dirn = "directoryNumber";
				String val = GetValueFromCache(tblColVal.table,tblColVal.column,tblColVal.value,dirn);
				if(val.length() > 0)
				{
			        XmlElement e2 = e1.NewChild();
                    e2.setName("column");
                    e2.setValue(val);
                    e2.setAttribute("name", "dNOrPattern");
				}
            }

            // The row found by the two-argument map test decides the columns: column2 leads to the
            // pattern and column1 to the device. If no row matches, no extra columns are added.
            if (TBL_DEVICE_NUM_PLAN_MAP.equalsIgnoreCase(tbl))
            {
                TblMap tblMap = new TblMap();
                boolean isMapTable = IsTableInMapList(tblColVal.table,tblMap);
                if(isMapTable != false)
                {
                    String v = GetValueFromCache(tblColVal.table,tblColVal.column,tblColVal.value,tblMap.column2);
                    if(v.length() > 0)
                    {
                        String patusage = "tkPatternUsage";
                        String val = GetValueFromCache(tblMap.table2,"pkid",v,patusage);
                        if(val.length() > 0)
                        {
                            int patUsageVal;
                            try
                                {
                                    patUsageVal = Integer.parseInt(val);
                                }
                            catch (NumberFormatException nfe)
                                {
                                    LOG.error("NumberFormatException: " + nfe.getMessage());
                                    
                                    throw(nfe);
                                }
                            // Records whose pattern usage is 5 get no pattern columns; the log
                            // calls them PATTERN_ROUTE records.
                            if (patUsageVal != 5)
                            {
                                XmlElement e2 = e1.NewChild();
                                e2.setName("column");
                                e2.setValue(val);
                                // Unlike the other columns, this one carries its label in a
                                // tkPatternUsage attribute instead of a name attribute.
                                e2.setAttribute("tkPatternUsage", patusage);
                                
                                String dn = "dNOrPattern";
                                String val1 = GetValueFromCache(tblMap.table2,"pkid",v,dn);
                                if(val1.length() > 0)
                                {
                                    XmlElement e3 = e1.NewChild();
                                    e3.setName("column");
                                    e3.setValue(val1);
                                    e3.setAttribute("name", dn);
                                }
                            }
                            else
                            {
                                LOG.debug("Skipping PATTERN_ROUTE record: "+ tblColVal.table + ", " + tblColVal.column + ", " + tblColVal.value+ ", fkNumplan=" + v);
                            }
                        }
                        else
                        {
                            LOG.debug("Failed to get tkPatternUsage for " + tblColVal.table + ", " + tblColVal.column + ", " + tblColVal.value + ", fkNumplan=" + v); 
                        }
                    }
                    else
                    {
                        LOG.debug("Failed to get " + tblMap.column2 + " for " + tblColVal.table + ", " + tblColVal.column + ", " + tblColVal.value); 
                    }
                    String v2 = GetValueFromCache(tblColVal.table,tblColVal.column,tblColVal.value,tblMap.column1);
                    if(v2.length() > 0)
                    {
                        AddDeviceNameAndPkid(v2, e1);
                        // Devices accepted by VerifyCTIRoutepointDevice go through
                        // HandleCTIRoutepointDevice, which can add a pilot pkid but writes no
                        // description. All other devices get AddDeviceInfo.
                        if(VerifyCTIRoutepointDevice(v2) == true)
                        {
                            HandleCTIRoutepointDevice(v2, e1);
                        }
                        else
                        {
                            AddDeviceInfo(v2, e1);
                        }
                    }
                    else
                    {
                        LOG.debug("Failed to get " + tblMap.column1 + " for " + tblColVal.table + ", " + tblColVal.column + ", " + tblColVal.value); 
                    }

                }
            }
		}

		e04.setValue(Long.toString(itemCounter));
		
    	AddToScratchTable(element, summary, pageNumber);
	}

	/**
	 * Writes the DeviceNumPlanMap pages in two passes that share one page counter. The first pass
	 * writes each kept DeviceNumPlanMap row with DeviceAssociated true, plus its number,
	 * partition, pattern usage and device. The second writes each NumPlan row in buckets 2 and 11
	 * with no DeviceNumPlanMap row in the cache, with DeviceAssociated false. The second pass must
	 * select exactly the rows GetUnassociatedDNCount counts, since that count is in the header.
	 */
	public void GenerateXMLDetailedDeviceNumPlanMap(XmlElement summary)
	{
        LOG.debug("GenerateXMLDetailedDeviceNumPlanMap");
		XmlElement e1, e2, e3, e33, e35, e4, e5;
		
		long itemCounter = 0;
		long pageNumber = 1;
        String tbl = TBL_DEVICE_NUM_PLAN_MAP;

        XmlElement element = new XmlElement();
        element.setName("WhoUsesMe-Detail");

		AddXMLElement(element,"TableName",tbl,true);
		AddXMLElement(element,"SummaryRecord",m_ScratchName,true);
		AddXMLElement(element,"PageNumber",Long.toString(pageNumber),true);
		
    
        XmlElement e04 = element.NewChild();
        e04.setName("NumItems");

		XmlElement e05 = element.NewChild();
        e05.setName("Items");

		Iterator itr = m_DeviceNumPlanMapUsageMap.iterator();
    
        for(int i=0; itr.hasNext(); i++)
        {
			String n;
			String val;
			TblColValInfo tblColVal = (TblColValInfo)itr.next();

			if(!tbl.equalsIgnoreCase(tblColVal.table))
				continue;
				
			if(itemCounter >= m_ItemsPerPage)
			{
                e04.setValue(Long.toString(itemCounter));
				    
                AddToScratchTable(element, summary, pageNumber);
				    
				itemCounter = 0;
				    
				pageNumber++;
				    
                element = new XmlElement();
        		element.setName("WhoUsesMe-Detail");

				AddXMLElement(element,"TableName",tbl,true);
				AddXMLElement(element,"SummaryRecord",m_ScratchName,true);
				AddXMLElement(element,"PageNumber",Long.toString(pageNumber),true);
            	
                e04 = element.NewChild();
                e04.setName("NumItems");

				e05 = element.NewChild();
                e05.setName("Items");
			}
			
			itemCounter++;
			

            e1 = e05.NewChild();
            e1.setName("Record");

            XmlElement e0 = e1.NewChild();
            e0.setName("column");
            e0.setValue(tblColVal.value);
            e0.setAttribute("name", "pkid");


			n = GetTablesNameColumn(tblColVal.table);
			
            // Created unconditionally, so the voice-mail branch below can fill it even when no
            // name was found.
            e2 = e1.NewChild();

            if(n.length() > 0)
            {
				val = GetValueFromCache(tblColVal.table,tblColVal.column,tblColVal.value,n);
				if(val.length() > 0)
				{
                   e2.setName("column");
                   e2.setValue(val);
                   e2.setAttribute("name", n);
                }
			}

            e4 = e1.NewChild();
            e4.setName("column");
            e4.setValue("true");
            e4.setAttribute("name", "DeviceAssociated");

			if(TableHasDescription(tblColVal.table))
            {
                AddDescription(tblColVal.table, tblColVal.column, tblColVal.value, e1);
            }

			// The number and device come from the cached row's fkNumPlan and fkDevice. LoadTable
			// selects these as catalogued fk columns of DeviceNumPlanMap.
			String v = GetValueFromCache(tblColVal.table,tblColVal.column,tblColVal.value,"fkNumPlan");
	     	String tkpatternusage = GetValueFromCache("NumPlan","pkid",v,"tkpatternusage");
	            
		    // For voice-mail port numbers, the record's pkid and name are replaced by the fkdevice
		    // and device name from a direct query joining DeviceNumPlanMap and Device. The first
		    // row wins, and a failed query keeps the cached values.
		    if (tkpatternusage.equalsIgnoreCase(String.valueOf(TypePatternUsage.PATTERN_VOICE_MAIL_PORT)))
		    {
	            CCMConnector con = new CCMConnector(); 
	            try
	            {
	                String query = "SELECT fkdevice,name FROM devicenumplanmap, device WHERE fknumplan=\"" + v + "\" AND Device.pkid=devicenumplanmap.fkdevice";
	                Statement statement = con.createStatement();
	                ResultSet resultset = statement.executeQuery(query);
	                if(resultset.next())
	                {
	                    e0.setValue(resultset.getString("fkdevice"));
	                    e2.setValue(resultset.getString("name"));
	                }
	            } 
	            catch(SQLException e)
	            {
	            	LOG.error("Exception: " + e.getMessage());
	            }
	            finally
	            {
	                if(con != null)
	                    con.close();
	            }
	        }		     
	
			
			    if(v.length() > 0)
				{
					e33 = e1.NewChild();
                    e33.setName("column");
                    e33.setValue(v);
                    e33.setAttribute("name", "NumPlanPkid");
			
					String dn = "dNOrPattern";
                    val = GetValueFromCache("NumPlan","pkid",v,dn);
					if(val.length() > 0)
					{
                        e3 = e1.NewChild();
                        e3.setName("column");
                        e3.setValue(val);
                        e3.setAttribute("name", dn);
					}

					String partition = "fkRoutePartition";
					String partitionname = "Name";
					String rp = "RoutePartition";
                                        // The partition name comes from the cached RoutePartition
                                        // row, or from GetPartitionName's query when that row is
                                        // not cached. An empty fkRoutePartition means no partition
                                        // column is written.
                                        String val2 = GetValueFromCache("NumPlan", "pkid", v, partition);
                                        if (val2.length() > 0)
                                            {
                                                val = GetValueFromCache(TBL_ROUTE_PARTITION,"pkid",val2,partitionname);
                                                if(val.length() == 0 )
                                                    {
                                                        val = GetPartitionName(val2);
                                                        LOG.debug("Partition " + val);
                                                    }
                                            }
                                        else
                                            {
                                                val = "";
                                            }
                                        LOG.debug("VP: fkRoutePartition " + val2 + ", Partition " + val);
                                        
                                        if (val.length() > 0)
					{
					    e35 = e1.NewChild();
                        e35.setName("column");
                        // The partition column is labelled by a RoutePartition attribute rather
                        // than a name attribute.
                        e35.setAttribute("RoutePartition", rp);
                        e35.setValue(val);
	                
					}
					
					String patusage = "tkPatternUsage";
                                        val = GetValueFromCache("NumPlan","pkid",v,patusage);
					if(val.length() > 0)
					{
                        e3 = e1.NewChild();
                        e3.setName("column");
                        e3.setValue(val);
                        e3.setAttribute("tkPatternUsage", patusage);
					}
			
				}

			String v2 = GetValueFromCache(tblColVal.table,tblColVal.column,tblColVal.value,"fkDevice");
	        if(v2.length() > 0)
	        {
                AddDeviceNameAndPkid(v2, e1);
	            if(VerifyCTIRoutepointDevice(v2) == true)
	            {
                   HandleCTIRoutepointDevice(v2, e1);
	            }
	            else
	            {
                   AddDeviceInfo(v2, e1);
                }
            }
            else
            {
                LOG.debug("Failed to get fkDevice for " + tblColVal.table + ", " + tblColVal.column + ", " + tblColVal.value);
            }
	    
        }

        // Add the UnAssociated Patterns(Line Or Directory Pattern Table)
        boolean unassociatedDN  = false;
        // Indexes into m_NumplanUsageMap, matching the DirectoryNumber and Devicetemplate entries
        // of PATTERN_USAGE_TYPE_NAMES. GetUnassociatedDNCount uses the same two indexes.
        int directoryNumber = 2;
        int lineTemplate = 11;

        for(int d=0; d<2; d++)
        {
		    itr = null;
            if(d == 0)
            {
		        itr = m_NumplanUsageMap[directoryNumber].iterator();
            }
            else
            {
		        itr = m_NumplanUsageMap[lineTemplate].iterator();
            }
		    
            for(int i=0; itr.hasNext(); i++)
		    {
                String n;
			    String val;
			    TblColValInfo tblColVal = (TblColValInfo)itr.next();
                
			    if(!"NumPlan".equalsIgnoreCase(tblColVal.table))
				    continue;

                unassociatedDN = false;
                String nppkid;
			    if("pkid".equalsIgnoreCase(tblColVal.column))
			    {
				    // Usage entries are always stored under the pkid column, so the cache
				    // translation in the else branch is only a fallback.
				    nppkid = tblColVal.value;
			    }
				else
				{
					nppkid = GetValueFromCache(tblColVal.table,tblColVal.column,tblColVal.value,"pkid");
				}

		        if(nppkid.length() > 0)
		        {
                    // Association is judged from the cache. If DeviceNumPlanMap was not loaded
                    // during this search, every number here counts as unassociated.
                    String devpkid = GetValueFromCache(TBL_DEVICE_NUM_PLAN_MAP,"fkNumPlan",nppkid,"fkDevice");
                    if(devpkid.length() > 0)
                    {
                        LOG.debug("NumPlan " + nppkid + " is associated with Device " + devpkid);
                        
                    }
                    else
                    {
                        unassociatedDN = true;
                        LOG.debug("NumPlan " + nppkid + " is NOT associated with any Device");
                    }
                }
				
				if(unassociatedDN == false)
				{
				    continue;
				}

			    // Pagination continues from the first pass, so unassociated records may share the
			    // last page with associated ones.
			    if(itemCounter >= m_ItemsPerPage)
			    {
                    e04.setValue(Long.toString(itemCounter));
				    
                    AddToScratchTable(element,summary,pageNumber);
				    
				    itemCounter = 0;
				    
				    pageNumber++;
				    
                    element = new XmlElement();
        		    element.setName("WhoUsesMe-Detail");

				    AddXMLElement(element,"TableName",tbl,true);
				    AddXMLElement(element,"SummaryRecord",m_ScratchName,true);
				    AddXMLElement(element,"PageNumber",Long.toString(pageNumber),true);
            	
                    e04 = element.NewChild();
                    e04.setName("NumItems");

				    e05 = element.NewChild();
                    e05.setName("Items");
			    }
			
			    itemCounter++;
			    
                e1 = e05.NewChild();
                e1.setName("Record");
                XmlElement e0 = e1.NewChild();
                e0.setName("column");
                e0.setValue(tblColVal.value);
                e0.setAttribute("name", "pkid");

			    n = GetTablesNameColumn(TBL_DEVICE_NUM_PLAN_MAP);
			
                if(n.length() > 0)
                {
                    val = GetValueFromCache(tblColVal.table,tblColVal.column,tblColVal.value,n);
                    if(val.length() > 0)
                    {
                        e2 = e1.NewChild();
                        e2.setName("column");
                        e2.setValue(val);
                        e2.setAttribute("name", n);
                    }
			    }

                e5 = e1.NewChild();
                e5.setName("column");
                e5.setValue("false");
                e5.setAttribute("name", "DeviceAssociated");

				if(nppkid.length() > 0)
				{
                    e33 = e1.NewChild();
                    e33.setName("column");
                    e33.setValue(nppkid);
                    e33.setAttribute("name", "NumPlanPkid");
			
					String dn = "dNOrPattern";
                    val = GetValueFromCache("NumPlan","pkid",nppkid,dn);
					if(val.length() > 0)
					{
                        e3 = e1.NewChild();
                        e3.setName("column");
                        e3.setValue(val);
                        e3.setAttribute("name", dn);
					}

					String partition = "fkRoutePartition";
					String partitionname = "Name";
					String rp = "RoutePartition";
                    String val2 = GetValueFromCache("NumPlan", "pkid", nppkid, partition);
                    if (val2.length() > 0)
                    {
                        val = GetValueFromCache(TBL_ROUTE_PARTITION,"pkid",val2,partitionname);
                        if(val.length() == 0 )
                        {
                            val = GetPartitionName(val2);
                            LOG.debug("Partition " + val);
                        }
                    }
                    else
                    {
                        val = "";
                    }
                    LOG.debug("VP: [UNASSOC] fkRoutePartition " + val2 + ", Partition " + val);
                                    
					if (val.length() > 0)
					{
					    e35 = e1.NewChild();
                        e35.setName("column");
                        e35.setAttribute("RoutePartition", rp);
                        e35.setValue(val);
					}
					
					String patusage = "tkPatternUsage";
					val = GetValueFromCache("NumPlan","pkid",nppkid,patusage);
					if(val.length() > 0)
					{
                        e3 = e1.NewChild();
                        e3.setName("column");
                        e3.setValue(val);
                        e3.setAttribute("tkPatternUsage", patusage);
					}
				}

			}
        }
		
        e04.setValue(Long.toString(itemCounter));
    
	    AddToScratchTable(element, summary, pageNumber);
	}

	/**
	 * Writes the pages for one device-class bucket, named after DEVICE_CLASS_TYPE_NAMES[index].
	 * Each record has pkid, name, description, class, model and product and, when cached, the two
	 * ikDevice profile columns.
	 */
	public void GenerateXMLDetailedDevice(XmlElement summary, int index)
	{
        LOG.debug("GenerateXMLDetailedDevice");
		XmlElement e1, e2;
		
		long itemCounter = 0;

		long pageNumber = 1;

        XmlElement element = new XmlElement();
        element.setName("WhoUsesMe-Detail");

		AddXMLElement(element,"TableName",DEVICE_CLASS_TYPE_NAMES[index],true);
		AddXMLElement(element,"SummaryRecord",m_ScratchName,true);
		AddXMLElement(element,"PageNumber",Long.toString(pageNumber),true);
		
        XmlElement e04 = element.NewChild();
        e04.setName("NumItems");

		XmlElement e05 = element.NewChild();
        e05.setName("Items");

		Iterator itr = m_DeviceUsageMap[index].iterator();

        for(int i=0; itr.hasNext(); i++)
        {
			String n;
			String val;
			TblColValInfo tblColVal = (TblColValInfo)itr.next();
            LOG.debug("processing " + tblColVal.table + ", " + tblColVal.column + ", " + tblColVal.value);
            
			if(itemCounter >= m_ItemsPerPage)
			{
                e04.setValue(Long.toString(itemCounter));
				    
                AddToScratchTable(element, summary, pageNumber);
				    
				itemCounter = 0;
				    
				pageNumber++;
				    
                element = new XmlElement();
        		element.setName("WhoUsesMe-Detail");

				AddXMLElement(element,"TableName",DEVICE_CLASS_TYPE_NAMES[index],true);
				AddXMLElement(element,"SummaryRecord",m_ScratchName,true);
				AddXMLElement(element,"PageNumber",Long.toString(pageNumber),true);
            	
                e04 = element.NewChild();
                e04.setName("NumItems");

            	e05 = element.NewChild();
                e05.setName("Items");
			}
			
			itemCounter++;
			
            e1 = e05.NewChild();
            e1.setName("Record");

			XmlElement e0 = e1.NewChild();
            e0.setName("column");
            e0.setValue(tblColVal.value);
            e0.setAttribute("name", "pkid");

			n = GetTablesNameColumn(tblColVal.table);
            
            if(n.length() > 0)
            {
                val = GetValueFromCache(tblColVal.table,tblColVal.column,tblColVal.value,n);
                if(val.length() > 0)
                {
                    e2 = e1.NewChild();
                    e2.setName("column");
                    e2.setValue(val);
                    e2.setAttribute("name", n);
                }
			}
			if(TableHasDescription(tblColVal.table))
            {
                AddDescription(tblColVal.table, tblColVal.column, tblColVal.value, e1);
            }

			// The CTIRoutePoint and Pilot buckets go through HandleCTIRoutepointDevice, which adds
			// a pilot pkid for product PRODUCT_CTI_ROUTE_POINT. The description has already been
			// added above.
			if ((!TBL_CTI_ROUTE_POINT.equalsIgnoreCase(DEVICE_CLASS_TYPE_NAMES[index]))  && (!TBL_PILOT.equalsIgnoreCase(DEVICE_CLASS_TYPE_NAMES[index])))
            {
                AddDeviceInfo(tblColVal.value, e1);
            }
            else
            {
               HandleCTIRoutepointDevice(tblColVal.value, e1);
            }
            // These ik columns are present only if the catalogue lists them for Device, because
            // LoadTable takes ik columns from m_InternalKeyColumns.
            String val3 = GetValueFromCache(tblColVal.table,tblColVal.column,tblColVal.value,"ikDevice_CurrentLoginProfile");
			if(val3.length() > 0)
			{
				XmlElement e4 = e1.NewChild();
                e4.setName("column");
                e4.setValue(val3);
                e4.setAttribute("name", "ikDevice_CurrentLoginProfile");
			}

			String val4 = GetValueFromCache(tblColVal.table,tblColVal.column,tblColVal.value,"ikDevice_DefaultProfile");
			if(val4.length() > 0)
			{
				XmlElement e4 = e1.NewChild();
                e4.setName("column");
                e4.setValue(val4);
                e4.setAttribute("name", "ikDevice_DefaultProfile");
			}
		}
		
		e04.setValue(Long.toString(itemCounter));	
		AddToScratchTable(element, summary, pageNumber);
	}
	 
	/**
	 * Writes the pages for one pattern-usage bucket, named after PATTERN_USAGE_TYPE_NAMES[index].
	 * Each record has the NumPlan pkid, pattern, description, partition name, pattern usage and,
	 * if set, ikNumPlan_CallPickUpGroup.
	 */
	public void GenerateXMLDetailedNumplan(XmlElement summary, int index)
    {
        LOG.debug("GenerateXMLDetailedNumplan");
		XmlElement e1, f2, e35, e4;
		long itemCounter = 0;
		long pageNumber = 1;
        
        XmlElement element = new XmlElement();
        element.setName("WhoUsesMe-Detail");
		
		AddXMLElement(element,"TableName",PATTERN_USAGE_TYPE_NAMES[index],true);
		AddXMLElement(element,"SummaryRecord",m_ScratchName,true);
		AddXMLElement(element,"PageNumber",Long.toString(pageNumber),true);
		
		XmlElement e04 = element.NewChild();
        e04.setName("NumItems");
		
		XmlElement e05 = element.NewChild();
        e05.setName("Items");
		
        for(Iterator itr = m_NumplanUsageMap[index].iterator(); itr.hasNext(); )
		{
			String n;
			String val;
			TblColValInfo tblColVal = (TblColValInfo)itr.next();
			
			if(itemCounter >= m_ItemsPerPage)
			{
                e04.setValue(Long.toString(itemCounter));
				    
                AddToScratchTable(element, summary, pageNumber);
				    
				itemCounter = 0;
				    
				pageNumber++;
				
        		element = new XmlElement();
        		element.setName("WhoUsesMe-Detail");

				AddXMLElement(element,"TableName",PATTERN_USAGE_TYPE_NAMES[index],true);
				AddXMLElement(element,"SummaryRecord",m_ScratchName,true);
				AddXMLElement(element,"PageNumber",Long.toString(pageNumber),true);
            	
                e04 = element.NewChild();
            	e04.setName("NumItems");
                
                e05 = element.NewChild();
                e05.setName("Items");
			}
			
			itemCounter++;
				
			e1 = e05.NewChild();
            e1.setName("Record");

			XmlElement e0 = e1.NewChild();
            e0.setName("column");
            e0.setValue(tblColVal.value);
            e0.setAttribute("name", "pkid");

			n = GetTablesNameColumn(tblColVal.table);

            f2 = e1.NewChild();
            
            if(n.length() > 0)
            {
				val = GetValueFromCache(tblColVal.table, tblColVal.column, tblColVal.value, n);
				if(val.length() > 0)
				{
					f2.setName("column");
                    f2.setValue(val);
                    f2.setAttribute("name", n);
				}
			}
	        if(TBL_VOICE_MAIL.equals(PATTERN_USAGE_TYPE_NAMES[index]))
            {
	            CCMConnector con = new CCMConnector(); 
	            try
	            {
	                // For the VoiceMail bucket, the record's pkid and name are replaced by the
	                // device found through DeviceNumPlanMap; only the first row is used.
	                String query = "SELECT fkdevice,name FROM devicenumplanmap, device WHERE fknumplan=\"" + tblColVal.value + "\" AND Device.pkid=devicenumplanmap.fkdevice";
	                Statement statement = con.createStatement();
	                ResultSet resultset = statement.executeQuery(query);
	                if(resultset.next())
	                {
	                    e0.setValue(resultset.getString("fkdevice"));
	                    f2.setValue(resultset.getString("name"));
	                }
	            } 
	            catch(SQLException e)
	            {
	            	LOG.error(e);
	            }
	            finally
	            {
	                if(con != null)
	                    con.close();
	            }
	        }
        
            if(TBL_CALL_PICKUP_GROUP.equals(PATTERN_USAGE_TYPE_NAMES[index]))
            {
                CCMConnector con = new CCMConnector(); 
                try
                {
                    // For PickupGroup patterns the record shows the pickup group whose
                    // fknumplan_pickup is this number: its pkid replaces the NumPlan pkid and its
                    // name replaces the pattern. With no match the NumPlan values stay.
                    String query = "SELECT name,pkid FROM pickupgroup WHERE fknumplan_pickup=\"" + tblColVal.value + "\"";
                    Statement statement = con.createStatement();
                    ResultSet resultset = statement.executeQuery(query);
                    if(resultset.next())
                    {
                        e0.setValue(resultset.getString("pkid"));
                        f2.setValue(resultset.getString("name"));
                    }
                } 
                catch(SQLException e)
                {
                	LOG.error(e);
                }
                finally
                {
                    if(con != null)
                        con.close();
                }
            }
		    // Called without a TableHasDescription check. AddDescription writes nothing when the
		    // cache holds no description value.
		    AddDescription(tblColVal.table, tblColVal.column, tblColVal.value, e1);
			
			String partition = "fkRoutePartition";
			String partitionname = "Name";
			String rp = "RoutePartition";
            // Partition lookup as in the DeviceNumPlanMap writer: the cached RoutePartition name,
            // otherwise a direct query.
            String val2 = GetValueFromCache(tblColVal.table, tblColVal.column, tblColVal.value, partition);
            if (val2.length() > 0)
            {
                val = GetValueFromCache(TBL_ROUTE_PARTITION,"pkid",val2,partitionname);
                if(val.length() == 0 )
                {
                    val = GetPartitionName(val2);
                    LOG.debug("Partition " + val);
                }
            }
            else
            {
                val = "";
            }
                                    
			if (val.length() > 0)
			{
				e35 = e1.NewChild();
                e35.setName("column");
                e35.setAttribute("RoutePartition", rp);
                e35.setValue(val);
			}

			String val4 = GetValueFromCache(tblColVal.table,tblColVal.column,tblColVal.value,"tkPatternUsage");
			if(val4.length() > 0)
			{
				e4 = e1.NewChild();
                e4.setName("column");
                e4.setValue(val4);
                e4.setAttribute("name", "tkPatternUsage");
			}
			
			String val3 = GetValueFromCache(tblColVal.table,tblColVal.column,tblColVal.value, "ikNumPlan_CallPickUpGroup");
			
			if(val3.length() > 0)
			{
				e4 = e1.NewChild();
                e4.setName("column");
                e4.setValue(val3);
                e4.setAttribute("name", "ikNumPlan_CallPickUpGroup");
			}
		}
		
		e04.setValue(Long.toString(itemCounter));
		
	 	AddToScratchTable(element, summary, pageNumber);
	}
	
	/**
	 * Stores one detail page in scratch under a new GUID, with the name prefix WhoUsesMeDetailed-.
	 * It links the page into the summary as a DetailRecord whose value is that pkid and whose
	 * pageNumber attribute is the page number.
	 */
	private String AddToScratchTable(XmlElement element, XmlElement summary, long pageNumber)
	{
        XmlElement detailRec;

		String page = Long.toString(pageNumber);
    	String out = element.print();
	
		String pkid = (new RandomGUID(false)).toString();
		String scratchName = "WhoUsesMeDetailed-" + pkid + '-' + MakeTime();
	
		writeToDatabase(pkid, scratchName,out);
	
		detailRec = summary.NewChild();
        detailRec.setName("DetailRecord");
		detailRec.setValue(pkid);
        detailRec.setAttribute("pageNumber", page);
	
		return(scratchName);
	}
	
	/**
	 * Sorts m_UsageMap into the buckets the summary writers use. Device rows go by class index,
	 * and NumPlan rows go by tkPatternUsage. DeviceNumPlanMap rows are kept unless their number's
	 * pattern usage is PATTERN_ROUTE or PATTERN_DEVICE_INTERCOM. Rows of other tables are read
	 * straight from m_UsageMap later.
	 */
	private void ProcessUsageMap()
	{
		String val, prd;
        int classType=0, prodType=0, value=0;

        LOG.debug("ProcessUsageMap");

		for(int i=0; i<m_DeviceUsageMap.length; i++)
		{
			// The buckets are cleared first because the instance is reused across searches.
			m_DeviceUsageMap[i].clear();
		}
	
        for(int i=0; i<PATTERN_USAGE_TYPE_NAMES.length; i++)
        {
		    if(PATTERN_USAGE_TYPE_NAMES[i].length() > 0)
            {
                m_NumplanUsageMap[i].clear();
			}
		}
		
        m_DeviceNumPlanMapUsageMap.clear();
		
		Iterator itr = m_UsageMap.iterator();

		while(itr.hasNext())
        {
			int classIndex;
			TblColValInfo  tblColValInfo = (TblColValInfo)itr.next();
			
			if("device".equalsIgnoreCase(tblColValInfo.table))
			{
				val = GetValueFromCache(tblColValInfo.table, tblColValInfo.column, tblColValInfo.value,"tkClass");
				prd = GetValueFromCache(tblColValInfo.table,tblColValInfo.column, tblColValInfo.value,"tkProduct");
				// A Device row without tkClass gets class -1, which GetClassIndex does not find,
				// so the row stays out of every bucket. A row with tkClass but an empty or
				// non-numeric tkProduct makes parseInt throw, and the exception propagates out of
				// Find.
				if(val.length() > 0)
                {
                    try
                        {
                            classType = Integer.parseInt(val);
                            prodType = Integer.parseInt(prd);
                        }
                    catch (NumberFormatException nfe)
                        {
                            LOG.error("NumberFormatException: " + nfe.getMessage());
                            
                            throw(nfe);
                        }
                    
                }
				else
                {
                     classType = -1;
                }
                // 0xffff is GetClassIndex's not-found marker.
                classIndex = GetClassIndex(classType, prodType);
				if(classIndex == 0xffff)
                {
                    continue;
				}
                
				m_DeviceUsageMap[classIndex].add(new TblColValInfo(tblColValInfo));	
			}
            else if(TBL_DEVICE_NUM_PLAN_MAP.equalsIgnoreCase(tblColValInfo.table))
            {
			    // The number's pattern usage is read from the cached NumPlan row. If NumPlan is
			    // not cached, the row is logged and dropped.
			    String v = GetValueFromCache(tblColValInfo.table, tblColValInfo.column, tblColValInfo.value, "fkNumPlan");
	            if (v.length() > 0)
    		    {
                    String patusage = "tkPatternUsage";
                    val = GetValueFromCache("NumPlan","pkid",v,patusage);
                    if(val.length() > 0)
                    {
                        int patUsageVal;
                        try
                            {
                                patUsageVal = Integer.parseInt(val);
                            }
                        catch (NumberFormatException nfe)
                            {
                                LOG.error("NumberFormatException: " + nfe.getMessage());
                                
                                throw(nfe);
                            }
                        // Setting m_ProcessedDNPFlag here tells GenerateXMLSummary not to add a
                        // separate unassociated-number section.
                        if (patUsageVal != TypePatternUsage.PATTERN_ROUTE && TypePatternUsage.PATTERN_DEVICE_INTERCOM != patUsageVal)
			            {
                            m_ProcessedDNPFlag = true;
			                m_DeviceNumPlanMapUsageMap.add(new TblColValInfo(tblColValInfo));
			            }
                        else
                        {
                            LOG.debug("Skipping PATTERN_ROUTE record: "+ tblColValInfo.table + ", " + tblColValInfo.column + ", " + tblColValInfo.value + " fkNumplan = " + v);
                        }
                    }
                    else
			        {
			            LOG.debug("Skipping PATTERN_ROUTE record: "+ tblColValInfo.table + ", " + tblColValInfo.column + ", " + tblColValInfo.value + " fkNumplan = " + v);
			        }
			    }
		        else
                {
			       LOG.debug("Failed to get fkNumPlan for " + tblColValInfo.table + ", " + tblColValInfo.column + ", " + tblColValInfo.value); 
		        }
			}	
			else if("numplan".equalsIgnoreCase(tblColValInfo.table)) 
			{
			    val = GetValueFromCache(tblColValInfo.table,tblColValInfo.column, tblColValInfo.value, "tkPatternUsage");
			    if(val.length() > 0)
                {
                    try
                        {
                            value = Integer.parseInt(val);
                        }
                    catch (NumberFormatException nfe)
                        {
                            LOG.error("NumberFormatException: " + nfe.getMessage());
                            
                            throw(nfe);
                        }
			    
                    // Usages of 21 or more are not put in a bucket and so appear in no NumPlan
                    // Table entry.
                    if(value < PATTERN_USAGE_TYPE_NAMES.length)
                    {
                        m_NumplanUsageMap[value].add(new TblColValInfo(tblColValInfo));
                    }
				}
			}
		}
	}

	/**
	 * Maps a device class to its DEVICE_CLASS_TYPES index, or returns 0xffff (65535) when the
	 * class is not listed. Example: class 10 with product PRODUCT_CTI_ROUTE_POINT gives 23, the
	 * last index; class 10 with any other product gives 6; class 248 gives 16.
	 */
	private int GetClassIndex(long classVal, long prodVal)
	{
		int classIndex;
		for(classIndex=0; classIndex<DEVICE_CLASS_TYPES.length; classIndex++)
		{
			if(DEVICE_CLASS_TYPES[classIndex] == classVal)
			{
                                /*
                                *  CTI route points (class 10) of product PRODUCT_CTI_ROUTE_POINT
                                *  are reported under the last class entry.
                                */
                                if((classVal == 10) && (prodVal == PRODUCT_CTI_ROUTE_POINT))
                                        {
                                                return DEVICE_CLASS_TYPES.length - 1;
                                        }
                                else
                                        {
                                                return classIndex;
                                        }
			}
		}
		return 0xffff;
	}

	
	/**
	 * Adds numeric class, model and product columns for the Device row val, plus a description
	 * element. The class comes from the model catalogue, not from the row's own tkClass. This
	 * needs Device in the cache; with no cached tkProduct, only the description, if any, is added.
	 */
	private void AddDeviceInfo(String val, XmlElement e1)
	{
        XmlElement e4, e5, e6, e7;
        String desc = "description";

        String v3 = GetValueFromCache("Device","pkid",val,"tkProduct");
        if(v3.length() > 0)
        {
            int tkProduct;
            try
                {
                    tkProduct = Integer.parseInt(v3);
                }
            catch (NumberFormatException nfe)
                {
                    LOG.error("NumberFormatException: " + nfe.getMessage());
                    
                    throw(nfe);
                }

            Product p = new Product();
            findProduct(tkProduct, p);
            int tkModel =  p.model;
            Model m = new Model();
            findModel(tkModel, m);
            int tkClass =  m.cls;
            TkClass c = new TkClass();
            findClass(tkClass, c);

            e4 = e1.NewChild();
            e4.setName("column");
            e4.setValue(Integer.toString(tkClass));
            e4.setAttribute("name", "class");
            
            e5 = e1.NewChild();
            e5.setName("column");
            e5.setValue(Integer.toString(tkModel));
            e5.setAttribute("name", "model");

            e6 = e1.NewChild();
            e6.setName("column");
            e6.setValue(Integer.toString(tkProduct));
            e6.setAttribute("name", "product");
        }

        String v4 =  GetValueFromCache("Device","pkid",val,desc);
        if(v4.length() > 0)
        { 
            e7 = e1.NewChild();
            e7.setName(desc);
            e7.setValue(v4);
            e7.setAttribute("name", desc);
        }
    }

    /**
     * Adds devicepkid and name columns only when the Device row is cached with a name.
     */
    private void AddDeviceNameAndPkid(String val, XmlElement e1)
	{
 	    String v3 = GetValueFromCache("Device","pkid",val,"name");
        if(v3.length() > 0)
        {
            XmlElement e4 = e1.NewChild();
            e4.setName("column");
            e4.setValue(val);
            e4.setAttribute("name", "devicepkid");
            XmlElement e5 = e1.NewChild();
            e5.setName("column");
            e5.setValue(v3);
            e5.setAttribute("name", "name");
	    }
    }

	/**
	 * Adds a description column only when the cached row has a non-empty description.
	 */
	private void AddDescription(String table, String col, String value, XmlElement e1)
    { 
        String v3 = GetValueFromCache(table, col, value, "description");
        if(v3.length() > 0)
        {
            XmlElement e3 = e1.NewChild();
            e3.setName("column");
            e3.setValue(v3);
            e3.setAttribute("name", "description");
        }
    }

    /**
     * Writes the same class, model and product numbers as AddDeviceInfo, but no description. For
     * product PRODUCT_CTI_ROUTE_POINT it also adds the pkid of the Pilot row whose fkDevice is
     * this device. That pkid is taken from the cache or, if not cached, from a direct query that
     * uses the first row.
     */
    private void HandleCTIRoutepointDevice(String devpkid, XmlElement e1)
	{
        LOG.debug("HandleCTIRoutepointDevice");
 	    XmlElement e4, e5, e6, e7, e8;
        String v3 = GetValueFromCache("Device","pkid",devpkid,"tkProduct");
        if(v3.length() > 0)
	    {
            int tkProduct;
            try
                {
                    tkProduct = Integer.parseInt(v3);
                }
            catch (NumberFormatException nfe)
                {
                    LOG.error("NumberFormatException: " + nfe.getMessage());
                    
                    throw(nfe);
                }

            Product p = new Product();
            findProduct(tkProduct, p);
            int tkModel =  p.model;
            Model m = new Model();
            findModel(tkModel, m);
            int tkClass =  m.cls;
            TkClass c = new TkClass();
            findClass(tkClass, c);

            e4 = e1.NewChild();
            e4.setName("column");
            e4.setValue(Integer.toString(tkClass));
            e4.setAttribute("name", "class");
            
            e5 = e1.NewChild();
            e5.setName("column");
            e5.setValue(Integer.toString(tkModel));
            e5.setAttribute("name", "model");

            e6 = e1.NewChild();
            e6.setName("column");
            e6.setValue(Integer.toString(tkProduct));
            e6.setAttribute("name", "product");

            if(tkProduct == PRODUCT_CTI_ROUTE_POINT)
	        {
                String pilotpkid = GetValueFromCache(TBL_PILOT, "fkDevice", devpkid, "pkid");
	            if(pilotpkid.length() > 0)
	            {
                    e7 = e1.NewChild();
                    e7.setName("column");
                    e7.setValue(pilotpkid);
                    e7.setAttribute("name", "pilotpkid");
	            }
	            else
		        {
                    CCMConnector conn = null;
                    String pilot;
			        String sql = "SELECT pkid FROM " + TBL_PILOT + " WHERE fkDevice = '" + devpkid + "\'";
			        try
                    {
				        conn  = new CCMConnector();
				        ResultSet rs = conn.executeQuery(sql);
				        if(rs.next())
                        {
				            pilot = rs.getString("pkid");
                            e8 = e1.NewChild();
                            e8.setName("column");
                            e8.setValue(pilot);
                            e8.setAttribute("name", "pilotpkid");
			            }
                    }
				    catch(Exception e)
                    {
                        LOG.error(e.getMessage());
                    }
                    finally
                    {
                        if(conn != null)
                            conn.close();
                    }
                }
            }
        }
    }

	/**
	 * True when the cached tkProduct is either CTI route point product. False when Device is not
	 * cached or the row has no product.
	 */
	private boolean VerifyCTIRoutepointDevice(String devpkid)
	{
 	    String v3 = GetValueFromCache("Device","pkid",devpkid,"tkProduct");
	    if(v3.length() > 0)
	    {
            int tkProduct;
            try
                {
                    tkProduct = Integer.parseInt(v3);
                }
            catch (NumberFormatException nfe)
                {
                    LOG.error("NumberFormatException: " + nfe.getMessage());
                    
                    throw(nfe);
                }
	            	    
	        if((tkProduct == PRODUCT_CTI_ROUTE_POINT) || (tkProduct == PRODUCT_3RD_PARTY_CTI_ROUTE_POINT))
            {
		        return true;
	        }
        } 
        return false;
	}

	/**
	 * Follows internal keys within one table. For every ik column of tbl, each other row whose ik
	 * value equals this row's pkid val is expanded with ProcessTable(tbl, "pkid", thatPkid).
	 * Example: if row B's ik column holds A's pkid, recording A also records B.
	 */
	private void HandleInternalKeyUsage(String tbl, String val)
	{
        LOG.debug("HandleInternalKeyUsage. Tbl=" + tbl +", pkid="+val);
		if(TableHasInternalKeys(tbl))
		{
			String  ikpkid;
			long tbl_id = GetTableId(tbl);
			for(int i=0; i<m_InternalKeyColumns.size(); i++)
			{
				ColInfo colInfo = (ColInfo)m_InternalKeyColumns.elementAt(i);
				if(colInfo.tblId == tbl_id)
				{

					// Returns the pkid of every row in tbl whose ik column equals val. The column
					// is cached because LoadTable selects every ik column of tables that have
					// them.
					Vector vv = GetValuesFromCache(tbl, colInfo.name,val,"pkid");
					for(int j=0; j < vv.size(); j++)
					{
						CValInfo cvalInfo = (CValInfo)vv.elementAt(j);
						ikpkid = cvalInfo.value;
						// A row whose ik points at itself would only expand the current row again,
						// so it is skipped.
						if(val.equalsIgnoreCase(ikpkid) == false)
						{
							
                            LOG.debug("[Depth "+m_Depth+", "+tbl+" (IK)] Calling ProcessTable "+tbl+", pkid"+ikpkid);
							ProcessTable(tbl,"pkid",ikpkid);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Debug only: logs the name, partition and pattern usage of each row in the bucket at index.
	 * It writes no XML.
	 */
	private void PrintNumplan(int index) 
    {
		String val1, val2, val3; 
		Iterator itr;

        LOG.debug("PrintNumplan");
	    LOG.debug("-----DirectoryNumber-Numplan----");
		
        for(itr = m_NumplanUsageMap[index].iterator(); itr.hasNext();)
        {
            TblColValInfo tblColVal = (TblColValInfo)itr.next();
            String n = GetTablesNameColumn(tblColVal.table);
	      
            if(n.length() > 0)
            {
                val1 = GetValueFromCache(tblColVal.table,tblColVal.column,tblColVal.value,n);
                val2 = GetValueFromCache(tblColVal.table,tblColVal.column,tblColVal.value,"fkRoutePartition");
                val3 = GetValueFromCache(tblColVal.table,tblColVal.column,tblColVal.value,"tkPatternUsage");
                LOG.debug("Name "+val1 + ", RoutePartition "+val2 + ", tkPatternUsage "+val3);
            }
        }
	}
	/**
	 * Counts the NumPlan rows in pattern-usage buckets 2 and 11 that have no DeviceNumPlanMap row
	 * in the cache. It must select the same rows as the second pass of
	 * GenerateXMLDetailedDeviceNumPlanMap, so that headers match the pages.
	 */
	private int GetUnassociatedDNCount()
	{
        LOG.debug("GetUnassociatedDNCount");
		int un_assoc_count=0;
        int directoryNumber = 2;
        int lineTemplate = 11;
		Iterator itr;

        
        for(int d=0; d<2; d++)
        {
		    if(d == 0)
            {
				itr = m_NumplanUsageMap[directoryNumber].iterator();
            }
            else
            {
				itr = m_NumplanUsageMap[lineTemplate].iterator();
            }
		    
			while(itr.hasNext())
			{
				String nppkid;
				TblColValInfo tblColVal = (TblColValInfo)itr.next();
                
			    if("pkid".equalsIgnoreCase(tblColVal.column))
			    {
				    nppkid = tblColVal.value;
			    }
				else
				{
					nppkid = GetValueFromCache(tblColVal.table,tblColVal.column,tblColVal.value,"pkid");
				}

		        if(nppkid.length() > 0)
                {
                    String devpkid = GetValueFromCache(TBL_DEVICE_NUM_PLAN_MAP,"fkNumPlan",nppkid,"fkDevice");
                    if(devpkid.length() == 0)
                    {
                        un_assoc_count++;
                    }
                }
			}
		}
        
        LOG.debug("UnAssociated DN Count " + un_assoc_count);
		return (un_assoc_count);
	}
    
    /**
     * Queries RoutePartition.Name for pkid. Returns "" for an empty pkid, when no row matches, or
     * on any exception.
     */
    private String GetPartitionName(String pkid)
    {
        String v = "";
        if(pkid.length() == 0)
			return v;

        String sql = "SELECT Name FROM " + TBL_ROUTE_PARTITION + " WHERE pkid = '" + pkid + '\'';
        CCMConnector conn = null;
        try 
        {
            LOG.debug(sql);
            conn  = new CCMConnector();
            ResultSet rs = conn.executeQuery(sql);
            if(rs.next())
            {
                v = rs.getString("Name");
            }
        }
        catch(Exception e)
        {
            LOG.error(e.getMessage());
            return v;
                
        }
        finally
        {
            if(conn != null)
                    conn.close();
        }


        return v;
    }

    /*
    * Handles tables that need a custom lookup.
    */
     private void processSpecialTable(String tbl, String col, String val)
    {
        LOG.debug("processing special table: Tbl="+tbl+" col="+col+" val="+val); 
        String pkid = null;
        Vector refs = new Vector();
        String selectPkid;
        String selectRef;
        CCMConnector connector = new CCMConnector();
        try
        {
            // Names are checked before being put into the SQL, and val has its single quotes
            // doubled. The return still runs the finally block, which closes the connector.
            if(!isSqlIdentifier(tbl) || !isSqlIdentifier(col))
            {
                LOG.error("Invalid table or column name: " + tbl + ", " + col);
                return;
            }
            selectPkid = "select pkid from " + tbl + " where " + col + "='" + val.replace("'", "''") + '\'';
            
            LOG.debug(selectPkid);
            ResultSet rs = connector.executeQuery(selectPkid);
            // Only the first matching row of tbl is used.
            if(rs.next())
            {
                pkid = rs.getString("pkid");
                // Finds the ProcessConfig rows whose paramvalue holds that pkid.
                selectRef = "select pkid from " + SPECIAL_MAPPING_LIST[2] + " where " + 
                            SPECIAL_MAPPING_LIST[3] +"='" + pkid + '\'';
                LOG.debug(selectRef);
                rs = connector.executeQuery(selectRef);
                while(rs.next())
                {
                    String ref = rs.getString("pkid");
                    LOG.info("FOUND " + ref);
                    refs.add(ref);
                }  
            }
        }
        catch(Exception e)
        {
               LOG.error(this, e);
        }
        finally
        {
            try
            {
                connector.close();
            }
            catch(Exception e)
            {
                LOG.error(this, e);
            }

        }
        // Rows are added straight to m_UsageMap as ProcessConfig pkids, bypassing AddUsage. They
        // are not followed further and not loaded into the cache. The count rises only when
        // HashSet.add reports a new entry.
        for(int i=0; i<refs.size(); i++)
        {
            // we are treating the special mapping table to be just like a regular TABLES_THAT_ARE_MAPS table for simplicity's sake.
            TblColValInfo tblColValInfo = new TblColValInfo(SPECIAL_MAPPING_LIST[2], "pkid", (String)refs.elementAt(i));
            if(m_UsageMap.add(tblColValInfo))
                UpdateUsageSummary(SPECIAL_MAPPING_LIST[2]);
        }

    }

	/**
	 * Manual test driver: runs one summary search with a fixed skip list and prints the returned
	 * scratch name. It needs a database reachable through CCMConnector.
	 */
	public static void main(String[] args) 
      {
          String skiplist = "devicenumplanmap,AnalogAccess,AnalogAccessPort,DigitalAccessPri,DigitalAccessT1,DigitalAccessT1Port,devicereset,MGCPSlotConfig,GateKeeper,callingsearchspacemember,callmanagergroupmember,linegroupnumplanmap,telecaster,telecastersubscribedservice,telecasterservice,enduserdevicemap,routefiltermember,dhcpserver,dhcpsubnet,routegroupdevicemap,routelist,mediaresourcegroupmember,mediaresourcelistmember,applicationuserdirgroupmap,applicationuserdevicemap,functionroledirgroupmap,mgcpdevicemember,personalphonebook,personaladdressbook,ipmauser,ipmamanagerassistant,crsapplication,mgcp,NTPServerDateTimeSettingMap,ViprServiceDIDPatternGroupMap,ViprServiceCCMExternalIPMap,DeviceMobilityDynamic";
          String table = "NTPServer"; 
          String col = "name";
          String val = "testithere"; 
          int depth = 2;
          int items = 2000; 
          boolean summary=true;
          String customCode = null;

		try 
		{
			System.out.println("Creating WhoUsesMe()");
                        WhoUsesMe w = new WhoUsesMe();
                        
                        System.out.println("calling Find()");
                        
                        String response = w.Find(table, col, val, skiplist, depth, items,summary,customCode);
                        System.out.println("Find returned: "+response);
		} 
		catch(Exception e)
		{
			LOG.error("Error: " + e);
		}
    }

      /**
       * Holds one column name in LoadTable's select list. Equality uses the default-locale
       * Collator, and the constant hashCode stays consistent with that equality.
       */
      private class StrInfo
      {
          String s;
          public StrInfo(String s_) { s = s_; }
          public StrInfo(StrInfo strInfo) { this(strInfo.s); }

          public boolean equals(Object rhs)
          {
              Collator myCollator = Collator.getInstance();
              if (rhs instanceof StrInfo)
              {
                  StrInfo rhsCast = (StrInfo)rhs;
                  return myCollator.compare(this.s, rhsCast.s) == 0;
              }
              return false;
          }
          public int hashCode() { return 0; }
      }

      /**
       * Pair of strings compared with the default-locale Collator. The constant hashCode stays
       * consistent with that equality.
       */
      private class StrStrInfo
      {
          private String s1, s2;
          public StrStrInfo(String s1_, String s2_) { s1 = s1_; s2 = s2_; }
          public StrStrInfo(StrStrInfo strStrInfo) { this(strStrInfo.s1, strStrInfo.s2); }

          public boolean equals(Object rhs)
          {
              Collator myCollator = Collator.getInstance();
              if (rhs instanceof StrStrInfo)
              {
                  StrStrInfo rhsCast = (StrStrInfo)rhs;
                  return myCollator.compare(this.s1, rhsCast.s1) == 0
                      && myCollator.compare(this.s2, rhsCast.s2) == 0;
              }
              return false;
          }
          public int hashCode() { return 0; }
      }

	/**
	 * Catalogue table: its enum Id and its name.
	 */
	private class TblInfo
	{
		long Id;
		String name;
		
		public TblInfo(long tblId_, String name_){ Id = tblId_; name = name_; }
        public TblInfo(TblInfo tblInfo) { this(tblInfo.Id, tblInfo.name); }
    }

	/**
	 * Catalogue column: owning table enum, column enum and field name.
	 */
	private class ColInfo
	{
		long tblId, colId;
		String name;
		
		public ColInfo(long tblId_, long colId_, String name_)
		{
			tblId = tblId_;
			colId = colId_;
			name = name_;
		}
        public ColInfo(ColInfo colInfo) { this(colInfo.tblId, colInfo.colId, colInfo.name); }
    }

	/**
	 * Foreign key as built by initForeignKeys: tblId1 is the referenced table, tblId2 the table
	 * owning the column, and colId the column enum.
	 */
	private class FkeyInfo
	{
		long tblId1, tblId2, colId;
		
		public FkeyInfo(long tblId1_, long tblId2_, long colId_)
		{
			tblId1 = tblId1_;
			tblId2 = tblId2_;
			colId = colId_;
		}
        public FkeyInfo(FkeyInfo fkeyInfo) { this(fkeyInfo.tblId1, fkeyInfo.tblId2, fkeyInfo.colId); }
    }
	
	/**
	 * Identifies a row or a set of rows as (table, column, value). Table and column compare
	 * ignoring case; the value compares with the default-locale Collator. hashCode lower-cases
	 * table and column but hashes the value unchanged, so a HashSet lookup finds an entry only
	 * when the value text hashes the same.
	 */
	private class TblColValInfo
	{
		final String table;
		final String column;
		final String value;

		public TblColValInfo(String table_, String column_, String value_)
		{
			table = table_;
			column = column_;
			value = value_;
		}
        public TblColValInfo(TblColValInfo t) { this(t.table, t.column, t.value);  }

        public boolean equals(Object o)
        {
            if(o instanceof TblColValInfo == false)
            {
                return false;
            }
            Collator myCollator = Collator.getInstance();
            TblColValInfo rhs = (TblColValInfo)o;
            return table.equalsIgnoreCase(rhs.table)
                    && column.equalsIgnoreCase(rhs.column)
                    && myCollator.compare(value, rhs.value) == 0;
		}
		
        public int hashCode()
        {
            return table.toLowerCase().hashCode()
                + column.toLowerCase().hashCode()
                + value.hashCode();
        }
    }
	
	/**
	 * Holds a table, a column and two values; it defines no equality of its own.
	 */
	private class TblColValValInfo
	{
		private String table;
		private String column;
		private String value1;
		private String value2;
		
		public TblColValValInfo(String table_, String column_, String value1_, String value2_)
		{
			table = table_;
			column = column_;
			value1 = value1_;
			value2 = value2_;
		}
        public TblColValValInfo(TblColValValInfo t) { this(t.table, t.column, t.value1, t.value2); }
    }
	
	/**
	 * One cached cell as text; NULL is stored as "".
	 */
	private class CValInfo
	{
		String value;
		
		public CValInfo(String value_)
		{
			value = value_;
		}
        public CValInfo(CValInfo v) { this(v.value); }
    }
	
	/**
	 * One cached column: its name, its column enum (0 unless it is an fk or ik column), and one
	 * CValInfo per row. The constructor copies the vector it is given, so values must be added to
	 * this object's v, not to the vector passed in.
	 */
	private class CColInfo
	{
		String name;
		private long id;
        Vector v;
		
        public CColInfo(String name_, long id_, Vector v_) {
			name = name_;
			id = id_;
            v = new Vector(v_);
        }
        public CColInfo(CColInfo c) { this(c.name, c.id, c.v); }
    }
	
	/**
	 * One cached table: its name, its enum, and its CColInfo list with pkid first. The constructor
	 * copies the list itself but shares the CColInfo objects.
	 */
	private class CTblInfo
	{
		String name;
		private long id;
        Vector v;
		
        public CTblInfo(String name_, long id_, Vector v_) {
			name = name_;
			id = id_;
            v = new Vector(v_);
        }
        public CTblInfo(CTblInfo c) { this(c.name, c.id, c.v); }
    }
	
	/**
	 * Out-parameter for the IsTableInMapList methods, filled from one TABLES_THAT_ARE_MAPS row.
	 * The fields stay empty strings when no row matches.
	 */
	private class TblMap
	{
		String table;
		String table1;
		String column1;
		String table2;
		String column2;

		public TblMap()
		{
			table = new String();
			table1 = new String();
			column1 = new String();
			table2 = new String();
			column2 = new String();
		}

		public TblMap(String table_,String table1_, String column1_,String table2_, String column2_)
		{
			table = table_;
			table1 = table1_;
			column1 = column1_;
			table2 = table2_;
			column2 = column2_;
		}
        public TblMap(TblMap t) { this(t.table, t.table1, t.column1, t.table2, t.column2); }
    }
	
    /**
     * Entry in m_AffectedTables. isMap records that the table was crossed as a map, which keeps it
     * out of the text summary.
     */
    private class CAffectedInfo
    {
        String table;
        boolean isMap;
        public CAffectedInfo(String table_,boolean isMap_)
        {
            table = table_;
            isMap = isMap_;
        }
        public CAffectedInfo(CAffectedInfo c) { this(c.table, c.isMap); }
    }
	
	/**
	 * Pairs a table with its name column.
	 */
	private class TableName {
		private String table;
		private String name_col;
		
		public TableName(String table_,String name_col_) {
			table = table_;
			name_col = name_col_;
		}
        public TableName(TableName t) { this(t.table, t.name_col); }
    }

    /**
     * Catalogue product: its enum, its model enum and its display name. equals compares only the
     * product enum, and the constant hashCode puts every instance in one hash bucket.
     */
    private class Product
    {
        int product, model;
        String name;
        Product() { product = 0; model = 0; name = new String(); }
        Product(int product_, int model_, String name_) { product = product_; model = model_; name = name_; }
        Product(Product p) { this(p.product, p.model, p.name); }
        public boolean equals(Object pdt)
        {
            if( pdt instanceof Product)
              return ((Product)pdt).product == product;
            return false;
        }
        public int hashCode() { return 0; }
    }

    /**
     * Catalogue model: its enum, its class enum and its display name. equals never matches another
     * Model, so m_ModelList keeps every row added to it.
     */
    private class Model
    {
        int model, cls;
        String name;
        Model() { model = 0; cls = 0; name = new String(); }
        Model(int model_, int cls_, String name_) { model = model_; cls = cls_;  name = name_; }
        Model(Model m) { this(m.model, m.cls, m.name); }
        public boolean equals(Object pdt)
        {
            if( pdt instanceof Product)
              return true;
            return false;
        }
        public int hashCode() { return 0; }
    }

    /**
     * Device class and its name from DEVICE_CLASS_TYPE_NAMES, filled in by findClass.
     */
    private final class TkClass
    {
        int cls;
        String name;
        private TkClass() { cls = 0; name = new String(); }
        private TkClass(int cls_, String name_) { cls = cls_;  name = name_; }
        private TkClass(TkClass c) { this(c.cls, c.name); }
    }
}
