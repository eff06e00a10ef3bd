/*
 * Deletes the SIP trunk security profiles selected in a find list through the inherited generic
 * flow. It then exposes the find-list form as the request attribute
 * sipTrunkSecurityProfileFindListForm. The constructor does nothing beyond calling the superclass
 * constructor.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * Delete selected SIP Trunk Security Profiles
 * 
 */
public class SIPTrunkSecurityProfileFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements ModelDriven<GenericFindListForm>{
	/**
	 * Returned by getModel as this action's ModelDriven model; the setter can replace it.
	 */
	private GenericFindListForm sipTrunkSecurityProfileFindListForm = new GenericFindListForm();
	/**
	 * Constructor
	 */
	public SIPTrunkSecurityProfileFLDeleteSelectedAction() {
		super();
	}
    
    public String execute() throws Exception{
        String result = super.execute();
        // Set after the inherited call returns, so an exception there leaves it unset. The result
        // string from that call is returned as is.
        getServletRequest().setAttribute("sipTrunkSecurityProfileFindListForm", sipTrunkSecurityProfileFindListForm);
        return result;
    }
    
    public GenericFindListForm getModel() {
        return this.sipTrunkSecurityProfileFindListForm;
    }

    /**
     * @return the sipTrunkSecurityProfileFindListForm
     */
    public final GenericFindListForm getSipTrunkSecurityProfileFindListForm() {
        return sipTrunkSecurityProfileFindListForm;
    }

    /**
     * @param sipTrunkSecurityProfileFindListForm the sipTrunkSecurityProfileFindListForm to set
     */
    public final void setSipTrunkSecurityProfileFindListForm(
            GenericFindListForm sipTrunkSecurityProfileFindListForm) {
        this.sipTrunkSecurityProfileFindListForm = sipTrunkSecurityProfileFindListForm;
    }
}
