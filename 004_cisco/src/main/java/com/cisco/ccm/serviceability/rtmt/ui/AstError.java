/*
 * Holds the numeric result codes and a 128-slot table of their messages, indexed directly by code.
 * errorIntToString turns a code into its text and gives an empty string for codes outside 0 to 127
 * and for slots with no message.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

public class AstError
{
	/**
	 * Codes 0 to 17 have their messages at the same index in AST_ERROR_STR.
	 */
	public static final int AST_OK = 0;
    public static final int AST_NOT_FOUND = 1;
    public static final int AST_INVALID_REQUEST = 2;
    public static final int AST_INTERNAL_ERROR = 3;
    public static final int AST_NOT_CONFIGURED = 4;
    public static final int AST_CONFIGURATION_ERROR = 5;
    public static final int AST_NO_CONNECTION = 6;
    public static final int AST_NODE_NOT_RESPONDING = 7;
    public static final int AST_RC_MAX_ITEMS_EXCEEDED = 8;
    public static final int AST_RC_INVALID_NODE_NAME = 9;
    public static final int AST_RC_NOT_READY = 10;
    public static final int AST_RC_REMOTE_RISDC_DOWN  = 11;
    public static final int AST_RC_REMOTE_RISDC_NOT_READY = 12;
    public static final int AST_RC_COLLECTION_DISABLED = 13;
    public static final int AST_RC_COLLECTION_DOWN = 14;
    public static final int AST_RC_AMC_VER_MISMATCH =15;
    public static final int AST_RC_COLLECTION_NODE_UNREACHABLE = 16;
    public static final int AST_RC_SERVM_ERROR = 17;

    /**
     * Codes 50 to 54 map to the messages prefixed ISAPI.
     */
    public static final int AST_RC_REQUEST_GEN_ERROR    = 50;
    public static final int AST_RC_SUBMIT_REQ_FAILED    = 51;
    public static final int AST_RC_LOAD_XML_FAILED      = 52;
    public static final int AST_RC_CACHE_ERROR          = 53;
    public static final int AST_RC_INVALID_CLIENT_INPUT = 54;

    /**
     * Codes 70 to 81 map to the AlertManager messages and to the two action and alert messages
     * that follow them.
     */
    public static final int AST_RC_XML_PARSE_ERROR      = 70;
    public static final int AST_RC_DB_QUERY_ERROR       = 71;
    public static final int AST_RC_DB_SAVE_ERROR        = 72;
    public static final int AST_RC_DB_DELETE_ERROR      = 73;
    public static final int AST_RC_CACHE_NOT_FOUND_ERROR = 74;
    public static final int AST_RC_CACHE_REMOVE_ITEM_ERROR = 75;
    public static final int AST_RC_CACHE_UPDATE_ERROR = 76;
    public static final int AST_RC_CACHE_ADD_ERROR = 77;
    public static final int AST_RC_CACHE_READ_ERROR = 78;
    public static final int AST_RC_STR_CONVERSION_ERROR = 79;
    public static final int AST_RC_ACTION_ALREADY_USED = 80;
    public static final int AST_RC_NOT_UNIQUE = 81;

    /**
     * Slot 101 holds a blank, so errorIntToString(101) returns an empty string.
     */
    public static final int AST_RC_ADD_COUNTER_ERR = 101;

    /**
     * 127 is the last index of AST_ERROR_STR and maps to "Unknown Error".
     */
    public static final int AST_UNKNOWN = 127;

    /**
     * An alias with value 7, so it reads as the node-not-responding message.
     */
    public static final int AST_RIS_DOWN =AST_NODE_NOT_RESPONDING;
    /**
     * Position equals code: 18 messages for 0 to 17, 32 blanks for 18 to 49, five for 50 to 54, 15
     * blanks for 55 to 69, twelve for 70 to 81, 45 blanks for 82 to 126, and Unknown Error at 127.
     * A new code must replace the blank at its index rather than be inserted, or every later
     * message shifts to the wrong code.
     */
    public static String AST_ERROR_STR[] =
      {
       "OK",
       "Not Found",
       "Invalid Request",
       "Internal Error",
       "Not Configured Error",
       "Configuration Error",
       "No Connection existing",
       "Node not responding, either node down or RISDC not running",
       "Max items exceeded",
       "Invalid Node Name Error",
       "AMC data collector not ready",
       "Remote RISDC is down or unreachable",
       "Remote RISDC is not ready",
       "AMC data collector is disabled",
       "AMC service is down",
       "AMC service version mismatch",
       "Node is unreachable",
       "Servm is Not reachable",
       "","","","","","","","","","",
       "","","","","","","","","","",
       "","","","","","","","","","",
       "","",
       //AST_RC_REQUEST_GEN_ERROR
       "ISAPI - request generation error",
       //AST_RC_SUBMIT_REQ_FAILED
       "ISAPI - request submit failed",
       //AST_RC_LOAD_XML_FAILED
       "ISAPI - failed to load XML parser",
       //AST_RC_CACHE_ERROR
       "ISAPI - cache error",
       //AST_RC_INVALID_CLIENT_INPUT
       "ISAPI - invalid client input",
       "","","","","","","","","","",
       "","","","","",

       //AST_RC_XML_PARSE_ERROR
       "AlertManager - XML parse error",
       //AST_RC_DB_QUERY_ERROR
       "AlertManager - DB query error",
       //AST_RC_DB_SAVE_ERROR
       "AlertManager - DB save error",
       //AST_RC_DB_DELETE_ERROR
       "AlertManager - DB delete error",
       //AST_RC_CACHE_NOT_FOUND_ERROR
       "AlertManager - cache not found error",
       //AST_RC_CACHE_REMOVE_ITEM_ERROR
       "AlertManager - cache remove item error",
       //AST_RC_CACHE_UPDATE_ERROR
       "AlertManager - cache update error",
       //AST_RC_CACHE_ADD_ERROR
       "AlertManager - cache add error" ,
       //AST_RC_CACHE_READ_ERROR
       "AlertManager - cache read error",
       //AST_RC_STR_CONVERSION_ERROR
       "AlertManager - STR conversion error",
       //AST_RC_ACTION_ALREADY_USED
       "Action already used.",
       //AST_RC_NOT_UNIQUE
       "Alert already being defined.",
       "","","","","","","","","","",
       "","","","","","","","","","",
       "","","","","","","","","","",
       "","","","","","","","","","",
       "","","","","",
       "Unknown Error"      //total 128 entries

      };

    /**
     * Shares value 50 with AST_RC_REQUEST_GEN_ERROR, so errorIntToString gives the ISAPI request
     * generation text for it.
     */
    public static final int AST_INVALID_QUERY_ID = 50;
    /**
     * Index 100 holds a blank, so this code has no message text.
     */
    public static final int PDH_ERROR = 100;

    public static String errorIntToString(int val)
    {
        // The range check keeps negative codes and codes above 127 from indexing outside the
        // table; e.g. 7 gives the node-not-responding text and 200 gives an empty string.
        if (val <= 127 && val >= 0) return AST_ERROR_STR[val];
        return "";
    }
}
