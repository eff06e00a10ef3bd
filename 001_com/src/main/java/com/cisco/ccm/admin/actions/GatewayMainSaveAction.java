/*
 * Saves a gateway from the gateway page by inserting it, updating it or propagating its ports, and
 * picks the result name from the outcome. execute first checks the request token, and a bad token
 * goes to handleCSRF and returns failure. With a valid token, a GatewayMainFormHandler built on
 * the form does the work. Each add or update adds a banner message and a success audit record, and
 * any exception becomes an add or update error with a failed audit record. Before each of the
 * three returns the form is put on the request as "gatewayMainForm".
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.GatewayMainFormHandler;
import com.cisco.ccm.admin.forms.GatewayMainForm;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.opensymphony.xwork2.ModelDriven;

import java.text.Collator;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.util.TokenHelper;

/**
 * 
 * Action that handles the call to save the Gateway.
 * 
 */
public class GatewayMainSaveAction extends GenericSaveAction implements ModelDriven<GatewayMainForm> {

    private static final Log LOG = LogFactory.getLog(GatewayMainSaveAction.class);

    /**
     * Set at the start of each execute call from whether the submitted pkid is null or empty, and
     * read only in the catch block to choose the add or update error handling.
     */
    private boolean IS_INSERT = false;

    GatewayMainForm gatewayMainForm = new GatewayMainForm();

    public GatewayMainForm getGatewayMainForm() {
        return gatewayMainForm;
    }

    public void setGatewayMainForm(GatewayMainForm gatewayMainForm) {
        this.gatewayMainForm = gatewayMainForm;
    }

    public GatewayMainForm getModel() {
        return gatewayMainForm;
    }

    public String execute() throws Exception {
        boolean redirect = false;
        // The redirect flag is parsed with Boolean.valueOf, so any value other than a
        // case-insensitive "true" leaves it false.
        String strRedirect = getServletRequest().getParameter("redirect");
        if (strRedirect != null) {
            redirect = Boolean.valueOf(strRedirect).booleanValue();
        }
        gatewayMainForm = getModel();

        // Taken before the handler runs, so a failure is judged as add or update from the pkid as
        // submitted, whatever the handler later does to the form.
        IS_INSERT = gatewayMainForm.getPkid() == null || gatewayMainForm.getPkid().length() == 0;
        HttpServletRequest request = getServletRequest();
        String propagate = request.getParameter("propagate");
        Collator myCollator = Collator.getInstance();

        if (TokenHelper.validToken()) {

            try {

                GatewayMainFormHandler gwfh = new GatewayMainFormHandler(gatewayMainForm);
                // A propagate parameter equal to "true" under the default-locale Collator takes
                // priority over insert and update. This branch adds no banner message and writes
                // no audit record, but it still reaches the success return.
                if ((propagate != null) && (myCollator.compare(propagate, "true") == 0)) {
                    gwfh.propagatePorts();
                    LOG.debug("Sending to FH for Propagating ports");
                } else {
                    // An empty or missing pkid means a new gateway: "" and null both insert, and
                    // any non-empty value such as "abc" updates.
                    if (gatewayMainForm.getPkid() == null || gatewayMainForm.getPkid().length() == 0) {
                        gwfh.insert(request, gatewayMainForm);
                        addActionMessages("pagebanner-information", new ActionMessage("info.add.successful"));
                        AuditLogUtil.logDbChange('A', 0, gatewayMainForm, request);
                    } else {
                        gwfh.update(request, gatewayMainForm);
                        addActionMessages("pagebanner-information", new ActionMessage("info.update.successful"));
                        AuditLogUtil.logDbChange('U', 0, gatewayMainForm, request);
                    }
                }
                saveActionMessages("pagebanner-information", true);
            } catch (Exception e) {
                // error message depends on whether this was an add or an update
                String errorStr = null;
                if (IS_INSERT) {
                    errorStr = "error.add";
                    // A failed insert clears pkid, so the form put back on the request carries no
                    // key.
                    gatewayMainForm.setPkid("");
                    AuditLogUtil.logDbChange('A', 1, gatewayMainForm, request);
                } else {
                    errorStr = "error.update";
                    AuditLogUtil.logDbChange('U', 1, gatewayMainForm, request);
                }
                handleException(e, request, errorStr);
                getServletRequest().setAttribute("gatewayMainForm", gatewayMainForm);
                return "failure";
            }
            // The key for the success result is the pkid the form holds after the handler returns.
            // For an insert, that is whatever value gwfh.insert left in it.
            setKey(gatewayMainForm.getPkid());
            getServletRequest().setAttribute("gatewayMainForm", gatewayMainForm);
            return "success";
        } else {
            handleCSRF(request);
            getServletRequest().setAttribute("gatewayMainForm", gatewayMainForm);
            return "failure";
        }

    }

}
