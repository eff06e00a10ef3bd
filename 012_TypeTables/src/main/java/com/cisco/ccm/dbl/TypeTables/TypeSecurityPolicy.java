/*
 * Long codes naming the kind of trunk, device or server that a security policy applies to.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeSecurityPolicy{

    /**
     * Codes jump from 1 to 4 after this one, so 2 and 3 have no name here.
     */
    public static long SECURITY_POLICY_SIP_TRUNK = 1;
    public static long SECURITY_POLICY_PHONE = 4;
    public static long SECURITY_POLICY_VM_PORT = 5;
    public static long SECURITY_POLICY_CONFERENCE_BRIDGE = 6;
    public static long SECURITY_POLICY_CUMA_SERVER = 7;
    public static long SECURITY_POLICY_TELEPRESENCE_MCU = 8;

}
