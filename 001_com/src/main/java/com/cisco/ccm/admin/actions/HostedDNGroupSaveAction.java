/*
 * Hosted DN group save action that lets the inherited save logic run and choose the forward, then
 * stores its model form on the request as hosteddngroupForm. getModel hands the framework the same
 * field that is published.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.HostedDNGroupForm;
import com.opensymphony.xwork2.ModelDriven;

public class HostedDNGroupSaveAction extends GenericSaveAction implements ModelDriven<HostedDNGroupForm> {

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
