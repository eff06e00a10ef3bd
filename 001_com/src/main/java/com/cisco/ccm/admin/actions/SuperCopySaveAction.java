/*
 * Saves a super copy form. After a token check, a handler from the factory inserts or updates the
 * form, queues a success banner and logs the change to the audit log. On failure it logs the
 * failed change and returns failure. On success the result name depends on whether the form is a
 * bulk phone template, and the key is taken from the nested phone form.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.PhoneForm;
import com.cisco.ccm.admin.forms.SuperCopyForm;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.util.TokenHelper;

public class SuperCopySaveAction extends BaseAction implements
		ModelDriven<SuperCopyForm> {

	private SuperCopyForm supercopyForm = new SuperCopyForm();

	private String packageName = "com.cisco.ccm.admin.formhandlers";

	private static final Log LOG = LogFactory
			.getLog(SuperCopySaveAction.class);

	/**
	 * Reset to an empty string on every execute before being handed to the form handler.
	 */
	private String mappingParam;

	@Override
	public String execute() throws Exception {
		LOG.debug("DD inside SCSA.");
		mappingParam = "";
		boolean IS_INSERT = false;
		SuperCopyForm form;

		form = getModel();

		// A null or empty pkid selects insert; anything else selects update.
		IS_INSERT = (form.getPkid() == null || form.getPkid().length() == 0);
		LOG.debug("DD SCSA form.pkid(),form.getPhoneform():" + form.getPkid()
				+ "," + form.getPhoneform());

		HttpServletRequest request = this.getServletRequest();

		// Validate CSRF Token
		if (!TokenHelper.validToken()) {
			// A bad token stops here before any handler runs, and no audit entry is written.
			handleCSRF(request);
			return "failure";
		}
		FormHandler fh;

		LOG.debug("DD about to enter try.");
		try {
			fh = FormHandlerFactory.getFormHandler(form, getPackageName());

			fh.setMappinParam(mappingParam);
			LOG.debug("DD about to call if on IS_INSERT:" + IS_INSERT);
			if (IS_INSERT) {
				fh.insert(request, form);
				addActionMessages("pagebanner-information", new ActionMessage(
						"info.add.successful"));
				// The code 'A' or 'U' tells an add from an update, and the second argument is 0 on
				// success and 1 in the catch block below.
				AuditLogUtil.logDbChange('A', 0, form, request);
			} else {
				fh.update(request, form);
				addActionMessages("pagebanner-information", new ActionMessage(
						"info.update.successful"));
				AuditLogUtil.logDbChange('U', 0, form, request);
			}

			saveActionMessages("pagebanner-information", true);
		} catch (Exception e) {
			LOG.debug("INSIDE DNSA catch:", e);
			String errorStr = null;
			if (IS_INSERT) {
				errorStr = "error.add";
				AuditLogUtil.logDbChange('A', 1, form, request);
				// clear the ID so the user can correct and re-submit the form
				form.setPkid("");
			} else {
				errorStr = "error.update";
				AuditLogUtil.logDbChange('U', 1, form, request);
			}
			handleException(e, request, errorStr);
			return "failure";
		}

		String result = null;
		// Bulk phone template forms return successtemplate instead of success.
		if (form.getIsBulkPhoneTemplate()) {
			LOG.debug("Forward name is successtemplate");
			result = "successtemplate";
		} else {
			result = "success";
		}

		PhoneForm phoneForm = form.getPhoneform();
		LOG.debug("DD phoneForm in SCSA:" + phoneForm);

		// The key is the nested phone form's pkid, not the super copy form's own pkid.
		this.setKey(phoneForm.getPkid());

		return result;
	}

	public final String getPackageName() {
		return packageName;
	}

	public final void setPackageName(String _packageName) {
		this.packageName = _packageName;
	}

	public SuperCopyForm getModel() {
		return supercopyForm;
	}

	public final SuperCopyForm getSupercopyForm() {
		return supercopyForm;
	}

	public final void setSupercopyForm(SuperCopyForm supercopyForm) {
		this.supercopyForm = supercopyForm;
	}
}
