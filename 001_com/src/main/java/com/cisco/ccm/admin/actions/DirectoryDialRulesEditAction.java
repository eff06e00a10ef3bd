/*
 * Runs the generic edit flow for an application dial rule and then places the
 * DirectoryDialRulesForm model in the request as "directorydialrulesForm". getModel and the
 * accessors share a single field, so the form bound from the request is the one the edit page
 * renders.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.DirectoryDialRulesForm;
import com.opensymphony.xwork2.ModelDriven;

public class DirectoryDialRulesEditAction extends GenericEditAction
	implements ModelDriven<DirectoryDialRulesForm>
{

	public DirectoryDialRulesEditAction()
    {
		
    }
    // Our POJO model for this action
    private DirectoryDialRulesForm directorydialrulesForm = new DirectoryDialRulesForm();

    /**
     * Execute method for editing the bean.
     * 
     */

    public String execute() throws Exception
    {
        String result=super.execute() ; 
		// This is set after super.execute for any returned result. It is not set if super throws.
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
