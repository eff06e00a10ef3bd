/*
 * Runs the inherited save step for a DHCP subnet, then exposes its DHCPSubnetForm to the view as
 * the request attribute dhcpSubnetForm. The form is created in the constructor and returned by
 * getModel, so Struts 2 binds submitted parameters onto the same instance that is published.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.DHCPSubnetForm;
import com.opensymphony.xwork2.ModelDriven;

public class DhcpSubnetSaveAction extends GenericSaveAction implements ModelDriven<DHCPSubnetForm> {

    private static final long serialVersionUID = -4917006683662642101L;
    DHCPSubnetForm            dhcpSubnetForm;

    public DhcpSubnetSaveAction() {
        this.dhcpSubnetForm = new DHCPSubnetForm();

    }

    @Override
    public String execute() throws Exception {
        String str = super.execute();
        getServletRequest().setAttribute("dhcpSubnetForm", dhcpSubnetForm);
        return str;
    }

    public DHCPSubnetForm getDhcpSubnetForm() {
        return dhcpSubnetForm;
    }

    public void setDhcpSubnetForm(DHCPSubnetForm dhcpSubnetForm) {
        this.dhcpSubnetForm = dhcpSubnetForm;
    }

    @Override
    public DHCPSubnetForm getModel() {
        return this.dhcpSubnetForm;
    }

}
