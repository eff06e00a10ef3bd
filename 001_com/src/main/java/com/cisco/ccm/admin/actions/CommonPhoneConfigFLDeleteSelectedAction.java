/*
 * Runs the inherited delete-selected handling for the common phone configuration list, then
 * exposes this action's find-list form as commonphoneconfigFindListForm for the result page.
 * Because getModel returns the same instance, the framework binds request parameters straight into
 * the form the view receives.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * Common Phone Config Delete Selected Action.
 */
public class CommonPhoneConfigFLDeleteSelectedAction extends GenericFLDeleteSelectedAction
	implements ModelDriven<GenericFindListForm> {

	/**
	 * FindListForm associated with this Action.
	 */
	private GenericFindListForm commonphoneconfigFindListForm = new GenericFindListForm();

	@Override
	public String execute() throws Exception {
		// Deletion runs first; an exception from it means the form attribute is never set.
		String result = super.execute();
		getServletRequest().setAttribute("commonphoneconfigFindListForm", commonphoneconfigFindListForm);
		return result;
	}

	@Override
	public GenericFindListForm getModel() {
		return commonphoneconfigFindListForm;
	}

	/**
	 * @return the commonphoneconfigFindListForm
	 */
	public final GenericFindListForm getCommonphoneconfigFindListForm() {
		return commonphoneconfigFindListForm;
	}

	/**
	 * @param commonphoneconfigFindListForm
	 *            the commonphoneconfigFindListForm to set
	 */
	public final void setCommonphoneconfigFindListForm(GenericFindListForm commonphoneconfigFindListForm) {
		this.commonphoneconfigFindListForm = commonphoneconfigFindListForm;
	}

}
