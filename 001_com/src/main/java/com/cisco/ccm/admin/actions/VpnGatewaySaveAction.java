/*
 * Handles a save request by running the inherited save logic, then exposing this action's
 * VpnGatewayForm on the request as "vpngatewayForm", the same key the edit action uses.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.VpnGatewayForm;
import com.opensymphony.xwork2.ModelDriven;

@SuppressWarnings("serial")
public class VpnGatewaySaveAction extends GenericSaveAction implements ModelDriven<VpnGatewayForm> {

	private VpnGatewayForm vpngatewayForm = new VpnGatewayForm();

	@Override
	public String execute() throws Exception {
		// Publishing after super.execute means the view sees the form in the state the save left
		// it; an exception from super skips the attribute.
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
