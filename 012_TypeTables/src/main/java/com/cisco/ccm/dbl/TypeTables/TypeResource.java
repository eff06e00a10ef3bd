/*
 * Defines a flat table of numeric resource identifiers as public static long fields of a final
 * class, with no methods and no per-instance state. Every field has its own number between 1 and
 * 471, and the declarations run in ascending order of value, but the numbering has many gaps, so
 * the values are not a dense range. Callers read a field by name to get its number. No field is
 * declared final, so none is a compile-time constant: readers fetch the value at run time instead
 * of having it copied in when they are compiled, and an assignment to a field is seen by every
 * later read in the same loaded class. Each initializer is a plain literal that refers to no other
 * field, so the order in which the fields are set up does not matter.
 */
package com.cisco.ccm.dbl.TypeTables;

/**
 * Class:       TypeResource
 * Description: This class represents the constants values of the Resource
 */

public final class TypeResource{

    /**
     * Numbering starts at 1 and no field holds 0, so a long left at its default of zero, such as
     * an unset field or a fresh array slot, never matches an entry here.
     */
    public static long RESOURCE_AAR_PAGES                           = 1;
    public static long RESOURCE_ANN_PAGES                           = 2;
    public static long RESOURCE_APP_DIAL_RULE_PAGES                 = 3;
    public static long RESOURCE_CALL_MANAGER_PAGES                  = 4;
    public static long RESOURCE_CALL_MANAGER_GROUP_PAGES            = 5;
    public static long RESOURCE_CALL_PARK_PAGES                     = 6;
    public static long RESOURCE_CALL_PICKUP_PAGES                   = 7;
    /**
     * The value jumps from 7 straight to 11, so 8, 9 and 10 name nothing; a loop that walks ids
     * from 1 upward would pass through numbers with no field.
     */
    public static long RESOURCE_IPMA_WIZARD_PAGES                   = 11;
    public static long RESOURCE_CONF_BRIDGE_PAGES                   = 12;
    public static long RESOURCE_CSS_PAGES                           = 13;
    public static long RESOURCE_CTI_ROUTE_POINT_PAGES               = 14;
    public static long RESOURCE_DATE_TIME_GROUP_PAGES               = 15;
    public static long RESOURCE_DEFAULT_DEVICE_PROFILE_PAGES        = 16;
    public static long RESOURCE_DEVICE_DEFAULT_PAGES                = 17;
    public static long RESOURCE_DEVICE_POOL_PAGES                   = 18;
    public static long RESOURCE_DEVICE_PROFILE_PAGES                = 19;
    /**
     * 20 is skipped between 19 and 21, and 25 between 24 and 26; holes like these recur through
     * the table, so the count of fields is far below the largest value.
     */
    public static long RESOURCE_DIRECTORY_NUMBER_PAGES              = 21;
    public static long RESOURCE_FIRMWARE_LOAD_PAGES                 = 22;
    public static long RESOURCE_GATE_KEEPER_PAGES                   = 23;
    public static long RESOURCE_GATEWAY_PAGES                       = 24;
    public static long RESOURCE_LINE_GROUP_PAGES                    = 26;
    public static long RESOURCE_LOCATION_PAGES                      = 27;
    public static long RESOURCE_MEET_ME_PAGES                       = 28;
    public static long RESOURCE_MESSAGE_WAITING_PAGES               = 29;
    public static long RESOURCE_MOH_AUDIO_SOURCE_PAGES              = 30;
    public static long RESOURCE_MOH_SERVER_PAGES                    = 31;
    public static long RESOURCE_MRG_PAGES                           = 32;
    public static long RESOURCE_MRGL_PAGES                          = 33;
    public static long RESOURCE_MTP_PAGES                           = 34;
    public static long RESOURCE_PARTITION_PAGES                     = 35;
    public static long RESOURCE_PHONE_PAGES                         = 36;
    public static long RESOURCE_PHONE_SERVICES_PAGES                = 37;
    public static long RESOURCE_PHONE_TEMPLATE_PAGES                = 38;
    /**
     * The run 36, 37, 38 continues at 40, leaving 39 unused; 44 and 47 are skipped in the same way
     * below.
     */
    public static long RESOURCE_PLUGIN_PAGES                        = 40;
    public static long RESOURCE_REGION_PAGES                        = 41;
    public static long RESOURCE_ROUTE_FILTER_PAGES                  = 42;
    public static long RESOURCE_ROUTE_GROUP_PAGES                   = 43;
    public static long RESOURCE_ROUTE_PATTERN_PAGES                 = 45;
    public static long RESOURCE_ROUTE_PLAN_REPORT_PAGES             = 46;
    public static long RESOURCE_SERVER_PAGES                        = 48;
    public static long RESOURCE_SERVICE_PARAMETER_PAGES             = 49;
    public static long RESOURCE_SOFTKEY_TEMPLATE_PAGES              = 50;
    public static long RESOURCE_SRST_PAGES                          = 51;
    public static long RESOURCE_TRANSCODER_PAGES                    = 52;
    public static long RESOURCE_TRANSLATION_PATTERN_PAGES           = 53;
    public static long RESOURCE_TRUNK_PAGES                         = 54;
    public static long RESOURCE_USERS_PAGES                         = 55;
    public static long RESOURCE_VM_PILOT_PAGES                      = 56;
    public static long RESOURCE_VM_PORT_PAGES                       = 57;
    public static long RESOURCE_VM_PORT_WIZARD_PAGES                = 58;
    public static long RESOURCE_VM_PROFILE_PAGES                    = 59;
    public static long RESOURCE_VOICEMAIL_PAGES                     = 60;
    /**
     * These three take 61, 62 and 63, and the next value is 68, so 64 through 67 are unused; the
     * PAGE suffix instead of PAGES is only part of the name.
     */
    public static long RESOURCE_ALARM_CONFIG_PAGE                   = 61;
    public static long RESOURCE_ALARM_LIST_PAGE                     = 62;
    public static long RESOURCE_TRACE_CONFIG_PAGE                   = 63;
    public static long RESOURCE_TROUBLESHOOT_TRACE_SETTINGS_PAGE    = 68;
    public static long RESOURCE_SERVICE_CONFIG                      = 69;
    public static long RESOURCE_PROCESS_CONTROL                     = 70;
    public static long RESOURCE_PROCESS_CONTROL_NEW                 = 71;
    /**
     * 72 is unused between 71 and 73, and 74 and 75 between 73 and 76.
     */
    public static long RESOURCE_SERVICEABILITY_REPORT_ARCHIVE_MAIN_PAGE = 73;
    public static long RESOURCE_USERGROUP_PAGE                      = 76;
    public static long RESOURCE_ROLE_PAGE                           = 77;
    public static long RESOURCE_SECURITY_SETTING_PAGE               = 78;
    public static long RESOURCE_GLOBAL_PARAMETER_PAGE               = 79;
    public static long RESOURCE_LDAP_SYSTEM_PAGE                    = 80;
    public static long RESOURCE_LDAP_CONFIG_PAGE                    = 81;
    public static long RESOURCE_LDAP_AUTH_PAGE                      = 82;
    public static long RESOURCE_MLPP_DOMAIN_PAGES                   = 83;

    /**
     * The blank lines around this pair only space out the declarations; the numbers carry on from
     * 83 to 84 to 85 without a break.
     */
    public static long RESOURCE_V1V2_COMMUNITY_STRING_PAGE          = 84;
    public static long RESOURCE_V1V2_NOTIF_DEST_PAGE                = 85;

    public static long RESOURCE_V3_USER_PAGE                        = 86;
    public static long RESOURCE_V3_NOTIF_DEST_PAGE                  = 87;
    public static long RESOURCE_MIB2_SYSTEM_GROUP_PAGE              = 88;
    public static long RESOURCE_LOG_PART_MON_CONFIG_PAGE            = 89;

    /**
     * 90 is unused; 89 is followed directly by 91.
     */
    public static long RESOURCE_LINE_APPEARANCE_PAGE                = 91;

    /**
     * The names beginning RESOURCE_CTI_ are scattered: 14 near the top, 92 to 95 here, then 249,
     * 250, 379 and 384, so no single numeric range selects all of them.
     */
    public static long RESOURCE_CTI_APPL                            = 92;
    public static long RESOURCE_CTI_CALLING_NUMBER                  = 93;
    public static long RESOURCE_CTI_CALL_PARK                       = 94;

    public static long RESOURCE_CTI_ALL_DEVICES                     = 95;
    public static long RESOURCE_AXL_DATABASE_API                    = 96;
    public static long RESOURCE_DHCP_SERVER_PAGE                    = 97;
    public static long RESOURCE_DHCP_SUBNET_PAGE                    = 98;

    /**
     * Every number from 91 through 126 is taken, 36 values in a row with no gap.
     */
    public static long RESOURCE_APPLICATION_USER_PAGE               = 99;
    public static long RESOURCE_SPEED_DIAL_PAGE                     = 100;
    public static long RESOURCE_SERVICE_URL_PAGE                    = 101;
    public static long RESOURCE_PHONE_DEVICE_PROFILE_PAGE           = 102;
    public static long RESOURCE_PHONE_SERVICE_SUBSCRIBE_PAGE        = 103;
    public static long RESOURCE_DRF_SCHEDULE_PAGE                   = 104;
    public static long RESOURCE_DRF_STATU_PAGE                      = 105;
    public static long RESOURCE_DRF_DEPENDENCY_PAGE                 = 106;
    public static long RESOURCE_DRF_RESTORE_PAGE                    = 107;
    public static long RESOURCE_RTMT_PAGE                           = 108;
    public static long RESOURCE_SOAPAPI_INFO                        = 109;
    public static long RESOURCE_SOAPAPI_PERF                        = 110;
    public static long RESOURCE_SOAPAPI_LOG                         = 111;
    public static long RESOURCE_SOAPAPI_CDR                         = 112;
    public static long RESOURCE_SOAPAPI_BARS                        = 113;
    public static long RESOURCE_FAC_INFO_PAGE                       = 114;
    public static long RESOURCE_NTP_SERVER_PAGE                     = 115;
    public static long RESOURCE_CMC_INFO_PAGE                       = 116;
    public static long RESOURCE_TIME_PERIOD_PAGE                    = 117;
    public static long RESOURCE_TIME_SCHEDULE_PAGE                  = 118;
    public static long RESOURCE_SIP_PROFILE_PAGE                    = 119;
    public static long RESOURCE_HUNTLIST_INFO                   = 120;
    public static long RESOURCE_ROUTELIST_INFO                  = 121;
    public static long RESOURCE_SIPPHONESP_INFO                 = 122;
    public static long RESOURCE_SIPTRUNKSP_INFO                 = 123;
    public static long RESOURCE_SCCPSP_INFO                     = 124;
    /**
     * This field, the next one, and RESOUCE_SUPERUSER_INFO at 137 are spelled with the RESOUCE_
     * prefix, so a text search for RESOURCE_ will not find them and any reference must use the
     * spelling exactly as declared.
     */
    public static long RESOUCE_HUNTPILOT_INFO                   = 125;
    public static long RESOUCE_ROUTEPATTERN2_INFO               = 126;
    /**
     * After 126 the numbering resumes at 136, so 127 through 135 are unused.
     */
    public static long RESOURCE_BULKJOB_INFO                    = 136;
    public static long RESOUCE_SUPERUSER_INFO                   = 137;
    public static long RESOURCE_DIALRULES_INFO                  = 138;
    public static long RESOURCE_SIPROUTEPATTERN_INFO            = 139;
    public static long RESOURCE_PRESENCEGROUP_INFO              = 140;
    /**
     * 141 is skipped between 140 and 142, and 146 between 145 and 147.
     */
    public static long RESOURCE_BLFSPEEDDIAL_INFO               = 142;
    public static long RESOURCE_DIALRULESPATTERN_INFO           = 143;
    public static long RESOURCE_PATTERNPARAMETER_INFO           = 144;
    public static long RESOURCE_BULKFILEUPLOAD_INFO             = 145;
    public static long RESOURCE_DIRECTORY_DIAL_RULE_PAGES       = 147;
    public static long RESOURCE_APPUSERCAPF_INFO                = 148;
    public static long RESOURCE_ENDUSERCAPF_INFO                = 149;
    public static long RESOURCE_SIPREALM_INFO                   = 150;
    public static long RESOURCE_GATEWAYSECURITYPROFILE_INFO     = 151;
    public static long RESOURCE_H323SECURITYPROFILE_INFO        = 152;
    public static long RESOURCE_APPSERVER_INFO                  = 153;
    /**
     * The names beginning RESOURCE_SOAPAPI_ sit in separate parts of the table: 109 to 113, this
     * one at 155, 355, then 450 and 451.
     */
    public static long RESOURCE_SOAPAPI_CCS                     = 155;
    public static long RESOURCE_TCT_SRV                         = 156;
    public static long RESOURCE_LICENSINGREPORT_INFO            = 157;
    public static long RESOURCE_COMMONPHONEPROFILE_INFO         = 159;
    public static long RESOURCE_EM_PROXY_RIGHTS                 = 160;
    public static long RESOURCE_LICENSINGCALC_INFO              = 161;
    public static long RESOURCE_LICENSINGFILEUPLOAD_INFO        = 162;
    /**
     * 163 is unused; the RESOURCE_USER_ names that start here take 164 through 172 with no gap.
     */
    public static long RESOURCE_USER_DEVICE_INFO                = 164;
    public static long RESOURCE_USER_LINE_SETTINGS_INFO         = 165;
    public static long RESOURCE_USER_SPEED_DIAL_USER_INFO       = 166;
    public static long RESOURCE_USER_IPPHONE_SERVICES_INFO      = 167;
    public static long RESOURCE_USER_SERVICE_URL_INFO           = 168;
    public static long RESOURCE_USER_SETTINGS_INFO              = 169;
    public static long RESOURCE_USER_DIRECTORY_INFO             = 170;
    public static long RESOURCE_USER_PERSONAL_ADDRESS_BOOK_INFO = 171;
    public static long RESOURCE_USER_FAST_DIALS_INFO            = 172;
    public static long RESOURCE_REORDER                         = 173;
    public static long RESOURCE_DIALPLAN                        = 174;
    public static long RESOURCE_CONCERTO_ADD                    = 175;
    public static long RESOURCE_SUPERCOPY                       = 176;
    /**
     * 177 is unused between 176 and 178, and 182 between 181 and 183.
     */
    public static long RESOURCE_FIXEDMOHAUDIO_INFO              = 178;
    public static long RESOURCE_SRST_CERTIFICATE_INFO           = 179;
    public static long RESOURCE_RTMT_PROFILE_SAVING             = 180;
    public static long RESOURCE_RTMT_ALERT_CONFIG               = 181;
    public static long RESOURCE_MOH_AUDIO_SOURCE_MANAGEMENT_PAGES = 183;
    /**
     * After 183 the numbering resumes at 190, leaving 184 to 189 unused; from here every name
     * begins RESOURCE_BULK, unbroken from 190 through 237.
     */
    public static long RESOURCE_BULKPHONETEMPLATE_INFO          = 190;
    public static long RESOURCE_BULKPHONECREATEFORMAT_INFO      = 191;
    public static long RESOURCE_BULKPHONEVALIDATE_INFO          = 192;
    public static long RESOURCE_BULKPHONEINSERT_INFO            = 193;
    public static long RESOURCE_BULKPHONEUPDATES_INFO           = 194;
    public static long RESOURCE_BULKPHONEDELETE_INFO            = 195;
    public static long RESOURCE_BULKPHONEEXPORT_INFO            = 196;
    public static long RESOURCE_BULKLINEUPDATES_INFO            = 197;
    public static long RESOURCE_BULKPHONERESETRESTART_INFO      = 198;
    public static long RESOURCE_BULKPHONEREPORT_INFO            = 199;
    public static long RESOURCE_BULKPHONEMIGRATESSCCPTOSIP_INFO = 200;
    public static long RESOURCE_BULKUSERTEMPLATE_INFO           = 201;
    public static long RESOURCE_BULKUSERINSERT_INFO             = 202;
    public static long RESOURCE_BULKUSERUPDATE_INFO             = 203;
    public static long RESOURCE_BULKUSERDELETE_INFO             = 204;
    public static long RESOURCE_BULKUSEREXPORT_INFO             = 205;
    public static long RESOURCE_BULKUSERRESET_INFO              = 206;
    public static long RESOURCE_BULKUSERREPORT_INFO             = 207;
    public static long RESOURCE_BULKPHONEUSERSADDFILEFORMAT_INFO= 208;
    public static long RESOURCE_BULKPHONEUSERVALIDATE_INFO      = 209;
    public static long RESOURCE_BULKPHONEUSERINSERT_INFO        = 210;
    public static long RESOURCE_BULKMAGRSASSISTANTINSERT_INFO   = 211;
    public static long RESOURCE_BULKMAMGRASSISTDELETE_INFO      = 212;
    public static long RESOURCE_BULKMAGRSDELETE_INFO            = 213;
    public static long RESOURCE_BULKMAASSTDELETE_INFO           = 214;
    public static long RESOURCE_BULKMAMANGERREPORT_INFO         = 215;
    public static long RESOURCE_BULKMAASSISTANTREPORT_INFO      = 216;
    public static long RESOURCE_BULKUDPTEMPLATE_INFO            = 217;
    public static long RESOURCE_BULKUDPFILEFORMAT_INFO          = 218;
    public static long RESOURCE_BULKUDPVALIDATE_INFO            = 219;
    public static long RESOURCE_BULKUDPINSERT_INFO              = 220;
    public static long RESOURCE_BULKUDPDELETE_INFO              = 221;
    public static long RESOURCE_BULKUDPEXPORT_INFO              = 222;
    public static long RESOURCE_BULKUDPLINEUPDATE_INFO          = 223;
    public static long RESOURCE_BULKUDPREPORT_INFO              = 224;
    public static long RESOURCE_BULKGATEWAYTEMPLATE_INFO        = 225;
    public static long RESOURCE_BULKGATEWAYINSERTSELECT_INFO    = 226;
    public static long RESOURCE_BULKGATEWAYDELETE_INFO          = 227;
    public static long RESOURCE_BULKGATEWAYREPORT_INFO          = 228;
    public static long RESOURCE_BULKFACINSERT_INFO              = 229;
    public static long RESOURCE_BULKFACDELETE_INFO              = 230;
    public static long RESOURCE_BULKCMCINSERT_INFO              = 231;
    public static long RESOURCE_BULKCMCDELETE_INFO              = 232;
    public static long RESOURCE_BULKPICKUPINSERT_INFO           = 233;
    public static long RESOURCE_BULKPICKUPDELETE_INFO           = 234;
    public static long RESOURCE_BULKTAPSSECURE_INFO             = 235;
    public static long RESOURCE_BULKTAPSUSERLOCAL_INFO          = 236;
    public static long RESOURCE_BULKTAPSVIEWLOGFILE_INFO        = 237;
    /**
     * 238, 239 and 240 are unused; 237 is followed by 241.
     */
    public static long RESOURCE_PHONESP_INFO                    = 241;
    public static long RESOURCE_DCALLPARK_INFO                  = 242;
    public static long RESOURCE_PHYSICALLOCATION_INFO           = 243;
    public static long RESOURCE_DEVMOBILITYGRP_INFO             = 244;
    public static long RESOURCE_DEVMOBILITY_INFO                = 245;
    public static long RESOURCE_COMMONDMPROFILE_INFO            = 246;
    public static long RESOURCE_CAPABILITIES_ASSIGNMENT_INFO    = 247;
    public static long RESOURCE_BLFDIRECTEDCALLPARK_INFO           = 248;
    public static long RESOURCE_CTI_CALL_MONITORING                = 249;
    public static long RESOURCE_CTI_CALL_RECORDING                 = 250;
    public static long RESOURCE_RECORDINGPROFILE_INFO              = 251;
    public static long RESOURCE_INTERCOMCALLINGSEARCHSPACE         = 252;
    public static long RESOURCE_INTERCOMROUTEPARTITION             = 253;
    public static long RESOURCE_INTERCOMDIRECTORYNUMBER            = 254;
    public static long RESOURCE_INTERCOMTRANSLATION                = 255;
    public static long RESOURCE_CALLERFILTERLIST                   = 256;
    public static long RESOURCE_TRANSFORMATIONPATTERN              = 257;
    public static long RESOURCE_BULKCUPSUSER_INFO                  = 258;
    public static long RESOURCE_REGIONMATRIX_INFO                  = 259;
    public static long RESOURCE_REMOTEDESTINATIONTEMPLATE          = 260;
    public static long RESOURCE_REMOTEDESTINATION                  = 261;
    public static long RESOURCE_BULKUPDATEUSER_INFO                = 262;
    public static long RESOURCE_BULKEXPORTUSER_INFO                = 263;
    public static long RESOURCE_REMOTEDESTINATION_USER                = 264;
    public static long RESOURCE_MOBILITYCONFIG                     = 265;
    public static long RESOURCE_CREDENTIALPOLICY_INFO = 266;
    public static long RESOURCE_MOBILEVOICEACCESS                  = 267;
    public static long RESOURCE_CALLERFILTERLIST_USER              = 268;
    /**
     * Names starting RESOURCE_BULK are not confined to the 190 to 237 block: these access-list
     * entries take 269 to 271, the remote-destination ones 273 to 275 and 277 to 281, and more
     * appear further down, such as 430 to 439 and 457 to 459.
     */
    public static long RESOURCE_BULKACCESSLISTINSERT                     = 269;
    public static long RESOURCE_BULKACCESSLISTDELETE                     = 270;
    public static long RESOURCE_BULKACCESSLISTEXPORT                     = 271;
    public static long RESOURCE_CREDENTIAL_INFO = 272;
    public static long RESOURCE_BULKREMOTEDESTINSERT                     = 273;
    public static long RESOURCE_BULKREMOTEDESTDELETE                     = 274;
    public static long RESOURCE_BULKREMOTEDESTEXPORT                     = 275;
    public static long RESOURCE_CREDENTIALPOLICYDEFAULT_INFO = 276;
    public static long RESOURCE_BULKREMOTEDESTPROFILE_INSERT = 277;
    public static long RESOURCE_BULKREMOTEDESTPROFILE_DELETE = 278;
    public static long RESOURCE_BULKREMOTEDESTPROFILE_EXPORT = 279;
    public static long RESOURCE_BULKREMOTEDESTPROFILE_TEMPLATE = 280;
    public static long RESOURCE_BULKREMOTEDESTPROFILE_FILEFORMAT = 281;
    public static long RESOURCE_BULK_CONFIGTOOL_EXPORT = 282;
    public static long RESOURCE_BULK_CONFIGTOOL_IMPORT = 283;
    public static long RESOURCE_BULK_UPDATE_INTERCOM  = 284;
    public static long RESOURCE_BULK_ADD_INTERCOM = 285;
    public static long RESOURCE_BULKGATEWAY_FILE_FORMAT = 286;
    public static long RESOURCE_BULKINTERCOMDN_INFO     = 287;
    public static long RESOURCE_CALLED_TRANSFORMATION_PATTERN = 288;
    /**
     * This name and the next repeat RESOURCE twice; they must be written exactly so, and their
     * values 289 and 290 behave like any other entry.
     */
    public static long RESOURCE_RESOURCE_PN                   = 289;
    public static long RESOURCE_RESOURCE_PNL                  = 290;
    public static long RESOURCE_CCMUSER_PLUGIN_INFO  = 291;
    /**
     * 292 to 295 are unused, and after 296 the next value is 300, so 297 to 299 are unused as
     * well.
     */
    public static long RESOURCE_CUMA_SERVER_SECURITY_PROFILE_PAGE = 296;
    public static long RESOURCE_CDR_MANAGEMENT = 300;
    public static long RESOURCE_BULK_CONFIGTOOL_IMPORT_VALIDATION = 301;
    public static long RESOURCE_BULKUDPINTERCOMDNUPDATE_INFO = 302;
    public static long RESOURCE_BULKUDPINTERCOMDNADD_INFO = 303;

 /**
  * After 303 the table jumps to 355, leaving 304 through 354, 51 numbers, unused; this is the
  * largest gap in the table.
  */
 public static long RESOURCE_SOAPAPI_SNMP = 355;

// System Reports
	public static long RESOURCE_SYSTEM_REPORTS      				= 356;
	public static long RESOURCE_SHOW_REPORT      				= 357;
	public static long RESOURCE_GENERATE_REPORT      				= 358;
	public static long RESOURCE_DOWNLOAD_REPORT      				= 359;
    /**
     * 360 sits between the report entries at 359 and 361; the numbers follow the order of
     * declaration, not the grouping suggested by the surrounding comments.
     */
    public static long RESOURCE_BULKUNASSIGNED                  = 360;
    public static long RESOURCE_UPLOAD_REPORT                   = 361;

  public static long RESOURCE_ENT_PHONE_CONFIG          = 362;

// Bulk Migration Tool
  public static long PHONE_BULKMIGRATION_TOOL          = 363;

  /**
   * PHONE_BULKMIGRATION_TOOL above holds 363 without the RESOURCE_ prefix; 364 to 368 are unused
   * and the numbering resumes here at 369.
   */
  public  static long RESOURCE_AUDIT_TRACE = 369;
  public  static long RESOURCE_AUDIT_CONFIGURATION = 370;

  /**
   * The eight names beginning RESOURCE_DNA_ take 371 through 378 in consecutive order.
   */
  public static long RESOURCE_DNA_ANALYSER = 371;
  public static long RESOURCE_DNA_GATEWAYS = 372;
  public static long RESOURCE_DNA_PHONES = 373;
  public static long RESOURCE_DNA_TRUNKS = 374;
  public static long RESOURCE_DNA_DUMP_DA = 375;
  public static long RESOURCE_DNA_MULTIPLE_ANALYSER = 376;
  public static long RESOURCE_DNA_VIEW = 377;
  public static long RESOURCE_DNA_CONTROL_CENTER = 378;

  public static long RESOURCE_CTI_CONTROL_XFR_CONF = 379;

  public static long RESOURCE_GEOLOCATION = 380;
  public static long RESOURCE_GEOLOCATION_FILTER = 381;
  public static long RESOURCE_GEOLOCATION_POLICY = 382;

  public static long RESOURCE_PHONE_MIGRATION = 383;
  public static long RESOURCE_CTI_CONTROL_ROLL_OVER = 384;

  //EMCC Resources
  public static long RESOURCE_FEATURE_CONTROL_CONFIG = 385;
  /**
   * 386 to 389 are unused; 385 above is followed by 390.
   */
  public static long RESOURCE_EMCC_FEATURE_CONFIG = 390;
  public static long RESOURCE_INTERCLUSTER_SERV_PROF = 391;
  public static long RESOURCE_REMOTE_CLUSTER = 392;
  /**
   * PATTTERN here has three T's and holds 393, while RESOURCE_BLOCKED_LEARNED_PATTERN further down
   * holds 413; they are two separate fields with different values, so choosing one by name decides
   * which number a caller gets.
   */
  public static long RESOURCE_BLOCKED_LEARNED_PATTTERN = 393;
  public static long RESOURCE_SAFSECURITYPROFILE_INFO = 394;
  public static long RESOURCE_SAFFORWARDER_INFO = 395;
  public static long RESOURCE_CCDADVERTISESVCPROFILE_INFO = 396;
  public static long RESOURCE_HOSTEDDNGROUP_INFO = 397;
  public static long RESOURCE_HOSTEDDNPATTERNS_INFO = 398;
  public static long RESOURCE_BULK_EMCCTEMPLATE_INFO = 399;
  public static long RESOURCE_BULK_EMCCINSERTUPDATE_INFO = 400;
  public static long RESOURCE_BULK_EMCCDELETE_INFO = 401;
  /**
   * 402 to 409 are unused; 401 is followed by 410.
   */
  public static long RESOURCE_CCDREQUESTSVCPROFILE_INFO = 410;
  public static long RESOURCE_EXTERNAL_CALL_CONTROL_PROFILE = 411;
  public static long RESOURCE_ANNOUNCEMENT = 412;
  public static long RESOURCE_BLOCKED_LEARNED_PATTERN = 413;

  //VPN Resources
  public static long RESOURCE_VPN_PROFILE_INFO = 414;
  public static long RESOURCE_VPN_GROUP_PAGES = 415;
  public static long RESOURCE_VPN_GATEWAY_PAGES = 416;
  public static long RESOURCE_VPN_FEATURE_CONFIG = 417;
  public static long RESOURCE_CERTIFICATE_PAGES = 418;

  public static long RESOURCE_LDAP_CUSTOM_FILTER = 419;

  /**
   * The RESOURCE_VIPR_ names do not form one block: 420 to 426, then 428, then 440, with 427 taken
   * by RESOURCE_FALLBACK_PROFILE_INFO between them and the RESOURCE_BULKVIPR names at 430 to 437.
   */
  public static long RESOURCE_VIPR_SERVER = 420;
  public static long RESOURCE_VIPR_SERVICE = 421;
  public static long RESOURCE_VIPR_ROUTE_FILTER_ELEMENT = 422;
  public static long RESOURCE_VIPR_ROUTE_FILTER_GROUP = 423;
  public static long RESOURCE_VIPR_PUBLISHED_DID_PATTERN = 424;

  public static long RESOURCE_VIPR_PUBLISHED_DID_PATTERN_GROUP = 425;
  public static long RESOURCE_VIPR_LEARNED_NUMBERS = 426;
  public static long RESOURCE_FALLBACK_PROFILE_INFO = 427;
  public static long RESOURCE_VIPR_EXCLUSION_NUMBER_GROUP = 428;

  public static long RESOURCE_TRANSFORMATION_PROFILE = 429;
  /**
   * From here to 439 the bulk entries come in insert and delete pairs, each insert on the even
   * number and its delete on the next odd one, for example 430 and 431, ending with the
   * fallback-profile pair 438 and 439.
   */
  public static long RESOURCE_BULKVIPRROUTEFILTERELEMENTINSERT =430;
  public static long RESOURCE_BULKVIPRROUTEFILTERELEMENTDELETE =431;
  public static long RESOURCE_BULKVIPRROUTEFILTERGROUPINSERT =432;
  public static long RESOURCE_BULKVIPRROUTEFILTERGROUPDELETE =433;
  public static long RESOURCE_BULKVIPRENROLLEDDIDPATTERNGROUPINSERT =434;
  public static long RESOURCE_BULKVIPRENROLLEDDIDPATTERNGROUPDELETE =435;
  public static long RESOURCE_BULKVIPREXCLUSIONNUMBERGROUPINSERT =436;
  public static long RESOURCE_BULKVIPREXCLUSIONNUMBERGROUPDELETE =437;
  public static long RESOURCE_BULKFALLBACKPROFILEINSERT =438;

  public static long RESOURCE_BULKFALLBACKPROFILEDELETE =439;
  public static long RESOURCE_VIPR_EDOT164_TRANSFORMATION = 440;
  public static long RESOURCE_B2BLINK_FEATURE_CONFIG = 441;
  public static long RESOURCE_FALLBACK_FEATURE_CONFIG = 442;
  public static long RESOURCE_B2BLINK_FIREWALL = 443;
  public static long RESOURCE_B2BLINK_EXT_ADDR_LIST = 444;
  public static long RESOURCE_B2BLINK_EXCL_NUMBER = 445;

  public static long RESOURCE_BULKREMOTEDESTPROFILE_CREATEFILE = 446;

  /**
   * 448 and 449 are unused; 447 is followed by 450.
   */
  public static long RESOURCE_CCDPARTITION = 447;

  public static long RESOURCE_SOAPAPI_DP = 450;
  public static long RESOURCE_SOAPAPI_CRS = 451;
  public static long RESOURCE_CCD_FEATURE_CONFIG = 452;

  /**
   * 453 and 454 are unused; 452 is followed by 455.
   */
  public static long RESOURCE_SEARCHDOC_CCMADMIN = 455;
  public static long RESOURCE_SEARCHDOC_CUCREPORTS = 456;
  /**
   * Insert, delete and export take 457, 458 and 459 in that order, the same order used by the
   * mobility-profile trio at 461 to 463.
   */
  public static long RESOURCE_USER_CAPF_INSERT = 457;
  public static long RESOURCE_USER_CAPF_DELETE = 458;
  public static long RESOURCE_USER_CAPF_EXPORT = 459;

  public static long RESOURCE_SIPNORMALIZATIONSCRIPT_PAGES = 460;
  public static long RESOURCE_MOBILITY_PROFILES_INSERT = 461;
  public static long RESOURCE_MOBILITY_PROFILES_DELETE = 462;
  public static long RESOURCE_MOBILITY_PROFILES_EXPORT = 463;

  public static long RESOURCE_MOBILITY_EFA = 464;
  public static long RESOURCE_HANDOFF_MOBOLITY_SETUP = 465;
  public static long RESOURCE_MOBILITY_PROFILE = 466;
  /**
   * This entry at 467 is separate from RESOURCE_BULKUDPLINEUPDATE_INFO at 223 and
   * RESOURCE_BULKUDPINTERCOMDNUPDATE_INFO at 302, so each holds a number of its own.
   */
  public static long RESOURCE_BULKUDPUPDATE_INFO = 467;

  public static long RESOURCE_DIRECTORY_NUMBER_TRACING        = 468;
  public static long RESOURCE_DIRECTORY_NUMBER_TRACING_CCMADMIN = 469;

  public static long RESOURCE_CALL_HOME_CONFIGURATION_PAGE = 470;
  /**
   * 471 is the largest value in the table; every value from 1 up fits in an int even though the
   * fields are declared long, so casting any of them to int loses nothing.
   */
  public static long RESOURCE_REMOTE_CLUSTER_SERVICE_OVERRIDE = 471;
}
