/*
 * Extends the generic find-list with a userassignmentmode value. That name is the only entry in
 * one read-only list, which is returned for both the general and the update ignore list.
 */
package com.cisco.ccm.admin.forms;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class PresenceUserAssignmentFindListForm extends GenericFindListForm
{
  private String userassignmentmode;

  private static final List<String> IGNORE_LIST;

  static
  {
    // add userassignmentmode to ignore list since it's not a database property
    LinkedList<String> ignore=new LinkedList<String>();
    ignore.add("userassignmentmode");
    IGNORE_LIST=Collections.unmodifiableList(ignore);
 }


  public String getUserassignmentmode()
  {
        return userassignmentmode;
  }


  public void setUserassignmentmode(String userassignmentmode)
  {
        this.userassignmentmode = userassignmentmode;
  }

  public List<String> getIgnoreList()
  {
        return IGNORE_LIST;
  }

  public List<String> getUpdateIgnoreList()
  {
        // Returns the same list as getIgnoreList.
        return IGNORE_LIST;
  }
}
