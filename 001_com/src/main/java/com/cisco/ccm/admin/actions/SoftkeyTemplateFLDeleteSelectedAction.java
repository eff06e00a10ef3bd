/*
 * Deletes the softkey templates selected on a find-list page by delegating to
 * GenericFLDeleteSelectedAction, then publishes the find-list form on the request as
 * softkeyTemplateFindListForm so the list view can redraw. The form built in the constructor is
 * the ModelDriven model that the framework fills from request parameters.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.SoftkeyTemplateFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class SoftkeyTemplateFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements ModelDriven<SoftkeyTemplateFindListForm> {

    private SoftkeyTemplateFindListForm softkeyTemplateFindListForm;
    
    public SoftkeyTemplateFLDeleteSelectedAction() {
    	super();
        this.softkeyTemplateFindListForm = new SoftkeyTemplateFindListForm();
    }

    @Override
    public String execute() throws Exception {
        String result = super.execute();
        getServletRequest().setAttribute("softkeyTemplateFindListForm",
        		this.softkeyTemplateFindListForm);
        return result;
    }

	@Override
	public SoftkeyTemplateFindListForm getModel() {
		return this.softkeyTemplateFindListForm;
	}

	public final SoftkeyTemplateFindListForm getSoftkeyTemplateFindListForm() {
		return softkeyTemplateFindListForm;
	}

	public final void setSoftkeyTemplateFindListForm(
			SoftkeyTemplateFindListForm softkeyTemplateFindListForm) {
		this.softkeyTemplateFindListForm = softkeyTemplateFindListForm;
	}

}
