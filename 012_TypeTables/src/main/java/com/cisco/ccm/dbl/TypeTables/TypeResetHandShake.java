/*
 * Handshake states: 0 when new, 1 once the TFTP step is done.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeResetHandShake {
    public static long RESETHANDSHAKE_NEW = 0;
    public static long RESETHANDSHAKE_TFTP_DONE = 1;
}
