/*
 * Carries one license server's identity, version and per-category license unit counts as plain
 * strings, read and written through accessors. Unit counts for phones, nodes and the em category
 * start as "0", while identity, version and license type fields start as null. No getter or setter
 * parses, checks or derives any value, so the used, total, available, remaining and pending
 * figures agree with each other only if callers set each one.
 */
package com.cisco.ccm.admin.beans;

/**
 * Used to store the license servers 
 *
 */

public class LicenseServerBean{

	/**
	 * Null until setPkid is called; nothing in the bean generates it.
	 */
	private String pkid = null;
	private String serverName = null;
    /**
     * Counts are kept as strings and passed through unparsed; a caller doing arithmetic must parse
     * them and handle null or non-numeric values stored through the setters.
     */
    private String phone_licenseunits_used = "0";
    private String ccmnode_licenseunits_used = "0";
    private String em_licenseunits_used = "0";
	private String phone_licenseunits_total = "0";
	private String ccmnode_licenseunits_total = "0";
	/**
	 * The license type fields have no default, unlike the counts, so readers must allow for null.
	 */
	private String ccmnode_licensetype = null;
	private String phone_licensetype = null;
	private String version_licensetype = null;
	/**
	 * Unlike phones and nodes, the em category has only used and total counts, with no available,
	 * remaining or pending values.
	 */
	private String em_licenseunits_total = "0";
    /**
     * Available and remaining are stored apart from used and total; for example, total "10" and
     * used "4" does not make either of them "6" here, they stay "0" until set.
     */
    private String phone_licenseunits_available = "0";
    private String ccmnode_licenseunits_available = "0";
	private String phone_licenseunits_remaining = "0";
	private String ccmnode_licenseunits_remaining = "0";
    /**
     * Only phones carry a pending count.
     */
    private String phone_licenseunits_pending = "0";
    private String version = null;


	/**
	 * Calls only the Object constructor, so a new bean holds just the field defaults above.
	 */
	public LicenseServerBean(){
		super();
	}

	public String getPkid(){
		return pkid;
	}

	public void setPkid( String pkid ){
		this.pkid = pkid;
	}

	public String getServerName(){
		return serverName;
	}

	public void setServerName( String serverName ){
		this.serverName = serverName;
	}

	public String getCcmnode_licenseunits_total(){
		return ccmnode_licenseunits_total;
	}
	public void setCcmnode_licenseunits_total( String ccmnode_licenseunits_total ){
		this.ccmnode_licenseunits_total = ccmnode_licenseunits_total;
	}
	
	public String getCcmnode_licenseunits_used(){
		return ccmnode_licenseunits_used;
	}
	
	public String getCcmnode_licensetype(){
		return ccmnode_licensetype;
	}	
	
	public void setCcmnode_licensetype( String ccmnode_licensetype ){
		this.ccmnode_licensetype = ccmnode_licensetype;
	}	
	/**
	 * Stores the value as given with no parsing, so an empty or non-numeric string is kept
	 * unchanged.
	 */
	public void setCcmnode_licenseunits_used( String ccmnode_licenseunits_used ){
		this.ccmnode_licenseunits_used = ccmnode_licenseunits_used;
	}

	
	public String getEm_licenseunits_total(){
		return em_licenseunits_total;
	}
	public void setEm_licenseunits_total( String em_licenseunits_total ){
		this.em_licenseunits_total = em_licenseunits_total;
	}

	public String getEm_licenseunits_used(){
		return em_licenseunits_used;
	}

	public void setEm_licenseunits_used( String em_licenseunits_used ){
		this.em_licenseunits_used = em_licenseunits_used;
	}

	public String getPhone_licenseunits_total(){
		return phone_licenseunits_total;
	}

	public void setPhone_licenseunits_total( String phone_licenseunits_total ){
		this.phone_licenseunits_total = phone_licenseunits_total;
	}

	public String getPhone_licenseunits_used() {
		return phone_licenseunits_used;
	}

	public void setPhone_licenseunits_used( String phone_licenseunits_used ){
		this.phone_licenseunits_used = phone_licenseunits_used;
	}
	public String getCcmnode_licenseunits_available() {
        return ccmnode_licenseunits_available;
    }

    /**
     * @param _ccmnode_licenseunits_available The ccmnode_licenseunits_available to set.
     */
    public void setCcmnode_licenseunits_available(String _ccmnode_licenseunits_available) {
        this.ccmnode_licenseunits_available = _ccmnode_licenseunits_available;
    }
    public String getPhone_licenseunits_available() {
        return phone_licenseunits_available;
    }

    /**
     * @param _phone_licenseunits_available The phone_licenseunits_available to set.
     */
    public void setPhone_licenseunits_available(String _phone_licenseunits_available) {
        this.phone_licenseunits_available = _phone_licenseunits_available;
    }    
	public String getCcmnode_licenseunits_remaining() {
        return ccmnode_licenseunits_remaining;
    }

    /**
     * @param _ccmnode_licenseunits_remaining The ccmnode_licenseunits_remaining to set.
     */
    public void setCcmnode_licenseunits_remaining(String _ccmnode_licenseunits_remaining) {
        this.ccmnode_licenseunits_remaining = _ccmnode_licenseunits_remaining;
    }    	
	public String getPhone_licenseunits_remaining() {
        return phone_licenseunits_remaining;
    }

    /**
     * @param _phone_licenseunits_remaining The phone_licenseunits_remaining to set.
     */
    public void setPhone_licenseunits_remaining(String _phone_licenseunits_remaining) {
        this.phone_licenseunits_remaining = _phone_licenseunits_remaining;
    }    
    
    
	
	/**
	 * Version and version_licensetype are separate fields; setting one does not change the other.
	 */
	public void setVersion( String _version ) {
	    this.version = _version;
	}

	public String getVersion() {
		return version;
	}
	
	public String getVersion_licensetype() {
		return version_licensetype;
	}	
	
	public void setVersion_licensetype( String version_licensetype ){
		this.version_licensetype = version_licensetype;
	}	

    public String getPhone_licenseunits_pending() {
        return this.phone_licenseunits_pending;
    }

    /**
     * @param _phone_licenseunits_pending The phone_licenseunits_pending to set.
     */
    public void setPhone_licenseunits_pending(String _phone_licenseunits_pending) {
        this.phone_licenseunits_pending = _phone_licenseunits_pending;
    }  
    
	
	public String getPhone_licensetype(){
		return phone_licensetype;
	}	
	
	public void setPhone_licensetype( String phone_licensetype ){
		this.phone_licensetype = phone_licensetype;
	}	    
}
