package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Form for one commonphoneconfig row.
 */
public final class CommonPhoneConfigForm extends BaseItemForm {

    /**
     * This is built once and cannot be modified, so every instance shares the same list of getters
     * to exclude.
     */
    private static final List IGNORE_LIST = getIgnoreListArray();
    
    private static final List getIgnoreListArray(){
        ArrayList aList = new ArrayList();
        // The saved password copies, the product-specific count and the instance name have no
        // column of their own, so their getters are kept out of the column mapping.
        aList.add("getSavedSshpassword");
        aList.add("getSavedZzunlockpassword");
        aList.add("getProductSpecificCount");
        aList.add("getInstanceName");
        return Collections.unmodifiableList(aList);
    }
    public CommonPhoneConfigForm() {
        reset();
    }
    
    //Fields of the Form that map to columns in commonphoneconfig
    private String name = null;
    private String description = null;
    private String zzunlockpassword = null;
    private String savedZzunlockpassword = null;
    private String zzbackgroundimageaccess = "false";
    private String isstandard = "false";
    //DND option settings
    private String tkDNDOption =null;
    private String tkRingSetting_DND = null;
    /**
     * tkphonepersonalization and tkphoneservicedisplay default to "3", and reset restores that
     * value.
     */
    private String tkphonepersonalization = "3";
    private String tkstatus_alwaysuseprimeline;
    private String tkstatus_alwaysuseprimelineforvm;
    private String tkphoneservicedisplay = "3";
    
    private String sshuserid = null;
    private String sshpassword = null;
    private String savedSshpassword = null;
    private int productSpecificCount = 0;
    private String instanceName = "";    
    //fkvpngroup and fkvpnprofile fields are used for the VPN selection feature
    private String fkvpngroup = null;
    private String fkvpnprofile = null;
    private String fkfeaturecontrolpolicy = null;
    private boolean unrestricted = false;
    //fkwifihotspotprofile field is used for the Wireless Hotspot feature
    private String fkwifihotspotprofile = null;
    
    /**
     * reset does not clear the ssh credentials, the saved password copies, productSpecificCount,
     * instanceName or fkfeaturecontrolpolicy, so those values carry over when a form is reused.
     */
    public void reset() {
        
        this.name = null;
        this.description = null;
        this.zzunlockpassword = null;
        this.zzbackgroundimageaccess = "false";
        this.isstandard = "false";
        //DND option settings
        this.tkDNDOption =null;
        this.tkRingSetting_DND=null;
        this.tkphonepersonalization = "3";
        this.tkphoneservicedisplay = "3";
        this.tkstatus_alwaysuseprimeline = null;
        this.tkstatus_alwaysuseprimelineforvm = null;
        this.fkvpngroup = null;
        this.fkvpnprofile = null;
        this.unrestricted = false;
        this.fkwifihotspotprofile = null;
    }
    
    /**
     * A copy drops its pkid so that it is saved as a new row, and it is never marked as standard.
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
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }
    
    /**
     * @return the description
     */
    public String getDescription() {
        return this.description;
    }

    /**
     * @param description the description to set
     */
    public void setDescription(String description) {
        this.description = description;
    }
    
    /**
     * @return the zzunlockpassword
     */
    public String getZzunlockpassword() {
        return this.zzunlockpassword;
    }

    /**
     * @param zzunlockpassword the zzunlockpassword to set
     */
    public void setZzunlockpassword(String zzunlockpassword) {
        this.zzunlockpassword = zzunlockpassword;
    }
    
    /**
     * @return the zzbackgroundimageaccess
     */
    public String getZzbackgroundimageaccess() {
        return this.zzbackgroundimageaccess;
    }

    /**
     * @param _zzbackgroundimageaccess the zzbackgroundimageaccess to set
     */
    public void setZzbackgroundimageaccess(String _zzbackgroundimageaccess) {
        this.zzbackgroundimageaccess = _zzbackgroundimageaccess;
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
    
    public String getTkDNDOption(){
        return tkDNDOption;
    }
    public void setTkDNDOption(String _input){
        tkDNDOption = _input;
    }   
    public String getTkRingSetting_DND() {
        return tkRingSetting_DND;
    }
    public void setTkRingSetting_DND(String _input) {
        tkRingSetting_DND = _input;
    }    
    /**
     * The inherited updateIgnoreList is cleared and rebuilt on every call, so the caller gets back
     * that same shared list and not a fresh copy.
     */
    public List getUpdateIgnoreList() {
        updateIgnoreList.clear();
        /**
         * Keep isstandard from being updated
         */
        updateIgnoreList.add("isstandard");
        return updateIgnoreList;
    }   
    /* (non-Javadoc)
     * @see com.cisco.ccm.admin.forms.BaseItemForm#getPrimaryTable()
     */
    public String getPrimaryTable() {
        return "commonphoneconfig";
    }

    /* (non-Javadoc)
     * @see com.cisco.ccm.admin.forms.BaseItemForm#getIgnoreList()
     */
    public List getIgnoreList() {
        // Returns the shared unmodifiable list, so callers cannot add to it.
        return IGNORE_LIST;
    }
    /**
     * @return the tkphonepersonalization
     */
    public final String getTkphonepersonalization() {
        return this.tkphonepersonalization;
    }

    /**
     * @param tkphonepersonalization the tkphonepersonalization to set
     */
    public final void setTkphonepersonalization(String tkphonepersonalization) {
        this.tkphonepersonalization = tkphonepersonalization;
    }
    
    public String getTkstatus_alwaysuseprimeline(){
        return this.tkstatus_alwaysuseprimeline;
    }

    public void setTkstatus_alwaysuseprimeline(String tkstatus_alwaysuseprimeline){
        this.tkstatus_alwaysuseprimeline = tkstatus_alwaysuseprimeline;
    }
    
    public String getTkstatus_alwaysuseprimelineforvm(){
        return this.tkstatus_alwaysuseprimelineforvm;
    }

    public void setTkstatus_alwaysuseprimelineforvm(String tkstatus_alwaysuseprimelineforvm){
        this.tkstatus_alwaysuseprimelineforvm = tkstatus_alwaysuseprimelineforvm;
    }
    
    public String getTkphoneservicedisplay(){
        return this.tkphoneservicedisplay;
    }

    public void setTkphoneservicedisplay(String tkphoneservicedisplay){
        this.tkphoneservicedisplay = tkphoneservicedisplay;
    }
    
    /**
     * @return String return value from getSshpassword
     */
    public String getSshpassword() {
        return sshpassword;
    }

    /**
     * @param _sshpassword the sshpassword to set
     */
    public void setSshpassword(String _sshpassword) {
        sshpassword = _sshpassword;
    }

    /**
     * @return String return value from getSshuserid
     */
    public String getSshuserid() {
        return sshuserid;
    }

    /**
     * @param _sshuserid the sshuserid to set
     */
    public void setSshuserid(String _sshuserid) {
        sshuserid = _sshuserid;
    }
    /**
     * @return String return value from getSavedSshpassword
     */
    public String getSavedSshpassword() {
        return savedSshpassword;
    }

    /**
     * @param _savedSshpassword the savedSshpassword to set
     */
    public void setSavedSshpassword(String _savedSshpassword) {
        savedSshpassword = _savedSshpassword;
    }

    
     /**
     * @return String return value from getSavedZzunlockpassword
     */
    public String getSavedZzunlockpassword() {
        return savedZzunlockpassword;
    }

    /**
     * @param _savedZzunlockpassword the savedZzunlockpassword to set
     */
    public void setSavedZzunlockpassword(String _savedZzunlockpassword) {
        savedZzunlockpassword = _savedZzunlockpassword;
    }

    
    /**
     * @return int return value from getProductSpecificCount
     */
    public int getProductSpecificCount() {
        return productSpecificCount;
    }

    /**
     * @param _productSpecificCount the productSpecificCount to set
     */
    public void setProductSpecificCount(int _productSpecificCount) {
        productSpecificCount = _productSpecificCount;
    }
    
     /**
     * @return String return value from getInstanceName
     */
    public String getInstanceName() {
        return instanceName;
    }

    /**
     * @param _instanceName the instanceName to set
     */
    public void setInstanceName(String _instanceName) {
        instanceName = _instanceName;
    }
   
    public void setFkvpnprofile(String fkvpnprofile) {
        this.fkvpnprofile = fkvpnprofile;
    }

    public String getFkvpnprofile() {
        return fkvpnprofile;
    }

    public void setFkvpngroup(String fkvpngroup) {
        this.fkvpngroup = fkvpngroup;
    }

    public String getFkvpngroup() {
        return fkvpngroup;
    }
    
      public String getFkfeaturecontrolpolicy() {
        return fkfeaturecontrolpolicy;
    }

    public void setFkfeaturecontrolpolicy(String fkfeaturecontrolpolicy) {
        this.fkfeaturecontrolpolicy = fkfeaturecontrolpolicy;
    }
   
    public boolean isUnrestricted() {
		// Unlike the other fields this one is a primitive boolean, so it can never be null.
		return unrestricted;
	}

	public void setUnrestricted(boolean unrestricted) {
		this.unrestricted = unrestricted;
	}

	public String getFkwifihotspotprofile() {
        return fkwifihotspotprofile;
    }

    public void setFkwifihotspotprofile(String fkwifihotspotprofile) {
        this.fkwifihotspotprofile = fkwifihotspotprofile;
    }
   
}
