/*
 * Runs the inherited delete flow on the NTP server form that getModel exposes for parameter
 * binding. It then stores that form in the request as "ntpServerForm" and returns the parent's
 * result code.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.NTPServerForm;
import com.opensymphony.xwork2.ModelDriven;

public class NtpServerDeleteAction extends GenericDeleteAction implements ModelDriven<NTPServerForm> {

    /**
     * The same serialization id is used by the NTP edit and save actions.
     */
    private static final long serialVersionUID = -2802142153237175746L;

    private NTPServerForm ntpServerForm = new NTPServerForm();


    public final NTPServerForm getNtpServerForm() {
        return ntpServerForm;
    }

    public final void setNtpServerForm(NTPServerForm ntpServerForm) {
        this.ntpServerForm = ntpServerForm;
    }

    /**
     * Executes the delete action
     *
     * @return the parent method's return value
     */
    @Override
    public String execute() throws Exception {
        String retValue = super.execute();
        // Set only after super.execute returns normally.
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
