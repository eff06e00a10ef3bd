/*
 * Drives the access point edit page, with an optional SNMP connectivity test. When testSNMP is
 * "true", newly typed passwords are hex-encrypted and the test result is shown as a banner. Then
 * the record is either reloaded through the base edit flow or kept as submitted, depending on
 * reload. Drop-down maps come from a per-session cache, and the bound form is exposed on the
 * request as "accessPointForm".
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.WirelessAccessPointFormHandler;
import com.cisco.ccm.admin.forms.WirelessAccessPointForm;
import com.cisco.ccm.admin.utilities.WirelessAccessPointUtil;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.security.CCMEncryption;
import com.opensymphony.xwork2.ModelDriven;

import java.util.HashMap;

import javax.servlet.http.HttpSession;

public class WirelessAccessPointEditAction extends GenericEditAction implements ModelDriven<WirelessAccessPointForm> {

    private static final long serialVersionUID = 3241904998989155624L;
    private WirelessAccessPointForm accessPointForm = new WirelessAccessPointForm();

    @Override
    public String execute() throws Exception {
        String result = "failure";

        boolean addreadymsg = true;
        if (this.getServletRequest().getParameter("testSNMP") != null
                && this.getServletRequest().getParameter("testSNMP").equals("true")) {
            // must set back the password to the encrypted value
            String enPrivacyPassword = this.getServletRequest().getParameter("ensnmpprivacypassword");
            String enpassword = this.getServletRequest().getParameter("enpassword");

            CCMEncryption ccmEncryption = new CCMEncryption(true);

            // The request carries the stored encrypted value separately. If the form value differs
            // from it and is not empty, it is treated as new plaintext and encrypted. For example,
            // "AB12…" equal to ensnmpprivacypassword stays as is, while "secret" gets encrypted.
            if (enPrivacyPassword != null && accessPointForm.getSnmpprivacypassword() != null
                    && !enPrivacyPassword.equals(accessPointForm.getSnmpprivacypassword())
                    && !accessPointForm.getSnmpprivacypassword().equals(""))
                accessPointForm.setSnmpprivacypassword(
                        ccmEncryption.encryptPasswordHex(accessPointForm.getSnmpprivacypassword()));

            // Same rule for the login password, compared against the enpassword parameter.
            if (enpassword != null && accessPointForm.getPassword() != null
                    && !enpassword.equals(accessPointForm.getPassword())
                    && !accessPointForm.getPassword().equals(""))
                accessPointForm.setPassword(ccmEncryption.encryptPasswordHex(accessPointForm.getPassword()));

            // Now can send out SNMP Test Request
            boolean testResult = this.testSNMPSettings();
            if (testResult) {
                addActionMessages("pagebanner-information", new ActionMessage("info.snmptest.success"));
                saveActionMessages("pagebanner-information", true);
            } else {
                addActionMessages("pagebanner-error", new ActionMessage("error.snmptest.failed"));
                saveActionMessages("pagebanner-error", true);
            }

            // Stops the generic success message from being added next to the test banner in the
            // reload=false branch.
            addreadymsg = false;
        }

        // Skip reloading the record if reload option is false
        String reload = this.getServletRequest().getParameter("reload");
        // With reload=false the form keeps the values bound from this request, and the base edit
        // flow is not run. Any other value, or a missing parameter, reloads.
        if (reload != null && reload.equals("false")) {
            if (addreadymsg)
                setSuccessMessage(this.getServletRequest());
            result = SUCCESS;
        } else {
            result = super.execute();

            // A clone parameter with any value clears both passwords after loading, so the copy
            // does not carry them over.
            if (this.getServletRequest().getParameter("clone") != null) {
                accessPointForm.setPassword(null);
                accessPointForm.setSnmpprivacypassword(null);
            }
        }

        // Load drop down values into form
        loadDropDownValues();

        getServletRequest().setAttribute("accessPointForm", accessPointForm);

        return result;
    }

    public WirelessAccessPointForm getAccessPointForm() {
        return accessPointForm;
    }

    public void setAccessPointForm(WirelessAccessPointForm accessPointForm) {
        this.accessPointForm = accessPointForm;
    }

    @Override
    public WirelessAccessPointForm getModel() {
        return this.accessPointForm;
    }

    /**
     * Passes the current form, with passwords already encrypted by execute, to the shared SNMP
     * test utility.
     */
    public boolean testSNMPSettings() {
        return WirelessAccessPointUtil.testSNMPSetting(this.accessPointForm);
    }

    @SuppressWarnings("unchecked")
    private void loadDropDownValues() {
        HttpSession session = this.getServletRequest().getSession();
        // Only the authentication-protocol key is tested. The other three maps are read on the
        // assumption that they were stored together by the else branch.
        if (session.getAttribute("TypeSNMPAuthenticationProtocol") != null) {
            accessPointForm
                    .setAuthProtocolMap((HashMap) session.getAttribute("TypeSNMPAuthenticationProtocol"));
            accessPointForm.setPrivProtocolMap((HashMap) session.getAttribute("TypeSNMPPrivacyProtocol"));
            accessPointForm.setSnmpVersionmap((HashMap) session.getAttribute("TypeSNMPVersion"));
            accessPointForm.setResyncMap((HashMap) session.getAttribute("typescheduleunit"));
        } else {
            // First call in a session builds all four maps through the form handler and caches
            // each of them for later requests.
            WirelessAccessPointFormHandler.loadDropDownValues(accessPointForm);
            session.setAttribute("TypeSNMPAuthenticationProtocol", accessPointForm.getAuthProtocolMap());
            session.setAttribute("TypeSNMPPrivacyProtocol", accessPointForm.getPrivProtocolMap());
            session.setAttribute("TypeSNMPVersion", accessPointForm.getSnmpVersionmap());
            session.setAttribute("typescheduleunit", accessPointForm.getResyncMap());
        }
    }
}
