/*
 * Holds one service parameter as five String properties: pkid, display name, default value, hidden
 * flag and old value. The class is final, and each setter stores its input as given with no
 * checks. Every field stays null until it is set.
 */
package com.cisco.ccm.admin.beans;

public final class ServiceParameter {
    private String pkid;
    private String displayname;
    private String defaultvalue;
    private String hidden;
    /**
     * Stored apart from defaultvalue, and no method here copies one into the other.
     */
    private String oldvalue;
    
    public void setPkid(String _input) {
        pkid = _input;
    }
    /**
     * @return pkid
     */
    public String getPkid() {
        return pkid;
    }
    public void setDisplayname(String _input) {
        displayname = _input;
    }
    /**
     * @return displayname
     */
    public String getDisplayname() {
        return displayname;
    }
    public void setDefaultvalue(String _input) {
        defaultvalue = _input;
    }
    /**
     * @return defaultvalue
     */
    public String getDefaultvalue() {
        return defaultvalue;
    }
    public void setHidden(String _input) {
        hidden = _input;
    }
    /**
     * @return hidden
     */
    public String getHidden() {
        return hidden;
    }
	/**
	 * @return the oldvalue
	 */
	public String getOldvalue() {
		return oldvalue;
	}
	/**
	 * @param oldvalue the oldvalue to set
	 */
	public void setOldvalue(String oldvalue) {
		this.oldvalue = oldvalue;
	}
}
