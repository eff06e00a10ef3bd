/*
 * Runs the inherited save flow on the network access profile form bound through getModel. After a
 * normal return, it stores that form in the request as "networkAccessProfileForm" for the result
 * page and returns the parent's result code.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.NetworkAccessProfileForm;
import com.opensymphony.xwork2.ModelDriven;

public class NetworkAccessProfileSaveAction extends GenericSaveAction implements ModelDriven<NetworkAccessProfileForm> {

    private NetworkAccessProfileForm networkAccessProfileForm = new NetworkAccessProfileForm();

    @Override
    public String execute() throws Exception {
        String resultCode = super.execute();
        // Skipped when super.execute throws.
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
