/*
 * Saves a device profile form. execute checks the request token, then lets a handler from
 * FormHandlerFactory insert or update the profile and writes an audit record for the outcome. A
 * missing pkid or clone=1 means insert; anything else means update. After a successful save, the
 * form's pkid becomes the key, and the forward is redirect, default or success, in that order of
 * precedence. Every exit puts the form on the request under deviceProfileForm.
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
 * Saves the data for a DeviceProfile model.
 *
 */
public final class DeviceProfileSaveAction extends BaseAction implements ModelDriven<DeviceProfileForm> {

    private static final Log LOG = LogFactory.getLog(DeviceProfileSaveAction.class);

    private DeviceProfileForm deviceProfileForm = new DeviceProfileForm();

    /**
     * Method provides a default struts forwarding of a request.
     *
     * @return String directing the forwarding of request.
     * @throws Exception
     *             if saving fails.
     */
    @Override
    public String execute() throws Exception {

        deviceProfileForm = getModel();

        String result = null;
        HttpServletRequest request = getServletRequest();
        // A failed token check ends the request before any save.
        if (!TokenHelper.validToken()) {
            handleCSRF(request);
            getServletRequest().setAttribute("deviceProfileForm", deviceProfileForm);
            return "failure";
        }

        // Let's assume success unless something goes wrong!
        result = "success";

        // The save runs only when the error list exists and is empty; otherwise the action
        // forwards to failure without touching the data.
        if ((this.getActionErrorMessages() != null) && (this.getActionErrorMessages().isEmpty())) {
            String packageName = "com.cisco.ccm.admin.formhandlers";
            FormHandler fh;

            try {
                fh = FormHandlerFactory.getFormHandler(deviceProfileForm, packageName);
                // clone=1 forces an insert even when the form carries a pkid, so an existing
                // profile is copied rather than updated.
                if ((deviceProfileForm.getPkid() == null) || (deviceProfileForm.getPkid().length() == 0)
                        || ((request.getParameter("clone") != null) && request.getParameter("clone").equals("1"))) {
                    fh.insert();
                    this.addActionMessages("pagebanner-information", new ActionMessage("info.add.successful"));
                    // Audit entries use A for add and U for update, with 0 passed on success here
                    // and 1 in the catch block, where the save failed.
                    AuditLogUtil.logDbChange('A', 0, deviceProfileForm, request);
                } else {
                    fh.update();
                    this.addActionMessages("pagebanner-information", new ActionMessage("info.update.successful"));
                    // Updates add a second information message specific to device profiles.
                    this.addActionMessages("pagebanner-information", new ActionMessage("info.deviceprofile.update.alert"));
                    AuditLogUtil.logDbChange('U', 0, deviceProfileForm, request);
                }
                this.saveActionMessages("pagebanner-information", true);

            } catch (Exception e) { // Catch any exceptions to handle those
                // ISSUES
                if ((deviceProfileForm.getPkid() == null) || deviceProfileForm.getPkid().equalsIgnoreCase("")) {
                    AuditLogUtil.logDbChange('A', 1, deviceProfileForm, request);
                    handleException(e, request, "error.add");
                } else {
                    if ((request.getParameter("clone") == null)
                            || (!request.getParameter("clone").equalsIgnoreCase("1"))) {
                        AuditLogUtil.logDbChange('U', 1, deviceProfileForm, request);
                        handleException(e, request, "error.update");
                    } else {
                        AuditLogUtil.logDbChange('A', 1, deviceProfileForm, request);
                        handleException(e, request, "error.add");
                    }

                }
                result = "failure";
                getServletRequest().setAttribute("deviceProfileForm", deviceProfileForm);
                return result;
            }

            // A redirect parameter wins over default whatever its value, since only its presence
            // is checked.
            if (request.getParameter("redirect") != null) {
                result = "redirect";
                LOG.debug("Redirect :: " + result + "?fkDevice=" + deviceProfileForm.getPkid());
                setKey(deviceProfileForm.getPkid());
                getServletRequest().setAttribute("deviceProfileForm", deviceProfileForm);
                return result;
            }

            if (request.getParameter("default") != null) {
                result = "default";
                LOG.debug("Default :: " + result + "?key=" + deviceProfileForm.getPkid());
                setKey(deviceProfileForm.getPkid());
                getServletRequest().setAttribute("deviceProfileForm", deviceProfileForm);
                return result;
            }

            result = "success";
            LOG.debug("No Redirect :: " + result + "?key=" + deviceProfileForm.getPkid());
            setKey(deviceProfileForm.getPkid());
            getServletRequest().setAttribute("deviceProfileForm", deviceProfileForm);
            return result;
        }
        // Reached only when the error list is null or not empty.
        result = "failure";
        getServletRequest().setAttribute("deviceProfileForm", deviceProfileForm);

        return result;
    }

    @Override
    public DeviceProfileForm getModel() {
        return deviceProfileForm;
    }

    public final DeviceProfileForm getDeviceProfileForm() {
        return deviceProfileForm;
    }

    public final void setDeviceProfileForm(DeviceProfileForm deviceProfileForm) {
        this.deviceProfileForm = deviceProfileForm;
    }

}
