/*
 * Holds a calling search space record bound to the callingsearchspace table: name, description and
 * a partition usage value, plus partition selection fields used on the page. The static ignore
 * list names the getters of availablePartition, selectedPartition, selectedPartitionList and
 * memberList, marking those four as not to be stored on insert or update. The constructor calls
 * reset, which nulls every string field but leaves selectedPartitionList as it is.
 */
package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class IntercomCallingSearchSpaceForm extends BaseItemForm
{

    public IntercomCallingSearchSpaceForm()
    {
        reset();
    }

    

    private String name = null;
    private String description = null;
    private String tkpartitionusage = null;

    private String availablePartition = null;
    private String selectedPartition = null;
    /**
     * Starts empty and is not cleared by reset, so a reused form keeps its earlier selection
     * unless setSelectedPartitionList replaces it.
     */
    private List selectedPartitionList = new ArrayList();
    private String memberList;

    /**
     * Nulls the six string fields only.
     */
    public void reset()
    {
        name = null;
        description = null;
        tkpartitionusage = null;
        availablePartition = null;
        selectedPartition = null;
        memberList = null;
    }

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

   
    /**
     * Ties the record to the callingsearchspace table.
     */
    public String getPrimaryTable()
    {
        return "callingsearchspace";
    }

    /**
     * Returns a list of the fields we should ignore on an insert or update
     * 
     */
    private static final List IGNORE_LIST;
    /**
     * Runs once when the class loads. The result is wrapped as unmodifiable, so every instance
     * shares the same four entries and none can change them.
     */
    static
    {
        List aList = new ArrayList();
        // Entries are getter names, matching the methods below.
        aList.add("getSelectedPartitionList");
        aList.add("getAvailablePartition");
        aList.add("getMemberList");
        aList.add("getSelectedPartition");
        IGNORE_LIST = Collections.unmodifiableList(aList);
    }

    public List getIgnoreList()
    {
        return IGNORE_LIST;
    }

    /**
     * @struts.validator type="required"
     * @struts.validator msgkey="errors.required.availablePartition"
     */
    public String getAvailablePartition()
    {
        return availablePartition;
    }

    /**
     * @struts.validator type="required" msgkey="dummy.setter"
     */
    public String getSelectedPartition()
    {
        return selectedPartition;
    }

    /**
     * @struts.validator type="required"
     * @struts.validator msgkey="errors.required.selectedPartitionList"
     */
    public List getSelectedPartitionList()
    {
        return selectedPartitionList;
    }

    /**
     * The partition setters store values as given. The struts.validator tags on the getters mark
     * fields as required, but this class itself checks nothing.
     */
    public void setAvailablePartition(String _availablePartition)
    {
        availablePartition = _availablePartition;
    }

    public void setSelectedPartition(String _selectedPartition)
    {
        selectedPartition = _selectedPartition;
    }

    public void setSelectedPartitionList(List _selectedPartitionList)
    {
        selectedPartitionList = _selectedPartitionList;
    }

    public String getMemberList()
    {
        return memberList;
    }

    public void setMemberList(String _memberList)
    {
        memberList = _memberList;
    }
}
