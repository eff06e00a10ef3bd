/*
 * Saves a device's speed dials. After a request token check, a form handler picked by the factory
 * from the form and the package name inserts or updates the form. The outcome is then written to
 * the admin audit log. The form held in speedDialForm is both the framework model and the data
 * passed to the handler. On success a banner message is queued and the key is set so the next page
 * can reload the same record with its device, class and product.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.SpeedDialForm;
import com.cisco.ccm.admin.utilities.DbRead;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.taglibs.ActionMessages;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts2.util.TokenHelper;

public class SpeedDialSaveAction extends BaseAction implements ModelDriven<SpeedDialForm>{

	private String packageName = "com.cisco.ccm.admin.formhandlers";
	private boolean IS_INSERT = false;
	private SpeedDialForm speedDialForm = new SpeedDialForm();

	public String execute() throws Exception {

		BaseItemForm baseForm;
		FormHandler fh;
		baseForm = getModel();

		HttpServletRequest request = getServletRequest();

		// An empty or missing pkid means a new record, so insert is used; any other value updates
		// the existing one.
		IS_INSERT = (baseForm.getPkid() == null || baseForm.getPkid().length()==0);

		boolean redirect = false;
		String strRedirect = request.getParameter("redirect");
		if (strRedirect != null)
			redirect = (Boolean.valueOf(strRedirect)).booleanValue();
		if (!TokenHelper.validToken()) {
			this.handleCSRF(request);
			return "tokenFailure";
		} else {
			String audDetails="";
			try {
				fh = FormHandlerFactory.getFormHandler(baseForm,
						getPackageName());
				// The device name is looked up before the save only to word the audit entry; if
				// the lookup throws, audDetails stays empty in the failure audit below.
				String dev = DbRead.getStringCol("device", "name", "pkid", ((SpeedDialForm) baseForm).getFkdevice());
				audDetails = "speeddials added/updated for phone "+ dev;
				if (IS_INSERT)
					fh.insert(request, baseForm);
				else
					fh.update(request, baseForm);
				// The final argument is 0 here and 1 in the failure path below, which marks the
				// outcome in the audit log.
				AuditLogUtil.logAdminAudit(audDetails, request.getRemoteUser(),
						request.getRemoteAddr(), 5,
						baseForm.getAuditEventType(), 0);
			} catch (Exception e) {
				String errorStr = null;
				if (IS_INSERT) {
					errorStr = "error.add";
					// clear the ID so the user can correct and re-submit the form
					baseForm.setPkid("");
				} else {
					errorStr = "error.update";
				}
				AuditLogUtil.logAdminAudit(audDetails, request.getRemoteUser(),
						request.getRemoteAddr(), 5,
						baseForm.getAuditEventType(), 1);
				handleException(e, request, errorStr);
				return "failure";
			}
			this.buildStatusMessages(request, getActionMessageMessages());
			saveActionMessages("pagebanner-information", true);
			String result = "success";
			// For example, pkid p1, fkdevice d1, tkClass 1 and tkProduct 7 give the key
			// p1&fkDevice=d1&tkClass=1&tkProduct=7.
			this.setKey(baseForm.getPkid() + "&fkDevice="
					+ this.getModel().getFkdevice() + "&tkClass="
					+ request.getParameter("tkClass") +
                    "&tkProduct=" + this.getModel().getTkproduct());
			return result;
		}
	}

	public final String getPackageName() {
		return packageName;
	}

	public final void setPackageName(String _packageName) {
		this.packageName = _packageName;
	}

	protected void buildStatusMessages(HttpServletRequest request, ActionMessages info) {

		addActionMessages("pagebanner-information", new ActionMessage("info.update.successful"));
	}

	public SpeedDialForm getModel() {
		return speedDialForm;
	}

	public SpeedDialForm getSpeedDialForm() {
		return speedDialForm;
	}

	public void setSpeedDialForm(SpeedDialForm speedDialForm) {
		this.speedDialForm = speedDialForm;
	}
}
