/*
 * Inserts or updates a gateway port and chooses where to go next. execute needs a valid request
 * token, otherwise handleCSRF runs and failure is returned. It also needs an action-error list
 * that is non-null and empty, otherwise it returns failure without saving. A
 * GatewayPortFormHandler does the insert or update, and each outcome gets a banner message and an
 * audit record, flagged 0 on success and 1 on failure. After a save, the goBack parameter decides
 * between returning to the gateway and staying on the port.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.GatewayPortFormHandler;
import com.cisco.ccm.admin.forms.GatewayPortForm;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.util.TokenHelper;

/**
 * Action that handles the call to save the gateway port.
 */
public class GatewayPortSaveAction extends BaseAction implements ModelDriven<GatewayPortForm> {

    private static final Log LOG = LogFactory.getLog(GatewayPortSaveAction.class);

    GatewayPortForm gatewayPortForm = new GatewayPortForm();

    public GatewayPortForm getGatewayPortForm() {
        return gatewayPortForm;
    }

    public void setGatewayPortForm(GatewayPortForm gatewayPortForm) {
        this.gatewayPortForm = gatewayPortForm;
    }

    public GatewayPortForm getModel() {
        return gatewayPortForm;
    }

    public String execute() throws Exception {
        HttpServletRequest request = getServletRequest();
        String goBack = request.getParameter("goBack");
        gatewayPortForm = getModel();

        if (TokenHelper.validToken()) {
            // A null error list and a non-empty one both skip the save and fall through to the
            // failure return.
            if (getActionErrorMessages() != null && getActionErrorMessages().isEmpty()) {
                try {
                    GatewayPortFormHandler gwfh = new GatewayPortFormHandler(gatewayPortForm);
                    if (gatewayPortForm.getPkid() == null || gatewayPortForm.getPkid().length() == 0) {
                        gwfh.insert(request, gatewayPortForm);
                        addActionMessages("pagebanner-information", new ActionMessage("info.add.successful"));
                        AuditLogUtil.logDbChange('A', 0, gatewayPortForm, request);

                    } else {
                        gwfh.update(request, gatewayPortForm);
                        addActionMessages("pagebanner-information", new ActionMessage("info.update.successful"));
                        AuditLogUtil.logDbChange('U', 0, gatewayPortForm, request);
                    }
                    saveActionMessages("pagebanner-information", true);
                } catch (Exception e) {
                    // error message depends on whether this was an add or an update
                    String errorStr = null;
                    LOG.error("Error in Gateway Port save: " + e.getMessage());
                    // The pkid is read again at failure time rather than captured beforehand, so
                    // add or update follows the form as it stands after the handler call.
                    if (gatewayPortForm.getPkid() == null || gatewayPortForm.getPkid().equalsIgnoreCase("")) {
                        errorStr = "error.add";
                        AuditLogUtil.logDbChange('A', 1, gatewayPortForm, request);
                    } else {
                        errorStr = "error.update";
                        AuditLogUtil.logDbChange('U', 1, gatewayPortForm, request);
                    }
                    handleException(e, request, errorStr);
                    return "failure";
                }
                // A goBack of "true" in any letter case returns to the owning gateway, keyed by
                // the port's fkdevice.
                if (goBack != null && goBack.equalsIgnoreCase("true")) {
                    String result = "backToGateway";
                    setKey(gatewayPortForm.getFkdevice());
                    return result;
                } else {
                    String result = "success";
                    // The key carries both ids in one string. For example, pkid "abc" and fkdevice
                    // "def" give "abc&deviceId=def".
                    setKey(gatewayPortForm.getPkid() + "&deviceId=" + gatewayPortForm.getFkdevice());
                    return result;
                }
            }
            return "failure";
        } else {
            handleCSRF(request);
            return "failure";
        }
    }

}
