package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.DHCPServerForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * DhcpDeleteAction is a generic action class which performs all the action for
 * the delete button
 * 
 *
 */
public class DhcpDeleteAction extends GenericDeleteAction implements
        ModelDriven<DHCPServerForm> {
	private static final long serialVersionUID = 291308484661816987L;
	private DHCPServerForm dhcpServerForm = new DHCPServerForm();
	
    /**
     * execute, method currently consists of the super execute and the update
     * of the request attribute holding the form
     * 
     * @return String, the name of the next action to execute
     * @throws Exception,
     *             Base Exception class
     */
    public String execute() throws Exception {

    	String resultFound = super.execute();
        // Update the request object
        getServletRequest().setAttribute("dhcpServerForm",
                this.dhcpServerForm);

        return resultFound;
    }

	public DHCPServerForm getDhcpServerForm() {
		return dhcpServerForm;
	}

	public void setDhcpServerForm(DHCPServerForm dhcpServerForm) {
		this.dhcpServerForm = dhcpServerForm;
	}

	@Override
	public DHCPServerForm getModel() {
		return this.dhcpServerForm;
	}
	
}
