/*
 * Labels the inherited radio button Rejected and reports registrationStatus "3" for this status
 * search.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

public class SearchByRejectedStatus extends SearchByStatus {
	SearchByRejectedStatus() {
		super();
		_radio.setText("Rejected");
		_radio.setName("RadioButton.Rejected");
	}

	public String registrationStatus() {
		return "3";
	}
}
