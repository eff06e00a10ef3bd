/*
 * Saves a phone button ordering by handing the ModelDriven form to a FormHandler obtained from
 * FormHandlerFactory using a package name. It inserts when the form has no pkid and updates
 * otherwise. Each outcome queues a page banner and writes an audit record, with status 0 after
 * success and 1 after an exception. On failure the exception goes to handleException and the
 * action returns failure. On success the key is set to the pkid followed by the refreshpage value.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.ReorderPhoneButtonForm;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ReorderPhoneButtonSaveAction extends BaseAction implements ModelDriven<ReorderPhoneButtonForm> {

	private ReorderPhoneButtonForm reorderphonebuttonForm = new ReorderPhoneButtonForm();
	/**
	 * Passed to FormHandlerFactory together with the form to obtain the handler. The setter lets a
	 * caller replace it before execute runs.
	 */
	private String packageName = "com.cisco.ccm.admin.formhandlers";
	private static final Log LOG = LogFactory.getLog(ReorderPhoneButtonSaveAction.class);

	public String execute() throws Exception {
		ReorderPhoneButtonForm form = getModel();
		// A null or empty pkid selects the insert path; any other value selects update. The choice
		// is fixed here, before the handler runs, so the catch block reports against the same
		// path.
		boolean isInsert = (form.getPkid() == null) || (form.getPkid().length() == 0);

		HttpServletRequest request = getServletRequest();
		try {
			FormHandler fh = FormHandlerFactory.getFormHandler(form, this.getPackageName());
			if (isInsert) {
				fh.insert(request, form);
				addActionMessages("pagebanner-information", new ActionMessage("info.add.successful"));

				AuditLogUtil.logDbChange((char) 65, 0, form, request);
			} else {
				fh.update(request, form);
				addActionMessages("pagebanner-information", new ActionMessage("info.update.successful"));

				AuditLogUtil.logDbChange((char) 85, 0, form, request);
			}
			saveActionMessages("pagebanner-information", true);
		} catch (Exception e) {
			LOG.debug("INSIDE DNSA catch:", e);
			String errorStr = null;

			if (isInsert) {
				errorStr = "error.add";
				AuditLogUtil.logDbChange((char) 65, 1, form, request);

				//Blank pkid helps to set pkid to null.
				form.setPkid("");
			} else {
				errorStr = "error.update";
				AuditLogUtil.logDbChange((char) 85, 1, form, request);
			}
			// Reports the exception with error.add or error.update, depending on which path
			// failed. It then returns failure, so the success key below is never set.
			handleException(e, request, errorStr);

			return "failure";
		}

		String result = "success";
		
		LOG.debug("DD RPBSA:" +form.getRefreshpage());
		// The key carries the pkid and the refresh flag together. For example, pkid abc with
		// refreshpage true becomes abc&refreshpage=true.
		setKey(form.getPkid()+"&refreshpage="+form.getRefreshpage());
		return result;
	}

	/**
	 * @return Returns the packageName.
	 */
	public final String getPackageName() {
		return packageName;
	}

	/**
	 * @param _packageName The packageName to set.
	 */
	public final void setPackageName(String _packageName) {
		this.packageName = _packageName;
	}

	public ReorderPhoneButtonForm getModel() {
		return this.reorderphonebuttonForm;
	}

	/**
	 * @return the reorderphonebuttonForm
	 */
	public final ReorderPhoneButtonForm getReorderphonebuttonForm() {
		return reorderphonebuttonForm;
	}

	/**
	 * @param reorderphonebuttonForm the reorderphonebuttonForm to set
	 */
	public final void setReorderphonebuttonForm(ReorderPhoneButtonForm reorderphonebuttonForm) {
		this.reorderphonebuttonForm = reorderphonebuttonForm;
	}

}
