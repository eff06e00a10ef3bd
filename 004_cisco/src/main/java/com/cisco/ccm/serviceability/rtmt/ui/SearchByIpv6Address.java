/*
 * Provides the IPv6 address search option: a radio button and text field, reported under
 * searchType Ipv6Address. searchPattern splits the text on commas and gives null when the text is
 * empty or any token fails validIpAddress. Otherwise it rejoins the accepted tokens with commas.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import java.awt.Component;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class SearchByIpv6Address extends SearchByName {
	JRadioButton _radio;
	JTextField _addr;

	public SearchByIpv6Address() {
		_radio = new JRadioButton("IPV6 Address (e.g.xxxx:xxxx:xxxx.*)");
		_radio.setName("RadioButton.IPV6 Address (e.g.xxxx:xxxx:xxxx.*)");
		_addr = new JTextField();
		_addr.setName("TextField.IPV6 Address (e.g.xxxx:xxxx:xxxx.*)");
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
		return "Ipv6Address";
	}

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
	 * Each character is tested in turn. Digits, ':', '.', whitespace as judged by
	 * Character.isSpace, and hexadecimal letters in either case (via toUpperCase) are allowed
	 * anywhere; '*' is allowed only at index 0 or at the last index. So "fe80::*" passes,
	 * "fe80::g" fails on 'g', and "1*:2" fails because its '*' sits at index 1. No group count or
	 * length is checked.
	 */
	private boolean validIpAddress(String pattern) {
		// Accept only digits, dots, colons, blanks and '*' as the first or last character.
		// Also accept A, B, C, D, E, F & a, b, c, d, e, f for address like FE8:0:0:61:7CB3:7869:329C:5CCC
		for (int i = 0; i < pattern.length(); i++) {
			char c = pattern.charAt(i);
			if (Character.isDigit(c))
				;
			else if (c == ':')
				;
			else if (c == '.')
				;
			else if (Character.isSpace(c))
				;
			else if (Character.toUpperCase(c) == 'A')
				;
			else if (Character.toUpperCase(c) == 'B')
				;
			else if (Character.toUpperCase(c) == 'C')
				;
			else if (Character.toUpperCase(c) == 'D')
				;
			else if (Character.toUpperCase(c) == 'E')
				;
			else if (Character.toUpperCase(c) == 'F')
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
