/*
 * Deletes a date/time group through the inherited delete flow. Struts 2 binds the form from the
 * request via getModel, and the form is then exposed to the view as "datetimeGroupForm".
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.DateTimeGroupForm;
import com.opensymphony.xwork2.ModelDriven;

public class DateTimeGroupDeleteAction extends GenericDeleteAction implements ModelDriven<DateTimeGroupForm>{
	
	private static final long serialVersionUID = 3931408492665857296L;
	
	private DateTimeGroupForm datetimeGroupForm = new DateTimeGroupForm();
	
	
	public DateTimeGroupDeleteAction() {
		super();
	}
	
	public String execute() throws Exception {
        String result = super.execute();
        // This runs only if super.execute returns normally; an exception skips it and propagates
        // out of execute.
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
