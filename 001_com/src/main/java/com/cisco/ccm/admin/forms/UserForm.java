package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.utilities.CrsUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

/**
 * Form bean for the user add/edit page.
 *
 */
public final class UserForm extends BaseItemForm {

  private String firstname;
  private String middlename;
  private String lastname;
  private String userid;
  private String password;
  private String pin;
  private String manager;
  private String department;
  private String telephoneNumber;
  private String tkUserLocale;
  private String mailid;

  private ArrayList  deviceList;
  private String controlledDevices;
  private String availableDevices;
  private String newDeviceList;
  private String removedDeviceList;
  private String newCTIDeviceList;
  private String removedCTIDeviceList;

  private ArrayList deviceProfileList;
  private String controlledDeviceProfiles;
  private String availableDeviceProfiles;
  private String defaultProfile;

  private ArrayList ctiDeviceProfileList;
  private String controlledCTIDeviceProfiles;
  private String availableCTIDeviceProfiles;

  private String passwordConfirm;
  private String pinConfirm;
  private String passwordHidden;
  private String pinHidden;
  private String passwordReverseConfirm;
  private String passwordReverseHidden;

  private String assocPC;
  private String status;
  private String fkMatrix_Presence;
  private String passwordReverse;
  private String icdExtension;
  private String primaryExtension;
  private String enablemobility = "false";
  private String primaryUserDevice;
  private String enablemobilevoice = "false";
  private String maxdeskpickupwaittime;
  private String unityIntegrated = "false";
  private String ipccInstalled = "false";
  private String autoAttendantInstalled = "false";
  private String aapromptname;
  private String fkappserver;
  private String fkappserver_name;
  private String objectid; //Stores the objectid of the appserver

  private  Boolean allowCTIControlFlag;
  private String fkCallingSearchSpace_Restrict;
  private String capfProfiles;
  private String groups;
  private String roles;
  private String blocked;
  private String todAccesslists;
  private String remdesttemplates;
  private String remotedestinationlimit;
  private String usergroupList;
  private int mincredlenpwd = 0;
  private int mincredlenpin = 0;
  private String enableemcc = "false";
  /**
   * Getter method names, not field names, that this form reports through getIgnoreList. Adding a
   * property here keeps it out of the database write, and a name must match its getter exactly,
   * underscores included (for example "getFkappserver_name"), or it has no effect.
   */
  private static final List IGNORE_LIST;

  static {
    // The list is built once and wrapped unmodifiable, so every UserForm instance shares this one
    // list, and callers of getIgnoreList cannot add or remove entries.
    final ArrayList aList = new ArrayList();
    aList.add("getNewDeviceList");
    aList.add("getNewCTIDeviceList");
    aList.add("getAvailableDevices");
    aList.add("getControlledDevices");
    aList.add("getDeviceList");
    aList.add("getPasswordConfirm");
    aList.add("getPinConfirm");
    aList.add("getPrimaryExtension");
    aList.add("getIcdExtension");
    aList.add("getPasswordHidden");
    aList.add("getPinHidden");
    aList.add("getAvailableDeviceProfiles");
    aList.add("getControlledDeviceProfiles");
    aList.add("getAvailableCTIDeviceProfiles");
    aList.add("getControlledCTIDeviceProfiles");
    aList.add("getDeviceProfileList");
    aList.add("getCtiDeviceProfileList");
    aList.add("getRemovedDeviceList");
    aList.add("getRemovedCTIDeviceList");
    aList.add("getDefaultProfile");
    aList.add("getStatus");
    aList.add("getPasswordReverseConfirm");
    aList.add("getFkappserver");
    aList.add("getContent");
    aList.add("getUnityIntegrated");
    aList.add("getAutoAttendantInstalled");
    aList.add("getIpccInstalled");
    aList.add("getAakeypadmapping");
    aList.add("getAapromptname");
    aList.add("getFkappserver_name");
    aList.add("getObjectid");
    aList.add("getBlocked");
    aList.add("getGroups");
    aList.add("getRoles");
    aList.add("getCapfProfiles");
    aList.add("getTodAccesslists");
    aList.add("getRemdesttemplates");
    aList.add("getUsergroupList");
    // The password and PIN getters are ignored, along with their confirm and hidden variants. The
    // values typed on the page therefore never go through the generic field-to-column write for
    // the enduser table.
    aList.add("getPassword");
    aList.add("getPin");
    // The minimum credential lengths are page-side policy values rather than enduser columns, so
    // they stay out of the write as well.
    aList.add("getMincredlenpwd");
    aList.add("getMincredlenpin");
    aList.add("getPasswordReverseHidden");
    aList.add("getPrimaryUserDevice");
    IGNORE_LIST = Collections.unmodifiableList(aList);
  }

  /**
   * Table name returned by getPrimaryTable, which names where this form's details are inserted.
   */
  private static final String PRIMARY_TABLE = "enduser";

  /**
   * Get the table into which the details of this form will be inserted.
   * @return the db form primary table.
   */
  public String getPrimaryTable() {
    return PRIMARY_TABLE;
  }

  /**
   * Returns the list of fields which should never be updated in the DB.
   * @return the list of ignored fields.
   */
  public List getIgnoreList() {
    return IGNORE_LIST;
  }

  /**
   * No stored procedure is used for this entity.
   * @return Null.
   */
  public String getProcedure() {
    return null;
  }

  /**
   * Clears the per-request state before the request is populated again. Some fields are not
   * touched here and keep whatever value they already hold: enablemobility, enablemobilevoice,
   * unityIntegrated, fkappserver, fkappserver_name, objectid, capfProfiles, groups, roles,
   * blocked, todAccesslists, remdesttemplates, usergroupList and assocPC.
   */
  public void reset(final ActionMapping mapping, final HttpServletRequest request) {
    this.pkid = null;
    this.firstname = null;
    this.middlename = null;
    this.lastname = null;
    this.userid = null;
    this.password = null;
    this.pin = null;
    this.passwordConfirm = null;
    this.pinConfirm = null;
    this.manager = null;
    this.department = null;
    this.telephoneNumber = null;
    this.tkUserLocale = null;

    // The list fields are given fresh empty lists rather than null, so their getters never return
    // null right after a reset.
    this.deviceList = new ArrayList();
    this.controlledDevices = null;
    this.availableDevices = null;
    this.newDeviceList = null;
    this.newCTIDeviceList = null;
    this.deviceProfileList = new ArrayList();
    this.ctiDeviceProfileList = new ArrayList();
    this.controlledDeviceProfiles = null;
    this.availableDeviceProfiles = null;
    this.controlledCTIDeviceProfiles = null;
    this.availableCTIDeviceProfiles = null;

    this.primaryExtension = null;
    this.primaryUserDevice=null;
    this.icdExtension = null;
    this.mailid = null;
    this.passwordHidden = null;
    this.pinHidden = null;
    // The removed device lists are reset to an empty string, not null. Code reading them after a
    // reset sees "" when nothing was removed.
    this.removedDeviceList = "";
    this.removedCTIDeviceList = "";
    this.defaultProfile = null;
    this.status = null;
    this.fkMatrix_Presence = null;
    this.passwordReverse = null;
    this.passwordReverseHidden = null;
    this.passwordReverseConfirm = null;
    // This is recomputed from CrsUtil on every reset, so the value always reflects the current
    // installation rather than any posted value. The result is the text "true" or "false".
    this.autoAttendantInstalled = String.valueOf(CrsUtil.isAutoAttendantInstalled());
    // This is forced back to "false" on every reset. It reads "true" only if it is set again after
    // the reset.
    this.ipccInstalled = "false";
    this.aapromptname = null;
    this.maxdeskpickupwaittime = null;
    // This uses Boolean.FALSE rather than null, so getAllowCTIControlFlag returns non-null after a
    // reset unless a setter passes null.
    this.allowCTIControlFlag = Boolean.FALSE;
    this.fkCallingSearchSpace_Restrict = null;
    this.remotedestinationlimit = null;
    // Zero means no minimum credential length has been set for the password or PIN yet.
    this.mincredlenpwd = 0;
    this.mincredlenpin = 0;

    // Marks userid as this form's key field. It is set on every reset, so it holds even when a
    // form instance is reused.
    this.setKeyFldName("userid");
    this.enableemcc = "false";
  }

  public UserForm() {
    super();
  }

  /**
   * Returns the department.
   * @return String
   */
  public String getDepartment() {
    return department;
  }

  /**
   * Returns the firstname.
   * @return String
   */
  public String getFirstname() {
    return firstname;
  }

  /**
   * Returns the lastname.
   * @return String
   */
  public String getLastname() {
    return lastname;
  }

  /**
   * Returns the tkUserLocale.
   * @return String
   */
  public String getTkUserLocale() {
    return tkUserLocale;
  }

  /**
   * Returns the manager.
   * @return String
   */
  public String getManager() {
    return manager;
  }

  /**
   * Returns the middlename.
   * @return String
   */
  public String getMiddlename() {
    return middlename;
  }

  /**
   * Returns the password.
   * @return String
   */
  public String getPassword() {
    return password;
  }

  /**
   * Returns the pin.
   * @return String
   */
  public String getPin() {
    return pin;
  }

  /**
   * Returns the telephoneNumber.
   * @return String
   */
  public String getTelephoneNumber() {
    return telephoneNumber;
  }

  /**
   * Returns the userid.
   * @return String
   */
  public String getUserid() {
    return userid;
  }

  /**
   * Sets the department.
   * @param value The department to set
   */
  public void setDepartment(final String value) {
    this.department = value;
  }

  /**
   * Sets the firstname.
   * @param value The firstname to set
   */
  public void setFirstname(final String value) {
    this.firstname = value;
  }

  /**
   * Sets the lastname.
   * @param value The lastname to set
   */
  public void setLastname(final String value) {
    this.lastname = value;
  }

  /**
   * Sets the tkUserLocale.
   * @param value The tkUserLocale to set
   */
  public void setTkUserLocale(final String value) {
    this.tkUserLocale = value;
  }

  /**
   * Sets the manager.
   * @param value The manager to set
   */
  public void setManager(final String value) {
    this.manager = value;
  }

  /**
   * Sets the middlename.
   * @param value The middlename to set
   */
  public void setMiddlename(final String value) {
    this.middlename = value;
  }

  /**
   * Sets the password.
   * @param value The password to set
   */
  public void setPassword(final String value) {
    this.password = value;
  }

  /**
   * Sets the pin.
   * @param value The pin to set
   */
  public void setPin(final String value) {
    this.pin = value;
  }

  /**
   * Sets the telephoneNumber.
   * @param value The telephoneNumber to set
   */
  public void setTelephoneNumber(final String value) {
    this.telephoneNumber = value;
  }

  /**
   * Sets the userid.
   * @param value The userid to set
   */
  public void setUserid(final String value) {
    this.userid = value;
  }

  /**
   * Returns the deviceList.
   * @return ArrayList
   */
  public ArrayList getDeviceList() {
    return deviceList;
  }

  /**
   * Sets the deviceList.
   * @param list The deviceList to set
   */
  public void setDeviceList(final ArrayList list) {
    this.deviceList = list;
  }

  /**
   * Returns the passwordConfirm.
   * @return String
   */
  public String getPasswordConfirm() {
    return passwordConfirm;
  }

  /**
   * Returns the pinConfirm.
   * @return String
   */
  public String getPinConfirm() {
    return pinConfirm;
  }

  /**
   * Sets the passwordConfirm.
   * @param value The passwordConfirm to set
   */
  public void setPasswordConfirm(final String value) {
    this.passwordConfirm = value;
  }

  /**
   * Sets the pinConfirm.
   * @param value The pinConfirm to set
   */
  public void setPinConfirm(final String value) {
    this.pinConfirm = value;
  }

  /**
   * Returns the controlledDevices.
   * @return String
   */
  public String getControlledDevices() {
    return controlledDevices;
  }

  /**
   * Sets the controlledDevices.
   * @param value The controlledDevices to set
   */
  public void setControlledDevices(final String value) {
    this.controlledDevices = value;
  }

  /**
   * Returns the availableDevices.
   * @return String
   */
  public String getAvailableDevices() {
    return availableDevices;
  }

  /**
   * Sets the availableDevices.
   * @param value The availableDevices to set
   */
  public void setAvailableDevices(final String value) {
    this.availableDevices = value;
  }

  /**
   * Returns the newDeviceList.
   * @return String
   */
  public String getNewDeviceList() {
    return newDeviceList;
  }

  /**
   * Sets the newDeviceList.
   * @param value The newDeviceList to set
   */
  public void setNewDeviceList(final String value) {
    this.newDeviceList = value;
  }

  /**
   * Returns the newCTIDeviceList.
   * @return String
   */
  public String getNewCTIDeviceList() {
    return newCTIDeviceList;
  }

  /**
   * Sets the newCTIDeviceList.
   * @param value The newCTIDeviceList to set
   */
  public void setNewCTIDeviceList(final String value) {
    this.newCTIDeviceList = value;
  }

  /**
   * Returns the primaryExtension.
   * @return String
   */
  public String getPrimaryExtension() {
    return primaryExtension;
  }

  /**
   * Sets the primaryExtension.
   * @param value The primaryExtension to set
   */
  public void setPrimaryExtension(final String value) {
    this.primaryExtension = value;
  }

  /**
   * Returns the icdExtension.
   * @return String
   */
  public String getIcdExtension() {
    return icdExtension;
  }

  /**
   * Sets the icdExtension.
   * @param value The icdExtension to set
   */
  public void setIcdExtension(final String value) {
    this.icdExtension = value;
  }

  /**
   * Returns the mailid.
   * @return String
   */
  public String getMailid() {
    return mailid;
  }

  /**
   * Sets the mailid.
   * @param value The mailid to set
   */
  public void setMailid(final String value) {
    this.mailid = value;
  }

  /**
   * Returns the passwordHidden.
   * @return String
   */
  public String getPasswordHidden() {
    return passwordHidden;
  }

  /**
   * Returns the passwordReverseHidden.
   * @return String
   */
  public String getPasswordReverseHidden() {
  	return this.passwordReverseHidden;
  }

  /**
   * Returns the pinHidden.
   * @return String
   */
  public String getPinHidden() {
    return pinHidden;
  }

  /**
   * Sets the passwordHidden.
   * @param value The passwordHidden to set
   */
  public void setPasswordHidden(final String value) {
    this.passwordHidden = value;
  }

  /**
   * Sets the passwordReverseHidden.
   * @param value The passwordReverseHidden to set
   */
  public void setPasswordReverseHidden(final String value) {
  	this.passwordReverseHidden = value;
  }

  /**
   * Sets the pinHidden.
   * @param value The pinHidden to set
   */
  public void setPinHidden(final String value) {
    this.pinHidden = value;
  }

  /**
   * Returns the availableDeviceProfiles.
   * @return String
   */
  public String getAvailableDeviceProfiles() {
    return availableDeviceProfiles;
  }

  /**
   * Returns the controlledDeviceProfiles.
   * @return String
   */
  public String getControlledDeviceProfiles() {
    return controlledDeviceProfiles;
  }

  /**
   * Returns the controlledCTIDeviceProfiles.
   * @return String
   */
  public String getControlledCTIDeviceProfiles() {
    return controlledCTIDeviceProfiles;
  }

  /**
   * Returns the availableCTIDeviceProfiles.
   * @return String
   */
  public String getAvailableCTIDeviceProfiles() {
    return availableCTIDeviceProfiles;
  }

  /**
   * Returns the deviceProfileList.
   * @return ArrayList
   */
  public ArrayList getDeviceProfileList() {
    return deviceProfileList;
  }

  /**
   * Returns the ctiDeviceProfileList.
   * @return ArrayList
   */
  public ArrayList getCtiDeviceProfileList() {
    return ctiDeviceProfileList;
  }

  /**
   * Sets the availableDeviceProfiles.
   * @param value The availableDeviceProfiles to set
   */
  public void setAvailableDeviceProfiles(final String value) {
    this.availableDeviceProfiles = value;
  }

  /**
   * Sets the controlledDeviceProfiles.
   * @param value The controlledDeviceProfiles to set
   */
  public void setControlledDeviceProfiles(final String value) {
    this.controlledDeviceProfiles = value;
  }

  /**
   * Sets the availableCTIDeviceProfiles.
   * @param value The AvailableCTIDeviceProfiles to set
   */
  public void setAvailableCTIDeviceProfiles(final String value) {
    this.availableCTIDeviceProfiles = value;
  }

  /**
   * Sets the controlledCTIDeviceProfiles.
   * @param value The controlledCTIDeviceProfiles to set
   */
  public void setControlledCTIDeviceProfiles(final String value) {
    this.controlledCTIDeviceProfiles = value;
  }

  /**
   * Sets the deviceProfileList.
   * @param list The deviceProfileList to set
   */
  public void setDeviceProfileList(final ArrayList list) {
    this.deviceProfileList = list;
  }

  /**
   * Sets the ctiDeviceProfileList.
   * @param list The ctiDeviceProfileList to set
   */
  public void setCtiDeviceProfileList(final ArrayList list) {
    this.ctiDeviceProfileList = list;
  }

  /**
   * Returns the assocPC flag.
   * @return String
   */
  public String getAssocPC() {
    return assocPC;
  }

  /**
   * Sets the assocPC flag.
   * @param value The assocPC flag to set
   */
  public void setAssocPC(final String value) {
    this.assocPC = value;
  }

  /**
   * Returns the removedDevicelist.
   * @return String
   */
  public String getRemovedDeviceList() {
    return removedDeviceList;
  }

  /**
   * Sets the removedDevicelist.
   * @param value The removedDeviceList to set
   */
  public void setRemovedDeviceList(final String value) {
    this.removedDeviceList = value;
  }

  /**
   * Returns the removedCtiDevicelist.
   * @return String
   */
  public String getRemovedCTIDeviceList() {
    return removedCTIDeviceList;
  }

  /**
   * Sets the removedCtiDevicelist.
   * @param value The removedCTIDeviceList to set
   */
  public void setRemovedCTIDeviceList(final String value) {
    this.removedCTIDeviceList = value;
  }

  /**
   * Returns the defaultProfile.
   * @return String
   */
  public String getDefaultProfile() {
    return defaultProfile;
  }

  /**
   * Sets the defaultProfile.
   * @param value The defaultProfile to set
   */
  public void setDefaultProfile(final String value) {
    this.defaultProfile = value;
  }

  /**
   * Returns the status of user.
   * @return String
   */
  public String getStatus() {
    return status;
  }

  /**
   * Sets the status of user.
   * @param value The status of user as a String.
   */
  public void setStatus(final String value) {
    this.status = value;
  }

  /**
   * Returns the FkMatrix_Presence.
   * @return FkMatrix_Presence
   */
  public String getFkMatrix_Presence() {
    return fkMatrix_Presence;
  }
  /**
   * Sets the FkMatrix_Presence.
   * @param _fkMatrix_Presence The value that is set to FkMatrix_Presence.
   */
  public void setFkMatrix_Presence(final String _fkMatrix_Presence) {
    fkMatrix_Presence = _fkMatrix_Presence;
  }

  /**
   * Returns the PasswordReverse.
   * @return PasswordReverse
   */
  public String getPasswordReverse() {
    return passwordReverse;
  }
  /**
   * Sets the PasswordReverse.
   * @param _passwordReverse The value that is set to PasswordReverse.
   */
  public void setPasswordReverse(final String _passwordReverse) {
    passwordReverse = _passwordReverse;
  }

  /**
   * Returns the PasswordReverseConfirm.
   * @return PasswordReverseConfirm
   */
  public String getPasswordReverseConfirm() {
    return passwordReverseConfirm;
  }

  /**
   * Sets the PasswordReverseConfirm.
   * @param _passwordReverseConfirm The value that is set to PasswordReverseConfirm.
   */
  public void setPasswordReverseConfirm(final String _passwordReverseConfirm) {
    passwordReverseConfirm = _passwordReverseConfirm;
  }


  /**
   * @return the unityIntegrated
   */
  public String getUnityIntegrated() {
    return unityIntegrated;
  }


  /**
   * @param unityIntegrated the unityIntegrated to set
   */
  public void setUnityIntegrated(final String unityIntegrated) {
    this.unityIntegrated = unityIntegrated;
  }


  /**
   * @return the autoAttendantInstalled
   */
  public String getAutoAttendantInstalled() {
    return autoAttendantInstalled;
  }


  /**
   * @param autoAttendantInstalled the autoAttendantInstalled to set
   */
  public void setAutoAttendantInstalled(final String autoAttendantInstalled) {
    this.autoAttendantInstalled = autoAttendantInstalled;
  }


  /**
   * @return the ipccInstalled
   */
  public String getIpccInstalled() {
    return ipccInstalled;
  }


  /**
   * @param ipccInstalled the ipccInstalled to set
   */
  public void setIpccInstalled(final String ipccInstalled) {
    this.ipccInstalled = ipccInstalled;
  }


  /**
   * @return the aapromptname
   */
  public String getAapromptname() {
    return aapromptname;
  }


  /**
   * @param aapromptname the aapromptname to set
   */
  public void setAapromptname(final String aapromptname) {
    this.aapromptname = aapromptname;
  }


  /**
   * @return the fkappserver
   */
  public String getFkappserver() {
    return fkappserver;
  }


  /**
   * @param fkappserver the fkappserver to set
   */
  public void setFkappserver(final String fkappserver) {
    this.fkappserver = fkappserver;
  }


  /**
   * @return the fkappserver_name
   */
  public String getFkappserver_name() {
    return fkappserver_name;
  }


  /**
   * @param fkappserver_name the fkappserver_name to set
   */
  public void setFkappserver_name(final String fkappserver_name) {
    this.fkappserver_name = fkappserver_name;
  }


  /**
   * @return the objectid
   */
  public String getObjectid() {
    return objectid;
  }


  /**
   * @param objectid the objectid to set
   */
  public void setObjectid(final String objectid) {
    this.objectid = objectid;
  }


  /**
   * @return Returns the allowCTIControlFlag.
   */
  public Boolean getAllowCTIControlFlag() {
    return allowCTIControlFlag;
  }
  /**
   * @param allowCTIControlFlag The allowCTIControlFlag to set.
   */
  public void setAllowCTIControlFlag(final Boolean allowCTIControlFlag) {
    this.allowCTIControlFlag = allowCTIControlFlag;
  }
  /**
   * @return Returns the fkCallingSearchSpace_Restrict.
   */
  public String getFkCallingSearchSpace_Restrict() {
    return fkCallingSearchSpace_Restrict;
  }
  /**
   * @param _input The fkCallingSearchSpace_Restrict to set.
   */
  public void setFkCallingSearchSpace_Restrict(final String _input) {
    fkCallingSearchSpace_Restrict = _input;
  }


  /**
   * @return the blocked
   */
  public String getBlocked() {
    return blocked;
  }


  /**
   * @param _input the blocked to set
   */
  public void setBlocked(final String _input) {
    blocked = _input;
  }


  /**
   * @return capfProfiles
   */
  public String getCapfProfiles() {
    return capfProfiles;
  }


  /**
   * @param capfProfiles the capfProfiles to set
   */
  public void setCapfProfiles(final String capfProfiles) {
    this.capfProfiles = capfProfiles;
  }


  /**
   * @return groups
   */
  public String getGroups() {
    return groups;
  }


  /**
   * @param groups the groups to set
   */
  public void setGroups(final String groups) {
    this.groups = groups;
  }


  /**
   * @return roles
   */
  public String getRoles() {
    return roles;
  }


  /**
   * @param roles the roles to set
   */
  public void setRoles(final String roles) {
    this.roles = roles;
  }


  /**
   * @return the enablemobility
   */
  public String getEnablemobility() {
    return enablemobility;
  }


  /**
   * @param enablemobility the enablemobility to set
   */
  public void setEnablemobility(final String enablemobility) {
    this.enablemobility = enablemobility;
  }


  /**
   * @return the enablemobilevoice
   */
  public String getEnablemobilevoice() {
    return enablemobilevoice;
  }


  /**
   * @param enablemobilevoice the enablemobilevoice to set
   */
  public void setEnablemobilevoice(final String enablemobilevoice) {
    this.enablemobilevoice = enablemobilevoice;
  }


  /**
   * @return the maxdeskpickupwaittime
   */
  public String getMaxdeskpickupwaittime() {
    return maxdeskpickupwaittime;
  }


  /**
   * @param maxdeskpickupwaittime the maxdeskpickupwaittime to set
   */
  public void setMaxdeskpickupwaittime(final String maxdeskpickupwaittime) {
    this.maxdeskpickupwaittime = maxdeskpickupwaittime;
  }


  /**
   * @return	the todAccesslists
   */
  public String getTodAccesslists() {
	  return this.todAccesslists;
  }


  /**
   * @param _input	the todAccesslists to set
   */
  public void setTodAccesslists(final String _input) {
	  this.todAccesslists = _input;
  }


  /**
   * @return	Returns the remdesttemplates
   */
  public String getRemdesttemplates() {
	  return this.remdesttemplates;
  }


  /**
   * @param _input	Value to be set for remdesttemplates
   */
  public void setRemdesttemplates(final String _input) {
	  this.remdesttemplates = _input;
  }


  /**
   * @return Returns the remotedestinationlimit
   */
  public String getRemotedestinationlimit() {
    return remotedestinationlimit;
  }


  /**
   * @param remotedestinationlimit the remotedestinationlimit to set
   */
  public void setRemotedestinationlimit(final String remotedestinationlimit) {
    this.remotedestinationlimit = remotedestinationlimit;
  }


  public String getUsergroupList() {
    return usergroupList;
  }


  public void setUsergroupList(final String usergroupList) {
    this.usergroupList = usergroupList;
  }

  /**
   * @return the min credential policy for password
   */
  public final int  getMincredlenpwd() {
    return mincredlenpwd;
  }


  /**
   * @param mincredlenpwd	Value to be set for min credential policy for pwd
   */
  public final void setMincredlenpwd(final int mincredlenpwd) {
    this.mincredlenpwd = mincredlenpwd;
  }


  /**
   * @return	Returns the mincredlenpin
   */
  public final int getMincredlenpin() {
    return mincredlenpin;
  }


  /**
   * @param mincredlenpin Value to be set for min credential policy for pin
   */
  public final void setMincredlenpin(final int mincredlenpin) {
    this.mincredlenpin = mincredlenpin;
  }


  /**
   * @return the primaryuserdevice
   */
  public String getPrimaryUserDevice() {
    return primaryUserDevice;
  }


  /**
   * @param value the primaryUserDevice to set
   */
  public void setPrimaryUserDevice(final String value) {
    this.primaryUserDevice =value;
  }
  /**
   * @return the enableemcc
   */
  public String getEnableemcc() {
    return enableemcc;
  }


  /**
   * @param enableemcc the enableemcc to set
   */
  public void setEnableemcc(final String enableemcc) {
    this.enableemcc = enableemcc;
  }

}
