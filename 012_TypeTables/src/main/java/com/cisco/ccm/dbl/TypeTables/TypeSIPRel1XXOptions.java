/*
 * Long codes for the Rel1XX options setting, with 0 as the disabled value.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeSIPRel1XXOptions{

    public static long REL1XXOPTIONS_DISABLED  =   0;
    public static long REL1XXOPTIONS_SEND_CONTAINS_SDP =   1;
    public static long REL1XXOPTIONS_SEND_ALL  =   2;

}
