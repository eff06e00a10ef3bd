/*
 * Form bean for a function role. It holds a name, a description, a standard flag, application
 * fields, a clone source key, a dirty marker and a privilege header list that grows on demand.
 * getButtonComparisonValue tests condition strings such as "isStandard=true" against the current
 * state, and getValidationHashMap maps field labels to validation keys. Two ignore lists name what
 * to leave out in general and on update. The constructor runs reset, which leaves privHeader,
 * totalResourceCnt and unrestricted untouched.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.beans.Privilege;
import com.cisco.ccm.admin.beans.Resource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

public final class RoleForm
	extends BaseItemForm {
	private static final String PRIMARY_TABLE = "functionrole";

	private static final List IGNORE_LIST;

	public RoleForm() {
		super();
		reset();
	}

	private String name = null;

	private String description = null;

	/**
	 * The standard flag is a string. getButtonComparisonValue accepts "0" or "false" and "1" or
	 * "true" for it, in any letter case.
	 */
	private String isStandard = "0";

	private List privHeader = new ArrayList();

	private String application = null;

	private String applicationName = null;

	private String clonePkid = null;

	private String dirty = "0";

	private int totalResourceCnt = 0;

	private String resourcedescription = null;

	private boolean unrestricted = false;

	static {
		// Getter names to leave out. The list includes getButtonComparisonValue, which takes an
		// argument.
		ArrayList aList = new ArrayList();
		aList.add(new String("getApplication"));
		aList.add(new String("getApplicationName"));
		aList.add(new String("getPrivHeader"));
		aList.add(new String("getTotalResourceCnt"));
		aList.add(new String("getClonePkid"));
		aList.add(new String("getDirty"));
		aList.add(new String("getButtonComparisonValue"));
		aList.add(new String("getResourcedescription"));
		IGNORE_LIST = Collections.unmodifiableList(aList);
	}

	public void reset() {
		this.name = null;
		this.description = null;
		this.isStandard = "0";
		this.application = null;
		this.applicationName = null;
		this.clonePkid = null;
		this.dirty = "0";
		this.resourcedescription = null;
	}

	public boolean isUnrestricted() {
		return unrestricted;
	}

	public void setUnrestricted(boolean unrestricted) {
		this.unrestricted = unrestricted;
	}

	public String getName() {
		return name;
	}

	public void setName(String _input) {
		this.name = _input;
	}

	public String getPrimaryTable() {
		return PRIMARY_TABLE;
	}

	public List getIgnoreList() {
		return IGNORE_LIST;
	}

	public String getProcedure() {
		return null;
	}

	public String getDescription() {
		return description;
	}

	public String getIsStandard() {
		return isStandard;
	}

	public String getResourcedescription() {
		return resourcedescription;
	}

	public void setResourcedescription(String value) {
		resourcedescription = value;
	}

	public void setDescription(String value) {
		description = value;
	}

	public void setIsStandard(String value) {
		isStandard = value;
	}

	public String getApplication() {
		return application;
	}

	public void setApplication(String value) {
		application = value;
	}

	public int getTotalResourceCnt() {
		return totalResourceCnt;
	}

	public void setTotalResourceCnt(int count) {
		totalResourceCnt = count;
	}

	/**
	 * Pads the list with new Resource entries until idx is a valid position, then returns that
	 * entry. With two entries and idx 4, three entries are added. A negative idx skips the loop,
	 * and get then throws IndexOutOfBoundsException.
	 */
	public Privilege getPrivHeader(int idx) {
		while (idx >= privHeader.size()) {
			privHeader.add(new Resource());
		}
		return (Privilege) privHeader.get(idx);
	}

	public List getPrivHeader() {
		return privHeader;
	}

	public void setPrivHeader(List list) {
		privHeader = list;
	}

	public String getApplicationName() {
		return applicationName;
	}

	public void setApplicationName(String value) {
		applicationName = value;
	}

	public LinkedHashMap getValidationHashMap() {
		LinkedHashMap lhm = new LinkedHashMap();

		// Keys are field labels and values are validation keys, and LinkedHashMap keeps Name
		// before Description.
		lhm.put("Name", "functionRole.name");
		lhm.put("Description", "functionRole.description");

		return lhm;
	} // end getValidationHashMap

	public String getClonePkid() {
		return clonePkid;
	}

	public void setClonePkid(String value) {
		clonePkid = value;
	}

	public String getDirty() {
		return dirty;
	}

	public void setDirty(String value) {
		dirty = value;
	}

	public List getUpdateIgnoreList() {
		//The isstandard attribute can NOT be updated, so add it to the ignore list.
		updateIgnoreList.clear();
		// Unlike IGNORE_LIST, these are lowercase attribute names, not getter names. Because the
		// list is cleared first, repeated calls do not pile up duplicates.
		updateIgnoreList.add("isstandard");
		updateIgnoreList.add("resourcedescription");
		return updateIgnoreList;
	}

	public Boolean getButtonComparisonValue(String _comp) {
		// Each check can only set TRUE and never sets it back to FALSE, so an unknown condition
		// string gives FALSE. A null _comp throws NullPointerException, and so does a null
		// isStandard when an isStandard condition matches.
		Boolean retVal = Boolean.FALSE;
		if (_comp.equalsIgnoreCase("isStandard=false")
			&& (this.getIsStandard().equalsIgnoreCase("false") || this.getIsStandard().equalsIgnoreCase("0"))) {
			retVal = Boolean.TRUE;
		}
		if (_comp.equalsIgnoreCase("isStandard=true")
			&& (this.getIsStandard().equalsIgnoreCase("true") || this.getIsStandard().equalsIgnoreCase("1"))) {
			retVal = Boolean.TRUE;
		}
		if (_comp.equalsIgnoreCase("applicationName!=null") && this.getApplicationName() != null) {
			retVal = Boolean.TRUE;
		}
		// Null and empty names both count as "null" here. An empty name also passes the
		// "applicationName!=null" check, so for "" both conditions give TRUE.
		if (_comp.equalsIgnoreCase("applicationName=null")) {
			if (this.getApplicationName() == null) {
				retVal = Boolean.TRUE;
			}
			else {
				if (this.getApplicationName().length() == 0) {
					retVal = Boolean.TRUE;
				}
			}
		}
		return retVal;
	}

}
