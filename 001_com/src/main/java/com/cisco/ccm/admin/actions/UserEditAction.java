package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.UserForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * Customized edit action class for user configuration.
 */
public class UserEditAction extends GenericEditAction implements ModelDriven<UserForm> {

    /**
     * This form is the Struts model. Base-class processing fills it in, and afterwards it is
     * exposed under "userForm" for the view.
     */
    private UserForm userForm = new UserForm();

    /**
     * execute
     * @throws Exception on error
     * @return String success or failure
     */
    public String execute() throws Exception {
        String result = super.execute();
        getServletRequest().setAttribute("userForm", userForm);
        return result;
    }

    /**
     * Get bean corresponding to form
     */
    public UserForm getModel() {
        return userForm;
    }

    public final UserForm getUserForm() {
        return userForm;
    }

    public final void setUserForm(UserForm userForm) {
        this.userForm = userForm;
    }
}
