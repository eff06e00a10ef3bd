/*
 * Backs the edit form for one wireless LAN profile: it holds the profile's fields as strings and
 * lists which getters and fields the form base class should skip. The constructor calls reset(),
 * so a new form starts with null fields and four flags set to "false". The authentication method
 * string picks which secret is active. getPasswordreverse() fills the shared secret from password,
 * pskpassphrase or wepkey. getPassword(), getPskpassphrase() and getWepkey() then hand that one
 * shared value back, each only under its own method.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.dbl.TypeTables.TypeWiFiAuthenticationMethod;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class WirelessLANProfileForm extends BaseItemForm {

  private String name;

  private String description;

  private String ssid;

  private String tkwififrequency;

  private String tkwifiauthenticationmethod;

  private String userid;

  private String passwordreverse;

  private String passdescription;

  private String password;

  private String pskpassphrase;

  private String wepkey;

  private String tkwlanprofilechanges;

  private String fknetworkaccessprofile;

  private String providesharedcredentials;

  private String showpassword;

  private String showpskpassphrase;

  private String showwepkey;

  private String tkWiFiUserCertificate;

  public WirelessLANProfileForm() {
    reset();
  }

  /**
   * @see com.cisco.ccm.admin.forms.BaseItemForm#reset()
   */
  public void reset() {
    pkid = null;

    name = null;
    description = null;
    ssid = null;
    tkwififrequency = null;
    tkwifiauthenticationmethod = null;
    userid = null;
    passwordreverse = null;
    passdescription = null;
    password = null;
    pskpassphrase = null;
    wepkey = null;
	  tkwlanprofilechanges = null;
    fknetworkaccessprofile = null;
    tkWiFiUserCertificate = null;
    // These four flags hold the text "false" rather than null or a boolean, so a reset form reads
    // as "false" through their getters.
    providesharedcredentials = "false";
    showpassword = "false";
    showpskpassphrase = "false";
    showwepkey = "false";
  }

  public String getName() {
    return name;
  }

  public void setName(String _input) {
    name = _input;
  }

  /**
   * @see com.cisco.ccm.admin.forms.BaseItemForm#getPrimaryTable()
   */
  public final String getPrimaryTable() {
    return "wirelesslanprofile";
  }

  /**
   * @see com.cisco.ccm.admin.forms.BaseItemForm#getIgnoreList()
   */
  public List getIgnoreList() {
    return IGNORE_LIST;
  }

  /**
   * @see com.cisco.ccm.admin.forms.BaseItemForm#getUpdateIgnoreList()
   */
  @Override
  public List getUpdateIgnoreList() {
    // updateIgnoreList is inherited and reused, so it is cleared first. Without that, each call
    // would append the same seven names again. Unlike IGNORE_LIST, these entries are field names,
    // not getter names.
    updateIgnoreList.clear();
    updateIgnoreList.add("providesharedcredentials");
    updateIgnoreList.add("password");
    updateIgnoreList.add("pskpassphrase");
    updateIgnoreList.add("wepkey");
    updateIgnoreList.add("showpassword");
    updateIgnoreList.add("showpskpassphrase");
    updateIgnoreList.add("showwepkey");
    return updateIgnoreList;
  }

  /**
   * WirelessLANProfile getter methods
   */
  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getSsid() {
    return ssid;
  }

  public void setSsid(String ssid) {
    this.ssid = ssid;
  }

  public String getTkwififrequency() {
    return tkwififrequency;
  }

  public void setTkwififrequency(String tkwififrequency) {
    this.tkwififrequency = tkwififrequency;
  }

  public String getTkwifiauthenticationmethod() {
    return tkwifiauthenticationmethod;
  }

  public void setTkwifiauthenticationmethod(String tkwifiauthenticationmethod) {
    this.tkwifiauthenticationmethod = tkwifiauthenticationmethod;
  }

  public String getUserid() {
    return userid;
  }

  public void setUserid(String userid) {
    this.userid = userid;
  }

  public String getPasswordreverse() {
    // The secret is derived lazily, only while passwordreverse is still null and a method is set.
    // Once derived or set, later calls to setPassword, setPskpassphrase or setWepkey do not change
    // it until setPasswordreverse(null) or reset() clears it.
    if ((passwordreverse == null) && (tkwifiauthenticationmethod != null)) {
      // The method is compared with the string form of each constant, so
      // tkwifiauthenticationmethod must hold that exact text. For example, if it equals
      // String.valueOf(WIFI_AUTHENTICATION_METHOD_PSK), the secret becomes pskpassphrase. The
      // three EAP-FAST and PEAP methods all take password.
      if ((tkwifiauthenticationmethod.equals(String.valueOf(TypeWiFiAuthenticationMethod.WIFI_AUTHENTICATION_METHOD_EAP_FAST)))
          || (tkwifiauthenticationmethod.equals(String.valueOf(TypeWiFiAuthenticationMethod.WIFI_AUTHENTICATION_METHOD_PEAP_MSCHAPV2)))
          || (tkwifiauthenticationmethod.equals(String.valueOf(TypeWiFiAuthenticationMethod.WIFI_AUTHENTICATION_METHOD_PEAP_GTC)))) {
        passwordreverse = password;
      } else if ((tkwifiauthenticationmethod.equals(String.valueOf(TypeWiFiAuthenticationMethod.WIFI_AUTHENTICATION_METHOD_PSK)))){
          passwordreverse = pskpassphrase;
      } else if ((tkwifiauthenticationmethod.equals(String.valueOf(TypeWiFiAuthenticationMethod.WIFI_AUTHENTICATION_METHOD_WEP)))){
          passwordreverse = wepkey;
      } else {
          // For any other method the secret stays null. Because it is still null, the next call
          // runs the whole check again.
          passwordreverse = null;
      }
    }
    return passwordreverse;
  }

  public void setPasswordreverse(String passwordreverse) {
    this.passwordreverse = passwordreverse;
  }

  public String getPassdescription() {
    return passdescription;
  }

  public void setPassdescription(String passdescription) {
    this.passdescription = passdescription;
  }

  public String getPassword() {
	  // This returns the shared passwordreverse field, not the value stored by setPassword. It
	  // does not go through getPasswordreverse(), so it sees only what is already in that field.
	  // It gives null unless the method is EAP-FAST, PEAP-MSCHAPv2 or PEAP-GTC.
	  if ((tkwifiauthenticationmethod != null) && ((tkwifiauthenticationmethod.equals(String.valueOf(TypeWiFiAuthenticationMethod.WIFI_AUTHENTICATION_METHOD_EAP_FAST))) || (tkwifiauthenticationmethod.equals(String.valueOf(TypeWiFiAuthenticationMethod.WIFI_AUTHENTICATION_METHOD_PEAP_MSCHAPV2))) || (tkwifiauthenticationmethod.equals(String.valueOf(TypeWiFiAuthenticationMethod.WIFI_AUTHENTICATION_METHOD_PEAP_GTC))))) {
		  return passwordreverse;
	  } else {
		  return null;
	  }
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public String getPskpassphrase() {
	  // This gives the shared secret only under the PSK method. In every other case, including a
	  // null method, it gives null.
	  if ((tkwifiauthenticationmethod != null) && tkwifiauthenticationmethod.equals(String.valueOf(TypeWiFiAuthenticationMethod.WIFI_AUTHENTICATION_METHOD_PSK))) {
		  return passwordreverse;
	  } else {
		  return null;
	  }
  }

  public void setPskpassphrase(String pskpassphrase) {
    this.pskpassphrase = pskpassphrase;
  }

  public String getWepkey() {
	  // This gives the shared secret only under the WEP method. So for any one method, at most one
	  // of the three secret getters returns a value.
	  if ((tkwifiauthenticationmethod != null) && tkwifiauthenticationmethod.equals(String.valueOf(TypeWiFiAuthenticationMethod.WIFI_AUTHENTICATION_METHOD_WEP))) {
		  return passwordreverse;
	  } else {
		  return null;
	  }
  }

  public void setWepkey(String wepkey) {
    this.wepkey = wepkey;
  }

  public String getShowpassword() {
    return showpassword;
  }

  public void setShowpassword(String showpassword) {
    this.showpassword = showpassword;
  }

  public String getShowpskpassphrase() {
    return showpskpassphrase;
  }

  public void setShowpskpassphrase(String showpskpassphrase) {
    this.showpskpassphrase = showpskpassphrase;
  }

  public String getShowwepkey() {
    return showwepkey;
  }

  public void setShowwepkey(String showwepkey) {
    this.showwepkey = showwepkey;
  }

	public String getTkwlanprofilechanges() {
		return tkwlanprofilechanges;
	}

	public void setTkwlanprofilechanges(String tkwlanprofilechanges) {
		this.tkwlanprofilechanges = tkwlanprofilechanges;
	}

  public String getFknetworkaccessprofile() {
    return fknetworkaccessprofile;
  }

  public void setFknetworkaccessprofile(String fknetworkaccessprofile) {
    this.fknetworkaccessprofile = fknetworkaccessprofile;
  }

  public String getProvidesharedcredentials() {
    return providesharedcredentials;
  }

  public void setProvidesharedcredentials(String providesharedcredentials) {
    this.providesharedcredentials = providesharedcredentials;
  }
  
  public String getTkWiFiUserCertificate() {
    return tkWiFiUserCertificate;
  }

  public void setTkWiFiUserCertificate(String certificate) {
    tkWiFiUserCertificate = certificate;
  }


  /**
   * This list is static, so every form instance shares one copy. It is wrapped as unmodifiable, so
   * a caller that tries to change it gets an UnsupportedOperationException.
   */
  private static final List IGNORE_LIST;

  /**
   * Getter names of the fields to be ignored. The following
   * well known definitions are made
   * 
   * String fieldName = 'name'
   * String getter = 'getName'
   * String setter = 'setName'
   * 
   * for example: if you want 'name' field to be 
   * ignored, you should add this string 'getName'
   * to the list.
   */
  static {
    // Entries here must be full getter names, for example "getWepkey", to match the convention
    // described below. That differs from the field names used in getUpdateIgnoreList().
    LinkedList ignore = new LinkedList();
    ignore.addLast("getProvidesharedcredentials");
    ignore.addLast("getPassword");
    ignore.addLast("getPskpassphrase");
    ignore.addLast("getWepkey");
    ignore.addLast("getShowpassword");
    ignore.addLast("getShowpskpassphrase");
    ignore.addLast("getShowwepkey");
    IGNORE_LIST = Collections.unmodifiableList(ignore);
  }
}
