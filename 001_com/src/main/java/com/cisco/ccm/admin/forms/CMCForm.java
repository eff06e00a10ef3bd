package com.cisco.ccm.admin.forms;

import java.util.List;

/**
 * Form bean for a cmcinfo row, keyed on code rather than pkid.
 */
public final class CMCForm extends BaseItemForm 
{
    // Ctor (public constructor).
    public CMCForm() 
    {
        reset();
    }

    // Keep declarations in alphabetical order.
    private String code = null;
    private String description = null;

    // Reset to default state
    public void reset() 
    {
        code = null;
        description = null;
        // Sets code as the key field, in place of the default set by the base class.
        keyFldName = "code";
    }

    // Getters/setters.
    public String getCode() 
    {
        return code;
    }
 
    public void setCode(String code) 
    {
        this.code = code;
    }

    public String getDescription() 
    {
        return description;
    }

    public void setDescription(String description) 
    {
        this.description = description;
    }

    public String getPrimaryTable() 
    {
        return "cmcinfo";
    }

    // Fields to be ignored by the subsystem when persisting data.
    public List getIgnoreList() 
    {
        // Null means both code and description are persisted.
        return null;
    }

    public String getProcedure()
    {
        return null;
    }
}
