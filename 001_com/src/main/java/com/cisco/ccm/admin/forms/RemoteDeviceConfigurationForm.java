package com.cisco.ccm.admin.forms;

import java.util.List;

/** 
 * JSP back end for Remote Device Configuration Page
 */
public class RemoteDeviceConfigurationForm extends BaseItemForm 
{
  
    /**
     * Creates an empty form.
     */
    public RemoteDeviceConfigurationForm() 
    {
        // The form has no fields of its own; everything comes from the base form.
        super();
        
    }
    
    /**
     * @return Primary Table of this object
     */
    public final String getPrimaryTable() {
        // this form has no primary table
        return null;
    }

    /**
     * @return ignore list for view
     */
    public final List getIgnoreList() {
        // Null rather than an empty list; callers must handle a missing ignore list.
        return null;
    }
}
