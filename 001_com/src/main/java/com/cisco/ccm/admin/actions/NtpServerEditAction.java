/*
 * Runs the inherited edit flow on the NTP server form bound through getModel. After the parent
 * returns, it stores that form in the request as "ntpServerForm" and passes back the parent's
 * result code.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.NTPServerForm;
import com.opensymphony.xwork2.ModelDriven;

public class NtpServerEditAction extends GenericEditAction implements ModelDriven<NTPServerForm> {

    /**
     * The same value as in the NTP delete and save actions.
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
        // Stored after super.execute, so the page gets the form as the edit flow left it.
        getServletRequest().setAttribute("ntpServerForm", ntpServerForm);

        return retValue;
    }


    /* (non-Javadoc)
     * @see com.opensymphony.xwork2.ModelDriven#getModel()
     */
    @Override
    public NTPServerForm getModel() {
        return ntpServerForm;
    }
}
