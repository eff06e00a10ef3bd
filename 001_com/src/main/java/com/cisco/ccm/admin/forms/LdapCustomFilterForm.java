/*
 * Form for one named LDAP filter expression stored in the LDAPFilter table, with the key taken
 * from the inherited pkid. The constructor runs reset, which sets pkid, name and filter to null.
 */
package com.cisco.ccm.admin.forms;

import java.util.List;

public final class LdapCustomFilterForm extends BaseItemForm
{
  private static final String PRIMARY_TABLE = "LDAPFilter";
  private String name;
  private String filter;

  /**
   * Constructor
   */
  public LdapCustomFilterForm() 
  {
    reset();
  }

  public final void reset()
  {
    pkid = null;
    name = null;
    filter = null;
  }

  /**
   *  Retrieve the primary table name.
   *  @return Primary table name.
   */
  public final String getPrimaryTable() 
  {
    return PRIMARY_TABLE;
  }

  public final String getFilter() 
  {
    return filter;
  }

  public final String getName() 
  {
    return name;
  }
  
  public final void setFilter(String _input) 
  {
    filter = _input;
  }

  public final void setName(String _input)
  {
    name = _input;
  }

  public List getIgnoreList() 
  {
    return null;
  }

  /**
   * Clears the inherited updateIgnoreList on every call and returns it, so callers always get that
   * same list object, empty.
   */
  public List getUpdateIgnoreList() 
  {
    updateIgnoreList.clear();
    return updateIgnoreList;
  }
}
