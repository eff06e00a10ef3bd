package com.cisco.ccm.admin.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups privileges under one named resource. The list starts empty, so getPrivileges never
 * returns null unless setPrivilege is given null.
 */
public class Resource {
	private int theEnum;
	private String name;
	private String appName; 
    private String resourcedescription ;

    // Collection of Privileges
	private List privileges = new ArrayList();

	public Resource() {
		super();
	}

	/**
	 * @return Returns the name.
	 */
	public String getName() {
		return name;
	}
	public void setResourcedescription(String string) {
		resourcedescription=string;
	}
	public String getResourcedescription() {
		return resourcedescription;
	}
	/**
	 * @param string
	 *            The name to set.
	 */
	public void setName(String string) {
		name = string;
	}

	/**
	 * @return Returns the theEnum.
	 */
	public int getEnum() {
		return theEnum;
	}
	/**
	 * @param i
	 *            The theEnum to set.
	 */
	public void setEnum(int i) {
		theEnum = i;
	}

	/**
	 * @return Returns the privileges.
	 */
	public List getPrivileges() {
		return privileges;
	}

	/**
	 * Bad indexes throw instead of returning null. Compare RpRptDisplayCols.getRouteDetail, which
	 * returns null.
	 */
	public Privilege getPrivilege(int idx) throws Exception {
		if (idx >= 0 && idx < privileges.size()) {
			// The cast fails if the list holds anything other than Privilege.
			return (Privilege) privileges.get(idx);
		} else {
			throw new Exception("Invalid index - returned null.");
		}

	}

	/**
	 * @param list
	 *            The privileges to set.
	 */
	public void setPrivilege(List list) {
		// Replaces the whole list by reference, not by copy.
		privileges = list;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String string) {
		appName = string;
	}

}
