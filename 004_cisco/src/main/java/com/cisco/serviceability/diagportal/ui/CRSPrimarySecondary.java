/*
 * Pairs a primary call record server with its secondary as one table row; the table model leaves
 * the secondary null for a primary that has no partner.
 */
package com.cisco.serviceability.diagportal.ui;

import com.cisco.serviceability.soap.DPService.Dpcallrecordserver;

public class CRSPrimarySecondary {
	private Dpcallrecordserver primaryCrs;
	private Dpcallrecordserver secondaryCrs;

	public CRSPrimarySecondary(Dpcallrecordserver primCrs, Dpcallrecordserver secCrs) {
		this.primaryCrs = primCrs;
		this.secondaryCrs = secCrs;
	}
	
	public Dpcallrecordserver getPrimary(){
	   return primaryCrs;	
	}
	public Dpcallrecordserver getSecondary(){
	   return secondaryCrs;	
	}
	
}
