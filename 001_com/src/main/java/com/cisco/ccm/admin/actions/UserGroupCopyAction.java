/*
 * Copies a user group through the generic copy action, but only for a caller whose rank is 1. The
 * rank is read from enduser by the lowercased login id, and from applicationuser by name when that
 * gives 0. Any other rank returns "authorizedFailure" without copying.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.UserGroupForm;
import com.cisco.ccm.admin.utilities.DbRead;
import com.opensymphony.xwork2.ModelDriven;

/**
 * Customized action class for Group
 */
public class UserGroupCopyAction extends GenericCopyAction implements ModelDriven<UserGroupForm> {

    private UserGroupForm userGroupForm = new UserGroupForm();

    /**
     * execute
     * 
     * @throws Exception
     *             on error
     * @return String success or failure
     */
    public String execute() throws Exception {
        
    	//Restrict access to Superuser only.
        Integer userrank = DbRead.getIntCol("enduser", "userrank", "userid", getServletRequest().getRemoteUser().toLowerCase());
        // A rank of 0 from the enduser lookup triggers a second lookup in applicationuser, matched
        // on name instead of userid.
        if(userrank.intValue() == 0) {
            userrank = DbRead.getIntCol("applicationuser", "userrank", "name", getServletRequest().getRemoteUser().toLowerCase());
        }	
    	
    	if(userrank.intValue()==1)
    	{
    	String result = super.execute();
        getServletRequest().setAttribute("userGroupForm", userGroupForm);
        // After the copy, the form's pkid becomes the action key.
        setKey(userGroupForm.getPkid());
        return result;
        }
    	else
    		return "authorizedFailure";
    }

    /**
     * Get bean corresponding to form
     */
    public UserGroupForm getModel() {
        return userGroupForm;
    }

    public final UserGroupForm getUserGroupForm() {
        return userGroupForm;
    }

    public final void setUserGroupForm(UserGroupForm userGroupForm) {
        this.userGroupForm = userGroupForm;
    }
}
