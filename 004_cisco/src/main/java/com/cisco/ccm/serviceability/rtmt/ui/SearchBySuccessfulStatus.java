/*
 * Labels the base radio button Successful and reports registrationStatus "2" for this
 * download-status search.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

public class SearchBySuccessfulStatus extends SearchByDownloadStatus {
	SearchBySuccessfulStatus() {
		super();
		_radio.setText("Successful");
		_radio.setName("RadioButton.Successful");
	}

	public String registrationStatus() {
		return "2";
	}
}
