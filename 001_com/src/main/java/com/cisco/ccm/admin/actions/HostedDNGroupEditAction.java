/*
 * Hosted DN group edit action: the inherited edit logic runs and decides the forward. Then the
 * form held in the field, which getModel also returns, is stored on the request under
 * hosteddngroupForm, and the forward is returned unchanged.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.HostedDNGroupForm;
import com.opensymphony.xwork2.ModelDriven;

public class HostedDNGroupEditAction extends GenericEditAction implements ModelDriven<HostedDNGroupForm> {

    private HostedDNGroupForm hosteddngroupForm = new HostedDNGroupForm();
    public String execute() throws Exception {
        String forward = super.execute();
        getServletRequest().setAttribute("hosteddngroupForm", hosteddngroupForm);
        return forward;
    }
    public HostedDNGroupForm getModel() {
        return hosteddngroupForm;
    }

    public final HostedDNGroupForm getHosteddngroupForm() {
        return hosteddngroupForm;
    }

    public final void setHosteddngroupForm(HostedDNGroupForm hosteddngroupForm) {
        this.hosteddngroupForm = hosteddngroupForm;
    }
}
