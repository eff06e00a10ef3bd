/*
 * Labels the inherited radio button Unregistered and reports registrationStatus "2" for this
 * status search.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

public class SearchByUnRegisteredStatus extends SearchByStatus {
	SearchByUnRegisteredStatus() {
		super();
		_radio.setText("Unregistered");
		_radio.setName("RadioButton.Unregistered");
	}

	public String registrationStatus() {
		return "2";
	}
}
