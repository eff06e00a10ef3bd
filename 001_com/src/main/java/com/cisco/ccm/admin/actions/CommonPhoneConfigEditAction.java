/*
 * Handles editing of a common phone configuration through the inherited edit logic, then exposes
 * the CommonPhoneConfigForm to the view as commonphoneconfigForm. getModel returns the same
 * instance, so values bound by the framework and filled in by the edit step reach the page
 * together.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.CommonPhoneConfigForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * Common Phone Config Edit Action.
 */
public class CommonPhoneConfigEditAction extends GenericEditAction
		implements ModelDriven<CommonPhoneConfigForm> {

	
	/**
	 * CommonPhoneConfigForm associated with this Action.
	 */
	private CommonPhoneConfigForm commonphoneconfigForm = new CommonPhoneConfigForm();
	
	@Override
	public String execute() throws Exception {
		// The attribute is set only after super.execute returns normally.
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
	 * @param commonphoneconfigForm the commonphoneconfigForm to set
	 */
	public final void setCommonphoneconfigForm(
			CommonPhoneConfigForm commonphoneconfigForm) {
		this.commonphoneconfigForm = commonphoneconfigForm;
	}

}
