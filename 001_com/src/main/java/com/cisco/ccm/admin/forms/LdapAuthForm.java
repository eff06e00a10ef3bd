/*
 * Holds the LDAP authentication settings and the ordered list of directory hosts used for them.
 * populate reads the first row of LDAPAuthentication into the inherited DN, password and
 * search-base fields. It then rebuilds the inherited hosts list from ldapauthenticationhost in
 * ascending priority. The authenticate-with-directory flag is exposed both as a boolean and as the
 * strings "true" and "false". getProtocol turns a host's protocol number into its display text
 * from LdapUtil's list.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.beans.LdapHost;
import com.cisco.ccm.admin.utilities.LdapUtil;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.dbl.FastAccess;
import com.cisco.ccm.dbl.GenericItemObj;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class LdapAuthForm extends BaseLdapForm
{
  private static final Log LOG =
        LogFactory.getLog(LdapAuthForm.class);
  private static final String HOST_TABLE_NAME = "ldapauthenticationhost";
  private static final String TABLE_NAME = "LDAPAuthentication";
  
  
  private boolean useLdap = false;
  private static final List IGNORE_LIST;
  static {
    LinkedList ignore = new LinkedList();
    
    //proxy methods
    ignore.addLast("getHosts");
    ignore.addLast("getHostVec");
    IGNORE_LIST = Collections.unmodifiableList(ignore);
  }
    

  
  public LdapAuthForm() 
  {
    super();
    LOG.debug("Constructor");
    setKeyFldName("ldapDn");
  }

  public List getIgnoreList() {
    return IGNORE_LIST;
  }

  public String getPrimaryTable()
  {
    return TABLE_NAME;
  }

  public boolean isUseLdap()
  {
      return useLdap;
  }

  public void setUseLdap(boolean b)
  {
   this.useLdap = b;
  }

  /**
   * The user base is stored in the inherited ldapSynchronizationBase, so getUserBase and
   * setUserBase are another way to reach that field.
   */
  public String getUserBase()
  {
    return ldapSynchronizationBase;
  }

  public void setUserBase(String userBase)
  {
    ldapSynchronizationBase = userBase;
  }
  
  public String getAuthenticateWithCorpDir()
  {
    return Boolean.toString(useLdap); 
  }
  
  public void setAuthenticateWithCorpDir(String s)
  {
    // Only "true" in any case gives true; null, "yes" or any other text gives false.
    useLdap = Boolean.valueOf(s).booleanValue();
  }
  
  /**
   * Reads the settings table without filtering by the argument. If it has no rows, the fields keep
   * their earlier values, but the host list is still rebuilt.
   */
  public boolean populate(String pkid) throws Exception 
  {   
    LOG.debug("In populate");   
    FastAccess fa = new FastAccess();
    String selectStr = "select * from " + getPrimaryTable();
    fa.selectCustom(selectStr);
    if (!fa.isEOF()) {
      GenericItemObj obj = fa.getCurrentItem();         
      useLdap      = obj.isBoolVal("authenticatewithcorpdir");
      ldapDn        = obj.getStringVal("ldapdn");
      setUserBase(obj.getStringVal("userbase"));
      ldapPassword  = obj.getStringVal("ldappassword");
      setPkid(obj.getStringVal("pkid"));
    }
    fa = new FastAccess();
    selectStr = "select * from " + HOST_TABLE_NAME;
    selectStr += " order by priority ASC";
    // The list is cleared before loading, so repeated populate calls do not append the same hosts
    // again.
    hosts.clear();
    
    fa.selectCustom(selectStr);
    while(!fa.isEOF()) { 
      GenericItemObj obj = fa.getCurrentItem();
      LdapHost host = new LdapHost();
      host.setHostname(obj.getStringVal("hostname"));
      host.setUseSsl((obj.isBoolVal("sslenabled")));
      host.setPort((obj.getLongVal("portnumber")));
      host.setProtocol((obj.getLongVal("tkldapprotocol")));
      hosts.add(host);
      fa.moveNext();
      LOG.debug("loaded ldap host " + host);
    }
    return true;
  }
  public Vector getProtocolList()
  {
    return LdapUtil.getProtocolList();    
  }
  
  /**
   * Matches the host's protocol number against each option's numeric value and returns the first
   * match's text, or "ldap" when none matches.
   */
  public String getProtocol(LdapHost ldapHost)
  {
    String p = "ldap";
    Iterator i = getProtocolList().iterator();
    while(i.hasNext())
    {
        SelectOption selOpt = (SelectOption)i.next();
        if (selOpt.getLval() == ldapHost.getProtocol())
            return selOpt.getText();
    }
    return p;
  }
}
