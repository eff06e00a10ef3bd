/*
 * Shows a T1 CAS gateway port through GenericEditAction and then puts this action's
 * GatewayT1CasForm on the request as "gatewayT1CasForm".
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GatewayT1CasForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * Action that handles the call to show the T1 CAS Gateway Port.
 */
public class GatewayT1CasEditAction extends GenericEditAction implements ModelDriven<GatewayT1CasForm> {

    private GatewayT1CasForm gatewayT1CasForm = new GatewayT1CasForm();

    /**
     * The form is put on the request after the superclass finishes, for any returned result, but
     * not if super.execute throws.
     */
    public String execute() throws Exception {
        String result = super.execute();
        getServletRequest().setAttribute("gatewayT1CasForm", gatewayT1CasForm);
        return result;
    }

    public GatewayT1CasForm getModel() {
        return gatewayT1CasForm;
    }

    public final GatewayT1CasForm getGatewayT1CasForm() {
        return gatewayT1CasForm;
    }

    public final void setGatewayT1CasForm(GatewayT1CasForm gatewayT1CasForm) {
        this.gatewayT1CasForm = gatewayT1CasForm;
    }

}
