/*
 * Adds or updates a transformation pattern through the inherited generic save step. The model
 * form, which Struts fills from request parameters through getModel, is then placed on the request
 * for the result page.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.CalledTransformationPatternForm;
import com.opensymphony.xwork2.ModelDriven;

public class CalledTransformationPatternSaveAction  extends GenericSaveAction implements ModelDriven<CalledTransformationPatternForm>{


  private CalledTransformationPatternForm calledtransformationpatternForm = new CalledTransformationPatternForm();

  /**
   *   perform action (add/edit transformation pattern)
   *  @return Action Success or Failure
   *  @throws Exception
   */
  public String execute() throws Exception {
    String returnValue = super.execute();
    // Set after the save step, so the form goes on the request in its post-save state; this is
    // skipped if the save throws.
    getServletRequest().setAttribute("calledtransformationpatternForm", calledtransformationpatternForm);
    return returnValue;
  }
  public CalledTransformationPatternForm getModel() {
    return calledtransformationpatternForm;
  }
  public final CalledTransformationPatternForm getCalledtransformationpatternForm () {
    return calledtransformationpatternForm;
  }
  public final void setCalledtransformationpatternForm(CalledTransformationPatternForm p_calledtransformationpatternForm) {
    this.calledtransformationpatternForm = p_calledtransformationpatternForm;
  }
}
