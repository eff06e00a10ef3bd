/*
 * Deletes the rows selected on the Expressway C configuration find-list page by delegating to
 * GenericFLDeleteSelectedAction. The GenericFindListForm serves as the ModelDriven model, and
 * afterwards the same form is published as the request attribute expresswayCConfigFindListForm for
 * the page that follows.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class ExpresswayCConfigFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements ModelDriven<GenericFindListForm> {

	private GenericFindListForm expresswayCConfigFindListForm;
    
    public ExpresswayCConfigFLDeleteSelectedAction()
    {
        super(); 
        expresswayCConfigFindListForm = new GenericFindListForm(); 
    }
    
    @SuppressWarnings("unchecked")
	@Override
    public String execute() throws Exception {
    	String result = super.execute();
    	// This is set only after super.execute returns, so the page gets the form as it stands
    	// once the delete has run.
    	getServletRequest().setAttribute("expresswayCConfigFindListForm", expresswayCConfigFindListForm);
    	return result;
    }

	public GenericFindListForm getModel() {
		return expresswayCConfigFindListForm;
	}

	public final GenericFindListForm getExpresswayCConfigFindListForm() {
		return expresswayCConfigFindListForm;
	}

	public final void setExpresswayCConfigFindListForm(
			GenericFindListForm expresswayCConfigFindListForm) {
		this.expresswayCConfigFindListForm = expresswayCConfigFindListForm;
	}
    
    
}
