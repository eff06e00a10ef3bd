/*
 * Runs the inherited generic delete flow, then places the model form on the request as
 * "mohServerForm" for the view.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.MOHServerForm;
import com.opensymphony.xwork2.ModelDriven;

public class MOHServerDeleteAction extends GenericDeleteAction implements ModelDriven<MOHServerForm>{

	private MOHServerForm mohServerForm = new MOHServerForm();

	public String execute()throws Exception{
		String ret = super.execute();
		// This is set after super.execute so the view receives the form as the delete flow left
		// it.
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
