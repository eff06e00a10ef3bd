package com.cisco.ccm.admin.forms;

import java.util.List;

/**
 * Form bean for a routepartition row.
 */
public final class CCDPartitionForm extends BaseItemForm {
	
	/**
	 * Contructor a new <code>CCDPartitionForm</code> object.
	 */
	public CCDPartitionForm() 
	{
		// Starts from the reset state, which includes clearing the inherited pkid.
		reset();
	}

	private String name = null; 

	private String description = null; 
	
	private String fktimeschedule = null;
	
	// Reset to default state
	public void reset() 
	{
		this.name = null;
		this.description = null;
		this.fktimeschedule = null;
		// pkid is cleared as well, so a reused form cannot point at the row it last edited.
		this.pkid = null;
	}
	
	/**
     * Get the Name.
     *
     * @return string Name of form.
     */
    public String getName() 
    {
        return name;
    }

    /**
     * Set the Name.
     *
     * @param String Name of form.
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
     * Get the fktimeschedule.
     *
     * @return string fktimeschedule of form.
     */
    public String getFktimeschedule() 
    {
        return fktimeschedule;
    }

    /**
     * Set the fktimeschedule.
     *
     * @param String fktimeschedule of form.
     */
    public void setFktimeschedule(String fktimeschedule) 
    {
        this.fktimeschedule = fktimeschedule;
    }

    /**
     * Return the name of the primary table associated with this form.
     *
     * @return String table name.
     */
    public String getPrimaryTable() 
    {
        // Unlike the other forms, this table name does not match the class name.
        return "routepartition";
    }
	
    /**
     * Returns the array of fields to be ignored by the subsystem when persisting form field values.
     */
    public List getIgnoreList() 
    {
        // Null ignores nothing, so the time-zone getters declared below are persisted too.
        return null;
    }

    /**
     * These two are not covered by reset() and keep their values when a form is reused.
     */
    private String useOriginatingDeviceTimeZone;
    private String tkTimeZone;
   	
   	public String getUseOriginatingDeviceTimeZone()
	{
   		return useOriginatingDeviceTimeZone;
	}
   	
   	
	public void setUseOriginatingDeviceTimeZone(String useOriginatingDeviceTimeZone)
	{
		this.useOriginatingDeviceTimeZone = useOriginatingDeviceTimeZone;
	}
	
	
	public String getTkTimeZone() {
		return tkTimeZone;
	}
	public void setTkTimeZone(String tkTimeZone) {
		this.tkTimeZone = tkTimeZone;
	}
}
