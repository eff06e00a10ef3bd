/*
 * Holds an SRST entry's name, addresses and ports, secure flag and certificate provider port for
 * the "srst" table. reset, called from the constructor, puts these back to empty values.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.utilities.SecureField;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class SRSTForm extends BaseItemForm
{
  public SRSTForm()
  {
    reset();
  }

  /**
   * Also clears the inherited pkid and sets the inherited affectedDeviceCount to 0. issecure
   * becomes Boolean.FALSE here rather than staying null, while issecureOrg is not touched.
   */
  public void reset()
  {
    name = null;
    ipaddr1 = null;
    port1 = null;
    pkid = null;
    affectedDeviceCount = 0;
    issecure = Boolean.FALSE;
    certificateproviderport = null;
    sipport1 = null;
    sipipaddr1 = null;
    sipipv6addr =null;
  }

  public String getIpaddr1()
  {
    return ipaddr1;
  }

  public String getPort1()
  {
    return port1;
  }

  public String getName()
  {
    return name;
  }

  public void setIpaddr1(String _input)
  {
    ipaddr1 = _input;
  }

  public void setPort1(String _input)
  {
    port1 = _input;
  }

  public void setName(String _input)
  {
    name = _input;
  }

  public Boolean getIssecure() 
  {
    return issecure;
  }

  public void setIssecure(Boolean _input) 
  {
    issecure = _input;
  }

  public String getIssecureOrg() 
  {
    return issecureOrg;
  }

  public void setIssecureOrg(String _input) 
  {
    issecureOrg = _input;
  }
 
  public String getCertificateproviderport()
  {
    return certificateproviderport;
  }

  public void setCertificateproviderport(String _input)
  {
    certificateproviderport = _input;
  }

  public String getSipport1()
  {
    return sipport1;
  }

  public void setSipport1(String _input)
  {
    sipport1 = _input;
  }

  public String getSipipaddr1()
  {
    return sipipaddr1;
  }

  public void setSipipaddr1(String _input)
  {
    sipipaddr1 = _input;
  }

  private static final String PRIMARY_TABLE = "srst";
  public String getPrimaryTable() 
  {
    return PRIMARY_TABLE;
  }

  private String name = null;
  private String ipaddr1 = null;
  private String port1 = null;
  @SecureField
  private Boolean issecure;
  /**
   * Kept as a String beside the Boolean issecure and never set by reset; its getter is the one
   * entry in IGNORE_LIST.
   */
  private String issecureOrg;
  private String certificateproviderport = null;
  private String sipport1 = null;
  private String sipipaddr1 = null;
  private String sipipv6addr = null;

  /**
   * Shared by all instances, built once at class load and unmodifiable, so changes to it throw
   * UnsupportedOperationException.
   */
  private static final List IGNORE_LIST;
  static
   {
      List ignoreList = new LinkedList();
      ignoreList.add("getIssecureOrg");
      IGNORE_LIST = Collections.unmodifiableList(ignoreList);
   }

  public List getIgnoreList() 
  {
    return IGNORE_LIST;
  }
  

  /**
   * Always yields null, so this form supplies no procedure name.
   */
  public String getProcedure()
  {
    return null;
  }

    public String getSipipv6addr() {
        return sipipv6addr;
    }

    public void setSipipv6addr(String sipipv6addr) {
        this.sipipv6addr = sipipv6addr;
    }
}
