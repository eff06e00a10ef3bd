/*
 * Search choice for directory numbers: a radio button with a text field whose comma-separated
 * entries are each checked and rejoined as the pattern for the DirNumber search type. A null
 * pattern signals an empty field or a rejected number, for which usage gives the message.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import java.awt.Component;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class SearchByDN extends SearchByName
{
    JRadioButton _radio;
    JTextField   _dn;

    public SearchByDN()
    {
	_radio = new JRadioButton("Directory Number (e.g. 200*)");
	_radio.setName("RadioButton." + _radio.getText());

	_dn = new JTextField();
	_dn.setName("TextField." + _radio.getText());
    }

    public AbstractButton button()
    {
	return _radio;
    }

    public Component userInput()   { return _dn;}
    public void setUserInput(String value)
    {
	_dn.setText(value);
    }

    public String searchType()
    {
	return "DirNumber";
    }

    public String searchPattern()
    {
	if (_dn.getText().length() == 0)
	    return null;

	String dns = "";
	for (Enumeration e = CommaSeparatedString.tokenize(_dn.getText()).elements(); e.hasMoreElements(); /* */ )
	{
	    String cap = (String)e.nextElement();
	    if (!validDN(cap))
		return null;
	    
	    dns += cap + ",";	    
	}

	// Drops the comma added after the last number, so tokens 200* and 300 give 200*,300.
	return dns.substring(0, dns.length() - 1);
    }

    /**
     * Allows only digits, with an asterisk permitted solely as the first or last character: 200*
     * and *200 pass, 2*00 and 20a fail.
     */
    private boolean validDN(String dn)
    {
	for (int dIndex = 0; dIndex < dn.length(); dIndex++)
	{
	    char cap = dn.charAt(dIndex);

	    if (!Character.isDigit(cap)) // validate nonwildchar parts
	    {
		if (cap == '*') // validate wildchar part
		{
		    if (dIndex != 0 && dIndex != dn.length() - 1)
			return false;
		}
		else
		{
		    return false;
		}
	    }
	}

	return true;
    }

    public boolean isSelected()    {	return _radio.isSelected();    }

    public String usage()
    {
	return "Invalid Directory Number(s).\n" +
	    "Valid patterns are:\n" +
		"-Specific directory number.\n" +
		"-Wildchar at begin or end.\n" + 
	    "-Comma separated numbers.";
    }
}
