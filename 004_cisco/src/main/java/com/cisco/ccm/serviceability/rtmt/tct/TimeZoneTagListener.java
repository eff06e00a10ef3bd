/*
 * Collects time-zone results from a parsed XML reply as its tags arrive: a Node start tag names
 * the current node, text inside a Status tag marks whether that node was reached, and a
 * LocalTimeZone tag adds an entry for it. Closing the Node stores the reached flag under the node
 * name, so a Node start tag has to come before its LocalTimeZone and Node end tags.
 */
package com.cisco.ccm.serviceability.rtmt.tct;

import com.cisco.ccm.serviceability.rtmt.plugins.EnhancedXMLTagListener;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

class TimeZoneTagListener implements EnhancedXMLTagListener
{
	String currentNodeName = null;
	String currentTag = null;
	private List tzList = null;
	private Hashtable tzInfoAvailable = null;
	/**
	 * Cleared only when a Status tag starts and set by that tag's text, so a Node without a Status
	 * keeps the previous value.
	 */
	boolean hostReached = false;
	
	TimeZoneTagListener ()
	{
		tzList = new ArrayList();
		tzInfoAvailable = new Hashtable();
		
	}
	
	public void processTag (String tagName, Attributes attributes)
	{
		currentTag = tagName;
		
		if (tagName.equals("Node"))
			currentNodeName = attributes.getValue("name");
			
		if (tagName.equals("Status"))
			hostReached = false;
		
		if (tagName.equals("LocalTimeZone"))
	
			tzList.add((currentNodeName+":"+attributes.getValue("value")));
		
	}
	
	public void characters(char[] ch, int pos, int length) throws SAXException {
			
		if (currentTag.equalsIgnoreCase("Status"))
		{		
			String strptr = new String(ch, pos, length);
			if (strptr.trim().equalsIgnoreCase("Success"))
				hostReached = true;
				
			}
	}

	public void endTag (String dummy) throws SAXException {
		
		if (dummy.equalsIgnoreCase("Node") || currentTag.equalsIgnoreCase("Node"))
		{
			// Keys are lowercased, so nodes that differ only in case share one entry and the later
			// one wins.
			tzInfoAvailable.put(currentNodeName.toLowerCase(), hostReached);
			currentNodeName = "";
		}		
		currentTag = "";
		
	}

	public List getTimeZonesList ()
	{
		return tzList;
	}
	
	public Hashtable getTimeZoneAvailableInfo ()
	{
		return tzInfoAvailable;
	}
	
	
}
