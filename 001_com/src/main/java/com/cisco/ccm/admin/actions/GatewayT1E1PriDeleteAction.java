/*
 * Deletes a T1/E1 PRI gateway port through GenericDeleteAction and then puts this action's
 * GatewayT1E1PriForm on the request as "gatewayT1E1PriForm".
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GatewayT1E1PriForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * Action that deletes the T1/E1 PRI Gateway Port.
 * 
 * 
 */
public class GatewayT1E1PriDeleteAction extends GenericDeleteAction implements ModelDriven<GatewayT1E1PriForm> {

    private GatewayT1E1PriForm gatewayT1E1PriForm = new GatewayT1E1PriForm();

    /**
     * The superclass result is passed through unchanged. If super.execute throws, the request
     * attribute is never set.
     */
    public String execute() throws Exception {
        String result = super.execute();
        getServletRequest().setAttribute("gatewayT1E1PriForm", gatewayT1E1PriForm);
        return result;
    }

    public GatewayT1E1PriForm getModel() {
        return gatewayT1E1PriForm;
    }

    public final GatewayT1E1PriForm getGatewayT1E1PriForm() {
        return gatewayT1E1PriForm;
    }

    public final void setGatewayT1E1PriForm(GatewayT1E1PriForm gatewayT1E1PriForm) {
        this.gatewayT1E1PriForm = gatewayT1E1PriForm;
    }

}
