package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/*
 * This bean class will have the following properties
 * 
 * 1. getFkphonetemplate 2. getName
 */

public class PhoneMigrationForm extends BaseItemForm {

	/**
	 * The ignore list is empty, so no getter is left out of the device mapping.
	 */
	private final static List IGNORE_LIST;
	// Form Fields
	private String fkphonetemplate;

	private String name;

	private String description;

	static {
		ArrayList aList = new ArrayList();
		IGNORE_LIST = Collections.unmodifiableList(aList);
	}

	/**
	 * reset() runs on construction so pkid, the template key, name and description all start as
	 * null.
	 */
	public PhoneMigrationForm() {
		reset();
	}

	// Reset bean properties to their default state, needed for *DISPLAY*
	// among other things
	public void reset() {
		pkid = null;
		fkphonetemplate = null;
		name = null;
		description = null;
	}// end reset

	/**
	 * Clears the inherited updateIgnoreList on every call, so any earlier entries are dropped and
	 * an empty list is returned.
	 */
	public List getUpdateIgnoreList() {
		updateIgnoreList.clear();
		return updateIgnoreList;
	}

	/**
	 * Returns the fkphonetemplate.
	 */
	public String getFkphonetemplate() {
		return fkphonetemplate;
	}

	/**
	 * Sets the fkphonetemplate.
	 */
	public void setFkphonetemplate(String _input) {
		fkphonetemplate = _input;
	}

	/**
	 * Returns the name.
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the name.
	 */
	public void setName(String _input) {
		name = _input;
	}

	/**
	 * Returns the description.
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Sets the description
	 */
	public void setDescription(String _input) {
		description = _input;
	}

	/**
	 * Returns the ignore list.
	 */

	public List getIgnoreList() {
		return IGNORE_LIST;
	}

	public String getPrimaryTable() {
		// Maps this form to the device table.
		return "device";
	}
} // end class definition
