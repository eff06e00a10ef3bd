/*
 * Handles saving the cloud onboarding page. execute takes the bound form and calls preProcess,
 * which restores a masked proxy password and applies the trust CA setting. It then checks whether
 * the cloud service is reachable with validateService. When the service is reachable, onboard adds
 * or removes onboarding according to the push notification and GDS flags and the stored status. If
 * CloudOnboardingUtil then reports a voucher, postProcess adjusts the alarm encryption key and the
 * inherited save runs. When the service is not reachable, only the CA certificate setting is
 * applied and its status recorded. Problems are reported as page banner messages, and the form is
 * put on the request for the result page.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.CloudOnboardingForm;
import com.cisco.ccm.admin.utilities.CloudOnboarding;
import com.cisco.ccm.admin.utilities.CloudOnboardingUtil;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.taglibs.ActionMessages;
import com.opensymphony.xwork2.ModelDriven;

import java.util.ArrayList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Validates the cloud service, performs the cloud onboarding and saves the
 * cloud onboarding settings.
 *
 */
public class CloudOnboardingSaveAction extends GenericSaveAction implements ModelDriven<CloudOnboardingForm> {
    private ActionMessages actionMessages = null;
    /**
     * Model bound by the framework; created in the constructor and taken back through getModel in
     * execute, which returns this same field.
     */
    private CloudOnboardingForm cloudOnboardingForm;
    private static final Log LOG = LogFactory.getLog(CloudOnboardingSaveAction.class);
    private CloudOnboarding cloudOnboarding;
    /**
     * Helper used by every step for stored settings, service validation, onboarding, encryption
     * keys and certificate updates.
     */
    private CloudOnboardingUtil cloudOnboardingUtil;

    /**
     * Builds the helpers and an empty form; if creating the form throws, the failure is only
     * logged at debug level and the form stays null.
     */
    public CloudOnboardingSaveAction() {
        cloudOnboarding = new CloudOnboarding();
        cloudOnboardingUtil = new CloudOnboardingUtil();
        try {
            cloudOnboardingForm = new CloudOnboardingForm();

        } catch (Exception e) {
            LOG.debug("failed to initialize", e);
        }
    }

    /**
     * Method validates the service, onboards and saves the given form.
     *
     * @return String directing the forwarding of request.
     * @throws Exception
     *             if saving fails.
     */
    @Override
    public String execute() throws Exception {
        // Stays failure unless one of the success branches below overwrites it, so any error path
        // or caught exception forwards to failure.
        String result = "failure";
        CloudOnboardingUtil.CoErrorMsg errorMsg = null;
        boolean onboardSuccessful = false;

        cloudOnboardingForm = getModel();
        // do some processing on the form
        preProcess(cloudOnboardingForm);

        // validateService runs outside the try block, so an exception it throws leaves execute
        // without saving the banners or setting the form attribute.
        boolean serviceReachable = validateService(cloudOnboardingForm);
        try {
            if (serviceReachable) {
                // Onboarding is attempted only after the reachability check passed.
                onboardSuccessful = onboard(cloudOnboardingForm);
            }
            if (serviceReachable && onboardSuccessful) {
                // With a voucher present, the form goes through postProcess and the inherited
                // save, whose result becomes the forward; without one, the action forwards to
                // success without that save.
                if (CloudOnboardingUtil.isVoucherPresent()) {
                    if (postProcess(cloudOnboardingForm)) {
                        result = super.execute();
                    } else {
                        LOG.error("Failed during form post processing");
                        this.addActionMessages("pagebanner-error", new ActionMessage("cloudOnboarding.error"));
                    }
                } else {
                    result = "success";
                }

            } else if (!serviceReachable) {
                boolean certSuccess = manageCACerts(cloudOnboardingForm.isEnableTrustCACertificate());
                if (certSuccess) {
                    cloudOnboardingUtil.updateCACertsStatus(cloudOnboardingForm.isEnableTrustCACertificate());
                    result = "success";
                }
            } else {
                LOG.error("Failed during service check and onboarding");
                this.addActionMessages("pagebanner-error", new ActionMessage("cloudOnboarding.error"));
            }

        } catch (Exception e) {
            LOG.error("Error while onboarding and processing form data. Exception: ", e);
            this.addActionMessages("pagebanner-error", new ActionMessage("cloudOnboarding.error"));
        }
        // Both banners are saved on every path that reaches here, including after a caught
        // exception.
        this.saveActionMessages("pagebanner-error", true);
        this.saveActionMessages("pagebanner-information", true);

        this.getServletRequest().setAttribute("cloudOnboardingForm", cloudOnboardingForm);
        return result;
    }

    @Override
    public CloudOnboardingForm getModel() {
        return cloudOnboardingForm;
    }

    public final CloudOnboardingForm getCloudOnboardingForm() {
        return cloudOnboardingForm;
    }

    public final void setCloudOnboardingForm(CloudOnboardingForm cloudOnboardingForm) {
        this.cloudOnboardingForm = cloudOnboardingForm;
    }

    /**
     * Rewrites the form before validation. A password counts as left at its placeholder when it is
     * non-empty, matches the hidden field and equals the fixed asterisk string. In that case the
     * stored proxy password is fetched, decrypted and put in its place; any other password is kept
     * as typed. The trust CA setting is applied here whatever the later steps decide.
     */
    protected void preProcess(CloudOnboardingForm cloudOnboardingForm) throws Exception {
        LOG.info("Preprocess the form");
        if (cloudOnboardingForm.getPassword() != null
                && !cloudOnboardingForm.getPassword().equals("")
                && cloudOnboardingForm.getPassword().equals(cloudOnboardingForm.getPasswordHidden())
                && cloudOnboardingForm.getPassword().equals("****************************************")) {
            String passwordDB = cloudOnboardingUtil.retrieveHTTPProxyPassword();
            String decValue = cloudOnboardingUtil.decryptPassword(passwordDB);
            cloudOnboardingForm.setPassword(decValue);
        }

        // apply the trust CA certificate setting of the form
        manageCACerts(cloudOnboardingForm.isEnableTrustCACertificate());

    }

    /**
     * Chooses the onboarding change from the two service flags and the status from
     * getOnboardingStatus. With both flags off and status 1, onboarding is removed. With either
     * flag on and status 2, it is added through the proxy settings, unless the machine account
     * status is not 0; then the status is only marked complete. Any other combination changes
     * nothing and returns true. The result is false only when removeOnboarding or addOnboarding
     * returns an error message.
     */
    protected boolean onboard(CloudOnboardingForm cloudOnboardingForm) throws Exception {

        CloudOnboardingUtil.CoErrorMsg errorMsg = null;
        boolean onboardSuccessful = true;
        int onboardingStatus = cloudOnboardingUtil.getOnboardingStatus();
        if (!cloudOnboardingForm.isEnablePushNotifications() && !cloudOnboardingForm.isEnableGdsCommunication()) {
            if (onboardingStatus == 1L) {
                // remove the onboarding
                errorMsg = cloudOnboardingUtil.removeOnboarding(cloudOnboardingForm.getOnboardingStatus(),
                        cloudOnboardingForm.isEnablePushNotifications());
                onboardSuccessful = errorMsg == null ? true : false;

            }
        } else {

            LOG.debug("status:" + onboardingStatus + "pn enabled:" + cloudOnboardingForm.isEnablePushNotifications());
            if ((cloudOnboardingForm.isEnablePushNotifications() || cloudOnboardingForm.isEnableGdsCommunication())
                    && onboardingStatus == 2L) {

                if (cloudOnboardingForm.getMachineAccountStatus() == 0) {
                    String httpProxyAddress = ""; // Fix All NPE's
                    String httpProxyUsername = "";
                    String httpProxyPassword = null;
                    // Proxy details are passed only when the proxy is enabled and has an address,
                    // and credentials only with a non-empty user name. Otherwise the address and
                    // user stay empty and the password null.
                    if (cloudOnboardingForm.isEnableHttpProxy() && cloudOnboardingForm.getHttpProxyAddress() != null) {
                        httpProxyAddress = cloudOnboardingForm.getHttpProxyAddress();

                        if (cloudOnboardingForm.getUsername() != null
                                && !cloudOnboardingForm.getUsername().equals("")) {
                            httpProxyUsername = cloudOnboardingForm.getUsername();
                            httpProxyPassword = cloudOnboardingForm.getEncPassword();
                        }
                    }
                    errorMsg = cloudOnboardingUtil.addOnboarding(httpProxyAddress, httpProxyUsername, httpProxyPassword);
                    onboardSuccessful = errorMsg == null ? true : false;

                    if(onboardSuccessful) {
                        LOG.info("Setting troubleshooting to true irrespective of form data when push notification is set to true");
                        // Troubleshooting is forced on only after a successful add with push
                        // notifications enabled; the GDS flag alone leaves the submitted value.
                        if(cloudOnboardingForm.isEnablePushNotifications()) {
                            cloudOnboardingForm.setEnableTroubleshooting(true);
                        }
                    } else {
                        // The helper's error message text is used as the message key of the banner
                        // entry.
                        this.addActionMessages("pagebanner-error", new ActionMessage(errorMsg.errorMessage));
                    }
                } else {
                    // machine account already exists, so move the onboarding to the complete state
                    cloudOnboardingUtil.updateOnboardingStatusComplete();
                }
            }
        }

        return onboardSuccessful;
    }

    /**
     * Compares the stored alarm encryption status with the form's choice. Turning encryption on
     * puts a newly generated key on the form, turning it off clears the key, and an unchanged
     * status leaves the key alone. Returns false only when key generation yields null, which stops
     * execute from running the inherited save.
     */
    protected boolean postProcess(CloudOnboardingForm cloudOnboardingForm) throws Exception {
        // validation done
        boolean success = true;
        // alarms encryption status processing
        LOG.info("perform action requested by the form");

        boolean oldEncryptionStatus = cloudOnboardingUtil.getEncryptionStatus();

        boolean newEncryptionStatus = cloudOnboardingForm.isAlarmSendEncryptedData();

        if (oldEncryptionStatus != newEncryptionStatus) {

            if (!oldEncryptionStatus && newEncryptionStatus) {
                // encryption was disabled and user wants to enable it
                String encryptionKey = cloudOnboardingUtil.generateEncryptionKey();
                if (encryptionKey != null) {
                    cloudOnboardingForm.setEncryptionKey(encryptionKey);
                } else {

                    LOG.error("Could Not generate Encryption key.");
                    success = false;
                    this.addActionMessages("pagebanner-error",
                            new ActionMessage("cloudOnboarding.cannotGenerateEncryptionKey"));
                }

            } else if (oldEncryptionStatus && !newEncryptionStatus) {
                // encryption was enabled and user wants to disable it.
                // delete encryption key set it to null
                LOG.debug("delete the encryption key");
                // Only the form value is cleared here.
                cloudOnboardingForm.setEncryptionKey(null);
            }

        }

        return success;
    }

    /**
     * Marks the form reachable and the new proxy valid up front, then asks validateSave to check
     * the service address through the chosen proxy. Any returned message, warning or error, makes
     * the service count as unreachable and the method return false. WARN entries go to the warning
     * banner and all others to the error banner.
     */
    protected boolean validateService(CloudOnboardingForm cloudOnboardingForm) throws Exception {

        // form validation

        boolean success = true;

        // assuming initial success so set the bean's boolean to true at start.
        cloudOnboardingForm.setCloudServiceReachable(true);
        cloudOnboardingForm.setNewProxyValid(true);

        String httpProxyAddress = ""; // Fix All NPE's
        String httpProxyUsername = "";
        String httpProxyPassword = null;

        // Same proxy selection as in onboard.
        if (cloudOnboardingForm.isEnableHttpProxy() && cloudOnboardingForm.getHttpProxyAddress() != null) {
            httpProxyAddress = cloudOnboardingForm.getHttpProxyAddress();

            if (cloudOnboardingForm.getUsername() != null && !cloudOnboardingForm.getUsername().equals("")) {
                httpProxyUsername = cloudOnboardingForm.getUsername();
                httpProxyPassword = cloudOnboardingForm.getEncPassword();
            }
        }

        ArrayList<CloudOnboardingUtil.CoErrorMsg> errorMessages = cloudOnboardingUtil.validateSave(httpProxyAddress,
                httpProxyUsername, httpProxyPassword, cloudOnboardingUtil.getServiceAddress());
        if (errorMessages.size() > 0) {
            success = false;

            cloudOnboardingForm.setCloudServiceReachable(false);
            for (CloudOnboardingUtil.CoErrorMsg e: errorMessages) {
                if (e.errorType == CloudOnboardingUtil.ErrorType.WARN) {
                    this.addActionMessages("pagebanner-warning", new ActionMessage(e.errorMessage));
                } else {
                    this.addActionMessages("pagebanner-error", new ActionMessage(e.errorMessage));
                }
            }

            if (errorMessages.size() > 0) {
                this.saveActionMessages("pagebanner-error", true);
                this.saveActionMessages("pagebanner-information", true);
            }
        }

        return success;
    }

    /**
     * Calls updateCertificates only when the requested trust setting differs from the saved one,
     * so a call with an unchanged value does nothing and returns true. A returned error message
     * fails the call and is saved to the error banner at once.
     */
    protected boolean manageCACerts(boolean isEnableTrustCACertificate) throws Exception {
        boolean success = true;

        boolean oldCACertificateValue = cloudOnboardingUtil.getSavedCACertificateValue();
        if (isEnableTrustCACertificate != oldCACertificateValue) {
            CloudOnboardingUtil.CoErrorMsg errorMsg = cloudOnboardingUtil.updateCertificates(isEnableTrustCACertificate);
            if (errorMsg != null) {
                success = false;
                this.addActionMessages("pagebanner-error", new ActionMessage(errorMsg.errorMessage));
                this.saveActionMessages("pagebanner-error", true);
            }
        }

        return success;
    }
}
