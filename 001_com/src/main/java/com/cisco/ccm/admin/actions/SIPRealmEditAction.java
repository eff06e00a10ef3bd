/*
 * Handles a SIP realm edit request through the inherited generic edit flow. It then exposes the
 * bound form as the request attribute siprealmForm.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.SIPRealmForm;
import com.opensymphony.xwork2.ModelDriven;

public class SIPRealmEditAction extends GenericEditAction   implements
        ModelDriven<SIPRealmForm> {
    private SIPRealmForm siprealmForm = new SIPRealmForm();
    public String execute() throws Exception {
        // The attribute is set only when the inherited edit returns normally. Its result string is
        // passed back unchanged.
        String result = super.execute();
        getServletRequest().setAttribute("siprealmForm", siprealmForm);
        return result;
    }

    public SIPRealmForm getModel() {
        return this.siprealmForm;
    }

    /**
     * @return the SIPRealmForm
     */
    public final SIPRealmForm getSipRealmForm() {
        return siprealmForm;
    }

    /**
     * @param siprealmForm the siprealmForm to set
     */
    public final void setSipRealmForm(SIPRealmForm siprealmForm) {
        this.siprealmForm = siprealmForm;
    }

}
