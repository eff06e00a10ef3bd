/*
 * Deletes the rows selected on the CMC list page through GenericFLDeleteSelectedAction, with
 * parameters bound into a GenericFindListForm through ModelDriven. After the parent runs, execute
 * puts that form on the request as "cmcFindListForm" so the page can show the list again.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class CMCFLDeleteSelectedAction extends GenericFLDeleteSelectedAction
		implements ModelDriven<GenericFindListForm> {

	private GenericFindListForm cmcFindListForm = new GenericFindListForm();

	public String execute() throws Exception {
		String res = super.execute();
		getServletRequest().setAttribute("cmcFindListForm", cmcFindListForm);
		return res;
	}

	public GenericFindListForm getModel() {
		return cmcFindListForm;
	}

	public final GenericFindListForm getCmcFindListForm() {
		return cmcFindListForm;
	}

	public final void setCmcFindListForm(
			GenericFindListForm cmcFindListForm) {
		this.cmcFindListForm = cmcFindListForm;
	}

}
