/*
 * Deletes a user group through the generic delete action, limited to callers of rank 1. The rank
 * comes from enduser by lowercased login id, or from applicationuser by name when that lookup
 * yields 0. Any other rank returns "authorizedFailure" and the parent action never runs.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.UserGroupForm;
import com.cisco.ccm.admin.utilities.DbRead;
import com.opensymphony.xwork2.ModelDriven;

/**
 * Customized action class for Group
 */
public class UserGroupDeleteAction extends GenericDeleteAction implements ModelDriven<UserGroupForm> {

	private UserGroupForm userGroupForm = new UserGroupForm();

	/**
	 * execute
	 * 
	 * @throws Exception
	 *             on error
	 * @return String success or failure
	 */
	public String execute() throws Exception {
		Integer userrank = DbRead.getIntCol("enduser", "userrank", "userid", getServletRequest().getRemoteUser().toLowerCase());
        if(userrank.intValue() == 0) {
            userrank = DbRead.getIntCol("applicationuser", "userrank", "name", getServletRequest().getRemoteUser().toLowerCase());
        }		
    	// Only rank 1 proceeds; for example a rank of 2 from either table is refused.
    	if(userrank.intValue()==1)
    	{
    	String result = super.execute();
        getServletRequest().setAttribute("userGroupForm", userGroupForm);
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
