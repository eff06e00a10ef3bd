package com.cisco.ccm.admin.beans;

/**
 * Final holder for one pattern and parameter pair on a dial rule. The delete flags are strings,
 * not booleans.
 */
public final class DialRulesMatrix {
    
    private String drpmPkid; //pkid of the tbldrpm
    private String ppmPkid;
    private String description;
    private String tkPattern = null;
    private String value = null;
    private String tkDialParameter = null;
    /**
     * Both delete flags start as the text "false". Callers compare text, so a null or other value
     * set here does not read as "false".
     */
    private String deletePattern = "false";
    private String deleteParameter = "false";
    /**
     * Has no start value, so it is null until set. It is kept apart from description so the value
     * as loaded can be compared with the edited one.
     */
    private String origDescription;
    
    //Constructor
    public DialRulesMatrix() {
        
    }
    
    
    /**
     * @param _drpmPkid The drpmPkid to set.
     */
    public void setDrpmPkid(String _drpmPkid) {
        this.drpmPkid = _drpmPkid;
    }
    
    /**
     * @return Returns the drpmPkid.
     */
    public String getDrpmPkid() {
        return this.drpmPkid;
    }
    
    /**
     * @param _ppmPkid The ppmPkid to set.
     */
    public void setPpmPkid(String _ppmPkid) {
        this.ppmPkid = _ppmPkid;
    }
    
    /**
     * @return Returns the ppmPkid.
     */
    public String getPpmPkid() {
        return this.ppmPkid;
    }
    
    /**
     * @return Returns the description.
     */
    public String getDescription() {
        return description;
    }
    /**
     * @param input The description to set.
     */
    public void setDescription(String input) {
        this.description = input;
    }
    
    /**
     * @return Returns the tkPattern.
     */
    public String getTkPattern() {
        return tkPattern;
    }
    /**
     * @param _input The tkPattern to set.
     */
    public void setTkPattern(String _input) {
        this.tkPattern = _input;
    }
    
    /**
     * @return Returns the value.
     */
    public String getValue() {
        return value;
    }
    /**
     * @param input The value to set.
     */
    public void setValue(String input) {
        this.value = input;
    }
    
    /**
     * @return Returns the tkDialParameter.
     */
    public String getTkDialParameter() {
        return tkDialParameter;
    }
    /**
     * @param _input The tkDialParameter to set.
     */
    public void setTkDialParameter(String _input) {
        this.tkDialParameter = _input;
    }
    
    /**
     * @return Returns the deletePattern.
     * This represents a delete request happened at the client side.
     */
    public String getDeletePattern() {
        return deletePattern;
    }
    /**
     * @param _input The deletePattern to set.
     */
    public void setDeletePattern(String _input) {
        // Any string is accepted; nothing limits it to "true" or "false".
        this.deletePattern = _input;
    }

    /**
     * @return Returns the deleteParameter.
     */
    public String getDeleteParameter() {
        return deleteParameter;
    }
   
    /**
     * @param _input The deleteParameter to set.
     */
    public void setDeleteParameter(String _input) {
        this.deleteParameter = _input;
    }
    
    public String getOrigDescription() {
        return origDescription;
    }
    public void setOrigDescription(String input) {
        origDescription = input ;
    }
    
}
