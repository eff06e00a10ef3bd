package com.cisco.ccm.serviceability.rtmt.alert;

import com.cisco.ccm.serviceability.rtmt.ui.XMLTagParser;

import org.xml.sax.Attributes;

/**
 * alert status for a node
 * has only one field _isEnabled to
 * indicate whether the alerts in the node
 * is enabled
 */
public class ServerAlertStatus {
	/**
	 * The node name is also what toString shows.
	 */
	String _server;
	boolean _isEnabled;

	/**
	 * Reads the Name and IsEnabled attributes. Only "1" enables; a missing or non-numeric
	 * IsEnabled throws NumberFormatException.
	 */
	public void fromXML(Attributes map) {
		_server = map.getValue("Name");
		String value = map.getValue("IsEnabled");
		_isEnabled = (new Integer(value).intValue() == 1);
	}

	/**
	 * Writes the same attributes back, with IsEnabled as "1" or "0" and the name escaped.
	 */
	public String toXML() {
		return new StringBuffer()
		.append("<Node Name=\"")
		.append(XMLTagParser.XMLencode(_server))
		.append("\" IsEnabled=\"")
		.append(_isEnabled?"1":"0")
		.append("\"/>")
		.toString();
	}
	public String toString() {
		return _server;
	}

}
