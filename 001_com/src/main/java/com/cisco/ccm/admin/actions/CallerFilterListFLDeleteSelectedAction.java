/*
 * Deletes the caller filter lists selected in a find list through the inherited generic
 * bulk-delete step, then puts the list form on the request.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class CallerFilterListFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements ModelDriven<GenericFindListForm> {

  /**
   * Struts binds request parameters onto this instance through getModel before execute runs.
   */
  private GenericFindListForm callerfilterlistFindListForm = new GenericFindListForm();

  public String execute() throws Exception {
    String returnValue = super.execute();
    // Skipped when the inherited step throws.
    getServletRequest().setAttribute("callerfilterlistFindListForm", callerfilterlistFindListForm);
    return returnValue;
  }
  public GenericFindListForm getModel() {
    return callerfilterlistFindListForm;
  }
  public final GenericFindListForm getCallerfilterlistFindListForm () {
    return callerfilterlistFindListForm;
  }
  public final void setCallerfilterlistFindListForm(GenericFindListForm p_callerfilterlistFindListForm) {
    this.callerfilterlistFindListForm = p_callerfilterlistFindListForm;
  }
}
