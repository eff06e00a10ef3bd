/*
 * Deletes a common phone configuration record through the inherited delete logic, then puts the
 * CommonPhoneConfigForm on the request as commonphoneconfigForm. getModel returns that same
 * instance, so the framework binds request values into the form the view later reads.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.CommonPhoneConfigForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * Common Phone Config Delete Action.
 */
public class CommonPhoneConfigDeleteAction  extends GenericDeleteAction implements 
		ModelDriven<CommonPhoneConfigForm>
{	
	/**
	 * CommonPhoneConfigForm associated with this Action.
	 */
	private CommonPhoneConfigForm commonphoneconfigForm = new CommonPhoneConfigForm();

	@Override
	public String execute() throws Exception {
		// Delete runs first; the attribute is added only if it returns without throwing.
		String result = super.execute();
		getServletRequest().setAttribute("commonphoneconfigForm",
				commonphoneconfigForm);

		return result;
	}

	@Override
	public CommonPhoneConfigForm getModel() {
		return commonphoneconfigForm;
	}

	/**
	 * @return the commonphoneconfigForm
	 */
	public final CommonPhoneConfigForm getCommonphoneconfigForm() {
		return commonphoneconfigForm;
	}

	/**
	 * @param commonphoneconfigForm
	 *            the commonphoneconfigForm to set
	 */
	public final void setCommonphoneconfigForm(
			CommonPhoneConfigForm commonphoneconfigForm) {
		this.commonphoneconfigForm = commonphoneconfigForm;
	}
}
