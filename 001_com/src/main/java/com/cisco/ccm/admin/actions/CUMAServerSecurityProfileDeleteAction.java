/*
 * Deletes a CUMA server security profile through GenericDeleteAction, with request parameters
 * bound into the CUMAServerSecurityProfileForm that getModel returns. After the parent finishes,
 * execute puts that same form on the request as "cumaserversecurityprofileForm" and returns the
 * parent's result unchanged.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.CUMAServerSecurityProfileForm;
import com.opensymphony.xwork2.ModelDriven;

public class CUMAServerSecurityProfileDeleteAction extends
		GenericDeleteAction implements
		ModelDriven<CUMAServerSecurityProfileForm> {

	private CUMAServerSecurityProfileForm cumaserversecurityprofileForm = new CUMAServerSecurityProfileForm();

	public String execute() throws Exception {
		String res = super.execute();
		getServletRequest().setAttribute("cumaserversecurityprofileForm",
				cumaserversecurityprofileForm);
		return res;
	}

	public CUMAServerSecurityProfileForm getModel() {
		return cumaserversecurityprofileForm;
	}

	public final CUMAServerSecurityProfileForm getCumaserversecurityprofileForm() {
		return cumaserversecurityprofileForm;
	}

	public final void setCumaserversecurityprofileForm(
			CUMAServerSecurityProfileForm cumaserversecurityprofileForm) {
		this.cumaserversecurityprofileForm = cumaserversecurityprofileForm;
	}
}
