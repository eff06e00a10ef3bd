/*
 * Holds the cluster id, description and fully qualified name of a remotecluster row; they are all
 * null after construction because the constructor runs reset.
 */
package com.cisco.ccm.admin.forms;

import java.util.List;

public final class RemoteClusterForm extends BaseItemForm {

	public RemoteClusterForm() {
		this.reset();
	}

	private String clusterid = null;
	private String description = null;
	private String fullyqualifiedname = null;

	public void reset() {
		clusterid = null;
		description = null;
		fullyqualifiedname = null;

	}

	public String getClusterid() {
		return clusterid;
	}

	public void setClusterid(String clusterid) {
		this.clusterid = clusterid;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getFullyqualifiedname() {
		return fullyqualifiedname;
	}

	public void setFullyqualifiedname(String fullyqualifiedname) {
		this.fullyqualifiedname = fullyqualifiedname;
	}

	public String getPrimaryTable() {
		return "remotecluster";
	}

	/**
	 * Get the list of fields that will be ignored during insert/update process,
	 */
	public List getIgnoreList() {
		// Returns null rather than an empty list, so code reading the ignore list has to handle
		// null. RemoteClusterServiceForm uses the same primary table but does exclude some
		// getters.
		return null;

	}
}
