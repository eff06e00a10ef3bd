/*
 * Holds numeric codes that name device features, one public static long per feature, for other
 * code to compare against or store in place of a feature name. The class has no methods and no
 * state beyond these fields, so reading a field is the whole interface and no call order applies.
 * Each value is a distinct literal between 1 and 111, but 58, 108 and 110 have no field, so a code
 * inside that range can still match no constant.
 */
package com.cisco.ccm.dbl.TypeTables;

/**
 * Declared final so it cannot be subclassed; with no constructor written, Java supplies a public
 * no-argument one, and an instance carries nothing beyond the shared static fields.
 */
public final class TypeSupportsFeature {

    /**
     * None of these fields is final, so none is a compile-time constant: each value is read from
     * the class at run time rather than copied into callers, and a field cannot serve as a switch
     * case label, which needs a constant expression, so callers compare with if chains instead.
     * Because the type is long, an int code from elsewhere widens to long in a comparison without
     * a cast.
     */
    public static   long SUPPORTS_FEATURE_SUPPORTS_IP_PHONE_SERVICES = 1;
    public static   long SUPPORTS_FEATURE_LEGACY_DEVICE = 2;
    /**
     * Values are consecutive integers, not powers of two, so each names a single feature and they
     * cannot be OR-combined: 1 | 2 gives 3, the same number as this field, so a combined value
     * could not be told apart from this one feature.
     */
    public static   long SUPPORTS_FEATURE_HTTP_SERVER_ENABLED = 3;
    public static   long SUPPORTS_FEATURE_MUSIC_ON_HOLD = 4;
    public static   long SUPPORTS_FEATURE_DISABLE_RING = 5;
    public static   long SUPPORTS_FEATURE_CALL_WAITING = 6;
    public static   long SUPPORTS_FEATURE_AUTO_ANSWER = 7;
    public static   long SUPPORTS_FEATURE_SHARED_LINE_APPEARANCE = 8;
    public static   long SUPPORTS_FEATURE_EXTENSION_MOBILITY = 9;
    public static   long SUPPORTS_FEATURE_SHOW_SPEEDDIAL_LABELS = 10;
    public static   long SUPPORTS_FEATURE_SHOW_FORWARD_ON_FAILURE = 11;
    public static   long SUPPORTS_FEATURE_HAS_FIRMWARE_LOAD = 12;
    public static   long SUPPORTS_FEATURE_HAS_PHONE_TEMPLATE = 13;
    public static   long SUPPORTS_FEATURE_MEDIA_RESOURCE_MANAGED = 14;
    public static   long SUPPORTS_FEATURE_CTI_CONTROLLED = 15;
    public static   long SUPPORTS_FEATURE_PHONE_TEMP_IS_USER_MODIFIABLE = 16;
    public static   long SUPPORTS_FEATURE_LOCALIZATION = 17;
    public static   long SUPPORTS_FEATURE_HAS_SOFTKEY_TEMPLATE = 18;
    public static   long SUPPORTS_FEATURE_MULTIPLE_PORT_TYPE_FOR_FXO_MODULE = 19;
    public static   long SUPPORTS_FEATURE_PHONE_ATTACHED_TO_GATEWAY = 20;
    public static   long SUPPORTS_FEATURE_AAR = 21;
    public static   long SUPPORTS_FEATURE_NETWORK_HOLD = 22;
    public static   long SUPPORTS_FEATURE_USER_HOLD = 23;
    public static   long SUPPORTS_FEATURE_MONITOR = 24;
    public static   long SUPPORTS_FEATURE_RECORD = 25;
    public static   long SUPPORTS_FEATURE_AUTO_REGISTRATION = 26;
    public static   long SUPPORTS_FEATURE_USE_GENERIC_ICON = 27;
    public static   long SUPPORTS_FEATURE_MWL_POLICY = 28;
    public static   long SUPPORTS_FEATURE_LINE_TEXT_LABEL = 29;
    public static   long SUPPORTS_FEATURE_MULTIPLE_CALL_DISPLAY = 30;
    public static   long SUPPORTS_FEATURE_ABBREVIATED_DIAL = 31;
    public static   long SUPPORTS_FEATURE_BUILT_IN_BRIDGE = 32;
    public static   long SUPPORTS_FEATURE_MALICIOUS_CALL_ID = 33;
    public static   long SUPPORTS_FEATURE_MLPP = 34;
    public static   long SUPPORTS_FEATURE_PREEMPTION = 35;
    public static   long SUPPORTS_FEATURE_BDI = 36;
    public static   long SUPPORTS_FEATURE_VIDEO = 37;
    public static   long SUPPORTS_FEATURE_SECURITY_AUTHENTICATION = 38;
    public static   long SUPPORTS_FEATURE_SECURITY_ENCRYPTION = 39;
    public static   long SUPPORTS_FEATURE_ONLINE_USER_GUIDE = 40;
    /**
     * This name, SUPPORTS_SIZE_SAFE_ON_PHONE_TEMPLATE and SUPPORTS_HOLD_REVERSION lack the
     * FEATURE_ segment the others carry, so a search for the SUPPORTS_FEATURE_ prefix misses all
     * three, though their values fit the same sequence.
     */
    public static   long SUPPORTS_SUMMIT_MTP_GW = 41;
    public static   long SUPPORTS_FEATURE_EXPANSION_MODULE = 42;
    public static   long SUPPORTS_FEATURE_PRIVACY = 43;
    public static   long SUPPORTS_FEATURE_IPMA = 44;
    public static   long SUPPORTS_FEATURE_V150_MODEM_RELAY_CAPABLE = 45;
    public static   long SUPPORTS_FEATURE_HOSPITALITY = 46;
    public static   long SUPPORTS_FEATURE_MAX_CALL_LIMIT = 47;
    public static   long SUPPORTS_FEATURE_MANUFACTURE_INSTALLED_CERTIFICATE = 48;
    public static   long SUPPORTS_FEATURE_PERFER_ALT_SCRIPT = 49;
    public static   long SUPPORTS_FEATURE_KEYAUTHORITY = 50;
    public static   long SUPPORTS_FEATURE_FILEENCRYT = 51;
    public static   long SUPPORTS_FEATURE_SECURE_RTP = 52;
    public static   long SUPPORTS_FEATURE_BLF_SPEEDDIAL = 53;
    public static   long SUPPORTS_FEATURE_URI = 54;
    public static   long SUPPORTS_FEATURE_DIGEST_AUTHENTICATION = 55;
    public static   long SUPPORTS_FEATURE_SERVER_AUTH_TLS_BASIC = 56;
    public static   long SUPPORTS_FEATURE_MUTUAL_AUTH_TLS = 57;
    //                               TODO: Enum 58 unused
    public static   long SUPPORTS_FEATURE_CAPF = 59;
    /**
     * Each value is written as its own literal rather than derived from the field before it, so
     * adding a field for a free number such as 58, 108 or 110 changes no existing value; reusing a
     * number already taken would instead make two features compare equal.
     */
    public static   long SUPPORTS_FEATURE_REQUIRE_DTMF_RECEPTION = 60;
    public static   long SUPPORTS_FEATURE_RFC_2833_DISABLED = 61;
    public static   long SUPPORTS_FEATURE_BLF_SPEEDDIAL_URI = 62;
    public static   long SUPPORTS_FEATURE_SSH = 63;
    public static   long SUPPORTS_FEATURE_SIP_DIAL_PLAN = 64;
    public static   long SUPPORTS_FEATURE_TYPES_OF_TFTP_CONFIG_FILES = 65;
    public static   long SUPPORTS_FEATURE_PRESENCE_SUBSCRIPTION = 66;
    public static   long SUPPORTS_FEATURE_SIP_TCP_SUPPORT = 67;
    public static   long SUPPORTS_FEATURE_SAFE_ON_PHONE_TEMPLATE = 68;
    public static   long SUPPORTS_SIZE_SAFE_ON_PHONE_TEMPLATE = 69;
    public static   long SUPPORTS_HOLD_REVERSION = 70;
    public static   long SUPPORTS_FEATURE_INTERCOM = 71;
    public static   long SUPPORTS_FEATURE_DND = 72;
    public static   long SUPPORTS_FEATURE_AUDIBLE_MWI = 73;
    public static   long SUPPORTS_FEATURE_DIGEST_PASSWORD_CACHING = 74;
    public static   long SUPPORTS_FEATURE_MOBILITY = 75;
    public static   long SUPPORTS_FEATURE_DUAL_MODE = 76;
    public static   long SUPPORTS_FEATURE_AUTOMATIC_OUTBOUND_CALL_ROLLOVER = 77;
    public static   long SUPPORTS_FEATURE_JOIN_ACROSS_LINES = 78;
    public static   long SUPPORTS_FEATURE_SINGLE_BUTTON_BARGE = 79;
    public static   long SUPPORTS_FEATURE_PHONE_PERSONALIZATION = 80;
    public static   long SUPPORTS_FEATURE_SECURE_TONE = 81;
    /**
     * The four KEM fields for 7915 and 7916 get separate codes for the 12 and 24 variants, 82 to
     * 85, so a check that should accept any of them has to test all four values.
     */
    public static   long SUPPORTS_FEATURE_KEM_7915_12 = 82;
    public static   long SUPPORTS_FEATURE_KEM_7915_24 = 83;
    public static   long SUPPORTS_FEATURE_KEM_7916_12 = 84;
    public static   long SUPPORTS_FEATURE_KEM_7916_24 = 85;
    public static   long SUPPORTS_FEATURE_KEM_MATRIX = 86;
    public static   long SUPPORTS_FEATURE_ENHANCED_MWI = 87;
    public static   long SUPPORTS_FEATURE_EMCC = 88;
    public static   long SUPPORTS_FEATURE_APPLY_CONFIG = 89;
    public static   long SUPPORTS_FEATURE_ASSISTED_DCP = 90;
    public static   long SUPPORTS_FEATURE_MULTI_LEVEL_VENDOR_CONFIG = 91;
    public static   long SUPPORTS_FEATURE_LOG_MISSED_CALLS_OPTION = 92;
    public static   long SUPPORTS_FEATURE_HOTLINE = 93;
    public static   long SUPPORTS_FEATURE_ROUTE_CLASS_SIGNALING = 94;
    public static   long SUPPORTS_FEATURE_CKEM_36 = 95;
    public static   long SUPPORTS_FEATURE_CONNECTED_XFER_CONF = 96;
    public static   long SUPPORTS_FEATURE_INBOUND_CALLERID_ON_FXO_PORT = 97;
    public static   long SUPPORTS_FEATURE_SECURITY_BY_DEFAULT = 98;
    public static   long SUPPORTS_FEATURE_RESTRICT_MAX_CALLS = 99;
    public static   long SUPPORTS_FEATURE_DST_FORMAT = 100;
    public static   long SUPPORTS_FEATURE_VPN_CLIENT = 101;
    public static   long SUPPORTS_FEATURE_GCLEAR = 102;
    public static   long SUPPORTS_FEATURE_FCP = 103;
    public static   long SUPPORTS_FEATURE_TRUSTED_DEVICE = 104;
    public static   long SUPPORTS_FEATURE_DUAL_BANKED_FW = 105;
    public static   long SUPPORTS_FEATURE_MANDATORY_JOIN_ACROSS_LINES = 106;
    /**
     * 107 ends the unbroken run that starts at 59; after it only 109 and 111 are assigned, so the
     * largest code in the class is 111.
     */
    public static   long SUPPORTS_FEATURE_MAXIMUM_AUTHNAME_LENGTH = 107;

    //                               TODO: Enum 108 unused
    public static   long SUPPORTS_FEATURE_MOBILITY_SIPLINE = 109;
    //                               TODO: Enum 110 unused
    public static   long SUPPORTS_FEATURE_VKEM_36 = 111;
    }
