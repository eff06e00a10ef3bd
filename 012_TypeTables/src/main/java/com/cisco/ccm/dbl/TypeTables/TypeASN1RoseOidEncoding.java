/*
 * Names four encoding choices as long codes 0 to 3, where 0 means leave the encoding unchanged.
 */
package com.cisco.ccm.dbl.TypeTables;

@SuppressWarnings("unused")
public final class TypeASN1RoseOidEncoding {
    public static long ASN_RO_ENC_NO_CHANGES = 0;
    public static long ASN_RO_ENC_USE_LOCAL_VALUE = 1;
    public static long ASN_RO_ENC_USE_GLOBAL_VALUE_ISO = 2;
    public static long ASN_RO_ENC_USE_GLOBAL_VALUE_ECMA = 3;
}
