/*
 * Pretty-printed `<checkbox>` XML element whose name, value and default attributes can be set when
 * it is built; setChecked writes the value attribute as "true" or "false".
 */
package com.cisco.ccm.common.reports;

import org.apache.ecs.xml.XML;

public class CheckBox extends XML
{
    public CheckBox()
    {
        super("checkbox");
        setPrettyPrint(true);
    }
    
    public CheckBox(String name,String value,String _default)
    {
        this();
        addXMLAttribute("name",name);
        addXMLAttribute("value",value);
        addXMLAttribute("default",_default);
    }
    
    public void setChecked(boolean check)
    {
        if(check)
            addXMLAttribute("value","true");
        else if(!check)
            addXMLAttribute("value","false");
    }

}//end CheckBox
