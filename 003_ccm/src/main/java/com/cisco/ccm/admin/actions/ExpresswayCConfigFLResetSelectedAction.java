/*
 * Resets the devices selected on the Expressway C configuration find-list page through
 * GenericFLResetSelectedAction. One GenericFindListForm serves as the ModelDriven model for
 * parameter binding and, after the reset, as the request attribute expresswayCConfigFindListForm.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class ExpresswayCConfigFLResetSelectedAction extends
		GenericFLResetSelectedAction implements ModelDriven<GenericFindListForm>{

	private GenericFindListForm expresswayCConfigFindListForm;
    
    public ExpresswayCConfigFLResetSelectedAction()
    {
        super(); 
        expresswayCConfigFindListForm = new GenericFindListForm(); 
    }
    
    @SuppressWarnings("unchecked")
	@Override
    public String execute() throws Exception {
    	String result = super.execute();
    	// This is published only after the inherited reset returns; if super.execute throws, no
    	// attribute is set.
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
