package com.cisco.ccm.dbl.TypeTables;

/**
 * Platform certificate codes from 0 to 4, one for each service that holds its own certificate.
 */
public final class TypePlatformCertificate {
	public static long PLATFORM_CERTIFICATE_TOMCAT=0; // 0 - Tomcat
	public static long PLATFORM_CERTIFICATE_IPSEC=1; // 1 - IPSec
	public static long PLATFORM_CERTIFICATE_CALLMANAGER=2; // 2 - Cisco CallManager
	public static long PLATFORM_CERTIFICATE_CAPF=3; // 3 - Cisco Certificate Authority Proxy function
	public static long PLATFORM_CERTIFICATE_DIRECTORY=4; // 4 - Cisco Directory
}
