/*
 * Runs the inherited delete-selected step of a find/list page for time schedules, then exposes the
 * find-list form on the request as "timescheduleFindListForm" so the list view can render from it.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.TimeScheduleFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class TimeScheduleFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements ModelDriven<TimeScheduleFindListForm> {

	/**
	 * Request binding reaches this object through getModel; getModel and the getter return this
	 * same field, and the setter replaces it.
	 */
	private TimeScheduleFindListForm timescheduleFindListForm = new TimeScheduleFindListForm();
	
	@Override
	public String execute() throws Exception {
		String string = super.execute();
		getServletRequest().setAttribute("timescheduleFindListForm",
				timescheduleFindListForm);
		return string;
	}
	
	@Override
	public TimeScheduleFindListForm getModel() {
		return timescheduleFindListForm;
	}
	
	public final TimeScheduleFindListForm getTimescheduleFindListForm() {
		return timescheduleFindListForm;
	}

	public final void setTimescheduleFindListForm(TimeScheduleFindListForm timescheduleFindListForm) {
		this.timescheduleFindListForm = timescheduleFindListForm;
	}
}
