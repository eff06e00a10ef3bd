/*
 * Builds a pretty-printed XML textbox element carrying name, value and default as attributes.
 */
package com.cisco.ccm.common.reports;

import org.apache.ecs.xml.XML;

public class TextBox extends XML {

    public TextBox() {
        super("textbox");
        setPrettyPrint(true);
    }

    public TextBox(String name, String value, String defaultVal) {
        // Runs the no-argument constructor first, which sets the tag name and pretty printing.
        this();
        addXMLAttribute("name", name);
        addXMLAttribute("value", value);
        addXMLAttribute("default", defaultVal);
    }

    /**
     * Sets the value attribute.
     */
    public void setValue(String value) {
        addXMLAttribute("value", value);
    }
}
