package com.cisco.ccm.dbl.TypeTables;

/**
 * The TypeConfigInputData contains all the enumerated data items
 * available as Config Input Data.
 */
public final class TypeConfigInputData
{
    /**
     * This integer represents the config input data item VGC.
     */
    public static long CONFIG_INPUT_DATA_VGC = 107;

    /**
     * This integer represents the config input data item CAT6K
     * Config Input Data Item for Catalyst 6000 configuration.
     */
    public static long CONFIG_INPUT_DATA_CAT6K = 108;

    /**
     * This integer represents the config input data item CAT6K E1 VoIP
     * Config Input Data item for Catalyst 6000 E1 VoIP configuration
     */
    public static long CONFIG_INPUT_DATA_CAT6K_E1_VOIP = 109;

    /**
     * This integer represents the config input data item CAT6K T1 PRI
     * Config Input data item for Catalyst 6000 T1 PRI configuration
     */
    public static long CONFIG_INPUT_DATA_CAT6K_T1_PRI = 110;

    /**
     * This integer represents the config input data item Mobile Voice Access.
     */
    public static long CONFIG_INPUT_DATA_MOBILE_VOICE_ACCESS = 111;

    /**
     * This integer represents the config input data item Resource Priority Namespace Network Domain.
     */
    public static long CONFIG_INPUT_DATA_RESOURCE_PRIORITY_NAMESPACE_NETWORK_DOMAIN = 112;

    /**
     * This integer represents the config input data item which contains the intercom translation pattern for an enterprise
     */
    public static long CONFIG_INPUT_DATA_INTERCOM_TRANSLATION_PATTERN = 114;

    /**
     * This integer represents the config input data item Resource Priority Namespace List.
     */
    public static long CONFIG_INPUT_DATA_RESOURCE_PRIORITY_NAMESPACE_LIST = 115;

    /**
     * This integer represents the config input data item which contains the calling numbers transformation pattern to be applied to the enterprise
     */
    public static long CONFIG_INPUT_DATA_CALLING_PARTY_TRANSFORMATION_PATTERN = 116;

    /**
     * This integer represents the config input data item which a security profile for CUMA
     */
    public static long CONFIG_INPUT_DATA_CUMA_SERVER_SECURITY_PROFILE = 117;

    /**
     * This integer represents the config input data item Catalyst 6000 T1 CAS
     * Config Input data item for Catalyst 6000 T1 CAS configuration
     */
    public static long CONFIG_INPUT_DATA_CAT6K_T1_CAS = 119;
    /**
     * This integer represents the config input data item Geo Location object.
     */
    public static long CONFIG_INPUT_DATA_GEO_LOCATION = 120;

    /**
     * This integer represents the config input data item Geo Location Filter object
     */
     public static long CONFIG_INPUT_DATA_GEO_LOCATION_FILTER = 121;

     /**
      * This integer represents the config input data item for Logical Partition Policy Config.
      */
     public static long CONFIG_INPUT_DATA_LOGICAL_PARTITION_POLICY = 122;

    /**
     * This integer represents the config input data item for ENTERPRISE_PHONE_CONFIG.
     */
    public static long CONFIG_INPUT_DATA_ENTERPRISE_PHONE_CONFIG_XML = 123;

    /**
     * This integer represents the config input data item to advertise a "saf-forwarder"
     */
    public static long CONFIG_INPUT_SAF_FORWARDER = 124;

    /**
     * This integer represents the config input data item to add CCD Requesting Service Data
     */
    public static long CONFIG_INPUT_CCD_REQUESTING_SERVICE = 125;

    /**
     * This integer represents the config input data item for SAF Security Profile data
     */
    public static long CONFIG_SAF_SECURITY_PROFILE = 126;

    /**
     * This integer represents the config input data item for the hosted DN group data.
     */
    public static long CONFIG_HOSTED_DN_GROUP = 127;

    /**
     * This integer represents the config input data item for blocked learned patterns.
     */
    public static long CONFIG_BLOCK_LEARNED_PATTERNS = 128;

    /**
     * This integer represents the config input data item for additional patterns that
     * can be advertised from this cluster.
     */
    public static long CONFIG_HOSTED_DN_PATTERNS = 129;

    /**
     * This integer represents the config input data item to add CCD Advertising Service Data
     */
    public static long CONFIG_INPUT_CCD_ADVERTISING_SERVICE = 130;

    /**
     * This integer represents the config input data item for a remote cluster.
     */
    public static long CONFIG_INPUT_DATA_REMOTE_CLUSTER = 131;

    /**
     * This integer represents the config input data item for Intercluster Service Profile object.
     */
    public static long CONFIG_INPUT_DATA_INTERCLUSTER_SERVICE_PROFILE = 133;

    /**
     * This integer represents the config input data item for External Call Control Profile objects.
     */
    public static long EXTERNAL_CALL_CONTROL_PROFILE = 134;

    /**
     * This integer represents a ViPR Server
     */
    public static long CONFIG_INPUT_DATA_VIPR_SERVER = 135;

    /**
     * This integer represents a ViPR Service
     */
    public static long CONFIG_INPUT_DATA_VIPR_SERVICE = 136;

    /**
     * This integer represents a ViPR Route Filter Group
     */
    public static long CONFIG_INPUT_DATA_VIPR_ROUTE_FILTER_GROUP = 137;

    /**
     * This integer represents a ViPR Route Filter Element
     */
    public static long CONFIG_INPUT_DATA_VIPR_ROUTE_FILTER_ELEMENT = 138;

    /**
     * This integer represents a ViPR Enrolled DID Pattern
     */
    public static long CONFIG_INPUT_DATA_VIPR_ENROLLED_DID_PATTERN = 139;

    /**
     * This integer represents a ViPR Enrolled DID Pattern Group
     */
    public static long CONFIG_INPUT_DATA_VIPR_ENROLLED_DID_PATTERN_GROUP = 140;

    /**
     * This integer represents a ViPR Exclusion Number Group
     */
    public static long CONFIG_INPUT_DATA_VIPR_EXCLUSION_NUMBER_GROUP = 141;

    /**
     * This integer represents an entity to handle a fallback profile.
     */
    public static long CONFIG_INPUT_DATA_FALL_BACK_PROFILE = 142;

    /**
     * This integer represents an entity to handle ViPR learned numbers.
     */
    public static long CONFIG_INPUT_DATA_VIPR_LEARNED_NUMBERS = 143;

    /**
     * This integer represents an entity to handle Phone Services App Authentication data
     */
    public static long CONFIG_INPUT_DATA_PHONES_TRUSTED_SERVICES = 144;

    /**
     * This integer represents entity for VPN profile.
     */
    public static long VPN_PROFILE = 145;

    /**
     * This integer represents an entity to handle VPN Gateway
     */
    public static long VPN_GATEWAY = 146;

    /**
     * This integer represents an entity to  handle VPN  group
     */
    public static long VPN_GROUP = 147;

    /**
     * This integer represents an entity to handle Feature Control Policy.
     */
    public static long CONFIG_INPUT_DATA_FEATURE_CONTROL_POLICY = 151;

    /**
     * This integer represents an entity to handle EMCC Feature specific configuration.
     */
    public static long CONFIG_INPUT_DATA_EMCC_FEATURE_CONFIG = 152;

    /**
     * This integer represents an entity to handle Firewall of B2B Link
     */
    public static long CONFIG_INPUT_DATA_B2B_LINK_FIREWALL = 153;

    /**
     * This integer represents an entity to handle LDAP Filter
     */
    public static long CONFIG_INPUT_DATA_LDAP_FILTER = 154;

    /**
     * This integer represents an entity to handle B2B Link Exclusion
     */
    public static long CONFIG_INPUT_DATA_B2B_LINK_EXCLUSION_NUMBER = 155;

    /**
     * This integer represents an entity to handle B2B Link E164 Transformation
     */
    public static long CONFIG_INPUT_DATA_B2B_LINK_E164_TRANSFORMATION = 156;

    /**
     * This integer represents an entity to handle B2B Link feature config
     */
    public static long CONFIG_INPUT_DATA_B2B_LINK_FEATURE_CONFIG = 157;

    /**
     * This integer represents an entity to handle Fallback feature config
     */
    public static long CONFIG_INPUT_DATA_FALLBACK_FEATURE_CONFIG = 158;

    /**
     * This integer represents an entity to handle Transformation Profile
     */
    public static long CONFIG_INPUT_DATA_TRANSFORMATION_PROFILE = 159;

    /**
     * This integer represents an entity to handle VPN Feature configuration
     */
    public static long VPN_FEATURE_CONFIG = 160;

    /**
     * This integer represents an entity to handle Call Control Discovery configuration
     */
    public static long CCD_FEATURE_CONFIG = 161;

    /**
     * This integer represents an entity to handle Call Control Discovery partition
     */
    public static long CCD_PARTITION = 162;

    /**
     * This integer represents the config input data item for Default Device Profile object.
     */
    public static long CONFIG_INPUT_DATA_DEFAULT_DEVICE_PROFILE = 163;

    /**
     * This integer represents the config input data item for IPMA.
     */
    public static long CONFIG_INPUT_DATA_IPMA = 164;

    /**
     * This integer represents an entity to handle
     * the data model for Mobility Profile.
     */
    public static long CONFIG_INPUT_DATA_MOBILITY_PROFILE = 165;

    /**
     * This integer represents an entity to handle
     * the data model for Hand off Profile.
     */
    public static long CONFIG_INPUT_DATA_HANDOFF_CONFIGURATION = 166;

    /**
     * This integer represents an entity to handle
     * the data model for EnterpriseProfile - Feature Access Profile.
     */
    public static long CONFIG_INPUT_DATA_ENTERPRISE_FEATURE_ACCESS_CONFIGURATION = 167;

    /**
     * This integer represents an entity to handle the SIP Normalization Script
     */
    public static long SIP_NORMALIZATION_SCRIPT = 168;

    /**
     * This integer represents an entity to handle the Called Party Tracing
     */
    public static long CALLED_PARTY_TRACING = 169;

    /**
     * This integer represents the config input data item applicationDialRule .
     */
    public static long CONFIG_INPUT_DATA_APP_DIAL_RULE = 1;

    /**
     * This integer represents the config input data item CallManager
     */
    public static long CONFIG_INPUT_DATA_CALL_MANAGER = 2;

    /**
     * This integer represents the config input data item
     * CallManagerGroup.
     */
    public static long CONFIG_INPUT_DATA_CALL_MANAGER_GROUP = 3;

    /**
     * This integer represents the config input data item
     * CallingSearchSpace.
     */
    public static long CONFIG_INPUT_DATA_CALLING_SEARCH_SPACE = 4;

    /**
     * This integer represents the config input data item
     * DateTimeGroup.
     */
    public static long CONFIG_INPUT_DATA_DATE_TIME_GROUP = 5;

    /**
     * This integer represents the config input data item
     * DevicePool.
     */
    public static long CONFIG_INPUT_DATA_DEVICE_POOL = 6;

    /**
     * This integer represents the config input data item
     * EnterParam.
     */
    public static long CONFIG_INPUT_DATA_ENTER_PARAM = 7;

    /**
     * This integer represents the config input data item
     * Location.
     */
    public static long CONFIG_INPUT_DATA_LOCATION = 8;

    /**
     * This integer represents the config input data item
     * Partition.
     */
    public static long CONFIG_INPUT_DATA_PARTITION = 9;

    /**
     * This integer represents the config input data item
     * PhoneNtp.
     */
    public static long CONFIG_INPUT_DATA_PHONE_NTP = 10;

    /**
     * This integer represents the config input data item
     * Region.
     */
    public static long CONFIG_INPUT_DATA_REGION = 11;

    /**
     * This integer represents the config input data item
     * RouteFilter.
     */
    public static long CONFIG_INPUT_DATA_ROUTE_FILTER = 12;

    /**
     * This integer represents the config input data item server.
     */
    public static long CONFIG_INPUT_DATA_SERVER = 13;

    /**
     * This integer represents the config input data item
     * ServParam.
     */
    public static long CONFIG_INPUT_DATA_SERV_PARAM = 14;

    /**
     * This integer represents the config input data item Srst.
     */
    public static long CONFIG_INPUT_DATA_SRST = 15;

    /**
     * This integer represents the config input data item
     * SecurityProfile.
     */
    public static long CONFIG_INPUT_DATA_SEC_PROFILE = 16;

    /**
     * This integer represents the config input data item
     * TimePeriod.
     */
    public static long CONFIG_INPUT_DATA_TIME_PERIOD = 17;

    /**
     * This integer represents the config input data item
     * TimeSchedule.
     */
    public static long CONFIG_INPUT_DATA_TIME_SCHEDULE = 18;

    /**
     * This integer represents the config input data item
     * TransPattern.
     */
    public static long CONFIG_INPUT_DATA_TRANS_PATTERN = 19;

    /**
     * This integer represents the config input data item AAR group.
     */
    public static long CONFIG_INPUT_DATA_AAR_GROUP = 20;

    /**
     * This integer represents the config input data item Annunciator.
     */
    public static long CONFIG_INPUT_DATA_ANNUNCIATOR = 21;

    /**
     * This integer represents the config input data item Conf Bridge.
     */
    public static long CONFIG_INPUT_DATA_CONF_BRIDGE = 22;

    /**
     * This integer represents the config input data item MR Group.
     */
    public static long CONFIG_INPUT_DATA_MR_GROUP = 23;

    /**
     * This integer represents the config input data item MRGroupList.
     */
    public static long CONFIG_INPUT_DATA_MR_GROUP_LIST = 24;

    /**
     * This integer represents the config input data item MTP.
     */
    public static long CONFIG_INPUT_DATA_MTP = 25;

    /**
     * This integer represents the config input data item Physical Location.
     */
    public static long CONFIG_INPUT_DATA_PHYSICAL_LOCATION = 26;

    /**
     * This integer represents the config input data item DeviceMobilityGroup.
     */
    public static long CONFIG_INPUT_DATA_DEVICE_MOBILITY_GROUP = 27;

    /**
     * This integer represents the config input data item Transcoder.
     */
    public static long CONFIG_INPUT_DATA_TRANSCODER = 28;

    /**
     * This integer represents the config input data item SIP Realm.
     */
    public static long CONFIG_INPUT_DATA_SIP_REALM = 29;

    /**
     * This integer represents the config input data item Application User.
     */
    public static long CONFIG_INPUT_DATA_APPLICATION_USER = 30;

    /**
     * This integer represents the config input data item User Group.
     */
    public static long CONFIG_INPUT_DATA_USER_GROUP = 31;

    /**
     * This integer represents the config input data item Function Role.
     */
    public static long CONFIG_INPUT_DATA_FUNCTION_ROLE = 32;

    /**
     * This integer represents the config input data item
     * Application User CAPF Profile.
     */
    public static long CONFIG_INPUT_DATA_APPLICATION_USER_CAPF_PROFILE = 33;

    /**
     * This integer represents the config input data item PresenceGroup.
     */
    public static long CONFIG_INPUT_DATA_PRESENCE_GROUP = 34;

    /**
     * This integer represents the config input data item Credential
     * Policy Default.
     */
    public static long CONFIG_INPUT_DATA_CREDENTIAL_POLICY_DEFAULT = 35;

    /**
     * This integer represents the config input data item Credential
     * Policy.
     */
    public static long CONFIG_INPUT_DATA_CREDENTIAL_POLICY = 36;

    /**
     * This integer represents the config input data item LDAPSystem.
     */
    public static long CONFIG_INPUT_DATA_LDAP_SYSTEM = 37;

    /**
     * This integer represents the config input data item End User.
     */
    public static long CONFIG_INPUT_DATA_END_USER = 38;

    /**
     * This integer represents the config input data item End User CAPF Profile.
     */
    public static long CONFIG_INPUT_DATA_END_USER_CAPF_PROFILE = 39;

    /**
     * This integer represents the config input data item SoftkeyTemplate.
     */
    public static long CONFIG_INPUT_DATA_SOFTKEY_TEMPLATE = 41;

    /**
     * This integer represents the config input data item GateKeeper.
     */
    public static long CONFIG_INPUT_DATA_GATE_KEEPER = 42;

    /**
     * This integer represents the config input data item Trunk.
     */
    public static long CONFIG_INPUT_DATA_TRUNK = 43;

    /**
     * This integer represents the config input data item
     * SipProfile.
     */
    public static long CONFIG_INPUT_DATA_SIP_PROFILE = 45;

    /**
     * This integer represents the Phone Services object.
     */
    public static long CONFIG_INPUT_DATA_PHONE_SERVICES = 46;

    /**
     * This integer represents the Forced Authorization Codes object.
     */
    public static long CONFIG_INPUT_DATA_FAC = 47;

    /**
     * This integer represents the Phone Button Template object.
     */
    public static long CONFIG_INPUT_DATA_PHONE_BUTTON_TEMPLATE = 48;

    /**
     * This integer represents the Directory Lookup Dial Rules object.
     */
    public static long CONFIG_INPUT_DATA_DIRECTORY_LOOKUP_DIAL_RULES = 49;

    /**
    * This integer represents the Common Phone Profile object.
    */
    public static long CONFIG_INPUT_DATA_COMMON_PHONE_PROFILE = 50;

       /**
    * This integer represents the CMC object.
    */
    public static long CONFIG_INPUT_DATA_CMC = 51;

    /**
    * This integer represents the Call Park object.
    */
    public static long CONFIG_INPUT_DATA_CALL_PARK = 55;

    /**
    * This integer represents the Call Pick-up Group object.
    */
    public static long CONFIG_INPUT_DATA_CALL_PICKUP_GROUP = 56;

    /**
    * This integer represents the Directory Number (DN) object.
    */
    public static long CONFIG_INPUT_DATA_DIRECTORY_NUMBER = 57;

    /**
    * This integer represents the Message Waiting Number (MWI) object.
    */
    public static long CONFIG_INPUT_DATA_MESSAGE_WAITING_NUMBER = 58;

    /**
    * This integer represents the Music On Hold server (MOH server).
    */
    public static long CONFIG_INPUT_DATA_MOH_SERVER = 59;

    /**
    * This integer represents a Meet-Me Conference (MeetMeNumber) object.
    */
    public static long CONFIG_INPUT_DATA_MEET_ME_NUMBER = 61;

    /**
    * This integer represents a Device Mobility Information (DeviceMobilityInfo) object.
    */
    public static long CONFIG_INPUT_DATA_DEVICE_MOBILITY_INFO = 62;

    /**
    * This integer represents a DHCP Server object.
    */
    public static long CONFIG_INPUT_DATA_DHCP_SERVER = 63;

    /**
    * This integer represents a DHCP Subnet object.
    */
    public static long CONFIG_INPUT_DATA_DHCP_SUBNET = 64;

    /**
    * This integer represents a Gateway object.
    */
    public static long CONFIG_INPUT_DATA_GATEWAY = 65;

    /**
    * This integer represents a Voice Mail Pilot object.
    */
    public static long CONFIG_INPUT_DATA_VOICE_MAIL_PILOT = 66;

    /**
    * This integer represents a Voice Mail Profile object.
    */
    public static long CONFIG_INPUT_DATA_VOICE_MAIL_PROFILE = 67;

    /**
    * This integer represents a Voice Mail Port object.
    */
    public static long CONFIG_INPUT_DATA_VOICE_MAIL_PORT = 68;

    /**
     * This integer represents a Device Default object.
     */
    public static long CONFIG_INPUT_DATA_DEVICE_DEFAULT = 69;

    /**
     * This integer represents the Device Profile object.
     */
    public static long CONFIG_INPUT_DATA_DEVICE_PROFILE = 70;

    /**
     * This integer represents the Common Device Configuration object.
     */
    public static long CONFIG_INPUT_DATA_COMMON_DEVICE_CONFIGURATION = 71;

     /**
    * This integer represents the CTI Route Point object.
    */
    public static long CONFIG_INPUT_DATA_CTI_ROUTE_POINT = 73;

    /**
     * This integer represents the Application Server object.
     */
    public static long CONFIG_INPUT_DATA_APPLICATION_SERVER = 74;

    /**
    * This integer represents the Phone object.
    */
    public static long CONFIG_INPUT_DATA_PHONE = 75;

    /**
     * This integer represents the Directed Call Park (DCP) object.
     */
    public static long CONFIG_INPUT_DATA_DIRECTED_CALL_PARK = 76;

   /**
    * This integer represents the SIP Dial Rule object.
    */
    public static long CONFIG_INPUT_DATA_SIP_DIAL_RULES = 80;

    /**
    * This integer represents the LDAP Directory object.
    */
    public static long CONFIG_INPUT_DATA_LDAP_DIRECTORY = 81;

    /**
    * This integer represents the LDAP Authentication object.
    */
    public static long CONFIG_INPUT_DATA_LDAP_AUTHENTICATION = 82;

    /**
    * This integer represents the MLPP Domain object.
    */
    public static long CONFIG_INPUT_DATA_MLPP_DOMAIN = 83;

    /**
    * This integer represents the Line Group object.
    */
    public static long CONFIG_INPUT_DATA_LINE_GROUP = 84;

    /**
    * This integer represents the Route Group object.
    */
    public static long CONFIG_INPUT_DATA_ROUTE_GROUP = 85;

     /**
    * This integer represents the Recording Profile object.
    */
    public static long CONFIG_INPUT_DATA_RECORDING_PROFILE = 86;

    /**
    * This integer represents the Hunt List object.
    */
    public static long CONFIG_INPUT_DATA_HUNT_LIST = 87;

    /**
    * This integer represents the Route List object.
    */
    public static long CONFIG_INPUT_DATA_ROUTE_LIST = 88;

    /**
    * This integer represents the Hunt Pilot object.
    */
    public static long CONFIG_INPUT_DATA_HUNT_PILOT = 89;

    /**
    * This integer represents the Remote Destination object.
    */
    public static long CONFIG_INPUT_DATA_REMOTE_DESTINATION = 90;

    /**
    * This integer represents the Partition of International Route Pattern group
    */
    public static long CONFIG_INPUT_DATA_INT_PARTITION = 91;

    /**
    * This integer represents the International Calling Search Space group
    */
    public static long CONFIG_INPUT_DATA_INT_CALLING_SEARCH_SPACE = 92;

    /**
    * This integer represents the Access List group
    */
    public static long CONFIG_INPUT_DATA_ACCESS_LIST = 93;

    /**
    * This integer represents the Remote Destination Profile object.
    */
    public static long CONFIG_INPUT_DATA_REMOTE_DESTINATION_PROFILE = 94;

    /**
     * This integer represents the config input data item Route Pattern. It is distinct from the
     * Translation Pattern item (19) and the SIP Route Pattern item (97), so code that handles all
     * route patterns must check both 95 and 97. Values 95 through 106 form an unbroken run that
     * leads into the VGC item at 107. Every number from 1 to 169 that is used in this class must
     * stay unique, because a repeated value would make two items indistinguishable.
     */
    public static long CONFIG_INPUT_DATA_ROUTE_PATTERN = 95;
    /**
     * This integer represents the config input data item Called Party Transformation Pattern. It
     * is separate from the Calling Party Transformation Pattern item (116), and the two must never
     * share a value.
     */
    public static long CONFIG_INPUT_DATA_CALLED_PARTY_TRANSFORMATION_PATTERN = 96;
    /**
     * This integer represents the config input data item SIP Route Pattern. It is a different item
     * from the SIP Dial Rules item (80) and from the plain Route Pattern item (95).
     */
    public static long CONFIG_INPUT_DATA_SIP_ROUTE_PATTERN = 97;
    /**
     * This integer represents the config input data item Intercom Directory Number. It is kept
     * apart from the Directory Number item (57) and from the Intercom Translation Pattern item
     * (114).
     */
    public static long CONFIG_INPUT_DATA_INTERCOM_DIRECTORY_NUMBER = 98;
    /**
     * This integer represents the config input data item Slot.
     */
    public static long CONFIG_INPUT_DATA_SLOT = 99;
    /**
     * This integer represents the config input data item PRI. It is a separate item from the
     * Catalyst 6000 T1 PRI item (110). It also does not share numbering with TypeConnection, where
     * PRI_E1 is 1 and PRI_T1 is 2.
     */
    public static long CONFIG_INPUT_DATA_PRI = 100;
    /**
     * This integer represents the config input data item BRI.
     */
    public static long CONFIG_INPUT_DATA_BRI = 101;
    /**
     * This integer represents the config input data item T1CAS. Its value (102) differs from
     * CONFIG_INPUT_DATA_CAT6K_T1_CAS (119) and from TypeConnection.CAS_T1 (3), so these values
     * must not be compared with one another.
     */
    public static long CONFIG_INPUT_DATA_T1CAS = 102;
    /**
     * This integer represents the config input data item FXS.
     */
    public static long CONFIG_INPUT_DATA_FXS = 103;
    /**
     * This integer represents the config input data item FXO.
     */
    public static long CONFIG_INPUT_DATA_FXO = 104;
    /**
     * This integer represents the config input data item Analog.
     */
    public static long CONFIG_INPUT_DATA_ANALOG = 105;
    /**
     * This integer represents the config input data item H323. It is the last value in the 95 to
     * 106 run, and VGC follows it at 107. Any new item needs a number that is still free, such as
     * one above 169 or an unused gap like 40, 44 or 52.
     */
    public static long CONFIG_INPUT_DATA_H323 = 106;
}
