package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.PhoneTemplateForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * Delete action for phone templates. The form is set on the request after the generic delete runs.
 */
public class PhoneTemplateDeleteAction extends GenericDeleteAction implements ModelDriven<PhoneTemplateForm> {

	/**
	 * @serial
	 */
	private PhoneTemplateForm phoneTemplateForm = new PhoneTemplateForm();
	
        @Override
	public String execute() throws Exception
	{
		String returnCode = super.execute();
		getServletRequest().setAttribute( "phoneTemplateForm", phoneTemplateForm );
		return returnCode;
	}

        @Override
	public PhoneTemplateForm getModel()
	{
		return phoneTemplateForm;
	}

	/**
	 * Getter method for property phoneTemplateForm.
	 * 
	 * @return Returns the phoneTemplateForm.
	 */
	public final PhoneTemplateForm getPhoneTemplateForm()
	{
		return phoneTemplateForm;
	}

	/**
	 * Setter method for property phoneTemplateForm.
	 * 
	 * @param phoneTemplateForm The phoneTemplateForm to set.
	 */
	public final void setPhoneTemplateForm(final PhoneTemplateForm phoneTemplateForm)
	{
		this.phoneTemplateForm = phoneTemplateForm;
	}
}
