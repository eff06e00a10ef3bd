/*
 * Holds a server node's editable values for the "processnode" table, plus display-only values
 * prefixed cup and installation and IPv6 state. The class has no constructor, so new forms start
 * from the field initializers. reset is a separate call and does not restore those same values,
 * since it sets tknodeusage to null. Two lists serve other code: a shared unmodifiable list of
 * getter names, returned by both getIgnoreList and getValidationIgnoreList, and a list of field
 * names rebuilt for updates.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.dbl.TypeTables.TypeNodeUsage;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class ServerForm extends BaseItemForm
{

  /**
   * Clears name, description, the ccm pair and both node type fields to null, and sets mac and
   * ipv6name to empty strings. tknodeusage_name, tkprocessnoderole_name, delMsg, fklbmhubgroup and
   * isIPv6Enabled keep their values.
   */
  public void reset()
  {
    name = null;
    ipv6name = "";
    mac = "";
    description = null;
    ccmkey = null;
    ccmname = null;
    tknodeusage = null;
    tkprocessnoderole = null;

    /* the following fields are only used for display purposes */
    cupdomain = null;
    cupredundancygroup = null;
    cupredundancygroup_name = null;
    cupnumberofassignedusers = null;
    cuppubexists = null;
    cupsubexists = null;
    serverinstalled = null;
  }

  public String getName()
  {
    return name;
  }

  public void setName(String _input)
  {
    name = _input;
  }

  public String getMac()
  {
    return mac;
  }

  public void setMac(String _input)
  {
    mac = _input;
  }

  public String getDescription()
  {
    return description;
  }

  public void setDescription(String _input)
  {
    description = _input;
  }

  private static final String PRIMARY_TABLE = "processnode";
  public String getPrimaryTable() {
    return PRIMARY_TABLE;
  }

  public String getCcmkey()
  {
    return ccmkey;
  }

  public void setCcmkey(String _input)
  {
    ccmkey = _input;
  }

  public String getCcmname()
  {
    return ccmname;
  }

  public void setCcmname(String _input)
  {
    ccmname = _input;
  }

  /**
   * Entries are getter names written as strings, 14 in all. The list is built once at class load
   * and wrapped unmodifiable, so attempts to change it throw UnsupportedOperationException.
   */
  private static final List IGNORE_LIST;
  static
  {
    LinkedList ignoreList = new LinkedList();
    ignoreList.addLast("getCcmkey");
    ignoreList.addLast("getCcmname");
    ignoreList.addLast("getTknodeusage"); 
    ignoreList.addLast("getTknodeusage_name");
    ignoreList.addLast("getTkprocessnoderole_name");
    ignoreList.addLast("getDelMsg");  
    
    /* will skip these fields validation, since they are only used for display purposes */
    ignoreList.addLast("getCupdomain");
    ignoreList.addLast("getCupredundancygroup");
    ignoreList.addLast("getCupredundancygroup_name");
    ignoreList.addLast("getCupnumberofassignedusers");
    ignoreList.addLast("getCuppubexists");
    ignoreList.addLast("getCupsubexists");
    ignoreList.addLast("getServerinstalled");
    ignoreList.addLast("getIsIPv6Enabled"); //for checking if ipv6 is enabled.
    
    IGNORE_LIST = Collections.unmodifiableList(ignoreList);
  }

  public List getIgnoreList()
  {
    return IGNORE_LIST;
  }

    //Fields that are left out when updating the record
    public List getUpdateIgnoreList() 
    {
        // Clears and refills the inherited updateIgnoreList on each call, giving the same eight
        // names every time instead of adding to them. Unlike IGNORE_LIST these are lowercase field
        // names, not getter names, and tkprocessnoderole appears here although its getter is not
        // in IGNORE_LIST.
        updateIgnoreList.clear();

        updateIgnoreList.add("tkprocessnoderole");
        
        updateIgnoreList.add("cupdomain");
        updateIgnoreList.add("cupredundancygroup");
        updateIgnoreList.add("cupredundancygroup_name");
        updateIgnoreList.add("cupnumberofassignedusers");
        updateIgnoreList.add("cuppubexists");
        updateIgnoreList.add("cupsubexists");
        updateIgnoreList.add("serverinstalled");
        
        return updateIgnoreList;
    }
    
    //Fields that should skip the validation
    public List getValidationIgnoreList()
    {
        // Hands back the same shared list object as getIgnoreList, so the two can never differ.
        return getIgnoreList();
    }

    private String name = null;
  private String mac = "";
  private String description = null;
  private String ccmkey = null;
  private String ccmname = null;
    /**
     * Starts as the text of the subscriber usage constant, but reset sets it to null, so a form
     * that has been reset holds no usage value.
     */
    private String tknodeusage = String.valueOf(TypeNodeUsage.NODE_USAGE_SUBSCRIBER);
  private String tknodeusage_name = null;
  /**
   * Starts as an empty string and is not cleared by reset; its getter is in IGNORE_LIST.
   */
  private String delMsg = "";

  /**
   * Empty-string default, the same value reset assigns.
   */
  private String ipv6name = "";
  
  public String getTknodeusage()
  {
    return tknodeusage;  
  }
  public void setTknodeusage(String tknodeusage)
  {
    this.tknodeusage = tknodeusage;  
  }    
  public String getTknodeusage_name()
  {
    return tknodeusage_name;  
  }
  public void setTknodeusage_name(String tknodeusage_name)
  {
    this.tknodeusage_name = tknodeusage_name;  
  }  
  public String getDelMsg()
  {
    return delMsg;  
  }
  public void setDelMsg(String delMsg)
  {
    this.delMsg = delMsg;  
  }
  public void setIpv6name( String ipv6name )
  {
      this.ipv6name = ipv6name;
  }
  public String getIpv6name()
  {
      return ipv6name;
  }
  
  private String tkprocessnoderole = null; 
  public String getTkprocessnoderole()
  {
    return tkprocessnoderole;  
  }
  public void setTkprocessnoderole(String tkprocessnoderole)
  {
    this.tkprocessnoderole = tkprocessnoderole;  
  }    
  private String tkprocessnoderole_name = null;
  public String getTkprocessnoderole_name()
  {
    return tkprocessnoderole_name;  
  }
  public void setTkprocessnoderole_name(String tkprocessnoderole_name)
  {
    this.tkprocessnoderole_name = tkprocessnoderole_name;  
  }
  
  
  /**
   * Not touched by reset and not named in either ignore list.
   */
  private String fklbmhubgroup = null; 
  public String getFklbmhubgroup()
  {
    return fklbmhubgroup;  
  }
  public void setFklbmhubgroup(String fklbmhubgroup)
  {
    this.fklbmhubgroup = fklbmhubgroup;  
  } 
  
  
  /* begin - Process Node info used for display */

  private String cupdomain = null;
  private String cupredundancygroup = null;  
  private String cupredundancygroup_name = null;
  private String cupnumberofassignedusers = null;
  private String cuppubexists = null;
  private String cupsubexists = null;
  private String serverinstalled = null;
  /**
   * Its getter is named getIsIPv6Enabled rather than isIPv6Enabled, which matches the
   * getIsIPv6Enabled entry in IGNORE_LIST; reset leaves it as is.
   */
  private boolean isIPv6Enabled = false;
  
  public String getCupdomain()
  {
    return cupdomain;  
  }
  public void setCupdomain(String cupdomain)
  {
    this.cupdomain = cupdomain;  
  } 
  public String getCupredundancygroup()
  {
    return cupredundancygroup;  
  }
  public void setCupredundancygroup(String cupredundancygroup)
  {
    this.cupredundancygroup = cupredundancygroup;  
  }    
  public String getCupredundancygroup_name()
  {
    return cupredundancygroup_name;  
  }
  public void setCupredundancygroup_name(String cupredundancygroup_name)
  {
    this.cupredundancygroup_name = cupredundancygroup_name;  
  }  

  public String getCupnumberofassignedusers()
  {
    return cupnumberofassignedusers;  
  }
  public void setCupnumberofassignedusers(String cupnumberofassignedusers)
  {
    this.cupnumberofassignedusers = cupnumberofassignedusers;  
  }    
  public String getCuppubexists()
  {
    return cuppubexists;  
  }
  public void setCuppubexists(String cuppubexists)
  {
    this.cuppubexists = cuppubexists;  
  }  
  public String getCupsubexists()
  {
    return cupsubexists;  
  }
  public void setCupsubexists(String cupsubexists)
  {
    this.cupsubexists = cupsubexists;  
  }
  public String getServerinstalled()
  {
    return serverinstalled;  
  } 
  public void setServerinstalled(String serverinstalled)
  {
    this.serverinstalled = serverinstalled;  
  }

  public boolean getIsIPv6Enabled(){
    return isIPv6Enabled;
  }

  public void setIsIPv6Enabled(boolean isIPv6Enabled){
    this.isIPv6Enabled = isIPv6Enabled;
  }
 
    /* end - Process Node info used for display */
}
