/*
 * Defines one code, 0, naming the default alert sound.
 */
package com.cisco.ccm.dbl.TypeTables;

@SuppressWarnings("unused")
public final class TypeAlertSound {
    public static long CDS_ALERT_SOUND_DEFAULT = 0;
}
