/*
 * Provides the subnet search option: a radio button and a panel holding labelled IP and Mask
 * fields. searchPattern encodes both trimmed values as "(mask)addr" under searchType IpAddress,
 * and setUserInput parses that same form back into the two fields.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class SearchByIpSubnet extends SearchByName {
	JRadioButton _radio;
	JPanel _userInput;
	JTextField _addr;
	JTextField _mask;

	SearchByIpSubnet() {
		_radio = new JRadioButton("IP Subnet");
		_radio.setName("RadioButton.IP Subnet");
		_addr = new JTextField(4);
		_mask = new JTextField(4);
		_userInput = Utils.createXPanel();
		JLabel lbl = new JLabel("IP:");
		lbl.setFont(Env.FONT_PLAIN);
		_userInput.add(lbl);
		_userInput.add(_addr);
		lbl = new JLabel("Mask:");
		lbl.setFont(Env.FONT_PLAIN);
		_userInput.add(lbl);
		_userInput.add(_mask);

		_addr.setName("TextField.IP");
		_mask.setName("TextField.Mask");
	}

	public AbstractButton button() {
		return _radio;
	}

	public Component userInput() {
		return _userInput;
	}

	/**
	 * Expects the "(mask)addr" form: the mask is read from index 1 up to the first ')' after '(',
	 * and the address is everything after that ')'. For "(x)y", open is 0 and close is 2, so the
	 * mask becomes "x" and the address "y". Without both parentheses neither field changes.
	 */
	public void setUserInput(String value) {
		int open = value.indexOf('(');
		if (open != -1) {
			int close = value.indexOf(')', open + 1);
			if (close != -1) {
				_mask.setText(value.substring(1, close));
				_addr.setText(value.substring(close + 1));
			}
		}
	}

	public String searchType() {
		return "IpAddress";
	}

	public String searchPattern() {
		String addr = _addr.getText().trim();
		String mask = _mask.getText().trim();
		if (addr.length() == 0 || mask.length() == 0) {
			return null;
		}
		if (validIpAddress(addr) && validIpAddress(mask)) {
			return "(" + mask + ")" + addr;
		}
		return null;
	}

	/**
	 * Requires at least three dots and only digits or dots, so "1.2.3" fails with two dots, while
	 * "1..2.3" passes because octet ranges and empty parts are not checked.
	 */
	private boolean validIpAddress(String pattern) {
		int dot0 = pattern.indexOf('.', 0);
		if (dot0 == -1)
			return false;
		int dot1 = pattern.indexOf('.', dot0 + 1);
		if (dot1 == -1)
			return false;
		int dot2 = pattern.indexOf('.', dot1 + 1);
		if (dot2 == -1)
			return false;
		// Accept only digits and dots.
		for (int i = 0; i < pattern.length(); i++) {
			char c = pattern.charAt(i);
			if (Character.isDigit(c))
				;
			else if (c == '.')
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
		return "Invalid IP address or subnet mask.";
	}
}
