/*
 * Runs the generic find-list delete-selected action, then puts the model form into the request as
 * "userFindListForm". The form is returned by getModel, so the Struts2 model-driven mechanism
 * makes it the object that request data is bound to.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.UserFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class UserFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements ModelDriven<UserFindListForm> {

	private UserFindListForm userFindListForm = new UserFindListForm();

	public UserFLDeleteSelectedAction() {
        super();		
	}
    
    public String execute() throws Exception {
        String result = super.execute();
        // The form is set on the request after the parent runs, whatever result string the parent
        // returned.
        getServletRequest().setAttribute("userFindListForm", userFindListForm);
        return result;
    }

	public UserFindListForm getModel() {
		return userFindListForm;
	}

	public final UserFindListForm getUserFindListForm() {
		return userFindListForm;
	}

	public final void setUserFindListForm(UserFindListForm userFindListForm) {
		this.userFindListForm = userFindListForm;
	}
}
