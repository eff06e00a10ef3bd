/*
 * Runs the inherited delete-selected flow for a find list, then exposes the model form as
 * "mohServerFindListForm". The getter, the setter and getModel all share one field, so replacing
 * it through the setter changes what getModel returns.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.MOHServerFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class MOHServerFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements ModelDriven<MOHServerFindListForm>{

	private MOHServerFindListForm mohServerFindListForm = new MOHServerFindListForm();

	public String execute()throws Exception{
		String ret = super.execute();
		getServletRequest().setAttribute("mohServerFindListForm", mohServerFindListForm);
		return ret;

	}

	public MOHServerFindListForm getModel() {
		return mohServerFindListForm;
	}

	public final MOHServerFindListForm getMohServerFindListForm() {
		return mohServerFindListForm;
	}

	public final void setMohServerFindListForm(
			MOHServerFindListForm mohServerFindListForm) {
		this.mohServerFindListForm = mohServerFindListForm;
	}
}
