/*
 * Static long codes one to fifteen naming certificate services and their trust entries.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeCertificateService {
    /**
     * Codes 1, 2 and 13 to 15 are trust entries with no paired service code.
     */
    public static long CERTIFICATE_SERVICE_PHONE_TRUST = 1;
    public static long CERTIFICATE_SERVICE_PHONE_VPN_TRUST = 2;
    /**
     * Codes three through twelve come in pairs: each odd code is a service and the next even code
     * is its trust entry, as 5 TOMCAT and 6 TOMCAT_TRUST.
     */
    public static long CERTIFICATE_SERVICE_CALLMANAGER = 3;
    public static long CERTIFICATE_SERVICE_CALLMANAGER_TRUST = 4;
    public static long CERTIFICATE_SERVICE_TOMCAT = 5;
    public static long CERTIFICATE_SERVICE_TOMCAT_TRUST = 6;
    public static long CERTIFICATE_SERVICE_IPSEC = 7;
    public static long CERTIFICATE_SERVICE_IPSEC_TRUST = 8;
    public static long CERTIFICATE_SERVICE_CAPF = 9;
    public static long CERTIFICATE_SERVICE_CAPF_TRUST = 10;
    public static long CERTIFICATE_SERVICE_TVS = 11;
    public static long CERTIFICATE_SERVICE_TVS_TRUST = 12;
    public static long CERTIFICATE_SERVICE_DIRECTORY_TRUST = 13;
    public static long CERTIFICATE_SERVICE_PHONE_SAST_TRUST = 14;
    public static long CERTIFICATE_SERVICE_PHONE_CTL_TRUST = 15;
}
