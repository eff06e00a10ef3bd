/*
 * Deletes a transformation pattern through the inherited generic delete step. Struts binds request
 * parameters onto the form that getModel returns, and afterwards that form is placed on the
 * request under a fixed attribute name.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.CalledTransformationPatternForm;
import com.opensymphony.xwork2.ModelDriven;

public class CalledTransformationPatternDeleteAction  extends GenericDeleteAction implements ModelDriven<CalledTransformationPatternForm>{


  private CalledTransformationPatternForm calledtransformationpatternForm = new CalledTransformationPatternForm();

  /**
   *   perform action (delete transformation pattern)
   *  @return Action Success or Failure
   *  @throws Exception
   */

  public String execute() throws Exception {
    String returnValue = super.execute();
    // Reached only when the inherited delete returns a result instead of throwing, so a delete
    // that throws leaves this attribute unset.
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
