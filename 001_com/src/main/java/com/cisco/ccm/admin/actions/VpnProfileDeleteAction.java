/*
 * Runs the inherited delete logic for a VPN profile, then places this action's VpnProfileForm on
 * the request as "vpnprofileForm" for the next view.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.VpnProfileForm;
import com.opensymphony.xwork2.ModelDriven;

@SuppressWarnings("serial")
public class VpnProfileDeleteAction extends GenericDeleteAction implements ModelDriven<VpnProfileForm> {

	private VpnProfileForm vpnprofileForm = new VpnProfileForm();

	@Override
	public String execute() throws Exception {
		// Set only after super.execute returns, so the attribute holds the form as the delete step
		// left it; an exception skips it.
		String result = super.execute();
		getServletRequest().setAttribute("vpnprofileForm", vpnprofileForm);
		return result;
	}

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
