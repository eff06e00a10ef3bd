/*
 * Adds or updates a caller filter list through the inherited generic save step. It then puts the
 * model form, bound by Struts through getModel, on the request.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.CallerFilterListForm;
import com.opensymphony.xwork2.ModelDriven;

public class CallerFilterListSaveAction extends GenericSaveAction implements ModelDriven<CallerFilterListForm> {

  private CallerFilterListForm callerfilterlistForm = new CallerFilterListForm();

  public String execute() throws Exception {
    String returnValue = super.execute();
    // Set for any returned result; not set when the save throws.
    getServletRequest().setAttribute("callerfilterlistForm", callerfilterlistForm);
    return returnValue;
  }
  public CallerFilterListForm getModel() {
    return callerfilterlistForm;
  }
  public final CallerFilterListForm getCallerfilterlistForm () {
    return callerfilterlistForm;
  }
  public final void setCallerfilterlistForm(CallerFilterListForm p_callerfilterlistForm) {
    this.callerfilterlistForm = p_callerfilterlistForm;
  }
}
