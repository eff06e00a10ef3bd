/*
 * Runs the base edit and then places the form on the request as mobilevoiceaccessForm, the same
 * instance getModel() hands the framework for parameter binding. Unlike the delete action, it
 * leaves the messages from the base run in place.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.MobileVoiceAccessForm;
import com.opensymphony.xwork2.ModelDriven;

@SuppressWarnings("serial")
public class MobileVoiceAccessEditAction extends GenericEditAction implements ModelDriven<MobileVoiceAccessForm> {

  private MobileVoiceAccessForm mobilevoiceaccessForm = new MobileVoiceAccessForm();

  @Override
  public String execute() throws Exception {
    String result = super.execute();
    // Reached only when super.execute() returns normally; an exception from the base run skips it.
    getServletRequest().setAttribute("mobilevoiceaccessForm", mobilevoiceaccessForm);
    return result;
  }

  public MobileVoiceAccessForm getModel() {
    return mobilevoiceaccessForm;
  }

  /**
   * @return the mobilevoiceaccessForm
   */
  public final MobileVoiceAccessForm getMobilevoiceaccessForm() {
    return mobilevoiceaccessForm;
  }

  /**
   * @param mobilevoiceaccessForm the mobilevoiceaccessForm to set
   */
  public final void setMobilevoiceaccessForm(MobileVoiceAccessForm mobilevoiceaccessForm) {
    this.mobilevoiceaccessForm = mobilevoiceaccessForm;
  }

}
