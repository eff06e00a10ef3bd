/*
 * Holds a remotecluster row with extra service data: id, description, fully qualified name, a
 * dirty marker, a version, default and backup update servers, and a server count. Every value is a
 * String, and the dirty marker and server count start as "0" instead of null. The static ignore
 * list names the getters for the five extra fields. Of the fields declared here, that leaves id,
 * description and fully qualified name to code that consults getIgnoreList.
 */
package com.cisco.ccm.admin.forms;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * This class represents a Remote Cluster Service table.
 * 
 * 
 */
public final class RemoteClusterServiceForm extends BaseItemForm {

	public RemoteClusterServiceForm() {
		this.reset();
	}

	private String clusterid = null;
	private String description = null;
	private String fullyqualifiedname = null;

	private String dirty = "0";
	private String version = null;
	private String defaultserverforremoteclusterupdate = null;
	private String backupserverforremoteclusterupdate = null;
	private String serverCount = "0";
	private static final List IGNORE_LIST;

	static {
		LinkedList ignore = new LinkedList();
		ignore.addLast("getDirty");
		ignore.addLast("getVersion");
		ignore.addLast("getDefaultserverforremoteclusterupdate");
		ignore.addLast("getBackupserverforremoteclusterupdate");
		ignore.addLast("getServerCount");

		// Wrapped as unmodifiable because this one list is shared by every instance through
		// getIgnoreList, so no caller can change it for the others.
		IGNORE_LIST = Collections.unmodifiableList(ignore);
	}

	/**
	 * Leaves the default server, backup server and server count as they are, so those keep earlier
	 * values across a reset; dirty goes back to "0" rather than null, matching its initial value.
	 */
	public void reset() {
		clusterid = null;
		description = null;
		fullyqualifiedname = null;
		version = null;
		dirty = "0";
	}

	public String getClusterid() {
		return clusterid;
	}

	public void setClusterid(String clusterid) {
		this.clusterid = clusterid;
	}

	public String getDirty() {
		return dirty;
	}

	public void setDirty(String dirty) {
		this.dirty = dirty;
	}

	public String getPrimaryTable() {
		return "remotecluster";
	}

	/**
	 * Get the list of fields that will be ignored during insert/update process,
	 */
	public List getIgnoreList() {
		return IGNORE_LIST;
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

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getBackupserverforremoteclusterupdate() {
		return backupserverforremoteclusterupdate;
	}

	public void setBackupserverforremoteclusterupdate(
			String backupserverforremoteclusterupdate) {
		this.backupserverforremoteclusterupdate = backupserverforremoteclusterupdate;
	}

	public String getDefaultserverforremoteclusterupdate() {
		return defaultserverforremoteclusterupdate;
	}

	public void setDefaultserverforremoteclusterupdate(
			String defaultserverforremoteclusterupdate) {
		this.defaultserverforremoteclusterupdate = defaultserverforremoteclusterupdate;
	}

	public String getServerCount() {
		return serverCount;
	}

	public void setServerCount(String serverCount) {
		this.serverCount = serverCount;
	}

}
