/*
 * Loads a caller filter detail for editing through the inherited generic edit step. It then puts
 * the model form, which Struts fills through getModel, on the request.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.CallerFilterDetailForm;
import com.opensymphony.xwork2.ModelDriven;

public class CallerFilterDetailEditAction extends GenericEditAction implements ModelDriven<CallerFilterDetailForm>{

  private CallerFilterDetailForm callerfilterdetailForm = new CallerFilterDetailForm();

  public String execute() throws Exception {
    String returnValue = super.execute();
    // Set for any returned result, including failure; skipped only if the inherited edit throws.
    getServletRequest().setAttribute("callerfilterdetailForm", callerfilterdetailForm);
    return returnValue;
  }
  public CallerFilterDetailForm getModel() {
    return callerfilterdetailForm;
  }
  public final CallerFilterDetailForm getCallerfilterdetailForm () {
    return callerfilterdetailForm;
  }
  public final void setCallerfilterdetailForm(CallerFilterDetailForm p_callerfilterdetailForm) {
    this.callerfilterdetailForm = p_callerfilterdetailForm;
  }
}
