package com.cisco.ccm.admin.beans;

import java.util.HashMap;

/**
 * Final holder for device default settings. Fields pair a key with its display string, such as
 * tkmodel with tkmodelstring, and each is kept by its own setter with no check between them.
 */
public final class DeviceDefaultsMatrix {
 
    private String pkid;
    private String tkmodel;
    private String tkmodelstring;
    private String loadinformation;
    private String fkdevicepool;
    private String fkphonetemplate;
    private String tkdeviceprotocol;
    private String tkdeviceprotocolstring;
    private String tkclass;
    /**
     * The map is a raw type and is stored and returned by reference, so changes made by a caller
     * show up in this bean.
     */
    private HashMap hm;
    private String affecteddevice;
    private String inactiveloadinformation;
    private String loadinformationstring;
    
    
    
    
    /**
     * Constant key string; nothing in this class reads it.
     */
    public static final String DEFAULTS = "defaults";
    
    
    //Constructor
    public DeviceDefaultsMatrix() {
    }
    
    
    
    /**
     * @param _pkid The pkid to set.
     */
    public void setPkid(String _pkid) {
        // Nothing is validated, so null or an empty value is stored as given.
        this.pkid = _pkid;
    }
    
    /**
     * @return Returns the pkid.
     */
    public String getPkid() {
        return this.pkid;
    }
    
    /**
     * @return Returns the tkmodel.
     */
    public String getTkmodel() {
        return tkmodel;
    }
    /**
     * @param _input The tkmodel to set.
     */
    public void setTkmodel(String _input) {
        this.tkmodel = _input;
    }
    
    /**
     * @return Returns the tkmodelstring.
     */
    public String getTkmodelstring() {
        return tkmodelstring;
    }
    /**
     * @param _input The tkmodelstring to set.
     */
    public void setTkmodelstring(String _input) {
        this.tkmodelstring = _input;
    }
	/**
	 * @return Returns the fkdevicepool.
	 */
    public String getFkdevicepool() {
	    return fkdevicepool;
	}
	
    /**
     * @param _input The fkdevicepool to set.
     */
    public void setFkdevicepool(String _input) {
        this.fkdevicepool = _input;
    }
    
    /**
     * @return Returns the loadinformation.
     */
    public String getLoadinformation() {
        return loadinformation;
    }
    /**
     * @param _input The loadinformation to set.
     */
    public void setLoadinformation(String _input) {
        this.loadinformation = _input;
    }
    /**
     * @return Returns the fkphonetemplate.
     */
    public String getFkphonetemplate() {
        return fkphonetemplate;
    }
    /**
     * @param _input The fkphonetemplate to set.
     */
    public void setFkphonetemplate(String _input) {
        this.fkphonetemplate = _input;
    }
    /**
     * @return Returns the tkdeviceprotocol.
     */
    public String getTkdeviceprotocol() {
        return tkdeviceprotocol;
    }
    /**
     * @param _input The tkdeviceprotocol to set.
     */
    public void setTkdeviceprotocol(String _input) {
        this.tkdeviceprotocol = _input;
    }
    /**
     * @return Returns the tkdeviceprotocolstring.
     */
    public String getTkdeviceprotocolstring() {
        return tkdeviceprotocolstring;
    }
    /**
     * @param _input The tkdeviceprotocolstring to set.
     */
    public void setTkdeviceprotocolstring(String _input) {
        this.tkdeviceprotocolstring = _input;
    }
    /**
     * @param _input The tkclass to set.
     */
    public void setTkclass(String _input) {
        this.tkclass = _input;
    }
    
    /**
     * @return Returns the tkclass.
     */
    public String getTkclass() {
        return this.tkclass;
    }
    
    /**
     * @param _hm The hm to set.
     */
    public void setHm(HashMap _hm) {
        // Holds the caller's map itself, not a copy.
        this.hm = _hm;
    }
    
    /**
     * @return Returns the hm.
     */
    public HashMap getHm() {
        return hm;
    }
    
    /**
     * @param _affecteddevice The affecteddevice to set.
     */
    public void setAffecteddevice(String _affecteddevice) {
        this.affecteddevice = _affecteddevice;
    }
    
    /**
     * @return Returns the affecteddevice.
     */
    public String getAffecteddevice() {
        return affecteddevice;
    }
    
    /**
     * @return Returns the inactiveloadinformation.
     */
    public String getInactiveloadinformation() {
        return inactiveloadinformation;
    }
    /**
     * @param _input The inactiveloadinformation to set.
     */
    public void setInactiveloadinformation(String _input) {
        // Inactive and active load information are kept apart and neither setter touches the other
        // field.
        this.inactiveloadinformation = _input;
    }
    
    /**
     * @return Returns the loadinformationstring.
     */
    public String getLoadinformationstring() {
        return loadinformationstring;
    }
    /**
     * @param _input The loadinformationstring to set.
     */
    public void setLoadinformationstring(String _input) {
        this.loadinformationstring = _input;
    }
    
}
