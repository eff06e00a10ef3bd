/*
 * Loads a caller filter list for editing through the inherited generic edit step. It then puts the
 * model form, which Struts binds through getModel, on the request.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.CallerFilterListForm;
import com.opensymphony.xwork2.ModelDriven;

public class CallerFilterListEditAction extends GenericEditAction implements ModelDriven<CallerFilterListForm> {

  private CallerFilterListForm callerfilterlistForm = new CallerFilterListForm();

  public String execute() throws Exception {
    String returnValue = super.execute();
    // Set for any returned result; not set when the inherited edit throws.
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
