/*
 * Holds one remoteclusterservicemapdynamic row: a remote cluster key, a service type key, an
 * enabled flag, and three remote and three automatic addresses. It also holds an activation flag,
 * an override flag, a port, a service name and a cluster-secure flag. Every value is a String, and
 * the four flags use the text "false" instead of booleans. The constructor calls reset, and
 * getIgnoreList hands out one shared, unmodifiable list that holds the single getter name
 * getCloseWin.
 */
package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class RemoteClusterServiceOverrideForm extends BaseItemForm {

	private static final long serialVersionUID = 1L;

	public RemoteClusterServiceOverrideForm() {
		this.reset();
	}

	private static final Log LOG = LogFactory
			.getLog(RemoteClusterServiceOverrideForm.class);

	private String fkremotecluster;
	private String tkinterclusterservice;
	/**
	 * Flags start as "false" here and reset writes the same text, so a freshly built form and a
	 * reset form agree.
	 */
	private String enabled = "false";
	private String remoteipaddr1;
	private String remoteipaddr2;
	private String remoteipaddr3;
	private String isremoteactivated="false";
	private String overrideserviceaddress="false";
	private String remoteport;
	private String servicename;
	private String autoremoteipaddr1;
	private String autoremoteipaddr2;
	private String autoremoteipaddr3;
	private String isClusterSecure="false";
	private static final List<String> IGNORE_LIST;
	
	static{
		ArrayList<String> ignore = new ArrayList<String>();
		ignore.add("getCloseWin");
		
		// Unmodifiable, so a caller that tries to add to the list returned by getIgnoreList gets
		// an UnsupportedOperationException instead of changing it for every instance.
		IGNORE_LIST = Collections.unmodifiableList(ignore);
	}

	/**
	 * Clears every field except servicename, which keeps its value across a reset. The override
	 * annotation makes compilation fail if the superclass no longer declares reset.
	 */
	@Override
	public void reset() {

		this.fkremotecluster = null;
		this.tkinterclusterservice = null;
		this.enabled = "false";
		this.remoteipaddr1 = null;
		this.remoteipaddr2 = null;
		this.remoteipaddr3 = null;
		this.isremoteactivated = "false";
		this.overrideserviceaddress = "false";
		this.remoteport = null;		
		this.autoremoteipaddr1 = null;
		this.autoremoteipaddr2 = null;
		this.autoremoteipaddr3 = null;
		this.isClusterSecure = "false";
	}

	/**
	 * This table differs from remotecluster, which the other remote cluster forms use as their
	 * primary table.
	 */
	@Override
	public String getPrimaryTable() {
		return "remoteclusterservicemapdynamic";
	}

	@Override
	public List<String> getIgnoreList() {
		return IGNORE_LIST;
	}

	public String getFkremotecluster() {
		return fkremotecluster;
	}

	public void setFkremotecluster(String fkremotecluster) {
		this.fkremotecluster = fkremotecluster;
	}

	public String getTkinterclusterservice() {
		return tkinterclusterservice;
	}

	public void setTkinterclusterservice(String tkinterclusterservice) {
		this.tkinterclusterservice = tkinterclusterservice;
	}

	public String getEnabled() {
		return enabled;
	}

	/**
	 * Any string is accepted; nothing here limits the flag to "true" or "false".
	 */
	public void setEnabled(String enabled) {
		this.enabled = enabled;
	}

	public String getRemoteipaddr1() {
		return remoteipaddr1;
	}

	public void setRemoteipaddr1(String remoteipaddr1) {
		this.remoteipaddr1 = remoteipaddr1;
	}

	public String getRemoteipaddr2() {
		return remoteipaddr2;
	}

	public void setRemoteipaddr2(String remoteipaddr2) {
		this.remoteipaddr2 = remoteipaddr2;
	}

	public String getRemoteipaddr3() {
		return remoteipaddr3;
	}

	public void setRemoteipaddr3(String remoteipaddr3) {
		this.remoteipaddr3 = remoteipaddr3;
	}

	public String getIsremoteactivated() {
		return isremoteactivated;
	}

	public void setIsremoteactivated(String isremoteactivated) {
		this.isremoteactivated = isremoteactivated;
	}

	public String getOverrideserviceaddress() {
		return overrideserviceaddress;
	}

	public void setOverrideserviceaddress(String overrideserviceaddress) {
		this.overrideserviceaddress = overrideserviceaddress;
	}

	public String getRemoteport() {
		return remoteport;
	}

	public void setRemoteport(String remoteport) {
		this.remoteport = remoteport;
	}

	public String getServicename() {
		return servicename;
	}

	public void setServicename(String servicename) {
		this.servicename = servicename;
	}

	public String getAutoremoteipaddr1() {
		return autoremoteipaddr1;
	}

	public void setAutoremoteipaddr1(String autoremoteipaddr1) {
		this.autoremoteipaddr1 = autoremoteipaddr1;
	}

	public String getAutoremoteipaddr2() {
		return autoremoteipaddr2;
	}

	public void setAutoremoteipaddr2(String autoremoteipaddr2) {
		this.autoremoteipaddr2 = autoremoteipaddr2;
	}

	public String getAutoremoteipaddr3() {
		return autoremoteipaddr3;
	}

	public void setAutoremoteipaddr3(String autoremoteipaddr3) {
		this.autoremoteipaddr3 = autoremoteipaddr3;
	}

	public String getIsClusterSecure() {
		return isClusterSecure;
	}

	/**
	 * Unlike the other setters this one assigns without "this.", which works because the
	 * underscored parameter does not shadow the field.
	 */
	public void setIsClusterSecure(String _isClusterSecure) {
		isClusterSecure = _isClusterSecure;
	}

}
