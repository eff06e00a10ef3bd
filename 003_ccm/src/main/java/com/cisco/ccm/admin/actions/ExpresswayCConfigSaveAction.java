/*
 * Saves an Expressway C configuration through GenericSaveAction, with request parameters bound
 * into an ExpresswayCConfigForm via ModelDriven. That form is then placed on the request as
 * expresswayCConfigForm for the page rendered next.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.ExpresswayCConfigForm;
import com.opensymphony.xwork2.ModelDriven;

public class ExpresswayCConfigSaveAction extends GenericSaveAction implements ModelDriven<ExpresswayCConfigForm> 
{

	private ExpresswayCConfigForm expresswayCConfigForm;
	
	public ExpresswayCConfigSaveAction() {
		super();
		expresswayCConfigForm = new ExpresswayCConfigForm();
	}
	
	@Override
	public String execute() throws Exception {
		String result = super.execute();
		// This runs after the save, so the page sees the form with whatever values the save step
		// left in it.
		getServletRequest().setAttribute("expresswayCConfigForm",expresswayCConfigForm);
		return result;
	}


	
	public ExpresswayCConfigForm getModel() {
		return expresswayCConfigForm;
	}

	public final ExpresswayCConfigForm getExpresswayCConfigForm() {
		return expresswayCConfigForm;
	}

	public final void setExpresswayCConfigForm(
			ExpresswayCConfigForm expresswayCConfigForm) {
		this.expresswayCConfigForm = expresswayCConfigForm;
	}
	
	
}
