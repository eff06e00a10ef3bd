package com.cisco.ccm.admin.forms;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Form bean holding the user input for an AAR group.
 * 
 */
public final class AARGroupForm extends BaseItemForm
{
    private String name;
    private String dialprefix;
    private String dialprefixpkid;
    private int totalMatrixCount = 0;
    
    /**
     * Getters listed here are left out of generic validation, so the dial prefix fields are not
     * checked against the primary table.
     */
    private static final List IGNORE_LIST;
    static
    {
        LinkedList ignore = new LinkedList();
        ignore.addLast("getDialprefix");
        ignore.addLast("getDialprefixpkid");
        IGNORE_LIST = Collections.unmodifiableList(ignore);
    }   
    /**
     * CTOR
     */
    public AARGroupForm()
    {
        super();
        // Calling reset here gives a new form the same null state as a reused one.
        reset();
    }

    /**
     * Resets all fields.
     */
    public void reset() {
        this.pkid = null;
        this.name = null;
        this.dialprefix = null;
        this.dialprefixpkid = null;
        this.totalMatrixCount = 0;
    }
    
    
    /***************************************************************************
     * public getters/setters
     **************************************************************************/
	public String getName() {
		return name;
	}
	public void setName(String _input) {
		this.name = _input;
	}
	 /**
	 * @return the dialprefix
	 */
	public String getDialprefix() {
		return dialprefix;
	}
	/**
	 * @param _input the dialprefix to set
	 */
	public void setDialprefix(String _input) {
		this.dialprefix = _input;
	}
	/**
	 * @return the dialprefixpkid
	 */
	public String getDialprefixpkid() {
		return dialprefixpkid;
	}
	/**
	 * @param _input the dialprefixpkid to set
	 */
	public void setDialprefixpkid(String _input) {
		this.dialprefixpkid = _input;
	}

    /**
     * @see com.cisco.ccm.admin.forms.BaseItemForm#getPrimaryTable()
     */
    public String getPrimaryTable()
    {
        // AAR groups are stored in this table, under a name that differs from the form's.
        return "aarneighborhood";
    }
 
    /**
     */
    public List getIgnoreList()
    {
        return IGNORE_LIST;
    }

	/**
	 * @return the totalMatrixCount
	 */
	public int getTotalMatrixCount() {
		return totalMatrixCount;
	}

	/**
	 * @param totalMatrixCount the totalMatrixCount to set
	 */
	public void setTotalMatrixCount(int totalMatrixCount) {
		this.totalMatrixCount = totalMatrixCount;
	}
}
