/*
 * Deletes the SAF forwarder rows selected on the find-list page through the generic find-list
 * delete flow. The framework binds request data to the find-list form returned by getModel. After
 * the parent finishes, execute stores that form on the request under safforwarderFindListForm so
 * the result page can show it.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class SafForwarderFLDeleteSelectedAction extends GenericFLDeleteSelectedAction 
				implements ModelDriven<GenericFindListForm> {

	private static final long serialVersionUID = 1638107348896501095L;
	private GenericFindListForm safforwarderFindListForm = new GenericFindListForm();

	public String execute() throws Exception {
		String nextPage;
		nextPage = super.execute();
		getServletRequest().setAttribute("safforwarderFindListForm", safforwarderFindListForm);

		return nextPage;
	}

	public GenericFindListForm getSafforwarderFindListForm() {
		return safforwarderFindListForm;
	}

	public void setSafforwarderFindListForm(GenericFindListForm safforwarderFindListForm) {
		this.safforwarderFindListForm = safforwarderFindListForm;
	}

	public GenericFindListForm getModel() {
		return this.safforwarderFindListForm;
	}

}
