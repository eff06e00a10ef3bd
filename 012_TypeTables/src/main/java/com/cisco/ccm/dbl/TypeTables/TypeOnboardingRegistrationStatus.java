/*
 * Three long status codes from 1 to 3; 0 matches none of them.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeOnboardingRegistrationStatus{
    public static final long ONBOARDING_COMPLETED             =    1;
    public static final long ONBOARDING_PENDING               =    2;
    public static final long VOUCHER_DETAILS_UNAVAILABLE      =    3;
    
}
