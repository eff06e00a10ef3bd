/*
 * Long codes 0 to 3, with no gaps, naming how a SIP script error is handled; 0 limits the response
 * to a rollback.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeSIPScriptErrorHandling{

    public static long SIP_SCRIPT_ERROR_HANDLING_ROLLBACK_ONLY  =   0;
    public static long SIP_SCRIPT_ERROR_HANDLING_DISABLE_SCRIPT =   1;
    public static long SIP_SCRIPT_ERROR_HANDLING_RESET_SCRIPT  =   2;
    public static long SIP_SCRIPT_ERROR_HANDLING_RESET_TRUNK  =   3;

}
