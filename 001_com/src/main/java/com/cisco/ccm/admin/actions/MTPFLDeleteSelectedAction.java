/*
 * Runs the generic delete-selected step for a find/list page, then puts the list form on the
 * request as mtpFindListForm.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class MTPFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements ModelDriven<GenericFindListForm>  {
	
	private GenericFindListForm mtpFindListForm = new GenericFindListForm();
	
	public String execute()
    	throws Exception {
		// The form is published after the parent has run, so the view sees it in its state after
		// the delete step.
		String mapsToSuccess = super.execute();
		getServletRequest().setAttribute("mtpFindListForm", this.mtpFindListForm);		
		return mapsToSuccess;
    }

	public GenericFindListForm getModel() {
		return mtpFindListForm;
	}

	public final GenericFindListForm getMtpFindListForm() {
		return mtpFindListForm;
	}

	public final void setMtpFindListForm(GenericFindListForm mtpFindListForm) {
		this.mtpFindListForm = mtpFindListForm;
	}

}
