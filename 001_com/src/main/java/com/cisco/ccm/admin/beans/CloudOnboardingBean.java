/*
 * Holds four constant string identifiers and returns each one unchanged from its matching getter;
 * nothing can change them.
 */
package com.cisco.ccm.admin.beans;

public class CloudOnboardingBean {
	
	private final String ID1 = "ID1_PLACEHOLDER";
	private final String ID2 = "ID2_PLACEHOLDER";
	private final String ID3 = "ID3_PLACEHOLDER";
	private final String ID4 = "ID4_PLACEHOLDER";

	public String getID1 () {
		return ID1;
	}
	
	public String getID2 () {
		return ID2;
	}
	public String getID3 () {
		return ID3;
	}
	public String getID4 () {
		return ID4;
	}
}
