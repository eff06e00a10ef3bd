/*
 * Runs the inherited save-and-reset flow for a device pool. It then publishes the ModelDriven form
 * as the request attribute "devicePoolForm", so the view renders the same object the request
 * parameters were bound to.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.DevicePoolForm;
import com.opensymphony.xwork2.ModelDriven;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DevicePoolSaveResetAction extends GenericSaveResetAction implements ModelDriven<DevicePoolForm> {
	
	private DevicePoolForm devicePoolForm = new DevicePoolForm();

	private static final Log LOG = LogFactory.getLog(DevicePoolSaveResetAction.class);

	public String execute() throws Exception {	
		String resultFound = super.execute();
		// This happens after the superclass, so the attribute reflects any changes it made to the
		// form. The superclass result name passes through unchanged.
		getServletRequest().setAttribute("devicePoolForm",this.devicePoolForm);
		return resultFound ;
	}
	
	@Override
	public DevicePoolForm getModel() {
		
		return this.devicePoolForm;
	}

	/**
	 * @return the devicePoolForm
	 */
	public final DevicePoolForm getDevicePoolForm() {
		return devicePoolForm;
	}

	/**
	 * @param devicePoolForm the devicePoolForm to set
	 */
	public final void setDevicePoolForm(DevicePoolForm devicePoolForm) {
		this.devicePoolForm = devicePoolForm;
	}

}
