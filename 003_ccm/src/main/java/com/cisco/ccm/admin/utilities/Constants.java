package com.cisco.ccm.admin.utilities;

import com.cisco.vos.platform.api.manager.SoftwareManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * <code>Constants</code> class is an application utility class not to be instantiated. It is a "struct" class containing all the application
 * constants.
 *
 */

public final class Constants
{
	
    /**
     * User Registration Feature Constant
     */
    public final static String ORIG_ID = "origID";
	
    /**
     * Max H323 Addresses constant for User Registration feature
     */
    public final static int MAX_H323_ADDRESSES = 16;

    /**
     * Max SIP Destinations constant for User Registration feature
     */
    public final static int MAX_SIP_DESTINATIONS = 16; 
    /** Constant for UserKey string in user session */
    public final static String USER_KEY = "ccmAdminUserLoginKey";
	
    /**
     * Session attribute key for the rank of the logged-in user; MINIMUM_USER_RANK below is the
     * lowest value.
     */
    public final static String USER_RANK = "userRank";
    	
    /** The lowest privilege rank */
    public final static int MINIMUM_USER_RANK = 10;
    
    /** Constant string for access list in user session */
    public final static String ACCESS_LIST = "accessList";
    /**
     * Session attribute key paired with ACCESS_LIST.
     */
    public final static String PERMISSION = "permission";
		
    /** Constant string for tables that have a primary key */
    public final static String PKID_FLD = "pkid";

    /** Constants string for ENUM properties around the entire app*/
    public final static String ENUM_FLD = "enum";

    /** Constants string for Name props*/
    public final static String NAME_FLD = "name";

    /** Constants string for Description props*/
    public final static String DESC_FLD = "description";

    /** Constant for use with any long ENUM indicating its is invalid */
    public final static long INVALID_ENUM = -1;
    
    /**
     * Uses the same -1 sentinel as INVALID_ENUM, so a stored -1 reads as "no audio source".
     */
    public final static long INVALID_AUDIO_SOURCE = -1;
    
    /**
     * Uses the -1 sentinel, so a stored -1 reads as "no MLPP id".
     */
    public final static long INVALID_MLPP_ID = -1;
    /** Location of the form handlers */
    public final static String ADMIN_FORM_HANDLER_PACKAGE_NAME = "com.cisco.ccm.admin.formhandlers";
    /** Location of AdminForms */
    public final static String ADMIN_FORM_PACKAGE_NAME = "com.cisco.ccm.admin.forms";
    /** Location of UserFormHandlers */ 
    public final static String USER_FORM_HANDLER_PACKAGE_NAME = "com.cisco.ccm.user.formhandlers";
	
    /** parameter sent to search */
    public static final String PARAM_KEY_QUERY_NAME = "queryName";
    
    /** parameter sent to search */
    public static final String PARAM_KEY_TEXT = "keyText";
    
    /** parameter sent to search. used to get the partition list  */
    public static final String PARAM_PARTITION_QUERY = "partitionQuery";
    
    /** parameter sent to search. used to get the user list */
    public static final String PARAM_USER_QUERY = "userQuery";

    /** session attribute key for argument sent to partition/user search */
    public static final String SEARCH_OPTIONS = "srchOpt";
    
    /** session attribute key  - search type(exact or other*/ 
    public static final String SEARCH_TYPE = "srchType";
	
    /** session attribute key */
    public static final String ROWS_PER_PAGE = "rowsPerPage";
    
    /** session attribute key */
    public static final String PAGE_NUMBER = "pageNumber";
    
    /** Attribute key, no items selected */
    public static final String DROP_DOWN_NONE = "&lt; None &gt;";

    /** Attribute key, no items selected  */
    public static final String DROP_DOWN_NOT_SELECTED = "-- Not Selected --";
    
    /** session attribute key for capping the number of items in a list. */
    public static final String ATTR_KEY_MAX_LIST_ITEMS = "CCMAdminMaxItemsInList";
    
    /** Attribute key whether to show find button */
    public static final String ATTR_KEY_SHOW_FIND_BTN = "showFindButton";
       
    /**
     * Value and property key used for a create-new entry in option lists.
     */
    public static final String CREATE_NEW_OPTION = "CREATE_NEW_OPTION";
    
    /**
     * Property key that goes with CREATE_NEW_OPTION.
     */
    public static final String CREATE_NEW_OPTION_PROPERTY = "CREATE_NEW_OPTION_PROPERTY";
    
    /** Attribute key, to create popup where clause */
    public static final String ATTR_KEY_POPUP_WHERE_CLAUSE = "popupWhereClause";
       
    /** Upper bound used for generating unique random numbers */
    public static final long RAND_MAX = 32767L;
    
    /** value representing NULL */
    public static final String VAL_NULL = "NULL";
    
    /** the number of hours in a day */
    public static final int HOURS = 24;
    
    /** number of minutes in an hour */
    public static final int MINS = 60;
    
    /** the number of seconds in a minute */
    public static final int SECS = 60;
    
    /** Used as key to find super user rank */
    public static final String SUPER_USER_GROUP_PKID = "d89fd7e3-f01f-ee3e-1464-48f94da7e85b";
    /**
     * Display name that goes with SUPER_USER_GROUP_PKID above.
     */
    public static final String SUPER_USER_GROUP = "Standard CCM Super Users";

    /** PKID length */
    public static final int PKID_LENGTH = 36;
    
    /** Default number of rows per pages for templates */
    public static final int DEFAULT_ROWS = 50;
    
    /** Default number of pages */
    public static final int DEFAULT_PAGES = 1;
    
    /** Bitmask values for 32 privilege bits */
    public static final int MAX_NO_OF_PRIVILEGES = 32;

    /** Number of elements at which we don't show combo boxes for dropdowns.  
     * In this case we show a simple "Find & List" button  */
    public static final int DEFAULT_COMBOBOX_THRESHOLD = 250;
    
    /** Max. number of items to display in a combo box.
     * The number also represents the max. number of items we will query for a find & list button. */
    public static final int MAX_LOOKUP_ITEMS = 1000;
    
    /** Max. number of items to query for device search */
    public static final int PARTITION_MAX_COUNT = 75;
    
    /** Max. string length for Route Pattern search filter */
    public static final int MAX_SD_SURL = 199;   
        
    /** Cookie key for Role list page preferences */
    public static final String ROLE_ROWS_PER_PAGE_COOKIE = "roleRowsPerPage";
    
    /** Cookie key for Usergroup list page preferences */
    public static final String UG_ROWS_PER_PAGE_COOKIE = "usergroupRowsPerPage";
    
    /** Cookie key for User privilege pge preferences **/
    public static final String USERPRIV_ROWS_PER_PAGE_COOKIE = "userPrivRowsPerPage";
    
    /*
     * Audit Log
     */
    /** Action is database add  */
    public static final char MLA_LOG_DB_ADD = 'A';
    
    /** Action is database update */
    public static final char MLA_LOG_DB_UPDATE = 'U';
    
    /** Action is database delete */
    public static final char MLA_LOG_DB_DELETE = 'D';

    /** The request for database update to the monitoring table was successful */
    public static final int MLA_LOG_DB_SUCCESS = 1;
    
    /** The request for database update to the monitoring table was not successful */
    public static final int MLA_LOG_DB_FAIL = 0;    

    /** Informational messages */
    public static final char MLA_MSG_INFO = 'I';
    
    /** Debug messages */
    public static final char MLA_MSG_DEBUG = 'D';
    
    /** Error messages */
    public static final char MLA_MSG_ERROR = 'E';
        
	/** Logger name. */
	public static final String LOGGER_NAME = "com.cisco.ccm.admin";
	
    /** List of actions that can be accessed without authorization */
	private static final String[] PUBLIC_ACTION_MUTABLE =
	        {"ccmSearch",
	         "combobox-search",
             "treecontrol",
             "treecontroller",
             "setuptreecontrol",
             "showHome",
             "noAuthorizationError",
             "noAccessError",
             "vendorConfigHelp",
             "unknown",
             "whoUsesMe",
             "whoUsesMeDetail",
             "logoff",
             "bulkviewfilecontents",
             "bulkviewDeviceReportSummary",
             "validateUniqueEntry",
             "populateUtilityListAction",
             "change-password",
             "presenceServerStatus",
             "showRecovery"
            };
	/**
	 * Wraps the array in a read-only view so callers cannot add or remove entries; the private
	 * array stays the only backing store, so it must not be changed either.
	 */
	public static final List PUBLIC_ACTION = Collections.unmodifiableList(Arrays.asList(PUBLIC_ACTION_MUTABLE));

    /** List of protected function */
    private static final String[] PROTECTED_FUNCTION_MUTABLE =
	        {"delete",
	         "save",
             "upload",
             "add",
             "remove",
             "wizard",
             "copy",
             "reset",
             "restore",
             "backup",
             "cancel",
             "wipe",
             "lock",
             "subclusterha",
             "nodeassign",
             "nodeunassign",
		 "nodemove"
            };
	/**
	 * Read-only view over the private array; membership checks against this list see the array's
	 * contents exactly, in declaration order.
	 */
	public static final List PROTECTED_FUNCTION = Collections.unmodifiableList(Arrays.asList(PROTECTED_FUNCTION_MUTABLE));

    /** List of protected function suffixes */
    private static final String[] PROTECTED_FUNCTION_SUFFIX_MUTABLE =
            {"findlist",
             "edit",
             "save",
             "delete",
             "action",
             "details",
             "download",
             "fldeleteselected",
             "copy"
   	         };
    /**
     * Typed read-only view over the suffix array; it cannot be added to or cleared through this
     * reference.
     */
    public static final List<String> PROTECTED_FUNCTION_SUFFIX   = Collections.unmodifiableList(Arrays.asList(PROTECTED_FUNCTION_SUFFIX_MUTABLE));

    /** List of protected tables */
	private static final String[] PROTECTED_TABLES_MUTABLE =
	        {"credential",
	         "credentialhistory"
	        };
	/**
	 * Read-only view over the two table names in the array above.
	 */
	public static final List<String> PROTECTED_TABLES = Collections.unmodifiableList(Arrays.asList(PROTECTED_TABLES_MUTABLE));
	
	/** Enterprise wide node structure */
    public static final String ENTERPRISE_WIDE_NODE = "00000000-1111-0000-0000-000000000000";
    
    /** Local route group PKID */
    public static final String LOCAL_ROUTE_GROUP_PKID = "00000000-1111-0000-0000-000000000000";
    
	/** String Constant ":" */
	public static final String STR_COLON = ":";

	/** String Constant "(" */		
	public static final String STR_LEFT_PARENTHESIS = "(";
	
	/** String Constant ")" */
	public static final String STR_RIGHT_PARENTHESIS = ")";

	/** String Constant "=" */	
	public static final String STR_EQUAL = "=";

    /** String Constant "PSF" */
    public static final String STR_PSF = "PSF";

    /** String constant "PCFG" */
    public static final String STR_PCFG = "PCFG";

    /** String Constant "DPT" */
    public static final String STR_DPT = "DPT";

	/** Character Constant "&" */	
	public static final char C_AT = '&';
	
	/** Character Constant ":" */
	public static final char C_COLON = ':';
	
	/** Character Constant end of line */
	public static final char C_END_OF_LINE = '\n';

	/** Character Constant "<" */
	public static final char C_LESS_THAN = '<';

	/** Character Constant ">" */	
	public static final char C_GREATER_THAN = '>';

	/** Character Constant "'" */
	public static final char C_APOSTROPHE = '\'';

	/** Character Constant """ */
	public static final char C_DOUBLE_QUOTE = '"';
	
	/** Space. */
	public static final char C_BLANK = ' ';	
	

	/**
	 * Parameter name for the restriction on functional group overlap.
	 */
	public static final String PARAM_FG_OVERLAP = "restrictOnFunctionalGroupOverlap";
	/**
	 * Parameter name for the restriction on user group overlap.
	 */
	public static final String OVERLAP_PARAM_NAME = "restrictOnUserGroupOverlap";
	

	
	// ==================Setting Intercom Partition values =====================
	public static final String INTERCOM_PARTITION = "partitionIntercom";
	/**
	 * Key named for a calling search space, though the value reads "partitionCSS".
	 */
	public static final String INTERCOM_CSS = "partitionCSS";
	
	
	// ===================Common Constants ======================================
	public static final String MULT_IPMA_INSTANCES_PARAM = "multipleInstancesIPMA";
	/**
	 * Pool ids are the strings "1" to "3", and each has its own primary and backup server
	 * parameter names.
	 */
	public static final String ASSISTANT_POOL_A = "1";
    /**
     * Primary server parameter name for pool "1".
     */
    public static final String ASSISTANT_POOL_A_PRI_PARAM = "poolAIPMAPrimaryServer";
    /**
     * Backup server parameter name for pool "1".
     */
    public static final String ASSISTANT_POOL_A_SEC_PARAM = "poolAIPMABackupServer";
    
	/**
	 * Pool "2"; its server parameters follow.
	 */
	public static final String ASSISTANT_POOL_B = "2";
    /**
     * Primary server parameter name for pool "2".
     */
    public static final String ASSISTANT_POOL_B_PRI_PARAM = "poolBIPMAPrimaryServer";
    /**
     * Backup server parameter name for pool "2".
     */
    public static final String ASSISTANT_POOL_B_SEC_PARAM = "poolBIPMABackupServer";
    
	/**
	 * Pool "3"; its server parameters follow.
	 */
	public static final String ASSISTANT_POOL_C = "3";
    /**
     * Primary server parameter name for pool "3".
     */
    public static final String ASSISTANT_POOL_C_PRI_PARAM = "poolCIPMAPrimaryServer";
    /**
     * Backup server parameter name for pool "3".
     */
    public static final String ASSISTANT_POOL_C_SEC_PARAM = "poolCIPMABackupServer";
	
	/**
	 * Fixed row of 40 asterisks used as a separator line.
	 */
	public final static String ASTERISKS = "****************************************";
	/**
	 * Fixed row of 30 dashes used as a separator line.
	 */
	public final static String DASHES = "------------------------------";
	
	/** SQL JOIN Types */
	public static final String[] SQL_JOIN_TYPE = { " LEFT OUTER JOIN ", " INNER JOIN " };
	/** SQL JOIN Types: index values */
	public static final int SQL_JOIN_TYPE_LEFT_OUTER_JOIN = 0;
	/**
	 * Index into SQL_JOIN_TYPE; it must stay in step with the array order, where 0 is the left
	 * outer join text and 1 the inner join text.
	 */
	public static final int SQL_JOIN_TYPE_INNER_JOIN = 1;


	/*
	 * Audit Log
	 */
    /** Status is success of the operation (logged) */
	public static final int AUD_STAT_SUCCESS = 0;
    /** Status is failure of the operation (logged) */
	public static final int AUD_STAT_FAIL = 1;
 
    /** Action is database add (logged) */
	public static final char AUD_ACTION_DB_ADD = 'A';
	/** Action is dabase update (logged) */
    public static final char AUD_ACTION_DB_UPDATE = 'U';
    /** Action is database delete (logged) */
    public static final char AUD_ACTION_DB_DELETE = 'D';
    /** Action is download (logged) */
    public static final char AUD_ACTION_DB_DOWNLOAD = 'T';
	
    /** Severity EMERGENCY  (0-emergency) (logged) */
	public static final int AUD_SEV_EMERGENCY = 0;
    /** Severity ALERT  (1-alert) (logged) */
	public static final int AUD_SEV_ALERT = 1;
    /** Severity CRITICAL  (2-critical) (logged) */
	public static final int AUD_SEV_CRITICAL = 2;
    /** Severity ERROR  (3-error) (logged) */
	public static final int AUD_SEV_ERROR = 3;
    /** Severity WARNING  (4-warning) (logged) */
	public static final int AUD_SEV_WARNING = 4;
    /** Severity NOTICE  (5-notice) (logged) */
	public static final int AUD_SEV_NOTICE = 5;
    /** Severity INFORMATIONAL  (6-informational) (logged) */
	public static final int AUD_SEV_INFORMATIONAL = 6;


	/** Operation Category : Services */
	public static final int AUD_EVENT_SERVICE_STATUS = 0;
	
	/** Operation Category : Administration */
	public static final int AUD_EVENT_USER_LOGGING = 1;
	/**
	 * Audit event categories are numbered 0 to 7 in a row; a new one should take the next number,
	 * not reuse one.
	 */
	public static final int AUD_EVENT_USER_ROLE_MEMBERSHIP_UPDATES = 2;
	/**
	 * Audit event category 3.
	 */
	public static final int AUD_EVENT_ROLE_UPDATE = 3;
	/**
	 * Audit event category 4.
	 */
	public static final int AUD_EVENT_DEVICE_UPDATE = 4;
	/**
	 * Audit event category 5.
	 */
	public static final int AUD_EVENT_SERVER_CONFIG_UPDATE = 5;	
    /**
     * Audit event category 6.
     */
    public static final int AUD_EVENT_DB_UPDATE = 6;
    /**
     * Audit event category 7, the highest in use.
     */
    public static final int AUD_EVENT_USER_ACCESS = 7;
	
	
	/**
	 * PSF name for the common phone config.
	 */
	public final static String PSF_COMMON_PHONE_CONFIG = "commonphoneconfig";
	/**
	 * PSF name for the enterprise phone config.
	 */
	public final static String PSF_ENTERPRISE_CONFIG = "enterprisephoneconfig";
	
	
	// Membership History

    public final static String MH_ADD = "A";
    /**
     * Membership history update code, the same letter as AUD_ACTION_DB_UPDATE.
     */
    public final static String MH_UPDT = "U";
    /**
     * Membership history delete code.
     */
    public final static String MH_DELETE = "D";

    // These separators are used to separate entries in a multiple item field (i.e. new member list)
    public final static String MH_MEMBER_SEPARATOR = ";";
    /**
     * Splits the parts of one entry, while MH_MEMBER_SEPARATOR splits the entries, so an entry
     * reads as "a:b;c:d".
     */
    public final static String MH_ITEM_SEPARATOR = ":";

	// True when Unity Connection is installed on a non-standalone deployment
	public final static boolean cucmbeUnityInstalled=
		!SoftwareManager.isDeployedStandalone() &&
		SoftwareManager.isProductInstalled(new String[] { "UnityConnection" });

	
	/**
	 * Request attribute key for product specific content.
	 */
	public static final String PRODUCT_SPECIFIC_REQ_ATTR = "productSpecific"; 
    /**
     * Caps the flex fields widget at 5 fields.
     */
    public static final int MAX_FLEX_FIELD = 5; //max allowed flex fields in flex fields widget
    /**
     * Fixed UUID in the 36-character PKID form; PKID_LENGTH is 36.
     */
    public static final String IMS_STANDARD_PHONE_TEMPLATE ="01ef9722-c26f-45df-a9b3-1ae20064b7c9"; //ims(installed) standard template UUID
    /**
     * Fixed UUID in the 36-character PKID form.
     */
    public static final String STANDARD_COMMON_PHONE_PROFILE ="ac243d17-98b4-4118-8feb-5ff2e1b781ac"; 
    /**
     * Fixed UUID in the 36-character PKID form.
     */
    public static final String STANDARD_CUMC_PROFILE ="eacd0438-bcd2-4151-8840-aadbff70cc4d";
    /**
     * Fixed UUID in the 36-character PKID form.
     */
    public static final String IMS_STANDARD_NON_SECURE_PROFILE = "8b942fb4-8f9c-41d5-89b3-3f4330d7e4e2";
    /**
     * Fixed UUID in the 36-character PKID form.
     */
    public static final String STANDARD_SIP_PROFILE = "fcbc7581-4d8d-48f3-917e-00b09fb39213";
    /**
     * At most 5 URIs for each directory number.
     */
    public static final int MAX_DIRECTORY_NUMBER_URIS = 5;
	/**
	 * At most 100 ELIN groups.
	 */
	public static final int MAX_ELIN_GROUP_NUMBER = 100;
	/**
	 * Fixed UUID in the 36-character PKID form.
	 */
	public static final String FMC_STANDARD_PHONE_TEMPLATE ="42fb661a-ae9c-4ab5-85bf-c87c1eb59edb"; //fmc(installed) standard template UUID
	/**
	 * Fixed UUID in the 36-character PKID form.
	 */
	public static final String FMC_STANDARD_NON_SECURE_PROFILE = "051c3415-a06c-4132-8347-7c9376b9b164";

    /**
     * Declared long, so products with it are worked out in long arithmetic rather than int.
     */
    public final static long ONE_THOUSAND = 1000;   
    /**
     * Comma used as a list delimiter.
     */
    public static final String STR_COMMA = ",";

    /** Device operation Lock type value */
	public final static String DEVOPER_TYPE_LOCK = "3";
    /** Device operation Wipe type value */
	public final static String DEVOPER_TYPE_WIPE = "4";

	/** SSO column values in the application user table: 0 for NONE, 1 for OPENAM, 2 for SAML */
    public final static int SSO_STATUS_NONE = 0;
    /**
     * SSO column value 1.
     */
    public final static int SSO_STATUS_OPENAM = 1;
    /**
     * SSO column value 2; a new status needs a new number here and in the table.
     */
    public final static int SSO_STATUS_SAML = 2;
    
    /**
     * Sub-string appended at the end of CLUSTERWIDE SSO Metadata file name in SSO Cli
     */
    public static final String CLUSTERWIDE_METADATA_FILENAME_SUFFIX = "-single-agreement.xml";
    
}
