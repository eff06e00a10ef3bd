/*
 * Holds the editable fields of a VPN profile as strings for a form that extends BaseItemForm, and
 * reports "vpnProfile" as its primary table with no ignore list. The constructor body runs after
 * the field initializers and calls reset(), so a new form starts with the three flag fields at
 * "false" and every other field null. Setters then fill the fields and getters return them
 * unchanged.
 */
package com.cisco.ccm.admin.forms;

import java.util.List;

public final class VpnProfileForm extends BaseItemForm {

    public VpnProfileForm() {
	reset();
	}
	private String name = null; // name
	private String description = null; // description
	private String autonetworkdetect = null; // autonetworkdetect
	private String mtu = null; // mtu
	private String enablehostidcheck = null; // enablehostidcheck
	private String failtoconnect = null; // failtoconnect
	private String tkvpnclientauthentication = null; // tkvpnclientauthentication
	private String passwordpersistent = null; // passwordpersistent

	/**
	 * The flag-like options autonetworkdetect, enablehostidcheck and passwordpersistent start as
	 * the string "false", not null, so a fresh or reset form still holds a definite value for
	 * each; mtu and failtoconnect start null.
	 */
	public void reset() {
	name = null;
	description = null;
	autonetworkdetect = "false";
	mtu = null;
	enablehostidcheck = "false";
	failtoconnect = null;
	tkvpnclientauthentication = null;
	passwordpersistent = "false";
    }

	// name
	public String getName() { return name; }
    public void setName(String name) { this.name = name; }

	// description
	public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }

	// autonetworkdetect
	public String getAutonetworkdetect() { return autonetworkdetect; }
    public void setAutonetworkdetect(String autonetworkdetect) { this.autonetworkdetect = autonetworkdetect; }

	// mtu
	public String getMtu() { return mtu; }
    public void setMtu(String mtu) { this.mtu = mtu; }

	// enablehostidcheck
	public String getEnablehostidcheck() { return enablehostidcheck; }
    public void setEnablehostidcheck(String enablehostidcheck) { this.enablehostidcheck = enablehostidcheck; }

	// failtoconnect
	public String getFailtoconnect() { return failtoconnect; }
    public void setFailtoconnect(String failtoconnect) { this.failtoconnect = failtoconnect; }

	// tkvpnclientauthentication
	public String getTkvpnclientauthentication() { return tkvpnclientauthentication; }
    public void setTkvpnclientauthentication(String tkvpnclientauthentication) { this.tkvpnclientauthentication = tkvpnclientauthentication; }

	// passwordpersistent
	public String getPasswordpersistent() { return passwordpersistent; }
    public void setPasswordpersistent(String passwordpersistent) { this.passwordpersistent = passwordpersistent; }


    public String getPrimaryTable() {
        return("vpnProfile");
    }

    /**
     * Returns a List of column names to be ignored when creating the Map of values.
     *
     *@return returns the List of column names to be ignored.
     */
    public List getIgnoreList() {
        // Returns null rather than an empty list, so any caller that walks the list has to check
        // for null first.
        return null;
    }
}
