/*
 * Handles a SIP profile edit request through the inherited generic edit flow. It then exposes the
 * form as the request attribute sipProfileForm for the resulting page.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.SIPProfileForm;
import com.opensymphony.xwork2.ModelDriven;

public class SIPProfileEditAction extends GenericEditAction implements ModelDriven<SIPProfileForm> {
    private SIPProfileForm sipProfileForm = new SIPProfileForm();
    public String execute() throws Exception {
        // The attribute is set only after the inherited edit returns normally; an exception skips
        // it.
        String result = super.execute();
        getServletRequest().setAttribute("sipProfileForm", sipProfileForm);
        return result;
    }

    public SIPProfileForm getModel() {
        return this.sipProfileForm;
    }

    /**
     * @return the SIPProfileForm
     */
    public final SIPProfileForm getSipProfileForm() {
        return sipProfileForm;
    }

    /**
     * @param sipProfileForm the sipProfileForm to set
     */
    public final void setSipProfileForm(SIPProfileForm sipProfileForm) {
        this.sipProfileForm = sipProfileForm;
    }

}
