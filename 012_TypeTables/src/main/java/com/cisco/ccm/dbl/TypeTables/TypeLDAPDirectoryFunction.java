/*
 * Holds fixed long codes 0 to 3 for LDAP directory functions, numbered from 0 rather than 1.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeLDAPDirectoryFunction
    {
    public static final long LDAP_FUNC_DIR_SYNC = 0;
    public static final long LDAP_FUNC_DNALIASSYNC_AND_LOOKUP = 1;
    public static final long LDAP_FUNC_ALIASSYNC_ONLY = 2;
    public static final long LDAP_FUNC_LOOKUP_ONLY = 3;
    }
