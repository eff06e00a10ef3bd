/*
 * Adds or updates a caller filter detail entry. A valid token is required; without one, the
 * request is handled as a CSRF failure. With a valid token, an empty pkid selects insert and any
 * other pkid selects update, both through a form handler chosen for the form, with each outcome
 * audited. Success keys the result on the parent list.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.CallerFilterDetailForm;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts2.util.TokenHelper;

public class CallerFilterDetailSaveAction extends BaseAction implements ModelDriven<CallerFilterDetailForm>{


  private CallerFilterDetailForm callerFilterDetailForm = new CallerFilterDetailForm();

  public final synchronized String execute() throws Exception {
    HttpServletRequest request = getServletRequest();
    String action = "success";
    callerFilterDetailForm = getModel();
    // validToken compares the request's token with the one kept in the session; a missing or
    // mismatched token takes the else branch.
    if (TokenHelper.validToken()) {
      boolean isInsert = false;
      try {
        FormHandler fh = FormHandlerFactory.getFormHandler(callerFilterDetailForm, "com.cisco.ccm.admin.formhandlers");
        String basePkid = callerFilterDetailForm.getPkid();
        // Both null and "" count as new: pkid "" inserts, while pkid "abc" updates that record.
        if(basePkid == null || basePkid.length() == 0) {
          isInsert = true;
          fh.insert();
          addActionMessages("pagebanner-information", new ActionMessage("info.add.successful"));
          AuditLogUtil.logDbChange('A', 0, callerFilterDetailForm, request);
        } else {
          fh.update();
          addActionMessages("pagebanner-information", new ActionMessage("info.update.successful"));
          AuditLogUtil.logDbChange('U', 0, callerFilterDetailForm, request);
        }
        saveActionMessages("pagebanner-information", true);
      } catch (Exception e) {
        String errorStr = "INVALID";
        String basePkid = callerFilterDetailForm.getPkid();
        // An insert started with an empty pkid, so a pkid present now was filled in during the
        // failed insert. It is cleared so the check below reports error.add rather than
        // error.update; for example, "abc" becomes "".
        if (isInsert && basePkid != null && basePkid.length() > 0 ){
          callerFilterDetailForm.setPkid("");
        }

        // Picks the message and audit kind from the pkid left after the reset above, so genuine
        // update failures keep error.update.
        if ((callerFilterDetailForm.getPkid() == null) || (callerFilterDetailForm.getPkid().equalsIgnoreCase("")))  {
          errorStr = "error.add";
          AuditLogUtil.logDbChange('A', 1, callerFilterDetailForm, request);
        } else {
          errorStr = "error.update";
          AuditLogUtil.logDbChange('U', 1, callerFilterDetailForm, request);
        }
        handleException(e, request, errorStr);
        return "failure";
      }
    } else {
      handleCSRF(request);
      // Unlike the catch path, this failure path still puts the form on the request.
      request.setAttribute("callerFilterDetailForm",callerFilterDetailForm);
      return "failure";
    }
    // Reached only after a successful insert or update.
    setKey(callerFilterDetailForm.getFkcallerfilterlist());
    request.setAttribute("callerFilterDetailForm", callerFilterDetailForm);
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
