/*
 * Runs the base delete-selected step on a list page, then publishes the list form as
 * mlppDomainFindListForm, the attribute name MlppDomainFindListAction also uses. The form is a
 * plain GenericFindListForm, and getModel() returns it so selections bound from the request reach
 * the base action.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

@SuppressWarnings("serial")
public class MlppDomainFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements ModelDriven<GenericFindListForm> {

  private GenericFindListForm mlppDomainFindListForm = new GenericFindListForm();

  @Override
  public String execute() throws Exception {
    String result = super.execute();
    // Set after super.execute(), so the view sees the form as the delete left it.
    getServletRequest().setAttribute("mlppDomainFindListForm", mlppDomainFindListForm);
    return result;
  }

  @Override
  public GenericFindListForm getModel() {
    return mlppDomainFindListForm;
  }

  /**
   * @return the mlppDomainFindListForm
   */
  public final GenericFindListForm getMlppDomainFindListForm() {
    return mlppDomainFindListForm;
  }

  /**
   * @param mlppDomainFindListForm the mlppDomainFindListForm to set
   */
  public final void setMlppDomainFindListForm(GenericFindListForm mlppDomainFindListForm) {
    this.mlppDomainFindListForm = mlppDomainFindListForm;
  }

}
