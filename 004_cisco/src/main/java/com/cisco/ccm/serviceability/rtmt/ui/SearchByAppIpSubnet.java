package com.cisco.ccm.serviceability.rtmt.ui;

/**
 * Subnet input, but sent under the same type as a single application address.
 */
public class SearchByAppIpSubnet extends SearchByIpSubnet 
{
    //
    // I want to overwrite searchType() only!
    //
    public String searchType()
    {
	return "AppIpAddress";
    }
}
