package com.cisco.ccm.common.reports;

import org.apache.ecs.xml.XML;

/**
 * XML element "cell" used for table cells.
 */
public class Cell extends XML
{
    public Cell()
    {
        super("cell");
        setPrettyPrint(true);
    }//end Cell
    
}//end Cell
