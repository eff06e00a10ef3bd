/*
 * Runs the inherited edit step for a DHCP server, then exposes its DHCPServerForm to the view as
 * the request attribute dhcpServerForm. The form is built in the constructor and returned by
 * getModel, so Struts 2 binds request parameters onto this same instance.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.DHCPServerForm;
import com.opensymphony.xwork2.ModelDriven;

public class DhcpEditAction extends GenericEditAction implements ModelDriven<DHCPServerForm> {

    private static final long serialVersionUID = 4254950061886055066L;
    private DHCPServerForm dhcpServerForm;

    public DhcpEditAction() {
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
