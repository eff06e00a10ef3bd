/*
 * Runs the inherited edit handling, then stores the hosted DN pattern form as the request
 * attribute hosteddnpatternsForm. Because the action is ModelDriven, getModel hands XWork this
 * same form, so request values are bound to it.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.HostedDNPatternsForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * HostedDN Patterns Edit Action
 */
public class HostedDNPatternsEditAction extends GenericEditAction implements ModelDriven<HostedDNPatternsForm> {

    private HostedDNPatternsForm hosteddnpatternsForm = new HostedDNPatternsForm();

    @Override
    public String execute() throws Exception {
        String result = super.execute();
        // Set after the parent call, so the attribute holds whatever that call left in the form.
        getServletRequest().setAttribute("hosteddnpatternsForm", hosteddnpatternsForm);
        return result;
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
