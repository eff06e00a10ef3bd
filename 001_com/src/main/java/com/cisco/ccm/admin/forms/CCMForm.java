/*
 * Holds the editable settings of one record bound to the "callmanager" table: names, an
 * autoregistration number range, listening ports and several display values. The constructor calls
 * reset(), which puts default text into the port fields and clears the name, description and node
 * fields. getIgnoreList() hands out one fixed, shared list of accessor names that the persisting
 * subsystem skips. Setters store values exactly as given, with no validation or conversion, so
 * port numbers stay strings.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.utilities.SecureField;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Define CCM form.
 *
 */
public final class CCMForm extends BaseItemForm 
{
    // Fields to be ignored by the subsystem when persisting data.
    private static final List IGNORE_LIST;
    static
    {
        // Entries are accessor method names, not field names: the boolean ischecked appears as
        // "isIschecked" and processnodename as "getProcessnodename". Keep each entry in step with
        // its getter's name, since a renamed getter would no longer match the string here.
        LinkedList ignore = new LinkedList();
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

        // Built once when the class loads and shared by every instance; the unmodifiable wrapper
        // means any add or remove through getIgnoreList() throws UnsupportedOperationException.
        IGNORE_LIST = Collections.unmodifiableList(ignore);
    }
    // Ctor (public constructor).
    public CCMForm() 
    {
        // Field initializers run before this constructor body, so the null initializers below
        // cannot overwrite the port defaults that reset() sets here.
        reset();
    }

    private String fkDevice = null;
    private String fkNumplan = null;
    private String fkprocessnode = null;
    private String name = null;
    private String description = null;
    private String autoregistrationstartdn = null;
    private String autoregistrationenddn = null;
    private String fkroutepartition_autoregistration = null;
    private String e164maskautoregistration = null;
    private String ethernetphoneport = null;
    private String mgcplistenport = null;
    private String mgcpkeepaliveport = null; 
    private String sipport = null;
    /**
     * sipsecuredport is the only field in this class marked with SecureField; its starting value
     * "5061" comes from reset(), not from this initializer.
     */
    @SecureField private String sipsecuredport = null;	
    private String ctiid = null;
    /**
     * Has no initializer, so ischecked starts false just like primaryautoregCM; reset() touches
     * neither boolean.
     */
    private boolean ischecked;
    private String processnodename = null;
    private boolean primaryautoregCM = false;
    private String clustersecuremode = null;
    private String fklbmgroup = null;
    private String autoregistrationnextdn= null;
    // Reset to default state.
    public void reset() 
    {
        // Clears only identity, naming, node, security-mode and group fields. fkDevice, fkNumplan,
        // the autoregistration start, end and next DNs, partition, mask, ctiid and both booleans
        // keep whatever values they held before the call.
        pkid = null;
        name = null;
        description = null;
        fkprocessnode = null;
        processnodename = null;
        clustersecuremode = null;

        // Ethernet port parameters.
        ethernetphoneport = "2000";
        // Defaults are stored as text, such as "2427" rather than the number 2427, and nothing
        // here or in the setters checks that a value is numeric or in range.
        mgcplistenport = "2427";
        mgcpkeepaliveport = "2428";

        // Default SIP ports.
        sipport = "5060";
        sipsecuredport = "5061";

        // Set default affecteddevices.
        affectedDeviceCount = 0;

        fklbmgroup = null;
    }
 
    // Getters/setters.
    public String getFkDevice() 
    {
        return fkDevice;
    }
 
    public void setFkDevice(String fkDevice) 
    {
        this.fkDevice = fkDevice;
    }

    public String getFkNumplan() 
    {
        return fkNumplan;
    }

    public void setFkNumplan(String fkNumplan) 
    {
        this.fkNumplan = fkNumplan;
    }

    public String getFkprocessnode() 
    {
        return fkprocessnode;
    }

    public void setFkprocessnode(String fkprocessnode) 
    {
        this.fkprocessnode = fkprocessnode;
    }

    public String getName() 
    {
        return name;
    }

    public void setName(String name) 
    {
        this.name = name;
    }

    public String getDescription() 
    {
        return description;
    }

    public void setDescription(String description) 
    {
        this.description = description;
    }

    public String getAutoregistrationstartdn() 
    {
        return autoregistrationstartdn;
    }

    public void setAutoregistrationstartdn(String autoregistrationstartdn) 
    {
        this.autoregistrationstartdn = autoregistrationstartdn;
    }

    public String getAutoregistrationenddn() 
    {
        return autoregistrationenddn;
    }

    public void setAutoregistrationenddn(String autoregistrationenddn) 
    {
        this.autoregistrationenddn = autoregistrationenddn;
    }

    public String getFkroutepartition_autoregistration() 
    {
        return fkroutepartition_autoregistration;
    }       
                                                                                                                                             
    public void setFkroutepartition_autoregistration(String fkroutepartition_autoregistration) 
    {
        this.fkroutepartition_autoregistration = fkroutepartition_autoregistration;
    }       

    public String getE164maskautoregistration() 
    {
        return e164maskautoregistration;
    }

    public void setE164maskautoregistration(String e164maskautoregistration) 
    {
        this.e164maskautoregistration = e164maskautoregistration;
    }

    public String getEthernetphoneport() 
    {
        return ethernetphoneport;
    }

    public void setEthernetphoneport(String ethernetphoneport) 
    {
        this.ethernetphoneport = ethernetphoneport;
    }

    public String getMgcplistenport() 
    {
        return mgcplistenport;
    }

    public void setMgcplistenport(String mgcplistenport) 
    {
        this.mgcplistenport = mgcplistenport;
    }

    public String getMgcpkeepaliveport() 
    {
        return mgcpkeepaliveport;
    }

    public void setMgcpkeepaliveport(String mgcpkeepaliveport) 
    {
        this.mgcpkeepaliveport = mgcpkeepaliveport;
    }

    public String getSipport() 
    {
        return sipport;
    }

    /**
     * Stores the text unchanged, so a value like "abc" or an empty string is kept as is until
     * something else checks it.
     */
    public void setSipport(String sipport)
    {
        this.sipport = sipport;
    }

    public String getSipsecuredport() 
    {
        return sipsecuredport;
    }

    public void setSipsecuredport(String sipsecuredport) 
    {
        this.sipsecuredport = sipsecuredport;
    }
 
    /**
     * Returns the same table name for every instance, whatever the form holds.
     */
    public String getPrimaryTable() 
    {
        return "callmanager";
    }

    public List getIgnoreList() 
    {
        return IGNORE_LIST;
    }

    /**
     * Always returns null, regardless of the form's state.
     */
    public String getProcedure()
    {
        return null;
    }

    public String getCtiid() 
    {
        return this.ctiid;
    }

    /**
     * This getter is named in IGNORE_LIST, as are getCtiid, getProcessnodename, isPrimaryautoregCM
     * and getClustersecuremode, so these values travel with the form but are listed for the
     * subsystem to skip.
     */
    public boolean isIschecked() 
    {
        return this.ischecked;
    }

    public String getProcessnodename() 
    {
        return this.processnodename;
    }

    public void setCtiid(String ctiid) 
    {
        this.ctiid = ctiid;
    }

    public void setIschecked(boolean ischecked) 
    {
        this.ischecked = ischecked;
    }

    public void setProcessnodename(String processnodename) 
    {
        this.processnodename = processnodename;
    }

    public boolean isPrimaryautoregCM() 
    {
        return this.primaryautoregCM;
    }

    public void setPrimaryautoregCM(boolean primaryautoregCM)
    {
        this.primaryautoregCM = primaryautoregCM;
    }

    public void setClustersecuremode(String clustersecuremode) 
    {
        this.clustersecuremode = clustersecuremode;
    }

    public String getClustersecuremode() 
    {
        return this.clustersecuremode;
    }

    public void setFklbmgroup(String fklbmgroup) 
    {
        this.fklbmgroup = fklbmgroup;
    }

    public String getFklbmgroup() 
    {
        return this.fklbmgroup;
    }
    
    /**
     * Listed in IGNORE_LIST together with the autoregistration start and end DNs, and reset()
     * leaves it unchanged, so a reused form keeps its previous value.
     */
    public String getAutoregistrationnextdn() {
		return autoregistrationnextdn;
	}

	public void setAutoregistrationnextdn(String autoregistrationnextdn) {
		this.autoregistrationnextdn = autoregistrationnextdn;
	}
}
