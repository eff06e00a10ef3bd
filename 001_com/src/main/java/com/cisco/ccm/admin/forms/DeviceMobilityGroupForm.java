package com.cisco.ccm.admin.forms;

import java.util.List;

/**********************************************************************
* Form		:DeviceMobilityGroupForm.java
*
* Class	:DeviceMobilityGroupForm
*
* Purpose	: Struts Form bean class for DeviceMobility Group pages.
*			  This class has all data needed for DeviceMobility Group
*
**********************************************************************/
public final class DeviceMobilityGroupForm extends BaseItemForm {

    // FIELDS
    private String name = null;
    
    private String description = null;
    
    // METHODS

    /* Class Constructor */

    public DeviceMobilityGroupForm() {
        this.reset();
    }

    public void reset() {
        this.name = null;
        this.description = null;
    }

    /* Getters and Setters */

    public String getName() {
        return this.name;
    }
    
    public void setName(String _input) {
        this.name = _input;
    }

    public String getDescription() {
        return this.description;
    }
    
    public void setDescription(String _input) {
    	this.description = _input;
    }
    /**
     * Table name for this form. The ignore list is null, so name and description both map to
     * columns.
     */
    public String getPrimaryTable() {
        return "devicemobilitygroup";
    }

    public List getIgnoreList() {
        return null;
    }

    
}
