/*
 * Holds the name, id and user-modifiable flag of a record in the mlppdomain table. The constructor
 * calls reset, which clears all three plus pkid; unlike several sibling forms, this reset sets no
 * key field name. The update ignore list names usermodifiable, so the wizard update leaves that
 * flag out.
 */
package com.cisco.ccm.admin.forms;

import java.util.List;

/** 
 *  MlppDomain form. 
 *  
 *
 */
public final class MlppDomainForm extends BaseItemForm {
    
    private static final String PRIMARY_TABLE = "mlppdomain"; 
    
    public MlppDomainForm()
    {
        reset();
    }
    
    private String name = null;
    private String id = null;
    private String usermodifiable = null;
    
    @Override
    public final void reset()
    {
        pkid = null;
        name = null;
        id = null;
        usermodifiable = null;
    }
    

    @Override
    public final String getPrimaryTable()
    {
        return PRIMARY_TABLE;
    }
    
    
    public final String getId() { return id;}
    public final String getName() { return name;}
    public final void setId(String _input) { this.id = _input;}
    public final void setName(String _input) { this.name = _input;}


    public final String getUsermodifiable()
    {
        return usermodifiable;
    }

    public final void setUsermodifiable(String _input)
    {
        this.usermodifiable = _input;
    }
    
    
    
    @Override
    public List getIgnoreList()
    {
        return null;
    }

    /**
     * @return the update ignore list.
     */
    @Override
    public List getUpdateIgnoreList()
    {
        // Reuses the inherited list and clears it first, so repeated calls do not accumulate
        // entries.
        updateIgnoreList.clear();
        updateIgnoreList.add("usermodifiable");
        return updateIgnoreList;
    }

    
}
