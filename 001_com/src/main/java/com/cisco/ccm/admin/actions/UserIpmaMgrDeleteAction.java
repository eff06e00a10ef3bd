package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.UserIpmaMgrForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * This class represents the controller for the user page when doing deletes on ipma manager items.
 * The delete itself is done by GenericDeleteAction; the form is then stored in the request.
 * 
 */
public class UserIpmaMgrDeleteAction extends GenericDeleteAction implements ModelDriven<UserIpmaMgrForm> {

    /** Default constructor */
    public UserIpmaMgrDeleteAction() {
        super();
    }
    
    @Override
    public String execute() throws Exception {
        String result = super.execute();
        // The form is published under the request name useripmamgrForm after the parent's delete.
        getServletRequest().setAttribute("useripmamgrForm", useripmamgrForm);
        return result;
    }
    
    @Override
    public UserIpmaMgrForm getModel() {
        return useripmamgrForm;
    }

    /**
     * This attribute represents the form bean of this action.
     */
    private UserIpmaMgrForm useripmamgrForm = new UserIpmaMgrForm();

    /**
     * Returns the useripmamgrForm.
     * @return UserIpmaMgrForm
     */
    public final UserIpmaMgrForm getUseripmamgrForm() {
        return useripmamgrForm;
    }

    /**
     * Sets the useripmamgrForm.
     * @param useripmamgrForm The useripmamgrForm to set
     */
    public final void setUseripmamgrForm(UserIpmaMgrForm useripmamgrForm) {
        this.useripmamgrForm = useripmamgrForm;
    }
}
