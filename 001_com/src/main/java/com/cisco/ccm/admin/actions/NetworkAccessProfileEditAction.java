/*
 * Runs the inherited edit flow on the network access profile form that getModel exposes for
 * binding. Afterwards it stores that form in the request as "networkAccessProfileForm" and returns
 * the parent's result code.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.NetworkAccessProfileForm;
import com.opensymphony.xwork2.ModelDriven;

public class NetworkAccessProfileEditAction extends GenericEditAction implements ModelDriven<NetworkAccessProfileForm> {

    private NetworkAccessProfileForm networkAccessProfileForm = new NetworkAccessProfileForm();

    @Override
    public String execute() throws Exception {
        String resultCode = super.execute();
        // Set after the parent returns, so the page sees the form as the edit flow left it.
        getServletRequest().setAttribute("networkAccessProfileForm", networkAccessProfileForm);
        return resultCode;
    }

    @Override
    public NetworkAccessProfileForm getModel() {
        return networkAccessProfileForm;
    }

    public final NetworkAccessProfileForm getNetworkAccessProfileForm() {
        return networkAccessProfileForm;
    }

    public final void setNetworkAccessProfileForm(NetworkAccessProfileForm networkAccessProfileForm) {
        this.networkAccessProfileForm = networkAccessProfileForm;
    }

}
