/*
 * Runs the inherited delete flow with a BRI gateway form as the ModelDriven model. It then puts
 * that form into the request as "gatewayBriForm" for the view.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GatewayBriForm;
import com.opensymphony.xwork2.ModelDriven;

public class GatewayBriDeleteAction extends GenericDeleteAction implements ModelDriven<GatewayBriForm>{
	
	private GatewayBriForm gatewayBriForm;
	
	public GatewayBriDeleteAction() {
		super();
		gatewayBriForm = new GatewayBriForm();
	}

	@Override
	public String execute() throws Exception {
		String result = super.execute();
		// This is set after the delete flow, whatever its result, so the returned page always
		// finds the form.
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
