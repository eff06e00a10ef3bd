/*
 * Runs the inherited edit flow with a gatekeeper form as the ModelDriven model, then puts that
 * form into the request as "gateKeeperForm".
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GateKeeperForm;
import com.opensymphony.xwork2.ModelDriven;

public class GateKeeperEditAction extends GenericEditAction implements
		ModelDriven<GateKeeperForm> {

	private GateKeeperForm gateKeeperForm;
	
	public GateKeeperEditAction() {
		super();
		// The form is built here so the model is never null when request values are bound.
		gateKeeperForm = new GateKeeperForm();
	}

	@Override
	public String execute() throws Exception {
		String result = super.execute();
		getServletRequest().setAttribute("gateKeeperForm", gateKeeperForm);
		return result;
	}

	@Override
	public GateKeeperForm getModel() {
		return this.gateKeeperForm;
	}

    public final GateKeeperForm getGateKeeperForm() {
        return gateKeeperForm;
    }

    public final void setGateKeeperForm(GateKeeperForm gateKeeperForm) {
        this.gateKeeperForm = gateKeeperForm;
    }
}
