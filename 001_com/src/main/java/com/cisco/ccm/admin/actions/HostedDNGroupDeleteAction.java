/*
 * Hosted DN group delete action that defers to the inherited delete logic, then puts its form on
 * the request as hosteddngroupForm. getModel returns that same field, so the framework and the
 * view share one form instance.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.HostedDNGroupForm;
import com.opensymphony.xwork2.ModelDriven;

public class HostedDNGroupDeleteAction extends GenericDeleteAction implements ModelDriven<HostedDNGroupForm> {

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
