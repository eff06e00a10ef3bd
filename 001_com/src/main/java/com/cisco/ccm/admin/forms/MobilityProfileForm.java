package com.cisco.ccm.admin.forms;

import java.util.List;

/**
 * There is no constructor calling reset, so a new instance relies on the null field initialisers.
 */
public final class MobilityProfileForm extends BaseItemForm
{

    // DISPLAY FIELDS IN MobilityProfile
    private String name = null;

    private String description = null;

    private String tkdialviaoffice = null;

    private String dvofserviceaccessnumber = null;

    private String fknumplan = null;

    private String dvorcallerid = null;

    @Override
    public void reset()
    {
        // Unlike the other forms, reset leaves pkid and keyFldName untouched.
        name = null;
        description = null;
        tkdialviaoffice = null;
        dvofserviceaccessnumber = null;
        fknumplan = null;
        dvorcallerid = null;
    }

    // ------------------------------------------
    //  START: ACCESSORS & MITTORS ------
    // ------------------------------------------
    /**
     * @return Returns the name.
     */
    public String getName()
    {
        return name;
    }

    /**
     * set  name
     * @param name
     */
    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * @return Returns the description.
     */
    public String getDescription()
    {
        return description;
    }

    /**
     * set description
     * @param description
     */
    public void setDescription(String description)
    {
        this.description = description;
    }

    /**
     * @return Returns the tkdialviaoffice.
     */
    public String getTkdialviaoffice()
    {
        return tkdialviaoffice;
    }

    /**
     * @param tkdialviaoffice The tkdialviaoffice to set.
     */
    public void setTkdialviaoffice(String tkdialviaoffice)
    {
        this.tkdialviaoffice = tkdialviaoffice;
    }

    /**
     * @return Returns the dvofserviceaccessnumber.
     */
    public String getDvofserviceaccessnumber()
    {
        return dvofserviceaccessnumber;
    }

    /**
     * @param dvofserviceaccessnumber The dvofserviceaccessnumber to set.
     */
    public void setDvofserviceaccessnumber(String dvofserviceaccessnumber)
    {
        this.dvofserviceaccessnumber = dvofserviceaccessnumber;
    }

    /**
     * @return Returns the fknumplan.
     */
    public String getFknumplan()
    {
        return fknumplan;
    }

    /**
     * @param fknumplan The fknumplan to set.
     */
    public void setFknumplan(String fknumplan)
    {
        this.fknumplan = fknumplan;
    }

    /**
     * @return Returns the dvorcallerid.
     */
    public String getDvorcallerid()
    {
        return dvorcallerid;
    }

    /**
     * @param dvorcallerid The dvorcallerid to set.
     */
    public void setDvorcallerid(String dvorcallerid)
    {
        this.dvorcallerid = dvorcallerid;
    }

    // Methods to  be overriden from parent
    @Override
    public String getPrimaryTable()
    {
        // The primary table is mobilityprofile, while fknumplan holds a reference to a numplan
        // row.
        return "mobilityprofile";
    }

    @Override
    public List getIgnoreList()
    {
        // A null list means no getters are skipped.
        return null;
    }
}
