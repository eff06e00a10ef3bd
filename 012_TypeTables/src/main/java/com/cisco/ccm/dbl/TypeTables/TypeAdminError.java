/*
 * Lists numeric result codes for admin operations as long constants: 0 is success, 1 a generic
 * failure, 1000 to 1036 specific errors, and a separate block from 3001 upward whose names carry
 * the IMS_ prefix. No two constants share a value, so a single code identifies one outcome.
 */
package com.cisco.ccm.dbl.TypeTables;

@SuppressWarnings("unused")
public final class TypeAdminError {
    /**
     * ADMIN_ERROR_SUCCESS is the only constant equal to 0, so a nonzero test separates success
     * from every other code in this class.
     */
    public static long ADMIN_ERROR_SUCCESS = 0;
    public static long ADMIN_ERROR_FAILURE = 1;
    /**
     * The specific errors start at 1000 and run without gaps to 1036, leaving 2 to 999 unused by
     * this class.
     */
    public static long ADMIN_ERROR_BAD_DN_RANGE = 1000;
    public static long ADMIN_ERROR_NOT_IMPLEMENTED = 1001;
    public static long ADMIN_ERROR_MODEL_CLASS_MISMATCH = 1002;
    public static long ADMIN_ERROR_MISSING_INVALID_PARAMETERS = 1003;
    public static long ADMIN_ERROR_NOT_SUPPORT_MLPP = 1004;
    public static long ADMIN_ERROR_NOT_SUPPORT_PREEMPTION = 1005;
    public static long ADMIN_ERROR_INVALID_USER = 1006;
    public static long ADMIN_ERROR_MISSING_DEF_PHONE_TEMPLATE = 1007;
    public static long ADMIN_ERROR_BAD_DATATYPE = 1008;
    public static long ADMIN_ERROR_MISSING_REQ_ITEM = 1009;
    public static long ADMIN_ERROR_CCM_GROUP_IN_USE = 1010;
    public static long ADMIN_ERROR_MULTIPLE_CCM_GROUP_IN_USE = 1011;
    public static long ADMIN_ERROR_BAD_DN_RANGE_FOR_PORT = 1012;
    public static long ADMIN_ERROR_EMPTY_PARTITION_NAME = 1013;
    public static long ADMIN_ERROR_ORIGINAL_PASSWORD_MISMATCH = 1014;
    public static long ADMIN_ERROR_CONFIRM_PASSWORD_MISMATCH = 1015;
    public static long ADMIN_ERROR_ORIGINAL_PIN_MISMATCH = 1016;
    public static long ADMIN_ERROR_CONFIRM_PIN_MISMATCH = 1017;
    public static long ADMIN_ERROR_FASTDIALS_INDEX = 1018;
    public static long ADMIN_ERROR_FASTDIALS_PHONENUMBER = 1019;
    public static long ADMIN_ERROR_CUC_SQL_EXCEPTION = 1020;
    public static long ADMIN_ERROR_CUC_DELETE_USER = 1021;
    public static long ADMIN_ERROR_LIC_FILE_EXTENSION = 1022;
    public static long ADMIN_ERROR_LIC_FILE_EXISTS = 1023;
    public static long ADMIN_ERROR_NO_SRST_CERT = 1024;
    public static long ADMIN_ERROR_DN_EXTENDED_SEARCH = 1025;
    public static long ADMIN_ERROR_ROUTEGROUP_EXTENDED_SEARCH = 1026;
    public static long ADMIN_ERROR_SUPER_ROLE = 1027;
    public static long ADMIN_ERROR_CANT_ADD_USER_TO_SUPER = 1028;
    public static long ADMIN_ERROR_CANT_ADD_SELF_TO_GROUP = 1029;
    public static long ADMIN_ERROR_PARTIAL_PROPAGATION = 1030;
    public static long ADMIN_ERROR_CRED_LOCKED = 1031;
    public static long ADMIN_ERROR_CRED_LOCKED_INACTIVE = 1032;
    public static long ADMIN_ERROR_CRED_UNKNOWN = 1033;
    public static long ADMIN_ERROR_INVALID_MOH_AUDIO_FILE = 1034;
    public static long ADMIN_ERROR_INVALID_IMPORT = 1035;
    public static long ADMIN_ERROR_INVALID_SCRIPT_PARAMETERS = 1036;
    /**
     * Each IMS_ code equals 3000 plus the number in its name, for example IMS_19 is 3019; the
     * numbering skips 8 to 17, 23 to 25 and 27 to 800, so a loop over 3001 to 3808 reaches values
     * that match no constant.
     */
    public static long IMS_1 = 3001;
    public static long IMS_2 = 3002;
    public static long IMS_3 = 3003;
    public static long IMS_4 = 3004;
    public static long IMS_5 = 3005;
    public static long IMS_6 = 3006;
    public static long IMS_7 = 3007;
    public static long IMS_18 = 3018;
    public static long IMS_19 = 3019;
    public static long IMS_20 = 3020;
    public static long IMS_21 = 3021;
    public static long IMS_22 = 3022;
    public static long IMS_26 = 3026;
    /**
     * IMS_801 to IMS_808 form a second unbroken run, 3801 to 3808.
     */
    public static long IMS_801 = 3801;
    public static long IMS_802 = 3802;
    public static long IMS_803 = 3803;
    public static long IMS_804 = 3804;
    public static long IMS_805 = 3805;
    public static long IMS_806 = 3806;
    public static long IMS_807 = 3807;
    public static long IMS_808 = 3808;
}
