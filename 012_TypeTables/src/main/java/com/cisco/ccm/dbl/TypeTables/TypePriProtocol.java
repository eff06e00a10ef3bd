/*
 * Long codes naming PRI protocol variants, listed in ascending order but not contiguous.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypePriProtocol {
    /**
     * Codes start at two, so zero and one name no protocol; twelve through twenty-one are not
     * assigned here.
     */
    public static final long PRI_PROTOCOL_4ESS = 0x2L;
    public static final long PRI_PROTOCOL_5E8 = 0x3L;
    public static final long PRI_PROTOCOL_5E8_TELEOS = 0x4L;
    public static final long PRI_PROTOCOL_5E8_INTECOM_E = 0x5L;
    public static final long PRI_PROTOCOL_5E9 = 0x6L;
    public static final long PRI_PROTOCOL_DMS_100 = 0x7L;
    public static final long PRI_PROTOCOL_DMS_250 = 0x8L;
    public static final long PRI_PROTOCOL_EURO = 0x9L;
    public static final long PRI_PROTOCOL_NI2 = 0xaL;
    public static final long PRI_PROTOCOL_AUSTRALIAN = 0xbL;
    /**
     * The values jump to 0x16, which is twenty-two; 0x17 is twenty-three.
     */
    public static final long PRI_PROTOCOL_5E8_CUSTOM = 0x16L;
    public static final long PRI_PROTOCOL_ETSI_SC = 0x17L;
    /**
     * 0x1b through 0x1d are twenty-seven to twenty-nine; twenty-four to twenty-six are not
     * assigned here.
     */
    public static final long PRI_PROTOCOL_NTT = 0x1bL;
    public static final long PRI_PROTOCOL_ISO_QSIG_T1 = 0x1cL;
    public static final long PRI_PROTOCOL_ISO_QSIG_E1 = 0x1dL;
}
