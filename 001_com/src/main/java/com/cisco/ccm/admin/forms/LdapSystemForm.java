/*
 * String-typed form over the ldapsystemconfig table, keyed by tkldapserver, with one getter and
 * setter per field. It also has a shared, unmodifiable list of getters to leave out. The hidden
 * fields hold second copies of tkldapserver and useridattributename.
 */
package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LdapSystemForm extends BaseItemForm
{
    
    /**
     * Built once and wrapped unmodifiable, so every instance can return the same list without a
     * caller being able to change it.
     */
    private static final List IGNORE_LIST;
    static {
        final ArrayList aList = new ArrayList();
        aList.add("getBlocked");
        aList.add("getSamlssoEnabled");
        aList.add("getUseridattributenameHidden");
        aList.add("getTkldapserverHidden");
        IGNORE_LIST = Collections.unmodifiableList(aList);
    }
    
    //fields used for add/insert/update
    private String syncenabled = null;
    private String tkldapserver = null;
    private String tkldapserverHidden = null;
    private String useridattributename = null;
    private String useridattributenameHidden = null;
    private String blocked = null;
    /**
     * Starts as "f" and, unlike the other fields, is never touched by reset.
     */
    private String samlssoEnabled = "f";
    
    public LdapSystemForm() {
        // Names tkldapserver as the key field before reset runs; reset does not change it.
        setKeyFldName("tkldapserver");
        reset();
    }
    
    /**
     * Sets syncenabled to the string "false" and nulls tkldapserver, useridattributename and
     * blocked. The two hidden copies and samlssoEnabled keep their values.
     */
    @Override
    public void reset() {
        //primary table fields
        this.syncenabled = "false";
        this.tkldapserver = null;
        this.useridattributename = null;
        this.blocked = null;
    }
    
    /**
     * @return  syncenabled
     */
    public String getSyncenabled() {
        return syncenabled;
    }
    
    
    /**
     * @param _input  syncenabled
     */
    public void setSyncenabled(String _input) {
        syncenabled = _input;
    }
    
    
    /**
     * @return  tkldapserver
     */
    public String getTkldapserver() {
        return tkldapserver;
    }
    
    
    /**
     * @param _input  tkldapserver
     */
    public void setTkldapserver(String _input) {
        tkldapserver = _input;
    }
    
    public String getTkldapserverHidden() {
        return tkldapserverHidden;
    }
        
    public void setTkldapserverHidden(String _input) {
        tkldapserverHidden = _input;

    }
    /**
     * @return  useridattributename
     */
    public String getUseridattributename() {
        return useridattributename;
    }
    
    
    /**
     * @param _input  useridattributename
     */
    public void setUseridattributename(String _input) {
        useridattributename = _input;
    }
    
    
    public String getUseridattributenameHidden() {
        return useridattributenameHidden;
    }
    
    
    public void setUseridattributenameHidden(String _input) {
        useridattributenameHidden = _input;
    }
    
    /**
     * @return  blocked
     */
    public String getBlocked() {
        return blocked;
    }
    
    
    /**
     * @param _input blocked
     */
    public void setBlocked(String _input) {
        blocked = _input;
    }
    
    
    
    @Override
    public String getPrimaryTable(){
        return "ldapsystemconfig";
    }
    
    
    @Override
    public List getIgnoreList() {
        return IGNORE_LIST;
    }    
    public String getSamlssoEnabled() {
        return samlssoEnabled;
    }
    
    /**
     * @param samlssoEnabled The samlssoEnabled to set.
     */
    public void setSamlssoEnabled(String samlssoEnabled) {
        this.samlssoEnabled = samlssoEnabled;
    }
}
