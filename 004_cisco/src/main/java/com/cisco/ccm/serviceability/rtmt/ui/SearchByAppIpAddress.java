package com.cisco.ccm.serviceability.rtmt.ui;

/**
 * Same input and checks as the parent, sent under a different search type.
 */
public class SearchByAppIpAddress extends SearchByIpAddress
{
    //
    // I want to overwrite searchType only!
    //
    public String searchType()
    {
	return "AppIpAddress";
    }
}
