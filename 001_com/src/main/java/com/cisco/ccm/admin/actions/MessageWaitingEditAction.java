/*
 * Runs the base edit and then places the form model on the request as messageWaitingForm. This is
 * the same object getModel() gives the framework for parameter binding, so the page reads the
 * values loaded or bound during the base run.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.MessageWaitingForm;
import com.opensymphony.xwork2.ModelDriven;

@SuppressWarnings("serial")
public class MessageWaitingEditAction extends GenericEditAction implements ModelDriven<MessageWaitingForm> {

  private MessageWaitingForm messageWaitingForm = new MessageWaitingForm();

  public String execute() throws Exception {
    String result = super.execute();
    // Reached only when super.execute() returns normally; if the base run throws, the attribute is
    // never set.
    getServletRequest().setAttribute("messageWaitingForm", messageWaitingForm);
    return result;
  }

  public MessageWaitingForm getModel() {
    return messageWaitingForm;
  }

  /**
   * @return the messageWaitingForm
   */
  public final MessageWaitingForm getMessageWaitingForm() {
    return messageWaitingForm;
  }

  /**
   * @param messageWaitingForm the messageWaitingForm to set
   */
  public final void setMessageWaitingForm(MessageWaitingForm messageWaitingForm) {
    this.messageWaitingForm = messageWaitingForm;
  }

}
