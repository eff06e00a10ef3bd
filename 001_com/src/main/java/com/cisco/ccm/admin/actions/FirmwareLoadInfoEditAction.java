/*
 * Runs the inherited edit flow with a firmware load form as the ModelDriven model, so request
 * values bind onto it. After that flow it puts the same form into the request as
 * "firmwareLoadInfoForm" for the view to render.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.FirmwareLoadInfoForm;
import com.opensymphony.xwork2.ModelDriven;

public class FirmwareLoadInfoEditAction extends GenericEditAction implements
		ModelDriven<FirmwareLoadInfoForm> {

	private FirmwareLoadInfoForm firmwareLoadInfoForm;
	
	public FirmwareLoadInfoEditAction() {
		super();
        // The form is created here so getModel() has an object to return before any request values
        // are bound.
        firmwareLoadInfoForm = new FirmwareLoadInfoForm();
	}
	@Override
	public String execute() throws Exception {
		String result = super.execute();
		getServletRequest().setAttribute("firmwareLoadInfoForm", firmwareLoadInfoForm);
		return result;
	}
	@Override
	public FirmwareLoadInfoForm getModel() {
		return firmwareLoadInfoForm;
	}
	public final FirmwareLoadInfoForm getFirmwareLoadInfoForm() {
		return firmwareLoadInfoForm;
	}

	public final void setFirmwareLoadInfoForm(FirmwareLoadInfoForm firmwareLoadInfoForm) {
		this.firmwareLoadInfoForm = firmwareLoadInfoForm;
	}
}
