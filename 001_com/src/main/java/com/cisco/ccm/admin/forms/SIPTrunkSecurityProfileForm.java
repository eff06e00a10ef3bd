/*
 * Holds the editable settings of a SIP trunk security profile as plain strings, with most on/off
 * options defaulting to the text "false" rather than to booleans. The constructor runs reset so a
 * new form starts from known values. resetOnCopy prepares a filled form to be saved as a second
 * record. The list methods give the base form the names to leave out. The security policy type is
 * the same for every instance and has no setter.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.utilities.SecureField;
import com.cisco.ccm.dbl.TypeTables.TypeSecurityPolicy;

import java.util.List;

public final class SIPTrunkSecurityProfileForm extends BaseItemForm
{
  public SIPTrunkSecurityProfileForm()
  {
    // Field initializers run before this body, so reset applies the same defaults again; it is not
    // what first sets them.
    reset();
  }
  private String name = null;
  private String description = null;
  private String noncePolicyTime = null;
  @SecureField
  private String tkDeviceSecurityMode = null;
  private String tkTransport = null;
  private String tkTransport_out = null;
  /**
   * These flags are strings, so any check against them compares text; the default is the string
   * "false", not a Boolean.
   */
  private String digestAuthAll = "false";
  private String appLevelAuth = "false";
  private String aclPresenceSubscription = "false";
  private String aclOODRefer = "false";
  private String aclUnsolicitedNotification = "false";
  private String aclAllowReplace = "false";
  private String x509subjectname = "false";
  private String incomingport = "false";
  private String isStandard = "false";
  /**
   * Computed once when the class loads from the SIP trunk constant, shared by all instances and
   * returned as-is by getTkSecurityPolicy.
   */
  private static final String TYPE_SECURITY_POLICY = String.valueOf(TypeSecurityPolicy.SECURITY_POLICY_SIP_TRUNK);
  private String transmitsecuritystatus = "false";
  private String tkV150SDPFilter = null;
  private String allowchargingheader = "false";

  /**
   * Restores name, description, nonce time, security mode, both transports, the digest, app-level
   * and ACL flags, and transmitsecuritystatus. x509subjectname, incomingport, isStandard,
   * tkV150SDPFilter and allowchargingheader keep their current values.
   */
  public void reset()
  {
    name = null;
    description = null;
    noncePolicyTime = null;
    tkDeviceSecurityMode = null;
    tkTransport = null;
    tkTransport_out = null;
    digestAuthAll = "false";
    appLevelAuth = "false";
    aclPresenceSubscription = "false";
    aclOODRefer = "false";
    aclUnsolicitedNotification = "false";
    aclAllowReplace = "false";
    transmitsecuritystatus = "false";
  }

  public String getName()
  {
    return name;
  }

  public void setName(String _input)
  {
    name = _input;
  }

  public String getDescription()
  {
    return description;
  }

  public void setDescription(String _input)
  {
    description = _input;
  }

  public String getNoncePolicyTime()
  {
    return noncePolicyTime;
  }

  public void setNoncePolicyTime(String _input)
  {
    noncePolicyTime = _input;
  }

  public String getTkDeviceSecurityMode()
  {
    return tkDeviceSecurityMode;
  }

  public void setTkDeviceSecurityMode(String _input)
  {
    tkDeviceSecurityMode = _input;
  }

  public String getTkTransport()
  {
    return tkTransport;
  }

  public void setTkTransport(String _input)
  {
    tkTransport = _input;
  }

  public String getTkTransport_out()
  {
    return tkTransport_out;
  }

  public void setTkTransport_out(String _input)
  {
    tkTransport_out = _input;
  }

  public String getDigestAuthAll()
  {
    return digestAuthAll;
  }

  public void setDigestAuthAll(String _input)
  {
    digestAuthAll = _input;
  }

  public String getAppLevelAuth()
  {
    return appLevelAuth;
  }

  public void setAppLevelAuth(String _input)
  {
    appLevelAuth = _input;
  }

  // Additional security header fields for SIP trunks
  public String getAclPresenceSubscription()
  {
    return aclPresenceSubscription;
  }

  public void setAclPresenceSubscription(String _input)
  {
    aclPresenceSubscription = _input;
  }

  public String getAclOODRefer()
  {
    return aclOODRefer;
  }

  public void setAclOODRefer(String _input)
  {
    aclOODRefer = _input;
  }

  public String getAclUnsolicitedNotification()
  {
    return aclUnsolicitedNotification;
  }

  public void setAclUnsolicitedNotification(String _input)
  {
    aclUnsolicitedNotification = _input;
  }

  public String getPrimaryTable()
  {
    return "securityprofile";
  }

  /**
   * Returns null rather than an empty list.
   */
  public List getIgnoreList()
  {
    return null;
  }

  /**
   * Clears the primary key through setPkid and forces isStandard to "false"; every other field
   * keeps the value it had, so the copy carries over all other settings.
   */
  public void resetOnCopy()
  {
    setPkid(null);
    setIsStandard("false"); // always set to false when making a copy
  }

  public String getTkSecurityPolicy()
  {
    return TYPE_SECURITY_POLICY;
  }

  public String getIsStandard()
  {
    return isStandard;
  }

  public void setIsStandard(String input)
  {
    this.isStandard = input;
  }

  public String getAclAllowReplace()
  {
    return aclAllowReplace;
  }

  public void setAclAllowReplace(String _aclAllowReplace)
  {
    this.aclAllowReplace = _aclAllowReplace;
  }

  public final String getIncomingport()
  {
    return incomingport;
  }

  public final void setIncomingport(String _incomingport)
  {
    this.incomingport = _incomingport;
  }

  public final String getX509subjectname()
  {
    return x509subjectname;
  }

  public final void setX509subjectname(String _x509subjectname)
  {
    this.x509subjectname = _x509subjectname;
  }

  public String getTransmitsecuritystatus()
  {
    return transmitsecuritystatus;
  }

  public void setTransmitsecuritystatus(String input)
  {
    this.transmitsecuritystatus = input;
  }

  public String getTkV150SDPFilter()
  {
    return tkV150SDPFilter;
  }

  public void setTkV150SDPFilter(String _input)
  {
    tkV150SDPFilter = _input;
  }

   /**
    * Reuses the inherited updateIgnoreList. It is cleared and refilled on each call, so repeated
    * calls give the single entry "IsStandard" instead of a growing list. Any reference to the list
    * kept from an earlier call sees the refill.
    */
   public List getUpdateIgnoreList() 
   {
       updateIgnoreList.clear();      
       updateIgnoreList.add("IsStandard");      
       return updateIgnoreList;
   }
   
   public void setAllowchargingheader(String allowchargingheader) {
        this.allowchargingheader = allowchargingheader;
    }

    public String getAllowchargingheader() {
        return allowchargingheader;
    }
}
