/*
 * Runs the inherited delete flow for a role and then publishes the bound role form on the request
 * under "roleForm".
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.RoleForm;
import com.opensymphony.xwork2.ModelDriven;

public class RoleDeleteAction extends GenericDeleteAction implements ModelDriven<RoleForm> {

	private RoleForm roleForm = new RoleForm();
	
	@Override
	public String execute() throws Exception {
		
		// Runs first; the attribute is set only if it returns without throwing.
		String result = super.execute();
		getServletRequest().setAttribute("roleForm", roleForm);

		return result;
	}

	public RoleForm getModel() {
		return roleForm;
	}

	public final RoleForm getRoleForm() {
		return roleForm;
	}

	public final void setRoleForm(RoleForm roleForm) {
		this.roleForm = roleForm;
	}

}
