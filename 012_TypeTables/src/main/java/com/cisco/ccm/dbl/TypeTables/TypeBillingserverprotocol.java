/*
 * Static long codes for the billing server transfer protocol: zero for SFTP, one for FTP.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeBillingserverprotocol {
    public static long BILLINGSERVERPROTOCOL_SFTP = 0;
    public static long BILLINGSERVERPROTOCOL_FTP = 1;
}
