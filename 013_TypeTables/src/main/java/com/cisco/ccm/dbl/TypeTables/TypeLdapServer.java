package com.cisco.ccm.dbl.TypeTables;

/**
 * LDAP Directory accepted values of map  <LDAP Server Type,
 * Name>
 */
public final class TypeLdapServer {

    /**
     * Sun Java System Directory
     */
    public static final long LDAP_SERVER_GDS =  0;

    /**
     * Microsoft Active Directory 2003
     */
    public static final long LDAP_SERVER_AD =  1;

    /**
     * Novell eDirectory Service
     */
    public static final long LDAP_SERVER_ND =  2;

    /**
     * OpenLDAP Directory Service
     */
    public static final long LDAP_SERVER_OPENLDAP =  3;

    /**
     * Microsoft AD Application Mode
     */
    public static final long LDAP_SERVER_ADAM =  4;

    /**
     * LDAPv3 Directory
     */
    public static final long LDAP_SERVER_LDAPv3 =  41;

}
