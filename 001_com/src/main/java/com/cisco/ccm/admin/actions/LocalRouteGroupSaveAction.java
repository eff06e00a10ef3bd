/*
 * Saves a submitted local route group. After a token check, a LocalRouteGroupFormHandler built
 * around the bound form does the update, and a page-banner message and an audit entry record the
 * outcome. The form is then put back on the request for the next page. The result is "success"
 * whenever the token is valid, whether or not the update worked, and "failure" when the token
 * check fails.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.LocalRouteGroupFormHandler;
import com.cisco.ccm.admin.forms.LocalRouteGroupForm;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.util.TokenHelper;

public class LocalRouteGroupSaveAction extends BaseAction implements ModelDriven<LocalRouteGroupForm> {
    private String packageName = "com.cisco.ccm.admin.formhandlers";
	private static final Log LOG = LogFactory.getLog(LocalRouteGroupSaveAction.class);
	private LocalRouteGroupForm localRouteGroupForm = new LocalRouteGroupForm();
	
	@Override
	public synchronized String execute()throws Exception {
        localRouteGroupForm = getModel();
        HttpServletRequest request = getServletRequest();
        LocalRouteGroupFormHandler fh = new LocalRouteGroupFormHandler(localRouteGroupForm);
        // TokenHelper.validToken compares the submitted token with the one held in the session. A
        // missing or repeated token skips the update entirely and goes to handleCSRF.
        if (TokenHelper.validToken()) {
            if (fh.update(true, request)) {
                String value = "info.update.successful";
                this.addActionMessages("pagebanner-information", new ActionMessage(value));
                AuditLogUtil.logDbChange('U', 0, localRouteGroupForm, request);
            } else {
                String value = "info.localroutegroup.updatefailure";
                this.addActionMessages("pagebanner-information", new ActionMessage(value));
                // Both outcomes write an audit entry with 'U'. They differ only in the second
                // argument, which is 0 after a successful update and 1 after a failed one.
                AuditLogUtil.logDbChange('U', 1, localRouteGroupForm, request);
            }
            // Saves the queued banner messages so the page reached through the "success" result
            // can show them.
            saveActionMessages("pagebanner-information", true);
            getServletRequest().setAttribute("localRouteGroupForm", localRouteGroupForm);
            return "success";
        }
        handleCSRF(request);
        // The form is published on this path too, so the failure page can still render the
        // submitted values.
        getServletRequest().setAttribute("localRouteGroupForm", localRouteGroupForm);
        return "failure";
	}
	
	public final LocalRouteGroupForm getLocalRouteGroupForm() {
		return localRouteGroupForm;
	}

	public final void setLocalRouteGroupForm(LocalRouteGroupForm localRouteGroupForm) {
		this.localRouteGroupForm = localRouteGroupForm;
	}

	@Override
	public LocalRouteGroupForm getModel() {
		return localRouteGroupForm;
	}
}
