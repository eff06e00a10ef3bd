/*
 * Runs the generic delete-selected step of a find/list page, then publishes the list form as
 * mrsrcListFindListForm.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class MediaRscListFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements ModelDriven<GenericFindListForm>  {
	
	/**
	 * Returned by both getModel and the getter. The setter swaps it, so a later execute publishes
	 * whichever instance is current.
	 */
	private GenericFindListForm mrsrcListFindListForm = new GenericFindListForm();
	
	public String execute()
    	throws Exception {
		String mapsToSuccess = super.execute();
		getServletRequest().setAttribute("mrsrcListFindListForm", this.mrsrcListFindListForm);		
		return mapsToSuccess;
    }

	public GenericFindListForm getModel() {
		return mrsrcListFindListForm;
	}

	public final GenericFindListForm getMrsrcListFindListForm() {
		return mrsrcListFindListForm;
	}

	public final void setMrsrcListFindListForm(
			GenericFindListForm mrsrcListFindListForm) {
		this.mrsrcListFindListForm = mrsrcListFindListForm;
	}

}
