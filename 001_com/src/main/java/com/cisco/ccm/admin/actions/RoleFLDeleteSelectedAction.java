/*
 * Runs the inherited delete-selected flow for a role find list and then puts the bound role
 * find-list form on the request under "roleFindListForm".
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.RoleFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class RoleFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements
		ModelDriven<RoleFindListForm> {

	private RoleFindListForm roleFindListForm = new RoleFindListForm();

	@Override
	public String execute() throws Exception {
		String result = super.execute();

		// Set only after the parent returns without throwing.
		getServletRequest().setAttribute("roleFindListForm", roleFindListForm);

		return result;
	}

	public RoleFindListForm getModel() {
		return roleFindListForm;
	}

	public final RoleFindListForm getRoleFindListForm() {
		return roleFindListForm;
	}

	public final void setRoleFindListForm(RoleFindListForm roleFindListForm) {
		this.roleFindListForm = roleFindListForm;
	}

}
