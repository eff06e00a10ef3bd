/*
 * Search choice for application ids: a radio button with a text field whose comma-separated entry
 * becomes the search pattern under the type AppId. searchPattern returns null for an empty field
 * or a rejected id, and usage supplies the message for that case.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import java.awt.Component;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class SearchByAppId extends SearchByName
{
    JRadioButton _radio;
    JTextField   _appId;

    SearchByAppId()
    {
	_radio = new JRadioButton("App Id (e.g. TSP*)");
	_radio.setName("RadioButton." + _radio.getText());

	_appId = new JTextField();
	_appId.setName("Search with Name.TextField." + _radio.getText());
    }

    public AbstractButton button()
    {
	return _radio;
    }

    public Component userInput()   { return _appId;}
    public void setUserInput(String value)
    {
	_appId.setText(value);
    }

    public String searchType()
    {
	return "AppId";
    }

    public String searchPattern()
    {
	// An empty field yields null, the same result as invalid input.
	if (_appId.getText().length() == 0)
	    return null;

	String appIdList = "";
	for (Enumeration e = CommaSeparatedString.tokenize(_appId.getText()).elements(); e.hasMoreElements(); /* */ )
	{
	    String anAppId = (String)e.nextElement();
	    if (!validAppId(anAppId))
		return null;

	    // Each token is followed by a comma and the last one is cut off below, so tokens TSP* and
	    // ABC give TSP*,ABC.
	    appIdList += anAppId + ",";
	}

	return appIdList.substring(0, appIdList.length() - 1);
    }

    /**
     * Returns true for every id, so any non-empty entry is accepted.
     */
    private boolean validAppId(String appId)
    {
	/* At the moment we do not check for validation */
	return true;
    }

    public boolean isSelected()    {	return _radio.isSelected();    }

    public String usage()
    {
	return "Invalid App Id(s).\n" +
	       "Valid patterns are:\n" +
		   "-Specific Application Id.\n" +
		   "-Wildchar at begin or end.\n" +
		   "-Comma separated addresses.";
    }
}
