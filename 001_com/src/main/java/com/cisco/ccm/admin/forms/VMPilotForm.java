/*
 * Holds one row of the voicemessagingpilot table: the directory number, description, calling
 * search space key and two default flags. The constructor calls reset, which clears pkid and the
 * fields, sets isdefault to "false" and makes "directorynumber" the key field. getPrimaryTable and
 * getIgnoreList give the table name and a fixed list that names the getters of the two default
 * flags.
 */
package com.cisco.ccm.admin.forms;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Implements struts form to represent a voicemessagingpilot entry.
 *
 */

public final class VMPilotForm extends BaseItemForm {    
    
    public VMPilotForm() {
        reset();
    }
    
    public void reset() {    
        pkid = null;
        directorynumber = null;
      
        /** convenience for updates only -- supply ok values 
          * in form() */
        description = null;
        /** convenience for updates only -- supply ok values 
          * in form() */
        fkcallingsearchspace = null;
        /** convenience for updates only -- supply ok values 
          * in form() */
        isdefault= "false";
        // Unlike isdefault, this flag goes back to null rather than "false", so a reset form
        // reports the flag as unset and not as off.
        isDefaultOrg = null;

        // keyFldName is inherited state. Setting it on every reset, not only in the constructor,
        // brings the key field back to "directorynumber" each time the form is cleared.
        keyFldName = "directorynumber";
    }
   
    public String getDescription() {
        return description;
    }
    
    public void setDescription(String description) {
        this.description = description;
    }
    
    /* Overridden superclass methods */
    
    public String getPrimaryTable() {
        return PRIMARY_TABLE;
    }
    
    public List getIgnoreList() {
        return IGNORE_LIST;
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


    //    ****        SUBCLASS VARIABLES  **** 
    
    /** Instance variables */
    
    private String directorynumber = null;
	private String description = null;
	private String fkcallingsearchspace = null;
	private String isdefault = null;
    private String isDefaultOrg = null;
    
    //  ****        CONSTANTS and CONSTANT LISTS  ****
    
    private static final String PRIMARY_TABLE = "voicemessagingpilot";
    
    /**
     * Built once for the class and wrapped as unmodifiable, so every instance shares it, and add
     * or remove calls throw UnsupportedOperationException. Its entries are getter names, such as
     * "getIsdefault", not field names.
     */
    private static final List IGNORE_LIST;
    static {
        List ignore = new LinkedList();
        ignore.add("getIsDefaultOrg");
        ignore.add("getIsdefault");
        IGNORE_LIST = Collections.unmodifiableList(ignore);
    }
}
