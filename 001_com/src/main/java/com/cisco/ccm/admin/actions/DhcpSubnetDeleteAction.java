/*
 * Runs the inherited delete step for a DHCP subnet, then puts its DHCPSubnetForm on the request as
 * dhcpSubnetForm for the view. The form is created in the constructor and returned by getModel, so
 * Struts 2 binds request parameters onto the instance that is later published.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.DHCPSubnetForm;
import com.opensymphony.xwork2.ModelDriven;

public class DhcpSubnetDeleteAction extends GenericDeleteAction implements ModelDriven<DHCPSubnetForm> {

    private static final long serialVersionUID = 7951856073184917887L;
    DHCPSubnetForm            dhcpSubnetForm;

    public DhcpSubnetDeleteAction() {
        this.dhcpSubnetForm = new DHCPSubnetForm();
    }

    public DHCPSubnetForm getDhcpSubnetForm() {
        return dhcpSubnetForm;
    }

    public void setDhcpSubnetForm(DHCPSubnetForm dhcpSubnetForm) {
        this.dhcpSubnetForm = dhcpSubnetForm;
    }

    @Override
    public String execute() throws Exception {
        String stg = super.execute();
        getServletRequest().setAttribute("dhcpSubnetForm", dhcpSubnetForm);
        return stg;

    }

    @Override
    public DHCPSubnetForm getModel() {
        return this.dhcpSubnetForm;
    }

}
