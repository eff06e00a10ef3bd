/*
 * Provides the IPv4 address search option: a radio button and text field, reported under
 * searchType IpAddress. searchPattern splits the text on commas and returns null as soon as any
 * token fails validIpAddress. Otherwise it rejoins the tokens with commas.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import java.awt.Component;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class SearchByIpAddress extends SearchByName {
	JRadioButton _radio;
	JTextField _addr;

	public SearchByIpAddress() {
		_radio = new JRadioButton("IP Address (e.g. 172.20.12.*)");
		_radio.setName("RadioButton.IP Address (e.g. 172.20.12.*)");
		_addr = new JTextField();
		_addr.setName("TextField.IP Address (e.g. 172.20.12.*)");
	}

	public AbstractButton button() {
		return _radio;
	}

	public Component userInput() {
		return _addr;
	}

	public void setUserInput(String value) {
		_addr.setText(value);
	}

	public String searchType() {
		return "IpAddress";
	}

	/**
	 * Empty text and any rejected token both give null; accepted tokens are joined, so two tokens
	 * give "first,second" with no trailing comma.
	 */
	public String searchPattern() {
		if (_addr.getText().length() == 0) {
			return null;
		}
		String pattern = "";
		Vector<String> patternTokens = CommaSeparatedString.tokenize(_addr.getText());
		Enumeration<String> e = patternTokens.elements();
		while (e.hasMoreElements()) {
			String token = e.nextElement();
			if (!validIpAddress(token))
				return null;
			pattern += token + ",";
		}
		return pattern.substring(0, pattern.length() - 1);
	}

	/**
	 * Checks characters only, not octet count or range: "1.2.*" and "*.5" pass, "1*2" fails
	 * because its '*' is at neither end, and an empty token passes because the loop never runs.
	 */
	private boolean validIpAddress(String pattern) {
		// Accept only digits, dots and '*' as the first or last character.
		for (int i = 0; i < pattern.length(); i++) {
			char c = pattern.charAt(i);
			if (Character.isDigit(c))
				;
			else if (c == '.')
				;
			else if (c == '*'
					&& (i == 0 || i == pattern.length() - 1))
				;
			else
				return false;
		}
		return true;
	}

	public boolean isSelected() {
		return _radio.isSelected();
	}

	public String usage() {
		return "Invalid IP Address(es).\nValid patterns are:\n"
				+ "-Specific IP address.\n"
				+ "-Wildchar at begin or end.\n"
				+ "-Comma separated addresses.";
	}
}
