package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.utilities.SecureField;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * <p>
 * Title: CCM
 * </p>
 * <p>
 * Description: Form wrapper for Call Manager
 * </p>
 * 
 */
public final class CCMForm extends BaseItemForm {
	/**
	 * Set once in the static block below and read-only after that.
	 */
	private static final List IGNORE_LIST;
    /** constructor */
	public CCMForm() {
		reset();
    }
    
    // Instance data
    private String fkDevice = null;
    private String fkNumplan = null;
    private String fkprocessnode = null;

    private String name = null;
    private String description = null;
    
    private String autoregistrationstartdn = null;
    private String autoregistrationenddn = null;
    private String fkroutepartition_autoregistration = null;
    private String e164maskautoregistration = null;
    
    private String  ethernetphoneport = null;
    private String  mgcplistenport    = null;
    private String  mgcpkeepaliveport = null;
    
    private String  sipport = null;
    /**
     * This field carries the SecureField marker, unlike the other port fields.
     */
    @SecureField 
    private String  sipsecuredport = null;
    private String  sipoauthport = null;
    private String  sipoauthmraport = null;
    
    private String ctiid = null;

    private boolean ischecked;
    
    private String processnodename = null;
    private boolean primaryautoregCM = false;
    
    private String clustersecuremode = null;
    
    private String fklbmgroup = null;
    private String autoregistrationnextdn = null;
    
    static {
    	// Collected in a linked list, then wrapped read-only and shared by all instances.
    	final LinkedList ignore = new LinkedList();
		// The boolean checkbox getter is listed under its "is" name.
		ignore.add("isIschecked");
    	ignore.add("getProcessnodename");
    	ignore.add("isPrimaryautoregCM");
    	ignore.add("getCtiid");    	
    	ignore.add("getClustersecuremode");
    	ignore.add("getFkDevice");
    	ignore.add("getFkNumplan");
    	ignore.add("getAutoregistrationstartdn");
    	ignore.add("getAutoregistrationenddn");
    	ignore.add("getAutoregistrationnextdn");
    	ignore.add("getFkroutepartition_autoregistration");
    	ignore.add("getE164maskautoregistration");
		 

		// Adding to the list after this point throws UnsupportedOperationException.
		IGNORE_LIST = Collections.unmodifiableList(ignore);
	}
    
 
    /**
     * Clears the identity, name and node fields and puts each port back to its default value.
     * Ports are kept as strings, such as "5060".
     */
    @Override
    public void reset() {
        pkid = null;
        name = null;
        description = null;
        fkprocessnode = null;
        processnodename = null;
        clustersecuremode = null;
        
        // The default port values are stored as text, so they need no parsing when shown and are
        // sent as strings.
        ethernetphoneport = "2000";
        mgcplistenport    = "2427";
        mgcpkeepaliveport = "2428";
        
        // Plain SIP is 5060 and secured SIP is 5061, one above it. The two OAuth ports, 5090 and
        // 5091, follow the same plus-one pairing.
        sipport = "5060";
        sipsecuredport = "5061";
        sipoauthport = "5090";
        sipoauthmraport = "5091";
        
        // affectedDeviceCount is inherited. It is reset to 0 here along with the form's own
        // fields.
        affectedDeviceCount = 0;
        fklbmgroup = null;
    }

    /**
     * @return Returns the fkDevice.
     */
    public String getFkDevice() {
        return fkDevice;
    }
    /**
     * @param _input The fkDevice to set.
     */
    public void setFkDevice(String _input) {
        this.fkDevice = _input;
    }
    public String getFkNumplan() {
        return fkNumplan;
    }
    /**
     * @param _input The fkNumplan to set.
     */
    public void setFkNumplan(String _input) {
        this.fkNumplan = _input;
    }
    public String getFkprocessnode() {
        return this.fkprocessnode;
    }
    /**
     * @param _input The fkprocessnode to set.
     */
    public void setFkprocessnode(String _input) {
        this.fkprocessnode = _input;
    }
    
    /**
     * @return Returns the name.
     */
    public String getName() {
        return this.name;
    }
    /**
     * @param _input The name to set.
     */
    public void setName(String _input) {
        this.name = _input;
    }
    /**
     * @return Returns the description.
     */
    public String getDescription() {
        return this.description;
    }
    /**
     * @param _input The description to set.
     */
    public void setDescription(String _input) {
        this.description = _input;
    }
    /**
     * @return Returns the autoregistrationstartdn.
     */
    public String getAutoregistrationstartdn() {
        return this.autoregistrationstartdn;
    }
    /**
     * @param _input The autoregistrationstartdn to set.
     */
    public void setAutoregistrationstartdn(String _input) {
        this.autoregistrationstartdn = _input;
    }
    /**
     * @return Returns the autoregistrationenddn.
     */
    public String getAutoregistrationenddn() {
        return this.autoregistrationenddn;
    }
    /**
     * @param _input The autoregistrationenddn to set.
     */
    public void setAutoregistrationenddn(String _input) {
        this.autoregistrationenddn = _input;
    }
    /**
     * @return Returns the fkroutepartition_autoregistration.
     */
    public String getFkroutepartition_autoregistration() {
        return this.fkroutepartition_autoregistration;
    }
    /**
     * @param _input The fkroutepartition_autoregistration to set.
     */
    public void setFkroutepartition_autoregistration(String _input) {
        this.fkroutepartition_autoregistration = _input;
    }
    /**
     * @return Returns the e164maskautoregistration.
     */
    public String getE164maskautoregistration() {
        return this.e164maskautoregistration;
    }
    /**
     * @param _input The e164maskautoregistration to set.
     */
    public void setE164maskautoregistration(String _input) {
        this.e164maskautoregistration = _input;
    }
    /**
     * @return Returns the ethernetphoneport.
     */
    public String getEthernetphoneport() {
        return this.ethernetphoneport;
    }
    /**
     * @param _input The ethernetphoneport to set.
     */
    public void setEthernetphoneport(String _input) {
        this.ethernetphoneport = _input;
    }
    /**
     * @return Returns the mgcplistenport.
     */
    public String getMgcplistenport() {
        return this.mgcplistenport;
    }
    /**
     * @param _input The mgcplistenport to set.
     */
    public void setMgcplistenport(String _input) {
        this.mgcplistenport = _input;
    }
    /**
     * @return Returns the mgcpkeepaliveport.
     */
    public String getMgcpkeepaliveport() {
        return this.mgcpkeepaliveport;
    }
    /**
     * @param _input The mgcpkeepaliveport to set.
     */
    public void setMgcpkeepaliveport(String _input) {
        this.mgcpkeepaliveport = _input;
    }
    /**
     * @return Returns the sipport.
     */
    public String getSipport() {
        return this.sipport;
    }
    /**
     * @param _input The sipport to set.
     */
    public void setSipport(String _input) {
        this.sipport = _input;
    }
    /**
     * @return Returns the sipsecuredport.
     */
    public String getSipsecuredport() {
        return this.sipsecuredport;
    }
    /**
     * @param _input The sipsecuredport to set.
     */
    public void setSipsecuredport(String _input) {
        this.sipsecuredport = _input;
    }
    /**
     * @return Returns the sipoauthport.
     */
    public String getSipoauthport() {
        return this.sipoauthport;
    }
    /**
     * @param _input The sipoauthport to set.
     */
    public void setSipoauthport(String _input) {
        this.sipoauthport = _input;
    }
    /**
     * @return Returns the sipoauthmraport.
     */
    public String getSipoauthmraport() {
        return this.sipoauthmraport;
    }
    /**
     * @param _input The sipoauthmraport to set.
     */
    public void setSipoauthmraport(String _input) {
        this.sipoauthmraport = _input;
    }
    
    /**
     * The table name is returned as a literal here instead of through a constant.
     */
    @Override
    public String getPrimaryTable() {
        return "callmanager";
    }
    /* (non-Javadoc)
     * @see com.cisco.ccm.admin.forms.BaseItemForm#getIgnoreList()
     */
    @Override
    public List getIgnoreList() {
        return IGNORE_LIST;
    }
    /**
     * Always null for this form.
     */
    public String getProcedure() {
        return null;
    }
	public String getCtiid() {
		return ctiid;
	}
	/**
	 * Named so that the bean property is read through "isIschecked", which is the name used in the
	 * ignore list.
	 */
	public boolean isIschecked() {
		return ischecked;
	}
	public String getProcessnodename() {
		return processnodename;
	}
	public void setCtiid(String l) {
		ctiid = l;
	}
	public void setIschecked(boolean b) {
		ischecked = b;
	}
	
	public void setProcessnodename(String string) {
		processnodename = string;
	}
	public boolean isPrimaryautoregCM() {
		return primaryautoregCM;
	}
	public void setPrimaryautoregCM(boolean b) {
		primaryautoregCM = b;
	}
	public void setClustersecuremode(String _input) {
        this.clustersecuremode = _input;
    }
	public String getClustersecuremode() {
		return this.clustersecuremode;
	}
    public void setFklbmgroup(String fklbmgroup) {
		this.fklbmgroup = fklbmgroup;
	}
	public String getFklbmgroup() {
		return fklbmgroup;
	}
    public String getAutoregistrationnextdn() {
        return this.autoregistrationnextdn;
    }
    /**
     * @param _input The autoregistrationnextdn to set.
     */
    public void setAutoregistrationnextdn(String _input) {
        this.autoregistrationnextdn = _input;
    }
}
