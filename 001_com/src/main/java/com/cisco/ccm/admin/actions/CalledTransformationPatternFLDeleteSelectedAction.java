/*
 * Deletes the transformation patterns selected in a find list through the inherited generic
 * bulk-delete step, then puts the list form on the request.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class CalledTransformationPatternFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements ModelDriven<GenericFindListForm> {

  /**
   * Struts binds request parameters onto this instance through getModel before execute runs.
   */
  private GenericFindListForm calledtransformationpatternFindListForm = new GenericFindListForm();

  /**
   *   perform action (delete selected transformation pattern in the find list)
   *  @return Action Success or Failure
   *  @throws Exception
   */

  public String execute() throws Exception {
    String returnValue = super.execute();
    // Set only when the inherited step returns normally; an exception skips it.
    getServletRequest().setAttribute("calledtransformationpatternFindListForm", calledtransformationpatternFindListForm);
    return returnValue;
  }
  public GenericFindListForm getModel() {
    return calledtransformationpatternFindListForm;
  }
  public final GenericFindListForm getCalledtransformationpatternFindListForm () {
    return calledtransformationpatternFindListForm;
  }
  public final void setCalledtransformationpatternFindListForm(GenericFindListForm p_calledtransformationpatternFindListForm) {
    this.calledtransformationpatternFindListForm = p_calledtransformationpatternFindListForm;
  }
}
