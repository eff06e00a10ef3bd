/*
 * Runs the inherited save for a time schedule, then sets the model form on the request as
 * "timescheduleForm" and returns the base result unchanged.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.TimeScheduleForm;
import com.opensymphony.xwork2.ModelDriven;

public class TimeScheduleSaveAction extends GenericSaveAction implements ModelDriven<TimeScheduleForm> {
	private TimeScheduleForm timescheduleForm = new TimeScheduleForm();

	
	public TimeScheduleSaveAction() {
		super();
	}


	@Override
	public String execute() throws Exception {
		String string = super.execute();
		// Set after the save, so the view reads the form as the save left it, whether or not the
		// save succeeded.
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
