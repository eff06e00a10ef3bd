package com.cisco.ccm.admin.forms;

import java.util.List;

/**
 * Form for one commonprofile row.
 */
public final class CommonPhoneProfileForm extends BaseItemForm {

    public CommonPhoneProfileForm() {
        reset();
    }
    
    //Fields of the Form that map to columns in commonprofile
    private String name = null;
    private String description = null;
    private String zzunlockpassword = null;
    /**
     * The declaration starts at null, but reset sets "false", and the constructor runs reset.
     */
    private String zzbackgroundimageaccess =null;
    private String isstandard = null;
    
    public void reset() {
        
        this.name = null;
        this.description = null;
        this.zzunlockpassword = null;
        this.zzbackgroundimageaccess = "false";
        this.isstandard = null;
    }
    
    /**
     * A copy drops its pkid so that it is inserted as a new row, and it is not marked as standard.
     */
    public void resetOnCopy() {
        setPkid(null);
        setIsstandard("false");
    }

    
    /**
     * @return the name
     */
    public String getName() {
        return this.name;
    }

    /**
     * @param _input the name to set
     */
    public void setName(String _input) {
        this.name = _input;
    }

    /**
     * @return the description
     */
    public String getDescription() {
        return this.description;
    }

    /**
     * @param _input the description to set
     */
    public void setDescription(String _input) {
        this.description = _input;
    }
    
    /**
     * @return the zzunlockpassword
     */
    public String getZzunlockpassword() {
        return this.zzunlockpassword;
    }

    /**
     * @param _input the zzunlockpassword to set
     */
    public void setZzunlockpassword(String _input) {
        this.zzunlockpassword = _input;
    }
    
    /**
     * @return the zzbackgroundimageaccess
     */
    public String getZzbackgroundimageaccess() {
        return this.zzbackgroundimageaccess;
    }

    /**
     * @param _input the zzbackgroundimageaccess to set
     */
    public void setZzbackgroundimageaccess(String _input) {
        this.zzbackgroundimageaccess = _input;
    }
    
    /**
     * @return the isstandard
     */
    public String getIsstandard() {
        return this.isstandard;
    }

    /**
     * @param _input the isstandard to set
     */
    public void setIsstandard(String _input) {
        this.isstandard = _input;
    }
    
    /* (non-Javadoc)
     * @see com.cisco.ccm.admin.forms.BaseItemForm#getPrimaryTable()
     */
    public String getPrimaryTable() {
        return "commonprofile";
    }

    /* (non-Javadoc)
     * @see com.cisco.ccm.admin.forms.BaseItemForm#getIgnoreList()
     */
    public List getIgnoreList() {
        return null;
    }
    
    /**
     * The shared list is cleared and rebuilt on every call. On update both isstandard and name are
     * left out, so neither can be changed once the row exists.
     */
    public List getUpdateIgnoreList() {
        updateIgnoreList.clear();
        /**
         * Keep isstandard and name from being updated
         */
        updateIgnoreList.add("isstandard");
        updateIgnoreList.add("name");
        return updateIgnoreList;
    }
}
