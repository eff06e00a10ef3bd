package com.cisco.ccm.admin.forms;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

/**
 * Form bean for a ViprValidatedDID row; the times, flags and keys are all kept as unparsed
 * Strings.
 */
public final class ViPRLearnedNumberForm extends BaseItemForm {
	
	private String e164did = null;
	private String ticket = null;
	private String grantingdomain = null;
	private String validitystarttime = null;
	private String validityendtime = null;
	private String adminenabled = null;
	private String fkdevice_sip = null;
	private String uri = null;
	private String fkvalidateddid = null;
	private String fkvipruri = null;
	
	/**
	 * Clears all ten fields so that no value from an earlier request is carried into the bean.
	 */
	public void reset(ActionMapping mapping, HttpServletRequest request) {
		e164did = null;
		ticket = null;
		grantingdomain = null;
		validitystarttime = null;
		validityendtime = null;
		adminenabled = null;
		fkdevice_sip = null;
		uri = null;
		fkvalidateddid = null;
		fkvipruri = null;

	}

	/**
	 * Returns the E164 value
	 */
	public String getE164did() {
		return e164did;
	}

	/**
	 * Sets the E164 value
	 */
	public void setE164did(String e164did) {
		this.e164did = e164did;
	}	

	/**
	 * Returns the Ticket value
	 */
	public String getTicket() {
		return ticket;
	}

	/**
	 * Sets the Ticket value
	 */
	public void setTicket(String ticket) {
		this.ticket = ticket;
	}
	
	/**
	 * Returns the Grantingdomain value
	 */
	public String getGrantingdomain() {
		return grantingdomain;
	}

	/**
	 * Sets the Grantingdomain value
	 */
	public void setGrantingdomain(String grantingdomain) {
		this.grantingdomain = grantingdomain;
	}

	/**
	 * Returns the Validity Start Time value
	 */
	public String getValiditystarttime() {
		return validitystarttime;
	}

	/**
	 * Sets the Validity Start Time value
	 */
	public void setValiditystarttime(String validitystarttime) {
		this.validitystarttime = validitystarttime;
	}

	/**
	 * Returns the Validity End Time value
	 */
	public String getValidityendtime() {
		return validityendtime;
	}

	/**
	 * Sets the Validity End Time value
	 */
	public void setValidityendtime(String validityendtime) {
		this.validityendtime = validityendtime;
	}	
	
	/**
	 * Returns the Adminenabled value
	 */
	public String getAdminenabled() {
		return adminenabled;
	}

	/**
	 * Sets the Adminenabled value
	 */
	public void setAdminenabled(String adminenabled) {
		this.adminenabled = adminenabled;
	}	    
	
    public String getFkdevice_sip ()
    {
        return fkdevice_sip;
    }
    
    public void setFkdevice_sip (String fkdevice_sip)
    {
        this.fkdevice_sip = fkdevice_sip;
    }
    
    public String getURI ()
    {
        return uri;
    }
    
    public void setURI (String uri)
    {
        this.uri = uri;
    }
    
    public String getFkValidatedDID ()
    {
        return fkvalidateddid;
    }
    
    public void setFkValidatedDID (String fkvalidateddid)
    {
        this.fkvalidateddid = fkvalidateddid;
    }
    
    public String getFkViprURI()
    {
        return fkvipruri;
    }
    
    public void setFkViprURI(String fkvipruri)
    {
        this.fkvipruri = fkvipruri;
    }	
	
	//overriding some basemethods in baseitem form
	public String getPrimaryTable(){
		return "ViprValidatedDID";
	}
	
	/**
	 * Returns null, so no getter is excluded by this form.
	 */
	public List getIgnoreList(){
		return null;
	}
	
}
