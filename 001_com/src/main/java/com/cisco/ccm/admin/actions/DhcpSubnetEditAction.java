/*
 * Runs the inherited edit step for a DHCP subnet, then exposes its DHCPSubnetForm to the view as
 * the request attribute dhcpSubnetForm. The form is created in the constructor and returned by
 * getModel, so Struts 2 binds request parameters onto the same instance that is published.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.DHCPSubnetForm;
import com.opensymphony.xwork2.ModelDriven;

public class DhcpSubnetEditAction extends GenericEditAction implements ModelDriven<DHCPSubnetForm> {

    private static final long serialVersionUID = 7554462021790153886L;
    DHCPSubnetForm            dhcpSubnetForm;

    public DhcpSubnetEditAction() {
        this.dhcpSubnetForm = new DHCPSubnetForm();
    }

    @Override
    public String execute() throws Exception {
        String stg = super.execute();
        getServletRequest().setAttribute("dhcpSubnetForm", dhcpSubnetForm);
        return stg;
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
