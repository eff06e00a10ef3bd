/*
 * Runs the inherited save-reset flow for a date/time group using the form bound through getModel.
 * It then exposes that form on the request as "datetimeGroupForm".
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.DateTimeGroupForm;
import com.opensymphony.xwork2.ModelDriven;

public class DateTimeGroupSaveResetAction extends GenericSaveResetAction implements ModelDriven<DateTimeGroupForm>{
	

	private DateTimeGroupForm datetimeGroupForm = new DateTimeGroupForm();
	
	
	public DateTimeGroupSaveResetAction() {
		super();
	}
	

	public String execute() throws Exception {
        // The parent's result string is returned unchanged; the only step added after it is the
        // request attribute.
        String result = super.execute();
        this.getServletRequest().setAttribute("datetimeGroupForm", datetimeGroupForm);
        return result;
	}
	
	public DateTimeGroupForm getModel() {
        return datetimeGroupForm;
	}
	
	public final DateTimeGroupForm getDatetimeGroupForm() {
		return datetimeGroupForm;
	}

	public final void setDatetimeGroupForm(DateTimeGroupForm datetimeGroupForm) {
		this.datetimeGroupForm = datetimeGroupForm;
	}
}
