/*
 * Runs the inherited reset-selected step for the Ann find list, then exposes the model form on the
 * request as annFindListForm and returns the parent's result string.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.AnnFindListForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * Supports AnnFLResetSelectedAction requests.
 * Calls GenericFLResetSelectedAction
 * execute() method for AnnFindListAction objects.
 *
 */
public class AnnFLResetSelectedAction extends GenericFLResetSelectedAction
		implements ModelDriven<AnnFindListForm> {
	
	private static final long serialVersionUID = -3064034995287985706L;

	AnnFindListForm annFindListForm=new AnnFindListForm();

	public AnnFindListForm getAnnFindListForm() {
		return annFindListForm;
	}

	public void setAnnFindListForm(AnnFindListForm annFindListForm) {
		this.annFindListForm = annFindListForm;
	}

	@Override
	public String execute() throws Exception {
		String res="success";
		// The form is set only after the parent returns, so the page sees it as the reset left it;
		// an exception from the parent skips this step.
		res=super.execute();
		//add the annFindListForm into the request
		getServletRequest().setAttribute("annFindListForm",annFindListForm);
		return res;
	}

	/*
* (non-Javadoc)
* @see com.opensymphony.xwork2.ModelDriven#getModel()
*/
	@Override
	public AnnFindListForm getModel() {
		return annFindListForm;
	}
}
