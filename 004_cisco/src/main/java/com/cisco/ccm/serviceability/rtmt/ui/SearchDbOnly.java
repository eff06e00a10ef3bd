/*
 * Search option for devices configured only in the database. It replaces the base class's radio
 * button with its own labelled one and reports subsystem "dbonly" with a null registrationStatus.
 * It offers no input component, so setUserInput does nothing.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.JRadioButton;

public class SearchDbOnly extends SearchByStatus {

	SearchDbOnly() {
		super();
		_radio = new JRadioButton("Device only Configured in Database.");
		_radio.setName("RadioButton.Device only Configured in Database");

	}

	public String searchSubSystem() {
		return "dbonly";
	}

	public String registrationStatus() {
		return null;
	}

	public AbstractButton button() {
		return _radio;
	}

	public Component userInput() {
		return null;
	}

	public void setUserInput(String value) {
	}

	public boolean isSelected() {
		return _radio.isSelected();
	}
}
