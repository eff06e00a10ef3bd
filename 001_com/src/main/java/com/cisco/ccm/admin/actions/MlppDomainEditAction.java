/*
 * Runs the base edit, then publishes the MlppDomainForm on the request as mlppDomainForm.
 * getModel() supplies this same object for the framework to bind request parameters into.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.MlppDomainForm;
import com.opensymphony.xwork2.ModelDriven;

@SuppressWarnings("serial")
public class MlppDomainEditAction extends GenericEditAction implements ModelDriven<MlppDomainForm> {

  private MlppDomainForm mlppDomainForm = new MlppDomainForm();

  @Override
  public String execute() throws Exception {
    String result = super.execute();
    // Reached only when super.execute() returns without throwing, so the view sees the form the
    // edit produced.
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
