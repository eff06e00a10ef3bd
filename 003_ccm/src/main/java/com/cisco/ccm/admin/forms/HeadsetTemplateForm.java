package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Headset Template Class...
 * 
 * 
 */
public class HeadsetTemplateForm extends BaseItemForm
{
    private static final String PRIMARY_TABLE = "headsettemplate";

    private String name;

    private String description;

    private boolean isStandard;

    private String newAssignedProfileList;

    private String removedAssignedProfileList;

    /**
     * The only profile list kept as an ArrayList; the added and removed profile lists are kept as
     * Strings.
     */
    private ArrayList assignedProfileList;

    private String data;

    private String reportId;

    private String templateVersion;

    private String availableUserProfiles;

    private String assignedUserProfiles;

    private String parentPkid;
    
    /**
     * Defaults to 0 until it is set.
     */
    private int errorCode;

    /**
     * Getter names listed here are returned by getIgnoreList; the getters of the other fields,
     * such as name and description, are not on it.
     */
    private static final List IGNORE_LIST;

    /**
     * Runs once when the class loads; the list is wrapped as unmodifiable, so it cannot change
     * afterwards.
     */
    static
    {
        List aList = new ArrayList();
        aList.add("getReportId");
        aList.add("getData");
        aList.add("getAvailableUserProfiles");
        aList.add("getAssignedUserProfiles");
        aList.add("getTemplateVersion");
        aList.add("getNewAssignedProfileList");
        aList.add("getRemovedAssignedProfileList");
        aList.add("getParentPkid");
        aList.add("getErrorCode");

        IGNORE_LIST = Collections.unmodifiableList(aList);
    }

    /**
     * @return assignedProfileList
     */
    public ArrayList getAssignedProfileList()
    {
        return assignedProfileList;
    }

    /**
     * @param assignedProfileList
     * 
     */
    public void setAssignedProfileList(ArrayList assignedProfileList)
    {
        this.assignedProfileList = assignedProfileList;
    }

    // getter/setter method for removedAssignedProfileList
    public String getRemovedAssignedProfileList()
    {
        return removedAssignedProfileList;
    }

    /**
     * @param removedAssignedProfileList
     */
    public void setRemovedAssignedProfileList(String removedAssignedProfileList)
    {
        this.removedAssignedProfileList = removedAssignedProfileList;
    }

    /**
     * @return newAssignedProfileList
     */
    public String getNewAssignedProfileList()
    {
        return newAssignedProfileList;
    }

    /**
     * @param newAssignedProfileList
     */
    public void setNewAssignedProfileList(String newAssignedProfileList)
    {
        this.newAssignedProfileList = newAssignedProfileList;
    }

    /**
     * This is the getter method for name
     * 
     * @return
     */
    public String getName()
    {
        return name;
    }

    /**
     * This is the setter method for name
     * 
     * @param name
     */
    public void setName(String name)
    {
        this.name = name;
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
     * This is the getter method for isStandard
     * 
     * @return
     */
    public boolean isStandard()
    {
        // Boolean getter named isStandard, so bean tools see the property as "standard".
        return isStandard;
    }

    /**
     * This is the setter method for isStandard
     * 
     * @param isStandard
     */
    public void setStandard(boolean isStandard)
    {
        this.isStandard = isStandard;
    }

    /**
     * This is the getter method for data
     * 
     * @return
     */
    public String getData()
    {
        return data;
    }

    /**
     * @param data
     */
    public void setData(String data)
    {
        this.data = data;
    }

    /**
     * Final, so subclasses cannot change which getters are ignored.
     */
    @Override
    public final List getIgnoreList()
    {
        return IGNORE_LIST;
    }

    @Override
    public String getPrimaryTable()
    {
        return PRIMARY_TABLE;
    }

    public String getReportId()
    {
        return reportId;
    }

    /**
     * @param reportId
     */
    public void setReportId(String reportId)
    {
        this.reportId = reportId;
    }

    public String getTemplateVersion()
    {
        return templateVersion;
    }

    /**
     * @param templateVersion
     */
    public void setTemplateVersion(String templateVersion)
    {
        this.templateVersion = templateVersion;
    }

    public String getAvailableUserProfiles()
    {
        return availableUserProfiles;
    }

    /**
     * @param availableUserProfiles
     */
    public void setAvailableUserProfiles(String availableUserProfiles)
    {
        this.availableUserProfiles = availableUserProfiles;
    }

    public String getAssignedUserProfiles()
    {
        return assignedUserProfiles;
    }

    /**
     * @param assignedUserProfiles
     */
    public void setAssignedUserProfiles(String assignedUserProfiles)
    {
        this.assignedUserProfiles = assignedUserProfiles;
    }

    public String getParentPkid()
    {
        return parentPkid;
    }

    /**
     * @param parentPkid
     */
    public void setParentPkid(String parentPkid)
    {
        this.parentPkid = parentPkid;
    }

    /**
     * @return the errorCode
     */
    public int getErrorCode()
    {
        return errorCode;
    }

    /**
     * @param errorCode the errorCode to set
     */
    public void setErrorCode(int errorCode)
    {
        this.errorCode = errorCode;
    }
    
}
