/*
 * Deletes the rows selected on the CSS list page through GenericFLDeleteSelectedAction, with
 * parameters bound into a GenericFindListForm through ModelDriven. After the parent runs, execute
 * puts that form on the request as "cssFindListForm" so the page can show the list again.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class CSSFLDeleteSelectedAction extends GenericFLDeleteSelectedAction
		implements ModelDriven<GenericFindListForm> {

	private GenericFindListForm cssFindListForm = new GenericFindListForm();

	public String execute() throws Exception {
		String res = super.execute();
		getServletRequest().setAttribute("cssFindListForm", cssFindListForm);
		return res;
	}

	public GenericFindListForm getModel() {
		return cssFindListForm;
	}

	public final GenericFindListForm getCssFindListForm() {
		return cssFindListForm;
	}

	public final void setCssFindListForm(
			GenericFindListForm cssFindListForm) {
		this.cssFindListForm = cssFindListForm;
	}
}
