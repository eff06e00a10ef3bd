package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.ConfBridgeForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * Conference Bridge Delete Action.
 */
public class ConfBridgeDeleteAction extends GenericDeleteAction implements ModelDriven<ConfBridgeForm> {
	
	/**
	 * Conf Bridge Form associated with this Action.
	 */
	private ConfBridgeForm confBridgeForm = new ConfBridgeForm();
	
	@Override
	public String execute() throws Exception {
		// The form is published after the delete, so the page sees the state the delete left.
		String result = super.execute();
		getServletRequest().setAttribute("confBridgeForm", confBridgeForm);
		return result;
	}

	/**
	 * ModelDriven binds request parameters to this form instead of to the action.
	 */
	@Override
	public ConfBridgeForm getModel() {
		return confBridgeForm;
	}

	/**
	 * @return the confBridgeForm
	 */
	public final ConfBridgeForm getConfBridgeForm() {
		return confBridgeForm;
	}

	/**
	 * @param confBridgeForm the confBridgeForm to set
	 */
	public final void setConfBridgeForm(ConfBridgeForm confBridgeForm) {
		this.confBridgeForm = confBridgeForm;
	}

}
