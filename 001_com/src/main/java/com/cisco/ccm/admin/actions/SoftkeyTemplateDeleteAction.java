/*
 * Deletes a softkey template through the generic delete flow of GenericDeleteAction, then puts the
 * template form on the request as softkeyTemplateForm for the view.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.SoftkeyTemplateForm;
import com.opensymphony.xwork2.ModelDriven;

public class SoftkeyTemplateDeleteAction extends GenericDeleteAction implements ModelDriven<SoftkeyTemplateForm> {
    
	private SoftkeyTemplateForm softkeyTemplateForm;
	
    public SoftkeyTemplateDeleteAction()
    {
    	super();
        this.softkeyTemplateForm = new SoftkeyTemplateForm();
    }

    @Override
    public String execute() throws Exception {    	
    	// The attribute is set after the parent finishes, so it is present whichever result the
    	// parent returns, and the view always receives the same ModelDriven form instance.
    	String result = super.execute();
        getServletRequest().setAttribute("softkeyTemplateForm",
                this.softkeyTemplateForm);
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
