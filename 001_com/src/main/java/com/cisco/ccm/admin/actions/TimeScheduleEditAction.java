/*
 * Runs the inherited edit step for a time schedule, then places the model form on the request as
 * "timescheduleForm" for the view.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.TimeScheduleForm;
import com.opensymphony.xwork2.ModelDriven;

public class TimeScheduleEditAction extends GenericEditAction implements ModelDriven<TimeScheduleForm> {
	private TimeScheduleForm timescheduleForm = new TimeScheduleForm();
	@Override
	public String execute() throws Exception {
		String string = super.execute();
		// Stored after super.execute() so the attribute reflects what the edit step put into the
		// form; the base result is returned as is.
		getServletRequest().setAttribute("timescheduleForm", timescheduleForm);
		return string;
	}

	@Override
	public TimeScheduleForm getModel() {
		return timescheduleForm;
	}

	public final TimeScheduleForm getTimescheduleForm() {
		return timescheduleForm;
	}

	public final void setTimescheduleForm(TimeScheduleForm timescheduleForm) {
		this.timescheduleForm = timescheduleForm;
	}
}
