/*
 * Gives each service or servlet a numeric long id. The ids are not contiguous: they skip 5, 6, 10
 * and 37, jump from 66 to 93, and end with 200, 201, 202, 300 and 400. They can be used as keys
 * for a lookup, but not as indexes into a dense array or as the bounds of a loop over every
 * service.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeService{

    /**
     * 0 is a real id here, so a long that was never set is indistinguishable from this service.
     */
    public static long SERVICE_CALLMANAGER = 0;
    public static long SERVICE_TFTP = 1;
    public static long SERVICE_SUMI = 2;
    public static long SERVICE_MEDIA_STREAMING_APP = 3;
    public static long SERVICE_CTI = 4;
    /**
     * Ids jump from 4 to 7 here, leaving 5 and 6 unnamed.
     */
    public static long SERVICE_RIS = 7;
    public static long SERVICE_USER_LOGIN = 8;
    public static long SERVICE_DB_LAYER = 9;
    /**
     * Ids jump from 9 to 11 here, leaving 10 unnamed.
     */
    public static long SERVICE_ENTERPRISE_WIDE = 11;
    public static long SERVICE_IPMA = 12;
    public static long SERVICE_CBB = 13;
    public static long SERVICE_CSR = 14;
    public static long SERVICE_CTL = 15;
    public static long SERVICE_CCMWEBDIALERSERVLET = 16;
    public static long SERVICE_DNASERVLET = 17;
    public static long SERVICE_CDRREPMGR = 18;
    public static long SERVICE_CAPF = 19;
    public static long SERVICE_CDRAGENT = 20;
    public static long SERVICE_CDRONDEMAND = 21;
    public static long SERVICE_CARSCHEDULER = 22;
    public static long SERVICE_CARSERVLET = 23;
    public static long SERVICE_AMC = 24;
    public static long SERVICE_LPM = 25;
    public static long SERVICE_CCMSNMP = 26;
    public static long SERVICE_DIRSYNC = 27;
    public static long SERVICE_CCMAXLSERVLET = 28;
    public static long SERVICE_DRFM = 29;
    public static long SERVICE_DRFL = 30;
    public static long SERVICE_CCMCIP = 31;
    public static long SERVICE_CCMADMINSERVLET = 32;
    public static long SERVICE_CCMREALMSERVLET = 33;
    public static long SERVICE_CCMSERVICESERVLET = 34;
    public static long SERVICE_CCMSOAPSERVLET = 35;
    public static long SERVICE_CCMRTMTSERVLET = 36;
    /**
     * Ids jump from 36 to 38 here, leaving 37 unnamed.
     */
    public static long SERVICE_CCMPDSERVLET = 38;
    public static long SERVICE_CCMDBLLIB = 39;
    public static long SERVICE_CCMNCSLIB = 40;
    public static long SERVICE_BPS = 41;
    /**
     * Separate from SERVICE_USER_LOGIN at 8; the two names differ only by the APP suffix, so match
     * on the value.
     */
    public static long SERVICE_USER_LOGIN_APP = 42;
    public static long SERVICE_LICENSEMGR = 43;
    public static long SERVICE_CCMRBSSERVLET = 44;
    public static long SERVICE_TCTSERVICE = 45;
    public static long SERVICE_CSA = 46;
    public static long SERVICE_TVS = 49;
    public static long SERVICE_DHCPMON = 50;
    public static long SERVICE_TAPS = 51;
    public static long SERVICE_TOMCAT = 55;
    public static long SERVICE_CMPLATFORMSERVLET = 56;
    public static long SERVICE_GRT = 57;
    public static long SERVICE_CUCREPORTS = 58;
    public static long SERVICE_CCMRISBEANLIB = 59;
    public static long SERVICE_CCMSOAPMESSAGE = 60;
    public static long SERVICE_PLATFORMSERVLET = 63;
    public static long SERVICE_APP = 66;
    /**
     * Ids jump from 66 to 93 here.
     */
    public static long SERVICE_CCMUSERSERVLET = 93;
    public static long SERVICE_AUDITD = 94;
    public static long SERVICE_SOAPDPSERVICE = 98;
    public static long SERVICE_CCMUXLSERVLET = 101;
    /**
     * Ids leave the low range from here on, starting at 200.
     */
    public static long SERVICE_CMUI = 200;
    public static long SERVICE_UDS = 201;
    public static long SERVICE_ECCS = 202;
    public static long SERVICE_DNASERVER = 300;
    public static long SERVICE_CCMIVRSERVLET = 400;

}
