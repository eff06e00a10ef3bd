/*
 * Finds every database row that depends on one starting record and writes the result as XML into
 * the scratch table, or into a file when the text is large. The constructor loads a catalog of the
 * schema from the type tables: table ids, fk and ik columns, tables with a description column, and
 * the product and model lists. Find resets the per-search fields and walks foreign keys
 * recursively from the starting table, column and value through ProcessTable. That walk caches
 * each table's rows in m_Cache and collects dependent rows in m_UsageMap. ProcessUsageMap then
 * splits those rows by device class, pattern usage and DeviceNumPlanMap, and the Generate methods
 * turn them into a summary with paged detail records. FindAffectedTables does the same walk at
 * table level only and writes a plain list; since all search state lives in instance fields, one
 * search must end before the next begins on the same instance.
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
 * Fields fall into two groups: a schema catalog that the constructor loads once, and per-search
 * state that Find or FindAffectedTables resets before each run.
 */
public class WhoUsesMe {
	//Reference to log
	private static final Log LOG = LogFactory.getLog(WhoUsesMe.class);
	/**
	 * Element names for the summary XML; GenerateXMLSummaryTableHeader writes the same two names
	 * as string literals rather than through these constants.
	 */
	public final static String NAME_LITERAL = "Name";
	public final static String DETAIL_RECORDS_LITERAL = "DetailRecords";

	// Table name constants
	public final static String TBL_CALLING_SEARCH_SPACE = "CallingSearchSpace";
	public final static String TBL_CALL_MANAGER = "CallManager";
	public final static String TBL_CALL_MANAGER_GROUP = "CallManagerGroup";
	public final static String TBL_DEVICE_POOL = "DevicePool";
	public final static String TBL_LDAP_FILTER = "LDAPFilter";
	public final static String TBL_LDAP_DIRECTORY = "DirectoryPluginConfig";
	public final static String TBL_DEVICE_MOBILITY_INFO = "devicemobilityinfo";
	public final static String TBL_ROUTE_PARTITION = "RoutePartition";
	public final static String TBL_ROUTE_GROUP = "RouteGroup";
	public final static String TBL_ROUTE_LIST = "RouteList";
	public final static String TBL_ROUTE_PATTERN = "RoutePattern";
	public final static String TBL_TRANSLATION_PATTERN = "TranslationPattern";
	/**
	 * Used as the table name in the DeviceNumPlanMap detail pages and in cache lookups. Those
	 * lookups ignore case, so this spelling also matches the DeviceNumplanMap spelling used in
	 * TABLES_THAT_ARE_MAPS.
	 */
	public final static String TBL_DEVICE_NUM_PLAN_MAP = "DeviceNumPlanMap";
	/**
	 * GenerateXMLDetailedDevice compares this with DEVICE_CLASS_TYPE_NAMES to choose
	 * HandleCTIRoutepointDevice, and HandleCTIRoutepointDevice uses it as a cache table name when
	 * looking up a pilot pkid.
	 */
	public final static String TBL_PILOT = "Pilot";
	public final static String TBL_PILOT_HUNT_GROUP = "PilotHuntGroup";
	public final static String TBL_MTP = "MTP";
	public final static String TBL_CONFERENCE_BRIDGE = "ConferenceBridge";
	public final static String TBL_MUSIC_ON_HOLD = "MusicOnHold";
	public final static String TBL_MEDIA_RESOURCE_GROUP = "MediaResourceGroup";
	public final static String TBL_CALL_PARK = "CallPark";
	public final static String TBL_CALL_PICKUP_GROUP = "PickupGroup";
	public final static String TBL_CONF_PATTERN = "ConfPattern";
	public final static String TBL_VOICE_MAIL = "VoiceMail";
	public final static String TBL_MESSAGE_WAITING = "MessageWaiting";
	public final static String TBL_VOICE_MESSAGING_PILOT = "VoiceMessagingPilot";
	public final static String TBL_VOICE_MESSAGING_PROFILE = "VoiceMessagingProfile";
	/**
	 * Compared against DEVICE_CLASS_TYPE_NAMES in GenerateXMLDetailedDevice, so renaming it
	 * changes which device slot gets the route point handling.
	 */
	public final static String TBL_CTI_ROUTE_POINT = "CTIRoutePoint";
	public final static String TBL_H323_DEVICE = "H323Device";
	public final static String TBL_GATE_KEEPER_DEVICE = "GatekeeperDevice";
	public final static String TBL_DEFAULTS = "Defaults";
	public final static String TBL_DEVICE_PROFILE = "DeviceProfile";
	public final static String TBL_MEDIA_RESOURCE_LIST = "MediaResourceList";
	public final static String TBL_LINE_GROUP = "LineGroup";
	public final static String TBL_APPLICATION_USER = "ApplicationUser";
	public final static String TBL_DIR_GROUP = "DirGroup";
	public final static String TBL_END_USER = "EndUser";
	public final static String TBL_FUNCTION_ROLE = "FunctionRole";
	public final static String TBL_REGION = "Region";
	public final static String TBL_PHONE = "Phone";
	public final static String TBL_GATEWAY = "Gateway";
	public final static String TBL_ANNUNCIATOR = "Annunciator";
	public final static String TBL_TRUNK = "Trunk";
	public final static String TBL_DHCP_SERVER = "DHCPServer";
	public final static String TBL_CRS_APPLICATION = "CrsApplication";
	public final static String TBL_IPMA_USER = "IPMAUser";
	public final static String TBL_IPMA_MANAGER_ASSISTANT = "IPMAManagerAssistant";
	public final static String TBL_PERSONAL_PHONE_BOOK = "PersonalPhoneBook";
	public final static String TBL_PERSONAL_ADDRESS_BOOK = "PersonalAddressBook";
	public final static String TBL_MGCP = "Mgcp";
	public final static String TBL_NTP_SERVER = "NTPServer";
	public final static String TBL_COMMON_PROFILE = "CommonProfile";
	public final static String TBL_PATTERN_PARAM = "PatternParameterMap";
	public final static String TBL_DIAL_RULES_PATTERN = "DialRulesPatternMap";
	public final static String TBL_DIAL_RULES = "DialRules";
	public final static String TBL_DATE_TIME = "DateTimeSetting";
	/**
	 * When a search starts on this table, ProcessTable hands the whole search to
	 * processSpecialTable instead of walking foreign keys.
	 */
	public final static String TBL_APPUSER_CAPF = "ApplicationUserCAPFMap";
	public final static String TBL_ENDUSER_CAPF = "EndUserCAPFMap";
	public final static String TBL_HUNT_PILOT = "HuntPilot";
	public final static String TBL_TIME_PERIOD = "TimePeriod";
	public final static String TBL_TIME_SCHEDULE = "TimeSchedule";
	public final static String TBL_LICENSE_SERVER = "LicenseServer";
	public final static String TBL_PROCESS_CONFIG = "ProcessConfig";
	public final static String TBL_REMOTE_DESTINATION = "RemoteDestination";
	/**
	 * Also a label in PATTERN_USAGE_TYPE_NAMES, at index 13, so its text names the NumPlan rows
	 * that have that pattern usage.
	 */
	public final static String TBL_DEVICE_INTERCOM = "DeviceIntercom";
	public final static String TBL_TRANSLATION_INTERCOM = "TranslationIntercom";
	public final static String TBL_DEVICE_INTERCOM_TEMPLATE = "DeviceIntercomTemplate";
	public final static String TBL_DOMAIN_ROUTING = "DomainRouting";
	/**
	 * Also a label in PATTERN_USAGE_TYPE_NAMES, at index 12; changing the string renames that
	 * pattern usage group in the output.
	 */
	public final static String TBL_DIRECTED_CALL_PARK = "DirectedCallPark";
	public final static String TBL_RECORDING_PROFILE = "RecordingProfile";
	
    public final static String TBL_COMMON_DEVICE_CONFIG = "CommonDeviceConfig";
    
    public final static String TBL_CALLER_FILTER_LIST = "CallerFilterList";
    public final static String TBL_BLF_DIRECTED_CALL_PARK = "BLFDirectedCallPark";
    
    public final static String TBL_MOBILITY_IVR = "MobilityIVR";
    public final static String TBL_REMOTE_DESTINATION_PROFILE = "RemoteDestinationProfile";
    /**
     * The value is the table TranslationCallingPartyNumber. The same constant is entry 15 of
     * PATTERN_USAGE_TYPE_NAMES, so it also labels that pattern usage group.
     */
    public final static String TBL_TRANSFORMATION_PATTERN = "TranslationCallingPartyNumber"; 
    public final static String TBL_MOBILITY_HANDOFF = "MobilityHandoff";
    public final static String TBL_TRANSFORMATION_CALLED_PARTY_NUMBER = "TransformationCalledPartyNumber"; 
    public final static String TBL_RESOURCE_PRIORITY_NAMESPACE = "resourcePriorityNamespace";
    public final static String TBL_RESOURCE_PRIORITY_NAMESPACE_LIST = "resourcePriorityNamespaceList";
    public final static String TBL_TODACCESS = "todaccess";
    public final static String TBL_MOBILITY_DTMF = "MobilityDTMF";
    public final static String TBL_CREDENTIAL_POLICY = "CredentialPolicy";
    public final static String TBL_CREDENTIAL = "Credential";
    public final static String TBL_CREDENTIAL_POLICY_DEFAULT = "CredentialPolicyDefault";
    public final static String TBL_CALL_FORWARD_DYNAMIC = "CallForwardDynamic";
    public final static String TBL_EXTENSION_MOBILITY_DYNAMIC = "ExtensionMobilityDynamic";
    public final static String TBL_COMMON_PHONE_CONFIG = "CommonPhoneConfig";
    public final static String TBL_REMOTE_DESTINATION_PROFILE_TEMPLATE = "RemoteDestinationProfileTemplate";
    public final static String TBL_GATEWAY_TEMPLATE = "GatewayTemplate";
    public final static String TBL_PHONE_TEMPLATE = "PhoneTemplate";
    public final static String TBL_DEVICE_PROFILE_TEMPLATE = "DeviceProfileTemplate";
    
    public final static String TBL_SAF_SECURITY_PROFILE = "SafSecurityProfile";
    public final static String TBL_SAF_CLIENT_SETTINGS = "SafClientSettings";
    
    public final static String TBL_EXTERNAL_CALL_CONTROL_PROFILE = "externalcallcontrolprofile";
    public final static String TBL_VPN_GATEWAY = "vpngateway";
    public final static String TBL_VPN_GROUP = "vpngroup";
    public final static String TBL_SAF_SERVICES = "SafServices";
    
    public final static String TBL_CCD_ADVERTISING_SERVICE_PROFILE = "CcdAdvertisingServiceProfile";
    public final static String TBL_CCD_REQUESTING_SERVICE_PROFILE = "CcdRequestingServiceProfile";

    public final static String TBL_CCD_HOSTED_DN_GROUP = "CcdHostedDnGroup";
    public final static String TBL_CCD_HOSTED_DN_PATTERNS = "CcdHostedDn";

    public final static String TBL_INCOMING_TRANSFORMATION_PROFILE = "IncomingTransformationProfile";	    
    public final static String TBL_VIPR_E164_TRANSFORMATION = "ViprE164Transformation";
    public final static String TBL_VIPR_PUB_DID_PATTERN_GROUP = "ViPRPublishedDIDPatternGroup";
    public final static String TBL_VIPR_PUB_DID_PATTERN = "ViPRPublishedDIDPattern";
    public final static String TBL_VIPR_EXLUSION_NUMBER_GROUP = "ViPRExcludedDIDPatternGroup";
    public final static String TBL_VIPR_EXLUSION_NUMBER = "ViPRExclusionNumber";
    public final static String TBL_VIPR_SERVER = "ViPRServer";
    public final static String TBL_VIPR_SERVICE = "ViPRService";
    public final static String TBL_VIPR_FILTER_GROUP = "ViPRFilterGroup";
    public final static String TBL_VIPR_FILTER_ELEMENT = "ViPRFilterElement";
    public final static String TBL_EMCC = "EMCC";
    public final static String TBL_EMCC_TEMPLATE = "EMCCTemplate";
    public static final String TBL_SIP_PROFILE = "SIPProfile";
    public static final String TBL_FALLBACK_PROFILE = "FallbackProfile";
    public final static String TBL_VIPR_FIREWALL = "ViprOffpathServer";
    public final static String TBL_INTERCLUSTER_SERVICE_PROFILE="InterClusterServiceProfile";
    
	// Product Id constants
	private final static int PRODUCT_CTI_ROUTE_POINT = 26 ;
	/**
	 * Product 26 alone gets the Pilot slot in GetClassIndex and the pilot pkid lookup in
	 * HandleCTIRoutepointDevice. Either 26 or 48 makes VerifyCTIRoutepointDevice return true.
	 */
	private final static int PRODUCT_3RD_PARTY_CTI_ROUTE_POINT = 48;
	
	/**
	 * One FkeyInfo for each fk column. tblId1 is the table the column name points at, tblId2 is
	 * the table that holds the column, and colId is the column itself.
	 */
	private Vector m_ForeignKeys;
	/**
	 * TblInfo enum and name pairs from typetableinfo, without the type tables. Every id-to-name
	 * and name-to-id lookup goes through this vector.
	 */
	private Vector m_Tables;
	/**
	 * The ik columns only; they are a subset of m_Columns.
	 */
	private Vector m_InternalKeyColumns;
	/**
	 * Every fk and ik column of every table. GetColumnName and GetColumnId search only this
	 * vector, so pkid, name and other plain columns get id 0.
	 */
	private Vector m_Columns;
	/**
	 * One CTblInfo per table loaded during the current Find. Inside it, each CColInfo holds one
	 * value per row in row order with pkid first, so index k names the same row in every column.
	 */
	private Vector m_Cache;  // Table cache
	/**
	 * Holds every TblColValInfo already handed to ProcessTable. Each call checks it first, so a
	 * cycle of foreign keys ends instead of recursing forever.
	 */
	private Vector m_Processed; // Processed table/column/value cache
	private Vector m_TablesWithDescription;
	private Vector m_TablesWithInternalKeys;
	/**
	 * One CAffectedInfo for each table that FindAffectedTables reaches, kept in the order the walk
	 * first meets them.
	 */
	private Vector m_AffectedTables;
	/**
	 * Leaves out the row the search began at. Each entry is keyed on the table, the column pkid
	 * and the row's pkid value.
	 */
	private HashSet m_UsageMap; // Tables using the entity (table,column,value)
	/**
	 * 24 sets, one for each DEVICE_CLASS_TYPES entry, that ProcessUsageMap rebuilds from
	 * m_UsageMap after every walk.
	 */
	private HashSet[] m_DeviceUsageMap; // Devices using the entity
	/**
	 * 21 sets indexed by tkPatternUsage value, parallel to PATTERN_USAGE_TYPE_NAMES.
	 */
	private HashSet[] m_NumplanUsageMap; // NumPlan using the entity
	/**
	 * DeviceNumPlanMap rows accepted by ProcessUsageMap; m_ProcessedDNPFlag is set as soon as one
	 * is added.
	 */
	private HashSet m_DeviceNumPlanMapUsageMap; // DeviceNumplanMap entries using the entity
	/**
	 * Product entries from typeproduct, each holding its model number; findProduct scans this set.
	 */
	private HashSet m_ProductList;
	/**
	 * Model entries from typemodel, each holding its class number; findModel scans this set.
	 */
	private HashSet m_ModelList;

	/**
	 * Counts the non-map tables on the current ProcessTable path. Every return path decrements it,
	 * so it is 0 between searches.
	 */
	private int m_Depth;
	/**
	 * Depth limit for the current search, taken from the caller and capped at 100.
	 */
	private int m_MaxDepth;

	/**
	 * Number of entries that the last call to ProcessSkipTableList wrote into m_TablesToSkip.
	 */
	private int m_NumTablesToSkip;
	/**
	 * Records per detail page, between 1 and 10000 after Find has clamped it.
	 */
	private int m_ItemsPerPage;
	
	/**
	 * Counts usage items; UpdateUsageSummary increments it once for each recorded row.
	 */
	private int m_TotalUsageItems;
	/**
	 * Number of distinct tables in m_UsageTableIds. m_UsageTableIds and m_UsageTableCount are
	 * parallel: the table id and its row count at each index.
	 */
	private int m_TotalUsageTables;
	private long[] m_UsageTableIds;
	private long[] m_UsageTableCount;

	/**
	 * The starting table decides which TABLES_THAT_ARE_MAPS rows apply, in both kinds of search.
	 */
	private String m_Table; // Initial table specified by caller
	/**
	 * Name of the last top-level record written. Find returns it, and every detail page embeds it
	 * as its SummaryRecord.
	 */
	private String m_ScratchName;

	/**
	 * Fixed at 50 slots; slots that were never filled stay null.
	 */
	private String[] m_TablesToSkip;
	/**
	 * True until the first new pkid reaches AddUsage, so that first row, the searched record
	 * itself, is not reported.
	 */
	private boolean m_SelfRecordFlag;
	/**
	 * Tells GenerateXMLSummary whether any DeviceNumPlanMap record was accepted during this
	 * search.
	 */
	private boolean m_ProcessedDNPFlag;
	/**
	 * True when the search starts at LineGroup; the shown code only uses it for debug logging.
	 */
	private boolean m_LineGroupFlag;
	
	/* Map tables. Each entry is {map table, table1, column1, table2, column2}:
	 * column1 of the map table references table1 and column2 references table2.
	 */
	private String [][] TABLES_THAT_ARE_MAPS = {
			{"ApplicationUserDirGroupMap", "ApplicationUser", "fkApplicationUser", 
					"DirGroup", "fkDirGroup" },
			{"ApplicationUserDeviceMap", "ApplicationUser", "fkApplicationUser", 
					"Device", "fkDevice" },
			{"CallManagerGroupMember", "CallManager", "fkCallManager", 
					"CallManagerGroup", "fkCallManagerGroup" },
			{"CallingSearchSpaceMember", "RoutePartition", "fkRoutePartition", 
					"CallingSearchSpace", "fkCallingSearchSpace" }, 
			{"DeviceNumplanMap", "Device", "fkDevice", 
					"NumPlan", "fkNumPlan" }, 
			{"DeviceNumplanMap", "RecordingProfile", "fkRecordingProfile", 
					"NumPlan", "fkNumPlan" },
			{"DeviceNumplanMap", "CallingSearchSpace", "fkCallingSearchSpace_Monitoring", 
					"NumPlan", "fkNumPlan" },
			{"BLFDirectedCallPark", "Device", "fkDevice", 
					 "NumPlan", "fkNumPlan" },
			{"DigitDiscardInstructionMember", "DialPlanTag", "fkDialPlanTag", 
					"DigitDiscardInstruction", "fkDigitDiscardInstruction" },
			{"EndUserDeviceMap", "EndUser", "fkEnduser", 
					"Device", "fkDevice" }, 
			{"EndUserDirGroupMap", "EndUser", "fkEndUser", 
					"DirGroup", "fkDirGroup" }, 
			{"EndUserNumPlanMap", "EndUser", "fkEnduser", 
					"NumPLan", "fkNumplan" }, 
			{"FunctionRoleDirGroupMap", "FunctionRole", "fkFunctionRole", 
					"DirGroup", "fkDirGroup" },
			{"IPMALineInfo", "EndUser", "fkEnduser", 
					"NumPLan", "fkNumplan" }, 
			{"LineGroupNumplanMap", "LineGroup", "fkLineGroup", 
					"Numplan", "fkNumplan" },
			{"MediaResourceGroupMember", "MediaResourceGroup", "fkMediaResourceGroup", 
					"Device", "fkDevice" }, 
			{"MediaResourceListMember", "MediaResourceGroup", "fkMediaResourceGroup", 
					"MediaResourceList", "fkMediaResourceList" }, 
			{"MGCPDeviceMember", "MGCP", "fkMGCP", 
					"Device", "fkDevice" },
			{"RegionMatrix", "Region", "fkRegion_A", 
					"Region", "fkRegion_B" }, 
			{"RouteFilterMember", "RouteFilter", "fkRouteFilter", 
					"DialPlanTag", "fkDialPlanTag" },
			{"RouteGroupDeviceMap", "RouteGroup", "fkRouteGroup", 
					"Device", "fkDevice" },
			{"RouteList", "Device", "fkDevice", "RouteGroup", "fkRouteGroup" },
			{"RouteList", "Device", "fkDevice", "LineGroup", "fkLineGroup" }, 
			{"TelecasterSubscribedParameter", "TelecasterSubscribedService", 
					"fkTelecasterSubscribedService", "TelecasterServiceParameter", "fkTelecasterServiceParameter" },
			{"TelecasterSubscribedService", "TelecasterService", "fkTelecasterService", 
					"Device", "fkDevice" },
			{"XMLDisplayInstanceRuleMap", "Scratch", "fkScratch_Rule", 
						"Scratch", "fkScratch_DisplayInstance" },

			{"NTPServerDateTimeSettingMap", "NTPServer", "fkntpserver", "DateTimeSetting", "fkdatetimesetting"}, 
			{"TimeScheduleTimePeriodMap", "TimePeriod", "fkTimePeriod", "TimeSchedule", "fkTimeSchedule"},
			{"TimeScheduleTimePeriodMap", "TimeSchedule", "fkTimeSchedule", "TimePeriod", "fkTimePeriod"},
			{"PickupGroupLineMap", "PickupGroup", "fkpickupgroup", "NumPlan", "fknumplan_line" },
            {"DevicePoolDeviceMobilityInfoMap", "DeviceMobilityInfo", "fkdevicemobilityinfo", "DevicePool", "fkdevicepool" },
            {"ResourcePriorityNamespaceMap", "ResourcePriorityNamespace", "fkresourceprioritynamespace", "ResourcePriorityNamespaceList", "fkresourceprioritynamespacelist" },
			{"Credential", "CredentialPolicy", "fkcredentialpolicy", "EndUser", "fkenduser" },
			{"ExtensionMobilityDynamic", "Phonetemplate", "fkPhonetemplate", "Device", "fkDevice" },
			{"SafClientCmNodeMap","CallManager", "fkcallmanager", "SafClientSettings", "fksafclientsettings"},
            {"SafClientCmNodeMap","SafClientSettings", "fksafclientsettings", "CallManager","fkcallmanager"},
            {"SafServiceTrunkMap","SafServices","fksafservices","Device","fkdevice"},
			{"ViprServiceDIDPatternGroupMap", "ViPRService", "fkviprservice", "ViPRPublishedDIDPatternGroup", "fkviprpublisheddidpatterngroup"},
			{"ViprServiceCCMExternalIPMap", "ViPRService", "fkviprservice", "CallManager", "fkcallmanager"},
			{"vpngroupvpngatewaymap", "vpngroup","fkvpngroup", "vpngateway","fkvpngateway"},
			{"DeviceMobilityDynamic", "devicepool", "fkDevicePool_DeviceMobility", "device", "fkdevice"}
	}; // end TABLES_THAT_ARE_MAPS	
	
	/* Name columns used by select tables. Default is "name" for all other tables */
	private final String [][] TABLE_NAME_EXCEPTIONS = {
			{"AlarmConfig", ""},   
			{"AnalogAccess", ""}, 
			{"AnalogAccessPort", ""}, 
			{"ApplicationUsercapfMap", "instanceid"}, 
			{"CallManagerGroupMember", ""},  
			{"ComponentVersion", ""},   
			{"CrsApplication", ""},  
			{"DefaultDeviceProfile", ""},  
			{"Defaults", ""},   
			{"DeviceAddOnModuleMap", ""}, 
			{"DeviceFeatureMember", ""}, 
			{"DHCPServer", ""}, 
			{"DialPlanTag", "tag"}, 
			{"DigitalAccessBri", ""}, 
			{"DigitalAccessPri", ""}, 
			{"DigitalAccessT1", ""}, 
			{"DigitalAccessT1Port", ""}, 
			{"EndUser", "userid"}, 
			{"EndUserCapfMap", "instanceid"}, 
			{"GateKeeper", ""},   
			{"H323Device", ""},   
			{"IPMAStaticData", ""},  
			{"IPMAManagerAssistant", ""},   
			{"IPMAUser", ""},   
			{"MediaMixer", ""},  
			{"MGCP", "domainname"},   
			{"MGCPSlotConfig", ""}, 
			{"MOHServer", ""},   
			{"MOHServerMulticastInfo", ""}, 
			{"NsfInformationElement", ""}, 
			{"NumPlan", "dNOrPattern"}, 
			{"PersonalAddressBook", ""}, 
			{"PersonalPhoneBook", ""}, 
			{"Pilot", ""},    
			{"PilotHuntGroup", ""},   
			{"PilotUser", "userId"}, 
			{"ProcessConfig", "paramName"}, 
			{"ProcessNodeSec", ""},  
			{"ProcessNodeSecAck", ""},   
			{"ProcessNodeService", ""}, 
			{"SipDevice", ""},   
			{"SpeedDial", ""},   
			{"Telecaster", ""},  
			{"TroubleshootingTraceSettings", ""},
			{"DialRulesPatternMap", "description"},
			{"PatternParameterMap", "value"}, 
			{"VoiceMessagingPilot", "description"},
			{"DevicepoolDeviceMobilityInfoMap", ""},
			{"CredentialPolicy", "displayname"},
			{"Credential", ""},
			{"CredentialPolicyDefault", ""},
		    {"CallForwardDynamic", ""},
		    {"CcdHostedDn", "hostedpattern"},
		    
		    {"CcdAdvertisingServiceProfile","fksafservices"},
		    {"CcdRequestingServiceProfile", "fksafservices"},
		    {"ViprServiceDIDPatternGroupMap", ""},
			{"ViprServiceCCMExternalIPMap", ""},
			{"ViPRPublishedDIDPattern", "pattern"},		    
			{"InterClusterServiceProfile", ""},
			{"DeviceMobilityDynamic",""}
		}; // end TABLE_NAME_EXCEPTIONS	

	/**
	 * Map tables that the summary still lists. GenerateXMLSummary reports a table in this list
	 * even when it counts as a map.
	 */
	private final String [] TABLES_MAP_EXCEPTIONS = {"DeviceNumPlanMap"};

	// Keep this list of device classes in order
	private final int[] DEVICE_CLASS_TYPES = 
		{ 1, 2, 4, 5, 7, 8, 10, 12, 13, 14, 15, 16, 17, 18, 19, 20,
		 248, 249, 250, 251, 252, 253, 254, 9999
	}; // end DEVICE_CLASS_TYPES
	
	// Keep this list of human-readable device class names in order
	private final String[] DEVICE_CLASS_TYPE_NAMES = 
		{ "Phone", "Gateway", "ConferenceBridge", "MTP", 
				"RouteList", "VoiceMail", "CTIRoutePoint" , 
				"MusicOnHold", "Simulation_Device", "Pilot-Notused", 
				"GatekeeperDevice", "AddOnModule", 
				"HiddenPhone", "Trunk", "Annunciator", "RemoteDestinationProfile", "EMCCTemplate", "EMCC", "RemoteDestinationProfileTemplate",
				"GatewayTemplate", "DeviceProfileTemplate", "PhoneTemplate", "DeviceProfile", "Pilot" }; // end DEVICE_CLASS_TYPE_NAMES
	
	// Keep this list of pattern usage type names in order
	private final String[] PATTERN_USAGE_TYPE_NAMES = 
		{ "CallPark", "ConfPattern", "DirectoryNumber", 
			"TranslationPattern", "PickupGroup", "RoutePattern",  
			"MessageWaiting", "HuntPilot", "VoiceMail", 
			"DomainRouting", "IPAddressRouting", "Devicetemplate", 
			TBL_DIRECTED_CALL_PARK,
			TBL_DEVICE_INTERCOM, TBL_TRANSLATION_INTERCOM,
			TBL_TRANSFORMATION_PATTERN, TBL_MOBILITY_HANDOFF, TBL_MOBILITY_DTMF, TBL_MOBILITY_IVR, TBL_DEVICE_INTERCOM_TEMPLATE,
			TBL_TRANSFORMATION_CALLED_PARTY_NUMBER
		}; // end PATTERN_USAGE_TYPE_NAMES
	
	/**
	 * Read as pairs. processSpecialTable uses entries 2 and 3, the ProcessConfig table and its
	 * paramvalue column.
	 */
	private final String SPECIAL_MAPPING_LIST[] =  {"ApplicationUserCapfMap", "pkid", "ProcessConfig", "paramvalue"};  

	/**
	 * Constructor
	 */
	public WhoUsesMe() {
		LOG.debug("WhoUsesMe");
		m_Depth = 0;
		m_MaxDepth = 0;
		m_NumTablesToSkip = 0;
		// These capacities are only starting sizes. Find clears m_Cache and m_Processed and raises
		// their capacity again on every search.
		m_Cache = new Vector(1000);
		m_Processed = new Vector(1000);
		m_AffectedTables = new Vector(100);
		// UpdateUsageSummary assumes no more than 100 distinct usage tables per search.
		m_UsageTableIds = new long[100];
		m_UsageTableCount = new long[100];
		m_TablesToSkip = new String[50];

		m_UsageMap = new HashSet(); // Table,column,value
		// 24 matches the length of DEVICE_CLASS_TYPES and DEVICE_CLASS_TYPE_NAMES; the array and
		// both lists must stay the same size.
		m_DeviceUsageMap = new HashSet[24]; // Table,column,value

		for (int i = 0; i < m_DeviceUsageMap.length; i++) {
			m_DeviceUsageMap[i] = new HashSet();
		}
		
		// 21 matches PATTERN_USAGE_TYPE_NAMES; ProcessUsageMap uses tkPatternUsage values below 21
		// directly as indexes into this array.
		m_NumplanUsageMap = new HashSet[21]; // Table,column,value
		for (int i = 0; i < m_NumplanUsageMap.length; i++) {
			m_NumplanUsageMap[i] = new HashSet();
		}
		m_DeviceNumPlanMapUsageMap = new HashSet(); // Table,column,value

		// Each init method opens its own connection and logs and swallows its own failure. A
		// failed step therefore leaves its list empty or partly filled while the other steps still
		// load.
		initTables();
		initForeignKeys();
		initTablesWithInternalKeys();
		initInternalKeyColumns();
		initTablesWithDescription();
		initProductList();
		initModelList();
	}

	/**
	 * Copies the matching product, model and name into the caller's object and returns true. On a
	 * miss it returns false and leaves the object as given, which for new Product() means 0, 0 and
	 * an empty name.
	 */
	private boolean findProduct(int product, Product _productInfo) {
		Iterator itr = m_ProductList.iterator();
		Product productInfo = _productInfo;
		while (itr.hasNext()) {
			Product p = (Product) itr.next();
			if (p.product == product) {
				productInfo.product = p.product;
				productInfo.model = p.model;
				productInfo.name = new String(p.name);
				return true;
			}
		}

		return false;
	}

	/**
	 * Scans the set comparing model numbers directly rather than through equals. A miss leaves cls
	 * at 0 and the name empty in a new Model().
	 */
	private boolean findModel(int model, Model _modelInfo) {
		Iterator itr = m_ModelList.iterator();
		Model modelInfo = _modelInfo;
		while (itr.hasNext()) {
			Model m = (Model) itr.next();
			if (m.model == model) {
				modelInfo.model = m.model;
				modelInfo.cls = m.cls;
				modelInfo.name = new String(m.name);
				return true;
			}
		}
		return false;
	}

	/**
	 * Searches the parallel DEVICE_CLASS_TYPES and DEVICE_CLASS_TYPE_NAMES arrays. For example,
	 * class 10 sits at index 6 and gives the name CTIRoutePoint; an unknown class leaves the name
	 * empty.
	 */
	private boolean findClass(int cls, TkClass _clsInfo) {
		TkClass clsInfo = _clsInfo;
		for (int i = 0; i < DEVICE_CLASS_TYPES.length; i++) {
			if (DEVICE_CLASS_TYPES[i] == cls) {
				clsInfo.cls = DEVICE_CLASS_TYPES[i];
				clsInfo.name = new String(DEVICE_CLASS_TYPE_NAMES[i]);
				return true;
			}
		}
		return false;
	}
	/**	
	 * Populate m_Tables
	 */
	private void initTables() {
		LOG.debug("initTables");
		CCMConnector conn = null;
		try {
			// The vector is created before the connection opens, so after a failure callers see an
			// empty list, never null.
			m_Tables = new Vector(10,10);
			conn = new CCMConnector();
			// Table names starting with type are excluded so the enum tables are never walked as
			// data.
			String sql_str = "select tablename, enum from typetableinfo where lower(tablename) NOT LIKE 'type%' ORDER BY tablename";
			ResultSet rs = conn.executeQuery(sql_str);
			while (rs.next()) {
				long t = rs.getInt("enum");
				String n = rs.getString("tablename");
				TblInfo tblInfo = new TblInfo(t, n);
				m_Tables.addElement(tblInfo);
			}
		} catch (Exception e) {
			LOG.error("Exception: " + e.getMessage());
			return;
		} finally {
			if (conn != null)
				conn.close();
		}
	}

	/**	
	 * Populate m_ProductList
	 */
	private void initProductList() {
		LOG.debug("initProductList");
		CCMConnector conn = null;
		try {
			m_ProductList = new HashSet();
			Product productInfo;
			conn = new CCMConnector();
			String sql_str = "SELECT enum, name, tkmodel FROM typeproduct";
			ResultSet rs = conn.executeQuery(sql_str);
			while (rs.next()) {
				int product = rs.getInt("enum");
				int model = rs.getInt("tkmodel");
				String name = rs.getString("name");
				productInfo = new Product(product, model, name);
				m_ProductList.add(productInfo);
			}
		} catch (Exception e) {
			LOG.error("Exception: " + e.getMessage());
			return;
		} finally {
			if (conn != null)
				conn.close();
		}
	}

	/**	
	 * Populate m_ModelList
	 */
	private void initModelList() {
		LOG.debug("initModelList");
		CCMConnector conn = null;
		try {
			m_ModelList = new HashSet();
			Model modelInfo;
			conn = new CCMConnector();
			String sql_str = "SELECT enum, name, tkclass FROM typemodel";
			ResultSet rs = conn.executeQuery(sql_str);
			while (rs.next()) {
				int model = rs.getInt("enum");
				int cls = rs.getInt("tkclass");
				String name = rs.getString("name");
				modelInfo = new Model(model, cls, name);
				m_ModelList.add(modelInfo);
			}
		} catch (Exception e) {
			LOG.error("Exception: " + e.getMessage());
			return;
		} finally {
			if (conn != null)
				conn.close();
		}
	}

	/**	
	 * Populate m_ForeignKeys
	 */
	private void initForeignKeys() {
		LOG.debug("initForeignKeys");
		CCMConnector conn = null;
		try {
			m_ForeignKeys = new Vector(30,10);
			conn = new CCMConnector();
			StringBuffer sql_str = new StringBuffer();			
			
			sql_str.append("SELECT f.enum as colenum, f.tktableinfo as tblenum, t.tablename, f.fieldname");
			sql_str.append(" FROM typefieldinfo f JOIN typetableinfo t on t.enum=f.tktableinfo");
			sql_str.append(" WHERE fieldname LIKE 'fk%'");
			
			LOG.debug(sql_str.toString());

			ResultSet rs = conn.executeQuery(sql_str.toString());
			while (rs.next()) {
				String table1 = rs.getString("tablename");
				long t1 = rs.getInt("tblenum");
				String col = rs.getString("fieldname");
				long c = rs.getInt("colenum");
				long t2 = 0; // Foreign table ID in the FK cache
				StringBuffer sbtable2 = new StringBuffer();
				sbtable2.append(col);
				// The referenced table is the column name without its fk prefix and without
				// everything from the first underscore on. For example,
				// fkCallingSearchSpace_Monitoring gives CallingSearchSpace and fkDevice gives
				// Device.
				int idx = sbtable2.indexOf("_");
				String table2; // Foreign table referenced by the FK.
				if (idx == -1) {
					table2 = sbtable2.substring(2);
				} else {
					table2 = sbtable2.substring(2, idx);
				}
				LOG.debug(table1 + " " + t1 + " " + table2 + " " + col + " " + c);	
				ResultSet rs1 = conn.executeQuery(sql_str.toString());
				sql_str.delete(0, sql_str.length());
				// The name is matched ignoring case on both sides, in line with the
				// case-insensitive name comparisons everywhere else in the class.
				sql_str.append("select enum from typetableinfo where lower(tablename) = lower('");
				sql_str.append(table2);
				sql_str.append("')");
				LOG.debug(sql_str.toString());
				rs1 = conn.executeQuery(sql_str.toString());
				
				// When no table has that name, t2 stays 0, the same value GetTableId returns for
				// an unknown name.
				if (rs1.next()) {
					t2 = rs1.getInt("enum");
					LOG.debug("table " + table2 + " id " + t2);
				}		
				// Argument order matters here. The referenced table goes first as tblId1 and the
				// table holding the column second as tblId2; ProcessTable relies on this to walk
				// from a row to the rows that point at it.
				FkeyInfo fkeyInfo = new FkeyInfo(t2, t1, c);
				m_ForeignKeys.addElement(fkeyInfo);
			}	
			
		} catch (Exception e) {
			LOG.error("Exception: " + e.getMessage());
			return;
		} finally {
			if (conn != null)
				conn.close();
		}
	}

	/**	
	 * Populate m_InternalKeyColumns (ik columns) and m_Columns (fk and ik columns)
	 */
	private void initInternalKeyColumns() {
		LOG.debug("initInternalKeyColumns");
		CCMConnector conn = null;
		try {
			m_InternalKeyColumns = new Vector(100,10);
			m_Columns = new Vector(100,30);
			conn = new CCMConnector();
			// ORDER BY fieldname fixes the order in which LoadTable later appends ik columns to
			// its select.
			String sql_str = "SELECT f.enum as colenum, f.tktableinfo as tblenum, f.fieldname FROM typefieldinfo f WHERE f.fieldname LIKE 'fk%' or f.fieldname LIKE 'ik%' ORDER BY f.fieldname";
			ResultSet rs = conn.executeQuery(sql_str);
			while (rs.next()) {
				long t = rs.getInt("tblenum");
				long c = rs.getInt("colenum");
				String n = rs.getString("fieldname");
				// ik columns are stored in both vectors; fk columns go only into m_Columns.
				if (n.startsWith("ik")) {
					ColInfo colInfo = new ColInfo(t, c, n);
					m_InternalKeyColumns.addElement(colInfo);
				}
				ColInfo colInfo = new ColInfo(t, c, n);
				m_Columns.addElement(colInfo);
			}
		} catch (Exception e) {
			LOG.error("Exception: " + e.getMessage());
			return;
		} finally {
			if (conn != null)
				conn.close();
		}
	}

	/**	
	 * Populate m_TablesWithInternalKeys
	 */
	private void initTablesWithInternalKeys() {
		LOG.debug("initTablesWithInternalKeys");
		CCMConnector conn = null;
		try {
			m_TablesWithInternalKeys = new Vector(10,10);
			conn = new CCMConnector();
			String sql_str = "SELECT DISTINCT(t.tablename) FROM typefieldinfo f JOIN typetableinfo t on t.enum=f.tktableinfo WHERE f.fieldname LIKE 'ik%' ORDER BY t.tablename";
			ResultSet rs = conn.executeQuery(sql_str);
			while (rs.next()) {
				String tblname = new String(rs.getString("tablename"));
				m_TablesWithInternalKeys.addElement(tblname);
			}
		} catch (Exception e) {
			LOG.error("Exception: " + e.getMessage());
			return;
		} finally {
			if (conn != null)
				conn.close();
		}
	}

	/**	
	 * Populate m_TablesWithDescription
	 */
	public void initTablesWithDescription() {
		LOG.debug("initTablesWithDescription");
		CCMConnector conn = null;
		try {
			m_TablesWithDescription = new Vector(10,10);
			conn = new CCMConnector();
			String sql_str = "SELECT DISTINCT(t.tablename) FROM typefieldinfo f JOIN typetableinfo t on t.enum=f.tktableinfo WHERE lower(f.fieldname) = 'description' ORDER BY t.tablename";
			ResultSet rs = conn.executeQuery(sql_str);
			while (rs.next()) {
				String tblname = new String(rs.getString("tablename"));
				m_TablesWithDescription.addElement(tblname);
			}
		} catch (Exception e) {
			LOG.error("Exception: " + e.getMessage());
			return;
		} finally {
			if (conn != null)
				conn.close();
		}
	}

	/**
	 * Holds one column name while LoadTable builds its select list. Equality follows the
	 * default-locale Collator, and the constant hash makes hashed lookups rely on equals alone.
	 */
	public class StrInfo {
		String s;

		public StrInfo(String s_) {
			s = new String(s_);
		}

		public StrInfo(StrInfo strInfo) {
			this(strInfo.s);
		}

		public boolean equals(Object rhs) {
			Collator myCollator = Collator.getInstance();

			if (rhs instanceof StrInfo) {
				StrInfo rhsCast = (StrInfo) rhs;
				return (myCollator.compare(s, rhsCast.s) == 0);
			} else {
				return false;
			}
		}

		public int hashCode() {
			return 0; // constant hash; equality is decided by equals()
		}
	}

	/**
	 * A pair of strings; equality compares each element with the default-locale Collator.
	 */
	public class StrStrInfo {
		String s1, s2;

		public StrStrInfo(String s1_, String s2_) {
			s1 = new String(s1_);
			s2 = new String(s2_);
		}

		public StrStrInfo(StrStrInfo strStrInfo) {
			this(strStrInfo.s1, strStrInfo.s2);
		}

		public boolean equals(Object rhs) {
			Collator myCollator = Collator.getInstance();

			if (rhs instanceof StrStrInfo) {
				StrStrInfo rhsCast = (StrStrInfo) rhs;
				return ((myCollator.compare(s1, rhsCast.s1) == 0) && (myCollator
				.compare(s2, rhsCast.s2) == 0));
			} else
				return false;
		}

		public int hashCode() {
			return 0; // constant hash; equality is decided by equals()
		}
	}

	/**
	 * One catalog table: its enum id from typetableinfo and its name.
	 */
	public class TblInfo {
		long Id;
		String name;

		public TblInfo(long tblId_, String name_) {
			Id = tblId_;
			name = new String(name_);
		}

		public TblInfo(TblInfo tblInfo) {
			this(tblInfo.Id, tblInfo.name);
		}
	}

	/**
	 * One fk or ik column: the id of the table that holds it, its own enum id and its field name.
	 */
	public class ColInfo {
		long tblId;
		long colId;
		String name;

		public ColInfo(long tblId_, long colId_, String name_) {
			tblId = tblId_;
			colId = colId_;
			name = new String(name_);
		}

		public ColInfo(ColInfo colInfo) {
			this(colInfo.tblId, colInfo.colId, colInfo.name);
		}
	}

	public class FkeyInfo {
		/**
		 * Id of the table the fk column points at, taken from the column name; 0 when no such
		 * table exists.
		 */
		long tblId1;
		/**
		 * Id of the table that contains the fk column.
		 */
		long tblId2;
		long colId;// Foreign Key Col

		public FkeyInfo(long tblId1_, long tblId2_, long colId_) {
			tblId1 = tblId1_;
			tblId2 = tblId2_;
			colId = colId_;
		}

		public FkeyInfo(FkeyInfo fkeyInfo) {
			this(fkeyInfo.tblId1, fkeyInfo.tblId2, fkeyInfo.colId);
		}
	}

	/**
	 * Names one row, or one column value, in a table. Table and column compare ignoring case, the
	 * value compares through the Collator, and hashCode lowercases table and column to agree with
	 * that.
	 */
	public class TblColValInfo {
		final String table;
		final String column;
		final String value;

		public TblColValInfo(String table_, String column_, String value_) {
			table = new String(table_);
			column = new String(column_);
			value = new String(value_);
		}

		public TblColValInfo(TblColValInfo t) {
			this(t.table, t.column, t.value);
		}

		public boolean equals(Object o) {
			if (!(o instanceof TblColValInfo)) {
				return false;
			}
			Collator myCollator = Collator.getInstance();
			TblColValInfo rhs = (TblColValInfo) o;
			return (this.table.equalsIgnoreCase(rhs.table) && 
					this.column.equalsIgnoreCase(rhs.column) &&
					(myCollator.compare(this.value, rhs.value) == 0));
		}

		public int hashCode() {
			return table.toLowerCase().hashCode() + column.toLowerCase().hashCode() +
			value.hashCode();
		}
	}

	public class TblColValValInfo {
		String table;
		String column;
		String value1;
		String value2;

		public TblColValValInfo(String table_, String column_, String value1_, String value2_) {
			table = new String(table_);
			column = new String(column_);
			value1 = new String(value1_);
			value2 = new String(value2_);
		}

		public TblColValValInfo(TblColValValInfo t) {
			this(t.table, t.column, t.value1, t.value2);
		}
	}

	/**
	 * One cached cell; a SQL NULL is stored as the empty string, the same value lookups return
	 * when nothing is found.
	 */
	public class CValInfo {
		String value;

		public CValInfo(String value_) {
			value = new String(value_);
		}

		public CValInfo(CValInfo v) {
			this(v.value);
		}
	}

	/**
	 * One cached column: its name, its column id (0 for columns outside m_Columns) and its values
	 * in row order. The constructor copies the vector it is given, so later additions must go
	 * through the v field.
	 */
	public class CColInfo {
		String name;
		long id;
		Vector v;

		public CColInfo(String name_, long id_, Vector v_) {
			name = new String(name_);
			id = id_;
			v = new Vector(v_);
		}

		public CColInfo(CColInfo c) {
			this(c.name, c.id, c.v);
		}
	}

	/**
	 * One cached table. v holds the CColInfo entries in select order, so element 0 is always pkid.
	 */
	public class CTblInfo {
		String name;
		long id;
		Vector v;

		public CTblInfo(String name_, long id_, Vector v_) {
			name = new String(name_);
			id = id_;
			v = new Vector(v_);
		}

		public CTblInfo(CTblInfo c) {
			this(c.name, c.id, c.v);
		}
	}

	/**
	 * A copy of one TABLES_THAT_ARE_MAPS row, filled in by IsTableInMapList.
	 */
	public class TblMap {
		String table;
		String table1;
		String column1;
		String table2;
		String column2;

		public TblMap() {
			table = new String();
			table1 = new String();
			column1 = new String();
			table2 = new String();
			column2 = new String();
		}

		public TblMap(String table_, String table1_, String column1_, String table2_, String column2_) {
			table = new String(table_);
			table1 = new String(table1_);
			column1 = new String(column1_);
			table2 = new String(table2_);
			column2 = new String(column2_);
		}

		public TblMap(TblMap t) {
			this(t.table, t.table1, t.column1, t.table2, t.column2);
		}
	}

	/**
	 * One table reached by FindAffectedTables, with a flag that GenerateAffectedTablesSummary uses
	 * to leave map tables out.
	 */
	public class CAffectedInfo {
		String table;
		boolean isMap;

		public CAffectedInfo(String table_, boolean isMap_) {
			table = new String(table_);
			isMap = isMap_;
		}

		public CAffectedInfo(CAffectedInfo c) {
			this(c.table, c.isMap);
		}
	}

	public class TableName {
		String table;
		String name_col;

		public TableName(String table_, String name_col_) {
			table = new String(table_);
			name_col = new String(name_col_);
		}

		public TableName(TableName t) {
			this(t.table, t.name_col);
		}
	}

	/**
	 * Equality uses the product number alone. hashCode is the same for every instance, so the
	 * HashSet compares entries through equals.
	 */
	public class Product {
		int product;
		int model;
		String name;

		Product() {
			product = 0;
			model = 0;
			name = new String();
		}

		Product(int product_, int model_, String name_) {
			product = product_;
			model = model_;
			name = new String(name_);
		}

		Product(Product p) {
			this(p.product, p.model, p.name);
		}

		@Override
		public boolean equals(Object pdt) {
			if (pdt instanceof Product)
				return ((Product) pdt).product == product;
			else
				return false;
		}

		@Override
		public int hashCode() {
			return 0; // constant hash; equality is decided by equals()
		}
	}

	/**
	 * findModel looks entries up by comparing model numbers directly, not through equals.
	 */
	public class Model {
		int model;
		int cls;
		String name;

		Model() {
			model = 0;
			cls = 0;
			name = new String();
		}

		Model(int model_, int cls_, String name_) {
			model = model_;
			cls = cls_;
			name = new String(name_);
		}

		Model(Model m) {
			this(m.model, m.cls, m.name);
		}

		@Override
		public boolean equals(Object pdt) {
			if (pdt instanceof Product)
				return true;
			else
				return false;
		}

		@Override
		public int hashCode() {
			return 0; // constant hash; equality is decided by equals()
		}
	}

	/**
	 * Receives a device class number and its display name from findClass.
	 */
	public class TkClass {
		int cls;
		String name;

		TkClass() {
			cls = 0;
			name = new String();
		}

		TkClass(int cls_, String name_) {
			cls = cls_;
			name = new String(name_);
		}

		TkClass(TkClass c) {
			this(c.cls, c.name);
		}
	}

	/**
	 * Runs one usage search and returns the name of the record it wrote. The steps must run in
	 * this order: reset state, read the skip list, walk the rows, split the usage map with
	 * ProcessUsageMap, then build the summary or full XML. Both generators read the split maps and
	 * m_Cache.
	 */
	public String Find(String tbl, String col, String val, String skiplist, 
			int depth, int itemsperpage, boolean summary, String customCode) {

		LOG.debug("Find: tbl=" + tbl + ", col=" + col + ", val=" + val + ", depth=" + depth);

        // With customCode appuser, the Credential map row is rewritten to point at ApplicationUser
        // instead of EndUser. The array belongs to the instance, so the change stays for every
        // later search on it.
        if ((customCode != null) && ("appuser".equalsIgnoreCase(customCode))) {            
           for (int i=0; i<TABLES_THAT_ARE_MAPS.length; i++) {          
               if ("Credential".equalsIgnoreCase (TABLES_THAT_ARE_MAPS[i][0])) {
                   TABLES_THAT_ARE_MAPS[i][3] = "ApplicationUser";
                   TABLES_THAT_ARE_MAPS[i][4] = "fkapplicationuser";             
               }
           }
       }
		
		// IsTableInMapList reads m_Table, so it must be set before the walk starts.
		m_Table = tbl;

		// The cache is cleared so that every search reads its tables fresh from the database.
		m_Cache.clear();
		m_Cache.ensureCapacity(100);

		m_UsageMap.clear();

		m_Processed.clear();
		m_Processed.ensureCapacity(10000);
		m_TotalUsageItems = 0;
		m_TotalUsageTables = 0;
		m_Depth = 0;
		m_ItemsPerPage = 0;
		// The first new pkid that AddUsage sees is the searched row itself, and it is kept out of
		// the results.
		m_SelfRecordFlag = true;
		m_ProcessedDNPFlag = false;

		// Depth 0 or above 100 becomes 100. A negative depth is kept as given, so the first
		// non-map table visited already exceeds it and nothing is reported.
		if (depth == 0 || depth > 100) {
			m_MaxDepth = 100;
		} else {
			m_MaxDepth = depth;
		}

		// The same rule applies to the page size: 0 or above 10000 becomes 10000, while a value
		// such as 2000 stays 2000.
		if (itemsperpage == 0 || itemsperpage > 10000) {
			m_ItemsPerPage = 10000;
		} else {
			m_ItemsPerPage = itemsperpage;
		}
		
		if (tbl.equalsIgnoreCase("LineGroup")) {
			m_LineGroupFlag = true;
		} else {
			m_LineGroupFlag = false;
		}
		LOG.debug("m_LineGroupFlag=" + m_LineGroupFlag);
		
		ProcessSkipTableList(skiplist);

		LOG.debug("Depth=" + m_Depth + ". Calling ProcessTable with " + tbl + ", " + col + ", " + val);
		// ProcessUsageMap must run between the walk and the generators, because it rebuilds the
		// device, numplan and DeviceNumPlanMap sets that the generators read.
		ProcessTable(tbl, col, val);
		ProcessUsageMap();
		if (summary) {
			GenerateXMLSummary(tbl);
		} else {
			GenerateXML();
		}
		
 	  return m_ScratchName;
	}

	/**
	 * Walks foreign keys at table level only; no rows are read. m_Depth is not reset here, because
	 * every ProcessTable and ProcessAffectedTables path restores it to 0.
	 */
	public String FindAffectedTables(String tbl, int depth) {
		LOG.debug("FindAffectedTables: Tbl=" + tbl + " depth=" + depth);
		m_Table = tbl;
		m_AffectedTables.clear();

		// Same clamp as Find: 0 or above 100 gives 100, and smaller positive values are kept.
		if (depth != 0 && depth <= 100) {
			m_MaxDepth = depth;
		} else {
			m_MaxDepth = 100;
		}
		ProcessAffectedTables(tbl);
		GenerateAffectedTablesSummary();
		
 	  return m_ScratchName;
	}

	/**
	 * Build list of tables for which we want to ignore all entities and/or processing
	 * @param skiplist CSV string of table NAMEs not to process or report
	 */
	private void ProcessSkipTableList(String skiplist) {
		LOG.debug("ProcessSkipTableList: skiplist=" + skiplist);
		m_NumTablesToSkip = 0;
		// skiplist must not be null. An empty string sets the count to 0 and adds no names.
		if(skiplist.length() == 0) {
			return;
		}
		
		// Tokens are not trimmed, so names must be written with no spaces around the commas. At
		// most 50 names fit in m_TablesToSkip.
		String[] tokens = skiplist.split(",");

		for (int i = 0; i < tokens.length; i++) {
			m_TablesToSkip[m_NumTablesToSkip++] = new String(tokens[i]);
		}
	}

	/**
	 * Process a specific tbl/col/val
	 * @param tbl Table
	 * @param col Column
	 * @param val Value
	 */
	private void ProcessTable(String tbl, String col, String val) {
		LOG.debug("ProcessTable: Tbl=" + tbl + " col=" + col + " val=" + val);

		// RegionMatrix and AARDialPrefixMatrix are never walked into, even though RegionMatrix has
		// a row in TABLES_THAT_ARE_MAPS.
		if (tbl.equalsIgnoreCase("RegionMatrix") || 
				tbl.equalsIgnoreCase("AARDialPrefixMatrix")) {
			LOG.debug("Skipping table: " + tbl);
			return;
		}

		// This path is taken only when ApplicationUserCAPFMap is the starting table, not when the
		// walk reaches it later.
		if (tbl.equalsIgnoreCase(TBL_APPUSER_CAPF) && tbl.equalsIgnoreCase(m_Table)) {
			LOG.debug("PROCESSING ApplicationUserCAPFMap");
			processSpecialTable(tbl,col,val);
		    return;
	    }

		TblMap tblMap = new TblMap();
		// This version matches a map row when col is one of its two fk columns, or when the
		// starting table is one of its two tables.
		boolean isMapTable = IsTableInMapList(tbl, tblMap, col);

		// For map tables, don't increment depth, and dont return if max depth reached
		if (!isMapTable) {
			// Only non-map tables count toward depth, so a row-to-map-to-row hop costs one level.
			// For example, going from A at depth 1 through a map table reaches B at depth 2.
			m_Depth++;
			if (m_Depth > m_MaxDepth) {
				LOG.debug("Max recursion depth " +  m_Depth + " reached");
				m_Depth--;
	            return;
			}
		}

		TblColValInfo p = new TblColValInfo(tbl, col, val);

		// A linear scan of every triple processed in this search. A repeat returns at once, which
		// stops foreign-key cycles and keeps any row from being expanded twice; depth is given
		// back first so the counter stays balanced.
		for (int i = 0; i < m_Processed.size(); i++) {
			TblColValInfo t = (TblColValInfo)m_Processed.elementAt(i);
			if (p.equals(t)) {
				if (!isMapTable) {
					m_Depth--;
				}
				return;
			}
		}

		// Recorded before any recursion, so a cycle that comes back to this triple stops at the
		// check above.
		m_Processed.add(p);

		// This next part does various operations depending on whether or not
		// the tbl is a member of a map table  
		Vector l = GetListOfTableColumnValue(tbl, col, val);
		// l holds one (tbl, pkid, row pkid) entry for each row whose col equals val, ignoring
		// case. AddUsage records them and may itself recurse through internal keys before the walk
		// below.
		if (!l.isEmpty()) {
			AddUsage(l);
			if (isMapTable) {
				for (int i=0; i<l.size(); i++) {
					// We have a list of tables in table/column/value info's
					if (col.equalsIgnoreCase(tblMap.column1)) {
						// Match on column 1. Drill down to table 2
						LOG.debug("Match on column 1: " + tblMap.column1);
						// Loading table2 with no column caches it so the target row can be found.
						// The value read is the map row's column2, looked up by its own pkid.
						LoadTable(tblMap.table2, "");
						TblColValInfo tblColVal = (TblColValInfo)l.elementAt(i);
						String v = GetValueFromCache(tblColVal.table, tblColVal.column, tblColVal.value, tblMap.column2);	
						// An empty value, from a NULL or a missing cache entry, ends this path.
						if (v.length() > 0) {
							ProcessTable(tblMap.table2, "pkid", v);
						}
					} else if (col.equalsIgnoreCase(tblMap.column2)) {
						// Match on column 2. Drill down to table 1
						LOG.debug("Match on column 2: " + tblMap.column2);
						// Example: ProcessTable(DeviceNumPlanMap, fkNumPlan, x) matches the
						// Device/NumPlan row first, since its column2 is fkNumPlan. This branch
						// then reads fkDevice from each matched row and continues with
						// ProcessTable(Device, pkid, that value).
						LoadTable(tblMap.table1, "");
						TblColValInfo tblColVal = (TblColValInfo)l.elementAt(i);
						String v = GetValueFromCache(tblColVal.table, tblColVal.column, tblColVal.value, tblMap.column1);	
						if (v.length() > 0) {
							ProcessTable(tblMap.table1, "pkid", v);
						}
					} else {
						LOG.debug("Match not found in map list");
					}
				}  // for (int i=0; i<l.size(); i++)
				

			} else {  // !isMapTable
				// At the limit the fk walk stops, but a NumPlan row still gets one step into
				// DeviceNumPlanMap. Those map rows are recorded, and the map branch loads Device
				// into the cache, but the devices lie past the limit and are not walked.
				if (m_Depth >= m_MaxDepth) {
					LOG.debug(tbl + " Reached max depth: " + m_MaxDepth);
					if (tbl.equalsIgnoreCase("NumPlan")) {
						// We want to make an exception for NumPlan at max depth
						for (int i = 0; i < l.size(); i++) {
							TblColValInfo tblColVal = (TblColValInfo)l.elementAt(i);
							LOG.debug("Depth " + m_Depth + " " + tbl + " Calling ProcessTable(DeviceNumPlanMap, fkNumPlan, " + tblColVal.value + ")");
							ProcessTable("DeviceNumPlanMap", "fkNumPlan", tblColVal.value);
						}
					}
                    
                    LOG.debug("Max recursion depth " + m_MaxDepth + " reached. Return");  	  
					
					m_Depth--;
					return;
				}

				//get list of references to the current table
				Vector lr = GetListOfReferencingTables(tbl); 

				// For each matched row and each fk that points at tbl, look for rows whose fk
				// column holds this row's pkid. Example: a Device row with pkid P and the fk
				// DeviceNumPlanMap.fkDevice lead to ProcessTable(DeviceNumPlanMap, fkDevice, P).
				for (int i = 0; i < l.size(); i++) {
					TblColValInfo tblColVal = (TblColValInfo)l.elementAt(i);
					for (int j = 0; j < lr.size(); j++) {
						FkeyInfo fkeyInfo = (FkeyInfo)lr.elementAt(j);
						String t = GetTableName(fkeyInfo.tblId2);						
						String c = GetColumnName(fkeyInfo.tblId2, fkeyInfo.colId);
						// An fk whose table or column id is missing from the catalog gives empty
						// names and is only logged.
						if (t.length() > 0 && c.length() > 0) {
							ProcessTable(t, c, tblColVal.value);					
						}else{
							LOG.debug("Table " + t + " Column " + c);
						}
					} // end for j
				} // end for i
			} // end if is/not Map table
		} // end if !l.isEmpty()

		if (!isMapTable) {
			m_Depth--;
		}
		return;
	}	// end ProcessTable

	private void ProcessAffectedTables(String tbl) {
		LOG.debug("ProcessTablesAffected: Proc " + tbl + 
				" Current Depth " + m_Depth);

		TblMap tblMap = new TblMap();
		// The two-argument check matches only rows that include the starting table, so which
		// tables count as maps depends on m_Table.
		boolean isMapTable = IsTableInMapList(tbl, tblMap);

		// For map tables, don't increment depth, and dont return if max 
		// depth reached
		if (!isMapTable) {
			m_Depth++;
			if (m_Depth > m_MaxDepth) {
				LOG.debug("Max recursion depth reached: " + m_MaxDepth);
				m_Depth--;
				return;
			}
		}

		// Each table is visited only once. The empty-body loop stops at the first name match,
		// ignoring case, and leaves size equal to the list size when there is no match.
		int size = 0;
		for (size = 0; (size < m_AffectedTables.size()) && 
		!tbl.equalsIgnoreCase(((CAffectedInfo)m_AffectedTables.elementAt(size)).table); 
		size++) { };
		if (size == m_AffectedTables.size()) {
			CAffectedInfo i = new CAffectedInfo(tbl, isMapTable);
			m_AffectedTables.add(i);
			LOG.debug("Added table to affected list " + tbl);
		} else {
			if (!isMapTable) {
				m_Depth--;
			}
			return;
		}

		// For a map table both sides are walked; a side already in the list returns at once.
		if (isMapTable) {
			ProcessAffectedTables(tblMap.table2); 
			ProcessAffectedTables(tblMap.table1);
		} else {
			//get list of references to the current table
			Vector lr = GetListOfReferencingTables(tbl); 

			// Each fk that points at tbl leads to the table that holds it, which is walked next at
			// the next depth.
			for (int j = 0; j < lr.size(); j++) {
				FkeyInfo fkeyInfo = (FkeyInfo)lr.elementAt(j);
				String t = GetTableName(fkeyInfo.tblId2);

				if (t.length() > 0) {
					ProcessAffectedTables(t);
				} else {
					LOG.error("TableName error, id " + fkeyInfo.tblId2);
				}
			} // end for j
		}

		if (!isMapTable) {
			m_Depth--;
		}
		return;
	}	// end ProcessAffectedTables

	/**
	 * Determine if specified tbl is a member of the MAP_TABLE list, and provide data
	 * @param tbl Table to check for map table inclusion
	 * @param _tblMap TblMap To enable the caller to determine what other tbl it is tied to
	 * @return Found? True: found in map list, with tblMap set with associations in table/column/table/column format
	 */
	private boolean IsTableInMapList(String tbl, TblMap _tblMap) {
		// The first matching row wins, so row order in TABLES_THAT_ARE_MAPS decides which row
		// applies to tables listed more than once, such as DeviceNumplanMap and RouteList.
		boolean found = false;
		TblMap tblMap = _tblMap;

		int i = 0;
		for (i = 0; i < TABLES_THAT_ARE_MAPS.length; i++) {
			if (!tbl.equalsIgnoreCase(TABLES_THAT_ARE_MAPS[i][0])) {
				// The table (key) we're looking at is not equal to the entry we're 
				// currently looking at. Loop.		
			} else if (!TABLES_THAT_ARE_MAPS[i][1].equalsIgnoreCase(m_Table) && 
			!TABLES_THAT_ARE_MAPS[i][3].equalsIgnoreCase(m_Table)) {
				// The table in which the search was initiated is not part
				// of this entry. Loop.
			} else {
				found = true;
				if (m_LineGroupFlag && tbl.equalsIgnoreCase("RouteList")) {
					LOG.debug("Returning pointer for LineGroup");
				}
				break;
			}
		}
		// tblMap is written only on a match; on a miss it keeps whatever it held before.
		if (found) {
			tblMap.table = TABLES_THAT_ARE_MAPS[i][0]; // key
			tblMap.table1 = TABLES_THAT_ARE_MAPS[i][1];
			tblMap.column1 = TABLES_THAT_ARE_MAPS[i][2];
			tblMap.table2 = TABLES_THAT_ARE_MAPS[i][3];
			tblMap.column2 = TABLES_THAT_ARE_MAPS[i][4];
		}
		return found;

	}

	/**
	 * Determine if specified tbl is a member of the MAP_TABLE list, and provide data
	 * @param tbl Table to check for map table inclusion
	 * @param _tblMap TblMap To enable the caller to determine what other tbl it is tied to
	 * @param col Column being processed
	 * @return Found? True: found in map list, with tblMap set with associations in table/column/table/column format
	 */
	private boolean IsTableInMapList(String tbl, TblMap _tblMap, String col) {
		// Example: for RouteList with col fkLineGroup and a search from LineGroup, the first
		// RouteList row fails both tests, and the second matches because its column2 is
		// fkLineGroup.
		boolean found = false;
		TblMap tblMap = _tblMap;

		int i = 0;
		for (i = 0; i < TABLES_THAT_ARE_MAPS.length; i++) {
			if (!tbl.equalsIgnoreCase(TABLES_THAT_ARE_MAPS[i][0])) {
				// The table (key) we're looking at is not equal to the entry we're 
				// currently looking at. Loop.		
			} else if (!TABLES_THAT_ARE_MAPS[i][2].equalsIgnoreCase(col) && 
					!TABLES_THAT_ARE_MAPS[i][4].equalsIgnoreCase(col) &&
					!TABLES_THAT_ARE_MAPS[i][1].equalsIgnoreCase(m_Table) && 
					!TABLES_THAT_ARE_MAPS[i][3].equalsIgnoreCase(m_Table)) {
				// Neither the processed column nor the starting table is
				// part of this entry. Loop.
			} else {
				found = true;
				if (m_LineGroupFlag && tbl.equalsIgnoreCase("RouteList")) {
					LOG.debug("Returning pointer for LineGroup");
				}
				break;
			}
		}
		if (found) {
			tblMap.table = TABLES_THAT_ARE_MAPS[i][0]; // key
			tblMap.table1 = TABLES_THAT_ARE_MAPS[i][1];
			tblMap.column1 = TABLES_THAT_ARE_MAPS[i][2];
			tblMap.table2 = TABLES_THAT_ARE_MAPS[i][3];
			tblMap.column2 = TABLES_THAT_ARE_MAPS[i][4];
		}
		return found;
	}

	/**
	 * Determine if the table is in the global skip list
	 */
	private boolean IsTableInSkipList(String tbl) {
		// Scans all 50 slots, not only the first m_NumTablesToSkip. Slots that were never filled
		// are null, which equalsIgnoreCase never matches.
		for (int i = 0; i < m_TablesToSkip.length; i++) {
			if (tbl.equalsIgnoreCase(m_TablesToSkip[i])) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Determine if the table is in the special list
	 */
	private boolean IsTableInSpecialList(String tbl) {
		// A table in TABLES_MAP_EXCEPTIONS is still shown in the summary although it is a map
		// table.
		for (int i = 0; i < TABLES_MAP_EXCEPTIONS.length; i++) {
			if (tbl.equalsIgnoreCase(TABLES_MAP_EXCEPTIONS[i])) {
				return true;
			}
		}
		return false;
	}

	/** 
	 * Scan m_TablesWithInternalKeys to see if tbl is a member
	 */
	private boolean TableHasInternalKeys(String tbl) {
		for (int i = 0; i < m_TablesWithInternalKeys.size(); i++) {
			if (tbl.equalsIgnoreCase((String)m_TablesWithInternalKeys.elementAt(i))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Scan TABLE_NAME_EXCEPTIONS to see if tbl is a member
	 * @param tbl Table to scan for
	 * @return Name of column holding tbl Name data, "name" for std tbls, "" for no Name
	 */
	private String GetTablesNameColumn(String tbl) {
		// Examples: EndUser gives userid, NumPlan gives dNOrPattern, DHCPServer gives the empty
		// string meaning no name column, and Device, which is not listed, gives name.
		for (int i = 0; i < TABLE_NAME_EXCEPTIONS.length; i++) {
			if (tbl.equalsIgnoreCase(TABLE_NAME_EXCEPTIONS[i][0])) {
				return TABLE_NAME_EXCEPTIONS[i][1];
			}
		}
		return "name";
	}
	/** 
	 * Scan m_TablesWithDescription to see if tbl is a member
	 */
	private boolean TableHasDescription(String tbl) {
		// Backed by m_TablesWithDescription, which lists tables with a column named description,
		// ignoring case.
		for (int i = 0; i < m_TablesWithDescription.size(); i++) {
			if (tbl.equalsIgnoreCase((String)m_TablesWithDescription.elementAt(i))) {
				return true;
			}
		}
		return false;
	}

	/*
	 * Given a table name, column name, and column val, return a list of table/"pkid"/pkid value for
	 * each row in table where column = value.
	 */
	private Vector GetListOfTableColumnValue(String tbl, String col, String val) {
		LOG.debug("GetListOfTableColumnValue: " + tbl + ", " + col + ", " + val);
		Vector l = new Vector();
		l.ensureCapacity(1000);

		// Ensures the table data is in the cache for tbl
		LoadTable(tbl, col);

		// Only the first cached table with this name is read, and the method returns as soon as it
		// has been seen, whether or not col was cached.
		for (int i = 0; i < m_Cache.size(); i++) {
			CTblInfo cTblInfo = (CTblInfo)m_Cache.elementAt(i);
			if (tbl.equalsIgnoreCase(cTblInfo.name)) {
				for (int j = 0; j < cTblInfo.v.size(); j++) {
					CColInfo cColInfo = (CColInfo)cTblInfo.v.elementAt(j);
					if (col.equalsIgnoreCase(cColInfo.name)) {
						for (int k = 0; k < cColInfo.v.size(); k++) {
							CValInfo cValInfo = (CValInfo)cColInfo.v.elementAt(k);
							// Values are compared ignoring case. The row's pkid is read from
							// column 0 at the same index k, which LoadTable always fills with
							// pkid.
							if (val.equalsIgnoreCase(cValInfo.value)) {
								CColInfo c2 = (CColInfo)cTblInfo.v.elementAt(0);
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
	 * Returns the foreign keys whose first table is tbl
	 * @param tbl Table to get Reference information about
	 * @return A vector of FkeyInfo copies
	 */
	private Vector GetListOfReferencingTables(String tbl) {
		LOG.debug("GetListOfReferencingTables for tbl= " + tbl);
		Vector l = new Vector(50);
		long tblid = -1;

		// A name missing from m_Tables leaves tblid at -1 and the result empty.
		for (int i = 0; i < m_Tables.size(); i++) {
			TblInfo tblInfo = (TblInfo)m_Tables.elementAt(i);
			if (tblInfo.name.equalsIgnoreCase(tbl)) {
				tblid = tblInfo.Id;
				break;
			}
		}
		if (tblid >= 0) {
			for (int i = 0; i < m_ForeignKeys.size(); i++) {
				FkeyInfo fkeyInfo = (FkeyInfo)m_ForeignKeys.elementAt(i);
				if (fkeyInfo.tblId1 == tblid) {
					// Copies of the entries are returned. tblId2 of each copy is the table that
					// holds the fk column.
					l.add(new FkeyInfo(fkeyInfo));
					LOG.debug("tblId1=" +  fkeyInfo.tblId1 + ", " + "tblId2= " + fkeyInfo.tblId2 + ", "
							+"colId=" + fkeyInfo.colId);
				}
			}
		}
		return l;
	}

	/**
	 * Returns the foreign keys whose second table is tbl
	 * @param tbl Table to get Reference information about
	 * @return A vector of FkeyInfo copies
	 */
	private Vector GetListOfReverseReferencingTables(String tbl) {
		// Returns the fk columns that live inside tbl, since tblId2 is the holding table;
		// LoadTable adds these columns to its select.
		Vector l = new Vector();
		long tblid = GetTableId(tbl);
		LOG.debug("Tableid " + tblid);

		for (int i = 0; i < m_ForeignKeys.size(); i++) {
			FkeyInfo fkeyInfo = (FkeyInfo)m_ForeignKeys.elementAt(i);
			if (fkeyInfo.tblId2 == tblid ) {
				l.add(new FkeyInfo(fkeyInfo));
				LOG.debug("Add " + fkeyInfo.tblId1);
			}
		}
		return l;
	}

	/**
	 * Record the details of a found table/column/value triplet
	 * @param l List of pairs of tbl.column that reference the same uniquely-identified original table/col/val.
	 */
	private void AddUsage(Vector l) {
		for (int i = 0; i < l.size(); i++) {
			TblColValInfo tblColVal = (TblColValInfo)l.elementAt(i);
			// ProcessTable always passes entries whose column is pkid, so this branch is the usual
			// path.
			if (tblColVal.column.equalsIgnoreCase("pkid")) {
				// The value already is the row's pkid
				boolean found = m_UsageMap.contains(tblColVal);
				if (!found) {
					// Add a copy of tblColVal to the usage map; the first record is the searched entity itself
					if (!m_SelfRecordFlag) {
						m_UsageMap.add(new TblColValInfo(tblColVal));
						UpdateUsageSummary(tblColVal.table);
					}
					// The flag is cleared after the first new pkid whether or not that row was
					// recorded. Only the first row of the search is left out, so with two rows
					// matching the start value, the second one is reported.
					m_SelfRecordFlag = false;
					// Internal keys are followed for the starting row too, so rows tied to it
					// through an ik column are found.
					HandleInternalKeyUsage(tblColVal.table, tblColVal.value);
				}
			} else {
				// Otherwise the row is found by its column value, and its pkid is taken from the
				// cache.
				String v = GetValueFromCache(tblColVal.table, tblColVal.column,
						tblColVal.value, "pkid");
				if (v.length() > 0) {
					TblColValInfo info = new TblColValInfo(tblColVal.table, "pkid", v);
					boolean found = m_UsageMap.contains(info);
					if (!found) {
						if (!m_SelfRecordFlag) {
							m_UsageMap.add(new TblColValInfo(info));
							UpdateUsageSummary(info.table);
						}
						m_SelfRecordFlag = false;
						HandleInternalKeyUsage(info.table, info.value);
					}
				}
			}						
		}
	}

	/**
	 * Ensure data from table/column is in the cache
	 * @param tbl Table to load
	 * @param col Column for which values should be associated with every row
	 * SELECT pkid, name, <related keyed tbl IDs> FROM <tbl>
	 */
	private void LoadTable(String tbl, String col) {
		// If we already have this table's data cached, we're done
		for (int i = 0; i < m_Cache.size(); i++) {
			CTblInfo ctblInfo = (CTblInfo)m_Cache.elementAt(i);
			// The cache is keyed on table name only, so the first call's column decides the
			// select. Later calls with other fk, ik, name or description columns still work,
			// because every select already holds those.
			if (ctblInfo.name.equalsIgnoreCase(tbl)) {
				return;
			}
		}

		// Names are checked before they go into SQL text. A failing name is logged and nothing is
		// cached, so every lookup on that table returns empty.
		if (!isSqlIdentifier(tbl) || (col.length() > 0 && !isSqlIdentifier(col))) {
			LOG.error("Invalid table or column name: " + tbl + ", " + col);
			return;
		}

		// 0 when tbl is not in m_Tables; GetColumnId then finds no columns for it.
		long tbl_id = GetTableId(tbl);

		//get list of reverse references to the current table, used to
		// add the table's FK columns to the select
		Vector r = GetListOfReverseReferencingTables(tbl); 
		
		LOG.debug("ref tables vector length " + r.size());
		/* Build a select for the data of tbl. pkid is always selected first;
		 * col is added unless it is empty or pkid.
		 */

		StringBuffer sql = new StringBuffer();
		sql.append("SELECT pkid");
		Vector sv = new Vector(); // string vector for the list of column string names
		sv.ensureCapacity(10);
		StrInfo sinfo1 = new StrInfo("pkid");
		// sv lists the selected columns in order. The cached columns and the row-reading loop
		// below follow this same order.
		sv.add(sinfo1);
        LOG.debug("sv push pkid");
           LOG.debug("if not pkid, add column");

		if (col.length() > 0 && !col.equalsIgnoreCase("pkid")) {
			sql.append(",");
			sql.append(col);
			StrInfo sinfo = new StrInfo(col);
			sv.add(sinfo);
			LOG.debug("sv push " + col);
		}
		LOG.debug(sql.toString());
   		LOG.debug("Check tables name column");
		TblMap tblMap = new TblMap();
		// Map tables get no name column; any other table uses its TABLE_NAME_EXCEPTIONS entry, or
		// name.
		boolean isMapTable = IsTableInMapList(tbl, tblMap, col);

		if (!isMapTable) {
			// Check if table has name/desc/etc. column
			String n = GetTablesNameColumn(tbl);
			if (n.length() > 0 && !col.equalsIgnoreCase(n)) {
				sql.append(",");
				sql.append(n);
				StrInfo sinfo = new StrInfo(n);
				sv.add(sinfo);	
				LOG.debug("sv push " + n);				
			}
		}	
		LOG.debug(sql.toString());
   		LOG.debug("Has description");
		// description is added once, even when col is description itself.
		if (TableHasDescription(tbl)) {
			String d = "description";
			if (!col.equalsIgnoreCase(d)) {
				sql.append(",");
				sql.append(d);
				StrInfo sinfo = new StrInfo(d);
				sv.add(sinfo);
				LOG.debug("sv push " + d);	
			}
		}
		LOG.debug(sql.toString());
   		LOG.debug("Check Device");
		// Device rows also carry class, model and product, which ProcessUsageMap and the device
		// XML read from the cache.
		if (tbl.equalsIgnoreCase("device")) {
			if (!col.equalsIgnoreCase("tkClass")) {
				sql.append(",tkClass");
				StrInfo sinfo = new StrInfo("tkClass");
				sv.add(sinfo);
				LOG.debug("sv push tkClass");
			}
			if (!col.equalsIgnoreCase("tkModel")) {
				sql.append(",tkModel");
				StrInfo sinfo = new StrInfo("tkModel");
				sv.add(sinfo);
				LOG.debug("sv push tkModel");
			}
			if (!col.equalsIgnoreCase("tkProduct")) {
				sql.append(",tkProduct");
				StrInfo sinfo = new StrInfo("tkProduct");
				sv.add(sinfo);
				LOG.debug("sv push tkProduct");
			}
		}
		LOG.debug(sql.toString());
   		LOG.debug("Check Numplan");
		// NumPlan rows carry pattern usage and partition, which ProcessUsageMap, the
		// DeviceNumPlanMap pages and the numplan pages read.
		if (tbl.equalsIgnoreCase("numplan")) {
			if (!col.equalsIgnoreCase("tkPatternUsage")) {
				sql.append(",tkPatternUsage");
				StrInfo sinfo = new StrInfo("tkPatternUsage");
				sv.add(sinfo); 
				LOG.debug("sv push tkPatternUsage");
			}
			if (!col.equalsIgnoreCase("fkRoutePartition")) { 
				sql.append(",fkRoutePartition");
				StrInfo sinfo = new StrInfo("fkRoutePartition");
				sv.add(sinfo);
				LOG.debug("sv push fkRoutePartition");
			}
		}	
		LOG.debug(sql.toString());
   		LOG.debug("Check Pilot");
		// fkDevice of a Pilot row links it to its device in the detail records and in
		// HandleCTIRoutepointDevice.
		if (tbl.equalsIgnoreCase("pilot")) {
			if (!col.equalsIgnoreCase("fkDevice")) {
				sql.append(",fkDevice");
				StrInfo sinfo = new StrInfo("fkDevice");
				sv.add(sinfo);
				LOG.debug("sv push fkDevice");
			}
		}	
		LOG.debug(sql.toString());
   		LOG.debug("Check PilotHG");
		// fkPilot of a hunt group row is shown in its detail record and used to reach the pilot's
		// device.
		if (tbl.equalsIgnoreCase("PilotHuntGroup")) {
			if (!col.equalsIgnoreCase("fkPilot")) {
				sql.append(",fkPilot");
				StrInfo sinfo = new StrInfo("fkPilot");
				sv.add(sinfo);
				LOG.debug("sv push fkPilot");
			}
		}
		LOG.debug(sql.toString());
   		LOG.debug("Check RoutePartition");
		// Partition usage is shown in RoutePartition detail records.
		if (tbl.equalsIgnoreCase("RoutePartition")) {
     		if (!col.equalsIgnoreCase("tkpartitionusage")) {
    			sql.append(",tkpartitionusage");
		    	StrInfo sinfo = new StrInfo("tkpartitionusage");
			    sv.add(sinfo);
			    LOG.debug("sv push tkpartitionusage");
		     }			
		}	
		LOG.debug(sql.toString());
   		LOG.debug("Check CredentialPolicyDefault");
		// Both credential type columns are shown in CredentialPolicyDefault detail records.
		if (tbl.equalsIgnoreCase("CredentialPolicyDefault")) {
			if (!col.equalsIgnoreCase("tkcredential")) {
				sql.append(",tkcredential");
				StrInfo sinfo = new StrInfo("tkcredential");
				sv.add(sinfo);
				LOG.debug("sv push tkcredential");
			}
			if (!col.equalsIgnoreCase("tkcredentialuser")) {
				sql.append(",tkcredentialuser");
				StrInfo sinfo2 = new StrInfo("tkcredentialuser");
				sv.add(sinfo2);
				LOG.debug("sv push tkcredentialuser");
			}
		}
		LOG.debug(sql.toString());
   		LOG.debug("Check VMP");
		// The pilot's directoryNumber is shown under the label dNOrPattern in GenerateXMLDetailed.
		if (tbl.equalsIgnoreCase("VoiceMessagingPilot")) {
			if (!col.equalsIgnoreCase("directoryNumber")) {
				sql.append(",directoryNumber");
				StrInfo sinfo = new StrInfo("directoryNumber");
				sv.add(sinfo);
				LOG.debug("sv push directorynumber");
			}
		}
		LOG.debug(sql.toString());
   		LOG.debug("CheckH323");
		// fkDevice lets an H323Device record show the device it belongs to.
		if (tbl.equalsIgnoreCase("H323Device")) {
			if (!col.equalsIgnoreCase("fkDevice")) {
				sql.append(",fkDevice");
				StrInfo sinfo = new StrInfo("fkDevice");
				sv.add(sinfo);
				LOG.debug("sv push fkDevice");
			}
		}
		LOG.debug(sql.toString());
   		LOG.debug("Check SIP");
		// Add handling for SIPDevice
    		if (tbl.equalsIgnoreCase("SIPDevice")) {
			if (!col.equalsIgnoreCase("fkDevice")) {
				sql.append(",fkDevice");
				StrInfo sinfo = new StrInfo("fkDevice");
				sv.add(sinfo);
				LOG.debug("sv push fkDevice");
			}
		}
		LOG.debug(sql.toString());
   		LOG.debug("Referencing tables, get keys");
		//get list of referencing tables
		for (int i = 0; i < r.size(); i++) {
			// Each fk column held by tbl is added once. The check against sv keeps a column
			// already chosen above, such as col itself, from appearing twice; that match uses the
			// default Collator, not equalsIgnoreCase.
			FkeyInfo fkeyInfo = (FkeyInfo)r.elementAt(i);
			LOG.debug("Bef if " + fkeyInfo.tblId1 + " " + fkeyInfo.tblId1 + " " + fkeyInfo.colId);
			if (fkeyInfo.tblId2 == tbl_id) {
				String s = GetColumnName(fkeyInfo.tblId2, fkeyInfo.colId);
				LOG.debug(fkeyInfo.tblId2 + " " + fkeyInfo.colId + " Column [" + s + "]");
				// Add the column if we haven't included it yet
				boolean found = false;
				Collator myCollator = Collator.getInstance();
				for (int j = 0; j < sv.size(); j++) {
					StrInfo strInfo = (StrInfo)(StrInfo)sv.elementAt(j);
					LOG.debug("Compare j " + j + " [" + s + "] to [" + strInfo.s + "]");
					if ((myCollator.compare(s, strInfo.s) == 0)) {
						found = true;
						break;
					}
				}
				if (!found) {					
					sql.append(",");
					sql.append(s);					
					sv.add(new StrInfo(s));
				}
			}
		}
		LOG.debug(sql.toString());
   		LOG.debug("Check for internal keys");
		// Include implied keys
		if (TableHasInternalKeys(tbl)) {
			// ik columns go last, in fieldname order; HandleInternalKeyUsage and the device detail
			// pages read them from the cache.
			for (int i = 0; i < m_InternalKeyColumns.size(); i++) {
				ColInfo colInfo = (ColInfo)m_InternalKeyColumns.elementAt(i);
				if (colInfo.tblId == tbl_id) {
					sql.append(",");
					sql.append(colInfo.name);
					StrInfo sinfo = new StrInfo(colInfo.name);
					sv.add(sinfo);
				}
			}
		}
		sql.append(" FROM ");
		sql.append(tbl);
		LOG.debug(sql.toString());
		// Create one cached column per selected column, in select order
		Vector cv = new Vector(); // Cached vector
		cv.ensureCapacity(50);
		// One empty column per selected name, in the same order. GetColumnId gives 0 for pkid and
		// any other column outside m_Columns.
		for (int i = 0; i < sv.size(); i++) {
			StrInfo sInfo = (StrInfo)sv.elementAt(i);
			Vector v = new Vector();
			v.ensureCapacity(50);
			CColInfo cColInfo = new CColInfo(sInfo.s, GetColumnId(tbl_id, sInfo.s), v);
			cv.add(cColInfo);
		}												

		CCMConnector conn = null;
		try {
			conn = new CCMConnector();
			// Only NumPlan gets a WHERE clause. Rows with the directed call park usage are kept
			// only when iknumplan_parkcode is NULL, and rows with any other usage are kept.
			String newsql=" where (tkpatternusage = '" + Long.valueOf(TypePatternUsage.PATTERN_DIRECTED_CALL_PARK).toString() 
			+ "' AND iknumplan_parkcode IS NULL) OR " +
					"tkpatternusage != '" + Long.valueOf(TypePatternUsage.PATTERN_DIRECTED_CALL_PARK).toString() +
					"' ";
			String sql_all = "";
			if (tbl.equalsIgnoreCase("Numplan")) {
				sql_all = sql.toString() + newsql;
			} else {
				sql_all = sql.toString();
			}
			ResultSet rs = conn.executeQuery(sql_all);
			// Each row adds one value to every column, so all columns keep the same length and
			// index k names the same row in each of them.
			while (rs.next()) {
				for (int i = 0; i < sv.size(); i++) {
					StrInfo sInfo = (StrInfo)sv.elementAt(i);
					String value = rs.getString(sInfo.s);					
					// If result is null, store an empty string in the record for the column
					if (rs.wasNull()) {
						value = "";
					}					
					CValInfo v = new CValInfo(value);
					for (int j = 0; j < cv.size(); j++) {
						// cv was built in sv order, so the column at index i belongs to sInfo and
						// the inner loop adds the value on its first pass.
						CColInfo cColInfo = (CColInfo)cv.elementAt(i);
						if (cColInfo.name.equalsIgnoreCase(sInfo.s)) {
							cColInfo.v.add(v);
							break;
						}
					}
				}
			}
		} catch (Exception e) {
			// After a failed query the table is still cached below with whatever rows were read,
			// so it is not queried again during this search.
			LOG.error(e.getMessage());
		} finally {
			if (conn != null)
				conn.close();
		}
		CTblInfo cTblInfo = new CTblInfo(tbl, tbl_id, cv);
		m_Cache.add(cTblInfo);
	}


	/**
	 * Check that a table or column name consists only of letters, digits and underscores
	 * @param name Name to check
	 * @return True if the name can be used as an identifier in SQL text
	 */
	private static boolean isSqlIdentifier(String name) {
		// Character.isLetterOrDigit accepts letters and digits of any script, not only ASCII.
		if (name == null || name.length() == 0) {
			return false;
		}
		for (int i = 0; i < name.length(); i++) {
			char ch = name.charAt(i);
			if (!Character.isLetterOrDigit(ch) && ch != '_') {
				return false;
			}
		}
		return true;
	}

	/** 
	 * Return tbl name matching ID in table m_Tables
	 * @param id
	 * @return
	 */
	private String GetTableName(long id) {
		// Returns the empty string for an unknown id, which ProcessTable and ProcessAffectedTables
		// treat as a dead end.
		for (int i = 0; i < m_Tables.size(); i++) {
			TblInfo tblInfo = (TblInfo)m_Tables.elementAt(i);
			if (tblInfo.Id == id) {
				return tblInfo.name;
			}
		}
		return "";

	}

	/** 
	 * Return tbl ID matching name in table m_Tables, 0 if not found
	 * @param name
	 * @return
	 */
	private long GetTableId(String name) {
		// Returns 0 for an unknown name, so every unknown name yields the same id.
		for (int i = 0; i < m_Tables.size(); i++) {
			TblInfo tblInfo = (TblInfo)m_Tables.elementAt(i);
			if (tblInfo.name.equalsIgnoreCase(name)) {
				return tblInfo.Id;
			}
		}
		return 0;
	}

	/** 
	 * Return col name matching IDs in table m_Columns
	 * @param tbl_id Table ID
	 * @param col_id Column ID
	 * @return Col Name String
	 */
	private String GetColumnName(long tbl_id, long col_id) {
		// Only fk and ik columns can be found; any other column gives the empty string.
		for (int i = 0; i < m_Columns.size(); i++) {
			ColInfo colInfo = (ColInfo)m_Columns.elementAt(i);
			if (colInfo.tblId == tbl_id && 
					colInfo.colId == col_id) {
				return colInfo.name;
			}
		}
		return "";
	}

	/**
	 * Return col ID matching IDs in table m_Columns
	 * @param tbl_id Table ID
	 * @param name Column Name
	 * @return Col Id
	 */
	private long GetColumnId(long tbl_id, String name) {
		// Returns 0 when the column is not an fk or ik column of the table.
		long id = 0;
		for (int i = 0; i < m_Columns.size(); i++) {
			ColInfo colInfo = (ColInfo)m_Columns.elementAt(i);
			if (colInfo.tblId == tbl_id && 
					colInfo.name.equalsIgnoreCase(name)) {
				id = colInfo.colId;
				break;
			}
		}
		return id;
	}

	/**
	 * For a given tbl/col/val pair, get the column val of newcol for the same row.
	 * If newcol is not found, return empty String. Only the first row matching
	 * val is used.
	 * @param tbl Table Name
	 * @param col Column 
	 * @param val Value
	 * @param newcol Col name for which value is desired
	 * @return Value for tbl/col/val/newcol or "" on failure
	 */
	private String GetValueFromCache(String tbl, String col, String val, String newcol) {
		// Example: with Device cached, (Device, pkid, P, name) finds the row whose pkid equals P,
		// ignoring case, and returns its name. A missing table, column or row, a newcol not in the
		// select, or a NULL cell all return the empty string.
		String p = "";

		for (int i = 0; i < m_Cache.size(); i++) {
			CTblInfo cTblInfo = (CTblInfo)m_Cache.elementAt(i);
			if (cTblInfo.name.equalsIgnoreCase(tbl)) {
				for (int j = 0; j < cTblInfo.v.size(); j++) {
					CColInfo cColInfo = (CColInfo)cTblInfo.v.elementAt(j);
					if (cColInfo.name.equalsIgnoreCase(col)) {
						for (int k = 0; k < cColInfo.v.size(); k++) {
							CValInfo cValInfo = (CValInfo)cColInfo.v.elementAt(k);
							if (cValInfo.value.equalsIgnoreCase(val)) {
								// pkid is read from column 0 without checking its name, which
								// relies on LoadTable always selecting pkid first.
								if (newcol.equalsIgnoreCase("pkid")) {
									CColInfo c1 = (CColInfo)cTblInfo.v.elementAt(0);
									CValInfo v1 = (CValInfo)c1.v.elementAt(k);
									p = v1.value;
									return p;
								} else {
									for (int m = 0; m < cTblInfo.v.size(); m++) {
										CColInfo cColInfo1 = (CColInfo)cTblInfo.v.elementAt(m);
										if (cColInfo1.name.equalsIgnoreCase(newcol)) {
											CValInfo v2 = (CValInfo)cColInfo1.v.elementAt(k);
											p = v2.value;
											return p;
										}
									} // end for
								}
								// A matching row without newcol ends the search; later rows are
								// not tried.
								return p;
							} // end if cValInfo matches val
						}	// end for
						return p;
					}
				}
				return p;
			}
		}
		return p;
	}


	/**
	 * For a given tbl/col/val pair, get the values of newcol for every row
	 * where col matches val.
	 * @param tbl Table Name
	 * @param col Column 
	 * @param val Value
	 * @param newcol Col name for which values are desired
	 * @return Vector of CValInfo, empty if nothing matches
	 */
	private Vector GetValuesFromCache(String tbl, String col, String val, String newcol) {
		// Unlike GetValueFromCache, every matching row contributes, and the result holds copies of
		// the cells.
		Vector vv = new Vector(50);

		for (int i = 0; i < m_Cache.size(); i++) {
			CTblInfo cTblInfo = (CTblInfo)m_Cache.elementAt(i);
			if (cTblInfo.name.equalsIgnoreCase(tbl)) {
				for (int j = 0; j < cTblInfo.v.size(); j++) {
					CColInfo cColInfo = (CColInfo)cTblInfo.v.elementAt(j);
					if (cColInfo.name.equalsIgnoreCase(col)) {
						for (int k = 0; k < cColInfo.v.size(); k++) {
							CValInfo cValInfo = (CValInfo)cColInfo.v.elementAt(k);
							if (cValInfo.value.equalsIgnoreCase(val)) {
								if (newcol.equalsIgnoreCase("pkid")) {
									CColInfo c1 = (CColInfo)cTblInfo.v.elementAt(0);
									CValInfo v1 = (CValInfo)c1.v.elementAt(k);
									vv.add(new CValInfo(v1));
								} else {
									for (int m = 0; m < cTblInfo.v.size(); m++) {
										CColInfo cColInfo2 = (CColInfo)cTblInfo.v.elementAt(m);
										if (cColInfo2.name.equalsIgnoreCase(newcol)) {								
											CColInfo c2 = (CColInfo)cTblInfo.v.elementAt(m);
											CValInfo v2 = (CValInfo)c2.v.elementAt(k);
											vv.add(new CValInfo(v2));
										}										
									} // end for m
								}
							} // end if cValInfo.value.equals...
						} // end for k
						return vv;
					} // end if cColInfo.name.equals...
				} // end for j
				return vv;
			} // end if cTblInfo.name.equals..
		} // end for 
		return vv;
	}

	private String MakeTime() {
		// Whole seconds since the epoch: 1500000000999 ms gives 1500000000. Used as the last part
		// of record names.
		long time = System.currentTimeMillis() / 1000;
		String timeString = Long.toString(time);
		return timeString;
	}

	/**
	 * Builds an XML summary of all impacted tables and items.
	 */
	public void GenerateXMLSummary(String tbl) {
		LOG.debug("GenerateXMLSummary for tbl= " + tbl);

		XmlElement element = new XmlElement();
		long tablecount = 0;
		long itemcount = 0;
		long count = 0;

		LOG.debug("Usage Summary: Items " + m_TotalUsageItems + ", tables " + m_TotalUsageTables);

		RandomGUID guid = new RandomGUID(false);

		String pkid = guid.toString();
		// The name is set before any detail page is written, because every page embeds
		// m_ScratchName as its SummaryRecord.
		m_ScratchName = "WhoUsesMe-" + pkid + "-" + MakeTime();

		element.setName("WhoUsesMe-Summary");

		// ItemCount and TableCount are added first so they come before Tables in the output, and
		// they are filled in after the loop has counted.
		XmlElement e02 = element.NewChild();
		e02.setName("ItemCount");
		XmlElement e03 = element.NewChild();
		e03.setName("TableCount");
		AddXMLElement(element, "ItemsPerPage", Integer.toString(m_ItemsPerPage), true);

		XmlElement e04 = element.NewChild();
		e04.setName("Tables");

		for (int i = 0; i < m_TotalUsageTables; i++) {
			String tableName = GetTableName(m_UsageTableIds[i]);
			// Don't show map table relationships.
			TblMap tblMap = new TblMap();
			// The check runs on tbl, the starting table, so its answer is the same on every pass.
			// A table is reported when it is in TABLES_MAP_EXCEPTIONS or that check is false, and
			// a table named routelist never is.
			boolean isMapTable = IsTableInMapList(tbl, tblMap);
			if ((IsTableInSpecialList(tableName) || !isMapTable) && !tableName.equalsIgnoreCase("routelist")) {
				LOG.debug("Generating XML for Table " + tableName);
				// Only tables that produce at least one item add to the item and table counts.
				count = GenerateXMLTable(e04, i);
				if (count > 0)
				{					
					itemcount += count;
					tablecount++;
				}
			} else {
				LOG.debug("Not Generating XML for Table " + tableName);
			}			
		}
		// Add any leftover devicenumplanmap records
		if (!m_ProcessedDNPFlag) {
			// When no DeviceNumPlanMap record was accepted, directory numbers that have no device
			// are still listed under a DeviceNumPlanMap table.
			count = GetUnassociatedDNCount();		
			LOG.debug("Processing any Unassociated Dns " + count);
			if (count > 0) {
				itemcount += count;
				tablecount++;
				XmlElement dr = GenerateXMLSummaryTableHeader (e04, count, "DeviceNumPlanMap");
				GenerateXMLDetailedDeviceNumPlanMap (dr);
			}
		}
		e03.setValue(Long.toString(tablecount));
		e02.setValue(Long.toString(itemcount));

		String content = element.print();
		// Written last, since the DetailRecord children added while the pages were written are
		// part of this content.
		writeToDatabase(pkid, m_ScratchName, content);

	}

	/**
	 * Writes content to WhoUsesMe-<pkid>.xml in a fixed directory, or under a directory named by a
	 * system property when os.name contains windows; name is not used. Returns 0 on success and 1
	 * when writing fails, while an error on close is only logged.
	 */
	public int writeToFile(String pkid, String name, String content) {
        int retcode = 0;				
        FileWriter outputFile = null;
        
        try {
        	String osName = System.getProperty("os.name").toLowerCase();
        	String fileName = "/common/whousesme/WhoUsesMe-" + pkid + ".xml";
			if (osName.indexOf("windows") > -1) {
				fileName = System.getProperty("CISCO_COMMONDIR") + "\\whousesme\\WhoUsesMe-" + pkid + ".xml";
			}
			outputFile = new FileWriter(fileName);
		    outputFile.write(content);
		    outputFile.flush();
        } catch (Exception e) {
             LOG.error(this, e);
             retcode = 1;
        }
        finally {
              if (outputFile != null) {
            	  try { outputFile.close(); } catch (Exception closeException) { LOG.error(this, closeException); }
              }
        }        
		return retcode;
	}
	
	/**
	 * Content longer than 31000 characters goes to writeToFile, so that pkid has a file instead of
	 * a scratch row. Returns 0 on success and 1 on failure.
	 */
	public int writeToDatabase(String pkid, String name, String content) {
		if (content.length() > 31000) {
			return writeToFile(pkid, name, content);
		}
		int retcode = 0;
		CCMConnector conn = null;
		try {
			conn = new CCMConnector();
				StringBuffer sql_str = new StringBuffer("INSERT INTO scratch (pkid, name, content) values('");
			    sql_str.append(pkid);
				sql_str.append("', '");
			    sql_str.append(name);
				sql_str.append("', '");
			    // quote characters in the content must be escaped for the SQL literal
			    sql_str.append(content.replace("'", "''"));
				sql_str.append("')");
				conn.executeUpdate(sql_str.toString());
		} catch (Exception e) {
			LOG.error("Exception: " + e.getMessage());
			retcode = 1;
			return retcode;
		} finally {
			if (conn != null)
				conn.close();
		}
		return retcode;
	
	}

	/**
	 * Builds list of all impacted tables for table [tbl]
	 */
	public void GenerateAffectedTablesSummary() {
		// Writes plain text, not XML: one table name per line with CRLF endings, map tables left
		// out, in the order the walk first reached them.
		LOG.debug("GenerateAffectedTablesSummary");

		RandomGUID guid = new RandomGUID(false);

		String pkid = guid.toString();
		m_ScratchName = "WhoUsesMe-" + pkid + "-" + MakeTime();
		String summary = new String();
		for (int i=0; i < m_AffectedTables.size(); i++) {
			CAffectedInfo affectedInfo = ((CAffectedInfo)m_AffectedTables.elementAt(i));
			if (!affectedInfo.isMap) { // forget showing map tables
                summary = summary + affectedInfo.table;
                summary = summary + "\r\n";
			}
		}
		if (summary.length() == 0) {
			summary = "No dependencies found\r\n";
		}
		writeToDatabase(pkid, m_ScratchName, summary);
		return;
	}

	/**
	 * Count one more usage item of table tbl
	 * @param tbl Table of the usage item
	 */
	public void UpdateUsageSummary(String tbl) {
		// Example: recording two Device rows and then one NumPlan row gives m_TotalUsageItems 3,
		// table ids [Device, NumPlan], counts [2, 1] and m_TotalUsageTables 2.
		m_TotalUsageItems++;
		long tblId = GetTableId(tbl);

		// AlreadyInUsageTables also increments the count when it returns true, so a new table
		// starts at 1 here and a known table is counted there.
		if (!AlreadyInUsageTables(tblId)) {
			LOG.debug("Added table " + tbl + " into usage table list");
			m_UsageTableCount[m_TotalUsageTables] = 1;
			m_UsageTableIds[m_TotalUsageTables] = tblId;
			m_TotalUsageTables++;
		}
		LOG.debug("Items " + m_TotalUsageItems + ", tables " + m_TotalUsageTables);
	}

	/**
	 * Tally the number of times dependencies are found on entries in tblId
	 * @param tblId Table to search for
	 * @return True on found, False on not found. 
	 */
	private boolean AlreadyInUsageTables(long tblId) {
		for (int i = 0; i < m_TotalUsageTables; i++) {
			if (tblId == m_UsageTableIds[i]) {
				m_UsageTableCount[i]++;
				return true;
			}
		}
		return false;
	}

	/** 
	 * Determine Table, init summary by table structure, populate by table structure.
	 * @param element Parent XML node to which summary table is appended
	 * @param index Usage table index over which to iterate
	 */
	public long GenerateXMLTable(XmlElement element, int index) {
		LOG.debug("GenerateXMLTable");
		long itemcount = 0;
		long count = 0;		
		
		String tbl = GetTableName(m_UsageTableIds[index]);
		LOG.debug("Processing table: " + tbl);
		// Device usage is reported per class, in DEVICE_CLASS_TYPE_NAMES order, each class as its
		// own table element. Skip-list names are matched against class names here, not table
		// names.
		if (tbl.equalsIgnoreCase("device")) {
			for (int i = 0; i < DEVICE_CLASS_TYPES.length; i++) {
				if (DEVICE_CLASS_TYPE_NAMES[i].equalsIgnoreCase("VoiceMail")) {
					// PrintNumplan only writes debug lines; it adds nothing to the XML.
					PrintNumplan(i);
				}
				if (!IsTableInSkipList(DEVICE_CLASS_TYPE_NAMES[i])) {
					count = m_DeviceUsageMap[i].size();
					if (count > 0) {
						itemcount += count;
						XmlElement dr = GenerateXMLSummaryTableHeader (element, count, DEVICE_CLASS_TYPE_NAMES[i]);
						GenerateXMLDetailedDevice (dr, i);
					}
				} else {
					LOG.debug("Skipping the table " + DEVICE_CLASS_TYPE_NAMES[i]);
				} 
			}
		} else if (tbl.equalsIgnoreCase("numplan")) {
			// NumPlan usage is split by pattern usage. VoiceMail and DirectoryNumber get only
			// debug output here, and directory numbers without a device appear under
			// DeviceNumPlanMap instead.
			for (int i = 0; i < PATTERN_USAGE_TYPE_NAMES.length; i++) {
				if (PATTERN_USAGE_TYPE_NAMES[i].equalsIgnoreCase("VoiceMail")) {
					PrintNumplan(i);
				} else if (PATTERN_USAGE_TYPE_NAMES[i].equalsIgnoreCase("DirectoryNumber")) {
					PrintNumplan(i);
				} else if (!IsTableInSkipList(PATTERN_USAGE_TYPE_NAMES[i])) {
					count = m_NumplanUsageMap[i].size();
					// In NumplanMap, i is of type int/patternusage. Set count before calling procedure.
					if (count > 0) {
						itemcount += count;
						XmlElement dr = GenerateXMLSummaryTableHeader (element, count, PATTERN_USAGE_TYPE_NAMES[i]);
						GenerateXMLDetailedNumplan (dr, i);
					}
				} else if (PATTERN_USAGE_TYPE_NAMES[i].length() > 0) {
					LOG.debug("Skipping the table " + PATTERN_USAGE_TYPE_NAMES[i]);
				}
			}
		} else if (tbl.equalsIgnoreCase("devicenumplanmap")) {
			if (!IsTableInSkipList(tbl)) {
				// Get count of all unassociated Dns
				itemcount = m_DeviceNumPlanMapUsageMap.size() + GetUnassociatedDNCount();
				// The count matches what GenerateXMLDetailedDeviceNumPlanMap writes: the accepted
				// map rows plus the directory numbers with no device.
				if (itemcount > 0) {
					XmlElement dr = GenerateXMLSummaryTableHeader (element, itemcount, tbl);
					GenerateXMLDetailedDeviceNumPlanMap (dr);
				}
			} else {
				LOG.debug("Skipping the table " + tbl);
			}
		} else {
			if (!IsTableInSkipList(tbl)) {
				// For any other table the count is the one kept by UpdateUsageSummary.
				itemcount = m_UsageTableCount[index];
				// Only the label changes, and only when the search began at
				// ViPRExcludedDIDPatternGroup. GenerateXMLDetailed still reads the rows under the
				// real table name through index.
				if (tbl.equalsIgnoreCase("ViPRPublishedDIDPattern") && m_Table.equalsIgnoreCase("ViPRExcludedDIDPatternGroup")){
					tbl="ViPRExclusionNumber";
				}
				XmlElement dr = GenerateXMLSummaryTableHeader (element, itemcount, tbl);
				GenerateXMLDetailed (dr, index);
			} else {
				LOG.debug("Skipping the table " + tbl);
			}
		}

	return itemcount;
	}

	/** 
	 * Build header for all summary xml payloads.
	 * @param element XmlElement to which header is to be appended
	 * @param count Number of items detected
	 * @param tbl Name of table found
	 * @return Returns a pointer to the Detailed Records sub-element of <Table/>
	 */
	public XmlElement GenerateXMLSummaryTableHeader (XmlElement element, long count, String tbl) {
		LOG.debug("GenerateXMLSummaryTableHeader: Table " + tbl + ", count " + count);
		XmlElement e = element.NewChild();
		e.setName("Table");
		AddXMLElement(e, "Name", tbl, true);
		AddXMLElement(e, "ItemCount", Long.toString(count), true);
		// The returned DetailRecords element is where AddToScratchTable adds one DetailRecord per
		// page.
		XmlElement dr = e.NewChild();
		dr.setName("DetailRecords");
		return dr;
	}

	/**
	 * Adds a given element to a parent. Will optionally assign a value to the new element.
	 * @param parent XmlElement to act as the parent of the new element
	 * @param name Name of new element to create as the child of parent
	 * @param val Optional value to be included in the newly-created node
	 * @param hasVal True: if the new element should include a value, False if the element should be empty
	 */
	private void AddXMLElement(XmlElement parent, String name, String val, boolean hasVal) {
		XmlElement e = parent.NewChild();
		e.setName(name);
		if (hasVal) { 
			e.setValue(val); 
		}
	}

	/**
	 * Builds the full (non-summary) XML of the usage map and writes it to the scratch table
	 */
	public void GenerateXML() {
		// Full output: one table element per usage row with its pkid, name and description, and
		// device rows also get class, model and product names. There is no paging, so the whole
		// result is one record, or a file when it exceeds 31000 characters.
		LOG.debug("GenerateXML");
		XmlElement element = new XmlElement();

		element.setName("WhoUsesMe");

		Iterator itr = m_UsageMap.iterator();

		// Traverse the usage map
		while (itr.hasNext()) {
			TblColValInfo tblColVal = (TblColValInfo)itr.next();
			TblMap tblMap = new TblMap();
			// The two-argument check depends on the starting table, so which map rows are left out
			// differs from search to search.
			boolean isMapTable = IsTableInMapList(tblColVal.table, tblMap);
			if (!isMapTable) {
				XmlElement e1 = element.NewChild();
				e1.setName("table");

				e1.setValue(tblColVal.table);
				String n = GetTablesNameColumn(tblColVal.table);

				// The child is created before the name is known, so a row without a name still
				// gets an empty element.
				XmlElement e2 = e1.NewChild();

				if (n.length() > 0) {
					String val = GetValueFromCache(tblColVal.table, tblColVal.column, tblColVal.value, n );
					if (val.length() > 0) {
						e2.setName("column");
						e2.setValue(val);
						e2.setAttribute("name", n);
					}
				}

				if (TableHasDescription(tblColVal.table)) {
					String val = GetValueFromCache(tblColVal.table, tblColVal.column, tblColVal.value, "description" );
					if (val.length() > 0) {
						XmlElement e3 = e1.NewChild();
						e3.setName("column");
						e3.setValue(val);
						e3.setAttribute("name", "description");
					}
				}

				e1.setAttribute("pkid", tblColVal.value);

				if (tblColVal.table.equalsIgnoreCase("device")) {
					String val = GetValueFromCache(tblColVal.table, tblColVal.column, tblColVal.value, "tkProduct" );
					if (val.length() > 0) {
						// An unknown product leaves Product, Model and TkClass at their defaults,
						// so all three names come out empty.
						int tkProduct = Integer.parseInt(val);
						Product p = new Product();
						findProduct (tkProduct, p);
						int tkModel = p.model;
						Model m = new Model();
						findModel (tkModel, m);
						int tkClass = m.cls;
						TkClass c = new TkClass();
						findClass (tkClass, c);
						XmlElement e4 = e1.NewChild();
						e4.setName("column");
						e4.setValue(c.name);
						e4.setAttribute("name", "tkClass");

						XmlElement e5 = e1.NewChild();
						e5.setName("column");
						e5.setValue(m.name);
						e5.setAttribute("name", "tkModel");


						XmlElement e6 = e1.NewChild();
						e6.setName("column");
						e6.setValue(p.name);
						e6.setAttribute("name", "tkProduct");
					}
				} // end tbl is device
			} // end if not MapTable
		} // end while

		String out = element.print();
		RandomGUID guid = new RandomGUID(false);
		String pkid = guid.toString();

		// Set just before writing; this is the name Find returns.
		m_ScratchName = "WhoUsesMe-" + pkid + "-" + MakeTime();

		writeToDatabase(pkid, m_ScratchName, out);
	}	// end GenerateXML

	/**
	 * Generates items for child records in tradition summary records. Includes back row data.
	 * @param summary Base xml element with which to start the payload.
	 * @param index Index of table being processed.
	 */
	public void GenerateXMLDetailed(XmlElement summary, int index) {
		LOG.debug("GenerateXMLDetailed");

		long tblId = m_UsageTableIds[index];
		String tbl = GetTableName(tblId);

		long itemCounter = 0;
		long pageNumber = 1;

		XmlElement element = new XmlElement();
		element.setName("WhoUsesMe-Detail");
		AddXMLElement(element, "TableName", tbl, true);

		AddXMLElement(element, "SummaryRecord", m_ScratchName, true);
		AddXMLElement(element, "PageNumber", Long.toString(pageNumber), true);

		XmlElement e04 = element.NewChild();
		e04.setName("NumItems");

		XmlElement e05 = element.NewChild();
		e05.setName("Items");

		//Loop through usage map to reach the back row;
		Iterator itr = m_UsageMap.iterator();
		// The whole usage map is walked once for each table and only rows of that table are kept,
		// in HashSet iteration order.
		while (itr.hasNext()) {
			TblColValInfo tblColVal = (TblColValInfo)itr.next();
			if (!tblColVal.table.equalsIgnoreCase(tbl)) { 
				continue; //we're after the current table only
			}

			// Paging: once a page holds m_ItemsPerPage records it is written out and a fresh page
			// begins. Example: 5 rows at 2 per page give pages 1, 2 and 3 with 2, 2 and 1 items.
			if (itemCounter >= m_ItemsPerPage) {

				e04.setValue(Long.toString(itemCounter));
				AddToScratchTable(element, summary, pageNumber);
				itemCounter = 0;
				pageNumber++;
				element = new XmlElement();
				element.setName("WhoUsesMe-Detail");
				AddXMLElement(element, "TableName", tbl, true);
				AddXMLElement(element, "SummaryRecord", m_ScratchName, true);
				AddXMLElement(element, "PageNumber", Long.toString(pageNumber), true);
				e04 = element.NewChild();
				e04.setName("NumItems");
				e05 = element.NewChild();
				e05.setName("Items");
			}

			itemCounter++;

			XmlElement e1 = e05.NewChild();
			e1.setName("Record");

			XmlElement e0 = e1.NewChild();

			e0.setName("column");
			e0.setValue(tblColVal.value);
			e0.setAttribute("name", "pkid");

			String n = GetTablesNameColumn(tblColVal.table);
			if (n.length() > 0) {
				String val = GetValueFromCache(tblColVal.table, tblColVal.column, tblColVal.value, n );
				if (val.length() > 0) {
					XmlElement e2 = e1.NewChild();
					e2.setName("column");
					e2.setValue(val);
					e2.setAttribute("name", n);
				}
			}
			
			if (TableHasDescription(tblColVal.table)) {

				AddDescription(tblColVal.table, tblColVal.column, tblColVal.value, e1);				
			}
			// Pilot, H323Device and SIPDevice rows are shown with the device their fkDevice points
			// at, when Device is cached.
			if (tbl.equalsIgnoreCase("Pilot")) {
				String v = GetValueFromCache(tblColVal.table, tblColVal.column,
						tblColVal.value, "fkDevice");
				if (v.length() > 0) {
					AddDeviceNameAndPkid(v, e1);
					AddDeviceInfo(v, e1);                   
				}
			}
			if (tbl.equalsIgnoreCase("H323Device")) {
				String v = GetValueFromCache(tblColVal.table, tblColVal.column, 
						tblColVal.value, "fkDevice");
				if (v.length() > 0) {
					AddDeviceNameAndPkid(v, e1);
					AddDeviceInfo(v, e1);                   
				}
			}
			if (tbl.equalsIgnoreCase("SIPDevice")) {
				String v = GetValueFromCache(tblColVal.table, tblColVal.column, 
						tblColVal.value, "fkDevice");
				if (v.length() > 0) {
					AddDeviceNameAndPkid(v, e1);
					AddDeviceInfo(v, e1);                   
				}
			}
			// A hunt group row shows its pilot's pkid, then the device behind that pilot, read
			// from the Pilot cache when it is loaded.
			if (tbl.equalsIgnoreCase("PilotHuntGroup")) {
				String val = GetValueFromCache(tblColVal.table, tblColVal.column, tblColVal.value, "fkPilot" );
				if (val.length() > 0) {
					// Add the pilot only--don't expand
					String pilotpkid = "pilotpkid";
					XmlElement e3 = e1.NewChild();
					e3.setName("column");
					e3.setValue(val);
					e3.setAttribute("name", pilotpkid);
					String v = GetValueFromCache("pilot", "pkid", val, "fkDevice");
					if (v.length() > 0) {
						AddDeviceNameAndPkid(v, e1);
						AddDeviceInfo(v, e1);                   
					}

				}
			}
			// Shows the directory number as dNOrPattern:pkid of the NumPlan row, when NumPlan is
			// cached.
			if (tbl.equalsIgnoreCase("CallForwardDynamic")) {
				String val = GetValueFromCache(tblColVal.table, tblColVal.column, tblColVal.value, "fkNumplan" );
				if (val.length() > 0) {
					String dn = "dNOrPattern";
					String val1 = GetValueFromCache("numplan", "pkid", val, dn);
					if (val1.length() > 0) {
						XmlElement e3 = e1.NewChild();
						e3.setName("column");
						e3.setValue(val1 + ":" + val);
						e3.setAttribute("name", dn);
					}
				}
			}
			// Shows both credential type values of the row.
			if (tbl.equalsIgnoreCase("CredentialPolicyDefault")) {
				String val = GetValueFromCache(tblColVal.table, tblColVal.column, tblColVal.value, "tkcredential" );
				if (val.length() > 0) {
					String tkcredential = "tkcredential";
					XmlElement e3 = e1.NewChild();
					e3.setName("column");
					e3.setValue(val);
					e3.setAttribute("name", tkcredential);
				}
				String val2 = GetValueFromCache(tblColVal.table, tblColVal.column, tblColVal.value, "tkcredentialuser" );
				if (val.length() > 0) {
					String tkcredentialuser = "tkcredentialuser";
					XmlElement e4 = e1.NewChild();
					e4.setName("column");
					e4.setValue(val2);
					e4.setAttribute("name", tkcredentialuser);
				}
			}
			if (tbl.equalsIgnoreCase("RoutePartition")) {
				String v = GetValueFromCache(tblColVal.table, tblColVal.column, tblColVal.value, "tkpartitionusage");
				if (v.length() > 0) {
					String tkpartitionusage = "tkpartitionusage";
					XmlElement e3 = e1.NewChild();
					e3.setName("column");
					e3.setValue(v);
					e3.setAttribute("name", tkpartitionusage);
				}
			}
			// The value is shown under the label dNOrPattern, the name NumPlan uses for its
			// number.
			if (tbl.equalsIgnoreCase("VoiceMessagingPilot")) {
				String dirn = "directoryNumber";
				String val = GetValueFromCache(tblColVal.table, tblColVal.column, tblColVal.value, dirn);
				if (val.length() > 0) {
					XmlElement e2 = e1.NewChild();
					e2.setName("column");
					e2.setValue(val);
					e2.setAttribute("name", "dNOrPattern");					
				}
			}

			if (tbl.equalsIgnoreCase("DeviceNumPlanMap")) {
				TblMap tblMap = new TblMap();

				// The first DeviceNumplanMap row that fits the starting table supplies the
				// columns; for a search from Device that is the Device/NumPlan row.
				boolean isMapTable = IsTableInMapList(tblColVal.table, tblMap);
				// For DeviceNumplanMap entries, column2 holds fkNumPlan
				if (isMapTable) {
					String v = GetValueFromCache(tblColVal.table, tblColVal.column, tblColVal.value, tblMap.column2);
					if (v.length() > 0) {
						String patusage = "tkPatternUsage";
						String val = GetValueFromCache(tblMap.table2, "pkid", v, patusage);
						if (val.length() > 0) {
							// parseInt needs a numeric pattern usage. The 5 skipped here is the
							// position of RoutePattern in PATTERN_USAGE_TYPE_NAMES.
							int patUsageVal = Integer.parseInt(val);
							// Ignore pattern route (5) for regular dnpm
							if (patUsageVal != 5) { 								
								// Add Device NumPlanMap Record first before devices
								XmlElement e2 = e1.NewChild();
								e2.setName("column");
								e2.setValue(val);
								// Unlike the other columns, this label goes in an attribute named
								// tkPatternUsage rather than name.
								e2.setAttribute("tkPatternUsage", patusage);								
								String dn = "dNOrPattern";
								String val1 = GetValueFromCache(tblMap.table2, "pkid", v, dn);
								if (val1.length() > 0) {
									XmlElement e3 = e1.NewChild();
									e3.setName("column");
									e3.setValue(val1);
									e3.setAttribute("name", dn);
								}								
							} else {
								LOG.debug("Skipping PATTERN_ROUTE record: " + tblColVal.table + 
										", " + tblColVal.column + ", " + tblColVal.value + 
										", fkNumplan=" + v);
							}

						} else {
							LOG.debug("Failed to get tkPatternUsage for " + tblColVal.table + 
									", " + tblColVal.column + ", " + tblColVal.value +
									", fkNumplan=" + v);
						}
					} else {
						LOG.debug("Failed to get " + tblMap.column2 + " for " + tblColVal.table + 
								", " + tblColVal.column + ", " + tblColVal.value);
					}						

					String v2 = GetValueFromCache(tblColVal.table, tblColVal.column, tblColVal.value, tblMap.column1);
					if (v2.length() > 0) {
						AddDeviceNameAndPkid(v2, e1);
						// Route point devices go through HandleCTIRoutepointDevice for the pilot
						// lookup; other devices get class, model, product and description.
						if (VerifyCTIRoutepointDevice(v2)) {
							HandleCTIRoutepointDevice(v2, e1);
						} else {
							AddDeviceInfo(v2, e1);
						}
					} else {
						LOG.debug("Failed to get " + tblMap.column1 + " for " + tblColVal.table + 
								", " + tblColVal.column + ", " + tblColVal.value);
					}						
				}				 
			}
		} // end while	

		e04.setValue(Long.toString(itemCounter));
		AddToScratchTable(element, summary, pageNumber);
	} // end GenerateXMLDetailed

	/**
	 * Generates items for child records in tradition summary records. Includes back row data.
	 * @param summary Base xml element with which to start the payload.
	 */
	public void GenerateXMLDetailedDeviceNumPlanMap (XmlElement summary) {
		LOG.debug("GenerateXMLDetailedDeviceNumPlanMap");

		long itemCounter = 0;
		long pageNumber = 1;

		String tbl = WhoUsesMe.TBL_DEVICE_NUM_PLAN_MAP;

		XmlElement element = new XmlElement();
		element.setName("WhoUsesMe-Detail");
		AddXMLElement(element, "TableName", tbl, true);

		AddXMLElement(element, "SummaryRecord", m_ScratchName, true);
		AddXMLElement(element, "PageNumber", Long.toString(pageNumber), true);

		XmlElement e04 = element.NewChild();
		e04.setName("NumItems");

		XmlElement e05 = element.NewChild();
		e05.setName("Items");

		//Loop through usage map to reach the back row;
		Iterator itr = m_DeviceNumPlanMapUsageMap.iterator();
		// First pass: the accepted map rows, each marked DeviceAssociated true.
		while (itr.hasNext()) {
			TblColValInfo tblColVal = (TblColValInfo)itr.next();

			if (!tbl.equalsIgnoreCase(tblColVal.table)) { 
				continue; //we're after the current table only
			}

			if (itemCounter >= m_ItemsPerPage) {

				e04.setValue(Long.toString(itemCounter));
				AddToScratchTable(element, summary, pageNumber);
				itemCounter = 0;
				pageNumber++;
				element = new XmlElement();
				element.setName("WhoUsesMe-Detail");
				AddXMLElement(element, "TableName", tbl, true);
				AddXMLElement(element, "SummaryRecord", m_ScratchName, true);
				AddXMLElement(element, "PageNumber", Long.toString(pageNumber), true);
				e04 = element.NewChild();
				e04.setName("NumItems");
				e05 = element.NewChild();
				e05.setName("Items");
			}

			itemCounter++;

			XmlElement e1 = e05.NewChild();
			e1.setName("Record");

			XmlElement e0 = e1.NewChild();

			e0.setName("column");
			e0.setValue(tblColVal.value);
			e0.setAttribute("name", "pkid");
			String n = GetTablesNameColumn(tblColVal.table);
			// Created before the name is known so the voice mail case below can fill it.
			XmlElement e2 = e1.NewChild();
			if (n.length() > 0) {				
				String val = GetValueFromCache(tblColVal.table, tblColVal.column,
						tblColVal.value, n );
				if (val.length() > 0) {
					e2.setName("column");
					e2.setValue(val);
					e2.setAttribute("name", n);
				}
			}
			XmlElement e4 = e1.NewChild();
			e4.setName("column");
			e4.setValue("true");
			e4.setAttribute("name", "DeviceAssociated");		

			if (TableHasDescription(tblColVal.table)) {
				AddDescription(tblColVal.table, tblColVal.column, tblColVal.value, e1);				
			}
			String v = GetValueFromCache(tblColVal.table, tblColVal.column,
					tblColVal.value, "fkNumPlan");
			String tkpatternusage = GetValueFromCache("NumPlan", "pkid", v, "tkpatternusage");
			// For a voice mail port number the record shows the device that holds the number. The
			// first row returned supplies the pkid that replaces the map row's pkid and the device
			// name.
			if(tkpatternusage.equalsIgnoreCase(TypePatternUsage.PATTERN_VOICE_MAIL_PORT+"")){
				// report the voice mail port device instead of the map record
				CCMConnector con = new CCMConnector();
				try {
					String query = "SELECT fkdevice,name FROM devicenumplanmap, device WHERE fknumplan=\""+v+"\" AND Device.pkid=devicenumplanmap.fkdevice";
					Statement statement = con.createStatement();
					ResultSet resultset = statement.executeQuery(query);

					if (resultset.next())
					{
						e0.setValue(resultset.getString("fkdevice"));
						e2.setValue(resultset.getString("name"));
					}
				} catch(SQLException e) {
					LOG.error("Exception: " + e.getMessage());
				} finally {
					if (con != null)
						con.close();
				}
			}
			// With the NumPlan pkid known, the record adds the number, the partition name and the
			// pattern usage.
			if (v.length() > 0) {
				XmlElement e33 = e1.NewChild();
				e33.setName("column");
				e33.setValue(v);
				e33.setAttribute("name", "NumPlanPkid");
				String dn = "dNOrPattern";
				String val = GetValueFromCache("NumPlan", "pkid", v, dn);
				if (val.length() > 0) {
					XmlElement e3 = e1.NewChild();
					e3.setName("column");
					e3.setValue(val);
					e3.setAttribute("name", dn);
				}
				String partition = "fkRoutePartition";
				String partitionname = "Name";
				String rp = "RoutePartition";
				String val2 = GetValueFromCache("NumPlan", "pkid", v, partition);
				if (val2.length() > 0) {
					// The partition name comes from the cache when RoutePartition was loaded,
					// otherwise from a direct query by GetPartitionName.
					val = GetValueFromCache("RoutePartition", "pkid", val2, partitionname);
					if (val.length() == 0) {
						val = GetPartitionName(val2);
						LOG.debug("Partition " + val);
					}
				} else {
					val = "";
				}
				LOG.debug("VP: fkRoutePartition " + val2 + ", Partition " + val);
				if (val.length() > 0) {
					XmlElement e35 = e1.NewChild();
					e35.setName("column");
					e35.setAttribute("RoutePartition", rp);
					e35.setValue(val);
				}
				String patusage = "tkPatternUsage";
				val = GetValueFromCache("NumPlan", "pkid", v, patusage);
				if (val.length() > 0) {
					XmlElement e3 = e1.NewChild();
					e3.setName("column");
					e3.setValue(val);
					e3.setAttribute("tkPatternUsage", patusage);
				}
			}				

			String v2 = GetValueFromCache(tblColVal.table, tblColVal.column,
					tblColVal.value, "fkDevice");
			if (v2.length() > 0) {
				AddDeviceNameAndPkid(v2, e1);
				if (VerifyCTIRoutepointDevice(v2)) {
					HandleCTIRoutepointDevice(v2, e1);
				} else {
					AddDeviceInfo(v2, e1);
				}
			} else {
				LOG.debug("Failed to get fkDevice for " + tblColVal.table + 
						", " + tblColVal.column + ", " + tblColVal.value);
			}
		}	// end while

		// Process numplan entries not associated with a DNPM
		boolean unassociatedDN = false;
		// 2 and 11 are the DirectoryNumber and Devicetemplate slots of m_NumplanUsageMap.
		int DIRECTORY_NUMBER = 2;
		int LINE_TEMPLATE = 11;

		// Cycle through list of directory numbers and line templates looking for unassociated numplan records
		for (int index = 0; index < 2; index++) {
			if (index == 0) {
				itr = m_NumplanUsageMap[DIRECTORY_NUMBER].iterator();
			} else {
				itr = m_NumplanUsageMap[LINE_TEMPLATE].iterator();
			}

			while (itr.hasNext()) {
				TblColValInfo tblColVal = (TblColValInfo)itr.next();
				if (!tblColVal.table.equalsIgnoreCase("NumPlan")) {
					continue;
				}

				// Reset for each number, so a number without a pkid is always skipped.
				unassociatedDN = false;
				String nppkid;
				if (tblColVal.column.equalsIgnoreCase("pkid")) {
					nppkid = tblColVal.value;
				} else {
					nppkid = GetValueFromCache(tblColVal.table, tblColVal.column,
							tblColVal.value, "pkid");
				}

				// A number counts as unassociated when no cached DeviceNumPlanMap row holds it in
				// fkNumPlan. If DeviceNumPlanMap is not in the cache at all, every number counts.
				if (nppkid.length() > 0) {
					String devpkid = GetValueFromCache(WhoUsesMe.TBL_DEVICE_NUM_PLAN_MAP, 
							"fkNumPlan", nppkid, "fkDevice");
					if (devpkid.length() > 0) {
						LOG.debug("NumPlan " + nppkid + " is associated with Device " + devpkid);
					} else {			
						unassociatedDN = true;
						LOG.debug("NumPlan " + nppkid + " is NOT associated with any Device");
					}
				} // end if nppkid

				if (!unassociatedDN) {
					continue;
				}

				// Same paging as above. The item counter carries over from the first pass, so both
				// kinds of record share pages.
				if (itemCounter >= m_ItemsPerPage) {
					e04.setValue(Long.toString(itemCounter));
					AddToScratchTable(element, summary, pageNumber);
					itemCounter = 0;
					pageNumber++;
					element = new XmlElement();
					element.setName("WhoUsesMe-Detail");
					AddXMLElement(element, "TableName", tbl, true);
					AddXMLElement(element, "SummaryRecord", m_ScratchName, true);
					AddXMLElement(element, "PageNumber", Long.toString(pageNumber), true);
					e04 = element.NewChild();
					e04.setName("NumItems");
					e05 = element.NewChild();
					e05.setName("Items");
				}

				itemCounter++;

				XmlElement e1 = e05.NewChild();
				e1.setName("Record");

				XmlElement e0 = e1.NewChild();

				e0.setName("column");
				e0.setValue(tblColVal.value);
				e0.setAttribute("name", "pkid");
				String n = GetTablesNameColumn(WhoUsesMe.TBL_DEVICE_NUM_PLAN_MAP);
				if (n.length() > 0) {				
					String val = GetValueFromCache(tblColVal.table, tblColVal.column,
							tblColVal.value, n );
					if (val.length() > 0) {
						XmlElement e2 = e1.NewChild();
						e2.setName("column");
						e2.setValue(val);
						e2.setAttribute("name", n);
					}
				} //endif name exists
				XmlElement e5 = e1.NewChild();
				e5.setName("column");
				// Marks a number that no device uses.
				e5.setValue("false");
				e5.setAttribute("name", "DeviceAssociated");		

				if (nppkid.length() > 0) {
					XmlElement e33 = e1.NewChild();
					e33.setName("column");
					e33.setValue(nppkid);
					e33.setAttribute("name", "NumPlanPkid");
					String dn = "dNOrPattern";
					String val = GetValueFromCache("NumPlan", "pkid", nppkid, dn);
					if (val.length() > 0) {
						XmlElement e3 = e1.NewChild();
						e3.setName("column");
						e3.setValue(val);
						e3.setAttribute("name", dn);
					}
					String partition = "fkRoutePartition";
					String partitionname = "Name";
					String rp = "RoutePartition";
					String val2 = GetValueFromCache("NumPlan", "pkid", nppkid, partition);
					if (val2.length() > 0) {
						val = GetValueFromCache("RoutePartition", "pkid", val2, partitionname);
						if (val.length() == 0) {
							val = GetPartitionName(val2);
							LOG.debug("Partition " + val);
						}
					} else {
						val = "";
					}
					LOG.debug("VP: [UNASSOC] fkRoutePartition " + val2 + ", Partition " + val);
					if (val.length() > 0) {
						XmlElement e35 = e1.NewChild();
						e35.setName("column");
						e35.setAttribute("RoutePartition", rp);
						e35.setValue(val);
					}
					String patusage = "tkPatternUsage";
					val = GetValueFromCache("NumPlan", "pkid", nppkid, patusage);
					if (val.length() > 0) {
						XmlElement e3 = e1.NewChild();
						e3.setName("column");
						e3.setValue(val);
						e3.setAttribute("tkPatternUsage", patusage);
					}
				} //end if nppkid
			} // end while	
		} //end for

		// The last page is written even when it is empty, so the summary always gets at least one
		// DetailRecord for this table.
		e04.setValue(Long.toString(itemCounter));
		AddToScratchTable(element, summary, pageNumber);
	} // end GenerateXMLDetailedDeviceNumPlanMap

	/**
	 * Generates items for child records in tradition summary records. Includes back row data.
	 * @param summary Base xml element with which to start the payload.
	 * @param index Index of table being processed.
	 */
	public void GenerateXMLDetailedDevice (XmlElement summary, int index) {
		// Pages the rows of one device class; index is a position in DEVICE_CLASS_TYPE_NAMES and
		// also names the pages.
		LOG.debug("GenerateXMLDetailedDevice");

		long itemCounter = 0;
		long pageNumber = 1;

		XmlElement element = new XmlElement();
		element.setName("WhoUsesMe-Detail");
		AddXMLElement(element, "TableName", DEVICE_CLASS_TYPE_NAMES[index], true);

		AddXMLElement(element, "SummaryRecord", m_ScratchName, true);
		AddXMLElement(element, "PageNumber", Long.toString(pageNumber), true);

		XmlElement e04 = element.NewChild();
		e04.setName("NumItems");

		XmlElement e05 = element.NewChild();
		e05.setName("Items");

		//Loop through usage map to reach the back row;
		Iterator itr = m_DeviceUsageMap[index].iterator();

		while (itr.hasNext()) {
			TblColValInfo tblColVal = (TblColValInfo)itr.next();
			LOG.debug("processing " + tblColVal.table + ", " + 
					tblColVal.column + ", " + tblColVal.value);
			if (itemCounter >= m_ItemsPerPage) {

				e04.setValue(Long.toString(itemCounter));
				AddToScratchTable(element, summary, pageNumber);
				itemCounter = 0;
				pageNumber++;
				element = new XmlElement();
				element.setName("WhoUsesMe-Detail");
				AddXMLElement(element, "TableName", DEVICE_CLASS_TYPE_NAMES[index], 
						true);
				AddXMLElement(element, "SummaryRecord", 
						m_ScratchName, true);
				AddXMLElement(element, "PageNumber", 
						Long.toString(pageNumber), true);
				e04 = element.NewChild();
				e04.setName("NumItems");
				e05 = element.NewChild();
				e05.setName("Items");
			}

			itemCounter++;

			XmlElement e1 = e05.NewChild();
			e1.setName("Record");

			XmlElement e0 = e1.NewChild();
			e0.setName("column");
			e0.setValue(tblColVal.value);
			e0.setAttribute("name", "pkid");
			String n = GetTablesNameColumn(tblColVal.table);
			if (n.length() > 0) {
				String val = GetValueFromCache(tblColVal.table, tblColVal.column, 
						tblColVal.value, n );
				if (val.length() > 0) {
					XmlElement e2 = e1.NewChild();
					e2.setName("column");
					e2.setValue(val);
					e2.setAttribute("name", n);					
				}
			}
			if (TableHasDescription(tblColVal.table)) {
				AddDescription(tblColVal.table, tblColVal.column, tblColVal.value, e1);					
			}
			// Both the CTIRoutePoint and Pilot slots go through HandleCTIRoutepointDevice, which
			// adds the pilot pkid for product 26.
			if (DEVICE_CLASS_TYPE_NAMES[index].equalsIgnoreCase(
					TBL_CTI_ROUTE_POINT) ||
					DEVICE_CLASS_TYPE_NAMES[index].equalsIgnoreCase(
							TBL_PILOT)){
				HandleCTIRoutepointDevice(tblColVal.value, e1);
			} else {
				AddDeviceInfo(tblColVal.value, e1);
			}

			// These ik columns are present only when the Device select included them, which it
			// does when Device has such ik columns.
			String val3 = GetValueFromCache(tblColVal.table, tblColVal.column, 
					tblColVal.value, "ikDevice_CurrentLoginProfile");	
			if (val3.length() > 0) {
				XmlElement e4 = e1.NewChild();
				e4.setName("column");
				e4.setValue(val3);
				e4.setAttribute("name", "ikDevice_CurrentLoginProfile");
			}

			String val4 = GetValueFromCache(tblColVal.table, tblColVal.column, 
					tblColVal.value, "ikDevice_DefaultProfile");	
			if (val4.length() > 0) {
				XmlElement e4 = e1.NewChild();
				e4.setName("column");
				e4.setValue(val4);
				e4.setAttribute("name", "ikDevice_DefaultProfile");
			}

		} // end while	
		e04.setValue(Long.toString(itemCounter));
		AddToScratchTable(element, summary, pageNumber);
	} // end GenerateXMLDetailedDevice


	/**
	 * Generates items for child records in tradition summary records. Includes back row data.
	 * @param summary Base xml element with which to start the payload.
	 * @param index Index of table being processed.
	 */
	public void GenerateXMLDetailedNumplan (XmlElement summary, int index) {	
		// index is a tkPatternUsage value; pages carry the PATTERN_USAGE_TYPE_NAMES entry at that
		// index as their table name.
		LOG.debug("GenerateXMLDetailedNumplan");
		long itemCounter = 0;
		long pageNumber = 1;

		XmlElement element = new XmlElement();
		element.setName("WhoUsesMe-Detail");
		AddXMLElement(element, "TableName", PATTERN_USAGE_TYPE_NAMES[index], true);

		AddXMLElement(element, "SummaryRecord", m_ScratchName, true);
		AddXMLElement(element, "PageNumber", Long.toString(pageNumber), true);

		XmlElement e04 = element.NewChild();
		e04.setName("NumItems");

		XmlElement e05 = element.NewChild();
		e05.setName("Items");

		//Loop through usage map to reach the back row;
		Iterator itr = m_NumplanUsageMap[index].iterator();
		while (itr.hasNext()) {
			TblColValInfo tblColVal = (TblColValInfo)itr.next();

			if (itemCounter >= m_ItemsPerPage) {

				e04.setValue(Long.toString(itemCounter));
				AddToScratchTable(element, summary, pageNumber);
				itemCounter = 0;
				pageNumber++;
				element = new XmlElement();
				element.setName("WhoUsesMe-Detail");
				AddXMLElement(element, "TableName", PATTERN_USAGE_TYPE_NAMES[index], true);
				AddXMLElement(element, "SummaryRecord", m_ScratchName, true);
				AddXMLElement(element, "PageNumber", Long.toString(pageNumber), true);
				e04 = element.NewChild();
				e04.setName("NumItems");
				e05 = element.NewChild();
				e05.setName("Items");
			}

			itemCounter++;

			XmlElement e1 = e05.NewChild();
			e1.setName("Record");

			XmlElement e0 = e1.NewChild();
			e0.setName("column");
			e0.setValue(tblColVal.value);
			e0.setAttribute("name", "pkid");

			String n = GetTablesNameColumn(tblColVal.table);
			XmlElement e2 = e1.NewChild();
			if (n.length() > 0) {
				String val = GetValueFromCache(tblColVal.table, tblColVal.column, 
						tblColVal.value, n );
				if (val.length() > 0) {
					e2.setName("column");
					e2.setValue(val);
					e2.setAttribute("name", n);
				}						
			}
			// Voice mail numbers show the first device mapped to them in place of the NumPlan pkid
			// and name.
			if (PATTERN_USAGE_TYPE_NAMES[index].equals("VoiceMail")){
				// report the voice mail device instead of the numplan record
				CCMConnector con = new CCMConnector();
				try {
					String query = "SELECT fkdevice,name FROM devicenumplanmap, device WHERE fknumplan=\""+ tblColVal.value +"\" AND Device.pkid=devicenumplanmap.fkdevice";
					Statement statement = con.createStatement();
					ResultSet resultset = statement.executeQuery(query);

					if (resultset.next())
					{
						e0.setValue(resultset.getString("fkdevice"));
						e2.setValue(resultset.getString("name"));
					}
				} catch(SQLException e) {
					LOG.error(e);
				} finally {
					con.close();
				}
			}
			// Pickup group numbers show the pickup group whose fknumplan_pickup is this NumPlan
			// pkid.
			if (PATTERN_USAGE_TYPE_NAMES[index].equals("PickupGroup")){
				// report the pickup group instead of the numplan record
				CCMConnector con = new CCMConnector();
				try {
					String query = "SELECT name,pkid FROM pickupgroup WHERE fknumplan_pickup=\""+ tblColVal.value +"\"";
					Statement statement = con.createStatement();
					ResultSet resultset = statement.executeQuery(query);

					if (resultset.next())
					{
						e0.setValue(resultset.getString("pkid"));
						e2.setValue(resultset.getString("name"));
					}
				} catch(SQLException e) {
					LOG.error(e);
				} finally {
					con.close();
				}
			}
			// Called for every row; AddDescription adds nothing when the description is empty or
			// not cached.
			AddDescription(tblColVal.table, tblColVal.column, tblColVal.value, e1);				


			String partition = "fkRoutePartition";
			String partitionname = "Name";
			String rp = "RoutePartition";
			String val2 = GetValueFromCache(tblColVal.table, tblColVal.column, 
					tblColVal.value, partition);
			String val;
			if (val2.length() > 0) {
				val = GetValueFromCache("RoutePartition", "pkid", val2, 
						partitionname);
				if (val.length() == 0) {
					val = GetPartitionName(val2);
					LOG.debug("Partition " + val);
				}
			} else {
				val = "";
			}
			if (val.length() > 0) {
				XmlElement e35 = e1.NewChild();
				e35.setName("column");
				e35.setAttribute("RoutePartition", rp);
				e35.setValue(val);
			}
			String val4 = GetValueFromCache(tblColVal.table, tblColVal.column, 
					tblColVal.value, "tkPatternUsage");	
			if (val4.length() > 0) {
				XmlElement e4 = e1.NewChild();
				e4.setName("column");
				e4.setValue(val4);
				e4.setAttribute("name", "tkPatternUsage");
			}

			// Shown only when NumPlan's select included this ik column.
			String val3 = GetValueFromCache(tblColVal.table, tblColVal.column, 
					tblColVal.value, "ikNumPlan_CallPickUpGroup");	
			if (val3.length() > 0) {
				XmlElement e4 = e1.NewChild();
				e4.setName("column");
				e4.setValue(val3);
				e4.setAttribute("name", "ikNumPlan_CallPickUpGroup");
			}

		} // end while

		e04.setValue(Long.toString(itemCounter));
		AddToScratchTable(element, summary, pageNumber);
	}	// end GenerateXMLDetailedNumplan

	/**
	 * Adds an item to the Scratch table, The object's content is assigned
	 * a unique ID. A <DetailRecord/> holding that ID is added to the summary
	 * argument.
	 * @param element XML payload to be serialized into the table as item 'content'
	 * @param summary Parent of the summary section to which <DetailRecord/> needs to be added
	 * @param pageNumber Used to indicate the current page for a logical item set
	 * @return Name of the scratch record
	 */
	String AddToScratchTable (XmlElement element, XmlElement summary, long pageNumber) {

		String page = Long.toString(pageNumber);

		String out = element.print();
		RandomGUID guid = new RandomGUID(false);
		String pkid = guid.toString();

		// Detail pages use the WhoUsesMeDetailed- prefix, while the DetailRecord in the summary
		// holds only the page's pkid.
		String scratchName = "WhoUsesMeDetailed-" + pkid + "-" + MakeTime();
		writeToDatabase(pkid, scratchName, out);
		XmlElement detailRec = summary.NewChild();
		detailRec.setName("DetailRecord");
		detailRec.setValue(pkid);
		detailRec.setAttribute("pageNumber", page);	
		return scratchName;
	}

	/*
	 *	Go through the entire m_UsageMap and sort the Device, DeviceNumPlanMap
	 *  and NumPlan entries into their own usage maps
	 */
	void ProcessUsageMap() {
		int classType = 0;
		int prodType = 0; // to check if is CTI route point
		Iterator itr = null;
		String val;
		int value = 0;
		LOG.debug("ProcessUsageMap");
		// reset existing maps 
		for (int i = 0; i < m_DeviceUsageMap.length; i++) {
			// Cleared first so a second Find on the same instance starts from empty sets.
			m_DeviceUsageMap[i].clear();
		}

		for (int i = 0; i < PATTERN_USAGE_TYPE_NAMES.length; i++) {
			if (PATTERN_USAGE_TYPE_NAMES[i].length()>0){
				m_NumplanUsageMap[i].clear();
			}
		}
		m_DeviceNumPlanMapUsageMap.clear();

		itr = m_UsageMap.iterator();
		//traverse the usage map
		while(itr.hasNext()) {
			TblColValInfo tblColValInfo = (TblColValInfo)itr.next();

			// Device rows are filed by class using tkClass and tkProduct from the cache. A row
			// with no tkClass gets -1, which matches no class and is skipped.
			if (tblColValInfo.table.equalsIgnoreCase("device")) {
				String prd;
				val = GetValueFromCache(tblColValInfo.table, tblColValInfo.column,
						tblColValInfo.value, "tkClass");
				prd = GetValueFromCache(tblColValInfo.table, tblColValInfo.column,
						tblColValInfo.value, "tkProduct");
				if (val.length() > 0) {
					classType = Integer.parseInt(val);
					prodType = Integer.parseInt(prd);
				} else {
					classType = -1; //not initialized
				}
				// Example: class 10 with product 26 goes to the last slot, Pilot; class 10 with
				// any other product goes to slot 6, CTIRoutePoint; class 99 gives 0xFFFF and is
				// dropped.
				int classIndex = GetClassIndex(classType, prodType);
				if (classIndex == 0xFFFF) {
					continue;
				} else {				
					m_DeviceUsageMap[classIndex].add(new TblColValInfo(tblColValInfo));
				}

			} else if (tblColValInfo.table.equalsIgnoreCase("DeviceNumPlanMap")) {
				// A map row is kept only when its NumPlan row is cached and has a pattern usage
				// other than PATTERN_ROUTE and PATTERN_DEVICE_INTERCOM.
				String v = GetValueFromCache(tblColValInfo.table, tblColValInfo.column,
						tblColValInfo.value, "fkNumPlan");
				if (v.length() > 0) {
					String patusage = "tkPatternUsage";
					String val1 = GetValueFromCache("NumPlan", "pkid", v, patusage);
					if (val1.length() > 0) {
						int patUsageVal = Integer.parseInt(val1);
						// Ignore patternroute for regular dnpm
						if (patUsageVal != TypePatternUsage.PATTERN_ROUTE && 
								patUsageVal != TypePatternUsage.PATTERN_DEVICE_INTERCOM) {
							// This record is good--add it to the map for processing by GenerateXMLDetailedDeviceNumPlanMap
							m_ProcessedDNPFlag = true;
							m_DeviceNumPlanMapUsageMap.add(new TblColValInfo(tblColValInfo));
						} else {
							LOG.debug("Skipping PATTERN_ROUTE record: " + tblColValInfo.table + 
									", " + tblColValInfo.column + ", " + tblColValInfo.value + 
									" fkNumplan = " + v);
						}							
					} else {
						LOG.debug("Skipping PATTERN_ROUTE record: " + tblColValInfo.table + 
								", " + tblColValInfo.column + ", " + tblColValInfo.value + 
								" fkNumplan = " + v);
					}
				} else {
					LOG.debug("Failed to get fkNumPlan for " + tblColValInfo.table + 
							", " + tblColValInfo.column + ", " + tblColValInfo.value);
				}
			} else if (tblColValInfo.table.equalsIgnoreCase("numplan")) {
				val = GetValueFromCache(tblColValInfo.table, tblColValInfo.column,
						tblColValInfo.value, "tkPatternUsage");
				if (val.length() > 0){
					// The pattern usage is the index into m_NumplanUsageMap; values of 21 or more
					// have no slot and are left out.
					value = Integer.parseInt(val);
					if (value < PATTERN_USAGE_TYPE_NAMES.length) {
						m_NumplanUsageMap[value].add(new TblColValInfo(tblColValInfo));
					}
				}		
			}
		} // end while
	}


	/**
	 * Returns 0xFFFF (65535) for a class not in DEVICE_CLASS_TYPES, and callers treat that as no
	 * slot.
	 */
	private int GetClassIndex (long classVal,long prodVal) {
		for (int i = 0; i < DEVICE_CLASS_TYPES.length; i++) {
			if (DEVICE_CLASS_TYPES[i] == classVal) {
				// CTI route point class with CTI route point product
				if (classVal == 10 && prodVal == PRODUCT_CTI_ROUTE_POINT) {
					return DEVICE_CLASS_TYPES.length - 1; // report under the last class entry
				} else {
					return i;
				}
			}
		}
		// Not found
		return 0xFFFF;

	}
	/**
	 * Adds numeric class, model and product columns, where model and class come from the product
	 * and model lists rather than from the Device row, followed by the device's description
	 * element.
	 */
	private void AddDeviceInfo (String val, XmlElement e1) {
		String desc;
		XmlElement e3;

		String v3 = GetValueFromCache("Device", "pkid",
				val, "tkProduct");

		if (v3.length() > 0) {
			int tkProduct = Integer.parseInt(v3);
			Product p = new Product();
			findProduct (tkProduct, p);
			int tkModel = p.model;
			Model m = new Model();
			findModel (tkModel, m);
			int tkClass = m.cls;
			TkClass c = new TkClass();
			findClass (tkClass, c);

			XmlElement e4 = e1.NewChild();
			e4.setName("column");
			e4.setValue(Integer.toString(tkClass));
			e4.setAttribute("name", "class");	
			XmlElement e5 = e1.NewChild();
			e5.setName("column");
			e5.setValue(Integer.toString(tkModel));
			e5.setAttribute("name", "model");

			XmlElement e6 = e1.NewChild();
			e6.setName("column");
			e6.setValue(Integer.toString(tkProduct));
			e6.setAttribute("name", "product");
		}

		desc = "description";
		String v4 = GetValueFromCache("Device", "pkid",
				val, desc);

		if (v4.length() > 0) {
			e3 = e1.NewChild();
			e3.setName(desc);
			e3.setValue(v4);
			e3.setAttribute("name", desc);
		}
	}

	/**
	 * Adds nothing unless Device is cached and the row has a non-empty name.
	 */
	private void AddDeviceNameAndPkid(String val, XmlElement e1) {

		String v3 = GetValueFromCache("Device", "pkid",
				val, "name");

		if (v3.length() > 0) {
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

	private void AddDescription(String table, String col, String value, XmlElement e1) {
		String v3 = GetValueFromCache(table, col, value, "description");

		if (v3.length() > 0) {
			XmlElement e3 = e1.NewChild();
			e3.setName("column");
			e3.setValue(v3);
			e3.setAttribute("name", "description");
		}
	}

	/**
	 * Like AddDeviceInfo without the description. For product 26 it also adds the pkid of the
	 * Pilot row that points at the device, taken from the cache or else from a direct query.
	 */
	private void HandleCTIRoutepointDevice (String devpkid, XmlElement e1) {
		LOG.debug("HandleCTIRoutepointDevice");

		String v3 = GetValueFromCache("Device", "pkid",
				devpkid, "tkProduct");

		if (v3.length() > 0) {
			int tkProduct = Integer.parseInt(v3);
			Product p = new Product();
			findProduct (tkProduct, p);
			int tkModel = p.model;
			Model m = new Model();
			findModel (tkModel, m);
			int tkClass = m.cls;
			TkClass c = new TkClass();
			findClass (tkClass, c);

			XmlElement e4 = e1.NewChild();
			e4.setName("column");
			e4.setValue(Integer.toString(tkClass));
			e4.setAttribute("name", "class");	
			XmlElement e5 = e1.NewChild();
			e5.setName("column");
			e5.setValue(Integer.toString(tkModel));
			e5.setAttribute("name", "model");

			XmlElement e6 = e1.NewChild();
			e6.setName("column");
			e6.setValue(Integer.toString(tkProduct));
			e6.setAttribute("name", "product");

			if (tkProduct == PRODUCT_CTI_ROUTE_POINT) {
				String pilotpkid =  GetValueFromCache(TBL_PILOT, "fkDevice", devpkid, "pkid");
				if (pilotpkid.length() > 0) {
					XmlElement e7 = e1.NewChild();
					e7.setName("column");
					e7.setValue(pilotpkid);
					e7.setAttribute("name", "pilotpkid");
				} else {					
					// Pilot not in the cache; query it directly
					String sql = "SELECT pkid FROM Pilot WHERE fkDevice = '" + devpkid + "'";
					CCMConnector conn = null;
					try {
						conn = new CCMConnector();
						ResultSet rs = conn.executeQuery(sql);
						if (rs.next()) {
							String pilot = rs.getString("pkid");
							XmlElement e8 = e1.NewChild();
							e8.setName("column");
							e8.setValue(pilot);
							e8.setAttribute("name", "pilotpkid");
						}
					} catch (Exception e) {
						LOG.error(e.getMessage());
					} finally {
						if (conn != null)
							conn.close();
					}
				} // end else do query.
			}
		}
	}

	/**
	 * Reads the product from the cached Device row; a device missing from the cache returns false.
	 */
	private boolean VerifyCTIRoutepointDevice (String devpkid) {
		String v3 = GetValueFromCache("Device", "pkid", devpkid, "tkProduct");

		if (v3.length() > 0) {
			int tkProduct = Integer.parseInt(v3);
			if (tkProduct == PRODUCT_CTI_ROUTE_POINT || tkProduct == PRODUCT_3RD_PARTY_CTI_ROUTE_POINT) {
				return true;
			}
		}
		return false;
	}

	/**
	 * ik columns point at other rows of the same table. Every row whose ik column holds val is
	 * processed as a new start; for example, Device rows whose ikDevice_DefaultProfile equals this
	 * pkid are walked next.
	 */
	private void HandleInternalKeyUsage (String tbl, String val) {
		LOG.debug("HandleInternalKeyUsage. Tbl=" + tbl + ", pkid=" + val);
		if (TableHasInternalKeys(tbl)) {
			long tbl_id = GetTableId(tbl);
			for (int i = 0; i < m_InternalKeyColumns.size(); i++) {
				ColInfo colInfo = (ColInfo)m_InternalKeyColumns.elementAt(i);
				if (colInfo.tblId == tbl_id) {
					Vector vv = GetValuesFromCache(tbl, colInfo.name, val, "pkid");

					for (int j = 0; j < vv.size(); j++) {
						CValInfo cvalInfo = (CValInfo)vv.elementAt(j);
						String ikpkid = cvalInfo.value;
						// Skipping the row's own pkid keeps a row that refers to itself from
						// looping; m_Processed stops longer cycles.
						if(!val.equalsIgnoreCase(ikpkid)){
							LOG.debug("[Depth " + m_Depth + ", " + tbl + " (IK)] Calling ProcessTable " 
									+ tbl + ", pkid" + ikpkid);
							ProcessTable(tbl, "pkid", ikpkid);
						}
					} // end for j
				} 
			}			
		}
	}

	/**
	 * Debug output only; it produces no XML.
	 */
	private void PrintNumplan(int index) {
		LOG.debug("PrintNumplan");
		Iterator itr;
		LOG.debug("-----DirectoryNumber-Numplan----");
		itr = m_NumplanUsageMap[index].iterator();
		while (itr.hasNext()) {
			TblColValInfo tblColVal = (TblColValInfo)itr.next();
			String n = GetTablesNameColumn(tblColVal.table);
			if (n.length() > 0) {
				String val1 = GetValueFromCache(tblColVal.table, 
						tblColVal.column, tblColVal.value, n);
				String val2 = GetValueFromCache(tblColVal.table, tblColVal.column,
						tblColVal.value, "fkRoutePartition");
				String val3 = GetValueFromCache(tblColVal.table, 
						tblColVal.column, tblColVal.value, "tkPatternUsage");
				LOG.debug("Name " + val1 + ", RoutePartition " + val2 + 
						", tkPatternUsage " + val3);
			}
		}
	}

	/**
	 * Must stay in step with the second pass of GenerateXMLDetailedDeviceNumPlanMap, because
	 * GenerateXMLTable and GenerateXMLSummary use this count as that table's item count.
	 */
	private int GetUnassociatedDNCount () {
		LOG.debug("GetUnassociatedDNCount");

		int un_assoc_count = 0;

		int DIRECTORY_NUMBER = 2;
		int LINE_TEMPLATE = 11;
		Iterator itr = null;

		for (int index = 0; index < 2; index++) {
			if (index == 0) {
				itr = m_NumplanUsageMap[DIRECTORY_NUMBER].iterator();
			} else {
				itr = m_NumplanUsageMap[LINE_TEMPLATE].iterator();
			}

			while (itr.hasNext()) {
				TblColValInfo tblColVal = (TblColValInfo)itr.next();
				String nppkid;
				if (tblColVal.column.equalsIgnoreCase("pkid")) {
					nppkid = tblColVal.value;
				} else {
					nppkid = GetValueFromCache(tblColVal.table, tblColVal.column,
							tblColVal.value, "pkid");
				}

				if (nppkid.length() > 0) {
					String devpkid = GetValueFromCache(WhoUsesMe.TBL_DEVICE_NUM_PLAN_MAP, 
							"fkNumPlan", nppkid, "fkDevice");
					if (devpkid.length() == 0) {
						// Numplan does not match any devicenumplanmap record
						un_assoc_count++;
					}
				}
			}  // end while
		} // end for
		LOG.debug("UnAssociated DN Count " + un_assoc_count);
		return un_assoc_count;
	} // end GetUnassociatedDNCount

	/**
	 * Returns the empty string for an empty pkid, when no row matches, or when the query fails.
	 */
	String GetPartitionName(String pkid) {
		String v = "";

		if (pkid.length() == 0) {
			return v;
		}
		String sql = "SELECT Name FROM RoutePartition WHERE pkid = '" + 
		pkid + "'";

		CCMConnector conn = null;
		try {
			LOG.debug(sql);
			conn = new CCMConnector();
			ResultSet rs = conn.executeQuery(sql);
			if (rs.next()) {
				v = rs.getString("Name");
			}
		} catch (Exception e) {
			LOG.error(e.getMessage());
		} finally {
			if (conn != null)
				conn.close();
		}
		return v;
	}
	
	/**
	 * Handles a search that starts at ApplicationUserCAPFMap. It reads the pkid of the first row
	 * whose col equals val, logs the ProcessConfig rows whose paramvalue holds it, and records one
	 * usage item however many rows it logged.
	 */
	private void processSpecialTable(String tbl, String col, String val) {
		LOG.debug("processing special table: Tbl=" + tbl + " col=" + col + " val=" + val);
		String pkid = null;
		if (!isSqlIdentifier(tbl) || !isSqlIdentifier(col)) {
			LOG.error("Invalid table or column name: " + tbl + ", " + col);
			return;
		}
		        // Quotes in the value are doubled for the SQL literal; tbl and col have passed
		        // isSqlIdentifier above.
		        String selectPkid = "select pkid from " + tbl + " where " + col + "=\'" + val.replace("'", "''") + "\'";
		        LOG.debug(selectPkid);
				CCMConnector connector = new CCMConnector();
			    try {
			    	ResultSet rs = connector.executeQuery(selectPkid);
			    	if (rs.next()) {
			    		pkid = rs.getString("pkid");
			    		String selectRef = "select pkid from " + SPECIAL_MAPPING_LIST[2] + " where " + 
			    		      SPECIAL_MAPPING_LIST[3] + "=\'" + pkid + "\'";
				        LOG.debug(selectRef);
						rs = connector.executeQuery(selectRef);			    		
			    	    while (rs.next()) {
			    		LOG.info("FOUND " + rs.getString("pkid"));
			    	    }
			    	}
       } catch (Exception e) {
         LOG.error(this, e);
     }
     finally {
                try {connector.close(); } catch (Exception closeException) { LOG.error(this, closeException); }
     }
     
     // Nothing is recorded when no row matched or the query failed.
     if (pkid != null) {
		TblColValInfo tblColValInfo = new TblColValInfo (SPECIAL_MAPPING_LIST[2],SPECIAL_MAPPING_LIST[3], pkid);
		m_UsageMap.add(tblColValInfo);
		UpdateUsageSummary(SPECIAL_MAPPING_LIST[2]);
     }
	}

	/**
	 * Sample run: searches for NTPServer rows named testithere, two levels deep, 2000 items per
	 * page, in summary form, with a long skip list.
	 */
	public static void main (String[] args) {
	String skiplist = "devicenumplanmap,AnalogAccess,AnalogAccessPort,DigitalAccessPri,DigitalAccessT1,DigitalAccessT1Port,devicereset,MGCPSlotConfig,GateKeeper,callingsearchspacemember,callmanagergroupmember,linegroupnumplanmap,telecaster,telecastersubscribedservice,telecasterservice,enduserdevicemap,routefiltermember,dhcpserver,dhcpsubnet,routegroupdevicemap,routelist,mediaresourcegroupmember,mediaresourcelistmember,applicationuserdirgroupmap,applicationuserdevicemap,functionroledirgroupmap,mgcpdevicemember,personalphonebook,personaladdressbook,ipmauser,ipmamanagerassistant,crsapplication,mgcp,NTPServerDateTimeSettingMap,ViprServiceDIDPatternGroupMap,ViprServiceCCMExternalIPMap,DeviceMobilityDynamic";

	String table = "NTPServer"; 
	String col = "name";
	String val = "testithere";
	int depth = 2;
	int itemsperpage = 2000;
	boolean summary = true;
		try {
			System.out.println("Creating WhoUsesMe()");
			WhoUsesMe w = new WhoUsesMe();

			System.out.println("calling Find()");
			String response = w.Find(table, col, val, skiplist, depth, itemsperpage,
					summary, null);
			System.out.println("Find returned: " + response);
		} catch (Exception e) {
			LOG.error("Error: " + e);
		}

	}

} // end class Who Uses Me
