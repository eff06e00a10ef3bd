/*
 * Runs the inherited delete flow with a gatekeeper form as the ModelDriven model. It then puts
 * that form into the request as "gateKeeperForm" for the view.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GateKeeperForm;
import com.opensymphony.xwork2.ModelDriven;

public class GateKeeperDeleteAction extends GenericDeleteAction implements ModelDriven<GateKeeperForm>{

    private GateKeeperForm gateKeeperForm;
	
	public GateKeeperDeleteAction() {
	    super();
	    gateKeeperForm = new GateKeeperForm();
	}

	@Override
	public String execute() throws Exception {
		String result = super.execute();
		// This is set after super.execute() returns, whatever result that returned, so the page
		// always finds the form under this key.
		getServletRequest().setAttribute("gateKeeperForm", gateKeeperForm);
		return result;
	}

	@Override
	public GateKeeperForm getModel() {
        return gateKeeperForm;
	}

    public final GateKeeperForm getGateKeeperForm() {
        return gateKeeperForm;
    }

    public final void setGateKeeperForm(GateKeeperForm gateKeeperForm) {
        this.gateKeeperForm = gateKeeperForm;
    }
}
