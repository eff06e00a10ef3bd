package com.cisco.ccm.admin.forms;

import java.util.List;

/**
 * This class is used to represent Dial Plan Installation.
 */

public final class DialPlanForm extends BaseItemForm
{

    /**
     * Default constructor
     */
    public DialPlanForm()
    {
        // The constructor calls reset, so every field starts null.
        reset();
    };


    private String name = null;
    private String description = null;
    private String installedversion = null;
    private String availableversion = null;
    private String install = null;
    private String uninstall = null;
    /**
     * message is public and is not cleared by reset, so a value set before a reset survives it.
     */
    public String message = null;
    /**
     * General reset method restore initial properties
     * @return void
     */
    public void reset()
    {
        name = null;
        description = null;
        installedversion = null;
        availableversion = null;
        install = null;
        uninstall = null;
    }


    /**
     * Get name
     * @return String
     */
    public String getName()
    {
        return name;
    }

    /**
     * Set Name
     * @param _input 
     */
    public void setName( String _input )
    {
        name = _input;
    }

    /**
     * Get description
     * @return String
     */
    public String getDescription()
    {
        return description;
    }


    /**
     * Set description
     * @param _input 
     */

    public void setDescription( String _input )
    {
        description = _input;
    }

    /**
     * Returns Installed Version 
     * @return String
     */
    public String getInstalledversion()
    {
        return installedversion;
    }


    /**
     * Set Installed version
     * @param _input 
     */

    public void setInstalledversion( String _input )
    {
        installedversion = _input;
    }

    /**
     * Get available version
     * @return String
     */
    public String getAvailableversion()
    {
        return availableversion;
    }


    /**
     * Set Available Version
     * @param _input 
     */

    public void setAvailableversion( String _input )
    {
        availableversion = _input;
    }

    /**
     * Get Install parameter.
     * @return String
     */
    public String getInstall()
    {
        return install;
    }


    /**
     * Set installed 
     * @param _input 
     */

    public void setInstall( String _input )
    {
        install = _input;
    }

    /**
     * Get Uninstall parameter.
     * @return String
     */
    public String getUninstall()
    {
        return uninstall;
    }

    /**
     * Set uninstall 
     * @param _input 
     */

    public void setUninstall( String _input )
    {
        uninstall = _input;
    }

    /**
     * Set message
     */
    public void setMessage(String msg) {
        message = msg;
    }

    /**
     * Get message
     */
    public String getMessage() {
        return message;
    }

    /**
     * Get the table used for form object
     * @return table
     */
    public String getPrimaryTable()
    {
        // The form maps onto the availdialplan table.
        return("availdialplan");
    }

    /**
     * Get the list of fields which doesn't have mapping with db. 
     * @return ListOfIgnoreFields.
     */
    public List getIgnoreList()
    {
        // Returns null, not an empty list, so callers must handle a null ignore list.
        return null;
    }

}
