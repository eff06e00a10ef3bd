/*
 * Runs GenericSaveAction's execute with a RoleForm as the ModelDriven model. Once the parent
 * returns, the form is set as the roleForm request attribute and the parent's result name is
 * returned unchanged.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.RoleForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * RoleSaveAction
 */
public class RoleSaveAction extends GenericSaveAction implements ModelDriven<RoleForm>
{
    private RoleForm roleForm = new RoleForm();

    @Override
    public String execute() throws Exception
    {
        String result = super.execute();
        getServletRequest().setAttribute("roleForm", roleForm);
        return result;
    }

    @Override
    public RoleForm getModel()
    {
        return roleForm;
    }

    public final RoleForm getRoleForm()
    {
        return roleForm;
    }

    public final void setRoleForm(RoleForm roleForm) {
        this.roleForm = roleForm;
    }
}
