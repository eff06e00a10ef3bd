/*
 * Holds a set of default values (model, model string, load information, device pool, phone
 * template and two int sizes) with JavaBean get/set pairs on top of BaseItemForm. getPrimaryTable
 * returns "defaults", and getIgnoreList and getProcedure return null. The two int fields start at
 * 0 by Java default and the rest start null.
 */
package com.cisco.ccm.admin.forms;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class DeviceDefaultsForm extends BaseItemForm {
    private static final Log LOG =
        LogFactory.getLog(DeviceDefaultsForm.class);

    // Fields
    private int defaultmatrixsize;

    private String tkmodel;

    private String tkmodelstring;

    private String loadinformation;

    private String fkdevicepool;

    private String fkphonetemplate;

    private int dualbankmatrixsize;

    /**
     * Does nothing, so every value set on a form survives a reset and the int sizes keep their
     * current numbers rather than returning to 0.
     */
    public void reset() {
    }

    /* Configuration Methods */

    public String getPrimaryTable() {
        return "defaults";
    }

    public List getIgnoreList() {
        return null;
    }

    public String getProcedure() {
        return null;
    }

    /* Getters and Setters */

    public String getTkmodel() {
        return this.tkmodel;
    }

    public void setTkmodel(String _input) {
        this.tkmodel = _input;
    }

    public String getTkmodelstring() {
        return this.tkmodelstring;
    }

    public void setTkmodelstring(String _input) {
        this.tkmodelstring = _input;
    }

    public String getFkdevicepool() {
        return this.fkdevicepool;
    }

    public void setFkdevicepool(String _input) {
        this.fkdevicepool = _input;
    }

    public String getLoadinformation() {
        return this.loadinformation;
    }

    public void setLoadinformation(String _input) {
        this.loadinformation = _input;
    }

    public String getFkphonetemplate() {
        return this.fkphonetemplate;
    }

    public void setFkphonetemplate(String _input) {
        this.fkphonetemplate = _input;
    }

    public int getDefaultmatrixsize() {
        return this.defaultmatrixsize;
    }

    public void setDefaultmatrixsize(int _input) {
        this.defaultmatrixsize = _input;
    }

    /**
     * The inherited updateIgnoreList is cleared and refilled on each call, so it always ends with
     * the single entry "tkmodel", and any entry a caller added to the returned list is dropped on
     * the next call.
     */
    public List getUpdateIgnoreList() {
        // Refill the list of fields to be ignored on update.
    	updateIgnoreList.clear();
    	updateIgnoreList.add("tkmodel");
    	
        return updateIgnoreList;
    }

    public int getDualbankmatrixsize() {
        return dualbankmatrixsize;
    }

    public void setDualbankmatrixsize(int _input) {
        this.dualbankmatrixsize = _input;
    }

}
