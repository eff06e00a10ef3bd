/*
 * Three ordered verification level codes, 1 to 3, running from any certificate to keystore only.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeCertificateVerificationLevel
{
public static final long CERT_VERIFICATION_LEVEL_ANY_CERT               =1;
public static final long CERT_VERIFICATION_LEVEL_SELF_OR_KEYSTORE       =2;
public static final long CERT_VERIFICATION_LEVEL_KEYSTORE_ONLY          =3;
}
