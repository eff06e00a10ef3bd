/*
 * Handles an edit request: the inherited edit logic runs first, then the VpnGroupForm is stored on
 * the request under "vpnGroupForm".
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.VpnGroupForm;
import com.opensymphony.xwork2.ModelDriven;

@SuppressWarnings("serial")
public class VpnGroupEditAction extends GenericEditAction implements ModelDriven<VpnGroupForm> {
	private VpnGroupForm vpnGroupForm = new VpnGroupForm();

	@Override
	public String execute() throws Exception {
		String result = super.execute();
		getServletRequest().setAttribute("vpnGroupForm", vpnGroupForm);
		return result;
	}
	
	/**
	 * Returns the field itself, so request values bound through ModelDriven land on the same form
	 * execute publishes.
	 */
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
