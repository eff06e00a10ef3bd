package com.cisco.ccm.admin.beans;

/**
 * Given class to hold aggregated details
 *
 */
public class WhousesmeDetail
{
    /** Description field */
    private String description;

    /** Linkdetail field */
    private String linkdetail;

    /** Name field */
    private String name;

    /** Parameter3 field */
    private String parameter3;
    
    /**
     * Unlike the other fields, it has no documented role here beyond this getter and setter pair.
     */
    private String iconname;

    /**
     * Returns the description.
     */
    public String getDescription()
    {
        return this.description;
    }

    /**
     * Returns the linkdetail.
     */
    public String getLinkdetail()
    {
        return this.linkdetail;
    }

    /**
     * Returns the name.
     */
    public String getName()
    {
        return this.name;
    }

    /**
     * Returns the parameter3.
     */
    public String getParameter3()
    {
        return this.parameter3;
    }

    public String getIconname()
    {
        return this.iconname;
    }
    
    /**
     * Sets the description.
     */
    public void setDescription(String _input)
    {
        this.description = _input;
    }

    /**
     * Sets the linkdetail.
     */
    public void setLinkdetail(String _input)
    {
        this.linkdetail = _input;
    }

    /**
     * Sets the name.
     */
    public void setName(String _input)
    {
        this.name = _input;
    }

    /**
     * Sets the parameter3.
     */
    public void setParameter3(String _input)
    {
        this.parameter3 = _input;
    }

    /**
     * Sets the iconname.
     */
    public void setIconname(String _input)
    {
        this.iconname = _input;
    }

}
