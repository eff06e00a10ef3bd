package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.UserForm;
import com.opensymphony.xwork2.ModelDriven;

public class UserDeleteAction extends GenericDeleteAction implements ModelDriven<UserForm> {

/**
	 * <p>UserDeleteAction: Runs the generic delete handling and puts the
	 * user form on the request.
*/
	private UserForm userForm = new UserForm();

	public String execute() throws Exception {
		
		// The generic delete runs first; the form is put on the request whatever forward it
		// returns.
		String _forward = super.execute();
		
        getServletRequest().setAttribute("userForm", userForm);

		// forward request
		return _forward;
	}

	public final UserForm getUserForm() {
		return userForm;
	}


	public final void setUserForm(UserForm userForm) {
		this.userForm = userForm;
	}


	@Override
	public UserForm getModel() {
		return userForm;
	}

}
