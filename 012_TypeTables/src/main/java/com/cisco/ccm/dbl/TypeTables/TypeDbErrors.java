/*
 * Declares named numeric codes as public static long fields of a final class that has no methods,
 * for comparison with a long result. The fields share no logic: there is no lookup from value to
 * name and no call order, and each field is assigned once when the class is initialized. Values
 * sit in numeric bands, mostly opening at round hundreds or thousands, with gaps inside and
 * between them. A tail of fields whose names carry their own value begins at 25000. No field is
 * final, so none is a compile-time constant and any of them may be reassigned at run time.
 */
package com.cisco.ccm.dbl.TypeTables;

// DBL Error constants
public final class TypeDbErrors
{

    // Generic error code
    public static long FAILURE 	= -1;
    /**
     * FAILURE (-1) is the only negative value in the class and SUCCESS (0) the only zero, so a
     * test such as result < 0 singles out FAILURE alone. Compare with == on primitives: boxing
     * SUCCESS gives a Long, and Long.equals returns false when given an Integer 0, so a boxed int
     * result never equals a boxed field even when the numbers match.
     */
    public static long SUCCESS 	= 0;
    /**
     * MULTI_FIELD is the only value from 1 to 99, so no field holds 1 through 9 or 11 through 99.
     * Java rejects these fields as switch labels on two counts: a switch cannot take a long
     * selector, and a case label needs a constant, which a non-final field is not. Callers must
     * therefore test them with if chains or a map keyed by Long.
     */
    public static long MULTI_FIELD 	= 10;

    /**
     * The values 100 and 101 sit directly below the run that starts at 102, so 100 through 146
     * form one unbroken sequence of 47 codes spanning this pair and the comment groups that
     * follow. A range test such as 100 <= code <= 146 takes in all of them.
     */
    public static long LIC_CHECKOUT_CHECKIN_SUCCESSFUL = 100;
    public static long LIC_OVERDRAFT_CHECKIN_CHECKOUT_SUCCESSFUL = 101;

    // Phone Line Errors
    public static long DUP_PHONE_LINE = 102;
    /**
     * From DUP_PHONE_LINE at 102, each declaration takes the next integer up to
     * INVALID_BUSY_TRIGGER at 146, 45 values in all, even across the comment headers in between. A
     * new code placed inside this region would therefore share a value with an existing one; the
     * next number not taken here is 147.
     */
    public static long MAX_CALLS_EXCEEDED = 103;
    public static long BUSY_TRIG_LIMIT_EXCEEDED = 104;
    public static long NON_UNIQUE_ISCALLABLE = 105;
    public static long NUM_PLAN_UPDATE_FAILED = 106;
    public static long INS_DEVNUMPLANMAP_CTIID_OVFL = 107;
    public static long FEATURE_CW_NOT_SUPPORTED = 108;
    public static long DEVICETYPE_DN_MISMATCH = 109;
    public static long DN_GW_ASSOC_DISALLOWED = 110;

    // RoutePatternErrors
    public static long DEVICETYPE_RP_MISMATCH = 111;
    /**
     * The route pattern codes run 111 through 116 without a band of their own. They continue the
     * count from the phone line codes that end at 110 and are followed at once by 117, so they can
     * only be told apart from their neighbours by exact value, not by range.
     */
    public static long RP_GWPORT_ASSOC_DISALLOWED = 112;
    public static long RP_DEVICE_ASSOCCOUNT_EXCEEDED = 113;
    public static long ROUTE_PATTERN_OVERLAP = 114;
    public static long NUMPLAN_ASSOC_DISALLOWED = 115;
    public static long CTIDEVICE_IN_LINEGROUP_DISALLOWED = 116;

    /**
     * 117 and 118 carry on the same sequence. RING_SETTING_INVALID at 119 and
     * FEATURE_AA_NOT_SUPPORTED at 120 each stand alone between blank lines but are still
     * consecutive in value.
     */
    public static long SHARED_LINE_FEATURE_NOTSUPPORTED = 117;
    public static long SHARED_LINE_FOR_DN_ONLY = 118;

    public static long RING_SETTING_INVALID = 119;

    public static long FEATURE_AA_NOT_SUPPORTED = 120;

    /**
     * GW_PORT_ASSOC_WITH_DN at 122 and GW_ASSOC_WITH_RP at 123 share name parts with
     * DN_GW_ASSOC_DISALLOWED at 110 and RP_GWPORT_ASSOC_DISALLOWED at 112. Each still holds its
     * own number, so a check for one of them does not match the others.
     */
    public static long RL_RP_DIALPLAN_MISMATCH = 121;
    public static long GW_PORT_ASSOC_WITH_DN = 122;
    public static long GW_ASSOC_WITH_RP = 123;

    public static long NON_MCD_MAXCALLS_EXCEEDED = 124;

    public static long DEVNMPLANMAP_ISCALLABLE_UPDATE = 125;

    /**
     * DEVICETYPE_HP_MISMATCH at 126 and HP_DEVICE_ASSOCCOUNT_EXCEEDED at 127 pair by name with
     * DEVICETYPE_RP_MISMATCH at 111 and RP_DEVICE_ASSOCCOUNT_EXCEEDED at 113. The two pairs are 15
     * and 14 apart, so no fixed offset converts one family into the other.
     */
    public static long DEVICETYPE_HP_MISMATCH = 126;
    public static long HP_DEVICE_ASSOCCOUNT_EXCEEDED = 127;

    public static long INS_DEVNUMPLANMAP_TEMPLATE_FAILED = 128;

    public static long FEATURE_MWL_POLICY_NOT_SUPPORTED = 129;
    public static long FEATURE_DISABLE_RING_NOT_SUPPORTED = 130;
    public static long FXS_PORT_NOT_SHAREABLE = 131;
    public static long MWI_NOT_SHAREABLE = 132;

    /**
     * Values 133 through 135 and 136 through 141 continue without a break. The blank lines between
     * them group names only and leave no spare numbers, so inserting a code here would shift or
     * duplicate values.
     */
    public static long DEVICENUMPLANMAP_PICKUP_ALERT_FEATURE = 133;
    public static long NUMPLAN_DIRECTED_CALL_PARK_EXISTS = 134;
    public static long NUMPLAN_DIRECTED_CALL_PARK_RET_CODE = 135;

    public static long DEVICENUMPLANMAP_AUDIBLE_MWI_FEATURE = 136;
    public static long DEVICENUMPLANMAP_RECORDING_FEATURE = 137;
    public static long DEVICENUMPLANMAP_MONITOR = 138;
    public static long DEVICENUMPLANENDUSERMAP_SUBSCRIBED = 139;
    public static long INTERCOM_LINE_IS_NOT_SHAREABLE = 140;
    public static long DUP_INTERCOM_LINE = 141;

    /**
     * 142 through 144 are the last values before the pair at 145 and 146 that ends the run begun
     * at 100.
     */
    public static long NUMPLAN_HANDOFF_PATTERN_UNIQUE = 142;
    public static long INTERCOM_DN_NOT_COMPATIBLE = 143;
    public static long LOG_MISSED_CALLS_NOT_SUPPORTED = 144;

    // MaxCalls and busy trigger validation
    public static long INVALID_MAXCALLS = 145;
    public static long INVALID_BUSY_TRIGGER = 146;
    /**
     * CSS_CLAUSE_TOO_LONG jumps to 175, so no field holds 147 through 174, and 175 through 177
     * follow in order. These three are declared under the MaxCalls heading, though their values
     * lie well above the 145 and 146 it introduces. FILTER_CLAUSE_TOO_LONG, further down at 4043,
     * is a separate value.
     */
    public static long CSS_CLAUSE_TOO_LONG = 175;
    public static long DEL_FAILED_CDPN_TRANSFORM_CSS_IN_USE = 176;
    public static long DEL_FAILED_CGPN_TRANSFORM_CSS_IN_USE = 177;
    // HuntPilot Errors
    public static long NON_UNIQUE_DIR_NUM = 200;
    /**
     * The pilot codes use 200 through 203 and the device profile codes 300 through 302. No field
     * holds 178 through 199 or 204 through 299, so each of these groups starts on a fresh hundred.
     */
    public static long NON_UNIQUE_PILOT_DEFAULT = 201;
    // Prevent deletion of default or system pilot
    public static long DEFAULT_PILOT_DEL_ATTMPT = 202;
    public static long SYSTEM_PILOT_DEL_ATTMPT = 203;

    // DeviceProfile Errors -- START --
    public static long NON_UNIQUE_PROFILE_DEFAULT = 300;
    /**
     * Each profile code here is exactly 99 above its pilot counterpart: 201 maps to 300, 202 to
     * 301 and 203 to 302. NON_UNIQUE_DIR_NUM at 200 has no profile counterpart, so the offset does
     * not extend to it.
     */
    public static long DEFAULT_PROFILE_DEL_ATTMPT = 301;
    public static long SYSTEM_PROFILE_DEL_ATTMPT = 302;
    // Devide Profile Errors -- END --

    // Enduser Id Errors
    public static long DEVICE_MULTIPLE_DIGEST_IN_USERS	= 325;
    /**
     * The user association group starts mid-hundred at 325 and runs 325 through 331 with no gaps;
     * the comment line before 328 separates names only. Since the profile group ends at 302, no
     * field holds 303 through 324.
     */
    public static long ENDUSER_DEVICE_ASSOC_TYPE_CHANGE_NOT_ALLOWED	= 326;
    public static long ENDUSER_CHANGE_NOT_ALLOWED_FOR_ASSOC	= 327;
    // Single primary association for a given device/user
    public static long PRIMARY_DEVICE_ASSOC_EXIST_FOR_DEVICE = 328;
    public static long PRIMARY_DEVICE_ASSOC_EXIST_FOR_USER = 329;
    public static long PRIMARY_DEVICE_NOT_A_QUALIFIED_DEVICE = 330;

    /**
     * DEVICE_SHARED_DIGEST_USERS at 331 follows 330 directly, and together with
     * DEVICE_MULTIPLE_DIGEST_IN_USERS at 325 it brackets the association codes. No field holds 332
     * through 374.
     */
    public static long DEVICE_SHARED_DIGEST_USERS	= 331;


    /**
     * The next group runs from 375 to 397, 23 consecutive values; the blank line before 392 again
     * splits names but not numbers. 398 and 399 have no field before the device band opens at 400.
     */
    public static long EM_DEVICE_NOT_FOUND = 375;
    public static long EM_PROFILE_NOT_FOUND = 376;
    public static long DEVICE_NO_EM_SUPPORTED = 377;
    public static long DEVICE_NO_EM_ENABLED = 378;
    public static long NO_LOGOUT_PROFILE = 379;
    public static long ADP_OUT_OF_SYN = 380;
    public static long NO_MODEL_PROFILE = 381;
    public static long USER_EMCC_NOT_ENABLE = 382;
    public static long DEVICE_NO_SECURITY_PROFILE = 383;
    public static long DEVICE_NO_EMCC_SUPPORTED = 384;
    public static long NO_EMCC_BASE_DEVICE_AVL = 385;
    public static long REMOTE_CLUSTER_NOT_FOUND = 386;
    public static long EMCC_NOT_SUPPORT_SECUREDEVICE = 387;
    public static long MODEL_PHONETEMPELATE_NOT_FOUND = 388;
    public static long DEVICE_MOBILITY_NOT_ENABLED = 389;
    public static long DEVICE_REGISTERED_IN_HCLUSTER = 390;
    public static long USER_PROFILE_NOT_ASSOCIATED = 391;

    /**
     * 392 through 397 are six consecutive EMCC_ codes. However, EMCC_NOT_SUPPORT_SECUREDEVICE at
     * 387 shares the prefix, and USER_EMCC_NOT_ENABLE at 382, DEVICE_NO_EMCC_SUPPORTED at 384 and
     * NO_EMCC_BASE_DEVICE_AVL at 385 contain it. Matching by name and matching by range therefore
     * give different sets.
     */
    public static long EMCC_PSTN_ACCESS_ERROR = 392;
    public static long EMCC_DEFAULT_TFTP_ERROR = 393;
    public static long EMCC_GEOLOCATION_FILTER_ERROR = 394;
    public static long EMCC_DEFAULT_SERVER_ERROR = 395;
    public static long EMCC_BASE_DEVICE_ERROR = 396;
    public static long EMCC_CLUSTER_ID_ERROR = 397;


    // Beginning of device errors
    public static long TKCLASS_UPDATE_ATTMPT = 400;
    /**
     * Every integer from 400 through 480 has exactly one field, 81 values in all, across all the
     * blank lines and comment headers up to GATEWAY_SECURITY_MODE_INCONSISTENT. A new code cannot
     * fit inside this band without repeating a value; 481 through 489 are the nearest numbers with
     * no field.
     */
    public static long INS_MGCP_ATTMPT = 401;
    public static long INS_MGCP_DEVICE_ATTMPT = 402;
    // MGCP/device version update attempts
    public static long UPD_MGCP_VER_ATTMPT = 403;
    public static long UPD_DEVICE_VER_ATTMPT = 404;
    /**
     * INS_DEV_CTIID_OVFL at 405 shares its name ending with INS_DEVNUMPLANMAP_CTIID_OVFL at 107
     * and INS_CM_CTIID_OVFL at 1100. The three are separate values, so code that handles all three
     * must test each one.
     */
    public static long INS_DEV_CTIID_OVFL = 405;
    public static long INS_CLASS_TYPE = 406;
    public static long INS_MODEL_TYPE = 407;
    public static long QSIG_PROTOCOL_MISSING = 408;
    public static long INVALID_DEVICE_QSIG  = 409;
    public static long INS_SLOT_FAIL  = 410;
    public static long INS_DEV_USERLOGGEDON_FAIL = 411;
    public static long INS_DEV_RLENABLED_FAIL = 412;
    public static long INS_DEV_NETWORKHOLDAUDIOSOURCE_FAIL = 413;
    public static long INS_DEV_USERHOLDAUDIOSOURCE_FAIL = 414;
    public static long INS_DEV_RETRYVIDEOCALLSMODIFIABLE_FAIL = 415;
    public static long INVALID_DEVICE_PROTOCOL = 416;
    public static long INVALID_PROTOCOL_SIDE = 417;
    public static long MLPPPREMPTION_NOT_SUPPORTED = 418;
    public static long MLPP_INDICATION_NOT_SUPPORTED = 419;
    public static long LOCALIZATION_NOT_SUPPORTED = 420;
    public static long INS_ALLOW_HOTELING_FLAG_FAIL = 421;
    public static long INS_AARSUPPORTS_FEATURE_FAIL = 422;
    /**
     * INS_DEVICEPROFILE_NO_EM_FAIL at 423 is distinct from DEVICE_NO_EM_SUPPORTED at 377 and
     * DEVICE_NO_EM_ENABLED at 378, even though the names overlap and the values lie only about
     * fifty apart.
     */
    public static long INS_DEVICEPROFILE_NO_EM_FAIL = 423;
    public static long INS_SOFTKEYTEMPLATE_FAIL = 424;
    public static long INS_LOGINDURATION_FAIL = 425;
    public static long INS_LOGINTIME_FAIL = 426;
    public static long AUTOGEN_PROFILE_DEL_FAILED = 427;
    public static long MGCP_DEVICE_NAME_FAIL = 428;
    public static long DEVICE_SECURITY_PROFILE_REQUIRED = 429;
    public static long DEVICE_SECURITY_PROFILE_NOT_SUPPORTED = 430;
    public static long SRTP_H323_OUTBOUND_FASTSTART_CONFLICT = 431;
    public static long DEVICE_NO_ENCRYPT_SUPPORT = 432;
    public static long DEVICE_NO_AUTH_SUPPORT = 433;
    public static long DIAL_RULE_PROTOCOL_MISMATCH = 434;
    public static long DIAL_RULE_MODEL_MISMATCH = 435;
    /**
     * H323DEVICE_DUPL_E164 at 436 lies outside the 4049 to 4072 block of DUP_ codes further down.
     * A check that looks only at that block for duplication codes does not see this value, nor
     * DUP_PHONE_LINE at 102 or DUP_INTERCOM_LINE at 141.
     */
    public static long H323DEVICE_DUPL_E164 = 436;
    public static long DEVICE_DTMF_IS_OOB = 437;
    public static long DEVICE_PROFILE_NOT_ACTIVE = 438;

    /**
     * 439 through 441 continue straight after DEVICE_PROFILE_NOT_ACTIVE at 438. NO_MODEL_PROFILE
     * at 381 in the earlier group is a different value from NO_DUPLICATE_MODEL_PROFILE here.
     */
    public static long NO_DUPLICATE_MODEL_PROFILE = 439;
    public static long DELETE_MODEL_PROFILE_NOT_ALLOWED = 440;
    public static long LOGOUT_PROFILE_MODEL_MISMATCH = 441;

    public static long H323DEVICE_PRECEDENCE = 442;
    public static long MAX_PHONES = 443;

    public static long DEVICE_FEATURE_DND_NOT_SUPPORTED = 444;
    public static long DEVICE_DND_OPTION_NOT_SUPPORTED = 445;
    public static long DEVICE_CANNOT_DELETE_IPMEDIA = 446;

    public static long DEVICE_FEATURE_ROLLOVER_NOT_SUPPORTED = 447;

    /**
     * INVALID_SECURITY_PROFILE at 448 sits in the device run, while DEVICE_NO_SECURITY_PROFILE is
     * 383 and the SEC_PROFILE_ codes start at 9000. Codes whose names mention a security profile
     * are therefore spread across three unrelated ranges.
     */
    public static long INVALID_SECURITY_PROFILE = 448;
    public static long DELETE_SERVER_SOFTWARE_DEVICE_NOT_ALLOWED = 449;

    public static long H323DEVICE_OUTBOUND_FASTSTART_NOT_AVAIL = 450;
    public static long DEVICE_JOIN_ACROSS_LINES_NOT_SUPPORTED = 451;
    public static long DEVICE_SINGLE_BUTTON_BARGE_NOT_SUPPORTED = 452;
    public static long SRTP_ALLOWED_ENABLED_VALIDATION = 453;

    public static long SIPDEVICE_CONNECTEDLINE_NOT_AVAIL = 454;
    public static long SIPDEVICE_CONNECTEDNAME_NOT_AVAIL = 455;
    public static long DEVICE_SECURITYPROFILE_CUMA   = 456;

    /**
     * 457 through 461 follow 456 without a gap, and the security tone codes after the next comment
     * then take 462 through 464.
     */
    public static long NO_CDPNTRANSFORM_CSS_FOR_FXS  = 457;
    public static long PHONE_PERSONALIZATION_NOT_SUPPORTED = 458;
    public static long INVALID_PREFIX_FOR_SIP  = 459;
    public static long INVALID_ALLOCATEDLICENSEUNIT  = 460;
    public static long DEVICE_DND_NOT_VALID = 461;
    //START SECURITY TONE ERROR CODE
    public static long SECURITYTONE_NOT_SUPPORT = 462;
    public static long SECURITYTONE_INVALID_SECURITYPROFILE = 463;
    public static long SECURITYTONE_SHARED_LINE = 464;
    //END SECURITY TONE ERROR CODE
    public static long DEVICE_NOT_SMARTCLIENT_TYPE = 465;

    /**
     * REMOTE_CUCM_NOT_UNIQUE at 466 stands alone between blank lines, but 465 and 467 are both
     * taken, so there is no free number on either side of it.
     */
    public static long REMOTE_CUCM_NOT_UNIQUE = 466;

    public static long TOO_MANY_DEVICE_IPMEDIA = 467;
    public static long QSIG_NOT_ENABLED = 468;
    public static long HOTLINE_NOT_SUPPORT = 469;
    public static long ROUTE_CLASS_SIGNALING_NOT_SUPPORT = 470;
    // E1 MLPP PRI supported on EURO only
    public static long E1_MLPP_PRI_EURO_ONLY = 471;

    /**
     * 472 through 479 continue the run through DEVICE_NOT_SUPPORTED. DUPLICATE_ADDRESS at 475 and
     * DUPLICATE_H323TRUNKDESTINATION_ADDRESS at 477 are two more duplication codes outside the
     * 4049 block.
     */
    public static long FCP_NOT_SUPPORTED = 472;
    public static long LIMIT_ADDRESS_SIPDEVICE = 473;
    public static long PORT_RESTRICTION = 474;
    public static long DUPLICATE_ADDRESS = 475;

    public static long QSIG_NOT_ENABLED_SIP = 476;
    public static long DUPLICATE_H323TRUNKDESTINATION_ADDRESS = 477;
    public static long LIMIT_H323TRUNKDESTINATION_ADDRESSES = 478;
    public static long DEVICE_NOT_SUPPORTED = 479;

    public static long GATEWAY_SECURITY_MODE_INCONSISTENT = 480;
    /**
     * After 480 the numbering skips to 490, so no field holds 481 through 489, and
     * INVALID_DEVICE_MODEL through INVALID_PROFILE_NAME take 490 through 493.
     * NON_GATEKEEPER_DEVICE at 499 then leaves 494 through 498 without a field below the 500 band.
     */
    public static long INVALID_DEVICE_MODEL			= 490;
    public static long INVALID_PRODUCT_NAME			= 491;
    public static long INVALID_ADP_NAME	        	= 492;
    public static long INVALID_PROFILE_NAME	        = 493;

    public static long NON_GATEKEEPER_DEVICE = 499;

    // DBL -- InstantiateRegion CallBack Errors
    public static long INS_REGION_FAILURE = 500;

    //BLF
    public static long BLF_DESTINATION_URI_NOT_SUPPORTED = 510;
    /**
     * The BLF codes use 510 through 512 and then 515 and 516, so 513 and 514 have no field. The
     * two codes after them start on the next multiple of ten, at 520.
     */
    public static long BLF_DESTINATION_URI_NOT_VALID = 511;
    public static long BLF_DESTINATION_NOT_VALID = 512;
    public static long BLFDIRECTEDCALLPARK_NOT_PATTERN_USAGE = 515;
    public static long BLFDIRECTEDCALLPARK_NOT_DIAL = 516;

	/**
	 * 500 through 521 hold INS_REGION_FAILURE, the five BLF codes and these two mask codes, and
	 * they are the only fields between 500 and 599; the matrix codes move to 600.
	 */
	public static long DEVICEMOBINFO_MASK_TOO_BIG = 520;
    public static long DEVICEMOBINFO_MASK_INVALID = 521;

    // DBL -- InstantiateRegionMatrix CallBack Errors
    public static long INS_REGION_MATRIX_FAILURE = 600;
    /**
     * 600 and 601 are the only fields in the 600s, and 700 through 702 the only fields in the
     * 700s. Each of these callbacks therefore owns a hundred with most of its numbers left free.
     */
    public static long REGION_MATRIX_DEFAULTS_NOT_ALLOWED = 601;

    // DBL -- UpdateDevController Errors
    public static long MGCP_TKPROD_NF = 700;
    public static long UPD_DEVICE_FAIL = 701;
    public static long UPD_DEV_PORT_FAIL = 702;
    //Device Qsig Errors
    public static long UPD_QSIG_ATTMPT = 800; //No protocol change
    /**
     * The trailing comment on UPD_QSIG_ATTMPT applies to that field alone, and 801 through 804
     * continue in order. QSIG codes are spread widely: QSIG_PROTOCOL_MISSING 408,
     * INVALID_DEVICE_QSIG 409, QSIG_NOT_ENABLED 468, QSIG_NOT_ENABLED_SIP 476, this group and
     * INVALID_QSIG at 1803.
     */
    public static long DIGITAL_ACCESS_PRI_INVALID_FK_DEVICE = 801;
    public static long UPD_DEV_QSIG_FAIL = 802;
    public static long E1_NOT_SUPPORT_GCLEAR = 803;
    public static long GCLEAR_SUPPORT_ONLY_MGCP_PRI_GW = 804;
    ////////////////////////////////////////////////////

    // DBL -- InstantiateAARPrefixesMatrixPrefix Errors
    public static long INS_AARDIALPREFIXMATRIX_FAILURE = 900;

    // DBL -- ChangeStandardDeviceLocaltion Errors
    public static long CHANGE_STANDARD_LOCATION = 950;

    // DBL --UpdateCssMember Errors
    public static long UPD_CSS_FAIL = 1000;
    /**
     * 900 and 950 each hold a single code. 1000 through 1002 then run together;
     * CREDENTIALPOLICY_DEFAULT at 1002 follows the CSS pair even though it sits under a different
     * heading.
     */
    public static long CSS_NO_MIX_PARTITION_TYPE = 1001;
    // Default CredentialPolicy
    public static long CREDENTIALPOLICY_DEFAULT = 1002;

    // START 1100 - CallManager Service Profile, Service Parameter Declarations

    public static long INS_CM_CTIID_OVFL = 1100;
    /**
     * CCM_SSP_NO_SP at 1101 and CCM_SP_NO_SSP at 1102 have mirrored names and adjacent values, so
     * confusing the two in a check reports the opposite condition. SEC_PROFILE_CCM_SP_NOT_IN_PORT
     * and SEC_PROFILE_CCM_SSP_NOT_IN_PORT at 9007 and 9008 are a separate mirrored pair.
     */
    public static long CCM_SSP_NO_SP = 1101;
    public static long CCM_SP_NO_SSP = 1102;

    // END 1100 - CallManager Service Profile, Service Parameter Declarations

    // START 1200 - Phone Button Template Declarations
    public static long INS_PHONE_BUTTON_FAILURE = 1200;
    /**
     * 1200 through 1203 fill the phone button band. PHONE_BUTTON_FEATURE_NOT_AVAILABLE at 3600 and
     * the template codes at 2700 lie outside it.
     */
    public static long INS_XTRA_BTNS = 1201;
    public static long FEATURE_PHONE_TEMPLATE_NOT_SUPPORTED = 1202;
    public static long EM_PHONE_TEMPLATE_PROTOCOL_MISMATCH = 1203;
    //End 1200 Phone Button Template Decls

    //Softkey Template Decs
    public static long UPD_SKSET_CLAUSE_FAIL = 1300;
    /**
     * 1300 through 1306 run together across the comment before SOFTKEY_NOT_UNIQUE, and no field
     * holds 1307 through 1399.
     */
    public static long UPD_SK_CLAUSE_FAIL = 1301;
    public static long UPD_FKTEMPLATE_ATTMPT = 1302;
    public static long MAX_SKCOUNT_EXCEEDED = 1303;
    public static long UPD_INVALID_COL = 1304;
    public static long UPD_STD_KEY = 1305;
    // Duplicate softkey on the same event
    public static long SOFTKEY_NOT_UNIQUE = 1306;
    //End Sftkey Template


    public static long CMG_DEL_DEFAULT_ATTMPT = 1400;
    /**
     * The two CMG codes at 1400 and 1401 are alone in their hundred; CMGM_LIMIT_EXCEEDED at 4100
     * is a different value.
     */
    public static long CMG_UPD_DEFAULT_ATTMPT = 1401;


    //START  1500 - Softkey Template  Decls
    public static long INS_SKTM_FAILURE = 1500;
    /**
     * 1500 through 1508 form one unbroken run, even though three comment blocks split it and two
     * of them announce a start at 1500. SKSERVICE_UNDEFINED at 1506 and the two codes after it
     * continue from INS_IK_INVALID at 1505 rather than starting again.
     */
    public static long INS_SKT_ATTMPT_FAIL = 1501;
    public static long UPD_STDTMPLT_ATTMPT = 1502;
    public static long DEL_STDTMPLT_ATTMPT = 1503;
    public static long INS_STD_ATTMPT = 1504;
    public static long INS_IK_INVALID = 1505;
    //End Softkey template

    //Added Softkey  Decls  for Softkey Service
    public static long SKSERVICE_UNDEFINED = 1506;

    // START 1500 - Softkey Template Declarations

    public static long SKTM_REMOVE_CM_FAILED = 1507;
    public static long SK_DEFAULT_DELETE = 1508;
    // END 1500 - Softkey Template Declarations

    public static long INS_SKSET_FAILURE = 1600;
    /**
     * 1600 through 1603 fill the start of a separate hundred. INS_SKSET_FAILURE at 1600 is not the
     * same value as UPD_SKSET_CLAUSE_FAIL at 1300.
     */
    public static long DEL_SVS_STDTMPLT_ATTMPT = 1601;
    public static long DEL_DIRECT_ATTMPT = 1602;
    public static long DEL_CCM_SRV_ATTMPT = 1603;

    // Route Group Errors
    public static long UPD_RTGRP_FAILURE = 1700;
    /**
     * WRONG_MIX_1 and WRONG_MIX_2 are 1701 and 1702. ROUTE_PATTERN_OVERLAP_2 at 1703 is a
     * different number from ROUTE_PATTERN_OVERLAP at 114, so a caller that wants both must compare
     * against each.
     */
    public static long WRONG_MIX_1 = 1701;
    public static long WRONG_MIX_2 = 1702;
    public static long ROUTE_PATTERN_OVERLAP_2 = 1703;

    // Ports may be routed individually or all together, not both.
    public static long ALL_OR_INDIVIDUAL_PORTS_ALLOWED = 1704;

    // Start, Device Constraints
    public static long UPD_DEV_FAILURE = 1800;
    /**
     * 1800 through 1807 are consecutive across four comment headers. DEL_NOT_ALLOWED at 1804 and
     * the device class code at 1805 sit between the QSIG code at 1803 and the two codes at 1806
     * and 1807.
     */
    public static long RTGP_MISSING = 1801;
    public static long DEV_MISSING = 1802;
    //End Start, Device Constraints

    public static long INVALID_QSIG  = 1803;
    public static long DEL_NOT_ALLOWED   = 1804;

    //START Device Class Constraints
    public static long DEVICECLASS_NOT_ROUTELIST = 1805;
    //END Device Class Constraints

    ////////////////////////////////////////////////////
    public static long ROUTEGROUP_PRECEDES_LINEGROUP = 1806;
    public static long DEVICE_DDI_DIALPLAN_MISMATCH = 1807;

    // SRE Managed Process Errors for DBL CallBacks
    // Instantiate Managed Proces Failure
    public static long INS_PNS_FAILURE = 1900;
    // Server Description Errors
    public static long PN_IPADDR_COLLISION = 1901;
    /**
     * 1900 through 1907 run together. PN_NAME_INVALID, PN_IPADDR_INVALID and PN_IPADDR_LENGTH at
     * 1902 to 1904 have namesakes at 4394 to 4396 with the APPSERVER_ prefix and at 9026 to 9028
     * with the SEC_PROFILE_ prefix. Each trio holds its own values, and there is no common offset
     * between them.
     */
    public static long PN_NAME_INVALID = 1902;
    public static long PN_IPADDR_INVALID = 1903;
    public static long PN_IPADDR_LENGTH = 1904;
    // Publisher node can't be deleted
    public static long PN_PUB_NO_DELETE = 1905;
    public static long PN_MAX_SERVERS = 1906;

    public static long PN_INVALID_NAME_FOR_CM = 1907;
    // Alarm Instantiation
    public static long INS_ALRM_FAILURE = 2000;
    /**
     * 2000 through 2009 run together across the alarm, media and job headings. The eight
     * INS_PNS_MEDIA_ codes occupy 2001 through 2008, so UPD_PNS_ACT at 2009 sits just past them.
     */
    public static long INS_PNS_MEDIA_NOPOOL = 2001;
    public static long INS_PNS_MEDIA_NONODE = 2002;
    public static long INS_PNS_MEDIA_MTP = 2003;
    public static long INS_PNS_MEDIA_MIXER = 2004;
    public static long INS_PNS_MEDIA_CFB = 2005;
    public static long INS_PNS_MEDIA_ANN = 2006;
    public static long INS_PNS_MEDIA_MOH = 2007;
    public static long INS_PNS_MEDIA_SVR = 2008;
    // SRE Job Controller
    public static long UPD_PNS_ACT = 2009;

    // START      - PhoneMeta
    public static long PC_RELATION = 2100;
    //END        - PhoneMeta

    // Media Resource Group
    // CallBack Errors
    public static long MCAST_IP_OORANGE = 2200;
    /**
     * The media resource group codes 2200 through 2202 are followed at once by the SMI pair at
     * 2203 and 2204 and the MOH server codes at 2205 through 2209. The three headings therefore
     * share one run of ten values, while 2100 holds PC_RELATION alone.
     */
    public static long MCAST_IP_COLLISION = 2201;
    public static long MCAST_PORT_OORANGE = 2202;

    // Service Managed Interface errors
    public static long INS_SMI_FAILURE = 2203;
    public static long DEL_SMI_FAILURE = 2204;
    // End SMI (DBL)

    //ERROR CODES FOR MOH SERVER
    public static long MOH_SERVER_INVALID_IP_ADDRESS = 2205;
    /**
     * MOH_SERVER_IP_ADDRESS_OUTOF_RANGE at 2206 and MOH_SERVER_PORT_NUMBER_OUTOF_RANGE at 2207 are
     * separate values from MCAST_IP_OORANGE and MCAST_PORT_OORANGE at 2200 and 2202.
     */
    public static long MOH_SERVER_IP_ADDRESS_OUTOF_RANGE = 2206;
    public static long MOH_SERVER_PORT_NUMBER_OUTOF_RANGE = 2207;
    public static long MOH_SERVER_INVALID_DEVICE = 2208;
    public static long MOH_SERVER_INVALID_IPADDR_PORT = 2209;
    //END ERROR CODES FOR MOH SERVER


    // Addon Module
    public static long ADDONMODULE_MAX_EXCEEDED = 2300;
    /**
     * ADDONMODULE_REINDEX_FAILED skips to 2302, so no field holds 2301. The KEM codes take 2303
     * and 2304, and the time schedule codes jump to 2311.
     */
    public static long ADDONMODULE_REINDEX_FAILED = 2302;

    // KEM
    public static long DEVICE_KEM_MIXED_TYPES = 2303;
    public static long DEVICE_KEM_NOT_SUPPORTED = 2304;

    // Time schedule and time period errors
    public static long TIME_SCHEDULE_NAME_NOT_UNIQUE = 2311;
    /**
     * The schedule codes use 2311 and 2312 and the period codes 2321 through 2323, so the tens
     * digit separates the two kinds here and no field holds 2313 through 2320. DUP_TIMEPERIOD at
     * 10604 and ALL_THE_TIME_SCHEDULE_MEMBER_UPDATE_NOT_ALLOWED at 10603 belong to a separate
     * band.
     */
    public static long ALL_THE_TIME_SCHEDULE_UPDATE_NOT_ALLOWED = 2312;
    public static long TIME_PERIOD_NAME_NOT_UNIQUE = 2321;
    public static long ALL_THE_TIME_PERIOD_UPDATE_NOT_ALLOWED = 2322;
    public static long DAYOFWEEK_NOT_UNIQUE = 2323;

    // Device name change
    public static long UPD_DEV_NAME_FAILURE = 2400;

    // Distributed Processor
    public static long DISTRIBUTED_ALGORITHM_INVALID = 2500;
    /**
     * 2400, 2500 and 2501 each open a new hundred with only one or two codes.
     */
    public static long CANNOT_DELETE_OR_MODIFY_STANDARD_LRG = 2501;

    // Analog Access
    public static long ANALOG_ACCESS_DEVICE_INVALID = 2600;
    /**
     * 2600 and 2601 are the only fields in their hundred.
     */
    public static long ANALOG_ACCESS_PORT_DEVICE_INVALID = 2601;

    // template support for dedicated fwload
    public static long PHONE_TEMPLATE_UNDEFINED = 2700;
    /**
     * 2700 through 2702 are consecutive. PHONE_TEMPLATE_UNDEFINED is not the same value as
     * FEATURE_PHONE_TEMPLATE_NOT_SUPPORTED at 1202.
     */
    public static long PHONE_TEMPLATE_MODELMISMATCH = 2701;
    public static long FIRMWARE_LOAD_UNDEFINED = 2702;

    // Digital Access BRI
    public static long DIGITIAL_ACCESS_BRI_INVALID_FK_DEVICE = 2800;

    // Media resource group member and media mixer
    public static long MEDIA_RESOURCE_GROUP_MEMBER_INVALID_FK_DEVICE = 2900;
    /**
     * MEDIA_RESOURCE_GROUP_MEMBER_INVALID_FK_DEVICE at 2900 and MEDIA_MIXER_INVALID_FK_DEVICE at
     * 3000 each take a whole hundred for one code, and the stream limit at 3001 joins the mixer.
     * Names ending in INVALID_FK_DEVICE also occur at 801, 2800, 3200 and 3300, each with a
     * distinct value.
     */
    public static long MEDIA_MIXER_INVALID_FK_DEVICE = 3000;

    // Media mixer stream limit
    public static long MEDIA_MIXER_MAX_STREAMS_LIMIT = 3001;

    // Errors for NSF setting in the Dialplan
    public static long NSF_INFO_ELEM_INVALID_FK_NUMPLAN = 3100;
    /**
     * 3100 through 3103 cover the NSF_INFO_ELEM_ codes in declaration order.
     */
    public static long NSF_INFO_ELEM_INVALID_SERVICE = 3101;
    public static long NSF_INFO_ELEM_INVALID_CIC = 3102;
    public static long NSF_INFO_ELEM_INVALID_PARAM = 3103;

    // Digital Access T1
    public static long DIGITIAL_ACCESS_T1_INVALID_FK_DEVICE = 3200;
    /**
     * The two T1 codes fall in two different hundreds, 3200 and 3300, rather than taking adjacent
     * values.
     */
    public static long DIGITIAL_ACCESS_T1_PORT_INVALID_FK_DEVICE = 3300;

    // SRST
    public static long SRST_INVALID_OPTION = 3400;
    /**
     * 3400 and 3401 are the only values in their hundred.
     */
    public static long SRST_NOT_USER_MODIFIABLE = 3401;

    /**
     * TELECASTER_INVALID_DEVICE at 3500 opens a band, and the two URL template codes at 3501 and
     * 3502 continue it without a heading of their own.
     */
    public static long TELECASTER_INVALID_DEVICE = 3500;
    public static long URLTEMPELATE_REQIRE_FOR_JAVA_MIDLET = 3501;
    public static long URLTEMPLATE_OR_SECUREURLTEMPLATE_REQUIRE = 3502;

    /**
     * 3600, 3700 and 3800 each hold one code, so most of those three hundreds have no field.
     */
    public static long PHONE_BUTTON_FEATURE_NOT_AVAILABLE = 3600;

    // Pilot
    public static long PILOT_INVALID_DEVICE = 3700;

    // Speed dials
    public static long SPEED_DIAL_INVALID_DEVICE = 3800;

    // Personal phone book
    public static long PERSONAL_PHONE_BOOK_INVALID_ADDR_BOOK = 3900;
    /**
     * 3900 through 3904 are consecutive.
     */
    public static long PERSONAL_PHONE_BOOK_INDEX_NOT_UNIQUE = 3901;
    public static long PERSONAL_PHONE_BOOK_INVALID_TYPE_PHONE_NUMBER = 3902;
    public static long PERSONAL_PHONE_BOOK_PERSONALFASTDIAL_CONFLICT = 3903;
    public static long PERSONAL_ADDRESS_BOOK_INVALID_NICKNAME = 3904;

    // RoutePattern, Dialog, Num Plan Constraints ---- Start ---
    public static long INV_DN_OR_PATTERN_EVAL_LONG = 3999;
    /**
     * INV_DN_OR_PATTERN_EVAL_LONG at 3999 sits one below the 4000 band and starts a run that is
     * unbroken up to FEATURE_INTERCOM_NOT_SUPPORTED at 4046, 48 values in all. A range check
     * starting at 4000 misses 3999.
     */
    public static long INV_DN_OR_PATTERN_SYMBOLS = 4000;
    public static long INV_DN_OR_PATTERN_EVAL = 4001;
    public static long DN_IS_DUPLICATE = 4002;

    // Digit discard instruction
    public static long NO_DIGITDISCARDINSTRUCTION_ASSOCIATED = 4003;

    // Disallow delete of RouteFilter used in NumPlan
    public static long NO_ROUTEFILTER_ASSOCIATION = 4004;
    /**
     * CALL_PICKUP_IN_USE at 4005 follows the route filter code with no heading of its own.
     */
    public static long CALL_PICKUP_IN_USE = 4005;

    // IP address validation
    public static long IP_CIDR_INV = 4006;
    public static long IP_ADDR_INVALID = 4007;

    /**
     * 4008 through 4012 are the first five HOST_NAME_ codes. HOST_NAME_DOUBLE_ASTERISK at 4031 is
     * the sixth and is placed after the pattern codes, so the host name codes do not form one
     * contiguous range.
     */
    public static long HOST_NAME_INVALID                    = 4008;
    public static long HOST_NAME_NOT_WELLFORMED             = 4009;
    public static long HOST_NAME_NESTED_BRACKET             = 4010;
    public static long HOST_NAME_EMBED_CIRCUMFLEX           = 4011;
    public static long HOST_NAME_MALFORMED                  = 4012;

    // ERROR CODES FROM NUMPLAN  - Start
    public static long NP_ONEDOT = 4013;
    /**
     * The NP_ codes from NP_ONEDOT at 4013 to NP_NOBRACKETMISMATCH at 4030 are 18 consecutive
     * values. Later NP_ codes reappear at 4032 through 4038, 4044, 4071, 4074, 4075 and 4077, so a
     * prefix match and a range match select different sets.
     */
    public static long NP_ONEAT = 4014;
    public static long NP_NOBRACKETPLUS = 4015;
    public static long NP_NOBRACKETQMARK = 4016;
    public static long NP_DOTB4AT = 4017;
    public static long NP_NOPLUSQMARK = 4018;
    public static long NP_NOPLUSPLUS = 4019;
    public static long NP_NOPLUSFIRSTCHAR = 4020;
    public static long NP_QUESTIONMARKFIRSTCHAR = 4021;
    public static long NP_NOBRACKETX = 4022;
    public static long NP_NOBRACKETAT = 4023;
    public static long NP_NODOUBLECIRC = 4024;
    public static long NP_BRACKETCIRC = 4025;
    public static long NP_BRACKETDASH = 4026;
    public static long NP_RANGEVIOLATION = 4027;
    public static long NP_CALLPARKSPECIALVALS = 4028;
    public static long NP_NONESTEDBRACKET = 4029;
    public static long NP_NOBRACKETMISMATCH = 4030;
    // Double asterisk in host name
    public static long HOST_NAME_DOUBLE_ASTERISK = 4031;
    /**
     * NP_BANGPLUS at 4032 resumes the pattern codes right after the host name code at 4031.
     */
    public static long NP_BANGPLUS = 4032;
    public static long NP_NOT_INTERCOM_PARTITION = 4033;
    public static long NP_NOT_INTERCOM_CSS = 4034;
    public static long NP_INTERCOM_PARTITION_NOT_ALLOWED = 4035;
    public static long NP_INTERCOM_CSS_NOT_ALLOWED = 4036;
    public static long NP_ICOM_TPATTERN_NOT_ICOM_CSS = 4037;
    public static long NP_NOT_ICOM_TPATTERN_ICOM_CSS = 4038;
    /**
     * INVALID_RETRIEVAL_CODE_CHARS and INVALID_RETRIEVAL_CODE_DIGITS take 4039 and 4040. The two
     * other retrieval names sit at 4045 and 4076, outside this pair.
     */
    public static long INVALID_RETRIEVAL_CODE_CHARS = 4039;
    public static long INVALID_RETRIEVAL_CODE_DIGITS = 4040;
    public static long NUMPLAN_ISCALLABLE_FALSE_IN_USE = 4041;
    public static long NUMPLAN_ISCALLABLE_FALSE_BAD_USAGE = 4042;
	public static long FILTER_CLAUSE_TOO_LONG = 4043;
    public static long NP_INTERCOM_AUTOANSWER_NOT_ALLOWED = 4044;
    public static long INVALID_RETRIEVAL_PREFIXDIGITS = 4045;
    public static long FEATURE_INTERCOM_NOT_SUPPORTED = 4046;
    // Generic DN Duplication Error
    public static long DN_DUP_GENERIC					= 4049;

    /**
     * No field holds 4047 or 4048, so the run that began at 3999 ends at 4046. DN_DUP_GENERIC at
     * 4049 comes just before this field, and from here each DUP_ code takes the next integer
     * through DUP_TRANSFORMATION_CALLED_PARTY at 4070, 21 values in all.
     */
    public static long DUP_CALL_PARK                    = 4050;
    public static long DUP_CONFERANCE                   = 4051;
    public static long DUP_DEVICE                       = 4052;
    public static long DUP_TRANSLATION                  = 4053;
    public static long DUP_CALL_PICKUP_GROUP            = 4054;
    public static long DUP_ROUTE                        = 4055;
    public static long DUP_MESSAGE_WAITING              = 4056;
    public static long DUP_HUNT_PILOT                   = 4057;
    public static long DUP_VOICE_MAIL_PORT              = 4058;
    public static long DUP_ROUTE_DOMAIN                 = 4059;
    /**
     * DUP_IPADDRESS at 4060 and DUP_IPv6_PATTERN at 4072 are both in the duplication region but
     * not adjacent, so a range test that stops at 4070 leaves out 4072.
     */
    public static long DUP_IPADDRESS                    = 4060;
    public static long DUP_DEVICE_TEMPLATE              = 4061;
    public static long DUP_DIRECTED_CALLPARK            = 4062;
    public static long DUP_DEVICE_INTERCOM              = 4063;
    public static long DUP_TRANSLATION_INTERCOM         = 4064;
    public static long DUP_TRANS_CALLINGPARTY           = 4065;
    public static long DUP_MOBILITY_HANDOFF             = 4066;
    public static long DUP_MOBILITY_DTMF                = 4067;
    public static long DUP_MOBILITY_IVR                 = 4068;
    public static long DUP_DEVICE_INTERCOM_TEMPLATE     = 4069;
    // Transformation DN duplication.
    public static long DUP_TRANSFORMATION_CALLED_PARTY  = 4070;
    // End DN Duplication Errors
    public static long NP_SLASHPLUSFIRSTCHAR                = 4071;
    /**
     * NP_SLASHPLUSFIRSTCHAR at 4071 separates the contiguous DUP_ codes from DUP_IPv6_PATTERN at
     * 4072. DUP_IPv6_PATTERN is also the only field name here containing lower-case letters, which
     * matters to any name matching that is case-sensitive.
     */
    public static long DUP_IPv6_PATTERN = 4072;

    /**
     * 4073 through 4079 continue without a break across RES_URI_ROUTING, the bracket and partition
     * codes, the EFA code and the pickup group limit.
     */
    public static long RES_URI_ROUTING                      = 4073;
    public static long NP_PAIRED_BRACKET                    = 4074;

    public static long NP_CCD_PARTITION_NOT_ALLOWED = 4075;
    public static long INVALID_DCALLPARK_RETRIEVAL_PREFIXDIGIT = 4076;

    public static long NP_DASH_PROCEEDING_BRACKET = 4077;

    // Prevent EFA DN deletion
    public static long EFA_DN_DEFAULT_SETTING_EXISTS = 4078;

    // CallPickup Group Matrix Limit exceeded
    public static long CALL_PICKUP_GROUP_EXCEEDED	= 4079;
    /**
     * CMGM_LIMIT_EXCEEDED moves to 4100, so no field holds 4080 through 4099. It is also a
     * different code from CMG_DEL_DEFAULT_ATTMPT and CMG_UPD_DEFAULT_ATTMPT at 1400 and 1401.
     */
    public static long CMGM_LIMIT_EXCEEDED            = 4100;
    // MGCP slot configuration
    public static long MGCP_SLOT_CONFIG_INVALID_SLOT = 4200;
    /**
     * 4200 through 4203 cover the MGCP slot codes. The MGCP codes in the device band at 401, 402,
     * 403 and 428, and MGCP_TKPROD_NF at 700, are separate values.
     */
    public static long MGCP_SLOT_CONFIG_INVALID_SLOT_MODULE = 4201;
    public static long MGCP_SLOT_CONFIG_INVALID_MGCP_VIC = 4202;
    public static long MGCP_SLOT_CONFIG_UNIQUE_SLOT_SU_FKMGCP = 4203;

    // CoarseGrain EndUser Code
    public static long ENDUSER_ID_ALREADY_EXISTS = 4300;
    /**
     * 4300 through 4306 run together. ENDUSER_ID_ALREADY_EXISTS at 4300 and
     * APPLICATIONUSER_NAME_ALREADY_EXISTS at 4301 are adjacent but distinct, so one equality test
     * does not cover both.
     */
    public static long APPLICATIONUSER_NAME_ALREADY_EXISTS    = 4301;
    public static long INS_ENDUSER_FAILED_SYNC_ENABLED = 4302;
    public static long DEL_ENDUSER_FAILED_SYNC_ENABLED = 4303;
    public static long REMOTE_DESTINATION_LIMIT_IN_USE = 4304;
    public static long INVALID_LDAPPASSWORD = 4305;
    // CoarseGrain EndUser Code

    public static long ENDUSER_USERID_INVALID = 4306;

    // ProcessNode / AppServer validation
    public static long APPSERVER_TOO_MANY_LOCALDOMAIN 	 = 4390;
    /**
     * The app server and process node codes take 4390 through 4396, the top of the 4300 band, and
     * stop just below DEVICE_LIMIT_EXCEEDED at 4400.
     */
    public static long APPSERVER_CUC_KEEP_LOCALDOMAIN  	 = 4391;
    public static long APPSERVER_CUP_DUPNAME		 		 = 4392;
    public static long PROCESSNODE_DUPNAME				 = 4393;
    // AppServer
    public static long APPSERVER_NAME_INVALID = 4394;
    public static long APPSERVER_IPADDR_INVALID = 4395;
    public static long APPSERVER_IPADDR_LENGTH = 4396;

    // Device limit enforcement
    public static long DEVICE_LIMIT_EXCEEDED = 4400;
    /**
     * DEVICE_LIMIT_EXCEEDED at 4400 is separate from MAX_PHONES at 443 and from the two
     * DPDEVICE_EXCEED_ codes at 19021 and 19022.
     */
    public static long CANNOT_SUBSCRIBE_ENTERPRISE_SERVICE = 4401;

    // PHG codes
    public static long PHG_PILOTUSER_NUMPLAN_UNIQUENESS = 4500;
    /**
     * 4500 through 4504 are the PHG_ codes. PHG_NULL_VIOLATION and PHG_NOT_NULL_VIOLATION at 4501
     * and 4502 have mirrored names and are one apart.
     */
    public static long PHG_NULL_VIOLATION = 4501;
    public static long PHG_NOT_NULL_VIOLATION = 4502;
    public static long PHG_MULTI_UNIQENESS_VIOATION = 4503;
    public static long PHG_ALWAYSROUTE_CONFLICT = 4504;

    /**
     * LGNPM_PATTERN_USAGE alone holds 4600.
     */
    public static long LGNPM_PATTERN_USAGE 				= 4600;

    // MLPP defaults
    public static long MLPP_DEFAULT_DELETE_ATTEMPT = 4700;
    /**
     * 4700 through 4702 are consecutive. The MLPP codes in the device band at 418 and 419, and
     * E1_MLPP_PRI_EURO_ONLY at 471, are separate values.
     */
    public static long MLPP_DEFAULTS_ERROR = 4701;
    public static long MLPP_DEFAULT_REC_UPDT_ATTEMPT = 4702;

    /**
     * MRL_UPDATECLAUSE_FAILED alone holds 4800.
     */
    public static long MRL_UPDATECLAUSE_FAILED			= 4800;

    //START License Distribution Object
	public static long INS_LICENSEDISTRIBUTIONUSED_FAILED	= 4900;
    /**
     * 4900 through 4902 form the license distribution group, and LIC_CANNOT_MAKE_INACTIVE at 4902
     * continues it after an inline comment.
     */
    public static long DEL_LICENSEDISTRIBUTIONUSED_FAILED	= 4901;
	// Cannot make the update to inactive
    public static long LIC_CANNOT_MAKE_INACTIVE = 4902;
	//END License Distribution Object

    // License request errors
    public static long LIC_REQUEST_UNSUCCESSFUL		= 4910;
    /**
     * The license request codes start at 4910, so no field holds 4903 through 4909. They run
     * without a break to LIC_LIMIT_APPROACHING_WARNING at 4932, 23 values, through the blank lines
     * after 4921 and 4924; 4933 and 4934 are then skipped and 4935 through 4937 follow.
     * LIC_CHECKOUT_CHECKIN_SUCCESSFUL and LIC_OVERDRAFT_CHECKIN_CHECKOUT_SUCCESSFUL at 100 and 101
     * lie far outside this band.
     */
    public static long LIC_MGR_UNREACHABLE			= 4911;
    public static long LIC_DATASTORE_EXCEPTION		= 4912;
    public static long LIC_NTERNAL_ERROR 				= 4913;
    public static long LIC_NONE_FREE_FEATURE			= 4914;
    public static long LIC_NOT_SUPPORTED              = 4915;
    public static long LIC_CANNOT_CONNECT_DATASTORE   = 4916;
    public static long LIC_FILE_NOT_LOADED			= 4917;
    public static long LIC_NOT_AVAILABLE				= 4918;
    public static long LIC_NONE_FREE_NODE				= 4919;
    /**
     * LIC_CHECKIN_FAIL at 4920 is a different code from LIC_CHECKOUT_CHECKIN_SUCCESSFUL at 100.
     */
    public static long LIC_CHECKIN_FAIL				= 4920;
    public static long LIC_NOT_SERVING				= 4921;

    public static long LIC_SERVER_SHUTDOWN			= 4922;
    public static long LIC_ERROR 						= 4923;
    public static long LIC_SERVER_DOWN				= 4924;

    public static long LIC_VERSION_MISMATCH			= 4925;
    public static long LIC_FILE_MAC_ADDR_MISMATCH     = 4926;
    public static long LIC_WRONG_LICENSE_FILE			= 4927;
    public static long LIC_LOADER_ERROR               = 4928;
    public static long LIC_FILE_EXCEPTION				= 4929;
    public static long LIC_FILE_ALREADY_LOADED        = 4930;
    public static long LIC_FILE_FORMAT_ERROR          = 4931;
    public static long LIC_LIMIT_APPROACHING_WARNING  = 4932;
    /**
     * After the skip, 4935 and 4936 are the two LIC_ALLOCATED_CONSUMED_ codes, and
     * CANNOT_UPDATE_ALLOCATEDLICENSEUNIT at 4937 ends the band. INVALID_ALLOCATEDLICENSEUNIT is
     * 460, in the device band.
     */
    public static long LIC_ALLOCATED_CONSUMED_BY_USED_AND_PENDING = 4935;
    public static long LIC_ALLOCATED_CONSUMED_BY_USED = 4936;
	public static long CANNOT_UPDATE_ALLOCATEDLICENSEUNIT = 4937;

    // Location Prompts - invalid prompt name
    public static long INV_CRS_PROMPTNAME = 5000;

    // BEGIN NTP server Address validation
    public static long NTP_BAD_HOST_IP			= 6000;
    /**
     * INV_CRS_PROMPTNAME alone holds 5000, and the NTP pair takes 6000 and 6001, so no field holds
     * 5001 through 5999.
     */
    public static long NTP_TOO_MANY_REFERENCES 	= 6001;
    // END NTP server Address Validation

	public static long SIPDEVICE_IP_OOR					= 7000;

	/**
	 * SIPDEVICE_IP_OOR alone holds 7000, and 7100 through 7102 follow. INVALID_PARAMETER_05_12 at
	 * 7102 comes after INVALID_PATTERN_60_40_TNP at 7101 rather than next to INVALID_PATTERN_05_12
	 * at 7100.
	 */
	public static long INVALID_PATTERN_05_12 = 7100;
    public static long INVALID_PATTERN_60_40_TNP = 7101;
	public static long INVALID_PARAMETER_05_12 = 7102;

    // SIP Realm Instance Already Exist
	public static long SIP_REALM_ALREADY_EXISTS = 7200;

	// RemoteSyslog Process Node
	public static long RS_PROCESSNODE_SYSLOG_MESSAGE_UNIQUENESS = 7300;

	// RemoteSyslog AppServer
	public static long RSASM_APPSERVER_REMOTESYSLOG_UNIQUENESS   = 7400;
    /**
     * 7200, 7300 and 7400 each open a hundred, and RSASM_APPSERVER_REMOTESYSLOG_TOOMANY at 7401 is
     * the only second entry among them.
     */
    public static long RSASM_APPSERVER_REMOTESYSLOG_TOOMANY      = 7401;

    // VPNGatewayCertificateMap
    public static long VGWCDMAP_VPNGATEWAY_CERTIFICATES_TOOMANY = 7500;
    /**
     * The certificate map codes take 7500 and 7501 and the group-to-gateway map codes take 7510
     * and 7511, so the tens digit separates the two maps.
     */
    public static long VGWCDMAP_VPNGATEWAY_CERTIFICATES_TOOMANY_PER_VPNGROUP = 7501;
    // VPNGroupVPNGatewayMap
    public static long VGRVGWMAP_VPNGROUP_VPNGATEWAYS_TOOMANY = 7510;
    public static long VGRVGWMAP_VPNGROUP_VPNGATEWAYS_TOOMANY_CERTIFICATES = 7511;
	
    
    /**
     * From 8000 the codes come in pairs: 8000 and 8001, 8010 and 8011, and 8020 and 8021, each
     * pair starting on a multiple of ten. No field holds 8002 through 8009 or 8012 through 8019.
     */
    public static long APPUSERCAPFMAP_DEP_EXIST	= 8000;
    // Duplicate CAPF instance ID
    public static long DUP_CAPF_INSTANCE_ID = 8001;

    public static long DEL_FAIL_STD_APP_USER_DIR_GRP_MAP = 8010;
    public static long UPD_FAIL_STD_APP_USER_DIR_GRP_MAP = 8011;

    // Empty domains map not allowed for Std Functions
    public static long STD_FUNC_ROLE_DIR_GRP_MAP = 8020;
    public static long STD_FUNC_ROLE_RESOURCE_MAP = 8021;
    
    // Security profile errors
    public static long SEC_PROFILE_NO_ENCRYPT_SUPPORT = 9000;
    /**
     * Every integer from 9000 through 9028 has one field, 29 values, across the naming heading
     * before 9026, and no field holds 9029 through 9999. SEC_PROFILE_NO_ENCRYPT_SUPPORT and
     * SEC_PROFILE_NO_AUTH_SUPPORT at 9000 and 9001 share their endings with
     * DEVICE_NO_ENCRYPT_SUPPORT and DEVICE_NO_AUTH_SUPPORT at 432 and 433.
     */
    public static long SEC_PROFILE_NO_AUTH_SUPPORT = 9001;
    public static long SEC_PROFILE_PORT_COLLISION = 9002;
    public static long SEC_PROFILE_NONSECURE_NO_TLS = 9003;
    public static long SEC_PROFILE_NOT_NONSECURE_IS_TLS = 9004;
    public static long SEC_PROFILE_TRUNK_TRANSPORT = 9005;
    public static long SEC_PROFILE_TRUNK_TRANSPORT_OUT = 9006;
    public static long SEC_PROFILE_CCM_SP_NOT_IN_PORT = 9007;
    public static long SEC_PROFILE_CCM_SSP_NOT_IN_PORT = 9008;
    /**
     * The TCP, TLS and UDP codes at 9009 through 9012 resemble SEC_PROFILE_NONSECURE_NO_TLS and
     * SEC_PROFILE_NOT_NONSECURE_IS_TLS at 9003 and 9004 by name only. The values between the two
     * groups belong to other checks.
     */
    public static long SEC_PROFILE_NONSECURED_TCP = 9009;
    public static long SEC_PROFILE_SECURED_TLS = 9010;
    public static long SEC_PROFILE_NONSECURE_TCP_NO_TLS = 9011;
    public static long SEC_PROFILE_NOT_NONSECURE_IS_UDP = 9012;
    public static long SEC_PROFILE_BAD_EXCLUDE_DIGEST_CRED = 9013;
    public static long SEC_PROFILE_BAD_ENABLE_DIGEST_AUTH = 9014;
    public static long SEC_PROFILE_BAD_TFTP_ENCRYPTED = 9015;
    public static long SEC_PROFILE_NO_TKMODEL = 9016;
    public static long SEC_PROFILE_NO_TKDEVICEPROTOCOL = 9017;
    public static long SEC_PROFILE_SRTP_NOT_ALLOWED = 9018;
	/**
	 * 9019 through 9025 are the seven CUMA codes, whereas DEVICE_SECURITYPROFILE_CUMA in the
	 * device band is 456.
	 */
	public static long SEC_PROFILE_MORE_THAN_FORTY_CUMA = 9019;
	public static long SEC_PROFILE_CUMA_NULL_SECURITYMODE = 9020;
	public static long SEC_PROFILE_CUMA_NONSECURE_MISTRANSPORT = 9021;
	public static long SEC_PROFILE_CUMA_SECURE_MISTRANSPORT = 9022;
	public static long SEC_PROFILE_CUMA_X509SUBJECTNAME = 9023;
	public static long SEC_PROFILE_CUMA_SERVERIPHOSTNAME = 9024;
	public static long SEC_PROFILE_CUMA_SERVERIPHOSTNAME_NOT_UNIQUE = 9025;

    // IpNetworkSecurityProfile naming validation
    public static long SEC_PROFILE_NAME_INVALID = 9026;
    public static long SEC_PROFILE_IPADDR_INVALID = 9027;
    public static long SEC_PROFILE_IPADDR_LENGTH = 9028;

	// IP Phone Service Configuration
	public static long SERVICE_URL_HTTP_INV = 10000;
	/**
	 * 10000 through 10002 are consecutive. CANNOT_SUBSCRIBE_ENTERPRISE_SERVICE at 4401 is a
	 * different value from CANNOT_ADD_PARAMETER_FOR_ENTERPRISE_SUBSCRIPTION at 10002.
	 */
	public static long SERVICE_URL_HOST_INV = 10001;
	public static long CANNOT_ADD_PARAMETER_FOR_ENTERPRISE_SUBSCRIPTION = 10002;

	// START Remote Destination
	public static long INVALID_REMOTEDESTINATION_FOR_SIPLINE_DEVICE = 10097;
	/**
	 * This band starts at 10097, three below the round 10100, and runs without a gap to 10114, 18
	 * values, including the four CALLERFILTERLIST codes at 10111 through 10114. It resumes at
	 * 10130 through 10134, so no field holds 10115 through 10129.
	 */
	public static long REMOTEDESTINATION_EMPTY = 10098;
	public static long REMOTEDESTINATION_NOT_VALID = 10099;
	public static long REMOTEDESTINATION_ALLOWED_LIST = 10100;
	public static long REMOTEDESTINATION_BLOCKED_LIST = 10101;
	public static long REMOTEDESTINATION_DUALMODE = 10102;
	public static long REMOTEDESTINATION_NOT_UNIQUE = 10103;
	public static long REMOTEDESTINATION_NOT_MOBILE_ENDUSER = 10104;
	public static long REMOTEDESTINATION_DM_NOT_UNIQUE = 10105;
	public static long REMOTEDESTINATION_DM_OR_PROFILE= 10106;
	public static long REMOTEDESTINATION_USER_NOT_ASSIGNED=10107;
	public static long REMOTEDESTINATION_MOBILITY_NOT_ENABLED=10108;
	/**
	 * REMOTEDESTINATION_LIMIT_EXCEEDED at 10109 is not the same value as
	 * REMOTE_DESTINATION_LIMIT_IN_USE at 4304, whose name has an extra underscore.
	 */
	public static long REMOTEDESTINATION_LIMIT_EXCEEDED=10109;
	public static long REMOTEDESTINATION_SMARTCLIENT_EXCEEDED=10110;
	public static long CALLERFILTERLISTMEMBER_TOO_MANY=10111;
	public static long CALLERFILTERLIST_TOO_MANY=10112;
	public static long CALLERFILTERLISTMEMBER_DNMASK_UNIQUE=10113;
	public static long CALLERFILTERLISTMEMBER_PRIVATE_NOTAVAILABLE_LIMIT = 10114;
	public static long REMOTEDESTINATION_ASSIGNED_TO_PROFILE = 10130;
	public static long REMOTEDESTINATION_DEVICE_REQUIRED = 10131;
	public static long REMOTEDESTINATION_ASSIGNED_TO_DIFF_DEVICES = 10132;
    public static long REMOTEDESTINATION_NOT_MOBILESMARTCLIENT = 10133;
    public static long REMOTEDESTINATION_TODACCESS_NOT_UNIQUE = 10134;

	// Primary/secondary phone validation
	public static long CANNOT_VALIDATE_PRIMARYPHONE = 10200;
	/**
	 * 10200 through 10206 are consecutive.
	 */
	public static long NOT_SECONDARYPHONE = 10201;
	public static long INVALID_PRIMARYPHONE = 10202;
	public static long PRIMARYPHONE_IS_SECONDARY = 10203;
	public static long MORE_THAN_TWO_SECONDARY = 10204;
	public static long MORE_DLU = 10205;
	public static long CANNOT_DEL_PRIMARYPHONE = 10206;

	// Resource Priority Namespace List
	public static long RESOURCEPRIORITYNAMESPACE_LIMIT_EXCEEDED = 10500;
	/**
	 * 10500 through 10502 are consecutive, and no field holds 10207 through 10499.
	 */
	public static long INVALID_RESOURCEPRIORITYNAMESPACE_NAME = 10501;
	public static long RESOURCEPRIORITYNAMESPACE_EXIST = 10502;

	// Time of day
	public static long ADMIN_TIMEPERIOD_NOTVALID         = 10600;
	/**
	 * 10600 through 10604 and 10611 through 10613 hold these codes, with no field from 10605
	 * through 10610. TOD_TIMESCHEDULE_NOT_UNIQUE at 10613 is a different value from
	 * TIME_SCHEDULE_NAME_NOT_UNIQUE at 2311.
	 */
	public static long PUBLISHED_TIMEPERIOD_ONLY         = 10601;
	public static long ENDUSER_TIMEPERIOD_NOTVALID       = 10602;
	public static long ALL_THE_TIME_SCHEDULE_MEMBER_UPDATE_NOT_ALLOWED = 10603;

	public static long DUP_TIMEPERIOD  						= 10604;
	public static long TOD_CALLERFILTER_ENDUSER_NOTMATCH    = 10611;
	public static long TOD_TIMESCHEDULE_ENDUSER_NOTMATCH    = 10612;
	public static long TOD_TIMESCHEDULE_NOT_UNIQUE    		= 10613;

	// IPv6 address validation
	public static long IPV6NAME_ADDR_INVALID = 10621;
	/**
	 * 10621 through 10629 are nine consecutive IPv6 codes, while IP_ADDR_INVALID at 4007 and
	 * DUP_IPv6_PATTERN at 4072 lie in another band.
	 */
	public static long IPV6ADDR_INVALID = 10622;
	public static long IPV6NAME_LINKLOCAL = 10623;
	public static long IPV6NAME_SITELOCAL = 10624;
	public static long IPV6NAME_IPV4MAPPED = 10625;
	public static long IPV6NAME_IPV4COMP = 10626;
	public static long IPV6NAME_UNSPECIFIED = 10627;
	public static long IPV6NAME_IPV4_INVALID = 10628;
	public static long IPV6DEST_ADDR_INVALID = 10629;

	//SAF Errors
	public static long NO_SAF_TRUNK_IN_ROUTEPATTERN = 10690;
	/**
	 * The SAF codes run from 10690 to 10707, 18 values. No field holds 10708; 10709 through 10717
	 * follow, then 10718 through 10725 are skipped before 10726 through 10731.
	 */
	public static long NO_SAF_TRUNK_IN_ROUTEGROUP = 10691;
	public static long SAFICT_REQUIRED_FOR_CCD = 10692;
	public static long NONE_SECURE_ONLY_FOR_SAF = 10693;
	public static long SAF_IN_ROUTEPATTERN_ROUTEGROUP = 10694;
	public static long NONE_SAF_IN_CCDSERVICEPROFILE = 10695;
	public static long EXCEED_HOSTEDDNPATTERN_LIMIT = 10696;
	public static long NONE_SIP_ICTTRUNK_FOR_SAF = 10697;
	public static long CCDSIP_REQUIRED_FOR_CCD = 10698;
    public static long INVALID_SECPROFILE_SAF = 10699;
	public static long HOSTEDDNGROUP_NOT_UNIQUE = 10700;
	public static long INVALID_ROUTEPARTITION = 10701;
    public static long EXCEED_CCDSUBSCRIPTIONSERVICE_LIMIT = 10702;

    public static long EXCEED_LEARNED_PARTITION_LIMIT = 10703;
    public static long EXCEED_SAFCLIENT_LIMIT = 10704;
    public static long SAF_ENABLE_REQUIRED = 10705;
    public static long INVALID_SAF_TYPE = 10706;
    public static long NONE_SIP_TRUNK_FOR_SAF_EMCC = 10707;

    /**
     * INVALID_EMCC_SIP_TRUNK resumes the sequence at 10709, after the single skipped value.
     */
    public static long INVALID_EMCC_SIP_TRUNK = 10709;
    public static long EMCCSIP_REQUIRED_FOR_INTERCLUSTERSERVICE = 10710;
    public static long VIPRSIP_REQUIRED_FOR_VIPRSERVICE = 10711;
    public static long INVALIDE_VIPR_FILTER_PREFIX = 10712;
    public static long VIPR_DID_GROUP_EMPTY = 10713;
    public static long VIPR_EXCLUDED_DID_GROUP_EMPTY = 10714;
    public static long SAME_PATTERN_IN_ENROLLED_EXCLUDED_GROUP = 10715;
    public static long PATTEN_NOT_ALIAS = 10716;
    public static long VIPR_URI_NOT_UNIQUE = 10717;
    /**
     * The CCD hosted group codes begin again at 10726, and INVALID_CCD_HOSTED_PATTERN at 10728
     * sits within this run.
     */
    public static long CCDHOSTEDDNGROUP_ICT_UNIQUE = 10726;
    public static long CCDHOSTEDDNGROUP_SIP_UNIQUE = 10727;
    public static long INVALID_CCD_HOSTED_PATTERN = 10728;
    public static long CCD_HOSTED_GROUP_EMPTY = 10729;
    public static long SIPTRUNK_DESTINATION_ADDRESS_NOT_ALLOWED = 10730;
    public static long INVALID_IME_FILTER_DOMAIN = 10731;


	//Error Codes for VCS
	public static long NEW_CENTRAL_SITE_NOT_ALLOWED = 11001;
	/**
	 * These codes run from 11001 to 11018, 18 values, so 11000 itself has no field and the band
	 * starts one above a round number.
	 */
	public static long REACH_MAX_NUMBER_TELEWORKER_SITES = 11002;
	public static long REACH_MAX_NUMBER_REMOTE_SITES = 11003;
	public static long DUPLICATE_SITE_NAME = 11004;
	public static long SITENAME_LENGTH_EXCEED = 11005;
	public static long CENTRAL_SITE_REMOVAL_NOT_ALLOWED = 11006;
	public static long NOT_VALID_EXPORT_JOB = 11007;
	public static long SITE_NAME_HAS_NOT_CHANGED = 11008;
	public static long PROFILE_ASSIGNED_TO_USERS = 11009;
	public static long EM_LOGIN_NOT_ENABLED_FOR_USAGEPROFILE = 11010;
	public static long EXCEED_MAXIMUM_NUMBER_OF_ALLOWED_USERS = 11011;
	public static long BASE_PROVIDER_CANT_REFERECE = 11012;
	public static long PROVIDER_VERSION_BASEVERSION_MISMATCH = 11013;
	public static long PROVIDER_DEGRADE_NOTALLOWED = 11014;
	public static long GATEWAY_NOT_ADDED = 11015;
	public static long PREINSTALL_GATEWAY_REMOVAL_NOT_ALLOWED = 11016;
	public static long INVALID_DEVICE_GATEWAY = 11017;
	public static long PROVIDER_DISPLAYNAME_CONNECTION_EXISTS = 11018;
    
	// CUPS must be enabled for ext association
    public static long CUPS_MUST_BE_ENABLED = 18055;
    // CUPC must be disabled for ext association
    public static long CUPC_MUST_BE_DISABLED = 18056;

    /**
     * After 11018 the values jump to the pair at 18055 and 18056 and then to 19000.
     * CANNOT_DELETE_OR_MODIFY_UNSPECIFIED_GEOLOC shares its wording with
     * CANNOT_DELETE_OR_MODIFY_STANDARD_LRG at 2501 and
     * CANNOT_DELETE_OR_MODIFY_STANDARD_SIPNORSCRIPT at 19035, yet each is its own value.
     */
    public static long CANNOT_DELETE_OR_MODIFY_UNSPECIFIED_GEOLOC = 19000;
    
	/**
	 * 19010, 19021, 19022 and 19030 are spaced irregularly, with no field between them.
	 */
	public static long INS_CERTIFICATEHASHMAP_FAILURE	= 19010;
	public static long DPDEVICE_EXCEED_CUCM_DEVICE_LIMIT = 19021;
	public static long DPDEVICE_EXCEED_CUCMBE_DEVICE_LIMIT = 19022;
    public static long DEVICEXML_SIZE_EXCD = 19030;
    
    
    
	/**
	 * From here, declaration order and value order part ways: 19035, then 19060, then 19041
	 * through 19049, 19051 through 19053, and finally 19061 and 19062. Anyone choosing a new code
	 * by reading down the list must check values, not position, since 19060 is already taken
	 * though it appears before 19041.
	 */
	public static long CANNOT_DELETE_OR_MODIFY_STANDARD_SIPNORSCRIPT = 19035;
    
	public static long INVALID_MCU_TRUNK_SERVICE = 19060;
    
	public static long INVALID_DEFAULT_EFA_DN = 19041;

	/**
	 * 19042 through 19049 continue from INVALID_DEFAULT_EFA_DN at 19041. No field holds 19050, and
	 * EXCEEDS_ALLOWED_CALLTRACE_DN takes 19051.
	 */
	public static long INVALID_DND_OPTION = 19042;
	public static long INVALID_ALERT_RING_SETTING = 19043;
	public static long INVALID_CALLER_DISPLAY_FORMAT = 19044;
	public static long INVALID_LINE_TEXT_LABEL_FORMAT = 19045;

    public static long INVALID_SECURE_SHELL_USER = 19046;
    public static long INVALID_SECURE_SHELL_PASSWORD = 19047;

    public static long INVALID_DN_TRACE_FILE_SIZE = 19048;

    public static long INVALID_DN_TRACE_FILE_MAX_NUMBER = 19049;
    public static long EXCEEDS_ALLOWED_CALLTRACE_DN= 19051;

    // Validation during script parameter insert/update
    public static long SCH_CONTACT_EMAIL_MANDATORY = 19052;
    /**
     * The two script codes take 19052 and 19053, right after 19051.
     */
    public static long INVALID_SCH_SCRIPT_EXECUTION_SCHEDULE = 19053;
    // MCU Management support
    public static long CODIAN_MCU_SUPPORTS_ONLY_IPV4_ADDRESS = 19061;
    /**
     * CODIAN_MCU_SUPPORTS_ONLY_IPV4_ADDRESS at 19061 and PORT_RESTRICTION_FOR_CODIAN_MCU at 19062
     * sit one and two above INVALID_MCU_TRUNK_SERVICE at 19060. 19062 is the largest value before
     * the 25000 tail, and PORT_RESTRICTION at 474 is a different value.
     */
    public static long PORT_RESTRICTION_FOR_CODIAN_MCU = 19062;

	/**
	 * RESERVED_FOR_AUTOGEN at 25000 marks the lower edge of the tail of fields whose names are gen
	 * followed by their own value, and no field uses 19063 through 24999.
	 */
	public static long RESERVED_FOR_AUTOGEN                = 25000;
	/**
	 * From gen25001 to gen44892 there are 660 such fields, one per line, in strictly ascending
	 * value order with no two sharing a value, and in each the digits of the name equal the value,
	 * so gen25001 holds 25001. The values are sparse: gen25004 is followed by gen25006, so 25005
	 * has no field, and gen25007 is followed by gen25014. A number without a field here simply has
	 * no name in this class.
	 */
	public static long gen25001                            = 25001;
	public static long gen25002                            = 25002;
	public static long gen25003                            = 25003;
	public static long gen25004                            = 25004;
	public static long gen25006                            = 25006;
	public static long gen25007                            = 25007;
	public static long gen25014                            = 25014;
	public static long gen25015                            = 25015;
	public static long gen25016                            = 25016;
	public static long gen25017                            = 25017;
	public static long gen25018                            = 25018;
	public static long gen25019                            = 25019;
	public static long gen25020                            = 25020;
	public static long gen25021                            = 25021;
	public static long gen25023                            = 25023;
	public static long gen25024                            = 25024;
	public static long gen25025                            = 25025;
	public static long gen25027                            = 25027;
	public static long gen25028                            = 25028;
	public static long gen25029                            = 25029;
	public static long gen25030                            = 25030;
	public static long gen25031                            = 25031;
	public static long gen25032                            = 25032;
	public static long gen25033                            = 25033;
	public static long gen25035                            = 25035;
	public static long gen25036                            = 25036;
	public static long gen25037                            = 25037;
	public static long gen25038                            = 25038;
	public static long gen25039                            = 25039;
	public static long gen25040                            = 25040;
	public static long gen25041                            = 25041;
	public static long gen25042                            = 25042;
	public static long gen25044                            = 25044;
	public static long gen25045                            = 25045;
	public static long gen25048                            = 25048;
	public static long gen25049                            = 25049;
	public static long gen25050                            = 25050;
	public static long gen25051                            = 25051;
	public static long gen25052                            = 25052;
	public static long gen25053                            = 25053;
	public static long gen25055                            = 25055;
	public static long gen25056                            = 25056;
	public static long gen25057                            = 25057;
	public static long gen25058                            = 25058;
	public static long gen25059                            = 25059;
	public static long gen25060                            = 25060;
	public static long gen25061                            = 25061;
	public static long gen25062                            = 25062;
	public static long gen25063                            = 25063;
	public static long gen25064                            = 25064;
	public static long gen25065                            = 25065;
	public static long gen25066                            = 25066;
	public static long gen25067                            = 25067;
	public static long gen25068                            = 25068;
	public static long gen25069                            = 25069;
	public static long gen25070                            = 25070;
	public static long gen25071                            = 25071;
	public static long gen25072                            = 25072;
	public static long gen25073                            = 25073;
	public static long gen25074                            = 25074;
	public static long gen25075                            = 25075;
	public static long gen25076                            = 25076;
	public static long gen25077                            = 25077;
	public static long gen25078                            = 25078;
	public static long gen25080                            = 25080;
	public static long gen25081                            = 25081;
	public static long gen25082                            = 25082;
	public static long gen25083                            = 25083;
	public static long gen25084                            = 25084;
	public static long gen25086                            = 25086;
	public static long gen25087                            = 25087;
	public static long gen25088                            = 25088;
	public static long gen25089                            = 25089;
	public static long gen25090                            = 25090;
	public static long gen25091                            = 25091;
	public static long gen25092                            = 25092;
	public static long gen25093                            = 25093;
	public static long gen25094                            = 25094;
	public static long gen25095                            = 25095;
	public static long gen25096                            = 25096;
	public static long gen25097                            = 25097;
	public static long gen25098                            = 25098;
	public static long gen25099                            = 25099;
	public static long gen25100                            = 25100;
	public static long gen25101                            = 25101;
	public static long gen25102                            = 25102;
	public static long gen25103                            = 25103;
	public static long gen25104                            = 25104;
	public static long gen25105                            = 25105;
	public static long gen25106                            = 25106;
	public static long gen25107                            = 25107;
	public static long gen25108                            = 25108;
	public static long gen25109                            = 25109;
	public static long gen25110                            = 25110;
	public static long gen25111                            = 25111;
	public static long gen25113                            = 25113;
	public static long gen25114                            = 25114;
	public static long gen25115                            = 25115;
	public static long gen25119                            = 25119;
	public static long gen25120                            = 25120;
	public static long gen25121                            = 25121;
	public static long gen25122                            = 25122;
	public static long gen25125                            = 25125;
	public static long gen25128                            = 25128;
	public static long gen25129                            = 25129;
	public static long gen25130                            = 25130;
	public static long gen25131                            = 25131;
	public static long gen25132                            = 25132;
	public static long gen25134                            = 25134;
	public static long gen25136                            = 25136;
	public static long gen25137                            = 25137;
	public static long gen25138                            = 25138;
	public static long gen25139                            = 25139;
	public static long gen25140                            = 25140;
	public static long gen25141                            = 25141;
	public static long gen25142                            = 25142;
	public static long gen25143                            = 25143;
	public static long gen25144                            = 25144;
	public static long gen25145                            = 25145;
	public static long gen25146                            = 25146;
	public static long gen25147                            = 25147;
	public static long gen25148                            = 25148;
	public static long gen25149                            = 25149;
	public static long gen25150                            = 25150;
	public static long gen25152                            = 25152;
	public static long gen25153                            = 25153;
	public static long gen25154                            = 25154;
	public static long gen25155                            = 25155;
	public static long gen25156                            = 25156;
	public static long gen25161                            = 25161;
	public static long gen25162                            = 25162;
	public static long gen25163                            = 25163;
	public static long gen25164                            = 25164;
	public static long gen25165                            = 25165;
	public static long gen25167                            = 25167;
	public static long gen25168                            = 25168;
	public static long gen25169                            = 25169;
	public static long gen25171                            = 25171;
	public static long gen25172                            = 25172;
	public static long gen25173                            = 25173;
	public static long gen25174                            = 25174;
	public static long gen25177                            = 25177;
	public static long gen25178                            = 25178;
	public static long gen25179                            = 25179;
	public static long gen25180                            = 25180;
	public static long gen25181                            = 25181;
	public static long gen25182                            = 25182;
	public static long gen25183                            = 25183;
	public static long gen25184                            = 25184;
	public static long gen25185                            = 25185;
	public static long gen25186                            = 25186;
	public static long gen25187                            = 25187;
	public static long gen25189                            = 25189;
	public static long gen25190                            = 25190;
	public static long gen25191                            = 25191;
	public static long gen25192                            = 25192;
	public static long gen25193                            = 25193;
	public static long gen25194                            = 25194;
	public static long gen25195                            = 25195;
	public static long gen25196                            = 25196;
	public static long gen25197                            = 25197;
	public static long gen25198                            = 25198;
	public static long gen25199                            = 25199;
	public static long gen25200                            = 25200;
	public static long gen25211                            = 25211;
	public static long gen25212                            = 25212;
	public static long gen25213                            = 25213;
	public static long gen25220                            = 25220;
	public static long gen25221                            = 25221;
	public static long gen25222                            = 25222;
	public static long gen25223                            = 25223;
	public static long gen25224                            = 25224;
	public static long gen25225                            = 25225;
	public static long gen25226                            = 25226;
	public static long gen25227                            = 25227;
	public static long gen25228                            = 25228;
	public static long gen25229                            = 25229;
	public static long gen25230                            = 25230;
	public static long gen25231                            = 25231;
	public static long gen25250                            = 25250;
	public static long gen25251                            = 25251;
	public static long gen25252                            = 25252;
	public static long gen25255                            = 25255;
	public static long gen25256                            = 25256;
	public static long gen25257                            = 25257;
	public static long gen25258                            = 25258;
	public static long gen25260                            = 25260;
	public static long gen25261                            = 25261;
	public static long gen25262                            = 25262;
	public static long gen25264                            = 25264;
	public static long gen25265                            = 25265;
	public static long gen25267                            = 25267;
	public static long gen25268                            = 25268;
	public static long gen25270                            = 25270;
	public static long gen25271                            = 25271;
	public static long gen25272                            = 25272;
	public static long gen25274                            = 25274;
	public static long gen25278                            = 25278;
	public static long gen25280                            = 25280;
	public static long gen25281                            = 25281;
	public static long gen25282                            = 25282;
	public static long gen25283                            = 25283;
	public static long gen25284                            = 25284;
	public static long gen25285                            = 25285;
	public static long gen25288                            = 25288;
	/**
	 * The values jump from gen25288 to gen35003, so no field holds 25289 through 35002. The 25000
	 * run holds 205 fields, and the run from here to 38996 holds 285: 76 in the 35000s, 50 in the
	 * 36000s, 72 in the 37000s and 87 in the 38000s.
	 */
	public static long gen35003                            = 35003;
	public static long gen35022                            = 35022;
	public static long gen35023                            = 35023;
	public static long gen35037                            = 35037;
	public static long gen35046                            = 35046;
	public static long gen35056                            = 35056;
	public static long gen35075                            = 35075;
	public static long gen35076                            = 35076;
	public static long gen35090                            = 35090;
	public static long gen35098                            = 35098;
	public static long gen35104                            = 35104;
	public static long gen35132                            = 35132;
	public static long gen35133                            = 35133;
	public static long gen35139                            = 35139;
	public static long gen35140                            = 35140;
	public static long gen35148                            = 35148;
	public static long gen35153                            = 35153;
	public static long gen35154                            = 35154;
	public static long gen35157                            = 35157;
	public static long gen35164                            = 35164;
	public static long gen35165                            = 35165;
	public static long gen35170                            = 35170;
	public static long gen35183                            = 35183;
	public static long gen35184                            = 35184;
	public static long gen35185                            = 35185;
	public static long gen35190                            = 35190;
	public static long gen35193                            = 35193;
	public static long gen35195                            = 35195;
	public static long gen35207                            = 35207;
	public static long gen35253                            = 35253;
	public static long gen35259                            = 35259;
	public static long gen35279                            = 35279;
	public static long gen35287                            = 35287;
	public static long gen35288                            = 35288;
	public static long gen35290                            = 35290;
	public static long gen35311                            = 35311;
	public static long gen35312                            = 35312;
	public static long gen35313                            = 35313;
	public static long gen35314                            = 35314;
	public static long gen35317                            = 35317;
	public static long gen35320                            = 35320;
	public static long gen35321                            = 35321;
	public static long gen35419                            = 35419;
	public static long gen35464                            = 35464;
	public static long gen35466                            = 35466;
	public static long gen35545                            = 35545;
	public static long gen35550                            = 35550;
	public static long gen35552                            = 35552;
	public static long gen35554                            = 35554;
	public static long gen35560                            = 35560;
	public static long gen35595                            = 35595;
	public static long gen35617                            = 35617;
	public static long gen35618                            = 35618;
	public static long gen35700                            = 35700;
	public static long gen35742                            = 35742;
	public static long gen35744                            = 35744;
	public static long gen35745                            = 35745;
	public static long gen35746                            = 35746;
	public static long gen35749                            = 35749;
	public static long gen35750                            = 35750;
	public static long gen35757                            = 35757;
	public static long gen35758                            = 35758;
	public static long gen35788                            = 35788;
	public static long gen35790                            = 35790;
	public static long gen35843                            = 35843;
	public static long gen35846                            = 35846;
	public static long gen35847                            = 35847;
	public static long gen35857                            = 35857;
	public static long gen35858                            = 35858;
	public static long gen35864                            = 35864;
	public static long gen35901                            = 35901;
	public static long gen35929                            = 35929;
	public static long gen35937                            = 35937;
	public static long gen35974                            = 35974;
	public static long gen35975                            = 35975;
	public static long gen35988                            = 35988;
	/**
	 * gen36002 and gen36003 open the 36000s, directly after gen35988 with no field in between.
	 */
	public static long gen36002                            = 36002;
	public static long gen36003                            = 36003;
	public static long gen36066                            = 36066;
	public static long gen36067                            = 36067;
	public static long gen36071                            = 36071;
	public static long gen36072                            = 36072;
	public static long gen36074                            = 36074;
	public static long gen36099                            = 36099;
	public static long gen36100                            = 36100;
	public static long gen36113                            = 36113;
	public static long gen36117                            = 36117;
	public static long gen36150                            = 36150;
	public static long gen36151                            = 36151;
	public static long gen36203                            = 36203;
	public static long gen36204                            = 36204;
	public static long gen36209                            = 36209;
	public static long gen36210                            = 36210;
	public static long gen36212                            = 36212;
	public static long gen36214                            = 36214;
	public static long gen36316                            = 36316;
	public static long gen36319                            = 36319;
	public static long gen36321                            = 36321;
	public static long gen36340                            = 36340;
	public static long gen36354                            = 36354;
	public static long gen36362                            = 36362;
	public static long gen36578                            = 36578;
	public static long gen36587                            = 36587;
	public static long gen36662                            = 36662;
	public static long gen36700                            = 36700;
	public static long gen36706                            = 36706;
	public static long gen36749                            = 36749;
	public static long gen36758                            = 36758;
	public static long gen36759                            = 36759;
	public static long gen36770                            = 36770;
	public static long gen36771                            = 36771;
	public static long gen36772                            = 36772;
	public static long gen36775                            = 36775;
	public static long gen36788                            = 36788;
	public static long gen36789                            = 36789;
	public static long gen36790                            = 36790;
	public static long gen36791                            = 36791;
	public static long gen36792                            = 36792;
	public static long gen36793                            = 36793;
	public static long gen36859                            = 36859;
	public static long gen36912                            = 36912;
	public static long gen36936                            = 36936;
	public static long gen36952                            = 36952;
	public static long gen36953                            = 36953;
	public static long gen36995                            = 36995;
	public static long gen36997                            = 36997;
	/**
	 * gen37000 is the only field in the tail that falls on a round thousand, and it comes right
	 * after gen36997.
	 */
	public static long gen37000                            = 37000;
	public static long gen37001                            = 37001;
	public static long gen37017                            = 37017;
	public static long gen37029                            = 37029;
	public static long gen37030                            = 37030;
	public static long gen37031                            = 37031;
	public static long gen37032                            = 37032;
	public static long gen37033                            = 37033;
	public static long gen37034                            = 37034;
	public static long gen37036                            = 37036;
	public static long gen37037                            = 37037;
	public static long gen37038                            = 37038;
	public static long gen37039                            = 37039;
	public static long gen37040                            = 37040;
	public static long gen37041                            = 37041;
	public static long gen37042                            = 37042;
	public static long gen37043                            = 37043;
	public static long gen37044                            = 37044;
	public static long gen37076                            = 37076;
	public static long gen37082                            = 37082;
	public static long gen37083                            = 37083;
	public static long gen37084                            = 37084;
	public static long gen37085                            = 37085;
	public static long gen37086                            = 37086;
	public static long gen37089                            = 37089;
	public static long gen37093                            = 37093;
	public static long gen37126                            = 37126;
	public static long gen37127                            = 37127;
	public static long gen37129                            = 37129;
	public static long gen37131                            = 37131;
	public static long gen37134                            = 37134;
	public static long gen37141                            = 37141;
	public static long gen37172                            = 37172;
	public static long gen37320                            = 37320;
	public static long gen37322                            = 37322;
	public static long gen37331                            = 37331;
	public static long gen37332                            = 37332;
	public static long gen37342                            = 37342;
	public static long gen37343                            = 37343;
	public static long gen37353                            = 37353;
	public static long gen37362                            = 37362;
	public static long gen37365                            = 37365;
	public static long gen37366                            = 37366;
	public static long gen37367                            = 37367;
	public static long gen37373                            = 37373;
	public static long gen37374                            = 37374;
	public static long gen37388                            = 37388;
	public static long gen37389                            = 37389;
	public static long gen37460                            = 37460;
	public static long gen37470                            = 37470;
	public static long gen37538                            = 37538;
	public static long gen37547                            = 37547;
	public static long gen37592                            = 37592;
	public static long gen37597                            = 37597;
	public static long gen37631                            = 37631;
	public static long gen37643                            = 37643;
	public static long gen37711                            = 37711;
	public static long gen37712                            = 37712;
	public static long gen37758                            = 37758;
	public static long gen37809                            = 37809;
	public static long gen37810                            = 37810;
	public static long gen37811                            = 37811;
	public static long gen37812                            = 37812;
	public static long gen37865                            = 37865;
	public static long gen37894                            = 37894;
	public static long gen37895                            = 37895;
	public static long gen37932                            = 37932;
	public static long gen37934                            = 37934;
	public static long gen37935                            = 37935;
	public static long gen37983                            = 37983;
	public static long gen37984                            = 37984;
	public static long gen37985                            = 37985;
	/**
	 * The 38000s start at 38144, so no field holds 37986 through 38143.
	 */
	public static long gen38144                            = 38144;
	public static long gen38170                            = 38170;
	public static long gen38171                            = 38171;
	public static long gen38173                            = 38173;
	public static long gen38175                            = 38175;
	public static long gen38191                            = 38191;
	public static long gen38194                            = 38194;
	public static long gen38195                            = 38195;
	public static long gen38198                            = 38198;
	public static long gen38199                            = 38199;
	public static long gen38210                            = 38210;
	public static long gen38211                            = 38211;
	public static long gen38212                            = 38212;
	public static long gen38229                            = 38229;
	public static long gen38234                            = 38234;
	public static long gen38235                            = 38235;
	public static long gen38254                            = 38254;
	public static long gen38270                            = 38270;
	public static long gen38272                            = 38272;
	public static long gen38361                            = 38361;
	public static long gen38396                            = 38396;
	public static long gen38397                            = 38397;
	public static long gen38402                            = 38402;
	public static long gen38413                            = 38413;
	public static long gen38427                            = 38427;
	public static long gen38495                            = 38495;
	public static long gen38497                            = 38497;
	public static long gen38512                            = 38512;
	public static long gen38513                            = 38513;
	public static long gen38514                            = 38514;
	public static long gen38515                            = 38515;
	public static long gen38516                            = 38516;
	public static long gen38517                            = 38517;
	public static long gen38518                            = 38518;
	public static long gen38519                            = 38519;
	public static long gen38538                            = 38538;
	public static long gen38543                            = 38543;
	public static long gen38548                            = 38548;
	public static long gen38549                            = 38549;
	public static long gen38562                            = 38562;
	public static long gen38563                            = 38563;
	public static long gen38564                            = 38564;
	public static long gen38565                            = 38565;
	public static long gen38566                            = 38566;
	public static long gen38567                            = 38567;
	public static long gen38594                            = 38594;
	public static long gen38596                            = 38596;
	public static long gen38598                            = 38598;
	public static long gen38600                            = 38600;
	public static long gen38622                            = 38622;
	public static long gen38623                            = 38623;
	public static long gen38661                            = 38661;
	public static long gen38719                            = 38719;
	public static long gen38721                            = 38721;
	public static long gen38722                            = 38722;
	public static long gen38755                            = 38755;
	public static long gen38756                            = 38756;
	public static long gen38811                            = 38811;
	public static long gen38812                            = 38812;
	public static long gen38816                            = 38816;
	public static long gen38817                            = 38817;
	public static long gen38818                            = 38818;
	public static long gen38820                            = 38820;
	public static long gen38830                            = 38830;
	public static long gen38831                            = 38831;
	public static long gen38835                            = 38835;
	public static long gen38842                            = 38842;
	public static long gen38843                            = 38843;
	public static long gen38844                            = 38844;
	public static long gen38846                            = 38846;
	public static long gen38847                            = 38847;
	public static long gen38848                            = 38848;
	/**
	 * gen38866 through gen38874 are nine consecutive values, one of the longer unbroken stretches
	 * in the tail.
	 */
	public static long gen38866                            = 38866;
	public static long gen38867                            = 38867;
	public static long gen38868                            = 38868;
	public static long gen38869                            = 38869;
	public static long gen38870                            = 38870;
	public static long gen38871                            = 38871;
	public static long gen38872                            = 38872;
	public static long gen38873                            = 38873;
	public static long gen38874                            = 38874;
	public static long gen38978                            = 38978;
	public static long gen38987                            = 38987;
	public static long gen38988                            = 38988;
	public static long gen38994                            = 38994;
	public static long gen38995                            = 38995;
	public static long gen38996                            = 38996;
	/**
	 * After gen38996 the values jump to 40007, so no field holds 38997 through 40006. gen40007
	 * through gen40025 are 19 consecutive values, and the 40000s hold 139 fields and the 41000s
	 * 18, 157 in all, ending at gen41184.
	 */
	public static long gen40007                            = 40007;
	public static long gen40008                            = 40008;
	public static long gen40009                            = 40009;
	public static long gen40010                            = 40010;
	public static long gen40011                            = 40011;
	public static long gen40012                            = 40012;
	public static long gen40013                            = 40013;
	public static long gen40014                            = 40014;
	public static long gen40015                            = 40015;
	public static long gen40016                            = 40016;
	public static long gen40017                            = 40017;
	public static long gen40018                            = 40018;
	public static long gen40019                            = 40019;
	public static long gen40020                            = 40020;
	public static long gen40021                            = 40021;
	public static long gen40022                            = 40022;
	public static long gen40023                            = 40023;
	public static long gen40024                            = 40024;
	public static long gen40025                            = 40025;
	public static long gen40033                            = 40033;
	public static long gen40034                            = 40034;
	/**
	 * gen40053 through gen40071 form another run of 19 consecutive values, after no field from
	 * 40035 through 40052.
	 */
	public static long gen40053                            = 40053;
	public static long gen40054                            = 40054;
	public static long gen40055                            = 40055;
	public static long gen40056                            = 40056;
	public static long gen40057                            = 40057;
	public static long gen40058                            = 40058;
	public static long gen40059                            = 40059;
	public static long gen40060                            = 40060;
	public static long gen40061                            = 40061;
	public static long gen40062                            = 40062;
	public static long gen40063                            = 40063;
	public static long gen40064                            = 40064;
	public static long gen40065                            = 40065;
	public static long gen40066                            = 40066;
	public static long gen40067                            = 40067;
	public static long gen40068                            = 40068;
	public static long gen40069                            = 40069;
	public static long gen40070                            = 40070;
	public static long gen40071                            = 40071;
	public static long gen40138                            = 40138;
	public static long gen40142                            = 40142;
	public static long gen40147                            = 40147;
	public static long gen40168                            = 40168;
	public static long gen40171                            = 40171;
	public static long gen40173                            = 40173;
	public static long gen40174                            = 40174;
	public static long gen40175                            = 40175;
	public static long gen40176                            = 40176;
	public static long gen40177                            = 40177;
	public static long gen40178                            = 40178;
	public static long gen40202                            = 40202;
	public static long gen40203                            = 40203;
	public static long gen40204                            = 40204;
	public static long gen40211                            = 40211;
	public static long gen40212                            = 40212;
	public static long gen40219                            = 40219;
	public static long gen40221                            = 40221;
	public static long gen40222                            = 40222;
	public static long gen40226                            = 40226;
	public static long gen40227                            = 40227;
	public static long gen40231                            = 40231;
	public static long gen40232                            = 40232;
	public static long gen40235                            = 40235;
	public static long gen40238                            = 40238;
	public static long gen40241                            = 40241;
	public static long gen40242                            = 40242;
	public static long gen40245                            = 40245;
	public static long gen40246                            = 40246;
	public static long gen40251                            = 40251;
	public static long gen40252                            = 40252;
	public static long gen40256                            = 40256;
	public static long gen40257                            = 40257;
	public static long gen40278                            = 40278;
	public static long gen40279                            = 40279;
	public static long gen40280                            = 40280;
	public static long gen40283                            = 40283;
	public static long gen40284                            = 40284;
	public static long gen40285                            = 40285;
	public static long gen40308                            = 40308;
	public static long gen40315                            = 40315;
	public static long gen40316                            = 40316;
	public static long gen40317                            = 40317;
	public static long gen40318                            = 40318;
	public static long gen40348                            = 40348;
	public static long gen40349                            = 40349;
	public static long gen40352                            = 40352;
	public static long gen40353                            = 40353;
	public static long gen40354                            = 40354;
	public static long gen40362                            = 40362;
	public static long gen40367                            = 40367;
	public static long gen40368                            = 40368;
	public static long gen40419                            = 40419;
	public static long gen40420                            = 40420;
	public static long gen40421                            = 40421;
	public static long gen40426                            = 40426;
	public static long gen40427                            = 40427;
	public static long gen40433                            = 40433;
	public static long gen40434                            = 40434;
	public static long gen40478                            = 40478;
	public static long gen40479                            = 40479;
	public static long gen40481                            = 40481;
	public static long gen40482                            = 40482;
	public static long gen40484                            = 40484;
	public static long gen40487                            = 40487;
	public static long gen40510                            = 40510;
	public static long gen40511                            = 40511;
	public static long gen40520                            = 40520;
	public static long gen40527                            = 40527;
	public static long gen40533                            = 40533;
	public static long gen40534                            = 40534;
	public static long gen40539                            = 40539;
	public static long gen40541                            = 40541;
	public static long gen40545                            = 40545;
	public static long gen40546                            = 40546;
	public static long gen40556                            = 40556;
	public static long gen40571                            = 40571;
	public static long gen40572                            = 40572;
	public static long gen40578                            = 40578;
	public static long gen40579                            = 40579;
	public static long gen40584                            = 40584;
	public static long gen40585                            = 40585;
	public static long gen40711                            = 40711;
	public static long gen40712                            = 40712;
	public static long gen40713                            = 40713;
	public static long gen40804                            = 40804;
	public static long gen40805                            = 40805;
	public static long gen40809                            = 40809;
	public static long gen40810                            = 40810;
	public static long gen40811                            = 40811;
	public static long gen40812                            = 40812;
	public static long gen40816                            = 40816;
	public static long gen40817                            = 40817;
	public static long gen40826                            = 40826;
	public static long gen40827                            = 40827;
	public static long gen40861                            = 40861;
	public static long gen40862                            = 40862;
	public static long gen40863                            = 40863;
	public static long gen40871                            = 40871;
	/**
	 * The 41000s begin at gen41002 and end at gen41184, with wide gaps between the small clusters.
	 */
	public static long gen41002                            = 41002;
	public static long gen41005                            = 41005;
	public static long gen41006                            = 41006;
	public static long gen41033                            = 41033;
	public static long gen41072                            = 41072;
	public static long gen41073                            = 41073;
	public static long gen41076                            = 41076;
	public static long gen41078                            = 41078;
	public static long gen41108                            = 41108;
	public static long gen41109                            = 41109;
	public static long gen41110                            = 41110;
	public static long gen41111                            = 41111;
	public static long gen41112                            = 41112;
	public static long gen41140                            = 41140;
	public static long gen41141                            = 41141;
	public static long gen41169                            = 41169;
	public static long gen41181                            = 41181;
	public static long gen41184                            = 41184;
	/**
	 * The last 13 fields run from gen44846 to gen44892, after a jump from gen41184. 44892 is the
	 * largest value in the class and well within int range, as is FAILURE at -1, so narrowing any
	 * of these codes with an (int) cast keeps its value.
	 */
	public static long gen44846                            = 44846;
	public static long gen44848                            = 44848;
	public static long gen44863                            = 44863;
	public static long gen44864                            = 44864;
	public static long gen44872                            = 44872;
	public static long gen44873                            = 44873;
	public static long gen44874                            = 44874;
	public static long gen44876                            = 44876;
	public static long gen44885                            = 44885;
	public static long gen44887                            = 44887;
	public static long gen44888                            = 44888;
	public static long gen44890                            = 44890;
	public static long gen44892                            = 44892;


}
