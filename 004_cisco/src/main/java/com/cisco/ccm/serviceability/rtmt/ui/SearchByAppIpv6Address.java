package com.cisco.ccm.serviceability.rtmt.ui;

/**
 * Same input and checks as the parent, sent under a different search type.
 */
public class SearchByAppIpv6Address extends SearchByIpv6Address
{
	//
	// I want to overwrite searchType only!
	//
	public String searchType()
	{
		return "AppIpv6Address";
	}

}
