package com.cisco.ccm.common.reports;

import org.apache.ecs.xml.XML;

/**
 * Any common attributes to be set on formcells to be added here
 * 
 */
public class FormCell extends XML {

    public FormCell() {
        // Each instance renders as a pretty-printed formcell element.
        super("formcell");
        setPrettyPrint(true);
    }

}
