/*
 * Runs the inherited edit flow, then stores the model-driven form in the request as
 * deviceDefaultsForm for the view, returning the superclass result unchanged.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.DeviceDefaultsForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

public class DeviceDefaultsEditAction extends GenericEditAction implements
        ModelDriven<DeviceDefaultsForm> {
	
	private DeviceDefaultsForm deviceDefaultsForm = new DeviceDefaultsForm();
	
    public String execute() throws Exception {
		// If the inherited edit throws, the exception propagates and the form is never placed in
		// the request.
		String result = super.execute();
		
        HttpServletRequest request = this.getServletRequest();
        request.setAttribute("deviceDefaultsForm", deviceDefaultsForm);
        
        return result;
    }
    
    public DeviceDefaultsForm getModel() {
		return deviceDefaultsForm;
	}

	public final DeviceDefaultsForm getDeviceDefaultsForm() {
		return deviceDefaultsForm;
	}

	public final void setDeviceDefaultsForm(
			DeviceDefaultsForm deviceDefaultsForm) {
		this.deviceDefaultsForm = deviceDefaultsForm;
	}

}
