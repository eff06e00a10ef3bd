/*
 * Provides the device-name search option: a radio button with a free-text field, reported under
 * searchType Name. searchPattern splits the text into comma-separated tokens, checks each with
 * validDeviceName and rejoins them.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import java.awt.Component;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class SearchByDeviceName extends SearchByName {
	JRadioButton _radio;
	JTextField _deviceName;

	SearchByDeviceName() {
		_radio = new JRadioButton("Device Name (e.g. SEP123*)");
		_radio.setName("RadioButton.Device Name (e.g. SEP123*)");
		_deviceName = new JTextField();
		_deviceName.setName("TextField.Device Name (e.g. SEP123*)");
	}

	public AbstractButton button() {
		return _radio;
	}

	public Component userInput() {
		return _deviceName;
	}

	public void setUserInput(String value) {
		_deviceName.setText(value);
	}

	public String searchType() {
		return "Name";
	}

	/**
	 * An empty field yields null. Each token is appended followed by a comma and the last comma is
	 * cut by the substring, so a single token x comes back as x and tokens x, y come back as x,y.
	 */
	public String searchPattern() {
		if (_deviceName.getText().length() == 0) {
			return null;
		}
		String pattern = "";
		Vector<String> patternTokens = CommaSeparatedString.tokenize(_deviceName.getText());
		Enumeration<String> e = patternTokens.elements();
		while (e.hasMoreElements()) {
			String token = e.nextElement();
			if (!validDeviceName(token))
				return null;
			pattern += token + ",";
		}
		return pattern.substring(0, pattern.length() - 1);
	}

	private boolean validDeviceName(String pattern) {
		return true;
	}

	public boolean isSelected() {
		return _radio.isSelected();
	}

	public String usage() {
		return "Invalid Device Name(s).\nValid patterns are:\n"
				+ "-Specific device name.\n"
				+ "-Wildchar at begin or end.\n"
				+ "-Comma separated names.";
	}
}
