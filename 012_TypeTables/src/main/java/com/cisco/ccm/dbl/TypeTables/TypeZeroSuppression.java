/*
 * Holds three zero suppression codes: 0 B8ZS, 1 AMI, 2 HDB3.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeZeroSuppression {
    public static final long ZERO_SUPPRESSION_B8ZS = 0;
    public static final long ZERO_SUPPRESSION_AMI = 1;
    public static final long ZERO_SUPPRESSION_HDB3 = 2;
}
