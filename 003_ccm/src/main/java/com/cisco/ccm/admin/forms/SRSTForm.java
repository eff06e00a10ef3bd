/*
 * Holds the settings of one SRST entry: a name, an IP address and port, SIP IPv4 and IPv6
 * addresses and a SIP port, a certificate provider port, a secure flag and a usermodifiable flag.
 * The constructor calls reset, which also clears the inherited pkid and affectedDeviceCount.
 * resetOnCopy clears pkid again and sets usermodifiable back to "false". The static IGNORE_LIST
 * names getIssecureOrg and getUsermodifiable for the base class to skip, and "srst" is the primary
 * table.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.utilities.SecureField;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class SRSTForm extends BaseItemForm {
	private static final List IGNORE_LIST;
	
    private static final String PRIMARY_TABLE = "srst";
	
    public SRSTForm() {
        super();
        // This runs after the field initializers, so issecure starts as Boolean.FALSE rather than
        // null.
        this.reset();
    }
    
    
    
    public void resetOnCopy() {
        // Clears the key and the modifiable flag, so a copied entry keeps neither value from its
        // source.
        this.setPkid(null);
        this.setUsermodifiable("false");
    }


    private String name = null;
    private String ipaddr1 = null;
    private String port1 = null;
    /**
     * A boxed Boolean marked SecureField; issecureOrg next to it is a separate string whose getter
     * is on the ignore list.
     */
    @SecureField
    private Boolean issecure;
    private String issecureOrg;
    private String certificateproviderport = null;
    private String sipport1 = null;
    private String sipipaddr1 = null;
    private String sipipv6addr = null;
    private String usermodifiable = "false";
    static {
        LinkedList ignore = new LinkedList();
        
        ignore.add("getIssecureOrg");
        ignore.add("getUsermodifiable");
        
        // Wrapped unmodifiable so the single static list shared by every instance cannot be
        // changed.
        IGNORE_LIST = Collections.unmodifiableList(ignore);
    }

    public String getPrimaryTable() {
        return PRIMARY_TABLE;
    }

    public String getIpaddr1() {
        return this.ipaddr1;
    }

    public String getPort1() {
        return this.port1;
    }

	public String getUsermodifiable() {
		return usermodifiable;
	}

	public void setUsermodifiable(String usermodifiable) {
		this.usermodifiable = usermodifiable;
	}

    public String getName() {
        return this.name;
    }

    public void setIpaddr1(String _input) {
        this.ipaddr1 = _input;
    }

    public void setPort1(String _input) {
        this.port1 = _input;
    }


    public void setName(String _input) {
        this.name = _input;
    }
    
    public Boolean getIssecure() {
        return issecure;
    }

    public void setIssecure(Boolean _input) {
        this.issecure = _input;
    }
    
    
    public String getIssecureOrg() {
        return issecureOrg;
    }

    public void setIssecureOrg(String _input) {
        this.issecureOrg = _input;
    }
	
	public String getCertificateproviderport() {
        return certificateproviderport;
    }

    /**
     * @param _input
     *                the certificateproviderport to set
     */
    public void setCertificateproviderport(String _input) {
        this.certificateproviderport = _input;
    }
    
    
    
    public String getSipport1() {
        return sipport1;
    }

    /**
     * @param _input
     *                the sipport1 to set
     */
    public void setSipport1(String _input) {
        this.sipport1 = _input;
    }
    
    
    public String getSipipaddr1() {
        return sipipaddr1;
    }

    /**
     * @param _input
     *                the sipipaddr1 to set
     */
    public void setSipipaddr1(String _input) {
        this.sipipaddr1 = _input;
    }


    public List getIgnoreList() {
        return IGNORE_LIST;
    }

    public String getProcedure() {
        // No procedure is named for this form; the result is always null.
        return null;
    }

    /**
     * @return the sipipv6addr
     */
	public String getSipipv6addr() {
		return sipipv6addr;
	}

	/**
	 * @param sipipv6addr the sipipv6addr to set
	 */
	public void setSipipv6addr(String sipipv6addr) {
		this.sipipv6addr = sipipv6addr;
	}
	
	/*
     * this is the method that the children must override to reset the state
     * their particular fields
     */
    public void reset() {

        this.name = null;
        this.ipaddr1 = null;
        this.port1 = null;
		// pkid and affectedDeviceCount are inherited fields; clearing them here means a form that
		// is reset drops the previous entry's key and count.
		this.pkid = null;
        this.affectedDeviceCount = 0;
        // Reset to FALSE rather than null, so getIssecure returns a non-null value after reset
        // until a caller sets null.
        this.issecure = Boolean.FALSE;
        this.certificateproviderport = null;
        this.sipport1 = null;
        this.sipipaddr1 = null;
        this.sipipv6addr = null;
        this.usermodifiable = "false";
    }
}
