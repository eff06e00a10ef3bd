/*
 * Drives the registration page: execute gets a form handler for the bound form and applies the
 * request's force flag. For requests from the duplicate product page it also applies the token
 * kept in the session. It then either loads the form or checks the token and hands it to the
 * handler's register call. The handler's result string is both the returned result name and the
 * key that picks which page banner is saved. getUdi uses the handler field that only execute
 * assigns, so it must be called after execute.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.formhandlers.LicensingDistributionFormHandler;
import com.cisco.ccm.admin.forms.LicensingDistributionForm;
import com.cisco.ccm.admin.utilities.LicensingUtilities;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.slm.utils.SLMException;
import com.opensymphony.xwork2.ModelDriven;

import java.util.Locale;

import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This action registers the product to the CSSM server.
 * 
 */
public class LicensingRegisterAction extends GenericEditAction implements ModelDriven<LicensingDistributionForm> {

    /**
     * Returned by getModel, so the framework's model-driven binding puts request parameters on
     * this instance before execute runs. The token checked in validateFields is therefore the
     * submitted one, unless the duplicate-product path replaces it.
     */
    private LicensingDistributionForm licensingDistributionForm = new LicensingDistributionForm();

    /**
     * Assigned only in execute and null until then, which getUdi depends on.
     */
    private LicensingDistributionFormHandler licensingDistributionFormHandler;

    private static final CMUIMessageResources RESOURCES = CMUIMessageResources.getCMUIMessageResources("resource.System");

    private static final Log LOG = LogFactory.getLog(LicensingRegisterAction.class);

    private String cssmURL;

    private String udi;

    /**
     * Returns the CSSM URL configured into app. settings.
     * 
     * @return CSSM URL as String.
     * @throws SLMException
     */
    public String getCssmURL() throws SLMException {
        // Looked up again on each call; the field only keeps the latest result.
        cssmURL = LicensingUtilities.getCSSMInfo("cssmURL");
        LOG.debug("cssmURL -" + cssmURL);
        return cssmURL;
    }

    /**
     * Method to get the UDI.
     * 
     * @return UDI as String
     */
    public String getUdi() {
        // Delegates to the handler set in execute; calling this before execute dereferences a null
        // handler.
        this.udi = licensingDistributionFormHandler.getUDI();
        return this.udi;
    }

    /**
     * Loads the form when requested, otherwise registers the product with the given registration token.
     */
    @Override
    public String execute() throws Exception {
        LOG.debug("start execute");
        String status = "success";

        // The factory picks the handler from the model and the package name; the cast expects a
        // LicensingDistributionFormHandler for this form.
        licensingDistributionFormHandler = (LicensingDistributionFormHandler) FormHandlerFactory.getFormHandler(getModel(),
                getPackageName());
        LOG.debug("licensingDistributionFormHandler Object :" + licensingDistributionFormHandler);
        String pageLoad = getServletRequest().getParameter("load");

        // parseBoolean gives false for a missing parameter or any value other than "true" in any
        // case, so forced registration has to be asked for explicitly.
        boolean force = Boolean.parseBoolean(getServletRequest().getParameter("force"));

        // Requests coming from the duplicate product page reuse the token stored in the session.
        String requestSource = getServletRequest().getParameter("source");
        LOG.debug("requestSource :" + requestSource);

        // equalsIgnoreCase means source=DuplicateProduct also matches. The session token then
        // overwrites any token bound from the request, and toString is called on the attribute
        // directly, so the session must hold registrationToken on this path.
        if ((requestSource != null) && ("duplicateProduct".equalsIgnoreCase(requestSource))) {
            final HttpSession httpSession = getServletRequest().getSession();
            String registrationToken = httpSession.getAttribute("registrationToken").toString();

            LOG.debug("Using the token retrieved from HttpSession");
            licensingDistributionForm.setRegistrationToken(registrationToken);
        }

        LOG.debug("getRequestURI() :" + getServletRequest().getRequestURI());
        LOG.debug("getRequestURL() :" + getServletRequest().getRequestURL());
        LOG.debug("getServletPath() :" + getServletRequest().getServletPath());

        // Set before the branch so that loadForm and register both see the same flag.
        licensingDistributionForm.setForce(force);
        LOG.debug("force : " + licensingDistributionForm.isForce());

        // Only the exact lowercase value "true" loads the page; "TRUE" or a missing parameter
        // falls through to validation and registration.
        if (pageLoad != null && "true".equals(pageLoad)) {
            licensingDistributionFormHandler.loadForm(getServletRequest(), licensingDistributionForm);

            status = "load";

            addActionMessages("pagebanner-information", new ActionMessage("info.status.ready"));
            saveActionMessages("pagebanner-information");
        } else {
            // When this returns false, validateFields has already saved a warning banner.
            boolean validateStatus = validateFields();

            if (validateStatus) {
                // The returned string becomes this action's result; statuses other than the three
                // checked below are returned without adding any banner.
                status = licensingDistributionFormHandler.register(licensingDistributionForm.getRegistrationToken(), licensingDistributionForm,
                        force, getServletRequest());

                if ("failure-comm-timeout".equals(status)) {
                    addActionMessages("pagebanner-error", new ActionMessage("licensingRegister.registrationtoken.error"));

                    saveActionMessages("pagebanner-error", true);
                } else if ("success".equals(status)) {
                    addActionMessages("pagebanner-information", new ActionMessage("licensingRegister.registrationtoken.success"));

                    saveActionMessages("pagebanner-information", true);
                } else if ("forceregister-not-allowed".equals(status)) {
                    addActionMessages("pagebanner-error", new ActionMessage("licensingRegister.forceregister.notallowed"));

                    saveActionMessages("pagebanner-error", true);
                }
            } else {
                // A failed check reuses the timeout result name, but register is never called and
                // no error banner is added, so only the validation warning has been saved.
                status = "failure-comm-timeout";
            }
        }

        LOG.debug("status :" + status);

        return status;
    }

    /**
     * Returns true only for a non-empty token that differs, ignoring case, from the locale's
     * placeholder text under licensingRegister.token.default. A null or empty token saves
     * warning2, and the placeholder saves warning1.
     */
    public boolean validateFields() {
        LOG.debug("start validateFields");

        boolean validateStatus = true;
        LOG.debug("Registration token present :" + (licensingDistributionForm.getRegistrationToken() != null));

        if (licensingDistributionForm.getRegistrationToken() != null && !licensingDistributionForm.getRegistrationToken().isEmpty()) {
            LOG.debug("In else");
            final Locale locale = getServletRequest().getLocale();
            // Looked up with the request's locale, so the comparison uses the placeholder text in
            // that locale's language.
            final String defaultRegistrationTokenValue = RESOURCES.getMessage(locale, "licensingRegister.token.default");
            LOG.debug("RegistrationToken from properties file:" + defaultRegistrationTokenValue);

            // For example, a token equal to the placeholder text but typed in different case is
            // still rejected.
            if (licensingDistributionForm.getRegistrationToken().equalsIgnoreCase(defaultRegistrationTokenValue)) {
                validateStatus = false;

                addActionMessages("pagebanner-warning", new ActionMessage("licensingRegister.registrationtoken.warning1"));

                saveActionMessages("pagebanner-warning", true);
            }
        } else {
            LOG.debug("In If");
            validateStatus = false;

            addActionMessages("pagebanner-warning", new ActionMessage("licensingRegister.registrationtoken.warning2"));

            saveActionMessages("pagebanner-warning", true);
        }

        LOG.debug("end validateFields");

        return validateStatus;
    }

    /*
     * (non-Javadoc)
     * @see com.opensymphony.xwork2.ModelDriven#getModel()
     */
    @Override
    public LicensingDistributionForm getModel() {
        // Returns the same instance the framework binds request parameters onto and the view
        // reads.
        return licensingDistributionForm;
    }

    public LicensingDistributionForm getLicensingDistributionForm() {
        return licensingDistributionForm;
    }

    public void setLicensingDistributionForm(LicensingDistributionForm licensingDistributionForm) {
        this.licensingDistributionForm = licensingDistributionForm;
    }

}
