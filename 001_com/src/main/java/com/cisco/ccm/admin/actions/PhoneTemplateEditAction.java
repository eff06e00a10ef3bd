package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.PhoneTemplateForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * 
 * PhoneTemplateEditAction
 * 
 */
public class PhoneTemplateEditAction extends GenericEditAction implements ModelDriven<PhoneTemplateForm> {

	/**
	 * This form instance is the model Struts fills and the one the view receives.
	 */
	private PhoneTemplateForm phoneTemplateForm = new PhoneTemplateForm();
	
        @Override
	public String execute() throws Exception {
		// The parent edit runs first, and the view then gets the form it populated.
		String returnCode = super.execute();
		getServletRequest().setAttribute("phoneTemplateForm", phoneTemplateForm);
		return returnCode;
	}

        @Override
	public PhoneTemplateForm getModel() {
		return phoneTemplateForm;
	}
	/**
	 * Getter method for property phoneTemplateForm.
	 * 
	 * @return Returns the phoneTemplateForm.
	 */
	public final PhoneTemplateForm getPhoneTemplateForm() {
		return phoneTemplateForm;
	}

	/**
	 * Setter method for property phoneTemplateForm.
	 * 
	 * @param phoneTemplateForm The phoneTemplateForm to set.
	 */
	public final void setPhoneTemplateForm(final PhoneTemplateForm phoneTemplateForm) {
		this.phoneTemplateForm = phoneTemplateForm;
	}
}
