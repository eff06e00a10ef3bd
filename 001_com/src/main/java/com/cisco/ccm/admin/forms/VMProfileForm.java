/*
 * A form bean for a voicemessagingprofile record holding name, description, pilot key, mailbox
 * mask and default flag, plus extra values kept for display such as the pilot text, directory
 * number, calling search space and a pilot list. The constructor runs reset so each new instance
 * starts with isdefault "false" and an empty pilot list. getIgnoreList returns a fixed, read-only
 * set of getter names, and getValidationHashMap maps three fields to validation keys.
 */
package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

public final class VMProfileForm extends BaseItemForm {
    
	/**
	 * The body runs after the field initializers, so reset has the last word: isdefault ends up
	 * "false" and vmPilotList non-null.
	 */
	public VMProfileForm() {
		reset();
	}
	
    private static final String PRIMARY_TABLE = "voicemessagingprofile";

    private String name = null; 
    private String description = null; 
    private String fkvoicemessagingpilot = null; 
    private String voicemailboxmask = null; 
    private String isdefault = null;    
    private String voiceMailPilot = null;
    private String isDefaultOrg = null;
    private String directorynumber = null;
    private String fkcallingsearchspace = null;
    private String cssname = null;
    private ArrayList vmPilotList; 
    
                                            
    public void reset() {
        name = null; 
        description = null; 
        fkvoicemessagingpilot = null; 
        voicemailboxmask = null; 
        // The only field given a non-null start value by reset besides the list; it holds the text
        // "false", not a Boolean.
        isdefault = "false";
        voiceMailPilot = null;   
        isDefaultOrg = null;
        directorynumber = null; 
        fkcallingsearchspace = null;
        cssname = null;
        // A fresh list on each reset, so any list handed in through setVmPilotList is dropped, not
        // emptied.
        vmPilotList = new ArrayList(); 
    }

    /**
     * Names of getter methods, built once when the class loads and shared by all instances.
     */
    private static final List IGNORE_LIST;
    static {
        ArrayList aList = new ArrayList();
        aList.add("getVoiceMailPilot");    
        aList.add("getIsDefaultOrg"); 
        aList.add("getDirectorynumber"); 
        aList.add("getFkcallingsearchspace");
        aList.add("getCssname");
        aList.add("getVmPilotList");
        aList.add("getIsdefault");
        // Wrapped read-only, so an add or remove through getIgnoreList throws
        // UnsupportedOperationException instead of changing the shared list.
        IGNORE_LIST = Collections.unmodifiableList(aList);
    }
  
	/**
	 * Returns the same shared list on every call; getIsdefault is among the names, though
	 * isdefault is a stored field.
	 */
	public List getIgnoreList() {
	    return IGNORE_LIST;
	}
   
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFkvoicemessagingpilot() {
        return fkvoicemessagingpilot;
    }

    public void setFkvoicemessagingpilot(String fkvoicemessagingpilot) {
        this.fkvoicemessagingpilot = fkvoicemessagingpilot;
    }
    
    public String getVoiceMailPilot() {
        return voiceMailPilot;
    }

    public void setVoiceMailPilot(String voiceMailPilot) {
        this.voiceMailPilot = voiceMailPilot;
    }

    public String getVoicemailboxmask() {
        return voicemailboxmask;
    }

    public void setVoicemailboxmask(String voicemailboxmask) {
        this.voicemailboxmask = voicemailboxmask;
    }

    public String getIsdefault() {
        return isdefault;
    }

    public void setIsdefault(String isdefault) {
        this.isdefault = isdefault;
    }

    public String getIsDefaultOrg() {
        return isDefaultOrg;
    }

    public void setIsDefaultOrg(String isDefaultOrg) {
        this.isDefaultOrg = isDefaultOrg;
    }

    public String getDirectorynumber() {
        return directorynumber;
    }

    public void setDirectorynumber(String directorynumber) {
        this.directorynumber = directorynumber;
    }

    public String getFkcallingsearchspace() {
        return fkcallingsearchspace;
    }

    public void setFkcallingsearchspace(String fkcallingsearchspace) {
        this.fkcallingsearchspace = fkcallingsearchspace;
    }

    public String getCssname() {
        return cssname;
    }
    
    
    public void setCssname(String cssname) {
        this.cssname = cssname;
    }
    
    public ArrayList getVmPilotList() {
        return vmPilotList;
    }

    /**
     * Stores the caller's list reference without copying.
     */
    public void setVmPilotList(ArrayList vmPilotList) {
        this.vmPilotList = vmPilotList;
    }

	public String getPrimaryTable(){
		return PRIMARY_TABLE;
	}
    /**
     * Returns null; no procedure name is given.
     */
    public String getProcedure() {
    	return null;
    }
    /**
     * A new map on each call; keys here start with a capital letter, unlike the field names, and
     * insertion order is kept.
     */
    public LinkedHashMap getValidationHashMap() {
        LinkedHashMap lhm = new LinkedHashMap();
        lhm.put("Name", "VoiceMessagingProfile.Name");
        lhm.put("Description", "VoiceMessagingProfile.Description");
        lhm.put("Voicemailboxmask", "VoiceMessagingProfile.VoiceMailBoxMask");
        return lhm;
    }
}
