/*
 * Deletes the rows selected on the SRST find-list page through the generic find-list delete flow.
 * The framework binds request data to the find-list form returned by getModel. After the parent
 * runs, execute stores that form on the request under srstFindListForm for the result page.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class SRSTFLDeleteSelectedAction extends GenericFLDeleteSelectedAction 
implements ModelDriven<GenericFindListForm> {

	private GenericFindListForm srstFindListForm = new GenericFindListForm();

	public String execute() throws Exception {
		String nextPage;
		nextPage = super.execute();
		getServletRequest().setAttribute("srstFindListForm", srstFindListForm);

		return nextPage;
	}

	public GenericFindListForm getModel() {
		return this.srstFindListForm;
	}

	public final GenericFindListForm getSrstFindListForm() {
		return srstFindListForm;
	}

	public final void setSrstFindListForm(GenericFindListForm srstFindListForm) {
		this.srstFindListForm = srstFindListForm;
	}

}
