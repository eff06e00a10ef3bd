/*
 * Runs the inherited save flow with a BRI gateway form as the ModelDriven model. It then puts that
 * form into the request as "gatewayBriForm".
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GatewayBriForm;
import com.opensymphony.xwork2.ModelDriven;

public class GatewayBriSaveAction extends GenericSaveAction implements ModelDriven<GatewayBriForm> {

	private GatewayBriForm gatewayBriForm;

	public GatewayBriSaveAction() {
		super();
		gatewayBriForm = new GatewayBriForm();
	}

	@Override
	public String execute() throws Exception {
		String result = super.execute();
		// This is set after the save returns, so the view shows the form as the save flow left it.
		getServletRequest().setAttribute("gatewayBriForm", gatewayBriForm);
		return result;
	}

	@Override
	public GatewayBriForm getModel() {
		return gatewayBriForm;
	}

	public final GatewayBriForm getGatewayBriForm() {
		return gatewayBriForm;
	}

	public final void setGatewayBriForm(GatewayBriForm gatewayBriForm) {
		this.gatewayBriForm = gatewayBriForm;
	}
}
