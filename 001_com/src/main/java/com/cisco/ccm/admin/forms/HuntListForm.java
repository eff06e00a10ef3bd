/*
 * Holds editable form state as plain bean properties: strings for scalar values, strings and lists
 * for the groups that are selected, removed and available, and one boolean warning flag. The
 * constructor calls reset, so a new instance and a reset instance start in the same state.
 * getPrimaryTable, getIgnoreList and getProcedure give the base form fixed answers: a table name,
 * one shared list of getter names, and null. No setter checks or converts its input; each stores
 * exactly what it receives.
 */
package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class HuntListForm extends BaseItemForm
{
    // Construct a new Item form instance with default values
    // for all properties.
    public HuntListForm()
    {
        // Instance field initializers run before this body, so the values reset assigns are the
        // ones a new instance starts with; a default changed only in a declaration would be
        // overwritten here.
        reset();
    }

    private String name = null;
    private String description = null;
	private String fkcallmanagergroup = null;
	private String tkproduct = null;
	private String tkdeviceprotocol = null;
	private String tkpreemption = null;
	private String routelistenabled = null;
	/**
	 * addlinegroup has no initializer; it starts as null only because reset sets it.
	 */
	private String addlinegroup;
    /**
     * A primitive boolean, so unlike the string-typed flags it can never be null; reset sets it to
     * false.
     */
    private boolean showCMGWarning;
    private String selectedgroups = null;
    private String removedgroups = null;
    private String members = null;
    private String selectionorder = null;
    private List availableGroups = null;
    private List selectedGroupsList = null;
    private List removedGroupsList = null;
    private List flSelectedGroupsList = null;
    private String removedGroupsText = null;
    private String removedGroupsVal = null;
    private String selectedGroupsVal = null;
    /**
     * Built once in the static block below and shared by every instance. It holds getter method
     * names as strings, so renaming one of those getters without changing its string here leaves
     * it off the list.
     */
    private static final List IGNORE_LIST;
    /**
     * A flag kept as a string: "false" by default, otherwise whatever setHuntListForVM is given.
     */
    private String huntListForVM = "false";


    // Reset all form values to their default values
    public void reset()
    {
        name = null;
        description = null;
        fkcallmanagergroup = null;
        tkproduct = null;
        tkdeviceprotocol = null;
        tkpreemption = null;
        // Restored as the string "false", not null, so readers of getRoutelistenabled after a
        // reset see a value.
        routelistenabled = "false";
        showCMGWarning = false;
        selectionorder = null;
        addlinegroup = null;
        selectedgroups = null;
        removedgroups = null;
        // flSelectedGroupsList and selectedGroupsList become null, while removedGroupsList and
        // availableGroups below become new empty lists. After a reset only the latter two can be
        // iterated without a null check, and any list a caller obtained earlier is no longer the
        // one the form holds.
        flSelectedGroupsList = null;
        selectedGroupsList = null;
        removedGroupsList = new ArrayList();
        availableGroups = new ArrayList();
        removedGroupsText = null;
        removedGroupsVal = null;
        selectedGroupsVal = null;
        members = null;
        huntListForVM = "false";
	}

    // Getters that are not mapped to persisted columns
    static
    {
        ArrayList aList = new ArrayList();
        aList.add("getRemovedGroupsVal");
        aList.add("getSelectionorder");
        aList.add("getAddroutegroup");
        aList.add("getAddlinegroup");
        aList.add("getSelectedGroups");
        aList.add("getRemovedGroups");
        aList.add("getAvailableGroups");
        aList.add("getSelectedGroupsList");
        aList.add("getRemovedGroupsList");
        aList.add("getSelectedGroupsListFL");
        aList.add("getRemovedGroupsText");
        aList.add("getSelectedGroupsVal");
        aList.add("getMembers");
        aList.add("getDialPlanDesc");
        aList.add("getShowCMGWarning");
        // The unmodifiable wrapper means a caller of getIgnoreList that tries to add or remove
        // entries gets UnsupportedOperationException, so no instance can alter the list the others
        // share.
        IGNORE_LIST = Collections.unmodifiableList(aList);
    }
    public String getName()
    {
        return name;
    }

    public void setName(String _input)
    {
        name = _input;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String _input)
    {
        description = _input;
    }
    /**
     * @return Returns the fkcallmanagergroup.
     */
    public String getFkcallmanagergroup()
    {
        return fkcallmanagergroup;
    }
    /**
     * @param _input The fkcallmanagergroup to set.
     */
    public void setFkcallmanagergroup(String _input)
    {
        this.fkcallmanagergroup = _input;
    }
    /**
     * @return Returns the tkproduct.
     */
    public String getTkproduct()
    {
        return tkproduct;
    }
    /**
     * @param _input The tkproduct to set.
     */
    public void setTkproduct(String _input)
    {
        this.tkproduct = _input;
    }
    /**
     * @return Returns the tkdeviceprotocol.
     */
    public String getTkdeviceprotocol()
    {
        return tkdeviceprotocol;
    }
    /**
     * @param _input The tkdeviceprotocol to set.
     */
    public void setTkdeviceprotocol(String _input)
    {
        this.tkdeviceprotocol = _input;
    }
    /**
     * @return Returns the tkpreemption.
     */
    public String getTkpreemption()
    {
        return tkpreemption;
    }
    /**
     * @param _input The tkpreemption to set.
     */
    public void setTkpreemption(String _input)
    {
        this.tkpreemption = _input;
    }

    public String getRoutelistenabled()
    {
        return routelistenabled;
    }
    public void setRoutelistenabled(String _input)
    {
        this.routelistenabled = _input;
    }

    public boolean getShowCMGWarning()
    {
        return showCMGWarning;
    }

    public void setShowCMGWarning(boolean show)
    {
        showCMGWarning = show;
    }

    public String getSelectionorder()
    {
        return selectionorder;
    }

    public void setSelectionorder(String _input)
    {
        this.selectionorder = _input;
    }

    public String getAddlinegroup()
    {
        return addlinegroup;
    }

    public void setAddlinegroup(String _input)
    {
        this.addlinegroup = _input;
    }

    public String getSelectedGroups()
    {
        return selectedgroups;
    }

    public void setSelectedGroups(String _input)
    {
        this.selectedgroups = _input;
    }

    public String getRemovedGroups()
    {
        return removedgroups;
    }

    public void setRemovedGroups(String _input)
    {
        this.removedgroups = _input;
    }

    /**
     * Returns the stored list itself, not a copy made here, so changes a caller makes to it are
     * seen through this form.
     */
    public List getAvailableGroups()
    {
        return availableGroups;
    }

    public void setAvailableGroups(List _input)
    {
        this.availableGroups = _input;
    }

    public List getSelectedGroupsList()
    {
        return selectedGroupsList;
    }

    public void setSelectedGroupsList(List _input)
    {
        this.selectedGroupsList = _input;
    }

    public List getRemovedGroupsList()
    {
        return removedGroupsList;
    }

    public void setRemovedGroupsList(List _input)
    {
        this.removedGroupsList = _input;
    }
    public String getMembers()
    {
        return this.members;
    }

    public void setMembers(String _value)
    {
        this.members = _value;
    }
    public List getSelectedGroupsListFL()
    {
        return flSelectedGroupsList;
    }

    public void setSelectedGroupsListFL(List _input)
    {
        this.flSelectedGroupsList = _input;
    }

    public String getRemovedGroupsText()
    {
        return removedGroupsText;
    }

    public void setRemovedGroupsText(String _input)
    {
        this.removedGroupsText = _input;
    }

    public String getRemovedGroupsVal()
    {
        return removedGroupsVal;
    }

    public void setRemovedGroupsVal(String _input)
    {
        this.removedGroupsVal = _input;
    }

    public String getSelectedGroupsVal()
    {
        return selectedGroupsVal;
    }

    public void setSelectedGroupsVal(String _input)
    {
        this.selectedGroupsVal = _input;
    }

     /**
      * Fixed table name for every instance; HuntPilotForm returns "numplan" instead.
      */
     public String getPrimaryTable()
    {
        return "device";
    }

    public List getIgnoreList()
    {
        // Returns the same shared unmodifiable list on every call, for every instance.
        return IGNORE_LIST;
    }

    public String getProcedure()
    {
        // Always returns null.
        return null;
    }

    public String getHuntListForVM() {
		// No check on the value: any string, including null, is stored and returned as given.
		return huntListForVM;
	}

	public void setHuntListForVM(String huntListForVM)
	{
		this.huntListForVM = huntListForVM;
	}

}
