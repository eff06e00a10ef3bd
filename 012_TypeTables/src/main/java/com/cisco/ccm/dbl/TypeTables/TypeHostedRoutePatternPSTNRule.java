package com.cisco.ccm.dbl.TypeTables;

/**
 *
 * Class defining available list of values for Hosted-RoutePattern PSTN Rules.
 *
 */
public final class TypeHostedRoutePatternPSTNRule
{

    /**
     * Codes 1 to 3 say where the CCPD comes from, and 3 means none is included.
     */
    public static final long HOSTED_ROUTE_PATTERN_PSTN_RULE_PATTERN = 1; // Use CCPD as defined in Route Pattern
    public static final long HOSTED_ROUTE_PATTERN_PSTN_RULE_SPECIFY = 2; // Use configured CCPD
    public static final long HOSTED_ROUTE_PATTERN_PSTN_RULE_NONE = 3; // Don't include a CCPD
}
