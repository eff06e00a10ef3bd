/*
 * Runs the base delete, then discards the messages it produced and publishes the form as
 * mobilevoiceaccessForm. The clearing comes after super.execute(), so it acts on messages the
 * delete itself added. getModel() returns the same form the framework binds request parameters
 * into.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.MobileVoiceAccessForm;
import com.opensymphony.xwork2.ModelDriven;

@SuppressWarnings("serial")
public class MobileVoiceAccessDeleteAction extends GenericDeleteAction implements ModelDriven<MobileVoiceAccessForm> {

  private MobileVoiceAccessForm mobilevoiceaccessForm = new MobileVoiceAccessForm();

  @Override
  public String execute() throws Exception {
    String result = super.execute();
    // drop the action messages and the session-stored global message
    getActionMessageMessages().clear();
    // getSession() with no argument creates a session if the request has none, so this line can
    // start a session just to remove the attribute.
    getServletRequest().getSession().removeAttribute("GLOBAL_MESSAGE");
    // Published last, after the messages are cleared, so the view still receives the form.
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
