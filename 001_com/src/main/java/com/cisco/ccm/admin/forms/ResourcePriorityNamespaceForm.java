/*
 * Form bean for one resource priority namespace record. It holds a name, a description, a
 * foreign-key string and a default flag kept as a string. getPrimaryTable names the table,
 * getIgnoreList names the getters to leave out, and getUpdateIgnoreList names a smaller set for
 * updates. The constructor calls reset, so a new form starts with nulls and "false".
 */
package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ResourcePriorityNamespaceForm
	extends BaseItemForm {
	/**
	 * Getter names shared by every instance and wrapped unmodifiable, so callers cannot change
	 * them. getIsdefault is listed beside getThedefault because both read the same field.
	 */
	private static final List IGNORE_LIST;

	public ResourcePriorityNamespaceForm() {
		super();
		reset();
	}

	private String name = null;

	private String description = null;

	private String fkresourceprioritynamespace = null;

	private String thedefault = "false";

	static {
		ArrayList aList = new ArrayList();
		aList.add("getFkresourceprioritynamespace");
		aList.add("getThedefault");
		aList.add("getIsdefault");
		IGNORE_LIST = Collections.unmodifiableList(aList);
	}

	public List getIgnoreList() {
		return IGNORE_LIST;
	}

	public List getUpdateIgnoreList() {
		// The inherited list is cleared before it is refilled, so repeated calls return the same
		// two names instead of piling up duplicates. Unlike IGNORE_LIST, this list leaves out
		// getIsdefault.
		updateIgnoreList.clear();
		updateIgnoreList.add("getFkresourceprioritynamespace");
		updateIgnoreList.add("getThedefault");
		return updateIgnoreList;
	}

	public void reset() {
		name = null;
		description = null;
		fkresourceprioritynamespace = null;
		thedefault = "false";
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPrimaryTable() {
		return "resourceprioritynamespace";
	}

	public String getFkresourceprioritynamespace() {
		return fkresourceprioritynamespace;
	}

	public void setFkresourceprioritynamespace(String _input) {
		this.fkresourceprioritynamespace = _input;
	}

	public String getThedefault() {
		return thedefault;
	}

	public void setThedefault(String thedefault) {
		this.thedefault = thedefault;
	}

	/**
	 * Alias pair for getThedefault and setThedefault. Both pairs read and write the single
	 * thedefault field, so "true" set through one is seen through the other.
	 */
	public String getIsdefault() {
		return thedefault;
	}

	public void setIsdefault(String thedefault) {
		this.thedefault = thedefault;
	}
}
