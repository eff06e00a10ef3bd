/*
 * Runs the parent delete action on an intercom directory number form, then stores that form in the
 * request as "intercomDirectoryNumberForm" whatever result the parent returns, and passes that
 * result on.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.IntercomDirectoryNumberForm;
import com.opensymphony.xwork2.ModelDriven;

public class IntercomDirectoryNumberDeleteAction extends GenericDeleteAction implements ModelDriven<IntercomDirectoryNumberForm> 
{
	private IntercomDirectoryNumberForm intercomDirectoryNumberForm;
	
	public IntercomDirectoryNumberDeleteAction()
	{
        intercomDirectoryNumberForm = new IntercomDirectoryNumberForm();
	}

	public String execute() throws Exception 
	{
	    String result = super.execute();
	    // Set after the parent runs, so the page gets the form as the delete left it.
	    getServletRequest().setAttribute("intercomDirectoryNumberForm", intercomDirectoryNumberForm);

	 	return result;
	}

	public IntercomDirectoryNumberForm getModel() { 
		return intercomDirectoryNumberForm; 
	} 
	
	public final IntercomDirectoryNumberForm getIntercomDirectoryNumberForm() {
		return intercomDirectoryNumberForm;
	}
	
	public final void setIntercomDirectoryNumberForm(
			IntercomDirectoryNumberForm intercomDirectoryNumberForm) {
		this.intercomDirectoryNumberForm = intercomDirectoryNumberForm;
	}
}
