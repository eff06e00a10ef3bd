package com.cisco.ccm.common.reports;

import org.apache.ecs.xml.XML;

/**
 * The Button.java implements an XML element for buttons
 * 
 *
 */
public class Button extends XML
{
	/**
	 * Constructor
	 */
	public Button()
	{
		// Root element name is "button"; pretty printing is set here so every Button renders
		// indented.
		super("button");
		setPrettyPrint(true);
	}

	/**
	 * Constructor
	 * @param name value of the name attribute
	 * @param value value of the value attribute
	 * @param disabled value of the disabled attribute
	 */
	public Button( String name, String value,String disabled )
	{
		// Delegating to this() keeps the element name and pretty printing in one place before the
		// attributes are added.
		this();
		addXMLAttribute("name",name);
		addXMLAttribute("value",value);
		addXMLAttribute("disabled",disabled);
	}
	
}
