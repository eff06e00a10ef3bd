package com.cisco.ccm.common.reports;

import org.apache.ecs.xml.XML;

/**
 * Title class extends org.apache.ecs.xml.XML object
 */
public class Title extends XML {

    public Title() {
        // Produces an XML "title" element with no attributes.
        super("title");
        setPrettyPrint(true);
    }
}
