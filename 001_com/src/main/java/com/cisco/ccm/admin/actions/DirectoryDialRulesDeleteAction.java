/*
 * Runs the generic delete flow for an application dial rule and then puts the
 * DirectoryDialRulesForm model in the request as "directorydialrulesForm". getModel and the
 * accessors read the same field, so the form the framework fills from request parameters is the
 * one the view receives after deletion.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.DirectoryDialRulesForm;
import com.opensymphony.xwork2.ModelDriven;

public class DirectoryDialRulesDeleteAction extends GenericDeleteAction
	implements ModelDriven<DirectoryDialRulesForm>
{

	public DirectoryDialRulesDeleteAction()
    {
    }
    // Our POJO model for this action
    private DirectoryDialRulesForm directorydialrulesForm = new DirectoryDialRulesForm();
    /**
     * Execute method  that deletes the bean from
     * persistent storage.
     * 
     */
    @Override
	public String execute() throws Exception
    {
        // execute super class
        String result = super.execute(); 
		// This is set whether the result is success or failure. It is skipped only when
		// super.execute throws.
		getServletRequest().setAttribute("directorydialrulesForm", directorydialrulesForm);
        return result;
    }
    /* (non-Javadoc)
	 * @see com.opensymphony.xwork2.ModelDriven#getModel()
	 */
	public DirectoryDialRulesForm getModel() {
		return directorydialrulesForm;
	}
	
	public final DirectoryDialRulesForm getDirectorydialrulesForm() {
		return directorydialrulesForm;
	}
	
	public final void setDirectorydialrulesForm(DirectoryDialRulesForm directorydialrulesForm) {
		this.directorydialrulesForm = directorydialrulesForm;
	}
}
