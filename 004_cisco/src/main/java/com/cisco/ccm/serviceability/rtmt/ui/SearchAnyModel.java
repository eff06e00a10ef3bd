/*
 * Search choice labelled Any Model that is its radio button alone: it has no input component,
 * returns empty strings as search type and pattern, and has no usage text.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.JRadioButton;

public class SearchAnyModel extends SearchByName
{
    JRadioButton _radio;
    SearchAnyModel()
    {
	_radio = new JRadioButton("Any Model");
	_radio.setName("RadioButton." + _radio.getText());
    }

    public AbstractButton button()
    {
	return _radio;
    }

    // No user input for this radio button
    public Component userInput()  { return null;}
    /**
     * Ignores the value, as there is no field to hold it.
     */
    public void setUserInput(String value) {}

    public String searchType()
    {
	return "";
    }

    public String searchPattern()
    {
	return "";
    }

    public boolean isSelected()    {	return _radio.isSelected();    }

    public String usage()
    {
	return null;
    }
}
