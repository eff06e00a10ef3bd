package com.cisco.ccm.common.jaxb.widgetinfo;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Root of widgets.xml: the default label (nls) and field attribute folders, and the widgets.
 * A widget without its own folders uses these.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "nlsDir", "fieldAttributeDir", "widget" })
@XmlRootElement(name = "widgets")
public class Widgets {

	// Both folders are optional and stay null when widgets.xml leaves them out.
	protected String nlsDir;
	protected String fieldAttributeDir;
	protected List<Widget> widget;

	public String getNlsDir() {
		return nlsDir;
	}

	public String getFieldAttributeDir() {
		return fieldAttributeDir;
	}

	// A live list created on first call; never null, and empty when no widget is listed.
	public List<Widget> getWidget() {
		if (widget == null) {
			widget = new ArrayList<Widget>();
		}
		return this.widget;
	}

}
