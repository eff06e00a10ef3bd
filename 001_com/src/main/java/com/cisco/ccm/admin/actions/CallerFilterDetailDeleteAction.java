/*
 * Deletes one caller filter detail entry through a form handler chosen for the bound form. Success
 * adds an information banner and an audit record. Any exception goes to handleException, is
 * audited as failed and yields "failure". On success the result is keyed on the parent list.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.CallerFilterDetailForm;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

public class CallerFilterDetailDeleteAction extends BaseAction implements ModelDriven<CallerFilterDetailForm> {

  private CallerFilterDetailForm callerFilterDetailForm = new CallerFilterDetailForm();

  /**
   * Synchronized on the action instance, so concurrent calls on one instance run one at a time.
   */
  public  final synchronized String execute() throws Exception {
    String action = "success";
    callerFilterDetailForm = getModel();
    HttpServletRequest request = getServletRequest();
    try {
      FormHandler fh = FormHandlerFactory.getFormHandler(callerFilterDetailForm, "com.cisco.ccm.admin.formhandlers");
      fh.delete();
      addActionMessages("pagebanner-information", new ActionMessage("info.delete.successful"));
      // Audited only after delete returns; a throwing delete is recorded in the catch block
      // instead.
      AuditLogUtil.logDbChange('D', 0, callerFilterDetailForm, request);
      saveActionMessages("pagebanner-information", true);
    } catch (Exception e) {
      handleException(e, request, "error.delete");
      AuditLogUtil.logDbChange('D', 1, callerFilterDetailForm, request);
      // Returns before setKey and the request attribute, so a failure sets neither.
      return "failure";
    }
    // Keyed by the form's caller filter list reference, not by the detail's own pkid.
    setKey(callerFilterDetailForm.getFkcallerfilterlist());
    request.setAttribute("callerFilterDetailForm",callerFilterDetailForm);
    return action;
  }

  public CallerFilterDetailForm getModel() {
    return callerFilterDetailForm;
  }

  public CallerFilterDetailForm getCallerFilterDetailForm() {
    return callerFilterDetailForm;
  }

  public void setCallerFilterDetailForm(CallerFilterDetailForm callerFilterDetailForm) {
    this.callerFilterDetailForm = callerFilterDetailForm;
  }
}
