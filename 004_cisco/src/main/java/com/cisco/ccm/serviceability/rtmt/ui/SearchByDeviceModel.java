/*
 * Provides the device-model search option: a radio button and a drop-down of model names, sorted
 * at construction. The chosen name is looked up in the shared device tree's model-id table. That
 * table's value is then split on commas and rejoined to become the search pattern, with searchType
 * Model.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import java.awt.Component;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;

public class SearchByDeviceModel extends SearchByName {
	JRadioButton _radio;
	JComboBox _deviceModel;
	Vector _model;

	/**
	 * Keeps the given vector in _model but fills the combo with the vector returned by
	 * SortedVector.sort.
	 */
	SearchByDeviceModel(Vector model) {
		_model = model;
		SortedVector sortedModels = new SortedVector();
		Vector sortedModel = sortedModels.sort(_model);
		_radio = new JRadioButton("Device Model");
		_radio.setName("RadioButton.Device Model");
		_deviceModel = new JComboBox(sortedModel);
		_deviceModel
				.setName("Search By Device Model.DropDownList.Device Model");
	}

	public AbstractButton button() {
		return _radio;
	}

	public Component userInput() {
		return _deviceModel;
	}

	/**
	 * Selects the first item whose toString equals value; when nothing matches, the selection
	 * stays as it was. value must not be null.
	 */
	public void setUserInput(String value) {
		for (int i = 0; i < _deviceModel.getItemCount(); i++) {
			if (value.equals(_deviceModel.getItemAt(i).toString())) {
				_deviceModel.setSelectedIndex(i);
				return;
			}
		}
	}

	public String searchType() {
		return "Model";
	}

	/**
	 * The pattern comes from the looked-up table value rather than from the displayed model name,
	 * so it holds the ids stored for that name.
	 */
	public String searchPattern() {
		if (((String) _deviceModel.getSelectedItem()).length() == 0) {
			return null;
		}
		String pattern = "";
		Vector<String> patternTokens = CommaSeparatedString
				.tokenize((String) AstApplet._gDeviceDomTree._deviceModelIdTable
						.get((String) _deviceModel.getSelectedItem()));
		Enumeration<String> e = patternTokens.elements();
		while (e.hasMoreElements()) {
			String token = e.nextElement();
			if (!validDeviceModel(token))
				return null;
			pattern += token + ",";
		}
		return pattern.substring(0, pattern.length() - 1);
	}

	private boolean validDeviceModel(String pattern) {
		return true;
	}

	public boolean isSelected() {
		return _radio.isSelected();
	}

	public String usage() {
		return "Invalid Device Model(s).\nValid patterns are:\n"
				+ "-Specific device name.\n" + "-Wildchar at begin or end.\n"
				+ "-Comma separated names.";
	}

	/**
	 * Replaces only the stored vector; the combo keeps the items it was built with.
	 */
	public void setDeviceModel(Vector model) {
		_model = model;
	}

}
