package com.cisco.ccm.serviceability.rtmt.plugins;

import com.cisco.ccm.serviceability.rtmt.ui.XMLTagListener;

import org.xml.sax.SAXException;

/**
 * Adds the SAX text and end-of-element callbacks to XMLTagListener, so a listener can collect an
 * element's text before it closes.
 */
public interface EnhancedXMLTagListener extends XMLTagListener {

    /**
     * notifies the listener that character data has been parsed.
     */
    public void characters(char[] ch, int start, int length) throws SAXException;
    
    /**
     * notifies the listener that the current element has ended
     */
    public void endTag(String tagName) throws SAXException;
}
