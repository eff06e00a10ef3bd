package com.cisco.ccm.common.reports;

import org.apache.ecs.xml.XML;

/*
 * Class implements a listitem ECS
 */
public class ListItem extends XML {
	public ListItem() {
		super("listitem");
		setPrettyPrint(true);
	}

	public ListItem(String value) {
		this();
		addXMLAttribute("value", value);

	}

	// Flags item as default
	public void setDefault() {
		// Adds or replaces the attribute "default" with "true". There is no way to clear it.
		addXMLAttribute("default", "true");
	}

	// Flags item as selected
	public void setSelected() {
		// Adds or replaces the attribute "selected" with "true". Once set, it stays set.
		addXMLAttribute("selected", "true");
	}

}
