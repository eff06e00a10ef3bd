/*
 * Runs the base delete, then exposes the MobilityEFAForm on the request as mobilityefaForm.
 * getModel() returns the same instance, so values bound from the request are what both the delete
 * and the view use.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.MobilityEFAForm;
import com.opensymphony.xwork2.ModelDriven;

@SuppressWarnings("serial")
public class MobilityEFADeleteAction extends GenericDeleteAction implements ModelDriven<MobilityEFAForm> {

  private MobilityEFAForm mobilityefaForm = new MobilityEFAForm();

  @Override
  public String execute() throws Exception {
    String result = super.execute();
    // Runs only if super.execute() returns normally, after the delete has finished.
    getServletRequest().setAttribute("mobilityefaForm", mobilityefaForm);
    return result;
  }

  public MobilityEFAForm getModel() {
    return mobilityefaForm;
  }

  /**
   * @return the mobilityefaForm
   */
  public final MobilityEFAForm getMobilityefaForm() {
    return mobilityefaForm;
  }

  /**
   * @param mobilityefaForm the mobilityefaForm to set
   */
  public final void setMobilityefaForm(MobilityEFAForm mobilityefaForm) {
    this.mobilityefaForm = mobilityefaForm;
  }

}
