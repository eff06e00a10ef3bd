/*
 * An XWork model-driven save action whose model is an EndUserCAPFForm. It runs the inherited save
 * logic, then exposes the form to the view as the request attribute endUserCAPFForm.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.EndUserCAPFForm;
import com.opensymphony.xwork2.ModelDriven;

public class EndUserCAPFSaveAction extends GenericSaveAction implements ModelDriven<EndUserCAPFForm> {

    private EndUserCAPFForm endUserCAPFForm = new EndUserCAPFForm();
    
	public EndUserCAPFSaveAction() {
		super();
	}

    @Override
    public String execute() throws Exception {
		
		String result = super.execute();
		
		// The attribute is set only when super.execute returns normally, and the base result
		// string is passed through unchanged.
		getServletRequest().setAttribute("endUserCAPFForm", endUserCAPFForm);
		
		return result;
	}

	@Override
	public EndUserCAPFForm getModel() {
		return endUserCAPFForm;
	}
	
	public final EndUserCAPFForm getEndUserCAPFForm() {
		return endUserCAPFForm;
	}

	public final void setEndUserCAPFForm(EndUserCAPFForm endUserCAPFForm) {
		this.endUserCAPFForm = endUserCAPFForm;
	}
}
