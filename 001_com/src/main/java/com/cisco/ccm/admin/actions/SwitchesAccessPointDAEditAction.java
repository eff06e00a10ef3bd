/*
 * Runs the parent's generic edit flow for a SwitchesAccessPointForm, then puts the same form that
 * serves as the model on the request under switchesAccessPointForm so the view can read it.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.SwitchesAccessPointForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

public class SwitchesAccessPointDAEditAction extends GenericEditAction implements ModelDriven<SwitchesAccessPointForm> {
	/**
	 * Fixed version id for Java serialization; keep it unchanged as long as the serialized form
	 * stays compatible.
	 */
	private static final long serialVersionUID = 3241904998989155624L;

	private SwitchesAccessPointForm switchesAccessPointForm = new SwitchesAccessPointForm();

	@Override
	public String execute() throws Exception {
		// handles the calling of the GenericEditAction
		String result = super.execute();

		HttpServletRequest request = this.getServletRequest();
		// Published after super.execute() so the view sees the form after the edit flow has run.
		request.setAttribute("switchesAccessPointForm", switchesAccessPointForm);

		return result;
	}

	public SwitchesAccessPointForm getSwitchesAccessPointForm() {
		return switchesAccessPointForm;
	}

	public void setSwitchesAccessPointForm(
			SwitchesAccessPointForm switchesAccessPointForm) {
		this.switchesAccessPointForm = switchesAccessPointForm;
	}

	public SwitchesAccessPointForm getModel() {
		return switchesAccessPointForm;
	}


}
