/*
 * Runs the generic save flow for an application dial rule and then places the
 * DirectoryDialRulesForm model in the request as "directorydialrulesForm". getModel and the
 * accessors share the same field, so the form the framework binds from request parameters is the
 * one saved and shown.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.DirectoryDialRulesForm;
import com.opensymphony.xwork2.ModelDriven;

public class DirectoryDialRulesSaveAction extends GenericSaveAction
	implements ModelDriven<DirectoryDialRulesForm>
{

	public DirectoryDialRulesSaveAction()
    {
    }
    // Our POJO model for this action
    private DirectoryDialRulesForm directorydialrulesForm = new DirectoryDialRulesForm();
	public String execute() throws Exception
    {
		String result = super.execute();
		// This is set for success and failure alike. It is skipped only if super.execute throws.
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
