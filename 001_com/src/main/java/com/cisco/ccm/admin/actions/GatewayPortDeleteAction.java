/*
 * Deletes a gateway port through GenericDeleteAction and then puts this action's GatewayPortForm
 * on the request as "gatewayPortForm" for the next page.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GatewayPortForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * Action that handles the call to delete the Gateway Port.
 */
public class GatewayPortDeleteAction extends GenericDeleteAction implements ModelDriven<GatewayPortForm> {

    private GatewayPortForm gatewayPortForm = new GatewayPortForm();

    /**
     * The superclass result is returned unchanged. If super.execute throws, the request attribute
     * is not set.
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
