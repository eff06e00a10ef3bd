/*
 * Handles an edit request by running the inherited edit logic, then placing this action's
 * VpnGatewayForm on the request as "vpngatewayForm" for the view to render.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.VpnGatewayForm;
import com.opensymphony.xwork2.ModelDriven;

@SuppressWarnings("serial")
public class VpnGatewayEditAction extends GenericEditAction implements ModelDriven<VpnGatewayForm> {

	/**
	 * The form is created with the action, and getModel, the getter and execute all work on this
	 * one field, so a setter call changes what every one of them returns.
	 */
	private VpnGatewayForm vpngatewayForm = new VpnGatewayForm();

	@Override
	public String execute() throws Exception {
		String result = super.execute();
		getServletRequest().setAttribute("vpngatewayForm", vpngatewayForm);
		return result;
	}

	public VpnGatewayForm getModel() {
		return vpngatewayForm;
	}

	public final VpnGatewayForm getVpngatewayForm() {
		return vpngatewayForm;
	}

	public final void setVpngatewayForm(VpnGatewayForm vpngatewayForm) {
		this.vpngatewayForm = vpngatewayForm;
	}

}
