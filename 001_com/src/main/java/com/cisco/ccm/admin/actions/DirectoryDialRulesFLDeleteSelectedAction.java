/*
 * Runs the generic delete-selected flow from the directory dial rules find/list page and then
 * places the GenericFindListForm model in the request as "directorydialrulesFindListForm".
 * getModel and the accessors share one field, so the list state bound from the request is the
 * state the returned page uses.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class DirectoryDialRulesFLDeleteSelectedAction extends GenericFLDeleteSelectedAction
implements ModelDriven<GenericFindListForm>
{

	public DirectoryDialRulesFLDeleteSelectedAction()
    {
		
    }
        
    // Our POJO model for this action
    private GenericFindListForm directorydialrulesFindListForm = new GenericFindListForm();
    /**
     * Execute method  that deletes the bean from
     * persistent storage.
     * 
     */

    public String execute() throws Exception
    {

		String result=	super.execute();
		// This is set after super.execute for any result. It is skipped when super throws.
		getServletRequest().setAttribute("directorydialrulesFindListForm", directorydialrulesFindListForm);
        return result; 
        

    }
    /* (non-Javadoc)
	 * @see com.opensymphony.xwork2.ModelDriven#getModel()
	 */
	public GenericFindListForm getModel() {
		return directorydialrulesFindListForm;
	}
	
	public final GenericFindListForm getDirectorydialrulesFindListForm() {
		return directorydialrulesFindListForm;
	}
	
	public final void setDirectorydialrulesFindListForm(GenericFindListForm directorydialrulesFindListForm) {
		this.directorydialrulesFindListForm = directorydialrulesFindListForm;
	}

}
