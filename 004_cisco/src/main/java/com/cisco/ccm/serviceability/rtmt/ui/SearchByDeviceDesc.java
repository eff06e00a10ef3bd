/*
 * Provides the device-description search option: a radio button paired with a free-text field,
 * reported under searchType Description. searchPattern turns the field's comma-separated text into
 * a pattern string. isSelected reports the radio button's state.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import java.awt.Component;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class SearchByDeviceDesc extends SearchByName {
	JRadioButton _radio;
	JTextField _deviceDesc;

	SearchByDeviceDesc() {
		_radio = new JRadioButton("Device Description (e.g. Auto*)");
		_radio.setName("RadioButton.Device Description (e.g. Auto*)");
		_deviceDesc = new JTextField();
		_deviceDesc.setName("TextField.Device Description (e.g. Auto*)");
	}

	public AbstractButton button() {
		return _radio;
	}

	public Component userInput() {
		return _deviceDesc;
	}

	public void setUserInput(String value) {
		_deviceDesc.setText(value);
	}

	public String searchType() {
		return "Description";
	}

	/**
	 * Returns null for an empty field. Otherwise each token from CommaSeparatedString.tokenize is
	 * checked by validDeviceDesc and appended with a trailing comma, and the final substring
	 * strips the last comma, so tokens a and b give "a,b".
	 */
	public String searchPattern() {
		if (_deviceDesc.getText().length() == 0) {
			return null;
		}
		String pattern = "";
		Vector<String> patternTokens = CommaSeparatedString.tokenize(_deviceDesc.getText());
		Enumeration<String> e = patternTokens.elements();
		while (e.hasMoreElements()) {
			String token = e.nextElement();
			if (!validDeviceDesc(token))
				return null;
			pattern += token + ",";
		}
		return pattern.substring(0, pattern.length() - 1);
	}

	private boolean validDeviceDesc(String pattern) {
		return true;
	}

	public boolean isSelected() {
		return _radio.isSelected();
	}

	public String usage() {
		return "Invalid Device Description(s).\nValid patterns are:\n"
				+ "-Specific device description.\n"
				+ "-Wildchar at begin or end.\n"
				+ "-Comma separated names.";
	}
}
