/*
 * Empty pretty-printed `<comment>` XML element used in report output.
 */
package com.cisco.ccm.common.reports;

import org.apache.ecs.xml.XML;

public class Comment extends XML
{
    public Comment()
    {
        super("comment");
        setPrettyPrint(true);
    }
    
}//end Comment
