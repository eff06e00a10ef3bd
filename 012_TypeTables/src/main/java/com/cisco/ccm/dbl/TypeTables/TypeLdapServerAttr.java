/*
 * Numbers fourteen LDAP server attributes from 0 to 13 in declaration order, so unlike most tables
 * here zero is a real value, the IDEN attribute.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeLdapServerAttr {
    public static long LDAP_SERVER_ATTR_IDEN;
    public static long LDAP_SERVER_ATTR_UID;
    public static long LDAP_SERVER_ATTR_FN;
    public static long LDAP_SERVER_ATTR_MN;
    public static long LDAP_SERVER_ATTR_LN;
    /**
     * References must use this exact spelling, LDA_SERVER_ATTR_MANAGER; it still holds code 5 in
     * the sequence, right after LN.
     */
    public static long LDA_SERVER_ATTR_MANAGER;
    public static long LDAP_SERVER_ATTR_DEPT;
    public static long LDAP_SERVER_ATTR_PHONE;
    public static long LDAP_SERVER_ATTR_MAIL;
    public static long LDAP_SERVER_ATTR_TITLE;
    public static long LDAP_SERVER_ATTR_HOMEPHONE;
    public static long LDAP_SERVER_ATTR_MOBILE;
    public static long LDAP_SERVER_ATTR_PAGER;
    public static long LDAP_SERVER_ATTR_PUA;

     static
     {
         // Codes run 0 to 13 with no gaps, so each code equals the field's position in the list
         // counted from zero, e.g. MAIL is the ninth field and gets 8.
         LDAP_SERVER_ATTR_IDEN = 0;
         LDAP_SERVER_ATTR_UID = 1;
         LDAP_SERVER_ATTR_FN = 2;
         LDAP_SERVER_ATTR_MN = 3;
         LDAP_SERVER_ATTR_LN= 4;
         LDA_SERVER_ATTR_MANAGER = 5;
         LDAP_SERVER_ATTR_DEPT = 6;
         LDAP_SERVER_ATTR_PHONE = 7;
         LDAP_SERVER_ATTR_MAIL = 8;
         LDAP_SERVER_ATTR_TITLE = 9;
         LDAP_SERVER_ATTR_HOMEPHONE = 10;
         LDAP_SERVER_ATTR_MOBILE = 11;
         LDAP_SERVER_ATTR_PAGER = 12;
         LDAP_SERVER_ATTR_PUA = 13;
     }
}
