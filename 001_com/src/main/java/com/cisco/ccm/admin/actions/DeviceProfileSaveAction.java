/*
 * Inserts or updates a device profile from the submitted ModelDriven form, then chooses the next
 * view from request parameters. execute first stops on an invalid CSRF token or pending action
 * errors. Next, FormHandlerFactory builds a handler from the form, and the handler updates or
 * inserts depending on whether pkid is set. Success and failure both write an audit record and set
 * banner messages or errors. Each return path puts the form on the request as "deviceProfileForm"
 * so the target page can redisplay it.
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
import org.apache.struts2.util.TokenHelper;

/**
 * This Action handles save request of Device Profile Action.
 * 
 */
public final class DeviceProfileSaveAction extends BaseAction implements
        ModelDriven<DeviceProfileForm> {

    private final static Log LOG = LogFactory
            .getLog(DeviceProfileSaveAction.class);

    private DeviceProfileForm deviceProfileForm = new DeviceProfileForm();

    public String execute() throws Exception {

        deviceProfileForm = this.getModel();
        HttpServletRequest request = getServletRequest();

        // A missing or reused Struts token ends in "failure" before any handler is created, so a
        // resubmitted form never reaches the database.
        if (!TokenHelper.validToken()) {

            this.handleCSRF(request);
            this.getServletRequest().setAttribute("deviceProfileForm",
                    this.deviceProfileForm);
            return "failure";
        }

        // A null error collection is treated like a non-empty one, so either case returns
        // "failure" without saving.
        if (this.getActionErrorMessages() == null
                || !this.getActionErrorMessages().isEmpty()) {
            String resultFound = "failure";
            this.getServletRequest().setAttribute("deviceProfileForm",
                    this.deviceProfileForm);
            return resultFound;
        }

        try {
            FormHandler fh = FormHandlerFactory.getFormHandler(
                    deviceProfileForm, "com.cisco.ccm.admin.formhandlers");
            // A non-empty pkid means the profile exists and is updated. A null or empty pkid means
            // a new one is inserted.
            if ((deviceProfileForm.getPkid() != null)
                    && (deviceProfileForm.getPkid().length() != 0)) {
                fh.update();

                this.addActionMessages("pagebanner-information",
                        new ActionMessage("info.update.successful"));
                this.addActionMessages("pagebanner-information",
                        new ActionMessage("info.deviceprofile.update.alert"));
                
                // The audit entry is written only after the update succeeds, with 'U' and 0. The
                // failure paths below pass 1 instead.
                AuditLogUtil.logDbChange('U', 0,
                        deviceProfileForm, request);
            } else {
                fh.insert();

                this.addActionMessages("pagebanner-information",
                        new ActionMessage("info.add.successful"));

                // Log Audit
                
                AuditLogUtil.logDbChange('A', 0,
                        deviceProfileForm, request);
            }
            this.saveActionMessages("pagebanner-information", true);

        } catch (Exception e) {

            // On failure, the audit code and error key depend on pkid and the "clone" parameter.
            // With pkid set and clone=1, it logs 'A' with "error.add". With pkid set otherwise, it
            // logs 'U' with "error.update". With no pkid, it logs 'A' with "error.add".
            if (((deviceProfileForm.getPkid() != null) 
            		&& (!deviceProfileForm.getPkid()
                    .equalsIgnoreCase("")))) {
            	
            	// a clone of an existing profile is logged as an add
            	if ("1".equalsIgnoreCase(request.getParameter("clone"))){    	
					AuditLogUtil.logDbChange('A', 1,
			                deviceProfileForm, request);
		        	super.handleException(e, request,
	                        "error.add");
			
			    } else{
			    	
			    	AuditLogUtil.logDbChange('U', 1,
			                deviceProfileForm, request);
			    	super.handleException(e, request,
			                "error.update");
			    }
            } else {

                AuditLogUtil.logDbChange('A', 1,
                        deviceProfileForm, request);

                super.handleException(e, request, "error.add");
            }

            getServletRequest().setAttribute("deviceProfileForm",
                    this.deviceProfileForm);

            return "failure";

        }
        // The result name follows parameter presence, checked in order: "redirect", then
        // "default", otherwise "success". A request carrying both "redirect" and "default" gets
        // "redirect". Every branch passes the form's pkid to setKey.
        String resultFound = null;
        if (request.getParameter("redirect") != null) {
            resultFound = "redirect";
            LOG.debug("Redirect :: " + resultFound + "?fkDevice="
                    + deviceProfileForm.getPkid());
            setKey(deviceProfileForm.getPkid());
            getServletRequest().setAttribute("deviceProfileForm",
                    this.deviceProfileForm);

            return resultFound;

        } else if (request.getParameter("default") != null) {

            resultFound = "default";
            LOG.debug("Default :: " + resultFound + "?key="
                    + deviceProfileForm.getPkid());
            setKey(deviceProfileForm.getPkid());
            getServletRequest().setAttribute("deviceProfileForm",
                    this.deviceProfileForm);

            return resultFound;

        } else {
            resultFound = "success";
            LOG.debug("No Redirect :: " + resultFound + "?key="
                    + deviceProfileForm.getPkid());
            setKey(deviceProfileForm.getPkid());
            getServletRequest().setAttribute("deviceProfileForm",
                    this.deviceProfileForm);

            return resultFound;
        }
    }

    @Override
    public DeviceProfileForm getModel() {

        return this.deviceProfileForm;
    }

    /**
     * @return Returns the deviceProfileForm.
     */
    public final DeviceProfileForm getDeviceProfileForm() {
        return deviceProfileForm;
    }

    /**
     * @param deviceProfileForm
     *            The deviceProfileForm to set.
     */
    public final void setDeviceProfileForm(DeviceProfileForm deviceProfileForm) {
        this.deviceProfileForm = deviceProfileForm;
    }

}
