/*
 * Subtype of SAXException made from a message alone, which SAX handlers can throw to stop parsing.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import org.xml.sax.SAXException;

public class TerminateParsingException extends SAXException
{
	public TerminateParsingException(String msg)
	{
		super(msg);
	}
}
