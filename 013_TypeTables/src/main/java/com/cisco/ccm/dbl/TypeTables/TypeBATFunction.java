/*
 * Defines a numeric code for each bulk operation, as public static final long constants with no
 * state or methods. The codes are grouped roughly by verb and by the kind of record handled:
 * insert, delete, update, generate, export, validate and file-format. Each field is a compile-time
 * constant, so javac copies its value into every class that references it, and renumbering a code
 * means recompiling those classes too. Every value here is distinct, but the numbers overlap those
 * in TypeBATTarget (1 is both FUNCTION_INSERT_ALL_PHONES and ITEM_PHONES), so a bare long does not
 * say which table it came from.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeBATFunction {

	/**
	 * Numbering starts at 1, so no constant in this class equals 0. Values 1 through 14 are all
	 * insert codes.
	 */
	public static final long FUNCTION_INSERT_ALL_PHONES = 1;
	public static final long FUNCTION_INSERT_SPECIFIC_PHONES = 2;
	public static final long FUNCTION_INSERT_USERS = 3;
	public static final long FUNCTION_INSERT_ALL_UDP = 4;
	public static final long FUNCTION_INSERT_SPECIFIC_UDP = 5;
	public static final long FUNCTION_INSERT_VG200_GATEWAYS = 6;
	public static final long FUNCTION_INSERT_CAT6K_FXS_PORTS = 7;
	public static final long FUNCTION_INSERT_PICKUP_GROUPS = 8;
	public static final long FUNCTION_INSERT_FAC = 9;
	public static final long FUNCTION_INSERT_CLIENT_MATTER_CODES = 10;
	public static final long FUNCTION_INSERT_PHONES_USERS = 11;
	public static final long FUNCTION_INSERT_MANAGERS = 12;
	public static final long FUNCTION_INSERT_ASSISTANTS = 13;
	public static final long FUNCTION_INSERT_MANAGERS_ASSISTANTS = 14;
	/**
	 * 15 through 29 are delete codes, and the suffix separates the query-driven ones from the
	 * custom-file ones, for example 15 for phones by query and 25 for phones by custom file.
	 */
	public static final long FUNCTION_DELETE_PHONES_QUERY = 15;
	public static final long FUNCTION_DELETE_UDP_QUERY = 16;
	public static final long FUNCTION_DELETE_USERS_QUERY = 17;
	public static final long FUNCTION_DELETE_MANAGERS_QUERY = 18;
	public static final long FUNCTION_DELETE_ASSISTANTS_QUERY = 19;
        public static final long FUNCTION_DELETE_LINES_QUERY = 20;
	public static final long FUNCTION_DELETE_PICKUP_GROUPS_QUERY = 21;
	public static final long FUNCTION_DELETE_CLIENT_MATTER_CODES = 22;
	public static final long FUNCTION_DELETE_FORCED_AUTHORIZATION_CODES = 23;
	public static final long FUNCTION_DELETE_GATEWAYS_QUERY = 24;
	public static final long FUNCTION_DELETE_PHONES_CUSTOM_FILE = 25;
	public static final long FUNCTION_DELETE_USERS_CUSTOM_FILE = 26;
	public static final long FUNCTION_DELETE_MANAGERS_CUSTOM_FILE = 27;
	public static final long FUNCTION_DELETE_CAT6K_FXS_PORTS = 28;
	public static final long FUNCTION_DELETE_MANAGERS_ASSISTANTS = 29;
	/**
	 * 30 through 34 are update codes, split into query and custom-file forms in the same way, for
	 * example 30 and 32 for phones.
	 */
	public static final long FUNCTION_UPDATE_PHONES_QUERY = 30;
	public static final long FUNCTION_UPDATE_USERS_QUERY = 31;
	public static final long FUNCTION_UPDATE_PHONES_CUSTOM_FILE = 32;
	public static final long FUNCTION_UPDATE_USERS_CUSTOM_FILE = 33;
	public static final long FUNCTION_UPDATE_CAT6K_FXS_PORTS_CUSTOM_FILE = 34;
	public static final long FUNCTION_PHONE_ADD_LINES = 35;
	public static final long FUNCTION_RESET_RESTART_PHONES_QUERY = 36;
	public static final long FUNCTION_RESET_RESTART_PHONES_CUSTOM_FILE = 37;
	/**
	 * 38 through 43 produce reports or generated output rather than changing records; 52 below is
	 * another generate code outside this run.
	 */
	public static final long FUNCTION_GENERATE_PHONES_REPORTS = 38;
	public static final long FUNCTION_GENERATE_USERS_REPORTS = 39;
	public static final long FUNCTION_GENERATE_MANAGER_REPORTS = 40;
	public static final long FUNCTION_GENERATE_ASSISTANT_REPORTS =  41;
	public static final long FUNCTION_GENERATE_UDP_REPORTS = 42;
	public static final long FUNCTION_GENERATE_VG200 = 43;
	/**
	 * 44 through 48 are export codes, and the validate codes 62 through 66 use the same record
	 * order (all phones, specific phones, all UDP, specific UDP, users). So 44 pairs with 62 and
	 * 48 with 66, an offset of 18. The insert codes 1 to 5 use a different order, with users at 3.
	 */
	public static final long FUNCTION_EXPORT_ALL_PHONES = 44;
	public static final long FUNCTION_EXPORT_SPECIFIC_PHONES = 45;
	public static final long FUNCTION_EXPORT_ALL_UDP = 46;
	public static final long FUNCTION_EXPORT_SPECIFIC_UDP = 47;
	public static final long FUNCTION_EXPORT_USERS = 48;
	public static final long FUNCTION_RESET_USERS_PWD_PIN_QUERY = 49;
	public static final long FUNCTION_RESET_USERS_PWD_PIN_CUSTOM = 50;
	public static final long FUNCTION_PHONE_CAPF_CONFIGURATION = 51;
	public static final long FUNCTION_GENERATE_UDP = 52;
	/**
	 * Verbs are not kept within ranges: this delete code, 53, sits outside the 15 to 29 delete
	 * run, as do 60 and 61 below, so comparing a code against range bounds does not reveal its
	 * kind.
	 */
	public static final long FUNCTION_DELETE_ASSISTANTS_CUSTOM_FILE = 53;
	/**
	 * 54 to 56 are the add file-format codes and 57 to 59 the plain ones, both in phone, UDP, user
	 * order, so each add code equals its plain counterpart minus 3.
	 */
	public static final long FUNCTION_ADD_PHONE_FILE_FORMAT = 54;
	public static final long FUNCTION_ADD_UDP_FILE_FORMAT = 55;
	public static final long FUNCTION_ADD_USER_FILE_FORMAT = 56;
	public static final long FUNCTION_PHONE_FILE_FORMAT = 57;
	public static final long FUNCTION_UDP_FILE_FORMAT = 58;
	public static final long FUNCTION_USER_FILE_FORMAT = 59;
	public static final long FUNCTION_DELETE_UDP_CUSTOM_FILE = 60;
	public static final long FUNCTION_DELETE_VG200_GATEWAYS_CUSTOM_FILE = 61;
	public static final long FUNCTION_VALIDATE_ALL_PHONES = 62;
	public static final long FUNCTION_VALIDATE_SPECIFIC_PHONES = 63;
	public static final long FUNCTION_VALIDATE_ALL_UDP = 64;
	public static final long FUNCTION_VALIDATE_SPECIFIC_UDP = 65;
	public static final long FUNCTION_VALIDATE_USERS = 66;
	public static final long FUNCTION_UDP_ADD_LINES = 67;
	public static final long FUNCTION_UPDATE_PHONES_CSV_FILE = 68;
	/**
	 * Numbering skips 69: no constant in this class holds that value, and 68 is followed directly
	 * by 70.
	 */
	public static final long FUNCTION_UPDATE_LINES_QUERY = 70;
	public static final long FUNCTION_VALIDATE_PHONES_USERS = 71;
	public static final long FUNCTION_EXCEL_CSV_TOOL = 72;
	public static final long FUNCTION_MANAGER_FILE_FORMAT = 73;
	public static final long FUNCTION_ASSISTANT_FILE_FORMAT = 74;
	public static final long FUNCTION_ADD_PHONES_USERS_FILE_FORMAT = 75;
	//Phone Migration
	public static final long FUNCTION_MIGRATE_PHONES_SCCP_TO_SIP = 76;
	//CUPS
	public static final long FUNCTION_UPDATE_EPASUSERS_CUSTOM_FILE = 77;
	public static final long FUNCTION_EXPORT_EPASUSERS = 78;
	public static final long FUNCTION_UPDATE_CUPSUSERS_CUSTOM_FILE = 79;
	public static final long FUNCTION_EXPORT_CUPSUSERS = 80;
	//Region Matrix
	public static final long FUNCTION_REGION_MATRIX = 81;
	//Line Appearance
	public static final long FUNCTION_UPDATE_LINE_APPEARANCE_CUSTOM_FILE = 82;
	public static final long FUNCTION_EXPORT_LINE_APPEARANCE = 83; 
	//Access Lists 
	public static final long FUNCTION_INSERT_ACCESS_LIST = 84; 
	/**
	 * 84 to 87 form an insert, delete, export and format set for access lists; 126 to 129 and 130
	 * to 133 below repeat that four-step order.
	 */
	public static final long FUNCTION_DELETE_ACCESS_LIST = 85;
	public static final long FUNCTION_EXPORT_ACCESS_LIST = 86;
	public static final long FUNCTION_ACCESS_LIST_FILE_FORMAT = 87;
	// Remote Destination Profile
	public static final long FUNCTION_INSERT_REMOTE_DESTINATION_PROFILES = 88;
	public static final long FUNCTION_DELETE_REMOTE_DESTINATION_PROFILES = 89;
	public static final long FUNCTION_EXPORT_REMOTE_DESTINATION_PROFILES = 90;
	// Remote Destination
	public static final long FUNCTION_INSERT_REMOTE_DESTINATION = 91;
	public static final long FUNCTION_DELETE_REMOTE_DESTINATION = 92;
	public static final long FUNCTION_EXPORT_REMOTE_DESTINATION = 93;
	//Remote Destination
	public static final long FUNCTION_REMOTE_DESTINATION_FILE_FORMAT = 94;
	//Remote Destination Profile
	public static final long FUNCTION_REMOTE_DESTINATION_PROFILE_FILE_FORMAT = 95;
	/**
	 * After 96 the values 97 and 98 are unassigned, and numbering resumes at 99.
	 */
	public static final long FUNCTION_ADD_REMOTE_DEST_PROFILE_FILE_FORMAT = 96;
	//Config Dependency 
	public static final long FUNCTION_CONFIG_DEPENDENCY = 99;
	//Intercom DN
	public static final long FUNCTION_UPDATE_INTERCOM_DN_QUERY = 100;
	public static final long FUNCTION_INSERT_INTERCOM_DN = 101;
	//Gateway file formats
	public static final long FUNCTION_ADD_GATEWAY_FILE_FORMAT  = 102;
	/**
	 * Values 104 through 107 are unassigned; the next code is 108.
	 */
	public static final long FUNCTION_GATEWAY_FILE_FORMAT      = 103;
	//Prefs validation
	public static final long FUNCTION_VALIDATE_CONFIG          = 108;
	//Delete Orphan Directory Numbers.
	public static final long FUNCTION_DELETE_UNASSIGNED_DN_QUERY = 109;
	// Support for UDP Intercom DN
	public static final long FUNCTION_INSERT_UDP_INTERCOM_DN   = 110 ; 
	//Phone Migration
	public static final long FUNCTION_PHONE_MIGRATION = 111 ;
	//EMCC
	public static final long FUNCTION_INSERT_EMCC = 112;
	public static final long FUNCTION_UPDATE_EMCC = 113;
	public static final long FUNCTION_DELETE_EMCC = 114;
	public static final long FUNCTION_EMCC_TEMPLATE = 115;
	//ViPr 
	public static final long FUNCTION_INSERT_VIPR_EXCLUSION_NUMBER_GROUP = 116;
	/**
	 * From 116 to 131 each insert code is even and its matching delete is the next odd number, for
	 * example 116 and 117 here, or 124 and 125 for fallback profiles.
	 */
	public static final long FUNCTION_DELETE_VIPR_EXCLUSION_NUMBER_GROUP = 117;
	public static final long FUNCTION_INSERT_VIPR_ROUTE_FILTER_GROUP 	 = 118;
	public static final long FUNCTION_DELETE_VIPR_ROUTE_FILTER_GROUP 	 = 119;
	public static final long FUNCTION_INSERT_VIPR_ROUTE_FILTER_ELEMENT 	 = 120;
	public static final long FUNCTION_DELETE_VIPR_ROUTE_FILTER_ELEMENT 	 = 121;
	public static final long FUNCTION_INSERT_VIPR_ENROLLED_DID_PATTERN_GROUP = 122;
	public static final long FUNCTION_DELETE_VIPR_ENROLLED_DID_PATTERN_GROUP = 123;
	//Fallback Profile
	public static final long FUNCTION_INSERT_FALLBACK_PROFILE		  = 124;
	public static final long FUNCTION_DELETE_FALLBACK_PROFILE		  = 125;
	//CAPF
	public static final long FUNCTION_INSERT_CAPF_PROFILE		      = 126;
	public static final long FUNCTION_DELETE_CAPF_PROFILE		      = 127;
    public static final long FUNCTION_EXPORT_CAPF_PROFILE		      = 128;
    public static final long FUNCTION_CAPF_FORMAT		              = 129;
	//Mobility Profile
	public static final long FUNCTION_INSERT_MOBILITY_PROFILE	 = 130;
	public static final long FUNCTION_DELETE_MOBILITY_PROFILE	 = 131;
    public static final long FUNCTION_EXPORT_MOBILITY_PROFILE	 = 132;
    public static final long FUNCTION_MOBILITY_FORMAT	         = 133;
    // Update user devices with Query builder  
    public static final long FUNCTION_UPDATE_UDP_QUERY           = 134;
    // Update user devices with Custom Annotation file        
    public static final long FUNCTION_UPDATE_UDP_CUSTOM_FILE     = 135;

	/**
	 * 136 ends the low range, and codes then jump to 200, so nothing in this class uses 137
	 * through 199.
	 */
	public static final long FUNCTION_INSERT_IMPORTED_DIRECTORY_URIS =  136;

	//NNode Functions
	public static final long FUNCTION_UPDATE_NNODE   = 200;
	public static final long FUNCTION_EXPORT_NNODE   = 201;	

    //Commercial Import/Export functions
    public static final long FUNCTION_COMMERCIAL_EXPORT = 580;
	/**
	 * 580 and 581 form a block of their own, between the 200 and 201 pair and the block starting
	 * at 1001.
	 */
	public static final long FUNCTION_COMMERCIAL_IMPORT = 581;
	
	/**
	 * Codes from 1001 up form a separate block in which 1006, 1007, 1009 and 1010 are not used by
	 * any constant.
	 */
	public static final long FUNCTION_IMPORT_USERS_CONTACTS_CUSTOM_FILE = 1001;
    public static final long FUNCTION_REMOTE_WIPE_LOCK_PHONES_QUERY = 1002;
    public static final long FUNCTION_REMOTE_WIPE_LOCK_PHONES_CUSTOM_FILE = 1003;
	public static final long FUNCTION_EXPORT_USERS_CONTACTS = 1004;
	public static final long FUNCTION_RENAME_CONTACTS_CUSTOM_FILE = 1005;
	public static final long FUNCTION_INSERT_INFRASTRUCTURE_DEVICE = 1008;
	public static final long FUNCTION_EXPORT_USERS_NONPRESENCE_CONTACTS = 1011;
	public static final long FUNCTION_IMPORT_USERS_NONPRESENCE_CONTACTS = 1012;

}
