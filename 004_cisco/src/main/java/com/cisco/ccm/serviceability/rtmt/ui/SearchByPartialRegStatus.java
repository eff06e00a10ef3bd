/*
 * Labels the inherited radio button Partial Registered and reports registrationStatus "4" for this
 * status search.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

public class SearchByPartialRegStatus extends SearchByStatus {
	SearchByPartialRegStatus() {
		super();
		_radio.setText("Partial Registered");
		_radio.setName("RadioButton.Partial Registered");
	}

	public String registrationStatus() {
		return "4";
	}
}
