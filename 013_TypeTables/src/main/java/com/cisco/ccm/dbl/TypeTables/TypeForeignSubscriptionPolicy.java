package com.cisco.ccm.dbl.TypeTables;

/**
 * Foreign Subscriptions Policy to be used for outgoing federated B2B messages
 */
public final class TypeForeignSubscriptionPolicy {

    /**
     * Always Allow Subscriptions
     */
    public static final long FOREIGN_SUBS_POLICY_ALLOW =  0;

    /**
     * Always Deny Subscriptions
     */
    public static final long FOREIGN_SUBS_POLICY_DISALLOW =  1;

    /**
     * Require Subscription Approval
     */
    public static final long FOREIGN_SUBS_POLICY_REQUIRE_APPROVAL =  2;

}
