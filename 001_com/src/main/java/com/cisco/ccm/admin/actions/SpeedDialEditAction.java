/*
 * Loads a speed dial for editing through the parent's generic edit flow, then puts the same form
 * object that serves as the model on the request for the view.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.SpeedDialForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

public class SpeedDialEditAction extends com.cisco.ccm.admin.actions.GenericEditAction implements ModelDriven<SpeedDialForm>{

	private SpeedDialForm speedDialForm = new SpeedDialForm();

	public String execute() throws Exception {
		//handles the calling of the GenericEditAction
		String result = super.execute();
		HttpServletRequest request = getServletRequest();
		// Published after super.execute() so the view reads the form after the edit flow has run.
		request.setAttribute("speedDialForm", speedDialForm);

		return result;
	}

	public SpeedDialForm getModel() {
		return speedDialForm;
	}

	public SpeedDialForm getSpeedDialForm() {
		return speedDialForm;
	}

	public void setSpeedDialForm(SpeedDialForm speedDialForm) {
		this.speedDialForm = speedDialForm;
	}


}
