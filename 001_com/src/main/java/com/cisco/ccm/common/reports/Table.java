/*
 * Builds an XHTML table fixed at 800 by 400 pixels, marked for paging and pretty printing, with a
 * caller-given summary.
 */
package com.cisco.ccm.common.reports;

import org.apache.ecs.xhtml.table;

/**
 * Table class extends org.apache.ecs.xhtml.table object.
 */
public class Table extends table {

    /**
     * Constructor
     */
    public Table(String summary) {
        setWidth("800px");
        setHeight("400px");
        addAttribute("paging", true);
        setSummary(summary);
        setPrettyPrint(true);
    }
}
