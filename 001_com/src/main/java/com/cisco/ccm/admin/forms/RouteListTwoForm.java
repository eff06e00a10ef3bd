/*
 * Carries the values of a route list form: the list's own settings (name, description, group and
 * product keys, enabled and run-on-all-nodes flags) plus the working state of a group selection,
 * held both as strings and as lists of available, selected and removed groups. reset puts every
 * field into a known starting state, several of them non-null. The rest is plain getters and
 * setters, except getIgnoreList, which returns one shared unmodifiable list of getter names for
 * the selection state, and getPrimaryTable, which gives the fixed table name device.
 */
package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RouteListTwoForm extends BaseItemForm {


    //
    // routelist table fields
    //
    private String name                                   = null;
    private String description                            = null;
    private String fkcallmanagergroup                     = null;
    private String tkproduct                              = null;
    private String tkdeviceprotocol                       = null;
    private String tkpreemption                           = null;
    /**
     * Null until reset runs, after which it starts as the string "false" rather than null.
     */
    private String routelistenabled                       = null;
    
    /**
     * Primitive boolean, so it starts false; its getter is named getShowCMGWarning, and that exact
     * name is in IGNORE_LIST.
     */
    private boolean showCMGWarning;
    
  
    private String selectionorder;
    private String addroutegroup;
    private String selectedgroups;
    private String removedgroups;
    private String members;
    /**
     * After reset availableGroups and removedGroupsList are new empty ArrayLists, while
     * selectedGroupsList and flSelectedGroupsList are null, so code reading the latter two must
     * allow null.
     */
    private List availableGroups; 
    private List selectedGroupsList; 
    private List removedGroupsList; 
    /**
     * Exposed through getSelectedGroupsListFL and setSelectedGroupsListFL, not under its field
     * name.
     */
    private List flSelectedGroupsList;


    private String removedGroupsText;
    private String removedGroupsVal;
    private String selectedGroupsVal;
    
    private String runonallnodes;
    
    /**
     * Built once when the class loads and shared by every instance; the unmodifiable wrapper makes
     * any add or remove on the returned list throw UnsupportedOperationException.
     */
    private final static List IGNORE_LIST;
    
    static{
        // Fourteen getter names covering the group selection state; the route list's own settings
        // such as getName and getRunonallnodes are not listed. Names must match the getters
        // exactly, so renaming a getter means editing its string here.
        ArrayList aList = new ArrayList();
        aList.add("getRemovedGroupsVal");
        aList.add("getSelectionorder");
        aList.add("getAddroutegroup");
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
        IGNORE_LIST = Collections.unmodifiableList(aList); 
    };
    
    
	/**
	 * Takes no arguments, unlike the two-argument reset in the detail form. Two String flags are
	 * set to "false" rather than null and two lists to new empty ArrayLists, so their getters
	 * return non-null values afterwards.
	 */
	public void reset() {

            name                                   = null;
            description                            = null;
            fkcallmanagergroup                     = null;
            tkproduct                              = null;
            tkdeviceprotocol                       = null;
            tkpreemption                           = null;
            routelistenabled                       = "false";
            showCMGWarning = false;
            selectionorder                         = null;
            addroutegroup                          = null;
            selectedgroups                         = null;
            removedgroups                          = null;
            flSelectedGroupsList                   = null;
            selectedGroupsList                     = null;
            removedGroupsList                      = new ArrayList();
            availableGroups                        = new ArrayList();
            removedGroupsText                      = null;
            removedGroupsVal                       = null;
            selectedGroupsVal                      = null;
            members                                = null;
            
            
            runonallnodes = "false";
	}

// Member access functions

    public String getName() 
    {
		return this.name;
	}
	
    public void setName(String _input) 
    {
		this.name = _input;
	}

    public String getDescription() 
    {
		return this.description;
	}
	
    public void setDescription(String _input) 
    {
		this.description = _input;
	}

    public String getFkcallmanagergroup() 
    {
		return this.fkcallmanagergroup;
	}
	
    public void setFkcallmanagergroup(String _input) 
    {
		this.fkcallmanagergroup = _input;
	}

    public String getTkproduct() 
    {
		return this.tkproduct;
	}
	
    public void setTkproduct(String _input) 
    {
		this.tkproduct = _input;
	}

    public String getTkdeviceprotocol() 
    {
		return this.tkdeviceprotocol;
	}
	
    public void setTkdeviceprotocol(String _input) 
    {
		this.tkdeviceprotocol = _input;
	}

    public String getTkpreemption() 
    {
		return this.tkpreemption;
	}
	
    public void setTkpreemption(String _input) 
    {
		this.tkpreemption = _input;
	}
    /**
     * @return the runonallnodes
     */
    public String getRunonallnodes() {
        return this.runonallnodes;
    }

    /**
     * @param _input the runonallnodes to set
     */
    public void setRunonallnodes(String _input) {
        this.runonallnodes = _input;
    }

    public String getRoutelistenabled() 
    {
		return this.routelistenabled;
	}
	
    public void setRoutelistenabled(String _input) 
    {
		this.routelistenabled = _input;
	}
    
    public boolean getShowCMGWarning() 
    {
		return this.showCMGWarning;
	}
	
    public void setShowCMGWarning(boolean b) 
    {
		this.showCMGWarning = b;
	}
   

	public String getSelectionorder()
	{
		return this.selectionorder;
	}

	public void setSelectionorder(String _input)
	{
		this.selectionorder = _input;
	}

	public String getAddroutegroup()
	{
    return this.addroutegroup;
	}

	public void setAddroutegroup(String _input)
	{
    this.addroutegroup = _input;
	}

	public String getSelectedGroups()
	{
    return this.selectedgroups;
	}

	public void setSelectedGroups(String _input)
	{
    this.selectedgroups = _input;
	}

	public String getRemovedGroups()
	{
    return this.removedgroups;
	}

	public void setRemovedGroups(String _input)
	{
    this.removedgroups = _input;
	}

	/**
	 * Returns the stored reference without copying, so changes made through it alter the form's
	 * own list; after reset it is empty rather than null.
	 */
	public List getAvailableGroups() 
    {
		return this.availableGroups;
	}

	public void setAvailableGroups(List _input)
	{
    this.availableGroups = _input;
	}

    public List getSelectedGroupsList()
	{
		return this.selectedGroupsList;
	}

	public void setSelectedGroupsList(List _input)
	{
    this.selectedGroupsList = _input;
	}

    public List getRemovedGroupsList()
	{
		return this.removedGroupsList;
	}

	public void setRemovedGroupsList(List _input)
	{
    this.removedGroupsList = _input;
	}
	
	public String getMembers()
	{
		return this.members;
	}
	
	public void setMembers(String string)
	{
		this.members = string;
	}
	
	public List getSelectedGroupsListFL()
	{
		return this.flSelectedGroupsList;
	}
	
	public void setSelectedGroupsListFL(List _input)
	{
		this.flSelectedGroupsList = _input;
	}
	
	public String getRemovedGroupsText()
	{
		 return this.removedGroupsText;
	}
	
	public void setRemovedGroupsText(String _input)
	{
		 this.removedGroupsText = _input; 
	}
	
	public String getRemovedGroupsVal()
	{
		return this.removedGroupsVal;
	}
	
	public void setRemovedGroupsVal(String _input)
	{
		this.removedGroupsVal = _input;
	}
	
	public String getSelectedGroupsVal()
	{
		return this.selectedGroupsVal;
	}
	
	public void setSelectedGroupsVal(String _input)
	{
		this.selectedGroupsVal = _input;
	}
    
    /**
     * Returns the literal "device" rather than a shared constant as the detail form does.
     */
    public String getPrimaryTable()
    {
        return "device";
    }

    public List getIgnoreList(){
        return IGNORE_LIST;
    }
    
	/**
	 * Always returns null for this form.
	 */
	public String getProcedure()
        {
            return null;
        }

}
