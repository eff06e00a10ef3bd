/*
 * Holds a media resource list for an admin form: its name, the available and selected item lists,
 * the current single selection in each, and a selected value and text pair. IGNORE_LIST names
 * every field getter except getName, and getIgnoreList hands it to the base form. resetOnCopy
 * clears only the key, so the other values stay in place.
 */
package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class MediaRscListForm extends BaseItemForm {
	public MediaRscListForm() {
		this.reset();
	}

	private String name = null;
	private String availmrsrc = null;
	private String selmrsrc = null;
	private List availmrsrclist = new ArrayList();
	private List selmrsrclist = new ArrayList();
	/**
	 * Built once in the static block and wrapped as unmodifiable, so adding to it throws
	 * UnsupportedOperationException.
	 */
	private static final List IGNORE_LIST;
	private String selectedmrglval;
    private String selectedmrgltext;

    static {
		List ignore = new LinkedList();
        // ignore input values
		ignore.add("getSelectedmrglval");
		ignore.add("getSelectedmrgltext");
		ignore.add("getSelmrsrclist");
		ignore.add("getAvailmrsrclist");
		ignore.add("getAvailmrsrc");
		ignore.add("getSelmrsrc");
		IGNORE_LIST = Collections.unmodifiableList(ignore);
	}

	/**
	 * Clears the key through the inherited setter and leaves the name and both lists as they are.
	 */
	public void resetOnCopy() {
        setPkid(null);
	}

	/**
	 * Also zeroes the inherited affectedDeviceCount; the two lists are not replaced, so they keep
	 * their contents.
	 */
	public void reset() {
		this.name = null;
		this.availmrsrc = null;
		this.selmrsrc = null;
        this.affectedDeviceCount = 0;
        this.selectedmrglval = null;
        this.selectedmrgltext = null;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String _input) {
		this.name = _input;
	}

	public String getAvailmrsrc() {
		return this.availmrsrc;
	}

	public void setAvailmrsrc(String _input) {
		this.availmrsrc = _input;
	}

	public String getSelmrsrc() {
		return this.selmrsrc;
	}

	public void setSelmrsrc(String _input) {
		this.selmrsrc = _input;
	}

	public String getPrimaryTable() {
		return "mediaresourcelist";
	}

	public List getIgnoreList() {
		return IGNORE_LIST;
	}

	public List getAvailmrsrclist() {
		return availmrsrclist;
	}

	public List getSelmrsrclist() {
		return selmrsrclist;
	}

	public void setAvailmrsrclist(List list) {
		availmrsrclist = list;
	}

	public void setSelmrsrclist(List list) {
		selmrsrclist = list;
	}

    public String getSelectedmrgltext()
    {
        return this.selectedmrgltext;
    }

    public void setSelectedmrgltext(String _input)
    {
        this.selectedmrgltext = _input;
    }

    public String getSelectedmrglval()
    {
        return this.selectedmrglval;
    }

    public void setSelectedmrglval(String _input)
    {
        this.selectedmrglval = _input;
    }


}
