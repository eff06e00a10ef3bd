/*
 * Represents one number row of an ELIN group, stored in the numplan table with an ELIN number and
 * a route partition. It also carries a delete flag and a removed pkid, which its ignore list
 * names. The constructor resets every field, leaving delete at Boolean.FALSE and the others at
 * null.
 */
package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ElinGroupNumberForm extends BaseItemForm
{    
    public ElinGroupNumberForm()
    {
        reset();
    }
    private Boolean delete = Boolean.FALSE;
    private String fkroutepartition=null;  
    private String elinNumber=null;
    private String removedpkid=null;
	/**
	 * Built once in the static block and wrapped as unmodifiable, so all instances share it and no
	 * caller can change it.
	 */
	private static final List IGNORE_LIST;
	static{
		List aList = new ArrayList();
		aList.add("getDelete");
		aList.add("getRemovedpkid");
	    IGNORE_LIST = Collections.unmodifiableList(aList);
	}

    public void reset()
    {
        elinNumber=null;
        fkroutepartition=null;
        // Set to Boolean.FALSE rather than null, so getDelete returns a non-null value after a
        // reset unless setDelete(null) is called.
        delete = Boolean.FALSE;
        removedpkid=null;
    }
    /**
     * @return String
     */
    public String getPrimaryTable()
    {
        return "numplan";
    }
    /**
     * Method getIgnoreList.
     * @return List
     */
    public List getIgnoreList()
    {
        return IGNORE_LIST;
    }
    
    /**
     * Overrides the getUpdateIgnoreList so that no attribute is ignored on update
     *
     * @return List
     */
    public List getUpdateIgnoreList()
    {
        updateIgnoreList.clear();
        return updateIgnoreList;
    }
    public String getFkroutepartition() {
        return fkroutepartition;
    }
    public void setFkroutepartition(String fkroutepartition) {
        this.fkroutepartition = fkroutepartition;
    }
    public String getElinNumber() {
        return elinNumber;
    }
    public void setElinNumber(String elinNumber) {
        this.elinNumber = elinNumber;
    }
    
	public Boolean getDelete() {
        return delete;
    }
    public void setDelete(Boolean delete) {
        this.delete = delete;
    }
    public String getRemovedpkid()
    {
        return removedpkid;
    }
    public void setRemovedpkid(String removedpkid)
    {
        this.removedpkid = removedpkid;
    }
}
