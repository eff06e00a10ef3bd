/*
 * Holds a route partition record bound to the routepartition table, with name, description,
 * partition usage, a time schedule key and two time zone settings, plus the page-only values
 * nameList, tmpName and tmpDesc. The static ignore list names the getters of those last three, so
 * they are marked as not written on insert or update. Every field is a string, and reset nulls all
 * nine, so a new form starts fully empty.
 */
package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class IntercomRoutePartitionForm extends BaseItemForm
{

    

    public IntercomRoutePartitionForm()
    {
        reset();
    }

    

    private String name = null;
    private String description = null;
    private String tkpartitionusage = null;
    private String fktimeschedule = null;
    private String nameList = null;

    /**
     * Clears all nine fields, including the ones declared further down: tmpName, tmpDesc and the
     * two time zone fields. A field added to the class stays uncleared unless it is added here as
     * well.
     */
    public void reset()
    {
        name = null;
        description = null;
        tkpartitionusage = null;
        fktimeschedule = null;
        nameList = null;
        tkTimeZone = null;
        useOriginatingDeviceTimeZone = null;
        tmpName = null;
        tmpDesc = null;
    }

    /**
     * @struts.validator type="mask" msgkey="errors.mask.partition"
     * @struts.validator type="required"
     */
    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getTkpartitionusage()
    {
        return tkpartitionusage;
    }

    public void setTkpartitionusage(String tkpartitionusage)
    {
        this.tkpartitionusage = tkpartitionusage;
    }

    public String getFktimeschedule()
    {
        return fktimeschedule;
    }

    public void setFktimeschedule(String fktimeschedule)
    {
        this.fktimeschedule = fktimeschedule;
    }

    /**
     * Ties the record to the routepartition table.
     */
    public String getPrimaryTable()
    {
        return "routepartition";
    }

    /**
     * Returns a list of the fields we should ignore on an insert or update
     * 
     */
    private static final List IGNORE_LIST;
    /**
     * Runs once when the class loads. The unmodifiable result is shared by all instances.
     */
    static
    {
        List aList = new ArrayList();
        // Entries are getter names for the three page-only fields.
        aList.add("getNameList");
        aList.add("getTmpName");
        aList.add("getTmpDesc");
        IGNORE_LIST = Collections.unmodifiableList(aList);
    }

    public List getIgnoreList()
    {
        return IGNORE_LIST;
    }

    /**
     * @return Returns the nameList.
     */
    public String getNameList()
    {
        return nameList;
    }

    /**
     * @param value The nameList to set.
     */
    public void setNameList(String value)
    {
        this.nameList = value;
    }

    /**
     * tmpName and tmpDesc are separate from name and description. Setting one pair does not change
     * the other, even though their javadoc speaks of the name and description.
     */
    private String tmpName = null;
    private String tmpDesc = null;

    /**
     * @return Returns the name.
     */
    public String getTmpName()
    {
        return tmpName;
    }

    /**
     * @param tmpName The name to set.
     */
    public void setTmpName(String tmpName)
    {
        this.tmpName = tmpName;
    }

    /**
     * @return Returns the description.
     */
    public String getTmpDesc()
    {
        return tmpDesc;
    }

    /**
     * @param tmpDesc The description to set.
     */
    public void setTmpDesc(String tmpDesc)
    {
        this.tmpDesc = tmpDesc;
    }

    /**
     * Although declared after the constructor and reset, these still start null. Field
     * initializers run before the constructor body calls reset.
     */
    private String useOriginatingDeviceTimeZone = null;
    private String tkTimeZone = null;

    public String getUseOriginatingDeviceTimeZone()
    {
        return useOriginatingDeviceTimeZone;
    }

    public void setUseOriginatingDeviceTimeZone(String value)
    {
        this.useOriginatingDeviceTimeZone = value;
    }

    public String getTkTimeZone()
    {
        return tkTimeZone;
    }

    public void setTkTimeZone(String value)
    {
        this.tkTimeZone = value;
    }
}
