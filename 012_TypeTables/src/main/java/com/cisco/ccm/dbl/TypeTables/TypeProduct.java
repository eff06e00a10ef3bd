/*
 * Assigns a numeric code to each product type, one public static long field per type, with no
 * methods, so callers read or compare the values directly. The codes rise strictly from 0 to 30312
 * and no two fields share a value. The numbering has many gaps, so the codes cannot index a dense
 * array, and a value read from elsewhere may match no field at all. Java's switch does not accept
 * long, so code that branches on these values has to compare with == or go through a map keyed by
 * Long. Nothing here maps a code back to its field name.
 */
package com.cisco.ccm.dbl.TypeTables;

/**
 * Declared final and holding only static fields, so it serves as a namespace; the implicit public
 * constructor would produce objects with no state of their own.
 */
public final class TypeProduct {
    /**
     * Zero is the value a Java long field or array element holds before assignment, so an unset
     * product code reads as this entry rather than as PRODUCT_UNKNOWN, which is 38.
     */
    public static long PRODUCT_PILOT = 0;
    public static long PRODUCT_CAT_6K_T1_GATEWAY = 1;
    public static long PRODUCT_CAT_6K_E1_GATEWAY = 2;
    public static long PRODUCT_CAT_6K_FXS_GATEWAY = 3;
    public static long PRODUCT_CAT_6K_FXO_GATEWAY = 4;
    /**
     * The codes jump from 4 to 15 here, so any value from 5 to 14 matches no field in this class.
     */
    public static long PRODUCT_EMCC = 15;
    public static long PRODUCT_H323_CLIENT = 16;
    public static long PRODUCT_H323_GATEWAY = 17;
    public static long PRODUCT_FXO_PORT = 18;
    public static long PRODUCT_FXS_PORT = 19;
    public static long PRODUCT_12SP_PLUS = 20;
    public static long PRODUCT_12SP = 21;
    public static long PRODUCT_12S = 22;
    public static long PRODUCT_30SP_PLUS = 23;
    public static long PRODUCT_30_VIP = 24;
    public static long PRODUCT_CTI_PORT = 25;
    public static long PRODUCT_CTI_ROUTE_POINT = 26;
    public static long PRODUCT_UONE_PORT = 27;
    public static long PRODUCT_CONF_BRIDGE_SOFTWARE = 28;
    public static long PRODUCT_CONF_BRIDGE_HARDWARE = 29;
    public static long PRODUCT_MTP_SOFTWARE = 30;
    public static long PRODUCT_MTP_HARDWARE = 31;
    public static long PRODUCT_POLYCOM_SPEAKERPHONE = 32;
    public static long PRODUCT_SCCP_DEVICE = 33;
    public static long PRODUCT_7910 = 34;
    public static long PRODUCT_7960 = 35;
    public static long PRODUCT_7940 = 36;
    public static long PRODUCT_ROUTE_LIST = 37;
    /**
     * The catch-all entry sits at 38 in the middle of the list, not at 0 or at the end, so a test
     * for an unknown product must compare against this field and not against zero.
     */
    public static long PRODUCT_UNKNOWN = 38;
    public static long PRODUCT_LOAD_SIMULATOR = 39;
    public static long PRODUCT_GATEKEEPER = 40;
    public static long PRODUCT_NM_1V = 41;
    public static long PRODUCT_NM_2V = 42;
    public static long PRODUCT_VG200 = 43;
    public static long PRODUCT_26XX = 44;
    public static long PRODUCT_362X = 45;
    public static long PRODUCT_364X = 46;
    public static long PRODUCT_366X = 47;
    /**
     * This entry at 48 closes a run without gaps that began at 15, so within 15 to 48 every
     * integer names exactly one field.
     */
    public static long PRODUCT_3RD_PARTY_CTI_ROUTE_POINT = 48;
    /**
     * Codes 49 and 50 are skipped between the previous entry at 48 and this one at 51.
     */
    public static long PRODUCT_CISCO_MOH_SERVER = 51;
    public static long PRODUCT_MGCP_T1_PORT = 52;
    public static long PRODUCT_NM_HDV = 53;
    public static long PRODUCT_VIC_SLOT = 54;
    public static long PRODUCT_MGCP_E1_PORT = 55;
    public static long PRODUCT_VWIC_SLOT = 56;
    public static long PRODUCT_FLEX_SLOT = 57;
    public static long PRODUCT_CAT_4224_VOICE_GATEWAY_SWITCH = 58;
    public static long PRODUCT_CAT_4000_ACCESS_GATEWAY_MODULE = 59;
    public static long PRODUCT_CISCO_IOS_CONF_BRIDGE = 60;
    public static long PRODUCT_CISCO_IOS_MTP = 61;
    public static long PRODUCT_CISCO_IAD2400 = 62;
    public static long PRODUCT_IAD2400_ANALOG_SLOT = 63;
    public static long PRODUCT_IAD2400_DIGITAL_SLOT = 64;
    public static long PRODUCT_VGC_PHONE = 65;
    public static long PRODUCT_VGC_GATEWAY = 66;
    public static long PRODUCT_SLOT_VGC_PORT = 67;
    public static long PRODUCT_VGC_BOX = 68;
    public static long PRODUCT_ATA_186 = 69;
    /**
     * After 69 the numbering resumes at 75, leaving 70 through 74 without a field.
     */
    public static long PRODUCT_H225_GATEKEEPER_CONTROLLED_TRUNK = 75;
    public static long PRODUCT_ICT_GATEKEEPER_CONTROLLED_TRUNK = 76;
    public static long PRODUCT_ICT_TRUNK = 77;
    /**
     * 78 and 79 are unassigned before this entry, and 82 is skipped just below it.
     */
    public static long PRODUCT_CAT_6000_AVVID_SERVICE_MODULE = 80;
    public static long PRODUCT_WS_X6600 = 81;
    public static long PRODUCT_AIM_VOICE_30 = 83;
    public static long PRODUCT_NM_HDA = 84;
    public static long PRODUCT_PA_VXA = 85;
    public static long PRODUCT_PA_VXB = 86;
    public static long PRODUCT_PA_VXC = 87;
    public static long PRODUCT_PA_MCX = 88;
    public static long PRODUCT_ANN = 89;
    public static long PRODUCT_BRI_PORT = 90;
    public static long PRODUCT_NM_HD_1V = 91;
    public static long PRODUCT_NM_HD_2V = 92;
    public static long PRODUCT_NM_HD_2VE = 93;
    /**
     * 94 is unused; this entry starts a contiguous run from 95 to 106.
     */
    public static long PRODUCT_SIP_TRUNK = 95;
    public static long PRODUCT_SUMMIT_CFB = 96;
    public static long PRODUCT_SUMMIT_APP_CFB = 97;
    public static long PRODUCT_SUMMIT_MTP = 98;
    public static long PRODUCT_DIXIELAND_SW_MTP = 99;
    public static long PRODUCT_14_BUTTON_SIDECAR = 100;
    public static long PRODUCT_DIXIELAND_CFB = 101;
    public static long PRODUCT_DIXIELAND_MTP = 102;
    public static long PRODUCT_FLINT_CONF_BRIDGE = 103;
    public static long PRODUCT_HETEROGENEOUS_CFB = 104;
    public static long PRODUCT_GUARANTEED_AUDIO_CFB = 105;
    public static long PRODUCT_HOMOGENEOUS_CFB = 106;
    /**
     * Codes 107 to 109 are unassigned, and this entry starts a short run from 110 to 112.
     */
    public static long PRODUCT_HUNT_LIST = 110;
    public static long PRODUCT_WSM_TRUNK = 111;
    public static long PRODUCT_REMOTE_DESTINATION = 112;
    /**
     * From here the gaps widen: 113 and 114 are unused, and after 119 the next code is 202, so
     * values 120 to 201 match nothing in this class.
     */
    public static long PRODUCT_CISCO_7941 = 115;
    public static long PRODUCT_CISCO_7971 = 119;
    public static long PRODUCT_CISCO_7989 = 202;
    public static long PRODUCT_CISCO_7911 = 206;
    public static long PRODUCT_CISCO_7961G_GE = 207;
    public static long PRODUCT_CISCO_7941G_GE = 208;
    /**
     * 227 to 230 form one contiguous run; the entries that follow are 232, 234 and 235, with 231
     * and 233 unused.
     */
    public static long PRODUCT_7915_12_BUTTON_SIDECAR = 227;
    public static long PRODUCT_7915_24_BUTTON_SIDECAR = 228;
    public static long PRODUCT_7916_12_BUTTON_SIDECAR = 229;
    public static long PRODUCT_7916_24_BUTTON_SIDECAR = 230;
    public static long PRODUCT_CKEM_36_BUTTON = 232;
    public static long PRODUCT_MOTOROLA_CN622 = 234;
    public static long PRODUCT_THIRD_PARTY_SIP_DEVICE_BASIC = 235;
    public static long PRODUCT_7931 = 247;
    public static long PRODUCT_CISCO_UNIFIED_COMMUNICATOR = 257;
    public static long PRODUCT_CP7921 = 264;
    public static long PRODUCT_CISCO_7906 = 268;
    /**
     * PRODUCT_THIRD_PARTY_SIP_DEVICE_BASIC at 235 and this entry at 273 are far apart, so a range
     * test such as code >= 235 && code <= 273 would also catch the unrelated codes from 247 to 268
     * listed between them.
     */
    public static long PRODUCT_THIRD_PARTY_SIP_DEVICE_ADVANCED = 273;
    public static long PRODUCT_TEN_BEARS = 274;
    public static long PRODUCT_NOKIA_E_SERIES = 275;
    public static long PRODUCT_CISCO_7962 = 303;
    public static long PRODUCT_CISCO_3951 = 311;
    public static long PRODUCT_CISCO_7937 = 330;
    public static long PRODUCT_CISCO_7942 = 333;
    public static long PRODUCT_CISCO_7945 = 334;
    public static long PRODUCT_CISCO_7965 = 335;
    public static long PRODUCT_CISCO_7975 = 336;
    public static long PRODUCT_CISCO_3911 = 345;
    public static long PRODUCT_CISCO_UNIFIED_MOBILE_COMMUNICATOR = 355;
    public static long PRODUCT_CISCO_TELEPRESENCE_1000 = 365;
    public static long PRODUCT_CISCO_TELEPRESENCE_3000 = 366;
    public static long PRODUCT_CISCO_TELEPRESENCE_3200 = 367;
    public static long PRODUCT_CISCO_TELEPRESENCE_500 = 368;
    public static long PRODUCT_CISCO_7925 = 371;
    public static long PRODUCT_Cisco_9971 = 380;
    public static long PRODUCT_CISCO_6921 = 382;
    public static long PRODUCT_CISCO_6941 = 383;
    public static long PRODUCT_CISCO_6961 = 384;
    public static long PRODUCT_CLIENT_SERVICES_FRAMEWORK = 390;
    public static long PRODUCT_CISCO_TELEPRESENCE_1300 = 392;
    public static long PRODUCT_CISCO_TELEPRESENCE_1100 = 407;
    public static long PRODUCT_S3 = 408;
    public static long PRODUCT_9951 = 424;
    public static long PRODUCT_CISCO_8961 = 427;
    public static long PRODUCT_CISCO_6901 = 434;
    public static long PRODUCT_CISCO_6911 = 435;
    public static long PRODUCT_CISCO_ATA_187 = 437;
    public static long PRODUCT_CISCO_TELEPRESENCE_200 = 444;
    public static long PRODUCT_CISCO_TELEPRESENCE_400 = 445;
    public static long PRODUCT_TIN_CAN_TOUCH = 449;
    public static long PRODUCT_CISCO_6945 = 451;
    public static long PRODUCT_CISCO_DUAL_MODE_FOR_IPHONE = 462;
    public static long PRODUCT_CISCO_7926 = 464;
    public static long PRODUCT_CISCO_E20 = 467;
    public static long PRODUCT_GENERIC_SINGLE_SCREEN_ROOM_SYSTEM = 469;
    public static long PRODUCT_GENERIC_MULTIPLE_SCREEN_ROOM_SYSTEM = 470;
    public static long PRODUCT_TANDBERG_EX90 = 471;
    public static long PRODUCT_CISCO_8945 = 472;
    public static long PRODUCT_CISCO_8941 = 473;
    public static long PRODUCT_GENERIC_DESKTOP_VIDEO_ENDPOINT = 475;
    public static long PRODUCT_CISCO_TELEPRESENCE_500_32 = 477;
    public static long PRODUCT_CISCO_TELEPRESENCE_1300_47 = 478;
    public static long PRODUCT_CP_3905 = 479;
    public static long PRODUCT_CISCO_CIUS = 480;
    public static long PRODUCT_VKEM_36_BUTTON = 482;
    public static long PRODUCT_CISCO_TELEPRESENCE_1310_65 = 483;
    public static long PRODUCT_CISCO_TELEPRESENCE_MCU = 484;
    public static long PRODUCT_CISCO_TELEPRESENCE_EX60 = 491;
    /**
     * Codes 493 through 503 are contiguous, with 492 unused between this run and the entry above
     * at 491.
     */
    public static long PRODUCT_CISCO_TELEPRESENCE_CODEC_C90 = 493;
    public static long PRODUCT_CISCO_TELEPRESENCE_CODEC_C60 = 494;
    public static long PRODUCT_CISCO_TELEPRESENCE_CODEC_C40 = 495;
    public static long PRODUCT_CISCO_TELEPRESENCE_QUICK_SET_C20 = 496;
    public static long PRODUCT_CISCO_TELEPRESENCE_PROFILE_42_C20 = 497;
    public static long PRODUCT_CISCO_TELEPRESENCE_PROFILE_42_C60 = 498;
    public static long PRODUCT_CISCO_TELEPRESENCE_PROFILE_52_C40 = 499;
    public static long PRODUCT_CISCO_TELEPRESENCE_PROFILE_52_C60 = 500;
    public static long PRODUCT_CISCO_TELEPRESENCE_PROFILE_52_DUAL_C60 = 501;
    public static long PRODUCT_CISCO_TELEPRESENCE_PROFILE_65_C60 = 502;
    public static long PRODUCT_CISCO_TELEPRESENCE_PROFILE_65_DUAL_C90 = 503;
    /**
     * The table leaves the low range here: after 503 the next code is 10001, and every entry from
     * this point on uses a five-digit value, in blocks starting at 10001, 20000 and 30002.
     */
    public static long PRODUCT_WS_SVC_CMM_MS = 10001;
    public static long PRODUCT_NM_4VWIC_MBRD = 10002;
    public static long PRODUCT_VNM_HDA = 10003;
    public static long PRODUCT_NM_HDV2_0PORT = 10004;
    public static long PRODUCT_NM_HDV2_1PORT = 10005;
    public static long PRODUCT_NM_HDV2_2PORT = 10006;
    /**
     * The second five-digit block starts at 20000; 20001 is skipped between this entry and the
     * next.
     */
    public static long PRODUCT_CISCO_3745 = 20000;
    public static long PRODUCT_CISCO_3725 = 20002;
    public static long PRODUCT_CISCO_IP_PHONE_7905 = 20003;
    /**
     * The last block starts at 30002 and rises unevenly to 30312, so values such as 30001 or 30003
     * match no field.
     */
    public static long PRODUCT_7920 = 30002;
    public static long PRODUCT_CISCO_269X = 30011;
    public static long PRODUCT_CISCO_7970 = 30018;
    public static long PRODUCT_CISCO_1760 = 30019;
    public static long PRODUCT_CISCO_1751 = 30020;
    public static long PRODUCT_CISCO_7912 = 30022;
    public static long PRODUCT_CISCO_7902 = 30023;
    public static long PRODUCT_IAD2430_24FXS = 30038;
    public static long PRODUCT_CISCO_2821 = 30040;
    public static long PRODUCT_CISCO_SOFTPHONE_SE_M = 30041;
    public static long PRODUCT_CISCO_7961 = 30044;
    public static long PRODUCT_CISCO_7936 = 30050;
    public static long PRODUCT_CISCO_3725XM = 30052;
    public static long PRODUCT_CISCO_3745XM = 30053;
    public static long PRODUCT_CISCO_2811 = 30059;
    public static long PRODUCT_CISCO_2851 = 30060;
    public static long PRODUCT_ANALOG_PHONE = 30065;
    public static long PRODUCT_ISDN_BRI_PHONE = 30066;
    public static long PRODUCT_SCCP_GATEWAY_VIRTUAL_PHONE = 30071;
    public static long PRODUCT_IP_STE = 30076;
    public static long PRODUCT_CISCO_2801 = 30202;
    public static long PRODUCT_CISCO_1861 = 30266;
    public static long PRODUCT_VG204 = 30270;
    public static long PRODUCT_CISCO_VGD_1T3 = 30272;
    public static long PRODUCT_VG202 = 30274;
    public static long PRODUCT_C881SRSTW = 30280;
    public static long PRODUCT_CISCO_2951 = 30282;
    public static long PRODUCT_CISCO_3945 = 30286;
    public static long PRODUCT_CISCO_888 = 30290;
    public static long PRODUCT_CISCO_2911 = 30291;
    public static long PRODUCT_CISCO_3925 = 30292;
    public static long PRODUCT_CISCO_2921 = 30293;
    public static long PRODUCT_CISCO_2901 = 30297;
    public static long PRODUCT_CISCO_3945_SPE250 = 30298;
    public static long PRODUCT_3925_IFR = 30299;
    /**
     * Highest code in the class; every value here would fit in an int, and an int read from
     * elsewhere widens to long on comparison with no loss.
     */
    public static long PRODUCT_SPA8800 = 30312;
}
