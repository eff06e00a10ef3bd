/*
 * Search choice labelled Any Name/Address with only a radio button: no input component, empty
 * search type and pattern, and a null usage message.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.JRadioButton;

public class SearchAnyName extends SearchByName
{
	JRadioButton  _radio;

	SearchAnyName()
	{
		_radio = new JRadioButton("Any Name/Address");
		_radio.setName("RadioButton." + _radio.getText());
	}

	public AbstractButton button()
	{
		return _radio;
	}

   // No user input for this radio button
   public Component userInput()
   {
		return null;
	}

	/**
	 * Accepts and discards the value because this choice has no text field.
	 */
	public void setUserInput(String value) {
	}

	public String searchType()
	{
		return "";
	}

	public String searchPattern()
	{
		return "";
	}

	public boolean isSelected()
	{
		return _radio.isSelected();
	}

   public String usage()
   {
		return null;
	}
}
