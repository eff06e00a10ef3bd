package com.cisco.ccm.common.reports;

import org.apache.ecs.xml.XML;

/**
 * Any common attributes to be set on the form tag to be added here
 *  
 *
 */
public class Form extends XML {

    public Form() {
        super("form");
        setPrettyPrint(true);
    }
    
    /**
     * Create a form with a given name
     * 
     * @param name the name of the form
     */
    public Form(String name) {
        // Runs the no-argument constructor first so the tag name and pretty printing are set
        // before the name attribute.
        this();
        addXMLAttribute("name", name);
    }

}
