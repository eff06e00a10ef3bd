/*
 * Holds one alert recipient's name and enabled flag, and converts them to and from a Recipient XML
 * element.
 */
package com.cisco.ccm.serviceability.rtmt.alert;

import com.cisco.ccm.serviceability.rtmt.ui.XMLTagParser;

import org.xml.sax.Attributes;

public class AlertRecipient
{
    String   _name;
    boolean  _isEnabled;

    AlertRecipient()
    {
    }

    AlertRecipient(String name, boolean enabled)
    {
        _name = name;
        _isEnabled = enabled;
    }

    public void fromXML(Attributes attribs)
    {
        _name = attribs.getValue("Name");
        // IsEnabled must be integer text: 1 means enabled and any other number disabled. A missing
        // or non-numeric value throws NumberFormatException.
        _isEnabled = ((new Integer(attribs.getValue("IsEnabled"))).intValue() == 1);
    }

    public String toXML()
    {
        // Writes the flag as 1 or 0, so fromXML reads it back unchanged.
        return new StringBuffer().
            append("<Recipient Name=\"" + XMLTagParser.XMLencode(_name)).
            append("\" IsEnabled=\"" + (_isEnabled ? "1" : "0")).
            append("\"/>").
            toString();
    }

    public String toString()
    {
        return _name;
    }
}
