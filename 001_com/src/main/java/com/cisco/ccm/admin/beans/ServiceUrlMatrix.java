/*
 * Holds one service URL entry, which pairs a device key and a service key with a button index,
 * service name, URL, label and ASCII forms of the label and name. Its setters and getters store
 * and return values as given, and every field starts as null.
 */
package com.cisco.ccm.admin.beans;

/*
 * This is the bean class for holding a service url matrix.
 *  
 */

public final class ServiceUrlMatrix {
    /**
     * Public constant "defaults" offered to other code. No method in this class reads it.
     */
    public final static String DEFAULTS = "defaults";

    private String pkid;
    /**
     * Kept as a String, so nothing here checks that the index is numeric or within range.
     */
    private String urlbuttonindex;
    private String servicename;
    private String serviceurl;
    private String urllabel;
    private String fkdevice;
    private String fktelecasterservice;
    /**
     * The ASCII fields are set on their own, and setting urllabel or servicename leaves
     * urllabelascii and servicenameascii unchanged, so callers must keep each pair matched.
     */
    private String urllabelascii ;
    private String servicenameascii;

    
    public String getFkdevice() {
        return fkdevice;
    }

    public String getFktelecasterservice() {
        return fktelecasterservice;
    }

    public String getPkid() {
        return pkid;
    }

    public String getServicename() {
        return servicename;
    }

    public String getServiceurl() {
        return serviceurl;
    }

    public String getUrlbuttonindex() {
        return urlbuttonindex;
    }

    public String getUrllabel() {
        return urllabel;
    }

    public void setFkdevice(String string) {
        fkdevice = string;
    }

    public void setFktelecasterservice(String string) {
        fktelecasterservice = string;
    }

    public void setPkid(String string) {
        pkid = string;
    }

    public void setServicename(String string) {
        servicename = string;
    }

    public void setServiceurl(String string) {
        serviceurl = string;
    }

    public void setUrlbuttonindex(String string) {
        urlbuttonindex = string;
    }

    public void setUrllabel(String string) {
        urllabel = string;
    }

	/**
	 * @return Returns the urllabelascii.
	 */
	public String getUrllabelascii() {
		return urllabelascii;
	}
	/**
	 * @param urllabelascii The urllabelascii to set.
	 */
	public void setUrllabelascii(String urllabelascii) {
		this.urllabelascii = urllabelascii;
	}
	/**
	 * @return Returns the servicenameascii.
	 */
	public String getServicenameascii() {
		return servicenameascii;
	}
	/**
	 * @param servicenameascii The servicenameascii to set.
	 */
	public void setServicenameascii(String servicenameascii) {
		this.servicenameascii = servicenameascii;
	}
}
