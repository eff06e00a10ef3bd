/*
 * Handles the save post of the UDP export bulk job form. It copies the where clause and find-list
 * SQL from the find-list form kept in the session onto the posted form, then stamps the job with
 * the remote user. Only when the submit flag is exactly "true" does it hand the form to a handler
 * looked up for it and insert the job. Success and failure are both audited; success redirects to
 * the success path with key=true, and failure forwards to "failure".
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.BulkJob;
import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.BULKudpexportFindListForm;
import com.cisco.ccm.admin.forms.BULKudpexportForm;
import com.cisco.ccm.common.utilities.AuditLogUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessages;

/**
 * To Add/Update the List of UDP Report extraction during Exporting UDP Report
 */
public class BulkudpexportSaveAction extends BaseAction {
  private static final Log LOG = LogFactory.getLog(BulkudpexportSaveAction.class);

  /**
   * Synchronized on the action instance, so concurrent saves through it run one at a time.
   */
  public synchronized ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
      HttpServletResponse response) throws Exception {

    // reset token to prevent double submit problems
    resetToken(request);

    BULKudpexportForm baseForm = (BULKudpexportForm) form;

    // the job takes the search and query the find list built for this session (its form, kept in
    // the session), not the copies the page posts back
    BULKudpexportFindListForm findForm = getSessionForm(request, BULKudpexportFindListForm.class);
    // With no find-list form in the session, both copied values become null on the posted form.
    String strwhere = (findForm == null) ? null : findForm.getSqlstring();
    baseForm.setStrwhere(strwhere);

    String strSQLFindList = (findForm == null) ? null : findForm.getSqlfindlist();
    baseForm.setSqlfindlist(strSQLFindList);

    // Fixed from the flag as posted, before the save step sets it to "false"; null, empty, or
    // anything not "true" after trimming and ignoring case counts as an insert.
    boolean IS_INSERT = baseForm.getIsSubmit() == null || baseForm.getIsSubmit().length() == 0
        || !"true".equalsIgnoreCase(baseForm.getIsSubmit().trim());

    ActionMessages info = new ActionMessages();
    BulkJob myjob = baseForm.getMyjob();

    LOG.debug("Last User:" + request.getRemoteUser());

    myjob.setEnduser(request.getRemoteUser());
    baseForm.setMyjob(myjob);

    if ("true".equals(((BULKudpexportForm) form).getIsSubmit())) {
      try {

        FormHandler fh = FormHandlerFactory.getFormHandler(baseForm, "com.cisco.ccm.admin.formhandlers");

        // The flag is cleared before the insert runs, so it stays "false" even if the insert
        // throws.
        baseForm.setIsSubmit("false");

        char audAction = 0;

        fh.insert(request, baseForm);

        info.add("pagebanner-information", new ActionError("info.add.successful"));
        audAction = 'A';

        // The second argument is 0 on this success path and 1 in the failure path below.
        AuditLogUtil.logDbChange(audAction, 0, baseForm, request);
        saveMessages(request, info);
      } catch (Exception e) {
        String errorStr = null;
        char audAction = 0;

        if (IS_INSERT) {
          errorStr = "error.add";
          audAction = 'A';
          baseForm.setPkid("");
        }
        else {
          errorStr = "error.update";
          audAction = 'U';
        }

        AuditLogUtil.logDbChange(audAction, 1, baseForm, request);
        handleException(e, request, errorStr);
        return mapping.findForward("failure");
      }
      ActionForward forward = mapping.findForward("success");
      baseForm.setHiddenkey(baseForm.getPkid());
      // The third argument true makes Struts send a redirect instead of a forward; the hidden key
      // carries the form's pkid.
      return new ActionForward(forward.getName(), forward.getPath() + "?key=true", true, forward.getContextRelative());

    }

    // Reached when the flag is not exactly "true", so nothing is saved or audited.
    return mapping.findForward("success");

  }

}
