/*
 * Deletes the conference bridges selected on the find/list page, using the generic delete logic,
 * and then exposes its form model to the view.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

/** Class contains the function to delete conference bridge information
 *  from database.
 */
public class ConfBridgeFLDeleteSelectedAction extends GenericFLDeleteSelectedAction
	implements ModelDriven<GenericFindListForm> {
	/**
	 * This form is the model that the framework fills, and it is also what execute places in the
	 * request.
	 */
	private GenericFindListForm confBridgeFindListForm = new GenericFindListForm();
	
	/* (non-Javadoc)
	 * @see com.cisco.ccm.admin.actions.GenericFLDeleteSelectedAction#execute()
	 */
	@Override
	public String execute() throws Exception {
		String result = super.execute();
		
		// The form is published only after the inherited delete returns, so the view sees the form
		// in its post-delete state.
		getServletRequest().setAttribute("confBridgeFindListForm", confBridgeFindListForm);
		
		return result;
	}

	@Override
	public GenericFindListForm getModel() {
		return confBridgeFindListForm;
	}

	/**
	 * @return confBridgeFindListForm
	 */
	public final GenericFindListForm getConfBridgeFindListForm() {
		return confBridgeFindListForm;
	}

	/**
	 * @param confBridgeFindListForm
	 */
	public final void setConfBridgeFindListForm(GenericFindListForm confBridgeFindListForm) {
		this.confBridgeFindListForm = confBridgeFindListForm;
	}

}
