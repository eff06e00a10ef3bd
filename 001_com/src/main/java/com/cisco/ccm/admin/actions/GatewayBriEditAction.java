/*
 * Runs the inherited edit flow with a BRI gateway form as the ModelDriven model. Afterwards it
 * puts the form into the request as "gatewayBriForm".
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GatewayBriForm;
import com.opensymphony.xwork2.ModelDriven;

public class GatewayBriEditAction extends GenericEditAction implements ModelDriven<GatewayBriForm> {
	
	private GatewayBriForm gatewayBriForm;

	public GatewayBriEditAction() {
        super();
        // The form is created here so request values have a model to bind onto before execute
        // runs.
        gatewayBriForm = new GatewayBriForm();
	}

	@Override
	public String execute() throws Exception {
		String result = super.execute();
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
