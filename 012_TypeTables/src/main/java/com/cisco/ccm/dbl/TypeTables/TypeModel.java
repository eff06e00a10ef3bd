/*
 * Maps device and resource model kinds to numeric long codes, with no methods or state beyond the
 * constants. The kinds cover phones, sidecars, conference bridges, MTPs, trunks, gateways and
 * telepresence endpoints. Values rise strictly through the whole file and none is used twice. They
 * run from 1 up to 616, then a lone 20000, then a sparse block from 30002 to 30035. Many numbers
 * in between are unassigned, so a new model needs a value not already listed, not simply the
 * integer after its neighbour.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeModel 
{
	/**
	 * 1 through 12 is an unbroken run. 13 and 14 are unassigned, so the next code is 15.
	 */
	public static long MODEL_30SPP			= 1;
	public static long MODEL_12SPP			= 2;
	public static long MODEL_12SP			= 3;
	public static long MODEL_12S			= 4;

	public static long MODEL_30VIP			= 5; 
	public static long MODEL_TELECASTER_BID	= 6;
	public static long MODEL_TELECASTER_MGR	= 7;
	public static long MODEL_TELECASTER_BUSINESS = 8;
	public static long MODEL_IP_CONFERENCE_PHONE = 9;
	public static long MODEL_VGC_PHONE		= 10;

	public static long MODEL_VGC_BOX_PHONE	= 11;
	public static long MODEL_ATA_186		= 12;

	public static long MODEL_EMCC			= 15;
	public static long MODEL_SCCP_PHONE		= 20;
	public static long MODEL_VEGA			= 30;
	public static long MODEL_TITAN1			= 40;
	public static long MODEL_TITAN2			= 42;
	public static long MODEL_LENNON			= 43;
	public static long MODEL_ELVIS			= 47;
	public static long MODEL_CHALICE		= 48;
	/**
	 * Conference-bridge kinds sit at 50–53 and again at 84–88, with the software MTP code at 83
	 * just before the second run. The other MTP kinds take 110–113.
	 */
	public static long MODEL_CONF_BRIDGE	= 50;
	public static long MODEL_YOKO_CONF_BRIDGE	= 51;
	public static long MODEL_DIXIELAND_CFB		= 52;
	public static long MODEL_SUMMIT_CFB		= 53;
	public static long MODEL_H323_PHONE		= 61;
	public static long MODEL_H323_GATEWAY	= 62;
	public static long MODEL_MUSIC_ON_HOLD	= 70;
	public static long MODEL_DEVICE_PILOT	= 71;
	public static long MODEL_CTI_PORT		= 72;
	public static long MODEL_CTI_ROUTE_POINT= 73;
	public static long MODEL_UONE			= 80;
	public static long MODEL_DIXIELAND_SW_MTP	= 83;
	public static long MODEL_SUMMIT_APP_CFB	= 84;
	public static long MODEL_FLINT_CONF_BRIDGE	= 85;
	public static long MODEL_HETEROGENEOUS_CFB	= 86;
	public static long MODEL_GUARANTEED_AUDIO_CFB	= 87;
	public static long MODEL_HOMOGENEOUS_CFB	= 88;
	public static long MODEL_ROUTE_LIST			= 90;
	public static long MODEL_LOAD_SIMULATOR = 100;
	public static long MODEL_MTP = 110;
	public static long MODEL_YOKO_MTP = 111;
	public static long MODEL_DIXIELAND_MTP = 112;
	public static long MODEL_SUMMIT_MTP = 113;
	public static long MODEL_CISCO_7941		= 115;
	public static long MODEL_CISCO_7971		= 119;
	/**
	 * 120–122 and 124–126 are two runs around an unassigned 123. The SIP, WSM trunk and
	 * remote-destination codes follow at 131–134, after a gap.
	 */
	public static long MODEL_MGCP_STATION		= 120;
	public static long MODEL_MGCP_TRUNK			= 121;
	public static long MODEL_GATEKEEPER			= 122;
	public static long MODEL_14_BUTTON_SIDECAR		= 124;
	public static long MODEL_TRUNK				= 125;
	public static long MODEL_ANN				= 126;
	public static long MODEL_SIP_TRUNK			= 131;
	public static long MODEL_SIP_GATEWAY		= 132;
	public static long MODEL_WSM_TRUNK			= 133;
	public static long MODEL_REMOTE_DESTINATION	= 134;
	/**
	 * The sidecar codes here are 227–230 and 232, leaving 231 unassigned. 124 above is the other
	 * button-sidecar code.
	 */
	public static long MODEL_7915_12_BUTTON_SIDECAR		= 227;
	public static long MODEL_7915_24_BUTTON_SIDECAR		= 228;
	public static long MODEL_7916_12_BUTTON_SIDECAR		= 229;
	public static long MODEL_7916_24_BUTTON_SIDECAR		= 230;
	public static long MODEL_CKEM_36_BUTTON			= 232; 
	/**
	 * The two unknown codes, 254 and 255, sit between the sidecar block and the 3xx codes, so they
	 * are not the highest values in the table.
	 */
	public static long MODEL_UNKNOWN_MGCP_GATEWAY	= 254;
	public static long MODEL_UNKNOWN		= 255;
	public static long MODEL_CISCO_7989		= 302;
	public static long MODEL_CISCO_7911		= 307;
	public static long MODEL_CISCO_7961G_GE	= 308;
	public static long MODEL_CISCO_7941G_GE	= 309;
	public static long MODEL_MOTOROLA_CN622				= 335;
	public static long MODEL_THIRD_PARTY_SIP_DEVICE_BASIC = 336;
	public static long MODEL_7931					= 348;
	public static long MODEL_CISCO_UNIFIED_COMMUNICATOR = 358;
	public static long MODEL_CP7921				= 365;
	public static long MODEL_CISCO_7906				= 369;
	public static long MODEL_THIRD_PARTY_SIP_DEVICE_ADVANCED = 374;
	public static long MODEL_TEN_BEARS				= 375;
	public static long MODEL_NOKIA_E_SERIES = 376;
	public static long MODEL_CISCO_7962				= 404;
	public static long MODEL_CISCO_3951				= 412;
	public static long MODEL_CISCO_7937				= 431;
	public static long MODEL_CISCO_7942				= 434;
	public static long MODEL_CISCO_7945				= 435;
	public static long MODEL_CISCO_7965				= 436;
	public static long MODEL_CISCO_7975				= 437;
	public static long MODEL_CISCO_3911				= 446;
	public static long MODEL_CISCO_UNIFIED_MOBILE_COMMUNICATOR	= 468;
	/**
	 * Telepresence codes are not one block. They appear at 478–481, 505, 520, 557–558, 590–591,
	 * 596–597, 604 and 606–616, interleaved with phone codes.
	 */
	public static long MODEL_CISCO_TELEPRESENCE_1000 = 478;
	public static long MODEL_CISCO_TELEPRESENCE_3000 = 479;
	public static long MODEL_CISCO_TELEPRESENCE_3200 = 480;
	public static long MODEL_CISCO_TELEPRESENCE_500	= 481;
	public static long MODEL_CISCO_7925				= 484;
	public static long MODEL_Cisco_9971				= 493;
	public static long MODEL_CISCO_6921				= 495;
	public static long MODEL_CISCO_6941				= 496;
	public static long MODEL_CISCO_6961				= 497;
	public static long MODEL_CLIENT_SERVICES_FRAMEWORK = 503;
	public static long MODEL_CISCO_TELEPRESENCE_1300 = 505;
	public static long MODEL_CISCO_TELEPRESENCE_1100 = 520;
	public static long MODEL_S3						= 521;
	public static long MODEL_USAGE_PROFILE			= 522;
	public static long MODEL_9951					= 537;
	public static long MODEL_CISCO_8961				= 540;
	public static long MODEL_CISCO_6901				= 547;
	public static long MODEL_CISCO_6911				= 548;

	public static long MODEL_CISCO_ATA_187			= 550;
	public static long MODEL_CISCO_TELEPRESENCE_200 = 557;
	public static long MODEL_CISCO_TELEPRESENCE_400 = 558;
	public static long MODEL_TIN_CAN_TOUCH = 562;
	public static long MODEL_CISCO_6945				= 564;
	public static long MODEL_CISCO_DUAL_MODE_FOR_IPHONE = 575;
	public static long MODEL_CISCO_7926				= 577;
	public static long MODEL_CISCO_E20				= 580;
	public static long MODEL_GENERIC_SINGLE_SCREEN_ROOM_SYSTEM = 582;
	public static long MODEL_GENERIC_MULTIPLE_SCREEN_ROOM_SYSTEM = 583;
	public static long MODEL_TANDBERG_EX90			= 584;
	public static long MODEL_CISCO_8945				= 585;
	public static long MODEL_CISCO_8941				= 586;
	public static long MODEL_GENERIC_DESKTOP_VIDEO_ENDPOINT = 588;
	public static long MODEL_CISCO_TELEPRESENCE_500_32 = 590;
	public static long MODEL_CISCO_TELEPRESENCE_1300_47 = 591;

    /**
     * 592 to 594 are consecutive. 595 is unassigned before the telepresence codes at 596 and 597.
     */
    public static long MODEL_CP_3905				= 592;
	public static long MODEL_CISCO_CIUS				= 593;
	public static long MODEL_VKEM_36_BUTTON			= 594;
	public static long MODEL_CISCO_TELEPRESENCE_1310_65 = 596;
	public static long MODEL_CISCO_TELEPRESENCE_MCU = 597;
        public static long MODEL_CISCO_TELEPRESENCE_EX60 = 604;
	/**
	 * 606–616 is consecutive, while 605, between it and 604, is unassigned.
	 */
	public static long MODEL_CISCO_TELEPRESENCE_CODEC_C90 = 606;
	public static long MODEL_CISCO_TELEPRESENCE_CODEC_C60 = 607;
	public static long MODEL_CISCO_TELEPRESENCE_CODEC_C40 = 608;
	public static long MODEL_CISCO_TELEPRESENCE_QUICK_SET_C20 = 609;
	public static long MODEL_CISCO_TELEPRESENCE_PROFILE_42_C20 = 610;
	public static long MODEL_CISCO_TELEPRESENCE_PROFILE_42_C60 = 611;
	public static long MODEL_CISCO_TELEPRESENCE_PROFILE_52_C40 = 612;
	public static long MODEL_CISCO_TELEPRESENCE_PROFILE_52_C60 = 613;
	public static long MODEL_CISCO_TELEPRESENCE_PROFILE_52_DUAL_C60 = 614;
	public static long MODEL_CISCO_TELEPRESENCE_PROFILE_65_C60 = 615;
	public static long MODEL_CISCO_TELEPRESENCE_PROFILE_65_DUAL_C90 = 616;

	/**
	 * 20000 stands alone, between 616 and the 30000 block.
	 */
	public static long MODEL_CISCO_IP_PHONE_7905 = 20000;

	/**
	 * The 30000 block is sparse: 30002, 30006–30008, 30016, 30018–30019, 30027–30028, 30032 and
	 * 30035 are the only values used.
	 */
	public static long MODEL_7920				= 30002;
	public static long MODEL_CISCO_7970			= 30006;
	public static long MODEL_CISCO_7912			= 30007;
	public static long MODEL_CISCO_7902			= 30008;
	public static long MODEL_CISCO_SOFTPHONE_SE_M	= 30016;
	public static long MODEL_CISCO_7961			= 30018;
	public static long MODEL_CISCO_7936			= 30019;
	public static long MODEL_ANALOG_PHONE		= 30027;
	public static long MODEL_ISDN_BRI_PHONE     = 30028;
	public static long MODEL_SCCP_GATEWAY_VIRTUAL_PHONE      = 30032;
	public static long MODEL_IP_STE      = 30035;
	
}
