/*
 * Runs the parent's generic save flow first, then puts this action's form model on the request so
 * the page chosen by the returned result can read it.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.SoftkeyTemplateForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

public class SoftkeyTemplateSaveAction extends com.cisco.ccm.admin.actions.GenericSaveAction implements ModelDriven<SoftkeyTemplateForm> {

	private SoftkeyTemplateForm softkeyTemplateForm = new SoftkeyTemplateForm();

	public String execute() throws Exception {

		String result = super.execute();

		HttpServletRequest request = getServletRequest();
		// Set after the save, so the page sees the form as the save left it.
		request.setAttribute("softkeyTemplateForm", softkeyTemplateForm);

		return result;
	}

	public SoftkeyTemplateForm getModel() {
		return softkeyTemplateForm;
	}

	public final SoftkeyTemplateForm getSoftkeyTemplateForm() {
		return softkeyTemplateForm;
	}

	public final void setSoftkeyTemplateForm(SoftkeyTemplateForm softkeyTemplateForm) {
		this.softkeyTemplateForm = softkeyTemplateForm;
	}
}
