/*
 * Relabels the inherited radio button as Any Status and overrides registrationStatus to return an
 * empty string.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

public class SearchAllDownloadStatus extends SearchByDownloadStatus
{
	SearchAllDownloadStatus()
	{
		_radio.setText("Any Status");
		_radio.setName("RadioButton." + _radio.getText());
	}
	
	//
	// I want to overwrite registrationStatus only
	//
	public String registrationStatus()
	{
		return "";
	}
	
}
