/*
 * Carries the state of a phone button reordering page as plain properties. These are the device's
 * product, model, protocol, phone template and name; the assigned, unassigned and removed button
 * lists with their association strings; and four list sizes, all as strings, plus an int last
 * index. Flags such as parentneedsrefresh and haschanged hold text such as "false" rather than
 * booleans. reset clears only the association strings, the inherited pkid, name and the four list
 * sizes. Every other field keeps its value across a reset, so the constructor's reset call leaves
 * their initializers in force.
 */
package com.cisco.ccm.admin.forms;

import java.util.List;

/**
 * The Phone Button Reorder Bean class.
 */
public final class ReorderPhoneButtonForm extends BaseItemForm {
    public ReorderPhoneButtonForm() {
       reset();
    }
  

    /**
     * Starts as the string "false". Reset does not touch it, so a reused form keeps whatever a
     * setter last stored.
     */
    private String parentneedsrefresh = "false";
    private String buttonassoc = null;
    private String unassignedassoc = null;
    private String removeassoc = null;
    private String tkproduct = null;
    private String tkmodel = null;
    private String fkphonetemplate = null;
    private String name = null;
    private String tkdeviceprotocol = null;
    private String memberlist;
    private String unassignedmemberlist;
    private String removememberlist;
    private String haschanged="false";
    /**
     * This is a primitive int, so it starts at 0 and cannot be null; reset leaves it unchanged.
     */
    private int lastindex;
    private String refreshpage;
    private String orderedlistsize;
    private String reorderlistsize;
    private String unassignedlistsize;
    private String unassignedorderinglistsize;
    private String fkdevice_gatekeeper;

    /**
     * Reset private members.
     */
    @Override
    public void reset() {
        // pkid is an inherited field, and this sets it to null along with name. tkproduct,
        // tkmodel, fkphonetemplate, the member lists and the flags keep their values.
        buttonassoc =  null;
        removeassoc =  null;
        unassignedassoc = null;
        pkid           =  null;
        name           =  null;
        orderedlistsize = null;
        reorderlistsize = null;
        unassignedlistsize = null;
        unassignedorderinglistsize = null;
    }


    public String getParentneedsrefresh() {
		return parentneedsrefresh;
	}


	public void setParentneedsrefresh(String _input) {
		this.parentneedsrefresh = _input; 
	}
	public String getRefreshpage() {
		return refreshpage;
	}

	public void setRefreshpage(String _input) {
		this.refreshpage = _input;
	}
    /**
     *accessor.
     */
    public String getButtonassoc() {
        return buttonassoc;
    }


	public void setButtonassoc(String _input) {
		this.buttonassoc = _input; 
	}
    /**
     *accessor.
     */
    public String getUnassignedassoc() {
        return unassignedassoc;
    }

	public void setUnassignedassoc(String _input) {
		this.unassignedassoc = _input; 
	}

    /**
     *accessor.
     */
    public String getRemoveassoc() {
        return removeassoc;
    }


	public void setRemoveassoc(String _input) {
		this.removeassoc = _input; 
	}
	
    /**
     * return table name
     */
    @Override
    public String getPrimaryTable() {
       return "null";
    }

    /**
     * list of name values to be ignored during assembly.
     */
    @Override
    public List getIgnoreList() {
        return null;
    }


	public String getTkproduct() {
		return tkproduct;
	}


	public void setTkproduct(String _input) {
		this.tkproduct = _input;
	}

	public String getTkmodel() {
		return tkmodel;
	}


	public void setTkmodel(String _input) {
		this.tkmodel = _input;
	}

	public String getFkphonetemplate() {
		return fkphonetemplate;
	}

	public void setFkphonetemplate(String _input) {
		this.fkphonetemplate = _input;
	}

	public String getName() {
		return name;
	}

	public void setName(String _input) {
		this.name = _input;
	}

	public String getTkdeviceprotocol() {
		return tkdeviceprotocol;
	}
	
	public void setTkdeviceprotocol(String _input) {
		this.tkdeviceprotocol = _input;
	}

	public void setMemberlist(String _input) {
		this.memberlist = _input;
	}

	public String getMemberlist() {
		return memberlist;
	}

	public void setUnassignedmemberlist(String _input) {
		this.unassignedmemberlist = _input;
	}

	public String getUnassignedmemberlist() {
		return unassignedmemberlist;
	}
	
	public void setRemovememberlist(String _input) {
		this.removememberlist = _input;
	}

	public String getRemovememberlist() {
		return removememberlist;
	}

	public void setHaschanged(String _input) {
		this.haschanged = _input;
	}

	public String getHaschanged() {
		return haschanged;
	}

	/**
	 * lastindex is stored as an int, while the four list sizes below are stored as strings.
	 */
	public void setLastindex(int _input) {
		this.lastindex = _input;
	}

	public int getLastindex() {
		return lastindex;
	}
	
	/**
	 * The size properties hold text, not numbers, so callers must parse them. All four are null
	 * after reset.
	 */
	public void setOrderedlistsize(String size) {
		this.orderedlistsize = size;
	}
	
	public String getOrderedlistsize() {
		return orderedlistsize;
	}

	public void setReorderlistsize(String size) {
		this.reorderlistsize = size;
	}
	public String getReorderlistsize() {
		return reorderlistsize;
	}
	public void setUnassignedlistsize(String size) {
		this.unassignedlistsize = size;
	}
	
	public String getUnassignedlistsize() {
		return unassignedlistsize;
	}
	
	public void setUnassignedorderinglistsize(String size) {
		this.unassignedorderinglistsize = size;
	}
	
	public String getUnassignedorderinglistsize() {
		return unassignedorderinglistsize;
	}

    public String getFkdevice_gatekeeper() {
		return fkdevice_gatekeeper;
	}
    public void setFkdevice_gatekeeper(String _input) {
		this.fkdevice_gatekeeper = _input;
	}
}
