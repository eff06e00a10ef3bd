/*
 * Runs the base save, then puts its form model on the request as meetMeForm. getModel() hands the
 * framework this same instance to bind request parameters into.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.MeetMeForm;
import com.opensymphony.xwork2.ModelDriven;

@SuppressWarnings("serial")
public class MeetMeSaveAction extends GenericSaveAction implements ModelDriven<MeetMeForm> {

  private MeetMeForm meetMeForm = new MeetMeForm();

  public String execute() throws Exception {
    String result = super.execute();
    // Set after super.execute(), so the attribute carries whatever state the save left in the
    // form.
    getServletRequest().setAttribute("meetMeForm", meetMeForm);
    return result;
  }

  public MeetMeForm getModel() {
    return meetMeForm;
  }

  /**
   * @return the meetMeForm
   */
  public final MeetMeForm getMeetMeForm() {
    return meetMeForm;
  }

  /**
   * @param meetMeForm the meetMeForm to set
   */
  public final void setMeetMeForm(MeetMeForm meetMeForm) {
    this.meetMeForm = meetMeForm;
  }

}
