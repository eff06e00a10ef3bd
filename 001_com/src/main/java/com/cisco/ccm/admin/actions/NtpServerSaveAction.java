/*
 * Runs the inherited save flow on the NTP server form that getModel exposes for parameter binding.
 * It then stores that form in the request as "ntpServerForm" and returns the parent's result code.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.NTPServerForm;
import com.opensymphony.xwork2.ModelDriven;

public class NtpServerSaveAction extends GenericSaveAction implements ModelDriven<NTPServerForm> {

    /**
     * The same value as in the NTP delete and edit actions.
     */
    private static final long serialVersionUID = -2802142153237175746L;
    private NTPServerForm ntpServerForm = new NTPServerForm();


    public final NTPServerForm getNtpServerForm() {
        return ntpServerForm;
    }

    public final void setNtpServerForm(NTPServerForm ntpServerForm) {
        this.ntpServerForm = ntpServerForm;
    }

    @Override
    public String execute() throws Exception {
        String retValue = super.execute();
        // Skipped when super.execute throws.
        getServletRequest().setAttribute("ntpServerForm", ntpServerForm);
        return retValue;
    }

    @Override
    public NTPServerForm getModel() {
        return ntpServerForm;
    }

}
