package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.PhoneTemplateFindListForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * 
 * PhoneTemplateFLDeleteSelectedAction
 * 
 */
public class PhoneTemplateFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements ModelDriven<PhoneTemplateFindListForm> {
	/**
	 * @serial
	 */
	private PhoneTemplateFindListForm phoneTemplateFindListForm = new PhoneTemplateFindListForm();

        @Override
	public String execute() throws Exception {
		String returnCode;
		returnCode = super.execute();
		// This is set after the delete so the list page shows the form in its post-delete state.
		getServletRequest().setAttribute("phoneTemplateFindListForm", phoneTemplateFindListForm);
		return returnCode;
	}//end execute
        
        @Override
	public PhoneTemplateFindListForm getModel() {
		return phoneTemplateFindListForm;
	}
	
	/**
	 * Getter method for property phoneTemplateFindListForm.
	 * 
	 * @return Returns the phoneTemplateFindListForm.
	 */
	public final PhoneTemplateFindListForm getPhoneTemplateFindListForm() {
		return (phoneTemplateFindListForm);
	}

	/**
	 * Setter method for property phoneTemplateFindListForm.
	 * 
	 * @param phoneTemplateFindListForm The phoneTemplateFindListForm to set.
	 */
	public final void setPhoneTemplateFindListForm(final PhoneTemplateFindListForm phoneTemplateFindListForm) {
		this.phoneTemplateFindListForm = phoneTemplateFindListForm;
	}//end setPhoneTemplateFindListForm
}//end PhoneTemplateFLDeleteSelectedAction
