package com.cisco.ccm.admin.utilities;

import com.cisco.vos.platform.api.manager.SoftwareManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * This class contains the constants used in CCMAdmin.
 */
public final class Constants {
    /**
     * User key session attribute name
     */
    public static final String USER_KEY = "ccmAdminUserLoginKey";

    /**
     * Privilege access list name
     */
    public static final String ACCESS_LIST = "accessList";

    /**
     * Privilege name
     */
    public static final String PERMISSION = "permission";

    /* XML values */
    public static final String PKID_FLD = "pkid";
    public static final String ENUM_FLD = "enum";
    public static final String NAME_FLD = "name";
    public static final String DESC_FLD = "description";
    /**
     * Sentinel for a missing or unparsed enum value. Real enum values are expected to be
     * non-negative.
     */
    public static final long   INVALID_ENUM = -1;

    /**
     * Sentinel meaning no audio source is selected.
     */
    public static final long   INVALID_AUDIO_SOURCE = -1;

    /**
     * Sentinel meaning no MLPP id is set.
     */
    public static final long   INVALID_MLPP_ID = -1;

    public static final String ADMIN_FORM_HANDLER_PACKAGE_NAME = "com.cisco.ccm.admin.formhandlers";
    public static final String USER_FORM_HANDLER_PACKAGE_NAME = "com.cisco.ccm.user.formhandlers";

    /**
     * Query key for retriving query from XML document
     */
    public static final String PARAM_KEY_QUERY_NAME = "queryName";

    /**
     * Key for retriving Search text from request object
     */
    public static final String PARAM_KEY_TEXT = "keyText";

    /**
     * Key for retriving Partition query from request object
     */
    public static final String PARAM_PARTITION_QUERY = "partitionQuery";

    /**
     * Indicates the type of records to be shown in Search screens.
     * Indicates the user status(active or inactive users) in End user Search screen.
     */
    public static final String PARAM_USER_QUERY = "userQuery";

    /**
     * User preference for number of search options
     */
    public static final String SEARCH_OPTIONS = "srchOpt";

    /**
     * Stores the search type(like Equals,start with, End with,Contains ..) selected by the user in search page.
     */
    public static final String SEARCH_TYPE = "srchType";

    /**
     * User preference for number of rows per page
     */
    public static final String ROWS_PER_PAGE = "rowsPerPage";

    /**
     * Current page number
     */
    public static final String PAGE_NUMBER = "pageNumber";

    /* Dropdown list values */
    public static final String DROP_DOWN_NONE = "&lt; None &gt;";
    /**
     * Display text for a dropdown with no choice made. DROP_DOWN_NONE above is HTML-escaped and
     * renders as "< None >".
     */
    public static final String DROP_DOWN_NOT_SELECTED = "-- Not Selected --";

     /**
     * Attribute key for multi-select data
     */
    public static final String ATTR_KEY_MAX_LIST_ITEMS = "CCMAdminMaxItemsInList";

    /**
     * Attribute key for show FindButton
     */
    public static final String ATTR_KEY_SHOW_FIND_BTN = "showFindButton";

     /**
     * Attribute key for searching in multi-select data
     */
    public static final String ATTR_KEY_POPUP_WHERE_CLAUSE = "popupWhereClause";

    // Constant defining Rand max
    public static final long   RAND_MAX = 32767;

    /* Null value constant */
    public static final String VAL_NULL="NULL";

    /**
     * Used together with the two constants below for time arithmetic. For example, HOURS * MINS *
     * SECS = 86400 seconds in a day.
     */
    public static final int    HOURS = 24;
    public static final int    MINS  = 60;
    public static final int    SECS  = 60;

    /* Pkid of the super user group */
    public static final String SUPER_USER_GROUP_PKID = "d89fd7e3-f01f-ee3e-1464-48f94da7e85b";

    public static final String SUPER_USER_GROUP = "Standard CCM Super Users";

    /**
     * Length of a pkid in its 36-character hyphenated form, such as SUPER_USER_GROUP_PKID.
     */
    public static final int    PKID_LENGTH = 36;

     /**
      * Defaults used when no rows-per-page or page-number preference is present.
      */
     public static final int    DEFAULT_ROWS =50;
     public static final int    DEFAULT_PAGES=1;

     /**
      * A user group or role can hold at most 32 privileges.
      */
     public static final int   MAX_NO_OF_PRIVILEGES = 32;

    /**
     * This value defines the maximum number of allowed items in comboBoxes/profiles selection lists.
     */
    public static final int   DEFAULT_COMBOBOX_THRESHOLD = 250;

    /**
     * Upper bound on the number of items loaded for a lookup. It is larger than
     * DEFAULT_COMBOBOX_THRESHOLD.
     */
    public static final int   MAX_LOOKUP_ITEMS = 1000;

    /**
     * This value defines the upper limit for the number of partitions.
     */
    public static final int     PARTITION_MAX_COUNT = 75;

    /**
     * This value defines the maximum length of a speed dial SURL.
     */
    public static final int    MAX_SD_SURL = 199;

    /* Preference cookie container name for role page */
    public static final String ROLE_ROWS_PER_PAGE_COOKIE = "roleRowsPerPage";

    /* Preference cookie container name for user group page */
    public static final String UG_ROWS_PER_PAGE_COOKIE = "usergroupRowsPerPage";

    /* Preference cookie container name for user privilege page */
    public static final String USERPRIV_ROWS_PER_PAGE_COOKIE = "userPrivRowsPerPage";

  /**
   * One-character action codes for database log entries. Note that 'D' here means delete, while
   * MLA_MSG_DEBUG below also uses 'D'.
   */
  public static final char MLA_LOG_DB_ADD            = 'A';
  public static final char MLA_LOG_DB_UPDATE         = 'U';
  public static final char MLA_LOG_DB_DELETE         = 'D';
  /**
   * Status values for database log entries. Success is 1 here, but AUD_STAT_SUCCESS is 0, so the
   * two sets of values must not be mixed.
   */
  public static final int  MLA_LOG_DB_SUCCESS        = 1;
  public static final int  MLA_LOG_DB_FAIL           = 0;

    public static final char MLA_MSG_INFO = 'I';
    public static final char MLA_MSG_DEBUG = 'D';
    public static final char MLA_MSG_ERROR = 'E';

    public static final String LOGGER_NAME = "com.cisco.ccm.admin";

  /*
   * Constant for list containing names of public (non password)
   * CCMAdmin actions.
   */
    private final static String[] PUBLIC_ACTION_MUTABLE = {
        "ccmSearch",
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
        "change-password"
    };

    /**
     * Wraps the array in a fixed-size, read-only view, so callers cannot add, remove or set
     * entries. The array itself stays private because Arrays.asList writes through to it.
     */
    public final static List PUBLIC_ACTION = Collections.unmodifiableList(Arrays.asList(PUBLIC_ACTION_MUTABLE));

  /*
   * Constant for list containing known protected function
   * names.
   */
    private final static String[] PROTECTED_FUNCTION_MUTABLE = {
        "delete",
        "save",
        "upload",
        "add",
        "remove",
        "wizard",
        "copy",
        "reset",
        "restore",
        "backup",
        "cancel"
    };

    /**
     * Read-only view over the private array, built the same way as PUBLIC_ACTION, so callers
     * cannot change the set of protected function names.
     */
    public final static List PROTECTED_FUNCTION = Collections.unmodifiableList(Arrays.asList(PROTECTED_FUNCTION_MUTABLE));

  /* Local Route Group */
  public static final String ENTERPRISE_WIDE_NODE     = "00000000-1111-0000-0000-000000000000";
  /**
   * Holds the same value as ENTERPRISE_WIDE_NODE. Comparisons that accept either constant match
   * the same string.
   */
  public static final String LOCAL_ROUTE_GROUP_PKID   = "00000000-1111-0000-0000-000000000000";

    // Special characters
    public static final String STR_COLON = ":";
    public static final String STR_LEFT_PARENTHESIS = "(";
    public static final String STR_RIGHT_PARENTHESIS = ")";
    public static final String STR_EQUAL = "=";
    public static final String STR_PSF = "PSF";
    public static final String STR_PCFG = "PCFG";
    public static final String STR_DPT = "DPT";

    /**
     * Despite its name, this holds the ampersand character, not '@'.
     */
    public static final char   C_AT = '&';
    public static final char   C_COLON = ':';
    public static final char   C_END_OF_LINE = '\n';
    public static final char   C_LESS_THAN = '<';
    public static final char   C_GREATER_THAN = '>';
    public static final char   C_APOSTROPHE = '\'';
    public static final char   C_DOUBLE_QUOTE = '"';
    public static final char   C_BLANK = ' ';

    public static final String PARAM_FG_OVERLAP = "restrictOnFunctionalGroupOverlap";
    // Name of the user group overlap parameter
    public static final String OVERLAP_PARAM_NAME = "restrictOnUserGroupOverlap";

    // Intercom partition and css parameters.
    public static final String   INTERCOM_PARTITION = "partitionIntercom";
    public static final String   INTERCOM_CSS = "partitionCSS";

    public static final String   MULT_IPMA_INSTANCES_PARAM = "multipleInstancesIPMA";

    // Assistant console related constants
    public static final String  ASSISTANT_POOL_A = "1";
    public static final String  ASSISTANT_POOL_A_PRI_PARAM = "poolAIPMAPrimaryServer";
    public static final String  ASSISTANT_POOL_A_SEC_PARAM = "poolAIPMABackupServer";

    public static final String  ASSISTANT_POOL_B = "2";
    public static final String  ASSISTANT_POOL_B_PRI_PARAM = "poolBIPMAPrimaryServer";
    public static final String  ASSISTANT_POOL_B_SEC_PARAM = "poolBIPMABackupServer";

    public static final String  ASSISTANT_POOL_C = "3";
    public static final String  ASSISTANT_POOL_C_PRI_PARAM = "poolCIPMAPrimaryServer";
    public static final String  ASSISTANT_POOL_C_SEC_PARAM = "poolCIPMABackupServer";
    
    public static final String  ASTERISKS = "****************************************";
    public static final String  DASHES = "------------------------------";

    public static final String[] SQL_JOIN_TYPE = {
        " LEFT OUTER JOIN ", " INNER JOIN "
    };
    /**
     * Index into SQL_JOIN_TYPE, so SQL_JOIN_TYPE[0] is " LEFT OUTER JOIN ". Keep these indices in
     * step with the array order.
     */
    public static final int SQL_JOIN_TYPE_LEFT_OUTER_JOIN = 0;
    /**
     * SQL_JOIN_TYPE[1] is " INNER JOIN ". The spaces around each keyword let it be concatenated
     * between table names directly.
     */
    public static final int SQL_JOIN_TYPE_INNER_JOIN = 1;

    /*
     * Constants for audit logging
     */
    public static final int AUD_STAT_SUCCESS = 0;
    public static final int AUD_STAT_FAIL = 1;

    public static final char AUD_ACTION_DB_ADD = 'A';
    public static final char AUD_ACTION_DB_UPDATE = 'U';
    public static final char AUD_ACTION_DB_DELETE = 'D';
    /**
     * Download is logged with 'T' because 'D' is already taken by delete.
     */
    public static final char AUD_ACTION_DB_DOWNLOAD = 'T';

    // Severity
    public static final int AUD_SEV_EMERGENCY = 0;
    /**
     * Severities run from 0, the most severe, to 6, the least. Lower numbers mean more urgent.
     */
    public static final int AUD_SEV_ALERT = 1;
    public static final int AUD_SEV_CRITICAL = 2;
    public static final int AUD_SEV_ERROR = 3;
    public static final int AUD_SEV_WARNING = 4;
    public static final int AUD_SEV_NOTICE = 5;
    public static final int AUD_SEV_INFORMATIONAL = 6;

    // Event
    public static final int AUD_EVENT_SERVICE_STATUS = 0;
    public static final int AUD_EVENT_USER_LOGGING = 1;
    public static final int AUD_EVENT_USER_ROLE_MEMBERSHIP_UPDATES = 2;
    public static final int AUD_EVENT_ROLE_UPDATE = 3;
    public static final int AUD_EVENT_DEVICE_UPDATE = 4;
    public static final int AUD_EVENT_SERVER_CONFIG_UPDATE = 5;
    public static final int AUD_EVENT_DB_UPDATE = 6;
    public static final int AUD_EVENT_USER_ACCESS = 7;
    /* end audit logging  */

    /**
     * Identify keys for phone configuration data.
     */
    public static final String PSF_COMMON_PHONE_CONFIG = "commonphoneconfig";
    public static final String PSF_ENTERPRISE_CONFIG = "enterprisephoneconfig";

    /* Add/Update/Delete combined as in the Management History */
    public static final String MH_ADD = "A";
    public static final String MH_UPDT = "U";
    public static final String MH_DELETE = "D";

    /* Used for Management History logging */
    public static final String MH_MEMBER_SEPARATOR = ";";
    public static final String MH_ITEM_SEPARATOR = ":";

    // CUCM-BE Unity flag
    public static final boolean cucmbeUnityInstalled = (SoftwareManager.isDeployedStandalone()) 
        ? false 
        : SoftwareManager.isProductInstalled(new String[]{"UnityConnection"});

    // Constant for Product Specific attribute
    public static final String PRODUCT_SPECIFIC_REQ_ATTR = "productSpecific";

}//Constants
