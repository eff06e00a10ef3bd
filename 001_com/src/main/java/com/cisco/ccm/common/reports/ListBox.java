package com.cisco.ccm.common.reports;

import org.apache.ecs.xml.XML;

/*
 * Class implements a listbox ECS
 */
public class ListBox extends XML
{
	private final int listSize = 10;

	public ListBox()
	{
		super("listbox");
		setPrettyPrint(true);
	}

	public ListBox(String name, String value, String defaultVal, ListItem[] items)
	{
		// Precondition: value and defaultVal are non-null and items has at least one element. An
		// empty string selects or defaults items[0].
		this();
		addXMLAttribute("name", name);

		// Set selected and default defaults
		if (value.length() == 0)
			items[0].setSelected();
		if (defaultVal.length() == 0)
			items[0].setDefault();

		// Cycle through list items to find selected and default
		for (ListItem li : items)
		{
			// Every item whose value matches is flagged, so duplicate values give several selected
			// or default items. items[0] may also be flagged twice.
			if (li.getAttribute("value").equals(value))
				li.setSelected();
			if (li.getAttribute("value").equals(defaultVal))
				li.setDefault();

			addElement(li);

		}
	}
}
