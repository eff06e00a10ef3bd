/*
 * Shows a gateway port for editing through GenericEditAction and then puts this action's
 * GatewayPortForm on the request as "gatewayPortForm".
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GatewayPortForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * Action that handles the call to edit the gateway port.
 */
public class GatewayPortEditAction extends GenericEditAction implements ModelDriven<GatewayPortForm> {

    private GatewayPortForm gatewayPortForm = new GatewayPortForm();

    /**
     * The form is published after the superclass runs, whatever result it returns. An exception
     * from super.execute skips the attribute.
     */
    public String execute() throws Exception {
        String result = super.execute();
        getServletRequest().setAttribute("gatewayPortForm", gatewayPortForm);
        return result;
    }

    public GatewayPortForm getModel() {
        return gatewayPortForm;
    }

    public final GatewayPortForm getGatewayPortForm() {
        return gatewayPortForm;
    }

    public final void setGatewayPortForm(GatewayPortForm gatewayPortForm) {
        this.gatewayPortForm = gatewayPortForm;
    }

}
