/*
 * Runs the base delete-selected step of a list page, then publishes the list form on the request
 * as messageWaitingFindListForm, the same attribute name MessageWaitingFindListAction uses.
 * getModel() returns this instance, so selections bound from the request land in the form that the
 * base action and the view share.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.MessageWaitingFindListForm;
import com.opensymphony.xwork2.ModelDriven;

@SuppressWarnings("serial")
public class MessageWaitingFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements ModelDriven<MessageWaitingFindListForm> {

  private MessageWaitingFindListForm messageWaitingFindListForm = new MessageWaitingFindListForm();

  public String execute() throws Exception {
    String result = super.execute();
    // Set after the base run, so the view gets the form as the delete left it.
    getServletRequest().setAttribute("messageWaitingFindListForm", messageWaitingFindListForm);
    return result;
  }

  public MessageWaitingFindListForm getModel() {
    return messageWaitingFindListForm;
  }

  /**
   * @return the messageWaitingFindListForm
   */
  public final MessageWaitingFindListForm getMessageWaitingFindListForm() {
    return messageWaitingFindListForm;
  }

  /**
   * @param messageWaitingFindListForm the messageWaitingFindListForm to set
   */
  public final void setMessageWaitingFindListForm(MessageWaitingFindListForm messageWaitingFindListForm) {
    this.messageWaitingFindListForm = messageWaitingFindListForm;
  }

}
