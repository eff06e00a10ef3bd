/*
 * Deletes the rows selected on the CUMA server security profile list through
 * GenericFLDeleteSelectedAction, with request parameters bound into a GenericFindListForm through
 * ModelDriven. After the parent runs, execute puts that form on the request as
 * "cumaserversecurityprofileFindListForm" so the list page can render it, and returns the parent's
 * result.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class CUMAServerSecurityProfileFLDeleteSelectedAction extends
		GenericFLDeleteSelectedAction implements
		ModelDriven<GenericFindListForm> {

	private GenericFindListForm cumaserversecurityprofileFindListForm = new GenericFindListForm();

	public String execute() throws Exception {
		String res = super.execute();
		getServletRequest().setAttribute("cumaserversecurityprofileFindListForm",
				cumaserversecurityprofileFindListForm);
		return res;
	}

	public GenericFindListForm getModel() {
		return cumaserversecurityprofileFindListForm;
	}

	public final GenericFindListForm getCumaserversecurityprofileFindListForm() {
		return cumaserversecurityprofileFindListForm;
	}

	public final void setCumaserversecurityprofileFindListForm(
			GenericFindListForm cumaserversecurityprofileFindListForm) {
		this.cumaserversecurityprofileFindListForm = cumaserversecurityprofileFindListForm;
	}

}
