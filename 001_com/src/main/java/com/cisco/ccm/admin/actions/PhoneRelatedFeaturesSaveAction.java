/*
 * Inserts or updates a phone-related feature record through a FormHandler chosen by
 * FormHandlerFactory, then builds the key for the next page. Whether the form's pkid is empty
 * decides between add and update. Request parameters for the device, product, class and window
 * closing are read first, and the Struts token is checked before any write. Each outcome is
 * audited through AuditLogUtil, passing 0 after a successful write and 1 from the failure path.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.utilities.AuditLogUtil;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.util.TokenHelper;

public class PhoneRelatedFeaturesSaveAction extends BaseAction {

    private final static Log LOG = LogFactory.getLog(PhoneRelatedFeaturesSaveAction.class);

	@Override
	public  String execute() throws Exception {
		BaseItemForm baseForm = null;
		final HttpServletRequest request = getServletRequest();
		
		// determine whether this is an add (default) or an update
		boolean bNew = (baseForm.getPkid() == null || baseForm.getPkid().length() == 0);
		
		String deviceid = request.getParameter("fkDevice");
		String tkproduct = request.getParameter("tkProduct");
		String tkclass = request.getParameter("tkClass");
		String closeWin = request.getParameter("closeWin");
		boolean redirect = true;
		String strRedirect = request.getParameter("redirect");
		// A missing redirect parameter keeps the value true; any present value other than true, in
		// any letter case, becomes false.
		if (strRedirect != null) {
			redirect = (Boolean.valueOf(strRedirect)).booleanValue();
		}
		
		LOG.debug("Request params: device id = " + deviceid + " tkproduct = " + tkproduct);
		// A failed token check returns failure before the form handler is looked up, so nothing is
		// written or audited.
		if (!TokenHelper.validToken()) {
			handleCSRF(request);
			return "failure";
		}

		try {
			FormHandler fh = FormHandlerFactory.getFormHandler(baseForm, "com.cisco.ccm.admin.formhandlers");

			// invoke the insert or update method of the matching form handler
			if (bNew) {
				fh.insert(request, baseForm);
				addActionMessages("pagebanner-information", new ActionMessage("info.update.successful"));
				AuditLogUtil.logDbChange('A', 0, baseForm, request);
			} else {
				fh.update(request, baseForm);
				addActionMessages("pagebanner-information", new ActionMessage("info.update.successful"));
				AuditLogUtil.logDbChange('U', 0, baseForm, request);
			}

			saveActionMessages("pagebanner-information");
		}
		catch (Exception e) {
			// The error key and audit action follow the same add-or-update choice as the try
			// block, so a failed add is logged with A and a failed update with U.
			String errorStr = null;
			if (bNew) {
				errorStr = "error.add";
				AuditLogUtil.logDbChange('A', 1, baseForm, request);
			} else {
				errorStr = "error.update";
				AuditLogUtil.logDbChange('U', 1, baseForm, request);
			}
			handleException(e, request, errorStr);
			return "failure";
		}

		String result = "success";
		LOG.debug("......................................................");
		LOG.debug("......................tkclass is " + tkclass + ".................");
		LOG.debug("......................................................");
		// Without tkClass the key gets three extra parameters, otherwise four. With key 5, device
		// d1, product 7, no class and closeWin true, it becomes
		// 5&fkDevice=d1&tkProduct=7&closeWin=true; null values are appended as the text null.
		if (tkclass == null) {
			setKey(getKey() + "&fkDevice=" + deviceid + "&tkProduct=" + tkproduct + "&closeWin=" + closeWin);
		} else {
			setKey(getKey() + "&fkDevice=" + deviceid + "&tkClass=" + tkclass + "&tkProduct=" + tkproduct + "&closeWin="
					+ closeWin);
		}
		return result;
	}
	
}
