/*
 * Holds a selected softkey template id and the list of templates to choose from. It extends
 * nothing, and reset, run by the constructor, clears only the id, so the list keeps whatever was
 * set.
 */
package com.cisco.ccm.admin.forms;

import java.util.ArrayList;

public final class SearchApplicationsForm
{
  public SearchApplicationsForm()
  {
    reset();
  }

  public void reset()
  {
    softkeyTemplateId = null;
  }

  public String getSoftkeyTemplateId()
  {
    return softkeyTemplateId;
  }

  public ArrayList getSoftkeyTemplateList()
  {
    return softkeyTemplateList;
  }

  public void setSoftkeyTemplateId(String id)
  {
    softkeyTemplateId = id;
  }

  public void setSoftkeyTemplateList(ArrayList templateList)
  {
    softkeyTemplateList = templateList;
  }

  private String softkeyTemplateId = null;
  private ArrayList softkeyTemplateList = null;
}
