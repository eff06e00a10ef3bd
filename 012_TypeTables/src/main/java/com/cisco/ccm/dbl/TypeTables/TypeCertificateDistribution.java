/*
 * Certificate distribution codes 1, 2 and 4, each a single bit, with 3 skipped.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeCertificateDistribution
{
public static final long CERT_DISTRIBUTE_ONE_SERVER             =1;
public static final long CERT_DISTRIBUTE_MULTI_SERVER_SAN       =2;
public static final long CERT_DISTRIBUTE_THIRD_PARTY_CERTIFICATE=4;
}
