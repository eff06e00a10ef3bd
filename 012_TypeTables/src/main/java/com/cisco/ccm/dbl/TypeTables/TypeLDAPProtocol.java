/*
 * Numbers five LDAP protocol kinds 1 to 5 in declaration order, so zero matches none of them.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeLDAPProtocol {
    public static long LDAP_PROTO_AD;
    public static long GC_PROTO_AD;
    public static long LDAP_PROTO_ND;
    public static long LDAP_PROTO_OP;
    public static long LDAP_PROTO_ADAM;

    static
    {
        LDAP_PROTO_AD = 1;
        GC_PROTO_AD = 2;
        LDAP_PROTO_ND = 3;
        LDAP_PROTO_OP = 4;
        LDAP_PROTO_ADAM = 5;
    };
}
