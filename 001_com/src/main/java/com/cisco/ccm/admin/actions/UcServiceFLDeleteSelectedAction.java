/*
 * Deletes the UC services selected on a find-list page through the inherited
 * GenericFLDeleteSelectedAction, using a plain GenericFindListForm as the ModelDriven model.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class UcServiceFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements ModelDriven<GenericFindListForm>
{
	private GenericFindListForm ucServiceFindListForm = new GenericFindListForm();
	
	public String execute() throws Exception {
        String result = super.execute();
        // Published under "ucServiceFindListForm" after super.execute, so the view sees the form
        // state the delete produced.
        getServletRequest().setAttribute("ucServiceFindListForm", ucServiceFindListForm);
        return result;
    }
	
    public GenericFindListForm getModel()
    {
        return ucServiceFindListForm;
    }	
    public final GenericFindListForm getUcServiceFindListForm()
    {
    	return ucServiceFindListForm;
    }
    public final void setUcServiceFindListForm(GenericFindListForm ucServiceFindListForm)
    {
    	this.ucServiceFindListForm = ucServiceFindListForm;
    }
	
}
