package com.cisco.ccm.serviceability.rtmt.ui;

import java.util.EventListener;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public
interface XMLTagListener extends EventListener
//  Listens for XML tags reported by XMLTagParser.
{
    /**
     * Called once per start tag with its local name and attributes; throwing stops the parse.
     */
    public
    void    processTag( String tagName, Attributes attributes ) throws SAXException;
}
