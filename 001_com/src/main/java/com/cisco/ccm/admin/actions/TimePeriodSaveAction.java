/*
 * Runs the inherited save for a time period, then puts the model form on the request as
 * "timeperiodForm" for the view; getModel, the getter and the setter all work on the one field.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.TimePeriodForm;
import com.opensymphony.xwork2.ModelDriven;

public class TimePeriodSaveAction extends GenericSaveAction implements
		ModelDriven<TimePeriodForm> {
	private static final long serialVersionUID = 4710899896482418329L;

	TimePeriodForm timeperiodForm = new TimePeriodForm();

	public TimePeriodForm getTimeperiodForm() {
		return timeperiodForm;
	}

	public void setTimeperiodForm(TimePeriodForm timeperiodForm) {
		this.timeperiodForm = timeperiodForm;
	}

	@Override
	public String execute() throws Exception {
		String string = super.execute();
		// Set after the save, so the view sees the form as the save left it; the base result
		// string is returned unchanged.
		getServletRequest().setAttribute("timeperiodForm", timeperiodForm);
		return string;
	}

	@Override
	public TimePeriodForm getModel() {
		return timeperiodForm;
	}
}
