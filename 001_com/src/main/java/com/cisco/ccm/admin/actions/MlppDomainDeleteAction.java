/*
 * Runs the base delete and afterwards exposes the MlppDomainForm on the request as mlppDomainForm.
 * getModel() returns the same instance, so parameters the framework binds from the request reach
 * both the delete and the view.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.MlppDomainForm;
import com.opensymphony.xwork2.ModelDriven;

public class MlppDomainDeleteAction extends GenericDeleteAction implements ModelDriven<MlppDomainForm> {

  private MlppDomainForm mlppDomainForm = new MlppDomainForm();

  @Override
  public String execute() throws Exception {
    String result = super.execute();
    // Set after the base run, and only if that run returns normally.
    getServletRequest().setAttribute("mlppDomainForm", mlppDomainForm);
    return result;
  }

  @Override
  public MlppDomainForm getModel() {
    return mlppDomainForm;
  }

  /**
   * @return the mlppDomainForm
   */
  public final MlppDomainForm getMlppDomainForm() {
    return mlppDomainForm;
  }

  /**
   * @param mlppDomainForm the mlppDomainForm to set
   */
  public final void setMlppDomainForm(MlppDomainForm mlppDomainForm) {
    this.mlppDomainForm = mlppDomainForm;
  }

}
