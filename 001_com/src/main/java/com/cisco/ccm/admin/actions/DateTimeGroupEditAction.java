/*
 * Edits a date/time group through the inherited edit flow. Struts 2 fills the form returned by
 * getModel, and execute then places that same form on the request for the page.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.DateTimeGroupForm;
import com.opensymphony.xwork2.ModelDriven;

public class DateTimeGroupEditAction extends GenericEditAction implements ModelDriven<DateTimeGroupForm>{

	private DateTimeGroupForm datetimeGroupForm = new DateTimeGroupForm();
	
	/** Default constructor.
	 */
	public DateTimeGroupEditAction() {
		super();
	}

	@Override
	public String execute() throws Exception {
		
		String result = super.execute();
		// This is the same object getModel returns, so the attribute carries the values bound from
		// the request and any changes super.execute made to the form.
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
