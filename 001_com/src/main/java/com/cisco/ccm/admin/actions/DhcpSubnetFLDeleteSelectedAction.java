/*
 * Runs the inherited delete-selected step for a DHCP subnet find list, then exposes its
 * GenericFindListForm as dhcpSubnetFindListForm. Because the action is ModelDriven, getModel hands
 * the framework the form built in the constructor, and request parameters bind onto it.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class DhcpSubnetFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements
                                                                                   ModelDriven<GenericFindListForm> {

    private static final long serialVersionUID = 3689069218678560198L;
    GenericFindListForm       dhcpSubnetFindListForm;

    public DhcpSubnetFLDeleteSelectedAction() {
        this.dhcpSubnetFindListForm = new GenericFindListForm();

    }

    public GenericFindListForm getDhcpSubnetFindListForm() {
        return dhcpSubnetFindListForm;
    }

    public void setDhcpSubnetFindListForm(GenericFindListForm dhcpSubnetFindListForm) {
        this.dhcpSubnetFindListForm = dhcpSubnetFindListForm;
    }

    @Override
    public String execute() throws Exception {
        String str = super.execute();
        // Set only after super.execute() returns, so the page sees the form as the superclass run
        // left it.
        getServletRequest().setAttribute("dhcpSubnetFindListForm", dhcpSubnetFindListForm);
        return str;
    }

    @Override
    public GenericFindListForm getModel() {
        return this.dhcpSubnetFindListForm;
    }
}
