/*
 * Holds a codec preference list's name, description, standard flag and three list strings, mapped
 * to a fixed table. The three list strings appear both in the getter ignore list and in the update
 * ignore list, and the update list also names isstandard.
 */
package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AudioCodecPrefListForm extends BaseItemForm {

	private static final String PRIMARY_TABLE = "codeclist";
	/**
	 * Declared final without an initializer; the static block below assigns it exactly once when
	 * the class loads.
	 */
	private static final List IGNORE_LIST;

	private String name;
	private String description;
	private String isstandard = "false";  //Defaults this to false. 

	private String codeclist;
	private String codeclistvalue;
	private String standardlist;
    

	public AudioCodecPrefListForm() {
		this.reset();
	}

	static {
		ArrayList aList = new ArrayList();
        aList.add("getCodeclist");
        aList.add("getCodeclistvalue");
        aList.add("getStandardlist");
		IGNORE_LIST = Collections.unmodifiableList(aList);
	}

	public String getPrimaryTable() {
		return AudioCodecPrefListForm.PRIMARY_TABLE;
	}

	public List getIgnoreList() {
		return IGNORE_LIST;
	}

    /**
     * Rebuilt on each call by clearing the shared inherited list and adding four lowercase names,
     * so repeated calls never accumulate duplicates. Any reference kept from an earlier call sees
     * the same rebuilt contents.
     */
    public List getUpdateIgnoreList()
    {
        this.updateIgnoreList.clear();
        this.updateIgnoreList.add("isstandard");
        this.updateIgnoreList.add("codeclist");
        this.updateIgnoreList.add("codeclistvalue");
        updateIgnoreList.add("standardlist");
        return this.updateIgnoreList;
    }

	public String getDescription() { return this.description; }
	public String getName() { return this.name; }
	public void setDescription(String _description) { this.description = _description; }
	public void setName(String _name) { this.name = _name; }
	/**
	 * Clears name, description, the inherited pkid and the three list strings. isstandard is not
	 * reset, so it keeps its current value and is "false" only on a new form whose setter has not
	 * yet run.
	 */
	public void reset() {
		this.name = null;
		this.description = null;
		this.pkid = null;

        this.codeclist = null;
        this.codeclistvalue = null;
        this.standardlist = null;
	}
	
    public void setCodeclist(String codeclist) {
        this.codeclist = codeclist;
    }

    public String getCodeclist() {
        return codeclist;
    }
    
    
    public void setCodeclistvalue(String codeclistvalue) {
        this.codeclistvalue = codeclistvalue;
    }

    public String getCodeclistvalue() {
        return codeclistvalue;
    }
    
    public void setStandardlist(String standardlist) {
        this.standardlist = standardlist;
    }

    public String getStandardlist() {
        return standardlist;
    }

	public void setIsstandard(String isstandard) {
		this.isstandard  = isstandard;
	}

	public String getIsstandard()
	{
		return this.isstandard;
	}
}
