/*
 * Base for the download-status search options: each subclass labels the shared radio button and
 * returns its own registrationStatus code, while searchSubSystem is fixed at "0". setUserInput
 * selects the first _cmCombo item whose toString equals the given value and leaves the selection
 * unchanged when none matches.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;

abstract public class SearchByDownloadStatus implements SearchCriteria {
	JRadioButton _radio;
	JComboBox _cmCombo;

	SearchByDownloadStatus() {
		_radio = new JRadioButton();
	}

	public AbstractButton button() {
		return _radio;
	}

	public Component userInput() {
		return _cmCombo;
	}

	public void setUserInput(String value) {
		for (int i = 0; i < _cmCombo.getItemCount(); i++) {
			if (value.equals(_cmCombo.getItemAt(i).toString())) {
				_cmCombo.setSelectedIndex(i);
				return;
			}
		}
	}

	public boolean isSelected() {
		return _radio.isSelected();
	}

	public String usage() {
		return null;
	}

	public String searchSubSystem() {
		return "0";
	}

	abstract public String registrationStatus();
}
