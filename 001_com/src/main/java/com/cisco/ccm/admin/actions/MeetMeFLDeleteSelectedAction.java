/*
 * Runs the generic delete-selected step for a find/list page, then sets the list form as the
 * request attribute meetMeFindListForm.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class MeetMeFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements ModelDriven<GenericFindListForm>  {

	private GenericFindListForm meetMeFindListForm = new GenericFindListForm();
	
	public String execute()
    	throws Exception {
		// If the parent throws, the attribute is never set; otherwise the form is published
		// whatever result name comes back.
		String mapsToSuccess = super.execute();
		getServletRequest().setAttribute("meetMeFindListForm", this.meetMeFindListForm);		
		return mapsToSuccess;
    }

	public GenericFindListForm getModel() {
		return meetMeFindListForm;
	}

	public final GenericFindListForm getMeetMeFindListForm() {
		return meetMeFindListForm;
	}

	public final void setMeetMeFindListForm(GenericFindListForm meetMeFindListForm) {
		this.meetMeFindListForm = meetMeFindListForm;
	}
	
}
