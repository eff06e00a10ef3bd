/*
 * Runs the inherited delete-selected step for a DHCP server find list, then puts its
 * GenericFindListForm on the request as dhcpServerFindListForm for the view. As a Struts 2
 * ModelDriven action, it returns that same form from getModel, so request parameters bind onto it.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class DhcpDeleteFLSelectedAction extends GenericFLDeleteSelectedAction implements
                                                                              ModelDriven<GenericFindListForm> {

    private static final long serialVersionUID = 3105700662207112007L;
    GenericFindListForm       dhcpServerFindListForm;

    public DhcpDeleteFLSelectedAction() {
        dhcpServerFindListForm = new GenericFindListForm();

    }

    @Override
    public String execute() throws Exception {
        String str = super.execute();
        // Set only after super.execute() returns, so the view gets the form in whatever state the
        // superclass run left it.
        getServletRequest().setAttribute("dhcpServerFindListForm", dhcpServerFindListForm);
        return str;
    }

    public GenericFindListForm getDhcpServerFindListForm() {
        return dhcpServerFindListForm;
    }

    public void setDhcpServerFindListForm(GenericFindListForm dhcpServerFindListForm) {
        this.dhcpServerFindListForm = dhcpServerFindListForm;
    }

    @Override
    public GenericFindListForm getModel() {
        return dhcpServerFindListForm;
    }

}
