/*
 * Deletes one device profile record. execute gets a form handler for the bound form from a factory
 * keyed by packageName, calls its delete, and records the outcome with a page banner message and
 * an audit log entry. Success returns "success" and failure returns "failure", and both paths put
 * the form on the request as "deviceProfileForm".
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.DeviceProfileForm;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DefaultDeviceProfileDeleteAction extends BaseAction implements ModelDriven<DeviceProfileForm>{

    DeviceProfileForm deviceProfileForm = new DeviceProfileForm();
	public DeviceProfileForm getDeviceProfileForm() {
		return deviceProfileForm;
	}

	public void setDeviceProfileForm(DeviceProfileForm deviceProfileForm) {
		this.deviceProfileForm = deviceProfileForm;
	}
	

	private static final Log LOG = LogFactory.getLog(DefaultDeviceProfileDeleteAction.class);
	/**
	 * This value is passed to FormHandlerFactory on every execute; setPackageName replaces it for
	 * later calls.
	 */
	private String packageName = "com.cisco.ccm.admin.formhandlers";		// default value
	
	public DeviceProfileForm getModel() {
		/** Needed for ModelDriven action implementation.
        	 *  Passes back a ready-made model form object
        	 *  to the Struts 2 framework, for use in action
        	 *  execution logic.
        	 */
        return deviceProfileForm;
	}
		
	/** Execute the form action.
	 * 
	 * returns success or failure
	 */
	@Override
	public String execute() throws Exception {
		boolean redirect = false;

		String strRedirect = this.getServletRequest().getParameter("redirect");
		if (strRedirect != null) {
			// new Boolean(String) gives true only for "true" in any letter case, so values such as
			// "yes" or "1" give false.
			redirect = (new Boolean(strRedirect)).booleanValue();
		}
		
		// getModel returns this same field, so this assignment leaves the form unchanged.
		deviceProfileForm = getModel();
		HttpServletRequest request = this.getServletRequest();
		LOG.debug("Delete record " + deviceProfileForm.getPkid() + " from " + deviceProfileForm.getPrimaryTable());

		try {

			FormHandler fh = FormHandlerFactory.getFormHandler(deviceProfileForm, getPackageName());
			fh.delete();
			
			addActionMessages("pagebanner-information", new ActionMessage("info.delete.successful"));			
			// Success passes 0 here and the catch block passes 1, with the same 'D' code, form and
			// request.
			AuditLogUtil.logDbChange('D', 0, deviceProfileForm, request);
			saveActionMessages("pagebanner-information", true);
		} catch (Exception e) {
			AuditLogUtil.logDbChange('D', 1, deviceProfileForm, request);
			handleException(e, request, "error.delete");
			// The form is set in the catch block too, because the early return skips the attribute
			// set further down.
			this.getServletRequest().setAttribute("deviceProfileForm", deviceProfileForm);
			return "failure";
		}

		String result = "success";
		this.getServletRequest().setAttribute("deviceProfileForm", deviceProfileForm);
		return result;
	}


	/** Getter for packageName
	 * 
	 * Returns value of packageName
	 */
	public final String getPackageName() {

		return this.packageName;
	}

	/** Setter for packageName
	 * 
	 */
   public final void setPackageName(String _packageName) {

		packageName = _packageName;
	}
   
}
