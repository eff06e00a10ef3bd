package com.cisco.ccm.dbl.TypeTables;

/**
 * Enterprise Proxy accepted values of map <Policy,
 * Description>
 */
public final class TypeEPASTlsAuthPolicy {

    /**
     * Match Various Component Of Server Certificate
     */
    public static final long EPAS_TLS_AUTH_POLICY_SERVER =  1;

    /**
     * Match Various Component Of Client Certificate
     */
    public static final long EPAS_TLS_AUTH_POLICY_PEER =  2;

}
