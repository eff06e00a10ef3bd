/*
 * Labels the base class's radio button Failed and reports registrationStatus "3" for that option.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

public class SearchByFailedStatus extends SearchByDownloadStatus {
	SearchByFailedStatus() {
		super();
		_radio.setText("Failed");
		_radio.setName("RadioButton.Failed");
	}

	public String registrationStatus() {
		return "3";
	}
}
