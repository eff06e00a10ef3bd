/*
 * Provides the user-id search option: a radio button with a free-text field, reported under
 * searchType UserId. searchPattern returns null for empty text. Otherwise it rejoins the
 * comma-separated tokens with commas, accepting every token unchecked.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import java.awt.Component;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class SearchByUserId extends SearchByName {
	JRadioButton _radio;
	JTextField _userId;

	SearchByUserId() {
		_radio = new JRadioButton("UserId (e.g. jsmith*)");
		_radio.setName("RadioButton.UserId (e.g. jsmith*)");
		_userId = new JTextField();
		_userId.setName("TextField.UserId (e.g. jsmith*)");
	}

	public AbstractButton button() {
		return _radio;
	}

	public Component userInput() {
		return _userId;
	}

	/**
	 * Replaces the field text verbatim; the value is split into tokens only when searchPattern is
	 * read.
	 */
	public void setUserInput(String value) {
		_userId.setText(value);
	}

	public String searchType() {
		return "UserId";
	}

	/**
	 * With input tokens a and b, the loop builds "a,b," and the substring drops the final comma to
	 * give "a,b".
	 */
	public String searchPattern() {
		if (_userId.getText().length() == 0) {
			return null;
		}
		String pattern = "";
		Vector<String> patternTokens = CommaSeparatedString.tokenize(_userId.getText());
		Enumeration<String> e = patternTokens.elements();
		while (e.hasMoreElements()) {
			String token = e.nextElement();
			// No characters in an userid are invalid
			pattern += token + ",";
		}
		return pattern.substring(0, pattern.length() - 1);
	}

	public boolean isSelected() {
		return _radio.isSelected();
	}

	public String usage() {
		return "Invalid User Id(s).\nValid patterns are:\n"
				+ "-Specific UserId.\n" + "-Wildchar at begin or end.\n"
				+ "-Comma separated IDs.";
	}
}
