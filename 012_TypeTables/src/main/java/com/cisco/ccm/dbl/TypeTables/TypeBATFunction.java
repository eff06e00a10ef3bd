/*
 * Assigns a long code to each BAT operation, from 1 to 135. Early codes are grouped by action,
 * with inserts, deletes and updates first, then reports, exports, file formats and validation,
 * while later blocks give newer item kinds their own insert, delete and export codes side by side.
 * The numbering has gaps, so a value inside the range may match no constant, and a range test by
 * action misses codes added out of order.
 */
package com.cisco.ccm.dbl.TypeTables;

@SuppressWarnings("unused")
public final class TypeBATFunction {
    /**
     * Inserts take 1 to 14; phones and UDP get separate all and specific codes, 1 and 2 for
     * phones, 4 and 5 for UDP.
     */
    public static long FUNCTION_INSERT_ALL_PHONES = 1;
    public static long FUNCTION_INSERT_SPECIFIC_PHONES = 2;
    public static long FUNCTION_INSERT_USERS = 3;
    public static long FUNCTION_INSERT_ALL_UDP = 4;
    public static long FUNCTION_INSERT_SPECIFIC_UDP = 5;
    public static long FUNCTION_INSERT_VG200_GATEWAYS = 6;
    public static long FUNCTION_INSERT_CAT6K_FXS_PORTS = 7;
    public static long FUNCTION_INSERT_PICKUP_GROUPS = 8;
    public static long FUNCTION_INSERT_FAC = 9;
    public static long FUNCTION_INSERT_CLIENT_MATTER_CODES = 10;
    public static long FUNCTION_INSERT_PHONES_USERS = 11;
    public static long FUNCTION_INSERT_MANAGERS = 12;
    public static long FUNCTION_INSERT_ASSISTANTS = 13;
    public static long FUNCTION_INSERT_MANAGERS_ASSISTANTS = 14;
    /**
     * Deletes occupy 15 to 29; a target removed by query and by custom file gets two codes, for
     * example phones are 15 by query and 25 by custom file.
     */
    public static long FUNCTION_DELETE_PHONES_QUERY = 15;
    public static long FUNCTION_DELETE_UDP_QUERY = 16;
    public static long FUNCTION_DELETE_USERS_QUERY = 17;
    public static long FUNCTION_DELETE_MANAGERS_QUERY = 18;
    public static long FUNCTION_DELETE_ASSISTANTS_QUERY = 19;
    public static long FUNCTION_DELETE_LINES_QUERY = 20;
    public static long FUNCTION_DELETE_PICKUP_GROUPS_QUERY = 21;
    public static long FUNCTION_DELETE_CLIENT_MATTER_CODES = 22;
    public static long FUNCTION_DELETE_FORCED_AUTHORIZATION_CODES = 23;
    public static long FUNCTION_DELETE_GATEWAYS_QUERY = 24;
    public static long FUNCTION_DELETE_PHONES_CUSTOM_FILE = 25;
    public static long FUNCTION_DELETE_USERS_CUSTOM_FILE = 26;
    public static long FUNCTION_DELETE_MANAGERS_CUSTOM_FILE = 27;
    public static long FUNCTION_DELETE_CAT6K_FXS_PORTS = 28;
    public static long FUNCTION_DELETE_MANAGERS_ASSISTANTS = 29;
    /**
     * Updates run 30 to 34, again split by query or custom file: phones are 30 and 32, users 31
     * and 33.
     */
    public static long FUNCTION_UPDATE_PHONES_QUERY = 30;
    public static long FUNCTION_UPDATE_USERS_QUERY = 31;
    public static long FUNCTION_UPDATE_PHONES_CUSTOM_FILE = 32;
    public static long FUNCTION_UPDATE_USERS_CUSTOM_FILE = 33;
    public static long FUNCTION_UPDATE_CAT6K_FXS_PORTS_CUSTOM_FILE = 34;
    public static long FUNCTION_PHONE_ADD_LINES = 35;
    public static long FUNCTION_RESET_RESTART_PHONES_QUERY = 36;
    public static long FUNCTION_RESET_RESTART_PHONES_CUSTOM_FILE = 37;
    /**
     * Report generation covers 38 to 42, one code per target.
     */
    public static long FUNCTION_GENERATE_PHONES_REPORTS = 38;
    public static long FUNCTION_GENERATE_USERS_REPORTS = 39;
    public static long FUNCTION_GENERATE_MANAGER_REPORTS = 40;
    public static long FUNCTION_GENERATE_ASSISTANT_REPORTS = 41;
    public static long FUNCTION_GENERATE_UDP_REPORTS = 42;
    public static long FUNCTION_GENERATE_VG200 = 43;
    /**
     * Exports take 44 to 48, with all and specific variants for phones (44, 45) and UDP (46, 47),
     * then users at 48.
     */
    public static long FUNCTION_EXPORT_ALL_PHONES = 44;
    public static long FUNCTION_EXPORT_SPECIFIC_PHONES = 45;
    public static long FUNCTION_EXPORT_ALL_UDP = 46;
    public static long FUNCTION_EXPORT_SPECIFIC_UDP = 47;
    public static long FUNCTION_EXPORT_USERS = 48;
    public static long FUNCTION_RESET_USERS_PWD_PIN_QUERY = 49;
    public static long FUNCTION_RESET_USERS_PWD_PIN_CUSTOM = 50;
    public static long FUNCTION_PHONE_CAPF_CONFIGURATION = 51;
    public static long FUNCTION_GENERATE_UDP = 52;
    /**
     * Later codes are not grouped by action: 53 is a delete outside the 15 to 29 block, so
     * filtering deletes by that range would miss it, as it would 60 and 61.
     */
    public static long FUNCTION_DELETE_ASSISTANTS_CUSTOM_FILE = 53;
    public static long FUNCTION_ADD_PHONE_FILE_FORMAT = 54;
    /**
     * File format codes come in two sets of three, 54 to 56 with ADD_ in the name and 57 to 59
     * without, each in the order phone, UDP, user.
     */
    public static long FUNCTION_ADD_UDP_FILE_FORMAT = 55;
    public static long FUNCTION_ADD_USER_FILE_FORMAT = 56;
    public static long FUNCTION_PHONE_FILE_FORMAT = 57;
    public static long FUNCTION_UDP_FILE_FORMAT = 58;
    public static long FUNCTION_USER_FILE_FORMAT = 59;
    public static long FUNCTION_DELETE_UDP_CUSTOM_FILE = 60;
    public static long FUNCTION_DELETE_VG200_GATEWAYS_CUSTOM_FILE = 61;
    /**
     * Validation codes 62 to 66 follow the export codes 44 to 48 in the same order, so each is its
     * export code plus 18, for example 44 becomes 62.
     */
    public static long FUNCTION_VALIDATE_ALL_PHONES = 62;
    public static long FUNCTION_VALIDATE_SPECIFIC_PHONES = 63;
    public static long FUNCTION_VALIDATE_ALL_UDP = 64;
    public static long FUNCTION_VALIDATE_SPECIFIC_UDP = 65;
    public static long FUNCTION_VALIDATE_USERS = 66;
    public static long FUNCTION_UDP_ADD_LINES = 67;
    public static long FUNCTION_UPDATE_PHONES_CSV_FILE = 68;
    /**
     * No constant uses 69; the codes jump from 68 to 70.
     */
    public static long FUNCTION_UPDATE_LINES_QUERY = 70;
    public static long FUNCTION_VALIDATE_PHONES_USERS = 71;
    public static long FUNCTION_EXCEL_CSV_TOOL = 72;
    public static long FUNCTION_MANAGER_FILE_FORMAT = 73;
    public static long FUNCTION_ASSISTANT_FILE_FORMAT = 74;
    public static long FUNCTION_ADD_PHONES_USERS_FILE_FORMAT = 75;
    public static long FUNCTION_MIGRATE_PHONES_SCCP_TO_SIP = 76;
    public static long FUNCTION_COMMERCIAL_EXPORT = 77;
    public static long FUNCTION_COMMERCIAL_IMPORT = 78;
    public static long FUNCTION_UPDATE_CUPSUSERS_CUSTOM_FILE = 79;
    public static long FUNCTION_EXPORT_CUPSUSERS = 80;
    public static long FUNCTION_REGION_MATRIX = 81;
    public static long FUNCTION_UPDATE_LINE_APPEARANCE_CUSTOM_FILE = 82;
    public static long FUNCTION_EXPORT_LINE_APPEARANCE = 83;
    /**
     * Access lists use 84 to 87 in the order insert, delete, export, file format.
     */
    public static long FUNCTION_INSERT_ACCESS_LIST = 84;
    public static long FUNCTION_DELETE_ACCESS_LIST = 85;
    public static long FUNCTION_EXPORT_ACCESS_LIST = 86;
    public static long FUNCTION_ACCESS_LIST_FILE_FORMAT = 87;
    /**
     * Remote destination profiles and remote destinations each get insert, delete and export codes
     * in a row, 88 to 90 and 91 to 93, with their format codes at 94 to 96.
     */
    public static long FUNCTION_INSERT_REMOTE_DESTINATION_PROFILES = 88;
    public static long FUNCTION_DELETE_REMOTE_DESTINATION_PROFILES = 89;
    public static long FUNCTION_EXPORT_REMOTE_DESTINATION_PROFILES = 90;
    public static long FUNCTION_INSERT_REMOTE_DESTINATION = 91;
    public static long FUNCTION_DELETE_REMOTE_DESTINATION = 92;
    public static long FUNCTION_EXPORT_REMOTE_DESTINATION = 93;
    public static long FUNCTION_REMOTE_DESTINATION_FILE_FORMAT = 94;
    public static long FUNCTION_REMOTE_DESTINATION_PROFILE_FILE_FORMAT = 95;
    public static long FUNCTION_ADD_REMOTE_DEST_PROFILE_FILE_FORMAT = 96;
    /**
     * Codes 97 and 98 have no constant; this one sits at 99.
     */
    public static long FUNCTION_CONFIG_DEPENDENCY   = 99;
    public static long FUNCTION_UPDATE_INTERCOM_DN_QUERY = 100;
    public static long FUNCTION_INSERT_INTERCOM_DN = 101;
    public static long FUNCTION_ADD_GATEWAY_FILE_FORMAT = 102;
    public static long FUNCTION_GATEWAY_FILE_FORMAT = 103;
    /**
     * Codes 104 to 107 have no constant; validation resumes at 108, after the gateway format at
     * 103.
     */
    public static long FUNCTION_VALIDATE_CONFIG = 108;
    public static long FUNCTION_DELETE_UNASSIGNED_DN_QUERY = 109;
    public static long FUNCTION_INSERT_UDP_INTERCOM_DN = 110;
    public static long FUNCTION_PHONE_MIGRATION = 111;
    public static long FUNCTION_INSERT_EMCC = 112;
    public static long FUNCTION_UPDATE_EMCC = 113;
    public static long FUNCTION_DELETE_EMCC = 114;
    public static long FUNCTION_EMCC_TEMPLATE = 115;
    /**
     * From 116 to 127 each item kind takes an insert on the even code and its delete on the next
     * odd one, for example 118 and 119.
     */
    public static long FUNCTION_INSERT_VIPR_EXCLUSION_NUMBER_GROUP = 116;
    public static long FUNCTION_DELETE_VIPR_EXCLUSION_NUMBER_GROUP = 117;
    public static long FUNCTION_INSERT_VIPR_ROUTE_FILTER_GROUP = 118;
    public static long FUNCTION_DELETE_VIPR_ROUTE_FILTER_GROUP = 119;
    public static long FUNCTION_INSERT_VIPR_ROUTE_FILTER_ELEMENT = 120;
    public static long FUNCTION_DELETE_VIPR_ROUTE_FILTER_ELEMENT = 121;
    public static long FUNCTION_INSERT_VIPR_ENROLLED_DID_PATTERN_GROUP = 122;
    public static long FUNCTION_DELETE_VIPR_ENROLLED_DID_PATTERN_GROUP = 123;
    public static long FUNCTION_INSERT_FALLBACK_PROFILE = 124;
    public static long FUNCTION_DELETE_FALLBACK_PROFILE = 125;
    /**
     * CAPF profiles (126 to 129) and mobility profiles (130 to 133) each take four codes in the
     * order insert, delete, export, format.
     */
    public static long FUNCTION_INSERT_CAPF_PROFILE = 126;
    public static long FUNCTION_DELETE_CAPF_PROFILE = 127;
    public static long FUNCTION_EXPORT_CAPF_PROFILE = 128;
    public static long FUNCTION_CAPF_FORMAT = 129;
    public static long FUNCTION_INSERT_MOBILITY_PROFILE  = 130;
    public static long FUNCTION_DELETE_MOBILITY_PROFILE = 131;
    public static long FUNCTION_EXPORT_MOBILITY_PROFILE = 132;
    public static long FUNCTION_MOBILITY_FORMAT = 133;
    /**
     * 134 and 135 add the query and custom file update pair for UDP, in the same order as phones
     * at 30 and 32.
     */
    public static long FUNCTION_UPDATE_UDP_QUERY = 134;
    public static long FUNCTION_UPDATE_UDP_CUSTOM_FILE = 135;
}
