/*
 * Handles a profile edit request: the inherited edit logic runs, then the VpnProfileForm is stored
 * on the request under "vpnprofileForm".
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.VpnProfileForm;
import com.opensymphony.xwork2.ModelDriven;

@SuppressWarnings("serial")
public class VpnProfileEditAction extends GenericEditAction implements ModelDriven<VpnProfileForm> {

	private VpnProfileForm vpnprofileForm = new VpnProfileForm();

	@Override
	public String execute() throws Exception {
		String result = super.execute();
		getServletRequest().setAttribute("vpnprofileForm", vpnprofileForm);
		return result;
	}

	/**
	 * Returns the single form field, so values bound through ModelDriven and the attribute execute
	 * sets refer to the same object.
	 */
	public VpnProfileForm getModel() {
		return vpnprofileForm;
	}

	public final VpnProfileForm getVpnprofileForm() {
		return vpnprofileForm;
	}

	public final void setVpnprofileForm(VpnProfileForm vpnprofileForm) {
		this.vpnprofileForm = vpnprofileForm;
	}

}
