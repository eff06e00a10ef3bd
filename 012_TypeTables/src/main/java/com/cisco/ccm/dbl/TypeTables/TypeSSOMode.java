package com.cisco.ccm.dbl.TypeTables;

/**
 * Zero is disabled, so an unset mode turns single sign-on off.
 */
public final class TypeSSOMode {
    /** SSOMode - Single Sign On Mode */
    public static final long SSO_MODE_DISABLE = 0;
    public static final long SSO_MODE_AGENT_FLOW = 1;
    public static final long SSO_MODE_SAML = 2;
}
