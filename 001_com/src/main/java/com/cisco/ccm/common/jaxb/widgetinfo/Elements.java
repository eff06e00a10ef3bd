/*
 * JAXB binding of a widget's elements block: unmarshalling fills it with one Element per element
 * entry.
 */
package com.cisco.ccm.common.jaxb.widgetinfo;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The form elements of one widget, in page order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "element" })
@XmlRootElement(name = "elements")
public class Elements {

	protected List<Element> element;

	// The list is created empty on first use, so it is never null; it is the live list, so changes
	// to it change this object.
	public List<Element> getElement() {
		if (element == null) {
			element = new ArrayList<Element>();
		}
		return this.element;
	}

}
