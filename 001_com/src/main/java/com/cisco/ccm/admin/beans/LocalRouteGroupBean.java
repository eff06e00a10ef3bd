package com.cisco.ccm.admin.beans;

/**
 * A row holder for the local route group list. The deleted and modified flags are only stored here
 * and have no effect within this class.
 */
public class LocalRouteGroupBean
{
    /** LocalRouteGroup list of available local route group names core name*/
    public static final String LOCAL_ROUTE_GROUP_NAMES_LIST = "LocalRouteGroupBean";

    /** LocalRouteGroup pkid */
    private String pkid;

    /** LocalRouteGroup name */
    private String name = null;

    /** LocalRouteGroup name modifiable description */
    private String description = null;

    /** LocalRouteGroup dependency count */
    private long dependencyCount = 0;

    /** LocalRouteGroup isRowDeleted flag */
    private boolean isRowDeleted = false;

    /** LocalRouteGroup isRowModified flag */
    private boolean isRowModified = false;

    /**
     * Default Constructor
     */
    public LocalRouteGroupBean()
    {

    }

    /**
     * Return the pkid of this local route group
     * 
     * @return this object's pkid
     */
    public String getPkid()
    {
        return pkid;
    }

    /**
     * Sets the pkid
     * 
     * @param _pkid
     *            set this object's pkid
     */
    public void setPkid(String _pkid)
    {
        this.pkid = _pkid;
    }

    /**
     * Return the name of this local route group
     * 
     * @return this object's name
     */
    public String getName()
    {
        return name;
    }

    /**
     * Sets the name
     * 
     * @param _name
     *            set this object's name
     */
    public void setName(String _name)
    {
        this.name = _name;
    }

    /**
     * Return the description of this local route group
     * 
     * @return this object's description
     */
    public String getDescription()
    {
        return description;
    }

    /**
     * Sets the description
     * 
     * @param _description
     *            set this object's description
     */
    public void setDescription(String _description)
    {
        this.description = _description;
    }

    /**
     * Return the dependency count
     * 
     * @return this local route group's dependency count
     */
    public long getDependencyCount()
    {
        return dependencyCount;
    }

    /**
     * Sets the dependency count
     * 
     * @param _dependencyCount
     *            set the count
     */
    public void setDependencyCount(long _dependencyCount)
    {
        this.dependencyCount = _dependencyCount;
    }

    /**
     * Return if this row has been deleted
     * 
     * @return this rows isRowDeleted flag
     */
    public boolean getIsRowDeleted()
    {
        return isRowDeleted;
    }

    /**
     * Set if this row has been deleted
     * 
     * @param _isRowDeleted
     *            set this value to show that the row has been deleted
     */
    public void setIsRowDeleted(boolean _isRowDeleted)
    {
        this.isRowDeleted = _isRowDeleted;
    }

    /**
     * Return if this row has been modified
     * 
     * @return this rows isRowModified flag
     */
    public boolean getIsRowModified()
    {
        return isRowModified;
    }

    /**
     * Set if this row has been modified
     * 
     * @param _isRowModified
     *            set this value to show that the row has been modified
     */
    public void setIsRowModified(boolean _isRowModified)
    {
        this.isRowModified = _isRowModified;
    }

}
