package com.cisco.ccm.dbl.TypeTables;

/**
 * Global settings
 */
public final class TypeGlobalSetting {

    /**
     * Mobility Default DN Server data
     */
    public static final long GLOBAL_SETTING_MOBILITY_DEFAULT_EFA_DN_REF =  1;

    /**
     * DND Right Soft Key
     */
    public static final long GLOBAL_SETTING_DND_OPTION =  2;

    /**
     * DND Incoming Call Alerts
     */
    public static final long GLOBAL_SETTING_DND_INCOMING_ALERT =  3;

    /**
     * TFTP Administrator User Name
     */
    public static final long GLOBAL_SETTING_SECURE_SHELL_USER =  4;

    /**
     * TFTP Administrator Password
     */
    public static final long GLOBAL_SETTING_SECURE_SHELL_PASSWORD =  5;

    /**
     * Caller ID Display Format
     */
    public static final long GLOBAL_SETTING_CALLERID_DISPLAY_FORMAT =  6;

    /**
     * Call Park Display/Line Text Label Format
     */
    public static final long GLOBAL_SETTING_LINE_TEXT_LABEL_FORMAT =  7;

    /**
     * Directory Number Traces Settings
     */
    public static final long GLOBAL_SETTING_DN_TRACE_FILE_SIZE =  8;

    /**
     * Directory Number Traces Settings
     */
    public static final long GLOBAL_SETTING_DN_TRACE_FILE_MAX_NUMBER =  9;

    /**
     * Dial by Name Status
     */
    public static final long GLOBAL_SETTING_DIAL_BY_NAME_STATUS =  10;

    /**
     * Dial by Name on All Hours
     */
    public static final long GLOBAL_SETTING_ALL_HOURS_DIAL_BY_NAME_STATUS =  11;

    /**
     * Dial by Name on Open/Close Hours
     */
    public static final long GLOBAL_SETTING_OPEN_CLOSED_HRS_DIAL_BY_NAME_STATUS =  12;

    /**
     * Self Provisioning Settings
     */
    public static final long GLOBAL_SETTING_SELF_PROVISIONING_IVR_CTIROUTEPOINT =  43;

    /**
     * Self Provisioning Settings
     */
    public static final long GLOBAL_SETTING_SELF_PROVISIONING_IVR_APPUSER =  44;

    /**
     * Self Provisioning Settings
     */
    public static final long GLOBAL_SETTING_SELF_PROVISIONING_AUTH_USERONLY =  45;

    /**
     * Self Provisioning Settings
     */
    public static final long GLOBAL_SETTING_SELF_PROVISIONING_IVR_PROMPTSDELAY =  46;

    /**
     * Self Provisioning Settings
     */
    public static final long GLOBAL_SETTING_SELF_PROVISIONING_IVR_MEDIADIR =  47;

    /**
     * Self Provisioning Settings
     */
    public static final long GLOBAL_SETTING_SELF_PROVISIONING_IVR_MAXLIMIT =  48;

    /**
     * Self Provisioning Settings
     */
    public static final long GLOBAL_SETTING_SELF_PROVISIONING_AUTHMODE =  49;

    /**
     * Self Provisioning Settings
     */
    public static final long GLOBAL_SETTING_SELF_PROVISIONING_ADMIN_AUTHCODE =  50;

    /**
     * Preflight Response Cache Settings
     */
    public static final long GLOBAL_SETTING_PREFLIGHT_RESPONSE_CACHE_SETTINGS =  51;

    /**
     * Network Hold Music Source File
     */
    public static final long GLOBAL_SETTING_NETWORK_MOH_SOURCE =  52;

    /**
     * #of meeting ID digits enforced during attempt to join a meeting
     */
    public static final long GLOBAL_SETTING_MEETINGID_DIGITS =  53;

    /**
     * max. attempts allowed to enter the meeting ID digits
     */
    public static final long GLOBAL_SETTING_MAX_RETRY_ENTERING_MEETINGID_DIGITS =  54;

    /**
     * max. time in mins that can be spent waiting for host to join
     */
    public static final long GLOBAL_SETTING_MAX_WAIT_TIME_HOST_JOIN =  55;

}
