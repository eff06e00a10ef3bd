/*
 * Holds the device defaults page values as bean properties bound to table defaults. reset presets
 * preferactcodeoverautoreg to the string "false", getIgnoreList and getProcedure return null, and
 * getUpdateIgnoreList rebuilds the inherited updateIgnoreList so it names only tkmodel.
 */
package com.cisco.ccm.admin.forms;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/** 
  * This class holds the Device Defaults web UI data for a given page view.
  */
public final class DeviceDefaultsForm extends BaseItemForm {
  private static final Log LOG = LogFactory.getLog(DeviceDefaultsForm.class);
  private int defaultmatrixsize;
  private String tkmodel;
  private String tkmodelstring;
  private String loadinformation;
  private String fkdevicepool;
  private String fkphonetemplate;
  private int dualbankmatrixsize;
  private String preferactcodeoverautoreg;
  
  public void reset() {
    // Stored as the text "false", not a boolean, because the property is a String; a later setter
    // call replaces it.
    preferactcodeoverautoreg = "false";
  }

  public String getPrimaryTable() {
    return "defaults";
  }

  public List getIgnoreList() {
    // Callers get null rather than an empty list, so they must check before iterating.
    return null;
  }

  public String getProcedure() {
    return null;
  }
  
  public String getTkmodel() {
    return tkmodel;
  }

  public void setTkmodel(String _input) {
    this.tkmodel = _input;
  }

  public String getTkmodelstring() {
    return tkmodelstring;
  }

  public void setTkmodelstring(String _input) {
    this.tkmodelstring = _input;
  }

  public String getFkdevicepool() {
    return fkdevicepool;
  }

  public void setFkdevicepool(String _input) {
    this.fkdevicepool = _input;
  }

  public String getLoadinformation() {
    return loadinformation;
  }

  public void setLoadinformation(String _input) {
    this.loadinformation = _input;
  }

  public String getFkphonetemplate() {
    return fkphonetemplate;
  }

  public void setFkphonetemplate(String _input) {
    this.fkphonetemplate = _input;
  }
  
  public String getPreferactcodeoverautoreg() {
    return preferactcodeoverautoreg;
  }

  public void setPreferactcodeoverautoreg(String _input) {
    this.preferactcodeoverautoreg = _input;
  }
  
  public int getDefaultmatrixsize() {
    return defaultmatrixsize;
  }
  public void setDefaultmatrixsize(int _input) {
    this.defaultmatrixsize = _input;
  }
  
  public List getUpdateIgnoreList() {
  	// Clearing first keeps repeated calls from adding tkmodel again: after any number of calls the
  	// list holds exactly one entry. The returned object is the inherited field itself, so a caller
  	// that changes it changes the form's list.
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
