/*
 * Labels the base radio button Downloading and reports registrationStatus "1" for this
 * download-status search.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

public class SearchByUpgradingStatus extends SearchByDownloadStatus {

	SearchByUpgradingStatus() {
		super();
		_radio.setText("Downloading");
		_radio.setName("RadioButton.Downloading");
	}

	public String registrationStatus() {
		return "1";
	}
}
