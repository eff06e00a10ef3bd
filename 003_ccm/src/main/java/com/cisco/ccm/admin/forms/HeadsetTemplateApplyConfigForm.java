package com.cisco.ccm.admin.forms;

/**
 * Holds one headset template choice for applying configuration; it has no base class and no ignore
 * list.
 */
public final class HeadsetTemplateApplyConfigForm
{
    /**
     * Stays null until a template is chosen.
     */
    private String pkid = null;

    private String description;

    /**
     * Kept as a String here, while HeadsetTemplateForm keeps isStandard as a boolean.
     */
    private String isStandard;

    private boolean isDisplayable;

    /**
     * This is the getter method for pkid
     * 
     * @return
     */
    public String getPkid()
    {
        return pkid;
    }

    /**
     * This is the setter method for pkid
     * 
     * @param pkid
     */
    public void setPkid(String pkid)
    {
        this.pkid = pkid;
    }

    /**
     * This is the getter method for description
     * 
     * @return
     */
    public String getDescription()
    {
        return description;
    }

    /**
     * This is the setter method for description
     * 
     * @param description
     */
    public void setDescription(String description)
    {
        this.description = description;
    }

    /**
     * Getter method for IsStandard
     * 
     * @return
     */
    public String getIsStandard()
    {
        return isStandard;
    }

    /**
     * Setter method for isStandard
     * 
     * @param isStandard
     */
    public void setIsStandard(String isStandard)
    {
        this.isStandard = isStandard;
    }

    /**
     * Getter method for isDisplayable
     * 
     * @return
     */
    public boolean getDisplayable()
    {
        // Named getDisplayable rather than isDisplayable, so bean tools see the property as
        // "displayable".
        return isDisplayable;
    }

    /**
     * Setter method for isDisplayable
     * 
     * @param isDisplayable
     */
    public void setDisplayable(boolean isDisplayable)
    {
        this.isDisplayable = isDisplayable;
    }

}
