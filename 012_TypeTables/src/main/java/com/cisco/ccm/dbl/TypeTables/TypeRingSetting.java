/*
 * Long codes 0 to 5 for ring settings. Code 0 is the default setting, and 1 to 5 name disable,
 * flash only, ring once, ring and beep only.
 */
package com.cisco.ccm.dbl.TypeTables;

@SuppressWarnings("unchecked")
public final class TypeRingSetting
{
    public final static long RING_SETTING_DEFAULT = 0;
    public final static long RING_SETTING_DISABLE = 1;
    public final static long RING_SETTING_FLASH_ONLY = 2;
    public final static long RING_SETTING_RING_ONCE = 3;
    public final static long RING_SETTING_RING = 4;
    public final static long RING_SETTING_BEEP_ONLY = 5;

}
