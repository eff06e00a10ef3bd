/*
 * Runs the generic edit flow for a phone with PhoneForm as the model, then exposes that form to
 * the page as phoneForm.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.PhoneForm;
import com.opensymphony.xwork2.ModelDriven;

public class PhoneEditAction extends GenericEditAction implements ModelDriven<PhoneForm> {

    private PhoneForm phoneForm = new PhoneForm();
    /**
     * The attribute is added after the parent returns, so the page sees the form as the edit left
     * it.
     */
    @Override
    public String execute() throws Exception {
    	String forward = super.execute();
    	getServletRequest().setAttribute("phoneForm", phoneForm);
    	return forward;
    }
    
    @Override
	public PhoneForm getModel() {
		return phoneForm;
	}
    
	public final PhoneForm getPhoneForm() {
		return phoneForm;
	}

	public final void setPhoneForm(PhoneForm phoneForm) {
		this.phoneForm = phoneForm;
	}
}
