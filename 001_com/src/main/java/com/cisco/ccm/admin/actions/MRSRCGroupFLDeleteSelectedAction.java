/*
 * Runs the generic delete-selected step of a find/list page, then puts this action's list form on
 * the request as mrsrcGroupFindListForm. Under the ModelDriven contract, request parameters are
 * bound to the same form that getModel returns.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class MRSRCGroupFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements ModelDriven<GenericFindListForm>  {
	
	/**
	 * Shared by getModel, the getter and execute. Replacing it through the setter changes what all
	 * three see.
	 */
	private GenericFindListForm mrsrcGroupFindListForm = new GenericFindListForm();
	
	public String execute()
    	throws Exception {
		String mapsToSuccess = super.execute();
		getServletRequest().setAttribute("mrsrcGroupFindListForm", this.mrsrcGroupFindListForm);		
		return mapsToSuccess;
    }

	 public GenericFindListForm getModel() {
		return mrsrcGroupFindListForm;		
	}

	public final GenericFindListForm getMrsrcGroupFindListForm() {
		return mrsrcGroupFindListForm;
	}

	public final void setMrsrcGroupFindListForm(
			GenericFindListForm mrsrcGroupFindListForm) {
		this.mrsrcGroupFindListForm = mrsrcGroupFindListForm;
	}	
	
}
