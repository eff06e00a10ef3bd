/*
 * Runs the generic delete for a phone, then places its PhoneForm in the request as phoneForm for
 * the result page.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.PhoneForm;
import com.opensymphony.xwork2.ModelDriven;

public class PhoneDeleteAction extends GenericDeleteAction implements ModelDriven<PhoneForm> {

    private PhoneForm phoneForm = new PhoneForm();

    /**
     * The form is published after super.execute on both success and failure forwards, but not if
     * the parent throws.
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
