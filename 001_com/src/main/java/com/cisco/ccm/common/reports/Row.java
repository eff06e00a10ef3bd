package com.cisco.ccm.common.reports;

import org.apache.ecs.xml.XML;

/**
 * XML element "row" used for table rows; holds the row's cells and form cells.
 */
public class Row extends XML
{
    public Row()
    {
        super("row");
        // Pretty printing writes each child cell on its own indented line.
        setPrettyPrint(true);
    }//end Row

}//end Row
