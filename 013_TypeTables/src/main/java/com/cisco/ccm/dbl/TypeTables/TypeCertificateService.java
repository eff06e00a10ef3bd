/*
 * Defines numeric codes, as public static final longs, for certificate services and their trust
 * stores. Codes 3 to 12 pair each service with a trust code one higher, for example 5 and 6. Codes
 * 1, 2 and 13 to 16 are trust-only entries with no service partner.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeCertificateService {

	public static final long CERTIFICATE_SERVICE_PHONE_TRUST = 1;
	public static final long CERTIFICATE_SERVICE_PHONE_VPN_TRUST = 2 ;
	public static final long CERTIFICATE_SERVICE_CALLMANAGER = 3;
	public static final long CERTIFICATE_SERVICE_CALLMANAGER_TRUST = 4;
	public static final long CERTIFICATE_SERVICE_TOMCAT = 5;
	public static final long CERTIFICATE_SERVICE_TOMCAT_TRUST = 6;
	public static final long CERTIFICATE_SERVICE_IPSEC = 7;
	public static final long CERTIFICATE_SERVICE_IPSEC_TRUST = 8;
	public static final long CERTIFICATE_SERVICE_CAPF = 9;
	public static final long CERTIFICATE_SERVICE_CAPF_TRUST = 10;
	public static final long CERTIFICATE_SERVICE_TVS = 11;
	public static final long CERTIFICATE_SERVICE_TVS_TRUST = 12;
	public static final long CERTIFICATE_SERVICE_DIRECTORY_TRUST = 13;
	public static final long CERTIFICATE_SERVICE_PHONE_SAST_TRUST = 14;
	public static final long CERTIFICATE_SERVICE_PHONE_CTL_TRUST = 15;
	public static final long CERTIFICATE_SERVICE_USERLICENSING_TRUST = 16;
	public static final long CERTIFICATE_SERVICE_ITLRECOVERY_SAST = 17;
    /**
     * The ECDSA codes, 43 and 62, stand outside the 1 to 17 run and cannot be computed from their
     * counterparts 3 and 5.
     */
    public static final long CERTIFICATE_SERVICE_CALLMANAGER_ECDSA = 43;
    public static final long CERTIFICATE_SERVICE_TOMCAT_ECDSA = 62;

}
