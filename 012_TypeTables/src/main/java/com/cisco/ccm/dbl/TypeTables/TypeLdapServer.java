/*
 * Codes four LDAP server types 1 to 4; with no counterpart to GC_PROTO_AD, ND is 2 here but 3 in
 * TypeLDAPProtocol.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeLdapServer {
    public static long LDAP_SERVER_AD;
    public static long LDAP_SERVER_ND;
    public static long LDAP_SERVER_OPENLDAP;
    public static long LDAP_SERVER_ADAM;

    static
     {
         LDAP_SERVER_AD = 1;
         LDAP_SERVER_ND = 2;
         LDAP_SERVER_OPENLDAP = 3;
         LDAP_SERVER_ADAM = 4;
     }

}
