/*
 * Labels the inherited radio button Registered and reports registrationStatus "1" for this status
 * search.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

public class SearchByRegisteredStatus extends SearchByStatus {
	SearchByRegisteredStatus() {
		super();
		_radio.setText("Registered");
		_radio.setName("RadioButton.Registered");
	}

	public String registrationStatus() {
		return "1";
	}
}
