/*
 * Runs the base save and then exposes the MlppDomainForm on the request as mlppDomainForm.
 * getModel() returns that instance, so the framework binds request values into the same form the
 * view reads.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.MlppDomainForm;
import com.opensymphony.xwork2.ModelDriven;

@SuppressWarnings("serial")
public class MlppDomainSaveAction extends GenericSaveAction implements ModelDriven<MlppDomainForm> {

  private MlppDomainForm mlppDomainForm = new MlppDomainForm();

  @Override
  public String execute() throws Exception {
    String result = super.execute();
    // Set after the base run, and only if it returns normally.
    getServletRequest().setAttribute("mlppDomainForm", mlppDomainForm);
    return result;
  }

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
