/*
 * Supplies the protocol filter: a label and a drop-down built from the given vector, with no radio
 * button. isSelected always returns true. searchPattern is the selected item's text under
 * searchType Protocol, passed on without splitting or validation.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import java.awt.Component;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;

public class SearchByProtocol extends SearchByName {
	JLabel _label;
	JComboBox _cmbDeviceProtocol;
	Vector _model;

	SearchByProtocol(Vector model) {
		_model = model;
		_label = new JLabel("Protocol");
		_cmbDeviceProtocol = new JComboBox(_model);
		_cmbDeviceProtocol
				.setName("Select Phone to monitor.Search By Device Model.DropDownList.Protocol");
	}

	/**
	 * Returns null because this filter offers a label, through getLabel, instead of a button.
	 */
	public AbstractButton button() {
		return null;
	}

	public Component getLabel() {
		return _label;
	}

	public Component userInput() {
		return _cmbDeviceProtocol;
	}

	public void setUserInput(String value) {
		for (int i = 0; i < _cmbDeviceProtocol.getItemCount(); i++) {
			if (value.equals(_cmbDeviceProtocol.getItemAt(i).toString())) {
				_cmbDeviceProtocol.setSelectedIndex(i);
				return;
			}
		}
	}

	public String searchType() {
		return "Protocol";
	}

	public String searchPattern() {
		return _cmbDeviceProtocol.getSelectedItem().toString();
	}

	public boolean isSelected() {
		return true;
	}

	public String usage() {
		return "Invalid Protocol.\nValid patterns are:\n"
				+ "-Specific device name.\n" + "-Wildchar at begin or end.\n"
				+ "-Comma separated names.";
	}

	/**
	 * Replaces only _model; the combo box keeps its items.
	 */
	public void setDeviceModel(Vector model) {
		_model = model;
	}

}
