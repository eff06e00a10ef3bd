package com.cisco.ccm.common.jaxb.widgetinfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * One form element of a widget: its name, display label, optional error text, the typefieldinfo
 * enum its validation attributes are read from, and an optional maximum length.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "name", "label", "errorStr", "tkFieldInfo", "maxLength" })
@XmlRootElement(name = "element")
public class Element {

	@XmlElement(required = true)
	protected String name;
	@XmlElement(required = true)
	protected String label;
	// errorStr, tkFieldInfo and maxLength are optional and stay null when absent. maxLength is
	// kept as text, so a caller parses it.
	protected String errorStr;
	// Integer rather than int, so a missing value stays null instead of 0.
	protected Integer tkFieldInfo;
	protected String maxLength;

	public String getName() {
		return name;
	}

	public String getLabel() {
		return label;
	}

	public String getErrorStr() {
		return errorStr;
	}

	public Integer getTkFieldInfo() {
		return tkFieldInfo;
	}

	public String getMaxLength() {
		return maxLength;
	}

}
