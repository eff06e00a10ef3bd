/*
 * Runs the inherited save for an Ann record, then publishes the annForm model on the request and
 * returns whatever result the parent produced.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.AnnForm;
import com.opensymphony.xwork2.ModelDriven;

public class AnnSaveAction extends GenericSaveAction implements
	ModelDriven<AnnForm> {

	/**
	 * Holds the same value as the serialVersionUID in AnnDeleteAction.
	 */
	private static final long serialVersionUID = 9067960651705265667L;
	AnnForm annForm = new AnnForm();
	public AnnForm getAnnForm() {
		return annForm;
	}

	public void setAnnForm(AnnForm annForm) {
		this.annForm = annForm;
	}

	/*(non-Javadoc)
	* @see com.cisco.ccm.admin.actions.GenericSaveAction#execute()
	 */
	
	@Override
	public String execute() throws Exception {
		String res = "success";
		res = super.execute();
		
		//add the annForm into the request		
		getServletRequest().setAttribute("annForm", annForm);
		return res;
	}

	/*(non-Javadoc)
	* @see com.opensymphony.xwork2.ModelDriven#getModel()
	 */
	@Override
	public AnnForm getModel() {
		return annForm;
	}
}
