/*
 * Binds a `GenericFindListForm` as the model for deleting the selected device pools from a list
 * and delegates to `GenericFLDeleteSelectedAction.execute`. It then exposes the same form as the
 * `devicePoolFindListForm` request attribute, whatever result the parent returned.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class DevicePoolFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements ModelDriven<GenericFindListForm> {
	private static final long serialVersionUID = 4042694675924752173L;
	private GenericFindListForm devicePoolFindListForm = new GenericFindListForm();

	@Override
	public String execute() throws Exception {
		String result = super.execute();
		getServletRequest().setAttribute("devicePoolFindListForm", devicePoolFindListForm);
		return result;
	}

	@Override
	public GenericFindListForm getModel() {
		return devicePoolFindListForm;
	}

	public final GenericFindListForm getDevicePoolFindListForm() {
		return devicePoolFindListForm;
	}

	public final void setDevicePoolFindListForm(GenericFindListForm devicePoolFindListForm) {
		this.devicePoolFindListForm = devicePoolFindListForm;
	}
}
