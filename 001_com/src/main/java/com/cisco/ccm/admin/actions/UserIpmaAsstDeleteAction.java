package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.UserIpmaAsstForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * This class represents the controller for the user page when doing deletes on ipma assistant items.
 * The delete itself is done by GenericDeleteAction; the form is then stored in the request.
 * 
 */
public class UserIpmaAsstDeleteAction extends GenericDeleteAction implements ModelDriven<UserIpmaAsstForm> {

    /** Default constructor */
    public UserIpmaAsstDeleteAction() {
        super();
    }
    
    @Override
    public String execute() throws Exception {
        // The delete runs first. The form is then published under the request name the page reads,
        // and the parent's result is returned unchanged.
        String result = super.execute();
        getServletRequest().setAttribute("userIpmaAsstForm", userIpmaAsstForm);
        return result;
    }
    
    @Override
    public UserIpmaAsstForm getModel() {
        return userIpmaAsstForm;
    }
    
    /**
     * This attribute represents the form bean of this action.
     */
    private UserIpmaAsstForm userIpmaAsstForm = new UserIpmaAsstForm();

    /**
     * Returns the userIpmaAsstForm.
     * @return UserIpmaAsstForm
     */
    public final UserIpmaAsstForm getUserIpmaAsstForm() {
        return userIpmaAsstForm;
    }

    /**
     * Sets the userIpmaAsstForm.
     * @param userIpmaAsstForm The userIpmaAsstForm to set
     */
    public final void setUserIpmaAsstForm(UserIpmaAsstForm userIpmaAsstForm) {
        this.userIpmaAsstForm = userIpmaAsstForm;
    }
}
