/*
 * Runs the inherited delete for a time schedule, then exposes the model form on the request as
 * "timescheduleForm" and returns the base action's result string unchanged.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.TimeScheduleForm;
import com.opensymphony.xwork2.ModelDriven;

public class TimeScheduleDeleteAction extends GenericDeleteAction implements ModelDriven<TimeScheduleForm> {


	private TimeScheduleForm timescheduleForm = new TimeScheduleForm();

	@Override
	public String execute() throws Exception {
		String string = super.execute();
		// Set whatever the base result is, since the result is not checked before this line.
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
