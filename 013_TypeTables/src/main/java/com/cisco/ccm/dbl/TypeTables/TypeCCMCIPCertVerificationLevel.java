/*
 * Three long codes, 1 to 3, for certificate verification levels; no level here uses 0.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeCCMCIPCertVerificationLevel {
public static final long CIP_ANY_CERT = 1;
public static final long CIP_SELF_SIGNED = 2;
public static final long CIP_KEYSTORE_ONLY = 3;
}
