/*
 * Runs the inherited delete for an Ann record, then puts the annForm model on the request under
 * the same name and returns the parent's result unchanged.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.AnnForm;
import com.opensymphony.xwork2.ModelDriven;

public class AnnDeleteAction extends GenericDeleteAction implements
	ModelDriven<AnnForm>{

	private static final long serialVersionUID = 9067960651705265667L;
	AnnForm annForm = new AnnForm();
	public AnnForm getAnnForm() {
		return annForm;
	}

	public void setAnnForm(AnnForm annForm) {
		this.annForm = annForm;
	}

	@Override
    public String execute() throws Exception
    {

		String res = "success";
		res = super.execute();

		// Set after super.execute(), so the page gets the form as the delete left it.
		getServletRequest().setAttribute("annForm", annForm);
		return res;
	}

	@Override
	public AnnForm getModel() {
		return annForm;
	}

}
