/*
 * Runs the inherited generic save flow, then puts the model form on the request as
 * "mohServerForm". getModel returns that same instance, so the view reads the values that were
 * bound and saved.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.MOHServerForm;
import com.opensymphony.xwork2.ModelDriven;

public class MOHServerSaveAction extends GenericSaveAction implements ModelDriven<MOHServerForm>{
	private MOHServerForm mohServerForm = new MOHServerForm();
	public String execute()throws Exception{
		String ret = super.execute();
		getServletRequest().setAttribute("mohServerForm", mohServerForm);
		return ret;

	}
	public MOHServerForm getModel() {
		return mohServerForm;
	}
	public final MOHServerForm getMohServerForm() {
		return mohServerForm;
	}
	public final void setMohServerForm(MOHServerForm mohServerForm) {
		this.mohServerForm = mohServerForm;
	}

}
