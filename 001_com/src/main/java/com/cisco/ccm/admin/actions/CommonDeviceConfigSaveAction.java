/*
 * Saves a common device configuration through the inherited save logic, then puts the
 * CommonDeviceConfigForm on the request as commondeviceconfigForm for the page that renders the
 * outcome. getModel hands the framework this same instance, so the values bound from the request
 * and any left by the save are what the view receives.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.CommonDeviceConfigForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * Common Device Configuration Save Action.
 */
public class CommonDeviceConfigSaveAction extends GenericSaveAction implements
		ModelDriven<CommonDeviceConfigForm> {


	/**
	 * CommonDeviceConfigForm associated with this Action.
	 */
	private CommonDeviceConfigForm commondeviceconfigForm = new CommonDeviceConfigForm();

	@Override
	public String execute() throws Exception {
		String result = super.execute();
		// Set only after super.execute returns normally; an exception from the save skips this
		// line.
		getServletRequest().setAttribute("commondeviceconfigForm", commondeviceconfigForm);
		return result;
	}

	@Override
	public CommonDeviceConfigForm getModel() {
		return commondeviceconfigForm;
	}

	/**
	 * @return the commondeviceconfigForm
	 */
	public final CommonDeviceConfigForm getCommondeviceconfigForm() {
		return commondeviceconfigForm;
	}

	/**
	 * @param commondeviceconfigForm
	 *            the commondeviceconfigForm to set
	 */
	public final void setCommondeviceconfigForm(CommonDeviceConfigForm commondeviceconfigForm) {
		this.commondeviceconfigForm = commondeviceconfigForm;
	}

}
