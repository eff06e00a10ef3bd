/*
 * Deletes the user groups selected in a find list through the generic delete-selected action, only
 * for callers of rank 1. The rank is looked up in enduser by lowercased login id, and in
 * applicationuser by name when the first lookup gives 0. Other ranks get "authorizedFailure" and
 * nothing is deleted. On success, the find-list form is set on the request.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.UserGroupFindListForm;
import com.cisco.ccm.admin.utilities.DbRead;
import com.opensymphony.xwork2.ModelDriven;

public class UserGroupFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements ModelDriven<UserGroupFindListForm> {

	private UserGroupFindListForm userGroupFindListForm = new UserGroupFindListForm();

	public UserGroupFLDeleteSelectedAction() {
        super();		
	}

	public String execute() throws Exception {
		//Restrict access to Superuser only.
  	    Integer userrank = DbRead.getIntCol("enduser", "userrank", "userid", getServletRequest().getRemoteUser().toLowerCase());
        if(userrank.intValue() == 0) {
            userrank = DbRead.getIntCol("applicationuser", "userrank", "name", getServletRequest().getRemoteUser().toLowerCase());
        }		
    	// Only rank 1 reaches the parent delete.
    	if(userrank.intValue()==1)
    	{
    	String result = super.execute();
        getServletRequest().setAttribute("userGroupFindListForm", userGroupFindListForm);
        return result;
    	}
    	else
    		return "authorizedFailure";
    }
    
	public UserGroupFindListForm getModel() {
		return userGroupFindListForm;
	}

	public final UserGroupFindListForm getUserGroupFindListForm() {
		return userGroupFindListForm;
	}

	public final void setUserGroupFindListForm(UserGroupFindListForm userGroupFindListForm) {
		this.userGroupFindListForm = userGroupFindListForm;
	}
}
