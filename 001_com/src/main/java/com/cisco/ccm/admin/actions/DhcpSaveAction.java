/*
 * Runs the inherited save step for a DHCP server, then exposes its DHCPServerForm to the view as
 * the request attribute dhcpServerForm. The form is created in the constructor and returned by
 * getModel, so Struts 2 binds the submitted parameters onto this same instance.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.DHCPServerForm;
import com.opensymphony.xwork2.ModelDriven;

public class DhcpSaveAction extends GenericSaveAction implements ModelDriven<DHCPServerForm> {

    private static final long serialVersionUID = -610256237459388136L;
    private DHCPServerForm    dhcpServerForm;

    public DhcpSaveAction() {
        super();
        dhcpServerForm = new DHCPServerForm();
    }

    @Override
    public String execute() throws Exception {
        String str = super.execute();
        getServletRequest().setAttribute("dhcpServerForm", dhcpServerForm);
        return str;
    }

    public DHCPServerForm getDhcpServerForm() {
        return dhcpServerForm;
    }

    public void setDhcpServerForm(DHCPServerForm dhcpServerForm) {
        this.dhcpServerForm = dhcpServerForm;
    }

    @Override
    public DHCPServerForm getModel() {
        return dhcpServerForm;
    }

}
