/*
 * Saves a dial rules form. execute decides between insert and update from whether the form has a
 * pkid and checks the request token. It then calls a handler from FormHandlerFactory, which
 * receives the request and the form, and logs an audit record. On success, an add or update
 * message is shown and the pkid becomes the key. On a failed save or a failed token check, the
 * action forwards to failure with the form on the request.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.DialRulesForm;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.taglibs.ActionMessages;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.util.TokenHelper;

/**
 * Saves the data for a DialRules model.
 *
 */
public class DialRulesSaveAction extends GenericSaveAction implements ModelDriven<DialRulesForm> {
    String packageName = "com.cisco.ccm.admin.formhandlers";
    private static final Log LOG = LogFactory.getLog(DialRulesSaveAction.class);
    private static final String dial_rules_form = "dialRulesForm";
    /**
     * Set at the start of every execute and read by buildStatusMessages after the save; true when
     * the form has no pkid.
     */
    private boolean IS_INSERT = false;
    DialRulesForm dialRulesForm = new DialRulesForm();

    /**
     * Method provides a default struts forwarding of a request.
     *
     * @return String directing the forwarding of request.
     * @throws Exception
     *             if saving fails.
     */
    @Override
    public String execute() throws Exception {

        dialRulesForm = getModel();

        HttpServletRequest request = getServletRequest();
        String browser_details = request.getHeader("user-agent");
        String result = "success";
        // A null or empty pkid means a new record: pkid "" gives an insert, and any non-empty pkid
        // an update.
        IS_INSERT = (dialRulesForm.getPkid() != null) && (dialRulesForm.getPkid().length() != 0) ? false : true;
        boolean redirect = false;
        // Parsed with Boolean.valueOf, so only the text true, in any letter case, turns redirect
        // on.
        String strRedirect = request.getParameter("redirect");
        if (strRedirect != null) {
            redirect = (Boolean.valueOf(strRedirect));
        }

        if (TokenHelper.validToken()) {

            FormHandler fh;
            try {
                fh = FormHandlerFactory.getFormHandler(dialRulesForm, getPackageName());

                if (IS_INSERT) {

                    fh.insert(request, dialRulesForm);
                    AuditLogUtil.logDbChange('A', 0, dialRulesForm, request);

                } else {
                    fh.update(request, dialRulesForm);
                    AuditLogUtil.logDbChange('U', 0, dialRulesForm, request);
                }
            } catch (Exception e) { // Catch any exceptions to handle those
                // ISSUES
                String errorStr = null;
                if (IS_INSERT) {
                    errorStr = "error.add";
                    // A failed insert clears pkid so the returned form is still treated as new.
                    dialRulesForm.setPkid("");
                    AuditLogUtil.logDbChange('A', 1, dialRulesForm, request);
                } else {
                    errorStr = "error.update";
                    AuditLogUtil.logDbChange('U', 1, dialRulesForm, request);
                }

                // The error key matches the attempted operation: error.add for an insert,
                // error.update for an update.
                handleException(e, request, errorStr);
                result = "failure";
                request.setAttribute(dial_rules_form, dialRulesForm);
                return result;
            }
        } else // When CSRF is detected
        {
            // Internet Explorer 11 reports itself as Trident,
            // older versions as MSIE
            if (browser_details.toLowerCase().contains("trident") || browser_details.toLowerCase().contains("msie")) {
                LOG.debug("Violation of security protocols error has been handled in this block for SIP");
                handleCSRF(request);
                result = "failure";
                request.setAttribute(dial_rules_form, dialRulesForm);
                return result;
            } else {
                handleCSRF(request);
                result = "failure";
                request.setAttribute(dial_rules_form, dialRulesForm);
                return result;
            }

        }

        // Runs only after a successful save, since every failure path has already returned.
        buildStatusMessages(request, getActionMessageMessages());
        this.saveActionMessages("pagebanner-information", true);

        request.setAttribute(dial_rules_form, dialRulesForm);
        // After an update the key is the existing pkid; after an insert it is whatever pkid the
        // form holds once the handler has run.
        setKey(dialRulesForm.getPkid());
        return result;
    }

    /**
     * Picks the add or update message from the IS_INSERT value set in execute, so it must be
     * called after execute has set that flag.
     */
    protected void buildStatusMessages(HttpServletRequest request, ActionMessages info) {
        if (IS_INSERT) {
            this.addActionMessages("pagebanner-information", new ActionMessage("info.add.successful"));
        } else {
            this.addActionMessages("pagebanner-information", new ActionMessage("info.update.successful"));
        }
    }

    @Override
    public DialRulesForm getModel() {
        return dialRulesForm;
    }

    /**
     * Fetches the dial rules form.
     *
     * @return DialRulesForm
     */
    public DialRulesForm getDialRulesForm() {
        return dialRulesForm;
    }

    /**
     * Sets the dial rules form.
     *
     * @param dialRulesForm
     *            DialRulesForm
     */
    public void setDialRulesForm(DialRulesForm dialRulesForm) {
        this.dialRulesForm = dialRulesForm;
    }

}
