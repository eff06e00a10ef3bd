/*
 * Edits a softkey template by delegating to GenericEditAction, then exposes the form to the view
 * under softkeyTemplateForm.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.SoftkeyTemplateForm;
import com.opensymphony.xwork2.ModelDriven;

public class SoftkeyTemplateEditAction extends GenericEditAction implements ModelDriven<SoftkeyTemplateForm> {
    private SoftkeyTemplateForm softkeyTemplateForm;
	
    public SoftkeyTemplateEditAction()
    {
    	super();
        // The form is created up front so getModel() gives the framework a non-null form to fill
        // from request parameters before execute() runs.
        this.softkeyTemplateForm = new SoftkeyTemplateForm();
    }

    @Override
    public String execute() throws Exception {
        String result = super.execute();
        getServletRequest().setAttribute("softkeyTemplateForm", this.softkeyTemplateForm);
        return result;
    }

	@Override
	public SoftkeyTemplateForm getModel() {
		return this.softkeyTemplateForm;
	}

	public final SoftkeyTemplateForm getSoftkeyTemplateForm() {
		return softkeyTemplateForm;
	}

	public final void setSoftkeyTemplateForm(
			SoftkeyTemplateForm softkeyTemplateForm) {
		this.softkeyTemplateForm = softkeyTemplateForm;
	}

}
