/*
 * Base for the registration-status search options: a radio button plus a CallManager drop-down.
 * The drop-down's first entry is Any CallManager, followed by every host in the shared cluster
 * tree for which isCCM is true. Subclasses set the button label and registrationStatus;
 * searchCmNode turns the selection into a node name, and searchSubSystem is fixed at "0".
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import java.awt.Component;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;

abstract public class SearchByStatus implements SearchCriteria {
	JRadioButton _radio;
	JComboBox _cmCombo;

	SearchByStatus() {
		_radio = new JRadioButton();
		_cmCombo = new JComboBox();
		_cmCombo.setFont(Env.FONT_PLAIN);
		_cmCombo.addItem("Any CallManager");
		_cmCombo.setName("Select Device with Status.DropDownList.Any CallManager");
		Vector hosts = AstApplet._gClusterDomTree.getHosts();
		for (int i = 0; i < hosts.size(); i++) {
			HostObject host = (HostObject) hosts.elementAt(i);
			if (host.isCCM()) {
				_cmCombo.addItem(host);
			}
		}
		if (_cmCombo.getItemCount() > 0) {
			_cmCombo.setSelectedIndex(0);
		}
	}

	public AbstractButton button() {
		return _radio;
	}

	public Component userInput() {
		return _cmCombo;
	}

	/**
	 * Matches value against each item's toString, so a host is selected by its text; when nothing
	 * matches, the current choice is kept.
	 */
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

	public String searchCmNode() {
		// The first entry ("Any CallManager") means no specific node.
		return _cmCombo.getSelectedIndex() == 0 ? "" : _cmCombo.getSelectedItem().toString();
	}

	public String searchSubSystem() {
		return "0";
	}

	abstract public String registrationStatus();
}
