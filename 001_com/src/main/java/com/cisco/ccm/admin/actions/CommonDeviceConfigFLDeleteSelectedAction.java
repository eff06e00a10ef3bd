/*
 * Runs the inherited delete-selected handling for a find list, then puts this action's find-list
 * form on the request as commondeviceconfigFindListForm for the result page. getModel returns that
 * same instance, so the model-driven framework can bind request parameters into it before execute
 * runs.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * Common Device Configuration Find List Delete Selected Action.
 */
public class CommonDeviceConfigFLDeleteSelectedAction extends
		GenericFLDeleteSelectedAction implements ModelDriven<GenericFindListForm> {
	/**
	 * FindListForm associated with this Action.
	 */
	private GenericFindListForm commondeviceconfigFindListForm = new GenericFindListForm();

	@Override
	public String execute() throws Exception {
		// The superclass runs first, so the attribute is set only after it returns normally; if it
		// throws, no form attribute is added.
		String result = super.execute();
		getServletRequest().setAttribute("commondeviceconfigFindListForm", commondeviceconfigFindListForm);
		return result;
	}

	@Override
	public GenericFindListForm getModel() {
		return commondeviceconfigFindListForm;
	}

	/**
	 * @return the commondeviceconfigFindListForm
	 */
	public final GenericFindListForm getCommondeviceconfigFindListForm() {
		return commondeviceconfigFindListForm;
	}

	/**
	 * @param commondeviceconfigFindListForm
	 *            the commondeviceconfigFindListForm to set
	 */
	public final void setCommondeviceconfigFindListForm(GenericFindListForm commondeviceconfigFindListForm) {
		this.commondeviceconfigFindListForm = commondeviceconfigFindListForm;
	}
}
