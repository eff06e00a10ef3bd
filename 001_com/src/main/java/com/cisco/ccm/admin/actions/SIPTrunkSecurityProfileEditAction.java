package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.SIPTrunkSecurityProfileForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * Edit Action for SIP Trunk Security Profile
 * 
 */
public class SIPTrunkSecurityProfileEditAction extends GenericEditAction implements ModelDriven<SIPTrunkSecurityProfileForm> {
    /**
     * Runs the generic edit, then exposes the security profile form to the view under
     * "sipTrunkSecurityProfileForm". The attribute is set after the edit, so the page renders the
     * loaded values.
     */
    private SIPTrunkSecurityProfileForm sipTrunkSecurityProfileForm = new SIPTrunkSecurityProfileForm();
    
    /**
     * Edit SIP Trunk Security Profile request. 
     * 
     * @see com.cisco.ccm.admin.actions.GenericEditAction#execute()
     */
    public String execute() throws Exception {
        String result = super.execute();
        getServletRequest().setAttribute("sipTrunkSecurityProfileForm", sipTrunkSecurityProfileForm);
        return result;
    }

    /**
     * Get form
     */
    public SIPTrunkSecurityProfileForm getModel() {
        return this.sipTrunkSecurityProfileForm;
    }

    /**
     * @return the sipTrunkSecurityProfileForm
     */
    public final SIPTrunkSecurityProfileForm getSipTrunkSecurityProfileForm() {
        return sipTrunkSecurityProfileForm;
    }

    /**
     * @param sipTrunkSecurityProfileForm the sipTrunkSecurityProfileForm to set
     */
    public final void setSipTrunkSecurityProfileForm(SIPTrunkSecurityProfileForm sipTrunkSecurityProfileForm) {
        this.sipTrunkSecurityProfileForm = sipTrunkSecurityProfileForm;
    }
}
