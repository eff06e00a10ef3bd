package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Define Service Profile form.
 *
 */
public final class CCDAdvertisingSvcProfileForm extends BaseItemForm 
{

    /**
     * Contructor a new <code>CCDAdvertisingSvcProfileForm</code> object.
     */
    public CCDAdvertisingSvcProfileForm() 
    {
        // Runs reset() so isactivated starts as "false" and updateIgnoreList starts empty.
        reset();
    }

    private String name = null; 
    private String description = null; 
    private String fkdevice_sip = null; 
    private String fkdevice_ict = null;
    private String fkccdhosteddngroup = null;
    /**
     * Held as the text "false", not a boolean; reset() restores that same default.
     */
    private String isactivated = "false";

    /**
     * Defaults to 1, while the requesting profile form defaults to 2, so this value tells the two
     * kinds of safservices rows apart. reset() does not touch it.
     */
    private long tksafservice =1L;
    private String fksafservices = null;

    // Fields to be ignored by the subsystem when persisting data.
    private static final List IGNORE_LIST;
    /**
     * The entries are getter method names, not field names; a renamed getter that is not added
     * here becomes persisted again.
     */
    static
    {
        ArrayList aList = new ArrayList();
        aList.add("getFkccdhosteddngroup");
        aList.add("getFkdevice_ict");
        aList.add("getFkdevice_sip");
        aList.add("getFksafservices");
        // Wrapped as unmodifiable because one list is shared by every instance.
        IGNORE_LIST = Collections.unmodifiableList(aList);
    }

    // Reset form to default state
    public void reset() 
    {
        name = null;
        description = null;
        fkdevice_sip = null;
        fkdevice_ict = null;
	    fkccdhosteddngroup = null;
	    isactivated = "false";
        // updateIgnoreList comes from the base class; clearing it keeps entries from an earlier
        // request out of a reused form.
        updateIgnoreList.clear();    
    }

    /**
     * Get the name.
     *
     * @return string name of form.
     */
    public String getName() 
    {
        return name;
    }

    /**
     * Set the name.
     *
     * @param String name of form.
     */
    public void setName(String name) 
    {
        this.name = name;
    }

    /**
     * Get the description.
     *
     * @return string description of form.
     */
    public String getDescription() 
    {
        return description;
    }

    /**
     * Set the description.
     *
     * @param String description of form.
     */
    public void setDescription(String description) 
    {
        this.description = description;
    }

    /**
     * Get the fkdevice_sip.
     *
     * @return string fkdevice_sip of form.
     */
    public String getFkdevice_sip() 
    {
        return fkdevice_sip;
    }

    /**
     * Set the fkdevice_sip.
     *
     * @param String fkdevice_sip of form.
     */
    public void setFkdevice_sip(String fkdevice_sip)
    {
        this.fkdevice_sip = fkdevice_sip;
    }

    /**
     * Get the fkdevice_ict.
     *
     * @return string fkdevice_ict of form.
     */
    public String getFkdevice_ict() 
    {
        return fkdevice_ict;
    }

    /**
     * Set the fkdevice_ict.
     *
     * @param String fkdevice_ict of form.
     */
    public void setFkdevice_ict(String fkdevice_ict)
    {
        this.fkdevice_ict = fkdevice_ict;
    }

    /**
     * Get the fkccdhosteddngroup.
     *
     * @return string fkccdhosteddngroup of form.
     */
    public String getFkccdhosteddngroup()
    {
        return fkccdhosteddngroup;
    }
    /**
     * Set the fkccdhosteddngroup.
     *
     * @param String fkccdhosteddngroup of form.
     */
    public void setFkccdhosteddngroup(String fkccdhosteddngroup)
    {
        this.fkccdhosteddngroup = fkccdhosteddngroup;
    }
    /**
     * Get the isactivated.
     *
     * @return string isactivated of form.
     */
    public String getIsactivated()
    {
        return isactivated;
    }
    /**
     * Set the isactivated.
     *
     * @param String isactivated of form.
     */
    public void setIsactivated(String isactivated)
    {
        this.isactivated = isactivated;
    }

    /**
     * Return the name of the primary table associated with this form.
     *
     * @return String table name.
     */
    public String getPrimaryTable() 
    {
        // Shares the safservices table with CCDRequestingSvcProfileForm; tksafservice separates
        // the rows.
        return "safservices";
    }

    /**
     * Returns the array of fields to be ignored by the subsystem when persisting form field values.
     */
    public List getIgnoreList() 
    {
        // Excludes the foreign-key getters so they are not written as columns of the primary
        // table.
        return IGNORE_LIST;
    }

    /**
     * Rebuilt on every call: clearing first stops duplicates when the method is called again.
     * Unlike IGNORE_LIST, the entries here are bare field names.
     */
    public List getUpdateIgnoreList() {
        this.updateIgnoreList.clear();
        this.updateIgnoreList.add("fkccdhosteddngroup");
        this.updateIgnoreList.add("fkdevice_ict");
        this.updateIgnoreList.add("fkdevice_sip");

        this.updateIgnoreList.add("fksafservices");
        // Returns the base class's list itself, not a copy.
        return this.updateIgnoreList;
    }

    /**
     * Get the fksafservices
     *
     * @return string fksafservices of form.
     */
    public String getFksafservices() 
    {
        return fksafservices;
    }

    /**
     * Set the fksafservices
     *
     * @param String fksafservices of form.
     */
    public void setFksafservices(String fksafservices)
    {
        this.fksafservices = fksafservices;
    }

    public long getTksafservice() {
        return tksafservice;
    }

    public void setTksafservice(long tksafservice) {
        this.tksafservice = tksafservice;
    }
	
}
