package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.AnnForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * Supports edit requests for the Ann configuration object.
 * Calls GenericEditAction edit method for Ann
 *
 */
public class AnnEditAction extends GenericEditAction implements
		ModelDriven<AnnForm> {

	private static final long serialVersionUID = -814817183870336761L;

	AnnForm annForm = new AnnForm();

	public AnnForm getAnnForm() {
		return annForm;
	}

	public void setAnnForm(AnnForm annForm) {
		this.annForm = annForm;
	}

	/**
	 * The form is put into the request only after the generic edit returns normally.
	 */
	@Override
	public String execute() throws Exception {
		String res = "success";
		// The result of super.execute() always replaces the "success" default.
		res = super.execute();

		// add the annForm into the request
		getServletRequest().setAttribute("annForm", annForm);
		return res;
	}

	// (non-Javadoc)
	// @see com.opensymphony.xwork2.ModelDriven#getModel()
	@Override
	public AnnForm getModel() {
		return annForm;
	}
}
