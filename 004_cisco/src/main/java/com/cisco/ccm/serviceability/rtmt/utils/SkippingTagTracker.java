/*
 * Tracker that ignores an element's attributes and text. It pushes itself on start, so nested
 * elements are also routed to it, and pops one entry on end, keeping the shared stack balanced per
 * element.
 */
package com.cisco.ccm.serviceability.rtmt.utils;

import java.io.CharArrayWriter;
import java.util.Stack;

import org.xml.sax.Attributes;

/**
 * Tag tracker that skips elements, ignoring their attributes
 * and character data.
 */
class SkippingTagTracker extends TagTracker {
    
    public void startElement(String namespaceURI, String name, String qualifiedName, Attributes atts, Stack stack) {
        Debug.trace(this,DebugPriority.DP_DEBUG,"Skipping tag: ["+name+"]"); 
        stack.push(this);
    }
    
    public void endElement(String namespaceURI, String name, String qualifiedName, CharArrayWriter buffer, Stack stack) {
        Debug.trace(this,DebugPriority.DP_DEBUG,"Finished skipping tag: ["+name+"]");
        stack.pop();
    }
}
