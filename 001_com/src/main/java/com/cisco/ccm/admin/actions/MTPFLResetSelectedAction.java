/*
 * Runs the generic reset-selected step for a find/list page, then exposes the list form as the
 * request attribute mtpFindListForm. getModel returns that same form, so the bound parameters and
 * the published form are one object.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class MTPFLResetSelectedAction extends GenericFLResetSelectedAction implements ModelDriven<GenericFindListForm> {
	
	private GenericFindListForm mtpFindListForm = new GenericFindListForm();
	
	public String execute()
    	throws Exception {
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
