/*
 * Deletes a SIP trunk security profile through the inherited generic delete flow. It then exposes
 * this action's form as the request attribute sipTrunkSecurityProfileForm. The explicit
 * constructor only calls the superclass constructor.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.SIPTrunkSecurityProfileForm;
import com.opensymphony.xwork2.ModelDriven;

public class SIPTrunkSecurityProfileDeleteAction extends GenericDeleteAction implements ModelDriven<SIPTrunkSecurityProfileForm> {
	/**
	 * Serves as the ModelDriven model returned by getModel; the setter can swap it.
	 */
	private SIPTrunkSecurityProfileForm sipTrunkSecurityProfileForm = new SIPTrunkSecurityProfileForm();
    
	/**
	 * Constructor
	 */
	public SIPTrunkSecurityProfileDeleteAction(){
        super();
	}
	
	/** 
	 * Execute delete SIP Trunk Security Profile request. 
	 * 
	 * @see com.cisco.ccm.admin.actions.GenericDeleteAction#execute()
	 */
	public String execute() throws Exception {
        String result = super.execute();
        // Runs only after the inherited delete returns. If that call throws, the exception
        // propagates and no attribute is set; otherwise the inherited result is returned
        // unchanged.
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
	 * @return the SIPTrunkSecurityProfileForm
	 */
	public final SIPTrunkSecurityProfileForm getSipTrunkSecurityProfileForm() {
		return sipTrunkSecurityProfileForm;
	}

	/**
	 * @param sipTrunkSecurityProfileForm the SIPTrunkSecurityProfileForm to set
	 */
	public final void setSipTrunkSecurityProfileForm(SIPTrunkSecurityProfileForm sipTrunkSecurityProfileForm) {
		this.sipTrunkSecurityProfileForm = sipTrunkSecurityProfileForm;
	}
    
}
