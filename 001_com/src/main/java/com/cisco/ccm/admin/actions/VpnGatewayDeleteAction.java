/*
 * Deletes a VPN gateway by running the generic delete action, then puts the form on the request as
 * "vpngatewayForm". getModel returns that same form, so the ModelDriven interceptor binds request
 * parameters into it before execute runs.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.VpnGatewayForm;
import com.opensymphony.xwork2.ModelDriven;

public class VpnGatewayDeleteAction extends GenericDeleteAction implements ModelDriven<VpnGatewayForm> {
    private VpnGatewayForm vpngatewayForm = new VpnGatewayForm();


    @Override
    public String execute() throws Exception {
        String retVal;
        retVal = super.execute();
        // Set after the parent returns, so the view sees the form's post-delete state.
        getServletRequest().setAttribute("vpngatewayForm", vpngatewayForm);
        return retVal;
    }
    @Override
    public VpnGatewayForm getModel() {
        return vpngatewayForm;
    }
    public final VpnGatewayForm getVpngatewayForm() {
        return vpngatewayForm;
    }
    public final void setVpngatewayForm(VpnGatewayForm form) {
        vpngatewayForm = form;
    }


}
