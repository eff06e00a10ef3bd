/*
 * Hosted DN patterns delete action: execute runs the inherited delete logic, which decides the
 * forward, and afterwards puts its model form on the request as hosteddnpatternsForm. getModel
 * returns that same field, so the framework and the view see one form instance.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.HostedDNPatternsForm;
import com.opensymphony.xwork2.ModelDriven;

public class HostedDNPatternsDeleteAction extends GenericDeleteAction implements ModelDriven<HostedDNPatternsForm>{

    private HostedDNPatternsForm hosteddnpatternsForm = new HostedDNPatternsForm();
    public String execute() throws Exception {
        String forward = super.execute();
        getServletRequest().setAttribute("hosteddnpatternsForm", hosteddnpatternsForm);
        return forward;
    }
   
    public HostedDNPatternsForm getModel() {
        return hosteddnpatternsForm;
    }

    public final HostedDNPatternsForm getHosteddnpatternsForm() {
        return hosteddnpatternsForm;
    }

    public final void setHosteddnpatternsForm(HostedDNPatternsForm hosteddnpatternsForm) {
        this.hosteddnpatternsForm = hosteddnpatternsForm;
    }
}
