/*
 * Deletes the selected rows through the inherited delete-selected step, then puts the
 * ViPRLearnedNumberFindListForm model on the request as "viprlearnednumberFindListForm". This is
 * the same form type that the find and save-selected actions use as their model.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.ViPRLearnedNumberFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class ViPRLearnedNumberFLDeleteSelectedAction extends GenericFLDeleteSelectedAction 
implements ModelDriven<ViPRLearnedNumberFindListForm> {

	private ViPRLearnedNumberFindListForm viprlearnednumberFindListForm = new ViPRLearnedNumberFindListForm();

	public String execute() throws Exception {
		String forwardString = super.execute();
		getServletRequest().setAttribute("viprlearnednumberFindListForm", viprlearnednumberFindListForm);
		return forwardString;
	}

	public ViPRLearnedNumberFindListForm getModel() {
		return viprlearnednumberFindListForm;
	}

	public final ViPRLearnedNumberFindListForm getViprlearnednumberFindListForm() {
		return viprlearnednumberFindListForm;
	}

	public final void setViprlearnednumberFindListForm(ViPRLearnedNumberFindListForm viprlearnednumberFindListForm) {
		this.viprlearnednumberFindListForm = viprlearnednumberFindListForm;
	}
}
