/*
 * Resets the conference bridges selected on the find/list page through the generic reset logic,
 * then exposes its form model to the view.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

/** Name: ConfBridgeFLResetSelectedAction
 *  Desc: Resets the conference bridges selected on the FindList page
 */
public class ConfBridgeFLResetSelectedAction extends GenericFLResetSelectedAction
	implements ModelDriven<GenericFindListForm> {
	
	/**
	 * This form is the model that request parameters bind into, and it is also published to the
	 * view once execute runs.
	 */
	private GenericFindListForm confBridgeFindListForm = new GenericFindListForm();
	
	/* (non-Javadoc)
	 * @see com.cisco.ccm.admin.actions.GenericFLResetSelectedAction#execute()
	 */
	@Override
	public String execute() throws Exception {
		String result = super.execute();
		// The inherited reset runs first. The form is then stored under the name the page reads,
		// and the parent's result is returned unchanged.
		getServletRequest().setAttribute("confBridgeFindListForm", confBridgeFindListForm);
		return result;
	}

	/* (non-Javadoc)
	 * @see com.opensymphony.xwork2.ModelDriven#getModel()
	 */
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
