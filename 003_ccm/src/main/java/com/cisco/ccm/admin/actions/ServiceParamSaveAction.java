/*
 * Saves the parameters submitted on a service-parameter form, either for the whole enterprise or
 * for one server and service, and writes an audit log entry for each attempt that gets past the
 * token and server checks. execute runs executeSave and then puts the same form object into the
 * request as "serviceParamForm", so the view sees the bound values whatever the outcome.
 * executeSave checks the Struts token, builds the audit text, then hands the form to
 * ServiceParamFormHandler to reset or update the values, and maps each outcome to a result name.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.ServiceParamFormHandler;
import com.cisco.ccm.admin.forms.ServiceParamForm;
import com.cisco.ccm.admin.utilities.DbRead;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.cisco.ccm.dbl.TypeTables.TypeAdminError;
import com.opensymphony.xwork2.ModelDriven;

import java.text.Collator;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.util.TokenHelper;

public class ServiceParamSaveAction extends BaseAction implements ModelDriven<ServiceParamForm> {
	
	private static final Log LOG = LogFactory.getLog(ServiceParamSaveAction.class);
	
	/**
	 * This single instance is what getModel returns and what execute publishes to the request, so
	 * the submitted values and the page that is shown always use the same object.
	 */
	private ServiceParamForm serviceParamForm = new ServiceParamForm("serviceParamSave");

	public String execute() throws Exception {
		String result = executeSave();
		// Runs after the save whatever its result, so a failed save still redisplays the values
		// the user entered.
		getServletRequest().setAttribute("serviceParamForm", this.serviceParamForm);
		return result;
	}
	
	public String executeSave() throws Exception {
		ServiceParamForm spForm = getModel();
		HttpServletRequest request = getServletRequest();
		// A missing or stale token ends the request as "failure" before anything is read or
		// written, and no audit entry is made.
		if(!TokenHelper.validToken()) {
			handleCSRF(request);
			return "failure";
		}
		String setToDefault = request.getParameter("settodefault");
		Collator myCollator = Collator.getInstance();
		String audDetails = "";
		
		// With no server chosen there is nothing to save, so the request returns "secure" without
		// calling the handler or writing an audit entry.
		if (spForm.getServer() == null) {
			return "secure";
		}

		if (spForm.getServer().equalsIgnoreCase("enterprise")) {
			audDetails = "Enterprise parameters updated";
		} else {
			// Off the enterprise path, the form's service is an enum value and its server is a
			// processnode pkid, so both are looked up and turned into names for the audit text.
			String service = DbRead.getStringCol("typeservice", "name",
					"enum", spForm.getService() + "");
			String server = DbRead.getStringCol("processnode", "name",
					"pkid", spForm.getServer());
			audDetails = "Service parameters updated for server " + server
					+ ", service " + service;
			String showall = request.getParameter("showall");
			// The showall flag is copied onto the form only when the request carries it, and only
			// on the per-server path.
			if (showall != null) {
				spForm.setShowAll(showall);
			}
		}
		// Errors that were already recorded skip the save, but the attempt is still audited; the
		// last audit argument is 0 on the success path and 1 on every failure path.
		if (getActionErrorMessages().isEmpty()) {
			try {
				ServiceParamFormHandler spfh = new ServiceParamFormHandler(
						spForm);
				// Only a settodefault value that the default-locale Collator ranks equal to "true"
				// resets the parameters; a missing or different value runs a normal update.
				if (setToDefault != null
						&& myCollator.compare(setToDefault, "true") == 0) {
					spfh.setToDefault();
				} else {
					spfh.update();
				}
				addActionMessages("pagebanner-information", new ActionMessage("info.update.successful"));
				AuditLogUtil.logAdminAudit(audDetails, request
						.getRemoteUser(), request.getRemoteAddr(),
						5, spForm
								.getAuditEventType(), 0);
				saveActionMessages("pagebanner-information", true);

			} catch (IllegalArgumentException e) {

				// An IllegalArgumentException from the handler is reported as an invalid-character
				// admin error, not as the original exception, and the method returns "secure"
				// rather than "failure".
				String errorStr = null;
				errorStr = "error.update";
				AuditLogUtil.logAdminAudit(audDetails, request
						.getRemoteUser(), request.getRemoteAddr(),
						5, spForm
								.getAuditEventType(), 1);
				Exception admin_exception = new AdminException(TypeAdminError.ADMIN_SERVICE_PARAM_INVALID_CHAR);
				handleException(admin_exception, request, errorStr);
				LOG.error(
						"Error occurred while updating  Service Parameter  ",
						admin_exception);
				return "secure";
			} catch (Exception e) {
				// Any other exception is passed to handleException as it is and ends the request
				// as "failure".
				String errorStr = null;
				errorStr = "error.update";
				AuditLogUtil.logAdminAudit(audDetails, request
						.getRemoteUser(), request.getRemoteAddr(),
						5, spForm
								.getAuditEventType(), 1);
				handleException(e, request, errorStr);
				LOG.error(
						"Error occurred while updating  Service Parameter  ",
						e);
				return "failure";
			}
			return "success";
		} else {
			AuditLogUtil.logAdminAudit(audDetails, request.getRemoteUser(),
					request.getRemoteAddr(),
					5, spForm
							.getAuditEventType(), 1);
			return "failure";
		}
	}

	public final ServiceParamForm getServiceParamForm() {
		return serviceParamForm;
	}

	public final void setServiceParamForm(ServiceParamForm serviceParamForm) {
		this.serviceParamForm = serviceParamForm;
	}

	@Override
	public ServiceParamForm getModel() {
		
		return serviceParamForm;
	}
}
