package com.cisco.ccm.dbl.TypeTables;

/**
 * Type Table implementation for FinesseDesktopIntegration.
 *
 */
public final class TypeFinesseDesktopIntegration {

    /**
     * Disable
     */
    public static final long FINESSE_DESKTOP_INTEGRATION_DISABLE = 1;

    /**
     * Notification through headset
     */
    public static final long NOTIFICATION_THROUGH_HEADSET = 2;

    /**
     * Notification and Control through headset
     */
    public static final long NOTIFICATION_AND_CONTROL_THROUGH_HEADSET = 3;

}
