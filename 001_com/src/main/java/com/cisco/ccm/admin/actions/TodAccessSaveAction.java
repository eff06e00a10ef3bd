/*
 * Saves a time-of-day access form: after a token check it updates the record when the form has a
 * pkid and inserts it otherwise, using TodAccessFormHandler. It writes an audit entry for the
 * outcome and reports the result through banner messages and the returned string.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.TodAccessFormHandler;
import com.cisco.ccm.admin.forms.TodAccessForm;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts2.util.TokenHelper;

public class TodAccessSaveAction extends BaseAction implements ModelDriven<TodAccessForm> {

	private TodAccessForm todAccessForm = new TodAccessForm();

	public TodAccessSaveAction() {
		super();
	}

	@Override
	public String execute() throws Exception {

		TodAccessForm todAccessForm = getModel();
		HttpServletRequest request = getServletRequest();
		// An invalid or missing token ends the request with "failure" before any handler runs.
		if (!TokenHelper.validToken()) {
			handleCSRF(request);
			return "failure";
		}
		String updateSection = request.getParameter("submitActionType");

		// Action errors already present skip the save and return "failure".
		if (getActionErrorMessages() != null && getActionErrorMessages().isEmpty()) {

			String result = null;
			try {
				TodAccessFormHandler fh = new TodAccessFormHandler(todAccessForm);
				if ((todAccessForm.getPkid() != null) && (todAccessForm.getPkid().length() != 0)) {
					fh.update(request, updateSection);
					addActionMessages("pagebanner-information", new ActionMessage("info.update.successful"));
					// Audit codes: 'U' for update and 'A' for add, with 0 after success and 1 in
					// the catch below.
					AuditLogUtil.logDbChange('U', 0, todAccessForm, request);
					// Only a submitActionType of "onsavelist" in any case sets the accesslist text
					// to "Update Successful".
					if (updateSection.equalsIgnoreCase("onsavelist")) {
						todAccessForm.setAccesslist("Update Successful");
					}
				} else {
					fh.insert(request, updateSection);
					addActionMessages("pagebanner-information", new ActionMessage("info.add.successful"));
					AuditLogUtil.logDbChange('A', 0, todAccessForm, request);
				}
				saveActionMessages("pagebanner-information", true);
			} catch (Exception e) {
				String errorStr = null;
				if ((todAccessForm.getPkid() != null) && (!todAccessForm.getPkid().equalsIgnoreCase(""))) {
					errorStr = "error.update";
					AuditLogUtil.logDbChange('U', 1, todAccessForm, request);
				} else {
					errorStr = "error.add";
					AuditLogUtil.logDbChange('A', 1, todAccessForm, request);
				}
				handleException(e, request, errorStr);
				return "failure";

			}
			result = "success";
			// The key is taken from the form's pkid after the save.
			setKey(todAccessForm.getPkid());
			return result;
		} else {
			return "failure";
		}

	}

	@Override
	public TodAccessForm getModel() {
		return todAccessForm;
	}

}
