/*
 * Runs the inherited copy flow for a role and then publishes the role form under "roleForm". When
 * the form has a pkid, it passes that pkid to setKey so the action's key follows the form.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.RoleForm;
import com.opensymphony.xwork2.ModelDriven;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RoleCopyAction extends GenericCopyAction implements ModelDriven<RoleForm> {


	private final Log log = LogFactory.getLog(RoleCopyAction.class);
	private RoleForm roleForm = new RoleForm();
	
	@Override
	public String execute() throws Exception {
		roleForm = getModel();
		
		String result = super.execute();
		getServletRequest().setAttribute("roleForm", roleForm);
		// Skipped when pkid is null, which leaves whatever key the parent set.
		if (roleForm.getPkid() != null) {
			this.setKey(roleForm.getPkid());
		}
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
