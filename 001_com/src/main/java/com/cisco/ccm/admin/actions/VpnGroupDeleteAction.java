/*
 * Runs the inherited delete logic, then puts this action's VpnGroupForm on the request as
 * "vpnGroupForm" so the resulting view can read it.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.VpnGroupForm;
import com.opensymphony.xwork2.ModelDriven;

@SuppressWarnings("serial")
public class VpnGroupDeleteAction extends GenericDeleteAction implements ModelDriven<VpnGroupForm> {

	private VpnGroupForm vpnGroupForm = new VpnGroupForm();

	@Override
	public String execute() throws Exception {
		// The attribute is added only once super.execute has returned normally, so it carries the
		// form as changed by the delete step.
		String result = super.execute();
		getServletRequest().setAttribute("vpnGroupForm", vpnGroupForm);
		return result;
	}

	public VpnGroupForm getModel() {
		return vpnGroupForm;
	}

	public final VpnGroupForm getVpnGroupForm() {
		return vpnGroupForm;
	}

	public final void setVpnGroupForm(VpnGroupForm vpnGroupForm) {
		this.vpnGroupForm = vpnGroupForm;
	}
}
