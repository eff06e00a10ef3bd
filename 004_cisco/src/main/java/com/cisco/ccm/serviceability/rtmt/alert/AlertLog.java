/*
 * Holds one alert log entry, which fromXML fills from one XML element's attributes; toString
 * returns the alert name for display.
 */
package com.cisco.ccm.serviceability.rtmt.alert;

import com.cisco.ccm.serviceability.rtmt.ui.Utils;

import org.xml.sax.Attributes;

public class AlertLog
{
	String _name;
	long _timeStamp;
	String _sTimeStamp;
	int _severity;
	String _node;
	String _desc;
	String _sentTo;
	String _groupId;

	AlertLog ()
	{
	}

	public void fromXML (Attributes atts)
	{
		_name = atts.getValue ("Name");
		// TimeStamp and Severity are parsed as decimal numbers. The time is also kept formatted by
		// Utils.timeStamp for display, and the severity later indexes AlertProperty.SEVERITY.
		_timeStamp = new Long(atts.getValue ("TimeStamp")).longValue ();
		_sTimeStamp = Utils.timeStamp (_timeStamp);
		_severity = new Integer(atts.getValue ("Severity")).intValue ();
		_node = atts.getValue ("Node");
		_desc = atts.getValue ("Description");
		_sentTo = atts.getValue ("AlertSentTo");
		_groupId = atts.getValue("AlertGroupID");
	}

	public String toString ()
	{
		return _name;
	}
}
