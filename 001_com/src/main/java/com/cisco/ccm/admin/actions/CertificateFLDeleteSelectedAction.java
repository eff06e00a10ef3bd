/*
 * Runs the generic delete-selected step for a certificate find list and then places the find-list
 * form into the request as "certificateFindListForm" for the result page. getModel returns that
 * same form, so under XWork's model-driven handling the submitted list parameters bind to it.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class CertificateFLDeleteSelectedAction extends
		GenericFLDeleteSelectedAction implements ModelDriven<GenericFindListForm> {

	private static final long serialVersionUID = 4628925326352922660L;
	private GenericFindListForm certificateFindListForm = new GenericFindListForm();

	@Override
	public String execute() throws Exception {
		// The form is published after the inherited delete-selected logic has run, whatever
		// outcome it returns; an exception from it skips this step.
		String result = super.execute();
		this.getServletRequest().setAttribute("certificateFindListForm",
				certificateFindListForm);
		return result;
	}

	public final GenericFindListForm getCertificateFindListForm() {
		return certificateFindListForm;
	}

	/**
	 * Swapping the instance changes both the model that parameters bind to and the request
	 * attribute set in execute.
	 */
	public final void setCertificateFindListForm(
			GenericFindListForm certificateFindListForm) {
		this.certificateFindListForm = certificateFindListForm;
	}

	@Override
	public GenericFindListForm getModel() {
		return certificateFindListForm;
	}

}
