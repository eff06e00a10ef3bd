/*
 * Runs the inherited GenericFLDeleteSelectedAction flow for a find list, with a plain
 * GenericFindListForm as the ModelDriven model, and then puts that form on the request for the
 * view.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class UniversalLineTemplateFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements ModelDriven<GenericFindListForm> {

	/**
	 * Holds the form; the same string as this field's name is used as the request attribute key in
	 * execute.
	 */
	private GenericFindListForm universalLineTemplateFLDeleteSelectedAction = new GenericFindListForm();
	
	public String execute() throws Exception {
        String result = super.execute();
        // Published after super.execute, so the view sees the form as the delete left it.
        getServletRequest().setAttribute("universalLineTemplateFLDeleteSelectedAction", universalLineTemplateFLDeleteSelectedAction);
        return result;
    }
	
	public GenericFindListForm getModel() { return universalLineTemplateFLDeleteSelectedAction; }
	
	public final GenericFindListForm getUniversalLineTemplateFLDeleteSelectedAction() {
		return universalLineTemplateFLDeleteSelectedAction;
	}
	public final void setUniversalLineTemplateFLDeleteSelectedAction(GenericFindListForm universalLineTemplateFLDeleteSelectedAction) {
		this.universalLineTemplateFLDeleteSelectedAction = universalLineTemplateFLDeleteSelectedAction;
	}

}
