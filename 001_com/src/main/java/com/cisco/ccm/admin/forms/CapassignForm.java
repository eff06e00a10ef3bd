/*
 * Holds end-user search values for the enduser table: user id, last name, manager, department, two
 * enable flags kept as strings, and a users string. reset, run by the constructor, clears all of
 * them except userid and sets both flags to the text "false" rather than null.
 */
package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CapassignForm extends BaseItemForm {

    public CapassignForm()
    {
        reset();
    }

    private String userid = null;
    private String lastname = null;
    private String manager = null;
    private String department = null;
    private String enablecups = null;
    private String enablecupc = null;
    private String users = null;
    
    /**
     * Because userid is not cleared here, a reset form keeps its user id while the other fields
     * return to their defaults.
     */
    public void reset()
    {
        lastname = null;
        manager = null;
        department = null;
        enablecups = "false";
        enablecupc = "false";
        users = null;
    }
    
    public String getUserid()
        { return userid; }

    public void setUserid(String _input)
        { userid = _input; }

    public String getLastname()
        { return lastname; }

    public void setLastname(String _input)
        { lastname = _input; }

    public String getManager()
        { return manager; }

    public void setManager(String _input)
        { manager = _input; }

    public String getDepartment()
        { return department; }

    public void setDepartment(String _input)
        { department = _input; }

    public String getEnablecups()
        { return enablecups; }

    public void setEnablecups(String _input)
        { enablecups = _input; }

    public String getEnablecupc()
        { return enablecupc; }

    public void setEnablecupc(String _input)
        { enablecupc = _input; }

    public String getUsers()
        { return users; }

    public void setUsers(String _input)
        { users = _input; }

    public String getPrimaryTable()
    {
        return "enduser";
    }

   
   
    /**
     * Built once in the static block as an empty unmodifiable list, so every instance returns the
     * same object and any attempt to add to it throws UnsupportedOperationException.
     */
    private static final List IGNORE_LIST;

    static
    {
        ArrayList aList = new ArrayList();
        IGNORE_LIST = Collections.unmodifiableList(aList);
    }

    public List getIgnoreList()
    {
	  return IGNORE_LIST;
    }  // getIgnoreList
    
} // CapassignForm
