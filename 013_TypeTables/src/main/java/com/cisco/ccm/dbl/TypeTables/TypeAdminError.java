/*
 * Gathers numeric error and result codes as public static final long constants, with no methods or
 * state. Each initializer is a constant expression, so the compiler copies the number into every
 * class that reads the field, and a changed value reaches a caller only once that caller is
 * recompiled. The numbers fall into separate runs: 0 and 1, 1000 to 1044, the IMS_ codes in the
 * 3000s, 4000 to 4112 with a few holes, and 4561 to 4572 with 4571 absent. No two constants share
 * a value, so a code matches at most one name here.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeAdminError
{
	/**
	 * Zero is the one success code; 1 is a generic failure, and every more specific code sits at
	 * 1000 or above.
	 */
	public static final long ADMIN_ERROR_SUCCESS = 0L;
	public static final long ADMIN_ERROR_FAILURE = 1L;
	/**
	 * Start of the first contiguous run, 1000 through 1044 with no gaps, numbered in declaration
	 * order.
	 */
	public static final long ADMIN_ERROR_BAD_DN_RANGE = 1000L;
	public static final long ADMIN_ERROR_NOT_IMPLEMENTED = 1001L;
	public static final long ADMIN_ERROR_MODEL_CLASS_MISMATCH = 1002L;
	public static final long ADMIN_ERROR_MISSING_INVALID_PARAMETERS = 1003L;
	public static final long ADMIN_ERROR_NOT_SUPPORT_MLPP = 1004L;
	public static final long ADMIN_ERROR_NOT_SUPPORT_PREEMPTION = 1005L;
	public static final long ADMIN_ERROR_INVALID_USER = 1006L;
	public static final long ADMIN_ERROR_MISSING_DEF_PHONE_TEMPLATE = 1007L;
	public static final long ADMIN_ERROR_BAD_DATATYPE = 1008L;
	public static final long ADMIN_ERROR_MISSING_REQ_ITEM = 1009L;
	public static final long ADMIN_ERROR_CCM_GROUP_IN_USE = 1010L;
	public static final long ADMIN_ERROR_MULTIPLE_CCM_GROUP_IN_USE = 1011L;
	public static final long ADMIN_ERROR_BAD_DN_RANGE_FOR_PORT = 1012L;
	public static final long ADMIN_ERROR_EMPTY_PARTITION_NAME = 1013L;
	public static final long ADMIN_ERROR_ORIGINAL_PASSWORD_MISMATCH = 1014L;
	public static final long ADMIN_ERROR_CONFIRM_PASSWORD_MISMATCH = 1015L;
	public static final long ADMIN_ERROR_ORIGINAL_PIN_MISMATCH = 1016L;
	public static final long ADMIN_ERROR_CONFIRM_PIN_MISMATCH = 1017L;
	public static final long ADMIN_ERROR_FASTDIALS_INDEX = 1018L;
	public static final long ADMIN_ERROR_FASTDIALS_PHONENUMBER = 1019L;
	public static final long ADMIN_ERROR_CUC_EXCEPTION = 1020L;
	public static final long ADMIN_ERROR_CUC_DELETE_USER = 1021L;
	public static final long ADMIN_ERROR_LIC_FILE_EXTENSION = 1022L;
	public static final long ADMIN_ERROR_LIC_FILE_EXISTS = 1023L;
	public static final long ADMIN_ERROR_NO_SRST_CERT = 1024L;
	public static final long ADMIN_ERROR_DN_EXTENDED_SEARCH = 1025L;
	public static final long ADMIN_ERROR_ROUTEGROUP_EXTENDED_SEARCH = 1026L;
	public static final long ADMIN_ERROR_SUPER_ROLE = 1027L;
	public static final long ADMIN_ERROR_CANT_ADD_USER_TO_SUPER = 1028L;
	public static final long ADMIN_ERROR_CANT_ADD_SELF_TO_GROUP = 1029L;
	public static final long ADMIN_ERROR_PARTIAL_PROPAGATION = 1030L;
	public static final long ADMIN_ERROR_CRED_LOCKED = 1031L;
	public static final long ADMIN_ERROR_CRED_LOCKED_INACTIVE = 1032L;
	public static final long ADMIN_ERROR_CRED_UNKNOWN = 1033L;
	/**
	 * Written as the int literal 1034 without the L suffix; Java widens it to long, so the stored
	 * value is still 1034L like its neighbours.
	 */
	public static final long ADMIN_ERROR_INVALID_MOH_AUDIO_FILE = 1034;
	public static final long ADMIN_ERROR_INVALID_IMPORT = 1035L;
	public static final long ADMIN_ERROR_INVALID_SCRIPT_PARAMETERS = 1036L;
	public static final long ADMIN_ERROR_MAX_ANNOUNCEMENT = 1037L;
	public static final long ADMIN_ERROR_MOVE_PHONES_FAIL = 1038L;
	public static final long ADMIN_ERROR_SHARED_LINE_NOT_SUPPORTED = 1039L;
	public static final long ADMIN_ERROR_SHARED_LINE_NOT_SUPPORTED_ON_PROTECTED_DEVICE = 1040L;
	public static final long ADMIN_ERROR_AUTO_ANSWER_NOT_SUPPORTED = 1041L;
	public static final long ADMIN_ERROR_CANT_DELETE_ACPL_SERVICE_PARAMETER = 1042L;
	public static final long ADMIN_ERROR_ADMIN_GROUP = 1043L;
	/**
	 * Last of the 1000 run; no constant here uses 1045 through 3000, so the IMS_ codes below start
	 * a separate block.
	 */
	public static final long ADMIN_ERROR_OUT_OF_MEMORY = 1044L;
    /**
     * Each IMS_ value is 3000 plus the name's suffix: IMS_1 gives 3001, IMS_7 gives 3007, IMS_26
     * gives 3026, so a code can be read back from its name while that rule holds.
     */
    public static final long IMS_1 = 3001L;
    public static final long IMS_2 = 3002L;
    public static final long IMS_3 = 3003L;
    public static final long IMS_4 = 3004L;
    public static final long IMS_5 = 3005L;
    public static final long IMS_6 = 3006L;
    public static final long IMS_7 = 3007L;
    /**
     * The suffixes jump from 7 to 18, so 3008 through 3017 have no constant here; likewise 3023 to
     * 3025 are skipped before IMS_26.
     */
    public static final long IMS_18 = 3018L;
    public static final long IMS_19 = 3019L;
    public static final long IMS_20 = 3020L;
    public static final long IMS_21 = 3021L;
    public static final long IMS_22 = 3022L;
    public static final long IMS_26 = 3026L;
    /**
     * Three-digit suffixes follow the same rule: IMS_801 is 3000 + 801 = 3801, and this run ends
     * at IMS_808 = 3808.
     */
    public static final long IMS_801 = 3801L;
    public static final long IMS_802 = 3802L;
    public static final long IMS_803 = 3803L;
    public static final long IMS_804 = 3804L;
    public static final long IMS_805 = 3805L;
    public static final long IMS_806 = 3806L;
    public static final long IMS_807 = 3807L;
    public static final long IMS_808 = 3808L;
    /**
     * Opens the 4000 block, again as an int literal widened to long; 4000 through 4056 follow
     * without gaps. Prefixes inside this block vary, such as END_USER_, ADMIN_VALIDATION_ERROR_,
     * CERT_VIEWER_, XMPP_FED_ and SRM_, so a prefix does not pick a numeric range.
     */
    public static final long END_USER_ERROR_DEVICE_TYPE_ERROR = 4000;
	public static final long END_USER_ERROR_DEV_CATEGORY = 4001L;
	public static final long ADMIN_VALIDATION_ERROR_AXL_INFO = 4002L;
	public static final long ADMIN_VALIDATION_ERROR_CUCM_PUB_APP_LIST = 4003L;
	public static final long ADMIN_VALIDATION_ERROR_CUCM_BAD_IP = 4004L;
	public static final long ADMIN_VALIDATION_ERROR_CUCM_MISSING_IP = 4005L;
	public static final long ADMIN_VALIDATION_ERROR_CUCM_BAD_CREDENTIALS = 4006L;
	public static final long ADMIN_VALIDATION_ERROR_SLASH_PROXY_ACL = 4007L;
	public static final long ADMIN_VALIDATION_ERROR_NUM_EXP_MISMATCH = 4008L;
	public static final long ADMIN_VALIDATION_ERROR_NUM_EXP_INTERNAL = 4009L;
	public static final long ADMIN_VALIDATION_ERROR_PROBLEM_ENCRYPTING_AXL_PWD = 4010L;
	public static final long ADMIN_VALIDATION_ERROR_UNEXPECTED_DB_PROBLEM_VERIFYING_APP_SERVER = 4011L;
	public static final long ADMIN_VALIDATION_ERROR_UNABLE_TO_LOGIN_CUCM_PUB = 4012L;
	public static final long ADMIN_VALIDATION_ERROR_CANNOT_PING_IP = 4013L;
	public static final long ADMIN_VALIDATION_ERROR_PROBLEM_TRYING_TO_PING_IP = 4014L;
	public static final long ADMIN_VALIDATION_ERROR_PROBLEM_VERIFYING_SEC_PASSWD = 4015L;
	/**
	 * Numbered 4016 among validation codes although its prefix is ADMIN_ERROR_; values here follow
	 * declaration order, not name groups.
	 */
	public static final long ADMIN_ERROR_ADD_PEER_PROXY_MISMATCH = 4016L;
	public static final long ADMIN_VALIDATION_ERROR_UNABLE_TO_PARSE_XML = 4017L;
	public static final long ADMIN_VALIDATION_ERROR_NO_CUCM_PUB_FOUND = 4018L;
	public static final long ADMIN_VALIDATION_ERROR_INCORRECT_CUCM = 4019L;
	public static final long ADMIN_VALIDATION_ERROR_PROBLEM_FINDING_OS_VER = 4020L;
	public static final long ADMIN_VALIDATION_ERROR_PROBLEM_DECRYPTING_AXL_PWD = 4021L;
	public static final long ADMIN_VALIDATION_ERROR_INVALID_LOGIN = 4022L;
	public static final long ADMIN_VALIDATION_ERROR_AXL_MSG_FAILED = 4023L;
	public static final long ADMIN_VALIDATION_ERROR_INVALID_AXL_SERVER = 4024L;
	/**
	 * The CERT_VIEWER_ codes take the five contiguous values 4025 to 4029.
	 */
	public static final long CERT_VIEWER_ERROR_NULL_PARAM = 4025L;
	public static final long CERT_VIEWER_ERROR_SAVING = 4026L;
	public static final long CERT_VIEWER_ERROR_PROCESS_CHAIN = 4027L;
	public static final long CERT_VIEWER_ERROR_DB = 4028L;
	public static final long CERT_VIEWER_ERROR_CERT_INDEX = 4029L;
	public static final long ADMIN_GUI_DUP_USER_ERROR = 4030L;
	public static final long ADMIN_ERROR_NODELETE_CONTEXT = 4031L;
	public static final long ADMIN_ERROR_AXL_PASSWORD_ENCRYPTION = 4032L;
	public static final long ADMIN_ERROR_ADD_PEER_CLUSTER_DUPLICATE = 4033L;
	public static final long ADMIN_ERROR_UPDATE_PEER_CLUSTER_DUPLICATE = 4034L;
	public static final long ADMIN_ERROR_HTTP_INVALID_RESPONSE = 4035L;
	/**
	 * The XMPP_FED_ codes are split: 4036 to 4039 here and 4052 to 4054 further down, with
	 * database and alias codes in between.
	 */
	public static final long XMPP_FED_SASL_ROW_MISSING = 4036L;
	public static final long XMPP_FED_PROBLEM_ENCRYPT_DIALBACK = 4037L;
	public static final long XMPP_FED_CONFIG_ROW_MISSING = 4038L;
	public static final long XMPP_FED_CONFIG_INVALID_PKID = 4039L;
	/**
	 * 4040 to 4042 carry the ADMIN_DB_ERROR_EXT_DB_ prefix, yet the delete and mapping codes at
	 * 4050 and 4051 use ADMIN_ERROR_EXT_; finding every external-database code means searching by
	 * value as well as by prefix.
	 */
	public static final long ADMIN_DB_ERROR_EXT_DB_INSERT = 4040L;
	public static final long ADMIN_DB_ERROR_EXT_DB_UPDATE = 4041L;
	public static final long ADMIN_DB_ERROR_EXT_DB_SELECT = 4042L;
	/**
	 * ADMIN_DB_ERROR_TC_ALIAS_UPDATE (4043) and ADMIN_ERROR_TC_ALIAS_UPDATE (4044) differ only by
	 * DB_ in the name, as do the insert pair 4048 and 4049, so a caller must compare against the
	 * exact constant it means.
	 */
	public static final long ADMIN_DB_ERROR_TC_ALIAS_UPDATE = 4043L;
	public static final long ADMIN_ERROR_TC_ALIAS_UPDATE = 4044L;
	public static final long ADMIN_DB_ERROR_ALIAS_SELECT = 4045L;
	public static final long ADMIN_DB_ERROR_EIM_SELECT = 4046L;
	public static final long ADMIN_DB_ERROR_TC_ALIAS_SELECT = 4047L;
	public static final long ADMIN_DB_ERROR_TC_ALIAS_INSERT = 4048L;
	public static final long ADMIN_ERROR_TC_ALIAS_INSERT = 4049L;
	public static final long ADMIN_ERROR_EXT_DB_DELETE = 4050L;
	public static final long ADMIN_ERROR_EXT_DB_MAPPING = 4051L;
	public static final long XMPP_FED_POLICY_INVALID_PKID = 4052L;
	public static final long XMPP_FED_POLICY_INVALID_DEFAULT_POLICY = 4053L;
	public static final long XMPP_FED_POLICY_DEFAULT_DATA_NOT_FOUND = 4054L;
	public static final long ADMIN_VALIDATION_ERROR_PROBLEM_ENCRYPTING_LDAP_PWD = 4055L;
	public static final long ADMIN_VALIDATION_ERROR_DELETE_LDAP_SEARCH_SETTINGS = 4056L;
	/**
	 * Numbering resumes at 4060; 4057, 4058 and 4059 have no constant in this class.
	 */
	public static final long USER_INVALID_ADD_SELF = 4060L;
	public static final long END_USER_ERROR_PREFPHONE_WRITE = 4061L;
	public static final long END_USER_ERROR_PREFPHONE_READ = 4062L;
	public static final long END_USER_UPDATE_FAILED = 4063L;
	public static final long END_USER_RETRIEVE_CONTACT_FAILED = 4064L;
	public static final long END_USER_ERROR_CALENDAR_SET_FAILED = 4065L;
	/**
	 * 4066 to 4070 form a run of codes whose names end in _SERVER_IN_USE.
	 */
	public static final long ADMIN_ERROR_JDS_LDAP_SERVER_IN_USE = 4066L;
	public static final long ADMIN_ERROR_UPC_VOICEMAIL_SERVER_IN_USE = 4067L;
	public static final long ADMIN_ERROR_UPC_CONFERENCING_SERVER_IN_USE = 4068L;
	public static final long ADMIN_ERROR_UPC_CTIGW_SERVER_IN_USE = 4069L;
	public static final long ADMIN_ERROR_UPC_LDAP_SERVER_IN_USE = 4070L;
	public static final long ADMIN_ERROR_USER_GROUP_DUPLICATE = 4071L;
	/**
	 * 4072, 4073 and 4074 are skipped; the run continues from 4075.
	 */
	public static final long ADMIN_ERROR_CANNOT_CHANGE_DOMAIN_NAME = 4075L;
	public static final long ADMIN_ERROR_LDAP_CONNECT_FAILED = 4076L;
	/**
	 * The SRM_ codes occupy the contiguous values 4077 through 4083.
	 */
	public static final long SRM_CORE_SERVICE_NOT_UP = 4077L;
	public static final long SRM_SERVER_NOT_REACHABLE = 4078L;
	public static final long SRM_SERVICE_RESTART_FAILED = 4079L;
	public static final long SRM_VERSION_MISMATCH = 4080L;
	public static final long SRM_SERVER_FAILED_STATE = 4081L;
	public static final long SRM_INVALID_STATE = 4082L;
	public static final long SRM_UNKNOWN_STATE = 4083L;
	public static final long ADMIN_ERROR_LAST_APP_USER_DELETE = 4084L;
	public static final long ADMIN_ERROR_DUPLICATE_COMPLIANCE_SERVER = 4085L;
	public static final long ADMIN_ERROR_DUPLICATE_TCALIAS = 4086L;
	public static final long ADMIN_ERROR_DUPLICATE_CUCM_GATEWAY = 4087L;
	public static final long ADMIN_ERROR_DUPLICATE_EWS_GATEWAY = 4088L;
	public static final long ADMIN_ERROR_INVALID_EWS_DATA = 4089L;
	public static final long ADMIN_ERROR_END_USER_TIMEOUT = 4090L;
	public static final long ADMIN_VALIDATION_ERROR_INCORRECT_CUCM_VERSION = 4091L;
	public static final long ADMIN_VALIDATION_ERROR_PROBLEM_VERIFYING_VERSIONS = 4092L;
	public static final long ADMIN_ERROR_CANNOT_CHANGE_IMADDSCHEME = 4093L;
	public static final long ADMIN_ERROR_DOMAIN_ALREADY_EXISTS = 4094L;
	/**
	 * From 4095 to 4107 the ADMIN_COMPLIANCE_PROFILE_, ADMIN_UPDATE_ and ADMIN_DELETE_ codes
	 * interleave with ADMIN_ERROR_ codes, still numbered one by one in declaration order.
	 */
	public static final long ADMIN_COMPLIANCE_PROFILE_DEFAULT_PROFILE_CANT_BE_CHANGED = 4095L;
	public static final long ADMIN_ERROR_NODE_SERVER_DUPLICATES = 4096L;
	public static final long ADMIN_ERROR_SERVER_PROFILE_MAPPING = 4097L;
	public static final long ADMIN_COMPLIANCE_PROFILE_WITHOUT_ANY_EVENT_ERROR = 4098L;
	public static final long ADMIN_COMPLIANCE_PROFILE_SAME_EVENT_WITH_TYPE_ALL_AND_ANY_OTHER = 4099L;
	public static final long ADMIN_UPDATE_ERROR_ASSIGNED_COMPLIANCE_PROFILE = 4100L;
	public static final long ADMIN_DELETE_ERROR_ASSIGNED_COMPLIANCE_PROFILE = 4101L;
	public static final long ADMIN_UPDATE_ERROR_ASSIGNED_COMPLIANCE_SERVER = 4102L;
	public static final long ADMIN_DELETE_ERROR_ASSIGNED_COMPLIANCE_SERVER = 4103L;
	public static final long ADMIN_ERROR_DUPLICATE_COMPLIANCE_PROFILE_EVENT = 4104L;
	public static final long ADMIN_ERROR_DUPLICATE_COMPLIANCE_PROFILE_NAME = 4105L;
	public static final long ADMIN_COMPLIANCE_PROFILE_UNIQUE_EVENT_ERROR = 4106L;
	public static final long ADMIN_COMPLIANCE_PROFILE_TYPE_HANDLING_NOT_SELECTED_ERROR = 4107L;
	public static final long ADMIN_ERROR_NO_MAPPINGS_CONFIGURED = 4108L;
	public static final long ADMIN_ERROR_EXT_FS_DELETE = 4109L;
	public static final long ADMIN_ERROR_INVALID_MAPPING = 4110L;
	public static final long ADMIN_ERROR_KEYGEN_FAILED = 4111L;
	/**
	 * 4112 ends the 4000 run; nothing here uses 4113 through 4560.
	 */
	public static final long ADMIN_ERROR_KEYREMOVAL_FAILED = 4112L;
	/**
	 * A final run from 4561 to 4570; the constants 4561 to 4569 share the _CUP name ending.
	 */
	public static final long ADMIN_ERROR_RETRIEVING_STATUS_HA_CUP = 4561L;
	public static final long ADMIN_ERROR_ACTIVE_USERS_HA_CUP = 4562L;
	public static final long ADMIN_ERROR_FAILOVER_HA_CUP = 4563L;
	public static final long ADMIN_ERROR_FALLBACK_HA_CUP = 4564L;
	public static final long ADMIN_ERROR_RECOVER_HA_CUP = 4565L;
	public static final long ADMIN_ERROR_ENABLE_HA_CUP = 4566L;
	public static final long ADMIN_ERROR_DISABLE_HA_CUP = 4567L;
	public static final long ADMIN_ERROR_SOAP_CALL_FAILED_CUP = 4568L;
	public static final long ADMIN_ERROR_READING_SOAP_RESPONSE_CUP = 4569L;
	public static final long ADMIN_ERROR_NO_UDT_IN_USER_PROFILE = 4570L;
	/**
	 * Highest value in the class; 4571 is skipped, so this constant stands alone after the 4561 to
	 * 4570 run. A new code must avoid every value above to keep codes one-to-one with names.
	 */
	public static final long ADMIN_SERVICE_PARAM_INVALID_CHAR = 4572L;
}
